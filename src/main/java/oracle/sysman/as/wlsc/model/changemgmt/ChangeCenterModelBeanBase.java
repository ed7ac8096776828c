package oracle.sysman.as.wlsc.model.changemgmt;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ChangeCenterModelBeanBase extends EMASObject
{
	private static final Logger s_log = Logger.getLogger(ChangeCenterModelBeanBase.class);

	private ResourceBundle _bundleFMC; // Localized message resource  //corresponding with the message in FMC module
	private ResourceBundle _bundleWLS; // Localized message resource  //corresponding with the message in WLS module
	private ResourceBundle _globalWLS; // Localized message resource  //corresponding with the message in WLS module	
	
	private ResourceBundle _bundlePrefMsg; // Localized message resource for preferences
	
	private ResourceBundle _bundlePref; // Localized message resource for preferences

	public String getFormattedMessage(String msgID, Object[] argus)
	{
		// The lookup returns the key itself when a message is missing, so pattern is not null in
		// practice and the key is formatted as the pattern.
		String pattern = getlocalizedMessage(msgID);
		if (pattern != null)
		{
			return MessageFormat.format(pattern, argus);
		} else
		{
			return pattern;
		}
	}

	public String getlocalizedMessage(String msgID)
	{
		try
		{
			// The bundle is loaded once per instance with the client locale at that time; later
			// locale changes are not picked up.
			if (_bundleFMC == null)
			{
				// Get the current Locale for the client
				_bundleFMC = ResourceBundle
						.getBundle(
								"oracle.sysman.as.wlsc.model.rsc.changemgmt.ChangeCenterMsg",
								NLSUtil.getClientLocale());
			}
			return _bundleFMC.getString(msgID);
		} catch (Exception e)
		{
			// A missing key or bundle returns the key itself, so the UI shows the raw ID instead
			// of failing.
			return msgID;
		}
		
	}

	public String getPreferenceLocalizedMessage(String msgID)
	{
		try
		{
			if (_bundlePrefMsg == null)
			{
				// Get the current Locale for the client
				_bundlePrefMsg = ResourceBundle
						.getBundle(
								"oracle.sysman.as.wlsc.model.rsc.preferences.preferencesMsg",
								NLSUtil.getClientLocale());
			}
			// Same lazy load and key fallback as getlocalizedMessage, but uses the preferences
			// bundle.
			return _bundlePrefMsg.getString(msgID);
		} catch (Exception e)
		{
			return msgID;
		}
		
	}	
	
}
