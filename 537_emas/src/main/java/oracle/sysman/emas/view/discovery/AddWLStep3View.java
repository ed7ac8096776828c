/*
 * Backs the final results step of a middleware discovery wizard and reads every value from an
 * AddWLStep2Model that the step-2 page also uses, looked up in view scope when the bean is built.
 * Header, success, failure and agent-down messages are built from the model's counts and feature
 * flags through resource-bundle keys, mostly formatted by static helpers on AddWLStep2View. The
 * same model supplies the tree of discovered targets, the list of targets still to be saved with a
 * retry that calls saveTargets again, and a per-agent target-count list that is cached after its
 * first build. The constructor must run initModel before reading the bundle, because the bundle
 * comes from the model.
 */
package oracle.sysman.emas.view.discovery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.ModelUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.AdminGrpPropsBean;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.FMWExternalComMngr;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.MWTargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.TargetNodeDisc;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.MessageStore;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emas.model.discovery.AddWLStep2Model;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;

public class AddWLStep3View extends EMASObject {

  public AddWLStep3View() {
	  // initModel has to come first, since the next line reads the resource bundle from the model
	  // it loads.
	  initModel();
	  m_bundle = model.getResourceBundle();
  }
  
  /**
   * mapping to "pageHeader" from pageDef under step 3
   */	
  public String getPageHeader() throws Exception {
    String retu = null;
    
    // The modify-agent and refresh-farm headers put the target named by getTargetInstanceArg into
    // the message, with a single false flag for that single argument; the plain add flow uses a
    // fixed text.
    if ( model.isFeatureModifyAgent() ) {
      String lTargetArg = AddWLStep2View.getTargetInstanceArg(model, getConnection());
      String lArgs[] = {String.valueOf(lTargetArg)};
      boolean[] lShallTrArray = {false};
      retu = AddWLStep2View.getRBMessage(m_bundle, "CHANGE_AGENT_STEP3", lArgs, lShallTrArray);
    }
    else if ( model.isFeatureRefreshFarm() ) {
      String lTargetArg = AddWLStep2View.getTargetInstanceArg(model, getConnection());
      String lArgs[] = {String.valueOf(lTargetArg)};
      boolean[] lShallTrArray = {false};
      retu = AddWLStep2View.getRBMessage(m_bundle, "REFRESH_DOMAIN_STEP3", lArgs, lShallTrArray);
    }
    else {
      retu = m_bundle.getString( "ADD_FMWF_STEP3");
    }
    
    return retu;
  }
  
  /**
   * mapping to "pageHeaderMain" from pageDef under step 3
   */	
  public String getPageHeaderMain()  {
    String retu = "";
    
    // The Middleware label is shown only in the plain add flow; modify-agent and refresh-farm both
    // get an empty string.
    if ( !model.isFeatureModifyAgent() && !model.isFeatureRefreshFarm() ) {
      retu = m_bundle.getString( "MIDDLEWARE");
    }
    return retu;
  }

  public boolean getShallRenderPartialSuccess(){
    boolean retu = false;
    
    // Partial success is rendered as soon as one target failed to save.
    if ( getFailedToSaveCount() > 0 ) {
      retu = true;
    }
    return retu;
  }
  
  public boolean getShallRenderAddOrModTargetAgentDownMsg(){
    boolean retu = false;
    
    if ( model.getNewOrModTargetsOnDownAgentCount() > 0 ) {
      retu = true;
    }
    return retu;
  }
  
  public boolean getShallRenderRetryButton(){
    boolean retu = getShallAllowRetry();
    
    // In the modify-agent flow the button stays hidden even when getShallAllowRetry would allow a
    // retry.
    if ( model.isFeatureModifyAgent() ) {
      retu = false;
    }
    return retu;
  }
  
  public boolean getShallAllowRetry(){
    boolean retu = false;
    
    int lFailed = getFailedToSaveCount();
    int lInvalid = model.getInvalidTargetsCount();
    
    // Retry is offered only while failures outnumber invalid targets: 5 failed with 3 invalid
    // allows it, 3 failed with 3 invalid does not.
    if ( lFailed > lInvalid ) {
      retu = true;
    }
    return retu;
  }
  
  
  public int getFailedToSaveCount() {
    return model.getFailedToSaveCount();
  }

  
  /**
   * mapping to "targetsAddSuccess" from pageDef under step 3
   */	
  public String getTargetsAddSuccess()throws Exception {
    
    String retu = null;
    
    // Modify-agent reports only the total count, without the split into this pass and earlier
    // passes.
    if ( model.isFeatureModifyAgent() ) {
      String lArgs[] = {String.valueOf(model.getSuccessFullyAddCountTotal())};
      boolean[] lShallTrArray = {false};
      retu = AddWLStep2View.getRBMessage(m_bundle, "CHANGE_AGENT_INIT_TCOUNT", lArgs, lShallTrArray);
    }
    else {
      int lSavedTotal = model.getSuccessFullyAddCountTotal();
      int lSavedThisTime = model.getSuccessFullyAddCountAdditional();
      
      // Equal counts mean every saved target was saved in this pass, so the plain success text is
      // used; otherwise, for example, 2 saved now out of 7 in total fills TARGETS_ADDED_MORE_2ARGS
      // with 2 and 7.
      if ( lSavedTotal == lSavedThisTime ) {
        retu = AddWLStep2Model.getTargetsAddMsgSuccess(model.getSuccessFullyAddCountTotal(), m_bundle );
      }
      else {
        String lArgs[] = {String.valueOf(model.getSuccessFullyAddCountAdditional()), String.valueOf(model.getSuccessFullyAddCountTotal())};
        boolean[] lShallTrArray = {false, false};
        retu = AddWLStep2View.getRBMessage(m_bundle, "TARGETS_ADDED_MORE_2ARGS", lArgs, lShallTrArray);
      }
    }
    
    return retu;
  }
  
  /**
   * mapping to "addOrModTargetAgentDownMsg" from pageDef under step 3
   */	
  public String getAddOrModTargetAgentDownMsg() {
    String retu = null;
    try {
      // Any throwable, errors included, turns into its localized text as the message and is logged
      // at info, so the page still gets a string.
      retu = model.getAddOrModTargetAgentDownMsg(true);
    }
    catch(Throwable th) {
      retu = th.getLocalizedMessage();
      m_log.info("Error", new Object[] {th});
    }
    return retu;
  }
  
  /**
   *  Mapping to targetsAddFailed
   */
  public String getTargetsAddFailed()throws Exception {
    int lCount = getFailedToSaveCount();
    return AddWLStep2Model.getTargetsAddMsgFailed(lCount, m_bundle);
  }
  
  /**
   * mapping to "partialOrFullFailMsg" from pageDef under step 3
   */	
  public String getPartialOrFullFailMsg()  {
    
    int lSavedTotal = model.getSuccessFullyAddCountTotal();
    String lMsgid = null;
    // No saved target at all selects the full-failure text; one or more selects partial success.
    if ( lSavedTotal < 1 ) {
      lMsgid = "FAILED";
    }
    else {
      lMsgid = "TARGETS_PARTIALLY_SUCCESS";
    }
    
    return m_bundle.getString( lMsgid );
  }

  
  /**
   * mapping to "targetsData" from pageDef under step 3
   */		
  public TreeModel getTargetsData(){
    
    String lErrMessage = null;
    TreeModel retu = null;
    try {
      lErrMessage = "Constructing Tree";
      List<TargetNodeDisc> lList = model.getTargetsTree();
      
      // The first list element is the root and children come from its childNodes property; an
      // empty list or any exception leaves the tree null and adds an error message to the page
      // instead.
      retu = new ChildPropertyTreeModel(lList.get(0) /* root */, "childNodes");
    } 
    catch (Exception ex) {
      m_log.log(Level.INFO, lErrMessage, ex);
      String[] lArgs = {ModelUtil.getExceptionMessage(ex)};
      boolean[] lShallTrArray = {false};
      String lMsg = AddWLStep2Model.getRBMessage(m_bundle, "FAILED_CREATE_TARGET_TREE_A1", lArgs , lShallTrArray);
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR,lMsg, lMsg);
      FacesContext.getCurrentInstance().addMessage(null,message);
    }
    
    return retu;
  }


  
  /**
   *  navigation Command
   */
  public String flowCompleted() throws Exception {
    
    // Cached target data is marked stale before navigating to the page given by the model's return
    // URL, feature name and feature target type.
    TargetData.setTargetDataStale();
    
    m_log.log(Level.FINEST, "Navigate to Calling page in AddWLStep2View called", new Object[] {} );
    return AddWLStep2View.goToReturnPage(model.getReturnURL(), model.getFeatureName(), model.getFeatureTargetType());
  }

  
  /**
   * Retries saving the targets that failed to be saved.
   * @param event
   * @throws Exception
   */
  public void addTargetsErrored(DialogEvent event) throws Exception{

    // saveTargets is given an empty map here.
    Map<String, Object> lMap = new HashMap<String, Object>();
    EMSecurityContext securityContext = EMSecurityContext.getSecurityContext();
    String userName = securityContext.getEMUser();
    MessageStore lStore = MessageStore.getInstance();
    // A message store slot is registered per user for this save. It is cleaned up after
    // saveTargets, whether it returns or throws.
    String lMessageStoreId = lStore.register("mwSaveTargets", userName);

    try {
      model.saveTargets( lMap, lMessageStoreId);
    }
    finally {
      lStore.cleanup(lMessageStoreId);
    }

    // The page is refreshed after the save so its bindings read the model's updated counts and
    // lists again.
    RefreshBean.refreshPage();
  }

  
  /**
   *  mapping to "targetsErrored"
   * @throws Exception
   */
  public List getTargetsErrored() throws Exception{
    // The model's list is returned as it is, and rows edited in the table act on those same node
    // objects.
    List<MWTargetNodeDisc> lList = model.getTargetsListToBeSaved();
    return lList;
  }


  /**
   * Opens the target selector.
   * @param ae
   */
  public void launchTargetSelector(ActionEvent ae) {
    AddWLStep2View.launchTargetSelectorLOV(ae);
  }
  
  /**
   *  Return listener of the agent selector; sets the chosen agent on the selected row.
   * @param e
   */
  public void returnAgentSingleTarget( ReturnEvent e ) {
    
    // A null agent means nothing was chosen, so the row is left unchanged.
    TargetInstance lAgent = AddWLStep2View.returnAgent(e, "popup_table_c_agent_it");
    if ( lAgent == null ) {
      return; 
    }
    
    // The edited row is the current row of the popup_errored_targets table, found relative to the
    // component that fired the event.
    RichTable treeTable = (RichTable) ((UIComponent) e.getSource()).findComponent("popup_errored_targets");
    TargetNodeDisc lNode = (TargetNodeDisc) treeTable.getRowData();
    
    lNode.setAgentConfiguredName( lAgent );
  }
  
  /**
   *   Validates the agent entered in a row.
   * @param facesContext
   * @param uiComponent
   * @param value
   */
  public void validateAgentOfRow(FacesContext facesContext, UIComponent uiComponent, Object value) {

    FMWExternalComMngr lMngr = model.getFMWExternalComMngr();
    // Checking the entered value and reporting a bad agent are both handled by
    // AddWLStep2View.validateAgent, using the model's external communication manager.
    AddWLStep2View.validateAgent( lMngr, value, getConnection(), m_bundle);
  }
  
  /**
   * Row bean for the agent target-count table: one agent name and its count, both held as text.
   */
  public class AgentTargetCount{
	  String agent = null;
	  String count = null;
	  
	  public void setAgent(String agent){
		  this.agent = agent;
	  }
	  
	  public String getAgent(){
		  return agent;
	  }
	  
	  public void setCount(String count){
		  this.count = count;
	  }
	  
	  public String getCount(){
		  return count;
	  }
	  
  }
  
  /**
   * Set on the first getAgentTargetCount call; if the model returns null it stays null, so each
   * later call asks the model again and rebuilds an empty list.
   */
  private Map agentMaxTgtCount = null;
  private boolean agentMaxTgtCountReached = false;
  /**
   * Limit passed to getAgentCountMap when the per-agent counts are fetched.
   */
  private final static int MAX_TARGET_COUNT_PER_AGENT = 100;
  
  /**
   * Rows built from agentMaxTgtCount, returned by getAgentTargetCount and used by the three
   * reached checks below.
   */
  private List<AgentTargetCount> list = null;
  
  public List<AgentTargetCount> getAgentTargetCount(){
	  
	  if (agentMaxTgtCount == null) {
		  agentMaxTgtCount = model.getAgentCountMap(MAX_TARGET_COUNT_PER_AGENT);
		  
		  list = new ArrayList<AgentTargetCount>();
		  if (agentMaxTgtCount != null) {
			  Set agents = agentMaxTgtCount.keySet();
			  
			  Iterator<String> i = agents.iterator();
			  while (i.hasNext()) {
				  AgentTargetCount atc = new AgentTargetCount();
				  String agent = (String) i.next();
				  // Null agent keys are skipped, and each count is turned into text with toString.
				  if (agent != null) {
					  atc.setAgent(agent);
					  atc.setCount(agentMaxTgtCount.get(agent).toString());
					  
					  list.add(atc);
				  }
			  }
		  }
	  }
	  
	  return list;
  }
  
  public boolean isAgentMaxTgtCountReached() {
	  
	  // Builds the list if needed; once it has a row the flag is set to true and is never set back
	  // to false.
	  if (list == null) {
		  list = getAgentTargetCount();
	  }
	  
	  if (list != null && list.size() > 0) {
		  agentMaxTgtCountReached = true;
	  }
	  
	  return agentMaxTgtCountReached;
  }
  
  
  public boolean getIsAgentMaxTgtCountReached() {
	  
	  // Same check as isAgentMaxTgtCountReached, under a getter name.
	  if (list == null) {
		  list = getAgentTargetCount();
	  }
	  
	  if (list != null && list.size() > 0) {
		  agentMaxTgtCountReached = true;
	  }
	  
	  return agentMaxTgtCountReached;
  }
  
  public boolean getAgentMaxTgtCountReached() {
	  
	  // Same check again, under the plain getter name.
	  if (list == null) {
		  list = getAgentTargetCount();
	  }
	  
	  if (list != null && list.size() > 0) {
		  agentMaxTgtCountReached = true;
	  }
	  
	  return agentMaxTgtCountReached;
  }
  
  
  /**
   * mapping to "messageAdminGroup" from pageDef under step 3
   */	
  public String getMessageAdminGroup() throws Exception {
    
    AdminGrpPropsBean lAGB = model.getAdminGrpPropsBean();
    // When no admin group property is defined there is nothing to report, so an empty string is
    // returned.
    if ( lAGB.isAllPropsUndefined() ) {
      return "";
    }
    
    String lID = "ADMIN_GP_MSG_SAVE_DISC";
    
    // Refresh-farm without updating all targets uses ADMIN_GP_MSG_SAVE_NEW; every other case uses
    // ADMIN_GP_MSG_SAVE_DISC.
    if ( model.isFeatureRefreshFarm() && !lAGB.getShallUpdateAllTargets() ) {
      lID = "ADMIN_GP_MSG_SAVE_NEW";
    } 

   return m_bundle.getString( lID );
  }
  
  
  
  
  
  /*
     ---------------- INITIALIZATION
   */
  
  
  private static final Logger m_log    =    Logger.getLogger(AddWLStep3View.class);
  
  public static final String BEAN_NAME = "emas_view_discovery_AddWLStep3View";
  /**
   * View-scope expression for the model that this step shares with step 2.
   */
  public static final String BEAN_NAME_MODEL = "viewScope.emas_model_discovery_AddWLStep2Model";
  
  private AddWLStep2Model model;    //Step3 and step2 has same backend
  
  private ResourceBundle m_bundle;  
  private void initModel() {
    
    try {
      if (model == null)
      {
        // A failed lookup is only logged, and model stays null.
        model = (AddWLStep2Model) EMObjectUtil.getEMObject( BEAN_NAME_MODEL );
      }
    }   
    catch (Exception ex)
    {
      m_log.severe("Error init", ex);
    }  

  }
  
  
  public String getResourceBundleName() throws Exception {
	String retu = "";
	
    DiscoveryInputOMSBeanBase lDiscInput = model.getDiscoveryBase().getDiscoveryInput();
    String lMwType = lDiscInput.getMwType();
    // A missing type, weblogic_domain and oracle_ias_farm all use the WL message bundle,
    // glassfish_domain uses the GF one, and any other type gets an empty name.
    if ( lMwType == null || lMwType.equals("weblogic_domain") || lMwType.equals("oracle_ias_farm") ) {
      retu = "oracle.sysman.emas.rsc.discovery.WLDiscoveryMsg";
    }
    else if ( lMwType.equals("glassfish_domain") ) {
      retu = "oracle.sysman.emas.rsc.discovery.GFDiscoveryMsg";
    }
    return retu;
  }
  
  public String getPageTitle() throws Exception{
  	return model.getPageTitle();
  }
  
  public String getDomainTargetName() {
	  String retu = "";
	  // The domain name is empty when the model has no domain instance; getDomainTargetType below
	  // does the same for the type.
	  TargetInstance lDomainInst = model.getDomainInstance();
	  if ( lDomainInst != null ) {
		  retu = lDomainInst.getName();
	  }
	  return retu;
  }
  public String getDomainTargetType() {
	  String retu = "";
	  TargetInstance lDomainInst = model.getDomainInstance();
	  if ( lDomainInst != null ) {
		  retu = lDomainInst.getType();
	  }
	  return retu; 
  }
  public boolean getShallRenderBestPracticesButton(){
	  boolean retu = false;
	  // The best-practices button is shown only for a WebLogic domain outside the modify-agent
	  // flow.
	  if (model.isWebLogicDomain() && !model.isFeatureModifyAgent() ) {
		  retu = true;
	  }
	  return retu;
  }
  
  private Map<String, String> m_agentVAlidMap = new HashMap<String, String>();
}
