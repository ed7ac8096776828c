/*
 * Lets a page pick a reference database and a candidate database through one shared target
 * selector, limited by SQL to licensed non-container databases and pluggable databases whose
 * version fits 9.x or a two-digit major release. prepareTargetSelector sets up the selector before
 * the dialog opens. Each return handler reads the first selected target's GUID and stores it in
 * the matching field. It then runs the page binding operation of the same name and refreshes the
 * matching name input. Both pickers share one selector bean, which each non-null return replaces
 * with the instance the dialog hands back.
 */
package oracle.sysman.db.datacomparison.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.PropertyTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 *  Java backing bean for choosing the reference and candidate databases
 */
public class DataComparisonBean 
{

  /**
   * Single selector instance shared by the reference and candidate pickers; prepareTargetSelector
   * configures it and getSelectedTargetGuid swaps it for the returned one.
   */
  private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
  /**
   * Target types the search is limited to; the next list gives the types offered for choosing,
   * currently the same two.
   */
  private List<String> m_targetTypes = Arrays.asList(new String[]{ "oracle_database", "oracle_pdb" });
  private List<String> m_targetTypesToChooseFrom = Arrays.asList(new String[]{"oracle_database", "oracle_pdb"});
  /**
   * Order here is the order of the first four result columns; prepareTargetSelector appends a
   * Version property column after them.
   */
  private List<TargetSelectorUIBean.TABLE_COLUMN> m_standardColumns = Arrays.asList(new TargetSelectorUIBean.TABLE_COLUMN[]
                                          { TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME, 
                                            TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE, 
                                            TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME, 
                                            TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS});

  /**
   * GUIDs of the chosen targets, null until a selection returns one.
   */
  private String m_referenceId;
  private String m_candidateId;

  // Non-CDB databases, and PDBs whose container is licensed, version 9 and later
  private static final String s_getLicensedDBTargets = "select target_guid from ("
    + "    select t.target_guid target_guid, v.property_value version"
    + "      from mgmt_targets t, mgmt_target_properties v"
    + "     where t.target_type = 'oracle_database'"
    + "       and t.target_guid = v.target_guid"
    + "       and v.property_name = 'Version'"
    + "       and not exists (select 1 from mgmt_target_properties c"
    + "                        where t.target_guid = c.target_guid"
    + "                          and c.property_name = 'CDB')"
    + "       and exists (select 1 from gc_licensed_targets lt" // Target has the db_lifecycle_mgmt pack licensed
    + "                   where t.target_guid = lt.target_guid"
    + "                      and lt.pack_name = 'db_lifecycle_mgmt'"
    + ") union all"
    + "    select t.target_guid target_guid, v.property_value version"
    + "      from mgmt_targets t, mgmt_target_properties v, mgmt_target_properties c"
    + "     where t.target_type = 'oracle_database'"
    + "       and t.target_guid = v.target_guid"
    + "       and t.target_guid = c.target_guid"
    + "       and c.property_name = 'CDB'"
    + "       and c.property_value = 'NO'"
    + "       and v.property_name = 'Version'"
    + "       and exists (select 1 from gc_licensed_targets lt" // Target has the db_lifecycle_mgmt pack licensed
    + "                   where t.target_guid = lt.target_guid"
    + "                      and lt.pack_name = 'db_lifecycle_mgmt'"
    + ") union all"
    + "    select t.target_guid target_guid, v.property_value version"
    +"   FROM mgmt_targets t, mgmt_target_properties v, mgmt_target_properties r"
    +"   WHERE t.target_guid = v.target_guid"
    +"     AND t.target_guid = r.target_guid"
    +"     AND t.target_type = 'oracle_pdb'"
    +"     AND v.property_name = 'Version'"
    +"     AND r.property_name = 'IS_ROOT'"
    +"     AND upper(r.property_value) = 'NO'"
    +"     AND (exists (select 1"
    +                  "                  from gc_licensed_targets lt, gc$assoc_inst_with_inverse a, gc$target tcdb"
    +                  "                  where t.target_guid = a.source_me_guid"
    +                    "                    and a.dest_me_guid = tcdb.target_guid"
    +                    "                    and tcdb.target_guid = lt.target_guid"
    +                    "                    and a.assoc_type = 'member_of_composite_app'"
    +                    "                    and lt.pack_name = 'db_lifecycle_mgmt'"
    +"))"
    +" ) where (version like '9.%' or version like '1_.%' or version like '2_.%') ";

  /**
   * Configures the shared selector for one-row selection over the two database types and hands it
   * to TargetSelectorUtils, so it must run before the selector dialog opens.
   */
  public void prepareTargetSelector(ActionEvent ae)
  {
    UIXCommand source = (UIXCommand)ae.getSource();       
    m_targetSelectorUIBean.setSingleSelect(true);     
    m_targetSelectorUIBean.getSearchBean().setTargetTypes(this.m_targetTypes);
    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(this.m_targetTypesToChooseFrom);

    List<AbstractTargetSelectorColumn> columns = new ArrayList<>();
    for (TargetSelectorUIBean.TABLE_COLUMN c : this.m_standardColumns)
    {
      TargetSelectorColumn col = new TargetSelectorColumn(c.getDisplayName(), c);
      columns.add(col);
    }
    // The Version column reads the target property named "Version" and takes its header text from
    // message key VERSION.
    String versionStr = CMUIUtils.getMessage("VERSION");
  
    PropertyTargetSelectorColumn pcol = new PropertyTargetSelectorColumn(versionStr, "Version");
    
    columns.add(pcol);
    SQLTargetFilter filter = new SQLTargetFilter();
    filter.setSql(s_getLicensedDBTargets);
    m_targetSelectorUIBean.getSearchBean().getHiddenFilters().add(filter);
    m_targetSelectorUIBean.setColumns(columns);
    
    // Publishes the configured bean as the selector's parameters, so the column and filter changes
    // above must be in place first.
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
  }

  /**
   * Reference-database return handler; the candidate handler below mirrors it with its own field,
   * binding operation and input component.
   */
  public void returnFromReferenceTargetSelector(ReturnEvent e) 
  {
    this.setReferenceId(getSelectedTargetGuid(e));
    // Runs the page's "setReferenceId" operation binding after the field is set; a null GUID from
    // an empty or missing selection is still stored and the operation still runs.
    CMUIUtils.getBindingContainer().getOperationBinding("setReferenceId").execute();
    FacesContext context = FacesContext.getCurrentInstance();
    // resetValue discards any submitted or local value on the name field so it is re-rendered from
    // its binding, and addPartialTarget includes it in the partial page response.
    UIComponent inputText = (context.getViewRoot()).findComponent("emT:it_referenceDBName");
    if (inputText instanceof UIXEditableValue)
    { 
      UIXEditableValue editableInput = (UIXEditableValue)inputText;
      editableInput.resetValue(); 
    }
    RequestContext.getCurrentInstance().addPartialTarget(inputText);
  }


  public void returnFromCandidateTargetSelector(ReturnEvent e)
  {
    // Same steps as the reference handler, using m_candidateId, "setCandidateId" and
    // emT:it_candidateDBName.
    this.setCandidateId(getSelectedTargetGuid(e));
    CMUIUtils.getBindingContainer().getOperationBinding("setCandidateId").execute();
    FacesContext context = FacesContext.getCurrentInstance();
    UIComponent inputText = (context.getViewRoot()).findComponent("emT:it_candidateDBName");
    if (inputText instanceof UIXEditableValue)
    { 
      UIXEditableValue editableInput = (UIXEditableValue)inputText;
      editableInput.resetValue(); 
    }
    RequestContext.getCurrentInstance().addPartialTarget(inputText);
  }
  
  private String getSelectedTargetGuid(ReturnEvent e)
  {
    // Overwrites the shared selector bean with the returned one, so the next prepareTargetSelector
    // call configures that returned instance; a null return value keeps the existing bean and
    // selects nothing.
    TargetSelectorUIBean returned = (TargetSelectorUIBean)e.getReturnValue();
    if (returned == null)
    {
      return null;
    }
    m_targetSelectorUIBean = returned;
    // Only the first selected target counts, which matches single-select mode; an empty or null
    // selection yields null.
    if(m_targetSelectorUIBean != null && m_targetSelectorUIBean.getSelectedTargets() != null && m_targetSelectorUIBean.getSelectedTargets().size() > 0)
    {
      return ((TargetSelectorTarget)m_targetSelectorUIBean.getSelectedTargets().get(0)).getTargetGUID();
    }
    return null;
  }


  /**
   * Plain accessors for the two GUIDs; the return handlers write them before running their binding
   * operations.
   */
  public void setReferenceId(String value)
  {
    m_referenceId = value;
  }

  public String getReferenceId()
  {
    return m_referenceId;
  }

  public void setCandidateId(String value)
  {
    m_candidateId = value;
  }

  public String getCandidateId()
  {
    return m_candidateId;
  }
}
