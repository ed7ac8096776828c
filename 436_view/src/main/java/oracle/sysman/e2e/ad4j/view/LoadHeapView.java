/*
 * Backs a JSF/ADF page that either takes a heap dump of a monitored JVM or loads a dump into JVMD
 * analysis, by submitting an "Ad4jMemoryTaskFlow" job, or, in the JDAAS case, by calling the dump
 * operation directly. The constructor reads page-flow-scope parameters and resolves the JVM
 * target, its host, agent version, vendor and OS. It then fills the JVM-host credential region and
 * the list of heap loader hosts. A snapshot request runs takeSnapshotListener, then prereqChecks,
 * then the warning or dump popup, then heapDumpPopupHandler, which builds the job's targets,
 * variables and credentials and navigates to the job results page. The heap loader add, edit,
 * delete and cancel handlers keep loaderList, selectedHeapLoader, loaderAttList, heapLoaderHost
 * and the loader credential bean in step, and job submission reads those fields.
 */
package oracle.sysman.e2e.ad4j.view;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.RegionNavigationEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.e2e.ad4j.model.E2eModelUtil;
import oracle.sysman.e2e.ad4j.model.util.Ad4jLogger;
import oracle.sysman.e2e.ad4j.uimodel.AM.common.AppModuleAM;
import oracle.sysman.e2e.jobCommand.Ad4jInitiateHeapDump;
import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.util.Ad4jCommonUtil;
import oracle.sysman.e2e.model.ad4j.util.UserJvmdScopeDeterminer;
import oracle.sysman.e2e.rsc.ad4j.Ad4jErrMsgID;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emInternalSDK.sdkas.pojo.e2e.ad4j.Ad4jUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * State lives in instance fields that the constructor fills and the page's listeners change. The
 * paired setters keep instantHeapDump and scheduleHeapDump opposite, so after either setter runs
 * exactly one of them is true.
 */
public class LoadHeapView
{

	private static Ad4jLogger logger = Ad4jLogger.getInstance(LoadHeapView.class);
	/**
	 * Two credential beans are kept: the JVM host bean is filled by drawCredentialRegions(1) for
	 * the "remoteHostCreds" usage, and the loader bean by drawCredentialRegions(2) for
	 * "omsHostCreds". prereqChecks validates both references, and heapDumpPopupHandler saves them
	 * and attaches them to the job's two host targets.
	 */
	private EMCredsSegmentBean      m_credsSegmentBeanJVM        = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
	private EMCredsSegmentBean      m_credsSegmentBeanLoader        = EMCredentialObjectFactory.createCredsSegmentBean("instance2");
	/**
	 * Set in the constructor from the JVM vendor string. When true, binary dumps use the PHD
	 * format and ".phd" suffix instead of HPROF, and setHprofFormat forces manual load.
	 */
	private boolean iBMJDK = false;
	/**
	 * Stays true unless the vendor check sets iBMJDK; in that case it becomes whether the JVM's
	 * JVM_ARGS column contains "jamcapability", and txtFormat is copied from it.
	 */
	private boolean jvmdTxtFormatSupported = true;
	/**
	 * setSelectedLoadMethod makes this true exactly when the option list is null. Combined with
	 * the page-flow "dumpheap" flag, it chooses between the download-only job and the
	 * load/analysis job.
	 */
	private boolean manualLoad=true;
	private boolean scheduleHeapDump=false;
	private boolean instantHeapDump=true;
	private Date scheduleHeapDumpTime=new Date();
	private AppModuleAM am;
	/**
	 * Boxed Boolean read by EL. initHeapLoader sets it to whether any loader row exists,
	 * saveHeapLoader sets it to true, and prereqChecks refuses to continue while it is false.
	 */
	private Boolean heapLoaderSelected=false;
	private boolean hideAvlHeapLoader=false;
	private boolean editHeapLoader=false;
	private boolean showCredReg=false;
	private boolean isJVMAgentHostUnix = true;
	private String selectedHeapLoader;
	/**
	 * Filled by refreshHeapInfo with two AttributeList entries in fixed order: index 0 is the
	 * alias and index 1 is the host. editHeapLoaderAction reads them by those indices, so it
	 * relies on refreshHeapInfo having run first.
	 */
	private List loaderAttList=new ArrayList();
	private List<SelectItem> loaderList= new ArrayList<SelectItem>();
	/**
	 * True selects the TXT file_format and the ".txt" suffix; false selects PHD or HPROF depending
	 * on iBMJDK. The constructor derives it from the JVM arguments or from the existing file's
	 * extension.
	 */
	private boolean txtFormat=true;
	private boolean supportedVersion = false;

    /**
     * Values sent as the "file_format" job variable; the JDAAS path passes the PHD or HPROF
     * strings directly.
     */
    private static final String TXT = "TXT";
    private static final String HPROF = "HPROF";
    private static final String PHD = "PHD";	
	
	/**
	 * Alias rule: the first character is a letter, and the rest are letters, digits or the
	 * characters @ # . - _. For example "loader-1" matches and "1loader" does not. saveHeapLoader
	 * reuses the single matcher through reset() instead of building one for each save.
	 */
	private Pattern hostNamePattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9@#.\\-_]*$");
	private Matcher hostNameMatch = hostNamePattern.matcher("");
	public void setIBMJDK(boolean jdk) {
		this.iBMJDK = jdk;
	}

	public boolean isIBMJDK()
	{
		return this.iBMJDK;
	}
	
	private boolean supportedEMAgent = true;
	
	public void setSupportedEMAgent(boolean isSupported) {
		this.supportedEMAgent = isSupported;
	}
	
	public boolean isSupportedEMAgent()
	{
		return this.supportedEMAgent;
	}	
	/**
	 * Analysis options the user ticked. Null means none; isLoadData, isMemLeak and isAntiPattern
	 * scan it, and setTxtFormat may remove ANTIPATTERN from it.
	 */
	private List<HeapAnalysisOptions> selectedLoadMethod;

	public enum HeapAnalysisOptions {
		LOADDATA, MEMLEAK, ANTIPATTERN;

	}

	/**
	 * Result of prereqChecks: ERROR stops the request after a dialog, WARNING opens warningPopup
	 * with the collected popupWarningMsg, and OK goes straight to the dump popup.
	 */
	public enum PRESTATUS {
		OK, ERROR, WARNING
	}
	
	/**
	 * These two flags only turn on, from the report names stored for heapId; see
	 * getLoadedHeapReport.
	 */
	public boolean memloadEnabled=false;
	
	public boolean isMemloadEnabled() {
		return memloadEnabled;
	}
	
	public boolean antiPatternEnabled=false;
	
	public boolean isAntiPatternEnabled() {
		return antiPatternEnabled;
	}	

	
	/**
	 * Falls back to "0" for a null or empty heapId, so the loader command's last argument is never
	 * blank.
	 */
	private String getHeapId(){
		return heapId!=null && !"".equals(heapId)?heapId:"0";
	}
	
	
	
	private String heapLoaderName;
	private String heapLoaderHost;
	/**
	 * jvmId holds the numeric JVM id as a string. It comes either straight from the page flow or
	 * from am.getJvmId after target remapping, and it is sent as the "jvm_id" job variable.
	 */
	private String jvmId="";
	private String heapId="";
	private String jvmTarget = null;
	private String jvmTargetHost="";
	private String jvmVersionNum = "";
	/**
	 * Target type used for the host OS lookups, the GUID lookup, both job targets and the target
	 * selector filter.
	 */
	private static final String hostTargetType = "host";
	/**
	 * Id of the ancestor component from which popups and partial-refresh regions are looked up by
	 * findComponent.
	 */
	private static final String topCompId = "slpgtop";
	private String errorMessage="";
	/**
	 * error marks a page that cannot work at all (no page flow, bad JVM id, no host), while
	 * dumpLoadError marks that dump and load options are unavailable. Both cases put the text in
	 * errorMessage.
	 */
	private boolean error=false; 
	private boolean dumpLoadError=false; 
	/**
	 * Warnings gathered by prereqChecks during one check run, joined by appendPopupWarningMsg and
	 * reset at the start of each run.
	 */
	private String popupWarningMsg = "";
	/**
	 * Label and value pair that backs the loader information table built by refreshHeapInfo.
	 */
	public class AttributeList {
		String attrName;
		String attrValue;
		public AttributeList(String attr, String value) {
			attrName=attr;
			attrValue=value;
		}
		public String getAttrName() {
			return attrName;
		}
		public String getAttrValue() {
			return attrValue;
		}

		
	}
	/**
	 * The bindings are read first because the application module am comes from the data control of
	 * "HeapLoaderIterator", and every later lookup goes through am. An early return leaves the
	 * loader list and format unset.
	 */
	public LoadHeapView()
	{
    	DCBindingContainer bc = (DCBindingContainer)getMyBindings();
    	DCIteratorBinding iter = bc.findIteratorBinding("HeapLoaderIterator");
    	DCDataControl dc = iter.getDataControl();
    	userJvmdScope = new UserJvmdScopeDeterminer();
    	// In the JDAAS case scheduling is switched off and manual load forced. These fields are
    	// assigned directly, not through the setters, so instantHeapDump keeps its default of
    	// true.
    	if (userJvmdScope.isJdaasCase()) {
    		scheduleHeapDump = false;
    		manualLoad = true;
    	}
		am = (AppModuleAM)dc.getDataProvider();
    	Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    	// Without page-flow parameters nothing can be resolved, so the page is flagged as an error
    	// and construction stops before any loader setup.
    	if (pageFlowScopeMap == null) {
    		error=true;
    		errorMessage=UIUtil.getResourceBundleString("loadheap.PAGEFLOW_ERROR", "Cannot get page flow scope parameters");
    		logger.log( Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "LoadHeapView :" + "Cannot get page flow scope parameters" );
    		return;
    	}
    	String showDownload = (String) pageFlowScopeMap.get("showDownload");
    	heapId = (String)pageFlowScopeMap.get("heapId");
    	// When "showDownload" is exactly "true", the whole JVM resolution block is skipped
    	// (target, host, agent and credential region 1). Control goes straight to loader setup and
    	// format detection.
    	if (showDownload == null || !showDownload.equals("true")){
    		jvmId = (String) pageFlowScopeMap.get("jvmId");
    		int jvmIdInt=-1;
    		
    		// A non-empty id is parsed only to validate it, and the target comes from the page
    		// flow. An id such as "abc" sets the error flag and stops construction.
    		if ((jvmId != null&&(!"".equals(jvmId)))) {
    			try {
    				jvmIdInt = Integer.parseInt(jvmId);
    				jvmTarget = (String)pageFlowScopeMap.get("target");
    			} catch (NumberFormatException e)
    			{
    	    		error=true;
    	    		errorMessage=UIUtil.getResourceBundleString("loadheap.JVM_DI_ERROR", "Cannot get JVM id");
    	    		logger.log( Ad4jLogger.LOG_LEVEL_AD4J.WARN, "LoadHeapView :" + "Cannot get JVM id" );
    				return;
    			}
    		} else {
    			if (null != pageFlowScopeMap)
    			{
    				jvmTarget= (String) pageFlowScopeMap.get("target");
    				String type = (String) pageFlowScopeMap.get("type");
    				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO,"Target got from page scope : targetname: "+jvmTarget+"| targetType : "+type);
    			    // A J2EE application target is replaced by its server target. Name and type
    			    // are overwritten only when the mapping supplies them; otherwise the originals
    			    // are kept and an error is logged.
    			    if(Ad4jUtil.isJVMDSupportedJ2eeApp(type)) {
    					logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG,"Target is jvmdsupported j2ee app");
    					Map targetPropMap = E2eModelUtil.mapToCorrectWeblogicServerTargets(jvmTarget, type);
    					if(targetPropMap != null) {
    							if(targetPropMap.get("name") != null) {
    				    			jvmTarget =targetPropMap.get("name").toString();
    							}
    							if(targetPropMap.get("type") != null) {
    								type= targetPropMap.get("type").toString();
    							}
    							logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO,"Target found with the associated server is : targetname: "+jvmTarget+"| targetType : "+type);
    					}else {
    						logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR,"No server target found for the j2eeapp targetName: "+jvmTarget+", targetType: "+type);
    					}
    				}
    
    				// Server targets are resolved to the JVM they run on. If no association is
    				// found, the server name is kept, but the type still becomes
    				// "java_virtual_machine" for the id lookup.
    				if ("weblogic_j2eeserver".equals(type)||"jboss_j2eeserver".equals(type)||"websphere_j2eeserver".equals(type)) {
    					String tmpName = am.getAssocTargetName(jvmTarget, type,"runs_on", "java_virtual_machine");
    					if (tmpName!=null && !tmpName.equals("")) jvmTarget = tmpName;
    					type = "java_virtual_machine";
    					logger.log(Ad4jLogger.LOG_LEVEL_AD4J.INFO,"Target now after association of server to jvms : targetname: "+jvmTarget+"| targetType : "+type);
    				}
    				// The resolved id is kept both as an int for the host lookup and as a string,
    				// for example 42 becomes "42".
    				jvmIdInt = am.getJvmId(jvmTarget, type);	
    				jvmId = jvmIdInt+"";
    			}
    		}

    		jvmTargetHost=am.getJvmHost(jvmIdInt);
    		jvmVersionNum=am.getJvmVersion(jvmTarget);
            
    		// A JVM with no host cannot be dumped or credentialed, so this is treated as a page
    		// error and construction stops.
    		if (jvmTargetHost==null || "".equals(jvmTargetHost)) {
        		error=true;

        		errorMessage=UIUtil.getResourceBundleString("loadheap.NO_HOST_ERROR", "No host found for JVM Target");
        		logger.log( Ad4jLogger.LOG_LEVEL_AD4J.WARN, "LoadHeapView :" + "No host found for JVM Target" );
        		return;
    		}
    		// Besides checking for an agent, isEMAgentDeployed replaces jvmTargetHost with the
    		// host target name found in the repository, and every later step uses that name.
    		if (!isEMAgentDeployed())
    		{
    			dumpLoadError=true;
    			errorMessage=UIUtil.getResourceBundleString("loadheap.NO_EMAGENT_ERROR","EM Agent not deployed on host " + jvmTargetHost + ", Heap Analysis Options are disabled", new Object[]{jvmTargetHost} );
    			logger.log( Ad4jLogger.LOG_LEVEL_AD4J.WARN, "LoadHeapView :" + "EM Agent not deployed on "+ jvmTargetHost );
    			return;
    		}
    		
    		// Only the agent version is wanted here. A lookup failure is logged and leaves
    		// supportedEMAgent at its current value, and the connection is closed in every case.
    		Connection agentConn = getConnection();
    		try {
    			String emAgentVersion = (String)oracle.sysman.e2e.model.ad4j.util.Ad4jUtil.getEMAgentDetails(agentConn, jvmTargetHost).get("EM_AGENT_VERSION");
    			if (emAgentVersion!=null && !emAgentVersion.isEmpty())
    				supportedEMAgent = !emAgentVersion.matches("12.*");
    		}
    		catch (Exception e) { 
    			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.WARN, "Failed to get EM Agent version for ("+jvmTargetHost+",host)",e);
    		}
    		finally {
    			closeConnection(agentConn);
    		}    		
    		
            String jvmVendor = am.getJvmVendor(jvmTarget);
            // A null vendor is treated as "", so the prefix test is false and the JVM is handled
            // as a non-iBMJDK one.
            jvmVendor = (jvmVendor == null)? "" : jvmVendor;
            if(jvmVendor.startsWith("IBM"))
            {
                iBMJDK = true;
                Connection argsConn = getConnection();
                try {
                    // The JVM arguments are read from the first row's first column. With no rows,
                    // both flags stay true; an exception leaves both unchanged, and the connection
                    // is still closed.
                    List<Object[]> jvm_args = DbDAL.executeQuery(argsConn, "select JVM_ARGS from jam_jvm where jam_jvm_id = ?", new Object[] {jvmId});
                    if (jvm_args != null && jvm_args.size() > 0 && jvm_args.get(0) != null) {
                        jvmdTxtFormatSupported = jvm_args.get(0)[0].toString().contains("jamcapability");
                    }
                    txtFormat = jvmdTxtFormatSupported;
                } catch (Exception e) {
                } finally {
                    closeConnection(argsConn);
                }
            }
            
            String jvmHostOS=am.getAgentOS(jvmTargetHost, hostTargetType);
            
            // Any OS name containing "win" after lowercasing (for example "Windows Server") marks
            // the JVM host as non-Unix. This later picks the separator used to build the path of
            // an existing dump file.
            if (jvmHostOS != null && jvmHostOS.toLowerCase(Locale.getDefault()).contains("win"))
            {
            	isJVMAgentHostUnix = false;
            }
    		// Type 1 prepares the JVM host credential bean for jvmTargetHost.
    		drawCredentialRegions(1);
    		
    	}
	    // Runs on both branches. When at least one loader exists, the first one is selected, and
	    // its host details and loader credentials are loaded.
	    initHeapLoader();  
	    if (heapLoaderSelected) {
	    	refreshHeapInfo(selectedHeapLoader);
		    setShowCredReg(true);
	    }
        String filename="";
    	// When loading an existing file, its extension decides the format: names ending in
    	// "hprof", "bin" or "phd" turn text format off, and anything else, such as "dump.txt",
    	// turns it on. An absent filename is appended as "null" and so selects text.
    	String tmpStr = (String)pageFlowScopeMap.get("dumpheap");
    	boolean dumpheap = (tmpStr != null && tmpStr.equalsIgnoreCase("true"))?true:false;
    	if (!dumpheap){
            filename+=(String)pageFlowScopeMap.get("filename");
            if (filename.endsWith("hprof") || filename.endsWith("bin") || filename.endsWith("phd")){
        		setTxtFormat(false);
            }
            else {
        		setTxtFormat(true);
            }	 
    	}
    	// Run last so the report flags reflect the heapId read above, including the showDownload
    	// path.
    	getLoadedHeapReport();
	}

	/**
	 * For a set heapId, each flag is switched on when the stored report names include
	 * "antipattern" or "memleak"; a flag already true is never cleared here. With no heapId, both
	 * flags are forced off.
	 */
	private void getLoadedHeapReport()
	{	    
		if(heapId==null || "".equals(heapId)){
			memloadEnabled = false;
			antiPatternEnabled = false;
		}
		else{
			Set<String> set = E2eModelUtil.getLoadedHeapReport(heapId);
			if(set.contains("antipattern"))
				antiPatternEnabled = true;
			if(set.contains("memleak"))
				memloadEnabled = true;
		}
			
	}
	
	/**
	 * Returns true only when a host target is found for jvmTarget, and in that case stores it in
	 * jvmTargetHost. Empty results and exceptions both give false, the exceptions being logged.
	 */
	private boolean isEMAgentDeployed()
	{
		Connection hostConn = getConnection();
		try
		{
			String hostTargetName = Ad4jCommonUtil.findHostTargetForJVMTarget(hostConn, jvmTarget);
			if(hostTargetName==null || hostTargetName.isEmpty())
				return false;
			
			jvmTargetHost = hostTargetName;
			return true;
		}
		catch(Exception e)
		{
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage(), e);
			return false;
		}
		finally
		{
			closeConnection(hostConn);
		}
	}

    /**
     * Reloads the loader names and selects the first one. Rows whose Name is null appear as "".
     * The entry form fields are cleared first, so callers that need a different selection must set
     * it afterwards, as saveHeapLoader does.
     */
    public void initHeapLoader()
    {
		heapLoaderName = "";
		heapLoaderHost = "";

		//query for heaploader
		DCBindingContainer bc = (DCBindingContainer)getMyBindings();
		DCIteratorBinding iter = bc.findIteratorBinding("HeapLoaderIterator");
		ViewObject loaderNameVO = iter.getViewObject();
		loaderNameVO.executeQuery();
		// A separate row set iterator is created over the freshly executed query, and it is walked
		// once to fill loaderList.
		RowSetIterator loaderNameIter= loaderNameVO.createRowSetIterator(null);
		
		heapLoaderSelected = loaderNameIter.hasNext();
		
		loaderList.clear();
		
		if (heapLoaderSelected) {
			Row r = loaderNameIter.next();
			Object o=r.getAttribute("Name");
			String name =  null == o ? "" : o.toString();
			
			loaderList.add(new SelectItem(name));			
			selectedHeapLoader = name;
		}
		else{
			selectedHeapLoader = null;
		}
		
		while (loaderNameIter.hasNext()) {
			Row r = loaderNameIter.next();
			Object o=r.getAttribute("Name");
			String name = null == o? "" : o.toString();
			loaderList.add(new SelectItem(name));

		}
	    
    }

    /**
     * forceGC is flipped on each checkbox change rather than read from the event. numGC is sent as
     * "num_gc" with every dump request (value 2).
     */
    private boolean forceGC = false;
    private static final int numGC = 2;
    public void forceGCValueChange(ValueChangeEvent ve) {
    	forceGC = !forceGC;
    }
    
    /**
     * The newly selected alias (a null selection becomes "") reloads that loader's host and
     * credentials.
     */
    public void onLoaderValueChange(ValueChangeEvent valueChangeEvent)
    {
		Object newValue = valueChangeEvent.getNewValue();
		String name = null == newValue?"" : newValue.toString();
	    refreshHeapInfo(name);
	}
    
    /**
     * Switches the region to the entry form for a new loader. The host is cleared and the
     * selection is marked absent, so prereqChecks refuses a snapshot until the loader is saved or
     * the entry is cancelled.
     */
    public void enterHeapLoader(ActionEvent e) {
		UIComponent topLayout = UIUtil.findParentComponent(e.getComponent(), topCompId);

    	setHideAvlHeapLoader(true);
    	setEditHeapLoader(false);
    	heapLoaderHost="";
		heapLoaderSelected=false;
	    setShowCredReg(false);
	    UIUtil.pprComp(topLayout.findComponent("slpgl5"));
    }
    
    /**
     * Prefills the edit form from the alias and host shown in loaderAttList. It then redraws the
     * loader credential region for that host, and saveHeapLoader later updates the row rather than
     * inserting one.
     */
    public void editHeapLoaderAction(ActionEvent e) {
		UIComponent topLayout = UIUtil.findParentComponent(e.getComponent(), topCompId);

    	setHideAvlHeapLoader(true);
    	setHeapLoaderName(((AttributeList)loaderAttList.get(0)).getAttrValue());
    	setHeapLoaderHost(((AttributeList)loaderAttList.get(1)).getAttrValue());
    	setShowCredReg(true);
    	setEditHeapLoader(true);
    	drawCredentialRegions(2);
    	UIUtil.pprComp(topLayout.findComponent("slpgl5"));
    }
    
    /**
     * Entry point of the snapshot button. Errors are reported inside prereqChecks, a warning needs
     * user confirmation through warningPopupHandler, and only an OK result goes straight to the
     * dump popup.
     */
    public void takeSnapshotListener(ActionEvent e) {
    	PRESTATUS check = prereqChecks();
    	if (check == PRESTATUS.ERROR)
    		return;
    	if (check == PRESTATUS.WARNING) {
    		//show warning popup
    		showWarningPopup(e);
    		return;
    	}
    	showDumpPopup(e);
    }

	/**
	 * Looked up once when the class is initialized, and reused as the dialog text for every failed
	 * job submission.
	 */
	private static final String heapErrorGeneralMsg = UIUtil.getResourceBundleString("loadheap.HEAP_DUMP_GENERAL_ERROR", "Heap snapshot job was not submitted successfully. Please contact adminitrator or check OMS logs.");
    
	/**
	 * Runs the dump straight away for the JDAAS case, without a job. The trimmed status is
	 * interpreted as follows: null means the backend is down, "Another…" means a dump is already
	 * running, and "JVM…" means success. Any other status leaves msg empty and shows an error
	 * dialog with that empty text.
	 */
	public static void jdaasHeapDumpOperation(String jvm_id, String file_format, boolean forceGC) {
		String status = "";
		String msg = "";
		boolean succStatus = false;
		try {
			status = Ad4jInitiateHeapDump.executeHeapDumpOperation(jvm_id, file_format, forceGC, numGC);
			if (status == null) {
				msg = UIUtil.getResourceBundleString("JDAAS_HEAP_DUMP_ERR_ENGINE_DOWN", "Cannot dump heap since backend service is down.");
			} else {
				status = status.trim();
				if (status.startsWith("Another")) {
					msg = UIUtil.getResourceBundleString("JDAAS_HEAP_DUMP_ERR_ANOTHER", "Another heapdump already in progress.");
				} else if (status.startsWith("JVM")) {
					// The file name is everything after the first 34 characters of the trimmed
					// status; for example a 40-character status yields a 6-character name. A
					// shorter status throws inside the try and ends as "Heap dump failed".
					String heapDumpFileName = status.substring(34);
					String jamHeapDir = Ad4jInitiateHeapDump.getJamHeapDir(jvm_id);
					if ("".equals(jamHeapDir)) {
						msg = UIUtil.getResourceBundleString("JDAAS_HEAP_DUMP_ERR_HEAP_DIR", "Unable to get Jam Heap Directory.");
					} else {
						// A trailing slash is ensured before joining, so "/jam/heaps" plus
						// "x.hprof" gives "/jam/heaps/x.hprof".
						if (!jamHeapDir.endsWith("/")) jamHeapDir += "/";
						succStatus = true;
						String fileName = jamHeapDir + heapDumpFileName;
						msg = UIUtil.getResourceBundleString("JDAAS_HEAP_DUMP_CONFIRM_MSG", "Heap dump is successful.", new Object[] { fileName });
					}
				}
			}
		} catch (JamConException e) {
			msg = UIUtil.getResourceBundleString("JDAAS_HEAP_DUMP_ERR", "Heap dump failed.");
		} catch (Exception e) {
			msg = UIUtil.getResourceBundleString("JDAAS_HEAP_DUMP_ERR", "Heap dump failed.");
		}
		
		// On success, target and type are copied into the inter-page bean under both the SDK keys
		// and the plain keys before navigating, so the heap info page finds the same target.
		if (succStatus) {
			AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, msg, true);
			
			Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
			String target = (String)pageFlowScopeMap.get("target");
			String type = (String)pageFlowScopeMap.get("type");
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap = ipmb.getParams();
			ipmbMap.put("sdk_ipmbean.params.target", target);
			ipmbMap.put("sdk_ipmbean.params.type", type);
			ipmbMap.put("target", target);
			ipmbMap.put("type", type);
			
			FacesContext fcontext = FacesContext.getCurrentInstance();
			NavigationHandler nh = fcontext.getApplication().getNavigationHandler(); 
			nh.handleNavigation(fcontext, null, "goto_e2e-ad4j-heapinfo");
		} 
		else {
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, msg);
		}
		
	}
    
    /**
     * JDAAS, an active JVM, or a scheduled dump all open "dumpNow". Only an immediate dump of an
     * inactive JVM gets "jvmInactivePopup". isJvmActive parses jvmId, so it must be numeric here.
     */
    void showDumpPopup(FacesEvent e) {
    	String popupId="";
    	//JDAAS heap dump always goes through the dump popup
    	if (userJvmdScope.isJdaasCase()) {
    		popupId="dumpNow";
    	} else if (isJvmActive(jvmId)) { //JVM is active, then show popup
    		popupId="dumpNow";
    	} else if (scheduleHeapDump) { //Schedule heap dump, then show popup
    		popupId="dumpNow";
    	} else { //otherwise, show popup to inform JVM is inactive
    		popupId="jvmInactivePopup";
    	}
		UIComponent topLayout = UIUtil.findParentComponent(e.getComponent(), topCompId);

       	RichPopup popup=(RichPopup)topLayout.findComponent(popupId);
    	RichPopup.PopupHints hints = new RichPopup.PopupHints();
        popup.show(hints);
    }
    
    /**
     * Opens the confirmation popup that reports the collected warnings; its yes answer leads to
     * warningPopupHandler.
     */
    void showWarningPopup(FacesEvent e) {
    	String popupId="warningPopup";
		UIComponent topLayout = UIUtil.findParentComponent(e.getComponent(), topCompId);

    	RichPopup popup=(RichPopup)topLayout.findComponent(popupId);
    	RichPopup.PopupHints hints = new RichPopup.PopupHints();
        popup.show(hints);
    }
    
    /**
     * When manual load and dumpheap are both set, the request is a download only, and every check
     * is skipped with OK. Otherwise the checks run in this order: analysis options, JVM host
     * credentials, loader selected, loader credentials, loader memory, tablespace. The first error
     * returns immediately, while warnings accumulate into popupWarningMsg.
     */
    PRESTATUS prereqChecks()
    {
    	resetPopupWarningMsg();
    	PRESTATUS returnValue = PRESTATUS.OK;
		Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
		Boolean dumpheap=false;
    	String tmpStr = (String)pageFlowScopeMap.get("dumpheap");
    	dumpheap = (tmpStr != null && tmpStr.equalsIgnoreCase("true"))?true:false;
		/**
		 * handle both download and analysis
		 */
		if (manualLoad && dumpheap) { //download heap when select Heap Load Options. Don't check loaderHost and heap analysis options
		} 
		else {
			if (manualLoad && !dumpheap) {
				// A load of an existing file without a chosen option has nothing to do, so it is
				// refused before any credential checks.
				if (!isLoadData() && !isMemLeak() && !isAntiPattern()) {
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, UIUtil.getResourceBundleString("loadheap.NO_OPTION_SELECT_ERROR", "Please select at least one Heap Analysis Option"));
					return PRESTATUS.ERROR;
				}
			}
	
	    	//check agentHost credentials
	    	try {
	        	if (!E2eModelUtil.validateHostCred(jvmTargetHost, "host", m_credsSegmentBeanJVM.getCredentialReference())) {
					return PRESTATUS.ERROR;
				}
	    	}
	    	catch(Exception e){
	    		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, UIUtil.getAd4jErrNLSString(Ad4jErrMsgID.EMAS204, new String[]{jvmTargetHost}), UIUtil.getAd4jErrNLSString(Ad4jErrMsgID.EMAS204, new String[]{jvmTargetHost}));
	    		return PRESTATUS.ERROR;
	    	}	
	    	
	    	//checks if heaploader selected
			if (!heapLoaderSelected){
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, UIUtil.getResourceBundleString("loadheap.NO_HOST_SELECT_ERROR", "Load Heap Host is not selected"));
			    return PRESTATUS.ERROR;
			}
			
	    	//check omshost credentials
	    	try {
	        	if (!E2eModelUtil.validateHostCred(heapLoaderHost, "host", m_credsSegmentBeanLoader.getCredentialReference())) {
					return PRESTATUS.ERROR;
				}
	    	}
	    	catch(Exception e){
	    		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, UIUtil.getAd4jErrNLSString(Ad4jErrMsgID.EMAS205, new String[]{heapLoaderHost}), UIUtil.getAd4jErrNLSString(Ad4jErrMsgID.EMAS205, new String[]{heapLoaderHost}));
	    		return PRESTATUS.ERROR;
	    	}
		    		
			//check free memory @loader host
			int freeMem = am.checkMemorySpace(heapLoaderHost);
			if (freeMem < 0 ) {
				appendPopupWarningMsg(UIUtil.getResourceBundleString("loadheap.FAIL_CHECK_MEM", "Failed to get loader host memory size."));
				returnValue = PRESTATUS.WARNING;
			} else if (freeMem < MEMSPACE_THRESHOLD)
			{
				appendPopupWarningMsg(UIUtil.getResourceBundleString("loadheap.MEM_CHECK_WARNING", "Loader host memory size is " + freeMem + "MB, <br>Available memory size shall be at least 1.5 to 2 times the size of the heap dump.", new Object[]{freeMem + "MB, <br>"}));
				returnValue = PRESTATUS.WARNING;
			}
			
			//check tablespace size if isLoadData()
			if (isLoadData()) {
				int freeTS = am.checkAd4jTableSpace();
				if (freeTS < 0) {
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, UIUtil.getResourceBundleString("loadheap.FAIL_CHECK_TS", "Failed to check JVMD tablespace size."));
					return PRESTATUS.ERROR;
				}
				if (freeTS < TABLESPACE_CRITICAL_THRESHOLD) {
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, UIUtil.getResourceBundleString("loadheap.TS_CHECK_CRITICAL", "Free JVMD tablespace size is " + freeTS + "MB. Loading the heap may use up tablespace and block other JVMD functionalities. Please delete unused heap data or generate reports only.", new Object[] { freeTS+"MB." }));
					return PRESTATUS.ERROR;
				}
				if (freeTS < TABLESPACE_WANRING_THRESHOLD) {
					appendPopupWarningMsg(UIUtil.getResourceBundleString("loadheap.TS_CHECK_WARNING", "Available JVMD tablespace size is " + freeTS+"MB.", new Object[]{freeTS+"MB."}));
					returnValue = PRESTATUS.WARNING;
				}
				
			}
			
		}
		return returnValue;
    }
    
    /**
     * Confirming the warnings opens the dump popup directly, without running the checks again.
     */
    public void warningPopupHandler(DialogEvent event)
    {
    	if (event.getOutcome().equals(DialogEvent.Outcome.yes))
    	{
    		showDumpPopup(event);
    	}
    }

    /**
     * Acts on the dump popup's answer. A connection is required even before the answer is
     * examined, and any answer other than yes just closes it.
     */
    public void heapDumpPopupHandler(DialogEvent event) {
    	
    	Connection conn = getConnection();
    	boolean heapJobSubmittedSuc = false;
        if(conn==null)
        {
        	logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Cannot get DB connection");
        	return;
        }

	  	if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
			Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
			if (pageFlowScopeMap == null) {
				dumpLoadError=true;
				errorMessage=UIUtil.getResourceBundleString("loadheap.PAGEFLOW_ERROR", "Cannot get page flow scope parameters");
				logger.log( Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "LoadHeapView :" + "Cannot get page flow scope parameters" );
				closeConnection(conn);
				return;
			}
			
			Boolean dumpheap = false;
	    	String tmpStr = (String)pageFlowScopeMap.get("dumpheap");
	    	dumpheap = (tmpStr != null && tmpStr.equalsIgnoreCase("true"))?true:false;
		
			FacesContext fContext=FacesContext.getCurrentInstance();

			//handle JDAAS
			if (userJvmdScope.isJdaasCase()) {
				if (iBMJDK) {
					jdaasHeapDumpOperation(jvmId, "PHD", forceGC);
				} else {
					jdaasHeapDumpOperation(jvmId, "HPROF", forceGC);
				}
				closeConnection(conn);
				return;
			}

			/**
			 * handle only download
			 */
			if (manualLoad && dumpheap) { //download heap when select Heap Load Options. Don't check loaderHost and heap analysis options
				String jobName = "JVM Diagnostics Memory Heap Dump Task Flow " + getDate();
				Job job = Job.createForNew(jobName, "Ad4jMemoryTaskFlow", "JVM Diagnostics "+ "Memory Heap Dump" +" Task Flow");
				if (scheduleHeapDump) {
					Timestamp ts=new Timestamp(scheduleHeapDumpTime.getTime());
					TimeZoneInfo tzi=new TimeZoneInfo();
					Schedule sch=new Schedule(ts, tzi);
					job.setSchedule(sch);
				}
				List<Variable> variables = new ArrayList<Variable>();
			    variables.add(new JobVariable("isLoadOnly", "false"));
			    variables.add(new JobVariable("isLoading", "false"));
			    variables.add(new JobVariable("file_format", txtFormat ? TXT : (iBMJDK ? PHD : HPROF)));
			    variables.add(new JobVariable("jvm_id", jvmId));
			    variables.add(new JobVariable("force_gc", String.valueOf(forceGC)));
			    variables.add(new JobVariable("num_gc", String.valueOf(numGC)));
			    job.addVariables(variables);
			    
			    try {
					JobManager.instance().submitJob(conn, job);
					if(null != job.getExecutionId() && !job.getExecutionId().equals("")){
						ServletContext context=(ServletContext)fContext.getExternalContext().getContext();
						HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
						String svName=request.getServerName();
					    int svPort=request.getServerPort();
					    String scheme = request.getScheme();
						String pagePath = JOB_RESULTS_PAGE;
					    Map<String,String> map=new HashMap<String,String>();
					    map.put("execId", job.getExecutionId());
					    String url = scheme+"://"+svName+":"+svPort+"/em"+getEMContextUrl(context, pagePath, false, map);
					    if (pageFlowScopeMap != null) {
					    	pageFlowScopeMap.put("joburl", url);
					    	pageFlowScopeMap.put("jobname", jobName);
					    }
						heapJobSubmittedSuc = true;
					}
					// The submit is committed. On SQLException an error dialog is shown, and the
					// method returns without navigating, while the finally block still closes the
					// connection.
					conn.commit();
				} catch (SQLException e) {
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, heapErrorGeneralMsg);
					logger.log( Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage() );
					return;
				} finally {
					if (conn!=null){
						try {
							conn.close();
						} catch (SQLException e) {
							logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
						}
					}
				}
			}
			else {
			    /**
			     * handle both download and analysis
			     */
				String jobName="JVM Diagnostics Memory Heap Dump Task Flow " + getDate();
				Job job = Job.createForNew(jobName, "Ad4jMemoryTaskFlow", "JVM Diagnostics Memory Heap Dump Task Flow");
				
				// The timestamp defaults to now; for a scheduled dump it becomes the scheduled
				// time, so the generated dump file name carries that time.
				long timestamp = java.lang.System.currentTimeMillis();
				if (dumpheap && scheduleHeapDump) {
					Timestamp ts=new Timestamp(scheduleHeapDumpTime.getTime());
					TimeZoneInfo tzi=new TimeZoneInfo();
					Schedule sch=new Schedule(ts, tzi);
					job.setSchedule(sch);
					timestamp = ts.getTime();
				}
				
				ConfigManager configManager = ConfigManager.getInstance();
				String db_username = configManager.getProperty("oracle.sysman.eml.mntr.emdRepUser");
				String db_password = configManager.getProperty("oracle.sysman.eml.mntr.emdRepPwd");
				String repos_desc = configManager.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

				List<Variable> variables = new ArrayList<Variable>();
	       		boolean isAgentHostUnix = true;
	       		// The loader host's OS, not the JVM host's, decides the separator, the mkdir form
	       		// and the temp root, because those values build the commands for the loader side.
	       		String agentHostOS=am.getAgentOS(heapLoaderHost, hostTargetType);
	       		if (agentHostOS != null && agentHostOS.toLowerCase(Locale.getDefault()).contains("win"))
	       		{
	       			isAgentHostUnix = false;
	       		}
	       		String agentMachineFileSeparator = getFileSeparator(isAgentHostUnix);

				// On Unix the mkdir arguments are comma separated ("mkdir,-p,<dir>"), and on
				// Windows they use "md <dir>".
				String mkdirCommand = isAgentHostUnix ? "mkdir,-p," : "md ";
				String shell_command_separator = "&&";
				String plugin_root_path = getEMPluginRoot();
				String jvmd_heapdump_temp_dir = "";
				String agent_system_temp_dir = "";
				
				// The temp directory is "jvmd_<millis>" under /tmp or c:\, plus a separator and
				// the absolute value of a random long. For example "/tmp/jvmd_<millis>/8812345",
				// which keeps concurrent jobs apart.
				if(isAgentHostUnix){
					jvmd_heapdump_temp_dir = "/tmp/jvmd_" + java.lang.System.currentTimeMillis();
					agent_system_temp_dir = "/tmp/";
				}else{
					jvmd_heapdump_temp_dir = "c:\\jvmd_" + java.lang.System.currentTimeMillis();
					agent_system_temp_dir = "c:\\";
				}
				
				jvmd_heapdump_temp_dir = removeFileSeparator(jvmd_heapdump_temp_dir);

				jvmd_heapdump_temp_dir = jvmd_heapdump_temp_dir + agentMachineFileSeparator + Math.abs(randForTemp.nextLong());

		        // The suffix follows the same rule as file_format: ".txt" for text, otherwise
		        // ".phd" for iBMJDK and ".hprof" for the rest.
		        String suffix = txtFormat ? ".txt" : (iBMJDK ? ".phd" : ".hprof");
		        String filename = "";
		        String heapDumpFileNameOMS = ""; //heap dump file name in OMS
				// An existing file keeps its own name. A new dump is named "heapdump_" plus the
				// target with "/" replaced by "_", then the timestamp and the suffix; for example
				// target "dom/srv1" at 1000 in HPROF gives "heapdump_dom_srv1_1000.hprof". A blank
				// target gives "heapdump1000.hprof".
				if (!dumpheap) {
		            filename += (String)pageFlowScopeMap.get("filename");
					heapDumpFileNameOMS = filename;
				}
				else {
					if ((null!=jvmTarget && !jvmTarget.trim().equals(""))){
						heapDumpFileNameOMS = "heapdump_"+jvmTarget.replaceAll("/", "_")+"_"+timestamp+suffix;
					}
					else
						heapDumpFileNameOMS = "heapdump"+timestamp+suffix;
				}
				
	             
	            // Both hosts become job targets of type host, and their credentials are attached
	            // to these same JobTarget objects further down.
	            JobTarget hTarget = new JobTarget(jvmTargetHost, hostTargetType);
				job.addTarget(hTarget);
				JobTarget oTarget = new JobTarget(heapLoaderHost, hostTargetType);
				job.addTarget(oTarget);

	        	String jvmd_loadheapzip_temp_loc=jvmd_heapdump_temp_dir+agentMachineFileSeparator+"loadheap.zip";

	        	// The returned array is read by position: element 0 is the jar command path and
	        	// element 1 is the java binary.
	        	String[] javaPathDetails = E2eModelUtil.getJDKPathForEMAgent(conn,jvmTargetHost);
	    		String jarCommandAbsPath = javaPathDetails[0];
	    		String javaPath = javaPathDetails[1];

				String job_remote_command_mkdir="%job_default_shell%";
				String job_remote_command_mkdir_args=mkdirCommand+jvmd_heapdump_temp_dir;

				String job_remote_command_loadheap="%job_default_shell%";
				// The steps are joined with "&&", so each runs only if the previous one succeeds.
				// They are: (Unix only) chmod the temp dir; cd into it ("cd /D" on Windows);
				// unpack loadheap.zip with jar; (Unix only) chmod the unpacked dir; run
				// LoadHeapDump. Its arguments are the quoted dump path, then y/n for load data,
				// memory leak and anti-pattern, then the temp dir, the Unix flag and the heap id,
				// for example "'…/heapdump_x.hprof' y n n /tmp/jvmd_… true 0".
				String job_remote_command_loadheap_args=(isAgentHostUnix ? "chmod -R 777 " + jvmd_heapdump_temp_dir + shell_command_separator :"")
					+ "cd " + (isAgentHostUnix? "" : " /D " ) + jvmd_heapdump_temp_dir + shell_command_separator
					+ jarCommandAbsPath + " -xvf " + ZIP_NAME + ".zip " + shell_command_separator
					+(isAgentHostUnix ? "chmod -R 777 " + jvmd_heapdump_temp_dir + agentMachineFileSeparator + ZIP_NAME + shell_command_separator: "")
					+  javaPath + " -cp " + jvmd_heapdump_temp_dir + " " + CLASS_FILE_NAME + " " + quoteShellArg(jvmd_heapdump_temp_dir + agentMachineFileSeparator + heapDumpFileNameOMS, isAgentHostUnix) +" " +
					 (isLoadData()? "y" : "n") +" "+ (isMemLeak()? "y" : "n")
					 +" " + (isAntiPattern()? "y" : "n") + " "+jvmd_heapdump_temp_dir +" "+Boolean.toString(isAgentHostUnix)+ " " + getHeapId();
	    					
		       	String heapDumpFileName="";
				// An existing dump's path lives on the JVM host, so it is joined with that host's
				// separator: "/u01/dumps/" plus "a.hprof" gives "/u01/dumps/a.hprof". A missing
				// path is appended as "null".
				if (!dumpheap) { //load an existing heap dump file
					String path = ""+(String)pageFlowScopeMap.get("path");
					heapDumpFileName = removeFileSeparator(path)+getFileSeparator(isJVMAgentHostUnix) + filename;
					variables.add(new JobVariable("heapDumpFileName", heapDumpFileName));
					variables.add(new JobVariable("fileName", filename));
				}
				variables.add(new JobVariable("plugin_root_path", plugin_root_path));
				variables.add(new JobVariable("job_remote_command_loadheap", job_remote_command_loadheap));
				variables.add(new JobVariable("job_remote_command_loadheap_args", job_remote_command_loadheap_args));
				variables.add(new JobVariable("job_remote_command_mkdir", job_remote_command_mkdir));
				variables.add(new JobVariable("job_remote_command_mkdir_args", job_remote_command_mkdir_args));
				variables.add(new JobVariable("jvm_id", jvmId));
				variables.add(new JobVariable("jvmd_heapdump_temp_dir", jvmd_heapdump_temp_dir));
				variables.add(new JobVariable("jvmd_loadheapzip_temp_loc", jvmd_loadheapzip_temp_loc));
				// The job variable holds the full temp-dir path of the dump, while the local
				// variable stays a bare file name.
				variables.add(new JobVariable("heapDumpFileNameOMS", jvmd_heapdump_temp_dir+agentMachineFileSeparator+heapDumpFileNameOMS));
				variables.add(new JobVariable("db_username", db_username));
				variables.add(new JobVariable("db_password", db_password));
				variables.add(new JobVariable("repos_desc", repos_desc));
			    variables.add(new JobVariable("isLoading","true"));
				// Loading an existing file is load-only, while a fresh dump also loads the dump it
				// produces.
				if (dumpheap)
					variables.add(new JobVariable("isLoadOnly", "false"));
				else
					variables.add(new JobVariable("isLoadOnly", "true"));
			    variables.add(new JobVariable("file_format", txtFormat ? TXT : (iBMJDK ? PHD : HPROF)));
			    job.addVariables(variables);
			    
			    // When the repository descriptor uses TCPS (either case spelling), the OMS cacerts
			    // file is put into the plugin's loadheap.zip before the job is submitted.
			    if(repos_desc.contains("PROTOCOL=TCPS") ||  repos_desc.contains("PROTOCOL=tcps")) {
			    	addCertForTcps(plugin_root_path);
			    }
			    
				try {
					EMSecurityContext.getSecurityContext();
					EMCredentialService cs = EMSecurityContext.getCredentialService();
					EMCredentialReference ref1 = m_credsSegmentBeanJVM.getCredentialReference();
					EMCredentialReference ref2 = m_credsSegmentBeanLoader.getCredentialReference();
					// The JVM host reference is saved and committed first. The loader reference
					// reuses it only when both hosts are the same, both references are new
					// credentials, and the user names match; otherwise the loader reference is
					// saved on its own.
					String refguid = cs.saveCredentialReference(conn, ref1);
					conn.commit();
					job.addJobCredential(hTarget, "remoteHostCreds", ref1);
					if (heapLoaderHost.equals(jvmTargetHost) && ref1.getCredReferenceType()==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED 
							&& ref2.getCredReferenceType()==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED && 
							ref1.getCredential().getTargetUsername().equals(ref2.getCredential().getTargetUsername())) {
						ref2 = ref1;
					} else {
						ref2 = m_credsSegmentBeanLoader.getCredentialReference();
						refguid = cs.saveCredentialReference(conn, ref2);
						conn.commit();
					}
					
					job.addJobCredential(oTarget, "omsHostCreds", ref2);

					JobManager.instance().submitJob(conn, job);
					if(null != job.getExecutionId() && !job.getExecutionId().equals("")){
						ServletContext context=(ServletContext)fContext.getExternalContext().getContext();
						HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
						String svName=request.getServerName();
					    int svPort=request.getServerPort();
					    String scheme = request.getScheme();
						String pagePath = JOB_RESULTS_PAGE;
					    Map<String,String> map=new HashMap<String,String>();
					    map.put("execId", job.getExecutionId());
					    String url = scheme+"://"+svName+":"+svPort+"/em"+getEMContextUrl(context, pagePath, false, map);
					    if (pageFlowScopeMap != null) {
					    	pageFlowScopeMap.put("joburl", url);
					    	pageFlowScopeMap.put("jobname", jobName);
					    }
						heapJobSubmittedSuc = true;
					}
					conn.commit();
				} catch (SQLException e) {
					logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, heapErrorGeneralMsg);
					return;
				} catch (EMCredentialException e) {
					logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, heapErrorGeneralMsg);
					return;
				} finally {
		    		UIComponent topLayout = UIUtil.findParentComponent(event.getComponent(), topCompId);
		           	RichPopup popup=(RichPopup)topLayout.findComponent("dumpNow");
		           	if (popup!=null)
		           		popup.cancel();
		           	
					if (conn!=null){
						try {
							conn.close();
						} catch (SQLException e) {
							logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
						}
					}
				}
			}
			// Navigation to the job results happens only when an execution id was obtained. Either
			// way the top layout is refreshed by partial page rendering.
			if (heapJobSubmittedSuc) {
				NavigationHandler nh = fContext.getApplication().getNavigationHandler(); 
				nh.handleNavigation(fContext, null, "goto_joburl");
			}
    		UIComponent topLayout = UIUtil.findParentComponent(event.getComponent(), topCompId);

    		UIUtil.pprComp(topLayout);
	  	} else {
	  		closeConnection(conn);
	  	}
    }

    /**
     * Builds ORACLE_HOME/jdk/jre/lib/security/cacerts with the OMS file separator. If the file
     * exists, it is added to <plugin root>/archives/loadheap.zip; if not, only an error is logged
     * and the job still runs.
     */
    private void addCertForTcps(String plugin_root_path)
    {
		String orclHome = java.lang.System.getenv("ORACLE_HOME");
		String fileSep = java.lang.System.getProperty("file.separator");
    	
		String certFilePath  = orclHome + fileSep + "jdk" + fileSep + "jre" + fileSep + "lib" + fileSep + "security" + fileSep + "cacerts";
		File certFile = new File(certFilePath);
		if (certFile.exists())
		{
			String jfrZipPath = plugin_root_path+fileSep+"archives"+fileSep+ZIP_NAME+".zip";
			commonUtil.updateZipWithCert(jfrZipPath, certFilePath);
		}
		else
		{
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Jvmd:LoadHeap:: unable to locate the cacert file at "+certFilePath+" for OMS in tcps enabled OMRDBMS");
		}
		
	
	}
    
    /**
     * Null-tolerant close that logs, and does not rethrow, a failure on close.
     */
    private void closeConnection(Connection conn)
    {
    	if (conn != null) {
    		try {
    			conn.close();
    		} catch (SQLException e) {
    			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
    		}
    	}
    }

    private String getFileSeparator(boolean isHostUnix)
    {
    	return isHostUnix? "/" :"\\";
    }

    /**
     * On Unix the argument is wrapped in single quotes, and each inner quote becomes '\'' (close,
     * escaped quote, reopen); for example a'b becomes 'a'\''b'. On Windows it is wrapped in double
     * quotes, and any inner double quote is dropped, so a"b becomes "ab".
     */
    private String quoteShellArg(String arg, boolean isHostUnix)
    {
    	if (isHostUnix) {
    		return "'" + arg.replace("'", "'\\''") + "'";
    	}
    	return "\"" + arg.replace("\"", "") + "\"";
    }

    /**
     * Drops one trailing "/" or "\": "/u01/" becomes "/u01", and "/u01//" becomes "/u01/". A path
     * with no separator at its end is returned unchanged.
     */
    private String removeFileSeparator(String path)
    {
    	if((path.lastIndexOf("/")==path.length()-1)
    			||  (path.lastIndexOf("\\")==path.length()-1)
    	){
    		path = path.substring(0, path.length()-1);
    	}
    	return path;
    }

	/**
	 * A leading "/em" is cut from the generated URL, because the caller prefixes "/em" itself; for
	 * example "/em/x" becomes "/x". Passing true routes the URL through the FACES servlet.
	 */
	private String getEMContextUrl(ServletContext context, String path, boolean   facesServlet, Map<String, String> props) {
		URLGenerator urlGenerator = URLGenerator.create(path);
		if (facesServlet) {
			urlGenerator.setServletName("FACES");
		}
		String url = urlGenerator.getURL(context, null, props);
		if(null != url && url.startsWith("/em")){
			url = url.substring(3, url.length());
		}
		return url;
	}
	
	/**
	 * The current time as "yyyy-MM-dd HH:mm:ss", appended to job names so that submissions made in
	 * different seconds get different names.
	 */
	private String getDate() {
		java.util.Date d = new java.util.Date(java.lang.System.currentTimeMillis());
		String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		return format.format(d);
	}
	
	/**
	 * A null plugin root is logged and returned as "", so the plugin path job variable and the
	 * cacerts archive path then start from a relative location.
	 */
	public String getEMPluginRoot(){
		String plugin_root_path = FMWPlugin.getEMPluginRoot();
		if(plugin_root_path == null){
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Plugin root directory for OMS plugin is null");
			return "";
		}
		return plugin_root_path;
	}
    
	/**
	 * The id must parse as an integer, or Integer.valueOf throws NumberFormatException. Only the
	 * exact, case-sensitive status "Active" counts as running.
	 */
	public boolean isJvmActive(String jvmId)
	{
		String status="";
		status = am.getJvmStatus(Integer.valueOf(jvmId));
		if("Active".equals(status))
			return true;
		return false;
	}
    public void deleteHeapLoader(DialogEvent event)
    {
	    // On yes, the selected loader is deleted and the list reloaded. The credential region is
	    // hidden, then shown again only when another loader remains to select.
	    if (event.getOutcome().equals(DialogEvent.Outcome.yes)) {
	    	if (null != selectedHeapLoader) 
	    		am.deleteHeapLoader(selectedHeapLoader);
		    initHeapLoader();  
		    setShowCredReg(false);
		    if (heapLoaderSelected) {
		    	refreshHeapInfo(selectedHeapLoader);
			    setShowCredReg(true);
		    }
			UIComponent topLayout = UIUtil.findParentComponent(event.getComponent(), topCompId);

	    	UIUtil.pprComp(topLayout.findComponent("slpgl5"));
	    }
	}
    
    /**
     * Configures a single-select target selector limited to host targets; the chosen host comes
     * back through returnHost.
     */
    public void launchTargetSelectorHost(ActionEvent ae) {
	  TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

	  List<String> tgtSelTypes = new ArrayList<String>();
	  tgtSelTypes.add(hostTargetType);


	  targetSelectorUIBean.setSingleSelect(true);
	  targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
	  targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);
	  TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
	}
    
  /**
   * A null bean or null list is ignored, and only the first selected target is used. The host is
   * also pushed into the "hostIB" input as its submitted value, so the field shows it on refresh.
   */
  public void returnHost(ReturnEvent e) {
	  TargetSelectorUIBean ret = (TargetSelectorUIBean) e.getReturnValue();
	  if (ret==null) return;
	  List<TargetSelectorTarget> tgtList = ret.getSelectedTargets();
	  if (tgtList == null) {
		  return;
	  }
	  TargetSelectorTarget tgt = tgtList.get(0);
	  String lHost=tgt.getTargetName();
	  UIComponent topLayout = UIUtil.findParentComponent(e.getComponent(), topCompId);

	  if (lHost != null) {
		  	setHeapLoaderHost(lHost);
			RichInputText comp1 = (RichInputText)topLayout.findComponent("hostIB");
			if (comp1!=null) {
				comp1.setSubmittedValue(lHost);
				UIUtil.pprComp(comp1);
			}
			hostNameAdded(e);
	  }
  }
  
  
  /**
   * Typing a host name has the same effect as choosing one in the selector.
   */
  public void onHostNameChange(ValueChangeEvent e) {
	  String lHost = (String) e.getNewValue();
	  if (lHost != null) {
		  setHeapLoaderHost(lHost);
		  hostNameAdded(e);
	  }
  }
  /**
   * Redraws the loader credential region for the new heapLoaderHost and shows it.
   */
  private void hostNameAdded(FacesEvent e) {
	  drawCredentialRegions(2);
	  setShowCredReg(true);
	  UIComponent topLayout = UIUtil.findParentComponent(e.getComponent(), topCompId);

	  UIUtil.pprComp(topLayout.findComponent("slpgl5"));
  }
  
  /**
   * The host must resolve to a target GUID. Editing updates the row by alias, while adding first
   * checks the trimmed alias against hostNamePattern and then inserts it.
   */
  public void saveHeapLoader(ActionEvent e) {
    String targetGuid = am.getTargetGuid(heapLoaderHost, hostTargetType);
    if (targetGuid==null || "".equals(targetGuid)) {
  	  FacesContext fctx = FacesContext.getCurrentInstance();
	  FacesMessage message=new FacesMessage(FacesMessage.SEVERITY_ERROR, UIUtil.getResourceBundleString("loadheap.HOST_CONFIG_TITLE1", "Heap Analysis Host is not correctly configured."), UIUtil.getResourceBundleString("loadheap.HOST_TARGET_NOTFOUND", "Cannot find host target " + heapLoaderHost + ".", new Object[]{heapLoaderHost}));
	  fctx.addMessage(null, message);
	  logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "Ad4j: Cannot find host target " +heapLoaderHost);
	  return;
    }
    boolean flag=false;
    if (isEditHeapLoader()) 
    	flag=am.updateHeapLoader(heapLoaderName, targetGuid);	
    else{ 
    	if(!hostNameMatch.reset(heapLoaderName.trim()).matches()){
    		FacesMessage message=new FacesMessage(FacesMessage.SEVERITY_ERROR, UIUtil.getResourceBundleString("loadheap.ALIAS_NAME_ERROR_TITLE", "Alias name is invalid"), 
    			UIUtil.getResourceBundleString("loadheap.ALIAS_NAME_ERROR", "Alias name should start with letter and contain only letters, digits and @#.-_"));
    		FacesContext fctx = FacesContext.getCurrentInstance();
    		fctx.addMessage(null, message);
    		return;
    	}
    	flag=am.insertHeapLoader(heapLoaderName, targetGuid);
    	}
    // On failure the most specific message is chosen: an alias already in loaderList (only when
    // adding), then another alias already registered for this host, then a generic save error, or
    // an empty-field message when the name or host is blank.
    if (!flag) {
		  FacesContext fctx = FacesContext.getCurrentInstance();
		  if (heapLoaderName!=null && !isEditHeapLoader()) {
			  for (SelectItem item : loaderList) {
				  if (heapLoaderName.equals(item.getValue())) {
					  FacesMessage message=new FacesMessage(FacesMessage.SEVERITY_ERROR, UIUtil.getResourceBundleString("loadheap.HOST_CONFIG_TITLE2", "Heap Analysis Host already configured."), UIUtil.getResourceBundleString("loadheap.HOST_EXISTS", "Heap Analysis Host with name " + heapLoaderName + " already exists.", new Object[]{heapLoaderName}));
					  fctx.addMessage(null, message);
					  return;
				  }
			  }
		  }
		  String tmpName = am.checkHeapLoader(targetGuid);
		  if (null!=tmpName && !tmpName.equals(heapLoaderName)) {
			  FacesMessage message=new FacesMessage(FacesMessage.SEVERITY_ERROR, UIUtil.getResourceBundleString("loadheap.HOST_CONFIG_TITLE2", "Heap Analysis Host already configured."), UIUtil.getResourceBundleString("loadheap.HOST_EXISTS2", tmpName + " on host = " + heapLoaderHost + " already exists", new Object[]{tmpName, heapLoaderHost}));
			  fctx.addMessage(null, message);
		  }
		  else{
			  if (heapLoaderName!=null && !"".equals(heapLoaderName) && heapLoaderHost!=null && !"".equals(heapLoaderHost)){
			  	FacesMessage message=new FacesMessage(FacesMessage.SEVERITY_ERROR, UIUtil.getResourceBundleString("loadheap.HOST_CONFIG_TITLE1", "Heap Analysis Host is not correctly configured."), UIUtil.getResourceBundleString("loadheap.SAVE_HOST_ERROR", "Error saving heap analysis host information."));
	            fctx.addMessage(null, message);
			  }
			  else {
				  FacesMessage message=new FacesMessage(FacesMessage.SEVERITY_ERROR, UIUtil.getResourceBundleString("loadheap.HOST_CONFIG_TITLE1", "Heap Analysis Host is not correctly configured."), UIUtil.getResourceBundleString("loadheap.EMPTY_FIELD", "One or more fields are empty."));
				  fctx.addMessage(null, message);
			  }
		  logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "Ad4j: Heaploader not correctly configured " );
		  }
		  return;
	}
    UIComponent topLayout = UIUtil.findParentComponent(e.getComponent(), topCompId);
    // initHeapLoader always selects the first loader, so the saved alias is kept beforehand and
    // put back as the selection afterwards.
    String tmpName = heapLoaderName;
    initHeapLoader();  
    selectedHeapLoader = tmpName;
    refreshHeapInfo(selectedHeapLoader);
    heapLoaderSelected = true;
	setShowCredReg(true);
	setHideAvlHeapLoader(false);
	UIUtil.pprComp(topLayout.findComponent("slpgl5"));
  }

	/**
	 * Returns the caller's navigation outcome from the page flow, or the heap info outcome when
	 * none was given.
	 */
	public String parentAction() {
    	Map pageFlowScopeMap = AdfFacesContext.getCurrentInstance().getPageFlowScope();
    	if (pageFlowScopeMap != null) {
    		String sourcePage = (String)pageFlowScopeMap.get("sourcePage");
    		if (sourcePage != null) return sourcePage; 
    	}
	    return "goto_e2e-ad4j-heapinfo";
	}

    /**
     * Leaves the entry form. If a loader was selected before, its information and credential
     * region are restored.
     */
    public void cancelHeapLoader(ActionEvent e) {
		UIComponent topLayout = UIUtil.findParentComponent(e.getComponent(), topCompId);

    	setShowCredReg(false);
    	setHideAvlHeapLoader(false);
    	heapLoaderName = "";
    	heapLoaderHost = "";
    	if (selectedHeapLoader!=null && !"".equals(selectedHeapLoader)) {
    		heapLoaderSelected = true;
    	    refreshHeapInfo(selectedHeapLoader);
    	    setShowCredReg(true);
    	}
    	UIUtil.pprComp(topLayout.findComponent("slpgl5"));
    }

    
    /**
     * Type 1 prepares the JVM host bean for "remoteHostCreds", and type 2 prepares the loader bean
     * for "omsHostCreds"; any other type changes nothing. Only the first two usage definitions of
     * the task flow are examined, and the connection is closed in every case.
     */
    public void drawCredentialRegions(int credType)
    {
		Connection conn =getConnection();
     	if(conn==null)
     	{
     		return;
     	}
        JobManager jobManager = JobManager.instance();
        try {
			ArrayList credUsageDefs = (ArrayList)jobManager.getCredentialUsageDefs(conn, "Ad4jMemoryTaskFlow");
			for (int i=0; i<2;i++)
			{	
				CredentialUsageDef credentialUsageDef=(CredentialUsageDef)credUsageDefs.get(i);
				if(credType==1)
				{
					if(credentialUsageDef.getUsage().equals("remoteHostCreds"))
					  {
						prepareCredsSegmentBean(m_credsSegmentBeanJVM,jvmTargetHost,credentialUsageDef);				
				      }
				}
				else
				{
					if(credType==2) {
					    if(credentialUsageDef.getUsage().equals("omsHostCreds"))
					    {
							prepareCredsSegmentBean(m_credsSegmentBeanLoader,heapLoaderHost,credentialUsageDef);	
						}
					}
				}
				
			}	
		} catch (SQLException e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
		} catch (CredentialException e) {
			logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
		} finally {
			if (conn!=null) {
				try {
					conn.close();
				} catch (SQLException e) {
					logger.log( Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage() );
				}
			}
		}
    }
    
    /**
     * Returns null when the execution context fails or has no connection, so callers must test for
     * null and close what they receive.
     */
    public Connection getConnection() {
		logger.log( Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "AD4J:Ad4jDeployment:getConnection:Entry" );
		Connection conn;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
		} catch (SQLException e) {
			logger.log( Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage() );
			return null;
		}
		
        if(conn == null )
        {
        	return null;
        }
    	return conn;		
	}
	  
	/**
	 * Queries "HeapLoaderInfoIterator" with the alias bound to the "name" parameter and rebuilds
	 * loaderAttList from the first row only. With no row, the list stays empty. A non-null host
	 * also becomes heapLoaderHost and redraws the loader credentials.
	 */
	private void refreshHeapInfo(String name)
	{
		selectedHeapLoader = name;
		//query for heaploader info
		DCBindingContainer bc = (DCBindingContainer)getMyBindings();
		DCIteratorBinding iter2 = bc.findIteratorBinding("HeapLoaderInfoIterator");
		ViewObject loaderInfoVO = iter2.getViewObject();
		loaderInfoVO.setNamedWhereClauseParam("name", name);
	    loaderInfoVO.executeQuery();
	    RowSetIterator loaderInfoIter= loaderInfoVO.createRowSetIterator(null);
	    loaderAttList.clear();	
	    if (loaderInfoIter.hasNext()) {
	    	Row loaderInfo=loaderInfoIter.next();
	    	Object host=loaderInfo.getAttribute("TargetName");
	    	
			loaderAttList.add(new AttributeList("Alias", (name == null?"":name.toString())));
			loaderAttList.add(new AttributeList("Host Name", (host == null?"":host.toString())));
			if (null!=host) { //refresh credential information
				setHeapLoaderHost(((AttributeList)loaderAttList.get(1)).getAttrValue());
		    	drawCredentialRegions(2);
			}
		}
    }
 
	/**
	 * Configures the bean for edit mode with new credentials allowed and always saved. If a call
	 * throws EMCredentialException, the error is logged and the bean keeps whatever settings were
	 * applied before it.
	 */
	private void prepareCredsSegmentBean(EMCredsSegmentBean m_credsSegmentBean, String targetName,CredentialUsageDef credentialUsageDef)
	{
		try
		{
		    // Set the target name and type appropriately depending on which
		  	// credential it is; host credential or the DBInstance credential
			m_credsSegmentBean.setTarget(targetName, credentialUsageDef.getAuthTargetType());
			
			// Set the title of the task like, "System Credentials", using the English locale.
			m_credsSegmentBean.setTitle(credentialUsageDef.getDisplayName(Locale.ENGLISH));
			
			// Set the type of authenticating target like "host" or "oracle_database", etc.
			m_credsSegmentBean.setAuthenticatingTargetType(credentialUsageDef.getAuthTargetType());
			
			// Set the mode of the region: CREDS_SEGMENT_MODE_EDIT_MODE shows editable fields,
			// CREDS_SEGMENT_MODE_VIEW_MODE shows the field values for viewing only.
			m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			
			// Set to allow to create new credential set.
			m_credsSegmentBean.setNewCredAllowed(true);
			
			// Set to always save new credential.
			m_credsSegmentBean.setAlwaysSaveNewCred(true);
			
			// Sets the posix configuration options given the key-value pair.
			m_credsSegmentBean.addConfigOption("host.HostCreds.disable_pdp", "false");	
			
			// Sets to set the filter criteria to get related credentials
			EMCredFilterCriteria filterCriteria = EMCredentialObjectFactory.createFilterCriteria();
			m_credsSegmentBean.setFilterCriteria(filterCriteria);
			m_credsSegmentBean.setSearchByCredName(true);
			m_credsSegmentBean.setSearchByCredSet(true);
			m_credsSegmentBean.setPasswordVerificationAllowed(true);
			
			// Set the value of the stripe attribute
			m_credsSegmentBean.setStripeName("TARGETS");
			
			// Build this credential segment with all the inputs.
			m_credsSegmentBean.applyInputSettings();

		}
		catch(EMCredentialException ce)
		{
    		logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, ce.getMessage());

		}

	}
	
	  /**
	   * Hands popup-return navigation events to the shared UI helper.
	   */
	  public void onReturn(RegionNavigationEvent regionNavigationEvent) {
		    //Steps whenever we return from a popup
		    UIUtil.onPopupReturn(regionNavigationEvent);
		}
		/**
		 * Returns the current bindings entry; callers cast it to DCBindingContainer to look up the
		 * heap loader iterators by name.
		 */
		private BindingContainer getMyBindings()
	  {
	    // Get a reference to this binding container for use in EL
	    BindingContext bindingContext = BindingContext.getCurrent();
	    BindingContainer myBindings = bindingContext.getCurrentBindingsEntry();
	    return myBindings;
	  } 
		
		/**
		 * Each option test scans the selection list and returns false when the list is null or
		 * lacks that option.
		 */
		boolean isLoadData() {
			
			if (selectedLoadMethod != null) {
				for (HeapAnalysisOptions i : selectedLoadMethod) {

					if (i == HeapAnalysisOptions.LOADDATA)
						return true;
				}
			}
			return false;
		}

		boolean isMemLeak() {
			
			
			if (selectedLoadMethod != null) {
				for (HeapAnalysisOptions i : selectedLoadMethod) {
					if (i == HeapAnalysisOptions.MEMLEAK)
						return true;
				}
			}
			return false;
		}

		boolean isAntiPattern() {
			
			if (selectedLoadMethod != null) {
				for (HeapAnalysisOptions i : selectedLoadMethod) {

					if (i == HeapAnalysisOptions.ANTIPATTERN)
						return true;
				}
			}
			return false;
		}
	  public void setCredsSegmentBeanJVM(EMCredsSegmentBean m_credsSegmentBeanJVM) {
	    this.m_credsSegmentBeanJVM = m_credsSegmentBeanJVM;
	  }

	  public EMCredsSegmentBean getCredsSegmentBeanJVM() {
	    return m_credsSegmentBeanJVM;
	  }

	  public void setCredsSegmentBeanLoader(EMCredsSegmentBean m_credsSegmentBeanLoader) {
	    this.m_credsSegmentBeanLoader = m_credsSegmentBeanLoader;
	  }

	  public EMCredsSegmentBean getCredsSegmentBeanLoader() {
	    return m_credsSegmentBeanLoader;
	  }

	  public void setHeapLoaderSelected(Boolean heapLoaderSelected) {
	    this.heapLoaderSelected = heapLoaderSelected;
	  }

	  public Boolean getHeapLoaderSelected() {
	    return  heapLoaderSelected;
	  }
	  
	  
	  public void setLoaderAttList(List loaderAttList) {
	      this.loaderAttList = loaderAttList;
		}

		public List getLoaderAttList() {
	      return loaderAttList;
		}
	  
		public void setSelectedHeapLoader(String selectedHeapLoader) {
		    this.selectedHeapLoader = selectedHeapLoader;
		  }

		public String getSelectedHeapLoader() {
		    return  selectedHeapLoader;
		}	
		
		public String getScheduleHeapDumpTimeString(){
			return scheduleHeapDumpTime.toString();
		}
		
		public void setLoaderList(List<SelectItem> loaderList) {
		    this.loaderList = loaderList;
		}

		public List<SelectItem> getLoaderList() {
		    return  loaderList;
		}
		public void setHideAvlHeapLoader(boolean hideAvlHeapLoader) {
		    this.hideAvlHeapLoader = hideAvlHeapLoader;
		  }

		public boolean isHideAvlHeapLoader() {
		    return hideAvlHeapLoader;
		  }
		
		public void setEditHeapLoader(boolean editHeapLoader) {
		    this.editHeapLoader = editHeapLoader;
		  }

		public boolean isEditHeapLoader() {
		    return editHeapLoader;
		  }
		
		public void setForceGC(boolean forceGC) {
		    this.forceGC = forceGC;
		  }

		public boolean isForceGC() {
		    return forceGC;
		  }		

		public void setHeapLoaderName(String heapLoaderName) {
		    this.heapLoaderName = heapLoaderName;
		  }

		public String getHeapLoaderName() {
		    return  heapLoaderName;
		}
		public void setHeapLoaderHost(String heapLoaderHost) {
		    this.heapLoaderHost = heapLoaderHost;
		  }
	
		public String getHeapLoaderHost() {
		    return  heapLoaderHost;
		}
		public void setShowCredReg(boolean showCredReg) {
		    this.showCredReg = showCredReg;
		  }

		public boolean isShowCredReg() {
		    return showCredReg;
		  }

		public void setErrorMessage(String errorMessage) {
		    this.errorMessage = errorMessage;
		  }

		public String getErrorMessage() {
		    return  errorMessage;
		}

		public void setError(boolean error) {
		    this.error = error;
		  }

		public boolean isError() {
		    return error;
		}

		public void setDumpLoadError(boolean dumpLoadError) {
		    this.dumpLoadError = dumpLoadError;
		  }

		public boolean isDumpLoadError() {
		    return dumpLoadError;
		}

		public void setManualLoad(boolean manualLoad) {
			this.manualLoad = manualLoad;
		}

		public boolean isManualLoad() {
			return manualLoad;
		}

		/**
		 * manualLoad is derived here: a null list sets it to true, and any list, even an empty
		 * one, sets it to false.
		 */
		public void setSelectedLoadMethod(
				List<HeapAnalysisOptions> selectedLoadMethod) {
			this.selectedLoadMethod = selectedLoadMethod;
			manualLoad=(this.selectedLoadMethod==null);
		}

		public List<HeapAnalysisOptions> getSelectedLoadMethod() {
			return selectedLoadMethod;
		}

		public HeapAnalysisOptions getLoadData() {
			return HeapAnalysisOptions.LOADDATA;
		}

		public HeapAnalysisOptions getMemLeak() {
			return HeapAnalysisOptions.MEMLEAK;
		}

		public HeapAnalysisOptions getAntiPattern() {
			return HeapAnalysisOptions.ANTIPATTERN;
		}


		/**
		 * Scheduling and instant dumping are kept mutually exclusive by both setters.
		 */
		public void setInstantHeapDump(boolean instantHeapDump) {
			this.instantHeapDump = instantHeapDump;
			this.scheduleHeapDump=!instantHeapDump;
		}

		public boolean isInstantHeapDump() {
			return instantHeapDump;
		}

		public void setScheduleHeapDump(boolean scheduleHeapDump) {
			this.scheduleHeapDump = scheduleHeapDump;
			this.instantHeapDump=!scheduleHeapDump;
		}

		public boolean isScheduleHeapDump() {
			return scheduleHeapDump;
		}

		public void setScheduleHeapDumpTime(Date scheduleHeapDumpTime) {
			this.scheduleHeapDumpTime = scheduleHeapDumpTime;
		}

		/**
		 * A null time is lazily replaced with the current time, so a schedule always has a date to
		 * convert to a Timestamp.
		 */
		public Date getScheduleHeapDumpTime() {
			if (scheduleHeapDumpTime==null)
				scheduleHeapDumpTime=new Date();
			return scheduleHeapDumpTime;
		}

		/**
		 * Any format change, to text or not, removes the first ANTIPATTERN entry from the
		 * selection; for example [LOADDATA, ANTIPATTERN] becomes [LOADDATA]. The selection list
		 * must therefore be modifiable.
		 */
		public void setTxtFormat(boolean txtFormat) {
			this.txtFormat = txtFormat;
			//remove ANTIPATTERN if exists
			if (selectedLoadMethod != null) {
				ListIterator<HeapAnalysisOptions> iter = selectedLoadMethod.listIterator();
				while (iter.hasNext()) {
					HeapAnalysisOptions item = iter.next();
					if (item == HeapAnalysisOptions.ANTIPATTERN) {
						iter.remove();
						break;
					}
				}
			}
		}	

		public boolean isTxtFormat() {
			return txtFormat;
		}
		
		/**
		 * Recomputed on each call: a version starting "1.8." gives false, and any other non-empty
		 * one, such as "11.0.2", gives true. A null or empty version keeps the last value, which
		 * is initially false.
		 */
		public boolean isSupportedVersion() {
			if (jvmVersionNum != null && !jvmVersionNum.equals("")) {
				if (jvmVersionNum.startsWith("1.8."))
					supportedVersion = false;
				else
					supportedVersion = true;
			}
			return supportedVersion;
		}
		
		/**
		 * Inverse of txtFormat. For an iBMJDK JVM it also clears the analysis selection and forces
		 * manual load.
		 */
		public void setHprofFormat(boolean hprofFormat) {
			this.txtFormat = !hprofFormat;
			if (this.iBMJDK) { //always set manual load
				this.manualLoad = true;
				this.selectedLoadMethod = null;
			}
		}	

		public boolean isHprofFormat() {
			return !txtFormat;
		}
		
	    /**
	     * One shared random source provides the numeric suffix of each job's temp directory.
	     */
	    private static Random randForTemp = new Random();
		/**
		 * ZIP_NAME is the archive name used for the extracted directory, the jar extraction and
		 * the plugin archive path. CLASS_FILE_NAME is the class that the loader command runs from
		 * the temp directory.
		 */
		public static final String ZIP_NAME = "loadheap";
        public static final String CLASS_FILE_NAME = "LoadHeapDump";
        
        /**
         * Thresholds are in MB, as the messages that quote them show. Free tablespace under the
         * warning value warns, and under the critical value blocks loading; loader memory under
         * MEMSPACE_THRESHOLD warns.
         */
        public static final int TABLESPACE_WANRING_THRESHOLD = 8192;
        public static final int TABLESPACE_CRITICAL_THRESHOLD = 4096;
        public static final int MEMSPACE_THRESHOLD = 4096;
        public static final String JOB_RESULTS_PAGE = "jobs/results";

        /**
         * Created in the constructor; its JDAAS test is consulted there, in showDumpPopup and in
         * heapDumpPopupHandler.
         */
        private UserJvmdScopeDeterminer userJvmdScope;
		public void setUserJvmdScope(UserJvmdScopeDeterminer userJvmdScope) {
			this.userJvmdScope = userJvmdScope;
		}

		public UserJvmdScopeDeterminer getUserJvmdScope() {
			return userJvmdScope;
		}
		
		public void resetPopupWarningMsg() {
			popupWarningMsg = "";
		}
		
		/**
		 * The first message is taken as is, and later ones are joined with "<br><br>"; for example
		 * "A" then "B" gives "A<br><br>B". An existing value that is only whitespace is replaced
		 * rather than appended to.
		 */
		public void appendPopupWarningMsg(String popupWarningMsg) {
			if (this.popupWarningMsg != null && !this.popupWarningMsg.trim().equals(""))
				this.popupWarningMsg = this.popupWarningMsg + "<br><br>" + popupWarningMsg;
			else 
				this.popupWarningMsg = popupWarningMsg;
		}
		
		public String getPopupWarningMsg() {
			return popupWarningMsg;
		}

		/**
		 * Normally set by the constructor's JVM argument check for iBMJDK JVMs; elsewhere it keeps
		 * its default of true.
		 */
		public void setJvmdTxtFormatSupported(boolean jvmdTxtFormatSupported) {
			this.jvmdTxtFormatSupported = jvmdTxtFormatSupported;
		}

		public boolean isJvmdTxtFormatSupported() {
			return jvmdTxtFormatSupported;
		}

}
