/*
 * Loads a dynamic-servers configuration MBean into a DynamicServersConfigGeneralBean for a form,
 * and writes the edited values back. initializeData, or the lazy getter, calls
 * fetchDynamicServersConfigGeneralBean. That method copies the MBean properties, records the
 * current server template name and builds the list of templates that can be chosen. update later
 * reads that same cached bean, so a fetch must have succeeded before update is called.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import java.util.ArrayList;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.server.DynamicServersConfigGeneralBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.DynamicServersMBean;
import weblogic.management.configuration.ServerTemplateMBean;

/*
 * DynServerConfigGeneralRegionModelBean : Bean class for fetching model data
 */
public class DynServerConfigGeneralRegionModelBean extends BaseRegionTxModelBean
{
  private static final Logger LOG = Logger.getLogger(DynServerConfigGeneralRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  public static final String BEAN_NAME =
    "pageFlowScope.oracle_sysman_as_wlsc_model_env_server_config_DynServerConfigGeneralRegionModelBean";

  protected String regionInfoBean;

  /**
   * Cached form bean shared by the fetch, the getter and update. It stays null until a fetch gets
   * past the handle check.
   */
  private DynamicServersConfigGeneralBean _dynamicServersConfigGeneralBean;

  /**
   * To override the initializeData and do the model data fetch
   */
  @Override
  public void initializeData()
  {
    try
    {
      // The base initialization runs before the fetch. Any exception from either is only logged,
      // so the page still renders, and the getter can retry if the bean was never created.
      super.initializeData();
      fetchDynamicServersConfigGeneralBean();
    }
    catch (Exception e)
    {
      LOG.severe(e.getMessage(), e);
    }
  }

  /**
   * To get the bean representation of the MBean and the model 
   * @return a DynamicServersConfigGeneralBean instance
   * @throws Exception
   */
  public DynamicServersConfigGeneralBean getDynamicServersConfigGeneralBean() throws Exception
  { 
    if (_dynamicServersConfigGeneralBean == null)
    {
      // This lazy fetch covers the case where initializeData failed before the bean was created.
      // Unlike in initializeData, exceptions here reach the caller.
      fetchDynamicServersConfigGeneralBean();
    }

    return _dynamicServersConfigGeneralBean; 
  }

  /**
   * To create the bean representation of the MBean to be modeled 
   * @throws Exception
   */
  public void fetchDynamicServersConfigGeneralBean() throws Exception
  {

    WLSModelContext modelContext = this.getWLSModelContext();
    JMXHandle handle = (JMXHandle)getJMXHandle();
    if(handle == null)
    {
      // A missing handle stops the fetch before the cached bean is replaced, so an earlier bean,
      // if any, is kept.
      throw new IllegalArgumentException("handle must be specified");
    }
    if (LOG.isFineEnabled()) LOG.fine("DynServerConfigGeneralRegionModelBean called for handle " + handle);

    DynamicServersMBean dynamicServersMBean = (DynamicServersMBean)MBeanUtils.getMBean(modelContext,handle);
      
    _dynamicServersConfigGeneralBean = new DynamicServersConfigGeneralBean();
    _dynamicServersConfigGeneralBean.setHandle(handle);
   
    // Copies the MBean's attributes into the bean. The server template is handled separately
    // afterwards because the MBean returns it as a reference to another MBean, and the form works
    // with its name.
    MBeanUtils.fetchProperties(modelContext, _dynamicServersConfigGeneralBean, dynamicServersMBean);
    ServerTemplateMBean serverTemplateMBean = dynamicServersMBean.getServerTemplate();

    // When no template is assigned, no template name is set here.
    if(serverTemplateMBean != null)
      _dynamicServersConfigGeneralBean.setServerTemplateName(serverTemplateMBean.getName());

    ArrayList<LabelValueBean> allTemplateNames = new ArrayList<LabelValueBean>();
    try
    {
      DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
      ServerTemplateMBean[] allTemplateMBeans = domainMBean.getServerTemplates();
      // The first option is a localized "none" label whose value is the literal "(None)". It is
      // added only after the domain MBean and its templates have been read without error.
      allTemplateNames.add(new LabelValueBean(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.createdynamicservers.servertemplate.none"), "(None)"));
      for (ServerTemplateMBean templateMBean : allTemplateMBeans)
      {
        // Only templates attached to a cluster are offered. For example, domain templates A
        // (clustered) and B (no cluster) yield the options none and A.
        if (templateMBean.getCluster() != null)
        {
          String templateName = templateMBean.getName();
          allTemplateNames.add(new LabelValueBean(templateName, templateName));
        }
      }
    }
    catch (Exception e)
    {
      // A failure while building the list is only logged. Whatever entries were added so far are
      // still stored below.
      LOG.warning("Exception from DynServerConfigGeneralRegionModelBean : " + e);
    }

    _dynamicServersConfigGeneralBean.setAvailableServerTemplates(allTemplateNames);

  }

  /**
   * This method is responsible for saving what is set in the form to the model 
   * @param context The faces context
   */
  @Override
  public void update(Object context)
  { 
    try
    {
      WLSModelContext modelContext = this.getWLSModelContext();
      JMXHandle handle = (JMXHandle)getJMXHandle(); 
      DynamicServersMBean dynamicServersMBean = (DynamicServersMBean)MBeanUtils.getMBean(modelContext,handle);
      // Form values are written to the MBean first. The template reference is handled apart
      // because it needs a lookup on the domain.
      MBeanUtils.updateProperties(modelContext, dynamicServersMBean, _dynamicServersConfigGeneralBean);
      String templateName = _dynamicServersConfigGeneralBean.getServerTemplateName();   

      // An empty template name clears the MBean's template, but only writes when a template is
      // currently set.
      if (StringUtils.isEmptyString(templateName) && !"(None)".equals(templateName))
      {
        if (dynamicServersMBean.getServerTemplate() != null)
          dynamicServersMBean.setServerTemplate(null);
      }
      else
      {
        ServerTemplateMBean templateMBean = dynamicServersMBean.getServerTemplate();
        // Assigns the domain's template of that name only when none is set or the current one has
        // a different name, so an unchanged selection causes no write.
        if (templateMBean == null || (!templateMBean.getName().equals(templateName)))
        {
          DomainMBean domainMBean = MBeanUtils.getDomainMBean(modelContext);
          dynamicServersMBean.setServerTemplate(domainMBean.lookupServerTemplate(templateName));
        }
      
      }
    }
    catch (Exception e)
    {
      // Any failure during the update is rethrown wrapped, carrying the original message and
      // cause.
      throw new EMSystemException(MessageType.ERROR,
                                   new LocalizedMessage("Error updating WHATEVER YOU ARE UPDATING"),
                                   new LocalizedMessage(e.getMessage()), e);

    }
  }

  /**
   * A simple setter EL Bean. The return value for this might help in identifying  
   * the MBean/model represented by this page fragment. 
   * @param regionInfoBean
   */ 
  public void setRegionInfoBean(String regionInfoBean)
  {
    this.regionInfoBean = regionInfoBean;
  }

  public String getRegionInfoBean()
  {
    return regionInfoBean;
  }
}
