package oracle.sysman.emInternalSDK.core.job.emcli;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.CredentialReference;
import oracle.sysman.emWebservices.inbound.jobs.CredentialReferenceType;
import oracle.sysman.emWebservices.inbound.jobs.CredentialUsage;
import oracle.sysman.emWebservices.inbound.jobs.Job;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.emWebservices.inbound.jobs.Variable;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.convertor.PropertyParser;
import oracle.sysman.emdrep.jobs.validation.OSCommandValidator;

/**
 * Base for emcli verbs that run one OS command on many targets. Inputs come from the command line
 * first, then a property file, then an OSCommand library job, and are checked by validateTargets,
 * validateCreds and validateCmdAndArgs in that order.
 */
public abstract class MultiTargetJobVerb extends JobVerbBase
{
  protected static final String PATTERN_VALUE_JOIN = ":";
  protected static final String PATTERN_VALUE_SPLIT = "[:]";
  protected static final String JobOMSSideMsg =
          oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg.class.getName();
  protected static final String HOST_TARGET_TYPE = "host";

  // inputs
  protected String m_cmd = "";
  protected String m_arguments = "";
  protected String m_stdin = "";

  protected List<Target> m_targets = new ArrayList<Target>();
  private List<CredentialUsage> m_credentialUsage =
    new ArrayList<CredentialUsage>();

  /**
   * Logger
   */
  private static Logger s_log = Logger.getLogger(MultiTargetJobVerb.class);

  /**
   * ctor of MultiTargetJobVerb
   */  
  public MultiTargetJobVerb(Connection repConn, String emUser)
  {
    super(repConn, emUser);
  }

  /**
   * Returns null when no property file is given, so callers must null-check before reading targets
   * or credentials.
   */
  private Job getPropertiesFromFile(String propertyFile)  throws JobEMCLIException
  {
    Job job = null;
    if(!LangUtil.isEmpty(propertyFile))
    {
      debug("Loading property file.");
      job = PropertyParser.parse(m_emUser, propertyFile);
      debug("Property file loaded.");
    }
    return job;
  }

  /**
  * Parse a string into two parts based upon the last delim.
  * @param source
  * @param delim
  * @param errId; if parsing results in anything other than 2 tokens, an error with this id will be thrown
  * @return
  * @throws JobEMCLIException
  */
  private String[] parseTwoParts(String source, String delim, String errId) throws JobEMCLIException
  {
    if (LangUtil.isEmpty(source))
      throw new JobEMCLIException("source must not be empty");
    if (LangUtil.isEmpty(delim))
      throw new JobEMCLIException("delim must not be empty");
    if (LangUtil.isEmpty(errId))
      throw new JobEMCLIException("errId must not be empty");

    // The split is at the last delim, so in "a:b:c" the first part is "a:b" and the second is "c".
    int pos = source.lastIndexOf(delim);
    // Both parts must be non-empty. A delim at index 0 or as the final character is rejected, and
    // so is a source with no delim (pos is -1).
    if (!(pos < 1 || source.length() - 1 <= pos))
    {
      String[] result = new String[2];
      result[0] = source.substring(0, pos);
      result[1] = source.substring(pos + 1);
      return result;
    }
    
    throw new JobEMCLIException(errId, JobOMSSideMsg);
  }

  /**
   * Parses a string given into a list of tokens based on the delimiter given.
   *
   * @param source the string to be parsed
   * @param delim the pattern delimiter
   * @param min the minimal number of tokens expected
   * @param max the maximal number of tokens expected
   * @param errorId if fewer than min, or more than max, tokens are found, then a JobEMCLIException with this error id will be thrown.
   *                Must not be null nor empty.
   * @return the list of tokens parsed out
   * @throws JobEMCLIException if the number of tokens found does not meet requirements
   */
  public static String[]  parse(final String source, final String delim, int min, int max, String errorId) throws JobEMCLIException
  {
    if (LangUtil.isEmpty(source))
      throw new JobEMCLIException("source must not be empty");
    if (LangUtil.isEmpty(delim))
      throw new JobEMCLIException("delim must not be empty");
    if (LangUtil.isEmpty(errorId))
      throw new JobEMCLIException("errorId must not be empty");
    // A negative min or max means that bound is unchecked. Zero is rejected so that zero can't be
    // mistaken for "no limit".
    if (0 == max || 0 == min)
      throw new JobEMCLIException("Neither min nor max should be 0");
    
    if (0 <= max && 0 <= min && max < min)
    {
      throw new JobEMCLIException( "min (" + min + ") should be less than max (" + max + ")" );
    }
    
    // The delim is a regular expression, which is why callers pass "[:]" rather than ":".
    // String.split drops trailing empty tokens, so "NAMED:x:" counts as two parts.
    String[] parts = source.split(delim);
    // A negative max skips the upper check. For example, min 2 and max 3 accept "SET:s" and
    // "NAMED:o:n" but reject "NAMED" and "a:b:c:d".
    if (parts.length < min || (0 <= max && max < parts.length))
    {
      throw new JobEMCLIException(errorId, JobOMSSideMsg, "parse count = " + parts.length);
    }
    
    return parts;
  }

  /**
   * Returns null for an empty credSource, not an empty list. The result always holds at most one
   * usage, bound to all host targets.
   */
  private List<CredentialUsage> getCredentialUsage(String credSource) throws JobEMCLIException
  {
    debug("Entering getCredentialUsage.");
    List<CredentialUsage> credList = null;

    if(!LangUtil.isEmpty(credSource))
    {
      credList = new ArrayList<CredentialUsage>();
      CredentialUsage cred = new CredentialUsage();

      /**
       * Credential we support only host credentials.
       * It is a tuple of the form CRED_TYPE:<creds> credtype should be 
       * NAMED or SET
       * case1: NAMED:creddName
       * case2: NAMED:credOwner:credName
       * case3: SET:credSetName
       */
      String[] credInfo = parse(credSource, PATTERN_VALUE_SPLIT, 2,
                                3, "PARSING_CRED_TYPE_ERROR");
      // Only the type token is trimmed here. Each case trims the remaining tokens itself.
      credInfo[0] = credInfo[0].trim();
      switch(credInfo.length)
      {
      // Two parts means TYPE:name. Both NAMED and SET references are then owned by the submitting
      // EM user.
      case 2:
        if(CredentialReferenceType.NAMED.getName().equals(credInfo[0]))
        {
          CredentialReference ref = new CredentialReference();
          ref.setType(CredentialReferenceType.NAMED);
          ref.setName(credInfo[1].trim());
          //cannot mix credential refs and inline credentials
          //for now we are assuming that named refs would be owned by the
          //user who is submitting the job. to change this later
          //we would need to parse out the credential owner.
          ref.setOwner(this.m_emUser);
          cred.setCredentialReference(ref);
        }
        else if(CredentialReferenceType.SET.getName().equals(credInfo[0]))
        {
          CredentialReference ref = new CredentialReference();
          ref.setType(CredentialReferenceType.SET);
          ref.setName(credInfo[1].trim());
          //cannot mix credential refs and inline credentials
          //for now we are assuming that named refs would be owned by the
          //user who is submitting the job. to change this later
          //we would need to parse out the credential owner.
          ref.setOwner(this.m_emUser);
          cred.setCredentialReference(ref);
        }
        else
        {
          throw new JobEMCLIException("PARSING_CRED_TYPE_ERROR",
                                      oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg.class.getName());
        }
        break;

      // Three parts means NAMED:owner:name. SET does not accept an explicit owner.
      case 3:
        if(CredentialReferenceType.NAMED.getName().equals(credInfo[0]))
        {
          CredentialReference ref = new CredentialReference();
          ref.setType(CredentialReferenceType.NAMED);
          ref.setName(credInfo[2].trim());
          ref.setOwner(credInfo[1].trim());
          cred.setCredentialReference(ref);
        }
        else
        {
          throw new JobEMCLIException("PARSING_CRED_TYPE_ERROR",
                                      oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg.class.getName());
        }
        break;
     default:
      // Control should never reach this part of the code. This is assuming
      // that the parse method throws an exception when we have less than
      // two parts or more than three parts. If the parse routine changes please
      // look at that routine and remove the exception being thrown here. 
      throw new JobEMCLIException("PARSING_INTERNAL_ERROR",
                                  oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg.class.getName());
      }

      // Every command-line credential is stored under the "<all_targets>" key. getHostCredential
      // falls back to this key when a target has no entry of its own.
      cred.setUsage("defaultHostCred");
      cred.setTarget(new oracle.sysman.emWebservices.inbound.jobs.Target("<all_targets>", "host"));
      credList.add(cred);
      debug("Exiting getCredentialUsage - Correct cred got.");
    }
    return credList;
  }

  private List<CredentialUsage> getCmdCredentials(String credentials) throws JobEMCLIException
  {
    debug("Adding cmdline credentials.");
    return getCredentialUsage(credentials);
  }

  protected void debug(String msg, Exception e, boolean isChecked)
  {
    // Passing isChecked = true logs even when finest is off. Callers use this only inside their
    // own isFinestEnabled() check.
    if(isChecked || s_log.isFinestEnabled())    
    {
      s_log.finest("In " + this.getClass().getName() + ", " + msg, e);
    }
  }

  protected void debug(String msg, boolean isChecked)
  {
    debug(msg, null, isChecked);
  }

  protected void debug(String msg, Exception e)
  {
    debug(msg, e, false);
  }

  protected void debug(String msg)
  {
    debug(msg, null);
  }
  
  protected boolean isFinestEnabled()
  {
    return s_log.isFinestEnabled();
  }
  
  /**
   * Validate Targets of job
   */
  protected void validateTargets() throws JobEMCLIException
  {
    debug("Validating Targets.");
    if(LangUtil.isEmpty(m_targets))
    {
      throw new JobEMCLIException("NO_TGT_FOUND_ERR",
                                  JobOMSSideMsg);
    }
    // The list is replaced by one sorted by name with duplicates removed. Target order from the
    // input is not kept.
    m_targets = removeDuplicate(m_targets);
    debugTarget(m_targets);
  }

  /**
   * Validate Credentials
   */
  protected void validateCreds() throws JobEMCLIException
  {
    debug("Validating creds.");
    // When no source supplied credentials, the user's "HostCredsNormal" credential set is used for
    // all host targets. Because of this, m_credentialUsage is never empty after validation.
    if(LangUtil.isEmpty(m_credentialUsage))
    {
      //let's set the default host credential set
      CredentialUsage prefCred = new CredentialUsage();
      CredentialReference ref = new CredentialReference();
      ref.setType(CredentialReferenceType.SET);        
      ref.setName("HostCredsNormal");      
      ref.setOwner(this.m_emUser);      
      prefCred.setCredentialReference(ref);
      prefCred.setUsage("defaultHostCred");
      prefCred.setTarget(new oracle.sysman.emWebservices.inbound.jobs.Target("<all_targets>",
                                        HOST_TARGET_TYPE));
      m_credentialUsage.add(prefCred);
    }

    debugCredentialUsage();
  }

  /**
   * Validate cmd and args.
   */
  protected void validateCmdAndArgs() throws JobEMCLIException
  {
    debug("Validating cmd and args.");
    if(LangUtil.isEmpty(m_cmd))
    {
      throw new JobEMCLIException("NO_CMD_FOUND_ERR", JobOMSSideMsg);
    }

    // Null arguments and stdin are turned into empty strings so later code can use them without
    // null checks. Only the command is mandatory.
    if(m_arguments == null)
      m_arguments = "";
    if (m_stdin == null)
      m_stdin = "";
  }

  /**
   * Remove duplicate targets.
   * @param list The list of target to validation
   */
  private List<Target> removeDuplicate(List<Target> list)
  {
    debug("Remove duplicate targets.");
    if(null != list && 1 < list.size())
    {
      // The list is sorted in place by name so that duplicates sit next to each other. Two targets
      // count as equal by name alone, even when their types differ.
      Collections.sort(list, new Comparator<Target>()
                       {
                         public int compare(Target t1, Target t2)
                         {
                           return t1.getName().compareTo(t2.getName());
                         }
                       });
      int i = 1;
      while(i < list.size())
      {
        // i is not advanced after a removal, so a run of three equal names collapses to one.
        if(list.get(i).getName().equals(list.get(i - 1).getName()))
          list.remove(i);
        else
          i ++;
      }
    }
    return list;
  }

  private void debugTarget(List<Target> targets)
  {
    if(isFinestEnabled())
    {
      debug("In debugTarget.", true);
      if(LangUtil.isEmpty(targets))
      {
        debug("Empty targets.", true);
        return;
      }
      else
      {
        for(Target t : targets)
        {
          debug("Targets are - " + t.getName() + ": " + t.getType() + "; ", true);
        }
      }
    }
  }

  private void debugCredentialUsage()
  {
    if(isFinestEnabled())
    {
      debug("In debugCredentialUsage.", true);
      if(m_credentialUsage == null)
      {
        debug("No CredentialUsage.");
      }
      else
      {
        for(CredentialUsage cred : m_credentialUsage)
        {
          CredentialReference credRef = cred.getCredentialReference();
          if(credRef == null)
          {
            debug("The credential reference is null", true);
            // Logging stops at the first incomplete usage rather than skipping it.
            break;
          }
          String credName = credRef.getName();
          if(credName == null)
          {
            debug("The credential name is null", true);
            break;
          }
          CredentialReferenceType credType = credRef.getType();
          if(credType == null)
          {
            debug("The credential type is null", true);
            break;
          }
          else
          {
            String credTypeName = credType.getName();
            if(credTypeName == null)
            {
              debug("The credential type is empty", true);
              break;
            }
            else
            {
              debug(" Credentials are - " + credName + ": " + credTypeName, true);
            }
          }

          oracle.sysman.emWebservices.inbound.jobs.Target target = cred.getTarget();
          if(target == null || target.getName() == null)
          {
            debug("No target is associated with the cred.", true);
            break;
          }
          else
          {
            debug("Target " + target.getName() + " is associated with the cred.", true);
          }
        }
      }
    }
  }


  /**
   * Get credentials by target.
   */
  protected Map<String, EMCredentialReference> getCredRefsByTarget() throws JobEMCLIException
  {
    Map<String, EMCredentialReference> credList =
    new HashMap<String, EMCredentialReference>();
    if(!LangUtil.isEmpty(m_credentialUsage))
    {
      // Entries are keyed by target name. A later usage for the same name replaces an earlier one.
      credList = new HashMap<String, EMCredentialReference>();
      for(CredentialUsage c : m_credentialUsage)
      {
        oracle.sysman.emWebservices.inbound.jobs.Target t = c.getTarget();
        if(t != null)
        {
          CredentialReference credRef = c.getCredentialReference();
          // This throws if a usage has a target but no credential reference.
          EMCredentialReference emCredRef =
            credRef.mapToInternalCredentials(HOST_TARGET_TYPE);
          credList.put(t.getName(), emCredRef);
        }
      }
    }
    return credList;
  }

  protected EMCredentialReference getHostCredential(Map<String, EMCredentialReference> credRefs,
                                                    String targetName,
                                                    String targetType) throws EMCredentialException,
                                                                              JobEMCLIException
  {
    //check targetType is HOST_TARGET_TYPE
    if(!targetType.equals(HOST_TARGET_TYPE))
    {
      throw new JobEMCLIException("TARGET_TYPE_NOT_HOST_ERR",
                                  JobOMSSideMsg, targetName, targetType);
    }

    // A per-target entry takes precedence over the "<all_targets>" default.
    EMCredentialReference emCredRef = credRefs.get(targetName);
    if(emCredRef == null)
    {
      emCredRef = credRefs.get("<all_targets>");
      if (emCredRef == null)
        throw new JobEMCLIException("NO_CRED_FOR_TGT_ERR",
                                    JobOMSSideMsg, targetName, targetType);
    }

    EMCredentialReferenceForCredName emCredRefName = null;
    EMCredentialReference.CredReferenceType emCredType =
                                                       emCredRef.getCredReferenceType();
    // Any other reference type leads to a null return, so callers must handle null.
    if(emCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
    {
      emCredRefName = (EMCredentialReferenceForCredName)emCredRef;
    }
    else if(emCredType == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      emCredRefName =
        ((EMCredentialReferenceForCredSet)emCredRef).getAssociatedNamedCredentialReference(targetName,
                                                                                           targetType);
    }
    return emCredRefName;
  }

  /**
   * Load library job. The only supported job type is OSCommand.
   * @param jobName -- Name of existing library job
   * @param jobOwner -- Owner to use when searching for jobName; defaults to the EM user
   */
  private Job getLibJob(String jobName, String jobOwner) throws JobEMCLIException
  {
    debug("Entering loadLibJob.");

    if(LangUtil.isEmpty(jobOwner))
    {
      jobOwner = m_emUser;
    }
    return getOSCmdLibJob(jobName, jobOwner);
  }

  private List<CredentialUsage> getLibCredentialUsage(Job libJob) throws JobEMCLIException
  {
    debug("Loading library credentials.");
    List<CredentialUsage> libCreds = libJob.getCredentialUsages();
    if(!LangUtil.isEmpty(libCreds))
    {
      for(CredentialUsage c : libCreds)
      {
        try
        {
          // Library credentials are rebound to "<all_targets>" while keeping their target type, so
          // they apply to every target chosen for this run. The loop throws if a usage has no
          // target.
          c.setTarget(new oracle.sysman.emWebservices.inbound.jobs.Target("<all_targets>",
                                     c.getTarget().getType()));
        }
        catch (JobServiceFault e)
        {
          throw new JobEMCLIException((JobEMCLIException)(Object)e);
        }
      }
    }
    return libCreds;
  }

  private void loadCmdAndArgs(Job libJob) throws JobEMCLIException
  {
    debug("Loading library command and args.");

    OSCommandValidator oscmdValidator = new OSCommandValidator();
    JobTypeSignature  signature = null;
    try
    {
      JobManager myJobMgr = JobManager.instance();
      signature = myJobMgr.getJobTypeSignature(m_conn, "OSCommand");
    }
    catch (SQLException e)
    {
      throw new JobEMCLIException("Error getting jobTypeSignature, error message is " + e.getMessage());
    }

    oracle.sysman.emSDK.job.model.Job intJob;
    intJob = libJob.mapToInternal(m_conn);
    oscmdValidator.init(m_conn, signature, intJob);
    oscmdValidator.performVariableValidations();
    // Variables are read back after validation and mapped to external form with the default mask,
    // not the raw library values.
    libJob = Job.mapToExternal(intJob, signature, m_locale, Variable.DEFAULT_MASK);
    Variable cmd = libJob.getVariable("command");
    Variable args = libJob.getVariable("args");
    Variable script = libJob.getVariable("large_os_script");

    if (null == cmd)
    {
      //There is no command variable, nothing to set. 
      return;
    }

    // Values the user has already set are kept. Only empty fields are filled from the library job.
    if (LangUtil.isEmpty(m_cmd))
      m_cmd = cmd.getValue();

    if (LangUtil.isEmpty(m_arguments) && null != args)
      m_arguments = args.getValue();

    /*
     * There are three different scenarios in the loading the libary job with OSCommand job type.
     * 1. Library jobs with command, args, and with large_os_script not set.
     * 2. Library jobs created with only command and large_os_script set.
     * 3. Library jobs created with any combination of command, args,
     *    and large_os_script set
     * Following code will handle all three scenarios above, assuming user did not create invalid combination
     * (command not set but args set).
     */
    if (LangUtil.isEmpty(m_stdin) && null != script)
    {
      if (!LangUtil.isEmpty(m_arguments)) //case 1
      {
        m_stdin = script.getValue();
      }
      else //case 2 and 3
      {
        m_arguments = script.getValue();
      }
    }

    if (isFinestEnabled())
    {
      debug("Before substitution. cmd =" + m_cmd + ", args =" + m_arguments + ", stdin =" + m_stdin + ".", true);
    }    
  }

  /**
   * Get the targets of the library job as internal job targets.
   */
  private List<Target>  getLibTargets(Job libJob)
  {
    debug("Getting library targets.");

    List<oracle.sysman.emWebservices.inbound.jobs.Target> targets = libJob.getTargets();
    List<Target> int_targets =
        oracle.sysman.emWebservices.inbound.jobs.Target.mapToInternalJobTargets(targets);
    debugTarget(int_targets);
    return int_targets;
  }
  
  /**
   * Get the OSCommand library job and check that its variables have no substitution variables.
   */
  private Job getOSCmdLibJob(String jobName, String jobOwner) throws JobEMCLIException
  {
    Job libJob = null;
    try
    {
      libJob = m_jcs.describeLibraryJob(jobName, jobOwner);
    }
    catch (JobEMCLIException e)
    {
      throw new JobEMCLIException("LIB_JOB_NO_FOUND_ERR", JobOMSSideMsg,
                                    jobName, e.getLocalizedMessage());
    }

    String jobType = libJob.getJobTypeName();    
    String OSCmdType = "OSCommand";
    if(!OSCmdType.equals(jobType))
    {
      throw new JobEMCLIException("LIB_JOB_TYPE_INVALID_ERR",
                                  JobOMSSideMsg, jobName, OSCmdType, jobType);
    }

    for(Variable var : libJob.getVariables())
    {
      validateVar(var, jobName);
    }
    return libJob;
  }
  
  private void validateVar(Variable var, String jobName) throws JobEMCLIException
  {
    String name = var.getName();
    String value = var.getValue();
    if(isFinestEnabled())
      debug("In validateVar: " + name + "=" + value, true);

    if(LangUtil.isEmpty(value))
      return;

    // now search for % in value: %targetProp%, if there are something
    // then complain about it.
    for(int nStart = value.indexOf("%"); 0 <= nStart; nStart = value.indexOf("%", nStart + 2))
    {
      int nEnd = value.indexOf("%", nStart + 1);
      // a lone % without a closing % is not a target property
      if(nEnd < 0)
        break;
      // Adjacent "%%" is allowed. Any text between two % signs is treated as a target property and
      // rejected.
      if(nStart + 1 != nEnd )
      {
        throw new JobEMCLIException("LIB_JOB_TARGET_PROP_FOUND_ERR",
                                    JobOMSSideMsg, jobName,
                                    name, value.substring(nStart + 1, nEnd));
      }
    }
  }

  private boolean isCritOptMissing()
  {
    // Empty arguments or stdin also count as missing, so for most calls the property file and
    // library job are still consulted.
    return LangUtil.isEmpty(m_targets) || LangUtil.isEmpty(m_credentialUsage) ||
           LangUtil.isEmpty(m_cmd) || LangUtil.isEmpty(m_arguments) ||
           LangUtil.isEmpty(m_stdin);
  }

  /**
   * destList is changed in place and returned. When isDestListEmptyCheck is true, entries are
   * appended even if destList already has items. Callers pass true only after checking that the
   * list is empty.
   */
  private List OverrideIfEmpty(List sourceList, List destList, boolean isDestListEmptyCheck)
  {
    if((isDestListEmptyCheck || LangUtil.isEmpty(destList)) &&
       !LangUtil.isEmpty(sourceList))
    {
      destList.addAll(sourceList);
    }
    return destList;
  }

  /**
   * The job and credential properties can be gathered from four different sources.
   * 1. Command Line
   * 2. Property  File
   * 3. Library job (including setting credentials and tgt infromation)
   * 4. The cmd, args are static information that will never change unless you update the
   *    library job itself. We will be able to pick up the command and arguments information
   *    directly from the libary job rather than having to keep track of it. This way it will be
   *    mendatory to have a library job for this command.
   */
  protected void parseAllOptions(String propertyFile,
                                 String credentials,
                                 List<Target> cmdTargetList,
                                 String jobName,
                                 String jobOwner,
                                 String cmd,
                                 String arguments,
                                 String stdin)
  throws JobEMCLIException
  {
    // 0) Convert the credentials and credRefs to a CredentialUsage
    //    Given its own method of parsing the credentials
    List<CredentialUsage> cmdCredUsage =
                                        getCmdCredentials(credentials);

    // 1) Command Line should always take precendence irrespective of
    //    whether there are any targets in the property file or not
    OverrideIfEmpty(cmdTargetList, m_targets, false);
    OverrideIfEmpty(cmdCredUsage, m_credentialUsage, false);
    // cmd, args and stdin are assigned directly, so null or empty values from the command line let
    // the library job supply them later.
    m_cmd = cmd;
    m_arguments = arguments;
    m_stdin = stdin;
    
    // make sure what user wants is not in the property file nor the
    // library job i.e. the targets, credentials, cmd and args information
    // We will do this only if the user wants more required, let's first get
    // what the user has passed and then get the additional targets and
    // credentials from the property file and library job.

    if(isCritOptMissing())
    {
      // 2) Get the creds and targets from the property file
      Job job = getPropertiesFromFile(propertyFile);
      if(job != null)
        {
          // we have got the property file job, let's get the
          // required information, if available.
          if(LangUtil.isEmpty(m_targets))
          {
            List<Target> propTargets =
              oracle.sysman.emWebservices.inbound.jobs.Target.mapToInternalJobTargets(job.getTargets());
            OverrideIfEmpty(propTargets, m_targets, true);
          }
          List<CredentialUsage> propCredUsage = job.getCredentialUsages();
          // Property-file credentials are added only when none came from the command line, because
          // OverrideIfEmpty skips a non-empty list.
          OverrideIfEmpty(propCredUsage, m_credentialUsage, false);
        }

      // We looked in the property file but lets look in the libary
      // job if available if some thing is missing
      if(isCritOptMissing() && null != jobName) // user specified lib job
      {
        // 3) Get the required information from the library job.
        Job libJob = getLibJob(jobName, jobOwner);
        if(libJob != null)
        {
          // We have got a libary job for the given name.
          if(LangUtil.isEmpty(m_targets))
          {
            List<Target> libTargets = getLibTargets(libJob);
            OverrideIfEmpty(libTargets, m_targets, true);
          }
          
          if(LangUtil.isEmpty(m_credentialUsage))
          {
            List<CredentialUsage> libCredUsage =
              getLibCredentialUsage(libJob);
            OverrideIfEmpty(libCredUsage, m_credentialUsage, true);
          }

          if(LangUtil.isEmpty(m_cmd) || LangUtil.isEmpty(m_arguments) || LangUtil.isEmpty(m_stdin))
          {
            loadCmdAndArgs(libJob);
          }
        }
      }
    }

    // Validation runs last so that the defaults and the empty-target error reflect the merged
    // result of all sources.
    validateTargets();
    validateCreds();
    validateCmdAndArgs();
  }  

  public static OracleCallableStatement createCallableStatement(Connection conn, String sql) throws SQLException
  {
    OracleCallableStatement ocstmt = JobEngine.createCallableStatement(conn, sql);
    return ocstmt;
  }

}
