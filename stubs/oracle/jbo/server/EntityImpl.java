/*
 * Stand-in for the business-components framework's oracle.jbo.server.EntityImpl, one row of an
 * entity: its attribute values by index, as the generated entity classes read and write them.
 * Not served by any registry; the framework's persistence (its definitions, DML, locking, caches)
 * is not rebuilt: only the members that this project's entity classes call, written from the
 * callers. An attribute set by name is found through the name of the constant of the entity
 * class's generated AttributesEnum.
 */
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;

public class EntityImpl {
  private final Map<Integer, Object> _attributes = new HashMap<Integer, Object>();
  private DBTransaction _transaction;

  protected Object getAttributeInternal(int index) {
    return _attributes.get(index);
  }

  protected void setAttributeInternal(int index, Object value) {
    _attributes.put(index, value);
  }

  /** Marks the attribute changed with its value; here, sets it. */
  protected void populateAttributeAsChanged(int index, Object value) {
    setAttributeInternal(index, value);
  }

  /** The value of an attribute without a typed getter. */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    return getAttributeInternal(index);
  }

  /** Sets an attribute without a typed setter. */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    setAttributeInternal(index, value);
  }

  /** Sets the attribute of that name (a constant of the class's AttributesEnum). */
  public void setAttribute(String name, Object value) {
    setAttributeInternal(attributeIndex(name), value);
  }

  private int attributeIndex(String name) {
    for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
      for (Class<?> nested : c.getDeclaredClasses())
        if (nested.isEnum() && nested.getSimpleName().equals("AttributesEnum"))
          for (Object constant : nested.getEnumConstants())
            if (((Enum<?>)constant).name().equals(name)) {
              try {
                return ((Integer)nested.getMethod("index").invoke(constant)).intValue();
              } catch (ReflectiveOperationException e) {
                throw new JboException(e);
              }
            }
    throw new JboException("no attribute " + name + " in " + getClass().getName(), null, null);
  }

  /** Sets the defaults of a new row's attributes: none here. */
  protected void initDefaults() {
  }

  /** Makes a new row: its defaults. */
  protected void create(AttributeList attributeList) {
    initDefaults();
  }

  /** Writes the row's change to the database: the framework's DML is not rebuilt. */
  protected void doDML(int operation, TransactionEvent e) {
  }

  /** Locks the row in the database: the framework's locking is not rebuilt. */
  public void lock() {
  }

  /** Marks the row removed: it loses its values. */
  public void remove() {
    _attributes.clear();
  }

  /** The database transaction that the row belongs to; none until the framework joins it to one. */
  public DBTransaction getDBTransaction() {
    return _transaction;
  }
}
