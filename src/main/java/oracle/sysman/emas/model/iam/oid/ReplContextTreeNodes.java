/*
 * Builds the child list for one DN: it asks the naming context for the DN's immediate children in
 * the directory and wraps each non-empty name in a ReplContextTreeNode, whose lazy "entryList"
 * lookup builds these lists level by level.
 */
package oracle.sysman.emas.model.iam.oid;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.ldap.LdapName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplNamingContext;

/**
 * This class represents the list of child tree nodes of a DN.
 */
public class ReplContextTreeNodes extends ArrayList<Map> {
  static final long serialVersionUID = 1L;
  private static final LoggerWrapper s_log;

  static {
    s_log = LoggerWrapper.getLogger(ReplContextTreeNodes.class);
  }

  /**
   * Constructor for ReplContextTreeNodes.
   * @param oidNamingContext OidReplNamingContext
   * @param dn String
   * @throws OidReplException
   */
  public ReplContextTreeNodes(OidReplNamingContext oidNamingContext, String dn) throws OidReplException {
    // A null DN leaves the list empty without querying the directory.
    if (dn != null) {
      // " * " becomes an empty base; other DNs pass through untrimmed.
      String base = dn.trim().equals("*") ? "" : dn;
      Set<LdapName> treeChildren = oidNamingContext.getImmediateChildrenFromDir(base);
      if (treeChildren != null) {
        for (LdapName basedn : treeChildren) {
          // Empty names are skipped because the node constructor reads component size()-1, which
          // would throw on a zero-length name.
          if (basedn != null && basedn.size() > 0) {
            ReplContextTreeNode treeNode = new ReplContextTreeNode(oidNamingContext, basedn);
            this.add(treeNode);
          }
        }
      }
    }
  }

  /**
   * Method getChildren.
   * @return List
   */
  public List getChildren() {
    // Returns this list itself, so callers share and can modify it.
    return this;
  }
}
