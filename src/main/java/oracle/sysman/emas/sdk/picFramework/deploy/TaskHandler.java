/*
 * Declares what a deployment task exposes to the code that drives it: its command, application,
 * locale and targets; stored status messages, per-target status codes and percentages; and the
 * lifecycle doPreTask, doTask, doPostTask, with doEndTask kept only as a deprecated hook.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.List;
import java.util.Locale;

import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressObject;

public interface TaskHandler
{
  String getTaskCommand();

  String getApplicationName();

  Locale getLocale();

  String[] getTargets();

  String getTargetString();

  void addDeployStatusMessage(String message, long ts, String target);

  List<Object> getDeployStatusMessage();

  List<Object> getDeployStatusMessage(String targetID);

  void setDeployStatus(int data, String target);

  int getSubTargetDeployStatus(String target);

  List<Object> getSubTargetsByStatus(int status);

  /**
   * The DeploymentStatus overload works a percentage out of the status message text, while the int
   * overload records a number directly.
   */
  void setDeployStatusPercentage(DeploymentStatus enu, String target);

  void setDeployStatusPercentage(int percentage, String target);

  int getDeployStatus();

  int getDeployStatusPercentage();

  boolean handleTarget(String target);

  ProgressObject doTask() throws Exception;

  void doPreTask() throws Exception;

  @Deprecated
  void doEndTask(boolean success) throws Exception;

  void doPostTask(boolean success) throws Exception;
}
