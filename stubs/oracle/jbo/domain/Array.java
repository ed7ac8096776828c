/*
 * Stand-in for the business-components framework's oracle.jbo.domain.Array, a SQL collection
 * value. The project's rows only carry it. Not served by any registry.
 */
package oracle.jbo.domain;

public class Array {
  private final Object[] _elements;

  public Array(Object[] elements) {
    _elements = elements.clone();
  }

  /** The elements as a value of the collection type that the descriptor names. */
  public Array(oracle.sql.ArrayDescriptor descriptor, java.sql.Connection conn, Object[] elements) {
    this(elements);
  }

  public Array(java.util.List elements) {
    _elements = elements.toArray();
  }

  /** The elements, in their order. */
  public java.util.List getList() {
    return java.util.Arrays.asList(_elements.clone());
  }

  public Object[] getArray() {
    return _elements.clone();
  }
}
