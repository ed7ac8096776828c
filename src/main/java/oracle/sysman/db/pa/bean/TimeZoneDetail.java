/*
 * Holds a time zone's identifier, display name and offset text. Setting a non-null offset also
 * fills the UTC offset label from it.
 */
package oracle.sysman.db.pa.bean;

public class TimeZoneDetail {

	private String tzID;
	private String displayName;
    private String offSet;
    private String UTCoffSet;
  
    
    /**
	 * @param tzID
	 */
	public void setTzID(String tzID) {
		this.tzID = tzID;
	}

	/**
	 * @return String
	 */
	public String getTzID() {
		return tzID;
	}
		
	/**
	 * @param displayName
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @return String
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param offSet
	 */
	public void setOffSet(String offSet) {
		this.offSet = offSet;
		// A null offset leaves the earlier UTC label in place. Otherwise "+05:30" becomes "UTC
		// +05:30".
		if(offSet != null)
			setUTCoffSet("UTC " + this.offSet);
	}

	/**
	 * @return String
	 */
	public String getOffSet() {
		return offSet;
	}
	
	/**
	 * @param UTCoffSet
	 */
	public void setUTCoffSet(String UTCoffSet) {
		// Calling this after setOffSet replaces the label that setOffSet derived.
		this.UTCoffSet = UTCoffSet;
	}

	/**
	 * @return String
	 */
	public String getUTCoffSet() {
		return UTCoffSet;
	}
	
	
}
