package oracle.sysman.core.mext.view;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVORowImpl;
import oracle.sysman.core.mext.util.MextMetricResult;
import oracle.sysman.core.mext.util.MextTargetSelection;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emInternalSDK.core.mext.adapter.model.MextAdapterPropertySelection;
import oracle.sysman.emSDK.core.mext.model.util.MextException;
import oracle.sysman.emSDK.core.target.NVPair;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.ValidIf;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterCredRef;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterPrefixCredRef;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;
import oracle.sysman.sdkImpl.core.mext.model.view.EmMextVersionsVORowImpl;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;
import org.xml.sax.InputSource;

public class CreateWizardTrainBean extends AbstractTrainViewBean {
  private String operationType; // CREATE_NEW/CREATE_LIKE/EDIT
  private String mextName;
  private List<ValidIf> validIfList = new ArrayList<ValidIf>();
  private Map catPropsTaskFlowProps = new HashMap();
  private Map catPropsTaskFlowParams = new HashMap();
  private List<NVPair> childtargetTypes = new ArrayList<NVPair>();
  private UploadedFile reposSqlUploadedFile;
  private List<Map> exprOperatorsTable = null;
  private RichPopup columnPopup;
  private boolean computeExprValid = false;
  private List<Map> alertMessageConstants = null;
  private Map<String, MextAdapterCredRef> credRefsMap = null;
  private TargetSelectorUIBean m_targetSelectorUIBean = new TargetSelectorUIBean();
  private List<String> m_includeTargets = null; //Used to hold the include targets selected for the mext
  private List<MextTargetSelection> m_selectedTargets;
  private RichTable tableSelectedTargets;
  private MextAdapterCredRef primaryCred = null;

  private static Logger m_log = Logger.getLogger(CreateWizardTrainBean.class);

  private MextAdapterCredRef curCred = null;
  private MextAdapterPrefixCredRef curPrefixCred = null;
  private boolean newPrefixCred = false;
  private boolean prefixCredOK = false;
  private InputStream mextIs;

  public void setReposSqlUploadedFile(UploadedFile reposSqlUploadedFile) {
    this.reposSqlUploadedFile = reposSqlUploadedFile;
    try {
      // Keeps the upload's stream for later reading; if opening it fails, the error is logged and
      // mextIs keeps its previous value.
      mextIs = reposSqlUploadedFile.getInputStream();
    }
    catch(Exception e) {
      m_log.severe("setReposSqlUploadedFile exception: "+ e.getMessage(), new Object[0]);
    }
  }

  public UploadedFile getReposSqlUploadedFile() {
    return reposSqlUploadedFile;
  }
   
  private void populateValidIfList() {
      validIfList = new ArrayList<ValidIf>();
      // Flag read as an Integer in prepareTargetSelector: 1 only when the stored metadata parses
      // and has at least one ValidIf. A parse failure is logged and leaves the flag at 0 and the
      // list empty.
      catPropsTaskFlowProps.put("mextHasCategoryProps", 0);
      
      DCBindingContainer bindings = (DCBindingContainer)getBindings();
      DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
      RowSetIterator  mextIter = dcLibraryIter.getRowSetIterator();
      
      //Get the current metric's metadata definition
      EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();
      ClobDomain metricMetadata = curRow.getMetadataDefinition();
      
      if (metricMetadata != null) {
          /* Get the metric from ClobDomain */
          Metric metricDefination = new Metric();
          try {
              InputSource metricDefinationIs = new InputSource(metricMetadata.getCharacterStream());
              DelegatingHandler.parseObj(metricDefinationIs, metricDefination);    
          } catch(Exception ex) {
              m_log.severe("Error while reading the Metric from clob",ex);          
              metricDefination = null;
          }    
          if (metricDefination != null ) {
              if(metricDefination.getValidIfs() != null && metricDefination.getValidIfs().size() > 0) {
                  validIfList.addAll(metricDefination.getValidIfs());
                  catPropsTaskFlowProps.put("mextHasCategoryProps", 1);
              }
          }
      }        
  }
    
  private void saveValidIfList()
  {
      DCBindingContainer bindings = (DCBindingContainer)getBindings();
      DCIteratorBinding dcLibraryIter = (DCIteratorBinding)bindings.get("EmMextLibraryVOIterator");
      RowSetIterator  mextIter = dcLibraryIter.getRowSetIterator();
        
      //Get the current metric's metadata definition
      EmMextLibraryVORowImpl curRow = (EmMextLibraryVORowImpl)mextIter.getCurrentRow();

      // An empty list clears the stored metadata definition, so the category-properties flag must
      // drop to 0 here as well.
      if(validIfList.size() == 0)
      {
          //If validIf clause is removed we also need to remove the definition from metric metadata
          curRow.getEmMextVersions().setMetadataDefinition(null);
          catPropsTaskFlowProps.put("mextHasCategoryProps", 0);
      }
      else  
      {
          catPropsTaskFlowProps.put("mextHasCategoryProps", 1);
          //Save the metric with validIf clause in metadata defination    
          String mextName = (String) evalEL("#{bindings.Name.inputValue}", String.class);
          Metric metric = new Metric(mextName,2);
          /* Add valid causes to metric */
          Iterator<ValidIf> it = validIfList.iterator();
          while(it.hasNext()) {
              ValidIf vIf = (ValidIf)it.next();
              // ValidIf entries with no category properties are not written. Even so, the flag
              // above stays 1 whenever the list itself is non-empty.
              if (vIf.getCategoryProps() != null && vIf.getCategoryProps().size() > 0) {
                  metric.addValidIf(vIf);
              }
          }    
          /* Converting Metric Definition to ClobDomain */
          ClobDomain metricMetadata = new ClobDomain();
          EmMextVersionsVORowImpl.writeObjectToClob(metricMetadata, metric);  
          /* Updating the MetadataDefination in EMMextVeersions VO */
          (curRow.getEmMextVersions()).setMetadataDefinition(metricMetadata);            
      }
  }

  public Map getCatPropsTaskFlowProps() {
      return catPropsTaskFlowProps;
  }
  
  public Map getCatPropsTaskFlowParams() {
    String userMode = "view";
    // The category-properties task flow is editable for every known operation type except on step
    // 5. A null operationType throws here.
    if (getCurrentStep() != 5 && (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE") || operationType.equals("EDIT")))
      userMode = "edit";
    catPropsTaskFlowParams.put("userMode", userMode);
    catPropsTaskFlowParams.put("validIf", validIfList);
    return catPropsTaskFlowParams;
    
  }
  
  public void handleReturnFromCatPropsTaskFlow(ReturnEvent returnEvent) {
    List<ValidIf> retValidIf = (List)returnEvent.getReturnValue();
    // A null or empty return keeps the previous list, so returning an empty list cannot clear all
    // ValidIfs through this path.
    if (retValidIf != null && retValidIf.size() > 0) {
        validIfList = new ArrayList<ValidIf>();
        validIfList.addAll(retValidIf);
    }
  }

  /*
     * Returns a list of alert message constants.
     */
  public List<Map> getAlertMessageConstants() {
    return alertMessageConstants;
  }
  
  public int getNumAlertMessageConstants() {
    // Throws if the list was never assigned; it starts as null.
    return alertMessageConstants.size();
  }
  
  public List<Map> getExprOperatorsTable() {
    return exprOperatorsTable;    
  }
  
  
  public int getNumExprOperators() {
   // Throws if the table was never assigned; it starts as null.
   return exprOperatorsTable.size();
  }

  public void setColumnPopup(RichPopup columnPopup) {
    this.columnPopup = columnPopup;
  }

  public RichPopup getColumnPopup() {
    return columnPopup;
  }

  public boolean isComputeExprValid1() {
    return computeExprValid;
  }

  public List<NVPair> getChildtargetTypes() { 
    return childtargetTypes;
  }

  /**
   * Partial Map for EL map syntax such as #{bean.credSetSelections[row]}: only get is meaningful,
   * so size() is 0 and keySet()/values()/entrySet() are null. Callers must not iterate these maps
   * or pass them to code expecting a full Map.
   */
  public abstract class DummyMap implements Map{
    public Collection values() {
      return null;
    }

    public Object put(Object key, Object value) {
      return null;
    }

    public Set keySet() {
      return null;
    }

    public boolean isEmpty() {
      return false;
    }

    public int size() {
      return 0;
    }

    public void putAll(Map arg0) {
    }

    public void clear() {  
    }

    public boolean containsValue(Object arg0) {
      return false;
    }

    public Object remove(Object key) {
     return null;
    }

    public boolean containsKey(Object key) {
      return false;
    }

    public Set entrySet() {
     return null;
    }

    public abstract Object get(Object key);
  };

  public class CredSetSelectionsMap extends DummyMap implements Map{

    /**
     * Builds the dropdown items for one credential ref. Keys that are not MextAdapterCredRef give
     * null, not an empty list. For user credential refs (usage 1) that are not prefix refs, the
     * entry equal to the default credential set name is left out.
     */
    public Object get(Object key) {
      if (!(key instanceof MextAdapterCredRef))
        return null;

      MextAdapterCredRef credref = (MextAdapterCredRef)key;
      List<MextAdapterPropertySelection> selections = credref.getCredSetNameSelections();
      List<SelectItem> items = new ArrayList<SelectItem>();
      for (MextAdapterPropertySelection sel : selections) {
        // skip the default credential set selection for user credential refs.
        if (credref.getCredUsage() == 1 &&
            !credref.isPrefixCredRef() &&
            credref.getDefaultCredSetName() != null &&
            credref.getDefaultCredSetName().equals(sel.getValue()))
            continue;
        
        SelectItem item = new SelectItem(sel.getValue(), sel.getLabel(), sel.getDescription());
        items.add(item);
      }
      return items;
    }

  };
  
  public class CredSetSelectionsSizeMap extends DummyMap implements Map{

    /**
     * Counts exactly what CredSetSelectionsMap.get would return for the same key, so the two skip
     * conditions must be kept identical. If the selection list has three entries and one matches
     * the default of a usage-1 non-prefix ref, this yields 2.
     */
    public Object get(Object key) {
      if (!(key instanceof MextAdapterCredRef))
        return null;
      int count = 0;
      MextAdapterCredRef credref = (MextAdapterCredRef)key;
      List<MextAdapterPropertySelection> selections = credref.getCredSetNameSelections();
      for (MextAdapterPropertySelection sel : selections) {
        // skip the default credential set selection for user credential refs.
        if (credref.getCredUsage() == 1 &&
            !credref.isPrefixCredRef() &&
            credref.getDefaultCredSetName() != null &&
            credref.getDefaultCredSetName().equals(sel.getValue()))
            continue;
        count++;
      }
      return count;
    }

  };
  
  public CredSetSelectionsMap credSetSelections = new CredSetSelectionsMap();
  public CredSetSelectionsSizeMap credSetSelectionsSize = new CredSetSelectionsSizeMap();
  private List<MextMetricResult> results;
  private MextMetricResult result;
  private Object notifyFlag;
  private List testOperationsList;
  private List testOperationsType;

  public CredSetSelectionsMap getCredSetSelections() {
    return credSetSelections;
  }
  
  public CredSetSelectionsSizeMap getCredSetSelectionsSize() {
    return credSetSelectionsSize;
  }
  
  private String getUniquePrefixCredName(MextAdapterCredRef credref) {
    if (credref == null)
      return null;
    int count = 1;
    String uniquePrefixCredName;
    // Do these first so we have 1 not 0 index.
    uniquePrefixCredName = Integer.toString(count);
    // The first probe is "1"; the loop uses count++ (post-increment), so the second probe repeats
    // "1" and the third is "2". With "1" and "2" taken, the probes run "1", "1", "2", "3" and
    // return "3".
    while (credref.containsPrefixCredRef(uniquePrefixCredName)) {
      uniquePrefixCredName = Integer.toString(count++);
    }
    return uniquePrefixCredName;
  }
  
  private MextAdapterPrefixCredRef getCurrentPrefixCredRow(MextAdapterCredRef credref) {
    if (credref == null)
      return null;
        
    // Get the prefix credential ref name from current iterator's row.
    String prefixCredRefName = (String)AdfUtil.resolveVariable("source.attributes.prefixCredRefName");
    MextAdapterPrefixCredRef prefixCred = credref.getPrefixCredRef(prefixCredRefName);
    return prefixCred;
  }
  
  private MextAdapterCredRef getCurrentCredRefRow() {
    // Get the credential ref name from current iterator's row.
    String credRefName = (String)AdfUtil.resolveVariable("source.attributes.credRefName");
    // Throws if credRefsMap is still null; it starts as null.
    MextAdapterCredRef credref = credRefsMap.get(credRefName); 
    
    return credref;
  }

  public String getCredDisplayName() {
    return curCred.getDisplayName();
  }
  
  public void setCurPrefixCredName(String curPrefixCredName) {
    curPrefixCred.setName(curPrefixCredName);
  }

  public String getCurPrefixCredName() {
    return curPrefixCred.getName();
  }

  public void setCurPrefixCredValue(String curPrefixCredValue) {
    curPrefixCred.setCredSetName(curPrefixCredValue);
  }

  public String getCurPrefixCredValue() {
    return curPrefixCred.getCredSetName();
  }
  
  public List<SelectItem> getCurPrefixCredSelections() {
    if (curCred != null)
      return (List<SelectItem>)credSetSelections.get(curCred);
    else
      return null;
  }
  
  /**
   * Pins curCred and curPrefixCred for the popup; the prefix-cred getters and setters below
   * dereference curPrefixCred without a null check, so they only work after this fetch has run.
   */
  public void onPrefixCredRefPopupFetch(PopupFetchEvent popupFetchEvent) {
    // Get the credential row.
    MextAdapterCredRef currentCred = getCurrentCredRefRow();
    if (currentCred == null) {
      String errMsg = MextUiUtil.getLocalizedMsg("NO_CREDENTIAL_REF_SELETED");
      throw new MextException("UNEXPECTED_ERROR", errMsg);
    }
    curCred = currentCred;
    
    // Create a new prefix credential ref when launched from the add button.
    if (popupFetchEvent.getLaunchSourceClientId().contains("ctbPrefixCredAdd")) {
      curCred.getPrefixCredRefs();
      String newPrefixCredName = getUniquePrefixCredName(curCred);
      MextAdapterPrefixCredRef prefixRow = curCred.createPrefixCredRef(newPrefixCredName);
      curCred.getPrefixCredRefs();
      curPrefixCred = prefixRow;
      newPrefixCred = true;
    }
    else {
      MextAdapterPrefixCredRef prefixRow = getCurrentPrefixCredRow(curCred);
      if (prefixRow == null) {
        String errMsg = MextUtil.getLocalizedMsg("NO_CREDENTIAL_REF_SELETED");
        throw new MextException("UNEXPECTED_ERROR", errMsg);
      }
      curPrefixCred = prefixRow;
      newPrefixCred = false;
    }
    // Reset on every fetch; only an OK outcome in onPrefixCredRefDialog sets it back to true, and
    // that is what decides whether a cancelled new entry is removed.
    prefixCredOK = false;
  }

  public void onPrefixCredRefPopupCancel(PopupCanceledEvent popupCanceledEvent) {
    // Only a freshly added entry is discarded on cancel; cancelling an edit of an existing prefix
    // ref leaves that ref in place.
    if (newPrefixCred && !prefixCredOK && curPrefixCred != null) {
      curPrefixCred.remove();
      UIComponent popup = popupCanceledEvent.getComponent();
      // Assumes the popup is a direct child of a RichPanelBox; the box is refreshed so the removed
      // row disappears.
      RichPanelBox box = (RichPanelBox)popup.getParent();
      AdfUtil.addPartialTarget(box);
    }    
  }

  public void onPrefixCredRefDialog(DialogEvent dialogEvent) {
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
      prefixCredOK = true;
    }
    UIComponent dialog = dialogEvent.getComponent();
    UIComponent popup = dialog.getParent();
    UIComponent box = popup.getParent();
    AdfUtil.addPartialTarget(box);    
  }

  /**
   * Compares against the prefix ref's current name, so keeping the same name passes. A clash with
   * another prefix ref under the same credential ref adds an error message and marks the field
   * invalid. An empty current name is treated as an unexpected state and throws.
   */
  public void validatePrefixCredNameUnique(FacesContext fc, UIComponent uIComponent, Object object) {
    String oldName = curPrefixCred.getName();
    String newName = (String)object;
    if (oldName == null || oldName.isEmpty()) {
      String errMsg = MextUiUtil.getLocalizedMsg("PREFIX_CREDENTIAL_REF_NAME_EMPTY");
      throw new MextException("UNEXPECTED_ERROR", errMsg);
    }
    
    if (!oldName.equals(newName) && curCred.containsPrefixCredRef(newName)) {      
      // Create a FacesMessage instance that contains our validation error message:
      String credRefName = curCred.getDisplayName();
      String title = MextUiUtil.resolveString(true, "PREFIX_CREDENTIAL_REF_NAME_UNIQUE_TITLE", new Object[] {credRefName, newName});
      String msg = MextUiUtil.resolveString(true, "PREFIX_CREDENTIAL_REF_NAME_UNIQUE_MSG", new Object[] {credRefName});

      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, title, msg);
      fc.addMessage(uIComponent.getClientId(fc), message);
      ((RichInputText)uIComponent).setValid(false);
    }
  }

  public void onDeletePrefixCredRef(ActionEvent actionEvent) {
    // Get the credential ref name from EL Attributes.
    String credRefName = (String)actionEvent.getComponent().getAttributes().get("credRefName");
    // Get the prefix credential ref name from EL Attributes.
    String prefixCredRefName = (String)actionEvent.getComponent().getAttributes().get("prefixCredRefName");
    
    // Get the credential row.
    MextAdapterCredRef credref = credRefsMap.get(credRefName);
    if (credref == null) {
      String errMsg = MextUiUtil.getLocalizedMsg("NO_CREDENTIAL_REF_SELETED");
      throw new MextException("UNEXPECTED_ERROR", errMsg);
    }
    
    // Get the prefix credential row.
    MextAdapterPrefixCredRef prefixCred = credref.getPrefixCredRef(prefixCredRefName);
    if (prefixCred == null) {
      String errMsg = MextUtil.getLocalizedMsg("NO_CREDENTIAL_REF_SELETED");
      throw new MextException("UNEXPECTED_ERROR", errMsg);
    }
    
    // Delete the prefix credential ref value.
    prefixCred.remove();
    UIComponent deleteLink = actionEvent.getComponent();
    UIComponent column = deleteLink.getParent();
    UIComponent table = column.getParent();
    AdfUtil.addPartialTarget(table);
  }
  
  public List<MextTargetSelection> getSelectedTargets() {
    return m_selectedTargets;
  }

  public void setTableSelectedTargets(RichTable tableSelectedTargets) {
    this.tableSelectedTargets = tableSelectedTargets;    
  }
  
  public RichTable getTableSelectedTargets() {
    return tableSelectedTargets;
  }

  public String getPrimaryCredDisplayName() {
    if (primaryCred != null)
      return primaryCred.getDisplayName();
    else
      return null;
  }

  /**
   * True only when a primary credential ref exists and has a credential set name chosen.
   */
  public boolean isPrimaryCredSetSelected() {
    if (primaryCred == null)
      return false;
    if (primaryCred.getCredSetName() != null)
      return true;
    else
      return false;
  }

  /**
   * Copies the primary credential's names into every selected test target and refreshes each
   * target's credential status. Does nothing if no targets are selected or no credential set is
   * chosen.
   */
  public void checkTestTargetsConfiguredForPrimaryCred() {
    if (m_selectedTargets != null &&
        m_selectedTargets.size() > 0 &&
        isPrimaryCredSetSelected()) {
      for (MextTargetSelection sel : m_selectedTargets) {
        sel.setPrimaryCredRefDisplayName(primaryCred.getDisplayName());
        sel.setPrimaryCredSetName(primaryCred.getCredSetName());
        sel.setPrimaryCredSetDisplayName(primaryCred.getCredSetDisplayName());
        sel.refreshCredStatus();
      }
    }
  }
  
  /**
   * Configures the target selector for the metric's target type: manage-metrics privilege,
   * include-target filter, and target properties drawn from category properties when present.
   */
  public void prepareTargetSelector(ActionEvent actionEvent) {
    String mextTargetType = (String) evalEL("#{bindings.TargetType.inputValue}", String.class);
    String childTargetType = (String) evalEL("#{bindings.ChildTargetType.inputValue}", String.class);
    List<String> targetTypesList = new ArrayList<String>();
    targetTypesList.add(mextTargetType);

    Map<String, Object> params = new HashMap<String, Object>();
     
    /* Extend the metric's targets to its include targets, with user privilege check */
    params.put("targetType", mextTargetType);
    m_includeTargets = (List<String>)MextUiUtil.executeOperation("getFlatTargetListWithType", params);
    List<AbstractTargetFilter> targetFilter = new ArrayList<AbstractTargetFilter>();
    
    try {
      // A non-blank child target type replaces the flat include list computed above.
      if (childTargetType != null && !(childTargetType.trim().equals(""))) {
          m_includeTargets =  MextUtil.getTargetsWithChildTargetType(childTargetType);
      }
      SQLFragmentTargetFilter includeTargetsFilter = MextUtil.getListSQLIncludeTargetFilter(m_includeTargets);
      targetFilter.add(includeTargetsFilter);
    }
    catch (SQLException e) {
      m_log.severe("Got SQL Exception during initialize : " + MextUtil.getStackTrace(e), new Object[0]);
    }
    
    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(targetTypesList);
    m_targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypesList);
    m_targetSelectorUIBean.getSearchBean().setTargetPrivilege("MGMT_USER.MANAGE_TARGET_METRICS");
    m_targetSelectorUIBean.setInstructionalText(MextUiUtil.getLocalizedMsg("TARGET_SELECTOR_TIP"));

    /* Filter the metric's targets to its include targets */
      
    m_targetSelectorUIBean.getSearchBean().setHiddenFilters(targetFilter);
        
    /* Populate properties to be used in target dropdown from category props */
        
    int mextHasCategoryProps = (Integer)catPropsTaskFlowProps.get("mextHasCategoryProps");
    if(mextHasCategoryProps == 1) {
        List<String> categoryPropsDef = MextUtil.getTargetTypeCategoryPropsDef(mextTargetType);
        m_targetSelectorUIBean.getSearchBean().setPropertiesToFetch(categoryPropsDef);
    } 
          
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
    }
}
