/*
 * Property contract for a chargeback entity type. It holds string attributes such as labels,
 * description, resource bundle, usage mode and the CPU, memory, storage and uptime items, plus
 * four child sections: charge items, charge templates, usage modes and type properties. Every
 * property is a setter and getter pair. The implementation stores the attributes as lexical
 * strings and the children in indexed element slots.
 */
package oracle.sysman.cat.cba.mds.jaxb;

public interface ChargebackEntityTypeType {
	void setDisplayLabel(String displayLabel);
	String getDisplayLabel();

	void setLabelNlsId(String labelNlsId);
	String getLabelNlsId();

	void setDescription(String description);
	String getDescription();

	void setUniversalCpuItem(String universalCpuItem);
	String getUniversalCpuItem();

	void setUniversalMemoryItem(String universalMemoryItem);
	String getUniversalMemoryItem();

	void setUptimeItem(String uptimeItem);
	String getUptimeItem();

	void setDescriptionNlsId(String descriptionNlsId);
	String getDescriptionNlsId();

	void setResourceBundle(String resourceBundle);
	String getResourceBundle();

	void setMappingEmEntityType(String mappingEmEntityType);
	String getMappingEmEntityType();

	void setDefaultUsageMode(String defaultUsageMode);
	String getDefaultUsageMode();

	void setName(String name);
	String getName();

	void setUniversalStorageItem(String universalStorageItem);
	String getUniversalStorageItem();

	/**
	 * The implementation returns "Others" when no category value is parsed.
	 */
	void setCategory(String category);
	String getCategory();

	void setChargeItems(ChargeItemsType chargeItems);
	ChargeItemsType getChargeItems();

	void setChargeTemplates(ChargeTemplatesType chargeTemplates);
	ChargeTemplatesType getChargeTemplates();

	void setUsageModes(UsageModesType usageModes);
	UsageModesType getUsageModes();

	void setTypeProperties(TypePropertiesType typeProperties);
	TypePropertiesType getTypeProperties();
}
