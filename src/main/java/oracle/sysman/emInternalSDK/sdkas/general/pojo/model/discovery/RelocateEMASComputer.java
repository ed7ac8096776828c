/*
 * Implements AssocTargetComputer to choose which targets move when a target is relocated from one
 * agent to another, and whether the source agent's copy is deleted. For "oracle_coherence" it
 * moves the target together with those associated cache and node targets that the source agent
 * monitors. Targets of type "exalogic_system", "exalogic_control" and "exa_rack" are handed to
 * ExalogicRelocateTargets, and every other type moves alone. Both methods take a connection from
 * the execution context, wrap failures in AssocTargetComputerException, and close the connection
 * in a finally block.
 */
package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssocTargetComputer;
import oracle.sysman.emSDK.core.target.AssocTargetComputerException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import org.apache.log4j.Category;

/*
 * Computes the targets to move together with a target that is relocated from one agent to another.
 */
public class RelocateEMASComputer implements AssocTargetComputer
{

	 /** Log4j Instance for logging */
  private final Category s_log = Category.getInstance("em."+          // oracle category
                             this.getClass().getName()); // Java class name

  /**
   * Coherence cluster, cache and node target types, and the association that links a cluster to
   * its members.
   */
  private final String COH_CLS_TYPE = "oracle_coherence";
  private final String COH_CACHE_TYPE = "oracle_coherence_cache";
  private final String COH_NODE_TYPE = "oracle_coherence_node";
  
  private final String APP_CONTAINS_ASSOC = "application_contains";

  private static final String EXALOGIC_SYSTEM = "exalogic_system";

  private static final String EXALOGIC_RACK = "exa_rack";

  private static final String EXALOGIC_CONTROL = "exalogic_control";
	
	/*
	 * Returns the targets to be moved along with the given target.
	 */
  public ArrayList<TMTargetInstance> computeAssociatedTargets(TMTargetInstance targetToBeMoved, String srcAgent, String destAgent) throws AssocTargetComputerException
	{
		
		// Built inside the try so that a failure to get a connection is reported as an
		// AssocTargetComputerException.
		ArrayList<TMTargetInstance> associatedTargetList = null ;
		
		Connection conn = null;
    String type = null;
		
		try
		{ 
		  conn = EMExecutionContext.getExecutionContext().getConnection();
			associatedTargetList = new ArrayList<TMTargetInstance>();
			s_log.debug("RelocateEMASComputer: In RelocateEMAS Computer computeAssociatedTargets()");
      type = targetToBeMoved.getType();
			/*
       * For Coherence targets, retrieve the caches and nodes associated with the Coherence instance
       * that are on the same source agent and include those in the move operation
       */
      if(type.equals(this.COH_CLS_TYPE))
			{
        // Failures while gathering members are only logged. The cluster is still added below,
        // along with any members collected before the failure.
        try
				{
					ManageableEntity srcEntity = new ManageableEntity(targetToBeMoved);
					EntityManager mgr = EntityManager.instance();
					List<AssocInstance> assocs = mgr.getAssociations(conn, srcEntity, this.APP_CONTAINS_ASSOC);
					
					for (AssocInstance assoc : assocs)
					{
						String destType = assoc.getDestination().getType();
						// Only destinations of cache or node type are considered; other associated
						// types do not move.
						if(destType != null &&  (destType.equals(this.COH_CACHE_TYPE) || destType.equals(this.COH_NODE_TYPE) ) )
						{
							TargetManager tgtMgr = TargetManager.getInstance();
							TargetInstance tgt = tgtMgr.getTargetInstance(assoc.getDestination().getName(), destType);
							// A member that has no repository TargetInstance is skipped.
							TMTargetInstance tmTgt = (tgt == null) ? null : tgt.toTMTargetInstance();
							if(tmTgt != null)
							{
								// The member's agent is resolved from its agent EMD URL. Only
								// members on srcAgent join the move, and members on other agents
								// stay where they are.
								String instAgent = TMClientFactory.getAgentTargetName(tgtMgr.getAgentEmdUrl(assoc.getDestination().getName(), destType));
								if(instAgent != null && instAgent.equals(srcAgent))
								{
									associatedTargetList.add(tmTgt);
								}
							}
						}
					}
				}
			  catch(Exception e)
			 	{
			    s_log.error("Exception occurred in RelocateEMASComputer for Coherence Targets" + e);
			 }
			// The cluster itself is appended after its members.
			associatedTargetList.add(targetToBeMoved);
			}
    
       /*To support exalogic system target move */
        
      else if("exalogic_system".equals(type) || EXALOGIC_CONTROL.equals(type) || EXALOGIC_RACK.equals(type))
      {
        // Replaces the list with the helper's result; destAgent is used only on this path.
        associatedTargetList = ExalogicRelocateTargets.computeAssociatedTargets(targetToBeMoved,srcAgent,destAgent,conn);
        
      }
            
			else
			{
				associatedTargetList.add(targetToBeMoved);
			}	
		}
		catch(SQLException e)
		{
			
			s_log.error("Error in getting connection at RelocateEMASComputer");
			
			throw new AssocTargetComputerException(e);
			
		}
		catch(Exception e)
		{
				s_log.error("Exception occured at RelocateEMASComputer:computeAssociatedTargets "+e.getMessage());
				
				throw new AssocTargetComputerException(e);
		}
    finally
    {
      // Runs after the return value is computed and on every exception path, so the connection is
      // released in all cases.
      JDBCUtil.close(conn);
    }
		
		return associatedTargetList;
	}

	@Override
	public boolean deleteMultiAgentTargetFromSrcAgent(TMTargetInstance targetToBeMoved, ArrayList<TMTargetInstance> listOfTargets,
			String srcAgent) throws AssocTargetComputerException
	{
    Connection conn = null;
    try
    {
      s_log.debug("RelocateEMASComputer: In RelocateEMAS Computer deleteMultiAgentTargetFromSrcAgent()");
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // Returns true for "oracle_coherence" and for every type other than "exalogic_system". Only
      // "exalogic_system" is passed to ExalogicRelocateTargets, so "exalogic_control" and
      // "exa_rack" also get true here.
      if(targetToBeMoved.getType().equals(this.COH_CLS_TYPE))
      {
        return true;
      }
          /*To support exalogic system target move */
      else if(!"exalogic_system".equals(targetToBeMoved.getType()))
      {
        return true;
    }
      else
      {
        boolean delete = ExalogicRelocateTargets.deleteMultiAgentTargetFromSrcAgent(targetToBeMoved, listOfTargets, srcAgent, conn);
        return delete;
      }        
    }catch(SQLException se)
     {
      s_log.error("Error in getting connection at RelocateEMASComputer on deleteMultiAgentTargetFromSrcAgent");
      throw new AssocTargetComputerException(se);
    } 
    catch (Exception e)
      {
        s_log.error("Exception occured at RelocateEMASComputer:deleteMultiAgentTargetFromSrcAgent "+e.getMessage());
        
        throw new AssocTargetComputerException(e);
      }
    finally
    {
      // Closes the connection even when a branch returned true without using it.
      JDBCUtil.close(conn);
    }
	}
	
	
}
