/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewRowImpl, a row of a view
 * object: its attributes by name, and by index as the view object fills them or the generated
 * row classes read and write them, and the entity rows it is built on. Reading or writing by index
 * goes through the accessor hooks (getAttrInvokeAccessor, setAttrInvokeAccessor) that generated
 * rows override; the hooks here read and write the stored value. The query is not run here, and
 * the entities that back a row and its application module come from the framework's module
 * runtime, which is not rebuilt: a row here has none. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSet;

public class ViewRowImpl implements Row {
  private final Map<String, Object> _attributes = new HashMap<String, Object>();
  private final List<Object> _indexed = new ArrayList<Object>();
  private final List<EntityImpl> _entities = new ArrayList<EntityImpl>();
  private byte _newRowState;
  private ViewObjectImpl _viewObject;

  public Object getAttribute(String name) {
    return _attributes.get(name);
  }

  public void setAttribute(String name, Object value) {
    _attributes.put(name, value);
  }

  /** The names of the attributes set on the row. */
  public String[] getAttributeNames() {
    return _attributes.keySet().toArray(new String[_attributes.size()]);
  }

  /** Sets the attribute at the index as fetched, without validation. */
  public void populateAttribute(int index, Object value) {
    while (_indexed.size() <= index)
      _indexed.add(null);
    _indexed.set(index, value);
  }

  /** The attribute at the index, through its accessor. */
  public Object getAttribute(int index) {
    try {
      return getAttrInvokeAccessor(index, null);
    } catch (Exception e) {
      throw (e instanceof RuntimeException) ? (RuntimeException)e : new JboException(e);
    }
  }

  /** Sets the attribute at the index, through its accessor. */
  public void setAttribute(int index, Object value) {
    try {
      setAttrInvokeAccessor(index, value, null);
    } catch (Exception e) {
      throw (e instanceof RuntimeException) ? (RuntimeException)e : new JboException(e);
    }
  }

  /** The stored value of the attribute at the index, or null when none is set. */
  protected Object getAttributeInternal(int index) {
    return index < _indexed.size() ? _indexed.get(index) : null;
  }

  /** The stored value of the attribute of that name, or null when none is set. */
  protected Object getAttributeInternal(String name) {
    return getAttribute(name);
  }

  /** Stores the value of the attribute at the index. */
  protected void setAttributeInternal(int index, Object value) {
    populateAttribute(index, value);
  }

  /** The value of an attribute without a typed getter. */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    return getAttributeInternal(index);
  }

  /** Sets an attribute without a typed setter. */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    setAttributeInternal(index, value);
  }

  /** The entity row of the row's entity usage at the index; null until the row is built on one. */
  public EntityImpl getEntity(int index) {
    return index < _entities.size() ? _entities.get(index) : null;
  }

  /** The view object whose rows hold this row, or null for a row that none made. */
  public ViewObjectImpl getViewObject() {
    return _viewObject;
  }

  /** The rows that hold this row: those of its view object, or null for a row that none made. */
  public RowSet getRowSet() {
    return _viewObject;
  }

  void setViewObject(ViewObjectImpl viewObject) {
    _viewObject = viewObject;
  }

  /** The application module of the row's view object, or null. */
  public ApplicationModuleImpl getApplicationModule() {
    return _viewObject == null ? null : _viewObject.getApplicationModule();
  }

  /** The transaction of the row's view object, or null for a row that none made. */
  public DBTransaction getDBTransaction() {
    return _viewObject == null ? null : _viewObject.getDBTransaction();
  }

  public byte getNewRowState() {
    return _newRowState;
  }

  public void setNewRowState(byte state) {
    _newRowState = state;
  }

  /** Takes the row out of its view object's rows, keeping its entity rows, for it to be inserted again. */
  public void removeAndRetain() {
    if (_viewObject != null) {
      _viewObject.setCurrentRow(this);
      _viewObject.removeCurrentRow();
    }
  }

  /** Removes the row from its view object's rows and its entity rows from theirs. */
  public void remove() {
    for (EntityImpl entity : _entities)
      entity.remove();
    if (_viewObject != null) {
      _viewObject.setCurrentRow(this);
      _viewObject.removeCurrentRow();
    }
  }

  /** Checks the row: the validation rules of the definitions are not read here, so it meets them. */
  public void validate() {
  }

  /** The key of the row: the values of its attributes by index. */
  public Key getKey() {
    return new Key(_indexed.toArray());
  }

  /** The definition of the row's view object; null for a row of no view object. */
  public oracle.jbo.StructureDef getStructureDef() {
    return _viewObject == null ? null : _viewObject.getViewDef();
  }
}
