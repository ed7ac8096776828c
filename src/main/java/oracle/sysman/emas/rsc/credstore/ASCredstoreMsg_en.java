/*
 * Empty English variant that inherits the base table unchanged.
 */
package oracle.sysman.emas.rsc.credstore;

public class ASCredstoreMsg_en extends ASCredstoreMsg
{
}
