/*
 * English-locale bundle with an empty body, so it serves every entry inherited from
 * oracle_hadoop_zookeeper_serverMsg unchanged.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_zookeeper_serverMsg_en extends oracle_hadoop_zookeeper_serverMsg
{
}
