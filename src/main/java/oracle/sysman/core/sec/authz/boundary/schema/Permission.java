/*
 * Representation of a privilege grant with its names, description, scope, secure resource type and
 * the secure resources it covers, built from PrivilegeGrantModel by the static from methods. The
 * single-grant from copies fields straight across and hands the resource list to
 * SecureResourceSummary.from. The list form applies it to each element.
 */
package oracle.sysman.core.sec.authz.boundary.schema;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.sec.authz.pojos.PrivilegeGrantModel;

public class Permission
{
	/**
	 * Permission name
	 */
	private String name;

	/**
	 * Permission's display name
	 */
	private String displayName;

	/**
	 * Permission's description
	 */
	private String description;

	/**
	 * List of secure resources on which this grant is valid
	 */
	private List<SecureResourceSummary> secureResources;

	/**
	 * Permission scope/resource type
	 */
	private String secureResourceType;
	
	/**
	 * Permission's scope
	 */
	private String scope;


	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	/**
	 * @return displayName
	 */
	public String getDisplayName() {
		return this.displayName;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return this.description;
	}

	/**
	 * The setter stores the given list as is, while from fills this field through
	 * SecureResourceSummary.from.
	 */
	public void setSecureResources(List<SecureResourceSummary> resources) {
		this.secureResources = resources;
	}

	public List<SecureResourceSummary> getSecureResources() {
		return this.secureResources;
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
	
	/**
	 * The grant must not be null. secureResourceType comes from the model's getResourceType, and
	 * secureResources is whatever SecureResourceSummary.from returns for the model's resources.
	 */
	public static Permission from(final PrivilegeGrantModel grant) {

		final Permission resource = new Permission();

		resource.name = grant.getName();
		resource.displayName = grant.getDisplayName();
		resource.description = grant.getDescription();
		resource.secureResourceType = grant.getResourceType();
		resource.secureResources = SecureResourceSummary.from(grant.getResources());
		resource.displayName = grant.getDisplayName();
		resource.description = grant.getDescription();
		resource.scope = grant.getScope();

		return resource;
	}
	
	/**
	 * A null list yields null and an empty list gives an empty list; otherwise the result holds
	 * one Permission per grant, in input order.
	 */
	public static List<Permission> from(final List<PrivilegeGrantModel> grants) {

		List<Permission> grantResources = null;

		if (grants != null) {

			grantResources = new ArrayList<>();

			for (PrivilegeGrantModel grant : grants) {
				grantResources.add(Permission.from(grant));
			}
		}

		return grantResources;
	}
}
