/*
 * Holds one row of a current-activity table as a plain JavaBean: each value sits in its own field
 * and is read and written only through a matching get/set pair, with no checks or conversions.
 * Numeric values use wrapper types, so any field not yet set reads back as null rather than zero.
 * A row starts either empty, with only its type preset, or from the four-argument constructor, and
 * is then filled in through the setters in any order.
 */
package oracle.sysman.am.br.facade;

/**
 *  Bean for current activity table.
 */

public class CurrentActivityRowBean {
    /**
     * Stays INDEX_BACKUP only for rows built with the no-argument constructor; the four-argument
     * constructor replaces it, even with null.
     */
    private String                                  m_type = "INDEX_BACKUP";       /* type of job: INDEX_BACKUP*/
    private String                                  m_dbName;
    /**
     * Held as a Long so that a missing count stays null instead of reading as zero.
     */
    private Long                                    m_databases;              /* number of databases */
    private Long                                    m_pieces;                 /* number of pieces */
    /**
     * Exposed as the storageLocation property; the field name differs from the accessor names.
     */
    private String                                  m_storage_location;       /* storage location*/
    private Double                                  m_rate;                   /* throughput of job */
    private Integer                                 m_copies;                 /* copies of a backup */
    private String                                  m_library;                /* tape attributes: library name */
    /**
     * Exposed as the attributeSet property through getAttributeSet and setAttributeSet.
     */
    private String                                  m_att_set;                /* disk attibutes: attribute set name */
    private Double                                  m_dataSent;               /* data sent so far */
    private Double                                  m_percentComplete;        /* progress % complete */
    private String                                  m_jobName;                /* job name */
    private String                                  m_targetName;             /* SL/VPC name */
    private String                                  m_targetType;             /* SL/VPC type */
    /**
     * Stored exactly as passed to setLongestRunTime, whose parameter is named seconds.
     */
    private Double                                  m_longestRunTime;         /* longest running time */
    private Double                                  m_dataReceived;           /* data received */
    private Double                                  m_incomingRate;           /* throughput of incoming job */
    /**
     * Kept as free text; nothing here checks it against a set of known algorithms.
     */
    private String m_compressionAlgorithm;    /* storage location compression algo */
    private String m_encryptionAlgorithm;     /* storage location encryption algo  */
    private String                                  m_destination;            /* backup destination of index*/
    
    /**
     * Leaves every field but m_type null.
     */
    public CurrentActivityRowBean() {

    }
    
    /**
     * Fills type, database name and the two counts; all other fields stay null until their setters
     * run.
     */
    public CurrentActivityRowBean(String type, String dbName, 
                                  Long databases, Long pieces) {
        m_type = type;
        m_dbName = dbName;
        m_databases = databases;
        m_pieces = pieces;
    }
    
    /**
     * Accepts null, which replaces the INDEX_BACKUP default.
     */
    public void setType(String type) {
        m_type = type;
    }

    public String getType() {
        return m_type;
    }

    public void setDatabases(Long databases) {
        m_databases = databases;
    }

    public Long getDatabases() {
        return m_databases;
    }

    public void setPieces(Long pieces) {
        m_pieces = pieces;
    }

    public Long getPieces() {
        return m_pieces;
    }

    public void setStorageLocation(String storageLocation) {
        m_storage_location = storageLocation;
    }

    public String getStorageLocation() {
        return m_storage_location;
    }

    public void setRate(Double rate) {
        m_rate = rate;
    }

    public Double getRate() {
        return m_rate;
    }

    public void setCopies(Integer copies) {
        m_copies = copies;
    }

    public Integer getCopies() {
        return m_copies;
    }

    public void setLibrary(String library) {
        m_library = library;
    }

    public String getLibrary() {
        return m_library;
    }

    public void setAttributeSet(String attributeSet) {
        m_att_set = attributeSet;
    }

    public String getAttributeSet() {
        return m_att_set;
    }

    public void setDataSent(Double dataSent) {
        m_dataSent = dataSent;
    }

    public Double getDataSent() {
        return m_dataSent;
    }

    /**
     * Stored without a range check, so values outside 0 to 100 pass through unchanged.
     */
    public void setPercentComplete(Double percentComplete) {
        m_percentComplete = percentComplete;
    }

    public Double getPercentComplete() {
        return m_percentComplete;
    }

    public void setJobName(String jobName) {
        m_jobName = jobName;
    }

    public String getJobName() {
        return m_jobName;
    }

    /**
     * No unit conversion happens here; the value is kept exactly as passed.
     */
    public void setLongestRunTime(Double seconds) {
        m_longestRunTime = seconds;
    }

    public Double getLongestRunTime() {
        return m_longestRunTime;
    }

    public void setDataReceived(Double dataReceived) {
        m_dataReceived = dataReceived;
    }

    public Double getDataReceived() {
        return m_dataReceived;
    }
    
    public void setIncomingRate(Double incomingRate) {
        m_incomingRate = incomingRate;
    }

    public Double getIncomingRate() {
        return m_incomingRate;
    }

    /**
     * The four-argument constructor also sets the database name; this setter overwrites it.
     */
    public void setDbName(String dbName) {
        m_dbName = dbName;
    }

    public String getDbName() {
        return m_dbName;
    }

    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }

    public void setCompressionAlgorithm(String compressionAlgorithm) {
        m_compressionAlgorithm = compressionAlgorithm;
    }

    public String getCompressionAlgorithm() {
        return m_compressionAlgorithm;
    }

    public void setEncryptionAlgorithm(String encryptionAlgorithm) {
        m_encryptionAlgorithm = encryptionAlgorithm;
    }

    public String getEncryptionAlgorithm() {
        return m_encryptionAlgorithm;
    }
     
    /**
     * Returns null until setDestination has been called.
     */
    public String getDestination() {
        return m_destination;
    }
    
    public void setDestination(String destination) {
        m_destination = destination;
    }
}
