package oracle.sysman.emas.rsc.wsmcfg;

import java.util.ListResourceBundle;

/**
 * Base bundle of the web services manager configuration screen, loaded by the base name of this
 * class; WSMConfigMsg_en adds no entries. Its keys are those of WSMConfigMsgID.
 */
public class WSMConfigMsg extends ListResourceBundle
{
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = new Object[][]
	{
			{ WSMConfigMsgID.OWSM_CONFIG_TITLE, "Web Services Manager Configuration" },
			{ WSMConfigMsgID.OWSM_CONFIG, "Web Services Manager" },
	};
}
