/*
 * Describes one service type for REST output: display name, owning service family, supported
 * target types, and two guids. NON_NULL drops unset fields. The two guid properties are not in the
 * order list, so when set, Jackson writes them after the listed properties.
 */
package oracle.sysman.cfw.cloudapi.pojo.service;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(value = {"id", "name", "displayName", "type",
        "serviceFamily", "description", "targetTypes",
        "createdOn", "createdBy", "modifiedOn", "modifiedBy", "owner", "etag",
        "lastModified",
        "canonicalLink", "selfLink"})
public class ServiceType extends CfwRESTfulResource {
    private String displayName;
    private String serviceFamily;
    // The setter stores the list reference as given, with no copy and no null replacement.
    private List<String> targetTypes;


    // Unlike serviceFamily, these guids are not listed in the order annotation, so Jackson places
    // them after the ordered properties.
    private String svcGuid;
    private String sfGuid;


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

    public void setTargetTypes(List<String> targetTypes) {
        this.targetTypes = targetTypes;
    }

    public List<String> getTargetTypes() {
        return this.targetTypes;
    }


    public void setSvcGuid(String svcGuid) {
        this.svcGuid = svcGuid;
    }

    public String getSvcGuid() {
        return this.svcGuid;
    }

    public void setSfGuid(String sfGuid) {
        this.sfGuid = sfGuid;
    }

    public String getSfGuid() {
        return this.sfGuid;
    }
}
