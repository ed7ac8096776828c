/*
 * Backs a JSF security console page by turning the state of a SecurityConsoleModel, found under
 * the view-scope name "viewScope.db_sec_console_model", into localized text the page can show.
 * Each feature area has a pair of getters: one returns the raw error recorded in the model's error
 * map for that area, and the other returns that error, a status message or an empty string. A
 * further group reads individual audit and network settings from the model's DAOs and maps blank,
 * "Not Set" or failing reads to fixed bundle messages. Every message comes from the DbSecurityMsg
 * bundle in the current view's locale. While the model reports that it is still loading, a poll
 * interval is exposed, and each poll rebuilds the view so all getters run again.
 */
package oracle.sysman.db.security.ui;

import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.sysman.db.security.model.SecurityConsoleModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * View-side bean with no cached model: nearly every getter looks the model up again on each call,
 * so values follow whatever model instance is in view scope at render time.
 */
public class SecurityConsolePageModel extends EMObject {

    /**
     * Keys into the DbSecurityMsg bundle, not display text; getNetworkAuditing can still return
     * the raw UNKNOWN key if its own bundle lookup fails.
     */
    private static final String NOT_AVAILABLE = "NOT_AVAILABLE";
    private static final String UNKNOWN = "UNKNOWN";
    private static final String NOT_ENABLED = "NOT_ENABLED";
    private static final String ENABLED = "ENABLED";
    private static final String NOT_SET = "NOT_SET";
    private static final String NONE = "NONE";
    private static final String DATA_NOT_LOADED = "DATA_NOT_LOADED";
    private static final String UNABLE_TO_RETRIEVE_DATA = "UNABLE_TO_RETRIEVE_DATA";

    /**
     * Resolved once per instance, when it is created, from the model in view scope at that moment.
     * Each instance holds its own values, and they stay null when no model can be found.
     */
    private String targetType = (resolveModel() != null) ? resolveModel().getTargetType() : null;
    /**
     * Same rule as targetType; resolveModel runs twice for each field, once for the null test and
     * once for the read.
     */
    private String targetName = (resolveModel() != null) ? resolveModel().getTargetName() : null;
    
    /**
     * Holds the last value computed by isOLSAccessibleByUser; starts false and keeps its previous
     * value whenever the model or OLS DAO can't be found on a later call.
     */
    private boolean OLSAccessibleByUser = false;
    /**
     * Same caching rule as OLSAccessibleByUser, for isDVAccessibleByUser.
     */
    private boolean DVAccessibleByUser  = false;
    private String tdeHomeDestinationURL;

    /**
     * One log4j logger shared by all instances.
     */
    private static final Category s_log = Category.getInstance(SecurityConsolePageModel.class);

    /**
     * Field initializers run before this body, so targetType and targetName are already resolved
     * when the creation is logged.
     */
    public SecurityConsolePageModel() {
        s_log.info("Created instance of SecurityConsolePageModel");
        tdeHomeDestinationURL = "";
    }

    /**
     * Returns the error text recorded for one feature key in the model's error map, or null when
     * no model is found, the map is null or empty, or the key is absent; e.g. a map holding only
     * "DV" gives null for "OLS".
     */
    private String getErrorMsg(String errorKey) {

        String errorMsg = null;
        // EMObjectUtil is tried first and AdfUtil only as a fallback; the other lookups in this
        // class use the same two-step order.
        SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
        if (model == null) {
            s_log.debug("Could not get instance of 'viewScope.db_sec_console_model' using EMObjectUtil, trying to get using AdfUtil");
            model = (SecurityConsoleModel) AdfUtil.resolveVariable("viewScope.db_sec_console_model");
        }
        if (model != null) {
            HashMap errors = model.getErrors();
            // The map's values are cast to String, so any non-String value stored under a key
            // would fail here with ClassCastException.
            if ((errors != null) && !errors.isEmpty()) {
                errorMsg = (String) errors.get(errorKey);
            } 
        }

        return errorMsg;

    }
    
    /**
     * True only for a non-null, non-empty string: null gives false, "" gives false, "x" gives
     * true. The Boolean result is auto-unboxed in every if that uses it.
     */
    private Boolean isNotNullAndEmpty(String str) {
        if (str != null && str.length() != 0)
            return true;
        else
            return false;
    }

    /**
     * Gives the page "" instead of null when no OLS error is recorded; every other *ErrorMsg
     * getter follows this pattern for its own key.
     */
    public String getOLSErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("OLS");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }
    
    /**
     * Reads isUserPrivilegeIssue from the OLS DAO and stores it in the field. Unlike the message
     * getters, it skips the AdfUtil fallback, so when EMObjectUtil finds nothing it returns the
     * stored value.
     */
    public boolean isOLSAccessibleByUser(){
        SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
        if (model != null && model.getOlsDao() != null) {
            OLSAccessibleByUser  = model.getOlsDao().isUserPrivilegeIssue();
        }
        return OLSAccessibleByUser;
    }

    /**
     * Precedence: a recorded OLS error wins; otherwise not configured, then not enabled, then ""
     * when OLS is configured and enabled. E.g. configured but disabled gives OLS_NOT_ENABLED. A
     * missing DAO gives the data-not-loaded text, and a missing model gives the unable-to-retrieve
     * text.
     */
    public String getOLSMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("OLS");
        // An empty recorded error counts as no error, so a "" entry in the map still leads to the
        // status checks.
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
            if (model == null) {
                model = (SecurityConsoleModel) AdfUtil.resolveVariable("viewScope.db_sec_console_model");
            }

            if (model != null) {
                if (model.getOlsDao() != null) {
						if (!model.getOlsDao().isIsConfigured()) {
							returnMsg = getResourceBundleString("OLS_NOT_CONFIGURED");
					} else if (!model.getOlsDao().getIsEnabled()) {
							returnMsg = getResourceBundleString("OLS_NOT_ENABLED");
						} else {
							returnMsg = "";
						}
				} else {
						returnMsg = getMsgDataNotLoaded();
					}
			} else {
					returnMsg = getMsgUnableToRetrieveData();
				}
			}
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    public String getDVErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("DV");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }
    
    /**
     * Same caching rule as isOLSAccessibleByUser, reading the DV DAO.
     */
    public boolean isDVAccessibleByUser() {
        SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
        if (model != null && model.getDvDao() != null) {
            DVAccessibleByUser = model.getDvDao().isUserPrivilegeIssue();
        }
        return DVAccessibleByUser;
    }

    /**
     * Same precedence as getOLSMsg, with an extra install check first. The install check applies
     * only when isIsDBVersion12OrHigher is false: version below 12 and not installed gives
     * DV_NOT_INSTALLED, while a version-12 model that is not configured gives DV_NOT_CONFIGURED
     * whatever its install status.
     */
    public String getDVMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("DV");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
            if (model == null) {
                model = (SecurityConsoleModel) AdfUtil.resolveVariable("viewScope.db_sec_console_model");
            }

            if (model != null) {
                if (model.getDvDao() != null) {
                    if (!model.isIsDBVersion12OrHigher() && !model.getDvDao().isDvInstallStatus()) {
                        returnMsg = getResourceBundleString("DV_NOT_INSTALLED");
                    } else if ((!model.getDvDao().isDvConfigureStatus())) {
                        returnMsg = getResourceBundleString("DV_NOT_CONFIGURED");
                    } else if (!model.getDvDao().getIsEnabled()) {
                        returnMsg = getResourceBundleString("DV_NOT_ENABLED");
                    } else {
                        returnMsg = "";
                    }
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    public String getVPDErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("VPD");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }

    /**
     * VPD has no enabled or configured state here: a present DAO always yields "", and only a
     * missing DAO or model produces a message.
     */
    public String getVPDMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("VPD");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
            if (model == null) {
                model = (SecurityConsoleModel) AdfUtil.resolveVariable("viewScope.db_sec_console_model");
            }

            if (model != null) {
                if (model.getVpdDao() != null) {
                    returnMsg = "";
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    public String getTDEErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("TDE");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }

    /**
     * After the error check, a present TDE DAO yields "" when enabled and TDE_NOT_ENABLED when
     * not.
     */
    public String getTDEMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("TDE");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
            if (model == null) {
                model = (SecurityConsoleModel) AdfUtil.resolveVariable("viewScope.db_sec_console_model");
            }

            if (model != null) {
                if (model.getTdeDao() != null) {
                    returnMsg = "";
                    if (!model.getTdeDao().isIsEnabled()) {
                        returnMsg = getResourceBundleString("TDE_NOT_ENABLED");
                    }
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    public String getDRErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("DataRedaction");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }

    /**
     * Gated on the model's isIsDBVersion11204OrHigher: when false, the data-not-loaded text is
     * returned. When true, a null redaction summary gives the unable-to-retrieve text, not
     * data-not-loaded as in the other getters, and a summary with zero policies gives
     * DATA_REDACTION_NOT_CONFIGURED.
     */
    public String getDRMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("DataRedaction");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
            if (model == null) {
                model = (SecurityConsoleModel) AdfUtil.resolveVariable("viewScope.db_sec_console_model");
            }

            if (model != null) {
                if (model.isIsDBVersion11204OrHigher()) {
                    if (model.getDataRedactionSummary() != null) {
                        returnMsg = "";
                        if (model.getDataRedactionSummary().getAllDRPolicies().size() == 0) {
                            returnMsg = getResourceBundleString("DATA_REDACTION_NOT_CONFIGURED");
                        }
                    } else {
                        returnMsg = getMsgUnableToRetrieveData();
                    }
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    public String getInitParamErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("InitParam");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }

    /**
     * Presence check only: a loaded init-parameter DAO gives "", and the absence texts follow the
     * usual model-then-DAO order.
     */
    public String getInitParamMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("InitParam");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
            if (model == null) {
                model = (SecurityConsoleModel) AdfUtil.resolveVariable("viewScope.db_sec_console_model");
            }

            if (model != null) {
                if (model.getInitParamDao() != null) {
                    returnMsg = "";
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    /**
     * Looks the model up afresh on every call, with no caching; the field initializers and all
     * settings getters below call it. May return null, which those getters handle by catching the
     * resulting exception.
     */
    private SecurityConsoleModel resolveModel() {
        SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
        if (model == null) {
            model = (SecurityConsoleModel) AdfUtil.resolveVariable("viewScope.db_sec_console_model");
        }
        return model;
    }

    /**
     * True exactly when resolveModel finds a model by either lookup.
     */
    private boolean hasModel() {
        SecurityConsoleModel model = resolveModel();
        if (model == null)
            return false;
        return true;
    }

    public String getAuditSettingErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("AuditSetting");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }

    /**
     * Presence check only on the audit-setting DAO, whose individual values are formatted by the
     * settings getters further down.
     */
    public String getAuditSettingMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("AuditSetting");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
            if (model == null) {
                model = (SecurityConsoleModel) AdfUtil.resolveVariable("viewScope.db_sec_console_model");
            }

            if (model != null) {
                if (model.getAuditSettingDao() != null) {
                    returnMsg = "";
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    public String getUserAccountsErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("UserAccounts");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }

    /**
     * Presence check only on the user-accounts DAO.
     */
    public String getUserAccountsMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("UserAccounts");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
            if (model == null) {
                model = (SecurityConsoleModel) AdfUtil.resolveVariable("viewScope.db_sec_console_model");
            }

            if (model != null) {
                if (model.getUserAccountsDao() != null) {
                    returnMsg = "";
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    public String getSecPolChgsByCtgryErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("SecPolChgsByCtgry");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }

    /**
     * Same flow as the other presence-check getters, but obtains the model through
     * getSecurityConsoleModel, which performs the same two-step lookup.
     */
    public String getSecPolChgsByCtgryMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("SecPolChgsByCtgry");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = getSecurityConsoleModel();
            if (model != null) {
                if (model.getSecPolChgsByCtgryDao() != null) {
                    returnMsg = "";
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    /**
     * Shown when the model exists but the DAO for an area is still null.
     */
    private String getMsgDataNotLoaded() {
        return getResourceBundleString(DATA_NOT_LOADED);
    }

    /**
     * Shown when no model can be found at all, and by getDRMsg when the redaction summary is null.
     */
    private String getMsgUnableToRetrieveData() {
        return getResourceBundleString(UNABLE_TO_RETRIEVE_DATA);
    }

    public String getDataMaskingErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("DataMasking");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }

    /**
     * A loaded masking DAO reporting 0 policies gives DATA_MASKING_NOT_CONFIGURED; any other count
     * gives "".
     */
    public String getDataMaskingMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("DataMasking");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = getSecurityConsoleModel();
            if (model != null) {
                if (model.getDataMaskingDao() != null) {
                    returnMsg = "";
                    if (model.getDataMaskingDao().getNoOfDataMaskingPolicies() == 0) {
                        returnMsg = getResourceBundleString("DATA_MASKING_NOT_CONFIGURED");
                    }
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    public String getDBLinkErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("DBLink");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }

    /**
     * Presence check only on the DB link DAO.
     */
    public String getDBLinkMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("DBLink");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = getSecurityConsoleModel();
            if (model != null) {
                if (model.getDbLinkDao() != null) {
                    returnMsg = "";
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    public String getSqlNetErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("SqlNet");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }

    /**
     * Presence check only on the SQL*Net DAO; its individual settings are formatted by
     * getEncryptionServer and the getters after it.
     */
    public String getSqlNetMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("SqlNet");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = getSecurityConsoleModel();
            if (model != null) {
                if (model.getSqlNetDao() != null) {
                    returnMsg = "";
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    public String getADMSErrorMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("ADMS");
        if (returnMsg == null) {
            returnMsg = "";
        }
        return returnMsg;
    }

    /**
     * A loaded ADMS DAO reporting 0 application data models gives
     * APPLICATION_DATA_MODEL_NOT_CONFIGURED; otherwise "".
     */
    public String getADMSMsg() {
        String returnMsg;
        returnMsg = getErrorMsg("ADMS");
        if (!isNotNullAndEmpty(returnMsg)) {
            SecurityConsoleModel model = getSecurityConsoleModel();
            if (model != null) {
                if (model.getAdmsDao() != null) {
                    returnMsg = "";
                    if (model.getAdmsDao().getNoOfApplicationDataModels() == 0) {
                        returnMsg = getResourceBundleString("APPLICATION_DATA_MODEL_NOT_CONFIGURED");
                    }
                } else {
                    returnMsg = getMsgDataNotLoaded();
                }
            } else {
                returnMsg = getMsgUnableToRetrieveData();
            }
        }
        s_log.debug("returnMsg: " + returnMsg);
        return returnMsg;
    }

    /**
     * Localized region title, logged at debug level before returning;
     * getPatchRecommendationRegionTitle does the same for its key.
     */
    public String getIncidentRegionTitle() {
        String title;
        title = getResourceBundleString("SECURITY_INCIDENTS");
        s_log.debug("title: " + title);
        return title;
    }

    public String getPatchRecommendationRegionTitle() {
        String title;
        title = getResourceBundleString("SECURITY_PATCH_RECOMMENDATION");
        s_log.debug("title: " + title);
        return title;
    }

    /**
     * Starts with the raw UNKNOWN key, then its localized text, before reading the flag. Any
     * failure, such as a null model or DAO, is caught, and the last value assigned is returned. So
     * the result is the localized UNKNOWN text, or the raw key if even that bundle lookup failed.
     */
    public String getNetworkAuditing() {
        String msg = UNKNOWN;
        try {
            msg = getResourceBundleString(UNKNOWN);
            if (resolveModel().getAuditSettingDao().getIsNetworkAuditingEnabled()) {
                msg = getResourceBundleString(ENABLED);
            } else {
                msg = getResourceBundleString(NOT_ENABLED);
            }
        } catch  (Throwable t) {
            s_log.debug("Unable to get the value for Network Auditing.");
        }
        return msg;
    }

    /**
     * Non-blank values pass through unchanged except the literal "Not Set", which becomes the
     * localized NOT_SET text; null or "" becomes NOT_ENABLED text. Any exception, including a null
     * model or DAO, gives localized UNKNOWN. The bundle call inside the catch is not guarded.
     */
    public String getAuditToSyslog() {
        String msg = null;
        try {
            // The DAO getter runs twice, once for this test and once for the read, so both calls
            // must return the same value for the result to be consistent.
            if (isNotNullAndEmpty(resolveModel().getAuditSettingDao().getAuditSysLogLevel())) {
                msg = resolveModel().getAuditSettingDao().getAuditSysLogLevel();
                if (msg.equals("Not Set"))
                    msg = getNotSetResourceBundleMsg();
            } else {
                msg = getResourceBundleString(NOT_ENABLED);
                
            }
        } catch (Throwable t) {
            s_log.debug("Unable to get the value for Audit Syslog Level.");
            msg = getResourceBundleString(UNKNOWN);
        }
        return msg;
    }

    /**
     * Same mapping as getAuditToSyslog, applied to the audit trail value.
     */
    public String getAuditTrailStatus() {
        String msg = null;
        try {
            if (isNotNullAndEmpty(resolveModel().getAuditSettingDao().getAuditTrail())) {
                msg = resolveModel().getAuditSettingDao().getAuditTrail();
                if (msg.equals("Not Set"))
                    msg = getNotSetResourceBundleMsg();
            } else {
                msg = getResourceBundleString(NOT_ENABLED);
                
            }
        } catch (Throwable t) {
            s_log.debug("Unable to get the value for Audit Trail status");
            msg = getResourceBundleString(UNKNOWN);
        }
        return msg;
    }

    /**
     * Same mapping as getAuditToSyslog; the DAO returns this flag as a string, so it goes through
     * the same blank and "Not Set" checks.
     */
    public String getAuditSysOpStatus() {
        String msg = null;
        try {
            if (isNotNullAndEmpty(resolveModel().getAuditSettingDao().getIsAuditSysOperationsEnabled())) {
                msg = resolveModel().getAuditSettingDao().getIsAuditSysOperationsEnabled();
                if (msg.equals("Not Set"))
                    msg = getNotSetResourceBundleMsg();
            } else {
                msg = getResourceBundleString(NOT_ENABLED);
                
            }
        } catch (Throwable t) {
            s_log.debug("Unable to get the value for Audit Sys Operations status");
            msg = getResourceBundleString(UNKNOWN);
        }
        return msg;
    }

    /**
     * Shows the date object's toString form. A null date gives NOT_AVAILABLE text, and a lookup
     * failure gives UNKNOWN text; getDateOfLastArchive follows the same rules.
     */
    public String getDateOfLastCleanupJob() {
        String msg = null;
        try {
            if (resolveModel().getAuditSettingDao().getDateOfLastCleanupJob() != null) {
                msg = resolveModel().getAuditSettingDao().getDateOfLastCleanupJob().toString();
            } else {
                msg = getResourceBundleString(NOT_AVAILABLE);
            }
        } catch (Throwable t) {
            s_log.debug("Unable to get the value for Date of last cleanup job.");
            msg = getResourceBundleString(UNKNOWN);
        }
        return msg;
    }

    public String getDateOfLastArchive() {
        String msg = null;
        try {
            if (resolveModel().getAuditSettingDao().getDateOfLastArchive() != null) {
                msg = resolveModel().getAuditSettingDao().getDateOfLastArchive().toString();
            } else {
                msg = getResourceBundleString(NOT_AVAILABLE);
            }
        } catch (Throwable t) {
            s_log.debug("Unable to get the value for Date of last archieve job.");
            msg = getResourceBundleString(UNKNOWN);
        }
        return msg;
    }

    /**
     * A blank setting is shown as the literal "ACCEPTED", which is not taken from the bundle. "Not
     * Set" still maps to localized NOT_SET, and failures map to UNKNOWN.
     */
    public String getEncryptionServer() {
        String msg = "ACCEPTED";
        try {
            if (isNotNullAndEmpty(resolveModel().getSqlNetDao().getEncryptionServer())) {
                msg = resolveModel().getSqlNetDao().getEncryptionServer();
                if (msg.equals("Not Set"))
                    msg = getNotSetResourceBundleMsg();
            } else {
                msg = "ACCEPTED";
                
            }
        } catch (Throwable t) {
            s_log.debug("Unable to get the value for Encryption Server.");
            msg = getResourceBundleString(UNKNOWN);
        }
        return msg;
    }

    /**
     * Passes the DAO's host name through unchanged, with no blank check, and returns "" only when
     * the lookup throws.
     */
    public String getHostName() {
        String hostName = "";
        try {
            hostName = resolveModel().getSqlNetDao().getHostName();
        } catch (Throwable t) {
            s_log.debug("Unable to get the value target hostName.");
            hostName = "";
        }
        return hostName;
    }

    /**
     * Unlike getEncryptionServer, a blank value here becomes the localized NOT_SET text, the same
     * as an explicit "Not Set".
     */
    public String getEncryptionTypesServer() {
        String msg = null;
        try {
            if (isNotNullAndEmpty(resolveModel().getSqlNetDao().getEncryptionTypesServer())) {
                msg = resolveModel().getSqlNetDao().getEncryptionTypesServer();
                if (msg.equals("Not Set"))
                    msg = getNotSetResourceBundleMsg();
            } else {
                msg = getResourceBundleString(NOT_SET);
                
            }
        } catch (Throwable t) {
            s_log.debug("Unable to get the value for Encryption Types Server.");
            msg = getResourceBundleString(UNKNOWN);
        }
        return msg;
    }

    /**
     * Same rules as getEncryptionServer: blank gives the literal "ACCEPTED".
     */
    public String getCryptoChecksumServer() {
        String msg = "ACCEPTED";
        try {
            if (isNotNullAndEmpty(resolveModel().getSqlNetDao().getCryptoChecksumServer())) {
                msg = resolveModel().getSqlNetDao().getCryptoChecksumServer();
                if (msg.equals("Not Set"))
                    msg = getNotSetResourceBundleMsg();
            } else {
                msg = "ACCEPTED";
                
            }
        } catch (Throwable t) {
            s_log.debug("Unable to get the value for Crypto Checksum Server.");
            msg = getResourceBundleString(UNKNOWN);
        }
        return msg;
    }

    /**
     * Same rules as getEncryptionTypesServer: blank gives the localized NOT_SET text.
     */
    public String getCryptoChecksumTypesServer() {
        String msg = null;
        try {
            if (isNotNullAndEmpty(resolveModel().getSqlNetDao().getCryptoChecksumTypesServer())) {
                msg = resolveModel().getSqlNetDao().getCryptoChecksumTypesServer();
                if (msg.equals("Not Set"))
                    msg = getNotSetResourceBundleMsg();
            } else {
                msg = getResourceBundleString(NOT_SET);
                
            }
        } catch (Throwable t) {
            s_log.debug("Unable to get the value for Crypto Checksum Types Server.");
            msg = getResourceBundleString(UNKNOWN);
        }
        return msg;
    }

    /**
     * A blank value becomes the localized NONE text; "Not Set" and failures follow the shared
     * rules.
     */
    public String getAuthenticationServices() {
        String msg = null;
        try {
            if (isNotNullAndEmpty(resolveModel().getSqlNetDao().getAuthenticationServices())) {
                msg = resolveModel().getSqlNetDao().getAuthenticationServices();
                if (msg.equals("Not Set"))
                    msg = getNotSetResourceBundleMsg();
            } else {
                msg = getResourceBundleString(NONE);
                
            }
        } catch (Throwable t) {
            s_log.debug("Unable to get the value for Authentication Service.");
            msg = getResourceBundleString(UNKNOWN);
        }
        return msg;
    }

    private String getNotSetResourceBundleMsg() {
        return getResourceBundleString(NOT_SET);
    }

    /**
     * Resolves the bundle on every call; ResourceBundle.getString throws MissingResourceException
     * for an absent key, and only the settings getters catch it.
     */
    public String getResourceBundleString(String key) {
        return getBundle().getString(key);
    }

    /**
     * Needs a current FacesContext with a view root, so it works only during JSF request
     * processing. The locale follows the view, e.g. a view set to French loads the French variant
     * of DbSecurityMsg when one exists. A base name that can't be found gives null.
     */
    public ResourceBundle getBundle() {
        FacesContext fc = FacesContext.getCurrentInstance();
        Locale locale = fc.getViewRoot().getLocale();
        ResourceBundle bundle = null;

        try {
            bundle = ResourceBundle.getBundle("oracle.sysman.db.security.ui.DbSecurityMsg", locale);
        } catch (MissingResourceException e) {
            return null;
        }

        if (bundle == null) {
            return null;
        }

        return bundle;
    }

    /**
     * Same two-step lookup as resolveModel, used by the later message getters.
     */
    private SecurityConsoleModel getSecurityConsoleModel() {
        SecurityConsoleModel model = (SecurityConsoleModel) EMObjectUtil.getEMObject("viewScope.db_sec_console_model");
        if (model == null) {
            model = (SecurityConsoleModel) AdfUtil.resolveVariable("viewScope.db_sec_console_model");
        }
        return model;
    }

    /**
     * Returns 30 * 1000 = 30000 milliseconds while the model reports that it has not finished
     * loading. Otherwise it returns -1: once loading finishes, or when the model or its flag can't
     * be read and the exception is caught.
     */
    public int getPollInterval() {
        int pollInterval = -1;
        try {
            if (!resolveModel().isFinishedLoading()) {
                pollInterval = 30 * 1000;
            }
        } catch (Throwable t) {
            s_log.debug("Unable to get the value for finishedLoading.");
        }
        s_log.debug("pollInterval : " + pollInterval);
        return pollInterval;
    }

    /**
     * The event itself is not used; every poll rebuilds the current view.
     */
    public void pollMe(PollEvent pollEvent) {
        refreshPage();
    }

    /**
     * Builds a new view root for the current view id and installs it, so the component tree is
     * recreated and every getter above is evaluated again against the model on the next render.
     */
    protected void refreshPage() {
        s_log.debug("Refreshing the page.");
        FacesContext fc = FacesContext.getCurrentInstance();
        // The view id must be read before setViewRoot replaces the root; the new root is then
        // given the same id.
        String refreshpage = fc.getViewRoot().getViewId();
        ViewHandler viewHandler = fc.getApplication().getViewHandler();
        UIViewRoot uiViewRoot = viewHandler.createView(fc, refreshpage);
        uiViewRoot.setViewId(refreshpage);

        fc.setViewRoot(uiViewRoot);
    }
}
