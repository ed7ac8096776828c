/*
 * Holds display and chart settings for one SOA component page. compType and compName come in
 * through setters. initializeData clears the chart fields, then sets the chart key to the
 * component name and the metric and two columns to fixed strings. It also derives the component
 * target type from the context target type. The page header likewise depends on whether the
 * context target type is oracle_soainfra.
 */
package oracle.sysman.emai.pagemodel.soa;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.soa.common.SOADataUtil;

public class ComponentPageModel extends SOABasePageModel {

	public static final String BEAN_NAME = "viewScope.emai_pagemodel_soa_ComponentPageModel";

	private static Logger s_log = Logger.getLogger(ComponentPageModel.class);

	private String compType = null;
	private String compName = null;
	private String chartMetric;
	private String throughputChartColumn;
	private String resTimeChartColumn;
	private String chartKeys;
	private String targetComponentType = null;

	public void setCompType(String type) {
		this.compType = type;
	}
	public String getCompType() {
		return this.compType;
	}
	public void setCompName(String name) {
		this.compName = name;
	}
	public String getCompName() {
		return this.compName;
	}
	/**
	 * The fields are cleared first so no values from an earlier call survive; setCompName must
	 * have run before this, or the chart key ends up null.
	 */
	public void initializeData() {
		s_log.info("ComponentPageModel - initializeData()");
		this.chartMetric  = null;
		this.throughputChartColumn = null;
		this.resTimeChartColumn  = null;
		this.chartKeys  = null;
		setChartKeys();
		setChartMetric();
		setThroughputChartColumn();
		setResTimeChartColumn();
		setTargetComponentType();
	}

	public String getComponentPageHeader() {
		String header = null;
		// For oracle_soainfra targets the name is passed through
		// extractComponentDisplayNameCCFormat, and for other types the raw name is used; both give
		// the form "name ( label )".
		if(getTargetType().equals("oracle_soainfra")) {
			header = SOADataUtil.extractComponentDisplayNameCCFormat(getCompName()) + " ( " + SOADataUtil.getComponentLabel(getCompType(),super.getBundle()) + " )";
		} else {
			header = getCompName() + " ( " + SOADataUtil.getComponentLabel(getCompType(),super.getBundle()) + " )";
		}
		return header;
	}

	public void setChartKeys() {
		this.chartKeys = getCompName();
		s_log.info("ComponentPageModel - setChartKey()" + chartKeys);
	}

	public String getChartKeys() {
		if (this.chartKeys != null) {
			return this.chartKeys;
		}
		return null;
	}

	public void setChartMetric() {
		this.chartMetric= "soainfra_component_rollup_by_revision_tc"; 			
	} 

	public String getChartMetric(){
		if (this.chartMetric != null) {
			return this.chartMetric;
		}
		return null;
	}

	public void setThroughputChartColumn() {
		this.throughputChartColumn = "instantiated.count.throughput";
	}

	public String getThroughputChartColumn() {
		// Returns the column stored by setThroughputChartColumn.
		return this.throughputChartColumn;
	}

	public void setResTimeChartColumn() {
		this.resTimeChartColumn = "totalFaults.count.throughput";
	}

	public String getResTimeChartColumn() {
		// Returns the column stored by setResTimeChartColumn.
		return this.resTimeChartColumn;
	}

	/**
	 * Any other target type leaves the field as it was, and initializeData does not clear it, so
	 * it keeps its earlier value or null.
	 */
	public void setTargetComponentType(){
		if(getTargetType().equals("oracle_soainfra")) {
			this.targetComponentType = "soa_component"; 			
		}else if (getTargetType().equals("oracle_soa_composite")) {
			this.targetComponentType = "soa_composite_component"; 
		}

	} 

	public String getTargetComponentType(){ 
		return this.targetComponentType; 
	}

}
