/*
 * Holds the update manager UI preferences as a plain bean with defaults: update source from MOS,
 * online mode, refresh frequency 7, offline checked days 3, and auto-download off. No setter links
 * one field to another, so whoever writes onlineMode must also write offlineMode to keep them
 * opposite.
 */
package oracle.sysman.core.omsupdatemgr.ui.model;

/**
 * Class for user preferences related to the UI for oms update manager
 * 
 */
public class Preferences {

	// update settings
	private boolean mosUpdateSource = true;

	private boolean omsUpdateSource = false;

	private boolean fileUpdateSource = false;

	/**
	 * Defaults of online true and offline false match the inverse pair the loader writes when the
	 * stored property is present.
	 */
	private boolean onlineMode = true;

	private boolean offlineMode = false;

	// oms source information
	private String omsURL;

	/**
	 * omsURL and omsName have no default and stay null until their setters are called.
	 */
	private String omsName;

	// online mode settings
	private int onlineRefreshFrequency = 7;

	private boolean autoDownloadRecommendedUpdates = false;

	// offline mode settings
	private int offlineUpdateCheckedDays = 3;

	public void setMosUpdateSource(boolean mosUpdateSource) {
		this.mosUpdateSource = mosUpdateSource;
	}

	public boolean isMosUpdateSource() {
		return mosUpdateSource;
	}

	public void setOmsUpdateSource(boolean omsUpdateSource) {
		this.omsUpdateSource = omsUpdateSource;
	}

	public boolean isOmsUpdateSource() {
		return omsUpdateSource;
	}

	public void setFileUpdateSource(boolean fileUpdateSource) {
		this.fileUpdateSource = fileUpdateSource;
	}

	public boolean isFileUpdateSource() {
		return fileUpdateSource;
	}

	public void setOnlineMode(boolean onlineMode) {
		this.onlineMode = onlineMode;
	}

	public boolean isOnlineMode() {
		return onlineMode;
	}

	/**
	 * Changes only offlineMode and leaves onlineMode as it was.
	 */
	public void setOfflineMode(boolean offlineMode) {
		this.offlineMode = offlineMode;
	}

	public boolean isOfflineMode() {
		return offlineMode;
	}

	public void setOmsURL(String omsURL) {
		this.omsURL = omsURL;
	}

	public String getOmsURL() {
		return omsURL;
	}

	public void setOmsName(String omsName) {
		this.omsName = omsName;
	}

	public String getOmsName() {
		return omsName;
	}

	/**
	 * Stores the value without any range check; the loader passes the parsed integer straight
	 * through.
	 */
	public void setOnlineRefreshFrequency(int onlineRefreshFrequency) {
		this.onlineRefreshFrequency = onlineRefreshFrequency;
	}

	public int getOnlineRefreshFrequency() {
		return onlineRefreshFrequency;
	}

	public void setAutoDownloadRecommendedUpdates(boolean autoDownloadRecommendedUpdates) {
		this.autoDownloadRecommendedUpdates = autoDownloadRecommendedUpdates;
	}

	public boolean isAutoDownloadRecommendedUpdates() {
		return autoDownloadRecommendedUpdates;
	}

	public void setOfflineUpdateCheckedDays(int offlineUpdateCheckedDays) {
		this.offlineUpdateCheckedDays = offlineUpdateCheckedDays;
	}

	public int getOfflineUpdateCheckedDays() {
		return offlineUpdateCheckedDays;
	}

}//Preferences
