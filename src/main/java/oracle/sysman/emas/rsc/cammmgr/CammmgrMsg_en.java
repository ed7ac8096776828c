package oracle.sysman.emas.rsc.cammmgr;

/**
 * Empty subclass so the "en" locale falls back to CammmgrMsg's contents.
 */
public class CammmgrMsg_en
	extends CammmgrMsg 
{

}
