package oracle.sysman.core.pbs.gcloader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A COLLECTION element of a data upload: one collection of a target, its supplemental data
 * (SUPDATA elements with NAME and VALUE attributes), the collection error if any, and its
 * rowsets.
 */
public class CollectionObject
{
    private String m_targetId;
    private String m_targetType;
    private String m_targetIdentifier;
    private String m_collectionName;
    private String m_collectionTimestamp;
    private String m_collError;
    private HashMap<String, String> m_supData;
    private ArrayList<Rowset> m_rowset = new ArrayList<Rowset>();

    public CollectionObject(String targetId, String targetType, String targetIdentifier,
                            String collectionName, String collectionTimestamp, String collError)
    {
        m_targetId = targetId;
        m_targetType = targetType;
        m_targetIdentifier = targetIdentifier;
        m_collectionName = collectionName;
        m_collectionTimestamp = collectionTimestamp;
        m_collError = collError;
    }

    public String getTargetId()
    {
        return m_targetId;
    }

    public String getTargetType()
    {
        return m_targetType;
    }

    /** @return the short format target identifier, null or empty for older agents */
    public String getTargetIdentified()
    {
        return m_targetIdentifier;
    }

    public String getCollectionName()
    {
        return m_collectionName;
    }

    public String getCollectionTimestamp()
    {
        return m_collectionTimestamp;
    }

    public String getCollError()
    {
        return m_collError;
    }

    /**
     * @param create when true, an empty map is made if the collection has no supplemental data
     * @return the supplemental data, or null when there is none and create is false
     */
    public HashMap<String, String> getSupData(boolean create)
    {
        if (m_supData == null && create)
        {
            m_supData = new HashMap<String, String>();
        }
        return m_supData;
    }

    public ArrayList<Rowset> getRowset()
    {
        return m_rowset;
    }
}
