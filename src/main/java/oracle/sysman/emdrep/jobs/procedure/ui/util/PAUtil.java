package oracle.sysman.emdrep.jobs.procedure.ui.util;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.beans.table.SelectionUtils;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.TargetListDef;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swlib.util.Enumerated;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFImplUtil;
import oracle.sysman.emdrep.jobs.procedure.ui.CreateTrainBean;
import oracle.sysman.emdrep.jobs.procedure.ui.ProcedureBean;
import oracle.sysman.emdrep.jobs.procedure.ui.StepBean;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.AnyType;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle;
import oracle.sysman.emdrep.jobs.procedure.util.JCLUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/*
 * Util to help extract parameters from the requests in the MVC framework. Must
 * account for the fact that some parameters can be in the request object AND
 * the query parameters (depends on if it's forwarded or posted via javascript)
 * so we look in both.
 * 
 */
public class PAUtil extends oracle.sysman.emSDK.core.paf.util.PAUtil
{

	private static final Category LOGGER = Category.getInstance(PAUtil.class);
	private static final Object SYNC = new Object();

	private final static String PRIV_ENABLED_PROP = "paf.ui.checkPrivileges";
	private static final String USAGE = "usage";
	private static final String USAGE_DISPLAY_NAME = "usageDisplayName";
	private static Boolean s_applyPrivChecks = null;

	
	private final static String PAF_REQUEST_HANDLED_ATTRIBUTE = "pafRequestHandled";

	public PAUtil()
	{
		super();
	}

	// first look in the page properties, then query params, then request params, then request attributes...
	public static String getProperty(PageInfo pageInfo, String key)
	{
		String property = null;
		if (pageInfo != null)
		{
			if (pageInfo.getProperties() != null)
			{
				property = (String) pageInfo.getProperties().get(key);
			}
			if (property == null)
			{
				property = PAUtil.getQueryParamAsString(pageInfo, key);
				if (property == null)
				{
					// If pageInfo has no servlet request, this step fails with a
					// NullPointerException.
					HttpServletRequest request = pageInfo.getServletRequest();
					property = request.getParameter(key);
					if (property == null)
						property = (String) request.getAttribute(key);
				}
			}
		}
		return property;
	}

	/**
	 * Return as a boolean from a html checkbox. Checkboxes that have been
	 * checked return "on" so we check for it, then pass it off to
	 * Boolean.parseBoolean();
	 * 
	 * @param pageInfo
	 * @param key
	 * @return
	 */
	public static boolean getCheckboxPropertyAsBoolean(PageInfo pageInfo, String key)
	{
		String property = PAUtil.getProperty(pageInfo, key);
		// A checked HTML checkbox sends "on". An unchecked or missing box gives null, which parses
		// as false.
		if ("on".equals(property))
			property = "true";
		return Boolean.parseBoolean(property);
	}

	public static String getProperty(HttpServletRequest request, String key)
	{
		String property = null;
		if (request != null)
		{
			property = request.getParameter(key);
			if (property == null)
			{
				Object attribute = request.getAttribute(key);
				// only return a String
				property = ((attribute instanceof String) || (attribute instanceof Boolean)) ? String
						.valueOf(attribute) : null;
			}
		}
		return property;
	}

	public static String getQueryParamAsString(PageInfo pageInfo, String key)
	{
		Map pageQueryParams = pageInfo.getQueryParams();
		if (pageQueryParams != null)
		{
			Object result = pageQueryParams.get(key);
			if (result instanceof String)
			{
				return (String) result;
			}
			else if (result instanceof String[])
			{
				String[] resultArray = (String[]) result;
				if (resultArray != null)
				{
				  for(int i=0; i<resultArray.length; i++ ) {
					  // For a multi-valued parameter, this returns the first value that is not
					  // blank. When every value is null or whitespace, the method returns null.
					  if ( resultArray[i] != null && resultArray[i].trim().length() > 0 ) {
						  return resultArray[i];
					  }
				  }
				}
			}
		}
		return null;
	}

	public static String[] getQueryParamAsStringArray(PageInfo pageInfo,
			String key)
	{
		Map pageQueryParams = pageInfo.getQueryParams();
		if (pageQueryParams != null)
		{
			Object result = pageQueryParams.get(key);
			if (result instanceof String[])
			{
				return (String[]) result;
			}

		}
		return null;
	}

	public static String[] getQueryParamOrStringAsStringArray(PageInfo pageInfo,
			String key)
	{
		Map pageQueryParams = pageInfo.getQueryParams();
		if (pageQueryParams != null)
		{
			Object result = pageQueryParams.get(key);
			// A single value is wrapped in an array of length one, so callers can always iterate
			// over the result. An absent key or a value of another type still gives null.
			if (result instanceof String[])
			{
				return (String[]) result;
			}
			else if (result instanceof String) {
				String[] singleResult = new String[1];
				singleResult[0] = new String((String) result);
				return singleResult;
			}
		}
		return null;
	}

	public static Enumerated[] addAnyType(Enumerated[] baseTypes)
	{
		// The list is copied so the caller's array is not changed. The "any" option always ends up
		// last.
		ArrayList baseTypeOptions = new ArrayList(Arrays.asList(baseTypes));
		baseTypeOptions.add(AnyType.getAny());
		return (Enumerated[]) baseTypeOptions.toArray(new Enumerated[baseTypeOptions
				.size()]);
	}

	public static String getEventName(PageInfo pageInfo)
	{
		return getQueryParamAsString(pageInfo, "event");
	}

	public static int getSelectedIndex(HttpServletRequest request, String name)
	{
		ServletRequestDataSet procDataSet = new ServletRequestDataSet(request,
				name);
		return SelectionUtils.getSelectedIndex(procDataSet);
	}
	
	/*
	 * tie the procedure bean to session
	 */
	public static ProcedureBean getProcedureBean(HttpSession session)
	{
		return (ProcedureBean) session.getAttribute("procedureBean");
	}

	public static void setProcedureBean(HttpSession session,
			ProcedureBean procedure)
	{
		session.setAttribute("procedureBean", procedure); 
	}
	
	/*
	 * Return the create wizard bean. If we haven't created one yet, make one
	 * and then return it.
	 */
	public static CreateTrainBean getCreateTrainBean(HttpSession session)
	{
		// The bean is created lazily on first access and then kept for the rest of the session.
		// Two concurrent requests in one session could each create a bean, and the last one stored
		// wins.
		Object existing = session.getAttribute("trainBean");
		if (existing == null)
		{
			CreateTrainBean trainBean = new CreateTrainBean();
			session.setAttribute("trainBean", trainBean);
			return trainBean;
		}
		else
			return (CreateTrainBean) existing;
	}

	/*
	 * Get the current step by looking up the bean in session then querying it
	 */
	public static StepBean getStepBeanFromSession(HttpSession session)
	{
		return getCreateTrainBean(session).getCurrentStep();
	}
	
	/**
	 * Sets a flag on the request indicating that the PAF framework has handled
	 * the request and the PAF specific content should be displayed.
	 * 
	 * @param request
	 */
	public static void setRequestHandled(HttpServletRequest request)
	{
		request.setAttribute(PAF_REQUEST_HANDLED_ATTRIBUTE, Boolean.TRUE);
	}

	/**
	 * Check whether the PAF wizard for this request has been handled.
	 * 
	 * @param request
	 * @return True if the PAF wizard has already handled this request,
	 *         false otherwise.
	 */
	public static boolean isRequestHandled(HttpServletRequest request)
	{
		// This compares references, so only the Boolean.TRUE constant stored by setRequestHandled
		// counts as handled. A new Boolean(true) would not.
		return (Boolean.TRUE == request.getAttribute(PAF_REQUEST_HANDLED_ATTRIBUTE));
	}
	
	/**
	 * Directly set the header text property in the request scope
	 * 
	 * @param request
	 * @param text
	 */
	public static void setHeaderTextDirectly(HttpServletRequest request, String text)
	{
		request.setAttribute("headerText", text);
	}
	
	/**
	 * Look up the PA resource string for the key and set the result in the
	 * request scope for display in the header
	 * 
	 * @param request
	 * @param resourceID
	 */
	public static void setHeaderTextResourceKey(HttpServletRequest request, String resourceID)
	{
		String headerText = getPAResourceString(request, resourceID);
		setHeaderTextDirectly(request, headerText);
	}
	
	/**
	 * Directly set the information message text property in the request scope
	 * 
	 * @param request
	 * @param text
	 */
	public static void setInfoMsgTextDirectly(HttpServletRequest request, String text)
	{
		request.setAttribute("infoMsg", text);
	}
	
	/**
	 * Look up the PA resource string for the key and set the result in the
	 * request scope for display as an information message
	 * 
	 * @param request
	 * @param resourceID
	 */
	public static void setInfoMsgTextResourceKey(HttpServletRequest request, String resourceID)
	{
		String infoMsg = getPAResourceString(request, resourceID);
		setInfoMsgTextDirectly(request, infoMsg);
	}


	/**
	 * use resource bundle class directly instead of name
	 * 
	 * @param request
	 * @param bundleClass
	 * @param resourceID
	 * @return
	 */
	public static String getResourceString(HttpServletRequest request,
			Class bundleClass, String resourceID)
	{
		return getResourceString(request, bundleClass.getName(), resourceID);
	}

	/**
	 * Return the PA translated string for the resource id, or null if it
	 * cannot be found.
	 * 
	 * @param request
	 * @param resourceID
	 * @return The translated string.
	 */
	public static String getPAResourceString(HttpServletRequest request, String resourceID)
	{
		return getResourceString(request, PAResourceBundle.class, resourceID);
	}

	/**
	 * @param request
	 * @param bundleClassName
	 * @param resourceID
	 * @return
	 */
	public static String getResourceString(HttpServletRequest request,
			String bundleClassName, String resourceID)
	{
		return getResourceString(request, bundleClassName, resourceID, false);
	}

	/**
	 * @param request
	 * @param bundleClassName
	 * @param resourceID
	 * @param returnKey -
	 *            if true, returns key if translated string doesn't exist.
	 * @return
	 */
	public static String getResourceString(HttpServletRequest request,
			String bundleClassName, String resourceID, boolean returnKey)
	{
		return getResourceString(request, bundleClassName, resourceID, returnKey, (String[]) null);
	}

	/**
	 * @param request
	 * @param bundleClassName
	 * @param resourceID
	 * @param returnKey -
	 *            if true, returns key if translated string doesn't exist.
	 * @return
	 */
	public static String getResourceString(HttpServletRequest request,
			String bundleClassName, String resourceID, boolean returnKey, String arg)
	{
		// A null arg still produces a one-element array, so MessageFormat runs and a {0}
		// placeholder is filled with the text "null".
		String [] args = {arg};
		return getResourceString(request, bundleClassName, resourceID, returnKey, args);
	}

	/**
	 * Return the PA translated string with a single argument filled in, or
	 * null if it cannot be found.
	 * 
	 * @param request
	 * @param resourceID
	 * @param arg
	 */
	public static String getPAResourceString(HttpServletRequest request, 
			String resourceID, String arg)
	{
		return (getResourceString(request, PAResourceBundle.class.getName(),
												resourceID, false, arg));
	}
	
	
	/**
	 * @param request
	 * @param bundleClassName
	 * @param resourceID
	 * @param returnKey -
	 *            if true, returns key if translated string doesn't exist.
	 * @return
	 */
	public static String getResourceString(HttpServletRequest request,
			String bundleClassName, String resourceID, boolean returnKey,
			String[] args)
	{
		return getResourceString(NLSUtil.getClientLocale(request), bundleClassName, resourceID, returnKey, args);
	}

	/**
	 * Returns the PA resource string, or the key if it doesn't exist.
	 * 
	 * @param locale
	 * @param resourceID
	 * @return
	 */
	public static String getResourceString(Locale locale,
			String resourceID)
	{
		return getResourceString(locale, resourceID, null);
	}

	/**
	 * Returns the PA resource string, or the key if it doesn't exist.
	 * 
	 * @param locale
	 * @param resourceID
	 * @param args
	 * @return
	 */
	public static String getResourceString(Locale locale,
			String resourceID, String[] args)
	{
		return getResourceString(locale, PAResourceBundle.class.getName(), resourceID,
				true, args);
	}
	
	/**
	 * Return the PA translated string with the arguments filled in, or null
	 * if it cannot be found.
	 * 
	 * @param request
	 * @param resourceID
	 * @param args
	 */
	public static String getPAResourceString(HttpServletRequest request, 
			String resourceID, String[] args)
	{
		return (getResourceString(request, PAResourceBundle.class.getName(),
				resourceID, false, args));
	}

	public static String getPAResourceString(Locale locale, 
			String resourceID, String[] args)
	{
		return (getResourceString(locale, PAResourceBundle.class.getName(),
				resourceID, false, args));
	}
	
	/**
	 * @param request
	 * @param bundleClassName
	 * @param resourceID
	 * @return
	 */
	public static String translate(HttpServletRequest request,
			String bundleClassName, String resourceID)
	{
		return getResourceString(request, bundleClassName, resourceID, true, (String[])null);
	}

	/**
	 * @param request
	 * @param bundleClassName
	 * @param resourceID
	 * @return
	 */
	public static String translate(HttpServletRequest request,
			String bundleClassName, String resourceID, String arg)
	{
		String [] args = { arg };
		return getResourceString(request, bundleClassName, resourceID, true, args);
	}
	
	/**
	 * Translates the defname using the locale of the request.
	 */
	public static String translate(HttpServletRequest request, String defName, ProcedureType procType)
	{
		return translate(NLSUtil.getClientLocale(request), defName, procType);
	}

	/**
	 * @param request
	 * @param bundleClassName
	 * @param resourceID
	 * @param args
	 * @return
	 */
	public static String translate(HttpServletRequest request,
			String bundleClassName, String resourceID, String[] args)
	{
		return translate(NLSUtil.getClientLocale(request), bundleClassName,
				resourceID, args);
	}

	/**
	 * Translates a PA resource string, filling in its {0} placeholder.
	 * 
	 * @param request -
	 *            HttpServletRequest
	 * @param resourceID -
	 *            The resource id.
	 * @param arg -
	 *            A single string argument that replaces {0}
	 * @return The translated string, or the resource id if not found.
	 * 
	 */
	public static String PATranslate(HttpServletRequest request, String resourceID, String arg)
	{
		return getResourceString(request, PAResourceBundle.class.getName(), resourceID,
				true, arg);
	}

	/**
	 * Translates a PA resource string, filling in its {n} placeholders.
	 * 
	 * @param request -
	 *            HttpServletRequest
	 * @param resourceID -
	 *            The resource id.
	 * @param args -
	 *            An array of arguments that will be paired with {n}
	 * @return The translated string, or the resource id if not found.
	 * 
	 */
	public static String PATranslate(HttpServletRequest request,
			String resourceID, String[] args)
	{
		return getResourceString(request, PAResourceBundle.class.getName(), resourceID,
				true, args);
	}

	/**
	 * Translates a PA resource string.
	 * 
	 * @param request -
	 *            HttpServletRequest
	 * @param resourceID -
	 *            The resource id.
	 * @return The translated string, or the resource id if not found or
	 *         there is no request.
	 * 
	 */
	public static String PATranslate(HttpServletRequest request,
			String resourceID)
	{

		// With no request there is no client locale, so the id is returned untranslated.
		if (request == null)
			return resourceID;

		return PATranslate(request, resourceID, (String[]) null);
	}

	public static String PATranslate(Locale locale, String resourceID)
	{
		return getResourceString(locale, PAResourceBundle.class.getName(), resourceID,
				true, (String[])null);
	}

	public static String PATranslate(HttpServletRequest request,
			String resourceID, String[] resourceArgs, String detailResourceID, 
			String[] detailResourceArgs)
	{

		return(getResourceString(NLSUtil.getClientLocale(request), PAResourceBundle.class.getName(), resourceID,
				true, resourceArgs, detailResourceID, detailResourceArgs));
		
	}
	
	/**
     * Translates a PA resource string.
     * 
     * @param locale -
     *            locale
     * @param resourceID -
     *            The resource id.
     * @return The translated string, or the resource id if not found.
     * 
     */
    public static String getPAResourceString(Locale locale, String resourceID)
    {
        return getPAResourceString(locale, resourceID, (String) null);
    }

    /**
     * Translates a PA resource string, filling in its {0} placeholder
     * when an argument is given.
     * 
     * @param locale -
     *            locale
     * @param resourceID -
     *            The resource id.
     * @param arg -
     *            string value
     * @return The translated string, or the resource id if not found.
     * 
     */
    public static String getPAResourceString(Locale locale, String resourceID, String arg)
    {
    	// Unlike the String overload, which takes a request, a null arg skips formatting here, so
    	// a {0} placeholder stays as it is in the text.
    	if( arg != null )
    		return getResourceString(locale, PAResourceBundle.class.getName(), resourceID, true, new String [] {arg});

    	return getResourceString(locale, PAResourceBundle.class.getName(), resourceID, true, (String [])null);
    }

    /**
	 * Generic method for translating strings by locale.
	 * 
	 * @param locale
	 * @param bundleClassName
	 * @param resourceID -
	 *            Either a plain resource id or one of the form
	 *            [resourceID]@[resource bundle]@[subsystem]
	 * @param returnKey -
	 *            If true, returns the resource id if no translated string is found.
	 * @param args -
	 *            Arguments for translation
	 */
	public static String getResourceString(Locale locale, String bundleClassName,
			String resourceID, boolean returnKey, String[] args)
	{
		// Null resource id?
		if (resourceID == null)
			return null;

		String ret = null;

		String origResourceID = resourceID;

		// Came in a defname string, i.e.:
		// [resourceID]@[<resource bundle>]@[DB]
		String[] parts = splitResourceID(resourceID);
		// A resource id of the form id@bundle[@subsystem] overrides the bundle passed in. A plain
		// id leaves parts[1] null and keeps the caller's bundle.
		if (parts != null)
		{
			if (parts.length >= 2)
			{
				if (parts[1] != null)
				{
					resourceID = parts[0];
					bundleClassName = parts[1];
				}
				// The subsystem stays attached to the bundle name as "bundle@subsystem", so the
				// bundle lookup gets both parts in one string.
				if ((parts.length == 3) && (parts[2] != null))
				{
					bundleClassName = bundleClassName + "@" + parts[2];
				}
				//If we don't know for sure it's translatable,
				// then we return the string as is
				if (bundleClassName == null)
				{
					return origResourceID;
				}
			}
		}

		try
		{
			ResourceBundle rb = PAFImplUtil.getResourceBundle(
					bundleClassName, locale);

			if (rb != null)
			{
				ret = embedArgs(rb, resourceID, args);
			}
		} catch (MissingResourceException mrex)
		{
			if (LOGGER.isDebugEnabled())
				LOGGER.debug("getResourceString: "
						+ "unable to get resource string for " + locale + ": [" + bundleClassName +
						", " + resourceID + "]");
		}

		// Just couldnt find something - return
		if (ret == null)
		{
			if (returnKey)
			{
				return origResourceID;
			}

			return null;
		}
		return ret;
	}

	/*
	 * Takes the existing resources, checks for formating for arguments and also
	 * checks in case the arguments have to be translated.
	 */
	private static String embedArgs(ResourceBundle rb, String resourceID,
			String[] args)
	{

		// When the main key is missing, this throws MissingResourceException, which
		// getResourceString catches. Arguments are translated only when that key exists.
		String ret = rb.getString(resourceID);
		if (args != null && args.length != 0)
		{
			String[] transArgs = new String[args.length];
			for (int i = 0; i < args.length; i++)
			{
				// Each argument is itself tried as a key in the same bundle. A missing key means
				// the argument is used literally, so plain values and resource keys can be mixed.
				try
				{
					transArgs[i] = (args[i] == null) ? null : rb.getString(args[i]);
				} catch (MissingResourceException mre2)
				{
					transArgs[i] = args[i];
				}
			}
			// format placeholders of original resources with
			// translated strings from properties file
			ret = MessageFormat.format(ret, transArgs);
		}
		return ret;
	}

	/**
	 * Concatenates the translated resource string and the translated detail
	 * resource string.
	 */
	public static String getResourceString(Locale locale, String bundleClassName,
			String resourceID, boolean returnKey, String[] args,
			String detailResourceID, String[] detailArgs)
	{
		// Each part that is not null is translated and appended with no separator. If returnKey is
		// false and a translation is missing, the text "null" is appended.
		StringBuilder retvalue = new StringBuilder();
		if (resourceID != null)
		{
			retvalue.append(getResourceString(locale, bundleClassName, resourceID, returnKey, args));
		}
		if (detailResourceID != null)
		{
			retvalue.append(getResourceString(locale, bundleClassName, detailResourceID, returnKey, detailArgs));
		}
		return retvalue.toString();
	}

	/**
	 * Method for translating strings by locale.
	 * 
	 * @param locale
	 * @param defName -
	 *            String to translate.
	 */
	public static String translate(Locale locale, String defName)
	{
		return PAUtil.translate(locale, defName, (String[]) null);
	}

	public static String translate(Locale locale, String defName,
			String[] args)
	{
		return PAUtil.translate(locale, defName, (ProcedureType)null, args);
	}

	public static String translate(Locale locale, String defName, ProcedureType procType)
	{
		return PAUtil.translate(locale, defName, procType, null);
	}

	/**
	 * Strings that require translations can be dispatched depending on ProcedureType.
	 * @param locale
	 * @param defName String to translate.
	 * @param procType ProcedureType related to the String.
	 * @param args Arguments in the String that need translated too.
	 * @return
	 */
	public static String translate(Locale locale, String defName,
											ProcedureType procType, String[] args)
	{
		// The procedure type's bundle takes precedence over any other, but the args are dropped on
		// that path.
		if (procType != null && procType.getResourceBundleClass() != null)
		{
			return translate(locale, procType.getResourceBundleClass(), defName,
					null);
		}
		else
		{
			// No bundle is given here, so only an id that names its own bundle after "@" is
			// translated. Any other id comes back unchanged.
			return translate(locale, null, defName, args);
		}
	}

	/**
	 * Translates the defname using the locale of the request.
	 */
	public static String translate(HttpServletRequest request, String defName)
	{
		return PAUtil.translate(request, defName, (ProcedureType) null);
	}

	/**
	 * @param locale
	 * @param bundleClassName -
	 *            Absolute class.name of resource bundle class (i.e.:
	 *            oracle.sysman.emSDK.swlib.msg.SwlibResourceBundle)
	 * @param resourceID -
	 *            The String that identifies the resource.
	 * @return resource string based upon locale, or the resource id if not found.
	 */
	public static String translate(Locale locale, String bundleClassName,
			String resourceID)
	{
		return getResourceString(locale, bundleClassName, resourceID, true, null);
	}
	
	public static String translate(Locale locale, String bundleClassName,
			String resourceID, String[] args)
	{
		return getResourceString(locale, bundleClassName, resourceID, true, args);
	}
	
    /**
     * Return date formatted as per the default locale.
     * 
     * @param date
     * @return
     */
    public static String formatDate(Date date)
    {
        return formatDate(Locale.getDefault(), date, (TimeZone)null);
    }

    /**
     * Return date formatted as per the locale taken from the request
     * @param request
     * @param date
     * @return
     */
    public static String formatDate(HttpServletRequest request, Date date)
    {
        return formatDate(NLSUtil.getClientLocale(request), date, (TimeZone)null);
    }

    /**
     * Return date formatted as per the locale.
     * @param locale
     * @param date
     * @return
     */
    public static String formatDate(Locale locale, Date date)
    {
        return formatDate(locale, date, (TimeZone)null);
    }

    /**
     * Return date formatted as per the default locale in the given TimeZone.
     * 
     * @param date
     * @param tz - TimeZone to use when formatting the Date.
     * @return
     */
    public static String formatDate(Date date, TimeZone tz)
    {
        return formatDate(Locale.getDefault(), date, tz);
    }

    /**
     * Formats a date as per the locale in request and timezone. 
     * @param date
     * @param tz - TimeZone to use, if null defaults to TimeZone.getDefault().
     * @return
     */
    public static String formatDate(HttpServletRequest request, Date date, TimeZone tz)
    {
        return formatDate(NLSUtil.getClientLocale(request), date, tz);
    }
    
    /**
     * Formats a date as per the locale and timezone.
     * @param locale
     * @param date
     * @param tz - TimeZone to use, if null defaults to TimeZone.getDefault().
     * @return The date string.
     */
    public static String formatDate(Locale locale, Date date, TimeZone tz)
    {
        // A null time zone falls back to the JVM default zone, not to the client's zone.
        if ( tz != null) {
            return NLSUtil.getFormattedDateWithTZ(locale, date, tz.getID());
        }
        else {
            return NLSUtil.getFormattedDateWithTZ(locale, date, TimeZone.getDefault().getID());
        }
    }
	
	public static boolean isProperController(Class thisClass, PageInfo pageInfo) {

		return (thisClass.getName().equals(getQueryParamAsString(pageInfo,
				"requestController")));

	}

	public static String getEventToHandle(PageInfo pageInfo, Class thisClass) {

		String eventName = getEventName(pageInfo);

		// An event is returned only to the controller named in the "requestController" query
		// parameter, and only if no handler has already forwarded or redirected this request.
		if ((!isRequestHandled(pageInfo.getServletRequest()))
				&& isProperController(thisClass, pageInfo)) {
			return eventName;
		} else {
			return null;
		}

	}

	
	/**
	 * The request is marked as handled before the forward is built, so later controllers see it
	 * through getEventToHandle and skip it.
	 */
	public static PageForward forwardPage(HttpServletRequest request, String pageName) {
		PAUtil.setRequestHandled(request);
		return getPAPageForward(pageName);
	}

	public static PageForward redirectPage(HttpServletRequest request, String pageName) {
		PAUtil.setRequestHandled(request);
		return getPAPageForward(pageName, true);
	}
	
	private static PageForward getPAPageForward(String pageName){
		return getPAPageForward(pageName,false);
	}
	
	/**
	 * Redirects need an absolute path that includes the "em/console" prefix. Forwards use the page
	 * name as it is given.
	 */
	private static PageForward getPAPageForward(String pageName, boolean isRedirect) {
		if(isRedirect){
			if (!hasEMPrefix(pageName)){
				pageName="em/console/"+pageName;
			}
			return new PageForward(prefixPathSeparator(pageName), true);	
		}
		return new PageForward(pageName);
	}
	
	public static String appendEMPrefix(String url) {
		if (url!=null && !hasEMPrefix(url)){
			url="em/console/"+url;
		}			
		return url;
	}
	
	/**
	 * 
	 * @param context
	 * @param 	url can be
	 * 					- relative to the context root
	 * 					- without context root
	 * 						- relative to EM web root
	 * 						- relative to document root
	 * 						- relative to the application being run
	 * @return url no assumptions made about url when request context prefix already present
	 * 			otherwise always converts to form: {context-root}/{url}
	 * 			 
	 */
	public static String appendRequestContextPrefix(ServletContext context, String url) {
		if(context!=null && url!=null) {
			String reqCtx = EMServletUtil.getContextPath(context).toUpperCase();
			String tempUrl = url.toUpperCase();
			// The comparison ignores case. Example: for context "/em" and url "em/console/x", the
			// second check matches and the result is "/em/console/x". For url "console/x", the
			// result is "/em/console/x".
			if(!tempUrl.startsWith(reqCtx)) {
				reqCtx = reqCtx.startsWith("/") ? reqCtx.substring(1) : reqCtx;
				if(tempUrl.startsWith(reqCtx)) {
					url = prefixPathSeparator(url);
				} else {
					url = EMServletUtil.getContextPath(context) + prefixPathSeparator(url);
				}
			}
		}
		
		return url;
	}
	
	public static String prefixPathSeparator(String path){
		if (!path.startsWith("/")){
			path="/"+path;
		}
		return path;
	}
	
	/**
	 * Any path segment equal to "em" counts, in any case and at any depth. So "a/EM/b" counts as
	 * already prefixed, while "emx/page" does not.
	 */
	private static boolean hasEMPrefix(String pageName){
	    boolean hasEMPrefix = false;
	    StringTokenizer tokenizer = new StringTokenizer(pageName, "/");
	    while (tokenizer.hasMoreTokens()) {
		String token = tokenizer.nextToken();
		if (token.equalsIgnoreCase("em")){
		    hasEMPrefix=true;
		    break;
		}
	    }
	    return hasEMPrefix;
	}
	
	/**
	 * Returns whether this string is translatable.
	 * @return true if translatable, false if not.
	 */
	public static boolean getIsTranslateable(String strToCheck)
	{
		// Since splitResourceID always returns three slots, index 1 is always in range. A string
		// is translatable only when it has a bundle part after "@".
		String[] result = splitResourceID(strToCheck);
		return (result[1] != null);
	}

	/**
	 * Returns the non translated part of the text
	 * @return non translated string
	 */
	public static String getResourceID(String text)
	{
		String[] result = splitResourceID(text);
		return result[0];
	}
	
	public static String getResourceBundle(String text)
	{
		String resourceBundle = null;
		if (getIsTranslateable(text))
		{
			// splitString cuts at the first "@" only, so with a subsystem present, result[1] is
			// "bundle@subsystem" and not the bare bundle name.
			String[] result = splitString(text, "@");
			
			resourceBundle = result[1];
		}
		return resourceBundle;
	}
	
	/**
	 * Returns whether strToCheck represents a non translatable dlf subsystem,
	 * i.e. its third "@"-separated part is "DB"
	 * @return true if "DB" is found in the string, false otherwise
	 */
	public static boolean getIsDLFSubsystem(String strToCheck)
	{
		String[] result = splitResourceID(strToCheck);
		return "DB".equals(result[2]);
	}

	/**
	 * Returns the subsystem name that is just returned as is
	 * @return subsystem
	 */
	public static String getDLFSubsystem(String text)
	{
		String dlfSubsystem = text;
		if (text != null)
		{
			String[] result = splitString(text, "@");
			// Only a single "@" gives a length of 2 here, since any text that follows stays joined
			// in the second part. When no "@" is found, the length is 0 and the text is returned
			// unchanged.
			if (result.length == 2)
				dlfSubsystem = result[0];
		}
		return dlfSubsystem;
	}

    protected static String [] splitString(String text, String delimeter)
    {
		int index = text.indexOf(delimeter);
		if (index >= 0) {
			String before = text.substring(0, index);
			String after = text.substring(index+1);
			return new String[]{before,after};
		}
		// An empty array, not null, means the delimiter was not found. Callers have to check the
		// length before indexing.
		return new String[0];
    }

    /**
     * Check the privilege of the user.
     * @param request
     * @return
     */
    public static boolean hasPAFPrivileges(HttpServletRequest request) throws ServletException {
        boolean allowed = LoginUtil.isUserPrivileged(request);

        // Double-checked lazy load of the flag from the repository parameter. The load happens
        // once per class loader, and a later change to the parameter is not picked up. A SQL
        // failure leaves the flag null, so the load is retried on the next call.
        if ( s_applyPrivChecks == null ) {
            synchronized(SYNC) {
                if ( s_applyPrivChecks == null ) {
                    s_applyPrivChecks = loadCheckPrivilegesFlag();
                }
            }
        }

        // A privileged user is always allowed. Everyone else is allowed only when checks are
        // turned off.
        return allowed || !s_applyPrivChecks.booleanValue();
    }

    private static Boolean loadCheckPrivilegesFlag()  throws ServletException {
        try {
            String value = PAFDataSource.instance().getMGMTParam(PRIV_ENABLED_PROP);
            if ( LOGGER.isDebugEnabled() ) {
                LOGGER.debug("Privilege enabled flag is: " + value);
            }

            // Only the value "false" (any case) turns checks off. A missing parameter or any other
            // value keeps them on.
            if ( value != null && "false".equalsIgnoreCase(value)){
                return Boolean.FALSE;
            }

            return Boolean.TRUE;
        }
        catch ( SQLException se) {
            LOGGER.warn("Unable to load privilege check flag");
            LOGGER.debug(se, se);
            throw new ServletException(se);
        }
    }


  /**
   * Create credential usage options map from TargetList definitions.
   * @param targetList
   * @return
   */
  public static List<Map> getCredUsageOptions(TargetListDef targetList) {
      List<CredentialUsageDef> tlCredUsages = targetList.getCredentialUsageDefs();

      List<Map> credUsagesOptions = new ArrayList<Map>();

      for( CredentialUsageDef usage : tlCredUsages ) {
          Map<String, String> credMap = new HashMap<String, String>();
          credMap.put(USAGE, usage.getUsage());
          // Display names use the server's default locale, not the client's.
          credMap.put(USAGE_DISPLAY_NAME, usage.getDisplayName(Locale.getDefault()));
          credUsagesOptions.add(credMap);
      }
      return credUsagesOptions;
  }

  public static String getCredUsageDisplayName(List<Map> credUsageOptions, String credUsage) {
      // An empty usage, or one not found in the list, gives "" rather than null, so the result can
      // be shown directly.
      if( JCLUtil.isEmpty(credUsage) ) {
          return "";
      }

      for (Map credMap : credUsageOptions) {
          if (credUsage.equals(credMap.get(USAGE))) {
              return (String) credMap.get(USAGE_DISPLAY_NAME);
          }
      }
      return "";
  }


  private static String [] splitResourceID(String resourceID)
	{
		String [] result = new String[3];
		if (resourceID != null) {
			String [] split = resourceID.split("@");
			for (int i = 0; i < split.length && i < result.length; i++) {
				result[i] = split[i];
			}
		}
		return result;
	}
	
 /*
  * Returns the context path URL of the page with the wizard mode parameter set
  */
  public static String getWizardModeUrl(String pageName,
				HttpServletRequest request){
	  
	  String destPage = ServletUtil.getServletContextPath(request, pageName);
	  Map<String, String> paramMap = new HashMap<String, String>();
	  // Marks the target page as opened in wizard mode.
	  paramMap.put("_em.wizardMode", "true"); 	  
	  
	  String url = URLUtil.getURL(destPage, paramMap);
	  
	  return url;  
  }
  	
	/**
	 * Appends IPM parameter to a given URL
	 * @param ipmMessage
	 * @param url
	 * @return 
	 */
	public static String appendIpmDataToUrl(InterPageMessage ipmMessage,
			String url, HttpServletRequest request) {
		MessageManager mm = MessageManager.getInstance(request);
		String messageAppendedURL = mm.appendToURL(url, ipmMessage);
		return messageAppendedURL;
	}
	
	/**
	 * Get Interpage message bean from given object
	 * 
	 * @param ipmBody
	 * @return
	 */
	public static InterPageMessage getIpmBean(Object ipmBody){
		InterPageMessage ipmBean = new InterPageMessage();
		ipmBean.setBody(ipmBody);
		return ipmBean;
	}

	/**
	 * Get the IPM Message Body from IPM Bean
	 * 
	 * @param pageInfo
	 * @return
	 */
	public static Object getDataFromIpmBean(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		return getDataFromIpmBean(request);
	}

	/**
	 * Get the IPM Message Body from IPM Bean
	 * 
	 * @param request
	 * @return
	 */
	public static Object getDataFromIpmBean(HttpServletRequest request) {
		// The message is only peeked at, not consumed, so repeated calls return the same body.
		// When there is no message, the result is null.
		InterPageMessage interPageMessage = MessageManager.peekMessage(request);
		if (interPageMessage == null) {
			return null;
		}

		Object ipmData = interPageMessage.getBody();
		return ipmData;
	}
}
