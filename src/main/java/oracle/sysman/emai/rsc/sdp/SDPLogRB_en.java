/*
 * English variant found by the _en suffix, reusing every SDPLogRB entry.
 */
package oracle.sysman.emai.rsc.sdp;

public class SDPLogRB_en extends SDPLogRB {
}
