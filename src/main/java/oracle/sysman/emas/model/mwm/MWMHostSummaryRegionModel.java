package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emas.model.audit.LabelValue;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class MWMHostSummaryRegionModel extends EMASObject
{

	private static final LoggerWrapper s_log = LoggerWrapper
			.getLogger(MWMHostSummaryRegionModel.class);

	public static final String BEAN_NAME = "pageFlowScope.emas_model_mwm_MWMHostSummaryRegionModel";

	private ArrayList<HashMap> m_middleWareTargets;
	private ResourceBundle m_bundle;
	private ResourceBundle m_sdkBundle;
	private List m_processedData = null;
	private String m_severityType;

	private String m_mwSelectedType; // selected middleware type
	private String m_mwSelectedName; // selected middleware name
	private String m_mwSelectedStatus; // selected middleware status

	private List<LabelValue> m_statusValues;
	private List<String> m_hostMWtargetTypes = Arrays
			.asList(MWMConstants.MW_TYPES);

	@Override
	public void initializeData()
	{
		super.initializeData();

		m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg",
				getLocale());
		m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
				getLocale());

		// If the target name is null, then there is no host that has been
		// selected for processing. That operation will be processed when the
		// selection listener calls into the "loadData()" method.
		if (isHostSelected())
		{
			loadData();
		}
	}

	/**
	 * Get the middleware data and initialize it.
	 */
	public void loadData()
	{
		Connection conn = null;

		try
		{
			conn = getConnection();
			MiddleWareTargetData tData = new MiddleWareTargetData(getLocale());

			// Get the list of all the targets to which the oms is monitoring.
			if (isHostSelected())
			{
				m_processedData = tData.getTargetsData(conn, this.getTargetName(),
						this.getTargetType(), false);

				// Process only middlewares
				initMWMembers();
			}
		} catch (SQLException e)
		{
			// Only SQLException is converted to a system error here. The message key is passed as
			// literal text rather than looked up in m_bundle.
			s_log.debug(
					"SQLException occured MWMHostSummaryRegionModel:initializeData()", e);
			throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
					"TARGETS_DATA_EXCEPTION"), new LocalizedMessage(""), e);

		} finally
		{
			JDBCUtil.close(conn, null);
		}
	}

	/**
	 * Check whether the target name has been set.
	 * 
	 * @return true if a target name has been set, false otherwise.
	 */
	public boolean isHostSelected()
	{
		return !MWMUtil.isEmptyString(this.getTargetName());
	}

	/**
	 * Process only middlewares.
	 */
	public void initMWMembers()
	{
		m_middleWareTargets = new ArrayList<HashMap>();

		if (m_processedData != null)
		{
			Iterator it = m_processedData.iterator();
			while (it.hasNext())
			{
				HashMap onerow = (HashMap) it.next();
				if (m_hostMWtargetTypes.contains(onerow
						.get("targetTypeData")))
				{
					m_middleWareTargets.add(onerow);
				}
			}
		}

		s_log.debug("Middleware targets count: " + m_middleWareTargets.size());
	}

	public ArrayList<HashMap> getMiddleWareTargets()
	{
		return m_middleWareTargets;
	}

	public void setSeverityType(String m_severityType)
	{
		this.m_severityType = m_severityType;
	}

	public String getSeverityType()
	{

		return m_severityType;
	}

	/**
	 * Get the supported list of middleware types.
	 */
	public String[] getMwTargetTypes()
	{
		return MWMConstants.MW_TYPES;
	}

	/**
	 * Filter the search result based on input criteria.
	 * 
	 * @param name
	 *          The middleware name
	 * @param status
	 *          The middleware status
	 * @param type
	 *          The middleware type
	 */
	public void filterMWTargets(String name, String status, String type)
	{
		// Save the filter values if specified
		if (type != null && type.length() > 0)
		{
			m_mwSelectedType = type;
		}

		if (name != null && name.length() > 0)
		{
			m_mwSelectedName = name;
		}

		if (status != null && status.length() > 0)
		{
			m_mwSelectedStatus = status;
		}

		m_middleWareTargets = new ArrayList<HashMap>();
		if (m_processedData != null)
		{
			Iterator it = m_processedData.iterator();
			while (it.hasNext())
			{
				HashMap onerow = (HashMap) it.next();
				// Process only the middlewares
				if (m_hostMWtargetTypes.contains(onerow
						.get("targetTypeData")))
				{
					// Handle all combinations of status, name and middleware values
					if (
					// Check if there is a type filter
					(type == null
							|| type.length() == 0
							|| onerow.get("targetTypeData").equals(type))
							// Check if there is a status filter
							&& (status == null
									|| status.length() == 0
									|| onerow.get("currentStatusCode").equals(
											status)) &&
							// Check if there is a name filter
							(name == null
									|| ((String) onerow.get("targetName"))
											.contains(name))
					)
					{
						m_middleWareTargets.add(onerow);
					}
				}
			}
		}

		s_log.debug("Middleware targets count: " + m_middleWareTargets.size());
	}

	public void setMwSelectedType(String m_mwSelectedType)
	{
		this.m_mwSelectedType = m_mwSelectedType;
	}

	public String getMwSelectedType()
	{
		return m_mwSelectedType;
	}

	public List<LabelValue> getStatusValues()
	{
		if (m_statusValues == null)
		{
			populateStatusValuesList();
		}
		return m_statusValues;
	}

	/**
	 * Creates the status dropdown menu .
	 */
	private void populateStatusValuesList()
	{
		m_statusValues = MWMUtil.getStatusDropDown(m_bundle);
	}

	private TableQueryDescriptor tableDescriptor;

	public QueryDescriptor getTableDescriptor()
	{
		if (tableDescriptor == null)
		{
			tableDescriptor = new TableQueryDescriptor();
		}

		return tableDescriptor;
	}
}
