package oracle.sysman.emSDK.emd.comm;

/**
 * A variable handed to a discovery: in the environment of its process, or on its standard input
 * where the value is not to show in the process's environment.
 */
public class EnvVariable
{
  private final String m_name;
  private final String m_value;
  private final boolean m_stdin;

  public EnvVariable(String name, String value)
  {
    this(name, value, false);
  }

  public EnvVariable(String name, String value, boolean stdin)
  {
    m_name = name;
    m_value = value;
    m_stdin = stdin;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }

  /** @return true when the variable goes on the discovery's standard input */
  public boolean isStdin()
  {
    return m_stdin;
  }
}
