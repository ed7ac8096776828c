/*
 * Backs an ODI agent page. initializeData reads the target name and type from the current page
 * context. When a name is present, it fetches the selected agent through AgentHelper and derives
 * three things from it: the general info, the incidents split into availability and execution
 * lists, and a one-root tree of load-balancing agents. The getters for general info and target
 * name run that initialization lazily, and setSelectedAgent can later replace the agent and the
 * target identity. The action methods build console URLs from the shared target name, target type
 * and selected agents, then redirect the browser, logging any failure instead of throwing it.
 */
package oracle.sysman.emai.view.odi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.odi.AgentGeneralInfo;
import oracle.sysman.emai.model.odi.AgentHelper;
import oracle.sysman.emai.model.odi.AgentRuntimeInfo;
import oracle.sysman.emai.model.odi.LoadBalancingAgent;
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.model.odi.RepExpWebAppHomeModel;
import oracle.sysman.emai.model.odi.TargetIncident;
import oracle.sysman.emai.pagemodel.odi.odiHomeModel;

import org.apache.commons.lang.StringUtils;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

public class AgentTableBackingBean extends EMASObject implements Serializable {
	private static final Logger sLog =
		Logger.getLogger(AgentTableBackingBean.class);
	/**
	 * Filled only by getMasterRepositories here, as a side effect of loading the repository list.
	 */
	private List<AgentRuntimeInfo> agentRuntimeInfos;
	private List<SelectItem> masterRepositories = new ArrayList<SelectItem>();
	private String selectedMasterRepo;
	private AgentGeneralInfo agentGeneralInfo;
	private List<LoadBalancingAgent> loadBalancingAgents;
	private List<TargetIncident> targetIncidents;
	private List<TargetIncident> executionIncidents;
	private ChildPropertyTreeModel childAgents = null;
	/**
	 * Source of almost every derived value: general info, incidents, child tree, chart key and the
	 * repository parameters of gotoOdiHome. Each of these is null-guarded, so a missing agent
	 * leaves them empty or unset.
	 */
	private AgentRuntimeInfo selectedAgent;
	private RepExpWebAppHomeModel repExpWebAppHomeModel;
	private String wlsServerName = null;
	private String compositeChartKey;
	/**
	 * Target type and name come from the page context in initializeData, or from the agent passed
	 * to setSelectedAgent. They feed the incident, agent and alert URLs.
	 */
	private String tgtType;
	private String tgtName;
	private RichTable agentRunInfosTable;
	/**
	 * When set, gotoOdiHome adds this agent's name as the agent parameter.
	 */
	private LoadBalancingAgent selectedLBAgent;
	private odiHomeModel homeModel;
	/**
	 * Read only by gotoDBLink, so the page must set both database fields before that action runs.
	 */
	private String dbTgtName;
	private String dbTgtType;


	/**
	 * Order matters. The agent is fetched first because each later step reads selectedAgent, and
	 * the server name is filled in before anything reads it. With a blank name nothing is loaded
	 * and agentGeneralInfo stays null.
	 */
	public void initializeData() {

		ContextObject pageContext =
			EMContext.getCurrentEMContext().getPageContext();
		this.tgtName = pageContext.getName();
		this.tgtType = pageContext.getType();

		if (StringUtils.isNotBlank(this.tgtName)) {
			initSelectedAgent();
			updateSelectedAgentWithServerName();
			initAgentGeneralInfo();
			initIncidents();
			initChildAgents();
		}
	}

	/**
	 * Only agents whose version AgentHelper.is1212 accepts get a server name looked up by target
	 * name and type; others keep whatever they had. getCompositeChartKey relies on this value for
	 * those versions.
	 */
	private void updateSelectedAgentWithServerName() {
		if (selectedAgent != null &&
			StringUtils.isNotBlank(selectedAgent.getVersion()) &&
			AgentHelper.is1212(selectedAgent.getVersion())) {
			selectedAgent.setServerName(AgentHelper.getServerName(selectedAgent.getTargetName(),
																  selectedAgent.getTargetType()));
		}
	}

	/**
	 * Both name and type must be non-blank, otherwise selectedAgent keeps its previous value.
	 */
	private void initSelectedAgent() {
		if (StringUtils.isNotBlank(this.tgtName) &&
			StringUtils.isNotBlank(this.tgtType)) {
			AgentHelper theAgentHelper = new AgentHelper();
			this.selectedAgent =
					theAgentHelper.getAgentDetails(this.tgtType, this.tgtName);
		}
	}

	private void initAgentRuntimeInfos() {
		AgentHelper agentHelper = new AgentHelper();
		agentHelper.initializeData();

		agentRuntimeInfos = new ArrayList<AgentRuntimeInfo>();
		agentRuntimeInfos.addAll(agentHelper.getAgentRuntimeInfos());
	}

	/**
	 * Reuses an existing info object instead of replacing it, so values set earlier persist unless
	 * overwritten here.
	 */
	private void initAgentGeneralInfo() {
		AgentHelper agentHelper = new AgentHelper();
		if (agentGeneralInfo == null) {
			agentGeneralInfo = new AgentGeneralInfo();
		}
		if (selectedAgent != null) {
			agentGeneralInfo.setName(selectedAgent.getName());
			agentGeneralInfo.setHost(selectedAgent.getAgentHostPort());
			agentGeneralInfo.setPort(selectedAgent.getAgentHostPort());
			agentGeneralInfo.setMasterRepoName(selectedAgent.getMasterRepoName());
			agentGeneralInfo.setMasterRepoId(selectedAgent.getMasterRepoId());
			agentGeneralInfo.setVersion(selectedAgent.getVersion());
			// Status is true only for the exact, case-sensitive string "UP". initChildAgents
			// compares ignoring case.
			agentGeneralInfo.setStatus("UP".equals(selectedAgent.getStatus()) ?
									   Boolean.TRUE : Boolean.FALSE);
			// getAgentStats returns the object to keep, so the result is reassigned rather than
			// assumed to be updated in place.
			agentGeneralInfo =
					agentHelper.getAgentStats(selectedAgent.getTargetType(),
											  selectedAgent.getTargetName(),
											  agentGeneralInfo);
			if (selectedAgent.getMasterRepoTargetInfo() != null &&
				selectedAgent.getMasterRepoTargetInfo().getTargetName() !=
				null) {
				agentGeneralInfo.setDbTargetName(selectedAgent.getMasterRepoTargetInfo().getTargetName());
				agentGeneralInfo.setDbTargetType(selectedAgent.getMasterRepoTargetInfo().getTargetType());
			}
			// The detail link is the ODI console URL for this target, then "/", then the agent's
			// own relative link. If the console URL lookup throws, the link is left unset and only
			// a warning is logged.
			try {
				agentGeneralInfo.setAgentDetailLink(OdiUtil.getOdiConsoleUrl(this.tgtType,
																			 this.tgtName) +
													"/" +
													selectedAgent.getAgentDetailLink());
			} catch (Exception e) {
				sLog.log(Level.WARNING, e.getMessage(), e);
			}
			agentGeneralInfo.setCriticalAlert(selectedAgent.getUdaiCritical());
			agentGeneralInfo.setWarningAlert(selectedAgent.getUdaiFlag());
		}
		// Runs even without a selected agent, so the incident link is always attempted and is null
		// if getAlertLink fails.
		agentGeneralInfo.setIncidentLink(this.getAlertLink());

	}

	/**
	 * After this call both lists are new and non-null, and they are empty when there is no agent
	 * or no incidents.
	 */
	private void initIncidents() {
		targetIncidents = new ArrayList<TargetIncident>();
		AgentHelper agentHelper = new AgentHelper();
		List <TargetIncident> allIncident = null;
		if (selectedAgent != null) {
			allIncident =
					agentHelper.getTargetIncident(selectedAgent.getTargetType(),
												  selectedAgent.getTargetName());
		}
		targetIncidents = new ArrayList<TargetIncident>();
		executionIncidents = new ArrayList<TargetIncident>();
		if (allIncident!=null && allIncident.size()>0){
			for (TargetIncident tgtInc:allIncident) {
				// An incident goes to targetIncidents only when its category contains
				// "Availability", for example "Availability Status". Every other entry, including
				// a null entry or one with a null category, goes to executionIncidents.
				if (tgtInc != null && tgtInc.getCategory()!= null && tgtInc.getCategory().contains("Availability")) {
					targetIncidents.add(tgtInc);
				}else {
					executionIncidents.add(tgtInc);
				}
			}
		}
	}

	/**
	 * Builds the root node from the selected agent's own counters, then refreshes its stats and
	 * attaches the child agents AgentHelper returns. Without a selected agent the previous tree,
	 * or null, is kept.
	 */
	private void initChildAgents() {
		AgentHelper agentHelper = new AgentHelper();

		if (selectedAgent != null) {
			LoadBalancingAgent aLBAgent =
				new LoadBalancingAgent(selectedAgent.getName(), "UP".equalsIgnoreCase(selectedAgent.getStatus())?Boolean.TRUE:Boolean.FALSE,
									   Boolean.TRUE,
									   selectedAgent.getErrorRecordLPEs(),
									   selectedAgent.getNoOfErrorLPEs(),
									   selectedAgent.getNoOfRunningLPEs(),
									   selectedAgent.getNoOfDoneLPEs(),
									   selectedAgent.getNoOfWarningLPEs(),
									   selectedAgent.getNoOfWaitingLPEs(),
									   0,
									   selectedAgent.getErrorRecordSessions(),
									   selectedAgent.getNoOfErrSess(),
									   selectedAgent.getNoOfRunningSess(),
									   selectedAgent.getNoOfDoneSess(),
									   selectedAgent.getNoOfWarningSess(), selectedAgent.getNoOfWaitingSessions(),
									   selectedAgent.getNoOfQueuedSessions(), selectedAgent.getNoOfScheduledJobs(),
									   selectedAgent.getAveResponseTime(),
									   selectedAgent.getMaxSessionCount(),
									   selectedAgent.getNoOfRunningSess(),
                                       selectedAgent.getMaxThread(),
                                       selectedAgent.getActiveThread(),
									   null);
			aLBAgent.setTargetName(selectedAgent.getTargetName());
			aLBAgent.setTargetType(selectedAgent.getTargetType());
			aLBAgent = agentHelper.getAgentStats(selectedAgent.getTargetType(),
												 selectedAgent.getTargetName(),
												 aLBAgent);
			aLBAgent.setChildAgents(agentHelper.getChildAgents(selectedAgent.getTargetType(),
															   selectedAgent.getTargetName()));
			// Trinidad's ChildPropertyTreeModel reads each node's "childAgents" property to find
			// its children, so the page table shows this single agent with its children beneath
			// it.
			this.childAgents = new ChildPropertyTreeModel(aLBAgent, "childAgents");
		}
	}

	public void setAgentRuntimeInfos(List<AgentRuntimeInfo> agentRuntimeInfos) {
		this.agentRuntimeInfos = agentRuntimeInfos;
	}

	public String agentTableClick() {
		return "SUCESS";
	}

	public List<AgentRuntimeInfo> getAgentRuntimeInfos() {
		return this.agentRuntimeInfos;
	}

	public void setMasterRepositories(List<SelectItem> masterRepositories) {
		this.masterRepositories = masterRepositories;
	}

	/**
	 * Loads lazily whenever the list is empty. If AgentHelper returns no repositories the list
	 * stays empty, so every call repeats the load, which also rebuilds agentRuntimeInfos.
	 */
	public List<SelectItem> getMasterRepositories() {
		if (this.masterRepositories == null ||
			this.masterRepositories.size() == 0) {
			AgentHelper agentHelper = new AgentHelper();
			agentHelper.initializeData();

			this.agentRuntimeInfos = new ArrayList<AgentRuntimeInfo>();
			this.agentRuntimeInfos.addAll(agentHelper.getAgentRuntimeInfos());
			List<Map> repos = agentHelper.getMasterRepositories();
			for (Map repo : repos) {
				// Each repository map is expected to have one entry. Its key becomes the item
				// value and the mapped string becomes the label. Casting the first element of
				// keySet to String assumes that element is a String.
				Object keys[] = repo.keySet().toArray();
				String key = (String)keys[0];
				SelectItem item = new SelectItem();
				item.setLabel((String)repo.get(key));
				item.setValue(key);


				this.masterRepositories.add(item);
			}
		}
		return masterRepositories;
	}

	public void setSelectedMasterRepo(String selectedMasterRepo) {
		this.selectedMasterRepo = selectedMasterRepo;
	}

	public String getSelectedMasterRepo() {
		return selectedMasterRepo;
	}

	public void setAgentGeneralInfo(AgentGeneralInfo agentGeneralInfo) {
		this.agentGeneralInfo = agentGeneralInfo;
	}

	/**
	 * Lazy entry point: the first read triggers initializeData. It still returns null if the page
	 * context has no target name.
	 */
	public AgentGeneralInfo getAgentGeneralInfo() {
		if (this.agentGeneralInfo == null) {
			this.initializeData();
		}
		return agentGeneralInfo;
	}

	public void setLoadBalancingAgents(List<LoadBalancingAgent> loadBalancingAgents) {
		this.loadBalancingAgents = loadBalancingAgents;
	}

	public List<LoadBalancingAgent> getLoadBalancingAgents() {
		return loadBalancingAgents;
	}


	public void setTargetIncidents(List<TargetIncident> targetIndcidents) {
		this.targetIncidents = targetIndcidents;
	}

	public List<TargetIncident> getTargetIncidents() {
		return targetIncidents;
	}

	/**
	 * Uses the inherited getTargetName and getTargetType, not the tgtName and tgtType fields of
	 * this bean.
	 */
	private void initRepExpWebAppHomeModel() {
		String odiTargetName = getTargetName();
		String odiTargetType = getTargetType();
		this.repExpWebAppHomeModel = new RepExpWebAppHomeModel();
		repExpWebAppHomeModel.setTargetName(odiTargetName);
		repExpWebAppHomeModel.setTargetType(odiTargetType);
	}

	public void setChildAgents(ChildPropertyTreeModel childAgents) {
		this.childAgents = childAgents;
	}

	public ChildPropertyTreeModel getChildAgents() {
		return childAgents;
	}

	/**
	 * The argument must be non-null, since its target name and type are read directly. The server
	 * name is refreshed before the target identity is copied over.
	 */
	public void setSelectedAgent(AgentRuntimeInfo selectedAgent) {
		this.selectedAgent = selectedAgent;
		updateSelectedAgentWithServerName();
		this.tgtName = selectedAgent.getTargetName();
		this.tgtType = selectedAgent.getTargetType();
	}

	public AgentRuntimeInfo getSelectedAgent() {
		return selectedAgent;
	}

	public void setRepExpWebAppHomeModel(RepExpWebAppHomeModel repExpWebAppHomeModel) {
		this.repExpWebAppHomeModel = repExpWebAppHomeModel;
	}

	/**
	 * Created once on first read, then returned unchanged until replaced through the setter.
	 */
	public RepExpWebAppHomeModel getRepExpWebAppHomeModel() {
		if (repExpWebAppHomeModel == null) {
			initRepExpWebAppHomeModel();
		}
		return repExpWebAppHomeModel;
	}

	public void setWlsServerName(String wlsServerName) {
		this.wlsServerName = wlsServerName;
	}

	public String getWlsServerName() {
		return wlsServerName;
	}

	public void setCompositeChartKey(String compositeChartKey) {
		this.compositeChartKey = compositeChartKey;
	}

	/**
	 * Recomputed on every read when the agent has a host-port and a version; otherwise the last
	 * stored value is returned. For versions is1212 accepts, the server name set earlier is used.
	 * For other versions the host part of the host-port is used, so "host1:20910" gives "host1".
	 * The pair of agent name and server name is encoded by RegionUtil.
	 */
	public String getCompositeChartKey() {
		if (selectedAgent != null &&
			StringUtils.isNotBlank(selectedAgent.getAgentHostPort()) &&
			StringUtils.isNotBlank(selectedAgent.getVersion())) {
			String serverName =
                AgentHelper.is1212(selectedAgent.getVersion())?selectedAgent.getServerName():selectedAgent.getAgentHostPort().substring(0,
																 selectedAgent.getAgentHostPort().indexOf(":"));
			String[] keyValues =
			{ selectedAgent.getName(), serverName };
			compositeChartKey = RegionUtil.encodeKeyValues(keyValues);
		}

		return compositeChartKey;
	}

	public void setTgtName(String tName) {
		this.tgtName = tName;
	}

	/**
	 * A null name triggers initializeData, which reassigns it from the page context. If the
	 * context also has no name, later calls retry.
	 */
	public String getTgtName() {
		if (this.tgtName == null) {
			this.initializeData();
		}
		return this.tgtName;
	}

	public void setTgtType(String tType) {
		this.tgtType = tType;
	}

	public String getTgtType() {

		return this.tgtType;
	}

    public List<TargetIncident> getExecutionIncidents() {
        return executionIncidents;
    }

    public void setExecutionIncidents(List<TargetIncident> iExecutionIncidents) {
        this.executionIncidents = iExecutionIncidents;
    }

    /**
     * Builds the event console URL filtered to problems for this target, including member targets.
     * It goes through getEMContextUrl, so the "/em" segments are stripped, and it returns null
     * after logging if any step throws.
     */
    public String getAlertLink() {
        try {
        FacesContext fContext = null;
        ServletContext context = null;
        Map eventConsolePageUrlMap = new HashMap();
        String eventConsoleUrl = null;
        fContext = FacesContext.getCurrentInstance();
        context =
                (ServletContext)fContext.getExternalContext().getContext();
        eventConsolePageUrlMap.put("target", this.tgtName);
        eventConsolePageUrlMap.put("type", this.tgtType);
        eventConsolePageUrlMap.put("issueType", "PROBLEM");
        eventConsolePageUrlMap.put("incTgtMembers", "1");
        eventConsoleUrl =
                getEMContextUrl(context, "core-event-console", true, eventConsolePageUrlMap);
        return eventConsoleUrl;
        } catch (Exception e) {
            sLog.log(Level.WARNING, e.getMessage(), e);
        }
        return null;
        
    }
    
    /**
     * Same as getContextUrl except that the result also has "/em" removed. Because replaceAll
     * treats the pattern as a regular expression, every match is removed, including inside longer
     * path segments.
     */
    public static String getEMContextUrl(ServletContext context, String path,
                                       boolean facesServlet, Map properties) {
        URLGenerator urlGenerator = URLGenerator.create(path);
        if (facesServlet) {
            urlGenerator.setServletName("FACES");
        }
        // the generated URL has every "/em" removed
        String url =
            urlGenerator.getURL(context, null, properties).replaceAll("/em",
                                                                      "");
        return url;
    }

    /**
     * Same parameters as getAlertLink except issueType INCIDENT. The URL comes from getContextUrl,
     * so "/em" is kept, and the browser is redirected instead of the URL being returned.
     */
    public void gotoAlertLink(ActionEvent event) {
        try {
        FacesContext fContext = null;
        ServletContext context = null;
        Map eventConsolePageUrlMap = new HashMap();
        String eventConsoleUrl = null;
        fContext = FacesContext.getCurrentInstance();
        context =
                (ServletContext)fContext.getExternalContext().getContext();
        eventConsolePageUrlMap.put("target", this.tgtName);
        eventConsolePageUrlMap.put("type", this.tgtType);
        eventConsolePageUrlMap.put("issueType", "INCIDENT");
        eventConsolePageUrlMap.put("incTgtMembers", "1");
        eventConsoleUrl =
                getContextUrl(context, "core-event-console", true, eventConsolePageUrlMap);
            FacesContext.getCurrentInstance().getExternalContext().redirect(eventConsoleUrl);
        } catch (Exception e) {
            sLog.log(Level.WARNING, e.getMessage(), e);
        }
        
    }
    
    /**
     * Redirects to the J2EE agent home page for the current target name and type.
     */
    public void gotoAgentLink(ActionEvent event) {
        try {
        FacesContext fContext = null;
        ServletContext context = null;
        Map eventConsolePageUrlMap = new HashMap();
        String eventConsoleUrl = null;
        fContext = FacesContext.getCurrentInstance();
        context =
                (ServletContext)fContext.getExternalContext().getContext();
        eventConsolePageUrlMap.put("target", this.tgtName);
        eventConsolePageUrlMap.put("type", this.tgtType);
        eventConsoleUrl =
                getContextUrl(context, "/ai/odi/j2eeAgentHome", true, eventConsolePageUrlMap);
            FacesContext.getCurrentInstance().getExternalContext().redirect(eventConsoleUrl);
        } catch (Exception e) {
            sLog.log(Level.WARNING, e.getMessage(), e);
        }
        
    }
    
    /**
     * Each gotoLPE handler differs only in the status it passes. All of them use the LPE tab of
     * the ODI home page.
     */
    public void gotoLPEError(ActionEvent event) {
        gotoOdiHome(event, "ERROR", "LPE");

    }
    
    public void gotoLPEErrorRecord(ActionEvent event) {
        gotoOdiHome(event, "ERRORRECORD", "LPE");
    }
    
    public void gotoLPERunning(ActionEvent event) {
        gotoOdiHome(event, "RUNNING", "LPE");
    }
    
    public void gotoLPEDone(ActionEvent event) {
        gotoOdiHome(event, "DONE", "LPE");
    }
    
    public void gotoLPEWarning(ActionEvent event) {
        gotoOdiHome(event, "WARNING", "LPE");
    }
    
    public void gotoLPEWaiting(ActionEvent event) {
        gotoOdiHome(event, "WAITING", "LPE");
    }
    
    public void gotoLPEQueued(ActionEvent event) {
        gotoOdiHome(event, "QUEUED", "LPE");
    }
    
    /**
     * Every parameter is written both to the URL and to the HTTP session, so the target page can
     * read it from either place. Repository parameters come from selectedAgent and the agent
     * parameter from selectedLBAgent, each only when set. getSession(false) returns null when no
     * session exists; setAttribute then throws, the catch logs it and no redirect happens.
     */
    private void gotoOdiHome(ActionEvent event, String status, String tab) {
        try {
            FacesContext fContext = null;
            ServletContext context = null;
            Map eventConsolePageUrlMap = new HashMap();
            String eventConsoleUrl = null;
            HttpServletRequest request = (HttpServletRequest)FacesContext.getCurrentInstance().getExternalContext().getRequest();
            HttpSession session = request.getSession(false);
            fContext = FacesContext.getCurrentInstance();
            context =
                    (ServletContext)fContext.getExternalContext().getContext();
            eventConsolePageUrlMap.put("tab", tab);
            eventConsolePageUrlMap.put("status", status);
            session.setAttribute("tab", tab);
            session.setAttribute("status", status);
            if (selectedAgent != null) {
                eventConsolePageUrlMap.put("mrepname", selectedAgent.getMasterRepoName());
                session.setAttribute("mrepname", selectedAgent.getMasterRepoName());
                eventConsolePageUrlMap.put("mrepid", selectedAgent.getMasterRepoId());
                session.setAttribute("mrepid", selectedAgent.getMasterRepoId());
            }
            if (this.selectedLBAgent != null) {
                eventConsolePageUrlMap.put("agent",selectedLBAgent.getName());
                session.setAttribute("agent", selectedLBAgent.getName());
            }
            eventConsoleUrl =
                    getContextUrl(context, "ai/odi/odiHome", true, eventConsolePageUrlMap);
            FacesContext.getCurrentInstance().getExternalContext().redirect(eventConsoleUrl);
        } catch (Exception e) {
            sLog.log(Level.WARNING, e.getMessage(), e);
        }

        
    }
    
    /**
     * Setting the servlet name to FACES routes the URL through the JSF servlet; when facesServlet
     * is false the generator's default servlet is used.
     */
    public static String getContextUrl(ServletContext context, String path,
                                       boolean facesServlet, Map properties) {
        URLGenerator urlGenerator = URLGenerator.create(path);
        if (facesServlet) {
            urlGenerator.setServletName("FACES");
        }
        String url = urlGenerator.getURL(context, null, properties);
        return url;
    }

    public void setAgentRunInfosTable(RichTable agentRunInfosTable) {
        this.agentRunInfosTable = agentRunInfosTable;
    }

    public RichTable getAgentRunInfosTable() {
        return agentRunInfosTable;
    }

    public void setSelectedLBAgent(LoadBalancingAgent selectedLBAgent) {
        this.selectedLBAgent = selectedLBAgent;
    }

    public LoadBalancingAgent getSelectedLBAgent() {
        return selectedLBAgent;
    }

    /**
     * A null model is stored but leaves any earlier agentRepoSearchParameters entry in page flow
     * scope untouched.
     */
    public void setHomeModel(odiHomeModel homeModel) {
        this.homeModel = homeModel;

        Map<String, Object> pageFlowScope = AdfUtil.pageFlowScope();
        if(homeModel != null)
        {
            pageFlowScope.put("agentRepoSearchParameters", homeModel.getRepoSearchParameters());
        }
    }

    public odiHomeModel getHomeModel() {
        return homeModel;
    }
    /**
     * Database targets whose type is oracle_database, ignoring case, open the database home page.
     * Any other type opens the generic custom page. Both are passed the target, the type and the
     * Databases context type.
     */
    public void gotoDBLink(ActionEvent event)
	{
		try
		{
			Map urlMap = new HashMap();
            String homeContextPath = "/core-mpcustom-page";
            
            if(StringUtils.isNotBlank(dbTgtType)&& "oracle_database".equalsIgnoreCase(dbTgtType))
            {
                //render to db home page
                homeContextPath = "/db-homepage-home";
                            
            }
            urlMap.put("target", dbTgtName);
            urlMap.put("type", dbTgtType);
            urlMap.put("ctxType", "Databases");
            FacesContext fContext = FacesContext.getCurrentInstance();
            ServletContext context =
                (ServletContext)fContext.getExternalContext().getContext();
            String dbHomePageUrl =  getContextUrl(context, homeContextPath, true, urlMap);
            FacesContext.getCurrentInstance().getExternalContext().redirect(dbHomePageUrl);
		} 
		catch (Exception e) 
		{
            sLog.log(Level.WARNING, e.getMessage(), e);
		}
	}
	/**
	 * Passes false for facesServlet, so the metric thresholds URL is built without the FACES
	 * servlet name.
	 */
	public void gotoAlertCreation(ActionEvent event) {
		try {
			FacesContext fContext = null;
			ServletContext context = null;
			Map eventConsolePageUrlMap = new HashMap();
			String eventConsoleUrl = null;
			fContext = FacesContext.getCurrentInstance();
			context =
					(ServletContext)fContext.getExternalContext().getContext();
			eventConsolePageUrlMap.put("target", this.tgtName);
			eventConsolePageUrlMap.put("type", this.tgtType);
			eventConsoleUrl =
					getContextUrl(context, "metrics/target/metricThresholds", false, eventConsolePageUrlMap);
			FacesContext.getCurrentInstance().getExternalContext().redirect(eventConsoleUrl);
		} catch (Exception e) {
			sLog.log(Level.WARNING, e.getMessage(), e);
		}

	}
    public void setDbTgtName(String dbTgtName) {
        this.dbTgtName = dbTgtName;
    }

    public String getDbTgtName() {
        return dbTgtName;
    }

    public void setDbTgtType(String dbTgtType) {
        this.dbTgtType = dbTgtType;
    }

    public String getDbTgtType() {
        return dbTgtType;
    }
}
