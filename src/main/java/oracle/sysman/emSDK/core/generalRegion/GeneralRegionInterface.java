package oracle.sysman.emSDK.core.generalRegion;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;

/**
 * Hooks a target type implements to customize the labels, the visibility and the
 * extra name value pairs of its General Region.
 */

public interface GeneralRegionInterface {

    /**
     * Returns name of the metric to be used to obtain Up Since value. Note: This can be used to return an alternate metric to obtain Up Since value from!!
     * @return
     */
    public String getUpSinceMetric();

    /**
     * Returns the data source of the metric obtained above. Note: This can be used to return the desired data source to pick up metric data from!!
     * @return
     */
    public String getDataSource();

    /**
     * Returns the property name of the Version property. Note: This can be used to return an alternate property to pick up Version value from!!
     * @return
     */
    public String getVersionPropertyName();

    /**
     * Determines the list of name value pair beans based on whether the pairs needs to be rendered as standard structure or otherwise.
     * @param githisConnection
     * @param targetName
     * @param targetType
     * @param locale
     * @return
     * @see NameValuePairBean
     */
    public List<NameValuePairBean> getNVBeans(Connection githisConnection, String targetName, String targetType, Locale locale);

    /**
     * Checks if we want to show NameValuePairs in the GeneralRegion layout in a structure that stands apart!
     * @see oracle.sysman.emSDK.core.generalRegion.NameValuePairBean
     */
    public boolean isStandarNameValuePairsShown();

    /**
     * Returns the label to be shown for the availablity status pair.
     * @return
     */
    public String getAvailabilityStatusLabel(String availabiltyStatusLabelNLSId);

    /**
     * Returns the label to be shown for the full target name pair.
     * @return
     */
    public String getFullTargetNameLabel();

    /**
     * Returns the label to be shown for the host id pair.
     * @return
     */
    public String getHostLabel();

    /**
     * Returns the label to be shown for the availability percentage pair.
     * @return
     */
    public String getAvailabilityPercentageLabel();

    /**
     * Returns the label to be shown for the version pair.
     * @return
     */
    public String getVersionLabel();

    /**
     * Returns the label to be shown for the oracle home pair.
     * @return
     */
    public String getOracleHomeLabel();


    /**
     * Returns the label to be shown for the Middleware home pair.
     * @return
     */
    public String getMiddlewareHomeLabel();


    /**
     * Returns the label to be shown for the Domain home pair.
     * @return
     */
    public String getDomainHomeLabel();

    /**
     * Returns the label to be shown for the Cell home pair.
     * @return
     */
    public String getCellHomeLabel();

    /**
     * Returns the label to be shown for the comment pair.
     * @return
     */
    public String getCommentLabel();

    /**
     * Returns the label to be shown for the contact pair.
     * @return
     */
    public String getContactLabel();

    /**
     * Returns the label to be shown for the cost center pair.
     * @return
     */
    public String getCostCenterLabel();

    /**
     * Returns the label to be shown for the customer support identifier pair.
     * @return
     */
    public String getCustomerSupportIdentifierLabel();

    /**
     * Returns the label to be shown for the department pair.
     * @return
     */
    public String getDepartmentLabel();

    /**
     * Returns the label to be shown for the deployment type pair.
     * @return
     */
    public String getDeploymentTypeLabel();

    /**
     * Returns the label to be shown for the lifecycle status pair.
     * @return
     */
    public String getLifecycleStatusLabel();

    /**
     * Returns the label to be shown for the line of business pair.
     * @return
     */
    public String getLineOfBusinessLabel();

    /**
     * Returns the label to be shown for the location pair.
     * @return
     */
    public String getLocationLabel();

    
    /**
     * Returns the label to be shown for the Oracle Instance.
     * @return
     */
    public String getOracleInstanceLabel();
    
    
    /**
     * Returns the label to be shown for the Agent Instance.
     * @return
     */
   public String getAgentLabel();
   
   /**
    * Returns the label to be shown for the MemberOf Instance.
    * @return
    */
  public String getMemberOfLabel();
  
  /**
   * Returns the label to be shown for the time zone instance.
   * @return
   */
 public String getTimeZoneLabel();
  
    /**
     * Determines if the full target name pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isFullTargetNameShown();

    /**
     * Determines if the host id pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isHostShown();

    /**
     * Determines if the tc sync status pair needs to be shown in the
     * TargetDetails page GeneralRegion.
     * @return
     */
    public boolean isTcSyncStatusShown();
    
    /**
     * Determines if the availability status pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isAvailabilityStatusPairShown();

    /**
     * Determines if the availability percentage pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isAvailabilityPercentagePairShown();

    /**
     * Determines if the version pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isVersionPairShown();

    /**
     * Determines if the oracle home pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isOracleHomePairShown();

   /**
    * Determines if the Middleware home pair needs to be shown in the GeneralRegion
    * @return
    */
   public boolean isMiddlewareHomePairShown();

   
   /**
    * Determines if the Domain home pair needs to be shown in the GeneralRegion
    * @return
    */
   public boolean isDomainHomePairShown();

   /**
    * Determines if the Cell home pair needs to be shown in the GeneralRegion
    * @return
    */
   public boolean isCellHomePairShown();

    /**
     * Determines if the comment pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isCommentPairShown();

    /**
     * Determines if the contact pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isContactPairShown();

    /**
     * Determines if the cost center pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isCostCenterPairShown();

    /**
     * Determines if the customer support idenfitier pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isCustomerSupportIdentifierPairShown();

    /**
     * Determines if the department pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isDepartmentPairShown();

    /**
     * Determines if the deployment type pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isDeploymentTypePairShown();

    /**
     * Determines if the lifecycle status pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isLifecycleStatusPairShown();

    /**
     * Determines if the line of business pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isLineOfBusinessPairShown();

    /**
     * Determines if the location pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isLocationPairShown();
    
    /**
     * Determines if the Oracle Instance pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isOracleInstancePairShown();
    
    /**
     * Determines if the Agent pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isAgentPairShown();
    
    /**
     * Determines if the MemberOf pair needs to be shown in the GeneralRegion
     * @return
     */
    public boolean isMemberOfPairShown();
    
    /**
     * Determines if the Time Zone pair needs to be shown in the GeneralRegion
     * @return
     */

    public boolean isTimeZonePairShown();


}
