package oracle.sysman.emas.view.coherence.discovery;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CohTgtDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.coherence.discovery.CoherenceDiscovery;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.coherence.discovery.AddCohStep2Model;
import oracle.sysman.emas.rsc.coherence.discovery.CohDiscoveryMsg;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * View class for AddCoherenceStep2 popup. This class contains the methods
 * used by corresponding JSP page. Most of the data is read from the Model.
 */
public class AddCohStep2View
{
  public static final String PROGRESS_POP_UP_PAGE_PARAM = "pageParam";

  public static final String BEAN_NAME_MODEL = "viewScope.emas_model_coherence_discovery_AddCohStep2Model";

  private static final Logger m_log = Logger.getLogger(AddCohStep1View.class);

  private ResourceBundle m_bundle;

  private ResourceBundle sdk_bundle;

  private boolean m_shallRenderStatus;

  public AddCohStep2View()
  {
    super();
    m_bundle = ResourceBundle.getBundle(CohDiscoveryMsg.class.getName(), NLSUtil.getClientLocale());
    sdk_bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), NLSUtil.getClientLocale());
    m_shallRenderStatus = false;
  }

  private AddCohStep2Model initModel()
  {
    AddCohStep2Model model = (AddCohStep2Model) EMObjectUtil
        .getEMObject(BEAN_NAME_MODEL);

    if (model == null)
    {
      m_log.warning(m_bundle.getString("DISCOVERY_ERROR_NO_MODEL"));
    }
    // Set on every call, whether or not a model exists, so any getter that touches the model marks
    // the status region for rendering.
    m_shallRenderStatus = true;

    // Re-initialize the model
    if (model != null && model.isFeatureRefresh())
    {
      if (!model.isInitialized())
      {
        m_log.log(Level.FINEST, "Model_is_not_initlaized");
      }
      m_log
          .log(Level.FINEST, "initModel in AddCohStep2View: Refersh Farm Calling - model.initializeData");
      model.initializeData();

    }

    return model;
  }

  public static ProgressRegionParam getProgressRegionParam(final String pTaskName,
      final String pMessageStoreId, final String pSuccessAction)
  {
    ProgressRegionParam param = new ProgressRegionParam();
    param.setTaskName(pTaskName);
    param.setCancelButtonVisible(false);
    // Poll interval of 1000, with a 512 by 300 window and a 9 row by 90 column text area for the
    // progress messages; cancel is hidden, so the save always runs to its end.
    param.setPollInterval(1000);
    param.setMessageStoreId(pMessageStoreId);
    param.setWindowHeight(300);
    param.setRows(9);
    param.setColumns(90);
    param.setWindowWidth(512);
    param.setDisplayAllProgressTexts(true);
    param.setSuccessAction(pSuccessAction);

    return param;
  }

  /**
   * Returns the page to which we need to go back to from the current page in
   * the Coherence Feature.
   * 
   * @return Returns the page name that needs to be redirected to from the
   *         Coherence discovery feature.
   */
  public static String goToReturnPage(String cohTgt, String pFeature)
  {
    String retu = null;
    // The feature value is compared with equals on the constant side, so a null feature falls
    // through to the type home page.
    if (CoherenceDiscovery.getFeatureDiscovery().equals(pFeature))
    {
      retu = goToMiddlewarePage();
    }
    else if (CoherenceDiscovery.getFeatureRefresh().equals(pFeature))
    {
      retu = goToCoherenceHomePage(cohTgt, "oracle_coherence");
    }
    else
    {
      retu = AddCohStep2Model.getHomePage("oracle_coherence");
    }

    return retu;
  }

  /**
   * Returns the page caption of step2 popup
   * 
   * @return Returns the step2 page caption.
   */
  public String getPageHeader()
  {
    AddCohStep2Model model = initModel();
    String header = null;
    if (model != null && model.isFeatureRefresh())
    {
      // REFRESH feature
      header = m_bundle.getString("REFRESH_STEP2");
    }
    else
    {
      // ADD feature
      header = m_bundle.getString("ADD_COH_STEP2");
    }
    return header;
  }

  /**
   * Returns a RB message bundle that corresponds to the given pMsg key and the
   * given arguments, some of which may need to be translated as well. The
   * translated message, including arguments, if any is returned.
   * 
   * @param pMsg
   *          - Message key Eg. "AS_CLUSTER_NOT_MULTINODE_ARG1"
   * @param pArgs
   *          - An array of arguments Eg. new String[] {
   *          "weblogic_ecm_standalonecluster",
   *          "OCS_NODES_NOT_SELECTED_THIS_CLUSTER" }
   * @param lShallTranslate
   *          - Corresponding to the each arg for pArgs un-translated. Eg: new
   *          boolean[] { false, true }
   * @return Returns the message using the bundle message key with translated
   *         arguments.
   */
  public static String getRBMessage(ResourceBundle pRB, final String pMsg, String[] pArgs,
      final boolean[] lShallTranslate)
  {
    // pArgs must not be null; when lShallTranslate is given it must be at least as long as pArgs,
    // and each flagged argument is itself used as a bundle key.
    Object[] lArgs = new Object[pArgs.length];

    for (int ii = 0; ii < pArgs.length; ii++)
    {
      String lArg = pArgs[ii];
      if (lShallTranslate != null)
      {
        if (lShallTranslate[ii])
        {
          lArg = pRB.getString(lArg);
        }
      }
      lArgs[ii] = lArg;
    }

    // The message pattern is formatted with MessageFormat, so single quotes in the bundle text
    // follow MessageFormat quoting rules.
    final String retu = MessageFormat.format(pRB.getString(pMsg), lArgs);

    return retu;
  }

  /**
   * Returns the label of the submit button. If any new target/s are found,
   * we are showing cancel button. If targets are all existing, we are showing OK button.
   * 
   * @return Returns the button label
   */
  public String getButtonLabel()
  {
    String label = null;
    if (!getIsNewTargetsFound())
    {
      label = sdk_bundle.getString("OK");
    }
    else
    {
      label = m_bundle.getString("CANCEL_BUTTON");
    }
    return label;
  }

  /**
   * Returns the node table message. If any new node/s are found,
   * we are showing COHERENCE_CLUSTER_NODE_MSG. If nodes are all existing, we are
   * showing REFRESH_NO_NEW_NODES
   * 
   * @return Returns the node table message
   */
  public String getNodeTableMsg()
  {
    String nodeMsg = m_bundle.getString("COHERENCE_CLUSTER_NODE_MSG");
    if (!getIsNewNodesFound())
    {
      AddCohStep2Model model = initModel();
      // Reached only when no new nodes were found; with 3 updated nodes the message reads the
      // no-new-nodes text, " 3 ", then the nodes-updated text.
      int nodesUpdated = model.getClusterNodesUpdated();
      if (nodesUpdated > 0)
      {
        nodeMsg = m_bundle.getString("REFRESH_NO_NEW_NODES") + " " + nodesUpdated + " "
                  + m_bundle.getString("REFRESH_NODES_UPDATED");
      }
      else
      {
        nodeMsg = m_bundle.getString("REFRESH_NO_NODES_UPDATED");
      }      
    }
    return nodeMsg;
  }

  /**
   * Returns the cache table message. If any new cache/s are found,
   * we are showing COHERENCE_CLUSTER_CACHE_MSG. If caches are all existing, we are
   * showing REFRESH_NO_NEW_CACHES
   * 
   * @return Returns the cache table message
   */
  public String getCacheTableMsg()
  {
    String cacheMsg = m_bundle.getString("COHERENCE_CLUSTER_CACHE_MSG");
    if (!getIsNewCachesFound())
    {
      cacheMsg = m_bundle.getString("REFRESH_NO_NEW_CACHES");
    }
    return cacheMsg;
  }

  /**
   * Returns true if any of new nodes or new caches have been found in the cluster.
   * 
   * @return Returns true if new node or cache targets are found. Returns false
   *         if both nodes and caches are existing and their targets have been
   *         already created
   */
  public boolean getIsNewTargetsFound()
  {
    boolean tgtsFound = true;
    // Reports no new targets only when both the node count and the cache count are zero; a single
    // new node or cache is enough to return true.
    if (!getIsNewNodesFound() && !getIsNewCachesFound())
    {
      tgtsFound = false;
    }
    return tgtsFound;
  }

  /**
   * Returns true if any of new nodes have been found in the cluster.
   * 
   * @return Returns true if node targets are created
   * 
   */
  public boolean getIsNewNodesFound()
  {
    // The model is used without a null check, so this getter and the others that do the same need
    // the view-scope model to be present.
    AddCohStep2Model model = initModel();
    boolean nodesFound = true;
    if (model.getNodeTargetsFound() == 0)
    {
      nodesFound = false;
    }
    return nodesFound;
  }
  
  /**
   * Returns true if existing nodes have been updated and have new data in the cluster.
   * 
   * @return Returns true if node targets are updated
   * 
   */
  public boolean getIsNodesUpdated()
  {
    AddCohStep2Model model = initModel();
    boolean nodesUpdated = false;
    if (model.isFeatureRefresh() && model.getNodesUpdated() != null && model.getNodesUpdated().size() > 0)
    {
      nodesUpdated = true;
    }
    return nodesUpdated;
  }

  /**
   * Returns true if any new caches have been found in the cluster.
   * 
   * @return Returns true if cache targets are created
   * 
   */
  public boolean getIsNewCachesFound()
  {
    AddCohStep2Model model = initModel();
    boolean cachesFound = true;
    if (model.getCacheTargetsFound() == 0)
    {
      cachesFound = false;
    }
    return cachesFound;
  }

  /**
   * Returns <code>true</code> if node targets have received error
   * and management node targets have no error during backend processing.
   * 
   * @return <code>true</code> if node targets have error but management node
   *         targets have no error.
   */
  public boolean getHasNodesErrorNotMgmtNode()
  {
    AddCohStep2Model model = initModel();
    boolean hasNodesError = false;
    if (!model.isMgmtNodeHasError() && model.getNodesDiscFailed() != null     
        && model.getNodesDiscFailed().size() > 0)
    {
      hasNodesError = true;
    }
    return hasNodesError;
  }
  
  /**
   * 
   * Returns <code>true</code> if node targets have received error.
   * 
   * @return <code>true</code> if node targets have error.
   */
  public boolean getHasNodesError()
  {
    AddCohStep2Model model = initModel();
    boolean hasNodesError = false;
    if (model.getNodesDiscFailed() != null && model.getNodesDiscFailed().size() > 0)
    {
      hasNodesError = true;
    }
    return hasNodesError;
  }
  
  /**
   * 
   * Returns <code>true</code> if management node targets have error.
   * 
   * @return <code>true</code> if management node targets have error.
   */
  public boolean getMgmtNodeHasError()
  {
    AddCohStep2Model model = initModel();
    boolean mgmtNodeHasError = false;
    if (model.isMgmtNodeHasError())
    {
      mgmtNodeHasError = true;
    }
    return mgmtNodeHasError;
  }

  public boolean getIsFeatureDiscovery()
  {
    AddCohStep2Model model = initModel();
    if (model != null)
    {
      if (model.isFeatureDiscovery())
      {
        return true;
      }
      else if (model.isFeatureRefresh())
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns whether the current feature is refresh, as a string.
   * 
   * @return "true" or "false", or an empty string if there is no model
   */
  public String getIsFeatureRefreshFarm() throws Exception
  {
    // reload the model to have update-to-date data.
    AddCohStep2Model model = initModel();
    if (model != null)
    {
      // Returned as the text "true" or "false" for use in page expressions.
      return String.valueOf(model.isFeatureRefresh());
    }
    return "";
  }
  
  /**
   * Return whether or not there is a node target whose process name is empty.
   */
  public boolean getNodesHasProcessName()
  {
    boolean hasProcessName = true;
    AddCohStep2Model model = initModel();
    if (model != null)
    {
      // Without a model the method reports true, the same value as when every node has a process
      // name.
      hasProcessName = model.nodeTargetsHasProcessName();
    }
    return hasProcessName;
  }

  /**
   * Return whether or not there is a updated node target whose process name is empty.
   */
  public boolean getUpdatedNodesHasProcessName()
  {
    boolean hasProcessName = true;
    AddCohStep2Model model = initModel();
    if (model != null)
    {
      hasProcessName = model.updatedNodeTargetsHasProcessName();
    }
    return hasProcessName;
  }
  
  /**
   * Return whether or not there is a failed node target whose process name is empty.
   */
  public boolean getFailedNodesHasProcessName()
  {    
    boolean hasProcessName = true;
      AddCohStep2Model model = initModel();
      if (model != null)
      {
        hasProcessName = model.failedNodeTargetsHasProcessName();
      }
      return hasProcessName;
  }


  /**
   * Launches a progress popup running the save agent and returns as soon as
   * the popup is launched.
   * 
   * @return Return outcome string.
   */
  public String submitChanges() throws Exception
  {
      final String lSystemMethodName = "submitChanges";
      m_log.log(Level.FINEST, lSystemMethodName + " in AddCohStep2View called");

      try
      {
        launchProgressPopupSaveAgent();
      }
      catch (Exception e)
      {
        m_log.log(Level.INFO, "Exception occured in saving targets", e);
        String msg;
        // A one-element argument array whose only argument is the exception text, passed
        // untranslated, fills the single placeholder of FAILED_SAVE_ARG1.
        String[] gArgs = new String[1];
        String[] lArgs = gArgs;
        boolean gShallTranslate[] = new boolean[1];
        boolean[] lShallTranslate = gShallTranslate;

        msg = ModelUtil.getExceptionMessage(e);
        lArgs[0] = msg;
        lShallTranslate[0] = false;
        msg = AddCohStep2Model.getRBMessage(m_bundle, "FAILED_SAVE_ARG1", lArgs, lShallTranslate);
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
        // A null client id attaches the error to the page as a whole rather than to one component.
        FacesContext.getCurrentInstance().addMessage(null, message);
      }
      m_log.log(Level.FINEST, "Return called view");
      // The empty outcome keeps the user on this page; navigation to step 3 happens through the
      // success action of the progress popup.
      return "";
  }

  /**
   * This method is called on clicking Cancel on the page. Returns the outcome
   * of the page to go back to.
   * 
   * @return Return String
   */
  public String cancelChanges()
  {
    m_log.log(Level.FINEST, "Cancel Changes called");

    AddCohStep2Model model = initModel();
    String cohTgt = "";
    // In refresh the cluster name is passed as the target of the Coherence home page.
    if (model != null && model.isFeatureRefresh())
    {
      // in refresh, go back to the coherence home page
      cohTgt = model.getClustername();
      return goToReturnPage(cohTgt, CoherenceDiscovery.getFeatureRefresh());
    }
    else
    {
      // in plugins, could be back to the home page or
      // any other page who invokes the plugins
      String returnId = null;
      if (model != null)
      {
        returnId = model.getReturnId();
      }
      // A caller-supplied return outcome takes priority; without one the Middleware home page
      // outcome is used.
      if (returnId != null)
      {
        return returnId;
      }
      else
      {
        // in add/discovery feature,
        // return Middleware page
        return "goto_as-fmwhome-fmwHome";
      }
    }
  }

  /**
   * This method is used for launching a popup that has a progress bar running
   * the saveTargets() method of the model.
   * 
   * @return Return outcome string.
   */
  private String launchProgressPopupSaveAgent() throws Exception
  {
    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
    String userName = securityContext.getEMUser();

    // reload our model.
    AddCohStep2Model model = initModel();

    // Registers with the central Message Store, receiving back a message
    // store ID.
    String lMessageStoreId = MessageStore.getInstance().register("cohDiscoverySaveTargets", userName);

    // Wraps saveTargets into a WorkWrapper, for execution within a thread
    WorkWrapper wrapper = new WorkWrapper();
    wrapper.setProcessingObject(model);

    String lTaskName = null;

    Map<String, Object> lMap = new HashMap<String, Object>();
    // The map is placed in page flow scope before the work starts and the same instance is passed
    // to saveTargets, so values the save writes into it can be read by the pages that follow.
    RequestContext.getCurrentInstance().getPageFlowScope().put(PROGRESS_POP_UP_PAGE_PARAM, lMap);

    lTaskName = m_bundle.getString("SAVING_TGT_AGENT");

    // Argument types and values must match the parameter list of the model's saveTargets method,
    // in the same order, for the reflective call to find and invoke it.
    wrapper.setArgTypes(new Class[] { Map.class, String.class });
    wrapper.setArgs(new Object[] { lMap, lMessageStoreId });
    wrapper.setMethod("saveTargets");

    // Outcome the progress popup follows once the save succeeds.
    String lSuccessAction = "goto_addCoherenceStep3";

    ProgressRegionParam param = getProgressRegionParam(lTaskName, lMessageStoreId, lSuccessAction);

    // Launches the [re]usable progress popup
    launchProgressPopup(param, wrapper);
    return "";
  }

  /**
   * Helper method to launch a re-usable progress popup.
   */
  protected static void launchProgressPopup(ProgressRegionParam pParam, WorkWrapper pWrapper)
  {
    ProgressRegionView view = (ProgressRegionView) AdfUtil
        .resolveVariable("emas_view_sdk_progress_ProgressRegionView");

    // Indicate that the task is not yet complete
    view.setTaskComplete(false);

    // Stores the ProgressPopup region's parameters in page flow scope
    RequestContext.getCurrentInstance().getPageFlowScope().put("progressRegionParam", pParam);

    // Adds WorkWrapper to WorkManager for execution in the background
    WorkManager.getInstance().addWork(pWrapper);

    // Launches the popup itself, which automatically connects to the running
    // work.
    ProgressRegionView.showProgressRegionPopup();
  }

  /**
   * Launches SDK Target Selection popup
   * 
   * @param ae
   *          the value for the context panel.
   */
  public void launchTargetSelector(ActionEvent ae)
  {
    launchTargetSelectorLOV(ae);
  }

  /**
   * Launches SDK Target Selection popup
   * 
   * @param ae
   *          the value for the context panel.
   */
  public static void launchTargetSelectorLOV(ActionEvent ae)
  {
    TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    List<String> tgtSelTypes = new ArrayList<String>();

    tgtSelTypes.add("oracle_emd");
    targetSelectorUIBean.setSingleSelect(true);
    // The selector is limited to single selection of agent targets, matching what returnAgent
    // accepts.
    targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);

    TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }

  /**
   * Sets the selected agent to the target selection component and to the
   * current row of the node table.
   */
  public void returnAgentSingleTarget(ReturnEvent e)
  {
    final String lComp = "itag"; // $NON-NLS

    TargetInstance lAgent = returnAgent(e, lComp);
    // A cancelled or rejected selection leaves the row's agent unchanged.
    if (lAgent == null)
    {
      return;
    }

    // The node table is found relative to the event source, and the agent is written to whichever
    // row is current when the return event fires.
    RichTable nodeTable = (RichTable) ((UIComponent) e.getSource()).findComponent("n1"); // $NON-NLS
    CohTgtDisc lNode = (CohTgtDisc) nodeTable.getRowData();
    lNode.setAgentName(lAgent.getName());
  }

  /**
   * Sets the selected target to the target selection component
   * 
   * @return TargetInstance
   */
  public static TargetInstance returnAgent(ReturnEvent e, String pComp)
  {
    TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();

    if (ret == null)
    {
      return null;
    }
    List<TargetSelectorTarget> tgtList = ret.getSelectedTargets();
    if (tgtList == null)
    {
      return null;
    }
    // We support only single select
    TargetSelectorTarget tgt = tgtList.get(0);
    String tgtAgent = tgt.getTargetName();
    String agentType = tgt.getTargetType();

    // Only agent targets are accepted; any other type is ignored and null is returned.
    if (!agentType.equals("oracle_emd"))
    {
      return null;
    }

    if (tgtAgent != null)
    {
      // Programmatically set the value of the agent's field. This is
      // needed as the subsequent programmatic Refresh only refresh's the
      // backing bean, but not the JSF View data structures.
      RequestContext adfContext = RequestContext.getCurrentInstance();
      FacesContext.getCurrentInstance();
      RichInputText comp1 = (RichInputText) ((UIComponent) e.getSource()).findComponent(pComp);
      if (comp1 != null)
      {
        comp1.setSubmittedValue(tgtAgent);
        adfContext.addPartialTarget(comp1);
      }
    }

    // The returned instance is built from the selector's data, not looked up again, so it carries
    // only type, name, host, display name and agent URL.
    TargetInstance lInstance = new TargetInstance(tgt.getTargetType(), tgt.getTargetName());
    lInstance.setHost(tgt.getHostName());
    lInstance.setDisplayName(tgt.getDisplayName());
    lInstance.setEmdUrl(tgt.getEmdUrl());

    return lInstance;
  }

  /**
   * Validate the Agent for backend validity and store it in the model
   * 
   * @param facesContext
   *          the FacesContext
   * @param uiComponent
   *          the UIComponent
   * @param value
   *          the new value of the agent
   */
  public void validateAgent(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    // Validation failures are logged and dropped here, so an invalid agent never blocks the
    // submitted value and the model keeps its previous single agent.
    try
    {
      TargetInstance lInstance = validateAgent(value, EMExecutionContext.getExecutionContext()
          .getConnection(), m_bundle);
      AddCohStep2Model model = initModel();
      model.setSingleAgent(lInstance);
    }
    catch (Exception ex)
    {
      m_log.log(Level.SEVERE, "Unable_to_validate_cluster", ex);
    }
  }

  /**
   * Validate the Agent of a row for backend validity. Unlike validateAgent(),
   * the agent is not stored in the model.
   * 
   * @param facesContext
   *          the FacesContext
   * @param uiComponent
   *          the UIComponent
   * @param value
   *          the new value of the row agent
   */

  public void validateAgentOfRow(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    try
    {
      validateAgent(value, EMExecutionContext.getExecutionContext().getConnection(), m_bundle);
    }
    catch (Exception ex)
    {
      m_log.log(Level.SEVERE, "Unable_to_validate_cluster", ex);
    }
  }

  public void validateAgentOfRowNew(FacesContext facesContext, UIComponent uiComponent, Object value)
  {
    try
    {
      validateAgent(value, EMExecutionContext.getExecutionContext().getConnection(), m_bundle);
    }
    catch (Exception ex)
    {
      m_log.log(Level.SEVERE, "Unable_to_validate_cluster", ex);
    }
  }

  /**
   * Validate the Agent for backend validity
   * 
   * @param value
   *          the new value of the agent name
   * 
   * @return TargetInstance of the agent
   */
  public static TargetInstance validateAgent(Object value, Connection conn, ResourceBundle pBundle)
  {
    // The value is cast to String and trimmed before lookup, so surrounding spaces in the typed
    // agent name never affect the search; a null or non-String value fails here and is reported
    // through the outer Throwable handler as an unreachable agent.
    String lAgentName = ((String) value).trim();
    TargetInstance retu = null;

    String lEMDURL = null;

    try
    {
      TargetManager lTMngr = TargetManager.getInstance();

      // Check for Valid Target
      try
      {
        retu = FMWDiscoveryBase
            .getTargetInstance(lTMngr, lAgentName, "oracle_emd", conn);
        if (retu == null)
        {
          final String summaryMsg = MessageFormat.format(pBundle
              .getString("AGENT_NOTERR_STEP2_FAIL_AGENT_CON_1_FOUND"), lAgentName);

          throw getValidationException(summaryMsg, summaryMsg);
        }
      }
      catch (Exception th)
      {
        final String summaryMsg = MessageFormat.format(pBundle
            .getString("AGENT_NOTERR_STEP2_FAIL_AGENT_CON_1_FOUND"), lAgentName);
        final String detailMsg = MessageFormat.format(pBundle.getString("AGENT_NOT_FOUND_DETAILS"),
            lAgentName, th.getMessage());
        throw getValidationException(summaryMsg, detailMsg);
      }
      lEMDURL = retu.getEmdUrl();
    }
    // If its already a Validation exception let it pass through.
    catch (ValidatorException ex)
    {
      throw ex;
    }
    catch (Throwable th)
    {
      final String summaryMsg = MessageFormat.format(pBundle
          .getString("ERR_STEP1_FAIL_AGENT_CON_1"), lAgentName);
      final String detailMsg = MessageFormat.format(pBundle.getString("AGENT_UNREACHABLE_DETAILS"),
          lAgentName, th.getMessage());
      throw getValidationException(summaryMsg, detailMsg);
    }
    return retu;
  }

  /**
   * Helper to create a new default ValidatorException.
   * 
   * @param pSummaryMsg
   * @param pDtlMsg
   */
  private static ValidatorException getValidationException(String pSummaryMsg, String pDtlMsg)
  {
    FacesMessage message = new FacesMessage();
    message.setSummary(pSummaryMsg);
    message.setDetail(pDtlMsg);
    message.setSeverity(FacesMessage.SEVERITY_WARN);
    return new ValidatorException(message);
  }

  /**
   * Helper to jump back to uix pages
   * 
   * @param pURL
   */
  private static String goToUIXPages(String pURL)
  {
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();
    // The shared inter-page map is cleared first so parameters from an earlier navigation cannot
    // mix with these three.
    ipmbMap.clear();
    // Navigate to the old JSP page at the given path
    ipmbMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
    ipmbMap.put("sdk_navi_param_page_encoding", "JSP");
    ipmbMap.put("sdk_navi_param_oldpage_path", pURL);

    // directly return SDK navigation outcome string : navigateToLogicalActivity
    return "navigateToLogicalActivity";
  }

  /**
   * Returns the Middleware home page navigation outcome.
   * 
   * @return Middleware home page navigation outcome
   */
  private static String goToMiddlewarePage()
  {
    return "goto_as-fmwhome-fmwHome";
  }

  /**
   * Returns the navigation outcome to the Coherence home page.
   * 
   * @return Coherence home page navigation outcome
   */
  protected static String goToCoherenceHomePage(String cohTgt, String cohType)
  {
    Map<String, String> props = new HashMap<String, String>();

    props.put("target", cohTgt);
    // These three properties become the query parameters of the Coherence home URL built below.
    props.put("ctxType", "applicationServers");
    props.put("type", cohType);

    FacesContext lFacesContext = FacesContext.getCurrentInstance();
    ServletContext lSrvltCntxt = (ServletContext) lFacesContext.getExternalContext()
        .getContext();
    String lServletPath = EMServletUtil.getConsoleServletPath(lSrvltCntxt);

    String lCohHome = URLUtil.getURL("/ias/coherence/home", props);
    // The console servlet path is prefixed only when it is not already there, so it is never
    // doubled.
    if (!lCohHome.startsWith(lServletPath))
    {
      lCohHome = lServletPath + lCohHome;
    }

    return goToUIXPages(lCohHome);
  }
}
