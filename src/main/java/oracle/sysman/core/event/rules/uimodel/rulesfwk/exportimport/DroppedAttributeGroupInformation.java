/*
 * Holds the outcome of dropping values from one attribute group during import: the dropped values,
 * a log attribute type, and three flags. Every field is set only by the constructor and has no
 * setter. The list is stored as passed in, so any later change to it is seen through the getter.
 */
package oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport;

import java.util.List;

public class DroppedAttributeGroupInformation {

	private List<String> droppedAttributeValues;
	
	private boolean broken = false;
	
	private boolean warning = false;
	
	private boolean allValuesDropped = false;
	
	private String importLogAttributeType;
	
    /**
     * The three booleans are positional (broken, warning, allValuesDropped) and share one type, so
     * swapping arguments compiles without error.
     */
    public DroppedAttributeGroupInformation(List<String> droppedAttributeValues, String importLogAtributeType, boolean broken, boolean warning, boolean allValuesDropped) {
    	this.droppedAttributeValues = droppedAttributeValues;
    	this.importLogAttributeType = importLogAtributeType;
    	this.broken = broken;
    	this.warning = warning;
    	this.allValuesDropped = allValuesDropped;
    }
    
    /**
     * Returns the same list given to the constructor, which may be null.
     */
    public List<String> getDroppedAttributeValues() {
    	return this.droppedAttributeValues;
	}
    
    public String getImportLogAttributeType() {
    	return importLogAttributeType;
	}
    
    public boolean isBroken(){
    	return broken;
    }
    
    public boolean isWarning(){
    	return warning;
    }
    
    public boolean isAllValuesDropped(){
    	return allValuesDropped;
    }
}
