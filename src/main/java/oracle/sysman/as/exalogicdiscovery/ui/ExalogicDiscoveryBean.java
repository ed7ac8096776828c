/*
 * Backs the pages of an Exalogic discovery flow by sharing one DiscoveryInput, which holds the
 * user's choices, with one ExalogicDiscoveryStep1, which runs validation, discovery and saving
 * against that input. The constructor sets discovery defaults, and initOpcmDiscovery or
 * evaluateDiscoveryType can later change them. launchTargetSelector configures an agent selector
 * popup, and returnAgent copies the chosen agent back into the page. discoverExalogicTarget,
 * refreshExalogicTarget and addTargets report success or failure through the stored
 * ProgressHandler instead of rethrowing. The count getters and getDiscoveredTargetInfo read the
 * state held by discStep1, so doPrevious, which replaces that object, discards it.
 */
package oracle.sysman.as.exalogicdiscovery.ui;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.sysman.as.exalogicdiscovery.uimodel.DiscoveryInput;
import oracle.sysman.as.exalogicdiscovery.uimodel.DiscoveryUtil;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicDiscoveredTargetInfo;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicDiscoveryHelper;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicDiscoveryStep1;
import oracle.sysman.as.exalogicdiscovery.uimodel.ExalogicTargetDiscoveryStatus;
import oracle.sysman.emas.model.audit.LabelValue;
import oracle.sysman.as.exalogicdiscovery.uimodel.MWMAgent11PlusJavaTargetFilter;
import oracle.sysman.as.exalogicdiscovery.uimodel.components.ExalogicSystemInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ExalogicDiscoveryBean {
	/**
	 * Base name of the message bundle, loaded for the locale of the current execution context.
	 */
	public static final String UI_MSG_BUNDLE = "oracle.sysman.as.exalogicdiscovery.uimodel.rsc.ExalogicDiscoveryUiMsg";

	private DiscoveryInput discInput;
	private ExalogicDiscoveryStep1 discStep1;
	/**
	 * Initializers run in textual order, so locale is set before msgBundle uses it.
	 */
	private Locale                 locale = EMExecutionContext.getExecutionContext().getLocale();
	private ResourceBundle         msgBundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, locale);
	private static LoggerWrapper s_log =
		      LoggerWrapper.getLogger(ExalogicDiscoveryBean.class);
	/**
	 * Not a cache: getExalogicTypes overwrites it on every call.
	 */
	private List<LabelValue> exalogicTypes;

	/**
	 * Bean constructor
	 */
	public ExalogicDiscoveryBean() {
		// Field initializers leave discInput null here, so these defaults are applied to every new
		// bean.
		if (discInput == null) {
			discInput = new DiscoveryInput();
			discInput.setBackURL("goto_em-exalogic-disc-task-flow-definition/as-exalogic-exalogicDiscoveryInput");
			discInput.setDeploymentType("virtual");
			discInput.setExalogicType("Echo");		
			discInput.setDiscoverBy("opscenter");
			discInput.setDiscoveryType("opscenter");
			discInput.setCnUser("oemuser");
		}
		// Built with the same locale as msgBundle, so its messages match the bean's language.
		discStep1 = new ExalogicDiscoveryStep1(locale);
	}

	/**
	 * Switches the input to the OracleCompute direct path. Other defaults from the constructor,
	 * such as the back URL and user, are kept.
	 */
	public void initOpcmDiscovery() {
		if (discInput == null) {
			discInput = new DiscoveryInput();
		}
		discInput.setSIBasedSystem(Boolean.TRUE);
		discInput.setExalogicType("OracleCompute");
		discInput.setDiscoverBy("exaware");
		discInput.setDiscoveryType("direct");
		discInput.setOpcmDiscovery(Boolean.TRUE);		
	}

	/**
	 * A fresh step object drops any counts, broken targets or tree from earlier work.
	 */
	public void doPrevious() {
		discStep1 = new ExalogicDiscoveryStep1(locale);
	}

	/**
	 * Refreshes only the primary agent field; the returned target is not stored.
	 */
	public void returnAgent(ReturnEvent e) {
		returnAgent(e,"emT:it2");
	}
	public void returnBackAgent(ReturnEvent e) {
		// Slave agent fields change only when a target was selected, but the tree is repainted in
		// both cases.
		TargetInstance t = returnAgent(e,"emT:ag2");
		if (t != null) {
			discInput.setSlaveAgentUrl(t.getEmdUrl());
			discInput.setSlaveAgentDisplayName(t.getName());
		}
		AdfUtil.addPartialTarget("emT:xaTree");
	}

	/**
	 * Recomputed from the current discInput, so the list follows changes to the input.
	 */
	public List<LabelValue> getExalogicTypes(){
		exalogicTypes = discStep1.getExalogicTypeDropDown(discInput);
		return exalogicTypes;
	}
	/**
	 * Returns null when the popup returned nothing or an empty selection. Otherwise only the first
	 * selected target is used, which matches the single-select mode set in launchTargetSelector.
	 */
	public TargetInstance returnAgent(ReturnEvent e, String pComp) {
		// Get the PopupReturn Value
		TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
		if (ret == null) {
			return null;
		}
		List<TargetSelectorTarget> tgtList = ret.getSelectedTargets();
		if (tgtList == null || tgtList.isEmpty()) {
			return null;
		}
		TargetSelectorTarget tgt = tgtList.get(0);
		String tgtAgent = tgt.getDisplayName();
		if (tgtAgent != null) {
			// Refresh the input field with the selected agent
			RequestContext adfContext = RequestContext.getCurrentInstance();
			FacesContext context = FacesContext.getCurrentInstance();
			// The id is resolved relative to the event source component. If it is not found, the
			// field is not refreshed, but a TargetInstance is still returned.
			RichInputText comp1  = (RichInputText)((UIComponent)  e.getSource()).findComponent(pComp);
			if (comp1 != null) {
				comp1.setSubmittedValue(tgtAgent);
				adfContext.addPartialTarget(comp1);
			}
		}
		// Copies type, name, host, display name and EMD URL so callers such as returnBackAgent can
		// read the agent URL.
		TargetInstance lInstance = new TargetInstance(tgt.getTargetType(),tgt.getTargetName());
		lInstance.setHost(tgt.getHostName());
		lInstance.setDisplayName(tgt.getDisplayName());
		lInstance.setEmdUrl(tgt.getEmdUrl());
		return lInstance;
	}

	/**
	 * Prepares a single-select agent picker whose filters stay hidden from the user; the component
	 * id of the clicked control decides which filters apply.
	 */
	public void launchTargetSelector(ActionEvent ae) {

		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		String comp_id = ae.getComponent().getId();
		SQLTargetFilter agentFilterRepo = null;
		List<String> tgtSelTypes = new ArrayList<String>();
		UIXCommand source = (UIXCommand) ae.getSource();
		tgtSelTypes.add("oracle_emd");
		targetSelectorUIBean.setSingleSelect(true);
		targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
		targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(
				tgtSelTypes);

		// Create Filter for Shuttle Selection here
		MWMAgent11PlusJavaTargetFilter filter = new MWMAgent11PlusJavaTargetFilter();
		List<AbstractTargetFilter> hiddenFilters = new ArrayList<AbstractTargetFilter>();
		hiddenFilters.add(filter);
		// Example: if the master agent display name is "agentA", the bound query keeps only
		// oracle_emd targets whose target_name is not "agentA".
		if ("backup_agent".equals(comp_id)) {
			String masterAgent = discInput.getAgentDisplayName();
			
			// Exclude the master agent from the backup agent choices
			agentFilterRepo = new SQLTargetFilter("select target_guid from mgmt_targets where target_type='oracle_emd' and target_name <> ? ");
			List<TargetFilterBindVariable>  bindVariableList = new ArrayList<TargetFilterBindVariable>();
			bindVariableList.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, masterAgent));
			agentFilterRepo.setBindVariables(bindVariableList);
			hiddenFilters.add(agentFilterRepo);
		}
		// Asks the selector to also fetch each agent's Version property.
		targetSelectorUIBean.getSearchBean().setPropertiesToFetch(
				Arrays.asList(new String[] { "Version" }));

		targetSelectorUIBean.getSearchBean().setHiddenFilters(hiddenFilters);


		// Selector state is handed over here; until this call the popup is not configured.
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

	}

	/**
	 * Perform the Discovery of Exalogic Target
	 */
	public void discoverExalogicTarget() throws Exception 
	{
		// Get the Progress Handler from DCC
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

		try {		
				// Selects the plugin version pair to check: one pair for OPCM exaware, one for
				// other exaware, and one for every other discoverBy value, including null.
				if("exaware".equals(discInput.getDiscoverBy())){
					if(discInput.isOpcmDiscovery()){
						//For OPCM SI based discovery 
			        	discStep1.validatePluginRequired(discInput.getAgentDisplayName(), msgBundle, "13.2.0.0.0", "13.2.1.0.0");
					}else{
						//For SI based discovery
						discStep1.validatePluginRequired(discInput.getAgentDisplayName(), msgBundle, "13.1.0.0.0", "13.1.1.0.0");
					}
				}
				else{
					discStep1.validatePluginRequired(discInput.getAgentDisplayName(), msgBundle, "12.1.0.2.0", "12.1.0.3.0");
				}
					
		        // Marks this run as a first discovery so later reads of isReDiscovery treat the
		        // results as new.
		        discInput.setReDiscovery(false);
		        discInput.setSlaveAgentFound(false); // Hard coded
		        
		        //Perform Discovery now
		        discStep1.discoveryExalogic(discInput);
	
				// Progress value is set to 0 on success and on failure; only the status and
				// message tell them apart.
				ph.setValue(0);
				ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
				ph.setStatus(ProgressHandler.Status.COMPLETED);

				} catch (Exception e) {
	
					ph.setValue(0);
					// Shows the exception text directly; it may be null for exceptions created
					// without a message.
					ph.setCurrentMessage(e.getMessage());			
					ph.setStatus(ProgressHandler.Status.FAILED);
					s_log.error(
							"Exception raised in discoveryExalogic Error is: " + e.getMessage());

				}
	
		}
	/**
	 * Perform the ReDiscovery of Exalogic Target
	 */
	
	public void refreshExalogicTarget() throws Exception {
		// Get the Progress Handler from DCC
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
		
		// Unlike discoverExalogicTarget, the reDiscovery and slave-agent flags are not reset, so
		// the mode set earlier by setExalogicMode stays in effect. The non-OPCM exaware pair also
		// differs from the one used for first discovery.
		try {
			if("exaware".equals(discInput.getDiscoverBy())){
				if(discInput.isOpcmDiscovery()){
					//For OPCM SI based discovery 
		        	discStep1.validatePluginRequired(discInput.getAgentDisplayName(), msgBundle, "13.2.0.0.0", "13.2.1.0.0");
				}else{
				//For SI based discovery
		        	discStep1.validatePluginRequired(discInput.getAgentDisplayName(), msgBundle, "12.1.0.4.0", "12.1.0.6.0");
				}
			}
			else{
		       discStep1.validatePluginRequired(discInput.getAgentDisplayName(), msgBundle, "12.1.0.2.0", "12.1.0.3.0");
			}
	        discStep1.discoveryExalogic(discInput);
			ph.setValue(0);
			ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));
			ph.setStatus(ProgressHandler.Status.COMPLETED);

			} catch (Exception e) {

				ph.setValue(0);
				ph.setCurrentMessage(e.getMessage());			
				ph.setStatus(ProgressHandler.Status.FAILED);
				s_log.error(
						"Exception raised in Rediscovery of Exalogic Error is: " + e.getMessage());

			}
		
	}

	public void populateAgentToFactory(String masterAgent,String slaveAgent,String masterUrl,String slaveUrl) 
	{
		// Only the two agent names and the input are passed on; the URL arguments are not used
		// here.
		discStep1.populateAgentsToFactory(masterAgent,slaveAgent,discInput);
		return;
	}
	
   public void addTargets() throws Exception {
	// Get the Progress Handler from DCC
		ProgressHandler ph = ProgressHandler.getStoredProgressHandler();

		try {

			                // Manageable entities are filled into the input before the system is
			                // saved from that input.
			                discStep1.populateManageableEntities(discInput);	

			                addExalogicSystemTarget(discInput,discInput.getExalogicSystem());			                
			                // Invalidates the targets menu after the save, so it reflects the new
			                // targets.
			                EMMenuUtil.invalidateMenuItem("targets",
			                        null);

			                ph.setValue(0);

			                // For the virtual-infrastructure follow-up, three messages are joined
			                // with newlines. The system name fills the placeholders in the first
			                // and last messages, and all texts are shown.
			                if (discInput.isNavigateToVIDiscovery()) {
			                    String msg = null;
			                    msg = MessageFormat.format(msgBundle.getString("SYSTEM_ADDED_MSG"),
			                            discInput.getName());
			                    msg = msg + "\n"
			                            + msgBundle.getString("DISCOVER_NIMBULA") + "\n"
			                            + MessageFormat.format(msgBundle.getString("CLICK_CLOSE_TO_CONTINUE"),
			                                    discInput.getName());
			                    ph.setDisplayAllProgressTexts(true);
			                    ph.setCurrentMessage(msg);
			                } else
			                ph.setCurrentMessage(msgBundle.getString("OPERATION_COMPLETED"));

			                ph.setStatus(ProgressHandler.Status.COMPLETED);

		} catch (Exception e) {

			ph.setValue(0);
			ph.setCurrentMessage(e.getMessage());			
			ph.setStatus(ProgressHandler.Status.FAILED);
			s_log.error(
					"Exception raised in addTargets Error is: " + e.getMessage());

		}  

}
		

	/**
	 * Delegates the repository save with the bean's message bundle for any messages it produces.
	 */
	public void addExalogicSystemTarget(DiscoveryInput pDiscInput,ExalogicSystemInfo pExalogicSys) throws Exception {
		ExalogicDiscoveryHelper.saveTargetsInRepo(pExalogicSys, discStep1, pDiscInput,msgBundle);

	}
	
	/**
	 * Get the number of Discovered Targets
	 */
	public int getTargetDiscoveredCount()
	{
		
		Map<ExalogicTargetDiscoveryStatus, Integer> targetCountMap = discStep1.getTargetCountMap();	
		// Counts new, modified and unmodified targets. Broken targets are not included. Example: 3
		// new, 1 changed and 2 unchanged gives 6.
		int count = getTargetNewCount() + getTargetUnChangedCount() + getTargetChangedCount();
		return count;
	}

	/**
	 * A Generic Method to Retreive Count from Map
	 * 
	 * @parameter MAP of Target Count
	 * @parameter KEY to Get Count
	 * @Return Count
	 */
	private int getCountFromMap (Map<ExalogicTargetDiscoveryStatus, Integer> pCountMap,
												ExalogicTargetDiscoveryStatus status)
	{
		// A missing status key yields 0. The map itself must not be null, because get is called on
		// it directly.
		int count = 0;
		Integer temp = pCountMap.get(status);
		if ( temp != null )
		{
			count = temp.intValue();
		}
		return count;
	}
	
	/**
	 * Get Changed Count
	 *
	 */
	
	public int getTargetChangedCount()
	{
		Map<ExalogicTargetDiscoveryStatus, Integer> targetCountMap = discStep1.getTargetCountMap();
		return getCountFromMap (targetCountMap, ExalogicTargetDiscoveryStatus.MODIFIED_TARGET);
	}
	/**
	 * Get Newly Discovered Count
	 *
	 */
	
	public int getTargetNewCount()
	{
		Map<ExalogicTargetDiscoveryStatus, Integer> targetCountMap = discStep1.getTargetCountMap();
		return getCountFromMap (targetCountMap, ExalogicTargetDiscoveryStatus.NEW_TARGET);
	}
	
	/**
	 * Get UnChanged Count
	 *
	 */
	
	public int getTargetUnChangedCount()
	{
		Map<ExalogicTargetDiscoveryStatus, Integer> targetCountMap = discStep1.getTargetCountMap();
		return getCountFromMap (targetCountMap, ExalogicTargetDiscoveryStatus.UNMODIFIED_TARGET);
	}

	/**
	 * Null broken-target list counts as 0; getBrokenTargets is called twice, so both calls must
	 * see the same list.
	 */
	public int getTargetBrokenCount()
	{
		if ( discStep1.getBrokenTargets() == null )
		{
			return 0;
		}
		return discStep1.getBrokenTargets().size();
	}
	
    public ExalogicDiscoveredTargetInfo getDiscoveredTargetInfo() throws Exception {
        ExalogicDiscoveredTargetInfo info = null;
        try {
            // Passes the rediscovery flag so the tree can reflect which kind of run produced it.
            info = discStep1.getDiscoveredTargetTree(getDiscInput().getExalogicSystem(),getDiscInput().isReDiscovery());
            return info;
        } catch (Exception e) {
            // Logged at debug level only, then rethrown unchanged to the caller.
            s_log.debug("Exception at getDiscoveredTargetInfo",e);
            throw e;
        }
    }

	/**
	 * Sets the discovery type from the chosen discovery method
	 */
	public void evaluateDiscoveryType() {
		// exaware and id both map to direct; any other value, including null, maps to opscenter.
		if(("exaware".equals(discInput.getDiscoverBy()))||("id".equals(discInput.getDiscoverBy()))){
			discInput.setDiscoveryType("direct"); 
		}else 
			discInput.setDiscoveryType("opscenter"); 
	}

	/**
	 * This Method Sets the mode for the Rediscovery or Refresh operations
	 * 
	 */
	public void setExalogicMode(String targetName,String targetType,String exalogicAction ) throws Exception {
        Connection conn = null;
        try {
            // The connection is closed in finally whether initialization succeeds or throws; the
            // exception is logged and rethrown.
            conn = EMExecutionContext.getExecutionContext().getConnection();
            DiscoveryUtil.initDiscoveryInputForMode(discInput, targetName, targetType, conn,exalogicAction);
        } catch (Exception ex) {
        	s_log.error("Exception while setting inputs for rediscovery", ex);
        	throw ex;
        } finally {
            JDBCUtil.close(conn);
        }
	}
	/**
	 * Set MethodS
	 */
    public void setDiscInput(DiscoveryInput discInput) {
        this.discInput = discInput;
    }
	/**
	 *  Accessor Methods for Getting MEMBER Variables
	 */

	public DiscoveryInput getDiscInput() {
		return discInput;
	}

	public ExalogicDiscoveryStep1 getDiscStep1() {
		return discStep1;
	}

    public String getSubmitButtonText() {
         // Looked up on every call from the bundle chosen at construction.
         return msgBundle.getString("SUBMIT");
    }


}
