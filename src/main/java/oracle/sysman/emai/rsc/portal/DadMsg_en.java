package oracle.sysman.emai.rsc.portal;

/**
 * English version of the customized resources      
 */

public class DadMsg_en extends DadMsg
{

}
