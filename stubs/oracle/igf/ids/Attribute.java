/*
 * Stand-in for the identity-governance directory library's oracle.igf.ids.Attribute: a named
 * attribute of an entry, with its values. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.igf.ids;

import java.util.ArrayList;
import java.util.List;

public class Attribute {
  private final String _name;
  private final List<String> _values;

  public Attribute(String name, List<String> values) {
    _name = name;
    _values = new ArrayList<String>(values);
  }

  public String getName() {
    return _name;
  }

  public List<String> getStringValues() {
    return new ArrayList<String>(_values);
  }

  public Object get(int index) {
    return _values.get(index);
  }

  public int size() {
    return _values.size();
  }
}
