/*
 * Records the outcome of one privilege check: the privilege name, the object guid and the result
 * flag.
 */
package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO class for hasPrivilege result
 */
public class HasPrivModel
{

	private String privName;
	private String objectGuid;
	/**
	 * Boxed, so a result can be absent (null) as well as true or false.
	 */
	private Boolean hasPrivilege;

	/**
	 * The annotation only silences an inspection warning and has no effect at run time.
	 */
	@SuppressWarnings("RedundantNoArgConstructor")
	public HasPrivModel()
	{
		super();
	}

	public void setPrivName(String privName)
	{
		this.privName = privName;
	}

	public String getPrivName()
	{
		return privName;
	}

	public void setObjectGuid(String objectGuid)
	{
		this.objectGuid = objectGuid;
	}

	public String getObjectGuid()
	{
		return objectGuid;
	}

	public void setHasPrivilege(Boolean hasPrivilege)
	{
		this.hasPrivilege = hasPrivilege;
	}

	public Boolean getHasPrivilege()
	{
		return hasPrivilege;
	}
}
