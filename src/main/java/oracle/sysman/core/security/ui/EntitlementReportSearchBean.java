/*
 * Stores the filter text the user types for each list in the entitlement report, and filters lists
 * of access policies by that text. Each filter field has its own getter and setter. The two
 * matching methods take a full list and one of these strings, turn '*' into '%', and keep the rows
 * whose translated privilege name or target name matches through InMemorySearchUtil.
 */
package oracle.sysman.core.security.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.sec.authz.InMemorySearchUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class EntitlementReportSearchBean {

  private String m_searchResource;

  private String m_searchOwnedResource;

  private String m_searchTarget;

  private String m_searchRole;

  private String m_searchOwnedTarget;

  private String m_searchPrivateRole;

  public void updateResourceFilters(ActionEvent actionEvent)
  {
  }

  public void updateOwnedResourceFilters(ActionEvent actionEvent)
  {
  }

  public void updateRoleFilters(ActionEvent actionEvent)
  {
  }

  public void updateTargetFilters(ActionEvent actionEvent)
  {
  }

  public void updateOwnedTargetFilters(ActionEvent actionEvent)
  {
  }

  public void setSearchResource(String searchResource)
  {
    this.m_searchResource = searchResource;
  }

  public String getSearchResource()
  {
    return this.m_searchResource ;
  }

  public void setSearchOwnedResource(String searchOwnedResource)
  {
    this.m_searchOwnedResource = searchOwnedResource;
  }

  public String getSearchOwnedResource()
  {
    return this.m_searchOwnedResource;
  }

  public void setSearchTarget(String searchTarget)
  {
    this.m_searchTarget = searchTarget;
  }

  public String getSearchTarget()
  {
    return this.m_searchTarget;
  }

  public void setSearchRole(String searchRole)
  {
    this.m_searchRole = searchRole;
  }

  public String getSearchRole()
  {
    return this.m_searchRole;
  }

  public void setSearchOwnedTarget(String searchOwnedTarget)
  {
    this.m_searchOwnedTarget = searchOwnedTarget;
  }

  public String getSearchOwnedTarget()
  {
    return this.m_searchOwnedTarget;
  }

  public static EntitlementReportSearchBean getInstance()
  {
    // The bean is resolved from viewScope, so its filter values last only as long as the current
    // view, whereas the report model bean is kept in pageFlowScope.
    return (EntitlementReportSearchBean) AdfUtil.resolveVariable("viewScope.core_security_catelogue_PrivilegeCatelogueSearchBean");
  }
  
  /**
   * This method returns Roles matching searchName, if not seach String is supplied - all roles are returned
   * @param allPolicies - All Roles
   * @param searchName - String To filter Roles
   * @return It returns matched roles
   */
  public List<AccessPolicyProperties> getMatchingPoliciesByRole(List<AccessPolicyProperties> allPolicies, String searchName) {
    if(allPolicies == null) {
      // A null list is treated as empty, so the size hint and the loop below both work, and a null
      // list with no search text comes back as an empty list.
      allPolicies = Collections.EMPTY_LIST;
    }
    // The capacity is the full list size because at most every row can match.
    List<AccessPolicyProperties> displayPolicies = new ArrayList<AccessPolicyProperties>(allPolicies.size());
    if(searchName != null && searchName.length() > 0) {
      if(searchName == null) {
        searchName = "";
      }
      if(searchName != null) {
        // User wildcards are rewritten into the form InMemorySearchUtil parses; for example "db*"
        // becomes "db%".
        searchName = searchName.replace('*', '%');
      }
      // The search type is worked out once from the pattern and then reused for every row.
      InMemorySearchUtil.SearchType searchType = InMemorySearchUtil.getSearchType(searchName);
      for (AccessPolicyProperties row : allPolicies) {
        // Matching uses the translated privilege name, so results follow the display language
        // rather than the internal role name.
        if(InMemorySearchUtil.isMatchedSearch(row.getPrivNameTranslated(), searchName, searchType)) {
          displayPolicies.add(row);
        }
      }
    }
    else {
      // With null or empty search text, the caller's list itself is returned, not a copy, so
      // changes to the result reach the stored list.
      displayPolicies = allPolicies;
    }
    return displayPolicies;
  }
  
  /**
   * This method returns targets matching searchName, if not search is supplied - all targets are returned
   * @param allPolicies - All target privileges
   * @param searchName - search string - To filter targets
   * @return - It returns filter Target abased privileges
   */
  public List<AccessPolicyProperties> getMatchingPoliciesByTargetName(List<AccessPolicyProperties> allPolicies, String searchName) {
    if(allPolicies == null) {
      allPolicies = Collections.EMPTY_LIST;
    }
    List<AccessPolicyProperties> displayPolicies = new ArrayList<AccessPolicyProperties>(allPolicies.size());
    if(searchName != null && searchName.length() > 0) {
      if(searchName == null) {
        searchName = "";
      }
      if(searchName != null) {
        searchName = searchName.replace('*', '%');
      }
      InMemorySearchUtil.SearchType searchType = InMemorySearchUtil.getSearchType(searchName);
      for (AccessPolicyProperties row : allPolicies) {
        // This follows the same flow as role matching, but compares each row's target name
        // instead.
        if(InMemorySearchUtil.isMatchedSearch(row.getTargetName(), searchName, searchType)) {
          displayPolicies.add(row);
        }
      }
    }
    else {
      displayPolicies = allPolicies;
    }
    return displayPolicies;
  }

  public void setSearchPrivateRole(String searchPrivateRole)
  {
    this.m_searchPrivateRole = searchPrivateRole;
  }

  public String getSearchPrivateRole()
  {
    return this.m_searchPrivateRole;
  }
}
