/*
 * Wraps one target's short name, optional EM target name, type and handle for links and navigation
 * in the view. Each of the four navigation methods first resolves the EM target name through a
 * shared helper that caches it in m_emTargetName. If that name stays null, the method adds a
 * warning message and returns "". Otherwise it writes target and type into the inter-page message
 * params. Region variants return navigateToRootAction and pass the real outcome through
 * pageFlowScope, while page variants return their outcome directly.
 */
package oracle.sysman.as.wlsc.ui.view;

import java.util.Map;

import javax.faces.application.FacesMessage;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.view.util.EmasViewUtil;

/*
 * Class as an expedient to handle the shortName (target name in Weblogic Management) vs EMTargetName issue.
 * Can be bounded to the component that handles em target navigation or em link navigation.
 */
public class EMTargetUIBean
{

	// short name
	private String	m_name;

	// emtarget name
	private String	m_emTargetName;

	/**
	 * May be null. When it is null and no handle is set, the short-name lookup is skipped and the
	 * EM target name stays unresolved.
	 */
	private String	m_emTargetType;

	/**
	 * Set only by the four-argument constructor. When non-null, the handle lookup is used in place
	 * of the short-name lookup.
	 */
	private String m_handle;

	/**
	 * Leaves the handle null, so resolution falls back to the short-name lookup by type.
	 */
	public EMTargetUIBean(String shortName, String emTargetName, String emTargetType)
	{
		m_name = shortName;
		m_emTargetName = emTargetName;
		m_emTargetType = emTargetType;
	}

	/**
	 * Constructor that has the Handle for the target.
	 */
	public EMTargetUIBean(String shortName, String emTargetName, String emTargetType, String handle)
	{
		m_name = shortName;
		m_emTargetName = emTargetName;
		m_emTargetType = emTargetType;
		m_handle = handle;
	}

	public String getShortName()
	{
		return m_name;
	}

	public String getEmTargetName()
	{
		// Falls back to the short name when no EM name is known and returns null only if both are
		// null. Example: name "s1" with emTargetName null returns "s1".
		return (m_emTargetName != null) ? m_emTargetName : m_name;
	}

	public String getEmTargetType()
	{
		return m_emTargetType;
	}

	/**
	 * Resolves the EM target name from the handle or, failing that, from the shortName and EMTargetType.
	 */
	private String _initializeEMTargetNameByShortName()
	{
		// A name set by a constructor or by an earlier call is reused without a lookup. A null
		// lookup result leaves the field null, so the next call tries again.
		if (m_emTargetName != null)
		{
			return m_emTargetName;
		}

		if (m_handle != null)
		{
			m_emTargetName = DeploymentModelUtil.getEMTargetByHandle(m_handle, m_emTargetType);
		}
		else if (m_emTargetType != null)
		{
			m_emTargetName = DeploymentModelUtil.getEMTargetNameByShortName(this.m_name, this.m_emTargetType);
		}
		return m_emTargetName;
	}

	/**
	 * Common code to show the error message when target not found.
	 */
	private void _showTargetNotFoundError()
	{
		// The short name is the message argument, because the EM name is null whenever this runs.
		String message = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
			"error.target.not.found",
			new Object[]{m_name});
		EmasViewUtil.addFaceMessage(null, message, null, FacesMessage.SEVERITY_WARN);
	}

	public String goTargetNavigationFromRegion()
	{
		// On failure, the method returns an empty outcome after the warning and leaves the params
		// untouched.
		m_emTargetName = _initializeEMTargetNameByShortName();
		if (m_emTargetName == null)
		{
			_showTargetNotFoundError();
			return "";
		}

		// The params map carries target and type to the destination, and the activity type selects
		// the target home.
		Map params = InterPageMessageBean.getCurrentInstance().getParams();

		params.put("sdk_navi_param_activity_type", "TARGET_HOME");
		params.put("target", m_emTargetName);
		params.put("type", m_emTargetType);

		Map<String, Object> pageFlowScope = AdfUtil.pageFlowScope();

		if (pageFlowScope != null)
		{
			// The returned navigateToRootAction is paired with this entry, which holds the final
			// outcome. With no pageFlowScope the entry is skipped.
			pageFlowScope.put("rootActionOutcome", "navigateToLogicalActivity");
		}

		return "navigateToRootAction";
	}

	public String goTargetNavigationFromPage()
	{
		m_emTargetName = _initializeEMTargetNameByShortName();
		if (m_emTargetName == null)
		{
			_showTargetNotFoundError();
			return "";
		}

		Map params = InterPageMessageBean.getCurrentInstance().getParams();

		params.put("sdk_navi_param_activity_type", "TARGET_HOME");
		params.put("target", m_emTargetName);
		params.put("type", m_emTargetType);
		// Unlike the region variant, this returns the logical activity outcome directly, without
		// pageFlowScope.
		return "navigateToLogicalActivity";
	}

	public String goLinkNavigationFromRegion()
	{
		m_emTargetName = _initializeEMTargetNameByShortName();
		if (m_emTargetName == null)
		{
			_showTargetNotFoundError();
			return "";
		}

		Map params = InterPageMessageBean.getCurrentInstance().getParams();

		params.put("target", m_emTargetName);
		params.put("type", m_emTargetType);

		// The destination comes from params set before this call. When it is absent, no
		// rootActionOutcome is stored and only navigateToRootAction is returned.
		String tarDestination = (String)params.get("navigation_destination");
		if (tarDestination != null)
		{
			Map<String, Object> pageFlowScope = AdfUtil.pageFlowScope();
			if (pageFlowScope != null)
			{
				pageFlowScope.put("rootActionOutcome", tarDestination);
			}
		}

		return "navigateToRootAction";
	}

	public String goLinkNavigationFromPage()
	{
		m_emTargetName = _initializeEMTargetNameByShortName();
		if (m_emTargetName == null)
		{
			_showTargetNotFoundError();
			return "";
		}

		Map params = InterPageMessageBean.getCurrentInstance().getParams();

		// only overwrite the target parameters when they point to a different target
		String currentTarget = (String)params.get("target");
		// Example: if the params target is "d1_s1" and the resolved name is "d1_s1", both target
		// and type stay as they are. Any other value, or null, overwrites both.
		if (currentTarget == null || !currentTarget.equals(m_emTargetName))
		{
			params.put("target", m_emTargetName);
			params.put("type", m_emTargetType);
		}

		String tarDestination1 = (String)params.get("navigation_destination");
		// The stored destination becomes the outcome, and it is null when none was set.
		return tarDestination1;
	}

}
