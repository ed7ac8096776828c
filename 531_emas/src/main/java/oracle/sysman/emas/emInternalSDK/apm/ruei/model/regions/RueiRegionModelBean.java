/*
 * Base model for the RUEI regions: it keeps a reporting period as two strings, checked when set,
 * and on demand derives start and end Date objects and a "start|end" string of epoch seconds.
 * taskflowInitializer just delegates to initializeModel of the parent model, and subclasses wrap
 * or replace it. The derived values are cached in fields on first read, so periodFrom and periodTo
 * must be set before any getter that derives from them is called.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.regions;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emas.emInternalSDK.apm.ruei.common.RueiSDKTimeUtil;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.base.RueiBaseModel;
import oracle.sysman.emas.emInternalSDK.apm.ruei.model.exception.RueiSDKException;

public class RueiRegionModelBean extends RueiBaseModel{

    private String periodFrom;
    private String periodTo;
    private Date startDate;
    private Date endDate;
    private String timePeriod;
    
    public RueiRegionModelBean() {
        super();
    }
    
    public void taskflowInitializer() throws Exception {
        initializeModel();
    }

    
    /**
     * Only the conversion's exception matters; the returned Date is discarded, so a string the
     * time utility cannot convert is rejected before it is stored.
     */
    private void validatePeriod(String period) throws Exception {        
        RueiSDKTimeUtil.stringToDate(period);
    }
    
    //PeriodFrom attribute
    public void setPeriodFrom(String periodFrom) throws Exception {
        // Checked before assignment, so when the check throws the previous periodFrom stays in
        // place.
        validatePeriod(periodFrom);
        this.periodFrom = periodFrom;      
    }

    public String getPeriodFrom() {
        return periodFrom;
    }

    //PeriodTo attribute
    public void setPeriodTo(String periodTo) throws Exception {
        validatePeriod(periodTo);
        
        this.periodTo = periodTo;
    }

    public String getPeriodTo() {
        return periodTo;
    }
    
    //timePeriod attribute
    public String getTimePeriod() throws RueiSDKException{
        // Computed once and cached; a later setPeriodFrom or setPeriodTo does not change a value
        // already built.
        if(timePeriod == null){
            Date startDate = RueiSDKTimeUtil.stringToDate(this.getPeriodFrom());
            // Milliseconds are truncated to whole seconds, e.g. 1500000000999 ms gives 1500000000.
            long epochStart = TimeUnit.MILLISECONDS.toSeconds(startDate.getTime());
            Date endDate = RueiSDKTimeUtil.stringToDate(this.getPeriodTo());
            long epochEnd = TimeUnit.MILLISECONDS.toSeconds(endDate.getTime());
            // For a one-hour period this yields e.g. "1500000000|1500003600".
            timePeriod = epochStart + "|"+ epochEnd;
        }
        return timePeriod;
    }
    
    //startDate attribute
    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStartDate() throws RueiSDKException {
        // Derived from periodFrom on first read unless setStartDate supplied a value; once filled,
        // later period changes do not refresh it.
        if(startDate == null){
            startDate = RueiSDKTimeUtil.stringToDate(this.getPeriodFrom());
        }  
        return startDate;
    }
    
    //endDate attribute
    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getEndDate() throws RueiSDKException {
        // Same lazy rule as getStartDate, but derived from periodTo.
        if(endDate == null){
            endDate = RueiSDKTimeUtil.stringToDate(this.getPeriodTo());
        }
        return endDate;
    }
}
