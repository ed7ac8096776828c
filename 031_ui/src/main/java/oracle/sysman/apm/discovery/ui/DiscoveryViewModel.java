package oracle.sysman.apm.discovery.ui;

import com.sun.xml.ws.client.ClientTransportException;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.sysman.apm.rsc.businessapp.BusinessAppMsg;
import oracle.sysman.apm.ruei.jobCommand.RueiJobUtil;
import oracle.sysman.apm.utils.APMEngineDescription;
import oracle.sysman.apm.utils.APMEngineFactory;
import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.apm.utils.discovery.APMComponent;
import oracle.sysman.apm.utils.discovery.DiscoveryHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Backing bean to manage view.
 */
public class DiscoveryViewModel 
{  
  protected String apmSystemType = "BTM";
  private String apmSysTypeStr;

  private String hostName = "";
  private String port = "";
  private boolean ssl = false;
  private String userId = "";
  private String password = "";
  private String uniqPrefix = "";
  private String agent = "";
  private String emdUrl = null;
  
  private int total;
  private String wsdlLoc = "";
  private boolean standardLoc = true;

  private List<APMComponent> listComponents;
  private URI wsdlUri;
  private DiscoveryHelper discoveryHelper;
  private Logger logger = Logger.getLogger(DiscoveryViewModel.class);
  private static final String SSL_ERR_CODE_EXP = "090479";
  private static final String HOST_INPUT_TEXT_ID = "hostIt";
  private static final String AGENT_INPUT_TEXT_ID = "agentIt";
  private static final String INPUT_PANELFORM_ID = "pfl0";
  private static final String RUEI_CRED_REGION_ID = "credReg";
  
  private ResourceBundle bundle;
  private String discoverTitle; 
  private String testConnectionTooltip; 
  private String discoverTooltip; 
  private String cancelTooltip;
  private String step1InstrText;
  private String step2InstrText;
  private String custInstrText; 
  private String stanInstrText;
  private boolean agentAvailable = true;
  private static final String agentTypesSQL = "SELECT tgt.target_guid "
      + " FROM  mgmt_targets tgt where exists (select 1 from sysman.gc_current_deployed_plugin_agt where plugin_id = 'oracle.sysman.emas' and agent_guid = tgt.target_guid)";    
 
  private List<APMEngineDescription> engineDescList;
  private boolean credValid;
 
 
  /**
   * creates a DiscoveryViewModel with the given apm system type/domain
   * @param apmSystemType - BTM or RUEI
   */
  public DiscoveryViewModel(String apmSystemType)
  {
    this.apmSystemType = apmSystemType;
    
    init();
  }  

  

  /**
   * Creates a Discovery viewmodel with apm type determined from parameter received in Flash.
   * The parameter is expected to have the name apmSystemType which can be either BTM or RUEI
   */
  public DiscoveryViewModel()
  { 
    // The type is taken from the page parameter first and from pageFlowScope second. If it is
    // still null, init() fails.
    apmSystemType  = (String)AdfUtil.resolveVariable("sdk_ipmbean.params.apmSystemType");  
    if(apmSystemType==null)
      apmSystemType = (String)AdfUtil.resolveVariable("pageFlowScope.apmSystemType"); 
    
    init();
  }
   
  
  /**
   * Initializes a few most probably needed attributes
   */
  private void init()
  {
    // load resource bundle. We'll use the client locale, not the server locale
    bundle = ResourceBundle.getBundle(BusinessAppMsg.class.getName(), NLSUtil.getClientLocale());
    
    // Only "RUEI" and "BTM" are accepted. Any other value fails construction with
    // IllegalArgumentException, and a null type throws NullPointerException here.
    if(apmSystemType.equals("RUEI"))
    {
      apmSysTypeStr = bundle.getString("RUEI");
    }
    else if(apmSystemType.equals("BTM"))
    {
      apmSysTypeStr = bundle.getString("BTM"); 
    }
    else
    {
      throw new IllegalArgumentException(apmSystemType + bundle.getString("UNKNOWN_APM_SYSTEM_TYPE_EX_MSG"));
    }
    
    discoverTitle =  MessageFormat.format(bundle.getString("DISCOVER_TITLE"),apmSysTypeStr);
    testConnectionTooltip = MessageFormat.format(bundle.getString("TEST_CONNECTION_TOOLTIP"),apmSysTypeStr);
    discoverTooltip = MessageFormat.format(bundle.getString("DISCOVER_TOOLTIP"),apmSysTypeStr);
    cancelTooltip = MessageFormat.format(bundle.getString("CANCEL_TOOLTIP"), apmSysTypeStr);
    step1InstrText = MessageFormat.format(bundle.getString("DISCOVER_TEXT"), apmSysTypeStr);
    step2InstrText =  MessageFormat.format(bundle.getString("DISCOVER_TEXT2"), apmSysTypeStr);
    custInstrText = MessageFormat.format(bundle.getString("DISCOVERY_CUST_INSTR"), apmSysTypeStr);
    stanInstrText = MessageFormat.format(bundle.getString("DISCOVERY_STAN_INSTR"), apmSysTypeStr);

    TargetManager tgtMgr = TargetManager.getInstance(); 
    try { 
    	// The default agent is the oracle_emd target whose host equals this server's canonical
    	// host name. If there are none, agentAvailable is cleared. Lookup errors are only logged,
    	// so the agent stays empty.
    	String locahostName = InetAddress.getLocalHost().getCanonicalHostName(); 
    	Collection<TargetInstance> instances = tgtMgr.getTargetsByType("oracle_emd");
    	if (instances != null && instances.size() > 0) {
    		for (TargetInstance instance : instances) {
    			if (locahostName.equals(instance.getHost())) { 
    				agent = instance.getName(); 
    				emdUrl = instance.getEmdUrl();
    				break;
    			}
    		}
    	} else {
    		agentAvailable = false;
    	}
    } catch (Exception e) { 
    	logger.warning("Error when list agent", e);
    }

  }
  
  /**
   * Test connection to the APM system
   * @param actionEvent
   */
  public void testConnectionActionListener(ActionEvent actionEvent)
  {
    if(!discoverAPMTargets())
      return;    
    
    // if we got here, then this was a successful connection test
    AdfUtil.showMessageDialog(null,MESSAGE_TYPE.INFORMATION,bundle.getString("CONNECTION_SUCCESS"), "",false,null);    
  }
  
  
  
  /**
   * Retrieve all the APM targets given the parameters
   * @return
   */
  public String discoverAction()
  {
    if(!discoverAPMTargets())
      return null;
    
    listComponents = discoveryHelper.getListComponents();
    // sort the components by component type, in descending order
     Collections.sort(listComponents, new Comparator<APMComponent>() {							      
       public int compare(APMComponent o1,
           APMComponent o2) {
         return o2.getCompType().compareTo(o1.getCompType());
       }}
     );

    total = listComponents.size();     
    
    if(total==0)
    {
      String loc;
      
      // With no targets found, the message suggests the other location. A standard search suggests
      // the custom one, and a custom search suggests the standard one.
      if(standardLoc)
          loc = 
          bundle.getString("CUSTOM_LOCATION");     
      else
        loc = bundle.getString("STANDARD_LOCATION");     
      
      String msg = bundle.getString("NO_TARGETS_FOUND") + " " + loc;
      AdfUtil.showMessageDialog(null,MESSAGE_TYPE.ERROR,msg, "",false,null);
      return null;
    }    
    else    
      return "apm_discovery_results";		// navigate to results       
  } 
  
  
  /**
   * Discover APM targets. Create a discoveyHelper that stores the results of the work
   * @return
   */
  boolean discoverAPMTargets()
  {
   // When no agent URL is known yet, the agent text typed by the user is used as the URL. An
   // empty agent text is not used.
   if (emdUrl == null && agent != null && agent.length() > 0) {
    	emdUrl = agent; 
    } 
   // Discovery needs an agent URL. Without one the user is asked to select an agent, and no helper
   // is created.
   if (emdUrl == null) {
	      String msg = bundle.getString("MUST_SELECT_AGENT");
	      AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,null, msg, false,  null);
	      return false;
    }
   
    boolean portCheck = false;
    try
    {
      // The port must parse as an integer in 0-65535. Both a parse failure and an out-of-range
      // value lead to the PORT_OUT_OF_RANGE message. For example, "8080" passes, while "70000" and
      // "abc" fail.
      Integer portIntValue = Integer.valueOf(port);
      if(portIntValue >= 0 && portIntValue <= 65535)
        portCheck = true;
    }
    catch (Exception e) { }
    
    if(!portCheck) {
    	String msg = MessageFormat.format(bundle.getString("PORT_OUT_OF_RANGE"), port);
		AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,null, msg, false,  null);
		return false;
    }
    
    // A new helper is created for every attempt, so results from an earlier discovery or test are
    // replaced even if this attempt fails.
    discoveryHelper 
    	= new DiscoveryHelper(apmSystemType, userId, password, uniqPrefix, emdUrl,false); 
   
    try
    {
      
      if(standardLoc)
        discoveryHelper.discoverAPMTargets(hostName, port, ssl);
      else
        discoveryHelper.discoverAPMTargets(wsdlUri);
    }
    catch (Exception e) 
    {
      // The bundle key comes from the root cause of the error. The host or the URI host is
      // substituted into the message as its argument.
      String msg = bundle.getString(getDiscoveryErrorMsgID(e));

      // For a custom location, wsdlUri is the value set by uriValidator. That validator guarantees
      // a non-null host once it has passed.
      String location  = standardLoc ? hostName: wsdlUri.getHost();               
      msg = MessageFormat.format(msg ,location);
      AdfUtil.showMessageDialog(null,MESSAGE_TYPE.ERROR,msg, "",false,null);  
      logger.warning("Unexpected error while discovering APM system",e);
      return false;
    }
    
    // An unsupported version shows an error, and the method returns false. So callers do not go
    // on to list components or report a successful test.
    if (!discoveryHelper.isVersionSupported()) 
    {
      String versionFound = discoveryHelper.versionFound();
      if (versionFound == null) {
        versionFound = ""; 
      } 
      String msg = bundle.getString("VERSION_NOT_SUPPORTED3");
      // The arguments are the type label, the version found, the minimum for this system, and the
      // fixed upper bound "13.1".
      msg = MessageFormat.format(msg, apmSysTypeStr, versionFound, getSupportedMinVersion(discoveryHelper), "13.1");
      AdfUtil.showMessageDialog(null,MESSAGE_TYPE.ERROR, msg, "",false,  null);
      return false; 
    }
    
    return true;
  }
  
  protected String getSupportedMinVersion(DiscoveryHelper discoveryHelper) {
    // min version depend on apm type.  
    String supportedMinVersion = "12.1.0.7";
    if (discoveryHelper != null) {  
      for (TargetInstance target : discoveryHelper.getDiscTargets()) { 
        if (target.getType().equals("oracle_btm_sys") ) {
          supportedMinVersion = "12.1.0.6";
        }
       }
    }
    return supportedMinVersion;
  }
  
  protected static boolean isSSLHandshakeException(Throwable e) {
    boolean sslException = false;
    
    // Walks the whole cause chain, so a handshake exception wrapped at any depth counts.
    for(;e  != null; e = e.getCause()) {
      if (e instanceof SSLHandshakeException) {
        sslException = true;
      } 
    }
    
    return sslException;      
    
  }
 public static String getDiscoveryErrorMsgID(Exception ex) {

   // we have to examine what's the root cause even though
   // it might  be hidden behind other layers
    Throwable e = ExceptionUtils.getRootCause(ex);
     
    // getRootCause returns null when the exception has no cause, so the exception itself is
    // examined instead.
    if(e == null)
      e = ex;
      
    // Only an HTTP 401 carried as the first argument maps to INVALID_CREDENTIALS. Other transport
    // errors fall through to ERROR_DISCOVERING.
    if (e instanceof ClientTransportException){
      // verify this is 401 error
      if (((ClientTransportException)e).getArguments()[0].equals(401))  
        return "INVALID_CREDENTIALS";
    }
    else if (e instanceof SSLKeyException) { 
      
      // An SSL key error whose message contains SSL_ERR_CODE_EXP is reported as an
      // expired-certificate error. All other SSL key errors get the generic certificate message.
      if (e.getMessage().contains(SSL_ERR_CODE_EXP))
        return "SSL_EXP_CERT_ERROR";
      else
        return "SSL_CERT_ERROR";
     }
    else if(isSSLHandshakeException(ex)){
      return "SSL_CERT_NOT_FOUND";          
    }
    
    return "ERROR_DISCOVERING";
  }
  

  public void prepareTargetSelectorAgent(ActionEvent ae) {

			// Prepare the page UI bean for the Target Selector

			TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

			List<String> tgtSelTypes = new ArrayList<String>();

			tgtSelTypes.add("oracle_emd");
			targetSelectorUIBean.setSingleSelect(true);
			targetSelectorUIBean.getSearchBean().setTargetTypes(tgtSelTypes);
			targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(tgtSelTypes);
		
			//restrict agent list
			String emptyText = bundle.getString("AGENT_SELECTOR_EMPTY_TEXT") + " " + bundle.getString("AGENT_REQUIREMENTS");
			targetSelectorUIBean.setEmptySearchText(emptyText);
			
			String targetType = "BTM".equals(apmSystemType) ? "oracle_btm_sphere" : "oracle_ruei_reporter";
	        SQLTargetFilter sfilter = new SQLTargetFilter(agentTypesSQL);
	        targetSelectorUIBean.getSearchBean().getHiddenFilters().add(sfilter);
			// The agent list is limited by a hidden SQL filter to agents that have the
			// oracle.sysman.emas plugin deployed. The computed targetType is not applied to the
			// filter.
			TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);			
	}
		  
  public void returnFromTargetSelectorAgent(ReturnEvent re) {
    
        // This listener handles the return from the target selector 

        TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();

        if (bean != null) {
            List<TargetSelectorTarget> targets = bean.getSelectedTargets();
            if (targets != null && targets.size() > 0) {
              // Only the first selected target is used, which matches the single-select setting.
              // The agent's display name and emd URL are both updated so that discovery uses the
              // chosen agent.
              agent = targets.get(0).getDisplayName();
              emdUrl = targets.get(0).getEmdUrl();
              RichInputText agentText = (RichInputText)findComponentInRoot(AGENT_INPUT_TEXT_ID);
              // The submitted value is set so the refreshed field shows the selection even if it
              // holds a pending user edit. This assumes the agentIt component is present in the
              // view.
              agentText.setSubmittedValue(agent);             
              AdfUtil.addPartialTarget(agentText);
            }
        }		  
}
  
  public void prepareTargetSelector(ActionEvent ae) {
    
    // Prepare the page UI bean for the Target Selector
    
    TargetSelectorUIBean uiBean = new TargetSelectorUIBean();
    
    List<String> targetTypes = new ArrayList<String>();
    
    targetTypes.add("host");
    
    uiBean.getSearchBean().setTargetTypes(targetTypes);

    uiBean.getSearchBean().setTargetTypesToChooseFrom(targetTypes);
    
    // Allow only one target to be selected
    
    uiBean.setSingleSelect(true);
    
    // Set the title text
    
    uiBean.setPageHeader(bundle.getString("SELECT_HOST"));
    
    // Set target selector parameters to pass along to the target selector page 
    
    TargetSelectorUtils.setTargetSelectorParameters(uiBean);
  }

  public void returnFromTargetSelector(ReturnEvent re) {
  
      // This listener handles the return from the target selector 

      TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();

      if (bean != null) {
          List<TargetSelectorTarget> targets = bean.getSelectedTargets();
          if (targets != null && targets.size() > 0) {
            // Only the host name of the first selected target is kept. The hostIt component must
            // exist in the view.
            this.hostName = targets.get(0).getHostName();
            RichInputText hostText = (RichInputText)findComponentInRoot(HOST_INPUT_TEXT_ID);
            hostText.setSubmittedValue(hostName);             
            AdfUtil.addPartialTarget(hostText);
          }
      }

  }
  
  
  /**
   * Add the targets that were found in the discovery phase  
   * @return returns the navigation status, which cancels out the page flow
   */
  public String addTargets()
  {
    try
    {
      
      if(isCredentialSupported()) {
        
        // verifyCredential publishes an event through a binding operation, and credValid is read
        // right after. The result is only current if a handler of that event updates credValid
        // before the call returns.
        verifyCredential();
        if( !isCredValid()) {
          // Returning null keeps the user on the current page, so no targets are saved and no sync
          // job is submitted while the credential is invalid.
          return null; // need to not add system, and stay on current page
        } 
        else {
          saveCredential();
        }
      }

      // Targets are saved after any credential save has been queued. A failure here or in job
      // creation leads to the catch below, which leaves the user on the page.
      discoveryHelper.saveAPMTargets();
      String sysName = getSystemName();
      
      // The RUEI synchronization job is skipped entirely when APMUtils reports that this creation
      // is disabled.
      if (!APMUtils.isDisableEUSCreation()) {
        createScheduleSyncJob(sysName);
      }
      
      String successMsg = bundle.getString("ADD_TGTS_SUCCESS");
      successMsg = MessageFormat.format(successMsg,sysName);
      
      AdfUtil.showMessageDialog(null,MESSAGE_TYPE.CONFIRMATION,successMsg, "",true,null);  
    }
    catch (Exception e) 
    { 
      String msg = bundle.getString("ERROR_ADDING_APM_TGTS");
      msg = MessageFormat.format(msg, apmSystemType);
      
      logger.warning(msg,e);
      // abbreviate long error details to their start and end
      String detail = e.getLocalizedMessage();
      // A null detail is passed through as is, and only messages longer than 118 characters are
      // shortened.
      if (detail != null && detail.length() > 118) {
        int length = detail.length();
        // Keeps the first 25 characters and the last 93, joined by "...", so the result is always
        // 121 characters. A 200-character message keeps indices 0-24 and 107-199. The threshold of
        // 118 guarantees that substring(length-93) never starts before index 25.
        detail = detail.substring(0, 25) + "..." + detail.substring((length-93), length);
      }
      AdfUtil.showMessageDialog(null,MESSAGE_TYPE.ERROR,msg, 
                                detail ,false,null);
      return null;
    }
    
    return "return"; // go back to previous page
  }
  
  /**
   * Submits a scheduled synchronization job for a RUEI system
   * @param targetName  
   * @throws Exception
   */
  public void createScheduleSyncJob(String targetName) throws Exception {
    
    // Only RUEI systems get a synchronization job. The connection is always closed, and failures
    // are logged and then rethrown.
    if (!apmSystemType.equals("RUEI")) 
      return; 
    
    Job job = RueiJobUtil.createSyncJob(targetName, "oracle_ruei_sys");
      
    Connection conn = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      Schedule schedule = RueiJobUtil.createDefaultSchedule(); 
      job.setSchedule(schedule); 
      
      JobManager.instance().submitJob(conn, job);
    
    } catch (Exception e) {
      logger.severe("Error when submiting a synchronization job for RUEI system - " + targetName, e);
      throw e;
    } finally {
      JDBCUtil.close(conn);
    }
  }
  
  /**
   * Add the targets that were found in the discovery phase, which is a similar
   * operation to addTargets above except that afterwards we navigate to the
   * "return to embed" outcome.
   * 
   * @return returns the navigation status, which cancels out the page flow
   */
  public String addTargetsForEmbed()
  {
    // The outcome of addTargets is ignored, so this always navigates to "returnToEmbed". That
    // happens even when adding failed or the credential check kept the user on the page.
    addTargets();
    return "returnToEmbed";
  }

  private void saveCredential() {
    RichRegion region = (RichRegion)findComponentInRoot(RUEI_CRED_REGION_ID); 
    if(region != null) {      
      MethodExpression me =
        AdfUtil.methodExpression("saveCredential",
                                 new Class[] { });
      // The save is queued in the region for the INVOKE_APPLICATION phase rather than run here. If
      // the credential region is not in the view, nothing is saved and no error is raised.
      region.queueActionEventInRegion(me,null, null,
                                       false, 0, 0, PhaseId.INVOKE_APPLICATION);      
    }    
  }
  
  private void verifyCredential() {
    BindingContainer bindingContainer = BindingContext.getCurrent().getCurrentBindingsEntry();
    OperationBinding method = bindingContainer.getOperationBinding("publishVerifyCredEvent");
    method.getParamsMap().put("payload", null);
    method.execute();    
  }
  
  public String getRueiTargetId() {
    
    for (APMComponent component : getListComponents()) {

      // Returns the name of the first component of type "RUEI System", or "" if there is none.
      // listComponents must have been set by discoverAction.
      if(component.getCompType().equals("RUEI System"))
      {
        return component.getCompName();		
      }
    }
    
    return "";
  }
  
  public String getSystemName() 
  {
    for (APMComponent component : getListComponents()) {

      String compType = component.getCompEmType();
      // Returns the name of the first RUEI or BTM system component, or "" if none is found.
      if (compType.equals("oracle_ruei_sys") || 
          compType.equals("oracle_btm_sys") )
      {
        return component.getCompName();		
      }
      
    }
    return ""; 
  }

  /**
   * listener to detect changes to discovery location i.e custom or standard
   * @param valueChangeEvent
   */
  public void locationValueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    // The panel form is refreshed so that the inputs for the newly chosen location are shown.
    standardLoc  = (Boolean) valueChangeEvent.getNewValue();
    
    UIComponent comp = findComponentInRoot(INPUT_PANELFORM_ID);
    
    AdfUtil.addPartialTarget(comp);
  }
  
  /**
   * Validator for uri
   * @param facesContext
   * @param uIComponent
   * @param object
   */
  public void uriValidator(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    boolean invalid = false;
    
    
    try
    {
      wsdlUri = new URI((String)object);
    } 
    catch (URISyntaxException e) 
    {
      invalid = true;
    }
    
     
    if(invalid || wsdlUri.getHost() == null || wsdlUri.getPort() < 0)
      throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,bundle.getString("INVALID_URI"), null));      
    
    
  }
  
  
  /**
   * Validator for emd url
   * @param facesContext
   * @param uIComponent
   * @param object
   */
  public void agentUrlValidator(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    try {
		new URL((String)object);
	} catch (MalformedURLException e) {
		throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,null, bundle.getString("INVALID_URL")));
	}
    // The URL must parse, must name a known agent, and that agent must support the target type for
    // this APM system. Each failure has its own message.
    String agentName = APMUtils.getAgentName((String)object);
    if (agentName == null) {
    	throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,null, bundle.getString("AGENT_DOES_NOT_EXIST")));
    }
    String targetType = "BTM".equals(apmSystemType) ? "oracle_btm_sphere" : "oracle_ruei_reporter";
    if (!APMUtils.agentSupportsTarget(targetType, agentName)) {
    	throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,null, bundle.getString("INVALID_AGENT ")));
    }
  }

  /**
   * Finds a Faces component in the root of the component tree
   * @param sId
   * @return
   */
  private UIComponent findComponentInRoot(String sId) 
  {
      UIComponent component   = null;
      FacesContext facesContext = FacesContext.getCurrentInstance();
      if (facesContext != null) 
      {
          UIComponent root = facesContext.getViewRoot();
          component = findComponent(root,  sId);
      }
      return component;
  }

  /**
   * Depth-first search over facets and children that stops at the first id match. It returns null
   * if nothing matches.
   */
  private UIComponent findComponent(UIComponent base, String sId) 
  {
      // Is the "base" the component we are looking for?
      if (sId.equals(base.getId()))
          return base;

      // Search through our facets and children
      UIComponent children = null;
      UIComponent result = null;
      Iterator childrens = base.getFacetsAndChildren();
      while (childrens.hasNext() && (result == null)) 
      {
          children = (UIComponent) childrens.next();
          if (sId.equals(children.getId())) 
          {
              result = children;
              break;
          }
          result = findComponent((UIComponent) children,  sId);
          if (result != null) 
            break;
      }
      return result;
  }

public void setHostName(String hostName) {
	// The setters trim their input, so a null value from the page throws NullPointerException.
	this.hostName = hostName.trim();
}
  
  public String getHostName() {
	return hostName;
  }

  public void hostNameValidator(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    if (object == null) {
      throw new RuntimeException(MessageFormat.format(bundle.getString("PARAM_NULL_OR_EMPTY"), "object"));
    }

    String hostName = ((String)object).trim(); 
    
    // An empty host skips validation, and any host already registered for an engine of this APM
    // type is rejected.
    if(hostName.length() == 0) {
         // this means validation is not necessary, since the field has not been filled in by the user
         return;
    }
  
    List<APMEngineDescription> engineDescriptions = getEnginesDescriptionForDomain();

    for(APMEngineDescription engDesc : engineDescriptions)
    {
      // reject a host that is already registered for an engine
      if(engDesc.getEngineTarget().getHost().equals(hostName))
      {
          throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,null, MessageFormat.format(bundle.getString("INVALID_HOST_ALREADY_REGISTERED"), new Object[]{apmSysTypeStr,hostName})));   
      }
    }
}     

  public void setPort(String port) {
	this.port = port.trim();
  }

  public String getPort() {
   return port;
  }  
  
  public void setUniqPrefix(String uniqPrefix) {
	this.uniqPrefix = uniqPrefix.trim();
  }  
  
  public String getUniqPrefix() {
	return uniqPrefix;
  }    

  // This regex is used to check if the unique id has some invalid characters in the string
    private static final String validPrefixCharsRegX = "[\\w\\-_.:]+";
  public void uniqPrefixValidator(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    
    if (object == null) {
      throw new RuntimeException(MessageFormat.format(bundle.getString("PARAM_NULL_OR_EMPTY"), "object"));
    }

    String uniqPrefix = ((String)object).trim(); 
    
    // boolean flag to decide if an exception should be thrown
    boolean valid=true; 
    
    // An empty prefix is allowed. A non-empty prefix must start with a letter, contain only word
    // characters, '-', '.' or ':', and not collide with an existing engine id. For example, prefix
    // "app1" with RUEI is checked against "app1_Oracle Real User Experience Insight".
    if(uniqPrefix.length() == 0) {
          // this means validation is not necessary, since the field has not been filled in by the user
          return;
     }
    
    String msgKey = null;
  
    
    // The first char of the string must be alphabetical 
    int aChar = uniqPrefix.charAt(0); 
    if(!Character.isLetter(aChar)) {
      valid=false;
      msgKey = "INVALID_TARGET_PREFIX_NON_ALPHA_FIRST_CHAR";
    }
    
     
    if(valid)
    {  
      // check for invalid chars in unique id
      if(!((String)object).matches(validPrefixCharsRegX)) {
         throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,null,bundle.getString("INVALID_TARGET_PREFIX_CONTAINS_INVALID_CHARS")));
      }
    
      List<APMEngineDescription> engineDescriptions = getEnginesDescriptionForDomain();
      
      String sufix = null; 
      
      if(apmSystemType.equals("RUEI"))
      {
        sufix = "_Oracle Real User Experience Insight";
      }
      else if (apmSystemType.equals("BTM") )
      {
        sufix = "_BTM System";
      }
      else
        throw new RuntimeException(apmSystemType + bundle.getString("UNKNOWN_APM_SYSTEM_TYPE_EX_MSG"));
      
      for(APMEngineDescription engDesc : engineDescriptions)
      {
        if(engDesc.getEngineId().equals(uniqPrefix + sufix))
        {
          valid=false;
          msgKey = "INVALID_TARGET_PREFIX_NOT_UNIQUE"; 
        }   
      }
    }
    if (!valid){
      String validationMsg =  bundle.getString(msgKey); 
      throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,null,validationMsg));   
    }
  }
  
  // Loads get the engines description for APM type
  public List<APMEngineDescription> getEnginesDescriptionForDomain()
  {  
    // The engine list is loaded once per bean and reused. Engines registered later are not seen by
    // this instance.
    if (engineDescList == null) {     
      engineDescList = APMEngineFactory.listRegisteredEngines(apmSystemType);
    }
    
    return engineDescList;
  }  
  
  /**
   * Is a credential used for the monitoring requests the APM system?
   * 
   * @return <code>true</code> if a credential is used for the discovered system.
   */
  public boolean isCredentialSupported(){
  
    if(!apmSystemType.equals("RUEI")) 
      return false;
    
    // discoveryHelper must already exist, which means a discovery has run; before that, this line
    // throws.
    String versionFound = discoveryHelper.versionFound();
    if(VersionUtil.compareVersion(versionFound, "12.1.0.6") >= 0 && 
       VersionUtil.compareVersion(versionFound, "13.5.1.0.0") < 0) {
      return true;
    }
    ConfigManager configManager = ConfigManager.getInstance();
    
    String BAasEUSFlag = configManager.getProperty("oracle.sysman.apm.model.businessapp.BusinessAppAsEUS");
          
    // From 13.5.1.0.0 on, a credential is used only when the BusinessAppAsEUS configuration
    // property is "true", ignoring case.
    if(VersionUtil.compareVersion(versionFound, "13.5.1.0.0") >= 0  
      && "true".equalsIgnoreCase(BAasEUSFlag)) 
    {
      return true;
    }
         
    return false;
  }

  public String getVersionFound() {
    return discoveryHelper.versionFound();
  } 

  public void setUserId(String userId) {
	this.userId = userId ;
  }
  
  public String getUserId() {
	  return userId;
  }
  
  public void setPassword(String password) {
	this.password = password ;
  }
  
  public String getPassword() {
	return password;
  }
  
  public void setSsl(boolean ssl) {
	this.ssl = ssl;
  }
  
  public boolean isSsl() {
	return ssl;
  }
  
  public void setTotal(int total) {
	this.total = total ;
  }
  
  public int getTotal() {
	return total;
  }
  
  
  public void setListComponents(List<APMComponent> listComponents) {
	this.listComponents = listComponents ;
  }
  
  public List<APMComponent> getListComponents() {
	  return listComponents;
  }  
  
  /**
   * whether URL is the standard location or the custom location
   * @param standardLoc - <b>true</b> for standard location <b>false</b> for custom location
   */
  public void setStandardLoc(boolean standardLoc) {
	this.standardLoc = standardLoc ;
  }
  
  public boolean isStandardLoc() {
	return standardLoc;
  }
  
  /**
   * wsdlLoc is not used at present providing the service url to discover the system
   * @param wsdlLoc
   */
  public void setWsdlLoc(String wsdlLoc) {
	this.wsdlLoc = wsdlLoc ;
  }
  
  public String getWsdlLoc() {
	 return wsdlLoc;
  }

  public  String getApmSystemType() {
    return apmSystemType;
  }

  public String getApmSysTypeStr() {
    return apmSysTypeStr;
  }

  public String getDiscoverTitle() {
    return discoverTitle;
  }

  public String getTestConnectionTooltip() {
    return testConnectionTooltip;
  }

  public String getDiscoverTooltip() {
    return discoverTooltip;
  }

  public String getCancelTooltip() {
    return cancelTooltip;
  }

  public String getStep1InstrText() {
    return step1InstrText;
  }

  public String getStep2InstrText() {
    return step2InstrText;
  }

  public String getCustInstrText() {
    return custInstrText;
  }

  public String getStanInstrText() {
    return stanInstrText;
  }

  public void setAgent(String agent) {
	this.agent = agent.trim() ;
  }

  public String getAgent() {
    return agent;
  }

  public void setEmdUrl(String emdUrl) {
    this.emdUrl = emdUrl;
  }

  public String getEmdUrl() {
    return emdUrl;
  }

  public DiscoveryHelper getDiscoveryHelper() {
    return discoveryHelper;
  }



  public void setAgentAvailable(boolean agentAvailable) {
    this.agentAvailable = agentAvailable;
  }



  public boolean isAgentAvailable() {
    return agentAvailable;
  }

  public void setCredValid(boolean credValid) {
    this.credValid = credValid;
  }

  public boolean isCredValid() {
    return credValid;
  }
}
