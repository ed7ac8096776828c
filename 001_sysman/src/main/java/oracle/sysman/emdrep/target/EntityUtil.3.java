package oracle.sysman.emdrep.target;

import java.net.URL;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityOperationDetails;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidTypeException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class EntityUtil
{
	private final static Logger m_log =
	    Logger.getLogger(EntityUtil.class);




	private static class EntityStatus {
		ManageableEntity m_entity;
		private int m_manageStatus;
		private int m_promoteStatus;
		private String m_owner;
		
		public EntityStatus(ManageableEntity entity
						 , int manageStatus
						 , int promoteStatus
						 , String owner)
		{
			m_entity = entity;
			
			m_manageStatus = manageStatus;
			m_promoteStatus = promoteStatus;
			m_owner = owner;
		}
		
		public ManageableEntity getEntity() {
			return m_entity;
		}
		
		public int getManageStatus() {
			return m_manageStatus;
		}
		
		public int getPromoteStatus() {
			return m_promoteStatus;
		}
		
		public String getOwner() {
			return m_owner;
		}
	}

	/**
	 * Returns the metadata version the agent at emdUrl supports for targetType. Returns null when
	 * nothing is found.
	 */
	public static String getSupportedVersion(Connection conn, String emdUrl, String targetType)
		throws SQLException, InvalidEntityException, EntityException
	{
		String metaVer = null;
		// The agent itself is described as an oracle_emd entity keyed by its URL.
		ManageableEntity me = new ManageableEntity("oracle_emd", emdUrl);
		Map<String,String> result = null;
		// Mode 2 is passed through to getSupportedMetaver unchanged.
		int mode = 2;
		me.setAgent(emdUrl);
		List<String> targetTypeList = new ArrayList<String>();
		targetTypeList.add(targetType);
		try
		{
			result = getSupportedMetaver(conn, me, targetTypeList, mode);
			if (result == null)
			{
				return null;
			}
		}
		catch (SQLException sqlEx)
		{
			// Error 20233 yields no version instead of an error
			int errorCode = sqlEx.getErrorCode();
			if (errorCode == 20233)
			{
				return null;
			}
			throw sqlEx;
		}
		// The result may hold no entry for the type, in which case null is returned.
		return result.get(targetType);
	}

	// Copies the monitoring credentials of a cluster member to its cluster
	// when both types use the same monitoring credential set
	public static void setClusterCredentials(ManageableEntity[] entities)
	{
		for (ManageableEntity entity : entities)
		{
			if (entity.getAssociations() != null)
			{
				for (AssocInstance assoc : entity.getAssociations())
				{
					if (assoc.getAssocType().equals("cluster_member"))
					{
						for (ManageableEntity parentEntity : entities)
						{
							// The cluster must be in the same input array, matched by type and
							// name; otherwise nothing is copied.
							if (parentEntity.getType().equals(assoc.getDestination().getType())
									&& parentEntity.getName().equals(assoc.getDestination().getName()))
							{
								try
								{
									EMCredTypeMetadataService credtypeMetadata = EMCredTypeMetadataService.getInstance();
									String monitoringCredSetChild = credtypeMetadata.getMonitoringCredWithTargetPropDef(entity.getType());
									String monitoringCredSetparent = credtypeMetadata.getMonitoringCredWithTargetPropDef(parentEntity.getType());
									// Copied only when both types use the same monitoring
									// credential set and the member has credentials. Credential
									// metadata errors are logged at FINE and skipped.
									if (monitoringCredSetChild.equals(monitoringCredSetparent)
											&& entity.getMonitoringCredentials() != null)
									{
										parentEntity.setMonitoringCredentials(entity.getMonitoringCredentials());
									}
								}
								catch (EMCredentialException e)
								{
									m_log.fine(e.getMessage());
								}
							}
						}
					}
				}
			}
		}
	}

	private static void setSqlTrace(Connection conn) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN mgmt_sqltrace.extended_sql_trace(?);" +
					"END;");
			cstmt.setString(1, "EntityUtil");
			cstmt.execute();
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Returns a new change sequence number from the repository.
	 */
	private static int getChangeSeq(Connection conn) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN   ? := EM_TARGET.generate_change_sequence;" +
					"END;");
			cstmt.registerOutParameter(1, Types.NUMERIC);
			cstmt.execute();
			return cstmt.getInt(1);
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Returns the name of the one oracle_emd target with this URL. Throws when there is none, when
	 * the name is empty, or when there is more than one.
	 */
	public static String getAgentNameFromEmdUrl(Connection conn, String emdURL)
		throws SQLException, InvalidEntityException
	{
		String agntName = null;
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		boolean isMoreResults = false;
		try
		{
			stmt = (OraclePreparedStatement) conn.prepareStatement(
					"SELECT target_name " +
					"  FROM mgmt_targets " +
					" WHERE emd_url = ? " +
					"   AND target_type = 'oracle_emd'");
			stmt.clearParameters();
			stmt.setString(1, emdURL);
			rs = stmt.executeQuery();
			if (rs != null && rs.next())
			{
				agntName = rs.getString(1);
				// A second row means the URL is ambiguous, which is an error too.
				isMoreResults = rs.next();
			}
			// Exactly one agent must match the URL
			if (agntName == null || agntName.length() == 0 || isMoreResults)
			{
				throw new InvalidEntityException("EntityUtil.getAgentNameFromEmdUrl: agent name not found, agent name = "
						+ agntName + " emd_url = " + emdURL + "; More than one agent name? = " + isMoreResults);
			}
			return agntName;
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
		}
	}

	/**
	 * Same lookup as getAgentNameFromEmdUrl, returning the target guid instead of the name.
	 */
	public static String getAgentGuidFromEmdUrl(Connection conn, String emdURL)
		throws SQLException, InvalidEntityException
	{
		String agntGuid = null;
		OraclePreparedStatement stmt = null;
		ResultSet rs = null;
		boolean isMoreResults = false;
		try
		{
			stmt = (OraclePreparedStatement) conn.prepareStatement(
					"SELECT target_guid " +
					"  FROM mgmt_targets " +
					" WHERE emd_url = ? " +
					"   AND target_type = 'oracle_emd'");
			stmt.clearParameters();
			stmt.setString(1, emdURL);
			rs = stmt.executeQuery();
			if (rs != null && rs.next())
			{
				agntGuid = rs.getString(1);
				isMoreResults = rs.next();
			}
			// Exactly one agent must match the URL
			if (agntGuid == null || agntGuid.length() == 0 || isMoreResults)
			{
				throw new InvalidEntityException("EntityUtil.getAgentNameFromEmdUrl: agent guid not found, emd_url = "
						+ emdURL + "; More than one agent name? = " + isMoreResults);
			}
			return agntGuid;
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
		}
	}

	private static boolean isAgentCompatible(Connection conn, String emdURL) throws SQLException
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN   ? := EM_TARGET.is_agent_compatible_for_proxy(?);" +
					"END;");
			cstmt.registerOutParameter(1, Types.NUMERIC);
			cstmt.setString(2, emdURL);
			cstmt.execute();
			// Only a result of exactly 1 counts as compatible.
			if (cstmt.getInt(1) != 1)
			{
				return false;
			}
			return true;
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
	}
		
	private static void lockEntities( Connection conn, ManageableEntity[] entities
									, List<EntityStatus> entitiesStatus) throws SQLException {
		
		OracleCallableStatement cstmt = null;
		ARRAY targetsLocked = null;

		try {
			cstmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN EM_TARGET.lock_entities(?,?);" +
					"END;");
			
			STRUCT targetsArray[] = getTargetsARRAY(conn, entities);
			JDBCUtil.setArray(conn, cstmt, 1, "MGMT_TARGET_ARRAY", targetsArray);

			cstmt.registerOutParameter(2,  oracle.jdbc.OracleTypes.ARRAY, 
					"EM_MANAGEABLE_ENTITY_OBJ_ARRAY");
			
			// The lock is held for the rest of the caller's transaction; commit or rollback
			// releases it.
			cstmt.execute();
		
			targetsLocked = cstmt.getARRAY(2);
			
			// Collect guid, manage status, promote status and owner
			// of the locked entities that were asked for
			if (targetsLocked != null) {
				Object[] elements = (Object[]) targetsLocked.getArray();
				STRUCT struct = null;
				RAW rawguid = null;
				
				// With a null status list the entities are still locked by the call, but nothing
				// is read back.
				if(entitiesStatus != null)
				{
					ArrayList<ManageableEntity> entityList = new ArrayList<ManageableEntity>(Arrays.asList(entities));
					// Each returned element is matched to a requested entity by type (field 2) and
					// name (field 1); locked rows for other entities are skipped.
					for (int i = 0; i < elements.length; i++) 
					{
						struct = (STRUCT) elements[i];
						Object[] fields = struct.getAttributes();
						ManageableEntity me = new ManageableEntity((String)fields[2], (String)fields[1]);
						
						if(entityList.contains(me))
						{
							// Field 0 holds the raw guid bytes; the guid is set only when its
							// string value is non-empty.
							rawguid = new RAW((byte[])fields[0]);
							
							if(rawguid!=null && !LangUtil.isEmpty(rawguid.stringValue()))
							{
								me.setEntityGuid(rawguid.stringValue());
							}
							/* get the manage status & add to entitiesStatus */
							entitiesStatus.add(new EntityStatus(me, ((java.math.BigDecimal)fields[22]).intValue(), ((java.math.BigDecimal)fields[14]).intValue(),(String)fields[13]));
						}
					}
				}
			}
		}
		finally {
			// Clean Up
			JDBCUtil.close(cstmt);
		}
	}
	/**
	 * Locks the em_target_types_lock rows of the given types until the transaction ends.
	 */
	private static void lockParentEntityTypes( Connection conn, List<String> entityTypes)
		throws SQLException 
	{
		OraclePreparedStatement pstmt = null;
		ResultSet rs = null;
		List<String> entityParents = new ArrayList<String>();
		ARRAY targetTypes = null;
		
		try
		{
            // Create an array of parent types
			ArrayDescriptor tTypeArray = ArrayDescriptor.createDescriptor(
							"MGMT_SHORT_STRING_TABLE", conn);
			// Duplicate parent types are passed as they are; the IN subquery locks each matching
			// row once.
			targetTypes = new ARRAY(tTypeArray, conn, entityTypes.toArray());
	
			pstmt = (OraclePreparedStatement) conn.prepareStatement(
				" SELECT target_type " +
				"   FROM em_target_types_lock lck " + 
				" WHERE target_type IN " +
				"      (SELECT /*+CARDINALITY(a 50)*/ " +
				" column_value " + 
				"        FROM table(cast(? as mgmt_short_string_array)) " +
				"     ) " +
				"  ORDER BY target_type " +
				"    FOR UPDATE");
			
			pstmt.setARRAY(1, targetTypes);
			// The FOR UPDATE row locks are the whole point of this query; the rows are never read.
			// Ordering by target_type keeps the lock order fixed across sessions, which lowers the
			// chance of deadlock between concurrent callers.
			rs = pstmt.executeQuery();

		}
		finally {
			JDBCUtil.close(pstmt, rs);		
		}		
	}
	
	public static void lockEntities( Connection conn, ManageableEntity[] entities)
		throws SQLException {
			lockEntities(conn, entities, null);
	}

	// Post Functionality to be executed by the Repository
	private static void postProcess( Connection conn
								   , String targetOwner
								   , int phase
								   , int manageStatus
								   , ManageableEntity[] entitiesAdded
								   , ManageableEntity[] entitiesPromoted) throws SQLException {
		
		OracleCallableStatement cstmt = null;
		try {
			
			cstmt = (OracleCallableStatement) conn.prepareCall(
					"BEGIN " +
					"EM_TARGET.POST_PROCESS(?,?,?,?,?); " +
					"END;");

	    	cstmt.setString(1, targetOwner);
			cstmt.setInt(2, phase);
			cstmt.setInt(3, manageStatus);
						              
            JDBCUtil.setArray(conn, cstmt, 4, "MGMT_TARGET_ARRAY", 
            		getTargetsARRAY(conn, entitiesAdded));
          	
			JDBCUtil.setArray(conn, cstmt, 5, "MGMT_TARGET_ARRAY", 
            		getTargetsARRAY(conn, entitiesPromoted));

			cstmt.execute();
		}
		finally {
			// Clean Up
			JDBCUtil.close(cstmt);
		}
	}
	
	/**
	 * Failures are logged at SEVERE and swallowed, so the work that follows runs without the user
	 * context set.
	 */
	private static void setEmContext(Connection conn, String currUser) 
	{
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(
							"BEGIN em_target.set_user_context(?);" +
							"END;");
	
				cstmt.setString(1, currUser);
	
			cstmt.execute();
		} catch(SQLException se)
		{
			// Logged only, not rethrown
			m_log.severe("Error setting Context" + currUser, se);
		}finally
		{
			// Clean Up
			JDBCUtil.close(cstmt);
		}
		
	}
	
	/**
	 * Returns null when the call fails.
	 */
	private static String getRepositoryOwner( Connection conn)
	{
       String repositoryOwner = null;
		OracleCallableStatement cstmt = null;
		try
		{
			cstmt = (OracleCallableStatement) conn.prepareCall(
								  "BEGIN ? := mgmt_user.get_repository_owner;" 
								  + "END;");
			cstmt.registerOutParameter(1, Types.VARCHAR);
			cstmt.execute();
			
			repositoryOwner = cstmt.getString(1);
		}
		catch (SQLException e)
		{
			// no owner is returned on failure
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
		return repositoryOwner;

	}

	/**
	 * Returns null for a malformed URL instead of throwing.
	 */
	public static String getHostFromAgentUrl (String agentUrl)
	{
		try
		{
		  URL u = new URL (agentUrl);
		  return u.getHost();    	           
		}
		catch (Exception e)
		{
			m_log.fine("Got Invalid Agent Url:" +agentUrl);
			return null;
		}
	}


    public static String getAgentNameFromUrl (String agentUrl)
    {
		try
		{
			URL u = new URL (agentUrl);
			// When the URL has no port, getPort() is -1, so "host:-1" is returned.
			return u.getHost()+":"+u.getPort();
		}
		catch (Exception e)
		{
			m_log.fine("Got Invalid Agent Url:" +agentUrl);
			return null;
		}
    }

	/**
	 * Throws InvalidTypeException for the first agent found to host a type its deployed plugins do
	 * not support. The entities array must not be empty, because entities[0] is read at once.
	 */
	private static void checkTargetTypesOnAgents(Connection conn,
			ManageableEntity entities[]) throws SQLException,
			InvalidTypeException {
		HashMap<String, HashSet<String>> agentTypesMap = new HashMap<String, HashSet<String>>();
		String emdUrl = null;
		String tType = null;
		HashSet<String> typesForAgentList = null;
		String currentEmdUrl = null;
		ResultSet rs = null;
		OraclePreparedStatement pstmt = null;
		// Fallback entity for the exception when no entity matches the reported type.
		ManageableEntity entity = entities[0];

		ArrayDescriptor mediumStringArray = ArrayDescriptor
				.createDescriptor("MGMT_MEDIUM_STRING_ARRAY", conn);

        try{
		// Returns at most one row (ROWNUM = 1): a requested type whose plugin, as deployed on the
		// agent, has a version outside the type's min/max plugin range. The check compares the
		// numbers given by plugin_ver_to_number. Rows with a null deployed version are left out.
		String sql = " SELECT /*+ Cardinality(typs 10)*/ typ.target_type "
				+ "   FROM em_targets agt,em_target_types typ, "
				+ "        gc_current_deployed_plugin gcdp,TABLE(CAST(? AS MGMT_MEDIUM_STRING_ARRAY)) typs "
				+ "  WHERE agt.target_type =  ? " + "    AND agt.emd_url     =  ? "
				+ "    AND typ.target_type = typs.column_value "
		+ "   AND gcdp.destination_name = agt.target_name " 
		+ "    AND gcdp.destination_type = 'Agent' "
				+ "    AND gcdp.content_type = 'Plugin' "
				+ "    AND gcdp.plugin_id = typ.plugin_id "
				+ "    AND gcdp.version is NOT NULL "
				+ "    AND em_target.plugin_ver_to_number(gcdp.version) NOT BETWEEN "
				+ "        em_target.plugin_ver_to_number(typ.min_plugin_version) AND "
				+ "        em_target.plugin_ver_to_number(typ.max_plugin_version) "
				+ "    AND ROWNUM = 1 ";

	    
		pstmt = (OraclePreparedStatement) conn.prepareStatement(sql);

		    // Group the target types by agent
			for (int i = 0; i < entities.length; i++) {

				emdUrl = entities[i].getAgent();
				tType = entities[i].getType();

				// Entities without an agent URL are not checked.
				if (emdUrl != null) {
					if (!agentTypesMap.containsKey(emdUrl)) {

						// A set per agent, so each type is sent only once per agent.
						typesForAgentList = new HashSet<String>();
						typesForAgentList.add(tType);
						agentTypesMap.put(emdUrl, typesForAgentList);

					} else {
						typesForAgentList = agentTypesMap.get(emdUrl);
						typesForAgentList.add(tType);

					}

				}

			}
			if (agentTypesMap != null) {
				for (Iterator<String> it1 = agentTypesMap.keySet().iterator(); 
				     it1.hasNext(); ) {
					currentEmdUrl = it1.next();
					pstmt.clearParameters();
					ARRAY tTypes = new ARRAY(mediumStringArray, conn,
							agentTypesMap.get(currentEmdUrl).toArray(new String[0]));
					pstmt.setArray(1, tTypes);
					pstmt.setString(2, "oracle_emd");
					pstmt.setString(3, currentEmdUrl);
					rs = pstmt.executeQuery();

					// A row means a type whose plugin version on the agent is out of range
					if (rs != null && rs.next()) {

						
						// The first entity with the reported type on this agent is named in the
						// exception. If none matches, the first entity of the input is used.
						for (int i = 0; i < entities.length; i++) {
							if (entities[i].getType().equals(rs.getString(1))
									&& (currentEmdUrl
											.equals(entities[i].getAgent()))) {
								throw new InvalidTypeException(
										"Plugin versions on agent "
												+ currentEmdUrl
												+ "  does not support target type "
												+ rs.getString(1),
										entities[i]);

							}
						}
						throw new InvalidTypeException(
								"Plugin versions on agent "
										+ currentEmdUrl
										+ "  does not support target type "
										+ rs.getString(1), entity);

					}
					
                    // Each agent's result set is closed before the next query reuses the
                    // statement.
                    JDBCUtil.close(rs);
				}

			}
        } catch(SQLException se)
        {
        	throw se;
        }finally
        {
        	JDBCUtil.close(pstmt,rs);
        }

	}

	private void validateEntities(ManageableEntity []entities) throws InvalidEntityException
	{
		for (ManageableEntity entity : entities)
		{
			// Names of up to 256 characters pass; a null name is not checked.
			if (entity.getName() != null && entity.getName().length() > 256)
			{
				throw new InvalidEntityException("(Target Name = " + entity.getName() + "). " 
										+ "Target name cannot be more than "
										+ 256
										+ " characters. )", entity);
			}
		}
		
	}

	/**
	 * Collects the associations of the entities and of their parent entities.
	 * 
	 * @param entities
	 * @return
	 */
	private AssocInstance[] getAssocInstances(ManageableEntity []entities)
	{
		ArrayList<AssocInstance> assocs = new ArrayList<AssocInstance>();
		for (int i = 0; i < entities.length; i++)
		{
			if (m_log.isFineEnabled())
				m_log.fine("adding associations for " + entities[i].getName());
			
			if (entities[i].getAssociations() != null)
			{
				for (AssocInstance a: entities[i].getAssociations())
				{
					assocs.add(a);
				}
			}
			
			if (entities[i].getParentEntity() != null && 
					entities[i].getParentEntity().getAssociations() != null)
			{
				for (AssocInstance a: entities[i].getParentEntity().getAssociations())
				{
					assocs.add(a);
				}
			}

		}
		
		AssocInstance[] assocArray = assocs.toArray(new AssocInstance[0]);
		return assocArray;
	}
	
	/**
	 * Renames, in place, every association end whose name and type match.
	 */
	private void changeAssocNames(AssocInstance[] assocInstances, String oldName, String newName, String entityType)
	{
		for (AssocInstance assocInstance : assocInstances)
		{
			if (assocInstance.getSource() != null &&
					oldName.equals(assocInstance.getSource().getName()) && 
					entityType.equals(assocInstance.getSource().getType()))
				assocInstance.getSource().setName(newName);
			
			if (assocInstance.getDestination() != null &&
					oldName.equals(assocInstance.getDestination().getName())
					&& entityType.equals(assocInstance.getDestination().getType()))
				assocInstance.getDestination().setName(newName);
		}

	}

	private void lockParentEntityTypes(Connection conn,
			ManageableEntity[] entities) throws SQLException, EntityException
	{
		   List<String> parentTargetTypes = new ArrayList<String>();		

         for (int i=0; i< entities.length; i++)
		   {
			   		if(entities[i].getParentEntity() != null)
			   		{
			   			parentTargetTypes.add(entities[i].getParentEntity().getType());
			   		
					}
		   }		
         
         // The lock query runs only when at least one entity has a parent entity.
         if(parentTargetTypes.size() > 0)
         {
        	 lockParentEntityTypes(conn, parentTargetTypes);
         }
		
	}
    /**
     * Sends the parent entities of the given entities to the repository to be resolved or created.
     * Returns the change sequence as updated by that call.
     */
    private int resolveCreateParentEntities( 
						         Connection conn, 	 
								 ManageableEntity[] entities,
								 int manageStatus,
								 int changeSeq,
								 String targetOwner
							) 
			throws SQLException, EntityException
	{
			   int changeSequence = changeSeq;
			   List<ManageableEntity> parentEnts = new ArrayList<ManageableEntity>();
			   List<ManageableEntity> resolvedParents = null;

		   for (int i=0; i< entities.length; i++)
		   {
			   		if(entities[i].getParentEntity() != null)
			   		{
			   			// Every parent entity must carry an identifier before resolution; the
			   			// first parent without one fails the whole call.
			   			if(entities[i].getParentEntity().getIdentifier() == null)
			   			{
			   				throw new InvalidEntityException("Identifier not set in parent entity "+
			   						entities[i].getParentEntity().getName(), entities[i]);
			   				
			   			}
			   		    parentEnts.add(entities[i].getParentEntity());
					}
		   }
		    // With no parent entities nothing is called and the change sequence comes back
		    // unchanged.
		    if(parentEnts.size() > 0)
		    {
			
		        ARRAY targetArray = null;
		        String currUser = null;
		        m_log.fine("IN EntityUtil.resolveCreateParentEntities()");

		        EMSecurityContext.getSecurityContext();
		        
		        OracleCallableStatement cstmt = null;
		        try
		        {
		              cstmt = (OracleCallableStatement) conn.prepareCall(
		                          "BEGIN EM_TARGET.resolve_create_parent_entities(?, ?, ?); "	
		                          + "END;");
		              
		              // Retrieve the targetdetails array of the parent entities
		              STRUCT[] targetDetails = getTargetsDetailARRAY(
		                                conn, 
		        						parentEnts.toArray(new ManageableEntity[parentEnts.size()]),
		                                true, 
		                                2,
		                                targetOwner
		                          );
		              
		              JDBCUtil.setArray(conn, cstmt, 1, "EM_MANAGEABLE_ENTITY_OBJ_ARRAY", targetDetails);  	               
		              
		              cstmt.registerOutParameter(2, Types.NUMERIC);
		              // Parameter 2 is in/out: it sends the current change sequence and receives
		              // the value the repository returns, and that value is what this method
		              // returns.
		              cstmt.setInt(2, changeSequence); 
		              
		              // Resolved parent entities are returned here
		              cstmt.registerOutParameter(3,  oracle.jdbc.OracleTypes.ARRAY, 
		                            "EM_MANAGEABLE_ENTITY_OBJ_ARRAY");
		              
		              cstmt.execute();
		              targetArray= cstmt.getARRAY(3);
		              changeSequence = cstmt.getInt(2);
		               
		              if (targetArray != null) {
		                    
		                    // The resolved entities are read together with their manage status.
		                    resolvedParents = getEntitiesListWithMngStatus(targetArray);
		                    
		                    ArrayList<ManageableEntity> entityList = new ArrayList<ManageableEntity>(Arrays.asList(entities));
		                    
		                    // Resolved parents are matched back against the requested parents, so
		                    // the entities here can take their repository state.
		                    replaceMatchedEntities(parentEnts, resolvedParents, entityList);

		              } 
		        }

		        catch (SQLException se) {
		              
		              int errorCode = se.getErrorCode();
		              
		              throw se;
		              
		        }
		        finally {
		              // Clean Up
		              JDBCUtil.close(cstmt);
		        }
		    }
		    return changeSequence;
	}
	
	public EntityOperationDetails createNYMEntities( Connection conn, 
			ManageableEntity[] entities,
			boolean autoRename,
			int manageStatus) 
		throws SQLException, EntityException {
		    // Change sequence 0 is passed to the overload that takes a sequence.
		    return createNYMEntities(conn, entities, autoRename, manageStatus, 0);
	}


	/*
	 * Logs the message, with the exception stack, when FINE logging is enabled.
	 */
	private static void logDiagMsg(String msg, Exception e) {
		if (m_log.isFineEnabled()) {
			m_log.fine(msg, e);
		}
	}
	private static void logDiagMsg(String msg) {
		if (m_log.isFineEnabled()) {
			m_log.fine(msg);
		}
	}

	
	/**
	 * Creates new entities in the repository.
	 * 
	 * @param conn
	 *            Database Connection
	 * @param entities
	 *            New entities
	 * 
	 * @return details of the operation
	 * 
	 */
	public EntityOperationDetails createNYMEntities( 
	 		Connection conn, 
			ManageableEntity[] entities,
			boolean autoRename,
			int manageStatus,
			int changeSeq) 
		throws SQLException, EntityException {
		    // The extra false argument selects the default behavior of the full overload.
		    return createNYMEntities(conn, entities, autoRename, manageStatus, changeSeq, false);
	}
}
