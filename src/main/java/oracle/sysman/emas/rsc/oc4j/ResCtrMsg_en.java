package oracle.sysman.emas.rsc.oc4j;

/**
 * This is an English Resource Bundle class for OC4J Resource Monitor Type.
 */
public class ResCtrMsg_en extends ResCtrMsg
{
	//no-op
}
