package MideTec;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Points user.home at a new temporary folder before each test and disposes every window after it.
 */
public abstract class LicenseTestSupport
{
    @TempDir
    protected Path m_Home;

    @BeforeEach
    public void pointUserHome()
    {
        System.setProperty("user.home", m_Home.toString());
    }

    @AfterEach
    public void disposeWindows() throws Exception
    {
        onEdt(() ->
        {
            for (Window o_Window : Window.getWindows())
                o_Window.dispose();
        });
    }

    protected File licenseFile()
    {
        return new File(m_Home.toFile(), "license.lic");
    }

    protected File startFile()
    {
        return new File(m_Home.toFile(), ".profilelsl/profile.dat");
    }

    /** A License whose code is made from other MAC addresses than this machine's. */
    protected static License otherMachineLicense()
    {
        return new License()
        {
            @Override
            public String getMacAddress(int p_Index)
            {
                return "AA-BB-CC-DD-EE-F" + p_Index;
            }
        };
    }

    /** Writes the start file in the module's format with the given start count and last start day. */
    protected void writeStartFile(int p_StartsCount, Calendar p_LastStart) throws Exception
    {
        startFile().getParentFile().mkdirs();
        try (ObjectOutputStream o_Stream = new ObjectOutputStream(new FileOutputStream(startFile())))
        {
            o_Stream.writeInt(License.SOFTWAREVERSION);
            o_Stream.writeInt(p_StartsCount);
            for (int intTimes = 0; intTimes < 2; intTimes++)
            {
                o_Stream.writeInt(p_LastStart.get(Calendar.YEAR));
                o_Stream.writeInt(p_LastStart.get(Calendar.MONTH));
                o_Stream.writeInt(p_LastStart.get(Calendar.DAY_OF_MONTH));
            }
        }
    }

    protected static Calendar yesterday()
    {
        Calendar o_Calendar = Calendar.getInstance();
        o_Calendar.add(Calendar.DAY_OF_MONTH, -1);
        return o_Calendar;
    }

    protected static void onEdt(Runnable p_Runnable) throws Exception
    {
        SwingUtilities.invokeAndWait(p_Runnable);
    }

    protected static boolean waitFor(BooleanSupplier p_Condition, long p_MilliSeconds) throws InterruptedException
    {
        long longEnd = System.currentTimeMillis() + p_MilliSeconds;
        while (! p_Condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > longEnd)
                return false;
            Thread.sleep(50);
        }
        return true;
    }

    /** The first showing window of the given class, or null. */
    protected static <T extends Window> T showingWindow(Class<T> p_Class)
    {
        for (Window o_Window : Window.getWindows())
            if (p_Class.isInstance(o_Window) && o_Window.isShowing())
                return p_Class.cast(o_Window);
        return null;
    }

    /** All components of the given class below p_Container, in the order they were added. */
    protected static <T extends Component> List<T> components(Container p_Container, Class<T> p_Class)
    {
        List<T> o_Found = new ArrayList<T>();
        for (Component o_Component : p_Container.getComponents())
        {
            if (p_Class.isInstance(o_Component))
                o_Found.add(p_Class.cast(o_Component));
            if (o_Component instanceof Container)
                o_Found.addAll(components((Container) o_Component, p_Class));
        }
        return o_Found;
    }

    /** The button below p_Container whose trimmed text is p_Text, or null. */
    protected static JButton button(Container p_Container, String p_Text)
    {
        for (JButton o_Button : components(p_Container, JButton.class))
            if (o_Button.getText().trim().equals(p_Text))
                return o_Button;
        return null;
    }
}
