/*
 * Backs a domain JPA configuration page. It reads the JPA data bean from the view-scoped model
 * bean, turns that bean's default provider choices into select items, and sends revert and save
 * actions to the model. Failures are logged and shown in an error popup. The page root component,
 * bound through its setter, is reset by initPage and re-rendered after revert and save.
 */
package oracle.sysman.as.wlsc.ui.view.domain.config;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigJpaBean;
import oracle.sysman.as.wlsc.model.domain.config.DomainConfigJpaModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class DomainConfigJpaViewBean extends BaseViewBean
{
  private static final oracle.sysman.emSDK.util.logging.Logger LOG = Logger.getLogger(DomainConfigJpaViewBean.class, "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg");
  
  
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_domain_config_DomainConfigJpaViewBean";
  /**
   * Starts empty and changes only through setPageHeader.
   */
  private String _pageHeader = "";
  public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
  public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
  
  /**
   * Null until bound; initPage and the revert and save handlers all act on it.
   */
  private UIComponent  _pageRootUIComponent   = null;

  public DomainConfigJpaViewBean()
  {
    super();
  }

  
  public String getPageHeader() {
    return _pageHeader;
  }

  public void setPageHeader(String param) {
    this._pageHeader = param;
  }
  
  public UIComponent getPageRootUIComponent()
  {
    return _pageRootUIComponent;
  }

  public void setPageRootUIComponent(UIComponent data)
  {
    _pageRootUIComponent = data;
  }
  
  protected void _renderPageRootUIComponent()
  {
    renderUIComponent(_pageRootUIComponent);
  }
  
  
  public void initPage() 
  {
    PageUtil.resetAllInputComponents(_pageRootUIComponent);
  }
  
  
  /**
   * Returns null both when no model exists and when reading the bean throws; in the second case
   * the exception is logged, not passed on.
   */
  public DomainConfigJpaBean getDomainConfigJpaBean()
  {
    try
    {
      DomainConfigJpaModelBean model = (DomainConfigJpaModelBean)getModel();
      
      if(model == null)
      {
        return null;
      }
      
      return model.getDomainConfigJpaBean();
    }
    catch(Exception e)
    {
      LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
      return null;
    }
    
  }


  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_domain_config_DomainConfigJpaModelBean";
  }
  
   /**
    * Reads the choice list from the data bean twice and passes it once as a String array and once
    * as an Object array. A null data bean causes a NullPointerException. A non-String element
    * causes an ArrayStoreException from the String-array conversion.
    */
   public List<SelectItem> getDefaultJPAProviderChoices()
  {
    return GeneralUtil.getSelectChoiceUIData((String[]) getDomainConfigJpaBean().getDefaultJPAProviderChoices().toArray(new String[]{}),
                                             getDomainConfigJpaBean().getDefaultJPAProviderChoices().toArray());
  }


  public String getMsgResourceClassName()
  {
     return "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg";
  }


   /**
    * Unlike the general page, this also calls initializeData after revert to reload data, and does
    * so before the inputs are reset so they show the reloaded values.
    */
   public void doRevert(ActionEvent event)
  {
    DomainConfigJpaModelBean model = null;
    
    try
    {
      model = (DomainConfigJpaModelBean)getModel();
      
      if(model == null){
        throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
      }
      
      model.revert();
      model.initializeData();
      initPage();               //pass the new reloaded data to the page
      _renderPageRootUIComponent();
    }
    catch (Exception e)
    {
      LOG.warning("Exception ocurred when committing change to MBean.", e);
      String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
      String details = GeneralUtil.getMessage(e);
      GeneralViewUtils.launchErrorPopup(concise, details, e);
    }
  }

  /**
   * Saves directly with no confirmation step, then shows a success message in the page template
   * and re-renders the page; any failure, including a missing model, goes to the error popup.
   */
  public void doSave(ActionEvent event)
  {
    DomainConfigJpaModelBean model = null;
    
    try
    {
      model = (DomainConfigJpaModelBean)getModel();
      
      if(model == null){
        throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
      }
      
      model.saveChanges();
      String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
      GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());
      _renderPageRootUIComponent();
    }
    catch (Exception e)
    {
      LOG.warning("Exception ocurred when committing change to MBean.", e);
      String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
      String details = GeneralUtil.getMessage(e);
      GeneralViewUtils.launchErrorPopup(concise, details, e);
    }

  }
  
}
