/*
 * Supplies target-model data from the in-memory target list held by TargetManager, through a
 * single shared instance. Membership is read in two directions: a target's own memberships and
 * other targets' member lists. findParents and findChildGuids merge both. findRootTarget climbs
 * through first parents to a root, and buildChildGuidMap walks down from a root into a Graph,
 * using the host field instead of membership for host targets. getData fills a per-GUID map in two
 * passes, first from the GUID itself and then from the matching TargetInstance.
 */
package oracle.sysman.core.model.tgtctls.common.dataprovider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.model.tgtctls.common.repos.ColumnMetadata;
import oracle.sysman.core.model.tgtctls.common.repos.NamedTargetPropertyCMD;
import oracle.sysman.core.model.tgtctls.common.repos.TargetPropertyCMD;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.TargetControlsStandards;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Arc;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Repositoryless implementation of target model data.
 * 
 */
public class RepositorylessDataProvider extends DataProvider
{

  /**
   * Created eagerly; because the constructor is private, getInstance is the only way to reach it.
   */
  private static final RepositorylessDataProvider m_instance             = new RepositorylessDataProvider();
  private static Log4jLogger                      m_log                  = Log4jLogger.getLogger(RepositorylessDataProvider.class);

  private RepositorylessDataProvider()
  {

  }

  /**
   * Package-private, so only classes in this package can obtain the provider this way.
   */
  static RepositorylessDataProvider getInstance()
  {
    return m_instance;
  }

  /**
   * Looks up a TargetInstance in the list, null returned if not found
   * 
   * @param name
   * @param type
   * @param targets
   * @return TargetInstance
   */
  private static TargetInstance findTargetInstance(final String name,
                                                   final String type, 
                                                   final Collection<TargetInstance> targets)
  {
    // A null collection gives the same null result as no match, so callers only need one check.
    if (targets == null) return null;

    for (TargetInstance ti : targets)
    {
      // Both name and type must match, and the first match in iteration order wins; a null name
      // throws NullPointerException once the collection is non-empty.
      if (name.equals(ti.getName()) && type.equals(ti.getType())) return ti;
    }

    return null;
  }

  /**
   * Finds all parent targets given the TargetInstance and the list of all targets
   * 
   * @param target
   * @param targets
   * @return List<String> guid list of parent targets
   */
  private static List<String> findParents(final TargetInstance target,
                                          final Collection<TargetInstance> targets)
  {
    // Parents come from the target's declared memberships and from any target listing it as a
    // member, so a parent found both ways appears twice in the list.
    List<String> ret = new ArrayList<String>();
    Collection<CompositeTarget> parents = target.getMemberships();
    if (parents != null)
    {
      for (CompositeTarget t : parents)
      {
        ret.add(TargetControlsStandards.generateTargetID(t.getType(), t.getName()));
      }
    }

    if (targets != null)
    {
      for (TargetInstance ti : targets)
      {
        Collection<Member> members = ti.getMembers();
        if (members == null) continue;
        for (Member m : members)
        {
          if (m.getName().equals(target.getName()) && m.getType().equals(target.getType()))
          {
            ret.add(TargetControlsStandards.generateTargetID(ti.getType(), ti.getName()));
            // Stops scanning this composite's members after the first hit, so each composite adds
            // at most one entry from this loop.
            break;
          }
        }

      }
    }

    return ret;
  }

  /**
   * Finds all children guids
   * 
   * @param name
   * @param type
   * @param targets
   * @return Set<String> guid set of child targets
   * @throws TargetNotFoundException
   */
  private static Set<String> findChildGuids(final String name,
                                            final String type, 
                                            final Collection<TargetInstance> targets) throws TargetNotFoundException
  {
    // Children are gathered from targets whose memberships name this target and from this target's
    // own members list; the Set removes duplicates between the two sources. targets must not be
    // null here.
    Set<String> ret = new HashSet<String>();
    TargetInstance target = null;
    for (TargetInstance ti : targets)
    {

      if (ti.getName().equals(name) && ti.getType().equals(type))
      {
        // If several instances share this name and type, the last one seen supplies the members
        // list.
        target = ti;
      }
      else
      {
        Collection<CompositeTarget> parents = ti.getMemberships();
        if (parents != null)
        {
          for (CompositeTarget t : parents)
          {
            if (t.getName().equals(name) && t.getType().equals(type))
            {
              ret.add(TargetControlsStandards.generateTargetID(ti.getType(), ti.getName()));
              break;
            }
          }
        }
      }
    }

    if (target != null)
    {
      Collection<Member> members = target.getMembers();
      if (members != null)
      {
        for (Member ti : members)
        {
          // Skips a self-membership so a target is never reported as its own child.
          if (ti.getName().equals(name) && ti.getType().equals(type)) continue;

          ret.add(TargetControlsStandards.generateTargetID(ti.getType(), ti.getName()));
        }
      }
    }

    return ret;
  }

  /**
   * Find target to use as the root for display, following its first parent link until it finds a
   * target with no parents.
   * 
   * @param name
   * @param type
   * @param targets
   * @param visited
   * @return String guid, null if error occurred
   */
  private String findRootTarget(final String name,
                                final String type, 
                                final Collection<TargetInstance> targets,
                                final Collection<String> visited)
  {
    // Example: A is a member of composite B, and B has no parents. Calling with A gives parents
    // [B's ID], adds B to visited, then recurses on B, which returns B's ID.
    TargetInstance target = findTargetInstance(name, type, targets);
    if (target == null)
    {
      m_log.error("Couldn't find target: " + name + " " + type);
      return null;
    }

    List<String> parents = findParents(target, targets);

    if (!parents.isEmpty())
    {
      // Only the first parent is followed, so with several parents the root depends on findParents
      // order: declared memberships first, then member-list scans.
      String parent = parents.get(0);
      // The starting target is never added, so a cycle A to B to A is caught on the third call.
      // From A, B is added; from B, A is added; from A again, B is already present, so null is
      // returned.
      if (visited.contains(parent))
      {
        m_log.error("Cycle found: " + name + " " + type + " " + parent);
        return null;
      }
      
      visited.add(parent);
      // The parent ID is split back into name and type, so this relies on the format that
      // generateTargetID produces.
      return findRootTarget(TargetControlsStandards.extractTargetName(parent), 
                            TargetControlsStandards.extractTargetType(parent),
                            targets, visited);
    }
    else
    {
      return TargetControlsStandards.generateTargetID(type, name);
    }
  }

  /**
   * Generate the member relations recursively from the root target.
   * 
   * @param rootName
   * @param rootType
   * @throws TargetNotFoundException
   */
  private void buildChildGuidMap(final Graph<String> graph,
                                 final String rootName,
                                 final String rootType, 
                                 final Set<String> visited,
                                 final Collection<TargetInstance> targets) throws TargetNotFoundException
  {
    String id = TargetControlsStandards.generateTargetID(rootType, rootName);
    // Each target gets a node and is expanded only once. A child reachable from two parents still
    // gets an arc from each, because the arc is added before the recursive call returns early.
    if (visited.contains(id)) return;

    visited.add(id);
    graph.addNode(id);
    // For host targets, children are all other targets whose host field equals the host name. They
    // are only linked by arcs and not expanded, so the tree stops one level below a host.
    if (rootType.equals("host"))
    {
      for (TargetInstance ti : targets)
      {
        if (ti.getName().equals(rootName) && ti.getType().equals(rootType)) continue;

        if (rootName.equals(ti.getHost()))
        {
          String childID = TargetControlsStandards.generateTargetID(ti.getType(), ti.getName());
          graph.addArc(new Arc("default-context", id, childID));
        }
      }
    }
    else
    {
      Set<String> children = findChildGuids(rootName, rootType, targets);
      if (children == null) return;
      for (String cid : children)
      {
        String cname = TargetControlsStandards.extractTargetName(cid);
        String ctype = TargetControlsStandards.extractTargetType(cid);

        if (cname.equals(rootName) && ctype.equals(rootType)) continue;

        graph.addArc(new Arc("default-context", id, cid));
        // Depth-first recursion; a child that is itself a host switches to the host branch above.
        buildChildGuidMap(graph, cname, ctype, visited, targets);
      }
    }
  }

  /**
   * Gets the repositoryless status mapped to a status
   * 
   * @param targetName
   * @param targetType
   * @return int as TargetStatus
   */
  public static int getRepolessStatus(final String targetName, 
                                      final String targetType)
  {
    // This initial value is what the method returns whenever getAvailability throws.
    int status = 6;
    try
    {
      status = TargetManager.getInstance().getAvailability(targetName, targetType);
    }
    catch (TargetNotFoundException e)
    {
      if (m_log.isDebugEnabled()) m_log.debug("TargetNotFoundException, targetName:" + targetName
              + "and type:" + targetType);
    }
    catch (NoSuchTargetException e)
    {

      if (m_log.isDebugEnabled()) m_log.debug("NoSuchTargetException, targetName:" + targetName
              + "and type:" + targetType);
    }
    catch (EMSystemException e)
    {

      if (m_log.isDebugEnabled()) m_log.debug("EMSystemException, targetName:" + targetName
              + "and type:" + targetType);
    }
    catch (final Exception e)
    {

      // Exceptions outside the three expected types are logged at error level without the stack
      // trace; the expected ones only at debug level.
      m_log.error("Exception, targetName:" + targetName + "and type:" + targetType);
    }
    return status;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Graph<String> getDefaultContext(final Graph<String> graph,
                                            final String targetNameIn,
                                            final String targetTypeIn)
  {
    // Both name and type are required; otherwise the graph comes back unchanged.
    if (targetNameIn != null && targetTypeIn != null)
    {
      TargetManager tm = TargetManager.getInstance();
      Collection<TargetInstance> targets = tm.getTargets();
      String rootName = targetNameIn;
      String rootType = targetTypeIn;
      
      try
      {
        // A fresh visited set per call; if the walk throws, nodes and arcs added before the
        // failure stay in the graph.
        buildChildGuidMap(graph, rootName, rootType, new HashSet<String>(), targets);
      }
      catch (TargetNotFoundException e)
      {
       //no op 
      }
    }
    else
    {
      m_log.warn("cannot getDefaultContext for: " + targetNameIn + ":" + targetTypeIn);
      // The new Exception is attached only to record the caller's stack trace in the debug log.
      m_log.debug("cannot getDefaultContext for: " + targetNameIn 
                                               + ":" + targetTypeIn, new Exception());
    }

    return graph;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Map<String, Map<String, Object>> getData(final List<String> targetGuids, 
                                                  final List<ColumnMetadata> cmdList)
  {
    // Null or empty input returns null rather than an empty map, so callers must handle both
    // results.
    if (cmdList == null || targetGuids == null || cmdList.isEmpty() || targetGuids.isEmpty())
      return null;

    Map<String, Map<String, Object>> retTargetData = new HashMap<String, Map<String, Object>>();

    // Set target properties
    for (final String targetID : targetGuids)
    {
      try
      {
        final String type = TargetControlsStandards.extractDatakeyType(targetID);

        // A GUID whose datakey type is not "TARGET" is skipped and gets no entry; later GUIDs in
        // the list are still processed.
        if (!"TARGET".equals(type))
        {
          continue;
        }

        String targetName = TargetControlsStandards.extractTargetName(targetID);
        String targetType = TargetControlsStandards.extractTargetType(targetID);
        // A GUID repeated in the input reuses its existing entry.
        Map<String, Object> targetEntry = retTargetData.get(targetID);
        // manually populate GUID/name/type metadata
        if (targetEntry == null)
        {
          targetEntry = new HashMap<String, Object>();
          retTargetData.put(targetID, targetEntry);
        }
        targetEntry.put(TargetControlsStandards.TARGET_GUID_KEY, targetID);
        targetEntry.put(TargetControlsStandards.TARGET_NAME_KEY, targetName);
        targetEntry.put(TargetControlsStandards.TARGET_TYPE_KEY, targetType);

          // Only the TARGET_NAME and TARGET_TYPE properties are answered here; other column kinds
          // are filled in the second pass or left absent.
          for (final ColumnMetadata cmd : cmdList)
          {
            if (cmd instanceof TargetPropertyCMD)
            {
              final TargetPropertyCMD tpcmd = (TargetPropertyCMD) cmd;

              if (tpcmd.getProperty() == TargetPropertyCMD.Property.TARGET_NAME)
              {
                targetEntry.put(tpcmd.getColumnId(), targetName);
              }
              else if (tpcmd.getProperty() == TargetPropertyCMD.Property.TARGET_TYPE)
              {
                targetEntry.put(tpcmd.getColumnId(), targetType);
              }
            }
          }
      }
      catch (final Exception e)
      {
        // A failure for one GUID is logged and the loop carries on with the next one.
        m_log.error("Unknown Error getting target property values:" + e.getMessage(), e);
      }
    }
    
    try
    {
      TargetManager tm = TargetManager.getInstance();
      final Collection<TargetInstance> targets = tm.getTargets();

      //Get display name and named properties
      if(tm == null)
      {
        return null;
      }

      // Second pass: only targets that received an entry in the first pass get a display name and
      // named properties; all others are skipped.
      for (TargetInstance ti : targets)
      {
        String targetName = ti.getName();
        String targetType = ti.getType();
        String targetID = TargetControlsStandards.generateTargetID(targetType, targetName);
        Map<String, Object> targetEntry = retTargetData.get(targetID);
        if(targetEntry == null)
          continue;

        String displayName = ti.getDisplayName();
        targetEntry.put(TargetControlsStandards.TARGET_DISPLAY_NAME_KEY, displayName);

        for (final ColumnMetadata cmd : cmdList)
        {
          if (cmd instanceof NamedTargetPropertyCMD)
          {
            final NamedTargetPropertyCMD ntpcmd = (NamedTargetPropertyCMD) cmd;
            // Stores whatever getProperty returns for the property name, including null.
            targetEntry.put(ntpcmd.getColumnId(), ti.getProperty(ntpcmd.getName()));
          }
        }
      }
    }
    catch (final Exception e)
    {
      // A failure here keeps the first-pass entries, and the partly filled map is still returned.
      m_log.error("Unknown Error getting target property values:" + e.getMessage(), e);
    }
    return retTargetData;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<Target> getAllRoots(final String targetName,
                                  final String targetType)
  {
    // not implemented for repositoryless...
    return new ArrayList<Target>();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected Map<String, Collection<String>> getDirectMembers(final List<String> targetGuids)
  {
    // if no guids then get the list of all targets and return parent == all members
    final Map<String, Collection<String>> map = new HashMap<String, Collection<String>>();
    try
    {
      TargetManager tm = TargetManager.getInstance();
      if (targetGuids != null)
      {
        for (String targetID : targetGuids)
        {
          String parentName = TargetControlsStandards.extractTargetName(targetID);
          String parentType = TargetControlsStandards.extractTargetType(targetID);
          
          Collection<TargetInstance> members = tm.getMembers(parentName, parentType);
          // Every requested GUID gets an entry, left empty when getMembers returns null.
          map.put(targetID, new ArrayList<String>());
          if (members == null)
            continue;
          
          for(TargetInstance m : members)
          {
            Collection<String> mlist = map.get(targetID);
            // Each member is stored as the ID generated from its own type and name.
            String parentID = TargetControlsStandards.generateTargetID(m.getType(), m.getName()); 
            mlist.add(parentID);
          }
        }
      }
      else
      {
        // With no GUIDs given, the IDs of every known target are collected and the method recurses
        // once, mapping each target to its direct members. A null target list gives an empty map.
        final Collection<TargetInstance> allTargets = tm.getTargets();
        if (allTargets == null)
          return map;

        List<String> guids = new ArrayList<String>();
        for (final TargetInstance ti : allTargets)
        {
          String parentName = ti.getName();
          String parentType = ti.getType();
          final String parentID = TargetControlsStandards.generateTargetID(parentType, parentName);
          guids.add(parentID);
        }
        
        return getDirectMembers(guids);
      }
    }
    catch (Exception e)
    {
      // On failure, the map is returned with whatever entries were collected before the exception.
      m_log.error("Unknown Error getting member targets:" + e.getMessage(), e);
    }

    return map;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<ColumnMetadata> getColumnMetadataFromName(final String target_type,
                                                        final String target_id_name) throws DataProviderException
  {
    // only return the default metadata values
    List<ColumnMetadata> list = new ArrayList<ColumnMetadata>();
    // Both arguments are ignored; the contents come solely from getDefaultColumnMetadata.
    getDefaultColumnMetadata(list);
    return list;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<String> getTargetGuidsFromIds(List<String> ids)
  {
    // The ids are treated as GUIDs already, and the same list is returned.
    return ids;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<TargetShortcut> getMRUTargets()
  {
    // Returns a new empty list on each call.
    return new ArrayList<TargetShortcut>();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void saveMRUTargets(final List<TargetShortcut> targets)
  {
    // this will be unsupported for repositoryless targets.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected String getDefaultRootContextKey(String targetNameIn, String targetTypeIn)
  {
    // find the "root" based on membership
    TargetManager tm = TargetManager.getInstance();
    Collection<TargetInstance> targets = tm.getTargets();
    // findRootTarget returns null when the target is missing or a cycle is found.
    String rootTarget = findRootTarget(targetNameIn, targetTypeIn, targets, new ArrayList<String>());
    String rootTargetType = TargetControlsStandards.extractTargetType(rootTarget);
    // The root is accepted only if its type passes isValidRootTargetTypeForTree; otherwise the
    // caller gets null.
    if (isValidRootTargetTypeForTree(rootTargetType))
      return rootTarget;
    else
      return null;
  }
}
