/*
 * Builds the summary step of a wizard that appears before the selected repository operation runs.
 * initializePage reads the connection, prefix, option and component-selection models. From them it
 * lays out label/value rows for the database connection and the operation, and builds a matching
 * accessible text. populateTable then fills a table with one row per selected component, showing
 * schema users plus tablespaces or a default database, depending on database type and on whether a
 * drop is selected. For drops on ORACLE, IBMDB2 or EBR, TableSize runs ValidateHelper on a
 * separate thread, which fills m_set, m_result and the rows field while a busy window is up.
 * actionPerformed, updateModel and doPreFinishValidation handle the buttons and the
 * script-location checks when Finish is pressed.
 */
package oracle.sysman.assistants.rcu.ui.pages;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import oracle.bali.ewt.scrolling.EWTScrollPane;
import oracle.bali.ewt.table.TableEvent;
import oracle.bali.ewt.table.TableResizeListener;
import oracle.bali.ewt.text.MultiLineLabel;
import oracle.bali.ewt.text.WordWrapper;
import oracle.bali.ewt.wizard.WizardDialog;
import oracle.bali.ewt.wizard.WizardFrame;
import oracle.bali.share.nls.StringUtils;
import oracle.sysman.assistants.common.util.Layout;
import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.common.util.StringUtil;
import oracle.sysman.assistants.common.util.UIUtils;
import oracle.sysman.assistants.common.wizard.WizardExt;
import oracle.sysman.assistants.rcu.Rcu;
import oracle.sysman.assistants.rcu.SingletonRCUModel;
import oracle.sysman.assistants.rcu.backend.models.ConnectionModel;
import oracle.sysman.assistants.rcu.backend.models.PrefixModel;
import oracle.sysman.assistants.rcu.backend.response.ResponseFileGenerator;
import oracle.sysman.assistants.rcu.backend.validation.StepValidator;
import oracle.sysman.assistants.rcu.backend.xmldata.beans.ComponentInfoBean;
import oracle.sysman.assistants.rcu.ui.InteractiveRCUModel;
import oracle.sysman.assistants.rcu.ui.RCUWizardPage;
import oracle.sysman.assistants.rcu.util.PropertyManager;
import oracle.sysman.assistants.rcu.util.RCUResource;

/**
* <p>Description: This Page displays the Summary page before starting the Operation.
*                  
*/
public class FinishPage extends RCUWizardPage implements ActionListener, ComponentListener, TableResizeListener
{
  /**
   * Refreshed from the bean on every initializePage call, and the source of the host, port,
   * service name, database name and username shown in the summary rows.
   */
  private ConnectionModel model;
  /**
   * Refreshed on every initializePage call; its current prefix is the value shown in the
   * prefixed-schema summary row.
   */
  private PrefixModel model_prefix;
  /**
   * Rebuilt by each populateTable call. It has three or four columns depending on database type
   * and operation, and it is also the parent component for the directory chooser in
   * actionPerformed.
   */
  private JTable m_table;
  /**
   * Holds the directory for generated scripts. initializePage recreates it with a default
   * location, and updateModel and doPreFinishValidation read it when the generate-script option is
   * selected.
   */
  private JTextField m_generateScriptDest;
  private JLabel m_generateScript;
  private JButton m_generateScriptBtn;
  private JButton m_saveScriptBtn;
  private String m_defaultLogfileName = "script.sql";
  /**
   * Count of distinct tablespaces to drop for each selected component, indexed like
   * getSelectedComponentIds(). ValidateHelper fills it and NumberOfRows reads it.
   */
  private int[] m_result;
  /**
   * Maps a component id to the set of tablespace names to drop for that component. ValidateHelper
   * fills it during TableSize, and populateTable looks it up by component id in drop mode for
   * ORACLE, IBMDB2 and EBR.
   */
  private HashMap<String, Set> m_set;
  /**
   * Create mode uses four columns (component, schema user, tablespace type, tablespace name). Drop
   * mode and the SQL Server, MySQL and JavaDB layouts use three.
   */
  private static final int _NUM_COLUMNS = 4;
  private static final int _NUM_COLUMNS_DROP = 3;
  private static final int _NUM_COLUMNS_SQL = 3;
  /**
   * Preferred pixel widths for the four create-mode columns, applied through
   * TableColumn.setPreferredWidth in populateTable.
   */
  private static final int _FIRST_COLUMN_WIDTH = 160;
  private static final int _SECOND_COLUMN_WIDTH = 110;
  private static final int _THIRD_COLUMN_WIDTH = 110;
  private static final int _FOURTH_COLUMN_WIDTH = 170;
  /**
   * Preferred pixel widths for the three drop-mode columns used with ORACLE, IBMDB2 and EBR.
   */
  private static final int _FIRST_COLUMN_WIDTH_DROP = 80;
  private static final int _SECOND_COLUMN_WIDTH_DROP = 160;
  private static final int _THIRD_COLUMN_WIDTH_DROP = 180;
  /**
   * Preferred pixel widths for the component, schema user and default database columns used with
   * SQLSERVER, MYSQL and JAVADB.
   */
  private static final int SQLSVR_FIRST_COLUMN_WIDTH = 160;
  private static final int SQLSVR_SECOND_COLUMN_WIDTH = 150;
  private static final int SQLSVR_THIRD_COLUMN_WIDTH = 170;
  private JButton m_saveRspFileBtn;
  private JCheckBox m_createWalletChkBox; 
  private static final String _SAVE_PWDS_IN_WALLET = "SAVE_PWDS_IN_WALLET" ;
 
  
 
  
 
  
  /**
   * Constructs a new FinishPage
   */
  public FinishPage()
  {
    
    //Set page label that will appear in left side tree of dialog
    setLabel(RCUResource.getString("FINISH_TITLE"));
    //Set page title that will appear in upper left side of dialog
    setPageTitle(RCUResource.getString("RCU_TITLE"));
    // Reuses the page label as the accessible description, so assistive tools announce the same
    // title that appears in the wizard tree.
    super.setAccessibleDescription(RCUResource.getString("FINISH_TITLE"));
    
  }
  
  /**
   * Left empty because isInitNeeded returns true, so every component of the page is built in
   * initializePage each time the page is shown.
   */
  protected void onCreatePage()
  {
    
  }
  
   /**
   * Indicates whether this page requires page initialization prior to being displayed. 
   * FinishPage always initializes its GUI based on database specific attributes prior to
   * being displayed.
   *
   * @return true - indicates that this page's initializePage method should be called
   * prior to displaying the page.
   */ 
  public boolean isInitNeeded()
  {
    return true;
  }

  /**
   * Builds the summary contents of the page and adds the jtable to FinishPage.
   *
   */  
  protected void initializePage()
  {
    //get the content area of the wizard dialog
    JPanel contentPanel = (JPanel)getInteractiveArea();
    // Because initializePage runs every time the page is displayed, the old summary is cleared
    // first; otherwise rows from an earlier visit would pile up beneath the new ones.
    contentPanel.removeAll();
    //create a gridBagLayout manager
    GridBagLayout gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    contentPanel.setLayout(gbl);
    JPanel saveRspFilePanel = new JPanel();
    saveRspFilePanel.setLayout(new javax.swing.BoxLayout(saveRspFilePanel, javax.swing.BoxLayout.PAGE_AXIS));
    saveRspFilePanel.setVisible(true);
    // Read again on each initialization so that changes made on earlier wizard pages show up in
    // the summary.
    model = getBean().getConnectionModel();
    model_prefix = getBean().getPrefixModel();
    // Determine the database type
    boolean isOracle = "ORACLE".equals(getModel().getOptionsModel().getConnectionModel().getDatabaseType());
    boolean isSQLServer = "SQLSERVER".equals(getModel().getOptionsModel().getConnectionModel().getDatabaseType());
    boolean isDB2 = "IBMDB2".equals(getModel().getOptionsModel().getConnectionModel().getDatabaseType());
    boolean isEBR = "EBR".equals(getModel().getOptionsModel().getConnectionModel().getDatabaseType());
    boolean isMySql = "MYSQL".equals(getModel().getOptionsModel().getConnectionModel().getDatabaseType());
    boolean isJavaDB= "JAVADB".equals(getModel().getOptionsModel().getConnectionModel().getDatabaseType());
    String subHeader = "";
    String componentHeader = "";
    // Only the value "true" in any letter case switches the create label to the system-data-load
    // wording; a missing property or any other value keeps the ordinary create label.
    String val = PropertyManager.getProperty("USE_TWO_PHASE_RCU");
    StringBuffer accbSummryTxt = new StringBuffer();
    

    // The first option that is set wins, checked in the order load, data load, generate script,
    // drop. If none is set, subHeader stays empty and the operation row shows a blank value.
    if(getModel().getOptionsModel().getLoadSelected())
    {
        if (val != null && val.equalsIgnoreCase("TRUE"))
            subHeader = RCUResource.getString("SUMMARY_SYSTEM_DATA_LOAD_LABEL");
        else
            subHeader = RCUResource.getString("SUMMARY_CREATE_LABEL");
        
        componentHeader = RCUResource.getString("COMPONENTS_TO_BE_LOADED");
        
    } else if(getModel().getOptionsModel().getDataLoadSelected()) 
    {
        subHeader = RCUResource.getString("SUMMARY_DATA_LOAD_LABEL");
        componentHeader = RCUResource.getString("COMPONENTS_TO_BE_LOADED");
        
    } else if(getModel().getOptionsModel().getGenerateScriptSelected()) { 
        subHeader = RCUResource.getString("SUMMARY_GENERATE_SCRIPT_LABEL");
        componentHeader = RCUResource.getString("COMPONENTS_TO_BE_LOADED");
        
    } else if(getModel().getOptionsModel().getDropSelected())
        subHeader = RCUResource.getString("SUMMARY_DROP_LABEL");
    
    // In consolidated mode initializePage later passes the schema-base ids to populateTable
    // instead of the plain selected ids.
    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    String[] selectedBaseComps = getBean().getCompSelectionModel().getSelectedSchemaBaseCompIds(true);
	// To check if any of the selectedcomponent contains ExecuteType PostDataLoad or not
    boolean flag = false;
    // Stops at the first selected component whose repository config bean has a PostDataLoad
    // execution descriptor. That result decides which of the two script instruction texts is shown
    // under the script location field.
    for(int i = 0; i < selectedComps.length; i++)
    {
        if(getModel().getRepConfigManager().getRepositoryConfigBean(selectedComps[i]).getExecutionDescriptor("PostDataLoad") != null)
        {
            flag = true;
            break;
        }
    }
//Panel for Summary Details
    JPanel contentPanelSummary = new JPanel();
    contentPanelSummary.removeAll();
    GridBagLayout gblSummary = new GridBagLayout();
    GridBagConstraints gbcSummary = new GridBagConstraints();
    contentPanelSummary.setLayout(gblSummary);
    MultiLineLabel scriptInstructionLabel = null;
    if (flag) 
        scriptInstructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("SCRIPT_INSTRUCTION"));
    else 
        scriptInstructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("SCRIPT_INSTRUCTION_SYSTEM_LOAD"));


    MultiLineLabel instructionLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("DATABASE_DETAILS"));   
    Dimension d = new Dimension();   
    // Gives the label a preferred height 20 pixels above its current bounds, which leaves vertical
    // space between summary rows. The other caption labels below use the same pattern.
    d.setSize(instructionLabel.getWidth(), instructionLabel.getHeight()+20);   
    instructionLabel.setPreferredSize(d);  

    MultiLineLabel m_hostnameLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("SUMMARY_HOSTNAME_LABEL"));   
    Dimension d1 = new Dimension();
    d1.setSize(m_hostnameLabel.getWidth(), m_hostnameLabel.getHeight()+20);   
    m_hostnameLabel.setPreferredSize(d1);




    // Value labels get no explicit preferred size, so the wrapping label's own sizing decides
    // their height.
    MultiLineLabel m_hostnameLabelValue = new MultiLineLabel(WordWrapper.getTextWrapper(), model.getHostName());
    MultiLineLabel m_portLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("SUMMARY_PORT_LABEL"));   
    Dimension d2 = new Dimension();
    d2.setSize(m_portLabel.getWidth(), m_portLabel.getHeight()+20);   
    m_portLabel.setPreferredSize(d2);

    MultiLineLabel m_portLabelValue = new MultiLineLabel(WordWrapper.getTextWrapper(), model.getPort());
    MultiLineLabel m_service_nameLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("SUMMARY_CONNECT_USING_SERVICE"));   
    Dimension d3 = new Dimension();
    d3.setSize(m_service_nameLabel.getWidth(), m_service_nameLabel.getHeight()+20);   
    m_service_nameLabel.setPreferredSize(d3);

    MultiLineLabel m_service_nameLabelValue = new MultiLineLabel(WordWrapper.getTextWrapper(), model.getServiceName());
    
    MultiLineLabel m_db2_service_nameLabel = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("DB2_SUMMARY_CONNECT_USING_SERVICE"));   
    Dimension d4 = new Dimension();
    d4.setSize(m_db2_service_nameLabel.getWidth(), m_db2_service_nameLabel.getHeight()+20);   
    m_db2_service_nameLabel.setPreferredSize(d4);

    MultiLineLabel m_db2_service_nameLabelValue = new MultiLineLabel(WordWrapper.getTextWrapper(), model.getDatabaseName());

    MultiLineLabel m_connected_as_Label = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("CONNECTED_AS_LABEL"));   
    Dimension d5 = new Dimension();
    d5.setSize(m_connected_as_Label.getWidth(), m_connected_as_Label.getHeight()+20);   
    m_connected_as_Label.setPreferredSize(d5);

    MultiLineLabel m_connected_as_LabelValue = new MultiLineLabel(WordWrapper.getTextWrapper(), model.getUsername());
    MultiLineLabel m_operation_Label = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("SUMMARY_OPERATION_LABEL"));   
    Dimension d6 = new Dimension();
    d6.setSize(m_operation_Label.getWidth(), m_operation_Label.getHeight()+20);   
    m_operation_Label.setPreferredSize(d6);

    MultiLineLabel m_operation_LabelValue = new MultiLineLabel(WordWrapper.getTextWrapper(), subHeader);
    
    Dimension d7 = new Dimension();
    d7.setSize(m_operation_LabelValue.getWidth(),
               m_operation_LabelValue.getHeight()+20);
    m_operation_LabelValue.setPreferredSize(d7);
    
    // The accessible summary mirrors the visual rows in the same order, each item joined by " \n
    // ". It becomes the wizard's accessible name, so a screen reader hears the whole summary at
    // once.
    accbSummryTxt.append(instructionLabel.getText());
    accbSummryTxt.append(" \n ");
    accbSummryTxt.append(m_hostnameLabel.getText()).append(" ").append(m_hostnameLabelValue.getText());
    accbSummryTxt.append(" \n ");
    accbSummryTxt.append(m_portLabel.getText()).append(" ").append(m_portLabelValue.getText());
    accbSummryTxt.append(" \n ");
    // Only ORACLE and EBR show the service name, and IBMDB2 shows its database name instead. Other
    // types add nothing here, so the following separator leaves an empty line in the accessible
    // text.
    if(isOracle || isEBR)
    {
    	 accbSummryTxt.append(m_service_nameLabel.getText()).append(" ").append(m_service_nameLabelValue.getText());
    }
    else if(isDB2){
    	accbSummryTxt.append(m_db2_service_nameLabel.getText()).append(" ").append(m_db2_service_nameLabelValue.getText());
    }
    accbSummryTxt.append(" \n ");	
    accbSummryTxt.append(m_connected_as_Label.getText()).append(" ").append(m_connected_as_LabelValue.getText());
    accbSummryTxt.append(" \n ");
    accbSummryTxt.append(m_operation_Label.getText()).append(" ").append(m_operation_LabelValue.getText());
    accbSummryTxt.append(" \n ");

   //Screen for System Load Script Location
   m_generateScriptDest = new JTextField();
   // A script location given on the command line is used as is. Otherwise the directory of the log
   // file is used. For example, with a log spec of "/tmp/logs/rcu.log" the last separator cut
   // yields "/tmp/logs", and the default becomes "/tmp/logs/".
   String scriptDefaultLocation = ((InteractiveRCUModel)SingletonRCUModel.getModel()).getCommandLineParser().getScriptLocation();
   if(StringUtil.isEmpty(scriptDefaultLocation))
   {
      int logIndex = LoggingManager.getInstance().getLogFileSpec().lastIndexOf(File.separator);
      String logDir = LoggingManager.getInstance().getLogFileSpec().substring(0,logIndex);
      scriptDefaultLocation = logDir + File.separator ;
   }

   LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, " Generate Script Default Location = "+ scriptDefaultLocation);

   m_generateScript = new JLabel();
   UIUtils.setMnemonic(m_generateScript, RCUResource.getString("SCRIPT_LOCATION"));
   m_generateScript.setLabelFor(m_generateScriptDest);
   
   // The field was just created with empty text, so on every initialization it receives the
   // default location computed above.
   if(m_generateScriptDest.getText() == null || m_generateScriptDest.getText().trim().equals(""))
     m_generateScriptDest.setText(scriptDefaultLocation);
   StringBuffer scriptLoadAccbTxt = new StringBuffer();
   // The accessible name combines the location caption, the chosen instruction text and the
   // directory hint, so screen-reader users get the guidance that sighted users read under the
   // field.
   scriptLoadAccbTxt.append(UIUtils.buildAccessiblityText("SCRIPT_LOCATION","ACCB_SYSTEM_LOAD_FILE_GENERATED"));
   scriptLoadAccbTxt.append(" \n ");
   scriptLoadAccbTxt.append(scriptInstructionLabel.getText());
   scriptLoadAccbTxt.append(" \n ");
   scriptLoadAccbTxt.append(RCUResource.getString("ACCB_SYSTEM_LOAD_DIR_SELECTED"));
   m_generateScriptDest.getAccessibleContext().setAccessibleName(scriptLoadAccbTxt.toString());
   // The browse, save-script and response-file buttons all register this page as their listener.
   // actionPerformed tells them apart by event source.
   m_generateScriptBtn = new JButton();
   UIUtils.setMnemonic(m_generateScriptBtn, RCUResource.getString("BROWSE_BUTTON"));
   m_generateScriptBtn.addActionListener(this);

   m_saveScriptBtn = new JButton();
   UIUtils.setMnemonic(m_saveScriptBtn, RCUResource.getString("SAVE_SCRIPT_BUTTON"));
   m_saveScriptBtn.addActionListener(this);

   m_saveRspFileBtn = new JButton();
   UIUtils.setMnemonic(m_saveRspFileBtn, RCUResource.getString("SAVE_RESPONSE_FILE_BUTTON"));
   m_saveRspFileBtn.addActionListener(this);
   
   m_createWalletChkBox = new JCheckBox();
   UIUtils.setMnemonic(m_createWalletChkBox, RCUResource.getString("SAVE_PWDS_IN_WALLET_CHKBOX"));
   m_createWalletChkBox.setSelected(false);
   m_createWalletChkBox.setActionCommand(_SAVE_PWDS_IN_WALLET);
   m_createWalletChkBox.addActionListener(this);
   //Addding Prefix Details in Summary
    boolean allPrefixable = getBean().getCompSelectionModel().allSelectedComponentsPrefixable();
    boolean allNonPrefixable = getBean().getCompSelectionModel().allSelectedComponentsNonPrefixable();
    boolean schemaEnabled = getBean().getPrefixModel().getPrefixSettingBean().isSchemaPrefixEnabled();
    MultiLineLabel m_summary_prefix_Label = null;
    MultiLineLabel m_summary_prefix_LabelValue = null;
    MultiLineLabel m_summary_prefix_Label_non = null;
    MultiLineLabel m_summary_prefix_Label_nonValue = null;
    if(schemaEnabled)
    {
     if (!allNonPrefixable || allPrefixable) { 
         m_summary_prefix_Label = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("SUMMARY_PREFIX_SCHEMA_NAME"));   
         Dimension d8 = new Dimension();
         d8.setSize(m_summary_prefix_Label.getWidth(), m_summary_prefix_Label.getHeight()+20);   
         m_summary_prefix_Label.setPreferredSize(d8);
         m_summary_prefix_LabelValue =  new MultiLineLabel(WordWrapper.getTextWrapper(), model_prefix.getCurrentPrefix());   
         accbSummryTxt.append(" \n ");
         accbSummryTxt.append(m_summary_prefix_Label.getText()).append(" ").append(m_summary_prefix_LabelValue.getText());
     }

     if (!allPrefixable || allNonPrefixable) {
         m_summary_prefix_Label_non = new MultiLineLabel(WordWrapper.getTextWrapper(), RCUResource.getString("SUMMARY_PREFIX_SCHEMA_NAME_NON"));   
         Dimension d8 = new Dimension();
         d8.setSize(m_summary_prefix_Label_non.getWidth(), m_summary_prefix_Label_non.getHeight()+20);   
         m_summary_prefix_Label_non.setPreferredSize(d8);
         m_summary_prefix_Label_nonValue =  new MultiLineLabel(WordWrapper.getTextWrapper(), "DEFAULT_PREFIX" );   
         accbSummryTxt.append(" \n ");
         accbSummryTxt.append(m_summary_prefix_Label_non.getText()).append(" ").append(m_summary_prefix_Label_nonValue.getText());
     }

    }
    // The summary is given to the whole wizard's accessible context, not to this panel, and it
    // includes the prefix lines appended above.
    getWizard().getAccessibleContext().setAccessibleName(accbSummryTxt.toString());
    m_table = null;
    
    // Made before any table exists; populateTable later puts the real table into this pane's
    // viewport.
    EWTScrollPane scrollPane = new EWTScrollPane( m_table );
    
    //Add the componentes to the contentArea  
   
    Layout.addComponent(new JLabel(""), 
                        contentPanel, gbl, gbc, 
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        0.0, 0.0, new Insets(10,0,0,0));
    //instructionLabel
    Layout.addComponent(instructionLabel, 
                        contentPanelSummary, gblSummary, gbcSummary, 
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        1.0, 0.0, new Insets(0,0,0,0));  
    Layout.addComponent(new JLabel(""), 
                        contentPanelSummary, gblSummary, gbcSummary, 
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        0.0, 0.0, new Insets(10,0,0,0));
    
    //hostname Label

    Layout.addComponent(m_hostnameLabel, 
                        contentPanelSummary, gblSummary, gbcSummary, 
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.RELATIVE, 1, 
                        1.0, 0.0, new Insets(0,0,0,0));

    // Values are anchored NORTHEAST while captions are anchored NORTHWEST. With equal weights of
    // 1.0, both columns share the extra horizontal space.
    Layout.addComponent(m_hostnameLabelValue, 
                        contentPanelSummary, gblSummary, gbcSummary, 
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        1.0, 0.0, new Insets(0,0,0,0));
    //Port Details

    Layout.addComponent(m_portLabel, 
                        contentPanelSummary, gblSummary, gbcSummary, 
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.RELATIVE, 1, 
                        1.0, 0.0, new Insets(0,0,0,0));


    Layout.addComponent(m_portLabelValue, 
                        contentPanelSummary, gblSummary, gbcSummary, 
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        1.0, 0.0, new Insets(0,0,0,0));

    
 // Service name
    if(isOracle || isEBR)
    {
    	 Layout.addComponent( m_service_nameLabel,
    			 contentPanelSummary, gblSummary, gbcSummary,
    			 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
    			 -1, -1,
    			 GridBagConstraints.RELATIVE, 1,
    			 1.0, 0.0, new Insets(0,0,0,0));

    	 Layout.addComponent(m_service_nameLabelValue,
    			 contentPanelSummary, gblSummary, gbcSummary,
    			 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST,
    			 -1, -1,
    			 GridBagConstraints.REMAINDER, 1,
    			 1.0, 0.0, new Insets(0,0,0,0));
    }
   
    if(isDB2){
    	 Layout.addComponent( m_db2_service_nameLabel,
    			 contentPanelSummary, gblSummary, gbcSummary,
    			 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
    			 -1, -1,
    			 GridBagConstraints.RELATIVE, 1,
    			 1.0, 0.0, new Insets(0,0,0,0));

    	 Layout.addComponent(m_db2_service_nameLabelValue,
    			 contentPanelSummary, gblSummary, gbcSummary,
    			 GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST,
    			 -1, -1,
    			 GridBagConstraints.REMAINDER, 1,
    			 1.0, 0.0, new Insets(0,0,0,0));
    }
 //Connected as Details

    Layout.addComponent(m_connected_as_Label,
                        contentPanelSummary, gblSummary, gbcSummary,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                        -1, -1,
                        GridBagConstraints.RELATIVE, 1,
                        1.0, 0.0, new Insets(0,0,0,0));


    Layout.addComponent(m_connected_as_LabelValue,
                        contentPanelSummary, gblSummary, gbcSummary,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST,
                        -1, -1,
                        GridBagConstraints.REMAINDER, 1,
                        1.0, 0.0, new Insets(0,0,0,0));

//Operation Detials

    Layout.addComponent(m_operation_Label,
                        contentPanelSummary, gblSummary, gbcSummary,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                        -1, -1,
                        GridBagConstraints.RELATIVE, 1,
                        1.0, 0.0, new Insets(0,0,0,0));


    Layout.addComponent(m_operation_LabelValue,
                        contentPanelSummary, gblSummary, gbcSummary,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST,
                        -1, -1,
                        GridBagConstraints.REMAINDER, 1,
                        1.0, 0.0, new Insets(0,0,0,0));
   

    Layout.addComponent(new JLabel(""), 
                        contentPanelSummary, gblSummary, gbcSummary, 
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        0.0, 0.0, new Insets(10,0,0,0));
    //prefix Label
    if(m_summary_prefix_Label != null)
    {
     
     Layout.addComponent(m_summary_prefix_Label,
                        contentPanelSummary, gblSummary, gbcSummary,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                        -1, -1,
                        GridBagConstraints.RELATIVE, 1,
                        1.0, 0.0, new Insets(0,0,0,0));
    }
    if(m_summary_prefix_LabelValue != null)
    {
      Layout.addComponent(m_summary_prefix_LabelValue,
                        contentPanelSummary, gblSummary, gbcSummary,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST,
                        -1, -1,
                        GridBagConstraints.REMAINDER, 1,
                        1.0, 0.0, new Insets(0,0,0,0));
    }
    if(m_summary_prefix_Label_non != null)
    {
     Layout.addComponent(m_summary_prefix_Label_non,
                        contentPanelSummary, gblSummary, gbcSummary,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST,
                        -1, -1,
                        GridBagConstraints.RELATIVE, 1,
                        1.0, 0.0, new Insets(0,0,0,0));
    }
    if(m_summary_prefix_Label_nonValue != null)
    {
    Layout.addComponent(m_summary_prefix_Label_nonValue,
                        contentPanelSummary, gblSummary, gbcSummary,
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHEAST,
                        -1, -1,
                        GridBagConstraints.REMAINDER, 1,
                        1.0, 0.0, new Insets(0,0,0,0));
    }


   // The whole summary block spans the full width with a vertical weight of 0. The scroll pane
   // added below, with a vertical weight of 1.0, takes all the extra height.
   Layout.addComponent(contentPanelSummary, 
                        contentPanel, gbl, gbc, 
                        GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        1.0, 0.0, new Insets(0,0,0,0));
  
    Layout.addComponent(new JLabel(""), 
                        contentPanel, gbl, gbc, 
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        0.0, 0.0, new Insets(10,0,0,0));
    
    Layout.addComponent(new JLabel(""), 
                        contentPanel, gbl, gbc, 
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        0.0, 0.0, new Insets(10,0,0,0));

    //Show scroll Pane
    Layout.addComponent(scrollPane, 
                        contentPanel, gbl, gbc, 
                        GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        1.0, 1.0, new Insets(0,0,0,0));
   

    // The save response file button is laid out for every operation, while the script location row
    // is added only for generate-script.
    Layout.addComponent(m_saveRspFileBtn, 
                        contentPanel, gbl, gbc, 
                        GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        0.0, 0.0, new Insets(10,10,0,0));
    
    //generate script label
     if(getModel().getOptionsModel().getGenerateScriptSelected())
      { 
    Layout.addComponent(m_generateScript, 
                        contentPanel, gbl, gbc, 
                        GridBagConstraints.BOTH, GridBagConstraints.WEST, 
                        -1, -1, 
                        1, 1, 
                        0.0, 0.0, new Insets(10,0,10,0));
    Layout.addComponent(m_generateScriptDest, 
                        contentPanel, gbl, gbc, 
                        GridBagConstraints.BOTH, GridBagConstraints.WEST, 
                        -1, -1, 
                        GridBagConstraints.RELATIVE, 1, 
                        1.0, 0.0, new Insets(10,5,10,0));     
    Layout.addComponent(m_generateScriptBtn, 
                        contentPanel, gbl, gbc, 
                        GridBagConstraints.NONE, GridBagConstraints.SOUTHEAST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        0.0, 0.0, new Insets(10,10,10,0));
    Layout.addComponent(scriptInstructionLabel, 
                        contentPanel, gbl, gbc, 
                        GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 
                        -1, -1, 
                        GridBagConstraints.REMAINDER, 1, 
                        1.0, 0.0, new Insets(0,0,0,0));
   
      }
      //To reset the FinishPage message to empty
      ((WizardExt)getParent()).setValidationMessagePane (null);
     // Sets the Finish button label for the operation, with its mnemonic marker removed. The
     // mnemonic key is applied only when a non-zero key code is found. Here generate script is
     // checked before data load, the reverse of the summary-label chain above.
     if(getModel().getOptionsModel().getLoadSelected())
      { 
        int keycode = StringUtils.getMnemonicKeyCode(RCUResource.getString("CREATE_OP_FINISH_LABEL"));
        ((WizardExt)getParent()).setFinishText(StringUtils.stripMnemonic(RCUResource.getString("CREATE_OP_FINISH_LABEL")));
        if (keycode != 0)
          ((WizardExt)getParent()).setFinishMnemonic(keycode); 
      }
    else if(getModel().getOptionsModel().getGenerateScriptSelected())
      { 
        int keycode = StringUtils.getMnemonicKeyCode(RCUResource.getString("GENERATE_SCRIPT_FINISH_LABEL"));
        ((WizardExt)getParent()).setFinishText(StringUtils.stripMnemonic(RCUResource.getString("GENERATE_SCRIPT_FINISH_LABEL")));
        if (keycode != 0)
          ((WizardExt)getParent()).setFinishMnemonic(keycode); 
      }
    else if(getModel().getOptionsModel().getDataLoadSelected())
     {  
        int keycode = StringUtils.getMnemonicKeyCode(RCUResource.getString("DATA_LOAD_FINISH_LABEL"));
        ((WizardExt)getParent()).setFinishText(StringUtils.stripMnemonic(RCUResource.getString("DATA_LOAD_FINISH_LABEL")));
        if (keycode != 0)
          ((WizardExt)getParent()).setFinishMnemonic(keycode); 
     } 
    else if(getModel().getOptionsModel().getDropSelected())
    { 
        int keycode = StringUtils.getMnemonicKeyCode(RCUResource.getString("DROP_OP_FINISH_LABEL"));
        ((WizardExt)getParent()).setFinishText(StringUtils.stripMnemonic(RCUResource.getString("DROP_OP_FINISH_LABEL")));
        if (keycode != 0)
          ((WizardExt)getParent()).setFinishMnemonic(keycode); 
    }
    
    // In consolidated mode the schema-base ids are passed. populateTable uses this array only to
    // size the SQL Server, MySQL and JavaDB table.
    if (Rcu.IS_CONSOLIDATE_MODE)
      populateTable(scrollPane, contentPanel, isOracle, isSQLServer, isDB2, isEBR, isMySql,isJavaDB, selectedBaseComps);
    else
      populateTable(scrollPane, contentPanel, isOracle, isSQLServer, isDB2, isEBR, isMySql,isJavaDB, selectedComps);
  }
  
  /**
   * Populates the JTable and adds it to the given scroll pane.
   * @return the scroll pane holding the table
   */
  private EWTScrollPane populateTable(EWTScrollPane scrollPane,
                                      JPanel contentPanel,
                                      boolean isOracle,
                                      boolean isSQLServer,
                                      boolean isDB2,
                                      boolean isEBR,
                                      boolean isMySql,
                                      boolean isJavaDB,
                                      String[] selectedComps)
  {
    // Only the SQLSERVER, MYSQL and JAVADB branch uses this count. The ORACLE, IBMDB2 and EBR
    // tables are sized by TableSize or TableSizeCreate.
    int num_rows = selectedComps.length;
    if(isOracle || isDB2 || isEBR)
    {
      if(getModel().getOptionsModel().getDropSelected())
      {
        // Must run before the row loop below, since it builds the m_set entries that the loop
        // reads for each component's tablespace cell.
        int num_rows_drop = TableSize();
        m_table = new JTable(num_rows_drop, _NUM_COLUMNS_DROP); //This is necessary for setting the column names.
        for (int i=0; i < _NUM_COLUMNS_DROP; i++) 
        {
          TableColumn col = m_table.getColumnModel().getColumn(i);          
          if ( i == 0 ) 
          {
            col.setPreferredWidth(_FIRST_COLUMN_WIDTH_DROP);
            col.setHeaderValue(RCUResource.getString("COMPONENT"));
          }
          if ( i == 1 ) 
          {
            col.setPreferredWidth(_SECOND_COLUMN_WIDTH_DROP);
            col.setHeaderValue(RCUResource.getString("SCHEMA_USER"));
          }
          if ( i == 2 ) 
          {
            col.setPreferredWidth(_THIRD_COLUMN_WIDTH_DROP);
            col.setHeaderValue(RCUResource.getString("TABLESPACE_DROP"));
          }
        }
      }
      else
      {
      int num_rows_create = TableSizeCreate();
      // TableSizeCreate counts two rows plus one per additional tablespace for each selected
      // component, or three when there are none. For example, additional tablespaces {A, B} count
      // 4 and null counts 3.
      m_table = new JTable(num_rows_create, _NUM_COLUMNS); //This is necessary for setting the column names.
      for (int i=0; i < _NUM_COLUMNS; i++) 
      {
        TableColumn col = m_table.getColumnModel().getColumn(i);        
        if ( i == 0 ) 
        {
          col.setPreferredWidth(_FIRST_COLUMN_WIDTH);
          col.setHeaderValue(RCUResource.getString("COMPONENT"));
        }
        if ( i == 1 ) 
        {
          col.setPreferredWidth(_SECOND_COLUMN_WIDTH);
          col.setHeaderValue(RCUResource.getString("SCHEMA_USER"));
        }
        if ( i == 2 ) 
        {
          col.setPreferredWidth(_THIRD_COLUMN_WIDTH);
          col.setHeaderValue(RCUResource.getString("TABLESPACE_TYPE"));
        }
        if ( i == 3 ) 
        {
            col.setPreferredWidth(_FOURTH_COLUMN_WIDTH);
            col.setHeaderValue(RCUResource.getString("TABLESPACE_NAME"));
        }
      }
       
      }
    }
    else if(isSQLServer || isMySql || isJavaDB)
    {
      m_table = new JTable(num_rows, _NUM_COLUMNS_SQL); //This is necessary for setting the column names.
      
      for (int i=0; i < _NUM_COLUMNS_SQL; i++) 
      {
        TableColumn col = m_table.getColumnModel().getColumn(i);
        
        if ( i == 0 ) 
        {
          col.setPreferredWidth(SQLSVR_FIRST_COLUMN_WIDTH);
          col.setHeaderValue(RCUResource.getString("COMPONENT"));
        }
        if ( i == 1 ) 
        {
          col.setPreferredWidth(SQLSVR_SECOND_COLUMN_WIDTH);
          col.setHeaderValue(RCUResource.getString("SCHEMA_USER"));
        }
        if ( i == 2 ) 
        {
          col.setPreferredWidth(SQLSVR_THIRD_COLUMN_WIDTH);
          col.setHeaderValue(RCUResource.getString("DEFAULT_DATABASE"));
        }
      }
    }
   
    m_table.addComponentListener(this);
    // Registered for Object so that every cell, all of them String values here, is drawn by the
    // wrapping text area. Embedded "\n" then shows as separate lines inside one cell.
    m_table.setDefaultRenderer(Object.class, new MultiLineCellRenderer()); 
    
    ComponentInfoBean[] compInfo;
    // In consolidated mode the schema-base component beans are fetched, and the flag passed is the
    // opposite of the drop selection.
    if(Rcu.IS_CONSOLIDATE_MODE)
      compInfo = getBean().getCompSelectionModel().getSelectedSchemaBaseComponentInfoBeans(!getBean().getDropSelected());
    else
      compInfo = getBean().getCompSelectionModel().getSelectedComponentInfoBeans();
    String defaultTbs = null;
    String tempTbs = null;
    String addTbs = null;
    Set dropTablespaces = new HashSet();
    // i stays 0 and serves as a column offset, while j is both the bean index and the table row.
    // Columns are written at i, i + 1, i + 2 and, in create mode, i + 3.
    int i = 0;
    for (int j = 0 ; j < compInfo.length; j++)
    {
         String compId = compInfo[j].getComponentId();
         String defaultDb =
           getBean().getCompSelectionModel().getDefaultDatabaseOfComponent(compId);
         // For MySQL the schema user replaces the looked-up default database in the third column.
         if(isMySql)
        	 defaultDb = compInfo[j].getSchemaUser();
      if(getModel().getOptionsModel().getDropSelected())
      {
        if(isOracle || isDB2 || isEBR)
        {
         dropTablespaces = m_set.get(compId);
        }
        m_table.setValueAt
          (getFormattedDisplayString(compInfo[j]), j, i);
      m_table.setValueAt
          (compInfo[j].getSchemaUser(), j, i + 1);
     
     
      // Tablespaces are listed one per line, each ending in "\n", in HashSet iteration order
      // rather than sorted. For example {TS1, TS2} may show as "TS1\nTS2\n". An empty set shows
      // the NO_TABLESPACE_DROP text.
      if (isOracle || isDB2 || isEBR)
         {
          int size = dropTablespaces.size();
          StringBuffer sbfTbs = new StringBuffer();
          if(size == 0)
          {
            sbfTbs.append(RCUResource.getString("NO_TABLESPACE_DROP"));
          }
          else
          {
            Iterator it = null;
            it = dropTablespaces.iterator();
            Object element = null;
            for (int m = 0; m < size;m++)
            {
              element = it.next();
              sbfTbs.append(element);
              sbfTbs.append("\n");
            }
            
          }
          m_table.setValueAt(sbfTbs.toString(),j, i + 2);
         }
       else if(isSQLServer || isMySql || isJavaDB)
         {
          m_table.setValueAt(defaultDb, j, i + 2);
         }
      }
      else 
    {
      // Create mode builds two parallel cells, one line per kind, so type and name line up. For
      // example, default USERS, temp TEMP and additional [A, B] give types
      // "Default\nTemp\nAdditional\n" and names "USERS\nTEMP\n[A, B]\n".
      TablespaceInfo tsInfo = getFormattedTablespaceInfo(compInfo[j]);
      defaultTbs = tsInfo.getDefaultTablespce();
      tempTbs = tsInfo.getTempTablespce();
      addTbs = tsInfo.getAdditionalTablespaceStr();
      
      if (isOracle | isDB2 || isEBR)
         { 
          StringBuffer sbfTbsType = new StringBuffer();
          StringBuffer sbfTbsName = new StringBuffer();
          sbfTbsType.append(RCUResource.getString("DEFAULT"));
          sbfTbsType.append("\n");
          sbfTbsName.append(defaultTbs);
          sbfTbsName.append("\n");
          
          sbfTbsType.append(RCUResource.getString("TEMP"));
          sbfTbsType.append("\n");
          sbfTbsName.append(tempTbs);
          sbfTbsName.append("\n");
    
          sbfTbsType.append(RCUResource.getString("ADDITIONAL"));
          sbfTbsType.append("\n");
          sbfTbsName.append(addTbs);
          sbfTbsName.append("\n");
         
          m_table.setValueAt
          (getFormattedDisplayString(compInfo[j]), j, i);
          m_table.setValueAt
              (compInfo[j].getSchemaUser(), j, i + 1);
          m_table.setValueAt(sbfTbsType.toString(), j, i + 2);
          m_table.setValueAt(sbfTbsName.toString(), j, i + 3);
         }
         else if(isSQLServer || isMySql || isJavaDB)
         {
          m_table.setValueAt
              (getFormattedDisplayString(compInfo[j]), j, i);
          m_table.setValueAt
              (compInfo[j].getSchemaUser(), j, i + 1);
          m_table.setValueAt(defaultDb, j, i + 2);
         }
     }
    }
    // Hiding the grid, turning off row selection and matching the panel background make the table
    // read as a static summary. UIUtils then resizes row heights for the multi-line cells and fits
    // the table.
    scrollPane.getViewport().add(m_table);
    m_table.setShowGrid(false); 
    m_table.setRowSelectionAllowed(false);
    m_table.getTableHeader().setBackground(Color.lightGray);
    m_table.setBackground(contentPanel.getBackground());
    UIUtils.autiResizeTableRowHeight(m_table);
    UIUtils.autoResizeTable(m_table);
    return scrollPane;
  }
  
  /*
   * This method offers the String that should be shown into the cell corresponding to given component.
   * In consolidate mode, for schema base components it returns 
   * "<SchemaBaseComponentName>\n"
   *  +2 space +<GroupComponentName>\n"
   *  +4 space +<SubComponentName>\n"
   */
  private String getFormattedDisplayString(ComponentInfoBean bean)
  {
    // For example, a base component Base with selected components A and B in group G and C in no
    // group gives "Base\n  G\n    A\n    B\n  C". Each group is written once, at the first member
    // met, followed by all its selected subcomponents.
    if (Rcu.IS_CONSOLIDATE_MODE)
    {
      if(bean.isSchemaBaseParent())
      {
        StringBuffer sbf = new StringBuffer();
        sbf.append(bean.getNLSDisplay());
        ComponentInfoBean[] comps = getBean().getCompSelectionModel().getSelectedComponentInfoBeans();
        if(comps != null && comps.length > 0)
        {
          List<String> groupsAdded = new ArrayList<String>();
          for(ComponentInfoBean comp : comps)
          {
            if(bean.getComponentId().equalsIgnoreCase(comp.getSchemaBaseComponentId()))
            {
              if(comp.getChildOf() != null)
              {
                if(!groupsAdded.contains(comp.getChildOf()))
                {
                  ComponentInfoBean groupComp = getBean().getCompSelectionModel().getComponentInfoBean(comp.getChildOf());
                  sbf.append("\n").append("  ").append(groupComp.getNLSDisplay());
                  groupsAdded.add(comp.getChildOf());
                  for(ComponentInfoBean subComp : comps)
                  {
                    if(subComp.isSubComponent() && subComp.getChildOf() != null && subComp.getChildOf().equalsIgnoreCase(groupComp.getComponentId()))
                      sbf.append("\n").append("    ").append(subComp.getNLSDisplay());
                  }
                }
              }
              else
              {
                sbf.append("\n").append("  ").append(comp.getNLSDisplay());
              }
            }
          }
        }
        return sbf.toString();
      }
      else if(bean.isSubComponent())
      {
        // A subcomponent cell shows the three-level path base, group, itself. A base or group that
        // cannot be looked up is left out, and the subcomponent line is always written.
        String groupCompId = bean.getChildOf();
        String baseCompId = bean.getSchemaBaseComponentId();
        ComponentInfoBean baseComp = getBean().getCompSelectionModel().getComponentInfoBean(baseCompId);
        ComponentInfoBean groupComp = getBean().getCompSelectionModel().getComponentInfoBean(groupCompId);
        StringBuffer sbf = new StringBuffer();
        if(baseComp != null)
          sbf.append(baseComp.getNLSDisplay());
        if(groupComp != null)
          sbf.append("\n").append("  ").append(groupComp.getNLSDisplay());
        sbf.append("\n").append("    ").append(bean.getNLSDisplay());
        return sbf.toString();
      }
      else
      {
        return bean.getNLSDisplay();
      }
    }
    else
    {
      return bean.getNLSDisplay();
    }
  }

  /*
   * This method offers the TablespaceInfo that should be shown into the cell corresponding to given component.
   */
  private TablespaceInfo getFormattedTablespaceInfo(ComponentInfoBean bean)
  {
    // The component's own tablespaces are read first. Only a consolidated schema-base parent goes
    // on to merge in its overriding subcomponents.
    String defaultTablespace =
      getBean().getCompSelectionModel().getDefaultTablespaceOfComponent(bean.getComponentId());
    String tempTablespace = 
      getBean().getCompSelectionModel().getTempTablespaceOfComponent(bean.getComponentId());
    String[] additionalTablespaces = 
      getBean().getCompSelectionModel().getAdditionalTablespacesOfComponent(bean.getComponentId());
    
    TablespaceInfo tsInfo = 
      new TablespaceInfo(defaultTablespace, tempTablespace, additionalTablespaces);
    
    
    if (Rcu.IS_CONSOLIDATE_MODE && bean.isSchemaBaseParent())
    {
      StringBuffer dtsStrBuff = new StringBuffer();
      StringBuffer ttsStrBuff = new StringBuffer();
      StringBuffer atsStrBuff = new StringBuffer();
      dtsStrBuff.append(tsInfo.getDefaultTablespce());
      ttsStrBuff.append(tsInfo.getTempTablespce());
      atsStrBuff.append(tsInfo.getAdditionalTablespaceStr());
          
      ComponentInfoBean[] comps = getBean().getCompSelectionModel().getSelectedComponentInfoBeans();
      if(comps != null && comps.length > 0)
      {
        List<TablespaceInfo> subCompTsInfos = new ArrayList<TablespaceInfo>();
        for(ComponentInfoBean comp : comps)
        { 
          // We are interested only in sub component whose schemaBaseComponent is the current component
          // and which has TbsOverride set to true.
          // Get the tablespace info of only those sub components.       
          if(bean.getComponentId().equalsIgnoreCase(comp.getSchemaBaseComponentId()) && comp.isTbsOverride())
          {
            defaultTablespace =
              getBean().getCompSelectionModel().getDefaultTablespaceOfComponent(comp.getComponentId());
            tempTablespace = 
              getBean().getCompSelectionModel().getTempTablespaceOfComponent(comp.getComponentId());
            additionalTablespaces = 
              getBean().getCompSelectionModel().getAdditionalTablespacesOfComponent(comp.getComponentId());
            subCompTsInfos.add(new TablespaceInfo(defaultTablespace, tempTablespace, additionalTablespaces));
          }
        }
        
        for(TablespaceInfo subCompTsInfo : subCompTsInfos)
        {
          if(StringUtil.isNotEmpty(subCompTsInfo.getDefaultTablespce()))
          {
            dtsStrBuff.append(", ").append(subCompTsInfo.getDefaultTablespce());
          }
          if(StringUtil.isNotEmpty(subCompTsInfo.getTempTablespce()))
          {
            ttsStrBuff.append(", ").append(subCompTsInfo.getTempTablespce());
          }
          if(StringUtil.isNotEmpty(subCompTsInfo.getAdditionalTablespaceStr()))
          {
            atsStrBuff.append(", ").append(subCompTsInfo.getAdditionalTablespaceStr());
          }
        }
      }
      // Uses the string constructor, so the merged object has no additional tablespace array;
      // getAdditionalTablespaces returns null for it.
      tsInfo = new TablespaceInfo(dtsStrBuff.toString(), ttsStrBuff.toString(), atsStrBuff.toString());
    }
    return tsInfo;
  }
    
  /**
   * Uses the same per-component rule as TableSizeCreate but covers only the first NumberOfComps
   * selected ids. NumberOfComps must not exceed the number of selected components, or the array
   * index goes out of range.
   */
  public int  NumberOfRowsCreate(int NumberOfComps)
  {
    int rows = 0;
    int size = 0;
    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    for (int i = 0; i < NumberOfComps ; i++)
    {
      String[] additionalTbs = getBean().getCompSelectionModel().getAdditionalTablespacesOfComponent(selectedComps[i]);
        if(additionalTbs != null) 
        {
          size = additionalTbs.length + 2;
          rows = rows + size;
        }
        else
        {
          rows = rows + 3;
        }
    }
    return rows;
  }
  
  /**
   * Sums over all selected component ids: additional tablespace count plus two for each, or three
   * when the list is null. For example, lists {A, B} and null give 4 + 3 = 7 rows.
   */
  public int TableSizeCreate()
  {
    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    int rows = 0;
    int size = 0;
    for (int i = 0; i < selectedComps.length; i++) 
    {
      String[] additionalTbs = getBean().getCompSelectionModel().getAdditionalTablespacesOfComponent(selectedComps[i]);
        if(additionalTbs != null) 
        {
          size = additionalTbs.length + 2;
          rows = rows + size;
        }
        else
        {
          rows = rows + 3;
        }
    }
    return rows;
  }
    
  int rows = 0;
  /**
   * Returns the row count accumulated in the shared rows field, which ValidateHelper raises on its
   * own thread: one row per component with no tablespaces to drop, otherwise one per tablespace.
   * The value is read as soon as the busy window's setVisible call returns, so the count is only
   * complete if that call blocks until the helper has run. The field is reset at each call.
   */
  public int TableSize()
  {
    rows = 0;
    String[] selectedComps = getBean().getCompSelectionModel().getSelectedComponentIds();
    // Both structures are replaced before the helper starts, so counts and sets from an earlier
    // visit to the page cannot leak into this one.
    m_result = new int[selectedComps.length];
    m_set = new HashMap<String, Set>();
    
    Window owner = getNavigator().getWizard().getWizardWindow();
    RCUBusyBar busyWindow = null;
    String title = RCUResource.getString("BUSY_BAR_TITLE");
    String message = RCUResource.getString("FINDING_TBS_TO_DROP");
    if(owner instanceof WizardFrame) { 
      busyWindow = new RCUBusyBar((WizardFrame)owner, message, getNavigator().getWizard().getPreviousPage(this).getContent(), title);
    }
    Timer timer = new Timer();
    // Ticks at once and then every 1000 ms, updating the busy message with a running count. It is
    // cancelled once setVisible returns.
    timer.scheduleAtFixedRate(new ValidationBusyBarTimeGenerator(busyWindow, message), 0, 1000);
    ValidateHelper validateHelper = new ValidateHelper(selectedComps, busyWindow);
    // The helper is started before the window is shown, so the tablespace lookups run while the
    // busy window is displayed. The helper closes the window itself when it finishes.
    Thread validateThread = new Thread(validateHelper);
    validateThread.start();
    busyWindow.setVisible(true);
    timer.cancel();
    
    return rows;
  }
  
  /**
   * Needs TableSize to have filled m_result first. A component with nothing to drop still takes
   * one row. For example, m_result {0, 3, 2} gives 1 + 3 + 2 = 6.
   */
  public int  NumberOfRows(int NumberOfComps)
  { 
    int rows = 0;
    for (int i = 0 ; i < NumberOfComps ; i++)
    {
     int size = m_result[i];
        if(size == 0) 
        {
           rows = rows +1;
        }
        else
        {  
          rows = size + rows;
        }
    }
    return rows;
  }

  /**
   * Updates the model.
   *
   * @return true -> model is uptodate. false -> model is not uptodate.
   */
  protected boolean updateModel()
  {
    // Only generate-script does work here: the location is recorded in the command-line parser,
    // and the script generation result decides whether the model counts as up to date. Every other
    // operation returns true.
    if(getModel().getOptionsModel().getGenerateScriptSelected())
    {
      // Alter the script generation location
      getModel().getCommandLineParser().addScriptLocation(m_generateScriptDest.getText());
      return getModel().getStepValidator().generateScript(m_generateScriptDest.getText());
    }
    return true;
  }

   /**
   * Handles the browse and save response file button clicks
   *
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == m_generateScriptBtn)
    {
      String title=RCUResource.getString("SELECT_DIRECTORY");
      JFileChooser fileChooser = new JFileChooser();
      fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      // Only directories can be picked. Cancelling leaves the field as it was, and approving
      // replaces its text with the absolute path.
      if(fileChooser.showDialog(m_table, title) == JFileChooser.APPROVE_OPTION)
      { 
        String selectedFile = fileChooser.getSelectedFile().getAbsolutePath();
        m_generateScriptDest.setText(selectedFile);
      }
    }
    else if (e.getSource() == m_saveRspFileBtn)
    {
      String title = RCUResource.getString("SAVE_RSP_FILE_DIALOG_TITLE");
      Window owner = getNavigator().getWizard().getWizardWindow();
      ResponseFileDialog dialog = null;
      
      // The dialog is built on whichever window type holds the wizard, a frame or a dialog.
      if(owner instanceof WizardFrame) { 
        dialog = new ResponseFileDialog((WizardFrame)owner, title, this);
      } else {
        dialog = new ResponseFileDialog((WizardDialog)owner, title, this);
      }

      // Caps the initial size at 600 by 400 before packing. runDialog is followed at once by
      // isOkSelected, so the choice is read after the dialog has been run.
      dialog.setMaximumInitialSize(600, 400);
      dialog.pack();
      dialog.runDialog();
      
      if(dialog.isOkSelected())
      {
        try
        {
          // Uses the directory and wallet choice from the dialog. A false result and any exception
          // both show the RCU-6173 message, and success logs the directory and shows it in the
          // success message.
          ResponseFileGenerator rspGenerator = new ResponseFileGenerator(dialog.getRspFileDirectory(), dialog.isGenerateWallet());
          boolean success = rspGenerator.generateResponseFile(true);
          
          if(!success)
          {
            getModel().getMessageHandler().showMessage(RCUResource.getMessage("RCU-6173"),
                                                       2,
                                                       1,
                                                       0);
          }
          else
          {
            LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "Generated response file at ." + rspGenerator.getResponseFileDir() + ". Wallet Option is " + dialog.isGenerateWallet());
            getModel().getMessageHandler().showMessage(RCUResource.getMessage("RSP_FILE_GENERATION_SUCCESS", new String[]{rspGenerator.getResponseFileDir()}),
                                                       0,
                                                       1,
                                                       0);
          }
        } catch (Exception ex)
        {
          getModel().getMessageHandler().showMessage(RCUResource.getMessage("RCU-6173"),
                                                     2,
                                                     1,
                                                     0);
        }
      } else
      {
        // A cancelled dialog only writes a trace log entry; nothing else changes.
        LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE, "User cancelled response file generation.");
      }
    }
  }
  
  //No need to override this method. Leaving it unimplemented.
  public void componentResized(ComponentEvent e){}
  /**
   * These component and table resize callbacks are empty, so the listener registration in
   * populateTable has no effect on the table.
   */
  public void componentMoved(ComponentEvent e){}
  public void componentShown(ComponentEvent e){}
  public void componentHidden(ComponentEvent e){}
  
  /**
   * Table column resizing callback.
   */
  public void columnResizing(TableEvent ev) {}
  public void columnResized(TableEvent ev) {}
  
  /**
   * Table Row resizing callback.
   */ 
  public void rowResizing(TableEvent ev) {}
  public void rowResized(TableEvent ev) {}

  protected String getHelpID()
    {
  // Help topic id that the wizard uses for this page.
  return "finish_page";
  }
  
  /**
   * Navigates back to the previous page and resets the Finish button text.
   */ 
  public boolean doPrevious()
  {
    // Returns true whatever the superclass call did, after clearing the operation-specific Finish
    // label that initializePage set.
    super.doPrevious();
    ((WizardExt)getParent()).setFinishText(null);
    
    return true;
  }
  
  public boolean doPreFinishValidation() 
  {
   // Only the generate-script operation is checked; every other operation passes this step.
   if(getModel().getOptionsModel().getGenerateScriptSelected())
   { 
     // The text is trimmed here, so a location made only of spaces fails this check.
     if(m_generateScriptDest.getText() == null || m_generateScriptDest.getText().trim().equals(""))
      {
       // Shows the RCU-6203 message and returns false so that Finish does not go ahead with a
       // blank script location.
       StringBuffer errMsg = new StringBuffer(RCUResource.getMessage("RCU-6203"));
       getModel().getMessageHandler().showMessage(errMsg.toString(), 2,  1, 0);
       return false;
      }
   }

   return true;
  }
  
  /**
   * Does the drop lookups for TableSize off the calling thread. For each position i it asks the
   * step validator for drop tablespace list i, so the validator's order must match
   * getSelectedComponentIds. It stores a de-duplicated set and count per component and closes the
   * busy window when done.
   */
  class ValidateHelper implements Runnable
  {
    String[] selectedComps = null;
    RCUBusyBar busyWindow = null;
    
    public ValidateHelper(String[] selectedComps, RCUBusyBar busyWindow)
    {
      this.selectedComps = selectedComps;
      this.busyWindow = busyWindow;
    }
    
    public void run()
    {
        for (int i = 0; i < selectedComps.length ; i++)
        {
          StepValidator validator = getModel().getStepValidator();
          // Copying into a HashSet removes duplicate names. For example, a list [T1, T1, T2]
          // becomes a set of size 2 and adds 2 rows, while an empty list still adds 1.
          Set set = new HashSet(validator.getDropTablespaceList(i));
          m_set.put(selectedComps[i], set);
          int size = set.size();
          m_result[i] = size;
         
          if(size == 0) 
           {
              rows = rows + 1;
           }
          else
           {  
             rows = size + rows;
           }
        }
        // Reached only after every component is processed, so closing the window marks that m_set
        // and m_result are complete.
        busyWindow.disposeFrame();
    }
  }
  
  /**
   * Timer task that counts its runs and shows the count after the message, so after three ticks
   * the window reads "message 3". When the busy bar reports it should close, the task disposes it
   * and cancels itself.
   */
  class ValidationBusyBarTimeGenerator extends TimerTask
  {
    private RCUBusyBar rBusyBar = null;
    private String message = null;
    public ValidationBusyBarTimeGenerator(RCUBusyBar rcuBusyBar, String message)
    {
      this.rBusyBar = rcuBusyBar;
      this.message = message;
    }
    /**
     * Starts at 0 and is incremented before use, so the first number shown is 1.
     */
    int counter = 0;
    public void run()
    {
      counter++;
      rBusyBar.setMessage(message + " " + counter);
      rBusyBar.repaint();
      if (rBusyBar.isDisposeWindow())
      {
        rBusyBar.dispose();
        this.cancel();
      }
    }
  }
  
  
  /**
   * An inner class that handles multiple row cell renderer
   */
  class MultiLineCellRenderer extends JTextArea implements TableCellRenderer
  {
    /**
     * Word wrapping lets long names and multi-line tablespace lists fit their column. Opaque is
     * needed for the background colours set per cell to be painted.
     */
    public MultiLineCellRenderer()
    {
        setLineWrap(true);
        setWrapStyleWord(true);
        setOpaque(true);
        setEditable(false);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Selected cells take the table's selection colours and others take its normal colours.
        // The same component is reused for every cell, so both cases must be set each call.
        if(isSelected)
        {
            // The color of the selected cells.
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        else
        {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }

        setFont(table.getFont());
        // A focused cell gets the look-and-feel focus border. The focus colours apply only when
        // the table reports the cell as editable.
        if(hasFocus)
        {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            if(table.isCellEditable(row, column))
            {
                setForeground(UIManager.getColor("Table.focusCellForeground"));
                setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        }
        else
        {
            // Unfocused cells get 1 pixel of vertical and 2 pixels of horizontal padding.
            setBorder(new EmptyBorder(1, 2, 1, 2));
        }
        // A null value shows as empty. The accessible name copies the cell text so screen readers
        // read the cell content.
        setText(value == null ? "" : value.toString());
        getAccessibleContext().setAccessibleName(value == null ? "" : value.toString());
        setEditable(false);
        return this;
    }
  }
  
  

  
  /**
   * Holds one component's default, temp and additional tablespaces. The array constructor also
   * builds the bracketed display string, while the string constructor takes already merged text.
   */
  class TablespaceInfo
  {
    private String defaultTablespce;
    private String tempTablespce;
    private String[] additionalTablespaces;
    private String additionalTablespacesStr;
    
    public TablespaceInfo(String defaultTabelspace, String tempTablespace, String[] additionalTablespaces)
    {
      this.defaultTablespce = defaultTabelspace;
      this.tempTablespce = tempTablespace;
      this.additionalTablespaces = additionalTablespaces;
      // For example, {A, B} becomes "[A, B]". A null or empty array becomes the NO_ADDITIONAL text
      // inside brackets.
      StringBuffer strBuf = new StringBuffer();
      strBuf.append("[");
      if(additionalTablespaces != null && additionalTablespaces.length > 0)
      {
        for(int m=0; m < additionalTablespaces.length; m++)
        {
          strBuf.append(additionalTablespaces[m]);
          if((m+1) < additionalTablespaces.length)
            strBuf.append(", ");
        }
      }
      else
        strBuf.append(RCUResource.getString("NO_ADDITIONAL"));
      strBuf.append("]");
      this.additionalTablespacesStr = strBuf.toString();
    }
    
    /**
     * Used for merged values; the additional tablespace array stays null, and only the ready-made
     * string is kept.
     */
    public TablespaceInfo(String defaultTabelspace, String tempTablespace, String additionalTablespacesStr)
    {
      this.defaultTablespce = defaultTabelspace;
      this.tempTablespce = tempTablespace;
      
      this.additionalTablespacesStr = additionalTablespacesStr;
          
    }
    
    public String getAdditionalTablespaceStr()
    {
      return this.additionalTablespacesStr.toString();
    }
    
    public String getDefaultTablespce()
    {
      return this.defaultTablespce;
    }
    
    public String getTempTablespce()
    {
      return this.tempTablespce;
    }
    
    public String[] getAdditionalTablespaces()
    {
      return additionalTablespaces;
    }
  }

}
