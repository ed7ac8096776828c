/*
 * Holds one protection policy as a display row. It carries a name, a description, a storage
 * location, and the recovery window goal and compliance window each in day text and in seconds. It
 * also holds four flags. Three of the flags arrive as strings and become booleans through a
 * case-insensitive comparison with "YES"; backup search location arrives already as a boolean.
 * Later setters take booleans directly. The day and second forms of each window are stored
 * independently, and nothing keeps them consistent.
 */
package oracle.sysman.am.br.facade.protectedDb;

public class ProtectionPolicyRowBean {
    private String mName;
    /**
     * Kept as text exactly as given; the bean does not derive it from the seconds value.
     */
    private String mRecoveryWindowGoalInDays;
    /**
     * Passed in as a boolean, unlike the three flags parsed from strings.
     */
    private boolean mBackupSearchLocation;
    private String mDescription;
    /**
     * Boxed Double, so it may be null and must be compared with equals rather than ==.
     */
    private java.lang.Double mRecWinGoalSecond;
    private String mStorageLocation;
    /**
     * Like the goal in days, stored as text independent of the seconds value.
     */
    private String m_recWindowComplianceInDays;
    private java.lang.Double m_recWindowComplianceSecond;
    private boolean m_keepCompliance;
    private boolean m_autotuneReservedSpace;
    private boolean m_allowDeletion;
    
    public ProtectionPolicyRowBean( String name,
                                    String recoveryWindowGoalInDays,
                                    boolean backupSearchLocation,
                                    String description,
                                    java.lang.Double  recWinGoalSecond,
                                    String storageLocation,
                                    String recWindowComplianceInDays,
                                    java.lang.Double recWindowComplianceSecond,
                                    String keepCompliance,
                                    String autotuneReservedSpace,
                                    String allowDeletion)
    {
        mName = name;
        mRecoveryWindowGoalInDays = recoveryWindowGoalInDays;
        mBackupSearchLocation = backupSearchLocation;
        mDescription = description;
        mRecWinGoalSecond = recWinGoalSecond;
        mStorageLocation = storageLocation;
        m_recWindowComplianceInDays = recWindowComplianceInDays;
        m_recWindowComplianceSecond = recWindowComplianceSecond;
        // Calling equalsIgnoreCase on the literal tolerates null input: "yes" or "YES" gives true,
        // while "Y", "NO", "" or null all give false.
        m_keepCompliance = "YES".equalsIgnoreCase(keepCompliance);
        m_autotuneReservedSpace = "YES".equalsIgnoreCase(autotuneReservedSpace);
        m_allowDeletion = "YES".equalsIgnoreCase(allowDeletion);
    }
            
    public void setName(String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }

    public void setRecoveryWindowGoalInDays(String recoveryWindowGoalInDays)
    {
        mRecoveryWindowGoalInDays = recoveryWindowGoalInDays;
    }

    public String getRecoveryWindowGoalInDays()
    {
        return mRecoveryWindowGoalInDays;
    }

    public void setBackupSearchLocation(boolean backupSearchLocation)
    {
        mBackupSearchLocation = backupSearchLocation;
    }

    public boolean getBackupSearchLocation()
    {
        return mBackupSearchLocation;
    }

    public void setDescription(String description)
    {
        mDescription = description;
    }

    public String getDescription()
    {
        return mDescription;
    }


    public void setRecWinGoalSecond(java.lang.Double  mRecWinGoalSecond)
    {
        this.mRecWinGoalSecond = mRecWinGoalSecond;
    }

    public java.lang.Double  getRecWinGoalSecond()
    {
        return mRecWinGoalSecond;
    }

    public void setStorageLocation(String mStorageLocation)
    {
        this.mStorageLocation = mStorageLocation;
    }

    public String getStorageLocation()
    {
        return mStorageLocation;
    }

    public void setRecWindowComplianceInDays(String recWindowComplianceInDays) {
        this.m_recWindowComplianceInDays = recWindowComplianceInDays;
    }

    public String getRecWindowComplianceInDays() {
        return m_recWindowComplianceInDays;
    }

    public void setRecWindowComplianceSecond(java.lang.Double recWindowComplianceSecond) {
        this.m_recWindowComplianceSecond = recWindowComplianceSecond;
    }

    public java.lang.Double getRecWindowComplianceSecond() {
        return m_recWindowComplianceSecond;
    }

    /**
     * The YES parsing applies only in the constructor; the setters store the boolean they are
     * given.
     */
    public void setKeepCompliance(boolean keepCompliance) {
        this.m_keepCompliance = keepCompliance;
    }

    public boolean isKeepCompliance() {
        return m_keepCompliance;
    }

    public void setAutotuneReservedSpace(boolean autotuneReservedSpace) {
        this.m_autotuneReservedSpace = autotuneReservedSpace;
    }

    public boolean isAutotuneReservedSpace() {
        return m_autotuneReservedSpace;
    }

    public void setAllowDeletion(boolean allowDeletion) {
        this.m_allowDeletion = allowDeletion;
    }

    public boolean isAllowDeletion() {
        return m_allowDeletion;
    }
}
