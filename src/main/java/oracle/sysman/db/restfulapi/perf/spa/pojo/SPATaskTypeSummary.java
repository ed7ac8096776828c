/*
 * Carries one SPA task type: its name and display name, a quick-check flag, and a list of
 * ExecTypeCombination values. It is filled either through the four-argument constructor or through
 * the setters.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

/**
 * @brief The pojo (plain-old-java-object) used to hold a summarized task type info
 */
public class SPATaskTypeSummary
{
    String name;
    String displayName;
    /**
     * A primitive boolean, so it reads false when left unset; the getIsQuickCheck and
     * setIsQuickCheck accessors make the bean property name isQuickCheck.
     */
    boolean isQuickCheck;
    List<ExecTypeCombination> validExecTypeCombinations;
    
    public SPATaskTypeSummary()
    {
    }

    public SPATaskTypeSummary(String name,
                              String displayName,
                              boolean isQuickCheck,
                              List<ExecTypeCombination> validExecTypeCombinations)
    {
        this.name   = name;
        this.displayName = displayName;
        this.isQuickCheck = isQuickCheck;
        // The list is kept as passed, not copied.
        this.validExecTypeCombinations = validExecTypeCombinations;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setIsQuickCheck(boolean isQuickCheck)
    {
        this.isQuickCheck = isQuickCheck;
    }

    public boolean getIsQuickCheck()
    {
        return isQuickCheck;
    }

    public void setValidExecTypeCombinations(List<ExecTypeCombination> validExecTypeCombinations)
    {
        this.validExecTypeCombinations = validExecTypeCombinations;
    }

    public List<ExecTypeCombination> getValidExecTypeCombinations()
    {
        return validExecTypeCombinations;
    }
}
