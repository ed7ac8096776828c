/*
 * Backs a domain general-configuration page. It reads the page's data bean from the view-scoped
 * model bean, offers option lists for the administration protocol and configuration audit choices,
 * and sends revert and save actions to the model. When the admin-port setting has changed,
 * doSave(ActionEvent) does not save: it builds a confirmation text and shows the bound
 * confirmation popup. doSave(DialogEvent) saves without that check. Checking the admin-port box
 * while a managed server is running opens a second popup. The UI components and popups start as
 * null and must be bound through their setters before the handlers that use them run, and failures
 * are logged and shown in an error popup rather than rethrown.
 */
package oracle.sysman.as.wlsc.ui.view.domain.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.cvo.domain.config.DomainConfigGeneralBean;
import oracle.sysman.as.wlsc.model.domain.config.DomainConfigGeneralModelBean;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emas.sdk.model.wls.WLSEditTransactionManagerImpl.MBeanTargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class DomainConfigGeneralViewBean extends BaseViewBean
{
  /**
   * Bound to the domain message bundle, and used for warnings from data retrieval and from the
   * save and revert handlers.
   */
  private static final oracle.sysman.emSDK.util.logging.Logger LOG = Logger.getLogger(DomainConfigGeneralViewBean.class, "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg");
  
  
  public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_domain_config_DomainConfigGeneralViewBean";
  /**
   * Starts empty and changes only through setPageHeader.
   */
  private String _pageHeader = "";
  public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
  public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
  public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
  
  /**
   * Root of the page's component tree; initPage resets its inputs, and the save and revert
   * handlers re-render it.
   */
  private UIComponent  _pageRootUIComponent   = null;
  /**
   * Region re-rendered each time the config-archive checkbox changes, so it picks up the new
   * _editConfigArchive value.
   */
  private UIComponent  _configArchiveUIComponent = null;

  private boolean _editAdminPort    = false;
  /**
   * Holds the inverse of the config-archive checkbox: false while the box is checked and true once
   * it is cleared.
   */
  private boolean _editConfigArchive    = false;

  /**
   * Filled by doSave(ActionEvent) just before the confirmation popup is shown, and read through
   * getSaveConfMsg; empty until then.
   */
  private String _saveConfText  = "";
  /**
   * Confirmation popup that doSave(ActionEvent) shows in place of saving when the admin-port
   * setting has changed.
   */
  private RichPopup _richPopup = null;
  /**
   * Localized text for the cannot-enable popup, set just before that popup is shown and read
   * through getPopupCloseText.
   */
  private String _popupCloseText = "";
  private RichPopup _cannotEnableAdminPortPopup = null;
  
  
  public DomainConfigGeneralViewBean()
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
  
  public UIComponent  getConfigArchiveUIComponent()
  {
    return _configArchiveUIComponent;
  }

  public void setConfigArchiveUIComponent(UIComponent data)
  {
    _configArchiveUIComponent = data;
  }
  
  protected void _renderConfigArchiveUIComponent()
  {
    renderUIComponent(_configArchiveUIComponent);
  }
  
  /**
   * Acts only when the box becomes checked; clearing it does nothing here. The new value is
   * unboxed, so a null value would throw a NullPointerException.
   */
  public void enableAdminPortCheckBoxClicked(ValueChangeEvent event)
  {
    boolean enabledAdminPort = (Boolean)event.getNewValue(); 
    
    if(enabledAdminPort)
    {
      DomainConfigGeneralModelBean model = (DomainConfigGeneralModelBean)getModel();
      if( model.isManagedServerRunning() ) { // the admin port cannot be enabled while a managed server is running
        // The message is stored before show so the popup reads the current text when it renders.
        _popupCloseText = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg", "domain.config.cannot.enable.adminport.message");
        RichPopup.PopupHints rp = new RichPopup.PopupHints();
        // Requires setCannotEnableAdminPortPopup to have bound the popup first.
        _cannotEnableAdminPortPopup.show(rp);
      }
    }

  }
  
  /**
   * Stores the opposite of the new value: checking the box (true) sets the field to false, and
   * clearing it sets true. The archive region is then re-rendered so its state follows.
   */
  public void enableConfigArchiveCheckBoxClicked(ValueChangeEvent event)
  {
    _editConfigArchive = !((Boolean)event.getNewValue());
    _renderConfigArchiveUIComponent();
  }

  public boolean getEditAdminPort()
  {
    return _editAdminPort;
  }
  
  public boolean getEditConfigArchive()
  {
    return _editConfigArchive;
  }
  
  /**
   * Returns null in two cases: when no model bean is available, and when reading the bean throws.
   * In the second case the exception is logged with a localized data-retrieval warning instead of
   * being passed on. doSave and ok use the result without a null check.
   */
  public DomainConfigGeneralBean getDomainConfigGeneralBean()
  {
    try
    {
      DomainConfigGeneralModelBean model = (DomainConfigGeneralModelBean)getModel();
      
      if(model == null)
      {
        return null;
      }
      
      return model.getDomainConfigGeneralBean();
    }
    catch(Exception e)
    {
      LOG.warning(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e);
      return null;
    }
    
  }
  
  public String getModelBeanName()
  {
    return "viewScope.oracle_sysman_as_wlsc_model_domain_config_DomainConfigGeneralModelBean";
  }
  
  /**
   * Clears the held values of every input under the page root, so the next render shows values
   * from the model instead of stale submitted ones.
   */
  public void initPage() 
  {
    PageUtil.resetAllInputComponents(_pageRootUIComponent);
  }
  

  /**
   * Keys each choice by its localized label in a TreeMap, so the list is sorted by label text and
   * any two equal labels collapse into one entry. Each SelectItem uses the label as both its value
   * and its label, so the value is not a protocol code.
   */
  public List<SelectItem> getAdministrationProtocolsOld()
  {
    Map<String, SelectItem> entry = new TreeMap<String, SelectItem>();

    entry.put(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.t3s.label"),
                                               new SelectItem(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.t3s.label"),
                                               MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.t3s.label")));
    
    entry.put(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.iiops.label"),
                                               new SelectItem(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.iiops.label"),       
                                               MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.iiops.label")));
    
    entry.put(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.https.label"),
                                               new SelectItem(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.https.label"),                       
                                               MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.https.label")));
                                             
    return new ArrayList<SelectItem>(entry.values());
  }
  
  /**
   * Keeps a fixed order of t3s, iiops and https; the values are these protocol codes, and only the
   * labels are localized.
   */
  public List<LabelValueBean> getAdministrationProtocols()
  {
    List<LabelValueBean>  list = new ArrayList<LabelValueBean>();

    list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.t3s.label"), "t3s"));
    list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.iiops.label"), "iiops"));
    list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.administrationprotocol.https.label"), "https"));
    
    return list;
                                              
  }

  /**
   * Uses the same TreeMap ordering by localized label, but here the values are the codes none,
   * log, audit and logaudit, not the labels.
   */
  public List<SelectItem> getConfigurationAuditTypesOld()
  {
    Map<String, SelectItem> entry = new TreeMap<String, SelectItem>();

    entry.put(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.none.label"), new SelectItem("none", MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.none.label")));
    entry.put(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.changelog.label"), new SelectItem("log", MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.changelog.label")));
    entry.put(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.changeaudit.label"), new SelectItem("audit", MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.changeaudit.label")));
    entry.put(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.changelogandaudit.label"), new SelectItem("logaudit", MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.changelogandaudit.label")));

    return new ArrayList<SelectItem>(entry.values());
  }


   /**
    * Keeps a fixed order (none, log, audit, logaudit) with localized labels.
    */
   public List<LabelValueBean> getConfigurationAuditTypes()
   {
     List<LabelValueBean>  list = new ArrayList<LabelValueBean>();
 
     list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.none.label"), "none"));
     list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.changelog.label"), "log"));
     list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.changeaudit.label"), "audit"));
     list.add(new LabelValueBean(MessageUtils.getLocalizedMessage(PROPERTY_FILE_NAME_CORE, "core.domain.domainconfiggeneral.audittype.changelogandaudit.label"), "logaudit"));

     return list;
   }


  public String getMsgResourceClassName()
  {
     return "oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg";
  }

   /**
    * A missing model is turned into an IllegalArgumentException, so it takes the same logging and
    * error-popup path as any other failure.
    */
   public void doRevert(ActionEvent event)
  {
    DomainConfigGeneralModelBean model = null;
    
    try
    {
      model = (DomainConfigGeneralModelBean)getModel();
      
      if(model == null){
        throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
      }
      
      // Must run before initPage, so the reset inputs show the reverted model values.
      model.revert();
      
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
   * First stage of saving. If the model reports that the admin-port flag changed, it only builds a
   * confirmation message and shows _richPopup. Otherwise it saves, shows a success message in the
   * page template and re-renders the page.
   */
  public void doSave(ActionEvent event)
  {
    DomainConfigGeneralModelBean model = null;
    
    try
    {
      model = (DomainConfigGeneralModelBean)getModel();
      
      if(model == null){
        throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
      }
      
      // an admin port change is confirmed through a popup before saving
      if(model.isEnableAdminPortChanged()) {
        
        // The port number is converted to a string first, so the placeholder gets plain digits.
        // For example, enabling with administration port 9002 inserts "9002"; disabling inserts
        // the admin server listen port instead.
        if(getDomainConfigGeneralBean().getAdministrationPortEnabled()) {
          _saveConfText =  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg", "domain.config.enable.adminport.message", new Object[]{Integer.toString(getDomainConfigGeneralBean().getAdministrationPort())});
        }
        else {
          _saveConfText = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.domain.DomainMsg", "domain.config.disable.adminport.message", new Object[]{Integer.toString(model.getAdminServerListenPort())});
        }
        RichPopup.PopupHints rp = new RichPopup.PopupHints();
        _richPopup.show(rp);
        // Returning here skips saveChanges, so nothing is saved on this path.
        return;
        
      }
      
      model.saveChanges();
      String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
      GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());
      _renderPageRootUIComponent();
      
    }
    catch (Exception e)
    {
      // Wraps a target failure in an exception carrying the admin-port error message, with the
      // original kept as its cause, so the error popup's details show that message.
      if(e instanceof MBeanTargetException) {
        e = new Exception(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "domain.config.enableadminport.error"), e);
      }
      
      LOG.warning("Exception ocurred when committing change to MBean.", e);
      String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
      String details = GeneralUtil.getMessage(e);
      GeneralViewUtils.launchErrorPopup(concise, details, e);
    }

  }
  
  /**
   * Saves with no admin-port check; otherwise it mirrors doSave(ActionEvent), including the
   * MBeanTargetException wrapping. The dialog event's outcome is not read, so the save runs for
   * every event.
   */
  public void doSave(DialogEvent event)
  {
      DomainConfigGeneralModelBean model = null;
      
      try
      {
        model = (DomainConfigGeneralModelBean)getModel();
        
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
        if(e instanceof MBeanTargetException) {
          e = new Exception(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "domain.config.enableadminport.error"), e);
        }
        
        LOG.warning("Exception ocurred when committing change to MBean.", e);
        String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
        String details = GeneralUtil.getMessage(e);
        GeneralViewUtils.launchErrorPopup(concise, details, e);
      }
  }
  
  /**
   * Sets the data bean's admin-port enabled flag back to false whatever the dialog outcome; a null
   * data bean would throw here.
   */
  public void ok(DialogEvent event)
  {
    getDomainConfigGeneralBean().setAdministrationPortEnabled(false);
  }
  
  public String getSaveConfMsg() {
    return _saveConfText;
  }


  public void setRichPopup(RichPopup richPopup) {
    this._richPopup = richPopup;
  }

  public RichPopup getRichPopup() {
    return _richPopup;
  }


  public String getPopupCloseText() {
    return _popupCloseText;
  }


  public void setCannotEnableAdminPortPopup(RichPopup cannotEnableAdminPortPopup) {
    this._cannotEnableAdminPortPopup = cannotEnableAdminPortPopup;
  }

  public RichPopup getCannotEnableAdminPortPopup() {
    return _cannotEnableAdminPortPopup;
  }
}
