/*
 * Turns a database connection archive into a monitored target and writes it to the repository.
 * processZipAndInitialize reads the archive through ZipProcessor and fills instance fields: the
 * TCP and TCPS descriptor lists, the monitoring service, the monitoring connect descriptor and the
 * trust and key wallet streams. doTargetAddition then turns those fields and the credential list
 * into target properties and monitoring credentials, and creates the entity in one repository
 * transaction. The modifyTarget variants save properties for an existing entity instead. Because
 * these steps share the fields, processZipAndInitialize (or the matching setters) must run before
 * doTargetAddition, getTrustCred or getKeyStoreCred.
 */
package oracle.sysman.db.conf.targetopscore.autonomous;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.autonomous.ZipProcessor;
import oracle.sysman.db.conf.targetopscore.TargetOpsException;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.security.clouddb.ClientCredentialManager;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.KeyCreds;
import oracle.sysman.emSDK.core.sec.credstore.types.pkcs.TrustCreds;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.lang.StringUtils;

public class AddCloudTargetManager {
    private static Logger m_log = Logger.getLogger(AddCloudTargetManager.class);
    /**
     * Used by processZipAndInitialize only when zipFile is null; a non-null stream takes
     * precedence over this path.
     */
    private String zipFilePath = null;
    private InputStream zipFile = null;
    private String targetName = null;
    private String targetType = null;
    private String agentUrl = null;
    private String service = null;
    /**
     * Both wallet streams are filled only by processZipAndInitialize; the key stream may stay
     * null, in which case no key credential is registered.
     */
    private InputStream trustStoreFile = null;
    private InputStream keyStoreFile = null;
    /**
     * With stream input explodeZipFile is called with this value even when it is null; with path
     * input it is called only when this is non-null. After a successful commit, doTargetAddition
     * removes this location and only logs a failure to do so.
     */
    private String tempExplodeLocation = null;
    private String adbOcid = null;
    private String targetRegion = null;
    
    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    private String username = null;
    private String password = null;
    private String role = null;
    private String walletPassword = null;
    
    /**
     * Merged after the properties in getTargetProperties, so an entry whose name matches a
     * property replaces that property.
     */
    private List<NVPair> credentials = null;
    private String protocol = null;
    private String host = null;
    /**
     * Starts as an empty list so the addAll in getPropertiesList never sees null;
     * setGlobalTargetProperties ignores null to keep this true.
     */
    private List<NVPair> globalTargetProperties = new ArrayList<NVPair>();
    /**
     * Stored as text because it is written straight into the IsDedicated property;
     * processZipAndInitialize parses it with Boolean.valueOf, so any value other than a
     * case-insensitive "true" counts as false.
     */
    private String isDedicated = "false";

    /**
     * Both lists hold entries in the form service|descriptor joined by "||", the format
     * filterConnDescList splits on.
     */
    private String connectDescTCPSListProp;
    private String connectDescTCPListProp;
    private String monitoringConnectDesc;
    private String httpProxyHost;
    private String httpProxyPort;
    private String standbyAgentUrl;
    
    public AddCloudTargetManager() {
        
    }
    public AddCloudTargetManager(String targetName, String targetType,
            String zipFilePath, String agentUrl) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.zipFilePath = zipFilePath;
        this.agentUrl = agentUrl;
    }
    
    /**
     * Maps the boolean to the strings "true" or "false" so the IsDedicated property and the later
     * Boolean.valueOf parse stay consistent.
     */
    public AddCloudTargetManager(String targetName, String targetType,
            String zipFilePath, String agentUrl, String service, 
            String username, String password, String role, String walletPassword, 
            String protocol, String host, List<NVPair> credentials, InputStream zipFile, boolean isDedicated) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.zipFilePath = zipFilePath;
        this.agentUrl = agentUrl;
        this.service = service;
        this.username = username;
        this.password = password;
        this.role = role;
        this.walletPassword = walletPassword;
        this.host = host;
        this.protocol = protocol;
        this.credentials = credentials;
        this.zipFile = zipFile;
        if(isDedicated){
        	this.isDedicated="true";
        }
        else{
        	this.isDedicated="false";
        }
        
    }
    /**
     * Goes through the setters so that a null global property list leaves the empty default in
     * place instead of storing null.
     */
    public AddCloudTargetManager(String targetName, String targetType,
            String zipFilePath, String agentUrl, String service, 
            String username, String password, String role, String walletPassword, 
            String protocol, String host, List<NVPair> credentials, InputStream zipFile, boolean isDedicated, String adbOcid, String targetRegion, List<NVPair> globalTargetProperties) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.zipFilePath = zipFilePath;
        this.agentUrl = agentUrl;
        this.service = service;
        this.username = username;
        this.password = password;
        this.role = role;
        this.walletPassword = walletPassword;
        this.host = host;
        this.protocol = protocol;
        this.credentials = credentials;
        this.zipFile = zipFile;
        this.isDedicated = String.valueOf(isDedicated);
        setAdbOcid(adbOcid);
        setTargetRegion(targetRegion);
        setGlobalTargetProperties(globalTargetProperties);
    }
    
    /**
     * Leaves isDedicated at "false" and adbOcid and targetRegion null, so no OCI_OCID or
     * OCI_REGION property is produced.
     */
    public AddCloudTargetManager(String targetName, String targetType,
            String zipFilePath, String agentUrl, String service, 
            String username, String password, String role, String walletPassword, 
            String protocol, String host, List<NVPair> credentials, InputStream zipFile) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.zipFilePath = zipFilePath;
        this.agentUrl = agentUrl;
        this.service = service;
        this.username = username;
        this.password = password;
        this.role = role;
        this.walletPassword = walletPassword;
        this.host = host;
        this.protocol = protocol;
        this.credentials = credentials;
        this.zipFile = zipFile;
        
    }
    
    public void setCreds(String username, String password, String role, String walletPassword) {
        this.username = username;
        this.password = password;
        this.role = role;
        this.walletPassword = walletPassword;
    }
    
    public void setCreds(List<NVPair> creds) {
        this.credentials = creds;
    }
    
    // service type code handed to the ZipProcessor
    private static int computeServiceType(String targetType, boolean isDedicated) {
    	
    	// targetType must be non-null because equals is called on it. Example: "oracle_cloud_adw"
    	// with dedicated true gives 4, with false gives 3; any other type gives 1 when dedicated
    	// and 2 otherwise.
    	if(targetType.equals("oracle_cloud_adw")){
    		if(isDedicated) return 4;
    		else return 3;
    	}else{
    		if(isDedicated) return 1;
    		else return 2;
    	}
        
	}

	public void processZipAndInitialize() throws IOException, Exception {
        ZipProcessor zp = null;
        
        // Parses the stored string, so a value set through setIsDedicated such as "yes" yields the
        // non-dedicated code.
        int serviceType = computeServiceType(this.targetType, Boolean.valueOf(this.isDedicated));
        
        // A stream always gets exploded, into tempExplodeLocation; a file path is exploded only
        // when a location has been set.
        if(zipFile != null ) {
            zp = new ZipProcessor(zipFile, protocol, service, serviceType);
            zp.explodeZipFile(tempExplodeLocation);
        }
        else {
            zp = new ZipProcessor(zipFilePath, protocol, service, serviceType);
            if(tempExplodeLocation != null)
                zp.explodeZipFile(tempExplodeLocation);
        }
                
        // A null or empty service asks for every descriptor; otherwise the service is passed so
        // the lists are built for that service.
        if(this.service == null || "".equals(this.service)){
        	this.connectDescTCPListProp = zp.getTCPDescriptorsListAsString();
        	this.connectDescTCPSListProp = zp.getTCPSDescriptorsListAsString();
        }
        else{
        	this.connectDescTCPListProp = zp.getTCPDescriptorsListAsString(this.service);
        	this.connectDescTCPSListProp = zp.getTCPSDescriptorsListAsString(this.service);
        }
        // Replaces the caller's service with the processor's monitoring service, so the connect
        // descriptor lookup, the ServiceName property and the filtering in getPropertiesList all
        // use this new value.
        this.service = zp.getMonitoringService();
        this.monitoringConnectDesc = zp.getMonitoringConnectDesc(this.service);
        // These streams are what getTrustCred, getKeyStoreCred and doTargetAddition later wrap as
        // credentials.
        this.trustStoreFile = zp.geTrustWalletInputStream();
        this.keyStoreFile = zp.geKeytWalletInputStream();
        
        m_log.info("Done processing zip. Connect descriptor for monitoring "+this.monitoringConnectDesc);
        m_log.info("Service name selected is ");
        m_log.fine("connectDescTCPListProp: " + this.connectDescTCPListProp);
        m_log.fine("connectDescTCPSListProp: " + this.connectDescTCPSListProp);
    }
    
    private static Connection getConnection() throws SQLException  {
        Connection repConn=null;
        try
        {
            // The security context is fetched before asking it for a connection; an SQLException
            // is logged and rethrown unchanged to the caller.
            EMSecurityContext.getSecurityContext();
            repConn =  EMSecurityContext.getConnection();
            return repConn;
        }
        catch(java.sql.SQLException e)
        {
            m_log.severe("getReposConnection(): Failed to get connection.", e);
            throw(e);
        }
    }
    
    /**
     * Builds the full property set from the fields: the OCI entries come first and only when
     * non-blank, then seven fixed entries whose values may be null (for example the proxy settings
     * when never set), then the global properties. Because getTargetProperties keys by name, a
     * global property with the same name as a fixed one wins.
     */
    public List<NVPair> getPropertiesList() {
        List<NVPair> propertiesList = new ArrayList<NVPair>();

        NVPair connectdecp = new NVPair("ConnectDescriptor",monitoringConnectDesc);

        NVPair servicePair = new NVPair("ServiceName",service);
        
        // Both descriptor lists are narrowed to entries matching the current service before being
        // stored.
        NVPair tcpConnectStrings = new NVPair("ConnectDescriptorListTCP",filterConnDescList(connectDescTCPListProp,service));
        NVPair tcpsConnectStrings = new NVPair("ConnectDescriptorListTCPS",filterConnDescList(connectDescTCPSListProp, service));
         
        
        NVPair dedicated = new NVPair("IsDedicated", isDedicated);
        
        NVPair proxyhost = new NVPair("HTTPProxyHost", httpProxyHost);
        NVPair proxyPort = new NVPair("HTTPProxyPort", httpProxyPort);
        
        if(StringUtils.isNotBlank(adbOcid))
        {
        	NVPair oCID = new NVPair("OCI_OCID", adbOcid);
        	propertiesList.add(oCID);
        }
        
        if(StringUtils.isNotBlank(targetRegion))
        {
        	NVPair region = new NVPair("OCI_REGION", targetRegion);
        	propertiesList.add(region);
        }
        
        propertiesList.add(connectdecp);
        propertiesList.add(servicePair);
        propertiesList.add(tcpConnectStrings);
        propertiesList.add(tcpsConnectStrings);
        propertiesList.add(dedicated);
        propertiesList.add(proxyhost);
        propertiesList.add(proxyPort);
        
        propertiesList.addAll(globalTargetProperties);
        
        return propertiesList;
    }
    
    // keeps only the "svc|desc" entries whose service starts with the part of the given service before '_'
    private static String filterConnDescList(String inList, String service) {
    	// A null or empty service or list returns the list untouched, so no filtering happens.
    	if(service == null ||"".contentEquals(service)) return inList;
    	if(inList == null ||"".contentEquals(inList)) return inList;
    	// Expects the service to contain '_'; the prefix is everything before the first one.
    	// Example: "abc_high" gives "abc".
    	service = service.substring(0,service.indexOf('_'));
		String[] service_descriptors = inList.split("\\|\\|");
		// Each entry must contain a '|' separating service from descriptor; keying by service
		// means a repeated service keeps only its last descriptor.
		Map<String, String> forprocessing = new HashMap<String, String>();
    	for (String service_descriptor : service_descriptors) {
    		String[] s_d = service_descriptor.split("\\|");
			forprocessing.put(s_d[0], s_d[1]);
		}
    	StringBuilder ret = new StringBuilder();
    	String retString = "";
    	// Iterates a HashMap, so the output order can differ from the input order. Example:
    	// "abc_high|D1||abc_low|D2||xyz_high|D3" with service "abc_high" keeps the abc_high and
    	// abc_low entries and drops xyz_high.
    	for (Iterator iterator = forprocessing.keySet().iterator(); iterator.hasNext();) {
			String svc = (String) iterator.next();
			if(svc.startsWith(service)) {ret.append(svc+"|"+forprocessing.get(svc)+"||");}
		}
    	retString = ret.toString();
    	// An empty result means nothing matched the prefix, and the full input list is returned
    	// instead; otherwise the trailing "||" added by the loop is removed.
    	if(retString.length()<2) return inList;
    	return retString.substring(0, retString.length()-2);
  }
    
    /**
     * Copies from an existing entity only the seven fixed property names; OCI_OCID, OCI_REGION and
     * the global properties are not carried over.
     */
    public List<NVPair> getPropertiesList(ManageableEntity dbme) {
        ArrayList<String> propertyLookup = new ArrayList<String>();
        propertyLookup.add("ConnectDescriptor");
        propertyLookup.add("ServiceName");
        propertyLookup.add("ConnectDescriptorListTCP");
        propertyLookup.add("ConnectDescriptorListTCPS");
        propertyLookup.add("IsDedicated");
        propertyLookup.add("HTTPProxyHost");
        propertyLookup.add("HTTPProxyPort");
        
        List<NVPair> propertiesList = new ArrayList<NVPair>();   
        TargetProperty[] targetProperties = dbme.getProperties();
        for (TargetProperty tp : targetProperties) {
            if(propertyLookup.contains(tp.getName())) {
                NVPair details = new NVPair(tp.getName(), tp.getValue());
                propertiesList.add(details);
            }
        }
        return propertiesList;
    }
    
    /**
     * Wraps the trust wallet stream from processZipAndInitialize; walletPassword must be set first
     * because toCharArray is called on it.
     */
    public EMCredential getTrustCred() throws EMCredentialException{
        
        TrustCreds trustCred = new TrustCreds("<system>", "TrustCreds",
                this.trustStoreFile, walletPassword.toCharArray());
        return trustCred;        
    }
    
    /**
     * Returns null when the archive gave no key wallet, so callers must handle a missing key
     * credential.
     */
    public EMCredential getKeyStoreCred() throws EMCredentialException{
        if(this.keyStoreFile != null) {
            KeyCreds keyCred = new KeyCreds("<system>", "KeyCreds", keyStoreFile,
                walletPassword.toCharArray(), walletPassword.toCharArray(), null);
            return keyCred;
        }
        else {
            return null;
        }
    }
    
    // do the monitoring creds
    public ManageableEntity doTargetAddition()
      throws TargetOpsException, SQLException, OperationException, InsufficientPrivilegesException, EntityException, CommException {
        // isCommitted drives the finally block: any exit before it becomes true rolls the
        // transaction back.
        boolean isCommitted = false;
        OracleCallableStatement stmt = null;
        // When adbOcid is non-blank it becomes the entity's unique id as well as the OCI_OCID
        // property.
        ManageableEntity me = new ManageableEntity(targetType, targetName);
        if(StringUtils.isNotBlank(adbOcid)) 
        	me.setUniqueId(adbOcid);
        final Connection conn = getConnection();
        try
        {
          // Auto-commit is off so that entity creation and the commit below form a single
          // transaction that the finally block can roll back.
          conn.setAutoCommit(false);

          if    ((this.targetName != null) && (this.targetName.trim().length() > 0))
          {
            me.setDisplayName(this.targetName);
          }

          
          me.setAgent(this.agentUrl);
          // A standby agent is accepted only when the primary agent is not remote; the exception
          // thrown here falls to the generic catch and reaches the caller as a TargetOpsException.
          if(standbyAgentUrl != null && !"".equals(standbyAgentUrl)){
	      	String agentName = TargetUtils.getAgentNameFromEMDURL(conn, agentUrl);
	      	boolean isRemoteAgent = TargetUtils.isRemoteAgent(conn, agentName);
	      	if(isRemoteAgent){
	      		throw new Exception("Standby Agent is not supported when primary agent is a Remote Agent");
	      	}
          	me.setSlaveAgent(standbyAgentUrl);
          }
          	
          // Field-derived properties and the credential list are merged by name, with credentials
          // overriding same-named properties.
          final TargetProperty[] properties = getTargetProperties(getPropertiesList(), this.credentials);
          
          me.setProperties(properties);

          // The trust credential is always registered; the key credential is added only when a key
          // wallet stream exists.
          final TrustCreds trustCred = new TrustCreds("<system>", "TrustCreds",
                  this.trustStoreFile, walletPassword.toCharArray());
          final HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
          credMap.put("adb_pkcs_trust_creds", trustCred);
        
          if(this.keyStoreFile != null) {
            final KeyCreds keyCred = new KeyCreds("<system>", "KeyCreds", keyStoreFile,
                    walletPassword.toCharArray(), walletPassword.toCharArray(), null);
            credMap.put("adb_pkcs_key_creds", keyCred);
          }
          me.setMonitoringCredentials(credMap);

          // Create an EntityManager to be used to communicate with the repository.
          EntityManager mgr = EntityManager.instance();

          ManageableEntity[] entities = new ManageableEntity[1];
          entities[0] = me;
          mgr.createEntities(conn, entities, true);

          // The commit happens before temp directory removal, so a failed removal cannot undo the
          // created target.
          conn.commit();

          // get created target guid
          entities[0].getEntityGuid();
          
          try {
              ClientCredentialManager.deleteFile(tempExplodeLocation);
          } catch (Exception e) {
              m_log.severe("Error deleting temp diretory" + e.getMessage());
          }
        
          m_log.info("ManageableEntity committed with name = " +
            this.targetName + "and targetType = " + this.targetType);

          // Set only after the commit succeeds, which stops the finally block from rolling back
          // committed work.
          isCommitted = true;
          if (m_log.isFinerEnabled())
          {
            m_log.exiting(getClass().getName(),
              "addSingleInstanceTarget", new Object[] { me });
          }

        }
        catch (SQLException e)
        {
          me = null;
          m_log.severe("addSingleAgentTarget failed", e);
          throw e;
        }
        catch (InsufficientPrivilegesException ie)
        {
          me = null;
          m_log.severe("doTargetAddition failed", ie);
          throw ie;
        }
        catch (EntityException e)
        {
          me = null;
          m_log.severe("doTargetAddition failed", e);
          throw e;
        }
        catch (EMPluginDeploymentException e)
        {
          // Plugin deployment failures are reported as an OperationException with code 1 and the
          // original message.
          me = null;
          m_log.severe("doTargetAddition failed", e);
          throw new oracle.sysman.emSDK.emd.comm.OperationException(1,
          e.getMessage());
        }
        catch (Exception e)
        {
          // Every other failure, including the standby-agent check, is wrapped in
          // TargetOpsException with the original as cause.
          me = null;
          m_log.severe("doTargetAddition failed", e);
          throw new TargetOpsException(e.getMessage(),e);
        }
        finally
        {
          if (!isCommitted)
          {
            // Rolls back on any failure path before propagating the exception.
            JDBCUtil.forceTransactionRollback(conn);
          }
          JDBCUtil.close(stmt);
        }

        return me;

      }

    /**
     * Returns one property per name, all scoped "INSTANCE"; order follows HashMap iteration, not
     * the order of the input lists.
     */
    private static TargetProperty[] getTargetProperties(List<NVPair> propertyList, List<NVPair> credentialList)
    {
        Map<String, TargetProperty> map = new HashMap<String, TargetProperty>();

        putInMap(propertyList, map);
        putInMap(credentialList, map);
        return ((TargetProperty[])map.values().toArray(new TargetProperty[0]));
    }

    private static void putInMap(List<NVPair> list, Map<String, TargetProperty> map)
    {
        // Null or empty lists add nothing, so missing credentials are allowed.
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                final NVPair pair = list.get(i);

                map.put(pair.getName(), new TargetProperty(pair.getName(),
                        pair.getValue(), "INSTANCE"));
            }
        }
    }

    public void setMonitoringConnnectDesc(String desc){
        this.monitoringConnectDesc = desc;
    }

    /**
     * Only a case-insensitive "tcps" selects the TCPS list; any other value, including null, gives
     * the TCP list.
     */
    public String getConnectDesc(String protocol) {
      if("tcps".equalsIgnoreCase(protocol)) {
          return connectDescTCPSListProp;
      }
      else {
          return connectDescTCPListProp;
      }
    }
    
    /**
     * The TCPS list comes first and the TCP list is appended with "||" only when non-empty.
     * Example: TCPS "a|x" and TCP "b|y" give "a|x||b|y".
     */
    public String getConnectDesc() {
        String ret = this.connectDescTCPSListProp;
        if((this.connectDescTCPListProp != null) && (!"".equals(this.connectDescTCPListProp))) {
            ret += "||" + this.connectDescTCPListProp;
        }
        return ret;
    }

    public void setTargetName(String name) {
        this.targetName = name;
    }

    public void setWalletPassword(String pwd) {
        this.walletPassword = pwd;
    }
    
    
    
    /**
     * Updates properties of an existing target from the current fields, using saveProperties
     * rather than createEntities; no wallet credentials or standby agent are set here.
     */
    public ManageableEntity modifyTarget()
    throws TargetOpsException, SQLException, OperationException, InsufficientPrivilegesException, EntityException, CommException {
    boolean isCommitted = false;
    OracleCallableStatement stmt = null;
    ManageableEntity me = new ManageableEntity(targetType, targetName);
    final Connection conn = getConnection();
    try {
        conn.setAutoCommit(false);
        
        if(this.targetName != null && this.targetName.trim().length() > 0) me.setDisplayName(this.targetName);
        
        me.setAgent(this.agentUrl);
        me.setHostName(this.host);
        // Values come from the fields, so processZipAndInitialize or the setters must have filled
        // them, or null descriptors are saved.
        TargetProperty[] properties = getTargetProperties(getPropertiesList(),this.credentials);
        me.setProperties(properties);
                
        // Create an EntityManager to be used to communicate with the repository.
        EntityManager mgr = EntityManager.instance();
        
        ManageableEntity[] entities = new ManageableEntity[1];
        entities[0] = me;
        mgr.saveProperties(conn, entities);
        
        conn.commit();
        
        m_log.info("ManageableEntity committed with name = " +
                        this.targetName + "and targetType = "
                        + this.targetType);

        isCommitted = true;
        if (m_log.isFinerEnabled())
        {
            m_log.exiting(getClass().getName(),"addSingleInstanceTarget",
                              new Object[] {me});
        }
    }
    catch (SQLException e)
    {
        me = null;
        m_log.severe("addSingleAgentTarget failed", e);
        throw e;
    }
    catch (InsufficientPrivilegesException ie)
    {
        me = null;
        m_log.severe("doTargetAddition failed", ie);
        throw ie;
    }
    catch (EntityException e)
    {
        me = null;
        m_log.severe("doTargetAddition failed", e);
        throw e;
    }
    catch (Exception e)
    {
        me = null;
        m_log.severe("doTargetAddition failed", e);
        throw new TargetOpsException(e.getMessage(),e);
    }
    finally {
        if (!isCommitted)
        {
            JDBCUtil.forceTransactionRollback(conn);
        }
        JDBCUtil.close(stmt);
    }
    
    return me;

}
    
    /**
     * The parameters shadow the fields of the same name; property values come from dbMe's stored
     * properties plus this.credentials, not from the archive fields.
     */
    public ManageableEntity modifyTarget(String targetName, String targetType, String host, String agentUrl, ManageableEntity dbMe)
    throws TargetOpsException, SQLException, OperationException, InsufficientPrivilegesException, EntityException, CommException {
        boolean isCommitted = false;
        OracleCallableStatement stmt = null;
        ManageableEntity me = new ManageableEntity(targetType, targetName);
        final Connection conn = getConnection();
        try {
            conn.setAutoCommit(false);
            
            if(targetName != null && targetName.trim().length() > 0) me.setDisplayName(targetName);
            
            me.setAgent(agentUrl);
            me.setHostName(host);
            // Only the seven fixed names are read from dbMe, so OCI and global properties are not
            // part of this save.
            TargetProperty[] properties = getTargetProperties(getPropertiesList(dbMe),this.credentials);
            me.setProperties(properties);
                    
            // Create an EntityManager to be used to communicate with the repository.
            EntityManager mgr = EntityManager.instance();
            
            ManageableEntity[] entities = new ManageableEntity[1];
            entities[0] = me;
            mgr.saveProperties(conn, entities);
            
            conn.commit();
            
            m_log.info("ManageableEntity committed with name = " +
                            targetName + "and targetType = "
                            + targetType);

            isCommitted = true;
            if (m_log.isFinerEnabled())
            {
                m_log.exiting(getClass().getName(),"addSingleInstanceTarget",
                                  new Object[] {me});
            }
        }
        catch (SQLException e)
        {
            me = null;
            m_log.severe("addSingleAgentTarget failed", e);
            throw e;
        }
        catch (InsufficientPrivilegesException ie)
        {
            me = null;
            m_log.severe("doTargetAddition failed", ie);
            throw ie;
        }
        catch (EntityException e)
        {
            me = null;
            m_log.severe("doTargetAddition failed", e);
            throw e;
        }
        catch (Exception e)
        {
            me = null;
            m_log.severe("doTargetAddition failed", e);
            throw new TargetOpsException(e.getMessage(),e);
        }
        finally {
            if (!isCommitted)
            {
                JDBCUtil.forceTransactionRollback(conn);
            }
            JDBCUtil.close(stmt);
        }
        
        return me;
    }
    
    public void setStandbyAgentUrl(String standbyAgentUrl){
    	this.standbyAgentUrl = standbyAgentUrl;
    }
    
    public void setHttpProxyHost(String httpProxyHost){
    	this.httpProxyHost = httpProxyHost;
    }
    
    public void setHttpProxyPort(String httpProxyPort){
    	this.httpProxyPort = httpProxyPort;
    }
    
    /**
     * Stored as given with no normalisation; it is parsed only later, in processZipAndInitialize.
     */
    public void setIsDedicated(String isDedicated){
    	this.isDedicated = isDedicated;
    }
    
    public void setTempExplodeLocation(String tempExplodeLocation){
    	this.tempExplodeLocation = tempExplodeLocation;
    }
    
    public String getTempExplodeLocation(){
    	return this.tempExplodeLocation;
    }
    
	public void setAdbOcid(String adbOcid) {
		this.adbOcid = adbOcid;
	}

	public String getAdbOcid() {
		return this.adbOcid;
	}

	public void setTargetRegion(String targetRegion) {
		this.targetRegion = targetRegion;
	}

	public String getTargetRegion() {
		return this.targetRegion;
	}

	/**
	 * @return the monitoringConnectDesc
	 */
	public String getMonitoringConnectDesc() {
		return monitoringConnectDesc;
	}

	/**
	 * A null argument keeps the current list; a non-null list is stored by reference, so later
	 * changes to it by the caller appear in getPropertiesList.
	 */
	public void setGlobalTargetProperties(List<NVPair> globalTargetProperties) {
		if(globalTargetProperties != null)
			this.globalTargetProperties = globalTargetProperties;
	}
	
	public List<NVPair> getGlobalTargetProperties()
	{
		return this.globalTargetProperties;
	}
	 
}
