/*
 * Stand-in for the web services manager's oracle.wsm.security.policy.schema.HttpAuthEnumType: a value of the security policy schema, with its text in the documents. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.security.policy.schema;

public enum HttpAuthEnumType
{
  BASIC("basic"),
  OAM("oam"),
  SAML_20_BEARER("saml20-bearer");

  private final String m_value;

  private HttpAuthEnumType(String value)
  {
    m_value = value;
  }

  /** The value's text in the documents. */
  public String value()
  {
    return m_value;
  }

  /** The value of that text. */
  public static HttpAuthEnumType fromValue(String value)
  {
    for (HttpAuthEnumType e : values())
    {
      if (e.m_value.equals(value))
        return e;
    }
    throw new IllegalArgumentException(value);
  }
}
