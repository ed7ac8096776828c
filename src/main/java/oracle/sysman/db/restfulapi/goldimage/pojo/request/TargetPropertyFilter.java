/*
 * Collects eight lists of target property values: contacts, downtime contacts, cost centers,
 * departments, lines of business, locations, sites and lifecycle statuses. GlobalTargetFilter
 * holds it as its targetProperties object. Every list starts null and is stored and returned
 * unchanged, so whoever reads the filter can still tell an absent list from an empty one.
 */
package oracle.sysman.db.restfulapi.goldimage.pojo.request;

import java.util.List;

/**
 * "targetProperties": {
 * "contactList": [
 * "firstName",
 * "secondname"
 * ],
 * "downtimeContactList": [
 * "firstName",
 * "secondname"
 * ],
 * "costCenterList": [
 * "firstName",
 * "secondname"
 * ],
 * "departmentList": [
 * "database"
 * ],
 * "lineOfBusinessList": [
 * "lob1"
 * ],
 * "locationList": [
 * "location1"
 * ],
 * "siteList": [
 * "site1"
 * ],
 * "lifecycleStatusList": [
 * "production"
 * ]
 * },
 */
public class TargetPropertyFilter
{
   /**
    * No list is copied on set or get, so a caller that changes a list it passed in or received
    * also changes this filter.
    */
   private List<String> contactList;
   private List<String> downtimeContactList;
   private List<String> costCenterList;
   private List<String> departmentList;
   private List<String> lineOfBusinessList;
   private List<String> locationList;
   private List<String> siteList;
   private List<String> lifecycleStatusList;

   public TargetPropertyFilter()
   {
   }

   public void setContactList(List<String> contacts)
   {
      contactList = contacts;
   }

   public List<String> getContactList()
   {
      return contactList;
   }

   public void setDowntimeContactList(List<String> downtimeContacts)
   {
      downtimeContactList = downtimeContacts;
   }

   public List<String> getDowntimeContactList()
   {
      return downtimeContactList;
   }

   public void setCostCenterList(List<String> costCenters)
   {
      costCenterList = costCenters;
   }

   public List<String> getCostCenterList()
   {
      return costCenterList;
   }

   public void setDepartmentList(List<String> departments)
   {
      departmentList = departments;
   }

   public List<String> getDepartmentList()
   {
      return departmentList;
   }

   public void setLineOfBusinessList(List<String> lineOfBusiness)
   {
      lineOfBusinessList = lineOfBusiness;
   }

   public List<String> getLineOfBusinessList()
   {
      return lineOfBusinessList;
   }

   public void setLocationList(List<String> locations)
   {
      locationList = locations;
   }

   public List<String> getLocationList()
   {
      return locationList;
   }

   public void setSiteList(List<String> sites)
   {
      siteList = sites;
   }

   public List<String> getSiteList()
   {
      return siteList;
   }

   public void setLifecycleStatusList(List<String> lifecycleStatus)
   {
      lifecycleStatusList = lifecycleStatus;
   }

   /**
    * Returns null rather than an empty list when no lifecycle status values were set.
    */
   public List<String> getLifecycleStatusList()
   {
      return lifecycleStatusList;
   }
}
