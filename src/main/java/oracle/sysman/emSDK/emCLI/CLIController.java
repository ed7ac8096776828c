package oracle.sysman.emSDK.emCLI;

import java.io.File;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;

import oracle.sysman.emCLI.ArrayCLIControllerContext;
import oracle.sysman.emCLI.CLIClientUtil;
import oracle.sysman.emCLI.CSBIInventory;
import oracle.sysman.emCLI.EMCLIExtensionManager;
import oracle.sysman.emCLI.EMCLIStateManager;
import oracle.sysman.emCLI.InlineCmdExec;
import oracle.sysman.emCLI.LaunchHandler;
import oracle.sysman.emCLI.StandAloneLaunchHandler;
import oracle.sysman.emCLI.config.ConfigProperty;
import oracle.sysman.script.engine.EMJythonInterpreter;
import oracle.sysman.script.engine.EMJythonScriptInterpreter;

/**
 * Represents the heart of the CLI architecture. It registers the verbs and 
 * related objects passed to it as initialization parameters.  Upon execution
 * of a verb accepts arguments parsed from the command line and passes them to
 * the verb, as well as setting up any resources the verb needs for execution.
 * There is only ever one CLIController running in a properly functioning 
 * system.
 */
public class CLIController
{
  
  /**
   * Module Version
   */
  public static final String EMCLI_VERSION="4.1";
  
  //variables
  /**
   * The CLIControllerContext held by this controller.
   */
  private CLIControllerContext context;
  /**
   * Created eagerly when the class loads, so the constructor's state-directory check and context
   * build run before main does anything else.
   */
  private static CLIController instance = new CLIController();
  private EMCLIStateManager stateManager;
  private EMCLIExtensionManager extensionManager;
  private LaunchHandler launchHandler;
  
  /**
   * Returns EMCLIExtensionManager instance , instantiated from this controller. 
   * The controller builds the controller context from the extension class
   * loader of this manager.
   * @return The populated EMCLIExtensionManager
   */
  public EMCLIExtensionManager getExtensionManager() {
      return extensionManager;
  }

  /**
   * Returns EMCLIStateManager instance , instantiated by this controller. 
   * @return The EMCLIStateManager
   */
  public EMCLIStateManager getStateManager() {
      return stateManager;
  }

    /** 
   * Signals the controller to rebuild it's context from the contents of the
   * extension manager.
   */
  public void reloadContext()
  {
    context = buildContext(extensionManager.getExtensionClassLoader());
  }

  /**
  * Returns the instance of the CLIController associated with this session of the interpreter.  
  * There is only ever one of these.
  * @return the CLIController instance
  */
  public static CLIController getInstance() 
  {
     return instance;
  }

  /**
  * Returns the instance of the lauchhandler associated with this session of the interpreter  
  * @return the LaunchHandler associated with this session
  */
 public LaunchHandler getLaunchHandler()
 {
   return launchHandler;
 }

  
  private CLIController()
  {
	// Runs before init so an invalid EMCLI_STATE_DIR ends the process with exit code 254 before
	// any state or extension manager is created.
	verifyStateDir();
    init();
  }

  private static void verifyStateDir() {
	  String stateDirLoc = System.getenv("EMCLI_STATE_DIR");
	  if (stateDirLoc != null) {
		  File stateDir = new File(stateDirLoc);
		  if (!stateDir.isDirectory()) {
			  System.err.println("Error: Value " + stateDirLoc + " set for \"EMCLI_STATE_DIR\" internal " +
			  		"environment variable is not a valid directory. \n" + "Action: Unset the environment " +
			  		"variable or correct it to the directory that was specified \n" + "as the client " +
			  		"directory when emcli was setup for the OMS." + "\n");
			  // Exit code 254 is the same code launch starts from, so a caller cannot tell this
			  // failure apart from a launch that never set a return code.
			  System.exit(254);
		  }
	  }
  }
  
  private void init() {
    stateManager = EMCLIStateManager.getInstance();
    extensionManager = EMCLIExtensionManager.getInstance();
    context = buildContext(extensionManager.getExtensionClassLoader());
  }
  
  /**
   * Run emcli as a command line tool.
   * 
   * @param args Args from the command line.
   */
  public static void main(String[] args)
  {
    CLIController controller = null;
    // Called before getInstance, but the instance already exists from static initialization, so
    // the debugger pause comes after the state check and context build.
    CLIController.handleDebugArguments();
    controller=CLIController.getInstance();
    LaunchHandler.CLILaunchMode launchMode = findlaunchMode(args);

    LaunchHandler launchHandler = createLaunchHandler(launchMode, controller);
    // Stored on the controller because launch reads the handler back through
    // getLaunchHandler(this) rather than creating its own.
    controller.setLaunchHandler(launchHandler);
    controller.getStateManager().setLaunchMode(launchMode);
    controller.launch(args);
  }

  /**
   * Unlike main, this never stores the handler on the controller, never calls cleanUp and never
   * exits. A launch exception is printed and 254 is returned.
   */
  public int inlineExecute(InlineCmdExec executor, String[] args, PrintStream out, PrintStream err)
  {
    int returnCode = 0;
    // The executor is per thread, so concurrent inline calls on the shared controller each see
    // only their own executor.
    setInlineExecutor(executor);
    LaunchHandler.CLILaunchMode launchMode = findlaunchMode(args);
    LaunchHandler launchHandler = createLaunchHandler(launchMode, this);

    stateManager.setLaunchMode(launchMode);

    try
    {
      returnCode = launchHandler.launch(this, args, out, err);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      returnCode = 254;
    }
    return returnCode;
  }
  
  /**
   * Stays set on the thread after inlineExecute returns, because nothing here clears it.
   */
  private static ThreadLocal<InlineCmdExec> l_cmdExec = new ThreadLocal<InlineCmdExec>();

  private static void setInlineExecutor(InlineCmdExec executor)
  {
    l_cmdExec.set(executor);
  }

  public static InlineCmdExec getInlineExecutor()
  {
    return l_cmdExec.get();
  }
  
  public void launch(String args[])
  {
    LaunchHandler launchHandler = getLaunchHandler(this);
    this.launchHandler = launchHandler;
    // If launchHandler.launch throws, the finally block still runs, but the exception propagates
    // past System.exit, so 254 is never used as an exit code.
    int returnCode = 254;

    try
    {
      returnCode = launchHandler.launch(this, args, System.out, System.err);
    }
    finally
    {
      // Handler cleanup comes before extension cleanup. For script and interactive modes it can
      // issue a logout verb, which may still need extension state.
      launchHandler.cleanUp();
      // clean up internal variables used by extensions
      getExtensionManager().cleanUp();
    }

    // Ends the JVM even on success. Embedded callers should use go or inlineExecute instead.
    System.exit(returnCode);
    
  }
  
  public void setLaunchHandler(LaunchHandler launchHandler)
  {  
    this.launchHandler = launchHandler;        
  }
  
  /**
   * The argument is ignored. This returns whatever handler was last set on this controller.
   */
  public LaunchHandler getLaunchHandler(CLIController controller)
  {
    return launchHandler;
  }
    
  /**
   * @param args args from the command line
   * @param out PrintStream to which output should go.
   * @param err PrintStream to which error output should go.
   * 
   * @return the exit code of the launch.
   */
  public int go(String args[], PrintStream out, PrintStream err)
  {  
    // Always standalone, whatever the arguments. The script and interactive handlers rely on this
    // to run logout without starting a nested Jython session.
    LaunchHandler launchHandler = new StandAloneLaunchHandler(this);

    try
    {
      return launchHandler.launch(this, args, out, err);
    }
    finally
    {
      launchHandler.cleanUp();
    }
  }

  /**
   * Parses the arguments into a command and runs the matching verb.
   *
   * @param args args from the command line
   * @param out PrintStream to which output should go.
   * @param err PrintStream to which error output should go.
   * @return the exit code of the verb, or an error code
   */
  public int execute(String args[], PrintStream out, PrintStream err)
  {
    // create the command
    Command command = Command.parseFromLine(args);

    // get the verb
    Verb verb = null;
    try
    {
      verb = getVerb(command);
    }
    catch(ComponentDependencyException c)
    {
      Logging.getLogger().log(Level.SEVERE,"component dependency error",c);
      Locale locale    = command.getLocale();
      String msg       = Utility.resolveException(c,locale);
      err.print(msg);
      // Exit code 242 means a component dependency failure, both when the verb is looked up and
      // when it executes.
      return 242;
    }
    catch(InstantiationException ie)
    {
      // Turned into an Error so it escapes callers that only catch Exception, such as
      // inlineExecute.
      InstantiationError ex = new InstantiationError();
      ex.initCause(ie);
      Logging.getLogger().log(Level.SEVERE,"InstantiationException ",ie);
      throw ex;
    }

    if(verb == null)
    {
      Locale locale    = command.getLocale();
      ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);      
      // Assumes args is not empty. If no verb factory matches an empty argument array, this throws
      // ArrayIndexOutOfBoundsException.
      String msg      = MessageUtil.getMessage(rb,"CLI-20002", args[0]);
      err.println(msg);
      return 253;
    }
    // set option info to command
    String optionSpec = context.getVerbOptionSpec(command);

    command.setOptionSpec(optionSpec);
    
    //Add the _newline_ to the front of the option list
    Option newlineOption = new Option("_newline_", System.getProperty("line.separator"));
    // Prepended, so the line separator becomes the first option the verb sees, under the name
    // "_newline_".
    command.prependOption(newlineOption);

    // pass the command,out,err to the verb and return the exit code
    try
    {
      return verb.execute(command, out, err);
    }
    catch(ComponentDependencyException c)
    {
      Logging.getLogger().log(Level.SEVERE,"component dependency error",c);
      Locale locale    = command.getLocale();
      String msg       = Utility.resolveException(c,locale);
      err.print(msg);
      return 242;
    }
  }

  /**
   * Builds a controller context from the CSBI inventory and the contexts
   * contributed by the controller's extensions, so the controller can route
   * requests for verbs, verb guides, and their resources.
   */
  private static ArrayCLIControllerContext buildContext(ClassLoader classLoader)
  {
    List contextList = Utility.getExtensionContexts(classLoader);
    // The CSBI inventory goes first, ahead of every extension context, in the array that is
    // searched.
    contextList.add(0, CSBIInventory.getInventory());
    DefaultCLIControllerContext [] contexts = new DefaultCLIControllerContext[contextList.size()];
    // Every element of the list must be a DefaultCLIControllerContext, otherwise toArray throws
    // ArrayStoreException.
    contextList.toArray(contexts);

    return new ArrayCLIControllerContext(contexts);
  }

  /**
   * Returns the verb indicated by the given Command object, or null if none matches.
   */
  private Verb getVerb(Command command) throws InstantiationException
  {
    // get the verb factory
    VerbFactory verbFactory = context.getVerbFactory(command);
    
    if(verbFactory == null)
    {
      return null;
    }
    
    // get the instance of the verb
    Verb verb = verbFactory.getVerbInstance(context, command);

    return verb;
  }

  /**
   * API which returns the list of all the VerbKeys
   * in a reloadable context and returns the list.
   *
   * @return List of keys
   */
  public List<String> getVerbKeys()
  {
    // Rebuilds and replaces the shared context on every call, so verbs from extensions loaded
    // since the last build become visible.
    context = buildContext(extensionManager.getExtensionClassLoader());
    Set verbKeys = ((ArrayCLIControllerContext) context).getVerbKeyInventory();
    List<String> verbKeyList = new ArrayList<String>();

    
    for (Object verbKey : verbKeys)
    {
      verbKeyList.add(((VerbKey) verbKey).getName());
    }
    return verbKeyList;
  }

  
  /**
   * 
   * Pause this java process so a debugger can attach.
   * 
   * If the process had been started with the cmdline option "-Xdebug",
   * sleep for a few seconds to allow a separate java debugger process
   * to attach.
   * 
   */
  static private void handleDebugArguments()
  {
    RuntimeMXBean RuntimemxBean = ManagementFactory.getRuntimeMXBean();

    // check if the cmdline for this jvm contains a '-Xdebug' arg
    List<String> inputArgs = RuntimemxBean.getInputArguments();
    boolean bIsDebugger = false;
    // Keeps scanning after a match, and only an exact "-Xdebug" counts. The -agentlib form does
    // not trigger the pause.
    for (int i = 0; i < inputArgs.size(); ++i)
    {
      String arg = inputArgs.get(i);
      if ("-Xdebug".equals(arg))
      {
        bIsDebugger = true;
      }
    }
    // if its a debugger tied java process, then sleep so the debugger can attach
    if (bIsDebugger)
    {
      try
      {
        long ts = 5;

        System.out.println("Sleeping for " + ts + " seconds, so debugger can attach...");
        // Sleeps for 5 seconds: ts is 5 and is multiplied by 1000 to get milliseconds.
        Thread.sleep(ts * 1000);
      }
      catch (Exception ix)
      {
        // ignore any exception
      }
    }
  }

  private static class ScriptModeLaunchHandler extends LaunchHandler
  {
    private EMJythonScriptInterpreter interpreter = null;

    public ScriptModeLaunchHandler(CLIController controller)
    {
      super(controller);
      // Switches state to in-memory before creating the interpreter, so the interpreter starts
      // with the stateless configuration.
      toggle2InMemoryMode();
      interpreter = initializeJythonScriptInterpreter();
    }

    @Override
    public void cleanUp()
    {
      // Logs out only if the in-memory session still holds cookies, so an expired or never-started
      // login does not trigger a logout call.
      if(EMCLIStateManager.getInstance().isInMemoryMode() && controller.getStateManager().getCookieHandler(null, null, false).getCookies().length != 0) {
	      controller.go(new String[]{"logout"}, System.out, System.err);
	  }
      // If both interpreter creation attempts failed, interpreter is null here and this throws
      // NullPointerException.
      interpreter.cleanup();
    }


    @Override
    public int launch(CLIController controller, String[] args, PrintStream out, PrintStream err)
    {
      // Replaces the interpreter created in the constructor with a fresh lookup, and exits with
      // code 1 if that lookup fails.
      interpreter = initializeJythonScriptInterpreter();
      if(null == interpreter)
      {
        System.exit(1);
      }

      // Everything after the first "@" is taken as the script path, so "@x.py" gives "x.py". Only
      // names ending in ".py" are run.
      String script =args[0].substring(args[0].indexOf("@")+1, args[0].length());
      if(null != script && script.endsWith(".py"))
      {
        String[] scriptArgs = null;
        if(args.length>1)
        {
          // scriptArgs stays null when the only argument is the script itself.
          scriptArgs = new String[args.length-1];
          System.arraycopy(args, 1, scriptArgs, 0, args.length-1);
        }
        int ev = interpreter.execfile(script, scriptArgs);
        return ev;
      }
      ResourceBundle rb =  ResourceBundle.getBundle(CLIMsg.class.getName(),Locale.getDefault());
      String msg = MessageUtil.getMessage(rb,"NO_SUCH_SCRIPT_ERROR");
      err.println(msg);
      return 1;
    }

  }

    private static class InteractiveModeHandler extends LaunchHandler
  {
    EMJythonInterpreter interpreter = null;
    public InteractiveModeHandler(CLIController controller)
    {
      super(controller);
      toggle2InMemoryMode();
      // A null result here, meaning the interpreter could not be initialized, makes exec throw
      // NullPointerException inside the constructor.
      EMJythonInterpreter interpreter = initializeJythonInterpreter();
      interpreter.exec("from emcli import *");
      this.interpreter = interpreter;
    }


    @Override
    public int launch(CLIController controller, String[] args, PrintStream out, PrintStream err)
    {

      Locale locale = Locale.getDefault();
      ResourceBundle bundle = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
      String bannerUnFormat = MessageUtil.getMessage(bundle, "PRODUCT_BANNER");
      Object[] bannerArgs   = { CLIClientUtil.getProductBannerRelease(),
                                CLIClientUtil.getProductBannerHeader(true),
                                CLIClientUtil.getCopyrightEndYear()
        };

       String emURL = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_OMS_URL.getName());
       String username = EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_USERNAME.getName());
       String banner = MessageFormat.format(bannerUnFormat,bannerArgs);

       out.println(banner);
       out.println();       
       out.println(MessageUtil.getMessage(bundle, "INTERACTIVE_SHELL_HELP_BANNER"));
       out.println();
       // The connection line is shown in two cases: in-memory mode with live cookies, or
       // file-state mode with a non-empty username.
       if(EMCLIStateManager.getInstance().isInMemoryMode() && EMCLIStateManager.getInstance().getCookieHandler(null, null, false).getCookies().length > 0) {
               out.println(MessageUtil.getMessage(bundle, "CONNECT_STR_HEADING")+ " : " + username + "@" + emURL);
           out.println();
       } else if (!EMCLIStateManager.getInstance().isInMemoryMode() 
                 && null != username
                 && !("".equals(username))){
         out.println(MessageUtil.getMessage(bundle, "CONNECT_STR_HEADING")+ " : " + username + "@" + emURL);
         out.println();
       }
       // This fresh lookup shadows the field set in the constructor.
       EMJythonInterpreter interpreter = initializeJythonInterpreter();
       interpreter.exec("sys.ps1='emcli>'");
       // Blocks until the user leaves the shell, and always returns 0.
       interpreter.interact("", null);
       return 0;
    }

    @Override
    public void cleanUp()
    {
      if(EMCLIStateManager.getInstance().isInMemoryMode() && controller.getStateManager().getCookieHandler(null, null, false).getCookies().length != 0) {
          controller.go(new String[]{"logout"}, System.out, System.err);
      }
     super.cleanUp();
    }
  }
    private static EMJythonInterpreter initializeJythonInterpreter() {
      try {
        EMJythonInterpreter interpreter =  EMJythonInterpreter.getInstance();
        interpreter.setOut(System.out);
        interpreter.setErr(System.err);
        return interpreter;
      } catch (IllegalStateException ix) {
        ResourceBundle rb =  ResourceBundle.getBundle(CLIMsg.class.getName(),Locale.getDefault());
        String msg = MessageUtil.getMessage(rb,"CLI-20001");
        Logging.getLogger().log(Level.SEVERE, "internal system error", ix);
        System.err.println(msg);
        return null;
      }
    }

    private static EMJythonScriptInterpreter initializeJythonScriptInterpreter() {
      try {
        EMJythonScriptInterpreter interpreter =  EMJythonScriptInterpreter.getInterpreter();
        interpreter.setOut(System.out);
        interpreter.setErr(System.err);
        return interpreter;
      } catch (IllegalStateException ix) {
        ResourceBundle rb =  ResourceBundle.getBundle(CLIMsg.class.getName(),Locale.getDefault());
        String msg = MessageUtil.getMessage(rb,"CLI-20001");
        Logging.getLogger().log(Level.SEVERE, "internal system error", ix);
        System.err.println(msg);
        return null;
      }
    }
  private static  LaunchHandler.CLILaunchMode findlaunchMode(String[] args)
  {
    // Script and interactive modes need the advanced flag. Without it, every argument set falls
    // back to standalone.
    if(isEMSTScript(args) && EMCLIStateManager.getInstance().isEmcliAdvanced()) 
    {
      return LaunchHandler.CLILaunchMode.SCRIPT; 
    }
    if(isEMSTInteractive(args) && EMCLIStateManager.getInstance().isEmcliAdvanced())
    {
      return LaunchHandler.CLILaunchMode.INTERACTIVE;
    }
    return LaunchHandler.CLILaunchMode.STANDALONE;
  }
  private static boolean isEMSTScript(String args[]){
    // The null check here runs only after isEMSTInteractive, which indexes args without a null
    // check.
    if(null != args && args.length>=1 && args[0].startsWith("@")){
      return true;
    }  
    return false;
  }

  private static boolean isEMSTInteractive(String args[]) {
     // No arguments at all means interactive mode. "-i" matches as a prefix, so any first argument
     // starting with "-i" also selects it.
     if(args.length == 0 || ( args.length>=1 && (args[0].startsWith("-i") || args[0].equals("--interactive")) ))
     {
       return true;
     }
     return false;
  }
  private static final LaunchHandler createLaunchHandler(LaunchHandler.CLILaunchMode launchMode, CLIController controller)
  {
    if(launchMode.equals(LaunchHandler.CLILaunchMode.STANDALONE))
    {
      return new StandAloneLaunchHandler(controller);
    }
    if(launchMode.equals(LaunchHandler.CLILaunchMode.SCRIPT))
    {
      return new ScriptModeLaunchHandler(controller);
    }
    if(launchMode.equals(LaunchHandler.CLILaunchMode.INTERACTIVE))
    {
      return new InteractiveModeHandler(controller);
    }
    throw new IllegalArgumentException("EM CLI is not supported in this option");
  }
  private static void toggle2InMemoryMode()
  {
    // Reads the JVM system property "inlineEmcliMode". When it is true, the existing state
    // configuration is left untouched.
    boolean inlineEmcliMode = Boolean.getBoolean("inlineEmcliMode");
    if(inlineEmcliMode)
    {
      return;
    }
    // The setter uses the enum name(), while the getter uses getName(). This copies a value read
    // under one key into the other key.
    EMCLIStateManager.getInstance().setProperty(ConfigProperty.EMCLI_STATE_DIR.name(), "NONE");
    Logging.getLogger().log(Level.INFO,"Switching to Stateless mode");
    if(null != EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_VERBJAR_DIR.getName()))
    {
      EMCLIStateManager.getInstance().setProperty(ConfigProperty.EMCLI_VERBJAR_DIR.name(), 
        EMCLIStateManager.getInstance().getProperty(ConfigProperty.EMCLI_VERBJAR_DIR.getName()) );
    }
    else {
      // An empty OMS name is passed here to get the default bindings directory.
      String bindings = EMCLIExtensionManager.getInstance().getBindingsDirForOms("");
      EMCLIStateManager.getInstance().setProperty(ConfigProperty.EMCLI_VERBJAR_DIR.name(), bindings);
      Logging.getLogger().log(Level.INFO,"Pointing to default bindings location at"+bindings);
    }         
  }
}
