/*
 * Runs one command and returns its process exit code, either through an in-process inline executor
 * when one is registered or by sending it to the OMS over HTTP. Before contacting the OMS it runs
 * checkConfig and then doStatelessMinimumCheck, adds secured option values from the option
 * metadata for any the user did not supply, and encodes the command as a UTF-8 URL query. The
 * query is posted to "/em/console/cli" and the reply is split by channel number. Channel 1 goes
 * straight to out, channel 2 is buffered and printed to err, and channel 4 is buffered and only
 * logged. Each kind of failure prints a localized message to err and returns its own code (255,
 * 250, 249, 248 or 243); otherwise the code from the OMS call is returned.
 */
package oracle.sysman.emSDK.emCLI.verb;

import HTTPClient.NVPair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;

import javax.security.auth.login.FailedLoginException;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.EMCLIExtensionManager;
import oracle.sysman.emCLI.EMCLIStateManager;
import oracle.sysman.emCLI.InlineCmdExec;
import oracle.sysman.emCLI.LaunchHandler;
import oracle.sysman.emCLI.Util;
import oracle.sysman.emCLI.omsbrowser.BadOMSConnectionInfoException;
import oracle.sysman.emCLI.omsbrowser.HttpConnectionException;
import oracle.sysman.emCLI.omsbrowser.LicenseException;
import oracle.sysman.emCLI.omsbrowser.OMSBrowser;
import oracle.sysman.emCLI.omsbrowser.OMSBrowserException;
import oracle.sysman.emSDK.emCLI.CLIController;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.Verb;

/**
 * A Verb implementation for a remote verb.
 * Such verbs are executed by passing the commands to 
 * the OMS via an HTTP call.
 */
public class RemoteVerb
  implements Verb
{  
  @Override
  public int execute(Command command, PrintStream out, PrintStream err)  
  {
    /*
     *  If an inline executor is available, run the command
     *  in-process through it instead of sending it to the OMS.
     */
    InlineCmdExec executor = CLIController.getInlineExecutor();
    // With an executor present, none of the checks, option merging or HTTP work below runs; its
    // return value is passed back unchanged.
    if (executor != null)
    {
      return executor.execute(command.toArgs(), out, err);
    }

    /*
     *  Verify the configuration allows this command to execute
     *  before contacting the OMS.
     */
    int ret = checkConfig(command, out, err);
    // The stateless check runs only when checkConfig returned 0, so the first nonzero code (248
    // from either) ends the method.
    if (ret ==0)
    {
      ret = doStatelessMinimumCheck(command, out, err);
    }
    if (ret != 0)
    {
      return ret;
    }

    // populate cmd options with secured values in metadata
    String optionSpec = command.getOptionSpec();

    if (optionSpec != null)
    {
      // The CommandOptions object is used here only to parse the supplied options on the client
      // and to collect secured argument values from the spec.
      CommandOptions opt = 
        new CommandOptions(optionSpec, null, 0, 0 );

      opt.readOptionsOnClient(command.getOptions(),
                              command.getLocale());

      // if anything goes wrong reading the options, just return with error
      if(opt.getOptionErrCode() != 0)
      {
        // Option parse errors return the parser's own code, and its messages go to out rather than
        // err.
        int ec = opt.getOptionErrCode();
        out.println(opt.getOptionMessages());
        return ec;
      }

      // Maps each secured argument name to its metadata value; the branch below treats each value
      // as either a String or an Integer.
      Map securedArgSpecValueDict = opt.getSecuredArgumentSpecValueDict();

      Set secured_arg_keys = securedArgSpecValueDict.keySet();

      String[] keys = new String[ secured_arg_keys.size() ];

      keys = (String[]) secured_arg_keys.toArray( keys );

      List suppliedOptions = command.getOptions();

      boolean keySupplied = false;

      // A value the user supplied always wins, matched by exact, case-sensitive name. For example,
      // secured keys {a, b} with only a supplied adds just b from the metadata. Each key is a
      // linear scan over the supplied options.
      for(int i = 0; i < keys.length ; i++)
      {
        String arg_name = keys[i];

        keySupplied = false;

        for(int j = 0; j < suppliedOptions.size(); j++)
        {
          Option option = (Option)suppliedOptions.get(j);

          String key = option.getName();

          if( key.equals( arg_name ) )
          {
            keySupplied = true;
            break;
          }
        }

        if( !keySupplied )
        {
          Object arg_value = securedArgSpecValueDict.get(arg_name);
          Option option;

          if( arg_value instanceof String)
          {
            option = new Option(arg_name, (String)arg_value);
          }
          else
          {
            // Any value that is not a String is cast to Integer and sent as its decimal text, e.g.
            // 5 becomes "5".
            option = new Option( arg_name, String.valueOf( (Integer) arg_value ) );
          }

          // The options are added before the query is built below, so the filled-in values travel
          // to the OMS with the user's own options.
          command.addOption(option);
        }
      }
    }

    String query = null;
    try
    {
      // Every JVM must support UTF-8, so a failure here is treated as unrecoverable and rethrown
      // as an Error instead of being mapped to an exit code.
      query = OMSBrowser.getURLQuery(command, "UTF-8");
    }
    catch ( UnsupportedEncodingException e)
    {
      Logging.getLogger().log(Level.SEVERE, "", e);      
      Error ex = new Error(e);
      throw ex;
    }

    // Stays 0 unless the OMS call returns a code; every exception path returns before this is
    // used.
    int ev = 0;
    // error output returned from the OMS
    ByteArrayOutputStream b_err = new ByteArrayOutputStream();           
    // excption thrown on server; to be logged
    ByteArrayOutputStream b_exp = new ByteArrayOutputStream();    

    try
    {
      // load the user's client configuration
      CLIClientConfigurationManager conf = 
        CLIClientConfigurationManager.establishUserConfigurationManager(false);
    
      // Outside in-memory mode a local home is required; without one the verb fails with CLI-20121
      // and 248 before any network traffic.
      if (!EMCLIStateManager.getInstance().isInMemoryMode() && conf.getLocalHome() == null)
      {
          ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), 
                                                       command.getLocale());
          String msg = MessageUtil.getMessage(rb, "CLI-20121");
          err.println(msg);
          return 248;
      }

      NVPair headers[] = Util.getHeaders();

      OMSBrowser omsb = new OMSBrowser(conf);
      omsb.getOMSURL();
      
      omsb.setCustomAttribFile(conf.getCustAttribFile());
      omsb.setExecutingVerb(command);
      
      // The OMS reply is demultiplexed by these channel keys. The caller's out receives channel 1
      // live, while channels 2 and 4 are held in memory so they can be handled once the call has
      // finished.
      HashMap<Integer, OutputStream> streamFan = new HashMap<Integer, OutputStream>();
      streamFan.put(new Integer(1), out);
      streamFan.put(new Integer(2), b_err);
      streamFan.put(new Integer(4), b_exp);
      // When no exception is thrown, the code returned here becomes the verb's exit code.
      ev = omsb.getPageSplitStream("/em/console/cli", query, null, 
                                   headers, command.getLocale(), streamFan);
    } 
    catch (OMSBrowserException e)
    {
      /*
       *  In in-memory mode and for the OMS-side help verb the failure
       *  is only logged at FINE; otherwise it is logged as SEVERE.
       */
      String verb_name = command.getVerbKey().getName();
      if (EMCLIStateManager.getInstance().isInMemoryMode()) {
          Logging.getLogger().log(Level.FINE, verb_name, e);
      } else if (verb_name.equals("oms_side_help")) {
          Logging.getLogger().log(Level.FINE, verb_name, e);
      } else {
          Logging.getLogger().log(Level.SEVERE, verb_name, e);
      }

      ResourceBundle rb = 
        ResourceBundle.getBundle(CLIMsg.class.getName(), 
                                 command.getLocale());
      // The message id comes from the exception itself, but the exit code is 255 whatever that id
      // is.
      String msg = MessageUtil.getMessage(rb, e.getMessageId());
      err.println(msg);
      return 255;
    }
    catch (FailedLoginException e)
    {
      // login failed
      Logging.getLogger().log(Level.FINE, "", e);
      
      ResourceBundle rb = 
        ResourceBundle.getBundle(CLIMsg.class.getName(), 
                                 command.getLocale());
      String msg = MessageUtil.getMessageIncludingFilename(rb, "CLI-20109");
      err.println(msg);
      return 250;
    }
    catch (LicenseException e)
    {
      // license assertion failure
      Logging.getLogger().log(Level.FINE, "", e);
      
      ResourceBundle rb = 
        ResourceBundle.getBundle(CLIMsg.class.getName(), 
                                 command.getLocale());
      String msg = MessageUtil.getMessage(rb, "CLI-20131");
      err.println(msg);
      return 243;
    }
    catch (HttpConnectionException e)
    {
      // The shared connection-failure handling runs before the failure is logged and reported.
      Utility.handleOMSConnectionFailure(e);
      
      // report common connection failure
      Logging.getLogger().log(Level.SEVERE, "", e);
      
      ResourceBundle rb = 
        ResourceBundle.getBundle(CLIMsg.class.getName(), 
                                 command.getLocale());
      
      String msg = null;

      msg = MessageUtil.getMessageIncludingFilename(rb, "CLI-20058");
      
      err.println(msg);
      return 249;
    }
    catch (BadOMSConnectionInfoException e)
    {
      // report bad OMS connection information
      Logging.getLogger().log(Level.FINE, "", e);
      
      ResourceBundle rb = 
        ResourceBundle.getBundle(CLIMsg.class.getName(), 
                                 command.getLocale());
      String msg = MessageUtil.getMessage(rb, "CLI-20120");
      err.println(msg);
      return 248;
    }
    catch (IOException e)
    {
      // use a resolved message for the exception if there is one,
      // otherwise report the generic connection failure message
      Logging.getLogger().log(Level.FINE, "", e);

      // When no specific message can be resolved, the generic CLI-20120 is shown, the same text
      // and 248 code used for bad connection info.
      String msg = Utility.resolveException(e, command.getLocale());
      if (msg == null)
      {
        ResourceBundle rb = 
         ResourceBundle.getBundle(CLIMsg.class.getName(), 
                                  command.getLocale());
        msg = MessageUtil.getMessage(rb, "CLI-20120");
      }
      err.println(msg);      
      return 248;
    }

    // Print error output from the OMS, stripping the framework warning prefix
    if (b_err.size() > 0)
    {
        // The buffer is decoded with the platform default charset.
        String err_msg = b_err.toString();
        String err_string = null;
        String emcliFwkWarning = "EMCLI_FWK_WARNING";
        // The marker is removed only when it appears at the very start of the text, e.g.
        // "EMCLI_FWK_WARNINGdisk low" prints "disk low". Both branches use print, so any line
        // breaks come from the OMS text.
        boolean isWarning = err_msg.startsWith(emcliFwkWarning);
        if (isWarning)
        {
            err_string = err_msg.substring(emcliFwkWarning.length());
            err.print(err_string);
        }
        else
        {
            err.print(err_msg);
        }
    }

    if (b_exp.size() > 0)
    {
        // Exception text from the server is logged only and never shown to the user.
        Logging.getLogger().severe(b_exp.toString());
    }

    // Buffered error text is printed only after the call finishes, so it appears after everything
    // already streamed to out.
    return ev;
  }


    /**
     * Returns 248 when no bindings version is available. In STANDALONE launch mode it also returns
     * 248 when no OMS connection file is configured or the file does not exist. An IOException
     * while loading the user configuration is logged at INFO and returns 248 with no message on
     * err. Any other launch mode skips the file checks, and 0 means every check passed.
     */
    public static int checkConfig(Command command, PrintStream out, PrintStream err)
    {
        EMCLIExtensionManager extensionManager = EMCLIExtensionManager.getInstance();
        ResourceBundle rb = 
            ResourceBundle.getBundle(CLIMsg.class.getName(), 
                                     command.getLocale());

        if (null == extensionManager.getBindingsVersion())
        {
            String msg = MessageUtil.getMessage(rb, 
                             "ADV_NO_AVAILABLE_BINDINGS");
            err.println(msg);
            return 248;
        }
        if (EMCLIStateManager.getInstance().getLaunchMode().equals(
                LaunchHandler.CLILaunchMode.STANDALONE))
        {
            try
            {
                CLIClientConfigurationManager conf = 
                      CLIClientConfigurationManager.establishUserConfigurationManager(false);
                if ( null == conf.getOMSConnectionFile() )
                {
                  String msg = MessageUtil.getMessage(rb, "CLI-20120");
                  err.println(msg);
                  return 248;
                }

                if (null != conf.getOMSConnectionFile() && 
                    !conf.getOMSConnectionFile().exists()) 
                {
                  String msg = MessageUtil.getMessage(rb, 
                                 "ADV_MISSING_OMS_CONN_PROP", 
                                 new Object[] { conf.getOMSConnectionFile().getAbsolutePath() });
                  err.println(msg);
                  return 248;
                }
            }
            catch (IOException e)
            {
                Logging.getLogger().log(Level.INFO, "IOException", e);
                return 248;
            }
        }

        return 0;
    }

    /**
     * Applies only to SCRIPT and INTERACTIVE launch modes, where EMCLI_OMS_URL must be set. An
     * http URL passes at once. An https URL needs either EMCLI_CERT_LOC or an EMCLI_TRUSTALL value
     * other than "false" in any case: "FALSE" with no cert location returns 248, while "yes"
     * returns 0.
     */
    public static int doStatelessMinimumCheck(Command command, PrintStream out, PrintStream err)
    {
        EMCLIStateManager mgr = EMCLIStateManager.getInstance();
        LaunchHandler.CLILaunchMode launchMode = mgr.getLaunchMode();
        if( launchMode == LaunchHandler.CLILaunchMode.SCRIPT ||
            launchMode == LaunchHandler.CLILaunchMode.INTERACTIVE)
        {
            String url = mgr.getProperty("EMCLI_OMS_URL");
            if (url == null)
            {
                ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), 
                                                             command.getLocale());
                String msg = MessageUtil.getMessage(rb, "ADV_EM_URL_NOT_SET");
                err.println(msg);
                return 248;
            }
            try
            {
                URL uurl = new URL(url);
                if (! ("https".equals(uurl.getProtocol())))
                {
                    return 0;
                }
                String certloc = mgr.getProperty("EMCLI_CERT_LOC");
                String trustall = mgr.getProperty("EMCLI_TRUSTALL");
                if ((certloc != null) || (trustall != null && !"false".equalsIgnoreCase(trustall)))
                {
                    return 0;
                }
                ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), 
                                                             command.getLocale());
                String msg = MessageUtil.getMessage(rb, "ADV_CERT_OPTIONS_MISSING2");
                err.println(msg);
                return 248;
            }
            catch (MalformedURLException e)
            {
                // The exception text is printed as-is rather than as a localized message.
                err.println("Bad URL:"+e);
                return 248;
            }
        }
        return 0;
    }
}
