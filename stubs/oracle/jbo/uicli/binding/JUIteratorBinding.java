/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUIteratorBinding, a
 * page's iterator binding over the row set iterator of a data control. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.jbo.RowSetIterator;

public class JUIteratorBinding extends DCIteratorBinding {
  public JUIteratorBinding(DCDataControl dataControl, RowSetIterator rowSetIterator) {
    super(dataControl, rowSetIterator);
  }
}
