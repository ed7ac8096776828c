package oracle.sysman.bda.rsc;

/**
 * Message resource bundle class that handles Big Data SQL server.
 *
 */
public class oracle_big_data_sql_serverMsg_en extends oracle_big_data_sql_serverMsg
{
}
