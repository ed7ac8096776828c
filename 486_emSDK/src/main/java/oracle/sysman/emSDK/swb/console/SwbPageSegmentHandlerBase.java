package oracle.sysman.emSDK.swb.console;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageSegmentHandler;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * This is the base class for all Oracle Diagnostic Page Segment handlers
 */
abstract public class SwbPageSegmentHandlerBase extends PageSegmentHandler {
	/**
	 * Constructor
	 */
	public SwbPageSegmentHandlerBase(SwbUrlFactory.PageSegID pageSegmentId) {
		m_pageSegmentId = pageSegmentId;
	}

	/**
	 * Return view bean for page segment
	 */
	public SwbPageSegmentViewBase getView(PageSegmentContext pageContext) {
		return getView(pageContext, true);
	}

	/**
	 * Return view bean for page segment
	 */
	public SwbPageSegmentViewBase getView(PageSegmentContext pageContext,
			boolean usePrivateCache) {
		HttpServletRequest request = pageContext.getHttpServletRequest();

		// Get view bean for page segment from private cache, if available
		HttpSession session = request.getSession(true);
		ServletContext servletContext = session.getServletContext();
		// The key depends on request parameters, so each target and id gets its own cached view.
		String cacheSession = getCacheSessionKey(pageContext);
		SwbPageSegmentViewBase view = null;
		if (usePrivateCache) {
			CacheManager cacheManager = (CacheManager) ServiceUtil.getService(
					servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
			view = (SwbPageSegmentViewBase) cacheManager.getCachedObject(
					session, cacheSession);
		}

		// If view bean is not available, get new view
		if (view == null) {
			// Create new view bean
			view = createView();

			// Save view bean in private cache
			if (usePrivateCache) {
				CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(
						servletContext, "oracle.sysman.emSDK.svc.cache.CacheManager");
				// The view stays cached for CACHE_EXPIRATION, 900000 ms or 15 minutes.
				cacheMgr.setCachedObject(session, cacheSession, view,
						CACHE_EXPIRATION);
			}
		}

		// Set view bean as context for view
		if (view != null) {
			// A null view from createView is neither bound nor cached by value here.
			pageContext.setPageSegmentBean(view);
		}
		return view;
	}

	@Override
	protected Object getPageSegmentBean(PageSegmentContext pageContext,
			boolean usePrivateCache) {
		return getView(pageContext, usePrivateCache);
	}

	/**
	 * Prepare view data and forward to the view's jsp page
	 */
	@Override
	protected PageForward prepareData(PageSegmentContext pageContext) {
		// Retrieve View Bean
		SwbPageSegmentViewBase view = null;
		try {
			view = getView(pageContext);
			if (view != null) {
				view.prepareData(pageContext);
			}
		} catch (DiagException e) {
			e.log();
		}

		// Establish forward for page
		if (view != null) {
			// The view picks the JSP; without a view the file name set earlier in the context is
			// kept.
			pageContext.setFileName(view.getJSPPage());
		}

		// Return default page forward
		return super.prepareData(pageContext);
	}

	/**
	 * Create view bean for page segment
	 */
	protected abstract SwbPageSegmentViewBase createView();

	/**
	 * @return the key under which the cache should be indexed.
	 */
	protected String getCacheSessionKey(PageSegmentContext pageContext) {
		HttpServletRequest request = pageContext.getHttpServletRequest();
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");
		StringBuffer stringBuffer = new StringBuffer();
		// For segment S, type "host", name "db1" the key is "PageSeg:S.host.db1"; missing
		// parameters appear as "null".
		stringBuffer.append("PageSeg:").append(m_pageSegmentId).append(".")
				.append(targetType).append(".").append(targetName);
		String name = "id";
		String val = request.getParameter(name);
		// An empty id is treated like no id, so both share one cache entry.
		if (val != null && val.length() > 0) {
			// With id=7 the key gains "$id=7", separating views of different items on the same
			// target.
			stringBuffer.append("$").append(name).append("=").append(val);
		}
		return stringBuffer.toString();
	}

	// ----------------- CONSTANTS --------------------------

	// Expiration time of cached page segment view beans
	private static final long CACHE_EXPIRATION = 900000; // milliseconds = 15
														// min

	// ---------------- INSTANCE VARIABLES -----------------
	protected SwbUrlFactory.PageSegID m_pageSegmentId;

	private static Logger s_logger = Logger
			.getLogger(SwbPageSegmentHandlerBase.class);
}
