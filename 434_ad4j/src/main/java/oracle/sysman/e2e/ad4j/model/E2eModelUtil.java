/*
 * Static helpers for the diagnostics pages that read repository data and set up credentials.
 * Heap-report helpers fetch report text from a view object or query the heap tables by heap id.
 * Target helpers map an application, server or domain target to its associated server, JVM or pool
 * target. Credential helpers configure a host-credential segment bean and test host or database
 * credentials, and their boolean wrappers turn a failed test into an exception. Some queries take
 * the caller's connection, others fetch one from the current execution context through
 * getConnection; the only mutable shared state is the cached type-to-display-name map.
 */
package oracle.sysman.e2e.ad4j.model;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jUtil;
import oracle.sysman.e2e.model.ad4j.util.JVMDConstants;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestDBCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.diagagent.DiagDeploymentUtil;
import oracle.sysman.emas.model.engineUpgrade.constants.SqlOperations;
import oracle.sysman.emas.pagemodel.ad4jMngrDeploy.Ad4jMngrDeployUtil;

/**
 * Extending the constants class makes its static fields reachable here without qualification;
 * every member of this class is static, so it is used without an instance.
 */
public class E2eModelUtil extends JVMDConstants {
    private static final Logger                    s_log                   = Logger.getLogger(E2eModelUtil.class);
    public static final String                     memLeakType             = "memleak";
    public static final String                     antiPatternType         = "antipattern";
    public static final String                     JVM_TYPE                = "java_virtual_machine";
    public static final String                     POOL_TYPE               = "java_virtual_machine_pool";
    public static final String                     JVM_J2EESERVER_ASSOC_TYPE = "runs_on";
    public static final String                     POOL_DOMAIN_ASSOC_TYPE  = "app_composite_contains";
    public static final String                     OMS_DB_TARGET           = "Oemrep_Database";
    public static final String                     OMS_DB_TYPE             = "oracle_database";

    public static final String                     GLASSFISH_SERVER_TYPE      = "glassfish_j2eeserver";

    /**
     * Finds the targets whose "runs_on" association points at the named JVM target. Its single
     * bind parameter is the JVM target name, and each row holds the source target's name, type and
     * guid in that order, which getAssociatedServerTarget reads by position.
     */
    public static String                   JVM_ASSOC_SERVER_TGT=           "SELECT b.target_name, b.target_type, b.target_guid \n" +
        "        FROM GC_ASSOC_INSTANCES a, MGMT_TARGETS b, MGMT_TARGETS c \n" +
        "        WHERE a.source_me_guid = b.target_guid \n" +
        "        AND A.DEST_ME_GUID = C.TARGET_GUID\n" +
        "        AND C.TARGET_NAME = ? \n" +
        "        AND C.TARGET_TYPE = 'java_virtual_machine' \n" +
        "        AND a.assoc_type = 'runs_on'";

    
    
    /**
     * Reaches the "HeapReports" view object through the iterator's data control and application
     * module, then returns the "Text" attribute of its first row as a string. Any missing link in
     * that chain, an empty row set or a null attribute gives null.
     */
    public static String getReport(DCIteratorBinding iter, Integer heapid, String type, boolean rerun) {
        if (iter == null) {
            return null;
        }

    
        
        DCDataControl dc = iter.getDataControl();
        if (dc == null)
            return null;

        ApplicationModule am = (ApplicationModule) dc.getDataProvider();
        if (am == null)
            return null;     

        ViewObject heapReportsVO = am.findViewObject("HeapReports");
        if (heapReportsVO == null)
            return null;
        
        
        // Only a rerun binds heapid and type and re-executes the query; without it the view
        // object's current rows are read as they stand, so the text reflects whatever parameters
        // it last ran with.
        if (rerun) {
            heapReportsVO.setNamedWhereClauseParam("heapid", heapid);
            heapReportsVO.setNamedWhereClauseParam("type", type);
            heapReportsVO.executeQuery();
        }


        // first() yields null when the query found no rows, which falls through to the null return
        // below.
        ViewRowImpl rowImpl = (ViewRowImpl) heapReportsVO.first();

        if (rowImpl != null) {
            Object text = rowImpl.getAttribute("Text");
            return (text == null) ? null : text.toString();
        }

        return null;
    }

    /**
     * Returns a two-element array {jar command, java command} for the agent on the given host.
     * Without agent details, or when the agent is reported as absent, the bare names "jar" and
     * "java" are returned. Otherwise the paths are rooted at %emd_root%; for example a Windows
     * agent whose version starts with "12" gives "%emd_root%\jdk\bin\jar " and
     * "%emd_root%\jdk\bin\java ".
     */
    public static String [] getJDKPathForEMAgent(Connection conn, String jvmTargetHost) {
		Map emAgentDetails = Ad4jUtil.getEMAgentDetails(conn, jvmTargetHost);
		String jarCommandAbsPath = "jar", javaPath = "java";
		String emAgentVersion = "", emAgentOs = "/", agentMachineFileSeparator = "/";
		if (emAgentDetails != null && (Boolean) emAgentDetails.get("EM_AGENT_EXITS") == true) {
			emAgentVersion = (String) emAgentDetails.get("EM_AGENT_VERSION");
			emAgentOs = (String) emAgentDetails.get("EM_AGENT_HOST_OS");
			// Any OS string containing "win" after lowercasing in the default locale switches the
			// separator to a backslash, such as "Windows x64"; everything else keeps "/".
			if (emAgentOs != null && emAgentOs.toLowerCase(Locale.getDefault()).contains("win")) {
				agentMachineFileSeparator = "\\";
			}
			// Versions starting with "12" use the jdk directly under the agent root, each with a
			// trailing space; any other version, including null, uses the jdk under oracle_common,
			// where only the java path ends with a space.
			if (emAgentVersion != null && emAgentVersion.startsWith("12")) {
				jarCommandAbsPath = "%emd_root%" + agentMachineFileSeparator 
						+ "jdk" + agentMachineFileSeparator + "bin" + agentMachineFileSeparator + "jar ";
				javaPath = "%emd_root%" + agentMachineFileSeparator 
						+ "jdk" + agentMachineFileSeparator + "bin" + agentMachineFileSeparator + "java ";
			} else {
				jarCommandAbsPath = "%emd_root%" + agentMachineFileSeparator 
						+ "oracle_common" + agentMachineFileSeparator + "jdk" + agentMachineFileSeparator 
						+ "bin" + agentMachineFileSeparator + "jar";
				javaPath = "%emd_root%" + agentMachineFileSeparator 
						+ "oracle_common" + agentMachineFileSeparator + "jdk" + agentMachineFileSeparator 
						+ "bin" + agentMachineFileSeparator + "java ";
			}
		}
		
		return new String[]{jarCommandAbsPath, javaPath};
	}

    /**
     * Configures the caller's bean to edit host credentials for the given host: preferred
     * credential set, TARGETS stripe, new credentials allowed and always saved, password
     * verification on, and the two types listed in SUPPORTED_HOST_CREDS. applyInputSettings runs
     * last so it sees every setting made before it.
     */
    public static void initHostCredential(String host, String titleSBuffer,
            EMCredsSegmentBean m_hostCredsSegmentBean) throws EMCredentialException {
        String SUPPORTED_HOST_CREDS[] = { "HostCreds", "HostSSHCreds"};  
         
        m_hostCredsSegmentBean.setAuthenticatingTargetType("host");
        m_hostCredsSegmentBean.setNewCredAllowed(true);
        m_hostCredsSegmentBean.setSearchByCredName(true);
        m_hostCredsSegmentBean.setSearchByCredSet(true);
        m_hostCredsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        m_hostCredsSegmentBean.setTitle(titleSBuffer);
        m_hostCredsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        m_hostCredsSegmentBean.setStripeName("TARGETS");
        m_hostCredsSegmentBean.setPasswordVerificationAllowed(true);
        m_hostCredsSegmentBean.setAlwaysSaveNewCred(true);
        m_hostCredsSegmentBean.setTarget(host, "host");
        // A failure here is only logged at FINE; the bean is still applied, without the restricted
        // credential types.
        try {
			m_hostCredsSegmentBean.setSupportedCredTypes(SUPPORTED_HOST_CREDS);
		} catch (Exception e) {
			s_log.log(Level.FINE, "can't get supported cred types. Not populating supported cred types");
		}
        m_hostCredsSegmentBean.applyInputSettings(); 
    }
    
    /**
     * Returns the names of composite targets of type "weblogic_j2eeserver" whose member targets
     * carry isEMGCApp set to "true"; UNIQUE removes duplicate names.
     */
    public static List<String> getAllOMSServers() {
        List<String> allOMSList = new ArrayList<String>();
        List<Object[]> omsList = null;
        omsList = SqlOperations.ExecuteQuery("SELECT UNIQUE tgt.composite_target_name FROM \n" +
                "MGMT_FLAT_TARGET_MEMBERSHIPS tgt, MGMT_TARGET_PROPERTIES prop WHERE \n" +
                "tgt.composite_target_type='weblogic_j2eeserver' AND tgt.member_target_guid=prop.target_guid \n" +
                "AND prop.property_name='isEMGCApp' AND prop.property_value='true'", null);

        // An error while reading rows is logged and the names gathered so far are returned; a null
        // query result also lands in this catch, through the loop, and yields an empty list.
        try {
            for (Object[] obj : omsList) {
                allOMSList.add(obj[0].toString());
            }
        } catch (Exception ignore) {
            if (s_log.isLoggable(Level.FINER)) {
                s_log.log(Level.FINER, "failed to get All OMS servers : ");
            }
        }

        // The isLoggable guard skips building the array string when FINER is off.
        if (s_log.isLoggable(Level.FINER)) {
            s_log.log(
                    Level.FINER,
                    "Following OMS Servers found : "
                            + Arrays.toString(allOMSList.toArray(new String[0])));
        }
        return allOMSList;
    }
    
    /**
     * Looks up the host of a target through the target manager using the caller's connection. A
     * null connection, or any exception during the lookup, is logged at WARNING and gives null.
     */
    public static String getHost(Connection conn, String targetName, String targetType) {
    	TargetManager tgtManager = TargetManager.getInstance();
    	TargetInstance hostI;
    	try {
    		if (conn == null) {
    			s_log.log(Level.WARNING, "E2eModelUtil: Null connection");
    			return null;
    		}
    		hostI = tgtManager.getHostForTarget(targetName, targetType, conn);
    		return hostI.getHost();
    	} catch (Exception e) {
    		s_log.log(Level.WARNING, "E2eModelUtil: Unable to get the targetHost " + e.getMessage());
    	}
        return null;
    }
    
    /**
     * Get name of the OMS Server host
     */
    public static String getOmsHost(Connection conn){
        // The OMS names and the domain members both come from the repository, so they are fetched
        // before the scan below.
        List<String> allOMSTargetNameList = getAllOMSServers();
        String domainName = DiagDeploymentUtil.getEMGCDomainName(conn);
        
        Collection<TargetInstance> domainMembers =  Ad4jMngrDeployUtil.getDomainMembers(domainName, "weblogic_domain", conn);
        Iterator<TargetInstance> iter = domainMembers.iterator();
        // Returns the host of the first domain member, in iteration order, that is either a
        // "weblogic_j2eeserver" whose name appears in the OMS list or a "j2ee_application" whose
        // isEMGCApp property is "true"; an empty string, not null, means no member matched.
        while(iter.hasNext())
        {
            TargetInstance currTarget = iter.next();
            if (currTarget.getType().equals("weblogic_j2eeserver"))
            {
                String host = currTarget.getHost();
                if(allOMSTargetNameList.contains(currTarget.getName()))
                {
                return host ;
                }
            }
            else if ("j2ee_application".equals(currTarget.getType()))
            {
                if("true".equals(currTarget.getProperty("isEMGCApp")))
                    return currTarget.getHost();
            }
        }
        return "";
    }
    
    /**
     * Validate the credential; a "failed" result is turned into an exception by the calling method.
     */
    public static EMTestResult validateHostCredential(String tgtName,
            String targetType, EMCredentialReference credReference)
            throws EMCredentialException {
        // A null reference and any target type other than "host" both throw InvalidInput; the null
        // check runs first. Otherwise the referenced credential is tested against the named host
        // and the test result is returned unchanged.
        EMTestResult result = null;
        TestHostCredential hostCreds = new TestHostCredential();

        if (credReference == null) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                    "Credential Reference is empty");
        }
        if (targetType.equals("host")) {
            result = hostCreds.testCredential(tgtName, "host",
                    credReference.getCredential());
            
            
            return result;
        } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                    "Target type should be host");
        }
    }
    
    /**
     * Three outcomes: true when the test passes, false when no result came back, and an exception
     * carrying the test's error text when it failed. That exception is a plain Exception, so it
     * escapes without passing through the catch below, which only logs and rethrows credential
     * exceptions.
     */
    public static boolean validateHostCred(String hostName, String hostType, EMCredentialReference hostCredRef) throws Exception{
    	EMTestResult result=null;
    	try{
    		result = E2eModelUtil.validateHostCredential(hostName, hostType, hostCredRef);
    		if (result == null)
    			return false;
    		if (result.isTestFailed()) {
    			s_log.log(Level.FINEST,"Host authentication Failed. Error message : "+result.getError());
    			throw new Exception(result.getError());
    		}else
    		    return true;
    	}catch(EMCredentialException e){
    		s_log.log(Level.FINEST,"Host authentication Failed due to exception : ",e);
    		throw e;
    	} 
    }
    
    /**
     * Validate the credential; a "failed" result is turned into an exception by the calling method.
     */
    public static EMTestResult validateDBCredential(String tgtName,
            String targetType, EMCredentialReference credReference)
            throws EMCredentialException {
        // Same shape as validateHostCredential, but only the "oracle_database" type is accepted
        // and the credential is tested with a "basic" test context.
        EMTestResult result = null;
        TestDBCredential dbCreds = new TestDBCredential();

        if (credReference == null) {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                    "Credential Reference is empty");
        }
        if (targetType.equals("oracle_database")) {
            TestDBCredsContext testContext = new TestDBCredsContext(
                    "basic");
            result = dbCreds.testCredential(tgtName, "oracle_database",
                    credReference.getCredential(), testContext);
            int i = 0;
            return result;
        } else {
            throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidInput,
                    "Target type should be the OMS Repository");
        }
    }
    
    /**
     * Mirrors validateHostCred for a database credential, logging failures at SEVERE rather than
     * FINEST.
     */
    public static boolean validateDBCred(String dbTgtName, String dbTgtType, EMCredentialReference dbCredRef) throws Exception{
    	EMTestResult result=null;
    	try{
    		result = E2eModelUtil.validateDBCredential(dbTgtName, dbTgtType, dbCredRef);
    		if (result == null)
    			return false;
    		if (result.isTestFailed()) {
    			s_log.log(Level.SEVERE,"Database authentication Failed. Error message : "+result.getError());
    			throw new Exception(result.getError());
    		}else
    		    return true;
    	}catch(EMCredentialException e){
    		s_log.log(Level.SEVERE,"Database authentication Failed due to exception : ",e);
    		throw e;
    	} 
    }
    
    
    /**
     * Asks for the "weblogic_j2eeserver" source targets linked to the given target through the
     * "app_composite_contains" association and returns only the first match; no match gives null.
     * Callers read its "name" and "type" entries.
     */
    public static Map<String, String> mapToCorrectWeblogicServerTargets(String targetName, String targetType) {
        List<HashMap> result = null;
        s_log.log(Level.INFO, "TargetUtil:::mapToCorrectWeblogicServerTargets args: " 
                                + targetName + "|" + targetType);

        result = oracle.sysman.emInternalSDK.sdkas.pojo.e2e.ad4j.Ad4jUtil.getSourceTargets(targetName, targetType,
                POOL_DOMAIN_ASSOC_TYPE, "weblogic_j2eeserver");
        if (result == null || result.isEmpty()) {
            s_log.log(Level.WARNING, "TargetUtil:::mapToCorrectWeblogicServerTargets:::" +
                    " No weblogic server found coresponding targetName:  "
                        + targetName + "|targetType: " + targetType);
            return null;
        }        
    	
        return result.get(0);    	
    	
    }

    /**
     * Same lookup as mapToCorrectWeblogicServerTargets but through the "runs_on" association; the
     * first match is returned, or null when there is none.
     */
    public static Map<String, String> getAssociatedWeblogicServerTargets(String targetName, String targetType) {
        List<HashMap> result = null;
        s_log.log(Level.FINEST, "E2eModelUtil:::getAssociatedWeblogicServerTargets args: " 
        		+ targetName + "|" + targetType);

            result = oracle.sysman.emInternalSDK.sdkas.pojo.e2e.ad4j.Ad4jUtil.getSourceTargets(targetName, targetType,
                    JVM_J2EESERVER_ASSOC_TYPE, "weblogic_j2eeserver");
        if (result == null || result.isEmpty()) {
            s_log.log(Level.FINEST,
                    "E2eModelUtil:::getAssociatedWeblogicServerTargets:::" +
                    " No weblogic server found coresponding targetName:  "
                        + targetName + "|targetType: " + targetType);
            return null;
        }
        return result.get(0);
    }
    
    /**
     * Runs JVM_ASSOC_SERVER_TGT with the target name alone; targetType is only logged. The map
     * carries "name" and "type" keys. With several rows each overwrites the previous, so the last
     * row's values remain. No rows or any exception give an empty map, never null.
     */
    public static Map<String, String> getAssociatedServerTarget(   Connection conn , String targetName, String targetType) 
    {
    	
    	Map<String, String> hmap=new HashMap<String, String>();
    	s_log.log(Level.FINE, "E2eModelUtil:::getAssociatedWeblogicServerTargets args: " 
    			+ targetName + "|" + targetType);
        
    	try{
	    	//call to DAL
        	List<Object[]> result = DbDAL.executeQuery(conn, JVM_ASSOC_SERVER_TGT,new Object[]{targetName});
	    	
	    	if(result !=null && result.size() > 0)
	    	{
	    		for(int i = 0; i < result.size();i++)
	        	{
	    			Object[] row = result.get(i);
	        		String serverName = (String)row[0];
	        		String serverType =(String) row[1];
	        		hmap.put( "name", serverName);  
	        		hmap.put( "type" , serverType); 	            		
	        	}
	    	}
	        	return hmap; 
	     }
	
        catch(Exception e){
        	s_log.log(Level.SEVERE, "Exception in getAssociatedServerTarget",e );
        	return hmap;
        }
       
    }
    
    /**
     * Works in two steps. First a JVMD-supported application target is replaced by the name and
     * type of the server that contains it. Then server types resolve to the associated JVM target
     * and domain-like types to the pool target. For example, an application inside a
     * "weblogic_j2eeserver" ends with that server's JVM details. If the first mapping fails, the
     * application type reaches the second step unchanged, matches neither list, and null is
     * returned.
     */
    public static Map<String, String> getActualMappedTargetFromAnyTarget(String targetName, String targetType) {
        Map<String, String> result = null;
        s_log.log(Level.FINE, "E2eModelUtil:::getActualTargetNameFromAny args: " 
        		+ targetName + "|" + targetType);

        if (oracle.sysman.emInternalSDK.sdkas.pojo.e2e.ad4j.Ad4jUtil.isJVMDSupportedJ2eeApp(targetType)) {
        	s_log.log(Level.FINE, "Target is jvmdsupported j2ee app");
            Map targetPropMap = mapToCorrectWeblogicServerTargets(targetName, targetType);
            if (targetPropMap != null) {
                if (targetPropMap.get("name") != null) {
                    targetName = targetPropMap.get("name").toString();
                }
                if (targetPropMap.get("type") != null) {
                    targetType = targetPropMap.get("type").toString();
                }
                s_log.log(Level.FINE, "Target found with the associated server is : " 
                		+ "targetName: " + targetName + "| targetType : "+ targetType);
            } else {
                s_log.log(Level.SEVERE, "No server target found for the j2eeapp " + "targetName: " 
                		+ targetName + ", targetType: " + targetType);
            }
        } 
        if ("weblogic_j2eeserver".equals(targetType) 
                || "jboss_j2eeserver".equals(targetType) 
                || "jboss_app_server".equals(targetType) 
                || "websphere_j2eeserver".equals(targetType)
                || GLASSFISH_SERVER_TYPE.equals(targetType)) {
        	s_log.log(Level.FINE, "calling initTarget for jvm type");
            result = oracle.sysman.emInternalSDK.sdkas.pojo.e2e.ad4j.Ad4jUtil.getAssociatedTargetDetails(targetName,
                    targetType, JVM_TYPE);
        } else if ("weblogic_domain".equals(targetType)
                || "jboss_partition".equals(targetType) 
                || "websphere_cell".equals(targetType)
                || "glassfish_domain".equals(targetType)) {
        	s_log.log(Level.FINE, "calling initTarget for pool type");
            result = oracle.sysman.emInternalSDK.sdkas.pojo.e2e.ad4j.Ad4jUtil.getAssociatedTargetDetails(targetName,
                    targetType, POOL_TYPE);
        }        
        return result;
    }

    
    
   
/**
 * Cache filled by getTargetDsiplayNameMap; it stays null until the first call.
 */
private static Map<String, String> targetDisplayNameMap = null;       

 /**
  * Takes one server target name and returns its AdrHome property value, read by getADRHomePath.
  */
 private static final String ADR_HOME_QRY = "select property_value from mgmt_target_properties where target_guid=(select target_guid from mgmt_targets where target_type='weblogic_j2eeserver' \n" +	"and target_name =?) and property_name ='AdrHome'";   
         
 /**
  * Used only as an existence test: ROWNUM = 1 limits it to one row, returned when the heap id has
  * a root row joined to a relation row.
  */
 private static final String JAM_REPORTS_LOADED= "select 1 from jam_heaproots hr,jam_heaprel hrel where hr.heap_id = hrel.heap_id and hr.HEAP_ID = ? AND ROWNUM = 1"; 
 
 /**
  * Returns the snapshot description as path and the snapshot name as file_name for one heap id.
  */
 private static final String JAM_HEAP_MEM_ANTI_REPORTS =  "select hs.snap_desc as path,hs.SNAP_NAME as file_name \n" +
    "from jam_heapsnap hs where hs.HEAP_ID = ? ";

 /**
  * Same text as the query that getLoadedHeapReport builds inline.
  */
 private static final String HEAP_MEM_ANTI_REPORTS =  "select type from jam_heapreports  where heap_id= ? ";

 public static synchronized Map<String,String> getTargetDsiplayNameMap(Connection conn) {
    try{
	
	// The map is cached for the life of the class and is reused only once it is non-empty. An
	// empty result therefore re-runs the query on the next call. The cache is a plain static field
	// guarded by the class lock of this synchronized method.
	if(targetDisplayNameMap != null && !targetDisplayNameMap.isEmpty() ) {
	    return targetDisplayNameMap; 
	}
	 String targetMapQry= "SELECT TARGET_TYPE,TYPE_DISPLAY_NAME FROM MGMT$TARGET_TYPE_DEF";
    	 // The field is replaced before the query runs, so an exception partway through leaves the
    	 // rows added so far as the cached map, and that partial map is what the catch returns.
    	 targetDisplayNameMap = new HashMap<String,String>();  	 
	 List<Object[]> result = DbDAL.executeQuery(conn, targetMapQry,null);
	if(result != null && result.size() > 0)
	{
	    for(Object[] objArr : result)
		{
		    String tgtName =  (String)objArr[0];
		    String tgtDisplayName  = (String)objArr[1];
		    // Rows with a null type or a null display name are skipped.
		    if(tgtName != null && tgtDisplayName != null) 
			{
			    targetDisplayNameMap.put(tgtName,tgtDisplayName);
			}
		}
	}
    }
    catch(Exception e){
	s_log.log(Level.SEVERE,"calling getTargetDsiplayNameMap ");
	return targetDisplayNameMap;
	
    }
	return targetDisplayNameMap;
	    
 } 

 /**
  * A "weblogic_j2eeserver" target passes through unchanged; any other type is resolved through the
  * "runs_on" association, and null comes back when no server is linked.
  */
 public static String getAssociatedWeblogicTarget(String targetName, String targetType)
 {
     if ("weblogic_j2eeserver".equals(targetType))
     return targetName;
     
     Map wlsTarget = getAssociatedWeblogicServerTargets(targetName, targetType);
     if (wlsTarget == null) return null;
     
     return wlsTarget.get("name").toString();
 } 


 /**
  * Appends the local JVM's file separator and "incident" to the AdrHome value from the first row;
  * for example "/u01/adr" on a "/" system gives "/u01/adr/incident". The separator comes from the
  * JVM running this code, not from the target's host. No row gives null, and query exceptions
  * propagate to the caller.
  */
 public static String getADRHomePath(String wlsTargetName,Connection conn) throws Exception 
 {
     List<Object[]> rslt =SqlUtil.ExecuteQuery(conn,ADR_HOME_QRY,new Object[] {wlsTargetName});
     if(rslt !=null && rslt.size() > 0)
	 {
	     Object[] reslt1 = (Object[])rslt.get(0);
	     String  incident = "incident";
	     String fileSeperator = System.getProperty("file.separator");
	     if ( null == fileSeperator ) {
		 fileSeperator = "/";
	     }
	     return reslt1[0].toString() + fileSeperator + incident;
	 }
     return null;
 }


 /**
  * Hands back the execution context's connection and rethrows any SQLException unchanged; none of
  * the methods here close the connection they get from it.
  */
 public static Connection getConnection() throws SQLException
 {

	Connection conn = null;
 	try
	    {

	 	conn =  EMExecutionContext.getExecutionContext().getConnection();
	    }
	catch(SQLException e){
	    throw e;
	}

	return conn;
 }

/**
 * Creates a bean with instance id "instance1" and applies the same settings as initHostCredential
 * apart from the supported credential types, taking the title from the resource bundle with an
 * English fallback. A failure is logged at INFO and whatever was built is returned: null if
 * creation failed, otherwise a partly configured bean.
 */
public static EMCredsSegmentBean initHostCredBean(String hostName) {
 	 EMCredsSegmentBean hostCredBean = null;
 	try {
 		// hint : the instance id could be any unique id for this segment
	 	hostCredBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
	 	hostCredBean.setAuthenticatingTargetType("host");
	 	hostCredBean.setNewCredAllowed(true);
	 	hostCredBean.setSearchByCredName(true);
	 	hostCredBean.setSearchByCredSet(true);
	 	
	 	 hostCredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
	 	
        hostCredBean.setTitle(UIUtil.getResourceBundleString("jfrinfo.ENTER_DESC", "Specify Host login Credentials"));
	 	hostCredBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
	 	hostCredBean.setStripeName("TARGETS");
	 	hostCredBean.setPasswordVerificationAllowed(true);
	 	hostCredBean.setAlwaysSaveNewCred(true);
	 	hostCredBean.setTarget(hostName, "host");
	 	hostCredBean.applyInputSettings();
	 	
 	} catch (Exception e) {
 		s_log.info("Failed to initialize host credbean: " + e);
 	}
 	
 	return hostCredBean;
} // end of initHostCredBean

 /**
  * Same lookup as the connection-taking getHost, but with the execution context's connection;
  * getConnection is called twice, once for the null check and once for the lookup. Failures are
  * logged at SEVERE and give null.
  */
 public static String getHost(String targetName, String targetType) {
	 TargetManager tgtManager = TargetManager.getInstance();
	 TargetInstance hostI;

	 try {
		 if (E2eModelUtil.getConnection() == null) {
			 s_log.log(Level.SEVERE, " Failed to get connection");
			 return null;
		 }
		 hostI = tgtManager.getHostForTarget(targetName, targetType, E2eModelUtil.getConnection());
		 return hostI.getHost();
	 } catch (Exception e) {
		 s_log.log(Level.SEVERE, "Unable to get the targetHost for target : "+ targetName + " and type : " + targetType +". Error = " + e.getMessage());
	 }
	 return null;
 }



 /**
  * True only when the existence query returns a row. A SQLException is logged and gives false;
  * other exceptions are not caught here.
  */
 public static boolean isLoadedToRepository(oracle.jbo.domain.Number heapId)
 {
boolean isLoaded = false;
try{
    Connection conn=getConnection();
    List<Object[]> rslt =SqlUtil.ExecuteQuery(conn,JAM_REPORTS_LOADED,new Object[] {heapId});
    if(rslt !=null && rslt.size() > 0)
	{
	    isLoaded = true; 
	}
    return isLoaded;
}
catch(SQLException e){
    s_log.log(Level.SEVERE,"calling isMemOrAntiLoadedToRepository ");
    return isLoaded;

    
}    
 }


 /**
  * Returns {directory, file name} from the first snapshot row. The directory is the text before
  * the last "/", or before the last "\" when there is no "/". For example "/tmp/heap/dump.hprof"
  * gives "/tmp/heap", while "/dump.hprof" gives "" because the separator is at index 0. With no
  * row or a SQLException both elements stay null.
  */
 public static String[] getSnapPathNamefromRepository(oracle.jbo.domain.Number heapId)
 {
String [] strPathSnapName = new String[2];
try{
    Connection conn=getConnection();
    List<Object[]> rslt =SqlUtil.ExecuteQuery(conn,JAM_HEAP_MEM_ANTI_REPORTS,new Object[] {heapId});
    if(rslt !=null && rslt.size() > 0)
	{
	    Object[] obj =  rslt.get(0);
	    String completePath = obj[0] !=null ? (String)obj[0] : "";
	    
	    int lastIndex = completePath.lastIndexOf("/");
	    if(lastIndex < 0) {
		lastIndex = completePath.lastIndexOf("\\");
	    }
	    // A path with no separator, or one that starts with its only separator, yields an empty
	    // directory rather than a substring.
	    strPathSnapName[0] = "".equals(completePath) || lastIndex <=0 ? "" : completePath.substring(0, lastIndex);
	    strPathSnapName[1] = obj[1] !=null ? (String)obj[1] : "";
	}
}
catch(SQLException e) {
    s_log.log(Level.SEVERE,"calling getSnapPathNamefromRepository ");
}
return strPathSnapName;

}

 /**
  * Converts the heap id string to the numeric domain type before binding it, and returns the
  * distinct report types stored for that heap; the set collapses duplicates. No rows or a
  * SQLException give an empty set.
  */
 public static Set<String> getLoadedHeapReport(String heapId) 
    {
	Set<String> setHeapReportsType = new HashSet<String>();
	try{
	    Connection conn=getConnection();
	    List<Object[]> rslt =SqlUtil.ExecuteQuery(conn,"select type from jam_heapreports  where heap_id= ? ",new Object[] {new oracle.jbo.domain.Number(heapId)});
	    if(rslt !=null && rslt.size() > 0)
		{

            for(Object[] obj : rslt)
		    {
			String type = (String)obj[0];
			setHeapReportsType.add(type);
		    }	    
		}	    
	}
	catch(SQLException e){
	    s_log.log(Level.SEVERE,"calling getLoadedHeapReport ");
	}	
	return setHeapReportsType;
    }	


}//end of class
