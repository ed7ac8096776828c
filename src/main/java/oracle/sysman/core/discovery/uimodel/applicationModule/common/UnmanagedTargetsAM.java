/*
 * Interface that declares no operations beyond those inherited from ApplicationModule.
 */
package oracle.sysman.core.discovery.uimodel.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface UnmanagedTargetsAM extends ApplicationModule {

}
