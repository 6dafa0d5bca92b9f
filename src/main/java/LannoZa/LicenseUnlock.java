/*
 * Shows an AWT dialog where a user first logs in with a fixed name and password, then enters a
 * code shown by a program and gets back the unlock code that the supplied License object computes
 * from it. The constructor builds the layout and disables the code and unlock controls before it
 * stores the License. Login sets m_LoginOk and switches those controls on or off together. Unlock
 * reads m_LoginOk and m_License, strips spaces from the program code, passes it to
 * calculateLicenseUnlockString and writes the result or a dash marker into the unlock field.
 * Closing the window hides and disposes the dialog.
 */
package LannoZa;

import MideTec.License;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Dialog, um den Freischaltcode für eine bestimmte Lizenz zu erzeugen
 * @see MideTec.License
 */
public class LicenseUnlock extends Dialog {
    // Eingebundene Lizenz-Klasse für Funktionsaufrufe
    private License m_License;    
    // Anmeldestatus
    private boolean m_LoginOk;

    /** Konstruktor.
     * @param parent Objekt des Parent-Fensters
     * @param modal Modaler Dialog
     * @param p_License Objekt, welches die erzeugte Lizensierungszeichekette hält
     */
    public LicenseUnlock(Frame parent, boolean modal, License p_License) {
        super(parent, modal);
        // Order matters: initComponentsFurther works on the widgets that initComponents creates,
        // so it must come after it.
        initMembers();
        initComponents();
        initComponentsFurther();
        // Assigned last because initMembers resets m_License to null, which would overwrite the
        // License if it were set before that call.
        m_License = p_License;
    }

    /** Instanzmember initialisieren */
    private void initMembers() {
        m_License = null;
        // Starting as false keeps the Unlock handler refusing to compute until a login succeeds.
        m_LoginOk = false;
    }

    /**
     * Initialisierung der Dialogoberfläche
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        JLabel_Name = new JLabel();
        JLabel_Password = new JLabel();
        jTextField_Name = new JTextField();
        JLabel_ProgramCode = new JLabel();
        jTextField_ProgramCode = new JTextField();
        jLabel_UnlockCode = new JLabel();
        jButton_Login = new JButton();
        jTextField_UnlockCode = new JTextField();
        jButton_Unlock = new JButton();
        jPasswordField_Password = new JPasswordField();

        // The preferred size is set explicitly, so the pack() at the end sizes the dialog to 350
        // by 300 rather than to the natural size of its content.
        setMinimumSize(new Dimension(350, 300));
        setPreferredSize(new Dimension(350, 300));

        setTitle("License");
        // An AWT Dialog does not close itself on the window's close button, so this listener
        // routes the close request to closeDialog.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        setLayout(new GridBagLayout());

        JLabel_Name.setFont(new Font("Tahoma", Font.PLAIN, 14));
        JLabel_Name.setText("Name:");
        // Column 0 holds right-aligned labels and column 1 holds fields stretched by weightx. Rows
        // 0 and 1 hold name and password, row 3 Login, row 4 the program code, row 6 Unlock and
        // row 7 the unlock code. Rows 2 and 5 hold nothing, so GridBagLayout gives them no height.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(JLabel_Name, gridBagConstraints);

        JLabel_Password.setFont(new Font("Tahoma", Font.PLAIN, 14));
        JLabel_Password.setText("Password");
        JLabel_Password.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(JLabel_Password, gridBagConstraints);

        jTextField_Name.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jTextField_Name.setToolTipText("");
        // The focus chain runs name, password, Login, program code, Unlock, unlock code, following
        // the order of the workflow rather than the order the components were added.
        jTextField_Name.setNextFocusableComponent(jPasswordField_Password);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jTextField_Name, gridBagConstraints);

        JLabel_ProgramCode.setFont(new Font("Tahoma", Font.PLAIN, 14));
        JLabel_ProgramCode.setText("Code from Program:");
        JLabel_ProgramCode.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(JLabel_ProgramCode, gridBagConstraints);

        jTextField_ProgramCode.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jTextField_ProgramCode.setToolTipText("");
        jTextField_ProgramCode.setNextFocusableComponent(jButton_Unlock);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jTextField_ProgramCode, gridBagConstraints);

        jLabel_UnlockCode.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jLabel_UnlockCode.setText("Unlock-Code:");
        jLabel_UnlockCode.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jLabel_UnlockCode, gridBagConstraints);

        jButton_Login.setText("Login");
        jButton_Login.setToolTipText("");
        jButton_Login.setName("");
        jButton_Login.setNextFocusableComponent(jTextField_ProgramCode);
        jButton_Login.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton_LoginActionPerformed(evt);
            }
        });
        // gridwidth 2 with no fill centres the button across both columns at its natural width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        add(jButton_Login, gridBagConstraints);

        jTextField_UnlockCode.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jTextField_UnlockCode.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jTextField_UnlockCode, gridBagConstraints);

        jButton_Unlock.setText("Unlock");
        jButton_Unlock.setToolTipText("");
        jButton_Unlock.setNextFocusableComponent(jTextField_UnlockCode);
        jButton_Unlock.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton_UnlockActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        add(jButton_Unlock, gridBagConstraints);

        jPasswordField_Password.setFont(new Font("Tahoma", Font.PLAIN, 14));
        jPasswordField_Password.setToolTipText("");
        jPasswordField_Password.setNextFocusableComponent(jButton_Login);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jPasswordField_Password, gridBagConstraints);

        pack();
    }

    /**
     * Weitere Initialisierung der Dialogoberfläche
     */
    private void initComponentsFurther() {
        // Together with the disabling below, this sets the same locked state that a failed login
        // restores.
        jTextField_ProgramCode.setText("");
        jTextField_UnlockCode.setText("");
        
        JLabel_ProgramCode.setEnabled(false);
        jTextField_ProgramCode.setEnabled(false);
        jLabel_UnlockCode.setEnabled(false);
        jTextField_UnlockCode.setEnabled(false);
        jButton_Unlock.setEnabled(false);        
    }
    
    /**
     * Dialog Schliesst sich selbst
     * @param evt 
     */
    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    /**
     * Aktion wenn der Login-Button nebenstehend gedrückt wurde
     * @param evt 
     */
    private void jButton_LoginActionPerformed(ActionEvent evt) {
        // The flag starts true, and each check that does not match clears it, so both name and
        // password must match exactly. Neither input is trimmed and the comparison is
        // case-sensitive, so a name of " admin" with a leading space fails.
        m_LoginOk = true;
        // Zugangsdaten prüfen
        if(!"admin".equals(jTextField_Name.getText()))
            m_LoginOk = false;
        // getPassword returns a char array; String.valueOf turns it into a String so equals can
        // compare it with the fixed text.
        if(!"PASSWORD_PLACEHOLDER".equals(String.valueOf(jPasswordField_Password.getPassword())))
            m_LoginOk = false;
        
        // Bei erfolgreichem Login Eingabefelder aktivieren
        if(m_LoginOk) {
            // The whole code and unlock group is switched together, so the Unlock button is never
            // usable while its input field is disabled.
            JLabel_ProgramCode.setEnabled(true);
            jTextField_ProgramCode.setEnabled(true);
            jLabel_UnlockCode.setEnabled(true);
            jTextField_UnlockCode.setEnabled(true);
            jButton_Unlock.setEnabled(true);
        }
        // Bei nicht erfolgreichem Login Eingabefelder deaktivieren
        else {
            // Running this branch on every failed attempt means a wrong second login locks the
            // controls again, even after an earlier success.
            JLabel_ProgramCode.setEnabled(false);
            jTextField_ProgramCode.setEnabled(false);
            jLabel_UnlockCode.setEnabled(false);
            jTextField_UnlockCode.setEnabled(false);
            jButton_Unlock.setEnabled(false);            
        }        
    }

    /**
     * Aktion wenn der Unlock-Button nebenstehend gedrückt wurde
     * @param evt 
     */
    private void jButton_UnlockActionPerformed(ActionEvent evt) {
        // Grundvoraussetzungen nicht gegeben. Niemals auftreten sollten.
        if(m_License == null || !m_LoginOk) {
            // A single dash marks a refused call (no License given, or no successful login). It is
            // kept distinct from the three dashes that mark a failed calculation. The button is
            // normally disabled in this state, so this is only a guard.
            jTextField_UnlockCode.setText("-");
            return;
        }

        // Erhalte die Lizensierungszeichenfolge aus Eingabefeld
        String stringLicenseString = jTextField_ProgramCode.getText().trim();
        // Entferne Leerzeichen
        stringLicenseString = stringLicenseString.replace(" ", "");
        // A null result means the License could not compute an unlock code for this input.
        String stringLicenseUnlock = m_License.calculateLicenseUnlockString(stringLicenseString);
        // Setze berechnete Lizensierungszeichenfolge in das Ausgabefeld
        //Fehler bei Berechnung
        if(stringLicenseUnlock == null) {
            // Three dashes overwrite any earlier result, so a stale unlock code never stays next
            // to new input.
            jTextField_UnlockCode.setText("---");
        }
        // Erfolg
        else {
            // The result is shown in an ordinary text field, and nothing in this class makes it
            // read-only, so the user can select and copy it.
            jTextField_UnlockCode.setText(stringLicenseUnlock);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel JLabel_Name;
    /**
     * The widget fields are assigned only in initComponents; any use before that call would hit
     * null.
     */
    private JLabel JLabel_Password;
    private JLabel JLabel_ProgramCode;
    private JButton jButton_Login;
    private JButton jButton_Unlock;
    private JLabel jLabel_UnlockCode;
    /**
     * This field's content is read only in the Login handler, where it is compared as a String.
     */
    private JPasswordField jPasswordField_Password;
    private JTextField jTextField_Name;
    private JTextField jTextField_ProgramCode;
    /**
     * This field holds the output of the Unlock handler: the computed code, "-" or "---".
     */
    private JTextField jTextField_UnlockCode;
    // End of variables declaration//GEN-END:variables
}
