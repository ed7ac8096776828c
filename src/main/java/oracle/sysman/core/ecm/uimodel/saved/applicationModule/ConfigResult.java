package oracle.sysman.core.ecm.uimodel.saved.applicationModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents the result of an import/export/save operation in context of the "configuration manager" implementation. Besides
 * operation-related operation details, it identifies the target and the associated snapshot data involved in the operation.
 */
public class ConfigResult
{
    /**
     * The target object's guid
     */
    private String m_targetGuid             = null;

    /**
     * The target object's name
     */
    private String m_targetName             = null;

    /**
     * The target object's type
     */
    private String m_targetType             = null;

    /**
     * The target object's class ("TARGET" or "SYSTEM")
     */
    private String m_targetMeClass          = null;

    /**
     * The target object's saved configuration's GUID
     */
    private String m_savedConfigGuid        = null;

    /**
     * The number of snapshots associated with the target included in the operation
     */
    private long   m_snapshotCount          = 0L;

    /**
     * The number of immediate relationships associated with the target included in the operation
     */
    private long   m_relationshipCount      = 0L;

    /**
     * If not null, specifies the list of errors encountered during the operation.
     */
    private List<ConfigErrorId> m_errorCodes            = null;

    /**
     * If not null, specifies unexpected error information.
     */
    private String m_unexpectedErrorDetails = null;

    /**
     * Sets the target guid
     * @param targetGuid targetGuid
     */
    public void setTargetGuid(String targetGuid)
    {
        m_targetGuid = targetGuid;
    }

    public String getTargetGuid()
    {
        return m_targetGuid;
    }

    /**
     * Sets the target name
     * @param targetName targetName
     */
    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public String getTargetName()
    {
        return m_targetName;
    }

    /**
     * Sets the target type
     * @param targetType targetType
     */
    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    /**
     * Sets the target class ("TARGET" or "SYSTEM")
     * @param targetMeClass targetMeClass
     */
    public void setTargetMeClass(String targetMeClass)
    {
        m_targetMeClass = targetMeClass;
    }

    /**
     * @return true if the target is not a simple target.
     */
    public boolean isCompositeTarget()
    {
        // A null or unset class also counts as composite, because anything other than exactly
        // "TARGET" returns true.
        return !"TARGET".equals(m_targetMeClass);
    }

    /**
     * @return true if the target is a system target
     */
    public boolean isSystemTarget()
    {
        // Unlike isCompositeTarget, a null class returns false here.
        return "SYSTEM".equals(m_targetMeClass);
    }

    /**
     * Sets the guid of the saved configuration associated with the target
     * @param savedConfigGuid savedConfigGuid
     */
    public void setSavedConfigGuid(String savedConfigGuid)
    {
        m_savedConfigGuid = savedConfigGuid;
    }

    public String getSavedConfigGuid()
    {
        return m_savedConfigGuid;
    }


    /**
     * Sets the number of snapshots associated with the target which were included in the configuration operation.
     * @param snapshotCount snapshotCount
     */
    public void setSnapshotCount(final long snapshotCount)
    {
        m_snapshotCount = snapshotCount;
    }

    public long getSnapshotCount()
    {
        return m_snapshotCount;
    }

    /**
     * Sets the number of immediate relationships associated with the target which were included in the configuration operation.
     * @param relationshipCount relationshipCount
     */
    public void setImmediateRelationshipCount(final long relationshipCount)
    {
        m_relationshipCount = relationshipCount;
    }

    public long getImmediateRelationshipCount()
    {
        return m_relationshipCount;
    }

    /**
     * @return true if any snapshot or relationship data was involved in the configuration operation
     */
    public boolean getConfigHasData()
    {
        // The two counts start at zero. A result counts as having data if either count is
        // positive, and a negative value set by a caller counts as none.
        return ((getSnapshotCount() > 0) || (getImmediateRelationshipCount() > 0));
    }
    

    /**
     * Adds a reason code to the list of codes explaining why a configuration operation failed to execute normally.
     * @param errorCode errorCode
     */
    public void addErrorCode(ConfigErrorId errorCode)
    {
        // The list is created only on the first error, so results without errors never allocate
        // one.
        if (m_errorCodes == null)
            m_errorCodes = new ArrayList<ConfigErrorId>(1);
        // Duplicates and null are stored as given, and insertion order is kept.
        m_errorCodes.add(errorCode);
    }

    /**
     * This never returns null. With no errors it returns an empty list, otherwise a read-only view
     * that reflects codes added later.
     */
    public List<ConfigErrorId> getErrorCodes()
    {
        if (m_errorCodes == null)
            return Collections.<ConfigErrorId>emptyList();
        return Collections.unmodifiableList(m_errorCodes);
    }

    public boolean hasErrors()
    {
        // This is equivalent to getErrorCodes() being non-empty.
        return ((m_errorCodes != null) && (m_errorCodes.size() > 0));
    }
    

    /**
     * Sets the text of the details of the exception encountered during an configuration operation.
     * @param unexpectedErrorDetails unexpectedErrorDetails
     */
    public void setUnexpectedErrorDetails(String unexpectedErrorDetails)
    {
        this.m_unexpectedErrorDetails = unexpectedErrorDetails;
    }

    public String getUnexpectedErrorDetails()
    {
        return m_unexpectedErrorDetails;
    }

}
