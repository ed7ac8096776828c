/*
 * Shared base for the manage_ra commands: it keeps the repository connection, EM user and output
 * streams, parses the verb's options, and turns the Recovery Appliance admin and VPC user
 * credential options into credential references. A command sets the connection and EM user, calls
 * initArgs(String), resolves credentials with getRaAdminCredReference and getVPCUserCredReference,
 * which write their results back into the AMCLICommandOptions, and then runs the validate methods,
 * which read those results. Three per-instance maps let a credential string that resolved once be
 * reused for later targets. The static INFILE suffix is appended to every message id the validate
 * methods throw.
 */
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

public abstract class AMCommandImpl implements AMCommand, AMVerbConstants
{

  protected Connection m_Connection;
  private ProcedureManagerFactory m_procedureManagerFactory = null;
  private static final Logger m_logger = Logger.getLogger(AMCommandImpl.class);
  /**
   * Preferred admin credential references, keyed by the RA target name followed by "oracle_dblra".
   */
  protected Map<String,EMCredentialReference> m_preferredCredMap = new HashMap<String,EMCredentialReference>();
  /**
   * Named credential references keyed by the credential string as given, either the admin
   * credential or one trimmed VPC entry; both kinds share this map.
   */
  protected Map<String,EMCredentialReference> m_namedCredMap = new HashMap<String,EMCredentialReference>();
  /**
   * DB user name read from each resolved VPC credential, keyed like m_namedCredMap, so a cached
   * entry can still add its user name.
   */
  protected Map<String,String> m_nameCredVpcUserMap = new HashMap<String,String>();
  private static final String CRED_SEP = ":";
  protected Command command;
  protected PrintStream m_out;
  protected PrintStream m_err;

  protected Locale m_locale;
  protected ResourceBundle m_orb;
  protected CommandOptions m_opt = null;
  protected boolean m_inputFile=false;
  /**
   * Static, so one value is shared by all command instances; initArgs resets it to empty.
   */
  protected static String INFILE="";
  
  
  protected String m_emUser = null;

  /**
   * Only instances built with this constructor can run initArgs, which reads command, m_out and
   * m_err.
   */
  public AMCommandImpl(Command command, PrintStream out, PrintStream err)
  {
    this.command = command;
    m_out = out;
    m_err = err;
  }

  public AMCommandImpl()
  {
  }

  public void setConnection(Connection m_Conn)
  {
    this.m_Connection = m_Conn;
  }

  public Connection getConnection()
  {

    return this.m_Connection;
  }

  /**
   * @param m_procedureManagerFactory the m_procedureManagerFactory to set
   */
  public void setProcedureManagerFactory(ProcedureManagerFactory m_procedureManagerFactory)
  {
    this.m_procedureManagerFactory = m_procedureManagerFactory;
  }

  /**
   * @return the m_procedureManagerFactory
   */
  public ProcedureManagerFactory getProcedureManagerFactory()
  {
    // Built lazily from m_Connection, so setConnection must come first; a factory passed to the
    // setter is kept instead.
    if(m_procedureManagerFactory == null)
    {
      m_procedureManagerFactory = ProcedureManagerFactory.instance(m_Connection);
    }
    return m_procedureManagerFactory;
  }

  /**
   * Retrieve the ProcedureConfiguration 
   * @return ProcedureConfiguration
   * @throws AMManageException
   */

  @Override
  public ProcedureConfiguration getProcedureConfiguration(String procedureName) throws AMManageException
  {

    ProcedureConfiguration procedureConfiguration = null;
    try
    {
      // Returns null rather than throwing when there is no connection, no manager or no procedure
      // of that name; only the latest procedure with that name is used.
      if(m_Connection != null)
      {
        ProcedureManager procManager = ProcedureManagerFactory.instance(this.m_Connection).getManager();
        if(procManager != null)
        {
          Procedure proc = procManager.getLatestProcedureByName(procedureName);
          if(proc != null)
          {
            procedureConfiguration = getProcedureManagerFactory().getConfigurationManager().createProcedureConfiguration(proc);
          }
        }
      }
    }
    catch(PAFException e)
    {
      throw new AMManageException("Unable to fetch the 'AmManageProtectedDB' deployment procedure. " + e.getMessage(), e);
    }

    return procedureConfiguration;
  }

  public int initArgs(String options) throws Exception
  {
    // Reset on each run, because the static value would otherwise carry over from an earlier
    // command.
    INFILE = "";
    m_locale = command.getLocale();
    m_orb = ResourceBundle.getBundle(AMOMSSideMsg.class.getName(), m_locale);

    m_out.println(m_orb.getString("PARSING_CMD_LING_ARGS"));
    m_opt = new CommandOptions(options);
    // The code from readOptions is returned as is, and any option messages are printed to m_err
    // whatever the code.
    int retCode = m_opt.readOptions(command.getOptions(), m_locale);
    m_opt.setClientNewline(null);

    if(m_opt.getOptionMessages() != null)
    {
      m_err.print(m_opt.getOptionMessages());
    }
    return retCode;
  }

  /**
   * Retrieve the Recovery Appliance Admin Creds reference
   * @param emcliOptions
   * @return EMCredentialReference
   */

  protected EMCredentialReference getRaAdminCredReference(AMCLICommandOptions emcliOptions) throws AMManageException
  {
    EMCredentialReference raAdminCredRef = null;
    String key=null;
    String raAdminCred = emcliOptions.getRaAdminCred();
    EMCredentialReference value = null;
    if(null !=  emcliOptions)
    {
      // No named credential given, so the target's preferred credentials are used.
      if(AmBrUtil.isEmpty(raAdminCred))
      {
        key = emcliOptions.getRaTargetName() + "oracle_dblra";
        value = m_preferredCredMap.get(key);
        // A null result is stored but reads back as null, so a failed lookup is tried again on the
        // next call rather than cached.
        if(null == value)
        {
        raAdminCredRef = AMCLIUtils.retrievePreferredCreds(emcliOptions.getRaTargetName());
        m_preferredCredMap.put(key, raAdminCredRef);
        }
        else
        {
          raAdminCredRef = m_preferredCredMap.get(key);
        }
      }
      else
      {
        key = raAdminCred;
        value = m_namedCredMap.get(key);
        String credGuid = null;
        if(null == value)
        {
        try
        {
                  
          // A value such as "CRED1:OWNER1" names the credential and its owner; a trailing colon
          // leaves no owner, and the resulting index error is caught and gives null.
          if(raAdminCred.indexOf(CRED_SEP) != -1)
          {
            String[] creds = raAdminCred.split(CRED_SEP);
            raAdminCredRef = AMCLIUtils.retrieveNamedCreds(creds[0], creds[1]);
          }
          else
          {
            // A bare name is looked up among the AMCreds credentials of the RA target itself.
            List<String> credTypes = new ArrayList<String>();
            credTypes.add("AMCreds");
            raAdminCredRef = CredentialUtils.getCredReferenceByName(emcliOptions.getRaTargetName(), "oracle_dblra", "oracle_dblra", credTypes,
                raAdminCred);
                  
          }
              
        }
        catch(Exception e)
        {
          // Any lookup error ends as a null reference, which validateRAAdminCreds later reports.
          raAdminCredRef = null;
        }
        m_namedCredMap.put(key, raAdminCredRef);
        }
        else
        {
          raAdminCredRef = m_namedCredMap.get(key);
        }
      }
    }
    // The reference is stored on the options, where validateRAAdminCreds reads it.
    emcliOptions.setRaAdminCredRef(raAdminCredRef);

    return raAdminCredRef;

  }

  /**
   * Retrieve the Database VPC user credentials
   * @param emcliOptions
   * @return EMCredentialReference
   */

  protected EMCredentialReference getVPCUserCredReference(AMCLICommandOptions emcliOptions)
  {
    String raUserCred = emcliOptions.getRaUserCred();
    EMCredentialReference raUserCredRef = null;
    String zdlraCatDBName = null;
    String raTargetName = emcliOptions.getRaTargetName();
    String sDbUserName = null;
    char[] attribValue = null;
    List<String> listUserName = new ArrayList<String>();
    List<String> listUserRefGuid = new ArrayList<String>();
    // The option may list several credentials, such as "C1, C2"; each entry is trimmed and
    // resolved in order.
    String[] saVpcUserInput = raUserCred.split(",");
    for(String sVpcUser : saVpcUserInput)
    {
      raUserCred = sVpcUser.trim();
      raUserCredRef = m_namedCredMap.get(raUserCred);
      if(null == raUserCredRef)
      {
        List<String> credTypes = new ArrayList<String>();
        credTypes.add("DBCreds");
        try
        {
          if(raUserCred.indexOf(CRED_SEP) != -1)
          {
            String[] creds = raUserCred.split(CRED_SEP);
            raUserCredRef = AMCLIUtils.retrieveNamedCreds(creds[0], creds[1]);
          }
          else
          {
            // A bare name is looked up among DBCreds on the database that TargetDAO associates
            // with the RA target.
            String dbType = AmConnectionUtils.getZDLRADbType(raTargetName);
            zdlraCatDBName = TargetDAO.getDbFromDBLRAAssociation(m_Connection, raTargetName, dbType);
            raUserCredRef = CredentialUtils.getCredReferenceByName(zdlraCatDBName, dbType, "oracle_database", credTypes, raUserCred);
          }
          // A null reference from retrieveNamedCreds fails on this call and ends in the catch
          // below like any other lookup error.
          attribValue = raUserCredRef.getCredential().getAttributeValue("DBUserName");
          if(attribValue != null)
          {
            sDbUserName = new String(attribValue);
            // Entries are kept unique by DB user name: if C1 and C2 both hold user U1, only C1's
            // GUID is added, so the two lists stay aligned.
            if(!listUserName.contains(sDbUserName))
            {
              listUserName.add(sDbUserName);
              listUserRefGuid.add(raUserCredRef.getReferenceGuid());
            }
          }
        }
        catch(Exception e)
        {
          raUserCredRef = null;
          // With several entries, the option is overwritten with the failing entry alone.
          if(saVpcUserInput.length > 1)
            emcliOptions.setRaUserCred(raUserCred);
        }
        // The first unresolved entry stops the loop and the method returns null; failed entries
        // are not cached.
        if(raUserCredRef == null)
          break;
        m_namedCredMap.put(raUserCred, raUserCredRef);
        m_nameCredVpcUserMap.put(raUserCred, sDbUserName);
      }
      else
      {
        // A cached entry reuses its stored user name and is still checked against duplicates.
        sDbUserName = m_nameCredVpcUserMap.get(raUserCred);
        if(!AmBrUtil.isEmpty(sDbUserName) && !listUserName.contains(sDbUserName))
        {
          listUserName.add(sDbUserName);
          listUserRefGuid.add(raUserCredRef.getReferenceGuid());
        }
      }
    }
    // Both options are set only when the last entry resolved; "C1, C2" with users U1 and U2 gives
    // "U1,U2" and the two GUIDs joined in the same order.
    if(raUserCredRef != null && !listUserName.isEmpty())
    {
      emcliOptions.setVpcUserName(String.join(",", listUserName));
      emcliOptions.setVpcUserRefGuid(String.join(",", listUserRefGuid));
    }
    return raUserCredRef;
  }

  /**
   * Method to set the EM user name
   * @param emUser
   */

  public void setEmUser(String emUser)
  {

    this.m_emUser = emUser;
  }

  /**
   * Method to get the em user name
   * @return emUser
   */
  public String getEmUser()
  {
    return m_emUser;
  }

  /**
   * Method to validate the Recovery Appliance target name
   * @throws AMManageException
   */

  protected void validateRATargetName(AMCLICommandOptions targetOptions,String targetIndex) throws AMManageException
  {
    String raTargetName = targetOptions.getRaTargetName();
    String logFileMessage="";
    // logFileMessage only feeds the log text; the user message comes from the id plus INFILE, with
    // targetIndex as a parameter.
    if (m_inputFile)
      logFileMessage=" in the input file for "+targetIndex;
    if(AmBrUtil.isEmpty(raTargetName))
    {
      m_logger.warning("Recovery Appliance target name must be specified in command-line option or "+logFileMessage,
          new Object[]{});
      throw new AMManageException("NO_RA_TARGET"+INFILE,new Object[] {targetIndex});
    }

    // Fails when the target manager finds no oracle_dblra target by that name or the lookup
    // throws.
    if(!AMCLIUtils.validateTarget(targetOptions.getRaTargetName(), "oracle_dblra"))
    {
      m_logger.warning("Not a valid EM target: Recovery Appliance Target is invalid."+logFileMessage, new Object[]{});
      throw new AMManageException("NOT_VALID_RA_TARGET"+INFILE, new Object[]{targetOptions.getRaTargetName(),targetIndex});
    }
  }

  /**
   * Method to validate the RA Administrator Credentials
   * @throws AMManageException
   */

  protected void validateRAAdminCreds(AMCLIProtectedDBOption targetOptions,String targetIndex) throws AMManageException
  {

    String rAdminCred = targetOptions.getRaAdminCred();
    String logFileMessage="";
    if (m_inputFile)
      logFileMessage=" in the input file for "+targetIndex;
    // Only an explicit empty string fails here; a null admin credential goes on to the reference
    // check.
    if("".equals(rAdminCred))
    {
      m_logger.warning("RA Adminstrator Credentials cannot be null.", new Object[]{});
      throw new AMManageException("NO_RA_ADMIN_CRED"+INFILE, new Object[]{targetIndex});
    }
    else
    {
      // Depends on getRaAdminCredReference having run for these options, since only it sets the
      // reference.
      if(targetOptions.getRaAdminCredRef() == null)
      {
        // A non-empty name means the named lookup failed; an empty one means no preferred
        // credentials were found.
        if(!AmBrUtil.isEmpty(targetOptions.getRaAdminCred()))
        {
          m_logger.warning("The enetered RA Adminstrator named credentials " + targetOptions.getRaAdminCred() + " are invalid.",
              new Object[]{});
          throw new AMManageException("NO_NAMED_CREDENTIALS_SET"+INFILE, new String[]{targetOptions.getRaAdminCred(), this.m_emUser,targetIndex});

        }
        else
        {

          m_logger.warning("Preferred credentials not set for Recovery Appliance ." + targetOptions.getRaTargetName(), new Object[]{});
          throw new AMManageException("NO_PREFERRED_ADMIN_CREDENTIALS_SET"+INFILE, new String[]{targetOptions.getRaTargetName(), this.m_emUser,targetIndex});
        }
      }
    }
  }

}
