/*
 * Backs a page of currently running activity that is split into tape, cloud and replication
 * tables. Each of the three link listeners looks up the clicked row by key in its own ADF iterator
 * and stores that row's name in a per-kind field. If the page has bound that kind's table and the
 * per-kind field is still null, the listener then reads the name from the table's selected row, or
 * from its first row. Finally it copies the name into the shared running-job, status and title
 * fields that a detail view reads. Whichever listener fired last owns those shared fields. Both
 * version flags come from AmBrUtil once, when the bean is constructed.
 */
package oracle.sysman.am.br.ui.homePage;

import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class CurrentActivityBean
{
    /**
     * Message bundle for the client's locale, loaded once for each bean instance; it supplies the
     * localized detail titles that the listeners set.
     */
    private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    private Logger m_logger = Logger.getLogger(CurrentActivityBean.class);

    private String mTargetName = null;
    private String mTargetType = null;
    /**
     * Table components bound from the page. Any of them may be null, and then the listener for
     * that kind skips the table fallback.
     */
    private RichTable m_cloudTable;
    private RichTable m_tapeTable;
    private RichTable m_repTable;
    /**
     * Last name taken for each kind. A value stays across clicks, so a later lookup that finds no
     * row leaves the earlier name in place.
     */
    private String m_tapeRunningJobName;
    private String m_cloudRunningJobName;
    private String m_repRunningJobName;
    /**
     * Shared detail fields written by all three listeners: the name for the kind clicked last, a
     * status code and a localized title.
     */
    private String m_runningJobName;
    private String m_taskTitle;
    private String m_taskStatus;
    private boolean m_isVerEqlOrAbove12_1_1_1_8 = false;
    private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;

    /**
     * Reads both version checks only here, so the getters return what AmBrUtil reported when this
     * instance was created, not a fresh check.
     */
    public CurrentActivityBean()
    {
        setIsVerEqlOrAbove12_1_1_1_8(AmBrUtil.isVerEqlOrAbove12_1_1_1_8());
        this.m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
    }

    public boolean isVerEqlOrAbove12_2_1_1_2()
    {
        return this.m_isVerEqlOrAbove12_2_1_1_2;
    }

    /**
     * Handles a click on a tape row. The link carries the row Key in its "rowKey" attribute, and
     * the key is resolved in the getCurrentTapeActivityIter iterator of the current binding
     * container. Example: a row whose jobName is J1 sets the tape name to J1, the running name to
     * J1 and the status to RUNNING.
     */
    public void listTapeRunningTaskListener(ActionEvent actionEvent)
    {
        RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
        Key rowKey = (Key) comp.getAttributes().get("rowKey");

        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding empIter = (DCIteratorBinding) bindings.findIteratorBinding("getCurrentTapeActivityIter");
        RowSetIterator empRSIter = empIter.getRowSetIterator();

        // getRow can return null when the key matches no row; createTapeBeanWithRow then leaves
        // the tape name unchanged.
        Row currentRow = empRSIter.getRow(rowKey);
        createTapeBeanWithRow(currentRow);

        // The table fallback runs only while no tape name has ever been set; a non-null name left
        // from an earlier click also skips it.
        if (m_tapeTable != null && m_tapeRunningJobName == null)
        {
            updateTapeTable(m_tapeTable);
        }
        // Copies the per-kind name into the shared field; the status code and title tell the
        // detail view which kind it is showing.
        setRunningJobName(m_tapeRunningJobName);
        setTaskStatus("RUNNING");
        setTaskTitle(mResourceBundle.getString("CURRENT_ACTIVITY_TAPE_RUNNING_TASK_DETAIL"));
    }

    /**
     * Same steps as the tape listener, but against getCurrentCloudActivityIter, and it sets the
     * status RUNNING_CTC.
     */
    public void listCloudRunningTaskListener(ActionEvent actionEvent)
    {
        RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
        Key rowKey = (Key) comp.getAttributes().get("rowKey");

        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding empIter = (DCIteratorBinding) bindings.findIteratorBinding("getCurrentCloudActivityIter");
        RowSetIterator empRSIter = empIter.getRowSetIterator();

        Row currentRow = empRSIter.getRow(rowKey);
        createCloudBeanWithRow(currentRow);

        if (m_cloudTable != null && m_cloudRunningJobName == null)
        {
            updateCloudTable(m_cloudTable);
        }
        setRunningJobName(m_cloudRunningJobName);
        setTaskStatus("RUNNING_CTC");
        setTaskTitle(mResourceBundle.getString("CURRENT_ACTIVITY_CLOUD_RUNNING_TASK_DETAIL"));
    }

    /**
     * Same steps against getCurrentReplicationActivityIter, with status RUNNING_REPLICATION. The
     * name for this kind comes from the row's dbName attribute instead of jobName.
     */
    public void listRepRunningTaskListener(ActionEvent actionEvent)
    {
        RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
        Key rowKey = (Key) comp.getAttributes().get("rowKey");

        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding empIter = (DCIteratorBinding) bindings.findIteratorBinding("getCurrentReplicationActivityIter");
        RowSetIterator empRSIter = empIter.getRowSetIterator();

        Row currentRow = empRSIter.getRow(rowKey);
        createRepBeanWithRow(currentRow);

        if (m_repTable != null && m_repRunningJobName == null)
        {
            updateRepTable(m_repTable);
        }
        setRunningJobName(m_repRunningJobName);
        setTaskStatus("RUNNING_REPLICATION");
        setTaskTitle(mResourceBundle.getString("CURRENT_ACTIVITY_REPLICATION_RUNNING_TASK_DETAIL"));
    }

    /**
     * Fallback source for the tape name: the table's selected row, or row 0 when
     * getSelectedRowData returns null. Each row is cast to JUCtrlHierNodeBinding to reach the
     * underlying Row. If the table returns a null selection key set, nothing happens.
     */
    private void updateTapeTable(RichTable tableObject)
    {
        RowKeySet selectionKeySet = tableObject.getSelectedRowKeys();
        if (selectionKeySet != null)
        {
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tableObject.getSelectedRowData();
            if (rowData == null)
            {
                // Reads row 0 through the m_tapeTable field, which is the same object the tape
                // listener passes in as tableObject.
                rowData = (JUCtrlHierNodeBinding) m_tapeTable.getRowData(0);
            }
            Row row = rowData.getRow();
            createTapeBeanWithRow(row);
        }
    }

    /**
     * Cloud counterpart of updateTapeTable, handing its row to createCloudBeanWithRow.
     */
    private void updateCloudTable(RichTable tableObject)
    {
        RowKeySet selectionKeySet = tableObject.getSelectedRowKeys();
        if (selectionKeySet != null)
        {
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tableObject.getSelectedRowData();
            if (rowData == null)
            {
                rowData = (JUCtrlHierNodeBinding) m_cloudTable.getRowData(0);
            }
            Row row = rowData.getRow();
            createCloudBeanWithRow(row);
        }
    }

    /**
     * Accepts null: a null row leaves the tape name as it was; otherwise the jobName attribute is
     * cast to String and stored.
     */
    private void createTapeBeanWithRow(Row row)
    {
        if (row != null)
        {
            // Intializing bean propeties with row values
            setTapeRunningJobName((String) row.getAttribute("jobName"));
        }
    }

    private void createCloudBeanWithRow(Row row)
    {
        if (row != null)
        {
            // Intializing bean propeties with row values
            setCloudRunningJobName((String) row.getAttribute("jobName"));
        }
    }

    /**
     * Replication counterpart of updateTapeTable, handing its row to createRepBeanWithRow.
     */
    private void updateRepTable(RichTable tableObject)
    {
        RowKeySet selectionKeySet = tableObject.getSelectedRowKeys();
        if (selectionKeySet != null)
        {
            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) tableObject.getSelectedRowData();
            if (rowData == null)
            {
                rowData = (JUCtrlHierNodeBinding) m_repTable.getRowData(0);
            }
            Row row = rowData.getRow();
            createRepBeanWithRow(row);
        }
    }

    /**
     * Takes the dbName attribute as the replication name; a null row changes nothing.
     */
    private void createRepBeanWithRow(Row row)
    {
        if (row != null)
        {
            // Intializing bean propeties with row values
            setRepRunningJobName((String) row.getAttribute("dbName"));
        }
    }

    public void setTargetName(String TargetName)
    {
        this.mTargetName = TargetName;
    }

    public String getTargetName()
    {
        return mTargetName;
    }

    public void setTargetType(String TargetType)
    {
        this.mTargetType = TargetType;
    }

    public String getTargetType()
    {
        return mTargetType;
    }

    public void setTapeTable(RichTable m_tapeTable)
    {
        this.m_tapeTable = m_tapeTable;
    }

    public RichTable getTapeTable()
    {
        return m_tapeTable;
    }

    public void setRepTable(RichTable m_repTable)
    {
        this.m_repTable = m_repTable;
    }

    public RichTable getRepTable()
    {
        return m_repTable;
    }

    public void setTapeRunningJobName(String m_tapeRunningJobName)
    {
        this.m_tapeRunningJobName = m_tapeRunningJobName;
    }

    public String getTapeRunningJobName()
    {
        return m_tapeRunningJobName;
    }

    public void setRepRunningJobName(String m_repRunningJobName)
    {
        this.m_repRunningJobName = m_repRunningJobName;
    }

    public String getRepRunningJobName()
    {
        return m_repRunningJobName;
    }

    /**
     * Each listener calls this after its per-kind lookup, so the value always reflects the last
     * kind clicked.
     */
    public void setRunningJobName(String m_runningJobName)
    {
        this.m_runningJobName = m_runningJobName;
    }

    public String getRunningJobName()
    {
        return m_runningJobName;
    }

    public void setCloudRunningJobName(String m_cloudRunningJobName)
    {
        this.m_cloudRunningJobName = m_cloudRunningJobName;
    }

    public String getCloudRunningJobName()
    {
        return m_cloudRunningJobName;
    }

    public void setTaskTitle(String m_taskTitle)
    {
        this.m_taskTitle = m_taskTitle;
    }

    public String getTaskTitle()
    {
        return m_taskTitle;
    }

    public String getTaskStatus()
    {
        return m_taskStatus;
    }

    public void setCloudTable(RichTable m_cloudTable)
    {
        this.m_cloudTable = m_cloudTable;
    }

    public RichTable getCloudTable()
    {
        return m_cloudTable;
    }

    public void setTaskStatus(String m_taskStatus)
    {
        this.m_taskStatus = m_taskStatus;
    }

    /**
     * Delegates to AmBrUtil.getTwoDecimalFormat on every call, so the page reads the format there
     * rather than from a copy stored here.
     */
    public String getTwoDecimalFormat()
    {
        return AmBrUtil.getTwoDecimalFormat();
    }

    /**
     * Called by the constructor. The page can also overwrite the flag that was read at creation.
     */
    public void setIsVerEqlOrAbove12_1_1_1_8(boolean m_isVerEqlOrAbove12_1_1_1_8)
    {
        this.m_isVerEqlOrAbove12_1_1_1_8 = m_isVerEqlOrAbove12_1_1_1_8;
    }

    public boolean isIsVerEqlOrAbove12_1_1_1_8()
    {
        return m_isVerEqlOrAbove12_1_1_1_8;
    }
}
