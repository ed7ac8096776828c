/*
 * Backs the JMS resources table, whose behaviour depends on a context string held by the model:
 * "main" or "drill", compared without regard to case. The context picks the intro text. In drill
 * context, getJMSResourceTypes seeds the table's type filter with the model's saved resource type,
 * once per bean. The bean also supplies the list of resource types and a module-name choice list
 * built from the model's module names plus an empty entry.
 */
package oracle.sysman.as.wlsc.ui.view.jms.modules;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.sysman.as.wlsc.model.jms.modules.JMSResourcesTableModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.as.wlsc.ui.view.jms.modules.utils.JMSModulesTableUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class JMSResourcesTableViewBean  extends BaseTableViewBean
{
  private final static Logger LOG = Logger.getLogger(JMSResourcesTableViewBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
  
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_jms_modules_JMSResourcesTableViewBean";
 
  @Override
  public String getModelBeanName()
  {
    return "pageFlowScope.oracle_sysman_as_wlsc_model_jms_modules_JMSResourcesTableModelBean";
  }
  
  @Override
  public String getMsgResourceClassName()
  {
    return "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg";
  }
  
  public String getTableIntroText()
  {
    // A null context matches neither branch, because equalsIgnoreCase on a literal returns false
    // for null.
    String cxt = ((JMSResourcesTableModelBean)getModel()).getContext();
    
    String introText = "";
    
    if ("main".equalsIgnoreCase(cxt))
    {
      introText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "jms.systemmodule.entities.introduction.main");
    }
    else if ("drill".equalsIgnoreCase(cxt))
    {
      // This lookup uses the same JMSMsg bundle as the main branch.
      // Any context other than main or drill gives an empty intro text.
      introText = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg", "jms.systemmodule.entities.introduction");
    }

    return introText;
  }

  public String getResourceType()
  {
    return ((JMSResourcesTableModelBean)getModel()).getResourceType();
  }
  
  public List<SelectItem> getJMSResourceTypes()
  {
    // In the drill context the type filter is seeded once with the saved
    // resource type; later calls leave the filter criteria untouched.
    if (isDrillContext())
    {
      TableUIBean tBean = getTable();
      // Seeding needs the table component and its query descriptor. If either is missing,
      // _firstTime stays true and seeding is tried again on a later call.
      if(tBean != null && tBean.getTableUIComponent() != null && 
          tBean.getQueryDescriptor() != null)
      {
        Map<String, Object> criteria = 
            ((FilterableQueryDescriptor)tBean.getQueryDescriptor()).getFilterCriteria();
        if(criteria != null && _firstTime)
        {
          criteria.put("type", 
                       ((JMSResourcesTableModelBean)getModel()).getSavedResourceType());
          _firstTime = false;
        }
      }
    }

    return JMSModulesTableUtils.getJMSResourceTypes();
  }
  
  /**
   * Set to false only after the criteria map has actually received the saved type.
   */
  private boolean _firstTime = true;
  
  public boolean isMainContext()
  {
    String cxt = ((JMSResourcesTableModelBean)getModel()).getContext();
    
    return "main".equalsIgnoreCase(cxt);
  }
  
  public boolean isDrillContext()
  {
    String cxt = ((JMSResourcesTableModelBean)getModel()).getContext();
    
    return "drill".equalsIgnoreCase(cxt);
  }
  
  public List<SelectItem> getModuleNameList()
  {
    Set<String> moduleNames = ((JMSResourcesTableModelBean)getModel()).getModuleNameSet();
    
    // Adds an empty entry to the set before converting it. Since it is a Set, repeated calls do
    // not produce a second empty entry. Choices follow the set's iteration order.
    moduleNames.add("");
    
    return GeneralUtil.getSelectChoiceUIData(moduleNames.toArray(new String[0]));
  }
}
