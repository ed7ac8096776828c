/*
 * Stand-in for the business-components framework's oracle.jbo.domain.RowID, the address of a
 * database row. The project's rows only carry it. Not served by any registry.
 */
package oracle.jbo.domain;

public class RowID {
  private final String _value;

  public RowID(String value) {
    _value = value;
  }

  public String toString() {
    return _value;
  }
}
