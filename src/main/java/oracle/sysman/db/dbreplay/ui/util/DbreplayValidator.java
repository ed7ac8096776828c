package oracle.sysman.db.dbreplay.ui.util;

import java.sql.SQLException;
import java.util.regex.Pattern;

import javax.faces.component.UIComponent;

import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadForMonitoringVORow;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 *
 * Contains a set of helper methods to assist with performing validation tasks.
 */
public class DbreplayValidator 
{
    /**
     * Shared by every static method here; subclasses reach it through getLogger().
     */
    private static Logger logger = Logger.getLogger(DbreplayValidator.class);

    /**
     * Validates the entity name and logs the appropriate error messages (if validation failed).
     * The entity name should start with a letter, followed by numbers/letters/underscore.
     *
     * @param value the value of the property to be validated
     * @param component the component associated with the property
     * @param displayName the display name of the entity being validated
     * @return {@code true} if the entity name is valid
     *          {@code false} otherwise
     */
    public static boolean validateName(String value, UIComponent component, String displayName)
    {
        // Should start with a letter, followed by numbers/letters/underscore
        final String NAME_REGEX = "[A-Za-z]+[A-Za-z0-9_]*";

        // The checks run in order and only the first failure is reported, so an empty name never
        // also gets an illegal-character message.
        boolean valid = true;
        if (DbreplayUiUtil.isEmpty(value))
        {
            valid = false;
            // A null displayName makes this a silent check that only returns the result without
            // showing a message.
            if (displayName!=null) {
                DbreplayValidator.handleValidationFailureByKey(component, "REQUIRED_PROPERTY_IS_MISSING", displayName);
            }
        }
        else if (!Pattern.matches(NAME_REGEX, value))
        {
            valid = false;
            if (displayName!=null) {
                DbreplayValidator.handleValidationFailureByKey(component, "ILLEGAL_CHARACTERS", displayName, "A-Za-z0-9_");
            }
        }
        else if (value.length()>64)
        {
            valid = false;
            if (displayName!=null) {
                DbreplayValidator.handleValidationFailureByKey(component, "PROPERTY_TOO_LONG", displayName, String.valueOf(64));
            }
        }

        return valid;
    }

    /**
     * Validates the entity description and logs the appropriate error messages (if validation failed).
     * @param value the value of the property to be validated
     * @param component the component associated with the property
     * @param displayName the display name of the entity being validated
     */
    public static void validateDescription(String value, UIComponent component, String displayName)
    {
        // Null is accepted and an empty description passes; only values over 4000 characters are
        // rejected.
        final int MAX_LENGTH = 4000;
        if (value!=null && value.length()>MAX_LENGTH)
        {
            DbreplayValidator.handleValidationFailureByKey(component, "PROPERTY_TOO_LONG", displayName, String.valueOf(MAX_LENGTH));
        }
    }

    /**
     * Validates the uniqueness of the specified workload name and logs the appropriate error messages
     * (if validation failed).
     * @param component  the component associated with the property
     * @param wkldId  the id of the workload whose name is being validated
     * @param name the name to be validated
     */
    public static void validateWorkloadNameUniqueness(UIComponent component,
                                                      oracle.jbo.domain.Number wkldId,
                                                      String name)
    {
        // The lookup ignores the user's permissions, so names are unique across workloads the user
        // cannot see.
        DbReplayWorkloadForMonitoringVORow workloadByName = DbreplayUiUtil.getApplicationModule().findWorkloadWithoutPermissionByName(name);
        // Excluding the row whose id equals wkldId lets a workload keep its own name; a null
        // wkldId means any match is a duplicate.
        if(workloadByName != null && !workloadByName.getId().equals(wkldId))
        {
            DbreplayValidator.handleValidationFailureByKey(component, "DUPLICATE_WORKLOAD_NAME", name);
        }
    }

    /**
     * Validates the uniqueness of the specified replay task name and logs the appropriate error messages (if validation
     * failed). This method is intended to be used only when creating a new replay task.
     * @param component the component associated with the property
     * @param name the name to be validated
     */
    public static void validateReplayTaskNameUniqueness(UIComponent component, String name)
    {
        // A null taskId makes any existing task with this name count as a duplicate.
        validateReplayTaskNameUniqueness(component, null, name);
    }

    /**
     * Validates the uniqueness of the specified replay task name and logs the appropriate error messages (if validation
     * failed). This method is intended to be used only while editing an existing replay task. It is perfectly fine for
     * the task to retain its existing name.
     * @param component the component associated with the property
     * @param taskId the id of the task whose name is being validated
     * @param name the name to be validated
     */
    public static void validateReplayTaskNameUniqueness(UIComponent component, String taskId, String name)
    {
        DbReplayTaskVORow taskByName = DbreplayUiUtil.getApplicationModule().findTaskByName(name);
        // The row id is compared with a String taskId, so a task keeps its name only if getId()
        // equals that string.
        if(taskByName != null && !taskByName.getId().equals(taskId))
        {
            DbreplayValidator.handleValidationFailureByKey(component, "DUPLICATE_REPLAY_TASK_NAME", name);
        }
    }

    /**
     * Validates the uniqueness of the specified replay trial name and logs the appropriate error messages (if validation
     * failed). This method is intended to be used only when creating a new replay.
     * @param taskId the ID of the replay task to add the replay to
     * @param component the component associated with the property
     * @param name the replay name to be validated
     */
    public static void validateReplayNameUniqueness(UIComponent component, oracle.jbo.domain.Number taskId, String name)
    {
        // A null replayId makes any replay with this name in the task count as a duplicate.
        validateReplayNameUniqueness(component, taskId, null, name);
    }

    /**
     * Validates the uniqueness of the specified replay trial name and logs the appropriate error messages (if validation
     * failed). This method is intended to be used only while editing an existing replay. It is perfectly fine for the
     * replay to retain its existing name.
     * @param taskId the ID of the replay task containing the replay whose name is being validated
     * @param replayId the ID of the replay whose name is being validated
     * @param component the component associated with the property
     * @param name the replay name to be validated
     */
    public static void validateReplayNameUniqueness(UIComponent component,
                                                    oracle.jbo.domain.Number taskId,
                                                    oracle.jbo.domain.Number replayId,
                                                    String name)
    {
        // The lookup is scoped to taskId, so the same replay name may be used in different tasks.
        DbReplayTrialVORow replayByName = DbreplayUiUtil.getApplicationModule().findTrialByName(taskId, name);
        if(replayByName != null && !replayByName.getId().equals(replayId))
        {
            DbreplayValidator.handleValidationFailureByKey(component, "DUPLICATE_REPLAY_TRIAL_NAME", name);
        }
    }

    /**
     * Validates the directory name.
     * @param dir the directory to be validated
     * @param component the component associated with the property
     * @param displayName the display name of the property being validated
     */
    public static void validateDir(String dir, UIComponent component, String displayName)
    {
        // Pattern.matches anchors the whole value, so any whitespace inside the trimmed path fails
        // the check.
        String NO_WHITESPACE = "\\S+";

        // Leading and trailing spaces are trimmed first, so only whitespace inside the path is
        // rejected.
        String scrubbedValue = trimValue(dir);

        if (scrubbedValue == null || scrubbedValue.isEmpty())
        {
            DbreplayValidator.handleValidationFailureByKey(component, "REQUIRED_PROPERTY_IS_MISSING", displayName);
        }
        else if (!Pattern.matches(NO_WHITESPACE, scrubbedValue))
        {
            DbreplayValidator.handleValidationFailureByKey(component, "INVALID_STORAGE_LOC_WHITESPACE", displayName);
        }
    }

    /**
     * Validates the credential specified in the specified credential segment bean.
     * @param bean the credential segment bean containing the credential to be validated
     * @throws EMCredentialException if the credential reference or the credential is not available
     */
    public static void validateCredential(EMCredsSegmentBean bean) throws EMCredentialException
    {
        EMCredentialReference credRef = bean.getCredentialReference();
        if(credRef == null)
        {
            throw new EMCredentialException(
                    EMCredentialException.ErrorCode.ReferenceNotFound, 
                    DbreplayUiUtil.getString("ERR_RETRIEVING_CREDENTIAL"));
        }
        else
        {
            try
            {
                // Called only to see whether it throws; the returned credential is discarded.
                credRef.getCredential();
            }
            catch (EMCredentialException ex)
            {
                // Any lookup failure is reported as an unset preferred credential, and the
                // original exception is dropped.
                throw new EMCredentialException(
                        EMCredentialException.ErrorCode.PrefCredNoSet, 
                        DbreplayUiUtil.getString("PREF_CREDENTIAL_NOT_SET"));
            }
        }
    }

    /**
     * Tests the specified credential reference against the credential service and throws an exception if the
     * credential test failed.
     * @param credRef the credential reference to be validated
     * @param targetName the target name with which to test the given credential
     * @param targetType the type of the target
     * @throws EMCredentialException if the credential test failed
     */
    public static void testCredentialReference(EMCredentialReference credRef, String targetName, String targetType)
            throws EMCredentialException
    {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        EMCredentialService credSvc = EMSecurityContext.getCredentialService();

        // A null credRef throws NullPointerException here; validateCredentialReference is the
        // check for a missing reference.
        EMTestResult testResult = credSvc.testCredential(targetName, targetType, credRef.getCredential());
        if(testResult.isTestFailed())
        {
            EMCredentialException.ErrorCode errCode = EMCredentialException.ErrorCode.TestCredentialFailed;
            String errMsg = getInvalidCredentialErrorMessage(targetName, targetType);
            throw new EMCredentialException(errCode, errMsg);
        }
    }

    /**
     * Validates the specified credential reference.
     * @param credRef the credential reference to be validated
     * @param targetName the target name associated with the given credential
     * @param targetType the type of the target
     * @throws EMCredentialException if the credential reference is not available
     */
    public static void validateCredentialReference(EMCredentialReference credRef, String targetName, String targetType)
            throws EMCredentialException
    {
        if(credRef == null)
        {
            EMCredentialException.ErrorCode errCode = EMCredentialException.ErrorCode.ReferenceNotFound;
            String errMsg = getMissingCredentialErrorMessage(targetName, targetType);
            throw new EMCredentialException(errCode, errMsg);
        }
    }

    /**
     * @return the error message to be used with the {@code EMCredentialException} if the credential cannot be located
     * in the Credential Store.
     */
    private static String getMissingCredentialErrorMessage(String targetName, String targetType)
    {
        String errMsg;
        // Database types take priority, then "host", then a generic message, matching
        // getInvalidCredentialErrorMessage.
        if(TargetUtil.isSupportedDatabaseTargetType(targetType))
        {
            errMsg = DbreplayUiUtil.getString("TARGET_DB_MISSING_CRED", targetName);
        }
        else if("host".equals(targetType))
        {
            errMsg = DbreplayUiUtil.getString("TARGET_HOST_MISSING_CRED", targetName);
        }
        else
        {
            errMsg = DbreplayUiUtil.getString("TARGET_MISSING_CRED", targetName);
        }
        return errMsg;
    }

    /**
     * @return the error message to be used with the {@code EMCredentialException} if the credential test failed.
     */
    private static String getInvalidCredentialErrorMessage(String targetName, String targetType)
    {
        String errMsg;
        if(TargetUtil.isSupportedDatabaseTargetType(targetType))
        {
            errMsg = DbreplayUiUtil.getString("TARGET_DB_INVALID_CRED", targetName);
        }
        else if("host".equals(targetType))
        {
            errMsg = DbreplayUiUtil.getString("TARGET_HOST_INVALID_CRED", targetName);
        }
        else
        {
            errMsg = DbreplayUiUtil.getString("TARGET_INVALID_CRED", targetName);
        }
        return errMsg;
    }

    /**
     * Trims a value.
     */
    protected static String trimValue(String value)
    {
        return DbreplayUiUtil.trimString(value);
    }

    /**
     * Validates that the current user has the Operator Target privilege the specified target.
     * If the privilege is not found, adds an error message to the message bundle.
     * @param targetName the target name for which to validate the privilege
     * @param targetType the type of the target
     */
    public static void validateTargetPrivilege(String targetName, String targetType)
    {
        // Make sure the user has a suitable target privilege on the database target
        if(!DbreplayPrivilegeUtil.hasTargetOperatorPrivilege(targetName, targetType))
        {
            // A null component attaches the message to no specific field.
            handleValidationFailureByKey(null, "DBREPLAY_TARGET_OPERATOR_PRIVILEGE", targetName);
        }
    }

    /**
     * Validates the database for replay.
     * @param targetName the target name to validate
     * @param targetType the type of the target
     * @param task the replay task associated with the database
     * @param component the component associated with the property
     */
    public static void validateReplayDatabaseTarget(String targetName,
                                                    String targetType,
                                                    DbReplayTaskVORow task,
                                                    UIComponent component)
    {
        DbreplayValidator.validateDatabaseTarget(targetName, targetType, component);
        // Version checks run only if target and privilege validation added no messages, so one bad
        // target reports a single error.
        if (!DbreplayUiUtil.getPendingMessagesExist())
        {
            String version = null;
            try
            {
                version = TargetUtil.getTargetPropertyValue(targetName, targetType, "DBVersion");
            }
            catch (SQLException e)
            {
                // A failed property lookup is a system error thrown to the caller, not a
                // validation message.
                throw generateTargetValidationException(e, targetName);
            }
            catch (InvalidEntityException e)
            {
                throw generateTargetValidationException(e, targetName);
            }
            catch (EntityException e)
            {
                throw generateTargetValidationException(e, targetName);
            }

            String minRequiredVersion = DbreplayUiUtil.getMinimumReplayDatabaseVersion(task);
            // Passes the version even if the lookup returned null; how that compares depends on
            // isMinimumVersionSatisfied.
            if (!DbreplayPojoUtil.isMinimumVersionSatisfied(version, minRequiredVersion))
            {
                DbreplayValidator.handleValidationFailureByKey(component,"ERR_INVALID_DB_TYPE",version,minRequiredVersion);
            }
        }
    }

    /**
     * Validates the database target.
     * @param targetName the target name to validate
     * @param targetType the type of the target
     * @param component the component associated with the property
     */
    public static void validateDatabaseTarget(String targetName, String targetType, UIComponent component)
    {
        DbreplayValidator.validateTarget(targetName, targetType, component);
        // Type and privilege are checked only for a target known to exist, so an invalid name
        // gives one message.
        if (!DbreplayUiUtil.getPendingMessagesExist())
        {
            if(TargetUtil.isSupportedDatabaseTargetType(targetType))
            {
                DbreplayValidator.validateTargetPrivilege(targetName, targetType);
            }
            else
            {
                DbreplayValidator.handleValidationFailureByKey(component, "ERR_INVALID_DB_TYPE");
            }
        }
    }

    /**
     * Validates the host target.
     * @param targetName the target name to validate
     * @param component the component associated with the property
     */
    public static void validateHostTarget(String targetName, UIComponent component)
    {
        DbreplayValidator.validateTarget(targetName, "host", component);
    }

    /**
     * Validates a target to see if it is a valid target in EM.
     * @param targetName the target name to validate
     * @param targetType the target type to validate
     * @param component the component associated with the property
     */
    public static void validateTarget(String targetName, String targetType, UIComponent component)
    {
        try
        {
            // Empty name or type are rejected before the lookup, so isValidTarget only sees
            // non-empty values.
            if (DbreplayUiUtil.isEmpty(targetName)
                || DbreplayUiUtil.isEmpty(targetType)
                || !TargetUtil.isValidTarget(targetName, targetType))
            {
                DbreplayValidator.handleValidationFailureByKey(component, "ERR_INVALID_TARGET", targetName , TargetMetricUtil.getLocalizedTargetTypeLabel(targetType));
            }
        }
        catch (SQLException e)
        {
            // A database error while looking up the target is thrown, not shown as a field
            // message.
            throw generateTargetValidationException(e, targetName);
        }
    }

    /**
     * @return an EM system exception to indicate the validity of the specified target could not be determined.
     * @param cause the exception indicating the reason that the target validation failed
     * @param targetName the target name
     */
    private static EMSystemException generateTargetValidationException(Throwable cause, String targetName)
    {
        // The trailing empty argument fills the message's second substitution parameter.
        String msg = DbreplayUiUtil.getString("ERR_TARGET_CHECK", targetName, "");
        EMSystemException ex = DbreplayUiUtil.generateSystemException(cause, MessageType.ERROR, msg);
        return ex;
    }

    /**
     * Performs the actions to be executed following a validation failure.
     * @param component the component under validation (the component message will be displayed for this component
     * @param key the key representing the error message
     * @param args the arguments to the substitution parameters in the error message
     */
    protected static void handleValidationFailureByKey(UIComponent component, String key, String... args)
    {
        Throwable cause = null;
        handleValidationFailureByKey(component, cause, key, args);
    }

    /**
     * Performs the actions to be executed following a validation failure.
     * @param component the component under validation (the component message will be displayed for this component
     * @param msg the localized message to display to the user
     */
    protected static void handleValidationFailure(UIComponent component, String msg)
    {
        Throwable cause = null;
        handleValidationFailure(component, cause, msg);
    }

    /**
     * Performs the actions to be executed following a validation failure.
     * @param component the component under validation (the component message will be displayed for this component
     * @param e an exception (may be null) containing the reason for the validation failure
     * @param key the key representing the error message
     * @param args the arguments to the substitution parameters in the error message
     */
    protected static void handleValidationFailureByKey(UIComponent component,
                                                       Throwable e,
                                                       String key,
                                                       String... args)
    {
        String msg = DbreplayUiUtil.getString(key, args);
        handleValidationFailure(component, e, msg);
    }

    /**
     * Performs the actions to be executed following a validation failure.
     * @param component the component under validation (the component message will be displayed for this component
     * @param e an exception (may be null) containing the reason for the validation failure
     * @param msg the localized message to display to the user
     */
    protected static void handleValidationFailure(UIComponent component, Throwable e, String msg)
    {
        String componentId = DbreplayUiUtil.getComponentClientId(component);
        // Every failure is shown to the user; the cause is logged only when one is given.
        DbreplayUiUtil.showComponentMessageDialog(componentId, AdfUtil.MESSAGE_TYPE.ERROR, "", msg);
        if(e != null)
        {
            DbreplayUiUtil.log(getLogger(), Level.WARNING, msg, e);
        }
    }

    /**
     * Converts an entity ID to its string form.
     */
    protected static String convertEntityId(oracle.jbo.domain.Number id)
    {
        // A null id becomes the string "null", not null; the fraction of a non-integer id is
        // dropped.
        return String.valueOf(id != null ? id.longValue() : null);
    }

    /**
     * Returns the logger to use for logging.
     */
    protected static Logger getLogger()
    {
        return logger;
    }
}
