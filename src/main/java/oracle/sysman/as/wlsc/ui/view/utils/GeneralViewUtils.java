/*
 * Static helpers for ADF/JSF view code: looking up model beans by EL name, showing inline
 * messages, faces messages and error popups, checking name characters, resetting input fields and
 * table state, walking the component tree, and evaluating EL expressions, some of them in the
 * context of one component. Inline messages go to a component id built from a template id,
 * "emT:inlineMsgParentLayout" by default. Errors are reported by queuing faces messages, by
 * opening a popup filled from an ErrorPopupData, or by throwing an EMSystemException for an outer
 * handler. Component-scoped EL runs through a private ContextCallback that stores the result or
 * the caught exception, which the public wrappers read back and rethrow.
 */
package oracle.sysman.as.wlsc.ui.view.utils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.ContextCallback;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.utils.ExceptionUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class GeneralViewUtils
{
  /**
   * Shared by all static methods and by the nested callback class.
   */
  private static Logger s_log = Logger.getLogger(GeneralViewUtils.class);

  /**
   * Default page template id, used as the prefix of the inline message area id and of several
   * component search paths.
   */
  public static final String DEFAULT_TEMPLATE_ID = "emT";
  
  /**
   * Id of the nested configuration template, placed between the default prefix and a local id, as
   * in "emT:wlscT:wlsctpsl".
   */
  public static final String WLSC_CONFIG_TEMPLATE_ID = "wlscT";

  /**
   * Resolves the named EL variable and casts it to BaseModelBean. A resolution or cast failure is
   * logged as severe and, like an unresolved name, ends in a localized warning and a null return,
   * so callers must check for null.
   */
  public static BaseModelBean getModel(String modelBean) {
    BaseModelBean model = null;

    try {
      model = (BaseModelBean)AdfUtil.resolveVariable(modelBean);
    } catch (Exception e) {
      s_log.severe(e.getMessage(), e);
    }
    if (model == null) {
      s_log.warning(MessageUtils.getLocalizedMessage(
      "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "error.get.model.bean"), new Object[0]);
      return null;
    }

    return model;
  }
  

  /**
   * Always returns DEFAULT_TEMPLATE_ID; the component ids built in resetInputFields, resetTable
   * and launchErrorPopup depend on this value.
   */
  public static String getPageTemplateID() {    
    String templateID = DEFAULT_TEMPLATE_ID;    
    return templateID;
  }
  
  /**
   * The same text is passed as both summary and detail, and the target is the inline message
   * layout inside the default template.
   */
  public static void showInlineMessage(AdfUtil.MESSAGE_TYPE type, String message){
	  AdfUtil.showMessageDialog(type, message, message, true, DEFAULT_TEMPLATE_ID+":inlineMsgParentLayout");
  }

  public static void showInlineConfirmationMessage(String message) {
	  showInlineMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message);
  }
  
  public static void showInlineInformationMessage(String message) {
	  showInlineMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, message);
  }
  
  public static void showInlineWarningMessage(String message) {
	  showInlineMessage(AdfUtil.MESSAGE_TYPE.WARNING, message);
  }
  
  public static void showInlineErrorMessage(String message) {
	  showInlineMessage(AdfUtil.MESSAGE_TYPE.ERROR, message);
  }
  
  /**
   * Same as showInlineConfirmationMessage, so the message goes to the default template's area.
   */
  public static void showConfirmationMessage(String message) {
    showInlineConfirmationMessage(message);
  }
  
  // The inline message is shown in the inlineMsgParentLayout component of the given template.
  public static void showConfirmationMessage(String message, String templateID) {
    String inMsgID = DEFAULT_TEMPLATE_ID + ":inlineMsgParentLayout";
    if(templateID != null){
      // Keeps only the part after the last colon and prefixes the given template, so templateID
      // "wlscT" gives "wlscT:inlineMsgParentLayout"; a null templateID keeps the default id
      // unchanged.
      int ind = inMsgID.lastIndexOf(":");

      if (ind != -1) {
        inMsgID = inMsgID.substring(ind + 1);
      }
      inMsgID = templateID + ":" + inMsgID;
    }
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, message, true, inMsgID);
  }
  
  /**
   * Queues a global error faces message with the concise text and, when detailMsg is non-null, a
   * second one holding the detail, each as its summary only.
   */
  public static void showErrorMessage(String conciseMsg, String detailMsg, Throwable ex) {
    EmasViewUtil.addFaceMessage(null, conciseMsg, null, FacesMessage.SEVERITY_ERROR);
    if(detailMsg != null){
      EmasViewUtil.addFaceMessage(null, detailMsg, null, FacesMessage.SEVERITY_ERROR);
    }
  }
  
  /**
   * A null componentId makes it a global message in JSF; a current FacesContext is required.
   */
  public static void addFaceMessage(String componentId, String summary, String details, FacesMessage.Severity severity) {
    FacesMessage faceMsg = new FacesMessage();
    faceMsg.setSummary(summary);
    faceMsg.setDetail(details);
    faceMsg.setSeverity(severity);
    FacesContext.getCurrentInstance().addMessage(componentId, faceMsg);
  }
  
  public static void launchErrorPopup(String conciseMsg, String detailMsg, Throwable ex) {
    // Uses the WLSCommon resource bundle, no custom title and the page template id.
    launchErrorPopup("oracle.sysman.as.wlsc.model.rsc.WLSCommon", null, conciseMsg, detailMsg, getPageTemplateID(), ex);
  }
  
  public static void launchErrorPopup(String resourceBundleName, String title, String conciseMsg, String detailMsg, String templateID, Throwable ex) {
    
    // The exception is stored in the popup data, and the message derived from it is checked below
    // before the detail is added.
    ErrorPopupData popupData = new ErrorPopupData(resourceBundleName, null, null, null, ex, NLSUtil.getClientLocale());
    if(templateID != null){
      popupData.setTemplateId(templateID);
    }
      
    // Fixed popup size: 200 high, 600 wide.
    popupData.setHeight(200);
    popupData.setWidth(600);
    if(title != null){
      popupData.setErrorPopupTitle(title);
    }
    if (conciseMsg != null) {
      popupData.setEmErrorConciseMsg(conciseMsg);
    }

    // The detail is added only when the exception's message does not already contain it after
    // trimming; with exception message "Connection refused: host" and detailMsg " Connection
    // refused ", the detail is skipped.
    if (detailMsg != null && (popupData.getTgtExceptionMessage() == null ||
        !popupData.getTgtExceptionMessage().contains(detailMsg.trim()))) {
      popupData.setEmErrorDetailMsg(detailMsg);
    }    
    // get weblogic target name
    String farmTargetName = _getFarmTargetName();
    String farmTargetType = "weblogic_domain";
    // Target name and type are set only when a non-blank farm name was found; the type is always
    // "weblogic_domain".
    if ((farmTargetName != null) && (farmTargetName.trim().length() > 0)) {
      popupData.setTargetName(farmTargetName);
      popupData.setTargetType(farmTargetType);
    }
    ErrorPopupUtil.showErrorPopup(popupData);
  }

  /**
   * Reports the error on specified operation.
   * 
   * @param e   The exception thrown by the operation.
   * @param shortMsg The additional short message to display on top of the detailed information in the exception.
   */
  public static void reportErrorOnOperation(Throwable e,
      String shortMsg) {
    // Normally ends by throwing an EMSystemException with the short and detailed messages, which
    // the caller must let propagate. Only when building those messages fails with some other
    // exception is that failure logged and the method returns normally.
    try {
      if (shortMsg == null) {
        shortMsg = MessageUtils.getLocalizedMessage(
        "oracle.sysman.as.wlsc.model.rsc.WLSCommon", "error.operation.general");
      }

      String detailMsg = GeneralUtil.getNestedMessage(e);
      //if permission related exception, add helpful hint.
      if (ExceptionUtils.isPermissionExcpetion(e)) {
        // A permission failure message "Access denied" becomes "Access denied.\n\n" followed by
        // the hint and a newline.
        detailMsg =
            detailMsg + ".\n\n" +
            ExceptionUtils.getNoPermissionHintMessage() + "\n";
      }
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
          shortMsg), new LocalizedMessage(
          detailMsg));
    } catch (EMSystemException ex) {
      // Rethrown so the generic catch below does not swallow the exception built above.
      throw ex;
    } catch (Exception ex) {
      s_log.warning("Unexpected exception occurs while reporting the error on operation.",
          ex);
    }
  }
  
  public static void reportErrorOnOperation(Throwable e) {
    // A null short message makes the other overload use the WLSCommon "error.operation.general"
    // text.
    reportErrorOnOperation(e, null);
  }
  
  /**
   * Maps the page context target to the name of its farm instance; returns "" when there is no
   * page context or no farm instance is found.
   */
  private static String _getFarmTargetName() {
    // get target name and target type
    String targetName = "";
    String targetType = "";
    String farmTargetName = "";

    ContextObject contextObject =
      EMContext.getCurrentEMContext().getPageContext();

    if (contextObject != null) {
      // Only a "target" context supplies name and type; otherwise the lookup below runs with empty
      // strings.
      if (contextObject.getContextType().equals("target")) {
        targetName = contextObject.getName();
        targetType = contextObject.getType();

        // Nulls become "" before logging and before the farm lookup.
        if (targetName == null) targetName = "";
        if (targetType == null) targetType = "";
        
        if (s_log.isFinestEnabled()) {
          s_log.finest("target name from contextObject: " + targetName);
          s_log.finest("target type from contextObject: " + targetType);
        }
      }

      TargetInstance tgt =
        EMASConnectionHandler.getFarmInstance(targetName, targetType);

      if (tgt != null) {
        farmTargetName = tgt.getName();
      }
    }

    return farmTargetName;
  }

  /**
   * Returns the code of the first character that is not a letter, digit, '.', '-' or '_', or -1
   * when all are allowed or name is null or empty. "app 1" returns 32 for the space; "my-app_2.0"
   * returns -1. Character.isLetterOrDigit also accepts non-ASCII letters.
   */
  public static int checkNameChar(String name) {
    int result = -1;

    if (name != null) {
      for (int i = 0; i < name.length(); i++) {
        char curr = name.charAt(i);
        if (!Character.isLetterOrDigit(curr) && curr != '.' && curr != '-' && curr != '_') {
          result = curr;
          break;
        }
      }
    } 

    return result;
  }
  
  /**
   * Scans name left to right and returns the first character found anywhere in invalid, or -1 when
   * none is or either argument is null. With name "a/b:c" and invalid ":/", '/' (47) is returned
   * because it comes first in name.
   */
  public static int checkNameChar(String name, String invalid) {
    if(name == null || invalid == null) {
      return -1;
    }
    char curr;
    for(int c = 0; c < name.length(); c++) {
      curr = name.charAt(c);
      for(int i = 0; i < invalid.length(); i++) {
        if(curr == invalid.charAt(i)) {
          return curr;
        }
      }
    }
    
    return -1;
  }
  
  public static void refreshInLineMessage(){
    // Marks the inline message area as a partial target so it is re-rendered on the current
    // partial request.
    String msgId = DEFAULT_TEMPLATE_ID + ":inlineMsgParentLayout";
    AdfUtil.addPartialTarget(msgId);	  
  }
  
  public static void launchPopup(UIComponent comp){
    // Only a RichPopup or a subclass is shown, with default hints; any other component or null is
    // ignored.
    if(comp != null && 
        RichPopup.class.isAssignableFrom(comp.getClass())){
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      ((RichPopup)comp).show(hints);
    }    
  }
  
  public static void hidePopup(UIComponent comp){
    // Same type check as launchPopup; anything else is ignored.
    if(comp != null && 
        RichPopup.class.isAssignableFrom(comp.getClass())){
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      ((RichPopup)comp).hide();
    }    
  }

  public static void storeWizardReturnUrl() {
    TrainNavigationUtil.storeCurrentURL();
  }
  
  public static void resetInputFields(){
    // Resets input components under "emT:wlscT:wlsctpsl"; the id depends on getPageTemplateID.
    String compID = getPageTemplateID() + ":" + WLSC_CONFIG_TEMPLATE_ID + ":wlsctpsl";
    PageUtil.resetAllInputComponents(AdfUtil.findComponent(compID));
  }
  
  public static void resetTable(){
    // The search starts at the page template component "emT".
    String compID = getPageTemplateID();
    resetTableomponents(AdfUtil.findComponent(compID));
  }
  
  public static void resetInputFields(UIComponent containerComponent){
    PageUtil.resetAllInputComponents(containerComponent);
  }  
  
  /**
   * Depth-first walk over facets and children. Each RichTable found gets its stamp state reset and
   * its selection cleared, and its own children are not visited; a null root or child iterator
   * ends that branch.
   */
  public static void resetTableomponents(UIComponent root) {
      if(root == null) {
        return;
      }
      if(root instanceof RichTable) {          
          ((RichTable) root).resetStampState();
          ((RichTable) root).setSelectedRowKeys(null);
          return;
      }
      else {
          Iterator<UIComponent> children = root.getFacetsAndChildren();
          if(children == null) {
            return;
          }
          while(children.hasNext()) {
            resetTableomponents(children.next());
          }
      }
  }
  
  public static Object getAttribute(UIComponent comp, String key){
    // comp must be non-null; returns the attribute value, or null when it is absent.
    Map attrs = comp.getAttributes();
    if(attrs != null){
      return attrs.get(key);      
    }
    return null;
  }
  
  public static UIComponent getCurrentUIComponent(){
    AdfUtil.viewRoot();
    // Returns the component JSF is currently processing, which may be null outside component
    // processing.
    return UIViewRoot.getCurrentComponent(AdfUtil.facesContext());
  }
  
  /**
   * Walks upward starting from comp's parent, so comp itself is never returned even if it is a
   * region; the nearest RichRegion ancestor wins.
   */
  public static UIComponent findContainingRegion(UIComponent comp){
    if(comp == null) return null;
    
    UIComponent parent = comp.getParent();
    while(parent != null){
      if(RichRegion.class.isAssignableFrom(parent.getClass())){
        return parent;        
      }
      parent = parent.getParent();
    }
    return null;
  }
  
  /**
   * Expects a bare expression: "bean.save" becomes "#{bean.save}" and is invoked as a method with
   * no arguments. Null returns null; errors from creating or invoking the expression propagate.
   */
  public static Object executeELMethod(String elExpression) throws Exception {
    // wrap it inside #{...}
    if(elExpression == null) return null;

    String methodELExpression = "#{" + elExpression + "}";
    FacesContext context = FacesContext.getCurrentInstance();
       
    ELContext eLContext = context.getELContext();
    MethodExpression method = context.getApplication().getExpressionFactory().createMethodExpression(
               eLContext, methodELExpression, /*returnType*/String.class, new Class[0]);
    Object result = method.invoke(eLContext, new Object[] {});
    return result;
  }
  
  /**
   * Evaluates one EL expression while invokeOnComponent has the target component set up. The
   * result, or any caught exception, is kept in m_value for getResult after invokeOnComponent
   * returns, so each instance serves one call.
   */
  private static class PageContextCallBack implements ContextCallback {
    private String m_expression;
    private Object m_value;
    private String m_type;
    /**
     * Empty defaults are used by the two-argument constructor, meaning a method with no
     * parameters.
     */
    private Class[] m_signature = new Class[] {};
    private Object[] m_paramers = new Object[]{};
    
    /**
     * Picks method invocation or value evaluation in invokeContextCallback.
     */
    private final static String TYPE_INVOKE = "TYPE_INVOKE";
    private final static String TYPE_GET = "TYPE_GET";
    
    public PageContextCallBack(String expression, String type){
      m_type = type;
      m_expression = expression;
      // Expressions not starting with "#" are wrapped, so "bean.value" and "#{bean.value}" behave
      // the same.
      if(!expression.startsWith("#")){
        m_expression = "#{" + m_expression + "}";
      }
    }
    
    public PageContextCallBack(String expression, String type, Class[] signature, Object[] params){
      this(expression, type);
      m_signature = signature;
      m_paramers = params;
    }

    public void invokeContextCallback(FacesContext facesContext,
                                      UIComponent uiComponent) {      
      try{
        // Any other type leaves m_value null.
        if(TYPE_INVOKE.equals(m_type)){
          ELContext eLContext = facesContext.getELContext();
          MethodExpression method =
            facesContext.getApplication().getExpressionFactory().createMethodExpression(
            eLContext, m_expression, /*returnType*/String.class, m_signature);
          // m_paramers supplies the argument values for the parameter types given in m_signature.
          m_value = method.invoke(eLContext, m_paramers);
        }else if(TYPE_GET.equals(m_type)){
          m_value = facesContext.getApplication().evaluateExpressionGet(facesContext, m_expression, Object.class);
        }
      }catch(Exception e){
        // Stored rather than thrown, because invokeContextCallback cannot throw checked
        // exceptions; the public wrappers rethrow it.
        m_value = e;
        s_log.fine(e.toString(), e);
      }
    }
    
    public Object getResult(){
      // Still null if the callback never ran, as when invokeOnComponent finds no component with
      // the client id.
      return m_value;    
    }   
  }
  
  /**
   * Invokes a no-argument method with the component for clientId as context. If no component
   * matches, the callback never runs and null is returned; a stored exception is rethrown.
   */
  public static Object executeELMethodOnComponent(String elExpression, String clientId) throws Exception {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    
    PageContextCallBack cb = new PageContextCallBack(elExpression, PageContextCallBack.TYPE_INVOKE);

    facesContext.getViewRoot().invokeOnComponent(facesContext, clientId, cb);
    
    Object re = cb.getResult();
    if(re != null && Exception.class.isAssignableFrom(re.getClass())){
      throw (Exception)re;  
    }
    return re;
  }
  
  /**
   * Same flow as executeELMethodOnComponent, but evaluates a value expression to an Object instead
   * of invoking a method.
   */
  public static Object executeGetELMethodOnComponent(String elExpression, String clientId) throws Exception {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    
    PageContextCallBack cb = new PageContextCallBack(elExpression, PageContextCallBack.TYPE_GET);

    facesContext.getViewRoot().invokeOnComponent(facesContext, clientId, cb);
    
    Object re = cb.getResult();
    if(re != null && Exception.class.isAssignableFrom(re.getClass())){
      throw (Exception)re;  
    }
    return re;
  }
  
  /**
   * Same flow with explicit parameter types and argument values passed to the method invocation.
   */
  public static Object executeELMethodOnComponent(String elExpression, String clientId, Class[] signature, Object[] params) throws Exception {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    
    PageContextCallBack cb = new PageContextCallBack(elExpression, PageContextCallBack.TYPE_INVOKE, signature, params);

    facesContext.getViewRoot().invokeOnComponent(facesContext, clientId, cb);
    
    Object re = cb.getResult();
    if(re != null && Exception.class.isAssignableFrom(re.getClass())){
      throw (Exception)re;  
    }
    return re;
  }
  
  /**
   * Tries "emT:wlscT:<regionId>", then "emT:<regionId>", then regionId as given, and looks up
   * regionComponentId relative to the first region found; null if either lookup fails.
   */
  public static UIComponent getRegionComponent(String regionId, String regionComponentId){
    UIComponent region = AdfUtil.findComponent(DEFAULT_TEMPLATE_ID + ":" + WLSC_CONFIG_TEMPLATE_ID + ":" + regionId);
    if(region == null){
      region = AdfUtil.findComponent(DEFAULT_TEMPLATE_ID + ":" + regionId);
    }
    if(region == null){
      region = AdfUtil.findComponent(regionId);
    }
    
    UIComponent regionComponent = null;
    if(region != null){
      regionComponent = region.findComponent(regionComponentId);
    }
    return regionComponent;
  }
  
  public static UIComponent findComponent(UIComponent base, String id) {
    // base and id must be non-null; base itself is checked first.
    if (id.equals(base.getId())) return base;
    UIComponent children = null;
    UIComponent result = null;    
    Iterator childrens = base.getFacetsAndChildren();
    while (childrens.hasNext() && (result == null)) {
     children = (UIComponent)childrens.next();
     // A child matches only when its id is equal to the searched id. The search returns the
     // first such match in depth-first order.
     if(id.equals(children.getId())){
       result = children;
       break;
     }
     result = findComponent(children, id);
     if (result != null) {
      break;
     }
    }
    return result;
   }

  public static UIComponent findComponentfromRoot(String id) {
     // Searches the whole view by local id, not by client id.
     UIViewRoot uiViewRoot = FacesContext.getCurrentInstance().getViewRoot();
     return findComponent(uiViewRoot, id);
  }
  
  /**
   * Builds an HTML unordered list: ["a","b"] gives "<ul><li>a</li><li>b</li></ul>"; a null or
   * empty list gives "".
   */
  public static String getDeletionExcludedItemsDisplayString(List<String> deletionExcludedItems){
    if(deletionExcludedItems == null || deletionExcludedItems.size() == 0){
      return "";
    }
    String result = "<ul>";
    
    for(String item : deletionExcludedItems){
      result += ("<li>" + item + "</li>");
    }
    
    result += "</ul>";
    
    return result;
  }
}
