/*
 * Static helpers for BI targets: they build ManageableEntity objects from target instances and
 * save them through EntityManager, query the management repository for credentials, availability
 * status, version and admin-server locality, and check whether a start, shutdown or restart
 * request fits a target's current status. validateRepoStartStop finds the admin server through
 * getAdminServerTargetName and getAssocTargetInstance, then reads statuses with
 * getTargetCurrentStatus on one shared connection. The only shared state is the static logger and
 * the SQL and key constants. Methods that take no connection get one from the execution context,
 * and several close it themselves. The remaining helpers handle localized messages, JSF
 * navigation, inter-page parameters, plugin version and license checks.
 */
package oracle.sysman.emai.model.bi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.rsc.bi.BIMsg;

/**
 * Utility class for BI.
 */

public class BIUtils {

    /**
     * The <code>LoggerWrapper</code> instance to be used by the BI model code for
     * logging purposes.
     */
    private static LoggerWrapper s_log = LoggerWrapper.getLogger(BIUtils.class);
    /**
     * Property names looked up on the target instance in isBIUserDBCredentialsSet and bound as
     * parameters 3 and 4 of TARGETPROPERTIESQUERY.
     */
    private static final String BI_DB_CONNECTIONSTRING = "DBConnectionString";
    private static final String BI_DB_CLASSSTRING = "DBClassString";
    
    /**
     * Bundle base name used with the client locale in validateRepoStartStop and getDBConnection.
     * It names the same class as BIMsg, which getBIMsg loads with the execution-context locale.
     */
    private static final String BI_RSB = "oracle.sysman.emai.rsc.bi.BIMsg";    
    /**
     * Binds target name and target type; isBI12c reads only the first row returned.
     */
    public static final String GET_VERSION_QUERY =
        "select property_value from mgmt$target_properties where target_name = ? and target_type = ? and property_name = 'version' ";    
    
    /**
    *Select Target Status Query
    */
   public static final String SELECTTARGETSTATUSSQL =
       "SELECT  V.CURRENT_STATUS, T.TARGET_NAME AS DISPLAY_NAME, T.HOST_NAME, T.TYPE_DISPLAY_NAME  " +
       "FROM MGMT_TARGETS T, MGMT_CURRENT_AVAILABILITY V " +
       "WHERE T.TARGET_NAME = ? " +
       "AND T.TARGET_TYPE = ? " +
       "AND T.TARGET_GUID = V.TARGET_GUID (+) " ; 
   
    /**
     * Matches on TARGET_NAME and TARGET_TYPE, so the subquery returns a single
     * GUID. Any row for either of the two property names counts as a hit.
     */
    private static final String TARGETPROPERTIESQUERY  =    "SELECT PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID=(SELECT TARGET_GUID " +
                                                                                "FROM  MGMT_TARGETS WHERE TARGET_NAME=? AND TARGET_TYPE=?) " +
                                                                                "AND (PROPERTY_NAME=? OR PROPERTY_NAME=?) ";
    
   /**
    * Starts from the named BI instance and finds its farm. It then picks the WebLogic server in
    * that farm whose isAdminServer property is YES and returns that server's LocalMonAdminSvr
    * property. The only bind value is the BI instance name.
    */
   private static final String IS_LOCAL_ADMIN_SERVER = "select tp2.property_value from mgmt$target_properties tp1, mgmt$target_properties tp2 , " +
       "mgmt$target_flat_members mem1 , mgmt$target_flat_members mem2 where " +
       "mem1.member_target_name = ?  and mem1.member_target_type = 'oracle_bi_instance' and " +
       "mem1.aggregate_target_type = 'oracle_ias_farm' and mem1.aggregate_target_guid = mem2.aggregate_target_guid " +
       "and mem2.member_target_type = 'weblogic_j2eeserver' and mem2.member_target_guid = tp1.target_guid and " +
       "tp1.property_name = 'isAdminServer' and tp1.property_value = 'YES' and tp2.target_guid = tp1.target_guid and " +
       "tp2.property_name = 'LocalMonAdminSvr' ";
   

    /**
     * Builds a ManageableEntity from the given target instance, keeping
     * only the properties that have a non-blank value.
     * @param pTarget
     * @param pEMDURL
     * @param pHost
     * @return the manageable entity
     */

    public static ManageableEntity toManageableEntity(TargetInstance pTarget, 
                                                      String pEMDURL, String pHost )  {
       
       // Create the Manageable Entity
       ManageableEntity  lME = new ManageableEntity(pTarget.getType(),
                                                    pTarget.getName() );
       
        // setDisplayName is called only for a non-null, non-empty display name. Otherwise the
        // entity keeps whatever the constructor gave it.
        if ( pTarget.getDisplayName() != null &&
             pTarget.getDisplayName().length() > 0 ) {
          lME.setDisplayName( pTarget.getDisplayName() );
        }

        // Set the EMD
        lME.setAgent( pEMDURL);
        
        // Set the Hostname property
        lME.setHostName(pHost);
        
        // Add the target properties
        TargetProperties lProps = pTarget.getProperties();
        // Only properties whose value is non-blank after trimming are copied, so a value of "  "
        // or null is dropped.
        List<TargetProperty> lPropList = new ArrayList<TargetProperty>();
        Enumeration lPropItr = lProps.elements(); 
        while (lPropItr.hasMoreElements()) {
            TargetProperty tgtProp = (TargetProperty)lPropItr.nextElement();
            String tgtPropValue = tgtProp.getValue(); 
            if ( tgtPropValue != null && tgtPropValue.trim().equals("")== false) {
                String propType = tgtProp.getType();
                // Properties with no type are tagged INSTANCE in place, which changes the
                // TargetProperty objects owned by the caller's TargetInstance.
                if(propType == null) {
                    tgtProp.setType("INSTANCE");
                }
                lPropList.add( tgtProp );
            }
        } 
        // setProperties takes an array, so the filtered list is copied into one sized to the
        // number of kept properties.
        TargetProperty[] lPropsArray = new TargetProperty[ lPropList.size() ];
        lPropList.toArray ( lPropsArray );
        lME.setProperties ( lPropsArray );
        
        
      
       return lME;
        
    }
    
    /**
     * Save the manageable entities in the repository
     * @param p_mEntities 
     * @param conn 
     * @throws EntityException 
     * @throws SQLException 
     * @throws EMPluginDeploymentException 
     */
    public static void saveTargetViaEntityManager (List<ManageableEntity> p_mEntities, Connection conn) throws EntityException,
                                                                                 SQLException, EMPluginDeploymentException {

        // Logs on entry only; the entity count and names are not logged.
        s_log.debug("saveTargetViaEntityManager called:");

        try {         
           
            // Get an instance of the EntityManager
            EntityManager lEntityMgr = EntityManager.instance();
            
            // createEntities takes an array, so the list is copied in order. An empty list gives
            // an empty array.
            ManageableEntity[] lMEntityArr = 
                new ManageableEntity[p_mEntities.size()];
            int i = 0;
            for(ManageableEntity me :  p_mEntities){
                lMEntityArr[i++] = me;
           }
                
                        
            // Leverage the Entity Manager library to create the entities in
            // the repository. The second attribute tells the 
            // createEntities to create them in repository or agent
            // up=true if repository.
            
            lEntityMgr.createEntities ( conn, lMEntityArr, true );
            
        } catch(EntityException entEx){
            // Each catch logs and rethrows the same exception object, so callers still see the
            // original type and stack trace.
            s_log.error(entEx.getMessage(), entEx);              
            throw entEx;
        } catch(SQLException sqlEx){
            s_log.error(sqlEx.getMessage(), sqlEx);              
            throw sqlEx;
        } catch(EMPluginDeploymentException e){
            s_log.error(e.getMessage(), e);              
            throw e;
        }
    }
    
    /**
     * Checks if the credentials are set.
     *
     * @param target target name 
     * @param targetType target type
     *
     * @return booleans true if credentials set false otherwise.
     *
     */

    public static  boolean isBIUserDBCredentialsSet(String target, String targetType) {
        // Both properties on the instance gives true. Neither gives a repository fallback query.
        // Exactly one present gives false without querying.
        boolean isDBCredSet = false;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {       
            // getDBConnection throws EMSystemException instead of SQLException when no connection
            // can be had.
            conn = getDBConnection();       
            TargetManager targetManager = TargetManager.getInstance();
            TargetInstance instance = targetManager.getTargetInstance(target, targetType, conn);        
            TargetProperties properties = instance.getProperties();
            TargetProperty dbConnectionString = properties.findProperty(BI_DB_CONNECTIONSTRING);
            TargetProperty dbClassString = properties.findProperty(BI_DB_CLASSSTRING);
            if (dbConnectionString == null && dbClassString == null) {
            /* Check in mgmt_target_properties table to see whether the credentials are available*/     
                stmt = conn.prepareStatement(TARGETPROPERTIESQUERY);
                stmt.setString(1,target);
                stmt.setString(2,targetType);
                stmt.setString(3,BI_DB_CONNECTIONSTRING);
                stmt.setString(4,BI_DB_CLASSSTRING);
                result = stmt.executeQuery();
                if (result.next()) {
                    isDBCredSet = true;
                }           
            }
            else if ((dbConnectionString != null) && (dbClassString != null)) {
                isDBCredSet = true;
            }

        }catch(TargetException ex){
            s_log.error("Error in retriving properties for BI Instance Target ", ex);
            // Both checked failures are logged and rethrown unchecked through
            // handleSystemException, so the method itself declares no exceptions.
            throw handleSystemException(ex);
        }catch (SQLException ex) {
            s_log.error("Error in retriving properties for BI Instance Target ", ex);
            throw handleSystemException(ex);
        }finally {
            // Closes the connection as well as the statement and result set. The latter two are
            // still null when the fallback query was not run.
            JDBCUtil.close(conn, stmt, result);
        }

        return isDBCredSet;
    }


    /**
     * Converts an Exception into EMSystemException object
     *
     * @param e Throwable exception.
     *
     * @return EMSystemException object.
     *
     */
    public static EMSystemException handleSystemException(Throwable e) {

        LocalizedMessage summaryMsg = null;
       
        // If EMSystemException don't wrap.
        if (e instanceof EMSystemException) {
            // Existing EMSystemExceptions are returned as they are, so wrapping an already wrapped
            // error does not nest it.
            return (EMSystemException) e;
        }

        
        // The summary is set only when the cause has a non-empty localized message; otherwise it
        // stays null.
        if (e.getLocalizedMessage() != null && (e.getLocalizedMessage().length() > 0)) {
            summaryMsg = new LocalizedMessage(e.getLocalizedMessage());
        
        }



        // The detail message is always a single space, since the cause itself is attached as the
        // fourth argument.
        LocalizedMessage detMsg = new LocalizedMessage(" ");

        return new EMSystemException(MessageType.ERROR, summaryMsg, detMsg, e);
    }

    /**
    * Method : validateRepoStartStop
    *  Checks that the admin server is up and that the requested action
    *  fits the current status of the given target.
    */
    public static void validateRepoStartStop(String actionId, String target, String type, Connection connection) {
        // The bundle is resolved before the try so the generic catch below can also format its
        // message from it.
        Locale locale = NLSUtil.getClientLocale();
        ResourceBundle rb = ResourceBundle.getBundle(BI_RSB, locale);
        try {
            
           // A null connection is replaced with one from the execution context; a caller's
           // connection is used as given.
           connection = (connection ==  null ? BIUtils.getDBConnection() : connection);
           
           // Retrieve the admin server 
           String adminServer = BIUtils.getAdminServerTargetName(target, type, connection);
           
           //If the admin server is up, only then do the start or stop on the web target
           int adminStatus; 
           
           // Make sure the admin server is running (status 1 = up, 0 = down).
           if( adminServer != null ) {
               // Any status other than 1 aborts, including -1 when the status query returns no
               // row. Example: a status of -1 gives ADMINSERVER_DOWN formatted with {0}=admin
               // server name and {1}=target.
               adminStatus = BIUtils.getTargetCurrentStatus(adminServer, "weblogic_j2eeserver", connection);
               if (adminStatus != 1) {
                   String errorMessage = rb.getString("ADMINSERVER_DOWN");           
                   errorMessage = MessageFormat.format(errorMessage, adminServer, target);
                   s_log.error(errorMessage);
                   LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);
                   // The message goes in the summary position. The exception is caught by the
                   // EMApplicationException handler below and rethrown without wrapping.
                   throw new EMApplicationException(MessageType.INFO, conciseMesage, null); 
               }
           }
           
           // The matrix rejects start when the status is 1, and shutdown or restart when the
           // status is 0. Any other pair, including an unknown action id or a status of -1, passes
           // silently. Example: status 0 with "start" throws nothing.
           int origstatus = BIUtils.getTargetCurrentStatus(target, type, connection);
           boolean isError = false;
           String infoMessage = null;
           if(origstatus == 1 && "start".equals(actionId)){
               isError = true;
               infoMessage = rb.getString("INVALID_START_OPERINFO");
           } else if(origstatus == 0 && "shutdown".equals(actionId)){
               isError = true;
               infoMessage = rb.getString("INVALID_STOP_OPERINFO");
           } else if(origstatus == 0 && "restart".equals(actionId)){
               isError = true;
               infoMessage = rb.getString("INVALID_RESTART_OPERINFO");
               
           }
           if(isError) {
              infoMessage = MessageFormat.format(infoMessage, target);
              LocalizedMessage conciseMesage = new LocalizedMessage(infoMessage);              
              // Unlike the admin-server case, the message is passed as the third constructor
              // argument with a null second argument.
              throw new EMApplicationException(MessageType.INFO, null, conciseMesage); 
             
           }    
        } catch(EMApplicationException es) {
            // Rethrown here so these expected, user-facing conditions are not turned into the
            // generic failure below.
            throw es;
        } catch(Exception e) {
            // Any other exception, such as a SQLException from the status query, is reported as
            // REPO_OPERATION_FAIL_STATUS formatted with {0}=action and {1}=target. The cause's
            // localized message becomes the detail.
            String sumMsg = rb.getString("REPO_OPERATION_FAIL_STATUS");
            sumMsg = MessageFormat.format(sumMsg, actionId, target);
            String detMsg = e.getLocalizedMessage();
            
            throw new EMSystemException(MessageType.INFO, new LocalizedMessage(sumMsg), new LocalizedMessage(detMsg), e);
        }
    }


    

    /**
     * The outer join still yields a row when the target has no availability record.
     * ResultSet.getInt returns 0 for SQL NULL, so such a target reads as 0 rather than -1.
     */
    private static int getTargetCurrentStatus(String targetName, String targetType, Connection conn) throws SQLException {
        String qry = BIUtils.SELECTTARGETSTATUSSQL;
        
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // -1 is returned only when no MGMT_TARGETS row matches the name and type. If several rows
        // come back, the loop keeps the last status.
        int status = -1;
        try 
        {
            pstmt = conn.prepareStatement( qry );
            pstmt.setString ( 1, targetName );
            pstmt.setString ( 2, targetType );
            rs = pstmt.executeQuery();              
            while(rs.next()) 
            {
                status = rs.getInt(1);
            }
        } finally 
        {
             // Only the statement and result set are closed; the connection belongs to the caller.
             JDBCUtil.close ( pstmt, rs );
        }
        
        return status;
    }
    
    /**
     * Returns the admin server target name associated with given target
     * @param   target_name target name
     * @param   target_type target type
     * @return admin server target name
     */
    private static String getAdminServerTargetName(String target_name, 
                                                    String target_type, 
                                                    Connection conn ) throws Exception {
        // Yields the name of the last target returned for the managedBy association, or null when
        // there is none.
        TargetInstance instance;
        String adminServer = null;
        instance = getAssocTargetInstance(conn, target_name, target_type, "managedBy");
        if (instance != null) {
            adminServer = instance.getName();
        }
        return adminServer;
    }
    
    /**
     * Returns the last element of the associated-target collection in iteration order, or null
     * when the collection is empty.
     */
    private static TargetInstance getAssocTargetInstance(Connection conn, String target, String type, String assocName) {
       TargetManager tgtManager =
          TargetManager.getInstance();
       Collection<TargetInstance> tgtInstances = null;
       TargetInstance tgtInstance = null;
       try {
             tgtInstances = tgtManager.getAssociatedTargets ( target, type, assocName, conn );
             if ( !tgtInstances.isEmpty() ) {
                 Iterator itr = tgtInstances.iterator();
    
                 // Keeps the last associated target
                 while ( itr.hasNext() ) {
                     tgtInstance = ( TargetInstance ) itr.next();
                 }
    
                 s_log.debug ( "### getAssociationsForMember tgtInstance" +
                               tgtInstance );
    
             }

       } catch (TargetException te) {
           // A lookup failure becomes an EMSystemException whose message key
           // GET_ASSOCTARGETS_ERROR is filled with {0}=association name and {1}=target.
           LocalizedMessage conciseMessage = 
               new LocalizedMessage(BIMsg.class.getName(), "GET_ASSOCTARGETS_ERROR",
                                    new Object[] { assocName, target });
           throw new EMSystemException(MessageType.ERROR, conciseMessage,
                                       null);
       }
       return tgtInstance;

       
    }
    
    /**
     * Treats the target as an oracle_bi_instance and scans its app_composite_contains members. It
     * returns the first oracle_bi_server whose host exactly equals the given host, or null. host
     * must be non-null, since host.equals is called on it.
     */
    public static TargetInstance getAssocServerTargetOnHost(Connection conn, String target,String host) {
       TargetManager tgtManager =
          TargetManager.getInstance();
       Collection<TargetInstance> tgtInstances = null;
       TargetInstance tgtInstance = null;
        TargetInstance biServerTarget = null;
       try {
             tgtInstances = tgtManager.getAssociatedTargets ( target, "oracle_bi_instance", "app_composite_contains", conn );
             if ( !tgtInstances.isEmpty() ) {
                 Iterator itr = tgtInstances.iterator();
    
                 // Pick the first BI server target on the given host
                 while ( itr.hasNext() ) {
                     tgtInstance = ( TargetInstance ) itr.next();  
                     if ("oracle_bi_server".equals(tgtInstance.getType( )) && host.equals(tgtInstance.getHost( ))) {    
                       biServerTarget = tgtInstance;
                       break;
                     }
                 }
                 
                 // Logs the last instance examined: the match when one was found, otherwise the
                 // final member scanned.
                 s_log.debug ( "### getAssociationsForMember tgtInstance" +
                               tgtInstance );
    
             }
       return biServerTarget;
       } catch (TargetException te) {
           LocalizedMessage conciseMessage = 
               new LocalizedMessage(BIMsg.class.getName(), "GET_ASSOCTARGETS_ERROR",
                                    new Object[] { "app_composite_contains", target });
           throw new EMSystemException(MessageType.ERROR, conciseMessage,
                                       null);
       }

       
    }


    /**
     * Turns a SQLException from the execution context into an EMSystemException carrying the
     * localized DB_CONNECTION_ERROR text. Callers need no SQLException handling.
     */
    private static Connection getDBConnection(){
        Connection connection = null;
        try{
            connection = EMExecutionContext.getExecutionContext().getConnection();
        }catch(SQLException e){
            Locale locale = NLSUtil.getClientLocale();
            ResourceBundle rb = ResourceBundle.getBundle(BI_RSB, locale);
            String errorMessage = rb.getString("DB_CONNECTION_ERROR"); 
            s_log.error(errorMessage, e);
            LocalizedMessage conciseMesage = new LocalizedMessage(errorMessage);              
            throw new EMSystemException(MessageType.INFO, conciseMesage, null);   
        }
        return connection;
    }


    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True for null, blank, or the literal text "null" in any letter case after trimming. Example:
     * " NULL " gives true and "x" gives false.
     */
    public static boolean isEmpty(String str) {
        if (str != null && !(str.trim().equalsIgnoreCase("")) && !(str.trim().equalsIgnoreCase("null"))) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Resolve message localized.
     *
     * @param baseName
     * @param locale
     * @param messageID
     * @param objects
     * @return the formatted message, or null if an argument is missing
     */
    private static String getMessage(String baseName, Locale locale, String messageID, Object[] objects) {
        // Returns null rather than throwing when any argument is missing. A null objects array,
        // for instance, skips formatting entirely.
        if (isEmpty(baseName) || isEmpty(messageID) || locale == null || objects == null) {
            return null;
        }
        ResourceBundle cloningResource = ResourceBundle.getBundle(baseName, locale);
        // A missing key returns a visible placeholder text naming the key instead of letting
        // getString throw MissingResourceException.
        if (!cloningResource.containsKey(messageID)) {
            return "\n\n  " + messageID + "   messageid  is not available in the resource bundle.\n\n";
        }
        // The pattern always goes through MessageFormat, even with no arguments, so doubled single
        // quotes in bundle text come out as one quote.
        String message = MessageFormat.format(cloningResource.getString(messageID), objects);
        return message;
    }

    /**
     * Retrieves message from the Resource Bundle with the execution context locale.
     *
     * @param msgId the key to the message Resource Bundle.
     * @return the locale specific message corresponding to the key
     */
    public static final String getBIMsg(String msgId) {
        // Uses the execution-context locale, whereas validateRepoStartStop and getDBConnection use
        // the client locale from NLSUtil.
        String bundleName = BIMsg.class.getName();
        Object[] objects = {};
        return getMessage(bundleName, EMExecutionContext.getExecutionContext().getLocale(), msgId, objects);
    }
    
    public static void navigateToPage(String fromPageID, String toPageID){
        FacesContext fctx = FacesContext.getCurrentInstance();
        Application application = fctx.getApplication();
        NavigationHandler navHandler = application.getNavigationHandler();
        // toPageID is handed to the JSF navigation handler as the outcome and fromPageID as the
        // from-action, so navigation follows the configured rules for that outcome.
        navHandler.handleNavigation(fctx, fromPageID, toPageID);        
    }
    
    public static void addParamToIpmBean(String paramKey, Object paramValue){
        // Resolves the bean registered as sdk_ipmbean in the current request and puts the value
        // into its parameter map, so a later page can read it.
        InterPageMessageBean ipmb = 
            (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
        
        Map ipmbMap = ipmb.getParams();
        ipmbMap.put(paramKey, paramValue);
    }
    
    /**
     * Finds the agent that monitors the target, then compares that agent's configured monitoring
     * plugin version with the given version. Exceptions are rethrown unchanged.
     */
    public static boolean isAgentNewerThan(String type, String name, String version) throws Exception{
        boolean isNew = false;
        try{
            String agent = FMWPlugin.getAgentTargetForMyTarget(type, name);
            isNew = FMWPlugin.isConfiguredMonitoringPluginVersionGreaterThan(agent, version);
        }catch(Exception e){
            throw e;
        }
        return isNew;
    }
    
    public static boolean isLicensed(String name, String type) {
        
        // In repository-less mode every target is treated as licensed, without a license lookup.
        if (EMServletUtil.isEMRepositoryless()){
            return true;
        }
         
       HashMap parameterMap = new HashMap(2);
       parameterMap.put("target", name);
       parameterMap.put("type", type);
       HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();
       // Checks the license for the BI availability tab path, with the target name and type as
       // request parameters and an empty vector argument.
       return LicenseUtil.isLicensed(request, "/ai/bi/availability_tab", new Vector(), parameterMap, false);
    }
    
    /**
     * The target comes from the page context. Any version starting with "12" counts, e.g.
     * "12.2.1.4.0" gives true and "11.1.1.9.0" gives false. No version row also gives false.
     */
    public static boolean isBI12c(EMContext emContext) throws SQLException {
        Connection conn = null;
        boolean isBi12c = false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            String name = emContext.getPageContext().getName();
            String type = emContext.getPageContext().getType();            
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(BIUtils.GET_VERSION_QUERY);
            stmt.setString(1, name);
            stmt.setString(2, type);            
            rs = stmt.executeQuery();
            if (rs.next()) {
                String version = rs.getString(1);
                if(version != null && version.startsWith("12")) {
                    isBi12c = true;
                }
            }            
        } catch(Exception e) {
            throw e;
        } finally {
            // Closes the execution-context connection along with the statement and result set.
            JDBCUtil.close(conn, stmt, rs);
        }
        return isBi12c;
    }
    
    /**
     * True only when the first row's value is exactly "YES". Any exception is logged and
     * swallowed, so failures read as false.
     */
    public static boolean isLocalAdminServer(String name){
        boolean islocal = false;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try{
            conn = EMExecutionContext.getExecutionContext().getConnection();
            stmt = conn.prepareStatement(BIUtils.IS_LOCAL_ADMIN_SERVER);
            stmt.setString(1, name);
            rs = stmt.executeQuery();
            if(rs.next()){
                String value = rs.getString(1);
                if("YES".equals(value)){
                    islocal = true;
                }                
            }
        } catch(SQLException e){
            s_log.error("SQL Exception occured at BIUtils.isLocalAdminServer(). " + e);
        } catch(Exception ex){
            s_log.error("Exception occured at BIUtils.isLocalAdminServer(). " + ex);
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        return islocal;
    }
}
