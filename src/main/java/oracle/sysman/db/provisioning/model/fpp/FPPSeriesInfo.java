/*
 * Holds one record's fields as plain values with a getter and setter each and no validation. The
 * three boolean flags start as false and the other fields start as null until set.
 */
package oracle.sysman.db.provisioning.model.fpp;

import java.sql.Timestamp;

public class FPPSeriesInfo{
	private String seriesGuid;
	private String serverName;
	private String seriesName;
	/**
	 * optedIn, markedForDeleted and discardedSeries are independent flags; no setter clears or
	 * checks the others.
	 */
	private boolean optedIn;
	private boolean markedForDeleted;
	private boolean discardedSeries;
	private Timestamp lastUpdated;
	private String comments;
			
	public void setSeriesGuid(String seriesGuid) {
		this.seriesGuid = seriesGuid;
	}
	
	public String getSeriesGuid() {
		return seriesGuid;
	}
	
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	
	public String getServerName() {
		return serverName;
	}
	
	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}
	
	public String getSeriesName() {
		return seriesName;
	}
	
	public void setOptedIn(boolean optedIn) {
		this.optedIn = optedIn;
	}
	
	public boolean isOptedIn() {
		return optedIn;
	}
	
	public void setMarkedForDeleted(boolean markedForDeleted) {
		this.markedForDeleted = markedForDeleted;
	}
	
	public boolean isMarkedForDeleted() {
		return markedForDeleted;
	}
	
	public void setDiscardedSeries(boolean discardedSeries) {
		this.discardedSeries = discardedSeries;
	}
	
	public boolean isDiscardedSeries() {
		return discardedSeries;
	}
	
	/**
	 * Stores the Timestamp reference as given, so later changes to that object by the caller are
	 * visible through getLastUpdated.
	 */
	public void setLastUpdated(Timestamp lastUpdated) {
		this.lastUpdated = lastUpdated;
	}
	
	public Timestamp getLastUpdated() {
		return lastUpdated;
	}
	
	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public String getComments() {
		return comments;
	}
	
}
