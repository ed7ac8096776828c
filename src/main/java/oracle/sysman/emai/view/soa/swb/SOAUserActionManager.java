/*
 * Runs SOA user actions and fetches system dump data by invoking the same JMX Perl script the
 * incident manager uses, on the agent at the driver's agent URL. Both methods read the service
 * URL, SSL flag and agent URL stored on SOADriver, and add the client locale with empty parts set
 * to the "null" placeholder. Both authenticate with the host credential reference found for the
 * agent's host and send a password as operation input. run sends EXECUTE_SOA_DUMP with the action,
 * incident id, ADR home and user arguments, and accepts only "Success" as output. getSystemDumps
 * sends GET_SOA_SYSTEM_DUMPS and deserializes a CompositeData array, letting isDumpDataClass limit
 * which classes may be read.
 */
package oracle.sysman.emai.view.soa.swb;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwUserActionManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMInputString;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.soa.common.SOADataUtil;

public class SOAUserActionManager extends FmwUserActionManager
{
  private static LoggerWrapper s_logger = LoggerWrapper.getLogger(SOAUserActionManager.class);



  public SOAUserActionManager(String targetName, String targetType, SOADriver driver)
  {
    super(targetName, targetType, driver);
  }


  /**
   * Every exception, including the DiagException thrown for a non-Success output, is logged and
   * wrapped in a new DiagException. In that case the caller sees "Operation failed" as the
   * message.
   */
  public String run(String actionName, long incidentId, int invocationId, Map<String, String> arguments,
                    String wlsUserName, String wlsPassword, String hostUserName, String hostPassword) throws DiagException
  {

    String result = null;
    try {
 	String incidentIdString = String.valueOf(incidentId);
        SOADriver driver = (SOADriver) getDriver();

        List<String> userActionCommandArgs = new ArrayList<String>();

        // Pass each non-empty argument to the script as a key/value pair
        for (String key : arguments.keySet()) {
          String value = arguments.get(key);
          if (value != null && !"".equals(value)) {
            userActionCommandArgs.add(key);
            userActionCommandArgs.add(value);
          }
        }

        Locale locale = NLSUtil.getClientLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();

        if (language == null || "".equals(language))
          language = SOADriver.NULL_STRING;
        if (country == null || "".equals(country))
          country = SOADriver.NULL_STRING;
        if (variant == null || "".equals(variant))
          variant = SOADriver.NULL_STRING;

        // The capacity of 8 is only a sizing hint; the list holds thirteen fixed entries plus the
        // key/value pairs.
        List<String> commandArgsList = new ArrayList<String>(8);

		// The fixed positional prefix comes first and the variable-length pairs last, so a script
		// reading by position finds the ADR home at the same index whatever the argument count.
		commandArgsList.add(SOADriver.SCRIPTS_DIR + SOADriver.SWB_JMX_SCRIPT);
		commandArgsList.add(SOADriver.EXECUTE_SOA_DUMP);
		commandArgsList.add(driver.getContext().getTargetName());
		commandArgsList.add(driver.getContext().getTargetType());
		commandArgsList.add(driver.getServiceUrl());
		commandArgsList.add(language);
		commandArgsList.add(country);
		commandArgsList.add(variant);
		commandArgsList.add(driver.getSslListenPortEnabled());
		commandArgsList.add(wlsUserName);
		commandArgsList.add(actionName);
		commandArgsList.add(incidentIdString);
		commandArgsList.add(driver.getAdrHome());
		commandArgsList.addAll(userActionCommandArgs);

        String[] commandArgs = commandArgsList.toArray(new String[0]);

        List<String> argsList = Arrays.asList(commandArgs);
	TMClient client = TMClientFactory.getTMClient(driver.getEmdUrl());
        TMUserDefinedOperation oper = new TMUserDefinedOperation(SOADriver.PERL_BIN, argsList);

        oper.setPluginId(FMWPlugin.getPluginId());

	// Unlike the incident manager, the credential reference is taken from the host's credential
	// map under the "CredRef" key rather than built from a named credential set.
	String hostName = SOADataUtil.getHostnameFromEMDURL(EMExecutionContext.getExecutionContext().getConnection(), driver.getEmdUrl());
	Map hostCredMap = SOADataUtil.getHostCredentials(hostName);
	EMCredentialReference credRef = (EMCredentialReference) hostCredMap.get("CredRef");

	TMAuthScheme authScheme = credRef.getTMAuthScheme(driver.getEmdUrl());
        // The WebLogic password travels as operation input, not on the command line.
        TMOperationInput input = new TMInputString(wlsPassword);
        TMOperationOutput output = oper.output();
        output.setSynchronous(true);
        client.performOperation(oper, authScheme, input, output);

    	// The method either returns "Success" or throws; any other trimmed output is logged and
    	// treated as failure.
    	String resultString = output.getOutput().trim();
    	if ("Success".equals(resultString)) {
      		result = "Success";
    	} else {
		s_logger.warn("1SoaUserAction.run() failed: " + resultString);
      		throw new DiagException("Operation failed", null);
    	}
    }
    catch (Exception ex) {
        s_logger.warn("Exception occurred in SoaUserAction.run(): ", ex);
        throw new DiagException(ex.getMessage(), ex);
    }

    return result;
  }


  /**
   * Returns null instead of throwing when the script, decoding or deserialization fails, since
   * errors are only logged. It authenticates the script with the target credential's user name and
   * password, not with WebLogic credentials passed in by a caller.
   */
  public CompositeData[] getSystemDumps() {

    CompositeData[] dumps = null;
    SOADriver driver = (SOADriver)getDriver();

    try {

	String targetUserName = new String(getDriver().getContext().getTargetCredRef().getCredential().getAttributeValue("UserName"));
        	String targetPassword = new String(getDriver().getContext().getTargetCredRef().getCredential().getAttributeValue("password"));

        Locale locale = NLSUtil.getClientLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();

        if (language == null || "".equals(language))
          language = SOADriver.NULL_STRING;
        if (country == null || "".equals(country))
          country = SOADriver.NULL_STRING;
        if (variant == null || "".equals(variant))
          variant = SOADriver.NULL_STRING;

        // Ten positional arguments, in the same order as run's up to the user name; there is no
        // action, incident id or ADR home.
        String[] commandArgs = { SOADriver.SCRIPTS_DIR + SOADriver.SWB_JMX_SCRIPT,
                                 SOADriver.GET_SOA_SYSTEM_DUMPS,
                                 driver.getContext().getTargetName(),
                                 driver.getContext().getTargetType(),
                                 driver.getServiceUrl(),
                                 language,
                                 country,
				 variant,
                                 driver.getSslListenPortEnabled(),
				 targetUserName };

        List<String> argsList = Arrays.asList(commandArgs); 
        
        
        TMClient client = TMClientFactory.getTMClient(driver.getEmdUrl());
        TMUserDefinedOperation oper = new TMUserDefinedOperation(SOADriver.PERL_BIN, argsList);

        oper.setPluginId(FMWPlugin.getPluginId());

	String hostName = SOADataUtil.getHostnameFromEMDURL(EMExecutionContext.getExecutionContext().getConnection(), driver.getEmdUrl());
	Map hostCredMap = SOADataUtil.getHostCredentials(hostName);
	EMCredentialReference credRef = (EMCredentialReference) hostCredMap.get("CredRef");

	TMAuthScheme authScheme = credRef.getTMAuthScheme(driver.getEmdUrl());
        TMOperationInput input = new TMInputString(targetPassword);

        TMOperationOutput output = oper.output();
        output.setSynchronous(true);
        client.performOperation(oper, authScheme, input, output);
	
	String resultString = output.getOutput().trim();
	
	// The script output is an encoded, serialized array of dumps
	if (resultString != null) {
		ByteArrayInputStream bios = new ByteArrayInputStream(SOADriver.decoder.decodeBuffer(resultString));
		// resolveClass rejects any class that isDumpDataClass refuses before it is resolved, and
		// every proxy class is refused. The stream can therefore build only open MBean types,
		// ObjectName, primitives and top-level java.lang, java.util and java.math classes.
		ObjectInputStream ois = new ObjectInputStream(bios) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				if (!isDumpDataClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in system dump data");
				}
				return super.resolveClass(desc);
			}

			protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
				throw new InvalidClassException("Unexpected proxy class in system dump data");
			}
		};
		// If the top-level object is not a CompositeData array, the ClassCastException is caught
		// and logged like any other error, and null is returned.
		dumps = (CompositeData [])ois.readObject();
		ois.close();
        }
    }
    catch(Exception ex) {
    	s_logger.warn("Error in getSystemDumps(): ", ex);
    }

    return dumps;
  }

  /**
   * Takes a class name in the form ObjectStreamClass reports. Each leading "[" is stripped per
   * array dimension, a single letter left over is a primitive element type, and an "L...;" wrapper
   * around an object element type is removed. For example,
   * "[Ljavax.management.openmbean.CompositeData;" reduces to
   * javax.management.openmbean.CompositeData and is accepted.
   */
  private static boolean isDumpDataClass(String className) {
    String name = className;
    while (name.startsWith("[")) {
      name = name.substring(1);
    }
    if (name.length() == 1) {
      return true;
    }
    if (name.startsWith("L") && name.endsWith(";")) {
      name = name.substring(1, name.length() - 1);
    }
    if (name.startsWith("javax.management.openmbean.") || "javax.management.ObjectName".equals(name)) {
      return true;
    }
    // Only classes directly in these packages pass, not subpackages. java.util.HashMap passes, but
    // java.util.concurrent.ConcurrentHashMap fails because a dot follows the prefix.
    String[] packages = { "java.lang.", "java.util.", "java.math." };
    for (String pkg : packages) {
      if (name.startsWith(pkg) && name.indexOf('.', pkg.length()) < 0) {
        return true;
      }
    }
    return false;
  }
}
