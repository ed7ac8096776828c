/*
 * Backs the popups on compliance result pages that show the violations one rule produced for one
 * target. The columns of that table are not known in advance. Each load reads the rule's violation
 * context definition, builds and registers a view definition and a view object at runtime, and
 * fills it with one row per violation. The view object always lives in the central standard
 * application module. getViolationDetailBindingTree lazily binds a table to it. Sorting rewrites
 * the rows' values in place, and export streams them as CSV. The column map (internal name to type
 * and label) is kept in session scope between requests, and violationDetailBackActionListener
 * drops the cached bindings so the next load gets bindings for the new columns.
 */
package oracle.sysman.core.gccompliance.view.central.standard;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adfinternal.view.faces.model.binding.FacesCtrlHierDef;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierDef;
import oracle.jbo.uicli.binding.JUCtrlHierTypeBinding;
import oracle.jbo.uicli.binding.JUIteratorDef;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.DynVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCritViolsByTargetInRFVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupEventsByRuleVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupMWarnViolsByTargetInRFVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupRuleViolCtxtVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupRuleViolCtxtVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupWarnViolsByTargetInRFVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFResultByTargetVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleResultByTargetVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.CentralCSGAMImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleViolCtxtDefVORowImpl;
import oracle.sysman.core.gccompliance.model.central.targetCompliance.applicationModule.TargetComplianceAMImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Code behind for the pages in the popups under result pages.
 */
public class ResultPopupsBean
{
    /**
     * Names of the data controls that are looked up in the current binding container to reach each
     * application module. The central standard one is also the data control of the dynamic
     * iterator binding, because the dynamic view object is always created in that module.
     */
    public static final String CS_DATA_CONTROLLER = "CentralStandardAMDataControl";
    public static final String CSG_DATA_CONTROLLER = "CentralCSGAMDataControl";
    public static final String TC_DATA_CONTROLLER = "TargetComplianceAMDataControl";
    
    /**
     * Serves as the view object instance name inside the central standard module and also as the
     * key of the dynamically created tree control binding.
     */
    private static final String DYNVO_NAME = "IncidentPopupTableVO1";
    /**
     * Key of the iterator binding that getViolationDetailBindingTree adds to the binding container
     * and that violationDetailBackActionListener removes.
     */
    private static final String DYNVO_ITERATOR = "IncidentPopupTableVO1Iterator";
    /**
     * Path under which each load registers its runtime view definition. The previous definition at
     * this path is looked up and removed before a new one is registered under the same path.
     */
    private static final String DYNVO_PATH = "oracle.sysman.core.gccompliance.model.central.standard.view.IncidentPopupTableVO";
    /**
     * Session-scope key of the column map. Each entry maps a raw internal column name to a
     * two-element list holding the attribute Class and the display label.
     */
    private static final String PFS_DYNVO_COLUMNS  = "IncidentPopup_dynColumnData";
    /**
     * Holds the bound violation details table as a ComponentReference rather than as the component
     * itself. onSortViolDetails uses it to refresh the table.
     */
    private ComponentReference<RichTable> violdetailsRef;
    // Logger object.
    private static Logger s_log = Logger.getLogger("ResultPopupsBean");

    /**
     * Returns the application module.
     * @return The application module
     */
    public CentralStandardAMImpl getCentralCSAM()
    {
        // Takes the data control by name from the current bindings entry and casts its module. The
        // cast assumes the current page's binding container has that data control.
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(CS_DATA_CONTROLLER).getApplicationModule();
        return (CentralStandardAMImpl)am;
    }

    /**
     * Returns the application module.
     * @return The application module
     */
    public CentralCSGAMImpl getCentralCSGAM()
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(CSG_DATA_CONTROLLER).getApplicationModule();
        return (CentralCSGAMImpl)am;
    }

    /**
     * Returns the application module.
     * @return The application module
     */
    public TargetComplianceAMImpl getTCAM()
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(TC_DATA_CONTROLLER).getApplicationModule();
        return (TargetComplianceAMImpl)am;
    }

    /**
     * Closes a page inside a popup dialog.
     * @param e The action event for an af:commandButton
     */
    public void closePopup(ActionEvent e)
    {
        // Replaces the command's action with an outcome of "close". When the command is invoked,
        // it navigates with that outcome instead of hiding a popup itself.
        UIXCommand command = (UIXCommand)e.getSource();
        command.setAction(new EMActionOutcome("close"));
    }

    /**
     * Ignores the boolean from hideParentPopup, so nothing happens when the component is not
     * inside a popup.
     */
    private void closeParentPopup(UIComponent c)
    {
        hideParentPopup(c);
    }
    
    public void closePopupInDialog(ActionEvent e)
    {
        // The event's component is the button that fired it. The popup that gets hidden is the
        // nearest RichPopup above that button.
        closeParentPopup(e.getComponent());
    }
    
    /**
     * Writes every row of the dynamic incident table as CSV to the given stream. It builds the
     * whole text in memory, then writes it in one call and ends the JSF response. The header
     * labels come from the session column map, and the cell values come from each row's attribute
     * values in attribute order.
     */
    public void exportViolationsToCSV(FacesContext facesContext, OutputStream outputStream) throws IOException
    {
        ViewObjectImpl incidentTblVO = (ViewObjectImpl)getCentralCSAM().findViewObject(DYNVO_NAME);
        // Supplies the display labels for the header line. If no load has stored a map yet, this
        // is an empty map and every header cell is left blank.
        HashMap<String,List<Object>> dynColumnData = getDynVOColumns();
        StringBuffer buffer = new StringBuffer("");
        // Uses its own row set iterator so that the view object's default iterator and current row
        // are not moved by the export. The iterator is closed in the finally block even if writing
        // fails.
        RowSetIterator ri = incidentTblVO.createRowSetIterator(null);
        try
        {
        ri.reset();
        // The header is written only once, from the first row's attribute names. When the view
        // object has no rows, neither a header nor data is written and the response body is empty.
        boolean header = true;
        while (ri.hasNext())
        {
            Row row = ri.next();
            String []an = row.getAttributeNames();
            Object []av = row.getAttributeValues();
            if (header)
            {
                for (int i=0;i<an.length;i++)
                {
                    String iname = an[i].toString();
                    // The map is keyed by the raw attribute name, which is the same name the
                    // attribute was created with. An attribute with no entry still gets its
                    // separating comma, so the header stays aligned with the data cells.
                    List<Object> cdata = dynColumnData.get(iname);
                    if (cdata != null)
                    {
                        String cdname = (String)cdata.get(1);
                        buffer.append(cdname);
                    }
                    // Every cell, including the last, is followed by a comma. With two columns
                    // labelled Port and Status, the header line is "Port,Status," and each data
                    // line also ends in a comma.
                    buffer.append(",");
                }
                buffer.append("\n");
                header = false;
            }
            for (int i=0;i<an.length;i++)
            {
                // A null value is written as an empty cell. Values are written with toString() and
                // are quoted when they contain a comma, quote or line break.
                String val = av[i] == null ? "" : av[i].toString();
                buffer.append(csvCell(val));
                buffer.append(",");
            }
            buffer.append("\n");
        }
        String result = buffer.toString();
        // The bytes are encoded as UTF-8 explicitly, so the output does not depend on the server's
        // default charset.
        outputStream.write(result.getBytes(Charset.forName("UTF-8")));
        outputStream.flush();
        outputStream.close();
        // Tells JSF the response is already complete, so no page markup is rendered after the CSV
        // bytes in the same response.
        facesContext.responseComplete();
        }
        finally
        {
        // Runs whether the write succeeded or threw an IOException, so the secondary iterator is
        // always released.
        ri.closeRowSetIterator();
        }
    }

    /**
     * Quotes a cell only when it contains a comma, a double quote, a CR or an LF, and doubles any
     * embedded quotes. For example, a,b becomes "a,b", and say "hi" becomes "say ""hi""". A plain
     * value such as 42 is returned unchanged.
     */
    private static String csvCell(String val)
    {
        if (val.indexOf(',') < 0 && val.indexOf('"') < 0 && val.indexOf('\n') < 0 && val.indexOf('\r') < 0)
            return val;
        return "\"" + val.replace("\"", "\"\"") + "\"";
    }

    /**
     * Sorts the dynamic table on the server instead of letting the table sort. It snapshots every
     * row, orders the snapshots by the clicked column, writes the snapshots back over the rows in
     * that order, then refreshes the bound table.
     */
    public void onSortViolDetails(SortEvent sortEvent)
    {
        List sortList = sortEvent.getSortCriteria();
        // Only the first sort criterion is used, so the event must carry at least one criterion.
        SortCriterion sc = (SortCriterion)sortList.get(0);
        boolean direction = sc.isAscending();
        String sortColumn = sc.getProperty();
        // Values are compared as strings unless the column map says otherwise. This default is
        // kept when no map has been stored yet.
        Class ctype = String.class;
        HashMap<String,List<Object>> dynColumnData = getDynVOColumns();
        if (!(dynColumnData == null || dynColumnData.isEmpty()))
        {
            List<Object> cdata = dynColumnData.get(sortColumn);
            // The Class recorded when the column was defined decides the comparison. For a Long
            // column, 9 sorts before 10. Compared as strings, "10" would sort before "9".
            ctype = (Class)cdata.get(0);
            String s = (String)cdata.get(1);
        }
        HashMap<HashMap<String[],Object[]>,Object> mapcols = sortIncidentTable(sortColumn,direction,ctype);
        // The sorted snapshots are copied over the existing rows. No rows are inserted or removed,
        // only their attribute values change.
        populateIncidentTable(mapcols);
        RichTable itble = (RichTable)sortEvent.getComponent();
        // The rows already sit in the requested order in the model, so the table's own sort
        // criteria are cleared rather than left set on it.
        itble.setSortCriteria(null);
        RichTable vt = getVioldetailsTable(); 
        // Re-renders the violation details table through the stored component reference, so the
        // rewritten values are shown.
        CCCUIUtil.doRefresh(vt);
    }
    /**
     * Hide the popup that contains this command.
     *
     * @param e The action event for an af:commandButton
     */
    public void hidePopup(ActionEvent e)
    {
        hideParentPopup(e.getComponent());
    }

    /**
     * Hides the closest parent popup.
     * @param component The component that is a child of the popup to be hidden.
     * @return True if successful, false if not or the popup could not be found.
     */
    public static boolean hideParentPopup(UIComponent component)
    {
        // Returns false without side effects when no enclosing popup exists, for example for a
        // component that sits directly in a page.
        RichPopup parentPopup = retrieveParentPopup(component);
        if (parentPopup == null)
        {
            return false;
        }

        parentPopup.hide();
        return true;
    }

    /**
     * Finds the closest popup that contains the given component, or the component itself if it is a popup.
     *
     * Recursive call.
     *
     * @param component The component.
     * @return The popup that we found.
     */
    public static RichPopup retrieveParentPopup(UIComponent component)
    {
        // Ends the recursion at the view root, whose parent is null.
        if (component == null)
        {
            return null;
        }

        if (component instanceof RichPopup)
        {
            return (RichPopup)component;
        }

        // Climbs one parent per call, so the depth of the recursion equals how deeply the
        // component is nested below the popup.
        return retrieveParentPopup(component.getParent());
    }

    /**
     * Follows the same steps as getViolationDetails, but takes the context definition and the
     * context rows from the standard group module. The dynamic table is still created in the
     * central standard module. getCSGViolsInRule1 reaches it from a popup fetch.
     */
    private void getViolationDetailsForCSGInc(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCSGuid,String targetName)
    {

        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

        CentralCSGAMImpl am = getCentralCSGAM();

        RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDef1();
        PopupRuleViolCtxtVOImpl ruleViolCtxtVO = am.getPopupRuleViolCtxtVO1();

        // The rule guid filters both view objects. The context view object is also limited to one
        // request guid and one root standard guid, so only violations of that evaluation are read.
        ruleViolCtxtDefVO.setruleGuid(ruleGuid);
        ruleViolCtxtVO.setruleGuid(ruleGuid);
        ruleViolCtxtVO.setruleRqsGuid(ruleRqsGuid);
        ruleViolCtxtVO.setrootCSGuid(rootCSGuid);
        
        // Both queries run before either view object is iterated. The loops below step through
        // their default row sets from the first row.
        ruleViolCtxtDefVO.executeQuery();
        ruleViolCtxtVO.executeQuery();
        
        ArrayList<String> columnNames = new ArrayList<String>();

        // determine the rule type
        int ruleType = 1;
        PreparedStatement st = null;
        Connection conn = null;
        try
        {
             // The prepared statement is never executed. It only provides the transaction's JDBC
             // connection for CSRUtil. Only the statement is closed in the finally block, and the
             // transaction's connection is left open.
             st = am.getDBTransaction().createPreparedStatement(
                "commit", 1);
             conn = st.getConnection();
             ruleType = CSRUtil.getRuleType(conn, ruleGuid.stringValue());
        } catch (SQLException f)
        {
            // An SQLException from the rule type lookup is turned into the exception that
            // ComplianceUtil returns and rethrown, so the dynamic table is not rebuilt.
            throw ComplianceUtil.setSQLException(f);
        } finally 
        {
            JDBCUtil.close(st);
        }

        // Looks up the previous dynamic table in the central standard module, whichever module
        // supplies the context rows.
        ViewObjectImpl incidentTblVO = (ViewObjectImpl)getCentralCSAM().findViewObject("IncidentPopupTableVO1");
        
        if (incidentTblVO != null)
        {
            // Drops both the registered definition and the view object instance, so the name
            // DYNVO_NAME and the path DYNVO_PATH can be used again for the new column set.
            ViewDefImpl.findDefObject(DYNVO_PATH).remove();
            incidentTblVO.remove();
        }
        
        HashMap<String,List<Object>> dynColumnData = getDynVOColumns();
        // Empties the map in place. If it is the session map, the old columns disappear from
        // session scope as well.
        dynColumnData.clear();
        
        // The definition has no query or clauses, so the rows of the new view object come only
        // from insertRow calls below.
        ViewDefImpl DynObjVODef = new ViewDefImpl(DYNVO_PATH);
        DynObjVODef.setComponentClass(DynVOImpl.class);
        DynObjVODef.setQuery(null);
        DynObjVODef.setSelectClause(null);
        DynObjVODef.setWhereClause(null);

        // Holds the normalized internal names of the defined columns. Only context values whose
        // column name is in this list are copied into a row.
        List<String> colList = new ArrayList<String>();
        
        while (ruleViolCtxtDefVO.hasNext())
        {
            RuleViolCtxtDefVORowImpl temp = (RuleViolCtxtDefVORowImpl)ruleViolCtxtDefVO.next();
            oracle.jbo.domain.Number  columnType = temp.getColumnType();
            String dname = temp.getColumnDname();
            long ct = columnType.longValue();
            Class ctype;
            // A column type of 0 maps to Long and any other value maps to String. That Class
            // becomes the attribute type and later decides how onSortViolDetails compares values.
            if (ct == 0L)
                ctype = Long.class;
            else
                ctype = String.class;
            String dnameNlsId = temp.getColumnDnameNlsid();
            // The label is the translated message when the definition carries a message id,
            // otherwise the stored display name.
            String columnName = getViolationCtxtColumnName(am, dnameNlsId, dname);
            columnNames.add(columnName);
            String cname = columnName.replaceAll("@", "_"); //$NON-NLS-1$
            String iname = temp.getColumnIname();
            // Replaces each @ and each space with an underscore. For example, an internal name a
            // b@c becomes a_b_c. The context rows' column names are normalized the same way before
            // comparison.
            String name = iname.replaceAll("@", "_").replaceAll(" ", "_");
            colList.add(name);
            // Index 0 holds the Class and index 1 holds the label. The export and sort code read
            // these positions.
            List<Object> cdata = new ArrayList<Object>(2);
            cdata.add(0,ctype);
            cdata.add(1,columnName);
            dynColumnData.put(iname,cdata);
            // The attribute is named with the raw internal name. The translated label is kept as
            // its LABEL property for display.
            AttributeDefImpl attribute = (AttributeDefImpl)DynObjVODef.addViewAttribute(iname,iname, ctype);      
            attribute.setProperty("LABEL", columnName);
            attribute.setUpdateableFlag((byte)2);
            attribute.setProperty("AUTOSUBMIT", "true");
            
        }
        
        // Stores the map in session scope, where the export and the sort in later requests read
        // it.
        setDynVOColumns(dynColumnData);
        DynObjVODef.resolveDefObject();
        // Registering after resolving lets ViewDefImpl.findDefObject(DYNVO_PATH) find this
        // definition on the next load, when it is removed again.
        DynObjVODef.registerDefObject();
        
        // The instance is created in the central standard module under DYNVO_NAME. The dynamic
        // iterator binding expects it there.
        incidentTblVO = getCentralCSAM().doCreateDynViewObject(DYNVO_NAME, DynObjVODef);
        ViewObjectImpl impl = incidentTblVO;
        incidentTblVO.setQueryMode(1);

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        // Resolves the client locale from the HTTP request for the placeholder message. The column
        // labels use the database session's locale instead.
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", locale);

        boolean init = true;
        String violationGuid = null;
        String tmpTargetName = null;
        Row incidentTblRow = null;
        // Context rows for one violation are merged into a single table row only while they arrive
        // consecutively. For example, with guids A, A, B on targets T, T, U and targetName T, the
        // two A rows fill one row, which is inserted when B arrives. The B row is dropped at the
        // end because U differs from T.
        while (ruleViolCtxtVO.hasNext())
        {
            PopupRuleViolCtxtVORowImpl temp = (PopupRuleViolCtxtVORowImpl)ruleViolCtxtVO.next();
            if (!(temp.getViolationGuid().stringValue().equals(violationGuid)))
            {
                // process the last row here - insert new row
                violationGuid = temp.getViolationGuid().stringValue();
                if (!init)
                {
                    if (incidentTblRow != null)
                    {
                        // A finished row is inserted only if its violation belongs to the
                        // requested target. Rows of other targets are built but never inserted.
                        if (tmpTargetName.equals(targetName))
                        {
                            incidentTblVO.insertRow(incidentTblRow);
                        }
                    }
                }
                else
                {
                    init = false;
                }
                // A new row is started at each change of violation guid. The current context row
                // and the following rows with the same guid set its attributes.
                incidentTblRow = incidentTblVO.createRow();
                tmpTargetName = temp.getTargetName();
            }
            String columnName = temp.getColumnName().replaceAll("@", "_").replaceAll(" ", "_");
            // Context values for columns that the definition did not declare are skipped.
            if (colList.contains(columnName))
            {
                // manual rules show a placeholder message instead of the stored value
                if (ruleType == 5)
                {
                     incidentTblRow.setAttribute(columnName, rb.getString("MANUAL_DETAILS_VAL"));
                }
                else
                {
                    incidentTblRow.setAttribute(columnName, temp.getValue());
                }
            }
        }
        // The last violation's row is still pending after the loop. It stays null only when the
        // context query returned no rows.
        if (incidentTblRow != null)
        {
            if (tmpTargetName.equals(targetName)) 
            {
                // process last row
                incidentTblVO.insertRow(incidentTblRow);
            }
        }
    }

    /**
     * Loads the violation details for a compliance standard group result. The context definition
     * and the context rows come from the standard group module, but the table is built in the
     * central standard module. Reached from the standard group action listeners and from
     * getCSGViols.
     */
    private void getViolationDetailsForCSG(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCSGuid,String targetName) {

        CentralCSGAMImpl am = getCentralCSGAM();

        RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDef1();
        PopupRuleViolCtxtVOImpl ruleViolCtxtVO = am.getPopupRuleViolCtxtVO1();

        ruleViolCtxtDefVO.setruleGuid(ruleGuid);
        ruleViolCtxtVO.setruleGuid(ruleGuid);
        ruleViolCtxtVO.setruleRqsGuid(ruleRqsGuid);
        ruleViolCtxtVO.setrootCSGuid(rootCSGuid);

        ruleViolCtxtDefVO.executeQuery();
        ruleViolCtxtVO.executeQuery();

        ArrayList<String> columnNames = new ArrayList<String>();

        // determine the rule type
        int ruleType = 1;
        PreparedStatement st = null;
        Connection conn = null;
        try
        {
             // Used only to obtain the transaction's connection for the rule type lookup. The
             // statement is closed in finally, and the connection is not closed here.
             st = am.getDBTransaction().createPreparedStatement(
                "commit", 1);
             conn = st.getConnection();
             ruleType = CSRUtil.getRuleType(conn, ruleGuid.stringValue());
        } catch (SQLException f)
        {
            throw ComplianceUtil.setSQLException(f);
        } finally 
        {
            JDBCUtil.close(st);
        }

        ViewObjectImpl incidentTblVO = (ViewObjectImpl)getCentralCSAM().findViewObject("IncidentPopupTableVO1");
        
        if (incidentTblVO != null)
        {
            // Removes the old definition before the old instance, so that registering a new
            // definition under DYNVO_PATH starts from nothing.
            ViewDefImpl.findDefObject(DYNVO_PATH).remove();
            incidentTblVO.remove();
        }
        
        HashMap<String,List<Object>> dynColumnData = getDynVOColumns();
        dynColumnData.clear();
        
        ViewDefImpl DynObjVODef = new ViewDefImpl(DYNVO_PATH);
        DynObjVODef.setComponentClass(DynVOImpl.class);
        DynObjVODef.setQuery(null);
        DynObjVODef.setSelectClause(null);
        DynObjVODef.setWhereClause(null);

        List<String> colList = new ArrayList<String>();
        
        while (ruleViolCtxtDefVO.hasNext())
        {
            RuleViolCtxtDefVORowImpl temp = (RuleViolCtxtDefVORowImpl)ruleViolCtxtDefVO.next();
            oracle.jbo.domain.Number  columnType = temp.getColumnType();
            long ct = columnType.longValue();
            String dname = temp.getColumnDname();
            Class ctype;
            // Column type 0 yields a Long attribute and every other type yields a String
            // attribute.
            if (ct == 0L)
                ctype = Long.class;
            else
                ctype = String.class;
            String dnameNlsId = temp.getColumnDnameNlsid();
            String columnName = getViolationCtxtColumnName(am, dnameNlsId, dname);
            columnNames.add(columnName);
            String cname = columnName.replaceAll("@", "_"); //$NON-NLS-1$
            String iname = temp.getColumnIname();
            String name = iname.replaceAll("@", "_").replaceAll(" ", "_");
            colList.add(name);
            List<Object> cdata = new ArrayList<Object>(2);
            cdata.add(0,ctype);
            cdata.add(1,columnName);
            dynColumnData.put(iname,cdata);
            AttributeDefImpl attribute = (AttributeDefImpl)DynObjVODef.addViewAttribute(iname,iname, ctype);      
            attribute.setProperty("LABEL", columnName);
            attribute.setUpdateableFlag((byte)2);
            attribute.setProperty("AUTOSUBMIT", "true");
            
        }
        
        // The new column map must be in session scope before a later export or sort request reads
        // it.
        setDynVOColumns(dynColumnData);
        DynObjVODef.resolveDefObject();
        DynObjVODef.registerDefObject();
        
        incidentTblVO = getCentralCSAM().doCreateDynViewObject(DYNVO_NAME, DynObjVODef);
        ViewObjectImpl impl = incidentTblVO;
        incidentTblVO.setQueryMode(1);

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", locale);

        boolean init = true;
        String violationGuid = null;
        String tmpTargetName = null;
        Row incidentTblRow = null;
        while (ruleViolCtxtVO.hasNext())
        {
            PopupRuleViolCtxtVORowImpl temp = (PopupRuleViolCtxtVORowImpl)ruleViolCtxtVO.next();
            // A change of violation guid closes the previous row, which is inserted only when its
            // target matches targetName, and starts a new one.
            if (!(temp.getViolationGuid().stringValue().equals(violationGuid)))
            {
                // process the last row here - insert new row
                violationGuid = temp.getViolationGuid().stringValue();
                if (!init)
                {
                    if (incidentTblRow != null)
                    {
                        if (tmpTargetName.equals(targetName))
                        {
                            incidentTblVO.insertRow(incidentTblRow);
                        }
                    }
                }
                else
                {
                    init = false;
                }
                incidentTblRow = incidentTblVO.createRow();
                tmpTargetName = temp.getTargetName();
            }
            // Normalized exactly like the entries of colList, so that membership is tested on the
            // same form.
            String columnName = temp.getColumnName().replaceAll("@", "_").replaceAll(" ", "_");
            if (colList.contains(columnName))
            {
                // manual rules show a placeholder message instead of the stored value
                if (ruleType == 5)
                {
                     incidentTblRow.setAttribute(columnName, rb.getString("MANUAL_DETAILS_VAL"));
                }
                else
                {
                    incidentTblRow.setAttribute(columnName, temp.getValue());
                }
            }
        }
        // Flushes the pending row of the last violation, subject to the same target check.
        if (incidentTblRow != null)
        {
            if (tmpTargetName.equals(targetName)) 
            {
                // process last row
                incidentTblVO.insertRow(incidentTblRow);
            }
        }
    }

    /**
     * Loads the violation details for a target compliance page. It reads the context definition
     * and the context rows from the target compliance module, and it also looks up the label
     * translations through that module's database session. The rebuilt table still lives in the
     * central standard module. Reached from getTCViols.
     */
    private void getTCViolationDetails(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCSGuid,String targetName)
    {
        TargetComplianceAMImpl am = getTCAM();

        oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1();
        PopupRuleViolCtxtVOImpl ruleViolCtxtVO = am.getPopupRuleViolCtxtVO1();

        ruleViolCtxtDefVO.setruleGuid(ruleGuid);
        ruleViolCtxtVO.setruleGuid(ruleGuid);
        ruleViolCtxtVO.setruleRqsGuid(ruleRqsGuid);
        ruleViolCtxtVO.setrootCSGuid(rootCSGuid);

        ruleViolCtxtDefVO.executeQuery();
        ruleViolCtxtVO.executeQuery();

        ArrayList<String> columnNames = new ArrayList<String>();

        // determine the rule type
        int ruleType = 1;
        PreparedStatement st = null;
        Connection conn = null;
        try
        {
             // The statement serves only to obtain the target compliance transaction's connection
             // for CSRUtil.getRuleType.
             st = am.getDBTransaction().createPreparedStatement(
                "commit", 1);
             conn = st.getConnection();
             ruleType = CSRUtil.getRuleType(conn, ruleGuid.stringValue());
        } catch (SQLException f)
        {
            throw ComplianceUtil.setSQLException(f);
        } finally 
        {
            JDBCUtil.close(st);
        }

        // The table is always kept in the central standard module, even though the context rows
        // here come from the target compliance module.
        ViewObjectImpl incidentTblVO = (ViewObjectImpl)getCentralCSAM().findViewObject("IncidentPopupTableVO1");
        
        if (incidentTblVO != null)
        {
            ViewDefImpl.findDefObject(DYNVO_PATH).remove();
            incidentTblVO.remove();
        }
        
        HashMap<String,List<Object>> dynColumnData = getDynVOColumns();
        dynColumnData.clear();
        
        ViewDefImpl DynObjVODef = new ViewDefImpl(DYNVO_PATH);
        DynObjVODef.setComponentClass(DynVOImpl.class);
        DynObjVODef.setQuery(null);
        DynObjVODef.setSelectClause(null);
        DynObjVODef.setWhereClause(null);

        List<String> colList = new ArrayList<String>();
        
        while (ruleViolCtxtDefVO.hasNext())
        {
            oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVORowImpl  temp = (oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVORowImpl)ruleViolCtxtDefVO.next();
            oracle.jbo.domain.Number  columnType = temp.getColumnType();
            String dname = temp.getColumnDname();
            long ct = columnType.longValue();
            Class ctype;
            if (ct == 0L)
                ctype = Long.class;
            else
                ctype = String.class;
            String dnameNlsId = temp.getColumnDnameNlsid();
            // The label is translated with the target compliance module's session locale, falling
            // back to the stored display name.
            String columnName = getViolationCtxtColumnName(am, dnameNlsId, dname);
            columnNames.add(columnName);
            String cname = columnName.replaceAll("@", "_"); //$NON-NLS-1$
            String iname = temp.getColumnIname();
            String name = iname.replaceAll("@", "_").replaceAll(" ", "_");
            colList.add(name);
            List<Object> cdata = new ArrayList<Object>(2);
            cdata.add(0,ctype);
            cdata.add(1, columnName);
            dynColumnData.put(iname,cdata);
            AttributeDefImpl attribute = (AttributeDefImpl)DynObjVODef.addViewAttribute(iname,iname, ctype);
            attribute.setProperty("LABEL", columnName);
            attribute.setUpdateableFlag((byte)2);
            attribute.setProperty("AUTOSUBMIT", "true");
        }
        
        // Replaces the session column map before the definition is registered and the view object
        // is created.
        setDynVOColumns(dynColumnData);
        DynObjVODef.resolveDefObject();
        DynObjVODef.registerDefObject();
        
        incidentTblVO = getCentralCSAM().doCreateDynViewObject(DYNVO_NAME, DynObjVODef);
        ViewObjectImpl impl = incidentTblVO;
        incidentTblVO.setQueryMode(1);

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", locale);

        boolean init = true;
        String violationGuid = null;
        String tmpTargetName = null;
        Row incidentTblRow = null;
        // Builds one table row per run of consecutive context rows that share a violation guid,
        // keeping only the rows whose target equals targetName.
        while (ruleViolCtxtVO.hasNext())
        {
            PopupRuleViolCtxtVORowImpl temp = (PopupRuleViolCtxtVORowImpl)ruleViolCtxtVO.next();
            if (!(temp.getViolationGuid().stringValue().equals(violationGuid)))
            {
                // process the last row here - insert new row
                violationGuid = temp.getViolationGuid().stringValue();
                if (!init)
                {
                    if (incidentTblRow != null)
                    {
                        if (tmpTargetName.equals(targetName))
                        {
                            incidentTblVO.insertRow(incidentTblRow);
                        }
                    }
                }
                else
                {
                    init = false;
                }
                incidentTblRow = incidentTblVO.createRow();
                tmpTargetName = temp.getTargetName();
            }
            String columnName = temp.getColumnName().replaceAll("@", "_").replaceAll(" ", "_");
            if (colList.contains(columnName))
            {
                // manual rules show a placeholder message instead of the stored value
                if (ruleType == 5)
                {
                     incidentTblRow.setAttribute(columnName, rb.getString("MANUAL_DETAILS_VAL"));
                }
                else
                {
                    incidentTblRow.setAttribute(columnName, temp.getValue());
                }
            }
        }
        // Inserts the final pending row if its target matches, because the loop only inserts a row
        // when the next violation starts.
        if (incidentTblRow != null)
        {
            if (tmpTargetName.equals(targetName)) 
            {
                // process last row
                incidentTblVO.insertRow(incidentTblRow);
            }
        }
    }

    /**
     * Takes the same path as getViolationDetails through the central standard module and its
     * PopupRuleViolCtxt1 context view object. getViolsInRule1 calls it from a popup fetch.
     */
    private void getViolationDetailsInc(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCSGuid,String targetName)
    {
        CentralStandardAMImpl am = getCentralCSAM();

        oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1();
        PopupRuleViolCtxtVOImpl ruleViolCtxtVO = am.getPopupRuleViolCtxt1();

        ruleViolCtxtDefVO.setruleGuid(ruleGuid);
        ruleViolCtxtVO.setruleGuid(ruleGuid);
        ruleViolCtxtVO.setruleRqsGuid(ruleRqsGuid);
        ruleViolCtxtVO.setrootCSGuid(rootCSGuid);

        ruleViolCtxtDefVO.executeQuery();
        ruleViolCtxtVO.executeQuery();

        ArrayList<String> columnNames = new ArrayList<String>();

        // determine the rule type
        int ruleType = 1;
        PreparedStatement st = null;
        Connection conn = null;
        try
        {
             // Opens a statement that is never executed, only to reach the transaction's
             // connection for the rule type query.
             st = am.getDBTransaction().createPreparedStatement(
                "commit", 1);
             conn = st.getConnection();
             ruleType = CSRUtil.getRuleType(conn, ruleGuid.stringValue());
        } catch (SQLException f)
        {
            throw ComplianceUtil.setSQLException(f);
        } finally 
        {
            JDBCUtil.close(st);
        }

        ViewObjectImpl incidentTblVO = (ViewObjectImpl)getCentralCSAM().findViewObject("IncidentPopupTableVO1");
        
        if (incidentTblVO != null)
        {
            // Unregisters the previous definition at DYNVO_PATH and removes the old instance
            // before the replacement is built under the same names.
            ViewDefImpl.findDefObject(DYNVO_PATH).remove();
            incidentTblVO.remove();
        }
        
        HashMap<String,List<Object>> dynColumnData = getDynVOColumns();
        dynColumnData.clear();
        
        ViewDefImpl DynObjVODef = new ViewDefImpl(DYNVO_PATH);
        DynObjVODef.setComponentClass(DynVOImpl.class);
        DynObjVODef.setQuery(null);
        DynObjVODef.setSelectClause(null);
        DynObjVODef.setWhereClause(null);

        List<String> colList = new ArrayList<String>();
        
        while (ruleViolCtxtDefVO.hasNext())
        {
            oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVORowImpl  temp = (oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVORowImpl)ruleViolCtxtDefVO.next();
            oracle.jbo.domain.Number  columnType = temp.getColumnType();
            long ct = columnType.longValue();
            String dname = temp.getColumnDname();
            Class ctype;
            if (ct == 0L)
                ctype = Long.class;
            else
                ctype = String.class;
            String dnameNlsId = temp.getColumnDnameNlsid();
            String columnName = getViolationCtxtColumnName(am, dnameNlsId, dname);
            columnNames.add(columnName);
            String cname = columnName.replaceAll("@", "_"); //$NON-NLS-1$
            String iname = temp.getColumnIname();
            String name = iname.replaceAll("@", "_").replaceAll(" ", "_");
            colList.add(name);
            List<Object> cdata = new ArrayList<Object>(2);
            cdata.add(0,ctype);
            cdata.add(1,columnName);
            dynColumnData.put(iname,cdata);
            AttributeDefImpl attribute = (AttributeDefImpl)DynObjVODef.addViewAttribute(iname,iname, ctype);
            attribute.setProperty("LABEL", columnName);
            attribute.setUpdateableFlag((byte)2);
            attribute.setProperty("AUTOSUBMIT", "true");
        }
        
        // Publishes the new column map to session scope for the export and sort handlers.
        setDynVOColumns(dynColumnData);
        DynObjVODef.resolveDefObject();
        DynObjVODef.registerDefObject();
        
        incidentTblVO = getCentralCSAM().doCreateDynViewObject(DYNVO_NAME, DynObjVODef);
        ViewObjectImpl impl = incidentTblVO;
        incidentTblVO.setQueryMode(1);

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", locale);

        boolean init = true;
        String violationGuid = null;
        String tmpTargetName = null;
        Row incidentTblRow = null;
        // Merges consecutive context rows that share a violation guid into one row, and inserts
        // that row only for the requested target.
        while (ruleViolCtxtVO.hasNext())
        {
            PopupRuleViolCtxtVORowImpl temp = (PopupRuleViolCtxtVORowImpl)ruleViolCtxtVO.next();
            if (!(temp.getViolationGuid().stringValue().equals(violationGuid)))
            {
                // process the last row here - insert new row
                violationGuid = temp.getViolationGuid().stringValue();
                if (!init)
                {
                    if (incidentTblRow != null)
                    {
                        if (tmpTargetName.equals(targetName))
                        {
                            incidentTblVO.insertRow(incidentTblRow);
                        }
                    }
                }
                else
                {
                    init = false;
                }
                incidentTblRow = incidentTblVO.createRow();
                tmpTargetName = temp.getTargetName();
            }
            String columnName = temp.getColumnName().replaceAll("@", "_").replaceAll(" ", "_");
            if (colList.contains(columnName))
            {
                // manual rules show a placeholder message instead of the stored value
                if (ruleType == 5)
                {
                     incidentTblRow.setAttribute(columnName, rb.getString("MANUAL_DETAILS_VAL"));
                }
                else
                {
                    incidentTblRow.setAttribute(columnName, temp.getValue());
                }
            }
        }
        // The row for the last violation is inserted here, if its target matches.
        if (incidentTblRow != null)
        {
            if (tmpTargetName.equals(targetName)) 
            {
                // process last row
                incidentTblVO.insertRow(incidentTblRow);
            }
        }
    }

    /**
     * Dynamically creates a row structure and then loads data into that structure.
     *
     * The structure of the data is not known until it is requested, so the view object is built at runtime.
     *
     * The steps to perform this are:
     *   1. Query the violation context definition to determine the columns required
     *   2. Create a definition and a view object using that definition
     *   3. Execute a query for violations collected
     *   4. Loop through the rows creating a row in the new dynamic table
     *   5. Load the columns for each row from the data obtained above
     *
     * @param ruleGuid Rule guid
     * @param ruleRqsGuid Rule request guid
     * @param rootCSGuid Root compliance standard guid
     * @param targetName Target whose violations are loaded
     */
    private void getViolationDetails(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCSGuid,String targetName)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

        CentralStandardAMImpl am = getCentralCSAM();

        oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1();
        PopupRuleViolCtxtVOImpl ruleViolCtxtVO = am.getPopupRuleViolCtxt1();

        ruleViolCtxtDefVO.setruleGuid(ruleGuid);
        ruleViolCtxtVO.setruleGuid(ruleGuid);
        ruleViolCtxtVO.setruleRqsGuid(ruleRqsGuid);
        ruleViolCtxtVO.setrootCSGuid(rootCSGuid);

        ruleViolCtxtDefVO.executeQuery();
        ruleViolCtxtVO.executeQuery();

        ArrayList<String> columnNames = new ArrayList<String>();

        // determine the rule type
        int ruleType = 1;
        PreparedStatement st = null;
        Connection conn = null;
        try
        {
             // The statement only supplies the transaction connection for CSRUtil.getRuleType. Its
             // SQL is never run, and only the statement is closed afterwards.
             st = am.getDBTransaction().createPreparedStatement(
                "commit", 1);
             conn = st.getConnection();
             ruleType = CSRUtil.getRuleType(conn, ruleGuid.stringValue());
        } catch (SQLException f)
        {
            throw ComplianceUtil.setSQLException(f);
        } finally 
        {
            JDBCUtil.close(st);
        }

        ViewObjectImpl incidentTblVO = (ViewObjectImpl)getCentralCSAM().findViewObject("IncidentPopupTableVO1");
        
        if (incidentTblVO != null)
        {
            // The old definition and instance are removed, so the same path and instance name can
            // be reused for the new columns.
            ViewDefImpl.findDefObject(DYNVO_PATH).remove();
            incidentTblVO.remove();
        }
        
        HashMap<String,List<Object>> dynColumnData = getDynVOColumns();
        dynColumnData.clear();
        
        ViewDefImpl DynObjVODef = new ViewDefImpl(DYNVO_PATH);
        DynObjVODef.setComponentClass(DynVOImpl.class);
        DynObjVODef.setQuery(null);
        DynObjVODef.setSelectClause(null);
        DynObjVODef.setWhereClause(null);

        List<String> colList = new ArrayList<String>();
        
        while (ruleViolCtxtDefVO.hasNext())
        {
            oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVORowImpl temp = (oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVORowImpl)ruleViolCtxtDefVO.next();
            oracle.jbo.domain.Number  columnType = temp.getColumnType();
            String dname = temp.getColumnDname();
            long ct = columnType.longValue();
            Class ctype;
            if (ct == 0L)
                ctype = Long.class;
            else
                ctype = String.class;
            String dnameNlsId = temp.getColumnDnameNlsid();
            String columnName = getViolationCtxtColumnName(am, dnameNlsId, dname);
            columnNames.add(columnName);
            String cname = columnName.replaceAll("@", "_"); //$NON-NLS-1$
            String iname = temp.getColumnIname();
            String name = iname.replaceAll("@", "_").replaceAll(" ", "_");
            colList.add(name);
            ArrayList<Object> data = new ArrayList<Object>(2);
            data.add(0, ctype);
            data.add(1, temp.getColumnDname());
            
            List<Object> cdata = new ArrayList<Object>(2);
            cdata.add(0,ctype);
            cdata.add(1,columnName);
            dynColumnData.put(iname,cdata);
            AttributeDefImpl attribute = (AttributeDefImpl)DynObjVODef.addViewAttribute(iname,iname, ctype);
            attribute.setProperty("LABEL", columnName);
            attribute.setUpdateableFlag((byte)2);
            attribute.setProperty("AUTOSUBMIT", "true");
        }
        
        // Stores the rebuilt column map in session scope before the definition is registered.
        setDynVOColumns(dynColumnData);
        DynObjVODef.resolveDefObject();
        DynObjVODef.registerDefObject();
        
        incidentTblVO = getCentralCSAM().doCreateDynViewObject(DYNVO_NAME, DynObjVODef);
        ViewObjectImpl impl = incidentTblVO;
        incidentTblVO.setQueryMode(1);

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", locale);

        boolean init = true;
        String violationGuid = null;
        String tmpTargetName = null;
        Row incidentTblRow = null;
        // Consecutive context rows with the same violation guid fill one table row. A row is added
        // to the table only when its violation's target equals targetName.
        while (ruleViolCtxtVO.hasNext())
        {
            PopupRuleViolCtxtVORowImpl temp = (PopupRuleViolCtxtVORowImpl)ruleViolCtxtVO.next();
            if (!(temp.getViolationGuid().stringValue().equals(violationGuid)))
            {
                // process the last row here - insert new row
                violationGuid = temp.getViolationGuid().stringValue();
                if (!init)
                {
                    if (incidentTblRow != null)
                    {
                        if (tmpTargetName.equals(targetName))
                        {
                            incidentTblVO.insertRow(incidentTblRow);
                        }
                    }
                }
                else
                {
                    init = false;
                }
                incidentTblRow = incidentTblVO.createRow();
                tmpTargetName = temp.getTargetName();
            }
            String columnName = temp.getColumnName().replaceAll("@", "_").replaceAll(" ", "_");
            if (colList.contains(columnName))
            {
                // manual rules show a placeholder message instead of the stored value
                if(ruleType == 5)
                {
                     incidentTblRow.setAttribute(columnName, rb.getString("MANUAL_DETAILS_VAL"));
                }
                else
                {
                    incidentTblRow.setAttribute(columnName, temp.getValue());
                }
            }
        }
        // Inserts the last violation's row, if any, after the target check.
        if (incidentTblRow != null)
        {
            if (tmpTargetName.equals(targetName)) 
            {
                // process last row
                incidentTblVO.insertRow(incidentTblRow);
            }
        }
    }

    /**
     * Back action for viol detail.
     * @param e The action event from the af:commandButton
     */
    public void violationDetailBackActionListener(ActionEvent e)
    {
        // Removing the cached iterator binding and control binding makes the next
        // getViolationDetailBindingTree call create new ones. Those then bind to the view object
        // that the next load creates, with its new columns.
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        bc.removeIteratorBinding(DYNVO_ITERATOR);
        bc.removeControlBinding(DYNVO_NAME);
    }        

    /**
     * Returns a control hierarchy binding (for a dynamic view object and dynamic table) that can be used as a
     * property for a af:treeTable or af:table.
     * @return A control hierarchy binding that has been created dynamically.
     */
    public JUCtrlHierBinding getViolationDetailBindingTree()
    {
        // Looks for a binding cached in the current container. It is rebuilt only when none
        // exists, for example after the back listener removed it.
        DCBindingContainer dcb = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        JUCtrlHierBinding chb = (JUCtrlHierBinding)dcb.findCtrlBinding(DYNVO_NAME);
        if (chb == null)
        {
            // The last argument, 25, is the iterator's range size.
            JUIteratorDef jid = new JUIteratorDef(DYNVO_ITERATOR, null, DYNVO_NAME, null, 
                                                  25);
            HashMap initValues = new HashMap();
            // Points the iterator at the central standard data control, because every load creates
            // the dynamic view object in that module.
            initValues.put("DataControl", CS_DATA_CONTROLLER);
            jid.init(initValues);
            DCIteratorBinding iter = jid.createIterBinding(BindingContext.getCurrent(), dcb);
            dcb.addIteratorBinding(DYNVO_ITERATOR, iter);
            
            // A hierarchy definition with one default type binding is created, so a table can
            // render whatever attributes the runtime view object has.
            JUCtrlHierDef hierDef = new FacesCtrlHierDef();
            HashMap initValues2 = new HashMap();
            initValues2.put("IterBinding", iter.getName());
            JUCtrlHierTypeBinding typeBinding = new JUCtrlHierTypeBinding();
            initValues2.put("TypeBindings", new JUCtrlHierTypeBinding[] {typeBinding});
            hierDef.init(initValues2);
            
            chb = (JUCtrlHierBinding)hierDef.createControlBinding(dcb);
            // Caches the binding under DYNVO_NAME, so later calls in the same container return it
            // unchanged until violationDetailBackActionListener removes it.
            dcb.addControlBinding(DYNVO_NAME, chb);
        }
        return chb;
    }    

    /**
     * Writes the sorted snapshots back over the dynamic table's rows in iteration order. The nth
     * row receives the attribute values of the nth entry in the sorted map.
     */
    private void populateIncidentTable(HashMap<HashMap<String[],Object[]>,Object> sortedTbl)
    {
        CentralStandardAMImpl am = getCentralCSAM();
        ViewObjectImpl incidentTblVO = (ViewObjectImpl)getCentralCSAM().findViewObject("IncidentPopupTableVO1");
        // A separate iterator, closed at the end, so that the view object's default iterator is
        // not moved.
        RowSetIterator ri = incidentTblVO.createRowSetIterator(null);
        ri.reset();
        if (ri != null)
        {
            while (ri.hasNext())
            {
                // ri.next() is called once per sorted entry. The snapshot count must therefore
                // equal the row count, which holds when the snapshots were taken from this same
                // view object by sortIncidentTable.
                for (Map.Entry<HashMap<String[],Object[]>,Object> rd : sortedTbl.entrySet())
                {
                    Row row = ri.next();
                    Map<String[],Object[]> rowdata = rd.getKey();
                    for (Map.Entry<String[],Object[]> attrs : rowdata.entrySet())
                    {
                        String []attrnames = attrs.getKey();
                        Object []attrvals = attrs.getValue();
                        for (int i=0;i < attrnames.length;i++)
                        {
                            // Each value is set by attribute name, so the copy does not depend on
                            // attribute positions.
                            row.setAttribute(attrnames[i],attrvals[i]);
                        }
                    }
                }
            }
            ri.closeRowSetIterator();
        }
    }
    
    /**
     * Snapshots every row of the dynamic table as a map from its attribute names to its attribute
     * values. The snapshot is the key, and the value of the sort column is the map value. The
     * result is returned ordered by that value.
     */
    private HashMap<HashMap<String[],Object[]>,Object> sortIncidentTable(String columnToSort,boolean isAsc, Class ctype)
    {
        CentralStandardAMImpl am = getCentralCSAM();
        ViewObjectImpl incidentTblVO = (ViewObjectImpl)getCentralCSAM().findViewObject("IncidentPopupTableVO1");
        RowSetIterator ri = incidentTblVO.createRowSetIterator(null);
        ri.reset();

        HashMap<HashMap<String[],Object[]>,Object> columnData = new HashMap<HashMap<String[],Object[]>,Object>();
        if (ri != null)
        {
            int rcnt = 0;            
            while (ri.hasNext())
            {
                Row row = ri.next();
                String []ns = row.getAttributeNames();
                Object []vs = row.getAttributeValues();
                // A single-entry map holds one row's names array and values array. This map is
                // used as the key, so each row stays its own entry.
                HashMap<String[],Object[]> rowdata = new HashMap<String[],Object[]>();
                rowdata.put(ns,vs);
                
                if (ctype == Long.class)
                {
                    // A null in a Long column sorts as 0. For example, the values 5, null and 3
                    // sort ascending as null (0), 3, 5.
                    Long longdataValue = row.getAttribute(columnToSort) == null ? Long.valueOf("0") : (Long)row.getAttribute(columnToSort);
                    columnData.put(rowdata,longdataValue);
                }
                else
                {
                  Object attr = null;
                  try
                  {
                    // If reading the column throws, the exception is ignored and the row sorts as
                    // an empty string, the same as a null value.
                    attr = row.getAttribute(columnToSort);
                  }
                  catch (Exception e)
                  {}
                  String stringdataValue = attr == null ? "" : attr.toString();
                  columnData.put(rowdata,stringdataValue);
                }
             }
             ri.closeRowSetIterator();
        }
        // Hands the row-to-value map to sortByValue, which orders it ascending or descending.
        HashMap<HashMap<String[],Object[]>,Object> sortedMap = sortByValue(columnData,isAsc);
        return sortedMap;
    }

    /**
     * Sorts the entries by their values with Comparable and copies them into a LinkedHashMap,
     * whose iteration order is the sorted order. All values must be mutually comparable, which
     * holds when every value is a Long or every value is a String.
     */
    private static HashMap<HashMap<String[],Object[]>,Object> sortByValue(HashMap<HashMap<String[],Object[]>,Object> map,boolean isAsc)
    {
        List list = new LinkedList(map.entrySet());
        final boolean isasc = isAsc;
        Collections.sort(list, new Comparator() 
        {
            public int compare(Object o1,Object o2)
            {
                // For descending order the comparison result is negated. Collections.sort is
                // stable, so rows with equal values keep their previous relative order.
                int compare = ((Comparable)((Map.Entry)(o1)).getValue()).compareTo(((Map.Entry)(o2)).getValue());
                if (isasc) 
                    return compare;                
                else
                    return compare * -1;                
            }
        });
        // A LinkedHashMap keeps insertion order, which populateIncidentTable relies on when it
        // copies the rows back.
        HashMap<HashMap<String[],Object[]>,Object> sortedMap = new LinkedHashMap<HashMap<String[],Object[]>,Object>();
        for (Iterator it = list.iterator(); it.hasNext(); )
        {
             Map.Entry entry = (Map.Entry)it.next();
             sortedMap.put((HashMap<String[],Object[]>)entry.getKey(),entry.getValue());
        }
        return sortedMap;
    } 
    
    /**
     * Returns a column label in the database session's language. It first looks for a message for
     * the exact language and country, then for the same language with a blank country, and finally
     * falls back to colDname. A null message id skips the lookups entirely.
     */
    private String getViolationCtxtColumnName(ApplicationModuleImpl am, String dnameNlsId,String colDname)
    {
        String columnName="";
        if(dnameNlsId != null) 
        {     
            // Need to do the translation of the message id into user's session language.
            // Find locale of the current session and then do the translation.
            String language = am.getDBTransaction().getSession().getLocale().getLanguage();
            String country = am.getDBTransaction().getSession().getLocale().getCountry();
            if(country.equals("")) // some languages do not have country
                country  = " "; // mgmt_messages has country as space for those
            // The message id, the language and the country are bound as parameters rather than
            // concatenated into the SQL.
            String msgQuery = "select message from mgmt_messages where subsystem = 'POLICY' " +
                                    "and message_id=? " +
                                    "and language_code=? and country_code=?";
            PreparedStatement stmt = null; 
            ResultSet result = null;
            try {
                stmt =
                     am.getDBTransaction().createPreparedStatement(msgQuery, 1);
                stmt.setString(1, dnameNlsId);
                stmt.setString(2, language);
                stmt.setString(3,country);
                result = stmt.executeQuery();
                // Only the first matching message is used if several rows match.
                if(result.next())
                    columnName = result.getString(1);
                else
                {
                    // The first statement is closed before the fallback query. For a locale such
                    // as pt_BR, this second query looks up language pt with a blank country.
                    JDBCUtil.close(stmt, result); // close previous statement
                    String msgQuery1 = "select message from mgmt_messages where subsystem = 'POLICY' " +
                                "and message_id=? " +
                                "and language_code=? and country_code=' '";
                    PreparedStatement stmt1 = null; 
                    ResultSet result1 = null;
                    try {
                            stmt1 =
                                 am.getDBTransaction().createPreparedStatement(msgQuery1, 1);
                            stmt1.setString(1, dnameNlsId);
                            stmt1.setString(2, language);
                            result1 = stmt1.executeQuery();
                            // When neither query finds a message, the definition's stored display
                            // name is used.
                            if(result1.next())
                                columnName = result1.getString(1);
                            else // not found anywhere, then use the column name
                                    columnName = colDname;
                            
                    } catch(SQLException f)
                    {
                        throw new RuntimeException(f);
                    }
                    finally 
                    {
                        JDBCUtil.close(stmt1, result1);
                    }
                }
                
            } catch (SQLException f) 
            {
                // A database error during translation is rethrown unchecked, which aborts building
                // the dynamic table.
                throw new RuntimeException(f);
            }
            finally 
            {
                JDBCUtil.close(stmt, result);   
            }
        } 
        else
           columnName = colDname; 
        return columnName;
    }
    
    /**
     * Gets the current Target Violations row data and sets the attribute values in the case compliance standard popup page.
     *
     * @param e The PopupFetchEvent
     */
    public void csDetailPopupFetchListener(PopupFetchEvent e)
    {
        // Obtain the data from the current row
        Object icsTargetViolVO = ADFUtils.evaluateEL("#{var.attributes.icsTargetViolVO}");
        // Reads two values through EL: a row object and the name of an iterator binding. The
        // iterator name is then spliced into further EL expressions.
        String voIteratorName = ADFUtils.evaluateEL("#{var.attributes.voIterator}").toString();
        // Copy the current row values into pageFlowScope
        if (voIteratorName != null && icsTargetViolVO != null)
        {
            Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
            pageFlowScope.put("ICSTargetViol", icsTargetViolVO);
            // Each expression reads the current row of the named iterator, so that iterator must
            // already be positioned on the row the popup was opened for.
            pageFlowScope.put("rootCsGuid", 
            ADFUtils.evaluateEL("#{bindings."+voIteratorName+".currentRow.rootCsGuid}"));
            pageFlowScope.put("targetName", 
            ADFUtils.evaluateEL("#{bindings."+voIteratorName+".currentRow.targetName}"));
            pageFlowScope.put("rootTargetGuid", 
            ADFUtils.evaluateEL("#{bindings."+voIteratorName+".currentRow.rootTargetGuid}"));
            pageFlowScope.put("csGuid", 
            ADFUtils.evaluateEL("#{bindings."+voIteratorName+".currentRow.csGuid}"));
            pageFlowScope.put("rootTargetName", 
            ADFUtils.evaluateEL("#{bindings."+voIteratorName+".currentRow.rootTargetName}"));
            // Must run after csGuid has been stored just above, because isCompositeCS reads it
            // from pageFlowScope.
            isCompositeCS();
        }
    }

   /**
     * Determines whether the current compliance standard is composite.
     *
     * @param e
     */
    public void isCompositeCS(ActionEvent e)
    {
        // Action listener form of the check, so it can be triggered from a command as well as from
        // the popup fetch.
        isCompositeCS();
    }

    /**
     * Counts the compliance standards associated with the compliance standard in pageFlowScope and stores
     * "true" or "false" as isComposite in the pageFlowScope.
     */
    private void isCompositeCS()
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        // Each module getter is tried in turn when the previous one returned null. Only the chosen
        // module's transaction is used for the count query.
        ApplicationModuleImpl am = getCentralCSAM();
        if (am == null)
        {
            am = getCentralCSGAM();
        }
        if (am == null)
        {
            am = getTCAM();
        }
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        // Reads the csGuid entry, not rootCsGuid, and binds it as the root standard guid of the
        // query.
        Raw rootCSGuid = (Raw)pageFlowScope.get("csGuid");
        // Counts the association rows of object type 1 for that root standard. The guid is passed
        // as hex text and converted with hextoraw.
        String query = "select count(*) as cnt  " +
           "from em_cs_target_assoc where root_cs_guid=hextoraw(?) and object_type =1 ";
           PreparedStatement stmt = am.getDBTransaction().createPreparedStatement(query, 1);
           ResultSet result = null;
           // Starts at 1, so a query that returns no row yields "false".
           int count = 1;
           try {
               stmt.setString(1, rootCSGuid.stringValue());
               result = stmt.executeQuery();
               if (result.next()) {
                   count = result.getInt(1);
               }
           } catch (SQLException f) 
           {
                   throw new RuntimeException(f);
           }
           finally 
           {
                   JDBCUtil.close(result);
                   JDBCUtil.close(stmt);
           }
           // A count of 2 or more stores "true", and 0 or 1 stores "false". The values are
           // strings, not Booleans.
           if (count > 1)
           {
               pageFlowScope.put("isComposite", "true");
           }
           else
           {
               pageFlowScope.put("isComposite", "false");
           }
    }

    /*
     * For each violation that was found get the violation context and then determine which columns were used to
     * store the data.
     */
    public void getCritViolsByTargetInRF(ActionEvent e)
    {

        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("PopupCritViolsByTargetInRFVO1Iterator");
        // The rule guid comes from the popup's current violation row. The root standard guid and
        // the target come from the current row of the result-by-target iterator.
        Raw ruleGuid = ((PopupCritViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = null;
        Raw rootCSGuid = null;
        DCIteratorBinding dcIter1 = bc.findIteratorBinding("RFResultByTargetVO1Iterator");
        try
        {
            // The request guid is wrapped in a new Raw. Any exception from that conversion is
            // rethrown unchecked, so no table is built.
            ruleRqsGuid = new Raw(((PopupCritViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRfRqsGuid());
            rootCSGuid = new Raw(((RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getRootCsGuid());
        } catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String targetName = ((RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getTargetName();
        // Stores the target in pageFlowScope before loading, which makes it available to the popup
        // page.
        pageFlowScope.put("targetName",targetName);
        getViolationDetails(ruleGuid, ruleRqsGuid, rootCSGuid,targetName);
    }

    /*
     * For each violation that was found get the violation context and then determine which columns were used to
     * store the data.
     */
    public void getMWarnViolsByTargetInRF(ActionEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("PopupMWarnViolsByTargetInRFVO1Iterator");
        Raw ruleGuid = ((PopupMWarnViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = null;
        Raw rootCSGuid = null;
        DCIteratorBinding dcIter1 = bc.findIteratorBinding("RFResultByTargetVO1Iterator");
        try
        {
            // Converts the popup row's request guid to a Raw. The root standard guid is taken from
            // the result-by-target row.
            ruleRqsGuid = new Raw(((PopupMWarnViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRfRqsGuid());
            rootCSGuid = new Raw(((RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getRootCsGuid());
        } catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String targetName = ((RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getTargetName();
        // Records the target shown in the popup, then rebuilds the dynamic table for it.
        pageFlowScope.put("targetName",targetName);
        getViolationDetails(ruleGuid, ruleRqsGuid, rootCSGuid,targetName);
    }

    /*
     * For each violation that was found get the violation context and then determine which columns were used to
     * store the data.
     */
    public void getWarnViolsByTargetInRF(ActionEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("PopupWarnViolsByTargetInRFVO1Iterator");
        Raw ruleGuid = ((PopupWarnViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = null;
        Raw rootCSGuid = null;
        DCIteratorBinding dcIter1 = bc.findIteratorBinding("RFResultByTargetVO1Iterator");
        try
        {
            // Both guid conversions share one try block, so a failure in either aborts before
            // pageFlowScope is touched.
            ruleRqsGuid = new Raw(((PopupWarnViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRfRqsGuid());
            rootCSGuid = new Raw(((RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getRootCsGuid());
        } catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String targetName = ((RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getTargetName();
        pageFlowScope.put("targetName",targetName);
        getViolationDetails(ruleGuid, ruleRqsGuid, rootCSGuid,targetName);
    }

    /**
     * Loads the violation details for the rule in the current row of the events by rule popup.
     *
     * @param e
     */
    public void populateViolationDetails(ActionEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("PopupEventsByRuleVO1Iterator");
        // The rule guid, the request guid, the root guid and the target all come from one row, the
        // current row of the events-by-rule iterator.
        Raw ruleGuid = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getRqsGuid();
        Raw rootCSGuid = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getRootCsGuid();
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String targetName = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getTargetName();
        pageFlowScope.put("targetName",targetName);
        getViolationDetails(ruleGuid, ruleRqsGuid, rootCSGuid,targetName);
    }

    /*
     * For each violation that was found get the violation context and then determine which columns were used to
     * store the data.
     */
    public void getViolsInRule(ActionEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("RuleResultByTargetVO1Iterator");
        Raw ruleGuid = ((RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = ((RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRqsGuid();
        Raw rootCSGuid = ((RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRootCsGuid();
        // Reads the target name through the generic TargetName attribute. Unlike the popup
        // listeners, this does not store it in pageFlowScope.
        getViolationDetails(ruleGuid, ruleRqsGuid, rootCSGuid,(String)dcIter.getCurrentRow().getAttribute("TargetName"));
    }

    /*
     * For each violation that was found get the violation context and then determine which columns were used to
     * store the data.
     */
    public void getViolsInRule1(PopupFetchEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("RuleResultByTargetVO1Iterator");
        Raw ruleGuid = ((RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = ((RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRqsGuid();
        Raw rootCSGuid = ((RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRootCsGuid();
        // Same inputs as getViolsInRule, but loads through getViolationDetailsInc during a popup
        // fetch.
        getViolationDetailsInc(ruleGuid, ruleRqsGuid, rootCSGuid,(String)dcIter.getCurrentRow().getAttribute("TargetName"));
    }

    /*
     * For each violation that was found get the violation context and then determine which columns were used to
     * store the data.
     */
    public void getCSGViolsByRuleInCS(ActionEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("PopupEventsByRuleVO1Iterator");
        // Takes the rule and the request from the events-by-rule row and loads them through the
        // standard group path.
        Raw ruleGuid = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getRqsGuid();
        Raw rootCSGuid = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getRootCsGuid();
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String targetName = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getTargetName();
        pageFlowScope.put("targetName",targetName);
        getViolationDetailsForCSG(ruleGuid, ruleRqsGuid, rootCSGuid,targetName);
    }

    /**
     * Takes its inputs from pageFlowScope instead of an iterator. The ruleGuid, ruleRqsGuid and
     * rootCsGuid entries must hold Raw values and targetName must hold a String, or the casts
     * fail.
     */
    public void getCSViols(ActionEvent e)
    {
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        Raw ruleGuid = (Raw)pageFlowScope.get("ruleGuid");
        Raw ruleRqsGuid = (Raw)pageFlowScope.get("ruleRqsGuid");
        Raw rootCSGuid = (Raw)pageFlowScope.get("rootCsGuid");
        String targetName = (String)pageFlowScope.get("targetName");
        getViolationDetails(ruleGuid, ruleRqsGuid, rootCSGuid, targetName);
    }

    /**
     * Reads the same pageFlowScope entries as getCSViols, then loads through the target compliance
     * module.
     */
    public void getTCViols(ActionEvent e)
    {
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        Raw ruleGuid = (Raw)pageFlowScope.get("ruleGuid");
        Raw ruleRqsGuid = (Raw)pageFlowScope.get("ruleRqsGuid");
        Raw rootCSGuid = (Raw)pageFlowScope.get("rootCsGuid");
        String targetName = (String)pageFlowScope.get("targetName");
        getTCViolationDetails(ruleGuid, ruleRqsGuid, rootCSGuid, targetName);
    }

    /**
     * Reads the same pageFlowScope entries, then loads through the standard group module.
     */
    public void getCSGViols(ActionEvent e)
    {
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        Raw ruleGuid = (Raw)pageFlowScope.get("ruleGuid");
        Raw ruleRqsGuid = (Raw)pageFlowScope.get("ruleRqsGuid");
        Raw rootCSGuid = (Raw)pageFlowScope.get("rootCsGuid");
        String targetName = (String)pageFlowScope.get("targetName");
        getViolationDetailsForCSG(ruleGuid, ruleRqsGuid, rootCSGuid, targetName);
    }

    /*
     * For each violation that was found get the violation context and then determine which columns were used to
     * store the data.
     */
    public void getCSGViolsByRuleInRF(ActionEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        // Reads from the second events-by-rule iterator, PopupEventsByRuleVO2Iterator, rather than
        // the first.
        DCIteratorBinding dcIter = bc.findIteratorBinding("PopupEventsByRuleVO2Iterator");

        Raw ruleGuid = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getRqsGuid();
        Raw rootCSGuid = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getRootCsGuid();
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String targetName = ((PopupEventsByRuleVORowImpl)dcIter.getCurrentRow()).getTargetName();
        pageFlowScope.put("targetName",targetName);
        getViolationDetailsForCSG(ruleGuid, ruleRqsGuid, rootCSGuid,targetName);
    }

    /*
     * For each violation that was found get the violation context and then determine which columns were used to
     * store the data.
     */
    public void getCSGCritViolsByTargetInRF(ActionEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("PopupCritViolsByTargetInRFVO1Iterator");
        Raw ruleGuid = ((PopupCritViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = null;
        Raw rootCSGuid = null;
        // The standard group pages use RFResultByTarget1Iterator, whose rows are the standard
        // group package's RFResultByTargetVORowImpl.
        DCIteratorBinding dcIter1 = bc.findIteratorBinding("RFResultByTarget1Iterator");
        try
        {
            ruleRqsGuid = new Raw(((PopupCritViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRfRqsGuid());
            rootCSGuid = new Raw(((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getRootCsGuid());
        } catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String targetName = 
            ((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getTargetName();
        pageFlowScope.put("targetName",targetName);
        getViolationDetailsForCSG(ruleGuid, ruleRqsGuid, rootCSGuid,targetName);
    }

    /*
     * For each violation that was found get the violation context and then determine which columns were used to
     * store the data.
     */
    public void getCSGWarnViolsByTargetInRF(ActionEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("PopupWarnViolsByTargetInRFVO1Iterator");
        Raw ruleGuid = ((PopupWarnViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = null;
        Raw rootCSGuid = null;
        DCIteratorBinding dcIter1 = bc.findIteratorBinding("RFResultByTarget1Iterator");
        try
        {
            // The request guid comes from the warning popup row, and the root standard guid from
            // the standard group result row.
            ruleRqsGuid = new Raw(((PopupWarnViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRfRqsGuid());
            rootCSGuid = new Raw(((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getRootCsGuid());
        } catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String targetName = 
            ((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getTargetName();
        pageFlowScope.put("targetName",targetName);
        getViolationDetailsForCSG(ruleGuid, ruleRqsGuid, rootCSGuid,targetName);
    }

    /*
     * For each violation that was found get the violation context and then determine which columns were used to
     * store the data.
     */
    public void getCSGMWarnViolsByTargetInRF(ActionEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("PopupMWarnViolsByTargetInRFVO1Iterator");
        Raw ruleGuid = ((PopupMWarnViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = null;
        Raw rootCSGuid = null;
        DCIteratorBinding dcIter1 = bc.findIteratorBinding("RFResultByTarget1Iterator");
        try
        {
            // Either conversion failing rethrows unchecked before the target is stored or the
            // table is rebuilt.
            ruleRqsGuid = new Raw(((PopupMWarnViolsByTargetInRFVORowImpl)dcIter.getCurrentRow()).getRfRqsGuid());
            rootCSGuid = new Raw(((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getRootCsGuid());
        } catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
        Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        String targetName = 
            ((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFResultByTargetVORowImpl)dcIter1.getCurrentRow()).getTargetName();
        pageFlowScope.put("targetName",targetName);
        getViolationDetailsForCSG(ruleGuid, ruleRqsGuid, rootCSGuid,targetName);
    }

    /**
     * Popup fetch listener on the compliance standard group result page. Loads the violation details for the
     * rule in the current row of the rule result iterator.
     * @param e PopupFetchEvent for compliance standard group page popups.
     */
    public void getCSGViolsInRule1(PopupFetchEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding dcIter = bc.findIteratorBinding("RuleResultByTarget1Iterator");
        // Uses the standard group package's RuleResultByTargetVORowImpl from
        // RuleResultByTarget1Iterator.
        Raw ruleGuid = ((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = ((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRqsGuid();
        Raw rootCSGuid = ((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRootCsGuid();
        getViolationDetailsForCSGInc(ruleGuid, ruleRqsGuid, rootCSGuid,(String)dcIter.getCurrentRow().getAttribute("TargetName"));
    }

    /*
     * For each violation that was found get the violation context and then determine which columns were used to
     * store the data.
     */
    public void getCSGViolsInRule(ActionEvent e)
    {
        DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        // Uses the same iterator and fields as getCSGViolsInRule1, but loads through
        // getViolationDetailsForCSG from an action.
        DCIteratorBinding dcIter = bc.findIteratorBinding("RuleResultByTarget1Iterator");
        Raw ruleGuid = ((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRuleGuid();
        Raw ruleRqsGuid = ((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRqsGuid();
        Raw rootCSGuid = ((oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleResultByTargetVORowImpl)dcIter.getCurrentRow()).getRootCsGuid();
        getViolationDetailsForCSG(ruleGuid, ruleRqsGuid, rootCSGuid,(String)dcIter.getCurrentRow().getAttribute("TargetName"));
    }

    /**
     * Return column data for compliance standard (incident table) dynamic view object
     */
    private HashMap<String,List<Object>> getDynVOColumns()
    {
      // The map is read from session scope, so it outlives the request that built the table and is
      // what export and sort see.
      Map sessionScope = ADFContext.getCurrent().getSessionScope();
      HashMap<String,List<Object>> dynColumnData = 
        (HashMap<String,List<Object>>)sessionScope.get(PFS_DYNVO_COLUMNS);
      if (dynColumnData == null)
      {
        // A new empty map is returned but not stored. It reaches session scope only when a caller
        // passes it to setDynVOColumns.
        dynColumnData = new HashMap<String, List<Object>>();
      }
      return dynColumnData;
    }
    
    /**
     * Set column data for compliance standard (incident table) dynamic view object
     */
    private void setDynVOColumns(HashMap<String,List<Object>> newcolumns)
    {
        Map sessionScope = ADFContext.getCurrent().getSessionScope();
        // Removes any previous map under the key and stores the given one, so the session always
        // holds the map of the latest load.
        HashMap<String,List<Object>> dynColumnData = (HashMap<String,List<Object>>)sessionScope.get(PFS_DYNVO_COLUMNS);

        if (dynColumnData != null)
        {
            sessionScope.remove(PFS_DYNVO_COLUMNS);
        }       
        sessionScope.put(PFS_DYNVO_COLUMNS, newcolumns);
    }

    public void setVioldetailsTable(RichTable violdetailsTable)
    {
      // The reference lets the bean reach the table in later requests without keeping the
      // component instance itself.
      this.violdetailsRef = 
          ComponentReference.newUIComponentReference(violdetailsTable);
    }

    public RichTable getVioldetailsTable()
    {
      // Returns null until the table binding has set the reference.
      RichTable violdetailsTable = 
          (null == violdetailsRef ? null : (RichTable)violdetailsRef.getComponent());
      return violdetailsTable;
    }
}
