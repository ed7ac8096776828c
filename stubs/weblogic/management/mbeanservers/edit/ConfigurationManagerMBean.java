/*
 * Stand-in for the application server's weblogic.management.mbeanservers.edit.ConfigurationManagerMBean, a managed bean of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.management.mbeanservers.edit;

public interface ConfigurationManagerMBean extends weblogic.management.WebLogicMBean
{
  Object save();
  Object startEdit(int arg0, int lockTimeoutMillis);
  weblogic.management.mbeanservers.edit.ActivationTaskMBean activate(long arg0);
  boolean haveUnactivatedChanges();
  weblogic.management.mbeanservers.edit.Change[] getUnactivatedChanges() throws NotEditorException;
  Object removeReferencesToBean(weblogic.descriptor.DescriptorBean bean);
  void undoUnactivatedChanges();
  void stopEdit();
  String getCurrentEditor();
  weblogic.management.mbeanservers.edit.ActivationTaskMBean[] getCompletedActivationTasks();
  weblogic.management.mbeanservers.edit.ActivationTaskMBean[] getActiveActivationTasks();
}
