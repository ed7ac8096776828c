/*
 * Carries a notification e-mail address. Until setEmailId runs, getEmailId reads entry 3 of a
 * fresh ScheduleDataBean's stage details list, which is the email property's position there. It
 * returns an empty string when that entry is absent or empty.
 */
package oracle.sysman.core.goldagentimage.uimodel.bean;

import java.util.ArrayList;

import oracle.sysman.core.goldagentimage.uimodel.common.GoldImageCommonUtil;

public class NotificationData { 

	private String emailId = ""; 
  
	private ArrayList<String> repVal = new ArrayList<String>();
	
	private boolean isEmailIdSet = false;
	
	public NotificationData(){}

        /**
         * Stores the address without marking it set, so getEmailId still replaces it with the
         * stored value or with an empty string.
         */
        public NotificationData(String emailID)
        { 
            emailId = emailID;
        }

	/**
	 * @param emailId the emailId to set
	 */
	public void setEmailId(String emailId) {
		isEmailIdSet = true;
		this.emailId = emailId;
	}

	/**
	 * @return the emailId
	 */
	public String getEmailId() {
		if(!isEmailIdSet)
		{
                    repVal = new ScheduleDataBean().getStageDetailsFromDb();
                    
                    if(repVal == null || repVal.size() <= 3  || GoldImageCommonUtil.isNullOrEmpty(repVal.get(3)))
                    {
                        emailId = "";
                    }
                    else
                    {
                                emailId = repVal.get(3);
                    }
		}
		return emailId;
	}
}
