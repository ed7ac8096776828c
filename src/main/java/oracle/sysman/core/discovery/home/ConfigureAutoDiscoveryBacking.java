/*
 * Holds the discovery modules read from a view object and tracks which one the user picked in a
 * table. initializeTab, which reset also calls, clears the list and builds one Module per row from
 * ModuleId, PluginId, Name and LocalizedModuleName. It then sorts the list by localized name.
 * selectionListener turns the table's row key straight into a list index, so row keys must match
 * positions in the sorted list. getCurrentModule falls back to the first module when nothing is
 * selected, and the current id and plugin getters return null when the list is empty.
 */
package oracle.sysman.core.discovery.home;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.discovery.ui.Util;
import oracle.sysman.core.discovery.uimodel.view.ModuleVOImpl;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ConfigureAutoDiscoveryBacking {

   public List<Module> getModules() {
      return modules;
   }

   public oracle.jbo.domain.Number getCurrentModuleId() {
      oracle.jbo.domain.Number result = null;

      Module module = getCurrentModule();
      result = (module == null) ? null : module.getModuleId();

      return result;
   }

   public String getCurrentPluginId() {
      String result = null;

      Module module = getCurrentModule();
      result = (module == null) ? null : module.getPluginId();

      return result;
   }

   /**
    * The default selection is lazy: the first call with no selection takes index 0, which after
    * initializeTab is the module whose localized name sorts first. With an empty list it returns
    * null and tries again on the next call.
    */
   public Module getCurrentModule() {
      if (currentRow == null) {
         currentRow = (modules.isEmpty()) ? null : modules.get(0); // Select the first module.
      }
      return currentRow;
   }

   /**
    * Only the first key of the added set is used, cast to Integer as an index into modules; key 2
    * selects the third module in sorted order. selectedSet is stored before the lookup, so if the
    * key is not an Integer or is out of range, the exception is logged, selectedSet holds the new
    * keys and currentRow keeps the old module.
    */
   public void selectionListener(SelectionEvent event) {
      try {
         if (event != null) {
            RowKeySet addedSet = event.getAddedSet();
            selectedSet = addedSet;

            Iterator<?> iterator = addedSet.iterator();
            if (iterator.hasNext()) {
               int index = ((Integer) iterator.next()).intValue();
               Module module = modules.get(index);

               currentRow = module;
            }
         }
      }
      catch (Exception e) {
         logger.warning("Exception: ", e);
      }
   }

   /**
    * Returns a fixed navigation outcome regardless of the current selection.
    */
   public String gotoConfigureAutoDiscoveryAction() {
      String outcome = "goto_core-discovery-configure-module-host";
      return outcome;
   }

   public void initializeEmptyTab() {
   }

   public void initializeData() {
   }

   public void reset() {
      initializeTab();
   }

   /**
    * Reloads the module list from the Module1 view object, sorted by localized name.
    */
   public void initializeTab() {
      // modules is cleared before anything can fail. If the data control or view object lookup
      // throws, the exception is logged and the list stays empty or only partly filled.
      try {
         modules.clear();

         ApplicationModule am = Util.getCurrentApplicationModule("TargetDiscoveryAMDataControl");
         ModuleVOImpl moduleVO = (ModuleVOImpl) Util.getViewObject("Module1", am);
         moduleVO.executeQuery();

         // The rows are read through a separately created row set iterator, which is closed once
         // the loop ends.
         RowSetIterator iterator = moduleVO.createRowSetIterator(null);
         iterator.reset();

         boolean moreRows = true;
         Row row = iterator.first();
         // The first row is processed before hasNext is checked, and the loop advances only while
         // another row exists. A null first row means nothing is added.
         while (moreRows && row != null) {
            oracle.jbo.domain.Number moduleId = (oracle.jbo.domain.Number) row.getAttribute("ModuleId");
            String pluginId = (String) row.getAttribute("PluginId");
            String moduleName = (String) row.getAttribute("Name");
            String localizedModuleName = (String) row.getAttribute("LocalizedModuleName");

            addModule(pluginId, moduleId, moduleName, localizedModuleName);

            moreRows = iterator.hasNext();
            if (moreRows) {
               row = iterator.next();
            }
         }
         iterator.closeRowSetIterator();

         // This sort sets the index order that getCurrentModule's default and selectionListener's
         // row keys both rely on.
         Collections.sort(modules);
      }
      catch (Exception e) {
         logger.warning("Exception: ", e);
      }
   }

   /**
    * compareTo uses String.compareTo on localized names, so ordering is case-sensitive. A null
    * localized name on either side throws NullPointerException, which initializeTab catches and
    * logs, leaving the list unsorted.
    */
   public class Module implements Comparable<Module> {

      @Override
      public int compareTo(Module other) {
         int result = 0;
         result = localizedModuleName.compareTo(other.getLocalizedModuleName());
         return result;
      }

      public String getPluginId() {
         return pluginId;
      }

      public oracle.jbo.domain.Number getModuleId() {
         return moduleId;
      }

      public String getModuleName() {
         return moduleName;
      }

      public String getLocalizedModuleName() {
         return localizedModuleName;
      }

      Module(String pluginId, oracle.jbo.domain.Number moduleId, String moduleName, String localizedModuleName) {
         this.pluginId = pluginId;
         this.moduleId = moduleId;
         this.moduleName = moduleName;
         this.localizedModuleName = localizedModuleName;
      }

      String pluginId;
      oracle.jbo.domain.Number moduleId;
      String moduleName;
      String localizedModuleName;
   }

   private void addModule(String pluginId, oracle.jbo.domain.Number moduleId, String moduleName, String localizedModuleName) {
      modules.add(new Module(pluginId, moduleId, moduleName, localizedModuleName));
   }

   public ConfigureAutoDiscoveryBacking() {
      @SuppressWarnings("unused")
      String tmp = "debug";
   }

   /**
    * Row key set from the most recent selection event.
    */
   private RowKeySet selectedSet = null;
   private List<Module> modules = new ArrayList<Module>();
   /**
    * Selected module; stays null until a selection event or the first getCurrentModule call with a
    * non-empty list.
    */
   private Module currentRow = null;

   private static final Logger logger = Logger.getLogger("ConfigureAutoDiscoveryBacking.class");
}
