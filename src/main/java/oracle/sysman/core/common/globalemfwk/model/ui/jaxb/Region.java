package oracle.sysman.core.common.globalemfwk.model.ui.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 * Java class for anonymous complex type.
 * 
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="FunctionalCategory" type="{http://www.w3.org/2001/XMLSchema}NCName"/>
 *         &lt;element name="TitleNLSId" type="{http://www.w3.org/2001/XMLSchema}NCName"/>
 *         &lt;element ref="TaskflowId"/>
 *         &lt;element ref="ResourceBundleName"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "functionalCategory", "titleNLSId", "taskflowId", "resourceBundleName" })
@XmlRootElement(name = "Region")
public class Region
{

   // propOrder fixes the marshalled order as FunctionalCategory, TitleNLSId, TaskflowId,
   // ResourceBundleName, matching the schema sequence. Reordering the fields alone does not change
   // the output order.
   @XmlElement(name = "FunctionalCategory", required = true)
   @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
   @XmlSchemaType(name = "NCName")
   protected String functionalCategory;

   // required only shapes the generated schema. Setters accept null, and a null value is simply
   // left out when marshalling.
   @XmlElement(name = "TitleNLSId", required = true)
   @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
   @XmlSchemaType(name = "NCName")
   protected String titleNLSId;

   // TaskflowId and ResourceBundleName get no CollapsedStringAdapter, so surrounding whitespace in
   // their text is kept as written.
   @XmlElement(name = "TaskflowId", required = true)
   protected String taskflowId;
   @XmlElement(name = "ResourceBundleName", required = true)
   protected String resourceBundleName;

   /**
    * Gets the value of the functionalCategory property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getFunctionalCategory()
   {
      return functionalCategory;
   }

   /**
    * Sets the value of the functionalCategory property.
    * 
    * @param value
    *           allowed object is {@link String }
    * 
    */
   public void setFunctionalCategory(String value)
   {
      this.functionalCategory = value;
   }

   /**
    * Gets the value of the titleNLSId property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getTitleNLSId()
   {
      return titleNLSId;
   }

   /**
    * Sets the value of the titleNLSId property.
    * 
    * @param value
    *           allowed object is {@link String }
    * 
    */
   public void setTitleNLSId(String value)
   {
      this.titleNLSId = value;
   }

   /**
    * Gets the value of the taskflowId property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getTaskflowId()
   {
      return taskflowId;
   }

   /**
    * Sets the value of the taskflowId property.
    * 
    * @param value
    *           allowed object is {@link String }
    * 
    */
   public void setTaskflowId(String value)
   {
      this.taskflowId = value;
   }

   /**
    * Gets the value of the resourceBundleName property.
    * 
    * @return possible object is {@link String }
    * 
    */
   public String getResourceBundleName()
   {
      return resourceBundleName;
   }

   /**
    * Sets the value of the resourceBundleName property.
    * 
    * @param value
    *           allowed object is {@link String }
    * 
    */
   public void setResourceBundleName(String value)
   {
      this.resourceBundleName = value;
   }

}
