/*
 * Carries the outcome of a quota operation: an integer status and a list of per-item
 * QuotaResultObject entries. It is built either from given values or from a database STRUCT.
 */
package oracle.sysman.emInternalSDK.core.sec.quota;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.STRUCT;

public class QuotaOperationResult
{
    private List<QuotaResultObject> quotaResultList;
    private int returnStatus;

    public QuotaOperationResult(List<QuotaResultObject> quotaResultList, int returnStatus)
    {
        super();
        this.quotaResultList = quotaResultList;
        this.returnStatus = returnStatus;
    }

    /**
     * Attribute 0 is the status and must be a non-null number, which is truncated to int.
     * Attribute 1 is an array of STRUCTs, each turned into a QuotaResultObject in array order.
     */
    public QuotaOperationResult( STRUCT opResult) throws SQLException {
        Object[] attrs = opResult.getAttributes();
        this.returnStatus = (((BigDecimal)attrs[0]).intValue());
        quotaResultList = new ArrayList<QuotaResultObject>();

        ARRAY resultArr = (ARRAY)attrs[1];
        
         // A null array leaves the result list empty rather than null, so callers can iterate it
         // directly.
         if(resultArr!=null) {
             Object results[]= (Object[])resultArr.getArray();
             for (int i = 0; i < results.length; i++) {
                 quotaResultList.add(new QuotaResultObject((STRUCT) results[i]));
             }
         }
    }

    public void setQuotaResultList(List<QuotaResultObject> quotaResultList)
    {
        this.quotaResultList = quotaResultList;
    }

    public List<QuotaResultObject> getQuotaResultList()
    {
        return quotaResultList;
    }

    public void setReturnStatus(int returnStatus)
    {
        this.returnStatus = returnStatus;
    }

    public int getReturnStatus()
    {
        return returnStatus;
    }
}
