/*
 * Backing state and event handling for a page that creates or edits a protection policy. Almost
 * every form property reads from and writes to the drill-down row bean, so that bean must be
 * injected through setProtectionPolicyDrillDownRowBean before the page touches any delegating
 * accessor. Validators and the polling-location check query the target database through the policy
 * DAO. Checkbox and radio listeners turn component state into the "YES"/"NO" strings the row bean
 * stores, and boolean getters turn those strings back. A remote file browser picks the polling
 * location: getHostList builds the host beans, and returnListener writes the chosen path back and
 * stores a host credential reference when it has none.
 */
package oracle.sysman.am.br.ui.protectionPolicy;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.am.br.facade.ProtectionPolicyDrillDownRowBean;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXInput;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class ProtectionPolicyCreateEditBean
{
  /**
   * Holds the form state behind nearly every getter and setter here. It is also handed to
   * comboxLovDataBean so both beans share one row.
   */
  private ProtectionPolicyDrillDownRowBean mProtectionPolicyDrillDownRowBean;
  private String mTargetName;

  /**
   * Written by its setter, but isIsEditOption reads the edit flag from the row bean instead.
   */
  private boolean mIsEditOption;
  private boolean mIsEditPollingOption;
  /**
   * The boolean option fields below are overwritten from the row bean whenever their is-getters
   * run, so a value set through their setters lasts only until the next read.
   */
  private boolean mAcceptOption = true;
  private boolean mAllowDeletion = true;


  private boolean mStoreAndForward = false;
  private String m_logCompressionAlgorithm = "BASIC";
  private boolean m_autotuneReservedSpace = false;
  private boolean m_keepCompliance = false;

  private boolean mRefuseOption;

  private Logger mLogger = Logger.getLogger(ProtectionPolicyCreateEditBean.class);
  
  private ComboxLovDataBean comboxLovDataBean;
  
  private boolean mFrequencyDisabled = false;
  
  /**
   * Looked up once, with the client locale in effect when the bean is constructed. Later locale
   * changes in the same bean do not change the messages it gives.
   */
  private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

  public ProtectionPolicyCreateEditBean()
  {
    super();
    this.comboxLovDataBean = new ComboxLovDataBean();
    // Starts empty for each bean instance, so polling-location results are cached only while this
    // bean lives.
    map = new HashMap<String, Boolean>();
  }

  public void setComboxLovDataBean(ComboxLovDataBean comboxLovDataBean)
  {
    this.comboxLovDataBean = comboxLovDataBean;
  }

  public ComboxLovDataBean getComboxLovDataBean()
  {
    return this.comboxLovDataBean;
  }
  
  private Key key;
  // cache of polling location -> already in use
  private HashMap<String, Boolean> map ;
  
  public void setKey(Key key)
  {
    this.key = key;
  }

  public Key getKey()
  {
    return key;
  }

  /**
   * Fails validation only when the DAO reports the policy name as already used. Null input or a
   * null context passes without a check.
   */
  public void validateName(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    if (facesContext == null || object == null)
    {
      return;
    }
    mLogger.finest("validateName: uIComponent: " + uIComponent.getId());
    
    // Reading the name can be the first access to the storage location, so the first row of the
    // storage-location list is selected here if none is set yet.
    if (mProtectionPolicyDrillDownRowBean.getSlName() == null)
    {
      getFirstSlName();
    }

    boolean isPolicyNameUsed = false;


    try
    {
      Connection targetConn = SessionConnectionInfoUtils.getTargetDbConnection(); 
      ProtectionPolicyTargetDbDAO dao = new ProtectionPolicyTargetDbDAO();
      // A name with no inner space is matched in upper case, using the client locale. For example
      // " daily_pol " becomes "DAILY_POL", while "my policy" is checked exactly as typed after
      // trimming.
      String tempName = object.toString().trim();
      if(!tempName.contains(" "))  
      {
        tempName = tempName.toUpperCase(NLSUtil.getClientLocale());
      }
      isPolicyNameUsed = dao.verifyPolicyName(targetConn, tempName );
      
    
    }
    catch (Exception e)
    {
      mLogger.severe(e.getMessage(), new Object[0]);
      String msg = e.getLocalizedMessage();
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                msg, "");
      return;
    
    }

    
    if(!isPolicyNameUsed)
    {
      return;
    }
    FacesMessage message =
      new FacesMessage(FacesMessage.SEVERITY_ERROR, mResourceBundle.getString("NOT_VALID_VALUE"), mResourceBundle.getString("VALUE_IS_USED_MSG"));
    throw new ValidatorException(message);

  }
  
  /**
   * Follows the same pattern as validateName, but for the polling location, and with its own error
   * message keys. The value is compared as given, with no trimming or case change.
   */
  public void validateLocation(FacesContext facesContext, UIComponent uIComponent, Object object)
  {
    if (facesContext == null || object == null)
    {
      return;
    }
    mLogger.finest("validateLocation: uIComponent: " + uIComponent.getId());
    
    

    boolean isLocationUsed = false;


    try
    {
      Connection targetConn = SessionConnectionInfoUtils.getTargetDbConnection(); 
      ProtectionPolicyTargetDbDAO dao = new ProtectionPolicyTargetDbDAO();
      // The location currently stored on the policy is passed along with the new value, so the DAO
      // can take the policy's own location into account.
      isLocationUsed = dao.verifyPollingLocation2(targetConn, object.toString(), mProtectionPolicyDrillDownRowBean.getExistingPollingLocation() );
      
    
    }
    catch (Exception e)
    {
      mLogger.severe(e.getMessage(), new Object[0]);
      String msg = e.getLocalizedMessage();
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                msg, "");
      return;
    
    }

    
    if(!isLocationUsed)
    {
      return;
    }
    FacesMessage message =
      new FacesMessage(FacesMessage.SEVERITY_ERROR, mResourceBundle.getString("PATH_IS_USED_TITLE"), mResourceBundle.getString("PATH_IS_USED_MSG"));
    throw new ValidatorException(message);

  }

  public boolean isVerEqlOrAbove12_1_1_1_7()
  {
    return AmBrUtil.isVerEqlOrAbove12_1_1_1_7();
  }
  /**
   * A fixed upper bound that the page reads. Nothing in this class checks input against it.
   */
  public Integer getMaxNumberValue()
  {
    return 24000;
  }




  /**
   * Shares the row bean with the combo-box LOV bean so both read and write the same policy state.
   * Call this before any delegating accessor.
   */
  public void setProtectionPolicyDrillDownRowBean(ProtectionPolicyDrillDownRowBean bean)
  {
    mProtectionPolicyDrillDownRowBean = bean;
    this.comboxLovDataBean.setProtectionPolicyDrillDownRowBean(bean);
  }

  public ProtectionPolicyDrillDownRowBean getProtectionPolicyDrillDownRowBean()
  {
    return mProtectionPolicyDrillDownRowBean;
  }

  /**
   * Leading and trailing blanks are removed before storage. The upper-casing applied in
   * validateName is not applied here.
   */
  public void setPolicyName(String mPolicyName)
  {
    mProtectionPolicyDrillDownRowBean.setPolicyName(mPolicyName.trim());
  }

  public String getPolicyName()
  {
    return mProtectionPolicyDrillDownRowBean.getPolicyName();
  }

  public void setPolicyNameDesc(String mPolicyNameDesc)
  {
    mProtectionPolicyDrillDownRowBean.setPolicyNameDesc(mPolicyNameDesc);
  }

  public String getPolicyNameDesc()
  {
    return mProtectionPolicyDrillDownRowBean.getPolicyNameDesc();
  }

  public void setSlName(String mSlName)
  {
    mProtectionPolicyDrillDownRowBean.setSlName(mSlName);
  }

  /**
   * The first read on a new policy fills a null storage location from the first row of the
   * storage-location iterator. If that iterator has no rows, this still returns null and tries
   * again on the next read.
   */
  public String getSlName()
  {
    if (mProtectionPolicyDrillDownRowBean.getSlName() == null)
    {
      getFirstSlName();
    }
    return mProtectionPolicyDrillDownRowBean.getSlName();
  }

  public void setPollingName(String mPollingName)
  {
    mProtectionPolicyDrillDownRowBean.setPollingName(mPollingName);
  }

  public String getPollingName()
  {
    return mProtectionPolicyDrillDownRowBean.getPollingName();
  }

  public void setRecWindowGoal(String mRecWindowGoal)
  {
    mProtectionPolicyDrillDownRowBean.setRecWindowGoal(mRecWindowGoal);
  }

  public String getRecWindowGoal()
  {
    return mProtectionPolicyDrillDownRowBean.getRecWindowGoal();
  }

  public void setRecWindowSbt(String mRecWindowSbt)
  {
    mProtectionPolicyDrillDownRowBean.setRecWindowSbt(mRecWindowSbt);
  }


  public String getRecWindowSbt()
  {
    return mProtectionPolicyDrillDownRowBean.getRecWindowSbt();
  }

  public void setGuaranteedCopy(String mGuaranteedCopy)
  {
    mProtectionPolicyDrillDownRowBean.setGuaranteedCopy(mGuaranteedCopy);
  }

  public String getAllowDeletion()
  {
    return mProtectionPolicyDrillDownRowBean.getAllowDeletion();
  }

  public void setAllowDeletion(String mAllowDeletion)
  {
    mProtectionPolicyDrillDownRowBean.setAllowDeletion(mAllowDeletion);
  }

  /**
   * Only records the boolean field. The checkbox state shown on the page comes from
   * isStoreAndForward, which reads the row bean's string.
   */
  public void setStoreAndForward(boolean mStoreAndForward)
  {
    this.mStoreAndForward = mStoreAndForward;
  }

  public void setStoreAndForward(String mStoreAndForward)
  {
    mProtectionPolicyDrillDownRowBean.setStoreAndForward(mStoreAndForward);
    
  }
  /**
   * Only a case-insensitive "YES" counts as on. Null and every other string give false.
   */
  public boolean isStoreAndForward()
  {
    if(mProtectionPolicyDrillDownRowBean.getStoreAndForward() == null)
    {
      return false;
    }
    if(mProtectionPolicyDrillDownRowBean.getStoreAndForward().equalsIgnoreCase("YES"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }


  
  /**
   * The value set by valueChangeListenerLogCompressionAlgorithm goes to a separate field, not to
   * this row-bean property.
   */
  public String getLogCompressionAlgorithm()
  {
    return mProtectionPolicyDrillDownRowBean.getLogCompressionAlgorithm();
  }
  public void setLogCompressionAlgorithm(String logCompressionAlgorithm)
  {
    mProtectionPolicyDrillDownRowBean.setLogCompressionAlgorithm(logCompressionAlgorithm);
    
  }
  public void setAutotuneReservedSpace(String autotuneReservedSpace)
  {
    mProtectionPolicyDrillDownRowBean.setAutotuneReservedSpace(autotuneReservedSpace);
  }
  public String getAutotuneReservedSpace()
  {
    return mProtectionPolicyDrillDownRowBean.getAutotuneReservedSpace();
  }
  public void setKeepCompliance(String keepCompliance)
  {
    mProtectionPolicyDrillDownRowBean.setKeepCompliance(keepCompliance);
  }
  public String getKeepCompliance()
  {
    return mProtectionPolicyDrillDownRowBean.getKeepCompliance();
  }


  public String getGuaranteedCopy()
  {
    return mProtectionPolicyDrillDownRowBean.getGuaranteedCopy();
  }

  public void setRepServerList(String mRepServerList)
  {
    mProtectionPolicyDrillDownRowBean.setRepServerList(mRepServerList);
  }

  public String getRepServerList()
  {
    return mProtectionPolicyDrillDownRowBean.getRepServerList();
  }

  public void setRestoreCompression(String mRestoreCompression)
  {
    mProtectionPolicyDrillDownRowBean.setRestoreCompression(mRestoreCompression);
  }

  public String getRestoreCompression()
  {
    return mProtectionPolicyDrillDownRowBean.getRestoreCompression();
  }

  public void setFrequency(String mFrequency)
  {
    mProtectionPolicyDrillDownRowBean.setFrequency(mFrequency);
    
  }

  public String getFrequency()
  {
    return mProtectionPolicyDrillDownRowBean.getFrequency();
  }

  public void setMaxRetentionWindow(String mMaxRetentionWindow)
  {
    mProtectionPolicyDrillDownRowBean.setMaxRetentionWindow(mMaxRetentionWindow);
    
  }

  public String getMaxRetentionWindow()
  {
    return mProtectionPolicyDrillDownRowBean.getMaxRetentionWindow();
  }
  public void setMaxRetentionWindowUnit(String mMaxRetentionWindowUnit)
  {
    mProtectionPolicyDrillDownRowBean.setMaxRetentionWindowUnit(mMaxRetentionWindowUnit);

  }
  public String getMaxRetentionWindowUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getMaxRetentionWindowUnit();
  }
  /**
   * The "WithoutUnit" accessors carry the numeric part of a window separately from its unit
   * string. Both are stored on the row bean.
   */
  public void setMaxRetentionWindowWithoutUnit(Integer val)
  {
    mProtectionPolicyDrillDownRowBean.setMaxRetentionWindowWithoutUnit(val);

  }
  public Integer getMaxRetentionWindowWithoutUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getMaxRetentionWindowWithoutUnit();
  }

  public void setUnprotectedWindow(String mUnprotectedWindow)
  {
    mProtectionPolicyDrillDownRowBean.setUnprotectedWindow(mUnprotectedWindow);
    
  }

  public String getUnprotectedWindow()
  {
    return mProtectionPolicyDrillDownRowBean.getUnprotectedWindow();
  }
  
  public void setUnprotectedWindowWithDayUnit(String mUnprotectedWindowWithDayUnit)
   {
    mProtectionPolicyDrillDownRowBean.setUnprotectedWindowWithDayUnit(mUnprotectedWindowWithDayUnit);
     
   }
  
  public String getUnprotectedWindowWithDayUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getUnprotectedWindowWithDayUnit();
  }

  public void setUnprotectedWindowUnit(String mUnprotectedWindowUnit)
  {
    mProtectionPolicyDrillDownRowBean.setUnprotectedWindowUnit(mUnprotectedWindowUnit);

  }
  public String getUnprotectedWindowUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getUnprotectedWindowUnit();
  }
  public void setUnprotectedWindowWithoutUnit(Integer val)
  {
    mProtectionPolicyDrillDownRowBean.setUnprotectedWindowWithoutUnit(val);

  }
  public Integer getUnprotectedWindowWithoutUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getUnprotectedWindowWithoutUnit();
  }
  
  public void setDeleteInput(String mDeleteInput)
  {
    mProtectionPolicyDrillDownRowBean.setDeleteInput(mDeleteInput);
    
  }

  public String getDeleteInput()
  {
    return mProtectionPolicyDrillDownRowBean.getDeleteInput();
  }
  
  /**
   * A Boolean view of the delete input, stored on the row bean next to the string form.
   */
  public void setDeleteInputBoolean(Boolean mDeleteInput)
   {
     mProtectionPolicyDrillDownRowBean.setDeleteInputBoolean(mDeleteInput);

   }

   public Boolean getDeleteInputBoolean()
   {
     return mProtectionPolicyDrillDownRowBean.getDeleteInputBoolean();
   }
   

  public void setRecWindowUnit(String recWindowUnit)
  {
    mProtectionPolicyDrillDownRowBean.setRecWindowUnit(recWindowUnit);
    
  }
  
  public String getRecWindowUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getRecWindowUnit();
  }

  public void setRecWindowSbtUnit(String mRecWindowSbtUnit)
  {
    mProtectionPolicyDrillDownRowBean.setRecWindowSbtUnit(mRecWindowSbtUnit);

  }
  public String getRecWindowSbtUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getRecWindowSbtUnit();
  }


  public void setFrequencyUnit(String mFrequencyUnit)
   {
     mProtectionPolicyDrillDownRowBean.setFrequencyUnit(mFrequencyUnit);
    
   }
   public String getFrequencyUnit()
   {
     return mProtectionPolicyDrillDownRowBean.getFrequencyUnit();
   }



  public void setRecWindowGoalWithoutUnit(Integer val)
  {
    mProtectionPolicyDrillDownRowBean.setRecWindowGoalWithoutUnit(val);

  }
  public Integer getRecWindowGoalWithoutUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getRecWindowGoalWithoutUnit();
  }
  
  public void setRecWindowSbtWithoutUnit(Integer val)
  {
    mProtectionPolicyDrillDownRowBean.setRecWindowSbtWithoutUnit(val);

  }
  public Integer getRecWindowSbtWithoutUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getRecWindowSbtWithoutUnit();
  }
  
  /**
   * Maps to the row bean's "Int" variant of the frequency number.
   */
  public void setFrequencyWithoutUnit(Integer val)
  {
    mProtectionPolicyDrillDownRowBean.setFrequencyWithoutUnitInt(val);
  }
  public Integer getFrequencyWithoutUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getFrequencyWithoutUnitInt();
  }
 
  

  public void setIsEditOption(boolean mIsEditOption)
  {
    this.mIsEditOption = mIsEditOption;
  }

  /**
   * Reports the row bean's edit flag. The local field written by setIsEditOption is not consulted.
   */
  public boolean isIsEditOption()
  {
    return mProtectionPolicyDrillDownRowBean.isEditOption();
  }

  public void setPollingLocation(String mPollingLocation)
  {
    mProtectionPolicyDrillDownRowBean.setPollingLocation(mPollingLocation);
  }

  public String getPollingLocation()
  {
    return mProtectionPolicyDrillDownRowBean.getPollingLocation();
  }

  public void setTargetName(String mTargetName)
  {
    this.mTargetName = mTargetName;
  }

  public String getTargetName()
  {
    return mTargetName;
  }

   
   /**
    * Despite the "get" prefix, returns nothing. It takes the first row of the current range of the
    * "storageLocationsIterator" binding, makes that row current, and copies its "slName" attribute
    * into the row bean. Only rows in the iterator's current range are considered. An empty range
    * leaves the storage location unchanged.
    */
   public void getFirstSlName(){
      DCBindingContainer container = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding binding = container.findIteratorBinding("storageLocationsIterator");
      RowSetIterator iter = binding.getRowSetIterator();
      Row[] rows = iter.getAllRowsInRange();
      if (rows.length > 0) {
        iter.setCurrentRow(rows[0]);
      } else {
        return;
      }
      Row row = rows[0];
      String slname = null;
      slname = (String)row.getAttribute("slName");
      mProtectionPolicyDrillDownRowBean.setSlName(slname);
    }

  public void setAcceptOption(boolean mAcceptOption)
  {
    this.mAcceptOption = mAcceptOption;
   

  }

  /**
   * Derived on every read from the guaranteed-copy string. Null means accept is selected; "NO" in
   * any case gives true and anything else gives false. For example "no" gives true, "YES" gives
   * false, and "" gives false.
   */
  public boolean isAcceptOption()
  {
    if(mProtectionPolicyDrillDownRowBean.getGuaranteedCopy() == null)
    {
      return true;
    }
    if(mProtectionPolicyDrillDownRowBean.getGuaranteedCopy().equalsIgnoreCase("NO"))
    {
      mAcceptOption = true;
    }
    else
    {
      mAcceptOption = false;
    }
    return mAcceptOption;
  }



  public void setRefuseOption(boolean mRefuseOption)
  {
    this.mRefuseOption = mRefuseOption;
    
  }

  /**
   * Mirrors isAcceptOption for the other radio button: null gives false and only a
   * case-insensitive "YES" gives true. A string such as "MAYBE" makes both this and isAcceptOption
   * return false.
   */
  public boolean isRefuseOption()
  {
    if(mProtectionPolicyDrillDownRowBean.getGuaranteedCopy() == null)
    {
      return false;
    }
    if(mProtectionPolicyDrillDownRowBean.getGuaranteedCopy().equalsIgnoreCase("YES"))
    {
      mRefuseOption = true;
    }
    else
    {
      mRefuseOption = false;
    }

    return mRefuseOption;
    
  }


  /**
   * Reacts only to the component with id "storeAndForward". It writes "YES" or "NO" to the row
   * bean, which is what isStoreAndForward reads.
   */
  public void valueChangeListenerStoreAndForward(ValueChangeEvent valueChangeEvent)
  {
    UIComponent comp = valueChangeEvent.getComponent();
    String id = comp.getId();
      
    if ("storeAndForward".equals(id))
    {
      if (((RichSelectBooleanCheckbox)comp).isSelected()) { 
        this.setStoreAndForward("YES");
        this.setStoreAndForward(true);
        
      } else {
        this.setStoreAndForward("NO");
        this.setStoreAndForward(false);
      }
    }
    
    // Skips the remaining lifecycle phases and goes straight to rendering, so the page redraws
    // with the new values right away. This also skips any later validation and model update for
    // this request.
    FacesContext.getCurrentInstance().renderResponse();
  }

  /**
   * Stores the id of the component that fired, not the event's new value. The "BASIC" default
   * applies only when that id is null. Nothing in this class reads the field afterwards.
   */
  public void  valueChangeListenerLogCompressionAlgorithm(ValueChangeEvent valueChangeEvent)
  {
    UIComponent comp = valueChangeEvent.getComponent();
    String id = comp.getId();
    if(id != null)
    {
       m_logCompressionAlgorithm = id;
    
    }
    else
    {
       m_logCompressionAlgorithm = "BASIC";
    }


  }

  /**
   * Same pattern as the store-and-forward listener, keyed on id "backupdeletion". Both the
   * row-bean string and the local boolean are updated.
   */
  public void valueChangeListenerAllowDeletion(ValueChangeEvent valueChangeEvent)
  {
    UIComponent comp = valueChangeEvent.getComponent();
    String id = comp.getId();
      
    if ("backupdeletion".equals(id))
    {
      if (((RichSelectBooleanCheckbox)comp).isSelected()) { 
        this.setAllowDeletion("YES");
        this.setAllowDeletion(true);
        
      } else {
        this.setAllowDeletion("NO");
        this.setAllowDeletion(false);
      }
    }
    
    FacesContext.getCurrentInstance().renderResponse();
  }
  
  /**
   * Same pattern, keyed on id "atrs". The page's checked state comes from the row-bean string
   * through isAutotuneReservedSpace.
   */
  public void valueChangeListenerAutotuneReservedSpace(ValueChangeEvent valueChangeEvent)
  {
    UIComponent comp = valueChangeEvent.getComponent();
    String id = comp.getId();
      
    if ("atrs".equals(id))
    {
      if (((RichSelectBooleanCheckbox)comp).isSelected()) { 
        this.setAutotuneReservedSpace("YES");
        this.setAutotuneReservedSpace(true);
        
      } else {
        this.setAutotuneReservedSpace("NO");
        this.setAutotuneReservedSpace(false);
      }
    }
    
    FacesContext.getCurrentInstance().renderResponse();
  }
  
  /**
   * Same pattern, keyed on id "kpcomp". The string it writes also feeds isComplianceSet.
   */
  public void valueChangeListenerKeepCompliance(ValueChangeEvent valueChangeEvent)
  {
    UIComponent comp = valueChangeEvent.getComponent();
    String id = comp.getId();
      
    if ("kpcomp".equals(id))
    {
      if (((RichSelectBooleanCheckbox)comp).isSelected()) { 
        this.setKeepCompliance("YES");
        this.setKeepCompliance(true);
        
      } else {
        this.setKeepCompliance("NO");
        this.setKeepCompliance(false);
      }
    }
    
    FacesContext.getCurrentInstance().renderResponse();
  }
  
  /**
   * Handles the create page. Radio "sbr1" selected means guaranteed copy "NO", and "sbr4" selected
   * means "YES". The polling-location text field stores its new value before checking it, so
   * isFrequencyDisabled sees the same location on the redraw that follows.
   */
  public void valueChangeListener(ValueChangeEvent valueChangeEvent)
  {
    UIComponent comp = valueChangeEvent.getComponent();
    String id = comp.getId();
      
    if ("sbr1".equals(id))
    {
      if (((RichSelectBooleanRadio)comp).isSelected()) { 
        this.setGuaranteedCopy("NO");
        this.setAcceptOption(true);
        
        
      } else {
        this.setGuaranteedCopy("YES");
        this.setAcceptOption(false);
      }
    }
    else if ("sbr4".equals(id))
    {
      if (((RichSelectBooleanRadio)comp).isSelected()) { 
        this.setGuaranteedCopy("YES");
        this.setRefuseOption(true);
        
      } else {
        this.setGuaranteedCopy("NO");
        this.setRefuseOption(false);
      }
    }
    else if ("idInputTextWithTable".equals(id))
    {
      String temp = (String)valueChangeEvent.getNewValue();
      mProtectionPolicyDrillDownRowBean.setPollingLocation(temp);
      this.checkPollingLocationUsed(temp);
    }
    FacesContext.getCurrentInstance().renderResponse();
  }
  
  /**
   * Handles the edit page with its own component ids. Unlike the create listener, the location
   * field here only runs the in-use check and does not store the new value on the row bean.
   * Because isIsEditPollingOption holds in edit mode with a location, that check always leaves
   * frequency enabled.
   */
  public void valueChangeListenerEdit(ValueChangeEvent valueChangeEvent)
  {
    UIComponent comp = valueChangeEvent.getComponent();
    String id = comp.getId();
      
    if ("sbr10".equals(id))
    {
      if (((RichSelectBooleanRadio)comp).isSelected()) { 
        this.setGuaranteedCopy("NO");
        this.setAcceptOption(true);
        
        
      } else {
        this.setGuaranteedCopy("YES");
        this.setAcceptOption(false);
      }
    }
    
    if ("sbr40".equals(id))
    {
      if (((RichSelectBooleanRadio)comp).isSelected()) { 
        this.setGuaranteedCopy("YES");
        this.setRefuseOption(true);
        
      } else {
        this.setGuaranteedCopy("NO");
        this.setRefuseOption(false);
      }
    }
    if ("idInputTextWithTable0".equals(id))
    {
      String temp = (String)valueChangeEvent.getNewValue();
      this.checkPollingLocationUsed(temp);
    }
   
    FacesContext.getCurrentInstance().renderResponse();
  }
  

  /**
   * Bindings for the page's text inputs, so returnListener can push the browsed path into the
   * input and refresh it as a partial target.
   */
  private String _pollingLocation1;
  private UIXInput m_fileSelectionInput;
  private UIXInput m_fileSelectionInput1;
  private UIXInput m_hostInputField;
  
  public void setPollingLocation1(String pollingLocation1)
  {
    this._pollingLocation1 = pollingLocation1;
  }
  public String getPollingLocation1()
  {
    return this._pollingLocation1;
  }  
  
  
  public UIXInput getFileSelectionInputField()
  {
    return this.m_fileSelectionInput;
  }
  public UIXInput getFileSelectionInputField1()
  {
    return this.m_fileSelectionInput1;
  }
  public void setFileSelectionInputField(UIXInput input)
  {
    this.m_fileSelectionInput = input;
  }
  public void setFileSelectionInputField1(UIXInput input)
  {
    this.m_fileSelectionInput1 = input;
  }
  /**
   * Receives the rows chosen in the file browser, each a map with "path" and "name". The full path
   * is parent path plus name joined directly, so for example path "/u01/in/" and name "logs" give
   * "/u01/in/logs". With several rows the last one wins. A null return value means the dialog was
   * cancelled and nothing changes.
   */
  public void returnListener(ReturnEvent event) {
    String finalVal = "";
    ArrayList selFiles = (ArrayList) event.getReturnValue();
    if (selFiles == null)
      return;
    for (int i = 0; i < selFiles.size(); i++) {
      Map oneRow = (Map) selFiles.get(i);
      String parentPath = (String) oneRow.get("path");
      String filename = (String) oneRow.get("name");
      finalVal = parentPath + filename;
        mProtectionPolicyDrillDownRowBean.setPollingLocation(parentPath + filename);
        mProtectionPolicyDrillDownRowBean.setIsReturnFromRFB(true);
      }
    // Clears the submitted value first. Otherwise the component would keep showing the stale
    // submitted text instead of the new value.
    getFileSelectionInputField().setSubmittedValue(null);
    getFileSelectionInputField().setValue(finalVal);
    try{
        // Uses the host bean most recently built by getHostList. A credential reference without a
        // GUID has not been saved yet, so it is saved and committed here. Any failure shows a
        // dialog and returns before the partial refresh.
        if(this.objBean.getCredentialReference().getReferenceGuid()==null)
        {
          try
          {
            Connection conn = EMSecurityContext.getConnection();
            EMSecurityContext.getCredentialService().saveCredentialReference(conn,  this.objBean.getCredentialReference());
              conn.commit();
            }
          catch(Exception e){
            mLogger.severe(e.getMessage(), new Object[0]);
            String msg = e.getLocalizedMessage();
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                      msg, "");
            return;
          
          }
            
          }
    }
    catch(Exception e)
    {      
      mLogger.severe(e.getMessage(), new Object[0]);
      String msg = e.getLocalizedMessage();
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                msg, "");
      return;
    
    }
    // Marks the file input as a partial-page target so only it is re-rendered with the new path.
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget(getFileSelectionInputField());
    event = null;
    }
  
  public void setHostInputField(UIXInput hostInputField)
  {
    this.m_hostInputField = hostInputField;
  }
  public UIXInput getHostInputField()
  {
    return this.m_hostInputField;
  }  
  
  /**
   * File-browser settings read by the page: a single-item selection of any display type, with no
   * tree and no starting path unless set elsewhere.
   */
  private String m_hosts = null;
  private String m_defaulthost = null;
  private String m_selectionType = "single";
  private String m_displayType = "RFS_ALL";
  private boolean m_showTree = false;
  private String m_startingPath = null;
  private HashMap m_returnValue = null;
  private EMCredsSegmentBean m_credsSegmentBean = null;
  private RfbHostBean objBean = null;
  
  /**
   * Looked up once per bean from the target name with target type "oracle_dblra", then cached. A
   * null mTargetName at first call is passed through unchanged.
   */
  public String getHosts()
  {
    if(m_hosts==null){
      m_hosts = AmBrUtil.getTargetHost(mTargetName,"oracle_dblra" );
    }
    return m_hosts;
  }
  /**
   * Splits the comma-separated host list and trims each entry, so "h1, h2" gives two host beans,
   * "h1" and "h2". The objBean field ends up holding the last bean, which returnListener later
   * uses for credentials. An empty host string still yields one bean with an empty name.
   */
  public ArrayList getHostList()
  {
    String hosts = getHosts();
    String[] arrTargetNames = hosts.split(",");
    ArrayList listTargets = new ArrayList();
    for(int i=0; i<arrTargetNames.length; i++)
    {
      objBean = new RfbHostBean(arrTargetNames[i].trim());
      objBean.setStartingPath(getStartingPath());
      listTargets.add(objBean);
    }
    return listTargets;
  }
  public String getSelectionType()
  {
    return m_selectionType;
  }
  public String getDisplayType()
  {
    return m_displayType;
  }
  public boolean isShowTree()
  {
    return m_showTree;
  }
  public HashMap getReturnValue()
  {
    return m_returnValue;
  }
  public String getStartingPath()
  {
    return m_startingPath;
  }

  /**
   * Built lazily on first request and reused afterwards. It is set up in edit mode on the
   * "TARGETS" stripe with new credentials allowed, and is bound to m_defaulthost as a "host"
   * target. On failure it shows a dialog and returns null.
   */
  public EMCredsSegmentBean getCredentialSegmentBean()
  {
    try{
    if(m_credsSegmentBean==null)
    {
      m_credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("FilebrowserHostCreds");
      m_credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      m_credsSegmentBean.setStripeName("TARGETS");
      m_credsSegmentBean.setInstruction("");
      m_credsSegmentBean.setNewCredAllowed(true);
      m_credsSegmentBean.setTarget(m_defaulthost, "host");

      m_credsSegmentBean.applyInputSettings();
    }
    }
    catch(Exception e)
    {      
      mLogger.severe(e.getMessage(), new Object[0]);
      String msg = e.getLocalizedMessage();
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                msg, "");
      return null;
    
    }
    return m_credsSegmentBean;
  }

  public void setFrequencyDisabled(boolean mFrequencyDisabled)
  {
    this.mFrequencyDisabled = mFrequencyDisabled;
  }

  /**
   * Runs the in-use check on every read while a polling location is set, so the flag follows the
   * current location. Repeated reads of the same location are served from the cache.
   */
  public boolean isFrequencyDisabled()
  {
    if(mProtectionPolicyDrillDownRowBean.getPollingLocation() != null)
    {
      this.checkPollingLocationUsed(mProtectionPolicyDrillDownRowBean.getPollingLocation());
    }
    return mFrequencyDisabled;
  }
  
  /**
   * Checks the cache first and asks the database only on a miss. Each answer is stored per
   * location string, so "/a" and "/a/" are separate entries. A database failure shows a dialog,
   * caches nothing and leaves mFrequencyDisabled unchanged.
   */
  private void checkPollingLocationUsed(String location)
  {
    boolean isLocationUsed = false;
    if(map.get(location) != null)
    {

      isLocationUsed = map.get(location).booleanValue();
    
    }
    else
    {
      try
      {
        Connection targetConn = SessionConnectionInfoUtils.getTargetDbConnection();
        ProtectionPolicyTargetDbDAO dao = new ProtectionPolicyTargetDbDAO();
        isLocationUsed = dao.verifyPollingLocation(targetConn, location);
        map.put(location, new Boolean(isLocationUsed));
      
      }
      catch (Exception e)
      {
        mLogger.severe(e.getMessage(), new Object[0]);
        String msg = e.getLocalizedMessage();
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                  msg, "");
        return;
      
      }
      
    
    }

    // In edit mode with an existing location, frequency stays enabled. Otherwise it is disabled
    // exactly when the location is already used. For example, on the create page a location the
    // DAO reports as used gives true, so frequency is disabled.
    if(this.isIsEditPollingOption())
      mFrequencyDisabled = false;
    else
      mFrequencyDisabled = isLocationUsed;
  }

  public void setIsEditPollingOption(boolean mIsEditPollingOption)
  {
    this.mIsEditPollingOption = mIsEditPollingOption;
  }

  /**
   * Recomputed on every call, so a value set through the setter does not persist. The result is
   * true only when the row bean is in edit mode and already has a polling location.
   */
  public boolean isIsEditPollingOption()
  {
    mIsEditPollingOption = false;
    if(isIsEditOption())
    {
      if(mProtectionPolicyDrillDownRowBean.getPollingLocation() != null)
      {
        mIsEditPollingOption = true;
      }
    }
    return mIsEditPollingOption;
  }

  public void setCredsSegmentBean(EMCredsSegmentBean m_credsSegmentBean)
  {
    this.m_credsSegmentBean = m_credsSegmentBean;
  }

  public void setAllowDeletion(boolean mAllowDeletion)
  {
    this.mAllowDeletion = mAllowDeletion;
  }

  /**
   * Unlike the other YES/NO getters, a null value counts as allowed and returns true. Only a
   * non-null value other than "YES", ignoring case, gives false.
   */
  public boolean isAllowDeletion()
  {
    if(mProtectionPolicyDrillDownRowBean.getAllowDeletion() == null)
    {
      return true;
    }
    if (mProtectionPolicyDrillDownRowBean.getAllowDeletion().equalsIgnoreCase("YES"))
    {
      return true;
    }
    else
    {
      return false;
    }

  }

  public void setRecWindowCompliance(String recWindowCompliance)
  {
    mProtectionPolicyDrillDownRowBean.setRecWindowCompliance(recWindowCompliance);
  }
  public String getRecWindowCompliance()
  {
    return mProtectionPolicyDrillDownRowBean.getRecWindowCompliance();
  }
  public void setRecWindowComplianceUnit(String recWindowComplianceUnit)
  {
    mProtectionPolicyDrillDownRowBean.setRecWindowComplianceUnit(recWindowComplianceUnit);
  }
  public String getRecWindowComplianceUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getRecWindowComplianceUnit();
  }
  public void setRecWindowComplianceWithoutUnit(Integer val)
  {
    mProtectionPolicyDrillDownRowBean.setRecWindowComplianceWithoutUnit(val);
  }
  public Integer getRecWindowComplianceWithoutUnit()
  {
    return mProtectionPolicyDrillDownRowBean.getRecWindowComplianceWithoutUnit();
  }
  
  
  public void setAutotuneReservedSpace(boolean autotuneReservedSpace)
  {
    this.m_autotuneReservedSpace = autotuneReservedSpace;
  }
  /**
   * Null or any value other than a case-insensitive "YES" gives false. The local boolean field is
   * not consulted.
   */
  public boolean isAutotuneReservedSpace()
  {
    if(mProtectionPolicyDrillDownRowBean.getAutotuneReservedSpace() == null)
    {
      return false;
    }
    if(mProtectionPolicyDrillDownRowBean.getAutotuneReservedSpace().equalsIgnoreCase("YES"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  public void setKeepCompliance(boolean keepCompliance)
  {
    this.m_keepCompliance = keepCompliance;
  }
  public boolean isKeepCompliance()
  {
    if(mProtectionPolicyDrillDownRowBean.getKeepCompliance() == null)
    {
      return false;
    }
    if(mProtectionPolicyDrillDownRowBean.getKeepCompliance().equalsIgnoreCase("YES"))
    {
      return true;
    }
    else
    {
      return false;
    }
  }
  /**
   * True when keep-compliance is on or the compliance window number is nonzero. For example,
   * keep-compliance "NO" with window 7 gives true, and "NO" with 0 gives false.
   */
  public boolean isComplianceSet()
  {
    if(this.isKeepCompliance() || this.getRecWindowComplianceWithoutUnit()!=0 )
    {
      return true;
    }
    return false;
  }
}
