package oracle.sysman.bda.rsc;

/**
 * Message resource bundle class that handles BDA message.
 *
 */
public class oracle_bdcs_sysMsg_en extends oracle_bdcs_sysMsg
{
}
