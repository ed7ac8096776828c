package oracle.sysman.emas.sdk.view;

import java.util.ArrayList;

/**
 * Utility that provides various view-related functionality.<br>
 * All methods in this class are static. The class does not have any non-static state.
 *
 */
public class ViewUtil
{

    /**
     * Returns a TreeModel wrapped around java.util.List data
     * <p/>
     * The TreeModel will be used to render a Tree using a list
     * of data items and will use childAccessor to get the list
     * of children for each data item in aAggregateData
     *
     * @param aAggregateData aggregate tree data
     * @param childAccessor  accessor to get the list of children of each item
     *                       stored in the aAggregateData array list.
     * @return TreeModel
     */
    public static Object getTreeModel(ArrayList<?> aAggregateData, String childAccessor)
    {
        // The list is passed through as the root of the model and childAccessor names the property
        // holding each item's children.
        return new LazyLoadingTreeModel(aAggregateData, childAccessor);
    }
}
