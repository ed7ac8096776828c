/*
 * Builds a service catalog, a map from each service type name to its published service offerings,
 * from template rows read by SQL that is put together on each call. Every public overload passes
 * its arguments to getServiceCatalogData. That method checks the given family and type, then
 * builds, binds and runs the query. It turns each row into a ServiceOffering with a cached 48x
 * type icon, lets each family's catalog handler filter the map, and can also collect quota flags
 * per service type. The serviceFamilies field is rebuilt by each query and then read by the filter
 * and quota steps, so those two steps must run after the rows are read.
 */
package oracle.sysman.cfw.core.model.impl.serviceoffering;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityInfoExt;
import oracle.sysman.cfw.core.model.impl.entity.CfwEntityValidator;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.quota.CfwQuotaUtil;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.ServiceCatalog;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.ServiceCatalogManager;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.ServiceOffering;
import oracle.sysman.emInternalSDK.cfw.core.serviceoffering.handler.AbstractServiceCatalogHandler;
import oracle.sysman.emInternalSDK.cfw.core.servicetype.handler.AbstractServiceTypeHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwCorePojoUtil;

/**
 * Extends CfwEntityValidator so it can use checkIfEntityIsEnabled to check the family and type
 * given by the caller before any SQL runs.
 */
public class ServiceCatalogManagerImpl extends CfwEntityValidator implements ServiceCatalogManager {
    private static final Logger LOGGER = Logger.getLogger(ServiceCatalogManagerImpl.class);
    /**
     * Holds the family names seen in the rows of the latest query; set to a new empty set on each
     * getServiceCatalogData call and read afterwards by filterServiceCatalogs and
     * fetchAllServiceTypesQuota.
     */
    private Set<String> serviceFamilies;
    
    /* Cache to store associate serviceType to Type Icon */
    private static Map<String, String> svcTypeTo48xIcon = Collections.synchronizedMap(new HashMap<String, String>());

    @Override
    public ServiceCatalog getServiceCatalog(String serviceType) throws CfwException {
        // A null family means no family filter is added to the SQL and no family check is done;
        // quota is fetched.
        return getServiceCatalog(serviceType, null);
    }

    @Override
    public ServiceCatalog getServiceCatalog(String serviceType, String serviceFamily) throws CfwException {
        // Defaults to fetching quota, with zero days and no recently published or most requested
        // query.
        return getServiceCatalogData(serviceType, serviceFamily, true, 0, false, false);
    }

    @Override
    public ServiceCatalog getServiceCatalog(String serviceType, String serviceFamily, boolean fetchQuota) throws CfwException {
        return getServiceCatalogData(serviceType, serviceFamily, fetchQuota, 0, false, false);
    }

    @Override
    public ServiceCatalog getServiceCatalog(String serviceType, String serviceFamily, boolean fetchQuota, int num_of_days, boolean recentlyPublished, boolean mostRequested) throws CfwException {
        return getServiceCatalogData(serviceType, serviceFamily, fetchQuota, num_of_days, recentlyPublished, mostRequested);
    }

    /**
     * Returns the catalog for the optional type and family; num_of_days is bound only when
     * recentlyPublished or mostRequested is true.
     */
    private ServiceCatalog getServiceCatalogData(String serviceType, String serviceFamily, boolean fetchQuota, int num_of_days, boolean recentlyPublished, boolean mostRequested) throws CfwException {
        /*
         * If service family/type are passed in, they should be valid and enabled.
         */
        if (!CfwCoreModelUtil.isNullOrEmpty(serviceType) && !CfwCoreModelUtil.isNullOrEmpty(serviceFamily)) {
            // With both values given, the type must be enabled within that family; with only a
            // family, the family is checked; with only a type, nothing is checked here.
            checkIfEntityIsEnabled(CfwEntityType.SERVICE_TYPE, serviceFamily, serviceType);
        } else if (!CfwCoreModelUtil.isNullOrEmpty(serviceFamily)) {
            checkIfEntityIsEnabled(CfwEntityType.SERVICE_FAMILY, serviceFamily);
        }
        ServiceCatalog svcCatalog = null;
        // Map to store the ServiceOfferings based on Service Types
        Map<String, List<ServiceOffering>> serviceOfferingsMap = new HashMap<String, List<ServiceOffering>>();
        List<ServiceOffering> serviceOfferings = null;
        ServiceOffering serviceOffering;

        // A new set per call, so families from an earlier call are not filtered or asked for quota
        // again.
        this.serviceFamilies = new HashSet<String>();

        PreparedStatement stmt = null;
        ResultSet rs = null;
        String wherClause = " where ";
        boolean wherIsSet = false;
        StringBuilder svcOfferingsSQL;
        if (!mostRequested) {
            // The outer join with NVL makes a template that has no PUBLISH_TO_SSA property read as
            // published 'true', so the loop below keeps it.
            svcOfferingsSQL = new StringBuilder("SELECT v.SERVICE_TEMPLATE_ID, v.template_internal_name, v.template_guid, v.description, v.DISPLAY_NAME , v.service_internal_name, v.family_name, v.service_icon, NVL(tp.property_value,'true') as published ").append(" FROM CFW_SVC_TEMPLATES v, CFW_SERVICE_TEMPLATES t, ").append(" (select property_value, st_guid from cfw_service_template_props where property_name = 'PUBLISH_TO_SSA') tp ").append(" where v.service_template_id=t.service_template_id and v.template_guid = tp.st_guid(+)");
        } else {
            // Counts the requests for each template that were created within the last num_of_days
            // days; this placeholder comes first in the SQL, so it is bound first.
            svcOfferingsSQL = new StringBuilder("SELECT v.SERVICE_TEMPLATE_ID, v.TEMPLATE_INTERNAL_NAME, v.TEMPLATE_GUID, v.DESCRIPTION, ").append(" v.DISPLAY_NAME , v.SERVICE_INTERNAL_NAME, v.FAMILY_NAME, ").append(" v.SERVICE_ICON, ").append(" COUNT(requests.request_name) as count, ").append(" NVL(tp.property_value,'true') as published ").append(" FROM CFW_SVC_TEMPLATES V,CFW_REQUESTS REQUESTS, ").append(" (select property_value, st_guid from cfw_service_template_props where property_name = 'PUBLISH_TO_SSA') tp, ").append(" CFW_SERVICE_TYPES SRVTYPES, CFW_SERVICE_FAMILIES FAMILY, CFW_SERVICE_TEMPLATES t ").append(" where v.service_template_id=t.service_template_id AND ").append(" v.template_guid=REQUESTS.ST_EXEC_REF_GUID(+) and v.template_guid = tp.st_guid(+) ").append("  AND REQUESTS.CREATED_DATE > MGMT_GLOBAL.SYSDATE_UTC-? ").append("  AND requests.FAMILY_ID=family.FAMILY_ID ").append("  AND requests.SERVICE_TYPE_ID=srvtypes.SERVICE_TYPE_ID ").append("  AND REQUESTS.REF_TYPE='SERVICE_TEMPLATE' ");

        }

        if (recentlyPublished) {
            // Appended after the base WHERE conditions, so this placeholder comes after the
            // request window one; it also takes num_of_days.
            svcOfferingsSQL.append(" AND t.last_modified_date > mgmt_global.sysdate_utc - ? ");
        }

        if (!CfwCoreModelUtil.isNullOrEmpty(serviceType)) {
            svcOfferingsSQL.append(" AND v.service_internal_name=?");
        }

        if (!CfwCoreModelUtil.isNullOrEmpty(serviceFamily)) {
            svcOfferingsSQL.append(" AND v.family_name=?");
        }

        // Column 9 in the most requested select list is the request count, so templates with the
        // most requests come first; the GROUP BY lists every other column, including the publish
        // property.
        if (mostRequested) {
            svcOfferingsSQL.append(" group by v.SERVICE_TEMPLATE_ID, V.TEMPLATE_INTERNAL_NAME, V.TEMPLATE_GUID, V.DESCRIPTION, ").append(" V.DISPLAY_NAME , V.SERVICE_INTERNAL_NAME, V.FAMILY_NAME, V.SERVICE_ICON, tp.property_value ").append(" order by 9 desc ");
        } else if (recentlyPublished) {
            svcOfferingsSQL.append(" order by t.last_modified_date desc ");
        }

        Long serviceTemplateId = null;
        String serviceTemplateInternalName = null;
        String serviceTemplateDisplayName = null;
        String serviceTemplateDescription = null;
        String serviceTemplateGuid = null;
        String serviceTypeName = null;
        String serviceFamilyName = null;
        String serviceTypeIcon = null;
        String published = null;

        try {
            if (null == CfwContext.getContext()) {
                LOGGER.warning("Context is not set");
                throw new CfwException("Context is not set");
            } else if (null == CfwContext.getContext().getConnection()) {
                LOGGER.warning("Connection is null");
                throw new CfwException("Connection is null");
            } else {
                stmt = CfwContext.getContext().getConnection().prepareStatement(svcOfferingsSQL.toString());

                // Values are bound in the order their placeholders were appended: the days for
                // most requested, the days for recently published, then type, then family. For
                // example, mostRequested with type "X" and no family binds 1=num_of_days and
                // 2="X".
                int cnt = 1;

                if (mostRequested) {
                    stmt.setInt(cnt++, num_of_days);
                }

                if (recentlyPublished) {
                    stmt.setInt(cnt++, num_of_days);
                }

                if (!CfwCoreModelUtil.isNullOrEmpty(serviceType)) {
                    stmt.setString(cnt++, serviceType);
                    // Binds the family whether or not a type was given, which matches the separate
                    // appends above.
                    if (!CfwCoreModelUtil.isNullOrEmpty(serviceFamily)) {
                        stmt.setString(cnt++, serviceFamily);
                    }
                } else if (!CfwCoreModelUtil.isNullOrEmpty(serviceFamily)) {
                    stmt.setString(cnt++, serviceFamily);
                }

                rs = stmt.executeQuery();

                CfwEntityInfo offeringInfo = null;

                if (null != rs) {

                    while (rs.next()) {
                        serviceTemplateId = rs.getLong("SERVICE_TEMPLATE_ID");
                        serviceTemplateInternalName = rs.getString("TEMPLATE_INTERNAL_NAME");
                        serviceTemplateGuid = rs.getString("TEMPLATE_GUID");
                        serviceTemplateDescription = rs.getString("DESCRIPTION");
                        serviceTemplateDisplayName = rs.getString("DISPLAY_NAME");
                        serviceTypeName = rs.getString("SERVICE_INTERNAL_NAME");
                        serviceFamilyName = rs.getString("FAMILY_NAME");
                        serviceTypeIcon = rs.getString("SERVICE_ICON");
                        published = rs.getString("published");
                        // Records the family of every row, published or not, so that its catalog
                        // handler and quota are looked up later.
                        serviceFamilies.add(serviceFamilyName);
                        offeringInfo = new CfwEntityInfoExt(serviceTemplateId, serviceTemplateGuid, serviceTemplateInternalName, serviceTemplateDisplayName, serviceTemplateDescription);
                        serviceOffering = new ServiceOffering(offeringInfo, serviceFamilyName, serviceTypeName, serviceTypeIcon);
                        /* Fetch Service Type handler to get 48x icon for the corresponding service type and set it in serviceOffering */
                        /*
                         * Get the 48x Image for the service type from the map. If not present in map, then fetch the handler and get Image and store it in the Map
                         */
                        String svcType48xIcon = svcTypeTo48xIcon.get(serviceTypeName);
                        // A cached empty icon counts as missing, so the handler is asked again for
                        // it; the cache is static and synchronized, so it is shared by all
                        // instances and calls.
                        if (CfwCorePojoUtil.isEmpty(svcType48xIcon)) {
                            AbstractServiceTypeHandler hdlr = (AbstractServiceTypeHandler) CfwCorePojoUtil.getHandler(CfwEntityType.SERVICE_TYPE, serviceTypeName);
                            svcType48xIcon = hdlr.getServiceTypeIcon48x();
                            svcTypeTo48xIcon.put(serviceTypeName, svcType48xIcon);
                        }
                        serviceOffering.setServiceTypeImage48xIcon(svcType48xIcon);
                        serviceOfferings = serviceOfferingsMap.get(serviceTypeName);
                        // The first offering of a type is kept only when published is null, blank
                        // or "true" in any letter case. If it is not kept, no list is stored, so the next row of
                        // that type takes this branch again.
                        if (null == serviceOfferings) {
                            serviceOfferings = new ArrayList<ServiceOffering>();
                            if (published == null || published.trim().isEmpty() || "true".equalsIgnoreCase(published)) {
                                serviceOfferings.add(serviceOffering);
                            }
                            if (serviceOfferings != null && !serviceOfferings.isEmpty()) {
                                serviceOfferingsMap.put(serviceTypeName, serviceOfferings);
                            }
                        } else {
                            // Offerings whose published value is anything other than null, blank
                            // or "true" are dropped, so a type with no published offerings gets no
                            // key in the map.
                            if ((published == null || published.trim().isEmpty() || "true".equalsIgnoreCase(published))) {
                                serviceOfferings.add(serviceOffering);
                            }
                        }
                    }
                }

                // call this method to filter ServiceCatalogs if filters exist else returns the same Service Catalog Map
                filterServiceCatalogs(serviceOfferingsMap);

                // Fetch the Quota
                Map<String, Boolean> serviceTypeHasQuota = null;
                // When fetchQuota is false the catalog gets null for quota, not an empty map.
                if (fetchQuota) {
                    serviceTypeHasQuota = fetchAllServiceTypesQuota();
                }

                // The catalog wraps the map after the family handlers have changed it.
                svcCatalog = new ServiceCatalog(serviceOfferingsMap);
                svcCatalog.setServiceTypeHasQuota(serviceTypeHasQuota);
            }

        } catch (SQLException sqe) {
            LOGGER.severe(sqe.getMessage(), sqe);
            throw new CfwException(sqe);
        } catch (Exception e) {
            LOGGER.severe(e.getMessage(), e);
            throw new CfwException(e);
        } finally {
            // Closes the statement and the result set on every path, before the return.
            JDBCUtil.close(stmt, rs);
            // Failures are not propagated; whatever catalog was built (or null) is returned
            return svcCatalog;
        }
    }

    /**
     * Looks up the catalog handler registered for the family; returns null for a null family or
     * when the lookup throws, and logs the family in the second case.
     */
    private AbstractServiceCatalogHandler getHandler(String serviceFamily) {
        AbstractServiceCatalogHandler handler = null;
        if (null != serviceFamily) {
            try {
                handler = (AbstractServiceCatalogHandler) HandlerManager.getHandler(new HandlerType(CfwEntityType.SERVICE_CATALOG, serviceFamily));
            } catch (Exception e) {
                LOGGER.severe("Exception in Getting Service Offering Handler for " + serviceFamily);
            }
        }

        return handler;
    }

    /**
     * Gives the same map, in place, to the handler of each family recorded during the query;
     * families without a handler are skipped, and because the set is a HashSet the handlers run in
     * no fixed order.
     */
    private void filterServiceCatalogs(Map<String, List<ServiceOffering>> serviceOfferingsMap) {
        AbstractServiceCatalogHandler handler;
        if (null != serviceFamilies) {

            for (String serviceFamilyName : serviceFamilies) {
                handler = getHandler(serviceFamilyName);
                if (null != handler) {
                    handler.filterServiceCatalogs(serviceOfferingsMap);
                }
            }
        }

    }

    /**
     * Merges the quota flags of each recorded family for the user in the current context; returns
     * an empty map, not null, when there are no families.
     */
    private Map<String, Boolean> fetchAllServiceTypesQuota() {

        Map<String, Boolean> allServiceTypesQuota = new HashMap<String, Boolean>();
        Map<String, Boolean> familyServiceTypesQuota;

        if (null != serviceFamilies) {
            for (String serviceFamily : serviceFamilies) {
                familyServiceTypesQuota = null;
                try {
                    // A family whose lookup throws is logged and left out, and the other families
                    // are still merged.
                    familyServiceTypesQuota = CfwQuotaUtil.isQuotaAvailable(serviceFamily, CfwContext.getContext().getUserName(), null);
                } catch (Exception e) {
                    LOGGER.warning("Exception while fetching ServiceTypesQuota for " + serviceFamily);
                }

                if (null != familyServiceTypesQuota) {
                    // If two families report the same service type, the value from the family read
                    // later replaces the earlier one.
                    allServiceTypesQuota.putAll(familyServiceTypesQuota);
                }
            }
        }
        return allServiceTypesQuota;
    }

}
