/*
 * Pairs a parsed DN with its attributes and keeps a list where a newly inserted entry goes before
 * any listed entry at or below its DN. isAncestor tests DN containment by RDN, and insertNewEntry
 * uses it to choose where the entry goes.
 */
package oracle.sysman.emas.model.iam.oid.jremtool;

import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.ldap.LdapName;

public final class OidReplEntry {
  public final LdapName m_dn;
  public final Attributes m_attrs;
  OidReplEntry() {
    m_dn = null;
    m_attrs = null;
  }

  OidReplEntry(String dn, Attributes attrs) throws NamingException {
    m_dn = new LdapName(dn);
    m_attrs = attrs;
  }

  /**
   * True when dn equals this entry's DN or lies above it: LdapName.startsWith compares from the
   * rightmost RDN, so cn=a,o=x starts with o=x.
   */
  public boolean isAncestor(String dn) throws NamingException {
    LdapName newName = new LdapName(dn);
    if (m_dn.startsWith(newName)) {
      return true;
    }
    return false;
  }

  public boolean isAncestor(LdapName dn) {
    if (m_dn.startsWith(dn)) {
      return true;
    }
    return false;
  }

  // Inserts the new entry before the first entry whose DN starts with the new DN,
  // otherwise appends it to the end of the list.
  public static void insertNewEntry(String dn, Attributes attrs, List<OidReplEntry> entryList) throws NamingException {
    boolean added = false;
    OidReplEntry entry;
    int count = 0;
    for (count = 0; entryList != null && count < entryList.size(); count++) {
      entry = entryList.get(count);
      if (entry.isAncestor(dn)) {
        entryList.add(count, new OidReplEntry(dn, attrs));
        added = true;
        break;
      }
    }

    if (!added) {
      entryList.add(new OidReplEntry(dn, attrs));
    }
  }
}
