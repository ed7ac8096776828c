package oracle.sysman.db.dbreplay.ui.regions;

import java.util.Collections;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectionEvent;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectionListener;
import oracle.sysman.db.dbreplay.ui.regions.tgtsel.TargetSelectorRegionParameterBean;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Backing bean for the add-database region. It wires a database target selector to the region
 * model and keeps the credential and storage beans in step with the chosen target.
 */
public class AddDBRegionBean {

    private static Logger logger = Logger.getLogger(AddDBRegionBean.class);

    private AddDBRegionBean.DatabaseTargetSelectionListener dbTargetSelectionListener;

    private TargetSelectorRegionParameterBean dbTargetSelectorRegionParameterBean;

    private ComponentReference<RichPanelGroupLayout> regionLayoutRef;
    private AddDBRegionModel regionModel;
    private EMCredsSegmentBean dbHostCredBean;
    private EMCredsSegmentBean dbCredBean;
    private StorageLocViewBean dbHostStorageBean;
    private static final int INPUT_FIELD_COLUMN_WIDTH = 40;

    /**
     * The selector parameter bean reads the model's current target name and type here, so
     * setRegionModel must already have been called. With a null model, construction fails with a
     * NullPointerException.
     */
    @PostConstruct
    public void initializeData() {
        initializeDbTargetSelector();
    }

    // TARGET_SELECTOR

    private void initializeDbTargetSelector() {
        dbTargetSelectionListener = new DatabaseTargetSelectionListener();
        populateDbTargetSelectorParameterBean();
    }

    /**
     * Builds the database target selector UI bean without filters and
     * creates the target selector parameter bean from the current model.
     */
    private void populateDbTargetSelectorParameterBean() {
        // No filters are applied
        List<AbstractTargetFilter> noFilters = Collections.<AbstractTargetFilter> emptyList();
        // Get the UI object for the target selector
        TargetSelectorUIBean targetSelectorUiBean = DbreplayUiUtil.constructDatabaseTargetSelectorUiBean(noFilters);
        // Create param bean
        TargetSelectorRegionParameterBean paramBean = new TargetSelectorRegionParameterBean(targetSelectorUiBean,
                regionModel.getDbTargetName(), regionModel.getDbTargetType());
        // Uses the same width that getInputFieldColumnWidth exposes, so the selector's input lines
        // up with the other fields in the region.
        paramBean.setInputColumns(INPUT_FIELD_COLUMN_WIDTH);
        paramBean.setInputLabelText(DbreplayUiUtil.getString("DATABASE_NAME"));
        // Finally set the ivar
        dbTargetSelectorRegionParameterBean = paramBean;
    }

    /**
     * Validates the privileges on the selected target and, if no messages are
     * pending, updates the model, the credential beans and the storage bean.
     */
    private void setDbTarget(TargetSelectorTarget target) {
        // Passed as the fourth argument to both credential updates. A named null local makes the
        // intent of that argument visible at the call sites.
        String NULL = null;
        // A null target leaves the model and beans untouched, but the region is still redrawn
        // below.
        if (target != null) {

            String targetName = target.getTargetName();
            String targetType = target.getTargetType();

            // Check the privileges on the target
            DbreplayValidator.validateTargetPrivilege(targetName, targetType);

            // If the messages list is not empty, it contains missing privilege message. Thus, don't update the bean.
            if (!DbreplayUiUtil.getPendingMessagesExist()) {
                // The model is updated only after the privilege check leaves no pending messages.
                // A target without the needed privileges is therefore never recorded, and the
                // credential and storage beans keep their previous values.
                regionModel.setDbTarget(target);
                // Set up the database credential

                try {
                    // The database credential is keyed to the database target itself, so its name
                    // and type are passed again as the credential target.
                    DbreplayUiUtil.updateEditCredentialBean(dbCredBean, targetName, targetType, NULL, targetType, targetName);
                }
                catch (EMCredentialException e) {
                    DbreplayUiUtil.log(logger, Level.FINER, "Error updating db credential bean", e);
                }
                // Set up the host credential

                try {
                    // The host credential is keyed to the target's host, using the type "host" and
                    // the host name of the selected database.
                    DbreplayUiUtil.updateEditCredentialBean(dbHostCredBean, targetName, targetType, NULL,
                            "host", target.getHostName());
                }
                catch (EMCredentialException e) {
                    DbreplayUiUtil.log(logger, Level.FINER, "Error updating db host credential bean", e);
                }
                dbHostStorageBean.setHostName(target.getHostName());
            }
        }

        // Redraw the form region
        AdfUtil.addPartialTarget(getRegionLayout());
    }

    // VALIDATOR METHODS

    public void validateNameInput(FacesContext facesContext, UIComponent component, Object value) {
        // The value comes from a text input, so the cast to String holds. A null value reaches
        // validateName as null.
        String name = (String) value;

        // First make sure it is non null
        DbreplayValidator.validateName(name, component, DbreplayUiUtil.getString("WKLD_NAME"));

        // Make sure no other workload has the same name
        if (!DbreplayUiUtil.getPendingMessagesExist()) {
            // The model's id is passed so that the workload being edited is not reported as a
            // duplicate of itself.
            DbreplayValidator.validateWorkloadNameUniqueness(component, regionModel.getId(), name);
        }

    }

    public void validateDir(FacesContext facesContext, UIComponent component, Object value) {
        String name = (String) value;

        DbreplayValidator.validateDir(name, component, DbreplayUiUtil.getString("CW_DB_STORAGE_LOC"));
    }

    // GETTERS AND SETTERS
    /**
     * Renders form if a database target has been selected
     * 
     * @return true if a database target name is set.
     */
    public boolean isDBSelected() {
        // The form stays hidden until a target name is set, and it hides again after the model is
        // cleared.
        return !DbreplayUiUtil.isEmpty(regionModel.getDbTargetName());
    }

    /**
     * @return Returns the dbTargetSelectorRegionParameterBean.
     */
    public TargetSelectorRegionParameterBean getDbTargetSelectorRegionParameterBean() {
        return dbTargetSelectorRegionParameterBean;
    }

    /**
     * @return Returns the dbTargetSelectionListener.
     */
    public DatabaseTargetSelectionListener getDbTargetSelectionListener() {
        return dbTargetSelectionListener;
    }

    public int getInputFieldColumnWidth() {
        return INPUT_FIELD_COLUMN_WIDTH;
    }

    /**
     * @param database
     *            region model
     */
    public void setRegionModel(AddDBRegionModel regionModel) {
        this.regionModel = regionModel;
    }

    /**
     * @return the model for database region
     */
    public AddDBRegionModel getRegionModel() {
        return regionModel;
    }

    /**
     * @param the
     *            host credential bean.
     */
    public void setDbHostCredBean(EMCredsSegmentBean dbHostCredBean) {
        this.dbHostCredBean = dbHostCredBean;
    }

    /**
     * @return the host credential bean.
     */
    public EMCredsSegmentBean getDbHostCredBean() {
        return dbHostCredBean;
    }

    /**
     * @param the
     *            db credential bean.
     */
    public void setDbCredBean(EMCredsSegmentBean dbCredBean) {
        this.dbCredBean = dbCredBean;
    }

    /**
     * @return the db credential bean.
     */
    public EMCredsSegmentBean getDbCredBean() {
        return dbCredBean;
    }

    public void setDbHostStorageBean(StorageLocViewBean dbHostStorageBean) {
        this.dbHostStorageBean = dbHostStorageBean;
    }

    public StorageLocViewBean getDbHostStorageBean() {
        return dbHostStorageBean;
    }

    public void setRegionLayout(RichPanelGroupLayout regionLayout) {
        // The layout is held through a ComponentReference rather than directly, so the bean does
        // not pin a component instance across requests.
        this.regionLayoutRef = DbreplayUiUtil.createComponentReference(regionLayout, this.regionLayoutRef);
    }

    public RichPanelGroupLayout getRegionLayout() {
        return DbreplayUiUtil.getComponent(this.regionLayoutRef);
    }

    // TARGET SELECTOR LISTENER
    private class DatabaseTargetSelectionListener implements TargetSelectionListener {

        public DatabaseTargetSelectionListener() {
        }

        public void targetSelected(TargetSelectionEvent event) {
            // Every selection event goes through setDbTarget, including a null new target.
            AddDBRegionBean.this.setDbTarget(event.getNewTarget());
        }
    }

}
