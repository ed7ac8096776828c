/*
 * Tracks the schema row chosen in a bound table and drives a change-password dialog for it through
 * selection, popup-fetch, dialog and validator callbacks. Selecting a row stores it and refreshes
 * the bound button. Opening the popup clears both password fields and sets the title. The
 * validator compares the confirm field with the new password, and the dialog handler passes the
 * schema name and new password to SchemasRgnModel, then posts a global success or error message.
 * All texts come from one bundle loaded for the session locale when the bean is created.
 */
package oracle.sysman.db.svc.ui.region.schemas;

import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.svc.model.region.SchemaRow;
import oracle.sysman.db.svc.model.region.SchemasRgnModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Backs the schemas region table.  Also handles changing the password of the 
 * currently selected schema row. 
 * 
 */
public class SchemasRgnView 
{
   
    private String m_targetName = null;
    private String m_targetType = null;
    /**
     * Bound to the popup's password inputs and cleared on each popup fetch, so earlier entries do
     * not reappear.
     */
    private String m_newPassword = null;
    private String m_confirmNewPassword = null;
   
    private RichCommandToolbarButton m_changePwdButton = null;
    /**
     * Set only by handleSchemaRowSelection; null until a row is selected, and it keeps the last
     * row afterward.
     */
    private SchemaRow m_selectedRow = null;
    private RichTable m_schemaTable = null;
    private String m_popupTitle = null;
    /**
     * Loaded once in the constructor, so messages use the locale in effect when the bean was
     * created.
     */
    private ResourceBundle m_rb = null;
    public static final String S_SCOPE_BEAN_NAME = "#{pageFlowScope.db_svc_schemasrgn_model}";
    
    private static final Logger s_logger = Logger.getLogger(SchemasRgnView.class);

    public SchemasRgnView() 
    {
         m_rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), "oracle.sysman.db.svc.ui.DbSvcUiMsg");
    }
    
    public String initSchemaRgnBackingBean()
    {
        return "success";
    }
    
    
    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }
   
    
    public void setNewPassword(String newPassword)  
    {
        m_newPassword = newPassword;  
    }

    public String getNewPassword()
    {
        return m_newPassword;
    }

    public void setConfirmNewPassword(String confirmNewPassword)  
    {
        m_confirmNewPassword = confirmNewPassword;  
    }

    public String getConfirmNewPassword()
    {
        return m_confirmNewPassword;
    }
    
    
    /**
     * Uses only the first key of the added set, so with several newly selected rows just one is
     * kept. It needs m_schemaTable bound, since setRowKey positions the table so that getRowData
     * returns that row. The partial target then refreshes the change-password button.
     */
    public void handleSchemaRowSelection(SelectionEvent se)
    {
        if (se != null)
        {
            RowKeySet addedSet = se.getAddedSet();
            if (addedSet != null && addedSet.getSize() > 0)
            {
                Object rowkey = addedSet.iterator().next();
                m_schemaTable.setRowKey(rowkey);
                m_selectedRow = (SchemaRow) m_schemaTable.getRowData();
                AdfUtil.addPartialTarget(m_changePwdButton);
            }
        }
    }
    
    /**
     * Runs on each popup open. The title is the bundle text plus " - " and the schema name when a
     * row is selected, and the bundle text alone otherwise.
     */
    public void handlePopUpFetchEvent(PopupFetchEvent pfe)
    {
         m_confirmNewPassword = null;
         m_newPassword = null;
         m_popupTitle = m_rb.getString("SCHEMA_CHANGE_PASSWORD_TITLE");
         
         if (pfe != null && m_selectedRow != null)
         {
             m_popupTitle = m_popupTitle + " - " + m_selectedRow.getSchemaName();
         }
    }
    
    public void handleChangePassword(DialogEvent de )
    {
        // Only ok or yes outcomes do anything; any other outcome leaves the password fields and
        // the schema as they are.
        if (de.getOutcome().equals(DialogEvent.Outcome.ok) || de.getOutcome().equals(DialogEvent.Outcome.yes))
        {
        	try
        	{
        		// The success message is added only after changePassword returns. Any exception
        		// here, including one from a null selected row, is logged and shows the error
        		// message instead.
        		getModelBean().changePassword(m_selectedRow.getSchemaName(), m_newPassword);
                // Show success Message
                String succMsg = m_rb.getString("SCHEMA_CHANGE_PASSWORD_SUCCESS");
                FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_INFO,succMsg,succMsg);
                // A null client id makes this a global message rather than one tied to a
                // component.
                FacesContext.getCurrentInstance().addMessage(null, msg);
                
        	}
        	catch (Exception e)
        	{
        	    s_logger.severe("Exception occured while changing password. " + e.getMessage(), e);
        	    // Show Error Message
        	    String errMsg = m_rb.getString("SCHEMA_CHANGE_PASSWORD_ERROR");
                FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR,errMsg,errMsg);
                FacesContext.getCurrentInstance().addMessage(null, msg);
        	}
        }
    }
    
    public String getPopupTitle()
    {
        return m_popupTitle;
    }


   

    /**
     * Resolves the shared model from page-flow scope anew on every call.
     */
    public static SchemasRgnModel getModelBean() 
    {
        SchemasRgnModel bean = (SchemasRgnModel)AdfUtil.evaluateExpression(S_SCOPE_BEAN_NAME,SchemasRgnModel.class);
        return bean;
    }


    public void setSchemaTable(RichTable schemaTable)
    {
        m_schemaTable = schemaTable;
    }

    public RichTable getSchemaTable()
    {
        return m_schemaTable;
    }

    public SchemaRow getSelectedRow()
    {
        return m_selectedRow;
    }

    public void setChangePwdButton(RichCommandToolbarButton changePwdButton)
    {
        m_changePwdButton = changePwdButton;
    }

    public RichCommandToolbarButton getChangePwdButton()
    {
        return m_changePwdButton;
    }
    
    /**
     * Validates the confirm field by comparing its value with m_newPassword as last set, and
     * raises the bundle's error text when they differ. It raises only when the component and the
     * context are both non-null, and the value must be a non-null String because it is cast and
     * dereferenced.
     */
    public void passwordValidator(FacesContext facesContext, UIComponent uIComponent, Object value)
    {    
        final String confPass = (String) value; 
        if (!confPass.equals(m_newPassword) && uIComponent != null && facesContext != null)
        {
            throw new ValidatorException(
                        new FacesMessage( 
                         FacesMessage.SEVERITY_ERROR,
                         m_rb.getString("SCHEMA_CONFIRM_PASSWORD_ERROR"),
                         m_rb.getString("SCHEMA_CONFIRM_PASSWORD_ERROR")));
        }
    }

}
