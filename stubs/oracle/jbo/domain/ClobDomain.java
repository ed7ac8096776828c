/*
 * Stand-in for the business-components framework's oracle.jbo.domain.ClobDomain, the value of a
 * character large object column: its text. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo.domain;

public class ClobDomain {
  private final String _text;

  public ClobDomain(String text) {
    _text = text;
  }

  public String toString() {
    return _text;
  }
}
