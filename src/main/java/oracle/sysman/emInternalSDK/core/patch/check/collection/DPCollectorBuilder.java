/*
 * Builds the collection definitions for a deployment procedure: one procedure-level definition
 * whose arguments carry the known collectors and a flat list of per-step definitions. Step
 * definitions come from walking the top-level steps depth-first, descending into phases. Only
 * steps whose collector name matches a known collector are kept; that name comes from a step-name
 * prefix, or else from the step's purpose. Each kept step also gets checker arguments from the
 * step-to-checker map, matched by exact name or by prefix. The protected getters let a subclass
 * change the collectors, the checker map or the naming.
 */
package oracle.sysman.emInternalSDK.core.patch.check.collection;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.patch.deploy.ExecutionInstance;
import oracle.sysman.emInternalSDK.core.patch.exception.InvalidInstanceException;
import oracle.sysman.emSDK.core.job.procedure.BaseElement;
import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.Step;

public class DPCollectorBuilder
  implements CheckCollectorBuilder
{

  /**
   * These names serve as step-name prefixes for custom collector names and as keys of the checker
   * map; matching uses startsWith, so a step named with one of them plus a suffix still matches.
   */
  protected static final String INIT_COMP_STEP   = "INIT_COMP_STEP";

  protected static final String CHECK_SUPP_CONFIG  = "CHECK_SUPP_CONFIG";

  protected static final String CHECK_TGT_PROPS = "CHECK_TGT_PROPS";

  protected static final String CHECK_HOST_NORMAL_CREDS = "CHECK_HOST_NORMAL_CREDS";

  protected static final String CHECK_HOME_NORMAL_CREDS = "CHECK_HOME_NORMAL_CREDS";

  protected static final String CHECK_HOME_PRIV_CREDS = "CHECK_HOME_PRIV_CREDS";

  protected static final String CHECK_TGT_STATUS = "CHECK_TGT_STATUS";

  protected static final String OPATCH_UPGRADE_JOB = "OPATCH_UPGRADE_JOB";

  /**
   * The value is STAGE_PATCHES, not the constant's own name; the checker map entry under this key
   * stores the literal STAGE_PATCHES_JOB as its checker ID.
   */
  protected static final String STAGE_PATCHES_JOB = "STAGE_PATCHES";
  
  protected static final String STAGE_JARS_JOB = "STAGE_JARS_JOB";

  protected static final String RUN_THE_ROLLBACK_PREREQS = "RUN_THE_ROLLBACK_PREREQS";

  protected static final String RUN_THE_PREREQS = "RUN_THE_PREREQS";
  
  /**
   * map from DP step name to the checker ID and the check message class name
   */
  protected static Map<String, String[]> dpStep2Checker             = new HashMap<String, String[]>();

  /**
   * Collector definitions shared by every procedure: built once in the static block and returned
   * as the same instance by getCollectorDefs.
   */
  protected static HashedList          s_commonCollectorDefs;
  
  static
  {

    dpStep2Checker.put(INIT_COMP_STEP, new String[] { INIT_COMP_STEP, "oracle.sysman.core.patch.check.CoreCheckMsg" });
    dpStep2Checker.put(CHECK_SUPP_CONFIG, new String[] { CHECK_SUPP_CONFIG,"oracle.sysman.core.patch.check.CoreCheckMsg" });
    dpStep2Checker.put(CHECK_TGT_PROPS, new String[] { CHECK_TGT_PROPS, "oracle.sysman.core.patch.check.CoreCheckMsg" });
    dpStep2Checker.put(CHECK_TGT_STATUS, new String[] { CHECK_TGT_STATUS, "oracle.sysman.core.patch.check.CoreCheckMsg" });
    dpStep2Checker.put(OPATCH_UPGRADE_JOB, new String[] { OPATCH_UPGRADE_JOB, "oracle.sysman.core.patch.check.CoreCheckMsg" });
    dpStep2Checker.put(STAGE_PATCHES_JOB, new String[] { "STAGE_PATCHES_JOB", "oracle.sysman.core.patch.check.CoreCheckMsg" });
    dpStep2Checker.put(STAGE_JARS_JOB, new String[] { STAGE_JARS_JOB, "oracle.sysman.core.patch.check.CoreCheckMsg" });
    dpStep2Checker.put(RUN_THE_ROLLBACK_PREREQS, new String[] { RUN_THE_ROLLBACK_PREREQS,  "oracle.sysman.core.patch.check.CoreCheckMsg" });
    dpStep2Checker.put(RUN_THE_PREREQS, new String[] { RUN_THE_PREREQS,  "oracle.sysman.core.patch.check.CoreCheckMsg" });

    // getDPStepCollectionSourceDef looks up these definitions' names: a step is kept only if its
    // collector name is one of them, such as Run_Prereq or GCCheckHostNormalCreds.
    s_commonCollectorDefs = new HashedList();

    CollectorDef collectorDef = new CollectorDef("Run_Prereq",
                                                 "oracle.sysman.core.patch.check.collection.MutliPurposeDPStepCollector");
    s_commonCollectorDefs.add(collectorDef);
    collectorDef = new CollectorDef("Run_Patchtool_Prereq",
                                    "oracle.sysman.core.patch.check.collection.MutliPurposeDPStepCollector");
    s_commonCollectorDefs.add(collectorDef);
    
    collectorDef = new CollectorDef("Run_host_level_prereqs",
                                    "oracle.sysman.core.patch.check.collection.HostLevelPhaseCollector");
    s_commonCollectorDefs.add(collectorDef);
    
    collectorDef = new CollectorDef("Run_home_level_prereqs",
                                    "oracle.sysman.core.patch.check.collection.HomeLevelPhaseCollector");
    s_commonCollectorDefs.add(collectorDef);

    // All three credential collectors use one class and differ only in default arguments: the
    // checker ID and the message ID for each kind of credential failure.
    collectorDef = new CollectorDef("GCCheckHostNormalCreds",
                                    "oracle.sysman.core.patch.check.collection.RemoteCredsCheckCollector");
    Map<String, Object> args = new HashMap<String, Object>();
    args.put("checkMsgClassName", "oracle.sysman.core.patch.check.CoreCheckMsg");
    args.put("checkerID", CHECK_HOST_NORMAL_CREDS);
    args.put("MISSING_CREDS_MSG_ID", "CHECK_HOST_NORMAL_CREDS_FAIL_MISSING_CREDS");
    args.put("NO_CREDS_SET_MSG_ID", "CHECK_HOST_NORMAL_CREDS_FAIL_NO_CREDS_SET");
    args.put("AUTH_FAILURE_MSG_ID", "CHECK_HOST_NORMAL_CREDS_FAIL_AUTH_FAILURE");
    args.put("PERMISSION_DENIED_MSG_ID", "CHECK_HOST_NORMAL_CREDS_FAIL_PERMISSION_DENIED");

    collectorDef.setDefaultArgs(args);
    s_commonCollectorDefs.add(collectorDef);

    collectorDef = new CollectorDef("GCCheckHomeNormalCreds",
                                    "oracle.sysman.core.patch.check.collection.RemoteCredsCheckCollector");
    // A new map is made for each definition so the defaults given to the previous definition are
    // not overwritten.
    args = new HashMap<String, Object>();
    args.put("checkMsgClassName", "oracle.sysman.core.patch.check.CoreCheckMsg");
    args.put("checkerID", CHECK_HOME_NORMAL_CREDS);
    args.put("MISSING_CREDS_MSG_ID", "CHECK_HOME_NORMAL_CREDS_FAIL_MISSING_CREDS");
    args.put("NO_CREDS_SET_MSG_ID", "CHECK_HOME_NORMAL_CREDS_FAIL_NO_CREDS_SET");
    args.put("AUTH_FAILURE_MSG_ID", "CHECK_HOME_NORMAL_CREDS_FAIL_AUTH_FAILURE");
    args.put("PERMISSION_DENIED_MSG_ID", "CHECK_HOME_NORMAL_CREDS_FAIL_PERMISSION_DENIED");

    collectorDef.setDefaultArgs(args);
    s_commonCollectorDefs.add(collectorDef);

    collectorDef = new CollectorDef("GCCheckHomePrivCreds",
                                    "oracle.sysman.core.patch.check.collection.RemoteCredsCheckCollector");
    args = new HashMap<String, Object>();
    args.put("checkMsgClassName", "oracle.sysman.core.patch.check.CoreCheckMsg");
    args.put("checkerID", CHECK_HOME_PRIV_CREDS);
    args.put("MISSING_CREDS_MSG_ID", "CHECK_HOME_PRIV_CREDS_FAIL_MISSING_CREDS");
    args.put("NO_CREDS_SET_MSG_ID", "CHECK_HOME_PRIV_CREDS_FAIL_NO_CREDS_SET");
    args.put("AUTH_FAILURE_MSG_ID", "CHECK_HOME_PRIV_CREDS_FAIL_AUTH_FAILURE");
    args.put("PERMISSION_DENIED_MSG_ID", "CHECK_HOME_PRIV_CREDS_FAIL_PERMISSION_DENIED");

    collectorDef.setDefaultArgs(args);
    s_commonCollectorDefs.add(collectorDef);

  }

  @Override
  public CollectionSourceDef buidlCollectionSourceDef(ExecutionInstance execInst, Connection conn) throws CheckCollectionException
  {
    try
    {
      // Loads the procedure for the execution GUID over the given connection; an invalid instance
      // becomes CHKC-001 with the cause attached.
      Procedure procedure = CheckCollectionUtils.getProcedure(execInst.getExecutionGuid(), conn);
      return buidlCollectionSourceDef(procedure);
    } catch (InvalidInstanceException e)
    {
      throw new CheckCollectionException("CHKC-001", e);
    }

  }

  protected CollectionSourceDef buidlCollectionSourceDef(Procedure procedure){

    // The procedure-level definition is always returned, but it gets arguments only when both the
    // collector list and the step list are non-empty; those two keys are what
    // DPCheckResultCollector reads.
    CollectionSourceDef dpDef = getDPCollectionSourceDef(procedure);
    HashedList collectorDefs = getCollectorDefs(procedure);
    if(null == collectorDefs || collectorDefs.isEmpty()){
      return dpDef;
    }
    
    HashedList dpStepDefs = getDPStepDefs(procedure);
    if(null == dpStepDefs || dpStepDefs.isEmpty()){
      return dpDef;
    }
    Map<String, Object> dpDefArgs = new HashMap<String, Object>();
    dpDefArgs.put("collectorList", collectorDefs);
    dpDefArgs.put("dpStepList", dpStepDefs);
    dpDef.setCollectionArgs(dpDefArgs);
    
    return dpDef;
  }

  /**
   * Returns the shared static list itself, not a copy.
   */
  protected HashedList getCollectorDefs(Procedure procedure){
    return s_commonCollectorDefs;
  }
  
  protected HashedList getDPStepDefs(Procedure procedure){
    List<Step> steps = procedure.getTopLevelSteps();
    return getDPStepDefs(steps, procedure);
  }
  
  /**
   * Keeps step order and adds a phase's own definition before its children's, giving a depth-first
   * pre-order list; for example, phase P holding A and B gives P, A, B, each only if it resolves
   * to a known collector. A phase with no definition is dropped, but its children are still
   * visited.
   */
  protected HashedList getDPStepDefs(List<Step> steps, Procedure procedure){
    HashedList dpStepDefList = new HashedList();
    Iterator<Step> ite = steps.iterator();
    while(ite.hasNext()){
      Step step = ite.next();
      // Phase step: take its own def, then recurse into its child steps
      if(CheckCollectionUtils.isPhaseStep(step)){
        CollectionSourceDef phaseDef = getDPStepCollectionSourceDef(step, procedure);
        if(null != phaseDef){
          dpStepDefList.add(phaseDef);
        }
        Phase phase  = (Phase)step;
        List<BaseElement> childElements = phase.getElements();
        List<Step> childSteps = new ArrayList<Step>();
        Iterator<BaseElement> ite2 = childElements.iterator();
        while(ite2.hasNext()){
          // Every element of a phase is cast to Step, so phases reaching this code must contain
          // only steps.
          Step childStep = (Step)ite2.next();
          childSteps.add(childStep);
        }
        HashedList dpStepDefsInPhase = getDPStepDefs(childSteps, procedure);
        if(null != dpStepDefsInPhase && !dpStepDefsInPhase.isEmpty()){
          dpStepDefList.addAll(dpStepDefsInPhase);
        }      
      }else{
        CollectionSourceDef nonPhaseStepDef = getDPStepCollectionSourceDef(step, procedure);
        if(null != nonPhaseStepDef){
          dpStepDefList.add(nonPhaseStepDef);
        }
      }
    }
    return dpStepDefList;
    
  }
  
  /**
   * Named after the procedure and typed DP, with no arguments until the builder adds them.
   */
  protected CollectionSourceDef getDPCollectionSourceDef(Procedure procedure){
    return new CollectionSourceDef(procedure.getName(), CollectionSourceType.DP);
  }
  
  /**
   * Returns null, which leaves the step out, when no collector name is found or the collector
   * definitions hold no entry for that name.
   */
  protected CollectionSourceDef getDPStepCollectionSourceDef(Step step, Procedure procedure){
    String collectorName = getCollectorName(step, procedure);
    
    if(null == collectorName || collectorName.isEmpty()){
      return null;
    }
    
    HashedList collectorDefList = getCollectorDefs(procedure);
    if(null == collectorDefList.get(collectorName)){
      return null;
    }
    
    // The definition is keyed by the step's own name, while the collector is chosen by collector
    // name; arguments are set only when the checker map supplies some.
    CollectionSourceDef collectionSourceDef = new CollectionSourceDef(step.getName(), CollectionSourceType.DPSTEP);
    collectionSourceDef.setCollectorName(collectorName);
    Map<String, Object> collectionArgs = getCollectionArguments(step, procedure);
    if(null != collectionArgs && !collectionArgs.isEmpty()){
      collectionSourceDef.setCollectionArgs(collectionArgs);
    }
    return collectionSourceDef;
  }
  
  /**
   * A prefix-based custom name wins over the step's purpose; for example,
   * CHECK_HOST_NORMAL_CREDS_1 gets GCCheckHostNormalCreds whatever its purpose, while a step
   * matching no prefix with purpose Run_home_level_prereqs gets that purpose.
   */
  protected String getCollectorName(Step step, Procedure procedure){
    String collectorName = getCustomCollectorName(step, procedure);
    if(null != collectorName && !collectorName.isEmpty()){
      return collectorName;
    }
    String purpose = step.getPurpose();
    if(null != purpose && !purpose.isEmpty()){
      return purpose;
    }
    return null;
  }
  
  /**
   * None of the tested prefixes is a prefix of another, so the order of these checks does not
   * change the result; the OPatch upgrade step and both staging steps map to Run_Prereq.
   */
  protected String getCustomCollectorName(Step step, Procedure procedure){
    String stepName = step.getName();
    if(stepName.startsWith(CHECK_HOME_NORMAL_CREDS)){
      return "GCCheckHomeNormalCreds";
    }
    if(stepName.startsWith(CHECK_HOME_PRIV_CREDS )){
      return "GCCheckHomePrivCreds";
    }
    if(stepName.startsWith(CHECK_HOST_NORMAL_CREDS)){
      return "GCCheckHostNormalCreds";
    }
    if(stepName.startsWith(OPATCH_UPGRADE_JOB) || stepName.startsWith(STAGE_PATCHES_JOB) || stepName.startsWith(STAGE_JARS_JOB)){
      return "Run_Prereq";
    }    
    return null;
  }

  protected Map<String, String[]> getDPStep2Checker(Procedure procedure){
    return dpStep2Checker;
  }
  
  /**
   * Tries the step name as an exact key first, then any key that is a prefix of the name. If
   * several keys matched, the last in the map's iteration order would win, but no built-in key is
   * a prefix of another. For example, CHECK_TGT_PROPS_2 has no exact key, so it picks up
   * CHECK_TGT_PROPS and the core message class.
   */
  protected Map<String, Object> getCollectionArguments(Step step, Procedure procedure){

    Map<String, String[]> dpStep2CheckerMap = getDPStep2Checker(procedure);
    String stepName = step.getName();
    String[] idClassPair = dpStep2CheckerMap.get(stepName);
    
    if(null == idClassPair){
      Set<String> keys = dpStep2CheckerMap.keySet();
      Iterator<String> ite = keys.iterator();
      while(ite.hasNext()){
        String stepNameKeyInMap = ite.next();
        if(null != stepNameKeyInMap && !stepNameKeyInMap.isEmpty() && stepName.startsWith(stepNameKeyInMap)){
          idClassPair = dpStep2CheckerMap.get(stepNameKeyInMap);
        }
      }
    }
    
    if(null != idClassPair){
      Map<String, Object> args = new HashMap<String, Object>();
      args.put("checkerID", idClassPair[0]);
      args.put("checkMsgClassName", idClassPair[1]);
      // Steps whose names start with STAGE_PATCHES also get two job-step definitions, which travel
      // as jobStepList down to the job execution collection.
      if(stepName.startsWith(STAGE_PATCHES_JOB)){
        HashedList jobStepList = new HashedList();
        CollectionSourceDef def1 = new CollectionSourceDef("CheckIfPatchAlreadyStaged", CollectionSourceType.JOBSTEP);
        CollectionSourceDef def2 = new CollectionSourceDef("PostStageStepOnSuccess", CollectionSourceType.JOBSTEP);
        jobStepList.add(def1);
        jobStepList.add(def2);
        args.put("jobStepList", jobStepList);
      }
      return args;
    }else{
      // The empty map counts as "no arguments" in getDPStepCollectionSourceDef.
      return Collections.emptyMap();
    }
  }

}
