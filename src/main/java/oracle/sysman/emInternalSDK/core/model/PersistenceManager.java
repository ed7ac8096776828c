package oracle.sysman.emInternalSDK.core.model;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

/**
 * Holds the JPA EntityManager of the current thread for the core model. The EntityManager is
 * either set by the caller or made on first use from the factory that was handed over (the
 * EntityManagerFilter hands it over on each request); clearEntityManager closes and forgets it.
 */
public class PersistenceManager
{
  private static final ThreadLocal<EntityManager> s_entityManager = new ThreadLocal<EntityManager>();
  private static final ThreadLocal<EntityManagerFactory> s_emFactory = new ThreadLocal<EntityManagerFactory>();

  private PersistenceManager()
  {
  }

  public static void setEMFactory(EntityManagerFactory emFactory)
  {
    s_emFactory.set(emFactory);
  }

  public static void setEntityManager(EntityManager em)
  {
    s_entityManager.set(em);
  }

  /**
   * The current thread's EntityManager; made from the factory when none is set, null when
   * there is neither.
   */
  public static EntityManager getEntityManager()
  {
    EntityManager em = s_entityManager.get();
    if (em == null)
    {
      EntityManagerFactory emFactory = s_emFactory.get();
      if (emFactory != null)
      {
        em = emFactory.createEntityManager();
        s_entityManager.set(em);
      }
    }
    return em;
  }

  public static void clearEntityManager()
  {
    EntityManager em = s_entityManager.get();
    s_entityManager.remove();
    s_emFactory.remove();
    if (em != null && em.isOpen())
    {
      em.close();
    }
  }
}
