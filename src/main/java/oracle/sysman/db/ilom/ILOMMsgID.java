/*
 * Message-key constants whose values match their own names, used as resource bundle keys.
 */
package oracle.sysman.db.ilom;

public class ILOMMsgID {

    public static final String FAULT_DETAILS = "FAULT_DETAILS";
    public static final String ADDITIONAL_INFO_MSG = "ADDITIONAL_INFO_MSG";
}
