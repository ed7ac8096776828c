/*
 * Backing bean for the policy selector table: it keeps the table's current row selection in step
 * with the list of selected policy ids held by the page-flow-scoped PolicySelectorModel. The copy
 * happens in storeSelectedRowsFromTable. It runs once when the table is first bound, if the
 * model's list is still null, and again on every selection event. Each selected row key is
 * resolved through the CorePpcPolicies2Iterator binding into a policy row, and that row's id is
 * appended to the model. The multi-selection flag controls both the selection mode string reported
 * to the page and whether the table's selection is cut back to a single row afterwards.
 */
package oracle.sysman.core.ppc.ui.view.selector;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputDate;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.component.rich.layout.RichPanelLabelAndMessage;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.jbo.Key;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.core.ppc.model.view.CorePpcPoliciesVORowImpl;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 ** Policy Selector Table
 **
 */
public class PolicySelectorView
{
  /**
   * Table bound through setPoliciesTable; storeSelectedRowsFromTable does nothing while this is
   * null.
   */
  private RichTable m_oPoliciesTable;

  /**
   * Defaults to single-selection mode, so getTableSelection reports "single" and the selection is
   * trimmed to one row until this is set to true.
   */
  private boolean m_bMultiSelection = false;
  private RichPanelFormLayout pfl1;
  private RichOutputText ot6;
  private RichPanelLabelAndMessage plam1;
  private RichTable t1;
  private RichInputDate id1;
  private RichInputDate id2;
  private RichPanelStretchLayout psl1;
  private RichToolbar t2;
  private RichQuery qryId1;
  private RichPanelGroupLayout pgl1;
  private RichToolbar t3;
  private RichTable t4;
  private RichPanelGroupLayout pgl2;
  private RichPanelStretchLayout psl2;
  private RichOutputText ot12;
  private RichPanelLabelAndMessage plam2;
  private RichOutputText ot13;
  private RichPanelHeader ph1;
  
  public PolicySelectorView()
  {
  }
  
  /**
   * Stores the table first and only then syncs, because storeSelectedRowsFromTable reads the
   * selected keys from this field.
   */
  public void setPoliciesTable( RichTable table )
  {
    m_oPoliciesTable = table;
    
    // True only when the model's id list was still null and has just been created, so the table's
    // initial selection is copied into the model once and later rebindings leave the model as it
    // is.
    if(getModelBean().initializeIfNeeded())
    {
      storeSelectedRowsFromTable();
    }
  }
  
  public RichTable getPoliciesTable()
  {
    return m_oPoliciesTable;
  }
  
  public void setMultiSelection( boolean isMultiSelect )
  {
    m_bMultiSelection = isMultiSelect;
  }
  
  public boolean isMultiSelection()
  {
    return m_bMultiSelection;
  }
  
  /**
   * Derives the selection mode string from m_bMultiSelection: "multiple" when it is true, "single"
   * otherwise.
   */
  public String getTableSelection()
  {
    if (m_bMultiSelection)
    {
      return "multiple";
    }
    else
    {
      return "single";
    }
  }

  /**
   * The event object is not read; the current selection is taken from the bound table itself.
   */
  public void handleSelectRowEvent(SelectionEvent se )
  {
    storeSelectedRowsFromTable();
  }
  
  /**
   * Rebuilds the model's selected-id list from the table's selected row keys, using the iterator
   * binding to turn each key into a policy row.
   */
  private void storeSelectedRowsFromTable()
  {
    // If the binding does not resolve, or it has no row set iterator, or no table is bound yet,
    // the model's ids are left unchanged.
    JUIteratorBinding iterBind = 
      (JUIteratorBinding) AdfUtil.resolveVariable( "bindings.CorePpcPolicies2Iterator" );
    if( iterBind != null )
    {
      RowSetIterator iter = iterBind.getRowSetIterator();
      if( iter != null && m_oPoliciesTable != null )
      {
        RowKeySet rks = m_oPoliciesTable.getSelectedRowKeys();
        if ( rks != null )
        {
          Iterator rowkeyiter = rks.iterator();
          List<oracle.jbo.domain.Number> policyIds = getModelBean().getSelectedPolicyIds();
          // Cleared in place before the loop, so afterwards the model holds exactly the ids of the
          // rows selected now.
          policyIds.clear();
          while(rowkeyiter.hasNext())
          {
            // Each element of the RowKeySet is a list whose first entry is the row's Key.
            List<Key> rowkey = (List<Key>)rowkeyiter.next();
            CorePpcPoliciesVORowImpl row = 
              (CorePpcPoliciesVORowImpl) iter.getRow(rowkey.get(0));
            // Each row in turn becomes current, so the last key iterated is the current row when
            // the loop ends. The single-selection trim below keeps that row; for example, with
            // rows A then B selected, the table keeps only B.
            iter.setCurrentRow(row);
            policyIds.add(row.getPolicyId());
          }
          // With single selection the table selection is cut down to one row, the current one,
          // while the model keeps every selected id.
          if (!m_bMultiSelection)
          {
            rks.clear();
            //add current row key back to RowKeySet so that Table can keep its focus
            rks.add(Collections.singletonList(iter.getCurrentRow().getKey()));
          }
        }
      }
    }
  }

    public void setPfl1(RichPanelFormLayout pfl1) {
        this.pfl1 = pfl1;
    }

    public RichPanelFormLayout getPfl1() {
        return pfl1;
    }

    public void setOt6(RichOutputText ot6) {
        this.ot6 = ot6;
    }

    public RichOutputText getOt6() {
        return ot6;
    }
    
    /**
     * Looked up on every call from page flow scope, so all methods work on whatever model instance
     * that scope holds at the time.
     */
    private PolicySelectorModel getModelBean()
    {
      return (PolicySelectorModel)AdfUtil.resolveVariable( "pageFlowScope.policySelectorModel" );
    }

    public void setPlam1(RichPanelLabelAndMessage plam1) {
        this.plam1 = plam1;
    }

    public RichPanelLabelAndMessage getPlam1() {
        return plam1;
    }

    public void setT1(RichTable t1) {
        this.t1 = t1;
    }

    public RichTable getT1() {
        return t1;
    }

    public void setId1(RichInputDate id1) {
        this.id1 = id1;
    }

    public RichInputDate getId1() {
        return id1;
    }

    public void setId2(RichInputDate id2) {
        this.id2 = id2;
    }

    public RichInputDate getId2() {
        return id2;
    }

    public void setPsl1(RichPanelStretchLayout psl1) {
        this.psl1 = psl1;
    }

    public RichPanelStretchLayout getPsl1() {
        return psl1;
    }

    public void setT2(RichToolbar t2) {
        this.t2 = t2;
    }

    public RichToolbar getT2() {
        return t2;
    }

    public void setQryId1(RichQuery qryId1) {
        this.qryId1 = qryId1;
    }

    public RichQuery getQryId1() {
        return qryId1;
    }

    public void setPgl1(RichPanelGroupLayout pgl1) {
        this.pgl1 = pgl1;
    }

    public RichPanelGroupLayout getPgl1() {
        return pgl1;
    }

    public void setT3(RichToolbar t3) {
        this.t3 = t3;
    }

    public RichToolbar getT3() {
        return t3;
    }

    public void setT4(RichTable t4) {
        this.t4 = t4;
    }

    public RichTable getT4() {
        return t4;
    }

    public void setPgl2(RichPanelGroupLayout pgl2) {
        this.pgl2 = pgl2;
    }

    public RichPanelGroupLayout getPgl2() {
        return pgl2;
    }

    public void setPsl2(RichPanelStretchLayout psl2) {
        this.psl2 = psl2;
    }

    public RichPanelStretchLayout getPsl2() {
        return psl2;
    }

    public void setOt12(RichOutputText ot12) {
        this.ot12 = ot12;
    }

    public RichOutputText getOt12() {
        return ot12;
    }

    public void setPlam2(RichPanelLabelAndMessage plam2) {
        this.plam2 = plam2;
    }

    public RichPanelLabelAndMessage getPlam2() {
        return plam2;
    }

    public void setOt13(RichOutputText ot13) {
        this.ot13 = ot13;
    }

    public RichOutputText getOt13() {
        return ot13;
    }

  /**
   * Decides whether the target type column is hidden, letting the number of target types override
   * the model's hide flag.
   */
  public boolean isHideTargetTypeColumn()
  {
    PolicySelectorModel modelBean = getModelBean();
    if ( modelBean != null )
    {
      List<String> targetTypes = modelBean.getTargetTypes();
      // With two or more target types, for example host and database, the column is always shown
      // even if the model's hide flag is true. With zero or one type, or a null list, the model's
      // flag decides, and with no model the column is shown.
      if ( targetTypes != null && targetTypes.size() > 1 )
      {
        return false;
      }
      return modelBean.isHideTargetTypeInfo();
    }
    return false;
  }

  public void setPh1(RichPanelHeader ph1) {
    this.ph1 = ph1;
  }

  public RichPanelHeader getPh1() {
    return ph1;
  }
}
