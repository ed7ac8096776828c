package oracle.sysman.core.probanalysis.ui.regions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.core.model.corrChart.rsc.CorrChartToolbarMsg;
import oracle.sysman.core.probanalysis.ui.ViewUtil;
import oracle.sysman.core.probanalysis.uimodel.ChartSet;
import oracle.sysman.core.probanalysis.uimodel.RelatedMetricsBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emdrep.registry.probanal.SourceMetricInstance;

/**
 * Bean for the manage chart sets popup, which lets the user pick chart sets to delete.
 */
public class ManageChartSets  {
    private static final Logger s_log = Logger.getLogger(ManageChartSets.class);

    private static final String MNGCHRTSETPUP = "mcp";

    public String[] selectedChoice;
    /**
     * Rebuilt from the current chart sets on each call to getSelectionList.
     */
    public ArrayList<SelectItem> selectionList = new ArrayList<SelectItem>();

    public void setSelectedChoice(String[] selectedChoice) {
        if (selectedChoice != null) {
            for (String s: selectedChoice) {
            }
        }

        this.selectedChoice = selectedChoice;
    }

    public String[] getSelectedChoice() {
        return selectedChoice;
    }

    public void setSelectionList(ArrayList<SelectItem> selctionList) {
        this.selectionList = selctionList;
    }

    public void manageChartSets() {
        ViewUtil.showPopupWithId(MNGCHRTSETPUP);
    }

    // adds every chart set except the default one to the selection list
    public ArrayList<SelectItem> getSelectionList() {
    	
    	selectionList = new ArrayList<SelectItem>();
    	List<ChartSet> chartSetList = ViewUtil.getAllChartSets();
    	for (ChartSet chartSet : chartSetList) {
    		// DEFAULT is never offered for deletion.
    		if ( !(chartSet.getName()).equals(ViewUtil.DEFAULT)) {
                SelectItem si1 = new SelectItem();
                si1.setLabel(chartSet.getName());
                si1.setValue(chartSet.getName());

                selectionList.add(si1);
    		}
    	}
    	  	
        return selectionList;
    }

    public void handleManyCheckBoxDialog(DialogEvent dialogEvent) {
        // A null choice means nothing was checked, and then nothing is removed and no event or
        // message is raised.
        if (getSelectedChoice() != null) {

            // send the list of selected ChartSets to delete
            ViewUtil.getModel().removeChartSets(getSelectedChoice());

            //delete the same chartSet from cache abd change the default CHartSet if neccessary
            removeCheckedChartSetsFromCache();
            // Deleting the set on display falls back to DEFAULT and refreshes both the toolbar and
            // the panel; otherwise only the toolbar changes.
            if (isCurrentChartSetDeleted()) {
                ViewUtil.getModel().setSelectedChartSet(ViewUtil.DEFAULT);
                ViewUtil.getModel().refreshChartPanel(ViewUtil.DEFAULT);
                ViewUtil.doToolBarAndChartPanelRefresh();
            }
            else {
                ViewUtil.doToolBarRefresh();
            }

            // raise the delete event
            UIComponent component = (UIComponent) dialogEvent.getSource();
            Map<String, Object> attributes = component.getAttributes();

            RelatedMetricsBean rBean = ViewUtil.getModel().getRelatedMetricsBean();
            Set<String> mseriesSet = ViewUtil.getMetricPaletteSeriesSet(rBean);

            RegionEventRaiser.raiseDeleteEvent(dialogEvent, attributes, mseriesSet);
            // show a message to displaying the chart sets have been removed
            String localizedMsg=ViewUtil.getLocalizedMsg("DELETE_CHART_SETS_CONF", CorrChartToolbarMsg.class.getName());
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION,localizedMsg, localizedMsg, false, null);

        }
    }

    /**
     * Keeps the cached chart sets in step with the deletion sent to the model.
     */
    private void removeCheckedChartSetsFromCache() {
        String[] choices = this.getSelectedChoice();

        // get the array list from the cache 
        Set<ChartSet> chartSetset = ViewUtil.getModel().getAllChartSets();
        ArrayList<ChartSet> removelistSet = new ArrayList<ChartSet>();

        SourceMetricInstance ism= ViewUtil.getModel().getRelatedMetricsBean().getSourceMetric();
        // When the deleted set is the stored default for this source metric, the cached default is
        // reset to DEFAULT.
        String defaultChartSetName= ViewUtil.getModel().getDefaultChartSet(ism);
        
        // remove all the entries from the list of chart sets which match the names that we have
        for (ChartSet chartset : chartSetset) {
            for (String choice : choices) {
                if (chartset.getName().equals(choice)) {
                    removelistSet.add(chartset);
                    //also reset the DEFAULT Chart Set in the cache
                    if (chartset.getName().equals(defaultChartSetName)) {
                        ViewUtil.getModel().setDefaultChartSet(ViewUtil.DEFAULT);
                    }
                }
            }
        }

        // Removal is done after the loop, because removing from the set while iterating it would
        // throw ConcurrentModificationException.
        for (ChartSet chset : removelistSet) {
            chartSetset.remove(chset);
        }

    }

    private boolean isCurrentChartSetDeleted() {
        String[] choices = this.getSelectedChoice();

        boolean currentChartSetdeleted = false;
        // check whether the currently selected chart set is among the chosen ones
        for (String choice : choices) {

            // Throws if the model has no selected chart set.
            if (ViewUtil.getModel().getSelectedChartSet().equals(choice)) {
                currentChartSetdeleted = true;
            }
        }
        return currentChartSetdeleted;
    }

    public void invokeManageChartSets() {
        ViewUtil.showPopupWithId(MNGCHRTSETPUP);
    }

}
