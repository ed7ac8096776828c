/*
 * Base class that describes the blackout and analysis steps of a deployment procedure as flat
 * string maps. getMappingSteps returns the start and stop blackout steps, plus a pre-start
 * analysis step for a deploy operation unless a subclass skips analysis. Subclasses supply the
 * target type used by the blackout steps and their localized texts. The property names in these
 * maps (blackoutTgtList, paBlackoutGuid, stopBlackout and dynamicConfigData) are the ones
 * RuntimeDataPopulatorImpl fills at runtime.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.StepsMapper;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class StepsMapperImpl implements StepsMapper
{
    private static Logger LOGGER = Logger.getLogger(StepsMapperImpl.class);
    protected DeploymentOption options;
    protected java.util.Map<Target, java.util.List<Patch>> targetToPatch;
    protected boolean isOHBasedTarget = false;

    public StepsMapperImpl(DeploymentOption options, java.util.Map<Target, java.util.List<Patch>> targetPatchMap, boolean isOHBasedTarget)
    {
        this.options = options;
        this.targetToPatch = targetPatchMap;
        this.isOHBasedTarget = isOHBasedTarget;
    }

    /**
     * Subclasses can override this to return true and drop the analysis step; by default it is
     * kept.
     */
    public boolean getSkipAnalysisSteps()
    {
        return false;
    }

    /**
     * Used as STEP_TARGET_TYPE of both blackout steps and as the format argument of their
     * description and display texts.
     */
    public abstract String getOplanTargetType();

    @Override
    public java.util.List<Map<String, String>> getMappingSteps(OptionData.OperationType operation)
    {
        // Order is start blackout, stop blackout, then analysis: a non-deploy operation gives two
        // steps, a deploy with analysis three.
        java.util.List<Map<String, String>> retList = new ArrayList<Map<String, String>>();
        retList.add(getStartBlackOut());
        retList.add(getStopBlackOut());
        if ((!getSkipAnalysisSteps()) && (OptionData.OperationType.DEPLOY == operation))
            retList.add(getAnalysisStep());
        return retList;
    }

    protected Map<String, String> getAnalysisStep()
    {
        Map<String, String> analysisStep = new HashMap<String, String>();
        analysisStep.put("STEP_NAME", "PRE_OOP_PROCESS");
        // The description and display name come from the PCResourceMsg bundle, under the keys also
        // stored in the matching NLSID entries.
        analysisStep.put("STEP_DESC", PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg", "PRE_INP_PROCESS_DESCR"));
        analysisStep.put("STEP_DISP_NAME", PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg", "PRE_INP_PROCESS"));
        analysisStep.put("STEP_DISP_NAME_NLSID", "PRE_INP_PROCESS");
        analysisStep.put("STEP_DESC_NLSID", "PRE_INP_PROCESS_DESCR");
        analysisStep.put("STEP_POS", "STEP_POS_PRE_START");
        analysisStep.put("STEP_TYPE", "STEP_TYPE_PROCEDURE");
        if (this.isOHBasedTarget){
            analysisStep.put("STEP_EXPRESSION", "DEFAULT_OH_BASED_PROCEDURE");
        }
        else{
            analysisStep.put("STEP_EXPRESSION", "DEFAULT_OH_LESS_PROCEDURE");
        }
        analysisStep.put("STEP_PROCEDURE_TYPE", "STEP_DYNAMIC_PROCEDURE");
        analysisStep.put("STEP_EXPRESSION", "${data.dynamicConfigData}");
        // The count gives how many numbered property pairs follow; here one, the config data
        // property dynamicConfigData.
        analysisStep.put("TGT_LIST_PROP_CNT", "1");
        analysisStep.put("TGT_LIST_PROP_TYPE_1", "configData");
        analysisStep.put("TGT_LIST_PROP_1", "dynamicConfigData");
        return analysisStep;
    }

    /**
     * A compute step whose expression hands the target's blackoutTgtList to doBlackout. Its two
     * declared list properties are what populateBlackOutTargetList fills.
     */
    protected Map<String, String> getStartBlackOut()
    {
        Map<String, String> startBlackout = new HashMap<String, String>();
        startBlackout.put("STEP_NAME", "START_BLACKOUT");
        startBlackout.put("STEP_DESC", PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg", "START_BLACKOUT_DESC", new Object[] { getOplanTargetType() }));
        startBlackout.put("STEP_DISP_NAME", PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg", "START_BLACKOUT", new Object[] { getOplanTargetType() }));
        startBlackout.put("STEP_DISP_NAME_NLSID", "START_BLACKOUT");
        startBlackout.put("STEP_DESC_NLSID", "START_BLACKOUT_DESC");
        startBlackout.put("STEP_POS", "STEP_PRE_DOWN");
        startBlackout.put("STEP_TARGET_TYPE", getOplanTargetType());
        startBlackout.put("STEP_TYPE", "COMPUTE");

        startBlackout.put("STEP_EXPRESSION", "${doBlackout(step.guid,startBlackout,${target.blackoutTgtList},host,6,0,0,0)}");

        // The count must match the numbered TGT_LIST_PROP_n and TGT_LIST_PROP_TYPE_n entries: two
        // pairs here.
        startBlackout.put("TGT_LIST_PROP_CNT", "2");
        startBlackout.put("TGT_LIST_PROP_1", "blackoutTgtList");
        startBlackout.put("TGT_LIST_PROP_TYPE_1", "list");
        startBlackout.put("TGT_LIST_PROP_2", "paBlackoutGuid");
        startBlackout.put("TGT_LIST_PROP_TYPE_2", "list");
        return startBlackout;
    }

    /**
     * Placed at STEP_POST_UP, where the start step uses STEP_PRE_DOWN. It declares stopBlackout as
     * a scalar and paBlackoutGuid as a list; RuntimeDataPopulatorImpl appends the recorded
     * blackout name to that list.
     */
    protected Map<String, String> getStopBlackOut()
    {
        Map<String, String> stopBlackOut = new HashMap<String, String>();
        stopBlackOut.put("STEP_NAME", "STOP_BLACKOUT");
        stopBlackOut.put("STEP_DESC", PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg", "STOP_BLACKOUT_DESC", new Object[] { getOplanTargetType() }));
        stopBlackOut.put("STEP_DISP_NAME", PAUtils.getString("oracle.sysman.emInternalSDK.core.patch.resource.PCResourceMsg", "STOP_BLACKOUT", new Object[] { getOplanTargetType() }));
        stopBlackOut.put("STEP_DISP_NAME_NLSID", "STOP_BLACKOUT");
        stopBlackOut.put("STEP_DESC_NLSID", "STOP_BLACKOUT_DESC");
        stopBlackOut.put("STEP_POS", "STEP_POST_UP");
        stopBlackOut.put("STEP_TARGET_TYPE", getOplanTargetType());
        stopBlackOut.put("STEP_TYPE", "COMPUTE");
        stopBlackOut.put("STEP_EXPRESSION", "${doBlackout(step.guid,stopBlackout,0)}");
        // Two pairs follow; a target passes the stopBlackout check in populateBlackOutTargetList
        // only if this scalar property is present.
        stopBlackOut.put("TGT_LIST_PROP_CNT", "2");
        stopBlackOut.put("TGT_LIST_PROP_1", "stopBlackout");
        stopBlackOut.put("TGT_LIST_PROP_TYPE_1", "scalar");
        stopBlackOut.put("TGT_LIST_PROP_2", "paBlackoutGuid");
        stopBlackOut.put("TGT_LIST_PROP_TYPE_2", "list");
        return stopBlackOut;
    }
}
