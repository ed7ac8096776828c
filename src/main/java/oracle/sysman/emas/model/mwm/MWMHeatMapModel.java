/*
 * Builds the data behind a utilization heat map for the current target, whose name and type come
 * from the superclass. initializeData loads the message bundle and the target's discovery
 * properties, and later calls depend on both. getHeatMapRoot reads the DiscoveryCategory and
 * DeploymentType properties to pick which MWMUtil queries supply the root's children. The root
 * node and its children then carry the chosen radio option, actual or allocated. getDescText and
 * getShowByRadio supply the matching description text and radio choices.
 */
package oracle.sysman.emas.model.mwm;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.audit.LabelValue;

/**
 * Model for the heat map. This class overrides EMASObject for initializeData()
 * It takes no argument. Depends on getTargetName() and getTargetType() of superclass.
 */
public class MWMHeatMapModel extends EMASObject {
	public static String BEAN_NAME = "viewScope.emas_model_mwm_MWMHeatMapModel";
	public static final String UI_MSG_BUNDLE = "oracle.sysman.emas.rsc.mwm.MWMMsg";

	private static LoggerWrapper s_log = LoggerWrapper.getLogger(MWMHeatMapModel.class);
	private ResourceBundle m_bundle;
	private Map<String, String> m_exalogicProperties;
	
	//in-memory only; rebuilt on each getHeatMapRoot() call
	private Map<String, Map<String, Object>> m_rawData = null;

	/**
	 * Both arrays are passed unchanged to MWMUtil.getHeatMapListForVirtualPlatforms as the target
	 * types to query.
	 */
	private static final String targetTypes[] = {"oracle_si_virtual_platform"};
	private static final String exalogicTargetType[] = {"exalogic_system", "opcm_system"};

	/**
	 * Prefetch any property data
	 */
	@Override
	public void initializeData() {
		// getDescText and getShowByRadio read m_bundle, so they need this method to have run
		// first.
		m_bundle = ResourceBundle.getBundle(UI_MSG_BUNDLE, getLocale());
		Connection conn = null;
		try {
			conn = getConnection();
			// A SQLException leaves m_exalogicProperties null, and later calls read it without a
			// null check.
			m_exalogicProperties = MWMUtil.getExalogicDiscoveryProperty(getTargetName(), getTargetType(), conn);
			// Reached only when the property lookup succeeds; on a SQLException the model stays
			// uninitialized.
			setInitialized(true);
		} catch (SQLException e) {
			s_log.error("Exception caught while getting Connection at initializeData");
		} finally {
			JDBCUtil.close(conn);
		}
		return;
	}

	/**
	 * Check if the it's needed to select between actual/allocated utilization values
	 * @return true for virtualized environment, false for physical-server-only environment
	 */
	public boolean isVirtualExalogic() {
		// Returns true only when DeploymentType is exactly "virtual"; "hybrid", "physical" or a
		// missing value give false.
		String type = m_exalogicProperties.get("DeploymentType");
		if ("virtual".equals(type)) {
			return true;
		}
		return false;
	}	
	
	
	/**
	 * Runs query to get data for building a heat map
	 * @param radioSelectionType - actual vs allocated data
	 * @return a heat map containing all virtual servers or physical hosts as root's children
	 */
	public MWMHeatMapNode getHeatMapRoot(String radioSelectionType) {
		MWMHeatMapNode root = new MWMHeatMapNode(radioSelectionType, m_exalogicProperties.get("DeploymentType"));
		List<MWMHeatMapNode> children = new ArrayList<MWMHeatMapNode>();
		// A fresh map on every call, passed to the virtual-platform queries; getRawData returns
		// this map afterwards.
		m_rawData = new HashMap<String, Map<String, Object>>();
		String name = getTargetName();
		String type = getTargetType();

		try {
			// The branches are as follows: "opscenter" gives virtual servers; "exaware" with
			// "hybrid" gives physical hosts plus virtual platforms; "exaware" with any other
			// non-physical type gives virtual platforms only; everything else gives physical
			// hosts. For example, "exaware" with no DeploymentType selects virtual platforms.
			if ("opscenter"
					.equals(m_exalogicProperties
							.get("DiscoveryCategory"))) {
				children = MWMUtil.getHeatMapListForVirtualServers(name, type,
						radioSelectionType, "virtual");
		    } else {
				if ("exaware"
						.equals(m_exalogicProperties
								.get("DiscoveryCategory"))
						&& !"physical"
								.equals(m_exalogicProperties
										.get("DeploymentType"))) {
					if ("hybrid"
							.equals(m_exalogicProperties
									.get("DeploymentType"))) {
						children = MWMUtil.getHeatMapListForPhysicalHost(name,
								type, radioSelectionType,
								"hybrid");
						children
								.addAll(MWMUtil
										.getHeatMapListForVirtualPlatforms(
												name,
												type,
												radioSelectionType,
												"hybrid",
												m_rawData,
												exalogicTargetType,
												targetTypes));
					} else {
						children = MWMUtil.getHeatMapListForVirtualPlatforms(
									name,
									type,
									radioSelectionType,
									"virtual",
									m_rawData, 
									exalogicTargetType,
									targetTypes);
					}
				} else {
					children = MWMUtil.getHeatMapListForPhysicalHost(name, type,
							radioSelectionType, "physical");
				}
		    }
			// Children are added only after every query succeeds, so any exception returns a root
			// with no children.
			root.addChildren(children);
		} catch (Exception e) {
			s_log.error("Error while running query for Heat Map");
		} 

		return root;
	}
	
	public String getDescText (String radioSelectionType, boolean virtual) {
		if (!virtual) {
			return m_bundle.getString("HEAT_MAP_DESC_PHY");
		}
		// The radio choice matters only for virtual environments; a physical one always gets the
		// same text.
		if ("actual".equals(radioSelectionType)) {
			return m_bundle.getString("HEAT_MAP_DESC_VIRTUAL_ACTUAL");
		}
		return m_bundle.getString("HEAT_MAP_DESC_VIRTUAL_ALLOCATED");
	}
	
	public List<LabelValue> getShowByRadio() {
		List<LabelValue> retu = new ArrayList<LabelValue>();
		// These values, "actual" and "allocated", are the strings that MWMHeatMapNode.getSize and
		// getDescText compare against.
		retu.add(new LabelValue(m_bundle.getString("ACTUAL_UTILIZATION"), "actual"));
		retu.add(new LabelValue(m_bundle.getString("ALLOCATED"), "allocated"));
		return retu;
	}

	public void setRawData(Map<String, Map<String, Object>> rawData) {
		m_rawData = rawData;
	}

	public Map<String, Map<String, Object>> getRawData() {
		return m_rawData;
	}
}
