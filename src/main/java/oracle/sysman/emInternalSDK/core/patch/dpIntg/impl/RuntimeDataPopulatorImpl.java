/*
 * Fills a job procedure configuration with runtime data before it is submitted. Blackout
 * properties go first, on each target found in the configuration's numbered target lists; then a
 * dynamic configuration built from the patch-to-target map is stored. The constructor flag decides
 * where blackout data goes: on the host targets themselves, or on the home targets nested under
 * each host. The analysis data comes from an option processor, a procedure mapper and a runtime
 * data builder called in that order, and its config data becomes the value of the
 * dynamicConfigData variable. Blackout names are kept per target name in an instance map, so one
 * instance carries state from call to call.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg.impl;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.DeploymentOption;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.Target;
import oracle.sysman.emInternalSDK.core.patch.dp.PCBlackout;
import oracle.sysman.emInternalSDK.core.patch.dpGenerator.RuntimeDataPopulator;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.OptionProcessor;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureData;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.ProcedureMapper;
import oracle.sysman.emInternalSDK.core.patch.dpIntg.RuntimeDataBuilder;
import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;

public class RuntimeDataPopulatorImpl implements RuntimeDataPopulator
{
    private Logger LOGGER = Logger.getLogger(RuntimeDataPopulatorImpl.class);
    protected boolean isOHBasedTarget = false;
    /**
     * Holds the blackout name read from each target's paBlackoutGuid list after its blackout is
     * set up, keyed by target name; the stop-blackout handling reads it back. Nothing removes
     * entries, so they last as long as this instance.
     */
    private Map<String,String> blackoutGuidsByTarget = new HashMap<String,String>();

    public RuntimeDataPopulatorImpl(boolean isOHBasedTarget)
    {
        this.isOHBasedTarget = isOHBasedTarget;
    }

    /**
     * The same procConfig is changed in place and returned, with blackout data written before
     * analysis data. A failure in either phase reaches the caller as SubmitFailedException.
     */
    @Override
    public ProcedureConfiguration populateRuntimeData(Map<Target, java.util.List<Patch>> patchTargetMap, ProcedureConfiguration procConfig, DeploymentOption options, OptionData.OperationType operation) throws SubmitFailedException
    {
        populateBlackOutData(patchTargetMap, procConfig, options, operation);
        populateStaticAnalysisData(patchTargetMap, procConfig, options, operation);
        return procConfig;
    }

    /**
     * Options become OptionData, and patches plus options become ProcedureData. From these a
     * separate configuration is built, and its config data is stored as this configuration's
     * dynamicConfigData variable, the name the analysis step in StepsMapperImpl refers to.
     */
    public void populateStaticAnalysisData(Map<Target, java.util.List<Patch>> patchTargetMap, ProcedureConfiguration procConfig, DeploymentOption options, OptionData.OperationType operation) throws SubmitFailedException
    {
        try
        {
            ConfigData configData = procConfig.getConfigData();

        OptionProcessor optProcessor = new OptionProcessorImpl();
        OptionData optionData = optProcessor.processOptions(patchTargetMap, options, operation);

        ProcedureMapper procMapper = new ProcedureMapperImpl(isOHBasedTarget);
        ProcedureData procedureData = procMapper.getProcedureData(patchTargetMap, optionData);

        RuntimeDataBuilder runtimeDataBuilder = new RuntimeDataBuilderImpl(isOHBasedTarget);
        ProcedureConfiguration preConfig = runtimeDataBuilder.buildRuntimeData(patchTargetMap, procedureData, optionData);

        Variable<ConfigData> configDataVar = configData.getVariable("dynamicConfigData");
       

        configDataVar.setValue(preConfig.getConfigData());
        }
        catch (Exception e)
        {
            // Any exception, checked or unchecked, is wrapped, so callers deal with one checked
            // type.
            throw new SubmitFailedException(e);
        }

    }

    /**
     * Reads TargetList_0, TargetList_1 and so on until a lookup fails or returns null. For
     * Oracle-home based targets it fills each home in every host's Inner_TargetList_0,
     * Inner_TargetList_1 and so on; otherwise it fills each host directly.
     */
    public void populateBlackOutData(Map<Target, java.util.List<Patch>> patchTargetMap, ProcedureConfiguration procConfig, DeploymentOption options, OptionData.OperationType operation) throws SubmitFailedException
    {
        ConfigData configData = procConfig.getConfigData();
        try
        {
        int outerTgtIter = 0;
        while (outerTgtIter != -1)
        {
             TargetList hostsTargetList = null;
            try
            {
                 // Post-increment means the name uses the current index before the counter moves
                 // on: the first pass reads TargetList_0 and leaves outerTgtIter at 1.
                 hostsTargetList = configData.getTargetList("TargetList_" + outerTgtIter++);
            } catch (Exception e)
            {
                // A failed lookup is only logged; the list stays null and the check below ends the
                // walk.
                LOGGER.info("Outer target List is null. ", new Object[]{e});
            }

           
            // The first gap ends the walk: if TargetList_1 is missing, TargetList_2 is never read
            // even if present.
            if (hostsTargetList == null)
            {
                outerTgtIter = -1;
                break;
            }
            java.util.Iterator hostTgtListIter = hostsTargetList.getValues().iterator();

            while (hostTgtListIter.hasNext())
            {
                oracle.sysman.emSDK.core.job.procedure.configuration.Target hostTgt = (oracle.sysman.emSDK.core.job.procedure.configuration.Target) hostTgtListIter.next();


                if (isOHBasedTarget)
                {
                    int innerTgtIter = 0;
                    while (innerTgtIter != -1)
                    {
                        // If the property is not a TargetList, the cast throws ClassCastException,
                        // which the outer catch wraps.
                        TargetList homeTgtList = (TargetList) hostTgt.getProperty("Inner_TargetList_" + innerTgtIter++);

                        if (homeTgtList == null)
                        {
                            innerTgtIter = -1;
                            break;
                        }
                        java.util.Iterator homeTgtlistIter = homeTgtList.getValues().iterator();

                        while (homeTgtlistIter.hasNext())
                        {
                            oracle.sysman.emSDK.core.job.procedure.configuration.Target homeTgt = (oracle.sysman.emSDK.core.job.procedure.configuration.Target) homeTgtlistIter.next();
                            populateBlackOutTargetList(homeTgt , patchTargetMap);
                        }

                    }
                }
                else
                {
                    populateBlackOutTargetList(hostTgt , patchTargetMap);
                }
            } //of host target

        }
        }
        catch (Exception e)
        {
            throw new SubmitFailedException(e);
        }
    }
    
    /**
     * If the target has a blackoutTgtList property, every patched target is added to it,
     * PCBlackout sets up the blackout, and the first paBlackoutGuid entry is recorded under the
     * target's name. If it has a stopBlackout property, that recorded name is appended to its
     * paBlackoutGuid list. These are the property names the StepsMapperImpl blackout steps
     * declare.
     */
    public void populateBlackOutTargetList(oracle.sysman.emSDK.core.job.procedure.configuration.Target pafTgt , Map<Target, java.util.List<Patch>> patchTargetMap ) throws LockedVariableException, SQLException, ProcedureException
    {
        // A manager is obtained from a database connection on each call; it creates the scalar
        // values added below.
        ProcedureManagerFactory pmf = ProcedureManagerFactory.instance( PCHelper.getConnection());
        ProcedureManager pm = pmf.getManager();
        // Current time as milliseconds since the epoch in decimal, handed to PCBlackout.
        String dpTimeStamp = Long.toString(new java.util.Date().getTime());
        Map<String,String> blackoutGuidsMap = blackoutGuidsByTarget;
        int dpExistingBlkouts =0;
        /* Add each patched target as "name|type" to the blackoutTgtList property. */
        ListValue blackoutTgtListSV = (ListValue) pafTgt.getProperty("blackoutTgtList");
        if (blackoutTgtListSV != null) {
            for (Target tgt: patchTargetMap.keySet()){
                // Entries use name|type: a target named t1 of type host gives t1|host. Every key
                // of the patch map is added, not only this target.
                blackoutTgtListSV.add(pm.createScalarValue(tgt.getName() + "|" + tgt.getType()));
            }
            PCBlackout.initBlackoutForTgt(pafTgt, 1, dpTimeStamp, dpExistingBlkouts, pm);

            ListValue blkoutGuidListSV = (ListValue) pafTgt.getProperty("paBlackoutGuid");
            if (blkoutGuidListSV != null)
            {
                // Only the first element is read; an empty list makes get(0) throw
                // IndexOutOfBoundsException, which populateBlackOutData wraps.
                ScalarValue blkOutNameSV = (ScalarValue) blkoutGuidListSV.getValues().get(0);
                String blackoutName = blkOutNameSV.getActualValue();
                blackoutGuidsMap.put(pafTgt.getName(), blackoutName);
            }
            dpExistingBlkouts++;
        }
        
        // This check is separate from the block above, so a target with both properties receives
        // the name it has just recorded.
        ScalarValue stopBlackoutSV = (ScalarValue) pafTgt.getProperty("stopBlackout");
        if (stopBlackoutSV != null)
        {
            ListValue blkoutGuidListSV = (ListValue) pafTgt.getProperty("paBlackoutGuid");
            if (blkoutGuidListSV != null)
            {
                // The map is filled in the block above, by this or an earlier call, keyed by target
                // name. If no GUID was ever recorded for that name, a null value is added here.
                blkoutGuidListSV.add(pm.createScalarValue(blackoutGuidsMap.get(pafTgt.getName())));
            }
        }
    }
}
