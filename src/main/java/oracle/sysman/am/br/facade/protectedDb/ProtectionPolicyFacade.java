/*
 * Reads the protection policies from the session's target database through a DAO and turns the
 * entity rows into ProtectionPolicyRowBean objects with ProtectionPolicyEntityToBeanConverter. Any
 * failure, including a missing connection, is logged and rethrown as a JboException. Its message
 * is the exception condensed to one line by AmBrUtil.
 */
package oracle.sysman.am.br.facade.protectedDb;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.sysman.am.br.adapter.ProtectionPolicyEntityToBeanConverter;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProtectionPolicyFacade {
    private String mTarget;
    private Logger mLogger = Logger.getLogger(ProtectionPolicyFacade.class);
    private ResourceBundle  mResourceBundle =
        ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg",
                                 NLSUtil.getClientLocale());
    
    public ProtectionPolicyFacade()
    {
        mTarget = SessionConnectionInfoUtils.getTargetName();
    }
    
    public List<ProtectionPolicyRowBean> getProtectionPolicies() 
    {
        Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();
        try {
            // The check sits inside the try, so a missing connection reaches callers as a
            // JboException rather than a raw NullPointerException.
            if (conn == null)
            {
                throw new NullPointerException("No Jdbc connection Info available");
            }
            
            ProtectionPolicyTargetDbDAO ppTargetDao = new ProtectionPolicyTargetDbDAO();
            List<ProtectionPolicyTargetDbEntityRow> targetDbProtectionPolicys = ppTargetDao.getProtectionPolicies(conn);
            List<ProtectionPolicyRowBean> rows = null;
            // The converter's list is returned as is, so whatever it produces for an empty or null
            // input is what callers get.
            rows = ProtectionPolicyEntityToBeanConverter.convertProtectionPolicy(targetDbProtectionPolicys);
            List<ProtectionPolicyRowBean> returnRows = new ArrayList<ProtectionPolicyRowBean>();
            return rows;
        } catch (Throwable e) {
            // Only toString is logged, so the stack trace does not reach the log.
            mLogger.severe(e.toString());
            String msg = AmBrUtil.getSingleLineExceptionMessage(e);
            throw new JboException(msg);
        }
    }
}
