/*
 * Keeps the composites table and its action toolbar for the current view, and repaints them
 * through partial page rendering when the selection, the filter or the sort changes. The
 * components are set from the page and the repaint methods skip whichever one is null.
 * `refreshAll` does the toolbar first and then the table; refreshing the table also clears its
 * selection.
 */
package oracle.sysman.emai.view.sca.share.composite.infra;

import javax.faces.component.UIComponent;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public final class DeployedCompositesEvent
{
    public static final String BEAN_NAME = "emai_soa_deployed_composites_event";

    public void setActionToolbar(UIComponent actionTool)
    {
        _actionTool = actionTool;
    }
    
    public UIComponent getActionToolbar()
    {
        return _actionTool;
    }
    
    /**
     * Only the table reference is dropped; the toolbar reference is kept.
     */
    public void reset()
    {
        _compositesTable = null;
    }

    public UIXTable getCompositesTable()
    {
        return _compositesTable;
    }

    public void setCompositesTable(UIXTable compositesTable)
    {
        _compositesTable = compositesTable;
    }
    
    /**
     * The toolbar is repainted on every row selection so the action buttons follow the newly
     * selected row.
     */
    public void onRowSelect(SelectionEvent event)
    {                
        refreshToolbar();
    }    

    void refreshAll()
    {
        refreshToolbar();
        refreshCompositesTable();                                                        
    }

    void refreshCompositesTable()
    {
        UIXTable compositesTable = getCompositesTable();
        if (compositesTable != null)
        {
            // The table's current selection is kept as a copy before it is cleared, so the event
            // carries the old and the new state.
            RowKeySet selectionState = compositesTable.getSelectedRowKeys();

            if (selectionState != null)
            {
                 RowKeySet oldSelectionState = selectionState.clone();
                 // The cleared selection is written back and a SelectionEvent from the old set to
                 // the empty one is broadcast. Listeners then see a deselection, because rows kept
                 // from before a filter or sort may no longer match.
                 selectionState.removeAll();
                 compositesTable.setSelectedRowKeys(selectionState);
                 SelectionEvent se = new SelectionEvent(oldSelectionState, selectionState, compositesTable);
                 compositesTable.broadcast(se);
            }
            
            RequestContext adfContext = RequestContext.getCurrentInstance();
            adfContext.addPartialTarget(compositesTable);
        }
    }    

    void refreshToolbar()
    {
        UIComponent toolbar = getActionToolbar();
        if (toolbar != null)
        {
            RequestContext adfContext = RequestContext.getCurrentInstance();            
            // Only grandchildren are repainted, meaning the components inside each toolbar group,
            // not the toolbar or the groups themselves.
            for (UIComponent grpChild : toolbar.getChildren())
            {
                for (UIComponent child : grpChild.getChildren())
                {
                    adfContext.addPartialTarget(child);
                }
             
            }            
        }        
    }


    private UIComponent _actionTool = null;
    private UIXTable _compositesTable = null;    
    
}
