/*
 * Stand-in for the business-components framework's oracle.jbo.domain.ClobDomain, a CLOB value of
 * a row attribute: it holds the text. Not served by any registry.
 */
package oracle.jbo.domain;

public class ClobDomain {
  private final String _value;

  public ClobDomain(String value) {
    _value = value;
  }

  public String toString() {
    return _value;
  }
}
