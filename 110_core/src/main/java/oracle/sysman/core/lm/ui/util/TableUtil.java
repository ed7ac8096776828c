/*
 * Exposes the inherited EcmSdkTableUtil helpers under this package, adding nothing.
 */
package oracle.sysman.core.lm.ui.util;

import oracle.sysman.sdkImpl.core.ecm.ui.util.EcmSdkTableUtil;

public class TableUtil extends EcmSdkTableUtil {
}
