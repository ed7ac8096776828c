/*
 * Empty English-locale variant that inherits its parent's string table unchanged.
 */
package oracle.sysman.emai.rsc.bi;

public class oracle_bi_java_hostMsg_en extends oracle_bi_java_hostMsg {

}
