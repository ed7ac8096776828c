/*
 * Checks the path-details page of a database upgrade flow: Grid Infrastructure homes, GIMR
 * database homes, database homes, the working directory and the AHF directory. validate and
 * validateSave both build a platform-specific path validator once per instance, start a fresh
 * message list and run every section check. Each failed check appends a message to that shared
 * list, and one ProvisioningValidationException carries all of them at the end. validate also
 * requires values to be present and keeps database homes out of the GI Oracle base on the same
 * host; validateSave passes true so only the pattern checks run (AHF is the exception).
 * getConfirmationData separately builds a warning for database homes lying outside their own
 * Oracle base.
 */
package oracle.sysman.db.provupgrade.model.validator;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.model.validator.DbProvPathDetailsValidator;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeErrorMessage;
import oracle.sysman.db.provupgrade.model.beans.OracleHomeTargetBean;
import oracle.sysman.db.provupgrade.model.rb.DbUpgradeModelMsg;
import oracle.sysman.db.provupgrade.model.states.PathDetailsState;
import oracle.sysman.db.provupgrade.model.states.SelectDatabaseState;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Upgrade Database Path Details Page Input value validation
 * 
 */
public class PathDetailsValidator extends ProvisioningValidatorAdapter{
	private PathDetailsState m_pathDetailsState = null;
	/**
	 * Shared output of every check helper; replaced at the start of validate and validateSave, so
	 * the helpers must only run after one of them has reset it.
	 */
	private List<ProvisioningFlowMessage> m_messageList = null;
	/**
	 * Stays null if building it failed in init; checkAndAddErrMsgForIllegalValue then falls back
	 * to the forbidden-character test alone.
	 */
	private DbProvPathDetailsValidator pathValidator;
	/**
	 * Set even when building pathValidator failed, so a failed build is not retried on this
	 * instance.
	 */
	private boolean hasInit = false;
	private String platformId = null;
	// Characters not allowed in a path
	private static final String invChars[] = {"~", "`", "!", "@", "%", "^", 
									    "&", "*", "(", ")", "+", "=", 
									    "{", "}", "[", "]", "|", ";", 
									    "\"","'",",", "<", ">", "?"};
	
	/**
	 * Complete id set on every ConfirmationData this class returns.
	 */
	private static String CONFIRM_POPUP_COMPLETE_ID = "emT:confirmPopup";
	/**
	 * Map key for home rows with no host name; in the RAC case the GI bases are read from this key
	 * for every host.
	 */
	private static String default_key = "default_key";


	/**
	 * Hands the state to the adapter and keeps a typed reference that every check reads.
	 */
	public PathDetailsValidator(PathDetailsState pathDetailsState) {
		super(pathDetailsState);
		this.m_pathDetailsState = pathDetailsState;
	}

	/**
	 * Runs once per instance; the platform comes from the source database selected earlier in the
	 * flow and picks the path rules used by the shared validator.
	 */
	private void init(ProvisioningRuntimeBean runtimeBean) {
		if (!hasInit) {
			platformId = SelectDatabaseState.get_source_db_platform(runtimeBean);
			try {
				pathValidator = new DbProvPathDetailsValidator(platformId, getConnection());
			} catch (ProvAppMissingDataException e) {
				// Failure is only printed; pathValidator stays null and path checks continue with
				// the character test only.
				e.printStackTrace();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			hasInit = true;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void validate(ProvisioningRuntimeBean runtimeBean) throws ProvisioningValidationException {
		// Must come before the checks, because the illegal-value checks read pathValidator.
		init(runtimeBean);
		// A fresh list keeps messages from an earlier call from being thrown again.
		m_messageList = new ArrayList<ProvisioningFlowMessage>();
		boolean retval = true;
		
		// Each check is the left operand of &&, so it always runs even after an earlier failure;
		// for example, an empty GI base and a bad working directory both add messages in one pass.
		retval = validateGIDetails(false);
		retval = validateGIMRDetails(false) && retval;
		retval = validateDbDetails(false) && retval;
		// Only the full validation checks database homes against GI bases; validateSave skips
		// this.
		retval = checkIfDbOracleHomeStartWithGIBase() && retval;
		retval = validateWorkingDirectory(false) && retval;
		retval = validateAhfDirectory() && retval;
		
		//If not able to validate one of the input component details then throw exception
		if(!retval) {
			// Thrown only after all checks ran, so the page can show every problem at once.
			throw new ProvisioningValidationException(m_messageList);
		}
	}

	/**
	 * With onlyCheckStringPattern true the component and empty-value checks are skipped and only
	 * the character/pattern checks run; nothing is checked unless the GI section is rendered.
	 */
	private boolean validateGIDetails(boolean onlyCheckStringPattern) {
		boolean retval = true;
		ProvisioningFlowMessage flowMessage = null;
		if(m_pathDetailsState.isRenderGi()) {
			if (!onlyCheckStringPattern) {
				if(m_pathDetailsState.getGiComponentData() == null) {
					flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_NO_GI_COMP_SEL_ERR.getErrorCode(),
							getResourceBundle().getString(DbUpgradeErrorMessage.DBUPG_NO_GI_COMP_SEL_ERR.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
					m_messageList.add(flowMessage);
					retval = false;
				}
				for (OracleHomeTargetBean homebean : m_pathDetailsState.getGiHomeDetails()) {
					retval = checkAndAddErrMsgForEmptyValue(homebean.getOracleBase(), DbUpgradeErrorMessage.DBUPG_GI_ORACLE_BASE_EMPTY_ERR)
							&& retval;
					
					retval = checkAndAddErrMsgForEmptyValue(homebean.getAndFormatOracleHome(), DbUpgradeErrorMessage.DBUPG_GI_ORACLE_HOME_EMPTY_ERR)
							&& retval;
					
					// The two ASM group fields are required only when the source version is not
					// above 11.2.
					if(!m_pathDetailsState.isSourceVersionGreater11_2()) {
						retval = checkAndAddErrMsgForEmptyValue(homebean.getOsAsmDBAGroup(), DbUpgradeErrorMessage.DBUPG_GI_ASM_DBA_GROUP_EMPTY_ERR)
								&& retval;
						
						retval = checkAndAddErrMsgForEmptyValue(homebean.getOsAsmGroup(), DbUpgradeErrorMessage.DBUPG_GI_OSASM_GROUP_EMPTY_ERR)
								&& retval;
					}
				}
			}

			// Runs in both modes; a null or empty value passes here, since pathValidator is
			// skipped for it and it contains no forbidden character.
			for (OracleHomeTargetBean homebean : m_pathDetailsState.getGiHomeDetails()) {
				retval = checkAndAddErrMsgForIllegalValue(homebean.getOracleBase(), DbUpgradeErrorMessage.DBUPG_PATH_INVALID_GI_BASE_ERR_MSG)
						&& retval;
				
				retval = checkAndAddErrMsgForIllegalValue(homebean.getAndFormatOracleHome(), DbUpgradeErrorMessage.DBUPG_PATH_INVALID_GI_HOME_ERR_MSG)
						&& retval;
			}
		}

		return retval;
	}
	
	/** 
	 * get database Home list 
	 * @return the database Oracle homes to validate
	 */
	private List<OracleHomeTargetBean> getDatabaseOracleHomeList() {
		List<OracleHomeTargetBean> homeList = null;
		
		// When deploying new software the page rows are used as they are; otherwise each row is
		// replaced by its selected existing home, or by an all-blank bean, so the list keeps one
		// entry per row and the indexes passed to messages match row positions.
		if(m_pathDetailsState.getSoftwareOption().equals("DEPLOY_DATABASE_SOFTWARE")) {
			homeList = m_pathDetailsState.getDbNewHomeDetails();
		} else {
			homeList = new ArrayList<OracleHomeTargetBean>();
			for(OracleHomeTargetBean oh : m_pathDetailsState.getDbNewHomeDetails()) {
				if(oh != null && oh.getSelectedOracleHomeTarget() != null ) {
					homeList.add(oh.getSelectedOracleHomeTarget());
				} else {
					// A blank bean makes the empty-home check fail for a row with no selection
					// during full validation.
					homeList.add(new OracleHomeTargetBean("", "", ""));
				}
			}
		}
		
		return homeList;
	}
	
	/**
	 * Same mapping as getDatabaseOracleHomeList, applied to the GIMR database rows.
	 */
	private List<OracleHomeTargetBean> getGimrDatabaseOracleHomeList() {
		List<OracleHomeTargetBean> homeList = null;
		
		if(m_pathDetailsState.getSoftwareOption().equals("DEPLOY_DATABASE_SOFTWARE")) {
			homeList = m_pathDetailsState.getGimrdbNewHomeDetails();
		} else {
			homeList = new ArrayList<OracleHomeTargetBean>();
			for(OracleHomeTargetBean oh : m_pathDetailsState.getGimrdbNewHomeDetails()) {
				if(oh != null && oh.getSelectedOracleHomeTarget() != null ) {
					homeList.add(oh.getSelectedOracleHomeTarget());
				} else {
					homeList.add(new OracleHomeTargetBean("", "", ""));
				}
			}
		}
		
		return homeList;
	}
	
	/**
	 * Validate Db Oracle home details
	 * @param onlyCheckStringPattern 
	 * @return true if all values are valid
	 */
	private boolean validateDbDetails(boolean onlyCheckStringPattern) {
		boolean retval = true;
		ProvisioningFlowMessage flowMessage = null;
		boolean validateBase = false;
			
		if(m_pathDetailsState.isRenderDB()) {
			List<OracleHomeTargetBean> homeList = getDatabaseOracleHomeList();
			validateBase = m_pathDetailsState.getSoftwareOption().equals("DEPLOY_DATABASE_SOFTWARE");
			int size = homeList.size();
			if (!onlyCheckStringPattern) {
				if(m_pathDetailsState.getSoftwareOption().equals("DEPLOY_DATABASE_SOFTWARE")) {
					validateBase = true;
					if(m_pathDetailsState.getDbComponentData() == null) {
						flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_NO_DB_COMP_SEL_ERR.getErrorCode(),
								getResourceBundle().getString(DbUpgradeErrorMessage.DBUPG_NO_DB_COMP_SEL_ERR.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						m_messageList.add(flowMessage);
						retval = false;
					}
				}
				
				// The row index goes into each message so it can be tied to that row.
				for (int i = 0; i < size; i++) {
					OracleHomeTargetBean homebean = homeList.get(i);
					if(validateBase) {
						retval = checkAndAddErrMsgForEmptyValue(homebean.getOracleBase(), DbUpgradeErrorMessage.DBUPG_DB_ORACLE_BASE_EMPTY_ERR, i)
								&& retval;
					}
					
					retval = checkAndAddErrMsgForEmptyValue(homebean.getAndFormatOracleHome(), DbUpgradeErrorMessage.DBUPG_DB_ORACLE_HOME_EMPTY_ERR, i)
							&& retval;
				}
			}
			
			for (int i = 0; i < size; i++) {
				OracleHomeTargetBean homebean = homeList.get(i);
				if(validateBase) {
					retval = checkAndAddErrMsgForIllegalValue(homebean.getOracleBase(), DbUpgradeErrorMessage.DBUPG_PATH_INVALID_DB_BASE_ERR_MSG, i)
							&& retval;
				}
				retval = checkAndAddErrMsgForIllegalValue(homebean.getAndFormatOracleHome(), DbUpgradeErrorMessage.DBUPG_PATH_INVALID_DB_HOME_ERR_MSG, i)
						&& retval;
			}
			
			// The 12c user groups are single page values, not per row, so their messages carry no
			// index.
			if(m_pathDetailsState.isRender12CUsrGrps()) {		
				retval = checkAndAddErrMsgForEmptyValue(m_pathDetailsState.getBackupdbaGroup(), DbUpgradeErrorMessage.DBUPG_DB_BACKUPDBA_GROUP_EMPTY_ERR)
						&& retval;
					
				retval = checkAndAddErrMsgForEmptyValue(m_pathDetailsState.getDgdbaGroup(), DbUpgradeErrorMessage.DBUPG_DB_DGDBA_GROUP_EMPTY_ERR)
					&& retval;
					
				retval = checkAndAddErrMsgForEmptyValue(m_pathDetailsState.getKmdbaGroup(), DbUpgradeErrorMessage.DBUPG_DB_KMDBA_GROUP_EMPTY_ERR)
					&& retval;
			}
		}
		
		return retval;
	}
	
	/**
	 * Mirrors validateDbDetails for GIMR rows and GIMR groups, but reuses the database messages
	 * for illegal base and home paths.
	 */
	private boolean validateGIMRDetails(boolean onlyCheckStringPattern) {
		boolean retval = true;
		ProvisioningFlowMessage flowMessage = null;
		boolean validateBase = false;
			
		if(m_pathDetailsState.isRenderGimrDB()) {
			List<OracleHomeTargetBean> homeList = getGimrDatabaseOracleHomeList();
			validateBase = m_pathDetailsState.getSoftwareOption().equals("DEPLOY_DATABASE_SOFTWARE");
			int size = homeList.size();
			if (!onlyCheckStringPattern) {
				if(m_pathDetailsState.getSoftwareOption().equals("DEPLOY_DATABASE_SOFTWARE")) {
					validateBase = true;
					if(m_pathDetailsState.getGimrdbComponentData() == null) {
						flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_NO_GIMR_DB_COMP_SEL_ERR.getErrorCode(),
								getResourceBundle().getString(DbUpgradeErrorMessage.DBUPG_NO_GIMR_DB_COMP_SEL_ERR.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
						m_messageList.add(flowMessage);
						retval = false;
					}
				}
				
				for (int i = 0; i < size; i++) {
					OracleHomeTargetBean homebean = homeList.get(i);
					if(validateBase) {
						retval = checkAndAddErrMsgForEmptyValue(homebean.getOracleBase(), DbUpgradeErrorMessage.DBUPG_GIMR_DB_ORACLE_BASE_EMPTY_ERR, i)
								&& retval;
					}
					
					retval = checkAndAddErrMsgForEmptyValue(homebean.getAndFormatOracleHome(), DbUpgradeErrorMessage.DBUPG_GIMR_DB_ORACLE_HOME_EMPTY_ERR, i)
							&& retval;
				}
			}
			
			for (int i = 0; i < size; i++) {
				OracleHomeTargetBean homebean = homeList.get(i);
				if(validateBase) {
					retval = checkAndAddErrMsgForIllegalValue(homebean.getOracleBase(), DbUpgradeErrorMessage.DBUPG_PATH_INVALID_DB_BASE_ERR_MSG, i)
							&& retval;
				}
				retval = checkAndAddErrMsgForIllegalValue(homebean.getAndFormatOracleHome(), DbUpgradeErrorMessage.DBUPG_PATH_INVALID_DB_HOME_ERR_MSG, i)
						&& retval;
			}
			
			if(m_pathDetailsState.isRender12CUsrGrps()) {		
				retval = checkAndAddErrMsgForEmptyValue(m_pathDetailsState.getGimrBackupdbaGroup(), DbUpgradeErrorMessage.DBUPG_DB_BACKUPDBA_GROUP_EMPTY_ERR)
						&& retval;
					
				retval = checkAndAddErrMsgForEmptyValue(m_pathDetailsState.getGimrDgdbaGroup(), DbUpgradeErrorMessage.DBUPG_DB_DGDBA_GROUP_EMPTY_ERR)
					&& retval;
					
				retval = checkAndAddErrMsgForEmptyValue(m_pathDetailsState.getGimrKmdbaGroup(), DbUpgradeErrorMessage.DBUPG_DB_KMDBA_GROUP_EMPTY_ERR)
					&& retval;
			}
		}
		
		return retval;
	}
		
	/**
	 * Validate working directory details
	 * @param onlyCheckStringPattern 
	 * @return true if the working directory is valid
	 */
	private boolean validateWorkingDirectory(boolean onlyCheckStringPattern) {
		boolean retval = true;// Empty optional are valid
		String workDir = m_pathDetailsState.getWorkingDirectory();
		// Emptiness is an error only in full mode and only when the field is rendered; the pattern
		// check below runs even when the field is hidden.
		if (!onlyCheckStringPattern && m_pathDetailsState.isRenderWorkingDir()) {
			retval = checkAndAddErrMsgForEmptyValue(workDir, DbUpgradeErrorMessage.DBUPG_WRK_DIR_LOC_EMPTY_ERR);
		}
		retval = checkAndAddErrMsgForIllegalValue(workDir, DbUpgradeErrorMessage.DBUPG_PATH_INVALID_WRK_DIR_ERR_MSG) && retval;
		
		return retval;
	}
	
	/**
	 * Validate ahf directory details
	 * @return true if the AHF directory is valid
	 */
	private boolean validateAhfDirectory() {
		boolean retval = true;
		String ahfDir = m_pathDetailsState.getAhfdirectory();
		if (m_pathDetailsState.isRenderAhfDir()) {
			// Assigned first so the two following checks combine with its result.
			retval = checkAndAddErrMsgForEmptyValue(ahfDir, DbUpgradeErrorMessage.DBUPG_AHF_DIR_LOC_EMPTY_ERR);
			retval = checkAndAddErrMsgForIllegalValue(ahfDir, DbUpgradeErrorMessage.DBUPG_PATH_INVALID_AHF_DIR_ERR_MSG) && retval;
			// Fails when the directory lies under /tmp or /opt.
			retval = checkAndErrMsgForTmpValue(ahfDir, DbUpgradeErrorMessage.DBUPG_AHF_DIR_LOC_TMP) && retval;
		}
		
		return retval;
	}

	/**
	 * Check it's empty or not
	 * 
	 * @param value
	 *            value which needs to be verified
	 * @return retval boolean status
	 */
	private boolean checkAndAddErrMsgForEmptyValue(String value, DbUpgradeErrorMessage errMsg) {
		// An index of -1 means the message is not tied to a row.
		return checkAndAddErrMsgForEmptyValue(value, errMsg, -1);
	}
	
	/**
	 * Check it's empty or not
	 * 
	 * @param value
	 *            value which needs to be verified
	 * @return retval boolean status
	 */
	private boolean checkAndAddErrMsgForEmptyValue(String value, DbUpgradeErrorMessage errMsg, int index) {
		boolean retval = true;
		//If blank then add in failed list and return false

		if(DbProvCommonUtil.isNullOrEmpty(value)) {
			ProvisioningFlowMessage flowMessage = new ProvisioningFlowMessage(errMsg.getErrorCode(),
					getResourceBundle().getString(errMsg.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			if(index > -1) {
				flowMessage.setIndex(index);
			}
			m_messageList.add(flowMessage);
			retval = false;
		}
		return retval;
	}
	
	/**
	 * Check if input value is valid or not
	 * 
	 * @param value
	 *            value which needs to be verified
	 * @return retval boolean status
	 */
	private boolean checkAndAddErrMsgForIllegalValue(String value, DbUpgradeErrorMessage errMsg) {
		return checkAndAddErrMsgForIllegalValue(value, errMsg, -1);
	}
	
	/**
	 * Check if input value is valid or not
	 * 
	 * @param value
	 *            value which needs to be verified
	 * @return retval boolean status
	 */
	private boolean checkAndAddErrMsgForIllegalValue(String value, DbUpgradeErrorMessage errMsg, int index) {
		boolean retval = true;

		// strip trailing path separators before validating
		if(value != null) {
			// Trailing separators are removed but one character always remains: "/u01/app/"
			// becomes "/u01/app", while "/" stays "/". Only the local copy changes.
			while((value.endsWith("/") || value.endsWith("\\")) && value.length() > 1 ) {
				value = value.substring(0, value.length() - 1);
			}
		}
		
		//If invalid then add in failed list and return false
		if((!DbProvCommonUtil.isNullOrEmpty(value) && (pathValidator != null && !pathValidator.validate(value))) || isConstainInvChar(value)) {
			ProvisioningFlowMessage flowMessage = new ProvisioningFlowMessage(errMsg.getErrorCode(),
					getResourceBundle().getString(errMsg.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
			if(index > -1) {
				flowMessage.setIndex(index);
			}
			m_messageList.add(flowMessage);
			retval = false;
		}
		return retval;
	}
	
	private boolean checkAndErrMsgForTmpValue(String value, DbUpgradeErrorMessage errMsg) {
		return checkAndErrMsgForTmpValue(value, errMsg, -1);
	}
	
	/**
	 * Path.startsWith matches whole name elements, so "/tmp/ahf" and "/tmp" match while "/tmpdir"
	 * does not; a relative path such as "tmp/x" never matches.
	 */
	private boolean checkAndErrMsgForTmpValue(String value, DbUpgradeErrorMessage errMsg, int index) {
		boolean retval = true;
		//If under /tmp or /opt then add in failed list and return false

		if(value != null) {
			Path path = Paths.get(value);
			if(path.startsWith("/tmp") || path.startsWith("/opt")) {
				ProvisioningFlowMessage flowMessage = new ProvisioningFlowMessage(errMsg.getErrorCode(),
						getResourceBundle().getString(errMsg.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				if(index > -1) {
					flowMessage.setIndex(index);
				}
				m_messageList.add(flowMessage);
				retval = false;
			}
		}
		return retval;
	}
	/** {@inheritDoc} */
	@Override
	public void validateSave(ProvisioningRuntimeBean runtimeBean) throws ProvisioningValidationException {
		// Same sequence as validate but in pattern-only mode, and without the check of database
		// homes against GI bases.
		init(runtimeBean);
		m_messageList = new ArrayList<ProvisioningFlowMessage>();
		boolean retval = true;
		
		retval = validateGIDetails(true);
		retval = validateGIMRDetails(true) && retval;
		retval = validateDbDetails(true) && retval;
		retval = validateWorkingDirectory(true) && retval;
		retval = validateAhfDirectory() && retval;
		
		//If not able to validate one of the input component details then throw exception
		if(!retval) {
			throw new ProvisioningValidationException(m_messageList);
		}
	}
	
	/**
     * get connection from security context
     * 
     * 
     * @return Connection
     * @throws SQLException for sql exception
     */
    private Connection getConnection() throws SQLException {
        // Used only by init, to give the path validator a database connection.
        return EMSecurityContext.getConnection();
    }
	
	/**
	 * True when the path contains any character from invChars; null or empty input returns false.
	 */
	private boolean isConstainInvChar(String path) {
		if (path != null) {
			// check inValid Char
			for (String invChar : invChars) {
				if (path.contains(invChar))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Gathers the target names of database rows whose home is not at or under that row's Oracle
	 * base; a row is skipped unless the utility reports base, home and name as non-empty. For
	 * example, base "/u01/app/oracle" with home "/u02/db" adds that row's name.
	 */
	private ConfirmationData getConfirmationDataForDbOracleHome() {
		ConfirmationData confirmationData = null;
		if (m_pathDetailsState.isRenderDB()) {
			List<String> dbWithHomeOutsideBase = new ArrayList<String>();
			List<OracleHomeTargetBean> dbOhList = getDatabaseOracleHomeList();
			if (dbOhList != null && !dbOhList.isEmpty()) {
				for (OracleHomeTargetBean ohBean : dbOhList) {
					String base = ohBean.getOracleBase();
					String home = ohBean.getAndFormatOracleHome();
					String db = ohBean.getTargetName();

					if (!DbProvCommonUtil.isNullOrEmpty(new String[]{base, home, db}) && !isPathStartsWith(home, base)) {
						dbWithHomeOutsideBase.add(db);
					}
				}
			}
			if (!dbWithHomeOutsideBase.isEmpty()) {
				// One warning lists all such names, joined with commas.
				confirmationData = getConfirmationData("DBUPG_DB_HOME_OUTSIDE_BASE_WARNING", dbWithHomeOutsideBase);
			}
		}

		return confirmationData;
	}

	private ConfirmationData getConfirmationData(String rbkey, List<String> lst) {
		// The comma-joined list is the single argument formatted into the bundle text.
		String warnMsg = MessageFormat.format(getResourceBundle().getString(rbkey), DbProvCommonUtil.implodeList(lst, ","));

		// A warning-type confirmation using this module's message bundle and the page locale.
		ConfirmationData confirmationData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, DbUpgradeModelMsg.class.getName(), null, null,
				m_pathDetailsState.getLocale());
		confirmationData.setCompleteId(CONFIRM_POPUP_COMPLETE_ID);
		confirmationData.setQuestionText(warnMsg);
		 
		return confirmationData;

	}
	
	/**
	 * Maps each host to its database homes and its GI bases, then lists every host where some
	 * database home is at or under a GI base. All hosts go into a single error message that has no
	 * error code.
	 */
	private boolean checkIfDbOracleHomeStartWithGIBase() {
		if (m_pathDetailsState.isRenderGi() && m_pathDetailsState.isRenderDB()) {
			List<OracleHomeTargetBean> dbOhList = getDatabaseOracleHomeList();
			List<OracleHomeTargetBean> giOhList = m_pathDetailsState.getGiHomeDetails();

			// true collects formatted Oracle homes, false collects Oracle bases.
			Map<String, Set<String>> dbHostToOracleHomeMap = getHostToHomeMap(dbOhList, true);
			Map<String, Set<String>> giHostToOracleBaseMap = getHostToHomeMap(giOhList, false);
			
			List<String> hosts = new ArrayList<String>();

			for (Iterator<String> dbHostItr = dbHostToOracleHomeMap.keySet().iterator(); dbHostItr.hasNext();) {
				String host = dbHostItr.next();

				Set<String> dbOracleHomes = dbHostToOracleHomeMap.get(host);
				Set<String> giOracleBases = giHostToOracleBaseMap.get(host);
				
				// For RAC the GI bases always come from the rows without a host name, whatever the
				// database host is.
				if (m_pathDetailsState.isRac()) {
					giOracleBases = giHostToOracleBaseMap.get(default_key);
				}

				if (isDbHomeStartWtihGiBase(dbOracleHomes, giOracleBases)) {
					hosts.add(host);
				}
			}

			if (!hosts.isEmpty()) {
				String errMsg = MessageFormat.format(getResourceBundle().getString("DBUPG_DB_HOME_START_WITH_GI_BASE_ERR"),
						DbProvCommonUtil.implodeList(hosts, ","));
				ProvisioningFlowMessage flowMessage = new ProvisioningFlowMessage(null, errMsg, ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
				m_messageList.add(flowMessage);

				return false;
			}
		}
		return true;
	}

	/**
	 * True when any database home equals or lies under any GI base; false if either set is null,
	 * for example when the GI side has no entry for that host.
	 */
	private boolean isDbHomeStartWtihGiBase(Set<String> dbOracleHomes, Set<String> giOracleBases) {
		if (dbOracleHomes != null && giOracleBases != null) {
			for (String dbOracleHome : dbOracleHomes) {
				for (String giOracleBase : giOracleBases) {
					if (isPathStartsWith(dbOracleHome, giOracleBase)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// Walks up the parents of path1 looking for path2; the root itself is never compared
	private boolean isPathStartsWith(String path1, String path2) {
		// Backslashes become slashes so both paths split into the same components. Example:
		// "/u01/app/oracle/product/19" against "/u01/app/oracle" compares
		// "/u01/app/oracle/product/19", then "/u01/app/oracle/product", then "/u01/app/oracle" and
		// returns true. "/u01/ap" never matches "/u01/app", because whole paths are compared, not
		// string prefixes.
		if (DbProvCommonUtil.isNullOrEmpty(new String[]{path1, path2})) {
			return false;
		}
		
		File f1 = new File(path1.replace("\\", "/"));
		File f2 = new File(path2.replace("\\", "/"));

		do {
			if (f1.equals(f2)) {
				return true;
			}
			f1 = f1.getParentFile();
		} while (f1 != null && f1.getParentFile() != null);

		return false;
	}
	
	/**
	 * Every row adds its host key, falling back to default_key, even when its path is empty, so a
	 * host can map to an empty set. Emptiness is tested on getOracleHome, but the formatted home
	 * is what gets stored.
	 */
	private Map<String, Set<String>> getHostToHomeMap(List<OracleHomeTargetBean> ohList, boolean oracleHome) {
		Map<String, Set<String>> hostToHomeMap = new HashMap<String, Set<String>>();
		
		if (ohList != null) {
			for (OracleHomeTargetBean ohBean : ohList) {
				String host = ohBean.getHostName();
				
				if (DbProvCommonUtil.isNullOrEmpty(host)) {
					host = default_key; 
				}	
				if (!hostToHomeMap.containsKey(host)) {
					hostToHomeMap.put(host, new HashSet<String>());
				}
				
				if (oracleHome && !DbProvCommonUtil.isNullOrEmpty(ohBean.getOracleHome())) {
					hostToHomeMap.get(host).add(ohBean.getAndFormatOracleHome());
				}

				if (!oracleHome && !DbProvCommonUtil.isNullOrEmpty(ohBean.getOracleBase())) {
					hostToHomeMap.get(host).add(ohBean.getOracleBase());
				}
			}
		}
		
		return hostToHomeMap;
	}

	@Override
	public ConfirmationData getConfirmationData() {
		ConfirmationData confirmationData = getConfirmationDataForDbOracleHome();
		if (confirmationData != null) {
			return confirmationData;
		}
		return null;
	}
}
