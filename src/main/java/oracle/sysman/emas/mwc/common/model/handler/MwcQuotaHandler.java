/*
 * Supplies the MWaaS quota setup step and the per-user quota figures shown in the user portal. Two
 * QuotaUtil calls give parallel arrays of available and used amounts, ordered memory, servers,
 * JVM. getServiceUsage turns them into three usage items, and fetchServiceTypesQuota turns them
 * into a per-service-type flag saying whether quota remains. Setup status is read from an
 * application module that is created and released within one call.
 */
package oracle.sysman.emas.mwc.common.model.handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jbo.client.Configuration;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizeUtil;
import oracle.sysman.emInternalSDK.cfw.core.quota.QuotaType;
import oracle.sysman.emInternalSDK.cfw.core.quota.handler.AbstractQuotaHandler;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.userportal.CfwUsageItem;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.workflow.CfwWorkflowStatus;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.mwc.common.model.quota.applicationModule.common.EmasMwcQuotaAM;
import oracle.sysman.emas.mwc.common.model.util.QuotaUtil;

/**
 * A handler that give the set up status and step name for MWaaS quota page
 * 
 */
public class MwcQuotaHandler extends AbstractQuotaHandler {
    
    /**
     * Service type keys in the map built by fetchServiceTypesQuota; the OSB, SOA and WLAAS keys
     * share one flag, while JVM gets its own.
     */
    private static final String OSB_SVC_TYPE = "OSB_SERVICE";
    private static final String SOA_SVC_TYPE = "SOA_SERVICE";
    private static final String WLAAS_SVC_TYPE = "WLAAS";
    public static final String JVM_SVC_TYPE = "JVM";
    private static Logger logger = Logger.getLogger(MwcQuotaHandler.class);
    
    public MwcQuotaHandler() {
        super();
    }

    @Override
    public String getTaskFlowId() {
        String taskFlowId = "/WEB-INF/mwc/common/setup/mwc-quotas-task-flow.xml#mwc-quotas-task-flow";
        return taskFlowId;
    }
    
    @Override
    public Map<String, List<CfwUsageItem>> getServiceUsage(String serviceFamily, String serviceType, String userName) {

        List<CfwUsageItem> usageItemList = null;
        Map <String, List<CfwUsageItem>> svcTypeToUsageMap = new HashMap <String, List<CfwUsageItem>>();

        usageItemList = new ArrayList <CfwUsageItem> ();
        
        // Index 0 is memory, 1 is servers and 2 is JVM instances, in both the available and the
        // used arrays; an array shorter than three throws ArrayIndexOutOfBoundsException.
        double availQuota[] = QuotaUtil.getAvailableQuota(userName);
        double memoryMaxValue = availQuota[0];
        double serversMaxValue = availQuota[1];
        double jvmMaxValue = availQuota[2];
        
        double usedQuota[] = QuotaUtil.getUsedQuota(userName);
        double memoryUsedValue = usedQuota[0];
        double serversUsedValue = usedQuota[1];
        double jvmUsedValue = usedQuota[2];
        
        // Resource bundle.
        ResourceBundle bundle = ResourceBundle
                .getBundle("oracle.sysman.emas.mwc.ssa.ui.MwcSsaUiMsg", NLSUtil.getClientLocale());
        
        // Number of servers 
        ValueDescriptor valueDescriptor = new ValueDescriptor(
                bundle.getString("SERVERS"),
                bundle.getString("SERVERS"),
                false, false, null);
        // The servers item pairs the used count with the available maximum and a whole-number
        // format.
        ValueHolder valueHolder =
            new ValueHolder(valueDescriptor, serversUsedValue);
        CfwUsageItem usageItem =
            new CfwUsageItem(null,
                             QuotaType.SERVICE_INSTANCES,
                             valueHolder,
                             serversMaxValue,
                             "###",
                             null,
                             null);
        usageItemList = new ArrayList<CfwUsageItem>();
        usageItemList.add(usageItem);
        
        // Memory Quota
        Localizable memoryUnit = LocalizeUtil.getLocalizable("GB", "GB",
                    "oracle.sysman.emas.mwc.ssa.ui.MwcSsaUiMsg",
                    "MEMORY_UNIT", "MEMORY_UNIT", "GB");
        valueDescriptor = new ValueDescriptor(
            bundle.getString("MEMORY_QUOTA"),
            bundle.getString("MEMORY_QUOTA"),
            false, false, null);
        // Memory alone carries a GB unit, and its item uses the one-decimal format #.# instead of
        // ###.
        valueHolder =
            new ValueHolder(valueDescriptor, memoryUsedValue, memoryUnit);
        usageItem =
            new CfwUsageItem(null,
                             QuotaType.MEMORY,
                             valueHolder,
                             memoryMaxValue,
                             "#.#",
                             null,
                             null);
        usageItemList.add(usageItem);
        
        // Non Oracle JVM instances
        valueDescriptor = new ValueDescriptor(bundle.getString("NON_ORACLE_JVM"),
                                    bundle.getString("NON_ORACLE_JVM"),
                                    false, false, null);
        valueHolder =
            new ValueHolder(valueDescriptor, jvmUsedValue);
        // Non-Oracle JVM instances are also reported as SERVICE_INSTANCES quota and are told apart
        // only by their label and figures.
        usageItem =
            new CfwUsageItem(null, 
                             QuotaType.SERVICE_INSTANCES, 
                             valueHolder, 
                             jvmMaxValue,
                             "###", null, null);

        usageItemList.add(usageItem);
        
        // All three items go under a single null key, so they are not tied to any service type.
        svcTypeToUsageMap.put(null, usageItemList);

        return svcTypeToUsageMap;       
    }

    @Override
    public Map<String, Boolean> fetchServiceTypesQuota(String serviceFamily,
                                                       String serviceType,
                                                       String userName) {
        Map<String, Boolean> serviceTypeHasQuota = new HashMap<String, Boolean>();
        double availQuota[] = QuotaUtil.getAvailableQuota(userName);
        double memoryMaxValue = availQuota[0];
        double serversMaxValue = availQuota[1];
        double jvmMaxValue = availQuota[2];
        
        double usedQuota[] = QuotaUtil.getUsedQuota(userName);
        double memoryUsedValue = usedQuota[0];
        double serversUsedValue = usedQuota[1];
        double jvmUsedValue = usedQuota[2];    
        
        // If the admin check fails, the failure is logged and the user is treated as non-admin, so
        // the quota limits still apply.
        boolean hasAdminAccess=false;
        try {
            hasAdminAccess = PrivilegesUtil.hasSsaAdminAccess();
        } catch (CfwException e) {
            logger.severe("Unable to check admin access for user",e);
        }
        boolean quotaAvailable = true;
        boolean jvmQuotaAvailable = true;
        // Admins always have quota. Otherwise reaching either limit blocks: with servers used 5 of
        // 5, or memory used 8 of 8, quotaAvailable becomes false even if the other has room.
        if(((serversUsedValue >= serversMaxValue) || (memoryUsedValue >= memoryMaxValue)) && (!hasAdminAccess))
            quotaAvailable = false;
        
        // The JVM flag depends only on the JVM figures; for example, 3 used of 4 keeps it true.
        if((jvmUsedValue >= jvmMaxValue) && (!hasAdminAccess))
            jvmQuotaAvailable = false;
        
        // OSB, WLAAS and SOA all get the same combined servers-and-memory flag.
        serviceTypeHasQuota.put(OSB_SVC_TYPE, quotaAvailable);
        serviceTypeHasQuota.put(WLAAS_SVC_TYPE, quotaAvailable);
        serviceTypeHasQuota.put(SOA_SVC_TYPE, quotaAvailable);
        serviceTypeHasQuota.put(JVM_SVC_TYPE, jvmQuotaAvailable);

        return serviceTypeHasQuota;
    
    }
    
    @Override
    public CfwWorkflowStatus getSetupStepStatus() {
        final String MWAAS_AM =
            "oracle.sysman.emas.mwc.common.model.quota.applicationModule.EmasMwcQuotaAM";
        final String MWAAS_AM_LOCAL = "EmasMwcQuotaAMLocal";
        EmasMwcQuotaAM mwcQuotaAM = null;
        try {
            // A new root application module is created on each call; a failure here propagates,
            // since the try has only a finally block and no catch.
            mwcQuotaAM =
                (EmasMwcQuotaAM)Configuration.createRootApplicationModule(MWAAS_AM,
                                                                          MWAAS_AM_LOCAL);
            // CONFIGURED is returned only when the module exists and reports quota setup done;
            // every other case falls through to NOT_CONFIGURED.
            if ((mwcQuotaAM != null)
                    && (mwcQuotaAM.isMwcQuotaSetupDone() == true)) {
                return CfwWorkflowStatus.CONFIGURED;
            }
        } finally {
            // Release runs on the early return as well, so each created module is handed back,
            // with remove set to false.
            if (null != mwcQuotaAM) {
                Configuration.releaseRootApplicationModule(mwcQuotaAM, false);
            }
        }
        return CfwWorkflowStatus.NOT_CONFIGURED;
    }

}
