/*
 * Client interface whose only custom operation is forceRefresh on this view object.
 */
package oracle.sysman.core.ecm.uimodel.topo.view.common;

import oracle.jbo.ViewObject;

public interface AllSystemMembersVO  extends ViewObject
{

  void forceRefresh();

}
