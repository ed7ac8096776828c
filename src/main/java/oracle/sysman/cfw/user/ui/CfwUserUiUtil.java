package oracle.sysman.cfw.user.ui;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CfwUserUiUtil {
	
	public static final String CFW_USER_UI_PROPERTIES_FILE = "oracle.sysman.cfw.user.ui.CfwUserUiMsg";
	private static final Logger LOGGER = Logger.getLogger(CfwUserUiUtil.class);

	
	/**
	* Gets a custom string.
	* @param rbKey The name of the property.
	* @return The value for the property or "" if the parameter is null or empty.
	*/
	
	public static String getResourceString(String rbKey) {
	
		// A null or empty key returns "" without loading the bundle, so callers can pass optional
		// keys.
		if (rbKey == null || rbKey.isEmpty())
			return "";
		
		ResourceBundle resourceBundle = ResourceBundle.getBundle(CFW_USER_UI_PROPERTIES_FILE, NLSUtil.getClientLocale());
		return resourceBundle.getString(rbKey);
		
	}
	
	/**
	 * With no arguments the raw text is returned unformatted, so apostrophes and braces in it are
	 * not treated as MessageFormat syntax.
	 */
	public static String getResourceString(String rbKey, Object ...args) {
		ResourceBundle rb = ResourceBundle.getBundle(CFW_USER_UI_PROPERTIES_FILE, NLSUtil.getClientLocale());
		String base = rb.getString(rbKey);
		String msg = null;
		
		if (args == null || args.length == 0)	{
			msg = base;
		}
		else	{  
			msg = MessageFormat.format(base, args);
		}
		return msg;
	}

}
