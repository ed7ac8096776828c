/*
 * Stand-in for the metadata services' oracle.mds.core.RestrictedSession, the session through which
 * a customization class may read metadata. Not served by any registry: the metadata store is not
 * rebuilt, and the project's code calls none of its members.
 */
package oracle.mds.core;

public interface RestrictedSession {
}
