/*
 * Backs step one of adding a WebLogic domain, which collects the host, port, agent and farm
 * prefix, checks them, and starts discovery. The view-scoped model holds the form values, and the
 * resource bundle comes from that model. When a host or agent is picked, the agent and port inputs
 * are filled in and redrawn by partial refresh. Continue and Add Targets both check a permission,
 * then ask the model whether a matching target already exists. If none exists, they start a
 * progress popup that runs the model's discover or discoverAndSave method in the background, and
 * most of the shared UI work is delegated to static helpers on AddWLStep2View.
 */
package oracle.sysman.emas.view.discovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWExternalComMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWType;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emSDK.core.uifwk.view.util.AccessibilityUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.discovery.AddWLStep1Model;
import oracle.sysman.emas.model.discovery.AddWLStep2Model;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/*
 DESCRIPTION
      View class  for page flow AddWLS
 */
public class AddWLStep1View extends EMASObject
{
  /**
   * The model must be looked up before the bundle is read, because the bundle comes from the
   * model; a null lookup result would fail on the following line.
   */
  public AddWLStep1View()
  {
    // Calling super constructor is not required as it is the default behavior.
    initModel();
    m_bundle = this.model.getResourceBundle();
  }

  public static final String BEAN_NAME = "emas_view_discovery_AddWLStep1View";

  /**
   * EL expression that initModel resolves to fetch the model bean from view scope.
   */
  public static final String BEAN_NAME_MODEL = "viewScope.emas_model_discovery_AddWLStep1Model";

  /**
   * Client ID of the agent input box: "emT" is the template naming container and the rest is the
   * field ID. It is resolved with findComponent relative to the event source.
   */
  private static String sInputBoxIDAgent = "emT:it_colAgntConfig";

  /**
   * Client ID of the host input box, resolved the same way as the agent ID.
   */
  private static String sInputBoxIDHost = "emT:emdisc_add_farm_host";

  private static final Logger m_log = Logger.getLogger(AddWLStep1View.class);

  /**
   * Shared form state for every handler here; it is set by the constructor and re-checked by
   * initModel.
   */
  private AddWLStep1Model model;

  private ResourceBundle m_bundle = null;

  /**
   * Starts true and is set to false by submitChanges or addTargets when the permission check
   * fails; nothing in this class sets it back to true.
   */
  private boolean createPrivilege = true;

  private static final String TEMPLATE_NAME = "emT";

  private void initModel()
  {
    // Looks up the model only when it is null, so repeated calls keep the same instance.
    if (this.model == null) {
      this.model = (AddWLStep1Model) EMObjectUtil.getEMObject(BEAN_NAME_MODEL);

    }
  }

  public String getMessage()
  {
    return this.model.getMessage();
  }

  public String getPageHeader()
  {
    return m_bundle.getString("ADD_FMWF_STEP1");
  }

  /**
   * @return boolean: true if dev mode
   */
  public boolean isDevMode()
  {
    // Result is true only when the property text equals "TRUE" ignoring case (for example "true"
    // or "True"); a missing property, any other text, or a thrown exception gives false.
    boolean retu = false;

    try {
      String lProperty = System.getProperty("EMAS_DISC_ADD_EXTERNAL_FARM");
      if (null != lProperty && "TRUE".equalsIgnoreCase(lProperty)) {
        retu = true;
      }
    }
    catch (Throwable th) {
      // Any failure reading the property is logged at INFO and the method falls through to return
      // false.
      m_log.log(Level.INFO, "Failed to check in doesExistSystemProp", th);
    }
    return retu;

  }

  /**
   * On cancel click
   *
   * @return Logical Return page
   */
  public String cancelChanges()
  {
    m_log.log(Level.FINEST, "Cancel Changes called", new Object[] {});
    initModel();
    // The model decides the return view; when it gives null, the code falls back to the model's
    // return URL with the "discovery" context.
    String returnViewId = this.model.cancelChanges();
    // Cached page data is dropped before leaving the page, on both return paths.
    EMObjectUtil.removeCachedDataForCurrentPage();
    if (returnViewId != null) {
      return returnViewId;
    }
    else {
      return AddWLStep2View.goToReturnPage(model.getReturnURL(), "discovery", null);
    }
  }

  /**
   * On Continue click
   */
  public void submitChanges(ActionEvent event) throws Exception
  {
    m_log.log(Level.FINEST, "submitChanges in AddWLStep1View called", new Object[] {});
    // The privilege check runs before initModel, so setPasswordNull below relies on the model the
    // constructor already set.
    if (!hasCreatePropogatingGroupPrivilge()) {
      this.createPrivilege = false;
      // Redraws the button group and shows an information dialog explaining the missing privilege.
      disableContinueButton();
      this.model.setPasswordNull();
      return;
    }
    initModel();

    try {
      // A non-null result means a target for this host and port is already known, which is
      // reported as an error; null lets discovery go ahead. Exceptions from validate end up in the
      // catch below.
      TargetInstance lInst = this.model.validate();
      String lHost = this.model.getHostname();
      String lPort = this.model.getPort();
      if (null != lInst) {

        // Builds the name shown in the message: display name "D" and type "T" give "D(T)".
        String lTargetName = lInst.getDisplayName() + "(" + lInst.getType() + ")";
        m_log.log(Level.INFO, "Target exist= " + lTargetName + "," + lHost + "," + lPort, new Object[] {});
        String[] lArgs = { lTargetName, lHost, lPort };
        // One false flag per entry in lArgs, passed to getRBMessage alongside the arguments.
        boolean[] lShallTrArray = { false, false, false };
        String lMsg = AddWLStep2Model.getRBMessage(this.m_bundle, "TARGET_EXIST_SAME_HOST", lArgs, lShallTrArray);

        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, lMsg, lMsg);
        // A null client ID makes this a page-level message, not one tied to a field.
        FacesContext.getCurrentInstance().addMessage(null, message);

        this.model.setPasswordNull();
      }
      else {
        // Discovery starts only when no existing target was found; launch failures are handled
        // inside that method.
        launchProgressPopupDiscoverTargets();
      }
    }
    catch (Throwable th) {
      // Any failure, including one thrown by validate, is shown as a page error using its
      // localized message, and the password is cleared.
      String lMsg = th.getLocalizedMessage();
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, lMsg, lMsg);
      FacesContext.getCurrentInstance().addMessage(null, message);
      this.model.setPasswordNull();
    }

    // Runs on every path except the early privilege-failure return.
    EMObjectUtil.removeCachedDataForCurrentPage();

    m_log.log(Level.FINEST, "Return called view", new Object[] {});
  } // end of the submit() method

  public void launchTargetSelector(ActionEvent ae)
  {
    AddWLStep2View.launchTargetSelectorLOV(ae);
  }

  public void returnAgent(ReturnEvent e)
  {
    // The agent input ID tells the helper which box the selection belongs to; a null result means
    // nothing usable was picked.
    TargetInstance lAgent = AddWLStep2View.returnAgent(e, sInputBoxIDAgent);
    if (lAgent != null) {
      // Now set the emd URL of the agent target.
      this.model.setAgentTargetForDiscovery(lAgent);
      // The port may change with the agent type, so it is defaulted again after each agent
      // selection.
      defaultValuesForPaasAgent(lAgent.getEmdUrl(), (UIComponent) e.getSource(), RequestContext.getCurrentInstance());
    }
  }

  public void launchTargetSelectorHost(ActionEvent ae)
  {
    // Set the bean to launch a pop-up

    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

    List<String> tgtSelTypes = new ArrayList<String>();
    tgtSelTypes.add("host");
    // Sets up a single-select selector limited to the "host" target type, both for searching and
    // for the types the user can choose from.
    targetSelectorUIBean.setSingleSelect(true);
    targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);
    // Stores the configured bean so the selector popup picks it up; returnHost receives it back.
    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }

  public void returnHost(ReturnEvent e)
  {

    TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
    // A null return value or selection list means the dialog closed without a choice, so nothing
    // changes.
    if (ret == null) {
      return;
    }
    List<TargetSelectorTarget> tgtList = ret.getSelectedTargets();
    if (tgtList == null) {
      return;
    }
    boolean tgtChanged = false;
    // Only the first selected target is used, which matches the single-select setting in
    // launchTargetSelectorHost.
    TargetSelectorTarget tgt = tgtList.get(0);
    String lHost = tgt.getTargetName();
    if (lHost != null) {
      RequestContext adfContext = RequestContext.getCurrentInstance();
      FacesContext context = FacesContext.getCurrentInstance();
      RichInputText comp1 = (RichInputText) ((UIComponent) e.getSource()).findComponent(sInputBoxIDHost);
      if (comp1 != null) {
        // Setting the submitted value rather than the model value makes the field show the chosen
        // host on the partial redraw.
        comp1.setSubmittedValue(lHost);

        // force a redraw
        adfContext.addPartialTarget(comp1);
        // The agent box is filled from the chosen host's agent URL, which may also reset the port.
        fillInputBoxAgent(tgt.getEmdUrl(), (UIComponent) e.getSource(), adfContext);

      }
    }
  }

  public void valueChangedOfHost(ValueChangeEvent valueChangeEvent)
  {
    try {

      String lHost = (String) valueChangeEvent.getNewValue();

      if (lHost != null) {
        TargetManager lTMngr = TargetManager.getInstance();
        // Resolves the typed host name to a managed host target; if none is found, the agent box
        // is left unchanged.
        TargetInstance lHostTrgt = FMWDiscoveryBase.getTargetInstance(lTMngr, lHost, "host", this.getConnection());
        if (lHostTrgt != null) {
          RequestContext adfContext = RequestContext.getCurrentInstance();
          String lEMDUrl = lHostTrgt.getEmdUrl();
          fillInputBoxAgent(lEMDUrl, (UIComponent) valueChangeEvent.getSource(), adfContext);
        }
      }
    }
    catch (Throwable th) {
      // Any lookup failure is logged at FINEST only and is not shown to the user.
      m_log.log(Level.FINEST, th.getMessage(), th);
    }

  }

  private void fillInputBoxAgent(String pEMDURL, UIComponent pSource, RequestContext pAdfContext)
  {
    try {

      // If there is no URL or no agent matches it, the method returns early and leaves the agent
      // box and port untouched.
      if (pEMDURL == null)
        return;
      FMWExternalComMngr lMngr = this.model.getFMWExternalComMngr();
      TargetInstance lInstance = lMngr.getAgentTargetInstance(pEMDURL);
      if (lInstance == null)
        return;

      RichInputText comp1 = (RichInputText) pSource.findComponent(sInputBoxIDAgent);
      // The agent box gets the agent target's name, then the port is defaulted for that agent.
      comp1.setSubmittedValue(lInstance.getName());
      pAdfContext.addPartialTarget(comp1);
      defaultValuesForPaasAgent(pEMDURL, pSource, pAdfContext);
    }
    catch (Throwable th) {
      // Failures here, including a missing agent component, are logged at FINEST and swallowed.
      m_log.log(Level.FINEST, th.getMessage(), th);
    }
  }

  private String launchProgressPopupDiscoverTargets()
  {
    try {
      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      String userName = securityContext.getEMUser();
      // Registers a message store for the current user; its ID goes both to the progress region
      // and to the background call, so both use the same store.
      String lMessageStoreId = MessageStore.getInstance().register("mwDiscoveryDiscoverTargets", userName);
      String lTaskName = this.m_bundle.getString("DISCOVERING_TARGETS");
      // Navigation outcome used once the background discovery succeeds.
      String lSuccessAction = "goto_addDiscWeblogicStep2";
      ProgressRegionParam param = AddWLStep2View.getProgressRegionParam(lTaskName, lMessageStoreId, lSuccessAction);
      Map<String, Object> lMap = new HashMap<String, Object>();
      lMap.put("progressRegionParam", param);
      // The same map is placed in page-flow scope and also passed to model.discover, so both work
      // with one map instance.
      RequestContext.getCurrentInstance().getPageFlowScope().put("pageParam", lMap);
      // Wraps a reflective call to model.discover(Map, String), which runs under the progress
      // popup.
      WorkWrapper wrapper = new WorkWrapper();
      // Set object on which methodToInvoke is to be invoked
      wrapper.setProcessingObject(this.model);
      // Set the method name to be invoked
      wrapper.setMethod("discover");
      // Set the argument types for the methodToInvoke
      wrapper.setArgTypes(new Class[] { Map.class, String.class });
      // Set the arguments for the methodToInvoke if any
      wrapper.setArgs(new Object[] { lMap, lMessageStoreId });
      AddWLStep2View.launchProgressPopup(param, wrapper);
      // The return value is always an empty string. Launch failures are logged at SEVERE and shown
      // to the user as a page-level error.
      return "";
    }
    catch (Throwable th) {
      // Launch failures are logged at SEVERE with the stack trace, shown as a page error, and the
      // password is cleared.
      m_log.log(Level.SEVERE, "", th);
      String lMsg = th.getLocalizedMessage();
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, lMsg, lMsg);
      FacesContext.getCurrentInstance().addMessage(null, message);
      this.model.setPasswordNull();
    }

    return "";
  }

  private boolean shallLaunchOLDUI() throws Exception
  {
    boolean retu = false;
    String lDomainVersion = this.model.getWeblogicDomainVersion();
    String lFarmName = this.model.getFarmPrefix();
    if (lFarmName.startsWith("oldFarm")) {

      retu = true;
    }

    return retu;
  }

  public String getPopUpMsgOldDomain() throws Exception
  {
    // The domain version is the only message argument; its single false flag is passed to
    // getRBMessage with it.
    String[] lArgs = { this.model.getWeblogicDomainVersion() };
    boolean[] lShallTrArray = { false };
    String retu = AddWLStep2View.getRBMessage(this.m_bundle, "TO_OLD_WLS", lArgs, lShallTrArray);
    return retu;
  }

  public void popOldDomainClosed(DialogEvent event) throws Exception
  {

  }

  public String goToWLSDiscoveryUI10205() throws Exception
  {
    // Query properties for the discovery page URL. The agent host comes from the agent target
    // stored by validateAgent or returnAgent, so one of those must have run first.
    HashMap lProperties = new HashMap();
    lProperties.put("adminHost", this.model.getHostname());
    lProperties.put("adminPort", this.model.getPort());
    lProperties.put("adminUserName", this.model.getUsername());
    lProperties.put("version", this.model.getWeblogicDomainVersion());
    TargetInstance lInst = this.model.getAgentTargetForDiscovery();
    lProperties.put("agentHost", lInst.getHost());
    lProperties.put("from11gDiscovery", "yes");
    String lURL = "/thirdparty/weblogic/discover";

    return AddWLStep2View.goToUI10205(lURL, lProperties);
  }

  /**
   * Builds a URL from the path and properties, prefixes the console servlet path, and passes it
   * through the inter-page bean with the navigateToLogicalActivity outcome.
   */
  protected static String goToUI10205(String pUrl, HashMap pProperties) throws Exception
  {
    RequestContext adfContext = RequestContext.getCurrentInstance();
    FacesContext lFacesContext = FacesContext.getCurrentInstance();
    lFacesContext.getExternalContext();
    ServletContext lSrvltCntxt = (ServletContext) (lFacesContext.getExternalContext().getContext());

    String lServletPath = EMServletUtil.getConsoleServletPath(lSrvltCntxt);
    String lMWHome = URLUtil.getURL(pUrl, pProperties);
    // Adds the servlet path only when it is missing: with a servlet path "/P",
    // "/thirdparty/weblogic/discover?…" becomes "/P/thirdparty/weblogic/discover?…".
    if (!lMWHome.startsWith(lServletPath))
      lMWHome = lServletPath + lMWHome;
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();
    // These three parameters tell the navigation to open a JSP page at the built path.
    ipmbMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
    ipmbMap.put("sdk_navi_param_page_encoding", "JSP");
    ipmbMap.put("sdk_navi_param_oldpage_path", lMWHome);
    return "navigateToLogicalActivity";
  }

  public void validateAgent(FacesContext facesContext, UIComponent uiComponent, Object value)
  {

    FMWExternalComMngr lMngr = this.model.getFMWExternalComMngr();
    // Any resolved agent is stored on the model, even a null result, replacing the earlier choice.
    TargetInstance lInstance = AddWLStep2View.validateAgent(lMngr, value, this.getConnection(), this.m_bundle);
    this.model.setAgentTargetForDiscovery(lInstance);
  }

  public void validatePort(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    // String.valueOf turns null into the text "null", so lValue is never null; a null value passes
    // because that text has no dot.
    String lValue = String.valueOf(value);

    if ((lValue != null) && (lValue.isEmpty() == false)) {

      // The only check is for a decimal point: "7001.5" is rejected, while non-numeric text such
      // as "abc" passes this validator.
      if (lValue.indexOf(".") >= 0) {

        String summaryMsg = this.m_bundle.getString("NOT_WHOLE_NUMBER");
        String detailMsg = this.m_bundle.getString("ENTER_WHOLE_NUMBER");
        FacesMessage message = new FacesMessage();
        message.setSummary(summaryMsg);
        message.setDetail(detailMsg);
        message.setSeverity(FacesMessage.SEVERITY_WARN);
        // Throwing ValidatorException rejects the value and shows the message, with severity WARN,
        // next to the field.
        throw new ValidatorException(message);
      }
    }
  }

  public void validateFarmPrefix(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    // Trimmed before checking, so leading or trailing spaces do not fail the character check.
    String lValue = String.valueOf(value);
    lValue = lValue.trim();

    String summaryMsg = null;
    String detailMsg = null;

    // failing of the whitelist validation indicates invalid characters
    boolean lIsValidChar = true;
    // The character whitelist is applied by FMWDiscoveryBase.validateFarmPrefix; a false result
    // sets the invalid-characters summary.
    if (FMWDiscoveryBase.validateFarmPrefix(lValue) == false) {
      lIsValidChar = false;
      summaryMsg = this.m_bundle.getString("INVALID_CHARACTERS");
    }

    // A message exists only when the whitelist check failed, so a valid prefix returns normally.
    if (summaryMsg != null) {
      FacesMessage message = new FacesMessage();
      message.setSummary(summaryMsg);
      message.setSeverity(FacesMessage.SEVERITY_WARN);
      throw new ValidatorException(message);
    }
  }

  public String getAccessibleMode()
  {
    AccessibilityUtil accUtil = new AccessibilityUtil();
    boolean lIsAccessMode = accUtil.isScreenReaderEnabled();
    // Returns the screen-reader setting as the text "true" or "false".
    String retu = String.valueOf(lIsAccessMode);
    return retu;
  }

  private boolean hasCreatePropogatingGroupPrivilge()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();
    EMPermission emPermission = new EMPermission("CREATE_PROPAGATING_GROUP");
    // Both Continue and Add Targets require the CREATE_PROPAGATING_GROUP permission for the
    // current user.
    boolean flag = authzSvc.checkEMPermission(emPermission);
    return flag;
  }

  private void disableContinueButton()
  {
    // Redraws the button group so it reflects the createPrivilege flag, which has just been set to
    // false.
    addPartialTarget("emT:_discovery_addmasfarm_button_group");
    // Shows the privilege error as an information dialog inside the inline message layout.
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, this.m_bundle.getString("CREATE_DOMAIN_PRIVILEGE_ERROR"), null, true, "emT:inlineMsgParentLayout");
  }

  private void addPartialTarget(String componentId)
  {
    // A null or all-blank ID is ignored.
    if ((componentId == null) || ((componentId.trim()).length() == 0)) {
      return;
    }
    if (m_log.isFinestEnabled()) {
      m_log.finest("adding the partial target for the component: " + componentId);
    }
    // The ID is resolved from the view root, so it must be the full client ID including the "emT"
    // container.
    UIComponent component = AdfUtil.viewRoot().findComponent(componentId);
    addPartialTarget(component);
  }

  private void addPartialTarget(UIComponent component)
  {
    if (m_log.isFinestEnabled()) {
      m_log.finest("component == null: " + ((component == null) ? "true" : "false"));
    }
    // An ID that matches no component leaves the refresh as a no-op.
    if (component == null)
      return;

    AdfUtil.addPartialTarget(component);
  }

  public boolean getCreatePrivilege()
  {
    return this.createPrivilege;
  }

  public String getResourceBundleName() throws Exception
  {
    String retu = "";
    // The bundle name depends on the model's MW type, with false passed as the first argument.
    retu = AddWLStep2Model.initializeResourceBundleName(false, model.getMwType());
    return retu;
  }

  /**
   * Add targets to Server tab without navigating to managed server page
   *
   * @param event Action event
   */
  public void addTargets(ActionEvent event) throws Exception
  {
    m_log.log(Level.FINEST, "addTargets in AddWLStep1View called", new Object[] {});
    // Same checks and error handling as submitChanges; the difference is that it starts
    // discoverAndSave rather than discover.
    if (!hasCreatePropogatingGroupPrivilge()) {
      this.createPrivilege = false;
      disableContinueButton();
      this.model.setPasswordNull();
      return;
    }
    initModel();

    try {
      TargetInstance lInst = this.model.validate();
      String lHost = this.model.getHostname();
      String lPort = this.model.getPort();
      if (null != lInst) {

        String lTargetName = lInst.getDisplayName() + "(" + lInst.getType() + ")";
        m_log.log(Level.INFO, "Target exist= " + lTargetName + "," + lHost + "," + lPort, new Object[] {});
        String[] lArgs = { lTargetName, lHost, lPort };
        boolean[] lShallTrArray = { false, false, false };
        String lMsg = AddWLStep2Model.getRBMessage(this.m_bundle, "TARGET_EXIST_SAME_HOST", lArgs, lShallTrArray);

        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, lMsg, lMsg);
        FacesContext.getCurrentInstance().addMessage(null, message);

        this.model.setPasswordNull();
      }
      else {
        // Runs discovery and saves the targets in one background task, with no step-two page.
        launchProgressPopupDiscoverAndSaveTargets();
      }
    }
    catch (Throwable th) {
      String lMsg = th.getLocalizedMessage();
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, lMsg, lMsg);
      FacesContext.getCurrentInstance().addMessage(null, message);
      this.model.setPasswordNull();
    }

    EMObjectUtil.removeCachedDataForCurrentPage();

    m_log.log(Level.FINEST, "Return called view", new Object[] {});
  } // end of the addTargets() method

  /**
   * Perform discovery of Targets followed by adding the targets to db.
   */
  private String launchProgressPopupDiscoverAndSaveTargets()
  {
    try {
      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      String userName = securityContext.getEMUser();
      String lMessageStoreId = MessageStore.getInstance().register("mwDiscoveryDiscoverTargets", userName);
      String lTaskName = this.m_bundle.getString("ADDING_TARGETS");
      // A system setting chooses between the basic and full home page as the target after a
      // successful save.
      boolean showSimplePage = WLSUtils.shouldShowSimpleTargetListPage("oracle.sysman.emas.MWpageChoice");
      String lSuccessAction = showSimplePage ? "goto_as-fmwhome-fmwHomeBasic" : "goto_as-fmwhome-fmwHome";
      ProgressRegionParam param = AddWLStep2View.getProgressRegionParam(lTaskName, lMessageStoreId, lSuccessAction);
      Map<String, Object> lMap = new HashMap<String, Object>();
      lMap.put("progressRegionParam", param);
      RequestContext.getCurrentInstance().getPageFlowScope().put("pageParam", lMap);
      WorkWrapper wrapper = new WorkWrapper();
      // Set object on which methodToInvoke is to be invoked
      wrapper.setProcessingObject(this.model);
      // Set the method name to be invoked
      wrapper.setMethod("discoverAndSave");
      // Set the argument types for the methodToInvoke
      wrapper.setArgTypes(new Class[] { Map.class, String.class });
      // Set the arguments for the methodToInvoke if any
      wrapper.setArgs(new Object[] { lMap, lMessageStoreId });
      AddWLStep2View.launchProgressPopup(param, wrapper);
      return "";
    }
    catch (Throwable th) {
      m_log.log(Level.SEVERE, "", th);
      String lMsg = th.getLocalizedMessage();
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, lMsg, lMsg);
      FacesContext.getCurrentInstance().addMessage(null, message);
      this.model.setPasswordNull();
    }
    return "";
  }

  /**
   * @param pEmdUrl   EMD Url
   * @param pSource   UI Component for EMD Url
   * @param pAdfContext   Request context for reloading port value
   */
  private void defaultValuesForPaasAgent(String pEmdUrl, UIComponent pSource, RequestContext pAdfContext)
  {
    //Default value to be set
    boolean isPaasAgent = model.isPaasAgent(pEmdUrl);
          //If Default value needs refresh/reloading
    boolean refreshComp = false;
    if(isPaasAgent) {
      // A PaaS agent always forces port 9001, replacing any port the user entered.
      model.setPort("9001");
      refreshComp = true;
    }
    else if((model.getPort() == null) || (model.getPort().equals("9001"))) {
      MWType lMwType = FMWFactory.getMWType(model.getMwType());
      model.setPort(lMwType.getDefaultPort());
      refreshComp = true;
    }
    // No redraw is needed when the port was not changed.
    if(!refreshComp)
      return;
    RichInputText comp1 = (RichInputText) pSource.findComponent("emT:emdisc_add_farm_port");
    // The submitted value is set so the port field shows the new default on the partial redraw.
    comp1.setSubmittedValue(model.getPort());
    pAdfContext.addPartialTarget(comp1);
  }
}
