/*
 * Carries one row of the lifecycle audit history and converts it to and from the database object
 * type LCM_AUDIT_HISTORY_OBJ. Its eighteen fields map one-to-one, in declaration order, to the
 * struct attributes. toStruct writes them and toObject reads them back by position, so adding or
 * moving a field means changing the constructor, both conversions and the database type together.
 * GUIDs are held as RAW and times as Timestamp, the types toObject casts the attributes to.
 * LcmHistoryUtil builds these objects and sends lists of them to the repository as a single array.
 */
package oracle.sysman.emInternalSDK.db.gis.lcmhistory;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class LcmHistoryObject
{
    /**
     * Record identifier as raw bytes; LcmHistoryUtil fills it from generateFleetOperationsID.
     */
    private RAW id; 
    private String dbclmType;
    private String task;
    /**
     * Target GUID as raw bytes; LcmHistoryUtil converts it from a hex string with
     * RAW.hexString2Bytes.
     */
    private RAW targetGuid;
    private String targetName;
    private String targetType;
    private String orchestration;
    /**
     * recordLcmForTargetSubscription passes null here, so readers must allow an unset execution
     * GUID.
     */
    private RAW executionGuid;
    /**
     * recordLcmForTargetSubscription stores the batch's operation GUID here, so records from one
     * batch share this value.
     */
    private RAW operationGuid;
    private String executionStatus;
    private Timestamp scheduledTime;
    private Timestamp startTime;
    private Timestamp endTime;
    private String owner;
    /**
     * Free text; recordLcmForTargetSubscription stores a JSON object string here holding IMAGE_ID,
     * VERSION_ID and displayName.
     */
    private String additionalProperties;
    private String operationName;
    /**
     * Held as a String here, whereas FleetOperationObject holds its batch size as an int.
     */
    private String batchSize;
    private Timestamp createdTime;
    
    /**
     * Leaves every field null so a record can be filled through setters.
     */
    public LcmHistoryObject()
    {
        
    }
    
    /**
     * Parameter order is the struct attribute order used by toStruct and toObject.
     */
    public LcmHistoryObject(RAW id, String dbclmType, String task, RAW targetGuid, 
            String targetName, String targetType, String orchestration,  RAW executionGuid, 
            RAW operationGuid, String executionStatus, Timestamp scheduledTime, 
            Timestamp startTime, Timestamp endTime, String owner, String additionalProperties, String operationName, String batchSize, Timestamp createdTime)
    {
      this.id=id;
      this.dbclmType=dbclmType;
      this.task=task;
      this.targetGuid=targetGuid;
      this.targetName=targetName;
      this.targetType=targetType;
      this.orchestration=orchestration;
      this.executionGuid = executionGuid;
      this.operationGuid= operationGuid;
      this.executionStatus=executionStatus;
      this.scheduledTime=scheduledTime;
      this.startTime =startTime;
      this.endTime=endTime;
      this.owner=owner;
      this.additionalProperties = additionalProperties;
      this.operationName = operationName;
      this.batchSize = batchSize;
      this.createdTime = createdTime;
    }
    
    public void setId(RAW id)
    {
        this.id = id;
    }
    
    public RAW getId()
    {
        return this.id;
    }
    
    public void setDbclmType(String dbclmType)
    {
        this.dbclmType = dbclmType;
    }

    public String getDbclmType()
    {
        return this.dbclmType;
    }
    
    public void setTask(String task)
    {
        this.task = task;
    }

    public String getTask()
    {
        return this.task;
    }
    
    public void setTargetGuid(RAW targetGuid)
    {
        this.targetGuid = targetGuid;
    }

    public RAW getTargetGuid()
    {
        return this.targetGuid;
    }
    
    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
        return this.targetName;
    }
    
    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return this.targetType;
    }
    
    public void setOrchestration(String orchestration)
    {
        this.orchestration = orchestration;
    }

    public String getOrchestration()
    {
        return this.orchestration;
    }
    
    public void setExecutionGuid(RAW executionGuid)
    {
        this.executionGuid = executionGuid;
    }

    public RAW getExecutionGuid()
    {
        return this.executionGuid;
    }
    
    public void setOperationGuid(RAW operationGuid)
    {
        this.operationGuid = operationGuid;
    }

    public RAW getOperationGuid()
    {
        return this.operationGuid;
    }
    
    public void setExecutionStatus(String executionStatus)
    {
        this.executionStatus = executionStatus;
    }

    public String getExecutionStatus()
    {
        return this.executionStatus;
    }
    
    public void setScheduledTime(Timestamp scheduledTime)
    {
        this.scheduledTime = scheduledTime;
    }

    public Timestamp getScheduledTime()
    {
        return this.scheduledTime;
    }
    
    public void setStartTime(Timestamp startTime)
    {
        this.startTime = startTime;
    }

    public Timestamp getStartTime()
    {
        return this.startTime;
    }
    
    public void setEndTime(Timestamp endTime)
    {
        this.endTime = endTime;
    }

    public Timestamp getEndTime()
    {
        return this.endTime;
    }
    
    public void setOwner(String owner)
    {
        this.owner = owner;
    }
    
    public String getOwner()
    {
        return this.owner;
    }
    
    public void setAdditionalProperties(String additionalProperties)
    {
        this.additionalProperties = additionalProperties;
    }
    
    public String getAdditionalProperties()
    {
        return this.additionalProperties;
    }
    
    public void setOperationName(String operationName)
    {
        this.operationName = operationName;
    }
    
    public String getOperationName()
    {
        return this.operationName;
    }
    
    public void setBatchSize(String batchSize)
    {
        this.batchSize = batchSize;
    }
    
    public String getBatchSize()
    {
        return this.batchSize;
    }
    
    public void setCreatedTime(Timestamp createdTime)
    {
        this.createdTime = createdTime;
    }
    
    public Timestamp getCreatedTime()
    {
        return this.createdTime;
    }
    
    
    public static STRUCT toStruct(Connection conn, LcmHistoryObject lcm) throws SQLException
    {
        // Sized for the eighteen attributes of LCM_AUDIT_HISTORY_OBJ. Each line below fills the
        // next position, so their order must match the type's attribute order.
        Object[] entityObj = new Object[18];
        int i = 0;
        try
        {
        entityObj[i++] = lcm.getId();
        entityObj[i++] = lcm.getDbclmType();
        entityObj[i++] = lcm.getTask();
        entityObj[i++] = lcm.getTargetGuid();
        entityObj[i++] = lcm.getTargetName();
        entityObj[i++] = lcm.getTargetType();
        entityObj[i++] = lcm.getOrchestration();
        entityObj[i++] = lcm.getExecutionGuid();    
        entityObj[i++] = lcm.getOperationGuid();
        entityObj[i++] = lcm.getExecutionStatus();
        entityObj[i++] = lcm.getScheduledTime(); 
        entityObj[i++] = lcm.getStartTime(); 
        entityObj[i++] = lcm.getEndTime();
        entityObj[i++] = lcm.getOwner();
        entityObj[i++] = lcm.getAdditionalProperties();
        entityObj[i++] = lcm.getOperationName();
        entityObj[i++] = lcm.getBatchSize();
        entityObj[i++] = lcm.getCreatedTime();
        
        // Wraps the filled array as a struct of the named database type on the given connection.
        STRUCT s = JDBCUtil.getStruct(conn, "LCM_AUDIT_HISTORY_OBJ",entityObj);
        
        return s;
        }
        catch(Exception ex)
        {
          throw ex;
        }
    }

    public static LcmHistoryObject toObject(STRUCT s)
            throws SQLException
    {
        int j = 0;
        Object[] cols = s.getAttributes();
        // Reads attributes by position and casts each one to its field's type. Casting a null
        // attribute yields null, so unset values come back as null fields.
        LcmHistoryObject obj = new LcmHistoryObject(
                (RAW) cols[j++], // ID
                (String) cols[j++], // DBCLM TYPE                
                (String) cols[j++], // DBCLM TASK
                (RAW) cols[j++], // TARGET GUID
                (String) cols[j++], // TARGET NAME
                (String) cols[j++], // TARGET TYPE
                (String) cols[j++], // ORCHESTRATION
                (RAW) cols[j++], // EXECUTION GUID
                (RAW) cols[j++], // OPERATION GUID
                (String) cols[j++], // EXECUTION STATUS
                (Timestamp) cols[j++], // SCHEDULED TIME             
                (Timestamp) cols[j++], // START TIME
                (Timestamp) cols[j++], // END TIME
                (String) cols[j++], // OWNER
                (String) cols[j++], // ADDITIONAL PROPERTIES
                (String) cols[j++], // OPERATION NAME
                (String) cols[j++], // BATCH SIZE
                (Timestamp) cols[j++]); // CREATED TIME     
        return obj;
    }
}
