package oracle.sysman.cat.cpa.view;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.domain.Number;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.cat.cpa.model.applicationModule.PlanCreationAMImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class PlanCreationTrainBean extends AbstractTrainViewBean {
    private static Logger m_log =
        Logger.getLogger(PlanCreationTrainBean.class);

    private Integer m_template_type_index = 0;
    private RichSelectOneChoice templateTypeChoice;
    private RichSelectOneChoice templateNameChoice;
    private String m_template_name;
    private Number m_template_id;

    private Number m_subTemplateId2;
    private Number m_subTemplateId3;
    private Number m_subTemplateId4;

    /**
     * This starts at the default storage template, so getRenderRedundancyNone and the storage-unit
     * choice have a non-null id before the user picks one.
     */
    private Number m_storageTemplateId =
        ConsoleAMImpl.STORAGE_TEMPLATE_ID_DEFAULT;
    private String m_storageTemplateNameNlsId;
    private Number m_storageSpacePerUnit;
    private Number m_storageDiskIopsPerUnit;
    private Number m_storageDiskIobwPerUnit;
    private Number m_storageFlashReadIopsPerUnit;
    private Number m_storageFlashWriteIopsPerUnit;
    private Number m_storageFlashIobwPerUnit;
    private Number m_persistentMemory;

    private Number m_storageSpaceAsmHighPerUnit;

    private Number m_storageTemplateIdOld;

    private RichPopup m_storageUnitConfirmationPopup;
    private RichOutputText m_storageUnitConfirmationOutputText;

    private String m_storageRedundancy="ASM_NORMAL";
    private String m_destWorkloadType="WORKLOAD_AS";
    private String m_compressionTypeTable="NONE";
    
    private String m_compressionTypeIndex="NONE";
    private String m_compressionTypeLOB="NONE";
    private boolean m_createFromTemplate=false;
    
    private RichTable m_servermappingtable;
    /**
     * This holds the Row objects that have a mapped destination server. resetMapping takes rows
     * out by object equality.
     */
    private ArrayList m_mapped_rows = new ArrayList();

    public void resetMapping(ActionEvent actionEvent) {
        if (m_log.isFinerEnabled())
            m_log.entering(PlanCreationTrainBean.class.getName(),
                           "resetMapping",new Object[]{});
        PlanCreationAMImpl am =
            (PlanCreationAMImpl)getApplicationModule("PlanForTrainIterator");
        // This acts on every selected row. Each row goes back to automatic mapping and leaves the
        // mapped-row list, so later mapping logic treats it as unmapped.
        RowKeySet rks = m_servermappingtable.getSelectedRowKeys();       
        Iterator itr = rks.iterator();
        while (itr.hasNext()) {
            Object key= itr.next();
            // setRowKey moves the table's current row, so getRowData returns the data for this key
            // and not for the row shown before.
            m_servermappingtable.setRowKey(key);
            Object o = m_servermappingtable.getRowData();
            oracle.jbo.uicli.binding.JUCtrlHierNodeBinding rowData =
                (oracle.jbo.uicli.binding.JUCtrlHierNodeBinding)o;
            // A key whose row data cannot be resolved is skipped without any error.
            if (rowData != null) {
                Row row = rowData.getRow();
                row.setAttribute("DestServer",getMsg("AUTO_MAPPING"));
                row.setAttribute("TargetServerName",null);
                m_mapped_rows.remove(row);
            }
        }
        // The table is re-rendered through a partial page refresh, so the reset values show
        // without a full page submit.
        RequestContext.getCurrentInstance().addPartialTarget(m_servermappingtable);
        if (m_log.isFinerEnabled())
            m_log.exiting(PlanCreationTrainBean.class.getName(),
                          "resetMapping");
    }

    
    private String cpu_spec_text;
    private String cpu_capacity_spec_text;
    private String min_required_cpu_spec_text;
    private String cpu_used_spec_text;
    private String cpu_requirement_spec_text;
    private String cpu_required_spec_text;
    private Date m_currentDate;
    private String m_projectBenchmark;

    
    public void setCpu_spec_text(String cpu_spec_text) {
        this.cpu_spec_text = cpu_spec_text;
    }

    public String getCpu_spec_text() {
        String benchmark = (String) AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
        // Plain core labels are used only when the project benchmark is exactly "none". Any other
        // value, null included, uses the benchmark-formatted label filled from
        // pageFlowScope.spec_metric.
        if(m_projectBenchmark!=null &&  "none".equals(m_projectBenchmark)) { 
            cpu_spec_text = isOciDatabaseADBS()?getMsg("CPU_USAGE_CORES"):getMsg("CPU_DEST_CORES");
        } else {
            Object[] replacement = new Object[1];
            replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
            cpu_spec_text = getFormattedMsg("CPU_WITH_BENCHMARK",replacement);
        }
        return cpu_spec_text;
    }
    
    public String getResourceTypeInlineStyle() {
        String benchmark = (String) AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
        // There is no indent only when the benchmark is exactly "none"; a null or any other
        // benchmark indents by 20px.
        if(m_projectBenchmark!=null &&  "none".equals(m_projectBenchmark)) { 
            return "padding-left: 0px;";
        } else {
            return "padding-left: 20px;";
        }
    }
    
    public void setCpu_capacity_spec_text(String cpu_capacity_spec_text) {
        this.cpu_capacity_spec_text = cpu_capacity_spec_text;
    }

    public String getCpu_capacity_spec_text() {
        // This differs from getCpu_spec_text in one case: a null benchmark also falls into the
        // formatted branch, because the literal is the receiver of equals.
        if("none".equals(m_projectBenchmark)) { 
            cpu_capacity_spec_text = getMsg("CPU_CAPACITY_CORES");
        } else {
            Object[] replacement = new Object[1];
            replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
            cpu_capacity_spec_text = getFormattedMsg("CPU_CAPACITY_SPEC",replacement);
        }
        return cpu_capacity_spec_text;
    }

    public void setMin_required_cpu_spec_text(String min_required_cpu_spec_text) {
        this.min_required_cpu_spec_text = min_required_cpu_spec_text;
    }

    public String getMin_required_cpu_spec_text() {
        if("none".equals(m_projectBenchmark)) { 
            min_required_cpu_spec_text = getMsg("MIN_REQUIRED_CPU_CORES");
        } else {
            Object[] replacement = new Object[1];
            replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
            min_required_cpu_spec_text = getFormattedMsg("MIN_REQUIRED_CPU_SPEC",replacement);
        }
        return min_required_cpu_spec_text;
    }

    public void setCpu_used_spec_text(String cpu_used_spec_text) {
        this.cpu_used_spec_text = cpu_used_spec_text;
    }

    /**
     * This label is always benchmark-formatted, whatever the project benchmark is.
     */
    public String getCpu_used_spec_text() {
        Object[] replacement = new Object[1];
        replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
        cpu_used_spec_text = getFormattedMsg("CPU_USED_SPEC",replacement);
        return cpu_used_spec_text;
    }

    public void setCpu_requirement_spec_text(String cpu_requirement_spec_text) {
        this.cpu_requirement_spec_text = cpu_requirement_spec_text;
    }

    public String getCpu_requirement_spec_text() {
        Object[] replacement = new Object[1];
        replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
        cpu_requirement_spec_text = getFormattedMsg("CPU_REQUIREMENT_SPEC",replacement);
        return cpu_requirement_spec_text;
    }

    public void setCpu_required_spec_text(String cpu_required_spec_text) {
        this.cpu_required_spec_text = cpu_required_spec_text;
    }

    public String getCpu_required_spec_text() {
        Object[] replacement = new Object[1];
        replacement[0] = (String)AdfUtil.evaluateExpression("#{pageFlowScope.spec_metric}",Object.class);
        cpu_required_spec_text = getFormattedMsg("CPU_REQUIRED_SPEC",replacement);
        return cpu_required_spec_text;
    }
    public Date getCurrentDate() {
        return m_currentDate;
    }
    
    public void setTemplateTypeChoice(RichSelectOneChoice templateType) {
        this.templateTypeChoice = templateType;
    }

    public RichSelectOneChoice getTemplateTypeChoice() {
        return templateTypeChoice;
    }

    public void setTemplateNameChoice(RichSelectOneChoice templateName) {
        this.templateNameChoice = templateName;
    }

    public RichSelectOneChoice getTemplateNameChoice() {
        return templateNameChoice;
    }

    public void setTemplateTypeIndex(Integer index) {
        m_template_type_index=index;
        m_log.fine("setTemplateTypeIndex():"+index);
    }

    public Integer getTemplateTypeIndex() {
        return m_template_type_index;
    }

    public void setTemplateName(String name) {
        // A null name is ignored, so the last non-null template name is kept.
        if (name != null)
            m_template_name=name;
    }

    public String getTemplateName() {
        return m_template_name;
    }

    public void setTemplateID(Number template_id) {
        m_template_id=template_id;
    }

    public Number getTemplateID() {
        return m_template_id;
    }
    

    public void setStorageTemplateId(Number value) {
        m_storageTemplateId = value;
    }

    public Number getStorageTemplateId() {
        return m_storageTemplateId;
    }
    
    public void setStorageTemplateNameNlsId(String value) {
        m_storageTemplateNameNlsId = value;
    }
    
    public String getStorageTemplateNameNlsId() {
        return m_storageTemplateNameNlsId;
    }
    
    public void setStorageSpacePerUnit(Number value) {
        m_storageSpacePerUnit = value;
    }
    
    public Number getStorageSpacePerUnit() {
        // The ASM_HIGH adjustment applies only to Oracle server or OCI database BM/VM
        // destinations, and only when a per-unit space is set. Every other case returns the stored
        // value unchanged, which may be null.
        if (   (this.isOracleServerSelected() || this.isOciDatabaseBmOrVm())
            && m_storageSpacePerUnit != null
            && "ASM_HIGH".equals(getStorageRedundancy())) {
            // Under ASM high redundancy, an explicit high-redundancy capacity wins; otherwise the
            // normal per-unit space is scaled to two thirds, e.g. 300 becomes 600 after
            // multiply(2) and then 200 after divide(3). The multiply runs before the divide, so
            // integral values lose less to rounding.
            return (m_storageSpaceAsmHighPerUnit == null) ? m_storageSpacePerUnit.multiply(2).divide(3) : m_storageSpaceAsmHighPerUnit;
        } else {
            return m_storageSpacePerUnit;
        }
    }

    public void setStorageSpaceAsmHighPerUnit(Number value) {
        m_storageSpaceAsmHighPerUnit = value;
    }
    
    public Number getStorageSpaceAsmHighPerUnit() {
        return m_storageSpaceAsmHighPerUnit;
    }

    public void setStorageTemplateIdOld(Number value) {
        m_storageTemplateIdOld = value;
    }
    
    public Number getStorageTemplateIdOld() {
        return m_storageTemplateIdOld;
    }

    public void setStorageUnitConfirmationOutputText(RichOutputText value) {
        m_storageUnitConfirmationOutputText = value;
    }

    public RichOutputText getStorageUnitConfirmationOutputText() {
        return m_storageUnitConfirmationOutputText;
    }
    
    public void setStorageUnitConfirmationPopup(RichPopup value) {
        m_storageUnitConfirmationPopup = value;
    }
    
    public RichPopup getStorageUnitConfirmationPopup() {
        return m_storageUnitConfirmationPopup;
    }

    public void setStorageDiskIopsPerUnit(Number value) {
        m_storageDiskIopsPerUnit = value;
    }
 
    public Number getStorageDiskIopsPerUnit() {
        return m_storageDiskIopsPerUnit;
    }

    public void setStorageDiskIobwPerUnit(Number value) {
        m_storageDiskIobwPerUnit = value;
    }
 
    public Number getStorageDiskIobwPerUnit() {
        return m_storageDiskIobwPerUnit;
    }
    
    public void setStorageFlashReadIopsPerUnit(Number value) {
        m_storageFlashReadIopsPerUnit = value;
    }
   
    public Number getStorageFlashReadIopsPerUnit() {
        return m_storageFlashReadIopsPerUnit;
    }
    
    public void setStorageFlashWriteIopsPerUnit(Number value) {
        m_storageFlashWriteIopsPerUnit = value;
    }
   
    public Number getStorageFlashWriteIopsPerUnit() {
        return m_storageFlashWriteIopsPerUnit;
    }
    
    public void setStorageFlashIobwPerUnit(Number value) {
        m_storageFlashIobwPerUnit = value;
    }
 
    public Number getStorageFlashIobwPerUnit() {
        return m_storageFlashIobwPerUnit;
    }

    public void setPersistentMemory(Number value) {
        m_persistentMemory = value;
    }
 
    public Number getPersistentMemory() {
        return m_persistentMemory;
    }
    
    public void setStorageRedundancy(String value) {
        m_storageRedundancy = value;
    }

    public String getStorageRedundancy() {
        return m_storageRedundancy;
    }

    public void setDestWorkloadType(String m_destWorkloadType) {
        this.m_destWorkloadType = m_destWorkloadType;
    }

    public String getDestWorkloadType() {
        return m_destWorkloadType;
    }

    public void setCompressionTypeTable(String value) {
        m_compressionTypeTable = value;
    }

    public String getCompressionTypeTable() {
        return m_compressionTypeTable;
    }
    
    public void setCompressionTypeIndex(String value) {
        m_compressionTypeIndex = value;
    }

    public String getCompressionTypeIndex() {
        return m_compressionTypeIndex;
    }
    
    public void setCompressionTypeLOB(String value) {
        m_compressionTypeLOB = value;
    }

    public String getCompressionTypeLOB() {
        return m_compressionTypeLOB;
    }

    public void setCreateFromTemplate(boolean value) {
        m_createFromTemplate = value;
    }

    public boolean getCreateFromTemplate() {
        return m_createFromTemplate;
    }
    
    // for Review Page
    public String getDestinationWorkloadTypeForReview() {
      // A null code yields null instead of a lookup, so the review page shows an empty value for
      // anything unset.
      return (m_destWorkloadType == null) ? null : ConsoleAMImpl.getCatCpaItemMsg(m_destWorkloadType);
    }

    public String getCompressionTypeTableForReview() {
        return (m_compressionTypeTable == null) ? null : ConsoleAMImpl.getCatCpaItemMsg(m_compressionTypeTable);
    }
    
    // for Review Page
    public String getCompressionTypeIndexForReview() {
        return (m_compressionTypeIndex == null) ? null : ConsoleAMImpl.getCatCpaItemMsg(m_compressionTypeIndex);
    }
    
    // for Review Page
    public String getCompressionTypeLOBForReview() {
        return (m_compressionTypeLOB == null) ? null : ConsoleAMImpl.getCatCpaItemMsg(m_compressionTypeLOB);
    }

    public String getStorageRedundancyForReview() {
        return (m_storageRedundancy == null) ? null : ConsoleAMImpl.getCatCpaItemMsg(m_storageRedundancy);
    }

    /**
     * OCI BM/VM and OCI compute never offer redundancy "none". For a new Oracle server it is
     * offered only when the storage template is the NONE template. Every other destination offers
     * it.
     */
    public boolean getRenderRedundancyNone() {
        if (   this.isOciDatabaseBmOrVm()
            || this.isOciComputeSelected()) {
            return false;
        } else {
            boolean render = true;
            if (   this.isNewServerSelected()
                && this.isOracleServerSelected()) {        
                Number templateId = getStorageTemplateId();
                render = ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(templateId);
            } 
            return render;
        }
    }

    public boolean getRenderRedundancyNormal() {
        // By operator precedence, && binds before ||, so this reads as (Oracle compute cloud and
        // one of the OCI database kinds) or OCI compute. OCI compute hides the normal redundancy
        // option on its own.
        if ((this.isOracleComputeCloudSelected()) && (
            this.isOciDatabaseExaccSelected()
            || this.isOciDatabaseExacsSelected()
            || this.isOciDatabaseADBSelected()
            || this.isOciDatabaseVm())
            || this.isOciComputeSelected())
            return false;
        else 
            return true;
    }
    public boolean getASMSupported() {
        if(this.isOciComputeSelected())
            return false;
        else
            return true;
    }
    public boolean getRenderHCCOptions() {
        if (   this.isOciDatabaseBmOrVm()
            || this.isOciComputeSelected()) {
            return false;
        } else {
            return true;
        }
    }

    public boolean getRenderSharedStorageUnitChoice() {
        // A shared storage unit choice applies only to a database-to-container plan on a new
        // server.
        return isDatabaseToContainer() && isNewServerSelected();
    }

    public Number getStorageUnitSelected() {
        return m_storageTemplateId;
    }

    /**
     * This is an alias of setStorageTemplateId; both write the same field.
     */
    public void setStorageUnitSelected(Number value) {
        m_storageTemplateId = value;
    }

    public void onStorageUnitValueChange(ValueChangeEvent valueChangeEvent) {
        // Storage-unit changes are handled only for database-to-container plans; for any other
        // plan the event is ignored.
        if (isDatabaseToContainer()) {
            // The current id is saved before anything changes, so that a "no" in the confirmation
            // dialog can restore the previous storage unit.
            setStorageTemplateIdOld(getStorageTemplateId());
            
            Number newStorageUnitTemplateId = (Number)valueChangeEvent.getNewValue();

            if (newStorageUnitTemplateId != null) {
                List<StorageUnitSpec> storageSpecList = getAllStorageSpec();
                StorageUnitSpec newStorageUnitSpec = null;
                
                // The loop does not break, so if several specs share the template id, the last
                // match wins. If none match, no storage attributes change and no popup appears.
                for (StorageUnitSpec ss : storageSpecList) {
                    // This assumes every spec has a non-null template id; a null one would throw
                    // here.
                    if (ss.getTemplateId().equals(newStorageUnitTemplateId)) {
                        newStorageUnitSpec = ss;
                    }
                }     

                // The storage attributes are applied before the popup is shown, so they already
                // hold the new unit while the user decides. Declining rolls back through the saved
                // old id.
                if (newStorageUnitSpec != null) {
                    setStorageAttrs(newStorageUnitSpec);
                    
                    Number newStorageTemplateId = newStorageUnitSpec.getTemplateId();

                    // The confirmation popup opens only when a new Oracle server has a real
                    // storage unit that is neither NONE nor GENERIC and matches none of the rack's
                    // sub-templates. Both sub-template 2 and 3 must be non-null for this test;
                    // sub-template 4 is optional and is skipped when null.
                    if (   isNewServerSelected()
                        && isOracleServerSelected()
                        && newStorageTemplateId != null && !ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(newStorageTemplateId) && !ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(newStorageTemplateId)
                        && m_subTemplateId2 != null && m_subTemplateId3 != null
                        && !newStorageTemplateId.equals(m_subTemplateId2) && !newStorageTemplateId.equals(m_subTemplateId3)
                        && (m_subTemplateId4 == null || !newStorageTemplateId.equals(m_subTemplateId4))) {
                    
                        String selectedStorageUnit = newStorageUnitSpec.getDisplayName();
                        String selectedRackConfiguration = m_template_name;
                    
                        Object [] params = new Object[] {selectedStorageUnit, selectedRackConfiguration};
                    
                        // The popup opens only when both the text component and the popup
                        // component are bound. If the text is unbound, the popup stays closed even
                        // when it is present.
                        if (getStorageUnitConfirmationOutputText() != null) {
                            getStorageUnitConfirmationOutputText().setValue(
                                    getFormattedMsg("STORAGE_UNIT_CONFIRMATION_TEXT", params));
                            if (getStorageUnitConfirmationPopup() != null) {
                                getStorageUnitConfirmationPopup().show(new RichPopup.PopupHints());
                            }
                        }
                    }
                }
            }
        }
    }

    public void storageUnitConfirmationDialogListener(DialogEvent dialogEvent) {
        // Any outcome other than an explicit yes restores the previous storage unit, and that
        // includes a cancel.
        if (!DialogEvent.Outcome.yes.equals(dialogEvent.getOutcome())) {
            selectStorageUnit(getStorageTemplateIdOld());
        }
    }

}
