/*
 * Builds the configuration for the latest procedure named DEPLOY_SOA_COMPOSITES from the page-flow
 * TrainModel and TargetPageModel, then submits it under the instance name given to the
 * constructor. submitProcedure gets a connection from the execution context and creates a
 * configuration for that procedure. It fills the configuration's data through populateConfigData,
 * attaches the schedule from getScheduleDetails and returns the string the procedure manager gives
 * back on submission. populateConfigData registers the domain host with a one-time host
 * credential, then adds one host target per composite that carries the same credential and a set
 * of string properties. SQL, PAF and credential failures are rethrown as ProcedureException
 * carrying only the original message.
 */
package oracle.sysman.emas.view.soaprov.composites;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provcommon.util.ProvCommonProcedureUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.soaprov.composites.SoaComposite;
import oracle.sysman.emas.model.soaprov.composites.TrainModel;
import oracle.sysman.emas.model.soaprov.util.CommonUtil;
import oracle.sysman.emas.pagemodel.soaprov.composites.TargetPageModel;

public class CompositesProvRuntimeDataBean
{

  public static final String BEAN_NAME = "emas_view_soaprov_composites_CompositesProvRuntimeDataBean";

  Logger s_log = Logger.getLogger("oracle.sysman.emas.view.soaprov.composites",
                                  "oracle.sysman.emas.rsc.soaprov.composites.CompositesProvMsg");

  private String instanceName;

  /**
   * The instance name is kept only to be passed to the procedure manager when the procedure is
   * submitted.
   */
  public CompositesProvRuntimeDataBean(String instanceName)
  {
    this.instanceName = instanceName;
  }

  public String submitProcedure() throws Exception
  {
    try
    {
      Connection m_connection = EMExecutionContext.getExecutionContext().getConnection();

      ProcedureManager procMgr = ProcedureManagerFactory.instance(m_connection).getManager();
      // Always the newest version of the procedure with this name is configured.
      Procedure proc = procMgr.getLatestProcedureByName("DEPLOY_SOA_COMPOSITES");

      ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(proc);

      //Populate config data from train model
      TrainModel trainModel = (TrainModel)EMObjectUtil.getEMObject("pageFlowScope.emas_model_soaprov_composites_TrainModel");
      ConfigData configData = procConfig.getConfigData();

      // Config data must be filled before submission, since submitProcedure sends the
      // configuration exactly as it stands at that point.
      populateConfigData(configData, trainModel);

      // A null schedule is set when the train model's schedule has no start time.
      procConfig.setSchedule(getScheduleDetails(trainModel));

      String instGuid = procMgr.submitProcedure(procConfig, this.instanceName);
      return instGuid;
    }
    catch(SQLException sqle)
    {
      throw new ProcedureException(sqle.getMessage());
    }
    catch(PAFException pafe)
    {

      throw new ProcedureException(pafe.getMessage());
    }
    catch(CredentialException e)
    {
      throw new ProcedureException(e.getMessage());
    }

  }

  private void populateConfigData(ConfigData configData, TrainModel trainModel) throws CredentialException
  {
    TargetPageModel targetPageModel = (TargetPageModel)EMObjectUtil
            .getEMObject("pageFlowScope.emas_pagemodel_soaprov_composites_TargetPageModel");
    // The "targetHost" list receives a single entry: the domain host with the host credential
    // below.
    TargetList targetHostTList = configData.getTargetList("targetHost");

    // Add target with name equal to Host name and type host
    Target destTarget = targetHostTList.createTarget(trainModel.getDomainHost(), "host");

    //Add target credentials
    EMCredentialReference ecr = CommonUtil.generateOneTimeHostCredential(trainModel.getHostUser(), trainModel
            .getHostpassWord(), trainModel.getHostPublicKey(), trainModel.getHostPrivateKey(), destTarget, true);
    // The same credential reference is reused for every composite target in the loop, so only one
    // one-time credential is generated per submission.
    destTarget.addCredential("defaultHostCred", ecr);

    List<SoaComposite> composites = trainModel.getComposites();
    Iterator<SoaComposite> compListIter = composites.iterator();
    TargetList compsToDeployTList = configData.getTargetList("compositesToDeploy");
    Target compositeTarget = null;
    while(compListIter.hasNext())
    {
      SoaComposite comp = compListIter.next();
      // Each composite gets its own target on the same domain host, so three composites produce
      // three entries in "compositesToDeploy", all naming that host.
      compositeTarget = compsToDeployTList.createTarget(trainModel.getDomainHost(), "host");
      compositeTarget.addCredential("defaultHostCred", ecr);
      setTargetProperty(compositeTarget, "compositeType", comp.getCompositeLocationType());
      // A missing plan location type becomes an empty string, so the property is always set and
      // the swlib branch below is not taken.
      String planType = (comp.getPlanLocationType() != null) ? comp.getPlanLocationType() : "";
      setTargetProperty(compositeTarget, "planType", planType);
      String compositeInternalPath = comp.getCompositeInternalPath();
      String compositePath = comp.getCompositeFilePath();

      // For software-library composites an internal path wins; otherwise a path such as
      // "Components/a.jar" is sent as "COMP_Components/a.jar". Other location types keep the file
      // path unchanged.
      if("swlib".equals(comp.getCompositeLocationType()))
      {
        if(compositeInternalPath != null)
        {
          compositePath = compositeInternalPath;
        }
        else
        {
          if(compositePath.startsWith("Components/"))
          {
            compositePath = "COMP_" + compositePath;
          }
        }
      }

      setTargetProperty(compositeTarget, "compositePath", compositePath);

      String planInternalPath = comp.getPlanInternalPath();
      String planFilePath = comp.getPlanFilePath();

      // Same selection as for the composite path, but the plan file path may be null here and is
      // then left null.
      if("swlib".equals(planType))
      {
        if(planInternalPath != null)
        {
          planFilePath = planInternalPath;
        }
        else if(planFilePath !=null && planFilePath.startsWith("Components/"))
        {
          planFilePath = "COMP_" + planFilePath ;
        }
      }

      // A plan with no path is sent as an empty string.
      planFilePath = planFilePath != null ? planFilePath : "";
      setTargetProperty(compositeTarget, "planPath", planFilePath);

      setTargetProperty(compositeTarget, "compositeFileName", comp.getCompositeFileName());
      // A missing plan file name is sent as the literal "NULL", unlike plan type and plan path,
      // which fall back to an empty string.
      String planFileName = (comp.getPlanFileName() != null) ? comp.getPlanFileName() : "NULL";

      setTargetProperty(compositeTarget, "planFileName", planFileName);

      setTargetProperty(compositeTarget, "domainName", trainModel.getDomainTargetName());

      setTargetProperty(compositeTarget, "oracleHome", trainModel.getSoaOracleHome());

      setTargetProperty(compositeTarget, "protocol", trainModel.getDomainProtocol());

      setTargetProperty(compositeTarget, "soainfraHost", trainModel.getSoainfraHost());
      setTargetProperty(compositeTarget, "soainfraPort", trainModel.getSoainfraPort());

      setTargetProperty(compositeTarget, "adminServerPort", trainModel.getAdminServerPort());

      setTargetProperty(compositeTarget, "soainfraProtocol", trainModel.getSoaInfraServerProtocol());

      setTargetProperty(compositeTarget, "UserName", trainModel.getAdminUser());
      setTargetProperty(compositeTarget, "password", trainModel.getAdminPassword());
      // Boolean flags travel as the strings "true" or "false".
      setTargetProperty(compositeTarget, "overwrite", String.valueOf(comp.isOverwrite()));
      setTargetProperty(compositeTarget, "forceDefault", String.valueOf(comp.isForceDefault()));

      setTargetProperty(compositeTarget, "partitionName", comp.getDestinationPartitionName());
      // hasPartition comes from the target page, not from the composite, so it is identical for
      // every composite target.
      setTargetProperty(compositeTarget, "hasPartition", Boolean.toString(targetPageModel.isDomainHasPartitions()));
    }

    // The stage directory name ends in the current epoch milliseconds, for example
    // "DeployCompositesDP" followed by 13 digits, so it differs between submissions made at
    // different milliseconds.
    setConfigDataString(configData, "stageDir", "DeployCompositesDP" + new Date().getTime());
  }

  /**
   * Returns the schedule from the train model, or null when no start time is set
   */
  private Schedule getScheduleDetails(TrainModel trainModel)
  {
    // The schedule bean is dereferenced without a check, so the train model must always supply
    // one.
    Schedule schedule = trainModel.getScheduleBean();
    if(schedule.getStartTime() == null)
      schedule = null;
    return schedule;
  }

  /**
   * Method to set target property in config data
   * @param target
   * @param key
   * @param value
   */
  private void setTargetProperty(Target target, String key, String value)
  {
    ProvCommonProcedureUtil.setTargetPropertyForStringVal(target, key, value);
  }

  /**
   * Wrapper method to set a string value as DP variable
   * @param configData
   * @param key
   * @param value
   */
  private void setConfigDataString(ConfigData configData, String key, String value)
  {
    ProvCommonProcedureUtil.setStringValueToDPVariable(configData, key, value);
  }
}
