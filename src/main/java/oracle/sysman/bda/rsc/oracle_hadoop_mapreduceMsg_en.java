/*
 * Adds no rows, so English lookups use the inherited oracle_hadoop_mapreduceMsg contents.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_mapreduceMsg_en extends oracle_hadoop_mapreduceMsg {
}
