/*
 * Declares initParamValues for the storage view object and its client proxy.
 */
package oracle.sysman.core.host.uimodel.view.common;

import oracle.jbo.ViewObject;

public interface HostStorageVO1 extends ViewObject {
    public void initParamValues(String v);
}
