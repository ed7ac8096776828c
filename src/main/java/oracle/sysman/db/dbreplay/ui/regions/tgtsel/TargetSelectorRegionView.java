/*
 * Backing logic for the target selector region. It handles the return from the selector dialog,
 * typed entry of a target name and clearing of the selection, and keeps the selection in the view
 * model held in page flow scope. After each of these changes it notifies the registered
 * TargetSelectionListener, if there is one, and re-renders the region layout as a partial target.
 * Typed names are handled only in single target type mode, where the type comes from the current
 * selection. A name that passes validation gets extra details from the repository tables and its
 * target properties; a name that fails keeps only its name and type.
 */
package oracle.sysman.db.dbreplay.ui.regions.tgtsel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.DbreplayValidator;
import oracle.sysman.db.dbreplay.ui.util.TargetUtil;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class TargetSelectorRegionView
{
    /**
     * Logger object for the class.
     */
    private static final Logger logger = Logger.getLogger(TargetSelectorRegionView.class);

    /**
     * A simple SELECT SQL to obtain additional details of a target, by bind variables for name
     * and type.
     */
    private static final String TARGET_SELECTOR_TARGET_SQL =
            "SELECT t.target_guid,        "
                    + "t.timezone_region,        "
                    + "t.display_name,        "
                    + "t.type_display_name,        "
                    + "t.host_name,        "
                    + "t.emd_url,        "
                    + "t.type_meta_ver,        "
                    + "NVL(a.current_status, -1) cur_status   "
                    + "FROM mgmt_targets t, mgmt_current_availability a  "
                    + "WHERE t.target_name = ?    "
                    + "AND t.target_type = ?    "
                    + "AND t.target_guid = a.target_guid (+) ";

    /**
     * Components are held through ComponentReference and not as direct fields, and are looked up
     * again on each getter call.
     */
    private ComponentReference<RichInputText> targetNameInputRef;

    private ComponentReference<RichPanelGroupLayout> regionLayoutRef;

    public void launchTargetSelectorDialog(ActionEvent action_event)
    {
        TargetSelectorRegionViewModel regionViewModel = getRegionViewModel();
        TargetSelectorUIBean targetSelectorUiBean = regionViewModel.getTargetSelectorUiBean();

        // Pushes the region's UI bean to the dialog as its parameters; the dialog hands back the
        // edited bean in the ReturnEvent.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUiBean);
    }

    public void returnFromTargetSelectorDialog(ReturnEvent return_event)
    {
        TargetSelectorRegionViewModel regionViewModel = getRegionViewModel();
        TargetSelectorUIBean targetSelectorUiBean = (TargetSelectorUIBean) return_event
                .getReturnValue();

        // A null return value or an empty selection, such as a cancelled dialog, leaves the
        // current selection and the listener untouched.
        if (targetSelectorUiBean == null
                || DbreplayUiUtil.isEmpty(targetSelectorUiBean.getSelectedTargets()))
        {
            // no change in target selection
            return;
        }

        TargetSelectorTarget oldTarget = regionViewModel.getSelectedTarget();

        // Only the first selected target is used; the view model sets the UI bean to single
        // select.
        TargetSelectorTarget newTarget = targetSelectorUiBean.getSelectedTargets().get(0);
        regionViewModel.setSelectedTarget(newTarget);

        // Reported as valid because the target was chosen from the dialog's list and did not go
        // through name validation.
        notifySelectedTargetValueChangeListener(oldTarget, newTarget, true);

        // clear any value set by user for input text
        getTargetNameInput().resetValue();

        refreshRegion();
    }

    /**
     * Action handler for the "targetName" user input component.
     */
    public void handleTargetNameValueChange(ValueChangeEvent value_change_event)
    {
        // Typed input is ignored unless the region is locked to one target type, because only then
        // is the type known for the typed name.
        TargetSelectorRegionViewModel regionViewModel = getRegionViewModel();

        // only do something if we are in single target type filter mode
        if (regionViewModel.isSingleTargetTypeFilterMode() == false)
        {
            return;
        }

        TargetSelectorTarget oldTarget = regionViewModel.getSelectedTarget();

        TargetSelectorTarget newTarget = null;
        String newTargetName = (String) value_change_event.getNewValue();
        // In single type mode the empty placeholder target also carries the single type, so the
        // type is read from the current selection even when no name is set.
        String newTargetType = oldTarget.getTargetType();

        boolean newTargetValid = false;

        UIComponent component = value_change_event.getComponent();

        if (DbreplayUiUtil.isEmpty(newTargetName) == false)
        {
            // validate input target
            DbreplayValidator.validateTarget(newTargetName, newTargetType, component);

            // Validation reports failure by queuing faces messages and not through a return value,
            // so pending messages decide the branch.
            if (DbreplayUiUtil.getPendingMessagesExist() == false)
            {
                // only if validation succeeds do we query the details of the target
                newTarget = constructTarget(newTargetName, newTargetType);

                // Setting a complete target also replaces the UI bean's selected list with just
                // this target.
                regionViewModel.setSelectedTarget(newTarget);

                newTargetValid = true;
            }
            else
            {
                // validation failed: keep only name and type
                newTarget = constructSimpleTarget(newTargetName, newTargetType);
                // An invalid name is still kept as the selection so the input keeps what the user
                // typed, but the event marks it as invalid.
                regionViewModel.setSelectedTarget(newTarget);

                newTargetValid = false;
            }
        }
        else
        {
            // input is empty

            if (regionViewModel.isTargetRequired())
            {
                // The error message is tied to the input's client id and uses the configured label
                // text.
                String componentClientId = DbreplayUiUtil.getComponentClientId(component);

                DbreplayUiUtil.showComponentMessageDialogByKey(componentClientId, AdfUtil.MESSAGE_TYPE.ERROR,
                        "REQUIRED_PROPERTY_IS_MISSING", regionViewModel.getLabelText());
            }

            // Passing null makes the view model fall back to an empty placeholder target and clear
            // the UI bean's list.
            regionViewModel.setSelectedTarget(null);

            newTargetValid = false;
        }

        // newTarget is still null here when the input was empty; the listener then receives a null
        // new target.
        notifySelectedTargetValueChangeListener(oldTarget, newTarget, newTargetValid);

        refreshRegion();
    }

    /**
     * Action listener attached to the remove target selection action component. Clears the
     * target selection.
     */
    public void clearTargetSelection(ActionEvent action_event)
    {
        TargetSelectorRegionViewModel regionViewModel = getRegionViewModel();
        TargetSelectorTarget oldTarget = regionViewModel.getSelectedTarget();

        // After clearing, the selection is a placeholder that at most carries the single target
        // type, which the notification below reports as null.
        regionViewModel.clearTargetSelection();

        TargetSelectorTarget newTarget = regionViewModel.getSelectedTarget();

        notifySelectedTargetValueChangeListener(oldTarget, newTarget, false);

        refreshRegion();
    }

    private void notifySelectedTargetValueChangeListener(TargetSelectorTarget old_target,
            TargetSelectorTarget new_target, boolean new_target_valid)
    {
        TargetSelectorRegionViewModel regionViewModel = getRegionViewModel();
        TargetSelectionListener listener = regionViewModel.getSelectedTargetValueChangeListener();

        if (listener != null)
        {
            UIComponent component = getTargetNameInput();
            // Empty or half-filled targets, such as the type-only placeholder, are reported as
            // null so listeners see either a complete target or nothing.
            TargetSelectorTarget oldTgt = TargetSelectorRegionViewModel.isEmptyTarget(old_target) ? null
                    : old_target;
            TargetSelectorTarget newTgt = TargetSelectorRegionViewModel.isEmptyTarget(new_target) ? null
                    : new_target;
            TargetSelectionEvent event = new TargetSelectionEvent(component, oldTgt, newTgt,
                    new_target_valid);

            listener.targetSelected(event);
        }
    }

    /**
     * Builds target beans also with additional details queried from DB.
     * 
     * @param targetName - full target name
     * @param targetType - target type
     * @return newly built target bean
     */
    private TargetSelectorTarget constructTarget(String targetName, String targetType)
    {
        // Name and type are set first so the bean keeps them even if both lookups below fail.
        TargetSelectorTarget target = constructSimpleTarget(targetName, targetType);
        PreparedStatement stmt = null;
        ResultSet result = null;

        try
        {
            Connection conn = DbreplayPojoUtil.getConnection();

            stmt = conn.prepareStatement(TARGET_SELECTOR_TARGET_SQL);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            stmt.execute();

            result = stmt.getResultSet();

            // Only the first row is read; if there is none, the extra details stay unset.
            if (result != null && result.next())
            {
                target.setTargetGUID(result.getString(1));
                target.setTimeZone(result.getString(2));
                target.setDisplayName(result.getString(3));
                target.setTypeDisplayName(result.getString(4));
                target.setHostName(result.getString(5));
                target.setEmdUrl(result.getString(6));
                target.setTypeMetaVersion(result.getString(7));
                // cur_status is -1 when no availability row matches, because of the outer join and
                // the NVL.
                target.setCurrentStatus(result.getInt(8));
            }
        }
        catch (SQLException e)
        {
            // SQL errors are only logged, and the target is still returned with whatever fields
            // were filled.
            handleTargetConstructionError(e, targetName, targetType);
        }
        finally
        {
            // Runs on both success and failure so the statement and result set are closed either
            // way.
            JDBCUtil.close(stmt, result);
        }

        // An empty map is the default, so setTargetProperties still gets a non-null map when the
        // lookup below throws.
        Map<String, TargetProperty> targetProperties = new HashMap<String, TargetProperty>(0);

        try
        {
            targetProperties = TargetUtil.getTargetProperties(targetName, targetType);
        }
        catch (SQLException e)
        {
            handleTargetConstructionError(e, targetName, targetType);
        }
        catch (InvalidEntityException e)
        {
            handleTargetConstructionError(e, targetName, targetType);
        }
        catch (EntityException e)
        {
            handleTargetConstructionError(e, targetName, targetType);
        }

        target.setTargetProperties(targetProperties);

        return target;
    }

    /**
     * Builds a target bean with only the mandatory details (name and type) filled up.
     * 
     * @return newly built target bean
     */
    private TargetSelectorTarget constructSimpleTarget(String targetName, String targetType)
    {
        TargetSelectorTarget target = new TargetSelectorTarget();

        target.setTargetName(targetName);
        target.setTargetType(targetType);

        return target;
    }

    private void handleTargetConstructionError(Throwable cause, String targetName, String targetType)
    {
        // The message names the target so a log entry can be tied to the input that caused it.
        String msg = String.format("Error querying for target (%s, %s)", targetName, targetType);

        // Logged at FINEST, so these failures are only seen with detailed logging turned on.
        DbreplayUiUtil.log(logger, Level.FINEST, msg, cause);
    }

    private void refreshRegion()
    {
        // Adds the whole region layout as a partial target, so the input, its label and the clear
        // action are re-rendered after the model changes.
        AdfUtil.addPartialTarget(getRegionLayout());
    }

    private TargetSelectorRegionViewModel getRegionViewModel()
    {
        // Every handler gets the view model here from the page flow scope key region_view_model
        // and does not cache it, so each request sees the current instance.
        TargetSelectorRegionViewModel regionViewModel = (TargetSelectorRegionViewModel) AdfUtil
                .resolveVariable("pageFlowScope.region_view_model");

        return regionViewModel;
    }

    public void setTargetNameInput(RichInputText target_name_input)
    {
        // The existing reference is passed in along with the new component, so the helper can
        // decide whether to reuse it.
        targetNameInputRef = DbreplayUiUtil.createComponentReference(target_name_input,
                targetNameInputRef);
    }

    public RichInputText getTargetNameInput()
    {
        return DbreplayUiUtil.getComponent(targetNameInputRef);
    }

    public void setRegionLayout(RichPanelGroupLayout region_layout)
    {
        regionLayoutRef = DbreplayUiUtil.createComponentReference(region_layout, regionLayoutRef);
    }

    public RichPanelGroupLayout getRegionLayout()
    {
        return DbreplayUiUtil.getComponent(regionLayoutRef);
    }
}
