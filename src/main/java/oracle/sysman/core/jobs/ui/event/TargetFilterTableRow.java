package oracle.sysman.core.jobs.ui.event;

import oracle.jbo.Row;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * One row of the target filter table, holding a target's display name and type alongside its
 * internal entity name and type.
 */
public class TargetFilterTableRow
{
    private String               m_targetName;
    private String               m_entityName;
    private String               m_targetType;
    private String               m_entityType;
    private String               m_targetGuid;

      
    TargetFilterTableRow(Row r) {
	// A null TargetGuid attribute throws here, because toString is called without a check.
	m_targetGuid = (r.getAttribute(m_attriTargetGuid)).toString();
        m_entityName = (String)r.getAttribute(m_attriEntityName);
        m_targetName = (String)r.getAttribute(m_attriTargetName);
	m_targetType = (String)r.getAttribute(m_attriTargetType);
        m_entityType = (String)r.getAttribute(m_attriEntityType);

        setNLSedType();
    }

    TargetFilterTableRow(String targetName, String entityName, String targetType, String entityType, String guid) {
	m_targetGuid = guid;
        m_targetName = targetName;
	m_entityName = entityName;
	m_targetType = targetType;        
        m_entityType = entityType;
        
        setNLSedType();
    }


 TargetFilterTableRow(TargetSelectorTarget target)
 {
   Object guid = target.getTargetGUID();
   // A target without a GUID leaves every field null, so equals on such a row throws.
   if(guid == null)
     return;
   m_targetGuid = guid.toString();
   String displayName = target.getDisplayName();
   m_entityName = target.getTargetName();
   // Falls back to the internal name and type when no display values are available.
   m_targetName = displayName == null? m_entityName : displayName;
   String displayType = target.getTypeDisplayName();
   m_entityType = target.getTargetType();
   m_targetType = displayType == null? m_entityType : displayType;



   setNLSedType();
 }
    /**
     * Rows are equal when their GUIDs match, whatever their names or types. This overloads equals
     * rather than overriding Object.equals, so collections do not use it.
     */
    public boolean equals(TargetFilterTableRow row) {
	if (m_targetGuid.equals(row.m_targetGuid))
	    return true;        
	return false;
    }

    /**
     * Set TargetName attribute value.
     * @param value the TargetName value to assign to TargetName.
     */
    public void setTargetName(String value) {
        m_targetName = value;
    }

    /**
     * Get TargetName attribute value.
     * @return the TargetName
     */
    public String getTargetName() {
        return m_targetName;
    }

    /**
     * Set TargetType attribute value.
     * @param value the TargetType value to assign to TargetType.
     */
    public void setTargetType(String value) {
        m_targetType = value;
    }

    /**
     * Get TargetType attribute value.
     * @return the TargetType
     */
    public String getTargetType() {
        return m_targetType;
    }
    

    /**
     * Set TargetGuid attribute value.
     * @param value the TargetGuid value to assign to TargetGuid.
     */
    public void setTargetGuid(String value) {
        m_targetGuid = value;
    }

    /**
     * Get TargetGuid attribute value.
     * @return the TargetGuid
     */
    public String getTargetGuid() {
        return m_targetGuid;
    }


    /**
     * Set EntityName attribute value.
     * @param value the EntityName value to assign to EntityName.
     */
    public void setEntityName(String value) {
        m_entityName = value;
    }

    /**
     * Get EntityName attribute value.
     * @return the EntityName
     */
    public String getEntityName() {
        return m_entityName;
    }

    /**
     * Set EntityType attribute value.
     * @param value the EntityType value to assign to EntityType.
     */
    public void setEntityType(String value) {
        m_entityType = value;
    }

    /**
     * Get EntityType attribute value.
     * @return the EntityType
     */
    public String getEntityType() {
        return m_entityType;
    }
    



    public static final String m_attriTargetName = "TargetName" ;
    public static final String m_attriEntityName = "EntityName" ;
    public static final String m_attriTargetType = "TargetType" ;
    public static final String m_attriEntityType = "EntityType" ;
    public static final String m_attriTargetGuid = "TargetGuid" ;
    
    
    /**
     * Replaces the target type with the localized label for the entity type. A null target type
     * becomes an empty string, and the type is left unchanged when the entity type is null or has
     * no label.
     */
    private void setNLSedType()
    {
        if (m_targetType == null )
        {
            m_targetType = "";
        }
        else 
        {
            if (m_entityType == null)
                return;
            String nLSedType = 
                TargetMetricUtil.getLocalizedTargetTypeLabel(m_entityType);
            if(nLSedType != null)
                m_targetType = nLSedType;
        }
        
        return;
    }
        
    
            
   
}
