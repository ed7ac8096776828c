/*
 * Applies a chosen runtime operation to SAF agents, remote endpoints or conversations that a user
 * selected in a table, reaching each one through JMX. Each public method loops over the selected
 * rows. It resolves each row's JMX handle to a runtime MBean through a matching private lookup
 * helper and records the row's name as succeeded or failed. The pause and resume operations first
 * check the current state and act only when it differs. After acting, they drop the context's
 * cached domain connections, look the MBean up again and copy the new state into the row bean.
 * Each method returns a map where key "0" holds the names that succeeded and key "1" the names
 * that failed, and exceptions from lookups and operations are logged at incident level instead of
 * being thrown.
 */
package oracle.sysman.as.wlsc.model.jms.safagent.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MalformedObjectNameException;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.safagent.SAFAgentMntrStatsTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.SAFAgentRuntimeMBean;
import weblogic.management.runtime.SAFConversationRuntimeMBean;
import weblogic.management.runtime.SAFRemoteEndpointRuntimeMBean;
import weblogic.messaging.saf.SAFException;

/**
 * 
 * Helper class to control the runtime state(s) of a SAF Agent i.e. forwarding paused etc
 * 
 */

public class SAFAgentControlTaskHandler
{
  private final static Logger LOG = Logger.getLogger(SAFAgentControlTaskHandler.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");

  /**
   * Operations accepted by controlSAFAgent, in pause/resume pairs. Each pair toggles one of three
   * independent agent flags: incoming, forwarding or receiving.
   */
  public static enum SAFControl
  {
    pause_incoming,
    resume_incoming,
    pause_forwarding,
    resume_forwarding,
    pause_receiving,
    resume_receiving
  }

  /**
   * Operations accepted by controlRemoteEP. The pause/resume pairs mirror SAFControl but have no
   * receiving pair; expire_all and purge_all act without any state check.
   */
  public static enum RemoteEPControl
  {
    pause_incoming,
    resume_incoming,
    pause_forwarding,
    resume_forwarding,
    expire_all,
    purge_all
  }

  /** Process changes to the selected SAF Agent(s) */
  public static Map<String, List<String>> controlSAFAgent(final SAFControl opr, final List<ConsoleValueObject> rows, final WLSModelContext cxt)
  {
    // Both lists are always put in the map, so callers get empty lists rather than missing keys;
    // an empty rows list yields two empty lists.
    final Map<String, List<String>> result = new HashMap<String, List<String>>();
    final List<String> success = new ArrayList<String>();
    final List<String> failed = new ArrayList<String>();
    SAFAgentRuntimeMBean agentRuntime;
    // Switching on a null opr throws NullPointerException before any row is touched.
    switch (opr)
    {
      // pause incoming
      case pause_incoming:
        for (final ConsoleValueObject row : rows)
        {
          // The lookup returns null instead of throwing when the MBean cannot be resolved, so such
          // a row is counted as failed and the loop goes on to the next row.
          agentRuntime = _getSAFAgentRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          // An agent that is already paused is listed as failed rather than paused again. For rows
          // A (running) and B (already paused), the result is success=[A], failed=[B].
          if (!agentRuntime.isPausedForIncoming())
          {
            try
            {
              // If pauseIncoming throws, the catch skips the connection reset and re-lookup, so
              // the cached connections stay in place for the next row.
              agentRuntime.pauseIncoming();
              // re-instate new connections
              _resetContextConnections(cxt);
              // The MBean is fetched again after the reset, so the state read below comes over a
              // new connection instead of the reference used for the operation.
              agentRuntime = _getSAFAgentRuntime(cxt, row);
            }
            catch (final SAFException e)
            {
              _logIncident(e);
              failed.add(row.getName());
              continue;
            }
            ((SAFAgentMntrStatsTableBean) row).setPausedForIncoming(agentRuntime.isPausedForIncoming());
            success.add(row.getName());
          }
          else
          {
            failed.add(row.getName());
          }
        }
        break;

      // resume incoming
      case resume_incoming:
        for (final ConsoleValueObject row : rows)
        {
          agentRuntime = _getSAFAgentRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          // The mirror of pause_incoming: only a paused agent is resumed, and an agent that is not
          // paused goes to failed.
          if (agentRuntime.isPausedForIncoming())
          {
            try
            {
              agentRuntime.resumeIncoming();
              // re-instate new connections
              _resetContextConnections(cxt);
              agentRuntime = _getSAFAgentRuntime(cxt, row);
            }
            catch (final SAFException e)
            {
              _logIncident(e);
              failed.add(row.getName());
              continue;
            }
            ((SAFAgentMntrStatsTableBean) row).setPausedForIncoming(agentRuntime.isPausedForIncoming());
            success.add(row.getName());
          }
          else
          {
            failed.add(row.getName());
          }
        }
        break;

      // pause forwarding
      case pause_forwarding:
        for (final ConsoleValueObject row : rows)
        {
          agentRuntime = _getSAFAgentRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          // Forwarding is paused independently of the incoming flag, following the same check,
          // act, reset, re-read pattern.
          if (!agentRuntime.isPausedForForwarding())
          {
            try
            {
              agentRuntime.pauseForwarding();
              // re-instate new connections
              _resetContextConnections(cxt);
              agentRuntime = _getSAFAgentRuntime(cxt, row);
            }
            catch (final SAFException e)
            {
              _logIncident(e);
              failed.add(row.getName());
              continue;
            }
            ((SAFAgentMntrStatsTableBean) row).setPausedForForwarding(agentRuntime.isPausedForForwarding());
            success.add(row.getName());
          }
          else
          {
            failed.add(row.getName());
          }
        }
        break;

      // resume forwarding
      case resume_forwarding:
        for (final ConsoleValueObject row : rows)
        {
          agentRuntime = _getSAFAgentRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          // Resumes only agents whose forwarding is currently paused.
          if (agentRuntime.isPausedForForwarding())
          {
            try
            {
              agentRuntime.resumeForwarding();
              // re-instate new connections
              _resetContextConnections(cxt);
              agentRuntime = _getSAFAgentRuntime(cxt, row);
            }
            catch (final SAFException e)
            {
              _logIncident(e);
              failed.add(row.getName());
              continue;
            }
            ((SAFAgentMntrStatsTableBean) row).setPausedForForwarding(agentRuntime.isPausedForForwarding());
            success.add(row.getName());
          }
          else
          {
            failed.add(row.getName());
          }
        }
        break;

      // pause receiving
      case pause_receiving:
        for (final ConsoleValueObject row : rows)
        {
          agentRuntime = _getSAFAgentRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          // Receiving is the third flag and is handled exactly like incoming and forwarding.
          if (!agentRuntime.isPausedForReceiving())
          {
            try
            {
              agentRuntime.pauseReceiving();
              // re-instate new connections
              _resetContextConnections(cxt);
              agentRuntime = _getSAFAgentRuntime(cxt, row);
            }
            catch (final SAFException e)
            {
              _logIncident(e);
              failed.add(row.getName());
              continue;
            }
            ((SAFAgentMntrStatsTableBean) row).setPausedForReceiving(agentRuntime.isPausedForReceiving());
            success.add(row.getName());
          }
          else
          {
            failed.add(row.getName());
          }
        }
        break;

      // resume receiving
      case resume_receiving:
        for (final ConsoleValueObject row : rows)
        {
          agentRuntime = _getSAFAgentRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          // Resumes receiving only where it is currently paused; otherwise the row counts as
          // failed.
          if (agentRuntime.isPausedForReceiving())
          {
            try
            {
              agentRuntime.resumeReceiving();
              // re-instate new connections
              _resetContextConnections(cxt);
              agentRuntime = _getSAFAgentRuntime(cxt, row);
            }
            catch (final SAFException e)
            {
              _logIncident(e);
              failed.add(row.getName());
              continue;
            }
            ((SAFAgentMntrStatsTableBean) row).setPausedForReceiving(agentRuntime.isPausedForReceiving());
            success.add(row.getName());
          }
          else
          {
            failed.add(row.getName());
          }
        }
        break;

      // All six SAFControl constants have their own case, so this branch is taken only if the enum
      // gains a constant, which would leave both lists empty.
      default:
        break;
    }
    // The guard avoids building the concatenated list strings when INFO logging is off.
    if (LOG.isLoggable(Level.INFO))
    {
      LOG.info("controlSAFAgent(...) Success:" + success, new Object[0]);
      LOG.info("controlSAFAgent(...) Failed :" + failed, new Object[0]);
    }
    // Callers tell the lists apart only by these string keys, "0" for success and "1" for failure.
    result.put("0", success);
    result.put("1", failed);
    return result;
  }

  /**
   * Resolves the row's handle, which must be a JMXHandle, to an ObjectName and fetches the agent
   * runtime MBean through MBeanUtils. It returns null after logging a ManagementException or
   * MalformedObjectNameException. A handle or MBean of another type throws ClassCastException
   * instead.
   */
  private static SAFAgentRuntimeMBean _getSAFAgentRuntime(final WLSModelContext cxt, final ConsoleValueObject row)
  {
    SAFAgentRuntimeMBean agentRuntime = null;
    try
    {
      agentRuntime = (SAFAgentRuntimeMBean) MBeanUtils.getRuntimeMBean(cxt, ((JMXHandle) row.getHandle()).getObjectName());
    }
    catch (final ManagementException e)
    {
      _logIncident(e);
    }
    catch (final MalformedObjectNameException e)
    {
      _logIncident(e);
    }
    return agentRuntime;
  }

  /** Process changes to the selected SAF remote endpoint(s) */
  public static Map<String, List<String>> controlRemoteEP(final RemoteEPControl opr, final List<ConsoleValueObject> rows, final WLSModelContext cxt)
  {
    final Map<String, List<String>> result = new HashMap<String, List<String>>();
    final List<String> success = new ArrayList<String>();
    final List<String> failed = new ArrayList<String>();
    // Despite its name, this variable holds the remote endpoint runtime, not an agent runtime.
    SAFRemoteEndpointRuntimeMBean agentRuntime;
    switch (opr)
    {
      // pause incoming
      case pause_incoming:
        for (final ConsoleValueObject row : rows)
        {
          agentRuntime = _getSAFRemoteEndpointRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          // Same guard as for agents: an endpoint already paused for incoming is reported as
          // failed.
          if (!agentRuntime.isPausedForIncoming())
          {
            try
            {
              agentRuntime.pauseIncoming();
              // re-instate new connections
              _resetContextConnections(cxt);
              agentRuntime = _getSAFRemoteEndpointRuntime(cxt, row);
            }
            catch (final SAFException e)
            {
              _logIncident(e);
              failed.add(row.getName());
              continue;
            }
            ((SAFAgentMntrStatsTableBean) row).setPausedForIncoming(agentRuntime.isPausedForIncoming());
            success.add(row.getName());
          }
          else
          {
            failed.add(row.getName());
          }
        }
        break;

      // resume incoming
      case resume_incoming:
        for (final ConsoleValueObject row : rows)
        {
          agentRuntime = _getSAFRemoteEndpointRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          // Resumes incoming only on endpoints that are currently paused for it.
          if (agentRuntime.isPausedForIncoming())
          {
            try
            {
              agentRuntime.resumeIncoming();
              // re-instate new connections
              _resetContextConnections(cxt);
              agentRuntime = _getSAFRemoteEndpointRuntime(cxt, row);
            }
            catch (final SAFException e)
            {
              _logIncident(e);
              failed.add(row.getName());
              continue;
            }
            ((SAFAgentMntrStatsTableBean) row).setPausedForIncoming(agentRuntime.isPausedForIncoming());
            success.add(row.getName());
          }
          else
          {
            failed.add(row.getName());
          }
        }
        break;

      // pause forwarding
      case pause_forwarding:
        for (final ConsoleValueObject row : rows)
        {
          agentRuntime = _getSAFRemoteEndpointRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          // Forwarding pause on an endpoint follows the same check, act, reset, re-read sequence
          // as the agent case.
          if (!agentRuntime.isPausedForForwarding())
          {
            try
            {
              agentRuntime.pauseForwarding();
              // re-instate new connections
              _resetContextConnections(cxt);
              agentRuntime = _getSAFRemoteEndpointRuntime(cxt, row);
            }
            catch (final SAFException e)
            {
              _logIncident(e);
              failed.add(row.getName());
              continue;
            }
            ((SAFAgentMntrStatsTableBean) row).setPausedForForwarding(agentRuntime.isPausedForForwarding());
            success.add(row.getName());
          }
          else
          {
            failed.add(row.getName());
          }
        }
        break;

      // resume forwarding
      case resume_forwarding:
        for (final ConsoleValueObject row : rows)
        {
          agentRuntime = _getSAFRemoteEndpointRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          // Resumes forwarding only where it is currently paused.
          if (agentRuntime.isPausedForForwarding())
          {
            try
            {
              agentRuntime.resumeForwarding();
              // re-instate new connections
              _resetContextConnections(cxt);
              agentRuntime = _getSAFRemoteEndpointRuntime(cxt, row);
            }
            catch (final SAFException e)
            {
              _logIncident(e);
              failed.add(row.getName());
              continue;
            }
            ((SAFAgentMntrStatsTableBean) row).setPausedForForwarding(agentRuntime.isPausedForForwarding());
            success.add(row.getName());
          }
          else
          {
            failed.add(row.getName());
          }
        }
        break;

      // expire all
      case expire_all:
        // Unlike the pause/resume cases, there is no state check, connection reset, re-lookup or
        // row update here; the row simply goes to success or failed.
        for (final ConsoleValueObject row : rows)
        {
          agentRuntime = _getSAFRemoteEndpointRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          try
          {
            agentRuntime.expireAll();
          }
          catch (final Exception e)
          {
            _logIncident(e);
            failed.add(row.getName());
            continue;
          }
          success.add(row.getName());
        }
        break;

      // purge all
      case purge_all:
        // Purging mirrors expiring: it is applied unconditionally, and any exception marks only
        // that row as failed.
        for (final ConsoleValueObject row : rows)
        {
          agentRuntime = _getSAFRemoteEndpointRuntime(cxt, row);
          if (agentRuntime == null)
          {
            failed.add(row.getName());
            continue;
          }
          try
          {
            agentRuntime.purge();
          }
          catch (final Exception e)
          {
            _logIncident(e);
            failed.add(row.getName());
            continue;
          }
          success.add(row.getName());
        }
        break;

      // Every RemoteEPControl constant has a case, so this branch is only a fallback for constants
      // added later.
      default:
        break;
    }
    // As in controlSAFAgent, the list strings are built only when INFO is enabled.
    if (LOG.isLoggable(Level.INFO))
    {
      LOG.info("controlRemoteEP(...) Success:" + success, new Object[0]);
      LOG.info("controlRemoteEP(...) Failed :" + failed, new Object[0]);
    }
    result.put("0", success);
    result.put("1", failed);
    return result;
  }

  /**
   * Same lookup as _getSAFAgentRuntime but cast to the remote endpoint MBean type. It returns null
   * after logging a lookup or ObjectName failure.
   */
  private static SAFRemoteEndpointRuntimeMBean _getSAFRemoteEndpointRuntime(final WLSModelContext cxt, final ConsoleValueObject row)
  {
    SAFRemoteEndpointRuntimeMBean endpointRuntime = null;
    try
    {
      endpointRuntime = (SAFRemoteEndpointRuntimeMBean) MBeanUtils.getRuntimeMBean(cxt, ((JMXHandle) row.getHandle()).getObjectName());
    }
    catch (final ManagementException e)
    {
      _logIncident(e);
    }
    catch (final MalformedObjectNameException e)
    {
      _logIncident(e);
    }
    return endpointRuntime;
  }

  /** Destroy the selected SAF conversation(s) */
  public static Map<String, List<String>> destroyConversations(final List<ConsoleValueObject> rows, final WLSModelContext cxt)
  {
    // Conversations take no operation argument; each resolved row is destroyed with no state check
    // and no connection reset.
    final Map<String, List<String>> result = new HashMap<String, List<String>>();
    final List<String> success = new ArrayList<String>();
    final List<String> failed = new ArrayList<String>();
    for (final ConsoleValueObject row : rows)
    {
      final SAFConversationRuntimeMBean destRuntime = _getSAFConversationRuntime(cxt, row);
      if (destRuntime == null)
      {
        failed.add(row.getName());
        continue;
      }
      try
      {
        // A SAFException from destroy marks only this row as failed, and the remaining rows are
        // still processed.
        destRuntime.destroy();
      }
      catch (final SAFException e)
      {
        _logIncident(e);
        failed.add(row.getName());
        continue;
      }
      success.add(row.getName());
    }
    if (LOG.isLoggable(Level.INFO))
    {
      LOG.info("destroyConversations(...) Success:" + success, new Object[0]);
      LOG.info("destroyConversations(...) Failed :" + failed, new Object[0]);
    }
    // Uses the same "0" success and "1" failed key layout as the other two control methods.
    result.put("0", success);
    result.put("1", failed);
    return result;
  }

  /**
   * Lookup helper for conversation rows. It returns null, after logging, when the MBean cannot be
   * fetched or the handle's ObjectName is malformed.
   */
  private static SAFConversationRuntimeMBean _getSAFConversationRuntime(final WLSModelContext cxt, final ConsoleValueObject row)
  {
    SAFConversationRuntimeMBean destRuntime = null;
    try
    {
      destRuntime = (SAFConversationRuntimeMBean) MBeanUtils.getRuntimeMBean(cxt, ((JMXHandle) row.getHandle()).getObjectName());
    }
    catch (final ManagementException e)
    {
      _logIncident(e);
    }
    catch (final MalformedObjectNameException e)
    {
      _logIncident(e);
    }
    return destRuntime;
  }

  /*
   * helper method to reset current RuntimeMBeanServerConnection and EditMBeanServer connection from context. Subsequent remote MBean Server request(s) should re-instate new
   * connection(s)
   */
  private static void _resetContextConnections(final WLSModelContext cxt)
  {
    // Only the runtime and edit connections are cleared; other state in the context is left
    // untouched.
    cxt.setDomainRuntimeMBeanServerConnection(null);
    cxt.setDomainEditMBeanServerConnection(null);
  }

  /* helper method to log exceptions at incident level */
  private static void _logIncident(final Exception e)
  {
    // The incident is logged with the exception's message, which may be null, together with the
    // exception itself so its stack trace is kept.
    if (LOG.isLoggable(Level.INCIDENT))
    {
      LOG.incident(e.getMessage(), e);
    }
  }

}
