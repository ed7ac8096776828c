package oracle.sysman.core.sec.authz.pojos;

/**
 * @description Class to hold data for a user in the validation API
 */
public class UserDataForValidation extends UserModel
{


	/**
	 * This field adds only the resource type on top of the inherited user fields.
	 */
	private String secureResourceType;


	@SuppressWarnings("RedundantNoArgConstructor")
	public UserDataForValidation()
	{
		super();
	}

	
	public void setSecureResourceType(String secureResourceType)
	{
		this.secureResourceType = secureResourceType;
	}

	public String getSecureResourceType()
	{
		return secureResourceType;
	}
}
