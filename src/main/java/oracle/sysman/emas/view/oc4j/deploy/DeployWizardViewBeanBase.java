/*
 * Base page bean for a deployment wizard that keeps its state in the ADF page flow scope and reads
 * the operation and module details from a DeployModel looked up there. initializeData runs the
 * superclass setup, then a wizard-wide hook and then a per-page hook, and reports any
 * EMSystemException instead of rethrowing it. Task data lives in a deploy attributes map, the
 * message bundle is cached per flow, and setPageFlowScopeParam records each key it stores in a
 * list kept under its own scope key. Other helpers show a confirmation dialog, pass inline
 * messages, build exceptions through DeployModelUtil and prepare a log viewer search around the
 * current time.
 */
package oracle.sysman.emas.view.oc4j.deploy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.oc4j.deploy.DeployModel;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelUtil;
import oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.JSR88Util;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Subclasses supply wizard and page setup by overriding _initWizard and _initPage, which are empty
 * here.
 */
public class DeployWizardViewBeanBase extends EMASObject
{
  private static final LoggerWrapper s_log = LoggerWrapper.getLogger(DeployWizardViewBeanBase.class);

  // const
  public static final String QUERY_STRING_KEY_NEW_SESSION = "newSession"; //$NON-NLS-1$
  /**
   * Page flow scope key for the cached resource bundle, which is stored through PageUtil and so is
   * not recorded in this class's key list.
   */
  public static final String PAGEFLOW_MAP_KEY_RES_BUNDLE = "deploymentWizard_DeployWizardResBundle"; //$NON-NLS-1$
  /**
   * Page flow scope key for the list of keys that setPageFlowScopeParam has written.
   */
  public static final String PAGEFLOW_MAP_KEY_MY_DATA_IN_PAGEFLOW = "deploymentWizard_MyDataInPageFlow"; //$NON-NLS-1$
  /**
   * Page flow scope key for the deploy attributes map, which is stored through
   * setPageFlowScopeParam and so also appears in the key list.
   */
  public static final String PAGEFLOW_KEY_DEPLOY_ATTR = "deploymentWizard_deploymentAttributes"; //$NON-NLS-1$
  public static final String PAGEFLOW_KEY_SESSION_INITED = "deploymentWizard_sessionInitialized"; //$NON-NLS-1$

  public static final String VIEW_ID_APP_ATTRIBUTE = "/as_emas_deployment_task_flow/as/oc4j/deploy/deployAppAttributes";

  public static final String SCREEN_READER_MODE = "screenReaderMode"; //$NON-NLS-1$

  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      // The wizard hook runs before the page hook, so page setup can use whatever the wizard hook
      // prepared.
      _initWizard(); // calling common wizard method
      _initPage();
    }
    catch (EMSystemException esc)
    {
      s_log.error("EMSystemException received during initalize Data", esc); //$NON-NLS-1$
      DeployWizardPageUtil.reportEMSystemException(esc, true);
    }
  }

  // ============ common wizard
  protected void _initWizard()
  {
  }

  // override for each page
  protected void _initPage()
  {
  }

  /**
   * Public no-op here; subclasses can override it.
   */
  public void clearSession()
  {
  }

  public boolean isLocal()
  {
    // This and the other operation flag getters below read the DeployModel at call time, so they
    // follow the model's current state.
    final DeployModel model = getDeployModel();
    return model.isLocal();
  }

  // the accessibility mode is looked up once and cached in the deploy attributes
  public boolean isScreenReaderMode()
  {
    // Null means the mode has not been looked up yet in this flow. On the first call with the
    // client in SCREEN_READER mode, Boolean.TRUE is stored, and later calls return it without
    // touching RequestContext.
    Boolean readerMode = (Boolean) _getDeployAttribute(SCREEN_READER_MODE);
    if (readerMode != null)
    {
      return readerMode;
    }
    try
    {
      RequestContext afrc = RequestContext.getCurrentInstance();
      readerMode = Boolean.valueOf((RequestContext.Accessibility.SCREEN_READER) == afrc.getAccessibilityMode());
      _setDeployAttribute(SCREEN_READER_MODE, readerMode); // save it
      return readerMode;
    }
    catch (Exception e)
    {
      // Nothing is cached on failure, so the next call tries the lookup again and this call
      // answers false.
      s_log.error("Exception in getting screen reader mode"); //$NON-NLS-1$
    }
    return false;
  }

  // map to keep task data or flags, stored in the page flow scope
  public Map<String, Object> getDeployAttributes()
  {
    // The map is created on first use and stored through setPageFlowScopeParam, so its key is
    // recorded in the flow's key list.
    Map<String, Object> deployAttributes = (Map<String, Object>) getPageFlowScopeParam(PAGEFLOW_KEY_DEPLOY_ATTR);
    if (deployAttributes == null)
    {
      deployAttributes = new HashMap();
      setPageFlowScopeParam(PAGEFLOW_KEY_DEPLOY_ATTR, deployAttributes);
    }
    return deployAttributes;
  }

  protected void _setOrClearDeployAttribute(final String key, final Object val)
  {
    // Values that GeneralUtil counts as empty remove the key instead of being stored, so a later
    // _getDeployAttribute returns null for them.
    if (GeneralUtil.isEmpty(val))
    {
      _removeDeployAttribute(key);
    }
    else
    {
      getDeployAttributes().put(key, val);
    }
  }

  protected void _setDeployAttribute(final String key, final Object val)
  {
    getDeployAttributes().put(key, val);
  }

  protected Object _getDeployAttribute(final String key)
  {
    return getDeployAttributes().get(key);
  }

  protected Object _removeDeployAttribute(final String key)
  {
    return getDeployAttributes().remove(key);
  }

  // enforce re-render
  protected void _renderComponent(final UIComponent component)
  {
    RequestContext adfContext = RequestContext.getCurrentInstance();
    // Adding the component as a partial target makes it re-render in the partial page response.
    adfContext.addPartialTarget(component);
  }

  // IdCompRendered is the id of the component to re-render, looked up relative to component
  protected void _renderComponent(final UIComponent component, final String IdCompRendered)
  {
    // The id is resolved relative to the given component, and a component that is not found is
    // silently skipped.
    final UIComponent comp = component.findComponent(IdCompRendered);
    if (comp != null)
    {
      _renderComponent(comp);
    }
  }

  public boolean isWebLogic()
  {
    final DeployModel model = getDeployModel();
    return model.isWebLogic();
  }

  /**
   * Returning null makes setupLogViewer use its five-minute window with no execution context
   * filter unless a subclass returns an id.
   */
  public String getEcidForDeployment()
  {
    return null;
  }

  public boolean isDeploy()
  {
    final DeployModel model = getDeployModel();
    return model.isDeploy();
  }

  public boolean isRedeploy()
  {
    final DeployModel model = getDeployModel();
    return model.isRedeploy();
  }

  public boolean isUndeploy()
  {
    final DeployModel model = getDeployModel();
    return model.isUndeploy();
  }

  public boolean isUpdate()
  {
    final DeployModel model = getDeployModel();
    return model.isUpdate();
  }

  public boolean isRegister()
  {
    final DeployModel model = getDeployModel();
    return model.isRegister();
  }

  public boolean isUnregister()
  {
    final DeployModel model = getDeployModel();
    return model.isUnregister();
  }

  // ------------------------ dialog
  // show confirmation dialog, questionTextKey is resource bundle key for question, postQuestionTextKey is post question after OK was
  // selected.
  // beanName is passed on to the confirmation dialog
  public void showConfirmationDialog(final String questionTextKey, final String postQuestionTextKey, final String beanName)
  {

    // The question and post-question texts are keys into the DeployMsg bundle, shown as a warning
    // in the bean's locale.
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, DeployMsg.class.getName(), questionTextKey,
        postQuestionTextKey, getLocale());
    data.setCompleteId("emT:confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(data, beanName);
  }

  // ----- locals, localizations

  public static ResourceBundle getBundle()
  {
    // The bundle is loaded for the client locale on the first call in a flow and reused from the
    // scope after that, even if the client locale changes later in the flow.
    ResourceBundle rscBundle = (ResourceBundle) PageUtil.getPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE);
    if (rscBundle == null)
    {
      rscBundle = ResourceBundle.getBundle(DeployMsg.class.getName(), NLSUtil.getClientLocale());
      PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_RES_BUNDLE, rscBundle);
    }
    return rscBundle;
  }

  public static String getLocalizedMessage(final String msgId)
  {
    ResourceBundle rscBundle = getBundle();
    // ResourceBundle.getString throws MissingResourceException for an unknown key.
    return rscBundle.getString(msgId);
  }

  public String getModuleTypeString()
  {
    final DeployModel model = getDeployModel();
    String moduleType = model.getModuleType();
    // Exploded folders get their own labels only for EAR, WAR, EJB, RAR and CAR. Any other type
    // falls through to the shared checks below, so an exploded GAR still gets MODULE_TYPE_GAR.
    if (model.isExplodedFolder())
    {
      if (JSR88Util.isEar(moduleType))
      {
        return getLocalizedMessage("MODULE_TYPE_EXPLODED_EAR"); //$NON-NLS-1$
      }
      else if (JSR88Util.isWar(moduleType))
      {
        return getLocalizedMessage("MODULE_TYPE_EXPLODED_WAR"); //$NON-NLS-1$
      }
      else if (JSR88Util.isEjb(moduleType))
      {
        return getLocalizedMessage("MODULE_TYPE_EXPLODED_EJB"); //$NON-NLS-1$
      }
      else if (JSR88Util.isRar(moduleType))
      {
        return getLocalizedMessage("MODULE_TYPE_EXPLODED_RAR"); //$NON-NLS-1$
      }
      else if (JSR88Util.isCar(moduleType))
      {
        return getLocalizedMessage("MODULE_TYPE_EXPLODED_CAR"); //$NON-NLS-1$
      }
    }
    else
    {
      if (JSR88Util.isEar(moduleType))
      {
        return getLocalizedMessage("MODULE_TYPE_EAR"); //$NON-NLS-1$
      }
      else if (JSR88Util.isWar(moduleType))
      {
        return getLocalizedMessage("MODULE_TYPE_WAR"); //$NON-NLS-1$
      }
      else if (JSR88Util.isEjb(moduleType))
      {
        return getLocalizedMessage("MODULE_TYPE_EJB"); //$NON-NLS-1$
      }
      else if (JSR88Util.isRar(moduleType))
      {
        return getLocalizedMessage("MODULE_TYPE_RAR"); //$NON-NLS-1$
      }
      else if (JSR88Util.isCar(moduleType))
      {
        return getLocalizedMessage("MODULE_TYPE_CAR"); //$NON-NLS-1$
      }
    }
    if (JSR88Util.isGar(moduleType))
    {
      return getLocalizedMessage("MODULE_TYPE_GAR"); //$NON-NLS-1$
    }
    else if (JSR88Util.isJar(moduleType))
    {
      return getLocalizedMessage("MODULE_TYPE_JAR"); //$NON-NLS-1$
    }
    else if (JSR88Util.isJDBC(moduleType))
    {
      return getLocalizedMessage("MODULE_TYPE_JDBC"); //$NON-NLS-1$
    }
    else if (JSR88Util.isJMS(moduleType))
    {
      return getLocalizedMessage("MODULE_TYPE_JMS"); //$NON-NLS-1$
    }
    // Unrecognised types come back as the raw module type string, which is null when the model
    // holds null.
    return moduleType;
  }

  // always retrieve the model from the page flow scope rather than keeping an instance in a field
  public DeployModel getDeployModel()
  {
    return (DeployModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_oc4j_deploy_DeployModel"); //$NON-NLS-1$
  }

  // ------- lookup model, train
  public static DeployModel lookupDeployModel()
  {
    // Static form of getDeployModel that reads the same scope name, for callers that have no bean
    // instance.
    return (DeployModel) EMObjectUtil.getEMObject("pageFlowScope.emas_model_oc4j_deploy_DeployModel"); //$NON-NLS-1$
  }

  public static DeployWizardTrainViewBean getTrainBean()
  {
    return DeployWizardTrainViewBean.getDeployWizardTrainViewBean();
  }

  // -------------------------
  // passing message to next page
  public static void passInlineMessage(final String msg, final AdfUtil.MESSAGE_TYPE type)
  {
    // The same text serves as both the summary and the detail of the passed message.
    AdfUtil.passMessage(type, msg, msg, true);
  }

  // passing confirm message to next page
  public static void passConfirmationInlineMessage(final String msg)
  {
    passInlineMessage(msg, AdfUtil.MESSAGE_TYPE.CONFIRMATION);
  }

  // ---------------------exceptions
  public static EMSystemException createEMSystemExceptionForException(final Throwable e)
  {
    return DeployModelUtil.createEMSystemExceptionForException(e);
  }

  public static EMSystemException createEMSystemException(final Throwable e, final String msgID, final String msgIDWithNestedMsg)
  {
    return DeployModelUtil.createEMSystemException(e, msgID, msgIDWithNestedMsg);
  }

  public static EMSystemException createEMSystemException(final String msgID)
  {
    return DeployModelUtil.createEMSystemException(msgID);
  }

  public void setupLogViewer()
  {
    try
    {
      // restrict the log viewer to the messages related to this deployment
      LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
      UISearchCriteria uiSearchCriteria = new UISearchCriteria();
      logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);

      // Every listed severity is included, so the search is narrowed only by time and, when
      // present, by the execution context id.
      ArrayList<MessageType> messageTypes = new ArrayList<MessageType>();
      messageTypes.add(MessageType.INCIDENT_ERROR);
      messageTypes.add(MessageType.ERROR);
      messageTypes.add(MessageType.WARNING);
      messageTypes.add(MessageType.NOTIFICATION);
      messageTypes.add(MessageType.TRACE);
      messageTypes.add(MessageType.UNKNOWN);
      uiSearchCriteria.setMessageTypes(messageTypes);

      final String ecid = getEcidForDeployment();
      final long currentTime = System.currentTimeMillis();
      // The window ends one minute after now so that messages logged just after the search is
      // built still fall inside it.
      final long toTime = currentTime + 60000L; // 1 minute later
      long fromTime;
      // With no ECID the window starts five minutes back and no search elements are set. With an
      // ECID, messages are matched on it ignoring case and the window starts ten minutes back. For
      // example, at 1,000,000 ms with no ECID the range is 700,000 to 1,060,000.
      if ((ecid == null) || (ecid.trim().length() == 0))
      {
        fromTime = currentTime - 300000L; // 5 min back
      }
      else
      {
        final List<SearchElement> searchElements = new ArrayList();
        final SearchElement se = new SearchElement(SearchTag.EXEC_CONTEXT_UNIQUE_ID, ecid, SearchOperation.OP_IS_IGNORE_CASE);
        searchElements.add(se);
        uiSearchCriteria.setSearchElements(searchElements);
        fromTime = currentTime - 600000L; // 10 min back
      }
      uiSearchCriteria.setFromTime(fromTime);
      uiSearchCriteria.setToTime(toTime);
      logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);
      // The configured bean is published through the shared params map under "logMessagesIpmBean";
      // when that map is null, the criteria built above are not passed on.
      final HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
      if (paramsMap != null)
      {
        paramsMap.put("logMessagesIpmBean", logMessagesIpmBean); //$NON-NLS-1$
      }
    }
    catch (Exception e)
    {
      // Failures are only logged, so callers continue without a configured log viewer.
      s_log.error("Exception received in setup logviewer", e); //$NON-NLS-1$
    }
  }

  // --------------navigation
  public static Map _getPageFlowScope()
  {
    AdfFacesContext afContext = AdfFacesContext.getCurrentInstance();
    return afContext.getPageFlowScope();
  }

  public static Object getPageFlowScopeParam(String key)
  {
    return _getPageFlowScope().get(key);
  }

  public static void setPageFlowScopeParam(String key, Object val)
  {
    // The tracking list is written to the scope directly rather than through this method, which
    // would otherwise call itself again for its own key. Each call appends the key, so a key set
    // twice appears twice in the list.
    _getPageFlowScope().put(key, val);
    // record every key this wizard stores in the page flow scope
    List<String> myAttributesInFlow = (List<String>) getPageFlowScopeParam(PAGEFLOW_MAP_KEY_MY_DATA_IN_PAGEFLOW);
    if (myAttributesInFlow == null)
    {
      myAttributesInFlow = new ArrayList<String>();
      _getPageFlowScope().put(PAGEFLOW_MAP_KEY_MY_DATA_IN_PAGEFLOW, myAttributesInFlow);
    }
    myAttributesInFlow.add(key);
  }

  public static void removePageFlowScopeParam(String key)
  {
    // Removing a key does not take it out of the tracking list kept by setPageFlowScopeParam.
    _getPageFlowScope().remove(key);
  }

  public static final FacesContext facesContext()
  {
    return FacesContext.getCurrentInstance();
  }

  public static final ExternalContext externalContext()
  {
    return facesContext().getExternalContext();
  }

  public static final HttpServletRequest servletRequest()
  {
    return (HttpServletRequest) externalContext().getRequest();
  }

  public static final HttpSession servletSession()
  {
    final HttpServletRequest request = servletRequest();
    // HttpServletRequest.getSession() creates a new session when the request has none.
    return request.getSession();
  }

}
