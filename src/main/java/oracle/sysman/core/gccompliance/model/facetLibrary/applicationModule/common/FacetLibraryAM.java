/*
 * Client interface of the facet library application module. It declares three operations that take
 * strings and jbo Number values and each return a String, so callers can use them through this
 * interface.
 */
package oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface FacetLibraryAM extends ApplicationModule 
{
    String initFacetCreateLike(String Etype, 
                               String Target, 
                               String Parent);

    String resetFacetCreateLike(String lastFacetName);

    /**
     * The current row's edit version is passed separately from the current edit version and the
     * critical edit version.
     */
    String lockFacet(oracle.jbo.domain.Number currentRowEditVersion, 
                     String currName, 
                     String currFacetEtype, 
                     String currFacetTarget, 
                     String currBaseName, 
                     oracle.jbo.domain.Number currEditVer, 
                     oracle.jbo.domain.Number currCriticalEditVer);
}
