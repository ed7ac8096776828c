/*
 * Helpers for a JSF/ADF console page that deploys, redeploys, upgrades and deletes ADP and JVMD
 * engines. They read engine, target and agent rows through SqlOperations queries, build job names
 * and agent shell command strings, test host and WebLogic credentials, run a Perl check script on
 * a management agent host, and query WebLogic servers over JMX. Most methods are independent
 * static calls, but several chain together: getEmAgentHost supplies the host that
 * executeScriptOnEmAgent and validateHostCred work against, and the printed output of the script
 * can be turned into a port list by parseUsedPortsOutput. The view helpers and message dialogs
 * need a current FacesContext, and getJMXConnection keeps its connector and connection in static
 * fields shared by all callers.
 */
package oracle.sysman.emas.model.engineUpgrade;

import java.io.IOException;
import java.net.MalformedURLException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.cammmgr.Ad4jManagerInfo;
import oracle.sysman.emas.model.cammmgr.CammManagerInfo;
import oracle.sysman.emas.model.cammmgr.JVMDLoadBalancer;
import oracle.sysman.emas.model.cammmgr.VersionModel;
import oracle.sysman.emas.model.credstore.TestWebLogicCredential;
import oracle.sysman.emas.model.diagagent.DiagAgentUtil;
import oracle.sysman.emas.model.diagagent.DiagWLUtil;
import oracle.sysman.emas.model.engineUpgrade.constants.SqlOperations;

import org.apache.myfaces.trinidad.component.UIXTable;

/**
 * Holds no instance state: every field and method is static, so callers use the class name
 * directly and nothing here needs constructing.
 */
public class EngineUtil {
    private static final Logger s_log = Logger.getLogger(EngineUtil.class);
    /**
     * Bundle read by getNLSString, and through it by GETRBMSG and every dialog text in this class,
     * always with the client locale from NLSUtil.
     */
    private static final String RSC_BUNDLE = "oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jMngrDeployMsg";
    /**
     * Together with ADP_RSC_BUNDLE, read only by getJobName, which loads both bundles on every
     * call.
     */
    private final static String JVMD_RSC_BUNDLE = "oracle.sysman.emas.rsc.ad4jMngrDeploy.Ad4jJobMsg";
    private static final String ADP_RSC_BUNDLE = "oracle.sysman.emas.rsc.cammmgr.CammmgrMsg";

    /** Result code used when a remote operation fails with a PDP error */
    public static final short PDP_ERROR_CODE = 22;

/**
     * Utility method to get the selected row data of the table with the given id.
     * @param tableId id of the table component
     */
    @Deprecated
    public static Object getSelectedRow(String tableId)
    {
        // Outside a JSF request there is no FacesContext, so the method falls through and returns
        // null instead of searching.
        FacesContext fctx = FacesContext.getCurrentInstance();

        if(fctx != null) {
            final UIComponent actualRoot = fctx.getViewRoot();
            // The cast assumes the id names a RichTable; a component of any other type found under
            // that id throws ClassCastException here rather than returning null.
            final RichTable margTbl = (RichTable) UIUtil.findComponent(actualRoot, tableId) ; 
            
            if( margTbl != null) {
                return margTbl.getSelectedRowData();
            }
        }
        return null;
    }

    /**
     * Searches from the current view root through UIUtil.findComponent and returns null when
     * called outside a JSF request.
     */
    @Deprecated
    public static UIComponent getUIComponent(String id) {

        FacesContext fctx = FacesContext.getCurrentInstance();

        if(fctx != null) {
            final UIComponent actualRoot = fctx.getViewRoot();
            UIComponent comp = UIUtil.findComponent(actualRoot, id) ; 
            
            return comp;
        } 

        return null;
    }

    /**
     * Queues the component for partial page rendering and then notifies ADF that it changed; an id
     * that cannot be found is only logged at info level and the call returns normally.
     */
    public static void addPartialTrigger(String id) { 
        UIComponent comp = null; 
        
        comp = getUIComponent(id); 
        
        if (comp != null) {
             // Both calls fetch the current AdfFacesContext, so this too must run on a request
             // thread with an active ADF context.
             AdfFacesContext.getCurrentInstance().addPartialTarget(comp); 
             AdfFacesContext.getCurrentInstance().partialUpdateNotify(comp); 
        }
        else {
            s_log.info("addPartialTrigger UI Component not found for Id : " + id); 
        }
    }

/**
     * This will verify that the exception is failed due to credential already exists or not.
     * if it is failed due to same, then return true else false
     */
    public static boolean isCredExistsError(EMCredentialException ex){
        // Compares the codes by their string forms, so the exception and its error code must both
        // be non-null or a NullPointerException is thrown.
        if(ex.getErrorCode().toString().equals(EMCredentialException.ErrorCode.CredNameExists.toString())){
            return true;
        }else{
            return false;
        }
        
    }

    /**
     * Returns a reference that later steps can use: a freshly entered credential is saved first, a
     * preferred credential must already resolve to a credential, and any other reference type is
     * returned as it is. A missing reference or failed save is logged at fine level and rethrown
     * to the caller.
     */
    public static EMCredentialReference getCredentialRef(EMCredsSegmentBean credRef, Connection conn) throws Exception{
        try{
            EMCredentialReference cr = credRef.getCredentialReference();
            if (cr == null)
               throw new Exception("Credential not set");
            switch( cr.getCredReferenceType()){
            case CRED_REF_TYPE_NEW_CRED:
                EMSecurityContext.getSecurityContext();
                EMCredentialService cs = EMSecurityContext.getCredentialService();
                String refguid = cs.saveCredentialReference(conn, cr);
                // Commits the caller's connection, so any other uncommitted work on that
                // connection is committed at the same time as the saved reference.
                conn.commit();
                // Reads the reference back by the GUID returned from the save, so the caller gets
                // the stored reference instead of the in-memory one taken from the bean.
                return createReferenceUsingCredGuid(refguid);
            case CRED_REF_TYPE_SET:
                EMCredential ec =cr.getCredential();
                // A preferred reference with no resolved credential is rejected here, before any
                // job or test can try to use it.
                if( ec == null)
                    throw new Exception("Preferred Credential not set");
                return cr;
            default:
                return cr;
            }
        } catch( Exception e) {
            s_log.fine( "Error while setting EM credential reference for wls: ", e);
            throw e;
        }  
    }
    
    /**
     * Checks whether the server name or ports are already in use by ADP/JVMD Engines
     */
    public static List<String> checkServerAndPortsUsage(final String serverName, final String port, 
    		                                            final String sslPort, final String host,
    		                                            final EngineEnum.EngineTypesEnum engineType){

    	// Builds one query per engine type; an unknown type leaves the query empty, so nothing
    	// runs and an empty list comes back, the same answer as no conflict at all.
    	String query = "";
    	List<String> propMap = new ArrayList<String>();
    	String[] argsBind = null;
    	
    	switch(engineType){
    	
    	case ADP:
    		query = "select count(*) from ocamm_manager_configuration where SERVER_NAME = ?";
    		argsBind = new String[]{serverName};
    		break;
    		
    	case JVMD:
    		query = "select MANAGED_SERVERNAME,MANAGER_SERVER_PORT,MANAGER_SERVER_SSLPORT, MANAGER_IP  from jam_managers";
    		argsBind = null;
    		break;

    	default :
            s_log.severe("EngineType is not a valid type: " + " " + engineType);
            break;   		
    	}
    	
    	// Only the ADP and JVMD cases set a query, so this guard is what skips execution for every
    	// other engine type.
    	if(query.length()>0){
    	 
    		List<Object[]> result = SqlOperations.ExecuteQuery(query, argsBind); 
        	// A null result from SqlOperations is treated the same as no rows, so a query failure
        	// is reported as no conflicts.
        	if(result == null){
        		return propMap;
        	}
        	
    		switch(engineType){
			case ADP:
	    		if(result != null && result.size()>0){
	    			// The cast assumes SqlOperations returns the count column as a String; it is
	    			// parsed to decide whether any configuration row already uses this server
	    			// name.
	    			String countStr = (String)result.get(0)[0];
	    			if(Integer.parseInt(countStr)>0){
	    				propMap.add("SERVER_EXIST");
	    			}
	    		}
				break;
				
			case JVMD:
				// Every JVMD manager row is checked separately and codes are appended per matching
				// row, so the same code can appear more than once when several rows match.
				for (Object[] obj : result)
                {		
					if (serverName.equals(obj[0])){
						propMap.add("ERR_SERVER_EXIST");
					}
					// Ports are compared as strings against both the listen and SSL columns and
					// only on the same host; for example a row with ports "7001" and "7002" on
					// host h flags port "7002" on h as in use, but not on another host. For JVMD,
					// port, sslPort, host and serverName must all be non-null.
					if ((port.equals(obj[1]) || port.equals(obj[2])) && host.equals(obj[3])){
						propMap.add("ERR_PORT_IN_USE");
					}

					if ((sslPort.equals(obj[1]) || sslPort.equals(obj[2])) && host.equals(obj[3]))
					{
						propMap.add("ERR_SSL_PORT_IN_USE");
					}
                }
				break;
				
			default :
	            s_log.severe("EngineType is not a valid type: " + " " + engineType);
	            break;   					
			}
    	}
    	
    	return propMap;
    }

    /**
     * Resolves a stored credential reference by its GUID through the credential service;
     * EMCredentialException from the lookup propagates to the caller.
     */
    private static EMCredentialReference createReferenceUsingCredGuid(String credguid) throws EMCredentialException
    {
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();
        EMCredentialReference ecr = cs.getCredentialReference(credguid);
        return ecr;
    }

    /**
     * Builds a job name from a localized label followed by the current local time. Combinations
     * without a case, such as DEPLOY for an ADP engine, leave the name null, so callers must
     * handle a null result.
     */
    public static String getJobName(EngineEnum.EngineTypesEnum engineType, EngineEnum.EngineOperationsEnum operation)
    {
        final Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
        // The leading space in the pattern separates the label from the time, giving "label
        // yyyy-MM-dd HH:mm:ss"; the formatter uses the JVM default time zone, and the Calendar's
        // locale does not change the text because only its Date is formatted.
        final SimpleDateFormat sdf2 = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss");
        String jobname = null;
        final ResourceBundle jvmdRscBundle = ResourceBundle.getBundle(JVMD_RSC_BUNDLE, NLSUtil.getClientLocale());
        final ResourceBundle adpRscBundle = ResourceBundle.getBundle(ADP_RSC_BUNDLE, NLSUtil.getClientLocale());

        // A missing resource key throws MissingResourceException out of this method rather than
        // producing a partial name.
        switch(operation){
        case DEPLOY:
        	switch(engineType){
        	case JVMD:
        		jobname =  jvmdRscBundle.getString("JVMD_DEPLOYMENT_JOB_NAME") + sdf2.format(cal.getTime());
        		break;
        	}
        	break;
	            
        case DELETE:
        	// DELETE ignores the engine type and always takes its label from the ADP bundle.
        	jobname = adpRscBundle.getString("APM_DELETE_JOB_DESC") + sdf2.format(cal.getTime());
        	break;
        	
        case REDEPLOY:
        	switch(engineType){
        	
        	case ADP:
            	jobname = adpRscBundle.getString("ADP_REDEPLOY_JOB_DESC") + sdf2.format(cal.getTime());
        		break;
        		
        	case JVMD:
        		jobname = jvmdRscBundle.getString("JVMD_REDEPLOY_JOB_DESC") + sdf2.format(cal.getTime());
        		break;
        	}
        	break;
        		
        case UPGRADE:
        	switch(engineType){
        	
        	case ADP:
            	jobname = adpRscBundle.getString("ADP_UPGRADE_JOB_DESC") + sdf2.format(cal.getTime());
        		break;
        		
        	case JVMD:
        		jobname = jvmdRscBundle.getString("JVMD_UPGRADE_JOB_DESC") + sdf2.format(cal.getTime());
        		break;
        	}
        	break;
        }
            
        return jobname;
    }

    /**
     * Both version lookups simply delegate to FileUtil; this class adds no caching or checks of
     * its own.
     */
    public static String getJVMDEngineAvailableVersion() {
        return FileUtil.getJVMDEngineAvailableVersion();
    }

    public static String getADPEngineAvailableVersion() {
        return FileUtil.getADPEngineAvailableVersion();
    }

    /**
     * Returns the availability percentage text of the named target, or null when the target is
     * unknown or any lookup step fails; failures are only logged at info level.
     */
    public static  String getAvailability(String targetName, String targetType){
        TargetInstance tInst;
        String availability = null;

        try {
            tInst = TargetManager.getInstance().getTargetInstance(targetName, targetType);
            if( tInst != null ) {
                GeneralRegionBean grBean= new GeneralRegionBean();
                Map<String, String> currentAvailabilitySince = new HashMap<String, String>();
                Map<String, String> availabilityPercentage = new HashMap<String, String>();
                // The bean fills both maps passed in; only the percentage under VALUE_KEY is used,
                // and the since-time map is discarded.
                grBean.getAvailabilityPercentageAndSinceTime(tInst, availabilityPercentage, currentAvailabilitySince);                
                availability =availabilityPercentage.get(GeneralRegionBean.VALUE_KEY);
            }
        } catch (Exception exp) {
            s_log.info("Error: " + exp.getMessage());
        }

        return availability;
    }

    /**
     * Returns the name of the first weblogic_j2eeserver member whose ServerNames property equals
     * the engine name exactly. Any exception, including one from a null engineName, is logged at
     * info level and turned into null, the same result as no match.
     */
    public static String getEmTargetForWLS(Collection<TargetInstance> domainMembers, String engineName)
    {
        try {
            for (final Iterator it = domainMembers.iterator(); it.hasNext();) {
                final TargetInstance dm = (TargetInstance) it.next();

                if ("weblogic_j2eeserver".equals(dm.getType())) {
                    // The comparison is exact and case-sensitive, so "ms1" does not match a
                    // property value of "MS1" or "ms1,ms2".
                    if ((engineName).equals(dm.getProperty("ServerNames")))
                    {
                        return dm.getName();
                    }
                }
            }
        } catch (Exception exp) {
            if(s_log.isLoggable(Level.INFO)){
                s_log.info( "Exception to get EM target for server : " + engineName);
            }

            return null;
        }

        return null;
    }

    /**
     * Returns the first weblogic_domain target whose name contains domainName as a substring, or
     * an empty string when none does or the lookup fails.
     */
    public static String getFarmName(String domainName){
        TargetInstance member = null;
        String farm_name;
        try {
            TargetManager tgts = TargetManager.getInstance();

            Collection<TargetInstance> targets = tgts.getTargetsByType ("weblogic_domain");
            final Iterator<TargetInstance> iter = targets.iterator ();                

            while (iter.hasNext()) {    
                member = iter.next();    
                farm_name = member.getName();

                // Substring matching means that with targets "farm_dom1" and "farm_dom2" a
                // domainName of "dom" matches whichever the collection returns first, and an empty
                // domainName matches the first target of all.
                if(farm_name.indexOf(domainName) != -1){
                    return farm_name;
                }
            }                       

        } catch (Exception exp) {
            s_log.info( "Error: " + exp.getMessage());                

            return "";
        }

        return "";
    }

    public static boolean isJvmdUpgradeRequired(String jvmdEngineAvailableVersion, ArrayList<Ad4jManagerInfo> jvmdEngineList){
        //upgrade is required if any engine's version differs from the available version
        for (Ad4jManagerInfo jvmdEngine : jvmdEngineList)
        {
            // A null engine version never equals the available version, so an engine that has no
            // known version also makes this return true; an empty list returns false.
            if( jvmdEngineAvailableVersion.equalsIgnoreCase(jvmdEngine.getVersionAd4j())){                
                continue ;
            }

            return true;
        }

        return false;
    }

    public static boolean isAdpUpgradeRequired(String adpEngineAvailableVersion, ArrayList<CammManagerInfo> adpEngineList){
        //upgrade is required if any engine with a known version differs from the available version
        for (CammManagerInfo adpEngine : adpEngineList)
        {
            // Unlike the JVMD check, engines with a null version are skipped: a list holding only
            // an unversioned engine and one on the available version returns false.
            if( adpEngine.getVersion() != null && !adpEngineAvailableVersion.equalsIgnoreCase(adpEngine.getVersion())){                
                return true ;
            }
        }

        return false;
    }        

    /**
     * Returns true as soon as one engine already runs the available version;
     * jvmdEngineAvailableVersion must be non-null whenever the list is non-empty, or a
     * NullPointerException is thrown.
     */
    public static boolean isJvmdRedeployRequired(String jvmdEngineAvailableVersion, List<Ad4jManagerInfo> jvmdEngineList) {
        //redeploy is possible if any engine already has the available version
        for (Ad4jManagerInfo jvmdEngine : jvmdEngineList)
        {
            if( jvmdEngineAvailableVersion.equalsIgnoreCase(jvmdEngine.getVersionAd4j())){
                return true;
            }            	
        }

        return false;
    }

    public static boolean isAdpRedeployRequired(String adpEngineAvailableVersion, List<CammManagerInfo> adpEngineList) {
        //redeploy is possible if any engine already has the available version
        for (CammManagerInfo adpEngine : adpEngineList)
        {
            // A null engine version simply fails the comparison, because equalsIgnoreCase returns
            // false for null.
            if( adpEngineAvailableVersion.equalsIgnoreCase(adpEngine.getVersion())){
                return true;
            }            	
        }

        return false;
    }

    /**
     * Judges any non-null object by its toString text, so an object whose text is blank counts as
     * empty here.
     */
    public static final boolean notNullandNotEmpty(Object obj){
        return obj==null ? false : notNullandNotEmpty(obj.toString());
    }

    /**
     * Trims before measuring, so "   " is treated the same as "" and null.
     */
    public static final boolean notNullandNotEmpty(String str){
        return (str!=null && str.trim().length()>0) ? true : false;
    }
 
    /**
     * Only null and blank Strings count as empty; any other object is non-empty even if its text
     * is blank, which differs from notNullandNotEmpty(Object).
     */
    public static final boolean nullorEmpty(Object o) {
        if (o == null) {
            return true;
        } else {
            if (o instanceof String && ((String) o).trim().length() == 0) {
                return true;
            }
        }
        // Reached for every non-null value that is not a blank String, non-blank Strings included;
        // the message is logged at finer level before returning false.
        s_log.log(Level.FINER, "Not a String object : " + o.getClass());
        return false;
    }

    /**
     * Reads ADP engine rows, filtered by server name and port only when both are non-blank, and
     * builds one CammManagerInfo per row with its deployment target, availability and status. With
     * no rows, or a failed query, it returns null rather than an empty list, so callers must check
     * for null.
     */
    public static List<CammManagerInfo> getADPEngineList(String farmName, String serverName, String port) {

        if(s_log.isLoggable(Level.FINER)){
            if(!nullorEmpty(serverName) && !nullorEmpty(port)){
                s_log.log (Level.FINER, "Getting ADP Engine list for farm : " +farmName + " with filters : Server= " + serverName + " Port= " +port);
            }	
            else {
                s_log.log (Level.FINER, "Getting All ADP Engines for farm : " + farmName);
            }
        }

        String query = null ;
        Object[] params = null;
        // A filter needs both values; giving just one of them selects every engine instead.
        if (notNullandNotEmpty(serverName) && notNullandNotEmpty(port)){
            params = new Object[] { serverName, port };
            query = "Select  MANAGER_NAME, HOST, VERSION , PORT, SERVER_NAME from ocamm_manager_configuration  WHERE SERVER_NAME =? AND  PORT = ?   ORDER BY SERVER_NAME ";

        }
        else {
            query = "Select  MANAGER_NAME, HOST, VERSION , PORT, SERVER_NAME from ocamm_manager_configuration  ORDER BY SERVER_NAME ";
        }

        List<CammManagerInfo> adpEngineList = new ArrayList<CammManagerInfo>();

        List<Object[]> values = SqlOperations.ExecuteQuery(query, params);
        // SqlOperations returning null and returning zero rows are both treated as no engines
        // found.
        if (values == null || values.size() < 1) {
            s_log.severe("No ADP Engine found");
            return null;
        }

        for (Object[] value : values)
        {
            String managerNameAdpDb = (String) value[0]; 
            String hostAdpDb = (String) value[1]; 
            String versionAdpDb = (String) value[2];
            String portAdpDb = (String) value[3];
            String serverAdpDb = (String) value[4];
            // The target name is assembled from the farm and server; for example farm "F" and
            // server "S1" give "F/S1/ADPManager_S1", which is used for both the availability and
            // the status lookup.
            String deploymentTarget = farmName + '/' + serverAdpDb + '/' + "ADPManager_" + serverAdpDb ;
            String availability = EngineUtil.getAvailability(deploymentTarget, "j2ee_application");
            String targetNameAdp = deploymentTarget;
            String statusAdpDb = "-1";
            VersionModel versionModel = null;

            // The VersionModel is looked up from view scope again for each row, and any exception
            // is swallowed, so the status falls back to "-1" when the bean is not available.
            try{
                versionModel = (VersionModel) EMObjectUtil.getEMObject("viewScope.emas_cammmgr_versionModel");
            } catch (Exception e) {
            }

            if( versionModel == null) {
                s_log.severe( "Could not get VersionModel bean object, so failed to get Engine Status");
            } else {
                statusAdpDb =  String.valueOf(versionModel.getStatus("j2ee_application", deploymentTarget));
            }

            // The constructor arguments run name, host, port, version, status, availability,
            // server, target, which is not the SELECT column order; the casts above assume each
            // column arrives as a String.
            adpEngineList.add(new CammManagerInfo(managerNameAdpDb, hostAdpDb, portAdpDb, versionAdpDb, statusAdpDb, availability, serverAdpDb, targetNameAdp));
        }

        if(s_log.isLoggable(Level.FINER)) {
            s_log.log (Level.FINER, "Following ADP Engines found ");
            for (CammManagerInfo engine : adpEngineList) {
                s_log.log (Level.FINER, "Engine Name : " + engine.getServerName() + ", Engine Host : " + engine.getHost());
            }
        }

        return adpEngineList;
    } 

    /**
     * Reads JVMD manager rows, filtered by server name and listen port only when both are
     * non-blank, and builds one JVMDEngineInfo per row. Like the ADP list it returns null, not an
     * empty list, when nothing is found.
     */
    public static List<JVMDEngineInfo> getJvmdEngineList(String farmName, String serverName, String port) {

        if(s_log.isLoggable(Level.FINER)) {
            if(!nullorEmpty(serverName) && !nullorEmpty(port)) {
                s_log.log (Level.FINER, "Getting JVMD Engine List for Farm : " +farmName + " with filter : Server= " + serverName + " Port= " +port);
            }   
            else {
                s_log.log (Level.FINER, "Getting All JVMD Engines List for Farm : " + farmName);
            }
        }

        Object[] params = null;
        String query = null;

        if (notNullandNotEmpty(serverName) && notNullandNotEmpty(port)) { 
            params = new Object[] { serverName, port };
            query = "Select MANAGER_ID , MANAGER_IP , MANAGER_SERVER_PORT, MANAGER_SERVER_SSLPORT, SSL_ENABLED, BUILD_VERSION, MANAGED_SERVERNAME, IS_DEFAULT from JAM_MANAGERS  WHERE MANAGED_SERVERNAME =? AND   MANAGER_SERVER_PORT = ?    ORDER BY MANAGED_SERVERNAME ";
        }
        else {
            query = "Select MANAGER_ID , MANAGER_IP , MANAGER_SERVER_PORT, MANAGER_SERVER_SSLPORT, SSL_ENABLED, BUILD_VERSION, MANAGED_SERVERNAME, IS_DEFAULT from JAM_MANAGERS  ORDER BY MANAGED_SERVERNAME ";
        }

        List<JVMDEngineInfo> jvmdEngineList = new ArrayList<JVMDEngineInfo>();

        List<Object[]> values = SqlOperations.ExecuteQuery(query, params);
        if (values == null || values.size() < 1) {
            s_log.severe("No JVMD Engine found");
            return null;
        }

        for(Object[] value : values){
            String managerIdAd4jDb = (String) value[0]; 
            String managerIpAd4jDb = (String) value[1];
            String portAd4jDb = (String) value[2];
            String sslportAd4jDb = (String) value[3];
            String listenportenabled = (String) value[4];

            // Any SSL_ENABLED value other than "Y" replaces the SSL port with a localized text for
            // display; a null SSL_ENABLED column throws a NullPointerException.
            if(!listenportenabled.equals("Y")){
                sslportAd4jDb = getNLSString("SSL_NOT_ENABLED");
            }

            String versionAd4jDb = (String) value[5];
            String serverAd4jDb = (String) value[6];
            // There is no underscore before the server name here, unlike the ADP form: farm "F"
            // and server "S1" give "F/S1/jammanagerS1".
            String deploymentTarget = farmName+ '/' + serverAd4jDb + '/' + "jammanager"   + serverAd4jDb;
            String statusAd4jDb = "-1";
            VersionModel versionModel = null;

            try {
                versionModel = (VersionModel) EMObjectUtil.getEMObject("viewScope.emas_cammmgr_versionModel");
            } catch (Exception e) {
            }

            if( versionModel == null) {
                s_log.severe( "Could not get VersionModel bean object, so failed to get Engine Status");
            } else {
                statusAd4jDb =  String.valueOf(versionModel.getStatus("j2ee_application", deploymentTarget));
            }

            String availability = EngineUtil.getAvailability(deploymentTarget, "j2ee_application");
            String targetNameAd4j = deploymentTarget;
            String managerName = "jammanager" + serverAd4jDb; 
            // Only an IS_DEFAULT value of exactly "Y" marks the engine as the default forwarder;
            // null or any other value gives false.
            boolean defaultForwarder = "Y".equals(value[7]) ; 
            jvmdEngineList.add(new JVMDEngineInfo(managerIdAd4jDb, managerIpAd4jDb, portAd4jDb, sslportAd4jDb, versionAd4jDb, statusAd4jDb, serverAd4jDb,  availability,targetNameAd4j, managerName, defaultForwarder));
        }

        if(s_log.isLoggable(Level.FINER)){
            s_log.log(Level.FINER, "Following JVMD Engines found ");
            for (JVMDEngineInfo engine : jvmdEngineList) {
                s_log.log(Level.FINER,"Engine Name : " + engine.getManagerName() + ", Engine Host : " + engine.getManagerIpAd4j());
            }
        }

        return jvmdEngineList;
    }

    /**
     * Maps each JVMD manager id to the number of jam_jvm rows that refer to it, kept as the String
     * value the query returns; a failed query yields an empty map, the same as no connected JVMs.
     */
    public static HashMap<String, String> getConnectedEngineCntMap() {
        String query = "select JVM_MANAGER_ID, count(*)  as ENGINE_CNT from jam_jvm group by JVM_MANAGER_ID";
        HashMap<String, String> cntMap = new HashMap<String, String>();

        List<Object[]> values = SqlOperations.ExecuteQuery(query, null); 
        if (values == null) { 
            return cntMap;
        }

        for (Object[] value : values) {
            // Managers with no connected JVMs have no key at all, so a lookup for them returns
            // null rather than "0".
            cntMap.put( (String) value[0] ,   (String) value [1] ) ;
        }

        return cntMap;
    }


    @Deprecated
    public static void showPopup(String popupId) {
        UIUtil.showPopup(popupId);
    }


    @Deprecated
    public static void hidePopup(String id) {
        UIUtil.hidePopup(id);
    }

    /**
     * Maps the reference type to a label: CRED_REF_TYPE_SET gives "Preferred" and
     * CRED_REF_TYPE_NAME gives "Named". Every other type, and any exception such as a null
     * reference, gives "New".
     */
    public static String getCredentialType(EMCredsSegmentBean cred) {
        try {
            if (cred.getCredentialReference().getCredReferenceType().getValue() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET.getValue() ) {
                return "Preferred";
            } else if (cred.getCredentialReference().getCredReferenceType().getValue() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.getValue() ) {
                return "Named";
            } else if (cred.getCredentialReference().getCredReferenceType().getValue() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED.getValue() ) {
                return "New";
            }
            else {
                return "New";
            }
        } catch (Exception e) {
            return "New";
        }
    }
    
    @Deprecated
    public static void setRowAsSelectedInTable(String id, final int rowNum) {
        UIUtil.setRowAsSelectedInTable(id, rowNum);
     }
    

    /**
     * Finds the host of the oracle_emd agent target that shares the given target's emd_url, which
     * means the agent that monitors it.
     */
    public static String getEmAgentHost(String target, String type){

        List<Object[]> result = SqlOperations.ExecuteQuery("SELECT agent.host_name FROM mgmt_targets server , mgmt_targets agent WHERE server.target_name = ? AND server.target_type = ? AND agent.target_type='oracle_emd' AND server.emd_url= agent.emd_url",
                																			new String[] { target, type });
        try {
            // Takes the first row; a null result, no rows or a null host value all raise an
            // exception here that is turned into null.
            return result.get(0)[0].toString();
        } catch (Exception e) {
            return null;
        }
    }

    
    /**
     * Resolves the agent host that monitors the server and tests the host credential against that
     * host. It returns false when the test gives no result, throws an Exception carrying the test
     * error when the test fails, and returns true otherwise. A null agent host is still passed on
     * to the test.
     */
    public static boolean validateHostCred( String serverName, String serverType, EMCredential wlsHstCredRef)throws Exception{

        s_log.info("validateHostCred inputs: ServerName = " + serverName + " Type = " + serverType);
        EMTestResult result;
        result = null;
        String emAgentHost = getEmAgentHost(serverName, serverType);

        if(s_log.isLoggable(Level.INFO)){
            s_log.log(Level.INFO, "emAgentHost  --> " + (emAgentHost == null ? " null " : emAgentHost));
        }

        try{
            result = EngineUtil.validateHostCredential( emAgentHost, "host", wlsHstCredRef);
            if( result == null) {
                return false;
            }

            if( result.isTestFailed() ){
                s_log.log(Level.SEVERE, "Host authentication Failed. Error message : " + result.getError());
                // The failed test is reported by throwing, so callers see the credential service's
                // own error text rather than a false return.
                throw new Exception(result.getError());
            }

            return true;
        }catch( EMCredentialException e){
            s_log.log(Level.SEVERE, "Host authentication Failed due to exception : ", e);
            throw e;
        }
    } 

    /**
     * Runs the check script without port probes on the agent that monitors the given target, using
     * the default directories.
     */
    public static RemoteOperationResult executeScriptOnEmAgent(final String tgtName, final String tgtType, final String connType, EMCredentialReference wlsHstCredRef){
        List<String> listPortEmpty=null;
        return executeScriptOnEmAgent(tgtName, tgtType, listPortEmpty, connType, wlsHstCredRef);
    }

    /**
     * Runs the check script on a known agent host without port probes, using the default
     * directories.
     */
    public static RemoteOperationResult executeScriptOnEmAgent(final String emAgent, final String connType, final EMCredentialReference wlsHstCredRef ){
        List<String> listPortEmpty=null;
        return executeScriptOnEmAgent(emAgent, listPortEmpty, connType, wlsHstCredRef);
    }
    
    /**
     * Runs the check script on a known agent host without port probes, but with caller-chosen
     * directories for the write check and the trust store.
     */
    public static RemoteOperationResult executeScriptOnEmAgent(final String emAgentHost, final String dirForWrite, final String dirForTrustCert, final String connType, final EMCredentialReference wlsHstCredRef){
        List<String> listPortEmpty=null;
        return executeScriptOnEmAgent(emAgentHost, listPortEmpty, dirForWrite, dirForTrustCert, connType, wlsHstCredRef);
    }

    /**
     * Looks up the monitoring agent host first; a null host from getEmAgentHost is passed through
     * unchanged.
     */
    public static RemoteOperationResult executeScriptOnEmAgent(final String tgtName, final String tgtType, List<String> portList, final String connType, EMCredentialReference wlsHstCredRef){  		
    	final String emAgentHost = EngineUtil.getEmAgentHost(tgtName, tgtType);	   
        return executeScriptOnEmAgent(emAgentHost, portList, connType, wlsHstCredRef);
    }
        
    /**
     * Uses the literal placeholders "%emd_root%" for the write check and "%agentStateDir%" for the
     * trust store path; this method does not expand them itself.
     */
    public static RemoteOperationResult executeScriptOnEmAgent(final String emAgent, List<String> portList, final String connType, EMCredentialReference wlsHstCredRef){
        return executeScriptOnEmAgent(emAgent, portList, "%emd_root%", "%agentStateDir%", connType, wlsHstCredRef);
    }

    /**
     * Builds a Perl one-liner, runs it on the agent host as "perl -e" with the given host
     * credential, and returns what the remote operation reports. Failures never throw: they are
     * turned into a RemoteOperationResult carrying an error message and a code.
     */
    public static RemoteOperationResult executeScriptOnEmAgent(final String emAgentHost, List<String> portList, final String dirForWrite, final String dirForTrustCert, final String connType, EMCredentialReference wlsHstCredRef){

        RemoteOperationResult result = null;
        String cmd = "perl";

        RemoteCtrl rCtl = new RemoteCtrl(emAgentHost, "host");

        StringBuffer input = new StringBuffer("use IO::Socket;"); 
        if(portList != null){
            for(String port: portList){
                // Each port is probed by trying to open a listening TCP socket on it; success
                // prints 'true' and failure prints PORT_IN_USE:<port>:, with no separator between
                // entries. For example ports 7001 and 7002, with 7002 taken, print
                // "truePORT_IN_USE:7002:".
                input.append("if(new IO::Socket::INET(   LocalPort =>"+toPerlString(port)+",Proto => 'tcp',Listen => 1,  Reuse => 1,  ))" +
                                                                              " { print 'true';} else {print 'PORT_IN_USE:' . "+toPerlString(port)+" . ':';}");			                         
            }

        }
        // The write check always runs after the port probes, and a directory that cannot be
        // written prints its path and ends the script with exit status 1 before the trust store
        // check.
        input.append("$filename = " + toPerlString(dirForWrite) + "; ");    
        input.append("if(-w $filename){print 'WRITE_PERMISSION_TRUE ';}else{print 'WRITE_PERMISSION_FALSE: '; print $filename; exit 1;}");  		
        
        // Only for "https" connections is the trust store under dirForTrustCert +
        // "/sysman/config/montrust/AgentTrust.jks" also checked for read access; that check ends
        // the script with status 0 or 1.
        if("https".equals(connType)){
        	String baseDirectoryPath = dirForTrustCert;
            String certificateName = baseDirectoryPath + "/sysman/config/montrust/AgentTrust.jks";
            input.append("$filename = " + toPerlString(certificateName) + "; ");
            input.append("if(-r $filename){print 'TRUST_CERTIFICATE_PERMISSION_TRUE ';  exit 0;}else{print 'TRUST_CERTIFICATE_PERMISSION_FALSE: ';print $filename; exit 1;}");
        }
        // The whole script is a single argument after -e, so the quoting done by toPerlString is
        // what keeps the caller's values from being read as Perl code.
        String[] args = {"-e", input.toString()};

        try {
            // Any non-empty port list must be checked in the returned output, because the script
            // prints the busy ports but carries on to the directory checks.
            result =  rCtl.remoteOperation(wlsHstCredRef, cmd, args, null, false);
        } catch (RemoteOperationException ex) {

            // A message containing "PDP" becomes the localised PDP error with PDP_ERROR_CODE;
            // anything else becomes code 1.
            if( ex.getErrMsg().indexOf("PDP") >= 0 ) {
                String error = getNLSString("PDP_ERROR");
                s_log.severe(error, ex);
                result = new RemoteOperationResult(error, PDP_ERROR_CODE);

            } else {
                result = new RemoteOperationResult(ex.getMessage(), 1);
            }

        } catch( Exception exp){
            // Other failures also get code 1; only CommException and EMCredentialException get a
            // log message with the script text, while any other type is logged with a null
            // message.
            result = new RemoteOperationResult( exp.getMessage(), 1);
            String expMsg = null ;
            if(exp instanceof CommException) {
                expMsg = "Failed to execute script --> " + input.toString();
            } else if(exp instanceof EMCredentialException) {
                expMsg = "EMCredentialException while executing perl script used is --> "+input.toString();
            }

            s_log.severe(expMsg, exp);
        }

        return result;
    }

    /**
     * Makes a single-quoted Perl literal, escaping backslashes before quotes so that the backslash
     * added for a quote is not doubled again: a'b\c becomes 'a\'b\\c'. A null value becomes 'null'
     * through String.valueOf.
     */
    private static String toPerlString(String value){
        return "'" + String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    public static List<String> parseUsedPortsOutput(String output){
        List<String> listPort = new ArrayList<String>();
        // Captures the word characters between "PORT_IN_USE:" and the next colon, so
        // "truePORT_IN_USE:7002:WRITE_PERMISSION_TRUE " gives ["7002"]; a null output throws a
        // NullPointerException from the matcher.
        Pattern pattern = Pattern.compile("PORT_IN_USE:+(\\w+):");
        Matcher matcher = pattern.matcher(output);
        while(matcher.find()){
            listPort.add(matcher.group(1));
        }

        return listPort;
    }    

    /**
     * Unlike validateHostCred this never throws: a failed test or an EMCredentialException shows
     * an error dialog and returns false, and a missing test result returns false with no dialog.
     */
    public static boolean validateWeblogicCred(String targetName, String targetType, EMCredential wlsCredRef){

        s_log.info("validateWeblogicCred inputs: Domain = " + targetName + " Type = " + targetType);
        EMTestResult result;
        result = null;

        try{
            result = EngineUtil.validateWeblogicCredential( targetName, targetType, wlsCredRef);
            if( result == null) {
                return false;
            }

            if( result.isTestFailed() ){
                s_log.log(Level.SEVERE, "Domain Weblogic authentication Failed. Error message : " + result.getError());
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getNLSString("WEBLOGIC_CRED_ERR_MSG") + " : "+ result.getError());
                return false; 
            }
            return true;

        }catch( EMCredentialException e){

            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "",getNLSString("WEBLOGIC_CRED_ERR_MSG")  + " : " + e.getMessage()); 
            return false; 
        }
    }
    
    public static void showRestartRequiredErrMsg(){
    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR , getNLSString("ERROR"), getNLSString("WLS_ADMIN_RESTART_REQUIRED"));
    }
    
    /**
     * The user name is read from the HostUserName attribute; if that fails it is logged and the
     * message is formatted with an empty name instead.
     */
    public static void showFileCreationErrMsg(EMCredential hostCred){
        String uname = "";

        try {
            final char[] wlUser = hostCred.getAttributeValue("HostUserName");			
            uname = new String(wlUser);
        } catch (Exception e) {
            s_log.log(Level.SEVERE, "Failed to get the user name from credential reference", e);
        }

    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, getNLSString("FILE_PERMISSION_ERROR"), GETRBMSG("HOST_FILECREATION_PERMISSION_ERR", uname));
    }    

    /**
     * Tests the credential against the named target only when the type is exactly "host"; a null
     * credential or any other type throws EMCredentialException with InvalidInput, and a null type
     * throws a NullPointerException.
     */
    public static EMTestResult validateHostCredential(final String tgtName, final String targetType, EMCredential credReference) throws EMCredentialException {

        EMTestResult result = null;
        TestHostCredential hostCreds = new TestHostCredential();

        if( credReference == null) {
            throw new EMCredentialException( EMCredentialException.ErrorCode.InvalidInput, "Credential Reference is empty");
        }

        if( targetType.equals("host")) {
            result = hostCreds.testCredential(tgtName, "host", credReference);
        } else {
            throw new EMCredentialException( EMCredentialException.ErrorCode.InvalidInput, "Target type should be host");
        }  
        return result;
    }

    /**
     * Same checks as validateHostCredential, but only the type "weblogic_domain" is accepted and
     * the test uses TestWebLogicCredential.
     */
    public static EMTestResult validateWeblogicCredential(final String tgtName, final String targetType, EMCredential credReference) throws EMCredentialException {

        EMTestResult result = null;
        TestWebLogicCredential wlCreds = new TestWebLogicCredential();

        if( credReference == null) {
            throw new EMCredentialException( EMCredentialException.ErrorCode.InvalidInput, "Credential Reference is empty");
        }

        if( targetType.equals("weblogic_domain")) {
            result = wlCreds.testCredential(tgtName, "weblogic_domain", credReference);

        } else {
            throw new EMCredentialException( EMCredentialException.ErrorCode.InvalidInput, "Target type should be weblogic domain");
        }  
        return result;
    }

    /**
     * Builds the agent-side command strings for a job that stages zip files in a temporary
     * directory under %emd_root%, and returns them keyed by name. Every path uses the separator of
     * the agent host's OS.
     */
    public static HashMap<String, String> jobCommandForEmAgent(String agentHostOS, String tempdir){
        HashMap<String, String> engineShellCommandMap = new HashMap<String, String>(); 

        String script_path = null;        	
        String agentMachineFileSeparator= null;        	
        String job_remote_command_mkdir_args= null;       	        	
        String job_remote_command_rmdir_args= null;        	
        String job_remote_command_unzipjvmdzip_args= null;        	
        String job_remote_command_unzipmtmzip_args = null;        	
        String job_remote_command_unzipjvmdenginezip_args = null;        	       	
        boolean isIsUnix = true;
        String  tempdirs = null;

        try{
            // Any OS text containing "win" in any case selects the Windows forms; a null OS
            // defaults to Unix.
            if (agentHostOS != null && agentHostOS.toLowerCase().contains("win")){
                isIsUnix = false;
            }
            // The Unix forms end with a comma directly before the path ("rm -rf,", "mkdir -p,"),
            // while the Windows forms end with spaces ("rmdir  /s /q ", "md ").
            String rmdirCommand = isIsUnix ? "rm -rf," : "rmdir  /s /q ";
            String mkdirCommand = isIsUnix ? "mkdir -p," : "md ";
            String unzipCommand = null;

            agentMachineFileSeparator =  isIsUnix ? "/" : "\\";	
            unzipCommand = "%emd_root%" + agentMachineFileSeparator +"bin" + agentMachineFileSeparator + "unzip -o";
            tempdirs = "%emd_root%" +  agentMachineFileSeparator + tempdir;
            job_remote_command_mkdir_args = mkdirCommand + tempdirs;
            job_remote_command_rmdir_args  = rmdirCommand + tempdirs;
            // For Unix and tempdir "t", the unzip step is "%emd_root%/bin/unzip -o
            // %emd_root%/t/jvmd.zip -d %emd_root%/t&&" followed by the same unzip for
            // mtm_scripts.zip, so the scripts zip is unpacked only if the first unzip succeeds.
            job_remote_command_unzipjvmdzip_args = unzipCommand + " " + tempdirs + agentMachineFileSeparator + "jvmd.zip -d " + tempdirs + "&&" + unzipCommand + " " + tempdirs + agentMachineFileSeparator +  "mtm_scripts.zip -d " + tempdirs;
            job_remote_command_unzipjvmdenginezip_args = unzipCommand + " " + tempdirs + agentMachineFileSeparator + "jvmdengine.zip -d " + tempdirs + "&&" + unzipCommand + " " + tempdirs + agentMachineFileSeparator + "mtm_scripts.zip -d " + tempdirs;
            job_remote_command_unzipmtmzip_args = unzipCommand + " " + tempdirs + agentMachineFileSeparator +  "mtm_scripts.zip -d " + tempdirs;
            script_path = tempdirs  + agentMachineFileSeparator + "mtm_scripts";

            // The keys are fixed strings that callers read back; if building the commands fails
            // the map comes back empty and only a severe log line records why.
            engineShellCommandMap.put("tempdir", tempdir);
            engineShellCommandMap.put("agentMachineFileSeparator", agentMachineFileSeparator);
            engineShellCommandMap.put("unzipCommand", unzipCommand);
            engineShellCommandMap.put("job_remote_command_mkdir_args", job_remote_command_mkdir_args);	
            engineShellCommandMap.put("job_remote_command_rmdir_args", job_remote_command_rmdir_args);	
            engineShellCommandMap.put("job_remote_command_unzipjvmdenginezip_args", job_remote_command_unzipjvmdenginezip_args);	
            engineShellCommandMap.put("job_remote_command_unzipjvmdzip_args", job_remote_command_unzipjvmdzip_args);	
            engineShellCommandMap.put("job_remote_command_unzipmtmzip_args", job_remote_command_unzipmtmzip_args);	
            engineShellCommandMap.put("script_path", script_path);	
        }catch(Exception exp){
        	s_log.severe("Failed to form commands for job for " + (isIsUnix ? "Unix" : "Windows"), exp);
        }

        return engineShellCommandMap;
    }

    /*
     * Get Target Name for given target display and type
     */
    public static String getTargetName(String displayName, String targetType){

        // Returns the first TARGET_NAME whose display name and type match, or an empty string, not
        // null, when there is none or the query fails.
        List<Object[]> values = SqlOperations.ExecuteQuery("Select TARGET_NAME from mgmt_targets where display_name = ? and target_type= ?",
                new String[] {displayName, targetType});

        if (values != null && values.size() > 0){
            return (String)values.get(0)[0];
        }

        if(s_log.isLoggable(Level.INFO)){
            s_log.info("Target with displayName '" + displayName + "' and targetType '" + targetType + "' does not Exist");
        }

        return "";
    }

    /*
     * Check if given target exist of matching targetType and targetName
     */
    public static boolean isTargetExist(String targetType, String targetName, Connection conn){

        // Asks EntityManager for the target's GUID on the caller's connection; a null or empty
        // GUID and any exception both mean the target does not exist.
        ManageableEntity entity = null;

        try{
            entity = new ManageableEntity(targetType, targetName);                     

            String meGuid = "" ;
            EntityManager mgr = EntityManager.instance();
            meGuid = mgr.getEntityGuid(conn, entity);

            // An empty GUID is treated the same as a missing one, so only a non-empty GUID counts
            // as an existing target.
            if( meGuid == null || "".equals(meGuid)){
                return false;
            }

            if(s_log.isLoggable(Level.INFO)){
                s_log.info("EM target  found for " + targetName);
            }

            return true;

        }catch(Exception e){
            if(s_log.isLoggable(Level.INFO)){
                s_log.info("Target with targetName '" + targetName + "' and targetType '" + targetType + "' does not Exist : " + e.getMessage());
            }    		
        }

        return false;

    }

    /**
     * Logs nothing unless loglevel is enabled; when it is, every parameter value must be non-null
     * because toString is called on each.
     */
    public static void logJobParamValue(Parameter[] params, String jobname, Level loglevel){
        if(s_log.isLoggable(loglevel)){
            s_log.log(loglevel, "Submitting following params to job " + jobname);

            for (int i = 0; i < params.length; i++){
                s_log.log(loglevel, params[i].getName() + " = " + params[i].getValue().toString());
            }	
        }
    }

    /**
     * Writes one line per entry at the given level; a null map is reported as "Map is empty" only
     * when that level is enabled.
     */
    public static void logMap(final Map map, final Level loglevel){

        if(s_log.isLoggable(loglevel)){
            if( map==null){
                s_log.log(loglevel, "Map is empty");
                return ; 
            }

            final Set set = map.entrySet();
            final Iterator itr = set.iterator();

            while(itr.hasNext()){
                Map.Entry me = (Map.Entry)itr.next();
                final Object value = me.getValue();

                // String[][] is tested on its own branch because a two-dimensional array is not an
                // instance of String[]; deepToString prints its inner arrays, where the plain
                // concatenation would print only an array reference.
                if(value == null || value instanceof String ){                	
                    s_log.log(loglevel, me.getKey() + " : " + value);
                }
                else if (value instanceof String[]){
                    s_log.log(loglevel, me.getKey() + " : " + Arrays.toString((String[])value));
                }
                else if(value instanceof String[][]){
                    s_log.log(loglevel, me.getKey() + " : " + Arrays.deepToString((String[][])value));
                }
                else {
                    s_log.log(loglevel, me.getKey() + " : " + value);
                }
            }
        }        
    }    

    /**
     * Logs each element through printObject; any exception, including one from a null array, is
     * swallowed and logged only at fine level.
     */
    public static void logData(final Object[] obj, final Level loglevel){
        try{
            for(Object o: obj){
                printObject(o, loglevel);
            }
        }catch(Exception ex){
            if(s_log.isLoggable(Level.FINE)){
                s_log.log(Level.FINE, "Error : " + ex.getMessage());	
            }
        }
    }

    /**
     * Unlike logMap this does not check isLoggable itself, so the level filtering is left to the
     * logger; a null object is logged as a null message.
     */
    public static void printObject(Object o, final Level loglevel){
        if(o == null || o instanceof String ){
            s_log.log(loglevel, (String)o);
        } else if (o instanceof String[]) {
            s_log.log(loglevel, Arrays.toString((String[]) o));
        }else if (o instanceof String[][]) {
            s_log.log(loglevel, Arrays.deepToString((String[][]) o));
        }
        else {
            s_log.log(loglevel, o.toString());
        }
    }


    /**
     * Gives "na" for null; a non-null value that is not a String throws ClassCastException.
     */
    public static final String checkNullString(Object obj) {
        return (obj == null) ? "na" : (String) obj;
    }	

    /**
     * Looks up a message from RSC_BUNDLE in the client locale; ResourceBundle.getBundle and
     * getString throw MissingResourceException when the bundle or key is absent, so such failures
     * propagate to the caller.
     */
    public static String getNLSString(String apmEngineMsgID) {
        ResourceBundle res = ResourceBundle.getBundle(RSC_BUNDLE, NLSUtil.getClientLocale());

        if (res == null) {
            s_log.severe("APM Deploy Resource Bundle Not available");
            return "";
        }			

        String nlsString = res.getString(apmEngineMsgID);

        if (nlsString == null) {
            s_log.severe("Cannot find string in APM Engine Deploy resource bundle: " + apmEngineMsgID);
            return "";
        }

        return nlsString;
    }

    /**
     * Formats the bundle text with MessageFormat, so "{0}" in the text is replaced by the first
     * argument: a pattern "user {0}" with "u1" gives "user u1". Numbers are formatted with the
     * default locale, and single quotes in the bundle text are treated as MessageFormat quoting.
     */
    public static String GETRBMSG(String id, Object... params) {
        return MessageFormat.format(getNLSString(id), params);
    }


    /**
     * Turns a map in the form built by getWeblogicServerSessionDetails into the localized
     * edit-lock warning, passing editor, mode, unsaved count and unactivated count in that order.
     */
    public static String getWlsEditSessionMsg(Map sessionMap){
        Object[] obj;
        String editLockUser = (String)sessionMap.get("CurrentEditor"); 
        // CurrentEditorExclusive is only stored when an edit session is active, so a map without
        // it throws a NullPointerException while unboxing here.
        String mode = (Boolean)sessionMap.get("CurrentEditorExclusive")?"Exclusive":"Nonexclusive";

        obj = (Object[]) sessionMap.get("UnsavedChanges");
        int unsavedChangeCnt = obj==null ? 0 :  obj.length;

        obj = (Object[])sessionMap.get("UnactivatedChanges");
        int unactivatedChnages = obj==null ? 0 : obj.length;

        return GETRBMSG("WLS_EDIT_LOCK_WARNING",editLockUser, mode, unsavedChangeCnt , unactivatedChnages);          	 	          
    }    

    /**
     * Reads the WebLogic user and password from the credential, finds the server's JMX address
     * from its serviceURL property and reads its edit session details; any failure, including an
     * unknown target, returns null.
     */
    public static  Map getEMGCDomainAdminWlsSessionDetails(EMCredential cred, String wlsTarget){

        try{
            final char[] wlPasswd = cred.getAttributeValue("WLPassword");
            final char[] wlUser = cred.getAttributeValue("WLUserName");	

            JMXServiceURL jmxServiceUrl = EngineUtil.getJMXServiceUrl(wlsTarget, "weblogic_j2eeserver");		
            return EngineUtil.getWeblogicServerSessionDetails(jmxServiceUrl.getHost(), jmxServiceUrl.getPort(), jmxServiceUrl.getProtocol(), wlUser, wlPasswd);          
        }catch(Exception e){
        	return null;
        }
    }    

    /**
     * Checks on the monitoring agent that the host credential can read the trust certificate under
     * %agentStateDir%. Errors are converted to a result the same way as in executeScriptOnEmAgent:
     * PDP messages get the localized PDP error with PDP_ERROR_CODE, anything else gets code 1.
     */
    public static RemoteOperationResult validateHostCertificatePermission(EMCredentialReference hostCredential, String serverTargetName, String serverTargetType){  	
        RemoteOperationResult result =  null;

        try{
            if (s_log.isLoggable(Level.FINE)) {
                s_log.log(Level.FINE,"Validationg trust certificate permission for user "+ hostCredential.getCredential().getTargetUsername() + "Target : " + serverTargetName + ", Type : " + serverTargetType);
            }

            //Find Agent Host on which EM agent of server is installed
            final String emAgentHost = DiagWLUtil.getMonitoringEMAgent(serverTargetName, serverTargetType);
            //Run command to check certificate permission
            result = DiagAgentUtil.validateHostCertificatePermission("%agentStateDir%", hostCredential, emAgentHost);
        } catch(RemoteOperationException ex){

            // Only a RemoteOperationException is checked for "PDP"; any other exception, including
            // one from a credential that cannot be resolved in the log line above, becomes code 1.
            if( ex.getErrMsg().indexOf("PDP") >= 0 ) {
                final String error = getNLSString("PDP_ERROR");
                s_log.severe(error, ex);
                result = new RemoteOperationResult(error, PDP_ERROR_CODE);

            } else {
                result = new RemoteOperationResult( ex.getMessage(), 1);
            }
        }catch (Exception e){
            s_log.log(Level.SEVERE, " Exception in validating user host certificate permissions : ", new Object[] { e.getMessage() });
            result = new RemoteOperationResult( e.getMessage(), 1);
        }

        return result;
    }
    
    /**
     * Builds the localized heading followed by the ports separated by " , " and ending with a
     * period, then shows it in an error dialog.
     */
    public static void showPortErrorMessage(List<String> portList){
    	
    	String msg = getNLSString("PORT_IN_USE") + " : \n";
    	
    	int i = 0;
    	for(String port: portList){
    		i++;
    		msg = msg + port ;
    		// For ports 7001 and 7002 the text ends "7001 , 7002."; an empty list shows only the
    		// heading without any port or period.
    		msg = msg + (i < portList.size()?" , " : ".");
    	}
    	
    	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, msg);    
    }


    /**
     * Tries the message that names the credential's user; if the user cannot be read, the same key
     * is shown without its argument.
     */
    public static void showTrustCertificateErrMsg(EMCredentialReference hostCredential) {   	
        try {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, GETRBMSG("HOST_CREDS_NOT_HAVE_CERTIFICATE_READ_PERMISSION", hostCredential.getCredential().getTargetUsername()));
        } catch (Exception exp){
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getNLSString("HOST_CREDS_NOT_HAVE_CERTIFICATE_READ_PERMISSION"));
        }
    }

    /**
     * A non-empty path selects the message that also names the file; a null or empty path falls
     * back to the single-argument form.
     */
    public static void showTrustCertificateErrMsg(EMCredentialReference hostCredential, String filePath){

        if( filePath != null && filePath.length() > 0) {

            try{
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, GETRBMSG("HOST_CREDS_NOT_HAVE_CERTIFICATE_READ_PERMISSION_WITH_FILEPATH", hostCredential.getCredential().getTargetUsername(), filePath));
            } catch (Exception exp){
            	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, getNLSString("HOST_CREDS_NOT_HAVE_CERTIFICATE_READ_PERMISSION"));
            }

        } else {
            showTrustCertificateErrMsg(hostCredential);
        }   	
    }

    /**
     * Reads the target's serviceURL property and parses it as a JMX service URL; a missing row or
     * an unparseable URL both return null, so callers that call getHost on the result must handle
     * null.
     */
    public static JMXServiceURL getJMXServiceUrl(String target, String type){

        List<Object[]> values = SqlOperations.ExecuteQuery("select PROPERTY_VALUE from mgmt_target_properties a, mgmt_targets b where a.target_guid=b.target_guid and b.target_name = ? and b.target_type = ? and a.property_name='serviceURL'",
                new String[] {target, type});

        if (values == null || values.size() < 1){
            if(s_log.isLoggable(Level.INFO)){
                s_log.info("Target '" + target + "' and Type '" + type + "' does not Exist");
            }

            return null;
        }

        String serviceUrl = (String)values.get(0)[0];
        try {
            JMXServiceURL jmxServiceURL = new JMXServiceURL(serviceUrl);
            return jmxServiceURL;
        }catch (MalformedURLException e) {
            s_log.severe("Invalid JMX Service Url : " + serviceUrl);
            return null;
        }
    }

    /**
     * These are shared static fields set by getJMXConnection, so concurrent calls to it overwrite
     * each other's connector and connection.
     */
    protected static MBeanServerConnection connection = null;
    protected static JMXConnector connector = null;

    /**
     * Connects to the JMX service path "/jndi/" + serviceMbean on the given host, port and
     * protocol, passing the user and password in the JNDI security keys and the WebLogic protocol
     * provider package. The connector stays open and is reachable afterwards only through the
     * static connector field.
     */
    public static MBeanServerConnection getJMXConnection(final String serviceMbean, final String hostname, final int port, 
    		                                               final String protocol, final char[] username, final char[] password)
    throws IOException,	MalformedURLException{
        final JMXServiceURL serviceURL = new JMXServiceURL(protocol, hostname, port, "/jndi/" + serviceMbean);
        final Map h = new HashMap();

        h.put(Context.SECURITY_PRINCIPAL, new String(username));
        h.put(Context.SECURITY_CREDENTIALS, new String(password));
        h.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");

        connector = JMXConnectorFactory.connect(serviceURL, h);
        connection = connector.getMBeanServerConnection();
        return connection;
    }

    /**
     * Builds the same connection settings as getJMXConnection but returns the open connector
     * without touching the static fields, so the caller owns it and must close it.
     */
    private static JMXConnector connectJMX(final String serviceMbean, final String hostname, final int port,
                                           final String protocol, final char[] username, final char[] password)
    throws IOException {
        final JMXServiceURL serviceURL = new JMXServiceURL(protocol, hostname, port, "/jndi/" + serviceMbean);
        final Map h = new HashMap();
        h.put(Context.SECURITY_PRINCIPAL, new String(username));
        h.put(Context.SECURITY_CREDENTIALS, new String(password));
        h.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
        return JMXConnectorFactory.connect(serviceURL, h);
    }

    /**
     * Reads the WebLogic user and password from the credential and the JMX address of wlsTarget,
     * then delegates; any failure, including an unknown target whose URL is null, is logged and
     * reported as false.
     */
    public static boolean isServerRestartRequired(String serverName, EMCredential cred, String wlsTarget){

    	try{
    		final char[] wlPasswd = cred.getAttributeValue("WLPassword");
    		final char[] wlUser = cred.getAttributeValue("WLUserName");
    		JMXServiceURL jmxServiceUrl = EngineUtil.getJMXServiceUrl(wlsTarget, "weblogic_j2eeserver");
    		return  isServerRestartRequired(serverName, jmxServiceUrl.getHost(), jmxServiceUrl.getPort(), jmxServiceUrl.getProtocol(), wlUser, wlPasswd);          
    	}catch(Exception e)
    	{
			s_log.severe("Failed to get Admin Server Restart Details : "  + e.getMessage());
			return false;
    	}
    }
    
    /**
     * Reads RestartRequired from the domain runtime ServerRuntime MBean named by serverName: for
     * "ms1" the ObjectName is "com.bea:Name=ms1,Location=ms1,Type=ServerRuntime". Any failure,
     * including a null attribute value when it is unboxed at the return, is logged and reported as
     * false.
     */
    public static boolean isServerRestartRequired(String serverName, String hostname, int port, String protocol, char[] username, char[] password){

        MBeanServerConnection connection = null;
        JMXConnector connector = null;
        Boolean serverRestart = false ;

        try{
            //Get admin server connection 
            connector = connectJMX("weblogic.management.mbeanservers.domainruntime" , hostname, port, protocol, username, password);
            connection = connector.getMBeanServerConnection();
        	
        	if(connection == null){
        		return false;
        	}
        	
            //Get Admin server runtime for matching server name.
            ObjectName serverRT = new ObjectName("com.bea:Name=" + serverName + ",Location=" + serverName + ",Type=ServerRuntime");
            //Get restart required status.
            serverRestart = (Boolean) connection.getAttribute(serverRT, "RestartRequired");
            // The connector is closed before returning, and in the catch block on failure.
            try{
            	connector.close();
            }catch(Exception e1){
            }
            return serverRestart;
            
        }catch (Exception e){
            s_log.severe("Failed to get Admin Server Restart Details : " + e.getMessage());
            
            if(connector != null){
            	try{
            		connector.close();
            	}catch(Exception e1){           	
            	}
            }
            return false;
        }
    }    
    
    /**
     * Reads the edit-lock state from the edit MBean server's ConfigurationManager: Editor and
     * CurrentEditor always, and CurrentEditorExclusive, UnactivatedChanges and the Changes list
     * (stored as UnsavedChanges) only while an edit session is active.
     */
    public static Map getWeblogicServerSessionDetails(String hostname, int port, String protocol, char[] username, char[] password){
        Map sessionDetailsMap = null;
        MBeanServerConnection connection = null;
        JMXConnector connector = null;

        try{
            //Get admin server connection 
            connector = connectJMX("weblogic.management.mbeanservers.edit" , hostname, port, protocol, username, password);
            connection = connector.getMBeanServerConnection();
        	
        	if(connection == null){
        		return sessionDetailsMap;
        	}
        	
            final ObjectName es = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
            final ObjectName cfg = (ObjectName) connection.getAttribute(es, "ConfigurationManager");            

            //Check if lock session is acquired on WLS
            final boolean editMode = (Boolean) connection.getAttribute(cfg, "Editor");
            // The map is created only after the Editor attribute has been read, so an earlier
            // failure returns null while a later one returns a partly filled map.
            sessionDetailsMap = new HashMap();
            sessionDetailsMap.put("Editor", editMode);

            //Get Session user name.
            final String user = (String)connection.getAttribute(cfg, "CurrentEditor");
            sessionDetailsMap.put("CurrentEditor", user);
            
            // Without an active edit session the map holds just Editor and CurrentEditor, which is
            // why getWlsEditSessionMsg must only be given maps with Editor true.
            if(editMode){
            	//Check if exclusive session is acquired by user.
                final boolean isExclusive = (Boolean)connection.getAttribute(cfg, "CurrentEditorExclusive");
                sessionDetailsMap.put("CurrentEditorExclusive", isExclusive);
                
                //Get the unactivated changes by user on WLS
                final Object[] unactivatedChanges = (Object[]) connection.getAttribute(cfg, "UnactivatedChanges");    	 
                sessionDetailsMap.put("UnactivatedChanges", unactivatedChanges);
                
                //Get the unsaved changes by user on WLS
                Object[] unSavedChanges = (Object[]) connection.getAttribute(cfg, "Changes");
                sessionDetailsMap.put("UnsavedChanges", unSavedChanges);
            }
            
            // This close covers the success path; the catch block closes the connector again on
            // failure and ignores any error from that close.
            connector.close();            		
        } catch (Exception e) {          
            s_log.severe("Failed to get Weblogic Edit lock details : " + e.getMessage());
            if(connector != null){
            	try {
            	connector.close();
            	}catch(Exception e1){           	
            	}
            }            
        }
        
        
        return sessionDetailsMap;    	
    }
    
    /**
     * Picks the host by the engine's class; null or any type other than JVMDEngineInfo and
     * CammManagerInfo returns null.
     */
    public static String getEngineHost(Object engineObj){
    	if(engineObj instanceof JVMDEngineInfo){
    		return ((JVMDEngineInfo)engineObj).getManagerIpAd4j();
    	}
    	else if(engineObj instanceof CammManagerInfo){
    		return ((CammManagerInfo)engineObj).getHost();
    	}
    	
    	return null;
    }
    
    /**
     * Same type dispatch as getEngineHost, returning the server name of each kind of engine.
     */
    public static String getEngineServer(Object engineObj){
    	if(engineObj instanceof JVMDEngineInfo){
    		return ((JVMDEngineInfo)engineObj).getServerAd4j();
    	}
    	else if(engineObj instanceof CammManagerInfo){
    		return ((CammManagerInfo)engineObj).getServerName();
    	}
    	
    	return null;   	
    }
    
    /**
     * Reads the migration status from a database function and maps it onto the enum; no row, or a
     * status that matches none of the checked entries, leaves NOTRUN.
     */
    public static EngineEnum.JvmdMigrationStatusEnum getMigrationJobStatus(){
    	EngineEnum.JvmdMigrationStatusEnum status = EngineEnum.JvmdMigrationStatusEnum.NOTRUN;
    	
    	List<Object[]> values = SqlOperations.ExecuteQuery("select JVMD_LINEHASH_DATA_UPGR.jvmd_linehashdata_getstatus from dual", null);
    	if(values != null && values.size()>0)
    	{
    		String statusStr = (String)values.get(0)[0];
    		
    		// Entries 0 and 4 of JVMD_DDMP_JOB_STATUS both map to SUCCEEDED, entry 3 to FAILED and
    		// entry 2 to RUNNING, all compared ignoring case.
    		if(JVMDConstants.JVMD_DDMP_JOB_STATUS[0].equalsIgnoreCase(statusStr) || 
    		   JVMDConstants.JVMD_DDMP_JOB_STATUS[4].equalsIgnoreCase(statusStr))
    		{
    			status = EngineEnum.JvmdMigrationStatusEnum.SUCCEEDED;
    		}
    		else if(JVMDConstants.JVMD_DDMP_JOB_STATUS[3].equalsIgnoreCase(statusStr))
    		{
    			status = EngineEnum.JvmdMigrationStatusEnum.FAILED;
    		}
    		else if(JVMDConstants.JVMD_DDMP_JOB_STATUS[2].equalsIgnoreCase(statusStr))
    		{
    			status = EngineEnum.JvmdMigrationStatusEnum.RUNNING;
    		}
    		else {
    			status = EngineEnum.JvmdMigrationStatusEnum.NOTRUN; 
    		}
    	}
    	
    	return status;
    }
    
    /**
     * Clean up line hash data which is temporarly migrated at time of upgrade
     * @param conn connection 
     * @return the result of the cleanup call's execute()
     */
    public static boolean cleanUpLineHashData(Connection conn){
    	// The caller owns the connection: this method neither commits nor closes it, and it always
    	// closes the statement in the finally block.
    	CallableStatement stmt=null;
    	boolean result = false;
    	try 
    	{
    	    //create a statement that calls clean up method    	    
    		stmt =  conn.prepareCall("CALL JVMD_LINEHASH_DATA_UPGR.jvmd_linehashdata_cleanup()");
    	    // CallableStatement.execute returns true only when the first result is a ResultSet, so
    	    // a false result does not by itself mean the cleanup failed; an SQLException is
    	    // printed and also gives false.
    	    result = stmt.execute();
    	} 
    	catch (SQLException e) 
    	{
    		e.printStackTrace();
    	}
    	finally
    	{
    		if(stmt != null)
    		{
    			try 
    			{
    				stmt.close();
    			} 
    			catch (SQLException e) 
    			{
    				//Ignore
    			}
    		}
    	}
    	
    	return result;
    }
    
    /**
     * Builds an absolute link to the job results page for one execution, using the scheme, host
     * and port of the current request followed by "/em" and the generated page path.
     */
    public static String getJobUrl(String executionId){
        final HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
		final String svName = request.getServerName();
		final int svPort = request.getServerPort();
		final String scheme = request.getScheme(); 
		final FacesContext fContext= FacesContext.getCurrentInstance();
		final ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
		context.getContextPath();
		final String pagePath = "jobs/results";
		Map<String, String>map = new HashMap<String, String>();
		map.put("execId", executionId);        	

		// getEMContextUrl strips a leading "/em" from the generated path, so prefixing "/em" here
		// does not double it.
		final String url = scheme + "://" + svName +":" + svPort + "/em" + getEMContextUrl(context, pagePath, false, map);        	
		return url;
    }
    
    /**
     * Same link building as getJobUrl, but for the run details page, with the job's execution id,
     * job name and fixed run and JobActivity parameters.
     */
    public static String getForwarderJobUrl(Job job){
        final HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
		final String svName = request.getServerName();	
		final int svPort = request.getServerPort();
		final String scheme = request.getScheme(); 
		final FacesContext fContext= FacesContext.getCurrentInstance();
		final ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
		context.getContextPath();
		final String pagePath = "jobs/runDetails";
		Map<String, String>map = new HashMap<String,String>();
		map.put("execId", job.getExecutionId());
		map.put("jobName", job.getJobName());	
		map.put("runsOrExecutionsChoice", "run");
		map.put("integratorsAppContext", "JobActivity");		

		final String url = scheme + "://" + svName + ":" + svPort + "/em" + getEMContextUrl(context, pagePath, false, map);	        	
		return url;
    }
    
    @Deprecated
    public static List<Object> getSelectedTableRows(UIXTable tableBinding){
    	return UIUtil.getSelectedTableRows(tableBinding);
    }
   
    /**
     * Generates a path for the page with the given query properties, optionally through the FACES
     * servlet; a result starting with "/em" loses those three characters, so "/em/x" becomes "/x".
     */
    private static String getEMContextUrl(ServletContext context, String path, boolean facesServlet, Map<String, String>properties){
		final URLGenerator urlGenerator = URLGenerator.create(path);       		
		if(facesServlet) urlGenerator.setServletName("FACES");
		
		String url = urlGenerator.getURL(context, null, properties);

		if(url!=null && url.startsWith("/em")) {
			url = url.substring(3, url.length());
		}
		
		return url;
    }
	
	/**
	 * Lists each distinct URL flagged as a load balancer URL, with a status of "1" when UIUtil
	 * reports the manager behind that URL as up and "0" otherwise, plus the JVMD managers linked
	 * to it. A failure part way through is logged and the entries built so far are returned.
	 */
	public static List<JVMDLoadBalancer> getSLBDetails(Connection connAd4j) {
		List<JVMDLoadBalancer> listJvmdLoadBalancerL = new ArrayList<JVMDLoadBalancer>();
		try {
			List<Object[]> results = DbDAL.executeQuery(connAd4j, "Select distinct URL from jam_managers_urls where IS_SLB_URL='1' ", new Object[0]);
			for (Object[] result : results) {
				String managerUrl = result[0].toString();
				JVMDLoadBalancer jvmdLoadBalancer = new JVMDLoadBalancer(managerUrl);
				// Each URL is checked separately through UIUtil, so building the list costs one
				// status check and one manager lookup per load balancer URL.
				String status = (UIUtil.getManagerStatusFromManagerUrl(managerUrl) == true) ? "1" : "0";
				jvmdLoadBalancer.setStatus(status);
				jvmdLoadBalancer.setJvmdManagers(UIUtil.getJVMDManagersAssociatedWithSLB(managerUrl, connAd4j));
				listJvmdLoadBalancerL.add(jvmdLoadBalancer);
			}
			// Setting the parameter to null changes only this method's local copy; the caller's
			// connection is not closed and remains owned by the caller.
			connAd4j = null;
		} catch (Exception e) {
			s_log.severe("Failed to get JVMD Load Balancer Details", e);
		}
		return listJvmdLoadBalancerL;
	}
	
}
