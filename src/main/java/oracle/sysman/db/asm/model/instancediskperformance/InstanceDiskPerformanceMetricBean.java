/*
 * Holds the two item properties, disk names and disk name patterns, for the
 * Instance_Disk_Performance metric in the performance_metrics collection, so the inherited
 * item-property code can load and save them. initializeData copies the loaded map values into
 * fields and the setters change those fields. setItemPropertiesMap writes the fields back into the
 * map, so it must run before the map is persisted.
 */
package oracle.sysman.db.asm.model.instancediskperformance;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.asm.model.itemproperty.ItemPropertiesModel;

public class InstanceDiskPerformanceMetricBean extends ItemPropertiesModel {
    public static final String DISK_NAMES_PROP = "diskNames";
    public static final String DISK_NAME_PATTERN_PROP= "diskNamePatterns";
    public  static final String COLLECTION_NAME = "performance_metrics";
    public static final String METRIC_NAME = "Instance_Disk_Performance";
    
    
    private String m_diskNames; 
    private String m_diskNamePattern;
    public InstanceDiskPerformanceMetricBean() {
        super();
    }
   
   
    @Override
  public void initializeData(){
        super.initializeData();         
        // Runs after super.initializeData has filled m_itemProperties; a key absent from the map
        // leaves its field null.
        m_diskNames = m_itemProperties.get(DISK_NAMES_PROP);        
        m_diskNamePattern = m_itemProperties.get(DISK_NAME_PATTERN_PROP);
         
    }
    @Override
    public void setItemPropertiesMap(){
        // Overwrites whatever was loaded, putting null when a field was never set.
        m_itemProperties.put(DISK_NAMES_PROP, m_diskNames);
        m_itemProperties.put(DISK_NAME_PATTERN_PROP, m_diskNamePattern);        
    }
    
    public String getCollectionName() {        
        return COLLECTION_NAME;
    }
    public String getMetricName() {
        return METRIC_NAME;
    }
    
    /**
     * Builds a new list on each call; its order is the order in which properties are read from and
     * written to the repository.
     */
    public List<String> getItemPropertyNames(){
             List<String> iPropsList = new ArrayList<String>();
             iPropsList.add(DISK_NAMES_PROP);
             iPropsList.add(DISK_NAME_PATTERN_PROP);
             return iPropsList;
         }

    public void setDiskNames(String m_diskNames) {
        this.m_diskNames = m_diskNames;
    }

    public String getDiskNames() {
        return m_diskNames;
    }

    public void setDiskNamePattern(String m_diskNamePattern) {
        this.m_diskNamePattern = m_diskNamePattern;
    }

    public String getDiskNamePattern() {
        return m_diskNamePattern;
    }
    
   
} // class InstanceDiskPerformanceMetricBean
