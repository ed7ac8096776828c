package oracle.sysman.emas.sdk.process;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import com.sun.jersey.api.client.ClientResponse;

import oracle.sysman.emInternalSDK.webservices.core.rs.api.auth.HTTPAuthScheme;
import oracle.sysman.emInternalSDK.webservices.rs.api.MediaType;
import oracle.sysman.emInternalSDK.webservices.rs.api.MediaTypeNotSupported;
import oracle.sysman.emInternalSDK.webservices.rs.api.MethodType;
import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;
import oracle.sysman.emInternalSDK.webservices.rs.client.RESTClient;

import org.jsfr.json.JsonSurfer;
import org.jsfr.json.JsonSurferJackson;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class used for start-stop or restart of GlassFish Processes.
 */
public class StartStopGF {

    public static final String TGT_TYPE_GF_CLUSTER = "glassfish_cluster";
    public static final String TGT_TYPE_GF_SERVER = "glassfish_j2eeserver";

    /**
     * The response document and the two elements below are shared static state; buildResponseXML
     * fills them before updateResponseXML or printResponseXML may use them.
     */
    private static Document result = null;
    private static Element exitCode = null;
    private static Element respMessage = null;
    private static String returnMessage = null;
    private static String protocol = null;

    // User input - start/stop restart
    private static String startInstance = "start-instance";
    private static String stopInstance = "stop-instance";
    private static String restartInstance = "restart-instance";
    private static String startCluster = "start-cluster";
    private static String stopCluster = "stop-cluster";



    /**
     * This is the main method. It handles parsing inputs,
     * and performs schedules actions on glassfish server and cluster targets.
     * Schedules actions can be start-stop-restart
     *
     * @param args arguments to the program
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {
        String username = null;
        String password = null;

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String userinput = input.readLine();
        if (input != null) {
            input.close();
            input = null;
        }

        if (userinput != null) {
            userinput = userinput.trim();
            // A limit of 2 splits only at the first comma, so any further commas stay in the
            // password, e.g. "admin,p,w" gives user "admin" and password "p,w".
            String[] creds = userinput.split(",",2);
            username = creds[0];
            password = creds[1];
        }

        // Nine positional arguments are read in fixed order: host, port, protocol, target name,
        // target type, action, version, task and job target type.
        String host = args[0];
        String port = args[1];
        protocol = args[2];
        String targetName = args[3];
        String targetType = args[4];
        String action = args[5];
        String version = args[6];
        String task = args[7];
        String jobTargetType = args[8];

        // Only the last "/"-separated segment is kept as the target name, e.g. "/domain1/cluster1"
        // becomes "cluster1"; a name with no "/" is kept whole.
        StringTokenizer usertokens = new StringTokenizer(targetName, "/");
        while (usertokens.hasMoreTokens()) {
            targetName = usertokens.nextToken();
        }

        System.out.println("GlassFish Process Control Command " + action + " on Glass Fish Domain Host " + host + " Port " + port + " Protocol " + protocol + " For Target " + targetName + " Type " + targetType);

        String trustStore = System.getProperty("javax.net.ssl.trustStore");
        System.out.println("trustStore=" + trustStore);

        // The response skeleton is built before any action, so a response with the target name is
        // printed even when the task is not "execute".
        buildResponseXML(targetName);
        // The action is attempted only when the task is "execute"; for any other task the response
        // goes out with empty ExitCode and ResponseMessage elements.
        if ("execute".equals(task)) {
            try {
                invokeWithResource(targetType, action, targetName, host, port, username,
                        password);
            } catch (Exception e) {
                // A failure is reported inside the response XML with exit code "1", not by letting
                // the exception end the process.
                String respMessageStr = e.getLocalizedMessage();
                String exitCodeStr = "1";
                updateResponseXML(respMessageStr, exitCodeStr);
            }
        }

        printResponseXML();
    }

    /**
     * Builds the Responses/Response skeleton holding ExitCode, ResponseMessage and TargetName, and
     * keeps the first two for later filling.
     */
    private static void buildResponseXML(String targetName)
            throws ParserConfigurationException {
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
        result = docBuilder.newDocument();

        Element responses = result.createElement("Responses");
        result.appendChild(responses);

        Element response = result.createElement("Response");
        responses.appendChild(response);

        exitCode = result.createElement("ExitCode");
        response.appendChild(exitCode);

        respMessage = result.createElement("ResponseMessage");
        response.appendChild(respMessage);

        Element tgtName = result.createElement("TargetName");
        response.appendChild(tgtName);

        tgtName.appendChild(result.createTextNode(targetName));
    }

    /**
     * Adds text under ExitCode and ResponseMessage; each call adds another text node instead of
     * replacing earlier ones.
     */
    private static void updateResponseXML(String respMessageStr,
                                          String exitCodeStr) {
        exitCode.appendChild(result.createTextNode(exitCodeStr));
        respMessage.appendChild(result.createTextNode(respMessageStr));
    }

    private static void printResponseXML() throws TransformerConfigurationException, TransformerException {
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer transformer = tf.newTransformer();
        // The XML declaration is left out so that only the response element tree is written.
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(result), new StreamResult(writer));
        // All line breaks are removed so the response is printed on one line; print, not println,
        // adds no trailing newline.
        String output = writer.getBuffer().toString().replaceAll("\n|\r", "");

        System.out.print(output);
    }

    /**
     * Method to start-stop, restart GlassFish target based on the input provided.
     *
     * @param targetType
     * @param command
     * @param target
     * @param host
     * @param port
     * @param username
     * @param password
     */
    public static void invokeWithResource(String targetType, String command, String target, String host, String port, String username, String password) {
        // The request is a form-encoded POST that asks for a JSON reply; the path template and its
        // values depend on the target type and the command.
        try {
            System.out.println("Creating Resource to invoke Glassfish Controle Operation");
            Resource resource = new Resource();

            
            Method method = new Method();
            method.setName(MethodType.POST);

            method.setAccept(MediaType.APPLICATION_JSON.toString());
            method.setType(MediaType.APPLICATION_FORM_URLENCODED.toString());

            resource.setMethod(method);

            // Check the target type, and based on the target type qpply the URI Path.
            // Configure the right parameteres to start/stop/restart the target.
            if (TGT_TYPE_GF_SERVER.equals(targetType)) {
                // This means we are working with a GlassFish Server and want to perform operation on Server.
                // Operation can be start-stop, restart
                // ?debug=false&sync=normal - - is the parameter to start successfully.
                // ?force=true&kill=false - - is the parameter to stop sucesssfully.
                resource.setPath("servers/server/{serverName}/{action}");

                // Fills the {serverName} placeholder in the path with the target name.
                Param serverName = new Param();
                serverName.setName("serverName");
                serverName.setStyle(ParameterStyle.TEMPLATE);
                serverName.setValue(target);
                resource.getParameters().add(serverName);


                // Fills the {action} placeholder; for a command other than start, shutdown or
                // restart no value is set on it.
                Param action = new Param();
                action.setName("action");
                action.setStyle(ParameterStyle.TEMPLATE);

                // Based on the command set the options - attach proper parameteres as needed by
                // the Resource URI.
                if ("start".equals(command)) {
                    action.setValue(startInstance);
                    System.out.println("Setting parameters, Debug:flase and Sync:normal");
                    //Setting the debug.
                    Param extraProperty = new Param();
                    extraProperty.setName("debug");
                    extraProperty.setStyle(ParameterStyle.QUERY);
                    extraProperty.setValue("false");
                    // Query options go on the method, while template and header parameters go on
                    // the resource.
                    method.getParameters().add(extraProperty);

                    // Setting the sync to normal.
                    extraProperty = new Param();
                    extraProperty.setName("sync");
                    extraProperty.setStyle(ParameterStyle.QUERY);
                    extraProperty.setValue("normal");
                    method.getParameters().add(extraProperty);
                } else if ("shutdown".equals(command)) {
                    action.setValue(stopInstance);
                    System.out.println("Setting Parameters, force:true and kill:flase");
                    //Setting the force to "true"
                    Param extraProperty = new Param();
                    extraProperty.setName("force");
                    extraProperty.setStyle(ParameterStyle.QUERY);
                    extraProperty.setValue("true");
                    method.getParameters().add(extraProperty);

                    //Setting the kill to "false'
                    extraProperty = new Param();
                    extraProperty.setName("kill");
                    extraProperty.setStyle(ParameterStyle.QUERY);
                    extraProperty.setValue("false");
                    method.getParameters().add(extraProperty);
                } else if ("restart".equals(command)) {
                    action.setValue(restartInstance);
                    System.out.println("Setting Parameter, debug:false.");
                    //Setting the debug
                    Param extraProperty = new Param();
                    extraProperty.setName("debug");
                    extraProperty.setStyle(ParameterStyle.QUERY);
                    extraProperty.setValue("false");
                    method.getParameters().add(extraProperty);
                }
                resource.getParameters().add(action);
            } else if (TGT_TYPE_GF_CLUSTER.equals(targetType)) {
                // This means we are working with a GlassFish Cluster and want to perform operation on Cluster.
                // Operation can be start-stop
                resource.setPath("clusters/cluster/{clusterName}/{action}");

                Param clusterName = new Param();
                clusterName.setName("clusterName");
                clusterName.setStyle(ParameterStyle.TEMPLATE);
                clusterName.setValue(target);
                resource.getParameters().add(clusterName);

                Param action = new Param();
                action.setName("action");
                action.setStyle(ParameterStyle.TEMPLATE);

                // Based on the command set the options.
                if ("start".equals(command)) {
                    action.setValue(startCluster);
                } else if ("shutdown".equals(command)) {
                    action.setValue(stopCluster);

                    System.out.println("Setting Parameter, Kill:flase");
                    //Setting the kill to "false'
                    Param extraProperty = new Param();
                    extraProperty.setName("kill");
                    extraProperty.setStyle(ParameterStyle.QUERY);
                    extraProperty.setValue("false");
                    method.getParameters().add(extraProperty);
                }
                // The action parameter is added after the command branch so that it carries
                // whichever value was chosen.
                resource.getParameters().add(action);

                System.out.println("Setting Parameter, Verbose:true");
                //Setting the verbose to "true"
                Param   extraProperty = new Param();
                extraProperty.setName("verbose");
                extraProperty.setStyle(ParameterStyle.QUERY);
                extraProperty.setValue("true");
                method.getParameters().add(extraProperty);
            }

            // One of the parameter to start-stop is the "Header" for Glassfish.
            // Below code add the same.
            Param extraProperty = new Param();
            extraProperty.setName("X-Requested-By");
            extraProperty.setStyle(ParameterStyle.HEADER);
            extraProperty.setValue("Glassfish");
            resource.getParameters().add(extraProperty);

            System.out.println("GlassFish Process Control : Performing GlassFish Server Operation ...");

            // Invoke the Glassfish with all required information to perform the operation.
            invoke(resource, host, port, username, password);

        } catch (MediaTypeNotSupported mtns) {
            String respMessageStr = mtns.getLocalizedMessage();
            String exitCodeStr = "1";
            updateResponseXML(respMessageStr, exitCodeStr);
        }
    }

    /**
     * Sends the request to the domain's REST administration (protocol://host:port/management/domain/)
     * with the user's basic credentials; the message of its JSON answer goes into the response,
     * with exit code "0", or the failure with exit code "1".
     */
    private static void invoke(Resource resource, String host, String port, String username, String password) {
        try {
            RESTClient client = new RESTClient(protocol + "://" + host + ":" + port + "/management/domain");
            client.setAuthCredential(HTTPAuthScheme.BASIC_AUTHENTICATION, username, password);
            ClientResponse response = client.invoke(resource, null);
            String jsonStr = response.getEntity(String.class);
            validateHTTPStatus(response.getStatus(), resource.getPath());
            returnMessage = getJSONDataAsString(jsonStr, "$.message");
            updateResponseXML(returnMessage, "0");
        } catch (Exception e) {
            updateResponseXML(e.getLocalizedMessage(), "1");
        }
    }

    /**
     * Any status from 200 to 299 passes; any other status throws an exception whose message starts
     * with the code, e.g. "404: HTTP Error while accessing - servers/server/x/start".
     */
    private static void validateHTTPStatus(int status, String path) throws Exception {
        if ((status >= 200) && (status < 300)) {
            return;
        }
        Exception ex = new Exception(Integer.toString(status) +
                ": HTTP Error while accessing - " + path);

        throw ex;
    }
    /**
     * This is used to extract the JSON content as String type.
     *
     * @param jsonStr -  JSON Output as String
     * @param queryExpr - JSON Path preferrable with specific key.
     */
    public static String getJSONDataAsString(String jsonStr, String queryExpr) throws ParseException {
        String returnValue = null;

        List listJSONData = getJSONData(jsonStr, queryExpr);

        // Only one  value is expected, so return the first value.
        if ((listJSONData != null) && (!listJSONData.isEmpty())) {
            returnValue = (String) listJSONData.get(0);
        }

        returnValue = (returnValue == null) ? "" : returnValue;
        return returnValue;
    }

    /**
     * This method is used to extract the JSON data as Map type.
     *
     * @param jsonStr -     JSON Information as String
     * @param queryExpr  - JSON Path preferrable with Key Name
     */
    public static Map getJSONDataAsMap(String jsonStr, String queryExpr) throws ParseException {
        Map returnValue = new HashMap();

        List listJSONData = getJSONData(jsonStr, queryExpr);

        // Only one  value is expected, so return the first value.
        if ((listJSONData != null) && (!listJSONData.isEmpty())) {
            returnValue = (Map) listJSONData.get(0);
        }
        return returnValue;
    }

    /**
     * This method is used to extract the JSON information based on the JSON path information.
     * There could be multiple values fetched at a time - hence it returns as List, and each
     * entry in the list could really be key,value pair as Map type.
     * 
     * 
     * @param jsonStr - JSON information as String
     * @param queryExpr - JSON Path. Preferrable with Key Name.
     */
    public static List getJSONData(String jsonStr, String queryExpr) throws ParseException {
        List values = new ArrayList();

        JsonSurfer surfer = JsonSurferJackson.INSTANCE;

        Collection<Object> results = surfer.collectAll(jsonStr, queryExpr);
        if (results != null) {
            for (Object e : results)
                values.add(e);
        }
        return values;
    }
}
