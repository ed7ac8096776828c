/*
 * Looks up the protection policies on the target database other than those in a given policy list,
 * and returns them as row beans. getProtectionPolicyListExcepts takes the session's target
 * database connection, runs the DAO query and converts the entity rows through
 * EntityToBeanConverter. It caches both the argument and the result in fields that the plain
 * getters return later. Failures inside the query are logged and rethrown as JboException, with
 * text taken from the resource bundle loaded at construction.
 */
package oracle.sysman.am.br.facade.replication;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.adapter.EntityToBeanConverter;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProtectionPolicyForReplicationFacade {
	
  private ResourceBundle mResourceBundle;

  public ProtectionPolicyForReplicationFacade() {
	// The bundle is resolved once, with the client locale current at construction, so later error
	// messages stay in that locale.
	mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg", NLSUtil.getClientLocale());
  }

  private String mPolicyList;
  private List<ProtectionPolicyForReplicationRowBean> mProtectionPolicyListExcepts;

	
	private Logger mLogger = Logger.getLogger(ProtectionPolicyForReplicationFacade.class);

	
  /**
   * mPolicyList is recorded before the connection check, so it changes even when the call fails.
   * The cached list changes only on success and otherwise keeps the previous result.
   */
  public List<ProtectionPolicyForReplicationRowBean> getProtectionPolicyListExcepts(String policyList) throws DataControlException {
	 mPolicyList = policyList;
	 mLogger.fine("incoming policy list is: "+policyList);

     Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
	 if (con==null){
			// This throw sits outside the try, so a missing connection reaches the caller as a
			// NullPointerException rather than a JboException.
			throw new NullPointerException("No Jdbc connection Info available");
	 }
    		
     try {
          ProtectionPolicyTargetDbDAO ppTargetDao = new ProtectionPolicyTargetDbDAO();
          List<ProtectionPolicyTargetDbEntityRow> targetDbProtectionPolicys = ppTargetDao.getProtectionPoliciesExcept(con, policyList);
          List<ProtectionPolicyForReplicationRowBean> rows = EntityToBeanConverter.convertProtectionPolicy(targetDbProtectionPolicys);
		  mProtectionPolicyListExcepts = rows;
		  return rows;
     }
     catch (RuntimeException re) {
       // Runtime failures, and below them any other Throwable, get only the generic message; the
       // full exception goes to the log.
       mLogger.severe("Got Exception", re);
	   throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));            
     }
     catch (DAOException e) {
       mLogger.severe("Got Exception", e);
	   // Only DAO failures get a query-specific message, and MessageFormat fills the pattern's
	   // argument slots with the single-line exception text.
	   String msg = mResourceBundle.getString("QUERYING_REPLICATION_POLICY_FAILED");
	   msg = MessageFormat.format(msg, AmBrUtil.getSingleLineExceptionMessage(e));
       throw new JboException(msg);            
     }
     catch (Throwable e) {
       mLogger.severe("Got Exception", e);
	   throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));            
     }
  }
	
  public void setPolicyList(String mPolicyList) {
    this.mPolicyList = mPolicyList;
  }

  public String getPolicyList() {
    return mPolicyList;
  }

  public void setProtectionPolicyListExcepts(List<ProtectionPolicyForReplicationRowBean> mProtectionPolicyListExcepts) {
    this.mProtectionPolicyListExcepts = mProtectionPolicyListExcepts;
  }

  public List<ProtectionPolicyForReplicationRowBean> getProtectionPolicyListExcepts() {
    return mProtectionPolicyListExcepts;
  }
}
