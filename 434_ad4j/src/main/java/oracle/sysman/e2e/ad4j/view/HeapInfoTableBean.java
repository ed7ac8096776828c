/*
 * Backs a page that lists heap snapshots in a RichTable and acts on the rows the user selects. The
 * HeapInfoData model is read from view scope under "heapInfoData"; selection and delete handlers
 * update it and then partially refresh buttons and menus found under the naming container "pc1".
 * Deleting takes two steps: deleteOnClick builds a confirmation text and shows popup "p1", and
 * deleteWarning splits the selection into loaded heap ids and unloaded file names and asks the
 * model to remove them. Loading fills InterPageMessageBean params and navigates, or, while a heap
 * is already loading, parks the values in view scope and shows popup "p2", whose OK handler
 * loadWarning copies them back before navigating. Several methods move the table's current row
 * with setRowKey, because getRowData always returns the row at the current key.
 */
package oracle.sysman.e2e.ad4j.view;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichDialog;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.fragment.RichRegion;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.domain.Number;
import oracle.sysman.e2e.ad4j.model.HeapInfoData;
import oracle.sysman.e2e.ad4j.model.HeapInfoData.HeapInfo;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class HeapInfoTableBean
{
   private String jvm;
   /**
    * Each instance of the bean holds its own value, set by setHeapid.
    */
   private Number heapid;
   /**
    * Component binding set through setTable; until it is bound, most handlers return early on the
    * null check.
    */
   private RichTable table;
   private RichDialog deleteDialog;
   private RichInputText inputtext1;
   private RichInputText inputtext2;
   /**
    * snapName and snapDesc hold the edited name and description; their getters overwrite them from
    * the table's current row, and saveSnap writes whatever the setters last stored.
    */
   private String snapName = "";
   private String snapDesc = "";
   /**
    * Recomputed on every read by getNumberOfSelectedRows.
    */
   private int numberOfSelectedRows = 0;
   String credsHeader;

   /**
    * Counts the selected row keys afresh on each call, so three selected rows give 3; an unbound
    * table or a null key set gives 0.
    */
   public int getNumberOfSelectedRows()
   {
      numberOfSelectedRows = 0;
      if (table != null)
      {
         RowKeySet rks = table.getSelectedRowKeys();
         if (rks != null)
         {
            numberOfSelectedRows = rks.size();
            return numberOfSelectedRows;
         }
      }

      return numberOfSelectedRows;
   }

   /**
    * Returns null when there is no view scope, or when nothing is stored under "heapInfoData".
    */
   protected HeapInfoData getViewModel()
   {
      //Use ViewScope to get view model.
      Map vScope = UIUtil.getViewScope();
      if (vScope != null)
      {
         return ((HeapInfoData)vScope.get("heapInfoData"));
      }
      return null;
   }
   
   /**
    * The resource text takes the host as its only argument; the fallback string concatenates the
    * same host. Both uses assume a model is present in view scope.
    */
   public String getCredsHeader() {
  	 return (UIUtil.getResourceBundleString("jfrinfo.ENTER_CREDS",
     		                                    "Please enter Credentials for Host " + getViewModel().getHost(),
     		                                    new Object[] {getViewModel().getHost()}));
   } 
   
   /**
    * Picks the stronger warning when at least one selected row is loaded. For example, one row
    * flagged "Y" and two flagged "N" give a heap id list of size 1, so the long-running warning is
    * returned; with only unloaded rows the plain confirmation is returned.
    */
   public String getDeleteMessage()
   {  	   
	  ArrayList[] lists = getHeapListsFromTableObj();
	  if (lists != null && lists.length == 2)
	  { 
	     ArrayList<Long> heapIdList = lists[0];
	     if (heapIdList != null && heapIdList.size() > 0)
	     {
	    	return (UIUtil.getResourceBundleString("heapinfo.DELETEWARNINGMSG", "Removing loaded heap snapshot(s) may take a long time to complete"));
	     }	
	  }	
	  return (UIUtil.getResourceBundleString("heapinfo.unloadedheap.DELETEWARNINGMSG", "Are you sure you want to remove the selected snapshot(s)?"));	   
   }
	   
   /**
    * Returns two lists: index 0 holds heap ids of rows whose loaded flag is "Y" or "R" (any case),
    * and index 1 holds snapshot names of every other row. It returns null only when the table is
    * unbound. The table's current row is left on the last selected key.
    */
   private ArrayList[] getHeapListsFromTableObj()
   {
	  if (table == null)
	  {
	    return null;
	  }	   
      RowKeySet rks = table.getSelectedRowKeys();
      Iterator rowIter = rks.iterator();
      table.getRowKey();
      ArrayList<Long> heapIdList = new ArrayList<Long>();
      ArrayList<String> fileNameList = new ArrayList<String>();
      while (rowIter.hasNext())
      {
         Object curKey = rowIter.next();
         // Moving the current row is what makes the following getRowData return the row for this
         // key.
         table.setRowKey(curKey);
         HeapInfo row = (HeapInfo) table.getRowData();
         if (row.getLoaded().equalsIgnoreCase("Y")||row.getLoaded().equalsIgnoreCase("R"))
         {
         	heapIdList.add(row.getHeapid().longValue());
         }
         else
         {
           fileNameList.add(row.getSnapName());
         }
      }   	   
      return new ArrayList[] {heapIdList, fileNameList};
   }	   	   
   
   /**
    * Runs when the delete confirmation dialog closes; any outcome other than OK, such as cancel,
    * leaves everything untouched.
    */
   public void deleteWarning(DialogEvent dialogEvent)
   {
	  if (dialogEvent.getOutcome() != DialogEvent.Outcome.ok)
      {
    	  return;
      }

      // The container is looked up first so the buttons under it can be refreshed after the rows
      // change.
      UIComponent topComp = UIUtil.findParentComponent(dialogEvent.getComponent(), "pc1");
      
      ArrayList[] lists = getHeapListsFromTableObj();
      if (lists == null || lists.length != 2)
      {
           return;      	   
      }
      else
      {
    	  ArrayList<Long> heapIdList = lists[0];
          ArrayList<String> fileNameList = lists[1];          
          HeapInfoData model = getViewModel();
          if (model != null)
          {
        	 // Loaded snapshots are removed by heap id and unloaded ones by file name; the boolean
        	 // result only chooses between the confirmation and the error dialog.
        	 boolean flag = model.deleteHeaps(heapIdList, fileNameList);
        	 String title = UIUtil.getResourceBundleString("heapInfoTableBean.DELETE_HEAP_TITLE", "Delete Heap Records");
        	 if (flag)
        	 {
        	    String message = UIUtil.getResourceBundleString("heapInfoTableBean.DELETE_HEAP_SUC_MESG", "Heap Records deleted");
        	    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                          title,
                                          message,
                                          false);   
        	 }
        	 else
        	 {
        	    String message = UIUtil.getResourceBundleString("heapInfoTableBean.DELETE_HEAP_FAIL_MESG", "Failed to delete heap records, please see the log for more information");
        	    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                          title,
                                          message,
                                          false);        		 
        	 }
        	 // initParams runs whether the delete succeeded or failed.
        	 model.initParams();
          }
          // The old selection keys point at rows that may now be gone, so they are cleared before
          // the table repaints.
          initTable();
             
          // ppr button
          UIComponent deleteButton = topComp.findComponent("deletebutton");
          UIComponent detailButton = topComp.findComponent("detailbutton");
          UIComponent loadButton = topComp.findComponent("cil4");
          UIComponent downloadMenu1 = topComp.findComponent("cmi1");
          UIComponent downloadMenu2 = topComp.findComponent("cmi2");
          // These partial refreshes let the buttons and download menus re-render against the
          // cleared selection; "evtsts" is refreshed by id.
          UIUtil.pprComp(deleteButton);
          UIUtil.pprComp(detailButton);
          UIUtil.pprComp(loadButton);
          UIUtil.pprComp(downloadMenu1);
          UIUtil.pprComp(downloadMenu2);
          UIUtil.refreshComponent("evtsts");
      }  
   }	
   
   /**
    * Clears selected and disclosed row keys and then adds the table as a partial target. Does
    * nothing when the table is unbound.
    */
   private void initTable()
   {
      if (null != table)
      {
         RowKeySet srks = table.getSelectedRowKeys();
         if(srks != null) srks.clear();
         RowKeySet drks = table.getDisclosedRowKeys();
         if (drks != null) drks.clear();
         UIUtil.pprComp(table);
      }   	   
   }	

   /**
    * Resets the model's data and parameters before clearing the table selection, so no stale key
    * refers into the new result set.
    */
   public void onSearch(ActionEvent actionEvent)
   {
      HeapInfoData model = getViewModel();
      if (model != null)
      {
         model.resetHeapInfoData();
         model.initParams();
         initTable();
      }
      
   }   
   
   public void setJvm(String jvm)
   {
      this.jvm = jvm;
   }

   public String getJvm()
   {
      return jvm;
   }

   public void setHeapid(Number heapid)
   {
      this.heapid = heapid;
   }

   public Number getHeapid()
   {
      return heapid;
   }

   /**
    * The getters are called for their side effect: they reload snapName and snapDesc from the
    * current row, discarding unsaved edits, and then both inputs are repainted.
    */
   public void resetSnap(ActionEvent actionEvent)
   {
      this.getSnapName();
      this.getSnapDesc();
      UIUtil.pprComp(inputtext1);
      UIUtil.pprComp(inputtext2);      
   }


   /**
    * Works on the table's current row rather than the selected row. The model persists the values,
    * and the row object is updated in place so the table shows them without reloading.
    */
   public void saveSnap(ActionEvent actionEvent)
   {
      if (table == null)
      {
         return;
      }
   
      HeapInfoData model = getViewModel();
      if (model != null)
      {
         HeapInfo row = (HeapInfo)table.getRowData();
         model.saveSnap(row.getHeapid(), snapName, snapDesc);
         row.setSnapName(snapName);
         row.setDesc(snapDesc);
         AdfFacesContext adfFacesContext = null;
         adfFacesContext = AdfFacesContext.getCurrentInstance();
         adfFacesContext.addPartialTarget(table);
      }
   }

   /**
    * Uses the selected row; with no selection an error FacesMessage is queued and nothing is
    * navigated.
    */
   public void gotoHeapRoots(ActionEvent actionEvent)
   {
      if (table == null)
      {
         return;
      }
   
      HeapInfo row = (HeapInfo)table.getSelectedRowData();
      if (row == null)
      {
         FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, UIUtil.getResourceBundleString("heapInfoTableBean.NO_HEAP_IS_SELECTED", "No heap is selected"), UIUtil.getResourceBundleString("heapInfoTableBean.SELECT_HEAP_TO_SHOW_DETAIL", "Please select a heap record from the table to show more detail")));
         return;
      }

      InterPageMessageBean sdkIpmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
   
      // The same id and header go under both "heapid"/"heapid2" and "heapheader1"/"heapheader2".
      sdkIpmBean.getParams().put("heapid", row.getHeapid());
      sdkIpmBean.getParams().put("heapid2", row.getHeapid());
      String heapheader;
      // With used 120 and size 512 the header ends "name: 120/512 MB"; when size is 0 or less the
      // total is left out and it ends "name: 120 MB ".
      if(row.getSize() <= 0.0 )
        heapheader = row.getMachine() + " " + row.getSnapDate() + " " + row.getSnapName() + ": " + row.getUsed() + " MB ";
      else
        heapheader = row.getMachine() + " " + row.getSnapDate() + " " + row.getSnapName() + ": " + row.getUsed() + "/" + row.getSize() + " MB";
      sdkIpmBean.getParams().put("heapheader1", heapheader);
      sdkIpmBean.getParams().put("heapheader2", heapheader);
      FacesContext context = FacesContext.getCurrentInstance();
      NavigationHandler nh = context.getApplication().getNavigationHandler();
      // Navigates with outcome "toparent"; the target name and type params are added only when a
      // model exists.
      nh.handleNavigation(context, null, "toparent");
      HeapInfoData model = getViewModel();
      if (model != null)
      {
         sdkIpmBean.getParams().put("navigateToTarget", model.getOldTarget());
         sdkIpmBean.getParams().put("navigateToTargetType", model.getOldType());         
      }
   }   
   
   
   /**
    * Resolves "pc1" from the event's component so popup "p2" can be found if it is needed.
    */
   public void gotoLoadHeap(ActionEvent actionEvent)
   {
      UIComponent topComp = UIUtil.findParentComponent(actionEvent.getComponent(), "pc1");
      if (table == null)
      {
         return;
      }
   
      HeapInfo row = (HeapInfo)table.getSelectedRowData();
      if (row == null)
      {
         FacesContext.getCurrentInstance().addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, UIUtil.getResourceBundleString("heapInfoTableBean.NO_HEAP_IS_SELECTED", "No heap is selected"), UIUtil.getResourceBundleString("heapInfoTableBean.SELECT_HEAP_TO_SHOW_DETAIL", "Please select a heap record from the table to show more detail")));
         return;
      }

      InterPageMessageBean sdkIpmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
      
      HeapInfoData model = getViewModel();
      // For a row flagged exactly "N", the row's heap id is sent as "jvmid" and no "heapid" is
      // set. Otherwise, for example a "Y" row with id 42, jvmid comes from the model and heapid is
      // "42".
      if ("N".equals(row.getLoaded()))
      {
         sdkIpmBean.getParams().put("jvmid", row.getHeapid().toString());
      } else
      {
         sdkIpmBean.getParams().put("jvmid", model.getJvmID());
         sdkIpmBean.getParams().put("heapid", row.getHeapid().toString());
      }

      sdkIpmBean.getParams().put("path", row.getPath());
      sdkIpmBean.getParams().put("filename", row.getSnapName());
      
      // While the model reports a heap load in progress, the same values are stored in view scope
      // and popup "p2" is shown instead of navigating; loadWarning picks them up if the user
      // confirms.
      if (model != null && model.isLoadingHeap())
      {
         Map vScope = UIUtil.getViewScope();
         if (vScope != null)
         {
            if ("N".equals(row.getLoaded()))
            {
               vScope.put("jvmid", row.getHeapid().toString());
            } else
            {
               vScope.put("jvmid", model.getJvmID());
               vScope.put("heapid", row.getHeapid().toString());
            }

            vScope.put("path", row.getPath());
            vScope.put("filename", row.getSnapName());
         }
         
         RichPopup popup = (RichPopup)topComp.findComponent("p2");
         RichPopup.PopupHints hints = new RichPopup.PopupHints();
         popup.show(hints);
      } else
      {
         toLoadHeap();
      }
      
   }
   
   /**
    * Continues a load that was deferred to popup "p2". Only OK proceeds. View scope carries jvmid,
    * heapid, path and filename from gotoLoadHeap into this request.
    */
   public void loadWarning(DialogEvent dialogEvent)
   {
      if (dialogEvent.getOutcome() != DialogEvent.Outcome.ok)
      {
         return;
      }
   
      InterPageMessageBean sdkIpmBean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
      Map vScope = UIUtil.getViewScope();
      if (vScope != null)
      {
         sdkIpmBean.getParams().put("jvmid", (String)vScope.get("jvmid"));
         // heapid is copied only when present, because gotoLoadHeap stores none for unloaded rows.
         if ((String)vScope.get("heapid") != null)
            sdkIpmBean.getParams().put("heapid", (String)vScope.get("heapid"));
         sdkIpmBean.getParams().put("path", (String)vScope.get("path"));
         sdkIpmBean.getParams().put("filename", (String)vScope.get("filename"));

         HeapInfoData model = getViewModel();
         sdkIpmBean.getParams().put("target", model.getTargetName());
         sdkIpmBean.getParams().put("type", model.getTargetType());         
      }
   
      toLoadHeap();
   }   

   /**
    * Shared by gotoLoadHeap and loadWarning; the outcome is "toloadheap".
    */
   private void toLoadHeap()
   {
      FacesContext context = FacesContext.getCurrentInstance();
      NavigationHandler nh = context.getApplication().getNavigationHandler();
      nh.handleNavigation(context, null, "toloadheap");
   }
   
   /**
    * Plain navigation with outcome "tosnapshot"; no params are set.
    */
   public void gotoHeapSnapshot(ActionEvent actionEvent)
   {
      FacesContext context = FacesContext.getCurrentInstance();
      NavigationHandler nh = context.getApplication().getNavigationHandler();
      nh.handleNavigation(context, null, "tosnapshot");
   }
   
   /**
    * Plain navigation with outcome "toupload"; no params are set.
    */
   public void gotoHeapUpload(ActionEvent actionEvent)
   {
      FacesContext context = FacesContext.getCurrentInstance();
      NavigationHandler nh = context.getApplication().getNavigationHandler();
      nh.handleNavigation(context, null, "toupload");
   }
   
   public void setDeleteDialog(RichDialog deleteDialog)
   {
      this.deleteDialog = deleteDialog;
   }

   public RichDialog getDeleteDialog()
   {
      return deleteDialog;
   }
   
   /**
    * Builds the text for the delete confirmation and opens popup "p1". The message is stored in
    * jvm, the value getJvm returns.
    */
   public void deleteOnClick(ActionEvent actionEvent)
   {
      UIComponent topComp = UIUtil.findParentComponent(actionEvent.getComponent(), "pc1");
   
      if (table == null)
      {
         return;
      }
   
      RowKeySet rks = table.getSelectedRowKeys();
      table.getRowKey();
      // With an empty or null selection this message is shown instead of the confirmation popup.
      if (rks == null || rks.getSize() == 0)
      {
         jvm = UIUtil.getResourceBundleString("heapInfoTableBean.SELECT_A_ROW_TO_DELETE", "Select a row to remove");
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, jvm, jvm, false);
         return;
      }
      Iterator rowIter = rks.iterator();
      String str = "";
      // Each selected row adds a new line. Loaded rows ("Y" or "R") show date, machine and name,
      // and other rows show the name only; for example, one loaded and one unloaded row give two
      // lines.
      while (rowIter.hasNext())
      {
         Object curKey = rowIter.next();
         table.setRowKey(curKey);
         HeapInfo row = (HeapInfo)table.getRowData();
         if (row.getLoaded().equalsIgnoreCase("Y")||row.getLoaded().equalsIgnoreCase("R"))
            str += "\n" + row.getSnapDate() + " " + row.getMachine() + " " + row.getSnapName();
         else
            str += "\n" + row.getSnapName(); 
      }

      jvm = UIUtil.getResourceBundleString("heapInfoTableBean.CLICK_OK_TO_DELETE", "Click OK to remove " + str, new Object[] {str});
      RichPopup popup = (RichPopup)topComp.findComponent("p1");
      RichPopup.PopupHints hints = new RichPopup.PopupHints();
      popup.show(hints);
      
   }
   
   /**
    * Copies facts about the selection into the model. A null key set resets it through initParams;
    * otherwise the count is stored, and exactly one selected row is inspected in detail.
    */
   public void onRowSelect(org.apache.myfaces.trinidad.event.SelectionEvent selectionEvent)
   {
      RowKeySet rks = table.getSelectedRowKeys();

      HeapInfoData model = getViewModel();
      if (model != null)
      {
         if (rks == null)
         {
            model.initParams();
         }
         else
         {
            model.setNumberOfSelectedRows(rks.getSize());

            if (model.getNumberOfSelectedRows() == 1)
            {
               Iterator rowIter = rks.iterator();
               if (rowIter.hasNext())
               {
                  // The current row key is saved and restored around the lookup, so other code
                  // reading the current row is unaffected.
                  Object oldKey = table.getRowKey();
                  Object curKey = rowIter.next();
                  table.setRowKey(curKey);
                  HeapInfo row = (HeapInfo)table.getRowData();
                  // "Y" disables loading and "R" enables it. Both set the report flags from
                  // whether the reports string contains "memleak" or "antipattern", and both
                  // record the heap id.
                  if (row.getLoaded().equalsIgnoreCase("Y"))
                  {
                     model.setEnableLoad(false);
                     model.setMemLeakReportAvailable(row.getReports().contains("memleak"));
                     model.setAntiPatternReportAvailable(row.getReports().contains("antipattern"));
                     model.setSelectedHeapId(row.getHeapid().intValue());
                     model.setMemOrAntiReportsLoadedToRepository(true);
                  }
                  else if(row.getLoaded().equalsIgnoreCase("R"))
                  {
                     model.setEnableLoad(true);
                     model.setMemLeakReportAvailable(row.getReports().contains("memleak"));
                     model.setAntiPatternReportAvailable(row.getReports().contains("antipattern"));
                     model.setSelectedHeapId(row.getHeapid().intValue());
                     model.setMemOrAntiReportsLoadedToRepository(true);
                  }
                  else
                  {
                     // Unloaded rows can be loaded unless the name ends in "phd". Report flags are
                     // cleared, and the selected heap id is left as it was.
                     if (row.getSnapName().endsWith("phd"))
                        model.setEnableLoad(false);
                     else
                        model.setEnableLoad(true);
                     model.setMemLeakReportAvailable(false);
                     model.setAntiPatternReportAvailable(false);
                     model.setMemOrAntiReportsLoadedToRepository(false);
                  }
                  table.setRowKey(oldKey);
               }
            }
            else
            {
               // Zero or several selected rows reset the selected heap id to 0.
               model.setSelectedHeapId(0);
            }
         }
      }
        // These buttons are refreshed even when no model is found; "cil4" is not refreshed here,
        // unlike in deleteWarning.
        UIComponent topComp = UIUtil.findParentComponent(selectionEvent.getComponent(), "pc1");
      // ppr button
        UIComponent deleteButton = topComp.findComponent("deletebutton");
        UIUtil.pprComp(deleteButton);
        UIComponent detailButton = topComp.findComponent("detailbutton");
        UIComponent downloadMenu1 = topComp.findComponent("cmi1");
        UIComponent downloadMenu2 = topComp.findComponent("cmi2");
        UIUtil.pprComp(detailButton);
        UIUtil.pprComp(downloadMenu1);
        UIUtil.pprComp(downloadMenu2);
   }

   /**
    * Download listener for the memory-leak report; the context argument is not used.
    */
   public void downloadMemLeakReport(FacesContext context, OutputStream out) throws IOException
   {
      downloadReport(out, "memleak");
   }
   
   /**
    * Download listener for the anti-pattern report; the context argument is not used.
    */
   public void downloadAntiPatternReport(FacesContext context, OutputStream out) throws IOException
   {
      downloadReport(out, "antipattern");
   }   

   /**
    * Writes the report of the selected row to the response stream. No table, no selection or a
    * null report text writes nothing.
    */
   void downloadReport(OutputStream out, String reportType) throws IOException
   {
      if (table == null)
      {
         return;
      }

      HeapInfo row = (HeapInfo)table.getSelectedRowData();
      if (row == null)
      {
         return;
      }
     
      Number heapid = row.getHeapid();
      String text = HeapInfoData.getReport(heapid, reportType);
      if (text != null)
      {
         if ("memleak".equals(reportType))
         {
            // For memory-leak reports only the text before the first "##########" is sent, so
            // "summary##########details" becomes "summary".
            String[] lines = text.split("##########");
            if (lines != null && lines.length > 0)
               text = lines[0];
         }
         // Encodes as UTF-8; closing the writer and then the stream ends the download.
         OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");
         w.write(text);
         w.flush();
         w.close();
         out.close();
      }      
   }   
   
   public void setTable(RichTable table)
   {
      this.table = table;
   }

   /**
    * Every read of this property calls initParams, clears selected and disclosed keys, and
    * refreshes the buttons under "pc1" inside region "emT:r1". The refresh is skipped when the
    * region or container is not found.
    */
   public RichTable getTable()
   {
      HeapInfoData model = getViewModel();
      model.initParams();

      if (table != null)
      {
         RowKeySet srks = table.getSelectedRowKeys();
         if(srks != null) srks.clear();
         RowKeySet drks = table.getDisclosedRowKeys();
         if (drks != null) drks.clear();
      }
      
      RichRegion region = (RichRegion)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:r1");
      UIComponent topComp = null;
      if (region != null)
         topComp = region.findComponent("pc1");
         
      if (topComp != null)
      {
         // ppr button
         UIComponent deleteButton = topComp.findComponent("deletebutton");
         UIComponent detailButton = topComp.findComponent("detailbutton");
         UIComponent downloadMenu1 = topComp.findComponent("cmi1");
         UIComponent downloadMenu2 = topComp.findComponent("cmi2");
         UIUtil.pprComp(deleteButton);
         UIUtil.pprComp(detailButton);
         UIUtil.pprComp(downloadMenu1);
         UIUtil.pprComp(downloadMenu2);
      }

      return table;
   }

   public void setSnapName(String snapName)
   {
      this.snapName = snapName;
   }

   /**
    * Reads the name from the table's current row and overwrites the field, so it needs a bound
    * table positioned on a row.
    */
   public String getSnapName()
   {
      HeapInfo row = (HeapInfo)table.getRowData();
      snapName = row.getSnapName();
      return snapName;
   }
   
   public void setSnapDesc(String snapDesc)
   {
      this.snapDesc = snapDesc;
   }

   /**
    * Reads the description from the current row and overwrites the field, with the same needs as
    * getSnapName.
    */
   public String getSnapDesc()
   {
      HeapInfo row = (HeapInfo)table.getRowData();
      snapDesc = row.getDesc();
      return snapDesc;
   }
   
   public void setInputtext1(RichInputText inputtext1)
   {
      this.inputtext1 = inputtext1;
   }

   public RichInputText getInputtext1()
   {
      return inputtext1;
   }

   public void setInputtext2(RichInputText inputtext2)
   {
      this.inputtext2 = inputtext2;
   }

   public RichInputText getInputtext2()
   {
      return inputtext2;
   }
}
