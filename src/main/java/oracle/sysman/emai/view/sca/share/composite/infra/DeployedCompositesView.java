/*
 * Backs the deployed-composites table: it handles sorting and works out the mode, state and
 * default actions for the selected row. It also starts those actions through the shared life-cycle
 * view. Each action reads the selected row, wraps its composite DN in a one-element command with
 * this view's bean name, and passes the command to the life-cycle view. When an action finishes,
 * `compositeActionComplete` updates the model entry and repaints the table and toolbar through the
 * shared event bean. Display settings come from a replaceable customizer.
 */
package oracle.sysman.emai.view.sca.share.composite.infra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.composite.CompositeSummary;
import oracle.sysman.emai.model.sca.share.composite.infra.DeployedComposites;
import oracle.sysman.emai.view.sca.share.composite.CompositeAction;
import oracle.sysman.emai.view.sca.share.composite.CompositeLifeCycleCommand;
import oracle.sysman.emai.view.sca.share.composite.CompositeLifeCycleListener;
import oracle.sysman.emai.view.sca.share.composite.CompositeLifeCycleView;
import oracle.sysman.emai.view.sca.share.composite.CompositeListView;

import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class DeployedCompositesView extends CompositeListView
                                    implements CompositeLifeCycleListener
{

    public CompositesViewCustomizer getViewCustomizer()
    {
        return _viewCustomizer;
    }

    /**
     * A null customizer is ignored. Setting a new one clears the table reference held in the event
     * bean.
     */
    public void setViewCustomizer(CompositesViewCustomizer viewCustomizer)
    {
        if (viewCustomizer != null)
        {
            _viewCustomizer = viewCustomizer;
            if ((_getCompositesEvent()) != null)
            {
                _getCompositesEvent().reset();
            }
        }
    }

    public void sortComposites(SortEvent event)
    {
        DeployedComposites model = (DeployedComposites) getModel();
        List<SortCriterion> criterions = event.getSortCriteria();

        // Only a single-column sort is applied; a missing list or a multi-column sort is ignored.
        if (criterions != null && criterions.size() == 1)
        {
            SortCriterion _criterion = criterions.get(0);
            String propName = _criterion.getProperty();
            // The sort is stored on the model by property name and direction, and then the table
            // and toolbar are repainted.
            model.setSortDetails(propName, _criterion.isAscending());
            _getCompositesEvent().refreshAll();
        }
    }


    public boolean getShowActions()
    {
        return _viewCustomizer.getShowActions();
    }

    public String getRowSelection()
    {
        return _viewCustomizer.getRowSelection();
    }


    /**
     * `changeMode` and `changeState` first take the action that fits the selected row's current
     * mode or state, so a single button can toggle either way.
     */
    public void changeMode(ActionEvent event)
    {
        CompositeAction action = getModeAction();

        List<CompositeDN> comps = new ArrayList<CompositeDN>();
        CompositeSummary currComposite =  _getCurrentComposite();

        comps.add(currComposite.getCompositeDN());

        CompositeLifeCycleCommand command =
            new CompositeLifeCycleCommand(comps, action, BEAN_NAME);

        _getLifeCycleView().setMode(command);
    }


    public void changeState(ActionEvent event)
    {
        CompositeAction action = getStateAction();

        List<CompositeDN> comps = new ArrayList<CompositeDN>();
        CompositeSummary currComposite =  _getCurrentComposite();

        comps.add(currComposite.getCompositeDN());

        CompositeLifeCycleCommand command =
            new CompositeLifeCycleCommand(comps, action, BEAN_NAME);

        _getLifeCycleView().setState(command);
    }

    public void changeDefault(ActionEvent event)
    {
        CompositeAction action = getDefaultAction();

        List<CompositeDN> comps = new ArrayList<CompositeDN>();
        CompositeSummary currComposite =  _getCurrentComposite();

        comps.add(currComposite.getCompositeDN());

        CompositeLifeCycleCommand command =
            new CompositeLifeCycleCommand(comps, action, BEAN_NAME);

        _getLifeCycleView().setDefault(command);
    }

    /**
     * An ACTIVE composite is offered RETIRE. Any other mode, and no selection at all, gives
     * ACTIVATE.
     */
    public CompositeAction getModeAction()
    {
        CompositeSummary currComposite =  _getCurrentComposite();
        if (currComposite != null)
        {
            CompositeMode mode = currComposite.getMode();
            if (mode.equals(CompositeMode.ACTIVE))
            {
                return CompositeAction.RETIRE;
            }


        }
        return CompositeAction.ACTIVATE;
    }

    /**
     * A composite that is ON is offered SET_TO_OFF. Any other state, and no selection, gives
     * SET_TO_ON.
     */
    public CompositeAction getStateAction()
    {
        CompositeSummary currComposite =  _getCurrentComposite();
        if (currComposite != null)
        {
            CompositeState state = currComposite.getState();

            if (state.equals(CompositeState.ON))
            {
                return CompositeAction.SET_TO_OFF;
            }
        }
        return CompositeAction.SET_TO_ON;
    }


    public boolean getDefaultDisabled()
    {
        CompositeSummary currComposite =  _getCurrentComposite();
        // Disabled when nothing is selected, when the composite is already the default, or when it
        // is RETIRED.
        if (currComposite == null || currComposite.getDefault() ||
            CompositeMode.RETIRED.equals(currComposite.getMode()))
        {
            return true;
        }
        return false;
    }

    public boolean getStateDisabled()
    {
        CompositeSummary currComposite =  _getCurrentComposite();
        if (currComposite != null)
        {
            return false;
        }
        return true;
    }

    public boolean getModeDisabled()
    {
        CompositeSummary currComposite =  _getCurrentComposite();
        // Disabled when nothing is selected or when the mode is UNKNOWN, since no toggle direction
        // can be worked out from that mode.
        if (currComposite != null && !currComposite.getMode().equals(CompositeMode.UNKNOWN))
        {
            return false;
        }
        return true;
    }

    public CompositeAction getDefaultAction()
    {
        return CompositeAction.SET_TO_DEFAULT;
    }

    @Override
    public void compositeActionComplete(boolean actionDone,
                                        CompositeLifeCycleCommand command)
    {
        // A failed action changes nothing. A completed one updates the current selection's entry
        // in the model and then repaints the table and toolbar.
        if (actionDone)
        {
            ((DeployedComposites) getModel()).compositeUpdated(_getCurrentComposite());

            _getCompositesEvent().refreshAll();
        }
    }

    protected CompositeSummary _getCurrentComposite()
    {
        CompositeSummary currComposite = null;
        // Reads the selection from the table kept in the shared event bean.
        List selectedRows = TableUtilBean.getSelectedRowData(
                _getCompositesEvent().getCompositesTable());

        // only the first selected row is considered
        for (Iterator iterator = selectedRows.iterator(); iterator.hasNext();)
        {
            Object selected = iterator.next();
            currComposite = (CompositeSummary) selected;
            if (currComposite != null)
            {
                DeployedComposites model = (DeployedComposites) getModel();

                // The row object is replaced by the model's composite for the same DN, so the
                // caller gets what the model holds.
                currComposite = model.getComposite(((CompositeSummary) selected).getCompositeDN());
            }

            // The loop stops after the first row. No selection, or a null first row, returns null.
            break;
        }

        return currComposite;
    }

    private DeployedCompositesEvent _getCompositesEvent()
    {
        return (DeployedCompositesEvent)
            AdfUtil.resolveVariable(DeployedCompositesEvent.BEAN_NAME);
    }


    private CompositeLifeCycleView _getLifeCycleView()
    {
        return (CompositeLifeCycleView)
            AdfUtil.resolveVariable("viewScope.emas_sca_view_composite_life_cycle");
    }


    protected CompositesViewCustomizer _viewCustomizer = new CompositesViewCustomizer();
    /**
     * Passed into each life-cycle command together with the action.
     */
    private static final String BEAN_NAME = "viewScope.emai_soa_deployed_composites_view";

}
