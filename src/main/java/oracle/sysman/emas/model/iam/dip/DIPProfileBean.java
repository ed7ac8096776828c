/*
 * An abstract base for a profile's editable settings and its last-run status; subclasses supply
 * saveProfile. The interval is kept as hours, minutes and seconds, and getProfileInterval derives
 * the total in seconds from those three. setDebugLevel rounds any input up to a fixed set of
 * levels. Profiles are equal by name ignoring case, and hashCode matches that, while compareTo
 * orders names case-sensitively. Validation errors are held in a list that is created on first use
 * and can be cleared back to empty.
 */
package oracle.sysman.emas.model.iam.dip;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class DIPProfileBean  implements Comparable{
	protected final static String DIP_PROV_PROFILE ="PROV";
    protected final static String INTG_PROFILE = "SYNC";
    public abstract void saveProfile() throws Exception;
	/**
	 * Profiles start read-only until setReadOnly(false) is called.
	 */
	private boolean readOnly = true;
	public boolean getReadOnly() {
		return readOnly;
	}
	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	private String profileName;
	private String profileVersion;
	private int profileInterval;

	private int profileIntervalHH;
	private int profileIntervalMM;
	private int profileIntervalSS;

	private String debugLevel="0";
	private String originalDebugLevel="0";
	/**
	 * Both status strings start as "NOT-AVAILABLE" until a run is recorded.
	 */
	private String lastExecStatus="NOT-AVAILABLE";
	private String lastExecTime;
	private String lastGoodExecTime;
	private String lastExecError;
    //stuff relevant for Target Interface
	private String interfaceTypeHost;
	private int interfaceTypePort;

	private String profileJobStatus="NOT-AVAILABLE";
    
	private String lastChangeKey = null;
	private List<DIPProfileValidationError> valErrors;
	/**
	 * Starts non-null, but setMeta can replace it with null, which isMbeanConnectionAvailable
	 * checks for.
	 */
	private DIPRuntimeMetaData meta = new DIPRuntimeMetaData();
    private String avgExecutionTime = null;
    private Locale clientLoc  = null;
    private boolean profileEnabled = false;
    private int pendingChanges = 0;
    protected DIPConstants.OPERATION operation;
    private boolean completelyFilled = false;
	/**
     * set/get Profile Name
     *
     * @param profileName
     */
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	public String getProfileName() {
		return profileName;
	}
	 /**
     * set/get Profile Version
     *
     * @param profileVersion
     */
    public void setProfileVersion(String profileVersion) {
		this.profileVersion = profileVersion;
	}
	public String getProfileVersion() {
		return profileVersion;
	}
	public void setProfileInterval(int profileInterval) {
		this.profileInterval = profileInterval;
	}
    public int getProfileInterval() {
		// The value passed to setProfileInterval is not read here; for example, 1 hour, 2 minutes
		// and 5 seconds give 3600 + 120 + 5 = 3725.
		return getProfileIntervalHH()*3600 + getProfileIntervalMM()*60 + getProfileIntervalSS();
	}
    public void setOperation(DIPConstants.OPERATION operation) {
		this.operation = operation;
	}
	public DIPConstants.OPERATION getOperation() {
		return operation;
	}
	public void setCompletelyFilled(boolean completelyFilled) {
		this.completelyFilled = completelyFilled;
	}
	public boolean isCompletelyFilled() {
		return completelyFilled;
	}
    public void setLastExecStatus(String lastExecStatus) {
		this.lastExecStatus = lastExecStatus;
	}
	public String getLastExecStatus() {
		return lastExecStatus;
	}
    public void setLastExecTime(String lastExecTime) {
		this.lastExecTime = lastExecTime;
	}
	public String getLastExecTime() {
		return lastExecTime;
	}
	public void setLastExecError(String lastExecError) {
		this.lastExecError = lastExecError;
	}
	public String getLastExecError() {
		return lastExecError;
	}
	public void setProfileEnabled(boolean profileEnabled) {
		this.profileEnabled = profileEnabled;
	}

	public boolean isProfileEnabled() {
		return profileEnabled;
	}
	public void setPendingChanges(int pendingChanges) {
		this.pendingChanges = pendingChanges;
	}
	public int getPendingChanges() {
		return pendingChanges;
	}
	/**
     * set/get DebugLevel
     *
     * @param debugLevel
     */
	public void setDebugLevel(String debugLevel) {
		// The level is stored as text after rounding, so "12" is stored as "16".
		this.debugLevel = ""+getBorderDebugLevel(debugLevel);
	}
	/**
	 * Text that does not parse counts as 0. Values of 0 or less give 0, 1 to 8 give 8, 9 to 16
	 * give 16, 17 to 32 give 32, and anything above 32 gives 64; for example, "40" gives 64.
	 */
	protected int getBorderDebugLevel( String debugLevel) {
		int lev = 0;
		//It is fine if we can't able to parse the debug level and
		//as need not to check the return value, simply try-catch and
		//use default value of debug level if parsing doesn't work
		try {
			lev = Integer.parseInt(debugLevel);
		}catch(Exception e) {
			//No problem
		}

		if(lev <= 0) {
			lev = 0;
		}else if(lev > 0 && lev <= 8) {
			lev = 8;
		}else if( lev > 8 && lev <= 16) {
			lev = 16;
		}else if(lev > 16 && lev <= 32) {
			lev = 32;
		}else {
			lev = 64;
		}
		return lev;
	}
	public String getDebugLevel() {
		return debugLevel;
	}
	public void setOriginalDebugLevel(int originalDebugLevel) {
		// Stored as given, without the rounding that setDebugLevel applies.
		this.originalDebugLevel = ""+originalDebugLevel;
	}
	public String getOriginalDebugLevel() {
		return originalDebugLevel;
	}
	 @Override
	 public boolean equals(Object obj) {
        boolean ret = false;
        if(obj !=null && obj instanceof DIPProfileBean) {
        	DIPProfileBean tgt = (DIPProfileBean)obj;
        	String tgtName = tgt.getProfileName();
			String myName = getProfileName();
			myName = (myName ==null)?"":myName;
        	// Matches names ignoring case, as hashCode does.
        	ret = (myName.equalsIgnoreCase(tgtName));
			return ret;
        }
        return ret;

    }
	@Override
	public int hashCode() {
		String myName = getProfileName();
		myName = (myName == null)?"":myName;
		int h = 0;
		for (int i = 0; i < myName.length(); i++) {
			// Upper-casing and then lower-casing each character makes two names that are equal
			// ignoring case hash the same, which keeps this consistent with equals.
			h = 31*h + Character.toLowerCase(Character.toUpperCase(myName.charAt(i)));
		}
		return h;
	}
	public void setInterfaceTypeHost(String interfaceTypeHost) {
		this.interfaceTypeHost = interfaceTypeHost;
	}
	public String getInterfaceTypeHost() {
		return interfaceTypeHost;
	}
	public void setInterfaceTypePort(int interfaceTypePort) {
		this.interfaceTypePort = interfaceTypePort;
	}
	public int getInterfaceTypePort() {
		return interfaceTypePort;
	}
	public String getProfileIntervalDisplay(){
		// Each part is zero-padded to two digits, so 1, 2 and 5 display as "01:02:05".
		return getProfileIntervalHHStr()+":"+getProfileIntervalMMStr()+":"+getProfileIntervalSSStr();
    }
	public void setProfileIntervalHH(int profileIntervalHH) {
		this.profileIntervalHH = profileIntervalHH;
	}
	public int getProfileIntervalHH() {
		return profileIntervalHH;
	}
	public String getProfileIntervalHHStr() {
		String ret = null;
		ret =  (profileIntervalHH < 10)?("0"+profileIntervalHH):(""+profileIntervalHH);
		return ret;
	}
	public void setProfileIntervalMM(int profileIntervalMM) {
		this.profileIntervalMM = profileIntervalMM;
	}
	public int getProfileIntervalMM() {
		return profileIntervalMM;
	}
	public String getProfileIntervalMMStr() {
		String ret = null;
		ret =  (profileIntervalMM < 10)?("0"+profileIntervalMM):(""+profileIntervalMM);
		return ret;
	}
	public void setProfileIntervalSS(int profileIntervalSS) {
		this.profileIntervalSS = profileIntervalSS;
	}
	public int getProfileIntervalSS() {
		return profileIntervalSS;
	}
	public String getProfileIntervalSSStr() {
		String ret = null;
		ret = (profileIntervalSS < 10)?("0"+profileIntervalSS):(""+profileIntervalSS);
		return ret;
	}
	public List<DIPProfileValidationError> getValErrors() {
		// The list is created on first use, so after clearValErrors the next call returns a new
		// empty list.
		valErrors = (valErrors == null)?new ArrayList<DIPProfileValidationError>():valErrors;
		return valErrors;
	}
	public  void clearValErrors() {
		valErrors = null;
	}
	public String getValErrorsAsString() {
		StringBuffer ret = new StringBuffer(1024);
		for(DIPProfileValidationError err: getValErrors()) {
			// Each error prints its full original text and is followed by "--", the last one
			// included; with no errors the result is empty.
			ret.append(err).append("--");
		}
		return ret.toString();
	}
	public void setMeta(DIPRuntimeMetaData meta) {
		this.meta = meta;
	}
	public DIPRuntimeMetaData getMeta() {
		return meta;
	}
	public boolean isMbeanConnectionAvailable() {
		boolean ret = false;
		// True only when the metadata exists and its getMascon() result is non-null.
		if(getMeta()!= null && getMeta().getMascon()!=null) {
			ret = true;
		}
		return ret;
	}
	/**
	 * Setter for profileJobStatus property.
	 * @param profileJobStatus the profileJobStatus to set
	 */
	public void setProfileJobStatus( final String profileJobStatus )
	{
		this.profileJobStatus = profileJobStatus;
	}
	/**
	 * Getter for profileJobStatus property.
	 * @return the profileJobStatus
	 */
	public String getProfileJobStatus()
	{
		return this.profileJobStatus;
	}
	/**
	 * Setter for lastGoodExecTime property.
	 * @param lastGoodExecTime the lastGoodExecTime to set
	 */
	public void setLastGoodExecTime( final String lastGoodExecTime )
	{
		this.lastGoodExecTime = lastGoodExecTime;
	}
	/**
	 * Getter for lastGoodExecTime property.
	 * @return the lastGoodExecTime
	 */
	public String getLastGoodExecTime()
	{
		return this.lastGoodExecTime;
	}
    /**
     * Setter for lastChangeKey property.
     * @param lastChangeKey the lastChangeKey to set
     */
    public void setLastChangeKey( final String lastChangeKey )
    {
        this.lastChangeKey = lastChangeKey;
    }
    /**
     * Getter for lastChangeKey property.
     * @return the lastChangeKey
     */
    public String getLastChangeKey()
    {
        return this.lastChangeKey;
    }
    
    /**
     * Setter for avgExecutionTime property.
     * @param avgExecutionTime the avgExecutionTime to set
     */
    public void setAvgExecutionTime( final String avgExecutionTime )
    {
        this.avgExecutionTime = avgExecutionTime;
    }
    /**
     * Getter for avgExecutionTime property.
     * @return the avgExecutionTime
     */
    public String getAvgExecutionTime()
    {
        return this.avgExecutionTime;
    }
	@Override
	public int compareTo(Object target) {
		int ret =-1;
		if(!(target instanceof DIPProfileBean)) {
			// Any object that is not a profile makes the comparison throw instead of returning an
			// order.
			String msg = "Can'Dont know how to compare of type:"+target.getClass()+":";
			throw new RuntimeException(msg);
		}
		String src = getProfileName();
		String tgt = ((DIPProfileBean)target).getProfileName();
        // A null name on either side is treated as empty.
        src = (src == null)?"":src;
        tgt = (tgt == null)?"":tgt;
		// String.compareTo is case-sensitive, so names equal under equals can still sort apart.
		ret = src.compareTo(tgt);
		return ret;
	}
	public void setClientLoc(Locale clientLoc) {
		this.clientLoc = clientLoc;
	}
	public Locale getClientLoc() {
		return clientLoc;
	}
}
