/*
 * Sends one REST request to the OMS from the command line and prints the reply. After the
 * connection checks and option parsing, input files are read into a map from token to file
 * content. Those contents can supply the request body or stand in for query parameter values. The
 * request goes out through the shared Jersey client using GET, POST, PUT or DELETE. A 200 reply
 * prints its body to out; any other outcome writes to err and returns 1.
 */
package oracle.sysman.emCLI.verb;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.NVPair;
import oracle.sysman.emSDK.emCLI.RestfulClient;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParameterParseUtils;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

/**
 * Invoke web service.
 **/
public class InvokeWSVerb implements Verb
{
    private static final String METHOD_OPT  = "method";
    private static final String PAYLOAD_OPT = "payload";
    private static final String WSNAME_OPT  = "wsname";
    private static final String TYPE_OPT    = "type";
    private static final String ACCEPT_OPT  = "accept";
    private static final String PARAM_OPT   = "param";

    private ResourceBundle m_rb = null;

    /**
     * Calls the web service named by the command options and prints its response.
     *
     * @param   command
     * @param   out
     * @param   err
     * @return  0 on success, non-zero on failure
     */
    @Override
    public int execute(Command command, PrintStream out, PrintStream err)
    {
        
        // The stateless check runs only when the configuration check passes, and the first
        // non-zero code is returned unchanged.
        int ret = RemoteVerb.checkConfig(command, out, err);
        // Check that an OMS connnection is establish in current session.
         // Check for proper configuration or stateless options
         if (ret == 0)
         {
             ret = RemoteVerb.doStatelessMinimumCheck(command, out, err);
         }
         if (ret != 0) return ret;
           
        Locale locale = command.getLocale();
        m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), command.getLocale());

        // Defines every accepted option: method and wsname take a single string, param and
        // input_file can repeat. readOptions validates the command against this spec and gathers
        // any problems into getOptionMessages.
        String spec = METHOD_OPT + "=s," +
                      WSNAME_OPT + "=s," +
                      PAYLOAD_OPT + ":s," +
                      TYPE_OPT + ":s," +
                      ACCEPT_OPT + ":s," +
                      PARAM_OPT + ":sm," +
                      "input_file:sm";
        
        CommandOptions opt = new CommandOptions(spec);
        List options = command.getOptions();
        opt.readOptions(options, command.getLocale());
        
        // Report option errors
        if (opt.getOptionMessages() != null)
        {
          err.print(opt.getOptionMessages());
          return 1;
        }

        String wsname = opt.getStringArg(WSNAME_OPT);
        String input_file = opt.getMultipleStringArg("input_file");

        // Get the parameters from the command line
        ResourceBundle clirb = ResourceBundle.getBundle( CLIMsg.class.getName(), locale);
        ParameterParseUtils ppu = new ParameterParseUtils( err, clirb, opt);
        // Each input_file entry becomes a token/file-path pair, and each file is read in full into
        // input_map. A repeated token keeps the last file read. Any read failure prints the
        // exception and returns 1 before a request is built.
        ArrayList filearray = ppu.parsePairList( "input_file", input_file);
        
        HashMap input_map = new HashMap();
        
       try
       {
          for (int i = 0; i < filearray.size(); i++)
          {
             NVPair pair = (NVPair)filearray.get(i);
             String token = pair.getName();
             String filename = pair.getValue();
             String tokenData = readFile(filename);
             input_map.put(token, tokenData);
          }
       }
       catch (Exception e)
       {
       err.println(e);
       return 1;
       }

        String method = opt.getStringArg(METHOD_OPT);
        String payload = opt.getStringArg(PAYLOAD_OPT);
        String type = opt.getStringArg(TYPE_OPT);
        String accept = opt.getStringArg(ACCEPT_OPT);
        String[] params = opt.getMultipleStringArrayArg(PARAM_OPT);
        
        // Empty strings replace missing options so the later length and equals checks need no null
        // tests.
        if (input_file == null) input_file = "";
        if (payload == null) payload = "";
        if (type == null) type = "";
        if (accept == null) accept = "";

        // An input_file token named exactly "payload" supplies the body. Giving it together with
        // the payload option is rejected, so only one source of body text is used.
        String payload_from_file = (String)input_map.get(PAYLOAD_OPT);
        if ((payload_from_file!=null) && (payload.length() != 0))
        {
          err.println("Both input_file and payload cannot be specified");
             return 1;
        } else if (payload_from_file != null)
        payload = payload_from_file;

        // A body and query parameters are mutually exclusive; a non-empty payload from either
        // source together with any param returns 1.
        if ((payload.length() != 0) && (params.length != 0))
        {
          err.println("Both payload and params not supported");
             return 1;
        }
        
        MultivaluedMapImpl impl = new MultivaluedMapImpl();
        for (String s : params)
        {
          // Each param has the form name:value split at the first colon, so "q:a:b" gives name "q"
          // and value "a:b". A param with no colon is reported as an error.
          int index = s.indexOf(":");
          if (index < 0)
          {
            err.println("Invalid param: " + s);
            return 1;
          }
          String n = s.substring(0, index);
          String v = s.substring(index+1);
          // If the value names an input_file token, that file's content is used instead. For
          // example, "q:tok" with a token tok whose file holds "x" adds q=x.
          String ref = (String)input_map.get(v);
          if (ref != null) v = ref;
          ((MultivaluedMap) impl).add(n, v);
        }

          // Launch my web service
        try
        {
        RestfulClient rclient = RestfulClient.getRestfulClient();
          CLIClientConfigurationManager clientConfigManager = CLIClientConfigurationManager.establishUserConfigurationManager(false);
            String url = clientConfigManager.getOMSURL();
            Client client = rclient.getJerseyClient();

            // The web service name is appended directly to the OMS URL with no separator added, so
            // any "/" must come from one of the two values.
            String wsUrl = url + wsname;

            WebResource resource = client.resource(wsUrl);
            ClientResponse response = null;
            // Query parameters are attached only when the type is not exactly application/json.
            if ( ! "application/json".equals(type))
            resource = resource.queryParams(impl);
            // Method names are compared case-sensitively against lowercase values, so "GET" falls
            // through to "Method not supported".
            if ("get".equals(method))
        {
          WebResource.Builder builder = resource.getRequestBuilder();
          response = builder.get(ClientResponse.class);
        }
            else if ("post".equals(method))
        {
            WebResource.Builder builder = resource.getRequestBuilder();
            // Content-Type and Accept headers are set only when given. The payload is sent as the
            // body only when the type is exactly application/json; otherwise the request has no
            // body.
            if (type.length() != 0)
            builder = builder.type(type);
            if (accept.length() != 0)
            builder = builder.accept(accept);
              if ("application/json".equals(type))
            response = builder.post(ClientResponse.class, payload);
              else    
            response = builder.post(ClientResponse.class);
        }
              else if ("put".equals(method))
        {
            WebResource.Builder builder = resource.getRequestBuilder();
            if (type.length() != 0)
            builder = builder.type(type);
            if (accept.length() != 0)
            builder = builder.accept(accept);
              if ("application/json".equals(type))
            response = builder.put(ClientResponse.class, payload);
              else    
            response = builder.put(ClientResponse.class);
        }
              else if ("delete".equals(method))
        {
            WebResource.Builder builder = resource.getRequestBuilder();
            if (type.length() != 0)
            builder = builder.type(type);
            if (accept.length() != 0)
            builder = builder.accept(accept);
              if ("application/json".equals(type))
            response = builder.delete(ClientResponse.class, payload);
            else    
            response = builder.delete(ClientResponse.class);
        }
            else
        {
            err.println("Method not supported");
            return 1;
        }
        
              // ret is still 0 here from the earlier checks, so a 200 reply returns 0. A 404
              // prints a fixed message without the body. A 500 prints only the body. Any other
              // status prints its name, its number and then the body.
              ClientResponse.Status code = response.getClientResponseStatus();
              
              if (code == ClientResponse.Status.OK)
              {
                 // Display the response content
                  String s = (String)response.getEntity(String.class);
                  out.println(s);
              } 
              else if (code == ClientResponse.Status.NOT_FOUND)
              {
                  err.println("Failed to launch WS verb, check configuration.");
                  ret = 1;
              }
              else if (code == ClientResponse.Status.INTERNAL_SERVER_ERROR)
              {
                  String s = (String)response.getEntity(String.class);
                  err.println(s);
                  ret = 1;
              }
              else
              {
                  err.println("Code:"+code+" "+code.getStatusCode());
                  String s = (String)response.getEntity(String.class);
                  err.println(s);
                  ret = 1;
              }
        }         
        catch (Exception e)
        {
          err.println(e);
          return 1;
        }
       return ret;
    }
    
    /**
     * Reads the file in 4096-byte chunks while available() reports more bytes, decoding each chunk
     * with the platform default charset. Exactly one trailing "\n" is removed, so "abc\n\n"
     * becomes "abc\n", and an empty file gives "". The stream is closed in finally, and errors on
     * close are ignored.
     */
    private static String readFile(String filename)
                            throws Exception
    {
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(filename);
            byte[] data = new byte[4096];
            StringBuffer sb = new StringBuffer(4096);
            while (fis.available() != 0)
            {
                int bytes_read = fis.read(data, 0, data.length);
                String s = new String(data, 0, bytes_read);
                sb.append(s);
            }
            String s = sb.toString();
            if (s.endsWith("\n"))
            {
           int len = s.length() - "\n".length();
              s = s.substring(0, len);
             }
            return s;
        }
        finally
        {
            try
            {
                if (fis!=null)
                    fis.close();
            } catch (Exception ee) {}
        }
    }
    
}
