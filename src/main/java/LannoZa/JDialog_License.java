package LannoZa;

import MideTec.License;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JDialog_License extends JDialog
{
    /**
     * License being shown. Null means none, which refreshContent renders as dashes, and setLicense
     * compares it by reference.
     */
    private License m_License;
    private JPanel_LicenseContent m_JPanel_LicenseContent;
    private JPanel_LicenseUnlock m_JPanel_LicenseUnlock;

    private JDialog_License m_SelfReference;

    /**
     * Creates new form JDialog_License
     * 
     * @param parent
     * @param modal
     * @param p_License
     */
    public JDialog_License(Frame parent, boolean modal, License p_License)
    {
        super(parent, modal);
        
        // Must run before pack() in initComponents makes the dialog displayable, because a
        // displayable window can no longer change its decoration.
        super.setUndecorated(true);
        setIconImage(License.s_ImageIcon.getImage());
        
        m_SelfReference = this;
        
        // Order matters. m_License is cleared first so that setLicense below sees a change for any
        // non-null license. The labels and both panels must exist before setLicense calls
        // refreshContent. A null p_License returns early in setLicense and leaves the designer
        // texts in place.
        initMembers();
        initComponents();
        initComponentsFurther();
        setLicense(p_License);
    }

    private void initMembers()
    {
        m_License = null;
    }
    
    public void setLicense(License p_License)
    {
        // Passing the same License again does nothing, so after the state of the current license
        // changes, refreshContent has to be called directly.
        if (m_License == p_License)
            return;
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
        jLabel_ProgramName = new JLabel();
        jLabel_LicenseString = new JLabel();
        jLabel_CopyRight = new JLabel();
        jLabel_Homepage = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(Color.darkGray);
        // pack() below sizes the dialog to this 500x580 preferred size, which
        // initComponentsFurther also uses for centring.
        setMinimumSize(new Dimension(500, 500));
        setPreferredSize(new Dimension(500, 580));
        getContentPane().setLayout(new GridBagLayout());

        jLabel_ProgramName.setFont(new Font("Tahoma", Font.PLAIN, 24)); // NOI18N
        jLabel_ProgramName.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_ProgramName.setIcon(new ImageIcon(getClass().getResource("/LannoZa/LiveShow_Logo.png")));
        jLabel_ProgramName.setToolTipText("");
        // Row 0 holds only the program name, left-aligned in column 1 with half the horizontal
        // weight. Rows 1, 2 and 5 span both columns, row 3 is filled by the panels in
        // initComponentsFurther, and row 4 stays empty.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        getContentPane().add(jLabel_ProgramName, gridBagConstraints);

        jLabel_LicenseString.setFont(new Font("Tahoma", Font.BOLD, 14)); // NOI18N
        jLabel_LicenseString.setText("LicenseString");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jLabel_LicenseString, gridBagConstraints);

        jLabel_CopyRight.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel_CopyRight.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel_CopyRight.setText("copyright by \u00a9 Peter Sample");
        jLabel_CopyRight.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jLabel_CopyRight, gridBagConstraints);

        jLabel_Homepage.setFont(new Font("Tahoma", Font.BOLD, 12)); // NOI18N
        jLabel_Homepage.setText("homepage");
        jLabel_Homepage.setToolTipText("");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        getContentPane().add(jLabel_Homepage, gridBagConstraints);

        pack();
    }    // </editor-fold>//GEN-END:initComponents

    private void initComponentsFurther()
    {
        getContentPane().setBackground(Color.darkGray);
        
        GridBagConstraints o_GridBagConstraints;
        
        // One constraint object serves both panels. Both land in cell (0,3) across two columns and
        // take all spare space, so they overlap, and only their visibility decides which one is
        // seen.
        o_GridBagConstraints = new GridBagConstraints();
        o_GridBagConstraints.gridx = 0;
        o_GridBagConstraints.gridy = 3;
        o_GridBagConstraints.weightx = 1.0;
        o_GridBagConstraints.weighty = 1.0;
        o_GridBagConstraints.gridwidth = 2;
        
        m_JPanel_LicenseContent = new JPanel_LicenseContent();
        add(m_JPanel_LicenseContent, o_GridBagConstraints);
        
        m_JPanel_LicenseUnlock = new JPanel_LicenseUnlock(this);
        add(m_JPanel_LicenseUnlock, o_GridBagConstraints);
        
        
        
        // Centres the dialog on the default screen. With bounds 0,0,1920x1080 and size 500x580, x
        // = (1920-500)/2 = 710 and y = (1080-580)/2 = 250. Any exception leaves the dialog where
        // pack placed it.
        try
        {
            Dimension o_Size = getPreferredSize();
            GraphicsEnvironment o_GraphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice o_GraphicsDevice = o_GraphicsEnvironment.getDefaultScreenDevice();
            GraphicsConfiguration o_GraphicsConfiguration = o_GraphicsDevice.getDefaultConfiguration();
            Rectangle o_Bounds = o_GraphicsConfiguration.getBounds();
            
            setBounds(o_Bounds.x + (o_Bounds.width - o_Size.width) / 2,
                      o_Bounds.y + (o_Bounds.height - o_Size.height) / 2,
                      o_Size.width,
                      o_Size.height);
        }
        catch (Exception e)
        {
        }
        
        
        
    }
    
    public void refreshContent()
    {
        // With no license the three text labels show dashes, while the program name label keeps
        // its previous text and icon.
        if (m_License == null)
        {
            jLabel_LicenseString.setText("-");
            jLabel_Homepage.setText("-");
            jLabel_CopyRight.setText("-");
        }
        else
        {
            // The read-in string appears only for a license that is OK and not a demo; a demo or
            // failed license shows the calculated string instead.
            if (m_License.getLicenseOK()  && !m_License.getLicenseIsDemo())
                jLabel_LicenseString.setText(m_License.getLicenseStringReaden());
            else
                jLabel_LicenseString.setText(m_License.getLicenseStringCalculated());
            jLabel_ProgramName.setText(m_License.getProgramName());
            jLabel_ProgramName.setIcon(m_License.getProgramIcon());
            jLabel_CopyRight.setText(m_License.getProgramCopyRight());
            jLabel_Homepage.setText(m_License.getProgramHomePage());
        }    
        
        // A demo license that reports OK also gets the content panel. With a null license,
        // showDialogUnlock returns at once and panel visibility stays as it was.
        if (m_License != null && m_License.getLicenseOK())
        {
            m_JPanel_LicenseContent.setLicense(m_License);
            m_JPanel_LicenseContent.setVisible(true);
            m_JPanel_LicenseUnlock.setVisible(false);
        }
        else
        {
            showDialogUnlock();
        }

    }
    
    public void showDialogUnlock()
    {
        if (m_License == null)
            return;
        // Auto close is stopped first, and the unlock panel receives the license before it is made
        // visible and the content panel is hidden.
        m_License.stopAutoClose();
        m_JPanel_LicenseUnlock.setLicense(m_License);
        m_JPanel_LicenseUnlock.setVisible(true);
        m_JPanel_LicenseContent.setVisible(false);
 
        
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel_CopyRight;
    private JLabel jLabel_Homepage;
    private JLabel jLabel_LicenseString;
    private JLabel jLabel_ProgramName;
    // End of variables declaration//GEN-END:variables
}
