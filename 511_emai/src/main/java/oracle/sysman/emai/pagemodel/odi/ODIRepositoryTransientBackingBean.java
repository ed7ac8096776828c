/*
 * Request-level companion of ODIRepositoryBackingBean. It holds bindings to the page's panels,
 * marked transient, and fetches the shared repository bean from page-flow scope under "repoBean".
 * getMasterReposTree turns that bean's repository list into a tree. The two selection listeners
 * copy the chosen row's host, tablespace, schema and database fields into the shared bean and set
 * its render flags. They then add the three panels as partial targets so the panels re-render.
 */
package oracle.sysman.emai.pagemodel.odi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelBox;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emai.model.odi.OdiTechnologyType;
import oracle.sysman.emai.model.odi.RepositoryInfo;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class ODIRepositoryTransientBackingBean {
    
    private transient RichPanelBox pb3;
    private transient RichPanelBox pb2;
    private transient RichPanelGroupLayout pgl1;
    private transient TreeModel mrepTree;
    private ODIRepositoryBackingBean odiRepoBean;
    /**
     * Name of the RepositoryInfo property that holds the child work repositories, read by the tree
     * model.
     */
    private final static String CHILD_CONST_WREP = "wreps";

    public ODIRepositoryTransientBackingBean() {
    }

    public void setPb3(RichPanelBox pb3)
    {
        this.pb3 = pb3;
    }

    public RichPanelBox getPb3()
    {
        return pb3;
    }

    public void setPb2(RichPanelBox pb2)
    {
        this.pb2 = pb2;
    }

    public RichPanelBox getPb2()
    {
        return pb2;
    }
    
    public void setPgl1(RichPanelGroupLayout pgl1)
    {
        this.pgl1 = pgl1;
    }

    public RichPanelGroupLayout getPgl1()
    {
        return pgl1;
    }

    /**
     * Built anew on each read from the shared bean's current list, so it reflects the latest
     * initializeData. Each master repository's wreps list becomes its child rows.
     */
    public TreeModel getMasterReposTree() throws Exception {

        this.mrepTree = new ChildPropertyTreeModel(getODIRepoBackingBean().getRepList(), CHILD_CONST_WREP);

        return this.mrepTree;
    }

    public void selectRepo(SelectionEvent event) {
        RichTreeTable treeTable = (RichTreeTable)event.getSource();
        //Get the tree model which is always of the type
        //org.apache.myfaces.trinidad.model.TreeModel
        TreeModel model = (TreeModel)treeTable.getValue();
        RowKeySet rowKeySet = treeTable.getSelectedRowKeys();
        Iterator rksIterator = rowKeySet.iterator();
        // When several keys are selected, each one is copied in turn, so the values of the last
        // one remain.
        while (rksIterator.hasNext()) {
            /* An element in the rowset is the row key to the selected row */
            Object selRowKey = rksIterator.next();
     
            /* Make the selected row current so its row data can be read */
            treeTable.setRowKey(selRowKey);
            /* Get the row data from the iterator */
            Object rowData = treeTable.getRowData();
            RepositoryInfo info = (RepositoryInfo)rowData;
      
            // Called only so that odiRepoBean is filled from page-flow scope before it is used
            // below.
            getODIRepoBackingBean();
            // A RAC repository shows the cluster table and empties the cached cluster list, so
            // getClusterDbs reloads it for this repository; renderDetail keeps its previous value.
            // Any other type shows the detail panel and hides the cluster table.
            if (OdiTechnologyType.RAC.getName().equals(info.getDbType()))
            {
                odiRepoBean.setRenderClusterDbs(true);
                odiRepoBean.setClusterDbs(new ArrayList<RepositoryInfo>());
            }
            else
            {
                odiRepoBean.setRenderDetail(true);
                odiRepoBean.setRenderClusterDbs(false);
            }
            odiRepoBean.setHostName(info.getHostName());
            odiRepoBean.setHostPort(info.getPort());
            odiRepoBean.setHostSid(info.getSid());
            odiRepoBean.setRepoName(info.getTargetName());
            odiRepoBean.setTsName(info.getTableSpaceName());
            odiRepoBean.setSchemaName(info.getSchemaName());
            odiRepoBean.setDbName(info.getDbName());
            odiRepoBean.setSelectedRepo(info);
        }
        // Re-renders the panels bound to pb2, pb3 and pgl1 so they show the new selection.
        RequestContext.getCurrentInstance().addPartialTarget(this.pb2);
        RequestContext.getCurrentInstance().addPartialTarget(this.pb3);
        RequestContext.getCurrentInstance().addPartialTarget(this.pgl1);
    }

    /**
     * Handles selection in the cluster member table. The single selected row replaces the shared
     * bean's selected repository and the detail panel is shown. renderClusterDbs is left
     * unchanged, so the cluster table stays visible.
     */
    public void selectClusterRepo(SelectionEvent event)
    {
        RichTable table =(RichTable)event.getSource();
      
        Object rowData = table.getSelectedRowData();
        RepositoryInfo info = (RepositoryInfo)rowData;
      
        getODIRepoBackingBean();
        odiRepoBean.setHostName(info.getHostName());
        odiRepoBean.setHostPort(info.getPort());
        odiRepoBean.setHostSid(info.getSid());
        odiRepoBean.setRepoName(info.getTargetName());
        odiRepoBean.setTsName(info.getTableSpaceName());
        odiRepoBean.setSchemaName(info.getSchemaName());
        odiRepoBean.setDbName(info.getDbName());
        odiRepoBean.setSelectedRepo(info);
      
        odiRepoBean.setRenderDetail(true);
      
        RequestContext.getCurrentInstance().addPartialTarget(this.pb2);
        RequestContext.getCurrentInstance().addPartialTarget(this.pb3);
        RequestContext.getCurrentInstance().addPartialTarget(this.pgl1);
    }

    /**
     * Looks up the shared bean once and keeps it. If page-flow scope has no "repoBean" yet, null
     * is returned and the lookup is repeated on the next call.
     */
    public ODIRepositoryBackingBean getODIRepoBackingBean()
    {
        if (this.odiRepoBean == null) {
            AdfFacesContext afctx = AdfFacesContext.getCurrentInstance();
            Map pageFlowScope = afctx.getPageFlowScope();
            this.odiRepoBean = (ODIRepositoryBackingBean)pageFlowScope.get("repoBean");
        }
        return this.odiRepoBean;
    }
}
