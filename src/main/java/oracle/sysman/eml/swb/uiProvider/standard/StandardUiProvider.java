/*
 * Supplies console behavior for standard targets. Host credentials are kept through SwbLoginHelper
 * under this provider's target type and name. Users who lack the needed credentials are sent to
 * the host login page, and a download files link is added to the related links. It also builds
 * breadcrumbs and sets which page sections show. Each call gets a fresh StandardTopologyManager,
 * and SWB support falls back to an ADR base property check when the base class says no.
 */
package oracle.sysman.eml.swb.uiProvider.standard;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.BaseUiProvider;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagProblem;
import oracle.sysman.emSDK.swb.IHostLoginSupport;
import oracle.sysman.emSDK.swb.RepositorySqlException;
import oracle.sysman.emSDK.swb.console.ISwbPageView;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbLoginHelper;
import oracle.sysman.emSDK.swb.console.TaskLink;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;
import oracle.sysman.eml.swb.driver.standard.StandardDriver;

public class StandardUiProvider extends BaseUiProvider implements IHostLoginSupport {
	private static Logger				s_logger					= Logger.getLogger(StandardUiProvider.class);
	/* @formatter:off */
	private static final TaskLink PROBLEM_TASK_LINKS[] = { 
	    TASKLINK_VIEW_DIAGNOSTIC_DUMPS  , 
	    TASKLINK_SEARCH_MOS_KNOW_BASE   ,
	    TASKLINK_PACKAGE_PROBLEM        ,
	    TASKLINK_VIEW_PACKAGES          ,
	    TASKLINK_MANAGE_PROBLEM_RESOLUTION,
	    TASKLINK_CHECK_SR                         
	};

	/**
	 * Reads the host credential reference for this provider's own target type and name;
	 * setHostCredRef stores one under the same pair.
	 */
	public EMCredentialReference getHostCredRef(HttpServletRequest servletRequest) {
		EMCredentialReference ref = SwbLoginHelper.getInstance().getHostCredentialReference(servletRequest, getTargetType(), getTargetName());
		return ref;
	}

	public void setHostCredRef(HttpServletRequest servletRequest, EMCredentialReference ref) {
		SwbLoginHelper.getInstance().setHostCredentialReference(servletRequest, ref, getTargetType(), getTargetName());
	}

	/* @formatter:on */

	
	@Override
	public Link[] getRelatedLinks(PageInfo pi, PageId pageId, String currentUrl) throws DiagException {
		Link[] contextLinks = super.getRelatedLinks(pi, pageId, currentUrl);
		// The base links keep their order and the download link goes last. The list copy is needed
		// because Arrays.asList gives a fixed-size list that rejects add.
		List<Link> linkList = new ArrayList<Link>(Arrays.asList(contextLinks));
		Link downloadFilesLink = getDownloadFilesLink(pi);
		linkList.add(downloadFilesLink);

		return linkList.toArray(new Link[linkList.size()]);
	}

	/**
	 * Returns null when the page may be shown, or else the host login URL to redirect to. Any
	 * exception is logged as a warning and also yields null, so a failure never blocks the page.
	 */
	public String redirectIfNotLoggedIn(PageInfo pageInfo, PageId pageId) {
		HttpServletRequest servletRequest = pageInfo.getServletRequest();

		try {
			StandardDriver drv = (StandardDriver) this.getDriver(pageInfo);

			// Pages outside HOST_LOGIN_PAGES need no login when the driver reports write access.
			// Pages in that set always go on to the credential check.
			if (!HOST_LOGIN_PAGES.contains(pageId) && drv.hasWriteAccess()) {
				return null;
			}

			EMCredentialReference hostCredentials = getHostCredRef(servletRequest);

			if ( hostCredentials!=null ) {
				return null;
			}

			/**
			 * Store the requested URL in the session for use after a successful login.
			 */
			HashMap params = new HashMap(servletRequest.getParameterMap());
			params.remove("_em.coIFR");

			String loginSuccessUrl = URLUtil.appendQueryParams(servletRequest.getRequestURI(), params);

			servletRequest.getSession().setAttribute("loginSuccessUrl", loginSuccessUrl);

			String returnUrl = servletRequest.getParameter("returnurl");

			Map<String, String> loginParams = new HashMap<String, String>();
			loginParams.put("type", getTargetType());
			loginParams.put("target", getTargetName());

			if (returnUrl != null) {
				// The returnurl parameter is decoded and forwarded as returnUrl, and it is omitted
				// when absent.
				returnUrl = URLUtil.decode(returnUrl);
				loginParams.put("returnUrl", returnUrl);
			}

			ServletContext servletContext = pageInfo.getServletContext();
			// The login page sits under the Faces servlet path and receives the type and target
			// parameters plus the optional returnUrl.
			String baseUrl = EMServletUtil.getFacesServletPath(servletContext) + "/core-swb-hostLogin";
			return URLUtil.getURL(baseUrl, loginParams);
		}
		catch (Exception ex) {
			s_logger.warning(ex.getMessage(), ex);
		}

		return null;
	}

	@Override
	public StandardTopologyManager getTopologyManager() throws DiagException {
	  try {
      // A new manager is built on each call, and the SQLException in its constructor signature is
      // rethrown as RepositorySqlException.
      return new StandardTopologyManager(getTargetType(), getTargetName());
    }
    catch (SQLException e) {
      throw new RepositorySqlException(e);
    }
	}

	@Override
	@Deprecated
	public StandardTopologyManager getTopologyManager(HttpServletRequest servletRequest) throws DiagException {
		// The request is ignored; this overload behaves exactly like the no-argument one.
		return getTopologyManager();
	}

	/**
	 * Appends four links: three name-only entries for root, targets and generic, then one showing
	 * the target name that links to the target home page.
	 */
	public void setTargetBreadCrumb(PageInfo pageInfo, Vector<Link> breadCrumbLinkVector) {
		Link link;
		link = new Link();
		link.setName("/");
		breadCrumbLinkVector.addElement(link);

		link = new Link();
		link.setName("targets");
		breadCrumbLinkVector.addElement(link);

		link = new Link();
		link.setName("generic");
		breadCrumbLinkVector.addElement(link);

		link = new Link();
		link.setText(getTargetName());
		link.setDestination(SwbUtil.getTargetHomePageUrl(pageInfo));
		breadCrumbLinkVector.add(link);
	}

	public ListDataObjectList[] getProblemTaskLinks(PageInfo pageInfo, ISwbPageView swbView, IDiagProblem problem, String currentUrl)
	    throws DiagException {
		Map<String, String> taskLinkContext = getProblemTaskLinkValues(pageInfo, swbView, problem, currentUrl);
		// The problem's context values fill in PROBLEM_TASK_LINKS, and TaskLink.prepare turns them
		// into the returned lists.
		return TaskLink.prepare(pageInfo, swbView, PROBLEM_TASK_LINKS, 5, taskLinkContext);
	}

	@Override
	public boolean isSwbSupported() {
		// Base support wins. Otherwise the target counts as supported only if SwbUtil finds an ADR
		// base property for it, and a DiagException during that check is logged and treated as
		// unsupported.
		if (!super.isSwbSupported()) {
			try {
				return SwbUtil.hasSwbPropertyAdrBase(getTargetName(), getTargetType());
			}
			catch (DiagException e) {
				s_logger.severe(e.getMessage(), e);
			}
			return false;
		}
		return true;
	}

	public void preparePage(PageInfo pageInfo, PageId pageId) {
		boolean hasCheckers = hasCheckers(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		// Findings and checkers are shown only when the target has checkers, while packages are
		// always shown. The packages flag is stored as a Boolean and the other two as strings.
		request.setAttribute("showFindings", Boolean.toString(hasCheckers));
		request.setAttribute("showCheckers", Boolean.toString(hasCheckers));
		request.setAttribute("showPackages", true);
	}

}
