/*
 * Persists a procedure configuration through the EM_PAF_CONFIG package. The runtime config data is
 * saved first through PAFDataSource to get a data guid. A create or update call then stores the
 * configuration with its notify states, schedule and runtime properties, and the returned guid,
 * owner and timestamps are written back onto the passed object. A configuration that has a guid is
 * updated and one without a guid is inserted; credentials are copied afterwards in either case.
 * Both the create and update paths commit the connection themselves.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ConfigDataImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.configuration.ProcedureConfigurationImpl;
import oracle.sysman.emdrep.jobs.procedure.impl.credential.CredentialCollector;

/** 
 * Save a Configuration, where the configuration is currently a ProcedureConfigurationImpl.<br>
 *  
 */

public class SaveConfiguration extends SaveTextualData 
{ 
  public SaveConfiguration() {
    super();
  }
  
  /**
   * A null guid means the configuration was never stored. Credentials are handled last, after the
   * insert path has set the guid that is passed to CredentialCollector, and after the commit, so a
   * failure there leaves the configuration itself saved.
   */
  public void saveProcedureConfiguration(Connection c, ProcedureConfigurationImpl cdp)
    throws SQLException {

    if ( cdp.getGUID() != null) {
      updateProcedureConfiguration(c, cdp);
    }
    else {
      insertProcedureConfiguration(c, cdp);
    }
    
    saveCredentialsCopy(c, cdp);
  }
  
  /**
   * note that the first thing we do is clone the object, and create a copy
   * @param name : save as name
   * @return  the new instance with the new name.
   */
  public ProcedureConfiguration saveAsProcedureConfiguration(Connection c, ProcedureConfigurationImpl cdp, String name)
    throws SQLException
  {
    // The clone with the new name is always inserted, never updated. Unlike
    // saveProcedureConfiguration, no credential copy is made for it.
    ProcedureConfigurationImpl saveAsCDP = cdp.clone(name, null);
    insertProcedureConfiguration(c, saveAsCDP);
    return saveAsCDP;
  }
      
  private void updateProcedureConfiguration(Connection c, ProcedureConfigurationImpl cdp)
    throws SQLException
  {
    ConfigDataImpl configdata = (ConfigDataImpl) cdp.getConfigData();
    // The config data is saved before the statement is prepared and outside the try. If that save
    // fails, no update call is made.
    String datRef = getSavedDataGUID(configdata);
    
    OracleCallableStatement update = null;
    
    try {
      update = (OracleCallableStatement) c.prepareCall("BEGIN EM_PAF_CONFIG.update_config( p_config_guid   => :1,"
                                                       + "  p_config_name   => :2, " + "p_config_desc   => :3, "
                                                       + "p_updated       => :4,  " + "p_data_guid     => :5,  "
                                                       + "p_is_locked     => :6, p_notify_states => :7,  "
                                                       + "p_schedule      => :8,  " + "p_runtime_props => :9"
                                                       + ");"
                                                       + "END;");
      
      // Positions are pre-incremented from 0, so the first bind is 1. Adding a bind shifts every
      // later position, including the fixed position 4 that is read back after execute.
      int bindIndex = 0;
      
      update.setString(++bindIndex, cdp.getGUID());      
      update.setString(++bindIndex, cdp.getName());      
      update.setString(++bindIndex, cdp.getDescription());      
      // Position 4 is an OUT date filled by the package. It is read back after the commit as a UTC
      // timestamp and becomes the configuration's last-updated time.
      update.registerOutParameter(++bindIndex, Types.DATE);
      update.setString(++bindIndex, datRef);
      // The update binds isLocked, whereas the insert binds hasLockedVariable for the same
      // p_is_locked argument.
      update.setInt(++bindIndex, configdata.isLocked() ? 1 : 0);
      RepositorySerializer.setNotifyStates(update, ++bindIndex, cdp.getNotifyStates());
      RepositorySerializer.setSchedule(update, ++bindIndex, cdp.getSchedule());
      RepositorySerializer.setRuntimeProps(update, ++bindIndex, cdp.getRuntimeProperties());
      update.execute();
      c.commit();
      Timestamp time = update.getTimestamp(4, PAFDataSource.UTC);
      cdp.setLastUpdated(time);      
    }
    finally {
      if (update != null) update.close();
    }   
  }
  
  private void insertProcedureConfiguration(Connection c, ProcedureConfigurationImpl cdp)
    throws SQLException
  {     
    ConfigDataImpl configdata = (ConfigDataImpl) cdp.getConfigData();
    String datRef = getSavedDataGUID(configdata);
    
    OracleCallableStatement insert = null;

    try {
      insert = (OracleCallableStatement) c.prepareCall("BEGIN EM_PAF_CONFIG.create_config( "
              + "p_config_name   => :1, "
              + "p_config_desc   => :2, "
              + " p_proc_guid     => :3,  "
              + "p_data_guid     => :4,  "
              + "p_run_as        => :5,  "
              + "p_config_guid   => :6,  "
              + "p_owner         => :7,  "
              + "p_created       => :8,  "
              + "p_is_library    => :9,  "
              + "p_is_locked     => :10, "
              + "p_notify_states => :11,  "
              + "p_schedule      => :12, "
              + "p_runtime_props => :13"
              + "); END;");

      int bindIndex = 0;

      insert.setString(++bindIndex, cdp.getName());      
      insert.setString(++bindIndex, cdp.getDescription());      
      insert.setString(++bindIndex, cdp.getProcedure().getGUID());      
      insert.setString(++bindIndex, datRef);      
      insert.setString(++bindIndex, cdp.getRunAsUser());
      // Positions 6, 7 and 8 are OUT values for the new config guid, the owner and the creation
      // time. They are read back after execute by these fixed numbers.
      insert.registerOutParameter(++bindIndex, Types.VARCHAR);      
      insert.registerOutParameter(++bindIndex, Types.VARCHAR);      
      insert.registerOutParameter(++bindIndex, Types.DATE);      
      insert.setInt(++bindIndex, cdp.isLibrary() ? 1 : 0);
      insert.setInt(++bindIndex, configdata.hasLockedVariable() ? 1 : 0);    
      RepositorySerializer.setNotifyStates(insert, ++bindIndex, cdp.getNotifyStates());
      RepositorySerializer.setSchedule(insert, ++bindIndex, cdp.getSchedule());
      RepositorySerializer.setRuntimeProps(insert, ++bindIndex, cdp.getRuntimeProperties());

      insert.execute();
      c.commit();

      String configGuid = insert.getString(6);
      String owner = insert.getString(7);
      Timestamp time = insert.getTimestamp(8, PAFDataSource.UTC);
            
      cdp.setCreated(time);
      cdp.setOwner(owner);
      // A new configuration uses its creation time as its last-updated time.
      cdp.setLastUpdated(time);
      cdp.setGuid(configGuid);
    }
    finally {
      if (insert != null) insert.close();
    }            
  }
  

  /**
   * Delegates to the PAFDataSource singleton with a null first argument and the data's own guid.
   * The string it returns is what gets bound as p_data_guid.
   */
  private String getSavedDataGUID(ConfigDataImpl dataImpl) throws SQLException
  {
    return PAFDataSource.instance().saveRuntimeData(null, dataImpl.getGUID(), dataImpl);
  }
  
  /**
	 * Extracts credentials from the runtime properties and saves a copy
	 * of them in the repository.
	 */ 
  private void saveCredentialsCopy(Connection conn, 
                                   ProcedureConfigurationImpl procImpl) 
    throws SQLException
  {    
    CredentialCollector collector;
    try {
      // If the constructor throws IllegalArgumentException, the copy is skipped silently and
      // nothing is logged.
      collector = new CredentialCollector(procImpl.getConfigData(), procImpl.getGUID());
    } catch (IllegalArgumentException e) {
      return;
    }
    
    // The credentials are collected first, then saved through the caller's connection. No commit
    // is issued here.
    collector.runCollector();
    
      collector.saveCredentialsToRepos(conn);    
  }
  
}
