/*
 * Describes one procedure execution, holding identifiers, status, owner and dates that a loader
 * may set directly, and filling the rest on first request. The procedure and configuration data
 * are fetched through PAFDataSource, while dates and creator come from the ProcedureExecutionImpl
 * the execution manager returns for the execution GUID. A fetched value is cached in its field, so
 * a setter called before the getter takes priority and a loaded value is not refreshed. The
 * execution GUID must be set before any lazy date or creator getter is used, since it is the
 * lookup key.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.execution;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.impl.PAFDepot;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;

/**
 * This is a struct which contains information about a single Procedure instance
 */

public class ProcedureExecutionInfoImpl implements ProcedureExecutionInfo
{
  protected String        m_name;
  protected String        m_executionGUID;
  protected String        m_instanceGUID;
  protected String        m_procedureGUID;
  protected ConfigDataImpl   m_rdata;
  protected ProcedureImpl m_proc;
  protected StatusCode    m_scode;
  protected String        m_sOwner;
  protected Date          m_dtLastUpdated;
  protected Date          m_dtStarted;
  protected Date          m_dtCompleted;
  protected Date          m_dtCreatedOn;

  /**
   * Constructor
   */
  public ProcedureExecutionInfoImpl()
  {
  }

  /**
   * 
   * @param name
   *          Name of the  instance
   */
  public void setName(String name)
  {
    m_name = name;
  }

  /**
   * 
   * @return Name of the  instance
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * 
   * @return the GUID
   */
  public String getGUID()
  {
    // Callers that need the instance GUID must use getInstanceGUID; the two GUIDs are distinct
    // fields.
    return m_executionGUID; //Return the execution GUID as the GUID
  }

  public void setInstanceGUID(String guid)
  {
    m_instanceGUID = guid;
  }
  
  public String getInstanceGUID()
  {
    return m_instanceGUID;
  }

  /**
   * 
   * @return the execution GUID
   */
  public String getExecutionGUID()
  {
    return m_executionGUID;
  }

  public void setExecutionGUID(String guid)
  {
    m_executionGUID = guid;
  }

  public void setProcedure(ProcedureImpl proc)
  {
    m_proc = proc;
  }

  /**
   * 
   * @return The procedure the  instance is for
   */
  public Procedure getProcedure()
  {
    // Loads only when nothing was set and a procedure GUID is known; with neither, null is
    // returned without a lookup.
    if (m_proc == null && m_procedureGUID != null)
    {
      try
      {
        m_proc = PAFDataSource.instance().getProcedure(m_procedureGUID);
      }
      catch (SQLException e)
      {
        // On failure the field stays null, so this call returns null and the next call tries the
        // lookup again.
        Logger.getLogger(ProcedureExecutionInfoImpl.class).warning("Could not load procedure " + m_procedureGUID, e);
      }
    }
    
    return m_proc;
  }

  /**
   * 
   * @return procedure GUID
   */
  public String getProcedureGUID()
  {
    return m_procedureGUID;
  }
  
  public void setProcedureGUID(String procedureGUID)
  {
    m_procedureGUID = procedureGUID;
  }
  
  public void setStatus(StatusCode scode)
  {
    m_scode = scode;
  }

  /**
   * 
   * @return Status of this  instance
   */
  public Status getStatus()
  {
    // Converts through the stored StatusCode's job-status mapping, so setStatus must have been
    // called first.
    return m_scode.getJobStatus();
  }
  
  /**
   * 
   * @return PA status code
   */
  public StatusCode getStatusCode()
  {
    return m_scode;
  }

  public void setConfigData(ConfigDataImpl rdata)
  {
    m_rdata = rdata;
  }
  
  public ConfigData getConfigData()
  {
    // Loaded from the instance record found by instance GUID, not execution GUID; a value passed
    // to setConfigData skips the lookup.
    if (m_rdata == null)
    {
      try
      {
        ProcedureExecutionImpl instanceElem = PAFDataSource.instance().getInstance(m_instanceGUID);
        m_rdata = instanceElem.getExecutionData();
      }
      catch (SQLException e)
      {
        // The failure is logged and null returned; the lookup is repeated on the next call.
        Logger.getLogger(ProcedureExecutionInfoImpl.class).warning("Could not load configuration data for instance "
          + m_instanceGUID, e);
      }
    }
    
    return m_rdata;
  }

  /**
   * 
   * @return the date when the  instance was created
   */
  public Date getCreatedOn()
  {
    // Each lazy date getter that finds its field empty makes its own getExecution call, so reading
    // all four dates cold makes four manager lookups.
    if (m_dtCreatedOn == null)
      m_dtCreatedOn = getExecution().getCreatedOn();
    return m_dtCreatedOn;
  }
  
  public void setCreatedOn(Date createdOn)
  {
    m_dtCreatedOn = createdOn;
  }

  /**
   * 
   * @return the date when the  instance was started
   */
  public Date getStarted()
  {
    if (m_dtStarted == null)
      m_dtStarted = getExecution().getStarted();
    return m_dtStarted;
  }

  public void setStarted(Date started)
  {
    m_dtStarted = started;
  }

  /**
   * 
   * @return the date when the  instance was last updated
   */
  public Date getLastUpdated()
  {
    if (m_dtLastUpdated == null)
      m_dtLastUpdated = getExecution().getLastUpdated();
    return m_dtLastUpdated;
  }
  
  public void setLastUpdated(Date lastUpdated)
  {
    m_dtLastUpdated = lastUpdated;
  }

  /**
   * 
   * @return the date when the  instance ended
   */
  public Date getCompleted()
  {
    if (m_dtCompleted == null)
      m_dtCompleted = getExecution().getCompleted();
    return m_dtCompleted;
  }

  public void setCompleted(Date completed)
  {
    m_dtCompleted = completed;
  }
  
  /**
   * 
   * @return The user who created the  instance
   */
  public String getCreatedBy()
  {
    // Owner and creator share one field, so setCreatedBy and this lazy load both write m_sOwner.
    if (m_sOwner == null)
      m_sOwner = getExecution().getCreatedBy();
    
    return m_sOwner;
  }

  public void setCreatedBy(String owner)
  {
    m_sOwner = owner;
  }

  /**
   * 
   * @return Elapsed time of the  instance
   */
  public String getElapsedTime(Locale locale)
  {
    // Never cached: every call goes back to the execution through a new manager lookup.
    return getExecution().getElapsedTime(locale);
  }
  
  private ProcedureExecutionManagerImpl getExecutionManager()
  {
    // Uses the repository connection held by PAFDepot; the manager is obtained per call rather
    // than kept in a field.
    Connection conn = PAFDepot.instance().getRepoConnection();
          
    return ProcedureExecutionManagerImpl.instance(conn);
  }
  
  private ProcedureExecutionImpl getExecution()
  {
    ProcedureExecutionManagerImpl manager = getExecutionManager();
      
    // The cast requires the returned execution to be a ProcedureExecutionImpl, otherwise a
    // ClassCastException is thrown.
    return (ProcedureExecutionImpl)manager.getExecution(this.m_executionGUID);
  }
}
