/*
 * Empty subclass of oracle_bi_serverMsg that inherits everything and adds nothing.
 */
package oracle.sysman.emai.rsc.bi;

public class oracle_bi_serverMsg_en
  extends oracle_bi_serverMsg{}
