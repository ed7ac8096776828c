/*
 * Holds one capture run's sequence number, name, start and end dates and duration, all filled
 * through setters. The start and end date getters turn a missing value into an empty string, while
 * the duration getter returns exactly what was stored.
 */
package oracle.sysman.db.pa.bean;

public class CaptureInfo {

	private long captureSeq;
	private String captureName;
	private String startDate;
	private String endDate;
	private String duration;
	
	public CaptureInfo(){
		
	}
	/** @param captureSeq */	
	public void setCaptureSeq (long captureSeq)
	{
	     this.captureSeq = captureSeq;
	}

	/** @return long */
	public long getCaptureSeq ()
	{
     	return captureSeq;	
	}
	/** @param captureName */	
	public void setCaptureName (String captureName)
	{
	     this.captureName = captureName;
	}

	/** @return java.lang.String */
	public String getCaptureName ()
	{
     	return captureName;	
	}
	/** @param startDate */	
	public void setStartDate (String startDate)
	{
	     this.startDate = startDate;
	}

	/** @return java.lang.String */
	public String getStartDate ()
	{
	    // Treats both a real null and the four-letter text "null" as missing, so the result is
	    // never null. For example, a stored "null" comes back as "".
	    if(startDate != null && !startDate.equals("null"))
     	    return startDate;
        else
	    return "";	
	}
	/** @param endDate */	
	public void setEndDate (String endDate)
	{
	     this.endDate = endDate;
	}

	/** @return java.lang.String */
	public String getEndDate ()
	{
	    // Follows the same rule as the start date: null or the text "null" yields "".
	    if(endDate != null && !endDate.equals("null"))
            return endDate;
        else
	    return "";	
	}
	/** @param duration */	
	public void setDuration (String duration)
	{
	     this.duration = duration;
	}

	/** @return java.lang.String */
	public String getDuration ()
	{
     	return duration;	
	}
}
