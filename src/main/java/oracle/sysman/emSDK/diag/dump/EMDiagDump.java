package oracle.sysman.emSDK.diag.dump;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.dfw.common.ArgumentType;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DiagnosticDump;

/**
 * Base of the server's diagnostic dumps: a dump is known by its owner and name, describes itself
 * by a message of its resource bundle, and declares the arguments it can be run with.
 */
public abstract class EMDiagDump implements DiagnosticDump
{
  /** An argument that the dump takes: its type, whether it must be given, and its description. */
  public static class ArgumentDefinition
  {
    public final String name;
    public final ArgumentType type;
    public final boolean mandatory;
    public final String description;

    ArgumentDefinition(String name, ArgumentType type, boolean mandatory, String description)
    {
      this.name = name;
      this.type = type;
      this.mandatory = mandatory;
      this.description = description;
    }
  }

  private final Map<String, ArgumentDefinition> m_arguments = new LinkedHashMap<String, ArgumentDefinition>();

  public abstract String getName();

  public abstract String getDumpDescriptionNlsId();

  public abstract String getResourceBundleName();

  /** The component that owns the dump: the management server's, unless a dump names another. */
  public String getOwner()
  {
    return "emoms";
  }

  public EnumSet<DiagnosticsCategory> getDumpCategories()
  {
    return null;
  }

  protected void defineArgument(String name, ArgumentType type, boolean mandatory, String description)
  {
    m_arguments.put(name, new ArgumentDefinition(name, type, mandatory, description));
  }

  public Map<String, ArgumentDefinition> getArgumentDefinitions()
  {
    return m_arguments;
  }

  /** The message of the dump's resource bundle, in the default locale. */
  public String getMessage(String nlsId)
  {
    return ResourceBundle.getBundle(getResourceBundleName()).getString(nlsId);
  }

  public String getDumpDescription()
  {
    return getMessage(getDumpDescriptionNlsId());
  }
}
