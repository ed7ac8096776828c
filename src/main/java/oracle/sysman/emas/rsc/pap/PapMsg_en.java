package oracle.sysman.emas.rsc.pap;

/**
 * Platform policy messages in English.
 */
public class PapMsg_en extends PapMsg {
}
