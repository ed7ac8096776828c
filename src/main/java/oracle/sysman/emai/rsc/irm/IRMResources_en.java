/*
 * Empty subclass of IRMResources that inherits everything and declares nothing.
 */
package oracle.sysman.emai.rsc.irm;

public class IRMResources_en extends IRMResources
{
}
