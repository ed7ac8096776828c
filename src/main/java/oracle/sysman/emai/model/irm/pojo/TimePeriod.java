/*
 * A time amount and unit, defaulting to one day, that also supplies the drop-down choices used to
 * edit it.
 */
package oracle.sysman.emai.model.irm.pojo;

import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.emai.model.irm.modelutil.GeneralUtil;
import oracle.sysman.emai.model.irm.modelutil.IrmModelUtil;

public class TimePeriod extends IRMBase {

	private String amount = "1";
	private String unit = "DAYS";

	public TimePeriod() {
		super();
		// Default constructor
	}

	public TimePeriod(String actionType, String amount, String unit) {
		this.amount = amount;
		this.unit = unit;
		this.setActionType(actionType);
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnit() {
		return unit;
	}
	
	@SuppressWarnings("unchecked")
	public List getRefreshPeriodAmounts() {
		List<SelectItem> licAmtList = IrmModelUtil.getAmountListAsSelectItem(unit);
		return licAmtList;
	}

	@SuppressWarnings( { "unchecked" })
	public List getRefreshPeriodUnits() {
		GeneralUtil genUtil = new GeneralUtil();
		List<SelectItem> unitList = genUtil.getUnitsAsSelectItems();
		return unitList;
	}
}
