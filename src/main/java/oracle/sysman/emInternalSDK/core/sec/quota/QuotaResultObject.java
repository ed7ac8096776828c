/*
 * Describes the quota outcome for one component and entity: the requested and allocated amounts,
 * current usage, the assignee it applies to and any error message. It is filled either from a
 * QuotaDataObject plus assignee details, or from a database STRUCT read at fixed attribute
 * positions.
 */
package oracle.sysman.emInternalSDK.core.sec.quota;

import java.math.BigDecimal;
import java.sql.SQLException;

import oracle.sql.STRUCT;

public class QuotaResultObject
{
    private String componentName;
    private String entityName;
    private Float requestedQuota;
    private Float allocatedQuota;
    private Float usage;

    private String assigneeName;
    /**
     * Holds the assignee type as a plain int, which stays 0 when never set.
     * QuotaAssignee.fromSqlCode rejects 0.
     */
    private int assigneeType;
    private String errorMsg;

    /**
     * Only the component and entity are copied from the data object. The amounts, usage and error
     * message stay null until their setters are called.
     */
    public QuotaResultObject(String assigneeName, int assigneeType, QuotaDataObject quotaDataObject)
    {
        super();
        this.assigneeName = assigneeName;
        this.assigneeType = assigneeType;
        this.componentName = quotaDataObject.getComponentName();
        this.entityName = quotaDataObject.getEntityName();
    }

    public QuotaResultObject()
    {
        super();
    }
    
    /**
     * Attributes are read by position: 0 component, 1 entity, 2 error message, 3 requested, 4
     * allocated, 5 usage, 6 assignee name and 7 assignee type.
     */
    public QuotaResultObject(STRUCT result) throws SQLException {
        Object atrs[] = result.getAttributes(); 
        BigDecimal temVal = null; 
        this.componentName = (String)atrs[0];
        this.entityName = (String)atrs[1];
        this.errorMsg = (String)atrs[2];
        // Each numeric attribute is converted only when present. A null requested, allocated or
        // usage amount therefore leaves that field null rather than zero, so callers must check
        // before unboxing.
        if((temVal = (BigDecimal)atrs[3])!=null) this.requestedQuota = temVal.floatValue();
        
        if((temVal = (BigDecimal)atrs[4])!=null) this.allocatedQuota = temVal.floatValue();
        
        if((temVal = (BigDecimal)atrs[5])!=null) this.usage = temVal.floatValue();
        this.assigneeName = (String)atrs[6];
        // A null type leaves assigneeType at 0. A value of 3 is kept as 3, and a fractional value
        // is truncated by intValue.
        if((temVal = (BigDecimal)atrs[7])!=null) this.assigneeType = temVal.intValue();
        
    }

    public void setComponentName(String resourceName)
    {
        this.componentName = resourceName;
    }

    public String getComponentName()
    {
        return componentName;
    }

    public void setEntityName(String entityName)
    {
        this.entityName = entityName;
    }

    public String getEntityName()
    {
        return entityName;
    }
    
    public void setRequestedQuota(Float requestedQuota)
    {
        this.requestedQuota = requestedQuota;
    }

    public Float getRequestedQuota()
    {
        return requestedQuota;
    }

    public void setAllocatedQuota(Float allocatedQuota)
    {
        this.allocatedQuota = allocatedQuota;
    }

    public Float getAllocatedQuota()
    {
        return allocatedQuota;
    }

    public void setUsage(Float usage)
    {
        this.usage = usage;
    }

    public Float getUsage()
    {
        return usage;
    }

    public void setAssigneeName(String assigneeName)
    {
        this.assigneeName = assigneeName;
    }

    public String getAssigneeName()
    {
        return assigneeName;
    }

    public void setAssigneeType(int assigneeType)
    {
        this.assigneeType = assigneeType;
    }

    public int getAssigneeType()
    {
        return assigneeType;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }
}
