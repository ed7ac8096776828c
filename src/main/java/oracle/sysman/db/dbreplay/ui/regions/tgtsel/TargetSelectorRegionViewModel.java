package oracle.sysman.db.dbreplay.ui.regions.tgtsel;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.db.dbreplay.ui.util.IllegalParameterException;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * <p>
 * This bean wraps {@link TargetSelectorUIBean} and exposes useful methods by which Dbreplay
 * backing beans can use the target selector region.
 * </p>
 */
public class TargetSelectorRegionViewModel
{
    /**
     * Logger for this instance
     */
    private static final Logger logger = Logger.getLogger(TargetSelectorRegionViewModel.class);

    /**
     * Config parameters bean supplied by caller of target selector.
     */
    private TargetSelectorRegionParameterBean regionParameterBean;

    /**
     * Optional listener; if it is null, selection changes are not reported.
     */
    private TargetSelectionListener selectedTargetValueChangeListener;

    /**
     * When true, the page shows the error layout in place of the selector.
     */
    private boolean regionErrorLayoutRendered;

    /**
     * Currently selected target. This variable will be always kept in sync with UI-bean's selected
     * target list.
     */
    private TargetSelectorTarget selectedTarget;

    /**
     * Must run before the region is used. On invalid parameters it records the error and skips UI
     * bean setup, so selectedTarget stays null.
     */
    public void initializeData()
    {
        // validate parameters
        try
        {
            validateTaskFlowParameters();

            regionErrorLayoutRendered = false;
        }
        catch (IllegalParameterException e)
        {
            handleError("error", Level.WARNING, DbreplayUiUtil.getString("TARGET_SELECTOR_INTERNAL_ERR"), e);

            return;
        }

        prepareTargetSelectorUiBean();

        initializeTargetSelection();
    }

    /**
     * Rejects a missing parameter bean, UI bean or search bean, more than one preselected target,
     * or filter mode without exactly one target type.
     */
    private void validateTaskFlowParameters() throws IllegalParameterException
    {
        TargetSelectorRegionParameterBean paramBean = getRegionParameterBean();

        if (paramBean == null)
        {
            throw new IllegalParameterException("paramBean parameter is null.");
        }

        TargetSelectorUIBean targetSelectorUiBean = paramBean.getTargetSelectorUiBean();
        if (targetSelectorUiBean == null)
        {
            throw new IllegalParameterException("Target selector UI bean is null.");
        }

        TargetSelectorSearchBean searchBean = targetSelectorUiBean.getSearchBean();
        if (searchBean == null)
        {
            throw new IllegalParameterException("Search bean is null.");
        }

        List<TargetSelectorTarget> selectedTargets = targetSelectorUiBean.getSelectedTargets();
        if (selectedTargets != null && selectedTargets.size() > 1)
        {
            throw new IllegalParameterException("Multiple targets are selected.");
        }

        if (paramBean.isSingleTargetTypeFilterMode())
        {
            if (searchBean.getTargetTypesToChooseFrom() == null
                    || searchBean.getTargetTypesToChooseFrom().size() != 1)
            {
                String msg = "Single target type filter mode invoked without exactly one target type specified.";
                throw new IllegalParameterException(msg);
            }
        }
    }

    /**
     * Publishes the error type, message and cause in pageFlowScope for the error layout to
     * display.
     */
    private void handleError(String type, Level level, String msg, Throwable e)
    {
        DbreplayUiUtil.log(logger, level, msg, e);

        AdfUtil.pageFlowScope().put("regionErrType", type);
        AdfUtil.pageFlowScope().put("regionErrMsg", msg);
        AdfUtil.pageFlowScope().put("regionErrCause", e);

        regionErrorLayoutRendered = true;
    }

    private void prepareTargetSelectorUiBean()
    {
        TargetSelectorRegionParameterBean paramBean = getRegionParameterBean();
        TargetSelectorUIBean targetSelectorUiBean = paramBean.getTargetSelectorUiBean();

        if (paramBean.isSingleTargetTypeFilterMode())
        {
            List<String> targetTypes = targetSelectorUiBean.getSearchBean().getTargetTypesToChooseFrom();
            List<String> targetProperties = targetSelectorUiBean.getSearchBean().getPropertiesToFetch();

            // construct a new search bean holding only the target types
            // and the properties to fetch
            TargetSelectorSearchBean searchBean = new TargetSelectorSearchBean();
            searchBean.setTargetTypesToChooseFrom(targetTypes);
            searchBean.setPropertiesToFetch(targetProperties);

            targetSelectorUiBean.setSearchBean(searchBean);
        }

        // Single select keeps the UI bean in step with the one selectedTarget.
        targetSelectorUiBean.setSingleSelect(true);

        targetSelectorUiBean.setKeepPreviousSelection(true);
    }

    private void initializeTargetSelection()
    {
        List<TargetSelectorTarget> selectedTargets = getTargetSelectorUiBean().getSelectedTargets();

        // keep the selection only when the first listed target is a real target
        if (DbreplayUiUtil.isEmpty(selectedTargets) == false
                && isEmptyTarget(selectedTargets.get(0)) == false)
        {
            selectedTarget = selectedTargets.get(0);
        }
        else
        {
            clearTargetSelection();
        }
    }

    /**
     * Removes the currently selected target (if any), replacing it with an empty target. Also
     * clears the selected target list of the UI bean.
     */
    public void clearTargetSelection()
    {
        // The selection becomes an empty target, never null, so that the type stays available in
        // filter mode.
        selectedTarget = constructEmptyTarget();

        getTargetSelectorUiBean().setSelectedTargets(null);
    }

    private TargetSelectorTarget constructEmptyTarget()
    {
        TargetSelectorTarget target = new TargetSelectorTarget();

        if (isSingleTargetTypeFilterMode())
        {
            TargetSelectorSearchBean searchBean = getTargetSelectorUiBean().getSearchBean();

            // use first target type as the only target type
            String targetType = searchBean.getTargetTypesToChooseFrom().get(0);

            target.setTargetType(targetType);
        }

        return target;
    }

    /**
     * Check target for null, empty target type, and empty target name
     * 
     * @return <code>true</code> target is null or it is partially filled
     */
    public static boolean isEmptyTarget(TargetSelectorTarget target)
    {
        return target == null
                || DbreplayUiUtil.isEmpty(target.getTargetType())
                || DbreplayUiUtil.isEmpty(target.getTargetName());
    }

    /**
     * <p>
     * ensures currently selected target is same as given target
     * </p>
     * <p>
     * If target is empty, then the target selection is cleared.
     * </p>
     * <p>
     * Otherwise, selected target and the corresponding value from UI-bean are both set to given
     * target.
     * </p>
     * 
     * @param target
     *            to set
     */
    public void setSelectedTarget(TargetSelectorTarget target)
    {
        // Partial targets clear the selection instead of being stored, so the UI bean list never
        // holds an empty target.
        if (isEmptyTarget(target) == false)
        {
            selectedTarget = target;

            // A new one-element list is built so the UI bean's list always matches selectedTarget.
            ArrayList<TargetSelectorTarget> selectedTargets = new ArrayList<TargetSelectorTarget>(1);
            selectedTargets.add(target);

            getTargetSelectorUiBean().setSelectedTargets(selectedTargets);
        }
        else
        {
            clearTargetSelection();
        }
    }

    /**
     * @return currently selected target
     */
    public TargetSelectorTarget getSelectedTarget()
    {
        return selectedTarget;
    }

    public boolean isSingleTargetTypeFilterMode()
    {
        return getRegionParameterBean().isSingleTargetTypeFilterMode();
    }

    public boolean isViewMode()
    {
        return getRegionParameterBean().isViewMode();
    }

    public boolean isTargetRequired()
    {
        return getRegionParameterBean().isRequired();
    }

    public String getLabelText()
    {
        return getRegionParameterBean().getInputLabelText();
    }

    public int getInputColumns()
    {
        return getRegionParameterBean().getInputColumns();
    }

    public boolean isRegionErrorLayoutRendered()
    {
        return regionErrorLayoutRendered;
    }

    public TargetSelectorUIBean getTargetSelectorUiBean()
    {
        return getRegionParameterBean().getTargetSelectorUiBean();
    }

    /**
     * @param regionParameterBean
     *            the regionParameterBean to set
     */
    public void setRegionParameterBean(TargetSelectorRegionParameterBean regionParameterBean)
    {
        this.regionParameterBean = regionParameterBean;
    }

    /**
     * @return the regionParameterBean
     */
    public TargetSelectorRegionParameterBean getRegionParameterBean()
    {
        return regionParameterBean;
    }

    /**
     * @param selectedTargetValueChangeListener
     *            the selectedTargetValueChangeListener to set
     */
    public void setSelectedTargetValueChangeListener(TargetSelectionListener selectedTargetValueChangeListener)
    {
        this.selectedTargetValueChangeListener = selectedTargetValueChangeListener;
    }

    /**
     * @return the selectedTargetValueChangeListener
     */
    public TargetSelectionListener getSelectedTargetValueChangeListener()
    {
        return selectedTargetValueChangeListener;
    }
}
