/*
 * Backs the excluded-targets part of a rule's target selection. The constructor reads edit mode
 * and the SrcObjSelection from page flow scope, then loads the targets excluded by the first
 * criteria set, fetched by GUID. Returning from the target selector adds targets without
 * duplicates, and the remove action deletes the selected table rows. Both then call
 * handleExcludingTgts, which rewrites the sys_target_guid NOT_IN criterion and switches the
 * selection type between its plain and with-exclusions forms. Header, summary and visibility
 * values are recomputed from the size of excludedTargets.
 */
package oracle.sysman.core.event.rules.ui.view.region;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesConstants;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.SrcObjSelection;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ExcludeTgtUiBean extends TgtRegionUiBean
{
  /**
   * Replaced with a fresh bean by prepareTargetSelector and with the returned bean by
   * returnFromTargetSelectorExc.
   */
  private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();

  List<TargetSelectorTarget>   excludedTargets;

  boolean                      isEdit                 = false;
  boolean                      showExcTgtTable        = false;
  String                       header                 = "";
  private SrcObjSelection      _selectionDetails      = null;
  RichTable                    curTable               = null;

  private static final String  rmBtn                  = "rmTgtBtn";
  private boolean              rowSelected            = false;

  public ExcludeTgtUiBean()
  {
    String mode = (String) AdfUtil.resolveVariable("pageFlowScope.actionType");
    // pageFlowScope.actionType must resolve to a non-null string. Any value other than "edit",
    // compared case-insensitively, leaves the bean in view mode.
    this.isEdit             = mode.equalsIgnoreCase("edit");
    _selectionDetails = (SrcObjSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
    excludedTargets   = getExcTgtsFromSrcSelection(_selectionDetails);
    showExcTgtTable   = excludedTargets.size()>0;
    calHeader();
  }

  private List<TargetSelectorTarget> getExcTgtsFromSrcSelection(SrcObjSelection _selectionDetails)
  {
    List<TargetSelectorTarget> l = new ArrayList<TargetSelectorTarget>();
    // Returns an empty list rather than null, so later size() calls on excludedTargets work.
    if (_selectionDetails == null || _selectionDetails.getAllSelections().size() == 0)
      return l;
    // Only the first criteria set is read for excluded targets.
    AttrCriSet cs = _selectionDetails.getAllSelections().get(0);
    AttrCriterion ac = RulesUtil.getExcTgtsCri(cs);
    if (ac != null)
    {
      List guidList = ac.getValues();
      l = RulesUtil.fetchTgtsByGuids(guidList);
      // Counts stored GUIDs that fetchTgtsByGuids did not return. For example, 5 stored GUIDs and
      // 3 fetched targets give 2, so canViewAllTgts becomes false.
      noPrivTgtCount = (guidList==null?0:guidList.size()) - (l==null?0:l.size());
      this.setCanViewAllTgts(noPrivTgtCount==0);
    }
    return l;
  }

  public void prepareTargetSelector(ActionEvent ae)
  {
    m_targetSelectorUIBean = new TargetSelectorUIBean();
    m_targetSelectorUIBean.setSearchBean(new TargetSelectorSearchBean());
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  public void returnFromTargetSelectorExc(ReturnEvent re)
  {
    String existsTgts = "";
    TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();

    this.m_targetSelectorUIBean = bean;
    // A null return value clears m_targetSelectorUIBean and changes nothing else.
    if (bean == null)
    {
      return;
    }
    if (null == excludedTargets)
      excludedTargets = new ArrayList<TargetSelectorTarget>();

    List<TargetSelectorTarget> newTargets = bean.getSelectedTargets();
    if (newTargets != null && newTargets.size() > 0)
    {
      for (int i = 0; i < newTargets.size(); i++)
      {
        TargetSelectorTarget tgt = newTargets.get(i);
        // The localized type label is set before the duplicate check because the duplicate message
        // uses it.
        tgt.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(tgt.getTargetType()));
        if (!RulesUtil.targetAlreadySelected(excludedTargets, tgt))
          excludedTargets.add(tgt);
        else
        {
          if (existsTgts.trim().length() > 0)
          {
            existsTgts += ";";
          }
          // Duplicates build a semicolon-separated list such as "a(Host);b(Host)" for the info
          // message.
          existsTgts += tgt.getDisplayName() + "(" + tgt.getTypeDisplayName() + ")";
        }
      }

      // Runs whenever any targets came back, even if all of them were duplicates.
      handleExcludingTgts();

      UIComponent tgtTable = AdfUtil.findComponent("excTgtTbl");
      if (tgtTable != null)
        AdfUtil.addPartialTarget(tgtTable);
    }

    // show a message for the targets already selected
    if (existsTgts.trim().length() > 0)
    {
      RulesUtil.showMsgWithParam("TARGET_ALREADY_SELECTED", FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance(), existsTgts);
    }
  }

  public void onRmExcTgts(ActionEvent actionEvent)
  {
    // Finds the table by going two parents up from the clicked button.
    RichTable table = (RichTable) actionEvent.getComponent().getParent().getParent().findComponent("excTgtTbl");
    RichCommandToolbarButton btn = (RichCommandToolbarButton) actionEvent.getSource();
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    List<TargetSelectorTarget> rowsToDelete = new ArrayList<TargetSelectorTarget>();

    for (Object rowKey : rowKeySet)
    {
      table.setRowKey((Integer) rowKey);
      TargetSelectorTarget row = (TargetSelectorTarget) table.getRowData();
      rowsToDelete.add(row);
    }

    // Rows are collected first and removed afterwards. Removal relies on TargetSelectorTarget
    // equality to match list entries.
    for (TargetSelectorTarget tgt : rowsToDelete)
    {
      excludedTargets.remove(tgt);
    }
    handleExcludingTgts();
    // Clearing the selection and rowSelected keeps later state consistent with an empty selection.
    table.getSelectedRowKeys().clear();
    rowSelected = false;
    RulesUtil.refreshUI(table.getParent());
  }

  public void setIsEdit(boolean isEdit)
  {
    this.isEdit = isEdit;
  }

  public boolean isIsEdit()
  {
    return isEdit;
  }

  public void setExcludedTargets(List<TargetSelectorTarget> excludedTargets)
  {
	  this.excludedTargets = excludedTargets;
  }

  public List<TargetSelectorTarget> getExcludedTargets()
  {
    return excludedTargets;
  }

  public void setShowExcTgtTable(boolean showExcTgtTable)
  {
    this.showExcTgtTable = showExcTgtTable;
  }

  public boolean getShowExcTgtTable()
  {
    // Recomputed on every call, so a value set by setShowExcTgtTable or by a disclosure event
    // lasts only until the next get.
    showExcTgtTable = excludedTargets.size()>0;  
    return showExcTgtTable;
  }

  public String getTgtSum()
  {
    String sum = "";
    // Three targets give "(3)"; no targets give the localized NONE text in parentheses.
    if (excludedTargets.size()>0)
      sum = excludedTargets.size()+"";
    else
      sum = RulesUtil.getLocalizedMsg("NONE");

    return "(" + sum + ")";
  }

  public void onTgtDetailDiscloseClick(DisclosureEvent disclosureEvent)
  {
    UIComponent comp = (UIComponent) disclosureEvent.getSource();
    // based on the display state, show the text
    showExcTgtTable=disclosureEvent.isExpanded();
    calHeader();
    RulesUtil.refreshUI(comp);
  }

  void calHeader()
  {
      // Because the flag is recomputed, the count suffix appears only when the list is empty.
      if (getShowExcTgtTable())
        header = RulesUtil.getLocalizedMsg("EXCLUDED_TARGETS");
      else
        header = RulesUtil.getLocalizedMsg("EXCLUDED_TARGETS") + getTgtSum();
  }

  public String getClosedText()
  {
      return RulesUtil.getLocalizedMsg("EXCLUDED_TARGETS") + getTgtSum();
  }
  
  public String getDisclosedText()
  {
      return RulesUtil.getLocalizedMsg("EXCLUDED_TARGETS");
  }
  
  public void setHeader(String header)
  {
    this.header = header;
  }

  public String getHeader()
  {
    calHeader();
    return header;
  }
  
  private void handleExcludingTgts()
  {
    // Order matters. A stale criterion is dropped when the list is empty, the selection type is
    // adjusted, and the method returns early when there is nothing to exclude. Otherwise it builds
    // the GUID list and updates or creates the NOT_IN criterion.
    List<AttrCriSet> listOfCS = _selectionDetails.getAllSelections();
    AttrCriSet cs = null;
    if (listOfCS.size() > 0)
      cs = listOfCS.get(0);

    // remove the exclude target criterion if no target selected
    if (excludedTargets == null || excludedTargets.size() == 0)
    {
      AttrCriterion ac = RulesUtil.getExcTgtsCri(cs);
      if (ac != null)
        cs.getAllCriteria().remove(RulesUtil.getMapKeyForCriteria(ac));
    }

    // modify the target selection option
    setTgtSelType(_selectionDetails);

    if (excludedTargets == null || excludedTargets.size() == 0)
      return;
    if (cs == null)
    {
      // A criteria set is created only when there are targets to exclude.
      cs = _selectionDetails.createAttrCriSet();
      _selectionDetails.addSelection(cs);
    }

    List<String> guidList = new ArrayList<String>();
    for (int i = 0; i < excludedTargets.size(); i++)
    {
      guidList.add(excludedTargets.get(i).getTargetGUID());
    }
    AttrCriterion ac = RulesUtil.getExcTgtsCri(cs);
    if (ac == null)
    {
      // A new criterion excludes events whose sys_target_guid is in the GUID list.
      ac = cs.CreateAttrCriterion();
      ac.setAttrName("sys_target_guid");
      ac.setOperator(Operator.NOT_IN);
      ac.setValues(guidList);
      cs.addCriteria(ac);
    }
    else
      ac.setValues(guidList);
  }

  private void setTgtSelType(SrcObjSelection _selectionDetails)
  {
    // A null list counts as excluding. For example, TGT_SEL_ALL with 2 excluded targets becomes
    // TGT_SEL_ALL_W_EXC, and an empty list maps TGT_SEL_ALL_W_EXC back to TGT_SEL_ALL. Other
    // selection types are left unchanged.
    boolean excludingTgts = excludedTargets == null || excludedTargets.size() > 0;
    int currentSel = _selectionDetails.getTgtSelType();
    if (currentSel == RulesConstants.TGT_SEL_ALL || currentSel == RulesConstants.TGT_SEL_ALL_W_EXC)
      currentSel = excludingTgts ? RulesConstants.TGT_SEL_ALL_W_EXC : RulesConstants.TGT_SEL_ALL;
    if (currentSel == RulesConstants.TGT_SEL_TYPE || currentSel == RulesConstants.TGT_SEL_TYPE_W_EXC)
      currentSel = excludingTgts ? RulesConstants.TGT_SEL_TYPE_W_EXC : RulesConstants.TGT_SEL_TYPE;

    _selectionDetails.setTgtSelType(currentSel);
  }

  public boolean getRenderViewTbl()
  {
    // The view-only table renders only outside edit mode and with at least one excluded target.
    return !isEdit && excludedTargets.size() > 0;
  }

  public boolean isRowSelected()
  {
    return rowSelected;
  }

  public void onRowSelect(SelectionEvent selectionEvent)
  {
    RichTable table = (RichTable) selectionEvent.getSource();
    RowKeySet rks = selectionEvent.getAddedSet();
    Iterator rksIterator = rks.iterator();
    // Sets rowSelected only when rows are added. It is reset to false only in onRmExcTgts.
    if (rksIterator.hasNext())
    {
      rowSelected = true;
    }
    RulesUtil.refreshUI(table.getParent());
  }
}
