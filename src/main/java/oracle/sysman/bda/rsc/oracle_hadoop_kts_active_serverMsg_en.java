package oracle.sysman.bda.rsc;

/**
 * This class defines the messages in English locale.
 */
public class oracle_hadoop_kts_active_serverMsg_en extends oracle_hadoop_kts_active_serverMsg
{
}
