package oracle.sysman.emInternalSDK.core.jpadb.model.service.repository;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;

import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.core.model.utils.CollectionUtils;

/**
 * Repository used for targets retrieval from the JPA database. To retrieve targets from Oracle
 * Management Repository.
 */
public class TargetRepository
{

  /**
   * Matches on type, key and value together; only the first match is returned.
   */
  private static final String QUERY_FIND_TARGET_BY_CORRELATION_KEY_AND_VALUE = //
      "SELECT ci.target "//
          + "FROM Core_CorrelationIdentifier ci "//
          + "WHERE ci.cmTargetType = :targetType AND ci.key = :key AND ci.value = :value";

  // Query part for all target component search
  private static final String QUERY_PART_FIND_TARGET_COMPONENT_GUIDS = //
      "SELECT t.entityGuid "//
          + "FROM ManageableEntity t "//
          + "WHERE t.entityType = :targetComponentType";

  // Query for all target component search by target guid
  private static final String QUERY_FIND_TARGET_COMPONENT_GUIDS_FOR_TARGET = //
      QUERY_PART_FIND_TARGET_COMPONENT_GUIDS //
          + " AND t.parentMe.entityGuid = :targetGuid";

  // Query for all target component search by multiple target guids
  private static final String QUERY_FIND_TARGET_COMPONENT_GUIDS_FOR_TARGETS = //
      QUERY_PART_FIND_TARGET_COMPONENT_GUIDS //
          + " AND t.parentMe.entityGuid IN :targetGuids";

  /**
   * An IN clause with an empty list is rejected by many JPA providers, so callers skip the query
   * when there are no names.
   */
  private static final String QUERY_FIND_TARGETS_BY_TYPE_AND_NAMES = //
      "SELECT t "//
          + "FROM Target t "//
          + "WHERE t.entityType = :targetType AND t.entityName IN :targetNames";

  private EntityManager em;

  /**
   * Sets entity manager that will be used for the repository
   *
   * @param em {@link EntityManager} instance
   */
  public TargetRepository(EntityManager em)
  {
    // The message points to the usual cause: the service being called outside a request, where no
    // entity manager exists.
    this.em = Objects.requireNonNull(em, //
        "Entity manager has to be provided. You probably did not call service in HTTP request context"//
            + " where Entity manager is available.");
  }

  /**
   * Retrieves OMR target of specified class, based on target guid.
   *
   * @param <T>         Type of target to retrieve from the DB
   * @param clazz       class
   * @param targetGuid  The guid of the target
   *
   * @return The target in the database with the specified guid
   */
  public <T extends Target> T getTargetFindByGuid(//
      Class<T> clazz,//
      String targetGuid)
  {
    // The clazz argument does not narrow the query; the cast to T is unchecked, so a target of
    // another subclass fails only when the caller uses it.
    List<T> result = em.createNamedQuery("Target.findByGuid")//
        .setParameter("targetGuid", targetGuid)//
        .getResultList();//
    // If more than one row matches, only the first is returned; with no rows the result comes from
    // CollectionUtils.getFirstItem.
    return CollectionUtils.getFirstItem(result);
  }

  /**
   * Retrieves OMR target of specified class, based on type and name.
   *
   * @param <T>         Type of target
   * @param clazz       class
   * @param targetType  the type (entity_type) of the target
   * @param targetName  the name (entity_name) of the target
   *
   * @return The target in the database according to the specified type and name
   */
  public <T extends Target> T getTargetFindByTypeAndName(//
      Class<T> clazz, //
      String targetType,//
      String targetName)
  {
    List<T> result = em.createNamedQuery("Target.findByTypeAndName")//
        .setParameter("targetType", targetType)//
        .setParameter("targetName", targetName)//
        .getResultList();//
    return CollectionUtils.getFirstItem(result);
  }

  /**
   * Seek for targets by name collection
   *
   * @param <T>          Type of target
   * @param clazz        The target class type that specified targets should be of
   * @param targetType   The type (entity_type) of the target
   * @param targetNames  The names of the targets
   * @return List of {@link Target}s of given predicate
   */
  public <T extends Target> List<T> getTargetsFindByTypeAndNames(//
      Class<T> clazz,//
      String targetType,//
      Collection<String> targetNames)
  {
    // Returns early because an empty collection bound to IN gives invalid SQL on many providers.
    if (targetNames.isEmpty()) {
      return Collections.emptyList();
    }
    List<T> result = em.createQuery(QUERY_FIND_TARGETS_BY_TYPE_AND_NAMES) //
        .setParameter("targetType", targetType) //
        .setParameter("targetNames", targetNames) //
        .getResultList();
    // Defensive: a null result list from the provider becomes an empty list, so callers never
    // receive null.
    return result == null ? Collections.<T> emptyList() : result;
  }

  /**
   * Retrieves OMR target using correlation key and value of the given target type.
   *
   * @param <T>         Type of target
   * @param clazz       Type of target
   * @param targetType  The type of the target
   * @param key         The key for the correlation id
   * @param value       The value for the correlation id
   *
   * @return The target having the corresponding <key-value> identifier
   */
  public <T extends Target> T getTargetByCorrelationKeyAndValue(//
      Class<T> clazz,//
      String targetType,//
      String key,//
      String value)
  {
    List<T> result = em.createQuery(QUERY_FIND_TARGET_BY_CORRELATION_KEY_AND_VALUE)//
        .setParameter("targetType", targetType)//
        .setParameter("key", key)//
        .setParameter("value", value)//
        .getResultList();//
    // If several targets share the same correlation key and value, only the first is returned.
    return CollectionUtils.getFirstItem(result);
  }

  // Repository Search for Target Components

  /**
   * Retrieves GUIDs of the target's components having the specified target component type.
   *
   * @param targetGuid           target guid
   * @param targetComponentType  target component type
   * @return GUIDs of {@link Target}'s target components
   */
  public Collection<String> getGuidsOfTargetComponentsOfTarget(//
      String targetGuid,//
      String targetComponentType)
  {
    // Unlike the multi-target variant, this method returns no empty-collection default; it returns
    // the provider's list directly.
    Collection<String> result = em.createQuery(QUERY_FIND_TARGET_COMPONENT_GUIDS_FOR_TARGET)//
        .setParameter("targetComponentType", targetComponentType)//
        .setParameter("targetGuid", targetGuid)//
        .getResultList();//
    return result;
  }

  /**
   * Retrieves GUIDs of the components of the given {@link Target}s having the specified
   * target component type.
   *
   * @param targetGuids          target guids
   * @param targetComponentType  target component type
   * @return GUIDs of {@link Target}'s target components
   */
  public Collection<String> getGuidsOfTargetComponentsOfTargets(//
      Collection<String> targetGuids,//
      String targetComponentType)
  {
    // Skips the query for the same reason as the name lookup: an empty IN list gives invalid SQL.
    if (targetGuids.isEmpty()) {
      return Collections.emptyList();
    }
    Collection<String> result = em.createQuery(QUERY_FIND_TARGET_COMPONENT_GUIDS_FOR_TARGETS)//
        .setParameter("targetComponentType", targetComponentType)//
        .setParameter("targetGuids", targetGuids)//
        .getResultList();
    return result;
  }
}
