/*
 * Backs a page region that edits the compliance-standard criteria held in the EvtSelection stored
 * at pageFlowScope "srcData". filterTargetTypes narrows the CSVO1 candidate rows to the
 * selection's target types when the picker popup is fetched. returnFromCSSelector copies the rows
 * picked in csTable into CSScoreEventsVO1 and records each one as a three-criterion AttrCriSet.
 * removeRules deletes the rows selected in csScoreEventTable together with their matching
 * criterion sets. rowSelected is set by onRowSelect and cleared by removeRules, which then
 * repaints the toolbar and the table.
 */
package oracle.sysman.core.gccompliance.view.eventRegions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.eventRegions.applicationModule.EventRegionAMImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ScoreViolRulesetViewBean
{
  /**
   * True when the last selection event on the score-event table added at least one row key; reset
   * to false after a removal.
   */
  private boolean rowSelected = false;
  /**
   * Set by the constructor only when pageFlowScope.mode equals "edit"; any other mode leaves it
   * false.
   */
  private boolean isEditRegion = false;
  /**
   * Picker table bound by the page; returnFromCSSelector reads its selected rows.
   */
  private RichTable csTable;
  /**
   * Table of chosen score events; removeRules reads its selection, and it is repainted after adds
   * and removals.
   */
  private RichTable csScoreEventTable;
  private RichToolbar toolbar;
  /**
   * Name of the data control looked up in the current binding container to reach the application
   * module.
   */
  public static final String DATA_CONTROLLER = "EventRegionAMDataControl";

  public ScoreViolRulesetViewBean()
  {
    // Requires pageFlowScope.mode to be non-null, because equals is called on the resolved value.
    String mode = (String) AdfUtil.resolveVariable("pageFlowScope.mode");
    if (mode.equals("edit")) 
    {
      isEditRegion = true;    
    }  
  }
  
  /**
   * Looks the application module up again from the current bindings entry on every call instead of
   * caching it.
   */
  public EventRegionAMImpl getDataControl() {
       
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();     
        return (EventRegionAMImpl)am;
  }
  
  public void  setIsEditRegion(boolean isEditRegion)
  {
     this.isEditRegion = isEditRegion;
  }
  
  public boolean isIsEditRegion()
  {
    return isEditRegion;    
  }
  
  /**
   * Runs on popup fetch: re-executes CSVO1 with query mode 4, then removes every row whose
   * TargetType is not in the selection's target types.
   */
  public void filterTargetTypes(PopupFetchEvent e) 
  {
        BindingContext bCtx =  BindingContext.getCurrent();
        DCBindingContainer bindings = (DCBindingContainer)bCtx.getCurrentBindingsEntry();  
        ViewObjectImpl vo = getDataControl().getCSVO1();
        vo.setQueryMode(4);
        vo.executeQuery();

        EvtSelection sel = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");   
        List<String> targetTypes = sel.getTgtTypes();

        // keep only rows whose target type is part of the selection
        if(targetTypes.size() != 0) 
        {
         // An empty target-type list skips the filtering, so every row of the query stays visible.
         RowSetIterator ri = vo.getRowSetIterator();   
         if(ri != null)
         {
          boolean moreRows = true;
          Row row = ri.first();
          // Walks from the first row; for example, with target types ["host"], a row whose
          // TargetType is "database" is removed and a "host" row is kept.
          while (null != row && moreRows) 
          {
           String targetType = (String)row.getAttribute("TargetType");
           boolean targetTypePresent = targetTypes.contains(targetType);
           if(!targetTypePresent)
           {
            row.remove();    
           }  
           // The loop ends when hasNext turns false, because the last row stays non-null and only
           // moreRows stops it.
           moreRows = ri.hasNext();
           if (moreRows) {
                   row = ri.next();
                   }
          }
         }   
        }
  }
  /**
   * Sets rowSelected from whether the event added keys, then forwards the event to the collection
   * model's makeCurrent, so the CSScoreEventsVO1 binding's current row follows the table
   * selection.
   */
  public void onRowSelect(SelectionEvent selectionEvent) 
  {
    RowKeySet rks = selectionEvent.getAddedSet();
    Iterator rksIterator = rks.iterator();
    if(rksIterator.hasNext())
    {
      rowSelected = true;  
    }
    else
    {
      rowSelected = false;  
    }
    
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = null;
    // The method expression takes the event's runtime class as its single parameter type, so the
    // same event object can be passed to invoke.
    methodExpr = 
      elFactory.createMethodExpression(elctx, "#{bindings.CSScoreEventsVO1.collectionModel.makeCurrent}",
                                       Object.class, 
                                       new Class[] { selectionEvent.getClass() });
    methodExpr.invoke(elctx, new Object[] { selectionEvent });
  }

  /**
   * For each selected score-event row, finds the first criterion set whose root_cs_iname,
   * root_cs_version and root_cs_author values equal the row's CsIname, Version and Author,
   * ignoring case, and queues it for removal before removing the row itself.
   */
  public void removeRules(ActionEvent e) 
  {
    RichTable table = getCsScoreEventTable();
    RowKeySet rks = table.getSelectedRowKeys();
    Iterator selectedRowIterator = rks.iterator();
    EvtSelection sel = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");  
    List<AttrCriSet> allSelections = sel.getAllSelections();
    List<AttrCriSet> toRemove = new ArrayList<AttrCriSet>();
        
    while(selectedRowIterator.hasNext())
    {
      Object key = selectedRowIterator.next();
      // Positions the table on the key so that getRowData returns that selected row.
      table.setRowKey(key);
      JUCtrlHierNodeBinding row = (JUCtrlHierNodeBinding)table.getRowData();
      Row row1 = row.getRow();
      for (AttrCriSet cs: allSelections)
      {
        AttrCriterion csiname = cs.getCriteria("root_cs_iname");
        AttrCriterion author = cs.getCriteria("root_cs_author");
        AttrCriterion version = cs.getCriteria("root_cs_version");
        // Version is turned into text by appending "", so a Version of 3 becomes "3" and matches
        // the "3" written by writeData.
        if (csiname.getValue().equalsIgnoreCase((String)row1.getAttribute("CsIname")) && 
        version.getValue().equalsIgnoreCase(row1.getAttribute("Version")+"")
        && author.getValue().equalsIgnoreCase((String)row1.getAttribute("Author")))
        {
          toRemove.add(cs);
          // At most one criterion set is queued per selected row, even when several match.
          break;
        } 
      }
      // The row is removed even when no criterion set matched it.
      row1.remove();
    } 
     
    // The queued sets are removed from allSelections only after every selected row has been
    // matched.
    for (AttrCriSet rm: toRemove)
    {
      allSelections.remove(rm);    
    } 
    rowSelected = false;         
    // Clears the selection and the table's row position so neither points at a row that has just
    // been removed.
    table.getSelectedRowKeys().clear();
    table.setRowKey(null);
    AdfFacesContext.getCurrentInstance().addPartialTarget(getToolbar());  

    AdfFacesContext.getCurrentInstance().addPartialTarget(table);  
  }

  /**
   * Acts only on the OK outcome. For each row picked in csTable, adds a CSScoreEventsVO1 row with
   * the same eight attributes unless a row with that CsGuid is already present, then records its
   * name, author and version through writeData.
   */
  public void returnFromCSSelector(DialogEvent de) 
  {
    if(de.getOutcome().equals(DialogEvent.Outcome.ok))
    {
      BindingContext bCtx =  BindingContext.getCurrent();
      DCBindingContainer bindings = (DCBindingContainer)bCtx.getCurrentBindingsEntry(); 
      // Iterator over the existing score-event rows, used by csExists to find duplicates.
      DCIteratorBinding eventIter = (DCIteratorBinding)bindings.get("CSScoreEventsVO1Iterator");      
      RichTable table = getCsTable();
      RowKeySet rks = table.getSelectedRowKeys();
      Iterator selectedRowIterator = rks.iterator();            
      while(selectedRowIterator.hasNext())
      {   
        Object key = selectedRowIterator.next();
        table.setRowKey(key);
        JUCtrlHierNodeBinding rowWrapper = null;
        rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();
        Row row = rowWrapper.getRow();
        Raw csGuid = (Raw)row.getAttribute("CsGuid");
        String description = (String)row.getAttribute("Description");
        String csDName = (String)row.getAttribute("CsDname");
        String author = (String)row.getAttribute("Author");
        String csIName = (String)row.getAttribute("CsIname");
        oracle.jbo.domain.Number version = (oracle.jbo.domain.Number)row.getAttribute("Version");
        String targetType = (String)row.getAttribute("TargetType");
        oracle.jbo.domain.Number lifecycleStatus = (oracle.jbo.domain.Number)row.getAttribute("LifecycleStatus");     
        ViewObjectImpl vo = getDataControl().getCSScoreEventsVO1();
        // Skipping rows whose CsGuid is already present means re-picking a standard that was added
        // earlier adds nothing.
        if(!csExists(csGuid, eventIter))
        {
          Row newRow = vo.createRow();
          newRow.setAttribute("Description",description);
          newRow.setAttribute("CsGuid",csGuid);
          newRow.setAttribute("TargetType",targetType);
          newRow.setAttribute("Author",author);
          newRow.setAttribute("LifecycleStatus",lifecycleStatus);
          newRow.setAttribute("CsDname",csDName);
          newRow.setAttribute("CsIname",csIName);
          newRow.setAttribute("Version",version);
          vo.insertRow(newRow); 
          // The version is written as its integer text, for example Number 2 becomes "2", which is
          // the format removeRules compares against.
          writeData((String)row.getAttribute("CsIname"), (String)row.getAttribute("Author"), ((oracle.jbo.domain.Number)row.getAttribute("Version")).intValue()+"");     
        }    
      }  
      // The score-event table is repainted once, after every picked row has been handled.
      AdfFacesContext.getCurrentInstance().addPartialTarget(getCsScoreEventTable());  
    }        
      
  }
  
  /**
   * Scans the rows linearly from the first and returns true at the first CsGuid equal to the given
   * one; rows with a null CsGuid are skipped, and a null iterator or no match returns false.
   */
  private boolean csExists(Raw csGuid, DCIteratorBinding iterBind)
  {
    boolean exists = false;  
    RowSetIterator ri = iterBind.getRowSetIterator();
    if(ri != null)
    {
      boolean moreRows = true;
      Row row = ri.first();
      while (null != row && moreRows) 
      {
       Raw rootCsGuid = (Raw)row.getAttribute("CsGuid");
       if(rootCsGuid != null && rootCsGuid.equals(csGuid))
       {
         return true;  
       }  
       moreRows = ri.hasNext();
       if (moreRows) {
               row = ri.next();
               }
      }
     }      
    return exists;  
  }
  
  /**
   * Builds one criterion set with three EQUAL criteria, named root_cs_iname, root_cs_author and
   * root_cs_version, and appends it to the srcData selection; removeRules looks up these same
   * names.
   */
  private void writeData(String root_cs_iname, String root_cs_author, String root_cs_version) {
                EvtSelection sel = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
                AttrCriSet newCriSet = sel.createAttrCriSet();
                AttrCriterion newCriterion1 = newCriSet.CreateAttrCriterion();
                newCriterion1.setAttrName("root_cs_iname");
                newCriterion1.setOperator(Operator.EQUAL);
                newCriterion1.setValue(root_cs_iname);
                newCriSet.addCriteria(newCriterion1);
                
                AttrCriterion newCriterion2 = newCriSet.CreateAttrCriterion();
                newCriterion2.setAttrName("root_cs_author");
                newCriterion2.setOperator(Operator.EQUAL);
                newCriterion2.setValue(root_cs_author);
                newCriSet.addCriteria(newCriterion2);

                AttrCriterion newCriterion3 = newCriSet.CreateAttrCriterion();
                newCriterion3.setAttrName("root_cs_version");
                newCriterion3.setOperator(Operator.EQUAL);
                newCriterion3.setValue(root_cs_version);
                newCriSet.addCriteria(newCriterion3);
                sel.addSelection(newCriSet);
    }

  public void setRowSelected(boolean rowSelected)
  {
    this.rowSelected = rowSelected;
  }

  public boolean isRowSelected()
  {
    return rowSelected;
  }

  public void setCsTable(RichTable csTable)
  {
    this.csTable = csTable;
  }

  public RichTable getCsTable()
  {
    return csTable;
  }

  public void setCsScoreEventTable(RichTable csScoreEventTable)
  {
    this.csScoreEventTable = csScoreEventTable;
  }

  public RichTable getCsScoreEventTable()
  {
    return csScoreEventTable;
  }

  public void setToolbar(RichToolbar toolbar)
  {
    this.toolbar = toolbar;
  }

  public RichToolbar getToolbar()
  {
    return toolbar;
  }
}
