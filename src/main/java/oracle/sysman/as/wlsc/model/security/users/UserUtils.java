package oracle.sysman.as.wlsc.model.security.users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.RuntimeOperationsException;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.security.users.GroupBean;
import oracle.sysman.as.wlsc.model.cvo.security.users.UserBean;
import oracle.sysman.as.wlsc.model.handles.SecurityObjectHandle;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * Static helpers that read users and groups from authentication provider MBeans through their
 * cursor operations.
 */
public class UserUtils{
  private static final Logger LOG = Logger.getLogger(UserUtils.class);
  public static final String ATN_PROVIDER = "weblogic.management.security.authentication.AuthenticationProvider";
  /*
   * Returns the authentication providers of the realm that can list users or groups,
   * mapped to their names.
   */
  public static Map<ObjectName, String> getAuthenticationProvider(WLSMBeanWrapper realm)
  {
    // HashMap iteration order is not defined, so the order of the choice list and which provider
    // becomes the default depend on it.
    Map<ObjectName, String> retv = new HashMap();
    try {
      WLSMBeanWrapper[] providers = realm.getAttributeMBeanArray("AuthenticationProviders");
      if(providers == null) {
        return retv;
      }
      for(int i=0;i<providers.length;i++) {
        // Providers are kept if either probe succeeds; one that can list neither users nor groups
        // is left out of every list.
        if( _isUserReaderMBean(providers[i]) || _isGroupReaderMBean(providers[i])) {
          retv.put(providers[i].getObjectName(), providers[i].getAttributeString("Name"));
        }
      }
    } catch(Exception ex) {
      if(LOG.isFineEnabled()) {
        LOG.fine("Exception occurs while calling getAuthenticationProviderName" ,ex);
      }
    }
    return retv;
  }

  public static Object getAuthenticationProviderChoice(Map<ObjectName, String> providers)
  {
    // Retrieve the array of object names that were returned
    int size = 0;
    if(providers != null) {
      size = providers.size();
    }
    // Arrays are sized to the whole map; a skipped null key leaves a null entry at the end.
    String[] labels = new String[size];
    String[] values = new String[size];
    if(providers != null) {
      int i = 0;
      for(ObjectName key : providers.keySet())
      {
        if(key == null)
        {
          continue;
        }
        labels[i] = providers.get(key);
        values[i] = key.toString();
        i++;
      }
    }
    return GeneralUtil.getSelectChoiceUIData(labels, values);
  }

  public static String getAuthenticationProviderChoiceDefaultSelected(Map<ObjectName, String> providers)
  {
    Object result = null;
    if(providers != null && providers.size() > 0) {
      // Takes the first key in the map's iteration order; returns null for a null or empty map.
      result = providers.keySet().iterator().next();
    }
    return result == null ? null : result.toString();
  }

  /**
   * Check if the argument mbean is an UserReaderMBean or not.
   * @return boolean true is mbean is assignable to UserReaderMBean, otherwise returns false.
   */
  private static boolean _isUserReaderMBean(WLSMBeanWrapper mbean) throws Exception {

    try{
      String cursor = (String)mbean.invokeOperation("listUsers",
        new String[] {String.class.getName(), Integer.class.getName()},
        new Object[] {"*", new Integer(1)});
      mbean.invokeOperation("close", cursor);
      return true;
    }catch(Exception ex) {
      // suppress error
    }
    return false;
  }

  /**
   * Check if the argument mbean is an UserRemoverMBean or not.
   * @return boolean true is mbean is assignable to UserRemoverMBean, otherwise returns false.
   */
  private static boolean _isUserRemoverMBean(WLSMBeanWrapper mbean) throws Exception {
    return mbean.isInstanceOf("weblogic.management.security.authentication.UserRemoverMBean");
  }


  /**
   * Check if the argument mbean is an GroupReaderMBean or not.
   * @return boolean true is mbean is assignable to GroupReaderMBean, otherwise returns false.
   */
  private static boolean _isGroupReaderMBean(WLSMBeanWrapper mbean) throws Exception {

    try{
      String cursor = (String)mbean.invokeOperation("listGroups",
        new String[] {String.class.getName(), Integer.class.getName()},
        new Object[] {"*", new Integer(1)});
      mbean.invokeOperation("close", cursor);
      return true;
    }catch(Exception ex) {
      // suppress error
    }
    return false;
  }

  /**
   * Check if the argument mbean is an GrouperRemoverMBean or not.
   * @return boolean true is mbean is assignable to GroupRemoverMBean, otherwise returns false.
   */
  private static boolean _isGroupRemoverMBean(WLSMBeanWrapper mbean) throws Exception {
    return mbean.isInstanceOf("weblogic.management.security.authentication.GroupRemoverMBean");
  }

  /**
   * Check if the argument mbean is an MemberGroupListerMBean or not.
   * @return boolean true is mbean is assignable to MemberGroupListerMBean, otherwise returns false.
   */
  private static boolean _isMemberGroupListener(WLSMBeanWrapper mbean) throws Exception {
    return mbean.isInstanceOf("weblogic.management.security.authentication.MemberGroupListerMBean");
  }

  public static List<ConsoleValueObject> getUsers(MBeanServerConnection mbeanServerConn,
      Map<ObjectName, String> providers) throws Exception
  {
    // Default values used when there is no information to manipulate.
    return getUsers(mbeanServerConn, providers, null, null, 0, null);
  }

  public static List<ConsoleValueObject> getUsers(MBeanServerConnection mbeanServerConn,
      Map<ObjectName, String> providers, String[] selectedColumns) throws Exception
  {
    // Default values used when there is no information to manipulate.
    return getUsers(mbeanServerConn, providers, null, null, 0, selectedColumns);
  }

  public static List<ConsoleValueObject> getGroups(MBeanServerConnection mbeanServerConn, Map<ObjectName, String> providers) throws Exception
  {
    return getGroups(mbeanServerConn, providers, null, null, 0);
  }

  /**
   * Get the users configured per provider
   * @param mbeanServerConn - MBeanServerConnection used for making MBean calls
   * @param providers - provider MBean names mapped to provider names
   * @param nameFilter - filter on user name
   * @param providerFilter - filter on provider
   * @param maxUsers - limit on number of rows to return
   * @param selectedColumns - columns that should have data in returned colection
   */
  public static List<ConsoleValueObject> getUsers(MBeanServerConnection mbeanServerConn,
      Map<ObjectName, String> providers, String providerFilter, String nameFilter, int maxUsers, String[] selectedColumns) throws Exception
  {
    List<ConsoleValueObject> result = new ArrayList();
    if((providers == null) || providers.size() == 0)
    {
      return result;
    }
    providerFilter = providerFilter == null ? "*" : providerFilter;
    nameFilter = nameFilter == null ? "*" : nameFilter;
    maxUsers = maxUsers < 0 ? 100 : maxUsers;
    boolean includeDescription = true;
    boolean includeGroups = true;
    // Column names match case-insensitively; a non-null array without "description" or "groups"
    // skips those extra MBean calls per user.
    if (selectedColumns != null)
    {
      includeDescription = false;
      includeGroups = false;
      for (String column : selectedColumns)
      {
        if ("description".equalsIgnoreCase(column))
        {
          includeDescription = true;
        }
        if ("groups".equalsIgnoreCase(column))
        {
          includeGroups = true;
        }
      }
    }
    for(ObjectName key : providers.keySet())
    {
      if(key == null)
      {
        continue;
      }
      String providerName = providers.get(key);
      ObjectName providerOName = key;
      // Provider filtering compares the provider name exactly, not as a pattern.
      if(!"*".equals(providerFilter))
      {
        if(!providerName.equals(providerFilter))
        {
          continue;
        }
      }
      // create the wrapper
      WLSMBeanWrapper provider = new WLSMBeanWrapper(mbeanServerConn, providerOName);
      // Read once per provider; every user of a provider without UserRemover support is flagged
      // non-removable.
      boolean removable = _isUserRemoverMBean(provider);
      // create a cursor and use it to get the name and description of each user.
      String cursor = null;
      try {
        cursor = (String)provider.invokeOperation("listUsers",
            new String[] { String.class.getName(), Integer.class.getName() },
            new Object[] { nameFilter, new Integer(maxUsers)});
        while((Boolean)provider.invokeOperation("haveCurrent", cursor) == true)
        {
          String userName = (String)provider.invokeOperation("getCurrentName", cursor);
          // Blank names are skipped, but the cursor must still advance or the loop would never
          // end.
          if((userName == null) || (userName.trim().length() == 0))
          {
            provider.invokeOperation("advance", cursor);
            continue;
          }
          // catch errors getting description
          try {
            UserBean user = new UserBean();
            user.setName(userName);
            user.setProvider(providerName);
            if (includeDescription) {
              String description = (String)provider.invokeOperation("getUserDescription", userName);
              user.setDescription(description);
            }
            if (includeGroups)
            {
              try
              {
                List<String> groups = getGroupsForUser(provider, userName);
                StringBuffer groupString = new StringBuffer();
                for (int j = 0; j < groups.size(); j++)
                {
                  String groupName = groups.get(j);
                  if (groupString.length() > 0)
                  {
                    groupString.append(", ");
                  }
                  groupString.append(groupName);
                  // The group list is capped for display: once the text passes 60 characters, ",
                  // ..." is added and the rest are dropped, e.g. five 15-character names stop
                  // after the fourth.
                  if (groupString.length() > 60)
                  {
                    groupString.append(", ...");
                    break;
                  }
                }
                user.setGroups(groupString.toString());
              }
              catch (Throwable t)
              {
                LOG.warning("Exception occurs while getting the groups for user " + userName + "Skip.", t);
              }
            }
            user.setHandle(new SecurityObjectHandle(userName, provider.getObjectName()));
            user.setNonRemovable(!removable);
            result.add(user);
          } catch(Throwable ex) {
            LOG.warning("Exception occurs while getting the data for user " + userName + " Skip this user and proceed to next.", ex);
          }
          provider.invokeOperation("advance", cursor);
        }
      }
      catch(RuntimeOperationsException re)
      {
        // provider can return no data or bad data
        // suppress the error
      }
      catch(Exception ex)
      {
        LOG.warning("Exception occurs while getting the user data. Skip this provider and proceed to next.", ex);
      }
      finally
      {
        try {
          if(cursor != null) provider.invokeOperation("close", cursor);
        } catch(Exception ce) {
          // suppress error
        }
      }
    }
    return result;
  }

  public static List<ConsoleValueObject> getGroups(MBeanServerConnection mbeanServerConn, Map<ObjectName, String> providers,
      String providerFilter, String nameFilter, int maxGroups) throws Exception
  {
    List<ConsoleValueObject> result = new ArrayList();
    if((providers == null) || providers.size() == 0)
    {
      return result;
    }
    providerFilter = providerFilter == null ? "*" : providerFilter;
    for(ObjectName key : providers.keySet())
    {
      if(key == null)
      {
        continue;
      }
      String providerName = providers.get(key);
      ObjectName providerOName = key;
      if(!"*".equals(providerFilter))
      {
        if(!providerName.equals(providerFilter))
        {
          continue;
        }
      }
      // create the wrapper
      WLSMBeanWrapper provider = new WLSMBeanWrapper(mbeanServerConn, providerOName);

      List<ConsoleValueObject> groups = getGroups(provider, providerName, nameFilter, maxGroups);
      result.addAll(groups);
    } // for each provider
    return result;
  }

  /**
   * Reads one provider's groups with the same cursor pattern as getUsers; errors are logged and
   * give a partial or empty list rather than an exception.
   */
  public static List<ConsoleValueObject> getGroups(WLSMBeanWrapper provider, String providerName, String nameFilter, int maxGroups) throws Exception
  {
    // create a List to store our result
    List<ConsoleValueObject> result = new ArrayList();

    // Make sure our input parameters are not null.
    if (nameFilter == null)
    {
      nameFilter = "*";
    }
    nameFilter = nameFilter == null ? "*" : nameFilter;
    // A negative limit becomes 100; 0 is passed to listGroups as it is.
    maxGroups = maxGroups < 0 ? 100 : maxGroups;
    // Falls back to the provider's own name when the caller passes none.
    providerName = providerName == null ? provider.getName() : providerName;

    // Groups of a provider that cannot remove groups are marked non-removable.
    boolean removable = _isGroupRemoverMBean(provider);

    // Attempt to get the groups.
    // create a cursor and use it to get the name and description of each group.
    String cursor = null;
    try
    {
      cursor = (String)provider.invokeOperation("listGroups",
        new String[] { String.class.getName(), Integer.class.getName() },
        new Object[] { nameFilter, new Integer(maxGroups)});

      // iterate through the results
      while((Boolean)provider.invokeOperation("haveCurrent", cursor) == true)
      {
        String groupName = (String)provider.invokeOperation("getCurrentName", cursor);
        // Blank names are skipped with an advance so the cursor keeps moving.
        if((groupName == null) || (groupName.trim().length() == 0))
        {
          provider.invokeOperation("advance", cursor);
          continue;
        }
        // For each named group, create a GroupBean and store it in the list that we will return.
        try {
          GroupBean group = new GroupBean();
          String description = (String)provider.invokeOperation("getGroupDescription", groupName);

          group.setName(groupName);
          group.setDescription(description);
          group.setProvider(providerName);
          group.setHandle(new SecurityObjectHandle(groupName, provider.getObjectName()));
          group.setNonRemovable(!removable);
          result.add(group);
        } catch(Throwable ex) {
          LOG.warning("Exception occurs while getting the data for user " + groupName + " Skip this user and proceed to next.", ex);
        }
        provider.invokeOperation("advance", cursor);
      }
    }
    catch(RuntimeOperationsException re)
    {
      // provider can return no data or bad data
      LOG.warning("Exception occurs while getting the user data. Skip this provider and proceed to next.", re);
    }
    catch(Exception ex)
    {
      LOG.warning("Exception occurs while getting the user data. Skip this provider and proceed to next.", ex);
    }
    finally
    {
      try {
        if(cursor != null) provider.invokeOperation("close", cursor);
      } catch(Exception ce) {
        // suppress error
      }
    }

    return result;
  }

  /**
   * Returns the group names the user belongs to, in cursor order, or an empty or partial list on
   * any error.
   */
  public static List<String> getGroupsForUser(WLSMBeanWrapper provider, String userName)
  {
    List<String> result = new ArrayList();
    try {
      // user can be a member of groups
      String groupCursor = (String)provider.invokeOperation("listMemberGroups",userName);
      while((Boolean)provider.invokeOperation("haveCurrent", groupCursor) == true)
      {
        String groupName = (String)provider.invokeOperation("getCurrentName", groupCursor);
        result.add(groupName);
        provider.invokeOperation("advance", groupCursor);
      }
      // Reached only when the iteration completes without an exception.
      provider.invokeOperation("close", groupCursor);
    } catch (Exception ex) {
      if (LOG.isFineEnabled()) {
        LOG.warning("Exception occurred while fetching the groups for user : " + userName, new Object[0]);
      }
    }
    return result;
  }

  /**
   * Removes the member from current parent groups missing in newParents and
   * adds it to new parent groups missing in currentParents.
   */
  public static void setParentGroupNames(WLSMBeanWrapper groupEditor, String memeberName, List<String> currentParents, List<String> newParents) throws Exception {

    for(int l=0;l<newParents.size();l++) {
      if(LOG.isFineEnabled()) {
        LOG.fine("[" + l +"]="+ newParents.get(l));
      }
    }

    for (Iterator i = currentParents.iterator(); i.hasNext(); ) {
      String currentParent = (String)i.next();
      // is the current parent in the newParent list? if not, remove it.
      boolean found = false;
      for(int k=0;k<newParents.size();k++) {
        String newParentName = newParents.get(k);
        // newParents entries are compared by equals on the new name, so a null entry in newParents
        // throws.
        if(newParentName.equals(currentParent)) {
          found = true;
          break;
        }
      }
      if(!found) {
        if(LOG.isFineEnabled()) {
          LOG.fine("Removing " + memeberName + " from " + currentParent);
        }
        groupEditor.invokeOperation("removeMemberFromGroup", currentParent, memeberName);
      }
    }

    for(int k=0;k<newParents.size();k++) {
      boolean found = false;
      String newParentName = newParents.get(k);
      for (Iterator iter = currentParents.iterator(); iter.hasNext(); ) {
        String currentParent = (String)iter.next();
        if(newParentName.equals(currentParent)) {
          found = true;
          break;
        }
      }
      if(!found) {
        if(LOG.isFineEnabled()) {
          LOG.fine("Adding " + memeberName + " to " + newParentName);
        }
        groupEditor.invokeOperation("addMemberToGroup", newParentName, memeberName);
      }
    }
  }
}
