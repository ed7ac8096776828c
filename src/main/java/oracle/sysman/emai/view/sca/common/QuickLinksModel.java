/*
 * Builds the list of quick links shown for the current page, chosen by the page's view id and the
 * target in its page context. getQuickLinkList reads the view id and target name and type, then
 * getLinksForViewId picks a fixed set of links for that view, most of them pointing at the SOA
 * infrastructure target that owns the current target. For view ids outside noWlsLinkViewIds it
 * then adds WebLogic and WebSphere console links when they can be resolved. Each link is a
 * QuickLinksInfo that either returns a navigation outcome after copying its target into the
 * inter-page parameters, or, when marked as an HTTP link, opens its URL in a browser window
 * through a script.
 */
package oracle.sysman.emai.view.sca.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.SCAObjectHelper;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.Port;
import oracle.sysman.emai.model.sca.util.TargetUtil;
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class QuickLinksModel {
 
  public static final String MANAGED_BEAN_NAME = "quick_links_model";
	private static final Logger _sLog = Logger.getLogger(QuickLinksModel.class);

	private static final String SOAINFRA_ACTION_LINK = "goto_ai/soa/infra";
	private static final String SOAINFRA_MANAGE_PARTITION = "goToSOAManagePartitions";

	private static final String BPEL_SE_ACTION_LINK = "goto_bpel_se_home";
  private static final String BPMN_SE_ACTION_LINK = "goto_bpmn_se_home";
  private static final String MEDIATOR_SE_ACTION_LINK = "goToMediatorEngineHome"; 
	private static final String RULES_SE_ACTION_LINK = "goToBRSEHome"; 
	private static final String TASK_SE_ACTION_LINK = "goToTaskEngineHome";

	private static final String B2B_CONFIG_ACTION_LINK = "goToB2BInfraConfig";
	
	private static final String MEDIATOR_CONFIG_ACTION_LINK ="goToMediatorSEConfig"; 
	private static final String BPEL_CONFIG_ACTION_LINK = "goToBpelSEConfig";

	private static final String BPMN_CONFIG_ACTION_LINK = "goToBpmnSEConfig";
  private static final String TASK_CONFIG_ACTION_LINK = "goToTaskServiceConfig";
  private static final String MAILER_SERVICE_CONFIG_ACTION_LINK = "goToMailerServiceConfig";
	
	
	private static final String EDN_HOME_VIEWID = "/ai/soa/edn";
  private static final String COMPOSITE_HOME_VIEWID = "/ai/soa/composite";
  private static final String PARTITION_HOME_VIEWID = "/ai/soa/partitionHome";
  private static final String SERVICE_HOME_VIEWID = "/ai/soa/service";
  private static final String REFERENCE_HOME_VIEWID = "/ai/soa/reference";

  private static final String BPEL_COMP_HOME_VIEWID = "/ai/soa/bpel";
  private static final String BPMN_COMP_HOME_VIEWID = "/ai/soa/bpmn";
  private static final String MEDIATOR_COMP_HOME_VIEWID = "/ai/soa/mediator";
  private static final String TASK_COMP_HOME_VIEWID = "/ai/soa/task";
  private static final String DECISION_COMP_HOME_VIEWID = "/ai/soa/decision";
  
  private static final String MEDIATOR_ENGINE_HOME_VIEWID = "/ai/soa/mediatorEngine";
  private static final String RULE_ENGINE_HOME_VIEWID = "/ai/soa/rulesEngine";
  private static final String TASK_ENGINE_HOME_VIEWID = "/ai/soa/taskEngine";
  private static final String B2B_INFRA_HOME_VIEWID = "/ai/soa/b2b";
  private static final String BPEL_ENGINE_HOME_VIEWID = "/ai/soa/bpelEngine";
  private static final String BPMN_ENGINE_HOME_VIEWID = "/ai/soa/bpmnEngine";
  private static final String CEP_ENGINE_HOME_VIEWID = "/ai/soa/cepEngine";
  
	/**
	 * View ids of composite, service, reference and component home pages, where getLinksForViewId
	 * does not add the WebLogic and WebSphere console links; it is filled once in the static block
	 * below and only read afterwards.
	 */
	private static final List<String> noWlsLinkViewIds = new ArrayList<String>(); 

  static {
	  noWlsLinkViewIds.add(COMPOSITE_HOME_VIEWID);
	  noWlsLinkViewIds.add(SERVICE_HOME_VIEWID);
	  noWlsLinkViewIds.add(REFERENCE_HOME_VIEWID);
	  noWlsLinkViewIds.add(BPEL_COMP_HOME_VIEWID);
	  noWlsLinkViewIds.add(BPMN_COMP_HOME_VIEWID);
	  noWlsLinkViewIds.add(MEDIATOR_COMP_HOME_VIEWID);
	  noWlsLinkViewIds.add(TASK_COMP_HOME_VIEWID);
	  noWlsLinkViewIds.add(DECISION_COMP_HOME_VIEWID);
  }
  
	/**
	 * Locale of the current execution context; every link label and tooltip in this class is
	 * looked up in this locale.
	 */
	public Locale getLocale() {
		return EMExecutionContext.getExecutionContext().getLocale();
	}

	/**
	 * Builds the WebLogic console domain home URL when running on WLS.
	 * @return the URL, or null if not available
	 */
	private String getWLSLink() throws Exception {
		// Stays null unless the view-scoped SCA object exists and runs on WebLogic; exceptions
		// from the JMX lookup are not caught here and pass to the caller.
		String wls_url = null;

		SCAObject eobj = (SCAObject) EMObjectUtil.getEMObject(
				"viewScope.emai_soa_composite_interfaces", true);
		if (eobj != null) {
			if (eobj.getServerType() == SCAObjectHelper.ServerTypes.WLS) {
				MBeanServerConnection conn = eobj.getMasConn();
				// The domain MBean is looked up under the fixed name wlsDomain, not under a name
				// taken from the target.
				String domainBeanName = "com.bea:Name=wlsDomain,Type=Domain";
				ObjectName domainBean = JMXUtil
						.createObjectName(domainBeanName);
				wls_url = WLSConsoleIntegration.getDomainHomeURL(conn, domainBean, "wlsDomain");
			}
		}

		return wls_url;
	}
	
	/**
	 * Wraps the WebLogic console URL as an HTTP link with a new-window icon, or returns null when
	 * getWLSLink finds no URL, so the caller can skip it.
	 */
	private QuickLinksInfo getWLSLinkInfo() throws Exception {
		QuickLinksInfo q = null;
		String wlsLink = getWLSLink();
		if(wlsLink != null){
			q = new QuickLinksInfo(ResourceUtils.getAppMessage("WLS_CONSOLE_EXPANDED", getLocale()), 
					      getWLSLink(), 
					      null, 
					      null, 
					      ResourceUtils.getAppMessage("WLS_HOME_TOOL_TIP", getLocale()), 
					      "/images/new_browser.png");
			
			QuickLinksInfo q1 = q; 
			// Marks the link as an HTTP link, so doAction opens linkAction as a URL instead of
			// returning it as a navigation outcome.
			q1.isHttpType();
		}
		
		return q;
	}
	
	/**
	 * Finds the WebSphere console URL for the view-scoped SCA object, only when it runs on
	 * WebSphere; any exception is logged at debug level and yields null.
	 */
	private String getWASLink() {
	  String was_url = null;
	
	  SCAObject eobj = (SCAObject) EMObjectUtil.getEMObject("viewScope.emai_soa_composite_interfaces", true);
	  try {
		  if (eobj != null) {
			  if (eobj.getServerType() == SCAObjectHelper.ServerTypes.WAS) {
				  String soainfraTargetName = null;
				  // A SOA infrastructure target is used as is; any other target type is first
				  // mapped to its owning SOA infrastructure target.
				  if (eobj.getTargetType().equals("oracle_soainfra")) {
					  soainfraTargetName = eobj.getTargetName();
				  }else {
					  TargetUtil objUtil =  TargetUtil.getInstance(eobj);
					  soainfraTargetName = objUtil.getSOAInfraTargetName(eobj.getTargetName(), eobj.getTargetType());
				  }
	
				  // Walks the targets associated with the SOA infrastructure target through the
				  // managedBy association and stops at the first websphere_cell, so only one
				  // console URL is ever returned.
				  Iterator iterator = TargetManager.getInstance().getAssociatedTargets(soainfraTargetName, "oracle_soainfra", "managedBy").iterator();
				  while (iterator.hasNext()) {
					  TargetInstance ti = (TargetInstance)iterator.next();
					  if (ti.getType().equals("websphere_cell")) {
						  TargetInstance cellInst = TargetManager.getInstance().getTargetInstance(ti.getName(),ti.getType());
						  was_url = DiscoveryUtil.getWASConsoleHomeURL(cellInst);
						  break;
					  }
				  }
			  }
	
		  }
	  } catch (Exception ex) {
		  _sLog.debug(ex);
	  }
	
	  return was_url;
	}
	
	private QuickLinksInfo getWASLinkInfo(){
	  QuickLinksInfo q = null;
	  String wasLink = getWASLink();
	  if(wasLink != null){
	  	// Same shape as the WebLogic link, built from the URL already fetched instead of fetching
	  	// it again.
	  	q = new QuickLinksInfo(ResourceUtils.getAppMessage("WAS_CONSOLE", getLocale()), 
        wasLink, 
        null, 
        null, 
        ResourceUtils.getAppMessage("WAS_HOME_TOOL_TIP", getLocale()), 
        "/images/new_browser.png");
	  	
	  	QuickLinksInfo q1 = q; 
	    q1.isHttpType();
	  }
	  
	  return q;
	}
	
	/**
	 * Wraps the WebLogic security provider URL for the given target as an HTTP link, or returns
	 * null when no URL is found.
	 */
	private QuickLinksInfo getWLSSecurityLinkInfo(String targetName, String targetType){
		QuickLinksInfo q = null;
		String wlsSecHomeLink = getWLSSecurityHomeLink(targetName,targetType);
		if(wlsSecHomeLink != null){
			q = new QuickLinksInfo(ResourceUtils.getAppMessage("WLS_SECURITY_HOME", getLocale()), 
					wlsSecHomeLink, 
					      null, 
					      null, 
					      ResourceUtils.getAppMessage("WLS_SECURITY_HOME_TOOL_TIP", getLocale()), 
					      "/images/new_browser.png");
			
			QuickLinksInfo q1 = q; 
			q1.isHttpType();
		}
		
		return q;
	}
	
	
	/**
	 * Builds the WebLogic console security provider home URL for the target's domain.
	 * @return the URL, or null if not available
	 */
	public String getWLSSecurityHomeLink(String targetName,String targetType) {

		// Returns null when the server is not WebLogic, when no domain name is found, or on any
		// exception, including a null view-scoped SCA object.
		String url = null;
		try {
	
			SCAObject scaObj = (SCAObject) EMObjectUtil.getEMObject("viewScope.emai_soa_composite_interfaces", true);
			
			if(scaObj.getServerType() != SCAObjectHelper.ServerTypes.WLS){
				return null;
			}
					
			MBeanServerConnection conn = scaObj.getMasConn();		
			
			// The domain name comes from the target's association to a weblogic_domain target, not
			// from the JMX connection.
			String domainDisplayName = getAssociatedDomainName(targetName,targetType);
						
			if(domainDisplayName == null){
				return null;
			}

			// For a domain name mydomain the MBean name becomes
			// com.bea:Name=mydomain,Type=SecurityConfiguration.
			String domainBeanName = String.format("com.bea:Name=%s,Type=SecurityConfiguration", domainDisplayName);
			ObjectName domainBean = JMXUtil.createObjectName(domainBeanName);		
			url = WLSConsoleIntegration.getSecurityProviderHomeUrl(conn, domainBean);
			
			if(url == null && domainBean!= null){
				url = WLSConsoleIntegration.getSecurityProviderHomeUrl(conn, domainBean);
			}
			
		}catch (Exception ex) {
			// The stack trace goes to standard output rather than to the class logger used
			// elsewhere.
			ex.printStackTrace(System.out);
			return null;
		}

		return url;
	}
	
	/**
	 * Returns the last path segment of the first associated weblogic_domain target's name, null
	 * when the target has no associations or a lookup throws, and an empty string when
	 * associations exist but none is a weblogic_domain.
	 */
	public String getAssociatedDomainName(String targetName, String targetType){
		String domainName = "";
		try{
			TargetManager targetManager = TargetManager.getInstance();
			
			TargetInstance instance = targetManager.getTargetInstance(targetName, targetType);
			Vector<AssocTargetInstance> assocInstances = instance.getAssocTargetInstances();
			if(assocInstances == null || assocInstances.size() == 0)
				return null;
			
			for( int i = 0; i < assocInstances.size(); i++)
		    {
		      AssocTargetInstance aInst = assocInstances.get(i);
		      if( aInst.getAssocTgtType().equals("weblogic_domain"))
		      {
		        // For an associated name /farm/mydomain, lastIndexOf finds the slash at index 5
		        // and the substring below yields mydomain; a name with no slash is used whole.
		        int nIdx = aInst.getAssocTgtName().lastIndexOf("/");
			
		        if( nIdx < 0)
		        {
		          domainName = aInst.getAssocTgtName();
		          break;		          
		        }
				
		        domainName = aInst.getAssocTgtName().substring(nIdx+1);
		        break;		
		      }
		  }
			
		}catch(Exception ex){
			ex.printStackTrace();
			domainName = null;
		}
		
		return domainName;
	}
	
	
	/**
	 * Maps the page target to the SOA infrastructure target name that all navigation links carry;
	 * a target already of type oracle_soainfra is returned unchanged.
	 */
	private String getSoaInfraTName(String tName, String tType){
		String trName = null;
		if (tType.equals("oracle_soainfra")) {
			trName = tName; 
		}else {
			TargetUtil targetUtil = TargetUtil.getInstance(null);
			trName = targetUtil.getSOAInfraTargetName(tName, tType);
		}
		
		return trName;
	}
	
	
	/**
	 * Each navigation link below pairs a localized label with an action outcome and the owning SOA
	 * infrastructure target, so doAction can put that target into the inter-page parameters before
	 * navigating.
	 */
	private QuickLinksInfo getSoaManagePartitionInfo(String tName, String tType){
			return new QuickLinksInfo(ResourceUtils.getAppMessage("SOA_INFRA_MANAGE_PARTITIONS", getLocale()), 
					SOAINFRA_MANAGE_PARTITION, 
					getSoaInfraTName(tName, tType), 
					"oracle_soainfra");
	}


	/**
	 * The SOA infrastructure home link, added first on almost every view in getLinksForViewId.
	 */
	private QuickLinksInfo getSoaInfraLinksInfo(String tName, String tType){
		return new QuickLinksInfo(ResourceUtils.getAppMessage("SOAINFRA_HOME", getLocale()), 
				SOAINFRA_ACTION_LINK, 
				getSoaInfraTName(tName, tType), 
				"oracle_soainfra");
	}

	
	private QuickLinksInfo getBPELEngineLinksInfo(String tName, String tType){
		return new QuickLinksInfo(ResourceUtils.getAppMessage("BPEL_SERVICE_ENGINE_HOME", getLocale()), 
				BPEL_SE_ACTION_LINK, 
				getSoaInfraTName(tName, tType), 
				"oracle_soainfra");
	}

	private QuickLinksInfo getBPMNEngineLinksInfo(String tName, String tType){
		return new QuickLinksInfo(ResourceUtils.getAppMessage("BPMN_SERVICE_ENGINE_HOME", getLocale()), 
		  BPMN_SE_ACTION_LINK, 
		  getSoaInfraTName(tName, tType), 
		  "oracle_soainfra");
	}
	
	private QuickLinksInfo getMediatorEngineLinksInfo(String tName, String tType){
		return new QuickLinksInfo(ResourceUtils.getAppMessage("MEDIATOR_SERVICE_ENGINE_HOME", getLocale()), 
				MEDIATOR_SE_ACTION_LINK, 
				getSoaInfraTName(tName, tType), 
				"oracle_soainfra");
	}
	
	private QuickLinksInfo getTaskEngineLinksInfo(String tName, String tType){
		return new QuickLinksInfo(ResourceUtils.getAppMessage("HUMAN_WORKFLOW_ENGINE_HOME", getLocale()), 
				TASK_SE_ACTION_LINK, 
				getSoaInfraTName(tName, tType), 
				"oracle_soainfra");
	}
	
	/**
	 * Returns links in the order they are added; an unknown view id matches no branch, so the list
	 * holds only any console links appended at the end.
	 */
	private List<QuickLinksInfo> getLinksForViewId(String viewId, String trName, String trType) throws Exception {
		List<QuickLinksInfo> links = new ArrayList<QuickLinksInfo>();

		// View ids are compared case-insensitively across this chain.
		if(viewId.equalsIgnoreCase(EDN_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
		}else if(viewId.equalsIgnoreCase(COMPOSITE_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
		}else if(viewId.equalsIgnoreCase(PARTITION_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
			links.add(getSoaManagePartitionInfo(trName, trType));			
		}else if(viewId.equalsIgnoreCase(SERVICE_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
		}else if(viewId.equalsIgnoreCase(REFERENCE_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
		}else if(viewId.equalsIgnoreCase(BPEL_COMP_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
			links.add(getBPELEngineLinksInfo(trName, trType));
		}else if(viewId.equalsIgnoreCase(BPMN_COMP_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
	     links.add(getBPMNEngineLinksInfo(trName, trType));
		}else if(viewId.equalsIgnoreCase(MEDIATOR_COMP_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
			links.add(getMediatorEngineLinksInfo(trName, trType));
		}else if(viewId.equalsIgnoreCase(TASK_COMP_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
			links.add(getTaskEngineLinksInfo(trName, trType));
		}else if(viewId.equalsIgnoreCase(DECISION_COMP_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
			links.add(new QuickLinksInfo(ResourceUtils.getAppMessage("SOA_SE_DECISION", this.getLocale()), 
					      RULES_SE_ACTION_LINK, 
					      getSoaInfraTName(trName, trType), 
					      "oracle_soainfra"));
		}else if(viewId.equalsIgnoreCase(MEDIATOR_ENGINE_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
			links.add(new QuickLinksInfo(ResourceUtils.getAppMessage("ADMINISTRATION_MEDIATOR_ENGINE", getLocale()), 
					MEDIATOR_CONFIG_ACTION_LINK, 
					getSoaInfraTName(trName, trType), 
					"oracle_soainfra"));
		}else if(viewId.equalsIgnoreCase(RULE_ENGINE_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
		}else if(viewId.equalsIgnoreCase(TASK_ENGINE_HOME_VIEWID)){
			// The task engine view lists its two configuration links first, then the optional
			// security link, and the SOA infrastructure home link last, unlike the other views.
			links.add(new QuickLinksInfo(ResourceUtils.getAppMessage("ADMINISTRATION_TASK_SERVICE_PROPS", getLocale()), 
          TASK_CONFIG_ACTION_LINK, 
          getSoaInfraTName(trName, trType), 
          "oracle_soainfra"));
      links.add(new QuickLinksInfo(ResourceUtils.getAppMessage("ADMINISTRATION_NOTIFICATION_PROPS", getLocale()), 
          MAILER_SERVICE_CONFIG_ACTION_LINK, 
          getSoaInfraTName(trName, trType), 
          "oracle_soainfra"));
			
			// The security link is resolved against the owning SOA infrastructure target and is
			// left out when no URL is found.
			QuickLinksInfo qSecLink = getWLSSecurityLinkInfo(
					getSoaInfraTName(trName, trType),
					"oracle_soainfra");
			if(qSecLink != null){
				links.add( qSecLink);
			}

			links.add(getSoaInfraLinksInfo(trName, trType));
		}else if(viewId.equalsIgnoreCase(B2B_INFRA_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
			links.add(new QuickLinksInfo(ResourceUtils.getAppMessage("ADMINISTRATION_B2B_SERVER", getLocale()),
					B2B_CONFIG_ACTION_LINK, 
					getSoaInfraTName(trName, trType), 
					"oracle_soainfra"));

			// The B2B console URL is built from the B2B model's HTTP port, so this branch needs a
			// current faces request.
			FacesContext fc = FacesContext.getCurrentInstance();
			HttpServletRequest  request = (HttpServletRequest)fc.getExternalContext().getRequest();
			
			// The port matching the request's scheme is tried first; if none exists, the port for
			// the other scheme is used.
			Port port= ((SCAObject) EMObjectUtil.getEMObject("viewScope.sca_b2b_infra_model")).getHttpPort(request.isSecure());
			if(port == null){
				port= ((SCAObject) EMObjectUtil.getEMObject("viewScope.sca_b2b_infra_model")).getHttpPort(!request.isSecure());
			}
			
			String b2bConsoleURL = port.getProtocol() + "://" + port.getHost() + ":" + port.getPortsInUse() + "/b2bconsole";
			QuickLinksInfo q = new QuickLinksInfo(ResourceUtils.getAppMessage("B2B_CONSOLE", getLocale()), 
		                                     b2bConsoleURL, 
		                                     null,
		                                     null);
			q.isHttpType();
			links.add(q);
			                                    
		}else if(viewId.equalsIgnoreCase(BPEL_ENGINE_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
			links.add(new QuickLinksInfo(ResourceUtils.getAppMessage("ADMINISTRATION_BPEL_ENGINE", getLocale()), 
					BPEL_CONFIG_ACTION_LINK, 
					getSoaInfraTName(trName, trType), 
					"oracle_soainfra"));
		}else if(viewId.equalsIgnoreCase(BPMN_ENGINE_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
      links.add(new QuickLinksInfo(ResourceUtils.getAppMessage("ADMINISTRATION_BPMN_ENGINE", getLocale()), 
          BPMN_CONFIG_ACTION_LINK, 
          getSoaInfraTName(trName, trType), 
          "oracle_soainfra"));		 
		}else if(viewId.equalsIgnoreCase(CEP_ENGINE_HOME_VIEWID)){
			links.add(getSoaInfraLinksInfo(trName, trType));
		}
		//WLS and WAS console links are not shown on composite and component home pages
		if(!noWlsLinkViewIds.contains(viewId)){
			// getWLSLinkInfo may throw, which ends this method; getWASLinkInfo handles its own
			// exceptions and returns null instead.
			QuickLinksInfo qwls = getWLSLinkInfo();
			if(qwls != null)
				links.add(qwls);
			
      QuickLinksInfo qwas = getWASLinkInfo();
      if(qwas != null)
      	links.add(qwas);
		}

		return links;
	}
	
	
	/**
	 * Returns null when there is no view id, when the page target name or type is null or blank,
	 * or when anything thrown while building the links is caught below; otherwise returns the
	 * links for the view.
	 */
	public List<QuickLinksInfo> getQuickLinkList() {
		List<QuickLinksInfo> links = null;
		try{
			//determine by view id
			String viewId = EMObjectUtil.getViewId();
			if(viewId == null || viewId.trim().isEmpty()){
        return null;
      }
			final EMContext emcontext = EMContext.getCurrentEMContext();
			ContextObject contextObject = emcontext.getPageContext();
			
			String targetName = contextObject.getName();
			String targetType = contextObject.getType();

			if(targetName == null || targetType == null ||  
					targetName.trim().isEmpty() || targetType.trim().isEmpty()){
				return null;
			}
				
			links = getLinksForViewId(viewId, targetName, targetType);		
			
		}catch(Throwable t){
			// A failure in any single link discards the whole list, because links is only assigned
			// after getLinksForViewId returns.
			_sLog.debug(t);
		}
		return links;
	}
	
	/**
	 * One quick link, holding its label, its action (a navigation outcome or an HTTP URL), the
	 * target to pass on navigation, and an optional tooltip and icon.
	 */
	public class QuickLinksInfo {
		private String linkText;
		private String linkAction;
		private String targetName;
		private String targetType;
		private boolean _isHttpType;
		private String tooltip;
		private String iconPath;

		public QuickLinksInfo(String linkText, String linkAction, String targetName, String targetType) {
			
			// Links built with this constructor get empty tooltip and icon strings, so
			// isLinkIconAvailable reports false for them.
			this(linkText,linkAction,targetName,targetType,"","");
		}

		public QuickLinksInfo(String linkText, String linkAction, String targetName, String targetType, String tooltip, String iconPath) {
			this.linkText = linkText;
			this.linkAction = linkAction;
			this.targetName = targetName;
			this.targetType = targetType;
			// Every link starts as a navigation link; only isHttpType switches it to an HTTP link.
			_isHttpType = false;
			this.tooltip = tooltip;
			this.iconPath = iconPath;
		}

		public String getLinkText() {
			return linkText;
		}

		public String getLinkAction() {
			return linkAction;
		}
		
		public String getTooltip() {
			return tooltip;
		}

		public String getIcon() {
			return iconPath;
		}

		/**
		 * True only for a non-blank icon path, so both null and whitespace-only paths count as no
		 * icon.
		 */
		public boolean isLinkIconAvailable() {
			return iconPath != null && iconPath.trim().length() > 0;
		}

		/**
		 * Despite its name this is a setter with no return value; it marks the link as HTTP and
		 * cannot be undone.
		 */
		public void isHttpType(){				
			_isHttpType = true;	  
		}

		public boolean getIsHttpType(){
			return _isHttpType;
		}

		/**
		 * For an HTTP link this queues a script and returns null, so the page stays where it is;
		 * otherwise it copies the target into the inter-page parameters and returns linkAction as
		 * the navigation outcome.
		 */
		public String doAction() {
			if(_isHttpType){
			  try{
					FacesContext facesContext = FacesContext.getCurrentInstance();
					ExtendedRenderKitService service = Service.getRenderKitService(facesContext, ExtendedRenderKitService.class);  
					// linkAction is placed inside the script as the URL; every HTTP link uses the
					// same window name, so later links reuse the window opened by an earlier one.
					String script = "window.open('"
							+ linkAction
							+ "', 'wls_server_window', 'dependent=yes,width=1000,height=600,menubar=yes,resizable=yes,scrollbars=yes,toolbar=yes,top=90,left=90');";
					service.addScript(facesContext, script);
			  }catch(Exception e){
					_sLog.debug(e);
			  }

			}else{
				// set the target and type and navigate to the linkAction
			  _copyContext(targetName, targetType);
				// The target must be copied before the outcome is returned, so the destination
				// page can read it from the inter-page parameters.
				return linkAction;
			}
			
			return null;
		}
		
		/**
		 * Returns the raw action without the side effects of doAction.
		 */
		public String getDoAction() {
			return linkAction;
		}
		
		/**
		 * Adds the target name and type under the keys target and type to the existing inter-page
		 * parameter map, keeping any other parameters already there.
		 */
		private void _copyContext(String targetName, String targetType) {
			InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
			Map params = ipmBean.getParams();
			params.put("target", targetName);
			params.put("type", targetType);
			ipmBean.setParams(params);
		}

		/**
		 * Get the target name from
		 * @return
		 */		
		public String getTargetFrom() {
			return targetName;
		}
		
		/**
		 * Get the target type from
		 * @return
		 */
		public String getTargetTypeFrom() {
			return targetType;
		}
	}

}
