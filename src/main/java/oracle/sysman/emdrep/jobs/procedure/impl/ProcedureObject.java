/*
 * Wraps either a stored procedure or a procedure configuration in one displayable record, so both
 * kinds can be listed side by side. Each constructor copies its source's values into fields once.
 * After that, only the broken flag can change, through setBroken. The configuration flag set by
 * the constructor tells which kind of source a record came from.
 */
package oracle.sysman.emdrep.jobs.procedure.impl;

import java.util.Date;

import oracle.sysman.emSDK.core.job.Displayable;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.job.procedure.ProcedureInfo;
import oracle.sysman.emSDK.core.job.procedure.ProcedureType;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationInfo;
import oracle.sysman.emdrep.jobs.NLSedStringImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationInfoImpl;

public class ProcedureObject implements Displayable
{
  private String             m_owner;
  private String             m_guid;
  private String             m_name;
  private ProcedureType      m_procedureType;
  private NLSedString        m_displayName;
  private NLSedString        m_description;
  private Date               m_lastUpdatedTime;
  /**
   * A procedure record takes the creator here, the same value it uses as owner. A configuration
   * record leaves it null.
   */
  private String             m_lastUpdatedBy;
  private String             m_version;
  private boolean            m_oracleProvided;
  /**
   * Null for a procedure record; for a configuration, it holds the procedure being configured.
   */
  private ProcedureInfo      m_sourceProcedure;
  /**
   * Only the configuration constructor fills this, so a procedure record keeps the default false.
   */
  private boolean            m_locked;
  /**
   * True only for records built from a configuration; isProcedureConfiguration reads it back.
   */
  private boolean            m_configuration;
  private boolean            m_hidden;
  //possible values for ProcedureObjectType:  PROCEDURE, CONFIGURATION, ALL
 public static enum ProcedureObjectType
  {
    ALL, PROCEDURE, CONFIGURATION;
  }
  
  //Identifies if the Procedure is broken
  private boolean            m_isBroken = false;

 //Constructor for Procedure Objects
  public ProcedureObject(ProcedureInfo pi)
  {
    m_guid = pi.getGUID();
    m_name = pi.getName();
    m_procedureType = pi.getProcedureType();
    m_displayName = pi.getDisplayName();
    m_description = pi.getDescription();
    m_lastUpdatedTime = pi.getLastUpdated();
    m_version = pi.getVersion();
    m_oracleProvided = pi.isOracle();
    m_configuration = false;
    m_sourceProcedure = null;
    m_lastUpdatedBy = pi.getCreatedBy();
    m_hidden = pi.isHidden();
    m_owner = pi.getCreatedBy();
    // Only the ProcedureInfoImpl implementation carries a broken flag. Any other ProcedureInfo
    // implementation leaves the record marked not broken.
    if (pi instanceof ProcedureInfoImpl)
    {
      m_isBroken = ((ProcedureInfoImpl) pi).isBroken();
    }

  }

 //Constructor for Configuration Objects
  public ProcedureObject(ProcedureConfigurationInfo pci)
  {
    m_guid = pci.getGUID();
    m_name = pci.getName();
    // A configuration has no separate display name, so its plain name is wrapped as the display
    // text.
    m_displayName = new NLSedStringImpl(pci.getName());
    m_description = new NLSedStringImpl(pci.getDescription());

    // Check to see what is the underlying Procedure For the Configuration
    m_procedureType  = pci.getProcedureInfo().getProcedureType();

    m_lastUpdatedTime = pci.getLastUpdated();
    // Configurations carry no version, so callers get an empty string rather than null.
    m_version = "";
    // Counts as provided when the owner contains ORACLE anywhere: an owner MY_ORACLE gives true,
    // ADMIN gives false. A null owner throws NullPointerException here.
    m_oracleProvided = (pci.getOwner().indexOf("ORACLE") != -1);
    m_configuration = true;
    m_sourceProcedure = pci.getProcedureInfo();
    m_hidden = pci.getProcedureInfo().isHidden();
    // Both casts need the ProcedureConfigurationInfoImpl implementation; any other implementation
    // fails with ClassCastException.
    m_locked = ((ProcedureConfigurationInfoImpl)pci).isLocked();
    m_owner = ((ProcedureConfigurationInfoImpl)pci).getOwner();
  }
  
  public NLSedString getDisplayName()
  {
    return m_displayName;
  }
  
  public NLSedString getDescription()
  {
    return m_description;
  }
  
  public boolean isProcedureConfiguration()
  {
      return m_configuration;
  }
  
  public String getGuid()
  {
    return m_guid;
  }

  public String getName()
  {
    return m_name;
  }

  public ProcedureType getProcedureType()
  {
    return m_procedureType;
  }

  public Date getLastUpdatedTime()
  {
    return m_lastUpdatedTime;
  }
  
  public String getLastUpdatedBy()
  {
    return m_lastUpdatedBy;
  }

  public String getVersion()
  {
    return m_version;
  }
  
  public ProcedureInfo getSourceProcedureInfo()
  {
    return m_sourceProcedure;
  }

  public boolean isOracleProvided()
  {
    return m_oracleProvided;
  }
  
  public boolean isHidden()
  {
    return m_hidden;
  }

  public void setBroken(boolean broken) 
  {
    m_isBroken = broken;
  }
  
  public boolean isBroken()
  {
    return m_isBroken;
  }  

  public boolean isLocked()
  {
    return m_locked;
  }

  public String getObjectOwner()
  {
    return m_owner;
  }

}
