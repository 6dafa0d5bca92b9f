/*
 * Lets the user unlock a License. It shows the license header, the calculated license string split
 * into groups of four in a read-only field, and help texts taken from License constants. Below
 * them are an input for the unlock code and OK and Cancel buttons. OK asks the license to check
 * the typed code and colours the input green or red, and any key press in the input restores the
 * normal colour. A successful check, and Cancel on a license that is already OK, both call
 * showLicenseDialog(2000, 6000); Cancel on a license that is not OK closes the dialog through the
 * license.
 */
package LannoZa;

import MideTec.License;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class JPanel_LicenseUnlock extends JPanel
{
    /**
     * License being unlocked. While it is null, every button does nothing and the fields show
     * dashes.
     */
    private License m_License;
    
    /**
     * Creates an empty JPanel_LicenseUnlock
     * 
     * @param p_JDialog_License
     */
    public JPanel_LicenseUnlock(JDialog_License p_JDialog_License)
    {
        initComponents();
        initComponentsFurther();

        // Refreshing before any license is set shows dashes until setLicense is called, which
        // always refreshes again.
        refreshContent();
    }

    public void setLicense(License p_License)
    {
        m_License = p_License;
        
        refreshContent();
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings(
    {
        "unchecked", "Convert2Diamond"
    })
    private void initComponents()
    {    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents

        jTextField_UnlockString = new JTextField();
        jButton_OK = new JButton();
        jButton_Cancel = new JButton();
        jLabel_UnlockString = new JLabel();
        jLabel_UnlockHelp = new JLabel();
        jLabel_LicenseHeader = new JLabel();
        jTextField_LicenseString = new JTextField();

        setBackground(Color.darkGray);
        setMinimumSize(new Dimension(370, 370));
        setPreferredSize(new Dimension(370, 370));
        // Rows from top: header, help text, license string, prompt, input field, then OK on the
        // left and Cancel on the right in row 5. Only the help label has vertical weight, so it
        // absorbs spare height.
        setLayout(new GridBagLayout());

        jTextField_UnlockString.setFont(new Font("Tahoma", Font.BOLD, 20)); // NOI18N
        jTextField_UnlockString.setHorizontalAlignment(JTextField.CENTER);
        jTextField_UnlockString.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent evt)
            {
                jTextField_UnlockStringKeyPressed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        add(jTextField_UnlockString, gridBagConstraints);

        jButton_OK.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jButton_OK.setText("OK");
        // Both buttons are held at 150x23 pixels, as minimum and preferred size.
        jButton_OK.setMinimumSize(new Dimension(150, 23));
        jButton_OK.setPreferredSize(new Dimension(150, 23));
        jButton_OK.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton_OKActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        add(jButton_OK, gridBagConstraints);

        jButton_Cancel.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jButton_Cancel.setText("Cancel");
        jButton_Cancel.setToolTipText("");
        jButton_Cancel.setMinimumSize(new Dimension(150, 23));
        jButton_Cancel.setPreferredSize(new Dimension(150, 23));
        jButton_Cancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton_CancelActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        add(jButton_Cancel, gridBagConstraints);

        jLabel_UnlockString.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jLabel_UnlockString.setText("Enter Unlock Code");
        jLabel_UnlockString.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        add(jLabel_UnlockString, gridBagConstraints);

        jLabel_UnlockHelp.setFont(new Font("Tahoma", Font.PLAIN, 14)); // NOI18N
        jLabel_UnlockHelp.setText("Help_1");
        jLabel_UnlockHelp.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        add(jLabel_UnlockHelp, gridBagConstraints);

        jLabel_LicenseHeader.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        jLabel_LicenseHeader.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_LicenseHeader.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jLabel_LicenseHeader, gridBagConstraints);

        jTextField_LicenseString.setFont(new Font("Tahoma", Font.BOLD, 20)); // NOI18N
        jTextField_LicenseString.setHorizontalAlignment(JTextField.CENTER);
        jTextField_LicenseString.setText("LicenseString");
        jTextField_LicenseString.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jTextField_LicenseString, gridBagConstraints);
        jTextField_LicenseString.getAccessibleContext().setAccessibleName("");
    }// </editor-fold>//GEN-END:initComponents

    private void initComponentsFurther()
    {
        jLabel_UnlockHelp.setText(License.LICENSE_UNLOCK_HELP_1);
        jLabel_UnlockString.setText(License.LICENSE_UNLOCK_HELP_2);
        // Read-only, so the computed string can be selected and copied but not changed by typing.
        jTextField_LicenseString.setEditable(false);
    }
    
    private void jButton_OKActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_jButton_OKActionPerformed
        if(m_License == null)
            return;
        
        // The text goes to the check exactly as typed, with any spaces; nothing is trimmed or
        // regrouped here.
        String stringUnlock = jTextField_UnlockString.getText();
        
        // Green marks an accepted code just before the license dialog is shown again. Red marks a
        // rejection and stays until the next key press in the field.
        if(m_License.checkLicenseUnlockString(stringUnlock))
        {
            jTextField_UnlockString.setForeground(Color.GREEN);
            m_License.showLicenseDialog(2000, 6000);
        }
        else
            jTextField_UnlockString.setForeground(Color.RED);

    }//GEN-LAST:event_jButton_OKActionPerformed

    private void jTextField_UnlockStringKeyPressed(KeyEvent evt)
    {//GEN-FIRST:event_jTextField_UnlockStringKeyPressed
        // Runs on every key press, including arrows and modifiers, so the green or red verdict
        // disappears as soon as the user touches the field.
        jTextField_UnlockString.setForeground(UIManager.getColor("TextField.foreground"));
    }//GEN-LAST:event_jTextField_UnlockStringKeyPressed

    private void jButton_CancelActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_jButton_CancelActionPerformed
        // Three cases: an OK license returns to the license dialog with the same arguments as a
        // successful unlock, a license that is not OK is closed through closeLicenseDialog, and no
        // license does nothing.
        if(    (m_License != null) 
            && m_License.getLicenseOK())
            m_License.showLicenseDialog(2000, 6000);
        else if(m_License != null)
            m_License.closeLicenseDialog();
    }//GEN-LAST:event_jButton_CancelActionPerformed
    
    public void refreshContent()
    {
        if(m_License == null)
        {
            jLabel_LicenseHeader.setText("-");
            jTextField_LicenseString.setText("-");
            return;
        }
        
        // The header is set before the string is checked, so it still shows when the string falls
        // back to a dash.
        jLabel_LicenseHeader.setText(m_License.getLicenseHeader());
        
        String stringLicense = m_License.getLicenseStringCalculated();
 
        if(stringLicense == null)
        {
            jTextField_LicenseString.setText("-");
            return;
        }

        
        
        // Insert a space before every group of four characters
        StringBuffer o_StringBuffer = new StringBuffer();
  
        // Index i gets a space in front when i is a multiple of 4 (the division check) and is not
        // the last index. For ABCDEFGHIJ that is i = 0, 4 and 8, giving " ABCD EFGH IJ" with a
        // leading space. For ABCDEFGHI, i = 8 is the last index, giving " ABCD EFGHI". A
        // one-character string gets no space, and an empty string stays empty.
        for(int intChar = 0;
                intChar < stringLicense.length();
                intChar ++)
        {
            if (    ((int)(intChar / 4.0)) == (intChar / 4.0)
                 && intChar < stringLicense.length() - 1 )
            {
                o_StringBuffer.append(" ");
            }
            
            o_StringBuffer.append(stringLicense.charAt(intChar));
        }
        
        jTextField_LicenseString.setText(o_StringBuffer.toString());
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton_Cancel;
    private JButton jButton_OK;
    private JLabel jLabel_LicenseHeader;
    private JLabel jLabel_UnlockHelp;
    private JLabel jLabel_UnlockString;
    private JTextField jTextField_LicenseString;
    private JTextField jTextField_UnlockString;
    // End of variables declaration//GEN-END:variables
}
