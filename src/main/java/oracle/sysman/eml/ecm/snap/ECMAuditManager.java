package oracle.sysman.eml.ecm.snap;

import java.sql.SQLException;

import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class ECMAuditManager
{
    /**
     * The constant name serves as the audit operation name, both in the record and in the
     * isAuditOn check, so renaming a constant changes what is audited.
     */
    public static enum OPERATION
    {
        CCS_CREATE_MD,
        CCS_UPDATE_MD,
        CCS_DELETE_MD,
        CCS_CREATE_PARSER,
        CCS_DELETE_PARSER,
        CCS_DEPLOY,
        CCS_UNDEPLOY,
        CCS_CREATE_CUSTOM_TARGET_TYPE,
    };

    /**
     * Audits CCS operations e.g. create, update, delete, deploy and undeploy
     * of CCS definitions.
     */
    public static void auditCCSOperation(       OPERATION auditOp,
                                                AuditService auditService,
                                                String targetType,
                                                String snapshotType,
                                                Integer newVersion,
                                                Integer oldVersion,
                                                String owner,
                                                String ccsUIName,
                                                Long draftNum,
                                                String baseSnapshotType,
                                                String baseSnapshotTypeUIName,
                                                Boolean isTest,
                                                String lastUpdatedBy,
                                                String targetName,
                                                boolean successFlag,
                                                String failMsg)
        throws SQLException
    {
        // Audit message to be sent out
        String auditMessage = null;
        // Temporary string representing the version in the audit message
        String versionStr = "";
        // Version text appears only for update, deploy and undeploy with a non-null new version.
        // For example, an update from version 2 to 3 gives "Updated Custom Configuration
        // Specification X, new version 3, successfully."
        if (
                (auditOp == OPERATION.CCS_UPDATE_MD ||
                 auditOp == OPERATION.CCS_DEPLOY ||
                 auditOp == OPERATION.CCS_UNDEPLOY)
                &&
                newVersion !=null
            )
        {
            // "new" is added only for updates whose version changed, including when oldVersion is
            // null.
            versionStr = "," +
                         (auditOp == OPERATION.CCS_UPDATE_MD &&
                          !newVersion.equals(oldVersion) ?
                          " new" : "") +
                         " version " + newVersion + ",";
        }
        // A null isTest counts as not a test.
        boolean definitelyTest = (isTest != null && isTest);
        // The draft number is shown only when it is positive.
        String ccsUIText = (definitelyTest ? "Test " : "") + 
                           "Custom Configuration Specification " +
                           ccsUIName +
                           (draftNum != null && draftNum > 0 ?
                            " (Draft " + draftNum + ")" :
                            "");

        // Start creating the audit record
        AuditRecord auditRecord =
            new AuditRecord(auditOp.toString(),
                            successFlag ? "SUCCESS" : "FAILURE");
        // Make distinction between success / failure cases
        if (successFlag)
        {
            // Operations not listed here, such as the parser ones, leave the message null.
            switch (auditOp)
            {
                case CCS_CREATE_MD:
                    auditMessage =
                        "Created " + ccsUIText + " successfully.";
                    break;
                case CCS_UPDATE_MD:
                    auditMessage =
                        "Updated " + ccsUIText +
                        versionStr +
                        " successfully.";
                    break;
                case CCS_DELETE_MD:
                    auditMessage =
                        "Deleted " + ccsUIText + " successfully.";
                    break;
                case CCS_DEPLOY:
                    auditMessage =
                        "Deployed " + ccsUIText +
                        versionStr +
                        " successfully.";
                    break;
                case CCS_UNDEPLOY:
                    auditMessage =
                        "Undeployed " + ccsUIText +
                        versionStr +
                        " successfully.";
                    break;
            }
        }
        else	// Failure
        {
            switch (auditOp)
            {
                case CCS_CREATE_MD:
                    auditMessage =
                        "Creation of " + ccsUIText + " failed: " +
                        failMsg;
                    break;
                case CCS_UPDATE_MD:
                    auditMessage =
                        "Update of " + ccsUIText +
                        versionStr + " failed: " +
                        failMsg;
                    break;
                case CCS_DELETE_MD:
                    auditMessage =
                        "Deletion of " + ccsUIText + " failed: " +
                        failMsg;
                    break;
                case CCS_DEPLOY:
                    auditMessage =
                        "Deployment of " + ccsUIText +
                        versionStr + " failed: " +
                        failMsg;
                    break;
                case CCS_UNDEPLOY:
                    auditMessage =
                        "Undeployment of " + ccsUIText +
                        versionStr + " failed: " +
                        failMsg;
                    break;
            }
        }
        auditRecord.setPrimaryObject(targetType, ccsUIName, owner);
        auditRecord.setOperationMessage(auditMessage);
        auditRecord.setEvtSuppData1(snapshotType);
        // A null draft number or isTest stays null here, but "" + newVersion below gives the text
        // "null" for a null version.
        auditRecord.setEvtSuppData2(draftNum == null ? null : draftNum.toString());
        auditRecord.setEvtSuppData3(baseSnapshotType);
        auditRecord.setEvtSuppData4(baseSnapshotTypeUIName);
        auditRecord.setEvtSuppData5(isTest == null ? null : isTest ? "1" : "0");
        auditRecord.setEvtSuppData6("" + newVersion);
        // Deploy and undeploy record the target instead of the old version and the last updater.
        if (auditOp != OPERATION.CCS_DEPLOY && auditOp != OPERATION.CCS_UNDEPLOY)
        {
            auditRecord.setEvtSuppData7("" + oldVersion);
            auditRecord.setEvtSuppData15(lastUpdatedBy);
        }
        else
        {
            auditRecord.setTargetName(targetName);
            auditRecord.setTargetType(targetType);
        }
        auditLog(auditOp, auditRecord, successFlag, auditService);
    }

    /**
     * Audits CCS parser operations e.g. create and delete of parsers.
     */

    public static void auditCCSParserOperation(OPERATION auditOp,
                                                       AuditService auditService,
                                                       String parserName,
                                                       String parserUIname,
                                                       String owner,
                                                       boolean successFlag,
                                                       String failMsg)
        throws SQLException
    {
        // Audit message to be sent out
        String auditMessage = null;
        // The message falls back to the parser name when no UI name is given, but the primary
        // object below still uses parserUIname as passed, even if null.
        String auditUIname = (parserUIname == null ? parserName : parserUIname);

        // Start creating the audit record
        AuditRecord auditRecord =
            new AuditRecord(auditOp.toString(),
                            successFlag ? "SUCCESS" : "FAILURE");
        // Make distinction between success / failure cases
        if (successFlag)
        {
            switch (auditOp)
            {
                case CCS_CREATE_PARSER:
                    auditMessage =
                        "Created " + auditUIname + " CCS parser successfully.";
                    break;
                case CCS_DELETE_PARSER:
                    auditMessage =
                        "Deleted " + auditUIname + " CCS parser successfully.";
                    break;
            }
        }
        else	// Failure
        {
            switch (auditOp)
            {
                case CCS_CREATE_PARSER:
                    auditMessage =
                        "Creation of " + auditUIname + " CCS parser failed: " +
                        failMsg;
                    break;
                case CCS_DELETE_PARSER:
                    auditMessage =
                        "Deletion of " + auditUIname + " CCS parser failed: " +
                        failMsg;
                    break;
            }
        }
        auditRecord.setPrimaryObject(null, parserUIname, owner);
        auditRecord.setOperationMessage(auditMessage);
        auditRecord.setEvtSuppData1(parserName);
        auditLog(auditOp, auditRecord, successFlag, auditService);
    }

    /**
     * Audits creation of a custom target type.
     */

    public static void auditCCSTargetTypeOperation (   AuditService auditService,
                                                    String targetType,
                                                    String targetTypeUIName,
                                                   boolean successFlag,
                                                   String failMsg)
        throws SQLException
    {
        // Audit message to be sent out
        String auditMessage = null;

        // Start creating the audit record
        AuditRecord auditRecord =
            new AuditRecord(OPERATION.CCS_CREATE_CUSTOM_TARGET_TYPE.toString(),
                            successFlag ? "SUCCESS" : "FAILURE");
        // Make distinction between success / failure cases
        if (successFlag)
        {
            // Create audit message for target type create
            auditMessage = "Created custom target type \"" + targetTypeUIName +
                                                        "\" successfully.";
        }
        else	// Failure
        {
            // Create audit message for target type create
            auditMessage = "Creation of custom target type \"" + targetTypeUIName +
                                                        "\" failed: " + failMsg;
        }
        auditRecord.setPrimaryObject(targetType, null, null);
        auditRecord.setOperationMessage(auditMessage);
        // NOTE:We use EvtSuppData1 for custom target type UI name!
        auditRecord.setEvtSuppData1(targetTypeUIName);
        auditLog(OPERATION.CCS_CREATE_CUSTOM_TARGET_TYPE,
                 auditRecord, successFlag, auditService);
    }

    /**
     * Audits an operation, given that AuditService is enabled for it.
     * This is the main method for auditing, calling into the generic AuditService
     * to audit a situation in the repository.The audit operation check makes sure
     * we avoid creating an "audit record" which would not be recorded at the end
     * anyway. At the end, this shortcut saves time for us in creating the audit
     * record and calling into the service.
     */
    private static void auditLog(OPERATION operation, AuditRecord auditRecord,
                                 boolean successFlag, AuditService auditService)
        throws SQLException
    {
        // Audit record might be null (no work to do)
        if (auditRecord == null)
        {
            return;
        }
        // First check if we have something to audit for the given service.
        if (auditService == null)
        {
            auditService = checkAudit(operation);
            if (auditService == null)
            {
                return;
            }
        }
        // Handle the success or failure
        if (successFlag)
        {
            // Success passes 0 and failure 1 as the second argument.
            auditService.auditLog(auditRecord, 0);
        }
        else
        {
            auditService.auditLog(auditRecord, 1);
        }
    }

	/** 
	 * Returns the ECM repository's audit service object. If auditing is turned 
	 * off null is returned. The method does not throw any exceptions.
	 */
	public static AuditService checkAudit(OPERATION operation)
	{
        // Returns null when there is no security context, no audit service, or auditing is off for
        // this operation, so callers must check for null.
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		AuditService as = null;
		if (sc != null)
		{
			as = sc.getAuditService();
		}
		return ((as != null &&
				 as.isAuditOn(operation.toString())) ?
				as : null);
	}
}
