/*
 * Gathers display data for a server page that links to the server's template. initializeData looks
 * up the current target's ObjectName, reads the server's name, its ServerTemplate and Cluster
 * references and the domain target name, and stores them in fields. The getters only read these
 * fields, so they return nulls or partly filled text if initialization failed or the server has no
 * template or cluster.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is an implementation of the {@link BaseTxModelBean}.
 * DynamicServerAdminModelBean
 */
public class DynamicServerAdminModelBean extends BaseTxModelBean
{
  private static final Logger LOG = Logger.getLogger(DynamicServerAdminModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String BEAN_NAME =
    "viewScope.oracle_sysman_as_wlsc_model_env_server_config_DynamicServerAdminModelBean";
  
  /**
   * Handle of the server's template, kept as a string; null when the server has no template.
   */
  private String _templateHandle = null;  
  private String _templateName = null;
  private String _serverName = null;
  private String _clusterName = null;

  /**
   * <architecture:methodDescription>
   * Lifecycle method that does the model data loading
   * </architecture:methodDescription>
   */ 
  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      
       super.initializeData();
      // create the ObjectName of the current server target instance
      TargetManager tm = TargetManager.getInstance();
      // The target is resolved by this bean's target name and type. Its "ObjectName" property
      // names the server MBean read below.
      TargetInstance ti = tm.getTargetInstance(getTargetName(), getTargetType());
      String serverOname = ti.getProperty("ObjectName"); 
      WLSMBeanWrapper serverMBean = new WLSMBeanWrapper(this.getMasConn(), new ObjectName(serverOname));
      _serverName = serverMBean.getName();
      // ServerTemplate and Cluster are reference attributes, returned as wrapped MBeans or as null
      // when unset.
      WLSMBeanWrapper serverTempMBean = serverMBean.getAttributeMBean("ServerTemplate");
        if(serverTempMBean != null)
       { 
        // The handle is built from the template's ObjectName with its location stripped, then kept
        // as a string for the page link.
        _templateHandle = new JMXHandle(JMXMBeanUtils.getLocationLessObjectName(serverTempMBean.getObjectName())).toString();
        // The template name comes from the ObjectName's Name key rather than from an attribute
        // read.
        _templateName = serverTempMBean.getObjectName().getKeyProperty("Name");
       } 
      WLSMBeanWrapper clusterMBean = serverMBean.getAttributeMBean("Cluster");
      if(clusterMBean != null)
        _clusterName = clusterMBean.getName();
     //parse the target name for domain name 
     String targetName = getTargetName();
      // The domain target name is derived only when a target name exists.
      if (targetName != null)
        _domainTargetName = WLSUtils.extractDomainTargetName(getTargetName());
    }
    catch(Exception e)
      {
       // Any failure is only logged, and fields not yet set stay null.
       LOG.severe("Exception while Server Template hoping page initializeData ", e);
      }
    
  }

  /**
   * <architecture:methodDescription>
   * Returns the domain name which is part of the target name
   * </architecture:methodDescription>
   * @return domainName
   */
 @Override
 public String getDomainTargetName() {
    return _domainTargetName;
  }

 /**
  * Gets svrTemplateHandle
  * @return String
  */
 public String getSvrTemplateHandle(){
   return _templateHandle;
 }
  /**
   * Gets outputText
   * @return String
   */
  public String getOutputText()
   {
     // The message receives the server, cluster and template names in that order.
     return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.template.configuration",new Object[]{_serverName,_clusterName,_templateName});
   }
  /**
   * Gets linkText
   * @return String
   */
  public String getLinkText()
   {
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.template.link.text", _templateName);
   }
}
