/*
 * Base class for MBean browser view beans. It holds a component binding, the client locale, a
 * message bundle and a single inline message, and it finds the admin model through the view-scope
 * expression for the admin model. The view-scope parameter methods and the config getters delegate
 * to that model. Concise errors go through PageUtil. _showErrorMessage builds an error popup whose
 * detail text comes from the exception and which carries the farm target found for the model's
 * target. Each show call replaces the inline message, a two-entry map of text and type.
 */
package oracle.sysman.emas.view.browser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.management.RuntimeMBeanException;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emas.model.browser.MBeanBrowserAdminModel;
import oracle.sysman.emas.model.browser.MBeanBrowserConfig;
import oracle.sysman.emas.rsc.browser.MBeanBrowserMsg;
import oracle.sysman.emas.sdk.model.wls.WLSEditTransactionManagerImpl;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * ViewBean base class 
 *
 */
public class MBeanBrowserViewBeanBase
{
  private final static LoggerWrapper s_log = LoggerWrapper.getLogger(MBeanBrowserViewBeanBase.class) ;
  
  private UIComponent _componentBinding ;
  private Locale _locale;
  private ResourceBundle _rb;
  /**
   * Null means no inline message; each show call replaces it, and clearInlineMessage resets it.
   */
  private Map<String,String> _inlineMessage=null;
  
  /**
   * instantiate the ViewBean
   */
  public MBeanBrowserViewBeanBase()
  {
    // The bundle is loaded once, for the client locale at construction; getLocale reads the locale
    // separately.
    _rb = ResourceBundle.getBundle(MBeanBrowserMsg.class.getName(), NLSUtil.getClientLocale());  
  }
  /**
  * set this UI component 
  * @param component
  * 
  */
  public void setComponentBinding(UIComponent component)
  {
      _componentBinding = component ;
  }
  
  /**
   * get this UI Component
   */
  public UIComponent getComponentBinding()
  {
      return _componentBinding ;
  }
  
  protected Locale getLocale()
  {
    // Cached on first call, so this instance keeps that locale afterwards.
    if (_locale == null)
      _locale = NLSUtil.getClientLocale();

    return _locale;
  }

 protected ResourceBundle getBundle()
  {
    return _rb;
  }
 protected String getLocalizedMessage(String msgId)
  {
    // Without a bundle, the message id itself is returned as the text.
    if (_rb != null)
      return _rb.getString(msgId);
    else
      return msgId;
  }
  
  protected static void handleException(Exception e)
  {
      PageUtil.handleException(e);
  }
  
  
  //Configuration 
  
  public MBeanBrowserConfig getConfig()
  {
    return getMBeanBrowserConfig();
  }

  public MBeanBrowserConfig getMBeanBrowserConfig()
  {
    return getModel().getConfig();
  }
  
  public Map<String,String> getInlineMessage(){
    return _inlineMessage;
  }
  
  /**
   * get AdminModel
   * @return AdminModel
   */
  public static MBeanBrowserAdminModel getAdminModel()
  {
    // Uses the same view-scope lookup as getModel, but is static so it can be called without a
    // view bean.
    return (MBeanBrowserAdminModel) EMObjectUtil.getEMObject("viewScope.emas_model_browser_MBeanBrowserAdminModel");
  }

  public MBeanBrowserAdminModel getModel()
  {
    MBeanBrowserAdminModel model = (MBeanBrowserAdminModel) EMObjectUtil.getEMObject("viewScope.emas_model_browser_MBeanBrowserAdminModel");
    return model;
  }
  /**
   * force the UIComponent to re-render
   * @param component
   */
  protected void _renderComponent(UIComponent component)
  {
      RequestContext adfContext = RequestContext.getCurrentInstance();
      // Registers the component as a partial target, so it is re-rendered in the current partial
      // page request.
      adfContext.addPartialTarget(component);
  }

  /**
   * force the UIComponent to re-render if the IdCompRendered is found 
   * under UIComponent
   * @param component
   * @param IdCompRendered
   */
  protected void _renderComponent(UIComponent component, String IdCompRendered)
  {
    // The id is resolved relative to component; if nothing is found, nothing is re-rendered.
    UIComponent comp = component.findComponent(IdCompRendered);
    if (comp != null)
    {
      _renderComponent(comp);
    }
  }

  /**
   * show the confirmation message
   * @param msg
   */
  protected void _showConfirmationMessage(String msg)
  {
    // Confirmation and warning texts become inline messages, not popups.
    showConfirmationInlineMessage(msg);
  }
  
  protected void _showWarningMessage(String msg)
  {
    showWarningInlineMessage(msg);
  }

  protected void _showErrorMessage(String conciseMsg, String detailMsg)
  {
    PageUtil.showErrorMessage(conciseMsg, detailMsg);
  }

  protected void _showErrorMessage(String title, String conciseMsg, String detailMsg, Throwable ex)
  {
    // A detail message is derived from the exception only when one is given and the supplied
    // detail is null or blank.
    if (ex != null && (detailMsg == null || detailMsg.trim().length() == 0))
    {
      if (ex instanceof WLSEditTransactionManagerImpl.MBeanTargetException)
      {
        WLSEditTransactionManagerImpl.MBeanTargetException exm = (WLSEditTransactionManagerImpl.MBeanTargetException)ex;
        // For error types 4 or 1, the exception's message is replaced with the localized
        // ERROR_ACTIVE_LOCK text before the detail is read from it.
        if (exm.getErrorType() == 4 ||
            exm.getErrorType() == 1)
        {
          exm.setMessage(getLocalizedMessage("ERROR_ACTIVE_LOCK"));
        }
      }
      else if (ex instanceof RuntimeMBeanException)
      {
        Exception targetEx = ((RuntimeMBeanException)ex).getTargetException();
        // Unwraps RuntimeMBeanException to its target exception when it has one, so the detail and
        // the popup describe that cause.
        ex = (targetEx == null) ? ex : targetEx;
      }
      if (ex != null)
      {
        detailMsg = GeneralUtil.getMessage(ex);
      }
    }

    // The "NO_TEXT" keys fill the constructor, and the real title and messages are set through the
    // setters below.
    ErrorPopupData popupData = new ErrorPopupData(
                                                  MBeanBrowserMsg.class.getName(),
                                                  "NO_TEXT",
                                                  "NO_TEXT",
                                                  "NO_TEXT",
                                                  ex,
                                                  getLocale());

    popupData.setHeight(300);
    popupData.setWidth(500);

    popupData.setErrorPopupTitle(title);
    popupData.setEmErrorConciseMsg(conciseMsg);
    if (ex != null && detailMsg != null)
    {
      // Drops the detail when it equals the text popupData derives from the exception itself.
      if (detailMsg.equals(popupData.getExceptionMessage(ex)))
      {
        detailMsg = null;
      }
    }
    popupData.setEmErrorDetailMsg(detailMsg);

    String tName = null;
    String tType = null;

    MBeanBrowserAdminModel model = getModel();
    if (model != null)
    {
      tName = model.getTargetName();
      tType = model.getTargetType();
    }

    // The farm target is attached only when the model has a non-blank target name and the farm
    // lookup returns a non-blank name.
    if (tName != null && tName.trim().length() > 0)
    {
      TargetInstance tgt = EMASConnectionHandler.getFarmInstance(tName, tType);
      if (tgt != null)
      {
        String farmTargetName = tgt.getName();
        String farmTargetType = tgt.getType();

        if (farmTargetName != null && farmTargetName.trim().length() > 0)
        {
          popupData.setTargetName(farmTargetName);
          popupData.setTargetType(farmTargetType);
        }
      }
    }
    
    ErrorPopupUtil.showErrorPopup(popupData);
  }
  
  public Object getViewScopeParam(String key)
  {
    return getModel().getViewScopeParameter(key);
  }

  public void setViewScopeParam(String key, Object val)
  {
    getModel().setViewScopeParameter(key, val);
  }

  public void removeViewScopeParam(String key)
  {
    getModel().removeViewScopeParameter(key);
  }

  public void clearViewScopeParam()
  {
    getModel().clearViewScopeParameter();
  }
  
  public void showInlineMessage(String text,String type){
    // A new map is created each time, so only the latest message is kept; the type is "error",
    // "warning", "info" or "confirmation".
    _inlineMessage = new HashMap<String,String>();
    _inlineMessage.put("text", text);
    _inlineMessage.put("type", type);
  }
  
  public void clearInlineMessage(){
    _inlineMessage= null;
  }
  
  public void showErrorInlineMessage(String text){
    showInlineMessage(text,"error");
  }
  
  public void showWarningInlineMessage(String text){
    showInlineMessage(text,"warning");
  }
  
  public void showInfoInlineMessage(String text){
    showInlineMessage(text,"info");
  }

  public void showConfirmationInlineMessage(String text){
    showInlineMessage(text,"confirmation");
  }
}
