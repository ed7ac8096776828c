/*
 * Backs a manager summary region by reading the model bean from page flow scope and keeping the
 * selected manager row in sync with that manager's configuration tree. regionPreTask loads data
 * and defaults the selection to the first manager. refreshPage then lets any selection stored
 * earlier in cacheMap under the "selectedTarget" key replace that default. Selection events
 * overwrite the stored row, rebuild the tree through the model and partially refresh the attribute
 * panel and config table. The bean also streams the manager detail attributes as CSV and builds a
 * link into the MBean browser page for the selected manager's server target.
 */
package oracle.sysman.e2e.view.ad4j.diagnostics;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.nav.RichGoButton;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.ad4j.pojo.EngineAgentConfigAttributes;
import oracle.sysman.e2e.ad4j.pojo.ManagersTable;
import oracle.sysman.e2e.model.ad4j.diagnostics.ManagerSummaryModelBean;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.RowDisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ManagerSummaryViewBean {
   
    public static final String BEAN_NAME = "emas_jvmd_managerSummaryView";


    private String targetName;

    private String targetType;
    
    private static final Ad4jLogger logger = Ad4jLogger.getInstance(ManagerSummaryViewBean.class);
    
    public ManagerSummaryViewBean() {
        super();
    }

    private ManagerSummaryModelBean model;
    private RichTable managerTable;
    private ManagersTable managerSelectedRow;
    private TreeModel configTreeModel;
    private RichTreeTable engineConfigTbl;
    private RichGoButton printButton;
    /**
     * Shared store for the selected row, keyed by selectedTarget; it stays null until setCacheMap
     * supplies a map, and both refreshPage and managerSelectionLstner read and write it.
     */
    private HashMap<String,Object> cacheMap = null;
    /**
     * Per instance, so a reset in one region affects only this bean's first-row selection.
     */
    private int initCount;
    
    /**
     * Key under which the selected ManagersTable row is kept in cacheMap.
     */
    private static final String selectedTarget = "selectedTarget";
    
    /**
     * Looks the model up once in page flow scope and keeps it in the field, so later calls never
     * consult the scope again; returns null only when there is no page flow scope.
     */
    public ManagerSummaryModelBean getViewModel() {
        if (model != null) {
            return model;
        }
        Map pageFlowScope = AdfFacesContext.getCurrentInstance().getPageFlowScope();
        if (pageFlowScope != null) {
            model =
                      (ManagerSummaryModelBean) pageFlowScope.get("emas_jvmd_managerSummaryModel");
            return model;
        }
        return null;
    }


    /**
     * Resetting initCount makes the next table binding select row 0 again, matching the default
     * row chosen below; the method returns the "init_model" outcome.
     */
    public String regionPreTask() {
        initCount = 0;
        // Data must be reloaded first so the managers list used for the default row is current.
        getViewModel().initializeData();
        if (getViewModel().getManagersList() != null && !getViewModel().getManagersList().isEmpty()) {
            managerSelectedRow = (ManagersTable) getViewModel().getManagersList().get(0);
        }
        // Runs after the default is set so that a row cached by an earlier visit wins over the
        // first-row default.
        refreshPage();
        return "init_model";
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

    /**
     * Refresh selected component on page
     */
    public void refreshPage() {
        try{
        // A row stored earlier replaces the current selection, so returning to the region keeps
        // the manager the user last picked.
        if(cacheMap.containsKey(this.selectedTarget)){
            managerSelectedRow = (ManagersTable) cacheMap.get(this.selectedTarget);
        }
        if(managerSelectedRow != null){
            // Rebuilds the tree by manager name and stores the row back, so the next refresh
            // restores the same manager.
            setConfigTreeModel(this.getViewModel().getConfigTreeModel(managerSelectedRow.getName()));
            cacheMap.put(this.selectedTarget, managerSelectedRow);
        }
        // Refreshes by component id and by the bound component instance, so both the attribute
        // panel and the config tree table redraw.
        UIUtil.refreshComponent("attrPanel");
        UIUtil.refreshComponent(engineConfigTbl);
        }catch(Exception e){
            // Any exception is logged at DEBUG and swallowed, so regionPreTask still returns its
            // outcome.
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.DEBUG, "refreshPage exception, "+e.getMessage(), e);
        }
    }


    /**
     * Invoked to assign value to the selected row in the manager table , and update the configuration tab
     * @param selectionEvent
     */
    public void managerSelectionLstner(SelectionEvent selectionEvent) {
        if (managerTable != null) {
            // Reads the selection from the bound table rather than from the event; a null
            // selection is cached too, so a later refreshPage restores null and skips rebuilding
            // the tree.
            managerSelectedRow = (ManagersTable) managerTable.getSelectedRowData();
            cacheMap.put(this.selectedTarget, managerSelectedRow);
            if(managerSelectedRow != null){
                setConfigTreeModel(this.getViewModel().getConfigTreeModel(managerSelectedRow.getName()));
            }
            UIUtil.refreshComponent("attrPanel");
            UIUtil.refreshComponent(engineConfigTbl);
            }
        }


    /**
     * Expand All the trees.
     * @param event
     */
    public void expandTreeListener(RowDisclosureEvent event) {

        // Ignores which row was disclosed: it walks every row the collection model reports at its
        // current level and replaces the disclosed set with all their keys.
        RichTreeTable richTable = (RichTreeTable) event.getSource();

        RowKeySet newDisclosedTreeKeys = new RowKeySetImpl();
        CollectionModel model = (CollectionModel) richTable.getValue();
        if (model != null) {
            int rowCount = model.getRowCount();
            for (int i = 0; i < rowCount; i++) {
                // Moving the model's current row is what makes getRowKey return the key for index
                // i.
                model.setRowIndex(i);


                Object rowKey = model.getRowKey();
                newDisclosedTreeKeys.add(rowKey);

            }
            richTable.setDisclosedRowKeys(newDisclosedTreeKeys);
        }

    }


    /**
     * Binding setter; only the first call after a reset selects row 0, and incrementing initCount
     * keeps later bindings from overriding the user's choice.
     */
    public void setManagerTable(RichTable managerTable) {
        this.managerTable = managerTable;
        if(initCount == 0){
            UIUtil.setRowAsSelectedInTable(managerTable, 0 );
            initCount++;
        }
    }

    public RichTable getManagerTable() {
        return managerTable;
    }

    public ManagersTable getManagerSelectedRow() {
        return managerSelectedRow;
    }

    
    public void setConfigTreeModel(TreeModel configTreeModel) {
        this.configTreeModel = configTreeModel;
    }

    public TreeModel getConfigTreeModel() {
        return configTreeModel;
    }

    public void setEngineConfigTbl(RichTreeTable engineConfigTbl) {
        this.engineConfigTbl = engineConfigTbl;
    }

    public RichTreeTable getEngineConfigTbl() {
        return engineConfigTbl;
    }
    
    /**
     * Download all the properties of manager details tab to csv file.
     */
    public void EngineAttrDownloadListener(FacesContext facesContext, OutputStream outputStream) {
        // Writes a header line, then for each top-level attribute a line with its name alone,
        // followed by one line per child with an empty first column, e.g. top "Memory" with child
        // "Heap" = "512" gives "Memory" then ",Heap,512". The writer is flushed but not closed,
        // leaving the stream to the caller.
        try {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write("Attributes");
            writer.write(",");
            writer.write("Name");
            writer.write(",");
            writer.write("Value");
            writer.newLine();

            List<EngineAgentConfigAttributes> topList = this.getViewModel().getListManagerDetailstbl();
            for (int i = 0; i < topList.size(); i++) {
                EngineAgentConfigAttributes topProp = topList.get(i);
                writer.write(csvField(topProp.getName()));
                writer.newLine();

                List<EngineAgentConfigAttributes> childList = topProp.getChildren();
                for (int j = 0; j < childList.size(); j++) {
                  EngineAgentConfigAttributes childProp = childList.get(j);
                  writer.write(",");
                  writer.write(csvField(childProp.getName()));
                  writer.write(",");
                  // Names and values containing a comma, quote or line break are quoted.
                  writer.write(csvField(childProp.getValue()));
                  writer.newLine();
                }
            }
            
            writer.newLine();
            writer.flush();
        } catch (Exception e) {
            // Failures are logged at ERROR; lines written before the failure may already be in the
            // stream.
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "ManagerSummaryViewBean::Exception in exporting data to excel", e);
        }

    }
    
    /**
     * Returns null, or text with no comma, quote, CR or LF, unchanged; otherwise wraps it in
     * quotes and doubles inner quotes, e.g. a"b,c becomes "a""b,c".
     */
    private static String csvField(String value) {
        if (value == null || (value.indexOf(',') < 0 && value.indexOf('"') < 0
                && value.indexOf('\n') < 0 && value.indexOf('\r') < 0)) {
            return value;
        }
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }

    public void setPrintButton(RichGoButton printButton) {
        this.printButton = printButton;
    }

    public RichGoButton getPrintButton() {
        return printButton;
    }


    public void setCacheMap(HashMap<String,Object> cacheMap) {
        this.cacheMap = cacheMap;
    }

    public HashMap<String,Object> getCacheMap() {
        return cacheMap;
    }
    
    /**
     * Builds a URL on the current request's scheme, host and port into the MBean browser page. It
     * adds mbeanPattern, target, preselectedMBean and type parameters, each encoded value followed
     * by "&" except the last. It returns null when the model gives no server target name or when
     * any exception occurs, which is logged at ERROR.
     */
    public String getMbeanLink() {

        String paramSeparator = "&";
        try {
        HttpServletRequest request = (HttpServletRequest) AdfUtil.servletRequest();
        String svName = request.getServerName();
        int svPort = request.getServerPort();
        String scheme = request.getScheme();
        StringBuffer url = new StringBuffer();
        url = url.append(scheme+"://"+svName+":"+svPort+"/em/faces/as/browser/mbeans?");
            String mbeanPattern = "mbeanPattern=" + URLEncoder.encode("EMDomain:*", "UTF-8") + paramSeparator;
            
            //Get the server target name of the selected manager.
            String serverTgtName = getViewModel().getEngineServerTargetName(managerSelectedRow.getName());
            if (serverTgtName != null && serverTgtName.length() > 0) {
                String target = "target=";
                if(managerSelectedRow != null && managerSelectedRow.getName() != null){
                    target += URLEncoder.encode(serverTgtName, "UTF-8")+paramSeparator;
                }else{
                    target+="null";
                }
                String preSelected =
                    "preselectedMBean=" + URLEncoder.encode(preSelected(), "UTF-8") + paramSeparator;
                String type = "type="+"weblogic_j2eeserver";
                
                url.append(mbeanPattern);
                url.append(target);
                url.append(preSelected);
                url.append(type);
              
                return url.toString();
            }
        } catch (Exception e) {
            logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "getMbeanLink, Exception in preparing MBeanLink for engine ", e);
        }

        return null;
    }
    
    /**
     * Builds the object name of the engine MBean to preselect.
     */
    private String preSelected() {
        // Uses the manager name twice, e.g. "m1" gives EMDomain:Name=m1JVMEngineDiag,Location=m1;
        // with no selected row the name is empty. The caller URL-encodes the result.
        String objectName = "EMDomain:Name=";
        String managerName = "";
        
        if(managerSelectedRow != null){
            managerName = managerSelectedRow.getName();
        }
        objectName = objectName + managerName + "JVMEngineDiag,Location=" + managerName;
        return objectName;
    }
    
    /**
     * Asks each MBean server in this JVM for the WebLogic runtime service's ServerName attribute;
     * servers that fail are skipped, the last one that answers wins, and the result is null if
     * none answer.
     */
    private String getServerName() {

        List<MBeanServer> servers = MBeanServerFactory.findMBeanServer(null);
        String serverName = null;
        for (MBeanServer s : servers) {
            try {
                serverName =
                        (String) s.getAttribute(new ObjectName("com.bea:Name=RuntimeService,Type=weblogic.management.mbeanservers.runtime.RuntimeServiceMBean"),
                                                "ServerName");
            } catch (Exception e) {
            }
        }
        return serverName;
    }

}
