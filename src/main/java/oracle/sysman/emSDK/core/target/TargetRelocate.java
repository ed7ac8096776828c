package oracle.sysman.emSDK.core.target;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emdrep.target.relocate.RelocateTarget;
import oracle.sysman.emdrep.target.relocate.RelocateTargetUtils;

/**
 * Target relocation. Relocates a list of targets to a new agent. All
 * operations delegate to RelocateTarget.
 * 
 * There are two versions of the relocate target functions, one taking
 * TargetInstance[] and one taking TMTargetInstance[] as input.
 * 
 */
public class TargetRelocate
{
  /**
   * One RelocateTarget per instance; isOperationRetryable reports on the last call made through
   * this same object, so instances should not be shared across concurrent relocations.
   */
  private RelocateTarget relTgtObj = null;

  public TargetRelocate()
  {
    relTgtObj = new RelocateTarget();
  }

  /**
   * Relocate targets to a new agent.
   * 
   * @param oldTargetXml
   *          Information on targets to be relocated from source agent. Array of
   *          targets belonging to the source agent
   * @param srcAgentId
   *          Source agent Id
   * @param destAgentId
   *          Destination agent Id
   * @param instanceHome
   *          OMS instance home
   * @param connection
   *          DB connection object
   * @param clientLocale
   *          Client locale information
   * @return A vector of relocate errors.
   * @exception SQLException
   *              In case of SQL errors
   * @exception CommException
   *              In case of communication errors
   * @throws SQLException
   * @throws CommException
   */
  public Vector relocateTarget(TMTargetInstance[] oldTargetXml,
      String srcAgentId, String destAgentId, String instanceHome,
      Connection connection, Locale clientLocale) throws SQLException,
      CommException
  {
    // The final true selects the local relocation path; the remote-monitoring and change-agent
    // methods pass false to the same method.
    return relTgtObj.relocateTarget(oldTargetXml, srcAgentId, destAgentId,
        instanceHome, connection, clientLocale, true);
  }

  /**
   * Relocate targets to a new agent, with an additional monitoring agent.
   * 
   * @param oldTargetXml
   *          Information on targets to be relocated from source agent.
   * @param srcAgentId
   *          Source agent Id
   * @param destAgentId
   *          Destination agent Id
   * @param monitoringAgent
   *          Monitoring agent
   * @param instanceHome
   *          OMS instance home
   * @param connection
   *          DB connection object
   * @param clientLocale
   *          Client locale information
   * @return A vector of relocate errors.
   * @exception SQLException
   *              In case of SQL errors
   * @exception CommException
   *              In case of communication errors
   * @throws SQLException
   * @throws CommException
   */
  public Vector relocateTarget(TMTargetInstance[] oldTargetXml,
      String srcAgentId, String destAgentId, String monitoringAgent,
      String instanceHome, Connection connection, Locale clientLocale)
      throws SQLException, CommException
  {
    // Same as the plain overload but also passes the monitoring agent; the flag stays true.
    return relTgtObj.relocateTarget(oldTargetXml, srcAgentId, destAgentId,
        monitoringAgent, instanceHome, connection, clientLocale, true);
  }

  /**
   * Relocate remotely monitored targets to a new agent.
   * 
   * @param targetXml Targets to be relocated
   * @param srcMAgent Source monitoring agent
   * @param DestMAgent Destination monitoring agent
   * @param instanceHome OMS instance home
   * @param connection DB connection object
   * @param locale Client locale information
   * @return A vector of relocate errors
   * @throws SQLException
   * @throws CommException
   */

  public Vector relocateRemoteMonitoringTargets(TMTargetInstance[] targetXml,
      String srcMAgent, String DestMAgent, String instanceHome,
      Connection connection, Locale locale) throws SQLException, CommException
  {
    // false marks the targets as remotely monitored; the argument order is otherwise that of
    // relocateTarget.
    return relTgtObj.relocateTarget(targetXml, srcMAgent, DestMAgent,
        instanceHome, connection, locale, false);
  }

  /**
   * Relocate targets to a new agent.
   * 
   * @param oldTargetXml
   *          Information on targets to be relocated from source agent. Array of
   *          targets belonging to the source agent
   * @param srcAgentId
   *          Source agent Id
   * @param destAgentId
   *          Destination agent Id
   * @param instanceHome
   *          OMS instance home
   * @param connection
   *          DB connection object
   * @param clientLocale
   *          Client locale information
   * @return A vector of relocate errors.
   * @exception SQLException
   *              In case of SQL errors
   * @exception CommException
   *              In case of communication errors
   * @throws SQLException
   * @throws CommException
   */
  public Vector relocateTarget(TargetInstance[] oldTargetXml,
      String srcAgentId, String destAgentId, String instanceHome,
      Connection connection, Locale clientLocale) throws SQLException,
      CommException
  {
    return relTgtObj.relocateTarget(oldTargetXml, srcAgentId, destAgentId,
        instanceHome, connection, clientLocale, true);
  }

  /**
   * Relocate remotely monitored targets to a new agent.
   * 
   * @param targetXml
   *          Information on targets to be relocated from source agent.
   * @param srcMAgent
   *          Source monitoring agent
   * @param DestMAgent
   *          Destination monitoring agent
   * @param instanceHome
   *          OMS instance home
   * @param connection
   *          DB connection object
   * @param locale
   *          Client locale information
   * @return A vector of relocate errors.
   * @exception SQLException
   *              In case of SQL errors
   * @exception CommException
   *              In case of communication errors
   * @throws SQLException
   * @throws CommException
   */
  public Vector relocateRemoteMonitoringTargets(TargetInstance[] targetXml,
      String srcMAgent, String DestMAgent, String instanceHome,
      Connection connection, Locale locale) throws SQLException, CommException
  {
    return relTgtObj.relocateTarget(targetXml, srcMAgent, DestMAgent,
        instanceHome, connection, locale, false);
  }

  /*
   * Kept for backward compatibility; calls relocateTarget internally.
   */

  public Vector relocateTargetCreate(Connection conn, TargetInstance[] targets,
      String instHome, String agentid, String agenturl, Locale locale)
      throws SQLException, CommException
  {
    // agenturl is passed in the destination agent position of relocateTarget.
    return relocateTarget(targets, agentid, agenturl, instHome, conn, locale);
  }

  /*
   * Kept for backward compatibility; calls relocateTarget internally.
   */

  public Vector relocateTargetCreate(Connection conn, TargetInstance[] targets,
      boolean dbeCreate, String instHome, String agentid, String agenturl,
      Locale locale) throws SQLException, CommException
  {
    // dbeCreate is ignored; this behaves exactly like the overload without it.
    return relocateTarget(targets, agentid, agenturl, instHome, conn, locale);
  }

  /**
   * Change the monitoring agent of the given targets.
   * 
   * @param connection DB connection object
   * @param oldTargetXml Targets to be moved
   * @param moveParentsAndMembers Not used
   * @param instanceHome OMS instance home
   * @param srcAgentId Source agent Id
   * @param destAgentId Destination agent Id
   * @param clientLocale Client locale information
   * @return A vector of relocate errors
   * @throws SQLException
   * @throws CommException
   */
  public Vector changeMonitoringAgent(Connection connection,
      TargetInstance[] oldTargetXml, boolean moveParentsAndMembers,
      String instanceHome, String srcAgentId, String destAgentId, Locale clientLocale)
      throws SQLException, CommException
  {
    // moveParentsAndMembers is ignored; this is the remote-monitoring relocation with the
    // parameters in a different order.
    return relTgtObj.relocateTarget(oldTargetXml, srcAgentId, destAgentId,
        instanceHome, connection, clientLocale, false);
  }

  /**
   * 
   * @return whether the last relocate operation can be retried
   */
  public boolean isOperationRetryable()
  {
    // Meaningful only after a relocate call on this instance.
    return this.relTgtObj.isRetryable();
  }

  /**
   * 
   * @param relocateErrors Relocate errors to translate
   * @param clientLocale Client locale information
   * @return The errors in the client locale
   */
  public static Vector getClientLocaleErrors(Vector<String[]> relocateErrors,
      Locale clientLocale)
  {
    // Each String[] in the input is one error as produced by the relocate calls; translation is
    // left entirely to RelocateTargetUtils.
    return RelocateTargetUtils.getClientLocaleErrors(relocateErrors,
        clientLocale);
  }

}
