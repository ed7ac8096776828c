/*
 * Reacts to OK in heap-selection dialogs, and to a heap-summary action, by copying heap
 * identifiers into the params map of the bean resolved as "sdk_ipmbean" and then navigating. Each
 * dialog listener checks the dialog outcome and that both tables of its pair are bound. It then
 * hands the pair to selectHeapHelp or navigation, or, in selectHeap2, runs the same logic inline.
 * When rows are selected in both tables, paired keys (heapid/heapid2, addr1/addr2, idom1/idom2)
 * are published and the diff target is chosen. When only one table has a selection, heapid, addr
 * and idom are published and the object target is chosen. The chosen target is also kept in
 * returnAction, which can be read through its getter.
 */
package oracle.sysman.e2e.ad4j.view;

import javax.faces.application.NavigationHandler;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.e2e.ad4j.uimodel.AM.common.AppModuleAM;
import oracle.sysman.e2e.model.ad4j.util.UserJvmdScopeDeterminer;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class HeapSelectBean {
    /**
     * Pair whose selections selectHeap reads; selectHeap does nothing while either table is null.
     */
    private RichTable table1;
    private RichTable table2;
 
    /**
     * Pair read by selectDom, with the same rule that both must be bound.
     */
    private RichTable table3;
    private RichTable table4;
    
    /**
     * Pair read by selectHeap2; unlike the other pairs, its headers come from the view-scoped
     * compareHeapBean rather than from page-flow scope.
     */
    private RichTable usagetable1;
    private RichTable usagetable2;
    
    /**
     * Pair read by selectHeapDiffP through navigation.
     */
    private RichTable parenttable1;
    private RichTable parenttable2;
    
    /**
     * Pair read by selectHeapDiffC through navigation.
     */
    private RichTable childtable1;
    private RichTable childtable2;
    
    /**
     * Pair read by selectDomDiffC through navigation.
     */
    private RichTable domchildtable1;
    private RichTable domchildtable2;
    /**
     * Last target chosen: the diff outcome when two heaps were published, the object outcome when
     * one was. It keeps its previous value whenever a listener returns early.
     */
    private String returnAction;
    
    private UserJvmdScopeDeterminer userJvmdScope = new UserJvmdScopeDeterminer();

    public HeapSelectBean() {
    }

    /**
     * Any dialog outcome other than ok, such as cancel, leaves the parameter map and returnAction
     * untouched.
     */
    public void selectHeap(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() != DialogEvent.Outcome.ok) {
            return;
        }
        
        // Both tables must be bound; if a page binds only one of them, nothing happens even when a
        // row is selected there.
        if (table1 != null && table2 != null) {
            this.selectHeapHelp(table1, table2);
        }
    }
    
    /**
     * Same flow as selectHeap but for the table3/table4 pair. Both pairs go through
     * selectHeapHelp, so both take the address from row attribute 2.
     */
    public void selectDom(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() != DialogEvent.Outcome.ok) {
            return;
        }
        if (table3 != null && table4 != null) {
            this.selectHeapHelp(table3, table4);
        }
    }
    
    /**
     * Publishes the selected rows of the two tables and navigates with the generic "toparent"
     * outcome. Row attribute 0 feeds the heapid keys, attribute 2 the addr keys and attribute 3
     * the idom keys. Headers come from the page-flow entries heapheader1 and heapheader2. With no
     * selection in either table, it returns before touching the parameter map.
     */
    protected void selectHeapHelp(RichTable table1, RichTable table2) {
        JUCtrlHierNodeBinding binding1 =(JUCtrlHierNodeBinding)(JUCtrlHierNodeBinding)table1.getSelectedRowData();
        JUCtrlHierNodeBinding binding2 =(JUCtrlHierNodeBinding)(JUCtrlHierNodeBinding)table2.getSelectedRowData();
        if (binding1 == null && binding2 == null) {return;}
        // Parameters are written into the params map of whatever bean the "sdk_ipmbean" variable
        // resolves to.
        InterPageMessageBean sdkIpmBean =
            (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
        
        if (binding1 != null && binding2 != null) {
            Row row1 = binding1.getRow();
            Row row2 = binding2.getRow();
        
            sdkIpmBean.getParams().put("heapid", row1.getAttribute(0));
            sdkIpmBean.getParams().put("heapid2", row2.getAttribute(0));
    
            sdkIpmBean.getParams().put("addr1", row1.getAttribute(2));
            sdkIpmBean.getParams().put("addr2", row2.getAttribute(2));
        
            // A null attribute 3 is published as -1L, so the idom keys are always set in this
            // branch. For example, a null attribute gives idom1 = -1, while a value of 42 passes
            // through as 42.
            sdkIpmBean.getParams().put("idom1", row1.getAttribute(3) == null ? -1L : row1.getAttribute(3));
            sdkIpmBean.getParams().put("idom2", row2.getAttribute(3) == null ? -1L : row2.getAttribute(3));

            // The headers must already be in page-flow scope from earlier in the same flow; a
            // missing entry publishes null.
            String heapheader1 = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("heapheader1");
            String heapheader2 = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("heapheader2");
            sdkIpmBean.getParams().put("heapheader1", heapheader1);
            sdkIpmBean.getParams().put("heapheader2", heapheader2);

            // returnAction records the diff target, while the navigation itself uses the
            // "toparent" outcome.
            returnAction = "goto_e2e-ad4j-heapdiff";
            FacesContext context = FacesContext.getCurrentInstance();
            NavigationHandler nh =
                context.getApplication().getNavigationHandler();
            nh.handleNavigation(context, null, "toparent");
        }
        else if (binding1 != null) {
            Row row1 = binding1.getRow();
            sdkIpmBean.getParams().put("heapid", row1.getAttribute(0));
            sdkIpmBean.getParams().put("addr", row1.getAttribute(2));
            sdkIpmBean.getParams().put("idom", row1.getAttribute(3) == null ? -1L : row1.getAttribute(3));
            String heapheader1 = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("heapheader1");
            sdkIpmBean.getParams().put("heapheader1", heapheader1);
            returnAction = "goto_e2e-ad4j-heapobj";
            FacesContext context = FacesContext.getCurrentInstance();
            NavigationHandler nh =
                context.getApplication().getNavigationHandler();
            nh.handleNavigation(context, null, "toparent");
        }
        else {
            // Only the second table has a selection. Its values go under the same single-heap
            // keys, and its header is stored as heapheader1, so these keys look the same whichever
            // table the row came from.
            Row row2 = binding2.getRow();
            sdkIpmBean.getParams().put("heapid", row2.getAttribute(0));
            sdkIpmBean.getParams().put("addr", row2.getAttribute(2));
            sdkIpmBean.getParams().put("idom", row2.getAttribute(3) == null ? -1L : row2.getAttribute(3));
            String heapheader2 = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("heapheader2");
            sdkIpmBean.getParams().put("heapheader1", heapheader2);
            returnAction = "goto_e2e-ad4j-heapobj";
            FacesContext context = FacesContext.getCurrentInstance();
            NavigationHandler nh =
                context.getApplication().getNavigationHandler();
            nh.handleNavigation(context, null, "toparent");
        }
    }

    public void setTable1(RichTable table1) {
        this.table1 = table1;
    }

    public RichTable getTable1() {
        return table1;
    }

    public void setTable2(RichTable table2) {
        this.table2 = table2;
    }

    public RichTable getTable2() {
        return table2;
    }

    public void setReturnAction(String returnAction) {
        this.returnAction = returnAction;
    }

    public String getReturnAction() {
        return returnAction;
    }

    /**
     * Variant for the usagetable1/usagetable2 pair. It takes the address from row attribute 1
     * instead of 2 and reads headers from compareHeapBean. It navigates directly to the
     * goto_e2e-ad4j-heapdiff or goto_e2e-ad4j-heapobj outcome rather than to "toparent".
     */
    public void selectHeap2(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() != DialogEvent.Outcome.ok) {
            return;
        }
        if (usagetable1 != null && usagetable2 != null) {
            JUCtrlHierNodeBinding binding1 =(JUCtrlHierNodeBinding)(JUCtrlHierNodeBinding)usagetable1.getSelectedRowData();
            JUCtrlHierNodeBinding binding2 =(JUCtrlHierNodeBinding)(JUCtrlHierNodeBinding)usagetable2.getSelectedRowData();
            if (binding1 == null && binding2 == null) {return;}
            InterPageMessageBean sdkIpmBean =
                (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
            
            if (binding1 != null && binding2 != null) {
                Row row1 = binding1.getRow();
                Row row2 = binding2.getRow();

                sdkIpmBean.getParams().put("heapid", row1.getAttribute(0));
                sdkIpmBean.getParams().put("heapid2", row2.getAttribute(0));
            
                sdkIpmBean.getParams().put("addr1", row1.getAttribute(1));
                sdkIpmBean.getParams().put("addr2", row2.getAttribute(1));
                
                sdkIpmBean.getParams().put("idom1", row1.getAttribute(3) == null ? -1L : row1.getAttribute(3));
                sdkIpmBean.getParams().put("idom2", row2.getAttribute(3) == null ? -1L : row2.getAttribute(3));

                // Requires a CompareHeapBean stored in view scope as compareHeapBean; its header
                // getters supply heapheader1 and heapheader2.
                CompareHeapBean chb = (CompareHeapBean)ADFContext.getCurrent().getViewScope().get("compareHeapBean");
                String heapheader1 = chb.getHeapheader1();
                String heapheader2 = chb.getHeapheader2();
                sdkIpmBean.getParams().put("heapheader1", heapheader1);
                sdkIpmBean.getParams().put("heapheader2", heapheader2);
                
                returnAction = "goto_e2e-ad4j-heapdiff";
                FacesContext context = FacesContext.getCurrentInstance();
                NavigationHandler nh =
                    context.getApplication().getNavigationHandler();
                nh.handleNavigation(context, null, "goto_e2e-ad4j-heapdiff");
            }
            else if (binding1 != null) {
                Row row1 = binding1.getRow();
                sdkIpmBean.getParams().put("heapid", row1.getAttribute(0));
                sdkIpmBean.getParams().put("addr", row1.getAttribute(1));
                sdkIpmBean.getParams().put("idom", row1.getAttribute(3) == null ? -1L : row1.getAttribute(3));
                CompareHeapBean chb = (CompareHeapBean)ADFContext.getCurrent().getViewScope().get("compareHeapBean");
                String heapheader1 = chb.getHeapheader1();
                sdkIpmBean.getParams().put("heapheader1", heapheader1);
                returnAction = "goto_e2e-ad4j-heapobj";
                FacesContext context = FacesContext.getCurrentInstance();
                NavigationHandler nh =
                    context.getApplication().getNavigationHandler();
                nh.handleNavigation(context, null, "goto_e2e-ad4j-heapobj");
            }
            else {
                Row row2 = binding2.getRow();
                sdkIpmBean.getParams().put("heapid", row2.getAttribute(0));
                sdkIpmBean.getParams().put("addr", row2.getAttribute(1));
                sdkIpmBean.getParams().put("idom", row2.getAttribute(3) == null ? -1L : row2.getAttribute(3));
                CompareHeapBean chb = (CompareHeapBean)ADFContext.getCurrent().getViewScope().get("compareHeapBean");
                String heapheader2 = chb.getHeapheader2();
                // The second table's header is stored under heapheader1, matching the key written
                // by the first-table branch above.
                sdkIpmBean.getParams().put("heapheader1", heapheader2);
                returnAction = "goto_e2e-ad4j-heapobj";
                FacesContext context = FacesContext.getCurrentInstance();
                NavigationHandler nh =
                    context.getApplication().getNavigationHandler();
                nh.handleNavigation(context, null, "goto_e2e-ad4j-heapobj");
            }
        }
        else return;
    }

    /**
     * Parent-table pair of the diff view; after the ok and bound checks, it defers to navigation.
     */
    public void selectHeapDiffP(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() != DialogEvent.Outcome.ok) {
            return;
        }
        if (parenttable1 != null && parenttable2 != null) {
            this.navigation(parenttable1, parenttable2);
        }
    }
    
    /**
     * Child-table pair; same checks, then navigation.
     */
    public void selectHeapDiffC(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() != DialogEvent.Outcome.ok) {
            return;
        }
        if (childtable1 != null && childtable2 != null) {
            this.navigation(childtable1, childtable2);
        }
    }
    
    /**
     * Dominator-child pair; same checks, then navigation.
     */
    public void selectDomDiffC(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome() != DialogEvent.Outcome.ok) {
            return;
        }
        if (domchildtable1 != null && domchildtable2 != null) {
            this.navigation(domchildtable1, domchildtable2);
        }
    }
    
    /**
     * Same three-way logic as selectHeapHelp, including page-flow headers and the "toparent"
     * outcome, except that the address comes from row attribute 1. Keep key names in step with
     * selectHeapHelp and selectHeap2 when changing them.
     */
    private void navigation (RichTable t1, RichTable t2) {
        JUCtrlHierNodeBinding binding1 =(JUCtrlHierNodeBinding)(JUCtrlHierNodeBinding)t1.getSelectedRowData();
        JUCtrlHierNodeBinding binding2 =(JUCtrlHierNodeBinding)(JUCtrlHierNodeBinding)t2.getSelectedRowData();
        if (binding1 == null && binding2 == null) {return;}
        InterPageMessageBean sdkIpmBean =
            (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
        
        if (binding1 != null && binding2 != null) {
            Row row1 = binding1.getRow();
            Row row2 = binding2.getRow();
        
            sdkIpmBean.getParams().put("heapid", row1.getAttribute(0));
            sdkIpmBean.getParams().put("heapid2", row2.getAttribute(0));
    
            sdkIpmBean.getParams().put("addr1", row1.getAttribute(1));
            sdkIpmBean.getParams().put("addr2", row2.getAttribute(1));
        
            sdkIpmBean.getParams().put("idom1", row1.getAttribute(3) == null ? -1L : row1.getAttribute(3));
            sdkIpmBean.getParams().put("idom2", row2.getAttribute(3) == null ? -1L : row2.getAttribute(3));

            String heapheader1 = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("heapheader1");
            String heapheader2 = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("heapheader2");
            sdkIpmBean.getParams().put("heapheader1", heapheader1);
            sdkIpmBean.getParams().put("heapheader2", heapheader2);

            returnAction = "goto_e2e-ad4j-heapdiff";
            FacesContext context = FacesContext.getCurrentInstance();
            NavigationHandler nh =
                context.getApplication().getNavigationHandler();
            nh.handleNavigation(context, null, "toparent");
        }
        else if (binding1 != null) {
            Row row1 = binding1.getRow();
            sdkIpmBean.getParams().put("heapid", row1.getAttribute(0));
            sdkIpmBean.getParams().put("addr", row1.getAttribute(1));
            sdkIpmBean.getParams().put("idom", row1.getAttribute(3)==null ? -1L : row1.getAttribute(3));
            String heapheader1 = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("heapheader1");
            sdkIpmBean.getParams().put("heapheader1", heapheader1);
            returnAction = "goto_e2e-ad4j-heapobj";
            FacesContext context = FacesContext.getCurrentInstance();
            NavigationHandler nh =
                context.getApplication().getNavigationHandler();
            nh.handleNavigation(context, null, "toparent");
        }
        else {
            Row row2 = binding2.getRow();
            sdkIpmBean.getParams().put("heapid", row2.getAttribute(0));
            sdkIpmBean.getParams().put("addr", row2.getAttribute(1));
            sdkIpmBean.getParams().put("idom", row2.getAttribute(3) == null ? -1L : row2.getAttribute(3));
            String heapheader2 = (String)AdfFacesContext.getCurrentInstance().getPageFlowScope().get("heapheader2");
            sdkIpmBean.getParams().put("heapheader1", heapheader2);
            returnAction = "goto_e2e-ad4j-heapobj";
            FacesContext context = FacesContext.getCurrentInstance();
            NavigationHandler nh =
                context.getApplication().getNavigationHandler();
            nh.handleNavigation(context, null, "toparent");
        }
    }
    
    public void setUsagetable1(RichTable usagetable1) {
        this.usagetable1 = usagetable1;
    }

    public RichTable getUsagetable1() {
        return usagetable1;
    }

    public void setUsagetable2(RichTable usagetable2) {
        this.usagetable2 = usagetable2;
    }

    public RichTable getUsagetable2() {
        return usagetable2;
    }

    public void setParenttable1(RichTable parenttable1) {
        this.parenttable1 = parenttable1;
    }

    public RichTable getParenttable1() {
        return parenttable1;
    }

    public void setParenttable2(RichTable parenttable2) {
        this.parenttable2 = parenttable2;
    }

    public RichTable getParenttable2() {
        return parenttable2;
    }

    public void setChildtable1(RichTable childtable1) {
        this.childtable1 = childtable1;
    }

    public RichTable getChildtable1() {
        return childtable1;
    }

    public void setChildtable2(RichTable childtable2) {
        this.childtable2 = childtable2;
    }

    public RichTable getChildtable2() {
        return childtable2;
    }

    public void setTable3(RichTable table3) {
        this.table3 = table3;
    }

    public RichTable getTable3() {
        return table3;
    }

    public void setTable4(RichTable table4) {
        this.table4 = table4;
    }

    public RichTable getTable4() {
        return table4;
    }

    public void setDomchildtable1(RichTable domchildtable1) {
        this.domchildtable1 = domchildtable1;
    }

    public RichTable getDomchildtable1() {
        return domchildtable1;
    }

    public void setDomchildtable2(RichTable domchildtable2) {
        this.domchildtable2 = domchildtable2;
    }

    public RichTable getDomchildtable2() {
        return domchildtable2;
    }

    /**
     * Builds diff parameters without any table selection. It reads heapid1 and heapid2 (as
     * oracle.jbo.domain.Number), type and sig from view scope, which must be set beforehand. It
     * then asks the application module for each heap's address.
     */
    public void heapsumdiffListener(ActionEvent actionEvent) {
        InterPageMessageBean sdkIpmBean =
            (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
        oracle.jbo.domain.Number heapid1 = (oracle.jbo.domain.Number)AdfFacesContext.getCurrentInstance().getViewScope().get("heapid1");
        oracle.jbo.domain.Number heapid2 = (oracle.jbo.domain.Number)AdfFacesContext.getCurrentInstance().getViewScope().get("heapid2");
        String type = (String)AdfFacesContext.getCurrentInstance().getViewScope().get("type");
        String sig = (String)AdfFacesContext.getCurrentInstance().getViewScope().get("sig");
        sdkIpmBean.getParams().put("heapid", heapid1);
        sdkIpmBean.getParams().put("heapid2", heapid2);
        
        // The application module is reached through the CompareHeapUsageIterator binding, so the
        // current binding container must define that iterator.
        DCBindingContainer bc = (DCBindingContainer)
            BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding iter =
            bc.findIteratorBinding("CompareHeapUsageIterator");
        DCDataControl dc = iter.getDataControl();
        AppModuleAM am = (AppModuleAM)dc.getDataProvider();
        // Element 0 of each returned array feeds addr1/addr2 and element 1 feeds idom1/idom2. The
        // same type and sig are used for both heaps.
        long[] result1 = am.getHeapAddr(heapid1.longValue(),type,sig);
        long[] result2 = am.getHeapAddr(heapid2.longValue(),type,sig);
        sdkIpmBean.getParams().put("addr1", result1[0]);
        sdkIpmBean.getParams().put("addr2", result2[0]);
        sdkIpmBean.getParams().put("idom1", result1[1]);
        sdkIpmBean.getParams().put("idom2", result2[1]);
        returnAction = "goto_e2e-ad4j-heapdiff";
        FacesContext context = FacesContext.getCurrentInstance();
        NavigationHandler nh =
            context.getApplication().getNavigationHandler();
        // Unlike the dialog listeners, this navigates straight to the diff outcome.
        nh.handleNavigation(context, null, "goto_e2e-ad4j-heapdiff");
    }

    public void setUserJvmdScope(UserJvmdScopeDeterminer userJvmdScope) {
        this.userJvmdScope = userJvmdScope;
    }

    public UserJvmdScopeDeterminer getUserJvmdScope() {
        return userJvmdScope;
    }
}
