/*
 * View object class that adds nothing to EMViewObjectImpl.
 */
package oracle.sysman.core.metrics.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class MetricCategoryMapVOImpl extends EMViewObjectImpl {
}
