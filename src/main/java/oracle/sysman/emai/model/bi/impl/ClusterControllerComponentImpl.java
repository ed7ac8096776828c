/*
 * Creates a ComponentImpl typed as ComponentType.ClusterController; ComponentFactory fills in its
 * other fields.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

public class ClusterControllerComponentImpl extends ComponentImpl
{
  public ClusterControllerComponentImpl()
  {
    super();
    this.setType(ComponentType.ClusterController);
  }
}
