package oracle.sysman.emSDK.core.job.procedure.configuration;

import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.job.model.JobPrivilege;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * An interface to represent a Procedure configuration. The
 * ProcedureConfiguration Definition is a Procedure along with a Schedule and
 * the initialization values to the variables in the procedure. Each
 * configuration is owned by a owner and other users can be invited to access
 * the Procedure Definitions. Each configuration maps to one procedure. But the
 * same procedure can be used in many configurations. However the reverse is not
 * true.
 * 
 */
public interface ProcedureConfiguration extends ProcedureConfigurationInfo
{
    /**
     * method to set the name of the ProcedureConfiguration.
     * 
     * @param name
     */
    public void setName(String name);

    /**
     * method to set the description of the ProcedureConfiguration.
     * 
     * @param description
     */
    public void setDescription(String description);

    /**
     * method to get the ConfigData set for the ProcedureConfiguration.
     * 
     * @return
     */
    public ConfigData getConfigData();

    /**
     * method to get the Procedure in ProcedureConfiguration
     * 
     * @return
     */
    public Procedure getProcedure();

    /**
     * Method to get the Schedule
     * 
     * @return
     */
    public Schedule getSchedule();

    /**
     * method to check if a library
     * 
     * @return boolean value
     */
    public boolean isLibrary();

    /**
     * method to set the schedule.
     * 
     * @param schedule
     */

    public void setSchedule(Schedule schedule);

    /**
     * method to grant access to a user/role. Second param contains the
     * privileges required for grantee
     * 
     * @param grantee
     * @param privilege
     */
    public void grantAccess(String grantee, JobPrivilege privilege);

    /**
     * method to set the access grants for users/roles.
     * 
     * @param grantees
     */
    public void setAccessGrants(Map<String, JobPrivilege> grantees);

    /**
     * method to set notifying states.
     * 
     * @param states
     */
    public void setNotifyStates(Set<Status> states);

    /**
     * Gets the set of notification states
     * 
     * @return notification states
     */
    public Set<Status> getNotifyStates();
}
