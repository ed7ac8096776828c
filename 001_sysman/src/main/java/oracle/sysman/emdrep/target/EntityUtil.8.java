package oracle.sysman.emdrep.target;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMCompositeMembership;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMTargetAssociation;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.TMTargetInstanceProperty;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.target.Capability;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.OperationException;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EntityUtil {

	private final static Logger m_log = Logger.getLogger(EntityUtil.class);

	private static boolean s_PerfEnabled = true;

	public static STRUCT[] getCapsARRAY(Connection conn, List<Capability> capabilities) throws SQLException 

	{
		STRUCT[] objs = null;
		// Returns null, not an empty array, for a null or empty list.
		if(capabilities != null && capabilities.size() != 0)
		{
			objs = new STRUCT[capabilities.size()];
			for(int i = 0; i < capabilities.size(); i++)
			{
				objs[i] = JDBCUtil.getStruct(conn, "EM_CAPABILITY_OBJ", new Object[] {
						Integer.valueOf(((Capability)capabilities.get(i)).getType().getValue()), ((Capability)capabilities.get(i)).getName()
				});
			}
		}
		return objs;
	}

	private static void stickRemoteTargetsToHost(Connection conn, ManageableEntity entities[]) throws SQLException 

	{
		STRUCT targetsArray[] = getTargetsARRAY(conn, entities);
		OracleCallableStatement cstmt = null;
		try
		{

			cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN em_target.stick_remote_tgts_to_host(?); END;");
			JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", targetsArray);
			cstmt.execute();
		}
		finally {
			JDBCUtil.close(cstmt);
		}
	}

	public static STRUCT[] getTargetsDetailARRAY(Connection conn, ManageableEntity entities[], boolean autoRename, int manageStatus, String targetOwner) throws SQLException

	{
		STRUCT objs[] = null;
		ArrayDescriptor longStringArray;
		int i;

		// Null or empty input returns null rather than an empty array, as getGCTargetsARRAY does.
		if(entities == null || entities.length == 0)
			return null;

		longStringArray = ArrayDescriptor.createDescriptor("MGMT_LONG_STRING_ARRAY", conn);
		i = 0;

		objs = new STRUCT[entities.length];
		String cloudService = "1";
		String notCloudService = "0";
		String parentName = null;
		String parentType = null;
		for(i = 0; i < entities.length; i++)
		{
			String categoryProps[];
			oracle.sql.ARRAY slaveAgents;
			oracle.sql.ARRAY remoteHostNames;

			categoryProps = entities[i].getCategoryProps();

			// Parent name and type are reset on each pass so one entity's parent does not carry
			// over to the next.
			if (entities[i].getParentEntity() == null) {
				parentName = null;
				parentType = null;
			}
			else {
				parentName = entities[i].getParentEntity().getName();
				parentType = entities[i].getParentEntity().getType();
			}

			slaveAgents = new oracle.sql.ARRAY(longStringArray, conn, entities[i].getSlaveAgents());
			remoteHostNames = new oracle.sql.ARRAY(longStringArray, conn, entities[i].getRemoteHosts());

			// The order of these values must match the attribute order of
			// EM_MANAGEABLE_ENTITY_OBJ. categoryProps must hold at least 5 entries, or the call
			// fails with ArrayIndexOutOfBoundsException. Flags are sent as 1 or 0, with the cloud
			// flag sent as the string "1" or "0".
			objs[i] = JDBCUtil.getStruct(conn, "EM_MANAGEABLE_ENTITY_OBJ", new Object[] {
					entities[i].getCcrTargetGuid(), entities[i].getName(), entities[i].getType(), entities[i].getAgent(), entities[i].getHostName(), entities[i].getDisplayName(),
					entities[i].getTimeZone(), null, 
					categoryProps[0],
					categoryProps[1],
					categoryProps[2],
					categoryProps[3],
					categoryProps[4],
					targetOwner, 
					new Integer(entities[i].getIsPropagating() ? 1 : 0),
					new Integer(autoRename ? 1 : 0), 
					getPropertiesARRAY(conn, entities[i]),
					slaveAgents,  
					entities[i].getUniqueId(),
					entities[i].getOrgId(),  
					entities[i].getOracleHome(),  
					entities[i].getOracleConfigHome(),  
					new Integer(manageStatus), 
					entities[i].getDiscoveredName(),
					getIdAttributesARRAY(conn, entities[i]),
					entities[i].getIsCloudService() ? cloudService : notCloudService,
							parentName,
							parentType,
							remoteHostNames
			});										
		}

		return objs;					
	}

	public static STRUCT[] getGCTargetsARRAY(Connection conn, ManageableEntity entities[]) throws SQLException 

	{
		STRUCT objs[] = null;

		if(entities == null || entities.length == 0)
			return null;

		objs = new STRUCT[entities.length];
		for(int i = 0; i < entities.length; i++)
		{

			// The last two attributes of GC_TARGET_OBJ are left null.
			objs[i] = JDBCUtil.getStruct(conn, "GC_TARGET_OBJ", new Object[] {
					entities[i].getName(), entities[i].getType(), entities[i].getEntityGuid(), null, null
			});										
		}

		return objs;					
	}

	public static boolean isPerfLog() 

	{			
		return isPerfEnabled();
	}	

	private static boolean isPerfEnabled()

	{
		return s_PerfEnabled;
	}

	@Deprecated()
	public static void logPerformance( Connection conn,
			String module,
			String name,
			long value,
			Date startDate,
			Date endDate)
	{
		OracleCallableStatement cstmt = null;

		if(!isPerfEnabled())	
			return;

		long time1 = startDate.getTime();
		long time2 = endDate.getTime();

		long duration = time2 - time1;

		// Only intervals of at least 2000 ms are logged; shorter ones are skipped.
		if(duration < 2000 )
			return;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN MGMT_LOG.LOG_PERFORMANCE(v_job_name_in=>?, v_module_in=>?, v_name_in=>?, v_value_in=>?, v_duration_in=>?); "+
					" END;");

			cstmt.setString(1, "TARGET");
			cstmt.setString(2, module);
			cstmt.setString(3, name);
			cstmt.setLong(4, value);
			cstmt.setLong(5, duration);
			cstmt.execute();       
		}
		catch (SQLException se ) {

			if(m_log != null && m_log.isFineEnabled()) 
				m_log.fine("logPerformance:  " + se.getMessage());
		}
		finally
		{        

			JDBCUtil.close(cstmt);
		}
	}	

	public static void logPerformance( Connection conn,
			String module,
			String name,
			long value,
			long startDate,
			long endDate)
	{
		OracleCallableStatement cstmt = null;

		// Unlike the Date form, this overload logs every duration, with no minimum.
		if(!isPerfEnabled())	
			return;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN MGMT_LOG.LOG_PERFORMANCE(v_job_name_in=>?, v_module_in=>?, v_name_in=>?, v_value_in=>?, v_duration_in=>?); "+
					" END;");

			long duration = endDate - startDate;

			cstmt.setString(1, "TARGET");
			cstmt.setString(2, module);
			cstmt.setString(3, name);
			cstmt.setLong(4, value);
			cstmt.setLong(5, duration);
			cstmt.execute();       
		}
		catch (SQLException se ) {

			if(m_log != null && m_log.isFineEnabled()) 
				m_log.fine("logPerformance:  " + se.getMessage());
		}
		finally
		{        

			JDBCUtil.close(cstmt);
		}
	}	

	public static void logTaskPerformance( Connection conn,
			String module,
			String stepName[],
			String clientData,
			Long stepTimeStamp[])
	{
		OracleCallableStatement cstmt = null;

		if(!isPerfEnabled())	
			return;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN MGMT_LOG.LOG_PERFORMANCE(v_job_name_in=>?, v_module_in=>?, v_name_in=>?, v_client_data_in =>?, v_duration_in=>?); "+
					" END;");
			// stepTimeStamp must hold at least as many entries as stepName. The first and last
			// names are not logged as steps; the total is the last timestamp minus the first. For
			// example, times 0, 10, 25, 40 log step 1 as 10 and step 2 as 15, then a Task Summary
			// of 40.
			int dataLength = stepName.length;
			int index = 0;

			long durationForAllSteps = stepTimeStamp[dataLength-1] - stepTimeStamp[index] ;						

			cstmt.setString(1, "TARGET");
			cstmt.setString(2, module);			
			cstmt.setString(4, clientData);

			// With fewer than three names, only the summary row is written.
			for (index = 1; index < (dataLength-1); index ++)
			{			
				long duration = stepTimeStamp[index] - stepTimeStamp[index-1];
				cstmt.setString(3, stepName[index]);
				cstmt.setLong(5, duration);
				cstmt.execute();    			   
			}

			cstmt.setString(3,"Task Summary");
			cstmt.setLong(5, durationForAllSteps);
			cstmt.execute();    			   							
		}
		catch (SQLException se ) {

			if(m_log != null && m_log.isFineEnabled()) 
				m_log.fine("Error in logTaskPerformance:  " + se.getMessage());
		}
		finally
		{        

			JDBCUtil.close(cstmt);
		}
	}

	public static void logTargetChange( Connection conn,
			String targetGuid,
			int changeCode,
			String message,
			String oldValue,
			String newValue)
	{
		OracleCallableStatement cstmt = null;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall("CALL EM_TARGET.log_change(?, ?, ?, ?, ?)" );
			cstmt.setString(1, targetGuid);
			cstmt.setInt(2, changeCode);
			cstmt.setString(3, message);
			cstmt.setString(4, oldValue);
			cstmt.setString(5, newValue);			  
			cstmt.execute();       
		}
		catch (SQLException se ) {

			if ((m_log != null) && (m_log.isFineEnabled()))
			{
				StringBuffer msg = new StringBuffer("logTargetChange");
				msg.append(" for target guid  "); 
				msg.append(targetGuid);
				msg.append(" failed with message ");
				msg.append(se.getMessage());

				m_log.fine(msg.toString());
			}                
		}
		finally
		{        
			JDBCUtil.close(cstmt);
		}
	}      

	public static int logChange( Connection conn,
			oracle.sql.ARRAY tGuids,
			int changeCode,
			String message,
			String oldValue,
			String newValue,
			int changeSeq)
	{
		OracleCallableStatement cstmt = null;
		int resultChangeSeq = changeSeq;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall("CALL EM_TARGET.log_change(?, ?, ?, ?, ?, ?, ?)" );
			cstmt.setARRAY(1, tGuids);
			cstmt.setInt(2, changeCode);
			cstmt.setString(3, message);
			cstmt.setString(4, oldValue);
			cstmt.setString(5, newValue);	
			cstmt.setInt(6, changeSeq);
			cstmt.registerOutParameter(7, Types.INTEGER);
			cstmt.execute();       
			// If the call fails, the caller gets the changeSeq it passed in.
			resultChangeSeq = cstmt.getInt(7);
		}
		catch (SQLException se ) {

			if ((m_log != null) && (m_log.isFineEnabled()))
			{
				StringBuffer msg = new StringBuffer("logChange");
				msg.append(" for bulk targets ");
				msg.append(" failed with message ");
				msg.append(se.getMessage());

				m_log.fine(msg.toString());
			}                
		}
		finally
		{        
			JDBCUtil.close(cstmt);
		}

		return resultChangeSeq;
	}      

	public static int logChange( Connection conn,
			String emdURL,
			int changeCode,
			String message,
			String oldValue,
			String newValue,
			int changeSeq)
	{
		OracleCallableStatement cstmt = null;
		int resultChangeSeq = changeSeq;

		// An empty or null URL returns -1 without calling the database.
		if(LangUtil.isEmpty(emdURL) )
			return -1;

		try
		{   
			cstmt = (OracleCallableStatement)conn.prepareCall("CALL EM_TARGET.log_change(?, ?, ?, ?, ?, ?, ?)" );
			cstmt.setString(1, emdURL);
			cstmt.setInt(2, changeCode);
			cstmt.setString(3, message);
			cstmt.setString(4, oldValue);
			cstmt.setString(5, newValue);	
			cstmt.setInt(6, changeSeq);
			cstmt.registerOutParameter(7, Types.INTEGER);
			cstmt.execute();       
			resultChangeSeq = cstmt.getInt(7);
		}
		catch (SQLException se ) {

			if ((m_log != null) && (m_log.isFineEnabled()))
			{
				StringBuffer msg = new StringBuffer("logChange");
				msg.append(" for emd URL: ");
				msg.append(emdURL);
				msg.append(" failed with message ");
				msg.append(se.getMessage());

				m_log.fine(msg.toString());
			}                
		}
		finally
		{        
			JDBCUtil.close(cstmt);
		}

		return resultChangeSeq;
	}      

	/**
	 * Adds the entity to the list for agentUrl, creating the list on first use. A null URL is
	 * stored under "". Duplicates are kept, since an entity listed twice is added twice.
	 */
	private static void putAgentInHash(HashMap<String, List<ManageableEntity>> agentEntityMap, ManageableEntity entity, String agentUrl) {
		if (agentUrl == null) {
			agentUrl = "";
		}

		List<ManageableEntity> entitiesForAgent = agentEntityMap.get(agentUrl);
		if (entitiesForAgent == null) {
			entitiesForAgent = new ArrayList<ManageableEntity>();
		}

		entitiesForAgent.add(entity);
		agentEntityMap.put(agentUrl, entitiesForAgent);
	}

	/**
	 * Groups entities by agent URL for promotion. A parent entity goes under "" once for every
	 * child that names it.
	 */
	private static HashMap<String, List<ManageableEntity>> splitEntities(ManageableEntity entities[]) {

		HashMap<String, List<ManageableEntity>> agentEntityMap   = new HashMap<String, List<ManageableEntity>>();
		for (ManageableEntity entity : entities) {
			String agentUrl 	= entity.getAgent();
			putAgentInHash (agentEntityMap, entity, agentUrl);
			String[] slaveAgents    = entity.getSlaveAgents();		
			if (entity.getParentEntity() != null) {
				// Parents go under the "" key, not under any agent URL, so they are submitted in a
				// separate batch that runs first.
				putAgentInHash(agentEntityMap, entity.getParentEntity(), null);
			}
			if (slaveAgents != null && slaveAgents.length > 0) {
				for (String slaveUrl : slaveAgents) {
					// The same entity is listed again under each slave agent, so one entity can be
					// sent to several agents.
					putAgentInHash(agentEntityMap, entity, slaveUrl);
				}
			}
		}

		return agentEntityMap;
	}	

	/**
	 * Submits one promote job per distinct agent URL, in sorted key order. An empty or null map
	 * submits nothing.
	 */
	private static void submitPromoteJob(Connection conn,
			HashMap<String, List<ManageableEntity>> agentEntityMap,		
			boolean pushPlugin,
			int changeSequence)
					throws SQLException, InvalidEntityException, oracle.sysman.emSDK.core.target.UnsupportedOperationException
	{
		if (agentEntityMap != null  && agentEntityMap.keySet().size() > 0) {
			List<String> emdURls = new ArrayList<String>(agentEntityMap.keySet());
			// Sorting puts the "" key ahead of any non-empty URL, so parent entities are submitted
			// before the agents that depend on them.
			Collections.sort(emdURls); // sort it so that the "" empty key is guaranteed to be first.
			for (Iterator<String> keySetIter = emdURls.iterator(); keySetIter.hasNext(); ) {
				String emdUrl = keySetIter.next();
				ManageableEntity entityList[] = new ManageableEntity[0];
				// The "" key holds the parent entities and entities with no agent URL. It gets
				// destination 1; every real agent URL gets destination 3. The test compares
				// references, which matches here because the "" literal is interned.
				int destination = (emdUrl == "" ? 1 : 3);
				EntityUtil.logDiagMsg("Diagpatch...SeqNo: " +   changeSequence + " .. submitPromoteJob.. in loop " + emdUrl);
				submitPromoteJob(conn, agentEntityMap.get(emdUrl).toArray(entityList), emdUrl, pushPlugin, destination, changeSequence);				
			}
		}
	}

	/**
	 * Calls EM_TARGET.SUBMIT_PROMOTE_JOB for one batch and returns the job id from out parameter
	 * 6.
	 */
	private static String submitPromoteJob(Connection conn,
			ManageableEntity entities[], 			
			String emdUrl, 
			boolean pushPlugin,
			int destinationType,
			int changeSequence)
					throws SQLException, InvalidEntityException, oracle.sysman.emSDK.core.target.UnsupportedOperationException

	{
		OracleCallableStatement cstmt = null;
		String jobId = null;
		try
		{   
			EntityUtil.logDiagMsg("Diagpatch...SeqNo: " +   changeSequence + " .. submitPromoteJob.. single" + emdUrl);
			cstmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_TARGET.SUBMIT_PROMOTE_JOB(?, ?, ?, ?, ?,?); END;");
			cstmt.clearParameters();
			JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", EntityUtil.getTargetsARRAY(conn, entities));
			cstmt.setString(2, emdUrl);	
			cstmt.setInt(3, destinationType);
			cstmt.setInt(4, pushPlugin ? 1: 0);
			cstmt.setInt(5, changeSequence);
			cstmt.registerOutParameter(6, Types.BINARY);
			cstmt.execute();       
			jobId = cstmt.getString(6);
		}
		catch (SQLException se) 
		{
			EntityUtil.logDiagMsg("Diagpatch...SeqNo: " +   changeSequence + " .. submitPromoteJob.. single exception" + emdUrl, se);
			String agentName = EntityUtil.getAgentNameFromUrl(emdUrl);
			agentName = (agentName == null)? emdUrl : agentName;
			ManageableEntity me = new ManageableEntity("oracle_emd", agentName);
			// Database error codes 20206 and 20247 become InvalidEntityException, and 20450
			// becomes UnsupportedOperationException. Both are tagged with an oracle_emd entity
			// named after the agent, or after the URL when no agent name is found. Any other error
			// is rethrown unchanged.
			int i = se.getErrorCode();
			if(i == 20206 || i == 20247)
				throw new InvalidEntityException(se.getMessage(), me);
			if(i == 20450)
				throw new oracle.sysman.emSDK.core.target.UnsupportedOperationException(se.getMessage(), me);
			else			
				throw se;
		}
		finally {

			JDBCUtil.close(cstmt);
		}

		return jobId;
	}

	public static boolean promoteAllTargets(Connection conn, String emdUrl)
			throws SQLException, TMCommException, TMExchangeException, OperationException, Exception
			{
		return promoteTargets(conn, emdUrl, true);
			}

	/**
	 * Records a promote failure in the database and returns its abort flag from out parameter 5,
	 * where nonzero means abort. A database failure here is logged and returns 1 rather than
	 * propagating.
	 */
	public static int handlePromoteException(Connection conn, String emdUrl, ARRAY targetsToPromoteArr, ARRAY targetGuidsToPromoteArr, Exception e, int transientExceptionThrown)
	{
		String promoteSql         = "BEGIN EM_TARGET.set_promoted_fail(?,?,?,?,?,?,?); END; ";
		int abortjob               = 0;
		OracleCallableStatement stmt      = null;

		try
		{
			m_log.fine("handlePromoteException:" + emdUrl + " message=" + e.getMessage());
			stmt = (OracleCallableStatement)conn.prepareCall(promoteSql);
			stmt.setString(1, emdUrl);
			stmt.setARRAY(2, targetsToPromoteArr);
			stmt.setARRAY(3, targetGuidsToPromoteArr);
			stmt.setString(4, e.getMessage());
			stmt.registerOutParameter(5, Types.NUMERIC);
			stmt.setString(6, e.getClass().getSimpleName());
			stmt.setInt(7, transientExceptionThrown);

			stmt.execute();
			abortjob = stmt.getNUMBER(5).intValue();
			m_log.fine("got abort job of " + abortjob);
		}
		catch(SQLException se ) {
			// If recording the failure fails, the job is still reported as aborted.
			abortjob = 1;
			m_log.severe("Error in handling promote exception:" + se.getMessage() + " on " + e.getMessage(), se);

		}
		finally {
			JDBCUtil.close(stmt);
		}

		return abortjob;
	}


	/**
	 * Convenience form that builds the target array from entities, with no guids and with
	 * transientExceptionThrown set to 0.
	 */
	protected static int handlePromoteException(Connection conn, String emdUrl, ManageableEntity[] entities, Exception e)
			throws SQLException
			{
		STRUCT tArrArr[] = getTargetsARRAY(conn, entities);
		ArrayDescriptor aDescr = new ArrayDescriptor("MGMT_TARGET_ARRAY", conn);  
		oracle.sql.ARRAY arr = new ARRAY(aDescr, conn, tArrArr);
		ArrayDescriptor guidArray = ArrayDescriptor.createDescriptor("MGMT_TARGET_GUID_ARRAY", conn);
		// An empty guid array is bound, so the failure is identified by the target array alone.
		RAW guids[] = new RAW[0];
		oracle.sql.ARRAY emptyGuids = new ARRAY(guidArray, conn, guids);
		return handlePromoteException( conn, emdUrl, arr, emptyGuids, e, 0);
			}

	private static void setPropertiesInInst(TMTargetInstance inst, ArrayList<TMTargetInstanceProperty> propList, ArrayList<TMTargetInstanceProperty> cpropList)
	{
		// A null inst or propList does nothing, so rows whose guid is not in the map are dropped.
		if (inst != null && propList != null )
		{
			// Properties from cpropList are added only when no property with the same name is
			// already on the instance. Properties from propList are always added, even when their
			// names repeat.
			if(cpropList != null && cpropList.size() > 0)
			{		
				List<TMTargetInstanceProperty> properties = (List<TMTargetInstanceProperty>)inst.getProperties();
				for (TMTargetInstanceProperty cpropToAdd : cpropList)
				{
					boolean propExists = false;
					for (TMTargetInstanceProperty addedProp : properties)
					{
						if (addedProp.getName().equals(cpropToAdd.getName()))
						{
							propExists = true;
							break;
						}
					}
					if (!propExists)
						inst.addProperty(cpropToAdd);
				}				
			}
			for(TMTargetInstanceProperty propToAdd : propList)
				inst.addProperty(propToAdd);
		}
	}

	/**
	 * Reads rows of guid, name, value and flag, expected in guid order, and attaches the
	 * properties to the matching instance in tmHashMap.
	 */
	private static void setProperties(HashMap<String, TMTargetInstance> tmHashMap, ResultSet props)
			throws SQLException
			{
		String prevTargetGuid 	= "0";
		ArrayList<TMTargetInstanceProperty> propList		= new ArrayList<TMTargetInstanceProperty>();
		ArrayList<TMTargetInstanceProperty> cpropList		= new ArrayList<TMTargetInstanceProperty>();
		TMTargetInstanceProperty prop 	= null;
		TMTargetInstance inst 			= null;

		while (props.next()) {
			String targetGuid = (String) props.getString(1);

			// Compares references, not contents, so each row's guid string is usually a new object
			// and starts a new group. The flush then stores the previous group, and a later group
			// for the same instance adds its properties again.
			if (targetGuid != prevTargetGuid) {
				setPropertiesInInst(inst, propList, cpropList);
				inst 	   	= (TMTargetInstance)tmHashMap.get(targetGuid);
				propList    = new ArrayList<TMTargetInstanceProperty>();
				cpropList	= new ArrayList<TMTargetInstanceProperty>();
				prevTargetGuid	= targetGuid;
			}

			prop	 = new TMTargetInstanceProperty();
			prop.setName(props.getString(2));
			prop.setValue(props.getString(3));
			// Column 4 equal to 0 marks a plain property; any other value marks one that is added
			// only if its name is not already present.
			if (props.getInt(4) == 0)
				propList.add(prop);
			else
				cpropList.add(prop);
		}

		// need to do final store.
		setPropertiesInInst(inst, propList, cpropList);

			}

	private static void setAssocsInInst(TMTargetInstance inst, ArrayList<TMTargetAssociation> assocList)
	{
		if (inst != null && assocList != null )
			for(TMTargetAssociation assocsToAdd : assocList)
				inst.addTargetAssociation(assocsToAdd);		
	}

	private static void setAssociations(HashMap<String, TMTargetInstance> tmHashMap, ResultSet assocs)
			throws SQLException
			{
		String prevTargetGuid 	= "0";
		ArrayList<TMTargetAssociation> assocList		= new ArrayList<TMTargetAssociation>();
		TMTargetAssociation assoc 	= null;
		TMTargetInstance inst 			= null;

		while (assocs.next()) {
			String targetGuid = (String) assocs.getString(1);
			String assocName = assocs.getString(4);
			assocName = (assocName == null) ? "" : assocName;
			// Compares references, not contents. A new group usually starts on every row, and each
			// group's associations are added to the instance looked up for that row.
			if (targetGuid != prevTargetGuid) {
				setAssocsInInst(inst, assocList);
				inst 	   	= (TMTargetInstance)tmHashMap.get(targetGuid);
				assocList    = new ArrayList<TMTargetAssociation>();
				prevTargetGuid	= targetGuid;
			}

			// Columns 5 and 6 form the associated target's ID and columns 2 and 3 form the source
			// target's ID. A null association name becomes "".
			assoc	 = new TMTargetAssociation(assocName,
					TargetID.generateID(assocs.getString(5), assocs.getString(6)),
					TargetID.generateID(assocs.getString(2), assocs.getString(3)));
			assocList.add(assoc);
		}

		// need to do final store.
		setAssocsInInst(inst, assocList);

			}	

	private static void setMemInInst(TMTargetInstance inst, TMCompositeMembership mem)
	{
		// A membership with no member associations is not set.
		if (inst != null && mem != null && mem.getMemberAssociations().size() > 0)
			inst.setCompositeMembership(mem);	
	}

}
