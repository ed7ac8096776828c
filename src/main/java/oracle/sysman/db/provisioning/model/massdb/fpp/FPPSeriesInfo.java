package oracle.sysman.db.provisioning.model.massdb.fpp;

import java.sql.Timestamp;

/**
 * The domain object class for FPPSeriesInfo
 */
public class FPPSeriesInfo 
{
	 private String    seriesGuid;
	 private String    serverName;
     private String    seriesName;
     private String    serverTargetGuid;
     /**
      * optedIn, markedForDeleted and discardedSeries are primitive flags defaulting to false.
      */
     private boolean   optedIn;
     private boolean   markedForDeleted;
     private boolean   discardedSeries;
     /**
      * lastUpdated keeps the caller's Timestamp reference, and Timestamp is mutable, so later
      * changes by the caller show through.
      */
     private Timestamp lastUpdated;
     private String    comments;
     
     
     
     /**
      * @param seriesGuid the seriesGuid to set
      */
     public void setSeriesGuid(String seriesGuid) {
    	 this.seriesGuid = seriesGuid;
     }
     /**
      * @return the seriesGuid
      */
     public String getSeriesGuid() {
    	 return seriesGuid;
     }
     /**
      * @param serverName the serverName to set
      */
     public void setServerName(String serverName) {
    	 this.serverName = serverName;
     }
     /**
      * @return the serverName
      */
     public String getServerName() {
    	 return serverName;
     }
     /**
      * @param seriesName the seriesName to set
      */
     public void setSeriesName(String seriesName) {
    	 this.seriesName = seriesName;
     }
     /**
      * @return the seriesName
      */
     public String getSeriesName() {
    	 return seriesName;
     }
     /**
      * @param serverTargetGuid the serverTargetGuid to set
      */
     public void setServerTargetGuid(String serverTargetGuid) {
    	 this.serverTargetGuid = serverTargetGuid;
     }
     /**
      * @return the serverTargetGuid
      */
     public String getServerTargetGuid() {
    	 return serverTargetGuid;
     }
     /**
      * @param optedIn the optedIn to set
      */
     public void setOptedIn(boolean optedIn) {
    	 this.optedIn = optedIn;
     }
     /**
      * @return the optedIn
      */
     public boolean isOptedIn() {
    	 return optedIn;
     }
     /**
      * @param markedForDeleted the markedForDeleted to set
      */
     public void setMarkedForDeleted(boolean markedForDeleted) {
    	 this.markedForDeleted = markedForDeleted;
     }
     /**
      * @return the markedForDeleted
      */
     public boolean isMarkedForDeleted() {
    	 return markedForDeleted;
     }
     /**
      * @param discardedSeries the discardedSeries to set
      */
     public void setDiscardedSeries(boolean discardedSeries) {
    	 this.discardedSeries = discardedSeries;
     }
     /**
      * @return the discardedSeries
      */
     public boolean isDiscardedSeries() {
    	 return discardedSeries;
     }
     /**
      * @param lastUpdated the lastUpdated to set
      */
     public void setLastUpdated(Timestamp lastUpdated) {
    	 this.lastUpdated = lastUpdated;
     }
     /**
      * @return the lastUpdated
      */
     public Timestamp getLastUpdated() {
    	 return lastUpdated;
     }
     /**
      * @param comments the comments to set
      */
     public void setComments(String comments) {
    	 this.comments = comments;
     }
     /**
      * @return the comments
      */
     public String getComments() {
    	 return comments;
     }
}
