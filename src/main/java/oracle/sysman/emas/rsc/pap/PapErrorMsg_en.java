package oracle.sysman.emas.rsc.pap;

/**
 * Platform policy error messages in English.
 */
public class PapErrorMsg_en extends PapErrorMsg {
}
