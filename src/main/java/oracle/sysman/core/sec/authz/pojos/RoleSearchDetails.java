/*
 * Wraps a role search request around one privilege criteria object; unknown JSON properties are
 * ignored during deserialisation.
 */
package oracle.sysman.core.sec.authz.pojos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * @description POJO class used to capture the role search details
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RoleSearchDetails
{
	/**
	 * Null when the request leaves it out.
	 */
	private RoleSearchPrivilegeCriteria privilegeCriteria;

	public RoleSearchDetails()
	{
		super();
	}

	public void setPrivilegeCriteria(RoleSearchPrivilegeCriteria privilegeCriteria)
	{
		this.privilegeCriteria = privilegeCriteria;
	}

	public RoleSearchPrivilegeCriteria getPrivilegeCriteria()
	{
		return privilegeCriteria;
	}
}
