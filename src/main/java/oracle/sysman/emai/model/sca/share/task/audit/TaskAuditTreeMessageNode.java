/*
 * A message node for a task audit tree whose label is the timestamp in square brackets and whose
 * text is built once, in the constructor, from localized labels for assignee type, state and
 * outcome.
 */
package oracle.sysman.emai.model.sca.share.task.audit;

import java.util.Locale;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeMessageNode;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class TaskAuditTreeMessageNode extends AuditTreeMessageNode
{
  private String m_assigneeName = null;
  private String m_timeStamp = null;
  private String m_assigneeAction = null;
  private String m_actionType = null;
  private String m_assigneeType = null;
  private String m_assigneeOutcome = null;
  private String m_text = "";
  protected static final int ASSIGNED  = 1;
  protected static final int UPDATED = 2;
  
  public TaskAuditTreeMessageNode(String a_timeStamp, String a_assigneeName, String a_assigneeType, String a_outcome, String a_state, Locale a_locale)
  {
       super( "[" + a_timeStamp + "]", "");
       m_assigneeName = a_assigneeName;
       m_timeStamp = a_timeStamp;
       m_assigneeOutcome = a_outcome;
       m_assigneeType = a_assigneeType;
      String assigneeType = null;
      // An assignee type of user or application_role picks its own label, and any other value
      // falls to the group label; a null type throws NullPointerException.
      if(a_assigneeType.equals("user"))
        assigneeType  = ResourceUtils.getAppMessage("TASK_INSTANCE_USER", a_locale);
      else if(a_assigneeType.equals("application_role"))
            assigneeType = ResourceUtils.getAppMessage("TASK_INSTANCE_ROLE", a_locale); 
      else
           assigneeType = ResourceUtils.getAppMessage("TASK_INSTANCE_GROUP", a_locale);
      String state = ResourceUtils.getAppMessage("TASK_INSTANCE_STATE", a_locale);  
       m_text =  assigneeType + ":" + a_assigneeName + "; " + state + ":" +  a_state;
       // Outcome is appended only when non-blank; e.g. type user, name x, state ASSIGNED and
       // outcome APPROVE give "<user label>:x; <state label>:ASSIGNED; <outcome label>:APPROVE".
       if(a_outcome != null && a_outcome.trim().length() > 0)
       {
            String outcome = ResourceUtils.getAppMessage("TASK_INSTANCE_OUTCOME", a_locale);
            m_text = m_text + "; " +  outcome + ":"  +  a_outcome;
       }       
  }

  @Override
  public String getText() 
  {
    return m_text;
  }
  
   @Override
   public String getTimeStamp() 
   {
    // Adds a trailing space after the raw timestamp, which the label instead wraps in brackets.
    return  m_timeStamp + " " ;
  }

  public String getAction() 
  {
    return  m_assigneeAction;
  }  
 
  public String getAssigneeName() 
  {
    return  m_assigneeName;
  }  
}
