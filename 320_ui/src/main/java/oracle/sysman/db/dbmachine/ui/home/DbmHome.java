/*
 * Backing bean for a database machine home page that reads the current page's target from the page
 * context, runs repository queries and helper calls, and exposes the results as getters for the
 * page. Most getters compute their value on first call and cache it in a nullable Boolean or
 * sentinel field, so each bean instance keeps what it saw at first access. The constructor resets
 * the shared schematic bean and the tree state bean, and schematicView toggles between the flex
 * and table schematic. The conversion-wizard path uses target and type supplied through setters,
 * while the schematic, incident and rack queries use the page context instead.
 */
package oracle.sysman.db.dbmachine.ui.home;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.db.dbmachine.ui.DbmSchematicBean;
import oracle.sysman.db.dbmachine.ui.Util;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCount;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;

public class DbmHome {

    /**
     * Filled through setTarget and setType; read by getHas12cTgt, getShowConvert and
     * navToConvWizard, but not by the methods that read the page context.
     */
    private String target;
    private String type;
    
    // Logger
    private static Logger mLog = Logger.getLogger("oracle.sysman.db.dbmachine.ui.home." + DbmHome.class.getSimpleName());

    public static final String UI_MSG_BUNDLE = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";
    public static final String UI_MSG_BUNDLE_UNTRANSLATED = "oracle.sysman.db.dbmachine.ui.DbDbmachineUiUntranslatedMsg";
    public static final boolean SHOW_FLEX = false;
    public static final boolean SHOW_TABLE = true;
    
    /**
     * Returns the IsDBLRA property of the target named by parameter 1 with the type in parameter
     * 2; isAm reads only the first row, as an int.
     */
    private static final String DBM_ISAM_INSTANCE_PROPERTY = "select p.property_value from " +
                           "mgmt_targets t, " +
                           "mgmt_target_properties p " +
                           "where t.target_guid = p.target_guid " +
                           "and t.target_name = ? " +
                           "and t.target_type = ? " +
                           "and p.property_name='IsDBLRA'";
    
    
    // This query represent components that are missing on schematic.
    private static final String COMPONENT_MISSING_IN_SCHEMATIC_SQL =
    "SELECT m.member_target_name, " +
    "  m.member_target_type " +
    "FROM mgmt$target_flat_members m " +
    "WHERE m.aggregate_target_name = ? " +
    "AND m.aggregate_target_type   ='oracle_dbmachine' " +
    "AND (m.member_target_type IN ('oracle_exadata', 'oracle_ibswitch', 'oracle_exa_kvm', 'oracle_exa_cisco_switch') " +
    "OR   CASE " +
    "    WHEN ((SELECT COUNT(*) " +
    "      FROM em_dbm_rack_components c " +
    "      WHERE c.dbm_target_guid=m.aggregate_target_guid " +
    "      AND c.target_type  ='oracle_si_virtual_platform') > 0) " +
    "    THEN 'oracle_si_virtual_platform' " +
    "    ELSE 'oracle_si_server_map' " +
    "  END = m.member_target_type)" +
    "MINUS " +
    "SELECT f.member_target_name, " +
    "  f.member_target_type " +
    "FROM em_dbm_rack_components c, " +
    "  mgmt$target_flat_members f " +
    "WHERE f.member_target_guid = c.target_guid " +
    "AND f.aggregate_target_guid=c.dbm_target_guid " +
    "AND f.aggregate_target_type='oracle_dbmachine' " +
    "AND f.aggregate_target_name= ?";

    /**
     * -1 means not yet queried; isAm sets it to 0 before querying, so a failed query or a missing
     * row counts as not AM and is not retried.
     */
    int amInstProp = -1;

    /**
     * True selects the table view, false the flex view; the constructor starts it as the screen
     * reader setting.
     */
    private boolean schematicView;
    
    /**
     * Stays null after a failed lookup, so getIncidentCounts tries again on its next call.
     */
    private IncidentCount incCounts = null;

    /**
     * Filled only by isShowSchematicWarning, so getSchematicWarningMsg sees null until that method
     * has run.
     */
    private String unshownComp;

    /**
     * These nullable flags use null to mean not computed yet; once set, they are never cleared for
     * the life of the bean.
     */
    private Boolean has12cTgt = null;
    private Boolean isSiBasedDBM = null;
    private Boolean isMissingCompSchematic = null;
    private Boolean isContainsPdomContainer = null;
    /**
     * Written as a side effect of getHas12cTgt, which replaces any value set earlier through
     * setLegacyTgtCount.
     */
    private int legacyTgtCount = 0;
    private Boolean showConvert = null;

    /**
     * Minimum agent plugin version at which getShowConvert can show the conversion link.
     */
    final String AGENT_VERSION_13C = "13.1.0.0.0";
    private static final String TREE_STATE_BEAN = "cpPageState";

    public DbmHome() {
        // The accessible table view is shown by default when the screen reader is enabled.
        schematicView = AccessibilityUtil.getScreenReaderEnabled();

        // Reset the backing bean attribute related to the schematic.
        DbmSchematicBean dbmSchBean = (DbmSchematicBean) AdfUtil.evaluateExpression("#{pageFlowScope.xa_dbmachine_schematic_acc}", DbmSchematicBean.class);
        // The schematic bean lives in page flow scope, so its state is reset each time a new
        // DbmHome is built.
        dbmSchBean.reset();

        // Reset the page state bean related to the tree.
        try {
            // Any failure to resolve or cast the tree state bean is only logged at fine level, so
            // construction always goes on.
            Object emObject = AdfUtil.resolveVariable(TREE_STATE_BEAN);
            ((EMObject)emObject).reset();
        } catch (Exception e) {
            if (mLog.isFineEnabled()) {
                mLog.fine("Error in getContextPaneHTree", e);
            }
        }
    }

    /**
     * Message of the warning displayed on top of the schematic
     */
    public String getSchematicWarningMsg() {

        Locale locale = EMExecutionContext.getExecutionContext().getLocale();

        ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
        
        String warningMsg = "";
        
        // Fills {0} of DBM_ADD_COMP_HINT with the comma-separated names that
        // isShowSchematicWarning collected.
        warningMsg = MessageFormat.format(msgBundle.getString("DBM_ADD_COMP_HINT"), unshownComp);
        
        return warningMsg;
    } 

    /**
     * If shows the warning above the schematic
     */
    public boolean isShowSchematicWarning() {

        // The query runs at most once per bean; later calls return the cached flag.
        if (isMissingCompSchematic == null) {

            EMContext emContext = EMContext.getCurrentEMContext();
            ContextObject pageContext = emContext.getPageContext();
            String dbmName = pageContext.getName();

            PreparedStatement stmt = null;
            ResultSet rs = null;
            
            // Reset before the query so a failure with no rows still leaves an empty string and
            // gives false.
            unshownComp = "";

            try {

                EMConnection repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();

                stmt = repConn.prepareStatement(COMPONENT_MISSING_IN_SCHEMATIC_SQL);
                // The same name binds both the aggregate in the first select and the one in the
                // MINUS select.
                stmt.setString(1, dbmName);
                stmt.setString(2, dbmName);

                rs = stmt.executeQuery();

                while (rs.next()) {
                    unshownComp = unshownComp + ", " + rs.getString(1);
                }
            
            } catch (Exception ex) {
                // An error is logged and whatever names were read before it are still used for the
                // flag.
                mLog.severe(ex.getMessage(), ex);
            } finally {
                JDBCUtil.close(stmt, rs);
            }

            if (unshownComp.isEmpty()) {
                isMissingCompSchematic = Boolean.FALSE;
            } else {
                unshownComp = unshownComp.substring(2);
                isMissingCompSchematic = Boolean.TRUE;
            }
        }
        
        return isMissingCompSchematic;
    }

    /**
    * Shows not accessible Schematic as default if Screen Reader is disabled.
    * Shows accessible Schematic as default if Screen Reader is enabled.
    */
    public boolean isShowFlex() {
        return (!schematicView);
    }

    /**
    * Shows accessible Schematic as default if Screen Reader is enabled.
    * Shows not accessible Schematic as default if Screen Reader is disabled.
    */
    public boolean isShowTable() {
        return (schematicView);
    }

    /**
    * Switches the type of the same Schematic between accessible and not accessible.
    * The type shown depends on default type and view selected by user.
    */
    public void switchSchematicView() {
        schematicView = !schematicView;
    }
    
    /**
     * Returns the target type and target name of the page context as URL parameters.
     */
    public String getOptions() {
     
        EMContext emContext = EMContext.getCurrentEMContext();
        ContextObject pageContext = emContext.getPageContext();
        String targetType = pageContext.getType();
        String targetName = pageContext.getName();
        
        // For type oracle_dbmachine and name dbm1 this yields
        // "&type=oracle_dbmachine&target=dbm1".
        return "&type="+targetType+"&target="+targetName;
    }

    public boolean isDbMachineSiBased () {

        // Cached after the first lookup; if there is no current EMContext the field stays null and
        // the lookup is tried again on the next call.
        if (isSiBasedDBM == null) {

            EMContext emContext = EMContext.getCurrentEMContext();

            if (emContext != null) {
                ContextObject pageContext = emContext.getPageContext();

                String dbmName = pageContext.getName();

                isSiBasedDBM = DbMachineUtil.isDbMachineSiBased(dbmName) ? Boolean.TRUE : Boolean.FALSE;
            }
        }

        return isSiBasedDBM;
    }

    public boolean isContainsPdomContainer() {
        // Cached the same way as isDbMachineSiBased, through DbMachineUtil with the page context
        // name.
        if (isContainsPdomContainer == null) {

            EMContext emContext = EMContext.getCurrentEMContext();

            if (emContext != null) {
                ContextObject pageContext = emContext.getPageContext();

                String dbmName = pageContext.getName();

                isContainsPdomContainer = DbMachineUtil.isConstainsPdomContainer(dbmName) ? Boolean.TRUE : Boolean.FALSE;
            }
        }

        return isContainsPdomContainer;
    }

    public String getChildTargetTypeList() {
        // Server maps are added to the child types only when the machine contains a pdom
        // container.
        if (isContainsPdomContainer())
            return "oracle_si_rack,oracle_si_server_map";
        else
            return "oracle_si_rack";
    }

    /**
     * Maps a target type to a label from the UI bundle for the current locale; KVM and both PDU
     * types use the untranslated bundle, and oracle_exa_pdu and oracle_si_pdu share the PDU key.
     * Any other type gives an empty string.
     */
    public static String getTargetTypeShortName(String targetType) {
        String shortName = "";

        Locale locale = EMExecutionContext.getExecutionContext().getLocale();

        ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
        ResourceBundle msgBundleUn = ResourceBundle.getBundle(UI_MSG_BUNDLE_UNTRANSLATED, locale);

        if ("oracle_exadata".equals(targetType)) {
            shortName = msgBundle.getString("EXADATA_CELLS");
        } else if ("oracle_ibswitch".equals(targetType)) {
            shortName = msgBundle.getString("IB_SWITCHES");
        } else if ("host".equals(targetType)) {
            shortName = msgBundle.getString("HOSTS");
        } else if ("oracle_si_virtual_platform".equals(targetType)) {
            shortName = msgBundle.getString("VIRTUAL_PLATFORMS");
        } else if ("oracle_exa_cisco_switch".equals(targetType)) {
            shortName = msgBundle.getString("ETHERNET_SWITCHES");
        } else if ("oracle_exa_kvm".equals(targetType)) {
            shortName = msgBundleUn.getString("KVM"); // untranslated
        } else if ("oracle_exa_pdu".equals(targetType)) {
            shortName = msgBundleUn.getString("PDU"); // untranslated
        } else if ("oracle_si_server_map".equals(targetType)) {
            shortName = msgBundle.getString("SERVERS");
        } else if ("oracle_si_netswitch".equals(targetType)) {
            shortName = msgBundle.getString("NET_SWITCHES");
        } else if ("oracle_si_pdu".equals(targetType)) {
            shortName = msgBundleUn.getString("PDU"); // untranslated
        }
        return shortName;
    }

    public IncidentCount getIncidentCounts() {
        // Counts are built once from the page context target and kept only if the call succeeds.
        if(incCounts == null) {      
            try { 
                EMContext emContext = EMContext.getCurrentEMContext();
                ContextObject pageContext = emContext.getPageContext();
                String targetType = pageContext.getType();
                String targetName = pageContext.getName();
                Target target = new Target();
                target.setName(targetName);
                target.setType(targetType);

                EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
                incCounts = EventAccessManager.getIncidentCounts(target, 0, repConn);
                
            } catch (Exception ex) {
                mLog.severe(ex.getMessage(), ex);
            } 
            
        }
        
        return incCounts;
    }    
    
    public String getSchematicText() {

        ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());
                
        // The label depends on the IsDBLRA property that isAm reads.
        if (isAm()) {
            return msgBundle.getString("AM_SCHEMATIC");
        }
        return msgBundle.getString("DBM_SCHEMATIC"); 
    }
    
    public boolean isAm() {

        if (amInstProp == -1) {

            PreparedStatement stmt = null;
            ResultSet rs = null;
            EMConnection repConn = null;
            // Set before the query so errors and missing rows leave the result at not AM.
            amInstProp = 0;
            try {
                EMContext emContext = EMContext.getCurrentEMContext();
                ContextObject pageContext = emContext.getPageContext();

                repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();

                stmt = repConn.prepareStatement(DBM_ISAM_INSTANCE_PROPERTY);                
                stmt.setString(1, pageContext.getName());
                stmt.setString(2, pageContext.getType());
                rs = stmt.executeQuery();
                if(rs.next()) {
                    // A property value greater than 0 makes isAm return true; 0 or below returns
                    // false.
                    amInstProp = rs.getInt(1);
                }
            } catch (Exception ex) {
                mLog.severe(ex.getMessage(), ex);
            } finally {
                // Unlike isShowSchematicWarning, this close also takes the repository connection.
                JDBCUtil.close(repConn, stmt, rs);
            }
        }

        if (amInstProp > 0) {
            return true;
        }
        return false;
    }
    
    /**
     * Navigates to conversion wizard.
     */
    public void navToConvWizard() {
        // Records the current URL through TrainNavigationUtil before the navigation happens.
        TrainNavigationUtil.storeCurrentURL();
        
        FacesContext context = FacesContext.getCurrentInstance();
        NavigationHandler nh =  context.getApplication().getNavigationHandler();

        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        // The wizard gets this bean's target and type, so the setters must have run first.
        ipmBean.getParams().put("target", target);
        ipmBean.getParams().put("type", type);
        
        // The JSF navigation handler resolves the outcome "goto_conversion-wizard" with no
        // from-action.
        nh.handleNavigation(context, null, "goto_conversion-wizard");
    }
    
    /**
     * Navigate to conversion wizard
     *
     * @param ce client event
     */
    public void navToConvWizard(ClientEvent ce) {
        // The client event is ignored; this overload only delegates.
        navToConvWizard();
    }

    /**
     * Has 12c dbm?
     */
    public Boolean getHas12cTgt() {
        if(has12cTgt == null) {
            // The flag is true when Util reports a positive legacy target count for target and
            // type; the count is kept in legacyTgtCount as well.
            legacyTgtCount = Util.getLegacyTgtCount(target, type);
            has12cTgt = legacyTgtCount > 0;
        }
        return has12cTgt;
    }
    
    /**
     * Sets target name
     *
     * @param target String target name
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Returns Target name
     *
     * @return String target name
     */
    public String getTarget() {
        return target;
    }
    
    /**
     * Sets target type
     *
     * @param type String target type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Gets target type
     *
     * @return String target type
     */
    public String getType() {
        return type;
    }
    
    /**
     * Sets legacy targets count
     *
     * @param legacyTgtCount int legacy targets count
     */
    public void setLegacyTgtCount(int legacyTgtCount) {
        // Any value set here is overwritten when getHas12cTgt first computes its flag.
        this.legacyTgtCount = legacyTgtCount;
    }

    /**
     * Gets legacy targets count
     *
     * @return int legacy targets count
     */
    public int getLegacyTgtCount() {
        return legacyTgtCount;
    }

    /**
     * Show conversion painlet link
     *
     * @return Boolean
     */
    public Boolean getShowConvert() {
        if(showConvert == null) {
            // With the agent plugin at 13.1.0.0.0 or newer the link follows getHas12cTgt;
            // otherwise it is hidden, and either result is cached.
            if(Util.isAgentPluginVersionSameOrNewer(target, type, AGENT_VERSION_13C)) {
                showConvert = getHas12cTgt();
            }
            else {
                showConvert = Boolean.FALSE;
            }
        }
        return showConvert;
    }
}
