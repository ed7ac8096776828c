/*
 * Builds, for a metric alert raised on a cell, the cell server's up/down history over the past day
 * as a list of StateChange entries for a chart. initializeData loads localized labels, turns them
 * into state descriptors, reads the cell name from the event's related target and then calls
 * evaluateStateChanges. evaluateStateChanges queries the status metric rows in the window, or
 * falls back to the latest single value, and converts them into state changes bracketed by the
 * period start and the current time. The descriptors must be set before evaluation because
 * getStateDescriptor returns them. StatusMetricData carries one row's value and first collection
 * time between the queries and the evaluation.
 */
package oracle.sysman.db.exadata.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.util.XaModelUtil;
import oracle.sysman.emInternalSDK.core.common.events.EventSource;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.TargetInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.util.logging.Logger;

public class SoftwareAlertCustomSectionBean extends EMObject{
    private Logger mLogger = Logger.getLogger(SoftwareAlertCustomSectionBean.class);
    
    /**
     * Set only from the event's related target; if the event has no source info it keeps its
     * earlier value, which is null on a new bean.
     */
    private  String cellName;
    
    
    
    /**
     * These three are filled by initializeData and stay null until then; getStateDescriptor hands
     * them out for status 0, 1 and anything else.
     */
    private StateDescriptor m_upDesc;
    private StateDescriptor m_downDesc;
    private StateDescriptor m_unknownDesc;
    private String dbExadataUiBundleName="oracle.sysman.db.exadata.ui.rsc.DbExadataUIMsg";
    private ResourceBundle dbExadataUiBundle;

    
   
    
    
   
   
    
    /**
     * Null means "not yet built"; evaluateStateChanges fills it only while it is null, so a list
     * given through the setter stops any query.
     */
    private List <StateChange> stateChanges;
    
    /**
     * Passed to the SQL as sysdate minus this many days; evaluateStateChanges separately moves its
     * calendar by one day, so both must agree for the chart start to match the query window.
     */
    private static final int timePeriod = 1;
    private static final String imageLocation="/db/exadata/images/";
    /**
     * Concatenated into the METRIC_GROUP_NAME filter of both queries.
     */
    private static final String statusMetricName="CellSrv_Status_Metric";

    
    public void setStateChanges(List<StateChange> stateChanges) {
        this.stateChanges = stateChanges;
    }

    public List<StateChange> getStateChanges() {
        return stateChanges;
    }

    /**
     * Returns null for a null event or when no cell name is known, otherwise "displayCustSection",
     * also for events whose class is not metric_alert, which get no state changes built; an
     * argument that is not a ReadOnlyEvent fails the cast with ClassCastException.
     */
    public String initializeData(Object readOnlyEvent){
        
        
        if (readOnlyEvent == null){
            return null;
        }
        
        dbExadataUiBundle = ResourceBundle.getBundle(dbExadataUiBundleName, EMExecutionContext.getExecutionContext().getLocale());
        
        // Must come before evaluateStateChanges, because every StateChange it creates takes one of
        // these descriptors.
        m_upDesc = XaModelUtil.getUpStateDescriptor(dbExadataUiBundle.getString("STATUS_RUNNING"));
        m_downDesc = XaModelUtil.getDownStateDescriptor(dbExadataUiBundle.getString("STATUS_STOPPED"));
        m_unknownDesc =  XaModelUtil.getUnknownStateDescriptor(dbExadataUiBundle.getString("STATUS_UNKNOWN"));
        
        ReadOnlyEvent event = (ReadOnlyEvent)readOnlyEvent;
        String eventClass = event.getEventClass();
        
        if ("metric_alert".equals(eventClass)){
            
            if(event.getSourceInfo() != null){
            EventSource src = event.getSourceInfo();
            TargetInfo tgt = src.getRelatedTargetInfo();
            cellName = tgt.getTargetName();
            }else{
                mLogger.severe("Source Info for the Event is missing");
            }
           
            // Stops before any database access when the name could not be read and none was kept
            // from an earlier call.
            if (cellName ==null) return null;
            
            // Build the state change model for the cell
             evaluateStateChanges();
            
            
            
            
        }     
        
        return ("displayCustSection");    
    }
    
   
    
    /**
     * Worked example: rows status "1" first seen 10 hours ago and "0" first seen 2 hours ago give
     * initial state 1-1=0, then [(start, down), (-10h, up), (-2h, down), (now, down)]. A single
     * row "1" first seen 3 days ago gives [(start, up), (start, up), (now, up)], because its time
     * is clamped to the start.
     */
    public void evaluateStateChanges(){
        
    // Already built lists are kept as they are, so repeated calls do not query again.
    if(stateChanges == null){
        
                List<StatusMetricData> resultList =  getCellSrvStatusOverPeriod(cellName,timePeriod);
                // No row had a collection in the window, so the latest known value is used alone;
                // that object is never null, though its status is null if its query failed.
                if (resultList == null || resultList.size() == 0){
                   
                    StatusMetricData currentStatusData = getCurentCellSrvStatus(cellName);
                    resultList = new ArrayList<StatusMetricData>();
                    resultList.add(currentStatusData); 
                    // A null first collection time marks the lone fallback record: it makes its
                    // status the initial state directly and keeps the loop below from adding it
                    // again.
                    currentStatusData.setFirstCollectionTime(null);
                        }
                if (resultList.size() == 0){
                 this.stateChanges = new ArrayList<StateChange>();
                 return;
                }
         /**
          * For each state the db query returns the first collection time of that state.
          * These are turned into a list of state changes that starts at the beginning
          * of the period with the initial state and ends at the current time with
          * the last known state.
          */
                
         int initialState = 0;
         StatusMetricData firstRecord =  resultList.get(0);

         // Starts at the current time in the EMObject locale and moves back one day to give the
         // period start.
         Calendar cal = new GregorianCalendar(getLocale());            
         cal.add(Calendar.DATE,-1);
         
         Date startDate = cal.getTime();

                       //Pickup start date reported for a particular state.
         if (firstRecord.getFirstCollectionTime() == null ){
             // Fallback record: its status is taken to hold for the whole period.
             initialState = firstRecord.getStatusInteger();
         }else{
             
         //if first record is after start period it implies there was a change earlier 
                 Calendar comparisonCal =  new GregorianCalendar(getLocale());
                 comparisonCal.setTime(firstRecord.getFirstCollectionTime());
                 // An earliest row that began after the period start means a different state held
                 // before it.
                 boolean firstRecordAfterStartPeriod = comparisonCal.after(cal);
                         
                 if (firstRecordAfterStartPeriod){
                     // Assumes the opposite of the first record: 1 gives 0 and 0 gives 1; a
                     // missing status of -99 gives 100, which maps to the unknown descriptor.
                     initialState = 1 -firstRecord.getStatusInteger(); 
                 }
                else{
                    // The earliest row began at or before the period start, so its state already
                    // held then.
                    initialState = firstRecord.getStatusInteger();
                }
              }
                    
         // Adding the day back returns the calendar to the moment it was created, used as the end
         // point.
         cal.add(Calendar.DATE,1);
         Date currentDate =  cal.getTime();
         
         stateChanges= new ArrayList<StateChange>();
         
         stateChanges.add(new StateChange(startDate,getStateDescriptor(initialState))); 
         

        // If the current state is same as it was for the starting of the period then initial state needs to be marked start of the period
         // if the state change occurs over that period add all state changes
         
         for (int i=0; resultList != null && !(resultList.size() == 1 && resultList.get(0).getFirstCollectionTime() == null)&& i<resultList.size(); i++){
                // Reached only when the list is not the lone fallback record; each row adds one
                // change at its first collection time.
                StatusMetricData statusRecord = resultList.get(i);
                Date changeTime = statusRecord.getFirstCollectionTime();
                // Rows are chosen by last collection time, so a first collection time can lie
                // before the window; clamping keeps the chart from starting earlier than the
                // period.
                if (changeTime != null && changeTime.before(startDate)) changeTime = startDate;
                // A VALUE that is not a number makes Integer.parseInt throw NumberFormatException,
                // which leaves this method uncaught.
                StateChange stateChange = new StateChange(changeTime,getStateDescriptor(statusRecord.getStatusInteger())); 
                stateChanges.add(stateChange);
         }
         

         //Depending on final state of the state changes add the current date i.e. end date with that state.


         StateDescriptor finalStateDesc = stateChanges.get(stateChanges.size()-1).getNewStateDescriptor();
            
         // Repeats the last state at the current time so the final segment reaches the chart's
         // right edge.
         stateChanges.add(new StateChange(currentDate,finalStateDesc));
                
    }        
    }
    

    /**
     * Maps 0 to down, 1 to up and any other value, such as the -99 for a missing status, to
     * unknown; it returns null before initializeData has run.
     */
    public StateDescriptor getStateDescriptor(int i){
        switch(i){
                case 0:
                    return m_downDesc;
                   
                case 1:
                    return m_upDesc;
                    }
        
        return m_unknownDesc;
        }
    
    

    /**
     * Returns one record per status value whose last collection falls within the past timePeriod
     * days. On a SQLException it returns the rows read so far, possibly none. The rows are
     * ordered by first collection time.
     */
    private List<StatusMetricData> getCellSrvStatusOverPeriod(String cellName,int timePeriod){
        ArrayList<StatusMetricData> resultList = new ArrayList<StatusMetricData>();
        StatusMetricData metricData = null;
        
        Connection connection=null;
        PreparedStatement ps= null;
        ResultSet rs =null;
        
        String cellsrvStatus = null;
        Date firstCollectionTime = null;
        
        // sysdate-? subtracts timePeriod days, so 1 keeps rows last collected within the past 24
        // hours; only the cell name and the day count are bound.
        StringBuilder query =new StringBuilder("SELECT VALUE, FIRST_COLLECTION_TIME ")
                .append("  FROM  GC_METRIC_STR_VALUES  ")
                .append(" WHERE ENTITY_TYPE = 'oracle_exadata' ")
                .append("   AND ENTITY_NAME = ? ")
                .append("   AND METRIC_GROUP_NAME = '"+statusMetricName+"' ")
                .append("   AND LAST_COLLECTION_TIME>(sysdate-?) ")
                .append(" ORDER BY FIRST_COLLECTION_TIME ");
                
               
        try {
            connection=getConnection();
            ps=connection.prepareStatement(query.toString());
           
            ps.setString(1,cellName);
            ps.setInt(2,timePeriod);
            rs=ps.executeQuery();
            
            
            // Each row becomes one record with its raw string value and first collection
            // timestamp.
            while(rs.next()){
               cellsrvStatus = rs.getString(1);
               // getTimestamp keeps the time of day, so the after() comparison above works to
               // the exact collection time.
               firstCollectionTime = rs.getTimestamp(2);
               
               metricData = new StatusMetricData();
               metricData.setFirstCollectionTime(firstCollectionTime);
               metricData.setStatus(cellsrvStatus);
               
               resultList.add(metricData);
                      
            }
            
        } catch (SQLException ex) {
            mLogger.severe("Failed to get the list of cellsrv status.");
        }
        finally{
            JDBCUtil.close(ps, rs);
        }
        
        
        return resultList; 
    }
    
    /**
     * Always returns a new record whose first collection time stays null; its status is null when
     * no row matches or the query throws SQLException.
     */
    private StatusMetricData getCurentCellSrvStatus(String cellName){

        StatusMetricData metricData = new StatusMetricData();
        
        Connection connection=null;
        PreparedStatement ps= null;
        ResultSet rs =null;
        
        String cellsrvStatus=null;
        
        // The subquery picks the cell's latest LAST_COLLECTION_TIME for this metric; the cell name
        // is bound twice, once for each level of the query.
        StringBuilder query = new StringBuilder("SELECT VALUE FROM GC_METRIC_STR_VALUES ")
            .append(" WHERE ENTITY_TYPE = 'oracle_exadata' ")
            .append(" AND ENTITY_NAME = ? AND METRIC_GROUP_NAME ='"+statusMetricName+"' ")
            .append(" AND LAST_COLLECTION_TIME = ( SELECT MAX(LAST_COLLECTION_TIME) ")
            .append("    FROM GC_METRIC_STR_VALUES WHERE ENTITY_TYPE = 'oracle_exadata' ")
            .append("     AND ENTITY_NAME = ? AND METRIC_GROUP_NAME = '"+statusMetricName+"') ");
     
        try{
            connection=getConnection();
            ps=connection.prepareStatement(query.toString());
      
            ps.setString(1,cellName);
            ps.setString(2,cellName);
            
            rs=ps.executeQuery();
            
            // If several rows share the latest time, only the first one read is used.
            if(rs.next()){
            cellsrvStatus = rs.getString(1);
            }
            
            
        } catch (SQLException ex) {
            mLogger.severe("Failed to get the current cellsrv status.", ex);
        }
        finally{
            JDBCUtil.close(ps,rs);
        }
        
        // Set even when null, so getStatusInteger then yields -99 and the chart shows the unknown
        // state.
        metricData.setStatus(cellsrvStatus);
        
        
        return metricData; 
    }
    
    
    
    public class StatusMetricData{
        private Date firstCollectionTime;
        private String status;
        
        public void setFirstCollectionTime(Date firstCollectionTime) {
            this.firstCollectionTime = firstCollectionTime;
        }

        public Date getFirstCollectionTime() {
            return firstCollectionTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
        
        /**
         * Null or blank gives -99; the emptiness test trims, but parseInt receives the untrimmed
         * text, so " 1" throws NumberFormatException.
         */
        public int getStatusInteger(){
            if (status != null && !status.trim().isEmpty()){
            return Integer.parseInt(status);
            }
            return -99; 
        }
        
     /**
      * Returns fixed strings rather than bundle entries: 0 gives "STOPPED", 1 gives "RUNNING" and
      * anything else, including null or blank, gives "unknown".
      */
     public String getTranslatedStatusString(){
         if (status != null && !status.trim().isEmpty()){
         int stat  = Integer.parseInt(status);
         switch (stat){
         case 0 :
             return "STOPPED";
             
         case 1:
             return "RUNNING";
         }
         }
         
         return "unknown";
     }
    }

}
