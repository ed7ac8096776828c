package oracle.sysman.core.common.globalemfwk.model.ui.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element ref="Region" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "region" })
@XmlRootElement(name = "GlobalEMRegionIntegration")
public class GlobalEMRegionIntegration
{

   // Field access means JAXB fills this list directly while unmarshalling. It stays null when the
   // document has no Region elements, so callers should read it through getRegion rather than the
   // field.
   @XmlElement(name = "Region")
   protected List<Region> region;

   /**
    * Gets the value of the region property.
    * 
    * <p>
    * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
    * returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the region
    * property.
    * 
    * <p>
    * For example, to add a new item, do as follows:
    * 
    * <pre>
    * getRegion().add(newItem);
    * </pre>
    * 
    * 
    * <p>
    * Objects of the following type(s) are allowed in the list {@link Region }
    * 
    * 
    */
   public List<Region> getRegion()
   {
      // A missing or empty Region sequence leaves the field null. Creating the list lazily means
      // callers always get a non-null list, so getRegion().add(...) works on a freshly built
      // instance too.
      if (region == null)
      {
         region = new ArrayList<Region>();
      }
      return this.region;
   }

}
