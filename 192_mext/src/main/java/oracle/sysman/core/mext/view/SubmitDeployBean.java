package oracle.sysman.core.mext.view;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.jbo.domain.Number;
import oracle.sysman.core.mext.uimodel.util.MextAdapterCredRefDetails;
import oracle.sysman.core.mext.util.MextTargetSelection;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.mext.model.util.MextUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;

/**

 * Backing bean for the submit/deploy metric extension page. 
 * Manages event handlers and accessor methods. 
 * This class handles the bulk of data manipulation.

 */
public class SubmitDeployBean 
{  
  /**
   * The selector bean is created up front, but it is configured only in initialize(). After a
   * dialog returns, it is replaced by the bean that dialog returned.
   */
  private TargetSelectorUIBean  m_targetSelectorUIBean=new TargetSelectorUIBean();
  private List<MextTargetSelection> m_selectedTargets ;
  /**
   * Holds the GUIDs of the rows in m_selectedTargets. The set and the list are created together
   * and changed together, so "already selected" can be checked by GUID without scanning the list.
   */
  private HashSet<String> m_selectedTargetsSet;
  private RichTable tableSelectedTargets;
  private List<String> m_targetTypes=null;
  private List<String> m_includeTargets=null;
  private MextID m_mextID ;
  private List m_targetIDs = null;
  private boolean m_initialized = false ;
  private String targetType = null ;
  private String mextName = null ;
  private String mextDisplayName = null ;
  private Number mextVersion = null ;
  private Number mextIsRepository = null ;
  private MextAdapterCredRefDetails m_primaryCred = null;
  // Adding properties for MEXT category props
  private int mextHasCategoryProps = 0;
  private Map catPropsTaskFlowProps = new HashMap();
  private Map catPropsTaskFlowParams = new HashMap();
  private String childTargetType = null ;
  private static final String COMPOSITE_TARGET_TYPE = "composite";  // Composite target type
  
  private static Logger m_log =      Logger.getLogger(SubmitDeployBean.class); 


  /**
   * Instantiates the target selector object that the Submit/Deploy Mext page needs.
   */
  public void initialize()
  {
   // Select appropriate targets according to target type
    // The composite targets are not just composite. Additionally they need to support Metric Extension Service.

    m_mextID = new MextID(targetType, mextName, mextVersion);
    // The same map is reused for the later credential lookup. It is cleared before that lookup, so
    // the targetType entry does not carry over.
    Map<String, Object> params = new HashMap<String, Object>();
     params.put("targetType", targetType);
   
    m_targetTypes =   (List<String>)MextUiUtil.executeOperation("getCompositeTargetsWithType", params);
    // The picker offers the composite types that can hold this type, plus the metric extension's
    // own type.
    m_targetTypes.add(targetType) ;
    m_includeTargets =   (List<String>)MextUiUtil.executeOperation("getFlatTargetListWithType", params);
    List<String> targetTypeList = new ArrayList<String>();
    targetTypeList.add(targetType) ;
    List<AbstractTargetFilter> targetFilter = new ArrayList<AbstractTargetFilter>();
    try
    {
      // A non-blank child target type replaces the flat include list with targets that have that
      // child type.
      if( null != childTargetType && !childTargetType.trim().equals("")) 
      {
         m_includeTargets = MextUtil.getTargetsWithChildTargetType(childTargetType); 
      }
      // If a SQLException is thrown here, no hidden filter is added. The selector then opens
      // without the include restriction, and the error is only logged.
      SQLFragmentTargetFilter includeTargetsFilter = MextUtil.getListSQLIncludeTargetFilter(m_includeTargets);
      targetFilter.add(includeTargetsFilter);
    }
    catch (SQLException e)
    {      m_log.severe("Got SQL Exception during initialize : " + MextUtil.getStackTrace(e), new Object[0]);
    }

    m_targetSelectorUIBean.getSearchBean().setTargetTypesToChooseFrom(m_targetTypes) ;
    // The search starts filtered to the extension's own type only, even though composite types are
    // also offered.
    m_targetSelectorUIBean.getSearchBean().setTargetTypes(targetTypeList);  // filter with only targetType
    m_targetSelectorUIBean.getSearchBean().setTargetPrivilege("MGMT_USER.MANAGE_TARGET_METRICS") ;
    m_targetSelectorUIBean.getSearchBean().setHiddenFilters(targetFilter) ;
    m_targetSelectorUIBean.setInstructionalText(MextUiUtil.getLocalizedMsg("TARGET_SELECTOR_TIP")) ;

    params.clear();
    params.put("mextID", m_mextID) ;

    // When a credential set is named, this primary credential reference fills in the credential
    // columns of each newly selected row.
    m_primaryCred = (MextAdapterCredRefDetails)MextUiUtil.executeOperation("getPrimaryAdapterCredRef", params) ;
  // Set only at the end, so a failure earlier in this method leaves the bean uninitialized. The
  // next dialog launch will then run initialize() again.
  m_initialized = true ;
  }

  /*
   * Listener for launching target selector dialog.
   */
  public void prepareTargetSelector(ActionEvent actionEvent)
  { if (!m_initialized) 
      initialize() ;
    
    TargetSelectorUtils.setTargetSelectorParameters(m_targetSelectorUIBean);
      
  }


  /*
   * Listener for processing results from the target selector dialog.
   */
  public void returnFromTargetSelector(ReturnEvent returnEvent) { 
    // The return payload is the TargetSelectorUIBean populated by the dialog.
    
    TargetSelectorUIBean bean =
    (TargetSelectorUIBean)returnEvent.getReturnValue();
    // The returned bean is kept so the next dialog launch starts from its state.
    if (bean != null) m_targetSelectorUIBean = bean ;
    
    if(bean==null) 
      return ;

    if (null == m_selectedTargets) 
    {
        m_selectedTargets = new ArrayList<MextTargetSelection>();
        m_selectedTargetsSet = new HashSet<String>();
    }

    List<TargetSelectorTarget>  newTargets = bean.getSelectedTargets();
    if (newTargets ==  null)
      return ;

    // Skip targets that were already selected
    List<String> invalidTargets = new ArrayList<String>();
    // Only the most recent flat-target check is kept here. The decision to skip a target is made
    // per target, inside the loop.
    boolean categoryPropsMatched = false;
    for ( int i = 0 ; i < newTargets.size() ; i++ )
    {
      TargetSelectorTarget tgt = newTargets.get( i );
      // Targets are de-duplicated by GUID across all dialog returns, so picking the same target
      // again adds nothing.
      if ( !m_selectedTargetsSet.contains( tgt.getTargetGUID() ) )
      {
        // set the display name for the target type
        tgt.setTypeDisplayName(TargetMetricUtil.getLocalizedTargetTypeLabel(tgt.getTargetType()));
        MextTargetSelection sTgt = new MextTargetSelection( tgt );
        if (isPrimaryCredSetSelected())
        {
          sTgt.setPrimaryCredRefDisplayName(m_primaryCred.getCredRefDisplayName());
          sTgt.setPrimaryCredSetName(m_primaryCred.getCredSetName());
          sTgt.setPrimaryCredSetDisplayName(m_primaryCred.getCredSetDisplayName());
          sTgt.refreshCredStatus();
        }
        
        if (mextHasCategoryProps == 1)
        {
          // For simple MEXT selected on flat targets
          if (m_mextID.getTargetType().equals(tgt.getTargetType()))
          {
            // check to see if the cat props are filled in correctly based on the mapped props
            categoryPropsMatched = MextUtil.matchTargetMetricCategoryProps(m_mextID.getName(), m_mextID.getTargetType(), tgt.getTargetName());
            if (!categoryPropsMatched)
            {
              invalidTargets.add(tgt.getTargetName());
              // A flat target whose category properties do not match is neither listed nor
              // recorded in the GUID set. It can therefore be picked again once its properties are
              // corrected.
              continue;
            }
          }
          else  // for simple MEXT selected on composite targets
          {
            // A composite target is still added even when some members do not match. The unmatched
            // members are reported as "member (composite)" in the warning only, and onSubmitAction
            // later deploys to the matched members alone.
            Map groupTargets = MextUtil.getGroupTargetsWithMetricCategoryProps(m_mextID.getName(), m_mextID.getTargetType(), tgt.getTargetName(),tgt.getTargetType());
            List<String> unMatchedTargets = (List<String>) groupTargets.get("unMatchedTargets");     
            for (String unMatchedTarget : unMatchedTargets) 
              invalidTargets.add(unMatchedTarget + " (" + tgt.getTargetName() + ")");
          }
        }
        
        // The list and the set are updated together. onRmTgts relies on them staying in step.
        m_selectedTargets.add( sTgt ); 
        m_selectedTargetsSet.add( tgt.getTargetGUID() );
      }
    }
   
    // show message for un-matching targets
    int size = invalidTargets.size();
    if(size > 0) 
    {
      int invalidTargetCount = 0;
      // Joins the names for the warning message. For example, [a] gives "a", [a, b] gives "a & b",
      // and [a, b, c] gives "a , b & c".
      String invalidTargetNames = "";
      
      for (String invalidTargetName : invalidTargets) 
      {
         invalidTargetCount = invalidTargetCount + 1;
         if( invalidTargetCount == 1)
          invalidTargetNames = invalidTargetNames + invalidTargetName;
         else if( invalidTargetCount == size )
          invalidTargetNames = invalidTargetNames + " & " + invalidTargetName;
         else if( invalidTargetCount > 1)
          invalidTargetNames = invalidTargetNames + " , " + invalidTargetName;
         else
          invalidTargetNames = invalidTargetNames + invalidTargetName;
      }
      
      String errMsg = MextUiUtil.resolveString(true, "CAT_PROP_MISMATCHED", new Object[]{invalidTargetNames});
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, errMsg, errMsg);
    }
    // Repaints the table even when nothing new was added.
    AdfUtil.addPartialTarget(getTableSelectedTargets());
   }
  
  /*
   * Listener for removing selected targets.
   */
  public void onRmTgts(ActionEvent actionEvent) 
  { if (null == m_selectedTargets) return ;
    RichTable table =  getTableSelectedTargets() ; 
       // The row keys are Integer row indexes into m_selectedTargets.
       Iterator selection = table.getSelectedRowKeys().iterator();
    boolean  refresh = false;

    // Rows are collected first and removed afterwards. Removing rows while walking the keys would
    // shift the indexes that the remaining keys point to.
    List<MextTargetSelection> rmList = new ArrayList<MextTargetSelection>();

       while (selection.hasNext())
       { refresh = true;
        Integer rowKey = (Integer)selection.next();
        table.setRowKey(rowKey);
        MextTargetSelection row = (MextTargetSelection)table.getRowData();
      rmList.add(row) ;
         }

    for(MextTargetSelection row: rmList)
    {  m_selectedTargetsSet.remove(row.getTargetGUID()) ;
      m_selectedTargets.remove(row);
    }

    if (refresh)
      AdfUtil.addPartialTarget(getTableSelectedTargets());
  }

  public String getPrimaryCredDisplayName()
  { 
    if ( m_primaryCred != null)
      return m_primaryCred.getCredRefDisplayName();
    return null;
  }
  
  /**
   * True only when a primary credential reference exists and names a credential set.
   */
  public boolean isPrimaryCredSetSelected()
  { 
    if (m_primaryCred == null)
      return false ;

    if (m_primaryCred.getCredSetName() != null)
      return true ;
    return false ;
  }
  
  /**
    * @return Current Binding Container
    */
   public BindingContainer getBindings()
   {  
      return BindingContext.getCurrent().getCurrentBindingsEntry();
   }

   /**
    * Executes the named operation binding with the given parameters.
    * @param operation the operation binding name
    * @param paramMap the parameters to pass to the operation
    * @return Object - the result of the operation
    */
   public Object executeOperation( String operation, Map<String, Object> paramMap)
   {  
    BindingContainer bindings = getBindings();
      OperationBinding operationBinding = bindings.getOperationBinding(operation);
    // Parameters are copied into the binding's own parameter map before execute. A null or empty
    // map leaves whatever values the binding already holds.
    if(paramMap!=null && !paramMap.isEmpty())
    {  for (String paramName : paramMap.keySet()) 
         operationBinding.getParamsMap().put(paramName, paramMap.get(paramName));
    }

    Object result = operationBinding.execute();
    List errors = operationBinding.getErrors();
    // Only the first error is logged and rethrown. It is assumed to be a JboException, so any
    // other error type would fail the cast.
    if( !errors.isEmpty())
    {         
       JboException e = (JboException)errors.get(0) ; 
       m_log.severe("executeOperation (" + operation +  "): Got Exception\n" + 
         MextUtil.getStackTrace(e) , new Object[0]);
      
      throw e;
    }

    return result;
   }

 public String onSubmitAction()
 {
   // With nothing selected, an error message is queued and the null outcome keeps the user on this
   // page.
   if (null == m_selectedTargets || (0 == m_selectedTargets.size()))
   { FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, 
        MextUiUtil.resolveString(true, "DEPLOY_TO_TARGETS_SELECT", null));
       context.addMessage(null, msg);
   return null ;
   }

   // This list is rebuilt on every submit, so earlier attempts do not accumulate.
   m_targetIDs = new ArrayList<MextTargetID>();
   
   // Target names already added, to avoid adding a target twice
   Set<String> targets = new HashSet<String>();
   
   for (int i=0; i<m_selectedTargets.size(); i++)
   {
       String targetType = m_selectedTargets.get(i).getTargetType();
       String targetName = m_selectedTargets.get(i).getTargetName();
       // Without category properties, each selected row is added as is, composites included.
       // Duplicates are already prevented by the GUID check at selection time.
       MextTargetID targetID = new MextTargetID(targetType, targetName);
       
       if (mextHasCategoryProps == 1)
       {
         // For simple MEXT selected on flat targets
        if (m_mextID.getTargetType().equals(targetType))
         {
           // Avoid adding the targets twice
           if(!targets.contains(targetName))
           {
             targets.add(targetName);
             m_targetIDs.add(targetID);
           }
         }
         else  // for simple MEXT selected on composite targets
         {
           // A composite is replaced by its members whose category properties match. Each member
           // is given the extension's target type, not the composite's type.
           Map groupTargets = MextUtil.getGroupTargetsWithMetricCategoryProps(m_mextID.getName(), m_mextID.getTargetType(), targetName, targetType);
           List<String> matchedTargets = (List<String>) groupTargets.get("matchedTargets");     
           for (String matchedTarget : matchedTargets) 
           {
             // Avoid adding the same member target twice
             if(!targets.contains(matchedTarget))
             {
                 targets.add(matchedTarget);
                 targetID = new MextTargetID(m_mextID.getTargetType(), matchedTarget);
                 m_targetIDs.add(targetID);
             }
           }
         }
       } 
       else  // no category properties
       {
     m_targetIDs.add(targetID);
       }
   }
       
   // Only mextName is placed in page flow scope here. callSubmitDeployMextJob reads mextID and
   // targetIDs from page flow scope.
   AdfFacesContext.getCurrentInstance().getPageFlowScope().put("mextName",mextName) ;
       // Navigation outcome that starts the submit/deploy operation flow.
       return "goto_core-mext-submit-deploy-operation-flow";
 }

 public String callSubmitDeployMextJob()
 {
   // Runs inside the operation flow, so its inputs come from page flow scope rather than from this
   // bean's fields.
   MextID mextID = (MextID)AdfUtil.evaluateExpression("#{pageFlowScope.mextID}", MextID.class);
   List targetIDs = (List)AdfUtil.evaluateExpression("#{pageFlowScope.targetIDs}", List.class);
   
   Map<String, Object> params = new HashMap<String, Object>();
   params.put("mextID", mextID);
   params.put("targetIDs", targetIDs);
   
   try
   {
     // A failed binding surfaces as the JboException thrown by executeOperation. That exception
     // turns the flow outcome into "rollback" and queues a generic error message.
     Number operationID = (Number)executeOperation("submitDeployMextJob", params);
     AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Confirmation", 
                MextUiUtil.resolveString(true, "DEPLOY_TO_TARGETS_SUBMITTED", new Object[]{mextID.getName()}), true);
     // Outcome "commit" ends the flow after the confirmation message is passed.
     return "commit";
   }
   catch(JboException e)
   {
     FacesContext context = FacesContext.getCurrentInstance();
       FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, 
                             MextUiUtil.resolveString(true, "DEPLOY_TO_TARGETS_ERROR", null));
       context.addMessage(null, msg);
     return "rollback";
   }
 }
 
  /** Container's getter for selectedTargets.
   * @return selectedTargets
   */
  public List<MextTargetSelection> getSelectedTargets() {
    return m_selectedTargets;
  }
  /** Container's setter for selectedTargets.
   * @param selectedTargets the selectedTargets to set
   */
  public void setSelectedTargets(List<MextTargetSelection> selectedTargets) {
    this.m_selectedTargets = selectedTargets;
  }

  /** Container's getter for tableSelectedTargets.
   * @return tableSelectedTargets
   */
  public RichTable getTableSelectedTargets() {
    return tableSelectedTargets;
  }

  /** Container's setter for tableSelectedTargets.
   * @param tableSelectedTargets the tableSelectedTargets to set
   */
  public void setTableSelectedTargets(RichTable tableSelectedTargets) {
    this.tableSelectedTargets = tableSelectedTargets;
  }
  
  public String getMextHeader()
  { 
    // For example, display name "Disk Usage", version 2 and name "ME$disk" give "Disk Usage v2
    // (ME$disk)".
    return getMextDisplayName() + " v" + getMextVersion() + " (" + getMextName() + ")";
  }

  /** Container's setter for targetType.
   * @param targetType the targetType to set
   */
  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  /** Container's getter for targetType.
   * @return targetType
   */
  public String getTargetType() {
    return targetType;
  }

  /** Container's setter for mextName.
   * @param mextName the mextName to set
   */
  public void setMextName(String mextName) {
    this.mextName = mextName;
  }

  /** Container's getter for mextName.
   * @return mextName
   */
  public String getMextName() {
    return mextName;
  }

  /** Container's setter for mextDisplayName.
   * @param mextDisplayName the mextDisplayName to set
   */
  public void setMextDisplayName(String mextDisplayName) {
    this.mextDisplayName = mextDisplayName;
  }

  /** Container's getter for mextDisplayName.
   * @return mextDisplayName
   */
  public String getMextDisplayName() {
    return mextDisplayName;
  }

  /** Container's setter for mextVersion.
   * @param mextVersion the mextVersion to set
   */
  public void setMextVersion(Number mextVersion) {
    this.mextVersion = mextVersion;
  }

  /** Container's getter for mextVersion.
   * @return mextVersion
   */
  public Number getMextVersion() {
    return mextVersion;
  }

  /** Container's getter for m_mextID.
     * @return m_mextID
     */
    public MextID getMextID() {
    return m_mextID;
    }

  /** Container's getter for m_targetIDs.
     * @return m_targetIDs
     */
    public List getTargetIDs() {
    return m_targetIDs;
    }

  /** Container's setter for mextIsRepository.
    * @param mextIsRepository the mextIsRepository to set
    */
  public void setMextIsRepository(Number mextIsRepository) {
    this.mextIsRepository = mextIsRepository;
  }

  /** Container's getter for mextIsRepository.
    * @return mextIsRepository
    */
  public Number getMextIsRepository() {
    return mextIsRepository;
  }
  
  /** Boolean view of mextIsRepository.
    * @return mextIsRepository as a Boolean
    */
  public Boolean getMextRepos() {
    return mextIsRepository.booleanValue();
  }
  
  /** Container's setter for catPropsTaskFlowProps. This contains the MEXT's properties.
    * @param catPropsTaskFlowProps  the catPropsTaskFlowProps value to set
    */
  public void setCatPropsTaskFlowProps(Map catPropsTaskFlowProps) {
    this.catPropsTaskFlowProps = catPropsTaskFlowProps;
  }

  /** Container's getter for catPropsTaskFlowProps.
    * @return catPropsTaskFlowProps
    */
  public Map getCatPropsTaskFlowProps() {
    return catPropsTaskFlowProps;
    }

  /** Container's setter for catPropsTaskFlowParams. This provides the EL(Expression Language) for catPropsTaskFlowProps.
    * @param catPropsTaskFlowParams  the catPropsTaskFlowParams value to set
    */
  public void setCatPropsTaskFlowParams(Map catPropsTaskFlowParams) {
    this.catPropsTaskFlowParams = catPropsTaskFlowParams;
  }

  /** Container's getter for catPropsTaskFlowParams.
    * @return catPropsTaskFlowParams
    */
  public Map getCatPropsTaskFlowParams() {
    return catPropsTaskFlowParams;
  }

  /** Container's setter for mextHasCategoryProps.
    * @param mextHasCategoryProps the value to set
    */
  public void setMextHasCategoryProps(int mextHasCategoryProps) {
    this.mextHasCategoryProps = mextHasCategoryProps;
  }

  /** Container's getter for mextHasCategoryProps.
    * @return mextHasCategoryProps
    */
  public int getMextHasCategoryProps() {
    return mextHasCategoryProps;
  }
  
  /** Container's setter for childTargetType.
    * @param childTargetType the value to set
    */
  public void setChildTargetType(String childTargetType) {
    this.childTargetType = childTargetType;
  }

  /** Container's getter for childTargetType.
    * @return childTargetType
    */
  public String getChildTargetType() {
    return childTargetType;
  }
}
