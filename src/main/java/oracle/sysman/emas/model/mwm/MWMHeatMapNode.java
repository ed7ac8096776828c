/*
 * Forms a tree of heat-map cells. A root node, made with the two-argument constructor, holds one
 * leaf per compute node or host. getSize sizes each leaf by CPU, either actual usage or allocated
 * vCPUs depending on the radio option, and a parent's size is the sum of its children.
 * getHeapColor colours each cell by memory usage. getToolTip builds localized HTML text showing
 * the node's figures.
 */
package oracle.sysman.emas.model.mwm;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.NumberRange;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.util.HeatmapSliderUtil;

public class MWMHeatMapNode {
	private List<MWMHeatMapNode> children = null;

	private Color m_heapColor;

	private String m_name = null;

	private double m_cpuUsage;

	private double m_memUsage;

	private int m_cpuCount;

	private int m_cpuUsed;

	private float m_memUsed;

	private float m_memTotal;

	private String m_radioOption;

	private String m_toolTip;

	private String m_type; // deployment type, e.g. virtual, physical or hybrid

	private String m_targetType;
	
	/**
	 * Tooltip lines are separated with HTML breaks rather than newlines.
	 */
	private static final String XML_NL = "<br/>";

	/**
	 * Root node, named "Compute Nodes", with no usage figures, tooltip or target type.
	 */
	public MWMHeatMapNode(String radioOption, String type) {
		children = new ArrayList<MWMHeatMapNode>();
		m_radioOption = radioOption;
		m_type = type;
		m_name = "Compute Nodes";
	}

	public MWMHeatMapNode(String name, double cpu, double mem, String radioOption, String type, String targetType) {
		m_name = name;
		m_cpuUsage = cpu;
		m_memUsage = mem;
		m_radioOption = radioOption;
		m_type = type;
		m_toolTip = "";
		m_targetType = targetType;
		children = new ArrayList<MWMHeatMapNode>();
	}

	/**
	 * Adds the allocation figures that getSize uses in allocated mode and that the tooltip shows
	 * for non-host targets.
	 */
	public MWMHeatMapNode(String name, double cpu, double mem, int cpuCount, int cpuUsed, float memUsed, float memTotal, String radioOption, String type, String targetType) {
		this(name, cpu, mem, radioOption, type, targetType);

		m_cpuUsed = cpuUsed;
		m_cpuCount = cpuCount;

		m_memUsed = memUsed;
		m_memTotal = memTotal;
	}

	public void setChildren(List<MWMHeatMapNode> children) {
		this.children = children;
	}

	public void addChild(MWMHeatMapNode child) {
		children.add(child);
	}

	public void addChildren(List<MWMHeatMapNode> children) {
		this.children.addAll(children);
	}

	public List<MWMHeatMapNode> getChildren() {
		return this.children;
	}

	public void setHeapColor(Color color) {
		this.m_heapColor = color;
	}

	/**
	 * @return the size of the heat map
	 * 
	 *         Recursively return corresponding size of parameters including
	 *         children
	 * 
	 * */
	public int getSize() {
		// Requires m_radioOption to be non-null. A leaf in actual mode truncates its CPU usage, so
		// 42.7 gives 42; otherwise it uses m_cpuUsed. A zero becomes 1 so every leaf still gets an
		// area.
		int size = 0;
		if (getChildren().size() == 0) {
			if (this.m_radioOption.equals("actual")) {
				size = (int) m_cpuUsage;
			} else {
				size = this.m_cpuUsed;
			}

			if (size == 0)
				return 1;
			else
				return size;
		}

		// A parent is the sum of its leaves; for example, leaves of 42, 1 and 8 give a root of 51.
		for (MWMHeatMapNode child : this.getChildren()) {
			size += child.getSize();
		}
		return size;
	}

	public Color getHeapColor() {

	    // The helper is a shared instance, so its range and colour index are reset on every call
	    // before the colour is read. Memory usage is mapped onto a 0 to 100 range.
	    HeatmapSliderUtil util = HeatmapSliderUtil.getInstance();
        util.setRange(new NumberRange(0, 100));
        util.setColorIndex(3);
        return util.getColor(m_memUsage);
	}

	public void setName(String name) {
		this.m_name = name;
	}

	public String getName() {
		return this.m_name;
	}

	public void setCpuUsage(double cpuUsage) {
		this.m_cpuUsage = cpuUsage;
	}

	public double getCpuUsage() {
		return this.m_cpuUsage;
	}

	public void setMemUsage(double memUsage) {
		this.m_memUsage = memUsage;
	}

	public double getMemUsage() {
		return this.m_memUsage;
	}

	public void setCpuCount(int cpuCount) {
		this.m_cpuCount = cpuCount;
	}

	public int getCpuCount() {
		return this.m_cpuCount;
	}

	public void setCpuUsed(int cpuUsed) {
		this.m_cpuUsed = cpuUsed;
	}

	public int getCpuUsed() {
		return this.m_cpuUsed;
	}

	public void setRadioOption(String radioOption) {
		this.m_radioOption = radioOption;
	}

	public String getRadioOption() {
		return this.m_radioOption;
	}
	

	public void setToolTip(String tip) {
		m_toolTip = tip;
	}

	public String getToolTip() {
		// The locale comes from the current execution context, not from the model's locale.
		ResourceBundle bundle = ResourceBundle.getBundle(MWMHeatMapModel.UI_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());		
		StringBuilder retu = new StringBuilder("");
		// Host targets show only the two averages; every other target type also shows allocated
		// vCPUs and memory.
		if ("host".equals(getTargetType())) {
			retu = retu.append(bundle.getString("HEAT_MAP_HOST_NAME") + getName() + " " + XML_NL);
			retu.append(bundle.getString("HEAT_MAP_AVG_CPU_UTILIZATION") + m_cpuUsage + " " + XML_NL);
			retu.append(bundle.getString("HEAT_MAP_AVG_MEM_UTILIZATION") + m_memUsage + " " + XML_NL);
		} else {
			retu = retu.append(bundle.getString("HEAT_MAP_CN_NAME") + getName() + " " + XML_NL);
			retu.append(bundle.getString("HEAT_MAP_VCPU_ALLOCATED") + m_cpuUsed + "/" + m_cpuCount + " " + XML_NL);
			// Memory figures are rounded to whole numbers, so 12.6 used of 64.2 shows "13/64GB".
			retu.append(bundle.getString("HEAT_MAP_MEM_ALLOCATED") + (Math.round(m_memUsed)) + "/" + (Math.round(m_memTotal))+ "GB " + XML_NL);
			retu.append(bundle.getString("HEAT_MAP_AVG_CPU_UTILIZATION") + m_cpuUsage + " " + XML_NL);
			retu.append(bundle.getString("HEAT_MAP_AVG_MEM_UTILIZATION") + m_memUsage + " " + XML_NL);
		}
		return retu.toString();
	}

	public void setType(String type) {
		m_type = type;
	}

	/**
	 * Only "virtual" counts; a "hybrid" deployment gives false.
	 */
	public boolean isVirtual() {
		return "virtual".equals(m_type);
	}

	/**
	 * Stores the used memory; the parameter name does not match the field.
	 */
	public void setMemUsed(float memAvailable) {
		this.m_memUsed = memAvailable;
	}

	public float getMemUsed() {
		return m_memUsed;
	}

	/**
	 * Stores the total memory, which getMemAvailable returns.
	 */
	public void setMemAvailable(float memTotal) {
		this.m_memTotal = memTotal;
	}

	public float getMemAvailable() {
		return m_memTotal;
	}

	public void setTargetType(String targetType) {
		m_targetType = targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}
}
