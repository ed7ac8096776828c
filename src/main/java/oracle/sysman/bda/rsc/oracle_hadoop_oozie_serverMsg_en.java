/*
 * Adds no entries, so English lookups get the entries of oracle_hadoop_oozie_serverMsg.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_oozie_serverMsg_en extends oracle_hadoop_oozie_serverMsg
{

}
