/*
 * Backs a page that shows performance-monitoring components in a tree table and summarizes
 * diagnostic agents and engines. initializeData first loads the bundle, lists and tree model from
 * a view-scoped VersionModel. It then works out the available engine versions and upgrade/redeploy
 * flags, counts JVMD agents from the repository, and runs the ADP agent and engine checks in a
 * background task with a time limit. Selecting a row records the component and sets the Configure,
 * Troubleshoot, Delete and Redeploy flags. The action methods read that stored component and
 * either return a navigation outcome, pass parameters through InterPageMessageBean, or delete the
 * target directly.
 */
package oracle.sysman.emas.pagemodel.cammmgr;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.TrainNavigationUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ad4jMngrDeploy.ForwardersUtil;
import oracle.sysman.emas.model.cammmgr.Ad4jAgentInfo;
import oracle.sysman.emas.model.cammmgr.Ad4jManagerInfo;
import oracle.sysman.emas.model.cammmgr.CammAgentInfo;
import oracle.sysman.emas.model.cammmgr.CammManagerInfo;
import oracle.sysman.emas.model.cammmgr.ComponentTableInfo;
import oracle.sysman.emas.model.cammmgr.JVMDLoadBalancer;
import oracle.sysman.emas.model.cammmgr.VersionModel;
import oracle.sysman.emas.model.diagagent.handler.ADPAgentHandler;
import oracle.sysman.emas.model.diagagent.handler.JVMDAgentHandler;
import oracle.sysman.emas.model.engineUpgrade.EngineUtil;
import oracle.sysman.emas.rsc.cammmgr.CammmgrMsg;

import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * Holds per-view state: the lists and tree model copied from VersionModel, the selected row, the
 * button flags and the agent summary counts and messages.
 */
public class VersionPageModel extends EMASObject
{
	
	/**
	 * EL-style key naming this bean in view scope.
	 */
	public static final String BEAN_NAME="viewScope.emas_cammmgr_versionPageModel";
	

	private static Logger s_log = Logger.getLogger(VersionPageModel.class);

	/**
	 * These four lists start empty so the size checks in setEnginesAvailableVersions,
	 * isUpgradeRequired and isRedeployRequired do not meet null before isFetchInfo replaces them
	 * with VersionModel's lists.
	 */
	ArrayList<CammManagerInfo> listCammManager = new ArrayList<CammManagerInfo>();
	ArrayList<Ad4jManagerInfo> listAd4jManager = new ArrayList<Ad4jManagerInfo>();
	ArrayList<Ad4jAgentInfo> listAd4jagent = new ArrayList<Ad4jAgentInfo>();
	ArrayList<CammAgentInfo> listCammagent = new ArrayList<CammAgentInfo>();
	/**
	 * Stays null until isFetchInfo copies the load balancer list from VersionModel.
	 */
	List<JVMDLoadBalancer> jvmdLoadBalancerList;
    


	private TreeModel compTreeModel;	
	/**
	 * All four button flags start true, so the buttons stay disabled until
	 * compTableSelectionListener sets them from a selected row.
	 */
	private boolean configureDisabled = true;
	private boolean troubleshootDisabled = true;
	private boolean deleteDisabled = true;
	private boolean redeployDisabled = true;
	/**
	 * Set by the timed agent task, and forced back to true if that task times out or fails.
	 */
	private boolean manageDiagnosticAgentEnabled = true;

	private RichTreeTable compTreeTable;
	private VersionModel versionModel;
	private ComponentTableInfo selectedComp;
	private ResourceBundle bundle;
	private String jvmdEngineAvailableVersion;
	/**
	 * The JVMD and ADP upgrade/redeploy flags stay false whenever the matching manager list is
	 * empty, because the checks that set them are skipped.
	 */
	private boolean jvmdUpgrdRequire = false;
	private boolean jvmdRedeployRequire = false;

	private String adpEngineAvailableVersion;
	private boolean adpUpgrdRequire = false;
	private boolean adpRedeployRequire = false;
	
	//Agent Summary Attributes
	private int jvmdAgentCount = 0;
	/**
	 * This count and the other agent counts, state messages and no-engine flags are cleared
	 * together by resetAgentSummary before each full recount.
	 */
	private int jvmdStaleCount = 0;
	private int adpAgentCount = 0;
	private int adpStaleCount = 0;
	/**
	 * Set when the filtered ADP engine list is null or empty; evaluateManageDiagnosticAgentEnabled
	 * does not read it.
	 */
	private boolean noADPEngine;
    /**
     * Set when the JVMD engine list has fewer than two entries; this alone decides
     * manageDiagnosticAgentEnabled.
     */
    private boolean noJVMDEngine;
    /**
     * Read from the repository on the request thread, then filtered in the background task by
     * filterActiveADPEngine, so it must be loaded before initializeAgentRegion runs.
     */
    List<HashMap<String, String>> adpEngineRepo;
	
	private String jvmdStateMsg = "";
	private String adpStateMsg = "";
	private String jvmdStaleMsg = "";
	private String adpStaleMsg = "";

    public static final String BTM_SYS_EMTYPE = "oracle_btm_sys";
    public static final String RUEI_SYS_EMTYPE = "oracle_ruei_sys";
    public static final String GOTO_APM_DISCOVERY = "goto_apm_discovery";
    
    // if agent region takes more than this time (in seconds) then show a warning message & exit on timeout.
    public static final int PAGE_TIMEOUT_THRESHOLD= 15;
    
    /**
     * Handler instances are kept because engine lookups call instance methods on them; the agent
     * counts use static methods.
     */
    JVMDAgentHandler jHandler = new JVMDAgentHandler();
    ADPAgentHandler aHandler = new ADPAgentHandler();
    /**
     * Fetched again in initializeData and reset, and passed to the repository queries behind the
     * agent and engine summaries.
     */
    Connection conn = null;

	@Override
	public void initializeData() {
		// Lets the parent class do its own setup before this bean reads data.
		super.initializeData();
		conn = getConnection();
		// Clears any row left selected in the bound table, so the table agrees with selectedComp
		// being null and the action buttons' state.
		if (compTreeTable != null)
			compTreeTable.getSelectedRowKeys().clear();
		selectedComp = null;
		// Must run first, because it loads bundle, versionModel and the manager lists that every
		// later step reads.
		isFetchInfo();
		// Available versions must be known before the upgrade and redeploy checks, which compare
		// the managers against them.
		setEnginesAvailableVersions();
		isUpgradeRequired();
		isRedeployRequired();
		// Repository work runs before the timed region because filterActiveADPEngine consumes
		// adpEngineRepo and evaluateManageDiagnosticAgentEnabled reads noJVMDEngine.
		performRepoOperationAgentSummary();
		initializeAgentRegion(PAGE_TIMEOUT_THRESHOLD);
	}
	
	/**
	 * A lighter refresh: it reloads the lists and recomputes the flags against the versions
	 * already stored. It does not clear the summary fields first and recounts only the JVMD
	 * agents, so the ADP values keep their earlier results.
	 */
	public void reset(){
		isFetchInfo();
		isUpgradeRequired();
		isRedeployRequired();
		conn = getConnection();
		populateJVMDAgentSummary();
	}
	
	private void initializeAgentRegion(int timeoutSecs){
	    // A single worker thread runs the remote ADP work, so the request thread can stop waiting
	    // after timeoutSecs.
	    ExecutorService executor = Executors.newFixedThreadPool(1);
	    Future<?> future = executor.submit(new Runnable(){
	    	public void run(){
	    		performRemoteOperationAgentSummary();
	    		evaluateManageDiagnosticAgentEnabled();
	    	}
	    });     
	    // shutdown after submit accepts no new tasks but lets the submitted one finish, so the
	    // pool's thread can end on its own.
	    executor.shutdown();
	    try{
	    	// Any exception here, whether a timeout, an interruption or a failure inside the task,
	    	// goes to the handler below.
	    	future.get(timeoutSecs, TimeUnit.SECONDS);
	    } catch (Exception e) {
	    	// Cancels with interruption, shows the timeout warning from the bundle, and re-enables
	    	// agent management so the page stays usable.
	    	future.cancel(true);
	    	AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, bundle.getString("APM_SETUP_TIMEOUT"), "", true, null);
	        manageDiagnosticAgentEnabled = true;
			s_log.warning("APM Setup page, adp/jvmd agents region timed out.", e);
	    }	    
	}

	/**
	 * Each version is fetched only when managers of that kind exist; otherwise the field keeps its
	 * previous value, which is null on first load.
	 */
	void setEnginesAvailableVersions()
	{
		if(listAd4jManager.size()> 0){
			jvmdEngineAvailableVersion = EngineUtil.getJVMDEngineAvailableVersion();
		}
		if(listCammManager.size()> 0){
			adpEngineAvailableVersion = EngineUtil.getADPEngineAvailableVersion();
		}
	}
	/**
	 * Stores whether the listed managers need an upgrade compared with the available version; it
	 * is skipped for an empty list.
	 */
	void isUpgradeRequired()
	{
		if(listAd4jManager.size()> 0){
      		jvmdUpgrdRequire = EngineUtil.isJvmdUpgradeRequired(jvmdEngineAvailableVersion,listAd4jManager);
		}
      	if(listCammManager.size()> 0){
      		adpUpgrdRequire = EngineUtil.isAdpUpgradeRequired(adpEngineAvailableVersion,listCammManager);
      	}
	}
	/**
	 * Same pattern as isUpgradeRequired, but for redeployment, and using the same available
	 * versions.
	 */
	void isRedeployRequired()
	{
		if(listAd4jManager.size()> 0){
      		jvmdRedeployRequire = EngineUtil.isJvmdRedeployRequired(jvmdEngineAvailableVersion,listAd4jManager);
		}
      	if(listCammManager.size()> 0){
      		adpRedeployRequire = EngineUtil.isAdpRedeployRequired(adpEngineAvailableVersion,listCammManager);
      	}
	}
	
	/**
	 * Refreshes bundle, versionModel and the copied lists and tree model as side effects, and
	 * always returns false. The VersionModel must already exist in view scope under the key used
	 * here, or the cast and the calls that follow fail.
	 */
	public boolean isFetchInfo()
	{
		// Messages use the client's locale, so every text built later from bundle follows the
		// browser's language.
		bundle = ResourceBundle.getBundle(CammmgrMsg.class.getName(), NLSUtil.getClientLocale());
		versionModel=(VersionModel) EMObjectUtil.getEMObject("viewScope.emas_cammmgr_versionModel");
		setListCammManager(versionModel.getListCammManager());
		setListAd4jManager(versionModel.getListAd4jManagerDB());
		setListAd4jagent(versionModel.getListAd4jagent());
		setJvmdLoadBalancerList(versionModel.getListJvmdLoadBalancer());
		setCompTreeModel(versionModel.getCompTreeModel());
		return false;
	}


    /**
     * Only the first key from the selection iterator is used, so it expects a single-selection
     * table with at least one selected row.
     */
    public void compTableSelectionListener(SelectionEvent event)
    {
        RichTreeTable rTable=(RichTreeTable)event.getSource();
        RowKeySet selectedRowKeys = rTable.getSelectedRowKeys();
        Iterator i =selectedRowKeys.iterator();
		String type;
		String displayType;
		boolean disableRedeploy = true;
        // Making that key current on the table is what lets getRowData return the selected
        // component.
        rTable.setRowKey(i.next());
        
         selectedComp = (ComponentTableInfo)rTable.getRowData();

		type = selectedComp.getType();
		displayType = selectedComp.getDisplayType();
         /** Decide whether to enable or disable the buttons based on the selected component:
		 troubleshoot is enabled only for AD4J and JVMD engine components **/
        troubleshootDisabled=!( type.equals("AD4J") || (type.equals("jvmdengine"))); 
        // For example, type AD4J leaves Troubleshoot and Configure enabled but Delete disabled.
        // Type oracle_ruei_sys enables Configure and Delete but not Troubleshoot.
        configureDisabled =!( type.equals("AD4J") || type.equals("oracle_ruei_sys") || (type.equals("jvmdengine"))); 
        //Enable only for oracle_ruei_sys and oracle_btm_sys target and disabled for other targets
        deleteDisabled =!(type.equals("oracle_ruei_sys") || type.equals("oracle_btm_sys"));
		// These types never get Redeploy. Every other type is examined further below.
		disableRedeploy =(type.equals("RUEI") || type.equals("BTM") || type.equals("oracle_ruei_sys") || type.equals("oracle_btm_sys") 
		                  || type.equals("AD4J") || (type.equals("jvmdengine")));
        //Enabling Delete button for ADP Ring Targets.
        if(deleteDisabled && (type.equals("j2ee_application") || (type.equals("ADP") && selectedComp.getChildren() != null &&
                               selectedComp.getChildren().size() !=0 )))
        {
            deleteDisabled = false;
        }                      

		if (!disableRedeploy)
		{
			// An application row counts as a JVMD engine when its display name or type contains
			// the localized engine text from VersionModel. Any other application row is checked
			// against the ADP version.
			if (type.equals("j2ee_application")) {
				String displayName = selectedComp.getDisplayName();
				String NLS_Str_JVMD_ENGINE = versionModel.getNLSStringForKey("JVMD_ENGINE");
				String NLS_Str_JVMD_ENGINES = versionModel.getNLSStringForKey("JVMD_ENGINES");

				if (displayName.contains(NLS_Str_JVMD_ENGINES) || displayName.contains(NLS_Str_JVMD_ENGINE) ||displayType.contains(NLS_Str_JVMD_ENGINE)) {

					String availVersion = getJvmdEngineAvailableVersion();
					String versionOfTheEngine = selectedComp.getVersion();

				// Redeploy stays enabled only when the engine already matches the available
				// version. For example, an available version of X and an engine at X keeps it
				// enabled, while an engine at an older version disables it.
				if (!availVersion.equals(versionOfTheEngine)) { // no need to enable
						disableRedeploy = true;
					}

					// JVMD engine application rows also get Configure, which the type-based rule
					// above left disabled.
					configureDisabled = false;
				}
				else {
                    String availVersion = getAdpEngineAvailableVersion();
                    String versionOfTheEngine = selectedComp.getVersion();

                    if (!availVersion.equals(versionOfTheEngine)) { // no need to enable
                        disableRedeploy = true;
                    }
                }
            }
            else if ((!type.equals("ADP")) || (!adpRedeployRequire)) {
                disableRedeploy = true;
            }
		}

		setRedeployDisabled(disableRedeploy);

		// add selComp to versionModel
		versionModel.setSelectedForOperation(selectedComp);
	}

	/**
	 * Returns null to stay on the page. Both JVMD engine rows, found by their localized display
	 * text, and AD4J rows go to the setup summary.
	 */
	public String configureAction()
	{
		if(selectedComp == null) {
			return null;
		}
		String type = selectedComp.getType();
		String displayName = selectedComp.getDisplayName();
		String displayType = selectedComp.getDisplayType();
		String NLS_Str_JVMD_ENGINE = versionModel.getNLSStringForKey("JVMD_ENGINE");
		String NLS_Str_JVMD_ENGINES = versionModel.getNLSStringForKey("JVMD_ENGINES");
		boolean isJvmdEngine = displayName.contains(NLS_Str_JVMD_ENGINES) ||
		    	       displayName.contains(NLS_Str_JVMD_ENGINE) ||
		    		   displayType.contains(NLS_Str_JVMD_ENGINE);

		if (isJvmdEngine || type.equals("AD4J"))
		{
			return "navigateToSetupSummaryPage";
		}
		else if (type.equals(RUEI_SYS_EMTYPE))
		{
			AdfFacesContext adf = AdfFacesContext.getCurrentInstance();
			// The RUEI target name goes into page flow scope. The version is added only when the
			// target lookup finds an instance.
			adf.getPageFlowScope().put("RueiID", selectedComp.getName());
			try
			{
				TargetManager mgr = TargetManager.getInstance();
				TargetInstance ti = mgr.getTargetInstance(selectedComp.getName(), RUEI_SYS_EMTYPE);
				if (ti != null)
				{
					String version = ti.getProperty("Version");
					adf.getPageFlowScope().put("RueiVersion", version);
				}
			}
			catch (TargetException e)
			{
				// A lookup failure is only logged; navigation still proceeds, but without
				// RueiVersion in page flow scope.
				s_log.warning("Fail to look up OMS target gui " + e);
			}
			return "goto_apm_ruei_setup";
		}
		else
		{
			return null;
		}
	}

	/**
	 * Relies on selectedComp having been set by compTableSelectionListener; there is no null check
	 * here.
	 */
	public String redeployAction()
	{
		String displayName = selectedComp.getDisplayName();
        String displayType = selectedComp.getDisplayType();
		String NLS_Str_JVMD_ENGINE = versionModel.getNLSStringForKey("JVMD_ENGINE");
		String NLS_Str_JVMD_ENGINES = versionModel.getNLSStringForKey("JVMD_ENGINES");
		String NLS_Str_ADP_ENGINE = versionModel.getNLSStringForKey("ADP_ENGINE");
		String NLS_Str_ADP_ENGINES = versionModel.getNLSStringForKey("ADP_ENGINES");
		// A row counts as an engine if any singular or plural localized JVMD or ADP engine text
		// appears in its display name, or the singular text appears in its display type.
		boolean isApmEngine = displayName.contains(NLS_Str_JVMD_ENGINE) ||
							  displayName.contains(NLS_Str_JVMD_ENGINES) ||
							  displayType.contains(NLS_Str_JVMD_ENGINE) ||
							  displayName.contains(NLS_Str_ADP_ENGINE) ||
							  displayName.contains(NLS_Str_ADP_ENGINES) ||
							  displayType.contains(NLS_Str_ADP_ENGINE);

		if (isApmEngine)
		{
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			// The operation and node are stored before the version checks, so a null return below
			// still leaves these entries in the message bean.
			ipmb.getParams().put("APMEngineOperation","REDEPLOY");
			ipmb.getParams().put("APMEngineNode",selectedComp);
			// A row is treated as ADP only when none of the JVMD markers match, so a row matching
			// both kinds is handled as JVMD.
			if (!displayName.contains(NLS_Str_JVMD_ENGINE) &&
				!displayName.contains(NLS_Str_JVMD_ENGINES) &&
				!displayType.contains(NLS_Str_JVMD_ENGINE)) {
				String availVersion = getAdpEngineAvailableVersion();
				String versionOfTheEngine = selectedComp.getVersion();

				// A group row, whose name contains the plural text, skips the version check. A
				// single ADP engine must already be at the available version, or the action
				// returns null.
				if (!displayName.contains(NLS_Str_ADP_ENGINES) && !availVersion.equals(versionOfTheEngine)) { // no need to enable
					return null;
				}
				
				ipmb.getParams().put("APMEngineType","ADP");
				ipmb.getParams().put("helpTopicID","adp_tsk_redeploy_engine");
			}
			else {
				String availVersion = getJvmdEngineAvailableVersion();
				String versionOfTheEngine = selectedComp.getVersion();

				// The same rule for JVMD: a group row always proceeds, and a single engine must
				// match the available JVMD version.
				if (!displayName.contains(NLS_Str_JVMD_ENGINES) && !availVersion.equals(versionOfTheEngine)) { // no need to enable
					return null;
				}

				ipmb.getParams().put("APMEngineType","JVMD");
				ipmb.getParams().put("helpTopicID","jvmd_tsk_redeploy_engine");

			}
			return "goto_emas_engineUpgrade";
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * This is a Listener to the RowDisclosureEvent. When a component tree node is expanded
	 * iterate through all the rows and keep all the rows disclosed
	 * @param event
	 */
	public void expandTreeListener(RowDisclosureEvent event )
	{
	    
	    // Builds a fresh key set from every row at the model's current level and replaces the
	    // table's disclosed keys with it.
	    RichTreeTable richTable = (RichTreeTable) event.getSource();
	    RowKeySet newDisclosedTreeKeys = new RowKeySetImpl();
	    CollectionModel model = (CollectionModel) richTable.getValue();
	    int rowCount = model.getRowCount();
	    for(int i = 0; i < rowCount ;i++){
	         model.setRowIndex(i);
	         Object rowKey = model.getRowKey(); 
	         newDisclosedTreeKeys.add(rowKey);
	        
	    }
	    richTable.setDisclosedRowKeys(newDisclosedTreeKeys);
	}

	/**
	 * Engine rows go to the engine upgrade flow with DELETE parameters. Any other row is deleted
	 * at once through VersionModel, and the empty outcome keeps the page.
	 */
	public String deleteAction()
	{
		String displayName = selectedComp.getDisplayName();
		String displayType = selectedComp.getDisplayType();
		String NLS_Str_JVMD_ENGINE = versionModel.getNLSStringForKey("JVMD_ENGINE");
		String NLS_Str_JVMD_ENGINES = versionModel.getNLSStringForKey("JVMD_ENGINES");
		String NLS_Str_ADP_ENGINE = versionModel.getNLSStringForKey("ADP_ENGINE");
		String NLS_Str_ADP_ENGINES = versionModel.getNLSStringForKey("ADP_ENGINES");

		boolean isApmEngine =  displayName.contains(NLS_Str_JVMD_ENGINE) ||
							   displayName.contains(NLS_Str_JVMD_ENGINES) ||
							   displayType.contains(NLS_Str_JVMD_ENGINE) ||
							   displayName.contains(NLS_Str_ADP_ENGINE) ||
							   displayName.contains(NLS_Str_ADP_ENGINES) ||
							   displayType.contains(NLS_Str_ADP_ENGINE);


		if (isApmEngine)
		{
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			ipmb.getParams().put("APMEngineOperation","DELETE");
			ipmb.getParams().put("APMEngineNode",selectedComp);
			if (!displayName.contains(NLS_Str_JVMD_ENGINE) &&
					!displayName.contains(NLS_Str_JVMD_ENGINES) &&
					!displayType.contains(NLS_Str_JVMD_ENGINE)){
				ipmb.getParams().put("APMEngineType","ADP");
				ipmb.getParams().put("helpTopicID","adp_tsk_remove_engine");
			}
			else
			{	
				// If the Engine which we are deleting is JVMD forwarder engine,
				// ensure there is no jvmd gateway configured that is talking to this forwarder
				// If it does, then we disallow deletion of the forwarder engine.
				if(selectedComp.getDefaultForwarder()!=null && selectedComp.getDefaultForwarder())
				{
					// With one JVMD manager or fewer in the database the check is skipped and
					// deletion proceeds.
					if(versionModel.getListAd4jManagerDB().size() > 1)
					{ 	// cannot delete it
						// If we have more than one engine(forwarder) we should check for every engine
						// if any gateway is using the same.
						try {
							// Any forwarder returned blocks deletion with an error dialog. An
							// exception during the lookup is swallowed, and the flow continues as
							// if none were found.
							String[] list = ForwardersUtil.findAllForwarders(getConnection());
							if(list!= null && list.length > 0)
							{
								AdfUtil.showMessageDialog(null,
										  AdfUtil.MESSAGE_TYPE.ERROR,
										  bundle.getString("FORWARDER_ENGINE_DEL_ERR_MSG"), 
										  "",true, null);
								return null;
							}
						}
						catch (Exception e) {
							// Ok
						}}}
			
				ipmb.getParams().put("APMEngineType","JVMD");
				ipmb.getParams().put("helpTopicID","jvmd_tsk_remove_engine");
			}
			return "goto_emas_engineUpgrade";
		}
		else
		{
			// Direct deletion; the row is removed through VersionModel rather than through the
			// engine flow.
			versionModel.deleteTarget(selectedComp);
			return "";
		}
	}
	
	/**
	 * The event source is cast straight to RichPopup, so the listener must be bound to a component
	 * of that type.
	 */
	public void hidePopup(ActionEvent ae)
	{
		UIComponent popup = (UIComponent)ae.getSource();
		((RichPopup)popup).hide();
	}
	
	/**
	 * Sets the property _jvmdEngineUrl to engineUrl on each given forwarder through one submitted
	 * job.
	 */
	public static Job submitJobForUpdatingEngineUrlInForwarders(String[] forwarders, String engineUrl,Connection connection ) throws SQLException
	{
		return submitJobForUpdatingJVMDPropertiesInForwarders( forwarders, "_jvmdEngineUrl", engineUrl,connection );
	}
		
	/**
	 * Builds a MultiAgentConfigOp job whose name ends in a second-resolution timestamp, and passes
	 * the property as the variables cust_name and cust_value. It targets each forwarder as an
	 * oracle_emd target, submits the job on the caller's connection and returns it. An empty array
	 * yields a job with no targets.
	 */
	private static Job submitJobForUpdatingJVMDPropertiesInForwarders(String[] forwarders, String propertyName, String propertyValue, Connection connection ) throws SQLException
	{
		final Date d = new Date(System.currentTimeMillis());
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		final String jobNameDatePart = format.format(d);
		final String jobNameHumanReadable = "Update JVMD Engine Url in Gateways";
		final String jobName = jobNameHumanReadable + " " + jobNameDatePart;
		final Job job = Job.createForNew(jobName,"MultiAgentConfigOp",jobNameHumanReadable);
		
		// set some paramaeters inside of the eval job
		final List<Variable> variables = new java.util.ArrayList<Variable>();
		variables.add( new JobVariable( "cust_name", propertyName ) );
		variables.add( new JobVariable( "cust_value", propertyValue ) );
		job.addVariables( variables);
	
		//		create an target array
		Target[] targets = new Target[forwarders.length];
	
		for( int i = 0; i < forwarders.length; i++ )
			targets[i] = new Target( forwarders[i], "oracle_emd" ) ;
	
		job.setTargets(targets);
	
		// and submit this job
		final JobManager jm = JobManager.instance();
		jm.submitJob(connection, job);
	
		return job;
	}

	/**
	 * Adds a BTM system, which allows only one registration, so an existing one stops the action.
	 */
	public String addBTMAction()
	{
		return addAPMAction (BTM_SYS_EMTYPE);
	}
	
	/**
	 * Adds a RUEI system, which allows several registrations, so it goes straight to discovery.
	 */
	public String addRUEIAction()
	{
		return addAPMAction (RUEI_SYS_EMTYPE);
		
	}
	
	/**
	 * For a type that allows a single registration, it scans the children of each top-level tree
	 * row. The first child of type sysType shows an information dialog and returns null. Any
	 * exception is logged and discovery proceeds.
	 */
	private String addAPMAction( String sysType)
	{
		if( typeSupportsMultipleRegistrations( sysType))
			return GOTO_APM_DISCOVERY ;
		
		// Show message if target already registered
		try
		{
			int rowCount = compTreeModel.getRowCount();
			for (int i = 0 ; i < rowCount ; ++i)
			{
				boolean breakOutterLoop = false;
				// Moving the shared tree model's current row here also changes the row the model
				// reports to other readers afterwards.
				compTreeModel.setRowIndex(i);
				ComponentTableInfo cti = (ComponentTableInfo)compTreeModel.getRowData();
			
				if (cti.getChildren() != null && !cti.getChildren().isEmpty())
				{
					for(Iterator iterator = cti.getChildren().iterator(); iterator.hasNext();)
					{
						ComponentTableInfo child = (ComponentTableInfo)iterator.next();
						if (child.getType().equals(sysType))
						{
							String msg = MessageFormat.format(bundle.getString("ALREADY REGISTERED"), child.getDisplayType());
							AdfUtil.showMessageDialog(null,
												      AdfUtil.MESSAGE_TYPE.INFORMATION,
													  msg, "", false, null);
							return null;
						}						
					}				
				}
			}			
		}
		catch(Exception e)
		{
			s_log.warning("Failed to check existing registrations for " + sysType, e);
		}
		return GOTO_APM_DISCOVERY ;
	}
	
	/**
	 * Only oracle_ruei_sys allows several registrations.
	 */
	private boolean typeSupportsMultipleRegistrations (String sysType)
	{
		if( sysType.equals( "oracle_ruei_sys"))
			return true;
		else
			return false;
	}

 	public void setListCammManager(ArrayList<CammManagerInfo> listCammManager) {
		this.listCammManager = listCammManager;
	}

	public ArrayList<CammManagerInfo> getListCammManager() {
		return listCammManager;
	}

	public void setListAd4jManager(ArrayList<Ad4jManagerInfo> listAd4jManager) {
		this.listAd4jManager = listAd4jManager;
	}

	public ArrayList<Ad4jManagerInfo> getListAd4jManager() {
		return listAd4jManager;
	}

	public void setListAd4jagent(ArrayList<Ad4jAgentInfo> listAd4jagent) {
		this.listAd4jagent = listAd4jagent;
	}

	public ArrayList<Ad4jAgentInfo> getListAd4jagent() {
		return listAd4jagent;
	}

	public void setListCammagent(ArrayList<CammAgentInfo> listCammagent) {
		this.listCammagent = listCammagent;
	}

	public ArrayList<CammAgentInfo> getListCammagent() {
		return listCammagent;
	}

	public void setCompTreeModel(TreeModel compTreeModel) {
		this.compTreeModel = compTreeModel;
	}

    public TreeModel getCompTreeModel()
    {
        return compTreeModel;
    }

    public void setDeleteDisabled(boolean deleteDisabled)
    {
        this.deleteDisabled = deleteDisabled;
    }

    public boolean isDeleteDisabled()
    {
        return this.deleteDisabled;
    }

	public void setConfigureDisabled(boolean configureDisabled)
	{
		this.configureDisabled = configureDisabled;
	}

	public boolean isConfigureDisabled() {
		return configureDisabled;
	}

	public void setCompTreeTable(RichTreeTable compTreeTable) {
		this.compTreeTable = compTreeTable;
	}

	public RichTreeTable getCompTreeTable() {
		return compTreeTable;
	}

	public void setJvmdEngineAvailableVersion(String jvmdEngineAvailableVersion) {
		this.jvmdEngineAvailableVersion = jvmdEngineAvailableVersion;
	}

	public String getJvmdEngineAvailableVersion() {
		return jvmdEngineAvailableVersion;
	}

	public void setAdpEngineAvailableVersion(String adpEngineAvailableVersion) {
		this.adpEngineAvailableVersion = adpEngineAvailableVersion;
	}

	public String getAdpEngineAvailableVersion() {
		return adpEngineAvailableVersion;
	}

	public void setJvmdUpgrdRequire(boolean jvmdUpgrdRequire) {
		this.jvmdUpgrdRequire = jvmdUpgrdRequire;
	}

	public boolean isJvmdUpgrdRequire() {
		return jvmdUpgrdRequire;
	}

	public void setAdpUpgrdRequire(boolean adpUpgrdRequire) {
		this.adpUpgrdRequire = adpUpgrdRequire;
	}

	public boolean isAdpUpgrdRequire() {
		return adpUpgrdRequire;
	}
	
	/**
	 * Repository-only steps, run on the request thread. Counters are cleared first so earlier
	 * results do not carry over.
	 */
	private void performRepoOperationAgentSummary(){
		resetAgentSummary();
		populateJVMDAgentSummary();
		populateJVMDEngineSummary();
		populateADPEngineSummaryRepo();
	}
	
	/**
	 * The slower remote steps, run only inside the timed task from initializeAgentRegion.
	 */
	private void performRemoteOperationAgentSummary(){
		populateADPAgentSummary();
		filterActiveADPEngine();
	}
	
	private void resetAgentSummary(){
		jvmdAgentCount = 0;
		jvmdStaleCount = 0;
		adpAgentCount = 0;
		adpStaleCount = 0;
		jvmdStateMsg = "";
		jvmdStaleMsg = "";
		adpStateMsg = "";
		adpStaleMsg = "";
		// Agent management starts enabled and the no-engine flags start false until the engine
		// lookups decide otherwise.
		manageDiagnosticAgentEnabled = true;
		noJVMDEngine = false;
		noADPEngine = false;
	}
	
	/**
	 * Picks a message by stale count. Zero gives the up-to-date text, one gives the singular text,
	 * and more gives the plural text. The stale message is written only when the count is nonzero,
	 * so reset can leave an older one in place. Any exception is logged and the earlier values
	 * stay.
	 */
	private void populateJVMDAgentSummary(){
		try{
			 s_log.info("Starting execution of JVMDAgentHandler.getReportingAgentCount");
			 jvmdAgentCount = JVMDAgentHandler.getReportingAgentCount(conn);
			 jvmdStaleCount = JVMDAgentHandler.getStaleAgentCount(conn);
			 if(jvmdStaleCount == 0){
				 jvmdStateMsg = MessageFormat.format(bundle.getString("DIAGAGENT_LATEST"), "JVMD");
			 } else if (jvmdStaleCount == 1){
				 jvmdStateMsg = MessageFormat.format(bundle.getString("DIAGAGENT_STALE_INFO_S"), 
						 	                           jvmdStaleCount + "", jvmdAgentCount + "", "JVMD");
				 jvmdStaleMsg = bundle.getString("STALE_COUNT");
			 } else if (jvmdStaleCount > 1){
				 jvmdStateMsg = MessageFormat.format(bundle.getString("DIAGAGENT_STALE_INFO_P"), 
						                               jvmdStaleCount + "", jvmdAgentCount + "", "JVMD");
				 // Here the int is passed directly, so MessageFormat applies number formatting,
				 // such as grouping for large counts.
				 jvmdStaleMsg = MessageFormat.format(bundle.getString("STALE_COUNTS"), jvmdStaleCount);
			 }
			 s_log.info("Completing execution of JVMDAgentHandler.getReportingAgentCount");
		 }catch (Exception e) {
			 s_log.info("Exception while finding jvmd agent count", e);
		 }
	}
	
	private void populateADPAgentSummary(){
		try{ 
			s_log.info("Starting execution of ADPAgentHandler.getReportingAgentCount");
			// Reads the counts from the keys totalReporterCount and staleReporterCount. A missing
			// key leaves its count as it was, which is zero after resetAgentSummary. A null map
			// skips all message building.
			HashMap hmap = ADPAgentHandler.getReportingAgentCount(conn);
			if (hmap != null){
				Object adpAgent = hmap.get("totalReporterCount");
				if(adpAgent != null)
					adpAgentCount = Integer.parseInt(adpAgent.toString());
				adpAgent = hmap.get("staleReporterCount");
				if(adpAgent != null)
					adpStaleCount = Integer.parseInt(adpAgent.toString());
				if(adpStaleCount == 0){
					adpStateMsg = MessageFormat.format(bundle.getString("DIAGAGENT_LATEST"), "ADP");
				} else if (adpStaleCount == 1){
					adpStateMsg = MessageFormat.format(bundle.getString("DIAGAGENT_STALE_INFO_S"), 
														adpStaleCount + "", adpAgentCount + "", "ADP");
					adpStaleMsg = bundle.getString("STALE_COUNT");
				} else if (adpStaleCount > 1){
					adpStateMsg = MessageFormat.format(bundle.getString("DIAGAGENT_STALE_INFO_P"), 
														adpStaleCount + "", adpAgentCount + "", "ADP");
					adpStaleMsg = MessageFormat.format(bundle.getString("STALE_COUNTS"), adpStaleCount);
				}
			}
			s_log.info("Completing execution of ADPAgentHandler.getReportingAgentCount");
		}catch (Exception e) {
			s_log.info("Exception while finding adp agent count", e);
		}
	}
	
	private void populateJVMDEngineSummary(){
		// The engine map is computed before findEngineList is called.
		jHandler.calculateEngineMap();
		s_log.info("Starting execution of JVMDAgentHandler.findEngineList");
		List<String> jvmdEngine = jHandler.findEngineList();
		// For example, a list of one engine, an empty list or null all set noJVMDEngine; two or
		// more leave it false.
		if(jvmdEngine == null || jvmdEngine.size() < 2){
			noJVMDEngine = true;
		}
		s_log.info("Completing execution of JVMDAgentHandler.findEngineList");
	}
	
	private void populateADPEngineSummaryRepo(){
		// Reads the ADP engine list from the repository through the stored connection.
		adpEngineRepo = aHandler.findEngineListRepo(conn);
	}
	
	/*
	 * This method will be run inside a thread (timeout)
	 * This is called from performRemoteOperationAgentSummary()
	 */
	private void filterActiveADPEngine(){
		// Runs inside the timed task and filters the list loaded by populateADPEngineSummaryRepo.
		// Only the "engines" entry of the result is used.
		s_log.info("Starting execution of ADPDAgentHandler.findEngineList");
		HashMap<String, List<String>> hmap = aHandler.filterActiveEngines(adpEngineRepo);
		List<String> adpEngine = null;
		if(hmap != null && !hmap.isEmpty()){
			List<String> tmpEngines = hmap.get("engines");
			if(tmpEngines !=null)
				adpEngine = tmpEngines;
		}
		s_log.info("Completing execution of ADPDAgentHandler.findEngineList");
		// No active engines, including a null or empty map, marks noADPEngine.
		if(adpEngine == null || adpEngine.isEmpty()){
			noADPEngine = true;
		}
	}
	
	private void evaluateManageDiagnosticAgentEnabled(){
		// Disabled only when no JVMD engine was found; the ADP result does not take part.
		if(noJVMDEngine){
			    manageDiagnosticAgentEnabled = false; 
		} else {
				manageDiagnosticAgentEnabled = true;
		}
	}

	public void setJvmdAgentCount(int jvmdAgentCount) {
		this.jvmdAgentCount = jvmdAgentCount;
	}

	public int getJvmdAgentCount() {
		return jvmdAgentCount;
	}

	public void setJvmdStaleCount(int jvmdStaleCount) {
		this.jvmdStaleCount = jvmdStaleCount;
	}

	public int getJvmdStaleCount() {
		return jvmdStaleCount;
	}

	public void setAdpAgentCount(int adpAgentCount) {
		this.adpAgentCount = adpAgentCount;
	}

	public int getAdpAgentCount() {
		return adpAgentCount;
	}

	public void setAdpStaleCount(int adpStaleCount) {
		this.adpStaleCount = adpStaleCount;
	}

	public int getAdpStaleCount() {
		return adpStaleCount;
	}

	public void setJvmdStateMsg(String jvmdStateMsg) {
		this.jvmdStateMsg = jvmdStateMsg;
	}

	public String getJvmdStateMsg() {
		return jvmdStateMsg;
	}

	public void setAdpStateMsg(String adpStateMsg) {
		this.adpStateMsg = adpStateMsg;
	}

	public String getAdpStateMsg() {
		return adpStateMsg;
	}

	public void setJvmdStaleMsg(String jvmdStaleMsg) {
		this.jvmdStaleMsg = jvmdStaleMsg;
	}

	public String getJvmdStaleMsg() {
		return jvmdStaleMsg;
	}

	public void setAdpStaleMsg(String adpStaleMsg) {
		this.adpStaleMsg = adpStaleMsg;
	}

	public String getAdpStaleMsg() {
		return adpStaleMsg;
	}
	
	/**
	 * @return the selectedComp
	 */
	public ComponentTableInfo getSelectedComp()
	{
		return selectedComp;
	}

	public void setTroubleshootDisabled(boolean troubleshootDisabled)
	{
		this.troubleshootDisabled = troubleshootDisabled;
	}

	public boolean isTroubleshootDisabled()
	{
		return troubleshootDisabled;
	}

	public void setRedeployDisabled(boolean redeployDisabled)
	{
		this.redeployDisabled = redeployDisabled;
	}

	public boolean isRedeployDisabled()
	{
		return redeployDisabled;
	}

   
	/**
	  * Navigates to the wizard for bulk deployment of Diagnostic Agents.
	  * @return String the navigation outcome for the wizard
	 */
    public String launchBulkAgentDeploymentWizard()
	{  
		// Stores the current URL through TrainNavigationUtil before returning the outcome that
		// opens the bulk deployment wizard.
		TrainNavigationUtil.storeCurrentURL();
		return "goto_bulkdiagagent_wizard";
	}
    
    /**
     * Holds the value decided in the timed task, or true when that task timed out or failed.
     */
    public boolean ismanageDiagnosticAgentEnabled() {
    	return manageDiagnosticAgentEnabled;
    }

	/**
	 * Returns the list copied from VersionModel by isFetchInfo, or null before the first fetch.
	 */
	public List<JVMDLoadBalancer> getJvmdLoadBalancerList() {
		return jvmdLoadBalancerList;
	}

	public void setJvmdLoadBalancerList(
			List<JVMDLoadBalancer> jvmdLoadBalancerList) {
		this.jvmdLoadBalancerList = jvmdLoadBalancerList;
	}
	
}
