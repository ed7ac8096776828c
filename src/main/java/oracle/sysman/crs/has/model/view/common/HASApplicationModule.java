/*
 * Contract a caller uses to prepare this module for a page region.
 */
package oracle.sysman.crs.has.model.view.common;

import oracle.jbo.ApplicationModule;

public interface HASApplicationModule extends ApplicationModule
{
    String initializeHASAppModule(String targetName , String targetType, String regionContext);

}
