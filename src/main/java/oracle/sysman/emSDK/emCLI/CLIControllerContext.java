package oracle.sysman.emSDK.emCLI;

/**
 * CLIControllerContext represents the view of the facilities available to
 * a particular CLIController.  A CLIController has one CLIControllerContext.
 */
public interface CLIControllerContext 
{
  /**
   * The key used to fetch the controller context as a resource from the 
   * VerbResourceProvider.
   */
  public static final String CONTROLLER_CONTEXT_RESOURCE_KEY = "oracle.sysman.emSDK.emCLI.ControllerContext";
  
  /**
   * May return null when no verb matches. The controller treats null as an unknown verb.
   */
  public VerbFactory getVerbFactory(Command command) throws InstantiationException;

  public VerbGuideFactory getVerbGuideFactory(Command command);

  /**
   * Fetches an object resource for this particular CLIControlerContext
   * based on the given verb resource key.
   */
  public Object getVerbResource(String verbResourceKey);

  /**
   * The returned spec is attached to the command before the verb executes.
   */
  public String getVerbOptionSpec(Command command);
}
