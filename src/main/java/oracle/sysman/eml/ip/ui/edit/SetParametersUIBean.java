package oracle.sysman.eml.ip.ui.edit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ip.render.reg.IPElement;
import oracle.sysman.eml.ip.render.reg.IPReport;
import oracle.sysman.eml.ip.render.reg.IPTarget;
import oracle.sysman.eml.ip.ui.IPPageNavBean;
import oracle.sysman.resources.eml.ip.IPMsg;

/**
 * Page bean for editing one element's parameters; it keeps a local parameter copy, a target list
 * with an array cache, per-instance segment beans and an error set.
 */
public class SetParametersUIBean extends IPPageNavBean
{
	public SetParametersUIBean(String sourceLinkText, String beanID, String destPage, ResourceBundle rb)
	{
		super(sourceLinkText, rb.getString("SET_PARAMETERS"), beanID, destPage);
		m_rb = rb;
	}

	// ---------------------------------------------------------------------------
	// setElement
	/**
	 * Sets the IPElement associated with the page
	 * 
	 * @param element
	 */
	public void setElement(IPElement element)
	{
		m_element = element;
		// Title must be read before getLink() so the link built for nav slot 4 carries the
		// set-parameters text.
		m_destLinkText = this.getTitle();
		// nav path slot 4 holds the set parameters link
		navPath[4] = this.getLink();
		if (m_element.getDisplayHeader() != null)
		{
			this.setHeader(m_element.getDisplayHeader());
		}
		// Copying the map keeps page edits out of the element's own parameters until they are
		// written back; a null source yields an empty map so getParameters() is never null after
		// setElement.
		if (m_element.getParameters() != null)
		{
			/*
			 * Create local copy of parameters
			 */
			this.setParameters(new HashMap(m_element.getParameters()));
		}
		else
		{
			this.setParameters(new HashMap());
		}

		// Also clears the target array cache through setTargets.
		this.setTargets(m_element.getTargets());
	}

	// ---------------------------------------------------------------------------
	// getElement
	/**
	 * Gets the IPElement asociated with the page
	 * 
	 * @return
	 */
	public IPElement getElement()
	{
		return m_element;
	}

	// ---------------------------------------------------------------------------
	// getReport
	/**
	 * Gets the IPReport associated with the page
	 * 
	 * @return
	 */
	public IPReport getReport()
	{
		return m_report;
	}

	// ---------------------------------------------------------------------------
	// setReport
	/**
	 * Sets the IPReport associated with the page
	 * 
	 * @param report
	 */
	public void setReport(IPReport report)
	{
		m_report = report;
	}

	// ---------------------------------------------------------------------------
	// getTitle
	/**
	 * Gets the page title
	 * 
	 * @return
	 */
	public String getTitle()
	{
		return m_rb.getString("SET_PARAMETERS");
	}

	// ---------------------------------------------------------------------------
	// getHeader
	/**
	 * Gets the page header
	 * 
	 * @return
	 */
	public String getHeader()
	{
		return m_header;
	}

	// ---------------------------------------------------------------------------
	// setHeader
	/**
	 * Sets the page header
	 * 
	 * @param header
	 */
	public void setHeader(String header)
	{
		m_header = header;
	}

	// ---------------------------------------------------------------------------
	// getElementType
	/**
	 * Determines the type of the element selected for editing.
	 * 
	 * @return
	 */
	public String getElementType()
	{
		return m_element.getDisplayType();
	}

	// ---------------------------------------------------------------------------
	// getElementName
	/**
	 * Determine the name of the element selected for editing
	 * 
	 * @return
	 */
	public String getElementName()
	{
		return m_element.getDisplayName();
	}

	// ---------------------------------------------------------------------------
	// getElementDescription
	/**
	 * Determine the description of the element selected for editing
	 * 
	 * @return
	 */
	public String getElementDescription()
	{
		return m_element.getDisplayDesc();
	}

	// ---------------------------------------------------------------------------
	// setParameters
	/**
	 * Set the parameters of the current element
	 * 
	 * @param params
	 */
	private void setParameters(HashMap params)
	{
		m_params = params;
	}

	// ---------------------------------------------------------------------------
	// getParameters
	/**
	 * Get the parameters of the current element
	 * 
	 * @return HashMap
	 */
	public HashMap getParameters()
	{
		return m_params;
	}

	public ArrayList getTargetArrayList()
	{
		return m_targets;
	}

	/**
	 * Returns null, not an empty array, when there are no targets; the array is built once and
	 * reused until setTargets clears it.
	 */
	public IPTarget[] getTargets()
	{
		if (m_targets != null && m_targets.size() != 0)
		{
			if (m_targetCache != null)
				return m_targetCache;

			m_targetCache = new IPTarget[m_targets.size()];
			for (int i = 0; i < m_targets.size(); i++)
				m_targetCache[i] = (IPTarget) m_targets.get(i);

			return m_targetCache;
		}
		else
			return null;
	}

	// ---------------------------------------------------------------------------
	// setTargets
	/**
	 * Sets the element targets for the current element being edited
	 * 
	 * @param targets
	 */
	public void setTargets(oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[] targets)
	{
		// The cache must be dropped before the list changes, or getTargets would return stale
		// targets.
		m_targetCache = null; // clear the cache
		m_targets.clear();

		// Null or empty input leaves the list empty, so getTargets then returns null.
		if (targets == null || (targets != null && targets.length == 0))
		{
			return;
		}

		for (int i = 0; i < targets.length; i++)
		{
			// Each entry is cast to the local IPTarget type; an element of another type throws
			// ClassCastException here.
			m_targets.add((IPTarget) targets[i]);
		}
	}

	// ---------------------------------------------------------------------------
	// getParamHasUpload
	/**
	 * Returns whether or not an upload is supported
	 * 
	 * @return
	 */
	public Boolean getParamHasUpload()
	{
		Boolean result = null;
		// Only the element named by MULTIPART_FORM_ELEMENT reports upload support; getName() must
		// be non-null.
		if (m_element.getName().equals(MULTIPART_FORM_ELEMENT))
		{
			return Boolean.TRUE;
		}
		else
		{
			return Boolean.FALSE;
		}

	}

	public void setNumControllers(int i)
	{
		m_numControllers = i;
	}

	public int getNumControllers()
	{
		return m_numControllers;
	}

	protected void clearPageSegmentBeanCache()
	{
		m_segmentBeanCache.clear();
	}

	protected void setPageSegmentBean(String instanceName, Object obj)
	{
		m_segmentBeanCache.put(instanceName, obj);
	}

	protected Object getPageSegmentBean(String instanceName)
	{
		return m_segmentBeanCache.get(instanceName);
	}

	// ---------------------------------------------------------------------------
	// Method getBreadCrumbs

	/**
	 * Provides a list of Links used to display the current context in the page.
	 * 
	 * @param pageInfo
	 *            page information
	 */
	public Link[] getBreadCrumbs(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		NLSUtil.getBundle(IPMsg.class.getName(), request);

		// The first crumb links back to nav slot 3; the second, the current page, is given text
		// only and no destination.
		Link[] breadCrumbs = new Link[2];
		breadCrumbs[0] = new Link();
		breadCrumbs[0].setText(this.getNavPath()[3].getText());
		breadCrumbs[0].setDestination(this.getNavPath()[3].getDestination());

		breadCrumbs[1] = new Link();
		breadCrumbs[1].setText(this.getNavPath()[4].getText());

		return breadCrumbs;
	}

	public void setErrors(HashSet errors)
	{
		m_errors = errors;
	}

	public HashSet getErrors()
	{
		return m_errors;
	}

	/**
	 * Wraps each error as a map with a single "message" key for list rendering; m_errors must be
	 * set first or this throws NullPointerException.
	 */
	public ArrayList getErrorsList()
	{
		ArrayList errorsList = new ArrayList();

		Iterator errorIter = m_errors.iterator();
		HashMap map = null;
		while (errorIter.hasNext())
		{
			map = new HashMap();
			map.put("message", errorIter.next().toString());
			errorsList.add(map);
		}

		return errorsList;
	}

	/**
	 * True only when an error set exists and holds at least one entry.
	 */
	public boolean getErrorOccurred()
	{
		return m_errors != null && m_errors.size() > 0 ? true : false;
	}

	// ---------------------------------------------------------------------------
	// Private Data
	// ---------------------------------------------------------------------------
	private ResourceBundle m_rb = null;
	private IPReport m_report;
	private IPElement m_element;
	private String m_header;
	private HashMap m_params;
	private ArrayList m_targets = new ArrayList();
	private IPTarget[] m_targetCache = null;
	private int m_numControllers = 0;
	private HashMap m_segmentBeanCache = new HashMap();
	private HashSet m_errors = null;
	private static final String MULTIPART_FORM_ELEMENT = "IPMSG_IMAGE_DISPLAY";

}
