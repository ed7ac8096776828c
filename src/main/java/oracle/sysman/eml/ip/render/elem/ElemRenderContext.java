package oracle.sysman.eml.ip.render.elem;

import java.sql.Timestamp;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.eml.ip.render.reg.IPElement;
import oracle.sysman.eml.ip.render.reg.IPImage;
import oracle.sysman.eml.ip.render.reg.IPReport;
import oracle.sysman.eml.ip.render.reg.IPVersion;

/**
 * This class stores the context information needed by an element to do its job
 */
public class ElemRenderContext implements oracle.sysman.emInternalSDK.ip.render.elem.ElemRenderContext
{
	/**
	 * Holds the report, element, version and request data that one element needs while it renders.
	 */
	public IPTarget[] getJITTargets()
	{
		return m_report.getJITTargets();
	}

	public static ElemRenderContext getElemRenderContext(PageSegmentContext pageSegmentContext)
	{
		// Returns null when no context has been stored in this page segment. Callers check for
		// null.
		return (ElemRenderContext) pageSegmentContext.getAttribute("oracle.sysman.eml.ip.render.elem.ElemRenderContext");
	}

	public static void setElemRenderContext(PageSegmentContext pageSegmentContext, ElemRenderContext renderCtx)
	{
		pageSegmentContext.setAttribute("oracle.sysman.eml.ip.render.elem.ElemRenderContext", renderCtx);

	}

	/**
	 * Constructor (with parameter passed in explicitly)
	 * 
	 * @param servletContext  Servlet Context
	 * @param request         HTTP Request
	 * @param response        HTTP Response
	 * @param reportID        Report ID
	 * @param elementID       Element ID
	 * @param versionID       Version ID
	 * @param renderMode      Mode with which render element
	 *                        ( preview, view, etc. )
	 * @param reportInfo      IPReport
	 * @param elementInfo     IPElement
	 * @param params          Parameters assocated with the element
	 */
	public ElemRenderContext(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response, String reportID, String elementID,
			String versionID, int renderMode, IPReport reportInfo, IPElement elementInfo, HashMap params)
	{
		m_servletContext = servletContext;
		m_request = request;
		m_response = response;
		m_reportID = reportID;
		m_elementID = elementID;

		// Only the version ID is set here, so timestamp getters return whatever a bare IPVersion
		// holds until setVersionInfo replaces it.
		m_versionInfo = new IPVersion();
		m_versionInfo.setVersionID(versionID);

		m_renderMode = renderMode;
		m_element = elementInfo;
		m_report = reportInfo;
		// The map is kept by reference, so updates made through getParameters change the caller's
		// map.
		m_params = params;
	}

	/**
	 * Constructor (with parameter all obtained from elementInfo object)
	 * 
	 * @param servletContext  Servlet Context
	 * @param request         HTTP Request
	 * @param response        HTTP Response
	 * @param reportID        Report ID
	 * @param elementID       Element ID
	 * @param versionID       Version ID
	 * @param renderMode      Mode with which render element
	 *                        ( preview, view, etc. )
	 * @param reportInfo      IPReport
	 * @param elementInfo     IPElement
	 */
	public ElemRenderContext(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response, String reportID, String elementID,
			String versionID, int renderMode, IPReport reportInfo, IPElement elementInfo)
	{
		// elementInfo must not be null, because its parameters are read here.
		this(servletContext, request, response, reportID, elementID, versionID, renderMode, reportInfo, elementInfo, elementInfo.getParameters());
	}

	/**
	 * Get Element ID
	 * 
	 * @return Element ID
	 */
	public String getElementID()
	{
		return m_elementID;
	}

	/**
	 * Get the number that will be used by the element when reporting
	 * usage to the UserSessions component.
	 * 
	 * @return a unique number for this element in this report
	 */
	public int getElementNumber()
	{
		return m_elementNumber;
	}

	/**
	 * Set the number that will be used for this element when reporting
	 * usage to the UserSessions component.
	 * 
	 * @param elementNumber  the element number
	 */
	public void setElementNumber(int elementNumber)
	{
		m_elementNumber = elementNumber;
	}

	/**
	 * Get Report Info
	 * 
	 * @return Report Info for report this element belongs to
	 */
	public IPReport getReport()
	{
		return m_report;
	}

	/**
	 * Get Report ID
	 * 
	 * @return Report ID
	 */
	public String getReportID()
	{
		return m_reportID;
	}

	/**
	 * Get Version ID
	 * 
	 * @return Version ID
	 */
	public String getVersionID()
	{
		return m_versionInfo.getVersionID();
	}

	/**
	 * Same as {@link #getCurrentTimeUTC() getCurrentTimeUTC}
	 * 
	 * @return Current time in UTC
	 */
	public Timestamp getCurrentTime()
	{
		return getCurrentTimeUTC();
	}

	/**
	 * Get the version's timestamp in UTC.
	 * 
	 * @return Current time in UTC
	 */
	public Timestamp getCurrentTimeUTC()
	{
		// This is the version's timestamp, not the wall-clock time.
		return m_versionInfo.getTimestampUTC();
	}

	/**
	 * Get Targets for the element, depending on the target inheritance option
	 * -InheritTargetsSelectedByViewer
	 * -Return IPReport.getJITTargets()
	 * -UseElementTargets
	 * -Return IPElement.getTargets()
	 * -otherwise (null or any other parameter value)
	 * -Return IPElement.getTargets() if not empty, else
	 * IPReport.getJITTargets()
	 * 
	 * @return Targets
	 */
	public IPTarget[] getTargets()
	{
		// Uses getParameters so that subclasses supplying their own map control the option.
		String tgtOption = (String) getParameters().get("oracle.sysman.eml.ip.render.elem.SetTargetsOption.InheritOrOverride");
		if (tgtOption != null)
		{
			if (tgtOption.equals("oracle.sysman.eml.ip.render.elem.SetTargetsOption.InheritOrOverride.InheritTargetsSelectedByViewer"))
			{
				IPTarget[] jitTargets = m_report.getJITTargets();
				return jitTargets;
			}
			else if (tgtOption.equals("oracle.sysman.eml.ip.render.elem.SetTargetsOption.InheritOrOverride.UseElementTargets"))
			{
				IPTarget[] jitTargets = m_element.getTargets();
				return jitTargets;
			}
		}
		IPTarget[] elemTargets = m_element.getTargets();
		// Falls back to the report's on-the-fly targets when the element has none.
		if (elemTargets == null || elemTargets.length == 0)
		{
			IPTarget[] jitTargets = m_report.getJITTargets();
			return jitTargets;
		}
		return elemTargets;
	}

	/**
	 * Set On-The-Fly Targets Associated with the element to the given array on
	 * Targets
	 * 
	 * @param tgts The given set of Targets
	 */
	public void setTargets(IPTarget[] tgts)
	{
		// Writes through to the shared element, so the change is visible to every context using
		// it.
		m_element.setTargets(tgts);
	}

	/**
	 * Get Parameters associated with the Element Type
	 * 
	 * @return Parameters associated with the element
	 *         type as a Name Value pair hashmap
	 */
	public HashMap getParameters()
	{
		return m_params;
	}

	/**
	 * Get Render Mode
	 * 
	 * @return Render Mode
	 */
	public int getRenderMode()
	{
		return m_renderMode;
	}

	/**
	 * Get Element Display Name
	 * 
	 * @return Display Name for the element
	 */
	public String getElementDisplayName()
	{
		return m_element.getDisplayName();
	}

	/**
	 * Get the image
	 * 
	 * @return IPImage for this element
	 */
	public IPImage getImage()
	{
		return m_element.getImage();
	}

	/**
	 * Set the image
	 * 
	 * @param image IPImage for the element
	 */
	public void setImage(IPImage image)
	{
		m_element.setImage(image);
	}

	/**
	 * Returns if the current page is printable
	 * 
	 * @return if the current page is printable
	 */
	public boolean isPrintablePage()
	{
		return m_printablePage;
	}

	/**
	 * Set printable page
	 * 
	 * @param printablePage Control variable for the viewer
	 *                      that specifies if viewer UI
	 *                      dialogs need to be painted
	 */
	public void setPrintablePage(boolean printablePage)
	{
		m_printablePage = printablePage;
	}

	/**
	 * Set version info
	 * 
	 * @param versionInfo Version needed for rendering
	 */
	public void setVersionInfo(IPVersion versionInfo)
	{
		m_versionInfo = versionInfo;
	}

	/**
	 * Get version info
	 * 
	 * @return Version info
	 */
	public IPVersion getVersionInfo()
	{
		return m_versionInfo;
	}

	/**
	 * Sets the saving OMS's timezone.
	 * 
	 * @param savingOMSTimezone
	 */
	public void setSavingOMSTimezone(String savingOMSTimezone)
	{
		m_savingOMSTimezone = savingOMSTimezone;
	}

	/**
	 * Gets the OMS timezone that saved this version.
	 * 
	 * @return The timezone - like "GMT", or "PST".
	 */
	public String getSavingOMSTimezone()
	{
		return m_savingOMSTimezone;
	}

	/**
	 * Gets the IPElement instance associated with this context.
	 * 
	 * @return The associated IPElement  
	 */
	public IPElement getElement()
	{
		return m_element;
	}

	/**
	 * Get the types of on-the-fly targets that this report can handle.
	 * 
	 * @return A list of target types that can be selected for this report 
	 *         in the current context.
	 */
	public String[] getJITTargetTypes()
	{
		return m_report.getJITTargetTypes();
	}

	/**
	 * Get the restore error value.
	 * 
	 * @return error value returned by restore API.
	 */
	public boolean getRestoreError()
	{
		return m_restoreError;
	}

	/**
	 * Set the restore error
	 * 
	 * @param val The error value
	 */
	public void setRestoreError(boolean val)
	{
		m_restoreError = val;
	}

	private String m_reportID = null;

	private String m_elementID = null;

	private int m_elementNumber = 0;

	private IPVersion m_versionInfo = null;

	private String m_savingOMSTimezone = null;

	private ServletContext m_servletContext = null;

	private HttpServletRequest m_request = null;

	private HttpServletResponse m_response = null;

	private int m_renderMode = 0;

	/**
	 * The event field is never read or written by the code here.
	 */
	private String m_event = null;

	private IPReport m_report = null;

	private IPElement m_element;

	private HashMap m_params = null;

	private boolean m_printablePage = false;

	private boolean m_restoreError = false;

}
