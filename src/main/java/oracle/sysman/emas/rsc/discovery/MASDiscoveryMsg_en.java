/*
 * English-locale bundle that reuses MASDiscoveryMsg's table unchanged through inheritance.
 */
package oracle.sysman.emas.rsc.discovery;

public class MASDiscoveryMsg_en extends MASDiscoveryMsg
{
}
