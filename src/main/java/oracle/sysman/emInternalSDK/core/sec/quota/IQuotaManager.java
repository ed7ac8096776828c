/*
 * Declares quota operations that each run on a caller-supplied JDBC connection: checking a list of
 * QuotaDataObject items, recording a user's request as in process or complete, and listing
 * allocation records for named components. QuotaManagerFactory supplies the implementation by
 * reflection.
 */
package oracle.sysman.emInternalSDK.core.sec.quota;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.sec.quota.EMQuotaAllocationRecord;

public interface IQuotaManager
{
   /**
    * The result pairs an integer status with one QuotaResultObject per reported item. Failures
    * surface as EMSecLocalizedException.
    */
   public QuotaOperationResult checkQuota(Connection pConn, List<QuotaDataObject> quotaObjectList)    throws  EMSecLocalizedException;
   
   public QuotaOperationResult resourceRequestInProcess(Connection pConn, String userName, List<QuotaDataObject> quotaObjectList) 
                   throws  EMSecLocalizedException;
                   
   public void resourceRequestComplete(Connection pConn, String userName, List<QuotaDataObject> quotaObjectList) 
                   throws  EMSecLocalizedException;
   
   public List<EMQuotaAllocationRecord>  getQuotaAllocations  (
                              Connection pConn,
                              List<String> componentNameList,
                              String externalName) 
                throws  EMSecLocalizedException;
	
	
	
}
