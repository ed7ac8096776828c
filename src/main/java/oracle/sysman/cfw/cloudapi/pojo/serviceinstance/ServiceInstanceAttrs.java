/*
 * Carries the attribute descriptors of one service instance, together with its guid, for REST
 * output. Name and type are kept in this class's own fields rather than the inherited ones.
 * NON_NULL leaves unset properties out of the JSON.
 */
package oracle.sysman.cfw.cloudapi.pojo.serviceinstance;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

import oracle.sysman.cfw.cloudapi.common.RestValueDescriptor;
import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResource;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(value = {"id", "name", "type", "description", "serviceInstanceGuid",
        "attributes", "createdOn", "createdBy",
        "modifiedOn", "modifiedBy", "owner", "etag", "lastModified",
        "canonicalLink", "selfLink"})
public class ServiceInstanceAttrs extends CfwRESTfulResource {
    private String name;
    private String type;
    private String serviceInstanceGuid;
    private List<RestValueDescriptor> attributes;


    public ServiceInstanceAttrs() {
    }

    // The overridden setter and getter use the local field, so the name state of
    // CfwRESTfulResource stays untouched.
    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    // The type is set the same way as the name, through the local field.
    @Override
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }


    public void setAttributes(List<RestValueDescriptor> attributes) {
        this.attributes = attributes;
    }

    public List<RestValueDescriptor> getAttributes() {
        return attributes;
    }

    // Stored as given; nothing here checks that it matches the attribute list.
    public void setServiceInstanceGuid(String serviceInstanceGuid) {
        this.serviceInstanceGuid = serviceInstanceGuid;
    }

    public String getServiceInstanceGuid() {
        return serviceInstanceGuid;
    }


}
