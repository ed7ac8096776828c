/*
 * Holds the choices and feedback for a page flow that creates a system: the selected install row,
 * the selected target row, a confirmation message, an error message and a flag for showing the
 * confirmation. The accessors only store and return values, with no checks or defaults, so each
 * field stays null or false until a caller sets it.
 */
package oracle.sysman.emas.pagemodel.iam.system;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.iam.system.SelectInstallModel;
import oracle.sysman.emas.model.iam.system.SelectTargetModel;

public class CreateSysPageModel extends EMASObject {
    public CreateSysPageModel() {
        super();
    }

    /**
     * Lookup key whose prefix places this model in page flow scope, so its values last for the
     * whole flow rather than one request.
     */
    public static final String BEAN_NAME = 
        "pageFlowScope.emas_pagemodel_iam_system_CreateSysPageModel";

    /**
     * The bean property is selectInstallRow, taken from the accessor names, not from this field
     * name; page bindings must use the accessor form.
     */
    private SelectInstallModel m_selectedInstallRow;
    /**
     * Likewise exposed as the selectTargetRow property.
     */
    private SelectTargetModel m_selectedTargetRow;
    private String m_confirmMessage;
    private String m_errorMessage;
    /**
     * Starts false, so the confirmation stays hidden until a caller sets it.
     */
    private boolean m_showConfirmation;

    public SelectInstallModel getSelectInstallRow() {
        return m_selectedInstallRow;
    }

    public void setSelectInstallRow(SelectInstallModel row) {
        m_selectedInstallRow = row;
    }

    public SelectTargetModel getSelectTargetRow() {
        return m_selectedTargetRow;
    }

    public void setSelectTargetRow(SelectTargetModel row) {
        m_selectedTargetRow = row;
    }
    
    public void setConfirmMessage(String m_confirmMessage) {
        this.m_confirmMessage = m_confirmMessage;
    }

    public String getConfirmMessage() {
        return m_confirmMessage;
    }

    public void setErrorMessage(String m_errorMessage) {
        this.m_errorMessage = m_errorMessage;
    }

    public String getErrorMessage() {
        return m_errorMessage;
    }

    public void setShowConfirmation(boolean m_showConfirmation) {
        this.m_showConfirmation = m_showConfirmation;
    }

    public boolean isShowConfirmation() {
        return m_showConfirmation;
    }
    
   
}
