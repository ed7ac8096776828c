package oracle.sysman.db.provcommon.pojo.beans.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class DbProvCommonPluginNotFoundException represents the exception scenario when Plugin is not found.
 * 
 */
public class DbProvCommonPluginNotFoundException extends Exception
{

	/** The plugin hosts map. */
	private Map<String, String> pluginHostsMap = new HashMap<String, String>();
	
    /**
     * The Constructor.
     *
     * @param throwable the throwable
     */
    public DbProvCommonPluginNotFoundException(Throwable throwable){
        // The map starts empty, so getPluginHostsMap never returns null unless setPluginHostsMap
        // is given null.
        super(throwable);        
    }
    
    /**
     * The Constructor.
     *
     * @param string the string
     * @param throwable the throwable
     */
    public DbProvCommonPluginNotFoundException(String string, Throwable throwable)
    {
        super(string, throwable);
    }

    /**
     * Instantiates a new db prov common plugin not found exception.
     *
     * @param string the string
     */
    public DbProvCommonPluginNotFoundException(String string){
        super(string);    
    }
    
    /**
     * Instantiates a new db prov common plugin not found exception.
     */
    public DbProvCommonPluginNotFoundException() { 
    }
    
    /**
     * Method to SetPluginHostsMap in the exception list.
     *
     * @param pluginHostsMap the PluginHostsMap to set in the exception list.
     */
    public void setPluginHostsMap(Map<String, String> pluginHostsMap) {
        // Stores the caller's map by reference; later changes to it show through the exception.
        this.pluginHostsMap = pluginHostsMap;
    }
    
    /**
     * Method to GetPluginHostsMap in the exception list.
     *
     * @return Map<String,String>pluginHostsMap
     */
    public Map<String,String> getPluginHostsMap() {
        // Returns the live map, so callers can modify the stored entries.
        return pluginHostsMap;
    }
}
