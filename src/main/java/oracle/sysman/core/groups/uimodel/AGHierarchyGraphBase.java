/*
 * Keeps two lookup maps of AdminGroup objects for the same groups, one keyed by group name and one
 * by group GUID. Callers fill both maps together through addToMaps. initMaps must run first;
 * resetMaps drops both maps.
 */
package oracle.sysman.core.groups.uimodel;

import java.util.HashMap;
import java.util.Map;

/**
 * @uml.dependency   supplier="oracle.sysman.core.groups.uimodel.AdminGroup"
 */
public class AGHierarchyGraphBase {
  private HashMap<String, AdminGroup> m_allAdminGroups;
  private Map<String, AdminGroup> m_allAdminGroupsByGuid;


  /**
   * Needs initMaps to have run, or the maps are null and the put fails. A repeated name or GUID
   * replaces the earlier entry in that map only.
   */
  public void addToMaps(String groupName, String groupGuid, AdminGroup group) {
    m_allAdminGroups.put(groupName, group);
    m_allAdminGroupsByGuid.put(groupGuid, group);
  }
  private void setAllAdminGroups(HashMap<String, AdminGroup> allAdminGroups) {
    this.m_allAdminGroups = allAdminGroups;
  }
  private void setAllAdminGroupsByGuid(Map<String, AdminGroup> allAdminGroupsByGuid) {
    this.m_allAdminGroupsByGuid = allAdminGroupsByGuid;
  }

  public void initMaps() {
    m_allAdminGroups = new HashMap<String, AdminGroup>();
    m_allAdminGroupsByGuid = new HashMap<String, AdminGroup>();
  }

  public HashMap<String, AdminGroup> getAllAdminGroups() {
    return m_allAdminGroups;
  }

  public Map<String, AdminGroup> getAllAdminGroupsByGuid() {
    return m_allAdminGroupsByGuid;
  }
  
  /**
   * Returns null both when the maps have been reset and when the GUID is not known.
   */
  public AdminGroup getGroupByGuid(String groupGuid) {
    if(m_allAdminGroupsByGuid == null)
      return null;
    return m_allAdminGroupsByGuid.get(groupGuid);
  }

  public AdminGroup getAGByName(String agName) {
    if(m_allAdminGroups != null && m_allAdminGroups.containsKey(agName))
      return  m_allAdminGroups.get(agName);
    return null;
  }

  /**
   * After this, both lookups return null until initMaps runs again.
   */
  public void resetMaps() {
    m_allAdminGroups = null;
    m_allAdminGroupsByGuid = null;
  }
}
