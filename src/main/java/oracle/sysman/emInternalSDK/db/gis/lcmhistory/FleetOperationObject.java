/*
 * Holds one fleet operation's summary fields and converts it to and from the database object type
 * FLEET_OPS_OBJ. Both conversions are positional: toStruct writes the fields in constructor order
 * and toObject reads the attributes back in that same order. The Java order and the database
 * type's attribute order must therefore stay in step.
 */
package oracle.sysman.emInternalSDK.db.gis.lcmhistory;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FleetOperationObject
{
    private String operationGuid;
    private String operationName;
    private String dbclmType;
    private int batchSize;
    /**
     * Kept as text; toObject fills it from a database Timestamp through Timestamp.toString.
     */
    private String createdTime;
    private String lastTaskScheduledTime;
    private String owner;
    
    /**
     * Arguments follow the same order as the struct attributes written by toStruct and read by
     * toObject.
     */
    public FleetOperationObject(String operationGuid,String operationName,String dbclmType,int batchSize,String createdTime,String lastTaskScheduledTime,String owner)
    {
      this.operationGuid=operationGuid;
      this.operationName=operationName;
      this.dbclmType=dbclmType;
      this.batchSize=batchSize;
      this.createdTime = createdTime;
      this.lastTaskScheduledTime= lastTaskScheduledTime;
      this.owner=owner;
    }
    
    public void setOperationGuid(String operationGuid)
    {
        this.operationGuid = operationGuid;
    }
    
    public String getOperationGuid()
    {
        return this.operationGuid;
    }
    
    public void setOperationName(String operationName)
    {
        this.operationName = operationName;
    }
    
    public String getOperationName()
    {
        return this.operationName;
    }
    
    public void setDbclmType(String dbclmType)
    {
        this.dbclmType = dbclmType;
    }
    
    public String getDbclmType()
    {
        return this.dbclmType;
    }
    
    public void setBatchSize(int batchSize)
    {
        this.batchSize = batchSize;
    }
    
    public int getBatchSize()
    {
        return this.batchSize;
    }
    
    public void setCreatedTime(String createdTime)
    {
        this.createdTime = createdTime;
    }
    
    public String getCreatedTime()
    {
        return this.createdTime;
    }
    
    public void setLastTaskScheduledTime(String lastTaskScheduledTime)
    {
        this.lastTaskScheduledTime = lastTaskScheduledTime;
    }
    
    public String getLastTaskScheduledTime()
    {
        return this.lastTaskScheduledTime;
    }
    
    public void setOwner(String owner)
    {
        this.owner = owner;
    }    

    public String getOwner()
    {
        return this.owner;
    }
    
    public static STRUCT toStruct(Connection conn, FleetOperationObject ops) throws SQLException
    {
        Object[] entityObj = new Object[16];

        int i = 0;
        
        // Positions start at 0 in FLEET_OPS_OBJ attribute order; reordering these lines changes
        // which attribute receives each value.
        entityObj[i++] = ops.getOperationGuid();
        entityObj[i++] = ops.getOperationName();
        entityObj[i++] = ops.getDbclmType();
        // batchSize is autoboxed to Integer for the struct.
        entityObj[i++] = ops.getBatchSize();
        entityObj[i++] = ops.getCreatedTime();
        entityObj[i++] = ops.getLastTaskScheduledTime();
        entityObj[i++] = ops.getOwner();

        STRUCT s = JDBCUtil.getStruct(conn, "FLEET_OPS_OBJ",
                entityObj);

        return s;
    }

    public static FleetOperationObject toObject(STRUCT s)
            throws SQLException
    {
        int j = 0;
        Object[] cols = s.getAttributes();
        // Reads attributes by position. Batch size is cast to Integer and unboxed, and both time
        // attributes are cast to Timestamp and turned into text in yyyy-mm-dd hh:mm:ss.fffffffff
        // form.
        FleetOperationObject obj = new FleetOperationObject(
                (String) cols[j++], // OPERATION GUID
                (String) cols[j++], // OPERATION_NAME
                (String) cols[j++], // DBCLM_TYPE
                (Integer) cols[j++], // BATCH_SIZE
                ((Timestamp)cols[j++]).toString(),
                ((Timestamp)cols[j++]).toString(),
                (String)cols[j++]);
        return obj;
    }

    
    
}
