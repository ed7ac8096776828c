/*
 * Backing bean for the InfiniBand network home page that turns selections in the switch table or
 * the node tree table into a metric refresh on the page model. For each selected row,
 * selectionListener builds a RefreshOp, checks that its target is up, stores the op on the page
 * model and prepares the root-credentials segment. It then either shows the root-credentials popup
 * or calls refreshListener1, which saves credentials and then shows the timeout popup or
 * refreshes. The page model, the tables and the popups are supplied through setters and must be
 * set before any listener runs. NodeTreeModel sorts the node tree in place by a single column.
 */
package oracle.sysman.core.infiniband.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class IBNetworkHomeView {
    private static final String UI_MSG_BUNDLE = "oracle.sysman.core.infiniband.ui.CoreInfinibandUiMsg";
    private RichTable           switchTable;
    private RichTreeTable       nodeTable; 
    private Date startTime;
    private Date endTime;
    private IBNetworkHomePageModel pageModel;
    /**
     * Loaded once for each bean instance, in the locale of the current execution context; every
     * REFRESH_MSG and TIMEOUT_MSG key used below is read from it.
     */
    ResourceBundle msgBundle =
        ResourceBundle.getBundle(UI_MSG_BUNDLE, EMExecutionContext.getExecutionContext().getLocale());
   
    public IBNetworkHomeView()
    {}

    /**
     * The request must carry a "displayLastKnownTarget" attribute, because toString is called on
     * it directly. Returning a null outcome keeps JSF on the current page.
     */
    public String dispLastKnownStateListener(ActionEvent evt) {
       FacesContext fContext = FacesContext.getCurrentInstance();
       String paramValue = fContext.getExternalContext().getRequestMap().get("displayLastKnownTarget").toString();
           pageModel.setDisplayLastKnown(paramValue, true);
      return null;
    }
    
    /**
     * Bound to the switch table.
     */
    public void selectionListener1(ActionEvent actionEvent) 
    {
        selectionListener(true);
    }
    
    /**
     * Bound to the node tree table.
     */
    public void selectionListener2(ActionEvent actionEvent) 
    {
        selectionListener(false);
    }
    
    /**
     * isSwitch picks the table whose selection is processed and whose client id receives any
     * warning message.
     */
    private void selectionListener(boolean isSwitch) {
        FacesContext ctxt = FacesContext.getCurrentInstance();   
        RichPopup.PopupHints hints = new RichPopup.PopupHints();        
        FacesMessage msg = null;
        RowKeySet selectedNodes = isSwitch?switchTable.getSelectedRowKeys():nodeTable.getSelectedRowKeys();
        String clientId= isSwitch?switchTable.getClientId(ctxt):nodeTable.getClientId(ctxt);
        
        // With nothing selected, a warning specific to the table (REFRESH_MSG5 for switches,
        // REFRESH_MSG7 for nodes) is attached to that table and the method stops.
        if(selectedNodes == null || selectedNodes.size() == 0) {    
            if(isSwitch) 
                msg = new FacesMessage(FacesMessage.SEVERITY_WARN,
                                       msgBundle.getString("REFRESH_MSG5"),
                                       "");
            else
                msg = new FacesMessage(FacesMessage.SEVERITY_WARN,
                                       msgBundle.getString("REFRESH_MSG7"),
                                       "");
            ctxt.addMessage(clientId, msg);
            return;
        }
        // Keys are handled one at a time. Any return inside the loop ends processing, so the
        // remaining selected keys are skipped.
        Iterator iter = selectedNodes.iterator();    
       
        while(iter.hasNext()) {
            Object rowKey = iter.next();    
            // setRowKey makes the following getRowData call return the row for this key.
            if(isSwitch)
                switchTable.setRowKey(rowKey);
            else
                nodeTable.setRowKey(rowKey);
            String name="";
            String type="";
            boolean isDirectExalogicNode = false;
            IBNetworkHomePageModel.RefreshOp refreshOp = null;
            if(!isSwitch) {
                // Rows in the node table are HashMaps that carry "Name" and "Type" entries.
                HashMap node = (HashMap)nodeTable.getRowData();
                if(node==null)
                    return;
                name=(String)node.get("Name");
                type=(String)node.get("Type");
                // When the parent is an exalogic_system that was not discovered through opscenter,
                // the refresh targets the node's ILOM, of type oracle_exa_ilom, instead of the
                // node itself.
                if("exalogic_system".equals(pageModel.getParentType()) &&
                   !"opscenter".equals(pageModel.getExalogicDiscoveryType()) ) {
                    isDirectExalogicNode = true;
                    try {
                            String lIlomName = pageModel.getIlomTargetName(name, type);
                            // With no ILOM found, the failure is only logged and the user sees no
                            // message.
                            if(null == lIlomName) {
                                s_log.warning("Failed to get ILOM for Node : " + name
                                + "of Type : " + type + " . Returning as noOp." , new Object[]{});
                                return;
                            }
                            s_log.info("ILOM for Exalogic Node : " + name + 
                                "of Type : " + type + " is " + lIlomName, null);
                            refreshOp = new IBNetworkHomePageModel.RefreshOp(lIlomName,"oracle_exa_ilom");
                    } catch (SQLException e) {
                        s_log.warning("Exception occured while trying to get the ILOM for selected Node : " + name + "of Type : " + type, e);
                        return;
                    }
                } else {
                        refreshOp = new IBNetworkHomePageModel.RefreshOp(name,type);
                }
            } else {
                // Rows in the switch table are ADF hierarchy bindings wrapping a Row. The refresh
                // type is fixed to oracle_ibswitch, while the row's own Type value is kept for the
                // later checks.
                JUCtrlHierNodeBinding node = (JUCtrlHierNodeBinding)switchTable.getRowData();
                if(node==null)
                    return;
                Row selectedRow = (Row)node.getRow();
                name=(String)selectedRow.getAttribute("Name");
                type=(String)selectedRow.getAttribute("Type");
                refreshOp = new IBNetworkHomePageModel.RefreshOp(name,"oracle_ibswitch");
            }
            // 1 is the availability code of a target that is up
            if(getTargetAvailability(refreshOp.getTargetName(),refreshOp.getTargetType())!=1) {               
                // The message depends on whether the refresh target is the row itself. If the
                // refresh target type equals the row's type, the row's target is down and
                // REFRESH_MSG6 is used. Otherwise a substituted target is down (an ILOM, or
                // oracle_ibswitch when the row's Type differs), and REFRESH_MSG10 names that
                // target's type and name. An availability of 0 from a missing row or a query error
                // also leads here.
                if(refreshOp.getTargetType().equals(type))
                    msg = new FacesMessage(FacesMessage.SEVERITY_WARN,
                                           msgBundle.getString("REFRESH_MSG6"),
                                           "");
                else
                    msg = new FacesMessage(FacesMessage.SEVERITY_WARN,
                                           MessageFormat.format(msgBundle.getString("REFRESH_MSG10"),
                                                                                    refreshOp.getTargetType(),
                                                                                    refreshOp.getTargetName()),
                                           "");
                
                ctxt.addMessage(clientId, msg);
                return;
            }            
            // The op is stored before the popup opens, so the later refresh step reads it from the
            // page model.
            pageModel.setRefreshOp(refreshOp);
            // The credential segment is cleared, pointed at the refresh target and applied. Any
            // exception is logged at fine level and the refresh still continues.
            if(pageModel.getRootCredsSegmentBean() != null ) {
                try {
                    pageModel.getRootCredsSegmentBean().clearCurrentSelection(); 
                    pageModel.getRootCredsSegmentBean().setTarget(refreshOp.getTargetName(),refreshOp.getTargetType());
                    pageModel.getRootCredsSegmentBean().applyInputSettings();
                }catch(Exception e){
                    s_log.fine(e.getMessage(),e);
                }
            }
            // Only host rows outside the SSC context that were not redirected to an ILOM ask for
            // root credentials. Every other row goes straight to refreshListener1 with a null
            // event.
            if("host".equalsIgnoreCase(type) && !pageModel.isSSCContext() && !isDirectExalogicNode) {
                rootCredsPopup.show(hints);
            } else {
                refreshListener1(null);
            }  
        }
    }
    
    /**
     * Credentials are saved only outside the SSC context. A failure adds a page-level error
     * message (null client id) and stops before any refresh.
     */
    public void refreshListener1(ActionEvent actionEvent) {
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        FacesContext ctxt = FacesContext.getCurrentInstance();
        FacesMessage msg = null;
        try {
            if(!pageModel.isSSCContext()) {
                pageModel.saveCreds();
            }
        } catch(Exception e) {
            msg = new FacesMessage(FacesMessage.SEVERITY_ERROR,
                                           e.getMessage(),
                                           "");
            ctxt.addMessage(null, msg);
            s_log.severe(e.getMessage(),e);
            return;
        }
        // When the page model asks for it, the timeout popup is shown instead of refreshing right
        // away.
        if(pageModel.showTimeoutPopup())
            timeoutPopup.show(hints);
        else 
           pageModel.refreshMetrics();
    }

    /**
     * Refreshes without saving credentials and without the timeout check.
     */
    public void refreshListener2(ActionEvent actionEvent) {
        pageModel.refreshMetrics();
    }
    
    /**
     * Returns availability_status_code from the first matching row. It returns 0 when no row
     * matches or when the query fails, and callers treat 0 the same as any other status that is
     * not up.
     */
    public int getTargetAvailability(String targetName, String targetType) {
        int status = 0;
        Connection conn = null;
        ResultSet  rs = null;
        PreparedStatement stmt = null;
        String sql =
            "select availability_status_code from mgmt$availability_current where target_name=? and target_type=? ";
       
        try {
            EMSecurityContext.getSecurityContext();
            conn = EMSecurityContext.getConnection();
            stmt = conn.prepareStatement(sql);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            if(rs.next()) {
                status = rs.getInt(1);
            }
        } catch (SQLException e) {
            s_log.severe("Exception while getting target status " + e.getMessage(), e);
        }
        finally{
            JDBCUtil.close(stmt, rs);
        }
        return status;
    }

    public void setSwitchTable(RichTable switchTable) {
        this.switchTable = switchTable;
    }

    public RichTable getSwitchTable() {
        return switchTable;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setNodeTable(RichTreeTable nodeTable) {
        this.nodeTable = nodeTable;
    }

    public RichTreeTable getNodeTable() {
        return nodeTable;
    }

    /**
     * Compares tree nodes held as Maps: by "Name" when no property is given, otherwise by the
     * value stored under the property. Both maps must hold a non-null value of a mutually
     * comparable type under that key.
     */
    static private class NodeEntryComparator implements Comparator {
        private Object _sortProperty;

        public NodeEntryComparator() {
            _sortProperty = null;
        }

        public NodeEntryComparator(Object sortProperty) {
            _sortProperty = sortProperty;
        }

        public int compare(Object o1, Object o2) {
            Map node1 = (Map)o1;
            Map node2 = (Map)o2;

            if (_sortProperty == null) {
                String name1 = _getName(node1);
                String name2 = _getName(node2);
                return name1.compareTo(name2);

            } else {
                Comparable comp1 = (Comparable)node1.get(_sortProperty);
                Comparable comp2 = (Comparable)node2.get(_sortProperty);

                return comp1.compareTo(comp2);
            }
        }
        
        /**
         * Delegates to Object.equals, so two comparators are equal only when they are the same
         * instance.
         */
        public boolean equals(java.lang.Object obj) {
            return super.equals(obj);
        }

        private static String _getName(Map file) {
            return (String)file.get("Name");
        }
    }

    /**
     * Tree model over a list of Maps whose child nodes sit in a "children" list. Sorting reorders
     * those lists in place.
     */
    public static class NodeTreeModel extends ChildPropertyTreeModel {
        private SortCriterion _sortCriterion;
        
        public NodeTreeModel(Object model, String rowKeyProperty) {
            super(model, rowKeyProperty);
        }
        
        /**
         * Only the first criterion is used. A null or empty list leaves both the order and the
         * stored criterion unchanged.
         */
        public void setSortCriteria(List criteria) {
            if ((criteria == null) || (criteria.size() == 0)) {
                return;
            }
            
            _sortCriterion = (SortCriterion)criteria.get(0);
            _sort(_sortCriterion.getProperty(), _sortCriterion.isAscending());
        }

        public List getSortCriteria() {
            // Empty until the first setSortCriteria call with at least one criterion.
            return (_sortCriterion == null) ? Collections.EMPTY_LIST :
                   Collections.singletonList(_sortCriterion);
        }

        private void _sort(String property, boolean isAscending) {
            Comparator comp = new IBNetworkHomeView.NodeEntryComparator(property);

            // Descending order comes from Inverter, which swaps the two arguments.
            if (!isAscending) {
                comp = new Inverter(comp);
            }
            
            // Sorts the topmost nodes
            List<Map> topNodes = (List)getWrappedData();
            // Sorts the wrapped list itself, so the new order stays in the model data.
            Collections.sort(topNodes, comp);

            // Sorts the 2nd level nodes as well
            for (Object node : topNodes) {
                Map map = (Map)node;
                // Only two levels are sorted. For example, with top nodes A and B, their children
                // are reordered, but the children of those children keep their order.
                List<Map> children = (List<Map>)map.get("children");
                
                if (children != null) {
                    Collections.sort(children, comp);
                }
            }
        }
    
        /**
         * Reverses any comparator by calling it with its arguments swapped.
         */
        static private final class Inverter implements Comparator {
            private final Comparator _comp;

            public Inverter(Comparator comp) {
                _comp = comp;
            }

            public int compare(Object o1, Object o2) {
                return _comp.compare(o2, o1);
            }
        }
    }

    /**
     * Null until the page binds them through the setters. selectionListener and refreshListener1
     * call show on them.
     */
    RichPopup rootCredsPopup = null;
    RichPopup timeoutPopup   = null;
    private static Logger       s_log = Logger.getLogger(IBNetworkHomeView.class);

    public void setRootCredsPopup(RichPopup pop1) {
        this.rootCredsPopup = pop1;
    }

    public RichPopup getRootCredsPopup() {
        return rootCredsPopup;
    }

    public void setTimeoutPopup(RichPopup pop2) {
        this.timeoutPopup = pop2;
    }

    public RichPopup getTimeoutPopup() {
        return timeoutPopup;
    }

    public void setPageModel(IBNetworkHomePageModel pageModel) {
        this.pageModel = pageModel;
    }

    public IBNetworkHomePageModel getPageModel() {
        return pageModel;
    }

    /**
     * The text must be a decimal integer; otherwise parseInt throws NumberFormatException.
     */
    public void setRefreshTimeout(String refreshTimeout) {
        pageModel.setTimeout(Integer.parseInt(refreshTimeout));
    }

    public String getRefreshTimeout() {
            return ""+pageModel.getTimeout();
    }
    
    /**
     * Formats TIMEOUT_MSG1 with the page model's timeout as its first argument.
     */
    public String getRefreshTimeoutMsg()
    {
     String msg = MessageFormat.format(msgBundle.getString("TIMEOUT_MSG1"),
                                           pageModel.getTimeout());
        return msg;
    }
}
