/*
 * Declares an ADF application module interface with String get and set pairs for currency and
 * adjust uptime, plus a report cycle start as oracle.jbo.domain.Date.
 */
package oracle.sysman.cat.cba.model.applicationModule.common;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Date;

public interface BasePlanAM extends ApplicationModule {

    public Date getLatestReportCycleStartDate();

    public void setCurrencyValue(final String value);

    public String getCurrencyValue();

    public void setAdjustUptime(final String value);

    public String getAdjustUptime();

}
