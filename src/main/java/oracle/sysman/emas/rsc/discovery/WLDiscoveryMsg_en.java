/*
 * Adds no members; everything comes from the inherited WLDiscoveryMsg.
 */
package oracle.sysman.emas.rsc.discovery;

public class WLDiscoveryMsg_en extends WLDiscoveryMsg
{

}
