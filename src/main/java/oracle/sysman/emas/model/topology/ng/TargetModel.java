package oracle.sysman.emas.model.topology.ng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Index over targets, their memberships and associations, keyed by TargetKey (name and type). The
 * maps stay null until init() is called, so every lookup before init(), or after clearData(),
 * throws NullPointerException.
 */
abstract class TargetModel
{

  /**
   * One directed association from a source target to a destination target. The field descs is
   * never filled by this class, so it stays null unless a caller sets it.
   */
  static class Assoc
  {
    final TargetInstance sourceTarget;
    final TargetInstance destTarget;

    /**
     * Association types
     */
    Set<String> descs;

    Assoc(final TargetInstance sourceTarget, final TargetInstance destTarget)
    {
      this.sourceTarget = sourceTarget;
      this.destTarget = destTarget;
    }
  }

  private boolean m_initialized; // e.g. Maps have been created

  /**
   * An ordered collection containing all targets managed by this model.
   *
   * Access via the {@link #getTargets()} method.
   */
  private Collection<TargetInstance> m_targets;

  /**
   * Maps target types to target names.
   *
   * Access via the {@link #getTarget(String, String)} and
   * {@link #getTargets(String)} methods.
   *
   * <blockquote>
   * [target type] => [target name] => target
   * </blockquote>
   */
  private Map<String, Map<String, TargetInstance>> m_targetTypeMap;

  /**
   * Maps target GUIDs to targets.
   *
   * Only the most recently added target with a given GUID will actually be
   * accessed from this map.
   *
   * Access via the {@link #getTarget(String)} method.
   *
   * <blockquote>
   * [target GUID] => target
   * </blockquote>
   */
  private Map<String, TargetInstance> m_targetGuidMap;

  /**
   * Maps association source targets to destination targets
   *
   * Access via the {@link #getAssocs(TargetInstance)},
   * {@link #getAssocs(TargetInstance, String)} and
   * {@link #createAssoc(TargetKey, TargetKey)} methods.
   *
   * <blockquote> [source target key] => [dest target key] => association
   * </blockquote>
   */
  private Map<TargetKey, Map<TargetKey, Assoc>> m_targetAssocs;

  /**
   * Maps composite targets to their members
   *
   * Access via the {@link #getMembers(TargetInstance)},
   * {@link #getMembers(TargetInstance, String)},
   * {@link #getMembers(String, String)} and
   * {@link #getMembers(String, String, String)} methods.
   *
   * <blockquote> [composite target key] => set of member target keys
   * </blockquote>
   */
  private Map<TargetKey, Set<TargetKey>> m_targetMembers;

  /**
   * Maps the members of composite targets to their parent composite targets

   * Access via the {@link #getComposites(TargetInstance)},
   * {@link #getComposites(TargetInstance, String)},
   * {@link #getComposites(String, String)} and
   * {@link #getComposites(String, String, String)} methods.
   *
   * <blockquote> [member target key] => set of parent target keys
   * </blockquote>
   */
  private Map<TargetKey, Set<TargetKey>> m_targetParents;

  /**
   * Drops every map so the next init() builds empty ones. Callers must not use the model between
   * this call and init().
   */
  void clearData()
  {
    m_initialized = false;
    m_targets = null;
    m_targetTypeMap = null;
    m_targetGuidMap = null;
    m_targetMembers = null;
    m_targetParents = null;
    m_targetAssocs = null;
  }

  /**
   * Calling this again is a no-op and keeps the existing data; call clearData() first to start
   * over.
   */
  void init()
  {
    if (m_initialized)
    {
      return;
    }

    m_initialized = true;
    m_targets = new ArrayList<TargetInstance>();
    m_targetTypeMap = new HashMap<String, Map<String, TargetInstance>>();
    m_targetGuidMap = new HashMap<String, TargetInstance>();
    m_targetMembers = new HashMap<TargetKey, Set<TargetKey>>();
    m_targetParents = new HashMap<TargetKey, Set<TargetKey>>();
    m_targetAssocs = new HashMap<TargetKey, Map<TargetKey, Assoc>>();
  }

  /**
   * The raw maps below are handed out directly, so any change a caller makes bypasses addTarget
   * and addMembership and can leave the maps out of step with each other.
   */
  Map<String, Map<String, TargetInstance>> getTargetTypeMap()
  {
    return m_targetTypeMap;
  }

  Map<String, TargetInstance> getTargetGuidMap()
  {
    return m_targetGuidMap;
  }

  Map<TargetKey, Map<TargetKey, Assoc>> getTargetAssocs()
  {
    return m_targetAssocs;
  }

  Map<TargetKey, Set<TargetKey>> getTargetMembers()
  {
    return m_targetMembers;
  }

  Map<TargetKey, Set<TargetKey>> getTargetParents()
  {
    return m_targetParents;
  }

  /*********
   * TARGETS
   *********/

  /**
   * Get all of the targets managed by this model.
   *
   * @return Collection containing all of the targets managed by this model.
   */
  Collection<TargetInstance> getTargets()
  {
    return m_targets;
  }

  /**
   * Get a target, given its target key.
   *
   * @see TargetKey
   *
   * @param key
   *          Target key.
   *
   * @return Target object associated with the provided target key, if any,
   *         otherwise <code>null</code>.
   */
  TargetInstance getTarget(final TargetKey key)
  {
    // The lookup goes by name and type, not by the key's own equality, so it finds only targets
    // that went through addTarget.
    return getTarget(key.name, key.type);
  }

  /**
   * Get a target, given its GUID.
   *
   * @param guid
   *          GUID of the target to retrieve.
   *
   * @return Target object associated with the provided GUID, if any, otherwise
   *         <code>null</code>.
   */
  TargetInstance getTarget(final String guid)
  {
    return m_targetGuidMap.get(guid);
  }

  /**
   * Get a target, given its target type and name.
   *
   * @see TargetKey
   *
   * @param name
   *          Target name.
   * @param type
   *          Target type.
   *
   * @return Target object associated with the provided name and type, if any,
   *         otherwise <code>null</code>.
   */
  TargetInstance getTarget(final String name, final String type)
  {
    final Map<String, TargetInstance> targetsForType = m_targetTypeMap.get(type);

    if (targetsForType == null)
    {
      return null;
    }

    return targetsForType.get(name);
  }

  /**
   * Get all targets of a given type that are managed by this model.
   *
   * @param targetType
   *          Type of the targets to retrieve.
   *
   * @return Collection containing all of the targets of the requested type.
   */
  Collection<TargetInstance> getTargets(final String targetType)
  {
    final Map<String, TargetInstance> targetsForType = m_targetTypeMap.get(targetType);
    if (targetsForType == null)
    {
      // This empty set is immutable. The non-empty result is a live view of the inner map and
      // reflects later additions.
      return Collections.emptySet();
    }
    return targetsForType.values();
  }

  /**
   * Add a new target to this model.
   *
   * @param target
   *          The target to add.
   */
  void addTarget(final TargetInstance target)
  {
    Map<String, TargetInstance> targetsForType = m_targetTypeMap.get(target.getType());

    if (targetsForType == null)
    {
      targetsForType = new HashMap<String, TargetInstance>();
      m_targetTypeMap.put(target.getType(), targetsForType);
    }

    // The first target added with a given type and name wins. A later duplicate is left out of
    // both the type map and the target list.
    if (!targetsForType.containsKey(target.getName()))
    {
      targetsForType.put(target.getName(), target);
      m_targets.add(target);
    }

    // Note: correctly assumes it is possible for a target to not have a GUID
    if (target.getGUID() != null)
    {
      // The GUID map is updated even for a duplicate, so a GUID lookup may return an instance that
      // getTarget(name, type) never returns. A second target with the same GUID replaces the
      // first.
      m_targetGuidMap.put(target.getGUID(), target);
    }
  }

  /**
   * Add a new membership relationship to this model.
   *
   * @param parentKey
   *          The key for the parent target in the membership relationship.
   * @param memberKey
   *          The key for the member target in the membership relationship.
   */
  void addMembership(final TargetKey parentKey, final TargetKey memberKey)
  {
    // Memberships are kept in both directions and must be changed together. Duplicates collapse
    // because sets are used. Neither key has to name a target already added.
    Set<TargetKey> members = m_targetMembers.get(parentKey);
    if (members == null)
    {
      members = new HashSet<TargetKey>();
      m_targetMembers.put(parentKey, members);
    }
    members.add(memberKey);

    Set<TargetKey> memberParents = m_targetParents.get(memberKey);
    if (memberParents == null)
    {
      memberParents = new HashSet<TargetKey>();
      m_targetParents.put(memberKey, memberParents);
    }
    memberParents.add(parentKey);
  }

  /****************
   * ASSOCIATIONS *
   ****************/

  /**
   * Creates a target association relationship
   *
   * Also traverses membership relationships to create associations between
   * members of composite targets.
   *
   * @param sourceKey
   * @param destKey
   * @return The newly created association, or <code>null</code> if the
   *         association could not be created.
   */
  Assoc createAssoc(final TargetKey sourceKey, final TargetKey destKey)
  {
    // Both ends must already be added targets, otherwise nothing is recorded and null is returned.
    final TargetInstance sourceTarget = getTarget(sourceKey);
    if (sourceTarget == null)
    {
      return null;
    }
    final TargetInstance destTarget = getTarget(destKey);
    if (destTarget == null)
    {
      return null;
    }

    Map<TargetKey, Assoc> fromSource = m_targetAssocs.get(sourceKey);
    if (fromSource == null)
    {
      fromSource = new HashMap<TargetKey, TargetModel.Assoc>();
      m_targetAssocs.put(sourceKey, fromSource);
    }
    Assoc assoc = fromSource.get(destKey);
    if (assoc == null)
    {
      // The association is stored before recursing. A repeat call for the same pair then finds it
      // and returns, which stops membership cycles from recursing forever.
      assoc = new Assoc(sourceTarget, destTarget);
      fromSource.put(destKey, assoc);
      // Fans out through one level of members at a time, and the recursion continues deeper. For
      // example, if composite C has members m1 and m2, then assoc(C, D) also creates (m1, D) and
      // (m2, D).
      final Set<TargetKey> sourceMembers = m_targetMembers.get(sourceKey);
      if (sourceMembers != null)
      {
        createAssocs(sourceMembers, Collections.singleton(destKey));
      }
      final Set<TargetKey> destMembers = m_targetMembers.get(destKey);
      if (destMembers != null)
      {
        createAssocs(Collections.singleton(sourceKey), destMembers);
      }
    }
    return assoc;
  }

  /**
   * Creates a series of target association relationships
   *
   * @param sourceKeys
   *          Source targets
   * @param destKeys
   *          Dest targets
   */
  void createAssocs(final Set<TargetKey> sourceKeys,
      final Set<TargetKey> destKeys)
  {
    // Pairs that fail, because a key has no added target, are silently skipped.
    for (final TargetKey sourceKey : sourceKeys)
    {
      for (final TargetKey destKey : destKeys)
      {
        createAssoc(sourceKey, destKey);
      }
    }
  }

  /**
   * @param target
   *
   * @return The collection of associations sourced from the provided target
   */
  Collection<Assoc> getAssocs(final TargetInstance target)
  {
    final Map<TargetKey, Assoc> assocs = m_targetAssocs
        .get(new TargetKey(target.getName(), target.getType()));
    if (assocs == null)
    {
      return Collections.emptySet();
    }
    return assocs.values();
  }

  /**
   * @param target
   * @param destType
   *          The type of the destination targets
   *
   * @return The sub-collection of associations sourced from the provided target
   *         that refer to destination targets of the provided type
   */
  Iterable<Assoc> getAssocs(final TargetInstance target, final String destType)
  {

    // A null type means no filtering at all.
    if (destType == null)
    {
      return getAssocs(target);
    }

    final Map<TargetKey, Assoc> assocs = m_targetAssocs
        .get(new TargetKey(target.getName(), target.getType()));
    if (assocs == null)
    {
      return Collections.emptySet();
    }

    // The underlying iterator is created once, outside iterator(). Because of this the returned
    // Iterable can be walked only once, and a second iterator() call sees whatever is left.
    final Iterator<Assoc> wrapped = assocs.values().iterator();

    return new Iterable<Assoc>()
    {
      @Override
      public Iterator<Assoc> iterator()
      {
        return new Iterator<Assoc>()
        {
          Assoc next;

          @Override
          public boolean hasNext()
          {
            // Skips associations whose destination type differs and keeps the first match until
            // next() takes it.
            while (next == null && wrapped.hasNext())
            {
              next = wrapped.next();
              if (!destType.equals(next.destTarget.getType()))
              {
                next = null;
              }
            }

            return (next != null);
          }

          @Override
          public Assoc next()
          {
            if (!hasNext())
            {
              // Running past the end throws UnsupportedOperationException, not
              // NoSuchElementException.
              throw new UnsupportedOperationException();
            }

            final Assoc curr = next;
            next = null;
            return curr;
          }

          @Override
          public void remove()
          {
            throw new UnsupportedOperationException();
          }
        };
      }
    };
  }

  /***********
   * MEMBERS
   ***********/

  /**
   * @param target
   * @return The set of member targets for the provided composite target
   */
  Collection<TargetKey> getMemberKeys(final TargetInstance target)
  {
    return getMemberKeys(new TargetKey(target.getName(), target.getType()));
  }

  /**
   * @param targetKey
   * @return The set of member targets for the provided composite target
   */
  Collection<TargetKey> getMemberKeys(final TargetKey targetKey)
  {
    final Set<TargetKey> memberKeys = m_targetMembers.get(targetKey);
    // A non-empty result is the live internal set, so a change made through it alters the
    // membership map but not the parent map.
    return memberKeys == null ? Collections.<TargetKey> emptySet()
        : memberKeys;
  }

  /**
   * @param target
   * @return The set of member targets for the provided composite target
   */
  Collection<TargetInstance> getMembers(final TargetInstance target)
  {
    return getMembers(target.getName(), target.getType(), null);
  }

  /**
   * @param target
   *          The composite target.
   * @param memberType
   *          The type of the member targets to return.
   *
   * @return The set of member targets of the provided type for the provided
   *         composite target.
   */
  Collection<TargetInstance> getMembers(final TargetInstance target, final String memberType)
  {
    return getMembers(target.getName(), target.getType(), memberType);
  }

  /**
   * @param targetName
   * @param targetType
   * @return The set of member targets for the provided composite target
   */
  Collection<TargetInstance> getMembers(final String targetName, final String targetType)
  {
    return getMembers(targetName, targetType, null);
  }

  /**
   * @param targetName
   * @param targetType
   * @param memberType
   * @return The set of member targets of the provided type for the provided
   *         composite target.
   */
  Collection<TargetInstance> getMembers(final String targetName, final String targetType,
      final String memberType)
  {
    final Set<TargetKey> memberKeys = m_targetMembers.get(new TargetKey(targetName, targetType));
    // Member keys that have no added target are dropped from the result instead of returned as
    // null.
    if (memberKeys == null || memberKeys.isEmpty())
    {
      return Collections.emptyList();
    }

    final List<TargetInstance> members = new ArrayList<TargetInstance>();
    for (final TargetKey memberKey : memberKeys)
    {
      // A null memberType accepts every member.
      if(memberType != null && !memberType.equals(memberKey.type))
      {
        continue;
      }
      final TargetInstance member = getTarget(memberKey.name, memberKey.type);
      if (member != null)
      {
        members.add(member);
      }
    }

    return members;
  }

  /***********
   * COMPOSITES
   ***********/

  /**
   * @param target
   * @return The set of composite targets for the provided member target
   */
  Collection<TargetKey> getCompositeKeys(final TargetInstance target)
  {
    return getCompositeKeys(new TargetKey(target.getName(), target.getType()));
  }

  /**
   * @param targetKey
   * @return The set of composite targets for the provided member target
   */
  Collection<TargetKey> getCompositeKeys(final TargetKey targetKey)
  {
    final Set<TargetKey> parentKeys = m_targetParents.get(targetKey);
    // A non-empty result is the live internal set. The same caution applies as for getMemberKeys.
    return parentKeys == null ? Collections.<TargetKey> emptySet()
        : parentKeys;
  }

  /**
   * @param target
   * @return The set of composite targets for the provided member target
   */
  Collection<TargetInstance> getComposites(final TargetInstance target)
  {
    return getComposites(target.getName(), target.getType(), null);
  }

  /**
   * @param target
   * @param compositeType
   * @return The set of composite targets for the provided member target of the
   *         given type.
   */
  Collection<TargetInstance> getComposites(final TargetInstance target,
      final String compositeType)
  {
    return getComposites(target.getName(), target.getType(), compositeType);
  }

  /**
   * @param targetName
   * @param targetType
   * @return The set of composite targets for the provided member target
   */
  Collection<TargetInstance> getComposites(final String targetName, final String targetType)
  {
    return getComposites(targetName, targetType, null);
  }

  /**
   * @param targetName
   * @param targetType
   * @param compositeType
   * @return The set of composite targets for the provided member target of the
   *         given type.
   */
  Collection<TargetInstance> getComposites(final String targetName, final String targetType,
      final String compositeType)
  {
    // Mirror of getMembers over the parent map. Parent keys that have no added target are dropped.
    final Set<TargetKey> parentKeys = m_targetParents.get(new TargetKey(targetName, targetType));
    if (parentKeys == null || parentKeys.isEmpty())
    {
      return Collections.emptyList();
    }

    final List<TargetInstance> parents = new ArrayList<TargetInstance>();
    for (final TargetKey parentKey : parentKeys)
    {
      if(compositeType != null && !compositeType.equals(parentKey.type))
      {
        continue;
      }
      final TargetInstance parent = getTarget(parentKey.name, parentKey.type);
      if (parent != null)
      {
        parents.add(parent);
      }
    }

    return parents;
  }

}
