/*
 * Ties a program licence to this machine's network hardware and falls back to a limited demo when
 * no matching licence is found. A 16-character licence string is built from the last six hex
 * digits of up to two MAC addresses, re-encoded as ten base-34 characters, followed by a
 * six-character check part; an unlock code turns those ten characters into twenty by splitting
 * each byte into its two nibbles. checkLicense reads a nibble-split licence file and accepts it if
 * its licence part matches a current MAC or its stored user name equals the current one; otherwise
 * it consults a serialized start file under the home directory that limits demo days or demo
 * starts. The outcome is kept in m_LicenseOK and m_LicenseIsDemo, which the header, content and
 * auto-closing dialog methods read afterwards, so checkLicense should run before them.
 */
package MideTec;

import LanguageTools.LiveLanguagePackage.LiveLanguage;
import LanguageTools.LiveLanguagePackage.LiveLanguageString;

import LannoZa.JDialog_License;
import LannoZa.LicenseUnlock;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class License
    {

	
	
    
    // ############################
    // Statics
    // ############################

    public static final ImageIcon s_ImageIcon = new ImageIcon(License.class.getResource("/LannoZa/LiveShow_Icon_show_small.png"));
    
    /**
     * Written as the first int of the start file and as the first field of the licence file;
     * readLicenseFile requires a third user-name field only when the stored version is above 1.
     */
    public static final int SOFTWAREVERSION = 2;
    
    // ****************
    // HEADER
    // ****************
    
    @LiveLanguageString
    public static String LICENSE_HEADER_DEMO = "Demo-Version";
    
    
    @LiveLanguageString
    public static String LICENSE_BUTTON_LICENSE = "  license  ";
    @LiveLanguageString
    public static String LICENSE_HEADER_DEMO_FINISHED = "Demo-Version Finished";
    @LiveLanguageString
    public static String LICENSE_HRADER_LICENSED = "Licensed:";
    
    @LiveLanguageString
    public static String LICENSE_UNLOCK_HELP_1 = "<html>1.) log in at www.software-vendor.example<br>2.) at menu 'License' enter the Code: </html>";

    
    @LiveLanguageString
    public static String LICENSE_UNLOCK_HELP_2 = "<html>3.) enter the diplayed unlock code: </html>";
    
    
    
    // ****************
    // DEMOMODE
    // ****************
    
    public static final int LICENSETYPE_DEMOMODE_DAYS = 10;
    /**
     * The values 10 and 11 of the two non-default constants are type codes for m_LicenseType, not
     * limits; the _DEFAULT constants are the limits: 30 calendar days since the first start, or 15
     * distinct days on which the program was started.
     */
    public static final int LICENSETYPE_DEMOMODE_DAYS_DEFAULT = 30;
    
    
    @LiveLanguageString
    public static String LICENSE_DEMOCONTENT_DAYS_LEFT = "Days left:";
    
    
    /**
     * The start-days type counts each calendar day with at least one start once, however often the
     * program runs that day.
     */
    public static final int LICENSETYPE_DEMOMODE_STARTDAYS = 11;
    public static final int LICENSETYPE_DEMOMODE_STARTDAYS_DEFAULT = 15;
    
    
    @LiveLanguageString
    public static String LICENSE_DEMOCONTENT_STARTDAYS_LEFT = "Start Days left:";
    
    /**
     * initMembers also sets this start-days type as the starting value of m_LicenseType.
     */
    public static final int DEFAULTLICENSETYPE = LICENSETYPE_DEMOMODE_STARTDAYS;
    
    
    
    /**
     * Resolved against the user's home directory; the leading dot hides the directory on Unix-like
     * systems.
     */
    private static String DEMOMODE_FILESTART = ".profilelsl/profile.dat";
 
    
    
    // ############################
    // STATIC
    // ############################
    
    
    private static String CODE_CHARACTERS = "0123456789ABCDEFHIJKLMNPQRSTUVWXYZ"; // -> based on 34
    /**
     * Each MAC contributes its last six hex digits, its low three bytes; two such parts make the
     * 12-digit value behind the ten-character licence part, and the all-zero string marks an
     * interface with no usable address.
     */
    private static int MACADDRESSEPART_LENGTH = 6;
    private static String MACADDRESSEPART_NULLSTRING = "000000";
    private static int HEXADECIMAL_BASE = 16;
    
    /**
     * 34^10 is about 2.06e15, above 16^12 (about 2.8e14), so any 12-hex-digit value fits in ten
     * base-34 characters and can be converted back.
     */
    private static int LICENSEPART_LENGTH = 10;
    private static String LICENSE_NULLSTRING = "0000000000";
    
    
    /**
     * calculateHashCode weights each of the ten licence characters by a power of 7 and writes the
     * sum as six base-34 characters, so a full licence string is 10 + 6 = 16 characters.
     */
    private static int HASHCODE_BASE = 7;
    private static int HASHCODEPART_LENGTH = 6;
    private static String HASHCODE_NULLSTRING = "000000";
    
    
    // ############################
    // MEMBERS
    // ############################
    
    
    
    private ArrayList<MacNetworkInterfaces.NetworkInterfaceWrapper> m_NetworkInterfaceWrappers_Hardware;
 
    
    private int m_LicenseType; // Determines the demo type
    /**
     * Version field of the last licence file read; reset to 0 when reading fails.
     */
    private int m_SoftwareVersionReaden;
    
    private String m_UserName;
    /**
     * User name stored in the licence file; checkLicense accepts the licence when it equals the
     * current user.name.
     */
    private String m_UserNameReaden;
    /**
     * Cache for this machine's 16-character licence string; getLicenseStringCalculated fills it,
     * and checkLicenseUnlockString writes it to the licence file.
     */
    private String m_LicenseStringCalculated;
    private String m_LicenseStringReaden; // Readen from license file
    /**
     * Last unlock code produced by calculateLicenseUnlockString.
     */
    private String m_LicenseStringUnlock;
    
    private boolean m_LicenseIsDemo;
    /**
     * Set together by checkLicense and checkLicenseUnlockString: OK and not demo means licensed,
     * OK and demo means the trial is still running, not OK means neither holds.
     */
    private boolean m_LicenseOK;
    
    
    private File m_LicenseFile;
    /**
     * Start file holding the demo counters; initMembers sets a default path and
     * setLicenseStartFile can replace it.
     */
    private File m_LicenseDemoModeStartFile;
    

    private int m_DemoModeStartCount_Max;
    /**
     * Number of distinct start days so far, read from and written to the start file.
     */
    private int m_DemoModeStartsCount;
    
    private int m_DemoModeDaysCount_Max;
    /**
     * Only raised when the start file is first created; getLicenseContent subtracts it from the
     * days maximum.
     */
    private int m_DemoModeDaysCount;
   
    private Calendar m_CalendarLastStart;
    /**
     * Both calendars are overwritten only in year, month and day by readDemoModeStartFile; the
     * time of day stays that of construction.
     */
    private Calendar m_CalendarFirstStart;
    
    
    private String m_ProgramName;
    private Icon m_ProgramIcon;
    private String m_ProgramCopyRight;
    private String m_ProgramHomePageURL;
    
    
    private JDialog_License m_JDialog_License;
    private Dimension m_JDialog_License_Size;
    
    /**
     * Checked by the auto-close thread after its sleep; set by stopAutoClose and
     * showLicenseDialogUnlock to keep the dialog open.
     */
    private boolean m_StopAutoClose;
    
    
    
    
	
	// ############################
    // CONSTRUCTORS
    // ############################

    
    public License()
	{
    	initMembers();
    	
    	LiveLanguage.addLanguageListener(this, "License");
    }
    
    // ############################
    // INIT
    // ############################
    
    
    private void initMembers ()
		{
    	
     	m_LicenseType = LICENSETYPE_DEMOMODE_STARTDAYS;
    	
    	m_DemoModeStartCount_Max = LICENSETYPE_DEMOMODE_STARTDAYS_DEFAULT;
    	m_DemoModeStartsCount = 0;
    	
    	m_DemoModeDaysCount_Max = LICENSETYPE_DEMOMODE_DAYS_DEFAULT;
    	m_DemoModeDaysCount = 0;
    	
    	
    	// Both calendars start as now, so a start file created on first run records today's date
    	// as the first start.
    	m_CalendarFirstStart = Calendar.getInstance();
    	m_CalendarLastStart = Calendar.getInstance();
    	    
    
    	m_LicenseIsDemo = true;
    	
    	// readDemoModeStartFile and writeDemoModeStartFile rebuild this same path if the field is
    	// ever null.
    	m_LicenseDemoModeStartFile = new File (
    			System.getProperty("user.home")
    			+ File.separator
    			+ DEMOMODE_FILESTART);
    	
    	m_UserName = System.getProperty("user.name");
    	
    	
    	m_LicenseOK = false;
    	
    	m_LicenseFile = null;
    	
    	m_JDialog_License = null;
    	m_JDialog_License_Size = null;
    	
    	// Loads the hardware interface list now, so getMacAddress can fall back to it when the
    	// OS-specific lookup finds nothing.
    	refreshNetworkInterfaces();
		}
    
    private void setLicenseType (int p_LicenseType)
    	{
    	m_LicenseType = p_LicenseType;
    	}
    
    private void setLicenseDemoModeStartDaysMax (int p_StartDaysMax)
    	{
    	m_DemoModeStartCount_Max = p_StartDaysMax;
    	}
    
    private void setLicenseDemoModeDaysMax (int p_DaysMax)
    	{
    	m_DemoModeDaysCount_Max = p_DaysMax;
    	}
    
    public void setProgramName (String p_ProgramName)
	    {
	    m_ProgramName = p_ProgramName;
	    }
    
    public String getProgramName()
	    {
	    return m_ProgramName;
	    }
    
    public void setProgramIcon (Icon p_Icon)
	    {
	    m_ProgramIcon = p_Icon;
	    }
    
    public Icon getProgramIcon()
    	{
    	return m_ProgramIcon;
    	}
    
    public void setProgramCopyRight (String p_CopyRight)
	    {
	    m_ProgramCopyRight = p_CopyRight;
	    }
    
    public String getProgramCopyRight ()
    	{
    	return m_ProgramCopyRight;
    	}
    
    public void setProgramHomePage (String p_HomepageURL)
    	{
    	m_ProgramHomePageURL = p_HomepageURL;
    	}
    
    public String getProgramHomePage ()
    	{
    	return m_ProgramHomePageURL;
    	}
    
    
    // ############################
    // GET/SET
    // ############################
    
    public void setLicenseFile (File p_LicenseFile)
    	{
    	// checkLicense() needs this set; with no file it returns false without consulting the demo
    	// start file.
    	m_LicenseFile = p_LicenseFile;
    	}
    
    public void setLicenseStartFile (File p_LicenseFile)
    	{
    	// The parent directory of this file is created by writeDemoModeStartFile with a single
    	// mkdir, so only its last directory level may be missing.
    	m_LicenseDemoModeStartFile = p_LicenseFile;
    	}
    
    public boolean checkLicense ()
	    {
    	// Returns false without changing m_LicenseOK or m_LicenseIsDemo.
    	if (m_LicenseFile == null)
    		return false;
    	
	    return checkLicense (m_LicenseFile);
	    }
    
    public boolean checkLicense (File p_LicenseFile)
    	{
    	boolean boolOk;
    	
    	
    	boolOk = true;
    	
    	// Remembered so checkLicenseUnlockString later writes the unlocked licence to the same
    	// file.
    	m_LicenseFile = p_LicenseFile;
    	
    	m_LicenseIsDemo = true;
    	if (readLicenseFile (p_LicenseFile))
    		{
    		// checkLicenseString only looks at the first ten characters, so the 16-character
    		// string read from the file is matched by its licence part.
    		if (checkLicenseString (m_LicenseStringReaden))
    			{
    			m_LicenseIsDemo = false;
    			boolOk = true;
    			
    			// Rewriting stores the current user name with the licence, which the next branch
    			// accepts on later runs even when the MAC match fails.
    			writeLicenseFile (p_LicenseFile, m_LicenseStringReaden, m_UserName);
    			}
    		else if ((m_UserNameReaden != null) && (m_UserNameReaden.equals (m_UserName)))
    			{
    			// Reached when the file's licence part matches no current MAC but its user name
    			// equals the current one; a version-1 file has no user-name field, so this branch
    			// needs a version-2 file.
    			m_LicenseIsDemo = false;
    			boolOk = true;
    			}
    		else
    			{
    			m_LicenseIsDemo = true;
    			boolOk = false;
    			}
    		}
    	else // No local license file or invalid local license file
    		{
    		// A missing file, a file that cannot be decoded, or one with too few fields all land
    		// here.
    		boolOk = false;
    		}
    	
    	if (! boolOk)
    		{
    		m_LicenseIsDemo = true;
    		// A passing demo check makes the result OK while m_LicenseIsDemo stays true, which
    		// getLicenseHeader shows as the demo header.
    		if (checkStartFile ())
    			boolOk = true;
    		}
    	else
    		{
    		// Delete start file if it exists for license
    		if (m_LicenseDemoModeStartFile.exists())
    			{
    			try
    				{
    				// A failed delete leaves the start file in place and does not change the
    				// result.
    				m_LicenseDemoModeStartFile.delete();
    				}
    			catch (Exception E)
    				{
    				
    				}
    			}
    		}
    	    	
    	// Stored so the header, content and dialog methods can read it without rechecking.
    	m_LicenseOK = boolOk;
    	return m_LicenseOK;
    	}
    
    public boolean getLicenseOK ()
    	{
    	return m_LicenseOK;
    	}
    
    public boolean getLicenseIsDemo ()
    	{
    	return m_LicenseIsDemo;
    	}
    
    public String getLicenseStringReaden()
	    {
    	return m_LicenseStringReaden;
	    }

    
    
    // ############################
    // DEMO MODE
    // ############################
    
    private boolean checkStartFile ()
	    {
	    // Reads the start file, creating it on first run, applies the limit for m_LicenseType, and
	    // rewrites the file only when the limit is not exceeded; a failed read, an unknown type or
	    // a failed write each return false.
	    boolean boolOK;
	    
	    
	    boolOK = true;
	    
	    
	    int intYearLast = 0;
	    int intMonthLast = 0;
	    int intDayLast = 0;
	    
	    int intSoftwareVersion = 0;
	    
	    
	    // Calendar.MONTH is 0-based both here and in the values stored in the start file, so the
	    // field-by-field comparison stays consistent.
	    Calendar o_CalendarNow = Calendar.getInstance();
	    int intYearNow = o_CalendarNow.get(Calendar.YEAR);
	    int intMonthNow = o_CalendarNow.get(Calendar.MONTH);
	    int intDayNow = o_CalendarNow.get(Calendar.DAY_OF_MONTH);
	    
	    
	    if (! readDemoModeStartFile())
	    	boolOK = false;
	    if (! boolOK)
	    	return boolOK;
	    
	    
	    
	    
	    switch (m_LicenseType)
	    	{
	    	case (LICENSETYPE_DEMOMODE_DAYS):
	    		{
	    		intYearLast = m_CalendarFirstStart.get(Calendar.YEAR);
	    		intMonthLast = m_CalendarFirstStart.get(Calendar.MONTH);
	    		intDayLast = m_CalendarFirstStart.get(Calendar.DAY_OF_MONTH);
	    		
	    		long longMillisecondsFirst = m_CalendarFirstStart.getTimeInMillis();
	    		long longMillisecondsNow = System.currentTimeMillis();
	    		// Whole elapsed days since the first start, truncated: a first start 12 days and 5
	    		// hours ago gives 12. With the default maximum of 30, the check passes through day
	    		// 30 and fails from day 31, since 30 is not greater than 30.
	    		long longDays = (int)((longMillisecondsNow - longMillisecondsFirst) / (1000 * 60 * 60 * 24)); //24 hours * 1000ms * 60sec * 60min
	    		
	    		if (longDays > m_DemoModeDaysCount_Max)
	    			boolOK = false;
	    	
	    		break;
	    		}
	    	case (LICENSETYPE_DEMOMODE_STARTDAYS):
	    		{
	    		intYearLast = m_CalendarLastStart.get(Calendar.YEAR);
	    		intMonthLast = m_CalendarLastStart.get(Calendar.MONTH);
	    		intDayLast = m_CalendarLastStart.get(Calendar.DAY_OF_MONTH);
	    		
	    		// Example: last start yesterday with count 5 gives 6; last start today leaves 5. A
	    		// count of 0, as left by resetDemoModeStartFile, always counts the current day.
	    		if ( (intYearLast != intYearNow) ||
	    			 (intMonthLast != intMonthNow) ||
	    			 (intDayLast != intDayNow) ||
	    			 (m_DemoModeStartsCount == 0) )
	    			{
	    			m_DemoModeStartsCount++;
	    			}
	    		
	    		// With the default maximum of 15, the 16th distinct start day fails; the raised
	    		// count is then not written, because the method returns before writing.
	    		if (m_DemoModeStartsCount > m_DemoModeStartCount_Max)
	    			boolOK = false;
	    		
	    		break;
	    		}
	    	default:
	    		{
	    		// Any type code other than 10 or 11 ends the demo.
	    		boolOK = false;
	    		break;
	    		}
	    	}
	    
	    // Only a passing check rewrites the file, which also stamps today as the last start for
	    // the next run's comparison.
	    if (! boolOK)
	    	return boolOK;
	    
	    // Write start file
    	boolOK = writeDemoModeStartFile();
    	
	    return boolOK;
	    }
    
    public void resetDemoModeStartFile ()
    	{
    	// The file written next keeps the in-memory first-start date and stamps today as last
    	// start; because a count of 0 always increments, the next check counts the current day as
    	// start 1.
    	m_DemoModeStartsCount = 0;
    	writeDemoModeStartFile();
    	}
    
    
    
    private boolean readDemoModeStartFile ()
    	{
    	// Loads the counters and both dates from the start file into the members, creating the
    	// file with count 1 when it or its directory is missing.
    	boolean boolOK;
    	
    	boolOK = true;
    	
    	
    	int intYearLast = 0;
    	int intMonthLast = 0;
	    int intDayLast = 0;
	    
	    int intSoftwareVersion = 0;
    	
    	
    	FileInputStream o_FileInputStream = null;
    	ObjectInputStream o_ObjectInputStream = null;
    	
    	File o_FileUserHome = new File (System.getProperty("user.home"));
    	
    	
    	// Without an existing home directory the demo check fails.
    	if (! o_FileUserHome.exists())
    		return false;
    	
    	// Create the start file first if it does not exist yet
    	if (m_LicenseDemoModeStartFile == null)    	
    		m_LicenseDemoModeStartFile = new File (
        			o_FileUserHome.getAbsolutePath()
        			+ File.separator
        			+ DEMOMODE_FILESTART);
    	File o_FileStartDir = m_LicenseDemoModeStartFile.getParentFile();
    	if ((! o_FileStartDir.exists()) ||
    		(! m_LicenseDemoModeStartFile.exists()) )
    		{
    		// First run: both counters become 1 before writing, so the read below returns a starts
    		// count of 1 and today as both first and last start.
    		m_DemoModeDaysCount++;
    		m_DemoModeStartsCount++;
    		
    		if (! writeDemoModeStartFile())
    			{
    			return false;
    			}
    		}
    	    	    	
    	
    	try
    		{
    		m_LicenseDemoModeStartFile.setReadable(true);
    		o_FileInputStream = new FileInputStream (m_LicenseDemoModeStartFile);
    		o_ObjectInputStream = new ObjectInputStream (o_FileInputStream);
    		    		
    		// Values must be read in exactly the order writeDemoModeStartFile writes them:
    		// version, starts count, first-start year, month and day, then last-start year, month
    		// and day.
    		intSoftwareVersion = o_ObjectInputStream.readInt();
    		m_DemoModeStartsCount = o_ObjectInputStream.readInt();
    		    		
    	    intYearLast = o_ObjectInputStream.readInt();
    		intMonthLast = o_ObjectInputStream.readInt();
    		intDayLast = o_ObjectInputStream.readInt();
    					
    		// Only the date fields are replaced, so the day count in checkStartFile measures from
    		// the stored date at the time of day when this object was constructed.
    		m_CalendarFirstStart.set(Calendar.YEAR, intYearLast);
    		m_CalendarFirstStart.set(Calendar.MONTH, intMonthLast);
    		m_CalendarFirstStart.set(Calendar.DAY_OF_MONTH, intDayLast);
    		
    		intYearLast = o_ObjectInputStream.readInt();
    		intMonthLast = o_ObjectInputStream.readInt();
    		intDayLast = o_ObjectInputStream.readInt();
    					
    		m_CalendarLastStart.set(Calendar.YEAR, intYearLast);
    		m_CalendarLastStart.set(Calendar.MONTH, intMonthLast);
    		m_CalendarLastStart.set(Calendar.DAY_OF_MONTH, intDayLast);
    		
    		boolOK = true;
    		}
    	catch (Exception E)
    		{
    		// A truncated or foreign file makes readInt throw, which ends here and fails the demo
    		// check.
    		boolOK = false;
    		}
    	finally
    		{
    		try
    			{
    			if (o_ObjectInputStream != null)
    				{
    				o_ObjectInputStream.close();
    				o_ObjectInputStream = null;
    				}
    			if (o_FileInputStream != null)
    				{
    				o_FileInputStream.close();
    				o_FileInputStream = null;
    				}
    			}
    		catch (Exception E)
    			{
    			
    			}
    		}
    	
    	return boolOK;
    	}
    
    
    private boolean writeDemoModeStartFile ()
    	{
    	// Stores the current starts count, the in-memory first-start date and today's date as the
    	// last start, creating the directory and file if needed.
    	boolean boolOK;
    	
    	boolOK = true;
    	
    	
    	FileOutputStream o_FileOutputStream = null;
    	ObjectOutputStream o_ObjectOutputStream = null;
    	
    	File o_FileUserHome = new File (System.getProperty("user.home"));
    	
    	
    	if (! o_FileUserHome.exists())
    		return false;
    	    	
    	if (m_LicenseDemoModeStartFile == null)    	
    		m_LicenseDemoModeStartFile = new File (
        			o_FileUserHome.getAbsolutePath()
        			+ File.separator
        			+ DEMOMODE_FILESTART);
    	
    	File o_FileStartDir = m_LicenseDemoModeStartFile.getParentFile();
    	
    	try
	    	{
	    	// mkdir creates only the last directory level; if a higher level is missing it returns
	    	// false and nothing is written.
	    	if (! o_FileStartDir.exists())    		
	    		boolOK = o_FileStartDir.mkdir();
	    	}
    	catch (Exception E)
    		{
    		boolOK = false;
    		}
    	
    	if (! boolOK)
    		return false;
    	
    	
    	if (! m_LicenseDemoModeStartFile.exists())
    		{
    		try
	    		{
	    		// createNewFile returns false if the file appeared in the meantime, which also
	    		// ends the write with false.
	    		boolOK = m_LicenseDemoModeStartFile.createNewFile();	    		
	    		}
        	catch (Exception E)
        		{
        		boolOK = false;
        		}
    		}
    	if (! boolOK)
    		return false;
    		

    	
    	try
    		{
    		m_LicenseDemoModeStartFile.setWritable(true);
    		o_FileOutputStream = new FileOutputStream (m_LicenseDemoModeStartFile);
    		o_ObjectOutputStream = new ObjectOutputStream (o_FileOutputStream);
    	    		    		
    		// Eight ints in all: version, starts count, three for the first start and three for
    		// today; readDemoModeStartFile depends on this order.
    		o_ObjectOutputStream.writeInt (SOFTWAREVERSION);
    		o_ObjectOutputStream.writeInt (m_DemoModeStartsCount);
    		
    		// The first start is taken from memory, so the date read at startup survives every
    		// rewrite.
    		int intYearNow = m_CalendarFirstStart.get(Calendar.YEAR);
    		int intMonthNow = m_CalendarFirstStart.get(Calendar.MONTH);
    		int intDayNow = m_CalendarFirstStart.get(Calendar.DAY_OF_MONTH);
    		
    		o_ObjectOutputStream.writeInt(intYearNow);
    		o_ObjectOutputStream.writeInt(intMonthNow);
    		o_ObjectOutputStream.writeInt(intDayNow);
   		
    		// The last start always becomes today, which is what checkStartFile compares against
    		// on the next run.
    		Calendar o_CalendarNow = Calendar.getInstance();
    		intYearNow = o_CalendarNow.get(Calendar.YEAR);
    		intMonthNow = o_CalendarNow.get(Calendar.MONTH);
    		intDayNow = o_CalendarNow.get(Calendar.DAY_OF_MONTH);
    		
    		o_ObjectOutputStream.writeInt (intYearNow);
    		o_ObjectOutputStream.writeInt (intMonthNow);
    		o_ObjectOutputStream.writeInt (intDayNow);
    		
    		
    		}
    	catch (Exception E)
    		{
    		boolOK = false;
    		}
    	finally
    		{
    		try
	    		{
	    		if (o_ObjectOutputStream != null)
	    			o_ObjectOutputStream.close();
	    		if (o_FileOutputStream != null)
	    			o_FileOutputStream.close();
	    		}
	    	catch (Exception E)
	    		{
	    		
	    		}
    		
    		// The return inside finally makes any earlier write failure report false after the
    		// streams are closed.
    		if (! boolOK)
    			return false;
    		}
    	
    	return true;
    	}
    
    // ############################
    // LICENSE CHECK
    // ############################
 
    private void refreshNetworkInterfaces()
    	{
    	// Only the first call queries MacNetworkInterfaces; later calls reuse the stored list.
    	if (m_NetworkInterfaceWrappers_Hardware == null)
    		{
    		MacNetworkInterfaces.checkNetworkInterfaces();
    		
    		m_NetworkInterfaceWrappers_Hardware =
    				MacNetworkInterfaces.getNetworkInterfaceWrappers_Hardware();
    		}
    	}
    
    
    public String getLicenseStringCalculated ()
    	{
    	// Recomputes when the cache is null, empty or ten zeros; otherwise the cached string is
    	// returned unchanged.
    	if ((m_LicenseStringCalculated == null) ||
    		(m_LicenseStringCalculated.length() <= 0) || 
    		(LICENSE_NULLSTRING.equals(m_LicenseStringCalculated)))
    		{
    		m_LicenseStringCalculated = calculateLicenseString();
    		}
    	
    	return  m_LicenseStringCalculated;
    	}
    
    
    private String calculateLicenseString ()
	    {
	    // Chains calculateMACString, getLicensePartFromMACAddresses and calculateHashCode.
	    // Example: interface 0 missing and interface 1 ending in 00001F gives the digits
	    // 00000000001F, value 31, which becomes 000000000X (X is position 31 of the alphabet); its
	    // check part is 31 times 7^0 = 31, written as 00000X, so the result is 000000000X00000X. A
	    // null licence or check part yields sixteen zeros.
	    String stringMacAddressConcat;
	    String stringLicensePart;
	    String stringHashCodePart;
	    String stringLicense;
	    
	    stringMacAddressConcat = calculateMACString();
	    stringLicensePart = getLicensePartFromMACAddresses (stringMacAddressConcat);
	    if (stringLicensePart == null)
	    	{
	    	m_LicenseStringCalculated = LICENSE_NULLSTRING + HASHCODE_NULLSTRING;
	    	return m_LicenseStringCalculated;
	    	}
	    stringHashCodePart = calculateHashCode (stringLicensePart);
	    if (stringHashCodePart == null)
	    	{
	    	m_LicenseStringCalculated = LICENSE_NULLSTRING + HASHCODE_NULLSTRING;
	    	return m_LicenseStringCalculated;
	    	}
		    
	    
	    StringBuilder o_StringBuilder = new StringBuilder();
	    o_StringBuilder.append (stringLicensePart);
	    o_StringBuilder.append (stringHashCodePart);
	    
	    stringLicense = o_StringBuilder.toString();	    		    
	    m_LicenseStringCalculated = stringLicense;	    
	    return m_LicenseStringCalculated;
	    }
    
    private String calculateMACString ()
		{
    	String stringMacAddress;
    	
    	// Always returns exactly twelve characters, six per interface for interfaces 0 and 1; an
    	// address shorter than 17 characters counts as missing, and 00:1A:2B:3C:4D:5E contributes
    	// 3C4D5E.
    	StringBuilder o_StringBuilder = new StringBuilder ();
    	
    	for (int intInterface = 0; intInterface < 2; intInterface++) // Only check the first 2 network interfaces
    		{
    		stringMacAddress = getMacAddress (intInterface);
    			
      		if ((stringMacAddress == null) || (stringMacAddress.length() < 17))
      			{
      			o_StringBuilder.append (MACADDRESSEPART_NULLSTRING);    			
      			}
      	    else
      	    	{
    			// Bsp: A1-27-E6-9E-F8-16
    			stringMacAddress = stringMacAddress.replace("-", "");
    			stringMacAddress = stringMacAddress.replace(":", "");
    			
    			if (stringMacAddress.length() < MACADDRESSEPART_LENGTH)
    				{
    				o_StringBuilder.append (MACADDRESSEPART_NULLSTRING);
    				}
    			else
    				{
    				// Upper-casing is required because getValueOfChar only knows upper-case
    				// letters.
    				o_StringBuilder.append
    					(stringMacAddress
    						.substring(
    							stringMacAddress.length() - MACADDRESSEPART_LENGTH,
    							stringMacAddress.length())
    						.toUpperCase());
    				}
    		
	    		}
    		
    		} // end for (network interfaces
    	
    	return o_StringBuilder.toString();
		}
    
    
    private String getLicensePartFromMACAddresses (String p_MacAddressesConcat)
		{
    	// Returns null unless given exactly twelve characters.
    	if (p_MacAddressesConcat == null) return null;
    	
    	if (p_MacAddressesConcat.length() != (MACADDRESSEPART_LENGTH * 2))
    		return null;
    	
    	int intValue;
    	char o_Char;
    
    	long longStringValue = 0;    
    	StringBuilder o_StringBuilder = new StringBuilder();;
    	
    		    	
    	for (int intChar = 0; intChar < p_MacAddressesConcat.length(); intChar++)
    		{
    		o_Char = p_MacAddressesConcat.charAt (intChar);
    		
    		// Hex digits keep their own values here because the code alphabet begins with 0-9 and
    		// A-F; the largest sum, 16^12 - 1, is exact in the double arithmetic of Math.pow.
    		longStringValue +=
    			getValueOfChar (o_Char)
    			* Math.pow(HEXADECIMAL_BASE, p_MacAddressesConcat.length() - intChar - 1);
    		}
    	
    	o_StringBuilder.delete(0, o_StringBuilder.length());
		for (int intPower = (LICENSEPART_LENGTH - 1); intPower >= 0; intPower--)
			{
			// Writes the value as ten base-34 digits, most significant first, subtracting each
			// digit's share before the next power; 31 gives nine zeros followed by X.
			intValue = (int)(longStringValue / Math.pow(CODE_CHARACTERS.length(), intPower));
			longStringValue -= intValue * Math.pow(CODE_CHARACTERS.length(), intPower);
			
			o_Char = getCharOfValue (intValue);
			
			o_StringBuilder.append(o_Char);
			}
		
		return o_StringBuilder.toString();		
		}
    
    
    private String getMACAddressesFromLicense (String p_LicenseString)
    	{
    	// Inverse of getLicensePartFromMACAddresses; getLicensePart takes the first ten
    	// characters, so a bare licence part or a full 16-character string both work.
    	String stringLicensePart = getLicensePart (p_LicenseString);
    	if (stringLicensePart == null) return null;    	    	
    	
    	
    	int intValue;
    	char o_Char;
    
    	long longStringValue = 0;    
    	StringBuilder o_StringBuilder = new StringBuilder();;
    	
    		    	
    	for (int intChar = 0; intChar < stringLicensePart.length(); intChar++)
    		{
    		o_Char = stringLicensePart.charAt (intChar);
    		
    		longStringValue +=
    			getValueOfChar (o_Char)
    			* Math.pow (CODE_CHARACTERS.length(), stringLicensePart.length() - intChar - 1);
    		}
    	
    	o_StringBuilder.delete(0, o_StringBuilder.length());
    	
		// Rebuilds twelve hex digits; a digit above 15 becomes '-' through getCharOfValue, and a
		// chunk containing '-' cannot match an upper-case MAC in checkLicenseString.
		for (int intPower = ((MACADDRESSEPART_LENGTH * 2) - 1); intPower >= 0; intPower--)
			{
			intValue = (int)(longStringValue / Math.pow (HEXADECIMAL_BASE, intPower));
			longStringValue -= intValue * Math.pow (HEXADECIMAL_BASE, intPower);
			
			o_Char = getCharOfValue (intValue);
			
			o_StringBuilder.append(o_Char);
			}
		
		return o_StringBuilder.toString();
    	}
    
    
    
    private String calculateHashCode (String p_LicensePart)
		{
    	// Any input other than a ten-character licence part gets six zeros.
    	if (p_LicensePart == null) return HASHCODE_NULLSTRING;
    	if (p_LicensePart.length() != LICENSEPART_LENGTH) return HASHCODE_NULLSTRING;
    	
    	int intHashSum = 0;
    	
    	try
	    	{
	    	p_LicensePart = new String(p_LicensePart.getBytes("UTF-8"), Charset.forName("UTF-8"));
	    	p_LicensePart = p_LicensePart.toUpperCase();
	    	    	    	
	    	// Weights run from 7^9 for the first character down to 7^0 for the last; for
	    	// 0000000010 the single 1 sits at 7^1, giving 7 and the check part 000007.
	    	int intPower = p_LicensePart.length();
	    	
	    	for (int intChar = 0; intChar < p_LicensePart.length(); intChar++)
	    		{
	    		Character o_Char = p_LicensePart.charAt(intChar);
	    		
	    		int intCharValue = getValueOfChar (o_Char);
	    		
	    		
	    		// A character outside the alphabet, such as G, O or a symbol, yields six zeros.
	    		if (intCharValue < 0)
	    			return HASHCODE_NULLSTRING;
	    		
	    		intPower--;
	    		    	
	    		intHashSum +=
	    			intCharValue * Math.pow (HASHCODE_BASE, intPower);    		    			
	    		}    	    
	    	}
    	catch (Exception E)
	    	{
	    	return "00";    	
	    	}
    	
    	
    	StringBuilder stringBuilderResult = new StringBuilder();
		// Writes the sum as six base-34 digits, most significant first, just as
		// getLicensePartFromMACAddresses does for its ten digits.
		for (int intPower = (HASHCODEPART_LENGTH - 1); intPower >= 0; intPower--)
			{
			int intChar = (int)(intHashSum / Math.pow(CODE_CHARACTERS.length(), intPower));
			intHashSum -= intChar * Math.pow(CODE_CHARACTERS.length(), intPower);
			
			stringBuilderResult.append(getCharOfValue(intChar));
			}
		
		return stringBuilderResult.toString();
		}
    
    
    
    private boolean checkHashCode (String p_LicenseString)
		{    	
    	// Only full 16-character strings pass, since getHasCodePart rejects every other length.
    	String stringLicensePart = getLicensePart (p_LicenseString);
    	if (stringLicensePart == null) return false;
    	
    	
    	String stringHashCodePart = getHasCodePart (p_LicenseString);
    	if (stringHashCodePart == null) return false;
    	
    	
    	int intPower;
    	int intLicenseValue;
    	int intHasCodeValue;
    	char o_Char;
    	
    	
    	// Recomputes the base-7 sum of the licence part in the same way calculateHashCode does.
    	intPower = stringLicensePart.length();    	    		
    	intLicenseValue = 0;    	
    	for (int intChar = 0; intChar < stringLicensePart.length(); intChar++)
    		{
    		o_Char = stringLicensePart.charAt(intChar);
    		int intCharValue = getValueOfChar (o_Char);
    		if (intCharValue < 0) return false;
    		intPower--;
    		    	
    		intLicenseValue +=
    			intCharValue * Math.pow (HASHCODE_BASE, intPower);    		    			
    		}    	    	
    	
    	// Decodes the check part as a base-34 number; for 000000000X00000X both sides are 31, so
    	// the check passes.
    	intPower = stringHashCodePart.length();    	    		
    	intHasCodeValue = 0;    	
    	for (int intChar = 0; intChar < stringHashCodePart.length(); intChar++)
    		{
    		o_Char = stringHashCodePart.charAt(intChar);
    		int intCharValue = getValueOfChar (o_Char);
    		if (intCharValue < 0) return false;
    		intPower--;
    		    	
    		intHasCodeValue +=
    			intCharValue * Math.pow (CODE_CHARACTERS.length(), intPower);    		    			
    		}    	    
    	
    	if (intHasCodeValue == intLicenseValue)
			return true;
    	else
    		return false;
		}
        
    
    /**
     * Position in the 34-character alphabet, or -1 for characters not in it, such as G, O or
     * lower-case letters; 0-9 and A-F map to their hex values.
     */
    private int getValueOfChar (char p_Char)
	    {
	    int intPos;
	    
	    intPos = CODE_CHARACTERS.indexOf(p_Char);
	    return intPos;
	    }
    
    /**
     * Out-of-range values become '-', which no decoding step accepts as a digit.
     */
    private char getCharOfValue (int p_Value)
    	{
    	if (p_Value < 0)
    		return '-';
    	if (p_Value >= CODE_CHARACTERS.length())
    		return '-';
    	
    	return CODE_CHARACTERS.charAt(p_Value);
    	}
    
    private String getLicensePart (String p_LicenseString)
    	{
    	// Upper-cases the first ten characters; any string of ten or more characters is accepted.
    	if (p_LicenseString == null) return null;
    	
    	if (p_LicenseString.length() < LICENSEPART_LENGTH)
    		return null;
    	
    	return p_LicenseString.substring(0, LICENSEPART_LENGTH).toUpperCase();
    	}
    
    private String getHasCodePart (String p_LicenseString)
	    {
    	// Only an input of exactly sixteen characters has a check part.
    	if (p_LicenseString == null) return null;
    	
    	if (p_LicenseString.length() != (LICENSEPART_LENGTH + HASHCODEPART_LENGTH))
    		return null;
    	
    	return p_LicenseString.substring(LICENSEPART_LENGTH, p_LicenseString.length()).toUpperCase();    	
    	
	    }

        
    public String calculateLicenseUnlockString (String p_LicenseString)
    	{
    	// Accepts only a full 16-character string whose licence part is not all zeros, and returns
    	// a 20-character code built from that part alone.
    	if (p_LicenseString == null) return null;
    	
    	if (p_LicenseString.length() != (LICENSEPART_LENGTH + HASHCODEPART_LENGTH))
    		return null;
    	
    	String stringLicensePart = getLicensePart(p_LicenseString);
    	if (stringLicensePart == null)
    		return null;
    	
    	if (LICENSE_NULLSTRING.equals(stringLicensePart))
    		return null;
    	
    	
    	
    	StringBuffer o_StringBuffer = new StringBuffer();
    	
    	// The licence part is plain ASCII, so UTF-8 gives one byte per character and the nibble
    	// split gives twenty bytes.
    	byte[] o_Bytes = stringLicensePart.getBytes(Charset.forName("UTF-8"));
    	byte[] o_BytesEncoded = encryptBytes(o_Bytes);    	
    	
    	
		for (int intByte = 0; intByte < o_BytesEncoded.length; intByte += 2)
    		{
			// Each byte pair becomes two characters, low nibble first: X (0x58) gives 8 then 5,
			// and 0 (0x30) gives 3 then 3 written as 03, so 000000000X becomes nine 03 pairs
			// followed by 85.
			byte o_Byte = o_BytesEncoded[intByte];
			int intCharPos = (int)o_Byte;
			char o_Char = getCharOfValue (intCharPos);
			o_StringBuffer.append(o_Char);
			
			o_Byte = o_BytesEncoded[intByte + 1];
			// For ASCII input the kept high nibble is at most 0x70, so the shift yields 0 to 7 and
			// a valid character.
			intCharPos = o_Byte >> 4; // divide by 16
			o_Char = getCharOfValue (intCharPos);
			o_StringBuffer.append(o_Char);
    		}
			
    	
    	m_LicenseStringUnlock = o_StringBuffer.toString();
    	return m_LicenseStringUnlock;
    	}
    
    
    private static byte[] encryptBytes (byte[] p_ByteArray)
		{
    	if (p_ByteArray == null)
    		return null;
    	
		// Output is twice as long as input: each byte is split into its low nibble and its high
		// nibble kept in place, so 0x58 becomes 0x08 and 0x50.
		byte[] o_Bytes = new byte[(p_ByteArray.length * 2)];
		
		for (int intByte = 0; intByte < p_ByteArray.length; intByte++)
			{
			o_Bytes[intByte * 2] = (byte)(p_ByteArray[intByte] & 0x0F);
			o_Bytes[intByte * 2 + 1] = (byte)(p_ByteArray[intByte] & 0xF0);
			}
		
		return o_Bytes;
		}
    
    
    private static byte[] decryptBytes (byte[] p_ByteArray)
    	{
    	if (p_ByteArray == null)
    		return null;
    	
    	// Inverse of encryptBytes: OR-ing the nibble pair restores each byte, so 0x08 and 0x50
    	// give 0x58; an odd input length makes the last pair read past the end and throw.
    	byte[] o_Bytes = new byte[(p_ByteArray.length / 2)];
    	
    	for (int intByte = 0; intByte < p_ByteArray.length; intByte += 2)
    		o_Bytes[intByte / 2] = (byte) (p_ByteArray[intByte] | p_ByteArray[intByte + 1]);
    	
    	return o_Bytes;
    	}
    
    
    private static byte[] decryptBytes (ArrayList<Byte> p_ByteArray)
		{
		// Same pairing as the array version, used by readLicenseFile, whose outer catch turns an
		// odd byte count into a failed read.
		if (p_ByteArray == null)
			return null;
		
		byte[] o_Bytes = new byte[(p_ByteArray.size() / 2)];
		
		for (int intByte = 0; intByte < p_ByteArray.size(); intByte += 2)
			o_Bytes[intByte / 2] = (byte) (p_ByteArray.get(intByte) | p_ByteArray.get(intByte + 1));
		
		return o_Bytes;
		}
    
    
    public boolean checkLicenseUnlockString (String p_UnlockString)
		{
    	// Spaces, dashes and colons are removed first, so grouped or separated input is accepted
    	// in either case.
    	if (p_UnlockString == null) return false;
    	
    	
    	p_UnlockString = p_UnlockString.replace(" ", "");
    	p_UnlockString = p_UnlockString.replace("-", "");
    	p_UnlockString = p_UnlockString.replace(":", "");
    	p_UnlockString = p_UnlockString.toUpperCase();
    	
    	
    	// Each pair of characters in the unlock string encodes one byte:
    	// the first character holds the low four bits, the second character
    	// holds the high four bits
    	
    	
    	String stringLicensePart = getLicensePartFromUnlock(p_UnlockString);
    	
    	
    	// On success the flags are set before writing, and the file receives
    	// m_LicenseStringCalculated; that cache must already be filled by
    	// getLicenseStringCalculated and m_LicenseFile must be set, otherwise writeLicenseFile
    	// returns false while the flags stay set.
    	if (checkLicenseString(stringLicensePart))
    		{
    		m_LicenseOK = true;
    		m_LicenseIsDemo = false;
    		return writeLicenseFile (m_LicenseFile, m_LicenseStringCalculated, m_UserName);
    		}
    	else
    		return false;
		}
    
    
    private String getLicensePartFromUnlock (String p_UnlockString)
    	{
    	if (p_UnlockString == null) return null;
    	
    	// Requires exactly twenty characters, twice the licence part length.
    	if (p_UnlockString.length() != (LICENSE_NULLSTRING.length() * 2))
    		return null;
    	
    	byte[] o_BytesEncoded = new byte[p_UnlockString.length()];    	
    	    		    	
    	
		for (int intChar = 0; intChar < p_UnlockString.length(); intChar += 2)
			{
			char o_Char = p_UnlockString.charAt(intChar);
			int intCharPos = getValueOfChar (o_Char);			
			// The first character of each pair gives the low nibble, the second, shifted back up
			// by four bits, the high nibble; decryptBytes then ORs them, so 8 and 5 rebuild 0x58,
			// which is X.
			o_BytesEncoded[intChar] = (byte)intCharPos;
			
			o_Char = p_UnlockString.charAt(intChar + 1);
			intCharPos = getValueOfChar (o_Char);
			o_BytesEncoded[intChar + 1] = (byte)(intCharPos << 4);			
			}
		    		
		byte[] o_BytesDecoded = decryptBytes(o_BytesEncoded);
		
		String stringLicensePart = new String (o_BytesDecoded, Charset.forName("UTF-8"));		
    	return stringLicensePart;
    	}
    
    
    
    public boolean checkLicenseString (String p_LicenseString)
	    {
	    // Returns true when either six-digit chunk decoded from the licence appears in the address
	    // of interface 0 or 1.
	    if (p_LicenseString == null) return false;

	    
	    String stringMACAddressConcat = getMACAddressesFromLicense (p_LicenseString);
	    if (stringMACAddressConcat == null) return false;
	    
	    // A '-' produced during decoding still keeps the length at twelve; such a chunk simply
	    // finds no match.
	    if (stringMACAddressConcat.length() != (MACADDRESSEPART_LENGTH * 2))
	    	return false;
	    
	    
	    refreshNetworkInterfaces();
	    
	    for (int intPosIDString = 0; intPosIDString < stringMACAddressConcat.length(); intPosIDString += MACADDRESSEPART_LENGTH)
	    	{	    	
	    	String stringSubID = stringMACAddressConcat.substring (intPosIDString, intPosIDString + MACADDRESSEPART_LENGTH);
	    	
	    	// An all-zero chunk marks an interface that was missing when the licence was made and
	    	// must not count as a match.
	    	if (MACADDRESSEPART_NULLSTRING.equals(stringSubID))
	    		continue;
	    	
	    	for (int intInterface = 0; intInterface < 2; intInterface++) // Only check the first 2 network interfaces
	    		{
	    		String stringMacAddress = getMacAddress (intInterface);
	    		
	    		if ((stringMacAddress == null) || (stringMacAddress.length() < 17))
	    			{
	    			continue;
	    			}
	    	    else
	    	    	{
	    	    	// Bsp: A1-27-E6-9E-F8-16
	    	    	stringMacAddress = stringMacAddress.replace("-", "");
	    	    	stringMacAddress = stringMacAddress.replace(":", "");
	    	    	stringMacAddress = stringMacAddress.toUpperCase();
	    	    	
	    	    	
	    	    	// contains accepts the chunk anywhere in the twelve-digit address, not only at
	    	    	// its end where calculateMACString took it.
	    	    	if (! stringMacAddress.contains(stringSubID))
	    	    		continue;
	    	    	else
	    	    		return true;
		    		}
	    		
	    		} // end for (network interfaces
	    	
	    	} // end outside for
	    
	    return false;	    	    	
	    }
    
    
    
        
    public String getMacAddress (int p_Index)
    	{
    	// Only indexes 0 and 1 are served; any other index gives an empty string.
    	if (p_Index < 0)
    		return "";
    	
    	if (p_Index > 1)
    		return "";
    	
    	String stringMacAddress = "";
    	
    	String stringOS = System.getProperty("os.name").toLowerCase();
    	
    	
    	boolean boolFoundMacLinux = false;
    	
    	// On macOS and Linux a result counts only when it has 17 characters, six two-digit groups
    	// with five separators; anything else falls through to the hardware list.
    	if (stringOS.indexOf("mac") >= 0)
    		{
    		// Is MAC
    		stringMacAddress = getMacAddress_MACOSX (p_Index);
    		    		
    		if ((stringMacAddress != null) && (stringMacAddress.length() == 17))
    			{
    			boolFoundMacLinux = true;
    			}
    		}
    	
    	else if ((stringOS.indexOf("nix") >= 0) ||
    			 (stringOS.indexOf("nux") >= 0))
    		{
    		// Is UNIX
    		
    		stringMacAddress = getMacAddress_LINUX(p_Index);
    		    		
    		if ((stringMacAddress != null) && (stringMacAddress.length() == 17))
    			{
    			boolFoundMacLinux = true;
    			}
    		}
    	    	
    	if (boolFoundMacLinux)
    		return stringMacAddress;
    	    	
    	// Fall back to the hardware network interfaces
    	if (!((m_NetworkInterfaceWrappers_Hardware == null) || (m_NetworkInterfaceWrappers_Hardware.size() <= 0)))
			{
			if (m_NetworkInterfaceWrappers_Hardware.size() == 1)
				{
				if (p_Index > 0)
					{
					stringMacAddress = "";
					}
				else
					stringMacAddress = m_NetworkInterfaceWrappers_Hardware.get(0).getMacAddress();
				}
			else					
				stringMacAddress = m_NetworkInterfaceWrappers_Hardware.get(p_Index).getMacAddress();
			return stringMacAddress;
			}
		    	
    	return "";
    	}
    
    
    
    
    public static String getMacAddress_MACOSX (int p_InterfaceIndex)
    	{
    	if (p_InterfaceIndex < 0)
    		return "";
    	
    	StringBuilder o_StringBuilder = new StringBuilder();
    	
    	try
    		{
    		// Asks networksetup for interface en0 or en1 and reads the whole output until the
    		// stream ends.
    		Process o_Process = Runtime.getRuntime().exec("networksetup -getmacaddress en" + String.valueOf(p_InterfaceIndex));
    		BufferedReader o_BufferedReader = new BufferedReader (new InputStreamReader (o_Process.getInputStream()));
    				
    		int intChar;
    		o_StringBuilder.delete(0, o_StringBuilder.length());
    		intChar = o_BufferedReader.read();
    		while (intChar >= 0)
    			{
    			o_StringBuilder.append((char)intChar);
    			intChar = o_BufferedReader.read();
    			}
    			    			    		
    		String stringReaden = o_StringBuilder.toString();
    	
    		
    		// stringReaden == "Hardware Adresse: AW-BM-TS-T1-FO-OK"
    		
    		
    		String[] o_StringsReaden = stringReaden.split(" ");
    		// The address is taken as the third space-separated token, trimmed; output with fewer
    		// tokens gives an empty string.
    		if (o_StringsReaden.length < 3)
    			return "";
    		return o_StringsReaden[2].trim();
    		}
    	
    	catch (Exception E)
    		{
    		return "";
    		}
    	    	    		    	
    	}
    
    
    
    public static String getMacAddress_LINUX (int p_InterfaceIndex)
    	{
    	if (p_InterfaceIndex < 0)
    		return "";
    	
    	StringBuilder o_StringBuilder = new StringBuilder();
    	
    	String stringReaden;
    	
    	
    	try
    		{
    		// Lists the interface names; with its output piped, ls prints one name per line, which
    		// the split below relies on.
    		Process o_Process = Runtime.getRuntime().exec("ls /sys/class/net");
    		BufferedReader o_BufferedReader = new BufferedReader (new InputStreamReader (o_Process.getInputStream()));
    				
    		int intChar;
    		o_StringBuilder.delete(0, o_StringBuilder.length());
    		intChar = o_BufferedReader.read();
    		while (intChar >= 0)
    			{
    			o_StringBuilder.append((char)intChar);
    			intChar = o_BufferedReader.read();
    			}
    			    			    		
    		stringReaden = o_StringBuilder.toString();    		
    		stringReaden = stringReaden.trim();
    		}
    	
    	catch (Exception E)
    		{
    		return "";
    		}
    	    	
    	
    	String[] o_StringsReaden = stringReaden.split("\n");
    	int intNetworkIndex = 0;
    	
    	for (int intNetwork = 0; intNetwork < o_StringsReaden.length; intNetwork++)
    		{
    		// Names containing lo are skipped yet still use up an index: for eth0, lo, wlan0,
    		// index 0 returns eth0's address, while index 1 finds nothing because wlan0 counts as
    		// index 2.
    		if (o_StringsReaden[intNetwork].contains("lo"))
    			{            			
    			intNetworkIndex++;            			
    			continue;
    			}
    		
    		if (intNetworkIndex == p_InterfaceIndex)
    			{
    			try
		    		{
		    		// Reads the address file of the chosen interface, trimmed of the trailing
		    		// newline.
		    		Process o_Process = Runtime.getRuntime().exec(
		    				"cat /sys/class/net/" +
		    				o_StringsReaden[intNetwork].trim() +
		    				"/address");
		    		BufferedReader o_BufferedReader = new BufferedReader(new InputStreamReader(o_Process.getInputStream()));
		    		
		    		int intChar;
		    		o_StringBuilder.delete(0, o_StringBuilder.length());
		    		intChar = o_BufferedReader.read();
		    		while (intChar >= 0)
		    			{
		    			o_StringBuilder.append((char)intChar);
		    			intChar = o_BufferedReader.read();
		    			}
		    			    			    		
		    		stringReaden = o_StringBuilder.toString();    		
		    		stringReaden = stringReaden.trim();
		    		
		    		return stringReaden;		    		
		    		}
		    	
		    	catch (Exception E)
		    		{
		    		return "";
		    		}    			    	
    			}
    		
    		intNetworkIndex++;  
    		
    		} // end for 
    	
    	    	    	
    	return ""; // was not found
    	}
    
    
    
    
    public String getUserName ()
    	{
    	String stringUserName;
    	// Read anew on each call rather than taken from m_UserName.
    	stringUserName = System.getProperty("user.name");
    	
    	return stringUserName;
    	}
    
    
    public String getComputerName ()
		{
    	Map<String, String> env = System.getenv();
    	
    	String stringComputerName;    	
    	// COMPUTERNAME is tried first and then HOSTNAME; with neither set, the name is empty.
    	if (env.containsKey("COMPUTERNAME"))
    		stringComputerName = env.get("COMPUTERNAME");
    	else if (env.containsKey("HOSTNAME"))
    		stringComputerName = env.get("HOSTNAME");
    	else
    		stringComputerName = "";
    	
    	return stringComputerName;
		}
    
    // ############################
    // FILEHANDLING
    // ############################
    
    public boolean readLicenseFile (File p_LicenseFile)
    	{
    	// Decodes the nibble-split file, splits it into version;licence;user and stores the parts
    	// in the members; returns false for a missing, unreadable or malformed file.
    	if (p_LicenseFile == null)
    		return false;
    	
    	if (! p_LicenseFile.exists())
    		return false;
    	
    	
    	boolean boolOK;
    	boolOK = true;
    	
    	
    	FileInputStream o_FileInputStream = null;
    	byte[] o_ByteArray = new byte[1024];
    	
    	ArrayList<Byte> o_Bytes = new ArrayList<Byte> ();
    	
    	try
			{
			o_FileInputStream = new FileInputStream (p_LicenseFile);
			
			int len;
			// Collects the whole file, in 1024-byte chunks, into one list before decoding, since
			// byte pairs may cross chunk boundaries.
			while ((len = o_FileInputStream.read(o_ByteArray)) >= 0)
				{
				for (int intByte = 0; intByte < len; intByte++)
					o_Bytes.add(o_ByteArray[intByte]);
				}
			    		
			    		
			
			
			byte[] o_BytesDecrypted = decryptBytes(o_Bytes);
			
			String stringContent = new String (o_BytesDecrypted, Charset.forName("UTF-8"));
			
			
    		// At least version and licence string must be present; versions above 1 also need the
    		// user name.
    		String[] stringContentParts = stringContent.split(";");
    		if (stringContentParts.length < 2)
    			{
    			boolOK = false;
    			}
    		
    		if (boolOK)
	    		{
	    		try
		    		{    		   		
		    		// A non-numeric version makes Integer.decode throw, which marks the file as
		    		// invalid.
		    		m_SoftwareVersionReaden = Integer.decode(stringContentParts[0]);
		    		m_LicenseStringReaden = stringContentParts[1];
		    		
		    		if (m_SoftwareVersionReaden > 1)
		    			{
		    			if (stringContentParts.length < 3)
		    				{
		    				boolOK = false;
		    				}
		    			
		    			m_UserNameReaden = stringContentParts[2];
		    			}
		    		}
		    	catch (Exception E)
		    		{
		    		boolOK = false;
		    		}
	    		}
  
			}

		catch (Exception E)
			{
			boolOK = false;
			}
		
		finally
			{
			if (o_FileInputStream != null)
				{
				try
					{
					o_FileInputStream.close();
					}
				catch (Exception E)
					{
					
					}
				}
			}
    	    	
		
		if (! boolOK)
			{
			// Clearing the licence string means a failed read leaves no earlier value for
			// checkLicenseString to accept.
			m_SoftwareVersionReaden = 0;
			m_LicenseStringReaden = "";
			}
		    	
		return boolOK;
    	}
    
    
    public static boolean writeLicenseFile (File p_LicenseFile, String p_LicenseString, String p_UserName)
    	{
    	// Writes version;licence;user as UTF-8, nibble-split to twice its length; a null user name
    	// is appended as the text null.
    	if (p_LicenseFile == null)
    		return false;
    	if (p_LicenseString == null)
    		return false;
    	    	
    	FileOutputStream o_FileOutputStream = null;
    	boolean boolOK = true;
    	
    	
    	StringBuffer o_StringBuffer = new StringBuffer ();
    	// Example content: 2;000000000X00000X;user, which readLicenseFile parses back into its
    	// three fields.
    	o_StringBuffer.append (SOFTWAREVERSION);
    	o_StringBuffer.append (";");
    	o_StringBuffer.append (p_LicenseString);
    	o_StringBuffer.append (";");
    	o_StringBuffer.append (p_UserName);
    	 
    	String stringLicenseContent = o_StringBuffer.toString();
    	
    	    	
    	byte[] o_Bytes_Content = stringLicenseContent.getBytes(Charset.forName("UTF-8"));
    	byte[] o_Bytes_Encrypted = encryptBytes(o_Bytes_Content);
    	    	
    	
    	try
    		{
    		// The old file is deleted and recreated, so the new content never mixes with a longer
    		// old one.
    		if (p_LicenseFile.exists())
				p_LicenseFile.delete();
    		
    		p_LicenseFile.createNewFile();    		
    		o_FileOutputStream = new FileOutputStream (p_LicenseFile);    		
    		o_FileOutputStream.write(o_Bytes_Encrypted);    		
    		}
    	catch (Exception E)
    		{
    		boolOK = false;
    		}
    	finally
    		{
    		if (o_FileOutputStream != null)
    			{
    			try
    				{
    				o_FileOutputStream.close();
    				}
    			catch (Exception E)
    				{
    				
    				}
    			}
    		}
    	
    	
    	return boolOK;    	
    	}
    
    
    
    // ############################
    // GRAPHIC METHODS
    // ############################
    
    public void setLicenseDialog_Size (Dimension p_Size)
    	{
    	// Stored even without a dialog, so the next dialog created by either show method gets this
    	// size.
    	m_JDialog_License_Size = p_Size;
    	if (m_JDialog_License == null)
    		return;
    	
    	if (m_JDialog_License_Size == null)
    		return;
    	
    	m_JDialog_License.setPreferredSize (m_JDialog_License_Size);
    	}
    
    
    public void showLicenseDialog (final int p_MilliSecondsLicenseOK, final int p_MilliSecondsLicenseFALSE)
    	{
    	// Creates the dialog on first use and shows it; when the licence is OK and the first delay
    	// is positive, a background thread closes it after a delay.
    	JDialog_License o_JDialog_License = m_JDialog_License;
    	if (o_JDialog_License == null)
    		{
    		o_JDialog_License = new JDialog_License(null, true, this);
    		if (m_JDialog_License_Size != null)
    			o_JDialog_License.setPreferredSize(m_JDialog_License_Size);
    		m_JDialog_License = o_JDialog_License;    		
    		}
    	
    	m_StopAutoClose = false;
    	
    	Runnable o_RunnableClose = new Runnable ()
	    	{
					
			@Override
			public void run()
				{
				try
					{
					// Example with 2000 and 6000: a full licence closes after 2 s, a running demo
					// after 6 s; with m_LicenseOK false no thread is started at all.
					if ((! m_LicenseOK) || (m_LicenseIsDemo) )
						Thread.sleep(p_MilliSecondsLicenseFALSE);
					else
						Thread.sleep(p_MilliSecondsLicenseOK);
					}
				catch (Exception E)
					{
					
					}
				
				// Lets stopAutoClose or the unlock view keep the dialog open even after the sleep
				// has ended.
				if (m_StopAutoClose) return;
				
				// Runs on the background thread, not on the Swing event thread.
				closeLicenseDialog();				
				}
			};
    	
    	// The closer thread is started before the dialog becomes visible.
    	if ((m_LicenseOK) &&
    		(p_MilliSecondsLicenseOK > 0))
    		{
			Thread o_ThreadCloseDialog = new Thread(o_RunnableClose);
    		o_ThreadCloseDialog.start();
    		}
    	
    	
    	o_JDialog_License.refreshContent();
    	o_JDialog_License.setVisible(true);
    	}
    
    
    public void showLicenseDialogUnlock ()
		{
    	// Set before showing, so a pending auto-close thread leaves the unlock view open.
    	m_StopAutoClose = true;
    	
    	JDialog_License o_JDialog_License = m_JDialog_License;
    	if (o_JDialog_License == null)
    		{
    		o_JDialog_License = new JDialog_License(null, true, this);
    		m_JDialog_License = o_JDialog_License;
    		if (m_JDialog_License_Size != null)
    			m_JDialog_License.setPreferredSize(m_JDialog_License_Size);
    		}
    	
    	o_JDialog_License.showDialogUnlock();
    	o_JDialog_License.setVisible(true);
		}
    
    
    public void stopAutoClose()
		{
    	m_StopAutoClose = true;
		}
        
    public void closeLicenseDialog ()
    	{    	
    	JDialog_License o_JDialog_License = m_JDialog_License; 
    	if (o_JDialog_License == null)
    		return;
    	
    	o_JDialog_License.setVisible(false);
    	o_JDialog_License.dispose();
    	// Clearing the field makes the next show call build a new dialog.
    	m_JDialog_License = null;
    	}
    
    
    public String getLicenseHeader ()
    	{
    	// Three states: not OK shows the finished header, OK without demo the licensed header, and
    	// OK in demo the demo header.
    	if (! m_LicenseOK)
    		return LICENSE_HEADER_DEMO_FINISHED;
    	
    	if (! m_LicenseIsDemo)
    		return LICENSE_HRADER_LICENSED;
    	else
    		return LICENSE_HEADER_DEMO;
    	}
    
    
    public String getLicenseContent()
	    {
    	StringBuffer o_StringBuffer = new StringBuffer ();
    	
    	
    	// Licensed: computer name and user name, centred in HTML; demo: the remaining days or
    	// starts for m_LicenseType.
    	if (! m_LicenseIsDemo)
    		{
    		o_StringBuffer.append ("<html>");
    		o_StringBuffer.append ("<center>");
    		
    		String stringContent = getComputerName();
    		if ( (stringContent != null) &&
    			(stringContent.length() > 0) )
    			{
    			o_StringBuffer.append(stringContent);
    			o_StringBuffer.append("<br>");
    			}
    		
    		stringContent = getUserName();
    		if ( (stringContent != null) &&
    			 (stringContent.length() > 0) )
    			{
    			o_StringBuffer.append(stringContent);
    			}
    		}    	
    	else
    		{
    		switch (m_LicenseType)
    			{
    			case (LICENSETYPE_DEMOMODE_DAYS)	:
    				{
    				o_StringBuffer.append ("<html>");
    	    		o_StringBuffer.append ("<center>");
    	    		o_StringBuffer.append (LICENSE_DEMOCONTENT_DAYS_LEFT);
    	    		o_StringBuffer.append("<br>");
    	    		o_StringBuffer.append((m_DemoModeDaysCount_Max - m_DemoModeDaysCount));
    	    		o_StringBuffer.append("</html>");
    	    		break;
    				}
    			case (LICENSETYPE_DEMOMODE_STARTDAYS)	:
    				{
    				o_StringBuffer.append ("<html>");
    	    		o_StringBuffer.append ("<center>");
    	    		o_StringBuffer.append (LICENSE_DEMOCONTENT_STARTDAYS_LEFT);
    	    		o_StringBuffer.append("<br>");
    	    		// Example: a maximum of 15 with 4 counted starts shows 11.
    	    		o_StringBuffer.append((m_DemoModeStartCount_Max - m_DemoModeStartsCount));
    	    		o_StringBuffer.append("</html>");
    	    		break;
    				}
    			default :
    				{
    				// An unknown type code yields an empty string.
    				o_StringBuffer.append("");
    				break;
    				}
    			}
    		
    		}
    	
    	
    	return o_StringBuffer.toString();
	    }
    
    
    public String getLicenseUserName()
		{
    	return getUserName();
		}
    
    public String getLicenseComputerName()
		{
    	return getComputerName();
		}
	    
    
    // ############################
    // MAIN - TESTS ETC.
    // ############################
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
	    {
    	// The arguments are copied into a final array so the Runnable below can read them on the
    	// event thread.
    	final String[] o_Arguments = new String [args.length];
    	System.arraycopy(args, 0, o_Arguments, 0, args.length);
    	
        /* Create and display the form */
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
            	
            	final License o_License = new License();
            	
            	final LicenseUnlock o_LicenseUnlock = new LicenseUnlock (null, true, o_License);
            	
            	
            	final String stringPassword;
            	String stringLicenseString;
            	
            	if (o_Arguments.length >= 2)
            		{
            		stringPassword = o_Arguments[0];
            		stringLicenseString = o_Arguments[1];
            		stringLicenseString = stringLicenseString.replace(" ", "");
            		}
            	else
            		{
            		stringPassword = "";
            		stringLicenseString = "---";
            		}
            	
            	// Unless the first argument matches the expected text, only the LicenseUnlock
            	// window is shown and nothing else runs.
            	if (! "PLACEHOLDER_PASSWORD".equals(stringPassword))
            		{
            		o_LicenseUnlock.setVisible(true);
            		return;
            		}
            	
            	
            	o_License.setProgramName ("<html><center>liveShow<br>Software</center></html>");            	
            	o_License.setProgramCopyRight ("copyright by © Example Author");            	
            	o_License.setProgramIcon (new ImageIcon (getClass().getResource("/LannoZa/LiveShowIconRGB_Back_Round_64.png")));            	
            	o_License.setProgramHomePage ("www.software-vendor.example");
            	o_License.setLicenseFile (new File (System.getProperty("user.home") + File.separator + "license.lic"));
            	
            	// Sets the flags that the dialog shown at the end reads.
            	o_License.checkLicense();
            	
            	
            	
            	
            	
            	// LICENSEUNLOCK TEST
            	
            	String stringLicenseUnlock;
            	// Prints the unlock code for the licence string given as the second argument;
            	// without arguments this line is never reached.
            	stringLicenseUnlock = o_License.calculateLicenseUnlockString (stringLicenseString);            	
            	System.out.println (stringLicenseString + " -> Unlock: " + stringLicenseUnlock);
            	System.out.println ();
            	System.out.println ();
            	
            	
            	// Computes this machine's own licence string and prints its parts, its check
            	// result and the round trip through the unlock code.
            	stringLicenseString = o_License.getLicenseStringCalculated();
            	stringLicenseUnlock = o_License.calculateLicenseUnlockString(stringLicenseString);
            	
            	System.out.println ("LicenseString complete: " + stringLicenseString);             
            	System.out.println ("LicensePart: " + o_License.getLicensePart(stringLicenseString));
            	System.out.println ("HashCodePart: " + o_License.getHasCodePart(stringLicenseString));
            	System.out.println ();
            	System.out.println ("HASHCODE VALID: " + o_License.checkHashCode(stringLicenseString));
            	System.out.println ();
            	System.out.println ("LicenseStringUnlock: " + stringLicenseUnlock);
            	System.out.println ("LicenseString from LicenseUnlockString: " + o_License.getLicensePartFromUnlock(stringLicenseUnlock));
            	System.out.println();
            	
            	
            	
            	// Licensed runs auto-close after 2 s, demo runs after 6 s, and an expired demo
            	// stays open.
            	o_License.showLicenseDialog(2000, 6000);
            	
            	if (! o_License.getLicenseOK())
            		{
            		System.out.println ("LICENSE NOT OK -> Should exit the program");
            		}
            	
            	
            	return;
            	}
            	
                        		        
        });
    	}
    
    
	


	}
