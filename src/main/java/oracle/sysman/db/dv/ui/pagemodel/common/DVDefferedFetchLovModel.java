/*
 * Makes a list-of-values table model fetch its rows lazily. The first call to getCollectionModel
 * asks the subclass for the data and stores it. Later calls reuse the stored model.
 */
package oracle.sysman.db.dv.ui.pagemodel.common;

import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovTableModel;

import org.apache.myfaces.trinidad.model.CollectionModel;

public abstract class DVDefferedFetchLovModel extends EMLovTableModel
{
    private boolean initialized = false;
    
    
    
    /**
     * Casts the typed list to a raw List so any element type can be passed to the parent
     * constructor.
     */
    public DVDefferedFetchLovModel(List<? extends Object> list,List<ColumnDescriptor> list1)
    {
        super((List)list,list1);
    }

    public DVDefferedFetchLovModel(List<ColumnDescriptor> list)
    {
        super(list);
    }

    @Override
    public  CollectionModel getCollectionModel()
    {
        if (!initialized)
        {
            setCollectionModel(getDataForCollectionModel());
            // Set even when the subclass returned null, so the fetch runs at most once per
            // instance.
            initialized = true;
        }
        
        return super.getCollectionModel();
    }
    
    /**
     * Subclasses build the rows here; it runs only on the first getCollectionModel call.
     */
    public abstract  CollectionModel getDataForCollectionModel();


}
