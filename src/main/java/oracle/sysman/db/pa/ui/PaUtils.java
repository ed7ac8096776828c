/*
 * Static helpers for building page URLs and loading localized messages. getUrlToInvoke reads the
 * current request and may rewrite the URL through RendererUtil's wrapper. It then appends the ADF
 * control state and the target and type query parameters via appendParam. getMessage formats
 * strings from the DbPrivilegeAnalysisMsg bundle, loaded for the client locale.
 */
package oracle.sysman.db.pa.ui;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Utility class
 *
 */
public class PaUtils {

	/**
	 * @param url
	 * @param target
	 * @param type
	 * @return the url to invoke
	 */
	public static String getEMLink(String url, String target, String type)
	{
		// Delegates unchanged to getUrlToInvoke.
		return getUrlToInvoke(url, target, type);
	}

	/**
	 * @param url
	 * @param target
	 * @param type
	 * @return the url, wrapped if needed, with the control state and target parameters appended
	 */
	public static String getUrlToInvoke(String url, String target, String type)
	{
		// A null url, or no current FacesContext or request, returns the input unchanged.
		String returnUrl = url;
		if(returnUrl!=null)
		{
			FacesContext fContext = FacesContext.getCurrentInstance();
			if(fContext!=null)
			{
				HttpServletRequest request = (HttpServletRequest)fContext.getExternalContext().getRequest();
				if(request!=null)
				{
					String ctrlState = request.getParameter("_adf.ctrl-state");
					// Wrapping is considered only when a parameter will be appended, and it
					// happens first so the parameters land on the wrapped destination.
					if((ctrlState!=null) || (target!=null && type!=null))
					{
						//first check if this Url needs wrapper?
						if(RendererUtil.isWrapperNeeded(request, returnUrl))
							returnUrl = RendererUtil.getWrapperDestination(request, returnUrl);
					}
					if(ctrlState!=null)
						returnUrl = PaUtils.appendParam(returnUrl, "_adf.ctrl-state", ctrlState);
					// target and type are appended only as a pair. Example: url "p" with
					// ctrl-state "s", target "t" and type "y", no wrapping, and encoding that
					// leaves these values unchanged becomes "p?_adf.ctrl-state=s&target=t&type=y".
					if(target!=null && type!=null)
					{
						returnUrl = PaUtils.appendParam(returnUrl, "target", target);
						returnUrl = PaUtils.appendParam(returnUrl, "type", type);
					}
				}
			}
		}
		return returnUrl;
	}
	
	/**
	 * @param url
	 * @param param
	 * @param value
	 * @return the parameter appended url
	 */
	public static String appendParam(String url, String param, String value)
	{
		// url and value must be non-null. The delimiter is '?' while url has no '?', else '&',
		// e.g. "a" becomes "a?x=1" and then "a?x=1&y=2". Only the value goes through
		// URLUtil.encode; the name is appended as given.
		StringBuilder builder = new StringBuilder(url);
		char delim = '&';
		if(url.indexOf('?')<0)
			delim = '?';
		builder.append(delim);
		builder.append(param);
		builder.append('=');
		builder.append(URLUtil.encode(value.toString()));
		return builder.toString();
	}
	
	/**
	 * Two-parameter form; param3 and param4 are passed as null.
	 */
	public static String getMessage(String msgID, String param1, String param2)
	{
		return getMessage(msgID, param1, param2, null, null);
	}
	/**
	 * @param msgID
	 * @param param1
	 * @param param2
	 * @return Message
	 */
	public static String getMessage(String msgID, String param1, String param2, String param3, String param4)
	{
		{
			// The argument count is the number of leading non-null parameters. Any other pattern,
			// such as param1 null or a null followed by a non-null, reaches the last branch and
			// returns the bundle text unformatted, placeholders included.
			if(param1!=null && param2==null && param3==null && param4==null)
			{
				Object[] msgParams = {param1};
				return MessageFormat.format(getStringFromBundle(msgID) , msgParams);
			}
			else if(param1!=null && param2!=null && param3==null && param4==null)
			{
				Object[] msgParams = {param1,param2};
				return MessageFormat.format(getStringFromBundle(msgID) , msgParams);
			}
			else if(param1!=null && param2!=null && param3!=null && param4==null)
			{
				Object[] msgParams = {param1,param2, param3};
				return MessageFormat.format(getStringFromBundle(msgID) , msgParams);
			}
			else if(param1!=null && param2!=null && param3!=null && param4!=null)
			{
				Object[] msgParams = {param1,param2, param3, param4};
				return MessageFormat.format(getStringFromBundle(msgID) , msgParams);
			}
			else
				return getStringFromBundle(msgID);
		}
	}
	
	/**
	 * @param msgid
	 * @return the message string
	 */
	public static String getStringFromBundle(String msgid)
	{
		// The bundle is looked up on every call with the client locale; a missing key makes
		// getString throw MissingResourceException.
		ResourceBundle resource = ResourceBundle.getBundle("oracle.sysman.db.pa.ui.DbPrivilegeAnalysisMsg", NLSUtil.getClientLocale());
		return resource.getString(msgid);
	}
	
}
