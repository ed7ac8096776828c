package oracle.sysman.emSDK.core.sec.userrole;

/******************************************************************************************
 * <p>
 * An enumeration used to represent the type of principal in Enterprise Manager. This will
 * not contain the Tenant and Private Role values to remain consistent with the
 * definition of "principal type" in Enterprise Manager.
 * </p>
 * <p>
 * Attention: This is an old Principal type which is hard-coded for all user role
 * purposes. Going forward, customer should use EMPrincipalTypeInfo enum class which
 * provide a better way to extend principal type in Enterprise Manager.
 * </p>
 *
*******************************************************************************************/
public enum EMPrincipalType
{
	/**
	 * The ordinals carry no SQL meaning; the numeric bindings are defined only on
	 * EMPrincipalTypeInfo.
	 */
	USER, ROLE, EXTERNAL_USER, OUT_OF_BOX_ROLE, APPLICATION_ROLE;
}
