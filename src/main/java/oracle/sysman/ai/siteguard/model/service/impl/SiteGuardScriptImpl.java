/*
 * Handles script records for sites. Each public method validates its input through the
 * ScriptValidator and then hands the database work to the ScriptManager. It either returns a
 * localized message built from the resource bundle or returns the fetched records. Both helpers
 * are built once in the constructor on the same connection and bundle, and every call on the
 * instance shares them. Creation fills in a missing site type from the script rules before
 * validation runs, and credential lookups can be narrowed in memory by name and owner. Every
 * public method hands back the application module in a finally block, whether it returns or fails.
 */
package oracle.sysman.ai.siteguard.model.service.impl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.ScriptManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.model.service.SiteGuardScript;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.model.validator.ScriptRule;
import oracle.sysman.ai.siteguard.model.validator.ScriptValidator;
import oracle.sysman.ai.siteguard.pojo.db.Credential;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.db.ScriptType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class SiteGuardScriptImpl extends SiteGuardImplBase implements SiteGuardScript {

    private static Logger logger = Logger.getLogger(SiteGuardScriptImpl.class);

    /**
     * Passed as the source class in the finer-level entering and exiting traces.
     */
    private final String className = SiteGuardScriptImpl.class.getSimpleName();

    /**
     * The manager and validator are assigned only in the constructor and are then reused by every
     * method call on this instance.
     */
    private ScriptManager         scriptManager   = null;
    private ScriptValidator       scriptValidator = null;
    private ResourceBundle        rb              = null;
    private Connection            connection      = null;
    /**
     * Appended to each formatted success message. The bare id returned by createSiteGuardScript
     * does not get it.
     */
    private final String          NEWLINE         = "\n";

    /**
     * The connection and bundle fields are set before the manager and validator are built, because
     * both are constructed from those fields and would otherwise receive null.
     */
    public SiteGuardScriptImpl(final Connection connection, final ResourceBundle rb) throws Exception {
        this.connection = connection;
        this.rb = rb;
        scriptManager = new ScriptManager(this.connection);
        scriptValidator = new ScriptValidator(this.connection, this.rb);
    }

    /**
     * EndToEnd implementation for createSiteGuardScript
     * 
     * @param script
     * @param printScriptIdOnly
     * @return
     * @throws Exception
     */
    @Override
    public String createSiteGuardScript(Script script, boolean printScriptIdOnly) throws Exception {

        try {
            // getEnclosingMethod on an anonymous class declared here yields this method, so the
            // trace gets the method name without a hard-coded string. The lookup runs on every
            // call, even with finer logging off.
            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();

            if (logger.isFinerEnabled()) {
                logger.entering(className, enclosingMethod, new Object[] { script });
            }
            // The default site type is set before validation, so the validator sees the derived
            // value. If the rules give no single answer, the site type becomes null.
            if (script.getSiteType() == null) {
                setDefaultSiteType(script);
            }
            scriptValidator.validateCreateScriptInputs(script);

            // 1. extract all input parameters
            String systemName = script.getSiteName();
            ScriptType scriptType = script.getScriptType();
            OperationType operationType = script.getOperationType();
            String path = script.getPath();
            String componentPath = script.getComponentPath();
            boolean anyHost = script.isAnyHost();
            boolean runtimeScript = script.isRuntimeScript();
            List<String> hostNameList = script.getHostStrList();
            SiteType siteType = script.getSiteType();
            String credentialName = script.getCredentialName();
            CredentialType credentialType = script.getCredentialType();
            String credentialOwner = script.getCredentialOwner();
            List<Credential> credentialParams = script.getCredentialParams();

            // 2. create script associations
            long scriptId = scriptManager.createScriptAssociations(scriptType, operationType, path, componentPath, false,
                    anyHost, runtimeScript, systemName, hostNameList, credentialType, credentialName, siteType, credentialOwner);

            // The new id is written back into the caller's Script, so the caller can read it after
            // the call returns.
            script.setScriptId(scriptId);
            // 3. add credential params
            scriptManager.addScriptCredentialParams(scriptId, credentialParams);

            String outputMsg = null;

            // With printScriptIdOnly the result is only the id, for example "42" with no newline,
            // which suits callers that parse it. Otherwise the full localized message is returned.
            if (printScriptIdOnly)
                outputMsg = Long.toString(scriptId);
            else {
                // The arguments are passed in the order the SCRIPT_CONFIGURED_SUCCESSFULLY pattern
                // expects: type, path, operation, system, id, site type.
                outputMsg = SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_CONFIGURED_SUCCESSFULLY", scriptType.value(), path,
                        operationType.value(), systemName, Long.toString(scriptId), siteType.value())
                        + NEWLINE;
            }

            if (logger.isFinerEnabled()) {
                logger.exiting(className, enclosingMethod);
            }
            return outputMsg;
        } finally {
            // This runs on success and on any exception from validation or the manager, so the
            // module is always handed back.
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    /**
     * EndToEnd implementation for updateSiteGuardScript
     * 
     * @param script
     * @return
     * @throws Exception
     */
    @Override
    public String updateSiteGuardScript(Script script) throws Exception {
        try {
            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();

            if (logger.isFinerEnabled()) {
                logger.entering(className, enclosingMethod, new Object[] { script });
            }
            // 1. extract all input parameters
            long scriptId = script.getScriptId();
            String scriptIdStr = Long.toString(scriptId);
            String path = script.getPath();
            String componentPath = script.getComponentPath();
            // Unlike in create, these are boxed Boolean values, and they are passed to
            // updateScript as they are, null included.
            Boolean anyHost = script.getAnyHost();
            Boolean runtimeScript = script.getRuntimeScript();
            List<String> hostNameList = script.getHostStrList();
            String credentialName = script.getCredentialName();
            CredentialType credentialType = script.getCredentialType();
            String credentialOwner = script.getCredentialOwner();
            List<Credential> credentialParams = script.getCredentialParams();

            // Validation runs after the fields are read but before any write, so a rejected
            // request changes nothing.
            scriptValidator.validateUpdateScriptInputs(script);

            // 2. update script associations
            scriptManager.updateScript(scriptId, path, componentPath, anyHost, runtimeScript, hostNameList, credentialType,
                    credentialName, credentialOwner);

            // 3. add credential params
            /*
             * Delete all credential params, and add them again
             */
            scriptManager.deleteScriptCredentialParams(scriptId, null);
            // This runs after the delete, so the stored credential params end up equal to the
            // request's list rather than merged with the old ones.
            scriptManager.addScriptCredentialParams(scriptId, credentialParams);

            if (logger.isFinerEnabled()) {
                logger.exiting(className, enclosingMethod);
            }
            return SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_UPDATED_SUCCESSFULLY", scriptIdStr) + NEWLINE;

        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }

    }

    /**
     * EndToEnd implementation for deleteSiteGuardScript
     * 
     * @param scriptId
     * @return
     * @throws Exception
     */
    @Override
    public String deleteSiteGuardScript(long scriptId) throws Exception {

        try {
            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();

            if (logger.isFinerEnabled()) {
                // scriptId is autoboxed to a Long for the Object[] trace arguments.
                logger.entering(className, enclosingMethod, new Object[] { scriptId });
            }

            // 1. validate inputs
            scriptValidator.validateDeleteScriptInputs(scriptId);

            // 2. delete source scripts information
            scriptManager.deleteScriptAssociations(scriptId);

            if (logger.isFinerEnabled()) {
                logger.exiting(className, enclosingMethod);
            }
            return SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_DELETED_SUCCESSFULLY", Long.toString(scriptId)) + NEWLINE;
        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    /**
     * EndToEnd implementation for getSiteGuardScripts
     * 
     * @param systemName
     * @param operationType
     * @param scriptType
     * @return
     * @throws Exception
     */
    @Override
    public List<Script> getSiteGuardScripts(String systemName, OperationType operationType, ScriptType scriptType)
            throws Exception {
        try {
            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();
            if (logger.isFinerEnabled()) {
                // operationType and scriptType may be null here, so the ternaries keep the trace
                // from dereferencing them. Only systemName goes through the validator; both
                // filters reach the manager as given.
                logger.entering(className, enclosingMethod, new Object[] { systemName,
                        operationType != null ? operationType.value() : null, scriptType != null ? scriptType.value() : null });
            }

            // 1. Validate the input parameters
            scriptValidator.validateGetScriptsInputs(systemName);

            // 2. Get the list of scripts for the given operation
            List<Script> scripts = scriptManager.getScriptsForOperation(systemName, operationType, scriptType);

            if (logger.isFinerEnabled()) {
                logger.exiting(className, enclosingMethod);
            }
            return scripts;
        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    /**
     * EndToEnd implementation for addCredentialParameters
     * 
     * @param scriptId
     * @param credentials
     * @return
     * @throws Exception
     */
    @Override
    public String addCredentialParameters(long scriptId, List<Credential> credentials) throws Exception {
        try {
            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();
            if (logger.isFinerEnabled()) {
                logger.entering(className, enclosingMethod, new Object[] { scriptId, credentials != null ? credentials : null });
            }

            // 1. validate
            scriptValidator.validateAddCredentialParameters(scriptId, credentials);

            // 2. Add the credential parameters
            scriptManager.addScriptCredentialParams(scriptId, credentials);

            if (logger.isFinerEnabled()) {
                logger.exiting(className, enclosingMethod);
            }
            // The success message echoes only the script id, not the parameters that were added.
            return SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_CREDENTIAL_PARAMS_ADDED_SUCCESSFULLY", scriptId) + NEWLINE;

        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    /**
     * EndToEnd implementation for deleteCredentialParameters
     * 
     * @param scriptId
     * @param credentials
     * @return
     * @throws Exception
     */
    @Override
    public String deleteCredentialParameters(long scriptId, List<Credential> credentials) throws Exception {
        try {
            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();

            if (logger.isFinerEnabled()) {
                logger.entering(className, enclosingMethod, new Object[] { scriptId, credentials != null ? credentials : null });
            }

            // 1. validate
            scriptValidator.validateDeleteCredentialParameters(scriptId, credentials);

            // 2. Delete the credential parameters
            scriptManager.deleteScriptCredentialParams(scriptId, credentials);

            if (logger.isFinerEnabled()) {
                logger.exiting(className, enclosingMethod);
            }
            return SiteGuardMsgFormatter.formatMsg(rb, "SCRIPT_CREDENTIAL_PARAMS_DELETED_SUCCESSFULLY", scriptId) + NEWLINE;
        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    /**
     * EndToEnd implementation for getCredentialParameters
     * 
     * @param scriptId
     * @return
     * @throws Exception
     */
    @Override
    public List<Credential> getCredentialParameters(long scriptId, String credentialName, String credentialOwner)
            throws Exception {
        try {
            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();

            if (logger.isFinerEnabled()) {
                logger.entering(className, enclosingMethod, new Object[] { scriptId, credentialName, credentialOwner });
            }

            scriptValidator.validateGetCredentialParameters(scriptId);

            // All params for the script are fetched first, and name and owner filtering then
            // happens in memory.
            List<Credential> credentials = scriptManager.getScriptCredentialParams(scriptId);

            credentials = filterCredentialList(credentials, credentialName, credentialOwner);

            if (logger.isFinerEnabled()) {
                logger.exiting(className, enclosingMethod);
            }
            return credentials;
        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    /**
     * Picks one of three match modes from which filters are non-empty, and compares
     * case-insensitively while keeping the original order. With both filters empty, the same list
     * object is returned unchanged; otherwise a new list is built. For example, name "dbCred" with
     * no owner selects mode 2 and keeps a stored credential named "DBCRED" whatever its owner.
     */
    private List<Credential> filterCredentialList(List<Credential> credentials, String credentialName, String credentialOwner) {

        // 1: match name and owner, 2: match name only, 3: match owner only
        int type = 0;

        // Name and owner together take precedence. A single non-empty filter picks mode 2 or 3,
        // and neither falls through to the early return.
        if (StringUtil.isNotEmpty(credentialName) && StringUtil.isNotEmpty(credentialOwner)) {
            type = 1;
        } else if (StringUtil.isNotEmpty(credentialName)) {
            type = 2;
        } else if (StringUtil.isNotEmpty(credentialOwner)) {
            type = 3;
        } else
            return credentials;

        List<Credential> returnList = new ArrayList<Credential>();

        for (Credential credential : credentials) {
            if (type == 1) {
                // The stored credential's getter is the receiver and the filter value is the
                // argument to equalsIgnoreCase.
                if (credential.getCredentialName().equalsIgnoreCase(credentialName) && credential.getCredentialOwner().equalsIgnoreCase(credentialOwner))
                    returnList.add(credential);
            } else if (type == 2) {
                if (credential.getCredentialName().equalsIgnoreCase(credentialName))
                    returnList.add(credential);
            } else if (type == 3) {
                if (credential.getCredentialOwner().equalsIgnoreCase(credentialOwner))
                    returnList.add(credential);
            }
        }

        return returnList;
    }

    /**
     * This uses a TargetManager on the connection from the EM execution context rather than this
     * instance's connection. It runs no validation and writes no trace.
     */
    @Override
    public Site getSiteBySystemName(String systemName) throws Exception {

        try {

            TargetManager targetManager = new TargetManager(EMExecutionContext.getExecutionContext().getConnection());
            return targetManager.getSiteByTargetName(systemName);

        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    @Override
    public boolean isScriptReferencedInPlan(long scriptId) throws Exception {
        try {
            String enclosingMethod = new Object() {
            }.getClass().getEnclosingMethod().getName();
            if (logger.isFinerEnabled()) {
                logger.entering(className, enclosingMethod, new Object[] { scriptId });
            }

            // The result is returned directly, so this method logs entry but no matching exit
            // trace.
            return scriptManager.isScriptReferenced(scriptId);

        } finally {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    /**
     * Asks every ScriptRule for a site type and returns it only when exactly one rule answers
     * non-null. It returns null when none answer, and also as soon as a second rule answers, even
     * if both give the same type. For example, rules answering X, null, X return null at the third
     * rule.
     */
    private SiteType identifySiteType(ScriptType scriptType, OperationType operationType) {
        boolean firstEntry = false;
        SiteType siteType = null;
        List<ScriptRule> rules = ScriptRule.getAllRules();

        for (ScriptRule rule : rules) {
            SiteType tempSiteType = rule.identifySiteType(scriptType, operationType);
            if (tempSiteType != null) {
                if (firstEntry)
                    return null;
                siteType = tempSiteType;
                firstEntry = true;
            }
        }

        return siteType;
    }

    /**
     * Always overwrites the script's site type, with null when identifySiteType finds no single
     * match.
     */
    private void setDefaultSiteType(Script script) {
        SiteType siteType = identifySiteType(script.getScriptType(), script.getOperationType());
        script.setSiteType(siteType);
    }
}
