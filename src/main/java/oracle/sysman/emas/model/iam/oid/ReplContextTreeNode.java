package oracle.sysman.emas.model.iam.oid;

import java.util.HashMap;
import java.util.List;

import javax.naming.ldap.LdapName;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplNamingContext;

/**
 * This class represents a tree node for tree.
 */
public class ReplContextTreeNode extends HashMap {
  private static final LoggerWrapper s_log;
  private LdapName m_ldapName;
  private List m_children;
  private boolean m_loaded;
  private OidReplNamingContext m_oidNamingContext;

  static {
    s_log = LoggerWrapper.getLogger(ReplContextTreeNode.class);
  }

  /**
   * Constructor for ReplContextTreeNode.
   */
  public ReplContextTreeNode() {
  }

  /**
   * Constructor for ReplContextTreeNode.
   * @param oidNamingContext OidReplNamingContext
   * @param ldapName LdapName
   */
  public ReplContextTreeNode(OidReplNamingContext oidNamingContext, LdapName ldapName) {
    m_ldapName = ldapName;
    m_oidNamingContext = oidNamingContext;
    // The display name is the last RDN of the DN, since LdapName indexes from the rightmost
    // component; an empty name would fail here, which ReplContextTreeNodes prevents by skipping
    // names of size zero.
    this.put("displayName", m_ldapName.get(m_ldapName.size() - 1));
    this.put("DN", m_ldapName.toString());
    this.put("image", "/images/folder.gif"); //$NON-NLS-1$
    this.put("disabled", Boolean.valueOf(false));
  }

  /**
   * @see java.util.HashMap#get(Object)
   */
  public Object get(Object key) {
    // The cast means any non-String key fails with ClassCastException, and a null key fails at
    // equals below.
    String oKey = (String)key;
    System.out.println("in ReplCtxTrNode GET --> " + oKey);
    // Only "entryList" is lazy: children are read from the directory on first access and cached in
    // the map afterwards.
    if (oKey.equals("entryList")) {
      if (m_loaded) {
        return super.get(key);
      }
      // On failure the error is logged and m_children keeps its previous value, which is null on
      // first load; the node is not marked loaded, so the directory is queried again on next access.
      try {
        m_children = new ReplContextTreeNodes(m_oidNamingContext, m_ldapName.toString()).getChildren();
      }
      catch (OidReplException ore) {
        s_log.error(ore);
        return m_children;
      }
      this.put("entryList", m_children); //$NON-NLS-1$
      m_loaded = true;
      return m_children;
    }
    else {
      return super.get(key);
    }
  }
}
