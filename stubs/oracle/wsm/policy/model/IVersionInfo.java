/*
 * Stand-in for the web services manager's oracle.wsm.policy.model.IVersionInfo: the version of a document of the policy manager's store: its number, time, comments and creator. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.policy.model;

public interface IVersionInfo
{
  long getVersion();

  /** The time of the version, in milliseconds since 1970. */
  long getDate();

  String getComments();

  /** The user who made the version. */
  String getCreator();
}
