/*
 * Runs diagnostic user actions against an OAM target by building Perl command lines and running
 * them synchronously through a TMClient obtained from the driver's EMD URL, then checking the
 * script output. run takes one of two paths: for the "OAM Test" action it runs the OAM test script
 * and then a second script that attaches the report directory to the incident, and every other
 * action goes to the WebLogic dump script. Both paths gather target context and the client locale,
 * swap empty locale parts for "null", authenticate with host credentials, feed the WebLogic
 * password as operation input and treat any result other than "Success" as failure. getSystemDumps
 * runs a JMX script with the stored credentials and deserializes its decoded output as a
 * CompositeData array, and isOpenDataClass limits which classes that stream may resolve.
 */
package oracle.sysman.emas.view.iam.oam;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwDriver;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwSwbLoginUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwUserActionManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMInputString;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swb.DiagErrCode;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.oam.OAMUtil;

/**
 * The OAM Tests Driver UserAction
 */
public class OAMUserActionManager extends FmwUserActionManager
{
    /**
     * Shared by all instances and used to log warnings before failures are rethrown by run or
     * swallowed by getSystemDumps.
     */
    private static LoggerWrapper s_logger = LoggerWrapper
            .getLogger(OAMUserActionManager.class);

    /**
     * The OAM Test Incident user action.
     * 
     * @param targetName
     *            the target name.
     * @param targetType
     *            the target type.
     * @param driver
     *            an instance of the OAMDriver.
     */
    public OAMUserActionManager(String targetName, String targetType,
            OAMDriver driver)
    {
        // The constructor only accepts an OAMDriver, which is what lets run and getSystemDumps
        // cast getDriver() back to OAMDriver.
        super(targetName, targetType, driver);
    }

    /**
     * Runs the "OAM Test" user action, or any other user action through the
     * WebLogic dump script.
     */
    @Override
    public String run(String actionName, long incidentId, int invocationId,
            Map<String, String> arguments, String wlsUserName,
            String wlsPassword, String hostUserName, String hostPassword)
            throws DiagException
    {
        // Any exception from either path is logged and rewrapped in a new DiagException by the
        // catch below, including the DiagException thrown for a non-"Success" result.
        try
        {
            // The match ignores case and surrounding whitespace, so " oam test " also takes this
            // path, while a null action name falls through to the WebLogic dump path.
            if (actionName != null
                    && actionName.trim().equalsIgnoreCase("OAM Test"))
            {
                OAMDriver driver = (OAMDriver) getDriver();
                List<String> userActionCommandArgs = new ArrayList<String>();

                // Each argument becomes two entries, key then value, in map iteration order;
                // unlike the dump path, null and empty values are kept here. A null arguments map
                // throws, and the catch rewraps it.
                for (Iterator it = arguments.keySet().iterator(); it.hasNext();)
                {

                    String key = (String) it.next();
                    String value = arguments.get(key);
                    userActionCommandArgs.add(key);
                    userActionCommandArgs.add(value);

                }

                String targetName = driver.getContext().getTargetName();
                String targetType = driver.getContext().getTargetType();
                // The admin server host and port come back from OAMUtil in a map that is read
                // below with the HOST_NAME and PORT keys.
                Map<String, String> hpMap = new OAMUtil()
                        .getAdminServerHostAndPort(targetName, targetType);

                TargetManager manager = TargetManager.getInstance();
                TargetInstance instance = manager.getTargetInstance(targetName,
                        targetType, EMSecurityContext.getConnection());

                // The deployed server name is used to look up a weblogic_j2eeserver target, which
                // supplies JavaHome, while the OAM target itself supplies OracleHome and
                // MiddlewareHome.
                String serverName = FmwSwbLoginUtil.getDeployedServer(
                        targetName, targetType);

                /*
                 * Look up the deployed server target to obtain its JavaHome.
                 */
                TargetInstance serverInstance = manager.getTargetInstance(
                        serverName, "weblogic_j2eeserver",
                        EMSecurityContext.getConnection());

                String oracleHome = instance.getProperty("OracleHome");
                String mwHome = instance.getProperty("MiddlewareHome");
                String hostName = hpMap.get("HOST_NAME");
                String port = hpMap.get("PORT");
                String javaHome = serverInstance.getProperty("JavaHome");
                String adrHome = driver.getAdrHome();

                // Set locale info.
                Locale locale = NLSUtil.getClientLocale();
                String language = locale.getLanguage();
                String country = locale.getCountry();
                String variant = locale.getVariant();

                // The report directory sits under the middleware home; because this is string
                // concatenation, a null MiddlewareHome yields a path starting with "null/".
                String fileToAdd = mwHome + "/"+ "oracle_common" + "/"
                        + "idm-diagnostic-utility" + "/"
                        + "reports" + "/" + "result";

                // Empty or null locale parts become the literal "null"; for example, a locale with
                // language "en" and no country or variant passes "en", "null", "null".
                if ((language == null) || ("".equals(language)))
                {
                    language = "null";
                }

                if ((country == null) || ("".equals(country)))
                {
                    country = "null";
                }

                if ((variant == null) || ("".equals(variant)))
                {
                    variant = "null";
                }

                // The literal "null" tells the script there is no ADR home; otherwise the driver's
                // ADR home is passed.
                String adrHomeLocation = "null";

                if (adrHome != null)
                {
                    adrHomeLocation = driver.getAdrHome();
                }

                /*
                 * Now invoke the oam test script.
                 */
                TMClient client = TMClientFactory.getTMClient(driver
                        .getEmdUrl());

                List<String> commandArgsList = new ArrayList<String>(8);
                // Argument order for the test script: script path, target name and type, WLS user
                // and password, the user action key/value pairs, then Oracle home, middleware
                // home, admin host, port and Java home.
                commandArgsList.add("%scriptsdir%/oam/swb_oam_test.pl");

                // add target name and type
                commandArgsList.add(driver.getContext().getTargetName());
                commandArgsList.add(driver.getContext().getTargetType());

                // wls admin user, wls admin password
                commandArgsList.add(wlsUserName);
                commandArgsList.add(wlsPassword);
                commandArgsList.addAll(userActionCommandArgs);

                // add oracle home, middleware home, host, port and java home
                commandArgsList.add(oracleHome);
                commandArgsList.add(mwHome);
                commandArgsList.add(hostName);
                commandArgsList.add(port);
                commandArgsList.add(javaHome);

                // Runs perl with the argument list above and is tagged with the FMW plugin id.
                TMUserDefinedOperation oper = new TMUserDefinedOperation(
                        "%perlbin%/perl", commandArgsList);
                oper.setPluginId(FMWPlugin.getPluginId());

                // Set authentication credentials
                TMNativeAgentAuthScheme scheme = new TMNativeAgentAuthScheme(
                        hostUserName, hostPassword);

                // Get output stream
                TMOperationOutput output = oper.output();

                // Get input stream and fill it in with password
                TMOperationInput input = new TMInputString(wlsPassword);

                // Set synchronous mode and perform operation
                output.setSynchronous(true);
                // In synchronous mode the call waits for the test script to finish; its output is
                // not inspected, and only the attach step's result decides success.
                client.performOperation(oper, scheme, input, output);

                /*
                 * Add the test report directory to the incident
                 */

                List<String> commandArgs = new ArrayList<String>();
                // A second operation attaches fileToAdd to the incident given by incidentId,
                // reusing the same client with fresh credential and input objects.
                commandArgs.add("%scriptsdir%/oam/swb_oam_jmx.pl");
                commandArgs.add("ADD_FILE_TO_INCIDENT");
                // Passes the target name up to, but not including, the first "(", so "oam1(x)"
                // becomes "oam1"; with no "(" the index is -1, substring throws, and the catch
                // turns it into a DiagException.
                commandArgs.add(driver.getContext().getTargetName()
                        .substring(
                                0,
                                driver.getContext().getTargetName()
                                        .indexOf("(")));
                commandArgs.add(driver.getContext().getTargetType());
                commandArgs.add(driver.getServiceUrl());
                commandArgs.add(language);
                commandArgs.add(country);
                commandArgs.add(variant);
                commandArgs.add(driver.getSslListenPortEnabled());
                commandArgs.add(wlsUserName);
                commandArgs.add(adrHomeLocation);
                commandArgs.add(Long.toString(incidentId));
                commandArgs.add(fileToAdd);

                oper = new TMUserDefinedOperation("%perlbin%/perl",
                        commandArgs);
                oper.setPluginId(FMWPlugin.getPluginId());

                // Set authentication credentials
                scheme = new TMNativeAgentAuthScheme(hostUserName, hostPassword);

                // Get output stream
                output = oper.output();

                // Get input stream and fill it in with password
                input = new TMInputString(wlsPassword);

                // Set synchronous mode and perform operation
                output.setSynchronous(true);
                client.performOperation(oper, scheme, input, output);

                // Drops the last character of the output before comparing, so "Success" followed
                // by one trailing character matches; an empty output gives an end index of -1 and
                // throws.
                String oamResult = output.getOutput().substring(
                        0,
                        output.getOutput().length() - 1);
                // Any other text is logged and replaced by a generic operation-error
                // DiagException, which the catch then wraps once more.
                if (!"Success".equals(oamResult))
                {
                    s_logger.warn("OAMUserAction.run() failed: " + oamResult);
                    throw new DiagException(DiagErrCode.I_OPERATION_ERROR);
                }

            }
            else
            {
                // Every action other than "OAM Test" runs here through the WebLogic dump script,
                // with actionName naming the dump to perform.
                FmwDriver driver = (FmwDriver) getDriver();
                String incidentIdString = String.valueOf(incidentId);
    
                List<String> userActionCommandArgs = new ArrayList<String>();
    
                /*
                 *  Build the user action arguments as a list of the form 
                 *  "param1","value1", ...  "paramN", "valueN", skipping empty values.
                 */
                for (Iterator it = arguments.keySet().iterator(); it.hasNext();)
                {
    
                    String key = (String)it.next();
                    String value = arguments.get(key);
                    
                    // Only pairs with a non-empty value are passed, so {a=1, b=""} contributes
                    // just "a", "1".
                    if ((value != null) && (!"".equals(value)))
                    {
                        userActionCommandArgs.add(key);
                        userActionCommandArgs.add(value);
                    }          
                }
    
                // Set locale info.
                Locale locale = NLSUtil.getClientLocale();
                String language = locale.getLanguage();
                String country = locale.getCountry();
                String variant = locale.getVariant();
    
                if ((language == null) || ("".equals(language)))
                {
                    language = "null";
                }
    
                if ((country == null) || ("".equals(country)))
                {
                    country = "null";
                }
    
                if ((variant == null) || ("".equals(variant)))
                {
                    variant = "null";
                }
    
                List<String> commandArgsList = new ArrayList<String>(8);
                // Fixed positional prefix: script, command, short target name, type, service URL,
                // three locale parts, SSL flag, WLS user, action name, incident id and a "null"
                // dump context, followed by the filtered pairs.
                commandArgsList.add("%scriptsdir%/swb_weblogic_jmx.pl");
                commandArgsList.add("EXECUTE_WLS_DUMP");
    
                // Same cut at the first "(" as the attach step; a name with no "(" makes substring
                // throw.
                commandArgsList.add(driver.getContext().getTargetName().substring(
                        0,
                        driver.getContext().getTargetName().indexOf("(")));
    
                commandArgsList.add(driver.getContext().getTargetType());
                commandArgsList.add(driver.getServiceUrl());
                commandArgsList.add(language);
                commandArgsList.add(country);
                commandArgsList.add(variant);
                commandArgsList.add(driver.getSslListenPortEnabled());
                commandArgsList.add(wlsUserName);
                commandArgsList.add(actionName); // action name e.g Dump Stack Trace
                commandArgsList.add(incidentIdString);
                commandArgsList.add("null"); // dump context left as nothing
    
                commandArgsList.addAll(userActionCommandArgs);
    
                TMClient client = TMClientFactory.getTMClient(driver.getEmdUrl());
                TMUserDefinedOperation oper = new TMUserDefinedOperation(
                        "%perlbin%/perl", commandArgsList);
                oper.setPluginId(FMWPlugin.getPluginId());
    
                // Set authentication credentials
                TMNativeAgentAuthScheme scheme = new TMNativeAgentAuthScheme(
                        hostUserName, hostPassword);
    
                // Get output stream
                TMOperationOutput output = oper.output();
    
                // Get input stream and fill it in with password
                TMOperationInput input = new TMInputString(wlsPassword);
    
                // Set synchronous mode and perform operation
                output.setSynchronous(true);
                // On this path the WebLogic password travels only through the operation input, not
                // on the command line.
                client.performOperation(oper, scheme, input, output);
    
                // Get result
                String result = output.getOutput().substring(0,output.getOutput().length() - 1);
                if (! "Success".equals(result))
                {
                    // Raise a warning message
                    s_logger.warn("WlsUserAction.run() failed: " + result);
                    throw new DiagException(DiagErrCode.I_OPERATION_ERROR);
                }
            }

            // Reached only when the chosen path's script reported "Success".
            return "Success";
        }
        catch (Exception ex)
        {
            s_logger
            .warn(
                    "Exception occurred in OAMUserActionManager.run(): ",
                    ex);
            // The original exception is kept as the cause, and its message, which may be null,
            // becomes the DiagException message.
            throw new DiagException(ex.getMessage(), ex);
        }
    }

    /**
     * Returns the system dumps reported by the OAM JMX script, or null if any step fails; errors
     * are logged and never thrown to the caller.
     */
    public CompositeData[] getSystemDumps()
    {
        CompositeData[] dumps = null;
        OAMDriver driver = (OAMDriver)getDriver();
        try 
        {            
            // Host login comes from the context's ADR credential and WLS login from the target
            // credential; a missing attribute makes new String throw, which ends in the catch and
            // a null result.
            String hostUserName = new String(getDriver().getContext().getAdrCredRef().getCredential().getAttributeValue("HostUserName"));
            String hostPassword = new String(getDriver().getContext().getAdrCredRef().getCredential().getAttributeValue("HostPassword"));
            String targetUserName = new String(getDriver().getContext().getTargetCredRef().getCredential().getAttributeValue("UserName"));
            String targetPassword = new String(getDriver().getContext().getTargetCredRef().getCredential().getAttributeValue("password"));
            TMClient client = TMClientFactory.getTMClient(driver.getEmdUrl());
            List<String> args = new ArrayList<String>();
            // Set locale info.
            Locale locale = NLSUtil.getClientLocale();
            String language = locale.getLanguage();
            String country = locale.getCountry();
            String variant = locale.getVariant();
            if((language == null) || ("".equals(language)))
            {
                language= "null";
            }
            
            if((country == null) || ("".equals(country)))
            {
                country= "null"; 
            }
            
            if((variant == null) || ("".equals(variant)))
            {
                variant= "null";  
            }
            
            args.add("%scriptsdir%/oam/swb_oam_jmx.pl");
            args.add("GET_OAM_SYSTEM_DUMPS");
            // Same cut of the target name at the first "("; no "(" leads to an exception and a
            // null return.
            args.add(driver.getContext().getTargetName().substring(0,driver.getContext().getTargetName().indexOf("(")));
            args.add(driver.getContext().getTargetType());
            args.add(driver.getServiceUrl());
            args.add(language);
            args.add(country);
            args.add(variant);
            args.add(driver.getSslListenPortEnabled());
            // Only the user name is put on the command line; the password is supplied as operation
            // input below.
            args.add(targetUserName);            
            
            
            TMUserDefinedOperation oper = new TMUserDefinedOperation("%perlbin%/perl", args);
            oper.setPluginId(FMWPlugin.getPluginId());
             
            // Set authentication credentials
            TMNativeAgentAuthScheme scheme = new TMNativeAgentAuthScheme(hostUserName, hostPassword);   
             
            // Get output stream  
            TMOperationOutput output = oper.output();
             
            // Get input stream and fill it in with password
            TMOperationInput input = new TMInputString(targetPassword);
             
            // Set synchronous mode and perform operation 
            output.setSynchronous(true);               
            client.performOperation(oper, scheme, input, output); 
            // Strips the last character of the output, as run does; an empty output throws and the
            // method returns null.
            String result = output.getOutput().substring(0,output.getOutput().length() - 1);
            if(result != null)
            {
                // The remaining text is decoded by OAMDriver's shared decoder into the bytes of a
                // Java serialization stream.
                ByteArrayInputStream bios = new ByteArrayInputStream(OAMDriver.decoder.decodeBuffer(result));
                // The anonymous subclass overrides class resolution so that each class named in
                // the stream must pass isOpenDataClass; anything else raises
                // InvalidClassException, which is caught below and yields null.
                ObjectInputStream ois = new ObjectInputStream(bios)
                {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException
                    {
                        if (!isOpenDataClass(desc.getName()))
                        {
                            throw new InvalidClassException(desc.getName(),
                                    "Unexpected class in system dump data");
                        }
                        return super.resolveClass(desc);
                    }

                    @Override
                    protected Class<?> resolveProxyClass(String[] interfaces)
                            throws IOException, ClassNotFoundException
                    {
                        // Dynamic proxy classes are refused whatever interfaces they list.
                        throw new InvalidClassException(
                                "Unexpected proxy class in system dump data");
                    }
                };
                // The top-level object must be a CompositeData array; any other type fails the
                // cast, and the method returns null.
                dumps = (CompositeData[])ois.readObject();
                ois.close();   
            }

        } 
        catch (Exception ex) 
        {
            s_logger.warn("Error in OAMUserActionManager.getSystemDumps(): ",ex);
        }
        return dumps;
    }

    /**
     * Checks whether a serialized class name belongs to the JMX open data
     * types (or the core classes they are built from).
     */
    private static boolean isOpenDataClass(String className)
    {
        // Takes the name exactly as ObjectStreamClass.getName reports it, which uses JVM
        // descriptor form for arrays.
        String name = className;
        if (name.startsWith("["))
        {
            // Strips every array dimension, so "[[I" becomes "I".
            while (name.startsWith("["))
            {
                name = name.substring(1);
            }
            // A single remaining character is a primitive element type, so primitive arrays of any
            // depth are accepted.
            if (name.length() == 1)
            {
                return true;
            }
            // Object arrays unwrap to their element class, e.g.
            // "[Ljavax.management.openmbean.CompositeData;" becomes
            // "javax.management.openmbean.CompositeData" and is then checked like a plain class.
            if (name.startsWith("L") && name.endsWith(";"))
            {
                name = name.substring(1, name.length() - 1);
            }
        }
        // ObjectName is the only class outside the listed packages that is accepted.
        if ("javax.management.ObjectName".equals(name))
        {
            return true;
        }
        // A name with no dot, meaning a class in the default package, is refused.
        int dot = name.lastIndexOf('.');
        if (dot < 0)
        {
            return false;
        }
        // The package is everything before the last dot and is compared exactly, so subpackages do
        // not match; "java.util.concurrent.ConcurrentHashMap" has package "java.util.concurrent"
        // and is refused.
        String pkg = name.substring(0, dot);
        return "java.lang".equals(pkg) || "java.math".equals(pkg)
                || "java.util".equals(pkg)
                || "javax.management.openmbean".equals(pkg);
    }
}
