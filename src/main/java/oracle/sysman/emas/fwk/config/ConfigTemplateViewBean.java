package oracle.sysman.emas.fwk.config;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Scanner;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ELException;
import javax.el.MethodExpression;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;
import javax.management.MBeanServerConnection;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.ReturnPopupEvent;
import oracle.adf.view.rich.event.ReturnPopupListener;
import oracle.sysman.emInternalSDK.core.uifwk.message.MessageUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.SDKUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.AuditHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.TransactionManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressCompleteListener;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressMessage;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.targetauth.emas.AppServerLogin;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.fwk.rsc.FwkMsg;
import oracle.sysman.emas.sdk.model.Audited;
import oracle.sysman.emas.sdk.model.mas.PerRequestMASConnection;
import oracle.sysman.emas.sdk.progress.listener.MasProgressNotificationListener;
import oracle.sysman.emas.sdk.rsc.EMASMsg;
import oracle.sysman.emas.sdk.view.FunctorMap;

import org.apache.myfaces.trinidad.bean.FacesBean;
import org.apache.myfaces.trinidad.bean.PropertyKey;
import org.apache.myfaces.trinidad.component.UIXComponent;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.MenuModel;
import org.apache.myfaces.trinidad.model.ViewIdPropertyMenuModel;

/*
 * ConfigTemplateViewBean
 * View bean backing the configuration page template
 */
public class ConfigTemplateViewBean implements AdvConfirmationDlgListener
 {
  private static final String DONT_SHOW_SUCCESS_MESSAGE = "EMASSDK_DONT_SHOW_SUCCESS_MESSAGE";

  /**
   * These are the apply attributes that must be carried over behind the
   * confirmation popup; they are consumed by handleConfirmation
   */
  private static final Set<String> TRANSFERRED_APPLY_ATTRIBUTES =
      Collections.unmodifiableSet(SDKUtil.newSet("emassdk_applyAction", "emassdk_useOKCancel",
          "emassdk_okCancelDestination", "emassdk_resetCallerOnOK", "emassdk_useProgress",
          "emassdk_preApplyAction", "emassdk_postApplyAction",
          "emassdk_confirmationDataMethod", "emassdk_isDownMethod"));

  private static Logger s_log = Logger.getLogger(ConfigTemplateViewBean.class);

  /*
   * The target name of the page context the last time the component tree was
   * scanned, so the scan is only repeated when the page context changes
   * rather than every time the page re-renders
   */
  private String m_lastScannedTarget = null;

  /*
   * Keeps track if this page is read-only, and what trinidad
   * sub components are not automatically treated as READ-ONLY
   * because the page developer is particular and is taking control
   * themselves
   */
  private Boolean m_isReadOnly;
  private Collection<String> m_manualControlIds = SDKUtil.newSet("cancelButton", "cancelButtonStretch");
  private boolean m_errorDuringApply;

  /*
   * Keeps track of which nav components should not be made read only
   */
  private Collection<String> m_navOptOut;

  /*
   * This is used during the progress thread. The progress thread gets
   * the transferred apply attributes from this map instead of the request
   */
  private volatile Map<String, Object> m_progressParams =
      SDKUtil.newMap();
  
  private HashMap m_confirmInputData;
  
  /**
   * Menu model for the configuration page's tabs, based on the viewId property
   * in the ConfigTemplateTab backing object
   */
  private MenuModel m_menuModel;
  
  /**
   * Used to ensure we don't show the ConfigTemplate success message, if the developer has
   * shown a confirmation dialog which could have set the message 
   */
  private boolean m_usingConfigTemplateConfirmation = false;
  
  /**
   * Used to ensure we don't interfere with the page by showing success messages, during apply
   * status check
   */
  private boolean m_duringApplyStatusCheck = false;

  /**
   * Creates a map which stores the looked up key as the success message
   * of the backing object, unless one is already set
   * 
   * @return
   */
  public Object getSuccessMessageFunctor() {
    // The lookup key becomes the success message only if none was set, and the lookup always
    // returns true so it can be used in an EL test.
    return new FunctorMap() {
      @Override
      public Object get(Object key)
       {
        ConfigTemplateBackingObject obj = getBackingObject();
        if ((obj != null) && (SDKUtil.isEmpty(obj.getSuccessMessage())))
         {
          // The first key set wins; later lookups in the same view do not replace it.
          obj.setSuccessMessage((String) key);
        }
        return true;
      }
    };
  }

  public String getSuccessMessage() {
    return getBackingObject().getSuccessMessage();
  }

  private ConfigTemplateBackingObject getBackingObject() {
    ConfigTemplateBackingObject obj =
        (ConfigTemplateBackingObject) EMObjectUtil.getEMObject("viewScope."
            + "emas_fwk_config_template_service");
    return obj;
  }

  /**
   * get to get a List<RelatedLink>
   * 
   * @return
   */
  public Object getToRelatedLinks() {
    return new FunctorMap() {
      @SuppressWarnings("unchecked")
      @Override
      public Object get(Object key)
       {
        List<RelatedLink> relatedLinks = null;
        String str = (String) key;
        if (!SDKUtil.isEmpty(str))
         {
          relatedLinks = RelatedLink.toRelatedLinks(str);
        }
        return relatedLinks;
      }
    };
  }

  /**
   * Runs the related links action from the request attribute
   * "emassdk_relatedLinksAction", or returns it as the outcome if it is
   * not a method expression
   * 
   * @return
   */
  public String doRelatedLinksAction() {
    restoreIPMBean();

    String actualAction = null;
    String relatedLinkAction =
        (String) AdfUtil.externalContext().getRequestMap().get("emassdk_relatedLinksAction");
    ActionMethod action = new ActionMethod(relatedLinkAction);
    // A value with no method part is returned as a navigation outcome as it is.
    if (!action.isValid())
     {
      actualAction = relatedLinkAction;
     }
     else
     {
      actualAction = (String) action.execute();
    }
    return actualAction;
  }

  public Object getIsDownFunctor() {
    return new FunctorMap() {
      @Override
      public Object get(Object key)
       {
        return checkIsDown(key);
      }
    };
  }

  private Object checkIsDown(Object key) {
    ConfigTemplateBackingObject backingObject = getBackingObject();
    // Once determined, the down state is cached in the backing object and the EL method is not run
    // again.
    Object down = backingObject.getIsDown();
    if (down != null)
     {
      return down;
    }

    if (!(key instanceof String))
     {
      throw new IllegalArgumentException("target down method is not a String");
    }

    // An empty method name means no down check, reported as not down and not cached.
    if (SDKUtil.isEmpty((String) key))
     {
      return Boolean.FALSE;
    }

    ActionMethod action = new ActionMethod((String) key);
    if (action.isValid())
     {
      down = action.execute();
      backingObject.setIsDown(down);
      return down;
    }
     else
     {
      throw new IllegalStateException("invalid EL method:" + key);
    }

  }

  public Map getProvideOptOutIds() {
    return new FunctorMap() {
      @Override
      public Object get(Object key)
       {
        // Ids are added to the shared set and never removed, so they stay excluded for the bean's
        // lifetime.
        m_manualControlIds.addAll(parseIDs((String) key));
        return Boolean.TRUE;
      }
    };
  }

  public Object getToMenuModel() {
    return new FunctorMap() {
      @Override
      public Object get(Object key)
       {
        return toMenuModel(key);
      }
    };
  }

  /**
   * @param o - a List<ConfigTemplateTab>
   * @return
   */
  public MenuModel toMenuModel(Object o) {
    try
     {
      // Built only once and reused, so a different tab list passed later is ignored.
      if (m_menuModel == null)
       {
        m_menuModel = new ViewIdPropertyMenuModel(o, "viewId");
      }
    }
     catch (IntrospectionException e)
     {
      s_log.warning("viewId missing from bean - shouldn't happen, please use a List<ConfigTemplateTab>", e);
    }
    return m_menuModel;
  }
  
  /**
   * Run the action method on the bean named by the request attribute
   * "emassdk_tabAction", or return it as the outcome if it is not a
   * method expression
   * 
   * @return
   */
  public String doTabAction() {
    restoreIPMBean();

    String actualAction = null;
    String tabAction =
        (String) AdfUtil.externalContext().getRequestMap().get("emassdk_tabAction");
    ActionMethod action = new ActionMethod(tabAction);
    if (!action.isValid())
     {
      actualAction = tabAction;
     }
     else
     {
      actualAction = (String) action.execute();
    }
    return actualAction;
  }

  /**
   * Creates a map whose lookup key is the page's editable flag; the page
   * is made read-only when the key is false
   * 
   * @return
   */
  public Map getProvideReadOnly() {
    return new FunctorMap() {
      @Override
      public Object get(Object key)
       {
        // Unboxing a null key throws NullPointerException; true makes the page editable, false
        // read-only.
        m_isReadOnly = !(Boolean) key;
        return Boolean.TRUE;
      }
    };
  }

  /**
   * Creates a map whose lookup key is a comma delimited list of ids of
   * the nav components which should not be made read only
   * 
   * @return
   */
  public Map getProvideOptOutNav() {
    return new FunctorMap() {
      @Override
      public Object get(Object key)
       {
        m_navOptOut = parseIDs((String) key);
        return Boolean.TRUE;
      }
    };
  }

  /**
   * Pulls out a scanner loop for parsing a list of comma delimited
   * ids as a collection
   * 
   * @param idString
   * @return
   */
  private Collection<String> parseIDs(String idString) {
    Collection<String> col = SDKUtil.newSet();
    Scanner scanner = new Scanner(idString);
    // Commas with surrounding whitespace separate ids, so "a , b,c" yields a, b and c; an empty
    // string yields an empty set.
    scanner.useDelimiter("\\s*,\\s*");
    while (scanner.hasNext())
     {
      col.add(scanner.next());
    }
    return col;
  }

  /**
   * This quasi getter is called as part of the page-rendering process,
   * in order to walk the component tree and make the controls read-only.
   * 
   * @return always true
   */
  public boolean getRunScanner() {
    // The tree walk runs only during render response and only once per page target, so repeated
    // renders do not redo it.
    if (shouldBeRescanned())
     {
      copyTargetInfo();
      // Both the header and the stretch layout are walked with the same read-only settings and id
      // lists.
      UIComponent titlePanelHeader = AdfUtil.findComponent("emT:titlePanelHeader");
      boolean readOnly = isReadOnly();
      PreRenderTreeWalker scanner =
          new PreRenderTreeWalker(titlePanelHeader, readOnly, m_manualControlIds,
              m_navOptOut);
      scanner.walkTree();

      UIComponent stretchLayout = AdfUtil.findComponent("emT:panelStretchLayout");
      scanner =
          new PreRenderTreeWalker(stretchLayout, readOnly, m_manualControlIds,
              m_navOptOut);
      scanner.walkTree();
    }
    return true;
  }

  /**
   * Used to determine if the page is normally read-write or not
   * 
   * @return
   */
  public boolean isReadOnly() {
    // A value pushed by getProvideReadOnly takes precedence over the apply button state.
    if (m_isReadOnly != null)
     {
      return m_isReadOnly;
    }

    RichCommandButton applyButton =
        (RichCommandButton) AdfUtil.findComponent("emT:applyButton");
    RichCommandButton applyButtonStretch =
        (RichCommandButton) AdfUtil.findComponent("emT:applyButtonStretch");

    // Both apply buttons must exist; a missing one causes a NullPointerException.
    return applyButton.isDisabled() || applyButtonStretch.isDisabled();
  }

  /**
   * Shows the success message after apply, unless the <code>successMessage</code>
   * is set to <code>EMASSDK_DONT_SHOW_SUCCESS_MESSAGE</code> or a message
   * has already been queued, shown or passed to another page.
   * <p>
   * If the calling code doesn't set the <code>successMessage</code>
   * property, then a default message is used.
   * </p>
   * <p>
   * If "emassdk_useOKCancel" is enabled and there was no error, the message
   * is passed to the calling page; otherwise it is shown on the same page.
   * </p>
   */
  private void showSuccessDialog() {
    String message = getSuccessMessage();

    // The sentinel value turns off the success message completely.
    if (DONT_SHOW_SUCCESS_MESSAGE.equals(message))
     {
      if (s_log.isFinerEnabled())
       {
        s_log.finer("successful apply - but page developer has opted for no success message");
      }
      return;
    }

    if (messageAlreadyQueued())
     {
      if (s_log.isFinerEnabled())
       {
        s_log.finer("successful apply - but page developer has already queued a message");
      }
      return;
    }
    Boolean useOKCancel = getPassedAttribute("emassdk_useOKCancel");
    if (useOKCancel == null)
     {
      useOKCancel = false;
    }

    // use default message
    if (SDKUtil.isEmpty(message))
     {
      if (s_log.isFinerEnabled())
       {
        s_log.finer("successful apply - using default message");
      }

      String messageID;
      if (!useOKCancel)
       {
        messageID = "CHANGES_HAVE_BEEN_APPLIED";
       }
       else
       {
        messageID = "OK_OPERATION_SUCCEEDED";
      }
      Locale locale = NLSUtil.getClientLocale();
      ResourceBundle bundle = ResourceBundle.getBundle(FwkMsg.class.getName(), locale);
      message = bundle.getString(messageID);
    }

    // With OK-Cancel the message goes to the calling page; after an error it stays on this page.
    if ((useOKCancel) && (!m_errorDuringApply))
     {
      if (s_log.isFinerEnabled())
       {
        s_log.finer("sending successfully apply message to calling page");
      }
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, null, true);
     }
     else
     {
      if (s_log.isFinerEnabled())
       {
        s_log.finer("sending successfully apply message to same page");
      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, message, null, true,
          "emT:inlineMsgParentLayout");
    }
  }

  /**
   * Used by showSuccessDialog() to make sure a message isn't queued up
   * already since we don't want to show 2 messages.
   * 
   * @return
   */
  private boolean messageAlreadyQueued() {
    boolean result = facesMessageQueued();
    if (result)
     {
      return true;
    }

    if (MessageUtil.isInlineMessageShown())
     {
      return true;
    }
    
    // A confirmation dialog from the framework that this bean did not show counts as a message
    // already shown.
    if ((!m_usingConfigTemplateConfirmation) && isUsingConfirmationDialogFramework())
     {
      return true;
    }

    Map<String, Object> ipmParams = getIPMParams();

    /*
     * Check if some page has set success message
     */
    result = ipmParams.get("MSG_TYPE") != null;
    if (!result)
     {
      /* next, check if the application thinks we're in message passing mode */
      result = MessageUtil.isMessagePassed();
    }

    return result;
  }

  /**
   * Checks whether any faces messages are queued in the current request
   * 
   * @return
   */
  private boolean facesMessageQueued() {

    // No FacesContext means no faces messages can be checked.
    if (!isRequestThread())
     {
      return false;
    }

    /*
     * Either the messages for all client ids or the global messages
     * (client id null) being present counts
     */
    return AdfUtil.facesContext().getMessages().hasNext()
        || AdfUtil.facesContext().getMessages(null).hasNext();
  }

  /**
   * Returns the attribute map used by IPM bean
   * 
   * @return
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<String, Object> getIPMParams() {
    Map<String, Object> params = (Map) AdfUtil.evaluateExpression("#{viewScope.nonKeyAttrs}", HashMap.class);
    return params;
  }
  
  public boolean isUsingConfirmationDialogFramework()
   {
    return MessageUtil.isConfirmationDlgShown();
   }

  public static HashMap getConfirmInputData()
   {
    ConfigTemplateViewBean thisBean = (ConfigTemplateViewBean) AdfUtil.resolveVariable(
              "emas_fwk_config_ConfigTemplateViewBean");
    // Returns the data stored by the most recent handleConfirmation, or null before one has run.
    return thisBean.m_confirmInputData;
  }
  
  /**
   * Handles the confirmation dialog. When the event comes from
   * "sdk_cnf_yes_id" the transferred apply is performed.
   * 
   * @param event
   * @return if the bean is to change the user's view, this method returns a not null object -
   *         otherwise, returns null
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
   {
    restoreIPMBean();
    // Stops messageAlreadyQueued from treating this bean's own confirmation dialog as a message
    // that was already shown.
    m_usingConfigTemplateConfirmation = true;
    m_confirmInputData = confirmInputData;
    HashMap<String, Object> action = null;
    try
     {
      // Any other button, such as the no choice, only clears the carried-over attributes and
      // returns null.
      if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
       {
        Boolean useProgress = getPassedAttribute("emassdk_useProgress");
        if ((useProgress != null) && (useProgress.booleanValue()))
         {
          initProgress();
        }
         else
         {
          Object nav = saveChangesDuringRequest();
          if (nav != null)
           {
            action = SDKUtil.newMap();
            action.put("ACTION", nav);
          }
        }
      }
    }
     finally
     {
      Map<String, Object> params = getIPMParams();
      // Removes the carried-over attributes even if the apply throws, so a later request does not
      // reuse them.
      params.keySet().removeAll(TRANSFERRED_APPLY_ATTRIBUTES);
    }
    return action;
  }

  /**
   * Gets the confirmation data if the apply-action has been
   * "imbued" with the <code>"emassdk_confirmationDataMethod"</code> method
   * 
   * @return a <code>ConfirmationData</code> if it is supplied, otherwise null
   */
  private ConfirmationData getConfirmationData()
   {
    ActionMethod method = createAction("emassdk_confirmationDataMethod");
    if (!method.isValid())
     {
      return null;
    }
    ConfirmationData data = (ConfirmationData) method.execute();
    return data;
  }

  /**
   * Called right before the "apply" method: performs the "pre-apply" method
   * 
   * @return true if the pre-apply succeeded, else false
   */
  private boolean executePreApply()
   {
    boolean succeeded = false;
    try
     {
      ActionMethod preApplyMethod = createAction("emassdk_preApplyAction");
      if (preApplyMethod.isValid())
       {
        preApplyMethod.execute();
      }
      // set success full at this point
      succeeded = true;
    }
     catch (Throwable t)
     {
      processThrowable(t);
    }
    return succeeded;
  }

  /**
   * Called right after the "apply" method if no errors occurred: perform the "post-apply" method
   * 
   * @return false means an error occurred - do not allow anything else to happen,else true
   */
  private boolean executePostApply()
   {
    boolean succeeded = false;
    try
     {
      ActionMethod postApplyMethod = createAction("emassdk_postApplyAction");
      if (postApplyMethod.isValid())
       {
        postApplyMethod.execute();
      }
      // set success full at this point
      succeeded = true;
    }
     catch (Throwable t)
     {
      processThrowable(t);
    }
    return succeeded;
  }

  /**
   * Used by getRunScanner() to only run during the render phase and
   * when the page's target has changed
   * 
   * @return
   */
  private boolean shouldBeRescanned()
   {
    String targetName =
        EMContext.getCurrentEMContext().getPageContext().getName();
    if ((PhaseId.RENDER_RESPONSE.equals(AdfUtil.facesContext().getCurrentPhaseId()))
        && (!SDKUtil.equals(targetName, m_lastScannedTarget)))
     {
      m_lastScannedTarget = targetName;
      return true;
    }
    return false;
  }

  /**
   * Copies the target and type request params into the backing object,
   * so they can be restored into the IPM bean later
   */
  private void copyTargetInfo()
   {
    String target = (String) AdfUtil.evaluateExpression("#{param.target}", String.class);
    String type = (String) AdfUtil.evaluateExpression("#{param.type}", String.class);
    // Both params must be present; otherwise any earlier stored params remain.
    if (target == null || type == null)
     {
      return;
     }
    Map<String, Object> queryParams = new HashMap<String, Object>();
    queryParams.put("target", target);
    queryParams.put("type", type);
    getBackingObject().storeQueryParams(new HashMap(queryParams));
  }

  
  /**
   * Called by the methods that handle user interaction; unless the IPM bean
   * already has a target or type, it is populated with the params stored in
   * the backing object
   */
  private void restoreIPMBean()
   {
    Map<String, Object> targetInfoParams = getBackingObject().getQueryParams();
    Map<String, Object> ipm = InterPageMessageBean.getCurrentInstance().getParams();

    // The IPM bean is left unchanged if it already has a target or a type; it is replaced only
    // when both are missing.
    String target = (String) ipm.get("target");
    if (target != null)
     {

      return;
    }

    String type = (String) ipm.get("type");
    if (type != null)
     {

      return;
    }

    // Replaces all IPM params with the stored target and type; these may be null if copyTargetInfo
    // never stored any.
    InterPageMessageBean.getCurrentInstance().setParams(targetInfoParams);
   }

  /**
   * This class scans through the tree and possibly changes
   * each:
   * <ul>
   * <li>editable component into read-only or disabled</li>
   * <li>button into disabled</li>
   * <li>any table or tree table into "immediate" mode</li>
   * </ul>
   */
  private class PreRenderTreeWalker extends TreeWalker
   {
    private boolean m_makeReadOnly;
    private Collection<String> m_idsToIgnore;
    private Collection<String> m_idsWithFullRefresh;
    private ReturnPopupListener m_lovListener = new ReturnPopupListener()
     {
      public void processReturn(ReturnPopupEvent event)
       {
        setDirtyState(true);
      }
    };

    private PreRenderTreeWalker(UIComponent root, boolean makeReadOnly,
        Collection<String> idsToIgnore, Collection<String> fullRefreshIds)
     {
      super(root);
      m_makeReadOnly = makeReadOnly;
      m_idsToIgnore = idsToIgnore;
      m_idsWithFullRefresh = fullRefreshIds;
    }

    private boolean ignoreComponentRO(String id)
     {
      // Ids in the manual set, or ending with the user-controlled suffix, keep their own read-only
      // state.
      return (m_idsToIgnore.contains(id))
                || ((id != null) && (id.endsWith("_EMASSDK_CONFIG_RO_USER_CONTROLLED")));
    }

    @Override
    protected void visitComponent(UIComponent c)
     {
      if (!(c instanceof UIXComponent))
       {
        return;
      }
      UIXComponent uixc = (UIXComponent) c;

      String id = c.getId();
      if ((m_makeReadOnly) && (!ignoreComponentRO(id)))
       {
        if (uixc instanceof RichInputText)
         {
          Boolean disabled = getComponentProperty(uixc, "disabled");
          // An input text that is already disabled is left alone rather than also being made
          // read-only.
          if (!Boolean.TRUE.equals(disabled))
           {
            changeComponentProperty(uixc, "readOnly", Boolean.TRUE);
          }
        }
         else if (uixc instanceof RichSelectBooleanRadio
                  || uixc instanceof RichSelectBooleanCheckbox)
         {
          changeComponentProperty(uixc, "disabled", Boolean.TRUE);
        }
         else if (uixc instanceof EditableValueHolder)
         {
          changeComponentProperty(uixc, "readOnly", Boolean.TRUE);
        }
         else if ((c instanceof RichCommandButton)
                  || (c instanceof RichCommandToolbarButton) || (c instanceof RichButton))
         {
          changeComponentProperty(uixc, "disabled", Boolean.TRUE);
        }
      }
      // Tables are set to immediate content delivery whether or not the page is read-only.
      if (uixc instanceof RichTable || uixc instanceof RichTreeTable)
       {
        changeComponentProperty(uixc, "contentDelivery", "immediate");
      }
    }
  }

  private static void changeComponentProperty(UIXComponent c, String prop, Object value)
   {
    FacesBean bean = c.getFacesBean();
    // findKey returns null for a property the component type does not have; that case is logged
    // and skipped.
    PropertyKey key = bean.getType().findKey(prop);
    if (key != null)
     {
      bean.setProperty(key, value);
     }
     else
     {
      s_log.warning("property: " + prop + " does not exist in: " + c.getClass().getName());
    }
  }

  @SuppressWarnings("unchecked")
  private static <T> T getComponentProperty(UIXComponent c, String prop)
   {
    FacesBean bean = c.getFacesBean();
    PropertyKey key = bean.getType().findKey(prop);
    if (key != null)
     {
      T answer = (T) bean.getProperty(key);
      return answer;
    }
     else
     {
      s_log.warning("property: " + prop + " does not exist in: " + c.getClass().getName());
      return null;
    }
  }

  /**
   * Runs the revert action passed as "emassdk_revertAction"
   * 
   * @return
   */
  public Object revertAction()
   {
    Object navigation = null;
    restoreIPMBean();
    ActionMethod method = createAction("emassdk_revertAction");
    if (method.isValid())
     {
      navigation = method.execute();
    }

    resetButtons();
    navigation = checkNavigation(navigation);
    // Page data is refreshed and the response rendered only when there is no navigation.
    if (navigation == null)
     {
      refreshEMObjectsInPage();
      // only re-render when no navigation is being performed
      AdfUtil.facesContext().renderResponse();
    }

    updateIPMBean();

    return navigation;
  }

  /**
   * Refreshes the page data
   */
  private void refreshEMObjectsInPage()
   {
    RefreshBean.refreshPageData();
  }

  /**
   * store the target and type from EM context into IPM
   * so that when the user pages apply or revert
   * we can add target and type to the url
   */
  private void updateIPMBean()
   {
    // An existing target in the IPM params is kept.
    String currentTarget = (String) getIPMParams().get("target");
    if (!SDKUtil.isEmpty(currentTarget))
     {
      return;
    }

    String targetName =
        EMContext.getCurrentEMContext().getPageContext().getName();
    String targetType =
        EMContext.getCurrentEMContext().getPageContext().getType();
    getIPMParams().put("target", targetName);
    getIPMParams().put("type", targetType);
  }

  /**
   * Intentionally empty.
   */
  private void resetButtons()
   {
  }

  /**
   * If OK-CANCEL is used and there was no error, navigates to the
   * <code>emassdk_okCancelDestination</code> attribute when no other
   * navigation is given; otherwise no navigation happens
   * 
   * @param navigation
   * @return
   */
  private Object checkNavigation(Object navigation)
   {
    Boolean useOKCancel = getPassedAttribute("emassdk_useOKCancel");
    if (useOKCancel == null)
     {
      s_log.info("emassdk_useOKCancel not present");
      useOKCancel = false;
    }

    // Without OK-Cancel, or after an error, every navigation is dropped so the user stays on the
    // page.
    if ((useOKCancel) && (!m_errorDuringApply))
     {
      String destination =
          (String) getPassedAttribute("emassdk_okCancelDestination");
      // An outcome returned by the action method takes precedence over the configured destination.
      if (navigation == null)
       {
        navigation = destination;
      }
    }
     else
     {
      navigation = null;
    }

    if (s_log.isFinerEnabled())
     {
      s_log.finer(String.format("sending browser to control flow rule: %s", navigation));
    }
    return navigation;
  }

  /**
   * Runs the apply: checks whether the target is down, validates, shows a
   * confirmation dialog or progress if requested, else saves the changes
   * 
   * @return
   */
  public Object applyAction()
   {
    restoreIPMBean();

    /*
     * Check once more whether target is down, aborting the apply if it is
     */
    if (targetIsDown())
     {
      // The user is told the target is down and the apply is abandoned before any validation or
      // saving.
      String targetName = EMContext.getCurrentEMContext().getPageContext().getName();
      if (s_log.isFineEnabled())
       {
        s_log.fine(
            "config template: apply was aborted because the target," + targetName + ", reported that it is down");
      }
      
      ResourceBundle bundle = ResourceBundle.getBundle(EMASMsg.class.getName(), NLSUtil.getClientLocale());
      String msg = MessageFormat.format(bundle.getString("APPLY_ABORTED_STATUS_NOW_DOWN"), targetName);
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msg, null);
      return null;
    }
    
    /*
     * Validation before apply; any queued faces message aborts the apply
     */
    ActionMethod validationMethod = createAction("emassdk_applyValidation");
    // Only a valid validation method can queue faces messages here; without one, validation is
    // skipped.
    if (validationMethod.isValid())
     {
      validationMethod.execute();
      // holds the messages
      if (facesMessageQueued())
       {
        return null;
      }
    }

    ConfirmationData confirmationData = getConfirmationData();
    if (confirmationData != null)
     {
      ConfirmationDlgUtil.showConfirmationDlg(confirmationData,
          "emas_fwk_config_ConfigTemplateViewBean");
      // preserve the apply attributes in the IPM params
      Map<String, Object> ipmParams = this.getIPMParams();
      // Keeps the apply attributes in the IPM params so that handleConfirmation, running in a
      // later request without them, can read them through getPassedAttribute.
      for (String attribute : TRANSFERRED_APPLY_ATTRIBUTES) {
        ipmParams.put(attribute, getPassedAttribute(attribute));
      }
      /*
       * The popup is going to take care of the navigation rule - therefore we
       * obviously say no.
       */
      return null;
    }

    Boolean useProgress = getPassedAttribute("emassdk_useProgress");
    if ((useProgress != null) && (useProgress.booleanValue()))
     {
      initProgress();
      // The progress popup controls what happens next, so no outcome is returned.
      return null;
    }

    Object answer = saveChangesDuringRequest();
    resetButtons();
    return answer;
  }

  /**
   * Creates an ActionMethod for the method expression passed in the
   * named attribute
   * 
   * @param actionName
   * @return
   */
  private ActionMethod createAction(String actionName)
   {
    return new ActionMethod((String) getPassedAttribute(actionName));
  }

  /**
   * A method expression of the form "object.method", executed via EL in the
   * request thread and via reflection otherwise
   */

  private static class ActionMethod
   {

    /*
     * This object/methodName pair is required if we're executing in the progress thread
     * or to look up annotations on the method
     */
    private Object object;
    private String methodName;

    private String objectName;

    private String actionName;
    private ActionMethod(String actionName)
     {
      this.actionName = actionName;
      String partialApplyExpression = actionName;
      if (partialApplyExpression == null)
       {
        return;
      }
      // Splits on the last dot, so "a.b.save" gives object "a.b" and method "save"; a missing dot
      // or a trailing dot leaves objectName null and isValid false.
      int lastDot = partialApplyExpression.lastIndexOf('.');
      if ((lastDot == -1) || (lastDot == partialApplyExpression.length() - 1))
       {
        s_log.fine("config template method expression is invalid or missing: " + actionName);
        return;
      }
      methodName = partialApplyExpression.substring(lastDot + 1);
      objectName = partialApplyExpression.substring(0, lastDot);

      // the object can only be looked up in the request thread
      if (ConfigTemplateViewBean.isRequestThread())
       {
        object = EMObjectUtil.getEMObject(objectName);
        if (object == null)
         {
          object = AdfUtil.resolveVariable(objectName);
        }

        if (object == null)
         {
          s_log.severe("couldn't resolve object: " + objectName);
        }
      }
      else
      {
        // object is never set before this point, so this branch always logs in the progress
        // thread; in that thread the object must come from an instance created in the request
        // thread.
        if (object == null)
         {
        s_log.severe("in progress thread, so can't lookup target object, but object not passed for "
                + objectName);
        }
      }

    }

    public boolean isValid()
     {
      return !SDKUtil.isEmpty(objectName);
    }

    public Object execute()
     {
      Object ret = null;
      if (ConfigTemplateViewBean.isRequestThread())
       {
        // In the request thread the call goes through EL, for example "#{bean.save}" expecting a
        // String result with no arguments.
        ret = executeMethod(objectName + '.' + methodName);
      }
      else
      {
        ret = executeMethod();
      }
      return ret;
    }

    private Object executeMethod(String expression)
     {
      String buttonExpression = "#{" + expression + "}";
      FacesContext context = FacesContext.getCurrentInstance();
      ELContext eLContext = context.getELContext();
      MethodExpression method =
          context.getApplication()
              .getExpressionFactory()
              .createMethodExpression(eLContext, buttonExpression, String.class,
                  new Class[] {
                  });
      Object answer = null;
      try
       {
        answer = method.invoke(eLContext, new Object[] {});
        return answer;
      }
       catch (ELException e)
       {
        Throwable cause = e.getCause();
        // Unwraps the two EM exception types so callers such as executeSaveChanges can catch them
        // directly; other EL failures propagate wrapped.
        if (SDKUtil.instanceOfAny(cause, EMSystemException.class, EMApplicationException.class))
         {
          throw (RuntimeException) cause;
        }
        throw e;
      }
    }

    private Object executeMethod()
     {
      Object answer = null;
      try
       {
        Object targetObject = object;
        Method method = targetObject.getClass().getMethod(methodName);
        answer = method.invoke(targetObject);
        return answer;
      }
       catch (NoSuchMethodException e)
       {
        // A missing or inaccessible no-argument public method is treated as a programming error.
        throw new IllegalStateException(e);
      }
       catch (IllegalAccessException e)
       {
        throw new IllegalStateException(e);
      }
       catch (InvocationTargetException e)
       {
        // wrapped so the progress handler can unwrap the original cause
        throw new RethrownException(e);
      }
    }

    @Override
    public String toString()
     {
      return String.format("[ConfigTemplateViewBean.ActionMethod: action=%s]", actionName) ;
    }

  }
  
  /**
   * Tells whether the target status check of an apply is in progress
   * @return
   */
  public static boolean isDuringApply()
   {
    ConfigTemplateViewBean thisBean = (ConfigTemplateViewBean) AdfUtil.resolveVariable(
              "emas_fwk_config_ConfigTemplateViewBean");
    // Lets other code see that the down method was called from the apply-time check.
    return thisBean.m_duringApplyStatusCheck;
   }
  
  /**
   * Called by applyAction to check if the target is down before invoking apply on page
   * @return
   */
  private boolean targetIsDown()
   {
    ActionMethod isDownMethod = createAction("emassdk_isDownMethod");
    if (!isDownMethod.isValid())
     {
      // no down check specified on the page
      return false;
     }
    Boolean isDown = Boolean.FALSE;
    try
     {
      // The flag is reset in finally so isDuringApply is true only while the down check runs, even
      // if that check throws.
      m_duringApplyStatusCheck = true;
      isDown = (Boolean) isDownMethod.execute();
     }
     finally
     {
      m_duringApplyStatusCheck = false;
     }
    // A null result from the down method would throw a NullPointerException on unboxing here.
    return isDown;
   }

  /**
   * Performs the pre-apply, apply (audited if the apply method is annotated
   * with <code>Audited</code>) and post-apply in the request thread
   */
  private Object saveChangesDuringRequest()
   {
    boolean preApplySucceeded = executePreApply();
    // A failed pre-apply has already shown its error popup through processThrowable; the flag
    // blocks OK-Cancel navigation and success handling.
    if (!preApplySucceeded)
     {
      m_errorDuringApply = true;
      return null;
    }
    ActionMethod method = createAction("emassdk_applyAction");
    // Need this to be outside the try-block, so it can be tested in
    // navigation bit.

    Object navigation = null;

    // The annotation lookup needs the resolved target object; with no object the apply runs
    // unaudited.
    if (annotatedFor(method, Audited.class))
     {
      /* <pre>
       * 1. create audit manager
       * 2. execute the apply
       * 3. if success log, else log the failure
       * </pre> */
      Audited auditedAnnotation = getAnnotation(method, Audited.class);
      AuditHelper auditHelper = createAuditManager(method, auditedAnnotation.eventName(), auditedAnnotation.moduleName());

      try
       {
        navigation = executeSaveChanges(method);
        auditHelper.logSuccess();
      }
       catch (Throwable t)
       {
        auditHelper.logFailure();
        // The failure is logged first and the error then goes to the audit helper, so the success
        // path after the try is not reached.
        auditHelper.throwError(t);
      }

    }
     else // no auditing
     {
      navigation = executeSaveChanges(method);
    }

    // Post-apply and the success message run only when executeSaveChanges returned normally.
    if (!m_errorDuringApply)
     {
     m_errorDuringApply = !executePostApply();
     if (!m_errorDuringApply)
      {
      showSuccessDialog();
     }
    }

    String resetCaller = getPassedAttribute("emassdk_resetCallerOnOK");

    /*
     * If this isRequestThread - there may be a page to pass the IPM bean to,
     * and if directed, can do so!
     */
    if ((!SDKUtil.isEmpty(resetCaller)) && (isRequestThread()) && (!isUsingConfirmationDialogFramework()))
     {
      getIPMParams().put("SDK_REFRESH_PAGE", resetCaller);
    }

    Object nav = checkNavigation(navigation);
    // attach the target and type to the URL so that when user pages apply or revert
    // the target and type is retained in the URL
    updateIPMBean();
    // No refresh when navigating away or when a confirmation dialog is shown.
    if ((nav == null) && !isUsingConfirmationDialogFramework())
     {
      refreshEMObjectsInPage();
    }
    return nav;
  }

  /**
   * Reads the attribute from the request map (or the IPM params if the
   * request has no apply/revert action) in the request thread, otherwise
   * from the progress params map.
   * 
   * @param attribute
   * @return
   */
  @SuppressWarnings("unchecked")
  private <T> T getPassedAttribute(String attribute)
   {
    Map<String, Object> map = null;
    if (isRequestThread())
     {
      map = AdfUtil.externalContext().getRequestMap();
      // An apply or revert action in the request means the attributes came with this request;
      // otherwise they were carried over into the IPM params, as happens behind the confirmation
      // popup.
      if ((map.get("emassdk_applyAction") == null)
          && (map.get("emassdk_revertAction") == null))
       {
        map = getIPMParams();
      }
    }
     else
     {
      // Outside the request thread there is no request map, so the attributes copied by
      // initProgress are read instead.
      map = m_progressParams;
    }
    return (T) map.get(attribute);
  }

  private static boolean isRequestThread()
   {
    // A null FacesContext is taken to mean the code runs in the progress thread rather than a
    // request.
    return FacesContext.getCurrentInstance() != null;
  }

  private Object executeSaveChanges(ActionMethod method)
   {
    Object navigation = null;
    try
     {
      // The flag is set before the call and cleared only after a normal return, so any exception,
      // checked by callers through m_errorDuringApply, leaves the apply marked as failed.
      m_errorDuringApply = true;
      navigation = method.execute();
      m_errorDuringApply = false;
      return navigation;
    }
     /*
      * Outside the request thread the application errors are wrapped for
      * the progress handler; in the request thread they bubble through
      */
     catch (EMApplicationException appEx)
     {
      if (!isRequestThread())
       {
        throw new RethrownException(appEx);
      }
      throw appEx;
    }
     catch (EMSystemException sysEx)
     {
      if (!isRequestThread())
       {
        throw new RethrownException(sysEx);
      }
      throw sysEx;
    }
  }

  private class ApplyProgressCompleted implements ProgressCompleteListener
   {

    private ActionMethod m_postApply;
    private String m_resetCaller;

    ApplyProgressCompleted()
     {
      m_postApply = createAction("emassdk_postApplyAction");
      m_resetCaller = getPassedAttribute("emassdk_resetCallerOnOK");
    }

    public void progressComplete()
     {
      // Post-apply runs here after progress completes rather than in saveChanges.
      if (m_postApply.isValid())
       {
        m_postApply.execute();
      }
      if (!SDKUtil.isEmpty(m_resetCaller))
       {
        // The refresh request can be stored only when this runs in a request thread.
        if (ConfigTemplateViewBean.isRequestThread())
         {
          getIPMParams().put("SDK_REFRESH_PAGE", m_resetCaller);
        }
      }
      updateIPMBean();
    }

  }

  public class ProgressHandler
   {

    private volatile ActionMethod m_applyMethod;
    private volatile String m_messageStoreId;
    private ProgressRegionParam m_progressParam;

    /*
     * Runs the apply in the progress thread, using the connection
     * arguments set up by setMasConnArgs
     */
    public void saveChanges(MBeanServerConnection conn,
        EMASConnectionFactory connFactory) throws Throwable
     {
      MessageStore store = MessageStore.getInstance();
      ProgressMessage msg = new ProgressMessage();

      // Starts as failed status 12 so that any exit before the apply returns reports failure; it
      // becomes 11 only after executeSaveChanges returns normally.
      int progressStatus = 12;

      PerRequestMASConnection.getInstance().setMasConn(conn);
      PerRequestMASConnection.getInstance().setConnFactory(connFactory);
      try
       {
        MasProgressNotificationListener listener = null;

        // Runs via reflection because there is no FacesContext in this thread, so the ActionMethod
        // must already hold the object resolved in the request thread by initProgress.
        Object ret = executeSaveChanges(m_applyMethod);
        progressStatus = 11;
        Object controlFlowRule = checkNavigation(ret);
        if (controlFlowRule != null)
         {
          m_progressParam.setSuccessAction(controlFlowRule.toString());
        }
      }
       catch (RethrownException e)
       {
        // A failure message with task status 12 is stored before rethrowing, so the progress
        // region can show the failure even though the success message after the try block is never
        // reached.
        ProgressMessage failedMsg = new ProgressMessage();
        failedMsg.setMessageStoreIdentifier(m_messageStoreId);
        failedMsg.setTaskLifeCycle(104);
        failedMsg.setTaskStatus(12);
        failedMsg.addInfo("Exception caught during progress thread");
        store.addMessage(failedMsg);

        /*
         * Unwrap the original cause from the invocation and rethrown wrappers
         */
        Throwable cause = e.getCause();
        // Peels off every InvocationTargetException and RethrownException layer so the work
        // manager sees the exception the apply method really threw, not the reflection or progress
        // wrappers.
        while ((cause instanceof InvocationTargetException)
            || (cause instanceof RethrownException))
         {
          cause = cause.getCause();
        }
        throw cause;
      }
       finally
       {
        // The per-request MBean server connection is closed on success and failure alike; it was
        // set just above for this thread only.
        PerRequestMASConnection.getInstance().closeMasConn();
      }

      msg = new ProgressMessage();
      msg.setMessageStoreIdentifier(m_messageStoreId);
      msg.setTaskLifeCycle(103);
      msg.setTaskStatus(progressStatus);
      store.addMessage(msg);
    }

    private void setMessageStoreId(String messageStoreId)
     {
      m_messageStoreId = messageStoreId;
    }

    private void setApplyMethod(ActionMethod applyMethod)
     {
      m_applyMethod = applyMethod;
    }

    private void setParam(ProgressRegionParam param)
     {
      m_progressParam = param;
    }
  }

  private void initProgress()
   {

    if (!executePreApply())
     {
      return;
    }

    // The attributes are copied while still in the request thread, because the progress thread can
    // read only m_progressParams.
    for (String attribute : TRANSFERRED_APPLY_ATTRIBUTES)
     {
      m_progressParams.put(attribute, getPassedAttribute(attribute));
    }

    ProgressHandler ph = new ProgressHandler();
    WorkWrapper wrapper = new WorkWrapper();
    wrapper.setProcessingObject(ph);
    wrapper.setMethod("saveChanges");
    wrapper.setArgTypes(new Class[] { MBeanServerConnection.class, EMASConnectionFactory.class });
    // Throws EMSystemException when a factory exists but no connection can be obtained; with no
    // factory the args stay unset.
    setMasConnArgs(wrapper);
    String page =
        FacesContext.getCurrentInstance().getViewRoot().getViewId();
    String messageStoreId =
        MessageStore.getInstance().register("Applying Changes", page);
    ph.setMessageStoreId(messageStoreId);
    // Created here in the request thread so the target object is resolved now; in the progress
    // thread the lookup is not possible.
    ActionMethod applyMethod = createAction("emassdk_applyAction");
    ph.setApplyMethod(applyMethod);
    ProgressRegionParam param = new ProgressRegionParam();
    // Built in the request thread, so its post-apply action and reset-caller value are captured
    // from the current request attributes.
    param.setProgressCompleteListener(new ApplyProgressCompleted());
    param.setMessageStoreId(messageStoreId);
    wrapper.setMessageId(messageStoreId);
    ResourceBundle bundle = ResourceBundle.getBundle(FwkMsg.class.getName(), NLSUtil.getClientLocale());

    param.setTaskName(bundle.getString("APPLYING_CHANGES"));
    param.setDisplayAllProgressTexts(false);
    param.setCancelButtonVisible(false); // the apply cannot be cancelled
    ph.setParam(param);
    // The progress region popup reads its parameters from page flow scope under this key.
    RequestContext.getCurrentInstance().getPageFlowScope()
        .put("progressRegionParam", param);
    WorkManager.getInstance().addWork(wrapper);
    ProgressRegionView.showProgressRegionPopup();
   }

  /**
   * Sets the MBean server connection and its connection factory of the
   * current login as the arguments of the progress work
   * 
   * @param wrapper
   * @return
   */
  private MBeanServerConnection setMasConnArgs(WorkWrapper wrapper)
   {
    MBeanServerConnection farmConn = null;
    try
     {
      EMASConnectionFactory factory = AppServerLogin.getCurrentConnectionFactory(null);
      if (factory == null)
       {
        // With no factory the work gets no connection args and null is returned.
        return null;
      }
      try
       {
        farmConn = factory.getMBeanServerConnection();
      }
       catch (IOException e)
       {
        throwConnectionNotAvailable("couldn't get mbean server connection", e);
      }
      if (farmConn == null)
       {
        throwConnectionNotAvailable("couldn't get mbean server connection", null);
      }

      /*
       * okay then, now set it as the args
       */
      wrapper.setArgs(new Object[] { farmConn, factory });
    }
     catch (Exception e)
     {
      // Any failure, including the EMSystemException raised just above, is wrapped again as a
      // connection error.
      throwConnectionNotAvailable("error getting connection factory", e);
    }
    return farmConn;
  }

  private void throwConnectionNotAvailable(String message, Exception e)
   {
    throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(message),
        null, e);
  }

  private static class RethrownException extends RuntimeException
   {

    RethrownException(Throwable t)
     {
      super(t);
    }

  }

  /**
   * In the request thread the error is shown in a popup and swallowed; the caller learns of it
   * only through its false result.
   */
  private static void processThrowable(Throwable t)
   {
    /**
     * Outside the request thread the throwable is rethrown wrapped,
     * for the progress handler to deal with
     */
    if (!isRequestThread())
     {
      // Outside the request thread no popup can be shown, so the error is wrapped for the progress
      // handler.
      throw new RethrownException(t);
    }

    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle bundle =
        ResourceBundle.getBundle(FwkMsg.class.getName(), locale);
    String conciseMessageStr = bundle.getString("APPLY_CHANGES_ERROR_MSG");
    String detailMessageStr = "";

    launchErrorPopup(FwkMsg.class.getName(), "UPDATE_FAILED_HEADER_MSG",
        conciseMessageStr, detailMessageStr, t, locale);
  }

  private boolean annotatedFor(ActionMethod method, Class<? extends Annotation> annotation)
   {
    return getAnnotation(method, annotation) != null;

  }

  private <T extends Annotation> T getAnnotation(ActionMethod method, Class<T> annotation)
   {
    // Without a resolved object there is nothing to look up, so the method is treated as not
    // annotated.
    if (method.object == null)
     {
      return null;
    }
    T annotationImpl = null;
    try
     {
      // getMethod also finds public methods inherited from a superclass; a missing method raises
      // EMSystemException.
      Method classMethod = method.object.getClass().getMethod(
          method.methodName);
      annotationImpl = classMethod.getAnnotation(annotation);
      return annotationImpl;
    }
     catch (NoSuchMethodException e)
     {
      EMSystemException systemException = new EMSystemException();
      systemException.initCause(e);
      systemException.setMsgType(MessageType.ERROR);
      throw systemException;
    }

  }

  private TransactionManager createTransactionManager(Object obj)
   {
    if (obj instanceof EMASObject)
     {
      return ((EMASObject) obj).fwkCreateTransactionManager();
    }
    return null;
  }

  private AuditHelper createAuditManager(ActionMethod method, String eventName, String moduleName)
   {
    if (method.object instanceof EMASObject)
     {
      return ((EMASObject) method.object).fwkCreateAuditManager(eventName, moduleName);
    }
    return new AuditHelper(eventName, moduleName);
  }

  /**
   * Called from view to set the isDirty state
   * 
   * @param isDirty to set to true or false
   */
  public void setDirtyState(Boolean isDirty)
   {

    ConfigTemplateBackingObject obj = getBackingObject();
    // Throws NullPointerException if isDirty is null.
    obj.setDirty(isDirty.toString()); // setDirty takes a string
    return;
  }

  /**
   * Launches the error popup dialog to show the reason for error.
   * The target for which the dialog
   * needs to be generated will be obtained from the EM context.
   * 
   * @param resourceBundleName of type <code>String</code> @param errorPopupTitleKey
   *            of type <code>String</code> @param
   *            tgtExceptionObj of type <code>Throwable</code> @param locale of type
   *            <code>Locale</code>
   */
  private static void launchErrorPopup(String resourceBundleName, String errorPopupTitleKey,
      String emErrorConciseMsg, String emErrorDetailMsg, Throwable tgtExceptionObj, Locale locale)
   {

    ErrorPopupData popupData = new ErrorPopupData(resourceBundleName, errorPopupTitleKey, null, null,
        tgtExceptionObj, locale);
    // explicitly set error concise and detailed messages
    // on the popupdata object
    popupData.setEmErrorConciseMsg(emErrorConciseMsg);
    popupData.setEmErrorDetailMsg(emErrorDetailMsg);
    // the farm target is shown on the popup when it is known
    String farmTargetName = getFarmTargetName();
    String farmTargetType = "oracle_ias_farm";
    // Target name and type are set on the popup only when a non-blank farm id was found.
    if (farmTargetName != null && farmTargetName.trim().length() > 0)
     {
      popupData.setTargetName(farmTargetName);
      popupData.setTargetType(farmTargetType);
    }
    if (s_log.isFinerEnabled()) {
      s_log.finer("launching the error popup");
    }
    ErrorPopupUtil.showErrorPopup(popupData);
  }

  /**
   * Gets the farm id of the current target from the EM context.
   *
   * <pre>
   * @return
   * </pre>
   */
  private static String getFarmTargetName()
   {
    String targetName = "";
    String targetType = "";
    String farmTargetName = "";

    ContextObject contextObject = EMContext.getCurrentEMContext().getPageContext();
    // With no page context the farm lookup is skipped and an empty name is returned.
    if (contextObject != null)
     {
      if (contextObject.getContextType().equals("target"))
       {
        targetName = contextObject.getName();
        targetType = contextObject.getType();
        if (targetName == null)
         {
          targetName = "";
        }
        if (targetType == null)
         {
          targetType = "";
        }
        if (s_log.isFinestEnabled())
         {
          s_log.finest("target name from contextObject: " + targetName);
          s_log.finest("target type from contextObject: " + targetType);
        }
      }

      // For a non-target context the lookup still runs, with an empty name and type.
      farmTargetName = EMASConnectionHandler.getFarmID(targetName, targetType);
    }
    return farmTargetName;
  }



}
