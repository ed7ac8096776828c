/*
 * English-locale bundle with an empty body, so it serves every entry inherited from
 * oracle_loader_for_hadoopMsg unchanged.
 */
package oracle.sysman.bda.rsc;

public class oracle_loader_for_hadoopMsg_en extends oracle_loader_for_hadoopMsg
{
}
