/*
 * Backs a performance diagnostics region that works for JVMs, JVM pools and other targets.
 * regionPreTask first resolves the incoming target to its mapped target and then picks the facet
 * name from the resolved type. It then hands name and type to the page-flow-scoped model before
 * loading it. Selecting a row in the JVM targets table switches the bean to that JVM and reloads
 * the model's JVM context, and isButtonEnable reports whether that table has a selection.
 */
package oracle.sysman.e2e.view.ad4j.diagnostics;

import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.ad4j.model.E2eModelUtil;
import oracle.sysman.e2e.ad4j.pojo.TargetSummaryData;
import oracle.sysman.e2e.model.ad4j.diagnostics.PerfDiagnosticModelBean;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PerfDiagnosticViewBean {
    
    private String targetName;
    
    private String targetType;
    
    public static final String BEAN_NAME = "emas_jvmd_perfDiagnosticView";
    
    private static final Ad4jLogger logger = Ad4jLogger.getInstance(PerfDiagnosticViewBean.class);
    
    private PerfDiagnosticModelBean model;
    /**
     * Stays "nonjvm" for any type other than the two JVM types checked in initFacetName.
     */
    private String facetName = "nonjvm";
    private RichTable jvmTargetsTable;
    
    /**
     * Last row selected in the JVM targets table; null until a selection is made.
     */
    TargetSummaryData selectedRow;

    public PerfDiagnosticViewBean() {
        super();
    }
    
    /**
     * Order matters: the facet depends on the resolved type, and the model must receive the
     * resolved name and type before initializeData loads for them.
     */
    public String regionPreTask() {
        initTargetsProp();
        initFacetName();
        getViewModel().setTargetName(this.targetName);
        getViewModel().setTargetType(this.targetType);
        getViewModel().initializeData();
        return "init_model";
    }
    
    public void initTargetsProp(){
        //Check target type and refreshes the targetName and targetType if target is other than jvm.
        Map<String, String> targetMap =
            E2eModelUtil.getActualMappedTargetFromAnyTarget(targetName, targetType);
        // A null or empty map leaves the given name and type as they are; only the keys "name" and
        // "type", matched case-insensitively, are used.
        if (targetMap != null && !targetMap.isEmpty()) {
            for (Map.Entry<String, String> entry : targetMap.entrySet()) {
                if (entry.getKey().equalsIgnoreCase("name")) {
                    targetName = entry.getValue();
                } else if (entry.getKey().equalsIgnoreCase("type")) {
                    targetType = entry.getValue();
                }
            }
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "PerfDiagnosticViewBean:: "+"targetName: "+targetName+" targetType:"+targetType);
        }
    }
    
    private void initFacetName(){
        // Requires a non-null targetType; e.g. "java_virtual_machine_pool" yields the facet
        // "pool".
        if (targetType.equals("java_virtual_machine"))
            facetName = "jvm";
        else if (targetType.equals("java_virtual_machine_pool"))
            facetName = "pool";
    }

    public String getFacetName() {
        return facetName;
    }


    public PerfDiagnosticModelBean getViewModel() {
        if (model != null) {
            return model;
        }
        Map pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        if (pageFlowScope != null) {
            model = (PerfDiagnosticModelBean) pageFlowScope.get("emas_jvmd_perfDiagnosticModel");
            return model;
        }
        return null;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }
    
    public void jvmTargetSelectionListener(SelectionEvent selectionEvent) {
        if (jvmTargetsTable != null) {
            selectedRow = (TargetSummaryData) jvmTargetsTable.getSelectedRowData();
            // With no selected row the current target and model context stay unchanged.
            if (selectedRow == null) {
                return;
            }
            targetName = selectedRow.getJvm_name();
            targetType = selectedRow.getTargetType();
            getViewModel().initializeJVMContextData(selectedRow.getJvm_name(), selectedRow.getTargetType());
        }
    }
    
    /**
     * True only when the table is bound and has at least one selected row key.
     */
    public boolean isButtonEnable(){
        if(jvmTargetsTable == null){
            return false;
        }
        RowKeySet selectedRowKeys = null;
        if(jvmTargetsTable != null){
            selectedRowKeys = jvmTargetsTable.getSelectedRowKeys();
            if(selectedRowKeys!=null && selectedRowKeys.size()>0){
                return true;
            }
        }
        return false;
    }

    public void setJvmTargetsTable(RichTable jvmTargetsTable) {
        this.jvmTargetsTable = jvmTargetsTable;
    }

    public RichTable getJvmTargetsTable() {
        return jvmTargetsTable;
    }
    
    public TargetSummaryData getSelectedRow() {
        return selectedRow;
    }
}
