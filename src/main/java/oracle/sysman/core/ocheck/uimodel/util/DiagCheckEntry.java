/*
 * Mutable holder for one diagnostic check: its target type and version, name, group, description,
 * a key list kept as one string, and an extensible flag. The full constructor takes six strings in
 * a row, so a swapped argument compiles without error; the no-argument constructor plus setters
 * leaves every unset field at null, or false for the flag. Lists of these objects are what
 * registerDiagCheckEntries sends and listDiagCheckEntries returns.
 */
package oracle.sysman.core.ocheck.uimodel.util;

public class DiagCheckEntry 
{
    private String targetType;
    private String version;
    private String diagName;
    private String diagGroup;
    private String description;
    /**
     * Stored as one opaque string; nothing here splits or checks its format.
     */
    private String keyList;
    /**
     * Exposed through setExtensible and isExtensible, so bean tools see the property as
     * "extensible", not "isExtensible".
     */
    private boolean isExtensible;
    
    public DiagCheckEntry() 
    {
        super();
    }
    
    /**
     * Parameter order is targetType, version, diagName, diagGroup, description, keyList, then the
     * flag; since six of them are Strings, the compiler cannot catch a swap.
     */
    public DiagCheckEntry(String targetType, String version, 
                          String diagName, String diagGroup, 
                          String description, String keyList,
                          boolean isExtensible)
    {
        this();
        this.targetType = targetType;
        this.version = version;
        this.diagName = diagName;
        this.diagGroup = diagGroup;
        this.description = description;
        this.keyList = keyList;
        this.isExtensible = isExtensible;
    }
    
    public void setTargetType(String targetType) 
    {
        this.targetType = targetType;
    }
    
    public String getTargetType() 
    {
        return targetType;
    }
    
    public void setDiagName(String diagName) 
    {
        this.diagName = diagName;
    }
    
    public String getDiagName() 
    {
        return diagName;
    }
    
    public void setDiagGroup(String diagGroup) 
    {
        this.diagGroup = diagGroup;
    }
    
    public String getDiagGroup() 
    {
        return diagGroup;
    }
    
    public void setDescription(String description) 
    {
        this.description = description;
    }
    
    public String getDescription() 
    {
        return description;
    }
    
    public void setKeyList(String keyList) 
    {
        this.keyList = keyList;
    }
    
    public String getKeyList() 
    {
        return keyList;
    }
    
    public void setExtensible(boolean extensible) 
    {
        isExtensible = extensible;
    }
    
    public boolean isExtensible() 
    {
        return isExtensible;
    }

    /**
     * Version is a free-form string with no parsing or comparison done here.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

}
