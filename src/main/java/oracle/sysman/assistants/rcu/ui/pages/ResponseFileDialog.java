package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardFrame;
import oracle.help.Help;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.ui.InteractiveRCUModel;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
 * This class implements a dialog that lets the user choose the directory
 * where the RCU response file is saved and whether passwords are saved
 * in a wallet.
 */
public class ResponseFileDialog extends JEWTDialog implements ActionListener
{
  private static final long serialVersionUID = -4340057216988506501L;

  // ------------------------------------
  // private variables
  // ------------------------------------

  /** the text field where the directory is specified */
  private JTextField m_directory;
  /**
   * The check box for saving passwords in a wallet
   */
  private JCheckBox m_walletCheck;
  /** The  browse button */
  private JButton m_BrowseBtn;
  /** The OK button */
  private JButton m_OKBtn;
  /** The help button */
  private JButton m_HelpBtn;
  /** The cancel button  */
  private JButton m_CancelBtn;
  /** true once the OK button has been pressed */
  private boolean okSelected = false;

  /**
   * Owning finish page; the constructors store it but no method of this dialog reads it, and the
   * test entry point passes null.
   */
  private FinishPage m_parent;

  /**
   * Directory read by the caller after the dialog closes; set from the text field at construction,
   * on OK and after a successful browse.
   */
  private String     rspFileDirectory;

  /**
   * Stays false unless OK is pressed with the wallet box ticked; a later OK with the box cleared
   * does not reset it.
   */
  private boolean generateWallet = false;

  /**
   * Holds the default absolute path even after Cancel, so callers should check isOkSelected first.
   */
  public String getRspFileDirectory()
  {
    return rspFileDirectory;
  }

  public void setRspFileDirectory(String rspFileDirectory)
  {
    this.rspFileDirectory = rspFileDirectory;
  }

  // ------------------------------------------------------------
  // isGenerateWallet()
  // returns true if saving the passwords in a wallet was selected
  // ------------------------------------------------------------------------
  public boolean isGenerateWallet()
  {
    return generateWallet;
  }

  public void setGenerateWallet(boolean generateWallet)
  {
    this.generateWallet = generateWallet;
  }

  /**
   * Returns whether the OK button was selected
   *
   * @return boolean
   */
  public boolean isOkSelected()
  {
    return this.okSelected;
  }


  /**
   * Constructs the response file dialog
   *
   * @param frame  the parent frame
   * @param title  the title
   */
  public ResponseFileDialog(WizardFrame frame, String title, FinishPage parent)
  {
    super(frame, title);
    m_parent = parent;
    onCreatePage();
  }

    /**
     * Constructs the response file dialog
     *
     * @param dialog  the parent dialog
     * @param title  the title
     */
  public ResponseFileDialog(WizardDialog dialog, String title, FinishPage parent)
  {
    super(dialog, title);
    m_parent = parent;
    onCreatePage();
  }

  /**
   * Create the actual page.
   */
  private void onCreatePage()
  {
    // Fixed preferred size of 466 by 187 pixels for the dialog.
    setPreferredSize(466, 187);
    JPanel contentPanel = new JPanel();
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    contentPanel.setLayout(gbl);

    // label for the response file directory
    JLabel instructionLabel = new JLabel(RCUResource.getString("RESPONSE_FILE_DIR_LABEL"));

    m_directory = new JTextField();

    // A response file directory from the command line takes precedence over the default under the
    // user's home.
    String rspFileDirPath = ((InteractiveRCUModel)SingletonRCUModel.getModel()).getCommandLineParser().getResponseFileDir();

    // On null or empty input the default becomes the ".rcu" folder in the user's home, e.g.
    // /home/u/.rcu on Unix.
    if(StringUtil.isEmpty(rspFileDirPath))
        rspFileDirPath = System.getProperty("user.home") + File.separator +".rcu";

      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, " Response FileDir Path = " + rspFileDirPath);

    // Converted to an absolute path so a relative command line value is resolved against the
    // working directory at this point.
    m_directory.setText(new File(rspFileDirPath).getAbsolutePath());

    // Seeds the result so a caller sees a usable directory even if the user never presses OK.
    rspFileDirectory = m_directory.getText() ;

    m_BrowseBtn = new JButton();
    UIUtils.setMnemonic(m_BrowseBtn, RCUResource.getString("RSP_DIR_BROWSE_BUTTON"));

    m_BrowseBtn.addActionListener(this);

    m_OKBtn = new JButton();
    UIUtils.setMnemonic(m_OKBtn, RCUResource.getString("RSP_DIR_OK_BUTTON"));

      m_OKBtn.addActionListener(this);

    m_HelpBtn = new JButton();
      UIUtils.setMnemonic(m_HelpBtn, RCUResource.getString("RSP_DIR_HELP_BUTTON"));

      m_HelpBtn.addActionListener(this);

    m_CancelBtn = new JButton(RCUResource.getString("RSP_DIR_CANCEL_BUTTON"));
    m_CancelBtn.addActionListener(this);

    // wallet check box to save passwords
    m_walletCheck = new JCheckBox();
    UIUtils.setMnemonic(m_walletCheck, RCUResource.getString("SAVE_PWDS_IN_WALLET_CHKBOX"));

    // Mask 0 turns off the dialog's built-in buttons; this dialog supplies its own OK, Cancel and
    // Help.
    setButtonMask(0);

    Layout.addComponent(instructionLabel, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
      GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      GridBagConstraints.REMAINDER, 1, 1., 0., new Insets(0, 0, 0, 0));
    Layout.addComponent(m_directory, contentPanel, gbl, gbc, GridBagConstraints.BOTH,
      GridBagConstraints.WEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      GridBagConstraints.RELATIVE, 1, 1.,0.,new Insets(10, 10, 0, 10));
    Layout.addComponent(m_BrowseBtn, contentPanel, gbl, gbc, GridBagConstraints.VERTICAL,
      GridBagConstraints.SOUTHEAST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      GridBagConstraints.REMAINDER, 1, 0., 0., new Insets(10, 10, 10, 0));

    // check box for saving the passwords in a wallet
    Layout.addComponent(m_walletCheck, contentPanel, gbl, gbc, GridBagConstraints.HORIZONTAL,
      GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      GridBagConstraints.REMAINDER, 1, 0., 0., new Insets(10, 20, 0, 0));
    // add an empty label as a filler
    Layout.addComponent(new JLabel(""), contentPanel, gbl, gbc, GridBagConstraints.BOTH,
      GridBagConstraints.NORTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      GridBagConstraints.REMAINDER, 1, 1., 1., new Insets(0, 0, 0, 0));

    // layout left and right button panels
    JPanel leftBtnPanel = new JPanel();
    leftBtnPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    JPanel rightBtnPanel = new JPanel();
    rightBtnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    leftBtnPanel.add(m_HelpBtn);
    rightBtnPanel.add(m_OKBtn);
    rightBtnPanel.add(m_CancelBtn);

    // add panel below the filler to the left
    Layout.addComponent(leftBtnPanel, contentPanel, gbl, gbc, GridBagConstraints.BOTH,
      GridBagConstraints.SOUTHWEST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      GridBagConstraints.RELATIVE, 1, 1., 0., new Insets(10, 10, 0, 10));

    // add panel below the filler to the right
    Layout.addComponent(rightBtnPanel, contentPanel, gbl, gbc, GridBagConstraints.BOTH,
      GridBagConstraints.SOUTHEAST, GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE,
      GridBagConstraints.REMAINDER, 1, 0., 0., new Insets(10, 10, 10, 0));

    // Content must be complete before the listener is registered and the dialog is shown.
    setContent(contentPanel);
    // Also listens to the dialog itself; events from it match none of the button branches and only
    // produce the trace entries.
    this.addActionListener(this);

  }

  /**
   * Handles the action events
   *
   * @param evt  the event
   */
  public void actionPerformed(ActionEvent evt)
  {
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Entering.");

    // Branches compare the event source by identity, so each button must be the exact instance
    // created in onCreatePage.
    if (evt.getSource() == m_OKBtn)
    {
      okSelected = true;

       if(m_walletCheck.isSelected())
             generateWallet = true;

        // Takes the field text as typed; it is not checked for existence or made absolute here.
        this.rspFileDirectory = m_directory.getText();
      LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Generate response file at " + rspFileDirectory);
      dispose();
    }

    else if (evt.getSource() == m_BrowseBtn)
    {
      JFileChooser fileChooser = new JFileChooser();
      // Only directories can be picked because the response file name is chosen elsewhere; this
      // dialog deals only with its folder.
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // An empty field falls back to the same home ".rcu" default used at construction.
        if (StringUtil.isNotEmpty(m_directory.getText()))
        {
            fileChooser.setCurrentDirectory(new File(m_directory.getText()));
        }
        else
            fileChooser.setCurrentDirectory(new File(System.getProperty("user.home") + File.separator +".rcu"));


      // A null parent and null approve text give a chooser with its default button label;
      // cancelling leaves the field unchanged.
      if (fileChooser.showDialog(null,null) == JFileChooser.APPROVE_OPTION)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Directory selected to save response file:" + fileChooser.getSelectedFile().getAbsolutePath());
        m_directory.setText(fileChooser.getSelectedFile().getAbsolutePath());
        this.rspFileDirectory  =  m_directory.getText();
      }
    }
    else if (evt.getSource() == m_HelpBtn)
    {
      Help help = ((InteractiveRCUModel)SingletonRCUModel.getModel()).getHelpProvider();
      try
      {
        // Any failure to show the help topic is logged at notification level and the dialog stays
        // open.
        help.showTopic(((InteractiveRCUModel)SingletonRCUModel.getModel()).getHelpSet(), "response_file_dialog_page");
      }
      catch(Exception e)
      {
        LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION, "", e);
      }
    }

    else if (evt.getSource() == m_CancelBtn)
    {
      dispose();
    }
    LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Leaving.");
  }


  // --------------------------------------
  // main method for testing the dialog
  // --------------------------------------
  public static void main(String[] args)
  {
     // Passes a null owning page, which the constructors store without using.
     ResponseFileDialog dialog = new ResponseFileDialog(new WizardFrame() , "Save Response File", null);
    dialog.setMaximumInitialSize(600, 400);
    dialog.setMinimumSize(600, 400);
    dialog.pack();
    dialog.runDialog();
  }

}
