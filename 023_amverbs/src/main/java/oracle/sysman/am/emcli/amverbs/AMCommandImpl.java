package oracle.sysman.am.emcli.amverbs;

import java.io.PrintStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.am.br.pojo.dao.TargetDAO;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.AmConnectionUtils;
import oracle.sysman.am.br.pojo.util.CredentialUtils;
import oracle.sysman.am.emcli.amverbs.protectedDB.AMCLIProtectedDBOption;
import oracle.sysman.am.emcli.amverbs.utils.AMManageException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides some of the commonly used methods to be used across all the command classes to be
 * used in a SharedLibrary
 */
public abstract class AMCommandImpl implements AMCommand, AMVerbConstants
{

    protected Connection m_Connection;

    private ProcedureManagerFactory m_procedureManagerFactory = null;

    private static final Logger m_logger = Logger.getLogger(AMCommandImpl.class);

    // Map to store preferred cred map. This is to reduce the
    // number of calls made to EM while querying for creds.
    protected Map<String, EMCredentialReference>  m_preferredCredMap = new HashMap<String, EMCredentialReference>();

    // Map to store cred map. This is to reduce the
    // number of calls made to EM while querying for creds.
    protected Map<String,EMCredentialReference> m_namedCredMap = new HashMap<String, EMCredentialReference>();

    // Map to associate named credentials with VPC DB user name
    protected Map<String, String> m_nameCredVpcUserMap = new HashMap<String, String>();

    private static final String CRED_SEP = ":";

    // for accessing the input parameters
    protected Command command;

    protected PrintStream m_out;

    protected PrintStream m_err;

    protected Locale m_locale;

    protected ResourceBundle m_orb;

    protected CommandOptions m_opt = null;

    protected boolean m_inputFile = false;

    protected static String INFILE = "";

    protected String  m_emUser = null;

    public AMCommandImpl(Command command, PrintStream out, PrintStream err) {
        this.command = command;
        this.m_out   = out;
        this.m_err   = err;
    }

    public AMCommandImpl(){
    }

    @Override
    public void setConnection(Connection connection){
        this.m_Connection = connection;
    }

    public Connection getConnection(){
        return this.m_Connection;
    }

    public void setProcedureManagerFactory(ProcedureManagerFactory factory){
        this.m_procedureManagerFactory = factory;
    }



    public ProcedureManagerFactory getProcedureManagerFactory(){
        if(m_procedureManagerFactory == null){
            m_procedureManagerFactory = ProcedureManagerFactory.instance(m_Connection);
        }
        return m_procedureManagerFactory;
    }

    /**
     * Method to get the procedure Configuration for the give procedure name
     */
    @Override
    public ProcedureConfiguration getProcedureConfiguration(String procedureName) throws AMManageException {
        ProcedureConfiguration procedureConfiguration = null;
        try{
            if(this.m_Connection !=null) {
                ProcedureManager procManager = ProcedureManagerFactory.instance(m_Connection).getManager();
                if(procManager!=null){
                    Procedure proc = procManager.getLatestProcedureByName(procedureName);
                    if(proc!=null){
                        procedureConfiguration = getProcedureManagerFactory().getConfigurationManager().createProcedureConfiguration(proc);
                    }
                }
            }
            return procedureConfiguration;
        } catch (PAFException e) {
            throw new AMManageException("Unable to fetch the 'AmManageProtectedDB' deployment procedure. "+e.getMessage(), e);
        }
    }

    /**
     * Resets the static INFILE suffix first; it is appended to message keys such as "NO_RA_TARGET"
     * + INFILE, so a value left by an earlier command would change which message key later errors
     * use.
     */
    public int initArgs(String optionSpec) throws Exception {

        //reset static INFILE
        INFILE = "";

        // cache locale
        m_locale = command.getLocale();
        // The message bundle must be loaded before any output, since the progress line just below
        // is read from it.
        m_orb = ResourceBundle.getBundle(AMOMSSideMsg.class.getName(), m_locale);

        m_out.println(m_orb.getString("PARSING_CMD_LING_ARGS"));

        // parse the options
        m_opt = new CommandOptions(optionSpec);
        // The return code from readOptions is passed back unchanged, and any messages it collected
        // are printed to the error stream, not thrown.
        int retCode = m_opt.readOptions(command.getOptions(), m_locale);
        m_opt.setClientNewline(null);

        if(m_opt.getOptionMessages() != null)
            m_err.print(m_opt.getOptionMessages());

        // return what readOptions returned.
        return retCode;
    }

    /*
    *  Resolves the RA Admin credential reference.
    *  If --ra_admin_cred is not specified the preferred credentials of the
    *  RA target are used, otherwise the given named credential is used.
    *  Resolved references are cached.
    */
    protected EMCredentialReference getRaAdminCredReference(AMCLICommandOptions emcliOptions) throws AMManageException {
        // The resolved reference is cached per key: the preferred credential is keyed by RA target
        // name plus RA_TARGET_TYPE, and a named credential by the raw option text. A failed lookup
        // stores null, and get() then returns null again, so that credential is looked up again on
        // the next call.
        EMCredentialReference raAdminCredRef = null;
        String key = null;
        String raAdminCred = emcliOptions.getRaAdminCred();
        EMCredentialReference value = null;
        if(null != emcliOptions )
        {
            //Setting the DBLRA admin credentials
            if (AmBrUtil.isEmpty(raAdminCred)) {
                // With no --ra_admin_cred given, the RA target's preferred credentials are used;
                // for target "ra1" the cache key is "ra1oracle_dblra".
                key = emcliOptions.getRaTargetName() + RA_TARGET_TYPE;
                value = (EMCredentialReference) m_preferredCredMap.get(key);
                if (null == value) {
                    raAdminCredRef = AMCLIUtils.retrievePreferredCreds(emcliOptions.getRaTargetName());
                    m_preferredCredMap.put(key, raAdminCredRef);
                } else {
                    raAdminCredRef = (EMCredentialReference)m_preferredCredMap.get(key);
                }
            } else {
                key = raAdminCred;
                value = (EMCredentialReference) m_namedCredMap.get(key);
                String credGuid = null;
                if (null == value) {
                    try {
                        // Text with a ":" is split and its first two parts go to
                        // retrieveNamedCreds; text without one is searched by name among the
                        // "AMCreds" credentials of the RA target.
                        if (raAdminCred.indexOf(CRED_SEP) != -1) {
                            String[] creds = raAdminCred.split(CRED_SEP);
                            raAdminCredRef = AMCLIUtils.retrieveNamedCreds(creds[0], creds[1]);
                        } else {
                            List<String> credTypes = new ArrayList();
                            credTypes.add("AMCreds");
                            raAdminCredRef = CredentialUtils.getCredReferenceByName(emcliOptions.getRaTargetName(),
                                    RA_TARGET_TYPE, RA_TARGET_TYPE, credTypes, raAdminCred);
                        }
                    } catch (Exception e) {
                        // Any lookup failure leaves the reference null, and validateRAAdminCreds
                        // later reports it as invalid named credentials.
                        raAdminCredRef = null;
                    }
                    m_namedCredMap.put(key, raAdminCredRef);
                } else {
                    raAdminCredRef = (EMCredentialReference)m_namedCredMap.get(key);
                }
            }
        }
        // The result, possibly null, is stored on the options so later validation can check it.
        emcliOptions.setRaAdminCredRef(raAdminCredRef);
        return raAdminCredRef;
    }

    /**
     * Method sets the VPC user credentials to use from --ra_vpc_user_cred.
     * Multiple comma separated credentials may be given; the DB user name of
     * each credential is collected, and the user names and reference GUIDs are
     * set on the options as comma separated lists.
     *
     * @param emcliOptions
     */
    protected EMCredentialReference getVPCUserCredReference(AMCLICommandOptions emcliOptions)
    {
        // Each comma separated entry is trimmed and resolved in order. Entries resolving to the
        // same DB user name are kept once, with the GUID of the first such entry, so both lists
        // stay the same length and aligned by index.
        String raUserCred = emcliOptions.getRaUserCred();
        EMCredentialReference raUserCredRef  = null;
        //Setting the catalog Database Name
        String zdlraCatDBName = null;
        String raTargetName = emcliOptions.getRaTargetName();
        String sDbUserName = null;
        char[] attribValue = null;
        List<String> listUserName = new ArrayList<String>();
        List<String> listUserRefGuid =  new ArrayList<String>();

        //There are may be multiple VPC users passed as comma separated.
        String [] saVpcUserInput = raUserCred.split(",");
        for (String sVpcUser : saVpcUserInput)
        {
            raUserCred = sVpcUser.trim();
            //Check in the cache
            raUserCredRef = (EMCredentialReference)m_namedCredMap.get(raUserCred);
            if (null == raUserCredRef) {
                List<String> credTypes = new ArrayList();
                credTypes.add("DBCreds");
                try {
                    if (raUserCred.indexOf(CRED_SEP) != -1) {
                        String[] creds = raUserCred.split(CRED_SEP);
                        // A credential name without ":" is looked up on the catalog database
                        // associated with the RA target, among its "DBCreds" credentials.
                        raUserCredRef = AMCLIUtils.retrieveNamedCreds(creds[0], creds[1]);
                    } else {
                        //Named credential only, so fetch the catalog DB from the database association.
                        String dbType = AmConnectionUtils.getZDLRADbType(raTargetName);
                        zdlraCatDBName = TargetDAO.getDbFromDBLRAAssociation(this.m_Connection, raTargetName, dbType);
                        raUserCredRef = CredentialUtils.getCredReferenceByName(zdlraCatDBName, dbType, "oracle_database",
                                credTypes, raUserCred);
                    }

                    //Fetch the DB user name; a credential without one is not added to the list.
                    attribValue = raUserCredRef.getCredential().getAttributeValue("DBUserName");
                    // A credential without a DB user name is still cached and returned, but it
                    // adds nothing to the name and GUID lists.
                    if (attribValue != null)
                    {
                        sDbUserName = new String(attribValue);
                        if (!listUserName.contains(sDbUserName)){
                            listUserName.add(sDbUserName);
                            listUserRefGuid.add(raUserCredRef.getReferenceGuid());
                        }
                    }

                } catch (Exception e) {
                    raUserCredRef = null;
                    //If there are multiple VPC users, remember the one that failed
                    if(saVpcUserInput.length>1){
                        // With more than one entry, the failing entry replaces the option value so
                        // the error can name it; with a single entry the option already holds it.
                        emcliOptions.setRaUserCred(raUserCred);
                    }
                }
                // The first failure stops the loop and the method returns null, so the joined user
                // names and GUIDs are never set on the options.
                if(raUserCredRef == null)
                    break;
                //save the retrived reference info
                m_namedCredMap.put(raUserCred,raUserCredRef);
                m_nameCredVpcUserMap.put(raUserCred,sDbUserName);
            } else {
                //Fetch the DB user name
                sDbUserName = m_nameCredVpcUserMap.get(raUserCred);
                // Cached entries take their user name from m_nameCredVpcUserMap, which is filled
                // together with m_namedCredMap above.
                if (!AmBrUtil.isEmpty(sDbUserName)){
                    if (!listUserName.contains(sDbUserName)){
                        listUserName.add(sDbUserName);
                        listUserRefGuid.add(raUserCredRef.getReferenceGuid());
                    }
                }
            }
        }

        /**
         * All VPC users are comma separated  and set to single string
         */
        if(raUserCredRef!=null && !listUserName.isEmpty()) {
            // For entries "c1, c2" resolving to users U1 and U2, this sets "U1,U2" and the two
            // GUIDs, in the same order.
            emcliOptions.setVpcUserName(String.join(",", listUserName));
            emcliOptions.setVpcUserRefGuid(String.join(",", listUserRefGuid));
        }
        return raUserCredRef;
    }

    @Override
    public void setEmUser(String m_emUser) {
        this.m_emUser = m_emUser;
    }

    public String getEmUser() {
        return m_emUser;
    }

    protected void validateRATargetName(AMCLICommandOptions targetOptions, String targetIndex) throws AMManageException  {
        String raTargetName = targetOptions.getRaTargetName();
        String logFileMessage = "";
        // Inside an input file, the target index identifies which entry failed.
        if(m_inputFile){
            logFileMessage = " in the input file for "+ targetIndex;
        }
        if (raTargetName == null) {
            m_logger.warning("Recovery Appliance target name must be specified in command-line option or "+logFileMessage);
            // The message key gets the INFILE suffix, and the target index is passed as its
            // argument.
            throw new AMManageException("NO_RA_TARGET"+INFILE, new Object[]{targetIndex});
        }
    }

    protected void validateRAAdminCreds(AMCLIProtectedDBOption targetOptions, String targetIndex)throws AMManageException{
        String rAdminCred = targetOptions.getRaAdminCred();
        String logFileMessage = "";
        if(m_inputFile){
            logFileMessage = " in the input file for "+ targetIndex;
        }
        // An empty option is rejected outright; a null one falls through to the reference check,
        // where it is reported as missing preferred credentials.
        if("".equals(rAdminCred)){
            m_logger.warning("RA Adminstrator Credentials cannot be null.");
            throw new AMManageException("NO_RA_ADMIN_CRED"+INFILE, new Object[]{targetIndex});
        }else{
            // A null reference here means resolution failed. Which message is used depends on
            // whether a named credential was given.
            if(targetOptions.getRaAdminCredRef() == null) {
                if(!AmBrUtil.isEmpty(targetOptions.getRaAdminCred())){
                    m_logger.warning("The enetered RA Adminstrator named credentials "+targetOptions.getRaAdminCred()+" are invalid." );
                    throw new AMManageException("NO_NAMED_CREDENTIALS_SET"+INFILE, new String[]{targetOptions.getRaAdminCred(), m_emUser, targetIndex});
                } else {
                    m_logger.warning("Preferred credentials not set for Recovery Appliance ."+targetOptions.getRaTargetName());
                    throw new AMManageException("NO_PREFERRED_ADMIN_CREDENTIALS_SET"+INFILE, new String[]{targetOptions.getRaTargetName(), m_emUser, targetIndex});
                }
            }
        }
    }
}
