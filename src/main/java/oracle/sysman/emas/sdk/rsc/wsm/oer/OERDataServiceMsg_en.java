package oracle.sysman.emas.sdk.rsc.wsm.oer;

/**
 * OERDataServiceMsg_en is the <code>ListResourceBundle</code> class for SDK OER DataServices messages including error messages
 */
public class OERDataServiceMsg_en extends OERDataServiceMsg {

}
