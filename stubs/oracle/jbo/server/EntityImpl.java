/*
 * Stand-in for the business-components framework's oracle.jbo.server.EntityImpl, one row of an
 * entity: its attributes by index, read and written through the accessor hooks
 * (getAttrInvokeAccessor, setAttrInvokeAccessor) that generated entities override, an attribute
 * set by name found through the name of the constant of the entity class's generated
 * AttributesEnum, and its life cycle (create with its defaults, lock, remove, and the DML that
 * posts it). The framework's module runtime, which hands an entity its transaction, and its
 * persistence (definitions, DML, locking, caches) are not rebuilt: an entity here has no
 * transaction, so it locks and posts nothing. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.StructureDef;

public class EntityImpl implements Row {
  public static final int DML_INSERT = 1;
  public static final int DML_UPDATE = 2;
  public static final int DML_DELETE = 3;

  private final List<Object> _attributes = new ArrayList<Object>();
  private boolean _removed;

  /** The attribute at the index, through its accessor. */
  public Object getAttribute(int index) {
    try {
      return getAttrInvokeAccessor(index, null);
    } catch (Exception e) {
      throw (e instanceof RuntimeException) ? (RuntimeException)e : new JboException(e);
    }
  }

  /** The attribute of that name (a constant of the class's AttributesEnum), through its accessor. */
  public Object getAttribute(String name) {
    return getAttribute(attributeIndex(name));
  }

  /** Sets the attribute at the index, through its accessor. */
  public void setAttribute(int index, Object value) {
    try {
      setAttrInvokeAccessor(index, value, null);
    } catch (Exception e) {
      throw (e instanceof RuntimeException) ? (RuntimeException)e : new JboException(e);
    }
  }

  /** Sets the attribute of that name (a constant of the class's AttributesEnum), through its accessor. */
  public void setAttribute(String name, Object value) {
    setAttribute(attributeIndex(name), value);
  }

  /** The names of the attributes: the constants of the entity class's AttributesEnum, in index order. */
  public String[] getAttributeNames() {
    for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
      for (Class<?> nested : c.getDeclaredClasses())
        if (nested.isEnum() && nested.getSimpleName().equals("AttributesEnum")) {
          Object[] constants = nested.getEnumConstants();
          String[] names = new String[constants.length];
          for (int i = 0; i < constants.length; i++)
            names[i] = ((Enum<?>)constants[i]).name();
          return names;
        }
    return new String[0];
  }

  /** The key of the row: the values of its attributes by index. */
  public Key getKey() {
    return new Key(_attributes.toArray());
  }

  /** The definition of the row's structure; the entity definitions are not read here, so none. */
  public StructureDef getStructureDef() {
    return null;
  }

  /** Checks the row with its entity's validators. */
  public void validate() {
    validateEntity();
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

  /** The stored value of the attribute at the index, or null when none is set. */
  protected Object getAttributeInternal(int index) {
    return index < _attributes.size() ? _attributes.get(index) : null;
  }

  /** Stores the value of the attribute at the index. */
  protected void setAttributeInternal(int index, Object value) {
    while (_attributes.size() <= index)
      _attributes.add(null);
    _attributes.set(index, value);
  }

  /** Marks the attribute changed with its value; here, stores it. */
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

  /** Sets the defaults of a new row's attributes: none here. */
  protected void initDefaults() {
  }

  /** Called when the entity row is made, with the values it is made with: sets its defaults. */
  protected void create(AttributeList attributeList) {
    initDefaults();
  }

  /** Marks the entity row removed; it is deleted when its transaction posts. */
  public void remove() {
    _removed = true;
  }

  /**
   * The value of the attribute at the index as last posted. An entity here has no transaction and
   * posts nothing, so the value as posted is the value stored.
   */
  public Object getPostedAttribute(int index) {
    return getAttributeInternal(index);
  }

  /** The state of the entity row: 3 when removed, else 1 (unmodified), as nothing is posted here. */
  public byte getEntityState() {
    return _removed ? (byte)3 : (byte)1;
  }

  /** The state of the row as its transaction posts it; as nothing is posted here, its entity state. */
  public byte getPostState() {
    return getEntityState();
  }

  /** The definition of the entity: the one made under its class's name, or null. */
  public EntityDefImpl getEntityDef() {
    return EntityDefImpl.findDefObject(getClass().getName());
  }

  /** The value of the association's accessor attribute: a detail entity or the row set of details. */
  protected Object getAttributeValue(AssociationDefImpl assoc) {
    return getAttribute(assoc.getIndex());
  }

  public boolean isRemoved() {
    return _removed;
  }

  /** Locks the entity row's database row; without a transaction there is none to lock. */
  public void lock() {
  }

  /** Posts the row's insert, update or delete; without a transaction there is nothing to post. */
  protected void doDML(int operation, TransactionEvent e) {
  }

  /** Posts the row's pending change through doDML: a removed row is deleted, else updated. */
  public void postChanges(TransactionEvent e) {
    doDML(_removed ? DML_DELETE : DML_UPDATE, e);
  }

  /** Checks the row with the definition's validators; the definitions are not read here, so none. */
  protected void validateEntity() {
  }

  /** Called before its transaction commits; without a transaction nothing is posted. */
  public void beforeCommit(TransactionEvent e) {
  }

  /** The transaction of the entity's module; the module runtime that would hand it over is not rebuilt. */
  public DBTransaction getDBTransaction() {
    return null;
  }
}
