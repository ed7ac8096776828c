/*
 * Serializable holder for one named exclusion within a target type: the excluded groups and
 * checks, each as a single string, plus a count of users. The constructors never set numUsers, so
 * it stays 0 until setNumUsers is called.
 */
package oracle.sysman.core.ocheck.uimodel.util;

import java.io.Serializable;

/**
 * An instance of this class represents a diagnostic check exclusion
 */
public class DiagCheckExclude implements Serializable
{
    /**
     * Fields have package access, so classes in this package can read or change them without going
     * through the setters.
     */
    String targetType;
    String excludeName;
    String exclGroups;
    String exclChecks;

    /**
     * Defaults to 0; no method here keeps it in step with the targets that actually use the
     * exclusion.
     */
    int numUsers;

    /**
     * Public constants with fixed bracketed text; nothing in this class reads or writes them.
     */
    public static final String EXCLHDR_GROUPS = "[ExcludedGroups]";
    public static final String EXCLHDR_CHECKS = "[ExcludedChecks]";
               


    public DiagCheckExclude()
    {
        super();
    }

    /**
     * Sets the four descriptive fields after this(), leaving numUsers at its default of 0.
     */
    public DiagCheckExclude(String targetType, String excludeName, 
                            String exclGroups, String exclChecks)
    {
        this();

        this.targetType = targetType;
        this.excludeName = excludeName;
        this.exclGroups = exclGroups;
        this.exclChecks = exclChecks;
    }
    
    public void setTargetType(String targetType) 
    {
        this.targetType = targetType;
    }

    public String getTargetType() 
    {
        return targetType;
    }

    public void setExcludeName(String excludeName) 
    {
        this.excludeName = excludeName;
    }

    public String getExcludeName() 
    {
        return excludeName;
    }

    public void setExclGroups(String exclGroups) 
    {
        this.exclGroups = exclGroups;
    }

    public String getExclGroups() 
    {
        return exclGroups;
    }

    public void setExclChecks(String exclChecks) 
    {
        this.exclChecks = exclChecks;
    }

    public String getExclChecks() 
    {
        return exclChecks;
    }

    public void setNumUsers(int numUsers) 
    {
        this.numUsers = numUsers;
    }

    public int getNumUsers() 
    {
        return numUsers;
    }

}
