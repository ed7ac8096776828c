/*
 * Manages the users and roles of label-security policies kept in an LDAP directory under a realm:
 * policy creators, per-policy administrators, profiles and profile membership. Each add, drop or
 * create method runs the policy manager's realm version check and then fills a new policyLDAP
 * object with the realm DN and names before calling one LDAP operation on it. Each get method
 * searches below a DN built from the fixed policy base and the realm DN, collects member DNs or
 * profile names, and returns them sorted. The only state shared across calls is the locale,
 * message bundle and policy manager set in the constructor.
 */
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

public class OLSUserManagerClone
{
  /**
   * Policy manager built with this object's locale; every public method calls its
   * checkRealmVersion before touching the directory.
   */
  private OLSPolicyManagerClone pm = null;
  /**
   * Message bundle whose entries become the text of the LbacExceptions thrown when a policy,
   * profile or user is not found.
   */
  private ResourceBundle m_msgBundle = null;
  private Locale m_locale = null;
  /**
   * Relative DN of the policies container; each search base adds a prefix and appends the realm
   * DN, so realmDN "dc=example,dc=com" gives
   * "cn=PolicyCreators,cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext,dc=example,dc=com".
   */
  private static String policyBase = "cn=Policies,cn=LabelSecurity,cn=Products,cn=OracleContext";

  /**
   * Uses the JVM default locale for messages and for the policy manager.
   */
  public OLSUserManagerClone() {
      m_locale = Locale.getDefault();
      m_msgBundle = ResourceBundle.getBundle("oracle.security.ols.resources.LbacMsg",Locale.getDefault());
      pm = new OLSPolicyManagerClone(m_locale);
  }

  /**
   * Same as the default constructor but with the caller's locale for the bundle, the policy
   * manager and each policyLDAP object.
   */
  public OLSUserManagerClone( Locale currentLocale) {
      m_locale = currentLocale;
      m_msgBundle = ResourceBundle.getBundle("oracle.security.ols.resources.LbacMsg",currentLocale);
      pm = new OLSPolicyManagerClone(m_locale);
  }

  public void addPolicyCreator(DirContext ctx, String realmDN, String userDN) throws LbacException, NamingException
  {
    // The realm check runs first, so if it throws, the LDAP write below is never attempted.
    pm.checkRealmVersion(ctx,realmDN);
    policyLDAP policy = new policyLDAP(m_locale);
    policy.setAdminContext(realmDN);
    policy.setUserDN(userDN);
    policy.addPolCreatorLDAP(ctx);
  }

  public void dropPolicyCreator(DirContext ctx, String realmDN, String userDN) throws LbacException, NamingException
  {
    pm.checkRealmVersion(ctx,realmDN);
    policyLDAP policy = new policyLDAP(m_locale);
    policy.setAdminContext(realmDN);
    policy.setUserDN(userDN);
    policy.dropPolCreatorLDAP(ctx);
  }

  /**
   * Returns null when the search yields no entry and an empty array when the entry has no
   * uniquemember values; a missing PolicyCreators entry is not caught here, so it leaves as the
   * NamingException from ctx.search.
   */
  public String[] getPolicyCreators(DirContext ctx, String realmDN) throws LbacException, NamingException
  {
    SearchResult result = null;
    SearchControls ctls = new SearchControls();
    // OBJECT_SCOPE reads only the PolicyCreators entry itself, and only its uniquemember attribute
    // is requested.
    ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
    String[] attrIDs = {"uniquemember"};
    ctls.setReturningAttributes(attrIDs);

    Vector userList = new Vector();
    String[] policyCreatorsList = null;

    pm.checkRealmVersion(ctx,realmDN);

    String base = "cn=PolicyCreators,"+policyBase+","+realmDN;

    NamingEnumeration answer = ctx.search(base, "(objectClass=*)", ctls);
    if(answer.hasMore())
    {
        result = (SearchResult)answer.next();
        Attributes attrs = result.getAttributes();
        Attribute attr = attrs.get("uniquemember");
        if(attr != null)
        {
            NamingEnumeration ae = attr.getAll();
            while(ae.hasMore())
               userList.addElement((String)ae.next());
        }
        policyCreatorsList = new String[userList.size()];
        policyCreatorsList = (String[])userList.toArray(policyCreatorsList);
        // Sorted in natural String order, which is case-sensitive, so "cn=Zed" comes before
        // "cn=amy".
        Arrays.sort(policyCreatorsList);
    }
    return policyCreatorsList;
  }

  public void addPolicyAdmin(DirContext ctx, String realmDN, String policyName, String userDN) throws LbacException, NamingException
  {
      pm.checkRealmVersion(ctx,realmDN);
      policyLDAP policy = new policyLDAP(m_locale);
      policy.setAdminContext(realmDN);
      policy.setPolicyName(policyName);
      policy.setUserDN(userDN);
      policy.addAdminLDAP(ctx);
  }

  public void dropPolicyAdmin(DirContext ctx, String realmDN, String policyName, String userDN) throws LbacException, NamingException
  {
      pm.checkRealmVersion(ctx,realmDN);
      policyLDAP policy = new policyLDAP(m_locale);
      policy.setAdminContext(realmDN);
      policy.setPolicyName(policyName);
      policy.setUserDN(userDN);
      policy.dropAdminLDAP(ctx);
  }

  /**
   * Reads the uniquemember values of the policy's Admins entry; policyName is put into the DN as
   * given, without escaping.
   */
  public String[] getPolicyAdmins(DirContext ctx, String realmDN, String policyName) throws LbacException, NamingException
  {
    SearchResult result = null;
    SearchControls ctls = new SearchControls();
    ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
    String[] attrIDs = {"uniquemember"};
    ctls.setReturningAttributes(attrIDs);
    Vector userList = new Vector();
    String[] policyAdminsList = null;

    pm.checkRealmVersion(ctx,realmDN);
    String base = "cn=Admins,cn="+policyName+","+policyBase+","+realmDN;

    try
    {
        NamingEnumeration answer = ctx.search(base, "(objectClass=*)", ctls);
        if(answer.hasMore())
        {
            result = (SearchResult) answer.next();
            Attributes attrs = result.getAttributes();
            Attribute attr = attrs.get("uniquemember");
            if(attr != null)
            {
                NamingEnumeration ae = attr.getAll();
                while(ae.hasMore())
                    userList.addElement((String)ae.next());
            }
            policyAdminsList = new String[userList.size()];
            policyAdminsList = (String[])userList.toArray(policyAdminsList);
            Arrays.sort(policyAdminsList);
        }
        return policyAdminsList;
    }
    catch(NameNotFoundException nfe)
    {
        throw new LbacException(m_msgBundle.getString("POLICY_DOESNOT_EXIST"));
    }
  }

  public void createProfile(DirContext ctx,
      String realmDN, String policyName, String profileName,
      String maxReadLabel, String maxWriteLabel, String minWriteLabel,
      String defLabel, String rowLabel, String privileges)
      throws LbacException, NamingException {
          pm.checkRealmVersion(ctx, realmDN);
          policyLDAP policy = new policyLDAP(m_locale);
          policy.setAdminContext(realmDN);
          policy.setPolicyName(policyName);
          policy.setProfileName(profileName);
          policy.setMaxReadLabel(maxReadLabel);
          policy.setMaxWriteLabel(maxWriteLabel);
          policy.setMinWriteLabel(minWriteLabel);
          // defLabel becomes the default read label and rowLabel the default row label of the new
          // profile.
          policy.setDefReadLabel(defLabel);
          policy.setDefRowLabel(rowLabel);
          policy.setPrivs(privileges);
          policy.createProfileLDAP(ctx);
  }

  public void dropProfile(DirContext ctx, String realmDN, String policyName, String profileName) throws LbacException, NamingException
      {
      pm.checkRealmVersion(ctx, realmDN);
      policyLDAP policy = new policyLDAP(m_locale);
      policy.setAdminContext(realmDN);
      policy.setPolicyName(policyName);
      policy.setProfileName(profileName);
      policy.dropProfileLDAP(ctx);
      }

  /**
   * Lists the direct children of the policy's Profiles entry that have the profile object class
   * and returns their names without the "cn=" prefix, sorted; an empty container gives an empty
   * array.
   */
  public String[] getProfiles(DirContext ctx, String realmDN, String policyName)
      throws LbacException, NamingException {
      String dn = null;
      String base = null;

      SearchControls ctls = new SearchControls();
      ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

      Vector profList = new Vector();
      String profileList[] = null;
      pm.checkRealmVersion(ctx, realmDN);
      base = "cn=Profiles,cn="+policyName+","+policyBase+","+realmDN;
      try
      {
          NamingEnumeration answer = ctx.search(base,"(objectClass=orclDBLSProfile)", ctls);
          while(answer.hasMore())
          {
             // getName gives the name relative to the search base, so a child
             // "cn=Secret,cn=Profiles,..." comes back as "cn=Secret" and becomes "Secret" below.
             dn = ((SearchResult) answer.next()).getName();
             // strip the leading "cn=" from the relative name
             dn = dn.substring(3);
             profList.addElement(dn);
          }
          profileList = new String[profList.size()];
          profileList = (String[])profList.toArray(profileList);
          Arrays.sort(profileList);
          return profileList;
      }
      catch(NameNotFoundException nfe)
      {
          throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
      }
  }

  /**
   * Returns a table with the label keys, PRIVILEGES and USERLIST for one profile; a search that
   * matches nothing raises PROFILE_NOT_FOUND, and only the first match is read.
   */
  public Hashtable getProfileInfo(DirContext ctx, String realmDN, String policyName, String profileName)
      throws LbacException, NamingException {
        String base = null;
        SearchResult result = null;
        SearchControls ctls = new SearchControls();
        ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
        Hashtable profileInfo = new Hashtable();
        pm.checkRealmVersion(ctx, realmDN);
        base = "cn=Profiles,cn="+policyName+","+policyBase+","+realmDN;

        Attribute attr = null;

        try
        {
           // The {0} form lets JNDI escape the profile name inside the filter; String.valueOf
           // turns a null name into the text "null".
           NamingEnumeration answer = ctx.search(base, "(&(cn={0})(objectClass=orclDBLSProfile))",
                   new Object[] {String.valueOf(profileName)}, ctls);

           if(!answer.hasMore())
              throw new LbacException(m_msgBundle.getString("PROFILE_NOT_FOUND"));
           else
           {
              result = (SearchResult)answer.next();
              Attributes attrs = result.getAttributes();
              attr = attrs.get("orcldblsmaxread");
              // The five label keys are put in the table only when orcldblsmaxread is present;
              // otherwise the table has no label entries.
              if(attr!=null)
              {
                  profileInfo.put("MAXREAD_LABEL",(String)attr.get());
                  attr = attrs.get("orcldblsmaxwrite");
                  profileInfo.put("MAXWRITE_LABEL",(String)attr.get());
                  attr = attrs.get("orcldblsminwrite");
                  profileInfo.put("MINWRITE_LABEL",(String)attr.get());
                  attr = attrs.get("orcldblsdefread");
                  profileInfo.put("DEFREAD_LABEL",(String)attr.get());
                  attr = attrs.get("orcldblsdefrow");
                  profileInfo.put("DEFROW_LABEL",(String)attr.get());
              }

              attr = attrs.get("orcldblsprivs");
              // PRIVILEGES is left out of the table when the entry has no privileges attribute.
              if(attr!=null)
                 profileInfo.put("PRIVILEGES",(String)attr.get());

              attr = attrs.get("uniquemember");
              Vector usrList = new Vector();
              if(attr!=null)
              {
                 NamingEnumeration ae = attr.getAll();
                  while(ae.hasMore())
                     usrList.addElement((String)ae.next());
              }
              // USERLIST is always present, as a sorted and possibly empty String array of member
              // DNs.
              String userList[] = new String[usrList.size()];
              userList = (String[])usrList.toArray(userList);
              Arrays.sort(userList);
              profileInfo.put("USERLIST",userList);
              return profileInfo;
           }
        }
        catch(NameNotFoundException nfe)
        {
           throw new LbacException(m_msgBundle.getString("POLICY_NOT_FOUND"));
        }
  }

  /**
   * Adds userDN as a member of the named profile through policyLDAP, after the realm check.
   */
  public void addUser(DirContext ctx, String realmDN, String policyName, String profileName, String userDN) throws LbacException, NamingException
      {
             pm.checkRealmVersion(ctx, realmDN);
             policyLDAP policy = new policyLDAP(m_locale);
             policy.setAdminContext(realmDN);
             policy.setPolicyName(policyName);
             policy.setProfileName(profileName);
             policy.setUserDN(userDN);
             policy.addUserLDAP(ctx);
      }

  /**
   * Removes userDN from the named profile; the inputs are the same as for addUser.
   */
  public void dropUser(DirContext ctx, String realmDN, String policyName, String profileName, String userDN) throws LbacException, NamingException
      {
         pm.checkRealmVersion(ctx, realmDN);
         policyLDAP policy = new policyLDAP(m_locale);
         policy.setAdminContext(realmDN);
         policy.setPolicyName(policyName);
         policy.setProfileName(profileName);
         policy.setUserDN(userDN);
         policy.dropUserLDAP(ctx);
      }

  /**
   * Returns one [policy, profile] row for each profile, in any policy of the realm, that lists
   * userDN as a uniquemember.
   */
  public String[][] getProfilesOfUser(DirContext ctx, String realmDN, String userDN)
          throws LbacException, NamingException {
          String base = null;
          SearchResult result = null;
          SearchControls ctls = new SearchControls();
          ctls.setSearchScope(SearchControls.OBJECT_SCOPE);
          NamingEnumeration answer = null;
          pm.checkRealmVersion(ctx, realmDN);

          // make sure the user entry exists
          try
          {
              // This search only proves the user DN exists; a missing DN becomes USER_NOT_FOUND,
              // and its result is replaced by the searches in the loop.
              answer = ctx.search(userDN,"(objectClass=orcluser)", ctls);
          }
          catch(NameNotFoundException nfe)
          {
              throw new LbacException(m_msgBundle.getString("USER_NOT_FOUND"));
          }

          String policyList[] = pm.getPolicyList(ctx, realmDN);
          Vector profList[] = new Vector[policyList.length];
          int arrayLength=0;
          // The scope changes from the single-entry check above to one level so that each loop
          // search lists the profiles under one policy.
          ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
          for(int i =0;i<policyList.length;i++)
          {
              base = "cn=Profiles,cn="+policyList[i]+","+policyBase+","+realmDN;
            // A policy with no Profiles container makes this search throw, and that error is not
            // caught here.
            answer = ctx.search(base, "(&(objectclass=orclDBLSProfile)(uniquemember={0}))",
                    new Object[] {String.valueOf(userDN)}, ctls);
            profList[i] = new Vector();
            while(answer.hasMore())
            {
                result = (SearchResult) answer.next();
                String profName = result.getName().substring(3);
                profList[i].addElement(profName);
            }
            // Running total of matches, used to size the result array exactly so no row stays
            // null.
            arrayLength+=profList[i].size();
          }


          // Rows follow the policy list order, with profile names sorted within each policy; for
          // policies {P1, P2}, with the user in P1's "B" and "A" and in P2's "C", the result is
          // {{P1,A},{P1,B},{P2,C}}, and no memberships give a zero-length array.
          String[][] profileList = new String[arrayLength][2];
          int position = 0;
          for(int i = 0;i<policyList.length;i++)
          {
              String strlist1[] = new String[profList[i].size()];
              strlist1 = (String[])profList[i].toArray(strlist1);
              Arrays.sort(strlist1);
              for(int j=0;j<strlist1.length;j++)
              {
                  profileList[position][0] = policyList[i];
                  profileList[position][1] = strlist1[j];
                  position++;
              }
          }

          return profileList;
  }
}
