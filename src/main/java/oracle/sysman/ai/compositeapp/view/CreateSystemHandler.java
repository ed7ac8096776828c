/*
 * Holds the components bound on the create-system page: a tree table of system targets and two
 * flat tables of removed and newly added targets. CreateSystemViewModel resolves this bean by
 * BEAN_NAME to read those tables' selections and to collapse the tree after edits.
 */
package oracle.sysman.ai.compositeapp.view;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;

public class CreateSystemHandler
{
    /** handler bean name
     * <code>BEAN_NAME</code>.
     */
    public static final String BEAN_NAME      = "create_system_handler";
    
    private RichTreeTable targetsTreeTable;   
    
    private RichTable removedTargetsTable;
    
    private RichTable newTargetsTable;

    /**
     * Class Constructor
     */

	public CreateSystemHandler() 
    {
    }
    
    public void setTargetsTreeTable(RichTreeTable targetsTreeTable) 
    {
        this.targetsTreeTable = targetsTreeTable;
    }

    public RichTreeTable getTargetsTreeTable() 
    {
      return this.targetsTreeTable;
    }

    /**
     * Collapses every expanded node of the targets tree; it does nothing when no tree table is
     * bound, and it expects the tree to return a non-null disclosed key set.
     */
    public void clearDiscloseRowKeys() {
        if (targetsTreeTable != null) {
          targetsTreeTable.getDisclosedRowKeys().clear();
        }
    }

    public void setRemovedTargetsTable(RichTable removedTargetsTable) {
        this.removedTargetsTable = removedTargetsTable;
    }

    public RichTable getRemovedTargetsTable() {
        return removedTargetsTable;
    }

    public void setNewTargetsTable(RichTable newTargetsTable) {
        this.newTargetsTable = newTargetsTable;
    }

    public RichTable getNewTargetsTable() {
        return newTargetsTable;
    }
}
