package oracle.sysman.core.sec.quota.quotaJaxb;

import java.util.List;

/**
 * Describes one component under quota management. It holds the component name, collector class,
 * evaluator type and resource bundle, the display name id and description, and the schema
 * information and assignable object. It also holds lists of managed entities and unit groups.
 */
public interface QuotaManagedComponentType
{
	/**
	 * <CODE>setQuotaUsageCollectorClassName</CODE> sets <CODE>String</CODE> object <CODE>quotaUsageCollectorClassName</CODE> 
	 *
	 *	The name of the Java class that implements the quota usage collector for the components
	 @param quotaUsageCollectorClassName java.lang.String
	 */
	void setQuotaUsageCollectorClassName(java.lang.String quotaUsageCollectorClassName);

	/**
	 * <CODE>getQuotaUsageCollectorClassName</CODE> method gets <CODE>String</CODE> object <CODE>quotaUsageCollectorClassName</CODE> 
	 *
	 * @return java.lang.String getter
	 */
	String getQuotaUsageCollectorClassName();

	/**
	 * <CODE>setResourceBundle</CODE> sets <CODE>String</CODE> object <CODE>resourceBundle</CODE> 
	 *
	 *	The name of the resource bundle class.
	 @param resourceBundle java.lang.String
	 */
	void setResourceBundle(java.lang.String resourceBundle);

	/**
	 * <CODE>getResourceBundle</CODE> method gets <CODE>String</CODE> object <CODE>resourceBundle</CODE> 
	 *
	 * @return java.lang.String getter
	 */
	String getResourceBundle();

	/**
	 * <CODE>setQuotaEvaluatorType</CODE> sets <CODE>String</CODE> object <CODE>quotaEvaluatorType</CODE> 
	 *
	 *	The type of the quota evaluator for this component
	 @param quotaEvaluatorType java.lang.String
	 */
	void setQuotaEvaluatorType(java.lang.String quotaEvaluatorType);

	/**
	 * <CODE>getQuotaEvaluatorType</CODE> method gets <CODE>String</CODE> object <CODE>quotaEvaluatorType</CODE> 
	 *
	 * @return java.lang.String getter
	 */
	String getQuotaEvaluatorType();

	/**
	 * <CODE>setName</CODE> sets <CODE>String</CODE> object <CODE>name</CODE> 
	 *
	 *	An internal unique string id for the component.
	 @param name java.lang.String
	 */
	void setName(java.lang.String name);

	/**
	 * <CODE>getName</CODE> method gets <CODE>String</CODE> object <CODE>name</CODE> 
	 *
	 * @return java.lang.String getter
	 */
	String getName();

	/**
	 * <CODE>setDisplayNameNlsId</CODE> sets <CODE>String</CODE> object <CODE>displayNameNlsId</CODE> 
	 *
	 *	A unique NLS id for the translated display name of this component.
	 @param displayNameNlsId java.lang.String
	 */
	void setDisplayNameNlsId(java.lang.String displayNameNlsId);

	/**
	 * <CODE>getDisplayNameNlsId</CODE> method gets <CODE>String</CODE> object <CODE>displayNameNlsId</CODE> 
	 *
	 * @return java.lang.String getter
	 */
	String getDisplayNameNlsId();

	/**
	 * <CODE>setDescription</CODE> sets child element <CODE>description</CODE> 
	 *
	 *@param description <CODE>oracle.sysman.core.sec.quota.quotaJaxb.DescriptionType</CODE>
	 */
	void setDescription(oracle.sysman.core.sec.quota.quotaJaxb.DescriptionType description);
	/**
	 * <CODE>getDescription</CODE> method gets child element <CODE>description</CODE> 
	 *
	 * @return oracle.sysman.core.sec.quota.quotaJaxb.DescriptionType getter
	 */
	oracle.sysman.core.sec.quota.quotaJaxb.DescriptionType getDescription();

	/**
	 * <CODE>setSchemaInformation</CODE> sets child element <CODE>schemaInformation</CODE> 
	 *
	 *	The DB schema information corresponding to the component.
	 *@param schemaInformation <CODE>oracle.sysman.core.sec.quota.quotaJaxb.SchemaInformationType</CODE>
	 */
	void setSchemaInformation(oracle.sysman.core.sec.quota.quotaJaxb.SchemaInformationType schemaInformation);
	/**
	 * <CODE>getSchemaInformation</CODE> method gets child element <CODE>schemaInformation</CODE> 
	 *
	 * @return oracle.sysman.core.sec.quota.quotaJaxb.SchemaInformationType getter
	 */
	oracle.sysman.core.sec.quota.quotaJaxb.SchemaInformationType getSchemaInformation();

	/**
	 * <CODE>setQuotaAssignableObject</CODE> sets child element <CODE>quotaAssignableObject</CODE> 
	 *
	 *	Contains information about the quota assignable object, including the primary key and base table name in the concrete component DB schema.
	 *@param quotaAssignableObject <CODE>oracle.sysman.core.sec.quota.quotaJaxb.QuotaAssignableObjectType</CODE>
	 */
	void setQuotaAssignableObject(oracle.sysman.core.sec.quota.quotaJaxb.QuotaAssignableObjectType quotaAssignableObject);
	/**
	 * <CODE>getQuotaAssignableObject</CODE> method gets child element <CODE>quotaAssignableObject</CODE> 
	 *
	 * @return oracle.sysman.core.sec.quota.quotaJaxb.QuotaAssignableObjectType getter
	 */
	oracle.sysman.core.sec.quota.quotaJaxb.QuotaAssignableObjectType getQuotaAssignableObject();

	/**
	 * <CODE>getQuotaManagedEntity</CODE> method gets the elements that match the tag name <CODE>quotaManagedEntity</CODE>
	 *
	 * @return java.util.List<oracle.sysman.core.sec.quota.quotaJaxb.QuotaManagedEntityType> getter
	 */
	List getQuotaManagedEntity();

	/**
	 * <CODE>getUnitGroup</CODE> method gets the elements that match the tag name <CODE>unitGroup</CODE>
	 *
	 * @return java.util.List<oracle.sysman.core.sec.quota.quotaJaxb.UnitGroupType> getter
	 */
	List getUnitGroup();

}
