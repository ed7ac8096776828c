/*
 * Stand-in for the application-development framework's oracle.adf.model.bean.DCBeanDataControl, a
 * data control over a JavaBean. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.adf.model.bean;

import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.AttributeDef;
import oracle.jbo.Row;

public class DCBeanDataControl extends DCDataControl {
  private final String _beanClass;
  private final boolean _root;

  protected DCBeanDataControl(String name) {
    this(name, null, null, false);
  }

  public DCBeanDataControl(String name, String beanClass, Object beanInstance, boolean root) {
    super(name);
    _beanClass = beanClass;
    _root = root;
    setDataProvider(beanInstance);
  }

  /** Only the operations that a subclass names are supported. */
  public boolean isOperationSupported(DCIteratorBinding iterBinding, byte operation) {
    return false;
  }

  public boolean removeRowData(DCRowContext ctx) {
    setTransactionModified();
    return true;
  }

  public void setAttributeInRow(DCIteratorBinding iterBinding, Row row, AttributeDef attribute, Object value) {
    setTransactionModified();
  }
}
