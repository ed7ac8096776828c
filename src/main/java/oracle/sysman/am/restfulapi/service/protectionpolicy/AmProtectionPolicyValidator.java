/*
 * Checks a protection-policy REST payload and returns its problems as a list of Message objects
 * instead of throwing. validateData checks that flag-like attributes hold one of an allowed set of
 * strings, and that attributes gated by AmBrUtil.isVerEqlOrAbove21_1 or isVerEqlOrAbove23_1 are
 * left empty when the target fails that check. validateDataValue checks the duration-valued
 * attributes and how they relate to each other, and stops at the first malformed duration. Each
 * Message carries a code, localized text from the shared static bundle (formatted through
 * getMessagewithArgs when the text has placeholders), and a map from offending attribute names to
 * their submitted values plus the policy name. getProtectionPolicy separately fetches an existing
 * policy row through the DAO on a connection the caller supplies.
 */
package oracle.sysman.am.restfulapi.service.protectionpolicy;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.rules.ProtectionPolicyValidator;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.KeyValuePair;
import oracle.sysman.am.restfulapi.common.AmApiConstants;
import oracle.sysman.am.restfulapi.common.AmRestUtils;
import oracle.sysman.am.restfulapi.payload.AmProtectionPolicyPayload;
import oracle.sysman.am.restfulapi.payload.Message;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Validates protection policy payloads against allowed values and the capabilities of the target version
 */
public class AmProtectionPolicyValidator
{

    /**
     * Loaded once when the class initializes, using whatever client locale NLSUtil reports at that
     * moment, so every message built here uses that one locale for the life of the class. Every
     * lookup below calls getString, which throws MissingResourceException if a code is absent from
     * the bundle.
     */
    protected static ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.restfulapi.AmRestMsg",
            NLSUtil.getClientLocale());

    /**
     * Validates the payload attribute values and whether they are supported by the target version
     *
     * @param protectionPolicyVo payload to validate
     * @param raTargetName name of the recovery appliance target
     * @return list of error messages, or null when the payload or target name is missing
     */
    public static List<Message> validateData(AmProtectionPolicyPayload protectionPolicyVo, String raTargetName) {

        // Callers must tell the two outcomes apart: null means nothing was validated, while an
        // empty list means every check passed.
        if ((protectionPolicyVo == null) || AmBrUtil.isEmpty(raTargetName)) {
            return null;
        }

        // Both version flags and the version string are computed once and reused by every check
        // below. The version string is never compared; it is only copied into error maps so the
        // client can see which target version caused a rejection.
        boolean bIsVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(raTargetName, true);
        boolean bIsVerEqlOrAbove23_1 = AmBrUtil.isVerEqlOrAbove23_1(raTargetName, true);
        String sRaTargetVersion = AmBrUtil.getAmVersion(raTargetName, "oracle_dblra");
        // No check below returns early, so every check runs and one payload can collect several
        // messages, at most one per attribute block.
        List<Message> errorMessages = new ArrayList<Message>();

        // Each allowed-value block has the same shape: code RAERR_REST_030, text formatted with
        // the allowed set rendered by Arrays.toString (an array holding x and y becomes "[x, y]"),
        // and a map keyed by the payload attribute name plus "name". Whether an absent attribute
        // passes depends on AmRestUtils.isValidValue.
        if (!AmRestUtils.isValidValue(AmApiConstants.BOOLEAN_STRS, protectionPolicyVo.getCopyToMedia())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            // HashMap accepts null values, so an unset attribute or policy name is recorded as a
            // null entry rather than failing.
            errorHashMap.put("copyToMedia", protectionPolicyVo.getCopyToMedia());
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message(
                    "RAERR_REST_030",
                    getMessagewithArgs("RAERR_REST_030",
                            new Object[]{Arrays.toString(AmApiConstants.BOOLEAN_STRS)}), errorHashMap);
            errorMessages.add(message);
        }

        if (!AmRestUtils.isValidValue(AmApiConstants.BOOLEAN_STRS, protectionPolicyVo.getReplication())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("replication", protectionPolicyVo.getReplication());
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());

            Message message = new Message(
                    "RAERR_REST_030",
                    getMessagewithArgs("RAERR_REST_030",
                            new Object[]{Arrays.toString(AmApiConstants.BOOLEAN_STRS)}), errorHashMap);
            errorMessages.add(message);
        }
        if (!AmRestUtils.isValidValue(AmApiConstants.BOOLEAN_STRS, protectionPolicyVo.getGuaranteedBackupCopy())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("guaranteedBackupCopy", protectionPolicyVo.getGuaranteedBackupCopy());
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message(
                    "RAERR_REST_030",
                    getMessagewithArgs("RAERR_REST_030",
                            new Object[]{Arrays.toString(AmApiConstants.BOOLEAN_STRS)}), errorHashMap);
            errorMessages.add(message);
        }

        if (!AmRestUtils.isValidValue(AmApiConstants.BOOLEAN_STRS, protectionPolicyVo.getBackupRedoFailover())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("backupRedoFailover", protectionPolicyVo.getBackupRedoFailover());
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message(
                    "RAERR_REST_030",
                    getMessagewithArgs("RAERR_REST_030",
                            new Object[]{Arrays.toString(AmApiConstants.BOOLEAN_STRS)}), errorHashMap);
            errorMessages.add(message);
        }

        if (!AmRestUtils.isValidValue(AmApiConstants.BOOLEAN_STRS, protectionPolicyVo.getAllowBackupDeletion())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            errorHashMap.put("allowBackupDeletion", protectionPolicyVo.getAllowBackupDeletion());
            Message message = new Message(
                    "RAERR_REST_030",
                    getMessagewithArgs("RAERR_REST_030",
                            new Object[]{Arrays.toString(AmApiConstants.BOOLEAN_STRS)}), errorHashMap);
            errorMessages.add(message);
        }

        // Compression is checked against its own allowed array, and the message lists that array
        // instead of the boolean strings, so a client sees the values it may actually send.
        if (!AmRestUtils.isValidValue(AmApiConstants.BACKUP_COMPRESSION_ARRAY,
                protectionPolicyVo.getArchivedLogBackupCompression())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("archivedLogBackupCompression",
                    protectionPolicyVo.getArchivedLogBackupCompression());
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message(
                    "RAERR_REST_030",
                    getMessagewithArgs("RAERR_REST_030",
                            new Object[]{Arrays.toString(AmApiConstants.BACKUP_COMPRESSION_ARRAY)}), errorHashMap);
            errorMessages.add(message);
        }

        // The else-if below only runs when the value passed the allowed-value check, so a single
        // attribute produces either a format error or a version error, never both.
        if (!AmRestUtils.isValidValue(AmApiConstants.BOOLEAN_STRS, protectionPolicyVo.getAutotuneReservedSpace())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("autotuneReservedSpace", protectionPolicyVo.getAutotuneReservedSpace());
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message(
                    "RAERR_REST_030",
                    getMessagewithArgs("RAERR_REST_030",
                            new Object[]{Arrays.toString(AmApiConstants.BOOLEAN_STRS)}), errorHashMap);
            errorMessages.add(message);
        } else if (!bIsVerEqlOrAbove21_1 && !AmBrUtil.isEmpty(protectionPolicyVo.getAutotuneReservedSpace())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("autotuneReservedSpace", protectionPolicyVo.getAutotuneReservedSpace());
            errorHashMap.put("raTargetVersion", sRaTargetVersion);
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message("RAERR_REST_042",
                    mResourceBundle.getString("RAERR_REST_042"), errorHashMap);
            errorMessages.add(message);
        }

        if (!AmRestUtils.isValidValue(AmApiConstants.BOOLEAN_STRS, protectionPolicyVo.getKeepCompliance())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("keepCompliance", protectionPolicyVo.getKeepCompliance());
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message(
                    "RAERR_REST_030",
                    getMessagewithArgs("RAERR_REST_030",
                            new Object[]{Arrays.toString(AmApiConstants.BOOLEAN_STRS)}), errorHashMap);
            errorMessages.add(message);
        } else if (!bIsVerEqlOrAbove21_1 && !AmBrUtil.isEmpty(protectionPolicyVo.getKeepCompliance())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("keepCompliance", protectionPolicyVo.getKeepCompliance());
            errorHashMap.put("raTargetVersion", sRaTargetVersion);
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message("RAERR_REST_042",
                    mResourceBundle.getString("RAERR_REST_042"), errorHashMap);
            errorMessages.add(message);
        }

        // validate if recoveryWindowCompliance is supported with the current ra target version.
        if (!bIsVerEqlOrAbove21_1 && !AmBrUtil.isEmpty(protectionPolicyVo.getRecoveryWindowCompliance())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("recoveryWindowCompliance",
                    protectionPolicyVo.getRecoveryWindowCompliance());
            errorHashMap.put("raTargetVersion", sRaTargetVersion);
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message("RAERR_REST_042",
                    mResourceBundle.getString("RAERR_REST_042"), errorHashMap);
            errorMessages.add(message);
        }

        if (!AmRestUtils.isValidValue(AmApiConstants.BOOLEAN_STRS, protectionPolicyVo.getEnableSecureMode())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("enableSecureMode", protectionPolicyVo.getEnableSecureMode());
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message(
                    "RAERR_REST_030",
                    getMessagewithArgs("RAERR_REST_030",
                            new Object[]{Arrays.toString(AmApiConstants.BOOLEAN_STRS)}), errorHashMap);
            errorMessages.add(message);
        } else if (!bIsVerEqlOrAbove23_1 && !AmBrUtil.isEmpty(protectionPolicyVo.getEnableSecureMode())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("enableSecureMode", protectionPolicyVo.getEnableSecureMode());
            errorHashMap.put("raTargetVersion", sRaTargetVersion);
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message("RAERR_REST_042",
                    mResourceBundle.getString("RAERR_REST_042"), errorHashMap);
            errorMessages.add(message);
        }

        // level0Refresh is gated on the isVerEqlOrAbove23_1 flag. validateDataValue reports the
        // same condition under RAERR_REST_049, so a caller that runs both methods receives one
        // message from each.
        if (!bIsVerEqlOrAbove23_1 && !AmBrUtil.isEmpty(protectionPolicyVo.getLevel0Refresh())) {
            Map<String, String> errorHashMap = new HashMap<String, String>();
            errorHashMap.put("level0Refresh", protectionPolicyVo.getLevel0Refresh());
            errorHashMap.put("raTargetVersion", sRaTargetVersion);
            errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
            Message message = new Message("RAERR_REST_042",
                    mResourceBundle.getString("RAERR_REST_042"), errorHashMap);
            errorMessages.add(message);
        }
        // The result is never null at this point; an empty list means every check passed.
        return errorMessages;
    }

    /**
     * Validate data values
     *
     * @param protectionPolicyVo payload to validate
     * @param raTargetName name of the recovery appliance target
     * @return list of error messages, or null when the payload is missing
     */

    public static List<Message> validateDataValue(AmProtectionPolicyPayload protectionPolicyVo, String raTargetName) {

        // Only the payload is guarded here. An empty raTargetName still reaches the version
        // helpers below, and this method does not decide how they treat it.
        if (protectionPolicyVo == null) {
            return null;
        }
        boolean bIsVerEqlOrAbove21_1 = AmBrUtil.isVerEqlOrAbove21_1(raTargetName, true);
        boolean bIsVerEqlOrAbove23_1 = AmBrUtil.isVerEqlOrAbove23_1(raTargetName, true);
        String sRaTargetVersion = AmBrUtil.getAmVersion(raTargetName, "oracle_dblra");
        // Both are used only in the recoveryWindowCompliance conflict branch, to choose between
        // the two-attribute and three-attribute conflict messages.
        String sMsgCode, sConflictAttribute;
        List<Message> errorMessages = new ArrayList<Message>();
        // Reused for every ProtectionPolicyValidator call. A null result means the check passed;
        // otherwise the key becomes the Message code and the value becomes its text.
        KeyValuePair<String, String> errorMap = null;
        {

            // validate disk recovery window goal
            errorMap = ProtectionPolicyValidator.validateDuration(protectionPolicyVo.getDiskRecoveryWindowGoal(), true);
            // The disk recovery window goal is the only duration checked with the flag set to
            // true. A malformed goal ends validation at once, because the threshold, media window,
            // retention and compliance checks all compare against it.
            if (errorMap != null) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                errorHashMap.put("diskRecoveryWindowGoal",
                        protectionPolicyVo.getDiskRecoveryWindowGoal());
                Message message = new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap);
                errorMessages.add(message);
                // Early returns keep any messages already added by the non-fatal checks, so the
                // list can hold a relational error followed by the format error that stopped
                // validation.
                return errorMessages;
            }

            // validate unprotected data window threshold
            errorMap = ProtectionPolicyValidator.validateDuration(protectionPolicyVo.getUnprotectedDataWindowThreshold(),
                    false);
            // A malformed threshold also returns at once, since validateThreshold below needs it
            // to parse.
            if (errorMap != null) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                errorHashMap.put("unprotectedDataWindowThreshold",
                        protectionPolicyVo.getUnprotectedDataWindowThreshold());
                Message message = new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap);
                errorMessages.add(message);
                return errorMessages;
            }

            // Continue validation if and only if all of its input parameters are valid
            errorMap = ProtectionPolicyValidator.validateThreshold(protectionPolicyVo.getUnprotectedDataWindowThreshold(),
                    protectionPolicyVo.getDiskRecoveryWindowGoal());
            // Only reached when both durations are well formed. A failed relation is recorded but
            // does not stop validation, so later attributes are still checked.
            if (errorMap != null) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                errorHashMap.put("diskRecoveryWindowGoal",
                        protectionPolicyVo.getDiskRecoveryWindowGoal());
                errorHashMap.put("unprotectedDataWindowThreshold",
                        protectionPolicyVo.getUnprotectedDataWindowThreshold());
                errorMessages.add(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap));
            }

            // Media Manager Recovery window
            errorMap = ProtectionPolicyValidator.validateDuration(protectionPolicyVo.getMediaManagerRecoveryWindow(), false);
            // Format errors in the media manager window return immediately, before
            // validateReoveryWindow compares it with the disk goal.
            if (errorMap != null) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                errorHashMap.put("mediaManagerRecoveryWindow",
                        protectionPolicyVo.getMediaManagerRecoveryWindow());
                Message message = new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap);
                errorMessages.add(message);
                return errorMessages;
            }

            // Continue validation if and only if all of its input parameters are valid
            errorMap = ProtectionPolicyValidator.validateReoveryWindow(protectionPolicyVo.getMediaManagerRecoveryWindow(),
                    protectionPolicyVo.getDiskRecoveryWindowGoal());
            // Non-fatal, like the threshold relation. Both attribute values go into the map
            // because the error concerns the pair.
            if (errorMap != null) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                errorHashMap.put("mediaManagerRecoveryWindow",
                        protectionPolicyVo.getMediaManagerRecoveryWindow());
                errorHashMap.put("diskRecoveryWindowGoal",
                        protectionPolicyVo.getDiskRecoveryWindowGoal());
                errorMessages.add(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap));
            }

            // Maximum disk backup retention
            errorMap = ProtectionPolicyValidator.validateDuration(protectionPolicyVo.getMaxDiskBackupRetention(), false);
            // Retention must parse before validateMaxRetention compares it with the disk goal, so
            // a format failure returns here.
            if (errorMap != null) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                errorHashMap.put("maxDiskBackupRetention",
                        protectionPolicyVo.getMaxDiskBackupRetention());
                Message message = new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap);
                errorMessages.add(message);
                return errorMessages;
            }

            // Continue validation if and only if all of its input parameters are valid
            errorMap = ProtectionPolicyValidator.validateMaxRetention(protectionPolicyVo.getMaxDiskBackupRetention(),
                    protectionPolicyVo.getDiskRecoveryWindowGoal());
            // Non-fatal relational check between maximum retention and the disk goal.
            if (errorMap != null) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                errorHashMap.put("maxDiskBackupRetention",
                        protectionPolicyVo.getMaxDiskBackupRetention());
                errorHashMap.put("diskRecoveryWindowGoal",
                        protectionPolicyVo.getDiskRecoveryWindowGoal());
                errorMessages.add(new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap));
            }

            // validate Level0 Refresh
            errorMap = ProtectionPolicyValidator.validateDuration(protectionPolicyVo.getLevel0Refresh(), false);
            // A malformed level0Refresh returns before the version and range checks, which both
            // assume the value parses.
            if (errorMap != null) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                errorHashMap.put("level0Refresh", protectionPolicyVo.getLevel0Refresh());
                Message message = new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap);
                errorMessages.add(message);
                return errorMessages;
            }

            // This branch uses RAERR_REST_049, where validateData uses RAERR_REST_042 for the same
            // condition. The text is again taken raw, with no arguments.
            if (!bIsVerEqlOrAbove23_1 && !AmBrUtil.isEmpty(protectionPolicyVo.getLevel0Refresh())) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("level0Refresh", protectionPolicyVo.getLevel0Refresh());
                errorHashMap.put("raTargetVersion", sRaTargetVersion);
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                Message message = new Message("RAERR_REST_049",
                        mResourceBundle.getString("RAERR_REST_049"), errorHashMap);
                errorMessages.add(message);
            } else if (bIsVerEqlOrAbove23_1 && !AmBrUtil.isEmpty(protectionPolicyVo.getLevel0Refresh())) {
                // Level0 refresh must be given in days, between 100 and 730
                String sLevel0Refresh = protectionPolicyVo.getLevel0Refresh();
                // The whole string is still tested for a trailing "D" below, because the numeric
                // value alone does not show which unit was given.
                long sLevel0RefreshValue = ProtectionPolicyValidator.getValueOnLastUnit(sLevel0Refresh);
                // The bounds are inclusive. If getValueOnLastUnit yields 100 or 730 for a value
                // ending in "D", the value passes; 99 or 731 fails. A value ending in any other
                // letter fails whatever its number, and because endsWith is case-sensitive, a
                // lowercase "d" fails too.
                if (!sLevel0Refresh.endsWith("D") || sLevel0RefreshValue < 100 || sLevel0RefreshValue > 730) {
                    Map<String, String> errorHashMap = new HashMap<String, String>();
                    errorHashMap.put("level0Refresh", protectionPolicyVo.getLevel0Refresh());
                    errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                    Message message = new Message("RAERR_REST_050",
                            mResourceBundle.getString("RAERR_REST_050"), errorHashMap);
                    errorMessages.add(message);
                }
            }

            // Validate Recovery Window Compliance
            errorMap = ProtectionPolicyValidator.validateDuration(protectionPolicyVo.getRecoveryWindowCompliance(), false);
            // Compliance must parse before its version check and before convertToSeconds compares
            // it with the disk goal, so a format error returns here.
            if (errorMap != null) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                errorHashMap.put("recoveryWindowCompliance",
                        protectionPolicyVo.getRecoveryWindowCompliance());
                Message message = new Message(errorMap.getKey(), errorMap.getValue(), errorHashMap);
                errorMessages.add(message);
                return errorMessages;
            }

            // From here on the checks form one else-if chain, so at most one of them reports per
            // call. For example, if the compliance window exceeds the goal, the
            // allowBackupDeletion and autotuneReservedSpace conflicts are not reported until that
            // is corrected.
            if (!bIsVerEqlOrAbove21_1 && !AmBrUtil.isEmpty(protectionPolicyVo.getRecoveryWindowCompliance())) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("recoveryWindowCompliance",
                        protectionPolicyVo.getRecoveryWindowCompliance());
                errorHashMap.put("raTargetVersion", sRaTargetVersion);
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                Message message = new Message("RAERR_REST_042",
                        mResourceBundle.getString("RAERR_REST_042"), errorHashMap);
                errorMessages.add(message);
            } else if (bIsVerEqlOrAbove21_1 && !AmBrUtil.isEmpty(protectionPolicyVo.getRecoveryWindowCompliance())
                    && ProtectionPolicyValidator.convertToSeconds(protectionPolicyVo.getDiskRecoveryWindowGoal()) < ProtectionPolicyValidator
                            .convertToSeconds(protectionPolicyVo.getRecoveryWindowCompliance())) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("recoveryWindowCompliance",
                        protectionPolicyVo.getRecoveryWindowCompliance());
                errorHashMap.put("diskRecoveryWindowGoal",
                        protectionPolicyVo.getDiskRecoveryWindowGoal());
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                // RAERR_REST_045 is filled with the two attribute names, not their values; the
                // values travel in the map.
                Message message = new Message("RAERR_REST_045",
                        getMessagewithArgs("RAERR_REST_045",
                                new Object[]{"recoveryWindowCompliance",
                                        "diskRecoveryWindowGoal"}), errorHashMap);
                errorMessages.add(message);
            } else if (bIsVerEqlOrAbove21_1 && !AmBrUtil.isEmpty(protectionPolicyVo.getRecoveryWindowCompliance()) && (AmBrUtil
                    .stringToBoolean(protectionPolicyVo.getAllowBackupDeletion())
                    || AmBrUtil.stringToBoolean(protectionPolicyVo.getAutotuneReservedSpace()))) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                // This placeholder is replaced in both branches below, so the empty Message is
                // never added.
                Message message = new Message();
                sMsgCode = "RAERR_REST_043";
                // An empty string marks that no conflict has been found yet; the isEmpty test
                // below relies on this starting value.
                sConflictAttribute = "";
                errorHashMap.put("recoveryWindowCompliance",
                        protectionPolicyVo.getRecoveryWindowCompliance());
                if (AmBrUtil.stringToBoolean(protectionPolicyVo.getAllowBackupDeletion())) {
                    errorHashMap.put("allowBackupDeletion",
                            protectionPolicyVo.getAllowBackupDeletion());
                    sConflictAttribute = "allowBackupDeletion";
                }
                if (AmBrUtil.stringToBoolean(protectionPolicyVo.getAutotuneReservedSpace())) {
                    errorHashMap.put("autotuneReservedSpace",
                            protectionPolicyVo.getAutotuneReservedSpace());

                    // both attributes conflict: switch to the three-attribute message
                    if (AmBrUtil.isEmpty(sConflictAttribute)) {
                        sConflictAttribute = "autotuneReservedSpace";
                    } else {
                        sMsgCode = "RAERR_REST_044";
                    }
                }
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());

                // The two codes take different argument counts, two names for RAERR_REST_043 and
                // three for RAERR_REST_044, so the arguments must match the code chosen above.
                if ("RAERR_REST_043".equals(sMsgCode)) {
                    message = new Message(sMsgCode,
                            getMessagewithArgs(sMsgCode,
                                    new Object[]{"recoveryWindowCompliance", sConflictAttribute}),
                            errorHashMap);
                } else {
                    message = new Message(sMsgCode, getMessagewithArgs(sMsgCode,
                            new Object[]{"recoveryWindowCompliance",
                                    "allowBackupDeletion",
                                    "autotuneReservedSpace"}), errorHashMap);
                }
                errorMessages.add(message);
            } else if (bIsVerEqlOrAbove21_1 && AmBrUtil.stringToBoolean(protectionPolicyVo.getKeepCompliance())
                    && AmBrUtil.stringToBoolean(protectionPolicyVo.getAllowBackupDeletion())) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("keepCompliance", protectionPolicyVo.getKeepCompliance());
                errorHashMap.put("allowBackupDeletion", protectionPolicyVo.getAllowBackupDeletion());
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                Message message = new Message("RAERR_REST_043", getMessagewithArgs(
                        "RAERR_REST_043",
                        new Object[]{"keepCompliance", "allowBackupDeletion"}),
                        errorHashMap);
                errorMessages.add(message);
            } else if (bIsVerEqlOrAbove21_1 && AmBrUtil.stringToBoolean(protectionPolicyVo.getAutotuneReservedSpace())
                    && AmBrUtil.stringToBoolean(protectionPolicyVo.getGuaranteedBackupCopy())) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("autotuneReservedSpace",
                        protectionPolicyVo.getAutotuneReservedSpace());
                errorHashMap.put("guaranteedBackupCopy", protectionPolicyVo.getGuaranteedBackupCopy());
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                Message message = new Message("RAERR_REST_043",
                        getMessagewithArgs("RAERR_REST_043",
                                new Object[]{"autotuneReservedSpace",
                                        "guaranteedBackupCopy"}),
                        errorHashMap);
                errorMessages.add(message);
            } else if (!bIsVerEqlOrAbove23_1 && !AmBrUtil.isEmpty(protectionPolicyVo.getLevel0Refresh())) {
                Map<String, String> errorHashMap = new HashMap<String, String>();
                errorHashMap.put("level0Refresh", protectionPolicyVo.getLevel0Refresh());
                errorHashMap.put("raTargetVersion", sRaTargetVersion);
                errorHashMap.put("name", protectionPolicyVo.getProtectionPolicyName());
                Message message = new Message("RAERR_REST_042",
                        mResourceBundle.getString("RAERR_REST_042"), errorHashMap);
                errorMessages.add(message);
            }
        }

        // Reached only when no malformed duration caused an early return; the list may still hold
        // relational, range, version or conflict errors, or be empty.
        return errorMessages;
    }

    /**
     * Look up message bundle based on provider key and get the message with arg replaced
     *
     * @param msgId - key to lookup message bundle
     * @param args - args need to replace
     * @return message string with args replaced
     */
    protected static String getMessagewithArgs(String msgId, Object[] args) {
        // A new MessageFormat is built on every call. Placeholders such as {0} and {1} are
        // replaced by args in order, and single quotes in the bundle text act as MessageFormat
        // quoting, so a literal apostrophe must be doubled in the bundle.
        MessageFormat format = new MessageFormat(mResourceBundle.getString(msgId));
        return format.format(args);
    }

    /**
     * Returns null without touching the DAO when the connection is null or the policy name is
     * empty; sRaTargetName is passed on unchecked, and a DAOException from the lookup propagates
     * to the caller.
     */
    public static ProtectionPolicyTargetDbEntityRow getProtectionPolicy(Connection raTargetConnection, String sRaTargetName,
            String sExistingPolicyName) throws DAOException {
        ProtectionPolicyTargetDbEntityRow protectionPolicyRow = null;
        // Both guards are needed before the DAO runs, because it receives the connection and
        // policy name directly.
        if (raTargetConnection != null && !AmBrUtil.isEmpty(sExistingPolicyName)) {
            ProtectionPolicyTargetDbDAO pdbDao = new ProtectionPolicyTargetDbDAO();
            // This method does not close raTargetConnection, so the caller keeps responsibility
            // for the connection's lifecycle.
            protectionPolicyRow = pdbDao.getProtectionPolicy(raTargetConnection, sRaTargetName, sExistingPolicyName);
        }
        return protectionPolicyRow;
    }
}
