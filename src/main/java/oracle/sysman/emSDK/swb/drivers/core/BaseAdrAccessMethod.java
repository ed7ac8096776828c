package oracle.sysman.emSDK.swb.drivers.core;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.InvalidTargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base for ADR access methods. Every value set through setProperty is sent to the ADR viewer as a
 * NAME=value line ahead of the ARGLIST line, so a property stays in the input until it is set to
 * null or blank.
 */
public abstract class BaseAdrAccessMethod implements AdrAccessMethod
{
	// ADR viewer property names used by the ADR viewer to access pieces of information
	protected static final String PROP_NAME_UIDRV_HOME         = "UIDRV_HOME";
	protected static final String PROP_NAME_UIDRV_LIB          = "UIDRV_LIB";
	protected static final String PROP_NAME_ORACLE_HOME        = "ORACLE_HOME";
	protected static final String PROP_NAME_USERNAME           = "USERNAME";
	protected static final String PROP_NAME_SSH_USERNAME       = "SSH_USERNAME";
	protected static final String PROP_NAME_SSH_PASSWORD       = "SSH_PASSWORD";
	protected static final String PROP_NAME_SSH_HOSTNAME       = "SSH_HOSTNAME";
	protected static final String PROP_NAME_SSH_HOSTPORT       = "SSH_HOSTPORT";
	protected static final String PROP_NAME_SSH_PVT            = "SSH_PVT_KEY";
	/**
	 * Prefix that subclasses search for in the generated input; generateInput writes this same
	 * text before the argument list.
	 */
	protected static final String ARGLIST                      = "ARGLIST=";
	@Deprecated
	protected static final String PROP_NAME_OCM_HOME           = "OCM_HOME";
	protected static final String PROP_NAME_PRODUCT_HOME       = "PRODUCT_HOME";
	protected static final String PROP_NAME_LOCALE             = "LOCALE";
	protected static final String PROP_NAME_ADR_BASE           = "ADR_BASE";
	protected static final String PROP_NAME_ADR_HOME           = "ADR_HOME";
	protected static final String PROP_NAME_EMD_ROOT           = "EMDROOT";
	protected static final String PROP_NAME_ARGLIST            = "ARGLIST";
	protected static final String PROP_NAME_CORRKEY            = "CORRKEY";

	private static Logger s_logger = Logger.getLogger(BaseAdrAccessMethod.class.getName());

	private DiagDriverContext m_driverContext;

	private Map<String, String> m_properties = new HashMap<String, String>();

	@SuppressWarnings("unused")
	@Deprecated
	protected void setContext(DiagDriverContext driverContext, Connection conn)
		throws DiagException
	{
		setContext(driverContext);
	}

	protected void setContext(DiagDriverContext driverContext)
		throws DiagException
	{
		m_driverContext = driverContext;

		// Must run after the context is stored. The locale is copied into the LOCALE property here
		// and is not refreshed if the context's locale changes later.
		setLocale(m_driverContext.getLocale());
	}

	protected String getProperty(String name)
	{
		return m_properties.get(name);
	}

	protected void setProperty(String name, String value)
	{
		// Null, empty and all-blank values remove the key, so getProperty returns null rather than
		// a blank string and no empty NAME= line is sent.
		if (value != null && value.trim().length() > 0)
		{
			m_properties.put(name, value);
		}
		else
		{
			// Value was not specified. Remove the key/value if one exists
			m_properties.remove(name);
		}
	}

	@Deprecated
	public String getOicPath()
	{
		return getProperty(PROP_NAME_UIDRV_HOME);
	}

	@Deprecated
	public void setOicPath(String oicPath)
	{
		setProperty(PROP_NAME_UIDRV_HOME, oicPath);
	}

	public String getOracleHome()
	{
		return getProperty(PROP_NAME_ORACLE_HOME);
	}

	public void setOracleHome(String oracleHome)
	{
		setProperty(PROP_NAME_ORACLE_HOME, oracleHome);
	}

	public String getProductHome()
	{
		return getProperty(PROP_NAME_PRODUCT_HOME);
	}

	public void setProductHome(String productHome)
	{
		setProperty(PROP_NAME_PRODUCT_HOME, productHome);
	}

	public Locale getLocale()
	{
        // Throws NullPointerException when no locale has been set, because getProperty returns
        // null until setContext or setLocale runs.
        String localeString = getProperty(PROP_NAME_LOCALE);
        //Locale name has format language_country. So separate and use it.
        String[] localeParts = localeString.split("_");
        String language = localeParts[0];
        // A value without an underscore, such as "fr", gives an empty country.
        String country = (localeParts.length > 1) ? localeParts[1]: "";
        return new Locale(language, country);
	}

    public void setLocale(Locale locale)
    {
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String localeString = "";
        // Only the two Chinese locales keep their country, because both share the language "zh"
        // and differ only by country; every other locale sends the bare language code. For
        // example, Locale.SIMPLIFIED_CHINESE gives "zh_CN", while Locale.US gives "en".
        if(locale.equals(Locale.SIMPLIFIED_CHINESE) || locale.equals(Locale.TRADITIONAL_CHINESE))
            localeString = language + ((country.length()>0) ? ("_" + country): "");
        else
            localeString = language;
        setProperty(PROP_NAME_LOCALE, localeString);
    }

    public String getUidrvHome()
    {
        return getProperty(PROP_NAME_UIDRV_HOME);
    }

    public void setUidrvHome(String uidrvHome)
    {
        setProperty(PROP_NAME_UIDRV_HOME, uidrvHome);
    }

    public String getUidrvLib()
    {
        return getProperty(PROP_NAME_UIDRV_LIB);
    }

    public void setUidrvLib(String uidrvLib)
    {
        setProperty(PROP_NAME_UIDRV_LIB, uidrvLib);
    }

	@Deprecated
	public String getOcmHome()
	{
		return getProperty(PROP_NAME_OCM_HOME);
	}

	@Deprecated
	public void setOcmHome(String ocmHome)
	{
		setProperty(PROP_NAME_OCM_HOME, ocmHome);
	}

	/**
	 * Get ADR base location.
	 * @return ADR base location.
	 **/
	public String getAdrBase()
	{
		return getProperty(PROP_NAME_ADR_BASE);
	}

	/**
	 * Set ADR base location.
	 *
	 * @param adrBase ADR base location.
	 **/
	public void setAdrBase(String adrBase)
	{
		setProperty(PROP_NAME_ADR_BASE, adrBase);
	}

	/**
	 * Get ADR home location.
	 * @return ADR home location.
	 **/
	public String getAdrHome()
	{
		return getProperty(PROP_NAME_ADR_HOME);
	}

	/**
	 * Set ADR home location.
	 *
	 * @param adrHome ADR home location.
	 **/
	public void setAdrHome(String adrHome)
	{
		setProperty(PROP_NAME_ADR_HOME, adrHome);
	}

	/**
	 * Get the DiagDriverContext for this object.
	 *
	 * @return DiagDriverContext for this object.
	 **/
	protected final DiagDriverContext getDriverContext()
	{
		return m_driverContext;
	}

	/**
	 * Get the database connection for this object.
	 *
	 * @return database connection for this object.
	 **/
	@Deprecated
	protected final Connection getConnection()
	{
		try
		{
			return EMSecurityContext.getConnection();
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
	}

	/**
	 * Find the target by looking in repository.
	 *
	 * @return TargetInstance instance of the target
	 *
	 * @throws DiagException when the target name is invalid.
	 **/
	public TargetInstance getTargetInstance() throws DiagException
	{
		// Uses the target held by the driver context, so setContext must have run first.
		return getTargetInstance(m_driverContext.getTargetName(),
			m_driverContext.getTargetType());
	}

	/**
	 * Find the target by looking in repository. This overloaded method is
	 * also used to find the agent instance.
	 *
	 * @param targetName name of the target to locate.
	 * @param targetType type of the target.
	 *
	 * @return TargetInstance instance of the target
	 *
	 * @throws DiagException when the target name is invalid.
	 **/
	protected TargetInstance getTargetInstance(String targetName,
		String targetType)
		throws DiagException
	{
		try
		{
			return TargetManager.getInstance().getTargetInstance(targetName, targetType);
		}
		catch (TargetException e)
		{
			// Any repository lookup failure is reported as an invalid target of the requested name
			// and type.
			throw new InvalidTargetException(m_driverContext.getLocale(), targetType, targetName, e);
		}
	}


	/**
	 * This method does the invocation of the ADR viewer.
	 *
	 * @param argArray represents all the arguments to pass to the ADR viewer
	 *
	 * @return String output of the ADR viewer. The output is an xml
	 *   string. This method turns the raw output from the ADR viewer
	 *   and turn it into a ADRResult object then return it.
	 *
	 * @throws DiagException if the ADR viewer invocation fails.
	 *
	 */
	@Override
	public IADRResult invoke(Object[] argArray) throws DiagException
	{
		String cmd = String.valueOf(argArray[0]);
		// Only the four-element form of setSettings updates the ADR base and home. Those two
		// values are then sent as properties on this call and on every later call.
		if (argArray.length == 4)
		{
			if (cmd.equals("setSettings"))
			{
				String adrBase = String.valueOf(argArray[2]);
				String adrHome = String.valueOf(argArray[3]);
				setProperty(PROP_NAME_ADR_BASE, adrBase);
				setProperty(PROP_NAME_ADR_HOME, adrHome);
				// Stores the ADR base a second time through the public setter; the result is the
				// same as the line above.
				setAdrBase(adrBase);
			}
		}

		// Build the input argument string to pass to the ADR
		String input = generateInput(argArray);

		// Now any invoke method specific stuff.
		String result = invokeAdrViewer(input);

		return new ADRResult(m_driverContext, result);
	}

	/**
	 * This method attempts to invoke multiple ADR calls in one shot. Implementations
	 * should of course override this functionality by using appropriate, more
	 * efficient methods for doing so, as these will vary across implementations.
	 *
	 * @param operations A list of 1 or more ADR operations/commands to be performed via
	 *  the underlying mechanism the ADR access method executes against.
	 *
	 * @return A list of IADRResult once the operations list has completed.
	 *
	 * @throws DiagException
	 */
	@Override
	public List<IADRResult> invoke(List<Object[]> operations) throws DiagException
	{
		List<IADRResult> results = new ArrayList<IADRResult>();

		// Runs the operations one at a time in list order. The first DiagException stops the loop,
		// and the results already collected are lost. An empty list returns an empty list.
		for (Object[] arguments : operations)
		{
			IADRResult result = invoke(arguments);
			results.add(result);
		}

		return results;
	}

	/**
	 * This method does the work of generating the input. The
	 * input is a string in a name value pair format. It represents all
	 * the arguments after the main arugment to pass to the ADR viewer.
	 *
	 * @param argArray
	 *
	 * @return constructed input string.
	 **/
	public String generateInput(Object[] argArray)
	{
		String corrKey = null;

		// Expects at least two elements here; a one-element array would turn the command itself
		// into the correlation key and leave an empty argument list.
		if ("createPackageCorrelated".equals(argArray[0]) ||
			"checkRemoteCorrKeysFromPackage".equals(argArray[0]) ||
			"useRemoteCorrKeysFromPackage".equals(argArray[0]))
		{
			// For these methods the correlation key is the last argument; send it separately
			Object[] allButLastArgument = new Object[argArray.length - 1];
			System.arraycopy(argArray, 0, allButLastArgument, 0, argArray.length - 1);
			corrKey = argArray[argArray.length - 1].toString();
			argArray = allButLastArgument;
		}
		// Runs after the block above, so it applies only to setSettings. From {cmd, a, base, home}
		// it sends ARGLIST=cmd,a and uses base as CORRKEY. The ADR home still reaches the viewer
		// through the ADR_HOME property set in invoke.
		if (argArray.length == 4 && (argArray[0].equals("setSettings")))
		{
			// For setSettings drop the last two arguments; the first of them is sent as the correlation key
			Object[] allButLastTwoArgument = new Object[argArray.length - 2];
			System.arraycopy(argArray, 0, allButLastTwoArgument, 0, argArray.length - 2);
			corrKey = argArray[argArray.length - 2].toString();
			argArray = allButLastTwoArgument;
		}

		StringBuilder arguments = new StringBuilder();

		boolean first = true;

		for (Object arg : argArray)
		{
			if (!first)
			{
				arguments.append(",");
			}

			String argString = (arg == null) ? "" : arg.toString();

			// Checks for commas before escaping, because escaping removes them. An argument is
			// quoted only if it originally held a comma.
			boolean quotesNeeded = argString.lastIndexOf(',') >= 0;

			// Quotes, commas and equals signs are replaced with numeric entities so they cannot
			// break the comma-separated list or the NAME=value lines. For example, a=b,c becomes
			// "a&#061b&#044c". Ampersands and newlines are left as they are.
			argString = argString.replaceAll("'", "&#039");
			argString = argString.replaceAll("\"", "&#034");
			argString = argString.replaceAll(",", "&#044");
			argString = argString.replaceAll("=", "&#061");

			if (quotesNeeded)
			{
				arguments.append("\"").append(argString).append("\"");
			}
			else
			{
				arguments.append(argString);
			}

			first = false;
		}

		StringBuilder input = new StringBuilder();
		// HashMap order is not fixed, so property lines can appear in any order; only the ARGLIST
		// line is always last among them.
		for(Map.Entry entry : m_properties.entrySet())
		{
			input.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
		}
		input.append("ARGLIST=").append(arguments).append("\n");

		if (corrKey != null)
		{
			// The correlation key is wrapped in __BeginProp__/__EndProp__ markers so that it can
			// span several lines.
			input.append("CORRKEY=__BeginProp__\n");
			input.append(corrKey);
			input.append("\n__EndProp__\n");
		}

		return input.toString();
	}

	/**
	 * Derived class must implement this method. This is the main invocation
	 * logic to invoke  the ADR viewer to perform the requested operation.
	 *
	 * @param input
	 *
	 * @return String output from performing the operation.
	 *
	 * @throws DiagException
	 **/
	protected abstract String invokeAdrViewer(String input) throws DiagException;

	/**
	 * Finalizes the ADR access method instance.
	 */
	@Override
	@Deprecated
	public void sweep()
	{
		// Nothing at the moment.
	}
}
