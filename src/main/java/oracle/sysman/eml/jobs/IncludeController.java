package oracle.sysman.eml.jobs;

import java.sql.Connection;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.job.dtd.DisplayInfo;
import oracle.sysman.emSDK.job.dtd.UriSource;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.IncludingPageHandler;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Page controller that resolves per-job-type included pages and records failures in the request
 * "errors" table instead of throwing.
 */
public class IncludeController extends IncludingPageHandler
{

	// ---------------------------------------------------------------------------
	// static variables
	// ---------------------------------------------------------------------------

	private final static Logger m_log = Logger.getLogger(IncludeController.class);

	// ---------------------------------------------------------------------------
	// initDisplayInfo
	// ---------------------------------------------------------------------------

	/**
	 * Initialize display information for a specific job type
	 * 
	 * @param pageInfo
	 *            PageInfo object
	 * @param jobType
	 *            job type name
	 * @return
	 */
	private static DisplayInfo initDisplayInfo(PageInfo pageInfo, String jobType)
	{
		// get environment
		ServletContext context = pageInfo.getServletContext();
		HttpServletRequest request = pageInfo.getServletRequest();

		// get connection service
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		// declare variables
		Connection connection = null;
		DisplayInfo displayInfo = new DisplayInfo(jobType);

		// attempt to get display information
		try
		{
			// get connection
			connection = connSrv.getConnection(request);

			// A false result still returns the default DisplayInfo for the job type.
			if (!displayInfo.initFromDataSource(connection))
			{
				// nothing found; keep the default information
				if (m_log.isFinestEnabled())
				{
					m_log.finest("Defaulting DisplayInfo; none found for " + jobType);
				}
			}
		}
		catch (Exception e)
		{
			// add exception
			if (m_log.isFinestEnabled())
			{
				m_log.finest("jobType DisplayInfo", e);
			}
			// On failure the default DisplayInfo is still returned, so callers cannot tell a
			// failed load from an empty one except through the errors table.
			Hashtable<String, String> current = JobUtil.getHashtable(request, "errors");
			current.put("jobType DisplayInfo", JobUtil.getExceptionMessage(e));
			return displayInfo;
		}
		finally
		{
			// close connection
			JDBCUtil.close(connection);
		}

		return displayInfo;

	}

	// ---------------------------------------------------------------------------
	// getDisplayInfo
	// ---------------------------------------------------------------------------

	/**
	 * Get display information for a job type.
	 * 
	 * @param pageInfo
	 *            PageInfo object
	 * @param jobType
	 *            job type name
	 * @return
	 */
	protected static DisplayInfo getDisplayInfo(PageInfo pageInfo, String jobType)
	{
		if (jobType == null)
		{
			return null;
		}

		// get environment
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession();
		String sessKey = jobType + "|" + "displayInfo";
		// a single session key is shared by all job types
		sessKey = "displayInfo";

		// attempt to get display information for job type
		DisplayInfo displayInfo = null;
		displayInfo = (DisplayInfo) session.getAttribute(sessKey);
		if (displayInfo != null && !jobType.equals(displayInfo.getJobTypeName()))
		{
			displayInfo = null;
		}

		if (displayInfo == null)
		{
			displayInfo = initDisplayInfo(pageInfo, jobType);
			// A default DisplayInfo from a failed load is not cached, so later requests retry.
			Hashtable errors = (Hashtable) request.getAttribute("errors");
			if (errors == null || !errors.containsKey("jobType DisplayInfo"))
			{
				session.setAttribute(sessKey, displayInfo);
			}
		}

		return displayInfo;
	}

	// ---------------------------------------------------------------------------
	// getUriSource
	// ---------------------------------------------------------------------------

	/**
	 * Get a UriSource for a job type.
	 * 
	 * @param pageInfo
	 *            PageInfo object
	 * @param jobType
	 *            job type name
	 * @param uriSourceIndex
	 *            index of UriSource
	 * @return
	 */
	protected UriSource getUriSource(PageInfo pageInfo, String jobType, int uriSourceIndex)
	{
		DisplayInfo displayInfo = getDisplayInfo(pageInfo, jobType);
		if (displayInfo != null)
		{
			return displayInfo.getUriSource(uriSourceIndex);
		}
		return null;
	}

	// ---------------------------------------------------------------------------
	// getPageTabIndex
	// ---------------------------------------------------------------------------

	/**
	 * Get index of Page with tabs.
	 * 
	 * @param pageInfo
	 *            PageInfo object
	 * @return 0 by default, 1 for the summary context, 2 for the logs context
	 */
	protected int getPageTabIndex(PageInfo pageInfo)
	{
		String ctxType = JobUtil.getProperty(pageInfo, "ctxType");
		int whichPage = 0;
		// Any other or missing context falls to index 0.
		if ("ctxSummary".equals(ctxType))
		{
			whichPage = 1;
		}
		else if ("ctxLogs".equals(ctxType))
		{
			whichPage = 2;
		}
		return whichPage;
	}
	// ---------------------------------------------------------------------------
	// getIncludedPageHandler
	// ---------------------------------------------------------------------------

	/**
	 * Get a handler for an included page.
	 * 
	 * @param pageInfo
	 *            PageInfo object
	 * @param pageName
	 *            name of page
	 * @return
	 */
	protected IncludedPageHandler getIncludedPageHandler(PageInfo pageInfo, String pageName)
	{
		// get environment
		HttpServletRequest request = pageInfo.getServletRequest();

		// prepare to get included page handler
		UriSource pageInclude = null;
		String jobType = JobUtil.getProperty(pageInfo, "jobType");
		if (jobType == null)
		{
			return null;
		}

		// determine which page is being displayed
		int whichTab = getPageTabIndex(pageInfo);

		// get page from data source; UriSource index is the tab index plus one
		switch (whichTab)
		{

		case 0:
			pageInclude = getUriSource(pageInfo, jobType, 1);
			break;

		case 1:
			pageInclude = getUriSource(pageInfo, jobType, 2);
			break;

		case 2:
			pageInclude = getUriSource(pageInfo, jobType, 3);
			break;

		default:
			break;
		}

		// attempt to get included page handler
		try
		{

			if (pageInclude == null)
			{
				return null;
			}

			Object incObj = pageInclude.getClassObject();

			// Objects of other types are ignored, so a non-handler include yields null rather than
			// an error.
			if (incObj == null || !(incObj instanceof IncludedPageHandler))
			{
				return null;
			}

			return (IncludedPageHandler) incObj;

		}
		catch (Exception e)
		{
			// report errors
			if (m_log.isFinestEnabled())
			{
				m_log.finest("include handler creation error", e);
			}
			Hashtable<String, String> current = JobUtil.getHashtable(request, "errors");
			current.put("include handler creation error", JobUtil.getExceptionMessage(e));
			return null;
		}

	}

	// ---------------------------------------------------------------------------
	// setUriSourceAttributes
	// ---------------------------------------------------------------------------

	/**
	 * Set the request attribute for a UriSource.
	 * 
	 * @param pageInfo
	 *            PageInfo object
	 * @param include
	 *            UriSource object
	 * @return true if completed; false if not
	 */
	public boolean setUriSourceAttributes(PageInfo pageInfo, UriSource include)
	{

		// confirm existence of include
		if (include == null)
		{
			return false;
		}

		// get environment
		HttpServletRequest request = pageInfo.getServletRequest();

		// attempt to set request attributes
		// .. attributes are the UriSource object ID and the corresponding
		// UriSource URI
		try
		{

			// create class object for include
			Object incObj = include.getClassObject();
			if (incObj != null)
			{

				// let an included page handler prepare its data
				if (incObj instanceof IncludedPageHandler)
				{
					IncludedPageHandler handler = (IncludedPageHandler) incObj;
					// A handler that declines to prepare data stops the include and sets no
					// attributes.
					if (!handler.prepareData(pageInfo))
						return false;
				}

				// set request attribute
				request.setAttribute(include.getUriUse(), incObj);
			}

		}
		catch (Exception e)
		{
			// report errors
			if (m_log.isFinestEnabled())
			{
				m_log.finest("page include error", e);
			}
			Hashtable<String, String> current = JobUtil.getHashtable(request, "errors");
			current.put("page include error", JobUtil.getExceptionMessage(e));
			return false;
		}

		//set request attribute for non-dynamic includes
		request.setAttribute(include.getUriUse() + ".uri", include.getUri());

		return true;
	}

	// ---------------------------------------------------------------------------
	// handleIncludedEvent
	// ---------------------------------------------------------------------------

	/**
	 * Handle for an included page event.
	 * 
	 * @param pageInfo
	 *            PageInfo object
	 * @param parentPageForward
	 *            the PageForward object to return/forward to
	 * @return
	 */
	@Override
	protected PageForward handleIncludedEvent(PageInfo pageInfo, PageForward parentPageForward)
	{

		// declare variables
		PageForward pageForward = null;

		// create (dynamic) included page handler
		try
		{

			// Exceptions are logged and recorded; the method then returns null instead of
			// propagating.
			pageForward = super.handleIncludedEvent(pageInfo, parentPageForward);

		}
		catch (Exception e)
		{
			// report errors
			if (m_log.isFinestEnabled())
			{
				m_log.finest("page include event error", e);
			}
			HttpServletRequest request = pageInfo.getServletRequest();
			Hashtable<String, String> current = JobUtil.getHashtable(request, "errors");
			current.put("page include event error", JobUtil.getExceptionMessage(e));
		}

		return pageForward;

	}

}
