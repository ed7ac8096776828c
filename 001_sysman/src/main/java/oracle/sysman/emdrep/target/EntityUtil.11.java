package oracle.sysman.emdrep.target;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Static helpers that read and change target, group and association data in the repository and
 * push target removals and saves to agents; every method works on a caller-supplied connection
 * except deleteFromAgent(String, ManageableEntity[]).
 */
public class EntityUtil
{
    /** Logger to log trace messages */
	private static final Logger m_log = Logger.getLogger(EntityUtil.class);
    public static String SMP_EMD_NVPAIR_ARRAY = "SMP_EMD_NVPAIR_ARRAY";
	/**
	 * Takes in an entity and returns the standby agents which marshall metrics for that entity
	 * @param conn
	 * @param entity
	 * @throws InvalidEntityException
	 */
	public static ArrayList<ManageableEntity> getStandbyAgents(Connection conn, ManageableEntity entity) throws InvalidEntityException{
		OracleCallableStatement stmt=null;
        ResultSet rs=null;
        ArrayList<ManageableEntity> standbyAgents = new ArrayList<ManageableEntity>();
        try{
	      	   String getStandbyAgentsQuery="begin EM_MASTER_AGENT.GET_STANDBY_AGENTS(?,?,?); end; ";
	           stmt=(OracleCallableStatement)conn.prepareCall(getStandbyAgentsQuery);
	           stmt.clearParameters();
	           stmt.setString(1,entity.getName());
	           stmt.setString(2,entity.getType());
	           stmt.registerOutParameter(3,OracleTypes.CURSOR);
	           stmt.execute();
	           rs=(ResultSet)stmt.getCursor(3); 	           
	           String emd_url = null; 
	           ManageableEntity standbyAgentsDetails = null;
	           while(rs!=null && rs.next()){		
	        	   emd_url=rs.getString(rs.findColumn("emd_url"));
	        	   // Each returned entity copies the name and type of the input target and differs
	        	   // only in its agent URL.
	        	   standbyAgentsDetails = new ManageableEntity(entity.getType(), entity.getName());
	        	   standbyAgentsDetails.setAgent(emd_url);
	        	   standbyAgents.add(standbyAgentsDetails);
	           }	
        } // end try
        catch(SQLException sqle){
        	// Only error 20206 is mapped to InvalidEntityException; any other SQLException is
        	// dropped and the agents collected so far are returned, possibly an empty list.
        	if (sqle.getErrorCode() == 20206) {
                throw new InvalidEntityException(sqle.getMessage());
            }
        } finally{
           JDBCUtil.close(stmt,rs);            
        } // end finally
        return standbyAgents;
	}
	
	/**
	 * Returns the value of EMD_LOADER.IS_MULTI_AGENT_TARGET, or 0 if the call fails; failures are
	 * only logged at fine level.
	 */
	public static int isMultiAgentTarget(Connection conn, ManageableEntity entity){
		m_log.fine("EntityUtil.isMultiAgentTarget(): IN");
		OracleCallableStatement stmt=null;
		int isMultiAgentTarget=0;
		try{
			String isMultiAgentTargetSql="begin ?:= EMD_LOADER.IS_MULTI_AGENT_TARGET(?,?); end; ";
			stmt=(OracleCallableStatement)conn.prepareCall(isMultiAgentTargetSql);
			stmt.clearParameters();
			stmt.registerOutParameter(1, java.sql.Types.INTEGER);
			stmt.setString(2, entity.getName());
			stmt.setString(3, entity.getType());	
			stmt.execute();
			isMultiAgentTarget=stmt.getInt(1);
		} catch(Exception ex){
            m_log.fine(ex.getMessage(), ex);
		} finally {
		   JDBCUtil.close(stmt);
		}
		m_log.fine("EntityUtil.isMultiAgentTarget(): OUT");
		return isMultiAgentTarget;
	}
	
	/**
	 * Builds one STRUCT of the given database type per entity, with fields (name, type) in that
	 * order; a null input gives null, and an empty array gives an empty array.
	 */
	public static oracle.sql.STRUCT[] getNameTypeARRAY(final Connection conn,
           final ManageableEntity[] entities, final String type) throws SQLException {
        oracle.sql.STRUCT[] objs = null;
        if (entities != null) {
            objs = new oracle.sql.STRUCT[entities.length];
            for (int i = 0; i < entities.length; i++) {
               objs[i] = (oracle.sql.STRUCT)JDBCUtil.getStruct(conn,type,
                     new Object[] {entities[i].getName(), entities[i].getType()});
            }
        }
        return objs;
    }
	
	/**
	 * Builds one STRUCT per pair, with fields (name, value); a null input gives null.
	 */
	public static oracle.sql.STRUCT[] getNameValueArray(Connection conn, NVPair[] pairs, String typeName)
	    throws SQLException
	{
	    if(pairs == null)
	        return null;
	    oracle.sql.STRUCT aOracleObject[] = null;
	    if(pairs != null)
	    {
	        aOracleObject = new oracle.sql.STRUCT[pairs.length];
	        for(int i = 0; i < pairs.length; i++)
	            aOracleObject[i] = (oracle.sql.STRUCT)JDBCUtil.getStruct(conn, typeName, new Object[] {
	                pairs[i].getName(), pairs[i].getValue()
	            });

	    }
	    return aOracleObject;
	}
	
	public static oracle.sql.STRUCT[] getNameArrValArray(Connection conn, NameArrValPair[] pairs, String typeName)
	    throws SQLException
	{
	    if(pairs == null)
	        return null;
	    oracle.sql.STRUCT aOracleObject[] = null;
	    if(pairs != null)
	    {
	        aOracleObject = new oracle.sql.STRUCT[pairs.length];
	        for(int i = 0; i < pairs.length; i++)
	            aOracleObject[i] = (oracle.sql.STRUCT)JDBCUtil.getStruct(conn, typeName, new Object[] {
	                pairs[i].getName(), pairs[i].getValue()
	            });

	    }
	    return aOracleObject;
	}
	/**
	 * Turns each RAW element of the array into its hex string form; an empty or null element array
	 * gives null rather than an empty array.
	 */
	private static String[] getTargetGuidArray(ARRAY arr) throws SQLException {

		Object[] elements = (Object[])arr.getArray();
		if(elements == null || elements.length <= 0){
				return null;
		}
		String guid = null;
		oracle.sql.RAW rawguid;
		String includeGuids[] = new String[elements.length];


	for(int k=0;k<elements.length;k++){
		rawguid = new RAW((byte[])elements[k]);
		includeGuids[k] = rawguid.stringValue();
	}

	return includeGuids;

	}

	/**
	 * Adds and removes group members in one call; a null add or remove array is passed as a null
	 * collection.
	 */
	public static void modifyGroup(Connection conn, ManageableEntity group,
            ManageableEntity[] entitiesToAdd,
            ManageableEntity[] entitiesToRemove)
            throws SQLException, EntityException,
            InsufficientPrivilegesException, InvalidEntityException,
            oracle.sysman.emSDK.core.target.UnsupportedOperationException {
        if (m_log.isFineEnabled()) {
            m_log.fine("Modifying Group: " + group.getName() + ":" + group.getType());
        }
        OracleCallableStatement cstmt = null;
        try {
            cstmt = (OracleCallableStatement) conn
                  .prepareCall("BEGIN MGMT_GROUP.MODIFY_GROUP(?,?,?,?); END;");

            cstmt.setString(1, group.getName());
            cstmt.setString(2, group.getType());            
            JDBCUtil.setArray(conn, cstmt, 3 , SMP_EMD_NVPAIR_ARRAY, getNameTypeARRAY(conn,entitiesToAdd,"SMP_EMD_NVPAIR"));
            JDBCUtil.setArray(conn, cstmt, 4 , SMP_EMD_NVPAIR_ARRAY, getNameTypeARRAY(conn,entitiesToRemove,"SMP_EMD_NVPAIR"));
            cstmt.execute();
            if (m_log.isFineEnabled()) {
                m_log.fine("Modified Group: " + group.getName() + ":" + group.getType()
                      + " succcessfully .");
            }

        } catch (SQLException se) {
            // Repository error codes are mapped to typed exceptions: 20206 for an invalid entity,
            // 20221 for missing privileges, 20450 for an unsupported operation. Any other code is
            // rethrown unchanged.
            int i = se.getErrorCode();
            if (i == 20206) {
                throw new InvalidEntityException(se.getMessage(), group);
            } else if (i == 20221) {
                throw new InsufficientPrivilegesException(se.getMessage(), group);
            } else if (i == 20450) {
                throw new oracle.sysman.emSDK.core.target.UnsupportedOperationException(se.getMessage(), group);
            } else {
                throw se;
            }

        } finally {
            JDBCUtil.close(cstmt);
        }
    }

	/**
	 * Returns the first association type allowed between the two target types that extends
	 * baseAssocType; throws AssociationException when no row matches.
	 */
	public static String getAllowedAssocType(Connection conn, String srcTargetType, String destTargetType, String baseAssocType)
    throws SQLException, AssociationException {
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String assocType = null;
		String GET_ALLOWED_ASSOC_TYPE =
		"select ext.assoc_type from mgmt_assoc_type_allowed_pairs ap, mgmt_assoc_type_extends ext " +
		"where source_type=? and destination_type=? and ap.assoc_type = ext.assoc_type and ext.extended_assoc_type=?";
		try {
			try{
				
				stmt = conn.prepareCall(GET_ALLOWED_ASSOC_TYPE);
				stmt.clearParameters();		
		
				stmt.setString(1, srcTargetType);
				stmt.setString(2, destTargetType);
				stmt.setString(3, baseAssocType);
		
				rs = stmt.executeQuery();
		
				if ( rs != null && rs.next() ) {
					assocType = rs.getString(1);
				}
				
				if(assocType == null) {
					throw new AssociationException("There is no association between source target type:"+srcTargetType+" and destination target type:"+destTargetType);
				}
				    
			}
            catch (SQLException e)
            {
              throw e;
            }
		} finally {
			JDBCUtil.close(stmt);
			JDBCUtil.close(rs);
		}
		
		return assocType;		
	}
	
	/**
	 * Returns the monitored_by value for the type, or 0 when the type has no row or the query
	 * fails.
	 */
	public static int getMonitoredBy(Connection conn, String targetType){
		m_log.fine("EntityUtil.getMonitoredBy(): IN");
		OraclePreparedStatement stmt=null;
		ResultSet rs=null;
		int monitoredBy = 0;
		try{			
			stmt=(OraclePreparedStatement)conn.prepareStatement("SELECT monitored_by FROM em_target_types t WHERE target_type = ?");
			stmt.clearParameters();
			stmt.setString(1,targetType);
			rs=stmt.executeQuery();   
			if (rs.next()) {				
				monitoredBy=rs.getInt(1);
			}			
		} catch(Exception ex){
            m_log.fine(ex.getMessage(), ex);
		}  finally {
		   JDBCUtil.close(rs);	
		   JDBCUtil.close(stmt);	            
		}
		m_log.fine("EntityUtil.getMonitoredBy(): OUT");
		return monitoredBy;
	}
	
	/**
	 * True only when on_remote_host is 1; a missing row or a failed query gives false.
	 */
	public static boolean isOnRemoteHost(Connection conn, String targetGuid){
		m_log.fine("EntityUtil.isOnRemoteHost(): IN");
		m_log.fine("TargetGUID: " + targetGuid);
		OraclePreparedStatement stmt=null;
		ResultSet rs=null;
		int isOnRemoteHost = 0;
		try{			
			stmt=(OraclePreparedStatement)conn.prepareStatement("select on_remote_host from mgmt_targets WHERE target_guid = HEXTORAW(?)");
			stmt.clearParameters();
			stmt.setString(1,targetGuid);
			rs=stmt.executeQuery();   
			if (rs.next()) {
				isOnRemoteHost=rs.getInt(1);
			}			
		} catch(Exception ex){
            m_log.fine(ex.getMessage(), ex);
		} finally {
		   JDBCUtil.close(stmt,rs);	            
		}
		m_log.fine("EntityUtil.isOnRemoteHost(): OUT");
		return isOnRemoteHost == 1 ? true : false ;
	}
	
	public static boolean isRemoteHost(Connection conn, String targetType, String targetName){
		m_log.fine("EntityUtil.isRemoteHost(): IN");
		m_log.fine("TargetType: " + targetType);
		m_log.fine("TargetName: " + targetName);
		// Only "host" targets are looked up; any other type gives false without a query. A null
		// targetType throws NullPointerException here.
		if(!targetType.equals("host")) {
			m_log.fine("Target is not of host type.");
		    return false;
		}
		OraclePreparedStatement stmt=null;
		ResultSet rs=null;
		int isOnRemoteHost = 0;
		try{			
			stmt=(OraclePreparedStatement)conn.prepareStatement("select on_remote_host from mgmt_targets WHERE target_type = ? and target_name = ?");
			stmt.clearParameters();
			stmt.setString(1,targetType);
			stmt.setString(2,targetName);
			rs=stmt.executeQuery();   
			if (rs.next()) {
				isOnRemoteHost=rs.getInt(1);
			}			
		} catch(Exception ex){
            m_log.fine(ex.getMessage(), ex);
		} finally {
		   JDBCUtil.close(stmt,rs);	            
		}
		m_log.fine("EntityUtil.isRemoteHost(): OUT");
		return isOnRemoteHost == 1 ? true : false ;
	}	
	
	/**
	 * Returns 0 when the type has no row; unlike the other lookups, SQL errors propagate to the
	 * caller.
	 */
	public static int getTypeRelationship(Connection conn, String targetType) throws SQLException{
		m_log.fine("EntityUtil.getTypeRelationship(): IN");
		OraclePreparedStatement stmt=null;
		ResultSet rs=null;
		int typeRelationship = 0;		
		try{			
			stmt=(OraclePreparedStatement)conn.prepareStatement("SELECT type_relationship FROM em_target_types t WHERE target_type = ?");
			stmt.clearParameters();
			stmt.setString(1,targetType);
			rs=stmt.executeQuery();   
			if (rs.next()) {
				typeRelationship=rs.getInt(1);
			}
        } finally {
		   JDBCUtil.close(rs);
		   JDBCUtil.close(stmt);	            
		}
		m_log.fine("EntityUtil.getTypeRelationship(): OUT");
		return typeRelationship;
	}
    /**
     * Method to delete the target configuration and all the history stored in
     * repository for the given delete id. Errors are logged, not thrown.
     * @param conn - database connection
     * @param deleteId
     */
    protected static void deleteFromRepo(Connection conn, int deleteId)
    throws SQLException {
        //Start the deleting of targets from the repository
    	OracleCallableStatement stmt=null;
    	try{
    	  stmt = (OracleCallableStatement)
        conn.prepareCall("BEGIN EM_TARGET.delete_target_repo(?); END;");
        stmt.setInt(1, deleteId);
        stmt.execute();
    	}
    	catch (SQLException se){
    		m_log.severe("deleteFromRepo:"+se.getMessage(), se);
    		return;
    	}
    	finally{
    		JDBCUtil.close(stmt);
    	}
    }
    
	/**
	 * Records a delete failure for the agent and returns the repository's decision: 0 means the
	 * caller should rethrow the original exception, any other value means it should not.
	 */
	public static int handleDeleteException(Connection conn, int deleteId,
			String agentGuid, int isTransient, Exception e) {
		int abortjob = 0;
		OracleCallableStatement stmt = null;
		try {
			m_log.fine("handleDeleteException:" + deleteId + ":" + agentGuid
					+ " message=" + e.getMessage());
			stmt = (OracleCallableStatement) conn.prepareCall("begin "
					+ "em_target.record_delete_failure(?,HEXTORAW(?),?,?,?); END;");
			stmt.setInt(1, deleteId);
			stmt.setString(2, agentGuid);
			stmt.setInt(3, isTransient);
			stmt.setString(4, e.getMessage());
			stmt.registerOutParameter(5, Types.NUMERIC);
			stmt.execute();
			abortjob = stmt.getNUMBER(5).intValue();
			m_log.fine("got abort job of " + abortjob);
		} catch (SQLException se) {
			// If the failure cannot be recorded, 1 is returned so the caller swallows the original
			// exception instead of rethrowing it.
			abortjob = 1;
			m_log.severe("Error in handling delete exception:"
					+ se.getMessage() + " when handling " + e.getMessage(), se);
		} finally {
			JDBCUtil.close(stmt);
		}
		return abortjob;
	}
    
    /**
     * Method to save the targets from the repo to the agent
     * @param conn
     * @param targetsToSave
     * @param emdUrl
     * @param changeSequence
     * @param message
     * @param directCall
     * @throws SQLException
     * @throws TMCommException
     * @throws TMExchangeException
     * @throws Exception
     */
	protected static boolean saveToAgent(Connection conn, ARRAY targetsToSave,
    String emdUrl, int changeSequence, String message, boolean directCall)
    throws SQLException, TMCommException, TMExchangeException,
    Exception
{
       // A change sequence of 0 is passed to logChange as -1; the sequence that logChange returns
       // is the one used for the promotion.
       if (changeSequence == 0) changeSequence = -1;
       changeSequence = EntityUtil.logChange(conn, targetsToSave, 2, message, null, null, changeSequence);
       EntityUtil.logDiagMsg("Diagpatch saveToAgent Step1........changeSequence: " + changeSequence + " .. agentGuid.. " + emdUrl);
       return promoteTargets(conn, emdUrl, false, null, false, changeSequence, directCall);
}


	protected static void saveToAgent(Connection conn, ARRAY targetsToSave,
    String emdUrl, int changeSequence, String message)
    throws SQLException, TMCommException, TMExchangeException,
    Exception
	{
		saveToAgent(conn, targetsToSave, emdUrl, changeSequence, message, false);
	}
    

	protected static void saveToAgent(Connection conn, ARRAY targetsToSave,
            String emdUrl, int changeSequence)
            throws SQLException, TMCommException, TMExchangeException,
            Exception
{
    saveToAgent(conn, targetsToSave, emdUrl, changeSequence, "Promote Target from saveToAgent API");
}
    
   /**
    * Method to Delete the target from the agent
    * @param conn
    * @param deleteId
    * @param agentGuid
    * @throws SQLException
    * @throws TMCommException
    * @throws TMExchangeException
    * @throws Exception
    */
    protected static void deleteFromAgent(Connection conn, int deleteId,
        String agentGuid) throws SQLException, TMCommException,
        TMExchangeException, Exception
    {
    	EntityUtil.logDiagMsg("Diagpatch deleteFromAgent Step1........deleteId: "+deleteId+" .. agentGuid.. "+agentGuid);
    	OracleCallableStatement stmt=null;
    	OracleCallableStatement dstmt=null;
        ResultSet rs=null;
        // Starts at 1 so a successful run, which never calls handleDeleteException, does not reach
        // the rethrow; it becomes 0 only when the repository asks for the failure to be surfaced.
        int abortJob = 1;
        Exception storedExp = null;
    	try{
    	
    		stmt = (OracleCallableStatement)
        conn.prepareCall("begin em_target.get_targets_to_delete(?,HEXTORAW(?),?,?,?,?); END;");
        stmt.setInt(1, deleteId);
        stmt.setString(2, agentGuid);
        stmt.registerOutParameter(3, java.sql.Types.VARCHAR);
        stmt.registerOutParameter(4, Types.ARRAY,"MGMT_TARGET_ARRAY");
        stmt.registerOutParameter(5, Types.ARRAY,"MGMT_TARGET_GUID_ARRAY");
        stmt.registerOutParameter(6, Types.ARRAY,"MGMT_TARGET_GUID_ARRAY");        
        stmt.execute();
        String emdUrl = stmt.getString(3);
        ARRAY targetsToDelete =  stmt.getARRAY(4); 
        //if nothing to delete just return from here 
         if(targetsToDelete==null || targetsToDelete.length()==0)return;    
         //we will be getting guids to refresh
         ARRAY targetsToRefresh =  stmt.getARRAY(5);
         ARRAY emptyClusterGuids =  stmt.getARRAY(6);
         ManageableEntity[] entities = getEntitiesArray(targetsToDelete, emdUrl);
 			logEntities(entities, deleteId, "deleing targets");
         //Only contact the agent when the emd url is known
         if(emdUrl!=null && emdUrl.trim()!=null){
         //Start the deleting of targets 
         deleteFromAgent(emdUrl,entities, conn);
         //Save the targets that need a refresh to the agent
         if((targetsToRefresh!=null) && (targetsToRefresh.length() > 0))saveToAgent(conn, targetsToRefresh, emdUrl, deleteId, "saveToAgent API called through Delete Flow");
         }
        //let know the target are now removed from emd
        //by calling record delete from agent
        dstmt = (OracleCallableStatement)conn.prepareCall("begin em_target.record_delete_from_agent(?," +
                "HEXTORAW(?),?); END;");
        dstmt.setInt(1, deleteId);
        dstmt.setString(2, agentGuid);
        dstmt.setARRAY(3, emptyClusterGuids);
        dstmt.execute();
    	}
    	catch (TMCommException e) {
        	storedExp = e;
        	// Communication failures are recorded as transient (1); every other exception is
        	// recorded as non-transient (0).
        	abortJob = handleDeleteException(conn, deleteId, agentGuid, 1, e);
        } catch (Exception e) {
        	m_log.info("deleteFromAgent:"+e.getMessage(),new Object[]{e});
        	storedExp = e;
        	abortJob = handleDeleteException(conn, deleteId, agentGuid, 0, e);        	
        } finally {    		
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            JDBCUtil.close(dstmt);
        }
        // The commit runs on both the success and failure paths, so the failure recorded by
        // handleDeleteException is kept even when the exception is rethrown below.
        conn.commit();
        // rethrow only when the job is not aborted
        if(abortJob==0){
        	throw storedExp;
        }
        
    }
    /**
     * This method deletes the given targets from emd.
     * @param emdUrl -- the emd url of  the agent where targets to be deleted
     * @param entities -- the targets which needs to be deleted from EMD
     * @throws TMCommException 
     * @throws TMExchangeException
     * @throws Exception
     */
    public static void deleteFromAgent(String emdUrl, ManageableEntity[] entities)
    throws TMCommException, TMExchangeException, Exception {
    	Connection conn = null;
    	try {
    		// Opens its own private connection and always closes it, even when the agent call
    		// fails.
    		conn = ConnectionService.getInstance().getPrivateConnection();
			deleteFromAgent(emdUrl, entities, conn);
		}finally{JDBCUtil.close(conn);}
    }
    
    /**
     * This method deletes the given targets from emd.
     * @param emdUrl -- the emd url of  the agent where targets to be deleted
     * @param entities -- the targets which needs to be deleted from EMD
     * @param dbConn
     * @throws TMCommException 
     * @throws TMExchangeException
     * @throws Exception
     */
    public static void deleteFromAgent(String emdUrl, ManageableEntity[] entities, Connection dbConn)
    throws TMCommException, TMExchangeException, Exception {
    	// A null or empty array returns without creating an agent client.
    	if(entities == null || (entities.length == 0)) {return;}
    	TMClient tmClient = null;
        
        tmClient = TMClientFactory.getTMClient(emdUrl);
        ArrayList<TargetID> targets = new ArrayList<TargetID>();
        for(ManageableEntity entity:entities){ 
            targets.add(TargetID.generateID(entity.getType(), entity.getName()));
         }
          // The timeouts are set on the client before removeTargets so that the remote call runs
          // with them.
          tmClient.getClientTerminus().setConnectTimeout(getEMDConnectionTimeout());
          tmClient.getClientTerminus().setReadTimeout(getEMDReadTimeout());
          tmClient.removeTargets(targets);
    }
    
    
    /** 
     * Converts the array of me to list by opertaion of adding me to list.
     * @param arr
     * @return List
     */
    private static List<ManageableEntity> getMeAsList(ManageableEntity[] arr) {

		List<ManageableEntity> list = new ArrayList<ManageableEntity>();
		for(ManageableEntity me:arr) list.add(me);
		return list;

	}
    
    /** 
     * Returns the child targets of the given target.
     * 
     * @param conn The database connection to use.
     * @param targetGuid The GUID of the parent target.
     * @return The child targets.
     * @throws SQLException
     */
    public static String[][] getChildTargets(Connection conn, String targetGuid)
    throws SQLException {
        String sql = "CALL EM_TARGET.get_child_targets(?, ?)";
        ARRAY targetsArr = null;
        // Stays empty only if the call succeeds without reassigning it; on a SQL error the
        // exception propagates.
        String[][] childTargets = new String[0][0];
        Map<String, List<String>> targetMap = new HashMap<String, List<String>>();
        OracleCallableStatement stmt = null;

        try {
            stmt = (OracleCallableStatement)
                  conn.prepareCall(sql);
            stmt.setString(1, targetGuid);
			stmt.registerOutParameter(2, java.sql.Types.ARRAY, "MGMT_TARGET_ARRAY");
            stmt.execute();
            targetsArr = stmt.getARRAY(2);
            childTargets = TargetUtil.getTargetArray(targetsArr);
        }
        finally {
            JDBCUtil.close(stmt);
        }

        return childTargets;
    }

    
    /** 
     * Returns the plugin names of the child targets of the given target.
     * 
     * @param conn The database connection to use.
     * @param targetGuid The GUID of the parent target.
     * @return The plugin names of the child targets.
     * @throws SQLException
     */
    public static String[] getChildTargetPlugins(Connection conn, String targetGuid)
    throws SQLException {
        String sql = "CALL EM_TARGET.get_child_target_plugins(?, ?)";
        ARRAY targetsArr = null;
        String[] childTargetPlugins = new String[0];
        OracleCallableStatement stmt = null;

        try {
            stmt = (OracleCallableStatement)
                  conn.prepareCall(sql);
            stmt.setString(1, targetGuid);
			stmt.registerOutParameter(2, java.sql.Types.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");
            stmt.execute();
            targetsArr = stmt.getARRAY(2);
            // A null output array would throw NullPointerException here.
            childTargetPlugins = (String[])targetsArr.getArray();
        }
        finally {
            JDBCUtil.close(stmt);
        }

        return childTargetPlugins;
    }
    
    /**
     * Sorting happens in a copy. toArray writes back into the same array because the list has the
     * same length, so the caller's array ends up sorted; the reassignment itself has no effect
     * outside this method.
     */
    public static void sortEntities(ManageableEntity[] entities ) {
   	 ArrayList<ManageableEntity> entityList = new ArrayList<ManageableEntity>();    	 
   	   for (ManageableEntity me : entities) {
   		   entityList.add(me);
   	   }
   	   Collections.sort(entityList);
   	   entities = entityList.toArray(entities);
    }
    
    /**
     * Logs each entity and each of its slave agents only when fine logging is enabled.
     */
    public static void logEntities(ManageableEntity[] entities, int seqNo, String action) {   	   
   	   if(m_log.isFineEnabled()) {
   	   for (ManageableEntity me : entities) {
   		   m_log.fine("Diagpatch..."+"SeqNo: "+seqNo+" .. action.. "+action+"..."+me.getName()+" ... Type.. "+me.getType()+"Emd url"+me.getAgent());
   		   if(me.getSlaveAgents()!=null){
   			   for(String slave:me.getSlaveAgents()){
   				   m_log.fine("Diagpatch..."+"SeqNo: "+seqNo+" .. action.. "+action+"..."+me.getName()+" ... Type.. "+me.getType()+"Emd url"+slave);
   			   }
   		   }
   	   }
   	   }
    }
    
    public static void sortEntities(List<ManageableEntity> entities) {       	   
       	   Collections.sort(entities);       	
        }

}
