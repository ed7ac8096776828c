package oracle.sysman.emas.rsc.gen.iam;

import java.util.ListResourceBundle;

/**
 * Messages of the identity management system target (generic_idm_system): the names of its
 * start and stop actions, why an action on it or its members is refused, and the failures of
 * the restart job and of the reads it rests on.
 */
public class generic_idm_systemMsg extends ListResourceBundle
{
  public Object[][] getContents(){ return contents; }
  static final Object[][] contents = {
  {"STARTUP", "Startup"},
  {"SHUTDOWN", "Shutdown"},
  {"INVALID_START_OPERINFO", "{0} is already up."},
  {"INVALID_STOP_OPERINFO", "{0} is already down."},
  {"INVALID_RESTART_OPERINFO", "{0} is down: start it instead of restarting it."},
  {"NO_TARGETS", "{0} has no member targets."},
  {"ADMINSERVER_DOWN", "The administration server {0} is down: {1} can be started or stopped only while it is up."},
  {"EM_SYSTEM_SHUTDOWN", "{0} is a member of the management system itself and cannot be started or stopped from here."},
  {"EMGC_ADMINSERVER_SHUTDOWN", "An administration server cannot be started, stopped or restarted from here."},
  {"EMSYSMEMBER_ERROR", "Cannot find out whether %s is a member of the management system."},
  {"JOB_PROP_MISSING", "The property {0} of {1} is missing."},
  {"DB_CONNECTION_ERROR", "Cannot connect to the repository."},
  {"JOB_EXEC_STATUS_ERROR", "Cannot read the status of the job %s."},
  {"RESTART_IDM_TARGETS_JOB_DESC", "Restart of identity management targets"},
  {"WEBLOGIC_DOMAIN_PROPS_MISSING", "The properties of the domain {0} are missing."},
  {"CRED_INIT_ERROR", "Cannot read the credentials."},
  {"TARGET_PREF_CRED_NOTSET", "The preferred credentials of {0} are not set."},
  {"GET_ASSOCTARGETS_ERROR", "Cannot get the targets of the association {0} of {1}."},
  };
}
