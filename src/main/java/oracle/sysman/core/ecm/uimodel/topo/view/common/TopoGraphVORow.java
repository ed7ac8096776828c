/*
 * Row interface adding a single accessor for the row's CallbackClass value.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.common;

import oracle.jbo.Row;

public interface TopoGraphVORow extends Row
{
  public String getCallbackClass();


}
