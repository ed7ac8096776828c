/*
 * Holds the pre- and post-cleanup flags, and a value set through a setter wins over the stored
 * settings. Until its setter runs, each getter builds a new ScheduleDataBean and reads entry 6 or
 * 7 of its stage details list as a boolean. It returns false when the list is null, too short, or
 * the entry fails the isNullOrEmpty check.
 */
package oracle.sysman.core.goldagentimage.uimodel.bean;

import java.util.ArrayList;

import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;

public class CleanupOptions {
	
	/**
	 * Holds the last list fetched by a getter. Each getter replaces it with a fresh
	 * ScheduleDataBean's list, so values are fetched again on every unset call.
	 */
	private ArrayList<String> repVal = new ArrayList<String>();
	
	/**
	 * Once a setter runs, its flag stops the getter from consulting stored settings, even when the
	 * value set is false.
	 */
	private boolean isPreCleanupSet = false;
	private boolean isPostCleanupSet = false;
	
	boolean preCleanup;
	boolean postCleanup;
	
	/**
	 * @param preCleanup the preCleanup to set
	 */
	public void setPreCleanup(boolean preCleanup) {
		isPreCleanupSet = true;
		this.preCleanup = preCleanup;
	}
	/**
	 * @return the preCleanup
	 */
	public boolean isPreCleanup() {
		if(!isPreCleanupSet)
		{
		repVal = new ScheduleDataBean().getStageDetailsFromDb();
		// size() <= 6 guards get(6): for example, a list of six values (indices 0 to 5) gives
		// false rather than an IndexOutOfBoundsException.
		if(repVal==null || repVal.size() <= 6 || GoldImageCommonUtil.isNullOrEmpty(repVal.get(6)))
		{
			preCleanup = false;
		}
		else
		{
			// Boolean.valueOf is true only for "true" in any letter case, so stored text such as
			// "yes" or "1" gives false.
			preCleanup = Boolean.valueOf(repVal.get(6)).booleanValue();
		}
		}
		return preCleanup;
	}
	/**
	 * @param postCleanup the postCleanup to set
	 */
	public void setPostCleanup(boolean postCleanup) {
		isPostCleanupSet = true;
		this.postCleanup = postCleanup;
	}
	/**
	 * @return the postCleanup
	 */
	public boolean isPostCleanup() {
		if(!isPostCleanupSet)
		{
		repVal = new ScheduleDataBean().getStageDetailsFromDb();
		if(repVal==null || repVal.size() <= 7 || GoldImageCommonUtil.isNullOrEmpty(repVal.get(7)))
		{
			postCleanup = false;
		}
		else
		{
			postCleanup = Boolean.valueOf(repVal.get(7)).booleanValue();
		}
		}
		return postCleanup;
	}
}
