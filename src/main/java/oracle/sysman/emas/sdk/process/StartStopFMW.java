/*
 * Runs one start, shutdown or restart request against a target in a WebLogic domain over a remote
 * JMX connection, and prints the outcome as a single-line XML document on standard output. main
 * reads the credentials from one line of standard input and everything else from the command
 * arguments. It builds the empty response document, connects, and then hands the flag type to one
 * handler. Most handlers invoke an operation on a lifecycle MBean and poll the returned task or
 * progress MBean until it stops running. Each handler records messages and an exit code in the
 * shared static response document. Any throwable that escapes a handler becomes a failure
 * response, and the connector is closed before the XML is printed.
 */
package oracle.sysman.emas.sdk.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class takes host,port,protocol,target,type, actionId, flagType, mbean,
 * type dependent parameters as arguments, and performs the operation on FMW
 * targets by invoking the specified MBean and reads the status of the
 * operation's progress until it is done. The result is printed to standard
 * output as an XML response.
 */

public class StartStopFMW
{

  /**
   * Message patterns for MessageFormat.format, whose callers fill {0}, {1} and {2} in order, for
   * example the server name and then a nested failure text. A literal apostrophe in a new pattern
   * must be doubled, because MessageFormat treats single quotes as quoting characters.
   */
  private static final String RESTART_SERVER_FAILED_DURING_SHUTDOWN = "Restart operation on server \"{0}\" failed during shutdown phase.\n{1}";
  private static final String RESTART_SERVER_FAILED_DURING_START = "Restart operation on server \"{0}\" failed during start phase.\n{1}";
  private static final String RESTART_SERVER_SUCCESS = "Restart operation on server \"{0}\" succeeded.";
  private static final String START_SERVER_SUCCESS = "Start operation on server \"{0}\" succeeded.";
  private static final String SHUTDOWN_SERVER_SUCCESS = "Shutdown operation on server \"{0}\" succeeded.";
  private static final String START_APP_FAILED = "Failed to start application \"{0}\" on 1 or more targeted server(s) {1}.";
  private static final String SHUTDOWN_APP_FAILED = "Shutdown application \"{0}\" failed on 1 or more targeted server(s) {1}.";
  private static final String START_COMPONENT_SUCCESS = "Start operation on component \"{0}\" succeeded.";
  private static final String SHUTDOWN_COMPONENT_SUCCESS = "Shutdown operation on component \"{0}\" succeeded.";
  private static final String RESTART_COMPONENT_SUCCESS = "Restart operation on component \"{0}\" succeeded.";
  /**
   * {0} receives the server State read after the task finished. When that read failed during a
   * start, the state is an empty string.
   */
  private static final String NOT_RUNNING_AFTER = "The status after start operation is not RUNNING. New status of server is {0}";
  private static final String NOT_SHUTDOWN_AFTER = "The status after stop operation is not SHUTDOWN. New status of server is {0}";
  private static final String COMPONENT_ALREADY_DOWN = "Component is already down.";
  private static final String COMPONENT_ALREADY_UP = "Component is already Alive.";
  private static final String COMPONENT_DOWN_RESTART_NOT_ALLOWED = "Component is down. Restart is not allowed on components which are not running.";
  private static final String SERVER_ALREADY_DOWN = "Server \"{0}\" is already down.";
  private static final String SERVER_ALREADY_UP = "Server \"{0}\" is already Running.";
  private static final String SERVER_IN_INCONSTENT_STATE = "Server \"{0}\" is in \"{1}\" state. Start operation can not be performed.";
  private static final String OPMN_DOWN = "Operation Failed. Please check if OPMN is down.";
  private static final String OPERATION_NOT_SUPPORTED = "Operation {0} not supported on this target.";
  /**
   * Exit codes are written as text into the ExitCode element. The WebLogic restart path compares
   * tracked results against the literal "0", so the success value must stay in step with it.
   */
  private static final String FAILURE_EXIT_CODE = "1";
  private static final String SUCCESS_EXIT_CODE = "0";
  private static final String CUSTOM_HANDLER_REGISTRATION_REQUIRED = "Custom Handler should be registered for this target.";
  private static final String CUSTOM_HANDLER_CLASS_MISSING = "Could not find custom handler class.";

  /**
   * Used only when a thrown message contains "Access not allowed". {0} is the user name read from
   * standard input, which is null when no credentials line was given.
   */
  private static final String LESS_PRIVILEGED_USER = "User \"{0}\" does not have prvileges to start/stop WebLogic Target";

  /**
   * Progress patterns where {0} is the action, {1} is the partition name or the partition::group
   * display name, and {2} is the subtask status.
   */
  private static final String CURRENT_PARTITION_STATUS = "Status of {0} operation on partition {1} is {2}";
  private static final String CURRENT_RG_STATUS = "Status of {0} operation on resource group {1} is {2}";
  private static final String PCS_OPERATION_FAIL_STATUS = "Operation {0} on {1} failed. Please see application logs for details. ";
  private static final String PARTITION_STATE_AFTER_OPERATION = "Partition state after the operation is {0}.";
  private static final String RESOURCE_GROUP_STATE_AFTER_OPERATION = "Resource Group state after the operation is {0}.";

  /**
   * The response document and its key elements are static and shared by every handler.
   * buildResponseXML must run before any update method, because those methods all dereference
   * these fields.
   */
  private static Document result = null;
  private static Element exitCode = null;
  private static Element respMessages = null;
  /**
   * Holds the last ResponseMessage element created; each update call overwrites it for every line
   * it appends.
   */
  private static Element respMessage = null;

  /**
   * Maps a target type to the handler class that is loaded by reflection when the flag type is
   * "custom". A type not listed here yields the registration-required failure.
   */
  private static Map<String, String>  customHandlers = null;
  static
  {
    customHandlers = new HashMap<String, String>();
        customHandlers
            .put("scheduler_service", "oracle.sysman.aiess.util.FMWESSProcessControl");

        customHandlers
            .put(
                "scheduler_service_group",
                "oracle.sysman.aiess.util.FMWESSProcessControl");
        customHandlers.put("oracle_bi_instance",
              "oracle.sysman.emai.model.bi.FMWBIProcessControl");
        customHandlers.put("oracle_essbaseapp", "oracle.sysman.emai.model.essbase.FMWEssbaseProcessControl");
  }

  private static final String ESS_PCTL_IMPL_CLASS    = "oracle.sysman.aiess.util.FMWESSProcessControl";

  /**
   * Argument layout: 0 host, 1 port, 2 protocol, 3 target, 4 type, 5 action, 6 flag type. The
   * meaning of index 7 onward depends on the flag type and is read inside each branch. Indices 0
   * to 6 are read before the try, so a shorter array ends main with an exception and prints no
   * XML. A missing later index throws inside the try and is reported as a stack-trace failure.
   */
  public static void main(String[] args) throws Exception
  {
    String username = null;
    String password = null;
    String userinput = null;
    String extraPassword = null;
    StringTokenizer usertokens = null;

    // Only the first line of standard input is read, and the reader is closed straight away.
    // Closing it also closes System.in.
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    // username,password are passed as one line on standard input
    userinput = in.readLine();
    if (in != null)
    {
      in.close();
      in = null;
    }

    if (userinput != null)
    {
      userinput = userinput.trim();
      usertokens = new StringTokenizer(userinput, ",");

      // StringTokenizer splits on every comma and skips empty tokens, so "u,p" and "u,,p" both
      // give two tokens, and any value containing a comma changes the count. A count other than
      // two or three leaves all credentials null, and the connector is then built without any.
      if (usertokens.countTokens() == 2)
      {
        username = usertokens.nextToken();
        password = usertokens.nextToken();

      }
      else if (usertokens.countTokens() == 3)
      {
        // This would provide if special wallet password is provided
        username = usertokens.nextToken();
        password = usertokens.nextToken();

        // The third token is later passed to the CAM handlers as the wallet password; the other
        // branches ignore it.
        extraPassword = usertokens.nextToken();
      }
    }

    String hostname = args[0];
    String portString = args[1];
    String protocol = args[2];

    String target = args[3];
    String type = args[4];
    String actionId = args[5]; // start, shutdown or restart
    String flagtype = args[6];

    System.out.println("Fusion Middleware Process Control actionId " + actionId
        + " in Weblogic Domain " + "Host " + hostname + " " + "Port "
        + portString + " " + "Protocol " + protocol + " " + "For Target "
        + target + " " + "Type " + type);

    // When a trust store is set through the standard JSSE property, the same file is named to the
    // WebLogic client as a custom trust key store. A blank or missing property leaves the client
    // defaults in place.
    String trustStore = System.getProperty("javax.net.ssl.trustStore");
    System.out.println("trustStore=" + trustStore);
    if ((trustStore != null) && !(trustStore.trim().equals("")))
    {
      System.setProperty("weblogic.security.TrustKeyStore", "CustomTrust");
      System.setProperty("weblogic.security.CustomTrustKeyStoreFileName",
          trustStore);
    }

    // Built before the try so that the handlers and the catch block can always append to it. A
    // failure here escapes main without any output.
    buildResponseXML(target);

    JMXConnector connector = null;
    try
    {
      // A bad port number, an unreachable host or a rejected login throws here and is reported by
      // the catch below.
      connector = getJMXConnector(hostname, portString, username, password,
          protocol);

      MBeanServerConnection connection = getMBeanServerConnection(connector);

      // The label lets the checks below leave the custom branch early with break, so the
      // reflective call is skipped once a failure has been recorded.
      customHandler:
      if ("custom".equals(flagtype) || "customCmdline".equals(flagtype))
      {
        String implClass  = null;
        // For customCmdline the class name comes from index 13, which needs at least fourteen
        // arguments. For custom it comes from the type map, so an unregistered type leaves
        // implClass null.
        if ("customCmdline".equals(flagtype)) 
        {
          if (args.length > 13) {
            implClass = args[13];
            System.out.println("Fusion Middleware Process Control implClass = " + implClass);
          }
        }
        else
        {
          implClass             = customHandlers.get(type);
        }
        
        if(implClass == null)
        {
          updateResponseXML(CUSTOM_HANDLER_REGISTRATION_REQUIRED, FAILURE_EXIT_CODE);
          break customHandler;
        }
        String extraParams  = null;
        // Index 7 is optional here and is passed through as extraParams, or null when absent.
        if (args.length > 7) {
          extraParams = args[7];
        }

        String versionId   = null;
        String targetServer= null;
        String moduleType  = null;
        String appName     = null;
        String sso         = null;
        // Once more than eight arguments are given, indices 8 to 12 are all read, so such a call
        // must supply at least thirteen.
        if ( args.length > 8 )
        {
          versionId    = args[8];
          targetServer = args[9];
          moduleType   = args[10];
          appName      = args[11];
          sso          = args[12];
        }

        Class    implementationClass = null;
        try
        {
          implementationClass = Class.forName(implClass);
        }
        catch(ClassNotFoundException cnfe)
        {
          System.out.println("Class not found exception for " + implClass);
          updateResponseXML(CUSTOM_HANDLER_CLASS_MISSING, FAILURE_EXIT_CODE);
          break customHandler;
        }
        // The handler class needs an accessible no-argument constructor. getDeclaredMethod finds
        // handleRepoProcessControl(Map) only when that class declares the method itself, not when
        // it inherits it.
        Object   implInstance = implementationClass.newInstance();
        Class[]  params       = new Class[] { java.util.Map.class };
        String   implMethod   = "handleRepoProcessControl";
        Method   method       = implementationClass.getDeclaredMethod(implMethod, params);
        // The map is the whole contract with the handler: target, type, action, extraParams and
        // the live MBean connection. The application keys are added only when appName is
        // non-blank.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("target", target);
        map.put("type", type);
        map.put("actionId", actionId);
        map.put("extraParams", extraParams);
        map.put("JMXConnection", connection);
        if ( (appName != null) && (!appName.trim().equals(""))) {
          map.put("versionId", versionId);
          map.put("targetServer", targetServer);
          map.put("moduleType", moduleType);
          map.put("appName", appName);
          map.put("sso", sso);
        }
        Object[] arguments    = new Object[1];
        arguments[0]          = map;

        System.out.println("Fusion Middleware Process Control invoking " + implClass);
        // The handler must return a map holding "respMessageStr" and "exitCode"; the message is
        // split on newlines into separate ResponseMessage elements. An exception thrown inside the
        // handler arrives wrapped by reflection and is reported by the catch below.
        Map<String, String> result = (Map<String, String>)method.invoke(implInstance, arguments);
        updateResponseXML(result.get("respMessageStr"), result.get("exitCode") );
        System.out.println("Fusion Middleware Process Control back from invoking " + implClass);
      }
      else if (flagtype.equals("CAMComp"))
      {
        // CAMMbean is an extra parameter for CAM Target
        String CamMbean = args[7];
        // CAM targets are the only ones that use the third standard-input token.
        String walletPassword = extraPassword;

        // CAM Comp
        // If it is FA Component use the FA Specific NAs too.
        if (type.equals("oracle_gop_server"))
        {
          // oracle_gop_server targets take a single direct call without polling; every other CAM
          // type polls a status MBean.
          handleFACAMComponent(CamMbean, actionId, connection, target, type, walletPassword);
        }
        else
        {
          handleCAMComponent(CamMbean, actionId, connection, target, type, walletPassword);
        }

      }
      else if (flagtype.equals("OPMNComp"))
      {
        // OPMNComp
        String componentName = args[7];

        // OPMNmbean is an extra parameter for NON J2EE Target
        String OpmnMbean = args[8];

        handleOPMNComponent(componentName, OpmnMbean, actionId, type, connection);
      }
      else if (flagtype.equals("weblogic"))
      {
        // args[7] is the object name of the server MBean
        String objectName = args[7];
        handleWeblogicServer(objectName, actionId, connection);
      }
      else if (flagtype.equals("J2eeApp") || flagtype.equals("J2eeAppDomain") || flagtype.equals("partitionApp") || flagtype.equals("J2eeAppPartition"))
      {
        // Index 9 is not read on this path. The application name is at index 10, so at least
        // eleven arguments are needed; the partition name at index 12 is optional.
        String versionId = args[7];
        String targetServer = args[8];
        String appName = args[10];
        String partitionName  = null;
        // Only "partitionApp" and "J2eeAppPartition" act on a partition name. For the other two
        // flag types a partition name, when given, is ignored.
        if ( args.length > 12 )
          partitionName  = args[12];
        
        // A partition flag with a missing or empty partition name falls through to the final else
        // and is handled as a plain J2eeApp on the given target server.
        if ( (partitionName != null) && !partitionName.isEmpty()
            && (flagtype.equals("J2eeAppPartition") || flagtype.equals("partitionApp")) )
        {
          if (flagtype.equals("J2eeAppPartition"))
          {
            handleJ2eeAppPartition(versionId, appName, actionId, partitionName, connection);
          }
          else if (flagtype.equals("partitionApp"))
          {
            handlePartitionApp(versionId, targetServer, appName, actionId, partitionName, connection);
          }
        }
        else if (flagtype.equals("J2eeAppDomain"))
        {
          handleJ2eeAppDomain(versionId, targetServer, appName, actionId, connection);
        }
        else
        {
          handleJ2eeApp(versionId, targetServer, appName, actionId, connection);
        }
      }
      else if (flagtype.equals("domainPartition"))
      {
        // Indices 7 to 9 hold the partition name, the shutdown type and the startup mode. Only
        // "forced" and "admin" change which operation is invoked.
        String partitionName  = args[7];
        String shutdownType   = args[8];
        String startupMode    = args[9];

        handleDomainPartition(actionId, shutdownType, startupMode, partitionName, connection);
      }
      else if (flagtype.equals("resourceGroup"))
      {
        String resourceGroupName  = args[7];

        String partitionName  = null;
        // Without index 8, the resource group is looked up without a partition key.
        if ( args.length > 8)
          partitionName  = args[8];

        handleResourceGroup(actionId, partitionName, resourceGroupName, connection);
      }
    }
    catch (Throwable th)
    {
      String errorMessage = null;
      // A permission error is recognised by its message text and reported as a one-line privilege
      // message instead of a stack trace. Any other throwable is reported with its full stack
      // trace, one ResponseMessage per line.
      if( (th.getMessage() != null) && th.getMessage().contains("Access not allowed"))
      {
        String msg = MessageFormat.format(LESS_PRIVILEGED_USER, username);
        updateExitCode(FAILURE_EXIT_CODE);
        StringWriter   sr          = new StringWriter();
        sr.write(msg);
        errorMessage = sr.toString();
        updateResponseMessage(errorMessage);
      }
      else
      {
        exitCode.appendChild(result.createTextNode(FAILURE_EXIT_CODE));
        StringWriter   sr          = new StringWriter();
        th.printStackTrace(new PrintWriter(sr));
        errorMessage = sr.toString();
        updateResponseMessage(errorMessage);
      }
    }

    // Errors while closing are swallowed, so they cannot stop the response from being printed.
    if (connector != null)
    {
      try
      {
        connector.close();
      }
      catch (Exception e)
      {

      }
    }
    // The XML is written after all the progress lines printed earlier to standard output, and it
    // has no trailing newline.
    printResponseXML();
  }

  /**
   * Create the skeleton response XML, which gets built as the program progresses
   * @throws ParserConfigurationException
   */
  private static void buildResponseXML(String target) throws ParserConfigurationException
  {
    // Produces Responses > Response with the children ExitCode, ResponseMessages and TargetName,
    // in that order. ExitCode and ResponseMessages stay empty until the update methods fill them.
    DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
    DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
    result = docBuilder.newDocument();

    Element responses = result.createElement("Responses");
    result.appendChild(responses);

    Element response = result.createElement("Response");
    responses.appendChild(response);

    exitCode = result.createElement("ExitCode");
    response.appendChild(exitCode);

    respMessages = result.createElement("ResponseMessages");
    response.appendChild(respMessages);

    Element tgtName = result.createElement("TargetName");
    response.appendChild(tgtName);
    tgtName.appendChild(result.createTextNode(target));

  }

  /**
   * Update the response XML with responseMessage and exitCode
   * @param respMessageStr responseMessage
   * @param exitCodeStr exitCode
   */
  private static void updateResponseXML(String respMessageStr, String exitCodeStr)
  {
    // String.split drops trailing empty strings, so "A\nB\n" becomes two messages, while an empty
    // string still yields one empty ResponseMessage. The exit code is appended as a new text node
    // rather than replacing any existing text.
    String[]            msgs                = respMessageStr.split("\n");
    if (msgs != null)
    {
      for(String respMsg : msgs )
      {
        respMessage = result.createElement("ResponseMessage");
        respMessages.appendChild(respMessage);
        respMessage.appendChild(result.createTextNode(respMsg));
      }
    }

    exitCode.appendChild(result.createTextNode(exitCodeStr));
  }

  private static void updateExitCode(String exitCodeStr)
  {
    // Sets only the exit code, for callers that add their messages separately.
    exitCode.appendChild(result.createTextNode(exitCodeStr));
  }

  private static void updateResponseMessage(String respMessageStr)
  {
    // Splits lines the same way as updateResponseXML but leaves ExitCode untouched, so progress
    // can be recorded before the outcome is known.
    String[]            msgs = respMessageStr.split("\n");
    if (msgs != null)
    {
      for(String respMsg : msgs )
      {
        respMessage = result.createElement("ResponseMessage");
        respMessages.appendChild(respMessage);
        respMessage.appendChild(result.createTextNode(respMsg));
      }
    }
  }

  /**
   * Print the response xml, using {@link Transformer}
   * @throws TransformerException if the output cannot be written
   */
  private static void printResponseXML() throws TransformerConfigurationException, TransformerException
  {
    TransformerFactory tf = TransformerFactory.newInstance();
    Transformer transformer = tf.newTransformer();
    // The XML declaration is left out, and every CR and LF is then removed, so the whole document,
    // including the text inside messages, prints as one line. Multi-line texts keep their
    // structure only because the update methods have already split them into separate elements.
    transformer.setOutputProperty("omit-xml-declaration", "yes");
    StringWriter writer = new StringWriter();
    transformer.transform(new DOMSource(result), new StreamResult(writer));
    String output = writer.getBuffer().toString().replaceAll("\n|\r", "");
    System.out.print(output);
  }
  /**
   * Invokes the operation on the lifecycle MBean, then polls the returned
   * status MBean until the operation is no longer running.
   *
   * @param CamMbean
   * @param actionId
   * @param connection
   * @param target
   * @param type
   * @param walletPassword
   * @throws Exception
   */
  private static void handleCAMComponent(String CamMbean, String actionId,
      MBeanServerConnection connection, String target,
      String type, String walletPassword) throws Exception
  {

    System.out.println("Fusion Middleware Process Control : Performing CAM Operation");
    System.out.println("Inside handleCAMComponent() --> CamMbean " + CamMbean + ", Operation :" + actionId + ", Target :" + target
        + ", MBeanServerConnection :" + connection);

    // The CAM lifecycle MBean names its restart operation softRestart, and the success message
    // below checks for that mapped name.
    if ("restart".equals(actionId))
    {
      actionId = "softRestart";
    }

    // Semicolons are turned into commas and every backslash is removed before ObjectName parses
    // the name and the component name is extracted. For example, "d:Name=c1;Type=T" becomes
    // "d:Name=c1,Type=T".
    CamMbean = CamMbean.replace(";", ",");
    CamMbean = CamMbean.replaceAll("\\\\", "");
    String componentName = getComponentName(CamMbean);

    ObjectName lifeCycleObjectName = new ObjectName(CamMbean);

    // The operation always receives one Properties argument. It carries the wallet password only
    // when starting an oracle_otd_instance with a non-blank password, and is empty otherwise.
    Properties methodArgProps = new Properties();
    if ("start".equals(actionId) && type.equals("oracle_otd_instance") && walletPassword != null && !walletPassword.trim().isEmpty()) {
      methodArgProps.put("password", walletPassword);
    }

    // The invoked operation returns the ObjectName of a status MBean, whose Running, Status and
    // Error attributes are polled below.
    ObjectName lifeCycleStatusObject = (ObjectName) connection.invoke(lifeCycleObjectName,
                                                                      actionId,
                                                                      new Object[] { methodArgProps },
                                                                      new String[] { Properties.class.getName() });
    System.out.println("LifeCycleStatusObject=" + lifeCycleStatusObject);

    // Polls every three seconds with no count limit of its own. It returns only when the status
    // MBean reports Running as false, or leaves when an attribute read throws.
    while (true)
    {
      boolean isRunning = ((Boolean) connection.getAttribute(
          lifeCycleStatusObject, "Running")).booleanValue();
      if (!isRunning)
      {
        System.out.println("Operation " + actionId + " on target " + target
            + " completed.");
        String status = (String) connection.getAttribute(
            lifeCycleStatusObject, "Status");
        System.out.println("Operation status=" + status);
        // A FAILED status with no Error data is reported as a failure without details.
        if ("FAILED".equals(status))
        {
          CompositeData cdata = (CompositeData) connection.getAttribute(
              lifeCycleStatusObject, "Error");
          String msg = null;
          String stackTrace = null;
          if (cdata != null)
          {
            // When Error data is present, its Message becomes one response line and each stack
            // trace line becomes another, under exit code 1.
            msg = cdata.get("Message").toString();
            updateResponseMessage(msg);
            stackTrace = cdata.get("StackTrace").toString();
            updateResponseXML(stackTrace, FAILURE_EXIT_CODE);
            return;
          }
          updateResponseXML(actionId + " failed on component " + componentName, FAILURE_EXIT_CODE);
          return;
        }
        // Only start, shutdown and softRestart count as success. Any other completed action is
        // reported as failed, even when its status is not FAILED.
        String respMessageStr = null;
        if ("start".equals(actionId))
        {
          respMessageStr = MessageFormat.format(START_COMPONENT_SUCCESS, componentName);
        }
        else if ("shutdown".equals(actionId))
        {
          respMessageStr = MessageFormat.format(SHUTDOWN_COMPONENT_SUCCESS, componentName);
        }
        else if ("softRestart".equals(actionId))
        {
          respMessageStr = MessageFormat.format(RESTART_COMPONENT_SUCCESS, componentName);
        }
        else
        {
          updateResponseXML(actionId + " failed on component " + componentName, FAILURE_EXIT_CODE);
          return;
        }
        updateResponseXML(respMessageStr, SUCCESS_EXIT_CODE);
        return;
      }
      else
      {
        // still running - take a breather before retrying
        System.out.println("Operation " + actionId + " on target " + target
            + " still running.");
        Thread.sleep(3000L);
      }
    }

  }

  /**
   * Handles oracle_gop_server CAM targets through one synchronous call with no arguments, and the
   * returned status string alone decides the result. The object name normalisation and the
   * component name lookup match handleCAMComponent.
   */
  private static void handleFACAMComponent(String CamMbean, String actionId,
      MBeanServerConnection connection, String target,
      String type, String walletPassword) throws Exception
  {

    System.out.println("Fusion Middleware Process Control : Performing FA CAM Operation");

    System.out.println("Inside handleFACAMComponent() --> CamMbean " + CamMbean + ", Operation :" + actionId + ", Target :" + target
        + ", MBeanServerConnection :" + connection);

    CamMbean = CamMbean.replace(";", ",");
    CamMbean = CamMbean.replaceAll("\\\\", "");
    String componentName = getComponentName(CamMbean);

    ObjectName lifeCycleObjectName = new ObjectName(CamMbean);

    // shutdown is invoked as stop. Restart and any other action are invoked under their own names,
    // and because only "started" and "stopped" are recognised, they end as failures carrying the
    // returned status text.
    if ("shutdown".equals(actionId))
    {
      actionId = "stop";
    }
    String status = (String) connection.invoke(lifeCycleObjectName, actionId, null, null);
    System.out.println("Status=" + status);
    String respMessageStr = null;
    // The status is compared ignoring case, so "Started" and "STARTED" both count as success for
    // start.
    if ("start".equals(actionId) && "started".equalsIgnoreCase(status))
    {
      respMessageStr = MessageFormat.format(START_COMPONENT_SUCCESS, componentName);

    }
    else if ("stop".equals(actionId) && "stopped".equalsIgnoreCase(status))
    {
      respMessageStr = MessageFormat.format(SHUTDOWN_COMPONENT_SUCCESS, componentName);
    }
    else
    {
      updateResponseXML(actionId + " failed on component " + componentName + ". Error Message: " + status, FAILURE_EXIT_CODE);
      return;
    }
    updateResponseXML(respMessageStr, SUCCESS_EXIT_CODE);

  }

  /**
   * Extract Name from the CamMbean, as the actual Component Name for NA
   * @param CamMbean
   * @return
   */
  private static String getComponentName(String CamMbean)
  {
    // Takes the text between the first and second colon and returns the value of its first Name
    // key, or null when there is none. For "d:Type=T,Name=c1" the result is "c1". An input without
    // a colon makes the second nextToken throw.
    StringTokenizer st = new StringTokenizer(CamMbean, ":");
    st.nextToken(); // skip the domain part
    String pairSection = st.nextToken();
    StringTokenizer nameValuePairs = new StringTokenizer(pairSection, ",");

    String tempPair = null;
    String componentName = null;

    while (nameValuePairs.hasMoreElements())
    {
      tempPair = nameValuePairs.nextToken();

      StringTokenizer nameValuePair = new StringTokenizer(tempPair, "=");
      if (nameValuePair.nextToken().equals("Name"))
      {
        componentName = nameValuePair.nextToken();
        break;
      }
    }
    return componentName;

  }

  /**
   * Non J2EE Targets Start/Shutdown/restart Operation call
   * @param componentName
   * @param opmnMbean
   * @param actionId
   * @param type
   * @param connection
   * @throws Exception
   */
  private static void handleOPMNComponent(String componentName, String opmnMbean, String actionId,
      String type, MBeanServerConnection connection) throws Exception
  {

    System.out.println("Fusion Middleware Process Control : Performing " + "NonJ2eeComponentOperation");

    // Maps the request onto the component MBean operations; only start, shutdown and restart have
    // a mapping.
    String mbeanOperation = null;
    if ("start".equals(actionId))
    {
      mbeanOperation = "startProcess";
    }
    else if ("shutdown".equals(actionId))
    {
      mbeanOperation = "stopProcess";
    }
    else if ("restart".equals(actionId))
    {
      mbeanOperation = "restartProcess";
    }

    // Uses the same semicolon and backslash normalisation as the CAM path.
    opmnMbean = opmnMbean.replace(";", ",");
    opmnMbean = opmnMbean.replaceAll("\\\\", "");

    // oracle_webcache skips this pre-check and goes straight to the requested operation; every
    // other type is first asked for its status.
    if (!"oracle_webcache".equals(type))
    {
      CompositeData[] _origState = performNonJ2eeComponentOperation(connection, componentName, opmnMbean, "getStatus");

      System.out.println("result=" + _origState);
      // A null or empty status array stops the call with the OPMN_DOWN failure before any
      // operation is invoked.
      if (_origState == null || _origState.length == 0)
      {
        updateResponseXML(OPMN_DOWN, FAILURE_EXIT_CODE);
        return;
      }

      // Only the first entry of the status array is inspected.
      String origstate = (String) _origState[0].get("state");

      // A start on an ALIVE component or a stop on a DOWN one succeeds without invoking anything.
      // A restart goes on to the operation whatever the current state.
      if (mbeanOperation.equals("startProcess") || mbeanOperation.equals("stopProcess"))
      {
        if (origstate.equals("ALIVE") && (mbeanOperation.equals("startProcess")))
        {
          updateResponseXML(COMPONENT_ALREADY_UP, SUCCESS_EXIT_CODE);
          return;
        }
        else if (origstate.equals("DOWN") && (mbeanOperation.equals("stopProcess")))
        {
          updateResponseXML(COMPONENT_ALREADY_DOWN, SUCCESS_EXIT_CODE);
          return;
        }
        else if (origstate.equals("DOWN") && (mbeanOperation.equals("restartProcess")))
        {
          updateResponseXML(COMPONENT_DOWN_RESTART_NOT_ALLOWED, FAILURE_EXIT_CODE);
          return;
        }
      }
    }

    CompositeData[] _result = performNonJ2eeComponentOperation(connection, componentName, opmnMbean, mbeanOperation);
    System.out.println("result=" + _result);

    if (_result == null || _result.length == 0)
    {
      updateResponseXML(OPMN_DOWN, FAILURE_EXIT_CODE);
      return;
    }

    // A FAILED operationState reports the first entry's message with exit code 1; any other value
    // is treated as success.
    String operationState = (String) _result[0].get("operationState");
    String respMessageStr = null;
    System.out.println("operationState=" + operationState);

    if ("FAILED".equals(operationState))
    {
      respMessageStr = (String) _result[0].get("message");
      updateResponseXML(respMessageStr, FAILURE_EXIT_CODE);
      return;
    }

    if ("start".equals(actionId))
    {
      respMessageStr = MessageFormat.format(START_COMPONENT_SUCCESS, componentName);
    }
    else if ("shutdown".equals(actionId))
    {
      respMessageStr = MessageFormat.format(SHUTDOWN_COMPONENT_SUCCESS, componentName);
    }
    else if ("restart".equals(actionId))
    {
      respMessageStr = MessageFormat.format(RESTART_COMPONENT_SUCCESS, componentName);
    }
    updateResponseXML(respMessageStr, SUCCESS_EXIT_CODE);

  }

  /**
   * As WebLogic Server has a different way of managing its Start/Shutdown/restart
   * Operation, handles it separately..
   * @param mbeanName
   * @param actionId
   * @param connection
   * @throws Exception
   */
  private static void handleWeblogicServer(String mbeanName, String actionId, MBeanServerConnection connection) throws Exception
  {
    // Unlike most progress lines here, this line and the state lines below go into the response
    // rather than only to standard output.
    updateResponseMessage("Fusion Middleware Process Control : Performing Weblogic Server Operation ...");

    mbeanName = mbeanName.replace(";", ",");
    mbeanName = mbeanName.replaceAll("\\\\", "");

    ObjectName objectName = new ObjectName(mbeanName);
    // The given MBean supplies the server name. That name is then matched against the domain's
    // ServerLifeCycleRuntime MBeans to find the one that can start or stop the server.
    String compName = (String) connection.getAttribute(objectName, "Name");

    ObjectName serverLifeCycleRuntime = getServerLifeCycleRuntimeMBean(connection, compName);
    System.out.println("ServerLifeCycleRuntime =" + serverLifeCycleRuntime);
    ObjectName serverLifeCycleTaskRuntime = null;

    // stop is accepted as a synonym of shutdown before the state checks run.
    if (actionId.equals("stop"))
    {
      actionId = "shutdown";
    }
    String operation = actionId;

    String origstate = (String) connection.getAttribute(serverLifeCycleRuntime, "State");
    updateResponseMessage("Weblogic Server \"" + compName + "\" state before operation origstate=" + origstate);
    System.out.println("Fusion Middleware Process Control : Performing Weblogic Server Operation origstate=" + origstate);
    // The checks run in this order so that an already-down server is reported before a plain
    // shutdown is turned into forceShutdown. A RUNNING server asked to start, or a SHUTDOWN server
    // asked to shut down, succeeds without any operation. STARTING with start and SHUTDOWN with
    // restart fail.
    if ((operation.equals("start") || operation.equals("shutdown") || operation.equals("restart")))
    {
      if (origstate.equals("RUNNING") && (operation.equals("start")))
      {
        updateResponseXML(MessageFormat.format(SERVER_ALREADY_UP, compName), SUCCESS_EXIT_CODE);
        return;
      }
      else if (origstate.equals("STARTING") && (operation.equals("start")))
      {
        updateResponseXML(MessageFormat.format(SERVER_IN_INCONSTENT_STATE, compName, origstate), FAILURE_EXIT_CODE);
        return;
      }
      else if (origstate.equals("SHUTDOWN") && (operation.equals("shutdown")))
      {
        updateResponseXML(MessageFormat.format(SERVER_ALREADY_DOWN, compName), SUCCESS_EXIT_CODE);
        return;
      }
      else if (origstate.equals("SHUTDOWN") && (operation.equals("restart")))
      {
        updateResponseXML(MessageFormat.format(SERVER_ALREADY_DOWN, compName), FAILURE_EXIT_CODE);
        return;
      }
      else if (operation.equals("shutdown"))
      {
        // Every shutdown that reaches the operation is issued as forceShutdown.
        operation = "forceShutdown";
      }
    }
    else
    { // not valid
      updateResponseXML(MessageFormat.format(OPERATION_NOT_SUPPORTED, actionId), FAILURE_EXIT_CODE);
      return;
    }

    updateResponseMessage("Performing Weblogic Server Operation..." + operation);
    // Restart is a forced shutdown followed by a start, and the start is attempted only when the
    // shutdown tracked as "0". The final exit code is that of the last tracked step. For example,
    // a start ending in ADMIN gives the start-phase failure message, with the NOT_RUNNING_AFTER
    // text as its second line and exit code 1.
    if ("restart".equals(operation))
    {
      Map<String, String> result = null;
      String restartMsg = "";
      serverLifeCycleTaskRuntime = performOperation(connection, "forceShutdown", serverLifeCycleRuntime);
      updateResponseMessage("Shutdown Issued. Waiting for operation to complete...");
      result = trackOperationProgress(serverLifeCycleTaskRuntime, serverLifeCycleRuntime, connection, "forceShutdown", compName);
      if ("0".equals(result.get("exitCodeStr")))
      {
        serverLifeCycleTaskRuntime = performOperation(connection, "start", serverLifeCycleRuntime);
        updateResponseMessage("Start Issued. Waiting for operation to complete...");
        result = trackOperationProgress(serverLifeCycleTaskRuntime, serverLifeCycleRuntime, connection, "start", compName);
        if (!"0".equals(result.get("exitCodeStr")))
        {
          restartMsg = MessageFormat.format(RESTART_SERVER_FAILED_DURING_START, compName, result.get("respMessageStr"));
        }
        else
        {
          restartMsg = MessageFormat.format(RESTART_SERVER_SUCCESS, compName);
        }
      }
      else
      {
        restartMsg = MessageFormat.format(RESTART_SERVER_FAILED_DURING_SHUTDOWN, compName, result.get("respMessageStr"));
      }
      updateResponseXML(restartMsg, result.get("exitCodeStr"));
    }
    else
    {
      // Here operation is either start or forceShutdown, since restart and unsupported actions
      // were handled above.
      serverLifeCycleTaskRuntime = performOperation(connection, operation, serverLifeCycleRuntime);
      updateResponseMessage(operation + " Issued. Waiting for operation to complete...");
      Map<String, String> result = trackOperationProgress(serverLifeCycleTaskRuntime, serverLifeCycleRuntime, connection, operation, compName);
      updateResponseXML(result.get("respMessageStr"), result.get("exitCodeStr"));
    }

  }


  /**
   * Waits for the operation to be completed. checks the state of server after
   * the operation.
   *
   * @param serverLifeCycleTaskRuntime
   *          reference to MBean which is managing the operation
   * @param serverLifeCycleRuntime
   *          reference to MBean that is used to perform operation for the server
   * @param connection
   *          MBean connection
   * @param operation
   *          start/forceShutdown
   * @param serverName
   * @return map that contains messages asscoated with operation and exit code
   * @throws Exception
   */
  private static Map<String, String> trackOperationProgress(ObjectName serverLifeCycleTaskRuntime,
      ObjectName serverLifeCycleRuntime, MBeanServerConnection connection, String operation,
      String serverName) throws Exception
  {

    // Every caller in this class passes start or forceShutdown. performOperation has normally
    // already waited for the task, so the first Running read here usually finds it finished.
    Map<String, String> result = new HashMap<String, String>();

    String state = "";
    try
    {
      String msg = null;
      while (true)
      {
        boolean isRunning = ((Boolean) connection.getAttribute(serverLifeCycleTaskRuntime, "Running")).booleanValue();
        if (!isRunning)
        {
          // A FAILED task with Error data returns its stack trace at once. Without Error data, the
          // method goes on to read the server state like any other finished task.
          String status = (String) connection.getAttribute(serverLifeCycleTaskRuntime, "Status");
          System.out.println("status=" + status);
          if ("FAILED".equals(status))
          {
            CompositeData cdata = (CompositeData) connection.getAttribute(serverLifeCycleTaskRuntime, "Error");
            if (cdata != null)
            {
              msg = cdata.get("StackTrace").toString();
              result.put("respMessageStr", msg);
              result.put("exitCodeStr", FAILURE_EXIT_CODE);
              return result;
            }
          }

          // Gives a break before checking the state of server
          Thread.sleep(2000L);
          state = (String) connection.getAttribute(serverLifeCycleRuntime, "State");
          break;

        } // if
        else
        {
          // A task that is still running is re-checked every five seconds, with no count limit.
          Thread.sleep(5000L);
        }
      }

    }

    // When the server shuts down, the connection may no longer be available,
    // hence the calls above may throw an exception.
    catch (Exception e)
    {
      // For a shutdown, a failed read is taken as success by assuming SHUTDOWN. For a start, the
      // state stays empty, which leads to the NOT_RUNNING_AFTER failure below.
      if (operation.equals("forceShutdown") || operation.equals("shutdown"))
      {
        state = "SHUTDOWN";
        System.out.println("Weblogic Server is shutdown as connection cannot be established");
      }
      else
      {
        // other than shutdown operation, connection exceptions are only logged
        System.out.println(e.getMessage());
      }
    }

    // Success requires RUNNING after start, or SHUTDOWN or POWEREDOFF after forceShutdown. Any
    // other pairing falls through to a failure carrying the observed state.
    if (state.equals("RUNNING") && (operation.equals("start")))
    {
      result.put("respMessageStr", MessageFormat.format(START_SERVER_SUCCESS, serverName));
      result.put("exitCodeStr", SUCCESS_EXIT_CODE);
      return result;
    }
    else if (state.equals("SHUTDOWN") && (operation.equals("forceShutdown")))
    {
      result.put("respMessageStr", MessageFormat.format(SHUTDOWN_SERVER_SUCCESS, serverName));
      result.put("exitCodeStr", SUCCESS_EXIT_CODE);
      return result;
    }
    else if (state.equals("POWEREDOFF") && (operation.equals("forceShutdown")))
    {
      result.put("respMessageStr", MessageFormat.format(SHUTDOWN_SERVER_SUCCESS, serverName));
      result.put("exitCodeStr", SUCCESS_EXIT_CODE);
      return result;
    }

    String message = null;
    if (operation.equals("start"))
    {
      message = MessageFormat.format(NOT_RUNNING_AFTER, state);
    }
    else if (operation.equals("forceShutdown"))
    {
      message = MessageFormat.format(NOT_SHUTDOWN_AFTER, state);
    }

    result.put("respMessageStr", message);
    result.put("exitCodeStr", FAILURE_EXIT_CODE);
    return result;
  }

  private static void handleJ2eeApp(String versionId, String targetServer, String appName, String actionId,
      MBeanServerConnection mbeanServerConn) throws Exception
  {

    System.out.println("Fusion Middleware Process Control : Performing " + "Operation for J2ee Application Target...");

    System.out.println("Fusion Middleware Process Control Application Version " + versionId + " " + "TargetServer " + targetServer + " "
        + "Application Name " + appName);
    // Only start and shutdown are accepted for applications; restart and anything else are
    // rejected before any MBean is touched.
    if (!"shutdown".equals(actionId) && !"start".equals(actionId))
    {
      updateResponseXML(MessageFormat.format(OPERATION_NOT_SUPPORTED, actionId), FAILURE_EXIT_CODE);
      return;
    }

    // A non-blank version is joined with '#', so app "orders" with version "v2" becomes
    // "orders#v2", and that identifier is used for the state query.
    String appId = appName;
    if ((versionId != null) && (versionId.trim().length() != 0))
    {
      appId = appName + "#" + versionId;
    }

    // 1. Get current state of the application
    String appState = null;
    // The state lookup is informational. getApplicationCurrentState already returns null on
    // failure and any exception here is only logged, so the operation goes ahead either way.
    try
    {
      appState = getApplicationCurrentState(mbeanServerConn, appId, targetServer);
      if (appState != null)
      {
        // 2. Report the state before the operation
        updateResponseMessage("Application status before " + actionId + " :" + appState);
      }
    }
    catch (Exception e)
    {
      System.err.println("Error while getting current state of the application using mbean :" + getExceptionMessage(e));
    }

    // The single named server becomes the target list. That list also drives the per-server state
    // lines and the server list in a failure message.
    List<String> targetServers = new ArrayList<String>();
    targetServers.add(targetServer);
    startStopApplication(versionId, appName, actionId, targetServers, mbeanServerConn);
  }

  private static void handleJ2eeAppDomain(String versionId, String targetServer, String appName, String actionId,
      MBeanServerConnection mbeanConn) throws Exception
  {

    System.out.println("Fusion Middleware Process Control " + "Application Version " + versionId + ", " + "TargetServer " + targetServer
        + ", " + "Application Name " + appName);

    if (!"shutdown".equals(actionId) && !"start".equals(actionId))
    {
      updateResponseXML(MessageFormat.format(OPERATION_NOT_SUPPORTED, actionId), FAILURE_EXIT_CODE);
      return;
    }

    // A null target list is turned into an empty array by startStopApplication, so the operation
    // is invoked without naming servers. No per-server state lines are produced, and a failure
    // message ends without a server list.
    startStopApplication(versionId, appName, actionId, null, mbeanConn);
  }

  private static void handlePartitionApp(String versionId, String targetServer, String appName, String actionId,
      String partitionName, MBeanServerConnection mbeanConn) throws Exception
  {

    System.out.println("Fusion Middleware Process Control : Performing " + "Operation for Partition Application Target...");

    System.out.println("Fusion Middleware Process Control Application Version " + versionId + " " + "TargetServer " + targetServer + " "
        + "Application Name " + appName);

    if (!"shutdown".equals(actionId) && !"start".equals(actionId))
    {
      updateResponseXML(MessageFormat.format(OPERATION_NOT_SUPPORTED, actionId), FAILURE_EXIT_CODE);
      return;
    }

    // Exceptions from the partition call, including a failed state lookup, become a failure
    // response here rather than reaching main's stack-trace handler.
    try
    {
      List<String> targetServers = new ArrayList<String>();
      targetServers.add(targetServer);
      startStopPartitionApplication(versionId, appName, actionId, targetServers, partitionName, mbeanConn);
    }
    catch (Exception e)
    {
      updateResponseXML("Error while performing " + actionId + " on partition application " + appName + ": " + getExceptionMessage(e),
          FAILURE_EXIT_CODE);
    }

  }

  private static void handleJ2eeAppPartition(String versionId, String appName, String actionId,
      String partitionName, MBeanServerConnection mbeanConn) throws Exception
  {

    System.out.println("Fusion Middleware Process Control "             + "Application Version " + versionId + ", "            + "Application Name " + appName);

    if (!"shutdown".equals(actionId) && !"start".equals(actionId))
    {
      updateResponseXML(MessageFormat.format(OPERATION_NOT_SUPPORTED, actionId), FAILURE_EXIT_CODE);
      return;
    }

    // The empty list makes startStopPartitionApplication pass a null target array, so no servers
    // are named and no per-server state is queried.
    List<String> targetServers = new ArrayList<String>();
    try
    {
      startStopPartitionApplication(versionId, appName, actionId, targetServers, partitionName, mbeanConn);
    }
    catch (Exception ee)
    {
      String errorMessage = "StartStopFMW::handleJ2eeAppPartition() --> Error while performing " + actionId
          + " operation on  partition application " + appName + "#" + versionId + " is deployed :" + getExceptionMessage(ee);
      updateResponseXML(errorMessage, FAILURE_EXIT_CODE);
    }
  }

  /**
   * Drives one application start or stop through the domain deployment runtime. It looks up the
   * runtime MBean, invokes start or stop with the targets and a timeout option, and then polls the
   * returned progress MBean every three seconds, forwarding each new message until a terminal
   * state is reached.
   */
  private static void startStopApplication(String versionId, String appName, String actionId,
      List<String> targetServers, MBeanServerConnection mbeanConn) throws Exception
  {

    System.out.println("Inside startStopApplication() --> Version ID " + versionId + ", Application Name:" + appName + ", Operation :"
        + actionId + ", TargetServers :" + targetServers + ", MBeanServerConnection :" + mbeanConn);

    String applicationName = appName;
    if ((versionId != null) && !(versionId.trim().equals("")))
    {
      applicationName = appName + "#" + versionId;
    }

    ObjectName appDepRuntimeMbean =
      getAppDeploymentRuntimeMBean(applicationName, null, mbeanConn);

    Properties options = new Properties();
    // The timeout option is in milliseconds: 5 * 60 * 1000 = 300000, or five minutes, handed to
    // the MBean. The polling loop below has no limit of its own.
    options.put("timeout", Integer.valueOf(5 * 60 * 1000));

    // A null target list becomes empty just below, so the array conversion and the later loops
    // need no null checks; the invoked operation then receives a zero-length array.
    ObjectName deploymentProgressObjectBean = null;

    if ( targetServers == null )
      targetServers = new ArrayList<String>();

     final String[] targetServerArr = (String[]) targetServers.toArray(new String[targetServers.size()]);

     // For shutdown the application runtime MBean operation is stop; start keeps its own name.
     String operation    = "shutdown".equals(actionId) ? "stop" : actionId;

     if ( (targetServerArr != null) && (targetServerArr.length > 0) )
     {
       updateResponseMessage("Invoking " + operation + " on mbean \"" + appDepRuntimeMbean + "\" for " + targetServerArr.length + " target server(s) " + targetServers);
     }
     else
     {
       updateResponseMessage("Invoking " + operation + " on mbean \"" + appDepRuntimeMbean + "\"");
     }

    // The operation takes a String[] of targets and a Properties of options. It returns the
    // ObjectName of a progress MBean, whose State and Messages attributes are polled below.
    deploymentProgressObjectBean =
      (ObjectName) mbeanConn.invoke(appDepRuntimeMbean,
                                    operation,
                                    new Object[] { targetServerArr,
                                    options }, new String[] { String[].class.getName(),
                                    Properties.class.getName() });
    String state = null;
    // Messages read on every pass are checked against this list, so each distinct message is added
    // to the response once, in arrival order, even when later reads return it again.
    List<String> msgs = new ArrayList<String>();
    StringBuffer appDeployMsg = new StringBuffer();
    while (true) {
      state = (String) mbeanConn.getAttribute(deploymentProgressObjectBean, "State");
      System.out.println("Current state of operation on " + deploymentProgressObjectBean + " is " + state);

      //collect the deployment messages into the response
      final String[] messages =
          (String[]) mbeanConn.getAttribute(deploymentProgressObjectBean, "Messages");

      //get the messages and print to the screen.
      for (String deployMsg: messages) {
        if (!msgs.contains(deployMsg)) {
          msgs.add(deployMsg);
          updateResponseMessage(deployMsg);
          System.out.println(deployMsg);
        }
      }

      // STATE_DEFERRED is treated like STATE_FAILED. Per-target exceptions are fetched only to
      // print their stack traces on standard output. The response gets the application state on
      // each target and a failure message naming the targets.
      if ("STATE_FAILED".equals(state) || "STATE_DEFERRED".equals(state)) {
        StringBuffer msg = new StringBuffer();
        for (String tgtServer: targetServers) {
          try {
            final RuntimeException[] re =
              (RuntimeException[]) mbeanConn.invoke(deploymentProgressObjectBean, "getExceptions",
                                                    new Object[]{ tgtServer }, new String[]{
                                                      String.class.getName() });
            if(re!=null)
            {
              for (int k = 0; k < re.length; k++) {
                System.out.println(getStackTrace(re[k]));
                System.out.println("\n");
              }
            }
          } catch (Exception ee) {
            System.out.println(getExceptionMessage(ee));
          }
        }
        System.out.println(msg.toString());
        // report the current state of the application on each target server
        if ( targetServers != null )
        {
          for(String targetServer : targetServers )
          {
            String appState = getApplicationCurrentState(mbeanConn, applicationName, targetServer);
            if (appState != null)
            {
              updateResponseMessage("Application \"" + applicationName + "\" state on target server \"" + targetServer
                  +           "\" is \"" + appState + "\"\n");
    		    }
    	    }
        }

        if (actionId.equals("start")) {
          updateResponseXML(MessageFormat.format(START_APP_FAILED,
                                                 applicationName,
                                                 (targetServers != null &&
                                                  !targetServers.isEmpty() ?
                                                  targetServers :
                                                  "")), FAILURE_EXIT_CODE);
        } else {
          updateResponseXML(MessageFormat.format(SHUTDOWN_APP_FAILED,
                                                 applicationName,
                                                 (targetServers != null &&
                                                  !targetServers.isEmpty() ?
                                                  targetServers :
                                                  "")), FAILURE_EXIT_CODE);
          }
        return;
      }

      // On completion, each target's state becomes one line of the success response. With no
      // targets the text is empty, which still adds one empty ResponseMessage with exit code 0.
      if ("STATE_COMPLETED".equals(state)) {
        //collect the state of the application on each target server

        if ( targetServers != null )
        {
          for(String targetServer : targetServers )
          {
            String appState = getApplicationCurrentState(mbeanConn, applicationName, targetServer);
            if (appState != null)
            {
              appDeployMsg.append("Application \"" + applicationName + "\" state on target server \"" + targetServer
                  +         "\" is \"" + appState + "\"\n");
            }
          }
        }

        if (actionId.equals("start")) {
          updateResponseXML(appDeployMsg.toString(), SUCCESS_EXIT_CODE);
        }
        else if (actionId.equals("shutdown")) {
           updateResponseXML(appDeployMsg.toString(), SUCCESS_EXIT_CODE);
        }
        return;
      }
      else if ("STATE_INITIALIZED".equals(state) ||
               "STATE_RUNNING".equals(state)) {

        try {
          // Initialised and running progress states are re-checked every three seconds; an
          // interrupt only cuts that pause short.
          Thread.sleep(3 * 1000);
        } catch (InterruptedException e) {
        }
        continue;
      } else {
        // unknown status
        updateResponseXML("Unknown state " + state, FAILURE_EXIT_CODE);
        break;
      }
    }
  }

  private static ObjectName getAppDeploymentRuntimeMBean(String applicationName,
      String partitionName,
      MBeanServerConnection mBeanServerConn) throws Exception
  {
    ObjectName deploymentManager    = null;
    // With a partition, the DeploymentManager inside that partition is used; for example,
    // partition p1 gives com.bea:Name=p1,Type=DeploymentManager,DomainPartitionRuntime=p1.
    // Otherwise the domain-wide DeploymentManager is used.
    if ( (partitionName != null) && (!partitionName.isEmpty()) )
      deploymentManager =
            new ObjectName("com.bea:Name="+partitionName+",Type=DeploymentManager,DomainPartitionRuntime="+partitionName);
    else
      deploymentManager =            new ObjectName("com.bea:Name=DeploymentManager,Type=DeploymentManager");

    // lookupAppDeploymentRuntime is called with the application identifier, including any #version
    // suffix, and its returned ObjectName is passed back unchanged.
    ObjectName appDeploymentRunTime = (ObjectName)mBeanServerConn.invoke(deploymentManager,
    "lookupAppDeploymentRuntime",
    new Object[] {applicationName},
    new String[] {String.class.getName()} );

    return appDeploymentRunTime;
  }

  private static void startStopPartitionApplication(String versionId, String appName, String actionId,
      List<String> targetServers, String partitionName, MBeanServerConnection mbeanConn) throws Exception
  {

    System.out.println("Inside startStopPartitionApplication() --> Version ID " + versionId + ", Application Name:" + appName + ", Operation :"
        + actionId + ", TargetServers :" + targetServers + ", PartitionName :" + partitionName + ", MBeanServerConnection :"
        + mbeanConn);

    String applicationName = appName;
    if ((versionId != null) && !(versionId.trim().equals("")))
    {
      applicationName = appName + "#" + versionId;
    }

    ObjectName appDepRuntimeMbean = getAppDeploymentRuntimeMBean(applicationName, partitionName, mbeanConn);
    // A missing runtime MBean for the partition ends the call with a failure response before any
    // operation is invoked.
    if ( appDepRuntimeMbean == null )
    {
      updateResponseXML("Failed to get lifecycle management mbean" + "for partition application "+appName, FAILURE_EXIT_CODE);
      return;
    }
    System.out.println("AppDepRuntimeMbean :" + appDepRuntimeMbean);

    Properties options = new Properties();
    options.put("timeout", Integer.valueOf(5 * 60 * 1000));

    String operation  = "shutdown".equals(actionId) ? "stop" : actionId;
    ObjectName deploymentProgressObjectBean = null;
    // An empty or null target list is passed to the operation as a null array, not as a
    // zero-length one as in startStopApplication.
    String[] targetServerArr = null;
    if ( (targetServers != null) && !(targetServers.isEmpty()) )
    {
      targetServerArr  = (String[]) targetServers.toArray(new String[targetServers.size()]);
      updateResponseMessage("Invoking " + operation + " on mbean \"" + appDepRuntimeMbean + "\" for " + targetServerArr.length + " target server(s) " + targetServers);
    }
    else
    {
       updateResponseMessage("Invoking " + operation + " on mbean \"" + appDepRuntimeMbean + "\"");
    }

    deploymentProgressObjectBean =
      (ObjectName) mbeanConn.invoke(appDepRuntimeMbean,
                                    operation,
                                    new Object[] { targetServerArr,
                                    options }, new String[] { String[].class.getName(),
                                    Properties.class.getName() });
    String state = null;
    List<String> msgs = new ArrayList<String>();
    StringBuffer appDeployMsg = new StringBuffer();
    while (true) {
      state = (String) mbeanConn.getAttribute(deploymentProgressObjectBean, "State");
      System.out.println("Current state of task on " + deploymentProgressObjectBean + " is " + state);

      //collect the deployment messages into the response
      final String[] messages  = (String[]) mbeanConn.getAttribute(deploymentProgressObjectBean, "Messages");

      //get the messages and print to the screen.
      for (String deployMsg: messages) {
        if (!msgs.contains(deployMsg)) {
          msgs.add(deployMsg);
          updateResponseMessage(deployMsg);
          System.out.println(deployMsg);
        }
      }
      System.out.println("Deployment messages completed");

      if ("STATE_FAILED".equals(state) || "STATE_DEFERRED".equals(state)) {
        StringBuffer msg = new StringBuffer();
        // targetServers must not be null here. Both callers pass a list; it is empty for
        // J2eeAppPartition, in which case no exceptions are fetched.
        for (String tgtServer: targetServers) {
          try {
            final RuntimeException[] re =
              (RuntimeException[]) mbeanConn.invoke(deploymentProgressObjectBean, "getExceptions",
                                                    new Object[]{ tgtServer }, new String[]{
                                                      String.class.getName() });
            if(re!=null)
            {
              for (int k = 0; k < re.length; k++) {
                System.out.println(getStackTrace(re[k]));
                System.out.println("\n");
              }
            }
          } catch (Exception ee) {
            System.out.println(getExceptionMessage(ee));
          }
        }
        System.out.println(msg.toString());

        // report the current state of the application on each target server
        if ( targetServers != null )
        {
          for(String targetServer : targetServers )
          {
            // The partition state lookup throws on failure instead of returning null, so an error
            // here leaves this method and is reported by the calling handler.
            String appState = getPartitionApplicationCurrentState(mbeanConn, applicationName, targetServer, partitionName);
            if (appState != null)
            {
              updateResponseMessage("Application \"" + applicationName + "\" state on target server \"" + targetServer
                                    +           "\" is \"" + appState + "\"\n");
            }
          }
        }

        if (actionId.equals("start")){
          updateResponseXML(MessageFormat.format(START_APP_FAILED, applicationName, (targetServers != null && !targetServers.isEmpty() ? targetServers : "")), FAILURE_EXIT_CODE);
        }
        else {
          updateResponseXML(MessageFormat.format( SHUTDOWN_APP_FAILED, applicationName, (targetServers != null && !targetServers.isEmpty() ? targetServers : "")), FAILURE_EXIT_CODE);
        }

        return;
      }

      if ("STATE_COMPLETED".equals(state)) {
        //collect the state of the application on each target server

        if ( targetServers != null )
        {
          for(String targetServer : targetServers )
          {
            String appState = getPartitionApplicationCurrentState(mbeanConn, applicationName, targetServer, partitionName);
            if (appState != null)
            {
              appDeployMsg.append("Application \"" + applicationName + "\" on target server \"" + targetServer
                      +  "\" is \"" + appState + "\"\n");
            }
          }
        }

        if (actionId.equals("start")) {
          updateResponseXML(appDeployMsg.toString(), SUCCESS_EXIT_CODE);
        }
        else if (actionId.equals("shutdown")) {
          updateResponseXML(appDeployMsg.toString(), SUCCESS_EXIT_CODE);
        }
        return;
      }
      else if ("STATE_INITIALIZED".equals(state) ||
               "STATE_RUNNING".equals(state)) {

        try {
          Thread.sleep(3 * 1000);
        } catch (InterruptedException e) {
        }
        continue;
      } else {
        // unknown status
        updateResponseXML("Unknown state " + state, FAILURE_EXIT_CODE);
        break;
      }
    }
  }

  /**
   * Starts or stop the domain partition. The operation is done asynchronously
   * so we check state of the operation
   * 
   * @param actionId
   * @param shutdownType
   * @param startupMode
   * @param partitionName
   * @param mBeanServerConn
   */
  private static void handleDomainPartition(String actionId, String shutdownType, String startupMode,
      String partitionName, MBeanServerConnection mBeanServerConn) throws Exception
  {

    System.out.println("Fusion Middleware Process Control : Performing Operation for Partition Target...");
    // Only a shutdown request reports its shutdown type; start messages omit it.
    if (actionId.equals("start"))
    {
      updateResponseMessage("PartitionName: " + partitionName + ", Operation: " + actionId);
    }
    else
    {
      updateResponseMessage("PartitionName: " + partitionName + ", Operation: " + actionId
          + ", Shutdown Type: " + shutdownType);
    }

    try
    {
      ObjectName partitionLifeCycleRuntimeMBean = null;
      // The wildcard query matches any PartitionLifeCycleRuntime MBean named after the partition,
      // whatever other keys it has. The first match returned is used, and finding none is a
      // failure.
      ObjectName queryName = new ObjectName("com.bea:Name=" + partitionName + ",Type=PartitionLifeCycleRuntime,*");
      final Set<ObjectInstance> mbeans = mBeanServerConn.queryMBeans(queryName, null);

      if (!mbeans.isEmpty())
      {
        ObjectInstance mbeanInstance = mbeans.iterator().next();
        partitionLifeCycleRuntimeMBean = mbeanInstance.getObjectName();
      }
      if (partitionLifeCycleRuntimeMBean == null)
      {
        updateResponseXML("Failed to find MBean PartitionLifeCycleRuntime for partition " + partitionName, FAILURE_EXIT_CODE);
        return;
      }

      // start with startup mode admin becomes startInAdmin, and shutdown with type forced becomes
      // forceShutdown. Every other combination invokes the action name unchanged, with no
      // arguments.
      String operation = actionId;
      if (actionId.equals("start") && ("admin".equals(startupMode)))
      {
        operation = "startInAdmin";
      }
      else if ("shutdown".equals(actionId) && ("forced".equals(shutdownType)))
      {
        operation = "forceShutdown";
      }

      ObjectName parentTaskMbean = (ObjectName) mBeanServerConn.invoke(partitionLifeCycleRuntimeMBean, operation, new Object[] {},
          new String[] {});
      // The returned task may carry subtasks. When it does, they are polled one by one; otherwise
      // only the parent task is checked.
      ObjectName[] subTasksArr = (ObjectName[]) mBeanServerConn.getAttribute(parentTaskMbean, "SubTasks");

      StringBuffer progressMsg = new StringBuffer();
      boolean   isFailed       = false;
      if ( (subTasksArr != null) && (subTasksArr.length > 0) )
      {
        // Copying the subtasks into a set also drops any duplicate names.
        Set<ObjectName> subTasks = new HashSet<ObjectName>();
        for(ObjectName obj : subTasksArr )
          subTasks.add(obj);
        Iterator<ObjectName> subTasksItr = subTasks.iterator();
        List<ObjectName>  runningSubTasks = new ArrayList<ObjectName>();
        // Each finished subtask is removed from the shared set through the iterator, so a later
        // pass only revisits unfinished ones. A fresh iterator is taken at the start of each pass,
        // so the loop repeats until every subtask has finished.
        do
        {
          boolean   isRunning   = true;
          runningSubTasks       = new ArrayList<ObjectName>();
          subTasksItr           = subTasks.iterator();
          while (subTasksItr.hasNext())
          {
            ObjectName subTaskMbean = subTasksItr.next();

            // Every subtask visited in a pass is added here and removed again once it has
            // finished. After the pass, the list therefore holds exactly the subtasks still
            // running, and the loop ends when it is empty.
            runningSubTasks.add(subTaskMbean);
            isRunning = true;
            String description = (String) mBeanServerConn.getAttribute(subTaskMbean, "Description");
            // Description and status are appended on every pass, so a subtask that stays running
            // for three passes contributes three description-and-status entries to the final
            // progress text.
            progressMsg.append("Description: " + description + "\n");
            String status = (String) mBeanServerConn.getAttribute(subTaskMbean, "Status");
            progressMsg.append(MessageFormat.format(CURRENT_PARTITION_STATUS,
                                                    actionId, partitionName, status));
            isRunning = ((Boolean) mBeanServerConn.getAttribute(subTaskMbean, "Running")).booleanValue();

            if (!isRunning)
            {
              if ("FAILED".equalsIgnoreCase(status))
              {
                isFailed  = true;
                CompositeData cdata = (CompositeData) mBeanServerConn.getAttribute(subTaskMbean, "Error");
                if (cdata != null)
                {
                  progressMsg.append("Error Message: " + cdata.get("Message") + "\n");
                  progressMsg.append("StackTrace: " + cdata.get("StackTrace").toString());
                }
                else
                {
                  progressMsg.append("Operation " + actionId +  " failed. Please check the server "
                      + "log for more details.\n");
                }
              }
              else
              {
                // A finished subtask that did not fail still has any Error data appended, without
                // marking the operation failed.
                CompositeData cdata = (CompositeData) mBeanServerConn.getAttribute(subTaskMbean, "Error");
                if (cdata != null)
                {
                  progressMsg.append((String)cdata.get("Message") + "\n");
                  progressMsg.append(cdata.get("StackTrace").toString());
                }
              }
              runningSubTasks.remove(subTaskMbean);
              subTasksItr.remove();
            }
          }
          try
          {
            // The ten-second pause follows every pass, including the final one, so the loop takes
            // at least ten seconds.
            Thread.sleep(10 * 1000);
          }
          catch (InterruptedException e)
          {
          }
        }
        while(!runningSubTasks.isEmpty());
      }
      else
      {
        // Without subtasks, the parent is checked once. A finished FAILED task ends with the
        // failure message. Otherwise, running or not, the method pauses ten seconds and reports
        // the partition state as success.
        boolean isRunning = ((Boolean) mBeanServerConn.getAttribute(parentTaskMbean, "Running")).booleanValue();
        if (!isRunning)
        {
          String status = (String) mBeanServerConn.getAttribute(parentTaskMbean, "Status");
          System.out.println("Status of Operation  Status -->" + status);
          if (status.equals("FAILED"))
          {
            updateResponseMessage(progressMsg.toString());

            updateResponseXML(MessageFormat.format(PCS_OPERATION_FAIL_STATUS, actionId, partitionName), FAILURE_EXIT_CODE);
            return;
          }
        }
        try
        {
          Thread.sleep(10 * 1000);
        }
        catch (InterruptedException e)
        {
        }
      }
      // The accumulated progress text is split into response lines; an empty text adds one empty
      // line.
      updateResponseMessage(progressMsg.toString());

      if (isFailed)
      {
        updateResponseXML(MessageFormat.format(PCS_OPERATION_FAIL_STATUS, actionId, partitionName), FAILURE_EXIT_CODE);
      }
      else
      {
        // Success reports the State attribute read from the partition lifecycle MBean after the
        // operation, for example "Partition state after the operation is RUNNING.".
        String state = (String) mBeanServerConn.getAttribute(partitionLifeCycleRuntimeMBean, "State");
        updateResponseXML(MessageFormat.format(PARTITION_STATE_AFTER_OPERATION, state), SUCCESS_EXIT_CODE);
      }
    }
    catch (Exception e)
    {
      // Any exception, including a failed attribute read, becomes a failure response carrying the
      // most specific message that getExceptionMessage can find.
      updateResponseXML("Error while performing " + actionId + " on partition " + partitionName + ": " + getExceptionMessage(e), FAILURE_EXIT_CODE);
    }

  }

  private static void handleResourceGroup(String actionId, String partitionName, String resourceGroupName, MBeanServerConnection mBeanServerConn) throws Exception
  {
    System.out.println("Fusion Middleware Process Control : Performing Operation for Resource Group...");
    System.out.println("Operation :" + actionId + ", PartitionName " + partitionName + ", ResourceGroupName " + resourceGroupName);
    try
    {
      ObjectName resGrpLifeCycleRuntimeMbean = null;
      // The query name is built as com.bea:Name=rg,Type=ResourceGroupLifeCycleRuntime, then
      // ,PartitionLifeCycleRuntime=p when a partition is given, then the ,* wildcard. The first
      // match is used.
      String resGrpMbeanName = "com.bea:Name=" + resourceGroupName + ",Type=ResourceGroupLifeCycleRuntime";
      if ((partitionName != null) && !partitionName.trim().isEmpty())
      {
        resGrpMbeanName = resGrpMbeanName + ",PartitionLifeCycleRuntime=" + partitionName;
      }
      resGrpMbeanName = resGrpMbeanName + ",*";

      final ObjectName queryName = new ObjectName(resGrpMbeanName);
      final Set<ObjectInstance> mbeans = mBeanServerConn.queryMBeans(queryName, null);

      if (!mbeans.isEmpty())
      {
        ObjectInstance mbeanInstance = mbeans.iterator().next();
        resGrpLifeCycleRuntimeMbean = mbeanInstance.getObjectName();
      }
      if (resGrpLifeCycleRuntimeMbean == null)
      {
        updateResponseXML("Failed to find MBean PartitionLifeCycleRuntime for partition " + partitionName, FAILURE_EXIT_CODE);
        return;
      }

      // The action is invoked under its own name with no arguments; unlike partitions, no start or
      // shutdown variants are mapped.
      ObjectName parentTaskMbean = (ObjectName) mBeanServerConn.invoke(resGrpLifeCycleRuntimeMbean, actionId, new Object[] {},
          new String[] {});
      ObjectName[] subTasksArr = (ObjectName[]) mBeanServerConn.getAttribute(parentTaskMbean, "SubTasks");

      // Names the group in messages as p::rg when a partition is given, and as just rg otherwise.
      String displayName = ((partitionName != null) && !partitionName.trim().isEmpty() ? partitionName + "::" : "") + resourceGroupName;
      StringBuffer progressMsg = new StringBuffer();
      boolean isFailed = false;
      if ( (subTasksArr != null) && (subTasksArr.length > 0) )
      {
        boolean isRunning = true;
        // Subtasks are visited in array order; a running subtask is polled every 10 seconds until
        // it finishes, and then its status is checked.
        for(ObjectName subTaskMbean : subTasksArr )
        {
          isRunning = true;
          String description = (String) mBeanServerConn.getAttribute(subTaskMbean, "Description");
          // Only the description goes into the response. The status goes to standard output, and a
          // failed subtask adds its error Message while its stack trace is only printed.
          progressMsg.append(description + "\n");
          String status = (String) mBeanServerConn.getAttribute(subTaskMbean, "Status");
          System.out.println(MessageFormat.format(CURRENT_RG_STATUS,
                                                  actionId, displayName, status));
          isRunning = ((Boolean) mBeanServerConn.getAttribute(subTaskMbean, "Running")).booleanValue();
          while (isRunning)
          {
            try
            {
              Thread.sleep(10 * 1000);
            }
            catch (InterruptedException e)
            {
            }
            isRunning = ((Boolean) mBeanServerConn.getAttribute(subTaskMbean, "Running")).booleanValue();
            status = (String) mBeanServerConn.getAttribute(subTaskMbean, "Status");
          }

          if (!isRunning)
          {
            // A failed subtask without Error data marks the operation failed but adds no text of
            // its own.
            if ("FAILED".equalsIgnoreCase(status))
            {
              isFailed   = true;
              CompositeData cdata = (CompositeData) mBeanServerConn.getAttribute(subTaskMbean, "Error");
              if (cdata != null)
              {
                System.out.println(cdata.get("StackTrace").toString());
                progressMsg.append((String)cdata.get("Message") + "\n");
              }
            }
          }
        }
      }
      else
      {
        // Without subtasks, the parent task is checked once and not waited on; only a finished
        // FAILED task marks the operation failed.
        boolean isRunning = ((Boolean) mBeanServerConn.getAttribute(parentTaskMbean, "Running")).booleanValue();
        if (!isRunning)
        {
          String status = (String) mBeanServerConn.getAttribute(parentTaskMbean, "Status");
          System.out.println("Status -->" + status);
          if (status.equals("FAILED"))
          {
            isFailed = true;
          }
        }
      }

      updateResponseMessage(progressMsg.toString());

      if (isFailed)
      {
        updateResponseXML(MessageFormat.format(PCS_OPERATION_FAIL_STATUS, actionId, displayName), FAILURE_EXIT_CODE);
      }
      else
      {
        // Success reports the group's State attribute as read after the operation.
        String state = (String) mBeanServerConn.getAttribute(resGrpLifeCycleRuntimeMbean, "State");
        updateResponseXML(MessageFormat.format(RESOURCE_GROUP_STATE_AFTER_OPERATION, state), SUCCESS_EXIT_CODE);
      }
    }
    catch (Exception e)
    {
      updateResponseXML("Error while performing " + actionId + " on resoure group " + resourceGroupName + ": " + getExceptionMessage(e), FAILURE_EXIT_CODE);
    }

  }

  private static ObjectName performOperation(MBeanServerConnection connection, String operation,
      ObjectName serverLifeCycleRuntime) throws Exception
  {
    // The lifecycle operation takes no arguments, hence the null parameter and signature arrays,
    // and it returns a task MBean name.
    ObjectName serverLifeCycleTaskRuntime = (ObjectName) connection.invoke(serverLifeCycleRuntime, operation, null, null);
    try
    {
      // Waits in ten-second steps until the task stops running, and a read failure ends the wait.
      // For a shutdown the failure is ignored silently, since the server goes away together with
      // the connection; otherwise its message is printed. Either way the task name is returned for
      // trackOperationProgress.
      while ((Boolean) connection.getAttribute(serverLifeCycleTaskRuntime, "Running"))
      {
        Thread.sleep(10 * 1000);
      }
    }
    catch(Exception e)
    {
      if ( operation.equals("forceShutdown") || operation.equals("shutdown") )
      {
        //When WLS is shutdown completely, mbean connection would not be alive hence exception here
      }
      else
      {
        System.out.println(e.getMessage());
      }
    }
    return serverLifeCycleTaskRuntime;
  }

  private static String getStackTrace(Throwable t)
  {
    // Renders the full stack trace, including its causes, into a string for printing.
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw, true);
    t.printStackTrace(pw);
    pw.flush();
    sw.flush();
    return sw.toString();
  }

  private static final MBeanServerConnection getMBeanServerConnection(JMXConnector connector) throws IOException
  {
    try
    {
      // Returns the connection of the already connected connector; an IOException is passed on
      // unchanged.
      return connector.getMBeanServerConnection();
    }
    catch (IOException e)
    {
      throw e;
    }
  }

  /**
   * Create {@link JMXConnector} using credentials. query for each request.
   * @param hostname host name
   * @param portString port string
   * @param username username to connect or null, if credentials set
   * @param password password to connect or null, if credentials set
   * @param protocol to use t3 or t3s for example
   * @return {@link JMXConnector} for Weblogic Domain
   * @throws Exception exception
   */
  private static JMXConnector getJMXConnector(String hostname, String portString,
      String username, String password, String protocol) throws Exception
  {
    JMXConnector connector;
    try
    {
      // A non-numeric port throws NumberFormatException, which is passed on to main and reported
      // there.
      Integer portInteger = Integer.valueOf(portString);
      int port = portInteger.intValue();
      String jndiroot = "/jndi/";
      String mserver = "weblogic.management.mbeanservers.domainruntime";
      JMXServiceURL serviceURL = new JMXServiceURL(protocol, hostname, port, jndiroot + mserver);

      // The credentials go into the JNDI principal and credential entries, and the WebLogic remote
      // package is named so that t3 and t3s protocol URLs can be resolved. Username and password
      // may be null when stdin gave no credentials; they are then left out of the environment.
      Hashtable h = new Hashtable();
      if (username != null && password != null)
      {
        h.put(Context.SECURITY_PRINCIPAL, username);
        h.put(Context.SECURITY_CREDENTIALS, password);
      }
      h.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");

      // connect opens the connection immediately, so login and network failures surface here. main
      // owns the returned connector and closes it.
      connector = JMXConnectorFactory.connect(serviceURL, h);
      System.out.println("Fusion Middleware Process Control : Got JMX Connector for WebLogic Domain ....");
      return connector;
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * Invoke getStatus/startProcess/stopProcess/restartProcess
   * @param connection
   * @param componentName
   * @param OpmnMbean
   * @param operation
   * @return composite status data.
   * @throws Exception
   */
  public static CompositeData[] performNonJ2eeComponentOperation(MBeanServerConnection connection,
      String componentName, String OpmnMbean, String operation)
      throws Exception
  {
    CompositeData[] result;
    // Every operation, including getStatus, takes the component name as its single String argument
    // and returns an array of CompositeData; the cast fails if the MBean returns another type.
    ObjectName name = new ObjectName(OpmnMbean);
    result = (CompositeData[]) connection.invoke(name, operation, new Object[] { componentName }, new String[] { "java.lang.String" });

    return result;
  }

  /**
   * Get ServerLifeCycleRuntime MBean associated with DomainRuntimeService MBean
   * with associated server name
   * @param conn conn
   * @param serverName server name
   * @return {@link ObjectName} of Weblogic Server
   * @throws Exception exception
   */
  public static ObjectName getServerLifeCycleRuntimeMBean(MBeanServerConnection conn, String serverName) throws Exception
  {

    // Get the DomainRuntimeService MBean
    ObjectName service = new ObjectName(
        "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
    // Get the DomainRuntime and its ServerLifeCycleRuntimes
    ObjectName domainRuntime = (ObjectName) conn.getAttribute(service, "DomainRuntime");
    // Each candidate's Name attribute is compared exactly, case included, with the server name.
    // The first match is returned, or null when none matches.
    ObjectName[] serverLifeCycleRuntimes = (ObjectName[]) conn.getAttribute(domainRuntime, "ServerLifeCycleRuntimes");
    int length = serverLifeCycleRuntimes.length;

    ObjectName serverLCRuntime = null;
    for (int i = 0; i < length; i++)
    {
      String name = (String) conn.getAttribute(serverLifeCycleRuntimes[i], "Name");
      if (name.equals(serverName))
      {
        serverLCRuntime = serverLifeCycleRuntimes[i];
        break;
      }
    }
    return serverLCRuntime;
  }

  /**
   * Get the current state of the application on the target server through
   * the AppRuntimeStateRuntime MBean.
   *
   * @param mbeanConn
   * @param target
   * @param targetServer
   * @return the current state, or null if no target server is given or the
   *         lookup fails
   */
  public static String getApplicationCurrentState(MBeanServerConnection mbeanConn, String target, String targetServer)
  {

    System.out.println("target=" + target + " " + "targetServer=" + targetServer);
    // A missing or blank server name returns null before any MBean call.
    if ((targetServer == null) || (targetServer.trim().isEmpty()))
    {
      return null;
    }

    // Walks from DomainRuntimeService to DomainRuntime to AppRuntimeStateRuntime, then calls
    // getCurrentState with the application identifier and the server name. Every exception is
    // logged to standard error and turned into null, so callers treat the state as unknown.
    try
    {
      // Get the DomainRuntimeService MBean
      ObjectName service = new ObjectName(
          "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");

      // Get the domain Runtime
      ObjectName domainRuntime = (ObjectName) mbeanConn.getAttribute(service, "DomainRuntime");
      // Get the ApprunTimeStateRunTime
      ObjectName stateRuntime = (ObjectName) mbeanConn.getAttribute(domainRuntime, "AppRuntimeStateRuntime");
      System.out.println("stateRuntime=" + stateRuntime);

      // Get the Current State
      String appstate = (String) mbeanConn.invoke(stateRuntime, "getCurrentState", new Object[] { target, targetServer }, new String[] {
          String.class.getName(), String.class.getName() });
      return appstate;
    }
    catch (Exception e)
    {
      System.err.println("Error getting current state of application " + target + " on target " + targetServer + ", " + getExceptionMessage(e));
      return null;
    }
  }

  public static String getPartitionApplicationCurrentState(MBeanServerConnection mbeanConn, String target, String targetServer,
      String partition) throws Exception
  {
    System.out.println("target=" + target + " " + "targetServer=" + targetServer);

    // Query the AppRuntimeStateRuntime MBean of the partition
    String service = "com.bea:Name=" + partition + ",Type=AppRuntimeStateRuntime,*";
    // Finds the partition's AppRuntimeStateRuntime by a wildcard query on its name and uses the
    // first match. Unlike getApplicationCurrentState, this method does not catch exceptions, so
    // callers must handle a failed lookup.
    ObjectName queryName = new ObjectName(service);

    ObjectName appRuntimeStateRuntime = null;
    Set mbeans = mbeanConn.queryMBeans(queryName, null);

    if (!mbeans.isEmpty())
    {
      ObjectInstance mbeanInstance = (ObjectInstance) mbeans.iterator().next();
      appRuntimeStateRuntime = mbeanInstance.getObjectName();
    }

    System.out.println("stateRuntime=" + appRuntimeStateRuntime);

    // Get the Current State
    String appstate = (String) mbeanConn.invoke(appRuntimeStateRuntime, "getCurrentState", new Object[] { target, targetServer }, new String[] {
        String.class.getName(), String.class.getName() });

    return appstate;
  }

  private static String getExceptionMessage(Throwable e)
  {
    // Picks the most specific cause. That is the exception itself when it has no cause, otherwise
    // its cause, and the wrapped target when either the exception or its direct cause is an
    // MBeanException. For a RuntimeException caused by an MBeanException that wraps
    // IllegalStateException("bad"), the result is "bad".
    Throwable cause = e.getCause();
    if (cause == null)
    {
      cause = e;
    }
    if (e instanceof MBeanException)
    {
      cause = ((MBeanException) e).getTargetException();
    }
    else if (e.getCause() instanceof MBeanException)
    {
      cause = ((MBeanException) e.getCause()).getTargetException();
    }
    // Falls back from the localised message to the plain message and finally to toString, so a
    // throwable without any message still yields its class name.
    String msg = cause.getLocalizedMessage();
    if (msg == null)
    {
      msg = cause.getMessage();
    }
    if (msg != null)
    {
      return msg;
    }
    return cause.toString();
  }
}
