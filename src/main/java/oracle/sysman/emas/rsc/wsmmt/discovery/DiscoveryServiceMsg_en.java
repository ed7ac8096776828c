package oracle.sysman.emas.rsc.wsmmt.discovery;

/**
 *  Discovery Service Resource Bundle (Default en).
 */
public class DiscoveryServiceMsg_en extends DiscoveryServiceMsg 
{

}
