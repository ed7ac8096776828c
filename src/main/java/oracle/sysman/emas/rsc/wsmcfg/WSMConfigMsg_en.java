package oracle.sysman.emas.rsc.wsmcfg;

/**
 * English locale bundle. ResourceBundle lookup for "en" resolves here and inherits all entries
 * from WSMConfigMsg.
 */
public class WSMConfigMsg_en extends WSMConfigMsg
{
	//no implementation required in addition to superclass
}
