package oracle.sysman.core.mext.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.mext.uimodel.util.MextAdapterCredRefDetails;
import oracle.sysman.core.mext.uimodel.view.EmMextTargetAssocViewVORowImpl;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.core.mext.model.util.MextTargetID;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.mext.model.util.MextCheckPermission;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * This class manages the requests from the target Associations page fragment.
 */
public class TargetAssocsBean {

    public TargetAssocsBean() {
        super();
    }

    //Fully qualified mext name for display only. Example: Oracle Database Instance (oracle_database)
    //all these mext attributes values should be set by the container
    private String targetType = null;
    private String mextName = null;
    private oracle.jbo.domain.Number mextVersion = null;
    private String mextDisplayName = null;
    private MextAdapterCredRefDetails m_primaryCred = null;

    /**
     * Builds a header in the form "Name v2 (name)"; any attribute not yet set by the container
     * appears as "null".
     */
    public String getMextHeader(){
        return getMextDisplayName() + " v" + getMextVersion() + " (" + getMextName() + ")";
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setMextName(String mextName) {
        this.mextName = mextName;
    }

    public String getMextName() {
        return mextName;
    }

    public void setMextVersion(oracle.jbo.domain.Number mextVersion) {
        this.mextVersion = mextVersion;
    }

    public oracle.jbo.domain.Number getMextVersion() {
        return mextVersion;
    }

    public void setMextDisplayName(String mextDisplayName) {
        this.mextDisplayName = mextDisplayName;
    }

    public String getMextDisplayName() {
        return mextDisplayName;
    }

    @PostConstruct
    public void initialize() {
        //initialize the primary credential attribute
        if(targetType == null || targetType.isEmpty() ||
           mextName == null || mextName.isEmpty() ||
           mextVersion == null) {
            return;
        }

        Map<String,Object> params = new HashMap<String, Object>();
        params.put("mextID", new MextID(targetType, mextName, mextVersion));
        m_primaryCred = (MextAdapterCredRefDetails) MextUiUtil.executeOperation("getPrimaryAdapterCredRef", params);

    }

    //expose the credential display name
    public String getPrimaryCredDisplayName() {
        if(m_primaryCred != null) {
            return m_primaryCred.getCredRefDisplayName();
        }

        return null;
    }

    //set the primarySetSelected attribute to false if the primary credential attribute is null or if the cred set name is null
    public boolean isPrimaryCredSetSelected() {
        if(m_primaryCred == null) {
            return false;
        }else if(m_primaryCred.getCredSetName() != null) {
            return true;
        }else {
            return false;
        }
    }

    //Undeploy and Upgrade action flow related attributes

    private static final oracle.jbo.domain.Number NUMBER_TRUE = new oracle.jbo.domain.Number(1);
    /**
     * Get the list of selected targets, checking that the current user has permission to manage each of them.
     * If any selected target lacks that permission, an error dialog is shown and an empty list is returned.
     *
     * @return an ArrayList of target guids (Raw objects) of all the selected targets
     */
    public List<Raw> getSelectedTargets() {
         List<Raw> targetList = new ArrayList<Raw>();
         List<String> invalidTargets = new ArrayList<String>();

         // Without a bound table there is nothing to read a selection from, so the empty list
         // makes every caller stop without showing a message.
         if(this.getTableTargetAssocs() == null) {
             return targetList;
         }

         RowKeySet rks = this.getTableTargetAssocs().getSelectedRowKeys();
         @SuppressWarnings("unchecked")  //ADF Library causes this warning.
         Iterator keyIter = rks.iterator();

         //Check for count of selected row keys. Since iterator is needed later, use hasNext() to check.
         if(!keyIter.hasNext()) {
             MextUiUtil.displayErrorMsg(FacesMessage.SEVERITY_WARN, true, "TARGET_ASSOC_NO_TARGETS");
             return targetList;
         }

         DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
         DCIteratorBinding dcIteratorBindings = bindings.findIteratorBinding("EmMextTargetAssocViewIterator");
         RowSetIterator rsiSelectedRows = dcIteratorBindings.getRowSetIterator();

         while (keyIter.hasNext()) {
             Object rowKey = keyIter.next();
             // Each selected row key is a list whose first element is the ADF Key used to look the
             // row up in the iterator's row set.
             Key key = (Key) ((List) rowKey).get(0);
             EmMextTargetAssocViewVORowImpl targetAssoc = (EmMextTargetAssocViewVORowImpl)rsiSelectedRows.getRow(key);
             // A key that no longer matches a row is skipped silently rather than being counted as
             // a permission failure.
             if (targetAssoc != null) {
                 //check if user has permission to manage metrics for this target
                 if (MextCheckPermission.hasTargetManageMetricsPermission(new MextTargetID(targetAssoc.getTargetType(),targetAssoc.getTargetName()))) {
                     targetList.add(targetAssoc.getTargetGuid());
                 } else {
                     //remember the target the user may not manage
                     invalidTargets.add(targetAssoc.getDisplayName());
                 }
             }

         }

         // One target without permission rejects the whole selection: the error dialog names every
         // such target and an empty list is returned, so no operation runs on a partial set.
         if (!invalidTargets.isEmpty()) {
             String msgTitle = MextUiUtil. getLocalizedMsg("MSG_INSUFFICIENT_PERMISSIONS");
             String invalidTargetNames = "";
             // Joins names with a separator only between entries, so three names A, B, C give "A,
             // B,  C"; the list is known to be non-empty here.
             for (int i=0; i<(invalidTargets.size()-1);i++){
                 invalidTargetNames += invalidTargets.get(i) + ",  ";
             }
             invalidTargetNames += invalidTargets.get(invalidTargets.size() - 1);

             // This call uses the name of the current user.
             String msgDetail = MextUiUtil.resolveString(true, "MSG_NO_MANAGE_METRICS_PERMISSION", new Object[]{EMExecutionContext.getExecutionContext().getEMUser(),
                                                                                             invalidTargetNames});
             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, msgTitle, msgDetail, false);
             return new ArrayList<Raw>();
         }

         return targetList;

     }

    /**
     * Stores the operation type, mext ID and targets for the deploy operation flow, which reads
     * them back from page flow scope in callSubmitDeployOperation.
     */
    public String onUndeployAction() {
        List<Raw> targetList = getSelectedTargets();
        if (targetList.isEmpty()) {
            return null;
        }

        m_operationType = OPERATION_TYPE_UNDEPLOY;
        m_mextID = new MextID(targetType, mextName, mextVersion);
        m_targetIDs = targetList;
        return "goto_core-mext-target-deploy-operation-flow";
    }

    public String onUndeployCancel() {
        return null;
    }

    /**
     * Upgrade targets the latest production version of this mext rather than the current one, so
     * the stored mext ID differs from the one shown in the header.
     */
    public String onUpgradeAction() {
        List<Raw> targetList = getSelectedTargets();
        if(targetList.isEmpty()) {
            return null;
        }

        //Get the upgrade mext version
        MextID curMextID = new MextID(targetType, mextName, mextVersion);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mextID", curMextID);
        MextID newMextID = (MextID)MextUiUtil.executeOperation("getLatestProductionMext", params); //latest production version of this mext

        //Make sure upgrade version is available
        if(newMextID == null || newMextID.equals(curMextID)) {
            MextUiUtil.displayErrorMsg(FacesMessage.SEVERITY_WARN, true, "TARGET_ASSOC_NO_UPGRADE_VERSION");
            return null;
        }  else {
            m_operationType = OPERATION_TYPE_UPGRADE;
            m_mextID = newMextID;
            m_targetIDs = targetList;
            return "goto_core-mext-target-deploy-operation-flow";
        }
    }

    public String onUpgradeCancel() {
        return null;
    }

    private RichTable tableTargetAssocs;

    public void setTableTargetAssocs(RichTable tableTargetAssocs) {
        this.tableTargetAssocs = tableTargetAssocs;
    }

    public RichTable getTableTargetAssocs() {
        return tableTargetAssocs;
    }


    // Attributes to be exposed to the SubmitDeployOperation page

    private static final int OPERATION_TYPE_UNDEPLOY = 1;
    private static final int OPERATION_TYPE_UPGRADE = 2;

    /**
     * Starts at 0, which matches neither operation type, so callSubmitDeployOperation returns
     * "rollback" if no action has set it.
     */
    private Integer m_operationType = 0;
    public Integer getOperationType() {
        return m_operationType;
    }

    private MextID m_mextID = null;
    public MextID getMextID() {
        return m_mextID;
    }

    private List/*Raw*/ m_targetIDs = null;
    public List getTargetIDs() {
        return m_targetIDs;
    }

    /**
     * Returns "commit" only after the job was submitted; an unknown operation type or a
     * JboException from the submission yields "rollback".
     */
    public String callSubmitDeployOperation() {
        String methodName = "";
        String operationName = "";
        oracle.jbo.domain.Number operationID = null;

        try {
            //get page flow scope attributes
            Integer operationType = (Integer)AdfUtil.evaluateExpression("#{pageFlowScope.operationType}", Integer.class);
            MextID mextID = (MextID) AdfUtil.evaluateExpression("#{pageFlowScope.mextID}", MextID.class);
            List targetIDs = (List) AdfUtil.evaluateExpression("#{pageFlowScope.targetIDs}", List.class);

            // Integer.equals is given an autoboxed int here, so matching the two constants works;
            // a null operation type would throw before any branch.
            if (operationType.equals(OPERATION_TYPE_UNDEPLOY)) {
                methodName = "submitDetachMextJob"; //managed bean method for undeploy operation
                operationName = MextUiUtil.resolveString(true, "UNDEPLOY", null);
            } else if (operationType.equals(OPERATION_TYPE_UPGRADE)) {
                methodName = "submitUpgradeMextJob"; //managed bean method for upgrade operation
                operationName = MextUiUtil.resolveString(true, "UPGRADE", null);
            } else {
                //invalid operation flow specified
                return "rollback";
            }

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("mextID", mextID);
            params.put("targetIDs",targetIDs);
            // The returned operation ID is kept only in this local variable and is not used
            // further.
            operationID = (oracle.jbo.domain.Number)MextUiUtil.executeOperation(methodName, params);

            AdfUtil.passMessage(AdfUtil. MESSAGE_TYPE.CONFIRMATION,
                                "Confirmation",
                                MextUiUtil.resolveString(true, "TARGET_ASSOC_OPERATION_SUBMITTED", new Object[] {mextID.getName(), operationName}),
                                true);


            return "commit";

        } catch (JboException e) {
            // If the failure happens during submission, operationName has already been resolved;
            // the message therefore names the operation that was being submitted.
            MextUiUtil.displayErrorMsg(FacesMessage.SEVERITY_WARN, true, "TARGET_ASSOC_OPERATION_ERROR", new Object[] {operationName});
            return "rollback";
        }
    }

}
