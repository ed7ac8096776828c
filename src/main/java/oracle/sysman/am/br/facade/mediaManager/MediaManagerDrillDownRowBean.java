/*
 * Holds one media library row and runs library operations on the target database using the row's
 * fields. The facade fills the fields through setters. Each operation then fetches the session's
 * target connection, creates a new DAO and acts on the library named by mLibName, or on an
 * explicit name for the overloaded verify and delete methods. The row also lists its attribute
 * sets on demand by querying with its stored library and attribute names. DAO failures are wrapped
 * in DataControlException, except in checkTemplatesUsingMediaLibrary.
 */
package oracle.sysman.am.br.facade.mediaManager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.pojo.dao.MediaAttributeSetTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.MediaManagerTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.MediaAttributeSetTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;

public class MediaManagerDrillDownRowBean
{
  private String mAttributeName;
  private Double mLibKey;
  private String mLibName;
  /**
   * Defaults to one drive, and cleanUp restores that default rather than null.
   */
  private Integer mDrives  = 1;
  private String mRestoreDrives;
  private String mParms;
  private String mSend;
  private String mStatus;
  private String mLastErrorText;
  private String m_encryptionNeeded;
  private String m_destination;
  
  public MediaManagerDrillDownRowBean()
  {
    super();
  }


  public void setLibKey(Double mLibKey)
  {
    this.mLibKey = mLibKey;
  }

  public Double getLibKey()
  {
    return mLibKey;
  }

  public void setLibName(String mLibName)
  {
    this.mLibName = mLibName;
  }

  public String getLibName()
  {
    return mLibName;
  }

  public void setDrives(Integer mDrives)
  {
    this.mDrives = mDrives;
  }

  public Integer getDrives()
  {
    return mDrives;
  }

  public void setRestoreDrives(String mRestoreDrives)
  {
    this.mRestoreDrives = mRestoreDrives;
  }

  public String getRestoreDrives() {
    return mRestoreDrives;
  }

  public void setParms(String mParms)
  {
    this.mParms = mParms;
  }

  public String getParms()
  {
    return mParms;
  }

  public void setSend(String mSend)
  {
    this.mSend = mSend;
  }

  public String getSend()
  {
    return mSend;
  }

  public void setStatus(String mStatus)
  {
    this.mStatus = mStatus;
  }

  public String getStatus()
  {
    return mStatus;
  }

  public void setLastErrorText(String mLastErrorText)
  {
    this.mLastErrorText = mLastErrorText;
  }

  public String getLastErrorText()
  {
    return mLastErrorText;
  }

  /**
   * Queries the attribute sets for the given library and attribute names and wraps each entity row
   * in a bean through that bean's entity-row constructor, so an empty result gives an empty list.
   * Here the connection goes to the DAO without a null check, and any exception from the query is
   * wrapped in DataControlException.
   */
  public List<MediaAttributeSetDrillDownRowBean> getMediaAttributeSet(String libName, String attributeName) throws DataControlException 
  {
    Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
    try {
      MediaAttributeSetTargetDbDAO targetDao = new MediaAttributeSetTargetDbDAO();
      List<MediaAttributeSetTargetDbEntityRow> mediaAttributeSetEntityRows = targetDao.findMediaAttributeSetForLibrary(con,libName, attributeName);
      List<MediaAttributeSetDrillDownRowBean> masterRowBeans=new ArrayList();
      
      for(MediaAttributeSetTargetDbEntityRow targetMediaAttributeDb :  mediaAttributeSetEntityRows)
      {
        MediaAttributeSetDrillDownRowBean tempRowBean = new MediaAttributeSetDrillDownRowBean(targetMediaAttributeDb);
        masterRowBeans.add(tempRowBean);
      }
      return masterRowBeans;
    } catch (Exception e) 
    {
      throw new DataControlException(e);
    }
  }

  /**
   * Holds the result of the last attribute set lookup; the no-argument getter overwrites it on
   * every call.
   */
  private List<MediaAttributeSetDrillDownRowBean> mMediaAttributeSet;
  
  public void setMediaAttributeSet(List<MediaAttributeSetDrillDownRowBean> mediaAttributeSet)
  {
    this.mMediaAttributeSet = mediaAttributeSet;
  }

  /**
   * Each call re-queries using this row's own library and attribute names, so both must be set
   * first; a list given to setMediaAttributeSet is replaced.
   */
  public List<MediaAttributeSetDrillDownRowBean> getMediaAttributeSet() throws DataControlException
  {
    mMediaAttributeSet = getMediaAttributeSet(this.mLibName,this.mAttributeName);
    return this.mMediaAttributeSet;
  }

  /**
   * Resets the row for reuse: the key goes to 0.0, drives to 1, and every other field listed here
   * to null.
   */
  public void cleanUp()
  {
    mLibKey = 0.0;
    mLibName = null;
    mDrives = 1;
    mRestoreDrives = null;
    mParms = null;
    mSend = null;
    mStatus = null;
    mLastErrorText = null;
    mAttributeName = null;
    m_encryptionNeeded = null;
    m_destination = null;
  }

  public String getEncryptionNeeded()
  {
    return m_encryptionNeeded;
  }

  public void setEncryptionNeeded(String encryptionNeeded)
  {
    m_encryptionNeeded = encryptionNeeded;
  }

  public String getDestination()
  {
    return m_destination;
  }

  public void setDestination(String destination)
  {
    m_destination = destination;
  }

  /**
   * Asks the DAO whether the stored library name is in use and returns its answer. A missing
   * connection throws NullPointerException unwrapped, before the try block.
   */
  public boolean verifyMediaLibrary() throws DataControlException 
  {
    boolean isLibraryNameUsed = false;
    Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
    if (connection == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try {
      MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
      isLibraryNameUsed = dao.verifyMediaLibrary(connection,mLibName);
    } catch (Exception e) 
    {
      throw new DataControlException(e);
    }
    return isLibraryNameUsed;
  }

  /**
   * Runs the same check on a name the caller supplies, leaving the bean's fields untouched.
   */
  public boolean verifyMediaLibrary(String libName) throws DataControlException 
  {
    Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
    boolean isLibraryNameUsed = false;
    if (connection == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try {
      MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
      isLibraryNameUsed = dao.verifyMediaLibrary(connection,libName);
    } catch (Exception e) 
    {
      throw new DataControlException(e);
    }
    return isLibraryNameUsed;
  }

  public void createMediaLibrary() throws DataControlException 
  {
    Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
    if (connection == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try {
      MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
      // The new library is defined by its name, drive count, restore drives text, parameters and
      // send value; status, error text, encryption and destination are not passed.
      dao.createMediaLibrary(connection,mLibName,mDrives,mRestoreDrives, mParms,mSend);
    } catch (Exception e) 
    {
      throw new DataControlException(e);
    }
  }
  
  public void updateMediaLibrary() throws DataControlException 
  {
    Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
    if (connection == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try {
      MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
      // Passes the same fields as creation, and the library to change is identified by the stored
      // name.
      dao.updateMediaLibrary(connection,mLibName,mDrives, mRestoreDrives, mParms,mSend);
    } catch (Exception e) {
      throw new DataControlException(e);
    }
    
  }
  
  /**
   * Returns whether any template uses the stored library. The null-connection check sits outside
   * the try, so it throws NullPointerException unwrapped, while DAO failures are wrapped in a
   * plain Exception rather than DataControlException.
   */
  public boolean checkTemplatesUsingMediaLibrary() throws Exception
  {
    boolean isLibraryUsedInTemplates = false;
    Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
    if (connection == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try
    {
      MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
      isLibraryUsedInTemplates = dao.checkTemplatesUsingMediaLibrary(connection,mLibName);
    }
    catch(Exception e)
    {
      throw new Exception(e);
    }
    return isLibraryUsedInTemplates;
  }
  
  /**
   * Deletes the library named by mLibName; the overload below takes the name directly and ignores
   * the bean's fields.
   */
  public void deleteMediaLibrary() throws DataControlException 
  {
    Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
    if (connection == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try {
      MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
      dao.deleteMediaLibrary(connection,mLibName);
    } catch (Exception e) {
      throw new DataControlException(e);
    }
  }
  
  public void deleteMediaLibrary(String libName) throws DataControlException 
  {
    Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
    if (connection == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try {
      MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
      dao.deleteMediaLibrary(connection,libName);
    } catch (Exception e) {
      throw new DataControlException(e);
    }
  }
  
  /**
   * Resume and pause act only on mLibName, with the same connection check and exception wrapping
   * as the other operations.
   */
  public void resumeMediaLibrary() throws DataControlException 
  {
    Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
    if (connection == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try {
      MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
      dao.resumeMediaLibrary(connection,mLibName);
    } catch (Exception e) {
      throw new DataControlException(e);
    }
  }
  
  public void pauseMediaLibrary() throws DataControlException 
  {
    Connection connection = SessionConnectionInfoUtils.getTargetDbConnection();
    if (connection == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try {
      MediaManagerTargetDbDAO dao = new MediaManagerTargetDbDAO();
      dao.pauseMediaLibrary(connection,mLibName);
    } catch (Exception e) {
      throw new DataControlException(e);
    }
  }

  /**
   * The facade sets this on every row, and getMediaAttributeSet() uses it to narrow the lookup.
   */
  public void setAttributeName(String mAttributeName)
  {
    this.mAttributeName = mAttributeName;
  }

  public String getAttributeName()
  {
    return mAttributeName;
  }
}
