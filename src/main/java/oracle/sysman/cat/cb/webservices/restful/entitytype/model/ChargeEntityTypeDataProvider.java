/*
 * Reads charge entity types, their configurations and item usage averages from the repository. It
 * uses one SQL query, one single-value query and two emct_cba_billsplit PL/SQL procedures, and
 * builds response objects from the rows. Display names are localized through resource bundles for
 * the execution context's locale, falling back to the database text. Each public method uses the
 * caller's connection without closing it, and closes its own statement and result set via JDBCUtil
 * in finally. It then logs elapsed milliseconds and row count at debug level. The two search
 * methods cast the connection to OracleConnection to pass entity ids as a MGMT_TARGET_GUID_ARRAY.
 */
package oracle.sysman.cat.cb.webservices.restful.entitytype.model;

import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.ChargeEntityTypeSummary;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.ChargeItem;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.Configuration;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.Item;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.SearchConfigurationDetails;
import oracle.sysman.cat.cb.webservices.restful.entitytype.pojo.SearchItemDetails;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ChargeEntityTypeDataProvider {

	private final static LoggerWrapper s_log = LoggerWrapper
			.getInstance(ChargeEntityTypeDataProvider.class);

	/**
	 * Only rows with status 1 are returned; the four columns are read by position.
	 */
	private static final String LIST_ENTITY_TYPES_SQL = "SELECT entity_type, type_display_name, resource_bundle_pkg, "
			+ "display_name_nlsid FROM emct_cba_entity_types WHERE status = 1";

	/**
	 * Read through getGlobalConfig, which uses only the first row's first column.
	 */
	private static final String GET_CURRENCY_SQL = "SELECT parameter_value FROM emct_source_type_param_values WHERE parameter='currency_unit'";

	/**
	 * Binds: 1 entity id array, 2 entity type, 3 output ref cursor.
	 */
	private static final String GET_CONFIGS_SQL = "BEGIN "
			+ "emct_cba_billsplit.get_entity_type_configs(?,?,?); "
			+ "END;";

	/**
	 * Binds: 1 entity id array, 2 start and 3 end as ints, 4 entity type, 5 output ref cursor.
	 */
	private static final String GET_ITEMS_AVERAGES_SQL = "BEGIN "
			+ "emct_cba_billsplit.get_entity_type_items_averages(?,?,?,?,?); "
			+ "END;";

	// item id -> id of the item it is multiplied with
	private static final Map<Integer, Integer> CPU_MULTIPLICATION_ITEM_IDS = new HashMap<Integer, Integer>();
	static {
		// searchItems looks up each row's item id here; a hit sets the mapped id as the multiply
		// item id. For example, item 1054 gets 1032, and ids not listed get none.
		CPU_MULTIPLICATION_ITEM_IDS.put(1051, 10021);
		CPU_MULTIPLICATION_ITEM_IDS.put(1054, 1032);
		CPU_MULTIPLICATION_ITEM_IDS.put(1055, 10002);
		CPU_MULTIPLICATION_ITEM_IDS.put(1056, 10006);
		CPU_MULTIPLICATION_ITEM_IDS.put(1110, 10012);
		CPU_MULTIPLICATION_ITEM_IDS.put(1098, 10008);
	}

	/**
	 * With no matching rows, returns an empty list rather than null.
	 */
	public static List<ChargeEntityTypeSummary> listChargeEntityTypes(
			Connection p_reposConn) throws Exception {
		long startTime = System.nanoTime();
		List<ChargeEntityTypeSummary> chargeEntityTypes = new ArrayList<ChargeEntityTypeSummary>();
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			pstmt = p_reposConn
					.prepareStatement(LIST_ENTITY_TYPES_SQL);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				ChargeEntityTypeSummary chargeEntityType = new ChargeEntityTypeSummary();
				chargeEntityType.setEntityType(rs.getString(1));
				String typeDisplayName = rs.getString(2);
				String resourceBundle = rs.getString(3);
				String nlsId = rs.getString(4);
				// Falls back to the type_display_name column when the bundle lookup fails.
				typeDisplayName = getNlsString(resourceBundle, nlsId,
						typeDisplayName);
				chargeEntityType.setEntityTypeDisplayName(typeDisplayName);
				chargeEntityTypes.add(chargeEntityType);
			}
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat
					.format("[Chargeback] listChargeEntityTypes, time(ms):{0}, retrieved:{1}",
							String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
							String.valueOf((null != chargeEntityTypes) ? chargeEntityTypes
									.size() : 0)));
		}
		return chargeEntityTypes;
	}

	/**
	 * Returns column 1 of the first row, or null when the query yields no rows; further rows are
	 * ignored.
	 */
	private static Object getGlobalConfig(Connection p_reposConn, String p_sql)
			throws Exception {
		Object l_globalConfigVal = null;
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		try {
			pstmt = p_reposConn
					.prepareStatement(p_sql);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				l_globalConfigVal = rs.getObject(1);
			}
		} finally {
			JDBCUtil.close(pstmt, rs);
		}
		return l_globalConfigVal;
	}

	private static void searchGlobalConfigurations(Connection p_reposConn,
			Configuration p_configuration, String[] p_globalConfigs)
			throws Exception {
		// Only the exact, case-sensitive name "CURRENCY" is acted on; other names are skipped. A
		// repeated name reruns the query and sets the value again.
		for (String l_globalConfig : p_globalConfigs) {
			switch (l_globalConfig) {
			case "CURRENCY":
				p_configuration.setCurrency((String) getGlobalConfig(
						p_reposConn,
						GET_CURRENCY_SQL));
				break;
			default:
				break;
			}
		}
	}

	public static Configuration searchConfigurations(Connection p_reposConn,
			String p_chargeEntityType,
			SearchConfigurationDetails p_searchConfigurationDetails)
			throws Exception {
		long startTime = System.nanoTime();
		Configuration l_configuration = new Configuration();
		String[] l_globalConfigs = p_searchConfigurationDetails
				.getGlobalConfigurations();
		// Global and entity-specific lookups are independent; either may be skipped, leaving that
		// part of the Configuration unset.
		if ((null != l_globalConfigs) && (l_globalConfigs.length > 0)) {
			searchGlobalConfigurations(p_reposConn, l_configuration,
					l_globalConfigs);
		}
		int configCount = 0;
		String[] l_entityIds = p_searchConfigurationDetails.getEntityIds();
		// With no entity ids, the procedure is not called and the logged count stays 0.
		if (l_entityIds != null && l_entityIds.length > 0) {
			ResultSet rs = null;
			CallableStatement stmt = null;
			try {
				stmt = p_reposConn
						.prepareCall(GET_CONFIGS_SQL);
				// The cast and array creation need an Oracle driver connection; ids are sent as
				// the named database array type.
				OracleConnection oraConn = (OracleConnection) p_reposConn;
				Array arrayForGUIDs = oraConn.createOracleArray(
						"MGMT_TARGET_GUID_ARRAY", l_entityIds);
				stmt.setArray(1, arrayForGUIDs);
				stmt.setString(2, p_chargeEntityType);
				stmt.registerOutParameter(3, OracleTypes.CURSOR);
				stmt.execute();
				rs = (ResultSet) stmt.getObject(3);
				while (rs.next()) {
					// Rows whose column 8 is not 1 are skipped and not counted. Kept rows pass the
					// entity type followed by columns 1, 2, 7, the localized name from 5, 6 and 9,
					// and column 3.
					if (1 == rs.getInt(8)) {
						String resourceBundle = rs.getString(9);
						String nlsId = rs.getString(6);
						String configName = rs.getString(5);
						configName = getNlsString(resourceBundle, nlsId,
								configName);
						l_configuration.addEntityTypeConfigs(
								p_chargeEntityType, rs.getString(1),
								rs.getInt(2), rs.getByte(7), configName,
								rs.getString(3));
						configCount++;
					}
				}
			} finally {
				JDBCUtil.close(stmt, rs);
			}
		}
		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat
					.format("[Chargeback] searchConfigurations, time(ms):{0}, retrieved:{1}",
							String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
							String.valueOf(configCount)));
		}
		return l_configuration;
	}

	public static Item searchItems(Connection p_reposConn,
			String p_chargeEntityType, SearchItemDetails p_searchItemDetails)
			throws Exception {
		long startTime = System.nanoTime();
		// No entity id check here; the REST layer calls SearchItemDetails.validate() before this
		// method.
		Item chargeEntityTypeItems = new Item();
		ResultSet rs = null;
		CallableStatement stmt = null;
		int itemCount = 0;
		try {
			stmt = p_reposConn
					.prepareCall(GET_ITEMS_AVERAGES_SQL);
			OracleConnection oraConn = (OracleConnection) p_reposConn;
			Array arrayForGUIDs = oraConn.createOracleArray(
					"MGMT_TARGET_GUID_ARRAY", p_searchItemDetails.getEntityIds());
			stmt.setArray(1, arrayForGUIDs);
			// Start and end dates arrive as strings and must parse as ints. A
			// NumberFormatException propagates after finally closes the statement.
			stmt.setInt(2, Integer.parseInt(p_searchItemDetails.getStartDate()));
			stmt.setInt(3, Integer.parseInt(p_searchItemDetails.getEndDate()));
			stmt.setString(4, p_chargeEntityType);
			stmt.registerOutParameter(5, OracleTypes.CURSOR);
			stmt.execute();
			rs = (ResultSet) stmt.getObject(5);

			while (rs.next()) {
				int itemId = rs.getInt(1);
				Integer cpuMultiplieritemId = CPU_MULTIPLICATION_ITEM_IDS
						.get(itemId);
				String itemName = rs.getString(2);
				String itemDispName = rs.getString(3);
				String itemType = rs.getString(4);
				String unit = rs.getString(5);
				String universalItemId = rs.getString(6);
				String averageUsage = rs.getString(7);
				String chargeItemType = "Usage:Usage";
				// The category is chosen in order. A non-null universal item id wins over the
				// type; then the exact strings "fixed" and "config" apply; anything else,
				// including null, counts as usage. The key is "<category>:<localized label>", e.g.
				// "Fixed:Fixed" when no translation is found.
				if (universalItemId != null) {
					chargeItemType = "Universal:"
							+ getNlsStringFromDefault(
									"em_ct_item_type_universal", "Universal");
				} else if ("fixed".equals(itemType)) {
					chargeItemType = "Fixed:"
							+ getNlsStringFromDefault("em_ct_item_type_fixed",
									"Fixed");
				} else if ("config".equals(itemType)) {
					chargeItemType = "Configuration:"
							+ getNlsStringFromDefault("em_ct_item_type_config",
									"Configuration");
				} else { // Usage by default
					chargeItemType = "Usage:"
							+ getNlsStringFromDefault("em_ct_item_type_usage",
									"Usage");
				}

				// Columns 8 and 9 localize the item name. Column 10 localizes the unit through the
				// default bundle only, keeping the raw unit on failure.
				String resourceBundle = rs.getString(8);
				String nlsId = rs.getString(9);
				itemDispName = getNlsString(resourceBundle, nlsId, itemDispName);
				String unitNlsId = rs.getString(10);
				unit = getNlsStringFromDefault(unitNlsId, unit);

				// The average usage is passed on as the string from column 7, unconverted.
				ChargeItem chargeItem = new ChargeItem(itemId, itemName,
						itemDispName, averageUsage, unit);

				if (cpuMultiplieritemId != null) {
					chargeItem.setMultiplyItemId(cpuMultiplieritemId);
				}

				// Items are grouped under the category key built above.
				chargeEntityTypeItems.addChargeTypeItem(chargeItemType,
						chargeItem);
				itemCount++;
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		if (s_log.isDebugEnabled()) {
			long endTime = System.nanoTime() - startTime;
			s_log.debug(MessageFormat.format(
					"[Chargeback] searchItems, time(ms):{0}, retrieved:{1}",
					String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
					String.valueOf(itemCount)));
		}
		return chargeEntityTypeItems;
	}

	/**
	 * Looks up nlsId in the named bundle for the context locale. If the bundle or key is missing
	 * and nlsId starts with "em_ct_" or "em_cT_", it retries in the default bundle; for example,
	 * "em_ct_x" goes there while "abc" keeps defaultString. Any other exception, such as a null
	 * bundle name or id, is logged and defaultString is returned, so the method does not throw.
	 */
	private static String getNlsString(String rsrcBundleName, String nlsId,
			String defaultString) {
		String nlsString = defaultString;

		try {
			Locale locale = EMExecutionContext.getExecutionContext()
					.getLocale();
			ResourceBundle itemResbundle = java.util.ResourceBundle.getBundle(
					rsrcBundleName, locale);

			nlsString = itemResbundle.getString(nlsId);
		} catch (MissingResourceException mre) {
			// check the default bundle 
			//oracle.sysman.sdkImpl.cat.regions.uimodel.CatItemMsg
		        if(nlsId!=null && (nlsId.startsWith("em_ct_") || nlsId.startsWith("em_cT_"))) {
		          // lets try in default bundle
		          s_log.error("trying in default bundle due to MissingResourceException : "+mre);
		          
		          nlsString = getNlsStringFromDefault(nlsId, defaultString);
		        }else{
		          s_log.error("[Chargeback] getNlsString " + mre);
		        }	
		} catch (Exception e) {
			s_log.error("[Chargeback] getNlsString " + e);
		}
		return nlsString;
	}
	
	/**
	 * Always uses the CatItemMsg bundle. Any failure, including a null nlsId, is logged and yields
	 * defaultString. searchItems calls it directly for category labels and units.
	 */
	private static String getNlsStringFromDefault(String nlsId, String defaultString) {
		String nlsString = defaultString;

	    try {
	        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
	        ResourceBundle itemResbundle = java.util.ResourceBundle.getBundle("oracle.sysman.sdkImpl.cat.regions.uimodel.CatItemMsg", locale);
	        nlsString = itemResbundle.getString(nlsId);
	     } catch (Exception e) {
	        s_log.error("[Chargeback] getNlsStringFromDefault " + e);
	     }
	     return nlsString;
	}

}
