/*
 * Loads the replication servers configured for one target database and turns them into row beans
 * plus a comma-separated list of their HTTP addresses for a drill-down page. Callers set the
 * target name and current replication name through the constructor, getReplicationsForTarget or
 * the setters, then call getReplications, which runs populateReplications again on every call.
 * Rows come from the session's target database connection, while a separate repository connection
 * supplies the downstream DBLRA destination for each replication server name. When the perf-view
 * flag is set, rows go through getReplicationRows, which merges rows that share a server name;
 * otherwise each row yields its own bean. Failures are logged and rethrown as JboException
 * carrying a localized message.
 */
package oracle.sysman.am.br.facade.replication;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ReplicationConfigurationDAO;
import oracle.sysman.am.br.pojo.dao.ReplicationTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.ReplicationConfigurationEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ReplicationTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ReplicationDrillDownFacade
{
  /**
   * Localized messages for the client's locale; the catch blocks read the EXCEPTION_ERROR and
   * QUERYING_REPLICATION_FAILED keys from it.
   */
  private ResourceBundle mResourceBundle =
    ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg",
                             NLSUtil.getClientLocale());

  private Logger mLogger = Logger.getLogger(ReplicationDrillDownFacade.class);

  /**
   * Replication name passed to the DAO queries by populateReplications; it stays null until a
   * setter or getReplicationsForTarget assigns it.
   */
  private String mCurrentReplicationName;
  /**
   * Target name used as the key when the repository is asked for downstream DBLRA destinations.
   */
  private String mTargetName;
  /**
   * Comma-separated HTTP addresses of the replication servers, rebuilt by each successful
   * populateReplications call.
   */
  private String mreplicationServerHostList;

  /**
   * Last loaded rows, replaced wholesale by each populateReplications call, so a list given to
   * setReplications lasts only until the next getReplications.
   */
  private List<ReplicationDrillDownRowBean> mReplications =
    new ArrayList<ReplicationDrillDownRowBean>();
  private List<AmRowBean> mAms = new ArrayList<AmRowBean>();
  private String mSectionMainPageUrl;
  /**
   * Chooses the query path in populateReplications; no setter exists, so it keeps the value read
   * at construction.
   */
  private boolean m_usePerfViews = false;

  public ReplicationDrillDownFacade()
  {
    m_usePerfViews= AmBrUtil.isPerfViewsVersion1();
  }



  public ReplicationDrillDownFacade(String targetName)
  {
    // Chained so the perf-view flag is read for this constructor as well.
    this();
    mTargetName = targetName;
  }

  public void setTargetName(String name)
  {
    mTargetName = name;
  }

  public String getTargetName()
  {
    return mTargetName;
  }

  public void setReplications(List<ReplicationDrillDownRowBean> replications)
  {
    this.mReplications = replications;
  }

  /**
   * Queries the target database on every call instead of returning a cached list, so each read
   * reflects current data and costs a round trip.
   */
  public List<ReplicationDrillDownRowBean> getReplications() throws DataControlException
  {
    populateReplications(mCurrentReplicationName);
    return mReplications;
  }

  /**
   * Only stores both values for the next getReplications call; nothing is queried here.
   */
  public void getReplicationsForTarget(String targetName,String currentReplicationName) throws DataControlException
  {
    mTargetName = targetName;
    mCurrentReplicationName = currentReplicationName;
  }

  // Builds one row bean per replication server, skipping repeated server names
  private List<ReplicationDrillDownRowBean> getReplicationRows(
    List<ReplicationTargetDbEntityRow> targetDbReplications)
  {
    // Kept outside the try so the finally block can release its connection; it stays null when the
    // input list is empty, so no repository connection is opened.
    EmDataSource repoDataSource = null;
      Connection repConnection = null;
    List<ReplicationDrillDownRowBean> masterRowBeans =
      new ArrayList<ReplicationDrillDownRowBean>();
    try
    {
      Map<String, ReplicationConfigurationEntityRow> downStreamDBLRAs= null;
      if(!AmBrUtil.isEmpty(targetDbReplications))
      {
        repoDataSource = EmDataSourceFactory.createRepoDataSource();
        repConnection = repoDataSource.getConnection();
        ReplicationConfigurationDAO replicationConfigurationDao =
          new ReplicationConfigurationDAO();

          // Map from replication server name to its downstream DBLRA configuration row for this
          // target, looked up once for each new bean below.
          downStreamDBLRAs = replicationConfigurationDao.getDownStreamDBLRAFromReplicationServerName
        (repConnection, mTargetName,"oracle_dblra");
      }
      for (ReplicationTargetDbEntityRow targetReplicationDb : targetDbReplications)
      {
        ReplicationDrillDownRowBean bean = null;
        int idx = 0;
        // Linear search of the beans built so far. For example, server names A, B, A yield two
        // beans, and the third row is dropped because the first A row already supplied every
        // field. A null server name never matches, so each such row gets its own bean.
        for (ReplicationDrillDownRowBean masterRow : masterRowBeans)
        {
          if (targetReplicationDb.getReplicationServerName() != null &&
          targetReplicationDb.getReplicationServerName().equals(masterRow.getReplicationServerName()))
          {
            bean = masterRow;
            idx = masterRowBeans.lastIndexOf(masterRow);
            break;
          }
        }
        if (bean == null)
        {
          bean = new ReplicationDrillDownRowBean();
          bean.setReplicationServerName(targetReplicationDb.getReplicationServerName());
          bean.setRepServerConnectName(targetReplicationDb.getRepServerConnectName());
          bean.setRepServerHttpAddress(targetReplicationDb.getRepServerHttpAddress());
          if (downStreamDBLRAs != null)
          {
            ReplicationConfigurationEntityRow row = downStreamDBLRAs.get(targetReplicationDb.getReplicationServerName());
            if (row != null)
            {
                bean.setDownStreamTarget(row.getDestination());
            }
          }
          bean.setAttributeName(targetReplicationDb.getAttributeName());
          bean.setAttributeParms(targetReplicationDb.getAttributeParms());
          bean.setProtectionPolicyList(targetReplicationDb.getProtectionPolicyList());
          bean.setProxyHttpAddress(targetReplicationDb.getProxyHttpAddress());
          bean.setProxyTimeout(targetReplicationDb.getProxyTimeout());
          bean.setSbtLibraryName(targetReplicationDb.getSbtLibraryName());
          bean.setSbtLibraryParms(targetReplicationDb.getSbtLibraryParms());
          bean.setWalletAlias(targetReplicationDb.getWalletAlias());
          bean.setWalletPath(targetReplicationDb.getWalletPath());
          bean.setLibraryStatus(targetReplicationDb.getLibraryStatus());
          bean.setLastErrorText(targetReplicationDb.getLastErrorText());
          bean.setQueueSize(targetReplicationDb.getQueueSize());
          // Max streams is stored as text and left unset when the source value is null.
          if (targetReplicationDb.getMaxiumStreams() != null)
          {
            bean.setMaxStreams(targetReplicationDb.getMaxiumStreams().toString());
          }
          masterRowBeans.add(bean);
        }
      }
    }
    catch (RuntimeException re)
    {
      // Unchecked failures get the generic localized message; the details go only to the log.
      mLogger.severe("Got Exception", re);
      throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }
    catch (DAOException e)
    {
      mLogger.severe("Got Exception", e);
      // DAO failures get a specific message whose pattern is filled with a one-line form of the
      // DAO error.
      String msg = mResourceBundle.getString("QUERYING_REPLICATION_FAILED");
      msg = MessageFormat.format(msg, AmBrUtil.getSingleLineExceptionMessage(e));
      throw new JboException(msg);
    }
    catch (Throwable e)
    {
      mLogger.severe("Got Exception", e);
      throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }
    finally
    {
      try
      {
        if (repoDataSource != null)
        {
          // The repository connection is handed back through the data source; errors here are
          // logged at finest so they don't mask the outcome of the try block.
          repoDataSource.releaseConnection();
        }
      }
      catch (Exception ignore)
      {
        mLogger.finest("Got Exception", ignore);
      }
    }
    return masterRowBeans;
  }
   private void populateReplications(String curretReplicationName) throws DataControlException
  {
     StringBuffer hostList = new StringBuffer();
    EmDataSource repoDataSource = null;
      Connection repConnection = null;
    try
    {
      // Connection to the target database taken from the session. A missing one is turned into a
      // NullPointerException, so the RuntimeException handler reports the generic error.
      Connection targetConn = SessionConnectionInfoUtils.getTargetDbConnection();

      if (targetConn == null)
      {
        throw new NullPointerException("No Jdbc connection Info available");
      }
      ReplicationTargetDbDAO ppTargetDao = new ReplicationTargetDbDAO();

      List <ReplicationTargetDbEntityRow> targetDbReplications= null;
      // The perf-view path returns early. It builds mreplicationServerHostList from the merged
      // rows, one address per replication server.
      if (m_usePerfViews)
       {
        // getReplicationRows opens and releases its own repository connection, so repoDataSource
        // here stays null and the finally block has nothing to release.
        mReplications =  getReplicationRows(ppTargetDao.getReplicationData(targetConn, curretReplicationName)) ;
        for (ReplicationDrillDownRowBean rowBean : mReplications)
        {
          // A comma goes before every address but the first; for example, addresses h1 then h2
          // give "h1,h2".
          if (hostList.length() != 0)
          {
            hostList.append(",");
          }
          hostList.append(rowBean.getRepServerHttpAddress());
        }
        mreplicationServerHostList = hostList.toString();
        return; 
       }
      // Non-perf path, with no merging: a server that appears in several rows shows up once per
      // row, both as a bean and in the host list.
      targetDbReplications =
      ppTargetDao.getAllReplication(targetConn, curretReplicationName);

      Map<String, ReplicationConfigurationEntityRow> downStreamDBLRAs= null;
      // The repository is contacted only when there are rows to enrich with downstream
      // destinations.
      if (targetDbReplications != null && targetDbReplications.size() > 0)
      {
        repoDataSource = EmDataSourceFactory.createRepoDataSource();
        repConnection = repoDataSource.getConnection();
        ReplicationConfigurationDAO replicationConfigurationDao =
          new ReplicationConfigurationDAO();

          downStreamDBLRAs = replicationConfigurationDao.getDownStreamDBLRAFromReplicationServerName
        (repConnection, mTargetName,"oracle_dblra");
      }

       List<ReplicationDrillDownRowBean> masterRowBeans = new ArrayList<ReplicationDrillDownRowBean>();
       for(ReplicationTargetDbEntityRow targetReplicationDb:targetDbReplications)
      {
        ReplicationDrillDownRowBean bean = new ReplicationDrillDownRowBean();
        bean.setReplicationServerName(targetReplicationDb.getReplicationServerName());
        bean.setRepServerConnectName(targetReplicationDb.getRepServerConnectName());
        bean.setRepServerHttpAddress(targetReplicationDb.getRepServerHttpAddress());
          if (hostList.length() != 0)
          {
            hostList.append(",");
          }
          // Unlike the perf-view path, the address is taken from the raw row, so repeated servers
          // repeat here too.
          hostList.append(targetReplicationDb.getRepServerHttpAddress());
          if (downStreamDBLRAs != null)
          {
            ReplicationConfigurationEntityRow row = downStreamDBLRAs.get(targetReplicationDb.getReplicationServerName());
            if (row != null)
            {
                bean.setDownStreamTarget(row.getDestination());
            }
         }
          bean.setAttributeName(targetReplicationDb.getAttributeName());
          bean.setAttributeParms(targetReplicationDb.getAttributeParms());
          bean.setProtectionPolicyList(targetReplicationDb.getProtectionPolicyList());
          bean.setProxyHttpAddress(targetReplicationDb.getProxyHttpAddress());
          bean.setProxyTimeout(targetReplicationDb.getProxyTimeout());
          bean.setSbtLibraryName(targetReplicationDb.getSbtLibraryName());
          bean.setSbtLibraryParms(targetReplicationDb.getSbtLibraryParms());
          bean.setWalletAlias(targetReplicationDb.getWalletAlias());
          bean.setWalletPath(targetReplicationDb.getWalletPath());
          bean.setLibraryStatus(targetReplicationDb.getLibraryStatus());
          bean.setLastErrorText(targetReplicationDb.getLastErrorText());
          bean.setQueueSize(targetReplicationDb.getQueueSize());
          if (targetReplicationDb.getMaxiumStreams() != null)
          {
            bean.setMaxStreams(targetReplicationDb.getMaxiumStreams().toString());
          }
          masterRowBeans.add(bean);
      }
      // Both fields are assigned only after the loop finishes, so a failure midway leaves the
      // previous list and host string in place.
      mreplicationServerHostList = hostList.toString();  

      mReplications = masterRowBeans; 
    }
    catch (JboException je)
    {
      // Rethrown unchanged so a message already built, such as the one from getReplicationRows, is
      // not replaced by the generic one in the handlers below.
      throw je;
    }
    catch (RuntimeException re)
    {
      mLogger.severe("Got Exception", re);
      throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }
    catch (DAOException e)
    {
      mLogger.severe("Got Exception", e);
      String msg = mResourceBundle.getString("QUERYING_REPLICATION_FAILED");
      msg = MessageFormat.format(msg, AmBrUtil.getSingleLineExceptionMessage(e));
      throw new JboException(msg);
    }
    catch (Throwable e)
    {
      mLogger.severe("Got Exception", e);
      throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }
    finally
    {
      try
      {
        if (repoDataSource != null)
        {
          repoDataSource.releaseConnection();
        }
      }
      catch (Exception ignore)
      {
        mLogger.finest("Got Exception", ignore);
      }
    }
  }


  public void setAms(List<AmRowBean> ams)
  {
    this.mAms = ams;
  }



  /**
   * Protected so a subclass can change how the repository data source is created.
   */
  protected EmDataSource createRepoDataSource() throws DAOException
  {
    EmDataSource repoDataSource = EmDataSourceFactory.createRepoDataSource();
    return repoDataSource;
  }


  /**
   * Always returns false without reloading; fresh data comes from getReplications, which queries
   * on every call.
   */
  public boolean refresh() throws DataControlException
  {
   
    return false;
  }

  public void setReplicationServerHostList(String replicationServerHostList)
  {
    this.mreplicationServerHostList = replicationServerHostList;
  }

  /**
   * Holds the value from the most recent successful populate, or null before the first one unless
   * it was set directly.
   */
  public String getReplicationServerHostList()
  {
    return mreplicationServerHostList;
  }

  public void setSectionMainPageUrl(String mainPageUrl)
  {
    this.mSectionMainPageUrl = mainPageUrl;
  }

  public String getSectionMainPageUrl()
  {
    return mSectionMainPageUrl;
  }

  public void setCurrentReplicationName(String currentReplicationName)
  {
    this.mCurrentReplicationName = currentReplicationName;
  }

  public String getCurrentReplicationName()
  {
    return mCurrentReplicationName;
  }

}
