/*
 * Checks a create-archival-backup request payload and collects every problem it finds as a Message
 * list, rather than stopping at the first one. validateData checks the target fields for a
 * database or policy target, then the attribute set name, then the restore-mode rules for the
 * create action, which differ for recurring and one-off backups. Last, it passes keepFor to
 * validatePeriod and turns the returned code and text pair into a Message. validatePeriod parses
 * an ISO-8601 period with java.time.Period and returns null when the value is acceptable. All
 * message text comes from one resource bundle that is loaded once, at class initialisation.
 */
package oracle.sysman.am.restfulapi.service.archivalbackup;

import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.KeyValuePair;
import oracle.sysman.am.restfulapi.common.AmPdbUtils;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.payload.AmCreateArchivalBackupPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AmCreateArchivalBackupValidator {
	/**
	 * Used only by validatePeriod, which logs each rejected period at severe level.
	 */
	private static Logger mLogger = Logger.getLogger("oracle.sysman.am.restfulapi.service.archivalbackup.AmCreateArchivalBackupValidator");
	/**
	 * Because the field is static, the client locale is read once when the class is first
	 * initialised, and every later message uses that bundle.
	 */
	public static ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg",
			NLSUtil.getClientLocale());

	/**
	 * Returns null for a null payload; otherwise returns a list that is empty when the payload is
	 * valid. Each Message holds an error code, localized text, and a map from the offending field
	 * name to the submitted value, which may itself be null or blank. An archivalBackupType other
	 * than database or policy (compared case-insensitively) skips the target checks entirely.
	 */
	public static List<Message> validateData(AmCreateArchivalBackupPayload archivalBackupVo, 
			String sActionType, String archivalBackupType, boolean recurring) {
		// The caller can tell a missing payload (null) from a valid one (an empty list).
		if(archivalBackupVo == null)
			return null;
		List<Message> errorMessages = new ArrayList<Message>();
		Map<String, String> errorHashMap;
		Message message;

        // A database target must name the protected database and must not also name a protection
        // policy, so both errors can be reported together.
        if ("database".equalsIgnoreCase(archivalBackupType)) {
            if(AmRestUtils.isEmptyStringTrim(archivalBackupVo.getProtectedDatabaseUniqueName())) {
                errorHashMap = new HashMap<String, String>();
                errorHashMap.put("protectedDatabaseUniqueName", archivalBackupVo.getProtectedDatabaseUniqueName());
                message = new Message("RAERR_REST_028", mResourceBundle.getString("RAERR_REST_028"), errorHashMap);
                errorMessages.add(message);
            }
            // protectionPolicyName should not be provided if only database is specified
            if(!AmRestUtils.isEmptyStringTrim(archivalBackupVo.getProtectionPolicy())) {
                errorHashMap = new HashMap<String, String>();
                errorHashMap.put("protectionPolicyName", archivalBackupVo.getProtectionPolicy());
                message = new Message("RAERR_REST_ARCH_BKUP_015", 
                                    mResourceBundle.getString("RAERR_REST_ARCH_BKUP_015"), errorHashMap);
                errorMessages.add(message);
            }
        }

        // This mirrors the database branch: a policy target needs a policy name and must not carry
        // a database unique name.
        if ("policy".equalsIgnoreCase(archivalBackupType)) {
            if(AmRestUtils.isEmptyStringTrim(archivalBackupVo.getProtectionPolicy())) {
                errorHashMap = new HashMap<String, String>();
                errorHashMap.put("protectionPolicyName", archivalBackupVo.getProtectionPolicy());
                message = new Message("RAERR_REST_028", mResourceBundle.getString("RAERR_REST_028"), errorHashMap);
                errorMessages.add(message);
            }
            // protectedDatabaseUniqueName should not be provided if only protection policy is specified
            if(!AmRestUtils.isEmptyStringTrim(archivalBackupVo.getProtectedDatabaseUniqueName())) {
                errorHashMap = new HashMap<String, String>();
                errorHashMap.put("protectedDatabaseUniqueName", archivalBackupVo.getProtectedDatabaseUniqueName());
                message = new Message("RAERR_REST_ARCH_BKUP_016", 
                                    mResourceBundle.getString("RAERR_REST_ARCH_BKUP_016"), errorHashMap);
                errorMessages.add(message);
            }
        }

        // The attribute set name is required for every target type and action type.
        if(AmRestUtils.isEmptyStringTrim(archivalBackupVo.getAttributeSetName())) {
            errorHashMap = new HashMap<String, String>();
            errorHashMap.put("attributeSetName", archivalBackupVo.getAttributeSetName());
            message = new Message("RAERR_REST_028", mResourceBundle.getString("RAERR_REST_028"), errorHashMap);
            errorMessages.add(message);
        }

        // Restore settings are checked only when the action string matches exactly, including
        // case; any other action skips them.
        if("createArchivalBackups".equals(sActionType)) {
            if(AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestoreUsing())) {
                errorHashMap = new HashMap<String, String>();
                errorHashMap.put("restoreUsing", archivalBackupVo.getRestoreUsing());
                message = new Message("RAERR_REST_028", mResourceBundle.getString("RAERR_REST_028"), errorHashMap);
                errorMessages.add(message);
            } else if(!AmRestUtils.isValidValue(AmArchivalBackupConstants.REST_CREATE_ARCHIVAL_BACKUP_RESTORE_OPTIONS,
                    archivalBackupVo.getRestoreUsing())) {
                errorHashMap = new HashMap<String, String>();
                errorHashMap.put("restoreUsing", archivalBackupVo.getRestoreUsing());
                message = new Message("RAERR_REST_030", AmPdbUtils.getRestoreUsingErrorMsg(), errorHashMap);
                errorMessages.add(message);
            } else {
                // Recurring backups need RESTORE_TIME and a restore point name prefix, and must
                // not carry a fixed restore point. For example, recurring with restoreUsing SCN
                // and no prefix adds two messages, 010 and 028.
                if(recurring) {
                    if(!"RESTORE_TIME".equals(archivalBackupVo.getRestoreUsing())) {
                        errorHashMap = new HashMap<String, String>();
                        errorHashMap.put("restoreUsing", archivalBackupVo.getRestoreUsing());
                        message = new Message("RAERR_REST_ARCH_BKUP_010", 
                                mResourceBundle.getString("RAERR_REST_ARCH_BKUP_010"), errorHashMap);
                        errorMessages.add(message);
                    }
                    if(AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestorePointNamePrefix())) {
                        errorHashMap = new HashMap<String, String>();
                        errorHashMap.put("restorePointNamePrefix", archivalBackupVo.getRestorePointNamePrefix());
                        message = new Message("RAERR_REST_028", mResourceBundle.getString("RAERR_REST_028"), errorHashMap);
                        errorMessages.add(message);
                    }
                    // restorePoint should not be provided if recurring is true
                    if(!AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestorePoint())) {
                        errorHashMap = new HashMap<String, String>();
                        errorHashMap.put("restorePoint", archivalBackupVo.getRestorePoint());
                        message = new Message("RAERR_REST_ARCH_BKUP_013", 
                                            mResourceBundle.getString("RAERR_REST_ARCH_BKUP_013"), errorHashMap);
                        errorMessages.add(message);
                    }
                } else { //Instant backup
                    // For a one-off backup, each mode requires its own anchor value and rejects
                    // conflicting ones. Only RESTORE_POINT and SCN require a value; RESTORE_TIME
                    // only rejects a time and an SCN given together.
                    if("RESTORE_POINT".equals(archivalBackupVo.getRestoreUsing())) {
                        if(AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestorePoint())) {
                            errorHashMap = new HashMap<String, String>();
                            errorHashMap.put("restorePoint", archivalBackupVo.getRestorePoint());
                            message = new Message("RAERR_REST_028", mResourceBundle.getString("RAERR_REST_028"), errorHashMap);
                            errorMessages.add(message);
                        }
                        // restorePoint and restoreUntilTime should not be specified together
                        if(!AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestorePoint()) 
                                && !AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestoreUntilTime())) {
                            errorHashMap = new HashMap<String, String>();
                            errorHashMap.put("restoreUntilTime", archivalBackupVo.getRestoreUntilTime());
                            message = new Message("RAERR_REST_ARCH_BKUP_005", 
                                    AmPdbUtils.getMessagewithArgs("RAERR_REST_ARCH_BKUP_005",
                                            new Object[]{"RESTORE_POINT"}), errorHashMap);
                            errorMessages.add(message);
                        }
                        // restorePoint and restoreUntilSCN should not be specified together
                        if(!AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestorePoint()) 
                                && !AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestoreUntilSCN())) {
                            errorHashMap = new HashMap<String, String>();
                            errorHashMap.put("restoreUntilSCN", archivalBackupVo.getRestoreUntilSCN());
                            message = new Message("RAERR_REST_ARCH_BKUP_005", 
                                    AmPdbUtils.getMessagewithArgs("RAERR_REST_ARCH_BKUP_005",
                                            new Object[]{"RESTORE_POINT"}), errorHashMap);
                            errorMessages.add(message);
                        }
                    } else if("RESTORE_TIME".equals(archivalBackupVo.getRestoreUsing())) {
                        // restoreUntilTime and restoreUntilSCN should not be specified together
                        if(!AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestoreUntilTime())
                                && !AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestoreUntilSCN())) {
                            errorHashMap = new HashMap<String, String>();
                            errorHashMap.put("restoreUntilSCN", archivalBackupVo.getRestoreUntilSCN());
                            message = new Message("RAERR_REST_ARCH_BKUP_005", 
                                    AmPdbUtils.getMessagewithArgs("RAERR_REST_ARCH_BKUP_005",
                                            new Object[]{"RESTORE_TIME"}), errorHashMap);
                            errorMessages.add(message);
                        }
                    } else if("SCN".equals(archivalBackupVo.getRestoreUsing())) {
                        // SCN mode requires restoreUntilSCN; a time supplied with it is reported
                        // as a conflict under mode name SCN.
                        if(AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestoreUntilSCN())) {
                            errorHashMap = new HashMap<String, String>();
                            errorHashMap.put("restoreUntilSCN", archivalBackupVo.getRestoreUntilSCN());
                            message = new Message("RAERR_REST_028", mResourceBundle.getString("RAERR_REST_028"), errorHashMap);
                            errorMessages.add(message);
                        }
                        // restoreUntilSCN and restoreUntilTime should not be specified together
                        if(!AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestoreUntilSCN()) 
                                && !AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestoreUntilTime())) {
                            errorHashMap = new HashMap<String, String>();
                            errorHashMap.put("restoreUntilTime", archivalBackupVo.getRestoreUntilTime());
                            message = new Message("RAERR_REST_ARCH_BKUP_005",
                                    AmPdbUtils.getMessagewithArgs("RAERR_REST_ARCH_BKUP_005",
                                            new Object[]{"SCN"}), errorHashMap);
                            errorMessages.add(message);
                        }
                    }
                    // restorePointNamePrefix should not be provided if recurring is false
                    if(!AmRestUtils.isEmptyStringTrim(archivalBackupVo.getRestorePointNamePrefix())) {
                        errorHashMap = new HashMap<String, String>();
                        errorHashMap.put("restorePointNamePrefix", archivalBackupVo.getRestorePointNamePrefix());
                        message = new Message("RAERR_REST_ARCH_BKUP_012", 
                                            mResourceBundle.getString("RAERR_REST_ARCH_BKUP_012"), errorHashMap);
                        errorMessages.add(message);
                    }
                }
            }
        }

    	// keepFor is optional here (isRequired is false), so an empty value passes. Any returned
    	// pair becomes a Message whose code is the pair's key and whose text is its value.
    	KeyValuePair<String, String> errorMap = null;
    	errorMap = validatePeriod(archivalBackupVo.getKeepFor(), false);
    	if(errorMap != null) {
            errorHashMap = new HashMap<String, String>();
            errorHashMap.put("keepFor", archivalBackupVo.getKeepFor());
    		message = new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap);
            errorMessages.add(message);
    	}

		return errorMessages;
	}

    /**
     * Returns null when the period is acceptable, or when it is empty and not required; otherwise
     * returns a code and localized text pair. Traced cases: P30D gives null; P0D is zero, giving
     * 007; P-1M is negative, giving 007; P1Y-1M also gives 007, because Period.isNegative is true
     * if any unit is below zero; "30 days" fails parsing, giving 008.
     */
    public static KeyValuePair<String, String> validatePeriod(String passedPeriod, boolean isRequired) {
    	KeyValuePair<String, String> messageMap = null;
    	Period period = null;
    	if (isRequired && AmBrUtil.isEmpty(passedPeriod)) {
    		// A new Throwable is passed so that the log entry records the stack at the point of
    		// rejection.
    		mLogger.severe(mResourceBundle.getString("RAERR_REST_ARCH_BKUP_006"), new Throwable());
    		messageMap = new KeyValuePair<String, String>("RAERR_REST_ARCH_BKUP_006", 
    				mResourceBundle.getString("RAERR_REST_ARCH_BKUP_006"));
    	}
    	else {
    		try{
    			// When the value is empty and not required, this returns null at once, before any
    			// parsing.
    			if (AmBrUtil.isEmpty(passedPeriod)) {
    				return messageMap;
    			}
    			// Period.parse accepts ISO-8601 forms such as P1Y2M3D or P2W, and turns weeks into
    			// days. Any other text throws DateTimeParseException, which is caught below.
    			period = Period.parse(passedPeriod);
    			if (period.isNegative() || period.isZero()) {
    	    		mLogger.severe(mResourceBundle.getString("RAERR_REST_ARCH_BKUP_007"), new Throwable());
    	    		messageMap = new KeyValuePair<String, String>("RAERR_REST_ARCH_BKUP_007", 
    	    				mResourceBundle.getString("RAERR_REST_ARCH_BKUP_007"));
    			}
    		}
    		catch (DateTimeParseException ex) {
	    		// The parse exception itself is not logged; the new Throwable records where
	    		// validation failed, and the caller receives code 008.
	    		mLogger.severe(mResourceBundle.getString("RAERR_REST_ARCH_BKUP_008"), new Throwable());
	    		messageMap = new KeyValuePair<String, String>("RAERR_REST_ARCH_BKUP_008", 
	    				mResourceBundle.getString("RAERR_REST_ARCH_BKUP_008"));
    		}
    	}
    	// Holds null if no check failed, or the single pair set by whichever check rejected the
    	// value.
    	return messageMap;
    }
}
