/*
 * Backs the comparison-spec page. Dialog handlers add rows through ADF operation bindings, then
 * repaint the affected tables as partial targets. initDBInfo stores the reference and candidate
 * target name and type, which the login check, the username getters and both schema validators
 * read, so it must run before any of them. Two SchemaLOVModel fields and the typed schema strings
 * are held for the page's schema-map inputs. Schema validation counts matching all_users rows
 * through the chosen target's connection.
 */
package oracle.sysman.db.datacomparison.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.OperationBinding;
import oracle.sysman.db.datacomparison.model.applicationModule.DataComparisonAMImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DataComparisonSpecBean {

    public DataComparisonSpecBean() {
        super();
    }

    /**
     * Runs only when the dialog closes with OK; any other outcome leaves the model and tables
     * untouched. Both component ids must resolve, and the second must be a RichTable, because the
     * lookup results are used without null checks.
     */
    public void onAddMultipleReferenceObjects(DialogEvent event) {
        if (DialogEvent.Outcome.ok.equals(event.getOutcome())) {
            OperationBinding binding = CMUIUtils.getBindingContainer()
                                                .getOperationBinding("createRowsFromLOVSelection");
            binding.execute();
     
            FacesContext context = FacesContext.getCurrentInstance();
            UIComponent table = context.getViewRoot().findComponent("emT:pc1:items_table"); 
            // Adding the items table as a partial target makes it redraw in this request, so it
            // shows the result of the binding.
            RequestContext.getCurrentInstance().addPartialTarget(table);

            table = context.getViewRoot().findComponent("emT:SelectTargetObjectSubview:t2");
            RowKeySet sel = ((RichTable)table).getSelectedRowKeys();
            // Clearing the live RowKeySet deselects every row in the target-object table, so an
            // earlier pick is no longer selected when the table is shown again.
            sel.clear();

        }
    }

    /**
     * On OK this creates the schema-map row, repaints that table and runs the Execute binding. It
     * then re-queries the items iterator before repainting the items table, so the repaint reads
     * the re-queried rows.
     */
    public void onAddSchemaMap(DialogEvent event) {
        if (DialogEvent.Outcome.ok.equals(event.getOutcome())) {
 
            OperationBinding binding = CMUIUtils.getBindingContainer()
                                                .getOperationBinding("createSchemaMapRow");
            binding.execute();

            FacesContext context = FacesContext.getCurrentInstance();
            UIComponent table = context.getViewRoot().findComponent("emT:pc2:schema_map_table"); 
            RequestContext.getCurrentInstance().addPartialTarget(table);
    
            binding = CMUIUtils.getBindingContainer()
                               .getOperationBinding("Execute");
            binding.execute();

            DCIteratorBinding iter = CMUIUtils.getBindingContainer().findIteratorBinding("DataComparisonItem1Iterator");
            iter.executeQuery();
            
            table = context.getViewRoot().findComponent("emT:pc1:items_table");
            RequestContext.getCurrentInstance().addPartialTarget(table);
        }
    }
    
    /**
     * The candidate name may be null, which candidateLoginRequired treats as needing no candidate
     * login.
     */
    public void initDBInfo(String referenceDBName, String candidateDBName, String referenceDBType, String candidateDBType) {
        m_referenceDBName = referenceDBName;
        m_candidateDBName = candidateDBName;
        m_referenceDBType = referenceDBType;
        m_candidateDBType = candidateDBType;
    }

    public boolean getDbLoginRequired() {
        // Refresh the flag each time for reference and candidate target.
        return referenceLoginRequired() || candidateLoginRequired();
    }

    /**
     * A login is needed exactly when getConnection returns null for the reference name and type.
     */
    private boolean referenceLoginRequired() {
        return CMUIUtils.getConnection(m_referenceDBName, m_referenceDBType) == null;
    }

    /**
     * Returns false when there is no candidate name, or when the candidate has the same name and
     * type as the reference. Only otherwise is the candidate connection checked. Example:
     * reference ("db1","t") with candidate ("db1","t") gives false with no lookup; candidate
     * ("db2","t") gives true only if getConnection returns null. The candidate type must be
     * non-null whenever the names match.
     */
    private boolean candidateLoginRequired() {
        return m_candidateDBName != null && (!(m_candidateDBName.equals(m_referenceDBName)) || !m_candidateDBType.equals(m_referenceDBType)) && (CMUIUtils.getConnection(m_candidateDBName, m_candidateDBType) == null);
    }

    public String getReferenceUsername() {
        return CMUIUtils.getTargetUsername(m_referenceDBName, m_referenceDBType);
    }

    public String getCandidateUsername() {
        return CMUIUtils.getTargetUsername(m_candidateDBName, m_candidateDBType);
    }

    public void setSchemaMapReferenceLOVModel(SchemaLOVModel schemaMapReferenceLOVModel) {
        m_schemaMapReferenceLOVModel = schemaMapReferenceLOVModel;
    }

    public SchemaLOVModel getSchemaMapReferenceLOVModel() {

        return m_schemaMapReferenceLOVModel;
    }

    public void setSchemaMapCandidateLOVModel(SchemaLOVModel schemaMapCandidateLOVModel) {
        m_schemaMapCandidateLOVModel = schemaMapCandidateLOVModel;
    }

    public SchemaLOVModel getSchemaMapCandidateLOVModel() {
        return m_schemaMapCandidateLOVModel;
    }

    public void setSchemaMapReferenceSchema(String schemaMapReferenceSchema) {
        m_schemaMapReferenceSchema = schemaMapReferenceSchema;
    }

    public String getSchemaMapReferenceSchema() {
        return m_schemaMapReferenceSchema;
    }

    public void setSchemaMapCandidateSchema(String schemaMapCandidateSchema) {
        m_schemaMapCandidateSchema = schemaMapCandidateSchema;
    }

    public String getSchemaMapCandidateSchema() {
        return m_schemaMapCandidateSchema;
    }

    public void validateSchemaMapReferenceSchema(FacesContext facesContext, UIComponent component, Object value) {
        // Looks the schema up through the reference target's connection; see validateSchema.
        validateSchema(facesContext, component, value, CMUIUtils.getConnection(m_referenceDBName, m_referenceDBType));
    }

    public void validateSchemaMapCandidateSchema(FacesContext facesContext, UIComponent component, Object value) {
        validateSchema(facesContext, component, value, CMUIUtils.getConnection(m_candidateDBName, m_candidateDBType));
    }

    /**
     * The value is cast to String and converted with identifierAsLiteral. A null or empty result
     * passes without any query. A missing schema raises a faces validation error on the component,
     * using the ERR_SCHEMA_DOES_NOT_EXIST message.
     */
    public void validateSchema(FacesContext facesContext, UIComponent component, Object value, Connection conn) {
        String schemaName = DataComparisonAMImpl.identifierAsLiteral((String) value);
        if (schemaName != null && !schemaName.isEmpty()) {
            if (!existsSchema(conn, schemaName)) {
                // validation error here
                CMUIUtils.showFacesValidationError(CMUIUtils.getModelMessage("ERR_SCHEMA_DOES_NOT_EXIST"), component);
            }
        }
    }
    
    /**
     * Binds schemaName into s_existsSchemaSql rather than concatenating it. Any SQLException is
     * logged and yields false, so a failed query reads the same as a missing schema. The statement
     * and result set are closed in the finally block on every path.
     */
    public static boolean existsSchema(Connection conn, String schemaName) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean exists = false;
        try {
            s_log.debug("Checking existence of schema " + schemaName);
            stmt = conn.prepareStatement(s_existsSchemaSql);
            stmt.setString(1, schemaName);
            rs = stmt.executeQuery();
            if (rs.next()) {
                // An aggregate count without GROUP BY returns one row, and any count above zero
                // means the user exists.
                exists = rs.getInt(1) > 0;
            }

        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return exists;
    }
    
    private String m_referenceDBName;
    private String m_candidateDBName;
    private String m_referenceDBType;
    private String m_candidateDBType;
    /**
     * Created eagerly so the page can bind to them before any setter runs; the setters replace
     * them.
     */
    private SchemaLOVModel m_schemaMapReferenceLOVModel = new SchemaLOVModel();
    private SchemaLOVModel m_schemaMapCandidateLOVModel = new SchemaLOVModel();
    private String m_schemaMapReferenceSchema;
    private String m_schemaMapCandidateSchema;

    public static final String s_existsSchemaSql = "select count(1) from all_users where username = ?";
    public static final Category s_log = Category.getInstance(DataComparisonSpecBean.class);
}
