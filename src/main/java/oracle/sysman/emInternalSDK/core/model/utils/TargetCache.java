/*
 * Keeps one Target list per user name in a single process-wide instance reached through get(). The
 * one-argument addTargetGuids runs a JPA query through the EntityManager that PersistenceManager
 * supplies and stores the result under that user. getTargetGuids reads the stored list back.
 */
package oracle.sysman.emInternalSDK.core.model.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;

import oracle.sysman.emInternalSDK.core.model.PersistenceManager;
import oracle.sysman.emInternalSDK.core.model.target.Target;

/**
 * Process-wide cache of per-user Target lists; the backing HashMap is synchronized.
 */
public class TargetCache
{
  private static final TargetCache _cache = new TargetCache();
  
  private final Map<String, List<Target>> map = Collections.synchronizedMap(new HashMap<String, List<Target>>());

  private TargetCache()
  {
    // use get()
  }

  public static TargetCache get()
  {
    return _cache;
  }
  
  public void addTargetGuids(String user)
  {
    List<Target> list = TargetCache.getPrivilegedTargets(user);
    // A null result leaves any earlier entry for this user in place.
    if (null != list)
    {
      map.put(user, list);
      System.out.println("TargetCache:: Cache Created for " + user + ". Target(s): " + list.size());
    }  
  }
  
  public void addTargetGuids(String user, List<Target> list)
  {
    map.put(user, list);
  }
  
  public List<Target> getTargetGuids(String user)
  {
    // A user mapped to a null list, which the two-argument addTargetGuids allows, gets null here
    // rather than an empty list.
    if (map.containsKey(user))
    {
      return map.get(user);
    }
    else
    {
      // A miss returns a fresh empty list that is not stored, so adding to it does not change the
      // cache.
      return new ArrayList<Target>(1);
    }
  }
  
  private static List<Target> getPrivilegedTargets(String user)
  {
    EntityManager em = null;
    List<Target> results = null;

    em = PersistenceManager.getEntityManager();

    String queryStr = "select o from Target o";

    Query query = em.createQuery(queryStr);

    results = query.getResultList();
    
    return results;
  }

}
