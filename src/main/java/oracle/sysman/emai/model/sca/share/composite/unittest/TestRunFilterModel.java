/*
 * Holds optional filter criteria for searching test runs, each a string where null means not set.
 * clearAll resets every field to null, after which isEmpty reports true.
 */
package oracle.sysman.emai.model.sca.share.composite.unittest;

public class TestRunFilterModel {
    
    private String _name;
    private String _id;
    /**
     * Times are plain strings; this class does no parsing or range checking on them.
     */
    private String _startTime;
    private String _endTime;
    private String _status;
    private String _compositeInstanceId;     
    
    public TestRunFilterModel() {
    }
    
    public void setName(String name) {
        _name = name;
    }
    
    public void setId(String id) {
        _id = id;
    }  
    
    public void setStartTime(String startTime) {
        _startTime = startTime;
    }    
    
    public void setEndTime(String endTime) {
        _endTime = endTime;
    }    
    
    public void setStatus(String status) {
        _status = status;
    }    
    
    public void setCompositeInstanceId(String compositeInstanceId) {
        _compositeInstanceId = compositeInstanceId;
    }     
    
    public String getName() {
        return _name;
    }        
    
    public String getId() {
        return _id;
    }    
    
    public String getStartTime() {
        return _startTime;
    }    
       
    public String getEndTime() {
        return _endTime;
    }        
    
    public String getStatus() {
        return _status;
    } 
    
    public String getCompositeInstanceId() {
        return _compositeInstanceId;
    }     
    
    public void clearAll() {
        setName(null);
        setId(null);
        setStartTime(null);
        setEndTime(null);
        setStatus(null);
        setCompositeInstanceId(null);
    }
    
    public boolean isEmpty() {
        // Returns true only when every field is null; an empty string counts as set, so a filter
        // whose id is an empty string is not empty.
        return (_name != null || _id != null || _status != null 
        || _startTime != null || _endTime != null || _status != null  ||  _compositeInstanceId != null ) ? false: true;
    }
    
    
    public String toString() {
        // Prints every field, with unset ones shown as null.
        return "TestRunFilterModel [ name=" + _name + ", id="
                + _id + ", startTime=" + _startTime 
                + ", endTime=" + _endTime +  ", status=" + _status +  ", composite inst. id=" + _compositeInstanceId + "]";
    }
}
