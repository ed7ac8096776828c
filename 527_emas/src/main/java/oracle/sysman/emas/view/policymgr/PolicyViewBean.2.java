package oracle.sysman.emas.view.policymgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.model.policymgr.AssertionTemplateInfo;
import oracle.sysman.emas.model.policymgr.PolicyInfo;
import oracle.wsm.policy.model.IAssertion;
import oracle.wsm.policy.model.IAssertionTemplate;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.ISimpleAssertion;
import oracle.wsm.policy.model.ISimpleOracleAssertion;
import oracle.wsm.policy.model.IXorCompositeAssertion;
import oracle.wsm.policy.model.impl.XorCompositeAssertion;
import oracle.wsm.policy.util.PolicyCloneUtil;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class PolicyViewBean extends PolicyMgrViewBeanBase {
    public void addAssertionActionListener(DialogEvent event) {
        entering("addAssertionActionListener(event)");
        
        try {
            
            PolicyInfo pi = getSelectedPolicy();
            AssertionInfo cai = pi.getSelectedAssertion();
            List<AssertionInfo>list=pi.getAssertionList();
            int index =-1;
            if(cai!=null){
                index=pi.getAssertionList().indexOf(cai);
            }
            
            String name = (String)((RichInputText)findComponent("emT:add-assertion-name-inputText")).getValue();
            String atiName = (String)((RichSelectOneChoice)findComponent("emT:add-assertion-template-name-oneChoice")).getValue();
            
            AssertionTemplateInfo ati = getPolicyManagerModel().getAssertionTemplateInfo(atiName);
            IAssertionTemplate iat= ati.getIAssertionTemplate();
            IAssertion ia=iat.getAssertion();
            IAssertion iac=null;
            // The template's assertion is cloned so that editing the name here does not change the
            // shared template.
            iac = PolicyCloneUtil.cloneAssertion(ia);
            ISimpleOracleAssertion osa = (ISimpleOracleAssertion)iac;
            osa.setName(name);
            IPolicy ip = pi.getIPolicy();
            AssertionInfo aic = new AssertionInfo(iac);
            aic.setParent(pi);
            pi.initializeAssertionInfo(iac,aic);
            String assertionDesc = null;
            // When the cloned template assertion has no description, the template's text in the
            // client locale is used.
            if(aic.getDescription()==null || aic.getDescription().isEmpty()){
                assertionDesc = iat.getDescription(AdfUtil.getClientLocale());
                aic.setDescription(assertionDesc);
            }

            // node types: 1 top-level assertion, 2 child of an Or composite, 5 Or composite
            if(index>=0){
                // Adding while a child is selected inserts the new assertion right after that
                // child in the same composite. It is added both in the composite's own assertions
                // and in the flat list.
                if(cai.getNodeType()==2){
                    AssertionInfo pai=(AssertionInfo)cai.getParent();
                    aic.setParent(pai);
                    IAssertion cia=cai.getIAssertion();
                    IXorCompositeAssertion pia=(IXorCompositeAssertion)pai.getIAssertion();
                   int cindex=pia.getAssertions().indexOf(cia);
                    pia.addAssertion(cindex+1, iac);
                    aic.setNodeType(2);
                    list.add(++index, aic);
                }else if(cai.getNodeType()==5){
                    // The flat list keeps each Or composite (type 5) directly followed by its
                    // child rows (type 2). So after inserting into the policy, this loop walks
                    // past those child rows. That way the new top-level row lands after the
                    // composite's last child rather than inside its group.
                    ip.addAssertion(++index, iac);
                    for(;index<list.size();index++){
                        AssertionInfo sai=list.get(index);
                        if(sai.getNodeType()!=2){
                            break;
                        }
                    }
                    aic.setNodeType(1);
                    list.add(index, aic);
                }else{
                    // The flat list index and the policy's assertion index can differ, so the
                    // policy position is looked up from the selected assertion itself.
                    aic.setNodeType(1);
                    list.add(++index, aic);
                    int cindex= ip.getAssertions().indexOf(cai.getIAssertion());
                    ip.addAssertion(++cindex, iac);
                }
            }else{
                // With nothing selected, the new assertion is appended to both the policy and the
                // flat list, and becomes a top-level row.
                ip.addAssertion(iac);
                index=list.size();
                aic.setNodeType(1);
                list.add(aic);
            }
            pi.setAssertionList(list);
            pi.setSelectedAssertion(aic);
            List<AssertionInfo> selectedAssertions = new ArrayList<AssertionInfo>();
            selectedAssertions.add(aic);
            getPageModel().setSelectedAssertions(selectedAssertions);
            
            
            if(aic.getNodeType()!=2){
                pi.setIsFirstAssertionSelected(index<1);
            }else{
                // A new child always follows either its sibling or its parent, so index-1 is never
                // negative here.
                pi.setIsFirstAssertionSelected(((AssertionInfo)list.get(index-1)).getParent() == aic);
            }
            if(aic.getNodeType()==2){                
                pi.setIsLastAssertionSelected((index + 1)==list.size() || ((AssertionInfo)list.get(index + 1)).getParent() != aic.getParent());
            }else if(aic.getNodeType() == 5){
                // A composite counts as last only when the final row of the list is one of its own
                // children, meaning it is the last group.
                pi.setIsLastAssertionSelected(((AssertionInfo)list.get(list.size()-1)).getParent() == aic);
            }else{
                pi.setIsLastAssertionSelected((index + 1) >= list.size());   
            }
            setTableRowSelection("emT:assertion-table", index);
            pi.setAddAssertionName(pmBundle.getString("DEFAULT_ASSERTION_NAME"));
            pi.setAddAssertionDesc(aic.getDescription());
            osa = (ISimpleOracleAssertion)pi.getSelectedAssertion().getIAssertion();
            osa.setDescription(assertionDesc);
            addPartialTarget("emT:localOptimization");
            addPartialTarget("emT:assertion-table-toolbar");
            addPartialTarget("emT:assertion-info-panel");
            // Adding an sts-config assertion switches the policy to apply to service bindings and
            // refreshes the policy info panel.
            if(aic.getCategory().contains("sts-config")){
                pi.setAppliesTo("Service Bindings");
                pi.setServiceCategory("binding.any");
                addPartialTarget("emT:policy_info");
            }
        }
        catch (Exception exp) {
            getLogger().severe("Failed in add assertion ..", exp);
        }
    }
    public void addOrCompositeActionListener(DialogEvent event) {
        try {
            PolicyInfo pi = getSelectedPolicy();
            AssertionInfo cai = pi.getSelectedAssertion();
            
            // Each new Or composite starts with the chosen template assertion as its only child,
            // at position 0. Because it is the only child, the new child is both first and last.
            IAssertion ixorComposite = new XorCompositeAssertion();
            ((ISimpleAssertion)ixorComposite).setName("Or");
            ixorComposite.setParent(pi.getIPolicy());
            AssertionInfo xorComposite = new AssertionInfo(ixorComposite);
            xorComposite.setParent(pi);
            xorComposite.setNodeType(5);
            pi.initializeAssertionInfo(ixorComposite,xorComposite);
            List<AssertionInfo>list=pi.getAssertionList();
            int index =-1;
            if(cai!=null){
                index=pi.getAssertionList().indexOf(cai);
            }
            String name = (String)((RichInputText)findComponent("emT:input-add-xor-name")).getValue();
            String atiName = (String)((RichSelectOneChoice)findComponent("emT:soc-add-xor-template-name")).getValue();
            AssertionTemplateInfo ati = getPolicyManagerModel().getAssertionTemplateInfo(atiName);
            IAssertionTemplate iat= ati.getIAssertionTemplate();
            IAssertion ia=iat.getAssertion();
            IAssertion iac=null;
            iac = PolicyCloneUtil.cloneAssertion(ia);
            ISimpleOracleAssertion osa = (ISimpleOracleAssertion)iac;
            osa.setName(name);
            IPolicy ip = pi.getIPolicy();
            AssertionInfo aic = new AssertionInfo(iac);
            iac.setParent(ixorComposite);
            ((IXorCompositeAssertion)ixorComposite).addAssertion(0, iac);
            aic.setParent(xorComposite);
            aic.setNodeType(2);
            pi.initializeAssertionInfo(iac,aic);
            if(aic.getDescription()==null || aic.getDescription().isEmpty()){
                aic.setDescription(iat.getDescription(AdfUtil.getClientLocale()));
            }

            // The composite row goes after the selected row, and its child row directly after it.
            // Index ends on the child, which becomes the selected row.
            if(index>=0){
                ip.addAssertion(++index, ixorComposite);
                list.add(index, xorComposite);
                list.add(++index, aic);
            }else{
                ip.addAssertion(ixorComposite);
                list.add(xorComposite);
                list.add(aic);
                index=1;
            }
            pi.setAssertionList(list);
            pi.setSelectedAssertion(aic);
            pi.setIsFirstAssertionSelected(true);
            pi.setIsLastAssertionSelected(true);
            pi.setSelectedAssertion(aic);
            List selectedAssertions=new ArrayList<AssertionInfo>();
            selectedAssertions.add(aic);
            getPageModel().setSelectedAssertions(selectedAssertions);
            pi.setAddAssertionName(pmBundle.getString("DEFAULT_ASSERTION_NAME"));
            pi.setAddAssertionDesc(aic.getDescription());
            setTableRowSelection("emT:assertion-table", index);
            addPartialTarget("emT:localOptimization");
            addPartialTarget("emT:assertion-table-toolbar");
            addPartialTarget("emT:assertion-info-panel");
        }
        catch (Exception exp) {
            getLogger().severe("Failed in addOrComposite assertion ..", exp);
        }
    }
    
    public void deleteAssertionActionListener(DialogEvent event) {
        entering("deleteAssertionActionListener(event)");
        try {
            PolicyInfo pi = getSelectedPolicy();
            IPolicy ip= pi.getIPolicy();
            List<AssertionInfo> list=pi.getAssertionList();
            AssertionInfo ai=pi.getSelectedAssertion();
            IAssertion ia=ai.getIAssertion();
            int index=list.indexOf(ai);

            // Deleting a child also removes its parent composite once the composite has no
            // children left. The index then steps back onto the row before the composite.
            if(ai.getNodeType()==2){
                AssertionInfo parent=(AssertionInfo)ai.getParent();
                IXorCompositeAssertion iparent=(IXorCompositeAssertion)parent.getIAssertion();
                iparent.removeAssertion(ia);
                list.remove(ai);
                if(iparent.getAssertions().size()==0){
                    ip.removeAssertion(iparent);
                    list.remove(parent);
                    index--;
                }else{
                    // After a child is removed, the same index points at the next row. If that row
                    // is not a sibling, or the list ended, selection moves back to the previous
                    // row.
                    if(list.size()>index){
                        if(((AssertionInfo)list.get(index)).getNodeType()!=2){
                            index--;
                        }
                    }else{
                        index--;
                    }
                }
            }else if(ai.getNodeType()==5){
                AssertionInfo parent=ai;
                IXorCompositeAssertion iparent=(IXorCompositeAssertion)parent.getIAssertion();
                ip.removeAssertion(iparent);
                list.remove(parent);
                // Each removal shifts the next row into the same index, so the index is not
                // advanced. The loop drops every child row that followed the deleted composite.
                for(;index<list.size();){
                    AssertionInfo cai=(AssertionInfo)list.get(index);
                    if(cai.getNodeType()!=2){
                        break;
                    }
                    list.remove(cai);
                }
            }else{
                ip.removeAssertion(ia);
                pi.getAssertionList().remove(ai);
            }

            // The index is clamped into range before choosing the row to select next. An empty
            // list leaves nothing selected, and both flags are set to true.
            AssertionInfo nai=null;
            if(list.size()>0){
                if(index<0){
                    index=0;
                }else if(index>=list.size()){
                    index=list.size()-1;
                }
                nai=list.get(index);
            }
            
            if(nai!=null){
                if(nai.getNodeType()!=2){
                        pi.setIsFirstAssertionSelected(index<1);
                }else{
                    // For a child row, "first" means the row above is its own parent composite.
                    pi.setIsFirstAssertionSelected(((AssertionInfo)list.get(index-1))==nai.getParent());
                }
                if(nai.getNodeType()==2){
                    pi.setIsLastAssertionSelected((index + 1)==list.size() || ((AssertionInfo)list.get(index + 1)).getParent() != nai.getParent());
                }else if(nai.getNodeType() == 5){
                    pi.setIsLastAssertionSelected(((AssertionInfo)list.get(list.size()-1)).getParent()==nai);
                }else{
                    pi.setIsLastAssertionSelected((index + 1) >= list.size());   
                }
            }else{
                pi.setIsFirstAssertionSelected(true);
                pi.setIsLastAssertionSelected(true);
            }
            pi.setSelectedAssertion(nai);
            ArrayList <AssertionInfo> currentSelected = new ArrayList<AssertionInfo>();
            if(nai != null){
                currentSelected.add(nai);
            }
            getPageModel().setSelectedAssertions(currentSelected);
            
            setTableRowSelection("emT:assertion-table", index);
            addPartialTarget("emT:localOptimization");
            addPartialTarget("emT:assertion-table-toolbar");
            addPartialTarget("emT:assertion-info-panel");
            if(ai.getCategory().contains("sts-config")){
                // Deleting an sts-config assertion restores the attach-to value from the backup,
                // using an empty string when the backup has none.
                pi.setAttachTo(pi.getBackup().getAttachTo()==null?"":pi.getBackup().getAttachTo());
                if (pi.getAttachTo().equals("binding.any")){
                    pi.setAppliesTo("Service Bindings");
                    pi.setServiceCategory("Service Endpoints");
                }
                addPartialTarget("emT:policy_info");
            }
        }
        catch (Exception exp) {
            getLogger().severe("Failed in delete assertion ..", exp);
        }
        exiting("deleteAssertionActionListener(event)");
    }
    
    /**
     * Clears both the page model's selection and the table's selected keys. An empty key set is
     * created when the table has none.
     */
    protected void resetAssertionTableStatus(){
        getPageModel().setSelectedAssertions(new ArrayList<AssertionInfo>());
        RichTable assertionTable = (RichTable)findComponent("emT:assertion-table");
        if(assertionTable !=null){
            Object selectedRowKeys = assertionTable.getSelectedRowKeys();
            if(selectedRowKeys != null)
            {
                ((RowKeySet)selectedRowKeys).clear();
            } else {
                selectedRowKeys = new RowKeySetImpl();
            }
            assertionTable.setSelectedRowKeys((RowKeySet)selectedRowKeys);
        }
    }
    
    public void moveAssertionUpActionListener(ActionEvent event){
        entering("moveAssertionUpActionListener(event)");
        
        try {
            PolicyInfo pi = getSelectedPolicy();
            List<AssertionInfo> list=pi.getAssertionList();
            AssertionInfo ai= pi.getSelectedAssertion();
            int index=-1;
            // The selected row is found by name, so the first row with an equal name is the one
            // that moves. The name must not be null here.
            Iterator itr = list.iterator();
            while(itr.hasNext()){
                AssertionInfo aiFromList = (AssertionInfo)itr.next();
                if(aiFromList.getName().equals(ai.getName())){
                    index=list.indexOf(aiFromList);
                    break;  
                }
            }

            AssertionInfo nai=list.get(index);
            if(nai.getNodeType()==5){
                // Moving a composite up means taking the row just above it and reinserting it
                // after the composite's children. For example, with a composite at 3 and two
                // children at 4 and 5, the row at 2 is removed, index becomes 2, and that row goes
                // back at 2+2+1=5. The composite and its children then sit at 2 to 4.
                AssertionInfo bi=list.remove(--index);
                list.add(index+((IXorCompositeAssertion)nai.getIAssertion()).getAssertions().size()+1, bi);
            }else if(nai.getNodeType()==2){
                    // Moving a child only reorders it inside its parent composite's assertions and
                    // swaps it with the row above in the flat list. The toolbar's first/last flags
                    // are relied on to keep it within the group.
                    IXorCompositeAssertion iparent=(IXorCompositeAssertion)((AssertionInfo)nai.getParent()).getIAssertion();
                    int cindex=iparent.getAssertions().indexOf(nai.getIAssertion());
                    IAssertion ia= (IAssertion)iparent.getAssertions().remove(cindex);
                    iparent.getAssertions().add(cindex-1, ia);
                    list.remove(index);
                    index--;
                    list.add(index,nai);
            }else{
                list.remove(index);
                //check to move the assertion up or to last over a composite
                if(((AssertionInfo)list.get(index-1)).getNodeType()==2){
                    IXorCompositeAssertion iparent=(IXorCompositeAssertion)((AssertionInfo)(((AssertionInfo)list.get(index-1)).getParent())).getIAssertion();
                    // The row above is a child, so the selected row jumps over the whole composite
                    // group. For example, a row at 6 below a composite at 3 with children at 4 and
                    // 5 is removed, then reinserted at 6-2-1=3, which is where the composite was.
                    index=index-iparent.getAssertions().size()-1;
                    list.add(index, nai);
                }else{
                    list.add(--index, nai);
                }
            }
            // For a child row, "first" compares the parent of the row above with its own parent.
            if(nai.getNodeType()!=2){
                pi.setIsFirstAssertionSelected(index<1);
            }else{
                pi.setIsFirstAssertionSelected(((AssertionInfo)list.get(index-1)).getParent()!=nai.getParent());
            }
            pi.setIsLastAssertionSelected(false);
            setTableRowSelection("emT:assertion-table", index);
            addPartialTarget("emT:assertion-table-toolbar");
            addPartialTarget("emT:assertion-info-panel");
        }
        catch (Exception exp) {
            getLogger().severe("Failed in add configure property ..", exp);
        }
        exiting("moveAssertionUpActionListener(event)");
    }
    
    public void moveAssertionDownActionListener(ActionEvent event){ 
        try {
            PolicyInfo pi = getSelectedPolicy();
            List<AssertionInfo> list=pi.getAssertionList();
            AssertionInfo ai= pi.getSelectedAssertion();
            int index=-1;
            Iterator itr = list.iterator();
            while(itr.hasNext()){
                AssertionInfo aiFromList = (AssertionInfo)itr.next();
                if(aiFromList.getName().equals(ai.getName())){
                    index=list.indexOf(aiFromList);
                    break;  
                }
            }
            AssertionInfo nai=list.get(index);
            if(nai.getNodeType()==5){
                // Moving a composite down takes the row just past its last child and puts it in
                // front of the composite. For example, with a composite at 2 and three children,
                // row 6 moves to 2 and the composite's index becomes 3.
                AssertionInfo ci=list.remove(index+((IXorCompositeAssertion)ai.getIAssertion()).getAssertions().size()+1);
                list.add(index++, ci);
            }else if(nai.getNodeType()==2){
                IXorCompositeAssertion iparent=(IXorCompositeAssertion)((AssertionInfo)nai.getParent()).getIAssertion();
                int cindex=iparent.getAssertions().indexOf(nai.getIAssertion());
                IAssertion nia= (IAssertion)iparent.getAssertions().remove(cindex);
                iparent.getAssertions().add(cindex+1, nia);
                list.remove(index);
                index++;
                list.add(index,nai);
            }else{
                list.remove(index);
                //check to move the assertion down or to last over a composite
                if(((AssertionInfo)list.get(index)).getNodeType()==5){
                    // The row that follows after removal is a composite, so the selected row jumps
                    // over it and all its children. For example, a row at 2 before a composite at
                    // 3 with two children is removed, the composite shifts to 2, and the row is
                    // reinserted at 2+2+1=5.
                    index=index+((IXorCompositeAssertion)((AssertionInfo)list.get(index)).getIAssertion()).getAssertions().size()+1;
                    list.add(index, nai);
                }else{
                    list.add(++index, nai);
                }
            }
            pi.setIsFirstAssertionSelected(false);
            if(nai.getNodeType()==2){
                pi.setIsLastAssertionSelected((index + 1)==list.size() || ((AssertionInfo)list.get(index + 1)).getParent() != nai.getParent());
            }else if(nai.getNodeType() == 5){
                pi.setIsLastAssertionSelected(((AssertionInfo)list.get(list.size()-1)).getParent() == nai);
            }else{
                pi.setIsLastAssertionSelected((index + 1) >= list.size());   
            }
            setTableRowSelection("emT:assertion-table", index);
            addPartialTarget("emT:assertion-table-toolbar");
            addPartialTarget("emT:assertion-info-panel");
        }
        catch (Exception exp) {
            getLogger().severe("Failed in move down assertion ..", exp);
        }
        exiting("moveAssertionDownActionListener(event)");
    }
}
