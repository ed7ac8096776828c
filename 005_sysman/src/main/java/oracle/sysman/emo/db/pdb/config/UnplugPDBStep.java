/*
 * Runs a PDB unplug configuration step against a host through an asynchronous rconfig operation.
 * It first records the step id as a job parameter and makes sure a DBConfigHelper is stored in the
 * context. It then reads the host, Oracle home, version, Perl path and work directory from the job
 * parameters. It builds the rconfig XML through UnplugPDBRConfigStep and submits it with the host
 * credentials, picking the submission form by whether the host is remote-monitored. A failure to
 * record the step id is only written to output, while a failure during submission is written to
 * output and rethrown as ConfigException.
 */
package oracle.sysman.emo.db.pdb.config;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;

public class UnplugPDBStep extends DBConfigStep
{

  private final static String YES = "Y";

  @Override
  public int execute(ConfigContext context) throws ConfigException
  {

    // Never reassigned, so every normal return yields 0; failures reach the caller only as
    // ConfigException.
    int retVal = 0;

    // set the config step id
    try
    {
      // The step id is the value returned by getConfigStepID; if adding it fails, the step still
      // goes on to submit the operation.
      Parameter[] params = new Parameter[1];
      params[0] = new Parameter("configStepId", getConfigStepID());
      context.getCommandManager().addJobParams(params);
    }
    catch (Exception e)
    {
      writeOutput("Failed to update Config step id: \n" + e.getMessage(), context.getCommandManager());
    }
    // Get DBConfig helper object from context.
    DBConfigHelper configHelper = (DBConfigHelper) context.getContextObject("DBConfigHelper");
    // If it is a fresh job, the operation can create the helper.
    if (configHelper == null)
    {
      // Stored under the same key it was looked up with, so a later lookup in this context finds
      // this instance instead of building another.
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper", configHelper);
    }
    // Get host target parameters
    context.getJobCmdParam("hostTargetType");
    // This one host name is used for the credential lookup, the remote-monitoring check and every
    // Target passed to the operation.
    String targetName = context.getJobCmdParam("targetHost");
    Target target = new Target(targetName, "host");
    try
    {
      EMCredentialReference ref = context.getCredentialReference("target_host_creds", targetName, "host");
      String oracleHome = context.getJobCmdParam("targetOracleHome");
      // Any failure while generating the XML arrives here as a plain Exception and is handled by
      // the generic catch below.
      String rconfigXML = getRConfigXML(context);

      String omsPerlPath = context.getJobCmdParam("omsPerlPath");

      String dbHomeVersion = context.getJobCmdParam("JOB_PARAM_TARGET_DB_VERSION");



      String baseWorkDirectory = context.getJobCmdParam("dbConfigWorkDirectory");

      String correlationKey = getCorrelationKey();

      // A remote-monitored host uses the overload that takes the host target twice; otherwise the
      // host target is passed once.
      boolean isRemoteMonitoredAgent = ConfigUtil.isTargetRemoteMonitored(target.getName(), target.getType());
      if (!isRemoteMonitoredAgent)
      {
        ConfigUtil.performAsyncRConfigOperationWithIncident(context.getCommandManager(), new Target(targetName, "host"), ref, oracleHome, rconfigXML,
            "CONFIG_TYPE_DBCONFIGURE", dbHomeVersion, omsPerlPath, baseWorkDirectory, correlationKey);
      }
      else
      {
        ConfigUtil.performAsyncRConfigOperationWithIncident(context.getCommandManager(), new Target(targetName, "host"), new Target(targetName, "host"), ref, oracleHome,
            rconfigXML, "CONFIG_TYPE_DBCONFIGURE", dbHomeVersion, omsPerlPath, baseWorkDirectory, correlationKey);
      }
    }
    catch (RemoteOperationException ex)
    {
      // All three handlers do the same thing: they write the message to the command output and
      // rethrow with only the message, not the original exception.
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    catch (CommException ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    catch (Exception ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    return retVal;
  }

  public String getCorrelationKey()
  {
    return "EM-05505";
  }

  private String getRConfigXML(ConfigContext context) throws Exception
  {

    // The context is attached before toXML is called, and any exception from toXML is wrapped with
    // the original as its cause.
    UnplugPDBRConfigStep rconfStep = new UnplugPDBRConfigStep("ConfigureDB");
    rconfStep.setConfigContext(context);
    String createDbXML = null;
    try
    {
      createDbXML = rconfStep.toXML();
    }
    catch (Exception e)
    {
      throw new Exception("Error while generating xml for db creation: ", e);
    }

    return createDbXML;
  }

  @Override
  public String getConfigStepID()
  {

    // execute adds this value as the "configStepId" job parameter before submitting the operation.
    return "UNPLUGPDB_STEP_ID";
  }

}
