/*
 * Adds nothing, so English lookups get whatever oracle_hadoop_sparkMsg provides.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_sparkMsg_en extends oracle_hadoop_sparkMsg
{

}
