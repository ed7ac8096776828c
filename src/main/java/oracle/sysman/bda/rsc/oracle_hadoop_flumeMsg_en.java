/*
 * Empty subclass, so English lookups get the inherited oracle_hadoop_flumeMsg contents.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_flumeMsg_en extends oracle_hadoop_flumeMsg {

}
