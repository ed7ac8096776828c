/*
 * Holds the figures a summary display reads: counts of targets, consumers, charge plans and open
 * tasks, ETL and collection times, incident counts, currency and uptime settings, and peak-hour
 * sets. Four list setters each store the raw SummaryItem list and derive the matching int counts
 * by matching each item's name and parsing its value with Integer.parseInt. The count getters
 * therefore report the last list given, unless a count setter is called after it.
 * setEtlLastRunDate reads a map of date, hours, minutes and seconds, keeps the date and builds the
 * duration text that getDuration returns.
 */
package oracle.sysman.cat.cba.model.summary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Date;
import oracle.sysman.cat.cba.model.CBAUtil;
import oracle.sysman.sdkImpl.cat.regions.uimodel.summary.SummaryItem;
import oracle.sysman.sdkImpl.sdkcat.cba.model.pojo.PeakHourSet;

public class SummaryModelBean implements Serializable
{

	private boolean m_usageAddStatus = false;
	private boolean m_planAssignStatus = false;

	/**
	 * Task counts, reset and refilled by setTaskSummaryItems.
	 */
	private int m_noConsumerTargetCount = 0;
	private int m_dataIssueTargetCount = 0;
	private int m_noGroupUserCount = 0;
	private int m_noPlanTargetCount = 0;

	/**
	 * Charge plan counts, reset and refilled by setChargePlanSumamryItems.
	 */
	private int m_basePlanCount = 0;
	private int m_extendedPlanCount = 0;
	private int m_itemSetCount = 0;
	private int m_itemCount = 0;

	/**
	 * The target total is the sum worked out by setTargetTypeSummaryItems; user and group counts
	 * come from setConsumerSummaryItems.
	 */
	private int m_totalTargetCount = 0;
	private int m_userCount = 0;
	private int m_groupCount = 0;

	/**
	 * Raw SummaryItem lists, kept as the same references the setters receive; they are null until
	 * set.
	 */
	private List m_targetTypeSummaryItems;
	private List m_consumerSummaryItems;
	private List m_chargePlanSumamryItems;
	private List m_taskSummaryItems;

	private Date m_etlLastRunDate;
	private Date m_collectionTime;
	/**
	 * Starts empty and is replaced by the text that setEtlLastRunDate builds.
	 */
	private String m_duration = "";

	private long m_fatalCount;
	private long m_criticalCount;
	private long m_warningCount;
	private long m_escalatedCount;

	private String m_currency = "";
	private String m_prevCurrency = "";

	private Boolean m_uptimeAdjusted;
	private Boolean m_prevUptimeAdjusted;

	/**
	 * Starts as an empty list, so the getter returns a list rather than null until
	 * setPeakHourSetList is called.
	 */
	private List<PeakHourSet> m_peakHourSetList = new ArrayList<PeakHourSet>();

	public void setBasePlanCount(int basePlanCount)
	{
		m_basePlanCount = basePlanCount;
	}

	public int getBasePlanCount()
	{
		return m_basePlanCount;
	}

	public void setExtendedPlanCount(int extendedPlanCount)
	{
		m_extendedPlanCount = extendedPlanCount;
	}

	public int getExtendedPlanCount()
	{
		return m_extendedPlanCount;
	}

	public void setItemSetCount(int itemSetCount)
	{
		m_itemSetCount = itemSetCount;
	}

	public int getItemSetCount()
	{
		return m_itemSetCount;
	}

	public void setItemCount(int itemCount)
	{
		m_itemCount = itemCount;
	}

	public int getItemCount()
	{
		return m_itemCount;
	}

	public void setTotalTargetCount(int totalTargetCount)
	{
		m_totalTargetCount = totalTargetCount;
	}

	public int getTotalTargetCount()
	{
		return m_totalTargetCount;
	}

	public void setUserCount(int userCount)
	{
		m_userCount = userCount;
	}

	public int getUserCount()
	{
		return m_userCount;
	}

	public void setGroupCount(int groupCount)
	{
		m_groupCount = groupCount;
	}

	public int getGroupCount()
	{
		return m_groupCount;
	}

	public void setUsageAddStatus(boolean usageAddStatus)
	{
		m_usageAddStatus = usageAddStatus;
	}

	public boolean isUsageAddStatus()
	{
		return m_usageAddStatus;
	}

	public void setPlanAssignStatus(boolean planAssignStatus)
	{
		m_planAssignStatus = planAssignStatus;
	}

	public boolean getPlanAssignStatus()
	{
		return m_planAssignStatus;
	}

	public void setNoConsumerTargetCount(int noConsumerTargetCount)
	{
		m_noConsumerTargetCount = noConsumerTargetCount;
	}

	public int getNoConsumerTargetCount()
	{
		return m_noConsumerTargetCount;
	}

	public void setDataIssueTargetCount(int dataIssueTargetCount)
	{
		m_dataIssueTargetCount = dataIssueTargetCount;
	}

	public int getDataIssueTargetCount()
	{
		return m_dataIssueTargetCount;
	}

	public void setNoGroupUserCount(int noGroupUserCount)
	{
		m_noGroupUserCount = noGroupUserCount;
	}

	public int getNoGroupUserCount()
	{
		return m_noGroupUserCount;
	}

	/**
	 * Adds up the value of every item whatever its name; for example, values "3" and "5" give a
	 * total of 8. A null list throws NullPointerException. A value that is not an integer throws
	 * NumberFormatException after the list has already been stored, which leaves the old total in
	 * place.
	 */
	public void setTargetTypeSummaryItems(List targetTypeSummaryItems)
	{
		m_targetTypeSummaryItems = targetTypeSummaryItems;
		SummaryItem item = null;
		int totalTargetCount = 0;
		for (Object o : targetTypeSummaryItems) {
			item = (SummaryItem)o;
			totalTargetCount = totalTargetCount + Integer.parseInt(item.getValue());
		}
		setTotalTargetCount(totalTargetCount);
		System.out.println("setTargetTypeSummaryItems");
	}

	public List getTargetTypeSummaryItems()
	{
		return m_targetTypeSummaryItems;
	}


	/**
	 * Both counts are zeroed first, so a name missing from the list reads as 0 rather than keeping
	 * the previous list's value. Names are matched exactly, including case, and other names are
	 * ignored. If a name appears twice, the later item wins; for example, user "2" then user "7"
	 * gives 7.
	 */
	public void setConsumerSummaryItems(List consumerSummaryItems)
	{
		m_consumerSummaryItems = consumerSummaryItems;
		SummaryItem item = null;
		setUserCount(0);
		setGroupCount(0);

		for (Object o : consumerSummaryItems) {
			item = (SummaryItem) o;
			if("user".equals(item.getName())){
				setUserCount(Integer.parseInt(item.getValue()));
			} else if("group".equals(item.getName())){
				setGroupCount(Integer.parseInt(item.getValue()));
			}
		} 
	}

	public List getConsumerSummaryItems()
	{
		return m_consumerSummaryItems;
	}

	/**
	 * Works like setConsumerSummaryItems: it zeroes the four plan counts and then fills each one
	 * from the item whose name matches exactly. Later duplicates overwrite earlier ones, and
	 * unknown names are skipped.
	 */
	public void setChargePlanSumamryItems(List chargePlanSumamryItems)
	{
		m_chargePlanSumamryItems = chargePlanSumamryItems;
		SummaryItem item = null;
		setExtendedPlanCount(0);
		setItemSetCount(0);
		setItemCount(0);
		setBasePlanCount(0);
		
		for (Object o : chargePlanSumamryItems) {
			item = (SummaryItem) o;
			if("chargeBasePlan".equals(item.getName())){
				setBasePlanCount(Integer.parseInt(item.getValue()));
			} else if("chargeExtendedPlan".equals(item.getName())){
				setExtendedPlanCount(Integer.parseInt(item.getValue()));
			}else if("chargeItemset".equals(item.getName())){
				setItemSetCount(Integer.parseInt(item.getValue()));
			}else if("chargeItem".equals(item.getName())){
				setItemCount(Integer.parseInt(item.getValue()));
			}
		} 

	}

	public List getChargePlanSumamryItems()
	{
		return m_chargePlanSumamryItems;
	}

	/**
	 * Zeroes the four task counts and then fills them by item name. "noChargeAttribute" feeds the
	 * data-issue count and "unAssignedUserGroup" feeds the no-group user count.
	 */
	public void setTaskSummaryItems(List taskSummaryItems)
	{
		m_taskSummaryItems = taskSummaryItems;
		SummaryItem item = null;
		setNoConsumerTargetCount(0);
		setDataIssueTargetCount(0);
		setNoGroupUserCount(0);
		setNoPlanTargetCount(0);

		for (Object o : taskSummaryItems) {
			item = (SummaryItem) o;
			if("noConsumer".equals(item.getName())){
				setNoConsumerTargetCount(Integer.parseInt(item.getValue()));
			} else if("noChargeAttribute".equals(item.getName())){
				setDataIssueTargetCount(Integer.parseInt(item.getValue()));
			}else if("unAssignedUserGroup".equals(item.getName())){
				setNoGroupUserCount(Integer.parseInt(item.getValue()));
			}else if("noPlanAssigned".equals(item.getName())){
				setNoPlanTargetCount(Integer.parseInt(item.getValue()));
			}
		} 

	}

	public List getTaskSummaryItems()
	{
		return m_taskSummaryItems;
	}

	public void setNoPlanTargetCount(int noPlanTargetCount)
	{
		m_noPlanTargetCount = noPlanTargetCount;
	}

	public int getNoPlanTargetCount()
	{
		return m_noPlanTargetCount;
	}

	/**
	 * The map must hold "date", and unless it is empty, the Float entries "hours", "minutes" and
	 * "seconds". A missing or null Float throws NullPointerException when it is unboxed, and a
	 * value of another type throws ClassCastException.
	 */
	public void setEtlLastRunDate(Map<String, Object> etlLastRunDate)
	{
		StringBuilder duration = new StringBuilder("");
	    
		// This runs before the empty check, so an empty map leaves the ETL date null.
		Date jobStartDate = (Date)etlLastRunDate.get("date");	
		m_etlLastRunDate = jobStartDate != null ? new Date(jobStartDate) : null;
		
		// Each part is added only when it is nonzero, as its truncated int followed by a localized
		// unit. For example, hours 1.0, minutes 0 and seconds 30.7 give "1", the Hrs text, "30"
		// and the Secs text. A part between 0 and 1, such as 0.4, passes the check but adds "0".
		if(!etlLastRunDate.isEmpty()){
				
			if(((Float)etlLastRunDate.get("hours")).floatValue() != 0){
				duration.append(((Float)etlLastRunDate.get("hours")).intValue());
				duration.append(CBAUtil.getMsgString("Hrs"));
			} 
			
			if(((Float)etlLastRunDate.get("minutes")).floatValue() != 0){
				duration.append(((Float)etlLastRunDate.get("minutes")).intValue());
				duration.append(CBAUtil.getMsgString("Mins"));
			}
			
			if(((Float)etlLastRunDate.get("seconds")).floatValue() != 0){
				duration.append(((Float)etlLastRunDate.get("seconds")).intValue());
				duration.append(CBAUtil.getMsgString("Secs"));
			}
		}
		
		// This covers an empty map as well as a map where all three parts are zero; both show the
		// Not_Available message instead of blank text.
		if(duration.toString().equals("")){
			duration.append(CBAUtil.getMsgString("Not_Available"));
		}
		
		this.setDuration(duration.toString());
	}

	public Date getEtlLastRunDate()
	{
		return m_etlLastRunDate;
	}

	/**
	 * Only the "date" entry is read, and a missing one leaves the collection time null.
	 */
	public void setCollectionTime(Map<String, Object> collectionTime)
	{
		Date jobStartDate = (Date)collectionTime.get("date");
		m_collectionTime = jobStartDate != null ? new Date(jobStartDate) :null ;
	}

	public Date getCollectionTime()
	{
		return m_collectionTime;
	}

	public void setDuration(String duration)
	{
		m_duration = duration;
	}

	public String getDuration()
	{
		return m_duration;
	}

	public void setFatalCount(long fatalCount)
	{
		m_fatalCount = fatalCount;
	}

	public long getFatalCount()
	{
		return m_fatalCount;
	}

	public void setCriticalCount(long criticalCount)
	{
		m_criticalCount = criticalCount;
	}

	public long getCriticalCount()
	{
		return m_criticalCount;
	}

	public void setWarningCount(long warningCount)
	{
		m_warningCount = warningCount;
	}

	public long getWarningCount()
	{
		return m_warningCount;
	}

	public void setEscalatedCount(long escalatedCount)
	{
		m_escalatedCount = escalatedCount;
	}

	public long getEscalatedCount()
	{
		return m_escalatedCount;
	}

	public void setCurrency(String currency)
	{
		m_currency = currency;
	}

	public String getCurrency()
	{
		return m_currency;
	}

	public void setPrevCurrency(String prevCurrency)
	{
		m_prevCurrency = prevCurrency;
	}

	public String getPrevCurrency()
	{
		return m_prevCurrency;
	}

	/**
	 * The uptime flags are boxed Booleans, so they stay null until they are set.
	 */
	public void setUptimeAdjusted(Boolean uptimeAdjusted) {
		m_uptimeAdjusted = uptimeAdjusted;
	}

	/**
	 * @return the uptimeAdjusted
	 */
	public Boolean getUptimeAdjusted() {
		return m_uptimeAdjusted;
	}

	public void setPrevUptimeAdjusted(Boolean prevUptimeAdjusted) {
		m_prevUptimeAdjusted = prevUptimeAdjusted;
	}

	/**
	 * @return the prevUptimeAdjusted
	 */
	public Boolean getPrevUptimeAdjusted() {
		return m_prevUptimeAdjusted;
	}

	public void setPeakHourSetList(List<PeakHourSet> peakHourSetList) {
		this.m_peakHourSetList = peakHourSetList;
	}

	/**
	 * @return the m_peakHourSetList
	 */
	public List<PeakHourSet> getPeakHourSetList() {
		return m_peakHourSetList;
	}

}
