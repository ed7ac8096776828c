package oracle.sysman.cfw.cloudapi.pojo.service;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

/**
 * A service offering of the self-service catalog, as the services listing shows it: its id, GUID,
 * names, description, service family and service type, and its links. Null fields are not written.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(value = {"id", "guid", "name", "displayName", "description",
        "serviceFamily", "serviceType", "meta", "canonicalLink"})
public class Service extends CfwRESTfulResource {
    private String guid;
    private String displayName;
    private String serviceFamily;
    private String serviceType;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setServiceFamily(String serviceFamily) {
        this.serviceFamily = serviceFamily;
    }

    public String getServiceFamily() {
        return this.serviceFamily;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return this.serviceType;
    }
}
