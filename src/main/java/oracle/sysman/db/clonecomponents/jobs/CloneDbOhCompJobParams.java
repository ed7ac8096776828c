/*
 * Holds the fixed strings the database clone job reports: its name, description and type, and the
 * credential usage name returned by getCredUsagename.
 */
package oracle.sysman.db.clonecomponents.jobs;

import oracle.sysman.emInternalSDK.core.clonecomponents.service.jobs.CloneOhCompJobParams;

public interface CloneDbOhCompJobParams extends CloneOhCompJobParams
{
  String CLONE_DB_NAMED_CREDENTIAL    = "cloneCreds";
  
  String CLONE_DB_COMP_JOB_NAME        = "Create Clone DB Component";
  String CLONE_DB_COMP_JOB_DESCRIPTION = "Job to create Gold-Image of the selected Database Oracle Home";
  String CLONE_DB_COMP_JOB_TYPE        = "NGCreateDBCloneComponent";

}
