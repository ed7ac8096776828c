/*
 * Implemented by objects that build a view of type T, given a context that may be null.
 */
package oracle.sysman.emInternalSDK.core.hwview.model.converter;

import oracle.sysman.emInternalSDK.core.hwview.model.pojo.HwViewContextParameters;

public interface HwViewConvertible<T> {

  public T toHwView(HwViewContextParameters context);
}
