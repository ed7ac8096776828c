/*
 * Holds the association type string app_composite_contains, for passing as an assocType argument.
 */
package oracle.sysman.emInternalSDK.core.jpadb.model.service;

public final class AssociationSFConstants
{
	public static final String ASSOC_TYPE_APP_COMP_CONTAINS = "app_composite_contains";

	private AssociationSFConstants()
	{
		// no instances
	}
}
