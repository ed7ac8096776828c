/*
 * Serves English lookups using the superclass's pairs, adding none.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_yarnMsg_en extends oracle_hadoop_yarnMsg {
}
