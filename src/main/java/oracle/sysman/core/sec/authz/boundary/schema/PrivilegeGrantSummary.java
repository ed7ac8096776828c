/*
 * Representation of a privilege granted to the current user, a user or a role, built from
 * PrivilegeGrantModel by the static from methods. Besides copying the name, display name,
 * description, resource type and scope, from adds a "privilege" link. For instance-scoped grants
 * it also adds a "secureResources" link, whose route is picked by tagName and filled with
 * granteeId and the privilege name. The list form applies the same tagName and granteeId to every
 * grant.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.controller.MeController;
import oracle.sysman.core.sec.authz.boundary.controller.PrivilegeController;
import oracle.sysman.core.sec.authz.boundary.controller.RoleController;
import oracle.sysman.core.sec.authz.boundary.controller.UserController;
import oracle.sysman.core.sec.authz.pojos.PrivilegeGrantModel;

public class PrivilegeGrantSummary
{
	/**
	 * Privilege grant name
	 */
	private String name;

	/**
	 * Privilege grant's display name
	 */
	private String displayName;

	/**
	 * Privilege grant description
	 */
	private String description;

	/**
	 * The type of resource on which permission can be granted
	 */
	private String secureResourceType;

	/**
	 * The scope at which the permission is granted
	 */
	private String scope;

	/**
	 * Links to the corresponding resources
	 */
	private Map<String, Link> links;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	public void setSecureResourceType(String resourceType) {
		this.secureResourceType = resourceType;
	}

	public String getSecureResourceType() {
		return this.secureResourceType;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getScope() {
		return this.scope;
	}

	public void setLinks(Map<String, Link> links) {
		this.links = links;
	}

	public Map<String, Link> getLinks() {
		return this.links;
	}

	/**
	 * The grant must not be null; tagName and granteeId only shape the secureResources link.
	 */
	public static PrivilegeGrantSummary from(final PrivilegeGrantModel grant, final String tagName,
			final String granteeId) {

		PrivilegeGrantSummary newObj = new PrivilegeGrantSummary();

		newObj.name = grant.getName();
		newObj.displayName = grant.getDisplayName();
		newObj.description = grant.getDescription();
		newObj.secureResourceType = grant.getResourceType();
		newObj.scope = grant.getScope();

		Map<String, Link> links = new HashMap<String, Link>();
		newObj.links = links;

		// generate privilege link
		String privLink = RestUtil.getUriBuilder().path(PrivilegeController.class).toString()
				+ "?name=" + newObj.name;
		// The privilege link is the PrivilegeController base URI string with "?name=" and the raw
		// name appended, so a privilege VIEW_X gives "<base>?name=VIEW_X".
		links.put("privilege", new Link(privLink));

		// If scope is INSTANCE, then a link pointing to the secure resources for which the
		// privilege is granted is included
		if ("INSTANCE".equalsIgnoreCase(newObj.scope)) {

			// This block is reached for INSTANCE scope in any letter case; a null scope fails the
			// test and adds no secureResources link.
			String secResourcesLink = null;

			// The Me route fills its template with the privilege name alone, while the User and
			// Role routes take granteeId and then the name, in that order.
			if ("Me".equalsIgnoreCase(tagName)) {

				secResourcesLink = RestUtil.getUriBuilder().path(MeController.class)
						.path(MeController.class, "listSecureResources").build(newObj.name).toString();

			} else if ("User".equalsIgnoreCase(tagName)) {

				secResourcesLink = RestUtil.getUriBuilder().path(UserController.class)
						.path(UserController.class, "listSecureResources").build(granteeId, newObj.name).toString();

			} else if ("Role".equalsIgnoreCase(tagName)) {

				secResourcesLink = RestUtil.getUriBuilder().path(RoleController.class)
						.path(RoleController.class, "listSecureResources").build(granteeId, newObj.name).toString();
			}

			// If tagName matches none of Me, User or Role, secResourcesLink stays null and is
			// still wrapped in a Link.
			links.put("secureResources", new Link(secResourcesLink));
		}

		return newObj;
	}

	public static List<PrivilegeGrantSummary> from(final List<PrivilegeGrantModel> grants,
			final String tagName, final String granteeId) {

		List<PrivilegeGrantSummary> newObjList= null;

		// A null list yields null and an empty list gives an empty result; each grant is mapped in
		// input order.
		if (grants != null) {

			newObjList = new ArrayList<>();

			for (PrivilegeGrantModel grant : grants) {

				newObjList.add(PrivilegeGrantSummary.from(grant, tagName, granteeId));
			}
		}

		return newObjList;
	}

}
