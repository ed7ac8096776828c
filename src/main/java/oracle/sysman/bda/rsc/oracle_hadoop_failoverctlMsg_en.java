/*
 * Empty subclass, so English lookups get the inherited oracle_hadoop_failoverctlMsg contents.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_failoverctlMsg_en 
       extends oracle_hadoop_failoverctlMsg {
 
}
