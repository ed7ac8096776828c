package oracle.sysman.emai.rsc.ucm;

/**
 * English resource bundle; uses the strings of oracle_ucmMsg unchanged.
 */
public class oracle_ucmMsg_en  extends oracle_ucmMsg
{

}
