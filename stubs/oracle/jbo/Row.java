/*
 * Stand-in for the business-components framework's oracle.jbo.Row, a row of attributes. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo;

public interface Row {
  /** The state of a new row that is made but not yet meant to be posted. */
  byte STATUS_INITIALIZED = -1;

  /** The state of a new row that is to be posted. */
  byte STATUS_NEW = 0;

  Object getAttribute(int index);

  Object getAttribute(String name);

  /** The names of the row's attributes. */
  String[] getAttributeNames();

  /** The number of the row's attributes. */
  default int getAttributeCount() {
    return getAttributeNames().length;
  }

  /** The values of the row's attributes, in the order getAttributeNames names them. */
  default Object[] getAttributeValues() {
    String[] names = getAttributeNames();
    Object[] values = new Object[names.length];
    for (int i = 0; i < names.length; i++)
      values[i] = getAttribute(i);
    return values;
  }

  void setAttribute(String name, Object value);

  /** Sets the attribute at the index, the one getAttributeNames names there. */
  default void setAttribute(int index, Object value) {
    setAttribute(getAttributeNames()[index], value);
  }

  Key getKey();

  /** Removes the row from the rows that hold it. */
  void remove();

  /** Takes the row out of its rows, for it to be inserted again; a plain row is removed. */
  default void removeAndRetain() {
    remove();
  }

  /** Sets the state of a new row (STATUS_INITIALIZED, STATUS_NEW); a row that keeps none ignores it. */
  default void setNewRowState(byte state) {
  }

  /** The definition of the row's structure (its view object's definition), or null. */
  StructureDef getStructureDef();

  /** Checks the row against the validation rules of its definition. */
  void validate();
}
