/*
 * Static helpers that turn raw thread and request query results into display values.
 * getRequestResourceUtilization fetches CPU and memory figures for a list of requests and returns
 * them as formatted strings keyed by request name. getTopThreadList maps fixed-position thread
 * rows into ThreadRow objects, scaling sample counts to JVM time and deriving per-minute rates and
 * shares of the selected interval. mergeData and getMatchingRows join current and baseline rows
 * held as maps on a primary key, prefixing the baseline columns with BASE.
 */
package oracle.sysman.e2e.pagemodel.ad4j.thread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.e2e.model.ad4j.common.JamConException;
import oracle.sysman.e2e.model.ad4j.request.RequestsData;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.request.Request;

public class ThreadResourceUtil {
	private static Ad4jLogger logger = Ad4jLogger.getInstance(ThreadResourceUtil.class);
	public static final String DOUBLE_FORMATTER = "%.2f";
	public static final String PROP_CPU = "cpu";
	public static final String PROP_MEMORY = "memory";
	public static final String PROP_THREADNAME = "threadName";
	public static final String PROP_THREADID = "threadID";
	public static final String CPU_CONSUMED = "cpu_consumed";
	public static final String MEM_CONSUMED = "memory_consumed";
	public static final String ASC_SORT = "asc";
	public static final String DESC_SORT = "desc";
	public static final String JVMD_STR_ARRAY_TYPE = "JVMD_STR_ARRAY";
	public static final String JVMD_ADMIN_DB = "dict";
	public static final String REQUESTS_CONSTANT = "request";
	/**
	 * Prefix that mergeData puts before each baseline column name, so a baseline cpu value lands
	 * under "basecpu".
	 */
	public static final String BASE = "base";

	public static Map<String, String[]> getRequestResourceUtilization(
			Map<String, String> jvmIdTotargetName,
			List<Request> topRequests, RequestsData data, boolean flagGroupByJVMs)
	{
		Map<String, String[]> reqResUtilMap = new HashMap<String, String[]>();
		List<String> reqNames = new ArrayList<String>();
		for(int i = 0; i < topRequests.size(); i++)
		{
			Request row = topRequests.get(i);
			reqNames.add(row.getRequestName());
		}

		// Each result row holds the request name, then the JVM ID when grouping by JVMs, then CPU
		// and memory; col follows that layout.
		List<Object[]> resultSet = data.getRequestResourceUtilization(reqNames, flagGroupByJVMs);
		if (resultSet != null) {
			for(int index = 0; index < resultSet.size(); index++)
			{
				Object[] row = resultSet.get(index);

				int col = 0;
				String requestRowKey =  row[col++].toString();
				if(flagGroupByJVMs) {
					// Grouped keys take the form name,target, with the target looked up from the
					// JVM ID; an ID absent from the map gives name,null.
					requestRowKey = requestRowKey + "," + jvmIdTotargetName.get(row[col++].toString());
				}

				String cpu = "";
				String memory = "";
				// col advances before a value is parsed, so a bad or null CPU cell still leaves
				// memory read from its own column. A cell that fails to parse stays an empty
				// string. Formatting uses the default locale, so 2.5 becomes 2.50 where the
				// decimal mark is a dot.
				try{
					cpu = String.format(DOUBLE_FORMATTER, Double.valueOf((row[col++].toString())));
				}catch(Exception e){}

				try{
					memory = String.format(DOUBLE_FORMATTER, Double.valueOf((row[col++].toString())));
				}catch(Exception e){}

				// A later result row with the same key replaces the earlier one.
				reqResUtilMap.put(requestRowKey, new String[]{cpu,memory});
			}
		}
		return reqResUtilMap;
	}

	/**
	 * Builds the top thread list without unit or duration based rates.
	 * @param threadData
	 * @return
	 * @throws IOException
	 * @throws JamConException
	 */
	public static List getTopThreadList(List<Object[]> threadData)
			throws IOException, JamConException {
		// With no units and no duration, both rates stay 1.0, percentages are skipped and sample
		// counts are multiplied by 1.0.
		return getTopThreadList(threadData, null, null, null, 1.0);
	}

	/**
	 * Builds the top thread rows from the raw thread data.
	 * @param threadData
	 * @param cpuUnit
	 * @param memUnit
	 * @param durationInMinute
	 * @param jvmTimeMultiplier
	 * @return
	 * @throws IOException
	 * @throws JamConException
	 */
	public static List<ThreadRow> getTopThreadList(List<Object[]> threadData, Integer cpuUnit, Integer memUnit, 
										Long durationInMinute, double jvmTimeMultiplier)
			throws IOException, JamConException {

		List<ThreadRow> threadsList = new ArrayList<ThreadRow>();
		double cpuRate = 1.0, memRate = 1.0; //These value should be multiplied with consumed cpu/mem in selected interval.
		//Currently we are getting cpu/mem diff for selected interval. So here multiplying with 1.

		double selectedDurationinSec = durationInMinute != null ? 60 * durationInMinute : 0;

		// Example: cpuUnit 1000 and a 5 minute window give cpuRate 1/5000, so 2500 CPU consumed
		// becomes a rate of 0.500.
		if(cpuUnit != null && durationInMinute != null && durationInMinute > 0) {
			//Here we are calculating cpu usage rate per minute of the selected interval.
			cpuRate = 1.0 / (cpuUnit * durationInMinute);
		}
		if(memUnit != null && durationInMinute != null && durationInMinute > 0) {
			//Here we are calculating mem usage rate per minute of the selected interval.
			memRate = 1.0 / (memUnit * durationInMinute);
		}

		if (threadData != null && threadData.size() != 0)
		{
			// Each row must hold 20 cells in the order read below. Every cell up to writeChars
			// must be a String or null; the last seven are sample counts of any type whose text
			// parses as a number.
			for (Object[] row : threadData)
			{						
				int col = 0;
				ThreadRow newRow = new ThreadRow();
				// Add row to threadList
				threadsList.add(newRow);

				newRow.setThreadName((String) row[col++]);
				
				String jvmTime = (String) row[col++];
				if (jvmTime != null && !jvmTime.isEmpty()) {
					// The JVM time cell must be an integer string; it is scaled by
					// jvmTimeMultiplier.
					newRow.setJvmTime(jvmTimeMultiplier * Long.parseLong(jvmTime));
				}
				
				String cpu = (String) row[col++];
				if (cpu != null && !cpu.isEmpty())
				{
					Float cpuUsed = getFloat(cpu);
					newRow.setCpu(cpuUsed);
					// Rounding goes through Locale.ROOT formatting so the text always uses a dot
					// and parses back with Float.valueOf.
					newRow.setCpuUsedRate(Float.valueOf(String.format(Locale.ROOT, "%.3f", cpuUsed * cpuRate)));
				}
				
				String memory = (String) row[col++];
				if (memory != null && !memory.isEmpty()) {
					Float memAllocated = getFloat(memory);
					newRow.setMemory(memAllocated);
					newRow.setMemoryAllocationRate(Float.valueOf(String.format(Locale.ROOT, "%.2f", memAllocated * memRate)));
				}
				newRow.setThreadID((String) row[col++]);

				Float val = getFloat((String) row[col++]);
				if(val != null && val > 0) {
					newRow.setStuckJvmTime(val);
					// Share of the interval in percent: with a 5 minute window (300 s), a stuck
					// time of 30 gives 10.00. Zero, negative or missing values leave both fields
					// unset.
					if(selectedDurationinSec > 0) {
						newRow.setStuckJvmTimePerc(Float.valueOf(String.format(Locale.ROOT, "%.2f", val * 100f /selectedDurationinSec)));
					}
				}

				val = getFloat((String) row[col++]);
				if(val != null && val > 0) {
					newRow.setHoggerJvmTime(val);
					if(selectedDurationinSec > 0) {
						newRow.setHoggerJvmTimePerc(Float.valueOf(String.format(Locale.ROOT, "%.2f", val * 100f/selectedDurationinSec)));
					}
				}

				newRow.setBlockedTime(getFloat((String) row[col++]));
				newRow.setBlockedCount(getFloat((String) row[col++]));
				newRow.setWaitedTime(getFloat((String) row[col++]));
				newRow.setWaitedCount(getFloat((String) row[col++]));
				newRow.setReadChars(getFloat((String) row[col++]));
				newRow.setWriteChars(getFloat((String) row[col++]));

				// Sample counts converted to JVM time.

				newRow.setDbWaitTime(getJVMTime(row[col++], jvmTimeMultiplier));
				newRow.setIoWaitTime(getJVMTime(row[col++], jvmTimeMultiplier));
				newRow.setLockTime(getJVMTime(row[col++], jvmTimeMultiplier));
				newRow.setNetworkWaitTime(getJVMTime(row[col++], jvmTimeMultiplier));
				newRow.setRmiWaitTime(getJVMTime(row[col++], jvmTimeMultiplier));
				newRow.setRunnableTime(getJVMTime(row[col++], jvmTimeMultiplier));
				newRow.setOtherTime(getJVMTime(row[col++], jvmTimeMultiplier));
			}
		}
		return threadsList;
	}

	/**
	 * Null or empty counts give null rather than 0, so the matching ThreadRow field receives null.
	 */
	private static Double getJVMTime(Object count, double jvmTimeMultiplier) {
		if(count != null && !count.toString().isEmpty()) {
			return jvmTimeMultiplier * Double.parseDouble(String.valueOf(count));
		}
		return null;
	}

	/**
	 * Parses the text as a double and rounds it to two decimals, so "3.456" gives 3.46. Null or
	 * empty gives null, and other non-numeric text throws NumberFormatException.
	 */
	private static Float getFloat(String intStr) {
		return (intStr != null && !intStr.isEmpty()) ? Float.valueOf(String.format(Locale.ROOT, "%.2f", Double.valueOf(intStr))) : null;
	}

	public static List<Map> mergeData(List<Map> data, List<Map> compareWithData, String primaryKey)
	{
		List<Map> mergedData = new ArrayList<Map>();

		if( (data == null || data.size() == 0) && (compareWithData == null || compareWithData.size() == 0) ) {
			return mergedData;
		}

		// Column names come from the first row of data, or of compareWithData when data is empty.
		// The primary key is taken out and then put back, so every other column gets a
		// BASE-prefixed copy while the key itself is never prefixed.
		Map mp = null;
		if(data != null && data.size() > 0) {
			mp = data.get(0);
		}
		else {
			mp = compareWithData.get(0);
		}

		Object val = mp.remove(primaryKey);
		Set keysSet = mp.keySet();
		// Map keys must be Strings, or the array copy throws.
		String keys[] = (String[]) keysSet.toArray(new String[0]);
		mp.put(primaryKey, val);

		// Both inputs are modified: data rows gain prefixed keys, and compareWithData loses its
		// matched rows.
		if(data != null && data.size() > 0) {

			Iterator itr = data.iterator();
			while(itr.hasNext()) {
				Map row = (Map)itr.next();
				String value = (String)row.get(primaryKey);
				mergedData.add(row);
				
				// Matched rows are removed from compareWithData, so the loop at the end does not
				// append them again.
				List<Map> matchingRows = getMatchingRows(value, compareWithData, primaryKey);
				if(matchingRows != null && matchingRows.size() > 0) {
					Iterator mi = matchingRows.iterator();
					boolean firstRow = true;
					while(mi.hasNext()) {
						Map base = (Map)mi.next();
						// The first match's values go into the current row under prefixed names,
						// and that first match is not added itself. Any further matches are
						// renamed in place and added as separate rows after it.
						if(firstRow) {
							for(int i = 0; i < keys.length; i++) {
								row.put(BASE+keys[i], base.get(keys[i]));
							}
							firstRow = false;
						}
						else {
							for(int i = 0; i < keys.length; i++) {
								Object obj = base.remove(keys[i]);
								base.put(BASE+keys[i], obj);
							}
							mergedData.add(base);
						}
					}
				}
			}
		}

		// What remains are baseline rows with no match; they are renamed and added after all
		// current rows. Example with key id: data [{id:T1,cpu:5}] and compare
		// [{id:T1,cpu:3},{id:T2,cpu:1}] yield {id:T1,cpu:5,basecpu:3} and {id:T2,basecpu:1}.
		if(compareWithData != null && compareWithData.size() > 0) {
			Iterator citr = compareWithData.iterator();
			while(citr.hasNext()) {
				Map base = (Map)citr.next();
				for(int i = 0; i < keys.length; i++) {
					Object obj = base.remove(keys[i]);
					base.put(BASE+keys[i], obj);
				}
				mergedData.add(base);
			}
		}
		return mergedData;
	}

	public static List<Map> getMatchingRows(String value, List<Map> compareWithData, String primaryKey) {

		List<Map> matchingRows = new ArrayList<Map>();
		// A null or blank value matches nothing and removes nothing, so its baseline counterpart
		// ends up among the unmatched rows.
		if(value == null || value.trim().isEmpty() || (compareWithData == null || compareWithData.size() == 0) ) {
			return matchingRows;
		}

		Iterator itr = compareWithData.iterator();
		while(itr.hasNext()) {
			Map row = (Map)itr.next();	
			String myThrName = (String)row.get(primaryKey);
			if(value.equals(myThrName)) {
					matchingRows.add(row);
					// Removal through the iterator needs a list that supports remove, and it keeps
					// a baseline row from being merged twice.
					itr.remove();
			}
		}
		return matchingRows;
    }
}
