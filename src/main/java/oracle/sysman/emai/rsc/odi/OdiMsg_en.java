package oracle.sysman.emai.rsc.odi;

/**
 * English Strings for ODI Java EE Agent
 */
public class OdiMsg_en extends OdiMsg {

}
