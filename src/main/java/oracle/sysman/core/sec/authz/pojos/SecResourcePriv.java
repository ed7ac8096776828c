package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO class to capture the privilege details on a secure resource
 */

public class SecResourcePriv implements Cloneable
{
	private String name;
	private String propagationPolicy;

	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public void setPropagationPolicy(String propagationPolicy)
	{
		this.propagationPolicy = propagationPolicy;
	}
	
	public String getPropagationPolicy()
	{
		return this.propagationPolicy;
	}

	/**
	 * A shallow copy is enough here because both fields are immutable Strings.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
