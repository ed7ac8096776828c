/*
 * Answers the list queries for external directory users and roles, secure resource subtypes and
 * secure resources, and also returns password profiles and security configuration flags. Each list
 * method gets its rows from OPSSPolicyStoreUtil, from a SecureResourceModel over a connection
 * taken from the execution context, or from a CommonResourceRepository. It then filters the rows,
 * sorts them by a list of "field:direction" keys and cuts out one page by offset and limit. The
 * number of matches before paging is stored in an instance field that the matching count getter
 * returns. A caller therefore reads the count after the query, on the same instance. The next
 * query of that kind overwrites it, and the three resource list methods share one count.
 */
package oracle.sysman.core.sec.authz;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.sec.authz.filters.ExternalRoleQueryCriteria;
import oracle.sysman.core.sec.authz.filters.ExternalUserQueryCriteria;
import oracle.sysman.core.sec.authz.filters.ResourceQueryCriteria;
import oracle.sysman.core.sec.authz.filters.ResourceSubtypeQueryCriteria;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil.RoleQueryComparator;
import oracle.sysman.core.sec.authz.pojos.ExternalRoleModel;
import oracle.sysman.core.sec.authz.pojos.ExternalUserModel;
import oracle.sysman.core.sec.authz.pojos.PasswordProfileModel;
import oracle.sysman.core.sec.authz.pojos.SecResourceModel;
import oracle.sysman.core.sec.authz.pojos.SecureResourceSubtypeModel;
import oracle.sysman.core.sec.authz.pojos.SecurityConfigPropsModel;
import oracle.sysman.core.sec.authz.ui.SecureResource;
import oracle.sysman.core.sec.authz.ui.SecureResourceModel;
import oracle.sysman.core.sec.authz.ui.SecureResourceTypeInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.auth.OSSOLogin;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds per-instance match counts set by the query methods, so each instance carries the state of
 * its last queries rather than being a stateless helper.
 */
public class CommonResourceService {

  
   public Integer DEFAULT_MAX_ROWS_TO_FETCH = 2000;
   public Integer DEFAULT_OFFSET = 0;

  /**
   * Match count before paging from the last getResources, getGrantedSecureResources or
   * getExcludedSecureResources call. Each of them sets it to 0 on entry, so a query that finds
   * nothing, gets a null grantee or throws leaves 0 here.
   */
  private int m_totalResourceCount;

  /**
   * Match count before paging from the last getResourceSubtypes call. That method does not reset
   * it on entry, so if the call throws, the earlier value stays.
   */
  private int m_totalResourceSubtypeCount;

  /**
   * Users matched by the last getExternalUserList call after local filtering but before paging. It
   * is set to 0 before the directory is asked.
   */
  private int totalExternalUserCount;

  /**
   * Roles matched by the last getExternalRoleListWithFilter call after local filtering but before
   * paging. It is set to 0 before the directory is asked.
   */
  private int totalExternalRoleCount;
  
  private final Logger logger = Logger.getLogger(CommonResourceService.class);
  
  private int m_fetchedRowsCount;

  private int m_totalResourceCountOfGrantee;
  
  
  /**
   * Passes the name pattern, comparator and fetchSize to OPSSPolicyStoreUtil and wraps each
   * returned user name in a new ExternalUserModel that has only its name set. Attributes stay
   * unset until getExternalUserList fills them for the returned page. A null name list yields an
   * empty list, and order follows the directory result.
   */
  public List<ExternalUserModel> getListOfExternalUsersWithNullAttributes(String userNameInput,
      RoleQueryComparator rqcomp, int fetchSize) {
    List<String> userlist = OPSSPolicyStoreUtil.getEnterpriseUsers(userNameInput,
        rqcomp, OPSSPolicyStoreUtil.PropertyName.NAME, fetchSize);
    List<ExternalUserModel> extUserList = new ArrayList<ExternalUserModel>();
    String userName = null;
    if (userlist != null) {
      for (int i = 0; i < userlist.size(); i++) {
        userName = userlist.get(i);
        ExternalUserModel extUser = new ExternalUserModel();
        extUser.setName(userName);
        extUserList.add(extUser);
      }
    }
    return extUserList;
  }

  /**
   * Same wrapping as for users, but for enterprise role names and with no fetch size passed. A
   * null result gives an empty list.
   */
  public List<ExternalRoleModel> getListOfExternalRoles(String userNameInput,
      RoleQueryComparator rqcomp) {

    List<String> roleList = OPSSPolicyStoreUtil.getEnterpriseRoles(userNameInput, rqcomp,
        OPSSPolicyStoreUtil.PropertyName.NAME);
    List<ExternalRoleModel> extRoleList = new ArrayList<ExternalRoleModel>();
    String userName = null;
    if (roleList != null) {
      for (int i = 0; i < roleList.size(); i++) {
        userName = roleList.get(i);
        ExternalRoleModel extRole = new ExternalRoleModel();
        extRole.setName(userName);
        extRoleList.add(extRole);
      }
    }
    return extRoleList;
  }

  /**
   * Fetches every directory attribute of one user by exact name match. getExternalUserList calls
   * this once per user on the returned page when attributes are requested.
   */
  public Map<String, String> getEnterpriseExternalUserAttributeList(String userName) {
    return OPSSPolicyStoreUtil.getAllEnterpriseUserAttributes(userName, RoleQueryComparator.EXACT);
  }

  /**
   * Lists the object types of the given secure object type as subtype models, each with its name
   * and a localized display name. Missing display names are filled from the repository. The method
   * then filters by exact name or substring, sorts, records the count in
   * m_totalResourceSubtypeCount and returns one page. An SQLException surfaces as
   * CommonResourceException.
   */
  public ArrayList<SecureResourceSubtypeModel> getResourceSubtypes(String pSecureObjType,
      ResourceSubtypeQueryCriteria pRsrcSubtypeQryCriteria) {
    
 
  ArrayList<SecureResourceSubtypeModel> finalListOfResourceSubtypes = new ArrayList<SecureResourceSubtypeModel>();
    ArrayList<SecureResourceSubtypeModel> resourceSubTypes = new ArrayList<SecureResourceSubtypeModel>();
    ArrayList<SecureResourceSubtypeModel> setTypesList = new ArrayList<SecureResourceSubtypeModel>();
    // The language and country codes of the caller's locale go to SecureResourceModel under the
    // LANG_CODE and COUNTRY_CODE keys, so the type info it returns can be localized.
    HashMap<String, String> localeMap = new HashMap<String, String>();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    localeMap.put("LANG_CODE", locale.getLanguage());
    localeMap.put("COUNTRY_CODE", locale.getCountry());
    Connection conn = null;
    
    try {
      
        
      conn = EMExecutionContext.getExecutionContext().getConnection();
      ArrayList<HashMap<String,String>> updateTgTypeDispNameInMap = new ArrayList<HashMap<String,String>>();
      HashSet<String> findDispNameForTgtTypes = new HashSet<String>();
      SecureResourceModel secModel = new SecureResourceModel();
      // This call uses the connection taken just above, and the finally block closes that
      // connection whether or not the call succeeds.
      ArrayList<SecureResourceTypeInfo> secResourceTypesInfoList = secModel.getSecureResourceTypesInfo(conn,pSecureObjType, localeMap); 
    
      // Each type info becomes one subtype model named by its object type. propMap mirrors the
      // name and display name so that entries lacking a localized name can be matched against the
      // repository result below.
      for(SecureResourceTypeInfo obj: secResourceTypesInfoList) 
      {
        HashMap<String,String> propMap = new HashMap<String,String>();
        SecureResourceSubtypeModel subTypeObj = new SecureResourceSubtypeModel();
        String objTypeDispName =null;
        String objectType = null;
        objectType = obj.getObjectType();
        propMap.put("name", objectType);
        subTypeObj.setName(objectType);
        objTypeDispName = obj.getObjectTypeNlsedDisplayName(locale);
        // Types without a localized display name are remembered twice: their propMap for the
        // match-up loop, and their name in the set sent to the repository. The set removes
        // duplicate type names.
        if(objTypeDispName == null)
        {
        updateTgTypeDispNameInMap.add(propMap);
        findDispNameForTgtTypes.add(objectType);
        }
        // Until the repository is consulted, the bare object type serves as display name; a type
        // "host" with no NLS name first shows as "host".
        objTypeDispName = objTypeDispName == null ? objectType : objTypeDispName ;
        propMap.put("displayName", objTypeDispName);
        subTypeObj.setDisplayName(objTypeDispName);
        setTypesList.add(subTypeObj);
      } 
      
      // The repository is only queried when at least one type lacked a localized name. When every
      // type had one, setTypesList is used as built.
      if(findDispNameForTgtTypes.size() > 0)
      {
        String[] tgtTypesArr = new String[findDispNameForTgtTypes.size()];
        CommonResourceRepository repository = new CommonResourceRepository();
        Map<String, SecureResourceSubtypeModel> tgtTypeName_dispNameMapByRepos = null;
        // For TARGET, the repository is asked for all target subtypes (null argument). Both
        // working lists are then cleared, so the result is rebuilt entirely from the repository
        // map and the entries built from the type info are dropped.
        if("TARGET".equals(pSecureObjType))
        {
          tgtTypeName_dispNameMapByRepos = repository.getSubtypeTargetTypeInfo(null);
          updateTgTypeDispNameInMap.clear();
          setTypesList.clear();
        }
        else{
          // For other types, only the names that lacked a display name are sent, converted to an
          // array sized to the set.
          tgtTypeName_dispNameMapByRepos = repository.getSubtypeTargetTypeInfo(findDispNameForTgtTypes.toArray(tgtTypesArr));;
        }
        
        // In the TARGET case this list was just cleared, so the loop does nothing there. Otherwise
        // it pairs each missing-name entry with its repository row.
        for(HashMap<String,String> tmpMap: updateTgTypeDispNameInMap)
        {
          String tgtTypeName = tmpMap.get("name");
          if(tgtTypeName_dispNameMapByRepos.containsKey(tgtTypeName))
          {
        	  String dispName = tgtTypeName_dispNameMapByRepos.get(tgtTypeName).getDisplayName();
        	  tmpMap.put("displayName", dispName);
            // A matched type is removed from the repository map so that the append step below does
            // not add it a second time.
            tgtTypeName_dispNameMapByRepos.remove(tgtTypeName);
          }
        }
        
        // Whatever is still in the repository map becomes a new subtype model that carries the
        // repository's display name and properties. For TARGET that is every target subtype the
        // repository returned.
        if(tgtTypeName_dispNameMapByRepos != null && tgtTypeName_dispNameMapByRepos.size() > 0)
        {
          for(String tgtType: tgtTypeName_dispNameMapByRepos.keySet()){
            SecureResourceSubtypeModel modelObj = tgtTypeName_dispNameMapByRepos.get(tgtType);
            String tgtTypeDispName = modelObj.getDisplayName();
            SecureResourceSubtypeModel subTypeObj = new SecureResourceSubtypeModel();
            subTypeObj.setName(tgtType);
            subTypeObj.setDisplayName(tgtTypeDispName);
            subTypeObj.setProperties(modelObj.getProperties());
            setTypesList.add(subTypeObj);
          }
        }
      }
    }
    catch (SQLException e) {
      // SQLException is checked, but this method declares no throws clause, so
      // CommonResourceException is unchecked and reaches callers without a declaration.
      throw new CommonResourceException(e.getMessage(), e);
    }
    finally{
      JDBCUtil.close(conn);
    }
    
    
    ArrayList<SecureResourceSubtypeModel> objectResourceAfterSearch = null; 
    resourceSubTypes.addAll(setTypesList);
    // Null name criteria become empty strings after trimming, and empty means that no filter is
    // applied on that field.
    String pNameContains = pRsrcSubtypeQryCriteria.getNameLike();

    String pName = pRsrcSubtypeQryCriteria.getName();
    pName = pName != null ? pName.trim() : "";

    pNameContains = pNameContains != null ? pNameContains.trim() : "";

    String pNameContainsLower = pNameContains.toLowerCase();

    // With neither filter set, the unfiltered list itself is what gets sorted and paged, with no
    // copy made.
    if (pName.isEmpty() && pNameContains.isEmpty()) 
    {
      objectResourceAfterSearch = resourceSubTypes;
    }
    else
    {
      objectResourceAfterSearch = new ArrayList<SecureResourceSubtypeModel>();

      for (SecureResourceSubtypeModel rsrcSubType : resourceSubTypes) {
        // A subtype is dropped if it fails either set filter. The name must equal pName ignoring
        // case, and the lowercased name must contain the lowercased substring. With name
        // "Oracle_DB" and nameLike "db", the subtype is kept.
        if ((!pName.isEmpty() && !rsrcSubType.getName().equalsIgnoreCase(pName))
                || ((!pNameContains.isEmpty() && !rsrcSubType.getName().toLowerCase()
                    .contains(pNameContainsLower)))) {
          continue;
        }
        objectResourceAfterSearch.add(rsrcSubType);
      }

    }
    // Without sort keys the list is ordered by name ascending, so paging always works on a defined
    // order.
    List<String> l_SortByList = pRsrcSubtypeQryCriteria.getSortBy();
    if( l_SortByList == null || l_SortByList.size() == 0){
      l_SortByList = new ArrayList<String>();
      l_SortByList.add("name:asc");
    }
    
    
    if( l_SortByList.size() > 0 )
    {
      for( int i = 0; i < l_SortByList.size(); i++)
      {
        // Each key is "field:direction". A key without a colon, such as "name", splits into one
        // part and sorts ascending. A direction other than asc or desc leaves the order as it was,
        // and unknown fields are ignored.
        String[] sortByNmOrder = l_SortByList.get(i).split(":");
        //Sorting on Name
        if("name".equals(sortByNmOrder[0]))
          {
            // Keys are applied one after another with Collections.sort, which is stable, so the
            // last key becomes the primary order. For ["displayName:asc","name:desc"] the result
            // is ordered by name descending, and rows with equal names keep their display name
            // order.
            if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
            {
          	 Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecureResourceSubtypeModel::getName));
            }
            else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
            {
          	  Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecureResourceSubtypeModel::getName).reversed());
            }
            
          }
        // displayName is the only other field accepted here, with the same ascending default.
        if("displayName".equals(sortByNmOrder[0]))
        {  
          if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
          {
          	Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecureResourceSubtypeModel::getDisplayName));
          }
          else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
          {
          	Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecureResourceSubtypeModel::getDisplayName).reversed());
          }         
        }
      }
    }    
      
    // The count is taken after filtering and before paging, so a UI can show the total while
    // receiving one page.
    m_totalResourceSubtypeCount = objectResourceAfterSearch.size();

    Integer pOffset = pRsrcSubtypeQryCriteria.getOffSet();
    // A null offset means start at the first row. The limit is read without a null check.
    pOffset = pOffset == null ? 0 : pOffset.intValue();
    int pLimit = pRsrcSubtypeQryCriteria.getLimit();
    
    int totalSize = m_totalResourceSubtypeCount;

    // The page covers rows offset through offset+limit-1, capped at the last row. With offset 10,
    // limit 5 and 12 matches, endIndx is 14, capped to 11, so rows 10 and 11 come back. A limit of
    // 0 makes endIndx offset-1, and the loop returns an empty page.
    if ( totalSize > 0 )
    {
       int startIndx = pOffset;
       int endIndx = pOffset + pLimit - 1;

       endIndx = endIndx > totalSize - 1 ? (totalSize - 1) : endIndx;

       for ( int i = startIndx; i <= endIndx; i++ )
       {
          finalListOfResourceSubtypes.add(objectResourceAfterSearch.get(i));
       }
    }
    return finalListOfResourceSubtypes;
  }
  
  
  /**
   * Asks the directory for roles using one comparator. It then applies all four name criteria
   * locally, ignoring case, sorts by name, records totalExternalRoleCount and returns one page.
   */
  public List<ExternalRoleModel> getExternalRoleListWithFilter(ExternalRoleQueryCriteria extQueryCriteria) {
    
    List<ExternalRoleModel> extRoleListAfterSearch = new ArrayList<ExternalRoleModel>();

    String pNameContains = extQueryCriteria.getNameLike();
    pNameContains = pNameContains == null ? "" : pNameContains.trim();

    String pName = extQueryCriteria.getName();
    pName = pName == null ? "" : pName.trim();
    
    String pNameStartsWith = extQueryCriteria.getNameStartsWith();
    pNameStartsWith = pNameStartsWith == null ? "" : pNameStartsWith.trim();
    
    String pNameEndsWith = extQueryCriteria.getNameEndsWith();
    pNameEndsWith = pNameEndsWith == null ? "" : pNameEndsWith.trim();
    
    String userNameInput = null;
    RoleQueryComparator rqcomp = null;

    // Only one criterion can go to the directory. The order of preference is contains, then
    // starts-with, then ends-with, then exact name, and with none set every role is requested with
    // ANY. The local filter below still enforces any other criteria that were set.
    if (!pNameContains.isEmpty()) 
    {
      userNameInput = pNameContains;
      rqcomp = RoleQueryComparator.CONTAINED_IN;
    }
    else if(!pNameStartsWith.isEmpty())
    {
      userNameInput = pNameStartsWith;
      rqcomp = RoleQueryComparator.BEGINS_WITH;
    }
    else if(!pNameEndsWith.isEmpty())
    {
      userNameInput = pNameEndsWith;
      rqcomp = RoleQueryComparator.ENDS_WITH;
    }
    else if(!pName.isEmpty())
    {
      userNameInput = pName;
      rqcomp = RoleQueryComparator.EXACT;
    }
    else
      {
      userNameInput = "";
      rqcomp = RoleQueryComparator.ANY;
      }

    

    totalExternalRoleCount = 0;
    
    // The directory is queried before filtering, so the full list of candidate roles is held in
    // memory for the local checks.
    List<ExternalRoleModel> extRoleList = getListOfExternalRoles(userNameInput, rqcomp);    
    for (ExternalRoleModel externalRoleModel : extRoleList) {
      String name = externalRoleModel.getName().toLowerCase();
      // All set criteria must hold, compared in lower case. Starts-with means the prefix is found
      // at index 0. Ends-with means the last occurrence of the suffix begins at length minus
      // suffix length; for "dbadmins" and "mins" that is 8-4=4, and lastIndexOf returns 4. The
      // length check rejects suffixes longer than the name.
      if (((pName.length() == 0) || (pName.length() > 0 && name.equals(pName.toLowerCase())))
          && ((pNameContains.length() == 0)
              || (pNameContains.length() > 0 && name.contains(pNameContains.toLowerCase())))
          && (pNameStartsWith.length() == 0 
              || (pNameStartsWith.length()>0 && (name.indexOf(pNameStartsWith.toLowerCase()) == 0)))
          && (pNameEndsWith.length() == 0
              || (pNameEndsWith.length() > 0 && 
                (name.length() - pNameEndsWith.length() >= 0) && (name.lastIndexOf(pNameEndsWith.toLowerCase()) == (name.length() - pNameEndsWith.length()))))) 
      {
        extRoleListAfterSearch.add(externalRoleModel);
      }
    }
    
    
    // Only "name" keys are honored for roles; any other field leaves the order unchanged. The
    // default is name ascending.
    List<String> l_SortByList = extQueryCriteria.getSortBy();
    if(l_SortByList == null || l_SortByList.size() == 0)
    {
      l_SortByList = new ArrayList<String>();
      l_SortByList.add("name:asc");
      
    }
    
    
    if( l_SortByList.size() > 0 )
    {
      for( int i = 0; i < l_SortByList.size(); i++)
      {
        String[] sortByNmOrder = l_SortByList.get(i).split(":");
        //Sorting on Name
        if("name".equals(sortByNmOrder[0]))
          {
            if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
            {
               Collections.sort(extRoleListAfterSearch, Comparator.comparing(ExternalRoleModel::getName));
            }
            else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
            {
              Collections.sort(extRoleListAfterSearch, Comparator.comparing(ExternalRoleModel :: getName).reversed());
            }
            
          }
          
      }
    }
    // The stored total is the filtered count before paging, which getTotalExternalRoleCount
    // returns.
    totalExternalRoleCount = extRoleListAfterSearch.size();

    List<ExternalRoleModel> finalListOfExtRoles = new ArrayList<ExternalRoleModel>();
    Integer pOffset = extQueryCriteria.getOffSet();
    pOffset = pOffset == null ? 0 : pOffset.intValue();
    int pLimit = extQueryCriteria.getLimit();
    
    int totalSize = totalExternalRoleCount;

    // The page bounds work as in getResourceSubtypes: offset through offset+limit-1, capped at the
    // last match.
    if ( totalSize > 0 )
    {
       int startIndx = pOffset;
       int endIndx = pOffset + pLimit - 1;

       endIndx = endIndx > totalSize - 1 ? (totalSize - 1) : endIndx;

       ExternalRoleModel sampleExtRoleOfListAfterSearch = null;
       
       for ( int i = startIndx; i <= endIndx; i++ )
       {
          sampleExtRoleOfListAfterSearch = extRoleListAfterSearch.get(i);
          finalListOfExtRoles.add(sampleExtRoleOfListAfterSearch);
       }
    }
    return finalListOfExtRoles;
    
  }
  
  /**
   * Same flow as the role query, but for users, with a fetch size passed to the directory and
   * optional per-user attribute loading for the returned page.
   */
  public List<ExternalUserModel> getExternalUserList(ExternalUserQueryCriteria extQueryCriteria, int pMaxFetchSize) 
  {  
    List<ExternalUserModel> extUserListAfterSearch = new ArrayList<ExternalUserModel>();

    String pNameContains = extQueryCriteria.getNameLike();
    pNameContains = pNameContains == null ? "" : pNameContains.trim();

    String pName = extQueryCriteria.getName();
    pName = pName == null ? "" : pName.trim();
    
    String pNameStartsWith = extQueryCriteria.getNameStartsWith();
    pNameStartsWith = pNameStartsWith == null ? "" : pNameStartsWith.trim();
    
    String pNameEndsWith = extQueryCriteria.getNameEndsWith();
    pNameEndsWith = pNameEndsWith == null ? "" : pNameEndsWith.trim();
    
    
    String userNameInput = null;
    RoleQueryComparator rqcomp = null;
    // pMaxFetchSize is passed unchanged to the directory lookup. Local filtering and paging only
    // work on the names that lookup returns.
    int fetchSize = pMaxFetchSize;
    
    // The criterion chosen for the directory follows the same order of preference as for roles:
    // contains, starts-with, ends-with, exact, else ANY.
    if (!pNameContains.isEmpty()) 
    {
      userNameInput = pNameContains;
      rqcomp = RoleQueryComparator.CONTAINED_IN;
    }
    else if(!pNameStartsWith.isEmpty())
    {
      userNameInput = pNameStartsWith;
      rqcomp = RoleQueryComparator.BEGINS_WITH;
    }
    else if(!pNameEndsWith.isEmpty())
    {
      userNameInput = pNameEndsWith;
      rqcomp = RoleQueryComparator.ENDS_WITH;
    }
    else if(!pName.isEmpty())
    {
      userNameInput = pName;
      rqcomp = RoleQueryComparator.EXACT;
    }
    else
      {
      userNameInput = "";
      rqcomp = RoleQueryComparator.ANY;
      }
    
    // Read here, but only used after paging, so attributes are fetched for returned users only.
    boolean showAttributes = extQueryCriteria.isShowAttributes();

    totalExternalUserCount = 0;
    // Returned models hold names only. The criteria strings are already trimmed and non-null at
    // this point.
    List<ExternalUserModel> extUserList = getListOfExternalUsersWithNullAttributes(userNameInput, rqcomp, fetchSize);
    pName = pName != null ? pName.trim() : "";
    pNameContains = pNameContains != null ? pNameContains.trim() : "";
    pNameStartsWith = pNameStartsWith != null ? pNameStartsWith.trim() : "";
    pNameEndsWith = pNameEndsWith != null ? pNameEndsWith.trim() : "";
    
    for (ExternalUserModel e:extUserList)
    {
      String Name = e.getName().toLowerCase();
      // The local filter works as in the role query: every set criterion must match in lower case,
      // and ends-with is checked through lastIndexOf against the length difference.
      if (((pName.length() == 0) || (pName.length() > 0 && Name.equals(pName.toLowerCase()))) &&
          ((pNameContains.length() == 0) || (pNameContains.length() > 0 && Name.contains(pNameContains.toLowerCase()))) &&
          ((pNameStartsWith.length() == 0) || (pNameStartsWith.length() > 0 && (Name.indexOf(pNameStartsWith.toLowerCase()) == 0)))
          && (pNameEndsWith.length() == 0
              || (pNameEndsWith.length() > 0 && 
                (Name.length() - pNameEndsWith.length() >= 0) && (Name.lastIndexOf(pNameEndsWith.toLowerCase()) == (Name.length() - pNameEndsWith.length()))))) 
      {
        extUserListAfterSearch.add(e);
      }
    }
  
    // Users sort only on "name", with name ascending as the default.
    List<String> l_SortByList = extQueryCriteria.getSortBy();
    if(l_SortByList == null || l_SortByList.size() == 0)
    {
      l_SortByList = new ArrayList<String>();
      l_SortByList.add("name:asc");
    }
  
    if( l_SortByList.size() > 0 )
    {
      for( int i = 0; i < l_SortByList.size(); i++)
      {
        String[] sortByNmOrder = l_SortByList.get(i).split(":");
        //Sorting on Name
        if("name".equals(sortByNmOrder[0]))
          {
            if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
            {
               Collections.sort(extUserListAfterSearch, Comparator.comparing(ExternalUserModel::getName));
            }
            else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
            {
              Collections.sort(extUserListAfterSearch, Comparator.comparing(ExternalUserModel :: getName).reversed());
            }
            
          }
          
      }
    }
    // The total after filtering and before paging, read through getTotalExternalUserCount.
    totalExternalUserCount = extUserListAfterSearch.size();
    List<ExternalUserModel> finalListOfExtUsers = new ArrayList<ExternalUserModel>();

    Integer pOffset = extQueryCriteria.getOffSet();
    pOffset = pOffset == null ? 0 : pOffset.intValue();
    int pLimit = extQueryCriteria.getLimit();
    
    int totalSize = totalExternalUserCount;

    if ( totalSize > 0 )
    {
       int startIndx = pOffset;
       int endIndx = pOffset + pLimit - 1;

       endIndx = endIndx > totalSize - 1 ? (totalSize - 1) : endIndx;

       ExternalUserModel sampleExtUserOfListAfterSearch = null;
       
       // With attributes requested, each user on the page costs one more directory lookup by exact
       // name. A page of 20 users makes 20 lookups, however many users matched.
       if(showAttributes)
       {
         for ( int i = startIndx; i <= endIndx; i++ )
         {
            sampleExtUserOfListAfterSearch = extUserListAfterSearch.get(i);
            // The attribute map is set on the same model object held in extUserListAfterSearch,
            // which is then added to the page.
            sampleExtUserOfListAfterSearch.setAttributes(getEnterpriseExternalUserAttributeList(sampleExtUserOfListAfterSearch.getName()));
            finalListOfExtUsers.add(sampleExtUserOfListAfterSearch);
         }
       }
       else
       {
        
         for ( int i = startIndx; i <= endIndx; i++ )
         {
            sampleExtUserOfListAfterSearch = extUserListAfterSearch.get(i);
            finalListOfExtUsers.add(sampleExtUserOfListAfterSearch);
         }
       }
    }
    return finalListOfExtUsers;
  }
    
  /**
   * Only meaningful after getExternalUserList has run on this instance. It is 0 before the first
   * call.
   */
  public int getTotalExternalUserCount()
  {
    return totalExternalUserCount;
  }

  /**
   * Only meaningful after getExternalRoleListWithFilter has run on this instance. It is 0 before
   * the first call.
   */
  public int getTotalExternalRoleCount()
  {
    return totalExternalRoleCount;
  }
  
  /**
   * Fetches the secure resources of one type through SecureResourceModel, with substring and
   * subtype criteria passed to the query. It then applies the exact name filter locally, builds
   * SecResourceModel rows with type display names, sorts, pages and finally fills display names
   * that were missing, from the repository.
   */
  public List<SecResourceModel> getResources(String pResourceType,ResourceQueryCriteria pResourceQueryCriteria) throws Exception 
  { 
    List<SecResourceModel> finalListOfResource = new ArrayList<SecResourceModel>();
    m_totalResourceCount = 0;
 
    HashMap<String, String> localeMap = new HashMap<String, String>();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    localeMap.put("LANG_CODE", locale.getLanguage());
    localeMap.put("COUNTRY_CODE", locale.getCountry());
    
    
    String[] excludedGuids = null;
    
    String pNameContains = pResourceQueryCriteria.getNameLike();
 
    String pSubtype = pResourceQueryCriteria.getSubtype();
    String pName = pResourceQueryCriteria.getName();

    // A non-blank nameLike is trimmed and wrapped in percent signs, so "db" is passed as "%db%". A
    // blank or null value is passed as null.
    String searchNameContainsStr = pNameContains != null && !pNameContains.trim().isEmpty() ? pNameContains.trim(): null;

    if (searchNameContainsStr!=null && !searchNameContainsStr.isEmpty())
    {
      searchNameContainsStr = "%" + searchNameContainsStr + "%";
    }

    // A blank or null subtype becomes null, while a set one is trimmed before the query.
    String typeChoice =  pSubtype != null &&!pSubtype.trim().isEmpty() ? pSubtype.trim(): null;
    Connection conn = null;
    List<SecureResource> secResourcesList = null;
    HashMap<String, SecureResourceTypeInfo> resourceType_ObjMap = new HashMap<String, SecureResourceTypeInfo>();
    HashSet<String> tgtTypeSet = new HashSet<String>();

    
    try
    {
       conn = EMExecutionContext.getExecutionContext().getConnection();
       SecureResourceModel secModel = new SecureResourceModel();      
       // The user argument is the literal "DummyUser", and no excluded GUIDs or fourth criterion
       // are passed.
       SecureResource[] secResources = secModel.getSecureResources(conn,pResourceType,searchNameContainsStr, typeChoice, null, excludedGuids, "DummyUser", localeMap);
       // A null or empty array leaves secResourcesList null, and further down that yields an empty
       // result with the count at 0.
       if(secResources != null && secResources.length >0)
       {
         secResourcesList = new ArrayList<SecureResource>(Arrays.asList(secResources));
       }
       // The type infos are keyed by object type so that each resource can find its localized type
       // name in one map lookup.
       ArrayList<SecureResourceTypeInfo> secResourceTypesInfoList = secModel.getSecureResourceTypesInfo(conn,pResourceType, localeMap);             
       for(SecureResourceTypeInfo obj: secResourceTypesInfoList)
       {
         resourceType_ObjMap.put(obj.getObjectType(), obj);
       }
    }
    catch (SQLException e)
    {
      throw new CommonResourceException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    
    int totalInstCount = secResourcesList != null ? secResourcesList.size() : 0;    
    
    if(totalInstCount > 0 )
    {
      ArrayList<SecResourceModel> objectResourceAfterSearch = new ArrayList<SecResourceModel>();
      ArrayList<SecResourceModel> updateTypeDispNameList = new ArrayList<SecResourceModel>();
      pName = pName != null ? pName.trim() : "";
      String objTypeDispName = null;
      String objectType = null;
      for (SecureResource secureObject : secResourcesList)
      {
        // Resources whose name is null or blank are skipped before any other check.
        if (secureObject.getObjectName() != null && !secureObject.getObjectName().trim().isEmpty())
        {
          // The exact name filter is applied here in memory, ignoring case, not in the query. An
          // empty pName accepts every resource.
          if (pName.isEmpty() || pName.equalsIgnoreCase(secureObject.getObjectName()))
          {
            SecResourceModel objectRsrc = new SecResourceModel();
            objectRsrc.setId(secureObject.getObjectGuid());
            objectRsrc.setName(secureObject.getObjectName());
            objectType = secureObject.getObjectType();
            objectRsrc.setType(objectType);
            objectRsrc.setOwner(secureObject.getObjectOwner());
            // A type with no type info or no localized name gets no display name yet. Its type is
            // collected for one batched repository lookup, and its row is kept for updating
            // afterwards.
            SecureResourceTypeInfo rscTypeInfoObj = resourceType_ObjMap.get(objectType);
            objTypeDispName = null;
            if(rscTypeInfoObj != null)
            {
              objTypeDispName = rscTypeInfoObj.getObjectTypeNlsedDisplayName(locale);
            }
            if( objTypeDispName != null )
            {
              objectRsrc.setTypeDisplayName(objTypeDispName);
            }
            else{
              // display name is looked up from the repository below
              tgtTypeSet.add(objectType);
              updateTypeDispNameList.add(objectRsrc);
            }
            objectResourceAfterSearch.add(objectRsrc);
            
          }
        }
      }
      
      // This method accepts three sort fields, name, typeDisplayName and owner. The keys are
      // applied in order, so the last one decides the primary order.
      List<String> l_SortByList = pResourceQueryCriteria.getSortBy();
      if(l_SortByList == null || l_SortByList.size() == 0)
      {
        l_SortByList = new ArrayList<String>();
        l_SortByList.add("name:asc");
        
      }
        
      
        if( l_SortByList.size() > 0 )
        {
          for( int i = 0; i < l_SortByList.size(); i++)
          {
            String[] sortByNmOrder = l_SortByList.get(i).split(":");
            //Sorting on Name
            if("name".equals(sortByNmOrder[0]))
              {
                if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                   Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getName));
                }
                else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                  Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel :: getName).reversed());
                }
                
              }
            // Rows still waiting for a repository display name hold no display name at this point,
            // because that lookup runs after sorting and paging.
            if("typeDisplayName".equals(sortByNmOrder[0]))
              {
                if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                   Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getTypeDisplayName));
                }
                else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                  Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel :: getTypeDisplayName).reversed());
                }
                
              }
            // Sorts by the owner copied from each resource.
            if("owner".equals(sortByNmOrder[0]))
              {
                if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                   Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getOwner));
                }
                else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                  Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel :: getOwner).reversed());
                }
                
              }
              
          }
        }    
          
        // Counts rows that passed the name filters, before paging. getTotalResourceCount returns
        // this.
        m_totalResourceCount = objectResourceAfterSearch.size();

        Integer pOffset = pResourceQueryCriteria.getOffSet();
        pOffset = pOffset == null ? 0 : pOffset.intValue();
        int pLimit = pResourceQueryCriteria.getLimit();
        
        int totalSize = m_totalResourceCount;

        // The same page rule applies: offset through offset+limit-1, capped at the last row.
        if ( totalSize > 0 )
        {
           int startIndx = pOffset;
           int endIndx = pOffset + pLimit - 1;

           endIndx = endIndx > totalSize - 1 ? (totalSize - 1) : endIndx;

           for ( int i = startIndx; i <= endIndx; i++ )
           {
              finalListOfResource.add(objectResourceAfterSearch.get(i));
           }
        }
        // This runs after paging, but the page holds the same SecResourceModel objects as
        // updateTypeDispNameList, so setting display names here updates the rows being returned. A
        // type the repository does not return gets a null display name.
        if(tgtTypeSet.size() > 0)
        {
          CommonResourceRepository repository = new CommonResourceRepository();
          String[] tgtTypesArr = new String[tgtTypeSet.size()];
          Map<String, String> tgtTypeName_dispNameMap = repository.getTargetTypeInfo(tgtTypeSet.toArray(tgtTypesArr));
          for(SecResourceModel objRsrc: updateTypeDispNameList)
          {
            String typeDispName = tgtTypeName_dispNameMap.get(objRsrc.getType());
            objRsrc.setTypeDisplayName(typeDispName);
          }
        }
    }
    return finalListOfResource;
  }
  
  /**
   * Lists resources granted to pGrantee from the repository, with owned objects excluded. It then
   * sorts and pages them and stores the total in m_totalResourceCount. A null grantee returns an
   * empty list with the count at 0.
   */
  public List<SecResourceModel> getGrantedSecureResources(String pResourceType,ResourceQueryCriteria pResourceQueryCriteria, String pGrantee) throws SQLException 
  { 
    List<SecResourceModel> finalListOfResource = new ArrayList<SecResourceModel>();
    m_totalResourceCount = 0;

    String userName = pGrantee;
    
    if(userName != null )
    {
      CommonResourceRepository repository = new CommonResourceRepository();
      
      HashMap<String, String> localeMap = new HashMap<String, String>();
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      localeMap.put("LANG_CODE", locale.getLanguage());
      localeMap.put("COUNTRY_CODE", locale.getCountry());
      
      
      String[] excludedGuids = null;
      
      String pNameContains = pResourceQueryCriteria.getNameLike();
   
      String pSubtype = pResourceQueryCriteria.getSubtype();
      String pName = pResourceQueryCriteria.getName();

      boolean excludeOwnObjects = true;
      String searchNameContainsStr = null;
      
      // An exact name takes priority and is sent trimmed, without wildcards. Only when it is blank
      // is nameLike sent, wrapped as "%text%".
      if(pName != null && !pName.trim().isEmpty())
      {
        searchNameContainsStr = pName.trim();
      }
      else
      {
        searchNameContainsStr = pNameContains != null && !pNameContains.trim().isEmpty() ? pNameContains.trim(): null;
        if (searchNameContainsStr!=null && !searchNameContainsStr.isEmpty())
        {
          searchNameContainsStr = "%" + searchNameContainsStr + "%";
        }
      }
      String typeChoice =  pSubtype != null &&!pSubtype.trim().isEmpty() ? pSubtype.trim(): null;

      // The repository returns finished SecResourceModel rows, so unlike getResources there is no
      // local name filter, no blank-name check and no display name step.
      List<SecResourceModel> secResourcesList = repository.getGrantedSecureResources(pResourceType,searchNameContainsStr, typeChoice, null, excludedGuids, pGrantee, locale, excludeOwnObjects);
          
      int totalInstCountFromRepos = secResourcesList != null ? secResourcesList.size() : 0;    
      if(totalInstCountFromRepos > 0)
      {
        // This refers to the repository's list, not a copy, so the sorts below reorder that list
        // itself.
        List<SecResourceModel> objectResourceAfterSearch = secResourcesList;
      
        List<String> l_SortByList = pResourceQueryCriteria.getSortBy();
        if(l_SortByList == null || l_SortByList.size() == 0)
        {
          l_SortByList = new ArrayList<String>();
          l_SortByList.add("name:asc");
          
        }
          
        
          // The sort fields and their ordering are the same as in getResources.
          if( l_SortByList.size() > 0 )
          {
            for( int i = 0; i < l_SortByList.size(); i++)
            {
              String[] sortByNmOrder = l_SortByList.get(i).split(":");
              //Sorting on Name
              if("name".equals(sortByNmOrder[0]))
                {
                  if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
                  {
                     Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getName));
                  }
                  else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
                  {
                    Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel :: getName).reversed());
                  }
                  
                }
              if("typeDisplayName".equals(sortByNmOrder[0]))
                {
                  if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
                  {
                     Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getTypeDisplayName));
                  }
                  else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
                  {
                    Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel :: getTypeDisplayName).reversed());
                  }
                  
                }
              if("owner".equals(sortByNmOrder[0]))
                {
                  if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
                  {
                     Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getOwner));
                  }
                  else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
                  {
                    Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel :: getOwner).reversed());
                  }
                  
                }
                
            }
          }    
            
          // The count comes from the repository rows, because nothing is filtered out locally.
          m_totalResourceCount = objectResourceAfterSearch.size();

          Integer pOffset = pResourceQueryCriteria.getOffSet();
          pOffset = pOffset == null ? 0 : pOffset.intValue();
          int pLimit = pResourceQueryCriteria.getLimit();
          
          int totalSize = m_totalResourceCount;

          // The same page rule applies, offset through offset+limit-1, capped at the last row.
          if ( totalSize > 0 )
          {
             int startIndx = pOffset;
             int endIndx = pOffset + pLimit - 1;

             endIndx = endIndx > totalSize - 1 ? (totalSize - 1) : endIndx;

             for ( int i = startIndx; i <= endIndx; i++ )
             {
                finalListOfResource.add(objectResourceAfterSearch.get(i));
             }
          }
          
      }
      
        
    }
    return finalListOfResource;
    
  }
  
  
  /**
   * Follows the same steps as getResources, but the query is
   * SecureResourceModel.getExcludedSecureResources for pGrantee with owned objects excluded. It
   * shares m_totalResourceCount with the other resource lists.
   */
  public List<SecResourceModel> getExcludedSecureResources(String pResourceType,ResourceQueryCriteria pResourceQueryCriteria, String pGrantee) 
  { 
    List<SecResourceModel> finalListOfResource = new ArrayList<SecResourceModel>();
    m_totalResourceCount = 0;
 
    HashMap<String, String> localeMap = new HashMap<String, String>();
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    localeMap.put("LANG_CODE", locale.getLanguage());
    localeMap.put("COUNTRY_CODE", locale.getCountry());
    
    
    String[] excludedGuids = null;
    
    String pNameContains = pResourceQueryCriteria.getNameLike();
 
    String pSubtype = pResourceQueryCriteria.getSubtype();
    String pName = pResourceQueryCriteria.getName();

    String searchNameContainsStr = pNameContains != null && !pNameContains.trim().isEmpty() ? pNameContains.trim(): null;

    if (searchNameContainsStr!=null && !searchNameContainsStr.isEmpty())
    {
      searchNameContainsStr = "%" + searchNameContainsStr + "%";
    }

    String typeChoice =  pSubtype != null &&!pSubtype.trim().isEmpty() ? pSubtype.trim(): null;
    Connection conn = null;
    List<SecureResource> secResourcesList = null;
    HashMap<String, SecureResourceTypeInfo> resourceType_ObjMap = new HashMap<String, SecureResourceTypeInfo>();
    HashSet<String> tgtTypeSet = new HashSet<String>();

    
    try
    {
                                        
       conn = EMExecutionContext.getExecutionContext().getConnection();
       SecureResourceModel secModel = new SecureResourceModel();
       boolean excludeOwnObjects = true;
       SecureResource[] secResources = null;
       // Unlike getResources, the grantee is passed here instead of a fixed user name, together
       // with excludeOwnObjects set to true.
       secResources = secModel.getExcludedSecureResources(conn,pResourceType,searchNameContainsStr, typeChoice, null, excludedGuids, pGrantee, localeMap, excludeOwnObjects);
       if(secResources != null && secResources.length >0)
       {
         secResourcesList = new ArrayList<SecureResource>(Arrays.asList(secResources));
       }
       ArrayList<SecureResourceTypeInfo> secResourceTypesInfoList = secModel.getSecureResourceTypesInfo(conn,pResourceType, localeMap);             
       for(SecureResourceTypeInfo obj: secResourceTypesInfoList)
       {
         resourceType_ObjMap.put(obj.getObjectType(), obj);
       }
    }
    catch (SQLException e)
    {
      throw new CommonResourceException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    
    int totalInstCount = secResourcesList != null ? secResourcesList.size() : 0;    
    
    if(totalInstCount > 0 )
    {
      ArrayList<SecResourceModel> objectResourceAfterSearch = new ArrayList<SecResourceModel>();
      ArrayList<SecResourceModel> updateTypeDispNameList = new ArrayList<SecResourceModel>();
      pName = pName != null ? pName.trim() : "";
      String objTypeDispName = null;
      String objectType = null;
      for (SecureResource secureObject : secResourcesList)
      {
        // Blank-named resources are skipped, and the exact name is then compared ignoring case, as
        // in getResources.
        if (secureObject.getObjectName() != null && !secureObject.getObjectName().trim().isEmpty())
        {
          if (pName.isEmpty() || pName.equalsIgnoreCase(secureObject.getObjectName()))
          {
            SecResourceModel objectRsrc = new SecResourceModel();
            objectRsrc.setId(secureObject.getObjectGuid());
            objectRsrc.setName(secureObject.getObjectName());
            objectType = secureObject.getObjectType();
            objectRsrc.setType(objectType);
            objectRsrc.setOwner(secureObject.getObjectOwner());
            // Localized type names come from the type info map, and missing ones are batched for
            // the repository lookup after paging.
            SecureResourceTypeInfo rscTypeInfoObj = resourceType_ObjMap.get(objectType);
            objTypeDispName = null;
            if(rscTypeInfoObj != null)
            {
              objTypeDispName = rscTypeInfoObj.getObjectTypeNlsedDisplayName(locale);
            }
            if( objTypeDispName != null )
            {
              objectRsrc.setTypeDisplayName(objTypeDispName);
            }
            else{
              // display name is looked up from the repository below
              tgtTypeSet.add(objectType);
              updateTypeDispNameList.add(objectRsrc);
            }
            objectResourceAfterSearch.add(objectRsrc);
            
          }
        }
      }
      
      // Accepts the same three sort fields, with name ascending as the default.
      List<String> l_SortByList = pResourceQueryCriteria.getSortBy();
      if(l_SortByList == null || l_SortByList.size() == 0)
      {
        l_SortByList = new ArrayList<String>();
        l_SortByList.add("name:asc");
        
      }
        
      
        if( l_SortByList.size() > 0 )
        {
          for( int i = 0; i < l_SortByList.size(); i++)
          {
            String[] sortByNmOrder = l_SortByList.get(i).split(":");
            //Sorting on Name
            if("name".equals(sortByNmOrder[0]))
              {
                if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                   Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getName));
                }
                else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                  Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel :: getName).reversed());
                }
                
              }
            if("typeDisplayName".equals(sortByNmOrder[0]))
              {
                if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                   Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getTypeDisplayName));
                }
                else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                  Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel :: getTypeDisplayName).reversed());
                }
                
              }
            if("owner".equals(sortByNmOrder[0]))
              {
                if(sortByNmOrder.length < 2 || "asc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                   Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel::getOwner));
                }
                else if("desc".equalsIgnoreCase(sortByNmOrder[1]))
                {
                  Collections.sort(objectResourceAfterSearch, Comparator.comparing(SecResourceModel :: getOwner).reversed());
                }
                
              }
              
          }
        }    
          
        // The total before paging, read through getTotalResourceCount.
        m_totalResourceCount = objectResourceAfterSearch.size();

        Integer pOffset = pResourceQueryCriteria.getOffSet();
        pOffset = pOffset == null ? 0 : pOffset.intValue();
        int pLimit = pResourceQueryCriteria.getLimit();
        
        int totalSize = m_totalResourceCount;

        if ( totalSize > 0 )
        {
           int startIndx = pOffset;
           int endIndx = pOffset + pLimit - 1;

           endIndx = endIndx > totalSize - 1 ? (totalSize - 1) : endIndx;

           for ( int i = startIndx; i <= endIndx; i++ )
           {
              finalListOfResource.add(objectResourceAfterSearch.get(i));
           }
        }
        // Display names are filled on the shared row objects, so the returned page sees them. A
        // type missing from the repository result ends up with a null display name.
        if(tgtTypeSet.size() > 0)
        {
          CommonResourceRepository repository = new CommonResourceRepository();
          String[] tgtTypesArr = new String[tgtTypeSet.size()];
          Map<String, String> tgtTypeName_dispNameMap = repository.getTargetTypeInfo(tgtTypeSet.toArray(tgtTypesArr));
          for(SecResourceModel objRsrc: updateTypeDispNameList)
          {
            String typeDispName = tgtTypeName_dispNameMap.get(objRsrc.getType());
            objRsrc.setTypeDisplayName(typeDispName);
          }
        }
    }
    return finalListOfResource;
  }
  
  /**
   * Returns the count from whichever of the three resource list methods ran last on this instance.
   */
  public int getTotalResourceCount()
  {
    return m_totalResourceCount;
  }
  
  /**
   * Returns the count from the last getResourceSubtypes call on this instance.
   */
  public int getTotalResourceSubtypeCount()
  {
    return m_totalResourceSubtypeCount;
  }
 

  
  
  /**
   * Delegates to a new repository instance and returns its list as it comes.
   */
  public List<PasswordProfileModel> getPasswordProfiles() 
  {
    CommonResourceRepository repository = new CommonResourceRepository();
    List<PasswordProfileModel> profilesDataModel = repository.getPasswordProfiles();
    
    return profilesDataModel;
  }
  
  /**
   * Gathers the external authentication flag and three configuration values into one model,
   * reading them fresh on every call.
   */
  public SecurityConfigPropsModel getSecurityConfigPropsModel()
  {
      SecurityConfigPropsModel sysSecConfigObj = new SecurityConfigPropsModel();

      Boolean isSSOEnabled = null;

      isSSOEnabled = OSSOLogin.isExternAuthEnabled();
      
      sysSecConfigObj.setIsExternalAuthEnabled(isSSOEnabled);

      // When a property is absent, the defaults are: repository user creation enabled (true), user
      // name mapping disabled (false), and no LDAP to EM attribute mapping (null).
      Boolean isReposUserCreationEnabled = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.users.is_repository_user_enabled", true);
      sysSecConfigObj.setIsReposUserCreationEnabled(isReposUserCreationEnabled);
      Boolean isUserMappingEnabled = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false);
      sysSecConfigObj.setIsUserNameMappingEnabled(isUserMappingEnabled);
      String isLdapMappingEmUserMappings= ConfigManager.getInstance().getProperty("oracle.sysman.core.security.auth.ldapuserattributes_emuserattributes_mappings", null);
      sysSecConfigObj.setLdapEmUserAttributeMappings(isLdapMappingEmUserMappings);
      
      return sysSecConfigObj;
  }

  public int getFetchedRowsCount()
  {
    return m_fetchedRowsCount;
  }

  public int getTotalResourceCountOfGrantee()
  {
    return m_totalResourceCountOfGrantee;
  }
  
}
