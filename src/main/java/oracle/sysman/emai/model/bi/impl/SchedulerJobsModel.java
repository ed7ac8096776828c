/*
 * Reads scheduler job metrics for the target this object names and turns them into JobsInfo lists.
 * getFailedJobs and getScheduledJobs each query one metric through getMetricResults, which opens a
 * remote EMDClient for the target's name and type. Failed-job rows are grouped by instance, and
 * their error fragments are joined into one message by formErrorMsg; scheduled-job rows map one to
 * one. Times get the local zone's short name appended. Either getter returns null rather than an
 * empty list when the metric has no rows.
 */
package oracle.sysman.emai.model.bi.impl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.BIUtils;
import oracle.sysman.emai.model.bi.JobsInfo;
import oracle.sysman.emai.rsc.bi.BILogMsg;

public class SchedulerJobsModel extends EMASObject {
	private static final Logger logger = Logger.getLogger(SchedulerJobsModel.class, BILogMsg.class.getName());
	
	/**
	 * Passed as the metric name of each MetricQuery.
	 */
	public static final String FAILEDJOBS = "Failed Jobs";
	public static final String SCHEDULEDJOBS = "Scheduled Jobs";
	
	/**
	 * Returns the short display name of the JVM default zone, using the daylight variant when the
	 * current instant is in daylight time (EST versus EDT, for example); it is recomputed on each
	 * call.
	 */
	private String getTimeZoneId() {
		Calendar calendar = new GregorianCalendar();
		TimeZone tz = calendar.getTimeZone();
		return tz.getDisplayName(tz.inDaylightTime(calendar.getTime()), TimeZone.SHORT);
	}
	
	/**
	 * Groups rows by InstanceId: the first row of an instance supplies name, id and times, and
	 * every row adds an "order#text" fragment. The list follows HashMap iteration order, not row
	 * order. Rows (I1, 2, "b") and (I1, 1, "a") give one JobsInfo whose message is built from
	 * "ab".
	 */
	public List<JobsInfo> getFailedJobs() {
		List<JobsInfo> list = new ArrayList<JobsInfo>();
		MetricResult result = null;
		result = getMetricResults(FAILEDJOBS, this.getTargetName(), this.getTargetType());
		Vector rowVector = result.getValueRows();
		if (rowVector != null && rowVector.size() > 0) {
			Map instancePropMap = new HashMap();
			for (int i = 0; i < rowVector.size(); i++) {
				ValueRow o = (ValueRow) rowVector.elementAt(i);
				String instanceId = o.getValue("InstanceId");
				if(!instancePropMap.containsKey(instanceId)) {
					Map instanceProp = new HashMap();
					instanceProp.put("JobName", o.getValue("JobName"));
					instanceProp.put("JobId", o.getValue("JobId"));
					instanceProp.put("StartTime", o.getValue("StartTime") + " " + getTimeZoneId());
					instanceProp.put("EndTime", o.getValue("EndTime") + " " + getTimeZoneId());
					List errorMsgList = new ArrayList();
					errorMsgList.add(o.getValue("RelativeOrder") + "#" + o.getValue("ErrorMsg"));
					instanceProp.put("ErrorMsg", errorMsgList);
					instancePropMap.put(instanceId, instanceProp);
				} else {
					Map instanceProp = (Map)instancePropMap.get(instanceId);
					List errorMsgList = (List)instanceProp.get("ErrorMsg");
					errorMsgList.add(o.getValue("RelativeOrder") + "#" + o.getValue("ErrorMsg"));
				}
			}
			Set instanceEntries = instancePropMap.entrySet();
			Iterator itr = instanceEntries.iterator();
			while (itr.hasNext()) {
				Map.Entry instance = (Map.Entry)itr.next();
				String instanceId = (String)instance.getKey();
				Map instanceProp = (Map)instance.getValue();
				list.add(new JobsInfo((String)instanceProp.get("JobName"),
									  (String)instanceProp.get("JobId"),
									  instanceId,
									  (String)instanceProp.get("StartTime"),
									  (String)instanceProp.get("EndTime"),
									  formErrorMsg((List)instanceProp.get("ErrorMsg"))));
			}
			return list;			
		}
		return null;
	}
	
	/**
	 * Rebuilds one message from "order#text" fragments whose orders run 1..n. An order outside
	 * 1..n throws; a repeated order overwrites and leaves a slot null, which appends as "null".
	 * Text after the first '#' in a fragment is kept whole, including any further '#'.
	 */
	private static String formErrorMsg(List errorMsgList) {
			StringBuffer errorMsg = new StringBuffer();

            String[] tmpArr = new String[errorMsgList.size()];
        	for(int i=0; i<errorMsgList.size(); i++) {
        		String msg = (String)errorMsgList.get(i);
        		String relOrder = msg.split("#", 2)[0];
            	tmpArr[Integer.parseInt(relOrder) - 1] = msg.split("#", 2)[1];
        	}
            for(int i=0; i<tmpArr.length; i++) {
            	errorMsg.append(tmpArr[i]);
            }
			
			logger.finest("error msg - " + errorMsg);
			
			// Each search restarts from the beginning after a delete, so pairs formed by a
			// deletion also go: "$$__" becomes "" in two passes.
			int index = errorMsg.indexOf("$_");
			while(index != -1) {
				errorMsg.delete(index, index+2 /*length to be deleted is 2, $ & _*/);
				index = errorMsg.indexOf("$_");
			}

			index = errorMsg.indexOf("_$");
			while(index != -1) {
				errorMsg.delete(index, index+2 /*length to be deleted is 2, _ & $*/);
				index = errorMsg.indexOf("_$");
			}

			// Matches the two literal characters backslash and s, not a regex class, and replaces
			// each pair with one space.
			index = errorMsg.indexOf("\\s");
			while(index != -1) {
				errorMsg.replace(index, index+2 /*length to be deleted is 2, \ & s*/, " ");
				index = errorMsg.indexOf("\\s");
			}
		
			logger.finest("error msg str - " + errorMsg);
			
			StringBuffer errorMsg1 = null;
			
			// Everything up to and including the first occurrence of this fixed notice is dropped;
			// text without the notice is kept whole.
			String copyRtStr = "Copyright (c) 1997-2006 Oracle Corporation, All rights reserved";
			if(errorMsg.indexOf(copyRtStr) != -1) {
				logger.finest("Removing copy right info");
				errorMsg1 = new StringBuffer(errorMsg.substring(errorMsg.indexOf(copyRtStr)+copyRtStr.length()));
			}else{
				errorMsg1 = errorMsg;
			}
			
			logger.finest("error msg str - " + errorMsg1);
			
			// skip leading "\n" sequences and dashes
			int i = 0;
			while(i < errorMsg1.length()) {
				// "\n" here is the two characters backslash and n, since the message carries
				// escaped line breaks.
				if(errorMsg1.charAt(i) == '\\' && errorMsg1.charAt(i+1) == 'n') {
					i += 2/*next char is to be skipped too*/;
					continue;
				}else if(errorMsg1.charAt(i) == '-'){
					i++;
					continue;
				}else {
					break;
				}
			}
			
			// delete works in place, so errorMsg2 is the same buffer as errorMsg1.
			StringBuffer errorMsg2 = errorMsg1.delete(0, i);
     
			logger.finest("error msg str - " + errorMsg2);
      
			index = errorMsg2.indexOf("\\n");
			
			StringBuffer errorMsg3 = new StringBuffer();
			
			// Each pass drops one leading line and its "\n" from errorMsg2. It stops at the first
			// line that is empty after leading spaces are trimmed, and that line stays; the
			// returned text is what remains. "A\nB\n\nC" ends as "\nC".
			while(index != -1) {
				StringBuffer msg = new StringBuffer(errorMsg2.substring(0, index));
				
				int j = 0;
				while(j < msg.length()) {
					if(msg.charAt(j) == ' ') {
						j++;
						continue;
					}else {
						break;
					}
				}
				if(j > 0) {
					msg.delete(0, j);
				}
				if(msg.toString().equalsIgnoreCase("")) {
					logger.finest("Found blank line..");
					break;
				}
				
				errorMsg3.append(msg);
				errorMsg3.append(" ");

				errorMsg2.delete(0, index+2 /*length to be deleted is 2, \ & n*/);

				index = errorMsg2.indexOf("\\n");
				
			} //end of while
			
			logger.finest("final error msg str - " + errorMsg2);
			return errorMsg2.toString();
	}
	
	/**
	 * Builds one JobsInfo per row in row order, passing UserId and ScriptType through and
	 * suffixing NextRunTime with the zone name.
	 */
	public List<JobsInfo> getScheduledJobs() {
		List<JobsInfo> list = new ArrayList<JobsInfo>();
		MetricResult result = null;
		result = getMetricResults(SCHEDULEDJOBS, this.getTargetName(), this.getTargetType());
		Vector rowVector = result.getValueRows();
		if (rowVector != null && rowVector.size() > 0) {
			for (int i = 0; i < rowVector.size(); i++) {
				ValueRow row = (ValueRow) rowVector.elementAt(i);
				list.add(new JobsInfo(row.getValue("JobName"),
									  row.getValue("JobId"),
									  row.getValue("UserId"),
									  row.getValue("NextRunTime") + " " + getTimeZoneId(),
									  row.getValue("ScriptType")));
			}
			return list;
		}
		return null;
	}
	
	/**
	 * Opens a new client on each call, and trims name and type only for the query. Any exception
	 * is logged at severe level and rethrown as whatever BIUtils.handleSystemException returns.
	 */
	private MetricResult getMetricResults(String metricName, String targetName, String targetType) {
		try {
			EMDClient client = EMDClient.createRemoteEMDClient(targetName, targetType);
			MetricQuery query = new MetricQuery(targetType.trim(), targetName.trim(), metricName);
			return client.getMetric(query, false);
		} catch (Exception e) {
			logger.severe(e.getMessage());
			throw BIUtils.handleSystemException(e);
		}
	}
}
