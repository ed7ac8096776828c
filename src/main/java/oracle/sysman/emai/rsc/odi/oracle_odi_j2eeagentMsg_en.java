package oracle.sysman.emai.rsc.odi;

/**
 * English Strings for ODI Java EE Agent target type
 */
public class oracle_odi_j2eeagentMsg_en extends oracle_odi_j2eeagentMsg {

}
