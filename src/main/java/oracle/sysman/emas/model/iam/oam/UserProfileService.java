/*
 * Holds, all as strings, a type label, five per-operation values (creations, read, delete, update,
 * search), a metric name, and one metric name per operation. Each field has a plain getter and
 * setter with no validation or conversion.
 */
package oracle.sysman.emas.model.iam.oam;

public class UserProfileService {

    private String m_type = "";
    /**
     * The five operation values start as "0" rather than empty, so a getter called before its
     * setter returns a zero string; they stay text and are never converted here.
     */
    private String m_creations = "0"; 
    private String m_read = "0";
    private String m_delete = "0";
    private String m_update = "0";
    private String m_search = "0";
    /**
     * The metric name and the five per-operation metric names start empty and match the operation
     * fields above by name only; nothing here links or checks them.
     */
    private String m_metricName = "";
    private String m_creationsMetric = "";
    private String m_readMetric = "";
    private String m_deleteMetric = "";
    private String m_updateMetric = "";
    private String m_searchMetric = "";
    
    
    /**
     * Construct a UserProfile service
     */
    public UserProfileService() {
      super();
    }
    
    public void setType(String type) {
        m_type = type;
    }
    
    public String getType() {
        return m_type;
    }

    public void setCreations(String creations ) {
      m_creations = creations;
    }
      
    public String getCreations() {
      return m_creations;
    }
      
    public void setRead(String read ) {
      m_read = read;
    }
      
    public String getRead() {
      return m_read;
    }

    public void setDelete(String delete ) {
      m_delete = delete;
    }
      
    public String getDelete() {
      return m_delete;
    }

    public void setUpdate(String update ) {
      m_update = update;
    }
      
    public String getUpdate() {
      return m_update;
    }
      
    public void setSearch(String search ) {
      m_search = search;
    }
      
    public String getSearch() {
      return m_search;
    }
    
    public void setMetricName(String metricName) {
      m_metricName = metricName;
    }
    
    public String getMetricName() {
      return m_metricName;
    }    
    
    public void setCreationsMetric(String creationsMetric) {
      m_creationsMetric = creationsMetric;
    }
    
    public String getCreationsMetric() {
      return m_creationsMetric;
    }

    public void setReadMetric(String readMetric) {
      m_readMetric = readMetric;
    }
    
    public String getReadMetric() {
      return m_readMetric;
    }

    public void setDeleteMetric(String deleteMetric) {
      m_deleteMetric = deleteMetric;
    }
    
    public String getDeleteMetric() {
      return m_deleteMetric;
    }

    public void setUpdateMetric(String updateMetric) {
      m_updateMetric = updateMetric;
    }
    
    public String getUpdateMetric() {
      return m_updateMetric;
    }

    public void setSearchMetric(String searchMetric) {
      m_searchMetric = searchMetric;
    }
    
    public String getSearchMetric() {
      return m_searchMetric;
    }    
}
