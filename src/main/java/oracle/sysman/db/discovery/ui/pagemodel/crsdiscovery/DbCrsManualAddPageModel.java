/*
 * Builds and validates a cluster or HAS target that the user adds by hand from a chosen agent URL.
 * Call setEmdUrl and setTargetType first, then initializeClusterTarget. That call runs
 * initializeBean, which turns the agent URL into a host name, marks the host as remote or local,
 * and creates a CrsManualAddBean. validateClusterTarget adds checks on top of the base class:
 * duplicate names for both target types, and for clusters, member nodes plus the cluster and SCAN
 * names.
 */
package oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryBean;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryUtil;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsManualAddBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.error.EMDBErrMsgID;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model class for DbCrsManualAdd page. It will serve properties for 
 * DbCrsManualAdd page.
 */
public class DbCrsManualAddPageModel extends DbCrsDiscoveryPageModel
{
	private final Logger m_log = Logger.getLogger(DbCrsManualAddPageModel.class);
	/**
	 * initializeBean binds this field as the query parameter, so setEmdUrl must be called before
	 * initialization.
	 */
	private String m_emdUrl=null;
	private String m_existingCrsName=null;
	@Override
	protected CrsDiscoveryBean initializeBean()
	{
		enteringMethod("initializeBean");
		
		// look up the host target name for the agent url
		Connection repCon = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			repCon = Utils.getReposConnection();
	        String queryStr="SELECT target_name FROM mgmt_targets WHERE target_type = 'host' AND emd_url = ?";
	        stmt=repCon.prepareStatement(queryStr);
	        stmt.setString(1, m_emdUrl);
	        result = stmt.executeQuery();
	        // Only the first matching host row is used; if no row matches, the host name keeps
	        // whatever value it had before.
	        if (result.next()) 
	        {
	        	setHostName(result.getString(1)); 
			}
		} 
		catch (Exception e)
		{
			// The failure is logged rather than thrown, so the bean is still built with the
			// current host name, which may be null.
			m_log.severe("Caught exception while fetching hosts from repos. It may result in failure of cluster discovery.",e);
		}
		finally
		{
			JDBCUtil.close(repCon, stmt, result);
		}	

		// This runs after the lookup so the remote check sees the resolved host name.
		setRemoteHostByHostName(getHostName());
		CrsDiscoveryBean bean = new CrsManualAddBean(getHostName(), m_emdUrl, getTargetType());

		exitingMethod("initializeBean");
		
		return bean;
	}
	
	/**
	 * Restrict Duplicate check for hosts, perform it only for cluster 
	 * 
	 * @param  reposConn
	 * @return errorMsgs
	 */
	@Override
	public List<String> validateClusterTarget(Connection reposConn)
	{
		//do super class job first
        List<String> errorMsgs = super.validateClusterTarget(reposConn);
        List<String> targetList = new ArrayList<String>();
        List<String> existingMgmtTargets;
        // The list holds only this target's name, so a non-empty result means a managed target of
        // the same type already has that name.
        targetList.add(getTargetName());
		existingMgmtTargets =  CrsDiscoveryUtil.getExistingManagedTargetList(targetList, getTargetType(), reposConn);

		if ("cluster".equals(getTargetType()))
		{
			//Check for duplicate names for cluster
			if(Utils.isValidCollectionObject(existingMgmtTargets))
			{
				String m = getResourceBundle().getString("ERR_DUP_NAME");
	    		errorMsgs.add(MessageFormat.format(m, getTargetName()));
			}

			//There has to be at least one node
			if(!Utils.isValidCollectionObject(getChildTargets()))
				errorMsgs.add(getResourceBundle().getString("ERR_EMP_HOST"));
			
			//clustername and scanname are mandatory
			if(getClusterName() == null || (getClusterName().trim()).equals("")){
				// A name that is null or only whitespace fails here; a name like "my cluster"
				// passes this test but fails the space check below.
				errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB13, null));
			}
			if(getClusterName() != null && getClusterName().indexOf(" ") != -1)
				errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB14, null));
			if(getScanName() == null || (getScanName().trim()).equals("")){
				errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB15, null));
			}
			if(getScanName() != null && getScanName().indexOf(" ") != -1)
				errorMsgs.add(ErrorUtils.localizeError(NLSUtil.getClientLocale(), EMDBErrMsgID.EMDB16, null));
			
		}
		else
		{
			//check for duplicate names for hosts
			if(Utils.isValidCollectionObject(existingMgmtTargets))
			{
				// HAS targets get only the duplicate-name check; the node, cluster-name and
				// SCAN-name checks apply to clusters only.
				String m = getResourceBundle().getString("ERR_DUP_NAME_HAS");
	    		errorMsgs.add(MessageFormat.format(m, getTargetName()));
			}
		}
		return errorMsgs;
	}
	
	@Override
	public void setEmdUrl(String m_emdUrl) {
		this.m_emdUrl = m_emdUrl;
	}

	@Override
	public String getEmdUrl() {
		return m_emdUrl;
	}

	/**
	 * There are separate loggers for each sub bean.
	 */
	@Override
	protected Logger getLogger() 
	{
		return m_log;
	}

	public String getExistingCrsName() {
		return m_existingCrsName;
	}

}
