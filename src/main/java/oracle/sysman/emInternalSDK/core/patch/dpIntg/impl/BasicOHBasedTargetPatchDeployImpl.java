/*
 * Implements patch deployment for home-based targets by handing analyze, deploy and revert to
 * PatchDPIntgManager, and status, stop and cancel requests to the manager's ProcedureStatusGetter.
 * Construction registers custom options in the inherited options object, and later steps read them
 * back by name. The deployability check gives the target type a PREFERRED credential mode and,
 * while a plan is being created, copies the statically mapped procedure's name, owner and flag
 * into the deploymentProcedure option. getTargetsForCredentials walks the mapped procedure's
 * target list definitions to find home-level credential usages and copies them onto each target's
 * home. Subclasses supply the PatchingDPIntgFactory that decides which mapper and builders apply.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.check.CheckException;
import oracle.sysman.emInternalSDK.core.patch.check.CheckHandler;
import oracle.sysman.emInternalSDK.core.patch.check.CheckUtils;
import oracle.sysman.emInternalSDK.core.patch.check.collection.CheckCollectionManager;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialInfo;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.Deploy;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Option;
import oracle.sysman.emInternalSDK.core.patch.common.OptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.OracleHome;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchDeployabilityContext;
import oracle.sysman.emInternalSDK.core.patch.common.ProcedureOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.common.UnboundVarOptionValue;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionStatus;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchDPIntgManager;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.PatchingDPIntgFactory;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureNotFoundException;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureStatusGetter;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.StaticPatchDPIntegrator;
import oracle.sysman.emInternalSDK.core.patch.exception.IncompatibleException;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emInternalSDK.core.patch.exception.MissingDataException;
import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqResult;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emInternalSDK.core.patch.util.SystemPlanUtil;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.Schedule;

public abstract class BasicOHBasedTargetPatchDeployImpl extends Deploy
{
  /**
   * Common setup runs before custom setup, so the custom options are registered in options before
   * any deployability check or credential lookup reads them by name.
   */
  public BasicOHBasedTargetPatchDeployImpl()
  {
    initCommonDeploymentOptions();
    initCustomDeploymentOptions();
  }

  /**
   * Empty here; subclasses override it to add their own options, and it runs from the constructor
   * ahead of the custom options.
   */
  public void initCommonDeploymentOptions()
  {
  // Override in the derived class
  }

  /**
   * The option names registered here are the same strings later matched ignoring case in
   * doPostProcessingOfCheckDeployability, getTargetsForCredentials and getOptionValue, so renaming
   * one means renaming it in all of them.
   */
  public void initCustomDeploymentOptions()
  {
    try
    {
      Option prefCreds = new Option("TargetCredentialsMode", new CredentialsOptionValue(""));
      options.addCustomOption(prefCreds);

      Option procOpt = new Option("deploymentProcedure", new ProcedureOptionValue(""));
      options.addCustomOption(procOpt);

      Option patchTargetEditable = new Option("isPatchTargetEditable", "true");
      options.addCustomOption(patchTargetEditable);

      Option unboundVarOpt = new Option("UnboundVariables", new UnboundVarOptionValue(""));
      options.addCustomOption(unboundVarOpt);
    }
    catch (Exception e)
    {

    }
  }

  //Retuns boolean whether the system plan is valid for deployment or not
  public boolean checkDeployabilityForSystemPlan(PatchDeployabilityContext deplContext) throws IncompatibleException
  {
      boolean isDeployable = true;
      Connection conn = null;

      Map<Target, List<Patch>> existingTargetToPatch = deplContext.getExistingTargetToPatch();
      Map<Target, List<Patch>> newTargetToPatch = deplContext.getNewTargetToPatch();
      Map<Target, List<Patch>> validTargetToPatch = deplContext.getValidTargetToPatch();
      Map<Target, List<Patch>> warningTargetToPatch = deplContext.getWarningTargetToPatch();
      Map<Target, List<Patch>> invalidTargetToPatch = deplContext.getInvalidTargetToPatch();
      deplContext.getImpactedTargets();
      deplContext.getImpactedTargetsResponse();
      boolean ignoreWarnings = deplContext.isIgnoreWarnings();
      deplContext.isAddOp();
      deplContext.isCreatePlan();
      boolean isSytemPlanContext  = deplContext.isSystemPlanContext();

      try
      {
          // The connection is opened inside the try so that the finally block closes it whether
          // the check returns or throws.
          conn = PCHelper.getConnection();

          // Every classification map from the context goes to SystemPlanUtil along with the open
          // connection. Its boolean is the method's answer, and this path skips the credential and
          // procedure post-processing done for other plans.
          isDeployable = SystemPlanUtil.checkDeployability(existingTargetToPatch,
                                         newTargetToPatch,
                                         validTargetToPatch,
                                         warningTargetToPatch,
                                         invalidTargetToPatch,
                                         ignoreWarnings,
                                         conn,
                                         isSytemPlanContext);

      }
      catch (SQLException e)
      {
          // SQL failures, from opening the connection or from the check itself, surface as
          // IncompatibleException, the only checked type this method declares.
          throw new IncompatibleException(e);
      }
      finally
      {
          JDBCUtil.close(conn);
      }

      return isDeployable;
  }

  //Retuns boolean whether the postprocessing is valid or not
  public boolean doPostProcessingOfCheckDeployability(PatchDeployabilityContext deplContext, boolean isDeployable) throws IncompatibleException
  {
    Map<Target, List<Patch>> validTargetToPatch = deplContext.getValidTargetToPatch();
    boolean createPlan = deplContext.isCreatePlan();

      // Returns false without touching options when the base check failed or no target is valid;
      // otherwise options are updated and the result is true.
      if (isDeployable && !validTargetToPatch.isEmpty())
      {
        Set<Target> validTargetSet = validTargetToPatch.keySet();
        Iterator<Target> validTargetIter = validTargetSet.iterator();
        // Only the key the map yields first supplies targetType. With valid targets of two types,
        // say a host and a database, only the first one met gets a default credential mode here.
        String targetType = validTargetIter.next().getType();

        List<Option> custOpts = options.getCustomOptions();
        CredentialsOptionValue credOptVal = null;
        ProcedureOptionValue procOptVal = null;

        for (Option opt : custOpts)
        {
          String optName = opt.getName();
          OptionValue optVal = opt.getOptionValue();

          // An existing mode for this target type is kept and only a missing one is set to
          // PREFERRED. An option of this name holding any other value type aborts the check with
          // IncompatibleException.
          if (optName.equalsIgnoreCase("TargetCredentialsMode"))
          {
            if (optVal instanceof CredentialsOptionValue)
            {
              credOptVal = (CredentialsOptionValue)opt.getOptionValue();
              if (!credOptVal.getTargetCredsMode().containsKey(targetType))
              {
                  credOptVal.update(targetType, CredentialsOptionValue.CredentialMode.PREFERRED);
              }
            }
            else
            {
              throw new IncompatibleException("Unable to get CredentialsOptionValue");
            }
          }
          else if (optName.equalsIgnoreCase("deploymentProcedure"))
          {
            // The procedure value is captured here so the plan-creation branch below can overwrite
            // it; a mismatched value type aborts the check instead.
            if (optVal instanceof ProcedureOptionValue)
            {
              procOptVal = (ProcedureOptionValue)opt.getOptionValue();
            }
            else
            {
              throw new IncompatibleException("Unable to get ProcedureOptionValue");
            }
          }
        }

        // The procedure option is rewritten from the static mapping only while a plan is being
        // created; otherwise whatever it already holds is left as is.
        if (createPlan)
        {
          // Populate the procedure option from the statically mapped procedure
          try
          {
            StaticPatchDPIntegrator staticDPIntg = getPatchingDPIntgFactory().getStaticPatchDPIntegrator();
            // The factory's mapper must be a ProcedureMapperImpl, since the procedure name is read
            // from that class; any other implementation makes the cast throw ClassCastException.
            ProcedureMapperImpl pmImpl = (ProcedureMapperImpl)staticDPIntg.getProcedureMapper();
            String procName = pmImpl.getProcedureName();

            Procedure oobProc = PAUtils.getProcedure(procName);

            // When the mapped name resolves to no procedure, the option stays unchanged and the
            // method still returns true.
            if (oobProc != null)
            {
              String name = oobProc.getName();
              String owner = oobProc.getCreatedBy();
              boolean isOracle = oobProc.isOracle();

              procOptVal.setProcedureName(name);
              procOptVal.setProcedureOwner(owner);
              procOptVal.setOracle(isOracle);

              procOptVal.save();
            }
          }
          catch(ProcedureNotFoundException e)
          {
            // A procedure the lookup reports as missing is rethrown as IncompatibleException,
            // keeping the declared exception type.
            throw new IncompatibleException(e);
          }
        }

        return true;
      }

    return false;
  }

  @Override
  public boolean checkDeployability(PatchDeployabilityContext deplContext) throws IncompatibleException
  {
      // System plan contexts return straight from the system-plan check and skip both the base
      // class check and the option post-processing.
      boolean isSystemPatching = deplContext.isSystemPlanContext();
      if(isSystemPatching)
      {
          return checkDeployabilityForSystemPlan(deplContext);
      }

      boolean isDeployable = super.checkDeployability(deplContext);
      // Post-processing runs even after a failed base check. In that case it returns false without
      // side effects, so the combined result stays false. When the base check passes, the result
      // is true only if some target is valid: a base result of true with an empty valid map gives
      // true & false = false.
      isDeployable &= doPostProcessingOfCheckDeployability(deplContext, isDeployable);

      return isDeployable;
  }

  /**
   * Subclasses choose the factory; the submissions and the static procedure-name lookups in this
   * class all go through it.
   */
  public abstract PatchingDPIntgFactory getPatchingDPIntgFactory();

  @Override
  public ExecutionInstance analyze(Map<Target, List<Patch>> targetToPatch) throws MissingDataException, SubmitFailedException
  {
    // Analysis is submitted with a null schedule, unlike deploy and revert, and the display target
    // type is worked out from the same map and options.
    return PatchDPIntgManager.submitPatchDeployment(targetToPatch, options, OptionData.OperationType.ANALYZE, null, getPatchingDPIntgFactory(),getDisplayTargetType(targetToPatch, options));
  }

  @Override
  public ExecutionInstance deploy(Map<Target, List<Patch>> targetToPatch, Schedule schedule) throws MissingDataException, SubmitFailedException
  {
    return PatchDPIntgManager.submitPatchDeployment(targetToPatch, options, OptionData.OperationType.DEPLOY, schedule, getPatchingDPIntgFactory(), getDisplayTargetType(targetToPatch, options));
  }

  @Override
  public ExecutionInstance revert(Map<Target, List<Patch>> targetToPatch, Schedule schedule) throws MissingDataException, SubmitFailedException
  {
    return PatchDPIntgManager.submitPatchDeployment(targetToPatch, options, OptionData.OperationType.REVERT, schedule, getPatchingDPIntgFactory(),getDisplayTargetType(targetToPatch, options));
  }

  @Override
  public ExecutionStatus getStatus(ExecutionInstance inst) throws InvalidInstanceException
  {
    // Status comes from the manager's shared getter, not from the subclass factory.
    ProcedureStatusGetter statusGetter = PatchDPIntgManager.getProcedureStatusGetter();

    ExecutionStatus status = statusGetter.getProcedureStatus(inst);

    return status;
  }

  @Override
  //Sets the info of the default credentials of the mapped procedure into the OH objects of the given targets
  public Set<Target> getTargetsForCredentials(Set<Target> targets) throws PatchingCentralFwkException
  {
    StaticPatchDPIntegrator staticDPIntg = getPatchingDPIntgFactory().getStaticPatchDPIntegrator();
    Procedure procedure = null;
    // The procedure named by the static mapping is looked up here; any failure during the lookup
    // becomes PatchingCentralFwkException carrying the quoted procedure name.
    ProcedureMapperImpl pmImpl = (ProcedureMapperImpl)staticDPIntg.getProcedureMapper();
    String procName = pmImpl.getProcedureName();

    try
    {
        procedure = PAUtils.getProcedure(procName);
    }
    catch(Exception pe)
    {
        throw new PatchingCentralFwkException("Error occurred while getting Procedure object for "
                                                                        + "\"" + procName + "\"" ,pe);
     }

    // Stays null unless a definition named hostBeingPatched holds a nested definition named
    // homeBeingPatched. Names match ignoring case, and only the first such pair found is used.
    TargetListDef homeTgtListDef = null;

    if(procedure != null)
    {
        List<TargetListDef> tgtListDefList = procedure.getTargetListDefs();

        // The label lets the inner loop leave both loops as soon as the home definition is found.
        loop:
             for (int i=0;i<tgtListDefList.size();i++){
                TargetListDef aTgtListDef = tgtListDefList.get(i);

                TargetListDef hostTgtListDef = null;

                if ("hostBeingPatched".equalsIgnoreCase(aTgtListDef.getName()))
                {
                    hostTgtListDef = aTgtListDef;
                }

                // hostTgtListDef is reset on each outer pass, so only the definition examined in
                // this pass has its nested definitions searched.
                if(hostTgtListDef != null)
                {
                   List<TargetListDef> homeTgtListDefList = hostTgtListDef.getTargetListDefs();
                   for(int j = 0; j < homeTgtListDefList.size(); j++)
                   {
                       TargetListDef aHomeTgtListDef = homeTgtListDefList.get(j);
                       if ("homeBeingPatched".equalsIgnoreCase(aHomeTgtListDef.getName()))
                       {
                           homeTgtListDef = aHomeTgtListDef;
                           break loop;
                       }
                   }
                }
         }
      }

        // Each target gets a fresh CredentialInfo list built from the home definition's credential
        // usages. It is empty when no home definition was found, and it is passed to setHomeCreds
        // instead of the home's current list.
        for (Target tgt : targets)
        {
            List<CredentialInfo> credInfoList = new ArrayList<CredentialInfo>();
            if(homeTgtListDef !=  null)
                {
                    List<CredentialUsageDef>  credUsageDefList = homeTgtListDef.getCredentialUsageDefs();
                    for(int i = 0; i<credUsageDefList.size(); i++)
                    {
                        CredentialUsageDef credUsageDef = credUsageDefList.get(i);
                        // Null entries in the usage list are skipped.
                        if(credUsageDef!=null)
                        {
                            CredentialInfo credInfo = new CredentialInfo(credUsageDef.getAuthTargetType(),
                                                                    credUsageDef.getUsage(),
                                                                    credUsageDef.getDisplayName(null),
                                                                    credUsageDef.getDescription(null),
                                                                    credUsageDef.getDefaultCredentialSet(),
                                                                    "oracle.sysman.emInternalSDK.core.patch.resource.PatchAdvisorResourceMsg",
                                                                    credUsageDef.getCredentialTypes());
                            credInfoList.add(credInfo);
                        }
                    }
                }

            // GUIDs already on the home are carried over by matching usage names ignoring case. An
            // existing usage "HostCreds" with GUID G gives its GUID to a new entry whose usage is
            // "hostcreds". If two existing entries share a usage, the later one wins.
            List<CredentialInfo> existingCreds = tgt.getOracleHome().getHomeCreds();
            if(existingCreds != null && !existingCreds.isEmpty())
            {
              for(CredentialInfo credInfo : credInfoList)
              {
                for(CredentialInfo existingCred : existingCreds)
                {
                  if(existingCred.getUsage().equalsIgnoreCase(credInfo.getUsage()))
                  {
                    credInfo.setCredentialGUID(existingCred.getCredentialGUID());
                  }
                }
              }
            }
            // Each target gets its own list, so a GUID copied from one target's home stays on
            // that target.
            tgt.getOracleHome().setHomeCreds(credInfoList);

            // Mirrors the deployability post-processing: each target's type gets a PREFERRED
            // credential mode unless one is already set. Here every target in the set is covered,
            // not just the first valid one.
            List<Option> custOpts = options.getCustomOptions();
            CredentialsOptionValue credOptVal = null;

            for (Option opt : custOpts)
            {
                String optName = opt.getName();
                OptionValue optVal = opt.getOptionValue();

                if (optName.equalsIgnoreCase("TargetCredentialsMode"))
                {
                    if (optVal instanceof CredentialsOptionValue)
                    {
                        credOptVal = (CredentialsOptionValue)opt.getOptionValue();
                        if (!credOptVal.getTargetCredsMode().containsKey(tgt.getType()))
                        {
                            credOptVal.update(tgt.getType(), CredentialsOptionValue.CredentialMode.PREFERRED);
                        }
                    }
                    else
                    {
                        throw new IncompatibleException("Unable to get CredentialsOptionValue");
                    }
                }
            }
        }
        // Returns the same set it was given, whose homes now carry the rebuilt credential lists.
        return targets;
  }

  @Override
  public void processRelatedDeplOpts(DeploymentOption deplOpts, Map<Target, List<Patch>> targetToPatch) throws IncompatibleException, PatchingCentralFwkException
  {
        Set<Target> targets = targetToPatch.keySet();
        // The loop body runs at most once: processUnboundVariableOption is called once when the
        // map has any target, and not at all when the map is empty.
        for (Iterator<Target> tgtIter = targets.iterator(); tgtIter.hasNext();){
            processUnboundVariableOption(deplOpts);
            break;
        }

  }

  @Override
  public OptionValue getOptionValue(String optionName, String storedValue) throws Exception
  {
        // Names match ignoring case. These two names map to their own value types, and every other
        // name, including TargetCredentialsMode, goes to the base class.
        if (optionName.equalsIgnoreCase("deploymentProcedure"))
        {
            return new ProcedureOptionValue(storedValue);
        }
        else if (optionName.equalsIgnoreCase("UnboundVariables"))
        {
            return new UnboundVarOptionValue(storedValue);
        }
        else
        {
            return super.getOptionValue(optionName, storedValue);
        }
  }

  public void cancelScheduledInstance(ExecutionInstance inst) throws InvalidInstanceException
  {
    // Cancelling goes through the manager's shared getter, and nothing here checks whether the
    // instance is actually scheduled.
    ProcedureStatusGetter statusGetter = PatchDPIntgManager.getProcedureStatusGetter();
    statusGetter.cancelScheduledProcedureInstance(inst);
  }

  @Override
  public void stopRunningAnalysis(ExecutionInstance inst) throws InvalidInstanceException
  {
    ProcedureStatusGetter statusGetter = PatchDPIntgManager.getProcedureStatusGetter();
    statusGetter.stopRunningProcedure(inst);
  }

  @Override
  public boolean validateCredential(Target target,CredentialInfo credentialInfo,StringBuilder errorMessage) throws MissingDataException
  {
      return PCUtilities.validateCredential(target, credentialInfo, errorMessage);
  }

  //Runs the pre-analysis checks and returns their results
  @Override
  public Map<Target, Map<OracleHome, List<PrereqResult>>> getPreAnalysisResults(
    Map<Target, List<Patch>> targetToPatchMap) throws PatchingCentralFwkException
  {

    Connection conn = null;

    // The connection is obtained in its own try, so a failure to open it is wrapped before any
    // check runs.
    try
    {
      conn = PCHelper.getConnection();
    }
    catch(SQLException se)
    {
      throw new PatchingCentralFwkException(se);
    }

    try
    {
      // The pre-analysis checker group, this deployer and the connection go to
      // CheckCollectionManager, whose result map is returned directly; a CheckException becomes
      // PatchingCentralFwkException.
      CheckHandler preAnalysisCheckerGroup =  CheckUtils.getCheckerGroupForPreAnalysis();

      return
        CheckCollectionManager.getPreAnalysisResults(targetToPatchMap, this, preAnalysisCheckerGroup, conn);
    }
    catch (CheckException e)
    {
      throw new PatchingCentralFwkException(e);
    }
  }

}
