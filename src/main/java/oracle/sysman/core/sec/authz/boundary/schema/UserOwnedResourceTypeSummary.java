/*
 * Builds, from each owned resource type model and a user id, a summary carrying the type's names
 * and a link to that user's resources of that type. The fields have getters but no setters, so the
 * static factory is the only place that fills them. Each summary gets its own links map with
 * exactly one entry.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.controller.UserController;
import oracle.sysman.core.sec.authz.pojos.UserOwnedResourceTypeModel;

/**
 * Data Transfer Object class for representing a secure resource type that a user owns resources
 * of, with the link to those resources.
 */
public class UserOwnedResourceTypeSummary {
    /**
     * Written only inside from; the class has no setters.
     */
    private String name;
    private String displayName;
    private String description;
    private Map<String, Link> links;

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    /** One summary a type, in the order given; null gives null. */
    public static List<UserOwnedResourceTypeSummary> from(List<UserOwnedResourceTypeModel> types, String userId) {
        // Null input returns null at once, before any URI is built.
        if (types == null) {
            return null;
        }
        // A non-null empty input gives an empty list.
        List<UserOwnedResourceTypeSummary> summaries = new ArrayList<>();
        for (UserOwnedResourceTypeModel type : types) {
            UserOwnedResourceTypeSummary summary = new UserOwnedResourceTypeSummary();
            summary.name = type.getName();
            summary.displayName = type.getDisplayName();
            summary.description = type.getDescription();
            // Appends path segments in a fixed order: the UserController path, the user id, the
            // owned-resource-types endpoint, the type name, then the owned-resources endpoint. For
            // user u1 and type host this gives .../u1/<types endpoint>/host/<resources endpoint>,
            // under RestUtil's base.
            String ownedResourcesLink = RestUtil.getUriBuilder().path(UserController.class)
                .path(userId).path(UserController.API_ENDPOINT_OWNED_SECURE_RESOURCETYPES)
                .path(type.getName()).path(UserController.API_ENDPOINT_OWNED_SECURE_RESOURCES).toString();
            // A fresh map for each summary, so summaries never share or overwrite each other's
            // links.
            summary.links = new HashMap<>();
            // The key is the same constant used as the last path segment, so clients find the link
            // under that name.
            summary.links.put(UserController.API_ENDPOINT_OWNED_SECURE_RESOURCES, new Link(ownedResourcesLink));
            // Summaries keep the order of the input models.
            summaries.add(summary);
        }
        return summaries;
    }
}
