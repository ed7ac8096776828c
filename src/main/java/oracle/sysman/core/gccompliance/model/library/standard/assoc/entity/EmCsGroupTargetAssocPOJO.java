/*
 * A serializable value holder for one association row that links a target GUID, a root target
 * GUID, a cs GUID, a root cs GUID and an rqs GUID, along with the object type, target name, target
 * type, type display name and an isTest flag. Fields are filled either all at once through the
 * ten-argument constructor or one by one through setters. Identity rests only on the five Raw GUID
 * fields: equals and hashCode ignore the other five, so rows that differ only in name, type or
 * flag count as duplicates in sets and maps.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.entity;

import java.io.Serializable;

import oracle.jbo.domain.Raw;

public class EmCsGroupTargetAssocPOJO implements Serializable
{
    private Raw targetGuid = null;
    private Raw rootTargetGuid = null;
    private Raw csGuid = null;
    private Raw rootCsGuid = null;
    private Raw rqsGuid = null;
    private oracle.jbo.domain.Number objectType = null;
    private String targetName = null;
    private String targetType = null;
    private String typeDisplayName = null;
    /**
     * A primitive int, so unlike the other fields it can never be null and starts at 0.
     */
    private int isTest = 0;
    
    /**
     * Leaves every reference field null and isTest at 0, so callers are expected to fill the
     * values through the setters.
     */
    public EmCsGroupTargetAssocPOJO()
    {
        super();
    }
    
    public EmCsGroupTargetAssocPOJO ( Raw targetGuid, Raw rootTargetGuid, Raw csGuid, Raw rootCsGuid, Raw rqsGuid,
                                      oracle.jbo.domain.Number objectType, String targetName, String targetType, String typeDisplayName, int isTest )
    {
        super();

        this.targetGuid = targetGuid;
        this.rootTargetGuid = rootTargetGuid;
        this.csGuid = csGuid;
        this.rootCsGuid = rootCsGuid;
        this.rqsGuid = rqsGuid;
        this.objectType = objectType;
        this.targetName = targetName;
        this.targetType = targetType;
        this.typeDisplayName = typeDisplayName;
        this.isTest = isTest;
    }

    @Override
    public boolean equals ( Object obj )
    {
        if (this == obj)
            return true;
        
        // The instanceof test also lets a subclass instance compare equal to this one, and it
        // makes a null argument return false.
        if (!(obj instanceof EmCsGroupTargetAssocPOJO))
            return false;
        
        EmCsGroupTargetAssocPOJO other = (EmCsGroupTargetAssocPOJO) obj;

        // Each GUID pair matches when both sides are null or when Raw.equals holds; objectType,
        // the name and type strings, and isTest play no part.
        if ((csGuid      == null ? other.csGuid      == null : csGuid.equals(other.csGuid))           &&
            (rootCsGuid  == null ? other.rootCsGuid  == null : rootCsGuid.equals(other.rootCsGuid))   &&
            (rqsGuid     == null ? other.rqsGuid     == null : rqsGuid.equals(other.rqsGuid))         &&
            (targetGuid  == null ? other.targetGuid  == null : targetGuid.equals(other.targetGuid))   &&
            (rootTargetGuid == null ? other.rootTargetGuid == null : rootTargetGuid.equals(other.rootTargetGuid)))
        {
            return true;
        }
        
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the five GUIDs that equals compares, so equal instances always get equal
        // hash codes.
        final int PRIME = 37;
        int result = 1;
        
        // The five hashes are added together, so an instance with all five GUIDs null hashes to 37
        // * 1 + 0 = 37; a sum past the int range wraps silently.
        result = PRIME * result + (csGuid == null ? 0 : csGuid.hashCode()) +
                                  (rootCsGuid == null ? 0 : rootCsGuid.hashCode()) +
                                  (rqsGuid == null ? 0 : rqsGuid.hashCode()) +
                                  (targetGuid == null ? 0 : targetGuid.hashCode()) +
                                  (rootTargetGuid == null ? 0 : rootTargetGuid.hashCode());
        
        return result;
    }

    /**
     * Setting any of the five GUIDs changes hashCode, so an instance should not be changed while
     * it is stored in a hash-based collection.
     */
    public void setTargetGuid ( Raw targetGuid )
    {
        this.targetGuid = targetGuid;
    }

    public Raw getTargetGuid()
    {
        return targetGuid;
    }

    public void setRootTargetGuid ( Raw rootTargetGuid )
    {
        this.rootTargetGuid = rootTargetGuid;
    }

    public Raw getRootTargetGuid()
    {
        return rootTargetGuid;
    }

    public void setCsGuid ( Raw csGuid )
    {
        this.csGuid = csGuid;
    }

    public Raw getCsGuid()
    {
        return csGuid;
    }

    public void setRootCsGuid ( Raw rootCsGuid )
    {
        this.rootCsGuid = rootCsGuid;
    }

    public Raw getRootCsGuid()
    {
        return rootCsGuid;
    }

    public void setRqsGuid ( Raw rqsGuid )
    {
        this.rqsGuid = rqsGuid;
    }

    public Raw getRqsGuid()
    {
        return rqsGuid;
    }

    public void setObjectType ( oracle.jbo.domain.Number objectType )
    {
        this.objectType = objectType;
    }

    public oracle.jbo.domain.Number getObjectType()
    {
        return objectType;
    }

    public void setTargetName ( String targetName )
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetType ( String targetType )
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTypeDisplayName ( String typeDisplayName )
    {
        this.typeDisplayName = typeDisplayName;
    }

    public String getTypeDisplayName()
    {
        return typeDisplayName;
    }

    public void setIsTest ( int isTest )
    {
        this.isTest = isTest;
    }

    public int getIsTest()
    {
        return isTest;
    }


}
