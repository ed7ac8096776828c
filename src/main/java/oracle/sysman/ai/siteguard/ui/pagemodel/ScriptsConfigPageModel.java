package oracle.sysman.ai.siteguard.ui.pagemodel;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.manager.CredentialManager;
import oracle.sysman.ai.siteguard.model.manager.ScriptManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.model.rsc.SiteGuardViewMsg;
import oracle.sysman.ai.siteguard.model.service.SiteGuardScript;
import oracle.sysman.ai.siteguard.model.service.impl.SiteGuardScriptImpl;
import oracle.sysman.ai.siteguard.model.util.CredentialUtil;
import oracle.sysman.ai.siteguard.pojo.configuration.CredentialAssociation;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.Script;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.ai.siteguard.ui.view.ViewUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This is the PageModel class for the Configuration tab "Scripts" page.
 * 
 */

public class ScriptsConfigPageModel extends EMObject
{
    /**
     * Managed bean name in view scope, so the page model lives as long as the view does.
     */
    public static final String BEAN_NAME = "viewScope." + "ai_siteguard_scripts_configuration_pagemodel";

    private static final Logger      logger                      = Logger.getLogger(ScriptsConfigPageModel.class);
    private List<Script>             prePostScripts;                                                             // pre/post scripts registered across all operations and all hosts
    private List<Script>             storageScripts;                                                             // storage scripts across all operations
    private List<String>             allHostNames;                                                               // all hosts on this site
    private List<String>             allHostNormalCredentials;                                                   // all "Host Normal" (HostCreds) credentials
    private Map<String, EMCredentialInfo>    nameOwnerToCredentialMap;                                               // all "Host Normal" (HostCreds) credentials in a map keyed by Name + owner
    private Map<String, EMCredentialInfo>    credGUIDToCredentialMap;                                                 // all "Host Normal" (HostCreds) credentials in a map keyed by cred GUID
    private Script                   tempScript;                                                                 // temp script used in the "Edit Script" dialog
    private List<String> 			 tempOrigHosts;      										             // hosts of the original script passed to the "Edit Script" dialog
    private boolean                  editMode;                                                                   // for the "Edit Script" dialog
    private boolean                  ppScriptType;                                                               // for the "Edit Script" dialog
    /**
     * Resource bundle resolved once with the locale at construction time; it is passed to the
     * script service on save and delete.
     */
    private ResourceBundle           rb                          = ResourceBundle.getBundle(SiteGuardViewMsg.class.getName(), getLocale());

    public ScriptsConfigPageModel()
    {
        super();
    }

    /**
     * Entry point for the page; any failure is logged and swallowed, so the lists and the temp
     * script may stay null or hold their earlier values.
     */
    public void initializeData()
    {
        try
        {
            initPage();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            logger.severe(e.getMessage(), e);
        }

    }

    /*
     * Initialize the UI elements on this page
     */
    private void initPage() throws Exception
    {
        try
        {
            Connection dbConnection = getConnection();
            String systemName = getTargetName();
            initScriptLists(systemName, dbConnection);

            // Also create the temp script used in the "Edit Script" dialog
            tempScript = new Script();

        }
        finally
        {
            // Always released, even when loading fails, so the application module is not held past
            // the request.
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    /**
     * Is the current script in scripts list referenced in a plan
     */
    public boolean isScriptReferenced()
    {
        // Checks the script currently held in the dialog, not a row of the lists; on any lookup
        // error it reports false.
        ScriptManager scriptManager = new ScriptManager(getConnection());
        try
        {
            return scriptManager.isScriptReferenced(tempScript.getScriptId());
        }
        catch (Exception e)
        {
            logger.warning("Unable to determine script references");
        }
        return false;
    }

    /**
     * Order matters: the credential maps must be filled before updateCredentialNameOwner, and
     * allHostNames must be loaded before updateHost uses it as the fallback.
     */
    private void initScriptLists(String systemName, Connection dbConnection) throws Exception
    {
        // Initialize the credential-related variables from the enterprise manager store
        initCredential();

        // Now initialize the pre/post and storage scripts specific to this system
        prePostScripts = new ArrayList<Script>();
        // Both lists are rebuilt from scratch on every call, so a refresh drops earlier entries
        // rather than appending duplicates.
        storageScripts = new ArrayList<Script>();

        // Collect the pre/post and storage scripts of each operation
        ScriptManager scriptManager = new ScriptManager(dbConnection);
        // The same script can come back for several operations; each occurrence is added again,
        // since nothing here removes duplicates.
        updateScriptList(scriptManager, OperationType.SWITCHOVER, systemName);
        updateScriptList(scriptManager, OperationType.FAILOVER, systemName);
        updateScriptList(scriptManager, OperationType.START, systemName);
        updateScriptList(scriptManager, OperationType.STOP, systemName);
        updateScriptList(scriptManager, OperationType.OPEN_FOR_VALIDATION, systemName);
        updateScriptList(scriptManager, OperationType.REVERT_TO_STANDBY, systemName);

        // Collect all host names
        initHostNames(systemName, dbConnection);

        // Sort the scripts by id and wire the hosts to each script
        if (storageScripts.size() > 0)
        {
            // Sorting needs every script id to be non-null, because compareTo is called on it.
            sortScriptsByScriptId(storageScripts);
            for (Script stoScript : storageScripts)
            {
                updateHost(stoScript, scriptManager, allHostNames);
            }
        }

        if (prePostScripts.size() > 0)
        {
            sortScriptsByScriptId(prePostScripts);
            for (Script ppScript : prePostScripts)
            {
                updateHost(ppScript, scriptManager, allHostNames);
            }
        }

        // For each script, update the credentialNameOwner used in view
        updateCredentialNameOwner(storageScripts);
        updateCredentialNameOwner(prePostScripts);
    }

    /**
     * Assumes the site lookup returns non-null; a missing site ends in a NullPointerException that
     * initializeData logs.
     */
    private void initHostNames(String systemName, Connection dbConnection) throws Exception
    {
        // Collect all host names
        TargetManager targetManager = new TargetManager(dbConnection);
        Site site = targetManager.getSiteByTargetName(systemName);
        allHostNames = site.getAllHostNames();
    }

    /**
     * Credentials are listed under the display key "name  (owner)"; two entries with the same key
     * keep only the last one in the map, although both stay in the choice list.
     */
    private void initCredential()
    {
        // Next query all "Host Normal" (HostCreds) credentials for show in host credential choicelist
        List<EMCredentialInfo> emCredentialInfoList = CredentialUtil.getCredentials("host", "HostCreds");

        // By default set the values here.
        allHostNormalCredentials = new ArrayList<String>();
        nameOwnerToCredentialMap = new HashMap<String, EMCredentialInfo>();
        credGUIDToCredentialMap = new HashMap<String, EMCredentialInfo>();
        for (EMCredentialInfo credentialInfo : emCredentialInfoList)
        {
            String credentialNameOwner = getCredentialNameOwner(credentialInfo);
            allHostNormalCredentials.add(credentialNameOwner);
            nameOwnerToCredentialMap.put(credentialNameOwner, credentialInfo);
            credGUIDToCredentialMap.put(credentialInfo.getCredentialGuid(), credentialInfo);
        }
    }

    /*
     * Sorts a script list by script id
     */
    private void sortScriptsByScriptId(List<Script> scriptList)
    {
        // Ids are compared with their own compareTo, so a string id orders lexically, e.g. "10"
        // before "9".
        Collections.sort(scriptList, new Comparator<Script>()
        {
            @Override
            public int compare(Script obj1, Script obj2)
            {
                return (obj1.getScriptId().compareTo(obj2.getScriptId()));
            }
        });
    }

    /*
     * Update host names for a given script; if no hosts found, use all hosts of the site
     */
    private void updateHost(Script ppScript, ScriptManager scriptManager, List<String> allHostNames) throws Exception
    {
        // A null manager is replaced by one on a new connection, so callers may pass null.
        if (scriptManager == null)
        {
            scriptManager = new ScriptManager(getConnection());
        }
        List<String> hosts = scriptManager.getScriptHosts(ppScript.getScriptId());
        if (hosts != null && !hosts.isEmpty())
        {
            ppScript.setHostStrList(hosts);
        }
        else
        {
            // An empty or null host list means the script runs on any host, so the whole site's
            // host list is shown; the same list instance is shared by all such scripts.
            ppScript.setHostStrList(allHostNames);
        }
    }

    public void setPrePostScripts(List<Script> prePostScripts)
    {
        this.prePostScripts = prePostScripts;
    }

    public List<Script> getPrePostScripts()
    {
        return prePostScripts;
    }

    public void setStorageScripts(List<Script> storageScripts)
    {
        this.storageScripts = storageScripts;
    }

    public List<Script> getStorageScripts()
    {
        return storageScripts;
    }

    private void addToScriptsList(Script script)
    {
        // Insert the script on the list of scripts
        switch (script.getScriptType())
        {

        // Pre-check, pre, post and both global kinds all appear in one table; the storage kinds
        // below go to the other table.
        case PRECHECK_SCRIPT: // pre-check scripts are same as pre-script as far as UI
        case PRE_SCRIPT:
        case POST_SCRIPT:
        case GLOBAL_PRE_SCRIPT:
        case GLOBAL_POST_SCRIPT:
            prePostScripts.add(script);
            break;

        case MOUNT:
        case UNMOUNT:
        case STORAGE_SWITCHOVER:
        case STORAGE_FAILOVER:
        case STORAGE_CREATECLONE:
        case STORAGE_DELETECLONE:
            storageScripts.add(script);
            break;

        // Unknown types are logged and left out of both tables rather than failing the page.
        default:
            logger.severe("Something is wrong! Got unknown script type",new Object[] {script.getScriptType()});
            break;

        }
    }

    public List<String> getAllHostNames()
    {
        return allHostNames;
    }

    /*
     * Set the temporary script for the "Edit/Create Script" dialog.
     */
    public void setTempScript(Script tempScript, boolean editMode, boolean prePostScriptType)
    {
        // Make a clone to help support the handling of the Cancel button behavior
        this.tempScript = tempScript.clone();
        // Hosts are read from the caller's script rather than the clone, so the original hosts are
        // kept even if the dialog edits the clone.
        tempOrigHosts = tempScript.getHostStrList();
        this.editMode = editMode;
        ppScriptType = prePostScriptType;
    }

    public Script getTempScript()
    {
        return tempScript;
    }

    public boolean isEditMode()
    {
        return editMode;
    }

    public boolean isPrePostScriptType()
    {
        return ppScriptType;
    }

    public boolean isStorageScriptType()
    {
        return !ppScriptType;
    }

    public boolean isSgConfigWithSingleSystem()
    {
        return ViewUtil.getGeneralConfigPageModel().ifConfigurationHasSingleSystem();
    }

    public void saveScript() throws Exception
    {
        try
        {
            SiteGuardScript siteGuardScript = new SiteGuardScriptImpl(getConnection(), rb);

            // Setup credentials for this script
            String credentialNameOwner = tempScript.getCredentialNameOwner();
            // The display key must be one built by initCredential; a key missing from the map
            // makes credential null and fails here.
            if (credentialNameOwner != null)
            {
                EMCredentialInfo credential = nameOwnerToCredentialMap.get(credentialNameOwner);
                tempScript.setCredentialOwner(credential.getCredOwner());
                tempScript.setCredentialName(credential.getCredName());
            }

            // Adding or Editing mode.
            if (isEditMode())
            {
                // If the script is referenced in a plan
                if (siteGuardScript.isScriptReferencedInPlan(tempScript.getScriptId()))
                {
                    // Ignore host settings
                    tempScript.setAnyHost(null);
                    // Host settings are cleared for a referenced script so the update leaves its
                    // host assignment unchanged.
                    tempScript.setHostStrList(null);
                }
                siteGuardScript.updateSiteGuardScript(tempScript);
            }
            else
            {
                // New scripts belong to the current target; the id returned by create is shown in
                // the info message.
                tempScript.setSiteName(getTargetName());
                String scriptId = siteGuardScript.createSiteGuardScript(tempScript, true);

                // Add message about the script.
                String message = ViewUtil.getStringFromBundle("CONFIG_SCRIPT_CREATED", scriptId);
                FacesMessage faceMessage = new FacesMessage(FacesMessage.SEVERITY_INFO,
                                                            message,
                                                            "");
                FacesContext.getCurrentInstance().addMessage(null, faceMessage);
            }
        }
        finally
        {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    /**
     * Deletes the script currently in the dialog, then reloads every list so the deleted row
     * disappears. Like saveScript, the application module is released in a finally block.
     */
    public void deleteScript() throws Exception
    {
        try
        {
            SiteGuardScript scriptService = new SiteGuardScriptImpl(getConnection(), rb);
            scriptService.deleteSiteGuardScript(tempScript.getScriptId());
        }
        finally
        {
            DatabaseTransactionHandler.releaseApplicationModule();
        }

        // Refresh the page
        initPage();
    }

    /**
     * Returns null when there is no association; otherwise only the first association found is
     * used.
     */
    public EMCredentialReference prepareCredentialReference(String targetName, CredentialType credentialType)
                                                                                                             throws Exception
    {
        try
        {
            CredentialManager credentialManager = new CredentialManager(getConnection());

            ArrayList<CredentialAssociation> credAssocList = credentialManager.getCredentialAssociation(getTargetName(),
                                                                                                        targetName,
                                                                                                        credentialType);
            if (credAssocList == null || credAssocList.isEmpty())
            {
                return null;
            }
            CredentialAssociation credAssoc = credAssocList.get(0);
            if (credAssoc == null)
            {
                return null;
            }

            return CredentialUtil.getCredentialReference(credAssoc.getCredentialGuid());
        }
        finally
        {
            DatabaseTransactionHandler.releaseApplicationModule();
        }
    }

    public List<String> getAllHostNormalCredentials()
    {
        // Never returns null, so a choice list bound to it still renders before initialization.
        if (allHostNormalCredentials == null)
        {
            allHostNormalCredentials = new ArrayList<String>();
        }

        return allHostNormalCredentials;
    }

    public void setProvisioningContext() throws PAFException
    {
        ProcedureHelper.setProvisioningContext(getConnection(), null);
    }

    /*
     * Add the scripts of a given operation to the appropriate lists used in the UI
     */
    private void updateScriptList(ScriptManager scriptManager, OperationType operationType, String systemName) throws Exception
    {
        List<Script> scripts = scriptManager.getScriptsForOperation(systemName, operationType, null);
        if (scripts != null)
        {
            for (Script script : scripts)
            {
                addToScriptsList(script);
            }
        }
    }

    public Map<String, EMCredentialInfo> getNameOwnerToCredentialMap()
    {
        return nameOwnerToCredentialMap;
    }

    /*
     * Returns the SG-specific Credential NameOwner from the EM Cred GUID. i.e. <credentialName> (<credentialOwner>). 
     */
    private String getCredentialNameOwnerFromCredGUID(String credGUID)
    {
        // A null GUID or an unknown GUID yields null, which shows as no credential selected.
        if (credGUID != null && credGUIDToCredentialMap.containsKey(credGUID))
        {
            return getCredentialNameOwner(credGUIDToCredentialMap.get(credGUID));
        }
        return null;
    }

    /*
     * Returns the SG-specific Credential NameOwner from the EMCredentialInfo information
     */
    private String getCredentialNameOwner(EMCredentialInfo credentialInfo)
    {
        return getCredentialNameOwner(credentialInfo.getCredName(), credentialInfo.getCredOwner());
    }

    /*
     * Returns the SG-specific Credential NameOwner from the credentialName and credentialOwner
     */
    public static String getCredentialNameOwner(String credName, String credOwner)
    {
        // The display key has two spaces before the parenthesis, e.g. "ops" and "admin" give "ops
        // (admin)". Keys built elsewhere must match this exactly to be found in
        // nameOwnerToCredentialMap.
        return credName + "  (" + credOwner + ")";
    }

    /* 
     * Updates the credentialNameOwner for SiteGuardScript
     */
    private void updateCredentialNameOwner(List<Script> scripts)
    {
        for (Script script : scripts)
        {
            script.setCredentialNameOwner(getCredentialNameOwnerFromCredGUID(script.getCredentialGuid()));
        }
    }
}
