/*
 * Drives a multi-step edit of a clustered OKV target. init loads the stored host monitoring
 * credential, the target's static properties and its already registered cluster nodes, each with
 * its stored SNMP credential. doNextValidation runs one check per step: step 1 test-connects
 * through the agent with the monitoring credential, requires a Cluster deployment and turns each
 * node the server reports that is not yet registered into a preselected row; step 2 checks SNMP
 * credentials of the registered nodes plus the selected new rows. getManageableEntity and
 * getClusterNodeME build entities for the cluster and for one node from the shared property maps
 * and credential sets. setTargetName and setTargetType must be called before init, and step 2
 * reads the rows step 1 builds, so the steps must run in that order.
 */
package oracle.sysman.db.discovery.beans.mntrconfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.discovery.beans.manualadd.RowSelectorBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.OKVTestConnectionHandler;
import oracle.sysman.db.discovery.testconn.OKVTestResult;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.SNMPUtil;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

/**
 * Keeps per-session page state in its fields. All node rows, existing and new, are maps keyed by
 * the same names (targetName, nodeName, nodeIpAddress, authUser, authPwd, AgentPort, Timeout), so
 * the validators can treat both kinds alike.
 */
public class OKVEditBean {
    private static final Logger m_log = Logger.getLogger(OKVEditBean.class);
    /**
     * Name and type of the cluster target; initProperties, initExistingNodes and getAgentUrl read
     * them, so both must be set before init.
     */
    private String m_targetName;
    private String m_targetType;
    

    private String m_snmpUserName = "";
    private String m_snmpPassword = "";
    /**
     * Blank or null protocol values are replaced with defaults by getAuthProtocol and
     * getPrivProtocol, so these fields may stay empty.
     */
    private String m_snmpAuthProtocol = "";
    private String m_snmpPrivProtocol = "";

    /**
     * Node rows reported by the step 1 test connection that are not registered yet. This list is
     * index-aligned with m_nodeSelectionStatus: entry i of one matches entry i of the other.
     */
    private List<LinkedHashMap<String, TargetEntityProperty>> m_nodes;
    /**
     * One selection flag per entry of m_nodes; validateSNMPCredsForNext includes a new node only
     * when its flag is selected.
     */
    private List<RowSelectorBean> m_nodeSelectionStatus;
    /**
     * Nodes already registered for the cluster, filled by initExistingNodes from the repository,
     * with their SNMP credentials taken from the credential store.
     */
    private List<LinkedHashMap<String, TargetEntityProperty>> m_existingNodes;

    /**
     * Static target properties keyed by property name. validateOKVCredsForNext expects OKVHostName
     * and OKVRESTPort to be among them.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbStaticPropertiesMap;

    /**
     * Holds exactly two entries, UserName and password, built from the stored host monitoring
     * credential.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbMntrCredsMap;

    /**
     * Union of the credential and static maps. Credentials are inserted first, so they lead the
     * iteration order; a static property with the same key would replace its value.
     */
    private LinkedHashMap<String, TargetEntityProperty> m_dbAllPropertiesMap;
    private String returnUrl;
    private String returnId;
    /**
     * Set through setHostName and copied onto built entities; getHost does not read this field, it
     * reads the inter-page parameter instead.
     */
    private String hostName;

    private LinkedHashMap<String, TargetEntityProperty> m_selectedNode;
    
    /**
     * Key of the host monitoring credential set in the map given to built entities.
     */
    public static final String OKV_MONITORING_CRED_NAME = "OKVCredsMonitoring";
    /**
     * Key of the SNMP credential set, used both in the entity credential map and for the store
     * lookup in getSNMPCredential.
     */
    public static final String OKV_SNMP_CRED_NAME = "HostSnmpCredentials";

    private Object hostPort;

  	
    /**
     * Any exception is logged and swallowed, so after a failure the bean can be left with only
     * part of its state loaded.
     */
    public  void init() {
        try {

            if (m_log.isFinerEnabled()) {
                m_log.entering(getClass().getName(), "init" ,new Object[] {  });

            }

            // New lists replace those from an earlier run, so rows built by a previous step 1 are
            // discarded.
            m_nodes = new ArrayList<LinkedHashMap<String, TargetEntityProperty>> ();
            m_nodeSelectionStatus = new ArrayList<RowSelectorBean>();
            m_existingNodes = new ArrayList<LinkedHashMap<String, TargetEntityProperty>> ();
            initProperties();

            if (m_log.isFinerEnabled()) {
                m_log.exiting(getClass().getName(), "init" ,new Object[] {  });
            }
        } catch(Exception e) {
            m_log.severe("Error initiating Model object :::OKVEditBean" , e);
        }

    }

    /**
     * Fills the credential, static and combined maps. It uses one repository connection for the
     * existing nodes and the static properties, and closes that connection in the finally block.
     */
    private  void initProperties() {
        m_dbAllPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
        m_dbMntrCredsMap = new LinkedHashMap<String, TargetEntityProperty>();

        // Labels are localized to the client locale; a missing key makes getString throw
        // MissingResourceException.
        ResourceBundle resourceBundle = ResourceBundle.getBundle(
                "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                NLSUtil.getClientLocale());


        Connection conn = null;
        try {
            // Any exception in this block is logged, not rethrown. The maps keep whatever was put
            // before the failure and are still merged below.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            EMCredential monCred =  TargetUtilFactory.instance().getMonitoringCredentialFromStore(m_targetName,m_targetType);

            // A missing HostUserName or password is kept as an empty string.
            String userName = "";
            if(monCred.getAttributeValue("HostUserName") != null)
                userName = String.valueOf(monCred.getAttributeValue("HostUserName"));
            String password = "";
            if(monCred.getAttributeValue("HostPassword") != null)
                password = String.valueOf(monCred.getAttributeValue("HostPassword"));

            // UserName
            TargetEntityProperty propUsername = new TargetEntityProperty(
                    "UserName",
                            userName,
                            resourceBundle.getString("MONITOR_USERNAME"),true);
            // Both credential entries go in before anything else, which fixes their place at the
            // front of getDbProperties.
            m_dbMntrCredsMap.put("UserName", propUsername);

            // password
            TargetEntityProperty propPassword = new TargetEntityProperty(
                    "password",
                            password,
                            resourceBundle.getString("MONITOR_PASSWORD"),true);
            m_dbMntrCredsMap.put("password", propPassword);
            
            // Must run while conn is open, before the finally block closes it.
            initExistingNodes(conn);
            List<TargetEntityProperty> staticProperties = 
                DiscoverySQLUtil.getTargetStaticProperties(conn, m_targetName, m_targetType);
            for (TargetEntityProperty prop : staticProperties) {
                m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
            }
        } catch(Exception ex) {
            m_log.severe("OKVEditBean-initProperties-error - Target Name = " + m_targetName +
                        " : Target Type = " + m_targetType + " : " + ex.getMessage(), ex);
        } finally  {
            // Runs on success and on failure, so the connection is released in both cases.
            JDBCUtil.close(conn);
        }
        // Credentials first, then static properties: a static property named UserName or password
        // would overwrite the credential entry in the combined map.
        m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);
        m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetName(String targetName) {
        this.m_targetName = targetName;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setTargetType(String targetType) {
        this.m_targetType = targetType;
    }


    public List<LinkedHashMap<String, TargetEntityProperty>> getNodes() {
        return m_nodes;
    }
    public  List<RowSelectorBean> getNodeSelectionStatus() {
        return m_nodeSelectionStatus;
    }

    public  List<LinkedHashMap<String, TargetEntityProperty>> getExistingNodes() {
        return m_existingNodes;
    }

    /**
     * Returns a new list in insertion order, credentials first, so callers can change the list
     * without touching the map.
     */
    public List<TargetEntityProperty> getDbProperties() {
        return new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
    }

    public List<TargetEntityProperty> getMntrCredsProperties() {
        return new ArrayList<TargetEntityProperty>(m_dbMntrCredsMap.values());
    }

    /**
     * Reads the hostName value from the current inter-page message parameters, not the hostName
     * field.
     */
    public String getHost() {
        InterPageMessageBean ipmb =InterPageMessageBean.getCurrentInstance();
        Map ipmbMap = ipmb.getParams();
        String m_hostName=(String)ipmbMap.get("hostName");
        return m_hostName;

       
    }

    /**
     * Delegates to getAgentUrl, so it yields the agent URL the repository records for this target,
     * which may be null.
     */
    public  String  getEmdUrl() throws Exception{
        return getAgentUrl() ;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public String getReturnId() {
        return returnId;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }


    public  LinkedHashMap<String, TargetEntityProperty> getDbAllPropertiesMap() {
        return m_dbAllPropertiesMap;
    }

    /**
     * Step 1 checks the monitoring credential and rebuilds the new-node rows; step 2 checks SNMP
     * credentials. Any other step number returns an empty list.
     */
    public  List<String>  doNextValidation(int stepNum) {

        List<String> errors = new ArrayList<String>();
        if (stepNum == 1) {
            errors.addAll(validateOKVCredsForNext());          
        }
        else
        {
          if (stepNum == 2) {
        	errors.addAll(validateSNMPCredsForNext());          
          }
        }
        return errors;
    }

    /**
     * Gathers all registered nodes plus the new rows whose selection flag is set, then checks each
     * in turn and returns one message per problem found.
     */
    public List<String> validateSNMPCredsForNext() {
    	List<String> errors = new ArrayList<String>();
    	String okvNodeToTest="";
    	String errorPrefix="";
    	List<LinkedHashMap<String, TargetEntityProperty>> allNodes = new ArrayList<LinkedHashMap<String, TargetEntityProperty>>();
		List<LinkedHashMap<String, TargetEntityProperty>> eNodes=getExistingNodes();
		List<LinkedHashMap<String, TargetEntityProperty>> newNodes=getNodes();
		allNodes.addAll(eNodes);
		for (int i=0;i<newNodes.size();i++)
		{
			// Index i into the selection list depends on m_nodes and m_nodeSelectionStatus having
			// the same length and order, which validateOKVCredsForNext keeps by adding to both
			// together.
			if(getNodeSelectionStatus().get(i).getPropertySelected())
			{
				LinkedHashMap<String, TargetEntityProperty> selectedNode=newNodes.get(i);
				allNodes.add(selectedNode);
			}
		}
		
        for (int i=0;i<allNodes.size();i++)
        {
        	try
        	{
	        	// Each node map must hold nodeIpAddress, nodeName, authUser, authPwd, AgentPort
	        	// and Timeout; a missing key throws NullPointerException, which is caught below
	        	// for this node.
	        	LinkedHashMap<String, TargetEntityProperty> entry=allNodes.get(i);
	        	okvNodeToTest=entry.get("nodeIpAddress").getPropertyValue();
	        	String okvNodeName=entry.get("nodeName").getPropertyValue();
	        	// Names the current node in any exception message reported later in this
	        	// iteration.
	        	errorPrefix="SNMP connection to " + okvNodeName + " failed with ";

				String snmpUserName = entry.get("authUser").getPropertyValue();
				String authPassword = entry.get("authPwd").getPropertyValue();
				if(snmpUserName==null || snmpUserName.trim().length()==0)
					errors.add("SNMP User Name is missing for "+okvNodeName);
				if(authPassword==null || authPassword.trim().length()==0)
					errors.add("SNMP Password is missing for "+okvNodeName);
				// Tests the whole error list, not just this node. Once any earlier node has an
				// error, later nodes are only checked for blank fields. Example: node A with no
				// password adds one error, so node B gets no live SNMP check.
				if(errors.size()<=0)
				{
					String authProtocol=getAuthProtocol();
					String privProtocol=getPrivProtocol();
					// The privacy password is the auth password, matching what getOKVSNMPCred
					// stores as privPwd.
					String privPassword=authPassword;
					String snmpPort = entry.get("AgentPort").getPropertyValue();
					String snmpTimeout = entry.get("Timeout").getPropertyValue();
					// SNMPUtil returns error strings for this node, and they are added to the
					// running list.
					errors.addAll(SNMPUtil.validateSNMPCredential(okvNodeToTest, snmpUserName, authPassword, snmpPort, snmpTimeout, authProtocol, privProtocol));
				}
        	}
        	catch (Exception ex)
        	{
        		// The exception is logged and reported with the node prefix, and the loop goes on
        		// to the next node.
        		m_log.severe("Error occured while testing SNMP credential", ex);
        		errors.add(errorPrefix + ex.getMessage());
        	}
        }
        return errors;
    }
    
    /**
     * Rebuilds m_existingNodes from the repository. Each row is copied into the shared key layout,
     * and nodeIpAddress is taken from the node's OKVHostName property.
     */
    private void initExistingNodes(Connection conn) {
    	m_existingNodes.clear();
    	LinkedHashMap<String, HashMap<String, TargetEntityProperty>> nodesMap = DiscoverySQLUtil.getOKVClusterNodes(conn,m_targetName, m_targetType);
        
        for (HashMap<String, TargetEntityProperty> entry : nodesMap.values()) {
            LinkedHashMap<String, TargetEntityProperty> propList = new LinkedHashMap<String, TargetEntityProperty>();

            TargetEntityProperty nodeTargetName= entry.get("targetName");
            propList.put("targetName", nodeTargetName);
            
            propList.put("nodeName", entry.get("nodeName"));
            
            propList.put("nodeIpAddress", entry.get("OKVHostName"));
            // Reads the node's stored SNMP credential. If the store throws EMCredentialException,
            // both entries stay null, and validateSNMPCredsForNext reports them as missing.
            String [] snmpCreds=getSNMPCredential(conn, nodeTargetName.getPropertyValue());
            TargetEntityProperty snmpUserName = new TargetEntityProperty(
                    "authUser",
                            snmpCreds[0],
                            getMessage("NODE_SNMP_USERNAME"),
                            true);
            TargetEntityProperty snmpPassword = new TargetEntityProperty(
                    "authPwd",
                            snmpCreds[1],
                            getMessage("NODE_SNMP_PASSWORD"),
                            true);
            propList.put("authUser", snmpUserName);
            propList.put("authPwd", snmpPassword);
            // Port and timeout come from the node's recorded properties, not the 161 and 5
            // defaults used for new rows.
            propList.put("AgentPort",  entry.get("AgentPort"));
            propList.put("Timeout", entry.get("Timeout"));
                    
            m_existingNodes.add(propList);
            
        }
    	
    }
    
    /**
     * Linear scan comparing nodeName values with case-sensitive equals. Every existing row must
     * hold a nodeName entry with a non-null value.
     */
    private  boolean isNodeExist(String nodeName) {
    	boolean isFound=false;
		for (HashMap<String, TargetEntityProperty> nodePropMap : m_existingNodes) {
			if (nodePropMap.get("nodeName").getPropertyValue().equals(nodeName))
				return true;
		}
		return isFound;
    }

    /**
     * Requires non-blank monitoring credentials, then test-connects through the agent and rebuilds
     * the new-node rows from the node list the server returns. Errors come back as strings, and
     * exceptions are turned into messages.
     */
    public List<String> validateOKVCredsForNext() {

        if (m_log.isFinerEnabled()) {
            m_log.entering(getClass().getName(), "validateDbCredsForNext" ,new Object[] {  });
        }

        List<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
        List<String> errors = new ArrayList<String>();

        String monitorUserName  = m_dbMntrCredsMap.get("UserName").getPropertyValue();
        String monitorPassword = m_dbMntrCredsMap.get("password").getPropertyValue();

        // Runs outside the try block: if either key is missing from the combined map, the
        // NullPointerException leaves this method instead of becoming an error message.
        String okvHost = m_dbAllPropertiesMap.get("OKVHostName").getPropertyValue();
        String okvPort = m_dbAllPropertiesMap.get("OKVRESTPort").getPropertyValue();

        Connection targetConn = null;

        // With a blank user or password, one error is added and no connection is tried, so m_nodes
        // and the selection flags keep their previous contents.
        if (monitorUserName == null || monitorUserName.equals("") || monitorPassword == null ||  monitorPassword.equals("")) {
            String m1 = getMessage("DB_TEST_CONN_FAIL_MSG");
            errors.add( MessageFormat.format(m1, m_targetName)+" "+ getMessage("CREDS_NOT_SPECIFIED"));

        } else {
            try {
            	String m_targetName = this.m_targetName;
                String m_targetType = this.m_targetType;
                
                EMSecurityContext.getSecurityContext();
                // The repository agent URL for the target; when null, getEmdUrl is tried before it
                // is set on the entity.
                String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType,
                        EMSecurityContext.getConnection());
                if (agentUrl == null) {
                    agentUrl = getEmdUrl();
                }
                // The entity carries all static properties and only the host monitoring credential
                // set, which is what the test connection uses.
                ManageableEntity okvClusterME = getManageableEntity();
                okvClusterME.setAgent(agentUrl);
                long before = System.currentTimeMillis();
                OKVTestConnectionHandler connectionHandler = new OKVTestConnectionHandler(agentUrl, getTargetType(), okvClusterME);
                OKVTestResult result = connectionHandler.doTestConnection();              
                long after = System.currentTimeMillis();
				
                long timetaken = after - before;
                
                if(m_log.isFineEnabled())
                    m_log.fine("Time taken to get connection :" + timetaken);
                // An error code of "1" turns the status message into an error. Any other code
                // requires a deployment type of Cluster after trimming. The node list below is
                // processed in both cases.
                if (!result.getErrCode().equals("1")) {                	                	
                	if (!result.getDeploymentType().trim().equals("Cluster"))
                		errors.add("Deployment Type of this OKV Server is not Cluster, so you cannot edit this as Cluster type target.");                		
          
                } else {
					errors.add(result.getStatusMsg());

                }
                // Creating Node properties targetName,nodeName,nodeIpAddress,authUser,authPwd,AgentPort,Timeout               
                String [] values=null;
                // Both lists are cleared together to keep their indexes aligned.
                m_nodes.clear();
                m_nodeSelectionStatus.clear();
              //Adding the test Connection result to bean
                for (String nodeData : result.getNodeList()) {
                	// Each entry is split on commas: field 0 is the node name and field 1 its
                	// address. An entry with fewer than two fields throws
                	// ArrayIndexOutOfBoundsException, which the catch below reports, keeping the
                	// rows added before it.
                	values=nodeData.split(",");
                	String nodeNameStr=values[0];
                	//avoid duplicate entry
                	if (!isNodeExist(nodeNameStr)){                         
                    LinkedHashMap<String, TargetEntityProperty> propList = new LinkedHashMap<String, TargetEntityProperty>();
                    // targetName
                    TargetEntityProperty targetName = new TargetEntityProperty(
                            "targetName",
                                    m_targetName + "_" + values[0],
                                    getMessage("NODE_TARGET_NAME"),
                                    true);
                    propList.put("targetName", targetName);

                    // nodeName
                    TargetEntityProperty nodeName = new TargetEntityProperty(
                            "nodeName",
                                    values[0],
                                    getMessage("NODE_NAME"),
                                    true);
                    propList.put("nodeName", nodeName);
                    // strip a trailing " at ..." suffix from the node address
                    if(values[1].indexOf(" at")!=-1)
                    {
                    	// Cuts at the last " at". Example: "h1 at p at q" becomes "h1 at p", and
                    	// "h1 at p" becomes "h1".
                    	values[1]=values[1].substring(0,values[1].lastIndexOf(" at"));
                    }

                    TargetEntityProperty nodeIpAddress = new TargetEntityProperty(
                            "nodeIpAddress",
                                    values[1],
                                    getMessage("NODE_IP_ADDRESS"),
                                    true);
                    propList.put("nodeIpAddress", nodeIpAddress);
                    
                    //snmp creds
                  
                    TargetEntityProperty snmpUserName = new TargetEntityProperty(
                            "authUser",
                                    "",
                                    getMessage("NODE_SNMP_USERNAME"),
                                    true);
                    propList.put("authUser", snmpUserName);
                    TargetEntityProperty snmpPassword = new TargetEntityProperty(
                            "authPwd",
                                    "",
                                    getMessage("NODE_SNMP_PASSWORD"),
                                    true);
                    propList.put("authPwd", snmpPassword);
                    
                    // Defaults: AgentPort "161" and Timeout "5", stored as strings like the values
                    // read from the repository.
                    TargetEntityProperty snmpAgentPort = new TargetEntityProperty(
                            "AgentPort",
                                    "161",
                                    getMessage("NODE_SNMP_AGENTPORT"),
                                    true);
                    propList.put("AgentPort", snmpAgentPort);
                    
                    TargetEntityProperty snmpTimeout = new TargetEntityProperty(
                            "Timeout",
                                    "5",
                                    getMessage("NODE_SNMP_TIMEOUT"),
                                    true);
                    propList.put("Timeout", snmpTimeout);
                    m_nodes.add(propList);
                    // Every new row starts selected, so step 2 checks it unless the user clears
                    // the flag.
                    m_nodeSelectionStatus.add(new RowSelectorBean(true));
                  }
                }

            } catch (Exception ex) {

                m_log.severe("Exception in validateOKVCredsForNext()" + "Target Name = " +
                            m_targetName + " : Target Type = " + m_targetType , ex);

                // The exception message is compared as a message key; a match is reported with the
                // localized text, and anything else with the exception's localized message.
                if ("ID_ATTRS_MATCH_ERR".equals(ex.getMessage())) {
                    // get the entity names that match
                    String m = getMessage("ID_ATTRS_MATCH_ERR");
                    String message = "";
                    if (existingEntities.size() > 0) {
                        for (int i = 0; i < existingEntities.size(); i++) {
                            ManageableEntity me = existingEntities.get(i);
                            // Joins entries as "name : type" with ", " between them and none after
                            // the last; two entities give "a : t1, b : t2".
                            if (i == existingEntities.size() - 1) {
                                message = message + me.getName() + " : " + me.getType();
                            } else {
                                message = message + me.getName() + " : " + me.getType() + ", ";
                            }
                        }
                    }
                    errors.add(MessageFormat.format(m, new Object[] {
                                                        message
                                                    }));

                } else {
                    errors.add(ex.getLocalizedMessage());
                }
            } 

        }

        if (m_log.isFinerEnabled()) {
            m_log.exiting(getClass().getName(), "validateOKVCredsForNext");
        }

        return errors;
    }

    /**
     * Builds the cluster entity and asks DBConfigUtil which known entities match its identifying
     * attributes; exceptions propagate to the caller.
     */
    private  List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs() throws Exception {
        if (m_log.isFinerEnabled()) {
            m_log.entering(getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs" ,  new Object[] {  });
        }

        List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
        List<ManageableEntity> entities = new ArrayList<ManageableEntity>();

        ManageableEntity dbMe = getManageableEntity();

        entities.add(dbMe);

        m_log.info("OKVEditBean-checkIfEntitiesExistsBasedOnIdAttrs-entities size : " + entities.size(),
                    new Object[] { });

        matchedEntities = DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities);

        if (m_log.isFinerEnabled()) {
            m_log.exiting(getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
        }

        return matchedEntities;
    }
    
    
    /**
     * Builds the entity for one cluster node. It copies every static property, but OKVHostName
     * takes the okvHost argument. It then adds nodeName, AgentPort and Timeout, and attaches both
     * the host monitoring and the SNMP credential sets.
     */
    public ManageableEntity getClusterNodeME(String targetType, String targetName, String okvHost, String nodeName, String snmpUserName, String snmpPassword, String snmpAgentPort, String snmpTimeout) throws Exception {
    		
		ManageableEntity okvMe = new ManageableEntity(targetType, targetName);
		
		List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();        
        for ( String propKey : m_dbStaticPropertiesMap.keySet()) {
        	// Only OKVHostName is replaced; the cluster's other static properties are copied to
        	// the node as they are.
        	if(propKey.equals("OKVHostName"))
        	{
        		  TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
                  TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(), okvHost);
                  targetPropsList.add(targetProperty);
        	}
        	else
        	{
        		if(m_log.isFineEnabled())
                    m_log.fine(" getClusterNodeME : propKey =>"+propKey);

                TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
                TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(), staticProp.getPropertyValue());
                targetPropsList.add(targetProperty);
        	}
        }
        TargetProperty targetProperty = new TargetProperty("nodeName", nodeName);
        targetPropsList.add(targetProperty);  
        TargetProperty agentPort = new TargetProperty("AgentPort", snmpAgentPort);
        targetPropsList.add(agentPort);        
        TargetProperty timeout = new TargetProperty("Timeout", snmpTimeout);
        targetPropsList.add(timeout);        
        
        TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
        okvMe.setProperties(targetProperties);

       
        // Uses the hostName field set through setHostName; the agent is the cluster target's agent
        // URL from getEmdUrl.
        okvMe.setHostName(hostName);
        okvMe.setAgent(getEmdUrl());
        

        String monitorUserName = "";
        String monitorPassword = "";

        // Picks the two values out of the credential list; either stays an empty string if its
        // entry is absent.
        for (TargetEntityProperty mntrProp: getMntrCredsProperties()) {
            if ("UserName".equals(mntrProp.getPropertyName())) {
                monitorUserName = mntrProp.getPropertyValue();
            }
            if ("password".equals(mntrProp.getPropertyName())) {
                monitorPassword = mntrProp.getPropertyValue();
            }
        }

        if(m_log.isFineEnabled())
            m_log.fine("IN :OKVEditBean : getManageableEntity : setting Monitoring creds monitorUserName => " +
                        monitorUserName);

        NameValuePair<String, EMCredential> credsObject = getOKVHostCred(monitorUserName,
                                                                                        monitorPassword);
        // Protocols come from getAuthProtocol and getPrivProtocol, so blank settings get their
        // defaults here.
        NameValuePair<String, EMCredential> snmpCredsObject=getOKVSNMPCred(snmpUserName,snmpPassword);
        HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
        credMap.put(credsObject.getName(), credsObject.getValue());
        // The two sets are keyed by different names, so neither overwrites the other in the map.
        credMap.put(snmpCredsObject.getName(), snmpCredsObject.getValue());
        okvMe.setMonitoringCredentials(credMap);
        if (m_log.isFinerEnabled()) {
            m_log.exiting(getClass().getName(), "getClusterNodeME", new Object[] { okvMe });
        }
        return okvMe;
    }

    /**
     * Builds the cluster entity from all static properties unchanged, the hostName field, the
     * agent URL and only the host monitoring credential set.
     */
    public  ManageableEntity getManageableEntity() throws Exception {
        if (m_log.isFinerEnabled()) {
            m_log.entering(getClass().getName(), "getManageableEntity" ,new Object[] {  });
        }
        if(m_log.isFineEnabled())
            m_log.fine("IN :OKVEditBean : getManageableEntity m_targetName => " + m_targetName);

        ManageableEntity dbMe = new ManageableEntity(m_targetType, m_targetName);
        List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
        for ( String propKey : m_dbStaticPropertiesMap.keySet()) {

            if(m_log.isFineEnabled())
                m_log.fine(" OKVEditBean : propKey =>"+propKey);

            TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
            TargetProperty targetProperty = new TargetProperty(staticProp.getPropertyName(), staticProp.getPropertyValue());
            targetPropsList.add(targetProperty);
        }
        TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
        dbMe.setProperties(targetProperties);

        // When fine logging is on, getEmdUrl is called twice, and each call is a separate
        // repository lookup.
        if(m_log.isFineEnabled())
            m_log.fine("IN :OKVEditBean : getManageableEntity : setting emdUrl => " + getEmdUrl());

       
        dbMe.setHostName(hostName);
        dbMe.setAgent(getEmdUrl());

        String monitorUserName = "";
        String monitorPassword = "";

        for (TargetEntityProperty mntrProp: getMntrCredsProperties()) {
            if ("UserName".equals(mntrProp.getPropertyName())) {
                monitorUserName = mntrProp.getPropertyValue();
            }
            if ("password".equals(mntrProp.getPropertyName())) {
                monitorPassword = mntrProp.getPropertyValue();
            }
        }

        if(m_log.isFineEnabled())
            m_log.fine("IN :OKVEditBean : getManageableEntity : setting Monitoring creds monitorUserName => " +
                        monitorUserName);
        NameValuePair<String, EMCredential> credsObject = getOKVHostCred(monitorUserName,monitorPassword);
        HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
        credMap.put(credsObject.getName(), credsObject.getValue());
        dbMe.setMonitoringCredentials(credMap);
        if (m_log.isFinerEnabled()) {
            m_log.exiting(getClass().getName(), "getManageableEntity", new Object[] { dbMe });
        }
        return dbMe;
    }
       

    /**
     * Loads the bundle on each call; an unknown id throws MissingResourceException.
     */
    public String getMessage(String msgId) {
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
                                     NLSUtil.getClientLocale());

        return resourceBundle.getString(msgId);
    }

    /**
     * Wraps user and password as HostUserName and HostPassword attributes of a HostCreds
     * credential for the target type. It returns the pair under OKV_MONITORING_CRED_NAME, or null
     * if the factory returns null; null arguments fail at toCharArray.
     */
    NameValuePair<String, EMCredential> getOKVHostCred(String userName,
                                                     String password) throws EMCredentialException {

        NameValuePair<String, EMCredential> credsObject = null;
        ArrayList<EMCredentialAttribute> attrs = new ArrayList<EMCredentialAttribute>(3);
        attrs.add(EMCredentialObjectFactory.createCredentialAttribute("HostUserName",
                                                                      userName.toCharArray()));
        attrs.add(EMCredentialObjectFactory.createCredentialAttribute("HostPassword",
                                                                      password.toCharArray()));
        EMCredential creds = EMCredentialObjectFactory.createCredential(getTargetType(),
                                                                        "HostCreds",
                                                                        attrs);
        String credsetName = OKV_MONITORING_CRED_NAME;
        if (creds != null) {
            credsObject = new NameValuePair<String, EMCredential>(credsetName, creds);
        }
        return credsObject;
    }
    
    /**
     * Builds an SNMPV3Creds credential from five attributes: user, password, auth protocol,
     * privacy password (the same password) and privacy protocol. It returns the pair under
     * OKV_SNMP_CRED_NAME, or null if the factory returns null.
     */
    NameValuePair<String, EMCredential> getOKVSNMPCred(String userName,
            String password) throws EMCredentialException {

			NameValuePair<String, EMCredential> credsObject = null;
			ArrayList<EMCredentialAttribute> attrs = new ArrayList<EMCredentialAttribute>(3);
			attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authUser",
																			userName.toCharArray()));
			attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authPwd",
																			password.toCharArray()));
			attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authProtocol",
					getAuthProtocol().toCharArray()));
			attrs.add(EMCredentialObjectFactory.createCredentialAttribute("privPwd",
					password.toCharArray()));
			attrs.add(EMCredentialObjectFactory.createCredentialAttribute("privProtocol",
					getPrivProtocol().toCharArray()));
			EMCredential creds = EMCredentialObjectFactory.createCredential(getTargetType(),
															"SNMPV3Creds",
															attrs);
			String credsetName = OKV_SNMP_CRED_NAME;
			if (creds != null) {
			credsObject = new NameValuePair<String, EMCredential>(credsetName, creds);
			}
			return credsObject;
	}
    
    public void setSelectedNode(LinkedHashMap<String, TargetEntityProperty> m_selectedNode) {
        this.m_selectedNode = m_selectedNode;
    }

    public LinkedHashMap<String, TargetEntityProperty> getSelectedNode() {
        return m_selectedNode;
    }

    /**
     * Blank or null gives "SHA"; any other value is returned as set.
     */
    public String getAuthProtocol() {
        if (m_snmpAuthProtocol == null|| m_snmpAuthProtocol.trim().length()==0) {
            return "SHA";
        } else
            return m_snmpAuthProtocol;
    }
    /**
     * Blank, null or "AES128" all map to "usmAES128PrivProtocol"; any other value, such as "DES",
     * is returned unchanged.
     */
    public String getPrivProtocol() {
        if (m_snmpPrivProtocol == null || m_snmpPrivProtocol.trim().length()==0
            || m_snmpPrivProtocol.equals("AES128")) {
            return "usmAES128PrivProtocol";
        } 
        return m_snmpPrivProtocol;
    }
    
    public void setAuthProtocol(String proto) {  
    	m_snmpAuthProtocol =proto;
    }

    public void setPrivProtocol(String proto) {
        	m_snmpPrivProtocol=proto;
           
    }
 
    /**
     * Reads the node's HostSnmpCredentials monitoring set from the credential service for the
     * fixed node target type. It returns {authUser, authPwd}; on EMCredentialException it logs and
     * returns both entries as null.
     */
    public String[] getSNMPCredential(Connection conn,String nodeTargetName) {
	    EMCredential cred = null;
	    String monCredSet = ""; 
	    String result[]=new String[2];
	    try {
	          
	        monCredSet = OKV_SNMP_CRED_NAME;
	        EMCredentialService credService=EMSecurityContext.getCredentialService();
	        cred = credService.getMonitoringCredential(conn,nodeTargetName, "oracle_kv_server", monCredSet);	      
	        result[0]=String.valueOf(cred.getAttributeValue("authUser"));
	        result[1]=String.valueOf(cred.getAttributeValue("authPwd"));
	        
	        
	    } catch (EMCredentialException e) {
	        m_log.severe("Error while getting SNMP creds:" + monCredSet + " for OKV target",e);
	    
	    }
	    return result;
	}
    
    /**
     * Looks up the target's agent URL through the security context connection; SQLException
     * propagates, and the result may be null.
     */
    public  String  getAgentUrl() throws SQLException {
        String m_targetName = this.m_targetName;
        String m_targetType = this.m_targetType;
        
        EMSecurityContext.getSecurityContext();
        String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType,
                EMSecurityContext.getConnection());
        return agentUrl;
    }
}
