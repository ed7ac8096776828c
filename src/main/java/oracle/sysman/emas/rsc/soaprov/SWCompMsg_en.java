/*
 * Gives the English locale its own bundle, inheriting every SWCompMsg text unchanged.
 */
package oracle.sysman.emas.rsc.soaprov;

public class SWCompMsg_en extends SWCompMsg
{
}
