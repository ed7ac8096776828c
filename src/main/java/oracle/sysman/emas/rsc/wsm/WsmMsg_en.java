package oracle.sysman.emas.rsc.wsm;

/**
 * @see WsmMsg
 */
public class WsmMsg_en extends WsmMsg
{
	// Place holder. Get content from base class.
}
