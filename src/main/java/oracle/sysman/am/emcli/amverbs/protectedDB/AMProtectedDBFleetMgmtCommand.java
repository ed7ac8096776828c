/*
 * Adds protected databases to Recovery Appliances by collecting per-database options and
 * submitting one deployment procedure for all of them. parseArgs builds AMCLIProtectedDBOption
 * entries, either from the single set of command-line options or from properties text in which
 * each key prefix names one target and unset values fall back to the command line. Every entry is
 * validated before it is kept in m_targets. submitProcedure then groups m_targets by Recovery
 * Appliance name, nests one AmManageProtectedDB configuration per appliance inside the
 * AmManageWrapperDP configuration, submits it and prints the execution id. parseArgs must run
 * first, because it fills m_targets, m_schedule and the two flags that submission reads.
 */
package oracle.sysman.am.emcli.amverbs.protectedDB;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.emcli.amverbs.AMCLICommandOptions;
import oracle.sysman.am.emcli.amverbs.AMCLIUtils;
import oracle.sysman.am.emcli.amverbs.AMCommandImpl;
import oracle.sysman.am.emcli.amverbs.utils.AMManageException;
import oracle.sysman.am.emcli.amverbs.utils.AMScheduleVerbParser;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Command for adding protected databases to Recovery Appliances.
 */

public class AMProtectedDBFleetMgmtCommand extends AMCommandImpl
{

  private static final Logger m_logger = Logger.getLogger(AMProtectedDBFleetMgmtCommand.class);
  /**
   * Every validated target entry, filled by parseArgs or loadFileOptions and read by
   * submitProcedure; entries are appended, never replaced.
   */
  private List<AMCLIProtectedDBOption> m_targets = new ArrayList<AMCLIProtectedDBOption>();
  /**
   * Accepted last characters of a reserved_space value, checked in validatePDBOptions; the unit
   * letter must come after the number, as in "500G".
   */
  private String allowedSpaceUnits[] = {"G", "T", "P" };
  /**
   * Stays null unless -schedule is given; in that case submitProcedure submits without setting a
   * schedule on the configuration.
   */
  private Schedule m_schedule = null;
  /**
   * Copied into the filterEnrolled variable of each appliance's configuration; set at the end of
   * parseArgs from the flag or from calculateSkipEnrolledDbFlag.
   */
  private boolean filterEnrolled  = false;
  /**
   * Copied into the createRAMVTargets variable of each appliance's configuration.
   */
  private boolean createRAMVTargets = false;


  public  AMProtectedDBFleetMgmtCommand(){}

  public AMProtectedDBFleetMgmtCommand(final Command command, final PrintStream stdout, final  PrintStream stderr)
  {
    super(command,stdout,stderr);
  }

  /**
   *
   * Creates Command Options
   * @return int
   * @throws Exception
   */
  @Override
  public int initArgs() throws Exception
  {
    // The option spec passed to the base class; skip_enrolled_dbs and create_ramv_targets are
    // later read with getBooleanArg, and grantee_name, the only option with the sm form, is read
    // with getMultipleStringArg.
    return initArgs("addProtectedDB!,ra_target_name:s,ra_admin_cred:s,ra_vpc_user_cred:s,target_name:s,target_type:s,target_list:s,db_target_type:s,db_unique_name:s,input_file:s," +
                 "protection_policy:s,reserved_space:s,grantee_name:sm,skip_enrolled_dbs!,create_ramv_targets!,schedule:s");
  }

  /**
   * Parses the command options.
   * @return int
   * @throws AMManageException
   */
  @Override
  public int parseArgs() throws  AMManageException
  {
    String inputFileName = null;
    AMCLIProtectedDBOption amPDBOptions = null;
    String scheduleCommand = null;


    // Check if software library configured
    boolean isConfigured = AmBrUtil.isSoftwareLibraryDirectoriesConfigured();
    // Checked before any option is read, so a missing software library fails the command even when
    // the options themselves are bad.
    if (!isConfigured)
    {
      m_logger.warning("Software library not configured.", new Object[0]);
      throw new AMManageException("SOFTWARE_LIBRARY_NOT_CONFIGURED");
    }
    // Resolves the VPC user credential reference up front when a name is given, so loadFileOptions
    // can reuse it for file entries naming the same credential.
    amPDBOptions =  getAmProtectedOption(m_opt);
    setCreateRAMVTargets(m_opt.getBooleanArg("create_ramv_targets"));
    scheduleCommand  = m_opt.getStringArg("schedule");
    if (scheduleCommand != null)
    {
      // The schedule text is parsed here, so a malformed schedule fails during argument parsing
      // rather than at submission.
      m_schedule = AMScheduleVerbParser.parseSchedule(scheduleCommand, m_orb);
    }
    inputFileName = amPDBOptions.getInputFileName();
    if (inputFileName != null)
    {
      // m_inputFile and INFILE must be set before loadFileOptions runs, because every validator
      // appends INFILE to its message key and mentions the target index only when m_inputFile is
      // true.
      m_inputFile = true ;
      INFILE = "_INFILE";
      loadFileOptions(amPDBOptions);
    }
    else
    {
      // Single-target path: the same validators as the file path, with a null index; the admin
      // credential reference is resolved between the RA name check and the credential check.
      validateRATargetName(amPDBOptions, null);
      getRaAdminCredReference(amPDBOptions);
      validateRAAdminCreds(amPDBOptions, null);
      validateVpcUserCreds(amPDBOptions, null);
      validatePDBOptions(amPDBOptions, null);
      m_targets.add(amPDBOptions);
    }

    //Targets given by db unique name carry no EM target type
    setNonEmTargetTypeNull(m_targets);
    // An explicit -skip_enrolled_dbs always wins; otherwise the flag is derived from target types
    // after setNonEmTargetTypeNull has cleared them, so a file mixing a composite entry and a
    // db_unique_name entry gives types [composite, null] and the flag stays false.
    Boolean skipFlag = m_opt.getBooleanArg("skip_enrolled_dbs");
    if (!skipFlag)
    {
      m_logger.fine("skip_enrolled_dbs flag is not set hence it should be calculated.");
      skipFlag =  calculateSkipEnrolledDbFlag(m_targets);
    }
    m_logger.fine("final flag value that is set "+skipFlag);
    setFilterEnrolled(skipFlag);
    return 0;
  }
  //Load contents of the input file : properties
  private List<AMCLIProtectedDBOption> loadFileOptions(AMCLIProtectedDBOption commandOptions) throws AMManageException
  {
    String inputFileName = commandOptions.getInputFileName();
    InputStream is;
    Properties props = new Properties();
    List<String> uniqueTargets;
    List<AMCLIProtectedDBOption> targetGroups = null;
    AMCLIProtectedDBOption fileOption;


    try
    {
      is = new ByteArrayInputStream(inputFileName.getBytes(StandardCharsets.UTF_8));
      props.load(is);
    } catch (IOException exception)
    {
      m_logger.warning("Error in reading Input File " + exception.getMessage(), new Object[0]);
      throw new AMManageException("ERROR_READING_FILE");
    }
    //Loop once for every distinct target index found in the file.
    uniqueTargets = getUniqueKeysFormFile(props);
    for (String targetIndex : uniqueTargets)
    {
      fileOption = new AMCLIProtectedDBOption();
      String raTargetNameKey = targetIndex + "ra_target_name";
      String raTargetAdminCredKey = targetIndex + "ra_admin_cred";
      String raUserCredKey = targetIndex + "ra_vpc_user_cred";
      String targetNameKey = targetIndex + "target_name";
      String targetTypeKey = targetIndex + "target_type";
      String dbUniqueNameKey = targetIndex + "db_unique_name";
      String protectionPolicyKey = targetIndex + "protection_policy";
      String reservedSpaceKey = targetIndex + "reserved_space";
      String granteeNameKey = targetIndex + "grantee_name";

      // Each value comes from the file when the key is present and otherwise from the matching
      // command-line option, so command-line options act as defaults for every entry.
      fileOption.setRaTargetName(getGlobalOptionValue(props.getProperty(raTargetNameKey), commandOptions.getRaTargetName()));
      fileOption.setRaAdminCred(getGlobalOptionValue(props.getProperty(raTargetAdminCredKey), commandOptions.getRaAdminCred()));
      fileOption.setRaUserCred(getGlobalOptionValue(props.getProperty(raUserCredKey), commandOptions.getRaUserCred()));
      // The VPC user name and GUID are copied from the command-line entry only when they are
      // non-empty there; otherwise the new entry keeps whatever its constructor gives.
      if (!AmBrUtil.isEmpty(commandOptions.getVpcUserName()))
      {
        fileOption.setVpcUserName(commandOptions.getVpcUserName());
      }
      if (!AmBrUtil.isEmpty(commandOptions.getVpcUserRefGuid()))
      {
        fileOption.setVpcUserRefGuid(commandOptions.getVpcUserRefGuid());
      }
      if (fileOption.getRaUserCred() != null)
      {
        // The command-line credential reference is reused only when the file names the same
        // credential; any other name is resolved again for this entry.
        if (fileOption.getRaUserCred().equals(commandOptions.getRaUserCred()))
        {
          fileOption.setRaUserCredRef(commandOptions.getRaUserCredRef());
        }
        else
        {
          fileOption.setRaUserCredRef(getVPCUserCredReference(fileOption));
        }
      }

      // The RA and credential checks run before the database fields are filled; validatePDBOptions
      // runs only after all of them are set.
      validateRATargetName(fileOption,targetIndex);
      getRaAdminCredReference(fileOption);
      validateRAAdminCreds(fileOption, targetIndex);
      validateVpcUserCreds(fileOption, targetIndex);
      fileOption.setTargetName(getGlobalOptionValue(props.getProperty(targetNameKey), commandOptions.getTargetName()));
      fileOption.setTargetType(getGlobalOptionValue(props.getProperty(targetTypeKey), commandOptions.getTargetType()));
      fileOption.setDbUniqueName(getGlobalOptionValue(props.getProperty(dbUniqueNameKey), commandOptions.getDbUniqueName()));
      fileOption.setProtectionPolicy(getGlobalOptionValue(props.getProperty(protectionPolicyKey), commandOptions.getProtectionPolicy()));
      fileOption.setReversedSpace(getGlobalOptionValue(props.getProperty(reservedSpaceKey), commandOptions.getReversedSpace()));
      fileOption.setGranteeName(getGlobalOptionValue(props.getProperty(granteeNameKey), commandOptions.getGranteeName()));
      validatePDBOptions(fileOption, targetIndex);// validate if the inut file also has to satisfy the standard options.
      fileOption.setTargetIndex(targetIndex);
      // Composite entries are also gathered separately, so a clash between two of them is reported
      // from that smaller list before the check over all entries runs.
      if ("composite".equals(fileOption.getTargetType()))
      {
        if (targetGroups == null)
        {
          targetGroups = new ArrayList<AMCLIProtectedDBOption>();
        }
        targetGroups.add(fileOption);
      }
      m_targets.add(fileOption);
    }
    if (targetGroups != null)
    {
      duplicateTargetCheck(targetGroups);
    }
    duplicateTargetCheck(m_targets);
    return m_targets ;
  }


  //Fails when the same RA has a target name or db unique name more than once.
  private void duplicateTargetCheck(List<AMCLIProtectedDBOption> targets) throws AMManageException
  {
    // Groups are keyed by getGroupbyClause, and each entry of every group with more than one
    // member is listed, one per line, in the thrown message.
    Map<String, List<AMCLIProtectedDBOption>> targetMapbyDups;
    List<AMCLIProtectedDBOption> duplicateTargets;
    String dupTargetString;

    // Key is the length-prefixed RA name plus db unique name when present, else plus target name,
    // e.g. "3:RA1orcl"; both kinds share one key space, so a target name equal to another entry's unique
    // name on the same RA also counts as a duplicate.
    targetMapbyDups = targets.stream().collect(Collectors.groupingBy(target->getGroupbyClause((target))));
    duplicateTargets = targetMapbyDups.values().stream().filter(duplicateTargetList->duplicateTargetList.size()>1).
    flatMap(Collection::stream).collect(Collectors.toList());
    dupTargetString = duplicateTargets
                          .stream()
                          .map(s->duplicateTargetString(s))
                          .collect(Collectors.joining("\n"));
    if (! AmBrUtil.isEmpty(dupTargetString))
    {
      m_logger.warning("Duplicate target names or duplicate db unique names have been entered for the same RA "+dupTargetString,new Object[0]);
      throw new AMManageException("DUPLICATE_TARGET_MESSAGE_INFILE",new Object[]{dupTargetString});
    }
  }


  /**
   * The RA name is prefixed with its length, so "RA1"+"xorcl" and "RA1x"+"orcl" give different keys.
   */
  private String getGroupbyClause(AMCLIProtectedDBOption dupTarget)
  {
    // String.valueOf turns a missing RA name into "null", giving the prefix "4:null" instead of a
    // NullPointerException.
    String raPrefix = String.valueOf(dupTarget.getRaTargetName());
    raPrefix = raPrefix.length() + ":" + raPrefix;
    // A db unique name takes precedence over the target name when forming the key.
    if (dupTarget.getDbUniqueName()!= null)
    {
      return raPrefix+dupTarget.getDbUniqueName();
    }
    else
    {
      return raPrefix+dupTarget.getTargetName();
    }
  }

  /**
   * Formats one duplicate for the error text, preferring the unique name, then target name with
   * parent group, then target name alone; it returns null when none of these is set.
   */
  private String duplicateTargetString(AMCLIProtectedDBOption dupTarget)
  {
    if (dupTarget.getDbUniqueName()!= null)
    {
      return "\'"+dupTarget.getDbUniqueName()+"\' at '"+dupTarget.getTargetIndex()+"\'";
    }
    else if (dupTarget.getParentTarget() != null)
    {
      return "\'"+dupTarget.getTargetName()+"\' with target group "+"\'"+dupTarget.getParentTarget()+"\' at \'"+dupTarget.getTargetIndex()+"\'";
    }
    else if (dupTarget.getTargetName() != null)
    {
      return "\'"+dupTarget.getTargetName()+"\' at '"+dupTarget.getTargetIndex()+"\'";
    }
    return null ;
  }

  //If file option is null, then command parser options otherwise file options
  private String getGlobalOptionValue(String propValue, String commandValue)
  {
   // Only null falls back: a file line such as "key=" yields an empty string, which overrides the
   // command-line value and then fails the emptiness checks.
   return (propValue != null)?propValue:commandValue;
  }


  /**
   * Keeps every property key whose AMCLIUtils.getDotIndex result is nonzero and cuts it at that
   * index; distinct() keeps the first occurrence of each prefix, so repeated keys for one target
   * yield one entry.
   */
  private List<String> getUniqueKeysFormFile(Properties props) throws AMManageException
  {
     List<String> uniqueList =
         props.stringPropertyNames().stream().
             filter(s -> AMCLIUtils.getDotIndex(s) != 0).
             map(s -> s.substring(0, AMCLIUtils.getDotIndex(s))).
             distinct().
             collect(Collectors.toList());
     	return uniqueList ;
  }
  //Validates the database, protection policy and reserved space options of one target.
  private void validatePDBOptions(AMCLIProtectedDBOption targetOptions, String targetIndex) throws AMManageException
  {
    // The log text names the target index only in file mode; single-target runs pass a null index.
    String logFileMessage="";
    if (m_inputFile)
    {
      logFileMessage = " in the input file for  "+targetIndex ;
    }
    // Exactly one of target name and db unique name must be set: both empty and both present are
    // rejected.
    if (AmBrUtil.isEmpty(targetOptions.getTargetName()) && AmBrUtil.isEmpty(targetOptions.getDbUniqueName()))
    {
      m_logger.warning("Database target name or Database unique name not found "+logFileMessage, new Object[0]);
      throw new AMManageException("PROTECTED_DB_NOT_FOUND"+INFILE, new Object[]{targetIndex});
    }

    if (!AmBrUtil.isEmpty(targetOptions.getTargetName()) && !AmBrUtil.isEmpty(targetOptions.getDbUniqueName()))
    {
      m_logger.warning("Both Database target name or Database unique name are found.Only specify one of them." +logFileMessage,new Object[0]);
      throw new AMManageException("TARGET_NAME_AND_UNIQUE_NAME_FOUND"+INFILE,new Object[]{targetIndex});
    }
    // A target name also requires a target type, and the pair must pass AMCLIUtils.validateTarget;
    // db unique name entries skip both checks.
    if (!AmBrUtil.isEmpty(targetOptions.getTargetName()))
    {
      if (AmBrUtil.isEmpty(targetOptions.getTargetType()))
      {
        m_logger.warning("Datbase target type not found"+logFileMessage, new Object[0]);
        throw new AMManageException("DB_TARGET_TYPE_NOT_SPECIFIED"+INFILE, new Object[]{targetIndex});

      }
    if (!AMCLIUtils.validateTarget(targetOptions.getTargetName(),targetOptions.getTargetType()))
    {
      m_logger.warning("Not a valid EM target database target." +logFileMessage, new Object[0]);
      throw new AMManageException("NOT_VALID_EM_DB_TARGET"+INFILE, new Object[]{targetOptions.getTargetName(), targetIndex});
    }
    }
    if (AmBrUtil.isEmpty(targetOptions.getProtectionPolicy()))
    {
      m_logger.warning("Protection Policy not found " +logFileMessage, new Object[0]);
      throw new AMManageException("PROTECTION_POLICY_NOT_SPECIFIED"+INFILE, new Object[]{targetIndex});
    }
    // Reserved space is mandatory only for db unique name entries; for named targets it is checked
    // only when given.
    if (AmBrUtil.isEmpty(targetOptions.getReversedSpace()) && !AmBrUtil.isEmpty(targetOptions.getDbUniqueName()))
    {
      m_logger.warning("Reserved Space not found " +logFileMessage, new Object[0]);
      throw new AMManageException("RESERVED_SPACE_NOT_SPECIFIED"+INFILE, new Object[]{targetIndex});
    }
    // The emptiness check above keeps substring safe: for "500G" the unit is "G" and "500" is
    // tested as a number, while a one-character value leaves an empty number part.
    if (!AmBrUtil.isEmpty(targetOptions.getReversedSpace()))
    {
      String reservedSpace = targetOptions.getReversedSpace();
      String unit = reservedSpace.substring(reservedSpace.length() - 1);
      String reservedSpaceNum = reservedSpace.substring(0, reservedSpace.length() - 1);

      if (!AMCLIUtils.IsNumber(reservedSpaceNum))
      {
        m_logger.warning("Reserved Space is not a number" + logFileMessage, new Object[0]);
        throw new AMManageException("RESERVED_SPACE_NOT_A_NUMBER" + INFILE, new Object[]{targetIndex});
      }

      // The unit comparison is delegated to AMCLIUtils.allowedSpaceUnit with the G, T, P list.
      if (!AMCLIUtils.allowedSpaceUnit(unit, allowedSpaceUnits))
      {
        m_logger.warning("Only " + Arrays.toString(allowedSpaceUnits) + "Untis are allowed in Reserved Space " + logFileMessage, new Object[0]);
        throw new AMManageException("RESERVED_SPACE_NOT_A_VALID_UNIT" + INFILE, new Object[]{Arrays.toString(allowedSpaceUnits), targetIndex});
      }
    }
  }

  //Target option : either the common options or auguments from the input File.
  private void validateVpcUserCreds(AMCLIProtectedDBOption targetOptions, String targetIndex) throws AMManageException
  {
		// A missing credential name and an unresolved reference raise different errors, the latter
		// carrying the credential name, the EM user and the index.
		String rsUserCred = targetOptions.getRaUserCred();
    String logFileMessage = "";
    if (m_inputFile)
    {
      logFileMessage = " in the input file for "+targetIndex ;
    }

		if (rsUserCred == null)
		{
			m_logger.warning("RA User Credentials cannot be null.", new Object[0]);
			throw new AMManageException("NO_RA_USER_CRED"+INFILE, new Object[]{targetIndex});
		}
    if (targetOptions.getRaUserCredRef() == null)
    {
      m_logger.warning("RA User named credentials are invalid.", new Object[0]);
      throw new AMManageException("NO_NAMED_CREDENTIALS_SET"+INFILE, new String[]{rsUserCred, m_emUser, targetIndex});
    }
  }

  /**
   * Submits the wrapper procedure once for all appliances and prints the first execution found for
   * the submission id along with a status command for it.
   */
  @Override
  public void submitProcedure(final PrintStream out, final PrintStream err) throws AMManageException
  {
    ProcedureConfiguration procConfiguration = null;
    String guid;
    String procedureName = null;
    ProcedureExecutionInfo execInfo;
    String displayName = "";
    List<ProcedureExecutionInfo> procInfoList = null;

    guid = null;
    // The display name is fetched for the configured locale; if it is null the command stops
    // before any target is built or anything is submitted.
    procConfiguration = getProcedureConfiguration("AmManageWrapperDP");
     displayName = procConfiguration.getProcedure().getDisplayName()
        .getString(EMExecutionContext.getExecutionContext().getLocale());
    if (displayName == null)
    {
      m_logger.warning("Unable to fetch the 'AmManageProtectedDB' deployment procedure", new Object[0]);
      throw new AMManageException("ERROR_IN_DP_FETCH");
    }
    // Fills the wrapper's raTargetList from m_targets; this must happen before the schedule is set
    // and the configuration is submitted.
    parseAndStoreProperties(m_targets, getProcedureManagerFactory(), procConfiguration);
    // ADD_PROTECTED_DB is passed to AmBrUtil.generateProcedureName to build the submission name.
    procedureName = AmBrUtil.generateProcedureName("ADD_PROTECTED_DB", null, null);
    try
    {
      if (m_schedule != null)
      {
        procConfiguration.setSchedule(m_schedule);
      }
      guid = getProcedureManagerFactory().getManager().submitProcedure(procConfiguration, procedureName);
      ProcedureExecutionManager pem = getProcedureManagerFactory().getExecutionManager();
      procInfoList = pem.getExecutionInfosBySubmissionID(guid);
      // An empty or null execution list after submission is treated as a failure, since the
      // execution GUID printed below comes from its first element.
      if (procInfoList == null || procInfoList.size() < 1)
      {
        throw new AMManageException("DP_SUBMISSION_ISSUE");
      }
    } catch (PAFException e)
    {
      m_logger.warning("Unable to set the command line option to target list." + e.getMessage(), new Object[0]);
      throw new AMManageException("DP_SUBMISSION_ISSUE");
    }
    // Only the first execution is reported, even if the submission id maps to several.
    execInfo = procInfoList.get(0);

    String execGUID = execInfo.getGUID();
    out.println(MessageUtil.getMessage(m_orb, "DEPLOYMENT_PROCEDURE_SUBMISSION", new String[]{displayName,  execInfo.getName(), execGUID}));
    out.println(MessageUtil.getMessage(m_orb, "DEPLOYMENT_PROCEDURE_COMMAND"));
    out.println("emcli get_instance_status -exec=" + execGUID + " -xml -details -showJobOutput");

    m_logger.info("Deployment Procedure has been submitted with the Execution ID " + execGUID, new Object[0]);
  }

  //Create Groups and then add it to the procConfiguration
  private void parseAndStoreProperties(List<AMCLIProtectedDBOption> targets, ProcedureManagerFactory procedureManagerFactory, ProcedureConfiguration wrapperProcConfig) throws AMManageException
  {

    // Holds the entries of the appliance currently being filled.
    List<AMCLIProtectedDBOption> targetList = null;
    ConfigData wrapperConfData = wrapperProcConfig.getConfigData();
    TargetList raTargetList = wrapperConfData.getTargetList("raTargetList");
    // Ends up holding the admin credential reference of the last entry in each appliance's group,
    // and that is the one attached to the wrapper target.
    EMCredentialReference raAdminCred = null;

    try
    {
      // Groups by RA target name, so two entries for the same appliance share one wrapper target
      // and one nested configuration.
      Map<String, List<AMCLIProtectedDBOption>> optionsByRA = targets.stream().collect(Collectors.groupingBy(AMCLICommandOptions::getRaTargetName));
      for (Map.Entry<String, List<AMCLIProtectedDBOption>> entry : optionsByRA.entrySet())
      {
        //One wrapper target per Recovery Appliance.
        Target raTagetItem = raTargetList.createTarget();
        String raTargetName = entry.getKey();
        targetList = entry.getValue();
        ((ScalarValue) raTagetItem.getProperty("raTargetName")).setActualValue(raTargetName);
        ((ScalarValue) raTagetItem.getProperty("opType")).setActualValue("addProtectedDb");
        raTagetItem.setName(raTargetName);
        //Each Recovery Appliance gets its own procedure configuration.
        ProcedureConfiguration addPDBConfig = getProcedureConfiguration("AmManageProtectedDB");
        ConfigData addPdbConfData = addPDBConfig.getConfigData();
        ProcedureManager procedureManager = procedureManagerFactory.getManager();
        TargetList dbTargetList = addPdbConfData.getTargetList("databaseList");
        /// Adding Targets
        for (AMCLIProtectedDBOption target : targetList)
        {
          Target dbTargetItem = dbTargetList.createTarget();
          raAdminCred = target.getRaAdminCredRef();
          ((ScalarValue) dbTargetItem.getProperty("raUserGuid")).setActualValue(target.getVpcUserRefGuid());
          ((ScalarValue) dbTargetItem.getProperty("vpcUser")).setActualValue(target.getVpcUserName());
          ((ScalarValue) dbTargetItem.getProperty("raTargetName")).setActualValue(raTargetName);
          ((ScalarValue) dbTargetItem.getProperty("dbTargetName")).setActualValue(target.getTargetName());
          ((ScalarValue) dbTargetItem.getProperty("dbUniqueName")).setActualValue(target.getDbUniqueName());
          //When dbuniquename is given, we dont have to set the target type
          if (!AmBrUtil.isEmpty(target.getTargetName()))
          {
            ((ScalarValue) dbTargetItem.getProperty("dbTargetType")).setActualValue(target.getTargetType());
          }
          // For db unique name entries the type property is set to an empty string, since no EM
          // target type applies to them.
          if (!AmBrUtil.isEmpty(target.getDbUniqueName()))
          {
            ((ScalarValue) dbTargetItem.getProperty("dbTargetType")).setActualValue("");
          }
          ((ScalarValue) dbTargetItem.getProperty("protectionPolicy")).setActualValue(target.getProtectionPolicy());
          ((ScalarValue) dbTargetItem.getProperty("reservedSpace")).setActualValue(target.getReversedSpace());
          // Grantees are appended to the list property of this database entry.
          ListValue<ScalarValue> gNames = (ListValue<ScalarValue>) dbTargetItem.getProperty("granteeNames");
          getGranteeList(target.getGranteeName(), gNames, procedureManager);
          ((ScalarValue) dbTargetItem.getProperty("operationType")).setActualValue("ADD");
          ((ScalarValue) dbTargetItem.getProperty("emUser")).setActualValue(m_emUser);
          // The entry is named after the target name when present, otherwise after the db unique
          // name.
          dbTargetItem.setName(target.getTargetName()!=null?target.getTargetName():target.getDbUniqueName());
          dbTargetList.add(dbTargetItem);
        }
        // The variables set below are appliance-wide, so they are written once per appliance after
        // all its databases are added.
        raTagetItem.addCredential("raAdminCred", raAdminCred);
        ((ScalarValue) addPdbConfData.getVar("raTargetName").getValue()).setActualValue(raTargetName);
        ((ScalarValue) addPdbConfData.getVar("raAdminGuid").getValue()).setActualValue(raAdminCred.getReferenceGuid());
        ((ScalarValue) addPdbConfData.getVar("monitoringNeeded").getValue()).setActualValue("true");
        if (isFilterEnrolled())
        {
          ((ScalarValue) addPdbConfData.getVar("filterEnrolled").getValue()).setActualValue(Boolean.toString(true));
        }
        else
        {
          ((ScalarValue) addPdbConfData.getVar("filterEnrolled").getValue()).setActualValue(Boolean.toString(false));
        }
        if (isCreateRAMVTargets())
        {
          ((ScalarValue) addPdbConfData.getVar("createRAMVTargets").getValue()).setActualValue(Boolean.toString(true));
        }
        else
        {
          ((ScalarValue) addPdbConfData.getVar("createRAMVTargets").getValue()).setActualValue(Boolean.toString(false));
        }

        // The nested configuration is carried as the adminConfigData property of the wrapper
        // target.
        raTagetItem.setProperty("adminConfigData", addPdbConfData);
        raTargetList.add(raTagetItem);
      }
    }
    catch (Exception e)
    {
      // Every failure in the block, including the AMManageException from getGranteeList, is
      // replaced by the single ERROR_SETTTING_TARGETS error.
      m_logger.warning("Unable to set the command line option to target list." + e.getMessage(), new Object[0]);
      throw new AMManageException("ERROR_SETTTING_TARGETS");
    }
  }

  /**
   * Splits the comma-separated names with StringTokenizer, which skips empty tokens, so "a,,b"
   * adds just "a" and "b"; null or empty input leaves the list unchanged.
   */
  private ListValue<ScalarValue> getGranteeList(String granteeNameStr, ListValue<ScalarValue> gNames, ProcedureConfigurationManager procedureConfigManager) throws AMManageException

  {
    if ((null != granteeNameStr) && (!"".equals(granteeNameStr)))
    {
      StringTokenizer st = new StringTokenizer(granteeNameStr, ",");
      if (st != null)
      {
        while (st.hasMoreTokens())
        {
          String gName = st.nextToken();
          try
          {
            ScalarValue scalarVal = procedureConfigManager.createScalarValue();
            scalarVal.setActualValue(gName);
            gNames.add(scalarVal);
          }catch (LockedVariableException e)
          {
            throw new AMManageException("Unable to set the listener details to target list." + e.getMessage(), e);
          }
        }
      }
      return gNames;
    }
    return gNames;
  }

  /**
   * Copies the raw command-line options into one entry; the input file name is taken from
   * target_list.
   */
  private AMCLIProtectedDBOption getAmProtectedOption(CommandOptions commandOptions)
  {
    AMCLIProtectedDBOption amProtectedOption = new AMCLIProtectedDBOption();
    amProtectedOption.setRaTargetName(commandOptions.getStringArg("ra_target_name"));
    amProtectedOption.setRaAdminCred(commandOptions.getStringArg("ra_admin_cred"));
    amProtectedOption.setRaUserCred(commandOptions.getStringArg("ra_vpc_user_cred"));
    if (amProtectedOption.getRaUserCred() != null)
    {
      amProtectedOption.setRaUserCredRef(getVPCUserCredReference(amProtectedOption));
    }
    amProtectedOption.setTargetName(commandOptions.getStringArg("target_name"));
    amProtectedOption.setTargetType(commandOptions.getStringArg("target_type"));
    amProtectedOption.setDbUniqueName(commandOptions.getStringArg("db_unique_name"));
    amProtectedOption.setGranteeName(commandOptions.getMultipleStringArg("grantee_name"));
        amProtectedOption.setProtectionPolicy(commandOptions.getStringArg("protection_policy"));
    amProtectedOption.setReversedSpace(commandOptions.getStringArg("reserved_space"));
    amProtectedOption.setInputFileName(commandOptions.getStringArg("target_list"));
    return amProtectedOption;
  }
  private List<String> getUnqiueTargetTypes(List<AMCLIProtectedDBOption> targets)
  {
    List<String> targetTypeList;
    // Keeps a single null entry among the distinct types when some entries have no type.
    targetTypeList = targets.stream().map(AMCLIProtectedDBOption::getTargetType).collect(Collectors.toList()).stream().distinct().collect(Collectors.toList());
    return targetTypeList;
  }

  /**
   * Returns true only when every entry has the type "composite"; a single non-composite type,
   * several types or no entries give false.
   */
  private Boolean calculateSkipEnrolledDbFlag(List<AMCLIProtectedDBOption> targets)
  {
    List<String> targetTypeList = getUnqiueTargetTypes(targets);
    if (! AmBrUtil.isEmpty(targetTypeList))
    {
      if (targetTypeList.size() == 1)
      {
        String targetType = targetTypeList.get(0);
        if ("composite".equals(targetType))
        {
          m_logger.fine("skip_enroleld_dbs flag is set to true as there are only composite targets in the inputfile true");
          return Boolean.TRUE;
        }
        m_logger.fine("Not a group target type . so skip_enrolled_db is set to false");
        return Boolean.FALSE;
      }
      m_logger.fine("Multiple target types have been given in the input file false");
      return Boolean.FALSE;
    }
    m_logger.fine("Target type list empty : false");
    return false;
  }
  /**
   * Clears the type of every db unique name entry, which feeds the distinct-type count in
   * calculateSkipEnrolledDbFlag.
   */
  private void setNonEmTargetTypeNull(List<AMCLIProtectedDBOption> targets)
  {
    targets.stream().filter(target->!AmBrUtil.isEmpty(target.getDbUniqueName())).forEach(target->target.setTargetType(null));
  }

  public void setFilterEnrolled(boolean filterEnrolled){
    this.filterEnrolled = filterEnrolled;
  }

  public boolean isFilterEnrolled(){
    return this.filterEnrolled;
  }

  public void setCreateRAMVTargets(boolean createRAMVTargets) {
    this.createRAMVTargets = createRAMVTargets;
  }

  public boolean isCreateRAMVTargets() {
    return createRAMVTargets;
  }

}
