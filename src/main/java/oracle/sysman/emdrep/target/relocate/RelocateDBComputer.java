/*
 * Works out which targets must move together when a database target is relocated from srcAgent to
 * destAgent. It also decides whether a multi-agent RAC database may be removed from the source
 * agent. computeAssociatedTargets asks checkIfRacInstance, which calls getRacTargetInfo to run the
 * EM_TARGET_RELOCATE.get_inst_racinfo procedure and wraps its outputs in a RacTargetInfo; when a
 * RAC database applies, its rac_database target joins the list. The prevRacTgt field keeps state
 * between calls on the same object. deleteMultiAgentTargetFromSrcAgent compares the related
 * targets reported by the repository with the list being moved.
 */
package oracle.sysman.emdrep.target.relocate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocTargetComputer;
import oracle.sysman.emSDK.core.target.AssocTargetComputerException;
import oracle.sysman.emSDK.core.target.TargetErrMsgID;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class RelocateDBComputer implements AssocTargetComputer
{
	private static final String DATABASE_TTYPE = "oracle_database";
	private static final String RACDB_TTYPE = "rac_database";
	/**
	 * Set by the first call that finds a RAC database; any later call on this object that also
	 * finds one throws EMS5001 instead of adding a second rac_database target.
	 */
	private RacTargetInfo prevRacTgt= null;
    private final Category s_log = Category.getInstance("em."+getClass().getName());


	/**
	 * Returns the target itself first, followed by its rac_database target when one applies, for
	 * example [inst1, racdb] or just [inst1]. The connection comes from the execution context and
	 * the finally block closes it on the early return and on thrown exceptions too.
	 */
	public ArrayList<TMTargetInstance> computeAssociatedTargets(
		TMTargetInstance targetToBeMoved, String srcAgent,
		String destAgent) throws AssocTargetComputerException
	{
        ArrayList<TMTargetInstance> associatedTargetList = new ArrayList<TMTargetInstance>();
        Connection conn = null;
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();

            s_log.debug("RelocateDBComputer: In RelocateDB Computer computeAssociatedTargets()");

            // A null result covers three cases: the target is not a RAC instance, the destination
            // agent is in no cluster, or the lookup failed with a SQLException that was only
            // logged.
            RacTargetInfo racTgt = checkIfRacInstance(targetToBeMoved,srcAgent,destAgent,conn);
                   
            associatedTargetList.add(targetToBeMoved);
            if(racTgt == null)
            {
                s_log.debug("RAC Target is NULL");
                return associatedTargetList;
            }
            // Reaching here means racTgt is non-null, so prevRacTgt alone decides between
            // rejecting the call and recording this result.
            if (racTgt != null && prevRacTgt != null)
            {
               s_log.error("Attempting to relocate mutliple cluster instances to\""+destAgent);
               throw new AssocTargetComputerException(TargetErrMsgID.EMS5001,new Object[] { targetToBeMoved.getName(),targetToBeMoved.getType(),srcAgent,destAgent});
            }
            else if (racTgt != null)
            {
                s_log.debug("RAC Target is not NULL");
                prevRacTgt  = racTgt;
                TMTargetInstance racDBTgt = racTgt.getRacTMInstance();
                associatedTargetList.add(racDBTgt);
            
                if(s_log.isDebugEnabled())
                {
                	s_log.debug(racDBTgt.getName()+","+racDBTgt.getType()+ " :found as "+RACDB_TTYPE+" and added to eligible targets to move from "+ srcAgent+
                			" to "+ destAgent);
                		
                	s_log.debug("relocateTargets: "
                			+ " currentMaster=" + racTgt.getMasterAgentName()
                			+ " isCurrentMaster="+ srcAgent.equalsIgnoreCase(racTgt.getMasterAgentName())
                			+ " destHostClusterTgtName=" + racTgt.getDestClusterTgtName()
                			+ " bLastRACInstAtSrc=" + racTgt.isLastRacInstAtSrc()
                			+ " bRACExistsOnDestAgent=" + racTgt.doesRacExistAtDest());
                }        
            }    
        }
        catch (SQLException se)
        {
            // A SQLException in this block becomes EMS5002, carrying the driver message, the
            // target name and type, and both agents.
            throw new AssocTargetComputerException(TargetErrMsgID.EMS5002,new Object[] {se.getMessage(), targetToBeMoved.getName(),targetToBeMoved.getType(),srcAgent,destAgent});        
        }
        finally
        {
            JDBCUtil.close(conn);
        }

        return associatedTargetList;
	}
	
	
	/**
	 * Keeps the RAC lookup result when a compatible rac_database already exists at the destination
	 * or when the destination host belongs to a cluster. Otherwise it logs an error and returns
	 * null, so the caller moves the instance alone.
	 */
	private RacTargetInfo  checkIfRacInstance(TMTargetInstance inst,String srcAgent, String destAgent, Connection conn)
	{
		String targetName = inst.getName();
		String targetType = inst.getType();

		RacTargetInfo racTgtInfo = null;
		
		try
		{
			racTgtInfo  = getRacTargetInfo(targetName,targetType,srcAgent, destAgent,conn);
			if (racTgtInfo==null)
				return null;
			
			if(racTgtInfo.doesRacExistAtDest())
			{
				
				// found a rac_database defn instance at the destination host belonging to the
				// cluster to which the agent being moved belongs to
				// relocate the rac_database defn instance from the srcAgent
				return racTgtInfo;
			}
			
			String destHostClusterTgtName = racTgtInfo.getDestClusterTgtName();

			if (destHostClusterTgtName != null)
			{
				// destAgent belongs to some cluster
				// relocate the instance as well as the rac database defn instance
				// to the destAgent
				// check the containing cluster target of the destAgent if a compatible 
				// rac_database instance exists
				return racTgtInfo;
			}
			else
			{	// destAgent does not belong to a cluster
				// Error
				s_log.error("Attempting to relocate a cluster instance to a destination agent \""+destAgent+"\" that is not part of any cluster");
				return null;
			}

		}
         catch (SQLException se)
        {
				s_log.error("checkIfRacInstance failed "+ targetName+":"+targetType+" from "+srcAgent+" to "+destAgent+" due to "+se.getErrorCode()+":"+se.getMessage());
        }  
         
         // Reached only after a SQLException from getRacTargetInfo, which leaves racTgtInfo
         // unassigned, so this returns null.
         return racTgtInfo;
	}
	
	/**
	 * Binds the target name and both agent names as inputs. Outputs 4 to 6 are strings (RAC
	 * database name, master agent, destination cluster target) and outputs 7 and 8 are integer
	 * flags.
	 */
	private RacTargetInfo getRacTargetInfo(String targetName, String targetType,
                                            String srcAgent, String destAgent, Connection conn) throws SQLException
	{
			String instRacInfoSQL = "BEGIN "
					               + "EM_TARGET_RELOCATE.get_inst_racinfo(?, ?, ?, ?, ?, ?, ?, ?); "
				                   + "END;";
			
			OracleCallableStatement stmt = null;
			TargetInstance racdbTgt 	 = null;
			String  racDBName 			 = null;
			String  racMasterAgent 		 = null;
			String  destHostClusterTgtName = null;
			int     isLastRacInstAtSrc 	 = 0;
			int     doesRacExistAtDest 	 = 0;
			RacTargetInfo racTgtInfo = null;
			
			try
			{
					
					stmt = (OracleCallableStatement)conn.prepareCall(instRacInfoSQL);
					stmt.setString(1, targetName);
					stmt.setString(2, srcAgent);
					stmt.setString(3, destAgent);
					stmt.registerOutParameter(4, OracleTypes.VARCHAR);
					stmt.registerOutParameter(5, OracleTypes.VARCHAR);
					stmt.registerOutParameter(6, OracleTypes.VARCHAR);
					stmt.registerOutParameter(7,OracleTypes.INTEGER);
					stmt.registerOutParameter(8,OracleTypes.INTEGER);
					stmt.execute();
					racDBName 				 = stmt.getString(4);
					if (racDBName == null)
						s_log.debug("racDBName is NULL");
					else
						s_log.debug("racDBName is not NULL");
					
					// A null or blank RAC name means the target is not a cluster instance and the
					// method returns null; the other outputs are read only when a name is present.
					if( (racDBName != null) && (racDBName.trim().length() != 0) )
					{
						racdbTgt 	 = TargetUtil.getTargetInstance(conn,racDBName,RACDB_TTYPE,null,null);
						racMasterAgent 		 = stmt.getString(5);
						destHostClusterTgtName = stmt.getString(6);
						isLastRacInstAtSrc 	 = stmt.getInt(7);
						doesRacExistAtDest 	 = stmt.getInt(8);
						// Only the value 1 sets a flag. For example, outputs 7=1 and 8=0 give
						// last-instance-at-source true and exists-at-destination false, and any
						// other integer counts as false.
						racTgtInfo = new RacTargetInfo(racdbTgt.toTMTargetInstance(),srcAgent,destAgent, racMasterAgent,destHostClusterTgtName,
                                                        (isLastRacInstAtSrc == 1),(doesRacExistAtDest == 1));
					}
			}
			finally
			{
				// The statement is closed even when execute or the target lookup throws, and the
				// SQLException then propagates to checkIfRacInstance.
				JDBCUtil.close(stmt);
			}

			return racTgtInfo;
	}

    

    
	/**
	 * Carries one get_inst_racinfo result; the rac_database target is held as a TMTargetInstance
	 * so computeAssociatedTargets can add it to its list directly.
	 */
	class RacTargetInfo
	{
		private boolean  m_bLastRacInstAtSrc = false;
		private boolean  m_bRacTargetExistsAtDest  = false;

		private String   m_hostClusterTgtOnDest = null;
		private String   m_srcAgent = null;
		private String   m_destAgent= null;
		private String   m_masterAgentName = null;
	
		private TMTargetInstance m_racTMInstance = null;		
		
		RacTargetInfo(TMTargetInstance targetInst, String srcAgent, String destAgent,
                        String masterAgentName,String destHostClusterTgtName,boolean bLastRacInstAtSrc, boolean bRacTargetExistsAtDest)
		{
			m_racTMInstance = targetInst;
			m_hostClusterTgtOnDest =destHostClusterTgtName;
			m_masterAgentName = masterAgentName;
			m_bLastRacInstAtSrc = bLastRacInstAtSrc;
			m_bRacTargetExistsAtDest = bRacTargetExistsAtDest;
		}
	
		boolean isLastRacInstAtSrc()
		{
			return m_bLastRacInstAtSrc;
		}

		boolean  doesRacExistAtDest()
		{
			return m_bRacTargetExistsAtDest;
		}
		
		TMTargetInstance getRacTMInstance()
		{
			return m_racTMInstance;
		}
		
		String getDestClusterTgtName()
		{
			return m_hostClusterTgtOnDest;
		}

		String getMasterAgentName()
		{
			return m_masterAgentName;
		}
		
	}
	/**
	 * Returns true only when every related database target that the repository reports for this
	 * multi-agent target on srcAgent also appears in listOfTargets. An empty cursor also gives
	 * true, and any SQLException gives false.
	 */
	public boolean deleteMultiAgentTargetFromSrcAgent(
			TMTargetInstance targetToBeMoved, 
			ArrayList<TMTargetInstance> listOfTargets,
			String srcAgent)
			throws AssocTargetComputerException
	{
		Connection conn = null;
		String getRelatedTargetsSQL = "BEGIN " 
            + "EM_TARGET_RELOCATE.get_related_database_targets(?,?,?); "
            + "END;";

		String multiAgentTargetName = targetToBeMoved.getName();
		String targetName = null;
		String targetType = null;
		// Keys are name and type joined by a comma; only the keys are looked up.
		HashMap<String, Boolean> targetMap = new HashMap<String, Boolean>();
		int noOftargets = 0;
		OracleCallableStatement stmt = null;
		ResultSet relatedTargetsCursor = null;
		
        try
        {
            conn = EMExecutionContext.getExecutionContext().getConnection();
            s_log.debug("RelocateDBComputer: " +
            		"In RelocateDB Computer deleteMultiAgentTargetFromSrcAgent()");
            
    		stmt = (OracleCallableStatement) 
				conn.prepareCall(getRelatedTargetsSQL);
    		
    		stmt.setString(1,multiAgentTargetName);
    		stmt.setString(2,srcAgent);
    		stmt.registerOutParameter(3, OracleTypes.CURSOR);
    		stmt.execute();

    		relatedTargetsCursor = stmt.getCursor(3);
    		s_log.debug("Got Related Targets");
    		
    		noOftargets = listOfTargets.size();
    		
    		for(int i = 0; i < noOftargets; i++)
    		{
    			TMTargetInstance tempInstance = listOfTargets.get(i);
    			targetName = tempInstance.getName();
    			targetType = tempInstance.getType();
    			
     			targetMap.put((targetName+","+targetType), true);
    		}
    		
    		// Example: listOfTargets holds inst1,oracle_database and the cursor returns
    		// inst1,oracle_database then inst2,oracle_database. The second row has no key, so the
    		// method returns false at once.
    		while(relatedTargetsCursor.next())
    		{
    			
    			targetName = relatedTargetsCursor.getString(1);
    			targetType = relatedTargetsCursor.getString(2);

     			s_log.debug("Related Target Name: " + targetName);
     			s_log.debug("Related Target Type: " + targetType);
    			
    			if(!(targetMap.containsKey(targetName+","+targetType)))
    			{
    				s_log.debug("All Related targets are not included for relocation, " +
    						"hence multiagent RAC Database target: "+
    						multiAgentTargetName +" should not be deleted");
    				return false;
    			}
    			    			
    		}
        }
        
        catch (SQLException e)
        {
        	s_log.error("AssocTagetComputer: SQLException in deleteMultiAgentTargets:" + e.getMessage());
            return false;
        }
        finally
        {
            // Closes the connection, statement and cursor on every exit, including the early false
            // returns.
            JDBCUtil.close(conn, stmt,relatedTargetsCursor);
        }

        return true;
			
	}
}
