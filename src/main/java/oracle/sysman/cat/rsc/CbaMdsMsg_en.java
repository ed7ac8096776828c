package oracle.sysman.cat.rsc;

/**
 * Inherits every entry from CbaMdsMsg unchanged, so English requests resolve to the base texts.
 */
public class CbaMdsMsg_en extends CbaMdsMsg
{
	  // return en (NO translation of messages )
}
