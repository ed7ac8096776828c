/*
 * Holds whether the profile is updated and the profile path. Until a setter runs, isUpdateProfile
 * reads entry 4 and getProfPath reads entry 5 of a fresh ScheduleDataBean's stage details list.
 * getProfPath consults stored settings only while the updateProfile field is true, so its result
 * depends on call order.
 */
package oracle.sysman.core.goldagentimage.uimodel.bean;

import java.util.ArrayList;

import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;

public class ProfileUpdateData { 
	/**
	 * These are public fields, so a direct write skips the set flags and the getters may still
	 * replace the value from stored settings.
	 */
	public String profPath=null;
	public boolean updateProfile=false;
	
	private ArrayList<String> repVal = new ArrayList<String>();
	
	private boolean isProfPathSet = false;
	private boolean isUpdateProfileSet = false;
	
	public ProfileUpdateData(){}

	/**
	 * @param profPath the profPath to set
	 */
	public void setProfPath(String profPath) {
		isProfPathSet = true;
		this.profPath = profPath;
	}

	/**
	 * @return the profPath
	 */
	public String getProfPath() {
		// Tests the field rather than calling isUpdateProfile(), so it sees only a value already
		// set or loaded. For example, on a new instance with no prior calls it skips the lookup
		// and returns null.
		if(!isProfPathSet && updateProfile)
		{
                    repVal = new ScheduleDataBean().getStageDetailsFromDb();
                    
                    if(repVal == null || repVal.size() <= 5 || GoldImageCommonUtil.isNullOrEmpty(repVal.get(5)))
                    {
                        profPath = "";
                    }
                    else
                    {
                        profPath = repVal.get(5);
                    }
		}
		return profPath;
	}

	/**
	 * @param updateProfile the updateProfile to set
	 */
	public void setUpdateProfile(boolean updateProfile) {
		isUpdateProfileSet = true;
		this.updateProfile = updateProfile;
	}

	/**
	 * @return the updateProfile
	 */
	public boolean isUpdateProfile() {
		if(!isUpdateProfileSet)
		{
                   repVal = new ScheduleDataBean().getStageDetailsFromDb();
                    
			if(repVal == null || repVal.size() <= 4 || GoldImageCommonUtil.isNullOrEmpty(repVal.get(4)))
			{
				updateProfile = false;
			}
			else
			{
				updateProfile = Boolean.valueOf(repVal.get(4)).booleanValue();
			}
		}
		return updateProfile;
	} 
}
