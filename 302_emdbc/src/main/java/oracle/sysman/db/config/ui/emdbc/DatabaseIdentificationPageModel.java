/*
 * Backs the database identification step of a create-database wizard. It reads and writes page
 * state through CreateDbDataBean and its DbCreateBean, and keeps the UI server pool list
 * (ServerpoolUIInfo) separate from the bean's ServerPoolDetails list. The constructor loads the
 * page data, seeds the UI pool list and builds a Windows credential segment. onNext, onPrev and
 * save each copy the UI pool selection into the bean before writing the data back. onNext also
 * runs doLocalValidation, resolves Windows credentials and prepares template data.
 * getValidationRequestSteps builds the remote validation request, and onReturnValidationResponse
 * applies storage and recovery defaults from its ASM result.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbCredBean;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbUserAccountBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;
import oracle.sysman.emo.config.info.ASMInfo;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbcreate.CreateDBUtil;
import oracle.sysman.emo.util.dbcreate.DbCreateBean;
import oracle.sysman.emo.util.dbcreate.HostSpecificDetails;
import oracle.sysman.emo.util.dbcreate.ServerPoolDetails;
import oracle.sysman.emo.util.dbcreate.StaticTemplateHelper;
import oracle.sysman.emo.util.rconfig.HostListItem;
import oracle.sysman.emo.util.rconfig.ServerPoolListItem;

/**
 * This class supports Database Identification Page
 */
public class DatabaseIdentificationPageModel extends EmdbcBasePageModel {
	/**
	 * Shared by all instances; used to log credential-segment setup failures, Windows credential
	 * errors and save failures.
	 */
	private static final Logger s_log = Logger
			.getLogger(DatabaseIdentificationPageModel.class);

	/**
	 * Keys of the reference-target variable map that onNext builds for mass deployment.
	 */
	public static final String SID = "SID";
	public static final String DB_NAME = "DB_NAME";
	public static final String DB_UNIQUE_NAME = "DB_UNIQUE_NAME";

	/**
	 * Created in the constructor. It stays null if createCredsSegmentBean throws, because the
	 * catch there only logs the error.
	 */
	private EMCredsSegmentBean windowsSecurityCredsSegBean = null;
	/**
	 * Set after onNext stores a new Windows credential, so a later Next on the same page instance
	 * does not save that credential a second time.
	 */
	private boolean isWindowsCredsSaved = false;

	/**
	 * Constructor Initializes the Database Identification Page
	 */
	public DatabaseIdentificationPageModel() {
		// readDBIdData runs before anything else, so the seeding below sees the loaded server pool
		// lists.
		CreateDbDataBean dataBean = getCreateDbDataBean();
		dataBean.readDBIdData();

		/*
		 * if for a specific DP, fetching details from CreateDbData bean and
		 * setting the server pool details
		 */
		if (dataBean.getDbCreateBean().isRacDb()) {
			// Seeds the UI list only while it is empty, so earlier selections survive a return to
			// this page. Only the first pool starts selected: pools [A, B, C] give A selected, and
			// B and C unselected.
			if (dataBean.getServerpoolList().size() == 0) {
				ArrayList<ServerPoolDetails> serverpoollist = dataBean
						.getDbCreateBean().getServerPoolList();

				for (int i = 0; i < serverpoollist.size(); i++) {
					ServerpoolUIInfo uiInfo = new ServerpoolUIInfo(
							serverpoollist.get(i));
					if (i == 0) {
						uiInfo.setSelected(true);
					} else {
						uiInfo.setSelected(false);
					}

					dataBean.getServerpoolList().add(uiInfo);
				}
			}
		}

		/* Handling windows credentials segment */
		try {
			// Every setter runs before applyInputSettings, which takes up the finished
			// configuration. The segment is tied to the reference host target and may create a new
			// credential, which it always saves.
			windowsSecurityCredsSegBean = EMCredentialObjectFactory
					.createCredsSegmentBean("windowsHomeInstance");
			windowsSecurityCredsSegBean
					.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			windowsSecurityCredsSegBean.setAuthenticatingTargetType("host");
			windowsSecurityCredsSegBean.setTarget(dataBean.getDbCreateBean()
					.getReferenceHost().getHostTargetName(), "host");
			windowsSecurityCredsSegBean.setSearchByCredName(true);
			windowsSecurityCredsSegBean.setSupportedCredSets(new String[] {});
			windowsSecurityCredsSegBean.setSearchByCredSet(false);
			windowsSecurityCredsSegBean.setNewCredAllowed(true);
			windowsSecurityCredsSegBean.setTitle("");
			StringBuffer instr = new StringBuffer(getConfigBundle().getString(
					"WINDOWS_SECURITY_CREDS_INSTRUCTION"));
			// For single-instance mass deployment, the multihost disclaimer is appended to the
			// base instruction text.
			if (dataBean.getDbCreateBean().isSIMassDeployment()) {
				instr.append(getConfigBundle().getString(
						"MULTIHOST_WIN_SEC_DISCLAIMER"));
			}
			windowsSecurityCredsSegBean.setInstruction(instr.toString());
			windowsSecurityCredsSegBean.setShowTestButton(false);
			windowsSecurityCredsSegBean.setAlwaysSaveNewCred(true);
			windowsSecurityCredsSegBean.setActivity(EMCredentialObjectFactory
					.createDefaultActivity());
			windowsSecurityCredsSegBean.setStripeName("TARGETS");
			windowsSecurityCredsSegBean.applyInputSettings();
		} catch (EMCredentialException e) {
			// The exception is logged and not rethrown, so the page still builds even when the
			// segment is incomplete.
			s_log
					.severe(
							"Exception occurred while setting the data to Windows security credentials segment bean: "
									+ e.getLocalizedMessage(), e);
		}
	}

	/* Do validation on values entered by user */
	private void doLocalValidation() throws Exception {
		// Throws an Exception that carries a localized message at the first rule broken. Checks
		// run in this order: SID, global name or per-host custom values, RAC node or pool choice,
		// RAC One service, PDB name, account passwords, Windows credentials.
		DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
		ArrayList<HostSpecificDetails> hostSpecificDetails = null;

		// find out the list of potential db home locations or clusternodes
		if (bean.isRacDb()) {
			// RAC uses the cluster nodes, otherwise the host list; the size is passed to the
			// CreateDBUtil validators as the host count.
			hostSpecificDetails = bean.getClusterNodes();
		} else {
			hostSpecificDetails = bean.getHostList();
		}

		int hostSize = hostSpecificDetails.size();

		// Validate SID
		if ((!bean.isRacDb() && !getCreateDbDataBean().isCustomSidAndGdb())
				|| (bean.isRacDb() && bean.getRacConfigType() == 0)) {
			CreateDBUtil.validateSid(bean.getSid(), hostSize, bean.isRacDb());

			// getMultihostSid is 1-based, hence i + 1 for host i. A SID already registered in the
			// repository for that host fails the whole check.
			if (bean.isEmbeddedMode() == true && bean.isRacDb() == false) {
				String[] hosts = new String[hostSize];
				for (int i = 0; i < hosts.length; i++) {
					hosts[i] = hostSpecificDetails.get(i).getHostTargetName();
				}
				/*
				 * For single instance, the SID of each host must not already
				 * exist in the repository for that host.
				 */
				for (int i = 0; i < hosts.length; i++) {
					if (CreateDBUtil.isSidExistingInRepos(bean
							.getMultihostSid(i + 1), hosts[i], "oracle_database")) {
						throw new Exception(getConfigBundle().getString(
								"SID_ALREADY_EXISTS")); // $NON-NLS-1$

					}
				}
			}
		}

		// Validate Global DB name
		if (!getCreateDbDataBean().isCustomSidAndGdb()) {
			CreateDBUtil.validateGlobalDbName(bean.getGlobalDbName(), hostSize,
					bean.isRacDb());

			// In embedded RAC mode, the global name is used as the service name and must not exist
			// on any of the hosts.
			if (bean.isEmbeddedMode() == true && bean.isRacDb() == true) {
				String[] hosts = new String[hostSize];
				for (int i = 0; i < hosts.length; i++) {
					hosts[i] = hostSpecificDetails.get(i).getHostTargetName();
				}
				String serviceName = bean.getGlobalDbName();

				if (CreateDBUtil.isServiceNameExistingAcrossHosts(serviceName,
						hosts, "oracle_database"))
					throw new Exception(getConfigBundle().getString(
							"SERVICE_NAME_ALREADY_EXISTS")); // $NON-NLS-1$
			}

			// Validate DB Unique Name from Global Db Name
			int dotIndex = bean.getGlobalDbName().indexOf(".");
			String dbUniqueName = (dotIndex > 0) ? bean.getGlobalDbName()
					.substring(0, dotIndex) : bean.getGlobalDbName();
			CreateDBUtil.validateDbUniqueName(dbUniqueName, hostSize, bean
					.isRacDb());
		} else {
			// Validation for the multihost mode
			validateCustomIdValues(getCreateDbDataBean()
					.getMultiHostDetailList());
		}
		// Validate RAC specific details
		if (bean.isRacDb()) {
			// Validate node list/server pool for RAC databases
			if (bean.getRacConfigType() == 0) {
				// Admin-managed RAC needs at least one selected node. An unselected reference node
				// throws at once, even if other nodes are selected.
				boolean nodeSelected = false;

				HostSpecificDetails refHost = getCreateDbDataBean()
						.getDbCreateBean().getReferenceHost();
				for (int i = 0; i < bean.getClusterNodes().size(); i++) {
					HostSpecificDetails hsd = (HostSpecificDetails) bean
							.getClusterNodes().get(i);
					if (hsd.isSelectedNode()) {
						nodeSelected = true;
					} else if (hsd.getHostTargetName().equals(
							refHost.getHostTargetName())) {
						/* Disallow refrence node to be unselected */
						throw new Exception(getConfigBundle().getString(
								"SELECT_REFERENCE_NODE")); // $NON-NLS-1$
					}
				}

				if (!nodeSelected) // User should selected pre-selected node
					throw new Exception(getConfigBundle().getString(
							"SPECIFY_NODE_FOR_ADMIN_MANAGED_DB")); // $NON-NLS-1$

			} else {
				// Validate Server pool selection/data entry
				if (!bean.isCreateNewServerpool()) {
					// selection from existing server pool list
					boolean severpoolSelected = false;

					// Reads the bean's pool list, which onNext fills from the UI selection before
					// calling this method.
					for (int i = 0; i < bean.getServerPoolList().size(); i++) {
						ServerPoolDetails spd = (ServerPoolDetails) bean
								.getServerPoolList().get(i);
						if (spd.isSelected()) {
							severpoolSelected = true;
							break;
						}
					}
					if (!severpoolSelected) {
						throw new Exception(getConfigBundle().getString(
								"SPECIFY_SERVERPOOL_FOR_POLICY_MANAGED_DB")); // $NON-NLS-1$
					}
				} else {
					// Validation for New Server pool
					if (bean.getNewServerpoolName() == null
							|| bean.getNewServerpoolName().trim().equals("")) // $NON-NLS-1$
					{
						// A new pool needs a non-blank name and cardinality. In embedded mode the
						// cardinality must parse and lie in 1..cluster node count. With 4 nodes,
						// "5", "0" and "abc" all give the same invalid-cardinality message.
						throw new Exception(getConfigBundle().getString(
								"SPECIFY_NEW_SERVERPOOL_NAME")); // $NON-NLS-1$
					} else if (bean.getNewServerpoolCardinality() == null
							|| bean.getNewServerpoolCardinality().trim().equals(
									"")) // $NON-NLS-1$

					{
						throw new Exception(getConfigBundle().getString(
								"SPECIFY_NEW_SERVERPOOL_CARDINALITY")); // $NON-NLS-1$
					} else if (bean.isEmbeddedMode()) {
						// check if cardinality value is positive number
						int cardinality = 0;
						try {
							cardinality = Integer.parseInt(bean
									.getNewServerpoolCardinality());
						} catch (NumberFormatException nfe) {
							throw new Exception(MessageFormat.format(
									getConfigBundle().getString(
											"GENERAL_INVALID_MSG"), // $NON-NLS-1$
									new String[] { getConfigBundle().getString(
											"CARDINALITY") })); // $NON-NLS-1$
						}

						if ((cardinality <= 0)
								|| (cardinality > bean.getClusterNodes().size())) {
							throw new Exception(MessageFormat.format(
									getConfigBundle()
											.getString("GENERAL_INVALID_MSG"), // $NON-NLS-1$
									new String[] { getConfigBundle().getString(
											"CARDINALITY") })); // $NON-NLS-1$
						}
					}
				}
			}

			/*
			 * Validate the RAC One Node service name against the global
			 * database name
			 */
			if (bean.isRacOneDb()) {
				// Applies only to RAC One Node databases: the service name is checked against the
				// global database name.
				String serviceName = bean.getRacOneServiceName();
				String globalDbName = bean.getGlobalDbName();
				CreateDBUtil.validateRacOneDb(serviceName, globalDbName);
			}

		}
		// CDB validation
		if (getCreateDbDataBean().getDbCreateBean().isCDB()) {
			// A CDB that creates default PDBs needs a non-blank PDB name.
			if (isCreateDefPdbs()) {
				if (getCreateDbDataBean().getDbCreateBean().getPdbName() == null
						|| getCreateDbDataBean().getDbCreateBean().getPdbName()
								.trim().equals("")) {
					throw new Exception(getConfigBundle().getString(
							"PDB_NAME_EMPTY"));
				}
			}
		}

		// validating database credentials
		dbCredentialsValidation(bean);

		/* Verifying windows related credentials */
		if (getCreateDbDataBean().getWindowsSecurityUserName() != null) {
			// Applies only when a Windows service user name is set. A credential must then be
			// chosen, and its user name must equal the expected one exactly. The message shows the
			// entered name first, then the expected one.
			if (windowsSecurityCredsSegBean.getCredentialReference() == null)
				throw new Exception(getConfigBundle().getString(
						"WINDOWS_SECURITY_CREDS_REQUIRED")); // $NON-NLS-1$
			else if (!windowsSecurityCredsSegBean.getCredentialReference()
					.getCredential().getTargetUsername().equals(
							getCreateDbDataBean().getWindowsSecurityUserName()))
				throw new Exception(MessageFormat.format(getConfigBundle()
						.getString("WINDOWS_SECURITY_CREDS_WRONG_USERNAME"), // $NON-NLS-1$
						new String[] {
								windowsSecurityCredsSegBean
										.getCredentialReference()
										.getCredential().getTargetUsername(),
								getCreateDbDataBean()
										.getWindowsSecurityUserName() })); // $NON-NLS-1$
		}

	}

	@Override
	public void onPrev() throws Exception {
		// Copies the credential bean from the page-flow-scope data bean into the bean this page
		// edits. No validation runs on Previous.
		CreateDbDataBean cdbDataBean = (CreateDbDataBean) AdfUtil
				.resolveVariable("pageFlowScope.dbCreateDataBean");
		getCreateDbDataBean().getDbCreateBean().setDbCredBean(
				cdbDataBean.getDbCreateBean().getDbCredBean());

		ArrayList serverpoolUIList = getCreateDbDataBean()
				.getServerpoolList();
		ArrayList allServerpools = getCreateDbDataBean().getDbCreateBean()
				.getServerPoolList();

		// Clearing first makes the bean mirror the UI exactly, so a pool deselected in the UI does
		// not stay selected. Matching is by name, and the first pool with that name wins.
		for (int i = 0; i < allServerpools.size(); i++) {
			ServerPoolDetails det = (ServerPoolDetails) allServerpools.get(i);
			det.setSelected(false);
		}

		for (int i = 0; i < serverpoolUIList.size(); i++) {
			ServerpoolUIInfo info = (ServerpoolUIInfo) serverpoolUIList.get(i);
			if (info.isSelected()) {
				for (int j = 0; j < allServerpools.size(); j++) {
					ServerPoolDetails det = (ServerPoolDetails) allServerpools
							.get(j);
					if (det.getName().equals(info.getServerpoolName())) {
						det.setSelected(true);
						break;
					}
				}
			}

		}
		// Stores this page's fields back so they reload when the page is shown again.
		getCreateDbDataBean().writeDBIdData();
	}

	@Override
	public String onNext() throws Exception {
		// Works on the data bean resolved from page-flow scope, while validation and the Windows
		// checks read getCreateDbDataBean().
		CreateDbDataBean cdbDataBean = (CreateDbDataBean) AdfUtil
				.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = cdbDataBean.getDbCreateBean();

		// We have serverpool list data in two places.
		// One in bean (to support RAC for RConfig-Like structure)
		// One in UI List.
		// We modify this second place to populate the first one.
		// This UI list holds serverpool data so that on back,
		// we show appropriate selected serverpool
		ArrayList serverpoolUIList = cdbDataBean.getServerpoolList();
		ArrayList allServerpools = bean.getServerPoolList();

		// This sync must finish before doLocalValidation, whose server pool check reads the bean's
		// list.
		for (int i = 0; i < allServerpools.size(); i++) {
			ServerPoolDetails det = (ServerPoolDetails) allServerpools.get(i);
			det.setSelected(false);
		}

		for (int i = 0; i < serverpoolUIList.size(); i++) {
			ServerpoolUIInfo info = (ServerpoolUIInfo) serverpoolUIList.get(i);
			if (info.isSelected()) {
				for (int j = 0; j < allServerpools.size(); j++) {
					ServerPoolDetails det = (ServerPoolDetails) allServerpools
							.get(j);
					if (det.getName().equals(info.getServerpoolName())) {
						det.setSelected(true);
						break;
					}
				}
			}

		}

		// A failed check throws here, before any credential is saved or any template data changes.
		doLocalValidation();


		/**
		 * Resolve Windows credentials
		 */
		if (!bean.isEmbeddedMode()
				&& getCreateDbDataBean().getWindowsSecurityUserName() != null)
		{
			EMCredentialReference windowsSecurityCredRef = null;

			try {
				EMSecurityContext.getSecurityContext();
				// The same connection is used to save the credential reference and then commit.
				Connection conn = EMSecurityContext.getConnection();

				EMCredentialService cs = EMSecurityContext
						.getCredentialService();
				windowsSecurityCredRef = windowsSecurityCredsSegBean
						.getCredentialReference();

				if (windowsSecurityCredRef != null) {
					if (bean.isRacDb()) {
						HostSpecificDetails h = bean.getReferenceHost();
						ConfigUtil.validateWindowsSvcUser(h
								.getHostTargetName(), h.getOracleHome(), h
								.getHostCredsBean(), windowsSecurityCredRef,
								bean.getDatabaseVersion(),bean.getOmsPerlPath());
						h.setWindowsSecurityCredsBean(windowsSecurityCredRef);
					} else {
						List<HostSpecificDetails> hostList = bean.getHostList();
						for (int i = 0; i < hostList.size(); i++) {
							HostSpecificDetails h = hostList.get(i);
							ConfigUtil.validateWindowsSvcUser(h
									.getHostTargetName(), h.getOracleHome(), h
									.getHostCredsBean(),
									windowsSecurityCredRef, bean
											.getDatabaseVersion(),bean.getOmsPerlPath());
							h
									.setWindowsSecurityCredsBean(windowsSecurityCredRef);
						}
					}

					// Saves at most once per page instance, only if the user chose to save, and
					// only while the reference has no GUID.
					if (!isWindowsCredsSaved
							&& windowsSecurityCredsSegBean.isSaveCredSelected()
							&& (windowsSecurityCredRef.getReferenceGuid() == null)) {
						cs.saveCredentialReference(conn,
								windowsSecurityCredRef);
						conn.commit();
						isWindowsCredsSaved = true;
					}
				}
			} catch (Exception e) {
				// Any failure is logged and rethrown, so onNext does not advance.
				s_log.warning(
						"Exception while processing Windows credentials: "
								+ e.getLocalizedMessage(), e);
				throw e;
			}
		}

		// Set validation data
		cdbDataBean.getValidationIntgBean();
		// Populate templates, DatabaseOptionsList based on DB versionSD
		if (bean.isSIMassDeployment()) {
			// Template referencing variables for the reference target
			HashMap<String, String> refVariables = new HashMap<String, String>();
			// Custom values take the first grid row; its dbName, set by validateCustomIdValues, is
			// used both as unique name and as DB name. Otherwise, the first host's global name
			// trimmed at the first dot is used.
			if (cdbDataBean.isCustomSidAndGdb()) {
				HostDetail hd = cdbDataBean.getMultiHostDetailList().get(0);
				refVariables.put(DB_UNIQUE_NAME, hd.getDbName());
				refVariables.put(SID, hd.getSid());
				refVariables.put(DB_NAME, hd.getDbName());
			} else {
				String dbUniqueName = bean.getMultihostGdb(1);
				if (dbUniqueName.indexOf(".") > 0)
					dbUniqueName = dbUniqueName.substring(0, dbUniqueName
							.indexOf("."));

				refVariables.put(DB_UNIQUE_NAME, dbUniqueName);
				refVariables.put(SID, bean.getMultihostSid(1));
				refVariables.put(DB_NAME, bean.getActualDbName());
			}

			// For mass deployment, only template location type 1 without installed software loads
			// template data here.
			if (bean.getDatabaseTemplateLocationType() == 1
					&& !bean.isSoftwareInstalled()) {
				bean.populateTemplateData();
			}
		
	} else {
		// Location type 0 starts from the static default templates. Without installed software, DB
		// options are initialized, and host memory above 4096 switches memory management type to
		// 1: 8192 sets it, 4096 leaves it unchanged.
		if (bean.getDatabaseTemplateLocationType() == 0) {
			StaticTemplateHelper.initialzeDefaultTemplateData(bean);
			bean.updateShowDatabaseOptions();
			if (!bean.isSoftwareInstalled()) {
				bean.initializeDbOptions();

				if (bean.getTotalHostMemory() > 4096) {
					bean.setMemoryMgmtType(1);
				}
			} else {
				bean.populateTemplateData();
			}
		} else if (bean.getDatabaseTemplateLocationType() == 1) {
			bean.populateTemplateData();
		}
	}
	// Runs after the template branches above, so new-deployment variables build on the template
	// data they set.
	if (bean.getDatabaseTemplateLocationType() == 0) {
		if (!bean.isSoftwareInstalled()) {
			bean.initializeVariables(); // Initialize variables for new DB
			// deployment
		}
	}
	// Only in embedded mode without installed software.
	if (bean.isEmbeddedMode() && !bean.isSoftwareInstalled()) {
		getCreateDbDataBean().getRconfighasASMDGs();
	}
	getCreateDbDataBean().writeDBIdData();
	// A null outcome; any problem has already been thrown above.
	return null;
}

	/**
	 * Reloads template data, then applies forced defaults. These only ever set flags to true and
	 * never clear one the user set.
	 */
	@Override
	public void onReturnValidationResponse(boolean success) {
		/*
		 * Setting values after validation validation has certain values set
		 * which must be used while generating response file So lets use those
		 * values to initialize other pages
		 */
		DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();

		// Populate templates, DatabaseOptionsList based on DB version
		bean.populateTemplateData();

		if (getCreateDbDataBean().isForceArchiving())
		{
			bean.setArchive(true);
		}

		if (getCreateDbDataBean().isDefaultUseFRA())
		{
			bean.setSetFastRecoveryArea(true);
		}

		if (getCreateDbDataBean().isForceOMF())
		{
			bean.setUseOMF(true);
		}

		// Applies only when the ASM check reported ASM_RUNNING. For RAC it switches storage to
		// ASM-style types 1 and 1 and turns on OMF. One disk group serves both data and recovery;
		// with two or more, the first is data and the second recovery. With none, both locations
		// stay unchanged.
		ASMInfo asmInfoHandler = getCreateDbDataBean().getAsmInfoHandler();
		if (asmInfoHandler != null && asmInfoHandler.getStatus() != null
				&& asmInfoHandler.getStatus().equals("ASM_RUNNING")) {
			ArrayList dgs = asmInfoHandler.getDiskgroups();
			getCreateDbDataBean().setAsmDiskGroups(dgs); // setting asm
			// diskgroups
			if (bean.isRacDb()) // handle RAC databases
			{
				bean.setStorageType(1);
				bean.setStorageLocationType(1);
				bean.setUseOMF(true);
				if (dgs.size() == 1) // setting if only one asm disk group is
				// present
				{
					DiskGroupAttributes attrs = (DiskGroupAttributes) dgs
							.get(0);
					bean.setStorageLocation(attrs.getDgName());
					bean.setRecoveryAreaLocation(attrs.getDgName());
				} else if (dgs.size() > 1) // first disk group for data,
				// second for recovery area
				{
					DiskGroupAttributes attrs1 = (DiskGroupAttributes) dgs
							.get(0);
					bean.setStorageLocation(attrs1.getDgName());
					DiskGroupAttributes attrs2 = (DiskGroupAttributes) dgs
							.get(1);
					bean.setRecoveryAreaLocation(attrs2.getDgName());
				}
			}
		}
	}

	@Override
	public String getValidationCacheKey() {
		// A fixed key, so every instance of this page shares one validation cache entry.
		return "emdbcDatabaseIdentification"; // $NON-NLS-1$
	}

	@Override
	public ArrayList<ValidationStep> getValidationRequestSteps() {
		// Always builds step1; step2 is added only for RAC.
		ArrayList<ValidationStep> stepList = new ArrayList<ValidationStep>();
		ArrayList serverPoolItemlist = new ArrayList();
		ArrayList newServerPoolItemlist = new ArrayList();
		ArrayList nodeList = new ArrayList();
		DatabaseInfo sourceDbInfo = null;
		ValidationStep step1 = null;
		ValidationStep step2 = null;

		String step1Name = getConfigBundle().getString(
				"EMDBC_VAL_GROUP_DBID_CHECK");
		String step2Name = getConfigBundle().getString(
				"EMDBC_VAL_GROUP_CLUSTER_CHECK");

		HostSpecificDetails details = getCreateDbDataBean().getDbCreateBean()
				.getReferenceHost();

		// first step
		String step1Validation = "RConfigValidation"; // $NON-NLS-1$
		step1 = new ValidationStep(step1Validation);
		step1.setValidationName(step1Name);
		ArrayList<String> validationTasks = new ArrayList<String>();
		validationTasks
				.add("oracle.sysman.assistants.common.validation.DBIdentificationCheck"); // $NON-NLS-1$
		// Server pool and RAC listener checks are added only for RAC at version 11.2 or above.
		if (getCreateDbDataBean().getDbCreateBean().isRacDb()
				&& getCreateDbDataBean().getDbCreateBean()
						.isVersion112AndAbove()) {
			validationTasks
					.add("oracle.sysman.assistants.common.validation.ServerpoolCheck"); // $NON-NLS-1$
			validationTasks
					.add("oracle.sysman.assistants.common.validation.RACListenerCheck"); // $NON-NLS-1$
		}
		step1.setValidationTaskIds(validationTasks);

		ArrayList<String> infoIds = new ArrayList<String>();
		infoIds
				.add("oracle.sysman.assistants.common.info.GetASMInfoTask"); // $NON-NLS-1$
		step1.setInfoIds(infoIds);
		// A fresh ASMInfo is made on each call. The same instance goes into step1's handler map
		// and onto the data bean, where onReturnValidationResponse reads it.
		ASMInfo asmInfoHandler = new ASMInfo();
		getCreateDbDataBean().setAsmInfoHandler(asmInfoHandler);
		Hashtable infoHandlerMap = new Hashtable();
		infoHandlerMap.put(
				"oracle.sysman.assistants.common.info.GetASMInfoTask",
				asmInfoHandler); // $NON-NLS-1$
		step1.setInfoHandlerMap(infoHandlerMap);

		// Identity comes from the actual SID and global name, or from the first custom grid row
		// when per-host values are used.
		sourceDbInfo = new DatabaseInfo(details.getOracleHome());
		if (!getCreateDbDataBean().isCustomSidAndGdb()) {
			sourceDbInfo.setDbSid(getCreateDbDataBean().getDbCreateBean()
					.getActualSid());
			sourceDbInfo.setGdbName(getCreateDbDataBean().getDbCreateBean()
					.getActualGlobalDbName());
		} else {

			sourceDbInfo.setDbSid(getCreateDbDataBean()
					.getMultiHostDetailList().get(0).getSid());
			sourceDbInfo.setGdbName(getCreateDbDataBean()
					.getMultiHostDetailList().get(0).getGdbname());
		}
		if (getCreateDbDataBean().getDbCreateBean().isRacDb()) {
			// this is to be done for both admin and policymanaged dbs
			sourceDbInfo.setDbType(1);

			// Admin-managed: selected nodes are sent unless their category is RIM or LEAF,
			// compared case-insensitively. A node with a null category is still sent.
			if (getCreateDbDataBean().getDbCreateBean().getRacConfigType() == 0) {
				for (int i = 0; i < getCreateDbDataBean().getDbCreateBean()
						.getClusterNodes().size(); i++) {
					HostSpecificDetails hsd = (HostSpecificDetails) getCreateDbDataBean()
							.getDbCreateBean().getClusterNodes().get(i);

					String hostCategory = hsd.getCategory();
					if (hsd.isSelectedNode()) {
						HostListItem item = new HostListItem();
						item.setName(hsd.getNodeName());
						item.setSelected(true);

						if ((hostCategory == null)
								|| (!hostCategory.equalsIgnoreCase("RIM") && !hostCategory
										.equalsIgnoreCase("LEAF"))) {
							nodeList.add(item);
						}
					}
				}
			} else {
				if (getCreateDbDataBean().getDbCreateBean()
						.isCreateNewServerpool()) {
					// A new pool is sent as a HUB pool, plus a LEAF pool when a PQ pool name is
					// set, so that the leaf-node check can run.
					ServerPoolListItem item = new ServerPoolListItem();
					item.setName(getCreateDbDataBean().getDbCreateBean()
							.getNewServerpoolName());
					item.setCardinality(getCreateDbDataBean().getDbCreateBean()
							.getNewServerpoolCardinality());
					item.setCategory("HUB"); // $NON-NLS-1$
					item.setSelected(true);
					newServerPoolItemlist.add(item);

					// Add PQ pool so that the check on leaf node can happen
					if (getCreateDbDataBean().getDbCreateBean()
							.getNewPQpoolName() != null) {
						ServerPoolListItem pqitem = new ServerPoolListItem();
						pqitem.setName(getCreateDbDataBean().getDbCreateBean()
								.getNewPQpoolName());
						pqitem.setCardinality(getCreateDbDataBean()
								.getDbCreateBean()
								.getNewPQpoolCardinality());
						pqitem
								.setCategory("LEAF"); // $NON-NLS-1$
						pqitem.setSelected(true);
						newServerPoolItemlist.add(pqitem);
					}
				} else {
					// Every existing pool is sent, marked selected only if the user picked it.
					for (int i = 0; i < getCreateDbDataBean().getDbCreateBean()
							.getServerPoolList().size(); i++) {
						ServerPoolDetails spd = (ServerPoolDetails) getCreateDbDataBean()
								.getDbCreateBean().getServerPoolList().get(i);
						ServerPoolListItem item = new ServerPoolListItem();
						item.setName(spd.getName());
						item.setSelected(spd.isSelected());
						serverPoolItemlist.add(item);
					}
				}
			}
			// Existing pools take precedence; the new-pool list is attached only when no existing
			// pools were gathered.
			if (serverPoolItemlist.size() > 0) {
				step1.setServerPoolItemlist(serverPoolItemlist);
			} else {
				if (newServerPoolItemlist.size() > 0) {
					step1
							.setNewServerPoolItemlist(newServerPoolItemlist);
				}
			}
			if (nodeList.size() > 0) {
				step1.setHostItemlist(nodeList);
			}
		}

		step1.setSourceDbInfo(sourceDbInfo);

		stepList.add(step1);

		// second step
		// add cluster validations
		if (getCreateDbDataBean().getDbCreateBean().isRacDb()) {
			getCreateDbDataBean().getDbCreateBean().getReferenceHost();
			step2 = new ValidationStep("RConfigValidation"); // $NON-NLS-1$
			step2.setValidationName(step2Name);
			step2
					.setValidationGroupClass("oracle.sysman.assistants.common.validation.ClusterValidationGroup"); // $NON-NLS-1$
			// step2 reuses step1's lists and source info but runs the cluster validation group.
			if (serverPoolItemlist.size() > 0) {
				step2.setServerPoolItemlist(serverPoolItemlist);
			} else if (newServerPoolItemlist.size() > 0) {
				step2
						.setNewServerPoolItemlist(newServerPoolItemlist);
			}
			if (nodeList.size() > 0) {
				step2.setHostItemlist(nodeList);
			}
			step2.setSourceDbInfo(sourceDbInfo);
			stepList.add(step2);
		}

		return stepList;
	}

	@Override
	public void save() throws Exception {
		// Account checks run only when the credential inputs are disabled, and a failure there
		// throws before anything is stored.
		CreateDbDataBean cdbDataBean = (CreateDbDataBean) AdfUtil
				.resolveVariable("pageFlowScope.dbCreateDataBean");
		DbCreateBean bean = cdbDataBean.getDbCreateBean();
		if (bean.getDbCredBean().isDisableInputs()) {
			dbCredentialsValidation(bean);
		}

		// Sync and write failures are only logged, so saveDP below still runs.
		try {
			ArrayList serverpoolUIList = getCreateDbDataBean()
					.getServerpoolList();
			ArrayList allServerpools = getCreateDbDataBean()
					.getDbCreateBean().getServerPoolList();

			for (int i = 0; i < allServerpools.size(); i++) {
				ServerPoolDetails det = (ServerPoolDetails) allServerpools
						.get(i);
				det.setSelected(false);
			}

			for (int i = 0; i < serverpoolUIList.size(); i++) {
				ServerpoolUIInfo info = (ServerpoolUIInfo) serverpoolUIList
						.get(i);
				if (info.isSelected()) {
					for (int j = 0; j < allServerpools.size(); j++) {
						ServerPoolDetails det = (ServerPoolDetails) allServerpools
								.get(j);
						if (det.getName().equals(info.getServerpoolName())) {
							det.setSelected(true);
							break;
						}
					}
				}

			}
			getCreateDbDataBean().writeDBIdData();
		} catch (Exception e) {
			s_log
					.severe(
							"DatabaseIdentificationPageModel: Error while saving configured Dp "
									+ getCreateDbDataBean().getSavedDPName(), e);
		}

		getCreateDbDataBean().saveDP();
	}

	/**
	 * Check that, SID and GDB names are unique and non empty Also add
	 * corresponding DBUnique names
	 * 
	 * @param multiHostDetailList
	 *            - List of HostDetail entries for input grid.
	 * @throws Exception
	 */
	public void validateCustomIdValues(List<HostDetail> multiHostDetailList)
			throws Exception {

		// Each grid row is checked as one non-RAC host, with count 1. An empty list passes. Each
		// row's dbName is overwritten with the global name trimmed at the first dot.
		for (int i = 0; i < multiHostDetailList.size(); i++) {

			HostDetail hd = multiHostDetailList.get(i);
			String sid = hd.getSid();
			CreateDBUtil.validateSid(sid, 1, false);
			String gdb = hd.getGdbname();
			CreateDBUtil.validateGlobalDbName(gdb, 1, false);
			int dotIndex = gdb.indexOf(".");
			String dbUniqueName = (dotIndex > 0) ? gdb.substring(0, dotIndex)
					: gdb;
			CreateDBUtil.validateDbUniqueName(dbUniqueName, 1, false);
			hd.setDbName(dbUniqueName);

		}

	}

	/**
	 * @param windowsSecurityCredsSegBean
	 *            the windowsSecurityCredsSegBean to set
	 */
	public void setWindowsSecurityCredsSegBean(
			EMCredsSegmentBean windowsSecurityCredsSegBean) {
		this.windowsSecurityCredsSegBean = windowsSecurityCredsSegBean;
	}

	/**
	 * @return the windowsSecurityCredsSegBean
	 */
	public EMCredsSegmentBean getWindowsSecurityCredsSegBean() {
		return windowsSecurityCredsSegBean;
	}

	/**
	 * This pair and the inverse pair below both edit the same bean flag, so two opposite controls
	 * stay consistent.
	 */
	public boolean isCreateDefPdbs() {
		DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
		return bean.isCreateDefaultPdbs();
	}

	public void setCreateDefPdbs(boolean createDefaultPdbs) {
		DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
		bean.setCreateDefaultPdbs(createDefaultPdbs);
	}

	public boolean isNotCreateDefPdbs() {
		DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
		return !bean.isCreateDefaultPdbs();
	}

	public void setNotCreateDefPdbs(boolean notCreateDefaultPdbs) {
		DbCreateBean bean = getCreateDbDataBean().getDbCreateBean();
		bean.setCreateDefaultPdbs(!notCreateDefaultPdbs);
	}

	private void validateMonitoringUser(DbUserAccountBean iterUserAccountBean,
			boolean isCdb, boolean isSamePwdForAllAccounts) throws Exception {
		// Checks the monitoring account name before its passwords.
		if (DbProvCommonUtil.isNullOrEmpty(iterUserAccountBean.getUserName())) {
			throw new Exception(getConfigBundle().getString(
					"MON_USER_NOT_SPECIFIED_ERR"));
		}

		// In a CDB, the name must be DBSNMP or start with C##, in any case. For example, "c##mon"
		// passes, while "MONUSER" and "C#" fail, since regionMatches is false on names shorter
		// than three characters.
		if (isCdb
				&& !"DBSNMP".equalsIgnoreCase(iterUserAccountBean.getUserName())
				&& !"C##".regionMatches(true, 0, iterUserAccountBean
						.getUserName(), 0, 3)) {
			throw new Exception(getConfigBundle().getString(
					"CDB_COMMON_MON_USERNAME_ERR"));
		}

		// In a non-CDB, the reverse holds: a C## prefix is rejected unless the name is DBSNMP.
		if (!isCdb
				&& !"DBSNMP".equalsIgnoreCase(iterUserAccountBean.getUserName())
				&& "C##".regionMatches(true, 0, iterUserAccountBean
						.getUserName(), 0, 3)) {
			throw new Exception(getConfigBundle().getString(
					"NONCDB_COMMON_MON_USERNAME_ERR"));
		}
		validateUserAccountCred(iterUserAccountBean, isSamePwdForAllAccounts);
	}

	private void validateUserAccountCred(DbUserAccountBean dbUserAccountBean,
			boolean isSamePwdForAllAccounts) throws Exception {
		String errMsg = null;
		// Checks run in order (password, confirmation, match) and stop at the first failure. The
		// shared-password flag picks the message wording, and the user name is filled into it.
		if (DbProvCommonUtil.isNullOrEmpty(dbUserAccountBean.getPassword())) {
			errMsg = MessageFormat.format(getConfigBundle()
					.getString(
							isSamePwdForAllAccounts ? "COMMON_PWD_NOT_SPECIFIED_ERR"
									: "USER_PWD_NOT_SPECIFIED_ERR"),
					new String[] { dbUserAccountBean.getUserName() });
			throw new Exception(errMsg);
		}

		if (DbProvCommonUtil
				.isNullOrEmpty(dbUserAccountBean.getConfirmPassword())) {
			errMsg = MessageFormat
					.format(getConfigBundle()
							.getString(
									isSamePwdForAllAccounts ? "COMMON_PWD_NOT_CONFIRMED_ERR"
											: "USER_PWD_NOT_CONFIRMED_ERR"),
							new String[] { dbUserAccountBean.getUserName() });
			throw new Exception(errMsg);
		}

		if (!dbUserAccountBean.getPassword().equals(
				dbUserAccountBean.getConfirmPassword())) {
			errMsg = MessageFormat
					.format(getConfigBundle()
							.getString(
									isSamePwdForAllAccounts ? "COMMON_PWD_NOT_MATCHING_ERR"
											: "USER_PWD_NOT_MATCHING_ERR"),
							new String[] { dbUserAccountBean.getUserName() });
			throw new Exception(errMsg);
		}
	}

	private void dbCredentialsValidation(DbCreateBean bean) throws Exception {
		DbCredBean dbCredBean = bean.getDbCredBean();

		// The monitoring account is always checked. The other accounts are checked one by one only
		// when each has its own password; with a shared password they are skipped.
		for (DbUserAccountBean iterUserAccountBean : dbCredBean
				.getUserAccounts()) {
			if ("tgtMonUserId".equals(iterUserAccountBean.getId())) {
				validateMonitoringUser(iterUserAccountBean, bean.isCDB(),
						dbCredBean.isUseSamePassword());
			} else if (!dbCredBean.isUseSamePassword()) {
				validateUserAccountCred(iterUserAccountBean, dbCredBean
						.isUseSamePassword());
			}
		}
	}
}
