/*
 * Builds and caches the rows of a table of global Coherence cluster configurations, and supplies
 * the text and links that lead to the WebLogic console. The first getCollection call after
 * initializeData clears the cache wraps the runtime and edit MBean connections in
 * BulkMBeanServerConnection and sets them on the model context. It then prefetches the
 * visible-column attributes of every CoherenceClusterSystemResource MBean, turns each MBean into a
 * table bean, and sorts the rows by name when that column is shown. Later calls return the cached
 * list until initializeData runs again.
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
import oracle.sysman.as.wlsc.model.cvo.env.coherence.CoherenceClusterConfigTableBean;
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

import weblogic.management.configuration.CoherenceClusterSystemResourceMBean;

/**
 * This is a ViewScoped backing bean for Global/CoherenceCluster Page
 * It provides support for pulling data from domain model and invoking WLS 
 * Console displaying partial set of data in table with support for lazy 
 * loading.
 */
public class CoherenceClustersTableModelBean extends BaseTableModelBean
{
  private static final Logger LOG =
    Logger.getLogger(CoherenceClustersTableModelBean.class,
                     "oracle.sysman.as.wlsc.model.rsc.coherence");                    
  public static final String VIEW_KEY_TABLE_MODEL=
                                       "view_key_CoherenceClustersTableModelBean_table_model";
  public static final String BEAN_NAME="viewScope."+
                                       "oracle_sysman_as_wlsc_model_env_coherence_CoherenceClustersTableModelBean";
  /**
   * Holds the last URL built by getWLSConsoleURL; if a later build fails, the earlier value (null
   * at first) is returned.
   */
  private String m_wlsConsoleURL;
  
  /**
   * Cached table rows; null means getCollection must build them on its next call.
   */
  private List<ConsoleValueObject> _result=null;
  
  @PostConstruct
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // Clearing the cache forces getCollection to rebuild the rows from the MBeans on its next
      // call.
      _result=null;
    }
    catch(Exception e)
    {
      // Failures in base initialization are only logged, so construction of the bean goes on.
      if ( LOG.isLoggable(Level.SEVERE) ) {
          LOG.severe(e.getMessage(), e);
      }
    }
  }
  private void _prefetch() throws Exception
  {
    // All attributes of the cluster resource MBean, narrowed below to those the visible columns
    // need.
    String[] attrs = {"CoherenceClusterResource","CompatibilityName","CustomClusterConfigurationFileName","DeploymentOrder","DeploymentPrincipalName","DescriptorFileName","ModuleType","Name","Notes","Parent","Resource","SourcePath","SubDeployments","Targets","Type","UsingCustomClusterConfigurationFile"
    };
    Map<String, String> colAttrMap = new HashMap<String, String>();
    // Ties the Name column to the CoherenceClusterResource attribute for
    // getVisibleAttributesArray.
    colAttrMap.put("Name","CoherenceClusterResource");
    attrs = getVisibleAttributesArray(attrs,colAttrMap);
    
    MBeanServerConnection conn = getWLSModelContext().getDomainEditMBeanServerConnection();
    // The prefetch happens only when the edit connection is a bulk wrapper, as
    // _initializeCoherenceClusterTableData sets up; the wildcard pattern covers every
    // CoherenceClusterSystemResource MBean.
    if(conn instanceof BulkMBeanServerConnection)
      ((BulkMBeanServerConnection)conn).prefetch(new ObjectName("com.bea:Type=CoherenceClusterSystemResource,*"), attrs);
    
  }
  
  public void _initializeCoherenceClusterTableData() throws Exception
  {
    WLSModelContext context = getWLSModelContext();
    // Fresh wrappers are made on each build, around the runtime and edit connections.
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    try
    {
      // These must be set before _prefetch so that the prefetch and the CoherenceUtils lookups
      // below go through the same bulk wrappers.
      context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
      context.setDomainEditMBeanServerConnection(bulkEditConn);
      
      _prefetch();
      CoherenceClusterSystemResourceMBean[] systemResourceMBeans = null;
      systemResourceMBeans = CoherenceUtils.getGlobalConfigurations(context);
      List<String> chosenColumns = getChosenColumns();
      // Capacity matches the MBean count, but MBeans for which no table bean is returned are
      // skipped, so the list can be shorter.
      _result = new ArrayList<ConsoleValueObject>(systemResourceMBeans.length);
  
      for(int i=0;i<systemResourceMBeans.length;i++)
      {
        CoherenceClusterConfigTableBean tableBean = CoherenceUtils.getCoherenceClusterConfigTableBean(context, systemResourceMBeans[i],chosenColumns);
        if(tableBean != null)
        {
          _result.add(tableBean);
        }
      }
    }
    catch(Exception e)
    {
      // If a failure occurs after the list was created, the partly filled list stays in _result
      // and is not rebuilt by getCollection.
      LOG.warning("Exception occurs while adding coherence cluster results", e);
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),new LocalizedMessage(e.getMessage()), e);
    }
    // Rows are sorted by name only when that column is visible; otherwise they keep the order
    // returned by CoherenceUtils.
    if(isVisibleColumn("name"))
      Collections.sort(_result, ConsoleBeanComparator.getInstance(1, "name"));
  }
  
  @Override
  public List<ConsoleValueObject> getCollection() 
  {
	  // Failures are logged and swallowed here, so callers may get null or a partly built list.
	  if(_result==null){
		     try{
			        _initializeCoherenceClusterTableData();
		     }catch(Exception e){
			        LOG.warning("Exception occurred while initiating Task List from CoherenceServerTableModelBean.getCollection()-", e);
		     }
		}
      return _result;
  }   

  public String getWLSConsoleURL()
  {
    try{
      // Builds the console URL for this target's JMX object name and puts it into argument {0} of
      // the localized pattern.
      String anchor   = ConsoleUtils.getWLSConsoleURL(getMasConn(),new ObjectName(getJMXHandle().getObjectIdentifier()));
      m_wlsConsoleURL = MessageFormat.format(MessageUtils.getLocalizedMessage(
              "oracle.sysman.as.wlsc.model.rsc."+
              "WLSCommon","coherence.cluster.link.to.wls.console"),
              anchor);
    }catch(Exception e){
      LOG.warning("Exception while CoherenceServerTableModelBean.getWLSConsoleURL() ", e);
    }
    return m_wlsConsoleURL;
  }

  /**
   * @return the text for hopping link to the WLS Console
   * @throws Exception 
   */
  public String getWLSCHoppingLinkText() throws Exception
  {
    // The localized entity name and the console anchor of the global Coherence clusters page fill
    // the link.to.wls.console message; exceptions reach the caller.
    String entity = MessageUtils.getLocalizedMessage(
                                                  "oracle.sysman.as.wlsc.model.rsc."+
                                                  "global","home.link.coherenceclusters");

    String anchor = ConsoleUtils.getWLSConsoleAnchor(
                      getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                                               "CoherenceGlobalCoherenceClustersPage");    


    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc."+
                                            "WLSCommon","link.to.wls.console",
                                            entity,anchor);    
  }


}
