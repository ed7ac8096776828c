/*
 * Content contract for a component: a get and set pair for each of four child elements,
 * ComponentID, DisplayName, IntegrationClass and ComponentCategory, each typed by that child's
 * content interface.
 */
package oracle.sysman.emas.sdk.picFramework.configBinding;

public interface ComponentType {
	public void setComponentID (ComponentIDType ComponentID);

	public ComponentIDType getComponentID ();

	public void setDisplayName (DisplayNameType DisplayName);

	public DisplayNameType getDisplayName ();

	public void setIntegrationClass (IntegrationClassType IntegrationClass);

	public IntegrationClassType getIntegrationClass ();

	public void setComponentCategory (ComponentCategoryType ComponentCategory);

	public ComponentCategoryType getComponentCategory ();

}
