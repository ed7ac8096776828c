package oracle.sysman.emai.rsc.ucm;

/**
 * English resource bundle; uses the strings of UCMMsg unchanged.
 */
public class UCMMsg_en extends UCMMsg
{

}
