/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.TokenEnumType: a value of the security policy schema, with its text in the documents. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public enum TokenEnumType
{
  SAML_11("saml11"),
  SAML_20("saml20");

  private final String m_value;

  private TokenEnumType(String value)
  {
    m_value = value;
  }

  /** The value's text in the documents. */
  public String value()
  {
    return m_value;
  }

  /** The value of that text. */
  public static TokenEnumType fromValue(String value)
  {
    for (TokenEnumType e : values())
    {
      if (e.m_value.equals(value))
        return e;
    }
    throw new IllegalArgumentException(value);
  }
}
