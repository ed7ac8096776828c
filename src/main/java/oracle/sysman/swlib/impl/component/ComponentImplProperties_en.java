/*
 * English-locale bundle that adds no entries and inherits the base table unchanged.
 */
package oracle.sysman.swlib.impl.component;

public class ComponentImplProperties_en extends ComponentImplProperties
{
}
