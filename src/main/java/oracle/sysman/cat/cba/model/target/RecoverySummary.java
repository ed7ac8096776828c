/*
 * Carries the cost-recovery figures for a target: currency, rate, months, cost, actual charges, a
 * start and end date, period text, percent completed and chart rows. Every field is an object
 * type, so each one reads null until it is set. The setters store what they are given as is, with
 * no derived values or checks.
 */
package oracle.sysman.cat.cba.model.target;

import java.io.Serializable;
import java.sql.Date;
import java.util.List;

public class RecoverySummary implements Serializable
{

	private String currency;
	private Float recoveryRate;
	private Integer recoveryMonths;
	private Float recoveryCost;
	private Float actualCharges;
	/**
	 * These dates are java.sql.Date.
	 */
	private Date startDate;
	private Date endDate;
	private String actualPeriod;
	private Float percentCompleted;
	/**
	 * Each chart row is an Object array, and the list is kept as the reference that was passed in.
	 */
	private List<Object[]> chartData;

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCurrency() {
		return currency;
	}

	public void setRecoveryRate(Float recoveryRate) {
		this.recoveryRate = recoveryRate;
	}

	public Float getRecoveryRate() {
		return recoveryRate;
	}

	public void setRecoveryMonths(Integer recoveryMonths) {
		this.recoveryMonths = recoveryMonths;
	}

	public Integer getRecoveryMonths() {
		return recoveryMonths;
	}

	public void setRecoveryCost(Float recoveryCost) {
		this.recoveryCost = recoveryCost;
	}

	public Float getRecoveryCost() {
		return recoveryCost;
	}

	public void setActualCharges(Float actualCharges) {
		this.actualCharges = actualCharges;
	}

	public Float getActualCharges() {
		return actualCharges;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setActualPeriod(String actualPeriod) {
		this.actualPeriod = actualPeriod;
	}

	public String getActualPeriod() {
		return actualPeriod;
	}

	public void setPercentCompleted(Float percentCompleted) {
		this.percentCompleted = percentCompleted;
	}

	public Float getPercentCompleted() {
		return percentCompleted;
	}

	/**
	 * @desc chart list
	 */
	public void setChartData(List<Object[]> chartData) {
		this.chartData = chartData;
	}

	public List<Object[]>  getChartData() {
		return chartData;
	}

}
