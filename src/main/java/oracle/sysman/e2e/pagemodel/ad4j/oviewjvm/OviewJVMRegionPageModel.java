/*
 * Builds the JVM overview table for a workbench region: raw query rows become OviewJVMRow objects
 * with derived percentages and averaged thread counts, and the resulting list can be exported to
 * CSV in either normal or compare mode. The show-idle-JVMs flag is kept under one key in the
 * region cache reached through the JVMD region base instance. populateData seeds that flag before
 * the superclass runs, setShowIdleJVMs and getShowIdleJVMs write and read it, and
 * populateParamsForGetData appends it to the query parameters. Row conversion reads columns
 * strictly by position, and export cells follow the header arrays column for column.
 */
package oracle.sysman.e2e.pagemodel.ad4j.oviewjvm;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.ad4j.view.workbench.WorkbenchTableToWorksheet;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.model.ad4j.oviewjvm.OviewJVMData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRegionPageModel;
import oracle.sysman.e2e.pagemodel.ad4j.base.MergedRow;

public class OviewJVMRegionPageModel extends BaseRegionPageModel
{
	public static final String BEAN_NAME = "emas_jvmd_topOverviewJVMsBean";
	
	/**
	 * Seeds the flag only when the cache holds no value yet, so a value stored earlier through
	 * setShowIdleJVMs survives later refreshes. The default is the inverse of
	 * getShowSetActionItems. Any exception during the lookup, such as a null base instance, is
	 * swallowed, and the superclass still runs after the seeding attempt.
	 */
	@Override
	public void populateData() {
		try {
			Map regionCache = RegionInputParams.getJvmdRegionBaseInstance().getWorkbenchParams().getWorkbenchSet().getRegionCache();
			if (regionCache.get(SHOW_IDLE_JVMS) == null) {
				this.showIdleJVMs = !(getRegionInputParams().getWorkbenchParams().getShowSetActionItems());
				regionCache.put(SHOW_IDLE_JVMS, this.showIdleJVMs);
			}
		} catch (Exception e) {}
		super.populateData();
	}
	
	private static final Ad4jLogger logger = Ad4jLogger.getInstance(OviewJVMRegionPageModel.class);
	/**
	 * Both factories wrap a data source in OviewJVMData: this one the current data source, the
	 * next one the compare-with source.
	 */
	@Override
	protected Base createRegionDataSource()
	{
		return new OviewJVMData(getDataSource());
	}
	
	@Override
	protected Base createCompareRegionDataSource()
	{
		return new OviewJVMData(this.getCompareWithDataSource());
	}
	
	/**
	 * Converts each raw row by walking a running column index. Every column is consumed, even when
	 * its value is skipped, so later columns stay aligned with the query's result layout. The data
	 * argument supplies the time window used to turn sample counts into per-poll averages.
	 */
	@Override
	protected List<OviewJVMRow> toRegionModelRowList(List<Object[]> rawResultList, Base data)
	{
		// JVM names are gathered in row order and handed to setSearchFieldValues once, after the
		// loop.
		List<String> search_field_JVMName = new ArrayList<String>();
		final List<OviewJVMRow> oviewjvmList = new ArrayList<>();
		for (Object[] row : rawResultList)
		{
			int col = 0;
			OviewJVMRow newRow = new OviewJVMRow();
			// String.valueOf turns a null first column into the text "null" rather than a null
			// name.
			newRow.setJvmName(String.valueOf(row[col++]));
			newRow.setJvmHost((String) row[col++]);
			newRow.setOs((String) row[col++]);
			newRow.setPlatform((String) row[col++]);
			newRow.setJvmVendor((String) row[col++]);
			newRow.setJvmVersion((String) row[col++]);
			String containerName = (String) row[col++];
			newRow.setContainerName(containerName);
			String containerType = (String) row[col++];
			newRow.setContainerType(containerType);
			
			// Integer division by 1000 truncates, e.g. 512300 becomes 512.
			newRow.setMinHeapSize(getLong(row[col++])/1000);
			newRow.setMaxHeapSize(getLong(row[col++])/1000);

			newRow.setJvmStartTime(getLong(row[col++]));
			newRow.setStatus(((String) row[col++]));

			// The external-resource sample count is converted to JVM time and cast to long,
			// truncating toward zero; the next column gives the total JVM time the same way.
			Long externalResCount = (long)toJvmTimeFromSampleCount(getDouble(row[col++]));
			Double sampleCnt = getDouble(row[col++]);
			long jvmTime = (long)toJvmTimeFromSampleCount(sampleCnt);

			// Poll count is the window length in seconds divided by the JVM time multiplier,
			// raised to 1 when smaller, so the per-thread averages below never divide by a
			// fraction or zero; e.g. a 600 second window with a multiplier of 2 gives 300 polls.
			Double pollCount = (data.getRepoData().getDurationInSeconds().longValue() / getJvmTimeMultiplier());
			if (pollCount == null || pollCount < 1)
				pollCount = 1.0;
			// When JVM time is positive and covers the external time, the two percentages split
			// it, e.g. jvmTime 200 and external 50 give 75.0 internal and 25.0 external. If
			// external exceeds a positive JVM time, internal is pinned to 100 and external to 0.
			// With zero JVM time, both stay unset.
			if (externalResCount != null &&	jvmTime != 0 && jvmTime >= externalResCount) {

				newRow.setInternalResUtilPerc(((double) (jvmTime - externalResCount) * 100) / (double) jvmTime);
				newRow.setExternalResUtilPerc(((double) (externalResCount.longValue()) * 100) / (double) jvmTime);
			} else if (jvmTime > 0) {
				newRow.setInternalResUtilPerc(100.0);
				newRow.setExternalResUtilPerc(0.0);
			}
			newRow.setJvmTime(jvmTime);
			// Seven thread-state columns follow in a fixed order (DB, IO, lock, network, RMI,
			// runnable, other). Each sample count becomes a time and an average thread count, e.g.
			// 600 samples over 300 polls gives 2.0 threads.
			Double sampleCount = getDouble(row[col++]);
			newRow.setDbWaitTime((long)toJvmTimeFromSampleCount(sampleCount));
			newRow.setDbAvgThrCount(sampleCount  / pollCount);

			sampleCount = getDouble(row[col++]);
			newRow.setIoWaitTime((long)toJvmTimeFromSampleCount(sampleCount));
			newRow.setIoAvgThrCount(sampleCount  / pollCount);

			sampleCount = getDouble(row[col++]);
			newRow.setLockTime((long)toJvmTimeFromSampleCount(sampleCount));
			newRow.setLockAvgThrCount(sampleCount  / pollCount);

			sampleCount = getDouble(row[col++]);
			newRow.setNetworkWaitTime((long)toJvmTimeFromSampleCount(sampleCount));
			newRow.setNetworkAvgThrCount(sampleCount  / pollCount);

			sampleCount = getDouble(row[col++]);
			newRow.setRmiWaitTime((long)toJvmTimeFromSampleCount(sampleCount));
			newRow.setRmiAvgThrCount(sampleCount  / pollCount);

			sampleCount = getDouble(row[col++]);
			newRow.setRunnableTime((long)toJvmTimeFromSampleCount(sampleCount));
			newRow.setCpuAvgThrCount(sampleCount  / pollCount);

			sampleCount = getDouble(row[col++]);
			newRow.setOtherTime((long)toJvmTimeFromSampleCount(sampleCount));
			newRow.setOtherAvgThrCount(sampleCount  / pollCount);

			newRow.setCpuTimeMillis(getFloat(row[col++]));
			newRow.setJcpuTimeMillis(getFloat(row[col++]));

			newRow.setTotalTimeMillis(getLong(row[col++]));
			
			// The GC column is peeked without advancing. A non-null value is stored times 10 (7
			// becomes 70.0) and the index moves on, while a null only moves the index, leaving the
			// GC time unset.
			if(getLong(row[col]) != null)
			  newRow.setGcTimeMillis(10.0F * getLong(row[col++]).longValue());
			else
			  col++;
			
			newRow.setMaxPercentHeapUsed(getLong(row[col++]));
			
			newRow.setAvgPercentHeapUsed(getLong(row[col++]));
			
			newRow.setMajorGCCount(getLong(row[col++]));
			
			newRow.setMinorGCCount(getLong(row[col++]));
			
			newRow.setMajorGCTime(getLong(row[col++]));
			
			newRow.setMinorGCTime(getLong(row[col++]));
		
			newRow.setAvgOpenFilePerc(getLong(row[col++]));
			
			newRow.setAvgSwapSpaceUsedPerc(getLong(row[col++]));
			
			newRow.setAvgPhysicalMemoryUsedPerc(getLong(row[col++]));
			
			newRow.setOsr(getLong(row[col++]));
			
			// The rate is computed only once total time reaches 1000, dividing the count by total
			// time over 1000 in whole units, e.g. total 4500 gives 4 and 100 switches give 25.
			// Otherwise the column is skipped and the rate stays unset.
			if(newRow.getTotalTimeMillis() != null && newRow.getTotalTimeMillis() >= 1000) {
				newRow.setContextSwitchRate(getLong(row[col++]) / (newRow.getTotalTimeMillis()/1000));
			} else {
				col++;
			}
			
			// The trailing column is kept only when it is a Map of threshold values; anything
			// else, including null, is logged at WARN and dropped.
			Object jvmThresholdValuesObj = row[col++];
			if (jvmThresholdValuesObj instanceof Map) {
				newRow.setJvmThresholdValuesMap((Map) jvmThresholdValuesObj);
			} else {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.WARN, "Ignoring extra value fetched in result: " + jvmThresholdValuesObj);
			}

			oviewjvmList.add(newRow);
			search_field_JVMName.add(newRow.getJvmName());
		}
		// Called even for an empty result, which sets an empty list of search values.
		setSearchFieldValues(search_field_JVMName);
		logger.log(Ad4jLogger.LOG_LEVEL_AD4J.TRACE,oviewjvmList.size() + " rows created in oview jvm toRegionModelRowList.");
		return oviewjvmList;
	}
	
	/**
	 * Case-insensitive match of four container names to suffixed type strings; any other name
	 * yields null, and a null argument throws NullPointerException from equalsIgnoreCase.
	 */
	private String mapToInternalType(String type) {
		if (type.equalsIgnoreCase("weblogic")) {
			return "weblogic_j2eeserver";
		} else if (type.equalsIgnoreCase("jboss")) {
			return "jboss_j2eeserver";
		} else if (type.equalsIgnoreCase("websphere")) {
			return "websphere_j2eeserver";
		} else if (type.equalsIgnoreCase("glassfish")) {
			return "glassfish_j2eeserver";
		} else {
			return null;
		}
	}
	
	/**
	 * The filter targets the JVM target name field, matching the names collected in
	 * toRegionModelRowList.
	 */
	@Override
	protected String getSearchFilterName() {
		return FieldMetadata.JVM_TARGET_NAME.name();
	}
	
	
	/**
	 * The flag goes after every superclass parameter, so the data query must expect it in the last
	 * position.
	 */
	@Override
	protected List<Object> populateParamsForGetData() {
		List<Object> list = super.populateParamsForGetData();
		list.add(this.getShowIdleJVMs());
		return list;
	}

	/**
	 * Cache key shared by populateData, the setter and the getter.
	 */
	private static final String SHOW_IDLE_JVMS = "showIdleJVMs";
	/**
	 * Assigned only when populateData seeds the cache; the getter and setter use the cache, not
	 * this field.
	 */
	private boolean showIdleJVMs = false;
	
	/**
	 * Writes only to the shared region cache, so getShowIdleJVMs returns the new value and
	 * populateData will not reseed over it.
	 */
	public void setShowIdleJVMs(boolean showIdleJVMs) {
		Map regionCache = RegionInputParams.getJvmdRegionBaseInstance().getWorkbenchParams().getWorkbenchSet().getRegionCache();
		regionCache.put(SHOW_IDLE_JVMS, showIdleJVMs);
	}
	
	/**
	 * Returns false when there is no base instance or no cached value; a non-Boolean stored under
	 * the key would throw ClassCastException on the cast.
	 */
	public boolean getShowIdleJVMs() {
		if (RegionInputParams.getJvmdRegionBaseInstance() == null) {
			return false;
		}
		Map regionCache = RegionInputParams.getJvmdRegionBaseInstance().getWorkbenchParams().getWorkbenchSet().getRegionCache();
		Boolean showIdleJVMs = (Boolean)regionCache.get(SHOW_IDLE_JVMS);
		return (showIdleJVMs != null && showIdleJVMs == true);
	}
	
	//Export
	private final String[] HEADER_TEXT = {"JVM", "Thread State", "JVM Time(sec)", "Internal Resource %(CPU/LOCK/IO)", "External Resource % (RMI/DB/NET)", "Host CPU(%)", "JVM CPU(%)", "JVM Heap(%)",  
										"Max JVM Heap(%)",  "GC Overhead(%)", "Major GC count", "Minor GC count", "Major GC Time(ms)",  "Minor GC Time(ms)", 
										"Host", "OS", "Vendor" , "Version", "Container Name", "Container Type", "Min Heap Size(MB)", 
										"Max Heap Size(MB)", "Open File Descriptors(%)" , "Swap Space(%)", "Host Memory (%)" , "Context Switch (per sec)", "OSR"};
	
	/**
	 * After the shared JVM name, each metric appears as a Current column followed by a Baseline
	 * column, matching the cell order in compare-mode export.
	 */
	private final String[] HEADER_TEXT_COMPARE_MODE = {"JVM", "Thread State Current", "Thread State Baseline", "JVM Time(ms) Current", "JVM Time(ms) Baseline", 
			"Internal Resource %(CPU/LOCK/IO) Current", "Internal Resource %(CPU/LOCK/IO) Baseline", "External Resource % (RMI/DB/NET) Current", 
			"External Resource % (RMI/DB/NET) Baseline", "Host CPU(%) Current", "Host CPU(%) Baseline", "JVM CPU(%) Current", "JVM CPU(%) Baseline", "JVM Heap(%) Current", 
			"JVM Heap(%) Baseline", "Max JVM Heap(%) Current",  "Max JVM Heap(%) Baseline",  "GC Overhead(%) Current", "GC Overhead(%) Baseline", "Major GC count Current", 
			"Major GC count Baseline", "Minor GC count Current", "Minor GC count Baseline", "Major GC Time(ms) Current", "Major GC Time(ms) Baseline",  "Minor GC Time(ms) Current", 
			"Minor GC Time(ms) Baseline", "Host Current", "Host Baseline", "OS Current", "OS Baseline", "Vendor Current" , "Vendor Baseline", "Version Current", "Version Baseline", "Container Name Current", 
			"Container Name Baseline", "Container Type Current", "Container Type Baseline", "Min Heap Size(MB) Current", "Min Heap Size(MB) Baseline", 
			"Max Heap Size(MB) Current", "Max Heap Size(MB) Baseline", "Open File Descriptors(%) Current" , "Open File Descriptors(%) Baseline", "Swap Space(%) Current", "Swap Space(%) Baseline" , 
			"Host Memory (%) Current" , "Host Memory (%) Baseline", "Context Switch (per sec) Current", "Context Switch (per sec) Baseline", "OSR Current", "OSR Baseline"};
	
	/**
	 * Writes the current row list as CSV. In normal mode each element is cast to OviewJVMRow; in
	 * compare mode it is cast to MergedRow, whose current and base sides are each cast to
	 * OviewJVMRow. Each row array is sized from the matching header array, and cells are filled in
	 * that header's order, so adding a column means changing both places together.
	 */
	public void topOviewJVMExportToCsv(FacesContext context, OutputStream fileStream) {
		
		List lstOfOviewJVM = this.getRegionModelRowList();
		
		List<String[]> lstRowWorksheet = new ArrayList<String[]>();
		// Read once, so every row is cast the same way and the header choice at the end agrees
		// with the rows.
		boolean isCompareMode = isCompareModeEnabled();
		for (Object objReq : lstOfOviewJVM) {
				
			String[] strRow = null;
			int col = 0;
			if(!isCompareMode) {					
				final OviewJVMRow req = (OviewJVMRow) objReq;
	
				strRow = new String[HEADER_TEXT.length];
				strRow[col++] = req.getJvmName();
				// Normal mode goes through getThreads, which may list averaged thread counts.
				// Compare mode below calls getThreadState directly for both sides.
				strRow[col++] = getThreads(req);
				strRow[col++] = valueOf(req.getJvmTime());
				strRow[col++] = valueOf(req.getInternalResUtilPerc());
				strRow[col++] = valueOf(req.getExternalResUtilPerc());
				strRow[col++] = valueOf(req.getCpuTimeMillis());
				strRow[col++] = valueOf(req.getJcpuTimeMillis());
				strRow[col++] = valueOf(req.getAvgPercentHeapUsed());
				strRow[col++] = valueOf(req.getMaxPercentHeapUsed());
				strRow[col++] = valueOf(req.getPercentGCTime());
				strRow[col++] = valueOf(req.getMajorGCCount());
				strRow[col++] = valueOf(req.getMinorGCCount());
				strRow[col++] = valueOf(req.getMajorGCTime());
				strRow[col++] = valueOf(req.getMinorGCTime());
				strRow[col++] = valueOf(req.getJvmHost());
				strRow[col++] = valueOf(req.getOs());
				strRow[col++] = valueOf(req.getJvmVendor());
				strRow[col++] = valueOf(req.getJvmVersion());
				strRow[col++] = valueOf(req.getContainerName());
				strRow[col++] = valueOf(req.getContainerType());
				strRow[col++] = valueOf(req.getMinHeapSize());
				strRow[col++] = valueOf(req.getMaxHeapSize());
				strRow[col++] = valueOf(req.getAvgOpenFilePerc());
				strRow[col++] = valueOf(req.getAvgSwapSpaceUsedPerc());
				strRow[col++] = valueOf(req.getAvgPhysicalMemoryUsedPerc());
				strRow[col++] = valueOf(req.getContextSwitchRate());
				strRow[col++] = valueOf(req.getOsr());
			} else {
				final MergedRow req = (MergedRow) objReq;
	
				strRow = new String[HEADER_TEXT_COMPARE_MODE.length];
				// The JVM name comes from the current side only, matching the single leading JVM
				// header.
				strRow[col++] = ((OviewJVMRow)req.getCurrent()).getJvmName();
				strRow[col++] = getThreadState(((OviewJVMRow)req.getCurrent())); 
				strRow[col++] = getThreadState(((OviewJVMRow)req.getBase())); 
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getJvmTime());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getJvmTime());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getInternalResUtilPerc());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getInternalResUtilPerc());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getExternalResUtilPerc());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getExternalResUtilPerc());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getCpuTimeMillis());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getCpuTimeMillis());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getJcpuTimeMillis());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getJcpuTimeMillis());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getAvgPercentHeapUsed());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getAvgPercentHeapUsed());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getMaxPercentHeapUsed());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getMaxPercentHeapUsed());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getPercentGCTime());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getPercentGCTime());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getMajorGCCount());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getMajorGCCount());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getMinorGCCount());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getMinorGCCount());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getMajorGCTime());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getMajorGCTime());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getMinorGCTime());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getMinorGCTime());
				
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getJvmHost());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getJvmHost());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getOs());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getOs());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getJvmVendor());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getJvmVendor());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getJvmVersion());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getJvmVersion());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getContainerName());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getContainerName());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getContainerType());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getContainerType());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getMinHeapSize());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getMinHeapSize());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getMaxHeapSize());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getMaxHeapSize());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getAvgOpenFilePerc());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getAvgOpenFilePerc());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getAvgSwapSpaceUsedPerc());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getAvgSwapSpaceUsedPerc());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getAvgPhysicalMemoryUsedPerc());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getAvgPhysicalMemoryUsedPerc());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getContextSwitchRate());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getContextSwitchRate());
				strRow[col++] = valueOf(((OviewJVMRow)req.getCurrent()).getOsr());
				strRow[col++] = valueOf(((OviewJVMRow)req.getBase()).getOsr());
			}
			lstRowWorksheet.add(strRow);
		}
		
		// The same compare flag selects the header array, keeping header count equal to row width.
		WorkbenchTableToWorksheet worksheet = new WorkbenchTableToWorksheet();
		worksheet.processExportToCsv(context, fileStream, lstRowWorksheet, isCompareMode ? HEADER_TEXT_COMPARE_MODE : HEADER_TEXT);
	}
	
	/**
	 * When set action items are shown, the thread text comes from getThreadState. Otherwise the
	 * non-null averages are appended in the order LOCK, CPU, DB, NET, IO, RMI, Other, each as a
	 * label, a rounded value and a trailing space. If every average is null, the result is an
	 * empty string.
	 */
	private String getThreads(OviewJVMRow req) {
		
		StringBuffer buff = new StringBuffer();
		if (getRegionInputParams().getWorkbenchParams().getShowSetActionItems()) {
			return getThreadState(req);
		}
		
		if (req.getLockAvgThrCount() != null) {
			buff.append("LOCK: ").append(getRoundedDouble(req.getLockAvgThrCount())).append(" ");
		}
		
		if (req.getCpuAvgThrCount() != null) {
			buff.append("CPU: ").append(getRoundedDouble(req.getCpuAvgThrCount())).append(" ");
		}
		
		if (req.getDbAvgThrCount() != null) {
			buff.append("DB: ").append(getRoundedDouble(req.getDbAvgThrCount())).append(" ");
		}
		
		if (req.getNetworkAvgThrCount() != null) {
			buff.append("NET: ").append(getRoundedDouble(req.getNetworkAvgThrCount())).append(" ");
		}
		
		if(req.getIoAvgThrCount() != null) {
			buff.append("IO: ").append(getRoundedDouble(req.getIoAvgThrCount())).append(" ");
		}
		
		if(req.getRmiAvgThrCount() != null) {
			buff.append("RMI: ").append(getRoundedDouble(req.getRmiAvgThrCount())).append(" ");
		}
		
		if(req.getOtherAvgThrCount() != null) {
			buff.append("Other: ").append(getRoundedDouble(req.getOtherAvgThrCount())).append(" ");
		}
		
		return buff.toString();
	}
}
