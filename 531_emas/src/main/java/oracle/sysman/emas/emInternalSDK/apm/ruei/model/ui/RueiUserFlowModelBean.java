/*
 * Holds the period and filters for the user flow page. subInitializeModel selects the page time
 * control only when neither period end was supplied. In that mode each getter fills a missing end
 * from the time control and stores it, so later calls return the stored value.
 */
package oracle.sysman.emas.emInternalSDK.apm.ruei.model.ui;

import oracle.sysman.apm.ruei.model.view.TimePeriodInitialize;
import oracle.sysman.emas.emInternalSDK.apm.ruei.common.RueiSDKTimeUtil;

public class RueiUserFlowModelBean extends RueiPageModelBean {

	private String periodFrom;
	private String periodTo;
	private String filters;

    private boolean useViewDataControl;
	
	public RueiUserFlowModelBean() {
		TimePeriodInitialize.initTimePeriod("last2hours", "viewScope");
	}
	
	@Override
	protected void subInitializeModel()	{
        // If only one end was supplied, the flag stays false and the other end remains null.
        useViewDataControl = (this.periodFrom == null) && (this.periodTo == null);
	}
	
	public void setPeriodFrom(String periodFrom) {
		this.periodFrom = periodFrom;
	}
	
	public String getPeriodFrom() {
        if (useViewDataControl && (this.periodFrom == null)) {
            periodFrom = RueiSDKTimeUtil.getTimeControlPeriodFrom();
        }
		return periodFrom;
	}
	
	public void setPeriodTo(String periodTo) {
		this.periodTo = periodTo;
	}
	
	public String getPeriodTo(){
        if (useViewDataControl && (this.periodTo == null)) {
            periodTo = RueiSDKTimeUtil.getTimeControlPeriodTo();
        }
		return periodTo;
	}
	
	public void setFilters(String filters) {
		this.filters = filters;
	}
	
	public String getFilters() {
		return filters;
	}
}
