/*
 * Wraps one media attribute set row for a drill-down view and writes its edits back to the target
 * database. The fields are filled either from a DAO entity row in the constructor or through the
 * setters. Each database method then reads the current field values, so the setters must run
 * before create, update, check or delete. Every database method fetches the session's target
 * connection first and creates a new DAO for that call.
 */
package oracle.sysman.am.br.facade.mediaManager;

import java.sql.Connection;

import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.pojo.dao.MediaAttributeSetTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.MediaAttributeSetTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;

public class MediaAttributeSetDrillDownRowBean
{
  private Double mAttributeSetKey;
  private String mAttributeSetName;
  private String mLibName;
  private String mStreams;
  private Integer mPoolID;
  private String mParms;
  private String mSend;
  
  public MediaAttributeSetDrillDownRowBean()
  {
    super();
  }
  
  public MediaAttributeSetDrillDownRowBean(MediaAttributeSetTargetDbEntityRow targetRow)
  {
    // A null row gives a placeholder bean so a view can still render the row: the key is 0.0, the
    // text fields are "N.A.", and streams and pool ID are null.
    if(targetRow == null)
    {
      mAttributeSetKey = 0.0;
      mAttributeSetName = "N.A.";
      mLibName = "N.A.";
      mStreams = null;
      mPoolID = null;
      mParms = "N.A.";
      mSend = "N.A.";
    }
    else
    {
      mAttributeSetKey = targetRow.getAttributeSetKey();
      mAttributeSetName = targetRow.getAttributeSetName();
      mLibName = targetRow.getLibName();
      // The numeric streams value is stored as the text of its integer part, so 4.0 becomes "4"; a
      // null value stays null.
      if(targetRow.getStreams() != null)
      {
        mStreams = String.valueOf(targetRow.getStreams().intValue());
      }
      else
      {
        mStreams = null;
      }
      mPoolID = targetRow.getPoolID();
      mParms = targetRow.getParms();
      mSend = targetRow.getSend();
    }
  }

  public void setAttributeSetKey(Double mAttributeSetKey)
  {
    this.mAttributeSetKey = mAttributeSetKey;
  }

  public Double getAttributeSetKey()
  {
    return mAttributeSetKey;
  }

  public void setAttributeSetName(String mAttributeSetName)
  {
    this.mAttributeSetName = mAttributeSetName;
  }

  public String getAttributeSetName()
  {
    return mAttributeSetName;
  }

  public void setLibName(String mLibName)
  {
    this.mLibName = mLibName;
  }

  public String getLibName()
  {
    return mLibName;
  }

  public void setStreams(String mStreams)
  {
    this.mStreams = mStreams;
  }

  public String getStreams()
  {
    return mStreams;
  }

  public void setPoolID(Integer mPoolID)
  {
    this.mPoolID = mPoolID;
  }

  public Integer getPoolID()
  {
    return mPoolID;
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

  /**
   * Resets every field so the bean can be reused; the key goes to 0.0 rather than null.
   */
  public void cleanUp() 
  {
    mAttributeSetKey = 0.0;
    mAttributeSetName = null;
    mLibName = null;
    mStreams = null;
    mPoolID = null;
    mParms = null;
    mSend = null;
  }
  
  public void createMediaAttributeSet() throws DataControlException 
  {
    Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
    // A missing connection throws NullPointerException before the try block, so callers get it
    // unwrapped rather than as DataControlException.
    if (con == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try {
      MediaAttributeSetTargetDbDAO dao = new MediaAttributeSetTargetDbDAO();
      // The new set is defined by the library name, the set name and the current field values; the
      // key is not passed.
      dao.createMediaArttributeSet(con,mLibName,mAttributeSetName,mStreams,mPoolID,mParms,mSend);
    } catch (Exception e) 
    {
      throw new DataControlException(e);
    }
  }
  
  public void updateMediaAttributeSet() throws DataControlException 
  {
    Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
    if (con == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try {
      MediaAttributeSetTargetDbDAO dao = new MediaAttributeSetTargetDbDAO();
      // The update identifies the set by its name only; neither the library name nor the key is
      // passed.
      dao.updateMediaArttributeSet(con,mAttributeSetName,mStreams, mPoolID,mParms,mSend);
    } catch (Exception e) 
    {
      throw new DataControlException(e);
    }
    
  }
  
  /**
   * Returns the DAO's answer to whether any template uses this set, matched by library and set
   * name. The null-connection check sits inside the try here, so even that NullPointerException
   * comes back wrapped in a plain Exception.
   */
  public boolean checkTemplatesUsingMediaAttrSet() throws Exception
  {
    Connection conn;
    boolean isAttrSetUsedInTemplates = false;
    try
    {
      conn = SessionConnectionInfoUtils.getTargetDbConnection();
      if (conn == null)
      {
        throw new NullPointerException("No Jdbc connection Info available");
      }
      MediaAttributeSetTargetDbDAO dao = new MediaAttributeSetTargetDbDAO();
      isAttrSetUsedInTemplates = dao.checkTemplatesUsingMediaAttrSet(conn,mLibName,mAttributeSetName);
    }
    catch(Exception e)
    {
      throw new Exception(e);
    }
    return isAttrSetUsedInTemplates;
  }
  
  public void deleteMediaAttributeSet() throws DataControlException 
  {
    Connection con = SessionConnectionInfoUtils.getTargetDbConnection();
    if (con == null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    try {
      MediaAttributeSetTargetDbDAO dao = new MediaAttributeSetTargetDbDAO();
      // Deletion is by set name alone.
      dao.deleteMediaArttributeSet(con,mAttributeSetName);
    } catch (Exception e) {
      throw new DataControlException(e);
    }
  }
}
