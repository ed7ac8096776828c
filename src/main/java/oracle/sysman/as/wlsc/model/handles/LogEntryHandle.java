package oracle.sysman.as.wlsc.model.handles;

import javax.management.ObjectName;

import weblogic.management.WebLogicMBean;

/** Handle for a WebLogic log entry object.
 * 
 *
 */
public class LogEntryHandle extends JMXHandle
{
  /** Constructor from object identifier.
   * @param objectIdentifier an object identifier representing a log record
   */
  public LogEntryHandle(final String objectIdentifier)
  {
    setType(LogEntryHandle.class);
    setObjectIdentifier(objectIdentifier);
  }
  
  /** Constructor for the handle.
   * @param objectName the object name of the log file
   * @param logEntryId a String representation of the specific record in the log file
   */
  public LogEntryHandle(final ObjectName objectName, final String logEntryId)
  {
    setType(LogEntryHandle.class);
    // Component 0 is the log object name and component 1 the entry id that getLogEntryId reads.
    setComponents(new String[]{objectName.toString(), logEntryId});
  }

  /** Constructor for the handle.
   * @param mbean the Log file represented by an MBean
   * @param logEntryId a String representation of the specific record in the log file
   */
  public LogEntryHandle(final WebLogicMBean mbean, final String logEntryId)
  {
    setType(LogEntryHandle.class);
    // Same two-component layout as the ObjectName constructor, with the name taken from the MBean.
    setComponents(new String[]{mbean.getObjectName().toString(), logEntryId});
  }

  /** Get the representation of the log entry id.
   * @return the representation of the log entry id
   */
  public String getLogEntryId()
  {
    return getComponent(1);
  }

}
