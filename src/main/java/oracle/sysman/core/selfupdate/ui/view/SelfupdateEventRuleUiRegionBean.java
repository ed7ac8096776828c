/*
 * Backs a selection region for self-update event rules. The constructor reads the shared
 * EvtSelection and mode from page-flow scope, loads every entity type from a view-object iterator
 * as select items, and pre-selects the types held by an entity_type IN criterion in the first
 * criteria set. When the user picks types, setSelectedEntityTypes writes them back into that same
 * EvtSelection, or removes every criteria set when given null. VIEW mode makes the region
 * read-only.
 */
package oracle.sysman.core.selfupdate.ui.view;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SelfupdateEventRuleUiRegionBean
{



	public SelfupdateEventRuleUiRegionBean() {
        // Initialization code for selfupdate
        evtSel= (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
        mode = (String) AdfUtil.resolveVariable("pageFlowScope.mode");
        // The constructor requires pageFlowScope.srcData to hold an EvtSelection, since its source
        // object type and selections are read straight away.
        srcObjType=evtSel.getSrcObjType();
        List<AttrCriSet> allSelections = evtSel.getAllSelections();
        if (SELFUPDATE.equalsIgnoreCase(srcObjType))
        {
            // Both operands of & are always evaluated. The region is rendered for the self-update
            // source type unless the mode is VIEW (any case) and there are no selections; for
            // example, mode "view" with an empty list leaves it hidden, while mode "EDIT" renders
            // it.
            if (!(VIEW.equalsIgnoreCase(mode) & allSelections.isEmpty()))
         isrendered = true;
        }
        // end of initialization for selfupdate

        initallETypesandETvalues();
        // Runs after the type list is loaded and uses the selections fetched above, so the
        // pre-selected values come from the stored rule.
        handleSpecificETSelection(allSelections);

        if (VIEW.equalsIgnoreCase(mode))
        {
            isreadOnly=true;
        }



    }

 // Initialization code for selfupdate

    private boolean isreadOnly=false;
    private boolean isrendered =false;
    private List<String> selectedEntityTypes = new ArrayList<String>();
    private List allETypes = null;
    private List<String> allETvalues = null;
    private EvtSelection evtSel = null;
    private String mode = null;
    private String srcObjType = null;
 // end of initialization for selfupdate

    private static final String SELFUPDATE = "SELFUPDATE_SECURE_CLASS";
    private static final String VIEW = "VIEW";
    private static final String entity_type = "entity_type";



	private void initallETypesandETvalues()
    {
        List<SelectItem> allETs = new ArrayList<SelectItem>();
        List<String> allETvs = new ArrayList<String>();
        JUIteratorBinding iterBind = (JUIteratorBinding)AdfUtil.resolveVariable("bindings.SelfupdateEntityTypeNotifViewObj1Iterator");
        // A separate row-set iterator walks every row from the start and is closed after the loop.
        RowSetIterator iter = iterBind.getViewObject().createRowSetIterator(null);
        iter.reset();
        while (iter.hasNext())
        {
          Row row = iter.next();
          String etName = (String)row.getAttribute("EtName");
          String etLabel = (String)row.getAttribute("EtDisplayName");
          SelectItem si = new SelectItem();
          // The item value is the internal EtName and the label is EtDisplayName; allETvalues gets
          // the same names in the same order as allETypes.
          si.setValue(etName);
          si.setLabel(etLabel);
          allETs.add(si);
          allETvs.add(etName);

        }
        iter.closeRowSetIterator();
        allETypes = allETs;
        allETvalues = allETvs;
    }

	// Initialization code for selfupdate
    private void handleSpecificETSelection(List<AttrCriSet> allSelections)
    {
       if (!allSelections.isEmpty())
       {
        List<String> typeList = new ArrayList<String>();
        // Only the first criteria set is consulted; later sets never affect the pre-selection.
        AttrCriSet criset =allSelections.get(0);
        AttrCriterion criteria = findAttrCriterion(criset,entity_type, Operator.IN);
        // With no matching criterion the selection is an empty list rather than null.
        typeList = criteria == null ? typeList : criteria.getValues();
        selectedEntityTypes = typeList;
       }
    }

    // end of initialization for selfupdate


    private void handleAllETSelection(List<AttrCriSet> allSelections)
    {
            if (allSelections != null && allSelections.size() > 0)
            {
                // Walks from the last index down to zero, so if rmSelection shrinks this same
                // list, the indices still to be visited stay valid.
                for (int i = allSelections.size()-1;i>=0;i--)
                {

                    AttrCriSet attrCriSet = allSelections.get(i);
                    evtSel.rmSelection(attrCriSet);
                }

            }
    }

    /**
     * Returns the first criterion whose name matches case-insensitively and whose operator is
     * equal, or null for a null set or no match.
     */
    private static AttrCriterion findAttrCriterion(AttrCriSet cs, String attributeName, Operator op)
    {

        AttrCriterion ac = null;
        if (cs == null)
        {
            return ac;
        }

        /* Find the attr criterion matching the given name and operator. */
        for (AttrCriterion act : cs.getAllCriteria().values())
        {

            if (act.getAttrName().equalsIgnoreCase(attributeName) && act.getOperator().equals(op))
            {
                ac = act;
                break;
            }

        }

        return ac;
    }

    public void setSelectedEntityTypes(List<String> selectedEntityTypes)
    {
        this.selectedEntityTypes = selectedEntityTypes;
        // A non-null list is written into the rule; null removes every criteria set from the
        // selection.
        if (selectedEntityTypes != null)
        {
            handleSelectionOfETs();
        }
        else
        {
            List<AttrCriSet> allSelections = evtSel.getAllSelections();
            handleAllETSelection(allSelections);
        }
    }


    private void handleSelectionOfETs()
    {
        if (selectedEntityTypes == null)
        {
            List <AttrCriSet> listOfCS = evtSel.getAllSelections();
            listOfCS.clear();

        }
        else
        {
            List <AttrCriSet> listOfCS = evtSel.getAllSelections();
            AttrCriSet cs=null;
            if(listOfCS.size()>0)
            {
                 cs = listOfCS.get(0);

            }
            // With no existing set, a new one is created and added so the criterion has a home.
            if (cs==null)
            {
                  cs = evtSel.createAttrCriSet();
                  evtSel.addSelection(cs);
            }

                    AttrCriterion ac = findAttrCriterion(cs,entity_type, Operator.IN);
                    // An existing entity_type IN criterion is reused and only its values are
                    // replaced, so repeated selections never add a second criterion.
                    if (ac==null)
                    {
                         ac = cs.CreateAttrCriterion();
                        ac.setAttrName(entity_type);
                        ac.setOperator(Operator.IN);
                        ac.setValues(selectedEntityTypes);
                        cs.addCriteria(ac);
                    }
                    else
                    {
                        ac.setValues(selectedEntityTypes);
                    }
            }
        }



    public List<String> getSelectedEntityTypes()
    {
        return selectedEntityTypes;
    }


    public void setIsreadOnly(boolean isreadOnly)
    {
        this.isreadOnly = isreadOnly;
    }

    /**
     * True when the constructor saw VIEW mode, unless a later setter call changes it.
     */
    public boolean isIsreadOnly()
    {
        return isreadOnly;
    }


   public void setAllETypes(List allETypes) {
        this.allETypes = allETypes;
    }

    /**
     * Holds SelectItem objects built from the iterator rows, hence the raw List type.
     */
    public List getAllETypes() {
        return allETypes;
    }

    public void setAllETvalues(List<String> allETvalues) {
        this.allETvalues = allETvalues;
    }

    public List<String> getAllETvalues() {
        return allETvalues;
    }

    public void setIsrendered(boolean isrendered) {
        this.isrendered = isrendered;
    }

    public boolean isIsrendered() {
        return isrendered;
    }
}
