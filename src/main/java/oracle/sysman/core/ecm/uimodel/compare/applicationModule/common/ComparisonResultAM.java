/*
 * Declares two operations that set comparison result context on an application module, from one or
 * two Number values.
 */
package oracle.sysman.core.ecm.uimodel.compare.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface ComparisonResultAM extends ApplicationModule {
    public void setCompareResultContext(oracle.jbo.domain.Number p0, oracle.jbo.domain.Number p1);

    public void setSystemCompareResContext(oracle.jbo.domain.Number p0);
}
