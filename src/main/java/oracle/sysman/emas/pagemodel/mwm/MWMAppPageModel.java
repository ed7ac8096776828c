/*
 * Holds the selected application target for a page. Its name and type are set from outside.
 * initializeData loads the message bundle, runs the base initialization and then, only when a name
 * is present, calls loadData. getTopologyCustomParameter packs the current name and type into a
 * map under the keys TargetName and TargetType. The two separator getters derive a separator from
 * the selected name through WLSUtils.
 */
package oracle.sysman.emas.pagemodel.mwm;

import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.mwm.MWMUtil;

/**
 * Page model class for the JEE application page.
 */
public class MWMAppPageModel extends EMASObject
{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMAppPageModel.class);

	public static final String BEAN_NAME = "viewScope.emas_pagemodel_mwm_MWMAppPageModel";

	private ResourceBundle m_bundle;
	private String m_targetNameSep;
	private String m_selectedTargetName;
	private String m_selectedTargetType;
	private String m_selectedTargetNameSep;
	private String m_status;

	@Override
	public void initializeData()
	{
		m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());
		super.initializeData();

		if (isAppSelected())
			loadData();

	}

	public void loadData()
	{
		getTopologyCustomParameter();
	}

	public HashMap<String, Object> getTopologyCustomParameter()
	{
		// A new map is built on every call, so callers can change it without affecting later
		// calls; its values are null when no name or type has been set.
		HashMap<String, Object> l_CustomParam = new HashMap<String, Object>();
		l_CustomParam.put("TargetName", getSelectedTargetName());
		l_CustomParam.put("TargetType", getSelectedTargetType());
		return l_CustomParam;
	}

	/**
	 * Returns whether an app is selected or not.
	 */
	public boolean isAppSelected()
	{
		// What counts as no selection is decided entirely by MWMUtil.isEmptyString.
		return !MWMUtil.isEmptyString(getSelectedTargetName());
	}

	/**
	 * Returns the separator from the target name hierarchy
	 */
	public String getTargetNameSep()
	{
		// When no name is selected this returns null without calling WLSUtils; otherwise the
		// result is also kept in m_targetNameSep.
		if (MWMUtil.isEmptyString(getSelectedTargetName()))
			return null;

		m_targetNameSep = WLSUtils.getTargetNameSeparator(getSelectedTargetName());
		return m_targetNameSep;
	}

	public String getSelectedTargetName()
	{
		return m_selectedTargetName;
	}

	public void setSelectedTargetName(String targetName)
	{
		m_selectedTargetName = targetName;
	}

	public String getSelectedTargetType()
	{
		return m_selectedTargetType;
	}

	public void setSelectedTargetType(String targetType)
	{
		m_selectedTargetType = targetType;
	}

	public String getSelectedTargetNameSep()
	{
		// Unlike getTargetNameSep, this passes m_selectedTargetName to WLSUtils with no emptiness
		// check first.
		m_selectedTargetNameSep = WLSUtils.getTargetNameSeparator(m_selectedTargetName);
		return m_selectedTargetNameSep;
	}

	public void setStatus(String status)
	{
		m_status = status;
	}

	public String getStatus()
	{
		return m_status;
	}
}
