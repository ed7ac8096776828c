/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewRowImpl, a row of a view
 * object: its attributes by name, and by index as the generated row classes read and write them,
 * and the entity rows it is built on. Not served by any registry; the query is not run here: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Map;

public class ViewRowImpl {
  private final Map<String, Object> _attributes = new HashMap<String, Object>();
  private final Map<Integer, Object> _indexed = new HashMap<Integer, Object>();
  private final Map<Integer, EntityImpl> _entities = new HashMap<Integer, EntityImpl>();

  public Object getAttribute(String name) {
    return _attributes.get(name);
  }

  public void setAttribute(String name, Object value) {
    _attributes.put(name, value);
  }

  protected Object getAttributeInternal(int index) {
    return _indexed.get(index);
  }

  protected void setAttributeInternal(int index, Object value) {
    _indexed.put(index, value);
  }

  /** The value of an attribute without a typed getter. */
  protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    return getAttributeInternal(index);
  }

  /** Sets an attribute without a typed setter. */
  protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    setAttributeInternal(index, value);
  }

  /** The entity row of the row's entity usage at that index; null until the row is built on one. */
  protected EntityImpl getEntity(int index) {
    return _entities.get(index);
  }
}
