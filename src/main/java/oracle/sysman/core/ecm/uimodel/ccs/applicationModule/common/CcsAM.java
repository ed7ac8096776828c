/*
 * Declares refreshParser as the custom method clients may call on the module.
 */
package oracle.sysman.core.ecm.uimodel.ccs.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface CcsAM
        extends ApplicationModule
{
    void refreshParser();
}
