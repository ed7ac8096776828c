/*
 * Runs the login command. It first checks the minimum client state, then parses the username,
 * password, custom attribute file, extra post parameters and force flag. Next it builds an
 * OMSBrowser from the user configuration, the shared cookie handler and the locale. An optional
 * forced logout runs first, and a password is prompted for when a new user gives none. A request
 * for LOGIN_PATH, carrying three client-identity headers, then performs the login. After it
 * succeeds, the code may run a one-time synchronization for connection profile "0" and records the
 * current user (and, for auto-login, the password) in the connection properties and the state
 * manager. It writes the connection file unless in in-memory mode, and each failure kind maps to
 * its own message on err and a numeric return code.
 */
package oracle.sysman.emCLI.verb;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.security.auth.login.FailedLoginException;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.CLIClientUtil;
import oracle.sysman.emCLI.EMCLIExtensionManager;
import oracle.sysman.emCLI.EMCLIStateManager;
import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emCLI.omsbrowser.BadOMSConnectionInfoException;
import oracle.sysman.emCLI.omsbrowser.CookieHandler;
import oracle.sysman.emCLI.omsbrowser.CustomAttributeHandler;
import oracle.sysman.emCLI.omsbrowser.CustomAttributeHandlerException;
import oracle.sysman.emCLI.omsbrowser.HttpConnectionException;
import oracle.sysman.emCLI.omsbrowser.LicenseException;
import oracle.sysman.emCLI.omsbrowser.OMSBrowser;
import oracle.sysman.emCLI.omsbrowser.OMSBrowserException;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Files;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

/**
 * <code>LoginVerb</code> implements the <i>Verb</i>
 * interface for the <i>login</i> verb.
 */
public class LoginVerb implements Verb
{
	/** CLIENT ERROR NUMBERS WE RETURN (for automation convenience) */
	public static final int CONFIGURATION_ERRNUM         = 1;
	/**
	 * The codes 2 to 5 are returned from the catch blocks of execute. Other paths return literal
	 * codes such as 223, 241, 6 and 255, which sit outside this set.
	 */
	public static final int OMS_CONNECTION_ERRNUM        = 2;
	public static final int LOGIN_ERRNUM                 = 3;
	public static final int LICENSE_ERRNUM               = 4;
	public static final int ALREADY_LOGGED_IN_ERRNUM     = 5;
	/**
	 * Page path that doLogin requests through the browser. Reaching it is what performs the login
	 * against the server.
	 */
	public static final String LOGIN_PATH = "/em/console/cli/login";

	@Override
	public int execute(Command cmd, PrintStream out, PrintStream err)
	{
		// A nonzero result from the stateless check is returned unchanged, so no option parsing or
		// network work happens unless that check passes.
		int ret = RemoteVerb.doStatelessMinimumCheck(cmd, out, err);
		if (ret != 0)
			return ret;

		Locale locale = cmd.getLocale();

		// In in-memory mode, the username and password options are filled in
		// from the state properties when the user did not specify them.
		StringBuffer optionSpecB = new StringBuffer();
		// Builds the spec
		// "username:s,password:s,custom_attrib_file:s,additionalpostparams:s,force!". The first
		// four entries are read back below with getStringArg and force with getBooleanArg.
		optionSpecB.append("username")
				.append(":");
		optionSpecB.append("s")
				.append(",");
		optionSpecB.append("password")
				.append(":");
		optionSpecB.append("s")
				.append(",");
		optionSpecB.append("custom_attrib_file")
				.append(":");
		optionSpecB.append("s")
				.append(",");
		optionSpecB.append("additionalpostparams")
				.append(":");
		optionSpecB.append("s")
				.append(",");
		optionSpecB.append("force")
				.append('!');

		// The state-derived username and password are added to cmd before readOptions runs, so the
		// parser treats them exactly like options typed by the user.
		if (EMCLIStateManager.getInstance().isInMemoryMode())
		{
			if (!cmd.hasOption("username")
					&& EMCLIStateManager.getInstance().hasProperty(ConfigProperty.EMCLI_USERNAME.getName())
					&& !cmd.startsWithOption("username"))
				cmd.addOption(new Option("username",
						EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_USERNAME.getName())));

			if (!cmd.hasOption("password")
					&& EMCLIStateManager.getInstance().hasProperty(ConfigProperty.EMCLI_PASSWORD.getName())
					&& !cmd.startsWithOption("password"))
				cmd.addOption(new Option("password",
						EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_PASSWORD.getName())));
		}

		String optionSpec = optionSpecB.toString();
		CommandOptions opt = new CommandOptions(optionSpec);
		// Option messages are printed even when errCode is 0, so warnings from parsing still reach
		// err before a successful login.
		int errCode = opt.readOptions(cmd.getOptions(), locale);

		if (opt.getOptionMessages() != null)
		{
			err.print(opt.getOptionMessages());
		}

		if (errCode != 0)
		{
			return errCode;
		}

		// Username and password are trimmed, so " admin " logs in as "admin". A password made only
		// of spaces becomes "" rather than null, which skips the prompt further down.
		String username = opt.getStringArg("username");
		if (username != null)
			username = username.trim();
		String password = opt.getStringArg("password");
		if (password != null)
			password = password.trim();
		String custAttribFile = opt.getStringArg("custom_attrib_file");
		String additionalpostparams = opt.getStringArg("additionalpostparams");
		boolean force_logout = opt.getBooleanArg("force");

		// An empty or whitespace-only username is rejected here, before any configuration loading
		// or network request.
		if (username == null || username.equals(""))
		{
			ResourceBundle rb                        = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
			String msg                               = MessageUtil.getMessage(rb, "CLI-20777");
			err.println(msg);
			return 223;
		}

		OMSBrowser browser = null;
		CLIClientConfigurationManager conf = null;
		try
		{
			conf = CLIClientConfigurationManager.establishUserConfigurationManager(false);
			
			// Outside in-memory mode a local home is required, because the connection file is read
			// and written later. In in-memory mode that data lives in the state manager instead.
			if (!EMCLIStateManager.getInstance().isInMemoryMode() && conf.getLocalHome() == null)
			{
				ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
				String msg = MessageUtil.getMessage(rb, "CLI-20121");
				err.println(msg);
				return CONFIGURATION_ERRNUM;
			}

			CustomAttributeHandler cahandler = null;
			try
			{
				// When a custom attribute file is given, it is handed to CustomAttributeHandler
				// here, so a bad file fails before any request reaches the server.
				if (custAttribFile != null)
				{
					File srcFile = new File(custAttribFile);
					cahandler = new CustomAttributeHandler(conf, srcFile);
				}
			}
			catch (IOException ioex)
			{
				Logging.getLogger().log(Level.FINE, "", ioex);
				ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
				String msg = MessageUtil.getMessage(rb, "CUSTOM_ATTR_FILE_ERR");
				// A CustomAttributeHandlerException that is not a file I/O problem switches the
				// text to the argument error. Plain IOExceptions keep the file error text, and
				// both cases return 241.
				if (ioex instanceof CustomAttributeHandlerException)
				{
					CustomAttributeHandlerException cahex = (CustomAttributeHandlerException)ioex;
					if (!cahex.isFileIOException())
					{
						msg = MessageUtil.getMessage(rb, "CUSTOM_ATTR_ARG_ERR");
					}
				}

				err.println(msg);
				return 241;
			}

			browser = new OMSBrowser(conf);
			browser.setExecutingVerb(cmd); // capture execution context
			URL omsurl = browser.getOMSURL();
			// The cookie handler comes from the state manager, keyed by the OMS URL, so cookies
			// from this login land in that shared handler rather than only in this browser.
			CookieHandler cookieHandler = EMCLIStateManager.getInstance().getCookieHandler(omsurl, conf, false);
			browser.setCookieHandler(cookieHandler);
			browser.setLocale(cmd.getLocale());

			browser.setCustomAttribFile(conf.getCustAttribFile());

			browser.setCustomAttribHandler(cahandler);
			// Both values are captured before a forced logout or new credentials change the
			// browser. oldUsername decides whether a password prompt is needed, and isAutoLogin
			// decides whether the password is persisted.
			boolean isAutoLogin = browser.isAutoLogin();
			String oldUsername = browser.getUsername();
			if (force_logout)
			{
				// The logout-from-login flag is set only around doLogout. Exception types 1 and 5
				// are swallowed so a forced login still proceeds; any other type is rethrown to
				// the OMSBrowserException handler below.
				browser.setLogoutFromLogin(true);
				try
				{
					LogoutVerb.doLogout(browser, locale, conf, out, err);
				}
				catch (OMSBrowserException obe)
				{
					int type = obe.getExceptionType();
					if (type == 1
							|| type == 5
							|| type == 1)
					{
						// these exception types are ignored on a forced logout
					}
					else
					{
						Logging.getLogger().log(Level.FINE, "OMSBrowserException ", obe);
						throw obe;
					}
				}
				browser.setLogoutFromLogin(false);
			}

			// The prompt happens only when the username differs from the browser's previous one,
			// or there was none, and no password option was given. For example, with old "sysman"
			// and new "sysman" and no password, there is no prompt and the browser's existing
			// password is left in place.
			if ((username != null)
					&& ((oldUsername != null && !oldUsername.equals(username)) || (oldUsername == null)))
			{
				if (password == null)
				{
					ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
					String msg = MessageUtil.getMessage(rb, "PASSWORD_PROMPT");
					try
					{
						password = Utility.readMaskedLineFromConsole(msg + " ");
					}
					catch (IOException e)
					{
						Logging.getLogger().log(Level.FINE, "", e);
						msg = MessageUtil.getMessage(rb, "CLI-20126");
						err.println(msg);
						// A console read failure ends the command with code 6, before any login
						// request is sent.
						return 6;
					}
					System.out.println(); // emulate the newline that
					// normally comes after an entry
				}
			}
			ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
			if (username != null)
			{
				// the command line username and password override the configured ones
				browser.setUsername(username);
			}

			if (password != null)
			{
				browser.setPassword(password);
			}

			if (additionalpostparams != null)
			{
				browser.setAdditionalPostParams(additionalpostparams);
			}

			// Three identity headers describe this client: the local host name, the canonical path
			// from system property emcli.dir, and the instance home. The instance home is the
			// state directory property in in-memory mode, or the canonical local config directory
			// otherwise. The same three values are reused in the sync properties below.
			String clientHostName = CLIClientUtil.getLocalHostName();
			String emcliInstalledLoc = System.getProperty("emcli.dir");
			File installedLocFile = new File(emcliInstalledLoc);
			emcliInstalledLoc = installedLocFile.getCanonicalPath();
			String instanceHome = null;
			if (EMCLIStateManager.getInstance().isInMemoryMode())
			{
				instanceHome = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_STATE_DIR.getName());
			}
			else
			{
				instanceHome = CLIClientConfigurationManager.getLocalDir().toString();
				File instanceHomeFile = new File(instanceHome);
				instanceHome = instanceHomeFile.getCanonicalPath();
			}
			HTTPClient.NVPair headers[] = new HTTPClient.NVPair[3];
			headers[0] = new HTTPClient.NVPair("X-ORCL-EMCLI-CLIENT_HOSTNAME", clientHostName);
			headers[1] = new HTTPClient.NVPair("X-ORCL-EMCLI-INSTALL_LOC", emcliInstalledLoc);
			headers[2] = new HTTPClient.NVPair("X-ORCL-EMCLI-INSTANCE_HOME", instanceHome);

			// Every login failure arrives as one of the declared exceptions, so the code after
			// this call runs only when the login request succeeded.
			doLogin(browser, locale, headers); // this is the main login
			// code

			if (EMCLIStateManager.getInstance().isInMemoryMode())
				reloadExtensionsIfNeeded(browser);

			Files files = Utility.getFiles();

			// In in-memory mode there is no connection file, so this stays null and is never
			// written, while the properties still come from conf.
			File userOMSConnectionFile = (EMCLIStateManager.getInstance().isInMemoryMode() ? null : conf.getOMSConnectionFile());
			Properties userOMSConnectionProps = conf.getOMSConnectionProps();
			//apply this sync only for conf 0 
			String userOMSConnectionPropsKey = "0";
			// Only profile key "0" is examined, so the keys read are offline0 and noregister0.
			// Each defaults to false when absent, and Boolean.parseBoolean treats any value other
			// than "true", ignoring case, as false.
			String ofline = userOMSConnectionProps.getProperty(
					"offline" + userOMSConnectionPropsKey, String.valueOf(false));
			boolean offlineMode = Boolean.parseBoolean(ofline);

			String noRegisterStr = userOMSConnectionProps.getProperty(
					"noregister" + userOMSConnectionPropsKey, String.valueOf(false));
			boolean noRegister = Boolean.parseBoolean(noRegisterStr);

			// the offline flag is still set in the config, so synchronize now
			if (offlineMode)
			{
				// the executing command has to show itself as sync while synchronizing
				browser.getExecutingVerb();
				// While synchronizing, the browser's executing verb is a sync command built from
				// VerbKey em/sync. It is set back to cmd once synchronize returns.
				browser.setExecutingVerb(new Command(new VerbKey("em", "sync", "11.2.0.1.0.0")));
				// instanceProps carries the identity headers and an action of register_instance or
				// unregister_instance, chosen by noregister0. It also holds the framework version,
				// OMS URL, OS user, auto-login flag and the trustall0 value, which is null when
				// unset.
				HashMap<String, String> instanceProps = new HashMap<String, String>();
				String clientVer = CLIClientConfigurationManager.getFwkVersion();
				String emUrl = omsurl.toString();
				String setupByOSUser = System.getProperty("user.name");
				String isAutoLoginStr = Boolean.toString(isAutoLogin);
				String trustAllKey = "trustall" + userOMSConnectionPropsKey;
				String isTrustAllStr = userOMSConnectionProps.getProperty(trustAllKey);
				if (noRegister)
				{
					instanceProps.put("X-ORCL-EMCLI-ACTION_NAME",
							"unregister_instance");
				}
				else
				{
					instanceProps.put("X-ORCL-EMCLI-ACTION_NAME",
							"register_instance");
				}
				instanceProps.put("X-ORCL-EMCLI-CLIENT_HOSTNAME", clientHostName);
				instanceProps.put("X-ORCL-EMCLI-INSTALL_LOC", emcliInstalledLoc);
				instanceProps.put("X-ORCL-EMCLI-INSTANCE_HOME", instanceHome);
				// verb_jars_dir is sent only when the configuration has a verb jars directory.
				if (null != conf.getVerbJarsDir())
				{
					instanceProps.put("verb_jars_dir", conf.getVerbJarsDir().getAbsolutePath());
				}
				instanceProps.put("X-ORCL-EMCLI-CLIENT_VER", clientVer);
				instanceProps.put("X-ORCL-EMCLI-EM_URL", emUrl);
				instanceProps.put("X-ORCL-EMCLI-SETUP_BY_OS_USER", setupByOSUser);
				instanceProps.put("X-ORCL-EMCLI-IS_AUTOLOGIN", isAutoLoginStr);
				instanceProps.put("X-ORCL-EMCLI-IS_TRUSTALL_CERTS", isTrustAllStr);
				instanceProps.put("sync_called_from", "login");
				SynchronizeVerb.synchronize(conf, browser, err, instanceProps, true, true, null /*
																								 * no old cookie
																								 * handler*/);
				browser.setExecutingVerb(cmd);
				// after successful sync, remove the temporary setup flag and
				// add the verb jars dir as the field in the file.
				userOMSConnectionProps.remove("offline" + userOMSConnectionPropsKey);
				// After a successful sync, offline0 and noregister0 are removed and verb_jars_dir0
				// is recorded. The next login therefore sees offlineMode as false and skips this
				// block.
				userOMSConnectionProps.setProperty("verb_jars_dir" + userOMSConnectionPropsKey,
						conf.getVerbJarsDir().getAbsolutePath());
				userOMSConnectionProps.remove("noregister" + userOMSConnectionPropsKey);
				if (!EMCLIStateManager.getInstance().isInMemoryMode())
				{
					userOMSConnectionFile = conf.getOMSConnectionFile();
					// A save result of 1 is turned into an IOException, which the IOException
					// handler below reports with CONFIGURATION_ERRNUM.
					int er = SetupVerb.saveUserOmsProps(userOMSConnectionFile, userOMSConnectionProps, err,
							browser.getLocale());
					// a failed save is turned into an exception
					if (er == 1)
					{
						throw new IOException("Error saving oms file");
					}
				}
			}

			// The current profile is set to "0" on every successful login, whether or not sync
			// ran.
			userOMSConnectionProps.setProperty("current", userOMSConnectionPropsKey);

			// login is successful, so we save the username/password;
			// curusername, curpassword and current are only updated
			// after a successful login
			if (browser.getUsername() != null)
			{
				// The username goes both into curusername0 and into the state manager, so
				// in-memory mode keeps it even though no file is written.
				userOMSConnectionProps.setProperty("curusername"
						+ userOMSConnectionPropsKey, browser.getUsername());
				EMCLIStateManager state = EMCLIStateManager.getInstance();
				state.setProperty(ConfigProperty.EMCLI_CUR_USERNAME.getName(), browser.getUsername());
			}
			// The password is persisted only for auto-login, and only when the browser holds
			// one.
			if (isAutoLogin && browser.getPassword() != null)
			{
				if (browser.getPassword() != null)
				{
					userOMSConnectionProps.setProperty("curpassword"
							+ userOMSConnectionPropsKey, browser.getPassword());
				}
				// setting the password always here as well, regardless of if there
				// were values there before
				userOMSConnectionProps.setProperty("curpassword"
						+ userOMSConnectionPropsKey, browser.getPassword());
				EMCLIStateManager state = EMCLIStateManager.getInstance();
				// The state manager receives the same password as curpassword0, keeping both
				// stores in step for auto-login.
				state.setProperty(ConfigProperty.EMCLI_CUR_PASSWORD.getName(), browser.getPassword());
			}

			if (!EMCLIStateManager.getInstance().isInMemoryMode())
			{
				// The file is set to user-only access before the properties, including any saved
				// password, are written into it.
				files.establishUserAccessOnlyFile(userOMSConnectionFile.toString(), true);
				Utility.writeUserOMSConnectionFile(userOMSConnectionFile, userOMSConnectionProps);
			}
		}
		catch (OMSBrowserException e)
		{
			Logging.getLogger().log(Level.FINE, "", e);
			ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
			// Exception type 4 is reported as already logged in, naming the user from the
			// configured OMS connection. If that lookup fails, CLI-20120 is printed and 1 is
			// returned instead.
			if (e.getExceptionType() == 4)
			{
				String loggedInUser = null;
				try
				{
					loggedInUser = conf.getOMSUsername();
				}
				catch (BadOMSConnectionInfoException be)
				{
					Logging.getLogger().log(Level.FINE, "", be);
					String msg = MessageUtil.getMessage(rb, "CLI-20120");
					err.println(msg);
					return 1;
				}
				catch (IOException ioe)
				{
					Logging.getLogger().log(Level.FINE, "", ioe);
					String msg = MessageUtil.getMessage(rb, "CLI-20120");
					err.println(msg);
					return 1;
				}
				String msg = MessageUtil.getMessage(rb, "LOGGED_IN_USER_MSG");
				String args[] = { loggedInUser };
				msg = MessageFormat.format(msg, args);

				err.println(msg);
				return ALREADY_LOGGED_IN_ERRNUM;
			}
			else if (e.getExceptionType() == 9)
			{
				// Type 9 reports insufficient privilege for the requested username and returns
				// LOGIN_ERRNUM. Any other type prints the message id carried by the exception and
				// returns 255.
				String msg = MessageUtil.getMessage(rb, "LOGIN_ERR_INSUFFICIENT_PRIV");
				String args[] = { username };   // note name here isn't user name
				// necessarily for which the error was
				// seen
				msg = MessageFormat.format(msg, args);
				err.println(msg);
				return LOGIN_ERRNUM;
			}
			else
			{
				String msg = MessageUtil.getMessage(rb, e.getMessageId());
				err.println(msg);
				return 255;
			}
		}
		catch (FailedLoginException e)
		{
			// Failed credentials are logged at SEVERE only outside in-memory mode. In both modes
			// the user sees CLI-20109 with the filename, and LOGIN_ERRNUM is returned.
			if (EMCLIStateManager.getInstance().isInMemoryMode())
			{
				Logging.getLogger().log(Level.FINE, "", e);
			}
			else
			{
				Logging.getLogger().log(Level.SEVERE, "", e);
			}
			ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
			String msg = MessageUtil.getMessageIncludingFilename(rb,
					"CLI-20109");
			err.println(msg);
			return LOGIN_ERRNUM;
		}
		catch (LicenseException e)
		{
			Logging.getLogger().log(Level.FINE, "", e);
			ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
			String msg = MessageUtil.getMessage(rb, "CLI-20131");
			err.println(msg);
			return LICENSE_ERRNUM;
		}
		catch (HttpConnectionException e)
		{
			Utility.handleOMSConnectionFailure(e);
			// When the cause two levels down is an IOException with a non-empty message, its
			// localized text is printed as is. Otherwise the generic CLI-20058 message is shown,
			// and both paths return OMS_CONNECTION_ERRNUM.
			if ((e).getCause() != null && (e).getCause().getCause() != null
					&& (e).getCause().getCause() instanceof IOException)
			{
				if ((e).getCause().getCause().getMessage() != null && !"".equals((e).getCause().getCause().getMessage()))
				{
					err.println((e).getCause().getCause().getLocalizedMessage());
					return OMS_CONNECTION_ERRNUM;
				}
			}
			Logging.getLogger().log(Level.SEVERE, "", e);
			ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
			String msg = null;
			msg = MessageUtil.getMessageIncludingFilename(rb, "CLI-20058");
			err.println(msg);
			return OMS_CONNECTION_ERRNUM;
		}
		catch (BadOMSConnectionInfoException e)
		{
			Logging.getLogger().log(Level.FINE, "", e);
			ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
			String msg = MessageUtil.getMessage(rb, "CLI-20120");
			err.println(msg);
			return CONFIGURATION_ERRNUM;
		}
		catch (IOException e)
		{
			Logging.getLogger().log(Level.FINE, "", e);
			// The message falls back in order: first Utility.resolveException, then the
			// exception's own message, then CLI-20120.
			String msg = Utility.resolveException(e, locale);
			if (msg == null)
			{
				msg = e.getMessage();
			}
			if (msg == null)
			{
				ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
				msg = MessageUtil.getMessage(rb, "CLI-20120");
			}
			err.println(msg);
			return CONFIGURATION_ERRNUM;
		}
		// browser.getUsername() may return null at this point

		ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
		// Reached only when the try block completes. The message argument is filled in only when
		// the browser holds a username.
		String msg = MessageUtil.getMessage(rb, "LOGIN_SUCCESS");
		String args[] = null;
		if (browser.getUsername() != null)
		{
			args = new String[] { browser.getUsername() };
		}
		msg = MessageFormat.format(msg, args);
		out.println(msg);

		return 0;
	}

	/**
	 * Overload that logs in without extra request headers, delegating with null.
	 */
	public static void doLogin(OMSBrowser omsb, Locale locale) throws FailedLoginException, LicenseException,
	HttpConnectionException, IOException, OMSBrowserException
	{
		doLogin(omsb, locale, null);

	}

	public static void doLogin(OMSBrowser omsb, Locale locale, HTTPClient.NVPair headers[]) throws FailedLoginException,
	LicenseException, HttpConnectionException, IOException, OMSBrowserException
	{
		// A null browser is reported as a failed login, so callers handle it in the same catch as
		// rejected credentials.
		if (omsb == null)
		{
			throw new FailedLoginException();
		}
		// The response of the page request is discarded, so success or failure shows up only
		// through the declared exceptions. Null is passed for the two arguments before the
		// headers.
		omsb.getPage(LOGIN_PATH, null, null, headers, locale);

	}

	/**
	 * Switches the bindings directory in the state to the one for the current
	 * OMS version, if that differs and exists.
	 */
	private void reloadExtensionsIfNeeded(OMSBrowser browser)
			throws FailedLoginException, HttpConnectionException, LicenseException,
			IOException, OMSBrowserException
	{
		// The OMS version is read while the logout-from-login flag is set, as in the forced logout
		// path, and the flag is cleared afterwards.
		browser.setLogoutFromLogin(true);
		String currentBindingsDirectory = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_VERBJAR_DIR.name());
		String omsVersion = browser.getCurrentOMSVersion();
		// The bindings directory for the trimmed OMS version replaces the state's one only when
		// the two differ and the new directory exists. If they differ but it is missing, the
		// current bindings stay and an info line is logged.
		String newBindingsDirectory = EMCLIExtensionManager.getInstance().getBindingsDirForOms(omsVersion.trim());
		if (!java.util.Objects.equals(currentBindingsDirectory, newBindingsDirectory))
		{
			if (new File(newBindingsDirectory).exists())
			{
				EMCLIStateManager.getInstance().setProperty(ConfigProperty.EMCLI_VERBJAR_DIR.name(), newBindingsDirectory);
				Logging.getLogger().log(Level.INFO, "Switched bindings from " + currentBindingsDirectory + " to " + newBindingsDirectory);
			}
			else
			{
				Logging.getLogger().log(Level.INFO, "Existing bindings will be used as no bindings are currently available for " + omsVersion );
			}
		}
		browser.setLogoutFromLogin(false);
	}
}
