package oracle.sysman.assistants.common.util.ctree;

import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.grid.hGrid.HArrayTwoDModel;
import oracle.bali.ewt.grid.hGrid.HDataObject;
import oracle.bali.ewt.model.TwoDModel;

/**
 * Static helpers that read cell data from a grid whose column 0 holds HDataObject wrappers.
 */
public class CompTreeUtils
{
    /**
     * Gets the data object stored in the cell at the given position.
     * 
     * @param g The grid to get the data from.
     * @param x The cell's x-index in the grid.
     * @param y The cell's y-index in the grid.
     * 
     * @return HDataObject for the cell, <code>null</code> if the cell contains
     *         no HDataObject.
     */
    public static HDataObject getCellHData( Grid g, int x, int y )
    {
        // Assumes the grid's model is an HArrayTwoDModel; any other model throws
        // ClassCastException.
        HArrayTwoDModel ds = ( HArrayTwoDModel ) g.getModel();
        Object data = ds.getData( x, y );

        if ( data instanceof HDataObject )
        {
            return ( HDataObject ) data;
        }

        return null;
    }

    /**
     * Utility method to get the hDataObject data from the specified location in
     * the given Grid.
     * 
     * @param g Grid to get data from.
     * @param x X coord of cell to retrieve data for.
     * @param y Y coord of cell to retrieve data for.
     * 
     * @return Object containing data in specified cell.
     */
    public static Object getDataFromHGrid( Grid g, int x, int y )
    {
        Object data = null;

        // At least one column in hGrid data is hDataObject - get data from it
        if ( x == 0 )
        {
            HDataObject hData = getCellHData( g, x, y );
            // A column-0 cell that does not hold an HDataObject yields null rather than its raw
            // value.
            data = ( hData == null ? null : hData.getData() );
        }
        else { // No hDataObject in other columns
            TwoDModel ds = g.getModel();
            data = ds.getData( x, y );
        }

        return data;
    }

    /**
     * Gets the expanded data object stored in the cell at the given position.
     * 
     * @param g The grid to get the data from.
     * @param x The cell's x-index in the grid.
     * @param y The cell's y-index in the grid.
     * 
     * @return HDataObject for the cell, <code>null</code> if the cell contains
     *         no HDataObject.
     */
    public static HDataObject getExpandedCellHData( Grid g, int x, int y )
    {
        HArrayTwoDModel ds = ( HArrayTwoDModel ) g.getModel();
        // Uses expanded data, indexed over all rows including collapsed ones, unlike getCellHData.
        Object data = ds.getExpandedData( x, y );

        if ( data instanceof HDataObject )
        {
            return ( HDataObject ) data;
        }

        return null;

    }

    /**
     * Utility method to get the expanded data from the specified location in
     * the given Grid.
     * 
     * @param g Grid to get data from.
     * @param x X coord of cell to retrieve data for.
     * @param y Y coord of cell to retrieve data for.
     * 
     * @return Object containing expanded data in specified cell.
     */
    public static Object getExpandedDataFromHGrid( Grid g, int x, int y )
    {
        Object data = null;

        // At least one column in hGrid data is hDataObject - get data from it
        if ( x == 0 )
        {
            HDataObject hData = CompTreeUtils.getExpandedCellHData( g, x, y );
            data = ( hData == null ? null : hData.getData() );
        }
        else {
            // The model is cast here too, so every column needs an HArrayTwoDModel.
            HArrayTwoDModel ds = ( HArrayTwoDModel ) g.getModel();
            data = ds.getExpandedData( x, y );
        }

        return data;
    }
}
