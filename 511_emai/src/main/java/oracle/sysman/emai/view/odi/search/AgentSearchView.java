/*
 * Backs an agent search page: it looks up the view-scoped agent search model by name, turns its
 * agents and master repositories into drop-down items, and puts query results into the view-scoped
 * agent table bean. Changed components are re-rendered by adding them as partial targets.
 * Construction runs init, which resets the model from page-flow search parameters and runs the
 * search at once when those parameters exist. Each handler catches its own exceptions and logs
 * them as warnings; only searchAgents also shows an error message on the page. The four
 * choice-component fields are page bindings, used here only as partial targets.
 */
package oracle.sysman.emai.view.odi.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.odi.AgentRuntimeInfo;
import oracle.sysman.emai.model.odi.OdiUtil;
import oracle.sysman.emai.model.odi.search.AgentRepoSearchParameters;
import oracle.sysman.emai.model.odi.search.AgentSearchModel;
import oracle.sysman.emai.view.odi.AgentTableBackingBean;

import org.apache.commons.lang.StringUtils;

/**
 * 
 * Agent Search View Backing bean.
 * 
 *
 */
public class AgentSearchView implements IODISearchView
{
    private final static Logger sLog = Logger.getLogger(AgentSearchView.class);

    /**
     * The same list object is cleared and refilled on each getExecAgents call rather than
     * replaced.
     */
    private List<SelectItem> execAgents = new ArrayList<SelectItem>();

    private List<SelectItem> masterRepositories = new ArrayList<SelectItem>();

    private RichSelectOneChoice agentsComponent;

    private RichSelectOneChoice masterRepoComponent;

    private RichSelectOneChoice agentStatusComponent;

    private RichSelectOneChoice discoveryStatusComponent;

    public AgentSearchView()
    {
        init();
    }

    /**
     * Clears the target list, then adds one item per non-null agent with a non-blank name, using
     * the agent object itself as the item value. The name "ALL" gets a localized label, and an
     * agent whose label is "Internal" is left out; for example, agents [ALL, Internal, A1] give
     * two items, the localized ALL and A1.
     */
    public void populateSelecttems(List<AgentRuntimeInfo> selListNames, List<SelectItem> selItemsList)
    {
        selItemsList.clear();
        for (AgentRuntimeInfo agent : selListNames) {
            String label = null;
            if (agent != null && StringUtils.isNotBlank(agent.getName())) {
                if ("ALL".equals(agent.getName())) {
                    label = OdiUtil.getString("ALL");
                } else {
                    label = agent.getName();
                }
                // The test is on the label after the "ALL" substitution, not on the raw name.
                if (!"Internal".equals(label)) {
                    selItemsList.add(new SelectItem(agent, label));
                }
            }
        }
    }

    @Override
    public void handleReset(ActionEvent event)
    {

        try {
            AgentSearchModel ssm = (AgentSearchModel) EMObjectUtil.getEMObject("viewScope." + "odi_agentSearchModel");
            // Passing null resets the model without the page-flow search parameters that init
            // hands it.
            ssm.resetVals(null);
            // All four choice components are re-rendered so they show the reset values.
            AdfFacesContext.getCurrentInstance().addPartialTarget(agentsComponent);
            AdfFacesContext.getCurrentInstance().addPartialTarget(masterRepoComponent);
            AdfFacesContext.getCurrentInstance().addPartialTarget(agentStatusComponent);
            AdfFacesContext.getCurrentInstance().addPartialTarget(discoveryStatusComponent);
            //Clear the agenttable
            AgentTableBackingBean abbm = (AgentTableBackingBean) EMObjectUtil.getEMObject("viewScope.odi_agentTableBackingBean");
            // The table's list is emptied in place rather than replaced, and then the table is
            // re-rendered.
            abbm.getAgentRuntimeInfos().clear();
            AdfUtil.addPartialTarget(abbm.getAgentRunInfosTable());

        } catch (Exception f) {
            sLog.log(Level.WARNING, f.getMessage());
        }
    }

    public void handleSelection(ValueChangeEvent e)
    {

        try {
            // The new value is a master repository key from getMasterRepositories, or "ALL".
            String masterRepSelection = (String) e.getNewValue();
            AgentSearchModel ssm = (AgentSearchModel) EMObjectUtil.getEMObject("viewScope." + "odi_agentSearchModel");
            ssm.initSearchPageAttrs(masterRepSelection);
            // Only the agents list is re-rendered, because its choices are rebuilt for the
            // selected repository.
            AdfFacesContext.getCurrentInstance().addPartialTarget(agentsComponent);
        } catch (Exception f) {
            sLog.log(Level.WARNING, f.getMessage());
        }
    }

    public void init()
    {
        try {
            Map<String, Object> pfScope = AdfUtil.pageFlowScope();
            // Null on a plain visit; set when another page opens this search with parameters.
            AgentRepoSearchParameters arsp = (AgentRepoSearchParameters) pfScope.get("agentSearchParameters");
            AgentSearchModel ssm = (AgentSearchModel) EMObjectUtil.getEMObject("viewScope." + "odi_agentSearchModel");
            // Order matters: the model is reset first, then its combos are loaded, then page
            // attributes are set for whichever master repository the reset left current.
            ssm.resetVals(arsp);
            ssm.initSearchCombosMbeans();
            ssm.initSearchPageAttrs(ssm.getCurrentMasterRep());

            //Search parameters passed in the page flow scope: run the search right away.
            if (arsp != null) {
                searchAgents();
            }

        } catch (Exception e) {
            sLog.log(Level.WARNING, e.getMessage());
        }
    }

    public void populate()
    {
        return;
    }

    @Override
    public void handleSearch(ActionEvent event)
    {
        searchAgents();
    }

    private void searchAgents()
    {
        try {
            AgentSearchModel ssm = (AgentSearchModel) EMObjectUtil.getEMObject("viewScope." + "odi_agentSearchModel");
            List<AgentRuntimeInfo> agentRunTimeInfos = ssm.processQuery();
            AgentTableBackingBean abbm = (AgentTableBackingBean) EMObjectUtil.getEMObject("viewScope.odi_agentTableBackingBean");
            // A null result empties the existing list rather than storing null, so the table keeps
            // a non-null list.
            if (agentRunTimeInfos == null) {
                abbm.getAgentRuntimeInfos().clear();
            } else {
                abbm.setAgentRuntimeInfos(agentRunTimeInfos);
            }
            AdfUtil.addPartialTarget(abbm.getAgentRunInfosTable());

        } catch (Exception e) {
            sLog.log(Level.WARNING, e.getMessage());
            // A null client id makes this a global message, titled with the localized search
            // title.
            FacesContext.getCurrentInstance().addMessage(null,
                new FacesMessage(FacesMessage.SEVERITY_ERROR, getSearchTitle(), e.getMessage()));
        }

    }

    public List<SelectItem> getExecAgents()
    {
        // Rebuilt from the model on every call; if the lookup fails, the previous contents are
        // returned unchanged.
        try {
            AgentSearchModel ssm = (AgentSearchModel) EMObjectUtil.getEMObject("viewScope." + "odi_agentSearchModel");
            populateSelecttems(ssm.getExecAgents(), execAgents);
        } catch (Exception e) {
            sLog.log(Level.WARNING, e.getMessage());
        }
        return execAgents;
    }

    public void setExecAgents(List<SelectItem> execAgents)
    {
        this.execAgents = execAgents;
    }

    public void setMasterRepositories(List<SelectItem> masterRepositories)
    {
        this.masterRepositories = masterRepositories;
    }

    public List<SelectItem> getMasterRepositories()
    {
        populateMasterRepsSelItems();
        return masterRepositories;
    }

    private void populateMasterRepsSelItems()
    {
        try {
            // Cleared first, so an exception part way through returns a partial list.
            masterRepositories.clear();
            AgentSearchModel ssm = (AgentSearchModel) EMObjectUtil.getEMObject("viewScope." + "odi_agentSearchModel");
            Map<String, TargetInstance> masterRepMap = ssm.getMasterRepTargetInstsMap();

            for (Map.Entry<String, TargetInstance> entry : masterRepMap.entrySet()) {
                String repName = ssm.retrieveMastRepNameSelItemFromTgtInst(entry.getValue());
                masterRepositories.add(new SelectItem(entry.getKey(), repName));
            }
            // "ALL" is added last and only if at least one repository was found; two repositories
            // give three items, with ALL at the end, and none gives an empty list.
            if (masterRepositories != null && masterRepositories.size() > 0) {
                masterRepositories.add(new SelectItem("ALL", OdiUtil.getString("ALL")));
            }
        } catch (Exception e) {
            sLog.log(Level.WARNING, e.getMessage());
        }

    }

    @Override
    public String getSearchDescription()
    {
        return OdiUtil.getString("ALL_AGENTS");
    }

    @Override
    public String getSearchTitle()
    {
        return OdiUtil.getString("SEARCH_AGENTS");
    }

    @Override
    public String getSearchType()
    {
        return "agentSearch";
    }

    @Override
    public void handleCustomOptionDialog(DialogEvent evt)
    {
        //Not supported for this view
        return;
    }

    @Override
    public boolean getIfAddRemoveFilterCriteriaDisabled()
    {
        return false;
    }

    public void setAgentsComponent(RichSelectOneChoice agentsComponent)
    {
        this.agentsComponent = agentsComponent;
    }

    public RichSelectOneChoice getAgentsComponent()
    {
        return agentsComponent;
    }

    public void setMasterRepoComponent(RichSelectOneChoice masterRepoComponent)
    {
        this.masterRepoComponent = masterRepoComponent;
    }

    public RichSelectOneChoice getMasterRepoComponent()
    {
        return masterRepoComponent;
    }

    public void setAgentStatusComponent(RichSelectOneChoice agentStatusComponent)
    {
        this.agentStatusComponent = agentStatusComponent;
    }

    public RichSelectOneChoice getAgentStatusComponent()
    {
        return agentStatusComponent;
    }

    public void setDiscoveryStatusComponent(RichSelectOneChoice discoveryStatusComponent)
    {
        this.discoveryStatusComponent = discoveryStatusComponent;
    }

    public RichSelectOneChoice getDiscoveryStatusComponent()
    {
        return discoveryStatusComponent;
    }

}
