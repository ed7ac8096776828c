package oracle.sysman.emdrep.emprereqkit.variables;

import java.util.HashMap;
import java.util.Map;

/**
 * The variables that the prerequisites' conditions refer to: each component's own (the outputs
 * of its prerequisites' commands, the configuration's parameters and those given for it), then
 * the global ones (VariableContainer).
 */
public final class VariableManager
{
  private static final Map<String, Map<String, String>> s_componentVars = new HashMap<String, Map<String, String>>();

  private VariableManager()
  {
  }

  /** The component's variable of that name, else the global one; null when neither is set. */
  public static synchronized String getVariableValue(String compId, String name)
  {
    Map<String, String> vars = s_componentVars.get(compId);
    if (vars != null && vars.containsKey(name))
      return vars.get(name);
    Variable global = VariableContainer.getGlobalVar(name);
    return global == null ? null : global.getValue();
  }

  public static synchronized void setVariableValue(String compId, String name, String value)
  {
    Map<String, String> vars = s_componentVars.get(compId);
    if (vars == null)
    {
      vars = new HashMap<String, String>();
      s_componentVars.put(compId, vars);
    }
    vars.put(name, value);
  }

  /** Forgets every component's variables (a new run). */
  public static synchronized void clearComponentVariables()
  {
    s_componentVars.clear();
  }
}
