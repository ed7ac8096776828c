/*
 * Creates a component typed PresentationServer; host and name are not set here.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.ComponentType;

public class PresentationServerComponentImpl extends ComponentImpl {
   public PresentationServerComponentImpl() {
    super();
    setType(ComponentType.PresentationServer);
  }
}
