/*
 * Adapts the list-of-values model so typed or wildcard lists can be passed in, by casting them to
 * a raw List. Each constructor hands its arguments straight to the matching parent constructor.
 */
package oracle.sysman.db.dv.ui.pagemodel.common;

import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.adf.view.rich.model.TableModel;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;

public class DVLovPageModel extends EMLovModel
{

    public DVLovPageModel(List<? extends Object> list,List<ColumnDescriptor> list1,QueryDescriptor queryDescriptor,QueryModel queryModel)
    {
        super((List)list,list1,queryDescriptor,queryModel);
    }

    public DVLovPageModel(List<? extends Object> list,List<ColumnDescriptor> list1)
    {
        super((List)list,list1);
    }
    
    /**
     * For callers that already have a table model rather than a row list.
     */
    public DVLovPageModel(TableModel tableModel)
    {
        super(tableModel);
    }

}
