/*
 * Builds the table rows for the subdeployments of one JMS system module. Rows are built lazily on
 * the first getCollection call. Before walking the module's subdeployments, the edit connection is
 * replaced on the model context by a bulk wrapper, and attribute groups are prefetched through it.
 * Each subdeployment becomes one row keyed by name; its resources and targets are filled only for
 * columns that are visible. Rows come out sorted by subdeployment name.
 */
package oracle.sysman.as.wlsc.model.jms.modules;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.modules.JMSModuleSubDeploymentTableBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.modules.utils.JMSUtils;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.JMSBean;
import weblogic.j2ee.descriptor.wl.TargetableBean;
import weblogic.management.configuration.JMSSystemResourceMBean;
import weblogic.management.configuration.SubDeploymentMBean;
import weblogic.management.configuration.TargetMBean;

public class JMSModuleSubDeploymentTableModelBean extends BaseTableModelBean {
  private static final Logger LOG = Logger.getLogger(JMSModuleSubDeploymentTableModelBean.class,
      "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  public static final String VIEW_KEY_TABLE_MODEL       = "view_key_JMSModuleSubDeploymentTableModelBean_table_model";
  public static final String BEAN_NAME                  = "viewScope.oracle_sysman_as_wlsc_model_jms_modules_JMSModuleSubDeploymentTableModelBean";
  
  /**
   * Null means the rows are not built yet; it is reset on initialization and filled by the first
   * successful load.
   */
  private List<ConsoleValueObject> _subDeploymentList = null;
  /**
   * Fixed to false here, so the bulk connection's profiling stays off and the profile report at
   * the end of the load is never logged.
   */
  private boolean _bulkConnProfiling = false;
  
  @Override
  public List<ConsoleValueObject> getCollection() {
    if(_subDeploymentList == null) {
      try {
        _initializeSubDeploymentData();      
      }
      catch (Exception e) {
        // On failure the list stays null and null is returned; the next call tries the whole load
        // again.
        LOG.warning("Exception occurred while initiating JMS Module SubDeployment table.", e);
      }
    }
    
    return _subDeploymentList;
  }
  
  @Override
  @PostConstruct
  public void initializeData() {
    try {
      super.initializeData();
    // Clearing the rows forces the next getCollection call to rebuild them from the MBeans.
    _subDeploymentList = null;
        
    }
    catch (Exception e) {
      if(LOG.isLoggable(Level.SEVERE)) {
        LOG.severe(e.getMessage(), e);
      }
    }
  }

  private void _initializeSubDeploymentData() throws Exception {
    long start = System.currentTimeMillis();
    
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("_initializeSubDeploymentData start.");
    }
    // The edit connection is wrapped and installed on the context before the module MBean is
    // looked up. Later lookups therefore use the wrapper, and the instanceof check in _prefetch
    // takes its prefetch branch.
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());   
    // set the bulk connection on the context.
    WLSModelContext cxt = getWLSModelContext();
    cxt.setDomainEditMBeanServerConnection(bulkEditConn);     
    
    JMSSystemResourceMBean jmsSystemModuleMBean = (JMSSystemResourceMBean)MBeanUtils.getMBean(cxt, (JMXHandle)getJMXHandle());
      
    // The prefetch runs before getSubDeployments and the per-row reads, so that those reads come
    // after the attribute groups have been requested in bulk.
    _prefetch(jmsSystemModuleMBean.getName());
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }
    SubDeploymentMBean[] subDeploymentMBeans = jmsSystemModuleMBean.getSubDeployments();     
    
    // The TreeMap orders rows by name, for example "SubA" before "SubB". A repeated name would
    // replace the earlier row.
    Map<String, JMSModuleSubDeploymentTableBean> jmsMap = new TreeMap<String, JMSModuleSubDeploymentTableBean>();
    
    for(SubDeploymentMBean subDeploymentMBean : subDeploymentMBeans) {
      JMSModuleSubDeploymentTableBean tableBean = new JMSModuleSubDeploymentTableBean();  
      tableBean.setHandle(new JMXHandle(subDeploymentMBean));
      String subDeploymentName = subDeploymentMBean.getName();
      tableBean.setName(subDeploymentName);
      
      // Resource lookup is skipped when the column is hidden, which leaves that field unset on the
      // row.
      if(isVisibleColumn("Resources")) {
        // The module's JMSBean is read once per subdeployment, and its resources are filtered by
        // the current subdeployment name.
        JMSBean jmsBean = jmsSystemModuleMBean.getJMSResource();
        TargetableBean[] resources = JMSUtils.getJMSResourcesForSubDeployment(jmsBean, subDeploymentName);
        tableBean.setResources(DeploymentUtils.getNamedEntityBeansAsString(resources));
      }

      if(isVisibleColumn("Targets")) {
        TargetMBean[] targetMBeans = subDeploymentMBean.getTargets();
        tableBean.setTargets(MBeanUtils.getMBeanArrayString(targetMBeans));
      }
      
      jmsMap.put(tableBean.getName(), tableBean);
    }
    
    // The list is sized to the map and filled in the map's name order.
    _subDeploymentList = new ArrayList<ConsoleValueObject>(jmsMap.size());
    _subDeploymentList.addAll(jmsMap.values());
    
    long end = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST)) {
      LOG.finest("Fetching the JMS Modules table took: " + (end - start));
    }
    
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST)) {
      String report = ((BulkMBeanServerConnection)cxt.getDomainEditMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }
      
  }

  /**
   * The prefetch does nothing unless the context's edit connection is a BulkMBeanServerConnection.
   * With any other connection, the later reads go through that connection directly.
   */
  private void _prefetch(String jmsSystemModuleName) throws Exception {
    MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
    if (editConn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)editConn;
      bulkConn.setDoProfiling(_bulkConnProfiling);
      
      // prefetch the jms servers
      String[] attrName   = new String[] { "Name" };
      // Prefetches only the Name attribute of every JMS server in the domain.
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSServer,Name=*" ), attrName);      

      // jms resources
      String[] attrResource = new String[] { "JMSResource", "SubDeployments" };
      // The module's JMSResource and SubDeployments are prefetched by its exact name, since the
      // loop later reads both.
      bulkConn.prefetch(new ObjectName("com.bea:Type=JMSSystemResource,Name=" + jmsSystemModuleName ), attrResource);
      
      // subdeployments      
      String[] attrSubD   = new String[] { "Name", "Targets" };
      // The subdeployment attribute list is passed through getVisibleAttributesArray together with
      // the Name-only array before it is used.
      attrSubD = getVisibleAttributesArray(attrSubD, attrName);
      bulkConn.prefetch(new ObjectName("com.bea:Type=SubDeployment,Name=*,JMSSystemResource=" + jmsSystemModuleName ), attrSubD);        
      
      // Resource lists are prefetched under the same column condition that the row loop uses to
      // read them.
      if(isVisibleColumn("Resources")) {
        // jms bean
        String[] attrJMSBean  = new String[] {"ConnectionFactories", "Queues", "SAFImportedDestinations", 
            "Topics", "UniformDistributedQueues", "UniformDistributedTopics" };
        // The "*" key property lets the pattern match descriptor beans that carry extra key
        // properties besides Type and Name.
        bulkConn.prefetch(new ObjectName("com.bea:Type=weblogic.j2ee.descriptor.wl.JMSBean,*,Name=" + jmsSystemModuleName), attrJMSBean);        
      }
    }
  }
  
  /**
   * Two object type names are returned as a single string, separated by "|".
   */
  public String getScopingObjectType() {
    return "JMSSystemResource|JMSInteropModule";
  }
}
