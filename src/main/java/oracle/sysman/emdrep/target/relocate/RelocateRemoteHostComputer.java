package oracle.sysman.emdrep.target.relocate;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssocTargetComputer;
import oracle.sysman.emSDK.core.target.AssocTargetComputerException;
import oracle.sysman.emSDK.core.target.TargetErrMsgID;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 *  To Compute associated targets for a remotehost which typically is a vanilla target being
 * hosted on an agent.
 *  When being asked to relocate a remote host, 
 *  this collector must give the targets hosted on it as dependent targets.
 */
public class RelocateRemoteHostComputer implements AssocTargetComputer
{
  /**
   * The logger name is "em." followed by the runtime class name, so a subclass logs under its own
   * name.
   */
  private final Category s_log = Category.getInstance("em." + getClass().getName());
  //sql to fetch all targets hosted on the remote_host being asked to be moved
  private static final String GET_REMOTE_HOST_TARGETS_SQL = 
	"CALL EM_TARGET_RELOCATE.get_remote_host_targets(?, ?, ?)";
  
  
  public RelocateRemoteHostComputer()
  {
  }


	/* (non-Javadoc)
	 * @see oracle.sysman.emSDK.core.target.AssocTargetComputer#computeAssociatedTargets(oracle.sysman.emSDK.agent.client.TMTargetInstance, java.lang.String, java.lang.String)
	 */
	public ArrayList<TMTargetInstance> computeAssociatedTargets(TMTargetInstance targetToBeMoved,
		String srcAgent, String destAgent) throws AssocTargetComputerException
	{
		// The public entry points differ only in the last two arguments. A null connection means
		// one is borrowed from the execution context and closed here. localToRemote is false
		// except on the computeLocalToRemoteTargets path.
		return computeAssociatedTargets(targetToBeMoved, srcAgent, destAgent,
			null, false);
	}

	public ArrayList<TMTargetInstance> computeAssociatedTargets(
		                                                TMTargetInstance targetToBeMoved, 
		                                                String srcAgent, 
		                                                String destAgent,
		                                                Connection incomingConn)
		                                                throws AssocTargetComputerException
	{
		return computeAssociatedTargets(targetToBeMoved, srcAgent, destAgent,
			incomingConn, false);
	}

  
	public ArrayList<TMTargetInstance> computeLocalToRemoteTargets(
		TMTargetInstance targetToBeMoved, String srcAgent, String destAgent,
		Connection incomingConn) throws AssocTargetComputerException
	{
		return computeAssociatedTargets(targetToBeMoved, srcAgent, destAgent,
			incomingConn, true);
	}

  	/**
  	 * Compute targets hosted on a remote host
  	 * @param targetToBeMoved the remote host target
  	 * @param srcAgent source agent
  	 * @param destAgent destination agent
  	 * @param incomingConn connection to be used. If passed null, the callee function must work out a connection reference.
  	 * @param localToRemote to decide whether we are moving a remote host to a local host or other way round
  	 * @return list of associated targets
  	 * @throws AssocTargetComputerException
  	 */
	private ArrayList<TMTargetInstance> computeAssociatedTargets(
		TMTargetInstance targetToBeMoved,
		String srcAgent,
		String destAgent,
		Connection incomingConn,
		boolean localToRemote)	throws AssocTargetComputerException
	{
		// The target being moved always comes first in the returned list, even when nothing else
		// is found or it is not a remote host. Callers therefore never receive an empty list from
		// a normal return.
		ArrayList<TMTargetInstance> associatedTargetList = new ArrayList<TMTargetInstance>();
	    if (s_log.isDebugEnabled())
	    {
		s_log.debug("RelocateRemoteHostComputer: In computeAssociatedTargets()");
	    }
	    Connection conn = null;
	    try
	    {
		//add the targeTobeMoved in this array,
		//as we must consider moving the targetToBeMoved any ways
		associatedTargetList.add(targetToBeMoved);
		
		//get connection
		if ( null == incomingConn) {
			// A connection obtained here is owned by this method and is closed in the finally
			// block. A caller-supplied connection is used as is and left open.
			conn = EMExecutionContext.getExecutionContext().getConnection();
		} else
		{
			conn = incomingConn;
		}
		
		String targetType = targetToBeMoved.getType();
		String targetName = targetToBeMoved.getName();
		//check checks if targetToBeMoved is actually a remote_host or not
		if (!EntityUtil.isRemoteHost(conn, targetType, targetName))
		{
		    if (s_log.isDebugEnabled())
			s_log.debug(targetName + "is not a remote host");
		    // For anything that is not a remote host, the result is just the single target being
		    // moved, and no procedure call is made.
		    return associatedTargetList;
		}
		//get array of string array  called child targets each containing target_name and target_type
		//from repository of all targets where host_name  = targetName(RemoteHost)
		String[][] childTargets = getTargetsHostedOnRemoteHost(conn, targetName, localToRemote);
		
		int length = childTargets.length;
		// Each row holds the name at index 0 and the type at index 1, in that order, as passed to
		// getTargetInstance.
		for(int i=0; i<length; i++)
		{
		    //Form a targetInstance using the name and type returned by the sp
		    TargetInstance ti = TargetUtil.getTargetInstance(conn,
			    childTargets[i][0], childTargets[i][1], null, null);
		    //add it to the arrayList we shall return
		    associatedTargetList.add(ti.toTMTargetInstance());
		    if (s_log.isDebugEnabled())
			s_log.debug(ti.getName() + "," + ti.getType() + " :found as target on remote host and added to eligible targets to move from " + srcAgent + " to " + destAgent);
	
		}
	    } 
	    catch (SQLException se)
	    {
		// Every SQLException is wrapped as EMS5002. The message arguments are, in order: the SQL
		// message, the target name, the target type, the source agent and the destination agent.
		throw new AssocTargetComputerException(TargetErrMsgID.EMS5002,
			new Object[]{se.getMessage(), targetToBeMoved.getName(),
				targetToBeMoved.getType(), srcAgent, destAgent});
	    }
	    finally
	    {
		// do not close the inncoming connection ,
		// its always the caller's responsibility to close the
		// incoming connection.
		if (null == incomingConn)
		{
		   // This close runs on every exit, including the early return and the exception path, but
		   // only when the connection was obtained in this method.
		   JDBCUtil.close(conn);
		}
	    }
	    return associatedTargetList;
	}
  
  //implemented get_remote_host_target routine which is a utility function of this class
  	private static String[][] getTargetsHostedOnRemoteHost(Connection conn,
		String targetName, boolean localToRemote) throws SQLException
  {
      ARRAY targetsArr = null;// array of mgmp ref targets
      //two dimentional array of targets ; second dimension is of targetname and
      // target Type
      String[][] childTargets = new String[0][0];
      OracleCallableStatement stmt = null;
      try
      {
         stmt = (OracleCallableStatement) conn.prepareCall(GET_REMOTE_HOST_TARGETS_SQL);
         stmt.setString(1, targetName);
         // The procedure takes the direction as a number: 1 for local to remote, 0 for the
         // reverse.
         stmt.setInt(2, localToRemote ? 1 : 0);
         // The third parameter is the output. It must be registered as the named repository array
         // type before execute, or getARRAY(3) has nothing to read.
         stmt.registerOutParameter(3, Types.ARRAY, "MGMT_TARGET_ARRAY");
         stmt.execute();
         targetsArr = stmt.getARRAY(3);
         // now give the targets Array
         childTargets = TargetUtil.getTargetArray(targetsArr);
      } finally
      {
         // The statement is closed even when execute or the conversion throws. The connection is
         // not closed here; that is left to the caller.
         JDBCUtil.close(stmt);
      }
      return childTargets;
  }
  
  
	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.emSDK.core.target.AssocTargetComputer #
	 * deleteMultiAgentTargetFromSrcAgent
	 * (oracle.sysman.emSDK.agent.client.TMTargetInstance,
	 * java.util.ArrayList, java.lang.String)
	 */
	public boolean deleteMultiAgentTargetFromSrcAgent(TMTargetInstance targetToBeMoved,
		ArrayList<TMTargetInstance> listOfTargets, String srcAgent)
		throws AssocTargetComputerException
	{
		if(s_log.isDebugEnabled())
			s_log.debug("RelocateRemoteHostComputer: In deleteMultiAgentTargetFromSrcAgent()");
		// This always returns true without touching any agent. For this computer, deletion from
		// the source agent is reported as done unconditionally.
		return true;
	}
}
