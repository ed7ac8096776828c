/*
 * Drives a stepwise diagnostic flow over a shared page model that holds two stacks with their
 * heads at the front: a criteria stack and a page trail. nextButtonActionListener pushes the
 * target page onto the trail. nextAction then merges the chosen criteria into the region's search
 * criteria, pushes it onto the criteria stack and publishes a deep copy. backAction and
 * homeBackAction each pop both stacks and strip the popped criteria from the search criteria, so
 * every forward step is undone by exactly one pop.
 */
package oracle.sysman.e2e.view.ad4j.diagnosticFlow;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.ad4j.model.filter.Criteria;
import oracle.sysman.e2e.ad4j.model.filter.JvmdCriteriaBuilder;
import oracle.sysman.e2e.model.ad4j.base.RegionInputParams;
import oracle.sysman.e2e.pagemodel.ad4j.diagnosticFlow.DiagnosticFlowPageModel;
import oracle.sysman.e2e.view.ad4j.commonUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DiagnosticFlowViewBean {

    private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.view.diagagent.DiagnosticFlowViewBean");

    private DiagnosticFlowPageModel diagnosticFlowPageModel;

    /**
     * Snapshot of the search criteria after the last forward step, also placed in the output
     * params under "clonedCriteria".
     */
    private Criteria clonedCriteria;

    public String nextAction() {
        DiagnosticFlowPageModel model = getPageModel();

        RegionInputParams regionInputParams = RegionInputParams.getJvmdRegionBaseInstance();
        Map<String, Object> outputParam = model.getOutputParamMap();

        Criteria searchCriteria = regionInputParams.getWorkbenchParams().getSearchCriteria();

        // Removing the entry consumes it, so each criteria and selected value applies to one step
        // only.
        Criteria selectedCriteria = (Criteria) outputParam.remove("criteria");

        searchCriteria.addCriteria(selectedCriteria);

        //Set For Subsequent pop removal
        String action = (String) outputParam.remove("selected");
        // Pushed to the front so the back actions' removeFirst pops the most recent step.
        model.getGlobalCriteriaStack().addFirst(selectedCriteria);

        // A deep copy keeps the published criteria unchanged when later back steps strip
        // sub-criteria from the live search criteria.
        clonedCriteria = (Criteria) commonUtil.deepCopy(searchCriteria);

        outputParam.put("clonedCriteria", clonedCriteria);

        LinkedList<String> pageFlowStack = model.getPageFlowTrail();
        // The trail must be non-empty, since getFirst throws on an empty list; away from "home"
        // the outcome is "back", otherwise the selected action in lower case, e.g. "Threads"
        // becomes "threads".
        if (!"home".equals(pageFlowStack.getFirst())) {
            return "back";
        }

        return action.toLowerCase();
    }

    public void backAction(ActionEvent actionEvent) {
        DiagnosticFlowPageModel model = getPageModel();

        RegionInputParams regionInputParams = RegionInputParams.getJvmdRegionBaseInstance();
        model.getOutputParamMap();

        Criteria searchCriteria = regionInputParams.getWorkbenchParams().getSearchCriteria();

        // Both stacks must hold an entry, since removeFirst throws on an empty list.
        Criteria lastCriteria = model.getGlobalCriteriaStack().removeFirst();

        LinkedList<String> pageFlowStack = model.getPageFlowTrail();
        pageFlowStack.removeFirst();

        JvmdCriteriaBuilder builder = new JvmdCriteriaBuilder();
        builder.removeSubCriteria(searchCriteria, lastCriteria);
    }

    /**
     * Obtain handle to the page model bean
     * @return
     */
    private DiagnosticFlowPageModel getPageModel() {
        // The model is cached only after a non-null lookup, so a failed lookup is retried on the
        // next call.
        if (diagnosticFlowPageModel == null) {
            diagnosticFlowPageModel =
                    (DiagnosticFlowPageModel) AdfFacesContext.getCurrentInstance().getPageFlowScope().get(getPageModelBeanName());
            // Fall back to the first page flow scope entry holding a page model
            if (diagnosticFlowPageModel == null) {

                Iterator itr = AdfFacesContext.getCurrentInstance().getPageFlowScope().entrySet().iterator();
                while (itr.hasNext()) {

                    Map.Entry pageBean = (Map.Entry) itr.next();
                    if ((pageBean.getValue()) instanceof DiagnosticFlowPageModel) {
                        diagnosticFlowPageModel = (DiagnosticFlowPageModel) pageBean.getValue();
                        break;
                    }

                }

            }
        }

        return diagnosticFlowPageModel;

    }

    private String getPageModelBeanName() {
        return "emas_jvmd_diagNosticFlowModelBean";
    }

    public void nextButtonActionListener(ActionEvent actionEvent) {
        // The page to go to comes from the "page" attribute of the component that fired the event
        // and becomes the new head of the trail.
        String page = (String) actionEvent.getComponent().getAttributes().get("page");
        DiagnosticFlowPageModel model = getPageModel();
        LinkedList<String> pageFlowStack = model.getPageFlowTrail();
        pageFlowStack.addFirst(page);
    }

    public String homeBackAction() {
        DiagnosticFlowPageModel model = getPageModel();

        RegionInputParams regionInputParams = RegionInputParams.getJvmdRegionBaseInstance();
        model.getOutputParamMap();

        Criteria searchCriteria = regionInputParams.getWorkbenchParams().getSearchCriteria();

        Criteria lastCriteria = model.getGlobalCriteriaStack().removeFirst();

        LinkedList<String> pageFlowStack = model.getPageFlowTrail();
        // Unlike backAction, the popped page name is returned as the navigation outcome.
        String action = pageFlowStack.removeFirst();

        JvmdCriteriaBuilder builder = new JvmdCriteriaBuilder();
        builder.removeSubCriteria(searchCriteria, lastCriteria);
        return action;

    }

    /**
    * @param clonedCriteria the clonedCriteria to set
    */
    public void setClonedCriteria(Criteria clonedCriteria) {
        this.clonedCriteria = clonedCriteria;
    }

    /**
     * @return the clonedCriteria
     */
    public Criteria getClonedCriteria() {
        return clonedCriteria;
    }
}
