package oracle.sysman.db.asm.acfs.secencr.model.rsc;

/**
 * Message IDs used by the model.
 */
public class SecEncrModelMsgID
{
	public static final String SAMPLE1 = "SAMPLE1";
	public static final String SAMPLE2 = "SAMPLE2";
}
