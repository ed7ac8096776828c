/*
 * Pauses and resumes message production, consumption and insertion on JMS server and destination
 * runtime MBeans, forces commit or rollback of JMS transactions, and destroys JMS connections,
 * each for a list of selected console rows. Every public method walks the rows, resolves each
 * row's handle to a runtime MBean through MBeanUtils with the shared WLSModelContext, and sorts
 * row names into a success list and a failure list. Pause and resume calls first clear the
 * context's stored MBean server connections, then re-fetch the MBean and copy the resulting flag
 * back into the row. All methods are static, and the logger is the only state.
 */
package oracle.sysman.as.wlsc.model.jms.server.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.server.JMSServerPCIBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMSTransactionHandle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.runtime.JMSConnectionRuntimeMBean;
import weblogic.management.runtime.JMSDestinationRuntimeMBean;
import weblogic.management.runtime.JMSServerRuntimeMBean;

/**
 * JMS Servers and Subdeployment Task handler. This class helps to Pause/Resume
 * production/consumption/insertion of both Servers and Sub-deployments. All operations are multiple selection.
 */
public class JMSServerControlTaskHandler
{

  /**
   * Logger bound to a JMS message resource bundle; it is used only for FINEST result traces and
   * for incident logging of destination lookup failures.
   */
  private static final Logger LOG = Logger.getLogger( JMSServerControlTaskHandler.class,
      "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg" );

  /**
   * Operations
   */
  public static enum JMSControl
  {
    /**
     * Each constant selects one switch case in controlJMSServer and in controlDestinations. Both
     * methods have a case for all six, so a new constant without a case would return two empty
     * lists.
     */
    pause_production, resume_production, pause_consumption, resume_consumption, pause_insertion, resume_insertion
  }

  /**
   * Operations on Transaction
   */
  public static enum TxnControl
  {
    /**
     * Used only by controlTransactions, which has one case for each of the two constants.
     */
    force_commit, force_rollback
  }

  
  /**
   * Applies the given operation to the JMS servers of the selected rows.
   * 
   * @param opr
   * @param rows
   * @param cxt
   * @return map with the names of succeeded rows under "0" and failed rows under "1"
   * @throws Exception
   */
  public static Map<String, List<String>> controlJMSServer( JMSControl opr,
      List<ConsoleValueObject> rows, WLSModelContext cxt )
      throws Exception
  {
    // Success and failure lists are built in row order and returned under fixed string keys, so
    // callers must look them up as "0" and "1".
    Map<String, List<String>> result = new HashMap<String, List<String>>();
    List<String> success = new ArrayList<String>();
    List<String> failed = new ArrayList<String>();

    // Declared outside the switch and reassigned for each row, so the same handle serves both the
    // first lookup and the re-fetch after the operation.
    JMXHandle handle = null;

    switch ( opr )
    {
      case pause_production:
        for ( ConsoleValueObject row : rows )
        {
          handle = (JMXHandle) row.getHandle();
          // Lookup exceptions are not caught here, so any failure ends the whole call. Operations
          // already applied to earlier rows stay applied, but their names are not returned.
          JMSServerRuntimeMBean serverRuntime = _getJMSServerRuntime( cxt,
              handle );
          // A null runtime counts as a failure for this row, and processing moves on to the next
          // row.
          if ( serverRuntime == null )
          {
            failed.add( row.getName() );
            continue;
          }

          // Pausing an already paused server is reported as a failure, not as a no-op success.
          // With rows A (not paused) and B (already paused), the result is "0"=[A] and "1"=[B].
          if ( !serverRuntime.isProductionPaused() )
          {
            serverRuntime.pauseProduction();

            // Clears the context's stored domain runtime and edit connections before the re-fetch
            // below. The flag copied into the row therefore comes from a lookup made after this
            // reset, not from the proxy used for the pause.
            _resetContextConnections( cxt );

            // The row must be a JMSServerPCIBean or the cast throws ClassCastException. Its flag
            // is set from the re-read MBean state rather than assumed true, so the row shows what
            // the server reports.
            serverRuntime = _getJMSServerRuntime( cxt, handle );
            ( (JMSServerPCIBean) row ).setProductionPaused( serverRuntime
                .isProductionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }
        break;
      case resume_production:
        for ( ConsoleValueObject row : rows )
        {
          handle = (JMXHandle) row.getHandle();
          JMSServerRuntimeMBean serverRuntime = _getJMSServerRuntime( cxt,
              handle );
          if ( serverRuntime == null )
          {
            failed.add( row.getName() );
            continue;
          }
          // Mirror of the pause case: only a server whose production is currently paused is
          // resumed; otherwise the row is a failure.
          if ( serverRuntime.isProductionPaused() )
          {
            serverRuntime.resumeProduction();
            _resetContextConnections( cxt );

            serverRuntime = _getJMSServerRuntime( cxt, handle );
            ( (JMSServerPCIBean) row ).setProductionPaused( serverRuntime
                .isProductionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }
        break;
      case pause_consumption:
        for ( ConsoleValueObject row : rows )
        {
          handle = (JMXHandle) row.getHandle();
          JMSServerRuntimeMBean serverRuntime = _getJMSServerRuntime( cxt,
              handle );
          if ( serverRuntime == null )
          {
            failed.add( row.getName() );
            continue;
          }
          // Consumption cases follow the same sequence as production (check, act, reset, re-fetch,
          // record), but they read and write the consumption-paused flag.
          if ( !serverRuntime.isConsumptionPaused() )
          {
            serverRuntime.pauseConsumption();
            _resetContextConnections( cxt );

            serverRuntime = _getJMSServerRuntime( cxt, handle );
            ( (JMSServerPCIBean) row ).setConsumptionPaused( serverRuntime
                .isConsumptionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }
        break;
      case resume_consumption:
        for ( ConsoleValueObject row : rows )
        {
          handle = (JMXHandle) row.getHandle();
          JMSServerRuntimeMBean serverRuntime = _getJMSServerRuntime( cxt,
              handle );
          if ( serverRuntime == null )
          {
            failed.add( row.getName() );
            continue;
          }
          if ( serverRuntime.isConsumptionPaused() )
          {

            serverRuntime.resumeConsumption();
            _resetContextConnections( cxt );

            serverRuntime = _getJMSServerRuntime( cxt, handle );
            ( (JMSServerPCIBean) row ).setConsumptionPaused( serverRuntime
                .isConsumptionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }
        break;
      case pause_insertion:
        for ( ConsoleValueObject row : rows )
        {
          handle = (JMXHandle) row.getHandle();
          JMSServerRuntimeMBean serverRuntime = _getJMSServerRuntime( cxt,
              handle );
          if ( serverRuntime == null )
          {
            failed.add( row.getName() );
            continue;
          }
          // Insertion cases repeat the same sequence using the insertion-paused flag of the server
          // MBean and of the row.
          if ( !serverRuntime.isInsertionPaused() )
          {
            serverRuntime.pauseInsertion();
            _resetContextConnections( cxt );

            serverRuntime = _getJMSServerRuntime( cxt, handle );
            ( (JMSServerPCIBean) row ).setInsertionPaused( serverRuntime
                .isInsertionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }
        break;
      case resume_insertion:
        for ( ConsoleValueObject row : rows )
        {
          handle = (JMXHandle) row.getHandle();
          JMSServerRuntimeMBean serverRuntime = _getJMSServerRuntime( cxt,
              handle );
          if ( serverRuntime == null )
          {
            failed.add( row.getName() );
            continue;
          }
          if ( serverRuntime.isInsertionPaused() )
          {
            serverRuntime.resumeInsertion();
            _resetContextConnections( cxt );

            serverRuntime = _getJMSServerRuntime( cxt, handle );
            ( (JMSServerPCIBean) row ).setInsertionPaused( serverRuntime
                .isInsertionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }
        break;
    }
    // Guarding with isLoggable avoids building the list strings when FINEST is disabled.
    if ( LOG.isLoggable( Level.FINEST ) )
    {
      LOG.finest( "controlJMSServer(...) Success:" + success );
      LOG.finest( "controlJMSServer(...) Failed :" + failed );
    }
    // Both keys are always put, so callers get an empty list rather than a missing key when no row
    // lands in a category. An empty rows list yields two empty lists.
    result.put( "0", success );
    result.put( "1", failed );
    return result;
  }

  /**
   * 
   * @param cxt
   * @param handle
   * @return the JMS server runtime MBean for the handle
   * @throws Exception
   */
  private static JMSServerRuntimeMBean _getJMSServerRuntime(
      WLSModelContext cxt,
      JMXHandle handle )
      throws Exception
  {
    // Casts whatever MBeanUtils returns for the handle. A null result passes through to the
    // callers' null checks, while a lookup exception propagates, unlike the destination lookup,
    // which catches ManagementException.
    return (JMSServerRuntimeMBean) MBeanUtils.getRuntimeMBean( cxt, handle );

  }

  /**
   * Applies the given operation to the JMS destinations of the selected rows.
   * 
   * @param opr
   * @param rows
   * @param cxt
   * @return map with the names of succeeded rows under "0" and failed rows under "1"
   * @throws Exception
   */
  public static Map<String, List<String>> controlDestinations( JMSControl opr,
      List<ConsoleValueObject> rows, WLSModelContext cxt )
      throws Exception
  {
    Map<String, List<String>> result = new HashMap<String, List<String>>();
    List<String> success = new ArrayList<String>();
    List<String> failed = new ArrayList<String>();

    switch ( opr )
    {
      case pause_production:
        for ( ConsoleValueObject row : rows )
        {
          // The destination lookup catches ManagementException and returns null, so lookup
          // failures here become row failures instead of ending the call.
          JMSDestinationRuntimeMBean destination = _getJMSDestinationRuntime(
              cxt, row );
          if ( destination == null )
          {
            failed.add( row.getName() );
            continue;
          }
          if ( !destination.isProductionPaused() )
          {
            destination.pauseProduction();
            _resetContextConnections( cxt );

            // Rows are cast to JMSServerPCIBean here as well, so destination rows passed in must
            // be instances of that class for the flag to be stored.
            destination = _getJMSDestinationRuntime( cxt, row );
            ( (JMSServerPCIBean) row ).setProductionPaused( destination
                .isProductionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }
        break;
      case resume_production:
        for ( ConsoleValueObject row : rows )
        {
          JMSDestinationRuntimeMBean destination = _getJMSDestinationRuntime(
              cxt, row );
          if ( destination == null )
          {
            failed.add( row.getName() );
            continue;
          }
          if ( destination.isProductionPaused() )
          {
            destination.resumeProduction();
            _resetContextConnections( cxt );

            destination = _getJMSDestinationRuntime( cxt, row );
            ( (JMSServerPCIBean) row ).setProductionPaused( destination
                .isProductionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }
        break;
      case pause_consumption:
        for ( ConsoleValueObject row : rows )
        {
          JMSDestinationRuntimeMBean destination = _getJMSDestinationRuntime(
              cxt, row );
          if ( destination == null )
          {
            failed.add( row.getName() );
            continue;
          }
          // Same paused-state precondition as for servers: pausing when already paused, or
          // resuming when not paused, puts the row in the failure list.
          if ( !destination.isConsumptionPaused() )
          {
            destination.pauseConsumption();
            _resetContextConnections( cxt );

            destination = _getJMSDestinationRuntime( cxt, row );
            ( (JMSServerPCIBean) row ).setConsumptionPaused( destination
                .isConsumptionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }
        break;
      case resume_consumption:
        for ( ConsoleValueObject row : rows )
        {
          JMSDestinationRuntimeMBean destination = _getJMSDestinationRuntime(
              cxt, row );
          if ( destination == null )
          {
            failed.add( row.getName() );
            continue;
          }
          if ( destination.isConsumptionPaused() )
          {

            destination.resumeConsumption();
            _resetContextConnections( cxt );

            destination = _getJMSDestinationRuntime( cxt, row );
            ( (JMSServerPCIBean) row ).setConsumptionPaused( destination
                .isConsumptionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }

        break;
      case pause_insertion:
        for ( ConsoleValueObject row : rows )
        {
          JMSDestinationRuntimeMBean destination = _getJMSDestinationRuntime(
              cxt, row );
          if ( destination == null )
          {
            failed.add( row.getName() );
            continue;
          }
          if ( !destination.isInsertionPaused() )
          {

            destination.pauseInsertion();
            _resetContextConnections( cxt );

            destination = _getJMSDestinationRuntime( cxt, row );
            ( (JMSServerPCIBean) row ).setInsertionPaused( destination
                .isInsertionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }
        break;
      case resume_insertion:
        for ( ConsoleValueObject row : rows )
        {
          JMSDestinationRuntimeMBean destination = _getJMSDestinationRuntime(
              cxt, row );
          if ( destination == null )
          {
            failed.add( row.getName() );
            continue;
          }
          if ( destination.isInsertionPaused() )
          {

            destination.resumeInsertion();
            _resetContextConnections( cxt );

            destination = _getJMSDestinationRuntime( cxt, row );
            ( (JMSServerPCIBean) row ).setInsertionPaused( destination
                .isInsertionPaused() );

            success.add( row.getName() );
          }
          else
            failed.add( row.getName() );
        }
        break;

    }
    if ( LOG.isLoggable( Level.FINEST ) )
    {
      LOG.finest( "controlDestinations(...) Success:" + success );
      LOG.finest( "controlDestinations(...) Failed :" + failed );
    }
    // Both keys are present even when every row fails, each holding a possibly empty list.
    result.put( "0", success );
    result.put( "1", failed );

    return result;
  }

  /**
   * 
   * @param cxt
   * @param row
   * @return the destination runtime MBean, or null if it could not be looked up
   */
  private static JMSDestinationRuntimeMBean _getJMSDestinationRuntime(
      WLSModelContext cxt,
      ConsoleValueObject row )
  {
    JMSDestinationRuntimeMBean destination = null;
    try
    {
      // The row's handle must be a JMXHandle. A ClassCastException from that cast, or any
      // exception other than ManagementException, is not caught and leaves this method.
      destination = (JMSDestinationRuntimeMBean) MBeanUtils.getRuntimeMBean(
          cxt, (JMXHandle) row.getHandle() );
    }
    catch ( ManagementException e )
    {
      // The failure is recorded as an incident and null is returned, which the callers treat as a
      // failed row.
      _logIncident( e );
    }
    return destination;
  }

  /**
   * Forces commit or rollback of the transactions of the selected rows.
   * 
   * @param opr
   * @param rows
   * @param cxt
   * @return map with the names of succeeded rows under "0" and failed rows under "1"
   * @throws Exception
   */
  public static Map<String, List<String>> controlTransactions( TxnControl opr,
      List<ConsoleValueObject> rows, WLSModelContext cxt )
      throws Exception
  {
    Map<String, List<String>> result = new HashMap<String, List<String>>();
    List<String> success = new ArrayList<String>();
    List<String> failed = new ArrayList<String>();

    switch ( opr )
    {
      case force_commit:
        for ( ConsoleValueObject row : rows )
        {
          // The cast requires transaction rows to carry a JMSTransactionHandle. That handle both
          // locates the owning server MBean and supplies the Xid to act on.
          JMSTransactionHandle handle = (JMSTransactionHandle) row.getHandle();

          JMSServerRuntimeMBean serverRuntime = _getJMSServerRuntime( cxt,
              handle );
          if ( serverRuntime == null )
          {
            failed.add( row.getName() );
            continue;
          }
          // No state check precedes the force call, and there is no connection reset or re-fetch.
          // A row succeeds whenever the call returns without throwing, and an exception ends the
          // whole method.
          serverRuntime.forceCommit( handle.getXid() );
          success.add( row.getName() );
        }
        break;
      case force_rollback:
        for ( ConsoleValueObject row : rows )
        {
          JMSTransactionHandle handle = (JMSTransactionHandle) row.getHandle();

          JMSServerRuntimeMBean serverRuntime = _getJMSServerRuntime( cxt,
              handle );
          if ( serverRuntime == null )
          {
            failed.add( row.getName() );
            continue;
          }
          serverRuntime.forceRollback( handle.getXid() );
          success.add( row.getName() );
        }
        break;
    }
    if ( LOG.isLoggable( Level.FINEST ) )
    {
      LOG.finest( "controlTransactions(...) Success:" + success );
      LOG.finest( "controlTransactions(...) Failed :" + failed );
    }
    result.put( "0", success );
    result.put( "1", failed );

    return result;
  }

  /**
   * Destroys the connections of the selected rows and removes destroyed ones from the list.
   * 
   * @param rows
   * @param cxt
   * @return map with the names of succeeded rows under "0" and failed rows under "1"
   * @throws Exception
   */
  public static Map<String, List<String>> destroyConnections(
      List<ConsoleValueObject> rows, WLSModelContext cxt )
      throws Exception
  {
    Map<String, List<String>> result = new HashMap<String, List<String>>();
    List<String> success = new ArrayList<String>();
    List<String> failed = new ArrayList<String>();

    // An explicit Iterator is used so that destroyed rows can be removed from the caller's list
    // during traversal. Removing inside a for-each loop would throw
    // ConcurrentModificationException.
    for ( Iterator<ConsoleValueObject> it = rows.iterator(); it.hasNext(); )
    {
      ConsoleValueObject row = it.next();
      // Unlike the destination path, lookup exceptions here are not caught and end the call.
      JMSConnectionRuntimeMBean connRunTime = (JMSConnectionRuntimeMBean) MBeanUtils
          .getRuntimeMBean( cxt, (JMXHandle) row.getHandle() );
      if ( connRunTime != null )
      {
        connRunTime.destroy();
        success.add( row.getName() );
        // Removal happens after destroy returns, so the caller's list afterwards holds only the
        // rows that failed. The list must support removal; if it does not, the exception comes
        // after the connection has already been destroyed.
        it.remove();
      }
      else
        failed.add( row.getName() );
    }

    if ( LOG.isLoggable( Level.FINEST ) )
    {
      LOG.finest( "destroyConnections(...) Success:" + success );
      LOG.finest( "destroyConnections(...) Failed :" + failed );
    }
    result.put( "0", success );
    result.put( "1", failed );

    return result;
  }

  /**
   * Sets both stored MBean server connections of the context to null. Each successful pause or
   * resume calls this once, between the operation and the re-fetch.
   */
  private static void _resetContextConnections( WLSModelContext cxt )
  {
    //Reset connections
    cxt.setDomainRuntimeMBeanServerConnection( null );
    cxt.setDomainEditMBeanServerConnection( null );

  }

  /**
   * Logs only when the INCIDENT level is enabled, passing the exception itself along with its
   * message.
   */
  private static void _logIncident( Exception e )
  {
    if ( LOG.isLoggable( Level.INCIDENT ) )
    {
      LOG.incident( e.getMessage(), e );
    }
  }
}
