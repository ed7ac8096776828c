/*
 * Builds the data for a summary tile. It works out whether a DB system is associated, loads the
 * tile from REST, splits uptime into days and hours, and draws a seven-day availability bar from
 * the downtime history. It also sets fallback texts for the last backup and last patch.
 * regionPreTask does all of this and returns a fixed outcome string, and reset reruns it.
 * getCloudLoginUrl and getDbHomeUrl read the loaded tile, so they need regionPreTask to have
 * produced one.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.cloudhomepage.DbcsHomepageUtil;
import oracle.sysman.db.cloudhomepage.model.AvailState;
import oracle.sysman.db.cloudhomepage.model.Availability;
import oracle.sysman.db.cloudhomepage.model.SummaryTile;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.graph.StackedCigar;

public class SummaryTilePageModel extends EMObject
{

    /**
     * Key searched for in the fleet operations response. The first entry under it supplies the
     * last-backup time.
     */
    private static final String OPC_BACKUP_PREV = "ALL_PREV_OPC_DBCS_SERVICE_TYPE_OPC_DBCS_BULK_BACKUP_ACTION";
    /**
     * Returned on every path of regionPreTask, including the early exit when no tile is available.
     */
    private static final String INIT_RETURN = "init_model";
    
    private SummaryTile summaryTile;
    private Boolean thumbnailView;
    private String targetGuid;
    private StackedCigar cigar;
    private boolean dbSystemAssociated = false;

    public void setCigar(StackedCigar cigar)
    {
        this.cigar = cigar;
    }

    public StackedCigar getCigar()
    {
        return cigar;
    }

    public SummaryTilePageModel() {
        super();
    }
    
    public String regionPreTask()
    {
        dbSystemAssociated = DbcsHomePageUtil.isDBSystemAssociated(getTargetName(), getTargetType());
        
        if(! dbSystemAssociated)
        {
            // Without an associated DB system, an empty tile is used and no REST call is made.
            summaryTile = new SummaryTile();
        }
        else
        {
            try
            {
                summaryTile = DbcsHomePageUtil.popuplateRestResponse(SummaryTile.class, getTargetName(), getTargetType(), "/em/websvcs/restful/provisioning/--TARGET_GUID--/summary?query=all");
            }
            catch (Exception e)
            {
                // On failure summaryTile keeps its previous value. On a first run that value is
                // null, which leads to the early return below.
                DbcsHomePageUtil.showErrorMessage("Error while getting Service Summary: " + e.getLocalizedMessage());
            }
        }
        
        if (summaryTile == null) 
        {         
            return INIT_RETURN;
        }
        
        // Uptime of zero or less leaves days and hours untouched. The cast applies before the
        // division. For example, 90 minutes gives 0 days and 1 hour, and 3000 minutes gives
        // 3000/1440 = 2 days and (3000%1440)/60 = 120/60 = 2 hours.
        long uptimeinmins = summaryTile.getTargetUpTimeMins();
        if ((uptimeinmins > 0) && (uptimeinmins <= 1440) )
        {
            summaryTile.setUpDays(0);
            int hours = (int) uptimeinmins/60;
            summaryTile.setUpHours(hours);
        }
        else if ((uptimeinmins > 0) && (uptimeinmins > 1440) )
        {
            int days = (int) uptimeinmins/1440;
            summaryTile.setUpDays(days);
            int hours =(int) (uptimeinmins%1440)/60;
            summaryTile.setUpHours(hours);
        }
        
        
        //intialize Availability cigar
        cigar = new StackedCigar();
        cigar.setHeight(14);
        cigar.setWidthInPixel(100);
        // The bar spans 10080 minutes mapped onto 100 pixels, so each element's minute length sets
        // its share of the width.
        cigar.setWidthNotInPixel(7*24*60); //number of mins in 7 days

        Availability avblty = summaryTile.getAvailability();
        if (null != avblty)
        {
            // If downtime is positive but the history is null or empty, the bar gets no elements.
            if (avblty.getTargetDownTimeMins() > 0)
            {
                List<AvailState> downTimeHistoryList = avblty.getDownTimeHistory();
                // The code treats the history as newest first. The last index is compared with the
                // window start and index 0 with the window end, so elements are added oldest to
                // newest.
                if(downTimeHistoryList != null && downTimeHistoryList.size() > 0)
                {
                    AvailState as;
                    
                    //1st service may not be completely down during availability window
                    as = downTimeHistoryList.get(downTimeHistoryList.size()-1);
                    // A green gap is added from the window start to the oldest outage, followed by
                    // that outage in red.
                    if(avblty.getWindowStartDate() < as.getStartTime())
                    {
                        double diffInMins = TimeUnit.MILLISECONDS.toMinutes(as.getStartTime() - avblty.getWindowStartDate());
                        cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_GREEN, "Up", diffInMins));
                    }
                    cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_RED, "Down", as.getDurationMins()));
                    
                    //now subsequent entries for which we need total as length and duration for down
                    for(int i = downTimeHistoryList.size()-1; i >= 1; i--)
                    {
                        // Each pair is taken from oldest to newer. When an outage ends before the
                        // next one starts, the gap goes in green, and then the next outage goes in
                        // red. For example, an outage ending at 10:00 followed by one starting at
                        // 10:30 adds 30 green minutes and then the second outage's duration.
                        AvailState as1 = downTimeHistoryList.get(i);
                        AvailState as2 = downTimeHistoryList.get(i-1);
                        if(as1.getEndTime() < as2.getStartTime())
                        {
                            double diffInMins = TimeUnit.MILLISECONDS.toMinutes(as2.getStartTime() - as1.getEndTime());
                            cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_GREEN, "Up", diffInMins));
                        }
                        cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_RED, "Down", as2.getDurationMins()));
                    }                
                    
                    //last service may not be completely down
                    as = downTimeHistoryList.get(0);
                    // A green tail covers the time from the newest outage's end to the window end.
                    if(as.getEndTime() < avblty.getWindowEndDate())
                    {
                        double diffInMins = TimeUnit.MILLISECONDS.toMinutes(avblty.getWindowEndDate() - as.getEndTime());
                        cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_GREEN, "Up", diffInMins));                        
                    }
                }//else down time history list is empty; nothing is added to the cigar
            }
            else //no down time, the entire window is UP
            {
                //add only one element for entire up time
                double diffInMins = TimeUnit.MILLISECONDS.toMinutes(avblty.getWindowEndDate() - avblty.getWindowStartDate());
                // With no downtime, one green element covers the whole window. The millisecond
                // span is truncated to whole minutes.
                cigar.addElement(new StackedCigar.CigarElement(StackedCigar.IMAGE_GREEN, "Up", diffInMins)); 
            }                
        }
        //let the cigar finish drawing the chart data
        cigar.getChartData();
        
        // A missing or blank last backup becomes "n/a". For an associated DB system, the fleet
        // operations response is then searched for a time.
        if(summaryTile.getLastBackup() == null || summaryTile.getLastBackup().trim().equals(""))
        {
            summaryTile.setLastBackup("n/a");
            if (dbSystemAssociated)
            {
                try 
                { 
                    Map<String,List<HashMap<String,String>>> ops = new HashMap<String,List<HashMap<String,String>>>();
                    // The type passed is the runtime class of the empty map, HashMap. The variable
                    // is then reassigned to the parsed response, which may be null.
                    ops = DbcsHomePageUtil.popuplateRestResponse(ops.getClass(), getTargetName(), getTargetType(), "/em/websvcs/restful/dbcs/--TARGET_GUID--/fleetops?action=OPC_DBCS_BULK_BACKUP_ACTION");        
                    
                    if (ops != null)
                    {
                        Set<String> keys = ops.keySet();
                        Iterator<String> it = keys.iterator();
                        while(it.hasNext()) {
                            String k = it.next();
                            // Only the OPC_BACKUP_PREV entry is used, and only the mstartTime of
                            // its first element. A blank time keeps "n/a", and an empty list
                            // throws into the catch below.
                            if (SummaryTilePageModel.OPC_BACKUP_PREV.equals(k))
                            {
                                List<HashMap<String,String>> p = ops.get(k);
                                String t = p.get(0).get("mstartTime");
                                if (!DbcsHomepageUtil.isNullOrEmpty(t))
                                    summaryTile.setLastBackup(t);
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any failure in the lookup leaves the text as "n/a".
                    summaryTile.setLastBackup("n/a");
                }                
            }
        }
        
        // The last patch gets the same blank-to-"n/a" fallback, whatever the association.
        if(summaryTile.getLastPatch() == null || summaryTile.getLastPatch().trim().equals(""))
            summaryTile.setLastPatch("n/a");
        
        return INIT_RETURN;
    }
    
    public String getCloudLoginUrl()
    {
        String sUrl = getSummaryTile().getServiceUrl();
        if (sUrl != null) 
        {
            int slash = sUrl.indexOf('/', 9);
            return slash < 0 ? sUrl : sUrl.substring(0, slash);
        }
        return "";
    }

    public String getDbHomeUrl()
    {
        Map<String, String> props = new HashMap<String, String>();
        props.put("target", getSummaryTile().getDbTargetName());
        props.put("type", getSummaryTile().getDbTargetType());

        // The URL comes from the DB target's name and type on the tile. String.replace then
        // removes every occurrence of "/em", not only the first, so "/em/faces/x" becomes
        // "/faces/x".
        String dbHomeURL = IntegrationManager.getTargetHomepageURL(getSummaryTile().getDbTargetType(), props);
        //strip /em from the dbhome url
        if (dbHomeURL != null && !dbHomeURL.trim().equals("") && dbHomeURL.contains("/em"))
            dbHomeURL = dbHomeURL.replace("/em", "");
        return dbHomeURL;
    }

    public void setSummaryTile(SummaryTile summTile) {
        this.summaryTile = summTile;
    }

    public SummaryTile getSummaryTile() {
        return summaryTile;
    }

    public void setThumbnailView(Boolean thumbnailView) {
        this.thumbnailView = thumbnailView;
    }

    public Boolean getThumbnailView() {
        return thumbnailView;
    }

    public void setTargetGuid(String targetGuid) {
        this.targetGuid = targetGuid;
    }

    public String getTargetGuid() {
        return targetGuid;
    }

    /**
     * This reruns the full load, including the REST calls and the rebuild of the bar.
     */
    public void reset() 
    {        
        regionPreTask();
    }

    public void setDbSystemAssociated(boolean dbSystemAssociated)
    {
        this.dbSystemAssociated = dbSystemAssociated;
    }

    public boolean isDbSystemAssociated()
    {
        return dbSystemAssociated;
    }
}
