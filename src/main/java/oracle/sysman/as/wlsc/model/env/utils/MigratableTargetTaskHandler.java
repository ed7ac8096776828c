/*
 * Migrates WebLogic migratable targets chosen in console table rows to a named hosting server.
 * doTask calls migrateTasks to resolve each row's handle to a MigratableTargetMBean and narrow the
 * candidate servers to those every target accepts. It then asks the domain's migratable service
 * coordinator to start one migration task per target and saves the changes if at least one task
 * started. Results travel as a two-element raw List array: index 0 holds the targets to migrate
 * and index 1 holds localized error strings, which listAsArray flattens for display.
 * getAvailableServers computes the same candidate intersection for offering the choice of server.
 */
package oracle.sysman.as.wlsc.model.env.utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.migration.MigratableTargetTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.MBeanChangeManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.MigratableTargetMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.runtime.MigratableServiceCoordinatorRuntimeMBean;

public class MigratableTargetTaskHandler
{

  /**
   * migrate is the only command.
   */
  public enum ControlCommands
  {
    migrate
  }

  private static final Logger s_log = Logger.getLogger(MigratableTargetTaskHandler.class,
      MigratableTargetTaskHandler.class.getName());

  @SuppressWarnings("rawtypes")
  public List[] doTask(List<ConsoleValueObject> rows, ControlCommands methodName, WLSModelContext ctx,String newHostingServer) throws Exception
  {
    String operation = null;
    List[] l = null;

    if (methodName.equals(ControlCommands.migrate))
    {
      operation = ControlCommands.migrate.toString();
      ArrayList<LabelValueBean> availableServers = new ArrayList<LabelValueBean>();
      l = migrateTasks(rows, ctx, operation, availableServers);
    }

    // Empty when migrateTasks found no common candidate server, in which case no migration is
    // attempted.
    MigratableTargetMBean[] migratableTargetMBeans = (MigratableTargetMBean[]) l[0].toArray(new MigratableTargetMBean[0]);

    MigratableServiceCoordinatorRuntimeMBean coordinator = getMigratableServiceCoordinator(ctx);

    boolean madeChanges = false;
    if (migratableTargetMBeans != null && migratableTargetMBeans.length > 0)
    {
      for (int i = 0; i < migratableTargetMBeans.length; i++)
      {
        try
        {
          MigratableTargetMBean migratableTargetMBean = migratableTargetMBeans[i];

          // The domain MBean and the hosting server are looked up again for each target.
          DomainMBean domainMBean = MBeanUtils.getDomainMBean(ctx);
          ServerMBean serverMBean = domainMBean.lookupServer(newHostingServer);
          // madeChanges is set only after the coordinator call returns normally.
          coordinator.startMigrateTask(migratableTargetMBean, serverMBean, false);
          madeChanges = true;
        }
        catch (Exception e)
        {
          // A failure on one target adds a localized message with the exception text to the error
          // list, and the loop moves on to the remaining targets.
          List<String> excludedHandles = (ArrayList<String>) l[1];
          excludedHandles.add(MessageFormat.format(MessageUtils.getLocalizedMessage(
              "oracle.sysman.as.wlsc.model.rsc.env.task.EnvMigrationMsg", "migratabletarget.migrate.exceptionmessage.label"), e.getMessage()));

          if (s_log.isLoggable(Level.SEVERE))
          {
            s_log.severe(e.getMessage(), e);
          }

        }
      }
    }

    // Changes are saved only if at least one migration task started.
    if (madeChanges)
    {
      MBeanChangeManager.saveChanges(ctx);
    }
    return l;
  }

  /**
   * Returns the included/excluded pair and appends the common candidates to availableServers. The
   * first exception, such as a row that is not a MigratableTargetTableBean, stops the loop:
   * targets resolved before it stay included and later rows are not read.
   */
  public List[] migrateTasks(List<ConsoleValueObject> rows, WLSModelContext ctx, String methodName,
      ArrayList<LabelValueBean> availableServers)
  {

    List<MigratableTargetMBean> includedHandles = new ArrayList<MigratableTargetMBean>();
    List<String> excludedHandles = new ArrayList<String>();
    List[] ret = new List[2];

    ArrayList<LabelValueBean> candidates = null;

    try
    {

      for (ConsoleValueObject row : rows)
      {

        MigratableTargetTableBean tableBean = (MigratableTargetTableBean) row;

        JMXHandle jmxHandle = (JMXHandle) row.getHandle();
        MigratableTargetMBean migratableTargetMBean = (MigratableTargetMBean) MBeanUtils.getMBean(ctx, jmxHandle);
        // Narrows the candidates to servers that every target processed so far can use.
        candidates = mergeCandidates(candidates, migratableTargetMBean.getAllCandidateServers());
        includedHandles.add(migratableTargetMBean);
      }
    }
    catch (Exception e)
    {
      excludedHandles.add(MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.task.EnvMigrationMsg",
          "migratabletarget.migrate.exceptionmessage.label"), e.getMessage()));
      if (s_log.isLoggable(Level.SEVERE))
      {
        s_log.severe(e.getMessage(), e);
      }
    }

    // No rows or no shared candidate yields a localized no-candidates message, and the included
    // list is cleared so nothing is migrated.
    if (candidates == null || candidates.size() == 0)
    {
      excludedHandles.add(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
          "core.migration.migratemigratabletarget.nocandidates"));
      includedHandles = new ArrayList<MigratableTargetMBean>();
    }

    if (candidates != null)
    {
      // The caller's list receives the candidates even when that list is empty.
      availableServers.addAll(candidates);
    }

    ret[0] = includedHandles;
    ret[1] = excludedHandles;
    return ret;
  }

  /**
   * Returns null when rows is empty or the first lookup fails. A later failure returns the
   * intersection computed so far and is logged only at FINE.
   */
  public ArrayList<LabelValueBean> getAvailableServers(List<ConsoleValueObject> rows, WLSModelContext ctx)
  {
    ArrayList<LabelValueBean> availableServers = null;
    try
    {
      for (ConsoleValueObject row : rows)
      {
        JMXHandle jmxHandle = (JMXHandle) row.getHandle();

        MigratableTargetMBean migratableTargetMBean = (MigratableTargetMBean) MBeanUtils.getMBean(ctx, jmxHandle);

        availableServers = mergeCandidates(availableServers, migratableTargetMBean.getAllCandidateServers());
      }
    }
    catch (Exception e)
    {
      if (s_log.isFineEnabled())
      {
        s_log.fine("Exception while MigratableTargetTaskHandler.getAvailableServers() ",e);
      }
    }
    return availableServers;

  }

  /**
   * The first call seeds the list with each server name as both label and value. Later calls
   * remove, in place, the candidates whose label matches no given server name. Example: seeded
   * with ms1, ms2, ms3 and then merged with ms2, ms3, ms4, the list becomes ms2, ms3.
   */
  private ArrayList<LabelValueBean> mergeCandidates(ArrayList<LabelValueBean> candidates,
      ServerMBean[] serverMBeans)
  {
    if (candidates == null)
    {
      candidates = new ArrayList<LabelValueBean>();
      for (int i = 0; i < serverMBeans.length; i++)
      {
        String name = serverMBeans[i].getName();
        candidates.add(new LabelValueBean(name, name));
      }
      return candidates;
    }

    // filter provided candidates against serverMBeans
    Iterator i = candidates.iterator();
    // Removal goes through the iterator so the list can shrink while it is traversed without a
    // ConcurrentModificationException.
    while (i.hasNext())
    {
      LabelValueBean candidate = (LabelValueBean) i.next();
      String candidateName = candidate.getLabel();
      boolean found = false;
      for (int s = 0; s < serverMBeans.length; s++)
      {
        if (serverMBeans[s].getName().equals(candidateName))
        {
          found = true;
          break;
        }
      }
      if (!found)
      {
        i.remove();
      }

    }
    return candidates;
  }

  /**
   * Walks from the domain runtime service MBean to the domain runtime and then to its migratable
   * service coordinator.
   */
  public MigratableServiceCoordinatorRuntimeMBean getMigratableServiceCoordinator(WLSModelContext ctx)
      throws ManagementException
  {
    DomainRuntimeServiceMBean domainRuntimeServiceMBean = MBeanUtils.getDomainRuntimeServiceMBean(ctx);
    MigratableServiceCoordinatorRuntimeMBean coordinator = domainRuntimeServiceMBean.getDomainRuntime()
        .getMigratableServiceCoordinatorRuntime();
    return coordinator;
  }

  /**
   * ret[0] is the comma-separated names of the included targets, for example "mt1, mt2". ret[1]
   * concatenates the errors, each prefixed with "<LI>".
   */
  public String[] listAsArray(@SuppressWarnings("rawtypes") List[] l)
  {
    String[] ret = new String[2];
    // The unchecked assignments rely on the index convention of migrateTasks; elements of another
    // type would fail with ClassCastException at get.
    List<MigratableTargetMBean> included = l[0];
    List<String> excluded = l[1];

    StringBuffer buffI = new StringBuffer("");

    StringBuffer buffE = new StringBuffer("");

    for (int i = 0; i < included.size(); i++)
    {
      MigratableTargetMBean s = included.get(i);
      buffI.append(s.getName()).append(", ");
    }

    for (int i = 0; i < excluded.size(); i++)
    {
      String s = excluded.get(i);
      buffE.append("<LI>").append(s);
    }

    // Deletes the trailing ", ", leaving no trailing space.
    if (buffI.length() >= 2)
    {
      buffI.delete(buffI.length() - 2, buffI.length());
    }

    ret[0] = buffI.toString();
    ret[1] = buffE.toString();

    return ret;
  }
}
