package oracle.sysman.as.asreplay.ui;

import java.util.ArrayList;

import oracle.sysman.as.asreplay.ui.model.UrlMapping;
import oracle.sysman.emSDK.view.table.RowKeyPropertyModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * URL Mappings dialog region bean.
 */
public class TrialUrlMappingsRegionBean
{
   // URL mappings table data model - represents list used to render URL mappings.
   private ArrayList<UrlMapping> urlMappings;

   // URL mapping table selected rows - provides cache for the URL mapping table selection state.
   private ArrayList<UrlMapping> selectedUrlMappings          = new ArrayList<UrlMapping>();

   // Selected row keys of the URL mapping table.
   private final RowKeySet       urlMappingTableSelectedRowKeySet = new RowKeySetImpl();

   // Collection model wrapping the URL mappings; used to resolve row keys for the selection set.
   private final RowKeyPropertyModel urlMappingTableDataModel = new RowKeyPropertyModel();

   // URL mapping entry method toggle.
   private int                   urlMappingsEntryType       = 0;

   /* Page Methods */

   /**
    * Adds a new empty URL mapping at the top of the URL mappings table and selects it.
    */
   public void addNewUrlMapping()
   {
      // Nothing happens until setUrlMappings has supplied a list.
      if (getUrlMappings() != null)
      {
         // Create a new URL mapping.
         UrlMapping newMapping = new UrlMapping();

         // Insert the new mapping at the top of all mappings entries.
         getUrlMappings().add(0, newMapping);
         // The new row is at index 0, and the selection is keyed to that row.
         setUrlMappingTableSelectionState(newMapping);
      }
   }

   /**
    * Deletes the selected URL mapping(s) from the the URL mappings table.
    */
   public void deleteSelectedUrlMapping()
   {
      if (getUrlMappings() != null)
      {
         // Removal uses UrlMapping equality, so equal mappings that were not selected are removed
         // as well.
         getUrlMappings().removeAll(getSelectedUrlMappings());
         clearUrlMappingTableSelectionState();
      }
   }

   /**
    * Selects the specified URL mapping, after clearing the previously selected
    * items.
    * 
    * @param urlMapping The URL mapping to select.
    */
   private void setUrlMappingTableSelectionState(UrlMapping urlMapping)
   {
      clearUrlMappingTableSelectionState();

      selectedUrlMappings.add(urlMapping);
      urlMappingTableDataModel.setRowKey(urlMapping);
      // The row key is read back after setRowKey, so it must be set after the insertion above.
      urlMappingTableSelectedRowKeySet.add(urlMappingTableDataModel.getRowKey());
   }

   /**
    * Clears the list of URL mappings selected in the URL mappings table.
    */
   private void clearUrlMappingTableSelectionState()
   {
      selectedUrlMappings.clear();
      urlMappingTableSelectedRowKeySet.clear();
      // -1 leaves the data model with no current row.
      urlMappingTableDataModel.setRowIndex(-1);
   }

   /* Getters & setters */

   /**
    * Sets the URL mappings data according to the provided ArrayList.
    * 
    * @param urlMappings The URL mappings to set.
    */
   public void setUrlMappings(ArrayList<UrlMapping> urlMappings)
   {
      // Passing the current list back in must not clear it.
      if (this.urlMappings != null && this.urlMappings != urlMappings)
      {
         // The existing list is refilled in place so outside references to it stay valid. A null
         // argument throws here.
         this.urlMappings.clear();
         this.urlMappings.addAll(urlMappings);
      }
      else
      {
         this.urlMappings = urlMappings;
      }

      urlMappingTableDataModel.setWrappedData(this.urlMappings);
      // The selection set is rebound to the model, and any earlier selection is dropped.
      urlMappingTableSelectedRowKeySet.setCollectionModel(urlMappingTableDataModel);

      clearUrlMappingTableSelectionState();
   }

   /**
    * Returns the list of URL mappings for the current trial.
    * 
    * @return A list of URL mapping rules.
    */
   public ArrayList<UrlMapping> getUrlMappings()
   {
      return urlMappings;
   }

   /**
    * Returns a simple list of the URL mappings selected in the URL mappings table,
    * if available.
    * 
    * @return The selected URL mappings in an ArrayList .
    */
   public ArrayList<UrlMapping> getSelectedUrlMappings()
   {
      return selectedUrlMappings;
   }

   public RowKeyPropertyModel getUrlMappingTableDataModel()
   {
      return urlMappingTableDataModel;
   }

   public RowKeySet getUrlMappingTableSelectedRowKeySet()
   {
      return urlMappingTableSelectedRowKeySet;
   }

   public void setUrlMappingsEntryType(int urlMappingEntryType)
   {
      this.urlMappingsEntryType = urlMappingEntryType;
   }

   public int getUrlMappingsEntryType()
   {
      return this.urlMappingsEntryType;
   }

   public boolean isUrlMappingsEntryTableType()
   {
      // 0 selects table entry and 1 selects bulk entry; any other value selects neither.
      return this.urlMappingsEntryType == 0;
   }

   public boolean isUrlMappingsEntryBulkType()
   {
      return this.urlMappingsEntryType == 1;
   }

   public int getUrlMappingsSize()
   {
      // Throws before setUrlMappings has supplied a list.
      return urlMappings.size();
   }
}
