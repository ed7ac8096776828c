/*
 * Backs the second page of a WebLogic/middleware discovery wizard, which is also used to refresh a
 * farm or to modify agents. The page shows a tree of discovered targets, lets the user assign
 * monitoring agents to all targets or to one row, checks agent names and host names as the user
 * enters them, and then starts the save as background work with a progress popup. The model is
 * fetched from view scope when the bean is built, and the resource bundle comes from that model.
 * Nearly every getter reads the model's feature flags (modify agent, refresh farm, discovery) to
 * pick labels, what is rendered and where navigation goes. On submit, the model first receives the
 * agent assignments, and then a WorkWrapper runs the model's modifyAgents or saveTargets with a
 * page-parameter map and a message store id that the progress popup polls.
 */
package oracle.sysman.emas.view.discovery;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.as.fmw.discovery.util.JUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWDiscoveryBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWExternalComMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.LogHelper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.TargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressRegionParam;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.WorkWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.view.ProgressRegionView;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.discovery.AddWLStep2Model;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Each instance wraps a single model, looked up in initModel, and the bundle that model supplies.
 * Many page-facing getters return "true"/"false" strings rather than booleans, so the page reads
 * them as text.
 */
public class AddWLStep2View extends EMASObject
{

   public static final String BEAN_NAME = "emas_view_discovery_AddWLStep2View";

   /**
    * EL expression initModel uses to resolve the model; the viewScope prefix gives the model the
    * lifetime of the page view, so this bean and the page share its state.
    */
   public static final String BEAN_NAME_MODEL = "viewScope.emas_model_discovery_AddWLStep2Model";

   /**
    * Page-flow-scope key under which putInPFScopeTargetNTypeNPageParam stores the page-parameter
    * map; the next two constants are the keys for the target name and type inside that map.
    */
   public static final String PROGRESS_POP_UP_PAGE_PARAM = "pageParam";

   public static final String PROGRESS_POP_UP_TARGET_NAME = "target";

   public static final String PROGRESS_POP_UP_TARGET_TYPE = "type";

   private static final Logger m_log = Logger.getLogger(AddWLStep2View.class);
   private static final Level LevelFINEST = Level.FINEST;

   private AddWLStep2Model model;

   /**
    * Fixed once in initModel: false for the modify-agent feature and true otherwise;
    * getShallRenderStatus only reads it.
    */
   private boolean m_shallRenderStatus = false;

   private ResourceBundle m_bundle;

   /**
    * Overwritten on every call to getIsAdvSectionDisclosed, so a value the page sets through the
    * setter lasts only until the next read.
    */
   private boolean m_isAdvSectionDisclosed = false;

   private static String sCls = "view.discovery.AddWLStep2View";
   /**
    * Full client ids, including naming-container prefixes, because they are resolved with
    * findComponent from the view root when a partial refresh of the tree is requested.
    */
   private static final String TARGET_TREE_COMP_ID = "emT:pnlc2:addWeblogicStep2TreeTable";

   private static final String SHUTTLE_COMP_ID = "emT:targettypeshtl";

   /**
    * Does its work only while model is null, so a second call is a no-op. For the refresh-farm
    * feature it calls initializeData each time the model is first bound to a bean; isInitialized
    * affects only logging, not whether initializeData runs.
    */
   private void initModel()
   {
      String lMthd = "initModel";
      if (model == null)
      {
         model = (AddWLStep2Model) EMObjectUtil.getEMObject(BEAN_NAME_MODEL);

         if (model.isFeatureModifyAgent())
            m_shallRenderStatus = false;
         else
            m_shallRenderStatus = true;

         if (this.model.isFeatureRefreshFarm()) {
        	 if (!this.model.isInitialized()) {
        		 LogHelper.log(m_log, Level.FINEST, sCls, lMthd, "Model_is_not_initlaized");
        		 m_log.log(LevelFINEST, "Model_is_not_initlaized", new Object[]{});
        	 }
        	 LogHelper.log(m_log, Level.FINEST, sCls, lMthd, "Refersh Farm Calling - model.initializeData");
        	 model.initializeData();
         }
      }
   }

   /**
    * initModel has to run before the bundle is read, since the bundle is taken from the model.
    */
   public AddWLStep2View()
   {
      initModel();
      m_bundle = model.getResourceBundle();
   }

   /**
    * Returns the target's display name followed by its localized type label in parentheses, e.g.
    * display name X with type label Y gives "X(Y)". The lookup uses the name and type held by the
    * model; the page-context values read first are replaced before the lookup. Lookup errors
    * propagate to the caller.
    */
   protected static String getTargetInstanceArg(AddWLStep2Model pModel, Connection lConn)
         throws Exception
   {
      String lTargetType = null;
      String lTargetName = null;
      EMContext emcontext = EMContext.getCurrentEMContext();
      ContextObject contextObject = emcontext.getPageContext();
      lTargetType = contextObject.getType();
      lTargetName = contextObject.getName();

      lTargetType = pModel.getTargetType();
      lTargetName = pModel.getTargetName();

      TargetInstance lInstance = TargetManager.getInstance().getTargetInstance(lTargetName,
            lTargetType, lConn);
      String lDisplayTypeName = TargetMetricUtil.getLocalizedTargetTypeLabel(lInstance.getType());

      return lInstance.getDisplayName() + "(" + lDisplayTypeName + ")";
   }

   /**
    * <p>
    * Method to get the page header in the local language based on feature
    * </p> <b>Method Name</b>: getPageHeader <b>Remarks</b>
    * 
    * @return
    * @throws Exception
    */
   public String getPageHeader() throws Exception
   {
      String retu = null;

      // Modify agent takes priority over refresh farm; any other feature gets the plain discovery
      // header.
      if (model.isFeatureModifyAgent())
         retu = m_bundle.getString("CHANGE_AGENT_STEP2");
      else if (model.isFeatureRefreshFarm())
         retu = m_bundle.getString("REFRESH_DOMAIN_STEP2");
      else
         retu = m_bundle.getString("ADD_FMWF_STEP2");
      return retu;
   }

   /**
    * <p>
    * Method to get the main page header in the local language based on feature
    * </p> <b>Method Name</b>: getPageHeaderMain <b>Remarks</b>
    * 
    * @return
    */
   public String getPageHeaderMain()
   {
      String retu = "";

      // Only plain discovery (neither modify agent nor refresh farm) gets the main header; other
      // features get an empty string, not null.
      if (!model.isFeatureModifyAgent() && !model.isFeatureRefreshFarm())
         retu = m_bundle.getString("MIDDLEWARE");
      return retu;
   }

   /**
    * <p>
    * Method to get Continue button text
    * </p> <b>Method Name</b>: getButtonContinue <b>Remarks</b>
    * 
    * @return
    * @throws Exception
    */
   public String getButtonContinue() throws Exception
   {
      String retu = null;
      // Only the bundle key is chosen here; it is translated below.
      if (model.isFeatureModifyAgent())
         retu = "MODIFY_AGENT";
      else
         retu = "ADD_TARGETS";
      retu = m_bundle.getString(retu);
      return retu;
   }

   /**
    * Method to get message string from resource bundle. Also pass arguments to
    * message.
    * <p>
    * <b>Method Name</b>: getRBMessage <b>Remarks</b>
    * 
    * @param pRB
    * @param pMsg
    *           message key
    * @param pArgs
    *           arguments passed to the message key
    * @return
    */
   public static String getRBMessage(ResourceBundle pRB, String pMsg, String[] pArgs,
         boolean[] lShallTranslate)
   {
      // pArgs must not be null. If lShallTranslate is given, it must be at least as long as pArgs,
      // and a true entry means the argument is itself a bundle key to translate before
      // substitution. Example: pArgs {"K"} with flags {true} puts the bundle text for K into {0}
      // of pMsg. An unknown key makes ResourceBundle.getString throw MissingResourceException.
      Object[] lArgs = new Object[pArgs.length];

      for (int ii = 0; ii < pArgs.length; ii++)
      {
         String lArg = pArgs[ii];
         if ((lShallTranslate != null) && lShallTranslate[ii])
            lArg = pRB.getString(lArg);
         lArgs[ii] = lArg;
      }

      String retu = MessageFormat.format(pRB.getString(pMsg), lArgs);
      return retu;
   }

   /**
    * Uses the first element of the model's target list as the tree root; ChildPropertyTreeModel
    * then reaches deeper levels through each node's childNodes property. Any failure, including an
    * empty list, is logged and shown as an error FacesMessage, and null is returned so the page
    * renders no tree.
    */
   public TreeModel getTargetsData()
   {
      String lErrMessage = null;
      TreeModel retu = null;
      try
      {
         lErrMessage = "Constructing Tree";
         List<TargetNodeDisc> lList = model.getTargetsTree();
         retu = new ChildPropertyTreeModel(lList.get(0), "childNodes");
         return retu;
      }
      catch (Exception ex)
      {
          m_log.log(Level.INFO, lErrMessage, ex);
            String[] lArgs = {ModelUtil.getExceptionMessage(ex)};
            boolean[] lShallTrArray = {false};
            String lMsg = AddWLStep2Model.getRBMessage(m_bundle, "FAILED_CREATE_TARGET_TREE_A1", lArgs, lShallTrArray);
            FacesMessage message = new FacesMessage (FacesMessage.SEVERITY_ERROR, lMsg, lMsg);
            FacesContext.getCurrentInstance ().addMessage (null, message);
      }
      return retu;
   }

   /**
    * <p>
    * Method to get the informative message with the default agent name based on
    * feature.
    * </p> <b>Method Name</b>: getMessageDefaultAgent <b>Remarks</b>
    * 
    * @return
    * @throws Exception
    */
   public String getMessageDefaultAgent() throws Exception
   {
      String retu = null;
      // Refresh farm shows a message with the agent filled into {0}; modify agent shows a fixed
      // message; discovery gets null.
      if (model.isFeatureRefreshFarm())
      {
         // String.valueOf turns a null agent into the text "null" rather than throwing.
         String[] lArgs = {String.valueOf(model.getAgent())};
         boolean[] lShallTrArray = {false};

         String lMainMsg = "MSG_DEFAULT_AGENT_REF_FRM_ARG1";
         retu = getRBMessage(m_bundle, lMainMsg, lArgs, lShallTrArray);
      }
      else if (model.isFeatureModifyAgent())
      {
         retu = m_bundle.getString("MSG_DEFAULT_AGENT_MODIFY_AGENT");
      }
      return retu;
   }

   /**
    * <p>
    * get message for button save single agent to all
    * </p> <b>Method Name</b>: getMessageSingleAgent <b>Remarks</b>
    * 
    * @return
    */
   public String getMessageSingleAgent()
   {
      String retu = null;
      // Modify agent uses the "move" wording; every other feature uses the "save" wording.
      if (model.isFeatureModifyAgent())
         retu = "MOVE_TO_SINGLE_AGENT";
      else
         retu = "SAVE_TO_SINGLE_AGENT";
      retu = m_bundle.getString(retu);
      return retu;
   }

   public String getShallRenderWarningForNM() throws Exception
   {
      boolean retu = false;
      // get number of WLS with NM that does not have agent assigned
      if (model.getNMWithUnAssignedAgent().size() > 0)
      {
         retu = true;
      }
      return String.valueOf(retu);
   }

   public String getShallRenderWarning() throws Exception
   {
      boolean retu = false;
      // get number of WLS that does not have agent assigned
      if (!model.isFeatureModifyAgent()
            && model.getTargetsLocalAgentRequiredAndUnAssigned() > 0)
         retu = true;
      return String.valueOf(retu);
   }

   /**
    * The next three getters expose the feature flags as "true"/"false" strings for the page.
    */
   public String getIsFeatureModifyAgent() throws Exception
   {
      return String.valueOf(model.isFeatureModifyAgent());
   }

   public String getIsFeatureDiscovery() throws Exception
   {
      return String.valueOf(model.isFeatureDiscovery());
   }

   public String getIsFeatureRefreshFarm() throws Exception
   {
      return String.valueOf(model.isFeatureRefreshFarm());
   }

   /**
    * Joins all node manager targets into one string that fills {0} of the warning; each target
    * adds "<br>", its name, " on port " and its NMPort property, e.g. target nm1 with NMPort 5556
    * adds "<br>nm1 on port 5556". A null or empty list gives an empty argument.
    */
   public String getMessageWarnNMNoAgentAssigned() throws Exception
   {
      List<TargetInstance> targets = model.getNMWithUnAssignedAgent();
      StringBuffer result = new StringBuffer();
      if (targets != null && targets.size() > 0)
      {
         Iterator<TargetInstance> targetsIterator = targets.iterator();
         while (targetsIterator.hasNext())
         {
            TargetInstance target = targetsIterator.next();
            result.append("<br>" + target.getName() + " on port "
                  + target.getProperty("NMPort"));
         }

      }
      String[] lArgs = {result.toString()};
      boolean[] lShallTrArray = {false};

      return getRBMessage(m_bundle, "WARNING_NM_HOST_SET_TO_LOCAL_HOST", lArgs,
            lShallTrArray);
   }

   public String getMessageWarnNoLocalAgent() throws Exception
   {
      String[] lArgs = {String.valueOf(model.getTargetsLocalAgentRequiredAndUnAssigned())};
      boolean[] lShallTrArray = {false};
      return getRBMessage(m_bundle, "WARNING_NO_LOCAL_AGENT_ARG1", lArgs,
            lShallTrArray);
   }

   public String getMessageWarnNoLocalAgentDetail() throws Exception
   {
      int lValue = model.getTargetsLocalAgentRequiredAndUnAssigned();

      // The same count fills both {0} and {1} of the tip message.
      String[] lArgs = {String.valueOf(lValue), String.valueOf(lValue)};
      boolean[] lShallTrArray = {false, false};
      return getRBMessage(m_bundle, "WARNING_NO_LOCAL_AGENT_TIP_ARG1", lArgs,
            lShallTrArray);
   }

   public String getMessageAdminGroup() throws Exception
   {
      String lID = "ADMIN_GP_MSG_DISC";
      // Refresh farm uses its own admin-group text; every other feature uses the discovery text.
      if (model.isFeatureRefreshFarm())
         lID = "ADMIN_GP_MSG_REFRESH";
      return m_bundle.getString(lID);
   }

   /**
    * <p>
    * Method to submit changes and launch the save progress pop up
    * </p> <b>Method Name</b>: submitChanges <b>Remarks</b>
    * 
    * @return
    * @throws Exception
    */
   public String submitChanges() throws Exception
   {
      m_log.log(Level.FINEST, "submitChanges in AddWLStep2View called", new Object[0]);
      // Its outcome is not used here; the forward outcome used after the save is computed again in
      // launchProgressPopupSaveAgent as the popup's success action.
      goToForwadPage();

      try
      {
         // Agent assignments are written into the model before the background work is queued, so
         // the queued model method sees them.
         model.setTargetsAgent();
         launchProgressPopupSaveAgent();
      }
      catch (Exception e)
      {
         m_log.log(Level.INFO, "Exception occured in saving targets", e);
         String[] lArgs = {ModelUtil.getExceptionMessage(e)};
         boolean[] lShallTrArray = {false};
         String msg = AddWLStep2Model.getRBMessage(m_bundle, "FAILED_SAVE_ARG1", lArgs, lShallTrArray);
         FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
         FacesContext.getCurrentInstance().addMessage(null, message);
      }
      m_log.log(Level.FINEST, "Return called view", new Object[0]);
      // Always returns an empty outcome, so the page stays put; navigation after a successful save
      // comes from the progress popup's success action.
      return "";
   }

   /**
    * <p>
    * Method to cancel modification to agent and return to the MW discover status
    * page
    * </p> <b>Method Name</b>: cancelChanges <b>Remarks</b>
    * 
    * @return
    */
   public String cancelChanges()
   {
      // An explicit return id from the model is used directly as the navigation outcome; without
      // one, the destination is worked out from the return URL and feature.
      if (model.getReturnId() != null)
         return model.getReturnId();
      else
         return goToReturnPage(model.getReturnURL(), model.getFeatureName(),
               model.getFeatureTargetType());
   }

   /**
    * <p>
    * Method to go back to Discover MW credential page
    * </p> <b>Method Name</b>: goBack <b>Remarks</b>
    * 
    * @return
    */
   public String goBack()
   {
      // Copies the discovery options and return information from the model into the inter-page
      // message bean, so step 1 can show the values it was given before.
      InterPageMessageBean lIpmBean = (InterPageMessageBean) AdfUtil
            .resolveVariable("sdk_ipmbean");
      Map lParams = lIpmBean.getParams();

      lParams.put(AddWLStep2Model.DISCOVER_DOWN_SERVERS, model.isDiscoverDownServers());
      lParams.put(AddWLStep2Model.DISCOVER_APP_VERSIONS, model.isDiscoverAppVersions());
      lParams.put(AddWLStep2Model.ENABLE_AUTOMATIC_REFRESH, model.isRefreshJobEnabled());
      lParams.put(AddWLStep2Model.USE_HOSTNAME_IN_SERVICEURL,
            model.isUseHostNameInServiceURL());
      lParams.put(AddWLStep2Model.RAISE_INCIDENT, model.isRaiseIncident());
      lParams.put(AddWLStep2Model.SYSTEM_PARAM, model.getSystemParam());

      lParams.put(AddWLStep2Model.SERVICE_URL, model.getServiceURL());
      lParams.put(AddWLStep2Model.RETURN_ID, model.getReturnId());
      lParams.put(AddWLStep2Model.RETURN_URL, model.getReturnURL());
      lParams.put(AddWLStep2Model.RETURN_URL, model.getReturnURL());
      lParams.put(AddWLStep2Model.NODE_MGR_USERNAME, model.getNodeMgrUsername());
      return "goto_addWeblogicStep1";
   }

   /**
    * <p>
    * Method to Assign Agent Information to the monitorable targets
    * </p> <b>Method Name</b>: assignAgent <b>Remarks</b>
    * 
    * @return
    */
   public String assignAgent()
   {
      String retu = "";
      try
      {
         m_log.log(Level.FINEST, "assignAgent", new Object[0]);

         // call model to set the agent for all monitorable targets
         String lAgentName = model.getEmdURLSaveSingleAgent();
         model.setSingleAgentToRemoteMonitorableTargets(lAgentName);
      }
      catch (Exception e)
      {
         m_log.log(Level.SEVERE, "Exception occured in Assign Agent view", e);
         String[] lArgs = {ModelUtil.getExceptionMessage(e)};
         boolean[] lShallTrArray = {false};
         String msg = AddWLStep2Model.getRBMessage(m_bundle, "FAILED_ASSIGN_AGENT_ARG1", lArgs, lShallTrArray);
         FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
         FacesContext.getCurrentInstance().addMessage(null, message);
      }

      return retu;
   }

   public String assignLocalAgents()
   {
      String retu = "";
      try
      {
         m_log.log(Level.FINEST, "assignLocalAgents", new Object[0]);

         // call model to set the local agent for the targets
         Connection lCon = getConnection();
         model.modifyAgentToLocal(lCon);
      }
      catch (Exception e)
      {
         m_log.log(Level.SEVERE, "Exception occured in Assign assignLocalAgents view", e);
         String[] lArgs = {ModelUtil.getExceptionMessage(e)};
         boolean[] lShallTrArray = {false};
         String msg = AddWLStep2Model.getRBMessage(m_bundle, "FAILED_ASSIGN_AGENT_ARG1", lArgs, lShallTrArray);
         FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg);
         FacesContext.getCurrentInstance().addMessage(null, message);
      }

      return retu;
   }

   /**
    * <p>
    * Method to Launch agent selector.
    * </p> <b>Method Name</b>: launchTargetSelector <b>Remarks</b>
    * 
    * @param ae
    */
   public void launchTargetSelector(ActionEvent ae)
   {
      AddWLStep2View.launchTargetSelectorLOV(ae);
   }

   /**
    * Configures the shared target selector for a single selection limited to the oracle_emd type,
    * both in search and in the types offered; the chosen agent comes back later through a
    * ReturnEvent handled by returnAgent.
    */
   public static void launchTargetSelectorLOV(ActionEvent ae)
   {

      TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
      List<String> tgtSelTypes = new ArrayList<String>();
      tgtSelTypes.add("oracle_emd");

      targetSelectorUIBean.setSingleSelect(true);
      targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
      targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);
      TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
   }

   /**
    * Method to update the agent for all targets based on the selected value in
    * agent LOV
    * <p>
    * <b>Method Name</b>: returnAgentAllTargets <b>Remarks</b>
    * 
    * @param e
    */
   public void returnAgentAllTargets(ReturnEvent e)
   {
      // Id of the input text that receives the chosen agent's name; the model is changed only when
      // an agent was actually chosen.
      TargetInstance lInst = returnAgent(e,
            "emT:addWeblogicStep2_stsa");
      if (lInst != null)
         model.setSingleAgent(lInst);
   }

   /**
    * 
    * <p>
    * Method to update the agent of corresponding target in the tree based on the
    * selected value in agent LOV
    * <p>
    * <b>Method Name</b>: returnAgentSingleTarget <b>Remarks</b>
    * 
    * @param e
    */
   public void returnAgentSingleTarget(ReturnEvent e)
   {
      // Updates the node of the tree table's current row, the row whose selector returned, and
      // leaves the model alone if nothing was chosen.
      TargetInstance lAgent = returnAgent(e, "it_colAgntConfig");
      if(lAgent == null){
          return;
      }
      RichTreeTable treeTable = (RichTreeTable)((UIComponent) e.getSource()).findComponent("addWeblogicStep2TreeTable");
      TargetNodeDisc lNode = (TargetNodeDisc)treeTable.getRowData();
      lNode.setAgentConfiguredName(lAgent);
   }

   public void returnAgentSingleTargetNew(ReturnEvent e)
   {
      // Same flow as returnAgentSingleTarget, but fills the "new" agent field of the row.
      TargetInstance lAgent = returnAgent(e, "it_colAgntConfigNew");
      if(lAgent == null){
          return;
      }
      RichTreeTable treeTable = (RichTreeTable)((UIComponent) e.getSource()).findComponent("addWeblogicStep2TreeTable");
      TargetNodeDisc lNode = (TargetNodeDisc)treeTable.getRowData();
      lNode.setAgentConfiguredNewName(lAgent);
   }

   /**
    * Returns null when the selector gave no return value (e.g. it was dismissed) or no selection;
    * only the first selected target is used. If that target has a name, it is written into the
    * named input component and the component is queued for partial redraw. The TargetInstance
    * copies type, name, host, display name and EMD URL from the selection.
    */
   public static TargetInstance returnAgent(ReturnEvent e, String pComp)
   {
      TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
      if (ret == null)
         return null;

      List<TargetSelectorTarget> tgtList = ret.getSelectedTargets();
      if (tgtList == null || tgtList.isEmpty())
         return null;
      boolean tgtChanged = false;

      TargetSelectorTarget tgt = tgtList.get(0);

      String tgtAgent = tgt.getTargetName();
      if (tgtAgent != null)
      {
         RequestContext adfContext = RequestContext.getCurrentInstance();
         FacesContext.getCurrentInstance();

         RichInputText comp1 = (RichInputText) ((UIComponent) e.getSource())
               .findComponent(pComp);
         if (comp1 != null)
         {
            // Setting the submitted value, not the value, makes the field show the agent name at
            // once and pass through the normal conversion and validation on the next submit.
            comp1.setSubmittedValue(tgtAgent);
            adfContext.addPartialTarget(comp1);

         }
      }

      TargetInstance lInstance = new TargetInstance(tgt.getTargetType(), tgt.getTargetName());
      lInstance.setHost(tgt.getHostName());
      lInstance.setDisplayName(tgt.getDisplayName());
      lInstance.setEmdUrl(tgt.getEmdUrl());
      return lInstance;
   }

   /**
    * <p>
    * Method to go to step3 page
    * <p>
    * <a>goto_addWeblogicStep3</a>: in pageFlow
    * <p>
    * <b>Method Name</b>: goToForwadPage <b>Remarks</b>
    * 
    * @return
    */
   public String goToForwadPage()
   {
      // Modify agent and refresh farm keep goto_addWeblogicStep3; plain discovery switches to
      // goto_addDiscWeblogicStep3. The result also serves as the progress popup's success action.
      String retu = "goto_addWeblogicStep3";
      if (model.isFeatureModifyAgent() || model.isFeatureRefreshFarm())
         ;
      else
         retu = "goto_addDiscWeblogicStep3";
      return retu;
   }

   // static method to return to MW status page
   public static String goToReturnPage(String pReturnURL, String pFeature, String pTargetType)
   {
      FacesContext lFacesContext = FacesContext.getCurrentInstance();
      ServletContext lSrvltCntxt = (ServletContext) lFacesContext.getExternalContext()
            .getContext();
      String retu = null;

      if (pReturnURL != null && !pReturnURL.isEmpty())
      {
         String lServletPath = EMServletUtil.getConsoleServletPath(lSrvltCntxt);
         if (pReturnURL.startsWith(lServletPath))
            retu = goToUIXPages(pReturnURL);
         else
            retu = pReturnURL;
      }
      else if ("refreshFarm".equals(pFeature)
            || "modifyAgent".equals(pFeature))
         retu = AddWLStep2Model.getHomePage(pTargetType);
      else
         retu = goToMiddlewarePage();

      if (retu == null || retu.isEmpty())
      {
         retu = goToMiddlewarePage();
      }

      return retu;
   }

   /**
    * Builds the URL of /as-fmwhome-fmwHome with ctxType=applicationServers and prefixes the faces
    * context URL when it is not already there, then navigates to it as an old page.
    */
   private static String goToMiddlewarePage()
   {
      // redirect to Middleware status page
      HashMap properties = new HashMap();
      properties.put("ctxType", "applicationServers");
      FacesContext lFacesContext = FacesContext.getCurrentInstance();
      ServletContext lSrvltCntxt = (ServletContext) lFacesContext.getExternalContext()
            .getContext();
      String lServletPath = EMServletUtil.getFacesContextUrl(lSrvltCntxt);
      String lMWHome = URLUtil.getURL("/as-fmwhome-fmwHome", properties);

      if (!lMWHome.startsWith(lServletPath))
         lMWHome = lServletPath + lMWHome;
      return AddWLStep2View.goToUIXPages(lMWHome);
   }
   
   /**
    * Clears all inter-page parameters first, so values such as those put there by goBack do not
    * reach the target page; the three navigation parameters and the navigateToLogicalActivity
    * outcome then drive the move.
    */
   private static String goToUIXPages(String pURL)
   {
      InterPageMessageBean ipmb = (InterPageMessageBean) InterPageMessageBean
            .getCurrentInstance();
      Map ipmbMap = ipmb.getParams();
      ipmbMap.clear();
      ipmbMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
      ipmbMap.put("sdk_navi_param_page_encoding", "JSP");
      ipmbMap.put("sdk_navi_param_oldpage_path", pURL);
      return "navigateToLogicalActivity";
      
   }

   /**
    * <p>
    * Method to get progress region parameters
    * </p> <b>Method Name</b>: getProgressRegionParam <b>Remarks</b>
    * 
    * @param pTaskName
    * @param pMessageStoreId
    * @param pSuccessAction
    * @return
    */
   public static ProgressRegionParam getProgressRegionParam(String pTaskName,
         String pMessageStoreId, String pSuccessAction)
   {
      // Every progress popup from this page shares a fixed layout: no cancel button, a poll
      // interval of 1000, a 512 by 300 window, a 9-row by 90-column text area, and all progress
      // texts shown.
      ProgressRegionParam param = new ProgressRegionParam();

      param.setTaskName(pTaskName);
      param.setCancelButtonVisible(false);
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
    * <p>
    * Method to lanuch progress pop up
    * </p> <b>Method Name</b>: launchProgressPopup <b>Remarks</b>
    * 
    * @param pParam
    */
   protected static void launchProgressPopup(ProgressRegionParam pParam,
         WorkWrapper pWrapper)
   {
      // Order matters: the view is reset to not complete and the parameters are put in page flow
      // scope under "progressRegionParam" before the work is queued and the popup opened, so the
      // popup does not read stale state.
      ProgressRegionView view = (ProgressRegionView) AdfUtil
            .resolveVariable("emas_view_sdk_progress_ProgressRegionView");
      view.setTaskComplete(false);
      RequestContext.getCurrentInstance().getPageFlowScope().put(
            "progressRegionParam", pParam);
      WorkManager.getInstance().addWork(pWrapper);
      ProgressRegionView.showProgressRegionPopup();
   }

   /**
    * The three validators share the same check; the returned instance is discarded, and only the
    * ValidatorException thrown on failure affects the page.
    */
   public void validateAgent(FacesContext facesContext, UIComponent uiComponent, Object value)
   {
      FMWExternalComMngr lMngr = model.getFMWExternalComMngr();
      validateAgent(lMngr, value, getConnection(), m_bundle);
   }

   public void validateAgentOfRow(FacesContext facesContext, UIComponent uiComponent,
         Object value)
   {
      FMWExternalComMngr lMngr = model.getFMWExternalComMngr();
      validateAgent(lMngr, value, getConnection(), m_bundle);
   }

   /**
    * Passes the edited host name to the model for the node in the tree table's current row; does
    * nothing if the tree table cannot be found.
    */
   public void changeHostNameOfRow(ValueChangeEvent ve)
   {
        RichTreeTable treeTable = (RichTreeTable) ((UIComponent) ve.getSource()).findComponent("addWeblogicStep2TreeTable");
        if (treeTable != null)
        {
            Object value = ((ValueChangeEvent) ve).getNewValue();
            TargetNodeDisc lNode = (TargetNodeDisc)treeTable.getRowData();
            model.updateHostName(lNode, (String)value);
        }
   }

   public void validateAgentOfRowNew(FacesContext facesContext, UIComponent uiComponent,
         Object value)
   {
      FMWExternalComMngr lMngr = model.getFMWExternalComMngr();
      validateAgent(lMngr, value, getConnection(), m_bundle);
   }

   /**
    * value must be a non-null String, because the cast and trim happen before any check. A blank
    * name returns null and is accepted without error. An unknown agent fails with a null summary
    * and the AGENT_NOT_FOUND text as detail. A known agent is then checked by asking the manager
    * for a client for its EMD URL, and any failure there becomes the "agent unreachable" warning
    * with the cause in the detail.
    */
   public static TargetInstance validateAgent(FMWExternalComMngr pMgr, Object value,
         Connection conn, ResourceBundle pBundle)
   {
      String lAgentName = ((String) value).trim();
      TargetInstance retu = null;
      String lAgentType = "";
      String lEMDURL = null;
      boolean lAgentFound = false;

      if (JUtil.isNullOrEmpty(lAgentName))
         return retu; // null

      try
      {
         TargetManager lTMngr = TargetManager.getInstance();
         // Check whether agent name is already part of target name
         try
         {
            retu = FMWDiscoveryBase.getTargetInstance(lTMngr, lAgentName,
                  "oracle_emd", conn);
            if (retu != null)
               lAgentFound = true;
            if (!lAgentFound)
               throw new Exception(MessageFormat.format(pBundle
                     .getString("AGENT_NOT_FOUND"), lAgentName));
         }
         catch (Exception th)
         {
            String summaryMsg = null;
            String detailMsg = th.getMessage();
            throw getValidationException(summaryMsg, detailMsg);
         }

         lEMDURL = retu.getEmdUrl();
         pMgr.getEMDClient(lEMDURL);
         return retu;
      }
      catch (ValidatorException ex)
      {
         throw ex;
      }
      catch (Throwable th)
      {
         String summaryMsg = MessageFormat.format(pBundle
               .getString("ERR_STEP1_FAIL_AGENT_CON_1"), lAgentName);
         String detailMsg = MessageFormat.format(pBundle
               .getString("AGENT_UNREACHABLE_DETAILS"), lAgentName, th.getMessage());
         throw getValidationException(summaryMsg, detailMsg);
      }
   }

   /**
    * Messages built here have warning severity, not error severity.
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
    * <p>
    * method to navigate to old UI 10205
    * </p> <b>Method Name</b>: goToUI10205 <b>Remarks</b>
    * 
    * @param pUrl
    * @param pProperties
    * @return
    * @throws Exception
    */
   protected static String goToUI10205(String pUrl, HashMap pProperties) throws Exception
   {
      RequestContext.getCurrentInstance();
      FacesContext lFacesContext = FacesContext.getCurrentInstance();
      lFacesContext.getExternalContext();
      ServletContext lSrvltCntxt = (ServletContext) lFacesContext.getExternalContext()
            .getContext();
      String lServletPath = EMServletUtil.getConsoleServletPath(lSrvltCntxt);
      String lMWHome = URLUtil.getURL(pUrl, pProperties);

      if (!lMWHome.startsWith(lServletPath))
         lMWHome = lServletPath + lMWHome;

      InterPageMessageBean ipmb = (InterPageMessageBean) InterPageMessageBean
            .getCurrentInstance();
      Map ipmbMap = ipmb.getParams();
      ipmbMap.put("sdk_navi_param_activity_type", "OLD_PAGE");
      ipmbMap.put("sdk_navi_param_page_encoding", "JSP");
      ipmbMap.put("sdk_navi_param_oldpage_path", lMWHome);
      return "navigateToLogicalActivity";
   }

   /**
    * <p>
    * Method for launching pop up for saving targets or agent update
    * </p> <b>Method Name</b>: launchProgressPopupSaveAgent <b>Remarks</b>
    * 
    * @return
    * @throws Exception
    */
   private String launchProgressPopupSaveAgent() throws Exception
   {
      EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
      String userName = securityContext.getEMUser();
      String lMessageStoreId = MessageStore.getInstance().register(
            "mwDiscoverySaveTargets", userName);
      WorkWrapper wrapper = new WorkWrapper();
      wrapper.setProcessingObject(model);

      String lTaskName = null;
      Map<String, Object> lMap = new HashMap<String, Object>();
      EMContext emcontext = EMContext.getCurrentEMContext();
      ContextObject contextObject = emcontext.getPageContext();
      String lTargetType = contextObject.getType();
      String lTargetName = contextObject.getName();
      putInPFScopeTargetNTypeNPageParam(lTargetName, lTargetType, lMap);
      if (model.isFeatureModifyAgent())
      {
         // Only the modify-agent path records the user on the model before the work is queued.
         model.setEMUser(userName);
         lTaskName = m_bundle.getString("A_MODIFYING_AGENTS");
         wrapper.setArgTypes(new Class[] {Map.class, String.class});
         wrapper.setArgs(new Object[] {lMap, lMessageStoreId});
         wrapper.setMethod("modifyAgents");
      }
      else
      {
         lTaskName = m_bundle.getString("SAVING_TGT_AGENT");
         wrapper.setArgTypes(new Class[] {Map.class, String.class});
         wrapper.setArgs(new Object[] {lMap, lMessageStoreId});
         wrapper.setMethod("saveTargets");
      }
      String lSuccessAction = goToForwadPage();

      ProgressRegionParam param = getProgressRegionParam(lTaskName, lMessageStoreId,
            lSuccessAction);
      launchProgressPopup(param, wrapper);
      return "";
   }

   public boolean getShallRenderStatus()
   {
      return m_shallRenderStatus;
   }

   public boolean getShallRenderDiscoveryInfo()
   {
      return model.isFeatureDiscovery();
   }

   public boolean getShallRenderRefreshFarmInfo()
   {
      return model.isFeatureRefreshFarm();
   }

   public boolean getShallRenderChangeAgentInfo()
   {
      return model.isFeatureModifyAgent();
   }

   /**
    * <p>
    * Helper method to put page param and target name and type in PF scope. This
    * can be used at time of calling progress pop up or navigating to progress
    * page
    * </p> <b>Method Name</b>: putInPFScopeTargetNTypeNPageParam <b>Remarks</b>
    * 
    * @param pTargetName
    * @param pTargetType
    * @param pPageParam
    */
   static void putInPFScopeTargetNTypeNPageParam(String pTargetName, String pTargetType,
         Map<String, Object> pPageParam)
   {
      Map<String, Object> lPageFlowScope = RequestContext.getCurrentInstance()
            .getPageFlowScope();
      if (pPageParam != null)
         lPageFlowScope.put(AddWLStep2View.PROGRESS_POP_UP_PAGE_PARAM, pPageParam);
      if (pTargetName != null && !pTargetName.isEmpty())
         pPageParam.put(PROGRESS_POP_UP_TARGET_NAME, pTargetName);
      if (pTargetType != null && !pTargetType.isEmpty())
         pPageParam.put(PROGRESS_POP_UP_TARGET_TYPE, pTargetType);
   }

   public String getResourceBundleName() throws Exception
   {
      String retu = "";
      // The bundle name depends on the model's middleware type; the false argument is passed
      // through unchanged.
      retu = AddWLStep2Model.initializeResourceBundleName(false, model.getMwType());
      return retu;
   }

   /**
    * <p>
    * Common rendering method to get the page title to be rendered
    * </p>
    * 
    * @return String
    */
   public String getPageTitle() throws Exception
   {
      return model.getPageTitle();
   }

   public boolean getShowSelectiveDiscoveryOption() throws Exception
   {
      boolean retu = false;
      String lMwType = model.getMwType();
      // The option is shown only when selective discovery is enabled for the middleware type and
      // the feature is not modify agent.
      retu = AddWLStep2Model.isSelectiveDiscoveryEnabled(lMwType);

      // If modify Agent return false, as there is no farm selection here
      if (retu)
         if (model.isFeatureModifyAgent())
            retu = false;

      return retu;
   }

   public void refreshFilteredTargets() throws Exception
   {
      // The model is filtered first, so the partial refresh of the tree below draws the filtered
      // targets.
      model.filterTargetsByDisabledTargetTypes();
      FacesContext facesContext = FacesContext.getCurrentInstance();

      // refresh target tree
      UIComponent comp = facesContext.getViewRoot().findComponent(TARGET_TREE_COMP_ID);
      if (comp != null)
         AdfFacesContext.getCurrentInstance().addPartialTarget(comp);
   }

   public void setIsAdvSectionDisclosed(boolean pValue)
   {
      m_isAdvSectionDisclosed = pValue;
   }

   /**
    * Open only for refresh farm with at least one disabled target type; the result is recomputed
    * on every call and written to the field before it is returned.
    */
   public boolean getIsAdvSectionDisclosed()
   {
      boolean retu = false; // Section will be collapsed
      if (model.isFeatureRefreshFarm())
         if (model.getTargetsTypesToDisable() != null
               && model.getTargetsTypesToDisable().size() > 0)
            retu = true;

      setIsAdvSectionDisclosed(retu);
      return m_isAdvSectionDisclosed;
   }

   public void validateHostName(FacesContext facesContext, UIComponent uiComponent,
                Object value)
   {
       // 1. Hostname should contain alphabets (a-z or A-Z) or hyphen ( - ). 
       //    Numbers (0-9) are allowed as long as there is at least one alphabet or hyphen. 
       //    Hostname consisting of only numbers is not valid.
       // 2. Between the alphabets or hyphen and numbers consecutive periods ( . ) are not allowed. 
       //    Single periods are allowed.
       // 3. Hostname cannot start with a hyphen or period.
       // 4. Hostname cannot end with a hyphen.
       // 5. Numbers with or without a period (example: 127.0.0.1) are allowed 
       //    as long as at least one alphabet is present.
       // 6. Hostname cannot exceed 63 characters.
       String oneAlpha = "(.)*((\\p{Alpha})|[-])(.)*";
       String hostIdentifier = "((\\p{Alnum})([-]|(\\p{Alnum}))*(\\p{Alnum}))|(\\p{Alnum})";
       String hostNameRule = "(" + hostIdentifier + ")((\\.)(" + hostIdentifier + "))*";
       
       String hostName = (String)value;
       boolean isValid = true;
       String summaryMsg = null;
       String detailMsg = null;
        
       if (hostName == null || hostName.length() > 63) {
           isValid = false;
       }
       else
       {
           isValid = (hostName.matches(hostNameRule) && hostName.matches(oneAlpha));
       }

        // Invalid names raise a ValidatorException of warning severity, so the value is rejected
        // and the message is shown at the field.
        if (!isValid)
        {
            summaryMsg = m_bundle.getString("NOT_NULL_HOSTNAME");
            detailMsg = m_bundle.getString("HOSTNAME_DETAILS");
            throw getValidationException(summaryMsg, detailMsg);
        }

    }

  
  /**
   * The model switch comes first, so the partial refresh draws the tree with host names now
   * editable.
   */
  public void allowHostNameChange( ) 
  {
        model.allowHostNameChangeInTargetsTree();
        FacesContext facesContext = FacesContext.getCurrentInstance();
        // refresh target tree
        UIComponent comp = facesContext.getViewRoot().findComponent (TARGET_TREE_COMP_ID);
        if (comp != null)
            AdfFacesContext.getCurrentInstance().addPartialTarget( comp);
  }
        
  /**
   * Whether to show "Allow users to change host name" option.
   * 
   * @return boolean
   * @throws Exception
   */
  public boolean getShowHostNameChangeOption() throws Exception
  {
        boolean retu = false;

        // Shown only when host-name change is enabled for the middleware type and the feature is
        // not modify agent.
        String lMwType = model.getMwType();
        retu = AddWLStep2Model.isAllowHostNameEnabled(lMwType);

        // If modify Agent return false, as there is no host name change selection here
        if (retu) {
            if (model.isFeatureModifyAgent())
                retu = false;
        }
        return retu;

  }

}
