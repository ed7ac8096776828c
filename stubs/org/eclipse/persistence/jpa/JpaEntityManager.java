/*
 * Stand-in for EclipseLink's org.eclipse.persistence.jpa.JpaEntityManager, the provider's own face
 * of an entity manager, which hands out the session behind it. The registry serves this interface
 * only under the jakarta.persistence names (EclipseLink 3 and later), while this project's code and
 * the persistence API of the build use the javax.persistence names; EclipseLink's core (served, in
 * the pom) holds the sessions. Only the members that this project's code calls.
 */
package org.eclipse.persistence.jpa;

import javax.persistence.EntityManager;

import org.eclipse.persistence.sessions.Session;
import org.eclipse.persistence.sessions.server.ServerSession;

public interface JpaEntityManager extends EntityManager {
  Session getActiveSession();

  /** The session of the persistence unit that the entity manager's sessions share. */
  ServerSession getServerSession();
}
