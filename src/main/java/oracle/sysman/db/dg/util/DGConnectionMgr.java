/*
 * Stores EMConnection objects in the inherited Hashtable, keyed by target name alone or by target
 * name joined with target type.
 */
package oracle.sysman.db.dg.util;

import java.util.Hashtable;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.LangUtil;

public class DGConnectionMgr extends Hashtable {
  /**
   * Pending key for the one-argument addConnection, cleared after each use.
   */
  private String nextTarget;

  /*
   * Remembers the target for the next addConnection(conn) call
   */
  public void addTarget(String target) {
    nextTarget = target;
  }

  /**
   * Stores conn under the target from the last addTarget, then clears it, so a call with no
   * preceding addTarget stores nothing.
   */
  public void addConnection(EMConnection conn) {
    if (nextTarget != null)
      put(nextTarget, conn);

    nextTarget = null;
  }

  @Deprecated
  public void addConnection(String target, EMConnection conn) {
    put(target, conn);
  } // end of method addConnection()
  
  @Deprecated
  public EMConnection getConnection(String target) {
	return (EMConnection) get(target);
  }

  /**
   * Ignores an empty name or type; otherwise the key is their plain concatenation, so "db1" and
   * "oracle_database" give "db1oracle_database".
   */
  public void addConnection(String targetName, String targetType, EMConnection conn) {
    if (LangUtil.isEmpty(targetName) || LangUtil.isEmpty(targetType))
      return;

    String key = getKeyword(targetName, targetType);

    put(key, conn);
  } // end of method addConnection()

  /**
   * Returns null for an empty name or type.
   */
  public EMConnection getConnection(String targetName, String targetType) {
    if (LangUtil.isEmpty(targetName) || LangUtil.isEmpty(targetType))
      return null;

    String key = getKeyword(targetName, targetType);

    return (EMConnection) get(key);
  } // end of method getConnection()

  private String getKeyword(String targetName, String targetType) {
    return targetName + targetType;
  }
} // end of class DGConnectionMgr
