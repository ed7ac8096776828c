/*
 * A SAX handler that turns an audit-trail XML document into a list of TaskAuditDetailsInfo
 * entries, one for each audit element. startElement records the current element name, reads audit
 * and fault attributes and raises block flags. characters collects text only inside a task element
 * and routes it to the field that matches the current element. endElement clears the flags and,
 * when an audit element closes, copies every pending field and fault into a new entry and then
 * resets them. These fields are shared state across the callbacks, so one instance parses one
 * document in order, and getTaskInfoMap is read afterwards.
 */
package oracle.sysman.emai.model.sca.share.task.audit;

import java.util.ArrayList;

import oracle.sysman.emai.model.sca.share.task.TaskFaultInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TaskAuditTrailParsingHandler extends DefaultHandler
{
   //Private members
   private String currentTag = "";
   /**
    * Booleans for being inside task, assigneeUsers, updatedBy and assignees; they are not depth
    * counts, so the first matching end tag clears each one.
    */
   private boolean parsingTaskData = false;
   private boolean isAssigneeUser = false;
   private boolean isUpdateByBlk = false;
   private boolean isAssigneesBlk = false;
   /**
    * Stays null until a Workflow BpmAuditTrail element or the first closed audit element creates
    * it, so getTaskInfoMap returns null for a document with neither.
    */
   private ArrayList<TaskAuditDetailsInfo> taskInfoList = null;
     
   private String m_assigneeUsers = null;
   private String m_state = null;
   private String m_updatedBy = null;
   private String m_updatedDate = null;
   private String m_version = null;
   private String m_versionReason = null;
   private String m_assigness = null;
   private String m_userType = null;
   private String m_operation = null;
   private String m_timeStamp = null;
   private String m_message = null;
   private String m_outcome = null;   
   /**
    * Text of the current element, reset on every start tag and grown chunk by chunk in characters.
    */
   private String m_value = null;
   /**
    * Faults seen since the last audit element closed; they are attached to the entry built when
    * the next audit element ends.
    */
   private ArrayList<TaskFaultInfo> m_faultList = null;

    
   //Constants
   private static final String BPM_AUDIT_TRAIL = "BpmAuditTrail";
   private static final String AUDIT = "audit";
   private static final String AUDIT_DATA = "data";
   private static final String AUDIT_MESSAGE = "message";
   private static final String AUDIT_FAULT = "fault";
  
   
   private static final String UPDATED_BY = "updatedBy";
   private static final String TASK = "task";
   private static final String ASSIGNEE_USERS = "assigneeUsers";
   private static final String STATE = "state";
   private static final String UPDATED_DATE = "updatedDate";
   private static final String VERSION = "version";
   private static final String VERSION_REASON = "versionReason";
   private static final String ID = "id";
   private static final String USER_TYPE = "type";
   private static final String OUTCOME = "outcome";
   private static final String ASSIGNEES = "assignees";
    
   private static final String INSTANCE_ID_ATTR = "id";
   private static final String COMPONENT_ATTR = "component";
   private static final String OPERATION_ATTR = "operation";
   private static final String TIMESTAMP_ATTR = "timestamp";
   private static final String DISPLAY_NAME_ATTR = "displayName";
   private static final String COMPONENT_NAME_VALUE = "Workflow";
    
   private static final String FAULT_NAME = "faultName";
   private static final String FAULT_ID = "faultId";
   private static final String FAULT_TYPE = "faultType";
   private static final String FAULT_IS_RECOVERABLE = "isRecoverable";

public TaskAuditTrailParsingHandler()
{
}

@Override
public void startDocument() throws SAXException
{
  //Nothing to be done
}

@Override
public void endDocument() throws SAXException
{
  //Nothing to be done
}

@Override
public void startElement(String namespaceURI, String lName, String qName, Attributes attrs) throws SAXException
{
   currentTag = qName;
   // Starting fresh here keeps one element's text from being appended to the previous element's
   // text.
   m_value = null;
    if(qName.equals(BPM_AUDIT_TRAIL))
    {
         if(attrs != null)
         {
           for (int i = 0; i < attrs.getLength(); i++)
             {
                String aName = attrs.getQName(i) ;
                String aValue = attrs.getValue(i);
                // A later Workflow BpmAuditTrail element replaces the list, dropping entries
                // gathered before it.
                if(aName.equals(COMPONENT_ATTR) && aValue.equals(COMPONENT_NAME_VALUE))
                {
                    taskInfoList = new ArrayList<TaskAuditDetailsInfo>();
                }
             }              
         }
    }
    else if(qName.equals(AUDIT))
    {
        if(attrs != null)
        {
            for (int i = 0; i < attrs.getLength(); i++)
            {
               String aName = attrs.getQName(i) ;
               String aValue = attrs.getValue(i);
               if(aName.equals(OPERATION_ATTR))
                    m_operation = aValue;
               else if (aName.equals(TIMESTAMP_ATTR))
                   m_timeStamp = aValue;
            }
        }
    }
    else if(qName.equals(TASK))
      parsingTaskData = true;
    else if(qName.equals(ASSIGNEE_USERS))
      isAssigneeUser = true;
    else if(qName.equals(UPDATED_BY))
      isUpdateByBlk = true;
    else if(qName.equals(ASSIGNEES))
      isAssigneesBlk = true;
    else if(qName.equals(AUDIT_FAULT))
    {
      if(m_faultList == null)
          m_faultList = new ArrayList<TaskFaultInfo>(1);
      // With no attributes object no fault entry is added, though the list has already been
      // created.
      if(attrs != null)
      {
        // One TaskFaultInfo collects all attributes of this fault element.
        TaskFaultInfo faultInfo = new TaskFaultInfo();
        for (int i = 0; i < attrs.getLength(); i++)
        {
           String aName = attrs.getQName(i) ;
           String aValue = attrs.getValue(i);
           if(aName.equals(FAULT_NAME))
               faultInfo.setName(aValue);
           else if (aName.equals(FAULT_ID))
               faultInfo.setId(aValue);
           else if (aName.equals(FAULT_TYPE))
               faultInfo.setType(aValue);
            else  if (aName.equals(FAULT_IS_RECOVERABLE))
           {
              // parseBoolean gives true only for the text true in any letter case; any other
              // value, such as yes or 1, sets false.
              boolean boolValue = Boolean.parseBoolean(aValue);
              faultInfo.setRecoverable(boolValue);
           }
        }
        m_faultList.add(faultInfo);
      }
    }
}


@Override
public void endElement(String namespaceURI, String sName, String qName) throws SAXException
{
   String endTag = qName;
   if(endTag.equals(TASK))
      parsingTaskData = false;
    else if(endTag.equals(ASSIGNEE_USERS))
      isAssigneeUser = false;
    else if(endTag.equals(UPDATED_BY))
      isUpdateByBlk = false;
    else if(endTag.equals(ASSIGNEES))
      isAssigneesBlk = false;
    else if(endTag.equals(AUDIT))
   {
      // flush task Details from parser
       //the value for updateBy will be up until the most recent assignee users
       if("ASSIGNED".equalsIgnoreCase(m_state))
       {
            // For an ASSIGNED state the updater becomes the assignees text if it is non-blank,
            // else the assignee users text; e.g. blank assignees and assignee users "a, b" make
            // updatedBy "a, b". Other states keep the collected updatedBy ids.
            if(m_assigness != null && m_assigness.trim().length() > 0)
                m_updatedBy = m_assigness;
            else if(m_assigneeUsers != null && m_assigneeUsers.trim().length() > 0)
                m_updatedBy = m_assigneeUsers;
       }

      TaskAuditDetailsInfo info = new TaskAuditDetailsInfo();
      info.setAssigneeUsers(m_assigneeUsers);
      info.setState(m_state);
      info.setUpdatedBy(m_updatedBy);
      info.setUpdatedDate(m_updatedDate);
      info.setVersion(m_version);
      info.setVersionReason(m_versionReason);
      info.setOperation(m_operation);
      info.setTimeStamp(m_timeStamp);
      info.setMessage(m_message);
      info.setUserType(m_userType);
      info.setOutcome(m_outcome);
      // Each fault is passed on individually, so clearing m_faultList below cannot change what the
      // entry received.
      if(m_faultList != null && m_faultList.size() > 0)
      {
        for(TaskFaultInfo faultInfo: m_faultList)
        {
            info.addFaultInfo(faultInfo);
        }
      }
      if(taskInfoList == null)
          taskInfoList = new ArrayList<TaskAuditDetailsInfo>();
      taskInfoList.add(info);
      //reset values
      m_assigneeUsers = null;
      m_state = null;
      m_updatedBy = null;
       m_assigness =null;
      m_updatedDate = null;
      m_version = null;
      m_versionReason = null;
      m_operation = null;
      m_timeStamp = null;
      m_message = null;
      m_userType = null;
      m_outcome = null;
      if(m_faultList != null)
         m_faultList.clear();
      m_faultList = null;
    }
    // Without this reset, whitespace after a closing state tag would still match state and,
    // because m_value is not cleared on end tags, be appended to m_state.
    currentTag = "";
}


@Override
public void characters(char[] buf, int offset, int len) throws SAXException
{
  // Only text inside a task element is captured. SAX may deliver one text node in several chunks,
  // which are joined in m_value.
  if(parsingTaskData)
   {
      // Non-id fields are reassigned from the whole accumulated m_value on each chunk, so chunks
      // "ASSI" then "GNED" of a state leave m_state as "ASSIGNED".
      String s = new String(buf, offset, len);
      String sep = (m_value == null) ? ", " : "";
      m_value = (m_value == null) ? s : m_value + s;
      // Ids go to the first raised flag in the order assignee users, updated by, assignees; an id
      // outside all three blocks is ignored.
      if(isCurrentTag(ID))
      {
        // Ids within a block are joined with ", ", e.g. ids "jstein" then "wfaulk" give "jstein,
        // wfaulk"; later chunks of one id are appended without it.
        if(isAssigneeUser)
            m_assigneeUsers =  m_assigneeUsers == null ? s : m_assigneeUsers + sep + s;
        else if(isUpdateByBlk)
            m_updatedBy =  m_updatedBy == null ? s : m_updatedBy + sep + s;
        else if(isAssigneesBlk)
            m_assigness =  m_assigness == null? s : m_assigness + sep + s;
       }
      else if(isCurrentTag(STATE))
            m_state = m_value;
      else if(isCurrentTag(UPDATED_DATE))
            m_updatedDate = m_value;
      else if(isCurrentTag(VERSION))
            m_version = m_value;
      else if(isCurrentTag(VERSION_REASON))
            m_versionReason = m_value;
        else if(isCurrentTag(USER_TYPE))
            m_userType = m_value;
       else if(isCurrentTag(OUTCOME))
            m_outcome = m_value;
   }
}

/**
 * Exact, case-sensitive match against the qualified name of the current element.
 */
private boolean isCurrentTag(String aTagName)
{
    return currentTag.equals(aTagName);
}

/**
 * Returns the list itself rather than a copy, or null when none was created; reading it before
 * parsing ends gives a partial result.
 */
public ArrayList<TaskAuditDetailsInfo> getTaskInfoMap()
{
    return taskInfoList;
}

}
