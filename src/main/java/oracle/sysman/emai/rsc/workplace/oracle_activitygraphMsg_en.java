/*
 * English-locale bundle inheriting every activity graph text from oracle_activitygraphMsg
 * unchanged.
 */
package oracle.sysman.emai.rsc.workplace;

public class oracle_activitygraphMsg_en extends oracle_activitygraphMsg {
}
