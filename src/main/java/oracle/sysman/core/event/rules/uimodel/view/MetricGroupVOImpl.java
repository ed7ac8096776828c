/*
 * Empty view object subclass; all behavior comes from EMViewObjectImpl.
 */
package oracle.sysman.core.event.rules.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class MetricGroupVOImpl 
  extends EMViewObjectImpl
{
}
