/*
 * Drives the license dialog through the real event queue and checks its three flows. A demo dialog
 * shows the program name, the content panel and the license button, then closes by itself. On the
 * unlock panel, a code made for another machine turns the field red and leaves the demo in place,
 * while this machine's code turns it green, writes the license file and licenses the program. A
 * finished demo opens straight on the unlock panel, and Cancel closes it. Every test first checks
 * a License against the temporary home with demoLicense, then opens the dialog with show.
 */
package LannoZa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MideTec.License;
import MideTec.LicenseTestSupport;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

public class JDialog_LicenseTest extends LicenseTestSupport
{
    /**
     * The dialog call is queued with invokeLater so the test thread stays free to poll. The window
     * must appear within 10 seconds or the assertion fails the test. Tests that need the dialog to
     * stay open pass 60000 for both times.
     */
    private JDialog_License show(License p_License, int p_MilliSecondsOK, int p_MilliSecondsFALSE) throws Exception
    {
        EventQueue.invokeLater(() -> p_License.showLicenseDialog(p_MilliSecondsOK, p_MilliSecondsFALSE));
        assertTrue(waitFor(() -> showingWindow(JDialog_License.class) != null, 10000));
        return showingWindow(JDialog_License.class);
    }

    /**
     * With an empty temporary home there is no license file, so checkLicense leaves a demo and
     * creates the start file. It runs before show so the dialog opens on an already checked state.
     */
    private License demoLicense()
    {
        License o_License = new License();
        o_License.setLicenseFile(licenseFile());
        o_License.checkLicense();
        return o_License;
    }

    @Test
    public void demoDialogShowsLicenseButtonAndClosesItself() throws Exception
    {
        License o_License = demoLicense();
        o_License.setProgramName("Program");
        JDialog_License o_Dialog = show(o_License, 60000, 1500);

        // The label must carry the name set just above.
        assertTrue(components(o_Dialog, JLabel.class).stream().anyMatch(o_Label -> "Program".equals(o_Label.getText())));
        assertTrue(components(o_Dialog, JPanel_LicenseContent.class).get(0).isVisible());
        assertTrue(button(o_Dialog, License.LICENSE_BUTTON_LICENSE.trim()).isVisible());
        // Nothing is clicked, so the dialog has to close on its own timer.
        assertTrue(waitFor(() -> ! o_Dialog.isShowing(), 10000));
    }

    @Test
    public void unlockPanelTakesOnlyThisMachinesUnlockCode() throws Exception
    {
        License o_License = demoLicense();
        String stringCode = o_License.getLicenseStringCalculated();
        // The wrong unlock code is built from a code of fake MAC addresses, so it belongs to
        // another machine.
        String stringWrongUnlock = o_License.calculateLicenseUnlockString(otherMachineLicense().getLicenseStringCalculated());
        String stringRightUnlock = o_License.calculateLicenseUnlockString(stringCode);
        JDialog_License o_Dialog = show(o_License, 60000, 60000);
        JPanel_LicenseUnlock o_Panel = components(o_Dialog, JPanel_LicenseUnlock.class).get(0);
        List<JTextField> o_Fields = components(o_Panel, JTextField.class);
        JTextField o_UnlockField = o_Fields.get(0);
        // These are arrays because the lambda can only write into effectively final holders; the
        // values are read on the EDT and asserted afterwards.
        Color[] o_Colors = new Color[2];
        boolean[] boolDemo = new boolean[1];

        onEdt(() -> button(o_Dialog, License.LICENSE_BUTTON_LICENSE.trim()).doClick());
        assertTrue(o_Panel.isVisible());
        // The regex adds a space after every group of four characters except the last, and a
        // leading space is prepended. For example, ABCDEFGHIJKLMNOP becomes " ABCD EFGH IJKL
        // MNOP".
        assertEquals(" " + stringCode.replaceAll("(.{4})(?!$)", "$1 "), o_Fields.get(1).getText());

        // Both attempts run in one EDT task so each colour is read right after its click. The demo
        // flag is read between them, which proves the wrong code licensed nothing.
        onEdt(() ->
        {
            o_UnlockField.setText(stringWrongUnlock);
            button(o_Panel, "OK").doClick();
            o_Colors[0] = o_UnlockField.getForeground();
            boolDemo[0] = o_License.getLicenseIsDemo();

            o_UnlockField.setText(stringRightUnlock);
            button(o_Panel, "OK").doClick();
            o_Colors[1] = o_UnlockField.getForeground();
        });

        assertEquals(Color.RED, o_Colors[0]);
        assertTrue(boolDemo[0]);
        assertEquals(Color.GREEN, o_Colors[1]);
        assertTrue(licenseFile().exists());
        assertTrue(o_License.getLicenseOK());
        assertFalse(o_License.getLicenseIsDemo());
    }

    @Test
    public void finishedDemoOpensOnUnlockPanelAndCancelCloses() throws Exception
    {
        // Fifteen starts with the last one yesterday make the next check a finished demo.
        writeStartFile(15, yesterday());
        License o_License = demoLicense();
        JDialog_License o_Dialog = show(o_License, 60000, 60000);
        JPanel_LicenseUnlock o_Panel = components(o_Dialog, JPanel_LicenseUnlock.class).get(0);

        assertTrue(o_Panel.isVisible());
        assertFalse(components(o_Dialog, JPanel_LicenseContent.class).get(0).isVisible());
        onEdt(() -> button(o_Panel, "Cancel").doClick());
        assertTrue(waitFor(() -> ! o_Dialog.isShowing(), 5000));
    }
}
