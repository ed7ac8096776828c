package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.util.ArrayList;
import java.util.Map;
import java.util.ResourceBundle;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import oracle.jbo.Row;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.AssocTreeVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.AssocTreeVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RFAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.view.library.rule.patchRule.PatchRuleQueryUtils;
import org.apache.myfaces.trinidad.context.RequestContext;

public class AssociationBean {
    private ResourceBundle complianceRscBundle = null;
    private SelectItem[] evalStatusList = null;
    private int ASSOC_EVAL_STATUS_COUNT = 6;

    public SelectItem[] getEvalStatusList() {
        ArrayList<SelectItem> status = new ArrayList<SelectItem>(ASSOC_EVAL_STATUS_COUNT);
        String selectedEvalStatus = "";

        ViewObjectImpl treeVO = getAssocAM().getAssocTreeVO3();
        Row r1 = treeVO.getCurrentRow();

        // With no current tree row, the node type defaults to CS, so the CS detail view supplies
        // the status.
        int nodeType = ComplianceUtil.ComplianceEntityType.CS.getValue();

        if (r1 != null) {
            nodeType = ((AssocTreeVORowImpl) r1).getNodeType().intValue();
        }

        if (nodeType == ComplianceUtil.ComplianceEntityType.CS.getValue()) {
            CSAssocDetailVOImpl csAssocDetailVO = getAssocAM().getCSAssocDetailVO1();

            if (csAssocDetailVO.getCurrentRow() != null) {
                selectedEvalStatus =
                        ((CSAssocDetailVORowImpl) csAssocDetailVO.getCurrentRow()).getStatusString();
            }
        } else if (nodeType == ComplianceUtil.ComplianceEntityType.RF.getValue()) {
            ViewObjectImpl rfAssocDetailVO = getAssocAM().getRFAssocDetailVO1();

            if (rfAssocDetailVO.getCurrentRow() != null) {
                selectedEvalStatus =
                        ((RFAssocDetailVORowImpl) rfAssocDetailVO.getCurrentRow()).getStatusString();
            }
        } else if (nodeType == ComplianceUtil.ComplianceEntityType.RULE.getValue()) {
            ViewObjectImpl ruleAssocDetailVO = getAssocAM().getRuleAssocDetailVO1();
            if (ruleAssocDetailVO.getCurrentRow() != null) {
            selectedEvalStatus =
                        ((RuleAssocDetailVORowImpl) ruleAssocDetailVO.getCurrentRow()).getStatusString();
        }
        }

        //the options offered depend on the current status
        if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_ENABLED"))) {
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_ENABLED")));
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_DISABLED")));

        } else if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_DISABLED"))) {
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_ENABLED")));
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_DISABLED")));

        } else if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_FAILED"))) {
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_ENABLED")));
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_DISABLED")));
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_FAILED")));

        } else if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_PE"))) {
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_PE")));
        } else if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_PD"))) {
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_PD")));
        } else if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_SYS_DISABLED"))) {
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_SYS_DISABLED")));
        }

        // The array is sized to ASSOC_EVAL_STATUS_COUNT. When fewer items were added, the
        // remaining slots are null, and when no status matched, all six slots are null.
        evalStatusList = status.toArray(new SelectItem[ASSOC_EVAL_STATUS_COUNT]);

        return evalStatusList;
    }

    /**
     * Returns the first child, or null when the node has no child list.
     */
    private JUCtrlHierNodeBinding getFirstChild(JUCtrlHierNodeBinding node){
            if (node.getChildren() != null)
                return (JUCtrlHierNodeBinding)node.getChildren().get(0);
            return null;
            }


    /**
     * Returns the node after this one under the same parent, or null when it is the last. The node
     * must have a parent.
     */
    private JUCtrlHierNodeBinding getNextSibling(JUCtrlHierNodeBinding node){
            JUCtrlHierNodeBinding parent = node.getParent();
            int index = parent.getChildren().indexOf(node);
            index++;
            if (index < parent.getChildren().size())
                return (JUCtrlHierNodeBinding)parent.getChildren().get(index);
            return null;
        }

    /**
     * True only when the selected node is a rule, a rule detail row is current, and the query
     * utility reports that rule as a patch rule.
     */
    public boolean isPatchRule(){
        AssocTreeVOImpl treeVO = getAssocAM().getAssocTreeVO3();
        Row r1 = treeVO.getCurrentRow();
        String l_tree_id = "";
        // The tree component id depends on which page instance hosts the tree, and doPPR refreshes
        // that component.
        if (getCompositeTargetInstance()==1)
            l_tree_id = "emT:lrmd1:t1";
        else
            l_tree_id = "emT:ctlrmd1:t2";

        if (r1 == null)
        {
            if (getCompositeTargetInstance()==1)
                r1 = getAssocAM().getAssocTreeVO1().first();
            else
                r1 = getAssocAM().getAssocTree1().first();
        }

        // When the tree has no current row, the first row of the instance's own tree is used
        // instead, so a node type is always read.
        int nodeType = ((AssocTreeVORowImpl) r1).getNodeType().intValue();
        if (nodeType == ComplianceUtil.ComplianceEntityType.RULE.getValue())
        {
            ViewObjectImpl ruleAssocDetailVO = getAssocAM().getRuleAssocDetailVO1();
            RuleAssocDetailVORowImpl ruleRow = (RuleAssocDetailVORowImpl) (RuleAssocDetailVORowImpl) ruleAssocDetailVO.getCurrentRow();
            if (ruleRow != null) {
            return PatchRuleQueryUtils.isPatchRule(ruleRow.getRuleGuid(), getRootAssocAM().getDBTransaction());
            }
        }

        return false;
    }

    /**
     * Records a user edit on the selected association node in the level 3 edit maps, keyed by that
     * node's GUID path. Nothing is written to the database here.
     */
    public void customizeNode(ValueChangeEvent vce) {
        Map<String, Object> pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();

        String targetName = (String) pageFlowScope.get("targetName");
        String targetType = (String) pageFlowScope.get("tType");

        AssocTreeVOImpl treeVO = getAssocAM().getAssocTreeVO3();
        Row r1 = treeVO.getCurrentRow();
        String l_tree_id = "";
        if (getCompositeTargetInstance()==1)
            l_tree_id = "emT:lrmd1:t1";
        else
            l_tree_id = "emT:ctlrmd1:t2";



        if (r1 == null)
        {
            if (getCompositeTargetInstance()==1)
                r1 = getAssocAM().getAssocTreeVO1().first();
            else
                r1 = getAssocAM().getAssocTree1().first();

        }

        int nodeType = ((AssocTreeVORowImpl) r1).getNodeType().intValue();
        if (nodeType == ComplianceUtil.ComplianceEntityType.CS.getValue())   {
            boolean bstatus = false;
            boolean threshold = false;

            CSAssocDetailVOImpl csAssocDetailVO = getAssocAM().getCSAssocDetailVO1();
            // When the tree row and the detail view point at different children, the event belongs
            // to another node. The flag is set and no edit is recorded.
            if (!((AssocTreeVORowImpl) r1).getChildGuid().equals(csAssocDetailVO.getchildGuid())) {
                CSAssocDetailVORowImpl.setDoubleCustomize(true);
                return;
            }
            else
                CSAssocDetailVORowImpl.setDoubleCustomize(false);


            // The customized flag is set only on the first edit, and the tree is refreshed then so
            // it can show the node as customized.
            if (((CSAssocDetailVORowImpl) csAssocDetailVO.getCurrentRow()).getIsCustomized().equals(new oracle.jbo.domain.Number(0)))
            { //since never been customized before, set now.
                ((CSAssocDetailVORowImpl) csAssocDetailVO.getCurrentRow()).setIsCustomized(new oracle.jbo.domain.Number(1));
                doPPR(l_tree_id);
            }

            if (vce != null && (vce.getComponent().getId().equals("status") ||
                vce.getComponent().getId().equals("it5") || vce.getComponent().getId().equals("importance") || vce.getComponent().getId().equals("it2"))) {

                // Only these four controls record an edit; events from any other component, or a
                // null event, leave the pending edit maps untouched.
                CSAssocDetailVORowImpl csRow = (CSAssocDetailVORowImpl) csAssocDetailVO.getCurrentRow();

                // This value is only replaced when the status control fired the event.
                int status = -5;

                if (vce.getComponent().getId().equals("status")) {
                    status = ComplianceUtil.getStatusInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));
                    bstatus = true;
                } else if (vce.getComponent().getId().equals("it2") || vce.getComponent().getId().equals("it5"))
                    threshold = true;

                String rootCsGuid = csRow.getRootCsGuid().stringValue();
                String rootTargetGuid = csRow.getRootTargetGuid().stringValue();
                String csGuid = csRow.getCsGuid().stringValue();
                String rqsGuid = csRow.getRqsGuid().stringValue();
                String targetGuid = csRow.getTargetGuid().stringValue();

                //key identifying the edited association entry
                String key = new StringBuffer(rootCsGuid).append(";").append(rootTargetGuid).append(";").append(csGuid).append(";").append(rqsGuid).append(";").append(targetGuid).toString();

                //look up an existing edit entry, level 3 first
                EmCSAssoCEditObj obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel3().get(key);

                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel2().get(key);

                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(key);

                // A new entry starts from the row's current values, so each processValueChange
                // method can tell a real change from a value set back to its original.
                if (obj == null) {
                    EmCSAssoCEditObj editObj =
                        new EmCSAssoCEditObj(-1, csRow.getStatus().intValue(), csRow.getCritThreshold().intValue(),
                    csRow.getWarnThreshold().intValue(), csRow.getImportance().intValue());

                    if (bstatus)
                        editObj.setStatusChanged(true);
                    else if (threshold)
                        editObj.setCritThresholdChanged(true);

                    processValueChangeCS(vce, editObj);

                    //add to Level 3 set for every customize action
                    getRootAssocAM().getEditCSLevel3().put(key, editObj);
                    getAssocAM().getEditCSLevel3().put(key, editObj);
                } else //entry exists, just need to update the changes
                 {
                    processValueChangeCS(vce, obj);
                    getRootAssocAM().getEditCSLevel3().put(key, obj);
                    getAssocAM().getEditCSLevel3().put(key, obj);
                }
            }
        } else if (nodeType == ComplianceUtil.ComplianceEntityType.RF.getValue()) {
            boolean bstatus = false;
            boolean importance = false;
            ViewObjectImpl rfAssocDetailVO = getAssocAM().getRFAssocDetailVO1();
            RFAssocDetailVORowImpl rfVOImpl =
                (RFAssocDetailVORowImpl) (RFAssocDetailVORowImpl) rfAssocDetailVO.getCurrentRow();

            // A null customized flag counts as not yet customized.
            if (rfVOImpl.getIsCustomized() == null || rfVOImpl.getIsCustomized().equals(new oracle.jbo.domain.Number(0))) {
            rfVOImpl.setIsCustomized(new oracle.jbo.domain.Number(1));
                doPPR(l_tree_id);
            }

            if (vce.getComponent().getId().equals("status") || vce.getComponent().getId().equals("importance")) {
                if (vce.getComponent().getId().equals("status"))
                    bstatus = true;
                else if (vce.getComponent().getId().equals("importance"))
                    importance = true;

                RFAssocDetailVORowImpl rfRow = (RFAssocDetailVORowImpl) (RFAssocDetailVORowImpl) rfAssocDetailVO.getCurrentRow();
                String rootCsGuid = rfRow.getRootCsGuid().stringValue();
                String rootTargetGuid = rfRow.getRootTargetGuid().stringValue();
                String rfGuid = rfRow.getRulefolderGuid().stringValue();
                String rqsGuid  = rfRow.getRqsGuid().stringValue();
                String targetGuid  = rfRow.getTargetGuid().stringValue();

                // The result is not used. The change is applied by processValueChangeRF.
                ComplianceUtil.getStatusInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));
                String key = new StringBuffer(rootCsGuid).append(";").append(rootTargetGuid).append(";").append(rfGuid).append(";").append(rqsGuid).append(";").append(targetGuid).toString();

                EmCSAssoCEditObj obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel3().get(key);
                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel2().get(key);

                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(key);

                if (obj == null) {
                    EmCSAssoCEditObj editObj =
                        new EmCSAssoCEditObj(-2, rfRow.getStatus().intValue(), 0, 0, rfRow.getImportance().intValue());

                    if (bstatus)
                        editObj.setStatusChanged(true);
                    else if (importance)
                        editObj.setImportanceChanged(true);

                    processValueChangeRF(vce, editObj);

                    //add to Level 3 set for every customize action
                    getRootAssocAM().getEditCSLevel3().put(key, editObj);
                    getAssocAM().getEditCSLevel3().put(key, editObj);
                } else {
                    processValueChangeRF(vce, obj);
                    getRootAssocAM().getEditCSLevel3().put(key, obj);
                    getAssocAM().getEditCSLevel3().put(key, obj);
                }
            }
        } else if (nodeType == ComplianceUtil.ComplianceEntityType.RULE.getValue()) {
            boolean bstatus = false;
            boolean importance = false;
            boolean paramValue = false;
            boolean exObjects = false;

            ViewObjectImpl ruleAssocDetailVO = getAssocAM().getRuleAssocDetailVO1();
            RuleAssocDetailVORowImpl ruleRow = (RuleAssocDetailVORowImpl) (RuleAssocDetailVORowImpl) ruleAssocDetailVO.getCurrentRow();
            if (ruleRow != null)
                                   {
            if (ruleRow.getIsCustomized().equals(new oracle.jbo.domain.Number(0))) {
            ruleRow.setIsCustomized(new oracle.jbo.domain.Number(1));
                doPPR(l_tree_id);
            }
                                   }

            // Ids starting with "odt1" and the "rmvCTB" control both count as changes to excluded
            // objects.
            if (vce != null && (vce.getComponent().getId().equals("status") || vce.getComponent().getId().equals("importance") ||
                	vce.getComponent().getId().startsWith("odt1") || vce.getComponent().getId().equals("rmvCTB") ||
                vce.getComponent().getId().equals("it4"))) {

                if (vce.getComponent().getId().equals("status"))
                    bstatus = true;
                else if (vce.getComponent().getId().equals("importance"))
                    importance = true;
                else if (vce.getComponent().getId().equals("it4"))
                    paramValue = true;
                else if (vce.getComponent().getId().startsWith("odt1") || vce.getComponent().getId().equals("rmvCTB"))
                    exObjects = true;

                // The rule type, taken from the tree row, becomes the first argument of a new edit
                // entry.
                int ruleType = ((AssocTreeVORowImpl) r1).getRuleType().intValue();
                String rootCsGuid = ruleRow.getRootCsGuid().stringValue();
                String rootTargetGuid = ruleRow.getRootTargetGuid().stringValue();
                String ruleGuid = ruleRow.getRuleGuid().stringValue();
                String rqsGuid  = ruleRow.getRqsGuid().stringValue();
                String targetGuid  = ruleRow.getTargetGuid().stringValue();

                String key =
                    new StringBuffer(rootCsGuid).append(";").append(rootTargetGuid).append(";").append(ruleGuid).append(";").append(rqsGuid).append(";").append(targetGuid).toString();

                EmCSAssoCEditObj obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel3().get(key);
                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel2().get(key);

                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(key);

                if (obj == null) {
                    EmCSAssoCEditObj editObj =
                        new EmCSAssoCEditObj(ruleType, ruleRow.getStatus().intValue(), 0, 0, ruleRow.getImportance().intValue());

                    if (bstatus)
                        editObj.setStatusChanged(true);
                    else if (importance)
                        editObj.setImportanceChanged(true);
                    else if (paramValue)
                        editObj.setRuleParameterChanged(true);
                    else if (exObjects)
                        editObj.setExcludedObjectChanged(true);

                    processValueChangeRULE(vce, editObj);

                    //add to Level 3 set for every customize action
                    getRootAssocAM().getEditCSLevel3().put(key, editObj);
                    getAssocAM().getEditCSLevel3().put(key, editObj);
                } else {
                    processValueChangeRULE(vce, obj);
                    getRootAssocAM().getEditCSLevel3().put(key, obj);
                    getAssocAM().getEditCSLevel3().put(key, obj);
                }
            }
        }

    }

    /**
     * Each flag is set or cleared by comparing the new value with the entry's original value, so
     * changing a value and then changing it back clears the flag.
     */
    public void processValueChangeCS(ValueChangeEvent vce, EmCSAssoCEditObj obj) {

        if (vce.getComponent().getId().equals("status")) {
            int statusValue =
                ComplianceUtil.getStatusInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));
            if (obj.getStatus() != statusValue)
                obj.setStatusChanged(true);
            else
                obj.setStatusChanged(false);

        } else if (vce.getComponent().getId().equals("importance")) {
            int importance =
                ComplianceUtil.getImportanceInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));

            if (obj.getImportance() != importance)
                obj.setImportanceChanged(true);
            else
                obj.setImportanceChanged(false);

        } else if (vce.getComponent().getId().equals("it5")) {

            // Thresholds compare the raw submitted value with the stored one, with no conversion.
            if (!vce.getNewValue().equals(obj.getCritThreshold()))
                obj.setCritThresholdChanged(true);
            else
                obj.setCritThresholdChanged(false);

        } else if (vce.getComponent().getId().equals("it2")) {

            if (!vce.getNewValue().equals(obj.getWarnThreshold()))
                obj.setWarnThresholdChanged(true);
            else
                obj.setWarnThresholdChanged(false);
        }
    }

    /**
     * Same comparison rule as processValueChangeCS, but only status and importance apply to rule
     * folders.
     */
    public void processValueChangeRF(ValueChangeEvent vce, EmCSAssoCEditObj obj) {

        if (vce.getComponent().getId().equals("status")) {
            int statusValue =
                ComplianceUtil.getStatusInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));
            if (obj.getStatus() != statusValue)
            obj.setStatusChanged(true);
            else
            obj.setStatusChanged(false);
        } else if (vce.getComponent().getId().equals("importance")) {
            int importanceValue =
                ComplianceUtil.getImportanceInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));
            if (obj.getImportance() != importanceValue)
            obj.setImportanceChanged(true);
            else
                obj.setImportanceChanged(false);
        }
    }

}
