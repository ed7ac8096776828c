/*
 * Holds host page state. initializeData loads the message bundle, looks up the discovery type once
 * through MWMUtil using a connection from getConnection, and then runs the base initialization.
 * The selected target name and status are plain properties set from outside, and the target type
 * is fixed to "host".
 */
package oracle.sysman.emas.pagemodel.mwm;

import java.sql.Connection;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.mwm.MWMUtil;

/**
 * Page model class for the host page.
 */
public class MWMHostPageModel extends EMASObject
{
	private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMHostPageModel.class);
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_mwm_MWMHostPageModel";
	private ResourceBundle m_bundle;
	private String m_selectedTargetName;
	private String m_status;
	private String m_discoveryType;

	@Override
	public void initializeData()
	{
		s_log.debug("Entering MWMHostPageModel initializeData()");
		m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());
		// The lookup runs before super.initializeData, so it uses whatever target name and type
		// the base class holds at that moment.
		m_discoveryType = initDiscoveryType();
		super.initializeData();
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
		return "host";
	}

	public void setStatus(String status)
	{
		m_status = status;
	}

	public String getStatus()
	{
		return m_status;
	}

	public String getDiscoveryType()
	{
		return m_discoveryType;
	}

	public String initDiscoveryType()
	{
		// Any exception, not only a SQL one, is logged and makes the discovery type null; the
		// finally block closes the connection on both the success and the failure path.
		Connection conn = null;
		try
		{
			conn = getConnection();
			return MWMUtil.getDiscoveryType(getTargetName(), getTargetType(), conn);
		}
		catch (Exception ex)
		{
			s_log.error("SQLException Occured in MWMHostPageModel.initializeData():", ex);
			return null;
		}
		finally
		{
			JDBCUtil.close(conn);
		}
	}
}
