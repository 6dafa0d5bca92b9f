/*
 * Shows the header and content text of a License, plus a button that passes an unlock request to
 * the license. The owning dialog hands the license over through setLicense. setLicense always
 * repeats refreshContent, even for the same object. Until then the labels show dashes, because the
 * constructor refreshes with no license.
 */
package LannoZa;

import MideTec.License;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JPanel_LicenseContent extends JPanel
{
    private License m_License;
    
    /**
     * Creates an empty JPanel_LicenseContent
     */
    public JPanel_LicenseContent()
    {
        initComponents();
        initComponentsFurther();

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

        jLabel_LicenseHeader = new JLabel();
        jLabel_LicenseContent = new JLabel();
        jButton_License = new JButton();

        setBackground(Color.darkGray);
        setLayout(new GridBagLayout());

        jLabel_LicenseHeader.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
        jLabel_LicenseHeader.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_LicenseHeader.setText("jLabel1");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // Header and content span the full width; only the content label has vertical weight, so
        // it takes any spare height.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jLabel_LicenseHeader, gridBagConstraints);

        jLabel_LicenseContent.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        jLabel_LicenseContent.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_LicenseContent.setText("jLabel1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jLabel_LicenseContent, gridBagConstraints);

        jButton_License.setFont(new Font("Tahoma", Font.PLAIN, 18)); // NOI18N
        jButton_License.setText("  license  ");
        jButton_License.setToolTipText("");
        jButton_License.setActionCommand(" license ");
        jButton_License.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton_License.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton_LicenseActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        add(jButton_License, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void initComponentsFurther()
    {
        // Replaces the designer caption with the License text constant, padded by two spaces on
        // each side.
        jButton_License.setText("  " + License.LICENSE_BUTTON_LICENSE + "  ");
    }
    
    private void jButton_LicenseActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_jButton_LicenseActionPerformed
        // Without a license the click is ignored; otherwise the request goes to the license's
        // showLicenseDialogUnlock.
        if(m_License == null)
            return;
        m_License.showLicenseDialogUnlock();
    }//GEN-LAST:event_jButton_LicenseActionPerformed

    public void refreshContent()
    {
        // Returning here leaves the button with whatever visibility it already had, which is
        // visible right after construction.
        if(m_License == null)
        {
            jLabel_LicenseHeader.setText("-");
            jLabel_LicenseContent.setText("-");
            return;
        }
        // Button visibility changes only for a license that reports OK: shown for a demo, hidden
        // for a full license. A license that is not OK keeps the button's previous visibility.
        if(m_License.getLicenseOK())
        {
            if(m_License.getLicenseIsDemo())
                jButton_License.setVisible(true);
            else
                jButton_License.setVisible(false);
        }
        // Both texts come from the license in every non-null case, whatever its state.
        jLabel_LicenseHeader.setText(m_License.getLicenseHeader());
        jLabel_LicenseContent.setText(m_License.getLicenseContent());

    }
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton_License;
    private JLabel jLabel_LicenseContent;
    private JLabel jLabel_LicenseHeader;
    // End of variables declaration//GEN-END:variables
}
