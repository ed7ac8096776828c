/*
 * Extends the inherited UI provider for WebLogic targets with extra related links and an extra
 * problem task link. getRelatedLinks starts from the superclass links and appends a problem
 * suppression link when the target is up and reports a matching version category, followed by
 * domain and cluster diagnostic summary links for whichever memberships are found. For task links,
 * the BaseProblem overload delegates to the CoreProblem overload. That overload gathers values
 * from getProblemTaskLinkValues, which adds an Add File to Incident URL to the superclass values,
 * and passes them with the fixed TASK_LINKS array to TaskLink.prepare.
 */
package oracle.sysman.emas.view.swb.fmw.fwkintg;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwUiProvider;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.BaseProblem;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.console.ISwbPageView;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.TaskLink;
import oracle.sysman.emSDK.swb.drivers.core.CoreProblem;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.swb.SwbMsg;

/**
 * WebLogic-specific extension to the
 * {@link FmwUiProvider FmwUiProvider} class.
 */
public class WlsUiProvider 
	extends 
		FmwUiProvider 
{

  private static LoggerWrapper s_logger = 
		LoggerWrapper.getLogger(WlsUiProvider.class);
	
  /**
   * One shared PageId, used by the custom Add File to Incident task link.
   */
  private static final PageId pageId = new PageId();

  /**
   * Custom Add File to Incident Link<br>
   */
  private static final TaskLink TASKLINK_ADD_FILE_TO_INCIDENT = new TaskLink(
    SwbMsg.class.getName(), 3, 
    "ADD_FILES_TO_INCIDENT_LINK", pageId,
    "^ADD_FILE_TO_INCIDENT");

	/**
	 * Mixes inherited task link constants with the custom one; the custom link's last argument
	 * carries the ADD_FILE_TO_INCIDENT key that getProblemTaskLinkValues fills with a URL, so the
	 * two must change together.
	 */
	private static final TaskLink[] TASK_LINKS = {
		TASKLINK_VIEW_RELATED_PROBLEMS, TASKLINK_VIEW_DIAGNOSTIC_DUMPS,
		TASKLINK_SEARCH_MOS_KNOW_BASE, TASKLINK_PACKAGE_PROBLEM, 
		TASKLINK_ADD_FILE_TO_INCIDENT, TASKLINK_VIEW_PACKAGES, 
		TASKLINK_MANAGE_PROBLEM_RESOLUTION, TASKLINK_CHECK_SR,
	};
	
	/**
	 * Name of page parameter used to identify an SWB problem.
	 */
	private static final String ID_PAGE_PROPERTY = "id";
	
	/**
	 * Name of page parameter used to identify the latest SWB incident for
	 * a problem.
	 */
	private static final String LAST_ID_PAGE_PROPERTY = "lastId";
	
  /**
   * Compared with the target's VersionCategory property; only these two values show the
   * suppression link.
   */
  private static final String ELEVEN_PS5PLUS = "11ps5plus";
  private static final String TWELVE_PLUS = "12plus";
		
	/**
	 * Extends {@link FmwUiProvider#getRelatedLinks(PageInfo, PageId, String) 
	 * FmwUiProvider.getRelatedLinks()} to add links to the problem suppression
	 * page and to the FMW WebLogic Domain and Cluster Diagnostic Summary pages.
	 */
	@Override
	public Link[] getRelatedLinks(PageInfo pageInfo, PageId pageId, 
			String currentUrl) 
			throws DiagException {
		// The bundle is loaded on each call with the request's locale, so link labels follow the
		// browser's language.
		HttpServletRequest request = pageInfo.getServletRequest();

		ResourceBundle emasSwbBundle = ResourceBundle.getBundle(
			SwbMsg.class.getName(), request.getLocale());

    // When the target is not available, the version query and the suppression link are skipped
    // entirely, while the domain and cluster links are still considered.
    boolean targetUp = isTargetAvailable(pageInfo);
    String targetName = getTargetName();
    String targetType = getTargetType();

		Vector<Link> links = new Vector<Link>();
		
		// Superclass links keep their order at the front; new links are appended after them in the
		// order suppression, domain, cluster.
		for (Link l : super.getRelatedLinks(pageInfo, pageId, currentUrl)) {
			links.add(l);
		}

    Link link = new Link();
    if (targetUp)
    {
      Map<String, String> domainProperties = new HashMap();
      domainProperties.put("target", targetName);
      domainProperties.put("type", targetType);
    
      // Query the target's version
      String category = null;
      // A lookup failure is only logged; category stays null, so the suppression link is left out
      // and the method goes on.
      try {
        TargetManager manager = TargetManager.getInstance(); 
        TargetInstance instance = 
          manager.getTargetInstance(request, targetName, targetType, null);
        category = instance.getProperty("VersionCategory");
      } catch (TargetException tEx) {
        s_logger.warn("Error retrieving target instance", tEx);
      }

      // Only show the problem suppression link for 11ps5plus and 12plus targets
      if( ELEVEN_PS5PLUS.equals(category) || TWELVE_PLUS.equals(category))
      {
        link = new Link();
        link.setText(emasSwbBundle.getString("SWB_SUPPRESS_PROBLEMS"));
        StringBuffer suppressProblemsPath =
          new StringBuffer(EMServletUtil.getFacesServletPath
          (pageInfo.getServletContext()));
        // The destination is the faces servlet path plus this page path, with target and type
        // added as parameters by URLUtil.getURL.
        suppressProblemsPath.append("/as/swb/fmw/swbProblemSuppression");
        String destination = URLUtil.getURL(
          suppressProblemsPath.toString(), domainProperties);            
        link.setDestination(destination);
        links.add(link);
      }
    }

    // An empty map is the default, so if the membership query fails both lookups below return null
    // and neither diagnostic link is added.
    Map<String, TargetInstance> memberships = new HashMap();
    try {
      memberships = getServerMemberships(targetName, targetType);
    } catch (TargetException tEx) {
      s_logger.warn("Error retrieving instances in getServerMemberships: ", tEx);
    }

    // Memberships are keyed by target type name, so a server with no domain membership gets no
    // domain link.
    TargetInstance domainInstance = memberships.get("weblogic_domain");
    if (domainInstance != null) {
      Map<String, String> domainProperties = new HashMap();
      domainProperties.put("target", domainInstance.getName());
      domainProperties.put("type", "weblogic_domain"); 
  
      link = new Link();
      link.setText(emasSwbBundle.getString("SWB_Domain_Diagnostics_Label"));
      StringBuffer diagnosticSummaryPath =
        new StringBuffer(EMServletUtil.getFacesServletPath
        (pageInfo.getServletContext()));
      diagnosticSummaryPath.append("/as/swb/fmw/fmwDiagnosticSummary");
      String destination = URLUtil.getURL(
        diagnosticSummaryPath.toString(), domainProperties);        
      link.setDestination(destination);
      links.add(link);
    }       

    // The cluster link opens the same summary page as the domain link; only the target and type
    // parameters differ.
    TargetInstance clusterInstance = memberships.get("weblogic_cluster");
    if (clusterInstance != null) {
      Map<String, String> clusterProperties = new HashMap();
      clusterProperties.put("target", clusterInstance.getName());
      clusterProperties.put("type", "weblogic_cluster");
  
      link = new Link();
      link.setText(emasSwbBundle.getString("SWB_Cluster_Diagnostics_Label"));
      StringBuffer diagnosticSummaryPath =
          new StringBuffer(EMServletUtil.getFacesServletPath(pageInfo.getServletContext()));
      diagnosticSummaryPath.append("/as/swb/fmw/fmwDiagnosticSummary");
      String destination = URLUtil.getURL(
        diagnosticSummaryPath.toString(), clusterProperties);  
      link.setDestination(destination);
      links.add(link);
    }
    
    // Converts the collected links to the array type the method returns.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    
    return path;
	}

  public ListDataObjectList[] getProblemTaskLinks(PageInfo pageInfo,
    ISwbPageView view, BaseProblem problem, String currentUrl) 
      throws DiagException
  {
    // The cast through Object compiles for any BaseProblem, but a problem that is not a
    // CoreProblem throws ClassCastException here.
    return getProblemTaskLinks(pageInfo, view, (CoreProblem) (Object) problem, currentUrl);
  }
  
	public ListDataObjectList[] getProblemTaskLinks(PageInfo pageInfo,
		ISwbPageView view, CoreProblem problem, String currentUrl) 
		throws DiagException {

		Map<String, String> values = getProblemTaskLinkValues(pageInfo, view, 
				problem, currentUrl);
    // The prepared lists are built from the fixed TASK_LINKS array and the values map, including
    // the ADD_FILE_TO_INCIDENT URL added below.
    return TaskLink.prepare(pageInfo, view, TASK_LINKS, 
      5, values);
	}
	
	
	/**
	 * Adds the URL of the Add File to Incident page to the task link values.
	 */
	protected Map<String, String> getProblemTaskLinkValues(PageInfo pageInfo,
		ISwbPageView view, CoreProblem problem, String currentUrl) 
		throws DiagException {
		// PID and LAST_IID are read from the superclass values; if either key is missing, the
		// matching page parameter is put in as null.
		Map<String, String> values = super.getProblemTaskLinkValues(pageInfo, 
			view, problem, currentUrl);
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("target", getTargetName());
		properties.put("type", getTargetType());
		properties.put(ID_PAGE_PROPERTY, values.get("PID"));
		properties.put(LAST_ID_PAGE_PROPERTY, values.get("LAST_IID"));
		StringBuffer addFileToIncidentPath =
			new StringBuffer(
				EMServletUtil.getFacesServletPath(pageInfo.getServletContext()));
		addFileToIncidentPath.append("/as/swb/fmw/addFileToIncident");
		// Stored under the key that the custom task link refers to, which links the URL to its
		// task link when TaskLink.prepare runs.
		values.put("ADD_FILE_TO_INCIDENT", URLUtil.getURL(
			addFileToIncidentPath.toString(), properties));
		
		return values;
	}
}
