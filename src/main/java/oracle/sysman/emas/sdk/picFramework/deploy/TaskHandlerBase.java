/*
 * Tracks one deployment command across a set of server targets. It keeps the filtered target
 * names, a status code and a progress percentage for each target, and a shared list of timestamped
 * status messages, and it folds these into an overall status and percentage. The constructor
 * captures the current context subject and the target list and seeds every target with status -10.
 * doPreTask then moves all targets to 0, and doTask runs the subclass hook _doTask, under the
 * captured subject when there is one. Progress comes back through addDeployStatusMessage,
 * setDeployStatus and setDeployStatusPercentage, and each shared collection is guarded by
 * synchronizing on itself.
 */
package oracle.sysman.emas.sdk.picFramework.deploy;

import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.enterprise.deploy.spi.TargetModuleID;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressObject;
import javax.management.MBeanServerConnection;
import javax.security.auth.Subject;

import oracle.sysman.emSDK.util.logging.Logger;

public class TaskHandlerBase implements TaskHandler
{
  private static final Logger             s_log = Logger.getLogger(TaskHandlerBase.class, "oracle.sysman.emas.rsc.oc4j.deploy.DeployMsg");

  protected String                        _command;
  protected String                        _appName;
  protected DeploymentManager             _depMgr;
  protected Locale                        _requestLocal;
  protected MBeanServerConnection         _masConnection;

  protected String[]                      _targets            = new String[0];
  protected Target[]                      _deploymentTargets  = new Target[0];

  /**
   * Null or an empty array means no preselection, so every target of the manager is used.
   */
  protected String[]                      _preselectedTargets = null;

  /**
   * Each entry is a map with the keys timestamp, target and message.
   */
  protected List<Object>                  _deployStatusMessage;

  /**
   * Maps target name to an Integer status code; its key set decides which targets an update
   * without a target reaches.
   */
  protected Map<Object, Object>           _deployStatusOfTarget;
  /**
   * Maps target name to an Integer percentage, which setDeployStatusPercentage(int, String) never
   * lowers.
   */
  protected Map<Object, Object>           _deployStatusPercentagOfTarget;

  /**
   * Captured once at construction; when non-null, doTask runs _doTask as this subject.
   */
  private Subject                         _contextSubject     = null;

  public TaskHandlerBase(String command, String appName, DeploymentManager deploymentManager, MBeanServerConnection masConnection) {
    this(command, appName, null, deploymentManager, masConnection);
  }

  public TaskHandlerBase(String command, String appName, String[] preselectedTargets, 
                         DeploymentManager deploymentManager, MBeanServerConnection masConnection) {
    _deployStatusMessage = new ArrayList<Object>();
    _deployStatusOfTarget = new HashMap<Object, Object>();
    _deployStatusPercentagOfTarget = new HashMap<Object, Object>();

    _command = command;
    _appName = appName;
    _depMgr = deploymentManager;
    // The locale is read from the manager once and kept for the life of the handler.
    _requestLocal = deploymentManager.getCurrentLocale();
    _masConnection = masConnection;

    if (preselectedTargets != null)
      _preselectedTargets = preselectedTargets;

    // Order matters: _initTargets must fill _targets before _initDeploymentStatus keys the status
    // maps by those names.
    _initContextSubject();

    _initTargets();

    _initDeploymentStatus(-10);
  }

  private void _initContextSubject()
  {
    // look up the current deployment context subject
    _contextSubject = WLSDeploymentContextSupport.getContextSubject();
    s_log.fine("contextSubject: " + _contextSubject);
  }

  protected TargetModuleID[] _getAvailableModuleTarget(ModuleType moduleType, Target[] tgts) throws Exception {
    return _depMgr.getAvailableModules(moduleType, tgts);
  }

  /**
   * Keeps the manager's targets in their order and drops any not named in _preselectedTargets when
   * a preselection exists; if no preselected name matches, both arrays end up empty.
   */
  protected void _initTargets() {
    Target[] availableTargets = _depMgr.getTargets();
    _deploymentTargets = _depMgr.getTargets();
    List<Target> t = new ArrayList<Target>();
    for (int i = 0; i < availableTargets.length; i++) {
      if (!hasTargetPreselected() || isTargetPreselected(_deploymentTargets[i].getName()))
        t.add(availableTargets[i]);
    }
    _targets = new String[t.size()];
    _deploymentTargets = new Target[t.size()];
    for (int i = 0; i < t.size(); i++) {
      Target target = t.get(i);
      _targets[i] = target.getName();
      _deploymentTargets[i] = target;
    }
  }

  protected boolean isTargetPreselected(String target) {
    if (!hasTargetPreselected())
      return false;

    for (int i = 0; i < _preselectedTargets.length; i++) {
      if (target.equals(_preselectedTargets[i]))
        return true;
    }
    return false;
  }

  protected boolean hasTargetPreselected() {
    return _preselectedTargets != null && _preselectedTargets.length > 0;
  }

  /**
   * Messages containing Completed Step are dropped before they are stored, so they never count
   * toward the message-count fallback for percentages.
   */
  protected boolean ignoreMessage(String msg) {
    if (msg != null && msg.indexOf("Completed Step") != -1)
      return true;
    return false;
  }

  /**
   * Puts the given status and 0 percent for each current target; keys for names no longer in
   * _targets are left as they are.
   */
  public void _initDeploymentStatus(int state) {
    for (int i = 0; i < _targets.length; i++) {
      _deployStatusOfTarget.put(_targets[i], new Integer(state));
      _deployStatusPercentagOfTarget.put(_targets[i], new Integer(0));
    }

  }

  public String getTaskCommand() {
    return _command;
  }

  public String getApplicationName() {
    return _appName;
  }

  public Locale getLocale() {
    return _requestLocal;
  }

  public String[] getTargets() {
    return _targets;
  }

  /**
   * Joins the names with a comma and a space, so targets a and b give "a, b"; no targets give an
   * empty string.
   */
  public String getTargetString() {
    String targetString = "";
    for (int i = 0; i < _targets.length; i++) {
      if (targetString.length() == 0)
        targetString = _targets[i];
      else
        targetString += ", " + _targets[i];
    }
    return targetString;
  }

  public void addDeployStatusMessage(String message, long ts, String target) {
    if (s_log.isFinerEnabled()) {
      s_log.finer("From TaskHandlerBase.addDeployStatusMessage: " + message);
    }
    if (ignoreMessage(message))
      return;
    // Stored even when target is null; such entries show up in the full list but never in the
    // per-target list.
    synchronized (_deployStatusMessage) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("Inside synch block of TaskHandlerBase.addDeployStatusMessage: " + message);
      }
      Map<Object, Object> entry = new HashMap<Object, Object>();
      entry.put("timestamp", new Long(ts));
      entry.put("target", target);
      entry.put("message", message);
      _deployStatusMessage.add(entry);
    }
    if (s_log.isFinerEnabled()) {
      s_log.finer("Return from TaskHandlerBase.addDeployStatusMessage");
    }
  }

  public void setDeployStatus(int data, String target) {
    if (s_log.isFinerEnabled()) {
      s_log.finer("From TaskHandlerBase.setDeployStatus: " + data + "," + target);
    }
    synchronized (_deployStatusOfTarget) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("From inside synchronized block of setDeployStatus");
      }
      // A null or unknown target sets the status on every key in the map, not only on the current
      // _targets.
      if (target != null && _deployStatusOfTarget.containsKey(target)) {
        _deployStatusOfTarget.put(target, new Integer(data));
      }
      else {
        Iterator iter = _deployStatusOfTarget.keySet().iterator();
        while (iter.hasNext()) {
          Object key = iter.next();
          _deployStatusOfTarget.put(key, new Integer(data));
        }
      }

    }
    if (s_log.isFinerEnabled()) {
      s_log.fine("Return from TaskHandlerBase.setDeployStatus");
    }

  }

  /**
   * Takes the first of three sources. First, after the last colon, the text before percent
   * complete is used, so ": 40 percent complete" gives 40. Next, Completed Step x of y is read as
   * x*100/y, so ": Completed Step 3 of 4." gives 75. Last, the number of stored messages for the
   * target is used, or for all targets when target is null, and any value over 100 becomes 90.
   */
  public void setDeployStatusPercentage(DeploymentStatus status, String target) {
    String message = status.getMessage();
    if (message == null)
      return;
    String perc = null;
    int ind1 = message.lastIndexOf(":");
    if (ind1 != -1) {
      String s1 = message.substring(ind1 + 1).trim();
      int ind2 = s1.indexOf("percent complete");
      if (ind2 != -1) {
        perc = s1.substring(0, ind2).trim();
      }
      if (perc == null) {
        try {
          int ind3 = s1.indexOf("Completed Step");
          if (ind3 != -1) {
            // Adding 15 skips the 14 characters of Completed Step and the space after them.
            String s3 = s1.substring(ind3 + 15).trim();
            int ind4 = s3.indexOf("of");
            if (ind4 != -1) {
              String s5 = s3.substring(0, ind4).trim();
              String s6 = s3.substring(ind4 + 2).trim();
              int ind5 = s6.indexOf(".");
              if (ind5 != -1) {
                s6 = s6.substring(0, ind5).trim();
              }
              // A non-numeric count or a y of 0 throws here; the empty catch then leaves perc
              // null, so the message-count fallback applies.
              int perf = (Integer.parseInt(s5) * 100) / Integer.parseInt(s6);
              perc = Integer.toString(perf);
            }
          }
        }
        catch (Exception e) {
        }
      }

    }
    if (perc == null) {
      List<Object> statusMessage = null;
      if (target != null)
        statusMessage = getDeployStatusMessage(target);
      else
        statusMessage = getDeployStatusMessage();

      int msgNumber = statusMessage.size();
      int p = msgNumber * 100 / 100;
      if (p > 100)
        p = 90;
      perc = Integer.toString(p);
    }

    // If the text before percent complete is not a number it fails to parse here, and no
    // percentage is recorded.
    try {
      int perc_i = Integer.parseInt(perc);
      setDeployStatusPercentage(perc_i, target);

    }
    catch (Exception e) {
    }

  }

  public void setDeployStatusPercentage(int percentage, String target) {
    if (s_log.isFinerEnabled())
      s_log.finer("From setDeployStatusPercentage: " + percentage + " , " + target);

    synchronized (_deployStatusPercentagOfTarget) {
      if (s_log.isFinerEnabled())
        s_log.finer("Inside synch block, From setDeployStatusPercentage: " + percentage + " , " + target);

      // Percentages only rise: a value below the stored one is ignored, so a late 30 after 60
      // keeps 60. A null or unknown target raises every key in the map.
      if (target != null && _deployStatusPercentagOfTarget.containsKey(target)) {
        Integer existing = (Integer) _deployStatusPercentagOfTarget.get(target);
        if (existing == null || existing.intValue() < percentage)
          _deployStatusPercentagOfTarget.put(target, new Integer(percentage));
      }
      else {
        Iterator iter = _deployStatusPercentagOfTarget.keySet().iterator();
        while (iter.hasNext()) {
          Object key = iter.next();
          Integer existing = (Integer) _deployStatusPercentagOfTarget.get(key);
          if (existing == null || existing.intValue() < percentage)
            _deployStatusPercentagOfTarget.put(key, new Integer(percentage));
        }

      }
    }
    if (s_log.isFinerEnabled())
      s_log.finer("Return from setDeployStatusPercentage");

  }

  public List<Object> getDeployStatusMessage() {
    if (s_log.isFinerEnabled()) {
      s_log.finer("From TaskHandlerBase.getDeployStatusMessage: ");
    }

    List<Object> result = new ArrayList<Object>();
    synchronized (_deployStatusMessage) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("inside synch' block in TaskHandlerBase.getDeployStatusMessage: " + _deployStatusMessage);
      }
      // A shallow copy: callers can iterate it without holding the lock, but the entry maps are
      // shared with the stored list.
      result = (List<Object>) ((ArrayList<Object>) _deployStatusMessage).clone();
    }
    if (s_log.isFinerEnabled()) {
      s_log.finer("Return from TaskHandlerBase.getDeployStatusMessage: " + result);
    }
    return result;
  }

  // Method return deploy status messages with a targetID = targetID
  public List<Object> getDeployStatusMessage(String targetID) {
    if (s_log.isFinerEnabled()) {
      s_log.finer("From getDeployStatusMessage, targetID " + targetID);
    }
    List<Object> result = new ArrayList<Object>();
    synchronized (_deployStatusMessage) {
      if (s_log.isFinerEnabled()) {
        s_log.finer("inside synch block of getDeployStatusMessage");
      }
      for (int i = 0; i < _deployStatusMessage.size(); i++) {
        Map<Object, Object> entry = (Map<Object, Object>) _deployStatusMessage.get(i);
        String t = (String) entry.get("target");
        // Entries stored with a null target never match, even when targetID is null.
        if (t != null && t.equals(targetID)) {
          result.add(entry);
        }
      }
    }
    if (s_log.isFinerEnabled()) {
      s_log.finer("returning result from getDeployStatusMessage with targetID  : " + result);
    }
    return result;

  }

  /**
   * Exact name match against _targets; target must be non-null, because equals is called on it.
   */
  public boolean handleTarget(String target) {
    for (int i = 0; i < _targets.length; i++) {
      if (target.equals(_targets[i]))
        return true;
    }
    return false;
  }

  /**
   * Returns -9 for a target that has no entry in the map.
   */
  public int getSubTargetDeployStatus(String target) {
    synchronized (_deployStatusOfTarget) {
      if (!_deployStatusOfTarget.containsKey(target))
        return -9;
      return ((Integer) _deployStatusOfTarget.get(target)).intValue();
    }
  }

  public List<Object> getSubTargetsByStatus(int status) {
    // The lock is reentrant, so the nested getSubTargetDeployStatus calls take it again without
    // blocking.
    synchronized (_deployStatusOfTarget) {
      List<Object> targets = new ArrayList<Object>();
      for (int i = 0; i < _targets.length; i++) {
        int s = getSubTargetDeployStatus(_targets[i]);
        if (status == getSubTargetDeployStatus(_targets[i]))
          targets.add(_targets[i]);
      }
      return targets;
    }
  }

  /**
   * An overall -10 gives 0 and any overall code other than 0 gives 100. Only while the overall
   * status is 0 does this return the mean of the per-target percentages, so 50 and 100 give 75. An
   * empty _targets never reaches the division, because getDeployStatus returns 1 when there are no
   * targets.
   */
  public int getDeployStatusPercentage() {
    int state = getDeployStatus();
    if (state == -10)
      return 0;
    if (state != 0)
      return 100;
    synchronized (_deployStatusPercentagOfTarget) {
      int totalCompleted = 0;
      for (int i = 0; i < _targets.length; i++) {
        if (_deployStatusPercentagOfTarget.containsKey(_targets[i])) {
          totalCompleted += ((Integer) _deployStatusPercentagOfTarget.get(_targets[i])).intValue();
        }
      }

      return totalCompleted / _targets.length;
    }
  }

  /**
   * Scans the targets in order and returns at the first 0, -10 or unrecognized code, so [0, -10]
   * yields 0 while [-10, 0] yields -10. When every code is 1, -1 or 3, a single shared code is
   * returned as it is, and a mix such as 1 and -1 gives 2. With no targets the first check passes
   * and 1 is returned.
   */
  public int getDeployStatus() {
    int fFailedCount = 0;
    int fReleasedCount = 0;
    int fCompleteCount = 0;
    int targetCount = _targets.length;
    synchronized (_deployStatusOfTarget) {
      for (int i = 0; i < _targets.length; i++) // for each deploy target
      {
        int status = getSubTargetDeployStatus(_targets[i]);
        if (status == 0) {
          return 0;
        }
        else if (status == -10) {
          return -10;
        }
        else if (status == 1) {
          fCompleteCount++;
        }
        else if (status == 3) {
          fReleasedCount++;
        }
        else if (status == -1) {
          fFailedCount++;
        }
        else // unknown status
        {
          return -9;
        }
      }
    }

    int notInProcessCount = fCompleteCount + fFailedCount + fReleasedCount;
    // consider the status of given deploy
    if (fCompleteCount == targetCount) {
      return 1;
    }
    else if (fFailedCount == targetCount) {
      return -1;
    }
    else if (fReleasedCount == targetCount) {
      return 3;
    }
    else if (notInProcessCount == targetCount) {
      return 2;
    }
    else {
      return -9;
    }
  }

  /**
   * Sets every current target to 0, the overall state in which getDeployStatusPercentage averages
   * the per-target percentages.
   */
  public void doPreTask() throws Exception {
    _initDeploymentStatus(0);
  }

  public ProgressObject doTask() throws Exception {
    if (_contextSubject != null) {
      try {
        // The anonymous action calls the subclass override of _doTask.
        return Subject.doAs(_contextSubject, new PrivilegedExceptionAction<ProgressObject>() {
          public ProgressObject run() throws Exception {
            return _doTask();
          }
        });
      }
      catch (PrivilegedActionException e) {
        // Unwraps the exception thrown by _doTask, so callers see it instead of the
        // PrivilegedActionException wrapper.
        throw e.getException();
      }
    }
    else {
      return _doTask();
    }
  }

  @Deprecated
  public void doEndTask(boolean failed) throws Exception {
  }

  public void doPostTask(boolean failed) throws Exception {
  }

  /**
   * Subclasses override this to start the deployment operation; the base version returns null.
   */
  protected ProgressObject _doTask() throws Exception {
    return null;
  }
}
