/*
 * English lookups get the inherited base-bundle entries unchanged.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_namenodeMsg_en extends oracle_hadoop_namenodeMsg {
}
