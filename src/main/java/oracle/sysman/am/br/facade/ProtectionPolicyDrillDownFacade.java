/*
 * Loads the protection policy rows shown in a drill-down by querying the target database for
 * policies and the repository for data about the current target, then merging the two lists. The
 * target name and current policy name must be set first, through the setters or the two-argument
 * getProtectionPolicysForTarget. They are then read when getProtectionPolicys runs its query. Each
 * call to getProtectionPolicys re-queries, replaces the cached list and recounts how many rows
 * have a polling location. Failures are logged and rethrown as JboException with a localized
 * message.
 */
package oracle.sysman.am.br.facade;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.adapter.EntityToBeanConverter;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyRepoDbDAO;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyRepoDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProtectionPolicyDrillDownFacade {

    /**
     * The bundle is resolved once per instance, using the client locale current at construction.
     */
    private ResourceBundle mResourceBundle =
           ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg",
                                    NLSUtil.getClientLocale());
    private Logger mLogger =
            Logger.getLogger(ProtectionPolicyDrillDownFacade.class);
    
    private String mTargetName;
    private String mCurrentPolicyName;
    /**
     * Holds how many merged rows have a non-empty polling location. It is recomputed on each load.
     */
    private Integer mPollingPolicyCount = 0;
    
    private List<ProtectionPolicyDrillDownRowBean> mProtectionPolicys =
            new ArrayList<ProtectionPolicyDrillDownRowBean>();
    


    public ProtectionPolicyDrillDownFacade() {
    }

    public void setProtectionPolicys(List<ProtectionPolicyDrillDownRowBean> ProtectionPolicys) {
        this.mProtectionPolicys = ProtectionPolicys;
    }

    /**
     * Runs a full query on every call, so repeated reads each hit both databases. Both queries use
     * the current policy and target name fields as they stand at call time.
     */
    public List<ProtectionPolicyDrillDownRowBean> getProtectionPolicys() throws DataControlException{
		populateProtectionPolicys(mCurrentPolicyName);
        return mProtectionPolicys;
    }
    
    /**
     * Only records the target name and returns whatever list is already cached. No query runs, so
     * the result belongs to the previous load, or is the empty initial list.
     */
    public List<ProtectionPolicyDrillDownRowBean> getProtectionPolicysForTarget(String targetName) throws DataControlException{
    	this.mTargetName=targetName;
        return mProtectionPolicys;
    }
    
    /**
     * Returns nothing despite its name. It only stores both filters for the next
     * getProtectionPolicys call.
     */
    public void getProtectionPolicysForTarget(String targetName, String currentPolicyName) throws DataControlException{
    	this.mTargetName=targetName;
    	this.mCurrentPolicyName = currentPolicyName;
    }

    private void populateProtectionPolicys(String currentPolicyName) throws DataControlException {
	     try{
	    	 	Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
		        ProtectionPolicyTargetDbDAO ppTargetDao = new ProtectionPolicyTargetDbDAO();
		        // The target database query is filtered by the current policy name, which may be
		        // null if it was never set.
		        List<ProtectionPolicyTargetDbEntityRow> targetDbProtectionPolicys = ppTargetDao.getAllProtectionPolicy(con, currentPolicyName);
		        
		        EmDataSource repoDataSource = createRepoDataSource();
		        Connection con2 = repoDataSource.getConnection();
		        ProtectionPolicyRepoDbDAO ppRepoDao = new ProtectionPolicyRepoDbDAO();
				// The repository query is filtered by mTargetName, so that field must be set
				// before loading.
				List<ProtectionPolicyRepoDbEntityRow> repoDbProtectionPolicys = ppRepoDao.getData(con2, mTargetName);	        
			
		        mProtectionPolicys = EntityToBeanConverter.mergeResultsForPPMasterTable(targetDbProtectionPolicys, repoDbProtectionPolicys);  
		        // The counter is reset before counting so that repeated loads do not add to the
		        // previous total.
		        mPollingPolicyCount = 0;
				for(int i = 0; i < mProtectionPolicys.size(); i++){
					ProtectionPolicyDrillDownRowBean row = mProtectionPolicys.get(i);
					// Rows whose polling location is null or empty are not counted. Locations "a",
					// null and "" give a count of 1.
					if(row.getPollingLocation() != null && !row.getPollingLocation().isEmpty()){
						mPollingPolicyCount++;
					}
				}
	    }catch(RuntimeException re){
            mLogger.severe("Got Exception", re);
            throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
        } catch (DAOException e) {
            mLogger.severe("Got Exception", e);

            String msg = mResourceBundle.getString("QUERYING_PROTECTION_POLICY_FAILED");
            // The resource text is used as a MessageFormat pattern, and the DAO failure's
            // single-line message is its first argument.
            msg = MessageFormat.format(msg, AmBrUtil.getSingleLineExceptionMessage(e));
            throw new JboException(msg);
        } catch (Throwable e) {
        	mLogger.severe("Got Exception", e);
            throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
		}
    }    
    
    /**
     * Being protected and non-static, it can be overridden by a subclass to supply a different
     * repository source.
     */
    protected EmDataSource createRepoDataSource() throws DAOException {
        EmDataSource repoDataSource = EmDataSourceFactory.createRepoDataSource();
        return repoDataSource;
    }

    /**
     * Always returns false and reloads nothing. Data is refreshed only by calling
     * getProtectionPolicys.
     */
    public boolean refresh() throws DataControlException {
        return false;
    }

    public void setTargetName(String TargetName) {
        this.mTargetName = TargetName;
    }

    public String getTargetName() {
        return mTargetName;
    }

	public void setCurrentPolicyName(String currentPolicyName) {
		this.mCurrentPolicyName = currentPolicyName;
	}

	public String getCurrentPolicyName() {
		return mCurrentPolicyName;
	}

	public void setPollingPolicyCount(Integer mPollingPolicyCount) {
		this.mPollingPolicyCount = mPollingPolicyCount;
	}

	public Integer getPollingPolicyCount() {
		return mPollingPolicyCount;
	}
}
