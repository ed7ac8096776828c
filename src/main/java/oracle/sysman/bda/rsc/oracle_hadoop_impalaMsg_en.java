/*
 * English lookups resolve to oracle_hadoop_impalaMsg entries, inherited unchanged.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_impalaMsg_en extends oracle_hadoop_impalaMsg {

}
