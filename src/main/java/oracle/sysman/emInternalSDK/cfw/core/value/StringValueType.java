package oracle.sysman.emInternalSDK.cfw.core.value;

/**
 * A characteristic whose values are strings, matching a regular expression where one is given.
 */
public class StringValueType extends CfwBaseValueType
{
  private final String m_regExp;

  public StringValueType(String regExp)
  {
    super(ValueType.STRING);
    m_regExp = regExp;
  }

  public String getRegExp()
  {
    return m_regExp;
  }
}
