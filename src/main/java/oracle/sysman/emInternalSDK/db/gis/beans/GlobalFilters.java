package oracle.sysman.emInternalSDK.db.gis.beans;

import java.util.List;

/**
 * GlobalFilter Bean represents the selected filters.
 *
 */
public class GlobalFilters
{
  /*
   * Selected filter values
   */
  private List<String> targetGroupList;
  /**
   * Each list holds the selected values for one filter; a list is null until its setter is called.
   */
  private List<String> contactList;
  private List<String> downtimeContactList;
  private List<String> costCenterList;
  private List<String> departmentList;
  private List<String> lineOfBusinessList;
  private List<String> locationList;
  private List<String> siteList;
  private List<String> lifecycleStatusList;


  /**
   * Set the TargetGroupList Filter
   *
   * @param targetGroupList
   */
  public void setTargetGroupList(List<String> targetGroupList)
  {
    // Stores the caller's list reference, so later changes made by the caller show through this
    // bean.
    this.targetGroupList = targetGroupList;
  }

  /**
   * Get the TargetGroupList Filter
   *
   * @return List of Target Groups
   */
  public List<String> getTargetGroupList()
  {
    // Returns the stored reference, or null if it was never set; callers must handle null as well
    // as an empty list.
    return targetGroupList;
  }

  /**
   * Set the List of Contacts
   *
   * @param contacts
   */
  public void setContactList(List<String> contacts)
  {
    this.contactList = contacts;
  }

  /**
   * Get the List of Contacts
   *
   * @return List of Contacts
   */
  public List<String> getContactList()
  {
    return contactList;
  }

  /**
   * Set the Downtime Contact Filter
   *
   * @param downtimeContacts
   */
  public void setDowntimeContactList(List<String> downtimeContacts)
  {
    this.downtimeContactList = downtimeContacts;
  }

  /**
   * Get the Downtime Contact Filter Values
   *
   * @return List of Downtime Contact
   */
  public List<String> getDowntimeContactList()
  {
    return downtimeContactList;
  }

  /**
   * Set the List of CostCenter Filters
   *
   * @param costCenters
   */
  public void setCostCenterList(List<String> costCenters)
  {
    this.costCenterList = costCenters;
  }


  /**
   * Get the List of CostCenter Filters
   * values
   *
   * @return List of Cost Center Filters
   */
  public List<String> getCostCenterList()
  {
    return costCenterList;
  }


  /**
   * Set the List of Department Filters
   *
   * @param departments
   */
  public void setDepartmentList(List<String> departments)
  {
    this.departmentList = departments;
  }


  /**
   * Get the List of Department Filters
   * @return List of Department Filters
   */
  public List<String> getDepartmentList()
  {
    return departmentList;
  }


  /**
   * Set the List of LineOfBusiness Filters
   *
   * @param lineOfBusiness
   */
  public void setLineOfBusinessList(List<String> lineOfBusiness)
  {
    this.lineOfBusinessList = lineOfBusiness;
  }


  /**
   * Get the List of LineOfBusiness Filter values
   *
   * @return List of Line Of Business Filter Values
   */
  public List<String> getLineOfBusinessList()
  {
    return lineOfBusinessList;
  }

  /**
   * Set the List of Location Filter values.
   *
   * @param locations
   */
  public void setLocationList(List<String> locations)
  {
    this.locationList = locations;
  }

  /**
   * Get the List of Location Filter values.
   *
   * @return List of Location Filter values
   */
  public List<String> getLocationList()
  {
    return locationList;
  }

  /**
   * Set the List of Site Filter Values.
   * @param sites
   */
  public void setSiteList(List<String> sites)
  {
    this.siteList = sites;
  }

  /**
   * Get the List of Site Filter Values.
   * @return List of Site Filter Values
   */
  public List<String> getSiteList()
  {
    return siteList;
  }


  /**
   * Set the List of Lifecycle Status Filter values.
   * @param lifecycleStatus
   */

  public void setLifecycleStatusList(List<String> lifecycleStatus)
  {
    this.lifecycleStatusList = lifecycleStatus;
  }

  /**
   * Get the List of Lifecycle Status Filter values.
   * @return List of Lifecycle Status Filter values.
   */
  public List<String> getLifecycleStatusList()
  {
    return lifecycleStatusList;
  }

}
