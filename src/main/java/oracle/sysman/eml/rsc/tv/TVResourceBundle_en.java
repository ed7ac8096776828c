/*
 * Reuses the base table unchanged, so English lookups return identical strings.
 */
package oracle.sysman.eml.rsc.tv;

public class TVResourceBundle_en extends TVResourceBundle 
{
}
