package oracle.sysman.emdrep.target;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.EMCredentialServiceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginErrMsgID;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityOperationDetails;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.InvalidTypeException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * 
 * EntityUtil contains most operations for managing entities on both Repository
 * and Agent sides.
 * 
 */
public class EntityUtil
{

    private final static Logger m_log = Logger.getLogger(EntityUtil.class);

    /**
     * EntityStatus, used to store the entity status
     */
    private static class EntityStatus
    {

        ManageableEntity m_entity;

        private int m_manageStatus;

        private int m_promoteStatus;
        
        private String m_owner;
        
        public EntityStatus(ManageableEntity entity, int manageStatus, int promoteStatus, String owner)
        {
            m_entity = entity;
            m_manageStatus = manageStatus;
            m_promoteStatus = promoteStatus;
            m_owner = owner;
        }

        public ManageableEntity getEntity()
        {
            return m_entity;
        }

        public int getManageStatus()
        {
            return m_manageStatus;
        }

        public int getPromoteStatus()
        {
            return m_promoteStatus;
        }
        
        public String getOwner()
        {
            return m_owner;
        }
    }

    /**
     * The parent child type map. It is initialized lazily and kept for the
     * lifetime of the jvm.
     */
    private static HashMap<String, String> parentChildTypesMap = null;

    /**
     * Create entities, submit the promote jobs to their agents and add the
     * entities to their groups.
     * 
     * @param conn
     *            The SQL Connection object to the repository database.
     * @param entities
     *            The ManageableEntity
     * @param pushPlugin
     *            Passed on to the promote job submission.
     * @param changeSequence
     *            The change sequence of this operation.
     * 
     * @throws SQLException
     * @throws InvalidEntityException
     * @throws InvalidPropertyException
     * @throws InsufficientPrivilegesException
     * @throws DuplicateEntityException
     * @throws EntityException
     * @throws EMPluginDeploymentException
     */
    private void createEntities(Connection conn, ManageableEntity[] entities, boolean pushPlugin, int changeSequence) throws SQLException, 
                InvalidEntityException, InvalidPropertyException, 
                InsufficientPrivilegesException,
                DuplicateEntityException, EntityException,
                EMPluginDeploymentException, oracle.sysman.emSDK.core.target.UnsupportedOperationException
    {

        // Null or empty input does nothing and submits no jobs.
        if(entities == null || entities.length==0)
        {
            return;
        }
        
        EntityOperationDetails op = null;
        try{
     
            logDiagMsg("Diagpatch Createentities Step1........SeqNo: " + changeSequence);
            // Entities are created before the agent of the parent is copied to children, because
            // splitEntities groups them by agent afterwards.
            op = createNYMEntities(conn, entities, false, 2, changeSequence);

            // Set the agent of the parent on the child
            if(parentChildTypesMap == null)
            {
                initializeTargetTypesHash(conn);
            }
            setAgentsOfParentOnChild(conn, entities);
            
            HashMap<String, List<ManageableEntity>> agentEntityMap = splitEntities(entities);
                  
            EntityPluginUtil.pushPluginValidation(agentEntityMap, conn);
            
            logDiagMsg("Diagpatch Createentities Step2........SeqNo: " + op.getChangeSequence());
            submitPromoteJob(conn, agentEntityMap, pushPlugin, op.getChangeSequence());
            
            logDiagMsg("Diagpatch Createentities Step3........SeqNo: " + op.getChangeSequence());
            for(ManageableEntity me: entities)
	        {
            	ManageableEntity[] groups = new ManageableEntity[entities.length];
            	groups = me.getGroups();
            	if(groups!=null)
            	{
            		for(ManageableEntity group:groups)
		        	{
		        		// Only slot 0 is set; the array is sized by the group count, so later
		        		// slots stay null.
		        		ManageableEntity[] addToGroup = new ManageableEntity[groups.length]; 
		        		addToGroup[0]=me;
		        		modifyGroup(conn, group, addToGroup, null);
		        	}
            	}
	        }
            
		     if(op.getAddedEntities() != null && op.getAddedEntities().size() >0)
		     {
		    	ManageableEntity[] entitys = (ManageableEntity[])op.getAddedEntities().toArray(new ManageableEntity[0]);
		     }
        }
        catch(SQLException e)	 
        {
        	logDiagMsg("Diagpatch Createentities SQLException......", e);
        	throw e;
        }
        catch(InvalidEntityException e)
        {
        	logDiagMsg("Diagpatch Createentities InvalidEntityException......", e);
        	throw e;
        }
        catch(InvalidPropertyException e)
        {
        	logDiagMsg("Diagpatch Createentities InvalidPropertyException......", e);
        	throw e;
        }
        catch(InsufficientPrivilegesException e)
        {
        	logDiagMsg("Diagpatch Createentities InsufficientPrivilegesException......", e);
        	throw e;
        }
        catch(DuplicateEntityException e)
        {
        	logDiagMsg("Diagpatch Createentities DuplicateEntityException......", e);
        	throw e;
        }
        catch(EntityException e)
        {
        	logDiagMsg("Diagpatch Createentities EntityException......", e);
        	throw e;
        }
        catch(EMPluginDeploymentException e)
        {
        	logDiagMsg("Diagpatch Createentities EMPluginDeploymentException......", e);
        	throw e;
        }
    }

    /**
     * Create entities. Plug in deployment errors are ignored.
     * 
     * @param conn
     *            The SQL Connection object to the repository database.
     * @param entities
     *            The ManageableTarget array containing all the entities which
     *            needs to be created.
     * 
     * @throws SQLException
     * @throws InvalidEntityException
     * @throws InvalidPropertyException
     * @throws InsufficientPrivilegesException
     * @throws DuplicateEntityException
     * @throws EntityException
     */
    public void createEntities(Connection conn, ManageableEntity[] entities)
            throws SQLException, InvalidEntityException,
            InvalidPropertyException, InsufficientPrivilegesException,
            DuplicateEntityException, EntityException
    {
        try
        {
            // Plug-in deployment errors are swallowed here, so callers of this overload never see
            // them.
            createEntities(conn, entities, false);
        }
        catch (EMPluginDeploymentException e)
        {
            // ignored
        }
    }

    /**
     * Manage and promote entities in the specified EMD as specified in the
     * ManageableEntity[]. Please set agent url on each entity.
     * 
     * @param conn
     *            The Repository Database connection.
     * @param entities
     *            The entities to be promoted.
     * @param promoteToAgent
     *            true if the entities must be promoted to agent, false
     *            otherwise.
     * @param pushPlugins
     *            Passed on to the promote job submission.
     * @param changeSequence
     *            The change sequence of this operation.
     * 
     * @return EntityOperationDetails contains the information of an entity
     *         operation.
     * @throws SQLException
     * @throws InvalidEntityException
     * @throws InvalidPropertyException
     * @throws InsufficientPrivilegesException
     * @throws EntityException
     * @throws UnsupportedOperationException
     */
    public static EntityOperationDetails promoteEntities(Connection conn,ManageableEntity[] entities, boolean promoteToAgent, boolean pushPlugins, int changeSequence) throws SQLException,InvalidEntityException,InvalidPropertyException, InsufficientPrivilegesException, EntityException, oracle.sysman.emSDK.core.target.UnsupportedOperationException
    {
        EntityOperationDetails eod = new EntityOperationDetails();
        List<String> jobIds = new ArrayList<String>();
        List<EntityStatus> entitiesStatus = new ArrayList<EntityStatus>();
        // Empty input returns an empty result with no job IDs, unlike the three-argument overload,
        // which returns null.
        if(entities == null || entities.length == 0)
        {
            return eod;
        }
        logDiagMsg("Diagpatch promoteEntities Step1........SeqNo: " + changeSequence + " entities.length"+entities.length);
        logEntities (entities, changeSequence, "promote");
        lockEntities(conn, entities, entitiesStatus);
        Savepoint promoteEntitiesSavepoint = null;
        String emdUrl = null;
        HashMap<String, List<ManageableEntity>> emdMap = new HashMap<String, List<ManageableEntity>>();
        Iterator<String> itr = null;
        int curRec = 0;
        
        OracleCallableStatement promoteStmt = null;
        OracleCallableStatement parentChildStmt = null;
        OracleCallableStatement promoteAgentStmt = null;
        
        long startDate = System.currentTimeMillis();
        String currUser;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredentialServiceImpl cs = (EMCredentialServiceImpl) EMSecurityContext.getCredentialService();
        int fromJob = 0;
        // Without a security context the work runs as the repository owner, and privilege checks
        // still receive a null context.
        if (sc != null)
        {
            currUser = sc.getEMUser();
        }
        else
        {
            currUser = getRepositoryOwner(conn);
        }
        try{
            logDiagMsg("Diagpatch promoteEntities Step3........SeqNo: " + changeSequence);
            if(promoteToAgent)
            {
                // Add savepoint so that we can rollback to this point if the
                // promotion fails
                promoteEntitiesSavepoint = conn.setSavepoint();
                // Sort the entities before locking them.
                sortEntities(entities);
                lockEntities(conn, entities, entitiesStatus);
                checkPrivilege(sc, entitiesStatus, entities, currUser);
            }
            else
            {
                // fromJob is passed as parameter 13 of PROMOTE_TARGET to mark calls made without
                // promoting to the agent.
                fromJob =1;
                sortEntities(entities);
                lockEntities(conn, entities, entitiesStatus);
            }
            logDiagMsg("Diagpatch promoteEntities Step4........SeqNo: " + changeSequence);
            
            /**************************CREATE/LOCK the ENTITY above this line***********************************/
            setEmContext(conn, null);
            logDiagMsg("Diagpatch promoteEntities Step4.2........SeqNo: " + changeSequence);
            
            m_log.fine("PromoteEntities:" + entities.length + " Entities as "+currUser);
            checkTargetTypesOnAgents(conn, entities);                    
        }
        catch (Exception e) {
        	// Only the promote-to-agent path sets a savepoint, so only it can roll back; the other
        	// path leaves rollback to the caller.
        	if(promoteToAgent) {
        		rollbackToSavepoint(conn, promoteEntitiesSavepoint);
        	}
            throw e;
        }
        
        try {
            setClusterCredentials(entities);
            // Resolves target GUID, child count and parent GUID for every entity in one call; the
            // three out arrays are read by the same index i as entities, so they must stay aligned
            // with the sorted entities array.
            parentChildStmt = (OracleCallableStatement)conn.prepareCall("BEGIN EM_TARGET.get_parent_child_details(?,?,?,?); END;");
            STRUCT[] targetDetails = getTargetsARRAY(conn, entities);
            JDBCUtil.setArray(conn, parentChildStmt, 1, "MGMT_TARGET_ARRAY", targetDetails);
            parentChildStmt.registerOutParameter(2, Types.ARRAY, "MGMT_TARGET_GUID_ARRAY");
            parentChildStmt.registerOutParameter(3, Types.ARRAY, "MGMT_INTEGER_TABLE");
            parentChildStmt.registerOutParameter(4, Types.ARRAY, "MGMT_TARGET_GUID_ARRAY");
            parentChildStmt.execute();
            ARRAY tguidArray = parentChildStmt.getARRAY(2);
            String[] targetGuids = getTargetGuidArray(tguidArray);
            ARRAY childCntArray = parentChildStmt.getARRAY(3);
            BigDecimal[] childCnts =(BigDecimal[]) childCntArray.getArray();
            ARRAY pguidArray = parentChildStmt.getARRAY(4);
            String[] parentGuids = getTargetGuidArray(pguidArray);
            promoteStmt = 
                    (OracleCallableStatement) conn.prepareCall("BEGIN EM_TARGET.PROMOTE_TARGET(?,?,?,?,?,?,?,?,?,HEXTORAW(?),?,HEXTORAW(?),?); END;");    
            ArrayList<ManageableEntity> managedEntitiesAdded = new ArrayList<ManageableEntity>();
            ArrayList<ManageableEntity> entitiesPromoted = new ArrayList<ManageableEntity>();
                         
            for(int i=0; i<entities.length; i++) {
                EMCredentialUtil.moveCredPropsToCredMap(conn, entities[i]);
                
                if(m_log.isFineEnabled())
                {
                    m_log.fine("PromoteEntities:" + entities[i].getName() + ":" + entities[i].getType());
                }
                curRec = i;
                // An entity with no GUID from get_parent_child_details is skipped entirely: it
                // gets no promote call, no agent mapping and no credentials.
                if (targetGuids[i] != null)
                {
                    promoteStmt.clearParameters();
                    logDiagMsg("Diagpatch promoteEntities Step5........SeqNo: " + changeSequence + " name " + entities[i].getName()+"-"+entities[i].getType());
                    promoteStmt.setString(1, entities[i].getName());
                    promoteStmt.setString(2, entities[i].getType());
                    // get properties STRUCT array 
                    JDBCUtil.setArray(conn, promoteStmt, 3, "MGMT_TARGET_PROPERTY_LIST", getPropertiesARRAY(conn, entities[i]));
                    promoteStmt.setString(4, currUser);
                    promoteStmt.setString(5, entities[i].getAgent());
                    promoteStmt.registerOutParameter(6, Types.ARRAY, "MGMT_LONG_STRING_ARRAY");
                    promoteStmt.registerOutParameter(7, Types.NUMERIC);
                    promoteStmt.registerOutParameter(8, Types.NUMERIC);
                    promoteStmt.setInt(9, changeSequence);    
                    promoteStmt.setString(10, targetGuids[i]);    
                    promoteStmt.setInt(11, childCnts[i].intValue());
                    promoteStmt.setString(12, parentGuids[i]);
                    promoteStmt.setInt(13, fromJob);
                    
                    promoteStmt.execute();
                    ARRAY urls = (ARRAY)promoteStmt.getArray(6);
                    int currManageStatus = promoteStmt.getInt(7);
                    int currPromoteStatus = promoteStmt.getInt(8);
                    // A manage status of 4 means the procedure did nothing to track, so the entity
                    // is left out of every result list, agent map and credential write.
                    if (currManageStatus != 4) {
                    	// Statuses 2 and 6 still collect agent URLs and credentials but are not
                    	// reported as newly managed entities.
                    	if ((currManageStatus != 2) && (currManageStatus != 6)) {
                            managedEntitiesAdded.add(entities[i]);
						}
                    	if(currPromoteStatus == 1) {
                            entitiesPromoted.add(entities[i]);
                        }
                        if(urls != null) {
                            String[] emdUrls = (String[])urls.getArray();
                            if(emdUrls != null && emdUrls.length > 0) {
                                for(String s : emdUrls) {
                                    putAgentInHash(emdMap, entities[i], s);
                                }
                            }
                        }
                        
                        String [] slaveAgents = entities[i].getSlaveAgents();
                        if(slaveAgents !=null && slaveAgents.length>0){
                            // Slave agents reuse the prepared statement with only parameter 5
                            // changed; the property list is nulled first so properties are sent
                            // only with the primary agent's call.
                            JDBCUtil.setArray(conn, promoteStmt, 3, "MGMT_TARGET_PROPERTY_LIST", (Object[][]) null);
                            for (int j=0; j< slaveAgents.length; j++) {
                                if(slaveAgents[j] != null) {
                                    promoteStmt.setString(5, slaveAgents[j]);
                                    promoteStmt.execute();
                                    putAgentInHash(emdMap, entities[i], slaveAgents[j]);
                                }
                            }	        	   
                        }
                        
                        // A failure to store monitoring credentials is logged and does not stop
                        // promotion of this or later entities.
                        try {
                            Set<String> credSets = entities[i].getMonitoringCredentials().keySet();
                            for(String credSet : credSets) {
                                cs.setMonitoringCredentialToRepos(conn, false, entities[i].getName(), entities[i].getType(), credSet, (EMCredential)entities[i].getMonitoringCredentials().get(credSet));
                            }
                        } catch(EMCredentialException ex) {
                        	m_log.warning("Error setting Monitoring Credential for target " + entities[i].getName() + entities[i].getType(), ex);
                        	if(m_log.isFineEnabled()) {
                    		    m_log.fine(ex.getMessage(), ex);
                        	}
                        }
                    }
                }
            }         
            m_log.fine("PromoteEntities:DONE with promoteOMS");
            ManageableEntity[] addedEntities = new ManageableEntity[0];
            ManageableEntity[] promotedEntities = new ManageableEntity[0];
            addedEntities = managedEntitiesAdded.toArray(addedEntities);
            promotedEntities = entitiesPromoted.toArray(promotedEntities);

            logDiagMsg("Diagpatch promoteEntities Step6........SeqNo: " + changeSequence);
            postProcess(conn, currUser, 2, 2, addedEntities, promotedEntities);
            logDiagMsg("Diagpatch promoteEntities Step7........SeqNo: " + changeSequence);
            
            if (promoteToAgent) 
            {
            	logDiagMsg("Diagpatch promoteEntities Step8........SeqNo: " + changeSequence);
                if(emdMap != null && !emdMap.isEmpty()) 
                {
                    if (managedEntitiesAdded.size() > 0 ||entitiesPromoted.size() > 0)
                    {
                        try 
                        {
                        	// Plug-in validation runs only with a security context; in the
                        	// repository-owner path it is skipped.
                        	if(sc != null) {
                        		EntityPluginUtil.pushPluginValidation(emdMap, conn);
                        	}
                        } catch (EMPluginDeploymentException e) {
                        	// A plug-in deployment failure here is rethrown as
                        	// UnsupportedOperationException naming the first entity, whichever
                        	// entity caused it.
                        	throw new oracle.sysman.emSDK.core.target.UnsupportedOperationException(e.getMessage(), entities[0]);
                        }
                        // Restore the security context of the current user.
                        setEmContext(conn, currUser);
                    }
                    logDiagMsg("Diagpatch promoteEntities Step9........SeqNo: " + changeSequence);
                    List<String> emdURls = new ArrayList<String>(emdMap.keySet());
                    // Agent URLs are sorted so promote jobs are submitted in a fixed order across
                    // calls.
                    Collections.sort(emdURls);
                    itr = emdURls.iterator();
                    String jobId = null;
                    while(itr.hasNext()) {
                        emdUrl = itr.next();
                        logDiagMsg("Diagpatch promoteEntities Step9........SeqNo: " + changeSequence + "submitPromoteJob single"+emdUrl);
                	    // One promote job is submitted per agent URL, carrying every entity that
                	    // mapped to that agent, so an entity with slave agents appears in several
                	    // jobs.
                	    jobId = submitPromoteJob(conn, emdMap.get(emdUrl).toArray(new ManageableEntity[0]), emdUrl, pushPlugins, 2, changeSequence);
                        jobIds.add(jobId);
                    }
                }
            }
            eod.setJobIds(jobIds);
            m_log.fine("PromoteEntities:DONE with promotetoAgent");
            if(isPerfEnabled())
            {
                logPerformance(conn, "promoteEntities", entities[0].getName(), entities.length, 
                    startDate, System.currentTimeMillis());
            }
		} 
		catch(SQLException se) 
		{
        	logDiagMsg("Diagpatch promoteEntities in exception: " + changeSequence, se);
			if(promoteToAgent) {
			    rollbackToSavepoint(conn, promoteEntitiesSavepoint);
			}
            // Oracle error codes from the promote procedures are mapped to typed exceptions;
            // curRec names the entity being processed when the error was raised, for example the
            // third entity gives curRec 2.
            int i = se.getErrorCode();
            if ( i == 20504) 
            {
                throw new InvalidTypeException(se.getMessage(), entities[curRec]);
            }
            else if (( i == 20206) || ( i == 20247))
            {
                throw new InvalidEntityException(se.getMessage(), entities[curRec]);
            }
            else if (i == 20500) 
            {
                throw new DuplicateEntityException(se.getMessage(), entities[curRec]);
            }
            else 
            {
                throw se;
            }
		}
		catch (Exception e) {
        	logDiagMsg("Diagpatch promoteEntities in exception: " + changeSequence, e);
		    if(promoteToAgent) {
		        rollbackToSavepoint(conn, promoteEntitiesSavepoint);
		    }
		    throw e;
		}
		finally {
            // The user context is restored on every exit, since setEmContext(conn, null) was
            // applied earlier in this method.
            setEmContext(conn, currUser);
		    JDBCUtil.close(promoteStmt);
		    JDBCUtil.close(parentChildStmt);
		    JDBCUtil.close(promoteAgentStmt);
		}

   		return eod;
    }
    
    /**
     * Manage and promote entities in the specified EMD as specified in the
     * ManageableEntity[]. Please set agent url on each entity.
     * 
     * @param conn
     *            The Repository Database connection.
     * @param entities
     *            The entities to be promoted.
     * @param promoteToAgent
     *            true if the entities must be promoted to agent, false
     *            otherwise.
     * @param pushPlugins
     *            Passed on to the promote job submission.
     * 
     * @return EntityOperationDetails contains the information of an entity
     *         operation.
     * @throws SQLException
     * @throws InvalidEntityException
     * @throws InvalidPropertyException
     * @throws InsufficientPrivilegesException
     * @throws EntityException
     * @throws UnsupportedOperationException
     */
    public static EntityOperationDetails promoteEntities(Connection conn,ManageableEntity[] entities, boolean promoteToAgent, boolean pushPlugins)
    throws SQLException, InvalidEntityException,InvalidPropertyException, InsufficientPrivilegesException, EntityException, oracle.sysman.emSDK.core.target.UnsupportedOperationException
    {
    	// A fresh change sequence is taken from the repository for each call of this overload.
    	return promoteEntities(conn, entities, promoteToAgent, pushPlugins, EntityUtil.getChangeSeq(conn));
    }


    /**
     * Manage and promote entities in the specified EMD as specified in the
     * ManageableEntity[]. Please set agent url on each entity.
     * 
     * @param conn
     *            The Repository Database connection.
     * @param entities
     *            The entities to be promoted.
     * @param promoteToAgent
     *            true if the entities must be promoted to agent, false
     *            otherwise.
     * 
     * @return EntityOperationDetails contains the information of an entity
     *         operation, or null if there are no entities.
     * @throws SQLException
     * @throws InvalidEntityException
     * @throws InvalidPropertyException
     * @throws InsufficientPrivilegesException
     * @throws EntityException
     */
    public static EntityOperationDetails promoteEntities(Connection conn,
            ManageableEntity[] entities, boolean promoteToAgent)
            throws SQLException, InvalidEntityException,
            InvalidPropertyException, InsufficientPrivilegesException,
            EntityException
    {
        // Returns null rather than an empty result for null or empty input.
        if(entities == null || entities.length == 0)
        {
            return null;
        }
        
        return promoteEntities(conn, entities, promoteToAgent, false);
    }
    
    /**
     * Pushes the plug in for the given entities, running the work as SYSMAN.
     * 
     * @param conn
     *            The SQL Connection object
     * @param entities
     *            ManageableEntity array for which the Entity Plug In is to be
     *            deployed.
     * 
     * @throws SQLException
     * @throws EMPluginDeploymentException
     * @throws InsufficientPrivilegesException
     */
    public static void pushPlugin(Connection conn, ManageableEntity[] entities) 
                throws EMPluginDeploymentException, SQLException, InsufficientPrivilegesException
    {
    	pushPlugin(conn, null, entities);
    }
    

    /**
     * Pushes the plug in for the given entities, running the work as SYSMAN.
     * 
     * @param conn
     *            The SQL Connection object
     * @param emdUrl
     *            The agent url.
     * @param entities
     *            ManageableEntity array for which the Entity Plug In is to be
     *            deployed.
     * 
     * @throws SQLException
     * @throws EMPluginDeploymentException
     * @throws InsufficientPrivilegesException
     */
    public static void pushPlugin(Connection conn, String emdUrl, ManageableEntity[] entities) 
                throws EMPluginDeploymentException, SQLException, InsufficientPrivilegesException
    {
    	// Requires a security context; the logged user is recorded while the work runs as SYSMAN.
    	String loggedUser = EMSecurityContext.getSecurityContext().getEMUser();
        try
        {
        	m_log.fine("Entering pushPlugin...");
        	PushPluginWork push = new PushPluginWork(conn, emdUrl, entities, loggedUser, false);
        	EMSecurityContext.getSecurityContext().doWorkAsUser("SYSMAN", push);
        }
        catch (Exception e)
        {
        	m_log.fine("pushPlugin : " + e);
        	// Any failure, including privilege errors, is reported as a plug-in deployment error
        	// carrying the agent URL, which may be null.
        	throw new EMPluginDeploymentException(EMPluginErrMsgID.EMS1076, e, new Object[]{emdUrl, e.getMessage()});
        }
    }
    
    /**
     * Get properties informantion array
     * 
     * @param conn
     * @param entity
     * @return
     *          array of properties, or null if there is no
     *          property.
     * @throws SQLException
     */
	public static STRUCT[] getPropertiesARRAY(Connection conn, ManageableEntity entity) throws SQLException {
		return getPropertiesARRAY(conn, entity, false);
	}
    
    /**
     * Get properties informantion array
     * 
     * @param conn
     * @param entity
     * @param isSkipDynamicProp
     * 			if true, skip dynamic property
     * @return
     *          array of properties, or null if there is no
     *          property.
     * @throws SQLException
     */
	public static STRUCT[] getPropertiesARRAY(Connection conn, ManageableEntity entity, boolean isSkipDynamicProp) throws SQLException {
        // Properties with no type are sent as INSTANCE properties.
        String INSTANCE_PROPERTY_TYPE = "INSTANCE";
        TargetProperty [] properties = entity.getProperties();
        if (properties == null) {
            return null;
        }
        List<STRUCT> objs = new ArrayList<STRUCT>(); 
        String propType = null;
        for (int i=0; i<properties.length; i++) {
        	// Dynamic properties are dropped only when asked; a null property list or one where
        	// everything is skipped gives null, not an empty array.
        	if (isSkipDynamicProp && properties[i].isDynamic()) {
        		continue;
        	}

            if (m_log.isFineEnabled()) {
                m_log.fine("Adding Instance Property " + properties[i].getName());
            }
            propType = properties[i].getType();
            objs.add(JDBCUtil.getStruct(conn, 
                "MGMT_TARGET_PROPERTY", new Object [] {properties[i].getName(),
                                 (propType == null)?INSTANCE_PROPERTY_TYPE:propType,
                                 properties[i].getValue()}));
        }
        if (objs.size() > 0) {
    	    return objs.toArray(new STRUCT[objs.size()]);
        } else {
        	return null;
        }
    }
    
    /**
	 * Get properties of the target specified by ManageableEntity
	 * @param conn
	 * 			connection to connect repository
	 * @param entity
	 * 			ManageableEntity which contains name&type information
	 * @param mode
	 * 			a value indicate what kind of properites should be include
	 * 			in result set
	 * 			if mode == 1 
	 * 			just return static properties
	 * 			if mode == 2
	 * 			just return dynamic properties
	 * 			any other value
	 * 			return all properites
	 * @return TargetProperty array
	 * @throws SQLException
	 */
	public static TargetProperty[] getProperties(Connection conn, ManageableEntity entity, int mode) 
                throws SQLException, InvalidEntityException, EntityException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
        String value = null;
        int count=0;
        
        try {
            // Mode 1 returns rows with a display name (static), mode 2 rows without one (dynamic);
            // any other mode returns both, ordered by property name.
            if(mode == 1) {
                stmt = conn.prepareStatement(
                "SELECT mtp.property_name, mtp.property_value, mtp.property_type, mtp.property_display_name " +
                "  FROM em_entity_properties mtp " +
                " WHERE  mtp.target_type = ?" +
                "   AND  mtp.target_name = ?" +
                "   AND  mtp.property_display_name IS NOT NULL" +
                " ORDER BY mtp.property_name ");            	      
            } else if (mode == 2){
                stmt = conn.prepareStatement(
                "SELECT mtp.property_name, mtp.property_value, mtp.property_type, mtp.property_display_name " +
                "  FROM em_entity_properties mtp " +
                " WHERE  mtp.target_type = ?" +
                "   AND  mtp.target_name = ?" +
                "   AND  mtp.property_display_name IS NULL" +
                " ORDER BY mtp.property_name ");                                
            } else {
				stmt = conn.prepareStatement(	
				"SELECT mtp.property_name, mtp.property_value, mtp.property_type, mtp.property_display_name "
				+ "  FROM em_entity_properties mtp "
				+ " WHERE  mtp.target_type = ?"
				+ "   AND  mtp.target_name = ?"
				+ " ORDER BY mtp.property_name ");
            }
            stmt.setString(1, entity.getType());
            stmt.setString(2, entity.getName());

            rs = stmt.executeQuery();
            
            List<TargetProperty> propList = new ArrayList<TargetProperty>();
            
            while (rs.next()) {
           		TargetProperty property = new TargetProperty(rs.getString(1), rs.getString(2), rs.getString(3));
            	// A property counts as dynamic exactly when its display name is null, matching the
            	// mode filters above.
            	if(rs.getString(4) == null) {
            		property.setDynamic(true);
            	} else {
            		property.setDynamic(false);
            	}
                propList.add(property);                                  
            }
            // No matching rows gives an empty array, never null.
            TargetProperty[] properties = new TargetProperty[propList.size()];
            properties = propList.toArray(properties);
    
            return properties;
        } finally {
            JDBCUtil.close(stmt, rs);
        }        
	}  
    
	/**
	 * Builds one entity per type on the given agent; targetNames must be at least as long as
	 * targetTypes, and null types give null.
	 */
	public static ManageableEntity[] getEntitiesArray(String emdUrl, String[] targetTypes, String[] targetNames){
		if(targetTypes == null)
		{
			return null;
		}
		ManageableEntity[] entities = new ManageableEntity[targetTypes.length];
		for(int i = 0; i < targetTypes.length; i++)
		{
			entities[i] = new ManageableEntity(targetTypes[i], targetNames[i]);
			entities[i].setAgent(emdUrl);
		}
		return entities;
	}

}
