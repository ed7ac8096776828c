/*
 * Backs the database-selection step of an import wizard. Its properties read and write state on
 * the shared ImportTrainView; only the page layout component is held in this bean.
 * launchTargetSelector sets up a single-select target picker limited to supported database types
 * that also fetches DBVersion. returnFromTargetSelector takes the chosen target, checks
 * privileges, copies its name, type, host and version into the train bean, then refreshes
 * dependent beans and the page. The train bean must be injected before any accessor is used.
 */
package oracle.sysman.db.dbreplay.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.db.dbreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ImportDatabaseView
{
   private ImportTrainView trainBean;
   private RichPanelGroupLayout pagePanelGroupLayout;

   public void setTrainBean (ImportTrainView trainBean)
   {
      this.trainBean = trainBean;
   }

   public ImportTrainView getTrainBean ()
   {
      return trainBean;
   }

   /**
    * Whether the wizard is for importing replays only.
    * @return boolean
    */
   public boolean isImportReplayOnly ()
   {
      return getTrainBean().isImportReplayOnly();
   }

   public void setConsolidatedReplay (boolean consolidatedReplay)
   {
      getTrainBean().setConsolidatedReplay(consolidatedReplay);
   }

   public boolean isConsolidatedReplay ()
   {
      return getTrainBean().isConsolidatedReplay();
   }

   /**
    * The instruction key depends on the import source, checked as directory, then database, then
    * attach. It also depends on whether only replays are imported (IR_ keys) or workloads (IW_
    * keys). Returns null when none of the three sources is set.
    */
   public String getSelectDatabaseInstruction ()
   {
      if (getTrainBean().isImportSourceDirectory())
      {
         return DbreplayUiUtil
               .getString(getTrainBean().isImportReplayOnly() ? "IR_SELECT_DATABASE_TO_LOAD_INSTRUCTION"
                     : "IW_SELECT_DATABASE_TO_LOAD_INSTRUCTION");
      }
      else if (getTrainBean().isImportSourceDatabase())
      {
         return DbreplayUiUtil
               .getString(getTrainBean().isImportReplayOnly() ? "IR_SELECT_DATABASE_TO_IMPORT_INSTRUCTION"
                     : "IW_SELECT_DATABASE_TO_IMPORT_INSTRUCTION");
      }
      else if (getTrainBean().isImportSourceAttach())
      {
         return DbreplayUiUtil
               .getString(getTrainBean().isImportReplayOnly() ? "IR_SELECT_DATABASE_TO_ATTACH_INSTRUCTION"
                     : "IW_SELECT_DATABASE_TO_ATTACH_INSTRUCTION");
      }

      return null;
   }

   public void setDatabaseTargetName (String databaseTargetName)
   {
      getTrainBean().setImportDatabaseTargetName(databaseTargetName);
   }

   public String getDatabaseTargetName ()
   {
      return getTrainBean().getImportDatabaseTargetName();
   }

   public void setDatabaseTargetType (String databaseTargetType)
   {
      getTrainBean().setImportDatabaseTargetType(databaseTargetType);
   }

   public String getDatabaseTargetType ()
   {
      return getTrainBean().getImportDatabaseTargetType();
   }

   public void setDatabaseVersion (String databaseVersion)
   {
      getTrainBean().setImportDatabaseVersion(databaseVersion);
   }

   public String getDatabaseVersion ()
   {
      return getTrainBean().getImportDatabaseVersion();
   }

   public void setDatabaseHostTargetName (String databaseHostTargetName)
   {
      getTrainBean().setImportDatabaseHostTargetName(databaseHostTargetName);
   }

   public String getDatabaseHostTargetName ()
   {
      return getTrainBean().getImportDatabaseHostTargetName();
   }

   public void setPagePanelGroupLayout (RichPanelGroupLayout pagePanelGroupLayout)
   {
      this.pagePanelGroupLayout = pagePanelGroupLayout;
   }

   public RichPanelGroupLayout getPagePanelGroupLayout ()
   {
      return pagePanelGroupLayout;
   }

   public void setWkldStorageLocationRegion (RichRegion wkldStorageLocationRegion)
   {
      trainBean.setImportWkldStorageLocationRegion(wkldStorageLocationRegion);
   }

   public RichRegion getWkldStorageLocationRegion ()
   {
      return trainBean.getImportWkldStorageLocationRegion();
   }

   /**
    * This method serves as the action method to launch the target selector.
    *
    * @param actionEvent
    */
   public void launchTargetSelector (ActionEvent actionEvent)
   {
      // The supported types are copied into a new list handed to the search bean.
      List<String> filterTypes = new ArrayList<String>(TargetUtil.getSupportedDatabaseTargetTypes());

      List<String> targetPropertyNames = new ArrayList<String>();
      // DBVersion is both fetched and shown as an extra column, and returnFromTargetSelector reads
      // it back under the same key.
      targetPropertyNames.add("DBVersion");

      TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
      searchBean.setTargetTypesToChooseFrom(filterTypes);
      searchBean.setPropertiesToFetch(targetPropertyNames);

      TargetSelectorUIBean targetSelector = new TargetSelectorUIBean();
      targetSelector.setSearchBean(searchBean); // Set search bean
      targetSelector.setSingleSelect(true);     // User cannot select more than one target

      PropertyTargetSelectorColumn versionColumn =
         new PropertyTargetSelectorColumn(DbreplayUiUtil.getString("DATABASE_VERSION"), "DBVersion");

      // The version column is appended after whatever columns the selector already has, and the
      // list is set back on the selector.
      List<AbstractTargetSelectorColumn> columns = targetSelector.getColumns();
      columns.add(versionColumn);

      targetSelector.setColumns(columns); // reset columns

      TargetSelectorUtils.setTargetSelectorParameters(targetSelector);
   }

   /**
    * This method is called when we return from target selector.
    *
    * @param returnEvent
    */
   public void returnFromTargetSelector (ReturnEvent returnEvent)
   {
      TargetSelectorUIBean targetSelector = (TargetSelectorUIBean) returnEvent.getReturnValue();

      if (targetSelector == null)
      {
         return; // user has cancelled
      }

      // Process target service customer has chosen
      List<TargetSelectorTarget> targets = targetSelector.getSelectedTargets();

      if (targets == null || targets.isEmpty())
      {
         return;
      }

      // Single-select mode is on, so only the first selected target is used.
      TargetSelectorTarget target = targets.get(0);

      String dbTargetName = target.getTargetName();
      String dbTargetType = target.getTargetType();

      // A target without a name or type is ignored, and the previous selection stays in place.
      if (dbTargetName == null || dbTargetName.isEmpty() || dbTargetType == null || dbTargetType.isEmpty())
      {
         return;
      }

      // No need to proceed further if the target selected previously is the same target chosen now
      if (dbTargetName.equals(getDatabaseTargetName()) && dbTargetType.equals(getDatabaseTargetType()))
      {
         return;
      }

      // The privilege check is followed by a check for queued Faces messages. If any message is
      // present, the stored selection is left unchanged.
      DbreplayValidator.validateTargetPrivilege(dbTargetName, dbTargetType);

      if (FacesContext.getCurrentInstance().getMessages().hasNext())
      {
         // error occurred
         return;
      }

      setDatabaseTargetName(dbTargetName);
      setDatabaseTargetType(dbTargetType);
      setDatabaseHostTargetName(target.getHostName());

      // The version is overwritten only when the DBVersion property came back. Otherwise the
      // previously stored version is kept.
      Map<String, TargetProperty> targetProperties = target.getTargetProperties();
      if (targetProperties != null)
      {
         TargetProperty dbVersionProperty = targetProperties.get("DBVersion");
         if (dbVersionProperty != null)
         {
            setDatabaseVersion(dbVersionProperty.getValue());
         }
      }

      // clear stale values
      getTrainBean().updateHostForFileLocationBean();
      // Both refreshes run only after the new name, type and host have been stored on the train
      // bean.
      getTrainBean().updateCredSegmentBeans();

      // Marks the whole page panel for partial re-rendering so every changed field shows at once.
      AdfUtil.addPartialTarget(getPagePanelGroupLayout());
   }

   public boolean isSourceDirectory ()
   {
      return getTrainBean().isImportSourceDirectory();
   }

   /**
    * Delegates navigation to the train bean and returns its outcome string unchanged.
    */
   public String doNextButton ()
   {
      return trainBean.doNext();
   }
}
