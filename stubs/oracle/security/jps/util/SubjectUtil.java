/*
 * Stand-in for the security framework's oracle.security.jps.util.SubjectUtil. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.security.jps.util;

import java.security.AccessController;

import javax.security.auth.Subject;

public class SubjectUtil {
  /** The subject of the current access-control context, or null. */
  public static Subject getCurrentSubject() {
    return Subject.getSubject(AccessController.getContext());
  }
}
