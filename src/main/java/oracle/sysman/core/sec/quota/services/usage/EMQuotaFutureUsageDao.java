package oracle.sysman.core.sec.quota.services.usage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.quota.cache.EMQuotaCacheManager;
import oracle.sysman.core.sec.quota.services.evaluator.factory.EMQuotaFutureUsageCollectorFactory;
import oracle.sysman.core.sec.quota.utils.comparator.QuotaDataObjectEndComparator;
import oracle.sysman.core.sec.quota.utils.comparator.QuotaDataObjectStartComparator;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.IQuotaFutureUsageCollector;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaAssignee;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaTimeIntervalData;

/**
 * This instantiates a usage collector implementation(based on the component)
 * and gets the usage for all the entities. Given one quota data object with
 * duration the maximum usage for any day(time sensitive) cannot be evaluated
 * easily without having the usage for all the entities.
 * So in this Dao class the usage is fetched for all entities for a top level assignee. 
 * Then the usage is segregated based on component. Now at any point in time the max
 * value of sum across all entities for that component can be used to arrive at 
 * a representative usage
 */
public class EMQuotaFutureUsageDao {
    /**
     * Passed to the collector factory on every evaluateUsage call. This class keeps no other
     * state.
     */
    private EMQuotaCacheManager cacheMgr; 
                                          
    
    public EMQuotaFutureUsageDao(EMQuotaCacheManager cacheMgr){
      this.cacheMgr = cacheMgr;
        
    }
   
    /**
     * This fetches the usage corresponding to all the entities for one of the TOP_LEVEL_ASSIGNEES.
     * It internally uses a future usage collector for the component to get this. It then segregates
     * the usage based on component key.
     * The returned map (Key is the component and value is a List of QuotaDatObjects for all entities)
     * @throws EMSecLocalizedException 
     */
    public Map<String, List<QuotaDataObject>> evaluateUsage(String assigneeName,
            QuotaAssignee assigneeType, String componentName,
            List<QuotaDataObject> quotaRequests) throws EMSecLocalizedException {

        // The collector implementation depends on componentName. The factory decides what an
        // unknown component yields.
        IQuotaFutureUsageCollector usageCollector =
            EMQuotaFutureUsageCollectorFactory.getUsageCollector(componentName,
                                                                            cacheMgr);
        

        Map<String,List<QuotaDataObject>> usageMap = new HashMap<String,List<QuotaDataObject>>();        
        
        // The collector returns usage per entity. The loop below regroups it by component key,
        // because the max-usage calculation runs per component.
        Map<String,List<QuotaDataObject>> entityUsageMap = usageCollector.getUsage(assigneeName, assigneeType, quotaRequests);
        for(String ename :entityUsageMap.keySet()) {
          List<QuotaDataObject> entityUsageList = entityUsageMap.get(ename);
          for(QuotaDataObject obj: entityUsageList) {
            String key = obj.getComponentKey();
            // The first object seen for a key creates its list. Later objects with the same key
            // from any entity are appended, so one key collects usage across all entities.
            if(!usageMap.containsKey(key)) {
              usageMap.put(key, new ArrayList<QuotaDataObject>());
            }
            usageMap.get(key).add(obj);
          }
        }
      return usageMap;
    }
    
    /**
     * In order to evaluate the maximum usage between the start and end dates of the 
     * input quota data object(i.e. the request) we have to look at the overlapping
     * objects from the list and see what the biggest sum is.
     * At any point in the time line the sum of the overlapping objects will give us 
     * the usage at that time. The max usage between start and end date is then
     * obtained by summing all the overlapping objects at a particular point and then
     * having the max over all of these. This is only done for quota objects for which
     * usage is to be calculated for that component. Hence this has to be called for
     * each component. 
     * Implementation details:
     * 1. Go over the list and get all ranges that overlap with the input quota data obj
     * 2. Maintain a sorted list of all these ranges on basis of start dates and another
     *    sorted list for end dates.
     * 3. start traversing the timeline from the earliest start date
     * 4. Based on present time move forward
     * 5. Add values of all quota objs which start at this point of time
     * 6. Remove values of all quota objs which end at this point of time
     * 7. Compare the next start time with the next end time, choose the earliest
     *    of the 2 and move on.
     * 8. The running total is compared with the max as soon as the new objects start,
     *    i.e. before reducing usage for the expired other objects.
     * @param req
     * @param usageList
     * @return The quota value for the time interval of this object.
     */
    public Float getMaxUsageFromFutureUsageList(QuotaDataObject req, List<QuotaDataObject> usageList) {
      // The request's interval bounds the scan. A missing interval or an end not after start is
      // rejected with IllegalArgumentException.
      QuotaTimeIntervalData reqDuration = req.getDuration();
      if(reqDuration == null) {
        throw new IllegalArgumentException("Duration can not be specified as null " +
                                           "in the input req object.");
      }
      Date start = reqDuration.getStart();
      Date end = reqDuration.getEnd();
       if(QuotaDataObjectStartComparator.compareWithEndDate(start, end) >= 0) {
         throw new IllegalArgumentException("Invalid duration provided as end date " +
                                            "has to be greater than start date");
       }
      // With no usage there is nothing to overlap, so the result is zero rather than an error.
      if(usageList==null || usageList.size()<1)
        return new Float(0); //no impact of further usages
      List<QuotaDataObject> startSortedList = new ArrayList<QuotaDataObject>();
      List<QuotaDataObject> endSortedList = new ArrayList<QuotaDataObject>();
       for(QuotaDataObject usage : usageList){
         QuotaTimeIntervalData duration = usage.getDuration();
         if(duration == null) {
           throw new IllegalArgumentException("Duration can not be null in QuotaDataObject " +
                                              "while computing future quota.");  
         }
       // Only usages the comparators treat as overlapping the request's interval are kept. A usage
       // without a duration fails before this test.
       if(QuotaDataObjectStartComparator.compareWithEndDate(start,duration.getEnd())<=0 &&
         QuotaDataObjectStartComparator.compareWithEndDate(duration.getStart(),end)<=0) {
         startSortedList.add(usage); //start sorted list will contain all items that overlap with the input quota request
         endSortedList.add(usage);
       }
       }
      // When nothing overlaps, the result is zero, as it is when the list is empty.
      if(startSortedList.size()<1) return new Float(0);
      Collections.sort(startSortedList,QuotaDataObjectStartComparator.getInstance());
      Collections.sort(endSortedList,QuotaDataObjectEndComparator.getInstance());
      // Sweep line: currentUsage is the running sum at currentTime, and maxUsage is its peak.
      // Example: A spans 1 to 5 with value 2, B spans 3 to 8 with value 3. At 1 the sum is 2. At 3
      // it is 5, so the result is 5.
      Float maxUsage = new Float(0);
      Float currentUsage = new Float(0);
      Date currentTime = startSortedList.get(0).getDuration().getStart(); //set to earliest value
      int startListIndex = 0;
      int endListIndex=0;
        
      while(true) {
          
          // Every usage starting at currentTime is added, and the peak is checked after each
          // addition. This happens before any ending usage is subtracted, so touching intervals
          // count as overlapping.
          if(QuotaDataObjectStartComparator.compareDates(currentTime,startSortedList.get(startListIndex).getDuration().getStart())==0){
            while(startListIndex < startSortedList.size() &&
                  QuotaDataObjectStartComparator.compareDates(currentTime,
                                                      startSortedList.get(startListIndex).getDuration().getStart())==0) {
             currentUsage = currentUsage.floatValue() +startSortedList.get(startListIndex).getValue();
             if(currentUsage>maxUsage) {
               maxUsage = currentUsage;
             }
             startListIndex++;
           }
          }
          // Once every start is consumed, later steps could only subtract, so the peak is already
          // final.
          if(startListIndex>=startSortedList.size()) {
            return maxUsage; //reached end of loop
          }
          Date currentStartTime = startSortedList.get(startListIndex).getDuration().getStart();
          // Usages ending at currentTime are removed. endSortedList holds the same objects as
          // startSortedList, so the subtractions balance earlier additions.
          if(QuotaDataObjectEndComparator.compareDates(currentTime,endSortedList.get(endListIndex).getDuration().getEnd())==0){
              while(endListIndex < endSortedList.size() &&
                    QuotaDataObjectEndComparator.compareDates(currentTime,
                                                      endSortedList.get(endListIndex).getDuration().getEnd())==0) {
               currentUsage = currentUsage.floatValue() -endSortedList.get(endListIndex).getValue();
               endListIndex++;
             }
            }
          
          Date currentEndTime = endSortedList.get(endListIndex).getDuration().getEnd();
          
          // The sweep moves to whichever event comes first, the next start or the next end. On a
          // tie it moves to the end.
          if(QuotaDataObjectStartComparator.compareWithEndDate(currentStartTime,currentEndTime)<0) {
            currentTime = currentStartTime;
          } else {
            currentTime = currentEndTime; //move on to the next end value though start value
                                          //is smaller
          }
      
      }
        
    }

}
