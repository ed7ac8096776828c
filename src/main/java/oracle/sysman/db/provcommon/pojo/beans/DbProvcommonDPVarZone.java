package oracle.sysman.db.provcommon.pojo.beans;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;

/**
 * The Class DbProvcommonDPVarZone is a POJO Class representing the lock zone with a Map of Variable Definition Variable name and the corresponding value which has been set.
 *
 */
public class DbProvcommonDPVarZone {
    
    
    /** The variable zone name. */
    private String variableZoneName;
    
    /** The lock for the variable zone. */
    private boolean lock;
    
    /** The map variable definition variable name and the corresponding value which has been set. */
    Map<String, String> varDefMap = null;


    /**
     * Instantiates a new db provcommon dp var zone.
     */
    public DbProvcommonDPVarZone(){
        
        // The map is created in both constructors so addVarDef and getVarDefMap never see null;
        // zone name stays null here.
        varDefMap = new HashMap<String, String>();
        
    }

    /**
     * Instantiates a new db provcommon dp var zone.
     *
     * @param variableZoneName the variable zone name
     * @param lock the lock
     */
    public DbProvcommonDPVarZone(String variableZoneName, boolean lock){
        // Setters are used so construction matches later updates; the map is created after, which
        // is safe since neither setter touches it.
        setVarZone(variableZoneName);
        setLock(lock);
        varDefMap = new HashMap<String, String>();
    }

    /**
     * Adds the variable definition variable name and its corresponding value in the map.
     *
     * @param variable the variable
     * @param value the value
     */
    public void addVarDef(String variable, String value){
        // Pairs with a null or empty name or value are silently dropped, so an existing entry
        // cannot be blanked through this method; a repeated name overwrites the earlier value.
        if(!DbProvCommonUtil.isNullOrEmpty(variable) && !DbProvCommonUtil.isNullOrEmpty(value)){
    	  varDefMap.put(variable, value);
        }
    }
    
  
    /**
     *  Variable zone name is set.
     * @param variableZoneName the variable zone name to set
     */
    public void setVarZone(String variableZoneName) {
        this.variableZoneName = variableZoneName;
    }

    /**
     * Gets the variable zone name.
     *
     * @return the variable zone name
     */
    public String getVarZone() {
        return variableZoneName;
    }

    /**
     * Variable zoneLock is set.
     * @param lock the lock to set
     */
    public void setLock(boolean lock) {
        // Defaults to false when the no-argument constructor is used.
        this.lock = lock;
    }

    /**
     * Gets the lock on the variable zone.
     *
     * @return the lock
     */
    public boolean isLock() {
        return lock;
    }

    /**
     * The variable definition variable name and its corresponding value map.
     *
     * @return the varDefMap
     */
    public Map<String, String> getVarDefMap() {
        // Returns the live map, so callers can add entries that bypass the empty-value check in
        // addVarDef.
        return varDefMap;
    }
    
    

}
