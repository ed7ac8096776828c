package oracle.sysman.bda.rsc;

/**
 * English bundle; takes all entries from the base bundle.
 */
public class oracle_hadoop_impala_server_catMsg_en extends oracle_hadoop_impala_server_catMsg {}
