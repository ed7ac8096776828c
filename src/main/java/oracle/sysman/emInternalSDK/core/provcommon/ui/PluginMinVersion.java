/*
 * Holds the minimum version for each plugin tag name, passed to the constructor as tag name then
 * version; all three entries use the same five-part value.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui;

public enum PluginMinVersion
{
    oracleSysmanDb("oracle.sysman.db", "12.0.0.0.0"),
    oracleSysmanOh("oracle.sysman.oh", "12.0.0.0.0"),
    oracleSysmanEmas("oracle.sysman.emas", "12.0.0.0.0");
    
    private String version;
    
    private String tagName;
    
    PluginMinVersion(String tagName, String version)
    {
        this.version = version;
        this.tagName = tagName;
    }
    
    public String getTagName()
    {
        return tagName;
    }
    
    public String getVersion()
    {
        return version;
    }
    
    // returns the minimum version for the plugin with the given tag name
    public static String getVersionByTagName(String tagName)
    {
    // Tag matching ignores case, so "ORACLE.SYSMAN.OH" yields "12.0.0.0.0"; an unknown tag falls
    // through to null.
    for (PluginMinVersion p : values()) {
        if(p.getTagName().equalsIgnoreCase(tagName))
            return p.getVersion();
        }
        
        return null;
    }
}
