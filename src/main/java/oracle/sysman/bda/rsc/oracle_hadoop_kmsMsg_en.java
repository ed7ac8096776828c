/*
 * Gives English lookups exactly the entries of oracle_hadoop_kmsMsg, adding none.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_kmsMsg_en extends oracle_hadoop_kmsMsg {

}
