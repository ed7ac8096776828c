/*
 * Holds one service target's row for the services dashboard: its identity, status codes, SLA and
 * system-component counts, incident counts, metric lists and availability. Equality, hashing and
 * ordering all rest only on targetGuiId, so it must be set before an instance goes into a set, a
 * map or a sort. Availability history is loaded lazily from the database on first read while it is
 * null or empty. The availability percentage is computed from that history while it still holds
 * the -1 marker. getAvailStatus combines status, subStatus and brownoutStatus into an AvailState
 * only once all three have been set.
 */
package oracle.sysman.core.servicesDashboard.regions.data;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.sdkImpl.core.aslm.util.AslmImplUtil;

public class DashboardData implements Comparable<DashboardData>
{
	private static Logger	m_log	= Logger.getLogger(DashboardData.class);

	private String serviceName;
	private String targetType;
	/**
	 * Boxed and null until setStatus is called; getStatus unboxes it, so setStatus must come
	 * first.
	 */
	private Integer status;
	private List<MetricData> performanceMetricValues;
	private List<MetricData> usageMetricValues;
	private String lineOfBusiness;
	private String location;
	private String userComment;
	private String contact;
	private String deploymentType;
	private String targetGuiId;
	private String costCenter;
	private String customerSupportIdentifier;
	private String department;
	private String targetVersion;
	private String groupNames;
	/**
	 * Like status, subStatus and brownoutStatus stay null until set; getAvailStatus checks all
	 * three for null before using them.
	 */
	private Integer subStatus;
	private Integer brownoutStatus;

	private String selectedMetricColumnName;
	private String selectedMetricName;
	private String selectedMetricType;
	/**
	 * SLA counts are kept as strings and start at "0", so a row with no SLA data still shows zero.
	 */
	private String slaSatisfiedCount = "0";
	private String slaWarningCount = "0";
	private String slaCriticalCount = "0";
	private String timeZoneRegion;
	private int sysFatalCount = 0;
	private int sysCriticalCount = 0; 
	private int sysWarningCount = 0;
	private int sysEscalatedCount = 0;
	/**
	 * These counts are boxed and setters accept null; getSystemCompCountTabularData passes each
	 * through ServiceDashboardUtil.checkNullReturnZero before turning it into a double.
	 */
	private Integer sysUpCount = 0;
	private Integer sysDownCount = 0;
	private Integer sysOthersCount = 0;
	private boolean sysService;
	private boolean perfMetricAvailable;
	private boolean usageMetricAvailable;
	private Double latestPerfMetricValue;
	private Double latestUsageMetricValue;
	/**
	 * The selected lists start as empty, non-null lists so isPerfMetricAvailable and
	 * isUsageMetricAvailable can call size() before any setter runs; passing null to their setters
	 * removes that guarantee.
	 */
	private List<MetricData> selectedPerformanceMetricData = new ArrayList<MetricData>();
	private List<MetricData> unSelectedPerformanceMetricData;
	private List<MetricData> selectedUsageMetricData  = new ArrayList<MetricData>();
	private List<MetricData> unSelectedUsageMetricData;
	private List<MetricData> allPerformanceMetrics;
	private List<MetricData> allUsageMetrics;
	private int sysIncidentFatalCount = 0;
	private int sysIncidentsCriticalCount = 0; 
	private int sysIncidentsWarningCount = 0;
	private int sysIncidentsEscalatedCount = 0;
	private boolean sysIncidentsPresent = false; 
	/**
	 * Null until set or lazily filled by getAvailHistory.
	 */
	private Map<String, Double> availHistory = null;
	/**
	 * -1 marks "not yet computed"; getAvailPct recomputes while the value is still -1.
	 */
	private Double availPct = -1D;


	public void setServiceName(String serviceName){
		this.serviceName = serviceName;
	}

	public String getServiceName(){
		return serviceName;
	}

	public void setStatus(int status){
		this.status = status;
	}

	public int getStatus(){
		return status;
	}

	public void setPerformanceMetricValues(List<MetricData> metricValues ){
		this.performanceMetricValues = metricValues;
	}

	public List<MetricData> getPerformanceMetricValues(){
		return performanceMetricValues;
	}

	public void setLineOfBusiness(String lineOfBusiness){
		this.lineOfBusiness = lineOfBusiness;
	}

	public String getLineOfBusiness(){
		return lineOfBusiness;
	}

	public void setLocation(String location){
		this.location = location;
	}

	public String getLocation(){
		return location;
	}

	public void setUserComment(String userComment){
		this.userComment =userComment;
	}

	public String getUserComment(){
		return userComment;
	}

	public void setContact(String contact){
		this.contact = contact;
	}

	public String getContact(){
		return contact;
	}

	public void setDeploymentType(String deploymentType){
		this.deploymentType =deploymentType;
	}

	public String getDeploymentType(){
		return deploymentType;
	}

	public void setTargetGuiId(String targetGuiId){
		this.targetGuiId = targetGuiId;
	}

	public String getTargetGuiId(){
		return targetGuiId;
	}

	public void setCostCenter(String costCenter){
		this.costCenter = costCenter;
	}

	public String getCostCenter(){
		return costCenter;
	}

	public void setCustomerSupportIdentifier(String customerSupportIdentifier){
		this.customerSupportIdentifier = customerSupportIdentifier;
	}

	public String getCustomerSupportIdentifier(){
		return customerSupportIdentifier;
	}

	public void setDepartment(String department){
		this.department = department;
	}

	public String getDepartment(){
		return department;
	}

	public void setTargetVersion(String targetVersion){
		this.targetVersion = targetVersion;
	}

	public String getTargetVersion(){
		return targetVersion;
	}

	public void setTargetType(String targetType){
		this.targetType = targetType;
	}

	public String getTargetType(){
		return targetType;
	}

	public void setUsageMetricValues(List<MetricData> usageMetricValues){
		this.usageMetricValues = usageMetricValues;
	}

	public List<MetricData> getUsageMetricValues(){
		return usageMetricValues;
	}
     
	/**
	 * Two rows are equal when their targetGuiId strings are equal, whatever the other fields hold;
	 * the other object's targetGuiId must be non-null because equals is called on it.
	 */
	public boolean equals(Object obj)
     {
        if (obj == this)
          return true;
        else if (obj instanceof DashboardData)
        {
           DashboardData thatObj = (DashboardData) obj;
           return (thatObj.getTargetGuiId() ).equals(this.getTargetGuiId() );
        }
        return false;
     }

    /**
     * Agrees with equals because it uses only targetGuiId, scaled by 13; needs a non-null
     * targetGuiId.
     */
    public int hashCode()
    {
        return (this.getTargetGuiId() ).hashCode() * 13;
    }

	/**
	 * Orders rows by the natural String order of targetGuiId, which matches equals.
	 */
	public int compareTo(DashboardData otherObject) {
        return this.getTargetGuiId().compareTo(otherObject.getTargetGuiId());
    }
	public void setSlaSatisfiedCount(String slaSatisfiedCount)    {
		this.slaSatisfiedCount = slaSatisfiedCount;
	}

	public String getSlaSatisfiedCount()    {
		return slaSatisfiedCount;
	}

	public void setSlaWarningCount(String slaWarningCount)    {
		this.slaWarningCount = slaWarningCount;
	}

	public String getSlaWarningCount()    {
		return slaWarningCount;
	}

	public void setSlaCriticalCount(String slaCriticalCount) {
		this.slaCriticalCount = slaCriticalCount;
	}

	public String getSlaCriticalCount() {
		return slaCriticalCount;
	}
	
    public void setSysFatalCount(int sysFataCount)    {
        this.sysFatalCount = sysFataCount;
    }

    public int getSysFatalCount()    {
        return sysFatalCount;
    }

	public void setSysCriticalCount(int sysCriticalCount)    {
		this.sysCriticalCount = sysCriticalCount;
	}

	public int getSysCriticalCount()    {
		return sysCriticalCount;
	}

    public void setSysWarningCount(int sysWarningCount)    {
        this.sysWarningCount = sysWarningCount;
    }

	public int getSysWarningCount()    {
        return sysWarningCount;
    }

    public void setSysEscalatedCount(int sysEscalatedCount)    {
        this.sysEscalatedCount = sysEscalatedCount;
    }

	public int getSysEscalatedCount()    {
        return sysEscalatedCount;
    }

	public void setSysUpCount(Integer sysUpCount){
		this.sysUpCount = sysUpCount;
	}

	public Integer getSysUpCount(){
		return sysUpCount;
	}

	public void setSysDownCount(Integer sysDownCount){
		this.sysDownCount = sysDownCount;
	}

	public Integer getSysDownCount(){
		return sysDownCount;
	}

	public void setSysService(boolean sysService){
		this.sysService = sysService;
	}

	public boolean isSysService(){
		return sysService;
	}

	public void setPerfMetricAvailable(boolean perfMetricAvailable){
		this.perfMetricAvailable = perfMetricAvailable;
	}

	/**
	 * Derived from the selected performance list, true only when it holds at least one entry; the
	 * value stored by setPerfMetricAvailable is not read here.
	 */
	public boolean isPerfMetricAvailable(){
		if (getSelectedPerformanceMetricData().size() > 0)
			return true;
		return false;
	}

	public void setUsageMetricAvailable(boolean usageMetricAvailable){
		this.usageMetricAvailable = usageMetricAvailable;
	}

	/**
	 * Likewise true only when the selected usage list is non-empty; the stored
	 * usageMetricAvailable flag is not read.
	 */
	public boolean isUsageMetricAvailable(){
		if (getSelectedUsageMetricData().size() > 0)
			return true;
		return false;
	}

	public void setLatestPerfMetricValue(Double latestPerfMetricValue){
		this.latestPerfMetricValue = latestPerfMetricValue;
	}

	public Double getLatestPerfMetricValue(){
		return latestPerfMetricValue;
	}

	public void setLatestUsageMetricValue(Double latestUsageMetricvalue) {
		this.latestUsageMetricValue = latestUsageMetricvalue;
	}

	public Double getLatestUsageMetricValue() {
		return latestUsageMetricValue;
	}

	/**
	 * Builds chart rows as Object[] {column label, row label, Double value}, one per pair of
	 * column and row. With one column and three rows the output is three entries in the order Up,
	 * Down, Others. For example, up=3, down=2, others=1 gives ("System Components","Up",3.0),
	 * ("System Components","Down",2.0), ("System Components","Others",1.0).
	 */
	public List getSystemCompCountTabularData() {
		ArrayList list = new ArrayList();
		String[] colLabels = { "System Components" };
		String[] rowLabels = {"Up", "Down", "Others" };
		double[][] values = {{ServiceDashboardUtil.checkNullReturnZero(getSysUpCount())},
				             {ServiceDashboardUtil.checkNullReturnZero(getSysDownCount())},
				             {ServiceDashboardUtil.checkNullReturnZero(getSysOthersCount())}};
		for(int c=0; c<colLabels.length; ++c) {
			for(int r=0; r<rowLabels.length; ++r) {
				// values is indexed row-first, so values[r][c] is the count for row label r under
				// column label c.
				list.add( new Object[]{ colLabels[c], rowLabels[r], new Double(values[r][c]) } );
			}
		}
		return list;
	}

	public void setSelectedPerformanceMetricData(List<MetricData> selectedPerformanceMetricData) {
		this.selectedPerformanceMetricData = selectedPerformanceMetricData;
	}

	public List<MetricData> getSelectedPerformanceMetricData() {
		return selectedPerformanceMetricData;
	}

	public void setUnSelectedPerformanceMetricData(List<MetricData> unSelectedPerformanceMetricData) {
		this.unSelectedPerformanceMetricData = unSelectedPerformanceMetricData;
	}

	public List<MetricData> getUnSelectedPerformanceMetricData() {
		return unSelectedPerformanceMetricData;
	}

	public void setSelectedUsageMetricData(List<MetricData> selectedUsageMetricData) {
		this.selectedUsageMetricData = selectedUsageMetricData;
	}

	public List<MetricData> getSelectedUsageMetricData() {
		return selectedUsageMetricData;
	}

	public void setUnSelectedUsageMetricData(List<MetricData> unSelectedUsageMetricData) {
		this.unSelectedUsageMetricData = unSelectedUsageMetricData;
	}

	public List<MetricData> getUnSelectedUsageMetricData() {
		return unSelectedUsageMetricData;
	}

	public void setSysOthersCount(Integer sysOthersCount) {
		this.sysOthersCount = sysOthersCount;
	}

	public Integer getSysOthersCount() {
		return sysOthersCount;
	}

	public void setAllPerformanceMetrics(List<MetricData> allPerformanceMetrics) {
		this.allPerformanceMetrics = allPerformanceMetrics;
	}

	public List<MetricData> getAllPerformanceMetrics() {
		return allPerformanceMetrics;
	}

	public void setAllUsageMetrics(List<MetricData> allUsageMetrics) {
		this.allUsageMetrics = allUsageMetrics;
	}

	public List<MetricData> getAllUsageMetrics() {
		return allUsageMetrics;
	}

	public void setTimeZoneRegion(String timeZoneRegion) {
		this.timeZoneRegion = timeZoneRegion;
	}

	public String getTimeZoneRegion() {
		return timeZoneRegion;
	}

	public void setSelectedMetricColumnName(String selectedMetricColumnName) {
		this.selectedMetricColumnName = selectedMetricColumnName;
	}

	public String getSelectedMetricColumnName() {
		return selectedMetricColumnName;
	}

	public void setSelectedMetricName(String selectedMetricKeyValue) {
		this.selectedMetricName = selectedMetricKeyValue;
	}

	public String getSelectedMetricName() {
		return selectedMetricName;
	}

	public void setSelectedMetricType(String selectedMetricName) {
		this.selectedMetricType = selectedMetricName;
	}

	public String getSelectedMetricType() {
		return selectedMetricType;
	}

	public void setSysIncidentFatalCount(int sysIncidentFatalCount) {
		this.sysIncidentFatalCount = sysIncidentFatalCount;
	}

	public int getSysIncidentFatalCount() {
		return sysIncidentFatalCount;
	}

	public void setSysIncidentsCriticalCount(int sysIncidentsCriticalCount) {
		this.sysIncidentsCriticalCount = sysIncidentsCriticalCount;
	}

	public int getSysIncidentsCriticalCount() {
		return sysIncidentsCriticalCount;
	}

	public void setSysIncidentsWarningCount(int sysIncidentsWarningCount) {
		this.sysIncidentsWarningCount = sysIncidentsWarningCount;
	}

	public int getSysIncidentsWarningCount() {
		return sysIncidentsWarningCount;
	}

	public void setSysIncidentsEscalatedCount(int sysIncidentsEscalatedCount) {
		this.sysIncidentsEscalatedCount = sysIncidentsEscalatedCount;
	}

	public int getSysIncidentsEscalatedCount() {
		return sysIncidentsEscalatedCount;
	}

	public void setSysIncidentsPresent(boolean sysIncidentsPresent) {
		this.sysIncidentsPresent = sysIncidentsPresent;
	}

	public boolean isSysIncidentsPresent() {
		return sysIncidentsPresent;
	}
	/**
	 * Turns the raw target type into its localized display label.
	 */
	public String getTgtTypeForDisplay()   {
		return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);		
	}

	public void setGroupNames(String groupNames) {
		this.groupNames = groupNames;
	}

	public String getGroupNames() {
		return groupNames;
	}
     
	public void setAvailHistory(Map<String, Double> availHistory)     {
		this.availHistory = availHistory;
	}

	/**
	 * On each call while the map is null or empty, a connection is taken from the current
	 * execution context and the history is fetched. An empty result therefore triggers another
	 * query on the next call. On AslmException or SQLException the error is only logged, and the
	 * map keeps its previous null or empty value.
	 */
	public Map<String, Double> getAvailHistory()   {
	     if(availHistory == null || availHistory.size() == 0)      {
	    	 Connection conn = null;
	    	 try {
	    		 conn = EMExecutionContext.getExecutionContext().getConnection();
	    		 setAvailHistory(ServiceDashboardUtil.getAvailHistory(serviceName, targetType, 1,conn) );
	    	 } catch (AslmException ex)     {
	    		 AslmImplUtil.logSevereException(
	    				 m_log,
	    				 "Error occurred while getting the availability history for target : " + serviceName,
	    				 ex
	    		     );
	    	 } catch (SQLException ex)  {
	    		 AslmImplUtil.logSevereException(
	    				 m_log,
	    				 "SQL exception occurred while getting the availability history for target : " + serviceName,
	    				 ex
	    		     );
		   }finally  {
			 // Runs whether the fetch succeeded or threw, so the connection is returned in every
			 // case.
			 JDBCUtil.close(conn);
		   }
	    }
	     
		return availHistory;  
	}
     
	public void setAvailPct(Double availPct)   {
		this.availPct = availPct;
	}

	/**
	 * The first call with the -1 marker computes the percentage from getAvailHistory(), which may
	 * itself query the database. Later calls return the cached value unless the computed value was
	 * again -1.
	 */
	public Double getAvailPct()  {
		if (this.availPct == -1D)
			setAvailPct(ServiceDashboardUtil.getAvailPct(getAvailHistory() ));   			 
		return this.availPct;
	}
     
	 public void setSubStatus(int subStatus)
	 {
		 this.subStatus = subStatus;
	 }
	  
	 /**
	  * Unboxes subStatus, so setSubStatus must have been called first.
	  */
	 public int getSubStatus()
	 {
		 return this.subStatus;
	 }
	 
	 public void setBrownoutStatus(int brownoutStatus)
	 {
		this.brownoutStatus = brownoutStatus;
	 }
	  
	 /**
	  * Unboxes brownoutStatus, so setBrownoutStatus must have been called first.
	  */
	 public int getBrownoutStatus()
	 {
		 return this.brownoutStatus;
	 }
	 /**
	  * Returns null unless status, subStatus and brownoutStatus are all set; otherwise it returns
	  * the string form of the AvailState looked up from the three values in that order.
	  */
	 public String getAvailStatus()
	 {
		 String availStateString = null;
		 if (status != null && subStatus != null && brownoutStatus != null)
		 {
			 AvailState availStateEnum = AvailState.getAvailState(status,subStatus,brownoutStatus);
			 availStateString = availStateEnum.toString();
		 }
		 return availStateString;
	 }
}
