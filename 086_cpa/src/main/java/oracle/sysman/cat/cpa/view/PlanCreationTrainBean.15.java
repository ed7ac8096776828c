package oracle.sysman.cat.cpa.view;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.jbo.Row;
import oracle.sysman.cat.cpa.model.applicationModule.ConsoleAMImpl;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import org.apache.myfaces.trinidad.context.RequestContext;

public class PlanCreationTrainBean extends AbstractTrainViewBean {
    private static Logger m_log = Logger.getLogger(PlanCreationTrainBean.class);
    private oracle.jbo.domain.Number m_storageTemplateId = ConsoleAMImpl.STORAGE_TEMPLATE_ID_DEFAULT;
    private String m_storageTemplateNameNlsId;
    private oracle.jbo.domain.Number m_storageSpacePerUnit;
    private oracle.jbo.domain.Number m_storageDiskIopsPerUnit;
    private oracle.jbo.domain.Number m_storageDiskIobwPerUnit;
    private oracle.jbo.domain.Number m_storageFlashReadIopsPerUnit;
    private oracle.jbo.domain.Number m_storageFlashWriteIopsPerUnit;
    private oracle.jbo.domain.Number m_storageFlashIobwPerUnit;
    private oracle.jbo.domain.Number m_persistentMemory;
    private oracle.jbo.domain.Number m_storageSpaceAsmHighPerUnit;
    private java.util.List<StorageUnitSpec> m_allStorageSpec;
    private String m_storageUnitDisplayName;
    private boolean m_createLike = false;
    private boolean m_createFromTemplate = false;
    private static final oracle.jbo.domain.Number ZERO = new oracle.jbo.domain.Number(0);
    private Row m_template_row;

    /**
     * Internal object to represent a database storage unit specification:
     * template id and info, unit capacity specifications.
     */
    private static class StorageUnitSpec {
        private oracle.jbo.domain.Number m_templateId;
        private String m_nlsId;
        private String m_templateName;
        private String m_displayName;
        private oracle.jbo.domain.Number m_space;
        private oracle.jbo.domain.Number m_diskIops;
        private oracle.jbo.domain.Number m_diskIobw;
        private oracle.jbo.domain.Number m_flashReadIops;
        private oracle.jbo.domain.Number m_flashWriteIops;
        private oracle.jbo.domain.Number m_flashIobw;
        private oracle.jbo.domain.Number m_ociDBExaCC;
        private oracle.jbo.domain.Number m_ociDBADB;
        private oracle.jbo.domain.Number m_spaceAsmHigh;
        private oracle.jbo.domain.Number m_ociDBExaCS;
        private oracle.jbo.domain.Number m_ociDatabaseBm;
        private oracle.jbo.domain.Number m_ociDatabaseVm;
        private oracle.jbo.domain.Number m_persistentMemory;
        private oracle.jbo.domain.Number m_ociCompute;

        /**
         * @param templateId template id, must not be null;
         * @param nlsId template name NLS id;
         * @param templateName template name;
         * @param displayName template display name;
         * @param space space per unit;
         * @param diskIops disk IOPS per unit;
         * @param diskIobw disk IOBW per unit;
         * @param fRIops flash read IOPS per unit;
         * @param fWIops flash write IOPS per unit;
         * @param fIobw flash IOBW per unit;
         * @param ociDBExaCC OCI database ExaCC flag;
         * @param ociDBExaCS OCI database ExaCS flag;
         * @param ociDBADB OCI database ADB flag;
         * @param spaceAsmHigh space ASM high per unit;
         * @param ociDatabaseBm OCI database bare metal flag;
         * @param ociDatabaseVm OCI database virtual machine flag;
         * @param persistentMemory Persistent Memory per unit;
         * @param ociCompute OCI compute flag;
         */
        public StorageUnitSpec(oracle.jbo.domain.Number templateId, String nlsId, String templateName,
                               String displayName, oracle.jbo.domain.Number space,
                               oracle.jbo.domain.Number diskIops, oracle.jbo.domain.Number diskIobw,
                               oracle.jbo.domain.Number fRIops, oracle.jbo.domain.Number fWIops,
                               oracle.jbo.domain.Number fIobw, oracle.jbo.domain.Number ociDBExaCC,
                               oracle.jbo.domain.Number ociDBExaCS, oracle.jbo.domain.Number ociDBADB,
                               oracle.jbo.domain.Number spaceAsmHigh, oracle.jbo.domain.Number ociDatabaseBm,
                               oracle.jbo.domain.Number ociDatabaseVm, oracle.jbo.domain.Number persistentMemory,
                               oracle.jbo.domain.Number ociCompute) {
            if (templateId == null)
                throw new IllegalArgumentException("templateId argument cannot be null");
            m_templateId = templateId;
            m_nlsId = nlsId;
            m_templateName = templateName;
            m_displayName = displayName;
            m_space = space;
            m_diskIops = diskIops;
            m_diskIobw = diskIobw;
            m_flashReadIops = fRIops;
            m_flashWriteIops = fWIops;
            m_flashIobw = fIobw;
            m_ociDBExaCC = ociDBExaCC;
            m_ociDBExaCS = ociDBExaCS;
            m_ociDBADB = ociDBADB;
            m_spaceAsmHigh = spaceAsmHigh;
            m_ociDatabaseBm = ociDatabaseBm;
            m_ociDatabaseVm = ociDatabaseVm;
            m_persistentMemory = persistentMemory;
            m_ociCompute = ociCompute;
        }

        //----- Object method overrides -----

        public boolean equals(Object other) {
            // Two specs are equal only when their template ids are equal; all other fields are
            // ignored. This is why the constructor rejects a null templateId, since equals and
            // hashCode call methods on it.
            return other instanceof StorageUnitSpec &&
                   getTemplateId().equals(((StorageUnitSpec)other).getTemplateId());
        }

        /**
         * This agrees with equals, because both use only the template id.
         */
        public int hashCode() {
            return getTemplateId().hashCode();
        }

        //----- Getter methods -----

        public oracle.jbo.domain.Number getTemplateId() {
            return m_templateId;
        }

        public String getTemplateName() {
            return m_templateName;
        }

        public String getDisplayName() {
            return m_displayName;
        }

        public String getNlsId() {
            return m_nlsId;
        }

        public oracle.jbo.domain.Number getSpace() {
            return m_space;
        }

        public oracle.jbo.domain.Number getDiskIops() {
            return m_diskIops;
        }

        public oracle.jbo.domain.Number getDiskIobw() {
            return m_diskIobw;
        }

        public oracle.jbo.domain.Number getFlashReadIops() {
            return m_flashReadIops;
        }

        public oracle.jbo.domain.Number getFlashWriteIops() {
            return m_flashWriteIops;
        }

        public oracle.jbo.domain.Number getFlashIobw() {
            return m_flashIobw;
        }

        public oracle.jbo.domain.Number getPersistentMemory() {
            return m_persistentMemory;
        }

        public oracle.jbo.domain.Number getOciDBExaCC() {
            return m_ociDBExaCC;
        }

        private oracle.jbo.domain.Number getOciDBExaCS() {
            return m_ociDBExaCS;
        }

        private oracle.jbo.domain.Number getOciDBADB() {
            return m_ociDBADB;
        }

        public oracle.jbo.domain.Number getSpaceAsmHigh() {
            return m_spaceAsmHigh;
        }

        public oracle.jbo.domain.Number getOciDatabaseBm() {
            return m_ociDatabaseBm;
        }

        public oracle.jbo.domain.Number getOciDatabaseVm() {
            return m_ociDatabaseVm;
        }

        public oracle.jbo.domain.Number getOciCompute() {
            return m_ociCompute;
        }

    }

    /**
     * Set the database storage unit attributes according
     * to the specification provided.
     * @param spec specification where to get values for attributes to set.
     */
    private void setStorageAttrs(StorageUnitSpec spec) {
        // A null spec leaves every attribute unchanged, including the template id.
        if (spec != null) {
            m_storageTemplateId = spec.getTemplateId();
            m_storageUnitDisplayName = spec.getDisplayName();
            // In create-like or create-from-template mode, selecting the generic template keeps
            // the per-unit capacities copied from the reference scenario. Only the id, display
            // name and NLS id change. Any other template, or the generic one outside these modes,
            // overwrites all eight per-unit values, including with nulls.
            if (m_createLike &&
                ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(m_storageTemplateId))
                m_log.fine("Create-like initialization retaining generic per-unit storage capacities of reference scenario");
            else if (m_createFromTemplate &&
                     ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(m_storageTemplateId))
                m_log.fine("Create-from-template initialization retaining generic per-unit storage capacities of reference scenario");
            else {
                m_storageSpacePerUnit = spec.getSpace();
                m_storageDiskIopsPerUnit = spec.getDiskIops();
                m_storageDiskIobwPerUnit = spec.getDiskIobw();
                m_storageFlashReadIopsPerUnit = spec.getFlashReadIops();
                m_storageFlashWriteIopsPerUnit = spec.getFlashWriteIops();
                m_storageFlashIobwPerUnit = spec.getFlashIobw();
                m_storageSpaceAsmHighPerUnit = spec.getSpaceAsmHigh();
                m_persistentMemory = spec.getPersistentMemory();
            }
            // Falls back to the raw template name when no NLS id exists, so
            // m_storageTemplateNameNlsId may hold a plain name rather than a message key.
            if (spec.getNlsId() != null)
                m_storageTemplateNameNlsId = spec.getNlsId();
            else
                m_storageTemplateNameNlsId = spec.getTemplateName();
        }
    }


    /**
     * Get the database storage unit specification for
     * the given template id and set the database
     * storage attributes accordingly.
     * @param templateId id of the database storage unit whose specification has to be set.
     */
    private void selectStorageUnit(oracle.jbo.domain.Number templateId) {
        // Find database storage unit specification
        java.util.List<StorageUnitSpec> storageSpecList = getAllStorageSpec();
        // Set database storage unit attributes from storage unit spec
        for (StorageUnitSpec ss : storageSpecList) {
            // There is no break, so if ids repeat, the last matching spec wins. If nothing
            // matches, the current attributes stay as they were.
            if (ss.getTemplateId().equals(templateId))
                setStorageAttrs(ss);
        }
        // Force target storage unit partial page refresh
        if (getCurrentStep() == 3) {
            FacesContext facesCtx = FacesContext.getCurrentInstance();
            UIViewRoot root = facesCtx.getViewRoot();
            if (root != null) {
                // The client id "emT:pgl3" must match the page. If the component is not found, the
                // refresh is skipped without an error.
                RichPanelGroupLayout pgl3 = (RichPanelGroupLayout)root.findComponent("emT:pgl3");
                if (pgl3 != null)
                    RequestContext.getCurrentInstance().addPartialTarget(pgl3);
            }
        }
    }

    /**
     * Get the list of all database storage unit specifications.
     * The initialization is performed when the method is called
     * for the first time.
     * @return The database storage specification list.
     */
    public java.util.List<StorageUnitSpec> getAllStorageSpec() {
        // The list is built once per bean instance and cached. Later calls return the same list
        // without querying again, so an empty result stays empty for the life of the bean.
        if (m_allStorageSpec == null) {
            // Allocate the database storage specs list
            m_allStorageSpec = new ArrayList<StorageUnitSpec>();
            // Initialize the database storage specs list
            String sql =
                "SELECT template_id, " +
                "       template_name, " +
                "       template_name_nls_id, " +
                "       disk_space_gb, " +
                "       disk_io_sec, " +
                "       disk_mb_sec, " +
                "       flash_read_io_sec, " +
                "       flash_write_io_sec, " +
                "       flash_mb_sec, " +
                "       oci_database_exacc, " +
                "       disk_space_asm_high_gb, " +
                "       oci_database_exacs, " +
                "       oci_database_adb, " +
                "       oci_database_bm, " +
                "       oci_database_vm, " +
                "       persistent_memory, " +
                "       oci_compute " +
                "FROM   emct$cpa_template_attributes " +
                "WHERE  template_type = 'Exadata Storage Server'" +
                        " OR (template_type = 'OracleComputeCloud' AND oci_database_bm = 1)" +
                        " OR (template_type = 'OracleComputeCloud' AND oci_compute = 1)" +
                " and benchmark = :1" +
                "\nUNION\n" +
                // Generic storage unit row
                "SELECT -1 as template_id, " +
                "'Generic' as template_name, " +
                "'STORAGE_TEMPLATE_GENERIC' as template_name_nls_id, " +
                "1024 as disk_space_gb, " +
                "600 as disk_io_sec, " +
                "256 as disk_mb_sec, " +
                "null as flash_read_io_sec, " +
                "null as flash_write_io_sec, " +
                "null as flash_mb_sec, " +
                "0 as oci_database_exacc, " +
                "null as disk_space_asm_high_gb, " +
                "0 as oci_database_exacs, " +
                "0 as oci_database_adb, " +
                "0 as oci_database_bm, " +
                "0 as oci_database_vm, " +
                "null as persistent_memory, " +
                "0 as oci_compute " +
                "FROM   dual " +
                "UNION\n" +
                // "None" storage unit row
                "SELECT -2 as template_id, " +
                "'None' as template_name, " +
                "'STORAGE_TEMPLATE_NONE' as template_name_nls_id, " +
                "null as disk_space_gb, " +
                "null as disk_io_sec, " +
                "null as disk_mb_sec, " +
                "null as flash_read_io_sec, " +
                "null as flash_write_io_sec, " +
                "null as flash_mb_sec, " +
                "0 as oci_database_exacc, " +
                "null as disk_space_asm_high_gb, " +
                "0 as oci_database_exacs, " +
                "0 as oci_database_adb, " +
                "0 as oci_database_bm, " +
                "0 as oci_database_vm, " +
                "null as persistent_memory, " +
                "0 as oci_compute " +
                "FROM   dual " +
                "ORDER BY template_id DESC";
            // Apply the database storage specs query to load the database storage specs list
            Connection repConn = null;
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                repConn = EMSecurityContext.getConnection();
                stmt = repConn.prepareStatement(sql);
                // Binds the one positional parameter :1, which is compared with the benchmark
                // column.
                stmt.setString(1, "spec_rate_metric_name");
                rs = stmt.executeQuery();
                while (rs.next()) {
                    // getInt returns 0 for a SQL NULL, so a null id would become template 0 rather
                    // than failing the constructor check.
                    oracle.jbo.domain.Number templateId = new oracle.jbo.domain.Number(rs.getInt(1));
                    String templateName = rs.getString(2);
                    String templateNameNlsId = rs.getString(3);
                    String templateDisplayName = templateName;
                    // The display name is the localized message for the NLS id, with the template
                    // name passed as the fallback. Without an NLS id, the raw name is shown.
                    if (templateNameNlsId != null)
                        templateDisplayName =
                                ConsoleAMImpl.getCatCpaItemMsg(templateNameNlsId, templateName);
                    // Unlike the columns that follow, space has no wasNull check, so a NULL
                    // disk_space_gb (as in the "None" row) is stored as 0 rather than null.
                    oracle.jbo.domain.Number space = new oracle.jbo.domain.Number(rs.getFloat(4));
                    oracle.jbo.domain.Number diskIops = new oracle.jbo.domain.Number(rs.getFloat(5));
                    // getFloat returns 0 for SQL NULL, and wasNull is the only way to tell a real
                    // 0 from a missing value. Each check must directly follow its own get call.
                    // The render methods rely on these nulls to hide inputs.
                    if (rs.wasNull()) {
                        diskIops = null;
                    }
                    oracle.jbo.domain.Number diskIobw = new oracle.jbo.domain.Number(rs.getFloat(6));
                    if (rs.wasNull()) {
                        diskIobw = null;
                    }
                    oracle.jbo.domain.Number flashReadIops = new oracle.jbo.domain.Number(rs.getFloat(7));
                    if (rs.wasNull()) {
                        flashReadIops = null;
                    }
                    oracle.jbo.domain.Number flashWrieIops = new oracle.jbo.domain.Number(rs.getFloat(8));
                    if (rs.wasNull()) {
                        flashWrieIops = null;
                    }
                    oracle.jbo.domain.Number flashIobw = new oracle.jbo.domain.Number(rs.getFloat(9));
                    if (rs.wasNull()) {
                        flashIobw = null;
                    }
                    // The OCI flags are read with getInt and no null check, so a NULL flag becomes
                    // 0. The flag values are therefore never null, which the equals calls in
                    // getStorageUnitSelectItems depend on.
                    oracle.jbo.domain.Number ociDBExaCC = new oracle.jbo.domain.Number(rs.getInt(10));
                    oracle.jbo.domain.Number spaceAsmHigh = new oracle.jbo.domain.Number(rs.getFloat(11));
                    if (rs.wasNull()) {
                        spaceAsmHigh = null;
                    }
                    oracle.jbo.domain.Number ociDBExaCS = new oracle.jbo.domain.Number(rs.getInt(12));
                    oracle.jbo.domain.Number ociDBADB = new oracle.jbo.domain.Number(rs.getInt(13));
                    oracle.jbo.domain.Number ociDatabaseBm = new oracle.jbo.domain.Number(rs.getInt(14));
                    oracle.jbo.domain.Number ociDatabaseVm = new oracle.jbo.domain.Number(rs.getInt(15));
                    // Persistent memory is read as a double, and a SQL NULL is turned into a Java
                    // null by the check below.
                    oracle.jbo.domain.Number persistentMemory = new oracle.jbo.domain.Number(rs.getDouble(16));
                    if (rs.wasNull()) {
                        persistentMemory = null;
                    }
                    oracle.jbo.domain.Number ociCompute = new oracle.jbo.domain.Number(rs.getInt(17));

                    // The list is filled in query order, which ends with template_id descending,
                    // so the generic row (-1) always comes before the "None" row (-2).
                    // getStorageUnitSelectItems keeps this order.
                    m_allStorageSpec.add(new StorageUnitSpec(templateId, templateNameNlsId, templateName,
                                                             templateDisplayName, space, diskIops,
                                                             diskIobw, flashReadIops, flashWrieIops,
                                                             flashIobw, ociDBExaCC, ociDBExaCS,
                                                             ociDBADB, spaceAsmHigh, ociDatabaseBm,
                                                             ociDatabaseVm, persistentMemory, ociCompute));
                }
            } catch(Exception e) {
                // Any failure, including SQL and connection errors, is rethrown as an
                // EMSystemException carrying only the original message text.
                LocalizedMessage lm = new LocalizedMessage(e.getMessage());
                throw new EMSystemException(MessageType.ERROR,
                                            lm, null);
            } finally {
                // This closes the statement and result set.
                JDBCUtil.close(stmt, rs);
            }
        }
        return m_allStorageSpec;
    }

    /**
     * Get the list of the database storage types that fit the current selection
     * as SelectItem objects to be used by the ADF selectOneChoice component.
     * @return The list of storage types as SelectItem objects.
     */
    public java.util.List<SelectItem> getStorageUnitSelectItems() {
        // The method returns a new list on every call and never returns null; it may be empty.
        java.util.List<SelectItem> result = new java.util.ArrayList<SelectItem>();

        // Sub-template ids of the selected template row, if any
        oracle.jbo.domain.Number subTemplateId3 = null;
        oracle.jbo.domain.Number subTemplateId2 = null;
        // Without a selected template row, both sub-template ids stay null, and the two branches
        // that compare against them add nothing.
        if (m_template_row != null) {
            subTemplateId3 = (oracle.jbo.domain.Number) m_template_row.getAttribute("SubTemplateId3");
            subTemplateId2 = (oracle.jbo.domain.Number) m_template_row.getAttribute("SubTemplateId2");
        }

        // Build the SelectItem list using the
        // same sequence of getAllStorageSpec list
        for (StorageUnitSpec ss : getAllStorageSpec()) {
            oracle.jbo.domain.Number templateId = ss.getTemplateId();
            String displayname = ss.getDisplayName();
            oracle.jbo.domain.Number isExaCC = ss.getOciDBExaCC();
            oracle.jbo.domain.Number isExaCS = ss.getOciDBExaCS();
            oracle.jbo.domain.Number isADB = ss.getOciDBADB();
            oracle.jbo.domain.Number isOciBM = ss.getOciDatabaseBm();
            oracle.jbo.domain.Number isOciVM = ss.getOciDatabaseVm();
            oracle.jbo.domain.Number isOciCompute = ss.getOciCompute();
            // The rules, in order: an Oracle server lists only templates with every OCI flag 0,
            // excluding generic; a generic server lists only Generic and None; an existing server
            // lists every template. Compute cloud with no OCI database or compute option lists
            // only None. Compute cloud without the compute option also lists the template row's
            // SubTemplateId3.
            if ((isOracleServerSelected() &&
                 isExaCC.equals(ZERO) &&
                 isExaCS.equals(ZERO) &&
                 isADB.equals(ZERO) &&
                 ZERO.equals(isOciBM) &&
                 ZERO.equals(isOciVM) &&
                 ZERO.equals(isOciCompute) &&
                 !ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(templateId))
                || (isGenericServerSelected() && (ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(templateId) ||
                                                ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(templateId)))
                || isExistingServerSelected()
                || (isOracleComputeCloudSelected() && !isOciDatabaseExaccSelected() &&
                                                    !isOciDatabaseExacsSelected() &&
                                                    !isOciDatabaseADBSelected() &&
                                                    !isOciDatabaseVmSelected() &&
                                                    !isOciComputeSelected() &&
                                                    ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(templateId))
                || (isOracleComputeCloudSelected() && !isOciComputeSelected() && subTemplateId3 != null &&
                                                    subTemplateId3.equals(templateId))) {
                result.add(new SelectItem(templateId, displayname));
            }
            // This is kept outside the main condition. With the compute option selected, the item
            // for SubTemplateId2 is added here instead of the one for SubTemplateId3.
            if (isOracleComputeCloudSelected() && isOciComputeSelected() && subTemplateId2 != null &&
                subTemplateId2.equals(templateId)) {
                result.add(new SelectItem(templateId, displayname));
            }
        }
        return result;
    }

    //----- Storage components (unit and shared storage) -----

    /**
     * @return true if shared storage input components are enabled, false otherwise.
     */
    private boolean getSharedStorageInputsEnabled() {
        return !getSharedStorageInputsDisabled();
    }

    /**
     * @return true if shared storage input components are disabled, false otherwise.
     */
    public boolean getSharedStorageInputsDisabled() {
        // Shared storage inputs are editable only for the generic template. Every other template,
        // including None and the default id, supplies fixed capacities.
        if (ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(getStorageTemplateId()))
            return false;
        else
            return true;
    }

    /**
     * @return true if shared storage components(input and label) are rendered, false otherwise.
     */
    public boolean getSharedStorageInputsRendered() {
        // This requires a database-to-container scenario, a template other than None, and not
        // isOciDatabaseADBS.
        if (isDatabaseToContainer() && !ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(getStorageTemplateId())&&!isOciDatabaseADBS()){
            return true;
        }
        return false;
    }

    /**
     * @return true if disk iops input is rendered, false otherwise.
     */
    public boolean getSharedStorageDiskIopsInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        // For an Exadata-style template, a null per-unit value means the unit does not offer that
        // capacity, so its input is hidden. This is why getAllStorageSpec maps SQL NULLs to null.
        if (getExadataStorageServerSelected()) {
            if (getStorageDiskIopsPerUnit() == null)
                return false;
        }
        // Disk IOPS is hidden for OCI VM databases and OCI compute, but stays visible for bare
        // metal.
        if (isOciDatabaseVm() || isOciComputeSelected())
            return false;
        return true;
    }

    /**
     * @return true if disk IOBW input is rendered, false otherwise.
     */
    public boolean getSharedStorageDiskIobwInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        if (getExadataStorageServerSelected()) {
            if (getStorageDiskIobwPerUnit() == null)
                return false;
        }
        // Disk bandwidth is hidden for both bare metal and VM, unlike disk IOPS above.
        if (isOciDatabaseBmOrVm() || isOciComputeSelected())
            return false;
        return true;
    }

    /**
     * @return true if flash read IOPS input is rendered, false otherwise.
     */
    public boolean getSharedStorageFlashReadIopsInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        if (getExadataStorageServerSelected()) {
            if (getStorageFlashReadIopsPerUnit() == null)
                return false;
        }
        return true;
    }

    /**
     * @return true if flash write IOPS input is rendered, false otherwise.
     */
    public boolean getSharedStorageFlashWriteIopsInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        if (getExadataStorageServerSelected()) {
            if (getStorageFlashWriteIopsPerUnit() == null)
                return false;
        }
        return true;
    }

    /**
     * @return true if flash IOBW input is rendered, false otherwise.
     */
    public boolean getSharedStorageFlashIobwInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        if (getExadataStorageServerSelected()) {
            if (getStorageFlashIobwPerUnit() == null)
                return false;
        }
        return true;
    }
    /**
     * @return true if Exadata Storage Server is selected, false otherwise.
     */
    public boolean getExadataStorageServerSelected() {
        // Generic and None never count as Exadata storage, so their null per-unit values do not
        // hide inputs through the checks in the render methods.
        if (isDatabaseToContainer() && isNewServerSelected() &&
            ((isOracleServerSelected()) || (isOracleComputeCloudSelected() && 
            (isOciDatabaseExaccSelected() || 
             isOciDatabaseExacsSelected() || 
             isOciDatabaseADBSelected() || 
             isOciDatabaseBmOrVm() ||
             isOciComputeSelected()))) &&
            !ConsoleAMImpl.STORAGE_TEMPLATE_ID_GENERIC.equals(getStorageTemplateId()) &&
            !ConsoleAMImpl.STORAGE_TEMPLATE_ID_NONE.equals(getStorageTemplateId()))
            return true;
        return false;
    }
    /**
     * @return true if persistent memory input is rendered, false otherwise.
     */
    public boolean getPersistentMemoryInputRendered() {
        if (!getSharedStorageInputsRendered())
            return false;
        // Persistent memory follows the same rule as the other inputs: it is hidden only when an
        // Exadata-style template has no value for it.
        if (getExadataStorageServerSelected() && getPersistentMemory() == null)
            return false;
        return true;
    }
}
