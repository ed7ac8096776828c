/*
 * Backs one replication-server row in a drill-down page. It keeps the server's settings as plain
 * bean properties and turns UI calls into DAO calls on the session's target-database connection.
 * The policy status list is built one of two ways, and the constructor picks which. With the
 * performance-view flag set, it joins replication data to templates on every read. Otherwise it
 * asks the protection-policy status DAO, using the server name and policy list, and caches the
 * result in a field. Add, update, delete, pause and resume read fields set earlier, so the setters
 * must run before these calls, and each database failure is rethrown as DataControlException.
 */
package oracle.sysman.am.br.facade.replication;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.facade.ProtectionPolicyDrillDownRowBean;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyStatusTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.ReplicationTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyStatusTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ReplicationTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * One instance holds the state of a single server row, and most operations take their arguments
 * from its fields, not from parameters.
 */
public class ReplicationDrillDownRowBean
{
    public ReplicationDrillDownRowBean()
    { 	
    	// The flag is read once, when the object is built, so a later change to what AmBrUtil
    	// reports has no effect on an existing instance.
    	m_usePerfViews=AmBrUtil.isPerfViewsVersion1();
    }

    public void setReplicationServerName(String mReplicationServerName) {
        this.mReplicationServerName = mReplicationServerName;
    }

    public String getReplicationServerName() {
        return mReplicationServerName;
    }

    public void setProtectionPolicyList(String mProtectionPolicyList) {
        this.mProtectionPolicyList = mProtectionPolicyList;
    }

    public String getProtectionPolicyList() {
        return mProtectionPolicyList;
    }

    public void setRepServerConnectName(String mRepServerConnectName) {
        this.mRepServerConnectName = mRepServerConnectName;
    }

    public String getRepServerConnectName() {
        return mRepServerConnectName;
    }

    public void setRepServerHttpAddress(String mRepServerHttpAddress) {
        this.mRepServerHttpAddress = mRepServerHttpAddress;
    }

    public String getRepServerHttpAddress() {
        return mRepServerHttpAddress;
    }

    public void setProxyHttpAddress(String mProxyHttpAddress) {
        this.mProxyHttpAddress = mProxyHttpAddress;
    }

    public String getProxyHttpAddress() {
        return mProxyHttpAddress;
    }

    public void setProxyTimeout(Integer mProxyTimeout) {
        this.mProxyTimeout = mProxyTimeout;
    }

    public Integer getProxyTimeout() {
        return mProxyTimeout;
    }

    public void setSbtLibraryName(String mSbtLibraryName) {
        this.mSbtLibraryName = mSbtLibraryName;
    }

    public String getSbtLibraryName() {
        return mSbtLibraryName;
    }

    public void setSbtLibraryParms(String mSbtLibraryParms) {
        this.mSbtLibraryParms = mSbtLibraryParms;
    }

    public String getSbtLibraryParms() {
        return mSbtLibraryParms;
    }

    public void setAttributeName(String mAttributeName) {
        this.mAttributeName = mAttributeName;
    }

    public String getAttributeName() {
        return mAttributeName;
    }

    public void setAttributeParms(String mAttributeParms) {
        this.mAttributeParms = mAttributeParms;
    }

    public String getAttributeParms() {
        return mAttributeParms;
    }

    public void setWalletPath(String mWalletPath) {
        this.mWalletPath = mWalletPath;
    }

    public String getWalletPath() {
        return mWalletPath;
    }

    public void setWalletAlias(String mWalletAlias) {
        this.mWalletAlias = mWalletAlias;
    }

    public String getWalletAlias() {
        return mWalletAlias;
    }

    /**
     * Whatever is stored here is replaced by the non-performance-view getter each time it runs.
     * The performance-view getter neither reads nor writes this field.
     */
    public void setProtectionPolicyStatusList(List<ProtectionPolicyStatusDrillDownRowBean> mProtectionPolicyStatusList) {
        this.mProtectionPolicyStatusList = mProtectionPolicyStatusList;
    }
    
    /**
     * Builds status rows from the replication data and joins each to its template by protection
     * key to fill in the job names. Errors are logged and rethrown wrapped in a
     * DataControlException, so a failure is not shown as an empty or partial list.
     */
    private List<ProtectionPolicyStatusDrillDownRowBean> getProtectionPolicyStatus(Connection connection, String curretReplicationName) throws DataControlException
    {
    	List<ProtectionPolicyStatusDrillDownRowBean> masterRowBeans = new ArrayList<ProtectionPolicyStatusDrillDownRowBean>();
        try
        {
            ReplicationTargetDbDAO ppTargetDao = new ReplicationTargetDbDAO();
            // Templates are fetched once, before the loop, so the join below needs two queries in
            // total rather than one per replication row.
            List<ReplicationTargetDbEntityRow> templateRows = ppTargetDao.getTemplates(connection);      
            // The DAO is given the server name, but the loop below checks each row against it
            // again before using it.
            List<ReplicationTargetDbEntityRow> replications =  ppTargetDao.getReplicationData(connection, curretReplicationName);
            for(ReplicationTargetDbEntityRow row : replications)
            {
            	// Rows with a null server name, or a name that is not an exact, case-sensitive
            	// match, are skipped. With "RS1" as the current name, a row for "rs1" is dropped.
            	if(row.getReplicationServerName() != null && row.getReplicationServerName().equals(curretReplicationName))	
            	{
            	     ProtectionPolicyStatusDrillDownRowBean bean = new ProtectionPolicyStatusDrillDownRowBean();
            	     bean.setPolicyName(row.getProtectionPolicyName());
            	     bean.setPolicyMode(row.getProtectionPolicyMode());
            	     bean.setPolicyModeTip(row.getProtectionPolicyModeTip());
            	     bean.setAssociatedReplicationServerName(curretReplicationName);
            	     // Each count is copied only when the row has one. A null count leaves the
            	     // bean's own value for that field untouched.
            	     if(row.getCompleted() != null)
            	     {
            	    	 bean.setCompletedNumberLast24Hour(row.getCompleted().intValue());
           	    	 
            	     }
            	     if(row.getQueued() != null)
            	     {
           	    	  bean.setPolicyQueueNumber(row.getQueued().intValue());
            	     }
            	     if(row.getRunning() != null)
            	     {
            	    	  bean.setPolicyRunningNumber(row.getRunning().intValue());
            	     }
           	     bean.setCompletionTime(row.getCompletedTime());
           	     bean.setPolicyCompletionTime(row.getCompletedTime());
           	     bean.setCompletionTime(row.getCompletedTime());
            		 
            	     // This scans every template for every row, so 10 rows and 5 templates make 50
            	     // comparisons. If several templates share a key, the last match sets the job
            	     // names. If none match, the job names stay unset.
            	     for(ReplicationTargetDbEntityRow trow : templateRows)
            	        {
            	        	if(row.getProtKey() == trow.getProtKey())
            	        	{
            	                bean.setJobName(trow.getJobName());	
                   	            bean.setRunningJobName(trow.getJobName());	
                   	            bean.setCompletedJobName(trow.getJobName());	
           	        	}
            	        }
                
            		   // Only rows that pass the server-name check become beans, and they keep the
            		   // order the DAO returned them in.
            		   masterRowBeans.add(bean);
            	}
            }
        }
        catch(Exception e)
        {
            // The whole exception is logged here, with its stack, before it is wrapped.
            mLogger.severe("Got Exception", e);
            throw new DataControlException(e);
        }    
        return masterRowBeans;
    }
    
  /**
   * The list the page binds to. On the performance-view path it builds a fresh list on every call,
   * does not cache it, and does not look at mProtectionPolicyList.
   */
  public List<ProtectionPolicyStatusDrillDownRowBean> getProtectionPolicyStatusList() throws DataControlException
    {
	  if (m_usePerfViews)
	  {
	      // The connection comes from the session helper. This method never closes it.
	      Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();
	      return getProtectionPolicyStatus(conn, this.mReplicationServerName);
		  
	  }
	  else
	  {
        // Without a policy list the method returns null, not an empty list, so callers must handle
        // null.
        if(mProtectionPolicyList == null)
        {
            return null;
        }
        // The result is cached in the field as well as returned, so getting the list again
        // re-queries and replaces the cache.
        mProtectionPolicyStatusList = getProtectionPolicyStatusList(mReplicationServerName, mProtectionPolicyList);
        return mProtectionPolicyStatusList;
	  }
    }  
    
  
     /**
      * Returns null before any database work if either argument is null. Otherwise it queries
      * status rows for this server and policy list, using the session's target name and the fixed
      * type string "oracle_dblra". Each entity row becomes one bean through the bean's
      * constructor, in DAO order.
      */
     public List<ProtectionPolicyStatusDrillDownRowBean> getProtectionPolicyStatusList(String replicationServerName, 
                                                                                                           String policyList) throws DataControlException
    {
    
        if(replicationServerName == null || policyList == null)
        {
            return null;
        }    
        try
        {
            Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
            ProtectionPolicyStatusTargetDbDAO targetDao = new ProtectionPolicyStatusTargetDbDAO();
            List<ProtectionPolicyStatusTargetDbEntityRow> policyListEntityRows = targetDao.findProtectionPolicyStatusForReplication(con,
                                                                                                                                     SessionConnectionInfoUtils.getTargetName(),
                                                                                                                                     "oracle_dblra",
                                                                                                                                     replicationServerName,
                                                                                                                                     policyList);
            List<ProtectionPolicyStatusDrillDownRowBean> masterRowBeans = new ArrayList<ProtectionPolicyStatusDrillDownRowBean>();
            for (ProtectionPolicyStatusTargetDbEntityRow targetPolicyListDb : policyListEntityRows)
            {
                ProtectionPolicyStatusDrillDownRowBean tempRowBean = new ProtectionPolicyStatusDrillDownRowBean(targetPolicyListDb);
                masterRowBeans.add(tempRowBean);
            }
            return masterRowBeans;
        }
        catch(Exception e)
        {
            // Only the exception message is logged here, not the exception itself, so the stack
            // trace appears only through the wrapped DataControlException.
            mLogger.severe(e.getMessage());
            throw new DataControlException(e);
        }
    }

    /**
     * Resets the row so the instance can be reused. The disabled flag goes back to true, which
     * matches its initial value. Catalog user, down-stream fields, queue size, error text,
     * credential, import policy, OK button and the cached status list keep their values.
     */
    public void cleanUp()
    {
        mReplicationServerName = null;
        mProtectionPolicyList = null;
        mRepServerConnectName = null;
        mRepServerHttpAddress = null;
        mProxyHttpAddress = null;
        mProxyTimeout = null;
        mSbtLibraryName = null;
        mSbtLibraryParms = null;
        mAttributeName = null;
        mAttributeParms = null;
        mWalletPath = null;
        mWalletAlias = null;
        mMaxStreams = null;
        mLibraryStatus = null;
        mProtectionPolicyName = null;
        mInitalReplication = null;
        mDisabledButton = true;
    }

    /**
     * Deletes the server named by mReplicationServerName. This method does not check the name for
     * null and leaves that to the DAO.
     */
    public void deleteReplicationServer() throws DataControlException
    {
        try
        {
            Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
            ReplicationTargetDbDAO dao = new ReplicationTargetDbDAO();
            dao.deleteReplicationServer(con, mReplicationServerName);
        }
        catch(Exception e)
        {
            // The exception is wrapped without being logged here, unlike the status-list methods.
            throw new DataControlException(e);
        }
    }
    
    public void updateReplicationServer() throws DataControlException
    {
        try
        {
            Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
            ReplicationTargetDbDAO dao = new ReplicationTargetDbDAO();
            // mMaxStreams is held as text and parsed here, so "4" becomes 4. A null or non-numeric
            // value such as "four" throws NumberFormatException, which the catch below wraps.
            dao.updateReplicationServer(con, mReplicationServerName,Integer.parseInt(mMaxStreams),mCatalogUserName);
        }
        catch(Exception e)
        {
            throw new DataControlException(e);
        }
    }
    
    public void addReplicationServer() throws DataControlException
    {
        try
        {
            Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
            ReplicationTargetDbDAO dao = new ReplicationTargetDbDAO();
            // Adding a server needs both mReplicationServerName and mProtectionPolicyName to be
            // set first.
            dao.addReplicationServer(con, mReplicationServerName, mProtectionPolicyName);
        }
        catch(Exception e)
        {
            throw new DataControlException(e);
        }    	
    }

    /**
     * Despite its name, this resumes the replication server named in mReplicationServerName
     * through the replication DAO.
     */
    public void resumeMediaLibrary() throws DataControlException
    {
        try
        {
            Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
            ReplicationTargetDbDAO dao = new ReplicationTargetDbDAO();
            dao.resumeReplicationServer(connection, mReplicationServerName);
        }
        catch(Exception e)
        {
            throw new DataControlException(e);
        }
    }


    /**
     * Despite its name, this pauses the replication server named in mReplicationServerName. It is
     * the counterpart of resumeMediaLibrary and uses the same connection source.
     */
    public void pauseMediaLibrary() throws DataControlException
    {
        try
        {
            Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
            ReplicationTargetDbDAO dao = new ReplicationTargetDbDAO();
            dao.pauseReplicationServer(connection,mReplicationServerName);
        }
        catch(Exception e)
        {
            throw new DataControlException(e);
        }
    }

    /**
     * Stored as a string so the UI can bind it directly. updateReplicationServer parses it to an
     * int.
     */
    public void setMaxStreams(String mMaxStreams) {
        this.mMaxStreams = mMaxStreams;
    }

    public String getMaxStreams() {
        return mMaxStreams;
    }

	public void setLibraryStatus(String mLibraryStatus) {
		this.mLibraryStatus = mLibraryStatus;
	}

	public String getLibraryStatus() {
		return mLibraryStatus;
	}

	public void setProtectionPolicyName(String mProtectionPolicyName) {
		this.mProtectionPolicyName = mProtectionPolicyName;
	}

	public String getProtectionPolicyName() {
		return mProtectionPolicyName;
	}

	public void setInitalReplication(String mInitalReplication) {
		this.mInitalReplication = mInitalReplication;
	}

	public String getInitalReplication() {
		return mInitalReplication;
	}
	
	public void setDownStreamTarget(String mDownStreamTarget) {
		this.mDownStreamTarget = mDownStreamTarget;
	}

	public String getDownStreamTarget() {
		return mDownStreamTarget;
	}

	/**
	 * The flag starts as true, both at construction and after cleanUp.
	 */
	public void setDisabledButton(boolean mDisabledButton) {
		this.mDisabledButton = mDisabledButton;
	}

	public boolean isDisabledButton() {
		return mDisabledButton;
	}

	/**
	 * Holds a UI component binding. cleanUp does not reset it.
	 */
	public void setOkButton(RichCommandButton mOkButton) {
		this.mOkButton = mOkButton;
	}

	public RichCommandButton getOkButton() {
		return mOkButton;
	}

	public void setSectionMainPageUrl(String mSectionMainPageUrl) {
		this.mSectionMainPageUrl = mSectionMainPageUrl;
	}

	public String getSectionMainPageUrl() {
		return mSectionMainPageUrl;
	}

	public void setQueueSize(Double mQueueSize) {
		this.mQueueSize = mQueueSize;
	}

	public Double getQueueSize() {
		return mQueueSize;
	}

	public void setLastErrorText(String mLastErrorText) {
		this.mLastErrorText = mLastErrorText;
	}

	public String getLastErrorText() {
		return mLastErrorText;
	}

	public void setUpdateCredential(String mUpdateCredential) {
		this.mUpdateCredential = mUpdateCredential;
	}

	public String getUpdateCredential() {
		return mUpdateCredential;
	}

	public void setCatalogUserName(String mCatalogUserName) {
		this.mCatalogUserName = mCatalogUserName;
	}

	public String getCatalogUserName() {
		return mCatalogUserName;
	}

	public void setImportPolicy(String mImportPolicy) {
		this.mImportPolicy = mImportPolicy;
	}

	public String getImportPolicy() {
		return mImportPolicy;
	}

	public void setDownStreamTargetType(String mDownStreamTargetType) {
		this.mDownStreamTargetType = mDownStreamTargetType;
	}

	public String getDownStreamTargetType() {
		return mDownStreamTargetType;
	}

	public void setDownStreamPolicyName(String mDownStreamPolicyName) {
		this.mDownStreamPolicyName = mDownStreamPolicyName;
	}

	public String getDownStreamPolicyName() {
		return mDownStreamPolicyName;
	}

	/**
	 * Replaces the down-stream policy bean that the field initializer creates.
	 */
	public void setDownStreamProtectionPolicyDrillDownRowBean(
			ProtectionPolicyDrillDownRowBean mDownStreamProtectionPolicyDrillDownRowBean) {
		this.mDownStreamProtectionPolicyDrillDownRowBean = mDownStreamProtectionPolicyDrillDownRowBean;
	}

	public ProtectionPolicyDrillDownRowBean getDownStreamProtectionPolicyDrillDownRowBean() {
		return mDownStreamProtectionPolicyDrillDownRowBean;
	}

    private String mReplicationServerName;
    private String mProtectionPolicyList;
    private String mRepServerConnectName;
    private String mRepServerHttpAddress;
    private String mProxyHttpAddress;
    private Integer mProxyTimeout;
    private String mSbtLibraryName;
    private String mSbtLibraryParms;
    private String mAttributeName;
    private String mAttributeParms;
    private String mWalletPath;
    private String mWalletAlias;
    private String mMaxStreams;
    private String mLibraryStatus;
    private String mProtectionPolicyName;
    private String mInitalReplication;
    private String mCatalogUserName;
    private String mDownStreamTarget;
    private List<ProtectionPolicyStatusDrillDownRowBean> mProtectionPolicyStatusList;
    private Double mQueueSize;
    /**
     * Starts as true, so the button is disabled until a caller sets it to false.
     */
    private boolean mDisabledButton = true;
    private RichCommandButton mOkButton;
    private String mSectionMainPageUrl;
    private String mLastErrorText;
    private String mUpdateCredential;
    /**
     * A default kept as given. cleanUp does not reset it.
     */
    private String mImportPolicy = "false'";
    private String mDownStreamTargetType;
    private String mDownStreamPolicyName;
    
    /**
     * This initial false is replaced in the constructor by the value from AmBrUtil.
     */
    private boolean m_usePerfViews = false;
      

    /**
     * Created eagerly, so the getter returns a non-null bean unless a caller passes null to the
     * setter.
     */
    private ProtectionPolicyDrillDownRowBean mDownStreamProtectionPolicyDrillDownRowBean = new ProtectionPolicyDrillDownRowBean();
    
    /**
     * A single static logger shared by all instances. Only the two status-list methods write to
     * it.
     */
    private static Logger mLogger = Logger.getLogger(ReplicationDrillDownRowBean.class);

    
}
