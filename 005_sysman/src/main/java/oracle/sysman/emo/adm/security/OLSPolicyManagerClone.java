package oracle.sysman.emo.adm.security;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import oracle.security.ols.policy.LbacException;
import oracle.security.ols.policy.policyLDAP;

/**
 * Reads and changes Label Security policy entries stored in a directory under each realm's policy
 * container.
 */
public class OLSPolicyManagerClone
{
  private ResourceBundle m_msgBundle = null;
  private Locale m_locale = null; 
  /**
   * Relative base; each search appends the realm DN to reach that realm's policy entries.
   */
  private static String policyBase = "cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext";
 
  public OLSPolicyManagerClone()
  {
    m_locale = Locale.getDefault();
    m_msgBundle = 
      ResourceBundle.getBundle(
        "oracle.security.ols.resources.LbacMsg", Locale.getDefault());
  }
  
  public OLSPolicyManagerClone(Locale currentLocale)
  {
    m_locale = currentLocale;
    m_msgBundle = 
      ResourceBundle.getBundle(
        "oracle.security.ols.resources.LbacMsg", currentLocale);
  }
      
  /**
   * Returns the cn of every policy directly under the realm's policy container, sorted; an empty
   * container gives an empty array.
   */
  public String[] getPolicyList(DirContext ctx, String realmDN)
   throws LbacException, NamingException
  {
    //Construct LDAP search control.
    String base = null;
    SearchResult     result  = null;
    SearchControls   ctls    = new SearchControls();
    // One level only, so policy entries are matched but not anything beneath them.
    ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
    Vector policyList        = new Vector();
    String[]         attrIDs = { "cn" };
    
    // Check realm version; throw exception for older versions
    checkRealmVersion(ctx, realmDN);

    //Construct policy store search base.
    base = policyBase + "," + realmDN;
    ctls.setReturningAttributes(attrIDs);

    //Do the search.
    NamingEnumeration answer = ctx.search(base, 
      "(objectClass=orclDBLSPolicy)", ctls);
    while (answer.hasMore()) 
    {
      //Retrieve the next search result
      SearchResult result1 = (SearchResult)answer.next();
      Attributes          attrs   = result1.getAttributes();
      
      // get policy names
      Attribute attr = attrs.get("cn");
      // Assumes each policy entry has a cn value.
      policyList.addElement((String) attr.get());

    } 
    // sort policyList in alphabetical order and return as strings
    String[] policyStringList = new String[policyList.size()];
    policyStringList = (String[]) policyList.toArray(policyStringList);
    java.util.Arrays.sort(policyStringList);
    return policyStringList;
  }

  /**
   * Returns the sorted uniqueMember values of the named policy, or null when the entry has no
   * attributes or no such attribute.
   */
  public String[] getSubscribedDatabases(DirContext ctx, String realmDN,
                                         String policyName )
   throws LbacException, NamingException
  {
    //Construct LDAP search control.
    String base = null;
    String userDN = null;
    SearchResult     result  = null;
    Vector DBNames         = new Vector();
    SearchControls   ctls    = new SearchControls();
    ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
    Hashtable attrTable = new Hashtable();
    String[]         attrIDs = { "uniqueMember" };

    // Check realm version; throw exception for older versions
    checkRealmVersion(ctx, realmDN);

    //Construct policy store search base.
    base = policyBase + "," + realmDN;
    ctls.setReturningAttributes(attrIDs);
    //Do the search; the policy name is passed as a filter argument so it gets escaped.
    NamingEnumeration answer = 
      ctx.search(base, "(&(cn={0})(objectClass=*))", new Object[] { policyName }, ctls);
    // Only the first match is used.
    if( answer.hasMore() )                // Policy found
    {
      //Retrieve uniqueMember value
      Attributes attrs = ((SearchResult)answer.next() ).getAttributes();
      if (attrs == null ) return null;    // No attributes returned
      Attribute attr = attrs.get("uniqueMember");
      if (attr == null ) return null;     // No uniqueMember attribute

      // Loop thru returned uniqueMember attribute value
      for (NamingEnumeration members = attr.getAll(); members.hasMore();)
      {
        userDN = (String) members.next();
        DBNames.addElement(userDN);

      }
      // sort DBNames in alphabetical order and return as strings
      String[] DBNamesList = new String[DBNames.size()];
      DBNamesList = (String[]) DBNames.toArray(DBNamesList);
      java.util.Arrays.sort(DBNamesList);
      return DBNamesList;
    }
    else
    {  // Policy not found - return exception
       throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
    }
  }

  /**
   * Returns COLUMN, OPTIONS and PACKAGE for the named policy; each of those attributes must be
   * present on the entry.
   */
  public Hashtable getPolicyInfo( DirContext ctx, String realmDN,
    String policyName ) throws LbacException, NamingException
  {
    //Construct LDAP search control.
    String base = null;
    SearchResult     result  = null;
    SearchControls   ctls    = new SearchControls();
    ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
    Hashtable policyInfo = new Hashtable();
    String[] attrIDs ={"orclDBLScolumnName", "orclDBLSPolicyOptions",
                        "orclDBLSPackageName"};

    // Check realm version; throw exception for older versions
    checkRealmVersion(ctx, realmDN);
    
    //Construct policy store search base.
    base = policyBase + "," + realmDN;
    ctls.setReturningAttributes(attrIDs);
    //Do the search; the policy name is passed as a filter argument so it gets escaped.
    NamingEnumeration answer = 
      ctx.search(base,
      "(&(cn={0})(objectClass=orclDBLSPolicy))", new Object[] { policyName }, ctls);
    if( answer.hasMore() )                // Policy found
    {
      //Retrieve policy attributes
      Attributes attrs = ((SearchResult)answer.next() ).getAttributes();
      // get column name
      Attribute attr = attrs.get("orclDBLScolumnName");
      policyInfo.put("COLUMN", (String) attr.get());
      // get options
      attr = attrs.get("orclDBLSPolicyOptions");
      policyInfo.put("OPTIONS", (String) attr.get());
      // get package name
      attr = attrs.get("orclDBLSPackageName");
      policyInfo.put("PACKAGE", (String) attr.get());
      // return hash table of policy info
      return(policyInfo);
    }
    else
    {  // Policy not found - return exception
       throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
    }
  }
  
  /**
   * Every change operation checks the realm version before delegating the directory write to
   * policyLDAP.
   */
  public void createPolicy( DirContext ctx, String realmDN, String policyName,
     String columnName, String defaultOptions) throws LbacException, NamingException
  {

    // Check realm version; throw exception for older versions
    checkRealmVersion(ctx, realmDN);
    
    policyLDAP policy = new policyLDAP(m_locale);
    policy.setAdminContext(realmDN);
    policy.setPolicyName(policyName);
    policy.setColumnName(columnName);
    // false here and true in alterPolicy is how the two operations differ when applying the option
    // string.
    policy.alterOptions(defaultOptions, false);
    policy.createPolicyLDAP(ctx);
  }

  public void dropPolicy( DirContext ctx, String realmDN,
       String policyName) throws LbacException, NamingException
  {
    // Check realm version; throw exception for older versions
    checkRealmVersion(ctx, realmDN);
 
    policyLDAP policy = new policyLDAP(m_locale);
    policy.setAdminContext(realmDN);
    policy.setPolicyName(policyName);
    policy.dropPolicyLDAP(ctx);
  }
  
  public void alterPolicy( DirContext ctx, String realmDN, String policyName,
       String optionString) throws LbacException, NamingException
  {
    // Check realm version; throw exception for older versions
    checkRealmVersion(ctx, realmDN);
 
    policyLDAP policy = new policyLDAP(m_locale);
    policy.setAdminContext(realmDN);
    policy.setPolicyName(policyName);
    policy.alterOptions(optionString, true);
    policy.alterPolicyLDAP(ctx);
  }

   /**
    * Throws unless realmDN is non-null, exists and carries an orclversion of at least 90400; if
    * the base search returns nothing, the check passes.
    */
   public void checkRealmVersion(DirContext ctx, String realmDN)
    throws LbacException, NamingException
  {
    //Construct LDAP search control for the searched performed in the method to 
    //check realm version.
    String base = null;
    String dn   = null;
    SearchResult     result  = null;
    String []        attrIDs = new String[] { "orclversion" };
    SearchControls   ctls    = new SearchControls();
    // Object scope reads only the realm entry itself.
    ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
    ctls.setReturningAttributes(attrIDs);

    // Checked before searching, so a missing realm gives a localized message instead of a naming
    // error.
    if (null == realmDN)
    {
      throw new LbacException(m_msgBundle.getString("SPECIFY_REALM"));
    }

  try {
    //Do the search on the RealmDN to get the realm version.
    NamingEnumeration answer = 
      ctx.search(realmDN, "(objectclass=*)", ctls);
    if (answer.hasMore()) {
      //Retrieve the search result.
      SearchResult result1 = (SearchResult)answer.next();
      Attributes attrs = result1.getAttributes();

      // Retrieve orclversion attribute value and convert to an int.
      Attribute attr = attrs.get("orclversion");
      String version = (String)attr.get();
      // orclversion must be a plain integer string, otherwise NumberFormatException escapes
      // unwrapped.
      int ver = Integer.parseInt(version);
        
      // Compare int value of orclversion to 90400; throw exception if it is less.
      if (ver < 90400) 
      {
        throw new LbacException(m_msgBundle.getString("OPERATION_UNSUPPORTED_IN_OIDVERSION"));
      }
    }
  } catch (NameNotFoundException ex) 
  {
    // Only a missing realm is translated; other naming errors reach the caller unchanged.
    throw new LbacException(m_msgBundle.getString("REALM_DOESNOT_EXIST")); 
  }

  }

}
