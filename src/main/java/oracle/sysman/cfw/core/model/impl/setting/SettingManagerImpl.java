/*
 * Reads and writes settings kept as definitions in CFW_SETTING_DEFNS, which hold defaults and
 * display metadata, and as per-role values in CFW_SETTING_INSTS, which may be tied to a service
 * type or a service family. Read methods build Oracle SQL that outer-joins definitions to
 * instances. For each row they take the instance value when an instance exists and the definition
 * default otherwise, then type it and wrap it in ValueHolder objects; general settings go through
 * setValueHolders. Write methods pack values into arrays of CFW_SETTING_OBJ structs and pass them
 * to cfw_setting stored procedures. Database work uses the connection held by the current
 * CfwContext.
 */
package oracle.sysman.cfw.core.model.impl.setting;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.cfw.core.model.impl.request.RequestSchedulePolicy;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.setting.GeneralSettings;
import oracle.sysman.emInternalSDK.cfw.core.setting.RequestSettings;
import oracle.sysman.emInternalSDK.cfw.core.setting.SettingManager;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Most public methods start with an inherited validateFetch or validateSave check, with a Boolean
 * flag choosing its service-type or service-family form, before any database work. Failures are
 * then logged and rethrown as CfwException.
 */
public class SettingManagerImpl extends SettingsValidator implements SettingManager {

	private static final Logger LOGGER = Logger.getLogger(SettingManagerImpl.class);

	/**
	 * Name of the database collection type that JDBCUtil.setArray builds from the struct arrays
	 * passed as the first argument of each cfw_setting save procedure.
	 */
	private static String CFW_SETTING_ARRAY = "CFW_SETTING_ARRAY";
	/**
	 * Name of the database object type built by createSettingDBStruct; each struct holds
	 * CFW_SETTING_OBJ_PARAM_COUNT attributes.
	 */
	private static String CFW_SETTING_OBJ = "CFW_SETTING_OBJ";
	/**
	 * Attribute count of CFW_SETTING_OBJ. createSettingDBStruct fills exactly these four slots in
	 * the order internal name, service name, value, unit of measure, so both the count and the
	 * order must match the database type.
	 */
	private int CFW_SETTING_OBJ_PARAM_COUNT = 4;

	/**
	 * Request approval settings are named prefix + upper-cased action + postfix. For action start,
	 * createReqApprvlSettingsDBArray writes REQ_APPROVAL_START_RESTRICTED and
	 * REQ_APPROVAL_START_ENABLED, while getReqApprovalSettings reads back only the _ENABLED names.
	 */
	public static String REQ_APPVL_SETTING_PREFIX = "REQ_APPROVAL_";
	public static String REQ_APPVL_SETTING_POSTFIX_R = "_RESTRICTED";
	public static String REQ_APPVL_SETTING_POSTFIX_E = "_ENABLED";

	/**
	 * Returns one GeneralSettingsImpl per role, keyed by ROLE_NAME. It is built from global
	 * definitions, which have no service type or family, and from instances that have a role and
	 * no service type or family. A role appears only if some row carries it, and no rows give an
	 * empty map, not null.
	 */
	public Map<String, GeneralSettings> getAllGeneralSettings() throws CfwException {
		// Validation runs in its global form, with neither a service type nor a family, before the
		// context and connection are checked.
		validateFetch(null, null);

		Map<String, GeneralSettings> allGeneralSettings = new HashMap<String, GeneralSettings>();

		PreparedStatement stmt = null;
		ResultSet rs = null;

		// (+) is Oracle outer-join syntax on the instance side. The metadata join supplies the
		// default name, description and localization keys for each definition. DEFAULT_VALUE is
		// the fallback used when SETTING_INST_ID comes back NULL.
		StringBuilder getGeneralSettingSQL = new StringBuilder(
				" SELECT inst.ROLE_NAME, defn.INTERNAL_NAME, defn.VALUE_TYPE, inst.VALUE, inst.UOM,  "
						+ "metadata.DEFAULT_NAME, metadata.DEFAULT_DESCRIPTION, metadata.ISDLF,"
						+ "metadata.RESOURCE_BUNDLE, metadata.NAME_RSRC_ID, metadata.DESC_RSRC_ID, metadata.SUBSYSTEM, inst.SETTING_INST_ID, defn.DEFAULT_VALUE "
						+ "  FROM CFW_SETTING_DEFNS defn, CFW_SETTING_INSTS inst, CFW_ENTITY_METADATA metadata  WHERE DEFN.SETTING_DEFN_ID=INST.SETTING_DEFN_ID(+) AND "
						+ "DEFN.METADATA_ID=METADATA.ENTITY_METADATA_ID  AND inst.ROLE_NAME IS NOT NULL and INST.SERVICE_TYPE_ID IS NULL and INST.SERVICE_FAMILY_ID IS NULL "
						+ " AND defn.SERVICE_TYPE_ID IS NULL AND defn.SERVICE_FAMILY_ID IS NULL");

		String internalName = null;
		String roleName = null;
		String value = null;
		String uom = null;
		String defaultDisplayName = null;
		String defaultDescription = null;
		boolean isDlf = false;
		String resourceBundle = null;
		String nameRsrcId = null;
		String descRsrcId = null;
		String subSystem = null;
		LocalizableString displayName = null;
		LocalizableString description = null;
		GeneralSettingsImpl generalSettings = null;
		Long instanceId = null;
		String defaultValue = null;

		try {
			// The context and connection are checked inside the try block. These CfwExceptions
			// therefore also pass through the generic catch below, where they are logged and
			// wrapped again.
			if (null == CfwContext.getContext()) {
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}

			stmt = CfwContext.getContext().getConnection().prepareStatement(getGeneralSettingSQL.toString());
			rs = stmt.executeQuery();

			if (null != rs) {

				while (rs.next()) {
					roleName = rs.getString("ROLE_NAME");
					internalName = rs.getString("INTERNAL_NAME");
					rs.getInt("VALUE_TYPE");
					value = rs.getString("VALUE");
					uom = rs.getString("UOM");
					defaultDisplayName = rs.getString("DEFAULT_NAME");
					defaultDescription = rs.getString("DEFAULT_DESCRIPTION");
					// ISDLF selects the localization source, and only the value 1 counts. A NULL
					// column reads as 0 through getInt, so that row falls to the resource-bundle
					// branch.
					isDlf = rs.getInt("ISDLF") == 1;
					resourceBundle = rs.getString("RESOURCE_BUNDLE");
					nameRsrcId = rs.getString("NAME_RSRC_ID");
					descRsrcId = rs.getString("DESC_RSRC_ID");
					subSystem = rs.getString("SUBSYSTEM");
					// getLong returns 0 for SQL NULL. A definition with no instance row therefore
					// yields instanceId 0, which setValueHolders reads as "use DEFAULT_VALUE".
					instanceId = rs.getLong("SETTING_INST_ID");
					defaultValue = rs.getString("DEFAULT_VALUE");

					// Rows are grouped by role. The first row for a role creates its
					// GeneralSettingsImpl and later rows add values to that same object, so a role
					// with three setting rows gives one map entry holding three values.
					generalSettings = (GeneralSettingsImpl) allGeneralSettings.get(roleName);
					if (generalSettings == null) {
						generalSettings = new GeneralSettingsImpl();
						allGeneralSettings.put(roleName, generalSettings);
					}

					// A row with a null INTERNAL_NAME still creates the role's entry above but
					// adds no value to it.
					if (internalName != null) {
						// DLF strings are keyed by subsystem and others by RESOURCE_BUNDLE. In
						// both cases the metadata DEFAULT_NAME and DEFAULT_DESCRIPTION are passed
						// as the fallback text.
						if (isDlf) {
							displayName = LocalizableString.getLocalizableStringForDLF(nameRsrcId, subSystem,
									defaultDisplayName);
							description = LocalizableString.getLocalizableStringForDLF(descRsrcId, subSystem,
									defaultDescription);
						} else {
							displayName = LocalizableString.getLocalizableString(nameRsrcId, resourceBundle,
									defaultDisplayName);
							description = LocalizableString.getLocalizableString(descRsrcId, resourceBundle,
									defaultDescription);
						}

						// setValueHolders ignores internal names it does not list, so such
						// definitions add nothing to the role's settings.
						setValueHolders(generalSettings, internalName, displayName, description, value, uom,
								defaultValue, instanceId);
					}
				}

			}
		} catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		} catch (Exception e) {
			// A NumberFormatException from setValueHolders, raised when a stored length is not an
			// integer, lands here and is wrapped as CfwException.
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			// JDBCUtil.close is reached on every exit path, including the rethrows above.
			JDBCUtil.close(stmt, rs);
		}

		return allGeneralSettings;
	}

	/**
	 * Groups rows by role like getAllGeneralSettings, but instances are limited to the named
	 * service type (flag true) or service family (flag false), while definitions stay global. When
	 * a name is given, each role's request approval policies are loaded as well.
	 */
	public Map<String, GeneralSettings> getAllGeneralSettingsForService(String serviceArtifactName,
			boolean isArtifactServiceType) throws CfwException {
		// The flag decides which validateFetch argument carries the name. The same flag later
		// picks the extra FROM table and the WHERE join.
		if (isArtifactServiceType) {
			validateFetch(serviceArtifactName, null);
		} else {
			validateFetch(null, serviceArtifactName);
		}

		Map<String, GeneralSettings> allGeneralSettings = new HashMap<String, GeneralSettings>();

		PreparedStatement stmt = null;
		ResultSet rs = null;

		StringBuilder getGeneralSettingSQL = new StringBuilder(
				" SELECT inst.ROLE_NAME, defn.INTERNAL_NAME, defn.VALUE_TYPE, inst.VALUE, inst.UOM,  "
						+ "metadata.DEFAULT_NAME, metadata.DEFAULT_DESCRIPTION, metadata.ISDLF,"
						+ "metadata.RESOURCE_BUNDLE, metadata.NAME_RSRC_ID, metadata.DESC_RSRC_ID, metadata.SUBSYSTEM, inst.SETTING_INST_ID, defn.DEFAULT_VALUE  ");
		// Only the service table named by the flag is joined. Its alias is written as svctype here
		// and svcType in the WHERE text, which Oracle matches because unquoted identifiers are
		// case-insensitive.
		String fromClause = null;
		if (isArtifactServiceType) {
			fromClause = " FROM CFW_SETTING_DEFNS defn, CFW_SETTING_INSTS inst, CFW_ENTITY_METADATA metadata, CFW_SERVICE_TYPES svctype ";
		} else {
			fromClause = " FROM CFW_SETTING_DEFNS defn, CFW_SETTING_INSTS inst, CFW_ENTITY_METADATA metadata, CFW_SERVICE_FAMILIES svcfamily ";
		}
		getGeneralSettingSQL.append(fromClause);

		StringBuilder whereClause = new StringBuilder(
				" WHERE DEFN.SETTING_DEFN_ID=INST.SETTING_DEFN_ID(+) AND DEFN.METADATA_ID=METADATA.ENTITY_METADATA_ID  "
						+ "AND inst.ROLE_NAME IS NOT NULL  AND defn.SERVICE_TYPE_ID IS NULL AND defn.SERVICE_FAMILY_ID IS NULL ");
		// The single ? placeholder is the service type or family NAME. It is bound upper-cased, so
		// the stored names are compared in upper case.
		if (isArtifactServiceType) {
			whereClause.append(" AND svcType.SERVICE_TYPE_ID=inst.SERVICE_TYPE_ID AND svcType.NAME = ? ");
		} else {
			whereClause.append(" AND svcfamily.FAMILY_ID=inst.SERVICE_FAMILY_ID AND svcfamily.NAME = ? ");
		}
		getGeneralSettingSQL.append(whereClause.toString());

		String internalName = null;
		String roleName = null;
		String value = null;
		String uom = null;
		String defaultDisplayName = null;
		String defaultDescription = null;
		boolean isDlf = false;
		String resourceBundle = null;
		String nameRsrcId = null;
		String descRsrcId = null;
		String subSystem = null;
		LocalizableString displayName = null;
		LocalizableString description = null;
		GeneralSettingsImpl generalSettings = null;
		Long instanceId = null;
		String defaultValue = null;

		try {
			if (null == CfwContext.getContext()) {
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}

			stmt = CfwContext.getContext().getConnection().prepareStatement(getGeneralSettingSQL.toString());
			// The name is bound only when it is non-empty. It is upper-cased with Locale.ENGLISH
			// so that locale-specific case rules cannot change its letters.
			if (null != serviceArtifactName && !"".equals(serviceArtifactName)) {
				stmt.setString(1, serviceArtifactName.toUpperCase(Locale.ENGLISH));
			}

			rs = stmt.executeQuery();

			if (null != rs) {

				while (rs.next()) {
					roleName = rs.getString("ROLE_NAME");
					internalName = rs.getString("INTERNAL_NAME");
					rs.getInt("VALUE_TYPE");
					value = rs.getString("VALUE");
					uom = rs.getString("UOM");
					defaultDisplayName = rs.getString("DEFAULT_NAME");
					defaultDescription = rs.getString("DEFAULT_DESCRIPTION");
					isDlf = rs.getInt("ISDLF") == 1;
					resourceBundle = rs.getString("RESOURCE_BUNDLE");
					nameRsrcId = rs.getString("NAME_RSRC_ID");
					descRsrcId = rs.getString("DESC_RSRC_ID");
					subSystem = rs.getString("SUBSYSTEM");
					instanceId = rs.getLong("SETTING_INST_ID");
					defaultValue = rs.getString("DEFAULT_VALUE");

					generalSettings = (GeneralSettingsImpl) allGeneralSettings.get(roleName);
					if (generalSettings == null) {
						generalSettings = new GeneralSettingsImpl();
						allGeneralSettings.put(roleName, generalSettings);
					}

					// This runs for every result row, not once per role. A role with three rows
					// fetches its policies three times, and each fetch replaces the map set before
					// it. The name is passed as given, not upper-cased.
					if (null != serviceArtifactName && !"".equals(serviceArtifactName)) {
						Map<String, RequestSettings.RequestPolicy> policies = getReqApprovalSettings(roleName,
								serviceArtifactName);
						generalSettings.getRequestSettings().setRequestApprovalPolicies(policies);
					}

					if (internalName != null) {
						if (isDlf) {
							displayName = LocalizableString.getLocalizableStringForDLF(nameRsrcId, subSystem,
									defaultDisplayName);
							description = LocalizableString.getLocalizableStringForDLF(descRsrcId, subSystem,
									defaultDescription);
						} else {
							displayName = LocalizableString.getLocalizableString(nameRsrcId, resourceBundle,
									defaultDisplayName);
							description = LocalizableString.getLocalizableString(descRsrcId, resourceBundle,
									defaultDescription);
						}

						setValueHolders(generalSettings, internalName, displayName, description, value, uom,
								defaultValue, instanceId);
					}
				}

			}
		} catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return allGeneralSettings;
	}

	/**
	 * Returns the general settings of one role, or of the null-role scope when role is null or
	 * empty. With a non-empty name and a non-null flag, instances are limited to that service type
	 * or family; otherwise only instances without a service type and family are read. Definitions
	 * are always the global ones, and a settings object is returned even when no row matches.
	 */
	public GeneralSettings getGeneralSettings(final String role, final String serviceArtifactName,
			final Boolean isArtifactServiceType) throws CfwException {

		// A null flag skips validation entirely. The query then uses the global scope even if a
		// name is given.
		if (null != isArtifactServiceType) {
			if (isArtifactServiceType) {
				validateFetch(serviceArtifactName, null);
			} else {
				validateFetch(null, serviceArtifactName);
			}
		}

		GeneralSettingsImpl generalSettings = new GeneralSettingsImpl();

		// Approval policies are loaded only for service types (flag true), before the query runs,
		// using the role and name as passed. A family name never loads them.
		if (isArtifactServiceType != null && isArtifactServiceType && serviceArtifactName != null) {
			Map<String, RequestSettings.RequestPolicy> policies = getReqApprovalSettings(role, serviceArtifactName);
			generalSettings.getRequestSettings().setRequestApprovalPolicies(policies);
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;

		StringBuilder getGeneralSettingSQL = new StringBuilder(
				" SELECT defn.INTERNAL_NAME, defn.VALUE_TYPE, inst.VALUE, inst.UOM, metadata.DEFAULT_NAME, "
						+ "metadata.DEFAULT_DESCRIPTION, metadata.ISDLF,metadata.RESOURCE_BUNDLE,metadata.NAME_RSRC_ID, "
						+ "metadata.DESC_RSRC_ID, metadata.SUBSYSTEM, inst.SETTING_INST_ID, defn.DEFAULT_VALUE ");

		String fromClause = null;
		String whereClause = null;

		// The same three-part condition (non-null and non-empty name, non-null flag) is repeated
		// at each step that adds a service table, a NAME placeholder or a binding. Changing it in
		// one place but not the others leaves placeholders unbound or mismatched.
		if (serviceArtifactName != null && !"".equals(serviceArtifactName) && null != isArtifactServiceType) {
			if (isArtifactServiceType) {
				fromClause = " FROM CFW_SETTING_DEFNS defn, CFW_SETTING_INSTS inst, CFW_ENTITY_METADATA metadata, CFW_SERVICE_TYPES svctype ";
			} else {
				fromClause = " FROM CFW_SETTING_DEFNS defn, CFW_SETTING_INSTS inst, CFW_ENTITY_METADATA metadata, CFW_SERVICE_FAMILIES svcfamily ";
			}
		} else {
			fromClause = " FROM CFW_SETTING_DEFNS defn, CFW_SETTING_INSTS inst, CFW_ENTITY_METADATA metadata ";
		}
		getGeneralSettingSQL.append(fromClause);

		// In the final SQL the role placeholder comes first and the service name second. The
		// binding code below must follow that order.
		whereClause = " WHERE ";
		// With no role, the IS NULL test has no (+), so it is applied after the join. Instances
		// with a null role and definitions with no instance at all both pass, and the latter reach
		// setValueHolders with instanceId 0.
		if (null != role && !"".equals(role)) {
			whereClause += " inst.ROLE_NAME = ? ";
		} else {
			whereClause += " inst.ROLE_NAME IS NULL ";
		}

		if (null != serviceArtifactName && !"".equals(serviceArtifactName) && null != isArtifactServiceType) {
			if (isArtifactServiceType) {
				whereClause += " AND svcType.SERVICE_TYPE_ID=inst.SERVICE_TYPE_ID AND svcType.NAME = ? ";
			} else {
				whereClause += " AND svcfamily.FAMILY_ID=inst.SERVICE_FAMILY_ID AND svcfamily.NAME = ? ";
			}
		} else {
			whereClause += " AND inst.SERVICE_TYPE_ID IS NULL AND inst.SERVICE_FAMILY_ID IS NULL ";
		}
		whereClause += " AND defn.SETTING_DEFN_ID=inst.SETTING_DEFN_ID(+)  "
				+ "AND defn.METADATA_ID=metadata.ENTITY_METADATA_ID  AND defn.SERVICE_TYPE_ID IS NULL  AND defn.SERVICE_FAMILY_ID IS NULL ";
		getGeneralSettingSQL.append(whereClause);

		String internalName = null;
		String value = null;
		String uom = null;
		String defaultDisplayName = null;
		String defaultDescription = null;
		boolean isDlf = false;
		String resourceBundle = null;
		String nameRsrcId = null;
		String descRsrcId = null;
		String subSystem = null;
		LocalizableString displayName = null;
		LocalizableString description = null;
		Long instanceId = null;
		String defaultValue = null;

		try {
			if (null == CfwContext.getContext()) {
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}

			stmt = CfwContext.getContext().getConnection().prepareStatement(getGeneralSettingSQL.toString());
			// Example: role admin with service type name X binds ADMIN at index 1 and X at index
			// 2. With no role, X goes to index 1, because the role test then has no placeholder.
			if (null != role && !"".equals(role)) {
				stmt.setString(1, role.toUpperCase(Locale.ENGLISH));
				// The artifact name is bound only when isArtifactServiceType is set, because only
				// then does the SQL have a placeholder for it.
				if (null != serviceArtifactName && !"".equals(serviceArtifactName) && null != isArtifactServiceType) {
					stmt.setString(2, serviceArtifactName.toUpperCase(Locale.ENGLISH));
				}
			} else {
				if (null != serviceArtifactName && !"".equals(serviceArtifactName) && null != isArtifactServiceType) {
					stmt.setString(1, serviceArtifactName.toUpperCase(Locale.ENGLISH));
				}
			}

			rs = stmt.executeQuery();

			if (null != rs) {

				while (rs.next()) {
					internalName = rs.getString("INTERNAL_NAME");
					rs.getInt("VALUE_TYPE");
					value = rs.getString("VALUE");
					uom = rs.getString("UOM");
					defaultDisplayName = rs.getString("DEFAULT_NAME");
					defaultDescription = rs.getString("DEFAULT_DESCRIPTION");
					isDlf = rs.getInt("ISDLF") == 1;
					resourceBundle = rs.getString("RESOURCE_BUNDLE");
					nameRsrcId = rs.getString("NAME_RSRC_ID");
					descRsrcId = rs.getString("DESC_RSRC_ID");
					subSystem = rs.getString("SUBSYSTEM");
					instanceId = rs.getLong("SETTING_INST_ID");
					defaultValue = rs.getString("DEFAULT_VALUE");

					if (internalName != null) {
						if (isDlf) {
							displayName = LocalizableString.getLocalizableStringForDLF(nameRsrcId, subSystem,
									defaultDisplayName);
							description = LocalizableString.getLocalizableStringForDLF(descRsrcId, subSystem,
									defaultDescription);
						} else {
							displayName = LocalizableString.getLocalizableString(nameRsrcId, resourceBundle,
									defaultDisplayName);
							description = LocalizableString.getLocalizableString(descRsrcId, resourceBundle,
									defaultDescription);
						}

						// Unlike the all-roles methods, every row feeds the single object created
						// above, and that object is what this method returns.
						setValueHolders(generalSettings, internalName, displayName, description, value, uom,
								defaultValue, instanceId);
					}
				}

			}
		} catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return generalSettings;
	}

	/**
	 * Returns the settings defined for one service type (flag true) or family (flag false), keyed
	 * by INTERNAL_NAME. Each entry holds a typed value and a descriptor carrying the typed default
	 * and its unit. Here the definitions themselves belong to the service, and the role only
	 * narrows which instance is joined.
	 */
	public Map<String, ValueHolder> getServiceSettings(final String role, final String serviceArtifactName,
			boolean isArtifactServiceType) throws CfwException {

		if (isArtifactServiceType) {
			validateFetch(serviceArtifactName, null);
		} else {
			validateFetch(null, serviceArtifactName);
		}

		Map<String, ValueHolder> serviceSettings = new HashMap<String, ValueHolder>();

		PreparedStatement stmt = null;
		ResultSet rs = null;

		StringBuilder getServiceSettingSQL = new StringBuilder(
				" SELECT defn.INTERNAL_NAME, defn.VALUE_TYPE, defn.DEFAULT_VALUE, defn.DEFAULT_VALUE_UOM, inst.VALUE, "
						+ "inst.UOM, inst.SETTING_INST_ID,  metadata.DEFAULT_NAME, metadata.DEFAULT_DESCRIPTION, "
						+ "metadata.ISDLF, metadata.RESOURCE_BUNDLE, metadata.NAME_RSRC_ID, metadata.DESC_RSRC_ID, "
						+ "metadata.SUBSYSTEM ");

		// Only the service table named by the flag is joined; the WHERE text below reuses its
		// alias.
		String fromClause = null;

		if (isArtifactServiceType) {
			fromClause = " FROM CFW_SETTING_DEFNS defn, CFW_SETTING_INSTS inst, CFW_SERVICE_TYPES svcType, CFW_ENTITY_METADATA metadata ";
		} else {
			fromClause = " FROM CFW_SETTING_DEFNS defn, CFW_SETTING_INSTS inst, CFW_SERVICE_FAMILIES svcfamily, CFW_ENTITY_METADATA metadata ";
		}
		getServiceSettingSQL.append(fromClause);

		StringBuilder whereClause = new StringBuilder(
				" WHERE defn.METADATA_ID = metadata.ENTITY_METADATA_ID AND  defn.SETTING_DEFN_ID=inst.SETTING_DEFN_ID(+) AND ");
		// The definition joins to the service through its own service type or family id, so only
		// settings defined for that service come back.
		if (isArtifactServiceType) {
			whereClause.append(" svcType.NAME=? AND defn.SERVICE_TYPE_ID=svcType.SERVICE_TYPE_ID ");
		} else {
			whereClause.append(" svcfamily.NAME=? AND defn.SERVICE_FAMILY_ID=svcfamily.FAMILY_ID ");
		}

		// ROLE_NAME(+)=? keeps the role test inside the outer join. A definition with no instance
		// for this role still appears, with NULL instance columns and instanceId 0, and receives
		// its default value.
		if (null != role && !"".equals(role)) {
			whereClause.append(" AND inst.ROLE_NAME(+)=? ");
		} else {
			// Without (+), the IS NULL test applies after the join, so instances with no role and
			// definitions with no instance at all both pass.
			whereClause.append(" AND inst.ROLE_NAME IS NULL ");
		}

		getServiceSettingSQL.append(whereClause);

		String internalName = null;
		ValueType valueType = null;
		Object defaultValue = null;
		String defaultValueUOM = null;
		Object value = null;
		String uom = null;
		Long instanceId = null;
		String defaultDisplayName = null;
		String defaultDescription = null;
		boolean isDlf = false;
		String resourceBundle = null;
		String nameRsrcId = null;
		String descRsrcId = null;
		String subSystem = null;
		LocalizableString displayName = null;
		LocalizableString description = null;

		try {
			if (null == CfwContext.getContext()) {
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}

			stmt = CfwContext.getContext().getConnection().prepareStatement(getServiceSettingSQL.toString());
			// Index 1 is always the service name, upper-cased. The role at index 2 is bound as
			// passed, without case change, and only when the SQL has its placeholder.
			stmt.setString(1, serviceArtifactName.toUpperCase(Locale.ENGLISH));
			if (null != role && !"".equals(role)) {
				stmt.setString(2, role);
			}

			rs = stmt.executeQuery();

			if (null != rs) {

				while (rs.next()) {
					internalName = rs.getString("INTERNAL_NAME");
					// ValueType.getValueType maps the stored integer code to a type. The branches
					// below handle INTEGER, FLOAT, STRING and BOOLEAN, and reject any other type
					// with a CfwException.
					valueType = ValueType.getValueType(rs.getInt("VALUE_TYPE"));
					defaultValue = rs.getString("DEFAULT_VALUE");
					defaultValueUOM = rs.getString("DEFAULT_VALUE_UOM");
					value = rs.getString("VALUE");
					uom = rs.getString("UOM");
					instanceId = rs.getLong("SETTING_INST_ID");
					defaultDisplayName = rs.getString("DEFAULT_NAME");
					defaultDescription = rs.getString("DEFAULT_DESCRIPTION");
					isDlf = rs.getInt("ISDLF") == 1;
					resourceBundle = rs.getString("RESOURCE_BUNDLE");
					nameRsrcId = rs.getString("NAME_RSRC_ID");
					descRsrcId = rs.getString("DESC_RSRC_ID");
					subSystem = rs.getString("SUBSYSTEM");

					if (internalName != null) {
						if (isDlf) {
							displayName = LocalizableString.getLocalizableStringForDLF(nameRsrcId, subSystem,
									defaultDisplayName);
							description = LocalizableString.getLocalizableStringForDLF(descRsrcId, subSystem,
									defaultDescription);
						} else {
							displayName = LocalizableString.getLocalizableString(nameRsrcId, resourceBundle,
									defaultDisplayName);
							description = LocalizableString.getLocalizableString(descRsrcId, resourceBundle,
									defaultDescription);
						}

						// Example: an INTEGER definition with DEFAULT_VALUE 10 and no instance
						// gives instanceId 0, so the default and the value both become Integer 10.
						// With an instance holding 25, the value becomes 25 and the default stays
						// 10. A null or non-numeric string throws NumberFormatException, which the
						// generic catch wraps.
						if (ValueType.INTEGER.equals(valueType)) {
							defaultValue = Integer.valueOf((String) defaultValue);
							if (instanceId.longValue() == 0) {
								value = defaultValue;
							} else {
								value = Integer.valueOf((String) value);
							}
						} else if (ValueType.FLOAT.equals(valueType)) {
							defaultValue = Float.valueOf((String) defaultValue);
							if (instanceId.longValue() == 0) {
								value = defaultValue;
							} else {
								value = Float.valueOf((String) value);
							}
						} else if (ValueType.STRING.equals(valueType)) {
							// STRING keeps both strings unconverted; only the instance-less case
							// copies the default into value.
							if (instanceId.longValue() == 0) {
								value = defaultValue;
							}
						} else if (ValueType.BOOLEAN.equals(valueType)) {
							// Boolean.valueOf yields true only for the text true, in any letter
							// case. Anything else, including null, gives false.
							defaultValue = Boolean.valueOf((String) defaultValue);
							if (instanceId.longValue() == 0) {
								value = defaultValue;
							}else{
								value = Boolean.valueOf((String)value);
							}
						} else {
							// An unknown type aborts the whole fetch, not just this row, because
							// the exception leaves both the loop and the method.
							LOGGER.info("Unsupported type for the " + internalName + " setting", new Object[0]);
							throw new CfwException("Unsupported type for the " + internalName + " setting");
						}

						// The descriptor carries the typed default and DEFAULT_VALUE_UOM. The
						// holder carries the current value with the instance UOM, which is NULL
						// when no instance row matched.
						ValueHolder valueHolder = new ValueHolder(new ValueDescriptor(internalName, displayName,
								description, false, false, defaultValue, valueType, defaultValueUOM), value, uom);

						// Keys are INTERNAL_NAME as stored, so a repeated internal name keeps only
						// the last row's holder.
						serviceSettings.put(internalName, valueHolder);
					}
				}

			}
		} catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return serviceSettings;
	}

	/**
	 * Builds the approval policy map for one role and service type in two passes over settings
	 * named REQ_APPROVAL_%_ENABLED defined for that type. The first pass reads each definition's
	 * DEFAULT_VALUE; the second reads the role's instance values and runs after it. Each internal
	 * name therefore receives its default first and then, if the role has an instance, the
	 * instance value. No validation is done here.
	 */
	public Map<String, RequestSettings.RequestPolicy> getReqApprovalSettings(String role, String serviceType)
			throws CfwException {
		String dsql = "SELECT defn.INTERNAL_NAME, defn.default_value from cfw_setting_defns defn, cfw_service_types svctype " + " where "
				+ "svctype.service_type_id = defn.service_type_id and " + "svctype.name = ? and "
				+ "defn.internal_name like ? ";

		// Unlike the first query, this one inner-joins instances, so only settings the role
		// actually has an instance for come back.
		String isql = "select defn.internal_name, inst.value from " + "cfw_setting_defns defn, cfw_service_types svctype, cfw_setting_insts inst "
				+ " where defn.service_type_id=svctype.service_type_id and svctype.name=? "
				+ " and defn.internal_name like ? " + "and inst.setting_defn_id = defn.setting_defn_id ";

		// A null role uses IS NULL and leaves only two placeholders, which is why the third
		// binding below is conditional.
		String append = (role != null) ? " AND INST.ROLE_NAME = ? " : " AND INST.ROLE_NAME IS NULL";
		isql += append;

		PreparedStatement ps = null;
		ResultSet rs = null;
		String internalName = null;
		String value = null;
		Long instanceId = null;
		String defaultValue = null;
		Boolean typedValue = null;

		RequestSettingsImpl settings = new RequestSettingsImpl();
		Connection conn = null;
		try {
			// Without a context or connection nothing is queried, and an empty policy map is
			// returned instead of an error.
			if (null != CfwContext.getContext() && CfwContext.getContext().getConnection() != null) {
				conn = CfwContext.getContext().getConnection();
				ps = conn.prepareStatement(dsql);

				ps.setString(1, serviceType);
				// The LIKE pattern keeps only the _ENABLED half of each setting pair, so
				// _RESTRICTED settings are never read here.
				ps.setString(2, REQ_APPVL_SETTING_PREFIX + "%" + REQ_APPVL_SETTING_POSTFIX_E);

				rs = ps.executeQuery();

				while (rs.next()) {
					internalName = rs.getString("INTERNAL_NAME");
					defaultValue = rs.getString("DEFAULT_VALUE");
					// A NULL DEFAULT_VALUE stays null instead of becoming false.
					typedValue = (defaultValue != null ? Boolean.valueOf(defaultValue) : null);

					// Every entry gets the same display name and description keys, whatever action
					// its internal name refers to.
					settings.setRequestApprovalValue(internalName,
							LocalizableString.getLocalizableString("REQ_APPROVAL_SETTING_Enabled",
									"Request Approval Setting Restricted"),
							LocalizableString.getLocalizableString("REQ_APPROVAL_SETTING_DESCRIPTION",
									"This setting enables SSA Admins to approve Requests for specific action"),
							typedValue);
				}
				// The first statement and result set are closed before ps and rs are reused,
				// because the finally block only sees the second pair.
				JDBCUtil.close(ps, rs);

				ps = conn.prepareStatement(isql);
				ps.setString(1, serviceType);
				ps.setString(2, REQ_APPVL_SETTING_PREFIX + "%" + REQ_APPVL_SETTING_POSTFIX_E);
				if (role != null) {
					ps.setString(3, role);
				}
				rs = ps.executeQuery();

				while (rs.next()) {
					value = rs.getString("VALUE");
					typedValue = (value != null ? Boolean.valueOf(value) : null);
					internalName = rs.getString("INTERNAL_NAME");
					settings.setRequestApprovalValue(internalName,
							LocalizableString.getLocalizableString("REQ_APPROVAL_SETTING_Enabled",
									"Request Approval Setting Restricted"),
							LocalizableString.getLocalizableString("REQ_APPROVAL_SETTING_DESCRIPTION",
									"This setting enables SSA Admins to approve Requests for specific action"),
							typedValue);
				}
			}
		} catch (Exception exp) {
			LOGGER.warning("SettingManagerImpl:Error while fetching request approval policies", exp);
			throw new CfwException(exp);
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return settings.getRequestApprovalPolicies();
	}

	/**
	 * Stores a role's approval policies for one service type through
	 * cfw_setting.save_req_approval_settings, turning each action into two settings. It does not
	 * commit. Called from saveSettings it runs inside that method's open transaction; called on
	 * its own, its effect depends on the connection's auto-commit mode.
	 */
	public void saveReqApprovalSettings(String roleName, String serviceType,
			Map<String, RequestSettings.RequestPolicy> reqApprvlSettings) throws CfwException {
		OracleCallableStatement cstmt = null;
		STRUCT[] settings = null;
		Connection conn;
		String sql = "begin cfw_setting.save_req_approval_settings(?,?); end;";

		if (!CfwContext.isContextSet()) {
			throw new CfwException("CfwContext is NULL");
		}

		if (serviceType == null || serviceType.isEmpty()) {
			throw new CfwException("ServiceType cannot be NULL");
		}

		conn = CfwContext.getContext().getConnection();
		try {
			// A null or empty map returns before validateSave, so nothing is validated or written.
			// The context and service type are still checked first.
			if (reqApprvlSettings == null || reqApprvlSettings.isEmpty()) {
				return;
			}

			validateSave(serviceType, null);

			// Example: a map with actions start and stop produces four structs, one _RESTRICTED
			// and one _ENABLED for each action, all carrying serviceType as passed.
			settings = createReqApprvlSettingsDBArray(conn, serviceType, reqApprvlSettings);

			cstmt = (OracleCallableStatement) conn.prepareCall(sql);

			JDBCUtil.setArray(conn, cstmt, 1, CFW_SETTING_ARRAY, settings);

			if (null != roleName) {
				cstmt.setString(2, roleName);
			} else {
				cstmt.setNull(2, Types.VARCHAR);
			}

			cstmt.execute();

		} catch (CfwException cExp) {
			// A CfwException from the checks or from struct building passes through unchanged.
			// Anything else is wrapped once with a fixed message.
			throw cExp;
		} catch (Exception exp) {
			throw new CfwException("Unexecpted error while save request approval settings", exp);
		} finally {
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Validates the service type, asks RequestSchedulePolicy for the action's approval flag for
	 * the user, and wraps the returned Boolean in a BOOLEAN ValueHolder named after the action.
	 * The holder is created whatever the flag value is.
	 */
	public ValueHolder getReqApprovalSettingForUser(String actionInternalName, String userName, String serviceTypeName)
			throws CfwException {
		ValueHolder apprvlSetting = null;
		validateFetch(serviceTypeName, null);
		RequestSchedulePolicy policy = new RequestSchedulePolicy();
		Boolean ret = policy.getRequestApprovalSettings(userName, serviceTypeName, actionInternalName);
		apprvlSetting = new ValueHolder(new ValueDescriptor(actionInternalName, null, false, false, false, ValueType.BOOLEAN),
				ret);
		return apprvlSetting;
	}

	/**
	 * Runs the same query and typing as getServiceSettings, narrowed to one definition. Only
	 * SERVICE_INSTANCE_SHARE_WITH_USERS and SERVICE_INSTANCE_SHARE_WITH_ROLES are accepted, each
	 * mapped to its internal setting name; any other name throws. Because all rows share one
	 * internal name, the map holds at most one entry.
	 */
	public Map<String, ValueHolder> getServiceSetting(SettingName settingName, String role,
			String serviceArtifactName, boolean isArtifactServiceType) throws CfwException {
		if (isArtifactServiceType) {
			validateFetch(serviceArtifactName, null);
		} else {
			validateFetch(null, serviceArtifactName);
		}

		Map<String, ValueHolder> serviceSettings = new HashMap<String, ValueHolder>();

		PreparedStatement stmt = null;
		ResultSet rs = null;

		String settingNameStr = null;

		// A null name returns an empty map, but only after validation has run.
		if (settingName == null) {
			return serviceSettings;
		}

		StringBuilder getServiceSettingSQL = new StringBuilder(
				" SELECT defn.INTERNAL_NAME, defn.VALUE_TYPE, defn.DEFAULT_VALUE, defn.DEFAULT_VALUE_UOM, "
						+ "inst.VALUE, inst.UOM, inst.SETTING_INST_ID,  metadata.DEFAULT_NAME, metadata.DEFAULT_DESCRIPTION, "
						+ "metadata.ISDLF, metadata.RESOURCE_BUNDLE, metadata.NAME_RSRC_ID, metadata.DESC_RSRC_ID, "
						+ "metadata.SUBSYSTEM ");

		String fromClause = null;

		if (isArtifactServiceType) {
			fromClause = " FROM CFW_SETTING_DEFNS defn, CFW_SETTING_INSTS inst, CFW_SERVICE_TYPES svcType, CFW_ENTITY_METADATA metadata ";
		} else {
			fromClause = " FROM CFW_SETTING_DEFNS defn, CFW_SETTING_INSTS inst, CFW_SERVICE_FAMILIES svcfamily, CFW_ENTITY_METADATA metadata ";
		}
		getServiceSettingSQL.append(fromClause);

		StringBuilder whereClause = new StringBuilder(
				" WHERE defn.METADATA_ID = metadata.ENTITY_METADATA_ID AND  defn.SETTING_DEFN_ID=inst.SETTING_DEFN_ID(+) AND ");
		if (isArtifactServiceType) {
			whereClause.append(" svcType.NAME=? AND defn.SERVICE_TYPE_ID=svcType.SERVICE_TYPE_ID ");
		} else {
			whereClause.append(" svcfamily.NAME=? AND defn.SERVICE_FAMILY_ID=svcfamily.FAMILY_ID ");
		}

		// Example: SERVICE_INSTANCE_SHARE_WITH_USERS queries SERVICE_INSTANCE_USER_SHARE_ALLOWED.
		// This check comes before any database access, so an unsupported name fails without
		// running a query.
		if (settingName == SettingName.SERVICE_INSTANCE_SHARE_WITH_USERS) {
			settingNameStr = "SERVICE_INSTANCE_USER_SHARE_ALLOWED";
		} else if (settingName == SettingName.SERVICE_INSTANCE_SHARE_WITH_ROLES) {
			settingNameStr = "SERVICE_INSTANCE_ROLE_SHARE_ALLOWED";
		} else {
			throw new CfwException("API not supported for this setting");
		}
		// Placeholder order is service name, then setting name, then role, and the bindings at
		// indices 1 to 3 below follow it. upper(?) upper-cases the bound setting name in the
		// database.
		whereClause.append(" AND defn.internal_name = upper(?) ");

		if (null != role && !"".equals(role)) {
			whereClause.append(" AND inst.ROLE_NAME(+)=? ");
		} else {
			whereClause.append(" AND inst.ROLE_NAME IS NULL ");
		}

		getServiceSettingSQL.append(whereClause);

		String internalName = null;
		ValueType valueType = null;
		Object defaultValue = null;
		String defaultValueUOM = null;
		Object value = null;
		String uom = null;
		Long instanceId = null;
		String defaultDisplayName = null;
		String defaultDescription = null;
		boolean isDlf = false;
		String resourceBundle = null;
		String nameRsrcId = null;
		String descRsrcId = null;
		String subSystem = null;
		LocalizableString displayName = null;
		LocalizableString description = null;

		try {
			if (null == CfwContext.getContext()) {
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}

			stmt = CfwContext.getContext().getConnection().prepareStatement(getServiceSettingSQL.toString());
			stmt.setString(1, serviceArtifactName.toUpperCase(Locale.ENGLISH));
			stmt.setString(2, settingNameStr);
			if (null != role && !"".equals(role)) {
				stmt.setString(3, role);
			}

			rs = stmt.executeQuery();

			if (null != rs) {

				while (rs.next()) {
					internalName = rs.getString("INTERNAL_NAME");
					valueType = ValueType.getValueType(rs.getInt("VALUE_TYPE"));
					defaultValue = rs.getString("DEFAULT_VALUE");
					defaultValueUOM = rs.getString("DEFAULT_VALUE_UOM");
					value = rs.getString("VALUE");
					uom = rs.getString("UOM");
					instanceId = rs.getLong("SETTING_INST_ID");
					defaultDisplayName = rs.getString("DEFAULT_NAME");
					defaultDescription = rs.getString("DEFAULT_DESCRIPTION");
					isDlf = rs.getInt("ISDLF") == 1;
					resourceBundle = rs.getString("RESOURCE_BUNDLE");
					nameRsrcId = rs.getString("NAME_RSRC_ID");
					descRsrcId = rs.getString("DESC_RSRC_ID");
					subSystem = rs.getString("SUBSYSTEM");

					if (internalName != null) {
						if (isDlf) {
							displayName = LocalizableString.getLocalizableStringForDLF(nameRsrcId, subSystem,
									defaultDisplayName);
							description = LocalizableString.getLocalizableStringForDLF(descRsrcId, subSystem,
									defaultDescription);
						} else {
							displayName = LocalizableString.getLocalizableString(nameRsrcId, resourceBundle,
									defaultDisplayName);
							description = LocalizableString.getLocalizableString(descRsrcId, resourceBundle,
									defaultDescription);
						}

						// This is the same conversion as in getServiceSettings: instanceId 0 means
						// no instance row, so the typed default also becomes the value.
						if (ValueType.INTEGER.equals(valueType)) {
							defaultValue = Integer.valueOf((String) defaultValue);
							if (instanceId.longValue() == 0) {
								value = defaultValue;
							} else {
								value = Integer.valueOf((String) value);
							}
						} else if (ValueType.FLOAT.equals(valueType)) {
							defaultValue = Float.valueOf((String) defaultValue);
							if (instanceId.longValue() == 0) {
								value = defaultValue;
							} else {
								value = Float.valueOf((String) value);
							}
						} else if (ValueType.STRING.equals(valueType)) {
							if (instanceId.longValue() == 0) {
								value = defaultValue;
							}
						} else if (ValueType.BOOLEAN.equals(valueType)) {
							defaultValue = Boolean.valueOf((String) defaultValue);
							if (instanceId.longValue() == 0) {
								value = defaultValue;
							}else{
								value = Boolean.valueOf((String)value);
							}
						} else {
							LOGGER.info("Unsupported type for the " + internalName + " setting", new Object[0]);
							throw new CfwException("Unsupported type for the " + internalName + " setting");
						}

						ValueHolder valueHolder = new ValueHolder(new ValueDescriptor(internalName, displayName,
								description, false, false, defaultValue, valueType, defaultValueUOM), value, uom);
						serviceSettings.put(internalName, valueHolder);
					}
				}
			}
		} catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(stmt, rs);
		}

		return serviceSettings;
	}

	/**
	 * Writes service-level settings through cfw_setting.save_service_settings on the caller's
	 * connection, without committing. The flag is required and is sent as 1 for a service type or
	 * 0 for a family. No procedure call is made for a null or empty map, or when every inner map
	 * is empty.
	 */
	private void saveServiceSettings(String role, Map<String, Map<String, ValueHolder>> serviceSettings,
			Boolean isArtifactServiceType, Connection conn) throws CfwException {
		OracleCallableStatement cstmt = null;

		STRUCT[] settings = null;

		// This check runs before the try block, so its CfwException reaches the caller without
		// being logged here.
		if (null == isArtifactServiceType) {
			throw new CfwException("Service artifact type must be specified");
		}

		try {
			if (serviceSettings != null && serviceSettings.keySet() != null && serviceSettings.keySet().size() > 0) {
				settings = createServiceSettingsDBArray(serviceSettings, conn);

				if (settings != null && settings.length > 0) {

					cstmt = (OracleCallableStatement) conn
							.prepareCall("begin cfw_setting.save_service_settings(?,?,?); end;");

					JDBCUtil.setArray(conn, cstmt, 1, CFW_SETTING_ARRAY, settings);

					if (null != role) {
						cstmt.setString(2, role);
					} else {
						cstmt.setNull(2, Types.VARCHAR);
					}
					// The Boolean is unboxed here; the null case was rejected above.
					cstmt.setInt(3, isArtifactServiceType ? 1 : 0);

					cstmt.execute();
				}
			}

		} catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		} catch (CfwValidationException e) {
			// Validation failures are rethrown unchanged. Other exceptions, including other
			// CfwExceptions, are wrapped by the last catch.
			LOGGER.warning(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(cstmt);
		}

	}

	/**
	 * Flattens the nested map, whose outer key is the service name and inner key the setting
	 * internal name, into one struct per setting. Both names are upper-cased with Locale.ENGLISH.
	 * Example: service myType with setting maxCount and holder h yields the struct (MAXCOUNT,
	 * MYTYPE, h's value, h's unit).
	 */
	private STRUCT[] createServiceSettingsDBArray(Map<String, Map<String, ValueHolder>> serviceSettings, Connection conn)
			throws CfwException {
		List<STRUCT> serviceSettingsDbObjList = new ArrayList<STRUCT>();

		for (String serviceName : serviceSettings.keySet()) {
			Map<String, ValueHolder> settings = serviceSettings.get(serviceName);
			for (String settingName : settings.keySet()) {
				ValueHolder valueHolder = settings.get(settingName);
				serviceSettingsDbObjList.add(createSettingDBStruct(settingName.toUpperCase(Locale.ENGLISH),
						serviceName.toUpperCase(Locale.ENGLISH), valueHolder, conn));
			}
		}

		// toArray with a presized array fills and returns that array; an empty list gives a
		// zero-length array.
		return serviceSettingsDbObjList.toArray(new STRUCT[serviceSettingsDbObjList.size()]);
	}

	/**
	 * Packs one setting into a CFW_SETTING_OBJ struct with the attributes internal name, service
	 * name, value and value unit, in that order. serviceName is null for general settings. The
	 * holder's value object is passed through without conversion.
	 */
	private STRUCT createSettingDBStruct(String settingInternalName, String serviceName, ValueHolder valueHolder,
			Connection conn) throws CfwException {
		STRUCT setting = null;
		Object[] settingParams = new Object[CFW_SETTING_OBJ_PARAM_COUNT];

		settingParams[0] = settingInternalName;
		settingParams[1] = serviceName;
		settingParams[2] = valueHolder.getValue();
		settingParams[3] = valueHolder.getValueUOM();

		try {
			setting = JDBCUtil.getStruct(conn, CFW_SETTING_OBJ, settingParams);
		} catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		}

		return setting;
	}

	/**
	 * Builds two structs per action: REQ_APPROVAL_<ACTION>_RESTRICTED from the policy's
	 * isRestricted holder and REQ_APPROVAL_<ACTION>_ENABLED from its restriction value holder. The
	 * action is upper-cased with Locale.US, and serviceType is stored as given.
	 */
	private STRUCT[] createReqApprvlSettingsDBArray(Connection conn, String serviceType,
			Map<String, RequestSettings.RequestPolicy> reqApprlSettings) throws CfwException {
		List<STRUCT> reqApprvlSettingsDbObjList = new ArrayList<STRUCT>();

		RequestSettings.RequestPolicy reqPolicy = null;
		ValueHolder vh = null;
		StringBuilder settingName = null;
		String upperActionName = "";

		for (String actionName : reqApprlSettings.keySet()) {
			// A null policy for an action makes the calls below throw NullPointerException, which
			// saveReqApprovalSettings wraps.
			reqPolicy = reqApprlSettings.get(actionName);
			upperActionName = actionName.toUpperCase(Locale.US);

			settingName = new StringBuilder(REQ_APPVL_SETTING_PREFIX).append(upperActionName);
			settingName.append(REQ_APPVL_SETTING_POSTFIX_R);
			reqApprvlSettingsDbObjList
					.add(createSettingDBStruct(settingName.toString(), serviceType, reqPolicy.isRestricted(), conn));

			settingName = new StringBuilder(REQ_APPVL_SETTING_PREFIX).append(upperActionName);
			settingName.append(REQ_APPVL_SETTING_POSTFIX_E);
			reqApprvlSettingsDbObjList.add(
					createSettingDBStruct(settingName.toString(), serviceType, reqPolicy.getRestrictionValue(), conn));
		}

		return reqApprvlSettingsDbObjList.toArray(new STRUCT[reqApprvlSettingsDbObjList.size()]);
	}

	/**
	 * Always emits the five *_RESTRICTED flags. It then adds one length or allowed value for each
	 * policy whose flag is TRUE, plus SWLIB_ROOT_FOLDER when it is set, so the array holds 5 to 11
	 * structs. Example: with only request duration restricted, the array has six structs, the five
	 * flags plus REQUEST_DURATION_LENGTH.
	 */
	private STRUCT[] createGeneralSettingsDBArray(GeneralSettings generalSettings, Connection conn)
			throws CfwException {
		List<STRUCT> generalSettingsDbObjList = new ArrayList<STRUCT>();

		// Each flag is passed as its whole holder; createSettingDBStruct takes only the holder's
		// value and unit.
		generalSettingsDbObjList.add(createSettingDBStruct("FUTURE_RESERVATION_RESTRICTED", null,
				generalSettings.getRequestSettings().getFutureReservationPolicy().isRestricted(), conn));
		generalSettingsDbObjList.add(createSettingDBStruct("REQUEST_DURATION_RESTRICTED", null,
				generalSettings.getRequestSettings().getRequestDurationPolicy().isRestricted(), conn));
		generalSettingsDbObjList.add(createSettingDBStruct("REQUEST_ARCHIVE_RETENTION_RESTRICTED", null,
				generalSettings.getRequestSettings().getRequestArchivalPolicy().isRestricted(), conn));
		generalSettingsDbObjList.add(createSettingDBStruct("SERVICE_INSTANCE_USER_SHARE_RESTRICTED", null,
				generalSettings.getRequestSettings().getUserShareServiceInstancePolicy().isRestricted(), conn));
		generalSettingsDbObjList.add(createSettingDBStruct("SERVICE_INSTANCE_ROLE_SHARE_RESTRICTED", null,
				generalSettings.getRequestSettings().getRoleShareServiceInstancePolicy().isRestricted(), conn));

		// getValue is cast to Boolean and unboxed, so a flag holder with a null value fails with
		// NullPointerException, which saveGeneralSettings wraps in CfwException. The value of an
		// unrestricted policy is left out, not written.
		if ((Boolean) generalSettings.getRequestSettings().getFutureReservationPolicy().isRestricted().getValue()) {
			generalSettingsDbObjList.add(createSettingDBStruct("FUTURE_RESERVATION_LENGTH", null,
					generalSettings.getRequestSettings().getFutureReservationPolicy().getRestrictionValue(), conn));
		}

		if ((Boolean) generalSettings.getRequestSettings().getRequestDurationPolicy().isRestricted().getValue()) {
			generalSettingsDbObjList.add(createSettingDBStruct("REQUEST_DURATION_LENGTH", null,
					generalSettings.getRequestSettings().getRequestDurationPolicy().getRestrictionValue(), conn));
		}

		if ((Boolean) generalSettings.getRequestSettings().getRequestArchivalPolicy().isRestricted().getValue()) {
			generalSettingsDbObjList.add(createSettingDBStruct("REQUEST_ARCHIVE_RETENTION_LENGTH", null,
					generalSettings.getRequestSettings().getRequestArchivalPolicy().getRestrictionValue(), conn));
		}

		if ((Boolean) generalSettings.getRequestSettings().getUserShareServiceInstancePolicy().isRestricted().getValue()) {
			generalSettingsDbObjList.add(createSettingDBStruct("SERVICE_INSTANCE_USER_SHARE_ALLOWED", null,
					generalSettings.getRequestSettings().getUserShareServiceInstancePolicy().getRestrictionValue(),
					conn));
		}

		if ((Boolean) generalSettings.getRequestSettings().getRoleShareServiceInstancePolicy().isRestricted().getValue()) {
			generalSettingsDbObjList.add(createSettingDBStruct("SERVICE_INSTANCE_ROLE_SHARE_ALLOWED", null,
					generalSettings.getRequestSettings().getRoleShareServiceInstancePolicy().getRestrictionValue(),
					conn));
		}

		// The folder is written whenever its holder exists, even if the holder's value is null.
		if (generalSettings.getSwLibRootFolder() != null) {
			generalSettingsDbObjList.add(createSettingDBStruct("SWLIB_ROOT_FOLDER", null,
					generalSettings.getSwLibRootFolder(), conn));
		}

		return generalSettingsDbObjList.toArray(new STRUCT[generalSettingsDbObjList.size()]);
	}

	/**
	 * Sends the general settings array to cfw_setting.save_general_settings with the role, the
	 * upper-cased service name and the type-or-family flag, each sent as SQL NULL when absent. For
	 * a named service it then saves the request approval policies; saveReqApprovalSettings takes
	 * its connection from CfwContext itself. Nothing is committed here, and a null settings object
	 * does nothing.
	 */
	private void saveGeneralSettings(String role, String serviceName, Boolean isArtifactServiceType,
			GeneralSettings generalSettings, Connection conn) throws CfwException {
		OracleCallableStatement cstmt = null;
		STRUCT[] settings = null;

		try {
			if (generalSettings != null) {
				settings = createGeneralSettingsDBArray(generalSettings, conn);

				cstmt = (OracleCallableStatement) conn
						.prepareCall("begin cfw_setting.save_general_settings(?,?,?,?); end;");
				JDBCUtil.setArray(conn, cstmt, 1, CFW_SETTING_ARRAY, settings);
				if (null != role) {
					cstmt.setString(2, role);
				} else {
					cstmt.setNull(2, Types.VARCHAR);
				}
				if (null != serviceName) {
					cstmt.setString(3, serviceName.toUpperCase(Locale.ENGLISH));
				} else {
					cstmt.setNull(3, Types.VARCHAR);
				}
				if (null != isArtifactServiceType) {
					cstmt.setInt(4, isArtifactServiceType ? 1 : 0);
				} else {
					cstmt.setNull(4, Types.INTEGER);
				}

				cstmt.execute();
				// Approval policies are saved only after the general procedure has run and only
				// when a service name is given. An empty policy map makes saveReqApprovalSettings
				// return without writing.
				if (serviceName != null) {
					saveReqApprovalSettings(role, serviceName, generalSettings.getRequestSettings().getRequestApprovalPolicies());
				}
			}

		} catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		} catch (CfwValidationException e) {
			LOGGER.warning(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(cstmt);
		}

	}

	/**
	 * Saves general settings and service settings in one transaction. Auto-commit is turned off,
	 * both parts run on the context connection, and a single commit follows; any failure rolls
	 * back and is rethrown as CfwException. Either part may be null and is then skipped.
	 * saveServiceSettingsForType is handed to saveServiceSettings, which rejects null when service
	 * settings are given.
	 */
	public void saveSettings(final String role, final String serviceArtifactName,
			final Boolean saveGeneralSettingsForType, final GeneralSettings generalSettings,
			final Map<String, Map<String, ValueHolder>> serviceSettings, final Boolean saveServiceSettingsForType)
			throws CfwException {
		Connection con = null;
		boolean commitFlag = true;

		// true validates the name as a service type, false as a service family, and null as a
		// global save. Validation errors leave before the transaction starts.
		if (null != saveGeneralSettingsForType) {
			if (saveGeneralSettingsForType) {
				validateSave(serviceArtifactName, null);
			} else {
				validateSave(null, serviceArtifactName);
			}
		} else {
			validateGlobalSettingSave();
		}

		try {
			if (null == CfwContext.getContext()) {
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}
			con = CfwContext.getContext().getConnection();
			// The original auto-commit mode is saved so the finally block can restore it;
			// otherwise later work on this shared connection would run in the changed mode.
			commitFlag = con.getAutoCommit();
			// With auto-commit off, the save procedures' changes wait for the commit below instead
			// of taking effect one call at a time.
			con.setAutoCommit(false);

			// General settings are saved before service settings, and a failure in either rolls
			// back both.
			if (null != generalSettings) {
				saveGeneralSettings(role, serviceArtifactName, saveGeneralSettingsForType, generalSettings, con);
			}

			if (null != serviceSettings) {
				saveServiceSettings(role, serviceSettings, saveServiceSettingsForType, con);
			}
			// On failure the work is rolled back so nothing stays pending on the shared
			// connection.
			con.commit();
		} catch (Exception e) {
			LOGGER.fine(e.getMessage(), e);
			// A rollback failure is only logged, so the caller still sees the original error.
			try {
				if (null != con) {
					con.rollback();
				}
			} catch (SQLException rbe) {
				LOGGER.fine(rbe.getMessage(), rbe);
			}
			throw new CfwException(e);
		} finally {
			// Restores the saved mode on every exit; a failure while doing so is logged, not
			// thrown.
			try {
				if (null != con) {
					con.setAutoCommit(commitFlag);
				}
			} catch (SQLException sqe) {
				LOGGER.fine(sqe.getMessage(), sqe);
			}
		}
	}

	/**
	 * Places one general-setting row into its slot of generalSettings by internal name. The five
	 * *_RESTRICTED flags become Boolean holders, the three *_LENGTH values become Integer holders
	 * with descriptor default 7 Days, the two *_SHARE_ALLOWED values become Boolean holders, and
	 * SWLIB_ROOT_FOLDER becomes a String. Each takes DEFAULT_VALUE when instanceId is 0 and VALUE
	 * otherwise; a null string gives a null value, and other names are ignored.
	 */
	private void setValueHolders(GeneralSettingsImpl generalSettings, String internalName, LocalizableString displayName,
			LocalizableString description, String value, String uom, String defaultValue, Long instanceId) {
		Object typedValue = null;

		if ("FUTURE_RESERVATION_RESTRICTED".equals(internalName)) {
			// Example: no instance row and DEFAULT_VALUE true give TRUE, while an instance with
			// VALUE false gives FALSE. The descriptor default Boolean.FALSE is fixed here and does
			// not come from the database.
			if (instanceId.longValue() == 0) {
				typedValue = defaultValue != null ? Boolean.valueOf(defaultValue) : null;
			} else {
				typedValue = value != null ? Boolean.valueOf(value) : null;
			}
			generalSettings.getRequestSettings().getFutureReservationPolicy().setRestricted(new ValueHolder(
					new ValueDescriptor("FUTURE_RESERVATION_RESTRICTED", displayName, description, false, false,
							Boolean.FALSE, ValueType.BOOLEAN),
					typedValue));
		} else if ("REQUEST_DURATION_RESTRICTED".equals(internalName)) {
			if (instanceId.longValue() == 0) {
				typedValue = defaultValue != null ? Boolean.valueOf(defaultValue) : null;
			} else {
				typedValue = value != null ? Boolean.valueOf(value) : null;
			}
			generalSettings.getRequestSettings().getRequestDurationPolicy().setRestricted(new ValueHolder(
					new ValueDescriptor("REQUEST_DURATION_RESTRICTED", displayName, description, false, false,
							Boolean.FALSE, ValueType.BOOLEAN),
					typedValue));
		} else if ("REQUEST_ARCHIVE_RETENTION_RESTRICTED".equals(internalName)) {
			if (instanceId.longValue() == 0) {
				typedValue = defaultValue != null ? Boolean.valueOf(defaultValue) : null;
			} else {
				typedValue = value != null ? Boolean.valueOf(value) : null;
			}
			generalSettings.getRequestSettings().getRequestArchivalPolicy().setRestricted(new ValueHolder(
					new ValueDescriptor("REQUEST_ARCHIVE_RETENTION_RESTRICTED", displayName, description, false, false,
							Boolean.FALSE, ValueType.BOOLEAN),
					typedValue));
		} else if ("SERVICE_INSTANCE_USER_SHARE_RESTRICTED".equals(internalName)) {
			if (instanceId.longValue() == 0) {
				typedValue = defaultValue != null ? Boolean.valueOf(defaultValue) : null;
			} else {
				typedValue = value != null ? Boolean.valueOf(value) : null;
			}
			generalSettings.getRequestSettings().getUserShareServiceInstancePolicy().setRestricted(new ValueHolder(
					new ValueDescriptor("SERVICE_INSTANCE_USER_SHARE_RESTRICTED", displayName, description, false, false,
							Boolean.FALSE, ValueType.BOOLEAN),
					typedValue));
		} else if ("SERVICE_INSTANCE_ROLE_SHARE_RESTRICTED".equals(internalName)) {
			if (instanceId.longValue() == 0) {
				typedValue = defaultValue != null ? Boolean.valueOf(defaultValue) : null;
			} else {
				typedValue = value != null ? Boolean.valueOf(value) : null;
			}
			generalSettings.getRequestSettings().getRoleShareServiceInstancePolicy().setRestricted(new ValueHolder(
					new ValueDescriptor("SERVICE_INSTANCE_ROLE_SHARE_RESTRICTED", displayName, description, false, false,
							Boolean.FALSE, ValueType.BOOLEAN),
					typedValue));
		} else if ("FUTURE_RESERVATION_LENGTH".equals(internalName)) {
			// Example: an instance VALUE of 14 gives Integer 14 with the instance UOM, while the
			// descriptor default stays 7 Days. A non-numeric string throws NumberFormatException,
			// which this method does not catch, so the calling fetch wraps it in CfwException.
			if (instanceId.longValue() == 0) {
				typedValue = defaultValue != null ? Integer.valueOf(defaultValue) : null;
			} else {
				typedValue = value != null ? Integer.valueOf(value) : null;
			}
			generalSettings.getRequestSettings().getFutureReservationPolicy()
					.setRestrictionValue(new ValueHolder(new ValueDescriptor("FUTURE_RESERVATION_LENGTH",
							displayName, description, false, false, Integer.valueOf(7), ValueType.INTEGER, "Days"),
							typedValue, uom));
		} else if ("REQUEST_DURATION_LENGTH".equals(internalName)) {
			if (instanceId.longValue() == 0) {
				typedValue = defaultValue != null ? Integer.valueOf(defaultValue) : null;
			} else {
				typedValue = value != null ? Integer.valueOf(value) : null;
			}
			generalSettings.getRequestSettings().getRequestDurationPolicy()
					.setRestrictionValue(new ValueHolder(new ValueDescriptor("REQUEST_DURATION_LENGTH",
							displayName, description, false, false, Integer.valueOf(7), ValueType.INTEGER, "Days"),
							typedValue, uom));
		} else if ("REQUEST_ARCHIVE_RETENTION_LENGTH".equals(internalName)) {
			if (instanceId.longValue() == 0) {
				typedValue = defaultValue != null ? Integer.valueOf(defaultValue) : null;
			} else {
				typedValue = value != null ? Integer.valueOf(value) : null;
			}
			generalSettings.getRequestSettings().getRequestArchivalPolicy()
					.setRestrictionValue(new ValueHolder(new ValueDescriptor("REQUEST_ARCHIVE_RETENTION_LENGTH",
							displayName, description, false, false, Integer.valueOf(7), ValueType.INTEGER, "Days"),
							typedValue, uom));
		} else if ("SERVICE_INSTANCE_USER_SHARE_ALLOWED".equals(internalName)) {
			if (instanceId.longValue() == 0) {
				typedValue = defaultValue != null ? Boolean.valueOf(defaultValue) : null;
			} else {
				typedValue = value != null ? Boolean.valueOf(value) : null;
			}
			generalSettings.getRequestSettings().getUserShareServiceInstancePolicy()
					.setRestrictionValue(new ValueHolder(new ValueDescriptor("SERVICE_INSTANCE_USER_SHARE_ALLOWED", displayName,
							description, false, false, Boolean.FALSE, ValueType.BOOLEAN, (String) null), typedValue,
							uom));
		} else if ("SERVICE_INSTANCE_ROLE_SHARE_ALLOWED".equals(internalName)) {
			if (instanceId.longValue() == 0) {
				typedValue = defaultValue != null ? Boolean.valueOf(defaultValue) : null;
			} else {
				typedValue = value != null ? Boolean.valueOf(value) : null;
			}
			generalSettings.getRequestSettings().getRoleShareServiceInstancePolicy()
					.setRestrictionValue(new ValueHolder(new ValueDescriptor("SERVICE_INSTANCE_ROLE_SHARE_ALLOWED", displayName,
							description, false, false, Boolean.FALSE, ValueType.BOOLEAN, (String) null), typedValue,
							uom));
		} else if ("SWLIB_ROOT_FOLDER".equals(internalName)) {
			// String.valueOf returns a non-null String unchanged; this descriptor has no default.
			if (instanceId.longValue() == 0) {
				typedValue = defaultValue != null ? String.valueOf(defaultValue) : null;
			} else {
				typedValue = value != null ? String.valueOf(value) : null;
			}
			generalSettings.setSwLibRootFolder(new ValueHolder(new ValueDescriptor("SWLIB_ROOT_FOLDER",
					displayName, description, false, false, null, ValueType.STRING), typedValue));
		}

	}

	/**
	 * Fetches the effective value of a request setting for the given user and
	 * service type.
	 * 
	 * @param settingName
	 *            Name of the setting.
	 * @param username
	 *            Name of the user for whom to fetch the setting.
	 * @param serviceTypeName
	 *            Service Type name
	 * @return the setting, or null if the setting is not handled
	 * @throws CfwException
	 *             if any error occurred.
	 */
	public ValueHolder getRequestSettingForUser(SettingName settingName, String username, String serviceTypeName)
			throws CfwException {
		ValueHolder val = null;

		// Validation treats the name as a service type.
		validateFetch(serviceTypeName, null);
		RequestSchedulePolicy policy = new RequestSchedulePolicy();

		if (settingName == SettingName.SERVICE_INSTANCE_SHARE_WITH_USERS) {
			Boolean ret = policy.getRequestSettingForShareInstWithUsers(username, serviceTypeName);
			val = new ValueHolder(new ValueDescriptor(SettingName.SERVICE_INSTANCE_SHARE_WITH_USERS.name(), null, false,
					false, false, ValueType.BOOLEAN), ret);
		} else if (settingName == SettingName.SERVICE_INSTANCE_SHARE_WITH_ROLES) {
			Boolean ret = policy.getRequestSettingForShareInstWithRoles(username, serviceTypeName);
			val = new ValueHolder(new ValueDescriptor(SettingName.SERVICE_INSTANCE_SHARE_WITH_ROLES.name(), null, false,
					false, false, ValueType.BOOLEAN), ret);
		} else if (settingName == SettingName.REQUEST_APPROVAL_ALLOWED) {
			Boolean ret = policy.getRequestApprovalSettings(username, serviceTypeName);
			val = new ValueHolder(new ValueDescriptor(SettingName.REQUEST_APPROVAL_ALLOWED.name(), null, false, false,
					false, ValueType.BOOLEAN), ret);
		} else if (settingName == SettingName.FUTURE_RESERVATION) {
			// Both date settings pass the current time to RequestSchedulePolicy and turn the
			// returned Timestamp into a java.util.Date for the DATE holder.
			Timestamp ret = policy.getRequestReservationStartDate(username, serviceTypeName,
					new Timestamp((new Date()).getTime()));
			val = new ValueHolder(
					new ValueDescriptor(SettingName.FUTURE_RESERVATION.name(), null, false, false, null,
							ValueType.DATE),
					new Date(ret.getTime()));
		} else if (settingName == SettingName.REQUEST_DURATION) {
			Timestamp ret = policy.getRequestDurationEndDate(username, serviceTypeName, new Timestamp(new Date().getTime()));
			val = new ValueHolder(new ValueDescriptor(SettingName.REQUEST_DURATION.name(), null, false, false, null,
					ValueType.DATE), new Date(ret.getTime()));
		}

		// A setting name not matched above, including null, leaves val null.
		return val;
	}

	/**
	 * Deletes all setting instances of a role in one scope and commits. The scope is global
	 * instances, with no service type or family, when serviceArtifactName is null. Otherwise it is
	 * the service type (flag true) or service family (flag false) looked up by name. The flag is
	 * read only when a name is given, and the role and name are upper-cased with the default
	 * locale.
	 */
	public void deleteRequestSettings(String roleName, String serviceArtifactName, Boolean isGeneralSettingsForType)
			throws CfwException {
		Connection con = null;
		boolean commitFlag = true;
		PreparedStatement pstmt = null;
		try {
			if (null == CfwContext.getContext()) {
				LOGGER.warning("Context is not set", new Object[0]);
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				LOGGER.warning("Connection is null", new Object[0]);
				throw new CfwException("Connection is null");
			}
			con = CfwContext.getContext().getConnection();
			commitFlag = con.getAutoCommit();
			con.setAutoCommit(false);

			// The default statement has one placeholder. The scoped forms add the name as a second
			// one, which matches the conditional binding below.
			String deleteSQL = "DELETE FROM CFW_SETTING_INSTS inst " + "WHERE " + "inst.ROLE_NAME=? "
					+ "AND inst.SERVICE_TYPE_ID is null AND inst.SERVICE_FAMILY_ID is null ";
			if (serviceArtifactName != null) {
				if (isGeneralSettingsForType) {
					deleteSQL = "DELETE FROM CFW_SETTING_INSTS " + "WHERE "
							+ "ROLE_NAME=? AND  SERVICE_TYPE_ID=(select service_Type_id from cfw_service_types where name=?)";
				} else {
					deleteSQL = "DELETE FROM CFW_SETTING_INSTS " + "WHERE "
							+ "ROLE_NAME=? AND  SERVICE_FAMILY_ID=(select family_id from cfw_service_families where name=?)";
				}
			}
			pstmt = con.prepareStatement(deleteSQL);
			pstmt.setString(1, roleName.toUpperCase());
			if (serviceArtifactName != null) {
				pstmt.setString(2, serviceArtifactName.toUpperCase());
			}
			pstmt.executeUpdate();
			// Commits immediately; the finally block then restores the saved auto-commit mode and
			// closes the statement, only logging any error during that cleanup.
			con.commit();
		} catch (Exception e) {
			LOGGER.fine(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			try {
				if (null != con) {
					con.setAutoCommit(commitFlag);
				}
				if (null != pstmt) {
					pstmt.close();
				}
			} catch (SQLException sqe) {
				LOGGER.fine(sqe.getMessage(), sqe);
			}
		}
	}

	/**
	 * Updates the request approval setting of the given actions for the
	 * service type and role.
	 */
	public void saveRequestApprovalSetting(List<String> actions, String serviceType, String roleName, Boolean value)
			throws CfwException {
		CallableStatement cstmt = null;
		// One procedure call sets the same value for every action in the list; the actions are
		// sent as an SMP_EMD_STRING_ARRAY.
		String sql = "{call cfw_setting.save_req_approval_setting(?,?, ?, ?) }";

		if (!CfwContext.isContextSet()) {
			throw new CfwException("CfwContext is NULL");
		}

		// A null value is rejected before any database work; the Boolean is later sent as the text
		// true or false.
		if (value == null) {
			throw new CfwException("setting value is null");
		}
		ARRAY actionsArray = null;

		// A null actions list fails here with NullPointerException, outside the try block, so it
		// is not wrapped.
		int arraySize = actions.size();
		value.booleanValue();

		Connection conn = CfwContext.getContext().getConnection();
		try {
			actionsArray = JDBCUtil.getArray(conn, "SMP_EMD_STRING_ARRAY",
					actions.toArray(new String[arraySize]));

			cstmt = conn.prepareCall(sql);

			cstmt.setArray(1, actionsArray);
			cstmt.setString(2, serviceType);
			cstmt.setString(3, roleName);
			cstmt.setString(4, value.toString());
			cstmt.execute();
			// Commits on the context connection, so this write and anything else pending on that
			// connection become permanent together.
			conn.commit();
		} catch (Exception exp) {
			throw new CfwException("Unexecpted error while save request approval settings", exp);
		} finally {
			JDBCUtil.close(cstmt);
		}
	}

	/**
	 * Registers an approval setting for each action with the service and plugin, using one
	 * stored-procedure call and one commit per action. Actions handled before a failure therefore
	 * stay committed. A null pluginId defaults to oracle.sysman.cfw, and a null or empty action
	 * list does nothing.
	 */
	public void addRequestApprovalSetting(List<String> actionNames, String serviceArtifactName, String pluginId) throws CfwException {

		CallableStatement cstmt = null;
		STRUCT[] settings = null;
		String sql = "{ call CFW_SETTING.add_request_approval_setting(?,?,?) }";

		if (!CfwContext.isContextSet()) {
			throw new CfwException("CfwContext is NULL");
		}

		if (serviceArtifactName == null || serviceArtifactName.isEmpty()) {
			throw new CfwException("ServiceType cannot be NULL");
		}
		if (pluginId == null) {
			pluginId = "oracle.sysman.cfw";
		}
		Connection conn = CfwContext.getContext().getConnection();

		if (actionNames != null && !actionNames.isEmpty()) {
			for (String actionName : actionNames) {
				try {
					// A new statement is prepared for each action and closed in the finally block
					// of the same iteration.
					cstmt = conn.prepareCall(sql);

					cstmt.setString(1, actionName);
					cstmt.setString(2, serviceArtifactName);
					cstmt.setString(3, pluginId);
					cstmt.execute();

					conn.commit();
				} catch (Exception e) {
					throw new CfwException(e);
				} finally {
					if (cstmt != null) {
						JDBCUtil.close(cstmt);
					}
				}
			}
		}
	}
}
