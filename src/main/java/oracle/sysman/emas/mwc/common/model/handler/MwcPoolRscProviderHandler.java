/*
 * Customizes pool handling for the resource provider framework. When hosts are picked for a pool,
 * it adds a SQL filter to the inherited target filters, keyed on the chosen platform and the
 * parent provider's target. Before a create or update it rejects MAX_INSTANCES constraints outside
 * 1 to 1000 and any VERSION characteristic, and it blocks editing of pools that CommonUtil reports
 * as upgraded. It also turns per-host CPU, memory and server counts read through CapacityUtil into
 * usage data, and names a fixed home page for license information.
 */
package oracle.sysman.emas.mwc.common.model.handler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.MembersFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage.EntityResourceUsageData;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage.ResourceProviderUsageData;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage.ResourceUsageData;
import oracle.sysman.emInternalSDK.cfw.core.servicelicense.LicenseInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.mwc.common.model.HostCapacityInfo;
import oracle.sysman.emas.mwc.common.model.util.CapacityUtil;
import oracle.sysman.emas.mwc.common.model.util.CommonUtil;

/**
 * A handler to provide access to customizable pool creation wizards and perform additional tasks related to pool.
 * 
 */
public class MwcPoolRscProviderHandler extends AbstractResourceProviderHandler {

    /**
     * Name of the characteristic whose value picks the platform; it is compared without regard to
     * case.
     */
    private static final String PLATFORM_FILTER = "oracle.sysman.emas.mwc.wlaas.platform";
    /**
     * Platform value used in the host query when no characteristic named PLATFORM_FILTER is
     * present.
     */
    private String DFLT_PLATFORM = "226";

    // common model bundle
    private static final String CMN_MODEL_BUNDLE = "oracle.sysman.emas.mwc.common.model.MwcCommonModelMsg";

    // placement constraint
    private static final String PLACEMENT_CONS_MAX_INST = "MAX_INSTANCES";

    // other
    private static final String METRIC_UNIT_PERCENTAGE = "%";

    // Error message
    private final LocalizableString INVALID_MAX_INST_CONSTRAINT_VALUE = LocalizableString
            .getLocalizableString("INVALID_MAX_INST_CONSTRAINT_VALUE",
                    CMN_MODEL_BUNDLE);

    private static final Logger LOGGER = Logger
            .getLogger(MwcPoolRscProviderHandler.class);

    /**
     * Method to focus on Local hosts while selecting the hosts in the wizard
     * 
     * @param membersFilterParam
     *            MembersFilterParam
     * @return List list of target filters
     * @throws CfwException
     *             CfwException
     */
    @Override
    public List<AbstractTargetFilter> getMemberFilters(
            final MembersFilterParam membersFilterParam) throws CfwException {

        // To find out the platform to filter. If there is no filter,
        // we default to DFLT_PLATFORM.
        String platform = DFLT_PLATFORM;

        // Get the list of existing filters.
        final List<AbstractTargetFilter> filters = super.getMemberFilters(
                membersFilterParam);

        // We really only expect one.
        for (final Characteristic characteristic : membersFilterParam
                .getFilterValues()) {

            // If several characteristics match, the last one wins, since each match overwrites
            // platform.
            if (characteristic.getSummary().getName()
                    .equalsIgnoreCase(PLATFORM_FILTER)) {
                platform = characteristic.getSimpleValue().getSingleValue();
            }
        }

        LOGGER.fine("getMemberFilters:platform = " + platform);

        // The parent resource provider's target guid limits the hosts to flat members of that
        // aggregate target.
        final String zoneGuid = membersFilterParam
                .getParentResourceProvider().getTargetGuid();

        // Selects host targets whose ARUID property equals the platform and which are flat members
        // of the parent provider's target; both values are embedded as quoted literals after
        // escaping.
        final String query = "select t.target_guid from mgmt$target t, "
                + "mgmt$target_properties p, mgmt$target_flat_members z where "
                + "t.target_type = 'host' and "
                + "p.target_guid = t.target_guid and "
                + "p.target_name = t.host_name and "
                + "p.target_type = 'host' and "
                + "p.property_name = 'ARUID' and "
                + "p.property_value = '" + escapeSqlLiteral(platform) + "' and "
                + "z.member_target_name = p.target_name and "
                + "z.aggregate_target_guid = '" + escapeSqlLiteral(zoneGuid) + "'";

        // The new filter is appended, so the filters returned by the super class stay in the list
        // alongside it.
        filters.add(new SQLTargetFilter(query));

        // Return modified list.
        return filters;
    }

    // Doubles single quotes so the value cannot break out of its SQL string literal.
    private static String escapeSqlLiteral(String value) {
        // For example a'b becomes a''b; a null input returns null, which string concatenation then
        // inserts as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * validation of placement constraints To use MaxInstances placement constraints for creating a pool use positive integer
     * value between [1-1000]
     * 
     * @params : ResourceProviderOperation
     * 
     */

    @Override
    public void validatePlacementConstraints(
            ResourceProviderOperation op) throws CfwValidationException {

        // Inherited checks run first; if they throw, none of the checks below run.
        super.validatePlacementConstraints(op);

        List<PlacementConstraint> pcmntCnsts = op.getPlacementConstraints();

        List<LocalizableString> validationMsgs = new ArrayList<LocalizableString>();

        // A null or empty constraint list produces no messages and so passes.
        if ((null != pcmntCnsts) && (pcmntCnsts.size() > 0)) {
            for (PlacementConstraint pcmntCnst : pcmntCnsts) {
                // Constraints without a value holder are skipped; the held value is cast to String
                // before use.
                if (null != pcmntCnst.getValueHolder()) {
                    String pcmntName = pcmntCnst.getValueHolder()
                            .getValueDescriptor().getName();
                    String pcmntCnstValue = (String) pcmntCnst
                            .getValueHolder().getValue();
                    // Only MAX_INSTANCES, matched case-insensitively, is checked; constraints with
                    // other names pass untouched.
                    if (PLACEMENT_CONS_MAX_INST
                            .equalsIgnoreCase(pcmntName)) {

                        try {
                            // Accepts 1 through 1000 inclusive: "1000" passes, while "0" or "1001"
                            // add the message. A non-numeric or null value makes the constructor
                            // throw NumberFormatException, which also adds it.
                            Integer intVal = new Integer(pcmntCnstValue);
                            if (1 <= intVal && intVal <= 1000) {
                                /* Do Nothing. Valid Max-Instances No. */

                            } else {
                                validationMsgs
                                        .add(INVALID_MAX_INST_CONSTRAINT_VALUE);
                            }
                        } catch (NumberFormatException nfw) {
                            validationMsgs
                                    .add(INVALID_MAX_INST_CONSTRAINT_VALUE);
                        }
                    }
                }
            }
        }
        // If we have more than one validation error,
        // why misdirect the user by sending only one?
        if (validationMsgs.size() > 0) {
            // All failures are thrown together; since every failure adds the same message, two bad
            // MAX_INSTANCES entries yield it twice.
            throw new CfwValidationException(validationMsgs);
        }

    }

    /**
     * No Reconfiguration can be done on an existing Pool
     * 
     * @param connection
     * @param resourceProviderOperation
     * @throws CfwException
     */
    @Override
    public void handlePreCreate(
            Connection connection,
            ResourceProviderOperation resourceProviderOperation)
            throws CfwException {

        // Create applies the same VERSION check as update.
        handlePreCreateUpdate(resourceProviderOperation);

    }

    /**
     * No Reconfiguration can be done on an existing Pool
     * 
     * @param connection
     * @param resourceProviderOperation
     * @throws CfwException
     */
    @Override
    public void handlePreUpdate(
            Connection connection,
            ResourceProviderOperation resourceProviderOperation)
            throws CfwException {

        handlePreCreateUpdate(resourceProviderOperation);

    }

    /**
     * @param resourceProviderOperation
     * @throws CfwException
     */
    private void handlePreCreateUpdate(
            ResourceProviderOperation resourceProviderOperation)
            throws CfwException {

        Collection<Characteristic> charCollection = resourceProviderOperation.getCharacteristics();
        for (Characteristic ch : charCollection) {
            // The match on internal name is exact and case-sensitive, and the first VERSION
            // characteristic ends the loop by throwing.
            if (ch.getSummary().getInternalName().equals("VERSION")) {
                LocalizableString s = LocalizableString.getLocalizableString("POOL_VALIDATION_CONSTRAINT", CMN_MODEL_BUNDLE);
                // The message is localized here with the execution context's locale and passed as
                // a plain string, whereas the other errors in this class pass the
                // LocalizableString itself.
                throw new CfwValidationException(s.getLocalizedString(EMExecutionContext.getExecutionContext().getLocale()));
            }
        }

    }

    /**
     * Do not allow edit on an upgraded pool.
     * 
     */
    @Override
    public void handlePreLaunchOperation(
            Connection conn,
            OperationContext opCtx,
            String resourceProviderName,
            String resourceProviderType) throws CfwValidationException {

        // Only UPDATE is examined; every other operation type passes without a database call.
        switch (opCtx.getOperationType()) {
        case UPDATE:
            // The pool name and the caller's connection are handed to CommonUtil, which decides
            // whether the pool counts as upgraded.
            boolean upgradedPool = CommonUtil.isUpgradedPool(resourceProviderName, conn);
            if (upgradedPool == true) {
                LOGGER.fine("upgradedPool evaluated to true, will block Edit operation.");
                LocalizableString s = LocalizableString.getLocalizableString("MWC_POOL_EDIT_UPGRADED_ERROR", CMN_MODEL_BUNDLE);
                throw new CfwValidationException(s);
            }

            break;
        default:
            break;
        }

    }

    /**
     * License Information
     * 
     * return a LicenseInfo object containing home page URI of your service to focus on.
     */
    @Override
    public LicenseInfo getLicenseInfo(
            String serviceFamily) {
        // The same home page URI is returned whatever the service family.
        return new LicenseInfo("/mwc-common-ui-pool-home");
    }

    /**
     * Returns the current/max usage of CPU, Memory (in %) and Service instances for each host of the pool.
     * 
     * @params resourceProviderType 
     * @params resourceProviderName
     * @return ResourceProviderUsageData 
     * @throws CfwException
     */
    @Override
    public ResourceProviderUsageData getResourceProviderUsage(
            String resourceProviderType,
            String resourceProviderName,
            Locale userLocale) throws CfwException {
        CapacityUtil capacityUtil = new CapacityUtil();
        Map<String, HostCapacityInfo> poolHostsCapacity;
        try {
            // Yields a map of capacity records for the hosts of the named pool; only its values
            // are used below.
            poolHostsCapacity = capacityUtil
                    .getPoolHostsCapacity(resourceProviderName,
                            resourceProviderType);
        } catch (SQLException e) {
            // A SQLException is logged with its stack trace and turned into a localized validation
            // error, so callers see a CfwValidationException rather than the SQL error.
            LOGGER.severe(
                    "Exception while fetching the pool capacity data. "
                            + e.getMessage(),
                    e);
            LocalizableString s = LocalizableString
                    .getLocalizableString("MWAAS_POOL_CAPACITY_ERROR",
                            CMN_MODEL_BUNDLE);
            throw new CfwValidationException(s);
        }

        // Created before the null check so that a null or empty capacity map still returns a usage
        // object, just without a provider usage map set.
        ResourceProviderUsageData poolUsageData = new ResourceProviderUsageData(
                resourceProviderName, resourceProviderType);
        // Entity Usage Map
        Map<String, EntityResourceUsageData> entityUsageMap = new HashMap<String, EntityResourceUsageData>();
        if ((poolHostsCapacity != null) && (!poolHostsCapacity.isEmpty())) {

            for (HostCapacityInfo hostCapacityInfo : poolHostsCapacity
                    .values()) {

                // Each host becomes an entity of type host keyed by its host name; two records
                // with the same host name leave only the later one in entityUsageMap.
                EntityResourceUsageData entityUsage = new EntityResourceUsageData(
                        hostCapacityInfo.getHostName(),
                        "host");

                // CPU usage data
                ResourceUsageData cpuUsageData = new ResourceUsageData(
                        "CPU",
                        String.valueOf(hostCapacityInfo.getMaxCpuUsage()),
                        String.valueOf(
                                hostCapacityInfo.getCurrentCpuUsage()),
                        METRIC_UNIT_PERCENTAGE);
                // The display name comes from the common model bundle, while "CPU" stays the fixed
                // internal resource name; values are passed maximum first, then current, both
                // turned to text by String.valueOf.
                cpuUsageData
                        .setResourceDisplayName(
                                LocalizableString
                                        .getLocalizableString(
                                                "MWAAS_POOL_CAPACITY_CPU",
                                                CMN_MODEL_BUNDLE));

                // Memory usage data
                ResourceUsageData memoryUsageData = new ResourceUsageData(
                        "Memory", String
                                .valueOf(
                                        hostCapacityInfo.getMaxMemoryUsage()),
                        String.valueOf(
                                hostCapacityInfo.getCurrentMemoryUsage()),
                        METRIC_UNIT_PERCENTAGE);
                memoryUsageData
                        .setResourceDisplayName(
                                LocalizableString.getLocalizableString(
                                        "MWAAS_POOL_CAPACITY_MEMORY",
                                        CMN_MODEL_BUNDLE));

                // Number of servers usage data
                ResourceUsageData numServersUsageData = new ResourceUsageData(
                        "Service Instances",
                        String.valueOf(
                                hostCapacityInfo.getMaxServersPerHost()),
                        String.valueOf(
                                hostCapacityInfo.getCurrentNumServers()),
                        "");
                // Server counts carry an empty unit instead of a percent sign, since they are
                // counts rather than percentages.
                numServersUsageData
                        .setResourceDisplayName(
                                LocalizableString.getLocalizableString(
                                        "MWAAS_POOL_CAPACITY_NUM_SERVERS",
                                        CMN_MODEL_BUNDLE));

                // Resource Usage Map
                Map<String, ResourceUsageData> resourceUsageMap = new LinkedHashMap<String, ResourceUsageData>();
                // A LinkedHashMap keeps CPU, Memory and ServiceInstances in insertion order; the
                // map key ServiceInstances differs from the resource name Service Instances.
                resourceUsageMap.put("CPU", cpuUsageData);
                resourceUsageMap.put("Memory", memoryUsageData);
                resourceUsageMap.put("ServiceInstances",
                        numServersUsageData);

                entityUsage.setResourceUsageMap(resourceUsageMap);

                entityUsageMap.put(hostCapacityInfo.getHostName(),
                        entityUsage);

            }
            // Set only when at least one host record was found.
            poolUsageData
                    .setResourceProviderUsageMap(entityUsageMap);
        }
       
        return poolUsageData;
    }

}
