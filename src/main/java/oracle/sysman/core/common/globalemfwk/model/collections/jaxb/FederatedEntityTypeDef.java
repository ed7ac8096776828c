package oracle.sysman.core.common.globalemfwk.model.collections.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}EntityType"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}FunctionalCategory"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}EntityProviderImpl"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}EntityLoaderImpl" minOccurs="0"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}EntityIDKeyValueDef"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}Dependencies" minOccurs="0"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}RealtimeSync" minOccurs="0"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}OrderRequired" minOccurs="0"/>
 *         &lt;element ref="{http://www.oracle.com/EnterpriseCloudControl/FederationEntityTypeDef}InitialLoadProcedure"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "entityType", "functionalCategory", "entityProviderImpl", "entityLoaderImpl", "entityIDKeyValueDef", "dependencies", "realtimeSync", "orderRequired", "initialLoadProcedure" })
@XmlRootElement(name = "FederatedEntityTypeDef")
public class FederatedEntityTypeDef
{

	// CollapsedStringAdapter trims ends and collapses inner whitespace runs to one space on
	// unmarshal, so "  a   b " reads as "a b"; NCName is only a schema hint and is not checked
	// here.
	@XmlElement(name = "EntityType", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String entityType;
	@XmlElement(name = "FunctionalCategory", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String functionalCategory;
	@XmlElement(name = "EntityProviderImpl", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String entityProviderImpl;
	// Optional in the schema, so null is a normal value meaning the element was absent.
	@XmlElement(name = "EntityLoaderImpl")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String entityLoaderImpl;
	// Required container; a null here marshals with no EntityIDKeyValueDef element even though the
	// schema requires it.
	@XmlElement(name = "EntityIDKeyValueDef", required = true)
	protected EntityIDKeyValueDef entityIDKeyValueDef;
	// Optional; null means no Dependencies element, distinct from an empty Dependencies wrapper.
	@XmlElement(name = "Dependencies")
	protected Dependencies dependencies;
	// Kept as a collapsed string rather than a boolean, so any text is accepted and callers must
	// interpret it.
	@XmlElement(name = "RealtimeSync")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String realtimeSync;
	// Also a free string; null means the element was absent.
	@XmlElement(name = "OrderRequired")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String orderRequired;
	// Required; it is the last element in propOrder, so it is written after all optional elements.
	@XmlElement(name = "InitialLoadProcedure", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String initialLoadProcedure;

	/**
	 * Gets the value of the entityType property.
	 * @return possible object is {@link String }
	 */
	public String getEntityType()
	{
		return entityType;
	}

	/**
	 * Sets the value of the entityType property.
	 * @param value allowed object is {@link String }
	 */
	public void setEntityType(String value)
	{
		this.entityType = value;
	}

	/**
	 * Gets the value of the functionalCategory property.
	 * @return possible object is {@link String }
	 */
	public String getFunctionalCategory()
	{
		return functionalCategory;
	}

	/**
	 * Sets the value of the functionalCategory property.
	 * @param value allowed object is {@link String }
	 */
	public void setFunctionalCategory(String value)
	{
		this.functionalCategory = value;
	}

	/**
	 * Gets the value of the entityProviderImpl property.
	 * @return possible object is {@link String }
	 */
	public String getEntityProviderImpl()
	{
		return entityProviderImpl;
	}

	/**
	 * Sets the value of the entityProviderImpl property.
	 * @param value allowed object is {@link String }
	 */
	public void setEntityProviderImpl(String value)
	{
		this.entityProviderImpl = value;
	}

	/**
	 * Gets the value of the entityLoaderImpl property.
	 * @return possible object is {@link String }
	 */
	public String getEntityLoaderImpl()
	{
		return entityLoaderImpl;
	}

	/**
	 * Sets the value of the entityLoaderImpl property.
	 * @param value allowed object is {@link String }
	 */
	public void setEntityLoaderImpl(String value)
	{
		this.entityLoaderImpl = value;
	}

	/**
	 * Gets the value of the entityIDKeyValueDef property.
	 * @return possible object is {@link EntityIDKeyValueDef }
	 */
	public EntityIDKeyValueDef getEntityIDKeyValueDef()
	{
		return entityIDKeyValueDef;
	}

	/**
	 * Sets the value of the entityIDKeyValueDef property.
	 * @param value allowed object is {@link EntityIDKeyValueDef }
	 */
	public void setEntityIDKeyValueDef(EntityIDKeyValueDef value)
	{
		this.entityIDKeyValueDef = value;
	}

	/**
	 * Gets the value of the dependencies property.
	 * @return possible object is {@link Dependencies }
	 */
	public Dependencies getDependencies()
	{
		return dependencies;
	}

	/**
	 * Sets the value of the dependencies property.
	 * @param value allowed object is {@link Dependencies }
	 */
	public void setDependencies(Dependencies value)
	{
		this.dependencies = value;
	}

	/**
	 * Gets the value of the realtimeSync property.
	 * @return possible object is {@link String }
	 */
	public String getRealtimeSync()
	{
		return realtimeSync;
	}

	/**
	 * Sets the value of the realtimeSync property.
	 * @param value allowed object is {@link String }
	 */
	public void setRealtimeSync(String value)
	{
		this.realtimeSync = value;
	}

	/**
	 * Gets the value of the orderRequired property.
	 * @return possible object is {@link String }
	 */
	public String getOrderRequired()
	{
		return orderRequired;
	}

	/**
	 * Sets the value of the orderRequired property.
	 * @param value allowed object is {@link String }
	 */
	public void setOrderRequired(String value)
	{
		this.orderRequired = value;
	}

	/**
	 * Gets the value of the initialLoadProcedure property.
	 * @return possible object is {@link String }
	 */
	public String getInitialLoadProcedure()
	{
		return initialLoadProcedure;
	}

	/**
	 * Sets the value of the initialLoadProcedure property.
	 * @param value allowed object is {@link String }
	 */
	public void setInitialLoadProcedure(String value)
	{
		this.initialLoadProcedure = value;
	}

}
