/*
 * Prepares a Data Pump import job. It reads the job's input variables, checks them, and writes
 * derived values back into procedure data for the steps that follow. execute sets a provisioning
 * context and then runs a fixed sequence: parse inputs and pick a strategy object by destination
 * target type, find the import host's platform, check the Instant Client prerequisite, create a
 * unique working directory path, copy the strategy's step flags, record the execution GUID, build
 * the host target with credentials, assemble the import argument strings, and optionally build the
 * create-PDB configuration. The order matters. The path separator must exist before the working
 * directory path is built, that path must exist before the remote directory is created, and both
 * credential references must exist before the create-PDB map is built. Almost every failure goes
 * through logError, which writes the job log and throws, so the first error stops the step.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.io.ByteArrayInputStream;
import java.io.Writer;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.func.factory.AbstractDestImport;
import oracle.sysman.db.provisioning.model.datapump.func.factory.DestImportFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.prereq.CompFilesInfo;
import oracle.sysman.emo.db.migration.prereq.PrereqCheckResult;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * ImportDbInitializeDP for Import Datapump Job.
 */
public class ImportDbInitializeDP extends DbProvCommonComputeStep
{

    /**
     * True when the import host's platform ARU id is a Windows one. It is set by setWindowsFlag
     * and passed to the create-PDB configuration builder.
     */
    private boolean m_windows = false;

    /**
     * Full path of this run's working directory: the given or staged parent, the separator, then
     * "import_data_" plus the current milliseconds. createRemoteDirectory creates it on the host.
     */
    private String m_genWorkDir = null;

    /**
     * Backslash on Windows, slash otherwise. It stays null until setWindowsFlag runs, so
     * setWorkingDirectoryLocation must run after it.
     */
    private String m_pathSep = null;

    /**
     * Host that runs the import, taken from IMPORT_HOST_NAME. When that is blank, parseSourceData
     * fills it with the destination target's host and writes it back to the variable.
     */
    private String importOpHost = null;

    /**
     * Platform of importOpHost. Its ARU id is what the Software Library Instant Client lookup in
     * checkPrereqs is keyed on.
     */
    private DbProvCommonPlatform importOpHostPlatform = null;

    /**
     * Set only when the destination target's type is oracle_pdb, and then copied to
     * DB_SERVICE_NAME.
     */
    private String serviceName = null;

    /**
     * Read from the destination target's OracleHome property only when the strategy does not use
     * an Instant Client location.
     */
    private String oracleHomeLoc = null;

    /**
     * When non-empty, checkPrereqs skips both the Software Library lookup and staging.
     */
    private String instantClientLoc = null;

    /**
     * Consulted only when instantClientLoc is empty. If it is empty too, checkPrereqs looks one up
     * and writes INSTANT_CLIENT_URN itself.
     */
    private String instantClientUrn = null;

    private String tnsAdminLoc = null;

    /**
     * TNS values here and below are read and printed for the required-variable check. Only
     * tnsConnDesc is rewritten and written back.
     */
    private String tnsServiceName = null;

    private String tnsConnType = null;

    private String tnsConnDesc = null;

    /**
     * Proxy handling applies only when this string parses as true with Boolean.parseBoolean.
     */
    private String useProxyStr = null;

    /**
     * Name and type of the destination database target. The type also selects the strategy through
     * DestImportFactory.
     */
    private String destDbTgtName = null;

    private String destDbTgtType = null;

    /**
     * Credential name that prefixes each object store dump file in DUMPFILE. It becomes
     * "default_credential" when empty.
     */
    private String dbOciAuthCred = null;

    /**
     * Raw user "key=value" import options. getImportArgsMap parses them, and getDelimiter scans
     * them.
     */
    private List<String> importArgsList = null;

    /**
     * When non-empty, these files win over localDumpFilesList for DUMPFILE and for the delimiter
     * scan.
     */
    private List<String> ociFilesList = null;

    private String recomplieInvalidObjectsStr = null;

    private List<String> localDumpFilesList = null;

    /**
     * Keys dropped, ignoring case, from the validation argument map before validation-specific
     * KEEP_MASTER and JOB_NAME are added. TRANSFORM is never passed to validation.
     */
    private String[] validateExcludeList = { "job_name", "keep_master", "transform" };

    /**
     * Strategy for the destination type. It supplies the required variables, prerequisites, step
     * flags, whether an Instant Client location is used, and whether dumps live on an object
     * store.
     */
    private AbstractDestImport destImport;

    /**
     * True only when CREATE_NEW_PDB is "true" in any letter case. It redirects DIRECTORY to the
     * new PDB import directory and enables setCreatePdbConfig.
     */
    private boolean createPdb;

    /**
     * Set in setDatabaseCredentialDetails, saved through the credential service, and later handed
     * to the create-PDB builder.
     */
    private EMCredentialReference dbCredRef;

    /**
     * Set in generateTargetList. It is attached to the host target, used to create the remote
     * directory, and handed to the create-PDB builder.
     */
    private EMCredentialReference hostCredRef;

    /**
     * 
     * execute method for populating variables for Import Job.
     */
    @Override
    public Object execute() throws ProcedureException
    {
        // Records whether this call set the provisioning context, so the finally block clears only
        // a context it set.
        boolean ctxSet = false;
        try
        {
            DbProvCommonProcedureUtil procedureUtil = new DbProvCommonProcedureUtil();
            // The context is set for the job owner before anything else runs.
            ctxSet = procedureUtil.setProvisioningContext(this.getConn(), this.getExecutionContext()
                    .getJobOwner());
            // parse the input variables.
            parseSourceData();
            // Set the m_windows flag.
            setWindowsFlag();
            // Perform any prereq checks
            checkPrereqs();
            // set the generated working directory location
            setWorkingDirectoryLocation();
            // set the steps to be run.
            setStepsRequired();
            // set the generated execution id
            setExecutionGuid();
            // set the target list
            generateTargetList();

            // Runs after generateTargetList, so that any credential or host failure stops the step
            // before arguments are built.
            populateImportArgs();

            // Must come last, because it reads dbCredRef and hostCredRef, which are filled while
            // the target list is generated.
            setCreatePdbConfig();

        }
        finally
        {
            // Runs on success and on any ProcedureException thrown by logError, so the context
            // never outlives the step.
            if (ctxSet)
            {
                ProvisioningRequest.clearContext();
            }
        }
        // The step's results are delivered only through procedure variables, never through this
        // return value.
        return null;
    }

    /**
     * Method for populating create pdb configuration object with the required data which will used later for creating PDB.
     * 
     * @throws ProcedureException
     */
    private void setCreatePdbConfig() throws ProcedureException
    {

        // Without CREATE_NEW_PDB the step builds no PDB configuration and writes nothing here.
        if (!this.createPdb)
            return;
        Map<String, Object> values = buildMapForCreatePdb();
        try
        {
            Writer writer = getExecutionContext().getOutputWriter(getConn());
            // The builder gets the execution data and repository connection, the value map, the
            // Windows flag, and the job output writer, so it can both store data and log.
            CreatePdbConfigDataBuilder createPdbCfgBuilder = new CreatePdbConfigDataBuilder(getExecData(), this.getConn(),
                    values, m_windows, writer);
            createPdbCfgBuilder.initialize();

        }
        catch (Exception e)
        {
            // Any failure while building, including in getOutputWriter, becomes this one message,
            // which logError turns into a ProcedureException that fails the step.
            logError("Error while building create pdb configuration.");
        }

    }

    /**
     * Builds the value map used for the create pdb configuration.
     * 
     * @return
     */
    private Map<String, Object> buildMapForCreatePdb()
    {
        // Combines the destination CDB identity, the credential references resolved earlier, and
        // the new PDB settings read as strings from procedure variables into one map keyed by
        // fixed names.
        Map<String, Object> values = new HashMap<>();
        values.put("CDB_NAME", this.destDbTgtName);
        values.put("CDB_TYPE", this.destDbTgtType);
        values.put("DB_CRED_REF", this.dbCredRef);
        values.put("HOST_CRED_REF", this.hostCredRef);
        values.put("IMPORT_DIR_NAME", this.getVariableValueAsString("NEW_PDB_IMPORT_DIR_NAME"));
        values.put("IMPORT_DIR_LOCATION", this.getVariableValueAsString("NEW_PDB_IMPORT_DIR_LOCATION"));
        values.put("PDB_NAME", this.getVariableValueAsString("NEW_PDB_NAME"));
        values.put("PDB_ADMIN_USERNAME", this.getVariableValueAsString("NEW_PDB_ADMIN_USER"));
        values.put("PDB_ADMIN_PASSWORD", this.getVariableValueAsString("NEW_PDB_ADMIN_PASSWORD"));
        values.put("WALLET_PASSWORD", this.getVariableValueAsString("NEW_PDB_WALLET_PASSWORD"));
        return values;
    }

    /**
     * Returns null when the variable is absent or has no value, and an empty list when the list
     * value has no entries. Otherwise it returns the actual values in their stored order. Callers
     * rely on isNullOrEmpty to treat null and empty alike.
     */
    private List<String> getListValues(String varName) throws ProcedureException
    {
        List<String> list = null;

        Variable<?> var = this.getExecData().getVar(varName);
        if (var != null && var.getValue() != null)
        {
            // The cast is unchecked: a variable whose value is not a list fails here with
            // ClassCastException.
            ListValue<ScalarValue> lv = (ListValue) var.getValue();
            List<ScalarValue> listValues = lv.getValues();
            list = new ArrayList<>(listValues.size());
            for (ScalarValue sv : listValues)
            {
                list.add(sv.getActualValue());
            }
            return list;
        }
        return list;
    }

    /**
     * Replaces a list variable's value with a new ListValue holding only the non-null, non-empty
     * strings. For example, ["a", "", null, "b"] is stored as ["a", "b"]. A missing variable only
     * gets a debug line, and any exception goes through logError.
     */
    private void writeList(String varName, List<String> value) throws Exception
    {
        ExecutionData data = getExecData();
        try
        {
            if (data.getVar(varName) != null)
            {
                // get connection from execution context
                ProcedureConfigurationManager pcm;
                Connection repConn;
                // Builds the configuration manager from the execution context's connection, not
                // from getConn, to create the list and scalar values.
                repConn = EMExecutionContext.getExecutionContext().getConnection();
                pcm = ProcedureManagerFactory.instance(repConn).getConfigurationManager();
                // create an empty list value
                ListValue<ScalarValue> tempValue = pcm.createListValue();

                // add the non-empty values
                ScalarValue scalarValue = null;

                for (Iterator iter = value.iterator(); iter.hasNext();)
                {
                    String curr = (String) iter.next();
                    // Null and empty entries are skipped, so they never reach the stored list.
                    if (!(curr == null || curr.equals("")))
                    {
                        scalarValue = pcm.createScalarValue();
                        scalarValue.setActualValue(curr);
                        tempValue.add(scalarValue);
                    }
                }
                // write the list to the procedure context
                data.getVar(varName).setValue(tempValue);
            }
            else
            {
                this.writeDebugMsgToJobLog("Variable " + varName + " does not exist\n");
            }
        }
        catch (Exception e)
        {
            logError("Error while writing value of variable " + varName + " to dp data " + e.toString(), e);
        }
    }

    /**
     * 
     * Set the platform details of the import host and cache the platform string.
     * 
     * @throws ProcedureException
     */
    private void setWindowsFlag() throws ProcedureException
    {
        // Platform lookup takes a list of hosts. Only the single import host is passed, and only
        // the first result is used.
        List<String> host = new ArrayList<String>();
        host.add(this.importOpHost);
        List<DbProvCommonPlatform> platform = DbProvCommonTargetUtil.getPlatformDetails(this.getConn(), host);
        // logError always throws, so the get(0) calls below are reached only when at least one
        // platform was returned.
        if (platform == null || platform.isEmpty())
        {
            logError("Unable to find the platform details for the given host :" + this.importOpHost);
        }
        this.importOpHostPlatform = platform.get(0);
        this.writeDebugMsgToJobLog("\nPlatform details of the host\n");
        this.writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName() + "\n");
        this.writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId() + "\n");
        // The Windows decision rests only on the ARU id, not on the platform name.
        this.m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
        this.m_pathSep = (this.m_windows) ? "\\" : "/";
    }

    /**
     * 
     * This is prerequisite checks for operation.
     * 
     * @throws ProcedureException
     */
    private void checkPrereqs() throws ProcedureException
    {
        // The strategy decides which prerequisites apply. Only INSTANT_CLIENT_LOC is acted on
        // here, and other entries in the set are ignored.
        Set<String> prereqs = destImport.checkPrereqsFor();

        if (prereqs.contains("INSTANT_CLIENT_LOC"))
        {
            // Precedence: an explicit location wins, then an explicit URN, and only when both are
            // empty is the Software Library searched.
            if (isNullOrEmpty(this.instantClientLoc))
            {
                this.writeDebugMsgToJobLog("\nPREREQ: " + "INSTANT_CLIENT_LOC" + " is not provided.");

                if (isNullOrEmpty(this.instantClientUrn))
                {
                    this.writeDebugMsgToJobLog("\nPREREQ: " + "INSTANT_CLIENT_URN"
                            + " is not provided, " + "checking availablity of Instant Client in Software Library for this platform.");
                    String platformAru = this.importOpHostPlatform.getAruId();
                    try
                    {
                        PrereqUtils preqUtils = new PrereqUtils(this.getConn());
                        // The check is keyed by the host platform's ARU id, so it depends on
                        // setWindowsFlag having run first.
                        PrereqCheckResult pcr = preqUtils.checkPrereqs(platformAru);
                        if (!pcr.isInstantClient())
                        {
                            this.writeDebugMsgToJobLog(
                                    "\nInstant Client is not available in Software Library for this platform.");
                            this.writeDebugMsgToJobLog("\nUse emcli or REST API" + " to upload the Instant Client");
                            // This ProcedureException is caught by the catch below and reported
                            // again with the prereq check prefix, so the job fails with both
                            // messages joined.
                            logError("Instant Client not available in Software Library for this platform.");
                        }
                        else
                        {
                            Map<String, List<CompFilesInfo>> tools = pcr.getTools();
                            // Only the first instantClient component found is used. Version, path
                            // and files are just logged.
                            CompFilesInfo ic = tools.get("instantClient").get(0);
                            String icUrn = ic.getCompUrn();
                            // Writing the URN lets later steps stage the Instant Client from the
                            // Software Library.
                            this.setVariableValue("INSTANT_CLIENT_URN", icUrn);
                            this.writeDebugMsgToJobLog("\nInstant Client available.");
                            this.writeDebugMsgToJobLog("\n\t\tVersion : " + ic.getVersion());
                            this.writeDebugMsgToJobLog("\n\t\tPath    : " + ic.getCompPath());
                            this.writeDebugMsgToJobLog("\n\t\tURN     : " + icUrn);
                            this.writeDebugMsgToJobLog("\n\t\tFiles   : " + ic.getFiles() + "\n");
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception from the lookup, including a missing instantClient entry,
                        // fails the step with its message.
                        logError("Exception occured during prereq check: " + e.getMessage());
                    }
                }
                else
                {
                    this.writeDebugMsgToJobLog("\nPREREQ: " + "INSTANT_CLIENT_URN"
                            + " is provided, ignoring Instant Client check; will use this Componenet to stage the files.\n");
                }
            }
            else
            {
                this.writeDebugMsgToJobLog("\nPREREQ: " + "INSTANT_CLIENT_LOC" + " is provided, ignoring Instant Client check and stage.\n");
            }
        }
    }

    /**
     * TargetList for import job.
     * 
     * @throws ProcedureException
     */
    private void generateTargetList() throws ProcedureException
    {
        // The host target is created from the REF_HOST_TARGET_LIST list but added to it only after
        // credentials, the remote directory and database credentials all succeed.
        TargetList destTgtList = getTargetList("REF_HOST_TARGET_LIST");
        Target target = createTarget(destTgtList);
        target.setName(this.importOpHost);
        target.setType("host");

        this.writeDebugMsgToJobLog("\nGenerating target list\n");
        try
        {
            this.writeDebugMsgToJobLog("\nCreate host target :" + this.importOpHost + "\n");
            // With a non-empty HOST_NAMED_CREDENTIAL that named credential is used. Otherwise the
            // host's HostCredsNormal preferred set is used.
            this.hostCredRef = getCredentialReference(
                    this.getVariableValueAsString("HOST_NAMED_CREDENTIAL"), this.importOpHost, "host",
                    "HostCredsNormal");
            addEMCredRefToTarget(target, "HOST_CREDS", hostCredRef);
            this.writeDebugMsgToJobLog("Host credentials set successfully.\n");
            // Needs m_genWorkDir, so setWorkingDirectoryLocation must already have run.
            createRemoteDirectory(hostCredRef);
            setDatabaseCredentialDetails();
            destTgtList.add(target);
        }
        catch (Exception e)
        {
            // Any failure in the block, including a ProcedureException from the nested calls, is
            // reported again with this prefix and stops the step.
            logError("Exception occured while generating target list: " + e.getMessage());
        }
    }

    /**
     * Method for getting Credential reference.
     * 
     * @param credName
     * @param targetName
     * @param targetType
     * @param credSetName
     * @return
     * @throws Exception
     */
    private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName) throws Exception
    {
        // A named credential always wins. credSetName is used only when credName is empty. The
        // result is null when both are empty, or when only a set name is given without a target
        // type, and a null reference is not saved.
        EMCredentialReference emCredRef = null;

        try
        {
            String prefCredSetName = null;

            // the preferred credential set is used only when no named credential is given
            if (DbProvCommonUtil.isNullOrEmpty(credName))
            {
                prefCredSetName = credSetName;
            }

            if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
            {
                if (!DbProvCommonUtil.isNullOrEmpty(targetType))
                {
                    EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory
                            .createCredentialReferenceUsingSetName(targetType, prefCredSetName, null,
                                    EMCredentialObjectFactory.createDefaultActivity());

                    // Without a target name the set reference stays generic to the target type.
                    if (!DbProvCommonUtil.isNullOrEmpty(targetName))
                        credRefForCredSet.setTargetName(targetName);

                    emCredRef = credRefForCredSet;

                }
                else
                    return emCredRef;
            }
            else if (!DbProvCommonUtil.isNullOrEmpty(credName))
            {
                String sCredName = null;
                String sCredOwner = null;
                // "name:owner" splits into name and owner. A bare name takes the current EM user
                // as owner.
                if (credName.indexOf(":") != -1)
                {
                    // Only the first two parts are used. For example, "ABC:XYZ" gives name ABC and
                    // owner XYZ.
                    List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
                    sCredName = credList.get(0);
                    sCredOwner = credList.get(1);
                }
                else
                {
                    sCredName = credName;
                    // A bare name is resolved under the EM user running the execution.
                    sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
                }
                emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
                        EMCredentialObjectFactory.createDefaultActivity());
            }
            if (null != emCredRef)
            {
                // save the credential reference
                EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(), emCredRef);
            }
        }
        catch (EMCredentialException emce)
        {
            // Credential errors are rethrown as a plain Exception naming the target, type and
            // credential input. Callers wrap it again with logError.
            throw new Exception("Error getting credential reference for " + targetName + "(" + targetType + "), "
                    + "provided credential name input (" + credName + "): " + emce.getMessage(), emce);
        }
        return emCredRef;
    }

    /**
     * 
     * Set the db property values to procedure data.
     * 
     * @throws ProcedureException
     */
    private void setDatabaseCredentialDetails() throws ProcedureException
    {
        try
        {
            this.writeDebugMsgToJobLog("Setting import user credentials.\n");
            // Chooses a preferred credential set name for the destination target. It is used only
            // if CLOUD_DB_CREDENTIAL is empty, because a named credential takes precedence in
            // getCredentialReference.
            String isNewPdb = getVariableValueAsString("CREATE_NEW_PDB");
            String prefCredSetName = null;
            // The last argument to getAvailablePreferredCredentialSet is true only when
            // CREATE_NEW_PDB is "true" in any letter case.
            if (isNewPdb != null && "true".equalsIgnoreCase(isNewPdb))
            {
                prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(
                        getVariableValueAsString("CLOUD_DB_CREDENTIAL"), this.destDbTgtName,
                        this.destDbTgtType, true);
            }
            else
            {
                prefCredSetName = ConfigUtil.getAvailablePreferredCredentialSet(
                        getVariableValueAsString("CLOUD_DB_CREDENTIAL"), this.destDbTgtName,
                        this.destDbTgtType, false);
            }
            // The same CLOUD_DB_CREDENTIAL value is passed as the named credential, so the
            // preferred set name acts only as the fallback.
            this.dbCredRef = getCredentialReference(getVariableValueAsString("CLOUD_DB_CREDENTIAL"),
                    this.destDbTgtName, this.destDbTgtType, prefCredSetName);

            // Resolves the actual credential to read the user name and secret by type.
            EMCredential emCred = this.dbCredRef.getCredential();
            String dbCredType = emCred.getCredTypeName();

            char dbUsername[] = null;
            char[] dbPassword = null;

            // Three credential types are handled, each with its own attribute names. For
            // DBKerberosKeytabCreds the value stored as the password is the keytab file attribute.
            if (dbCredType.equalsIgnoreCase("DBCreds"))
            {
                dbUsername = (char[]) emCred.getAttributeValue("DBUserName");
                dbPassword = (char[]) emCred.getAttributeValue("DBPassword");
            }
            else if (dbCredType.equalsIgnoreCase("DBKerberosCreds"))
            {
                dbUsername = (char[]) emCred.getAttributeValue("DBKerberosUserName");
                dbPassword = (char[]) emCred.getAttributeValue("DBKerberosPassword");
            }
            else if (dbCredType.equalsIgnoreCase("DBKerberosKeytabCreds"))
            {
                dbUsername = (char[]) emCred.getAttributeValue("DBKerberosKeytabUserName");
                dbPassword = (char[]) emCred.getAttributeValue("DBKerberosKeytabFile");
            }
            // An unrecognised credential type leaves both values null, so it fails here with the
            // user name message.
            if (dbUsername == null || dbUsername.length == 0)
            {
                throw new ProvAppMissingDataException("Unable to fetch the database user name from credentials");
            }
            if (dbPassword == null || dbPassword.length == 0)
            {
                throw new ProvAppMissingDataException("Unable to fetch the database password from credentials");
            }
            // Stores user name, secret and credential type as procedure variables for the import
            // steps.
            setVariableValue("IMPORT_USER_NAME", new String(dbUsername));
            setVariableValue("IMPORT_USER_PASSWORD", new String(dbPassword));
            setVariableValue("DB_CREDENTIAL_TYPE", dbCredType);
            this.writeDebugMsgToJobLog("Import user credentials set successfully.\n");
        }
        catch (Exception e)
        {
            // Any failure, including the missing-data exceptions above, is reported with this
            // prefix and stops the step.
            logError("Exception occured while setting database credentials to procedure data: " + e.getMessage());
        }
    }

    /**
     * Method for getting Delimiter.
     * 
     * @return
     */
    private String getDelimiter()
    {
        // importArgsList must be non-null here, otherwise the copy constructor throws. Only one
        // dump file list is added: the OCI list when it is non-empty, else the local list. This
        // mirrors the choice made when DUMPFILE is appended.
        List<String> allArgs = new ArrayList<String>(this.importArgsList);
        if (ociFilesList != null && !ociFilesList.isEmpty())
        {
            allArgs.addAll(ociFilesList);
        }
        else if (localDumpFilesList != null)
        {
            allArgs.addAll(localDumpFilesList);
        }
        // Picks the shortest run of underscores, at least two long, that appears in no argument or
        // dump file name. The argument string can then be split on it without cutting a value.
        String delimiter = "_";
        boolean delimiterFoundInArgs;
        // Each pass adds one underscore before testing, so the first candidate is "__". For
        // example, if some argument contains "__" but none contains "___", the loop returns "___".
        do
        {
            delimiterFoundInArgs = false;
            delimiter = delimiter + "_";
            for (String arg : allArgs)
            {
                if (arg.contains(delimiter))
                {
                    delimiterFoundInArgs = true;
                    break;
                }
            }
        }
        while (delimiterFoundInArgs);
        return delimiter;
    }

    /**
     * 
     * DataPump Population of import arguments witth optins
     * 
     * @throws ProcedureException
     */
    private void populateImportArgs() throws ProcedureException
    {
        // The delimiter is chosen before the try block, so a null importArgsList fails here and
        // not with the LockedVariableException handling below.
        String delimiter = getDelimiter();
        try
        {
            // User-supplied DATA_PUMP_DIR and JOB_NAME, in any case, are dropped because the step
            // generates them.
            List<String> excludeList = Arrays.asList(new String[] { "DATA_PUMP_DIR",
                    "JOB_NAME" });
            Map<String, String> importArgsMap = this.getImportArgsMap(excludeList);
            // These four settings override any user value, whatever its letter case.
            addMandatoryArg("metrics", "y", importArgsMap);
            addMandatoryArg("keep_master", "yes", importArgsMap);
            addMandatoryArg("logtime", "all", importArgsMap);
            addMandatoryArg("nologfile", "yes", importArgsMap);
            // nanoTime gives each run a distinct Data Pump job name. It is stored in
            // IMPORT_JOB_NAME so later steps can refer to the job.
            String jobName = "EMMIG_IMP_" + System.nanoTime();
            addMandatoryArg("JOB_NAME", jobName, importArgsMap);
            this.setVariableValue("IMPORT_JOB_NAME", jobName);
            this.writeDebugMsgToJobLog("\n" + "IMPORT_JOB_NAME" + ": '" + jobName + "'\n");

            // The validation string is built from the map after the mandatory arguments are
            // applied but before DUMPFILE is added. DUMPFILE is appended to both strings below.
            String impValidateString = createImportValidateArgs(importArgsMap, delimiter);

            StringBuffer sb = new StringBuffer();
            // HashMap iteration order is unspecified, so the order of arguments in the string can
            // differ between runs.
            Set<String> args = importArgsMap.keySet();
            for (String arg : args)
            {
                if (arg.equalsIgnoreCase("transform"))
                {
                    // each comma separated TRANSFORM value is passed as a separate argument
                    String value = importArgsMap.get(arg);
                    // For example, "a:b,c:d" becomes "transform=a:b" and "transform=c:d", each
                    // followed by the delimiter. Blank pieces are dropped.
                    String[] transformArr = value.split(",");
                    for (String t : transformArr)
                    {
                        if (t != null && !t.trim().isEmpty())
                            sb.append(arg).append("=").append(t).append(delimiter);
                    }
                }
                else if (arg.equalsIgnoreCase("directory") && this.createPdb)
                { // DIRECTORY will be populated later from the new PDB import directory name.
                }
                else
                {
                    sb.append(arg).append("=").append(importArgsMap.get(arg)).append(delimiter);
                }
            }
            // In create-PDB mode DIRECTORY is always the new PDB import directory name, added
            // once, replacing any user value skipped above.
            if (this.createPdb)
            {
                String dirName = this.getVariableValueAsString("NEW_PDB_IMPORT_DIR_NAME");
                sb.append("DIRECTORY").append("=").append(dirName).append(delimiter);
            }
            // Object store files take precedence. If both lists have entries, the local list is
            // ignored, matching the choice made in getDelimiter.
            if (ociFilesList != null && !ociFilesList.isEmpty())
            {
                StringBuffer dumpFiles = new StringBuffer();
                if (ConfigDataUtil.isNullOrEmpty(this.dbOciAuthCred))
                {
                    // The default is also written back to the field, so later reads of
                    // dbOciAuthCred see it.
                    this.dbOciAuthCred = "default_credential";
                }
                for (String ociFile : ociFilesList)
                {
                    // For example, credential C and files f1, f2 give "C:f1,C:f2,". The trailing
                    // comma is removed next.
                    dumpFiles.append(this.dbOciAuthCred).append(":").append(ociFile).append(",");
                }
                String dumpFilesStr = dumpFiles.toString();
                dumpFilesStr = dumpFilesStr.substring(0, dumpFilesStr.length() - 1);
                // DUMPFILE is appended last with no trailing delimiter. When both dump lists are
                // empty, no DUMPFILE is written at all.
                sb.append("DUMPFILE=").append(dumpFilesStr);
                impValidateString = impValidateString + "DUMPFILE=" + dumpFilesStr;
            }
            else if (localDumpFilesList != null && !localDumpFilesList.isEmpty())
            {
                StringBuffer dumpFiles = new StringBuffer();
                for (String dumpFile : localDumpFilesList)
                {
                    dumpFiles.append(dumpFile).append(",");
                }

                String dumpFilesStr = dumpFiles.toString();
                dumpFilesStr = dumpFilesStr.substring(0, dumpFilesStr.length() - 1);
                sb.append("DUMPFILE=").append(dumpFilesStr);
                impValidateString = impValidateString + "DUMPFILE=" + dumpFilesStr;
            }

            // The argument string and its delimiter are stored together, because a reader needs
            // the delimiter to split the string.
            this.setVariableValue("IMPORT_ARGS_STRING", sb.toString());
            this.setVariableValue("IMPORT_ARGS_DELIMITER", delimiter);
            this.setVariableValue("VALIDATE_IMPORT_ARGS_STRING", impValidateString);

            this.writeDebugMsgToJobLog("\n" + "IMPORT_ARGS_DELIMITER" + ": '" + delimiter
                    + "'\n");
            this.writeDebugMsgToJobLog("\n" + "IMPORT_ARGS_STRING" + ":\n" + sb.toString()
                    + "\n");
            this.writeDebugMsgToJobLog("\n" + "VALIDATE_IMPORT_ARGS_STRING" + ":\n"
                    + impValidateString + "\n");
        }
        catch (LockedVariableException e)
        {
            // Only a locked variable is handled here. Any other ProcedureException from the calls
            // above propagates unchanged.
            logError("Exception occured while setting database credentials to procedure data. " + e.getMessage());
        }
    }

    /**
     * Create import validate argument.
     * 
     * @param importArgsMap
     * @param delimiter
     * @return
     */
    private String createImportValidateArgs(Map<String, String> importArgsMap, String delimiter)
    {
        // Works on a copy so the import map, and the import string built from it, are unaffected.
        Map<String, String> validateArgsMap = new HashMap<String, String>();
        validateArgsMap.putAll(importArgsMap);

        List<String> excludeList = Arrays.asList(this.validateExcludeList);
        Set<String> estimateKeys = validateArgsMap.keySet();
        for (Iterator<String> estimateKeyIt = estimateKeys.iterator(); estimateKeyIt.hasNext();)
        {
            String key = estimateKeyIt.next();
            // The removal is through the key set's iterator, so deleting while looping over the
            // copied map is allowed.
            if (excludeList.stream().anyMatch(key::equalsIgnoreCase))
            {
                estimateKeyIt.remove();
            }
        }
        // These validation-specific values are added after the removal, so the user's KEEP_MASTER
        // and JOB_NAME never reach validation, while other mandatory settings such as metrics,
        // logtime and nologfile remain.
        validateArgsMap.put("ABORT_STEP", "-1");
        validateArgsMap.put("KEEP_MASTER", "no");
        // The prefix differs from the import job's prefix, and its own nanoTime gives the
        // validation run a separate job name.
        String jobName = "EMMIG_IMPV_" + System.nanoTime();
        validateArgsMap.put("JOB_NAME", jobName);
        Set<String> args = validateArgsMap.keySet();
        StringBuffer sb = new StringBuffer();

        for (String arg : args)
        {
            if (arg.equalsIgnoreCase("directory") && this.createPdb)
            { // DIRECTORY will be populated later from the new PDB import directory name.
            }
            else
            {
                sb.append(arg).append("=").append(validateArgsMap.get(arg)).append(delimiter);
            }

        }
        // As in the import string, DIRECTORY is forced to the new PDB import directory when a PDB
        // is created.
        if (this.createPdb)
        {
            String dirName = this.getVariableValueAsString("NEW_PDB_IMPORT_DIR_NAME");
            sb.append("DIRECTORY").append("=").append(dirName).append(delimiter);
        }

        return sb.toString();
    }

    /**
     * Method for ensuring that the mandatory argument is set to a specific value.
     * 
     * @param argName
     * @param argValue
     * @param importArgs
     */
    public static void addMandatoryArg(String argName, String argValue, Map<String, String> importArgs)
    {
        // remove any variants of this name
        String mapArgName = null;
        // Removes the first key equal to argName ignoring case, then stores the value under
        // argName's own spelling. For example, {"METRICS":"n"} with ("metrics","y") becomes
        // {"metrics":"y"}.
        for (String arg : importArgs.keySet())
        {
            if (argName.equalsIgnoreCase(arg))
            {
                mapArgName = arg;
                break;
            }
        }

        if (mapArgName != null)
        {
            importArgs.remove(mapArgName);
        }

        // Runs even when no variant was found, so the argument is always present afterwards.
        importArgs.put(argName, argValue);
    }

    /**
     * 
     * Method for creating remote file.
     * 
     * @param target
     * @param fileContent
     * @param destFile
     * @param credref
     * @throws ProcedureException
     */
    public void createRemoteFile(oracle.sysman.emSDK.job.model.Target target, String fileContent, String destFile,
            EMCredentialReference credref) throws ProcedureException
    {
        try
        {
            // The content is sent as UTF-8 bytes, and the byte count, not the character count, is
            // passed as the length.
            byte[] contents = fileContent.getBytes("UTF-8");
            ByteArrayInputStream bis = new ByteArrayInputStream(contents);
            this.getExecutionContext().putFile(target, bis, contents.length, destFile, credref, false);
        }
        catch (Exception e)
        {
            // Any failure, from encoding or from the transfer, becomes a ProcedureException
            // through logError.
            logError("Error: Unable to create the file on the remote box. " + e.getMessage());
        }
    }

    /**
     * Method for getting input parameters.
     * 
     * @throws ProcedureException
     */
    private void parseSourceData() throws ProcedureException
    {
        this.writeDebugMsgToJobLog("================================================================\n");
        this.writeDebugMsgToJobLog("\t\tInput Details\n");
        this.writeDebugMsgToJobLog("================================================================\n");

        // Values are read first and validated later against the strategy's required set, because
        // that set depends on CLOUD_DB_TARGET_TYPE read below.
        this.importOpHost = getVariableValueAsString("IMPORT_HOST_NAME");
        this.instantClientLoc = getVariableValueAsString("INSTANT_CLIENT_LOC");
        this.instantClientUrn = getVariableValueAsString("INSTANT_CLIENT_URN");
        this.tnsAdminLoc = getVariableValueAsString("TNS_ADMIN_LOC");
        this.tnsServiceName = getVariableValueAsString("TNS_SERVICE_NAME");
        this.tnsConnDesc = getVariableValueAsString("TNS_CONN_DESC");
        this.tnsConnType = getVariableValueAsString("TNS_CONN_TYPE");
        this.useProxyStr = getVariableValueAsString("USE_PROXY_IMPORT_DB");

        // Proxy settings are applied only when USE_PROXY_IMPORT_DB is non-empty and parses as
        // true.
        if (!ConfigDataUtil.isNullOrEmpty(useProxyStr) && Boolean.parseBoolean(useProxyStr))
        {
            String httpProxyHost = getVariableValueAsString("HTTP_PROXY_HOST");
            String httpProxyPort = getVariableValueAsString("HTTP_PROXY_PORT");
            if (ConfigDataUtil.isNullOrEmpty(httpProxyHost))
            {
                // A missing proxy host stops the step. A missing port falls back to 80 below.
                logError("Use proxy is set to true, but no proxy is provided for use.");
            }
            if (ConfigDataUtil.isNullOrEmpty(httpProxyPort))
            {
                httpProxyPort = "80";
            }
            // Runs before the quote replacement, so the stored descriptor contains both the proxy
            // insertion and the single quotes.
            this.tnsConnDesc = updateConnDescWithProxy(this.tnsConnDesc, httpProxyHost, httpProxyPort);
        }

        try
        {
            // Double quotes become single quotes when TNS_CONN_DESC is given.
            if (this.tnsConnDesc != null)
            {
                // Every double quote is replaced, and the variable is overwritten with the result.
                this.tnsConnDesc = this.tnsConnDesc.replace("\"", "'");
                this.setVariableValue("TNS_CONN_DESC", this.tnsConnDesc);
                this.writeDebugMsgToJobLogWithNewLine("Used single quotes in connect descriptor");
            }
        }
        catch (LockedVariableException e)
        {
            logError("Error while updating connect descriptor " + e.getLocalizedMessage(), e);
        }

        this.destDbTgtName = getVariableValueAsString("CLOUD_DB_TARGET_NAME");
        this.destDbTgtType = getVariableValueAsString("CLOUD_DB_TARGET_TYPE");
        this.dbOciAuthCred = getVariableValueAsString("DB_OCI_AUTH_CRED");
        this.importArgsList = getListValues("IMPORT_ARGS_LIST");
        this.ociFilesList = getListValues("OCI_FILES_LIST");
        this.recomplieInvalidObjectsStr = getVariableValueAsString("RECOMPILE_INVALID_OBJECTS");
        this.localDumpFilesList = getListValues("LOCAL_DUMP_FILES_LIST");

        // Boolean.valueOf yields true only for "true" in any case. Any other value, such as "yes",
        // means no new PDB.
        String createNewPdbStr = getVariableValueAsString("CREATE_NEW_PDB");
        if (!isNullOrEmpty(createNewPdbStr))
        {
            this.createPdb = Boolean.valueOf(createNewPdbStr);
        }
        else
        {
            this.createPdb = false;
        }
        this.writeDebugMsgToJobLog("\nCreate New Pdb: " + this.createPdb + "\n");

        String valOnly = getVariableValueAsString("VALIDATE_ONLY");
        // VALIDATE_ONLY accepts true, yes or y in any case. It only relaxes the dump file lists
        // from mandatory to optional.
        boolean isValidateOnly = "true".equalsIgnoreCase(valOnly) || "yes".equalsIgnoreCase(valOnly)
                || "y".equalsIgnoreCase(valOnly);

        List<String> missing = new ArrayList<>();
        // The strategy must exist before the checks below, since it defines which variables are
        // required.
        this.destImport = DestImportFactory.getInstance().getDestImport(this.destDbTgtType);

        Set<String> requredVars = this.destImport.getRequiredVars();

        // Each check is skipped unless the strategy requires that variable. Of the shown calls,
        // TNS_SERVICE_NAME and IMPORT_ARGS_LIST are always mandatory when required, the dump file
        // lists are mandatory unless validate-only, and the rest are only printed.
        this.printAndCheck("VALIDATE_ONLY", valOnly, missing, true, false, requredVars);
        this.printAndCheck("IMPORT_HOST_NAME", this.importOpHost, missing, true, false,
                requredVars);
        this.printAndCheck("INSTANT_CLIENT_LOC", this.instantClientLoc, missing, true, false,
                requredVars);
        this.printAndCheck("INSTANT_CLIENT_URN", this.instantClientUrn, missing, true, false,
                requredVars);
        this.printAndCheck("TNS_ADMIN_LOC", this.tnsAdminLoc, missing, true, false, requredVars);
        this.printAndCheck("TNS_SERVICE_NAME", this.tnsServiceName, missing, true, true,
                requredVars);
        this.printAndCheck("CLOUD_DB_TARGET_NAME", this.destDbTgtName, missing, true, false,
                requredVars);
        this.printAndCheck("CLOUD_DB_TARGET_TYPE", this.destDbTgtType, missing, true, false,
                requredVars);
        this.printAndCheck("IMPORT_ARGS_LIST", this.importArgsList, missing, true, true,
                requredVars);
        this.printAndCheck("OCI_FILES_LIST", this.ociFilesList, missing, true,
                !(isValidateOnly), requredVars);
        this.printAndCheck("LOCAL_DUMP_FILES_LIST", this.localDumpFilesList, missing, true,
                !(isValidateOnly), requredVars);
        this.printAndCheck("DB_OCI_AUTH_CRED", this.dbOciAuthCred, missing, true, false,
                requredVars);
        this.printAndCheck("RECOMPILE_INVALID_OBJECTS", this.recomplieInvalidObjectsStr,
                missing, true, false, requredVars);

        // Missing names are collected so a single error lists all of them at once.
        if (!isNullOrEmpty(missing))
        {
            logError("Missing mandatory parameters: " + missing);
        }

        try
        {
            // The destination target must already be known to EM. Otherwise the TargetException
            // handler below fails the step.
            TargetInstance targetInstance = TargetManager.getInstance().getTargetInstance(this.destDbTgtName,
                    this.destDbTgtType);

            // When the strategy uses an Instant Client location, no Oracle Home is read or
            // required.
            if (!this.destImport.useInstantClientLoc())
            {
                this.oracleHomeLoc = targetInstance.getProperty("OracleHome");
                this.writeDebugMsgToJobLogWithNewLine("Oracle Home: " + this.oracleHomeLoc);

                if (DbProvCommonUtil.isNullOrEmpty(this.oracleHomeLoc))
                {
                    logError("Unable to fetch the Oracle Home target from the given destination DB target");
                }
                this.setVariableValue("ORACLE_HOME_LOC", this.oracleHomeLoc);
            }
            // Written as "true" or "false" from the strategy, for later steps to read.
            this.setVariableValue("DUMPS_ON_OBJECT_STORE", Boolean.toString(this.destImport
                    .dumpsOnObjectStore()));

            // Only PDB targets need a service name, taken from the target's ServiceName property.
            if (targetInstance.getType().equals("oracle_pdb"))
            {
                this.serviceName = targetInstance.getProperty("ServiceName");
                if (this.serviceName == null || this.serviceName.isEmpty())
                {
                    logError("Unable to fetch the service name for the pluggable database. This might"
                            + " be related to collection issue. Please run the collection again for the selected database and retry this step.");
                }
                this.setVariableValue("DB_SERVICE_NAME", this.serviceName);
            }

            this.setVariableValue("ERROR_MODE_DATAPUMP", "stop");
            this.writeDebugMsgToJobLog("About to fetch the source database details from Enterprise"
                + " Manager Repository.");
            // Falls back to the destination target's host when IMPORT_HOST_NAME is blank, and
            // stores the result so later steps see the same host.
            if (DbProvCommonUtil.isNullOrEmpty(this.importOpHost))
            {
                if (DbProvCommonUtil.isNullOrEmpty(this.destDbTgtName) || DbProvCommonUtil.isNullOrEmpty(
                        this.destDbTgtType))
                {
                    logError("Either IMPORT_HOST_NAME or (CLOUD_DB_TARGET_NAME and CLOUD_DB_TARGET_TYPE)"
                            + " must be provided");
                }
                this.importOpHost = targetInstance.getHost();
                this.setVariableValue("IMPORT_HOST_NAME", this.importOpHost);
            }
            // Either source must produce a host, because setWindowsFlag and the credential lookup
            // depend on it.
            if (DbProvCommonUtil.isNullOrEmpty(this.importOpHost))
            {
                logError("Unable to fetch the host target from the given destination DB target");
            }
        }
        catch (LockedVariableException e)
        {
            logError("Unable to write the value for " + "IMPORT_HOST_NAME"
                    + " to procedure data. " + e.getMessage());
        }
        catch (TargetException e)
        {
            logError("Unable to find the target " + this.destDbTgtName + " in EM." + e.getMessage());
        }

    }

    /**
     * Method for getting import argument map from user input. Arguments without '=' are skipped.
     * 
     * @return
     * @param excludeKeys list of arguments to be excluded
     */
    private Map<String, String> getImportArgsMap(List<String> excludeKeys) throws ProcedureException
    {
        // Splits each option at its first "=" and trims key and value. For example, " schemas =
        // A=B " gives key "schemas" and value "A=B". Options with no "=" are dropped. A repeated
        // key with the same spelling keeps the last value.
        Map<String, String> optionsMap = new HashMap<String, String>();
        if (importArgsList != null)
        {
            for (String option : importArgsList)
            {
                int sepIndex = option.indexOf("=");
                if (sepIndex >= 0)
                {
                    String key = option.substring(0, sepIndex).trim();
                    // Excluded keys are compared ignoring case and logged when skipped.
                    if (!isNullOrEmpty(excludeKeys) && excludeKeys.stream().anyMatch(key::equalsIgnoreCase))
                    {
                        this.writeDebugMsgToJobLog("\nIgnoring import argument (it will be generated and"
                                + " set internally): " + option);
                        continue;
                    }
                    String value = option.substring(sepIndex + 1);
                    optionsMap.put(key, value.trim());
                }
            }
        }
        return optionsMap;
    }

    /**
     * Checks an object for null or empty. Returns true if the object is null or if the object is an empty String or
     * collection;<br>
     * returns false otherwise.<br>
     * <br>
     * eg isNullOrEmpty(null); returns true<br>
     * eg isNullOrEmpty(""); returns true<br>
     * eg isNullOrEmpty("null"); returns false<br>
     * eg isNullOrEmpty(" "); returns false
     * 
     * @param value The object to check
     */
    private boolean isNullOrEmpty(Object value)
    {
        if (value == null)
        {
            return true;
        }
        if (value instanceof String)
        {
            return ((String) value).isEmpty();
        }
        if (value instanceof Collection)
        {
            return ((Collection<?>) value).isEmpty();
        }
        // Any other type, including maps and arrays, is reported as not empty.
        return false;

    }

    /**
     * Method for printing and checking.
     * 
     * @param name the variable name
     * @param value the value to be checked and printed
     * @param missing list of the missing vars. Variable is added to this list if it is mandatory and its value is null
     *            or empty
     * 
     * @param print print the variable name and value to job log
     * 
     * @param mandatory variable's mandatoriness, for example:
     * 
     *            <pre>
     * printAndCheck("OCI_FILES_LIST", this.ociFilesList, missing, true, !isValidateOnly, requredVars);
     * </pre>
     * 
     *            If it should be Always false, give it: false
     * @param requredVars the set of required vars built according to destDbTgtType value. If the checking variable is
     *            not contained in the set, this method simply immediately returns without carrying about anything.
     */

    private void printAndCheck(String name, Object value, List<String> missing, boolean print, boolean mandatory,
            Set<String> requredVars)
    {
        // Variables outside the strategy's required set are neither printed nor checked, even if
        // mandatory is true.
        if (requredVars.contains(name) == false)
        {
            return;
        }
        if (print)
        {
            this.writeDebugMsgToJobLog(name + ": " + value + "\n");
        }
        // A variable is reported missing only when it is both mandatory and null or empty. A
        // whitespace-only string counts as present.
        if (isNullOrEmpty(value) && mandatory)
        {
            missing.add(name);
        }
    }

    /**
     * Writes the message to job log as an error. Then throws a ProcedureException containing the message for job to go in Failed
     * status
     * 
     * @param message the error message
     * @throws ProcedureException
     */
    private void logError(String message) throws ProcedureException
    {
        // Always throws after logging, so any code after a logError call runs only when no error
        // was raised.
        this.writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }

    /**
     * Same as above, but keeps the original exception as the cause.
     */
    private void logError(String message, Throwable cause) throws ProcedureException
    {
        this.writeErrMsgToJobLog(message);
        throw new ProcedureException(message, cause);
    }

    /**
     * Method for getting required steps.
     * 
     * @throws ProcedureException
     */
    private void setStepsRequired() throws ProcedureException
    {
        // Copies each step flag the strategy provides into a procedure variable of the same name.
        // The first locked variable stops the step.
        Map<String, String> steps = this.destImport.getRequiredSteps();
        for (Map.Entry<String, String> entry : steps.entrySet())
        {
            try
            {
                this.setVariableValue(entry.getKey(), entry.getValue());
            }
            catch (LockedVariableException e)
            {
                this.logError("Unable to set steps to execution: " + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Set the working directory location
     * 
     * @throws ProcedureException
     * 
     */
    private void setWorkingDirectoryLocation() throws ProcedureException
    {

        String workDir = this.getVariableValueAsString("WORKING_DIRECTORY");
        // A whitespace-only value counts as unset, so the host's stage directory from the
        // repository is used and written back.
        if (workDir == null || workDir.trim().isEmpty())
        {
            workDir = ConfigUtil.getStageDirectory(this.getConn(), this.importOpHost);
            if (ConfigDataUtil.isNullOrEmpty(workDir))
            {
                this.logError("Working directory location is empty. Provide a valid working directory location ( " + "WORKING_DIRECTORY" + " ).");
            }
            try
            {
                this.setVariableValue("WORKING_DIRECTORY", workDir);
            }
            catch (LockedVariableException e)
            {
                this.logError("Unable to set " + "WORKING_DIRECTORY" + " to execution: " + e.getLocalizedMessage());
            }
        }
        this.writeDebugMsgToJobLog("\nGiven working directory location is  : " + workDir);
        // For example, "/u01/stage" on a non-Windows host gives "/u01/stage/import_data_" followed
        // by the current milliseconds. This relies on m_pathSep already being set.
        this.m_genWorkDir = workDir
                + this.m_pathSep + "import_data_" + System.currentTimeMillis();
        this.writeDebugMsgToJobLog("\nGenerated working directory location is  : " + this.m_genWorkDir + "\n");

        // The script log lives inside the unique directory, so each run writes its own log.
        String scriptLogFile = this.m_genWorkDir + this.m_pathSep + "datapump_import.log";
        this.writeDebugMsgToJobLog("\nScript output log location is  : " + scriptLogFile + "\n");
        try
        {
            // write the generated work directory to procedure data
            this.setVariableValue("UNIQUE_WORK_DIR", this.m_genWorkDir);
            // write the script log file name to procedure data
            this.setVariableValue("DIRECTIVE_LOG_FILE", scriptLogFile);
        }
        catch (LockedVariableException e)
        {
            this.logError("Unable to write the value for unique working directory to procedure data. "
                    + e.getMessage());
        }
    }

    /**
     * method for getting execution guid.
     * 
     * @throws ProcedureException
     */
    private void setExecutionGuid() throws ProcedureException
    {

        // The execution GUID is stored under PAF_EXEC_GUID for later steps.
        String execGuid = this.getExecutionContext().getExecutionGUID();
        this.writeDebugMsgToJobLog("\nExecution Guid is  : " + execGuid + "\n");

        try
        {
            // write the generated execution guid to procedure data
            this.setVariableValue("PAF_EXEC_GUID", execGuid);
        }
        catch (LockedVariableException e)
        {
            this.logError("Unable to write the value for paf execution guid to procedure data. "
                    + e.getMessage());
        }
    }

    /**
     * Method for creating remote directory.
     * 
     * @param credsRef
     * @throws ProcedureException
     */
    private void createRemoteDirectory(EMCredentialReference credsRef) throws ProcedureException
    {
        oracle.sysman.emSDK.job.model.Target tgt = null;
        // The directory is created on the import host as a host job target, using the host
        // credential passed in.
        tgt = new JobTarget(this.importOpHost, "host");
        String PERL_COMMAND = "%perlbin%/perl";
        StringBuffer input = new StringBuffer();

        // escape the path for use inside a perl single-quoted string
        String escapedWorkDir = this.m_genWorkDir.replace("\\", "\\\\").replace("'", "\\'");
        input.append("#!/usr/bin/perl\n");
        input.append("use File::Path;\n");
        // mkpath creates missing parent directories too, and die makes the script exit non-zero on
        // failure. For example, a path containing a quote, such as a'b, arrives as a\'b inside the
        // Perl string.
        input.append("mkpath('" + escapedWorkDir + "')  or die (\"Error: Unable to create the working directory $!\" );\n");
        input.append("exit 0; \n");
        String script = input.toString();
        String[] output = new String[1];
        try
        {
            // Runs the generated script with the %perlbin% perl path on the host, with no extra
            // arguments, and returns the exit code.
            int code = this.getExecutionContext().executeRemoteCommand("%perlbin%/perl", new String[0], tgt, credsRef, script, output);
            // Any non-zero exit code, including one from the die above, fails the step.
            if (code != 0)
            {
                logError("Error: Unable to create the working directory on the remote box. Ensure the directory is not present.");
            }
            else
            {
                this.writeDebugMsgToJobLog("Created the remote directory successfully\n");
            }
        }
        catch (RemoteOperationException e)
        {
            logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
        }
        catch (CommException e)
        {
            logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
        }
    }

    /**
     * Method for updating connection description with proxy.
     * 
     * @param tnsConnDesc TNS connection description
     * @param httpProxyHost HTTP proxy host
     * @param httpProxyPort HTTP proxy port
     * @return
     */
    private String updateConnDescWithProxy(String tnsConnDesc, String httpProxyHost, String httpProxyPort)
    {
        // Proxy settings are injected only when the descriptor has an ADDRESS= section and does
        // not already mention HTTP_PROXY or HTTPS_PROXY. The checks look for the all-lower or
        // all-upper spelling only.
        if (tnsConnDesc != null && contains(tnsConnDesc, "ADDRESS=") && !contains(tnsConnDesc, "HTTP_PROXY")
                && !contains(tnsConnDesc, "HTTPS_PROXY"))
        {
            // Every occurrence is replaced. For example, "(ADDRESS=(PROTOCOL=tcps)" becomes
            // "(ADDRESS=(HTTPS_PROXY=h)(HTTPS_PROXY_PORT=80)(PROTOCOL=tcps)". Only HTTPS_PROXY
            // keys are inserted, even for an HTTP proxy setting.
            tnsConnDesc = replaceAll(tnsConnDesc, "ADDRESS=", "ADDRESS=(HTTPS_PROXY=" + httpProxyHost
                    + ")(HTTPS_PROXY_PORT=" + httpProxyPort + ")");
        }

        return tnsConnDesc;
    }

    /**
     * Whether string contains sub-string.
     * 
     * @param s
     * @param lookFor
     * @return
     */
    private static boolean contains(String s, String lookFor)
    {
        // Matches only the all-lower or all-upper spelling. For example, "Address=" is not found,
        // so a mixed-case descriptor is left without a proxy.
        if (!s.contains(lookFor.toLowerCase()) && !s.contains(lookFor.toUpperCase()))
        {
            return false;
        }
        return true;

    }

    /**
     * Replace all occurrences of one sub-string with another sub-string.
     * 
     * @param s
     * @param regex
     * @param replacement
     * @return
     */
    private static String replaceAll(String s, String regex, String replacement)
    {
        // Only one spelling is replaced: the lower-case form when present, otherwise the
        // upper-case form. The match goes through String.replaceAll, so both arguments are treated
        // as a regular expression and a replacement pattern.
        if (s.contains(regex.toLowerCase()))
        {
            return s.replaceAll(regex.toLowerCase(), replacement);
        }
        if (s.contains(regex.toUpperCase()))
        {
            return s.replaceAll(regex.toUpperCase(), replacement);
        }
        return s;
    }

}
