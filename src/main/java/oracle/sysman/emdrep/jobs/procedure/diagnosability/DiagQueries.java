/*
 * Holds two Oracle SQL query templates, each exposed through toString as raw text that still
 * contains the '{EXECGUID}' placeholder. DiagnosabilityService.getQueries substitutes the
 * execution GUID into both and passes them to a repository table dump, so the states tree and the
 * events of one execution are captured in an incident.
 */
package oracle.sysman.emdrep.jobs.procedure.diagnosability;

/**
 * Enum of queries to be run during an incident creation.
 * {EXECGUID} is replaced with actual execution GUID at DiagnosabilityService
 * 
 */
public enum DiagQueries
{
   /**
    * Walks the state tree from the top-level states of a root execution. A child is linked through
    * parent_state_guid, and a nested execution's root states are linked through the parent's
    * inner_execution_guid. LPAD indents by two spaces per level, so a level 3 row gets 4 spaces.
    * Rows with state_type 0 are prefixed with the job name. Siblings are ordered by start time,
    * step and index.
    */
   STATES_BY_EXEC_QUERY ("SELECT LPAD(' ', 2*(LEVEL-1)) || DECODE(state_type, 0, dp.job_name || ': ', null) || step_guid name,\n" +
                       "       st.state_type,\n" +
                       "       st.status,\n" + 
                       "       st.state_index idx,\n" +
                       "       TO_CHAR(st.started, 'DD-MON-YYYY HH24:MI:SS')  started,\n" +
                       "       TO_CHAR(st.completed, 'DD-MON-YYYY HH24:MI:SS') completed,\n" +
                       "       TO_CHAR(st.last_updated, 'DD-MON-YYYY HH24:MI:SS') updated,\n" +
                       "       RAWTOHEX(st.state_guid) state_guid,\n" +
                       "       RAWTOHEX(st.execution_guid) execution_guid,\n" +
                       "       RAWTOHEX(st.exec_id) job_exec_id\nFROM   EM_PAF_STATES st, MGMT_JOB dp, MGMT_JOB_EXEC_SUMMARY exec, EM_PAF_EXECUTIONS pexec\n" +
                       "WHERE  dp.job_id = exec.job_id\n" +
                       "AND    exec.execution_id = pexec.execution_guid\n" +
                       "AND    st.execution_guid = exec.execution_id\n" +
                       "START WITH\n" +
                       "       st.parent_state_guid IS NULL\n" +
                       "AND    st.inner_execution_guid IS NULL\n" +
                       "AND    pexec.parent_execution_guid IS NULL\n" +
                       "AND    pexec.execution_guid = '{EXECGUID}'\nCONNECT BY\n" +
                       "       ((st.parent_state_guid IS NOT NULL AND st.parent_state_guid = PRIOR st.state_guid)\n" +
                       "        OR (st.parent_state_guid IS NULL AND st.execution_guid = PRIOR st.inner_execution_guid))\n" +
                       "ORDER SIBLINGS BY st.started, st.step_guid, st.state_index"),

   /**
    * Lists only the events whose execution_guid equals the substituted GUID, in sequence order.
    */
   PAF_EVENTS ("SELECT sequence_id\n, event_type\n, status\n, dispatcher_id\n, event_owner\n, processing_error\n, event\n" +
                 "FROM EM_PAF_EVENTS WHERE execution_guid = '{EXECGUID}' ORDER BY sequence_id");

   private String m_query;
   
   private DiagQueries(String query)
   {
      m_query = query;
   }
   
   /**
    * The text is returned unsubstituted, so a caller must replace the placeholder before running
    * it.
    */
   @Override
   public String toString()
   {
      return m_query;
   }
}
