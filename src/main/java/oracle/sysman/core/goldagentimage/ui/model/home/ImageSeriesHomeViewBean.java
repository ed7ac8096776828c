/*
 * Tracks which image version the user picked in a series page's versions table. The selection
 * listener first makes the chosen row current in the activeVersions1 binding. It then reads the
 * table's selected keys, looks each one up in the iterator's view object, and copies the row's
 * GaiId and ImageName into this bean. The getters for both values repeat that lookup while their
 * field is still null or empty, so they can be read before any selection event has been handled.
 */
package oracle.sysman.core.goldagentimage.ui.model.home;

import java.util.Iterator;
import java.util.List;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.Key;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ImageSeriesHomeViewBean
{
    private String seriesName = "";

    private String selectedImageId;

    private String selectedImageVersionName;
    
    private RichTable imagesTable;



    public void setSeriesName(String seriesName)
    {

        this.seriesName = seriesName;
    }

    public String getSeriesName()
    {

        return seriesName;
    }

    public void setSelectedImageId(String selectedImageId)
    {

        this.selectedImageId = selectedImageId;
    }

    /**
     * Makes the selected row of the versions table current and stores its image id
     * and version name in this bean.
     * 
     * @param selectionEvent
     */
    public void imageVersionSelectionListener(SelectionEvent selectionEvent)
    {
        // makeCurrent runs first so that the binding's current row follows the selection before
        // the keys are resolved.
        AdfUtil.invokeEL("#{bindings.activeVersions1.collectionModel.makeCurrent}", new Class[]{
                        SelectionEvent.class }, new Object[]{selectionEvent });
        setSelectedImageVersion();
    }

    private void setSelectedImageVersion()
    {
        ViewObject vo = null;
        RowKeySet keys = null;
       
        RichTable rt = getImagesTable();
        // imagesTable must already be bound to the page's table, because its selected keys are
        // read directly.
        keys = rt.getSelectedRowKeys();
        Iterator selection = keys.iterator();
       
       
       vo = getActiveImagesVO() ; 
        // Uses a secondary iterator, closed at the end, so that moving its current row does not
        // move the view object's default iterator.
        RowSetIterator iter = vo.createRowSetIterator(null);
        // With several rows selected, each matching row overwrites the fields in turn and the last
        // one wins.
        while (selection.hasNext()) {

          // Each selected row key is a list whose first element is the row's jbo Key.
          Key key = (Key)((List)(selection.next())).get(0);

          iter.setCurrentRow(iter.getRow(key));

          if (iter.getCurrentRow() == null) {
              // no row matches the selected key
              break;
          }else{
              // we have selected something from the top level list rows
              Object gaiId =  iter.getCurrentRow().getAttribute("GaiId"); 
              Object imageName = iter.getCurrentRow().getAttribute("ImageName"); 
          
              if (gaiId != null)
                this.setSelectedImageId(gaiId.toString());
          
              if (imageName != null)
                  this.setSelectedImageVersionName(imageName.toString());
          }
        }
        iter.closeRowSetIterator();
      }
       
   

    public String getSelectedImageId()
    {

      if (selectedImageId == null || selectedImageId.isEmpty()) {
        // do one more chance
        setSelectedImageVersion();
      }

        // Can still return null or empty when nothing is selected or the key matched no row.
        return selectedImageId;
    }


    private ViewObject getActiveImagesVO()
    {
        BindingContext bindings_handler = BindingContext.getCurrent();

        DCBindingContainer listBindings =
            (DCBindingContainer)bindings_handler.getCurrentBindingsEntry(); //NOTRANS

        // The page's binding container must define activeVersions1Iterator, the same collection
        // the selection listener makes current.
        DCIteratorBinding dcItteratorBindings3 =
            listBindings.findIteratorBinding("activeVersions1Iterator");//NOTRANS
          
        ViewObject vo = dcItteratorBindings3.getViewObject();
        return vo;
    }

    public void setImagesTable(RichTable imagesTable)
    {
        this.imagesTable = imagesTable;
    }

    public RichTable getImagesTable()
    {
        return imagesTable;
    }

    public void setSelectedImageVersionName(String selectedImageVersionName)
    {
        this.selectedImageVersionName = selectedImageVersionName;
    }

    public String getSelectedImageVersionName()
    {
        if (selectedImageVersionName == null || selectedImageVersionName.isEmpty()) {
            setSelectedImageVersion();
        }
        
        return selectedImageVersionName;
    }
}
