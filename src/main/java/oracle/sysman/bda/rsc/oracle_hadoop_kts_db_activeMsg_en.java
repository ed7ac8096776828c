package oracle.sysman.bda.rsc;

/**
 * English resource bundle for oracle_hadoop target type
 */
public class oracle_hadoop_kts_db_activeMsg_en extends oracle_hadoop_kts_db_activeMsg
{
}
