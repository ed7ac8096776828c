/*
 * Maps an agent type to a submitter: JVMD gives AD4JJobSubmitter, ADP gives CAMMJobSubmitter, and
 * any other value, null included, throws Exception.
 */
package oracle.sysman.emas.model.diagagent;

public class JobSubmitterFactory {

  public static JobSubmitterInterface getJobSubmitter(String agentType) throws Exception{
    if(DiagAgentConstants.JVMD_AGENT_NAME.equals(agentType)){
      return new AD4JJobSubmitter();
    }else if (DiagAgentConstants.ADP_AGENT_NAME.equals(agentType)){
      return new CAMMJobSubmitter();
    }
    throw new Exception("Unsupported Agent Type");
  }
}
