package oracle.sysman.bda.rsc;

/**
 * Message resource bundle class that handles BDA message.
 *
 */
public class oracle_bda_nosqldb_snMsg_en extends oracle_bda_nosqldb_snMsg
{
}
