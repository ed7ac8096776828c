package oracle.sysman.emSDK.diag.dump;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.dfw.common.ArgumentType;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DiagnosticDump;

/**
 * Base of the management server's diagnostic dumps: a dump names its owner, its name, its
 * description and the resource bundle of its messages, and declares the arguments it reads.
 */
public abstract class EMDiagDump implements DiagnosticDump
{
  /** An argument that the dump reads from its context. */
  public static class Argument
  {
    private final String m_name;
    private final ArgumentType m_type;
    private final boolean m_required;
    private final String m_description;

    Argument(String name, ArgumentType type, boolean required, String description)
    {
      m_name = name;
      m_type = type;
      m_required = required;
      m_description = description;
    }

    public String getName() { return m_name; }

    public ArgumentType getType() { return m_type; }

    public boolean isRequired() { return m_required; }

    public String getDescription() { return m_description; }
  }

  private final List<Argument> m_arguments = new ArrayList<Argument>();

  public abstract String getOwner();

  public abstract String getName();

  public abstract String getDumpDescriptionNlsId();

  public abstract String getResourceBundleName();

  /** The categories of diagnostics that the dump belongs to; none unless a dump names them. */
  public EnumSet<DiagnosticsCategory> getDumpCategories()
  {
    return null;
  }

  protected void defineArgument(String name, ArgumentType type, boolean required,
                                String description)
  {
    m_arguments.add(new Argument(name, type, required, description));
  }

  public List<Argument> getArguments()
  {
    return Collections.unmodifiableList(m_arguments);
  }

  /**
   * Returns the message of the key from the dump's resource bundle, or the key itself when the
   * bundle does not hold it.
   */
  protected String getMessage(String key)
  {
    try
    {
      return ResourceBundle.getBundle(getResourceBundleName()).getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }

  public String getDumpDescription()
  {
    return getMessage(getDumpDescriptionNlsId());
  }
}
