/*
 * Inherits every entry of oracle_hadoop_sentry_serverMsg unchanged for English lookups.
 */
package oracle.sysman.bda.rsc;

public class oracle_hadoop_sentry_serverMsg_en extends oracle_hadoop_sentry_serverMsg {

	public oracle_hadoop_sentry_serverMsg_en(){
    }
}
