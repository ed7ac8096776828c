/*
 * Adds no entries, so every key resolves through the inherited superclass contents.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_sec_namenodeMsg_en extends oracle_hadoop_sec_namenodeMsg {

}
