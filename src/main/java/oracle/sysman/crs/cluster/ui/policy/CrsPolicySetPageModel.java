/*
 * Backs the cluster policy-set pages. It loads the CRS policy set, server pools, server categories
 * and candidate servers by running remote commands on the cluster, then attaches scheduled
 * policy-switch jobs read from the repository. Every remote call goes through remoteOp, which
 * replaces hasObject, so each loader reads its output immediately after its own call.
 * initialiseData fills cset and currentConfiguration in a fixed order, and initializeData either
 * runs it or copies both from a page model left in the request under "crsPolSetPM". Button
 * handlers and dialog listeners act on the single policy selected in the main-page table, either
 * activating it or evaluating its activation, and then reload the page or navigate.
 */
package oracle.sysman.crs.cluster.ui.policy;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.application.Application;
import javax.faces.application.NavigationHandler;
import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.crs.cluster.model.policy.CrsPolicy;
import oracle.sysman.crs.cluster.model.policy.CrsPolicySet;
import oracle.sysman.crs.cluster.model.policy.ServerPool;
import oracle.sysman.crs.cluster.model.sc.ServerCategory;
import oracle.sysman.crs.cluster.model.util.SAXCrsPolicySetXMLParser;
import oracle.sysman.crs.cluster.model.util.SAXServerCategoryXMLParser;
import oracle.sysman.crs.cluster.model.util.SAXServerPoolsXMLParser;
import oracle.sysman.crs.cluster.ui.HASBaseAdfObject;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.has.rsc.HASMsg;
import oracle.sysman.has.util.HASUtil;

public class CrsPolicySetPageModel extends EMObject {

	private static Logger s_log = Logger.getLogger(CrsPolicySetPageModel.class.getName());
	/**
	 * Server pools of the policy named "Current" (matched ignoring case), which initialiseData
	 * takes out of the policy list and keeps here as the live configuration.
	 */
	private List<ServerPool> currentConfiguration;

	/**
	 * Replaced on every remoteOp call, so it only holds the output of the latest remote command;
	 * read its XML or result table before issuing another command.
	 */
	private HASBaseAdfObject hasObject;
	/**
	 * Message bundle for the request's locale, handed to the SAX parsers.
	 */
	private ResourceBundle m_hasBundle;

	private EMCredsSegmentBean hostCredBean;
	private CrsPolicySet cset;
	/**
	 * Set in the constructor from the cluster version check; isWhyIfEval is changed only through
	 * its setter.
	 */
	private boolean isEnabledWhyIfEval;
	private boolean isWhyIfEval;
	/**
	 * Takes one bind parameter, the cluster target name. It returns job name, owner, the job's
	 * policyName parameter value and job id for CRSpolicySwitch jobs on that cluster that have
	 * execution-history rows with the given internal status. DISTINCT collapses the repeats that
	 * the history join would otherwise produce, one per matching execution row.
	 */
	public static final String GET_SCH_JOB_FOR_POL =
   	"SELECT " +
	"DISTINCT(job.job_name)," +
	"job.job_owner," +
	"param.scalar_value," +
	"job.job_id " +
	"FROM mgmt$jobs job," +
	"gc$job_parameters param," +
	"mgmt$job_targets tgt," +
	"MGMT$JOB_EXECUTION_HISTORY summ " +
	"WHERE job.job_id        = param.job_id " +
	"AND job.job_id          = tgt.job_id " +
	"AND tgt.target_name     = ? " +
	"AND tgt.target_type     = 'cluster' " +
	"AND job.job_type        ='CRSpolicySwitch' " +
	"AND param.parameter_name='policyName' " +
	"AND job.job_id          = summ.job_id " +
	"AND summ.status_internal = 1 ";
	
	/**
	 * Reads the target from the current EM page context and must run inside a JSF request, because
	 * the bundle locale comes from the servlet request; every new instance, including the one
	 * isQOSEnabled creates, repeats the version check.
	 */
	public CrsPolicySetPageModel()
	{
		EMContext emContext = EMContext.getCurrentEMContext();
		ContextObject pageContext = emContext.getPageContext();
		setTargetType(pageContext.getType());
		setTargetName(pageContext.getName());
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		HttpServletRequest  request = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
		m_hasBundle = NLSUtil.getBundle(HASMsg.class.getName(), request);	
		initIsEnabledWhyIfEval();
	}
	
	private void initIsEnabledWhyIfEval()
	{
		// The result is computed once here from the target and the threshold string, then exposed
		// through isIsEnabledWhyIfEval.
		isEnabledWhyIfEval = ClusterUtil.isCRSVersionEqOrHigherVerX( getTargetName(),getTargetType(),"12.2");
	}

	public void remoteOp(String crsCommand, boolean bUseXMLDocument)
	{
		s_log.fine(" IN remoteOp");
		// Builds a fresh HASBaseAdfObject for each call, using the host credentials stored in the
		// session for this target, and discards the previous command's results; callers that pass
		// true for bUseXMLDocument later read getXmlDocumentContents.
		hasObject = new HASBaseAdfObject(getTargetName(), getTargetType(), ClusterUiAdfUtil.getHostCredsRefInSession(getTargetName(), getTargetType()));
		hasObject.remoteOperation(crsCommand, bUseXMLDocument);
		return;
	}

    @Override
	public void initializeData()
	{
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		HttpServletRequest  request = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
		// A page model stored under "crsPolSetPM" earlier in the same request, by isQOSEnabled or
		// the eval listener, lets this instance reuse already-loaded data instead of rerunning
		// every remote command.
		CrsPolicySetPageModel csetPM = (CrsPolicySetPageModel) request.getAttribute("crsPolSetPM");
		
		if (csetPM == null) {
			 //Clean adf scope objects.
			ClusterUiAdfUtil.cleanViewScopeObjects();
			initialiseData();
		} else {
			// Only cset and currentConfiguration are copied; the stored instance's hasObject is
			// not.
			setCset(csetPM.cset);
			setCurrentConfiguration(csetPM.getCurrentConfiguration());
		}
	}

	public String processReturn()
	{
	   s_log.finest("Processing cancel event");
	   ClusterUiAdfUtil.cleanViewScopeObjects();
	   return ClusterUiAdfUtil.returnOnTargetHome(getTargetName(), getTargetType());
	}

	/**
	 * Order matters: cset must exist before any loader runs, since each one stores its list into
	 * it, and "Current" must be removed before active flags and schedules are applied. Any
	 * exception is logged and swallowed, leaving cset holding only what the finished loaders
	 * stored.
	 */
	public void initialiseData()
	{
		s_log.info(" IN initialiseData : targetName ....." + getTargetName(), new Object[0]);
		s_log.info(" IN initialiseData :targetType ....." + getTargetType(), new Object[0]);

		try
		{
			cset = new CrsPolicySet();
			// Runs emcrsp with XML output, and the parser fills cset from that document.
			remoteOp("&hasadm_main('hasadm_run_crs_command','emcrsp em config -e config_policy_set'); \n",true);
			SAXCrsPolicySetXMLParser csetpr = new SAXCrsPolicySetXMLParser(hasObject.getXmlDocumentContents());
			csetpr.readAndParse(cset);

			CrsPolicy curPol = null;
			// Scans every policy and keeps the last one whose name equals "Current" ignoring case;
			// the loop does not stop at the first match.
			for(CrsPolicy pol : cset.getPolicies()) {
				if (pol.getName().equalsIgnoreCase("Current")) {
					curPol = pol;
				}
			}
			// Removing it keeps it out of the policy list used for the active-flag pass and
			// schedule matching; its pools are copied into a new list, so later edits to the
			// policy's list don't change currentConfiguration.
			cset.getPolicies().remove(curPol);
			currentConfiguration = new ArrayList<ServerPool>();
			currentConfiguration.addAll(curPol.getServerpools());
			initialiseAllServerPoolList();
			initialiseServerCategoryList();
			initialiseCandidateServersList();

			// Flags every policy whose name matches the last activated name ignoring case; nothing
			// is flagged when isValidStringValue rejects that name.
			if (ClusterUtil.isValidStringValue(cset.getLastActivatedPolicy())) {
				for(CrsPolicy pol : cset.getPolicies()) {
					if (pol.getName().equalsIgnoreCase(cset.getLastActivatedPolicy())) {
						pol.setActiveFlag(true);
					}
				}
			}
			
			// Runs last because it attaches schedules to the policies left in cset.
			initialisePoliciesSchedule();
		}
		catch (Exception ex) {
			s_log.severe(ex.toString(), ex);
		}
	}

	/**
	 * Besides answering, it builds and fully loads a second page model and leaves it in the
	 * request under "crsPolSetPM", so the page reached through validateHostCredsImpl's outcome can
	 * take that data in initializeData.
	 */
	private boolean isQOSEnabled() {
		s_log.info(" In isQosEnabled =", new Object[0]);
		
		CrsPolicySetPageModel pm = new CrsPolicySetPageModel();
		pm.initialiseData();
		FacesContext fc = FacesContext.getCurrentInstance();
		ExternalContext extContext = fc.getExternalContext();
		HttpServletRequest request = (HttpServletRequest) extContext.getRequest();
		request.setAttribute("crsPolSetPM", pm);

		return pm.getCset().isQosEnabled();
	}
	
	/**
	 * Parses the server_category XML together with the result table into scList; unless
	 * isBigCluster reports the target as big, categories that isInternalServerCategory flags are
	 * dropped before the list is stored in cset.
	 */
	private void initialiseServerCategoryList() {
		s_log.finest(" In initialiseServerCategoryList");
		remoteOp("&hasadm_main('hasadm_run_crs_command','emcrsp em config -e server_category'); \n", true);
		s_log.finest( " m_xmlDocumentContents = " + hasObject.getXmlDocumentContents());
		SAXServerCategoryXMLParser spr =  new SAXServerCategoryXMLParser(hasObject.getXmlDocumentContents(),
				hasObject.getRemoteOpResults(), m_hasBundle);
		Vector<ServerCategory> scList =  new Vector<ServerCategory>();
		spr.readAndParse(scList);
		Connection repConn = null;
		try {
			repConn= EMSecurityContext.getConnection();
			if (!ClusterUtil.isBigCluster(repConn, getTargetName(), getTargetType())) {
				s_log.fine(" Not a big cluster ");
				Vector<ServerCategory> internalSC = new Vector<ServerCategory>();
				for (ServerCategory sc : scList) {
					if (ClusterUiAdfUtil.isInternalServerCategory(sc.getName())) {
						internalSC.add(sc);
					}
				}
				// Matches are gathered first and removed after the loop, because removing from the
				// Vector during its own for-each would throw ConcurrentModificationException.
				scList.removeAll(internalSC);			
			}
			cset.setAllServerCategories(scList);
		}
		catch (Exception ex) {
			s_log.severe(ex.toString(), ex);
		}
		finally {
			JDBCUtil.close(repConn);
		}
	}

	/**
	 * Reads node names from the plain-text result table of the hasadm_nodes command rather than
	 * from XML.
	 */
	private void initialiseCandidateServersList() {
		s_log.finest(" In initialiseCandidateServersList ");
		FacesContext facesCtx = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
		ServletContext servletContext = (ServletContext) facesCtx.getExternalContext().getContext();
		String taskName = getTargetName();
		Vector<String> nodeNames = null;
		try {
			String crsCommand = "&hasadm_main('hasadm_nodes',''); \n";
			remoteOp(crsCommand, false);
			String result = null;
			String errors = null;
			String warnings = null;
			// Each value in the result table is split into lines, and for each prefix the last
			// matching line across all keys wins; for example "em_warning=x\nem_result=n1,n2" sets
			// result to "em_result=n1,n2".
			for (String key : hasObject.getRemoteOpResults().keySet()) {
				String valueAll = hasObject.getRemoteOpResults().get(key);
				s_log.finest("  valueAll = "+ valueAll);
				String[] parts = valueAll.split("\n");
				for(String value : parts) {
					if(HASUtil.isProperString(value)) {
						if(value.startsWith("em_result=")) {
							result = value;
						} else if(value.startsWith("em_error=")) {
							errors = value;
						} else if(value.startsWith("em_warning=")) {
							warnings = value;
						}
					}
				}
			}
			// With no em_result line the candidate list is set to empty rather than left null; the
			// empty list is passed to the setter before the early return.
			if(!HASUtil.isProperString(result)) {
				nodeNames =  new Vector<String>();
				cset.setAllcandidateServers(nodeNames);
				return;
			}
			//Need to remove "em_result=" from output
			result = result.substring(10);
			String[] servers = result.split(",");
			int size = servers.length;
			nodeNames = new Vector<String>(size);
			for (int i = 0; i < size; i++) {
				nodeNames.add(servers[i]);
			}
		}
		catch (Exception ex) {
			s_log.severe(ex.toString(), ex);
		}

		cset.setAllcandidateServers(nodeNames);

	}

	/**
	 * Loads all server pools except the Generic role ones.
	 */
	private void initialiseAllServerPoolList() {
        s_log.finer(" In initialiseAllServerPoolList ");
        remoteOp("&hasadm_main('hasadm_server_groups_combined'); \n",true);
        s_log.finest( " m_xmlDocumentContents = " + hasObject.getXmlDocumentContents());
        Vector<ServerPool> srvps = new Vector<ServerPool>();
        // With empty or missing XML the method returns before setAllServerPools, so cset keeps
        // whatever pool list it already had.
        if(!HASUtil.isProperString(hasObject.getXmlDocumentContents())) {
            return;
        }
        
        // The combined command's output can hold several documents joined by this separator; only
        // the first one is parsed.
        String[] output = hasObject.getXmlDocumentContents().split("ORACLE_EM_MULTI_COMMAND_SEPARATOR");
        String xml = output[0];
        SAXServerPoolsXMLParser scp =  new SAXServerPoolsXMLParser(xml, hasObject.getRemoteOpResults(), m_hasBundle);
        scp.readAndParse(srvps);

        // Remove all Generic roles server pools from the list.
        Vector<ServerPool>srvptoremove = new Vector<ServerPool> ();
        for(ServerPool sp : srvps) {
            // A pool is dropped when its parent-pool text contains GENERIC in any case or its own
            // name is GENERIC ignoring case; for example, a pool whose parents read "Generic" is
            // removed. Locale.US keeps the upper-casing independent of the JVM's default locale.
            if (sp != null && (sp.getParentPools().trim().toUpperCase(Locale.US).contains("GENERIC") ||
                    sp.getName().trim().equalsIgnoreCase("GENERIC") ))
            {
                s_log.finest(" filetring out serverpool = " + sp.getName());
                srvptoremove.add(sp);
            }
        }
        // Removal waits until after the loop for the same reason as with server categories.
        srvps.removeAll(srvptoremove);

        cset.setAllServerPools(srvps);

    }
	/**
	 * Returns a navigation outcome: null keeps the user on the credentials page when validation
	 * fails; otherwise isQOSEnabled, which loads the full policy set, picks one of the two outcome
	 * strings.
	 */
	public String validateHostCredsImpl() {
		boolean isValid = false;
		isValid = ClusterUiAdfUtil.validateHostCreds(getTargetName(), getTargetType(), hostCredBean);
		if (isValid) {
			if (isQOSEnabled()) {
				return "goto_wlm-enabled-msg";
			} else {
				return "goto-policyset-home";
			}
		}
		return null;
	}
	
	/**
	 * Builds the bean once, marks it to always save new credentials, and caches it; the local
	 * variable shadows the field until the final assignment.
	 */
	public EMCredsSegmentBean getHostCredsBean() {
		if(hostCredBean == null) {
		    EMCredsSegmentBean hostCredBean = ClusterUiAdfUtil.getHostCredsBean(getTargetName(), getTargetType(),getLoginDescription());
		    // Cluster credentials should be saved always.
		    hostCredBean.setAlwaysSaveNewCred(true);
		    this.hostCredBean = hostCredBean;
		}
		return hostCredBean;
	}

	public void setHostCredsBean(EMCredsSegmentBean hostCredBean) {
		this.hostCredBean = hostCredBean;
	}

	/**
	 * Looks up the credential prompt text in the UI bundle for the client locale.
	 */
	protected String getLoginDescription() {
		ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
        return rscBundle.getString("SPECIFY_CRED_INST_POLSET");
    }

    /**Listener for ok/cancel command on the activate policy popup.
     * @param dialogEvent
     */    
    public void activatePolicyDialogLsnrOnMainPage(DialogEvent dialogEvent)
    {
    	ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
        // Only the ok outcome does anything; any other outcome returns without changes.
        if (dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) == 0)
        {
            s_log.info(" Ok is clicked on activate policy dialog .....", new Object[0]);
            String msg;
            CrsPolicySetVO cpsVO  =  ClusterUiAdfUtil.getCrsPolicySetVO();
            RichTable polListTable=cpsVO.getPoliciesMainPageTable();
            // Uses the first selected policy; onActivateClick opens this popup only when exactly
            // one row is selected.
            List <CrsPolicy>  selectedPols = ClusterUiAdfUtil.getSelectedPolicies(polListTable);
            ClusterUiAdfUtil.getCrsPolicySetModel();
        
            // For a policy named P the command is crsctl modify policyset -attr
            // "LAST_ACTIVATED_POLICY=P", sent without XML output, so success is judged from the
            // result table.
            String command = "crsctl modify policyset -attr \"LAST_ACTIVATED_POLICY=" +  selectedPols.get(0).getName() + "\"";
            remoteOp("&hasadm_main('hasadm_run_crs_command','" + command + "'); \n", false);   
            Hashtable<String, String> opResult = hasObject.getRemoteOpResults();
            
            Object[] params = new Object[1];
            params[0] =  selectedPols.get(0).getName();
            // On failure an error dialog shows the raw remote errors, and the confirmation dialog
            // below then shows the failure message; on success only the success message appears.
            if (HASBaseAdfObject.CheckRemoteOpErrors(opResult, true)) {                      	
          		s_log.severe("Error in execuing remote operation command : " + HASBaseAdfObject.getRemoteOpErrors(opResult), new Object[0]);
      		    msg = MessageFormat.format(rscBundle.getString("ACTIVATE_POLICY_FAILED_MSG"), params);
      		    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "",  HASBaseAdfObject.getRemoteOpErrors(opResult));
        	} else {
		        msg = MessageFormat.format(rscBundle.getString("ACTIVATE_POLICY_SUCCESS_MSG"), params);
	        }
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "",  msg, true);	
            // Target name and type go into the inter-page parameters before the reload.
            InterPageMessageBean ipmb=InterPageMessageBean.getCurrentInstance();
            Map ipmbMap = ipmb.getParams();
            ipmbMap.put("target", getTargetName());
            ipmbMap.put("type",getTargetType());
            
            ClusterUiAdfUtil.cleanViewScopeObjects();
            // Reloads everything from the cluster, so the active flag follows the new
            // LAST_ACTIVATED_POLICY.
            initialiseData();
            FacesContext context = FacesContext.getCurrentInstance();
            String currentView =  context.getViewRoot().getViewId();
            ViewHandler vh = context.getApplication().getViewHandler();
            // Replacing the view root with a new one for the same view id makes JSF rebuild the
            // page's components, so they bind to the reloaded data instead of the old component
            // tree.
            UIViewRoot x = vh.createView(context, currentView);
            x.setViewId(currentView);
            context.setViewRoot(x);            
        }     
    }


    /**Listener for ok/cancel command on the eval activate policy popup.
     * @param dialogEvent
     */
    public void evalActivatePolicyDialogLsnrOnMainPage(DialogEvent dialogEvent)
    {
    	ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
        if (dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) == 0)
        {
            s_log.info(" Ok is clicked on eval activate policy dialog .....", new Object[0]);
            CrsPolicySetVO cpsVO  =  ClusterUiAdfUtil.getCrsPolicySetVO();
            RichTable polListTable=cpsVO.getPoliciesMainPageTable();
            List <CrsPolicy>  selectedPols = ClusterUiAdfUtil.getSelectedPolicies(polListTable);
            // The selection was already read into selectedPols, so clearing the table does not
            // lose the chosen policy.
            cpsVO.clearPoliciesTableSelection();
            String command = "crsctl eval activate policy " +  selectedPols.get(0).getName() ;
            s_log.info(" eval command....." + command, new Object[0]);
            // The eval output stays in this instance's hasObject.
            remoteOp("&hasadm_main('hasadm_run_crs_command','" + command + "'); \n", false);  
            
            InterPageMessageBean ipmb=InterPageMessageBean.getCurrentInstance();            
            Map ipmbMap = ipmb.getParams();
            ipmbMap.put("target", getTargetName());
            ipmbMap.put("type",getTargetType());
            ipmbMap.put("returnURL", "goto-policyset-home");
            FacesContext fctx = FacesContext.getCurrentInstance();
        	HttpServletRequest  req = (HttpServletRequest) fctx.getExternalContext().getRequest();
        	// This instance, carrying that output in hasObject, goes into the request so a page
        	// model created for the next view in this request can take cset and
        	// currentConfiguration through initializeData; returnURL names the outcome back to the
        	// policy-set home.
        	req.setAttribute("crsPolSetPM", this);
    		Application application = fctx.getApplication();
    		NavigationHandler navHandler = application.getNavigationHandler();
    		// Navigates explicitly with a null from-action, because a dialog listener returns no
    		// outcome.
    		navHandler.handleNavigation(fctx, null, "goto_what-if-analysis");                   
        }     
    }
	
	public void setCurrentConfiguration(List<ServerPool> currentConfiguration) {
		this.currentConfiguration = currentConfiguration;
	}

	public List<ServerPool> getCurrentConfiguration() {
		return currentConfiguration;
	}

	public void setHasObject(HASBaseAdfObject hasObject) {
		this.hasObject = hasObject;
	}

	public HASBaseAdfObject getHasObject() {
		return hasObject;
	}

	public void setCset(CrsPolicySet cset) {
		this.cset = cset;
	}

	public CrsPolicySet getCset() {
		return cset;
	}
	
	//button commands for activate/eval activate button
	public String onActivateClick() {
		ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
	    RichPopup p1;
	    CrsPolicySetVO cpsVO  =  ClusterUiAdfUtil.getCrsPolicySetVO();
	    RichTable polListTable=cpsVO.getPoliciesMainPageTable();
	    List <CrsPolicy>  selectedPols = ClusterUiAdfUtil.getSelectedPolicies(polListTable);
	    // A null or multi-row selection shows an information message and returns null, so the page
	    // stays and no popup opens; both dialog listeners rely on this, since they read get(0).
	    if (selectedPols == null || selectedPols.size() != 1) {
             String msg = rscBundle.getString("ACTIVATE_INCORRECT_SEL_MSG");
             AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "",  msg);
             return null;
        }

	    p1 = cpsVO.getActivatePolicyPopup();
	    ClusterUiAdfUtil.showPopup(p1, "alignpopspacer");

	    return null;
	}

	public String onEvalActivateClick() {
		ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
	    RichPopup p1;
        CrsPolicySetVO cpsVO  =  ClusterUiAdfUtil.getCrsPolicySetVO();
        RichTable polListTable=cpsVO.getPoliciesMainPageTable();
        List <CrsPolicy>  selectedPols = ClusterUiAdfUtil.getSelectedPolicies(polListTable);
        // Same single-selection rule as onActivateClick, guarding the eval listener's get(0).
        if (selectedPols == null || selectedPols.size() != 1) {
             String msg = rscBundle.getString("ACTIVATE_INCORRECT_SEL_MSG");
             AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "",  msg);
             return null;
        }

	    p1 = cpsVO.getEvalActivatePolicyPopup();
        ClusterUiAdfUtil.showPopup(p1, "alignpopspacer");
		return null;
	}
	
	
	/**
	 * Builds two maps keyed by policyName from the query rows, one holding every job per policy
	 * and one holding a schedule per policy, and then attaches both to the policies loaded in
	 * cset.
	 */
	private void initialisePoliciesSchedule() {
		PreparedStatement stmt      = null;
	    ResultSet         result    = null;
	    Connection        conn      = null;
	    boolean           isCommitted = false;
	    HashMap<String, Schedule> polJobSchMap =  new HashMap<String, Schedule> ();
	    HashMap<String, ArrayList<Job>> polJobsMap =  new HashMap<String, ArrayList<Job>> ();
	    
	    try
	    {
	      conn = EMSecurityContext.getConnection();
	      stmt = conn.prepareStatement(GET_SCH_JOB_FOR_POL);
	      stmt.setString(1, getTargetName());
	      result = stmt.executeQuery();
	    
	      while (result.next())
	      {
	    	Job job = null;  
	        String jobName  = result.getString(1);
	        String jobOwner = result.getString(2);
	        String polName  = result.getString(3);
	        String jobid    = result.getString(4);
		    // Each row becomes a handle for an existing job, and its schedule is fetched through
		    // the same connection.
		    job             = Job.createForExisting(jobName,jobOwner);
		    job.setJobId(jobid);
		    Schedule sch=JobManager.instance().getJobSchedule(conn, jobid);
		    job.setSchedule(sch);
		    
		    // Commits after each schedule lookup; isCommitted then records that a commit happened,
		    // so finally rolls back only when no row was read or an error came before the first
		    // commit.
		    conn.commit();	          
		    isCommitted = true;
		    if (polJobsMap.containsKey(polName)) {
		       ArrayList<Job> value = polJobsMap.get(polName);
		       value.add(job);
		       polJobsMap.put(polName, value);
		    }  
		    else {
		       ArrayList<Job> value = new ArrayList<Job>();
		       value.add(job);
		       polJobsMap.put(polName, value);
		    }
	        // Overwritten on every row, so with two jobs for one policy the later row's schedule
	        // is the one kept.
	        polJobSchMap.put(polName,sch);
	      }
		  for(CrsPolicy pol : cset.getPolicies()) {
		      // Policies are matched by exact, case-sensitive name, unlike the ignore-case
		      // matching in initialiseData.
		      if (polJobSchMap.containsKey(pol.getName())) {
		    	  pol.setSchedule(polJobSchMap.get(pol.getName()));
		    	  pol.setAllJobs(polJobsMap.get(pol.getName()));
		    	  // For example, jobs j1 and j2 for policy P give allJobs [j1, j2] and mark P's
		    	  // schedule invalid; a single job leaves the valid flag as it was.
		    	  if (polJobsMap.get(pol.getName()).size() > 1) {
		    	    // More than one scheduled job for a policy makes its schedule invalid.
		    		pol.setValidSchedule(false);
		    	  }
		      }
	    	
		    
		  }
	    }
	    catch(Exception e)
	    {
	      // Errors are logged and swallowed; policies updated before the failure keep what was set
	      // on them.
	      s_log.severe(" initialisePoliciesSchedule SQLException", e);
	      return;
	    }
	    finally
	    {
	      if (!isCommitted)
	      {
	        // We never committed
	        JDBCUtil.forceTransactionRollback(conn);
	      }
	      // Now close DB object
	      JDBCUtil.close(stmt, result);
	      JDBCUtil.close(conn);
	    }

    }

	/**
	 * JSF expressions see this pair as the property isWhyIfEval because the getter is named
	 * isIsWhyIfEval.
	 */
	public void setIsWhyIfEval(boolean isWhyIfEval) {
		this.isWhyIfEval = isWhyIfEval;
	}

	public boolean isIsWhyIfEval() {
		return isWhyIfEval;
	}

	public void setIsEnabledWhyIfEval(boolean isEnabledWhyIfEval) {
		this.isEnabledWhyIfEval = isEnabledWhyIfEval;
	}

	public boolean isIsEnabledWhyIfEval() {
		return isEnabledWhyIfEval;
	}

}
