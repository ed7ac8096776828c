package oracle.sysman.am.restfulapi.payload;

import java.util.Map;

/***
 * Defining the payload for creating an archival backup
 * 
 * 
 */
public class AmCreateArchivalBackupPayload extends AmItem
{
    /**
     * None of these fields are annotated. Jackson sees them only through the accessors, so each
     * JSON key is the accessor name without the m_ prefix, for example "raUserGuid".
     */
    private String           m_raUserGuid;
    private String           m_protectedDatabaseUniqueName;
    private String           m_protectionPolicy;
    private String           m_attributeSetName;
    private String           m_restoreUsing;
    /**
     * The restore-until time, SCN and restore point are separate strings. This class does not
     * check that only one of them is set.
     */
    private String           m_restoreUntilTime;
    private String           m_restoreUntilSCN;
    private String           m_restorePoint;
    private String           m_keepFor;
    private String           m_restorePointNamePrefix;
    private String           m_compressionAlgorithm;
    private String           m_encryptionAlgorithm;
    private String           m_format;
    private String           m_comments;
    private String           m_emUser;
    /**
     * The error message sits in the same payload as the request fields, so one object can carry
     * both the request and its outcome.
     */
    private String           m_errorMessage;
    /**
     * The links map is kept by reference, and its Link values are not copied.
     */
    private Map<String, Link>m_links;
    
    /***
     * Setter method for setting the raUserGuid attribute in CreateArchivalBackupPayload
     * 
     * @param raUserGuid The raUserGuid needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setRaUserGuid ( String raUserGuid )
    {
        m_raUserGuid = raUserGuid;
    }

    /***
     * Getter method for getting the raUserGuid from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of raUserGuid from CreateArchivalBackupPayload
     * 
     */
    public String getRaUserGuid ( )
    {
        return m_raUserGuid;
    }
    
    /***
     * Setter method for setting the protectedDatabaseUniqueName in CreateArchivalBackupPayload
     * 
     * @param protectedDatabaseUniqueName The protectedDatabaseUniqueName needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setProtectedDatabaseUniqueName ( String protectedDatabaseUniqueName )
    {
        m_protectedDatabaseUniqueName = protectedDatabaseUniqueName;
    }

    /***
     * Getter method for getting the protectedDatabaseUniqueName from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of protectedDatabaseUniqueName from CreateArchivalBackupPayload
     * 
     */
    public String getProtectedDatabaseUniqueName ( )
    {
        return m_protectedDatabaseUniqueName;
    }
    
    /***
     * Setter method for setting the protectionPolicy in CreateArchivalBackupPayload
     * 
     * @param protectionPolicy The protectionPolicy needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setProtectionPolicy ( String protectionPolicy )
    {
        m_protectionPolicy = protectionPolicy;
    }

    /***
     * Getter method for getting the protectionPolicy from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of protectionPolicy from CreateArchivalBackupPayload
     * 
     */
    public String getProtectionPolicy ( )
    {
        return m_protectionPolicy;
    }
    
    /***
     * Setter method for setting the attributeSetName in CreateArchivalBackupPayload
     * 
     * @param attributeSetName The attributeSetName needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setAttributeSetName ( String attributeSetName )
    {
        m_attributeSetName = attributeSetName;
    }

    /***
     * Getter method for getting the attributeSetName from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of attributeSetName from CreateArchivalBackupPayload
     * 
     */
    public String getAttributeSetName ( )
    {
        return m_attributeSetName;
    }
    
    /***
     * Setter method for setting the restoreUsing in CreateArchivalBackupPayload
     * 
     * @param restoreUsing The restoreUsing needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setRestoreUsing ( String restoreUsing )
    {
        m_restoreUsing = restoreUsing;
    }

    /***
     * Getter method for getting the restoreUsing from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of restoreUsing from CreateArchivalBackupPayload
     * 
     */
    public String getRestoreUsing ( )
    {
        return m_restoreUsing;
    }
    
    /***
     * Setter method for setting the restoreUntilTime in CreateArchivalBackupPayload
     * 
     * @param restoreUntilTime The restoreUntilTime needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setRestoreUntilTime ( String restoreUntilTime )
    {
        m_restoreUntilTime = restoreUntilTime;
    }

    /***
     * Getter method for getting the restoreUntilTime from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of restoreUntilTime from CreateArchivalBackupPayload
     * 
     */
    public String getRestoreUntilTime ( )
    {
        return m_restoreUntilTime;
    }
    
    /***
     * Setter method for setting the restorePoint in CreateArchivalBackupPayload
     * 
     * @param restorePoint The restorePoint needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setRestorePoint ( String restorePoint )
    {
        m_restorePoint = restorePoint;
    }

    /***
     * Getter method for getting the restorePoint from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of restorePoint from CreateArchivalBackupPayload
     * 
     */
    public String getRestorePoint ( )
    {
        return m_restorePoint;
    }
    
    /***
     * Setter method for setting the restoreUntilSCN in CreateArchivalBackupPayload
     * 
     * @param restoreUntilSCN The restoreUntilSCN needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setRestoreUntilSCN ( String restoreUntilSCN )
    {
        m_restoreUntilSCN = restoreUntilSCN;
    }

    /***
     * Getter method for getting the restoreUntilSCN from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of restoreUntilSCN from CreateArchivalBackupPayload
     * 
     */
    public String getRestoreUntilSCN ( )
    {
        return m_restoreUntilSCN;
    }
    
    /***
     * Setter method for setting the keepFor in CreateArchivalBackupPayload
     * 
     * @param keepFor The keepFor needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setKeepFor ( String keepFor )
    {
        m_keepFor = keepFor;
    }

    /***
     * Getter method for getting the keepfor from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of keepfor from CreateArchivalBackupPayload
     * 
     */
    public String getKeepFor ( )
    {
        return m_keepFor;
    }
    
    /***
     * Setter method for setting the restorePointNamePrefix in CreateArchivalBackupPayload
     * 
     * @param restorePointNamePrefix The restorePointNamePrefix needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setRestorePointNamePrefix ( String restorePointNamePrefix )
    {
        m_restorePointNamePrefix = restorePointNamePrefix;
    }

    /***
     * Getter method for getting the restorePointNamePrefix from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of restorePointNamePrefix from CreateArchivalBackupPayload
     * 
     */
    public String getRestorePointNamePrefix ( )
    {
        return m_restorePointNamePrefix;
    }
    
    /***
     * Setter method for setting the compressionAlgorithm in CreateArchivalBackupPayload
     * 
     * @param compressionAlgorithm The compressionAlgorithm needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setCompressionAlgorithm ( String compressionAlgorithm )
    {
        m_compressionAlgorithm = compressionAlgorithm;
    }

    /***
     * Getter method for getting the compressionAlgorithm from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of compressionAlgorithm from CreateArchivalBackupPayload
     * 
     */
    public String getCompressionAlgorithm ( )
    {
        return m_compressionAlgorithm;
    }
    
    /***
     * Setter method for setting the encryptionAlgorithm in CreateArchivalBackupPayload
     * 
     * @param encryptionAlgorithm The encryptionAlgorithm needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setEncryptionAlgorithm ( String encryptionAlgorithm )
    {
        m_encryptionAlgorithm = encryptionAlgorithm;
    }

    /***
     * Getter method for getting the encryptionAlgorithm from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of encryptionAlgorithm from CreateArchivalBackupPayload
     * 
     */
    public String getEncryptionAlgorithm ( )
    {
        return m_encryptionAlgorithm;
    }
    
    /***
     * Setter method for setting the format in CreateArchivalBackupPayload
     * 
     * @param format The format needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setFormat ( String format )
    {
        m_format = format;
    }

    /***
     * Getter method for getting the format from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of format from CreateArchivalBackupPayload
     * 
     */
    public String getFormat ( )
    {
        return m_format;
    }
    
    /***
     * Setter method for setting the comments in CreateArchivalBackupPayload
     * 
     * @param comments The comments needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setComments ( String comments )
    {
        m_comments = comments;
    }

    /***
     * Getter method for getting the comments from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of comments from CreateArchivalBackupPayload
     * 
     */
    public String getComments ( )
    {
        return m_comments;
    }
    
    /***
     * Setter method for setting the emUser in CreateArchivalBackupPayload
     * 
     * @param emUser The emUser needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setEmUser ( String emUser )
    {
        m_emUser = emUser;
    }

    /***
     * Getter method for getting the emUser from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of emUser from CreateArchivalBackupPayload
     * 
     */
    public String getEmUser ( )
    {
        return m_emUser;
    }
    
    /***
     * Setter method for setting the errorMessage in CreateArchivalBackupPayload
     * 
     * @param errorMessage The errorMessage needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setErrorMessage ( String errorMessage )
    {
        m_errorMessage = errorMessage;
    }

    /***
     * Getter method for getting the errorMessage from CreateArchivalBackupPayload
     * 
     * @return
     * A String having the value of errorMessage from CreateArchivalBackupPayload
     * 
     */
    public String getErrorMessage ( )
    {
        return m_errorMessage;
    }
    
    /***
     * Setter method for setting the m_links attribute in CreateArchivalBackupPayload
     * 
     * @param links The m_links needs to be set in CreateArchivalBackupPayload
     * 
     */
    public void setLinks ( Map<String, Link> links )
    {
        // Stores the caller's map directly, so null or an empty map is kept as given.
        m_links = links;
    }

    /***
     * Getter method for getting the links attribute from CreateArchivalBackupPayload
     * 
     * @return
     * A Map having the value of links attribute from CreateArchivalBackupPayload
     * 
     */
    public Map<String, Link> getLinks ( )
    {
        return m_links;
    }
}
