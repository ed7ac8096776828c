/*
 * Shared base of the monitoring account endpoints: it pairs each service name with its URL
 * template and, during initializeManager, registers all five pairs in the inherited relative-URL
 * table. Subclasses later ask getLinkList for a service's links by the same name, e.g.
 * GRANT_MONITORING_PRIVS.getService(), and keep the entitlements the target returns in
 * m_entitlements for the response.
 */
package oracle.sysman.db.restfulapi.dbsec.user.monitoring.services;

import java.util.HashSet;

import oracle.sysman.db.restfulapi.dbsec.user.common.UserService;

/**
 * Base of the monitoring account resources: their services, whose URLs the responses link, and
 * the entitlements of the monitoring account that they report.
 */
public abstract class CommonMonitoringService extends UserService {

    /**
     * Path templates keep placeholders such as {databaseId}; the external variants have none
     * because those endpoints reach the database through a connect descriptor in the payload.
     */
    public enum MonitoringServices {
        MONITORING_ACCOUNT("MonitoringAccounts", "/em/api/databases/{databaseId}/monitoringAccounts"),
        GRANT_MONITORING_PRIVS("GrantMonitoringPrivileges",
            "/em/api/databases/{databaseId}/accounts/{accountNameId}/actions/grantMonitoringPrivileges"),
        MIGRATE_SCHEMA("MigrateMonitoringSchema", "/em/api/databases/{databaseId}/actions/migrateMonitoringSchema"),
        EXTERNAL_MONITORING_ACCOUNT("ExternalMonitoringAccounts", "/em/api/databases/monitoringAccounts"),
        GRANT_EXTERNAL_MONITORING_PRIVS("GrantDatabaseMonitoringPrivileges",
            "/em/api/databases/accounts/{accountNameId}/actions/grantDatabaseMonitoringPrivileges");

        private final String service;
        private final String url;

        MonitoringServices(String service, String url) {
            this.service = service;
            this.url = url;
        }

        public String getService() { return service; }

        public String getUrl() { return url; }
    }

    // entitlements of the monitoring account, as the target reports them
    protected HashSet<String> m_entitlements = new HashSet<>();

    @Override
    public void initializeManager() throws Exception
    {
        super.initializeManager();
        for (MonitoringServices service : MonitoringServices.values()) {
            m_relativeURLS.put(service.getService(), service.getUrl());
        }
    }
}
