package oracle.sysman.emai.model.adf;

/**
 * Records one SQL statement together with the component and application module it is tied to, how
 * many times it ran and its response time.
 */
public class SqlInfo {
      
    private String sqlStatement;
    private String component;
    private String amName;    
    private int numOfTimesExec;
    private int responseTime;
    
    /**
     * Leaves the three strings null and both counts at zero.
     */
    public SqlInfo() {
    }
    
    /**
     * Sets all five fields at once, in the order statement, component, module name, execution
     * count, response time; nothing is validated.
     */
    public SqlInfo(String newSqlStatement, String newComponent, String newAmName, int newNumOfTimesExec, int newResponseTime) {
        sqlStatement = newSqlStatement;
        component = newComponent;
        amName = newAmName;        
        numOfTimesExec = newNumOfTimesExec;
        responseTime = newResponseTime;
    }
    
    public void setSqlStatement(String param) {
        this.sqlStatement = param;
    }
    
    public String getSqlStatement() {
        return this.sqlStatement;
    }
    
    public void setComponent(String param) {
        this.component = param;
    }
    
    public String getComponent() {
        return this.component;
    }

    
    public void setAmName(String param) {
        this.amName = param;
    }
    
    public String getAmName() {
        return this.amName;
    }
    
    public void setNumOfTimesExec(int param) {
        this.numOfTimesExec = param;
    }
    
    public int getNumOfTimesExec() {
        return this.numOfTimesExec;
    }
        
    /**
     * responseTime is an int with no stated unit; it is stored as passed, zero and negative values
     * included.
     */
    public void setResponseTime(int param) {
        this.responseTime = param;
    }
    
    public int getResponseTime() {
        return this.responseTime;
    }
        
}
