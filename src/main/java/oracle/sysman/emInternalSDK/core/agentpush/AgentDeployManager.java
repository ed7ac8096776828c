/*
 * Factory that builds the two agent-push implementations by reflection from the class names in its
 * constants, so this package needs no compile-time link to them. Each call makes a new instance
 * through a no-argument constructor and casts it to the interface.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

public class AgentDeployManager{

  public static AgentDeployInputs createRemoteHostInfo() throws AgentDeployException
  {
    Object obj=null;
    String className=AgentDeployManager.AGENT_DEPLOY_INPUTS_IMPL;
    try
    {
      // Any Exception from loading or instantiating is wrapped as AgentDeployException with its
      // message appended; the cast below runs outside the try, so a class of the wrong type raises
      // ClassCastException instead.
      obj = Class.forName(className).newInstance();
    }
    catch(Exception e)
    {
      throw new AgentDeployException("Creation of AgentDeployInputs instance failed "+e.getMessage());
    }
    AgentDeployInputs remHostInfo=(AgentDeployInputs)obj;
    return remHostInfo;
  }


  public static AgentDeploy createAgentDeployer() throws AgentDeployException
  {
    Object obj=null;
    String className=AgentDeployManager.AGENT_DEPLOY_IMPL;
    try
    {
      // Same reflective path as createRemoteHostInfo, using AGENT_DEPLOY_IMPL.
      obj = Class.forName(className).newInstance();
    }
    catch(Exception e)
    {
      throw new AgentDeployException("Creation of AgentDeployInputs instance failed"+e.getMessage());
    }
    AgentDeploy deployer=(AgentDeploy)obj;
    return deployer;
  }

  /**
   * Fully qualified names loaded by the factory methods; changing them changes which classes get
   * instantiated.
   */
  public static final String AGENT_DEPLOY_IMPL="oracle.sysman.core.agentpush.ui.sdkimpl.AgentDeployImpl";
  public static final String AGENT_DEPLOY_INPUTS_IMPL="oracle.sysman.core.agentpush.ui.sdkimpl.AgentDeployInputsImpl";
}
