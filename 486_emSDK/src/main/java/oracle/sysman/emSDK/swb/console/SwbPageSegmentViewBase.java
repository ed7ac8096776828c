package oracle.sysman.emSDK.swb.console;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.swb.DiagException;

/*
 * This is the base class for all Oracle Diagnostic (Support Workbench) page segment views
 */
abstract public class SwbPageSegmentViewBase {

	/**
	 * Constructor
	 */
	public SwbPageSegmentViewBase(SwbUrlFactory.PageSegID pageSegmentId,
			String viewBinding) {
		m_pageSegmentId = pageSegmentId;
		m_viewBinding = viewBinding;
	}

	/**
	 * Return jsp page representing segment
	 */
	public String getJSPPage() {
		// The page is looked up from the segment id on every call, not stored in the view.
		return SwbUrlFactory.getPage(m_pageSegmentId);
	}

	/**
	 * Prepare data for segment. Set view bean for use by jsp.
	 */
	public void prepareData(PageSegmentContext pageContext) throws DiagException {
		HttpServletRequest request = pageContext.getHttpServletRequest();
		// Binds this view under m_viewBinding for the JSP to read; subclasses that override should
		// call this so the JSP finds the bean.
		request.setAttribute(m_viewBinding, this);
	}

	// ---------------- INSTANCE VARIABLES -----------------
	private SwbUrlFactory.PageSegID m_pageSegmentId;
	private String m_viewBinding;

}
