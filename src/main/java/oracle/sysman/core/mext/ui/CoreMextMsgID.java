/*
 * Holds the message keys for the metric extension self-update labels; each constant's value equals
 * its own name, and the private constructor prevents instances.
 */
package oracle.sysman.core.mext.ui;

public final class CoreMextMsgID {
	public static final String MEXT_SU_ET_LBL = "MEXT_SU_ET_LBL";
	public static final String MEXT_SU_ET_LBL_DESC = "MEXT_SU_ET_LBL_DESC";
	public static final String MEXT_SUET_ET_PREAPP_DESC =
			"MEXT_SUET_ET_PREAPP_DESC";
	public static final String METRIC_EXTENSION = "METRIC_EXTENSION";
	public static final String TARGET_TYPE = "TARGET_TYPE";
	public static final String VERSION = "VERSION";

	private CoreMextMsgID() {
		// static constants
	}

}
