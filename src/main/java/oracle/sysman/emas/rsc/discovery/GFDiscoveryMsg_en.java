/*
 * Adds no members; every lookup goes through what GFDiscoveryMsg defines.
 */
package oracle.sysman.emas.rsc.discovery;

public class GFDiscoveryMsg_en extends GFDiscoveryMsg
{
    
}
