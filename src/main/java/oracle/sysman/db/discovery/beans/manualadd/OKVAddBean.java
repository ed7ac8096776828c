/*
 * Drives a multi-step manual add of a clustered target of the configured type. It loads the type's
 * static properties and a monitoring user name and password pair, then runs a test connection
 * through an agent to check them. The node list that comes back becomes per-node property maps,
 * each with SNMP fields and a selection flag, and step two validates the SNMP credentials of every
 * selected node. The constructor calls init, which calls initProperties, and the maps built there
 * are shared by the validators and by the two methods that build ManageableEntity objects. Step 1
 * must run before step 2, because step 2 reads the nodes that step 1 fills.
 */
package oracle.sysman.db.discovery.beans.manualadd;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.conf.DBConfigUtil;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.OKVTestConnectionHandler;
import oracle.sysman.db.discovery.testconn.OKVTestResult;
import oracle.sysman.db.discovery.util.DiscoverySQLUtil;
import oracle.sysman.db.discovery.util.SNMPUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

public class OKVAddBean {
	private static final Logger m_log =Logger.getLogger(OKVAddBean.class);
	private String                                          m_targetName;
	private String                                          m_targetType;
	/**
	 * Parallel to m_nodeSelectionStatus: both lists are cleared and appended together, so entry i
	 * of each describes the same node.
	 */
	private List<LinkedHashMap<String, TargetEntityProperty>>    m_nodes;
	private List<RowSelectorBean>                           m_nodeSelectionStatus;
	/**
	 * Static properties of the type keyed by property name, in the order the query returned them;
	 * both entity builders iterate this order.
	 */
	private LinkedHashMap<String, TargetEntityProperty>     m_dbStaticPropertiesMap;
	/**
	 * Holds two entries, UserName and password, created in initProperties; callers edit their
	 * values through the returned property objects.
	 */
	private LinkedHashMap<String, TargetEntityProperty>     m_dbMntrCredsMap;
	/**
	 * Union of the static and credential maps holding the same property objects, so a value edited
	 * through one map is seen through the other; the credential map is merged second, so its keys
	 * win on a clash.
	 */
	private LinkedHashMap<String, TargetEntityProperty>     m_dbAllPropertiesMap;
	private String                                          emdUrl;
	private String                                          returnUrl;
	private String                                          returnId;
	private String                                          hostName;
	private LinkedHashMap<String, TargetEntityProperty>     m_selectedNode;
	public static final String   OKV_MONITORING_CRED_NAME = "OKVCredsMonitoring";
	public static final String   OKV_SNMP_CRED_NAME = "HostSnmpCredentials";
	private Object          hostPort;

	/**
	 * Leaves every field null; init must run before any getter or validator that reads the maps or
	 * lists.
	 */
	public OKVAddBean()
	{
	}

	/**
	 * Constructor
	 * @param emd
	 * @param ru
	 * @param rid
	 * @param hostName
	 * @param type
	 */
	public OKVAddBean(String emd, String ru, String rid, String hostName, String type)
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(this.getClass().getName(), "Constructor", new Object[] { });
		}
		setEmdUrl(emd);
		setReturnUrl(ru);
		setReturnId(rid);
		setHostName(hostName);
		m_targetType = type;

		// The target type is set first because initProperties queries the type's static properties
		// with it.
		init();
		if (m_log.isFinerEnabled())
		{
			m_log.exiting(this.getClass().getName(), "Constructor", new Object[] { });
		}

	}

	/**
	 * Init
	 */
	public void init()
	{

		try
		{
			if (m_log.isFinerEnabled())
			{
				m_log.entering(this.getClass().getName(), "init", new Object[] { });
			}

			// Every list and map is replaced here, so calling init again discards discovered
			// nodes, selections and any entered property values.
			m_targetName  = "";

			m_nodes = new ArrayList<LinkedHashMap<String, TargetEntityProperty>>();

			m_nodeSelectionStatus = new ArrayList<RowSelectorBean>();

			initProperties();

			if (m_log.isFinerEnabled())
			{
				m_log.exiting(this.getClass().getName(), "init", new Object[] { });
			}
		}
		catch (Exception e)
		{
			m_log.severe("Error initiating Model object :::OKVAddBean", e);
		}

	}


	/**
	 * Initilaize properties
	 */
	@SuppressWarnings("unchecked")
	private void initProperties()
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(this.getClass().getName(), "initProperties", new Object[] { });
		}
		m_dbAllPropertiesMap    = new LinkedHashMap<String, TargetEntityProperty>();
		m_dbStaticPropertiesMap = new LinkedHashMap<String, TargetEntityProperty>();
		m_dbMntrCredsMap        = new LinkedHashMap<String, TargetEntityProperty>();

		// Messages come from the same bundle and client locale that getMessage uses.
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());
		Connection conn 		= null;
		try {
			// The connection serves only the static property query and is closed in the finally
			// block whether or not the query succeeds.
			conn = EMExecutionContext.getExecutionContext().getConnection();

			if (m_log.isFineEnabled())
			{
				m_log.fine(" getTypeStaticProperties : OKVAddBean");
			}
			List<TargetEntityProperty> staticProperties = DiscoverySQLUtil.getTypeStaticProperties(conn,m_targetType);

			for(TargetEntityProperty prop : staticProperties)
			{
				if (m_log.isFineEnabled())
				{
					m_log.fine("getTypeStaticProperties : PropertyName =>" + prop.getPropertyName());
				}
				m_dbStaticPropertiesMap.put(prop.getPropertyName(), prop);
			}

			// Both credential fields start empty, so validateOKVCredsForNext reports missing
			// credentials until the user fills them.
			TargetEntityProperty propUsername = new TargetEntityProperty("UserName", "",
					this.getMessage("MONITOR_USERNAME"), true);
			m_dbMntrCredsMap.put("UserName", propUsername);
			TargetEntityProperty propPassword = new TargetEntityProperty("password", "",
					resourceBundle.getString("MONITOR_PASSWORD"), true);
			m_dbMntrCredsMap.put("password", propPassword);

			// The port default is applied only when the type defines this property; it becomes the
			// initial value offered for editing.
			TargetEntityProperty okvRESTPort = m_dbStaticPropertiesMap.get("OKVRESTPort");
			if(okvRESTPort != null)
				okvRESTPort.setPropertyValue("5695");
		} catch (Exception ex) {
			m_log.severe("OKVAddBean-initProperties-error", ex);
		}finally {
			JDBCUtil.close(conn);
		}

		// Merging runs after the try block, so if the query fails the combined map still holds
		// whatever entries were added before the failure.
		m_dbAllPropertiesMap.putAll(m_dbStaticPropertiesMap);
		m_dbAllPropertiesMap.putAll(m_dbMntrCredsMap);

		if (m_log.isFinerEnabled())
		{
			m_log.exiting(this.getClass().getName(), "initProperties", new Object[] { });
		}
	}

	/**
	 * Get target name
	 * @return target name
	 */
	public String getTargetName() {
		return m_targetName;
	}

	/**
	 * Set target name
	 * @param targetName target name
	 */
	public void setTargetName(String targetName) {
		this.m_targetName = targetName;
	}

	/**
	 * Get target type
	 * @return target type
	 */
	public String getTargetType() {
		return m_targetType;
	}

	/**
	 * Set target type
	 * @param targetType target type
	 */
	public void setTargetType(String targetType) {
		this.m_targetType = targetType;
	}

	/**
	 * Get all the discovered nodes
	 * @return discovered nodes
	 */
	public List<LinkedHashMap<String, TargetEntityProperty>> getNodes() {
		return m_nodes;
	}

	/**
	 * Get node selection status i.e. whether node is selected or not
	 * @return node selection status
	 */
	public List<RowSelectorBean> getNodeSelectionStatus() {
		return m_nodeSelectionStatus;
	}

	/**
	 * Get all the properties
	 * @return properties
	 */
	public List<TargetEntityProperty> getDbProperties() {
		// Builds a new list on each call, but its elements are the map's own objects, so setting a
		// value on one changes the bean's state.
		return new ArrayList<TargetEntityProperty>(m_dbAllPropertiesMap.values());
	}

	/**
	 * Get monitor credential properties
	 * @return monitor cred property
	 */
	public List<TargetEntityProperty> getMntrCredsProperties() {
		return new ArrayList<TargetEntityProperty>(m_dbMntrCredsMap.values());
	}

	/**
	 * Set EMD Url
	 * @param emdUrl EMD Url
	 */
	public void setEmdUrl(String emdUrl) {
		this.emdUrl = emdUrl;
	}

	/**
	 * Get EMD Url
	 * @return EMD Url
	 */
	public String getEmdUrl() {
		return emdUrl;
	}

	/**
	 * Set return url
	 * @param returnUrl
	 */
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	/**
	 * Get return Url
	 * @return
	 */
	public String getReturnUrl() {
		return returnUrl;
	}

	/**
	 * Set returnId
	 * @param returnId returnId
	 */
	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}

	/**
	 * Get returnId
	 * @return returnId
	 */
	public String getReturnId() {
		return returnId;
	}

	/**
	 * Set host name
	 * @param hostName hostname
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Get hostname
	 * @return hostname
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * Get properties
	 * @return properties
	 */
	public LinkedHashMap<String, TargetEntityProperty> getDbAllPropertiesMap() {
		return m_dbAllPropertiesMap;
	}

	/**
	 * Does validation for next
	 * @param stepNum step number
	 * @return list of error
	 */
	public List<String>  doNextValidation(int stepNum)
	{
		// Step 1 checks the monitoring credentials and fills the node list; step 2 checks SNMP
		// credentials of the selected nodes; any other step number returns an empty list.
		List<String> errors = new ArrayList<String>();
		if (stepNum == 1)
		{
			errors.addAll(validateOKVCredsForNext());
		}
		else if (stepNum == 2)
		{
			errors.addAll(validateSNMPCredsForNext());
		}
		return errors;
	}

	/**
	 * validate SNMP Creds for next validation
	 * @return
	 */
	public List<String> validateSNMPCredsForNext() {
        List<String> errors = new ArrayList<String>();

        String okvNodeToTest="";
        String errorPrefix="";
        int noOfNodesValidated=0;

        // Iterates by index over the nodes and reads the selection flag at the same index, relying
        // on the two lists staying the same length.
        for (int i=0;i<getNodes().size();i++)
        {
        	try
            {
            	if(getNodeSelectionStatus().get(i).getPropertySelected())
                {
            		noOfNodesValidated++;
                    LinkedHashMap<String, TargetEntityProperty> entry = getNodes().get(i);
                    // These keys are the ones validateOKVCredsForNext puts into each node map.
                    okvNodeToTest       = entry.get("nodeIpAddress").getPropertyValue();
                    String okvNodeName  = entry.get("nodeName").getPropertyValue();

                    errorPrefix = "SNMP connection to " + okvNodeName + " failed with ";
                    String snmpUserName = entry.get("authUser").getPropertyValue();
                    String authPassword = entry.get("authPwd").getPropertyValue();

                    boolean missing = false;
    				// A value that is blank after trimming counts as missing, and both messages
    				// can be added for the same node.
    				if (snmpUserName == null || snmpUserName.trim().length() == 0)
    				{
    					errors.add("SNMP User Name is missing for " + okvNodeName);
    					missing = true;
    				}

    				if (authPassword == null || authPassword.trim().length() == 0)
    				{
    					errors.add("SNMP Password is missing for " + okvNodeName);
    					missing = true;
    				}

                    if(!missing)
                    {
                        String authProtocol = getAuthProtocol();
                        String privProtocol = getPrivProtocol();
                        String privPassword = authPassword;
                        String snmpPort = entry.get("AgentPort").getPropertyValue();
                        String snmpTimeout = entry.get("Timeout").getPropertyValue();

                        // Only nodes with both values present reach the SNMP check, which uses the
                        // node's IP address, port and timeout and the fixed protocols from
                        // getAuthProtocol and getPrivProtocol.
                        errors.addAll(SNMPUtil.validateSNMPCredential(okvNodeToTest, snmpUserName, authPassword, snmpPort,
                                          snmpTimeout,authProtocol, privProtocol));
                    }
                }
            }
            catch (Exception ex)
            {
                // A failure on one node is recorded, with errorPrefix placed before the exception
                // message, and the loop goes on to the next node.
                m_log.severe("Error occured while testing SNMP credential", ex);
                errors.add(errorPrefix + ex.getMessage());
            }
        }
        // An empty node list, or one with no selected node, yields this error.
        if(noOfNodesValidated == 0){
            errors.add("Atleast one node need to be selected to proceed to Next.");
        }
        return errors;
    }

	/**
	 * Validate the OKV monitoring credentials and discover the cluster nodes
	 * @return list of errors
	 */
	public List<String> validateOKVCredsForNext() {
		if (m_log.isFinerEnabled())
		{
			m_log.entering(this.getClass().getName(), "validateDbCredsForNext", new Object[] { });
		}
		List<ManageableEntity> existingEntities = new ArrayList<ManageableEntity>();
		List<String> errors = new ArrayList<String>();

		String monitorUserName  = m_dbMntrCredsMap.get("UserName").getPropertyValue();
		String monitorPassword  = m_dbMntrCredsMap.get("password").getPropertyValue();
		String okvHostName = m_dbAllPropertiesMap.get("OKVHostName").getPropertyValue();
		String okvRESTPort = m_dbAllPropertiesMap.get("OKVRESTPort").getPropertyValue();
		Connection targetConn = null;
		// Null or empty credentials stop here with one combined message; no connection is tried
		// and the node list keeps its earlier contents.
		if (monitorUserName == null || monitorUserName.equals("") || monitorPassword == null || monitorPassword.equals(""))
		{
			String m = getMessage("DB_TEST_CONN_FAIL_MSG");
			errors.add(MessageFormat.format(m, this.m_targetName) + " " + getMessage("CREDS_NOT_SPECIFIED"));
		}
		else
		{
			try
			{
				{
					// check if same id_props exist in local inventory. If yes then throw error
					existingEntities	= checkIfEntitiesExistsBasedOnIdAttrs();
					// Throwing this fixed message routes the duplicate case into the catch block,
					// which recognises it and lists the matching entities.
					if(existingEntities.size() > 0)
						throw new Exception("ID_ATTRS_MATCH_ERR");
				}

				// use the agent mapped to this target if found, else use the account agent
				String m_targetName = this.m_targetName;
				String m_targetType = this.m_targetType;
				EMSecurityContext.getSecurityContext();
				// Looks up the agent URL for this target name and type; a null result falls back
				// to the URL given at construction.
				String agentUrl = TargetUtils.getAgentUrl(m_targetName, m_targetType, EMSecurityContext.getConnection());

				if(agentUrl == null)
					agentUrl = getEmdUrl();

				ManageableEntity okvClusterME;
				okvClusterME = getManageableEntity();

				long before = System.currentTimeMillis();
				// The test connection is given the target-level entity carrying the static
				// properties and monitoring credential as currently entered.
				OKVTestConnectionHandler connectionHandler = new OKVTestConnectionHandler(agentUrl, getTargetType(), okvClusterME);
				OKVTestResult result = connectionHandler.doTestConnection();
				long after = System.currentTimeMillis();
				long timetaken = after - before;
				if (m_log.isFineEnabled())
				{
					m_log.fine("Time taken to get connection :" + timetaken);
				}

				// Error code "1" adds the status message; otherwise a deployment type other than
				// "Cluster" after trimming adds the not-cluster message. Neither case returns, so
				// the node list below is still rebuilt from the result.
				if(result.getErrCode().equals("1"))
					errors.add(result.getStatusMsg());
				else if(!result.getDeploymentType().trim().equals("Cluster"))
					errors.add(this.getMessage("NOT_CLUSTER_DEPLOYMENT"));
				// Clearing both lists together keeps them parallel; earlier selections are dropped
				// each time this point is reached.
				m_nodes.clear();
				m_nodeSelectionStatus.clear();

				for(String nodeData : result.getNodeList())
				{
					// Each entry is comma-separated with the node name first and its address
					// second; an entry with fewer than two fields throws, and the catch block
					// reports that exception's message.
					String[] values = nodeData.split(",");

					LinkedHashMap<String, TargetEntityProperty> propList = new LinkedHashMap<String, TargetEntityProperty>();

					// The node target name joins the bean's target name and the node name with an
					// underscore: target okv1 with node n1 gives okv1_n1.
					TargetEntityProperty targetName = new TargetEntityProperty("targetName", this.m_targetName+"_"+values[0],
							this.getMessage("NODE_TARGET_NAME"), true);
					propList.put("targetName", targetName);

					TargetEntityProperty nodeName = new TargetEntityProperty("nodeName", values[0],
							this.getMessage("NODE_NAME"), true);
					propList.put("nodeName", nodeName);

					if(values[1].indexOf(" at") != -1)
						values[1] = values[1].substring(0, values[1].lastIndexOf(" at"));

					TargetEntityProperty nodeIpAddress = new TargetEntityProperty("nodeIpAddress", values[1],
							this.getMessage("NODE_IP_ADDRESS"), true);
					propList.put("nodeIpAddress", nodeIpAddress);

					// SNMP user name and password start empty, so step 2 reports them missing
					// until they are filled in.
					TargetEntityProperty snmpUserName = new TargetEntityProperty("authUser", "",
							this.getMessage("NODE_SNMP_USERNAME"), true);
					propList.put("authUser", snmpUserName);

					TargetEntityProperty snmpPassword = new TargetEntityProperty("authPwd", "",
							this.getMessage("NODE_SNMP_PASSWORD"), true);
					propList.put("authPwd", snmpPassword);

					// Each node starts with SNMP port 161 and timeout 5, stored as strings and
					// passed unchanged to the SNMP check.
					TargetEntityProperty okvAgentPort = new TargetEntityProperty("AgentPort", "161",
							this.getMessage("NODE_SNMP_AGENTPORT"), true);
					propList.put("AgentPort", okvAgentPort);

					TargetEntityProperty okvTimeout = new TargetEntityProperty("Timeout", "5",
							this.getMessage("NODE_SNMP_TIMEOUT"), true);
					propList.put("Timeout", okvTimeout);

					m_nodes.add(propList);
					// New nodes start selected, so step 2 checks all of them unless the user
					// deselects some.
					m_nodeSelectionStatus.add(new RowSelectorBean(true));
				}
			}
			catch (Exception ex)
			{
				m_log.severe("Exception in validateOKVCredsForNext()" + "Target Name = " + this.m_targetName + " : Target Type = "
						+ this.m_targetType, ex);
				// Only the duplicate marker gets the formatted message; any other exception is
				// reported by its localized message.
				if("ID_ATTRS_MATCH_ERR".equals(ex.getMessage()))
				{
					String m = getMessage("ID_ATTRS_MATCH_ERR");
					String message = "";
					if(existingEntities.size() > 0)
					{
						// Joins the matches as "name : type" separated by ", ": entities A of type
						// t1 and B of type t2 give "A : t1, B : t2".
						for (int i = 0; i < existingEntities.size(); i++) {
							ManageableEntity me = existingEntities.get(i);
							if(i == existingEntities.size() - 1)
								message = message + me.getName() + " : " + me.getType();
							else
								message = message + me.getName() + " : " + me.getType() + ", ";
						}
					}
					errors.add(MessageFormat.format(m, message));
				}else
					errors.add(ex.getLocalizedMessage());
			}
		}

		if (m_log.isFinerEnabled())
		{
			m_log.exiting(this.getClass().getName(), "validateOKVCredsForNext");
		}
		return errors;
	}

	/**
	 * Check if entities with same id attributes exists already
	 * @return list of ManageableEntity
	 * @throws EMCredentialException
	 */
	private List<ManageableEntity> checkIfEntitiesExistsBasedOnIdAttrs() throws EMCredentialException {
		if (m_log.isFinerEnabled())
		{
			m_log.entering(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs", new Object[] { });
		}
		List<ManageableEntity> matchedEntities = new ArrayList<ManageableEntity>();
		List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
		// Checks a single entity, the target-level one built from the current properties, against
		// existing entities by their id attributes; an empty result means no duplicate.
		ManageableEntity dbMe = getManageableEntity();
		entities.add(dbMe);
		m_log.info("OKVAddBean-checkIfEntitiesExistsBasedOnIdAttrs-entities size : " + entities.size(), new Object[] { });
		matchedEntities = DBConfigUtil.determineExistingEntitesBasedOnIdAttrs(entities);
	    if(m_log.isFinerEnabled())
	    {
	      m_log.exiting(this.getClass().getName(), "checkIfEntitiesExistsBasedOnIdAttrs");
	    }
		return matchedEntities;
	}

	/**
	 * Get Cluster Node ManageablEntity having target properties
	 * @param targetType target type
	 * @param targetName target name
	 * @param okvHost
	 * @param nodeName
	 * @param snmpUserName
	 * @param snmpPassword
	 * @param snmpAgentPort
	 * @param snmpTimeout
	 * @return
	 * @throws EMCredentialException
	 */
	public ManageableEntity getClusterNodeME(String targetType, String targetName, String okvHost, String nodeName,
																					 String snmpUserName, String snmpPassword, String snmpAgentPort, String snmpTimeout) throws EMCredentialException
	{
		// Builds a per-node entity, copying every static property except OKVHostName, whose value
		// is replaced by okvHost. It then adds nodeName, AgentPort and Timeout, and sets both the
		// monitoring and SNMP credential sets.
		ManageableEntity okvMe = new ManageableEntity(targetType, targetName);

		List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
		for(String propKey : m_dbStaticPropertiesMap.keySet())
		{
			if(propKey.equals("OKVHostName"))
			{
				TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
				TargetProperty targetProperty   = new TargetProperty(staticProp.getPropertyName(), okvHost);
				targetPropsList.add(targetProperty);
			}
			else
			{
				if (m_log.isFineEnabled())
				{
					m_log.fine(" getClusterNodeME : propKey =>" + propKey);
				}
				TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
				TargetProperty targetProperty   = new TargetProperty(staticProp.getPropertyName(), staticProp.getPropertyValue());
				targetPropsList.add(targetProperty);
			}
		}
		TargetProperty targetProperty = new TargetProperty("nodeName", nodeName);
		targetPropsList.add(targetProperty);
		TargetProperty  agentPort = new TargetProperty("AgentPort", snmpAgentPort);
		targetPropsList.add(agentPort);
		TargetProperty  timeout = new TargetProperty("Timeout", snmpTimeout);
		targetPropsList.add(timeout);

		TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
		okvMe.setProperties(targetProperties);

		// Host name and agent come from the bean, not from the node, so every node entity built
		// here shares them.
		okvMe.setHostName(this.hostName);

		okvMe.setAgent(this.getEmdUrl());
		String monitorUserName = "";
		String monitorPassword = "";
		// Reads the monitoring values by property name from the credential map, leaving them empty
		// if an entry is absent.
		for(TargetEntityProperty mntrProp : getMntrCredsProperties())
		{
			if("UserName".equals(mntrProp.getPropertyName()))
			{
				monitorUserName = mntrProp.getPropertyValue();
			}
			if("password".equals(mntrProp.getPropertyName()))
			{
				monitorPassword = mntrProp.getPropertyValue();
			}
		}
		if (m_log.isFineEnabled())
		{
			m_log.fine("IN :OKVAddBean : getManageableEntity : setting Monitoring creds monitorUserName => "
					+ monitorUserName);
		}
		NameValuePair<String, EMCredential> credsObject = getOKVHostCred(monitorUserName, monitorPassword);

		NameValuePair<String, EMCredential> snmpCredsObject = getOKVSNMPCred(snmpUserName, snmpPassword);
		HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
		// The credential map is keyed by the two credential set names, so each entity carries one
		// credential of each set.
		credMap.put(credsObject.getName(), credsObject.getValue());
		credMap.put(snmpCredsObject.getName(), snmpCredsObject.getValue());
		okvMe.setMonitoringCredentials(credMap);
		if (m_log.isFinerEnabled())
		{
			m_log.exiting(this.getClass().getName(), "getClusterNodeME", new Object[] { okvMe });
		}
		return okvMe;
	}

	/**
	 * get a manageable entity
	 * @return mangeable entity
	 * @throws EMCredentialException
	 */
	public ManageableEntity getManageableEntity() throws EMCredentialException
	{
		if (m_log.isFinerEnabled())
		{
			m_log.entering(this.getClass().getName(), "getManageableEntity", new Object[] { });
		}
		if (m_log.isFineEnabled())
		{
			m_log.fine("IN :OKVAddBean : getManageableEntity m_targetName => "
					+ m_targetName);
		}
		// Builds the target-level entity from the static properties as currently edited, with the
		// bean's host, agent and only the monitoring credential; it serves both the duplicate
		// check and the test connection.
		ManageableEntity dbMe = new ManageableEntity(m_targetType, m_targetName);

		List<TargetProperty> targetPropsList = new ArrayList<TargetProperty>();
		for(String propKey : m_dbStaticPropertiesMap.keySet())
		{
			if (m_log.isFineEnabled())
			{
				m_log.fine(" OKVAddBean : propKey =>" + propKey);
			}
			TargetEntityProperty staticProp = m_dbStaticPropertiesMap.get(propKey);
			TargetProperty targetProperty   = new TargetProperty(staticProp.getPropertyName(), staticProp.getPropertyValue());
			targetPropsList.add(targetProperty);
		}

		TargetProperty[] targetProperties = targetPropsList.toArray(new TargetProperty[targetPropsList.size()]);
		dbMe.setProperties(targetProperties);

		if (m_log.isFineEnabled())
		{
			m_log.fine("IN :OKVAddBean : getManageableEntity : setting emdUrl => "
					+ this.getEmdUrl());
		}
		dbMe.setHostName(this.hostName);

		dbMe.setAgent(this.getEmdUrl());
		String monitorUserName = "";
		String monitorPassword = "";
		for(TargetEntityProperty mntrProp : getMntrCredsProperties())
		{
			if("UserName".equals(mntrProp.getPropertyName()))
			{
				monitorUserName = mntrProp.getPropertyValue();
			}
			if("password".equals(mntrProp.getPropertyName()))
			{
				monitorPassword = mntrProp.getPropertyValue();
			}
		}
		if (m_log.isFineEnabled())
		{
			m_log.fine("IN :OKVAddBean : getManageableEntity : setting Monitoring creds monitorUserName => "
					+ monitorUserName);
		}
		NameValuePair<String, EMCredential> credsObject = getOKVHostCred(monitorUserName, monitorPassword);

		HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
		credMap.put(credsObject.getName(), credsObject.getValue());
		dbMe.setMonitoringCredentials(credMap);
		if (m_log.isFinerEnabled())
		{
			m_log.exiting(this.getClass().getName(), "getManageableEntity", new Object[] { dbMe });
		}
		return dbMe;
	}

	/**
	 * Get Message
	 * @param msgId message id
	 * @return message
	 */
	public String getMessage(String msgId)
	{
		// Loads the bundle for the client locale on every call; an unknown message id throws
		// MissingResourceException from ResourceBundle.getString.
		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}

	/**
	 * Wraps a HostUserName and HostPassword pair as a HostCreds credential for the target type
	 * under the monitoring set name. Both arguments must be non-null because each is converted
	 * with toCharArray, and the result is null when the factory returns no credential.
	 */
	NameValuePair<String, EMCredential> getOKVHostCred(String userName, String password) throws EMCredentialException {
		NameValuePair<String, EMCredential> credsObject = null;
		ArrayList<EMCredentialAttribute> attrs = new ArrayList<EMCredentialAttribute>(3);
		attrs.add(EMCredentialObjectFactory.createCredentialAttribute("HostUserName", userName.toCharArray()));
		attrs.add(EMCredentialObjectFactory.createCredentialAttribute("HostPassword", password.toCharArray()));
		EMCredential creds = EMCredentialObjectFactory.createCredential(this.getTargetType(), "HostCreds", attrs);
		String credsetName = OKV_MONITORING_CRED_NAME;
		if (creds != null)
		{
			credsObject = new NameValuePair<String, EMCredential>(credsetName, creds);
		}
		return credsObject;
	}

	/**
	 * Builds an SNMPV3Creds credential for the target type under the SNMP set name. The password
	 * serves as both the authentication and the privacy password, and the protocols come from the
	 * two fixed getters below.
	 */
	NameValuePair<String, EMCredential> getOKVSNMPCred(String userName, String password) throws EMCredentialException {
		NameValuePair<String, EMCredential> credsObject = null;
		ArrayList<EMCredentialAttribute> attrs = new ArrayList<EMCredentialAttribute>(3);
		attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authUser", userName.toCharArray()));
		attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authPwd", password.toCharArray()));
		attrs.add(EMCredentialObjectFactory.createCredentialAttribute("authProtocol", getAuthProtocol().toCharArray()));
		attrs.add(EMCredentialObjectFactory.createCredentialAttribute("privPwd", password.toCharArray()));
		attrs.add(EMCredentialObjectFactory.createCredentialAttribute("privProtocol", getPrivProtocol().toCharArray()));

		EMCredential creds = EMCredentialObjectFactory.createCredential(this.getTargetType(), "SNMPV3Creds", attrs);
		String credsetName = OKV_SNMP_CRED_NAME;
		if (creds != null)
		{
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
	 * Returns a fixed value that both the SNMP check and the SNMP credential use, so the two
	 * always agree.
	 */
	public String getAuthProtocol(){
		return "SHA";
	}

	public String getPrivProtocol(){
		return "usmAES128PrivProtocol";
	}

}
