/*
 * Declares an ADF application module interface that returns an ADF Number per String key and an
 * ADF Date.
 */
package oracle.sysman.cat.cba.model.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Date;

public interface ChargePlanAM extends ApplicationModule {

    public oracle.jbo.domain.Number getSequence(String key);

    public Date getStartDate();

}
