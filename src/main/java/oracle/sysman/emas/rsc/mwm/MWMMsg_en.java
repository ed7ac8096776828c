package oracle.sysman.emas.rsc.mwm;

/**
 * This is an English Resource Bundle class for MWM Resource Monitor Type.
 */
public class MWMMsg_en extends MWMMsg
{
	//no-op
}
