/*
 * Serves a REST view of the JVMD engine. GET rebuilds this object from shared static state: every
 * agent from the four jvmInfo maps, each registered database from DbConnection.dbDefHash and each
 * pool from PollActivePools.allPools. POST rebuilds the same view and then registers a new
 * database connection from the submitted RegisteredDbInstance. PUT picks an action from the
 * submitted operation name, either system-call monitoring or a change to the mapping between
 * database names and URL hashes. It then rebuilds the view on the submitted object and returns it.
 * Database names are keyed with a " cur" suffix; the listing strips it and the PUT operations and
 * registration append it.
 */
package oracle.sysman.e2e.model.ad4j.rest;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.e2e.model.ad4j.business.jvmInfo;
import oracle.sysman.e2e.model.ad4j.common.DbConnection;
import oracle.sysman.e2e.model.ad4j.common.PropFileWizard;
import oracle.sysman.e2e.model.ad4j.common.jamtea;
import oracle.sysman.e2e.model.ad4j.remote.Jam;
import oracle.sysman.e2e.model.ad4j.remote.PollActivePools;
import oracle.sysman.e2e.model.ad4j.remote.controlMonitoring;


@Path("/jvmdengineinstance")
@XmlRootElement
public class JvmdEngineInstance extends JvmdResource
{
	public static final String START_URI = "/jvmd/jvmdengineinstance/";
	
	/**
	 * Operation names for PUT, matched ignoring case, so "control_monitoring" selects the same
	 * branch as CONTROL_MONITORING.
	 */
	private static final String CONTROL_MONITORING = "CONTROL_MONITORING";
	private static final String ADD_DB_NAME_DB_URL = "ADD_DB_NAME_DB_URL";
	private static final String REMOVE_DB_NAME_DB_URL = "REMOVE_DB_NAME_DB_URL";
	private static final String ADD_DB_URL_DB_NAME = "ADD_DB_URL_DB_NAME";
	private static final String REMOVE_DB_URL_DB_NAME = "REMOVE_DB_URL_DB_NAME";
	
	@XmlElement
	String version;
	
	@XmlElement
	String templateUri;
	
	@XmlElement
	List<JvmdResource> jvmdAgents = new ArrayList<JvmdResource>();
	
	@XmlElement
	List<JvmdResource> registeredDbs = new ArrayList<JvmdResource>();
	
	@XmlElement
	List<JvmdResource> jvmPools = new ArrayList<JvmdResource>();
	
	String action;
	
	/**
	 * Set by setEngineProperties to PollActivePools.defaultGlobalSysCalls. For a PUT it carries
	 * the client's list, which modifySystemCall passes on together with the parsed action.
	 */
	String system_calls[];
	
	@XmlElement
	ConcurrentHashMap<String, CopyOnWriteArrayList<String>> dbUrlHashDbName;
	
	String operation;
	
	String dbName;
	
	String urlHash;
	

	public String getVersion() {
		return version;
	}

	public String getTemplateUri() {
		return templateUri;
	}

	public List<JvmdResource> getJvmdAgents() {
		return jvmdAgents;
	}

	public List<JvmdResource> getRegisteredDbs() {
		return registeredDbs;
	}

	public List<JvmdResource> getJvmPools() {
		return jvmPools;
	}

	public void setAction(String action) {
		this.action = action;
	}
	
	public String getAction() {
		return action;
	}

	public ConcurrentHashMap<String, CopyOnWriteArrayList<String>> getDbUrlHashDbName() {
		return dbUrlHashDbName;
	}

	public String[] getSystem_calls() {
		return system_calls;
	}

	public void setSystem_calls(String[] system_calls) {
		this.system_calls = system_calls;

	}
	
	public void setOperation(String operation) {
		this.operation = operation;
	}
	
	public String getOperation() {
		return operation;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getDbName() {
		return dbName;
	}

	public void setUrlHash(String urlHash) {
		this.urlHash = urlHash;
	}

	public String getUrlHash() {
		return urlHash;
	}

	

	/**
	 * Clears the three lists first, so repeated calls on one object rebuild them instead of adding
	 * duplicates. Every agent and pool is listed as READY whatever map it came from. One pool with
	 * null or empty data makes the whole call throw.
	 */
	public void setEngineProperties(int engineId) throws Exception {

		ConcurrentHashMap<String, jvmInfo> activeJvmMap = null;
		ConcurrentHashMap<String, jvmInfo> disabledJvmMap = null;
		ConcurrentHashMap<String, jvmInfo> activeDBMap = null;
		ConcurrentHashMap<String, jvmInfo> disabledDBMap = null;
		ResourceState resourceState = null;
		JvmdResource jvmResource = null;
		jvmInfo activeJvm = null;
		jvmInfo disabledJvm = null;
		jvmInfo activeDbAgent = null;
		jvmInfo disabledDbAgent = null;
		JvmdResource dbResource = null;
		ConcurrentHashMap dbDefHash = null;
		JvmdResource poolResource = null;
		Hashtable allPools = null;
		Hashtable poolPollData = null;
		String description = null;
		String dbName = null;
		
		uri = JvmdEngineInstance.START_URI;
		name = Jam.managerManagedServerName;
		this.description = "JVMD Engine";
		version = Jam.managerBuildVersionFromWeblogic;
		templateUri = "/jvmd/jvmdtemplate/" + "1";
		system_calls = PollActivePools.defaultGlobalSysCalls;
		resource_state = new ResourceState("READY", "");

		dbUrlHashDbName = DbConnection.dbUrlDBCache;
		jvmdAgents.clear();
		registeredDbs.clear();
		jvmPools.clear();
		
		activeJvmMap = jvmInfo.activeJvmMap;
		disabledJvmMap = jvmInfo.disabledJvmMap;
		activeDBMap = jvmInfo.activeDBMap;
		disabledDBMap = jvmInfo.disabledDBMap;
		
		// Active and disabled JVMs and database agents all go into the same jvmdAgents list, each
		// linked by its id as "/jvmd/jvm/<id>".
		for(Enumeration<jvmInfo> activeJvmEnum = activeJvmMap.elements(); activeJvmEnum.hasMoreElements();){
			activeJvm = activeJvmEnum.nextElement();
			resourceState = new ResourceState("READY", "");
			jvmResource = new JvmdResource(activeJvm.getJvm_name(), "/jvmd/jvm/" + activeJvm.getJam_jvm_id(), "", resourceState);
			jvmdAgents.add(jvmResource);
		}

		for(Enumeration<jvmInfo> disabledJvmEnum = disabledJvmMap.elements(); disabledJvmEnum.hasMoreElements();){
			disabledJvm = disabledJvmEnum.nextElement();
			resourceState = new ResourceState("READY", "");
			jvmResource = new JvmdResource(disabledJvm.getJvm_name(), "/jvmd/jvm/" + disabledJvm.getJam_jvm_id(), "", resourceState);
			jvmdAgents.add(jvmResource);
		}

		for(Enumeration<jvmInfo> activeDbAgentEnum = activeDBMap.elements(); activeDbAgentEnum.hasMoreElements();){
			activeDbAgent = activeDbAgentEnum.nextElement();
			resourceState = new ResourceState("READY", "");
			jvmResource = new JvmdResource(activeDbAgent.getJvm_name(), "/jvmd/jvm/" + activeDbAgent.getJam_jvm_id(), "", resourceState);
			jvmdAgents.add(jvmResource);
		}

		for(Enumeration<jvmInfo> disabledDbAgentEnum = disabledDBMap.elements(); disabledDbAgentEnum.hasMoreElements();){
			disabledDbAgent = disabledDbAgentEnum.nextElement();
			resourceState = new ResourceState("READY", "");
			jvmResource = new JvmdResource(disabledDbAgent.getJvm_name(), "/jvmd/jvm/" + disabledDbAgent.getJam_jvm_id(), "", resourceState);
			jvmdAgents.add(jvmResource);
		}

		dbDefHash = DbConnection.dbDefHash;
		
		for(Enumeration<String> dbsKey = dbDefHash.keys(); dbsKey.hasMoreElements();){
			dbName = dbsKey.nextElement();
			
			// Keys other than "dict" are database names. A key "sales cur" is listed as "sales",
			// and lastIndexOf cuts only the final suffix, so "a cur cur" becomes "a cur".
			if ( !dbName.equals("dict") ) 		// skip the "dict" entry
			{
				if (dbName.contains(" cur"))
				{
					dbName = dbName.substring(0, dbName.lastIndexOf(" cur"));
				}
				resourceState = new ResourceState("READY", "");
				dbResource = new JvmdResource(dbName, "/jvmd/registereddbinstance/" + dbName, "", resourceState);
				registeredDbs.add(dbResource);
			}
		}
		
		allPools = PollActivePools.allPools;

		for(Enumeration<String> poolsKey = allPools.keys(); poolsKey.hasMoreElements();){
			String poolName = poolsKey.nextElement();
			
			poolPollData = (Hashtable)PollActivePools.allPools.get(poolName);
			if (poolPollData != null && !poolPollData.isEmpty())
			{
				description = (String) poolPollData.get("description");
				if ( null == description)
					description = "";

				resourceState = new ResourceState("READY", "");
				poolResource = new JvmdResource(poolName, JvmPool.START_URI + poolName, description, resourceState);
				jvmPools.add(poolResource);
			}
			else
			{
				throw new Exception("Pool Name not valid : " + poolName);
			}


		}

		// Clears the request-only fields, so the returned object does not echo the operation, name
		// and hash that a PUT sent in.
		operation = null;
		this.dbName = null;
		urlHash = null;
	}


	/**
	 * Name, host, port, user and password must be non-empty, and at least one of SID and service
	 * must be given; a missing OS user becomes "". The connection is stored under the name plus "
	 * cur". Only the transformed password, not the submitted one, is passed to
	 * DbConnection.modify.
	 */
	public void registerDatabase(RegisteredDbInstance registeredDbInstObj) throws Exception {

		String dbName = null;
		String host = null;
		String port = null;
		String oracleSID = null;
		String service = null;
		String dbUrl = null;
		String dbUser = null;
		String dbPassword = null;
		String osUser = null;
		ResourceState resourceState = null;
		JvmdResource dbResource = null;

			dbName = registeredDbInstObj.getName();
			if (dbName == null || dbName.isEmpty())
				throw new Exception("DB Name cannot be blank or null");

			host = registeredDbInstObj.getHostName();
			if (host == null || host.isEmpty())
				throw new Exception("DB Host Name cannot be blank or null");

			port = registeredDbInstObj.getPort();
			if (port == null || port.isEmpty())
				throw new Exception("DB Port cannot be blank or null");

			oracleSID = registeredDbInstObj.getOracleSID();
			if (oracleSID == null)
			{
				oracleSID = "";
			}
				
			service = registeredDbInstObj.getService();
			if (service == null)
			{
				service = "";
			}

			if (oracleSID.isEmpty() && service.isEmpty())
				throw new Exception("Oracle SID and service cannot be blank or null");

			
			// SID form wins when both are given. Host "h1", port "1521", SID "orcl" gives
			// "jdbc:oracle:thin:@h1:1521:orcl". With no SID and service "svc" it gives
			// "jdbc:oracle:thin:@//h1:1521/svc".
			dbUrl = "jdbc:oracle:thin:@" + (oracleSID.isEmpty() ? "//" + host + ":" + port + "/" + service : host + ":" + port + ":" + oracleSID);

			dbUser = registeredDbInstObj.getDbUser();
			if (dbUser == null || dbUser.isEmpty())
				throw new Exception("DB User Name cannot be blank or null");

			dbPassword = registeredDbInstObj.getDbPassword();
			if (dbPassword == null || dbPassword.isEmpty())
				throw new Exception("DB Password cannot be blank or null");

			osUser = registeredDbInstObj.getOsUser();
			if (osUser == null)
				osUser = "";

			jamtea newjamtea = new jamtea();
			dbPassword = newjamtea.transform(dbPassword,PropFileWizard.p_enckey,"enc");
			
			DbConnection.modify(dbName + " cur", dbUrl, dbUser, dbPassword, osUser, oracleSID, service, host,port, false, null);

			// update the Engine's registeredDbs
			resourceState = new ResourceState("READY", "");
			// Appended after the rebuild in setEngineProperties, so the response lists the new
			// database without another rebuild.
			dbResource = new JvmdResource(dbName, "/jvmd/registereddbinstance/" + dbName, "", resourceState);
			registeredDbs.add(dbResource);

	}


	/**
	 * A null or non-numeric action throws NumberFormatException before anything is started.
	 * updateParam runs before start so the controller begins with the new values. The action is
	 * then cleared and the view rebuilt.
	 */
	public void modifySystemCall(int engineId) throws Exception {

		int action = 0;
		
		try {
			action = Integer.parseInt(this.action);
		}
		catch(NumberFormatException nu) {
			throw nu;
		}

		controlMonitoring monitorController = new controlMonitoring();
		
		monitorController.updateParam(action, system_calls);
		monitorController.start();

		this.action = null;
		
		setEngineProperties(engineId);
	}


	
	@GET
	public JvmdEngineInstance getJvmdEngineInstance (@PathParam("id") int id) throws Exception{

		this.setEngineProperties(1);
		return (this);
		
	}


	/**
	 * setEngineProperties must run first because it clears registeredDbs; run afterwards, it would
	 * wipe the entry that registerDatabase appends.
	 */
	@POST
	public JvmdEngineInstance postJvmdEngineInstance (RegisteredDbInstance registeredDbInstObj) throws Exception{
		
		this.setEngineProperties(1);
		
		registerDatabase(registeredDbInstObj);
		
		return (this);
		
	}


	/**
	 * Each mapping operation needs a non-empty dbName and urlHash. The database name is trimmed
	 * and given the " cur" suffix, so " sales " becomes "sales cur". Unknown or null operations
	 * throw before any state changes.
	 */
	@PUT
	public JvmdEngineInstance putJvmdEngineInstance (JvmdEngineInstance jvmdEngineInstObj)  throws Exception{

		List<String> urlHashList = null;
		List<String> dbNameList = null;
		String dbName = jvmdEngineInstObj.dbName;
		String urlHash = jvmdEngineInstObj.urlHash;
		
		if (jvmdEngineInstObj.operation == null)
		{
			throw new Exception("operation cannot be NULL");
		}

		if(jvmdEngineInstObj.operation.equalsIgnoreCase(CONTROL_MONITORING))
		{
			jvmdEngineInstObj.modifySystemCall(1);
		}
		else if (jvmdEngineInstObj.operation.equalsIgnoreCase(ADD_DB_NAME_DB_URL))
		{
			if (dbName == null || dbName.isEmpty())
			{
				throw new Exception("DB Name cannot be NULL/EMPTY");
			}	
			
			if (urlHash == null || urlHash.isEmpty())
			{
				throw new Exception("URL Hash cannot be NULL/EMPTY");
			}	

			// When the list comes from a map it is the stored instance, so add changes it in place
			// before mapDbUrlToDbNames receives it. A hash with no list starts from a new empty
			// one.
			dbNameList = (jvmdEngineInstObj.dbUrlHashDbName != null ? jvmdEngineInstObj.dbUrlHashDbName : DbConnection.dbUrlDBCache).get(urlHash.trim());
			if (dbNameList == null)
				dbNameList = new ArrayList<String>();
			dbNameList.add(dbName.trim() + " cur");
			DbConnection.mapDbUrlToDbNames(urlHash, dbNameList);
			
		}
		else if (jvmdEngineInstObj.operation.equalsIgnoreCase(REMOVE_DB_NAME_DB_URL))
		{
			if (dbName == null || dbName.isEmpty())
			{
				throw new Exception("DB Name cannot be NULL/EMPTY");
			}	
			
			if (urlHash == null || urlHash.isEmpty())
			{
				throw new Exception("URL Hash cannot be NULL/EMPTY");
			}	

			dbNameList = (jvmdEngineInstObj.dbUrlHashDbName != null ? jvmdEngineInstObj.dbUrlHashDbName : DbConnection.dbUrlDBCache).get(urlHash.trim());
			if (dbNameList == null)
				dbNameList = new ArrayList<String>();
			// For a hash with no list, remove on the new empty list does nothing, and an empty
			// list is passed on.
			dbNameList.remove(dbName.trim() + " cur");
			DbConnection.mapDbUrlToDbNames(urlHash, dbNameList);
			
		}
		else if (jvmdEngineInstObj.operation.equalsIgnoreCase(ADD_DB_URL_DB_NAME))
		{
			if (dbName == null || dbName.isEmpty())
			{
				throw new Exception("DB Name cannot be NULL/EMPTY");
			}	
			
			if (urlHash == null || urlHash.isEmpty())
			{
				throw new Exception("URL Hash cannot be NULL/EMPTY");
			}	

			// A one-element list holding the trimmed hash. The final true argument adds the
			// mapping, and the false in the next branch removes it.
			urlHashList = new ArrayList<String>();
			urlHashList.add(jvmdEngineInstObj.urlHash.trim());
			DbConnection.mapDbNameToDbUrls((dbName.trim() + " cur"), urlHashList, true);
			
		}
		else if (jvmdEngineInstObj.operation.equalsIgnoreCase(REMOVE_DB_URL_DB_NAME))
		{
			if (dbName == null || dbName.isEmpty())
			{
				throw new Exception("DB Name cannot be NULL/EMPTY");
			}	
			
			if (urlHash == null || urlHash.isEmpty())
			{
				throw new Exception("URL Hash cannot be NULL/EMPTY");
			}	

			urlHashList = new ArrayList<String>();
			urlHashList.add(jvmdEngineInstObj.urlHash.trim());
			DbConnection.mapDbNameToDbUrls((dbName.trim() + " cur"), urlHashList, false);
			
		}
		else
		{
			throw new Exception("Operation not supported : " + jvmdEngineInstObj.operation);
		}
		
		
		// Rebuilds the view on the submitted object, so the response reflects the change just
		// made.
		jvmdEngineInstObj.setEngineProperties(1);
		return (jvmdEngineInstObj);
		
	}

	
}
