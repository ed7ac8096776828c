/*
 * Plain mutable holder for six strings, each with a getter and a setter and no other logic, built
 * on EMObject so it can be passed where that base type is expected.
 */
package oracle.sysman.db.pa.ui;

import oracle.sysman.emSDK.model.EMObject;

/**
 * Each setter stores its value as given and each getter returns it as stored, so a field that was
 * never set reads as null.
 */
public class PrivilegeAnalysisPolicyListPageModel extends EMObject
{

	private String popupHeader;
	private String immediateHeader;
	private String scheduleHeader;
	private String insufficientSchedulePrivMsg;
	private String insufficientModifyScheduleMsg;
	private String runOrStop;
	
	
	public void setPopupHeader(String popupHeader) 
	{
		this.popupHeader = popupHeader;
	}

	public String getPopupHeader() 
	{
		return popupHeader;
	}

	public void setImmediateHeader(String immediateHeader) 
	{
		this.immediateHeader = immediateHeader;
	}

	public String getImmediateHeader() 
	{
		return immediateHeader;
	}

	public void setScheduleHeader(String scheduleHeader) 
	{
		this.scheduleHeader = scheduleHeader;
	}

	public String getScheduleHeader() 
	{
		return scheduleHeader;
	}


	public void setInsufficientSchedulePrivMsg(String insufficientSchedulePrivMsg) 
	{
		this.insufficientSchedulePrivMsg = insufficientSchedulePrivMsg;
	}

	public String getInsufficientSchedulePrivMsg() 
	{
		return insufficientSchedulePrivMsg;
	}

	public void setInsufficientModifyScheduleMsg(String insufficientModifyScheduleMsg) 
	{
		this.insufficientModifyScheduleMsg = insufficientModifyScheduleMsg;
	}

	public String getInsufficientModifyScheduleMsg() 
	{
		return insufficientModifyScheduleMsg;
	}

	public void setRunOrStop(String runOrStop) 
	{
		this.runOrStop = runOrStop;
	}

	public String getRunOrStop() 
	{
		return runOrStop;
	}

}
