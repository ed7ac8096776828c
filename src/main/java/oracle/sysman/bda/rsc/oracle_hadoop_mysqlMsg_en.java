/*
 * English locale bundle that adds nothing and inherits whatever entries the parent class defines.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_mysqlMsg_en extends oracle_hadoop_mysqlMsg {
}
