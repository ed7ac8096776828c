package oracle.sysman.emai.rsc.portal;

/**
 * Adds no rows, so an English lookup falls through to the PortalMsg texts.
 */
public class PortalMsg_en extends PortalMsg

{

    /**
     * Contains all translatable messages for the Portal target
     * Technology Kit. (English locale)
     */
}
