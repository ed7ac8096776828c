/*
 * Stand-in for the business-components framework's oracle.jbo.Key, the key of a row: the values
 * of its key attributes. Not served by any registry: only the members that this project's code
 * calls, written from the callers; keys with equal values are equal.
 */
package oracle.jbo;

import java.util.Arrays;

public class Key {
  private final Object[] _values;

  public Key(Object[] values) {
    _values = values.clone();
  }

  /** The key as text: its values, each as text, separated by commas (the flag is ignored). */
  public String toStringFormat(boolean withDefinition) {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < _values.length; i++)
      text.append(i == 0 ? "" : ",").append(_values[i]);
    return text.toString();
  }

  /** The values of the key's attributes, in their order. */
  public Object[] getAttributeValues() {
    return _values.clone();
  }

  /** The values of the key, in their order. */
  public Object[] getKeyValues() {
    return _values.clone();
  }

  /** The value of the key attribute at the index. */
  public Object getAttribute(int index) {
    return _values[index];
  }

  public boolean equals(Object o) {
    return (o instanceof Key) && Arrays.equals(_values, ((Key)o)._values);
  }

  public int hashCode() {
    return Arrays.hashCode(_values);
  }
}
