/*
 * Holds one node of a tree of display values. The constructor sets every scalar field once, and
 * all of them are final. addChild appends DataItem nodes to a list that starts empty, so each new
 * item is a leaf until children are added.
 */
package oracle.sysman.as.coherence.model.cluster;

import java.util.ArrayList;
import java.util.List;

public class DataItem {
	
	private final double colorParam;
	private final double sizeParam ;
	private final String name;
	final private String targetName;
	final private String targetType;
	final private String serviceName;
	final private String  hostName;
	final private String clusterName;
	final private String viewBy;
	final private int  status;
	final private String colorParamName;
	final private String toolTip;
	private final List<DataItem> children ; 

	/**
	 * Parameter names do not match field names: onHostMachName becomes name, displayName becomes
	 * the tooltip returned by getToolTip, and machineName becomes hostName.
	 */
	public DataItem(final String onHostMachName, 
					final double sizeParam, 
					final String displayName,
	 				final double colorParam, 
	 				final String targetName, 
	 				final String tType,
	 				final String viewByParam,
	 				final int statusCode,
	 				final String clustrName,
	 				final String machineName, 
	 				final String colorParamName) {
		this.name = onHostMachName;
		this.sizeParam = sizeParam;
		this.toolTip = displayName;
		// The list is created here, so getChildren never returns null, and children stay in the
		// order addChild was called.
		this.children = new ArrayList<DataItem>();
		this.colorParam = colorParam; 
		this.targetName = targetName;
		this.targetType = tType;
		this.viewBy = viewByParam;
		this.status = statusCode;
		this.clusterName = clustrName;
		this.hostName = machineName;
		this.serviceName = machineName;
		this.colorParamName = colorParamName;

	}
	
	/**
	 * Null and duplicate children are accepted, because ArrayList.add stores whatever it is given.
	 */
	public void addChild(final DataItem child){
		this.children.add(child);
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * Returns the live list rather than a copy, so a caller that adds to or removes from it
	 * changes this item's children.
	 */
	public List<DataItem> getChildren(){
		return this.children;
	}

	public double getColorParam() {
		return this.colorParam;
	}

	public double getSizeParam() {
		return sizeParam;
	}

	public String getToolTip() {
		return toolTip;
	}
	
	public String getTargetName() {
		return targetName;
	}

	public String getTargetType() {
		return targetType;
	}
	public String getServiceName() {
		return serviceName;
	}

	public String getClusterName() {
		return clusterName;
	}

	public int  getStatus() {
		return status;
	}

	public String getHostName() {
		return hostName;
	}

	public String getColorParamName() {
		return colorParamName;
	}

	public String getViewBy() {
		return viewBy;
	}
}
