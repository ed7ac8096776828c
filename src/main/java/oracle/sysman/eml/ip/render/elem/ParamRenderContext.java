package oracle.sysman.eml.ip.render.elem;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.eml.ip.render.reg.IPElement;
import oracle.sysman.eml.ip.render.reg.IPReport;

/**
 * This class stores the context information needed by an param view or param
 * preview
 */
public class ParamRenderContext extends ElemRenderContext
		implements oracle.sysman.emInternalSDK.ip.render.elem.ParamRenderContext
{

	/**
	 * Constructor
	 * 
	 * @param servletContext
	 *            Servlet context
	 * @param request
	 *            HTTP Request
	 * @param response
	 *            HTTP Response
	 * @param reportID
	 *            Report ID
	 * @param elementID
	 *            Element ID
	 * @param versionID
	 *            Version ID
	 * @param renderMode
	 *            Render Mode
	 * @param reportInfo
	 *            Report Info
	 * @param elementInfo
	 *            Element Info
	 * @param params
	 *            Parameter information provided by
	 *            element providers before the report was
	 *            saved
	 * @param targets
	 *            The targets of the report
	 */
	public ParamRenderContext(ServletContext servletContext, HttpServletRequest request,
			HttpServletResponse response, String reportID, String elementID, String versionID,
			int renderMode, IPReport reportInfo, IPElement elementInfo, HashMap params,
			ArrayList targets)
	{
		// The superclass also stores elementInfo's parameters, but that copy is hidden by the
		// m_params field below.
		super(servletContext, request, response, reportID, elementID, versionID, renderMode,
				reportInfo, elementInfo);
		m_params = params;
		m_targets = targets;

	}

	/**
	 * Get Targets associated with the parameter rendering context
	 * 
	 * The result value of this method is the same list that the caller passes in, unless no targets
	 * are selected, in which case a null value is passed back.
	 * 
	 * @return Targets
	 */
	@Override
	public IPTarget[] getTargets()
	{
		// An empty list returns null rather than an empty array, unlike the base class, which
		// falls back to report targets.
		if (m_targets == null || m_targets.size() == 0)
		{
			return null;
		}
		else
		{
			// The cached array is reused until setTargets clears it. Callers must not modify the
			// returned array.
			if (m_targetCache != null)
				return m_targetCache;
			else
			{
				m_targetCache = new IPTarget[m_targets.size()];
				for (int i = 0; i < m_targets.size(); i++)
				{
					m_targetCache[i] = (IPTarget) m_targets.get(i);
				}
				return m_targetCache;
			}

		}
	}

	/**
	 * Set On-The-Fly Targets Associated with the element to the given array on
	 * Targets
	 * 
	 * @param targets
	 *            The given set of Targets
	 */
	@Override
	public void setTargets(IPTarget[] targets)
	{
		// The list passed to the constructor is cleared and refilled in place, so the caller's
		// list also changes. A null list given at construction is replaced by a new list.
		if (m_targets == null)
			m_targets = new ArrayList();
		m_targets.clear();
		m_targetCache = null;

		if (targets != null && targets.length != 0)
		{
			for (int i = 0; i < targets.length; i++)
			{
				m_targets.add(targets[i]);
			}
		}
	}

	/**
	 * Get Parameters associated with the Element Type
	 * 
	 * @return Parameters associated with the element
	 *         type as a Name Value pair hashmap
	 */
	@Override
	public HashMap getParameters()
	{
		return m_params;
	}

	private HashMap m_params = null;

	/**
	 * The default is replaced by the constructor argument, which may be null.
	 */
	private ArrayList m_targets = new ArrayList();

	private IPTarget[] m_targetCache = null;

}
