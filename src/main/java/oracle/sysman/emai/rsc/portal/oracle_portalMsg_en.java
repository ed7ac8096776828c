package oracle.sysman.emai.rsc.portal;

/**
 * Contains all translatable messages for the Portal target
 * Technology Kit.
 */
public class oracle_portalMsg_en extends oracle_portalMsg
{

}
