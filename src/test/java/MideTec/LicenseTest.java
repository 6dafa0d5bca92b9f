/*
 * Tests License itself: the main entry point's printout, demo start counting, reading and writing
 * the license file, the machine code and unlock-code rules, and the split of network interfaces
 * into loopback and hardware. Because user.home is a new temporary folder for each test, the
 * license file and the start file begin absent.
 */
package MideTec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import LannoZa.JDialog_License;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

public class LicenseTest extends LicenseTestSupport
{
    // ****************
    // STARTS, CHECK AND MACHINE CODE
    // ****************

    @Test
    public void mainWithPasswordPrintsUnlockAndSelfTest() throws Exception
    {
        String stringCode = new License().getLicenseStringCalculated();
        ByteArrayOutputStream o_Output = new ByteArrayOutputStream();
        PrintStream o_Out = System.out;
        // System.out is swapped for a buffer to capture what main prints, and the finally block
        // restores it even if the wait fails. The output is read only after main's dialog has
        // appeared.
        System.setOut(new PrintStream(o_Output, true));
        try
        {
            License.main(new String[] {"PLACEHOLDER_PASSWORD", stringCode});
            assertTrue(waitFor(() -> showingWindow(JDialog_License.class) != null, 10000));
        }
        finally
        {
            System.setOut(o_Out);
        }
        String stringOutput = o_Output.toString();
        // A fresh License gives the same unlock code, so the code depends only on the program
        // code.
        String stringUnlock = new License().calculateLicenseUnlockString(stringCode);
        assertTrue(stringOutput.contains(stringCode + " -> Unlock: " + stringUnlock), stringOutput);
        assertTrue(stringOutput.contains("HASHCODE VALID: true"), stringOutput);
    }

    @Test
    public void startWithoutLicenseFileIsDemo() throws Exception
    {
        License o_License = new License();
        o_License.setLicenseFile(licenseFile());

        assertTrue(o_License.checkLicense());
        assertTrue(o_License.getLicenseIsDemo());
        assertEquals(License.LICENSE_HEADER_DEMO, o_License.getLicenseHeader());
        // The first start leaves 14 days. The counts here fit days left = 15 minus starts: one
        // start gives 14, two give 13, and fifteen end the demo.
        assertTrue(o_License.getLicenseContent().contains("Start Days left:<br>14"), o_License.getLicenseContent());
        assertTrue(startFile().exists());
    }

    @Test
    public void licenseFileOfThisMachineIsLicensed() throws Exception
    {
        // A plain check creates the start file first, so the test can see that licensing removes
        // it.
        new License().checkLicense(licenseFile());
        assertTrue(startFile().exists());
        License o_License = new License();
        // The code matches this machine, so the user name in the file doesn't matter.
        License.writeLicenseFile(licenseFile(), o_License.getLicenseStringCalculated(), "someone-else");

        assertTrue(o_License.checkLicense(licenseFile()));
        assertFalse(o_License.getLicenseIsDemo());
        assertEquals(License.LICENSE_HRADER_LICENSED, o_License.getLicenseHeader());
        assertFalse(startFile().exists());
    }

    @Test
    public void machineCodeIsStableAndBoundToThisMachine()
    {
        License o_License = new License();
        String stringCode = o_License.getLicenseStringCalculated();
        String stringOtherCode = otherMachineLicense().getLicenseStringCalculated();

        // The code is 16 characters long, and separate instances compute the same value.
        assertEquals(16, stringCode.length());
        assertEquals(stringCode, new License().getLicenseStringCalculated());
        assertTrue(o_License.checkLicenseString(stringCode));
        assertNotEquals(stringCode, stringOtherCode);
        assertFalse(o_License.checkLicenseString(stringOtherCode));
    }

    @Test
    public void loopbackInterfaceIsLoopbackAndNotHardware()
    {
        // This has to run before the getters fill their lists. The test expects an interface named
        // lo on this machine.
        MacNetworkInterfaces.checkNetworkInterfaces();

        assertTrue(MacNetworkInterfaces.getNetworkInterfaceWrappers_LoopBack().stream().anyMatch(o_Wrapper -> "lo".equals(o_Wrapper.getName())));
        for (MacNetworkInterfaces.NetworkInterfaceWrapper o_Wrapper : MacNetworkInterfaces.getNetworkInterfaceWrappers_Hardware())
            assertNotEquals("lo", o_Wrapper.getName());
    }

    // ****************
    // DEMO COUNT, LICENSE FILE AND UNLOCK CODE
    // ****************

    @Test
    public void startCountGrowsOncePerDay() throws Exception
    {
        new License().checkLicense(licenseFile());
        License o_SameDay = new License();
        o_SameDay.checkLicense(licenseFile());
        // A second check on the same day does not count another start.
        assertTrue(o_SameDay.getLicenseContent().contains("<br>14"), o_SameDay.getLicenseContent());

        // One start dated yesterday means this check counts the second start.
        writeStartFile(1, yesterday());
        License o_NextDay = new License();
        assertTrue(o_NextDay.checkLicense(licenseFile()));
        assertTrue(o_NextDay.getLicenseContent().contains("<br>13"), o_NextDay.getLicenseContent());
    }

    @Test
    public void demoEndsAfterFifteenStarts() throws Exception
    {
        writeStartFile(15, yesterday());
        License o_License = new License();

        // checkLicense returns false and the header switches to the finished text.
        assertFalse(o_License.checkLicense(licenseFile()));
        assertFalse(o_License.getLicenseOK());
        assertEquals(License.LICENSE_HEADER_DEMO_FINISHED, o_License.getLicenseHeader());
    }

    @Test
    public void licenseFileOfOtherMachineCountsOnlyForThisUser() throws Exception
    {
        // A license file with another machine's code licenses only when its user name equals the
        // current user.name. Otherwise checkLicense still returns true but stays in demo.
        String stringOtherCode = otherMachineLicense().getLicenseStringCalculated();

        License.writeLicenseFile(licenseFile(), stringOtherCode, System.getProperty("user.name"));
        License o_SameUser = new License();
        assertTrue(o_SameUser.checkLicense(licenseFile()));
        assertFalse(o_SameUser.getLicenseIsDemo());

        License.writeLicenseFile(licenseFile(), stringOtherCode, "someone-else");
        License o_OtherUser = new License();
        assertTrue(o_OtherUser.checkLicense(licenseFile()));
        assertTrue(o_OtherUser.getLicenseIsDemo());
    }

    @Test
    public void damagedLicenseFileIsNotRead() throws Exception
    {
        // Three arbitrary bytes make readLicenseFile return false, not throw.
        Files.write(licenseFile().toPath(), new byte[] {1, 2, 3});

        assertFalse(new License().readLicenseFile(licenseFile()));
    }

    @Test
    public void unlockCodeNeedsFullNonZeroCode()
    {
        License o_License = new License();
        String stringCode = o_License.getLicenseStringCalculated();

        assertEquals(20, o_License.calculateLicenseUnlockString(stringCode).length());
        // A code one character short gives null.
        assertNull(o_License.calculateLicenseUnlockString(stringCode.substring(1)));
        // Ten leading zeros give null even with the rest of the real code.
        assertNull(o_License.calculateLicenseUnlockString("0000000000" + stringCode.substring(10)));
    }
}
