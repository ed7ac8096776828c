/*
 * Empty _en subclass, so every member comes from SDPMsg unchanged.
 */
package oracle.sysman.emai.rsc.sdp;

public class SDPMsg_en extends SDPMsg {
}
