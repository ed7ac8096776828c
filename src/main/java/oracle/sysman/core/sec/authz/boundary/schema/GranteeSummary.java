/*
 * Representation of a user or role that holds a grant, built from GranteeModel by the static from
 * methods. Besides copying the id, name, type and admin flag, from adds a "self" link. Its URI
 * comes from RestUtil's URI builder and the getRole or getUser route of the matching controller,
 * chosen by the grantee type.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.authz.boundary.RestUtil;
import oracle.sysman.core.sec.authz.boundary.controller.RoleController;
import oracle.sysman.core.sec.authz.boundary.controller.UserController;
import oracle.sysman.core.sec.authz.pojos.GranteeModel;

public class GranteeSummary
{
	/**
	 * Internal guid of a grantee(user/role) defined in the system
	 */
	private String id;

	/**
	 * Unique name of a user/role defined in the system
	 */
	private String name;

	/**
	 * The type of grantee (user/role)
	 */
	private String type;

	/**
	 * If the grantee was granted with an admin option
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	private Boolean isWithAdmin;

	/**
	 * Uri self links to the corresponding resources
	 */
	private Map<String, Link> links;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setType(String type) {
		this.type = type;
	}
	/**
	 * @return type of this grantee
	 */
	public String getType() {
		return this.type;
	}

	public void setIsWithAdmin(Boolean isWithAdmin) {
		this.isWithAdmin = isWithAdmin;
	}
	/**
	 * @return isWithAdmin
	 */
	public Boolean getIsWithAdmin() {
		return this.isWithAdmin;
	}

	public void setLinks(Map<String, Link> links) {
		this.links = links;
	}

	public Map<String, Link> getLinks() {
		return this.links;
	}

	public static GranteeSummary from(GranteeModel grantee) {

		final GranteeSummary resource = new GranteeSummary();

		resource.id = grantee.getId();
		resource.name = grantee.getName();
		resource.type = grantee.getType();
		// isWithAdmin is copied only when non-null, so a missing flag stays null and is dropped
		// from JSON by NON_NULL.
		if (grantee.getIsWithAdmin() != null) {
			resource.isWithAdmin = grantee.getIsWithAdmin();
		}

		// generate self link
		resource.links = new HashMap<String, Link>();

		String selfLink = null;

		// The type must not be null, because equalsIgnoreCase is called on it. Matching ignores
		// case, so "ROLE" or "Role" both take the role branch, and the grantee id fills the
		// route's path template.
		if (resource.type.equalsIgnoreCase("role")) {
			selfLink = RestUtil.getUriBuilder().path(RoleController.class)
					.path(RoleController.class, "getRole").build(grantee.getId()).toString();
		} else if (resource.type.equalsIgnoreCase("user")) {
			selfLink = RestUtil.getUriBuilder().path(UserController.class)
					.path(UserController.class, "getUser").build(grantee.getId()).toString();
		}
		
		// For a type other than role or user, selfLink is still null at this point and is passed
		// to Link as null.
		resource.links.put("self", new Link(selfLink));

		return resource;
	}

	public static List<GranteeSummary> from(final List<GranteeModel> grantees) {

		List<GranteeSummary> granteeResources = null;

		// A null list yields null and an empty list gives an empty result; the order of the
		// grantees is kept.
		if (grantees != null) {

			granteeResources = new ArrayList<>();

			for (GranteeModel grantee : grantees) {
				granteeResources.add(GranteeSummary.from(grantee));
			}
		}

		return granteeResources;

	}
}
