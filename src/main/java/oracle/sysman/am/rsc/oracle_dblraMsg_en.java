/*
 * English bundle that defines nothing itself, so every key lookup is answered by the inherited
 * oracle_dblraMsg entries.
 */
package oracle.sysman.am.rsc;

public class oracle_dblraMsg_en extends oracle_dblraMsg
{

}
