package oracle.sysman.core.gccompliance.view.library.rule.agentSideRule;

import java.util.ArrayList;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;

/**
 * One node in the test-results tree: a parent row per target with child rows holding column values
 * or an error message.
 */
public class TargetTestResults
{
    private boolean parent;
	private String targetName;
	private String errorMessage;
	private ArrayList<TargetTestResults> results;
	private ArrayList<String> columnValues;

	public TargetTestResults( String targetName, boolean parent )
	{
		this.targetName = targetName;
		this.parent = parent;
		columnValues = new ArrayList<String>();
		results = new ArrayList<TargetTestResults>();
    }

	public String getTargetName() { return targetName; }
	public boolean isParent() { return parent; }

	public String getErrorMessage() { return errorMessage; }
	public void setErrorMessage( String errorMessage ) { this.errorMessage = errorMessage; }

	// Function to enable the SpecialTreeModel class to determine if the current row should be a leaf or parent.
	public int getNumResults() { return (results.size()); }

	// Not really necessary, this is the standard getter for the child property used by the ChildPropertyTreeModel
	public ArrayList<TargetTestResults> getResults() { return results; }

	public void addResult( TargetTestResults result )
	{
		results.add( result );
	}

	public void addColumnValue( String columnValue )
	{
		columnValues.add( columnValue );
	}

	public ArrayList<String> getColumnValues() { return columnValues; }

	//
	// A TreeModel whose rows are containers only when they have child results.
	//
    public class SpecialTreeModel extends ChildPropertyTreeModel
	{
		public SpecialTreeModel() { super(); }

		public SpecialTreeModel( final Object instance, final String childProperty )
		{
			super( instance, childProperty );
		}

		/**
		 * Rows without children are reported as leaves, even those created as parents, so an empty
		 * parent shows no expand control.
		 */
		public boolean isContainer()
		{
			TargetTestResults node = (TargetTestResults)getRowData();
			return( node.getNumResults() > 0 );
        }
    }

} // end class TargetTestResults
