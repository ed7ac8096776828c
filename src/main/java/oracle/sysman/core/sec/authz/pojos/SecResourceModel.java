/*
 * Describes a secure resource: its id, name, type and type display name, propagation policy,
 * owner, and a list of SecResourcePriv entries. clone() relies on Object.clone, which makes a
 * shallow copy, so a clone shares the privileges list reference with the original. The implicit
 * no-arg constructor leaves every field null.
 */
package oracle.sysman.core.sec.authz.pojos;

import java.util.ArrayList;

/**
 * @description POJO class for the secure resource
 */

public class SecResourceModel implements Cloneable
{
	private String id;
	private String name;
	private String type;
	private String typeDisplayName;
	private String propagationPolicy;
	private String owner;
	/**
	 * Shared between an object and its clones, because clone copies only this reference.
	 */
	private ArrayList<SecResourcePriv> privileges;

	public void setId(String id)
	{
		this.id = id;
	}
	
	public String getId()
	{
		return this.id;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public String getType()
	{
		return this.type;
	}
	
	public void setTypeDisplayName(String typeDisplayName)
	{
		this.typeDisplayName = typeDisplayName;
	}
	
	public String getTypeDisplayName()
	{
		return this.typeDisplayName;
	}
	
	public void setPropagationPolicy(String propagationPolicy)
	{
		this.propagationPolicy = propagationPolicy;
	}
	
	public String getPropagationPolicy()
	{
		return this.propagationPolicy;
	}
	
	public void setOwner(String owner)
	{
		this.owner = owner;
	}
	
	public String getOwner()
	{
		return this.owner;
	}
	
	public void setPrivileges(ArrayList<SecResourcePriv> privileges)
	{
		this.privileges = privileges;
	}
	
	public ArrayList<SecResourcePriv> getPrivileges()
	{
		return this.privileges;
	}

	/**
	 * Worked case: if a holds list L, then b = (SecResourceModel) a.clone() also returns L, so
	 * b.getPrivileges().add(p) is visible through a; b.setPrivileges(other) changes only b.
	 * Callers must still handle the checked CloneNotSupportedException that the signature
	 * declares.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
