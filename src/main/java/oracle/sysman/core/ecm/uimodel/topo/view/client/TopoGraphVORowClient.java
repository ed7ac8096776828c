/*
 * Client-side row whose one accessor reads the CallbackClass attribute of the row and casts it to
 * String.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.client;

import oracle.jbo.client.remote.RowImpl;

/**
 * Client Class for TopoGraphVORow
 *
 */
public class TopoGraphVORowClient extends RowImpl 
{

  public String getCallbackClass()
  {
    return (String)this.getAttribute("CallbackClass");
  }


}
