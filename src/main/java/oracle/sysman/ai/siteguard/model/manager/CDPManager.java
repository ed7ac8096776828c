/*
 * Builds the job-procedure configuration for a site operation plan (switchover, failover, start,
 * stop, open for validation, revert to standby), turns it into a flat list of plan steps, and
 * reapplies a stored template's customisations to it. createOperationPlanCDP drives the flow:
 * createPlan picks the procedure type and site names, createDefaultPlan populates and saves the
 * configuration, and getPlanDetails reads its steps back. The template's steps are then matched
 * against the fresh steps, reconciled by deletion and reordering, and written into target
 * properties and procedure variables before one final save. The fields siteType and list carry
 * state between calls.
 */
package oracle.sysman.ai.siteguard.model.manager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.ai.siteguard.model.dao.SiteScriptDAO;
import oracle.sysman.ai.siteguard.model.exception.ConfigurationException;
import oracle.sysman.ai.siteguard.model.exception.DataAccessException;
import oracle.sysman.ai.siteguard.model.exception.OperationException;
import oracle.sysman.ai.siteguard.model.exception.SiteGuardProcedureException;
import oracle.sysman.ai.siteguard.model.helper.ProcedureHelper;
import oracle.sysman.ai.siteguard.model.helper.ScriptHelper;
import oracle.sysman.ai.siteguard.model.helper.TargetHelper;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.populator.PreCheckPopulator;
import oracle.sysman.ai.siteguard.model.populator.SchemaUpdateStepPopulator;
import oracle.sysman.ai.siteguard.model.populator.SitePopulator;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureEngine;
import oracle.sysman.ai.siteguard.model.procedure.ProcedureParser;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.db.OperationType;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.pojo.plan.OperationSubmissionOptions;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.plan.PlanStep;
import oracle.sysman.ai.siteguard.pojo.plan.SupportedTargetType;
import oracle.sysman.ai.siteguard.pojo.procedure.ExecutionMode;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureType;
import oracle.sysman.ai.siteguard.pojo.procedure.ProcedureVariableType;
import oracle.sysman.ai.siteguard.pojo.procedure.PropertyType;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Every DAO, populator, engine and manager it creates receives the one JDBC connection given to
 * the constructor, and no method here closes it. An instance is not stateless: see siteType and
 * list below.
 */
public class CDPManager
{
	/**
	 * The logger is registered under OperationPlanManager, and the entering and exiting calls pass
	 * that class name as a string, so trace output from this class appears under that name.
	 */
	private static Logger logger = Logger.getLogger(OperationPlanManager.class);
 
   
	/**
	 * Set by createPlan for START, STOP, OPEN_FOR_VALIDATION and REVERT_TO_STANDBY and never
	 * cleared. constructSiteObject uses it in place of its siteType argument whenever it is
	 * non-null. Once set, it therefore applies to every later site this instance builds, including
	 * switchover and failover plans, which do not assign it.
	 */
	private SiteType siteType = null;
	/**
	 * Shared by every collaborator created in this class. The constructor stores it exactly as
	 * given.
	 */
	private Connection connection = null;
	/**
	 * Holds the target list that getStepPosition searched most recently; positions returned by
	 * that method are indexes into it. The reorder loop in createOperationPlanCDP calls
	 * Collections.swap on this field right after two getStepPosition calls, so the swap acts on
	 * the list stored by the second call. Do not insert another getStepPosition call between them.
	 */
	private List<Target> list;

	public CDPManager(Connection conn)
	{
		this.connection = conn;
	}
	
   /**
    * Derives the site names and procedure type from the template's operation type, then delegates
    * to createDefaultPlan. A null template yields null. The returned plan has no plan id from the
    * template; createOperationPlanCDP copies that in afterwards.
    */
   private Plan createPlan(Plan planTemplate) throws ConfigurationException
   {
  
      if(planTemplate == null)
      {
         return null;
      }
      
      Plan plan = null;
      ProcedureType procedureType = null;
      String primarySiteName = null;
      String standbySiteName = null;
      String planName = null;
      OperationType operationType = planTemplate.getOperationType();
      
    // Single-site operations take their only site from getSystemName and have no standby, for
    // example START on system "S1" gives primary "S1" and standby null. Switchover, failover and
    // any other type read both the primary and the standby name from the template.
    if (operationType.equals(OperationType.START)
             || operationType.equals(OperationType.STOP)
             || operationType.equals(OperationType.OPEN_FOR_VALIDATION)
             || operationType.equals(OperationType.REVERT_TO_STANDBY))
      {
         primarySiteName = planTemplate.getSystemName();
         standbySiteName = null;
         planName = planTemplate.getPlanName();
         
      }
      else
      {
         primarySiteName = planTemplate.getPrimarySiteName();
         standbySiteName = planTemplate.getStandbySiteName();
         planName = planTemplate.getPlanName();
      }
      
      if (logger.isFinerEnabled())
      {
         logger.entering("OperationPlanManager", "createPlan", new Object[]
         {
        	primarySiteName,standbySiteName, planName, operationType != null ? operationType.value() : null
         });
      }
      
      // SWITCHOVER and FAILOVER leave the siteType field as it was. START and STOP set it to
      // PRIMARY, OPEN_FOR_VALIDATION to STANDBY, and REVERT_TO_STANDBY to VALIDATE_STANDBY. These
      // values override the PRIMARY role that createDefaultPlan requests for the first site.
      if (operationType.equals(OperationType.SWITCHOVER))
      {
         procedureType = ProcedureType.SWITCHOVER_SITE;
      }
      else if (operationType.equals(OperationType.FAILOVER))
      {
         procedureType = ProcedureType.FAILOVER_SITE;
      }
      else if (operationType.equals(OperationType.START))
      {
         procedureType = ProcedureType.START_SITE;
         siteType = SiteType.PRIMARY;
      }
      else if (operationType.equals(OperationType.STOP))
      {
         procedureType = ProcedureType.STOP_SITE;
         siteType = SiteType.PRIMARY;
      }
      else if (operationType.equals(OperationType.OPEN_FOR_VALIDATION))
      {
          procedureType = ProcedureType.OPEN_FOR_VALIDATION;
         siteType = SiteType.STANDBY;
      }
      else if (operationType.equals(OperationType.REVERT_TO_STANDBY))
      {
         procedureType = ProcedureType.REVERT_TO_STANDBY;
         siteType = SiteType.VALIDATE_STANDBY;
      }

     // For an operation type outside the six handled above, procedureType stays null here.
     plan = createDefaultPlan(procedureType, primarySiteName, standbySiteName, planName);

      if(logger.isFinerEnabled())
      {
         logger.exiting("OperationPlanManager", "createPlan");
      }
     
      return plan;
   }
   
   /**
    * 
    * create the default plan
    * @param procedureType
    * @param primarySiteName
    * @param standbySiteName
    * @param planName
    * @return Plan
    * @throws ConfigurationException
    */
   private Plan createDefaultPlan(ProcedureType procedureType, String primarySiteName, String standbySiteName, String planName) throws ConfigurationException
   {
      // The procedure configuration is threaded through each populator, each one receiving it and
      // returning it: primary site, optional standby site, plan id, schema update step, first
      // save, precheck data, second save. The steps are then read back from the result. Every
      // failure is logged and rethrown as ConfigurationException. DataAccessException and
      // SiteGuardProcedureException are logged with their own messages; anything else is logged
      // with a generic one.
      Plan plan = new Plan();
      ProcedureConfiguration procedureConfig = null;
      SitePopulator sitePopulator = new SitePopulator(connection);
      ProcedureEngine procedureEngine = new ProcedureEngine(connection);
      OperationType siteOperation = null;
	   Site primarySite = null;
	   Site standbySite = null;
      String configGuid = null;
      
      try
      {
    	  
    	  // Dynamic properties are reloaded before the site objects are built, so population reads
    	  // current values. Switchover and failover reload both sites, open-for-validation and
    	  // revert reload only the named site, and start and stop skip the reload. The comparison
    	  // is made on value() strings.
    	  if(procedureType.value().equals(ProcedureType.SWITCHOVER_SITE.value()) || 
          		procedureType.value().equals(ProcedureType.FAILOVER_SITE.value()))
          {   
    		  TargetManager targetMgr = new TargetManager(connection);
    		  targetMgr.reloadDynamicProperties(Arrays.asList(new String[] {primarySiteName, standbySiteName}));
          }
    	  else if(procedureType.value().equals(ProcedureType.OPEN_FOR_VALIDATION.value()) || 
          		procedureType.value().equals(ProcedureType.REVERT_TO_STANDBY.value()))
    	  {
    		  TargetManager targetMgr = new TargetManager(connection);
    		  targetMgr.reloadDynamicProperties(Arrays.asList(new String[] { primarySiteName }));
    	  }
    	  
         // The operation type stored on the plan comes from ProcedureHelper's mapping of the
         // procedure type, not from the template's own operation type.
         siteOperation = ProcedureHelper.getOperationType(procedureType);
         
         plan.setPrimarySiteName(primarySiteName);
         plan.setStandbySiteName(standbySiteName);
         plan.setOperationType(siteOperation);
         plan.setPlanName(planName);
         
         // createdBy is the EM user obtained from EMSecurityContext when this method runs.
         EMSecurityContext sc = EMSecurityContext.getSecurityContext();
         plan.setCreatedBy(sc.getEMUser());
         
         //first add primary site
         primarySite = constructSiteObject(primarySiteName, siteOperation, SiteType.PRIMARY);
         // procedureConfig is still null on this first call, so addProcedureConfiguration creates
         // the configuration that the later calls extend. The primary site is requested with role
         // PRIMARY, but constructSiteObject substitutes the siteType field when createPlan set it;
         // for example OPEN_FOR_VALIDATION builds this site as STANDBY.
         procedureConfig = sitePopulator.addProcedureConfiguration(primarySite,procedureType,procedureConfig);

         //now add standby site, if procedure type is switchover or failover
         if(procedureType.equals(ProcedureType.SWITCHOVER_SITE) || procedureType.equals(ProcedureType.FAILOVER_SITE))
         {
            // The standby site is added to the same configuration object, so both sites' target
            // lists live in one configuration and one saved GUID.
            standbySite = constructSiteObject(standbySiteName, siteOperation, SiteType.STANDBY);
            standbySite.print();
            procedureConfig = sitePopulator.addProcedureConfiguration(standbySite,procedureType,procedureConfig);
         }

         // The plan passed here is the one created at the top of this method, before
         // createOperationPlanCDP copies the template's id onto it.
         sitePopulator.updatePlanId(plan.getPlanId(), procedureConfig);
         
         //populate configuration data for the standby site schema update step.
        SchemaUpdateStepPopulator schemaUpdateStepPopulator = new SchemaUpdateStepPopulator(connection);
        // The standby name goes first and the primary name second. For single-site operations the
        // standby name is null.
        procedureConfig = schemaUpdateStepPopulator.populateSchemaUpdateStep(procedureConfig,standbySiteName,primarySiteName);
         
          // This first save exists because PreCheckPopulator needs a configuration GUID. The
          // precheck data is added afterwards, so the configuration is saved a second time below,
          // and the plan keeps the GUID returned by that second save.
          configGuid = procedureEngine.saveProcedureConfiguration(procedureConfig);
          logger.info(SiteGuardMsgFormatter.formatMsg("EM-03751", procedureConfig.getGUID()));
          
          PreCheckPopulator preCheckPopulator = new PreCheckPopulator(connection, configGuid, procedureType);
         // Precheck data is populated with default submission options, not options taken from the
         // template.
         OperationSubmissionOptions runtimeOptions = OperationSubmissionOptions.createDefaultOperationSubmissionOptions();
         procedureConfig = preCheckPopulator.populatePrecheckConfiguration(procedureConfig, runtimeOptions);
         
         configGuid = procedureEngine.saveProcedureConfiguration(procedureConfig);
         logger.info(SiteGuardMsgFormatter.formatMsg("EM-03753", configGuid));
         plan.setConfigurationGuid(configGuid);
         
         logger.info(SiteGuardMsgFormatter.formatMsg("EM-03754", plan.getPlanName()));
         
         // The steps are read from the configuration that was just saved, in procedure-step order,
         // and are numbered from 1.
         List<PlanDetails> steps = getPlanDetails(procedureConfig);
         plan.setSteps(steps);
         
      }
      catch (DataAccessException de)
      {
         logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03758", de.getMessage()), de);
         throw new ConfigurationException(de);
      }
	  catch (SiteGuardProcedureException e)
      {
		  logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03759", e.getMessage()), e);
		  throw new ConfigurationException(e);
	  }
      catch(Exception ex)
      {
         logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", ex.getMessage()), ex);
         throw new ConfigurationException(ex);
      }
      return plan;
   }
   
   /**
    * Rebuilds a plan from a stored template against the current site topology, then reapplies the
    * template's edits. The phases run in this order: drop fresh steps that the template lacks;
    * abort if the template has a step that the fresh plan lacks; remove steps the template marks
    * deleted; reorder to the template's order; write per-step settings; delete again; save once.
    * Edits go to pConfig, which is reloaded by GUID, and all changes stay in memory until the
    * final save.
    */
   public Plan createOperationPlanCDP(Plan planTemplate) throws Exception
   {
      // The configuration behind newPlan is already saved once by createPlan. The template's plan
      // id is copied onto the new plan afterwards.
      Plan newPlan = createPlan(planTemplate);//creates default Plan detail
      newPlan.setPlanId(planTemplate.getPlanId());
      ProcedureConfiguration pConfig = ProcedureHelper.getProcedureConfiguration(connection, newPlan.getConfigurationGuid());
      
      // Phase 1 matches fresh steps against template steps. Two steps match when both have empty
      // script ids, the same target name, and hosts that are both null or pass simpleMatch. They
      // also match when both script ids are non-empty and equal. The script-id case ignores hosts,
      // and a step with a script id never matches one without.
      List<PlanDetails> unrecognizedSteps = new ArrayList<PlanDetails>();
      //First delete all steps in newPlan which are not present in planTemplate.
      for(PlanDetails step : newPlan.getSteps())
      {
    	  String scriptId = step.getScriptId();
         String targetName = step.getTargetName();
    	  String targetHost = step.getTargetHost();
    	  boolean stepExist = false;
    	  for(PlanDetails stepFromTemplate : planTemplate.getSteps())
    	  {
    		  String scriptIdFromTemplate = stepFromTemplate.getScriptId();
    		  // Each continue moves on to the next template step. The break at the end of the loop
    		  // body is reached only after a match, which stops the search at the first matching
    		  // template step.
    		  if (StringUtil.isEmpty(scriptId) && StringUtil.isEmpty(scriptIdFromTemplate))
    		  {
             if(targetName.equals(stepFromTemplate.getTargetName()))
             {
                String hostFromTemplate = stepFromTemplate.getTargetHost();
                if(targetHost == null && hostFromTemplate == null)
                {
                   stepExist = true;
                }
                else if(StringUtil.simpleMatch(targetHost, hostFromTemplate))
                {
                   stepExist = true;
                }
                else
                {
                   continue;
                }
             }
             else
             {
                continue;
             }
    		  }
          else if (StringUtil.isNotEmpty(scriptId) && StringUtil.isNotEmpty(scriptIdFromTemplate)
                && scriptId.equals(scriptIdFromTemplate))
          {
             stepExist = true;
          }
          else
          {
             continue;
          }
    		  
    		  break;
    	  }
    	  // An unmatched fresh step is removed from pConfig immediately but only collected here.
    	  // Removing it from newPlan.getSteps() inside this for-each would throw
    	  // ConcurrentModificationException, so that removal waits until after the loop.
    	  if(!stepExist)
    	  {
    		  deleteStep(pConfig, step, StringUtil.isNotEmpty(step.getScriptId()));
    		  unrecognizedSteps.add(step);
    	  }
      }      
      
      // After this call, each remaining fresh step matched at least one template step.
      newPlan.getSteps().removeAll(unrecognizedSteps);
      
      //now check whether all steps in templates are compitable with steps in new plan. Throw error if templates has a step which
      //does not exist in restored plan.
      for(PlanDetails stepFromTemplate : planTemplate.getSteps())
      {
    	  // Phase 2 is the reverse check. When the template step has no script id, only target
    	  // name and host are compared, and the fresh step's script id is not examined. When it
    	  // has a script id, only the ids are compared. Steps marked deleted are checked too, so a
    	  // template step whose target has left the topology aborts the rebuild.
    	  String scriptIdFromTemplate = stepFromTemplate.getScriptId();
    	  String targetNameFromTemplate = stepFromTemplate.getTargetName();
    	  String targetHostFromTemplate = stepFromTemplate.getTargetHost();
    	  boolean stepExist = false;
    	  for(PlanDetails step : newPlan.getSteps())
    	  {
    		  if (StringUtil.isEmpty(scriptIdFromTemplate))
    		  {
    			  if(targetNameFromTemplate.equals(step.getTargetName()))
    			  {
    				  String targetHost = step.getTargetHost();
    				  if(targetHost == null && targetHostFromTemplate == null)
    				  {
    					  stepExist = true;
    				  }
    				  else if(StringUtil.simpleMatch(targetHost, targetHostFromTemplate))
    				  {
    					  stepExist = true;
    				  }
    				  else
    				  {
    					  continue;
    				  }
    			  }
    			  else
    			  {
    				  continue;
    			  }
    		  }
    		  else
    		  {
    			  if(scriptIdFromTemplate.equals(step.getScriptId()))
    			  {
    				  stepExist = true;
    			  }
              else
              {
                 continue;
              }
          }
          break;
       }
    	  if(!stepExist)
    	  {
    		  // Throwing here leaves the phase 1 deletions in pConfig unsaved. The configuration
    		  // that createPlan saved stays stored.
    		  throw new OperationException("Operation Plan is not compatible with current topology of site. Recreate operation plan.");
    	  }
       }
      
      //delete all deleted steps in template
      List<PlanDetails> deletedTemplateSteps = new ArrayList<PlanDetails>();
      // Phase 3 removes the steps the user deleted in the template from pConfig, locating each one
      // by its own target list, parent, host and script id.
      for(PlanDetails step : planTemplate.getSteps())
      {
    	  if(step.isDeleted())
    	  {
    		  deleteStep(pConfig, step, StringUtil.isNotEmpty(step.getScriptId()));
    		  deletedTemplateSteps.add(step);
    	  }
      }
      
      //now find steps in newPlan which have same values as found in deletedTemplate steps. They need to be deleted.
      List<PlanDetails> deletedCDPSteps = new ArrayList<PlanDetails>();
      // Finds fresh steps that correspond to deleted template steps, using the first key that
      // applies: script id plus host; otherwise parent target name plus target name plus host;
      // otherwise target name plus host. These steps are removed from stepsFromCDP before
      // reordering so they are not compared by position.
      for(PlanDetails deletedStep : deletedTemplateSteps)
      {        
         for(PlanDetails step : newPlan.getSteps())      
         {
            if(StringUtil.isNotEmpty(deletedStep.getScriptId()))
            {            
               if(StringUtil.equals(deletedStep.getScriptId(), step.getScriptId()) && StringUtil.equals(deletedStep.getTargetHost(), step.getTargetHost()))
               {
                  deletedCDPSteps.add(step);
               }
            }
            else if(StringUtil.isNotEmpty(deletedStep.getParentTargetName()))
            {
               if(StringUtil.equals(deletedStep.getParentTargetName(), step.getParentTargetName()) && StringUtil.equals(deletedStep.getTargetName(), step.getTargetName()) && StringUtil.equals(deletedStep.getTargetHost(), step.getTargetHost()))
               {
                  deletedCDPSteps.add(step);
               }
            }
            else
            {
               if(StringUtil.equals(deletedStep.getTargetName(), step.getTargetName()) && StringUtil.equals(deletedStep.getTargetHost(), step.getTargetHost()))
               {
                  deletedCDPSteps.add(step);
               }
            }
         }
      }            
            
      //Now sort the Steps for domains and handle reordering of steps.
      List<PlanDetails> stepsFromTemplate = planTemplate.getSteps();
      List<PlanDetails> stepsFromCDP = newPlan.getSteps();
      
      //first remove steps which a pending delete from template on newPlan.
      stepsFromCDP.removeAll(deletedCDPSteps);
      // Phase 4 walks template positions and compares each non-deleted template step with the
      // fresh step at the same index. When they differ, it searches forward from i for the fresh
      // step that matches the template step and swaps the two, both in the configuration's target
      // list and in stepsFromCDP. Example: template [db2, db1] and fresh [db1, db2] in one list.
      // At i=0, j finds db2 at index 1, the positions are 1 and 0, and both lists become [db2,
      // db1]; i=1 then matches.
      for (int i = 0; i < stepsFromTemplate.size(); i++)
      {
         PlanDetails stepFromTemplate = stepsFromTemplate.get(i);
         if(stepFromTemplate.isDeleted())
         {
            continue;
         }
         
         //TODO: Need to check step matches based on , Step no., host or parent type, target. 
         PlanDetails stepFromCDP = stepsFromCDP.get(i);
         String scriptIdFromTemplate = stepFromTemplate.getScriptId();
         String targetNameFromTemplate = stepFromTemplate.getTargetName();
         String targetHostFromTemplate = stepFromTemplate.getTargetHost();

         String scriptIdFromCDP = stepFromCDP.getScriptId();
         String targetNameFromCDP = stepFromCDP.getTargetName();
         String targetHostFromCDP = stepFromCDP.getTargetHost(); 
         
         if(StringUtil.isEmpty(scriptIdFromTemplate))
         {
            if (!StringUtil.equals(targetNameFromTemplate, targetNameFromCDP) || 
                  !StringUtil.equals(targetHostFromTemplate, targetHostFromCDP))
            {
               ConfigData configData = pConfig.getConfigData();
               PlanDetails tempStep = null;
               int currentPosition = 0;
               int newPosition = 0;
               int j = 0;
               // The loop breaks with j at the matching step and tempStep holding it. tempStep is
               // null only when no index from i onward exists.
               for (j = i; j < stepsFromCDP.size(); j++)
               {
                  tempStep = stepsFromCDP.get(j);
                  if (StringUtil.equals(targetNameFromTemplate, tempStep.getTargetName()) &&
                        StringUtil.equals(targetHostFromTemplate, tempStep.getTargetHost()))
                  {               
                     break;
                  }
               }          

               if (tempStep != null)
               {               
                  // The order of these calls matters. Each getStepPosition call overwrites the
                  // field list, and the swap uses the list left by the second call. The swap is
                  // meaningful only when both steps come from the same target list.
                  currentPosition = getStepPosition(tempStep, configData);
                  newPosition = getStepPosition(stepFromCDP, configData);
                  Collections.swap(list, currentPosition, newPosition);
                  // These two set calls mirror the configuration swap in the step list, so the
                  // comparisons at later indexes see the new order.
                  stepsFromCDP.set(j, stepFromCDP);
                  stepsFromCDP.set(i, tempStep);
               }
            }
         }
         else
         {
            // Script steps are compared by script id and host; the target name is not used.
            if (!StringUtil.equals(scriptIdFromTemplate, scriptIdFromCDP) ||
                  !StringUtil.equals(targetHostFromTemplate, targetHostFromCDP))
            {
               ConfigData configData = pConfig.getConfigData();
               PlanDetails tempStep = null;
               int currentPosition = 0;
               int newPosition = 0;
               int j = 0;
               for (j = i; j < stepsFromCDP.size(); j++)
               {
                  tempStep = stepsFromCDP.get(j);
                  if (StringUtil.isNotEmpty(scriptIdFromTemplate))
                  {
                     if (StringUtil.equals(scriptIdFromTemplate, tempStep.getScriptId()) &&
                           StringUtil.equals(targetHostFromTemplate, tempStep.getTargetHost()))
                     {
                        break;
                     }
                  }
                  else
                  {
                     if (StringUtil.equals(targetNameFromTemplate, tempStep.getTargetName()) &&
                           StringUtil.equals(targetHostFromTemplate, tempStep.getTargetHost()))
                     {
                        break;
                     }
                  }
               }
               
               if (tempStep != null)
               {
                  currentPosition = getStepPosition(tempStep, configData);
                  newPosition = getStepPosition(stepFromCDP, configData);
                  Collections.swap(list, currentPosition, newPosition);
                  stepsFromCDP.set(j, stepFromCDP);
                  stepsFromCDP.set(i, tempStep);
               }
            }
         }
      }      
      

      // Settings are matched to targets by name, host or script id, not by position, so they
      // follow each target wherever phase 4 moved it.
      for(PlanDetails step : planTemplate.getSteps())
      {
         if(!step.isDeleted())
         {
            updateStep(pConfig, step);
         }
      }

      // These steps were already deleted in phase 3. When deleteStep finds no matching target, it
      // changes nothing, so this second pass only acts on targets that phase 3 did not remove.
      for(PlanDetails step : planTemplate.getSteps())
      {
    	 if(step.isDeleted())
         {
            deleteStep(pConfig, step, StringUtil.isNotEmpty(step.getScriptId()));
         }
      }
      
      ProcedureEngine procedureEngine =  new ProcedureEngine(connection);
      // This is the only save of pConfig in this method. The steps of the returned plan are not
      // reread from the saved configuration.
      procedureEngine.saveProcedureConfiguration(pConfig);
      return newPlan;
   }

   /**
    * Applies one template step's settings in three passes over the same ConfigData: error mode,
    * enabled flag and timeout first, then execution mode, then execution group.
    */
   private void updateStep(ProcedureConfiguration procConfig, PlanDetails step) throws Exception
   {
      ConfigData configData = procConfig.getConfigData();

      // This pass writes error mode, the enabled flag and the timeout into the matching target's
      // properties.
      updateErrorModeRunModeTimeout(step, configData);

      // In serial mode this pass resets every target in the list to the default group with an
      // empty name.
      updateExecutionMode(procConfig, step, configData);

      // This pass returns early for serial steps, so a serial step's own group values are never
      // written.
      updateExecutionGroup(step, configData);
   }

   /**
    * The enabled flag is always "true" or "false" here. The script flag is computed as scriptId !=
    * null, unlike the isNotEmpty test used by deleteStep and updateExecutionGroup, so an empty
    * script id goes down the script-id path.
    */
   private void updateErrorModeRunModeTimeout(PlanDetails step, ConfigData configData) throws Exception
   {
      updateErrorModeRunModeTimeout(step.getErrorMode(),
           Boolean.toString(step.isEnabled()), step.getTimeoutStr(),
           step.getTargetListName(), step.getTargetName(), step.getTargetHost(), step.getParentTargetListName(), 
           step.getParentTargetName(), step.getScriptId(), step.getScriptId() != null,configData);
   }

   /**
    * update targetlist properties
    * 
    * @param errorMode
    * @param enabled 
    * @param timeout
    * @param targetListName
    * @param targetName
    * @param targetHostName
    * @param parentTargetListName
    * @param domainId
    * @param stepScriptID
    * @param isScriptList
    * @param configData
    * @throws Exception
    */
   private void updateErrorModeRunModeTimeout(String errorMode, String enabled, String timeout, String targetListName,
         String targetName, String targetHostName, String parentTargetListName, String domainId, String stepScriptID, boolean isScriptList ,ConfigData configData) throws Exception
   {
      // A top-level list is searched directly. An admin or managed server list is reached through
      // its parent domain list, using the domain target whose getName() equals domainId. Script
      // steps update the first target with the same script id and host, then stop. Other steps
      // update every target whose identifier equals targetName; the host must also match, except
      // for lists whose name contains the WLS domain value, because domain steps carry no host.
      TargetList targetList = null;
      
      //enter if it is non domain target entry otherwise domain targets have to be handled separately
      if (null == parentTargetListName)
      {
         targetList = getTargetList(configData, targetListName);         
         // This local list shadows the field of the same name, so this method leaves the field
         // untouched.
         List<Target> list = targetList.getValues();
         for (Target target : list)
         {
            String targetIdentifier = getTargetIndentifer(target, targetListName);
            
            if(isScriptList && stepScriptID != null)
            {
                String targetScriptID = getProperty(target, PropertyType.SCRIPT_ID);
                
                // Both comparisons ignore case. getProperty returns "" rather than null for a
                // missing property.
                if (targetScriptID.equalsIgnoreCase(stepScriptID) && targetHostName.equalsIgnoreCase(target.getName()))
                {
                    updateTarget(errorMode, enabled, timeout, target);
                    break;
                }
                  
            }else{
                  // There is no break on this path, so several targets that share an identifier
                  // and host are all updated.
                  if (targetName.equalsIgnoreCase(targetIdentifier) &&
            			((targetListName.contains(TargetListType.WLS_DOMAIN.value())) || (targetHostName.equalsIgnoreCase(target.getName()))))
                  {
                     updateTarget(errorMode, enabled, timeout, target);
                  }	
               }	                 
         }
      }
      else
      {
         TargetList domainTargetList = getTargetList(configData, parentTargetListName);
         List<Target> domainList = domainTargetList.getValues();

         for (Target domainTarget : domainList)
         {
            TargetList targetList1 = null;
            if (domainTarget.getName().equals(domainId))
            {
               // Only the ADMIN_SERVER and MANAGED_SERVER list names select a child list under the
               // domain.
               if (targetListName.equalsIgnoreCase(TargetListType.ADMIN_SERVER.value()))
               {
                  targetList1 = ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER,
                        domainTarget);                     
               }
               else if (targetListName.equalsIgnoreCase(TargetListType.MANAGED_SERVER.value()))
               {
                  targetList1 = ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
               }
               List<Target> list = targetList1.getValues();
               for (Target target : list)
               {
                  if(null != target)
                  {
                     String targetIdentifier = getTargetIndentifer(target, targetListName);
                     if (targetName.equalsIgnoreCase(targetIdentifier) && targetHostName.equalsIgnoreCase(target.getName()))
                     {
                        updateTarget(errorMode, enabled, timeout, target);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Passes the procedure variable that holds the step list's execution mode, looked up by list
    * name.
    */
   private void updateExecutionMode(ProcedureConfiguration pConfig, PlanDetails step, ConfigData configData) throws Exception,
         LockedVariableException
   {
      updateExecutionMode(pConfig, step.getExecutionModeStr(), step.getTargetListName(), getExecutionModeVariable(step.getTargetListName()),step.getParentTargetListName(),
            step.getParentTargetName(), configData);
   }

   /**
    * A null mode changes nothing. Any value other than SERIAL's value counts as parallel. For
    * top-level lists, the lower-cased mode is written into the procedure variable named
    * executionModeVariableName, and in serial mode the list's execution groups are reset. For
    * server lists inside a domain, the mode is stored as a property on the domain target whose
    * DOMAIN_IDENTIFIER equals domainId, because getPlanDetails reads child modes from those
    * properties.
    */
   private void updateExecutionMode(ProcedureConfiguration pConfig, String executionMode, String targetListName,
         String executionModeVariableName, String parentTargetListName,
         String domainId, ConfigData configData) throws Exception, LockedVariableException
   {
      // TODO: message missing
      if (null != executionMode)
      {
         boolean isParallel = true;

         if (executionMode.equals(ExecutionMode.SERIAL.value()))
         {
            isParallel = false;
         }
         
         if (null == parentTargetListName)
         {
            Procedure procedure = pConfig.getProcedure();
            List<VariableDef> variableList = procedure.getVariableDefs();

            for (VariableDef varDef : variableList)
            {
               String name = varDef.getName();
               // Variable names are matched case-insensitively against the procedure's
               // definitions. Every definition that matches is written.
               if (name.equalsIgnoreCase(executionModeVariableName))
               {
                  Variable isParallelVariable = configData.getVar(executionModeVariableName);
                  ScalarValue scalarValue = (ScalarValue) isParallelVariable.getValue();
                  // The mode is stored in lower case, which is the form that
                  // getExecutionMode(String) compares against.
                  scalarValue.setActualValue(executionMode.toLowerCase());
            
                  configData.setValue(varDef, scalarValue);
               }
            }

            // The reset happens only in serial mode; a parallel mode leaves existing groups
            // unchanged.
            updateExecutionGroupDefault(configData, targetListName, isParallel);
            
         }
         else
         {
            TargetList domainTargetList = getTargetList(configData, parentTargetListName);
            List<Target> domainList = domainTargetList.getValues();

            for (Target domainTarget : domainList)
            {
               String domainIdentifier = getProperty(domainTarget, PropertyType.DOMAIN_IDENTIFIER);
               // Domains are matched here by their DOMAIN_IDENTIFIER property.
               // updateErrorModeRunModeTimeout, getStepPosition and deleteStep match domains by
               // getName() instead.
               if (domainId.equalsIgnoreCase(domainIdentifier))
               {
                  if (targetListName.equalsIgnoreCase(TargetListType.ADMIN_SERVER.value()))
                  {
                     setProperty(domainTarget, PropertyType.IS_ADMIN_SERVER_PARALLEL, executionMode.toLowerCase());
                  }
                  else if (targetListName.equalsIgnoreCase(TargetListType.MANAGED_SERVER.value()))
                  {
                     setProperty(domainTarget, PropertyType.IS_MANAGED_SERVER_PARALLEL, executionMode.toLowerCase());
                  }
               }
            }
         }
      }
   }

   /**
    * A serial list cannot keep execution groups. Every target is given the default group and an
    * empty group name. A parallel list returns without any change.
    */
   private void updateExecutionGroupDefault(ConfigData configData, String targetListName, boolean isParallel)
         throws Exception, LockedVariableException
   {
      if(isParallel == true)
      {
         return;
      }
      
      TargetList targetList = getTargetList(configData, targetListName);
      List<Target> list = targetList.getValues();
      for (Target target : list)
      {
         setProperty(target, PropertyType.EXECUTION_GROUP, PropertyType.EXECUTION_GROUP_DEFAULT.value());
         // resetProperty is used because setProperty rejects an empty value.
         resetProperty(target, PropertyType.EXECUTION_GROUP_NAME);
      }     
   }

   /**
    * Writes one step's execution group and group name. Serial or null-mode steps are skipped, and
    * so is a step whose two group fields are both empty. The method locates one target, the first
    * match: script steps by script id and host, others by identifier with the host optional.
    * Example: T1 and T2 in group "2", T3 in "1"; a step for T1 with name "web" names T1 and T2
    * "web", and T3 keeps its name.
    */
   private void updateExecutionGroup(PlanDetails step, ConfigData configData) throws Exception,
         LockedVariableException
   {
      if (step.getExecutionMode() == null || step.getExecutionMode().equals(ExecutionMode.SERIAL))
      {
         return;
      }

      String executionGroup = step.getExecutionGroupStr();
      String executionGroupName = step.getExecutionGroupNameStr();

      if(StringUtil.isEmpty(executionGroup) && StringUtil.isEmpty(executionGroupName))
      {
    	  return;
      }
      
  	  String targetListName = step.getTargetListName();
  	  String targetName = step.getTargetName();
  	  String targetHostName = step.getTargetHost();
  	  String stepScriptID = step.getScriptId();
   	  // Unlike updateErrorModeRunModeTimeout, an empty script id counts as "no script" here.
   	  boolean isScriptList = StringUtil.isNotEmpty(step.getScriptId());
   
      Target targetForUpdate = null;

      TargetList targetList = getTargetList(configData, targetListName);
      // getTargetList returns null when the variable is absent or the lookup fails; the method
      // then returns without changes.
      if (targetList == null)
      {
         return;
      }

      List<Target> list = targetList.getValues();
      for (Target target : list)
      {
         String targetIdentifier = getTargetIndentifer(target, targetListName);
         if(isScriptList && stepScriptID != null)
         {
            String targetScriptID = getProperty(target, PropertyType.SCRIPT_ID);
            if (targetScriptID.equalsIgnoreCase(stepScriptID) && targetHostName.equalsIgnoreCase(target.getName()))
            {
               targetForUpdate = target;
               break;
            }
         }	 
         else
         {		 
            // A null host accepts the first target with a matching identifier.
            if (targetName.equalsIgnoreCase(targetIdentifier))
            {
               if (null == targetHostName ||
                     (null != targetHostName && targetHostName.equalsIgnoreCase(target.getName())))
               {
                  targetForUpdate = target;
                  break;
               }
            }
         }
      }
            
      // No matching target means nothing is written.
      if (null == targetForUpdate)
      {
         return;
      }
            
      if(StringUtil.isNotEmpty(executionGroup))
      {
      	setProperty(targetForUpdate, PropertyType.EXECUTION_GROUP, executionGroup);
      }
     	
      //set the execution group name for all targets sharing the updated target's execution group
      if(StringUtil.isNotEmpty(executionGroupName))
      {
         // The group is read back from the target, so a name-only update uses the target's
         // existing group, and an update of both uses the new one.
         executionGroup = getProperty(targetForUpdate, PropertyType.EXECUTION_GROUP);
         for(Target target : list)
         {
            String tempExecGroup = getProperty(target, PropertyType.EXECUTION_GROUP);
            // Targets whose group does not match under simpleMatch keep their names.
            if(!StringUtil.simpleMatch(executionGroup, tempExecGroup))
            {
               continue;
            }
        		
            setProperty(target, PropertyType.EXECUTION_GROUP_NAME, executionGroupName);
         }
      }
   }
   
   /**
    * This call overwrites the field list as a side effect, as described at the field.
    */
   private int getStepPosition(PlanDetails step, ConfigData configData) throws Exception
   {   
      return getStepPosition(step.getTargetListName(), step.getTargetName(), step.getTargetHost(),
         step.getParentTargetListName(), step.getParentTargetName(), step.getScriptId(), configData);
   }

   /**
    * returns the position of the step's target within its target list and keeps that list for reordering
    * 
    * @param targetListName
    * @param targetName
    * @param targetHostName
    * @param parentTargetListName
    * @param domainId
    * @param stepScriptID
    * @param configData
    * @throws Exception
    */
   private int getStepPosition(String targetListName, String targetName, String targetHostName, String parentTargetListName, String domainId, String stepScriptID, ConfigData configData) throws Exception
   {
      // Returns the zero-based index of the step's target within its list and stores that list in
      // the field list. On the top-level path, script steps match by script id and host, and other
      // steps by identifier and host, with the host ignored when null. With no match, the
      // top-level path returns the list size. The domain path returns 0 when nothing matches; when
      // no domain matches at all, it also leaves the field unchanged.
      TargetList targetList = null;
      int currentPosition = 0;
      if (null == parentTargetListName)
      {
         targetList = getTargetList(configData, targetListName);         
         list = targetList.getValues();
         for (Target target : list)
         {
            // This test is stepScriptID != null, so an empty script id is compared as a script id.
            if(stepScriptID != null)
            {
                String targetScriptID = getProperty(target, PropertyType.SCRIPT_ID);
                
                if (stepScriptID.equalsIgnoreCase(targetScriptID) && targetHostName.equalsIgnoreCase(target.getName()))
                {
                   return currentPosition;
                }
            }            
            else 
            {		  
               String targetIdentifier = getTargetIndentifer(target, targetListName);
               if ((null == targetHostName)?
                     targetName.equalsIgnoreCase(targetIdentifier)			 
                     :(targetName.equalsIgnoreCase(targetIdentifier) && targetHostName.equalsIgnoreCase(target.getName())))			      	
               {
                  return currentPosition;
               }			      
            }
            // The counter advances only past targets that did not match, so the value returned on
            // a match is that target's index.
            currentPosition++;
         }
      }
      else
      {
         TargetList domainTargetList = getTargetList(configData, parentTargetListName);
         List<Target> domainList = domainTargetList.getValues();

         for (Target domainTarget : domainList)
         {
            // The domain is selected by getName() equal to domainId.
            if (!domainTarget.getName().equals(domainId))
            {
               continue;
            }
            
            TargetList targetList1 = null;
            if (targetListName.equalsIgnoreCase(TargetListType.ADMIN_SERVER.value()))
            {
               targetList1 = ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER,
                     domainTarget);                     
            }
            else if (targetListName.equalsIgnoreCase(TargetListType.MANAGED_SERVER.value()))
            {
               targetList1 = ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
            }
            // The field receives the child list of the matching domain, and that list becomes the
            // one the following swap uses.
            list = targetList1.getValues();
            // Null entries are counted as well, so the index stays aligned with positions in the
            // list.
            int indexCount = 0;
            for (Target target : list)
            {
               if(null != target)
               {
                  String targetIdentifier = getTargetIndentifer(target, targetListName);
                  if (targetName.equalsIgnoreCase(targetIdentifier) && targetHostName.equalsIgnoreCase(target.getName()))
                  {
                     currentPosition = indexCount;
                     break;
                  }
               }
               indexCount++;
            }
         }
      }
      return currentPosition;
   }
   
   /**
    * A null argument leaves that property unchanged. An empty string is rejected by setProperty
    * with a ConfigurationException.
    */
   private void updateTarget(String errorMode, String enabled, String timeout, Target target) throws Exception
   {
      if (null != errorMode)
      {
         // TODO: send message if required
         setProperty(target, PropertyType.ERROR_MODE, errorMode);
      }
      if (null != enabled)
      {
         // TODO: send message if required
         setProperty(target, PropertyType.ENABLED, enabled);
      }

      if (null != timeout)
      {
         // TODO: send message if required
         setProperty(target, PropertyType.TIMEOUT, timeout);
      }
   }

   /**
    * Removes the stored procedure configuration with the given GUID. Entry and exit are traced
    * under the name deleteProcedureConfiguration.
    */
   public void deleteOperationPlanCDP(String configGuid) throws SiteGuardProcedureException
   {
      if (logger.isFinerEnabled())
      {
         logger.entering("OperationPlanManager", "deleteProcedureConfiguration", new Object[]
         {
            configGuid
         });
      }

      ProcedureEngine procedureEngine = new ProcedureEngine(connection);
      procedureEngine.deleteProcedureConfiguration(configGuid);
      if (logger.isFinerEnabled())
      {
         logger.exiting("OperationPlanManager", "deleteProcedureConfiguration");
      }
   }
   
   /**
    * ADMIN_SERVER and MANAGED_SERVER target lists are nested inside the
    * domain target list, so they are looked up through their parent domain.
    * 
    * @param pConfig
    * @param step
    * @param isScriptList
    * @throws Exception
    */
   private void deleteStep(ProcedureConfiguration pConfig, PlanDetails step, boolean isScriptList) throws Exception
   {
	  // Every lookup that comes up empty returns without changes: the domain list, its values, the
	  // matching domain, the target list or its values.
	  if(step == null) {
		  return;
	  }
      ConfigData configData = pConfig.getConfigData();
      String targetListName = step.getTargetListName();
      TargetList targetList = null;
      
      // These names are compared exactly with equals. The identifier choice below uses substring
      // tests instead.
      if(targetListName.equals(TargetListType.MANAGED_SERVER.value()) || 
    		  targetListName.equals(TargetListType.ADMIN_SERVER.value()))
      {
    	  //In case of Managed or Admin server, first we need to get the domain. Get all domain (as domain variable represents domain). 
    	  //match domain name with parent domain. Now get managed or admin based on parent domain.
    	  
          TargetList domainTargetList = getTargetList(configData, step.getParentTargetListName());
          Target domain = null;
          if(domainTargetList == null)
          {
        	  return;
          }
          List<Target> domainList = domainTargetList.getValues();
          if(domainList == null || domainList.isEmpty())
          {
        	  return;
          }
          for(Target domainVar : domainList)
          {
        	  // The domain is matched by its getName() against the step's parent target name.
        	  if(domainVar.getName().equals(step.getParentTargetName()))
        	  {
        		  domain = domainVar;
        		  break;  
        	  }
          }
          
          if(domain == null)
          {
        	  return;
          }
          
    	  // fromValue succeeds here because the list name equals one of the two server values.
    	  targetList = ProcedureHelper.getTargetList(configData, TargetListType.fromValue(targetListName), 
    			  domain);
      }
      else
      {
    	 targetList = getTargetList(configData, targetListName);
      }
      
      if(targetList == null)
      {
    	  return;
      }

      List<Target> list = targetList.getValues();
      if(list == null){
    	  return;
      }
      Target deletedTarget = null;
      // An explicit iterator is used so that targetIter.remove() can drop entries during the scan.
      // The non-script path keeps scanning and removes every matching target. The script path
      // stops after the first match.
      for(Iterator<Target> targetIter = list.listIterator(); targetIter.hasNext();)
      {
         Target target = targetIter.next();
         String targetStr = null;
         String targetHost = target.getName();
         String stepHost = step.getTargetHost();

         // The identifier compared with the step's target name depends on the list type, chosen by
         // substring tests in this order with the first hit winning. A list type outside these
         // raises an exception. A null host on a non-domain step never matches, because
         // equalsIgnoreCase(null) is false.
         if (!isScriptList || step.getScriptId() == null)
         {
            if (targetListName.indexOf(TargetListType.PRECHECK_CUSTOM_SCRIPT.value()) >= 0
                  || targetListName.indexOf(TargetListType.PRE_SCRIPT.value()) >= 0
                  || targetListName.indexOf(TargetListType.POST_SCRIPT.value()) >= 0
                  || targetListName.indexOf(TargetListType.GLOBAL_PRE_SCRIPT.value()) >= 0
                  || targetListName.indexOf(TargetListType.GLOBAL_POST_SCRIPT.value()) >= 0
                  || targetListName.indexOf(TargetListType.MOUNT_SCRIPT.value()) >= 0
                  || targetListName.indexOf(TargetListType.UMOUNT_SCRIPT.value()) >= 0
                  || targetListName.indexOf(TargetListType.STORAGE.value()) >= 0)
            {
               targetStr = getProperty(target, PropertyType.SCRIPT_PATH);
            }
            else if (targetListName.indexOf(TargetListType.ORACLE_INSTANCE.value()) >= 0)
            {
               targetStr = getProperty(target, PropertyType.INSTANCE_HOME);
            }
            else if (targetListName.indexOf(TargetListType.DATABASE.value()) >= 0)
            {
               targetStr = getProperty(target, PropertyType.TARGET_NAME);
            }
            else if (targetListName.indexOf(TargetListType.NODE_MANAGER.value()) >= 0)
            {
               targetStr = getTargetName(target);
            }
            else if (targetListName.indexOf(TargetListType.MANAGED_SERVER.value()) >= 0
                  || targetListName.indexOf(TargetListType.ADMIN_SERVER.value()) >= 0)
            {
               targetStr = getProperty(target, PropertyType.TARGET_NAME);
            }
            else if (targetListName.indexOf(TargetListType.WLS_DOMAIN.value()) >= 0)
            {
               // Domain steps have no host, so the target's getName() is compared with the step's
               // target name instead. Example: a domain step "d1" removes the target whose
               // DOMAIN_IDENTIFIER is "d1" and whose name is "d1".
               targetStr = getProperty(target, PropertyType.DOMAIN_IDENTIFIER);
               stepHost = step.getTargetName();
            }
            else if (targetListName.indexOf(TargetListType.CAM_COMPONENT.value()) >= 0)
            {
               targetStr = getProperty(target, PropertyType.TARGET_NAME);
            }
            else
            {
               throw new Exception("Internal Error: Unable to identify targetListType of selected step");
            }
            if (targetStr.equalsIgnoreCase(step.getTargetName()) && 
                  targetHost.equalsIgnoreCase(stepHost))
            {
               deletedTarget = target;
               targetIter.remove();
            }
         }
         else
         {
            String targetScriptID = getProperty(target, PropertyType.SCRIPT_ID);
            if (step.getScriptId().equalsIgnoreCase(targetScriptID) &&
                 targetHost.equalsIgnoreCase(stepHost))
            {
               deletedTarget = target;
               targetIter.remove();
               break;
            }
         }
      }
      
      // After a removal, if more than one target remains, every remaining target goes back to the
      // default execution group with an empty group name. With one target or none left, the groups
      // stay as they are.
      if(deletedTarget != null && list.size() > 1)
      {
         //need to set default values for execution group and execution group name.
         for (Target target : list)
         {
            setProperty(target, PropertyType.EXECUTION_GROUP, PropertyType.EXECUTION_GROUP_DEFAULT.value());
            resetProperty(target, PropertyType.EXECUTION_GROUP_NAME);
         }
      }   
      return;   
   }

   /**
    * Walks the procedure's steps in parser order and expands each step's target list into
    * PlanDetails, numbering them from 1 across the whole plan. WLS domain lists give one domain
    * row followed by its admin and managed server rows. CAM component lists give one row per
    * target. Other lists (scripts, storage, instances, databases, node managers) give one row per
    * target, filtered for switchover and failover procedures. Any exception is logged and
    * rethrown.
    */
   private ArrayList<PlanDetails> getPlanDetails(ProcedureConfiguration pConfig) throws Exception
   {
      if (logger.isFinerEnabled())
      {
         logger.entering("OperationPlanManager", "getPlanDetails", new Object[]{pConfig});
      }
      
      String procedureName = pConfig.getProcedure().getName();
      ArrayList<PlanDetails> planDetailsList = new ArrayList<PlanDetails>();
      ConfigData configData = pConfig.getConfigData();
      PlanStep step = null;
      String operationType = null;
      String targetType = null;
      String targetListName = null;
      String description = null;
      ProcedureParser procedureParser = new ProcedureParser(connection);
      List<PlanStep> steps = null;
      
      try
      {
         // Steps are looked up by the procedure's name, so the order of rows follows the procedure
         // definition.
         steps = procedureParser.getProcedureSteps(procedureName);
         Iterator iter = steps.iterator();
         long stepNumber = 1;
         while (iter.hasNext())
         {
            step = (PlanStep) iter.next();
            operationType = step.getOperation().value();
            targetType = step.getTargetType().value();
            targetListName = step.getTargetListName();
            description = step.getDescription();

            // Substring tests are used here, so prefixed list names such as a PrimarySite_ domain
            // list take this branch.
            if (targetListName.indexOf(TargetListType.WLS_DOMAIN.value()) > -1)
            {
               TargetList domainTargetList = getTargetList(configData, targetListName);
               List<Target> domainList = domainTargetList.getValues();

               String targetStr = "";
               String targetHost = "";
               String errorMode = null;
               long siteId = 0;
               boolean isEnabled = false;
               Target domainTarget = null;

               for (int index = 0; index < domainList.size(); index++)
               {
                  targetHost = "";
                  targetStr = "";
                  siteId = 0;
                  isEnabled = false;
                  domainTarget = domainList.get(index);
                  if (null != domainTarget)
                  {
                     PlanDetails domainDetails = new PlanDetails();
                     domainDetails.setOperationTypeStr(operationType + " " + SupportedTargetType.DOMAIN.value());
                     domainDetails.setTargetName(getProperty(domainTarget, PropertyType.DOMAIN_IDENTIFIER));
                     // SITE_ID must be numeric. getProperty returns "" for a missing property, and
                     // parseLong("") throws NumberFormatException, which is logged and rethrown
                     // below.
                     domainDetails.setSiteId(Long.parseLong(getProperty(domainTarget, PropertyType.SITE_ID)));
                     String domainExecutionModeStr = getExecutionMode(targetListName, configData, domainDetails).value();
                     domainDetails.setExecutionModeStr(domainExecutionModeStr);
                     String domainExecutionGroup = getProperty(domainTarget, PropertyType.EXECUTION_GROUP);
                     domainDetails.setExecutionGroupStr(domainExecutionGroup);
                     String domainExecutionGroupName = getProperty(domainTarget, PropertyType.EXECUTION_GROUP_NAME);
                     domainDetails.setExecutionGroupNameStr(domainExecutionGroupName);
                     isEnabled = Boolean.parseBoolean(getProperty(domainTarget, PropertyType.ENABLED));
                     domainDetails.setEnabled(isEnabled);
                     
                     // A disabled domain marks each of its server rows as ancestor-disabled. Each
                     // server row's own enabled flag is still read from its target.
                     boolean isAncestorDisabled = false;
                     if(!isEnabled)
                     {
                     	isAncestorDisabled = true;
                     }

                     // The domain row is numbered before its children. Example: domain d with
                     // admin a and managed m1 and m2 under StopSite gives d=n, m1=n+1, m2=n+2 and
                     // a=n+3.
                     domainDetails.setStepNumber(stepNumber++);
                     domainDetails.setTargetListName(targetListName);
                     planDetailsList.add(domainDetails);

                     PlanDetails adminServerPlanDetails = null;
                     PlanDetails managedServerPlanDetails = null;
                     
                     // When no ordering rule applies, the list is empty and the domain row gets no
                     // child rows.
                     ArrayList<String> wlsTargetOrderList = getWLSTargetOrderList(procedureName, targetListName);

                     for (String wlsTargetType : wlsTargetOrderList)
                     {
                        if (wlsTargetType.equalsIgnoreCase(TargetListType.ADMIN_SERVER.value()))
                        {
                           TargetList adminServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.ADMIN_SERVER, domainTarget);
                           List<Target> adminServerList = adminServerTargetList.getValues();
                           
                           for (Target adminServerTarget : adminServerList)
                           {
                              if(null != adminServerTarget)
                              {
                                 targetStr = getProperty(adminServerTarget, PropertyType.TARGET_NAME);
                                 siteId = Long.parseLong(getProperty(adminServerTarget, PropertyType.SITE_ID));
                                 errorMode = getProperty(adminServerTarget, PropertyType.ERROR_MODE);
                                 isEnabled = Boolean.parseBoolean(getProperty(adminServerTarget, PropertyType.ENABLED));
                                 targetHost = adminServerTarget.getName();
                                 String executionGroupStr = getProperty(adminServerTarget, PropertyType.EXECUTION_GROUP);
                                 String executionGroupNameStr = getProperty(adminServerTarget,
                                       PropertyType.EXECUTION_GROUP_NAME);
                                 String timeoutStr = getProperty(adminServerTarget, PropertyType.TIMEOUT);

                                 adminServerPlanDetails = new PlanDetails();
                                 adminServerPlanDetails.setOperationTypeStr(operationType + " " + SupportedTargetType.ADMIN_SERVER.value());
                                 adminServerPlanDetails.setSiteId(siteId);
                                 adminServerPlanDetails.setTargetName(targetStr);
                                 adminServerPlanDetails.setTargetHost(targetHost);
                                 adminServerPlanDetails.setErrorMode(errorMode);
                                 adminServerPlanDetails.setExecutionGroupStr(executionGroupStr);
                                 adminServerPlanDetails.setExecutionGroupNameStr(executionGroupNameStr);
                                 adminServerPlanDetails.setTimeoutStr(timeoutStr);
                                 // A server row's mode comes from a property on its domain target,
                                 // not from a procedure variable. Any value other than "parallel"
                                 // becomes SERIAL.
                                 String executionModeStr = getProperty(domainTarget, PropertyType.IS_ADMIN_SERVER_PARALLEL);
                                 adminServerPlanDetails.setExecutionModeStr(getExecutionMode(executionModeStr).value());
                                 adminServerPlanDetails.setTargetListName(TargetListType.ADMIN_SERVER.value());
                                 adminServerPlanDetails.setParentTargetListName(targetListName);
                                 adminServerPlanDetails.setEnabled(isEnabled);
                                 if(isAncestorDisabled)
                                 {
                                    adminServerPlanDetails.setAncestorDisabled(true);
                                 }
                                 else
                                 {
                                    adminServerPlanDetails.setAncestorDisabled(false);
                                 }
                                 planDetailsList.add(adminServerPlanDetails);
                                 adminServerPlanDetails.setStepNumber(stepNumber++);
                                 // parentTargetName carries the domain's DOMAIN_IDENTIFIER. Later
                                 // lookups use it to find the domain again.
                                 adminServerPlanDetails.setParentTargetName(getProperty(domainTarget, PropertyType.DOMAIN_IDENTIFIER));
                              }
                           }
                        }
                        else if (wlsTargetType.equalsIgnoreCase(TargetListType.MANAGED_SERVER.value()))
                        {
                           TargetList managedServerTargetList = ProcedureHelper.getTargetList(configData, TargetListType.MANAGED_SERVER, domainTarget);
                           List<Target> msServerList = managedServerTargetList.getValues();

                           for (Target msServerTarget : msServerList)
                           {
                              if(null != msServerTarget)
                              {
                                 targetStr = getProperty(msServerTarget, PropertyType.TARGET_NAME);
                                 siteId = Long.parseLong(getProperty(msServerTarget, PropertyType.SITE_ID));
                                 errorMode = getProperty(msServerTarget, PropertyType.ERROR_MODE);
                                 isEnabled = Boolean.parseBoolean(getProperty(msServerTarget, PropertyType.ENABLED));
                                 targetHost = msServerTarget.getName();
                                 String executionGroupStr = getProperty(msServerTarget, PropertyType.EXECUTION_GROUP);
                                 String executionGroupNameStr = getProperty(msServerTarget,
                                       PropertyType.EXECUTION_GROUP_NAME);
                                 String timeoutStr = getProperty(msServerTarget, PropertyType.TIMEOUT);

                                 managedServerPlanDetails = new PlanDetails();
                                 managedServerPlanDetails.setOperationTypeStr(operationType + " " + SupportedTargetType.MANAGED_SERVER.value());
                                 managedServerPlanDetails.setTargetName(targetStr);
                                 managedServerPlanDetails.setSiteId(siteId);
                                 managedServerPlanDetails.setTargetHost(targetHost);
                                 managedServerPlanDetails.setErrorMode(errorMode);
                                 managedServerPlanDetails.setExecutionGroupStr(executionGroupStr);
                                 managedServerPlanDetails.setExecutionGroupNameStr(executionGroupNameStr);
                                 managedServerPlanDetails.setTimeoutStr(timeoutStr);
                                 String executionModeStr= getProperty(domainTarget, PropertyType.IS_MANAGED_SERVER_PARALLEL);
                                 managedServerPlanDetails.setExecutionModeStr(getExecutionMode(executionModeStr).value());				 
                                 managedServerPlanDetails.setTargetListName(TargetListType.MANAGED_SERVER.value());
                                 managedServerPlanDetails.setParentTargetListName(targetListName);
                                 managedServerPlanDetails.setEnabled(isEnabled);
                                 if(isAncestorDisabled)
                                 {
                                    managedServerPlanDetails.setAncestorDisabled(true);
                                 }
                                 else
                                 {
                                    managedServerPlanDetails.setAncestorDisabled(false);
                                 }
                                 planDetailsList.add(managedServerPlanDetails);
                                 managedServerPlanDetails.setStepNumber(stepNumber++);
                                 managedServerPlanDetails.setParentTargetName(getProperty(domainTarget, PropertyType.DOMAIN_IDENTIFIER));
                              }
                           }
                        }
                     }
                  }
               }
            }
            else if (targetListName.indexOf(TargetListType.CAM_COMPONENT.value()) > -1)
            {
               // Each CAM row is labelled with its target's SERVER_TYPE property rather than the
               // step's target type.
               TargetList camComponentTargetList = getTargetList(configData, targetListName);
               List<Target> camComponentList = camComponentTargetList.getValues();
                              
               PlanDetails camComponentDetails = null;
               String targetStr = "";
               String targetHost = "";
               long siteId = 0;        		   
               String errorMode = null;
               boolean isEnabled = false;
               String executionGroupStr = "";
               String executionGroupNameStr = "";
               String timeoutStr = "";
               String serverType = null;
               String camComponentExecutionModeStr = "";
               for (Target camComponentTarget : camComponentList)
               {
                  if(null != camComponentTarget)
                  {
                     targetStr = getProperty(camComponentTarget, PropertyType.TARGET_NAME);
                     errorMode = getProperty(camComponentTarget, PropertyType.ERROR_MODE);
                     isEnabled = Boolean.parseBoolean(getProperty(camComponentTarget, PropertyType.ENABLED));
                     executionGroupStr = getProperty(camComponentTarget, PropertyType.EXECUTION_GROUP);
                     executionGroupNameStr = getProperty(camComponentTarget, PropertyType.EXECUTION_GROUP_NAME);
                     timeoutStr = getProperty(camComponentTarget, PropertyType.TIMEOUT);
                     serverType = getProperty(camComponentTarget, PropertyType.SERVER_TYPE);
                     targetHost = camComponentTarget.getName();
                     siteId = Long.parseLong(getProperty(camComponentTarget, PropertyType.SITE_ID));

                     camComponentDetails = new PlanDetails();
                     camComponentDetails.setTargetName(targetStr);
                     camComponentDetails.setSiteId(siteId);                        
                     camComponentDetails.setOperationTypeStr(operationType + " " + serverType);
                     camComponentExecutionModeStr = getExecutionMode(targetListName, configData, camComponentDetails).value();
                     camComponentDetails.setExecutionModeStr(camComponentExecutionModeStr);
                     camComponentDetails.setTargetListName(targetListName);
                     camComponentDetails.setTargetHost(targetHost);
                     camComponentDetails.setErrorMode(errorMode);
                     camComponentDetails.setEnabled(isEnabled);
                     camComponentDetails.setExecutionGroupStr(executionGroupStr);
                     camComponentDetails.setExecutionGroupNameStr(executionGroupNameStr);
                     camComponentDetails.setTimeoutStr(timeoutStr);
         		   		 
                     planDetailsList.add(camComponentDetails);
                     camComponentDetails.setStepNumber(stepNumber++);
                  }
               }
               // The continue is the last statement of the loop body, so it only moves on to the
               // next procedure step.
               continue; //for CAM Case move to next step in planstep list
            }
            else
            {
               // componentPath, dispComponentPath, outOfBoxScript and scriptId are assigned only
               // in the script-style branch. They stay null or false for instance, database and
               // node manager lists.
               TargetList targetList = getTargetList(configData, targetListName);
               List<Target> list = targetList.getValues();
               long siteId = 0;	   
               PlanDetails planDetails = null;

               String targetStr = "";
               String componentPath = null;
               String dispComponentPath = null;
               String targetHost = "";
               String errorMode = null;
               boolean isEnabled = false;
               String executionGroupStr = "";
               String executionGroupNameStr = "";
               String timeoutStr = "";
               boolean outOfBoxScript = false;
               String scriptId = null;

               for (Target target : list)
               {
                  if(null != target)
                  {
                     if (targetListName.indexOf(TargetListType.PRECHECK_CUSTOM_SCRIPT.value()) >= 0
                           || targetListName.indexOf(TargetListType.PRE_SCRIPT.value()) >= 0
                           || targetListName.indexOf(TargetListType.POST_SCRIPT.value()) >= 0
                           || targetListName.indexOf(TargetListType.GLOBAL_PRE_SCRIPT.value()) >= 0
                           || targetListName.indexOf(TargetListType.GLOBAL_POST_SCRIPT.value()) >= 0
                           || targetListName.indexOf(TargetListType.MOUNT_SCRIPT.value()) >= 0
                           || targetListName.indexOf(TargetListType.UMOUNT_SCRIPT.value()) >= 0
                           || targetListName.indexOf(TargetListType.STORAGE.value()) >= 0)
                     {
                        targetStr = getProperty(target, PropertyType.SCRIPT_PATH);
                        siteId = Long.parseLong(getProperty(target, PropertyType.SITE_ID));
                        componentPath = getProperty(target, PropertyType.COMPONENT_PATH);
                        dispComponentPath = ScriptHelper.getTrimmedComponentPath(componentPath);
                        errorMode = getProperty(target, PropertyType.ERROR_MODE);
                        isEnabled = Boolean.parseBoolean(getProperty(target, PropertyType.ENABLED));
                        executionGroupStr = getProperty(target, PropertyType.EXECUTION_GROUP);
                        executionGroupNameStr = getProperty(target, PropertyType.EXECUTION_GROUP_NAME);
                        timeoutStr = getProperty(target, PropertyType.TIMEOUT);
                        // A row is flagged out-of-box by ScriptHelper from its script path and
                        // component path.
                        outOfBoxScript = ScriptHelper.isOutOfBoxScript(targetStr, componentPath);
                        scriptId = getProperty(target, PropertyType.SCRIPT_ID);
                     }
                     else if (targetListName.indexOf(TargetListType.ORACLE_INSTANCE.value()) >= 0)
                     {
                        targetStr = getProperty(target, PropertyType.INSTANCE_HOME);
                        siteId = Long.parseLong(getProperty(target, PropertyType.SITE_ID));
                        errorMode = getProperty(target, PropertyType.ERROR_MODE);
                        isEnabled = Boolean.parseBoolean(getProperty(target, PropertyType.ENABLED));
                        executionGroupStr = getProperty(target, PropertyType.EXECUTION_GROUP);
                        executionGroupNameStr = getProperty(target, PropertyType.EXECUTION_GROUP_NAME);
                        timeoutStr = getProperty(target, PropertyType.TIMEOUT);
                     }
                     else if (targetListName.indexOf(TargetListType.DATABASE.value()) >= 0)
                     {
                        targetStr = getProperty(target, PropertyType.TARGET_NAME);
                        siteId = Long.parseLong(getProperty(target, PropertyType.SITE_ID));
                        errorMode = getProperty(target, PropertyType.ERROR_MODE);
                        isEnabled = Boolean.parseBoolean(getProperty(target, PropertyType.ENABLED));
                        executionGroupStr = getProperty(target, PropertyType.EXECUTION_GROUP);
                        executionGroupNameStr = getProperty(target, PropertyType.EXECUTION_GROUP_NAME);
                        timeoutStr = getProperty(target, PropertyType.TIMEOUT);
                     }
                     else if (targetListName.indexOf(TargetListType.NODE_MANAGER.value()) >= 0)
                     {
                        // Node manager rows have no single name property, so the name is derived
                        // from three properties through getTargetName.
                        targetStr = getTargetName(target);
                        siteId = Long.parseLong(getProperty(target, PropertyType.SITE_ID));
                        errorMode = getProperty(target, PropertyType.ERROR_MODE);
                        isEnabled = Boolean.parseBoolean(getProperty(target, PropertyType.ENABLED));
                        executionGroupStr = getProperty(target, PropertyType.EXECUTION_GROUP);
                        executionGroupNameStr = getProperty(target, PropertyType.EXECUTION_GROUP_NAME);
                        timeoutStr = getProperty(target, PropertyType.TIMEOUT);
                     }
                     targetHost = target.getName();

                     planDetails = new PlanDetails();
                     planDetails.setOperationTypeStr(operationType + " " + targetType);
                     planDetails.setTargetName(targetStr);
                     planDetails.setSiteId(siteId);
                     planDetails.setComponentPath(componentPath);
                     planDetails.setTargetHost(targetHost);
                     planDetails.setErrorMode(errorMode);
                     planDetails.setExecutionGroupStr(executionGroupStr);
                     planDetails.setExecutionGroupNameStr(executionGroupNameStr);
                     planDetails.setTimeoutStr(timeoutStr);
                     planDetails.setOutOfBoxScript(outOfBoxScript);
                     planDetails.setDispComponentPath(dispComponentPath);
                     planDetails.setScriptId(scriptId);
                     String executionModeStr = getExecutionMode(targetListName, configData, planDetails).value();
                     planDetails.setExecutionModeStr(executionModeStr);
                     planDetails.setTargetListName(targetListName);
                     planDetails.setEnabled(isEnabled);
               
                     // In the switchover procedure, steps whose operation equals the failover
                     // value get no row. In the failover procedure, switchover steps are dropped
                     // the same way. Other procedures keep every row. Dropped targets take no step
                     // number, so numbering stays contiguous.
                     if (procedureName.equalsIgnoreCase("SwitchoverSite"))
                     {
                        if (!operationType.equalsIgnoreCase(OperationType.FAILOVER.value()))
                        {
                           logger.info(SiteGuardMsgFormatter.formatMsg("EM-03757", operationType, targetType,
                              targetStr, targetHost, targetListName));
                           planDetailsList.add(planDetails);
                           planDetails.setStepNumber(stepNumber++);
                        }
                     }
                     else if (procedureName.equalsIgnoreCase("FailoverSite"))
                     {
                        if (!operationType.equalsIgnoreCase(OperationType.SWITCHOVER.value()))
                        {
                           logger.info(SiteGuardMsgFormatter.formatMsg("EM-03757", operationType, targetType,
                              targetStr, targetHost, targetListName));
                           planDetailsList.add(planDetails);
                           planDetails.setStepNumber(stepNumber++);
                        }
                     }
                     else
                     {
                        logger.info(SiteGuardMsgFormatter.formatMsg("EM-03757", operationType, targetType, targetStr,
                           targetHost, targetListName));
                        planDetailsList.add(planDetails);
                        planDetails.setStepNumber(stepNumber++);
                     }
                  }
               }
            }
         }
      }
      catch (Exception e)
      {
         logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", e.getMessage()), e);
         throw e;
      }
      if (logger.isFinerEnabled())
      {
         logger.exiting("OperationPlanManager", "getPlanDetails");
      }
      return planDetailsList;
   }

   /**
    * Records the variable name on the PlanDetails, reads that variable from the configuration, and
    * maps its value to SERIAL or PARALLEL. A list name with no mapping gives a null variable name.
    */
   private ExecutionMode getExecutionMode(String targetListName, ConfigData configData,
         PlanDetails planDetails) throws Exception
   {
      String variableName = getExecutionModeVariable(targetListName);
      planDetails.setExecutionModeVariableName(variableName);
      String executionModeStr = null;
      ExecutionMode executionMode;

      executionModeStr = ProcedureHelper.getVariable(configData, variableName);
      executionMode = getExecutionMode(executionModeStr);

      return executionMode;
   }

   /**
    * Only the value "parallel" maps to PARALLEL; anything else, including null, maps to SERIAL.
    * updateExecutionMode stores the lower-cased mode, so a mode written there reads back the same.
    */
   private ExecutionMode getExecutionMode(String executionModeStr)
   {
      ExecutionMode executionMode = null;
      if (StringUtil.equals(executionModeStr, "parallel"))
      {
         executionMode = ExecutionMode.PARALLEL;
      }
      else
      {
         executionMode = ExecutionMode.SERIAL;
      }

      return executionMode;
   }

   /**
    * Maps a target list name to the procedure variable holding its execution mode, by
    * case-insensitive exact comparison. Prefixed list names (PrimarySite_, StandbySite_,
    * RoleReverse_, CreateSnapshot_, RestoreStandby_, CreateClone_, DeleteClone_) keep their prefix
    * on the variable. Example: "StandbySite_" plus the database list value maps to "StandbySite_"
    * plus IS_DATABASE_PARALLEL. Unprefixed list names map to the bare variable.
    */
   private String getExecutionModeVariable(String targetListName)
   {
      String variableName = null;
      if (targetListName.equalsIgnoreCase("PrimarySite_" + TargetListType.ORACLE_INSTANCE.value()))
      {
         variableName = "PrimarySite_" + ProcedureVariableType.IS_ORACLE_INSTANCE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("PrimarySite_" + TargetListType.DATABASE.value()))
      {
         variableName = "PrimarySite_" + ProcedureVariableType.IS_DATABASE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("PrimarySite_" + TargetListType.UMOUNT_SCRIPT.value()))
      {
         variableName = "PrimarySite_" + ProcedureVariableType.IS_UMOUNT_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("PrimarySite_" + TargetListType.PRE_SCRIPT.value()))
      {
         variableName = "PrimarySite_" + ProcedureVariableType.IS_PRE_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("PrimarySite_" + TargetListType.POST_SCRIPT.value()))
      {
         variableName = "PrimarySite_" + ProcedureVariableType.IS_POST_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("PrimarySite_" + TargetListType.GLOBAL_PRE_SCRIPT.value()))
      {
         variableName = "PrimarySite_" + ProcedureVariableType.IS_GLOBAL_PRE_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("PrimarySite_" + TargetListType.GLOBAL_POST_SCRIPT.value()))
      {
         variableName = "PrimarySite_" + ProcedureVariableType.IS_GLOBAL_POST_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("PrimarySite_" + TargetListType.WLS_DOMAIN.value()))
      {
         variableName = "PrimarySite_" + ProcedureVariableType.IS_WLS_DOMAIN_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("PrimarySite_" + TargetListType.NODE_MANAGER.value()))
      {
         variableName = "PrimarySite_" + ProcedureVariableType.IS_NODE_MANAGER_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("PrimarySite_" + TargetListType.CAM_COMPONENT.value()))
      {
         variableName = "PrimarySite_" + ProcedureVariableType.IS_CAM_COMPONENT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("StandbySite_" + TargetListType.ORACLE_INSTANCE.value()))
      {
         variableName = "StandbySite_" + ProcedureVariableType.IS_ORACLE_INSTANCE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("StandbySite_" + TargetListType.DATABASE.value()))
      {
         variableName = "StandbySite_" + ProcedureVariableType.IS_DATABASE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("StandbySite_" + TargetListType.MOUNT_SCRIPT.value()))
      {
         variableName = "StandbySite_" + ProcedureVariableType.IS_MOUNT_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("StandbySite_" + TargetListType.UMOUNT_SCRIPT.value()))
      {
         variableName = "StandbySite_" + ProcedureVariableType.IS_UMOUNT_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("StandbySite_" + TargetListType.PRE_SCRIPT.value()))
      {
         variableName = "StandbySite_" + ProcedureVariableType.IS_PRE_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("StandbySite_" + TargetListType.POST_SCRIPT.value()))
      {
         variableName = "StandbySite_" + ProcedureVariableType.IS_POST_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("StandbySite_" + TargetListType.GLOBAL_PRE_SCRIPT.value()))
      {
         variableName = "StandbySite_" + ProcedureVariableType.IS_GLOBAL_PRE_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("StandbySite_" + TargetListType.GLOBAL_POST_SCRIPT.value()))
      {
         variableName = "StandbySite_" + ProcedureVariableType.IS_GLOBAL_POST_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("StandbySite_" + TargetListType.WLS_DOMAIN.value()))
      {
         variableName = "StandbySite_" + ProcedureVariableType.IS_WLS_DOMAIN_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("StandbySite_" + TargetListType.NODE_MANAGER.value()))
      {
         variableName = "StandbySite_" + ProcedureVariableType.IS_NODE_MANAGER_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("StandbySite_" + TargetListType.CAM_COMPONENT.value()))
      {
         variableName = "StandbySite_" + ProcedureVariableType.IS_CAM_COMPONENT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("RoleReverse_" + TargetListType.DATABASE.value()))
      {
         variableName = "RoleReverse_" + ProcedureVariableType.IS_DATABASE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("CreateSnapshot_" + TargetListType.DATABASE.value()))
      {
         variableName = "CreateSnapshot_" + ProcedureVariableType.IS_DATABASE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("RestoreStandby_" + TargetListType.DATABASE.value()))
      {
         variableName = "RestoreStandby_" + ProcedureVariableType.IS_DATABASE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("RoleReverse_" + TargetListType.STORAGE.value()))
      {
         variableName = "RoleReverse_" + ProcedureVariableType.IS_STORAGE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("CreateClone_" + TargetListType.STORAGE.value()))
      {
         variableName = "CreateClone_" + ProcedureVariableType.IS_STORAGE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase("DeleteClone_" + TargetListType.STORAGE.value()))
      {
         variableName = "DeleteClone_" + ProcedureVariableType.IS_STORAGE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase(TargetListType.PRECHECK_CUSTOM_SCRIPT.value()))
      {
         // The precheck custom script list appears only in unprefixed form.
         variableName = ProcedureVariableType.IS_PRECHECK_CUSTOM_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase(TargetListType.ORACLE_INSTANCE.value()))
      {
         variableName = ProcedureVariableType.IS_ORACLE_INSTANCE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase(TargetListType.DATABASE.value()))
      {
         variableName = ProcedureVariableType.IS_DATABASE_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase(TargetListType.PRE_SCRIPT.value()))
      {
         variableName = ProcedureVariableType.IS_PRE_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase(TargetListType.POST_SCRIPT.value()))
      {
         variableName = ProcedureVariableType.IS_POST_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase(TargetListType.GLOBAL_PRE_SCRIPT.value()))
      {
         variableName = ProcedureVariableType.IS_GLOBAL_PRE_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase(TargetListType.GLOBAL_POST_SCRIPT.value()))
      {
         variableName = ProcedureVariableType.IS_GLOBAL_POST_SCRIPT_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase(TargetListType.WLS_DOMAIN.value()))
      {
         variableName = ProcedureVariableType.IS_WLS_DOMAIN_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase(TargetListType.NODE_MANAGER.value()))
      {
         variableName = ProcedureVariableType.IS_NODE_MANAGER_PARALLEL.value();
      }
      else if (targetListName.equalsIgnoreCase(TargetListType.CAM_COMPONENT.value()))
      {
         variableName = ProcedureVariableType.IS_CAM_COMPONENT_PARALLEL.value();
      }

      // Any name not listed above returns null.
      return variableName;
   }

   /**
    * Property names are matched case-insensitively. The result is "" when the target is null or
    * has no such property. If several names differ only by case, the last one scanned wins.
    */
   private String getProperty(Target target, PropertyType propertyType) throws Exception
   {
      String property = "";
      ScalarValue value;
      if (null != target)
      {
         Set<String> names = target.getPropertyNames();
         for (String propName : names)
         {
            if (propName.equalsIgnoreCase(propertyType.value()))
            {
               value = (ScalarValue) target.getProperty(propName);
               property = value.getActualValue();
            }
         }
      }
      return property;
   }

   private void setProperty(Target target, PropertyType propertyType, String value) throws Exception
   {
      ScalarValue scalarVal = null;

      try
      {
         // Empty values are refused with a logged ConfigurationException. Clearing a property must
         // go through resetProperty.
         if (StringUtil.isEmpty(value))
         {
            logger.severe(SiteGuardMsgFormatter.getMsg("EM-03765"));
            throw new ConfigurationException("Property - " + propertyType + " of target - " + target.getName()
                  + " is null. It may be an issue with discovery of target.");
         }

         // A new ScalarValue is created for every write, and a locked variable is reported as a
         // ConfigurationException.
         scalarVal = getScalarValue(value);
         target.setProperty(propertyType.value(), scalarVal);
      }
      catch (LockedVariableException e)
      {
         logger.severe(SiteGuardMsgFormatter.getMsg("EM-03768"), e);
         throw new ConfigurationException("Scalar Property Object is locked. ", e);
      }

   }

   /**
    * Clears a property by writing an empty ScalarValue. This skips the empty-value check in
    * setProperty.
    */
   private void resetProperty(Target target, PropertyType propertyType) throws Exception
   {
      ScalarValue scalarVal = null;

      try
      {
         scalarVal = getScalarValue("");

         target.setProperty(propertyType.value(), scalarVal);
      }
      catch (LockedVariableException e)
      {
         logger.severe(SiteGuardMsgFormatter.getMsg("EM-03768"), e);
         throw new ConfigurationException("Scalar Property Object is locked. ", e);
      }

   }

   /**
    * Each call builds a new ProcedureEngine to obtain a configuration manager and create a
    * ScalarValue holding the given text. A null input is logged and returns null. Engine and lock
    * failures are wrapped in ConfigurationException.
    */
   private ScalarValue getScalarValue(String value) throws ConfigurationException
   {
      if (logger.isFinerEnabled())
      {
         logger.entering("OperationPlanManager", "getScalarValue", new Object[]
         {
            value
         });
      }
      ScalarValue scalarValue = null;

      try
      {
         if (value == null)
         {
            logger.severe(SiteGuardMsgFormatter.getMsg("EM-03765"));
            return null;
         }
         ProcedureEngine procedureEngine = new ProcedureEngine(connection);
         ProcedureConfigurationManager pConfigMgr = procedureEngine.getProcedureConfigManager();
         scalarValue = pConfigMgr.createScalarValue();

         scalarValue.setActualValue(value);
      }
      catch (SiteGuardProcedureException e)
      {
         logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03759", e.getMessage()), e);
         throw new ConfigurationException(e);
      }
      catch (LockedVariableException e)
      {
         logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03766", e.getMessage()), e);
         throw new ConfigurationException(e);
      }

      if (logger.isFinerEnabled())
      {
         logger.exiting("OperationPlanManager", "getScalarValue");
      }
      return scalarValue;
   }

   /**
    * Chooses the property that identifies a target for a list type, using the same substring rules
    * as deleteStep, with admin and managed server lists added. A list type matching no rule
    * returns null, so a caller's targetName.equalsIgnoreCase(identifier) is false for it.
    */
   private String getTargetIndentifer(Target target, String targetListName) throws Exception
   {
      String targetIdentifier = null;

      // Script-style lists are tested first, so a list name containing one of these values is
      // treated as a script list whatever else it contains.
      if (targetListName.indexOf(TargetListType.PRECHECK_CUSTOM_SCRIPT.value()) >= 0
            || targetListName.indexOf(TargetListType.PRE_SCRIPT.value()) >= 0
            || targetListName.indexOf(TargetListType.POST_SCRIPT.value()) >= 0
            || targetListName.indexOf(TargetListType.GLOBAL_PRE_SCRIPT.value()) >= 0
            || targetListName.indexOf(TargetListType.GLOBAL_POST_SCRIPT.value()) >= 0
            || targetListName.indexOf(TargetListType.MOUNT_SCRIPT.value()) >= 0
            || targetListName.indexOf(TargetListType.UMOUNT_SCRIPT.value()) >= 0
            || targetListName.indexOf(TargetListType.STORAGE.value()) >= 0)
      {
         targetIdentifier = getProperty(target, PropertyType.SCRIPT_PATH);
      }
      else if (targetListName.indexOf(TargetListType.ORACLE_INSTANCE.value()) >= 0)
      {
         targetIdentifier = getProperty(target, PropertyType.INSTANCE_HOME);
      }
      else if (targetListName.indexOf(TargetListType.ADMIN_SERVER.value()) >= 0
            || targetListName.indexOf(TargetListType.MANAGED_SERVER.value()) >= 0
            || targetListName.indexOf(TargetListType.DATABASE.value()) >= 0
            || targetListName.indexOf(TargetListType.CAM_COMPONENT.value()) >= 0)
      {
         targetIdentifier = getProperty(target, PropertyType.TARGET_NAME);
      }
      else if (targetListName.indexOf(TargetListType.NODE_MANAGER.value()) >= 0)
      {
         targetIdentifier = getTargetName(target);
      }
      else if (targetListName.indexOf(TargetListType.WLS_DOMAIN.value()) >= 0)
      {
         targetIdentifier = getProperty(target, PropertyType.DOMAIN_IDENTIFIER);
      }
      return targetIdentifier;
   }

   /**
    * Returns null when the data or the name is null, when no such variable exists, or when the
    * lookup throws; the failure is logged as a warning rather than thrown.
    */
   private TargetList getTargetList(ConfigData data, String targetListName)
   {
      Variable<TargetList> var = null;
      TargetList targetList = null;
      try
      {
         if (data != null && targetListName != null)
         {
            var = data.getVar(targetListName);

            if (var != null)
            {
               targetList = var.getValue();
            }
         }
      }
      catch (Exception e)
      {
         logger.warning(SiteGuardMsgFormatter.formatMsg("EM-03756", targetListName), e);
      }
      return targetList;
   }

   /**
    * A node manager target has no name property. Its name is built by TargetHelper from the WLS
    * version, domain directory and WLS home, and any missing property is passed as "".
    */
   private String getTargetName(Target target) throws Exception
   {
      String wlsVersion = getProperty(target, PropertyType.WLS_VERSION);
      String domainDir = getProperty(target, PropertyType.DOMAIN_DIR);
      String wlsHome = getProperty(target, PropertyType.WLS_HOME);
      return TargetHelper.getNodeManagerTargetName(wlsVersion, domainDir, wlsHome);
   }
   
   /**
    * Gives the order of server rows under a domain. RevertToStandby uses managed then admin.
    * StartSite, or a StandbySite_ list, uses admin then managed. StopSite, or a PrimarySite_ list,
    * uses managed then admin. The tests run in this order, so the procedure name wins over the
    * list prefix. Anything else yields an empty list.
    */
   private ArrayList<String> getWLSTargetOrderList(String procedureName, String targetListName)
   {
       ArrayList<String> wlsTargetOrderList = new ArrayList<String>();
   	
   	if(procedureName.equalsIgnoreCase("RevertToStandby"))
   	{
   		wlsTargetOrderList.add(TargetListType.MANAGED_SERVER.value());
   		wlsTargetOrderList.add(TargetListType.ADMIN_SERVER.value());
   	}
   	else if(procedureName.equalsIgnoreCase("StartSite") || 
   			targetListName.indexOf("StandbySite_") > -1)
   	{
   		wlsTargetOrderList.add(TargetListType.ADMIN_SERVER.value());
   		wlsTargetOrderList.add(TargetListType.MANAGED_SERVER.value());
   	}
   	else if(procedureName.equalsIgnoreCase("StopSite") || 
      		targetListName.indexOf("PrimarySite_") > -1)
      {
   		wlsTargetOrderList.add(TargetListType.MANAGED_SERVER.value());
   		wlsTargetOrderList.add(TargetListType.ADMIN_SERVER.value());
      }
   	return wlsTargetOrderList;
   }
   
	/**
	 * Loads the site by its target name, sets its role, and attaches the site scripts for the
	 * operation through SiteScriptDAO. An empty name returns null, for example the standby name of
	 * a single-site operation. Failures are logged and wrapped in ConfigurationException.
	 */
	private Site constructSiteObject(String siteName, OperationType operationType, SiteType siteType) throws ConfigurationException
	{
	   Site site = null;
	   SiteScriptDAO siteScriptDAO = new SiteScriptDAO();
	   
       if(StringUtil.isNotEmpty(siteName))
       {
   	      try
	      {
            TargetManager targetManager = new TargetManager(connection);
   	    	  site = targetManager.getSiteByTargetName(siteName);
   	    	  
      	  // The siteType field, when set by createPlan, takes precedence over the role passed by
      	  // the caller, for primary and standby sites alike.
      	  if(this.siteType != null)
      	  {
      		  site.setSiteType(this.siteType);  
      	  }
      	  else
      	  {
		    	site.setSiteType(siteType);
      	  }
		    	
   	    	  // The site object returned by the DAO replaces the one loaded above.
   	    	  site = siteScriptDAO.getSiteScriptsForOperation(site, operationType);
	         }
		  catch (DataAccessException e)
	      {
	         logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03758", e.getMessage()), e);
	         throw new ConfigurationException(e);
	      }
		  catch(Exception ex)
	      {
	         logger.severe(SiteGuardMsgFormatter.formatMsg("EM-03760", ex.getMessage()), ex);
	         throw new ConfigurationException(ex);
	      }
       }
	   return site;
	}

}
