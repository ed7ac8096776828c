/*
 * Builds the configuration table that lists every XML entity cache defined in the domain, one row
 * per cache, sorted by name when the name column is visible. getCollection loads the rows lazily
 * into _result until initializeData resets the field. A load installs a bulk edit connection on
 * the model context and prefetches the cache configuration attributes, then reads the caches
 * through the domain bean. getWLSCHoppingLinkText builds a localized link text that pairs the
 * entity-cache label with a console anchor for the XMLEntityCacheTablePage.
 */
package oracle.sysman.as.wlsc.model.xmlregistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.xmlregistry.XMLEntityCacheConfigBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.XMLEntityCacheMBean;

/**
 * 
 *  This Model Bean is For XMLEntityCache Page Table
 */

public class XMLEntityCacheTableModelBean extends BaseTableModelBean
{
  //Logger
  private static final Logger  LOG =    
                               Logger.getLogger(XMLEntityCacheTableModelBean.class, 
                                  "oracle.sysman.as.wlsc.model.rsc.xmlregistry.XmlRegistryMsg");
  //Key name
  public static final String VIEW_KEY_TABLE_MODEL = 
        "view_key_XMLEntityCacheTableModelBean_table_model";  
  //Bean Name
  public static final String BEAN_NAME = 
    "viewScope.oracle_sysman_as_wlsc_model_xmlregistry_XMLEntityCacheTableModelBean";

  /**
   * Null means not loaded; getCollection fills it and returns it on later calls.
   */
  private List<ConsoleValueObject> _result;
  
/**
 * Default constructor, does nothing 
 */  
  public XMLEntityCacheTableModelBean()
  {
    super();
    _result = null;
  }

  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      // If this throws, the failure is only logged and the reset below is skipped.
      super.initializeData();
      _result = null;
    }
    catch(Exception e)
    {
      if(LOG.isLoggable(Level.SEVERE))
        LOG.severe(e.getMessage(), e);
    }
  }
  
  /**
   * Uses bulk connection to prefetch data.
   * 
   * @throws Exception if the prefetch fails
   */
  private void _prefetch() throws Exception
  {
    MBeanServerConnection editConn = this.getWLSModelContext().getDomainEditMBeanServerConnection();

    // These configuration columns are passed through getVisibleAttributesArray before the
    // prefetch.
    String attrXMLEntityCacheRuntime[] =  new String[] {"Name","CacheLocation","CacheMemorySize","CacheDiskSize","CacheTimeoutInterval","MaxSize"};
    attrXMLEntityCacheRuntime = this.getVisibleAttributesArray(attrXMLEntityCacheRuntime);
    // Only the edit connection is checked. Batching happens only when
    // _initializeXMLEntityCacheTableData has installed the bulk connection on the context first.
    if (editConn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkEditConn = (BulkMBeanServerConnection) editConn;
      bulkEditConn.prefetch(new ObjectName("com.bea:Type=XMLEntityCache,*"), attrXMLEntityCacheRuntime);
    }
  }  
  
  /**
   * The bulk edit connection must be on the context before _prefetch runs and before the domain
   * bean is read, so that the cache reads follow the batched request.
   */
  public void _initializeXMLEntityCacheTableData() throws Exception
  {
    WLSModelContext context = this.getWLSModelContext(); 
    //Bulk Connection
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(this.getEditMBeanConnection());
    //set Edit Connection
    context.setDomainEditMBeanServerConnection(bulkEditConn);
    
    //Bulk Prefetch
    _prefetch();   
    
    //DomainMbean
    DomainMBean domainMBean = MBeanUtils.getDomainMBean(context); 
    XMLEntityCacheMBean[] xmlEntityCacheMBeans = domainMBean.getXMLEntityCaches();
    
    // The list is sized to the number of caches. With no caches defined, the result is an empty
    // list and not null, so no reload is triggered.
    _result = new ArrayList<ConsoleValueObject>(xmlEntityCacheMBeans.length);

    for (int i = 0; i < xmlEntityCacheMBeans.length; i++)
    {
      XMLEntityCacheMBean xmlEntityCacheMBean = xmlEntityCacheMBeans[i]; 
      XMLEntityCacheConfigBean tableBean = new XMLEntityCacheConfigBean();
      // Each row's handle points at its configuration bean, and fetchProperties fills the row's
      // columns from that same bean.
      tableBean.setHandle(new JMXHandle(xmlEntityCacheMBean));
      this.fetchProperties(tableBean,xmlEntityCacheMBean);
       _result.add(tableBean);
    }      
    
    //Default sort by column "name"
    if (isVisibleColumn("name"))
    {
        Collections.sort(_result,
                         ConsoleBeanComparator.getInstance(1,
                                                           "name"));
    }
  }  

  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    // Errors are logged and thrown, and no partial list is kept, so the next call loads again.
    if (_result == null)
    {
      try
      {       
        _initializeXMLEntityCacheTableData();
      }
      catch(Exception e)
      {  
        LOG.warning("Exception occurred while initiating Task List from XMLEntityCacheTableModelBean.getCollection()-",e);
        // Drops a list that was only partly filled before the failure.
        _result = null;
        throw e;
      }
    }
    // Repeated calls return the same list until the next reset.
    return _result;
  }  
  
  public String getWLSCHoppingLinkText() throws Exception 
  { 
    // This localized label for the entity-cache page is the first argument of the link message
    // below.
    String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                     "home.link.xmlentitycache");  
    // The anchor is built from the context's domain runtime connection, which this bean does not
    // replace with a bulk connection.
    String anchor = ConsoleUtils.getWLSConsoleAnchor(this.getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
                                                     "XMLEntityCacheTablePage");  
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                            "link.to.wls.console",
                                            entity, anchor);        

  } 
}
