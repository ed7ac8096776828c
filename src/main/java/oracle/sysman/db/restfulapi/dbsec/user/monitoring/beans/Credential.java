/*
 * Holds a monitoring account's user name, tablespace, temporary tablespace, profile, entitlement
 * set and link map, all set once by the constructor and read back through getters. The grant
 * endpoints build its subclass from properties read on the target and serialize it with the object
 * mapper as the JSON response body.
 */
package oracle.sysman.db.restfulapi.dbsec.user.monitoring.beans;

import java.util.HashMap;
import java.util.HashSet;

import oracle.sysman.db.restfulapi.dbsec.user.beans.Link;

/**
 * A monitoring account of a database: its name, tablespaces, profile and entitlements.
 */
public class Credential
{
    private String monitoringUserName = "";
    private String tablespaceName = "";
    private String tempTablespaceName = "";
    private String profile = "";
    /**
     * The set and the map are kept as the references the caller passed, not copies, so later
     * changes to them show in the getters' results.
     */
    private HashSet<String> entitlements;
    private HashMap<String, Link> links;

    public Credential(String monitoringUserName, String tablespaceName, String tempTablespaceName, String profile,
                      HashSet<String> entitlements, HashMap<String, Link> links)
    {
        this.monitoringUserName = monitoringUserName;
        this.tablespaceName = tablespaceName;
        this.tempTablespaceName = tempTablespaceName;
        this.profile = profile;
        this.entitlements = entitlements;
        this.links = links;
    }

    public String getMonitoringUserName() {
        return monitoringUserName;
    }

    public String getTablespaceName() {
        return tablespaceName;
    }

    public String getTempTablespaceName() {
        return tempTablespaceName;
    }

    public String getProfile() {
        return profile;
    }

    public HashSet<String> getEntitlements() {
        return entitlements;
    }

    public HashMap<String, Link> getLinks() {
        return links;
    }
}
