/*
 * Builds the list of media libraries shown in a drill-down for one target database. Callers first
 * store the library name and attribute name, either through getMediaManagersForTarget or through
 * the setters. Each later call to getMediaManagers re-queries the target database with the stored
 * library name and replaces the held list. Query results are copied field by field into row beans,
 * and any failure is logged and rethrown as JboException with a localized message.
 */
package oracle.sysman.am.br.facade.mediaManager;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.MediaManagerTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;
import oracle.sysman.am.br.pojo.dao.entity.MediaManagerTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

 public class MediaManagerDrillDownFacade
{
   /**
    * Messages come from the model's message bundle in the client's locale, resolved once when the
    * facade is created.
    */
   private ResourceBundle mResourceBundle =
    ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg",
                             NLSUtil.getClientLocale());

  private String mTargetName;
  private String mCurrentLibName;
  private String mCurrentAttributeName;
  /**
   * Starts empty and is replaced as a whole on each population, so a list given to
   * setMediaManagers is overwritten by the next getMediaManagers call.
   */
  private List<MediaManagerDrillDownRowBean> mMediaManagers  = new ArrayList<MediaManagerDrillDownRowBean>();  
  private Logger  mLogger = Logger.getLogger(MediaManagerDrillDownFacade.class);
  
  public MediaManagerDrillDownFacade()
  {
    super();
  }
  
  public MediaManagerDrillDownFacade(String targetName)
  {
    this();
    this.mTargetName = targetName;
  }
 
  public void setMediaManagers(List<MediaManagerDrillDownRowBean> MediaManagers)
  {
    this.mMediaManagers = MediaManagers;
  }

  /**
   * Every call queries the database again before returning the list.
   */
  public List<MediaManagerDrillDownRowBean> getMediaManagers() throws DataControlException
  {
    populateMediaManagers(mCurrentLibName);
    return this.mMediaManagers;     
  }

  /**
   * Only records the target and library; no query runs until getMediaManagers is called.
   */
  public void getMediaManagersForTarget (String targetName, String currentLibName) throws DataControlException 
  {
    this.mTargetName = targetName;
    this.mCurrentLibName = currentLibName;
    
  }

  /**
   * Works like the two-argument form but also records the attribute name that each built row bean
   * will carry.
   */
  public void getMediaManagersForTarget (String targetName, String currentLibName, String currentAttributeName) throws DataControlException 
  {
    this.mTargetName = targetName;
    this.mCurrentLibName = currentLibName;
    this.mCurrentAttributeName = currentAttributeName;
    
  }
  
  private void populateMediaManagers(String currentLibName) throws DataControlException
  {
    Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();

    try
    {
      // The null check sits inside the try, so a missing connection is caught as a
      // RuntimeException and reported with the generic EXCEPTION_ERROR message.
      if (conn == null)
      { 
        throw new NullPointerException("No Jdbc connection Info available");
      }
        
      MediaManagerTargetDbDAO ppTargetDao = new MediaManagerTargetDbDAO();
      List<MediaManagerTargetDbEntityRow> targetDbMediaManagers= ppTargetDao.getAllMediaLibrary(conn,currentLibName);
      List<MediaManagerDrillDownRowBean> masterRowBeans=new ArrayList();
    
      for (MediaManagerTargetDbEntityRow targetMediaManagerDb : targetDbMediaManagers)
      {
        MediaManagerDrillDownRowBean bean = new MediaManagerDrillDownRowBean();
        // Every row gets the same attribute name from the facade, and the row bean later uses it
        // to look up its attribute sets.
        bean.setAttributeName(this.mCurrentAttributeName);
        bean.setLibKey(targetMediaManagerDb.getLibKey());
        bean.setLibName(targetMediaManagerDb.getLibName()); 
        bean.setDrives(targetMediaManagerDb.getDrives()); 
        // Restore drives is stored as the text of its integer part, so 2.0 becomes "2".
        bean.setRestoreDrives(String.valueOf(targetMediaManagerDb.getRestoreDrives().intValue()));
        bean.setParms(targetMediaManagerDb.getParms());
        bean.setSend(targetMediaManagerDb.getSend());
        bean.setStatus(targetMediaManagerDb.getStatus());
        bean.setLastErrorText(targetMediaManagerDb.getLastErrorText());
        bean.setEncryptionNeeded(targetMediaManagerDb.getEncryptionNeeded());
        bean.setDestination(targetMediaManagerDb.getDestination());
        masterRowBeans.add(bean);
      }
      // The field is replaced only after all rows are built, so a failure part way through leaves
      // the previous list in place.
      this.mMediaManagers  = masterRowBeans;
        
    }
    catch (RuntimeException re)
    {
      // Runtime failures, including the missing-connection case, are logged with their cause and
      // reported with the generic message only.
      mLogger.severe("Got Exception",re);
      throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }
    catch(DAOException e)
    {
      mLogger.severe("Got Exception",e);
      // DAO failures get a specific message: the exception's text, flattened to one line, is
      // substituted into the bundle pattern by MessageFormat.
      String msg = mResourceBundle.getString("QUERYING_MEDIA_MANAGER_FAILED");
      msg = MessageFormat.format(msg, AmBrUtil.getSingleLineExceptionMessage(e) );
      throw new JboException(msg);
    }
    catch(Throwable e)
    {
      // Anything else, Errors included, is logged and reported with the generic message.
      mLogger.severe("Got Exception",e);
      throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));  
    }
  }
  
  protected EmDataSource createRepoDataSource() throws DAOException
  {
    EmDataSource repoDataSource = EmDataSourceFactory.createRepoDataSource();
    return repoDataSource;
  }
  
  
  public boolean refresh() throws DataControlException
  {
    return false;
  }
  
  public void setTargetName(String TargetName)
  {
    this.mTargetName = TargetName;
  }

  public String getTargetName()
  {
    return mTargetName;
  }
  
  public void setCurrentLibName(String mCurrentLibName)
  {
    this.mCurrentLibName = mCurrentLibName;
  }

  public String getCurrentLibName()
  {
    return mCurrentLibName;
  }

  public void setCurrentAttributeName(String mCurrentAttributeName)
  {
    this.mCurrentAttributeName = mCurrentAttributeName;
  }

  public String getCurrentAttributeName()
  {
    return mCurrentAttributeName;
  }

 
}
