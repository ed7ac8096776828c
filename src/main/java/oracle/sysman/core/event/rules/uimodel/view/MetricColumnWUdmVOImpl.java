/*
 * View object class that adds nothing to EMViewObjectImpl beyond an empty constructor.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class MetricColumnWUdmVOImpl extends EMViewObjectImpl {
  public MetricColumnWUdmVOImpl() {
  }

}
