/*
 * Serves the English locale with the base bundle's inherited contents, unchanged.
 */
package oracle.sysman.cat.rsc;

public class CatSecurityMsg_en extends CatSecurityMsg
{ 
}
