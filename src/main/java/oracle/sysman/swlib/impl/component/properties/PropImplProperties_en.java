/*
 * English bundle with no rows of its own; it inherits the base table unchanged.
 */
package oracle.sysman.swlib.impl.component.properties;

public class PropImplProperties_en extends PropImplProperties
{

}
