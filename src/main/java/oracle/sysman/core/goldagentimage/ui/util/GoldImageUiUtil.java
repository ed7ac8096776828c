/*
 * Supports the gold agent image UI by reading localized text from one resource bundle under the
 * client locale, queuing error messages in the current JSF context, and building a base console
 * URL from ConfigManager properties. The two lookup overloads share the bundle, while the URL
 * builder reads only configuration.
 */
package oracle.sysman.core.goldagentimage.ui.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class GoldImageUiUtil
{
	private static final Logger logger = Logger.getLogger(GoldImageUiUtil.class);
	public static final String GIA_UI_PROPERTIES_FILE = "oracle.sysman.core.goldagentimage.ui.CoreGoldagentimageUiMsg";

	//single param
	public static String getResourceString(String rbKey)
	{
		// A null or empty key returns the empty string without loading the bundle. A key missing
		// from the bundle throws MissingResourceException from getString.
		String msg = "";
		if (rbKey == null || rbKey.isEmpty())
		{
			return msg;
		}

		ResourceBundle resouceBundle = ResourceBundle
				.getBundle(GIA_UI_PROPERTIES_FILE, NLSUtil.getClientLocale());
		msg = resouceBundle.getString(rbKey);
		return msg;
	}

	//multiple param
	public static String getResourceString(String rbKey, Object... args)
	{
		ResourceBundle rb = ResourceBundle.getBundle(GIA_UI_PROPERTIES_FILE,
				NLSUtil.getClientLocale());
		String base = rb.getString(rbKey);
		String msg = null;
		// With no arguments the raw pattern is returned, so MessageFormat quoting and braces are
		// only processed when arguments are given. A call with a key alone binds to the
		// one-parameter overload.
		if (args != null && args.length != 0)
		{
			msg = MessageFormat.format(base, args);
		}
		else
		{
			msg = base;
		}
		return msg;
	}

	//componentId, Error Msg Header, Error Msg Body
	public static void addErrorMessage(String componentId, String errSummaryMsg, String errMsgDesc)
	{
		FacesMessage fm = new FacesMessage();
		fm.setSeverity(FacesMessage.SEVERITY_ERROR);
		fm.setDetail(errMsgDesc);
		fm.setSummary(errSummaryMsg);
		// A null or empty id adds the message with a null client id, so it is global to the page
		// rather than tied to a component.
		if (GoldImageCommonUtil.isNullOrEmpty(componentId))
		{
			FacesContext.getCurrentInstance().addMessage(null, fm);
		}
		else
		{
			FacesContext.getCurrentInstance().addMessage(componentId, fm);
		}
	}

	// Uses the SLB HTTPS endpoint when configured, otherwise the OMS console host and port
	public static String getHostUrlWithProtocol()
	{
		ConfigManager mgr = ConfigManager.getInstance();
		if (mgr == null)
		{
			return "";
		}

		boolean isSecure = mgr.isOMSSecured();
		String notifHost = null;
		String notifPort = null;
		String notifProtocol = "http";

		String slbHost = mgr.getProperty("oracle.sysman.emSDK.svlt.SLBHost");
		String omsHost = mgr.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerHost");
		String slbPort = mgr.getProperty("oracle.sysman.emSDK.svlt.SLBEMConsoleHTTPSPort");
		String omsPort = mgr.getProperty("oracle.sysman.emSDK.svlt.EMConsoleServerPort");
		String omsHttpsPort = mgr.getProperty("oracle.sysman.emSDK.svlt.EMConsoleServerHTTPSPort");

		if (slbHost == null || slbPort == null || slbPort.equals("-1"))
		{
			notifHost = omsHost;
			if (isSecure)
			{
				notifProtocol = "https";
				notifPort = omsHttpsPort;
			}
			else
			{
				notifProtocol = "http";
				notifPort = omsPort;
			}
		}
		else
		{
			notifHost = slbHost;
			notifPort = slbPort;
			notifProtocol = "https";
		}

		return (notifProtocol + "://" + notifHost + ":" + notifPort);
	}
}
