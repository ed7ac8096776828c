package oracle.sysman.apm.ruei.ws.types.kpi;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p/>
 * <p>Java class for the GetKPIDataResponse element.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="kpis" type="{http://model.apm.sysman.oracle/types}KPI" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "GetKPIDataResponse", namespace = "http://model.apm.sysman.oracle/types")
@XmlType(propOrder = { "kpis" })
public class GetKPIDataResponse
{
	// Each KPI marshals as a repeated kpis element in list order; no wrapper element surrounds
	// them.
	protected List<KPI>	kpis;

	/**
	 * Gets the value of the kpis property.
	 * <p/>
	 * <p/>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be
	 * present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the kpis property.
	 * <p/>
	 * <p/>
	 * For example, to add a new item, do as follows: getKpis().add(newItem);
	 * <p/>
	 * <p/>
	 * Objects of the following type(s) are allowed in the list {@link KPI }
	 */
	public List<KPI> getKpis()
	{
		// Created on first access so callers can always add to it; an empty response therefore
		// gives an empty list rather than null.
		if (kpis == null) {
			kpis = new ArrayList<KPI>();
		}
		return this.kpis;
	}

}
