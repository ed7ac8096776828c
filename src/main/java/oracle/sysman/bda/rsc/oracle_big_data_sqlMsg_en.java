package oracle.sysman.bda.rsc;

/**
 * Message resource bundle class that handles BDA message.
 *
 */
public class oracle_big_data_sqlMsg_en extends oracle_big_data_sqlMsg
{
}
