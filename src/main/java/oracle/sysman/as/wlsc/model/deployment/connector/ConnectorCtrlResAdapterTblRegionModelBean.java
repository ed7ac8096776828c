/*
 * Builds the single-row table for a resource adapter's control page and runs suspend or resume
 * commands on its connector runtimes. getCollection builds the row lazily from the region
 * context's handle, reading the deployment state and, when active, replacing it with a
 * suspended-state label taken from the ConnectorComponentRuntimeMBean bit flags.
 * doControlOperation applies a command string to the connector runtimes found on all servers for
 * the selected rows. checkCompatibility sorts the selected rows by whether their deployment state
 * is active, filling the included and excluded lists that its getters return.
 */
package oracle.sysman.as.wlsc.model.deployment.connector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.app.deployment.ApplicationTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.ConnectorUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ConnectorComponentRuntimeMBean;

/**
 * Bean used for initializing the Resource Adapter table on the Resource Adapter: Control page.
 */
public class ConnectorCtrlResAdapterTblRegionModelBean extends BaseRegionModelBean
{
  private static final Logger LOG = Logger.getLogger(ConnectorCtrlResAdapterTblRegionModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorCtrlResAdapterTblRegionModelBean";
  
  /**
   * Command strings that doControlOperation compares with equals; the ALL variants call suspendAll
   * or resumeAll instead of passing a flag.
   */
  public static final String SUSPEND_ALL = "SUSPEND_ALL";
  /**
   * Selects the inbound-only suspend branch in doControlOperation.
   */
  public static final String SUSPEND_INBOUND = "SUSPEND_INBOUND";
  /**
   * Selects suspend with flag 2 (outbound).
   */
  public static final String SUSPEND_OUTBOUND = "SUSPEND_OUTBOUND";
  /**
   * Selects suspend with flag 4 (work).
   */
  public static final String SUSPEND_WORK = "SUSPEND_WORK";
  
  /**
   * Selects resumeAll on each connector runtime.
   */
  public static final String RESUME_ALL = "RESUME_ALL";
  /**
   * Selects the inbound-only resume branch in doControlOperation.
   */
  public static final String RESUME_INBOUND = "RESUME_INBOUND";
  /**
   * Selects resume with flag 2 (outbound).
   */
  public static final String RESUME_OUTBOUND = "RESUME_OUTBOUND";
  /**
   * Selects resume with flag 4 (work).
   */
  public static final String RESUME_WORK = "RESUME_WORK";

  /**
   * Cached table rows; null means the table has not been built yet, and getCollection builds it on
   * demand.
   */
  private List<ConsoleValueObject> _result = null;


  public ConnectorCtrlResAdapterTblRegionModelBean()
  {
    super();
  }

  /**
   * Initializes Connectors:Modules/Applications table.
   */
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Clearing the cache makes the next getCollection call rebuild the row from current MBean
      // data.
      _result = null;
    }
    catch (Exception E)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(E.getMessage(), E);
      }
    }
  }

  /**
   *
   * @return  Table model collection
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    if (_result == null)
    {
      try
      {
        _initializeTableData();
      }
      catch (Exception E)
      {
        // The exception is logged and not rethrown, so the caller gets whatever _result holds:
        // null if the failure came before the list was created, otherwise an empty or partly
        // filled list that stays cached until initializeData runs again.
        LOG.warning("Exception occurred while initializing table data.", E);
      }
    }

    return _result;
  }

  /**
   * Builds the Resource Adapter table row with name, type, and state.
   *
   * @exception   Exception on error.
   */
  private void _initializeTableData() throws Exception
  {
    WLSModelContext modelCtx = getWLSModelContext();
    Handle hAppDeploymentBase = getRegionContext().getJMXHandle();

    // The list is assigned before any MBean lookup, so a later failure leaves a non-null list in
    // the cache.
    _result = new ArrayList<ConsoleValueObject>();
    
    // The region handle is cast to JMXHandle, so the region context must supply a JMX-based
    // handle.
    AppDeploymentMBean mbeanApp = (AppDeploymentMBean)MBeanUtils.getMBean(modelCtx, 
                                                                          (JMXHandle) hAppDeploymentBase);

    //get the state of the application.  Once we know it, override as needed if we are based on a module.
    String state = DeploymentUtils.getApplicationState(mbeanApp, null, modelCtx);
      
    // Only one row is ever built, describing the deployment the page was opened for.
    ApplicationTableBean result = new ApplicationTableBean();

    // A module handle takes its name and type from the handle itself; an application handle reads
    // them from the AppDeploymentMBean.
    if (hAppDeploymentBase instanceof ModuleHandle)
    {
      ModuleHandle hModule = (ModuleHandle)hAppDeploymentBase;
      result.setHandle(hModule);
      result.setName(hModule.getDisplayName());
      String strType = hModule.getDeploymentType();
      result.setType(strType);
      
      // Passing the module handle makes getState use the "module" message keys.
      String newState = getState(modelCtx, state, hModule);
      
      result.setState(newState);
    }
    else //is application handle based
    {
      result.setHandle(hAppDeploymentBase);
      String strName = DeploymentUtils.getApplicationName(mbeanApp);
      result.setName(strName);
      String strType = DeploymentUtils.getApplicationTypeString(mbeanApp);
      result.setType(strType);
      
      // Passing the application handle makes getState use the "application" message keys.
      String newState = getState(modelCtx, state, (JMXHandle)hAppDeploymentBase);
      
      result.setState(newState);
    }
    
    _result.add(result);
  }

  /**
   * Gets suspended data from ConnectorComponentRuntimeMBean and formats it on top of application state from admin server.
   * 
   * Suspend States: 1 - Inbound, 2 - Outbound, 4 - Work, 7 - All
   * 
   * @param wlsModelContext
   * @param appState
   * @param handle
   * @return application state, replaced by the suspended state string when the application is active and suspended.
   * @throws ManagementException 
   */
  private String getState(WLSModelContext wlsModelContext, String appState, JMXHandle handle)
      throws ManagementException
  {
    // controlType becomes part of the message key; for a module with all parts suspended the key
    // is "connector.modulecontrol.state.allsuspended".
    String controlType;
    if (handle instanceof ModuleHandle)
    {
      controlType = "module";
    }
    else
    {
      controlType = "application";
    }
    // Only a non-empty state is checked for suspension; null and empty states each add their own
    // message and are returned as is.
    if (appState != null && appState.length() > 0)
    {
      // The admin-side state is a localized string, so it is compared case-insensitively against
      // the localized active label.
      final String activeAppStateString = MessageUtils.getLocalizedMessage(
          "oracle.sysman.as.wlsc.model.rsc.j2ee",
          "app.deploymentstate.STATE_ACTIVE"); //NOI18N
      if (appState.equalsIgnoreCase(activeAppStateString))
      {
        ConnectorComponentRuntimeMBean compRuntime = ConnectorUtils
            .getConnectorComponentRuntimeMBean(wlsModelContext, handle);
        // The value is a sum of flags 1 (inbound), 2 (outbound) and 4 (work); for example 5 = 1 +
        // 4 means inbound and work are suspended, and 7 = 1 + 2 + 4 means all three.
        int suspendedState = compRuntime.getSuspendedState();
        switch (suspendedState)
        {
          // Each case below replaces the active label with the matching suspended label; a state
          // other than active never reaches this switch.
          case 7:
            appState = MessageUtils
                .getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                    "connector." + controlType + "control.state.allsuspended");
            break;
          case 1:
            appState = MessageUtils
                .getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                    "connector." + controlType + "control.state.inboundsuspended");
            break;
          case 2:
            appState = MessageUtils
                .getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                    "connector." + controlType + "control.state.outboundsuspended");
            break;
          case 4:
            appState = MessageUtils
                .getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee",
                    "connector." + controlType + "control.state.worksuspended");
            break;
          // 3 = 1 + 2: inbound and outbound suspended.
          case 3:
            appState = MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.j2ee",
                "connector." + controlType + "control.state.inboundandoutboundsuspended");
            break;
          // 5 = 1 + 4: inbound and work suspended.
          case 5:
            appState = MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.j2ee",
                "connector." + controlType + "control.state.inboundandworksuspended");
            break;
          // 6 = 2 + 4: outbound and work suspended.
          case 6:
            appState = MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.j2ee",
                "connector." + controlType + "control.state.outboundandworksuspended");
            break;
          // Nothing is suspended, so the active label is kept.
          case 0:
            break;
          // A value outside 0 to 7 adds a message naming the value and leaves the state unchanged.
          default:
            // cannot happen but doesn't hurt to have it here
            addMessage(3, MessageUtils.getLocalizedMessage(
                "oracle.sysman.as.wlsc.model.rsc.j2ee",
                "connector.applicationcontrol.exception.illegalstate", suspendedState
                ));
            break;
        } // suspended states
      } // active state
    } // null check
    else if(appState == null)
    {
      // A null state is returned as null after adding the null-state message.
      addMessage(1, MessageUtils.getLocalizedMessage(
          "oracle.sysman.as.wlsc.model.rsc.j2ee",
          "connector.applicationcontrol.exception.nullstate"));      
    }
    else //app state is ""
    {
      // An empty state is returned as "" after adding the empty-state message.
      addMessage(1, MessageUtils.getLocalizedMessage(
          "oracle.sysman.as.wlsc.model.rsc.j2ee",
          "connector.applicationcontrol.exception.emptystate"));      
    }
    return appState;
  }

  /**
   * Performs the suspend or resume operation on the connector runtimes of the selected rows.
   *
   * @param transition The operation to be performed
   * @return  True if successful
   * @exception Exception on error
   */
  public boolean doControlOperation(String transition) throws Exception
  {
    WLSModelContext modelCtx = this.getWLSModelContext();
    // Set only inside the catch block, which returns at once, so it is still false when checked
    // after the inner loop.
    boolean errorsDetected = false;
    String successid = null;

    // Get the rows for which the operation should be performed.
    List<ConsoleValueObject> listCvos = this.getCurrentSelectedRows();
    
    //get the chosen runtime MBean for the servers and perform the 'transition' operation.
    for (int i = 0; i < listCvos.size(); i++)
    {      
      ApplicationTableBean row = (ApplicationTableBean)listCvos.get(i);

      // One connector runtime entry per server for the row's handle; null entries are skipped
      // below.
      List connRuntimeList = 
        ConnectorUtils.getConnRuntimeMBeansForAllServers( modelCtx, (JMXHandle)row.getHandle() );
      
      ConnectorComponentRuntimeMBean runtimeMBean = null;
      
      Iterator connRuntimeIterator = connRuntimeList.iterator();
      while (connRuntimeIterator.hasNext())
      {
        runtimeMBean = (ConnectorComponentRuntimeMBean) connRuntimeIterator.next();
        
        if( runtimeMBean != null ) 
        {
          // Any exception here, including the unknown-transition case, is logged, added as a
          // message and ends the method with false, so runtimes after the failing one are not
          // touched.
          try
          {
            // suspend/resume flags: 1 - inbound, 2 - outbound, 4 - work
            if ( transition.equals(SUSPEND_ALL) )
            {
              runtimeMBean.suspendAll();
            }
            else if ( transition.equals( SUSPEND_INBOUND ) )
            {
              // Flag 1 is inbound, matching the bit values that getState decodes.
              runtimeMBean.suspend( 1 );
            }
            else if ( transition.equals( SUSPEND_OUTBOUND ) )
            {
              runtimeMBean.suspend( 2 );
            }
            else if ( transition.equals( SUSPEND_WORK ) )
            {
              runtimeMBean.suspend( 4 );
            }
            else if ( transition.equals(RESUME_ALL ) )
            {
              runtimeMBean.resumeAll();
            }
            else if( transition.equals(RESUME_INBOUND ) )
            {
              runtimeMBean.resume( 1 );
            }
            else if( transition.equals(RESUME_OUTBOUND ) )
            {
              runtimeMBean.resume( 2 );
            }
            else if( transition.equals(RESUME_WORK ) )
            {
              runtimeMBean.resume( 4 );
            }
            else
            {
              // An unrecognised command is thrown here and turned into a message and a false
              // result by the catch below.
              throw new IllegalArgumentException( "Unexpected transition - "+transition );
            }
          }
          catch ( Exception e )
          {
            errorsDetected = true;
            String msg = e.getMessage();
            LOG.severe(msg, e);
            addMessage(3, msg, msg);
            return false;
          }
        }
      }
      // Returns true once the inner loop has finished for the row at index 0 without error; the
      // for loop ends here.
      if( !errorsDetected ) 
      {
        return true;
      }
    } // for

    // Reached only when no rows are selected, since the first row either returns true or fails
    // with false.
    return false;
  }

  /**
   * Filled by checkCompatibility; both stay null until it has been called once.
   */
  private ArrayList included = null;
  private ArrayList excluded = null;

  public ArrayList getIncludedNames()
  {
    return included;
  }
  
  public ArrayList getExcludedNames()
  {
    return excluded;
  }

  /**
   * Sorts the selected rows into included names (active applications) and
   * excluded messages (applications that are not active).
   *
   * @param cmd   Control command selected
   */  
  public void checkCompatibility( String cmd )
  {
    // Fresh lists on each call, so results from an earlier command don't carry over.
    included = new ArrayList();
    excluded = new ArrayList();
    WLSModelContext modelCtx = this.getWLSModelContext();

    // Get the rows for which the operation should be performed.
    List<ConsoleValueObject> listCvos = this.getCurrentSelectedRows();

    // Compared with equals to the string returned by getApplicationState, so a row is included
    // only on an exact match.
    String activeAppStateString = "STATE_ACTIVE";
    for (int i = 0; i < listCvos.size(); i++)
    {
      ApplicationTableBean row = (ApplicationTableBean)listCvos.get(i);
      Handle handle = row.getHandle();
      Handle appHandle = null;
      AppDeploymentMBean deployableMBean = null;
      // Starts as "", so if the lookup below throws, the row does not match and is excluded.
      String appState = "";
      try
      {
        appHandle = handle;
        deployableMBean = DeploymentUtils.getAppDeploymentMBean(modelCtx, appHandle);
        appState = DeploymentUtils.getApplicationState(deployableMBean, null, modelCtx);
      }
      catch (Exception ex)
      {
        LOG.severe(ex.getMessage(), ex);
      }

      if (!activeAppStateString.equals(
          appState))
      {
        // The same localized message is added once per inactive row; the excluded list holds
        // messages, while the included list holds display names.
        String excludedMsg = MessageUtils.getLocalizedMessage(
            "oracle.sysman.as.wlsc.model.rsc.j2ee",
            "connector.lifecycle.suspendall.ramustbestarted");
        excluded.add(excludedMsg);
      }
      else
        included.add( handle.getDisplayName() );
    }
  }
}
