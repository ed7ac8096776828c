/*
 * Holds the field values of the registration-password create, edit and delete popups and checks
 * them before the view bean writes anything. selectCurrentRow copies the table's current row into
 * the fields, and clearPopupParams resets them to create defaults. The popup components read and
 * write the fields through the getters and setters. isValidData reads that shared state and posts
 * a message on each failing component, so it must run after the user's input has been applied.
 * currentPwd keeps the stored hash of the selected entry, which the view bean also uses to
 * identify the entry to edit or remove.
 */
package oracle.sysman.core.security.ui;

import java.util.Calendar;
import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.core.security.uimodel.view.EmRegPwdROVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.sec.util.SecUtil;

import org.apache.log4j.Category;

public class MyAgentRegPwdModelBean
{
  private static final Category                    s_log          = 
    LoggerUtil.getCategory( LoggerUtil.SubComponent.COMM, MyAgentRegPwdModelBean.class );
  
  private String pwdIdx;
  private String newPwd;
  private String verifyPwd;
  private String currentPwd;
  private String oldPwd;  
  private String desc;
  private Date expdate;
  private String type; 
  /**
   * True means the edit popup replaces the password; false keeps the stored hash.
   */
  private Boolean changePwd;
  /**
   * Tomorrow at midnight, fixed when the bean is constructed and only read through getCurrDate.
   */
  private Date currDate;
  /**
   * The expiry date as loaded from the row, kept so isValidData can tell whether the user changed
   * expdate.
   */
  private Date currExpDate;

  public static MyAgentRegPwdModelBean getInstance ()
  {
    // Looks the bean up in view scope, so the view bean and the page share one instance for as
    // long as the view lives.
    return (MyAgentRegPwdModelBean) AdfUtil.resolveVariable("viewScope.core_security_agentreg_AgentRegisrationPasswordModelBean");   
  }   
  
  public MyAgentRegPwdModelBean()
  {
    //Set the currentDate + 1 day as the earliest date a user can use
    Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
    cal.setTime(new Date());
    // Example: constructed at 15:30 on the 10th, cal becomes the 11th at 00:00:00.000 once the
    // time fields below are zeroed.
    cal.add(Calendar.DAY_OF_MONTH, 1);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    currDate=cal.getTime();    
  }

  public void selectCurrentRow() {
    // Cleared first so that, with no current row, the popup shows the create defaults rather than
    // the previously selected entry.
    clearPopupParams();
    CoreSecurityAppModuleAMImpl appObj = CredentialUIUtils.getApplicationModuleUsingIteratorName( "EmRegPwdRO1Iterator" ); 
    EMViewObjectImpl viewObj = appObj.getEmRegPwdRO1 ();
    EmRegPwdROVORowImpl v = (EmRegPwdROVORowImpl) viewObj.getCurrentRow();
    if (v != null) {
      instantiatePopupParams ( v );
    }
  }
  
  /**
   * Returns true only when every check passes, and it keeps going after a failure so each bad
   * field gets its own message in one submit. isEdit selects the edit popup's component ids and
   * rules; false selects the create rules.
   */
  public Boolean isValidData(Boolean isEdit){
    Boolean isValid = true;
    String newPwdId;
    String oldPwdId;
    String cnfmPwdId;
    String expDateId;
    String descId;
    String typeId;
    
    // Set the correct componentId's
    if( isEdit ){
      // The same field has different component ids in the two popups, so messages must target the
      // ids of the popup being submitted.
      newPwdId = "newpwd2";
      oldPwdId = "oldpwd2";
      cnfmPwdId = "cnfmpwd2";
      expDateId = "expdate1";
      descId = "desc2";
      typeId = "pwdType2";      
    } else {
      newPwdId = "newpwd";
      oldPwdId = null; //not used for create
      cnfmPwdId = "cnfmpwd";
      expDateId = "expdate";
      descId = "desc";
      typeId = "pwdType";
    }
    
    FacesContext context = FacesContext.getCurrentInstance();
    Boolean skipDateCheck = false;
    if( isEdit ){
      // When the user keeps the current password, none of the password fields are checked.
      if( changePwd){
        if( isEmptyOrNull(newPwd)){
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_NULL_PASS"));
          context.addMessage(newPwdId, message);        
          isValid = false;
        }
        if( isEmptyOrNull(verifyPwd )){
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_NULL_CONF_PASS"));
          context.addMessage(cnfmPwdId, message);        
          isValid = false;
        }
        if( isEmptyOrNull(oldPwd)){
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_NULL_OLD_PASS"));
          context.addMessage(oldPwdId, message);        
          isValid = false;
        }        
        // The typed old password is hashed and compared with the stored hash, so a wrong old
        // password fails the edit.
        String oldPwdHash = SecUtil.getMD5Str(oldPwd);
        if (!currentPwd.equals(oldPwdHash)) {
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_MISMATCH_OLD_PASS"));
          context.addMessage(oldPwdId, message);        
          isValid = false;
        } 
        // Only null is guarded here; clearPopupParams sets empty strings, so an empty field
        // against a filled one still reports a mismatch.
        if( newPwd != null && verifyPwd != null ) {
          if( !newPwd.equals(verifyPwd)) {
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_MISMATCH_NEW_PASS"));
            context.addMessage(newPwdId, message);
            isValid = false;
          }
        }  
      }
      //if date is null or unchanged from the stored expiry date - skip validation
      if ((expdate == null && currExpDate == null) || (currExpDate != null && currExpDate.equals(expdate))){
        // Example: the stored expiry is already past and the user leaves it alone; currExpDate
        // equals expdate, the date checks are skipped and the edit can still be saved.
        skipDateCheck = true;
      }
   } else {
      // Create always needs both password fields; there is no old password to check.
      if( isEmptyOrNull(newPwd)){
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_NULL_PASS"));
        context.addMessage(newPwdId, message);        
        isValid = false;
      }    
      
      if( isEmptyOrNull(verifyPwd )){
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_NULL_CONF_PASS"));
        context.addMessage(cnfmPwdId, message);        
        isValid = false;
      }        
      
      if( newPwd != null && verifyPwd != null ) {
        if( !newPwd.equals(verifyPwd)) {
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_MISMATCH_NEW_PASS"));
          context.addMessage(newPwdId, message);
          isValid = false;
        }
      }
    }
    // Type and description are required in both modes.
    if( isEmptyOrNull(type)){
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_NULL_TYPE"));
      context.addMessage(typeId, message);
      isValid = false;
    }
    if (isEmptyOrNull(desc)){
      FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_NULL_DESC"));
      context.addMessage(descId, message);
      isValid = false;
    }
    // On create skipDateCheck stays false, so an expiry date is always required there.
    if( !skipDateCheck ){  //skip date validations on edit if date attribute has not changed
      if (expdate == null){
        FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_NULL_EXPDATE"));
        context.addMessage(expDateId, message);
        isValid = false;    
      } else {
        Date current = new Date();
        // Compared with the current instant, not currDate, so a date later today passes, and a
        // date equal to now is not before it and passes too.
        if ( expdate.before(current)) {
          FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, CredentialUIUtils.getNLS("REG_PWD_INV_EXPDATE"));
          context.addMessage(expDateId, message);
          isValid = false;    
        }        
      }
    }
    return isValid;
  }
  
  /**
   * Only null and "" count as empty; a value made of spaces is accepted.
   */
  private static boolean isEmptyOrNull(String str)
  {
    if ( ( str != null && !"".equals(str) ) )
      return false;
    return true;
  }  
  
  // Clear modal parameters
  public void clearPopupParams () 
  {
    // Empty strings rather than null, so the null guards in isValidData let the mismatch checks
    // run.
    newPwd = "";
    oldPwd = "";
    currentPwd = "";
    verifyPwd = "";
    desc = "";
    // New entries default to the persistent type.
    type = "persistent";
    pwdIdx = "";
    expdate = null;
    currExpDate = null;
    // The edit popup starts with the password left unchanged.
    changePwd = false;
  }

  /**
   * Copies the selected row into the fields; called only from selectCurrentRow, after the fields
   * have been cleared.
   */
  private void instantiatePopupParams(EmRegPwdROVORowImpl row) 
  {    
    // Holds the md5 hash, which isValidData compares the old password against
    currentPwd = row.getEmCryptoDecryptIpw();
    desc = row.getDescStr();
    // The row's type is a localized display label, so it is matched against the localized one-time
    // label; any other text, including null, maps to "persistent".
    String type = row.getPwdType();
    
    String typeOneTime = EMCredentialUtil.getLocalizedString(
        "oracle.sysman.core.security.ui.CoreSecurityUiMsg",
        "REG_PWD_TYPE_ONETIME", "One-time" );
    
    if(typeOneTime.equals(type))
    {
      // The local variable shadows the field, hence the explicit this.
      this.type = "one-time";
    }
    else
    {
      this.type = "persistent";      
    }

    pwdIdx = row.getPwdIdx();
    // Both fields get the same row value; isValidData skips the date checks while they stay equal.
    expdate = row.getExpireDate();
    currExpDate = row.getExpireDate();
  }
  
  /**
  * @param pwdIdx the pwdIdx to set
  */
  public void setPwdIdx( String pwdIdx )
  {
    this.pwdIdx = pwdIdx;
  }
  /**
  * @return the pwdIdx
  */
  public String getPwdIdx()
  {
    return pwdIdx;
  }
  /**
  * @param desc the desc to set
  */
  public void setDesc( String desc )
  {
    this.desc = desc;
  }
  /**
  * @return the desc
  */
  public String getDesc()
  {
    return desc;
  }
  /**
  * @param expdate the expdate to set
  */
  public void setExpdate( Date expdate )
  {
    this.expdate = expdate;
  }
  /**
  * @return the expdate
  */
  public Date getExpdate() 
  {
    return expdate;
  }
  
  public void setType( String type )
  {
    this.type = type;
  }
  /**
  * @return the type
  */
  public String getType()
  {
    return type;
  }
  
  /**
  * @param verifyPwd the verifyPwd to set
  */
  public void setVerifyPwd( String verifyPwd ) 
  {
    this.verifyPwd = verifyPwd;
  }
  /**
  * @return the verifyPwd
  */
  public String getVerifyPwd() 
  {
    return verifyPwd;
  } 
  
  /**
  * @param oldPwd the oldPwd to set
  */
  public void setOldPwd( String oldPwd ) 
  {
    this.oldPwd = oldPwd;
  }
  /**
  * @return the oldPwd
  */
  public String getOldPwd() 
  {
    return oldPwd;
  } 
  
  /**
  * @param newPwd the newPwd to set
  */
  public void setNewPwd( String newPwd ) 
  {
    this.newPwd = newPwd;
  }
  /**
  * @return the newPwd
  */
  public String getNewPwd() 
  {
    return newPwd;
  } 
    
  /**
  * @param currentPwd the currentPwd to set
  */
  public void setCurrentPwd( String currentPwd ) 
  {
    this.currentPwd = currentPwd;
  }
  /**
  * @return the currentPwd
  */
  public String getCurrentPwd() 
  {
    return currentPwd;
  } 

  // Disable modify and delete if there are no records
  public Boolean getModDisabled()
  {
    CoreSecurityAppModuleAMImpl appObj = CredentialUIUtils.getApplicationModuleUsingIteratorName( "EmRegPwdRO1Iterator" ); 
    EMViewObjectImpl viewObj = appObj.getEmRegPwdRO1 ();
    // Any positive count enables modify and delete; zero or less disables them.
    long rowCount = viewObj.getEstimatedRowCount();
    if (rowCount > 0 )
    {
      return false;
    }
    return true;   
  } 
  
  public void setChangePwd(Boolean changePwd)
  {
    this.changePwd = changePwd;
  }

  public Boolean getChangePwd()
  {
    return changePwd;
  }

  public Date getCurrDate(){
    return currDate;
  }  
}
