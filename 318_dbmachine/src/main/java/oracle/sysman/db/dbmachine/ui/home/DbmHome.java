/*
 * Backs the DB machine home page. It reads the current page target from EMContext and queries the
 * repository for schematic gaps, the IsDBLRA property and incident counts. Most results are kept
 * in fields that start as null or -1, so each lookup runs at most once per bean instance and later
 * calls return the stored value. getHas12cTgt, getShowConvert and navToConvWizard read the target
 * and type fields instead of the page context, so setTarget and setType must run before them.
 * schematicView is flipped by switchSchematicView and drives isShowFlex and isShowTable.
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
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.DbMachineUtil;

public class DbmHome
{
    private String  target;
    private String  type;

    private static Logger mLog = Logger.getLogger("oracle.sysman.db.dbmachine.ui.home.DbmHome");

    public static final String UI_MSG_BUNDLE =
            "oracle.sysman.db.dbmachine.ui.DbDbmachineUiMsg";
    public static final String UI_MSG_BUNDLE_UNTRANSLATED =
            "oracle.sysman.db.dbmachine.ui.DbDbmachineUiUntranslatedMsg";

    public static final boolean SHOW_FLEX  = false;
    public static final boolean SHOW_TABLE = true;

    /**
     * Returns the IsDBLRA property for one target; the first bind is the target name and the
     * second its type. isAm reads the value as an int.
     */
    private static final String DBM_ISAM_INSTANCE_PROPERTY =
            "select p.property_value from mgmt_targets t, mgmt_target_properties p where t.target_guid = p.target_guid " +
            "and t.target_name = ? and t.target_type = ? and p.property_name='IsDBLRA'";

    /**
     * Lists members of the named DB machine whose type is Exadata cell, IB switch, KVM or Cisco
     * switch. It also lists members of a server type: virtual platform when the machine's rack
     * components include one, else server map. MINUS removes every member that already has a rack
     * component row, leaving the members missing from the schematic. Both binds take the machine
     * name.
     */
    private static final String COMPONENT_MISSING_IN_SCHEMATIC_SQL =
            "SELECT m.member_target_name,   m.member_target_type "+
            "FROM mgmt$target_flat_members m "+
            "WHERE m.aggregate_target_name = ? "+
            "AND m.aggregate_target_type   ='oracle_dbmachine' "+
            "AND (m.member_target_type IN ('oracle_exadata', 'oracle_ibswitch', 'oracle_exa_kvm', 'oracle_exa_cisco_switch') "+
            "OR   CASE     WHEN ((SELECT COUNT(*)       FROM em_dbm_rack_components c       "+
            "WHERE c.dbm_target_guid=m.aggregate_target_guid       "+
            "AND c.target_type  ='oracle_si_virtual_platform') > 0)     "+
            "THEN 'oracle_si_virtual_platform'     "+
            "ELSE 'oracle_si_server_map'   "+
            "END = m.member_target_type)"+
            "MINUS SELECT f.member_target_name,   f.member_target_type "+
            "FROM em_dbm_rack_components c,   mgmt$target_flat_members f "+
            "WHERE f.member_target_guid = c.target_guid "+
            "AND f.aggregate_target_guid=c.dbm_target_guid "+
            "AND f.aggregate_target_type='oracle_dbmachine' "+
            "AND f.aggregate_target_name= ?";

    /**
     * -1 means not yet queried. 0 means queried with no row or a failure. A positive value marks
     * the target as AM.
     */
    int  amInstProp        = -1;
    private  boolean schematicView;
    private IncidentCount incCounts = null;
    private String unshownComp;

    /**
     * Each Boolean below is null until its getter first computes it.
     */
    private Boolean has12cTgt           = null;
    private Boolean isSiBasedDBM        = null;
    private Boolean isMissingCompSchematic  = null;
    private Boolean isContainsPdomContainer = null;
    private int legacyTgtCount          = 0;
    private Boolean showConvert         = null;
    final String AGENT_VERSION_13C      = "13.1.0.0.0";


    public DbmHome()
    {
        // Start in table view when a screen reader is enabled
        schematicView = AccessibilityUtil.getScreenReaderEnabled();
        
        // The expression must resolve to a bean, or reset() throws. Every new DbmHome clears the
        // schematic bean held in pageFlowScope.
        DbmSchematicBean dbmSchBean = (DbmSchematicBean) AdfUtil.evaluateExpression("#{pageFlowScope.xa_dbmachine_schematic_acc}", DbmSchematicBean.class);
        dbmSchBean.reset();
        
    }

    /**
     * unshownComp is only filled by isShowSchematicWarning, so that method must run first for the
     * hint to list component names.
     */
    public String getSchematicWarningMsg()
    {
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE,
                locale);
        String warningMsg =  "";

        warningMsg = MessageFormat.format(msgBundle.getString("DBM_ADD_COMP_HINT"), unshownComp);

        return warningMsg;
    }

    public boolean isShowSchematicWarning()
    {
        // The repository query runs only on the first call, and later calls return the cached
        // flag.
        if(isMissingCompSchematic == null){
            EMContext emContext = EMContext.getCurrentEMContext();
            ContextObject pageContext = emContext.getPageContext();
            String dbmName = pageContext.getName();

            PreparedStatement stmt = null;
            ResultSet rs = null;
            // Reset so a failed query leaves an empty list rather than null.
            unshownComp = "";

            try
            {
                EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
                stmt = repConn.prepareStatement(COMPONENT_MISSING_IN_SCHEMATIC_SQL);
                stmt.setString(1, dbmName);
                stmt.setString(2, dbmName);
                rs = stmt.executeQuery();

                while (rs.next())
                {
                    // Each name is prefixed with ", ", giving for example ", cell01, sw01".
                    unshownComp = unshownComp + ", " + rs.getString(1);
                }
            }
            catch (Exception ex){
                // On failure the names read so far are kept. An empty list yields false.
                mLog.severe(ex.getMessage(),ex);
            }
            finally
            {
                JDBCUtil.close(stmt, rs);
            }

            if ( unshownComp.isEmpty()) {
                isMissingCompSchematic = Boolean.FALSE;
            }
            else {
                // Drops the leading ", ", so ", cell01, sw01" becomes "cell01, sw01".
                unshownComp = unshownComp.substring(2);
                isMissingCompSchematic = Boolean.TRUE;
            }
        }

        return isMissingCompSchematic;
    }

    public boolean isShowFlex()
    {
        // Flex shows exactly when schematicView is false, and the table shows when it is true.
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

        // For example, type oracle_dbmachine and name dbm1 give
        // "&type=oracle_dbmachine&target=dbm1". The values are appended as they are.
        return "&type=" + targetType + "&target=" + targetName;
    }

    public boolean isDbMachineSiBased( )
    {
        // Computed once when an EMContext exists. Without one the field stays null.
        if(isSiBasedDBM == null){
            EMContext emContext = EMContext.getCurrentEMContext();
            if(emContext != null)
            {
                ContextObject pageContext = emContext.getPageContext();
                String dbmName = pageContext.getName();
                isSiBasedDBM = DbMachineUtil.isDbMachineSiBased(dbmName) ? Boolean.TRUE : Boolean.FALSE;
            }
        }

        return isSiBasedDBM;

    }
    
    
    public boolean isContainsPdomContainer( )
    {
        // Same caching as isDbMachineSiBased, using the PDOM container check instead.
        if(isContainsPdomContainer == null){
            EMContext emContext = EMContext.getCurrentEMContext();
            if(emContext != null)
            {
                ContextObject pageContext = emContext.getPageContext();
                String dbmName = pageContext.getName();
                isContainsPdomContainer = DbMachineUtil.isConstainsPdomContainer(dbmName) ? Boolean.TRUE : Boolean.FALSE;
            }
        }

        return isContainsPdomContainer;

    }

    public String getChildTargetTypeList()
    {
        // Server maps are added to the child types only when the machine contains a PDOM
        // container.
        if ( isContainsPdomContainer())
            return "oracle_si_rack,oracle_si_server_map";
        else
            return "oracle_si_rack";
    }

    
     /**
      * Maps a target type to its plural label from the message bundles. KVM and PDU labels come
      * from the untranslated bundle. Any other type returns an empty string.
      */
     static public String getTargetTypeShortName( String targetType )
    {
    	String shortName = "";
    	Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    	ResourceBundle msgBundle = ResourceBundle.getBundle("oracle.sysman.db.dbmachine.ui." +
	                											"DbDbmachineUiMsg", 
	                											locale);
    	ResourceBundle msgBundleUn = ResourceBundle.getBundle(UI_MSG_BUNDLE_UNTRANSLATED,
                locale);
    	
    	if ( "oracle_exadata".equals (targetType) )
    	   	shortName = msgBundle.getString("EXADATA_CELLS");
    	else if ( "oracle_ibswitch".equals (targetType) ) 
    	    shortName = msgBundle.getString("IB_SWITCHES");
    	else if ( "host".equals (targetType) )
    	    shortName = msgBundle.getString("HOSTS");
    	else if ( "oracle_si_virtual_platform".equals (targetType) )
    	    shortName = msgBundle.getString("VIRTUAL_PLATFORMS");
    	else if ( "oracle_exa_cisco_switch".equals (targetType) )
    	    shortName = msgBundle.getString("ETHERNET_SWITCHES");
    	else if ( "oracle_exa_kvm".equals (targetType) )
    	    shortName = msgBundleUn.getString("KVM");
    	else if ( "oracle_exa_pdu".equals (targetType) )
    	    shortName = msgBundleUn.getString("PDU");
    	else if ( "oracle_si_server_map".equals (targetType) )
    	    shortName = msgBundle.getString("SERVERS");
    	else if ( "oracle_si_netswitch".equals (targetType) )
    	    shortName = msgBundle.getString("NET_SWITCHES");
    	else if ( "oracle_si_pdu".equals (targetType) )
            shortName = msgBundleUn.getString("PDU");

    	return shortName;
    }


    /*
     * Gets all the incident counts for the children/components contained in DBMachine
     *
     * @return IncidentCount incCounts
     */
    public IncidentCount getIncidentCounts()
    {
        // Fetched only while incCounts is null. A failure leaves it null, so the next call tries
        // again.
        if(incCounts == null)
        {
            try
            {
                //Get the incident counts for the target of the current page
                EMContext emContext = EMContext.getCurrentEMContext();
                ContextObject pageContext = emContext.getPageContext();
                String targetType = pageContext.getType();
                String targetName = pageContext.getName();
                Target target = new Target();
                target.setName(targetName);
                target.setType(targetType);
                EMConnection repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
                incCounts = EventAccessManager.getIncidentCounts(target, 0, repConn);

            }
            catch(Exception ex)
            {
                mLog.severe(ex.getMessage(), ex);
            }
        }

        return incCounts;
    }

    public String getSchematicText()
    {
        ResourceBundle msgBundle =  ResourceBundle.getBundle(UI_MSG_BUNDLE,
                                                             EMExecutionContext.getExecutionContext().getLocale());
        // Picks the AM schematic title when isAm is true, else the DB machine one.
        if( isAm())
            return msgBundle.getString("AM_SCHEMATIC");
        else
            return msgBundle.getString("DBM_SCHEMATIC");

    }

    public boolean isAm()
    {
        if(amInstProp == -1)
        {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            EMConnection repConn = null;

            // Set to 0 before querying so a failure or missing row is cached as not AM. The query
            // then never repeats.
            amInstProp = 0;

            try
            {
                EMContext emContext = EMContext.getCurrentEMContext();
                ContextObject pageContext = emContext.getPageContext();

                repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
                stmt = repConn.prepareStatement(DBM_ISAM_INSTANCE_PROPERTY);
                stmt.setString(1, pageContext.getName());
                stmt.setString(2, pageContext.getType());

                rs = stmt.executeQuery();

                // Only the first row is read. If getInt throws, the exception is logged and
                // amInstProp stays 0.
                if (rs.next())
                    amInstProp = rs.getInt(1);
            }
            catch (Exception ex)
            {
                mLog.severe(ex.getMessage(),ex);
            }
            finally
            {
                // Unlike isShowSchematicWarning, this also closes the connection.
                JDBCUtil.close(repConn, stmt, rs);
            }
        }
        if (amInstProp > 0)
            return true;

        return false;
    }

    /* Opens the conversion wizard for the current target */
    public  void navToConvWizard() {

        // Records the current URL before handing the target and type to the wizard page through
        // InterPageMessageBean.
        TrainNavigationUtil.storeCurrentURL();

        FacesContext context = FacesContext.getCurrentInstance();
        NavigationHandler nh  = context.getApplication().getNavigationHandler();
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        ipmBean.getParams().put("target", target);
        ipmBean.getParams().put("type", type);
        // A null from-action with the outcome goto_conversion-wizard lets the navigation rules
        // pick the wizard page.
        nh.handleNavigation(context, null, "goto_conversion-wizard");

    }


    public void navToConvWizard(ClientEvent ce) {

        // Overload for client listeners. The event is ignored.
        navToConvWizard();
    }


    public Boolean getHas12cTgt() {

        if (has12cTgt == null) {

            // Also stores the count, which getLegacyTgtCount then returns. The flag is true when
            // the count is above zero, for example 3 gives true and 0 gives false.
            legacyTgtCount = Util.getLegacyTgtCount(target, type);
            has12cTgt = legacyTgtCount > 0;

        }

        return has12cTgt;

    }

    /**
     * @param target the target to set
     */
    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * @return the target
     */
    public String getTarget() {
        return target;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param legacyTgtCount the legacyTgtCount to set
     */
    public void setLegacyTgtCount(int legacyTgtCount) {
        this.legacyTgtCount = legacyTgtCount;
    }

    /**
     * @return the legacyTgtCount
     */
    public int getLegacyTgtCount() {
        return legacyTgtCount;
    }


    public Boolean getShowConvert () {

        if (showConvert == null) {

            // Convert is offered only when Util reports the plugin version is 13.1.0.0.0 or newer
            // and getHas12cTgt is true. The result is cached after the first call.
            if (Util.isAgentPluginVersionSameOrNewer(target, type, AGENT_VERSION_13C)) {

                showConvert = getHas12cTgt();

            }
            else {
                showConvert = false;
            }

        }

        return showConvert;
    }
}
