package oracle.sysman.db.provupgrade.model.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.RacDbInfo;
import oracle.sysman.db.provupgrade.model.states.SelectDatabaseState;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * This class is used to accommodate methods that would analyse the current state of user selection
 * in the DB upgrade flow.
 */
public class DbUpgradeStateUtil
{
	private static final Logger m_logger = Logger.getLogger(DbUpgradeStateUtil.class);

	/**
	 * is the upgrade RAC only?
	 * @param runtimeBean
	 * @return
	 * @throws ProcedureVariableNotFoundException
	 */
	public static boolean isRACUpgradeOnly(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
		String targetType = runtimeBean.getStringValue("DATABASE_TYPE");
		// RAC-only requires DATABASE_TYPE to be RAC_DATABASE and no grid infrastructure (SIHA or
		// clusterware) in the same selection. The comparison is case-insensitive, and a null type
		// gives false.
		return "RAC_DATABASE".equalsIgnoreCase(targetType) && !isGISelected(runtimeBean);
	}

	/**
	 * is the upgrade RAC only?
	 * @param runtimeBean
	 * @return
	 */
	public static boolean isRACUpgradeOnly(ConfigData runtimeBean) {
		String targetType = DbProvCommonProcedureUtil.getVariableValueAsString(runtimeBean, "DATABASE_TYPE");
		return "RAC_DATABASE".equalsIgnoreCase(targetType) && !isGISelected(runtimeBean);
	}

	/**
	 * is the upgrade SiDB only?
	 * @param runtimeBean
	 * @return
	 * @throws ProcedureVariableNotFoundException
	 */
	public static boolean isSIDBUpgradeOnly(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
		String targetType = runtimeBean.getStringValue("DATABASE_TYPE");
		// Same rule as the RAC variant, for SINGLE_INSTANCE_DATABASE.
		return "SINGLE_INSTANCE_DATABASE".equalsIgnoreCase(targetType) && !isGISelected(runtimeBean);
	}

	/**
	 * is the upgrade SiDB only?
	 * @param runtimeBean
	 * @return
	 */
	public static boolean isSIDBUpgradeOnly(ConfigData runtimeBean) {
		String targetType = DbProvCommonProcedureUtil.getVariableValueAsString(runtimeBean, "DATABASE_TYPE");
		return "SINGLE_INSTANCE_DATABASE".equalsIgnoreCase(targetType) && !isGISelected(runtimeBean);
	}

	/**
	 * is at least a single RAC selected?
	 * 
	 * @param runtimeBean
	 * @return
	 * @throws ProcedureVariableNotFoundException
	 */
	public static boolean isRACSelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
		boolean racSelected = false;
		if (checkRuntimeBean(runtimeBean)) {
			String racTgts = runtimeBean.getStringValue("RAC_DATABASE_LIST");
			if (!DbProvCommonUtil.isNullOrEmpty(racTgts)) {
				racSelected = true;
			}
		}
		return racSelected;
	}

	/**
	 * is at least a single SI selected?
	 * 
	 * @param runtimeBean
	 * @return
	 * @throws ProcedureVariableNotFoundException
	 */
	public static boolean isSISelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
		boolean siSelected = false;
		if (checkRuntimeBean(runtimeBean)) {
			String siTgts = runtimeBean.getStringValue("DATABASE_LIST");
			if (!DbProvCommonUtil.isNullOrEmpty(siTgts)) {
				siSelected = true;
			}
		}
		return siSelected;
	}

	/**
	 * @param runtimeBean
	 * @return true if one or more sihatargets are selected for upgrade
	 * @throws ProcedureVariableNotFoundException
	 */
	public static boolean isSIHASelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
		boolean sihaSelected = false;
		if (checkRuntimeBean(runtimeBean)) {
			String sihaTgts = runtimeBean.getStringValue("SIHA_LIST");
			String asmTgts = runtimeBean.getStringValue("ASM_LIST");
			// An ASM list on its own still counts as SIHA, but only when no cluster is selected,
			// so a clusterware upgrade is never also reported as SIHA.
			if (!isClusterwareSelected(runtimeBean) && (!DbProvCommonUtil.isNullOrEmpty(sihaTgts) || !DbProvCommonUtil.isNullOrEmpty(asmTgts))) {
				sihaSelected = true;
			}
		}
		return sihaSelected;
	}

	/**
	 * @param runtimeBean
	 * @return true if one or more sihatargets are selected for upgrade
	 */
	public static boolean isSIHASelected(ConfigData runtimeBean) {
		boolean sihaSelected = false;
		String sihaTgts = DbProvCommonProcedureUtil.getVariableValueAsString(runtimeBean, "SIHA_LIST");
		String asmTgts = DbProvCommonProcedureUtil.getVariableValueAsString(runtimeBean, "ASM_LIST");
		if (!isClusterwareSelected(runtimeBean) && (!DbProvCommonUtil.isNullOrEmpty(sihaTgts) || !DbProvCommonUtil.isNullOrEmpty(asmTgts))) {
			sihaSelected = true;
		}
		return sihaSelected;
	}

	/**
	 * Check to see if ASM is selected
	 * 
	 * @param runtimeBean
	 * @return
	 * @throws ProcedureVariableNotFoundException
	 */
	public static boolean isASMSelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
		boolean asmSelected = false;
		if (checkRuntimeBean(runtimeBean)) {
			String sihaTgts = runtimeBean.getStringValue("SIHA_LIST");
			String asmTgts = runtimeBean.getStringValue("ASM_LIST");
			// ASM-only means ASM targets exist, no SIHA targets exist and no cluster is selected.
			// With both lists filled, this is false while isSIHASelected is true.
			if (!isClusterwareSelected(runtimeBean) && !DbProvCommonUtil.isNullOrEmpty(asmTgts) && DbProvCommonUtil.isNullOrEmpty(sihaTgts)) {
				asmSelected = true;
			}
		}
		return asmSelected;
	}

	/**
	 * @param runtimeBean
	 * @return true if either siha or clusterware target is selected for upgrade
	 * @throws ProcedureVariableNotFoundException
	 */
	public static boolean isGISelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
		boolean gihaSelected = false;
		if (checkRuntimeBean(runtimeBean)) {
			// SIHA is checked first and already excludes clusterware, so the two branches never
			// both hold.
			gihaSelected = isSIHASelected(runtimeBean) || isClusterwareSelected(runtimeBean);
		}
		return gihaSelected;
	}

	/**
	 * Variant for callers that only have the procedure ConfigData.
	 * @param runtimeBean
	 * @return true if either siha or clusterware target is selected for upgrade
	 */
	public static boolean isGISelected(ConfigData runtimeBean) {
		boolean gihaSelected = false;
		// Same rule as the runtime-bean variant, but without the null bean guard.
		gihaSelected = isSIHASelected(runtimeBean) || isClusterwareSelected(runtimeBean);
		return gihaSelected;
	}

	/**
	 * @param runtimeBean
	 * @return true if Clusterware target is selected for upgrade
	 * @throws ProcedureVariableNotFoundException
	 */
	public static boolean isClusterwareSelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
		boolean clusterSelected = false;
		if (checkRuntimeBean(runtimeBean)) {
			String clusterTargets = runtimeBean.getStringValue("CLUSTER_LIST");
			if (!DbProvCommonUtil.isNullOrEmpty(clusterTargets)) {
				clusterSelected = true;
			}
		}
		return clusterSelected;
	}

	/**
	 * @param runtimeBean
	 * @return true if Clusterware target is selected for upgrade
	 */
	public static boolean isClusterwareSelected(ConfigData runtimeBean) {
		boolean clusterSelected = false;
		String clusterTargets = DbProvCommonProcedureUtil.getVariableValueAsString(runtimeBean, "CLUSTER_LIST");
		if (!DbProvCommonUtil.isNullOrEmpty(clusterTargets)) {
			clusterSelected = true;
		}
		return clusterSelected;
	}

	/**
	 * is a normal database selected
	 * 
	 * @param runtimeBean
	 * @return
	 * @throws ProcedureVariableNotFoundException
	 */
	public static boolean isDBSelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
		boolean dbSelected = false;
		if (checkRuntimeBean(runtimeBean)) {
			// A missing RAC list is caught here so the single instance list is still checked. A
			// missing DATABASE_LIST is not caught and reaches the caller.
			try {
				dbSelected = isRACSelected(runtimeBean);
			} catch (ProcedureVariableNotFoundException e) {
				// RAC_DATABASE_LIST may be missing; fall back to the single instance check.
				e.printStackTrace();
			}
			if (!dbSelected) {
				dbSelected = isSISelected(runtimeBean);
			}
		}
		return dbSelected;
	}

	/**
	 * is the GIMR database selected for upgrade
	 * 
	 * @param runtimeBean
	 * @return
	 * @throws ProcedureVariableNotFoundException
	 */
	public static boolean isGimrDBSelected(ProvisioningRuntimeBean runtimeBean) throws ProcedureVariableNotFoundException {
		// Only UPGRADE_GIMR decides the result. It is true only for the text "true" in any case.
		// CLUSTER_LIST is still read, so a missing CLUSTER_LIST throws before UPGRADE_GIMR is
		// read.
		boolean gimrSelected = false;
		// Unlike the other checks, there is no null check on the bean here, so a null bean fails
		// on this call.
		String clusterTargets = runtimeBean.getStringValue("CLUSTER_LIST");
		if (!DbProvCommonUtil.isNullOrEmpty(clusterTargets)) {
			gimrSelected = false;
		}
		String gimrOption = runtimeBean.getStringValue("UPGRADE_GIMR");
		if (!DbProvCommonUtil.isNullOrEmpty(gimrOption) && gimrOption.equalsIgnoreCase("true")) {
			gimrSelected = true;
		}
		return gimrSelected;
	}

	/**
	 * Returns false only for a null bean. The selection checks then answer false instead of
	 * failing.
	 */
	private static boolean checkRuntimeBean(ProvisioningRuntimeBean runtimeBean) {

		if (runtimeBean == null) {
			return false;
		}

		return true;
	}

	public static boolean isSourceVersionGreater11_2(ProvisioningRuntimeBean runtimeBean) {
		boolean isSourceVersionGreater11_2 = false;
		String source_version = SelectDatabaseState.get_source_version(runtimeBean);
		if (!DbProvCommonUtil.isNullOrEmpty(source_version)) {
			// Inclusive: a source of exactly "11.2.0.0.0" counts as greater. An empty source
			// version gives false.
			isSourceVersionGreater11_2 = DbProvCommonUtil.compareVersion(source_version, "11.2.0.0.0") >= 0;
		}
		return isSourceVersionGreater11_2;
	}

	public static boolean isDbVersionGreater12_1(ProvisioningRuntimeBean runtimeBean) {
		boolean isDbVersionGreater12_1 = false;

		return isDestVersionGreaterOrEquals(runtimeBean, "12.1.0.0.0");
	}

	public static boolean isDbVersionGreater12_2(ProvisioningRuntimeBean runtimeBean) {
		boolean isDbVersionGreater12_2 = false;

		return isDestVersionGreaterOrEquals(runtimeBean, "12.2.0.0.0");
	}

	public static boolean isDbVersionGreater18(ProvisioningRuntimeBean runtimeBean) {
		return isDestVersionGreaterOrEquals(runtimeBean, "18.0.0.0.0");
	}

	public static boolean isDbVersionGreater21(ProvisioningRuntimeBean runtimeBean) {
		return isDestVersionGreaterOrEquals(runtimeBean, "21.0.0.0.0");
	}

	/**
	 * True when the destination version equals or exceeds the given one, e.g. destination
	 * "19.3.0.0.0" against "18.0.0.0.0" gives true. A null or empty destination version gives
	 * false, not an exception.
	 */
	public static boolean isDestVersionGreaterOrEquals(ProvisioningRuntimeBean runtimeBean, String version) {
		boolean retVal = false;
		String destination_version = SelectDatabaseState.get_destination_version(runtimeBean);
		if (!DbProvCommonUtil.isNullOrEmpty(destination_version)) {
			retVal = DbProvCommonUtil.compareVersion(destination_version, version) >= 0;
		}
		return retVal;
	}

	public static boolean isWindows(ProvisioningRuntimeBean runtimeBean) {
		return DbProvCommonTargetUtil.isWindows(SelectDatabaseState.get_source_db_platform(runtimeBean));
	}

	public static boolean isOperator(ProvisioningRuntimeBean runtimeBean) {
		boolean retval = false;
		// The access control is fetched twice, and a missing one means not an operator.
		if (runtimeBean.getFlowAccessControl() != null) {
			retval = runtimeBean.getFlowAccessControl().isOperator();
		}
		return retval;
	}

	public static OiiiVersion getMaxVersion(List<BaseTargetBean> selTargets) {
		// Starting at "0.0.0.0.0" means any real version replaces it. If no target has a version,
		// the result is version 0.0.0.0.0 rather than null.
		String maxVersion = ("0.0.0.0.0");
		for (BaseTargetBean tgt : selTargets) {
			// Top-level targets with no upgrade targets are skipped entirely. For the others,
			// toList() supplies every target whose version is compared.
			if (!tgt.getUpgradeTargets().isEmpty()) {
				List<BaseTargetBean> targets = tgt.toList();
				for (BaseTargetBean target : targets) {
					String version = target.getVersion();
					if (!DbProvCommonUtil.isNullOrEmpty(version)) {
						// Strictly greater, so the first of several equal versions is kept.
						if (DbProvCommonUtil.compareVersion(version, maxVersion) > 0) {
							maxVersion = version;
						}
					}
				}
			}
		}
		return new OiiiVersion(maxVersion);
	}

	/**
	 * @param runtimeBean
	 * @return the DATABASE_TYPE value, or an empty string if it is not available
	 */
	public static String getUpgradeType(ProvisioningRuntimeBean runtimeBean) {
		String database_type = "";
		try {
			database_type = runtimeBean.getStringValue("DATABASE_TYPE");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Exception occured while fetching database_type from runtime data." + e.getMessage());
		}
		// Callers can compare the result without a null check: a missing variable or a null value
		// both become "".
		return database_type == null ? "" : database_type;
	}

	/**
	 * @param runtimeBean
	 * @return distinct hosts from DEST_HOST_LIST_FOR_DB_SOFTWARE
	 */
	public static List<String> getDatabaseHosts(ProvisioningRuntimeBean runtimeBean) {
		List<String> allHosts = new ArrayList<String>();
		String dbHostList = null;
		try {
			dbHostList = runtimeBean.getStringValue("DEST_HOST_LIST_FOR_DB_SOFTWARE");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Error occure while getting dp var:DEST_HOST_LIST_FOR_DB_SOFTWARE", e);
		}
		if (!DbProvCommonUtil.isNullOrEmpty(dbHostList)) {
			// The list is comma separated, e.g. "h1,h2,h1" gives [h1, h2]. Duplicates are dropped
			// while the first-seen order is kept.
			List<String> _dbHostList = DbProvCommonUtil.explodeString(dbHostList, ",");
			for (String host : _dbHostList) {
				if (!allHosts.contains(host)) {
					allHosts.add(host);
				}
			}
		}
		return allHosts;
	}

	/**
	 * @param runtimeBean
	 * @return distinct hosts from GI_TARGET_HOST_LIST
	 */
	public static List<String> getClusterHosts(ProvisioningRuntimeBean runtimeBean) {
		List<String> allHosts = new ArrayList<String>();
		String dbHostList = null;
		try {
			dbHostList = runtimeBean.getStringValue("GI_TARGET_HOST_LIST");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Error occure while getting dp var:GI_TARGET_HOST_LIST", e);
		}
		if (!DbProvCommonUtil.isNullOrEmpty(dbHostList)) {
			// Same comma splitting and order-preserving deduplication as getDatabaseHosts.
			List<String> _dbHostList = DbProvCommonUtil.explodeString(dbHostList, ",");
			for (String host : _dbHostList) {
				if (!allHosts.contains(host)) {
					allHosts.add(host);
				}
			}
		}
		return allHosts;
	}

	/**
	 * @param runtimeBean
	 * @return RAC instance info parsed from RAC_INST_LIST
	 */
	public static Map<String, RacDbInfo> getRacDbInfoMap(ProvisioningRuntimeBean runtimeBean) {
		// A missing RAC_INST_LIST leaves this empty map. Otherwise the map comes from the string
		// parser as is.
		Map<String, RacDbInfo> infoMap = new HashMap<String, RacDbInfo>();
		try {
			String racInstListString = runtimeBean.getStringValue("RAC_INST_LIST");
			infoMap = DbUpgradeStringUtil.getInstance().parseRacDBListStringToMap(racInstListString);
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Error occure while getting dp var:RAC_INST_LIST", e);
		}
		return infoMap;
	}

	/**
	 * @param runtimeBean
	 * @return true if a listener upgrade configuration is set
	 */
	public static boolean isUpgradeListener(ProvisioningRuntimeBean runtimeBean) {
		String lsnrUpgConf = null;
		try {
			lsnrUpgConf = runtimeBean.getStringValue("LSNR_UPG_CONF");
		} catch (ProcedureVariableNotFoundException e) {
			m_logger.severe("Error occure while getting dp var:LSNR_UPG_CONF", e);
		}

		// Any non-empty value counts as a listener upgrade. A missing variable is logged and
		// treated as no upgrade.
		return !DbProvCommonUtil.isNullOrEmpty(lsnrUpgConf);
	}
}
