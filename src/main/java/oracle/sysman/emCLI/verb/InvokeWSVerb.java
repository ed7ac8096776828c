/*
 * Implements a command-line verb that sends one request to a web service on the management server
 * and prints the reply. execute first checks configuration and session state, then parses options
 * and reads each input_file entry into a map from token to file text. It builds either a request
 * body or a set of name:value parameters, where a parameter value equal to a token is replaced by
 * that file's text. The request goes through RestfulClient to the server URL followed by wsname,
 * and the response status decides what is printed to out or err and whether 0 or 1 is returned.
 */
package oracle.sysman.emCLI.verb;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.NVPair;
import oracle.sysman.emSDK.emCLI.RestfulClient;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.ParameterParseUtils;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

public class InvokeWSVerb implements Verb
{
  private static final String METHOD_OPT      = "method";
  private static final String PAYLOAD_OPT = "payload";
  private static final String WSNAME_OPT = "wsname";
  private static final String TYPE_OPT = "type";
  private static final String ACCEPT_OPT = "accept";
  private static final String PARAM_OPT = "param";


  private ResourceBundle m_rb = null;


  public int execute(Command command, PrintStream out, PrintStream err)
  {

    // The stateless minimum check runs only after the configuration check passes; the first
    // nonzero code becomes the verb's exit status.
    int ret = RemoteVerb.checkConfig(command, out, err);
    if (ret == 0)
    {
      ret = RemoteVerb.doStatelessMinimumCheck(command, out, err);
    }
    if (ret != 0) return ret;


    Locale locale = command.getLocale();
    m_rb = ResourceBundle.getBundle(CLIMsg.class.getName(), command.getLocale());
    // method and wsname are declared with '=' and the rest with ':'; param and input_file carry
    // 'm', matching the multiple-value getters used to read them below.
    String spec = METHOD_OPT+"=s"+","+
                  WSNAME_OPT+"=s"+","+
                  PAYLOAD_OPT+":s"+","+
                  TYPE_OPT+":s"+","+
                  ACCEPT_OPT+":s"+","+
                  PARAM_OPT+":sm"+","+
                  "input_file"+":sm";
    CommandOptions opt = new CommandOptions(spec);
    List options = command.getOptions();
    opt.readOptions(options, command.getLocale());
    /* check for commandline syntax errors */
    if (opt.getOptionMessages() != null)
    {
      err.print(opt.getOptionMessages());
      return 1;
    }
    String wsname = opt.getStringArg(WSNAME_OPT);

    // Get all of the options in the input_file option.
    String input_file = opt.getMultipleStringArg("input_file");
    ResourceBundle clirb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
    ParameterParseUtils ppu = new ParameterParseUtils(err, clirb, opt);
    // Each NVPair names a token and the file whose contents stand for it.
    ArrayList filearray =  ppu.parsePairList("input_file", input_file);
    HashMap input_map = new HashMap();
    try
    {
      // A repeated token keeps the last file read, since HashMap.put overwrites; any read failure
      // prints the exception and ends the verb with 1.
      for (int i=0; i<filearray.size(); i++)
      {
        NVPair pair = (NVPair)filearray.get(i);
        String token = pair.getName();
        String filename = pair.getValue();
        String tokenData = readFile(filename);
        input_map.put(token, tokenData);
      }
    }
    catch(Exception e)
    {
      err.println(e);
      return 1;
    }
    
    String method = opt.getStringArg(METHOD_OPT);
    String payload = opt.getStringArg(PAYLOAD_OPT);
    String type = opt.getStringArg(TYPE_OPT);
    String accept = opt.getStringArg(ACCEPT_OPT);
    String [] params = opt.getMultipleStringArrayArg(PARAM_OPT);
    
    if(input_file==null) input_file = "";
    // Absent optional strings become empty, so the length checks below and the request call never
    // receive null.
    if(payload==null) payload = "";
    if(type==null) type = "";
    if(accept==null) accept = "";

    // If payload is in an input file map,
    // if payload is also specified, it's an error
    String payload_from_file = (String)input_map.get(PAYLOAD_OPT);
    if ((payload_from_file != null) &&
       (payload.length()!=0))
    {
      err.println("Both input_file and payload cannot be specified");
      return 1;
    }
    if(payload_from_file!=null) payload = payload_from_file;

    // A body and form parameters are exclusive: a non-empty payload together with any param fails.
    if(payload.length()!=0 &&
       params.length!=0)
    {
      err.println("Both payload and params not supported");
      return 1;
    }
    
    // MultivaluedHashMap keeps repeated names, so two params named "x" are both sent.
    MultivaluedHashMap map = new MultivaluedHashMap();
    for(String s : params)
    {
      // The split is at the first colon, so "q:a:b" gives name "q" and value "a:b"; with "body:t1"
      // and t1 loaded from a file, the file text is sent as the value.
      int index = s.indexOf(":");
      if(index < 0)
      {
        ppu.handleParseError(PARAM_OPT, MessageUtil.getMessage(clirb, "PARAM_NOT_NVPAIR_ERR", s));
        return 1;
      }
      String n = s.substring(0, index);
      String v = s.substring(index + 1);
      String ref = (String)input_map.get(v);
      if(ref!=null)
      {
        v = ref;
      }
      ((MultivaluedMap)map).add(n, v);
    }
      
    try
    {
      CLIClientConfigurationManager clientConfigManager = CLIClientConfigurationManager.establishUserConfigurationManager(false);
      String url = clientConfigManager.getOMSURL();
      // wsname is appended to the server URL as given, with no separator added.
      String wsUrl = url + wsname;
      Response response = RestfulClient.getResponse(method, wsUrl, type, accept, (MultivaluedMap)map, payload);
      // RestfulClient returns null here when it has no handling for the given method.
      if(response==null)
      {
        err.println("Method not supported");
        return 1;
      }
      // fromStatusCode returns null for codes outside the Status enum, and those reach the last
      // branch, which prints "Code:null" and the numeric status.
      Response.Status code = Response.Status.fromStatusCode(response.getStatus());
      // Only 200 counts as success; other 2xx codes such as 201 fall to the last branch and return
      // 1.
      if(code==Response.Status.OK)
      {
        String s= response.readEntity(String.class);
        out.println(s);
      }
      else if (code==Response.Status.NOT_FOUND) 
      {   
        err.println("Failed to launch WS verb, check configuration.");
        ret = 1;
      }
      else if (code==Response.Status.INTERNAL_SERVER_ERROR) 
      {   
        String s= response.readEntity(String.class);
        err.println(s);
        ret = 1;
      }
      else
      {
        err.println("Code:" + code + " " + response.getStatus());
        String s= response.readEntity(String.class);
        err.println(s);
        ret = 1;
      }
    }
    catch(Exception e)
    {
      err.println(e);
      return 1;      
    }
    return(ret);
  }
  
  /**
  * Read the entire file.
  * Drop one trailing \n if the file ends with it.
  **/
  private static String readFile(String filename) throws Exception
  {
    FileInputStream fis = null;
    try
    {
      fis = new FileInputStream(filename);
      byte data[] = new byte[4096];
      ByteArrayOutputStream bos = new ByteArrayOutputStream(4096);
      // The loop keeps reading while available() reports bytes still pending, appending each chunk
      // to bos.
      while(fis.available()!=0)
      {
        int bytes_read = fis.read(data, 0, data.length);
        bos.write(data, 0, bytes_read);
      }
      // The bytes are decoded with the platform default charset.
      String s = new String(bos.toByteArray());
      // Only one newline is removed, so "abc\n\n" becomes "abc\n".
      if(s.endsWith("\n"))
      {
        int len = s.length()-"\n".length();
        s = s.substring(0, len);
      }
      return(s);
    }
    finally
    {
      // A failure while closing is ignored so it cannot replace the returned text or an exception
      // from reading.
      try
      {
        if(fis!=null) fis.close();
      }
      catch(Exception e)
      {
      }
    }
  }

}
