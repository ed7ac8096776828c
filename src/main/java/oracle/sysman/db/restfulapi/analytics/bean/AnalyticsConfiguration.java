/*
 * Carries analytics settings for one parent target: whether a warehouse is configured, an emid,
 * the parent target's name and type, and two lists of metric column details, one tagged EM and one
 * tagged ADW. It is a plain bean with no logic. Each setter stores the reference it is given, and
 * the matching getter returns that same reference.
 */
package oracle.sysman.db.restfulapi.analytics.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@JsonInclude(value=JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown=true)
public class AnalyticsConfiguration {
    
    @XmlElement(name="warehouseConfigured")
    private boolean m_warehouseConfigured = false;
	@XmlElement(name="emid")
	private String m_emid;
	@XmlElement(name="parentTargetName")
	private String m_parentTargetName;
	
	/**
	 * These two lists carry no XmlElement annotation, unlike the other fields.
	 */
	private List<TreeMap<String,Object>> m_metricsColumnInfoFromEM;
	private List<TreeMap<String,Object>> m_metricsColumnInfoFromADW;
	@XmlElement(name="parentTargetType")
	private String m_parentTargetType;
	

    public AnalyticsConfiguration() {
        super();
    }
    
    public void setMetricsColumnInfoFromEM(List<TreeMap<String,Object>> metricsColumnInfoFromEM) {
    		this.m_metricsColumnInfoFromEM = metricsColumnInfoFromEM;
    }
    
    public List<TreeMap<String,Object>> getMetricsColumnInfoFromEM() {
    		return this.m_metricsColumnInfoFromEM;
    }
    
    public void setMetricsColumnInfoFromADW(List<TreeMap<String,Object>> metricsColumnInfoFromADW) {
    		this.m_metricsColumnInfoFromADW = metricsColumnInfoFromADW;
    }

    public List<TreeMap<String,Object>> getMetricsColumnInfoFromADW() {
    		return this.m_metricsColumnInfoFromADW;
    }

    public void setWarehouseConfigured(boolean warehouseConfigured) {
        this.m_warehouseConfigured = warehouseConfigured;
    }

    public boolean isWarehouseConfigured() {
        return m_warehouseConfigured;
    }
    
    public void setEmid(String m_emid) {
    		this.m_emid = m_emid;
    }
    
    public String getEmid() {
    		return this.m_emid;
    }
    
    public void setParentTargetName(String m_parentTargetName) {
		this.m_parentTargetName = m_parentTargetName;
    }
    
    public String getParentTargetName() {
		return this.m_parentTargetName;
    }
    
    public void setParentTargetType(String m_parentTargetType) {
		this.m_parentTargetType = m_parentTargetType;
    }
    
    public String getParentTargetType() {
		return this.m_parentTargetType;
    }
}
