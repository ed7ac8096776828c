package oracle.sysman.bda.rsc;

/**
 * The English (default) resource bundle containing messages
 * for KTS passive server target type.
 */
public class oracle_hadoop_kts_passive_serverMsg_en
    extends oracle_hadoop_kts_passive_serverMsg {

}
