package oracle.sysman.emai.rsc.portal;

/**
 * Adds no rows, so an English lookup returns exactly the base bundle's texts.
 */
public class PortalMenuMsg_en extends PortalMenuMsg

{

    /**
     * Portal menu messages (English locale).
     */
}
