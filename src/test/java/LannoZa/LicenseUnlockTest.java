/*
 * Tests the LicenseUnlock dialog, which turns a program code into an unlock code once a login
 * succeeds. The dialog is built directly, with a null owner, and is never shown; its fields and
 * buttons are found by walking its components. Unlock is enabled only after a right login, and a
 * later wrong login disables it again. This machine's code, entered with spaces, yields a
 * 20-character unlock code that License accepts, while a shortened code yields "---".
 */
package LannoZa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import MideTec.License;
import MideTec.LicenseTestSupport;

import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

public class LicenseUnlockTest extends LicenseTestSupport
{
    @Test
    public void loginThenProgramCodeGivesUnlockCode() throws Exception
    {
        License o_License = new License();
        o_License.setLicenseFile(licenseFile());
        String stringCode = o_License.getLicenseStringCalculated();
        LicenseUnlock o_Dialog = new LicenseUnlock(null, true, o_License);
        List<JTextField> o_Fields = components(o_Dialog, JTextField.class);
        // JPasswordField is a JTextField, so it is removed from the list. That leaves indices 0, 1
        // and 2 as user name, program code and unlock output.
        o_Fields.removeIf(o_Field -> o_Field instanceof JPasswordField);
        JPasswordField o_Password = components(o_Dialog, JPasswordField.class).get(0);
        boolean[] boolEnabled = new boolean[1];
        String[] stringUnlock = new String[2];

        onEdt(() ->
        {
            o_Fields.get(0).setText("admin");
            o_Password.setText("wrong");
            button(o_Dialog, "Login").doClick();
            // This is read after the wrong password, so Unlock must still be disabled.
            boolEnabled[0] = button(o_Dialog, "Unlock").isEnabled();

            o_Password.setText("PASSWORD_PLACEHOLDER");
            button(o_Dialog, "Login").doClick();
            // "(.{4})" adds a space after every group of four, including the last one. The dialog
            // therefore has to ignore inner and trailing spaces.
            o_Fields.get(1).setText(stringCode.replaceAll("(.{4})", "$1 "));
            button(o_Dialog, "Unlock").doClick();
            stringUnlock[0] = o_Fields.get(2).getText();

            // Dropping two characters leaves 14 of the 16, which the dialog answers with "---".
            o_Fields.get(1).setText(stringCode.substring(2));
            button(o_Dialog, "Unlock").doClick();
            stringUnlock[1] = o_Fields.get(2).getText();
        });

        assertFalse(boolEnabled[0]);
        assertEquals(20, stringUnlock[0].length());
        assertTrue(o_License.checkLicenseUnlockString(stringUnlock[0]));
        assertEquals("---", stringUnlock[1]);
    }

    @Test
    public void wrongLoginAfterRightOneDisablesUnlock() throws Exception
    {
        LicenseUnlock o_Dialog = new LicenseUnlock(null, true, new License());
        List<JTextField> o_Fields = components(o_Dialog, JTextField.class);
        boolean[] boolEnabled = new boolean[2];

        onEdt(() ->
        {
            o_Fields.get(0).setText("admin");
            components(o_Dialog, JPasswordField.class).get(0).setText("PASSWORD_PLACEHOLDER");
            button(o_Dialog, "Login").doClick();
            boolEnabled[0] = button(o_Dialog, "Unlock").isEnabled();
            // Only the case of the first letter changes, and the assertion shows the login name is
            // compared case-sensitively.
            o_Fields.get(0).setText("Admin");
            button(o_Dialog, "Login").doClick();
            boolEnabled[1] = button(o_Dialog, "Unlock").isEnabled();
        });

        assertTrue(boolEnabled[0]);
        assertFalse(boolEnabled[1]);
    }
}
