/*
 * Builds and caches the rows of a table of Coherence servers, runs control commands on selected
 * rows, and supplies links to the WebLogic console. The first getCollection call after
 * initializeData swaps bulk wrappers into the model context's runtime and edit connections. It
 * then prefetches the visible-column attributes of every CoherenceServer MBean, maps each server
 * to a ServerControlTableBean, and sorts by name when that column is shown. doTask and stopConfirm
 * hand the selected rows to a new CoherenceServerTaskHandler, and refreshSelectedApps looks up
 * each selected server by name again.
 */
package oracle.sysman.as.wlsc.model.env.coherence;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.coherence.ServerControlTableBean;
import oracle.sysman.as.wlsc.model.env.utils.CoherenceServerTaskHandler;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.CoherenceUtils;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.CoherenceServerMBean;

/**
 * This is a ViewScoped backing bean for domain/server Coherence Servers Page
 * It provides support for pulling data from domain model and invoking WLS 
 * Console displaying partial set of data in table with support for lazy 
 * loading.
 */
public class CoherenceServerTableModelBean extends BaseTableModelBean
{
  private static final Logger LOG =
    Logger.getLogger(CoherenceServerTableModelBean.class,
                     "oracle.sysman.as.wlsc.model.rsc.coherence");                    
  public static final String VIEW_KEY_TABLE_MODEL=
                                       "view_key_CoherenceServerTableModelBean_table_model";
  public static final String BEAN_NAME="viewScope."+
                                       "oracle_sysman_as_wlsc_model_env_coherence_CoherenceServerTableModelBean";
  /**
   * Holds the last URL built by getWLSConsoleURL; a failed build leaves the earlier value (null at
   * first) in place.
   */
  private String m_wlsConsoleURL;
  
  /**
   * Cached rows; null tells getCollection to build them on its next call.
   */
  private List<ConsoleValueObject> _result=null;
  
  @PostConstruct
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Resets the cache so that the next getCollection call reloads the servers.
      _result=null;
    }
    catch(Exception e)
    {
      // Failures in base initialization are only logged, at SEVERE.
      if ( LOG.isLoggable(Level.SEVERE) ) {
          LOG.severe(e.getMessage(), e);
      }
    }
  }
  
  private void _prefetch() throws Exception
  {
    // Full attribute list of the CoherenceServer MBean; getVisibleAttributesArray narrows it to
    // what the shown columns need.
    String[] attrs = {"AutoRestart","CoherenceClusterSystemResource","CoherenceServerStart","Machine","Name","NMSocketCreateTimeoutInMillis","Notes","Parent","RestartDelaySeconds","RestartIntervalSeconds","RestartMax","Type","UnicastListenAddress","UnicastListenPort","UnicastPortAutoAdjust"
    };
    Map<String, String> colAttrMap = new HashMap<String, String>();
    // Columns whose names differ from their attributes are mapped here: ClusterName is read from
    // CoherenceClusterSystemResource and MachineName from Machine.
    colAttrMap.put("ClusterName","CoherenceClusterSystemResource");
    colAttrMap.put("MachineName","Machine");
    attrs = getVisibleAttributesArray(attrs,colAttrMap);
    
    MBeanServerConnection conn = getWLSModelContext().getDomainEditMBeanServerConnection();
    // The prefetch runs only on a bulk wrapper, which _initializeCoherenceServerTableData installs
    // just before calling this method.
    if(conn instanceof BulkMBeanServerConnection)
      ((BulkMBeanServerConnection)conn).prefetch(new ObjectName("com.bea:Type=CoherenceServer,*"), attrs);
    
  }
  public void _initializeCoherenceServerTableData() throws Exception
  {
    WLSModelContext context = getWLSModelContext();
    // New bulk wrappers are created on every build around the runtime and edit connections.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    try
    {
      // These are set before _prefetch so that the prefetch and the CoherenceUtils calls below
      // share the same wrappers.
      context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
      context.setDomainEditMBeanServerConnection(bulkEditConn);
      
      _prefetch();
      
      CoherenceServerMBean[] coherenceServerMBeans = null;
      coherenceServerMBeans = CoherenceUtils.getGlobalCoherenceServers(context);
      List<String> chosenColumns = getChosenColumns();
      // Sized to the server count; servers for which getServerTableBean returns null are left out.
      _result = new ArrayList<ConsoleValueObject>(coherenceServerMBeans.length);
  
      for(CoherenceServerMBean coherenceServerMBean : coherenceServerMBeans)
      {
        ServerControlTableBean tableBean = CoherenceUtils.getServerTableBean(context, coherenceServerMBean, chosenColumns);
        if(tableBean != null)
        {
          _result.add(tableBean);
        }
      }
    }
    catch(Exception e)
    {
      // Once the list exists, a failure partway through leaves those partial rows cached, and
      // getCollection will not rebuild them.
      LOG.warning("Exception occurs while adding coherence server results", e);
      // Any failure is logged and rethrown as EMSystemException, with the cause's message as both
      // localized texts.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),new LocalizedMessage(e.getMessage()), e);
    }
    // Sorting by name happens only when the name column is visible.
    if(isVisibleColumn("name"))
      Collections.sort(_result, ConsoleBeanComparator.getInstance(1, "name"));
  }
  @Override
  public List<ConsoleValueObject> getCollection() 
  {
	  // Builds the rows lazily; exceptions are logged and swallowed, so the result can be null or
	  // partial.
	  if(_result==null){
		     try{
			        _initializeCoherenceServerTableData();
		     }catch(Exception e){
			        LOG.warning("Exception occurred while initiating Task List from CoherenceServerTableModelBean.getCollection()-", e);
		     }
		}
      return _result;
  }   

  public String getWLSConsoleURL()
  {
    try{
      // The console URL of this target's JMX object fills argument {0} of the localized server
      // link pattern.
      String anchor   = ConsoleUtils.getWLSConsoleURL(getMasConn(),new ObjectName(getJMXHandle().getObjectIdentifier()));
      m_wlsConsoleURL = MessageFormat.format(MessageUtils.getLocalizedMessage(
              "oracle.sysman.as.wlsc.model.rsc."+
              "WLSCommon","coherence.server.link.to.wls.console"),
              anchor);
    }catch(Exception e){
      LOG.warning("Exception while CoherenceServerTableModelBean.getWLSConsoleURL() ", e);
    }
    return m_wlsConsoleURL;
  }  
  public List[] doTask(List<ConsoleValueObject> rows, CoherenceServerTaskHandler.ControlCommands command) 
  {
    // Stays null if the task handler throws, since that exception is logged at fine level only.
    List[] results = null;
    WLSModelContext context = getWLSModelContext();
    try
    {
      CoherenceServerTaskHandler taskHandler = new CoherenceServerTaskHandler();
      // A new handler is created for each call and runs the command on the given rows with this
      // bean's model context.
      results = taskHandler.doTask(rows,command,context);
    }catch(Exception e){
      if (LOG.isFineEnabled())
          LOG.fine("Exception while CoherenceServerTableModelBean.doTask() ", e);
    }
    return results;
  }
  
  
  public String[] stopConfirm(List<ConsoleValueObject> rows)
  {
    CoherenceServerTaskHandler taskHandler = new CoherenceServerTaskHandler();
    WLSModelContext modelContext = getWLSModelContext();
    // Asks the handler which of the selected servers a stop applies to, then turns the lists it
    // returns into strings for the confirmation.
    List[] compatibleServers = taskHandler.stopCompatibleServers(rows,modelContext,"stop");
    
    return taskHandler.listAsArray(compatibleServers);
  }

  /**
   * Looks up the Coherence server MBean again for each selected row.
   *
   */
  public void refreshSelectedApps(List<ConsoleValueObject> selectedApps) 
  {
    // A null selection is a no-op; an empty one simply runs no lookups.
    if (selectedApps == null)
      return;
    
    WLSModelContext ctx = getWLSModelContext();

    for(int i=0;i<selectedApps.size(); i++) 
    {
      // Each selected row must be a ServerControlTableBean; the cast sits outside the try, so a
      // ClassCastException reaches the caller.
      ServerControlTableBean appNode = (ServerControlTableBean) selectedApps.get(i);
      try 
      {
          // Only lookup failures are caught; each is logged at fine level and the loop goes on
          // with the next row.
          _refreshServer(appNode, ctx);
      } 
      catch(Exception e) 
      {
          if ( LOG.isFineEnabled() )
          {
              LOG.fine(e.getMessage());
          }
      }
    }
  }  
  private static CoherenceServerMBean _refreshServer(ServerControlTableBean appNode, WLSModelContext ctx) throws Exception
   {
      CoherenceServerMBean result = null;

    // Looks up the server MBean through the model context by the row's name.
    result = CoherenceUtils.getCoherenceServerMBean(ctx, appNode.getName());      
    
    return result;
  }
  /**
   * @return the text for hopping link to the WLS Console
   * @throws Exception 
   */
  public String getWLSCHoppingLinkText() throws Exception
  {
    // The localized entity name and the anchor of the Coherence servers config page fill the
    // link.to.wls.console message; any exception goes to the caller.
    String entity = MessageUtils.getLocalizedMessage(
                                                  "oracle.sysman.as.wlsc.model.rsc."+
                                                  "global","home.link.coherenceservers");

    String anchor = ConsoleUtils.getWLSConsoleAnchor(
                      getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                                               "CoherenceServersConfigPage");    


    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc."+
                                            "WLSCommon","link.to.wls.console",
                                            entity,anchor);    
  }  
}
