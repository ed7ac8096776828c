/*
 * Answers topology questions about the page's target through the topology manager of the page's UI
 * provider. Each list query appends to the single shared targetList, which is never cleared, so
 * repeated calls on one helper build on the same list. Only targets whose type has a registered
 * driver are added from topology arrays. Checked exceptions from the manager are logged and turned
 * into a default answer, while runtime exceptions propagate unchanged.
 */
package oracle.sysman.eml.swb.console.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.ITopologyManager;
import oracle.sysman.emSDK.swb.Target;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetTopologyHelper
{

  private static Logger logger = Logger
      .getLogger(TargetTopologyHelper.class.getName());
  private ITopologyManager topologyManager;
  private List<Target> targetList;
  private String targetName;
  private String targetType;

  public TargetTopologyHelper(PageInfo pageInfo) throws DiagException
  {
    Map<String, String> properties = pageInfo.getProperties();

    // These page properties are used only to find and drop the current target in
    // removeCurrentTarget.
    targetName = properties.get("target");
    targetType = properties.get("type");

    HttpServletRequest request = pageInfo.getServletRequest();
    topologyManager = UiProviderFactory.getInstance().getUiProvider(pageInfo)
        .getTopologyManager(request);
    targetList = new ArrayList<Target>();
  }

  /**
   * True only when there is no composite, no members and no essentials; it also answers true when
   * the manager throws a checked exception.
   */
  public boolean isStandalone()
  {

    try
    {
      Target compositeTarget = topologyManager.getComposite();
      if (compositeTarget != null)
      {
      	// Not a standalone, has composite target.
        return false;
      }

      Target[] targets = topologyManager.getMembers();
      if (targets.length > 0)
      {
        // Not a standalone, has members.
        return false;
      }
      
      targets = topologyManager.getEssentials();
      if(targets.length > 0)
      {
        // Not a standalone, has essentials
      	return false;
      }
      
      // Is a standalone object.
      return true;
    }
    catch (RuntimeException re)
    {
      // Rethrown so that only checked exceptions fall to the logging branch below.
      throw re;
    }
    catch (Exception e)
    {
      logger.severe(e.getMessage(), e);
    }
    return true;
  }

  /**
   * A target counts as composite when it has at least one member; a checked failure answers false.
   */
  public boolean isCompositeTarget()
  {

    try
    {
      Target[] targets = topologyManager.getMembers();
      
      return targets.length > 0;
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      logger.severe(e.getMessage(), e);
    }
    
    return false;
  }

  public List<Target> getMemberTargets()
  {
    try
    {
      // Yields the supported members, or the current target itself when there are none; the
      // current target is added without a driver check.
      return addMembers().getTargetList();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      logger.severe(e.getMessage(), e);
    }
    // A failure returns a fresh empty list, not the partly filled shared one.
    return new ArrayList<Target>();
  }

  public List<Target> getRelatedTargets()
  {
    try
    {
      return addSiblings().getTargetList();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      logger.severe(e.getMessage(), e);
    }
    return new ArrayList<Target>();
  }

  public List<Target> getRemoteTargets()
  {
    try
    {
      // Siblings plus essentials, minus every entry matching the page's target name and type.
      return addSiblings().removeCurrentTarget().getTargetList();
    }
    catch (RuntimeException re)
    {
      throw re;
    }
    catch (Exception e)
    {
      logger.severe(e.getMessage(), e);
    }
    return new ArrayList<Target>();
  }

  private List<Target> getTargetList()
  {
    return targetList;
  }

  private TargetTopologyHelper addMembers() throws Exception
  {

    Target[] targets = topologyManager.getMembers();
    if (targets.length > 0)
    {
      addSupportedTargetsToList(targets);
    }
    else
    {
      addCurrentTarget();
    }
    return this;
  }

  private TargetTopologyHelper addSiblings() throws Exception
  {

    // With no siblings and two supported essentials, the list becomes the current target followed
    // by those two.
    Target[] targets = topologyManager.getSiblings();
    if (targets.length > 0)
    {
      addSupportedTargetsToList(targets);
    }
    else
    {
      addCurrentTarget();
    }

    // Add targets composed of
    targets = topologyManager.getEssentials();
    addSupportedTargetsToList(targets);
    return this;
  }

  private TargetTopologyHelper addCurrentTarget() throws Exception
  {

    Target origTarget = topologyManager.getTarget();

    targetList.add(origTarget);
    return this;
  }

  private TargetTopologyHelper removeCurrentTarget()
  {

    // The iterator's remove lets matches be dropped during the walk; all duplicates of the current
    // target are removed.
    for (Iterator<Target> i = targetList.iterator(); i.hasNext();)
    {
      Target target = i.next();
      // Requires the target and type page properties to be present, because equals is called on
      // them.
      if (this.targetName.equals(target.getTargetName()) &&
          this.targetType.equals(target.getTargetType()))
      {
        i.remove();
      }
    }
    return this;
  }

  private void addSupportedTargetsToList(Target[] targets)
  {

    // A new factory is made on each call, and a target is kept only when hasDriver accepts its
    // type.
    DriverFactory driverFactory = new DriverFactory();

    for (Target target : targets)
    {
      if (driverFactory.hasDriver(target.getTargetType()))
      {
        targetList.add(target);
      }
    }

  }
}
