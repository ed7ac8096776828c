/*
 * English locale bundle with no entries of its own; every string comes from the parent class.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_mysql_serverMsg_en extends oracle_hadoop_mysql_serverMsg {
}
