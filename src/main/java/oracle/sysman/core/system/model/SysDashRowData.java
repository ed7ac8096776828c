/*
 * Holds one row of a system dashboard table: a target's name and type, its metric cells,
 * per-status member counts, incident counts and violation counts, plus the sort key for each
 * column. The sort map returns one Comparable per column key. Each is an inner class bound to its
 * row and compared with an instance of the same class from another row, with a case-insensitive
 * target-name tie-break. Member statuses are reordered in place for display and copied into a
 * fully populated list for the status sort. Other methods build a drill-down URL, redirect to the
 * compliance page and style names of rows flagged as having down targets.
 */
package oracle.sysman.core.system.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.sysman.core.groups.ui.SystemUtil;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.model.util.maps.FunctorMap;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.tgt.TargetUtil;

public class SysDashRowData{


    String m_targetName;
    String          m_targetType;
    /**
     * Created in the constructor and not reassigned anywhere here, so the incident comparator
     * reads its counts directly without a null check.
     */
    SystemIncidentsUi m_systemIncidents;
    /**
     * Critical, warning and info violation counts, which the compliance sort compares in that
     * priority order.
     */
    private short strInfoCount;
    private short strWarnCount;
    private short strCritCount;
    /**
     * Kept apart from the three counts above; the compliance sort does not consult it.
     */
    private float strCompliCount;
    private String compliCountToolTip;
    /**
     * Only set and read here; no method in this class branches on it.
     */
    private boolean aggregate;
    /**
     * When true, getTargetNameColor returns red bold styling for the target name.
     */
    private boolean downTargets;

    /**
     * Both lists start empty, so a row built only through the constructor yields empty results
     * rather than null; the setters may still store null, which the getters check for.
     */
    private List<SysDashBoardMetricInfo> m_sysDashBoardMetric = new ArrayList<SysDashBoardMetricInfo>();
    private List<SysDashMemberStatus> m_sysDashMemberStatus = new ArrayList<SysDashMemberStatus>();
    /**
     * Filled by the first call to getSysDashBoardMetricInfo that finds a non-null metric list;
     * once set it is returned as is, so later setSysDashBoardMetric calls do not change what that
     * method returns.
     */
    SysDashBoardMetricInfo[] dateOne = null;
    public SysDashRowData(String targetName, String targetType) {
        setTargetName(targetName);
        setTargetType(targetType);

        m_systemIncidents = new SystemIncidentsUi();
    }

    public void setTargetName(String m_targetName) {
        this.m_targetName = m_targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String m_targetType) {
        this.m_targetType = m_targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    /**
     * Stores the caller's list reference; the metric comparator and getSysDashBoardMetricInfoList
     * read it directly, but the cached array is not rebuilt.
     */
    public void setSysDashBoardMetric(List<SysDashBoardMetricInfo> m_sysDashBoardMetric) {
        this.m_sysDashBoardMetric = m_sysDashBoardMetric;
    }

    public List<SysDashBoardMetricInfo> getSysDashBoardMetricInfoList() {
        return m_sysDashBoardMetric;
    }

    /**
     * Stores the caller's list itself, and getSysDashMemberStatus later clears and refills that
     * same list, so the caller sees the reordered contents.
     */
    public void setSysDashMemberStatus(List<SysDashMemberStatus> m_sysDashMemberStatus) {
        this.m_sysDashMemberStatus = m_sysDashMemberStatus;
    }


    /**
     * Rebuilds the stored member status list in place for display and returns it. Entries are
     * keyed by their status type as a string, so if two entries share a type only the later one
     * survives. Types outside the eight known ones come first, in HashMap iteration order, which
     * is unspecified. Known types that are present follow in the order 0, 2, 3, 4, 5, 6, 1, -9,
     * and known types that are absent are left out. If the stored list is null, null is returned.
     */
    public List<SysDashMemberStatus> getSysDashMemberStatus(){
        Map<String,SysDashMemberStatus> dms = new HashMap<String,SysDashMemberStatus>();
        if (m_sysDashMemberStatus != null){
            for(SysDashMemberStatus s : m_sysDashMemberStatus){
                dms.put(Short.toString(s.getStatusType()),s);
            }
            
            // Empty m_sysDashMemberStatus
            m_sysDashMemberStatus.clear();
            
            String status = null;
            
            // Extract the known status types from the map
            status = Short.toString((short)0);
            SysDashMemberStatus downStatus = dms.get(status);
            // Each known type is removed after being read, so only unrecognized types remain in
            // the map for the first loop below.
            if(dms.get(status) != null)
                dms.remove(status);
            
            status = Short.toString((short)6);
            SysDashMemberStatus unKnownStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            
            status = Short.toString((short)4);
            SysDashMemberStatus unreachableStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            
            status = Short.toString((short)2);
            SysDashMemberStatus errorStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            
            status = Short.toString((short)5);
            SysDashMemberStatus blackOutStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            
            status = Short.toString((short)-9);
            SysDashMemberStatus naStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            
            status = Short.toString((short)3);
            SysDashMemberStatus agentDownStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            
            status = Short.toString((short)1);
            SysDashMemberStatus upStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
                      
            // Add the remaining unlisted status types first
            if(dms.size() > 0){
                // Copies the leftover values into the list; the raw Map.Entry values are cast back
                // to SysDashMemberStatus, the only type the map holds.
                Iterator it = dms.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pairs = (Map.Entry)it.next();
                    m_sysDashMemberStatus.add((SysDashMemberStatus) pairs.getValue());
                }
            }
            
            // Now add the remaining ones in order
            if(downStatus != null)
                m_sysDashMemberStatus.add(downStatus);
            
            if(errorStatus != null)
                m_sysDashMemberStatus.add(errorStatus);
            
            if(agentDownStatus != null)
                m_sysDashMemberStatus.add(agentDownStatus);
            
            if(unreachableStatus != null)
                m_sysDashMemberStatus.add(unreachableStatus);

            if(blackOutStatus != null)
                m_sysDashMemberStatus.add(blackOutStatus);
            
            if(unKnownStatus != null)
                m_sysDashMemberStatus.add(unKnownStatus);
            
            if(upStatus != null)
                m_sysDashMemberStatus.add(upStatus);
            
            if(naStatus != null)
                m_sysDashMemberStatus.add(naStatus);
        }

        return m_sysDashMemberStatus;
    }
    
    /**
     * Builds a new list for sorting without touching the stored one. The TreeMap puts unrecognized
     * types first in string order of their keys, e.g. "-1" before "10" before "7". The eight known
     * types are then appended in the order 0, 6, 4, 2, 5, -9, 3, 1, with a zero-count entry for
     * any type the row lacks. Two rows with the same unrecognized types therefore line up slot by
     * slot. Returns an empty list when the stored list is null.
     */
    public List<SysDashMemberStatus> getSysDashMemberStatusInternal(){
        List<SysDashMemberStatus> sysDashMemberStatusInternal = new ArrayList<SysDashMemberStatus>(); 
        Map<String,SysDashMemberStatus> dms = new TreeMap<String,SysDashMemberStatus>();
        if (m_sysDashMemberStatus != null){
            for(SysDashMemberStatus s : m_sysDashMemberStatus){
                dms.put(Short.toString(s.getStatusType()),s);
            }
                       
            String status = null;
            
            // Extract the known status types from the map, using a zero count when missing
            status = Short.toString((short)0);
            SysDashMemberStatus downStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            else 
                downStatus = new SysDashMemberStatus((short)0,(short)0);
                
            status = Short.toString((short)6);
            SysDashMemberStatus unKnownStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            else 
                unKnownStatus = new SysDashMemberStatus((short)6,(short)0);
                
            status = Short.toString((short)4);
            SysDashMemberStatus unreachableStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            else 
                unreachableStatus = new SysDashMemberStatus((short)4,(short)0);
                
            status = Short.toString((short)2);
            SysDashMemberStatus errorStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            else 
                errorStatus = new SysDashMemberStatus((short)2,(short)0);
                
            status = Short.toString((short)5);
            SysDashMemberStatus blackOutStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            else 
                blackOutStatus = new SysDashMemberStatus((short)5,(short)0);
                
            status = Short.toString((short)-9);
            SysDashMemberStatus naStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            else 
                naStatus = new SysDashMemberStatus((short)-9,(short)0);
                
            status = Short.toString((short)3);
            SysDashMemberStatus agentDownStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            else 
                agentDownStatus = new SysDashMemberStatus((short)3,(short)0);
                
            status = Short.toString((short)1);
            SysDashMemberStatus upStatus = dms.get(status);
            if(dms.get(status) != null)
                dms.remove(status);
            else 
                upStatus = new SysDashMemberStatus((short)1,(short)0);
            
            // Add the entries in a fixed order, the status comparator compares the lists by index
            if(dms.size() > 0){   
                Iterator it = dms.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pairs = (Map.Entry)it.next();
                    sysDashMemberStatusInternal.add((SysDashMemberStatus) pairs.getValue());
                }
            }
            if(downStatus != null)
                sysDashMemberStatusInternal.add(downStatus);
            
            if(unKnownStatus != null)
                sysDashMemberStatusInternal.add(unKnownStatus);
            
            if(unreachableStatus != null)
                sysDashMemberStatusInternal.add(unreachableStatus);
            
            if(errorStatus != null)
                sysDashMemberStatusInternal.add(errorStatus);
            
            if(blackOutStatus != null)
                sysDashMemberStatusInternal.add(blackOutStatus);
            
            if(naStatus != null)
                sysDashMemberStatusInternal.add(naStatus);
            
            if(agentDownStatus != null)
                sysDashMemberStatusInternal.add(agentDownStatus);

            if(upStatus != null)
                sysDashMemberStatusInternal.add(upStatus);
        }

        return sysDashMemberStatusInternal;
    }

   

    /**
     * Returns the metric list as an array, built once and cached in dateOne. Returns null when the
     * list is null and nothing is cached yet; in that case the next call tries again.
     */
    public SysDashBoardMetricInfo[] getSysDashBoardMetricInfo() {

        // The cached array is returned even if the list has since been replaced or changed.
        if (dateOne != null)
            return dateOne;

        if (m_sysDashBoardMetric != null){

            dateOne = new SysDashBoardMetricInfo[m_sysDashBoardMetric.size()];
            for (int i = 0; i < m_sysDashBoardMetric.size(); i++) {
                SysDashBoardMetricInfo s = m_sysDashBoardMetric.get(i);
                dateOne[i] = s;
            }

        }

        return dateOne;
    }

    public SystemIncidentsUi getSystemIncidents() {
        return m_systemIncidents;
    }

    /**
     * True when TargetUtil, asked with the current request, reports the stored type as a system or
     * a group; false for every other type.
     */
    public boolean isCompositeTargetType(){
        boolean isAgg = false;
          if (TargetUtil.isSystem(SystemUtil.getCurrentRequest(),m_targetType) ||
              TargetUtil.isGroup(SystemUtil.getCurrentRequest(),m_targetType)) {
              isAgg = true;
          }
          return isAgg;
      }

    /**
     * Builds the URL of the system dashboard page for this row, passing the type and target name
     * as the "type" and "target" parameters.
     */
    public String getDrillDownUrl(){
      String url = null;
      HashMap propMap = new HashMap();
      propMap.put("type", m_targetType);
      propMap.put("target", m_targetName);

      url = URLUtil.getURL("core-groups-sysDashBoard", propMap);
      return url;
      }

    /**
     * Narrowing cast to short: a value outside -32768..32767 wraps, e.g. 40000 is stored as
     * -25536. The warning and critical setters do the same.
     */
    public void setStrInfoCount(int strInfoCount) {
        this.strInfoCount = (short)strInfoCount;
    }

    public short getStrInfoCount() {
        return strInfoCount;
    }

    public void setStrWarnCount(int strWarnCount) {
        this.strWarnCount = (short)strWarnCount;
    }

    public short getStrWarnCount() {
        return strWarnCount;
    }

    public void setStrCritCount(int strCritCount) {
        this.strCritCount = (short)strCritCount;
    }

    public short getStrCritCount() {
        return strCritCount;
    }

    public void setStrCompliCount(float strCompliCount) {
        this.strCompliCount = strCompliCount;
    }

    public float getStrCompliCount() {
        return strCompliCount;
    }

    public void setCompliCountToolTip(String compliCountToolTip) {
        this.compliCountToolTip = compliCountToolTip;
    }

    public String getCompliCountToolTip() {
        return compliCountToolTip;
    }

    /**
     * Returns the same map on each call; the table reads it by column key to get this row's sort
     * value.
     */
    public Map<String, Comparable> getSortMap() {
        return _sortMap;
    }

    /**
     * Computes the sort value on every get instead of storing entries. The name is lowercased and
     * the type is replaced by its localized label. Status, compliance and incidents return
     * comparators bound to this row, and any other key is taken as a metric column index. An
     * exception while building the value, such as a null target name, is caught and null is
     * returned. Each comparator casts its argument to its own class, so it can only be compared
     * with a value from the same key.
     */
    private Map<String, Comparable> _sortMap =
        new FunctorMap<String, Comparable>() {
            public Comparable get(Object key) {
                Comparable sortValue = null;
                try {
                    if( "targetName".equals(key) ) {
                        sortValue = getTargetName().toLowerCase();
                    }else if ( "targetType".equals(key) ) {
                        sortValue = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
                    }else if ( "status".equals(key) ) {
                        sortValue = new DEFAULT_SYSTEMDASHBOARD_STATUS_COMPARATOR();
                    }else if ( "compliance".equals(key) ) {
                        sortValue = new DEFAULT_SYSTEMDASHBOARD_POLICY_COMPARATOR();
                    }else if ( "incidents".equals(key) ) {
                        sortValue = new DEFAULT_SYSTEMDASHBOARD_INCIDENT_COMPARATOR();
                    }else{

                        // The key string is kept as given and parsed as an integer only inside
                        // compareTo, so a non-numeric key fails there with NumberFormatException,
                        // not here.
                        java.lang.String key1 = key.toString();
                        sortValue =
                                new DEFAULT_SYSTEMDASHBOARD_METRIC_COMPARATOR(key1);
                    }

                }
                catch (Exception e) {

                }
                return sortValue;
            }
    };


    public void setAggregate(boolean aggregate) {
        this.aggregate = aggregate;
    }

    public boolean isAggregate() {
        return aggregate;
    }

    public void setDownTargets(boolean downTargets) {
        this.downTargets = downTargets;
    }

    public boolean isDownTargets() {
        return downTargets;
    }

    /**
     * Sorts rows by the lists from getSysDashMemberStatusInternal, which put the known status
     * types in the same fixed order for every row; both lists are rebuilt on each compareTo call.
     */
    class DEFAULT_SYSTEMDASHBOARD_STATUS_COMPARATOR implements Comparable{
        String getName(){
            return SysDashRowData.this.getTargetName();
        }

        List<SysDashMemberStatus> getList(){
            return SysDashRowData.this.getSysDashMemberStatusInternal();
        }
        
        /**
         * Walks both internal lists slot by slot. If the types at a slot differ, which happens
         * when the rows carry different unrecognized types, this row's type minus the other's is
         * returned. Otherwise the counts are compared, this row's minus the other's. With no
         * unrecognized types the down slot comes first: 3 down here against 1 there gives 2,
         * placing this row after the other in ascending order. Ties fall back to names.
         */
        public int compareTo(Object o2) {
            /* Do not want to throw null pointer during sort */
            int returnVal = 0;
            DEFAULT_SYSTEMDASHBOARD_STATUS_COMPARATOR o1 = (DEFAULT_SYSTEMDASHBOARD_STATUS_COMPARATOR) o2;
            List<SysDashMemberStatus> list1 = o1.getList();
            List<SysDashMemberStatus> list2 = SysDashRowData.this.getSysDashMemberStatusInternal();
            String name2 = SysDashRowData.this.getTargetName();
            String name1 = o1.getName();
            
            // The loop runs over the shorter list; at the first slot where the status types
            // differ, the rows are ordered by status type.
            for(int i = 0;i<list1.size() && i<list2.size() ;i++){
                // Status types and counts are shorts, so the subtractions are done in int and
                // cannot overflow.
                if(list1.get(i).getStatusType() != list2.get(i).getStatusType()){
                  return list2.get(i).getStatusType() - list1.get(i).getStatusType();
                }
                short numTargets1 = list1.get(i).getCount();
                short numTargets2 = list2.get(i).getCount();
                if(numTargets1 != numTargets2){
                  return numTargets2 - numTargets1;
                }
            }

            // Name tie-break shared by all comparators here: a null name only on the other row
            // gives -1, a null only on this row gives 1, and otherwise this name is compared
            // case-insensitively with the other's.
            if (name1 == null && name2 == null) return 0;
            if (name1 == null) return -1;
            if (name2 == null) return 1;

            returnVal = String.CASE_INSENSITIVE_ORDER.compare(name2, name1);
            return returnVal;

        }
    }

    /**
     * Compares rows by the metric cell at the list index given by the column key.
     */
    class DEFAULT_SYSTEMDASHBOARD_METRIC_COMPARATOR implements Comparable{
        String key = "";
        public DEFAULT_SYSTEMDASHBOARD_METRIC_COMPARATOR(String  key) {
            this.key = key;
        }

        public List<SysDashBoardMetricInfo> getList(){
            return SysDashRowData.this.getSysDashBoardMetricInfoList();
        }

        String getName(){
            return SysDashRowData.this.getTargetName();
        }
        /**
         * When the index lies beyond the other row's list, the cell comparison is skipped and only
         * names decide. This row's list is read at the same index, so it must also hold that
         * entry.
         */
        public int compareTo(Object o2) {
            /* Do not want to throw null pointer during sort */
            int returnVal = 0;
            DEFAULT_SYSTEMDASHBOARD_METRIC_COMPARATOR o1 =
                (DEFAULT_SYSTEMDASHBOARD_METRIC_COMPARATOR)o2;
            List<SysDashBoardMetricInfo> list1 = o1.getList();
            List<SysDashBoardMetricInfo> list2 =
                SysDashRowData.this.getSysDashBoardMetricInfoList();
            String name2 = SysDashRowData.this.getTargetName();
            String name1 = o1.getName();
            if (Integer.parseInt(key) <= list1.size() - 1) {

                String value1 =
                    list1.get(Integer.parseInt(key)).getTargetPropertyValue();
                String value2 =
                    list2.get(Integer.parseInt(key)).getTargetPropertyValue();
                int metricStatusStr1 = list1.get(Integer.parseInt(key)).getMetricStatus();
                int metricStatusStr2 = list2.get(Integer.parseInt(key)).getMetricStatus();
                // Ranks for the metric status: 1 maps to 15, 5 to 20, 2 to 25, 4 to 515 and 3 to
                // 700, and any other value stays 800. These ranks matter only when both cells have
                // no value.
                int metricStatus1 = 800;
                int metricStatus2 = 800;
                if(metricStatusStr1 == 1)
                    metricStatus1 = 15;
                if(metricStatusStr2 == 1)
                    metricStatus2 = 15;

                    if(metricStatusStr1 == 4)
                        metricStatus1 = 515;
                    if(metricStatusStr2 == 4)
                        metricStatus2 = 515;

                if(metricStatusStr1 == 5)
                    metricStatus1 = 20;
                if(metricStatusStr2 == 5)
                    metricStatus2 = 20;

                if(metricStatusStr1 == 2)
                    metricStatus1 = 25;
                if(metricStatusStr2 == 2)
                    metricStatus2 = 25;

                if(metricStatusStr1 == 3)
                    metricStatus1 = 700;
                if(metricStatusStr2 == 3)
                    metricStatus2 = 700;

                // With both values null, the rank difference decides, this row's minus the
                // other's. Status 1 here (15) against 3 there (700) gives -685, so this row comes
                // first in ascending order. Equal ranks fall through to names.
                if (value1 == null && value2 == null)
                {
                    if(metricStatus2 != metricStatus1)
                       return metricStatus2 - metricStatus1;
                }
                else
                {
                    // value1 belongs to the other row: a null there yields -1 and a null here
                    // yields 1, whatever the statuses.
                    if (value1 == null) {
                        return -1;
                    }

                    if (value2 == null) {
                        return 1;
                    }
                }
                // With both values present, this row's value is compared case-insensitively as
                // text with the other's, so numbers sort as text, e.g. "9" after "10".
                if (value1 != null && value2 != null)
                {
                    returnVal =
                            String.CASE_INSENSITIVE_ORDER.compare(value2, value1);
                }

                if (returnVal != 0) {
                    return returnVal;
                }
            }
            if (name1 == null && name2 == null) return 0;
            if (name1 == null) return -1;
            if (name2 == null) return 1;

            returnVal = String.CASE_INSENSITIVE_ORDER.compare(name2, name1);
            return returnVal;

        }

    }

    /**
     * Compares rows by the violation counts held in the outer row.
     */
    class DEFAULT_SYSTEMDASHBOARD_POLICY_COMPARATOR implements Comparable{
        String getName(){
            return SysDashRowData.this.getTargetName();
        }

        int strCritCount(){
            return SysDashRowData.this.getStrCritCount();
        }

        int strInfoCount(){
            return SysDashRowData.this.getStrInfoCount();
        }

        int strWarnCount(){
            return SysDashRowData.this.getStrWarnCount();
        }


        /**
         * Compares the critical counts, then warning, then info, each as this row's count minus
         * the other's, and returns the first nonzero difference. For example, 4 critical on each
         * row, with 2 warnings here and 5 there, gives -3. Ties fall back to names.
         */
        public int compareTo(Object o2) {

            int returnVal = 0;

            /* Do not want to throw null pointer during sort */
            DEFAULT_SYSTEMDASHBOARD_POLICY_COMPARATOR o1 = (DEFAULT_SYSTEMDASHBOARD_POLICY_COMPARATOR)o2;

            int num1 = 0;
            int num2 = 0;
            String name2 = SysDashRowData.this.getTargetName();
            String name1 = o1.getName();

            num1 = o1.strCritCount();
            num2 = SysDashRowData.this.getStrCritCount();
            int diff = num2 - num1;
            if( diff != 0) {
                return diff;
            }

              num1 = o1.strWarnCount();
              num2 = SysDashRowData.this.getStrWarnCount();
            diff = num2 - num1;
            if( diff != 0 ) {
                return diff;
            }

              num1 = o1.strInfoCount();
              num2 = SysDashRowData.this.getStrInfoCount();
            diff = num2 - num1;
            if( diff != 0 ) {
                return diff;
            }
            else {
                if (name1 == null && name2 == null) return 0;
                if (name1 == null) return -1;
                if (name2 == null) return 1;
                returnVal = String.CASE_INSENSITIVE_ORDER.compare(name2, name1);
                return returnVal;
            }
        }
    }

    /**
     * Compares rows by the incident counts of each row's SystemIncidentsUi.
     */
    class DEFAULT_SYSTEMDASHBOARD_INCIDENT_COMPARATOR implements Comparable{

      String getName(){
          return SysDashRowData.this.getTargetName();
      }

      SystemIncidentsUi getIncidents(){
          return SysDashRowData.this.getSystemIncidents();
      }

      /**
       * Unlike the other comparators, this one subtracts this row's count from the other's,
       * checking fatal, critical, warning and escalated counts in turn. For example, 5 fatal here
       * and 2 there gives -3, so the row with more incidents comes first in ascending order. The
       * name tie-break keeps the same direction as elsewhere.
       */
      public int compareTo(Object o2) {
            /* Do not want to throw null pointer during sort */
            int retVal = 0;
            DEFAULT_SYSTEMDASHBOARD_INCIDENT_COMPARATOR o1 = (DEFAULT_SYSTEMDASHBOARD_INCIDENT_COMPARATOR)o2;
            SystemIncidentsUi i1 = o1.getIncidents();
            String name2 = SysDashRowData.this.getTargetName();
            String name1 = o1.getName();

            short fatal1 = i1.getFatalCount();
            short fatal2 = SysDashRowData.this.m_systemIncidents.getFatalCount();
            short critical1 = i1.getCriticalCount();
            short critical2 = SysDashRowData.this.m_systemIncidents.getCriticalCount();
            short warning1 = i1.getWarningCount();
            short warning2 = SysDashRowData.this.m_systemIncidents.getWarningCount();
            short esc1 = i1.getEscalatedCount();
            short esc2 = SysDashRowData.this.m_systemIncidents.getEscalatedCount();

            if (  (fatal1 != fatal2) )
                retVal = fatal1 - fatal2;
            else if ( critical1 != critical2 )
                retVal = critical1 - critical2;
            else if ( warning1 != warning2 )
                retVal = warning1 - warning2;
            else if (esc1 != esc2)
                retVal = esc1 - esc2;
            else {
                if (name1 == null && name2 == null) return 0;
                if (name1 == null) return -1;
                if (name2 == null) return 1;
                retVal = String.CASE_INSENSITIVE_ORDER.compare(name2, name1);
                return retVal;
            }

            return retVal;
        }
    }


    /**
     * Looks up the dashboard model under its view-scope expression and casts it to
     * SysDashBoardModel; nothing is cached, so each call repeats the lookup.
     */
    public SysDashBoardModel getModel() {

        SysDashBoardModel model = null;

        model = (SysDashBoardModel)EMObjectUtil.getEMObject("viewScope.model_system_dashboard");

        return model;

    }

    /**
     * Action listener that opens the compliance page for this row. It passes targetName,
     * targetType and selectedTab "tc" to the URL generator registered for the compliance central
     * page, then redirects there. Any exception from the redirect is ignored and the method
     * returns normally.
     */
    public void getPolicyViolDestination(ActionEvent e) {

        ServletContext context = SystemUtil.getCurrentRequest().getSession().getServletContext();
        HashMap adfpolicyWarningURLMap = null;

        adfpolicyWarningURLMap = new HashMap();
        adfpolicyWarningURLMap.put("targetName", m_targetName);
        adfpolicyWarningURLMap.put("targetType", m_targetType);
        adfpolicyWarningURLMap.put("selectedTab", "tc");
        IntegrationManager intMgr = IntegrationManager.getInstance();
        URLGenerator urlGenerator = intMgr.getPageURLGenerator("sdk-core-gccompliance-complianceCentral");
        String url =
            urlGenerator.getURL(context, SystemUtil.getCurrentRequest(), adfpolicyWarningURLMap);

        try {
            NavigationUtil.redirectToPage(url);
        } catch (Exception e1) {

        }
    }
    
    /**
     * Inline CSS for the target name: red bold when the row is flagged as having down targets,
     * otherwise an empty string.
     */
    public String getTargetNameColor(){
        if(isDownTargets())
            return "color:red; font-weight:bold;";
        return "";
    }

}
