/*
 * Configures and serves the ADF Business Components view objects for the invalid-index pages.
 * setMonitoringUserQuery looks up the monitoring credential of the given target. It then rewrites
 * the query of the InvalidTextIndex1 view object so that it reads fragmented text index details
 * from that user's schema. The getters look up the three view object instances by their registered
 * names. Because setMonitoringUserQuery works through getInvalidTextIndex1, it must run before
 * that view object is executed if the target-specific query is wanted.
 */
package oracle.sysman.db.invalidindex.applicationModule;

import oracle.sysman.db.invalidindex.applicationModule.common.InvalidIndexAppModuleAM;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class InvalidIndexAppModuleAMImpl extends EMApplicationModuleImpl implements InvalidIndexAppModuleAM
{

  @SuppressWarnings("oracle.sysman.resource.ADF_RESOURCE_BUNDLE_FILE")
  public InvalidIndexAppModuleAMImpl()
  {
    super();
  }

  /**
   * Sets the query of the text index view object to read the fragmented text indexes
   * from the schema of the monitoring user (DBSNMP if it cannot be determined)
   * @param targetName
   * @param targetType
   * @return "done"
   */
  @SuppressWarnings("oracle.sysman.javaSQL")
  public String setMonitoringUserQuery(String targetName, String targetType)
  {
	  String monitoring_user = ""; 
			  	// Any failure in this block, such as a missing credential or attribute, falls to
			  	// the catch, and the schema becomes DBSNMP.
			  	try
			  	{
			EMSecurityContext.getSecurityContext();   
			  		 EMCredentialService em_creds_serv = EMSecurityContext.getCredentialService();   
			  		 EMCredential em_monitoring_creds= em_creds_serv.getMonitoringCredential(EMSecurityContext.getConnection(), targetName, targetType, "DBCredsMonitoring");
			  		 monitoring_user = new String( em_monitoring_creds.getAttributeValue("DBUserName") );   
			  	}catch(Exception exe)
			  	{
			  		monitoring_user = "DBSNMP";
			  	}
		                    
		getInvalidTextIndex1().setFullSqlMode(1);
		                    
		getInvalidTextIndex1().setQuery("SELECT " +
				    "    SCHEMA OWNER, "+
				    "    CASE WHEN INDEX_PARTITION_NAME IS NULL "+
				    "THEN INDEX_NAME "+
				    "ELSE INDEX_NAME || '.' || INDEX_PARTITION_NAME END IDX_NAME, "+
				    "    INDEX_PARTITION_NAME, "+
				    "    CASE WHEN INDEX_PARTITION_NAME IS NULL "+
				    "THEN 'Index' "+
				    "WHEN INDEX_PARTITION_NAME = '' "+
				    "THEN 'Index' "+
				    "ELSE 'Index Partition' END IdxType, "+
				    " INDEX_PARTITION_ID, "+
				    "    STATUS, "+
				    "    FRAGPCT_INITIAL, "+
				    "    FRAGPCT_FINAL, "+
				    "    FRAGPCT_STATUS, "+
				    "    ROWCOUNT_INITIAL, "+
				    "    ROWCOUNT_FINAL, "+
				    "    OP_TIMESTAMP"+
			    		   " FROM " +monitoring_user+".MGMT_TEXT_INDEX_FRAG_DETAILS"+
			    		   " WHERE fragpct_status IN ('CRITICAL','WARNING')");
		  // The return value is constant, so callers only learn that the query was set.
		  return "done";
  }

  @SuppressWarnings("oracle.sysman.resource.ADF_RESOURCE_BUNDLE_FILE")
  public EMViewObjectImpl getInvalidIndexes1()
  {
    return (EMViewObjectImpl)findViewObject("InvalidIndexes1");
  }

  @SuppressWarnings("oracle.sysman.resource.ADF_RESOURCE_BUNDLE_FILE")
  public EMViewObjectImpl getInvalidTextIndex1()
  {
    return (EMViewObjectImpl)findViewObject("InvalidTextIndex1");
  }

  @SuppressWarnings("oracle.sysman.resource.ADF_RESOURCE_BUNDLE_FILE")
  public EMViewObjectImpl getWindowLov1()
  {
    return (EMViewObjectImpl)findViewObject("WindowLov1");
  }

}
