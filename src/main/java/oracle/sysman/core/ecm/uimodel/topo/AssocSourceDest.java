/*
 * Value key made of an association type, a source type and a dest type. equals and hashCode use
 * only these three, so two instances with different display names compare equal and can stand for
 * each other in hash sets and maps. The assoc display name falls back to the assoc type, and the
 * two type display names come from EcmModelNLSUtil.
 */
package oracle.sysman.core.ecm.uimodel.topo;

import java.io.Serializable;

import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;

public class AssocSourceDest implements Serializable
{
    private String m_assocType;    
    private String m_assocTypeDisplayName;
    private String m_sourceType;    
    private String m_destType;   
    
    /**
     * Leaves every field null. All three types must be set before equals or hashCode, because both
     * call methods on them.
     */
    public AssocSourceDest()
    {
    	
    }

    public AssocSourceDest(String assocType, String sourceType, String destType)
    {
        m_assocType = assocType;
        m_sourceType = sourceType;   
        m_destType = destType;  
    }
    
    public boolean equals(Object obj)
    {
        if (obj instanceof AssocSourceDest == false)
        {
            return false;
        }
        AssocSourceDest other = (AssocSourceDest)obj;
        // We don't consider assoc type disp name when determing equality
        boolean result = false;
        if (m_assocType.equals(other.m_assocType) &&
            m_sourceType.equals(other.m_sourceType) &&
            m_destType.equals(other.m_destType))
        {
            return true;
        }
        return result;
    }
    
    public int hashCode()
    {
        // Sum of the three string hashes, so it agrees with equals. Addition ignores order, so
        // swapping the source and dest types gives the same hash even though the two are not
        // equal.
        return m_assocType.hashCode()+
               m_sourceType.hashCode()+
               m_destType.hashCode();
    }

    public void setAssocType(String m_assocType)
    {
        this.m_assocType = m_assocType;
    }

    public String getAssocType()
    {
        return m_assocType;
    }

    public void setSourceType(String sourceType)
    {
        m_sourceType = sourceType;
    }

    public String getSourceType()
    {
        return m_sourceType;
    }

    public void setDestType(String destType)
    {
        m_destType = destType;
    }

    public String getDestType()
    {
        return m_destType;
    }

    public String getAssocTypeDisplayName()
    {
    	// The fallback is stored. After the first call, a later setAssocType no longer changes the
    	// display name unless setAssocTypeDisplayName is called.
    	if (m_assocTypeDisplayName == null)
    	{
    		m_assocTypeDisplayName = m_assocType;
    	}
        return m_assocTypeDisplayName;
    }

    public void setAssocTypeDisplayName(String m_assocTypeDisplayName)
    {
        this.m_assocTypeDisplayName = m_assocTypeDisplayName;
    }
    
    public String getSourceTypeDisplayName()
    {
        String sourceType = getSourceType();
  
        // The raw type string is the lookup key for the translated name.
        String displayType = EcmModelNLSUtil.getTranslatedTargetType(sourceType);
        
        return displayType;
    }
    
    
    public String getDestTypeDisplayName()
    {
        String destType = getDestType();
        
        String displayType = EcmModelNLSUtil.getTranslatedTargetType(destType);
        
        return displayType;
    }
}
