package oracle.sysman.bda.rsc;

/**
 * Message resource bundle class that handles Cloudera Manager message.
 *
 */
public class oracle_cloudera_managerMsg_en extends oracle_cloudera_managerMsg
{
}
