/*
 * Lists the phases of request execution that commands are keyed by.
 */
package oracle.sysman.cfw.core.model.request.execution;

public enum RequestExecutionCmdType
{
  INIT, PRE_REQ, QUOTA_PROCESS, RSC_ALLOTMENT, PRE_PROCESS, PREPARE_TASK, CORE_PROCESS, POST_TASK, POST_PROCESS;



}
