/*
 * Supplies the English text for the metric extension self-update labels, keyed by the
 * CoreMextMsgID constants and served to ResourceBundle lookups through getContents.
 */
package oracle.sysman.core.mext.ui;

import java.util.ListResourceBundle;

public class CoreMextMsg extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row pairs a key with its text; looking up a key that is not listed here makes
	 * ResourceBundle.getString throw MissingResourceException.
	 */
	static final Object[][] contents = {
		{ CoreMextMsgID.MEXT_SU_ET_LBL, "Metric Extensions" },
		{
			CoreMextMsgID.MEXT_SU_ET_LBL_DESC,
			"Metric Extensions enhance Enterprise Manager's monitoring " +
			"capability by allowing you to create new metrics to monitor " +
			"conditions specific to your environment."
		},
		{
			CoreMextMsgID.MEXT_SUET_ET_PREAPP_DESC,
			"Metric Extension will be created in the repository, please " +
			"click OK to proceed."
		},
		{ CoreMextMsgID.METRIC_EXTENSION, "Metric Extension Name" },
		{ CoreMextMsgID.TARGET_TYPE, "Target Type" },
		{ CoreMextMsgID.VERSION, "Metric Extension Version" }
	};
}
