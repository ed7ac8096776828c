/*
 * Runs one EM CLI invocation from command-line arguments. It rejects a bare "=" token, turns empty
 * arguments into help and parses the verb. In persistent mode it then establishes the user
 * configuration, locks the home and local directories, reinitializes logging, installs the
 * configuration as the state manager's store and refreshes extensions when needed. The command
 * itself runs through a reflective call to CLIController.execute via the extension class loader.
 * Failures become exit codes: 223 for a bare "=", 248 for an IOException raised during setup, and
 * 254 for anything else. Locks taken in launch are kept in fields and stay held until cleanUp
 * releases them.
 */
package oracle.sysman.emCLI;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileLock;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.emSDK.emCLI.CLIController;
import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * The default standalone Launch handler of {@link CLIController}.
 * 
 */
 
public class StandAloneLaunchHandler extends LaunchHandler{

    


     public StandAloneLaunchHandler(CLIController controller) {
      super(controller);
    }
     
   /**
    * Each stays null when launch takes no lock of that kind, for example in in-memory mode or for
    * argfile.
    */
   FileLock homelock = null;
   FileLock locallock = null;
     
    /**
     *Default LaunchHandler for {@code oracle.sysman.emCLI.CLIController}
     * The Controller can provide a Launch Handler for advanced mode of launching EM CLI.
     * If not provided by the controller. the EM CLI will default to this {@code oracle.sysman.emCLI.StandAloneLaunchHandler}
     *     
     * @param controller
     * @param args
     * @param out
     * @param err
     * @return integer representing Exit Code after Command Invocation
     */
    public int launch(CLIController controller, String[] args, PrintStream out, PrintStream err)
    {
        // Stays null if parsing fails, which is why the catch blocks check it before logging the
        // verb name. The default locale is used for error messages until the command supplies its
        // own.
        Command command=null;
        Locale  locale=Locale.getDefault();
        // Cleared when any argument is -url, either alone or as -url=value, since splitting on "="
        // leaves "-url" as the first part.
        boolean summary = true;
        try
        {
          // check if there is any "=" on command line
          for (String arg : args) {
            // Only a token that is exactly "=" after trimming counts, so "a=b" passes; a match
            // returns 223 before any parsing.
            if(arg.trim().equals("=")) {
              err.println("Syntax Error");
              return 223;
            }
          }
          String userHomeString = System.getProperty("user.home");
          // An empty argument list runs the help verb.
          if (args.length == 0) {
             args = new String[1];
             args[0]="help";
          }
          command = Command.parseFromLine(args);
          for (int i = 0; i < args.length; i++)
          {
            String[] argName = args[i].split("="); 
            if(argName[0].equals("-url"))
             {
               summary = false;
             }
          }
          locale=command.getLocale();
          VerbKey vk = command.getVerbKey();
          String ns = vk.getNamespace();
          String name = vk.getName();
          boolean homeshared = true;
          boolean localshared = true;
          CLIClientConfigurationManager conf = null;
          if (ns.equals("em"))
          {
              // argfile goes straight to controller.execute, skipping locking, config setup,
              // logging reinitialization and extension loading.
              if (name.equals("argfile"))
              {
                 return controller.execute(args, out, err);
              }
              else if (name.equals("setup"))
              {
                // In persistent mode, setup with options makes both locks non-shared and
                // establishes configuration in the chosen directory.
                if(!controller.getStateManager().isInMemoryMode())
                {
                    List options = command.getOptions();
                    if (options.size() > 0)
                    {
                        homeshared = false;
                        localshared = false;
                        CommandOptions opts=new CommandOptions("dir:s,:s",0,-1);
                        opts.allowUnrecognizedArgs();
                        opts.readOptions(options,locale); 
                        String localDirString = opts.getStringArg("dir");
                        // When -dir is absent, both fallbacks end at user.home. For example,
                        // "setup -url=x" without -dir configures under user.home.
                        if (!summary &&  localDirString == null)
                        localDirString = System.getProperty("user.home");
                        if (localDirString == null)
                           localDirString = userHomeString;
                        File localDir=new File(localDirString);
                        conf = CLIClientConfigurationManager.establishUserConfigurationManager(localDir, false);
                    }
                }
                // Runs in any mode. When options are present, it repeats the option parsing and
                // establishes conf again, replacing any conf from the block above.
                List options = command.getOptions();
                if (options.size() > 0)
                {
                    homeshared = false;
                    localshared = false;
                    CommandOptions opts=new CommandOptions("dir:s,:s",0,-1);
                    opts.allowUnrecognizedArgs();
                    opts.readOptions(options,locale); 
                    String localDirString = opts.getStringArg("dir");
                    if (!summary &&  localDirString == null)
                         localDirString = System.getProperty("user.home");
                    if (localDirString == null)
                    localDirString = userHomeString;
                    File localDir=new File(localDirString);
                    conf = CLIClientConfigurationManager.establishUserConfigurationManager(localDir, false);
                }
              }
              else if (name.equals("sync"))
              {
                  // sync needs the local lock non-shared while keeping the home lock shared.
                  localshared = false;
              }              
          }

          // In-memory mode skips locking, logging reinitialization, the store swap and the
          // extension refresh entirely.
          if (!controller.getStateManager().isInMemoryMode())
          {
              if (conf == null)
              {
                 // Without a setup directory, the home is locked only if both the home directory
                 // and its .homelock file already exist. conf is then re-established through the
                 // single-argument overload, and that result is what the rest of launch uses.
                 conf = CLIClientConfigurationManager.establishUserConfigurationManager(null, false);
                 File lockFile = conf.getHome();
                 if (lockFile.exists())
                 {
                    // an existing home may be in use by other CLIs, so lock it if a lock file is present
                    lockFile =  new File(lockFile, ".homelock");
                    if (lockFile.exists())
                       homelock = Utility.lockFile(lockFile, homeshared);
                 }     

                 conf = CLIClientConfigurationManager.establishUserConfigurationManager(false);
              } 
              else 
              {  
                 // A conf produced by setup gets its home lock unconditionally.
                 File lockFile = conf.getHome();
                 lockFile =  new File(lockFile, ".homelock");
                 homelock = Utility.lockFile(lockFile, homeshared);
              }

              File localdir = conf.getLocalHome();
              // The EMCLI_LOG_LOC environment variable, when set, overrides the log directory;
              // otherwise logs go to the local home, or to the home when there is no local home.
              String logLocation=System.getenv(ConfigProperty.EMCLI_LOG_LOC.name());
              if (localdir != null) 
              {
                File lockFile =  new File(localdir, ".locallock");
                // A local lock is taken only when the configuration reports a local home.
                locallock = Utility.lockFile(lockFile, localshared);
                if(null != logLocation)
                {
                  Logging.init(new File(logLocation));
                }
                else
                {
                  Logging.init(localdir);
                }
              }
              else
              {
                if (null != logLocation)
                {
                  Logging.init(new File(logLocation));
                }
                else
                {
                  Logging.init(conf.getHome());
                }
              }


              // From here on, store reads go to conf. setConfigStore notifies no listeners.
              controller.getStateManager().setConfigStore(conf);
              
              // If verb is setup, sync OR extensions not loaded then refresh extensions
              if (name.equals("setup") || name.equals("sync") || 
                    !controller.getExtensionManager().areExtensionsLoaded()) { 
                  controller.getExtensionManager().loadOrRefresh(controller.getStateManager().getProperty(ConfigProperty.EMCLI_VERBJAR_DIR.getName()));
                  controller.reloadContext();
              }
          }

          final int result = invoke(args, out, err);
          return result;
        }
        catch (IOException e)
        {
          if (null != command)
          {
            Logging.getLogger().log(Level.FINER,"Error executing command "+command.getVerbKey().getName());
          }
          Logging.getLogger().log(Level.FINER,"IOException ", e);          
          String msg = Utility.resolveException(e, locale);
          if (msg == null)
          {
             ResourceBundle rb = 
                ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
             msg = MessageUtil.getMessage(rb, "CLI-20120");
          }
          err.println(msg);
          return 248;
        }
        catch (InvocationTargetException ite)
        {
          ResourceBundle rb = 
          ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
          String msg = null;
          if (null != command)
          {
            Logging.getLogger().log(Level.FINER,"Error executing command "+command.getVerbKey().getName());
          }
          Logging.getLogger().log(Level.FINER, "internal system error InvocationTargetException ", ite);
          // The wrapped cause is logged at SEVERE; the user sees only the generic CLI-20001
          // message and exit code 254.
          Logging.getLogger().log(Level.SEVERE, "internal system error", ite.getCause());
          msg = MessageUtil.getMessageIncludingFilename(rb, "CLI-20001");
          err.println( msg);
          return 254;
        }
        catch (Throwable e)
        {
          ResourceBundle rb = 
          ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
          String msg = null;
          if (null != command)
          {
            Logging.getLogger().log(Level.FINER,"Error executing command "+command.getVerbKey().getName());
          }
          Logging.getLogger().log(Level.FINER, "internal system error", e);
          msg = MessageUtil.getMessageIncludingFilename(rb, "CLI-20001");
          err.println( msg);
          return 254;
        }

    }
    
    /**
     * Each lock is released independently, so a failure releasing the home lock is logged and the
     * local lock is still released.
     */
    public void cleanUp()
    {
      if (homelock != null)
      {
        try
        {
          homelock.release();
        } 
        catch (IOException e)
        {
          Logging.getLogger().log(Level.SEVERE, "", e);
        }        
      }
      if (locallock != null)
      {
        try
        {
          locallock.release();
        } 
        catch (IOException e)
        {
          Logging.getLogger().log(Level.SEVERE, "", e);
        }
      }
    }


    /**
     * Invokes CLIController.execute through the extension class loader.
     *
     * @param args
     * @param out
     * @param err
     * @return the exit code returned by the invoked execute method
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws ClassNotFoundException
     * @throws SecurityException
     * @throws NoSuchMethodException
     */
    private int invoke(String[] args, PrintStream out, PrintStream err) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException,
            ClassNotFoundException, SecurityException, NoSuchMethodException {
        
          // Loads CLIController as seen by the extension class loader and initializes it, so
          // execute runs with extension classes visible.
          Class<?> clazz = Class.forName(CLIController.class.getName(), true,
                  controller.getExtensionManager().getExtensionClassLoader());
          Method method = clazz.getMethod("execute", String[].class,
                  PrintStream.class, PrintStream.class);
          // The target object comes from CLIController.getInstance(). Any exception thrown by
          // execute arrives wrapped in InvocationTargetException, which launch maps to 254.
          Integer result = (Integer) method.invoke(CLIController.getInstance(),
                  args, out, err);
          return result;
        
    }

}
