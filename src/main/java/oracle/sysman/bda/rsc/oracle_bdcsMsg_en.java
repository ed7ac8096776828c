package oracle.sysman.bda.rsc;

/**
 * Message resource bundle class that handles BDA message.
 *
 */
public class oracle_bdcsMsg_en extends oracle_bdcsMsg
{
}
