package oracle.sysman.db.haepa.ui;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Recommendation bean
 */
public class Recommendations implements Serializable {
    
    // ###############################
    // ######### LOCAL DATA ##########
    // ###############################
    public static final String UNK_STATUS = "/images/unknown_status.png";
    public static final String WARNING_STATUS = "/images/warning_status.png";
    public static final String OK_STATUS = "/images/checkmark_status.png";
    
    
    //The following values will be changed depending on what recommendations were made
    private String m_archUrl = ""; // url for if DB is in NOARCHIVELOG and recommendation is ARCHIVELOG
    private String m_dgUrl = ""; // url for if DB is not using dataguard and recommendation is to use dataguard
    private String m_dbUltraUrl = ""; // url for the ultra recommendation
    private String m_asmUrl = ""; // url for if DB is not using ASM and recommendation is to use ASM
    private String m_flashUrl = ""; // url for if DB is not using flash recovery area and recommendation is to use flash recovery
    private String m_racUrl = ""; // url for if DB is not using RAC and recommendation is to use RAC
    private String m_streamsUrl = ""; // url for if streams is not enabled and recommendation is to use streams
    private String m_backUrl = ""; // url for the backup recommendation
    private String m_FraUrl = ""; // url for if FRA is not set up
    
    //These members will be used to determine if something should be stated in the recommendations for this target
    private boolean m_isArchRec = false;
    private boolean m_isAsmRec = false;
    private boolean m_isBackRec = false;
    private boolean m_isFraRec = false;
    private boolean m_isStreamsRec = false;
    private boolean m_isUltraRec = false;
    private boolean m_isFlashRec = false;
    private boolean m_isRacRec = false;
    private boolean m_isDgRec = false;
    private boolean m_isDg = false;
    private boolean m_isMaxDg = false;
    
    private String m_target;
    private String m_targetType;
    
    private String m_dbStatus = null;
    private String m_dbSid = null;
    private String m_dbHostname = null;
    private String m_dbPort = null;
    /**
     * The numeric fields start at -1, which the String getters treat as not available.
     */
    private double m_redoRate = -1;
    private double m_dbSize = -1;
    private double m_rtt = -1;
    private String m_rttHost = null;
    private long m_sendrcv = -1;
    private int m_unsupportedCount = -1;
    private int m_availBandwidth = -1;
    private long m_maxRcv = -1;
    private long m_maxSend = -1;
    private long m_defSend = -1;
    private long m_defRcv = -1;
    private long m_currRto = -1;
    private long m_currRpo = -1;
    private double m_minBandwidth = -1;
    /**
     * Public and written by updateSendRcv; getIsMoreInfoSendRcv reads the same flag.
     */
    public boolean m_addInfoSendRcv = false;
    private String m_recStatus = "";
    private String m_overallRec = "";
    private String m_recText = "";
    /**
     * Transient, so it is null after deserialization; setBundle must be called again before any
     * getter that reads text from it.
     */
    private transient ResourceBundle m_bundle;
    private String m_sendRcvMsg = "";
    private int m_dataCorrRto;
    private int m_humanErrRto;
    private int m_siteRto;
    private int m_storageRto;
    private int m_compRto;
    private int m_totalRecs;
    private double m_FraSizeRec = -1;
    
    // holds the smallest standby RTO value from the list of dataguard ranking hashes
    // if value is "" means that is may be lower but primary db is not useable; 
    // if null it was not from dataguard
    private String lowStandbyRto = null;
    
    
    public Recommendations(String target, String type){
        m_target = target;
        m_targetType = type;
        // Starts with the unknown-status icon; the status and texts stay unknown until
        // setInitialRec, setDBRec or setOverallRec runs.
        m_recStatus = Recommendations.UNK_STATUS;
    }

    /**
     * Method that returns target name
     * 
     * @return target name
     */
    public String getTargetName(){
      return m_target;
    }
    
    /**
     * Method that returns the target type
     * 
     * @return target type
     */
    public String getTargetType(){
      return m_targetType;
    }
    
    /**
     * Method that sets the resource bundle
     * 
     * @param bundle the bundle
     */
    public void setBundle(ResourceBundle bundle){
      m_bundle = bundle;
    }
    
    /**
     * Method that sums the total of recomendations
     * 
     * @return the total number of recomendations that are aplicable for this target bean
     */
    public int getTotalRecs(){
        m_totalRecs = 0;
        
        if(m_isArchRec){
            m_totalRecs++;
        }
        if(m_isAsmRec){
            m_totalRecs++;
        }
        if(m_isBackRec){
            m_totalRecs++;
        }
        if(m_isFraRec){
            m_totalRecs++;
        }
        if(m_isStreamsRec){
            m_totalRecs++;
        }
        if(m_isUltraRec){
            m_totalRecs++;
        }
        
        if(m_isFlashRec){
            m_totalRecs++;
        }
        if(m_isRacRec){
            m_totalRecs++;
        }
        if(m_isDgRec){
            m_totalRecs++;
        }
        
        return m_totalRecs;
    }
    
    /**
     * Set the "DB Status"
     * @param m_dbStatus
     */
	public void setDbStatus(String m_dbStatus) {
		this.m_dbStatus = m_dbStatus;
	}
	
	/**
	 * get "Database Status"
	 * @return
	 */
	public String getDbStatus() {
		return m_dbStatus;
	}
	
	/**
	 * set the "Database SID"
	 * @param m_dbSid
	 */
	public void setDbSid(String m_dbSid) {
		this.m_dbSid = m_dbSid;
	}
	
	/**
	 * get "Database SID"
	 * @return
	 */
	public String getDbSid() {
		return m_dbSid;
	}
	
	/**
	 * Set the "database hostname"
	 * @param m_dbHostname
	 */
	public void setDbHostname(String m_dbHostname) {
		this.m_dbHostname = m_dbHostname;
	}
	
	/**
	 * Get "database hostname"
	 * @return
	 */
	public String getDbHostname() {
		return m_dbHostname;
	}
	
	/**
	 * Set the "database port"
	 * @param m_dbPort
	 */
	public void setDbPort(String m_dbPort) {
		this.m_dbPort = m_dbPort;
	}
	
	/**
	 * get "database port"
	 * @return
	 */
	public String getDbPort() {
		return m_dbPort;
	}
	
	/**
	 * Set "redo rate"
	 * @param m_redoRate
	 */
	public void setRedoRate(double m_redoRate) {
		this.m_redoRate = m_redoRate;
	}
	
	/**
	 * Set min bandwidth
	 * @param band
	 */
	public void setMinBandwidth(double band){
	      m_minBandwidth = band;
	}
	
	public String getMinBandwidth(){
	    if(m_minBandwidth > 0){
	      return Double.toString(m_minBandwidth);
	    }
	    // Only a positive value is shown; zero is treated as not available, unlike the other
	    // numeric getters, which accept zero.
	    return m_bundle.getString("EPA_HA_NA");
	}
	
	/**
	 * get "redo rate"
	 * @return
	 */
	public String getRedoRate() {
		// -1 is the unset marker for the numeric fields, so any negative value reads as not
		// available. The bundle must be set first or this branch fails.
		if(m_redoRate >= 0){
		    return Double.toString(m_redoRate);
    	}else{
    	    return m_bundle.getString("EPA_HA_NA");
    	}
	}
	
	public String getRTTHost() {
		return m_rttHost;
	}
	
	/**
	 * Set the RTT host name
	 * @param host
	 */
	public void setRTTHost(String host){
	    m_rttHost = host;
	}
	
	/**
	 * Set the round trip time to RTT host name
	 * @param m_rtt
	 */
	public void setRTT(double m_rtt) {
		this.m_rtt = m_rtt;
	}
	
	/**
	 * get "round trip time to RTT host name"
	 * @return
	 */
	public String getRTT() {
		if(m_rtt >= 0){
	        return Double.toString(m_rtt);
	    }else{
	        return m_bundle.getString("EPA_HA_NA");
	    }
	}
	
	/**
	 * Set initial Send/Receive Buffer value
	 * @param sendrcv
	 */
	public void setSendRcv(long sendrcv) {
		this.m_sendrcv = sendrcv;
	}
	
	/**
	 * Get the additional Send/Receive Buffer message
	 * @return
	 */
	public String getSendRcvMsg(){
	    return m_sendRcvMsg;
	}
	
	/**
	 * Calculate the TCP "Send/Receive Buffer Size"
	 */
	public void updateSendRcv(boolean is11){
	  // bandwidth*RTT should be between 2-3x initial size
	  if(m_rtt > 0){ // if no RTT no calculation can be made
	    // Buffer = 3x the bandwidth-delay product in bytes: bandwidth is taken in Mbit/s
	    // (x1,000,000), RTT in ms (/1000), /8 turns bits into bytes. E.g. 100 Mbit/s and 10 ms RTT
	    // gives 100,000,000 x 0.01 / 8 x 3 = 375,000. The long literal keeps the bandwidth product
	    // from overflowing int.
	    m_sendrcv = Math.round((((m_availBandwidth*1000000L)*(m_rtt/1000.0))/8)*3);
	  }
	  
	  // Reset on every call so a message from an earlier, larger result does not linger;
	  // m_sendRcvMsg itself is not cleared.
	  m_addInfoSendRcv = false;
	  
	  // The result is never below the default receive size; while m_defRcv is still -1 this floor
	  // does nothing.
	  if(m_sendrcv < m_defRcv){
	    m_sendrcv = m_defRcv;
	  }
	  // 10485760 is 10 x 1024 x 1024, the 10MB floor; it is applied after the default floor, so it
	  // wins when the default is smaller.
	  if(is11){ // for 11g set to 10MB minimum
	    if(m_sendrcv < 10485760){
	        m_sendrcv = 10485760;
	    }
	  }
	  // With m_maxRcv unset (-1) any result of zero or more counts as too high, so the unknown-max
	  // message is chosen instead of naming a limit.
	  if(m_sendrcv > m_maxRcv){
	    m_addInfoSendRcv = true;
	    
	    if(m_maxRcv != -1){
	        // EPA_MAX_SEND gets the max receive size as {0} and the default receive size as {1}.
	        Object[] args = new Object [] {Long.toString(m_maxRcv), Long.toString(m_defRcv)};
	        m_sendRcvMsg = MessageFormat.format(m_bundle.getString("EPA_MAX_SEND"), args);
	    }else{
	        m_sendRcvMsg = m_bundle.getString("EPA_UNK_SEND");
	    }
	  }
	}
	
	/**
	 * Check if suggested TCP Send/Receive Buffer Size is too high
	 * 
	 * @return true or false
	 */
	public boolean getIsMoreInfoSendRcv(){
	    return m_addInfoSendRcv;
	}
	
	/**
	 * Get the "Send/Receive Buffer Size"
	 * @return
	 */
	public long getSendRcv() {
	    return m_sendrcv;
	}
	
	/**
	 * Get the "Send/Receive Buffer Size"
	 * @return
	 */
	public String getSendRcvStr() {
		if(m_sendrcv >= 0){
	        return Long.toString(m_sendrcv);
	    }else{
	        return m_bundle.getString("EPA_HA_NA");
	    }
	}
	
	/**
	 * get max rcv size
	 */
	public long getMaxRcv(){
		return m_maxRcv;
	}
	
	/**
	 * get max send size
	 */
	public long getMaxSend(){
		return m_maxSend;
	}
	
	/**
	 * Get currently set default send value
	 */
	public long getDefSend(){
		return m_defSend;
	}
	
	/**
	 * Get currently set default rcv value
	 */
	public long getDefRcv(){
		return m_defRcv;
	}
	
	/**
	 * Set max rcv value
	 * @param m_maxRcv
	 */
	public void setMaxRcv(long m_maxRcv) {
		this.m_maxRcv = m_maxRcv;
	}
	
	/**
	 * Set max send value
	 * @param m_maxSend
	 */
	public void setMaxSend(long m_maxSend) {
		this.m_maxSend = m_maxSend;
	}
	
	/**
	 * Set the default sent value
	 * @param m_defSend
	 */
	public void setDefSend(long m_defSend) {
		this.m_defSend = m_defSend;
	}
	
	/**
	 * Set default rcv value
	 * @param m_defRcv
	 */
	public void setDefRcv(long m_defRcv) {
		this.m_defRcv = m_defRcv;
	}
	
	/**
	 * Set available bandwidth var
	 * @param m_availBandwidth
	 */
	public void setAvailBandwidth(int m_availBandwidth) {
		this.m_availBandwidth = m_availBandwidth;
	}
	
	/**
	 * Get available bandwidth
	 * @return
	 */
	public int getAvailBandwidth() {
		return m_availBandwidth;
	}
	
	/**
	 * Get available bandwidth
	 * @return
	 */
	public String getAvailBandwidthStr() {
		if(m_availBandwidth >= 0){
	        return Integer.toString(m_availBandwidth);
	    }else{
	        return m_bundle.getString("EPA_HA_NA");
	    }
	}
	
	/**
	 * Set total database size
	 * @param size
	 */
	public void setDbSize(double size) {
		this.m_dbSize = size;
	}
	
	/**
	 * get total database size
	 * @return
	 */
	public String getDbSize() {
	    if(m_dbSize >= 0){
	        return Double.toString(m_dbSize);
	    }else{
	        return m_bundle.getString("EPA_HA_NA");
	    }
	}
	
	/**
	 * get total database size raw value
	 * @return
	 */
	public double getDbSizeVal() {
		return m_dbSize;
	}
	
	/**
	 * Set unsupported datatype count
	 * @param unsupportedCount
	 */
	public void setUnsupportedCount(int unsupportedCount) {
		this.m_unsupportedCount = unsupportedCount;
	}
	
	/**
	 * get unsupported datatype count
	 * @return
	 */
	public String getUnsupportedCount() {
		if(m_unsupportedCount >= 0){
	        return Integer.toString(m_unsupportedCount);
	    }else{
	        return m_bundle.getString("EPA_HA_NA");
	    }
	}
	
	/**
	 * get whether necessary to recommend setting to ArchiveLog
	 * @return
	 */
	public boolean getArchRec() {
		return m_isArchRec;
	}
	
	/**
	 * Set to whether necessary to set to ArchiveLog
	 * @param arch
	 */
	public void setArchRec(boolean arch) {
		this.m_isArchRec = arch;
	}
	
	public String getArchRecUrl() {
		return m_archUrl;
	}
	
	public void setArchRecUrl(String url) {
		m_archUrl = url;
	}
	
	public boolean getDgRec() {
	    return m_isDgRec;
	}
	
	/**
	 * Set to whether necessary to create enable a dataguard
	 * @param dgRec
	 */
	public void setDgRec(boolean dgRec) {
		this.m_isDgRec = dgRec;
	}
	
	/**
	 * Set specific dataguard rec type
	 * @param dgMax
	 */
	public void setDgMax(boolean dgMax){
	    this.m_isMaxDg = dgMax;
	}
	
	/**
	 * Set specific dataguard rec type
	 * @param dg
	 */
	public void setDg(boolean dg){
	    this.m_isDg = dg;
	}
	
	/**
	 * get what type of dataguard rec needs to be suggested
	 * @return
	 */
	public String getDgRecInfo() {
	    // The sync text takes precedence when both setDgMax and setDg are true; neither shows
	    // unless setDgRec(true) is also set.
	    if (m_isDgRec && m_isMaxDg){
            return m_bundle.getString("EPA_REC_DG_SYNC");
	    }else if(m_isDgRec && m_isDg){
            return m_bundle.getString("EPA_REC_DG_ASYNC");
        }else{
            return "";
        }
	}
	
	/**
	 * Set URL if need to recommend enabling dataguard
	 * @param dgRecUrl
	 */
	public void setDgRecUrl(String dgRecUrl) {
		this.m_dgUrl = dgRecUrl;
	}
	
	/**
	 * get URL if need to recommend enabling dataguard
	 * @return
	 */
	public String getDgRecUrl() {
		return m_dgUrl;
	}
	
	/**
	 * Get flag if need to recommend enabling rac
	 * @return
	 */
	public boolean getRacRec() {
		return m_isRacRec;
	}
	
	/**
	 * Set flag if need to recommend enabling rac
	 * @param isRacRec
	 */
	public void setRacRec(boolean isRacRec) {
		this.m_isRacRec = isRacRec;
	}
	
	/**
	 * Set url if need to recommend enabling rac
	 * @param url
	 */
	public String setRacRecUrl(String url){
	    m_racUrl = url;
	    
	    return url;
	}
	
	/**
	 * get url recommendation for enabling rac
	 * @return
	 */
	public String getRacRecUrl() {
		return m_racUrl;
	}
	
	/**
	 * Get flag if need to recommend backup
	 * @return
	 */
	public boolean getBackRec() {
		return m_isBackRec;
	}
	
	/**
	 * Set if need to recommend backup
	 * @param isBack
	 */
	public void setBackRec(boolean isBack) {
		this.m_isBackRec = isBack;
	}
	
	/**
	 * Get url recommendation for backup
	 * @return
	 */
	public String getBackRecUrl() {
		return m_backUrl;
	}
	
	/**
	 * Set url recommendation for backup
	 * @param backUrl
	 */
	public void setBackRecUrl(String backUrl) {
		this.m_backUrl = backUrl;
	}
	
	/**
	 * Get if need to recommend changing FRA
	 * @return
	 */
	public boolean getFraRec() {
		return m_isFraRec;
	}
	
	/**
	 * Set if need to recommend changing FRA
	 * @param isFra
	 */
	public void setFraRec(boolean isFra) {
		this.m_isFraRec = isFra;
	}
	
	/**
	 * get url recommendation for FRA
	 * @return
	 */
	public String getFraRecUrl() {
		return m_FraUrl;
	}
	
	/**
	 * Set URL recommendation FRA
	 * @param FraUrl
	 */
	public void setFraRecUrl(String FraUrl) {
		this.m_FraUrl = FraUrl;
	}
	
	/**
	 * Set FRA size recommendation
	 * @param FraSizeRec
	 */
	public void setFraSizeRec(double FraSizeRec) {
		this.m_FraSizeRec = FraSizeRec;
	}
	
	/**
	 * get FRA size recommendation
	 * @return
	 */
	public double getFraSizeRec() {
		return m_FraSizeRec;
	}
	
	/**
	 * get FRA size recommendation string
	 * @return
	 */
	public String getFraSizeRecStr() {
		// Only a positive size yields text; the leading " - " lets it be appended straight after
		// the FRA recommendation.
		if(m_FraSizeRec > 0){
		    return " - " + m_bundle.getString("EPA_REC_SIZE") + " " + Double.toString(m_FraSizeRec) + " " + m_bundle.getString("EPA_REC_GB");
		}else{
		    return "";
		}
	}
	
	public boolean getAsmRec() {
		return m_isAsmRec;
	}
	
	/**
	 * Set ASM rec flag
	 * @param isAsm
	 */
	public void setAsmRec(boolean isAsm) {
		this.m_isAsmRec = isAsm;
	}
	
	/**
	 * get ASM rec URL
	 * @return
	 */
	public String getAsmRecUrl() {
		return m_asmUrl;
	}
	
	/**
	 * Set ASM rec URL
	 * @param url
	 */
	public void setAsmRecUrl(String url) {
		m_asmUrl = url;
	}
	
	/**
	 * get FLASH rec flag
	 * @return
	 */
	public boolean getFlashRec() {
		return m_isFlashRec;
	}
	
	/**
	 * Set flash rec flag
	 * @param flashRec
	 */
	public void setFlashRec(boolean flashRec) {
		this.m_isFlashRec = flashRec;
	}
	
	/**
	 * get flash rec url
	 * @return
	 */
	public String getFlashRecUrl() {
		return m_flashUrl;
	}
	
	/**
	 * Set flash rec url
	 * @param flashUrl
	 */
	public void setFlashRecUrl(String flashUrl) {
		this.m_flashUrl = flashUrl;
	}

	/**
	 * Get ultra rec flag
	 * @return
	 */
	public boolean getUltraRec() {
		return m_isUltraRec;
	}
	
	/**
	 * Set ultra rec flag
	 * @param isUltra
	 */
	public void setUltraRec(boolean isUltra) {
		this.m_isUltraRec = isUltra;
	}
	
	public String getUltraRecUrl() {
		return m_dbUltraUrl;
	}
	
	public void setUltraRecUrl(String url) {
		m_dbUltraUrl = url;
	}
	
	/**
	 * Get distributed DB rec flag
	 */
	public boolean getDistDbRec() {
		return m_isStreamsRec;
	}
	
	/**
	 * Set distributed DB rec flag
	 */
	public void setDistDbRec(boolean isDistDb) {
		m_isStreamsRec = isDistDb;
	}
	
	/**
	 * Set distributed DB rec url
	 */
	public void setDistDbRecUrl(String distDbUrl) {
		m_streamsUrl = distDbUrl;
	}
	
	/**
	 * Get distributed DB rec url
	 */
	public String getDistDbRecUrl() {
		return m_streamsUrl;
	}
	
	/**
	 * Get the current recovery point objective
	 * @return
	 */
	public String getCurrRpo() {
	    if(m_currRpo >= 0){
	        // The long RPO is shown through Double.toString, so 5 becomes "5.0", while getCurrRto
	        // shows plain "5".
	        return Double.toString(m_currRpo);
	    }else{
	        return m_bundle.getString("EPA_HA_NA");
	    }
	}

	/**
	 * Get the current recovery time objective
	 * @return
	 */
	public String getCurrRto() {
	    if(m_currRto >= 0){
	        return Long.toString(m_currRto);
	    }else{
	        return m_bundle.getString("EPA_HA_NA");
	    }
	}
	
	public long getCurrRtoVal() {
	    return m_currRto;
	}
	
	public long getCurrRpoVal() {
	    return m_currRpo;
	}
	
	/**
	 * Set the current recovery point objective
	 * @param rpo
	 */
	public void setCurrRpo(long rpo) {
		m_currRpo = rpo;
	}

	/**
	 * set the current recovery time objective
	 * @param rto
	 */
	public void setCurrRto(long rto) {
		m_currRto = rto;
	}
	
	/**
	 * Set the initial recommendations string
	 */
	public void setInitialRec() {
	    // Puts the status back to unknown and sets the texts to their unknown or not-available
	    // values; this needs the bundle set.
	    m_recStatus = Recommendations.UNK_STATUS;
	    m_overallRec = m_bundle.getString("EPA_REC_UNK");
	    m_recText = m_bundle.getString("EPA_HA_NA");
	}
	
	/**
	 * Unlike setInitialRec, this gives the recommendation text and the overall-unknown advisor
	 * message, but the status icon stays unknown.
	 */
	public void setDBRec() {
	    // The leading space lets the text follow other text directly.
	    m_recText = " " + m_bundle.getString("EPA_REC_TEXT");
	    m_recStatus = Recommendations.UNK_STATUS;
	    m_overallRec = m_bundle.getString("EPA_ADVISOR_OVERALL_UNKREC");
	}
	
	public String getRecText() {
	    return m_recText;
	}
	
	public String getOverallRec() {
	    return m_overallRec;
	}
	
	/**
	 * Always true, whatever state the recommendations are in.
	 */
	public boolean getIsOverallRec() {
	    return true;
	}
	
	public String getRecStatus() {
	    return m_recStatus;
	}
	
	/**
	 * recStatus is expected to be one of the status image paths declared above, such as OK_STATUS
	 * or WARNING_STATUS.
	 */
	public void setOverallRec(String recStatus, String overallRec) {
	    m_recText = " " + m_bundle.getString("EPA_REC_TEXT");
	    m_recStatus = recStatus;
	    m_overallRec = overallRec;
	}
	
	/**
	 * Set site rto recommendation
	 * @param rto
	 */
	public void setSiteRto(int rto){
	    this.m_siteRto = rto;
	}
	
	/**
	 * Get site rto recommendation
	 * @return
	 */
	public int getSiteRto(){
	    return m_siteRto;
	}
	
	/**
	 * Set storage rto recommendation
	 * @param rto
	 */
	public void setStorageRto(int rto){
	    this.m_storageRto = rto;
	}
	
	/**
	 * Get storage rto recommendation
	 * @return
	 */
	public int getStorageRto(){
	    return m_storageRto;
	}
	
	/**
	 * Set human error rto recommendation
	 * @param rto
	 */
	public void setHumanErrRto(int rto){
	    this.m_humanErrRto = rto;
	}
	
	/**
	 * Get human error rto recommendation
	 * @return
	 */
	public int getHumanErrRto(){
	    return m_humanErrRto;
	}
	
	/**
	 * Set data corruption rto recommendation
	 * @param rto
	 */
	public void setDataCorrRto(int rto){
	    this.m_dataCorrRto = rto;
	}
	
	/**
	 * Get data corruption rto recommendation
	 * @return
	 */
	public int getDataCorrRto(){
	    return m_dataCorrRto;
	}
	
	/**
	 * Set component failure rto recommendation
	 * @param rto
	 */
	public void setCompRto(int rto){
	    this.m_compRto = rto;
	}
	
	/**
	 * Get component failure rto recommendation
	 * @return
	 */
	public int getCompRto(){
	    return m_compRto;
	}
	
	/**
	 * Get Component Rto string - int there is close approx to a user defined value
	 * @return
	 */
	public String getCompRtoStr(){
	  return getConvVal(m_compRto, false);
	}
	
	/**
	 * Get Site Rto string - int there is close approx to a user defined value
	 * @return
	 */
	public String getSiteRtoStr(){
	  // Site is the one category whose zero level uses the data-loss text instead of the
	  // zero-downtime text.
	  return getConvVal(m_siteRto, true);
	}
	
	/**
	 * Get Storage Rto string - int there is close approx to a user defined value
	 * @return
	 */
	public String getStorageRtoStr(){
	  return getConvVal(m_storageRto, false);
	}
	
	/**
	 * Get Data Corruption Rto string - int there is close approx to a user defined value
	 * @return
	 */
	public String getDataCorrRtoStr(){
	  return getConvVal(m_dataCorrRto, false);
	}
	
	/**
	 * Get Human Error Rto string - int there is close approx to a user defined value
	 * @return
	 */
	public String getHumanErrRtoStr(){
	  return getConvVal(m_humanErrRto, false);
	}
	
	/**
	 * Conver the DG approx to available PP recommendations
	 * @param val
	 * @param DL whether to use the data loss text for zero
	 * @return
	 */
	public String getConvVal(int val, boolean DL){
	  // Levels 0 to 3 map to growing downtime bands, 4 to not available, and any other value to an
	  // empty string. Only level 0 depends on DL.
	  switch (val){
	    case 0:
	      if(DL){
	          return m_bundle.getString("EPA_ZERO_DL");
	      }else{
	          return m_bundle.getString("EPA_ZERO_DT");
	      }
	    case 1:
	      return m_bundle.getString("EPA_SEC_MIN_DT");
	    case 2:
	      return m_bundle.getString("EPA_MIN_HOUR_DT");
	    case 3:
	      return m_bundle.getString("EPA_HOURS_DT");
	    case 4:
	        return m_bundle.getString("EPA_HA_NA");
	    default:
	      return "";
	  }
	}
	
	/**
	 * Return the lowest RTO out of all the standby databases involved
	 * (returns string since it may also need to return empty string with some cases
	 * @return
	 * 
	 */
	public String getLowStandbyRto(){
        return lowStandbyRto;
    }
	
	/**
	 * Sets the variable that contains the lowest RTO standby
	 * 
	 * @param stby
	 */
	public void setLowStandbyRto(String stby){
        lowStandbyRto = stby;
    }
	
	/**
	 * Returns string depending on what the RTO actually is
	 * @return
	 */
	public String getRtoTip(){
        
        // Three states of lowStandbyRto: a value is shown as the lowest standby RTO, "" gives the
        // Data Guard text, and null falls back to the backup-based RTO when one is set.
        if(lowStandbyRto != null && !(lowStandbyRto.equals(""))){
            return m_bundle.getString("EPA_LOWEST_STBY_RTO") + " " + lowStandbyRto;
        }else if(lowStandbyRto != null && (lowStandbyRto.equals(""))){
            return m_bundle.getString("EPA_RTO_FROM_DG");
        }else if(m_currRto >= 0){
            return m_bundle.getString("EPA_RTO_FROM_BACKUP");
        }else{
            return m_bundle.getString("EPA_RTO_NO_BACKUP");
        }
    }
}
