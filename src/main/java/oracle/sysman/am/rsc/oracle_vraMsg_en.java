/*
 * English bundle that adds no entries, so lookups return the texts inherited from oracle_vraMsg.
 */
package oracle.sysman.am.rsc;

/**
 * The empty body means an English locale gets exactly the same key set as the parent class.
 */
public class oracle_vraMsg_en extends oracle_vraMsg
{

}
