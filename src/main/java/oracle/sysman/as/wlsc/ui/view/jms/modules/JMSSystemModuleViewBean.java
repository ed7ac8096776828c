/*
 * Backs the tabbed page for a single JMS system module. It formats the page header with the
 * handle's display name and exposes the module's general configuration bean from the model. It
 * also creates, on first use, a table bean for the subdeployment table, bound to a view-scoped
 * model bean name. A fixed map links tabs JM_sdi01 through JM_sdi05, plus an empty key, to help
 * ids. On a missing model or an exception, the config and subdeployment getters return null and
 * the hopping link getter returns an empty string; getResourceType catches nothing.
 */
package oracle.sysman.as.wlsc.ui.view.jms.modules;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.cvo.jms.modules.JMSSystemModuleConfigGeneralBean;
import oracle.sysman.as.wlsc.model.jms.modules.JMSSystemModuleModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSSystemModuleViewBean extends BaseTabsViewBean
{
  private final static Logger LOG = Logger.getLogger(JMSSystemModuleViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_modules_JMSSystemModuleViewBean"; 
  
  private String _pageHeader;
  
  @Override
  public String getPageHeader()
  {
    try
    {
      _pageHeader = getLocalizedMessage("jms.module.page.header", new Object[]{getJMXHandle().getDisplayName()});
    }
    catch (Exception e)
    {
      // Any exception in building the header gives an empty string instead.
      _pageHeader = "";
    }
    
    return _pageHeader;
  }
  
  public JMSSystemModuleConfigGeneralBean getJMSSystemModuleConfigGeneralBean()
  {
    try
    {
      JMSSystemModuleModelBean model = (JMSSystemModuleModelBean)getModel();
      
      // A null model returns null without logging, while an exception from the cast or the lookup
      // is logged as a warning using the WLSCommon bundle's message.
      if (model == null)
      {
        return null;
      }
      
      return model.getJMSSystemModuleConfigGeneralBean();
    }
    catch (Exception e)
    {
      LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
      return null;
    }
  }
  
  /**
   * Created on the first call that finds a model, then reused for the life of this bean.
   */
  private TableUIBean _subDeploymentTableUIBean = null;
  public TableUIBean getJMSModuleSubDeploymentTable()
  {
    try
    {
      JMSSystemModuleModelBean model = (JMSSystemModuleModelBean)getModel();
      
      // The model is only checked for presence and is not passed to the table bean. Even after the
      // table bean exists, a null model makes this return null.
      if (model == null)
      {
        return null;
      }
      
      if (_subDeploymentTableUIBean == null)
      {
        _subDeploymentTableUIBean = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_jms_modules_JMSModuleSubDeploymentTableModelBean");
      }
      
      return _subDeploymentTableUIBean;
    }
    catch (Exception e)
    {
      LOG.warning(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
      return null;
    }
  }
  
  @Override
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_jms_modules_JMSSystemModuleModelBean";
  }
  
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }
  
  public String getWLSCHoppingLinkText()
  {
    String result = "";
    
    try
    {
      result = ((JMSSystemModuleModelBean)getModel()).getWLSCHoppingLinkText();
    }
    catch (Exception e)
    {
      LOG.fine("Error in getWLSCHoppingLinkText : " + e.getMessage());
    }
    
    return result;
  }

  public String getResourceType()
  {
    // No try/catch here, so a null or mismatched model throws to the caller.
    return ((JMSSystemModuleModelBean)getModel()).getResourceType();
  }
  
  /**
   * Built on first use and then reused. Unlike the modules main page, its entries do not depend on
   * scope.
   */
  private Map<String, String> _helpIdMap;
  @Override
  protected Map<String, String> getHelpIdMap()
  {
    if (_helpIdMap == null)
    {
      _helpIdMap = new HashMap<>();
      
      // no tab selected falls back to the JM_sdi01 help id
      _helpIdMap.put("", "JMSjmssystemmoduleconfiggeneraltitle");
      
      _helpIdMap.put("JM_sdi01", "JMSjmssystemmoduleconfiggeneraltitle");
      _helpIdMap.put("JM_sdi02", "JMSjmssystemmodulesubdeploymenttitle");
      _helpIdMap.put("JM_sdi03", "JMSjmssystemmoduleconfigtargetstitle");
      _helpIdMap.put("JM_sdi04", "JMSjmssystemmodulessecurityroletabletitle");
      _helpIdMap.put("JM_sdi05", "JMSjmssystemmoduleconfignotestitle");
    }
    
    return _helpIdMap;
  }
}
