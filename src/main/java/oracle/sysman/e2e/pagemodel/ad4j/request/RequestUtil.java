/*
 * Converts raw query rows for top requests into Request objects, reading a fixed order of 24
 * columns per row through a running index. Sample counts and wait-time counts are turned into JVM
 * time by multiplying them by jvmTimeMultiplier. Throughput comes from instance count over the
 * duration argument, and memory figures are scaled down by 1024 × 1024. Blank numeric columns
 * become 0 through toStringWithNullorEmptyTo0, blank wait-time columns stay null through
 * getJVMTime, and blank utilization columns are left unset.
 */
package oracle.sysman.e2e.pagemodel.ad4j.request;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.e2e.view.ad4j.request.Request;

/**
 * Contains some utility methods for creating list of objects
 * belonging to the Request Model page.
 */
public class RequestUtil
{
    /**
     * Two-decimal format, used with Locale.ROOT when rounding throughput.
     */
    public static final String DOUBLE_FORMATTER = "%.2f";
    //this method is used to create the top Transaction request list
    public static List<Request> getRequestList (Map<String, String> jvmIdTotargetName, List<Object[]> reqData, float duration,
    double jvmTimeMultiplier, boolean groupByJVMs) throws Exception
    {
      List<Request> topRequest = new ArrayList<Request>();
      for (Object[] row : reqData)
      {
        int col = 0;
        Request newRow = new Request();
        newRow.setRequestName(String.valueOf(row[col++]));
       
        String jvm = String.valueOf(row[col++]);
        if(!groupByJVMs)
        {
            try
            {
                // The id is passed through Integer.parseInt, so "007" is stored as "7". A
                // non-integer id is swallowed and leaves the target name unset.
                newRow.setTargetName(String.valueOf(Integer.parseInt(jvm)));
            }catch(Exception e){}
        }
        else
        {
            // A missing id yields null, and substring then throws NullPointerException. The
            // display name is the text after the last '/', so "a/b/c" gives "c". A name with no
            // '/' is kept whole because lastIndexOf returns -1.
            String targetName = jvmIdTotargetName.get(jvm); 
            newRow.setTargetName(targetName);
            newRow.setTargetDisplayName(targetName.substring(targetName.lastIndexOf('/') + 1));
        }

        Long sampleCount = Long.parseLong(String.valueOf(row[col++]));
        newRow.setSampleCount(sampleCount);  
        // For example, 40 samples at a multiplier of 0.5 give 20.0.
        newRow.setJvmTime(jvmTimeMultiplier*sampleCount); 
                
        Long age = commonUtil.parseAge(String.valueOf(row[col++]));
        newRow.setDuration(age);
        
        int instanceCount = Integer.parseInt(String.valueOf(row[col++]));
        newRow.setRequestInstances(instanceCount);
        String val = toStringWithNullorEmptyTo0(row[col++]);
        // Throughput is computed here rather than parsed from its column. With Locale.ROOT,
        // Float.parseFloat always sees a '.' separator: 7 instances over 3.0 gives 2.333, which is
        // formatted as "2.33". If the duration is zero or less, throughput is not set.
        if (duration > 0)
            {
                newRow.setThroughput(Float.parseFloat(String.format(Locale.ROOT, DOUBLE_FORMATTER, Double.valueOf(instanceCount)/Double.valueOf(duration))));
            }
        val = toStringWithNullorEmptyTo0(row[col++]);
        newRow.setMinDuration(Long.parseLong(val));
        val = toStringWithNullorEmptyTo0(row[col++]);
        newRow.setMaxDuration(Long.parseLong(val));
          
        val = toStringWithNullorEmptyTo0(row[col++]);
        newRow.setStandardDeviation(Long.parseLong(val));
        
        // Blank wait columns give null rather than 0. The others scale by the multiplier the same
        // way sample count does.
        newRow.setDbWaitTime(getJVMTime(row[col++], jvmTimeMultiplier)); 
        newRow.setIoWaitTime(getJVMTime(row[col++], jvmTimeMultiplier));
        newRow.setLockTime(getJVMTime(row[col++], jvmTimeMultiplier));
        newRow.setNetworkWaitTime(getJVMTime(row[col++], jvmTimeMultiplier));
                
        newRow.setRmiWaitTime(getJVMTime(row[col++], jvmTimeMultiplier));
        newRow.setRunnableTime(getJVMTime(row[col++], jvmTimeMultiplier));
        newRow.setOtherTime(getJVMTime(row[col++], jvmTimeMultiplier));
        
        Object actualCpuUtil = row[col++];
        // A null or blank utilization leaves the field unset, while text that fails to parse
        // becomes 0.0 through getDouble.
        if ( actualCpuUtil != null && !String.valueOf(actualCpuUtil).trim().isEmpty() )
            newRow.setActualCpuUtilization(getDouble(actualCpuUtil));
        
        Object actualMemUtil = row[col++];
        if (actualMemUtil != null && !String.valueOf(actualMemUtil).trim().isEmpty())
            newRow.setActualMemoryUtilization(getDouble(actualMemUtil)/1.048576E06);
        
        val = toStringWithNullorEmptyTo0(row[col++]);
        newRow.setBciRequestCount(Long.parseLong(val));
        val = toStringWithNullorEmptyTo0(row[col++]);
        double value = 0.0;
        value = (Double)commonUtil.parseString2Numeric(val, value);
        newRow.setBciActualMemory(value/1.048576E06);
        
        val = toStringWithNullorEmptyTo0(row[col++]);
        value = (Double)commonUtil.parseString2Numeric(val, value);
        // The average is the BCI total over the BCI request count, rounded: 1000 over 3 gives 333.
        // A zero count with a zero total gives NaN, which Math.round turns into 0.
        newRow.setBciActualAvgDuration(Math.round(value/newRow.getBciRequestCount()));
                    
        val = toStringWithNullorEmptyTo0(row[col++]);
        value = (Double)commonUtil.parseString2Numeric(val, value);
        newRow.setBciActualCPU(value);
        
        val = toStringWithNullorEmptyTo0(row[col++]);
        newRow.setMinDurationBci(Long.parseLong(val));
        
        val = toStringWithNullorEmptyTo0(row[col++]);
        newRow.setMaxDurationBci(Long.parseLong(val));
        
        topRequest.add(newRow);
      }
      return topRequest;
    }
    private static String toStringWithNullorEmptyTo0(Object o)
    {
        // Null or whitespace-only input gives "0". Any other input is returned untrimmed.
        return o != null && !o.toString().trim().isEmpty()?o.toString():"0"; 
    }
    
    private static Double getJVMTime(Object count, double jvmTimeMultiplier)
    {
        // Null or empty input returns null, so absent times stay null instead of 0. Only the empty
        // string counts as empty here, not whitespace.
        if(count == null || count.toString().isEmpty())
        {
            return null;
        }
        else
        {
            return jvmTimeMultiplier*Double.parseDouble(String.valueOf(count)); 
        }
        
    }
    public static Double getDouble(Object count)
    {
        try
        {
            // Any parse failure returns 0.0 instead of throwing, including a null argument, which
            // String.valueOf turns into "null".
            return Double.parseDouble(String.valueOf(count));
        }catch(Exception e)
        {
            return 0.0d;
        }
    }
}
