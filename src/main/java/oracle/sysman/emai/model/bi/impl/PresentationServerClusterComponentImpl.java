/*
 * Creates a placeholder presentation server cluster component with an empty host and a fixed
 * display name.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

public class PresentationServerClusterComponentImpl extends ComponentImpl {
  public PresentationServerClusterComponentImpl() {
    setType(ComponentType.PresentationServerCluster);

    setHost("");
    setName("Dummy BI Presentation Servers");
  }
}
