/*
 * Helpers for the command-line client. It reads an option value from a file or a masked prompt,
 * picks which cookies to send for a domain and path, and builds HTTP header arrays that describe
 * the client install and its configuration. getCompleteOption parses a name and source with
 * ParseUtils, then hands the source to readFromCmdLine or readFromFile. File input is capped by
 * the size constants at the end of the class. Diagnostic messages go through log, which writes
 * only in debug mode.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emCLI.omsbrowser.Cookie;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NVPair;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.verb.ParameterParseUtils;
import oracle.sysman.emSDK.emCLI.verb.ParseUtils;

public class Util
{

public Util()
{
}

/**
 * Returns null when the parameter cannot be parsed. The parse error has already been reported
 * through ParseUtils by then.
 */
public static Option getCompleteOption(String paramStr, PrintStream p_err, ResourceBundle p_rb)
    throws IOException
{
    String value = null;

    ParseUtils pu = new ParameterParseUtils(p_err, p_rb);
    NVPair nvp = parseNameFile(pu, paramStr);
	if (nvp == null)
	{
		return null;
	}
    String source  = nvp.getValue();
    // Only the exact, case-sensitive value "<STDIN>" triggers a prompt. Every other value is
    // treated as a file name.
    if (source.equals("<STDIN>"))
    {
        value = readFromCmdLine(nvp.getName(), p_rb);
    }
    else
    {
        value = readFromFile(nvp.getValue());
    }

    return new Option(nvp.getName(), value);
}

/**
 * A null string is reported under "input_file". An IllegalArgumentException from getNVPair is
 * reported as CLI-10091 with the offending text and message. Both cases return null instead of
 * throwing.
 */
private static final NVPair parseNameFile(ParseUtils pu, String paramStr)
{
	if (paramStr == null)
	{
		pu.handleParseError("input_file", "");
		return null;
	}

	NVPair pair = null;
	try
	{
		pair = pu.getNVPair(paramStr);
	}
	catch(IllegalArgumentException e)
	{
		pu.handleParseError("CLI-10091", new Object[] {"input_file", paramStr, e.getMessage()});
		return null;
	}

	return pair;
}

private static String readFromCmdLine(String optionName, ResourceBundle p_rb)
    throws IOException
{
    String msg = MessageUtil.getMessage(p_rb, "CMDLINE_VALUE_PROMPT");
    // The prompt is the bundle message, then the option name, then " : ".
    String value = Utility.readMaskedLineFromConsole(msg + optionName + " : ");
    // The typed newline was not echoed, so this moves output to the next line.
    System.out.println();
    return value;
}

/**
 * Decodes the file as UTF-8, rejects content over MAX_INPUT_SIZE characters, and returns the text
 * trimmed.
 */
private static String readFromFile(String fileName)
    throws IOException
{
	long m_curSize    = 0L;
    File file = new File(fileName);
    // An existing but unreadable file fails here with just its path. A missing file fails below as
    // FileNotFoundException.
    if(!file.canRead() && file.exists())
    {
        throw new IOException(file.toString());
    }

    InputStreamReader fr = null;
    try
    {
        fr = new InputStreamReader(new FileInputStream(file), "UTF-8");
    }
    catch(FileNotFoundException e)
    {
        FileNotFoundException ex = new FileNotFoundException(file.toString());
        ex.initCause(e);
        throw ex;
    }

    StringBuffer result = new StringBuffer();
    try
    {
        long fileSize = file.length();
        String s = null;
        // An empty file returns "" at once, and the finally block still closes the reader.
        if(fileSize == 0L)
        {
            s = "";
            return s;
        }
		
		// This check counts bytes and rejects files over 1048576 bytes before reading. Between
		// 524288 and 1048576 bytes, the character count in the loop decides, because multibyte
		// UTF-8 decodes to fewer characters than bytes.
		if(fileSize > DOUBLE_MAX_INPUT_SIZE)
		{
			throw new IndexOutOfBoundsException(String.valueOf(MAX_INPUT_SIZE));
		}

        // The buffer matches the file length when that is under 524288. Otherwise it is 262144.
        // For example, a 1000-byte file gets a 1000-char buffer, and a 600000-byte file gets
        // 262144.
        int bufSize = (int)fileSize;   
        bufSize = bufSize <= 0 ? 4 : bufSize;
        bufSize = bufSize < MAX_INPUT_SIZE ? bufSize : HALF_MAX_INPUT_SIZE;

        char cbuf[] = new char[bufSize];
        try
        {
            int nread = 0;
			
            while ((nread = fr.read(cbuf, 0, cbuf.length)) != -1)
            {
				// Counts decoded characters. Passing 524288 aborts with the limit as the exception
				// message.
				m_curSize += nread;
                if (m_curSize > MAX_INPUT_SIZE)
                {
                    throw new IndexOutOfBoundsException(String.valueOf(MAX_INPUT_SIZE));
                }
				            	
                result.append(cbuf, 0, nread);
            }
        }
        catch(IOException e)
        {
            // Wraps read errors so the message carries the file path.
            IOException ex = new IOException(file.toString());
            ex.initCause(e);
            throw ex;
        }
		
		
    }
    finally
    {
        try
        {
            // The reader is non-null here because a failed open throws before this try. Close
            // errors are logged, not thrown.
            fr.close();
        }
        catch(IOException e)
        {
            Logging.getLogger().log(Level.SEVERE, "", e);
        }
    }

    return result.toString().trim();
}

/**
 * Returns null for null or empty input and also when nothing matches, never an empty array. A
 * blank path is treated as "/". The domain argument must be non-null.
 */
public static Cookie[] getCookieforDomainAndPath(Cookie cookies[], String domain, String path)
{
    log(" ENTER getCookieforDomainAndPath cookies" + cookies + " domain " + domain + "  path $" + path + "$");
    if(cookies == null || cookies.length == 0)
    {
        return null;
    }
    if(path == null || "".equals(path.trim()))
    {
        path = "/";
    }
    List ck = new ArrayList();
    for(int i = 0; i < cookies.length; i++)
    {
        boolean send = false;
        String domainInCookieUC = cookies[i].getDomain() == null ? "" : cookies[i].getDomain().toUpperCase();
        // A cookie domain with exactly one ".LOCAL" suffix that differs from the requested domain
        // has it removed. For example, "host.example.com.local" becomes "HOST.EXAMPLE.COM" and
        // then matches that domain.
        if(!domain.toUpperCase().equals(domainInCookieUC) && domainInCookieUC.endsWith(".LOCAL"))
        {
            int firstIndex = domainInCookieUC.indexOf(".LOCAL");
            int lastIndex = domainInCookieUC.lastIndexOf(".LOCAL");
            if(firstIndex == lastIndex)
                domainInCookieUC = domainInCookieUC.replaceAll(".LOCAL", "");
        }
        String domainExpectedUC = domain.toUpperCase();
        // A cookie is sent when its domain is null or ends with the requested domain, and its path
        // is null, is a prefix of the request path, or its name is JSESSIONID in any case. For
        // example, cookie path "/em" matches "/em/console".
        if((cookies[i].getDomain() == null || domainInCookieUC.endsWith(domainExpectedUC)) && (cookies[i].getPath() == null || path.startsWith(cookies[i].getPath()) || "JSESSIONID".equalsIgnoreCase(cookies[i].getName())))
        {
            ck.add(cookies[i]);
            send = true;
        }
        log("cookies[i] " + cookies[i] + " sending " + send);
    }

    Cookie cks[] = null;
    if(ck.size() > 0)
    {
        cks = (Cookie[])ck.toArray(new Cookie[0]);
    }
    log(" EXIT getCookieforDomainAndPath " + cks);
    return cks;
}

/**
 * Writes at INFO, and only while debug mode is on.
 */
public static void log(String s)
{
    if (CLIClientConfigurationManager.isDebugMode()) Logging.getLogger().log(Level.INFO, s);
}

/**
 * Builds twelve headers in a fixed order. A null locale falls back to the default, so the language
 * header is always set, for example "en_US" becomes "en-US".
 */
public static HTTPClient.NVPair[] getCommonHeaders(Locale locale, boolean isSSO)
    throws IOException
{
    if(locale == null)
    {
        locale = Locale.getDefault();
    }
    HTTPClient.NVPair hdrs[] = null;
    HTTPClient.NVPair languageHdr = null;
    // A null framework version stops the call before any header is built.
    String fwkVersion = CLIClientConfigurationManager.getFwkVersion();
    if(fwkVersion == null)
    {
        throw new IOException("Got null Framework Version.");
    }
    if(locale != null)
    {
        languageHdr = new HTTPClient.NVPair("Accept-Language", locale.toString().replace('_', '-'));
    }
    HTTPClient.NVPair user_agent_hdr = null;
    user_agent_hdr = new HTTPClient.NVPair("User-Agent-noversion", "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.8.1.9) Gecko/20071025 Firefox/2.0.0.9 EMCLI Java Browser Fwk_Token:" + fwkVersion + ":");
    HTTPClient.NVPair contentTypeHdr = new HTTPClient.NVPair("Content-type", "application/x-www-form-urlencoded");
    String noregister = "false";
    String verbjardir = "";
    String omsurl = "";
    String setupByOSUser = System.getProperty("user.name");
    String autologin = "";
    String trustall = "";
    try
    {
        // Any failure loading the user configuration is only logged. noregister then stays "false"
        // and the other values stay empty.
        CLIClientConfigurationManager ccm = CLIClientConfigurationManager.getUserConfigurationManager();
        noregister = ccm.getProperty("noregister", "false");
        verbjardir = ccm.getProperty("verb_jars_dir", verbjardir);
        omsurl = ccm.getProperty("omsurl", omsurl);
        autologin = ccm.getProperty("autologin", autologin);
        trustall = ccm.getProperty("trustall", trustall);
    }
    catch(Exception e)
    {
		log("Error" + e.getMessage());
    }
    hdrs = new HTTPClient.NVPair[12];
    hdrs[0] = languageHdr;
    hdrs[1] = user_agent_hdr;
    hdrs[2] = contentTypeHdr;
    // Install type and launch mode come from the EMCLIStateManager singleton, and the launch mode
    // is sent as its enum name.
    hdrs[3] = new HTTPClient.NVPair("X-ORCL-EMCLI-INSTALL_TYPE", (EMCLIStateManager.getInstance().isEmcliAdvanced() ? "Advanced" : "Standard"));
    hdrs[4] = new HTTPClient.NVPair("X-ORCL-EMCLI-LAUNCH_MODE", EMCLIStateManager.getInstance().getLaunchMode().name());
    hdrs[5] = new HTTPClient.NVPair("X-ORCL-EMCLI-CLIENT_VER", fwkVersion);
    hdrs[6] = new HTTPClient.NVPair("X-ORCL-EMCLI-NOREGISTER_SET", noregister);
    hdrs[7] = new HTTPClient.NVPair("verb_jars_dir", verbjardir);
    hdrs[8] = new HTTPClient.NVPair("X-ORCL-EMCLI-EM_URL", omsurl);
    hdrs[9] = new HTTPClient.NVPair("X-ORCL-EMCLI-SETUP_BY_OS_USER", setupByOSUser);
    hdrs[10] = new HTTPClient.NVPair("X-ORCL-EMCLI-IS_AUTOLOGIN",autologin);
    hdrs[11] = new HTTPClient.NVPair("X-ORCL-EMCLI-IS_TRUSTALL_CERTS",trustall);
    return hdrs;
}

/**
 * Sets up the user configuration manager first. It then returns the local host name, the canonical
 * install directory and the instance home as three headers.
 */
public static HTTPClient.NVPair[] getHeaders()
    throws IOException
{
    CLIClientConfigurationManager.establishUserConfigurationManager(false);
    String clientHostName = CLIClientUtil.getLocalHostName();
    String emcliInstalledLoc = System.getProperty("emcli.dir");
    // The emcli.dir property must be set, because new File with a null path throws
    // NullPointerException.
    File installedLocFile = new File(emcliInstalledLoc);
    emcliInstalledLoc = installedLocFile.getCanonicalPath();
    String instanceHome = null;

	// In in-memory mode the state-dir property is sent as stored. Otherwise the local
	// configuration directory is canonicalized.
	if (EMCLIStateManager.getInstance().isInMemoryMode())
	{
		instanceHome = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_STATE_DIR.getName());
	}
	else
	{
		instanceHome = CLIClientConfigurationManager.getLocalDir().toString();
		File instanceHomeFile = new File(instanceHome);
		instanceHome = instanceHomeFile.getCanonicalPath();
		if (instanceHome == null) 
		{
			instanceHome = "null";
		}
	}
    HTTPClient.NVPair headers[] = new HTTPClient.NVPair[3];
    headers[0] = new HTTPClient.NVPair("X-ORCL-EMCLI-CLIENT_HOSTNAME", clientHostName);
    headers[1] = new HTTPClient.NVPair("X-ORCL-EMCLI-INSTALL_LOC", emcliInstalledLoc);
    headers[2] = new HTTPClient.NVPair("X-ORCL-EMCLI-INSTANCE_HOME", instanceHome);
    return headers;
}

/**
 * The limit is 524288 characters. DOUBLE_MAX_INPUT_SIZE (1048576 bytes) bounds the file before
 * reading, and HALF_MAX_INPUT_SIZE (262144) sizes the buffer for large files.
 */
private static final int MAX_INPUT_SIZE  = 512 * 1024;
private static final long DOUBLE_MAX_INPUT_SIZE = 2 * MAX_INPUT_SIZE;
private static final int HALF_MAX_INPUT_SIZE = MAX_INPUT_SIZE / 2;
}
