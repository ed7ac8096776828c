package oracle.sysman.core.mext.util;

import java.util.ArrayList;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * One node of a test-result tree: a parent node groups child results, and each node carries its
 * own error text and table column values.
 */
public class TargetTestResult {

	// Target Name
	private String targetName;
	// Boolean Flag to specify the type of node (root node, a leaf node)
	private boolean parent;
	// Error Message 
	private String errorMessage;
	// CHILD nodes or parents
	private ArrayList<TargetTestResult> results;
	// List of Column Values for each target
	private ArrayList<String> columnValues;
	
	/*
	 * Constructor
	 */
	public TargetTestResult(String targetName, boolean parent) {
		// Both lists are created up front so add and get never return or hit null.
		this.targetName = targetName;
		this.parent = parent;
		
		columnValues = new ArrayList<String>();
		results = new ArrayList<TargetTestResult>();
	}
	
	/**
	 * Returns the Target Name
	 */
	public String getTargetName() {
		return this.targetName;
	}

	/**
	 * Returns whether this node a root node or not.
	 */
	public boolean isParent() {
		return parent;
	}

	/**
	 * The error Message if any
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Setter for any error if any
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public int getNumResults() {
		return this.results.size();
	}

	/**
	 * Returns the live list; callers that change it change this node's children.
	 */
	public ArrayList<TargetTestResult> getResults() {
		return results;
	}

	/**
	 * Add a child to the Node
	 */
	public void addResult(TargetTestResult result) {
		this.results.add(result);
	}
	
	/**
	 * Keep adding the Column Values 
	 * @param columnValue
	 */
	public void addColumnValue(String columnValue) {
		this.columnValues.add(columnValue);
	}
	
	/**
	 * Returns the list for Column Values.
	 */
	public ArrayList<String> getColumnValues() {
		return columnValues;
	}
	

	/**
	 * The special Model for the TreeModel.
	 */
	public class SpecialTreeModel extends ChildPropertyTreeModel {
		 public SpecialTreeModel() {
			 super();
		 }
		 public SpecialTreeModel(Object rowData, String childProperty) {
			 super(rowData, childProperty);
		 }
		 
		 /**
			 * Returns Whether this node is a container or not
			 */
		@Override
		public boolean isContainer() {
			// Assumes every row in the model is a TargetTestResult; other row data throws
			// ClassCastException.
			TargetTestResult node = (TargetTestResult) this.getRowData();

			// Container status follows actual children, not the parent flag, so a parent with no
			// results is shown as a leaf.
			return node.getNumResults() > 0;
		}
	}
}
