package oracle.sysman.swlib.impl.component.metadata.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for entityDef complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="entityDef">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="Description" minOccurs="0"/>
 *         &lt;element ref="DescriptionNlsid" minOccurs="0"/>
 *         &lt;element ref="DisplayName" minOccurs="0"/>
 *         &lt;element ref="DisplayNameNlsid" minOccurs="0"/>
 *         &lt;element ref="LocalizableDescription" minOccurs="0"/>
 *         &lt;element ref="LocalizableDisplayName" minOccurs="0"/>
 *         &lt;element ref="Subsystem" minOccurs="0"/>
 *         &lt;element ref="Type"/>
 *         &lt;element ref="Directory"/>
 *         &lt;element ref="Vendor" minOccurs="0"/>
 *         &lt;element ref="Maturity" minOccurs="0"/>
 *         &lt;element ref="Product" minOccurs="0"/>
 *         &lt;element ref="ProductVersion" minOccurs="0"/>
 *         &lt;element ref="Subtype" minOccurs="0"/>
 *         &lt;element ref="Platforms" minOccurs="0"/>
 *         &lt;element ref="Parameters" minOccurs="0"/>
 *         &lt;element ref="References" minOccurs="0"/>
 *         &lt;element ref="Dictionary" minOccurs="0"/>
 *         &lt;element ref="ConfigProps" minOccurs="0"/>
 *         &lt;element ref="EntityProperties" minOccurs="0"/>
 *         &lt;element ref="Comments" minOccurs="0"/>
 *         &lt;element ref="Documents" minOccurs="0"/>
 *         &lt;element ref="Binary" minOccurs="0"/>
 *         &lt;element ref="Fileset" minOccurs="0"/>
 *         &lt;element ref="Status" minOccurs="0"/>
 *         &lt;element ref="Urn" minOccurs="0"/>
 *         &lt;element ref="Attachments" minOccurs="0"/>
 *         &lt;element ref="TypePlugin" minOccurs="0"/>
 *         &lt;element ref="SubtypePlugin" minOccurs="0"/>
 *         &lt;element ref="ExternalID" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "entityDef", propOrder = { "description", "descriptionNlsid", "displayName", "displayNameNlsid",
		"localizableDescription", "localizableDisplayName", "subsystem", "type", "directory", "vendor", "maturity",
		"product", "productVersion", "subtype", "platforms", "parameters", "references", "dictionary", "configProps",
		"entityProperties", "comments", "documents", "binary", "fileset", "status", "urn", "attachments", "typePlugin",
		"subtypePlugin", "externalID" })
public class EntityDef
{

	// propOrder must list these fields in the exact schema sequence; reordering it changes the
	// element order in the marshalled XML.
	@XmlElement(name = "Description")
	protected String description;
	// The plain and Nlsid variants of description and display name are separate optional elements;
	// nothing here keeps them consistent.
	@XmlElement(name = "DescriptionNlsid")
	protected String descriptionNlsid;
	@XmlElement(name = "DisplayName")
	protected String displayName;
	@XmlElement(name = "DisplayNameNlsid")
	protected String displayNameNlsid;
	// The localizable forms are separate elements from the plain strings; both forms may be
	// present at once.
	@XmlElement(name = "LocalizableDescription")
	protected LocalizableStringDef localizableDescription;
	@XmlElement(name = "LocalizableDisplayName")
	protected LocalizableStringDef localizableDisplayName;
	@XmlElement(name = "Subsystem")
	protected String subsystem;
	// Type and Directory are the only required child elements; without schema validation they may
	// still unmarshal as null.
	@XmlElement(name = "Type", required = true)
	protected String type;
	@XmlElement(name = "Directory", required = true)
	protected String directory;
	@XmlElement(name = "Vendor")
	protected String vendor;
	@XmlElement(name = "Maturity")
	protected String maturity;
	@XmlElement(name = "Product")
	protected String product;
	@XmlElement(name = "ProductVersion")
	protected String productVersion;
	@XmlElement(name = "Subtype")
	protected String subtype;
	// Platforms and Parameters are nested wrapper classes, so their items are reached through a
	// second list getter.
	@XmlElement(name = "Platforms")
	protected EntityDef.Platforms platforms;
	@XmlElement(name = "Parameters")
	protected EntityDef.Parameters parameters;
	@XmlElement(name = "References")
	protected ReferencesDef references;
	@XmlElement(name = "Dictionary")
	protected PropDictDef dictionary;
	@XmlElement(name = "ConfigProps")
	protected ConfigPropsDef configProps;
	@XmlElement(name = "EntityProperties")
	protected EntityPropertiesDef entityProperties;
	@XmlElement(name = "Comments")
	protected CommentsDef comments;
	// Refers to the nested EntityDef.Documents class, not a top-level type.
	@XmlElement(name = "Documents")
	protected Documents documents;
	@XmlElement(name = "Binary")
	protected BinaryDef binary;
	@XmlElement(name = "Fileset")
	protected FilesetDef fileset;
	@XmlElement(name = "Status")
	protected String status;
	@XmlElement(name = "Urn")
	protected String urn;
	@XmlElement(name = "Attachments")
	protected AttachmentsDef attachments;
	@XmlElement(name = "TypePlugin")
	protected PluginDef typePlugin;
	@XmlElement(name = "SubtypePlugin")
	protected PluginDef subtypePlugin;
	// defaultValue applies only when the element is present but empty; if ExternalID is missing
	// altogether the field stays null rather than 0.1.
	@XmlElement(name = "ExternalID", defaultValue = "0.1")
	protected Float externalID;
	// The name attribute is required by the schema, but the setter accepts null.
	@XmlAttribute(name = "name", required = true)
	protected String name;

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value)
	{
		this.description = value;
	}

	/**
	 * Gets the value of the descriptionNlsid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescriptionNlsid()
	{
		return descriptionNlsid;
	}

	/**
	 * Sets the value of the descriptionNlsid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescriptionNlsid(String value)
	{
		this.descriptionNlsid = value;
	}

	/**
	 * Gets the value of the displayName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * Sets the value of the displayName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDisplayName(String value)
	{
		this.displayName = value;
	}

	/**
	 * Gets the value of the displayNameNlsid property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDisplayNameNlsid()
	{
		return displayNameNlsid;
	}

	/**
	 * Sets the value of the displayNameNlsid property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDisplayNameNlsid(String value)
	{
		this.displayNameNlsid = value;
	}

	/**
	 * Gets the value of the localizableDescription property.
	 * 
	 * @return possible object is {@link LocalizableStringDef }
	 * 
	 */
	public LocalizableStringDef getLocalizableDescription()
	{
		return localizableDescription;
	}

	/**
	 * Sets the value of the localizableDescription property.
	 * 
	 * @param value
	 *            allowed object is {@link LocalizableStringDef }
	 * 
	 */
	public void setLocalizableDescription(LocalizableStringDef value)
	{
		this.localizableDescription = value;
	}

	/**
	 * Gets the value of the localizableDisplayName property.
	 * 
	 * @return possible object is {@link LocalizableStringDef }
	 * 
	 */
	public LocalizableStringDef getLocalizableDisplayName()
	{
		return localizableDisplayName;
	}

	/**
	 * Sets the value of the localizableDisplayName property.
	 * 
	 * @param value
	 *            allowed object is {@link LocalizableStringDef }
	 * 
	 */
	public void setLocalizableDisplayName(LocalizableStringDef value)
	{
		this.localizableDisplayName = value;
	}

	/**
	 * Gets the value of the subsystem property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSubsystem()
	{
		return subsystem;
	}

	/**
	 * Sets the value of the subsystem property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSubsystem(String value)
	{
		this.subsystem = value;
	}

	/**
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value)
	{
		this.type = value;
	}

	/**
	 * Gets the value of the directory property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDirectory()
	{
		return directory;
	}

	/**
	 * Sets the value of the directory property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDirectory(String value)
	{
		this.directory = value;
	}

	/**
	 * Gets the value of the vendor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVendor()
	{
		return vendor;
	}

	/**
	 * Sets the value of the vendor property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVendor(String value)
	{
		this.vendor = value;
	}

	/**
	 * Gets the value of the maturity property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMaturity()
	{
		return maturity;
	}

	/**
	 * Sets the value of the maturity property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setMaturity(String value)
	{
		this.maturity = value;
	}

	/**
	 * Gets the value of the product property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProduct()
	{
		return product;
	}

	/**
	 * Sets the value of the product property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProduct(String value)
	{
		this.product = value;
	}

	/**
	 * Gets the value of the productVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProductVersion()
	{
		return productVersion;
	}

	/**
	 * Sets the value of the productVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProductVersion(String value)
	{
		this.productVersion = value;
	}

	/**
	 * Gets the value of the subtype property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSubtype()
	{
		return subtype;
	}

	/**
	 * Sets the value of the subtype property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSubtype(String value)
	{
		this.subtype = value;
	}

	/**
	 * Gets the value of the platforms property.
	 * 
	 * @return possible object is {@link EntityDef.Platforms }
	 * 
	 */
	public EntityDef.Platforms getPlatforms()
	{
		return platforms;
	}

	/**
	 * Sets the value of the platforms property.
	 * 
	 * @param value
	 *            allowed object is {@link EntityDef.Platforms }
	 * 
	 */
	public void setPlatforms(EntityDef.Platforms value)
	{
		this.platforms = value;
	}

	/**
	 * Gets the value of the parameters property.
	 * 
	 * @return possible object is {@link EntityDef.Parameters }
	 * 
	 */
	public EntityDef.Parameters getParameters()
	{
		return parameters;
	}

	/**
	 * Sets the value of the parameters property.
	 * 
	 * @param value
	 *            allowed object is {@link EntityDef.Parameters }
	 * 
	 */
	public void setParameters(EntityDef.Parameters value)
	{
		this.parameters = value;
	}

	/**
	 * Gets the value of the references property.
	 * 
	 * @return possible object is {@link ReferencesDef }
	 * 
	 */
	public ReferencesDef getReferences()
	{
		return references;
	}

	/**
	 * Sets the value of the references property.
	 * 
	 * @param value
	 *            allowed object is {@link ReferencesDef }
	 * 
	 */
	public void setReferences(ReferencesDef value)
	{
		this.references = value;
	}

	/**
	 * Gets the value of the dictionary property.
	 * 
	 * @return possible object is {@link PropDictDef }
	 * 
	 */
	public PropDictDef getDictionary()
	{
		return dictionary;
	}

	/**
	 * Sets the value of the dictionary property.
	 * 
	 * @param value
	 *            allowed object is {@link PropDictDef }
	 * 
	 */
	public void setDictionary(PropDictDef value)
	{
		this.dictionary = value;
	}

	/**
	 * Gets the value of the configProps property.
	 * 
	 * @return possible object is {@link ConfigPropsDef }
	 * 
	 */
	public ConfigPropsDef getConfigProps()
	{
		return configProps;
	}

	/**
	 * Sets the value of the configProps property.
	 * 
	 * @param value
	 *            allowed object is {@link ConfigPropsDef }
	 * 
	 */
	public void setConfigProps(ConfigPropsDef value)
	{
		this.configProps = value;
	}

	/**
	 * Gets the value of the entityProperties property.
	 * 
	 * @return possible object is {@link EntityPropertiesDef }
	 * 
	 */
	public EntityPropertiesDef getEntityProperties()
	{
		return entityProperties;
	}

	/**
	 * Sets the value of the entityProperties property.
	 * 
	 * @param value
	 *            allowed object is {@link EntityPropertiesDef }
	 * 
	 */
	public void setEntityProperties(EntityPropertiesDef value)
	{
		this.entityProperties = value;
	}

	/**
	 * Gets the value of the comments property.
	 * 
	 * @return possible object is {@link CommentsDef }
	 * 
	 */
	public CommentsDef getComments()
	{
		return comments;
	}

	/**
	 * Sets the value of the comments property.
	 * 
	 * @param value
	 *            allowed object is {@link CommentsDef }
	 * 
	 */
	public void setComments(CommentsDef value)
	{
		this.comments = value;
	}

	/**
	 * Gets the value of the documents property.
	 * 
	 * @return possible object is {@link EntityDef.Documents }
	 * 
	 */
	public EntityDef.Documents getDocuments()
	{
		return documents;
	}

	/**
	 * Sets the value of the documents property.
	 * 
	 * @param value
	 *            allowed object is {@link EntityDef.Documents }
	 * 
	 */
	public void setDocuments(EntityDef.Documents value)
	{
		this.documents = value;
	}

	/**
	 * Gets the value of the binary property.
	 * 
	 * @return possible object is {@link BinaryDef }
	 * 
	 */
	public BinaryDef getBinary()
	{
		return binary;
	}

	/**
	 * Sets the value of the binary property.
	 * 
	 * @param value
	 *            allowed object is {@link BinaryDef }
	 * 
	 */
	public void setBinary(BinaryDef value)
	{
		this.binary = value;
	}

	/**
	 * Gets the value of the fileset property.
	 * 
	 * @return possible object is {@link FilesetDef }
	 * 
	 */
	public FilesetDef getFileset()
	{
		return fileset;
	}

	/**
	 * Sets the value of the fileset property.
	 * 
	 * @param value
	 *            allowed object is {@link FilesetDef }
	 * 
	 */
	public void setFileset(FilesetDef value)
	{
		this.fileset = value;
	}

	/**
	 * Gets the value of the status property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStatus()
	{
		return status;
	}

	/**
	 * Sets the value of the status property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStatus(String value)
	{
		this.status = value;
	}

	/**
	 * Gets the value of the urn property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getUrn()
	{
		return urn;
	}

	/**
	 * Sets the value of the urn property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setUrn(String value)
	{
		this.urn = value;
	}

	/**
	 * Gets the value of the attachments property.
	 * 
	 * @return possible object is {@link AttachmentsDef }
	 * 
	 */
	public AttachmentsDef getAttachments()
	{
		return attachments;
	}

	/**
	 * Sets the value of the attachments property.
	 * 
	 * @param value
	 *            allowed object is {@link AttachmentsDef }
	 * 
	 */
	public void setAttachments(AttachmentsDef value)
	{
		this.attachments = value;
	}

	/**
	 * Gets the value of the typePlugin property.
	 * 
	 * @return possible object is {@link PluginDef }
	 * 
	 */
	public PluginDef getTypePlugin()
	{
		return typePlugin;
	}

	/**
	 * Sets the value of the typePlugin property.
	 * 
	 * @param value
	 *            allowed object is {@link PluginDef }
	 * 
	 */
	public void setTypePlugin(PluginDef value)
	{
		this.typePlugin = value;
	}

	/**
	 * Gets the value of the subtypePlugin property.
	 * 
	 * @return possible object is {@link PluginDef }
	 * 
	 */
	public PluginDef getSubtypePlugin()
	{
		return subtypePlugin;
	}

	/**
	 * Sets the value of the subtypePlugin property.
	 * 
	 * @param value
	 *            allowed object is {@link PluginDef }
	 * 
	 */
	public void setSubtypePlugin(PluginDef value)
	{
		this.subtypePlugin = value;
	}

	/**
	 * Gets the value of the externalID property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getExternalID()
	{
		// Boxed Float, so null means the element was absent; unboxing it directly throws
		// NullPointerException.
		return externalID;
	}

	/**
	 * Sets the value of the externalID property.
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setExternalID(Float value)
	{
		this.externalID = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="Document" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "document" })
	public static class Documents
	{

		// The schema needs at least one Document inside Documents, but the list may be empty when
		// built in code.
		@XmlElement(name = "Document")
		protected List<Document> document;

		/**
		 * Gets the value of the document property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the document property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getDocument().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Document }
		 * 
		 * 
		 */
		public List<Document> getDocument()
		{
			// Lazily created, so the Documents wrapper never hands out a null list.
			if (this.document == null)
			{
				this.document = new ArrayList<Document>();
			}
			return this.document;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="Parameter" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "parameter" })
	public static class Parameters
	{

		// Each Parameter entry is a separate element inside the Parameters wrapper.
		@XmlElement(name = "Parameter")
		protected List<Parameter> parameter;

		/**
		 * Gets the value of the parameter property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the parameter property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getParameter().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Parameter }
		 * 
		 * 
		 */
		public List<Parameter> getParameter()
		{
			// Lazily created so additions go straight into the marshalled content.
			if (this.parameter == null)
			{
				this.parameter = new ArrayList<Parameter>();
			}
			return this.parameter;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="Platform" maxOccurs="unbounded"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "platform" })
	public static class Platforms
	{

		// Platforms are plain strings with no validation; duplicates are kept as given.
		@XmlElement(name = "Platform")
		protected List<String> platform;

		/**
		 * Gets the value of the platform property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the platform property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getPlatform().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link String
		 * }
		 * 
		 * 
		 */
		public List<String> getPlatform()
		{
			// Lazily created; the returned list is the live field, not a copy.
			if (this.platform == null)
			{
				this.platform = new ArrayList<String>();
			}
			return this.platform;
		}

	}

}
