/*
 * Agent proxy used by load for map-type targets; it replaces the parent's environment lookup with
 * the agent's plugin environment. getReplacementProperties builds the loaded properties once,
 * then, unless usePluginEnv(false) was called, overlays the environment of the step's plugin and
 * falls back to the agent's default environment when that plugin is missing. A boolean flag, not
 * the parent's three-state choice, governs the lookup, and target IDs are reported as the found
 * ID.
 */
package oracle.sysman.emdrep.jobs.agent;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchPluginException;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emdrep.jobs.JobStep;

/**
 * This is the concrete implementation of the agent proxy for the MRM/EM side. It takes care of doing things like: 1) resolving the emd url at
 * runtime, 2) resolving preferred credentials, 3) communicating commands and file io to the agent.
 * 
 */
@DeprecatedSince("13.1.0.0")
public class AgentProxy_13 extends AgentProxy implements oracle.sysman.emSDK.job.agent.AgentProxy {
  /**
   * Read only by this class's property lookup; the parent's useTargetPluginEnv setting has no
   * effect on it.
   */
  private boolean m_usePluginEnv = true;

  protected AgentProxy_13(String emdUrl, String targetName, String targetType, JobStep step, Target origTarget, 
                      Map<String, String> propsMap, boolean isPrivileged) {
    super(emdUrl, targetName, targetType, null, -1, step, origTarget, propsMap, isPrivileged);
  }

  @Override
  public void usePluginEnv(boolean useEnv) {
    m_usePluginEnv = useEnv;
  }
  
  /**
   * Fetches the replacement variables for this agent proxy. The map pre-populates the properties 
   * passed in the get_emd properties call
   */
  @Override
  public Map<String,String> getReplacementProperties() {
    if (m_replProps == null) {
      m_replProps = getTargetProperties(getStep().getPluginId());
    }
    return m_replProps;
  }
  
  private Map<String,String> getTargetProperties(String plugin) {
    Map<String,String> props = new HashMap<String,String>();
    
    copyFromLoadedProps(props, "emd_root");
    copyFromLoadedProps(props, "emd_state");
    
    copyPerlbin(props);

    String scriptsDir = m_loadedProps.get("scriptsdir");
    if (scriptsDir != null) {
      props.put("emd_sdkscriptsdir", scriptsDir);
      setScriptsDir(props, scriptsDir);
    }

    try {
      TMClient agent = getTMClient(); // Get handle to agent
      if (agent == null || !m_usePluginEnv) {
        return props;
      }
      Map<String,String> env = getPluginEnvironment(agent, plugin);
      if (getLogger().isFinestEnabled()) {
        getLogger().finest("Got plugin env: "+env);
      }

      for (Map.Entry<String,String> entry : env.entrySet()) {
        String key = normalizeAgentProperty(entry.getKey());
        if (key != null) {
          String value = entry.getValue();
          // Only a non-null scripts directory updates both scriptsdir and emd_scriptsdir; other
          // keys are stored even when the value is null, replacing any loaded value.
          if ("emd_scriptsdir".equals(key)) {
            if (value != null) {
              setScriptsDir(props, value);              
            }
          } else {
            String oldValue = props.put(key, value);
            if (oldValue != null && getLogger().isFinestEnabled()) {
              getLogger().finest("Overrode property " + key + " from " + oldValue + " to " + value);
            }
            // An emstate value is also copied to emd_state, but perlbin is not aliased here,
            // unlike in the parent.
            if ("emd_emstate".equals(key)) {
              props.put("emd_state", value);
            }
          }
        }
      }
    } catch (TMExchangeException e2) {
      // Reached only when even the default environment lookup fails with an exchange error, since
      // a missing plugin already falls back to the default.
      getLogger().info("plugin does not exist", new Object[]{e2});    
      throw new IllegalArgumentException("Plugin " + plugin +" does not exist.", e2);  
    } catch (TMCommException e) {
      getLogger().fine("Error connecting to agent", e);
    }
    
    return props;
  }
  
  private Map<String,String> getPluginEnvironment(TMClient agent, String plugin) throws TMExchangeException, TMCommException {
    try {
      return agent.getPluginEnvironment(plugin);
    } catch (NoSuchPluginException e) {
      // plugin doesn't exist, get default environment
      getLogger().fine("Plugin " + plugin + " does not exist at agent");
      // A null plugin asks the agent for its default environment.
      return agent.getPluginEnvironment(null);
    }
  }
  
  @Override
  public TargetID getTargetID() {
    // Overrides the parent so callers get the ID built from the repository-resolved name and type.
    return getFoundTargetID();
  }
}
