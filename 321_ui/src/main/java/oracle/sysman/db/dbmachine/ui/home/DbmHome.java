/*
 * Page bean for the Database Machine home page. It keeps the toggle between the table view and the
 * flex schematic view. It computes flags once per bean from the repository and DbMachineUtil and
 * caches them: missing schematic components, the Appliance Manager property, PDOM containers and
 * SI basis. It also caches incident counts and maps target types to localized short labels. The
 * constructor resets the page flow schematic bean and the tree state bean. getSchematicWarningMsg
 * relies on isShowSchematicWarning having already filled unshownComp.
 */
package oracle.sysman.db.dbmachine.ui.home;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.db.dbmachine.ui.DbmSchematicBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCount;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;

/**
 * Navigation links and tabs on DBM Sub Home Page.
 */
public class DbmHome
{
  /**
   * Set through setTarget; the queries in this class read the name and type from the EM page
   * context instead of these fields.
   */
  private String target;

  private String type;

  /**
   * Logs query failures at severe and tree reset problems at fine.
   */
  private static Logger mLog                    = Logger.getLogger("oracle.sysman.db.dbmachine.ui.home.DbmHome");
  /** Metadata messages */
  public static final String UI_MSG_BUNDLE                   = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";
  /**
   * Source of the KVM and PDU labels in getTargetTypeShortName; the other labels come from
   * UI_MSG_BUNDLE.
   */
  public static final String UI_MSG_BUNDLE_UNTRANSLATED      = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiUntranslatedMsg";

  /** flex card panel tabs for schematic view. */
  public static final boolean  SHOW_FLEX                       = false;

  /** table view for accessibility */
  public static final boolean  SHOW_TABLE                      = true;
  
  /**
   * Binds target name first and type second and reads the IsDBLRA property, which isAm parses as
   * an int where any positive value means Appliance Manager.
   */
  private static final String DBM_ISAM_INSTANCE_PROPERTY =
                                     "select p.property_value from mgmt_targets t, mgmt_target_properties p where t.target_guid = p.target_guid "
                                     + "and t.target_name = ? and t.target_type = ? and p.property_name='IsDBLRA'";

  /**
   * Lists members of the named dbmachine (name bound twice) of the fixed component types. It adds
   * virtual platform members when the rack components table has virtual platform rows for this
   * machine, and server map members otherwise. The MINUS removes those already registered as rack
   * components, leaving the components the schematic does not show.
   */
  private static final String COMPONENT_MISSING_IN_SCHEMATIC_SQL = "SELECT m.member_target_name,   m.member_target_type FROM mgmt$target_flat_members m WHERE m.aggregate_target_name = ? AND m.aggregate_target_type   ='oracle_dbmachine' AND (m.member_target_type IN ('oracle_exadata', 'oracle_ibswitch', 'oracle_exa_kvm', 'oracle_exa_cisco_switch') OR   CASE     WHEN ((SELECT COUNT(*)       FROM em_dbm_rack_components c       WHERE c.dbm_target_guid=m.aggregate_target_guid       AND c.target_type  ='oracle_si_virtual_platform') > 0)     THEN 'oracle_si_virtual_platform'     ELSE 'oracle_si_server_map'   END = m.member_target_type)MINUS SELECT f.member_target_name,   f.member_target_type FROM em_dbm_rack_components c,   mgmt$target_flat_members f WHERE f.member_target_guid = c.target_guid AND f.aggregate_target_guid=c.dbm_target_guid AND f.aggregate_target_type='oracle_dbmachine' AND f.aggregate_target_name= ?";

  
  /**
   * -1 means not yet queried; isAm sets it to 0 before querying, so a failed or empty query is
   * cached as not Appliance Manager.
   */
  int amInstProp = -1;

  /**
   * Seeded from the screen reader setting in the constructor and flipped by switchSchematicView.
   */
  private boolean schematicView;                // true - table instead of 3D
                                                 // view.
  
  private IncidentCount incCounts = null;
  
  /**
   * Comma-separated names of components missing from the schematic, filled by
   * isShowSchematicWarning.
   */
  private String unshownComp;
  
  private Boolean has12cTgt = false;
  
  private Boolean isSiBasedDBM = true;
  
  /**
   * Null until isShowSchematicWarning first runs; after that the answer is reused for the life of
   * this bean.
   */
  private Boolean isMissingCompSchematic = null;
  
  private Boolean isContainsPdomContainer = null;
  
  private int legacyTgtCount = 0;
  
  private Boolean showConvert = false;
  
  final String AGENT_VERSION_13C = "13.1.0.0.0";

  /**
   * Page variable whose EMObject is reset when this bean is built, so the context tree starts
   * fresh.
   */
  private static final String TREE_STATE_BEAN = "cpPageState";

  public DbmHome()
  {
    // Screen reader users start on the table view rather than the flex view.
    schematicView = AccessibilityUtil.getScreenReaderEnabled();
    DbmSchematicBean dbmSchBean = (DbmSchematicBean) AdfUtil.evaluateExpression("#{pageFlowScope.xa_dbmachine_schematic_acc}", DbmSchematicBean.class);
    dbmSchBean.reset();
    
    try {
      // Resolution or reset failures, including a value that is not an EMObject, are logged only
      // at fine level and do not stop construction.
      Object emObject = AdfUtil.resolveVariable(TREE_STATE_BEAN);
      ((EMObject) emObject).reset();
    } catch (Exception e) {
      if (mLog.isFineEnabled()) {
        mLog.fine("Error in getContextPaneHTree", e);
      }
    }
  } // DbmHome

  /**
   * Returns the warning message listing the components not shown in the
   * Schematic
   * 
   * @return
   */
  public String getSchematicWarningMsg()
  {
    Locale locale =
                      EMExecutionContext.getExecutionContext ()
                                        .getLocale ();
    ResourceBundle msgBundle =
                             ResourceBundle.getBundle (UI_MSG_BUNDLE,
                                                       locale);

    String warningMsg = "";

    // unshownComp is substituted as argument 0 of the DBM_ADD_COMP_HINT pattern; it is empty
    // unless isShowSchematicWarning has already run.
    warningMsg =
                 MessageFormat.format (msgBundle.getString ("DBM_ADD_COMP_HINT"),
                                       unshownComp);
    return warningMsg;
  }

  public boolean isShowSchematicWarning()
  {    
    if(isMissingCompSchematic == null) {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    String dbmName            = pageContext.getName();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Cleared before the query, so a failing query leaves an empty list and a false result.
    unshownComp = "";
    try {
      EMConnection repConn =
                           (EMConnection) EMExecutionContext.getExecutionContext ()
                                                            .getConnection ();
      stmt = repConn.prepareStatement(COMPONENT_MISSING_IN_SCHEMATIC_SQL);
      stmt.setString(1, dbmName);
      stmt.setString(2, dbmName);
      rs = stmt.executeQuery();
      while(rs.next()) {
        // Each name is prefixed with ", "; for example rows cell1 and sw1 build ", cell1, sw1".
        unshownComp += ", "+rs.getString(1);
      }
    } catch (Exception ex) {
      mLog.severe(ex.getMessage(), ex);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    if(unshownComp.isEmpty())
      isMissingCompSchematic = false;
    else {
      // Drops the leading separator, turning ", cell1, sw1" into "cell1, sw1".
      unshownComp = unshownComp.substring(2);
      isMissingCompSchematic = true;
    }
    }
    return isMissingCompSchematic;
  }

  public boolean isShowFlex()
  {
    // Always the inverse of isShowTable, so the page shows exactly one of the two views.
    return !schematicView;
  }

  public boolean isShowTable()
  {
    return schematicView;
  }

  public void switchSchematicView()
  {
    schematicView = !schematicView;
  }
  
  
  public String getOptions()
  {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    String targetType = pageContext.getType();
    String targetName = pageContext.getName();
    // For example, type oracle_dbmachine and name dbm1 give "&type=oracle_dbmachine&target=dbm1".
    return "&type="+targetType+"&target="+targetName;
  }
  
  /**
   * This method returns if DBMachine is SI Based
   * 
   * @return
   */
  public boolean isDbMachineSiBased()
  {
    if (isSiBasedDBM == null)
    {
      EMContext emContext = EMContext.getCurrentEMContext();
      if (emContext != null)
      {
        ContextObject pageContext = emContext.getPageContext();
        String dbmName = pageContext.getName();
        // Stores the utility's answer so later calls skip the lookup.
        isSiBasedDBM = DbMachineUtil.isDbMachineSiBased(dbmName) ? true : false;
      }
    }
    return isSiBasedDBM;
  }

  /**
   * This method returns if DBMachine constains PDOM Based Container
   * 
   * @return
   */
  public boolean isContainsPdomContainer()
  {
    if (isContainsPdomContainer == null)
    {
      EMContext emContext = EMContext.getCurrentEMContext();
      if (emContext != null)
      {
        ContextObject pageContext = emContext.getPageContext();
        String dbmName = pageContext.getName();
        // Cached like the SI flag; getChildTargetTypeList reads this method.
        isContainsPdomContainer = DbMachineUtil.isConstainsPdomContainer(dbmName) ? true : false;
      }
    }
    return isContainsPdomContainer;
  }
  
  /**
   * This method returns the list of child targets to show based on if Dbmachine 
   * is PDOM dbmachine or SIBased dbmachine.
   * 
   * @return
   */
  public String getChildTargetTypeList() {
    // PDOM machines also list server maps as child types; other machines list only racks.
    if(isContainsPdomContainer())
      return "oracle_si_rack,oracle_si_server_map";
    else
      return "oracle_si_rack";
  }

  /**
   * Unmatched types return an empty string. Both PDU types share the untranslated PDU label, and
   * server maps and hosts use separate keys.
   */
  public static String getTargetTypeShortName(String targetType) 
  {
    String shortName = "";
    Locale locale =
      EMExecutionContext.getExecutionContext ()
                        .getLocale ();
  ResourceBundle msgBundle =
     ResourceBundle.getBundle (UI_MSG_BUNDLE,
                               locale);
  ResourceBundle msgBundleUn =
    ResourceBundle.getBundle (UI_MSG_BUNDLE_UNTRANSLATED,
                              locale);
    if("oracle_exadata".equals(targetType)) 
    {
      shortName = msgBundle.getString("EXADATA_CELLS");
    }
    else if("oracle_ibswitch".equals(targetType)) 
    {
      shortName = msgBundle.getString("IB_SWITCHES");
 }
    else if("host".equals(targetType)) 
    {
      shortName = msgBundle.getString("HOSTS");
 }    
    else if("oracle_si_virtual_platform".equals(targetType)) 
    {
      shortName = msgBundle.getString("VIRTUAL_PLATFORMS");
  } 
    else if("oracle_exa_cisco_switch".equals(targetType)) 
    {
      shortName = msgBundle.getString("ETHERNET_SWITCHES");
  } 
    else if("oracle_exa_kvm".equals(targetType)) 
    {
      shortName = msgBundleUn.getString("KVM");
  } 
    else if("oracle_exa_pdu".equals(targetType)) 
    {
      shortName = msgBundleUn.getString("PDU");
  }
    else if("oracle_si_server_map".equals(targetType)) 
    {
      shortName = msgBundle.getString("SERVERS");
    }
    else if("oracle_si_netswitch".equals(targetType)) 
    {
      shortName = msgBundle.getString("NET_SWITCHES");
    }
    else if("oracle_si_pdu".equals(targetType)) 
    {
      shortName = msgBundleUn.getString("PDU");
    }
    
    return shortName;
  }
  
 

  /**
   * This method returns the incident count.
   * 
   * @return
   */
  public IncidentCount getIncidentCounts()
  {
    // A failure leaves the field null, so the next call retries the lookup.
    if (incCounts == null)
    {
      try
      {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        String targetType = pageContext.getType();
        String targetName = pageContext.getName();
        Target target = new Target();
        target.setName(targetName);
        target.setType(targetType);
        EMConnection repConn =
                             (EMConnection) EMExecutionContext.getExecutionContext ()
                                                              .getConnection ();
        incCounts =
                    EventAccessManager.getIncidentCounts (target,
                                                          0,
                                                          repConn);
      }
      catch (Exception ex)
      {
        mLog.severe (ex.getMessage (), ex);
      }
    }
    return incCounts;
  }

  public String getSchematicText()
  {
    ResourceBundle msgBundle =
                             ResourceBundle.getBundle (UI_MSG_BUNDLE,
                                                       EMExecutionContext.getExecutionContext ()
                                                                         .getLocale ());
    // The first call may query the repository through isAm; later calls use the cached value.
    if(isAm()) {
      return msgBundle.getString ("AM_SCHEMATIC");
    } else {
      return msgBundle.getString ("DBM_SCHEMATIC");
    }
  }

  /**
   * Check if it is Appliance Manager.
   * 
   * @return
   */
  public boolean isAm()
  {
    if(amInstProp == -1) {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      EMConnection repConn = null;
      amInstProp = 0;
      try {
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        repConn =
                           (EMConnection) EMExecutionContext.getExecutionContext ()
                                                            .getConnection ();
                  
        stmt = repConn.prepareStatement(DBM_ISAM_INSTANCE_PROPERTY);
        stmt.setString(1, pageContext.getName());
        stmt.setString(2, pageContext.getType());
        rs = stmt.executeQuery();
        // With no matching row, amInstProp keeps the 0 set above.
        if(rs.next()) {
          amInstProp = rs.getInt(1);
        }
      } catch (Exception ex) {
        mLog.severe(ex.getMessage(), ex);
      } finally {
        JDBCUtil.close(repConn, stmt,rs);
      }
    }
    // Any positive property value counts as Appliance Manager; 0 or a failed query does not.
    if(amInstProp > 0) {
      return true;
    } else {
      return false;
    }
  }
  
  public void navToConvWizard(ClientEvent ce) {
  
  }

  public Boolean getHas12cTgt()
  {
    // No code in this class changes it from false.
    return has12cTgt;
  }

  public void setTarget(String target)
  {
    this.target = target;
  }

  public String getTarget()
  {
    return target;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }
  
  public void setLegacyTgtCount(int legacyTgtCount) {
    // Only stored here for the page; nothing in this class reads it.
    this.legacyTgtCount = legacyTgtCount;
  }

  public int getLegacyTgtCount() {
    return legacyTgtCount;
  }
  
  public Boolean getShowConvert() {
    // Starts as false, and no method in this class changes it.
    return showConvert;
  }
  
}
