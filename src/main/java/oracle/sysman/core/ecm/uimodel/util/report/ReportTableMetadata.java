/*
 * Mutable holder for per-table settings that report pages accept alongside a result set: column
 * header labels, per-column visibility flags, a database connection, a target type and a table
 * name. Each setter stores the given reference and each getter returns it unchanged, so every
 * field is null until set.
 */
package oracle.sysman.core.ecm.uimodel.util.report;

import java.util.List;

import oracle.jdbc.OracleConnection;

public class ReportTableMetadata  
{
    protected List<String> columnHeaders;
    /**
     * Nothing here ties this list's size to columnHeaders.
     */
    protected List<Boolean> columnVisibility;
    protected OracleConnection connection;
    protected String targetType;
    protected String tableName;
    
    public ReportTableMetadata()
    {
    }
    
    public void setColumnHeaders(List<String> columnHeaders)
    {
        // The caller's list itself is kept, so later changes to it show through getColumnHeaders.
        this.columnHeaders = columnHeaders;
    }
    
    public List<String> getColumnHeaders()
    {
        return this.columnHeaders;
    }
    
    public void setColumnVisibility(List<Boolean> columnVisibility)
    {
        this.columnVisibility = columnVisibility;
    }
    
    public List<Boolean> getColumnVisibility()
    {
        return this.columnVisibility;
    }
 
    public void setConnection(OracleConnection connection)
    {
        this.connection = connection;
    }
    
    public OracleConnection getConnection()
    {
        return this.connection;
    }
    
    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }
    
    public String getTargetType()
    {
        return this.targetType;
    }
    
    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }
    
    public String getTableName()
    {
        return this.tableName;
    }
}
