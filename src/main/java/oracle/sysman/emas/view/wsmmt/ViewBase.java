/*
 * Base for view beans that work on an AbstractModel looked up by the bean name a subclass
 * supplies. Each model-backed accessor fetches the model again on every call and turns a failed
 * lookup into a log entry or a default value. Messages pass through two page-flow-scope entries,
 * text and severity. The setters store them, and getCheckErrorMessage later posts the text as a
 * faces message with the stored severity and then clears it.
 */
package oracle.sysman.emas.view.wsmmt;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.model.AbstractModel;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.model.wsmmt.util.WsmmtException;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.rsc.wsmmt.WsmmtMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.sysman.emas.view.wsm.PageUtil;

/**
 * Base class for views backed by an AbstractModel bean.
 */
public abstract class ViewBase
{
  private final static String PAGE_PROP_ERROR_MSG     = "PAGE_PROP_ERROR_MSG";
  private final static String PAGE_PROP_MSG_TYPE      = "PAGE_PROP_MSG_TYPE";
  protected final static String WS_AT_VERSION_WSAT10   = "WSAT10";
  protected final static String WS_AT_VERSION_WSAT11   = "WSAT11";
  protected final static String WS_AT_VERSION_WSAT12   = "WSAT12";
  /**
   * Built on the first call to getPolicyCategoryLabelMap and reused afterwards by this instance.
   */
  private Map<String, String> m_policyCategoryLabelMap = null;
  
  /**
   * Static, so it is loaded once for the class, using the client locale in effect at that time.
   */
  protected static ResourceBundle m_bundle = ResourceBundle.getBundle(WsmmtMsg.class.getName(), NLSUtil.getClientLocale());
  
  /**
   * Bean name used for every model lookup, and passed as the parameter of the error raised when no
   * model is found.
   */
  public abstract String getModelBeanName();
  
  public ViewBase()
  {
    // Clears any leftover message text and resets the severity to error, so a new view starts with
    // nothing pending.
    PageUtil.setPageFlowScopeParam(PAGE_PROP_ERROR_MSG, "");
    PageUtil.setPageFlowScopeParam(PAGE_PROP_MSG_TYPE, FacesMessage.SEVERITY_ERROR);
  }

  public WSMMTNode getRoot()
  {
    try{
      // A missing model is not thrown to the page; its message is saved for getCheckErrorMessage
      // and null is returned.
      AbstractModel model = getAbstractModel();
      return model.getRoot();
    }catch(WsmmtException ex){
      PageUtil.setPageFlowScopeParam(PAGE_PROP_ERROR_MSG, ex.getLocalizedMessage());
      return null;
    }
  }
  
  public String getCheckErrorMessage()
  {
    // length() is called on this value, so it must not be null; the constructor seeds it with an
    // empty string.
    String msg = (String)PageUtil.getPageFlowScopeParam(PAGE_PROP_ERROR_MSG);
    // Only text longer than one character is posted. It is cleared before posting so it appears
    // once, and the same text serves as both summary and detail.
    if(msg.length() > 1){
      PageUtil.setPageFlowScopeParam(PAGE_PROP_ERROR_MSG, "");
      postMessage(msg, msg);
    }
    // Returns a single space whether or not a message was posted; the useful work is the posting.
    return " ";
  }
  
  /**
   * The text is stored with error severity and shown when getCheckErrorMessage next runs; the warn
   * and info setters below differ only in severity.
   */
  public void setErrorMessage(String error){
    PageUtil.setPageFlowScopeParam(PAGE_PROP_ERROR_MSG, error);
    PageUtil.setPageFlowScopeParam(PAGE_PROP_MSG_TYPE, FacesMessage.SEVERITY_ERROR);
  }
  
  public void setWarnMessage(String error){
    PageUtil.setPageFlowScopeParam(PAGE_PROP_ERROR_MSG, error);
    PageUtil.setPageFlowScopeParam(PAGE_PROP_MSG_TYPE, FacesMessage.SEVERITY_WARN);
  }
  
  public void setInfoMessage(String error){
    PageUtil.setPageFlowScopeParam(PAGE_PROP_ERROR_MSG, error);
    PageUtil.setPageFlowScopeParam(PAGE_PROP_MSG_TYPE, FacesMessage.SEVERITY_INFO);
  }
  
  /**
   * Throws WsmmtException carrying the bean name when no model is registered under it.
   */
  public AbstractModel getAbstractModel() throws WsmmtException
  {
    AbstractModel abModel = (AbstractModel)EMObjectUtil.getEMObject(getModelBeanName());
    if( abModel == null )
    {
      Object[] params = new Object[] {getModelBeanName()};
      throw WsmmtException.getInstance("NOT_ABLE_TO_FIND_MODEL", params);
    }
    return abModel;
  }
  
  /**
   * Uses the same lookup as getAbstractModel, but logs and returns null instead of throwing, so
   * callers must check for null.
   */
  public AbstractModel getModel(){
    AbstractModel abModel = (AbstractModel)EMObjectUtil.getEMObject(getModelBeanName());
    if( abModel == null )
    {
      Util.getLogger().severe(getModelBeanName() + " model is not found.");
    }
    return abModel;
  }
  
  public void postMessage(String summary, String detail)
  {
    FacesMessage fm = new FacesMessage();
    // Uses the severity set by the most recent setter call, or error after construction.
    fm.setSeverity((FacesMessage.Severity)PageUtil.getPageFlowScopeParam(PAGE_PROP_MSG_TYPE));
    fm.setSummary(summary);
    fm.setDetail(detail);
    // A null client id attaches the message to the page as a whole, not to a single component.
    FacesContext.getCurrentInstance().addMessage(null,fm );
  }
  
  public void setParam(String key, Object value){
    try {
      getAbstractModel().setParam(key, value);
    } catch (WsmmtException e) {
      Util.getLogger().severe("Not able to find Model",e);
    }
  }
  
  /**
   * Returns null after logging when the model cannot be found.
   */
  public Object getParam(String key){
    try {
      return getAbstractModel().getParam(key);
    } catch (WsmmtException e) {
      Util.getLogger().severe("Not able to find Model",e);
    }
    return null;
  }
  
  /**
   * WebSphere servers always get true; otherwise the model's hasPermission decides. A missing
   * model gives false at either step.
   */
  public boolean getUserHasPermission()
  {
    try {
      if(WsmUtil.getMbeanServerType(getAbstractModel().getMasConn()) == WsmUtil.MBeanServerType.websphere)
      {
        return true;
      }
    } catch (WsmmtException e) {
      Util.getLogger().severe("Not able to find Model",e);
      return false;
    }
    
    try {
      return getAbstractModel().hasPermission();
    } catch (WsmmtException e) {
      Util.getLogger().severe("Not able to find Model",e);
    }
    return false;
  }
  
  public String getInitializeModel()
  {
    try {
      return getAbstractModel().getInitializeModel();
    } catch (WsmmtException e) {
      Util.getLogger().severe("Not able to find Model",e);
    }
    return " ";
  }
  
  /**
   * Ignores its argument; setting the property has no effect.
   */
  public void setInitializeModel(String nop){
  }
  
  public void displayInlineMessage(AdfUtil.MESSAGE_TYPE type, 
      String summaryMsg,
      String detailMsg, boolean requestInlineMsg) {
    AdfUtil.showMessageDialog(type, summaryMsg, detailMsg, requestInlineMsg);
  }
  
  public boolean getIsTargetDown()
  {
    return TargetUtil.currentTargetIsDown();
  }
  
  public boolean getIsRepositoryMode()
  {
    return WsmUtil.isRepositoryMode();
  }
  
  /**
   * Maps each category key to its label from the WSM bundle; for example "mtom" maps to the
   * POL_CATEGORY_MTOM text, in the locale of the first call.
   */
  public Map<String,String> getPolicyCategoryLabelMap()
  {
    if(m_policyCategoryLabelMap == null)
    {
      ResourceBundle wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
      m_policyCategoryLabelMap = new HashMap<String, String>();
      m_policyCategoryLabelMap.put("security",  wsmBundle.getString("POL_CATEGORY_SECURITY"));
      m_policyCategoryLabelMap.put("management", wsmBundle.getString("POL_CATEGORY_MANAGEMENT"));
      m_policyCategoryLabelMap.put("mtom", wsmBundle.getString("POL_CATEGORY_MTOM"));
      m_policyCategoryLabelMap.put("wsrm", wsmBundle.getString("POL_CATEGORY_WSRM"));
      m_policyCategoryLabelMap.put("addressing", wsmBundle.getString("POL_CATEGORY_ADDRESSING"));
      
    }
    
    return m_policyCategoryLabelMap;
  }
  
  /**
   * Returns the server type's toString text, or an empty string when the model cannot be found.
   */
  public String getServerPlatform()
  {
    String platform = "";
    try {
      platform = WsmUtil.getMbeanServerType(getAbstractModel().getMasConn()).toString();
    } catch (WsmmtException e) {
      Util.getLogger().severe("Not able to find Model",e);
    }
    return platform;
  }

  public String getWsAt10()
  {
      return WS_AT_VERSION_WSAT10;
  }
  
  public String getWsAt11()
  {
      return WS_AT_VERSION_WSAT11;
  }
  
  public String getWsAt12()
  {
	  return WS_AT_VERSION_WSAT12;
  }
}
