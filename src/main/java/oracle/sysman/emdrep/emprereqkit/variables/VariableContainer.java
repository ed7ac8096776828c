package oracle.sysman.emdrep.emprereqkit.variables;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The global variables of the prerequisite kit, one value a name, that every check can read.
 */
public final class VariableContainer
{
  private static final Map<String, Variable> s_globalVars = new LinkedHashMap<String, Variable>();

  private VariableContainer()
  {
  }

  /** Adds the variable, replacing a global variable of the same name. */
  public static synchronized void addGlobalVar(Variable var)
  {
    s_globalVars.put(var.getName(), var);
  }

  /** Removes the global variable of the same name, when there is one. */
  public static synchronized void removeIfPresent(Variable var)
  {
    s_globalVars.remove(var.getName());
  }

  /** The global variable of that name; null when there is none. */
  public static synchronized Variable getGlobalVar(String name)
  {
    return s_globalVars.get(name);
  }
}
