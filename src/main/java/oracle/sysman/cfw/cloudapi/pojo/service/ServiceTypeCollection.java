/*
 * Wraps a list of service types for REST output under a fixed name and type. The item setter
 * copies the input and keeps totalResults in step with the copy. Self and canonical links must be
 * set separately by the caller.
 */
package oracle.sysman.cfw.cloudapi.pojo.service;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.cfw.cloudapi.pojo.common.CfwRESTfulResourceCollection;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicLink;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder(value = {"name", "displayName", "type", "totalResults", "cfwItems", "canonicalLink", "selfLink"})
public class ServiceTypeCollection extends CfwRESTfulResourceCollection {
    private static final String TYPE = "Service Types Collection";
    private static final String NAME = "Service Types";

    private List<ServiceType> cfwItems;
    private RESTfulBasicLink selfLink;


    public ServiceTypeCollection() {
    }

    // Copies into a new list, so later changes to the caller's list have no effect here. A null
    // input leaves an empty list, and totalResults keeps its earlier value.
    public void setCfwItems(List<ServiceType> items) {
        cfwItems = new LinkedList<ServiceType>();
        if (items != null) {
            cfwItems.addAll(items);
            totalResults = cfwItems.size();
        }
    }

    public List<ServiceType> getCfwItems() {
        return cfwItems;
    }

    // Always returns the constant, whatever the inherited setName was given, so this collection's
    // name cannot be changed.
    public String getName() {
        return NAME;
    }

    public String getType() {
        return TYPE;
    }

    public void setSelfLink(RESTfulBasicLink selfLink) {
        this.selfLink = selfLink;
    }

    public RESTfulBasicLink getSelfLink() {
        return selfLink;
    }

}
