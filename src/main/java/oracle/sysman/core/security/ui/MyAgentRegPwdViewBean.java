/*
 * Drives the registration-password table's create, edit and delete popups. Each button handler
 * prepares the shared view-scoped model bean and then shows its popup. The submit handlers
 * validate (create and edit only), build a RegistrationPassword, call RegistrationPwdUtil on a
 * connection from EMSecurityContext, and commit or roll back. The outcome is shown in a message
 * dialog, after which the model is cleared, the popup hidden, the view object requeried and the
 * table and its buttons repainted. The popups must be bound through the setters before any handler
 * that shows or hides them runs.
 */
package oracle.sysman.core.security.ui;

import java.sql.Connection;
import java.sql.SQLException;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.sec.rpw.RegistrationPassword;
import oracle.sysman.eml.sec.rpw.RegistrationPwdUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class MyAgentRegPwdViewBean
{
  private static final Category                    s_log          = 
    LoggerUtil.getCategory( LoggerUtil.SubComponent.COMM, MyAgentRegPwdViewBean.class );
  
  public MyAgentRegPwdViewBean()
  {
    super();
  }
  
  private RichPopup  createPopup = null;
  private RichPopup  editPopup = null;
  private RichPopup  deletePopup = null;
  /**
   * Client ids of the table and its edit and delete buttons, repainted after every submit so they
   * reflect the changed rows.
   */
  private static final String  REG_PWD_TABLE  = "emT:pc1:t2";
  private static final String  REG_PWD_DELETE_BUTTON  = "emT:pc1:deletebutton";
  private static final String  REG_PWD_EDIT_BUTTON  = "emT:pc1:editbutton";

  public void setCreatePopup( RichPopup createPopup )
  {
    this.createPopup = createPopup;
  }
  public RichPopup getCreatePopup()
  {
    return createPopup;
  }
  
  public void setEditPopup( RichPopup editPopup )
  {
    this.editPopup = editPopup;
  }
  public RichPopup getEditPopup()
  {
    return editPopup;
  }  
  
  public void setDeletePopup( RichPopup deletePopup )
  {
    this.deletePopup = deletePopup;
  }
  public RichPopup getDeletePopup()
  {
    return deletePopup;
  } 
  
  public void editButtonClickHandler( )
  {
    MyAgentRegPwdModelBean mBean = MyAgentRegPwdModelBean.getInstance();
    // Loads the current row before showing, so the popup opens with that entry's values and its
    // stored hash.
    mBean.selectCurrentRow();
    editPopup.show(new RichPopup.PopupHints());
  }
  
  public void createButtonClickHandler( )
  {
    MyAgentRegPwdModelBean mBean = MyAgentRegPwdModelBean.getInstance();
    // Create starts from the defaults instead of the last entry viewed.
    mBean.clearPopupParams();
    createPopup.show(new RichPopup.PopupHints());
  }
 
  public void deleteButtonClickHandler( )
  {
    MyAgentRegPwdModelBean mBean = MyAgentRegPwdModelBean.getInstance();
    // Delete needs currentPwd from the selected row, because that value identifies the entry to
    // remove.
    mBean.selectCurrentRow();
    deletePopup.show(new RichPopup.PopupHints());
  }
  
  // Handle submit button click
  public void createPopupSubmitHandler( ActionEvent ae )
  {
    MyAgentRegPwdModelBean mBean = MyAgentRegPwdModelBean.getInstance();
    // On failure the popup stays open with the field messages from isValidData, and nothing is
    // written.
    Boolean isValid = mBean.isValidData(false);
    if( !isValid ){
      return; // Do not continue with the submit
    }
    
    boolean status = false;
    // Validation has already required newPwd to be non-empty here.
    RegistrationPassword rp = new RegistrationPassword( mBean.getNewPwd().toCharArray(), mBean.getDesc(), mBean.getType(), mBean.getExpdate());
    Connection conn = null;
    try
    {
      // Retrieve SecurityContext and JDBC Connection using it
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      RegistrationPwdUtil.createRpw(conn, rp);
      conn.commit();
      // Set only after the commit, so any exception before or during commit leaves it false and
      // triggers the rollback below.
      status = true;
    }
    catch(SQLException se) 
    {
      // This one error code is reported as the password already existing; every other SQL error
      // gets the generic create-failure dialog.
      if( se.getErrorCode() == 20975 )
      {
       s_log.debug ("Registration password already exists" + se.getMessage(), se );
       AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, " ",
         CredentialUIUtils.getNLS( "REG_PWD_CREATE_PASS_EXISTS" ), true ); 
      } 
      else 
      {
        s_log.error("SQLException caught while adding registration password: " + se.getMessage(), se );     
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, " ",
          CredentialUIUtils.getNLS( "REG_PWD_CREATE_FAILED" ), true );
      }     
    } 
    catch ( Exception ex )
    {
      s_log.error("Exception caught while invoking createRpw" + ex.getMessage(), ex );
      AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, " ",
        CredentialUIUtils.getNLS( "REG_PWD_CREATE_FAILED" ), true );
    } 
    finally
    {
      // Runs on every path, so the connection is closed whether the write succeeded or failed.
      if( !status )
      {
        JDBCUtil.forceTransactionRollback( conn );
      }
      else
      {
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.CONFIRMATION, " ",
          CredentialUIUtils.getNLS( "REG_PWD_CREATE_SUC_MSG" ), true );
      }
      JDBCUtil.close( conn ); 
    }
      
    // Reached after both success and a caught failure: the popup closes and the table reloads
    // either way, with the dialog as the only report of the outcome.
    mBean.clearPopupParams();
    getCreatePopup().hide();  
    clearViewObjectCache();
    AdfUtil.addPartialTarget( REG_PWD_TABLE );
    AdfUtil.addPartialTarget( REG_PWD_DELETE_BUTTON );
    AdfUtil.addPartialTarget( REG_PWD_EDIT_BUTTON );
 }
  
  // Handle cancel button click
  public void createPopupCancelHandler( ActionEvent ae )
  {
    MyAgentRegPwdModelBean mBean = MyAgentRegPwdModelBean.getInstance();
    mBean.clearPopupParams(); 
    getCreatePopup().hide();   
  }
  
  // Handle submit button click
  public void editPopupSubmitHandler( ActionEvent ae )
  {
    MyAgentRegPwdModelBean mBean = MyAgentRegPwdModelBean.getInstance();
    Boolean isValid = mBean.isValidData(true);
    if( !isValid ){
      return; // Do not continue with the submit
    }
    
    boolean status = false;
    RegistrationPassword rp = null;
    // When the password is kept, the stored hash from currentPwd is passed instead of new
    // characters.
    if (mBean.getChangePwd())
    {
      rp = new RegistrationPassword( mBean.getNewPwd().toCharArray(), mBean.getDesc(), mBean.getType(), mBean.getExpdate());
    } else
    {
      rp = new RegistrationPassword( mBean.getCurrentPwd(), mBean.getDesc(), mBean.getType(), mBean.getExpdate());
    }
    Connection conn = null;
    try
    {
      // Retrieve SecurityContext and JDBC Connection using it
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      // The stored hash of the selected entry tells editRpw which entry rp replaces.
      RegistrationPwdUtil.editRpw(conn, mBean.getCurrentPwd(), rp);
      conn.commit();
      status = true;
    }
    catch(SQLException se) 
    {
      // Same error-code split as create, using the update messages.
      if( se.getErrorCode() == 20975 )
      {
       s_log.debug ("Registration password already exists" + se.getMessage(), se );
       AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, " ",
         CredentialUIUtils.getNLS( "REG_PWD_UPDATE_PASS_EXISTS" ), true ); 
      } 
      else 
      {
        s_log.error("SQLException caught while adding registration password: " + se.getMessage(), se );     
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, " ",
          CredentialUIUtils.getNLS( "REG_PWD_UPDATE_FAILED" ), true );
      }     
    } 
    catch ( Exception ex )
    {
      s_log.error("Exception caught while invoking updateRpw" + ex.getMessage(), ex );     
      AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, " ",
        CredentialUIUtils.getNLS( "REG_PWD_UPDATE_FAILED" ), true );
    } 
    finally
    {
      if( !status )
      {
        JDBCUtil.forceTransactionRollback( conn );
      }
      else
      {
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.CONFIRMATION, " ",
          CredentialUIUtils.getNLS( "REG_PWD_EDIT_SUC_MSG" ), true );
      }
      JDBCUtil.close( conn ); 
    }
      
    mBean.clearPopupParams();
    getEditPopup().hide();  
    clearViewObjectCache();
    AdfUtil.addPartialTarget( REG_PWD_TABLE );
    AdfUtil.addPartialTarget( REG_PWD_DELETE_BUTTON );
    AdfUtil.addPartialTarget( REG_PWD_EDIT_BUTTON );
  }
  
  // Handle cancel button click
  public void editPopupCancelHandler( ActionEvent ae )
  {
    MyAgentRegPwdModelBean mBean = MyAgentRegPwdModelBean.getInstance();
    // Clearing on cancel keeps typed passwords out of the bean before the next open.
    mBean.clearPopupParams(); 
    getEditPopup().hide();   
  }
  
  // Handle submit button click
  public void deletePopupSubmitHandler( ActionEvent ae )
  {
    // No validation runs here: the entry is identified only by the currentPwd loaded when the
    // popup opened.
    MyAgentRegPwdModelBean mBean = MyAgentRegPwdModelBean.getInstance();
    boolean status = false;
    Connection conn = null;
    try
    {
      // Retrieve SecurityContext and JDBC Connection using it
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      RegistrationPwdUtil.removeRpw(conn, mBean.getCurrentPwd());
      conn.commit();
      status = true;
    }
    catch(Exception ex) 
    {
      // One catch covers SQL and other failures alike, and both show the delete-failure dialog.
      s_log.error("Exception caught while invoking removeRpw" + ex.toString(), ex );     
      AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.ERROR, " ",
        CredentialUIUtils.getNLS( "REG_PWD_DELETE_FAILED" ), true );
    }     
    finally
    {
      if( !status )
      {
        JDBCUtil.forceTransactionRollback( conn );
      }
      else
      {
        AdfUtil.showMessageDialog( AdfUtil.MESSAGE_TYPE.CONFIRMATION, " ",
          CredentialUIUtils.getNLS( "REG_PWD_DELETE_SUC_MSG" ), true );
      }
      JDBCUtil.close( conn );
    }
    
    mBean.clearPopupParams();
    getDeletePopup().hide();  
    clearViewObjectCache();
    AdfUtil.addPartialTarget( REG_PWD_TABLE );
    AdfUtil.addPartialTarget( REG_PWD_DELETE_BUTTON );
    AdfUtil.addPartialTarget( REG_PWD_EDIT_BUTTON );    
  }

  // Handle cancel button click
  public void deletePopupCancelHandler( ActionEvent ae )
  {
    MyAgentRegPwdModelBean mBean = MyAgentRegPwdModelBean.getInstance();
    mBean.clearPopupParams(); 
    getDeletePopup().hide();   
  }
  
  /**
   * The writes go through a separate JDBC connection rather than this view object, so its cached
   * rows are dropped and the query rerun to show the change.
   */
  private void clearViewObjectCache()
  {
    CoreSecurityAppModuleAMImpl appObj = CredentialUIUtils.getApplicationModuleUsingIteratorName( "EmRegPwdRO1Iterator" ); 
    EMViewObjectImpl viewObj = appObj.getEmRegPwdRO1 ();
    viewObj.clearCache ();
    viewObj.executeQuery();
  }
}
