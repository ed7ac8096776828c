/*
 * Backs a page of the last 24 hours of activity, with completed work split into tape, cloud and
 * replication tables. Each link listener finds the clicked row by key in its own ADF iterator and
 * stores that row's dbName in a per-kind field. If the page has bound that kind's table and the
 * per-kind field is still null, the listener then reads the name from the table's selected row, or
 * from its first row. It then copies the name into the shared completed-job field and sets a
 * status code and a localized title. Whichever listener ran last owns the shared fields. The bean
 * also gives the page byte-unit divisors, a format pattern and version flags that are read once at
 * construction.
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
import oracle.jbo.uicli.binding.JUCtrlValueBindingRef;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class Last24HourActivityBean
{
    /**
     * Logger keyed on CurrentActivityBean.class, so any output falls under that class's logging
     * category.
     */
    private Logger m_logger = Logger.getLogger(CurrentActivityBean.class);
    private ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());

    private String mTargetName;
    private String mTargetType;

    /**
     * Table components bound from the page. A null table makes the listener for that kind skip the
     * table fallback.
     */
    private RichTable m_tapeTable;
    private RichTable m_cloudTable;
    private RichTable m_repTable;
    /**
     * Last name taken for each kind. It stays across clicks, so a lookup that finds no row keeps
     * the earlier name.
     */
    private String m_tapeCompletedJobName;
    private String m_cloudCompletedJobName;
    private String m_repCompletedJobName;
    /**
     * Shared detail fields that every listener overwrites: the name for the kind clicked last, a
     * status code and a localized title.
     */
    private String m_completedJobName;
    private String m_taskTitle;
    private String m_taskStatus;
    private boolean m_isVerEqlOrAbove12_1_1_1_8 = false;
    private boolean m_isVerEqlOrAbove12_2_1_1_2 = false;

    /**
     * Both version flags are computed only here and then cached for the bean's lifetime.
     */
    public Last24HourActivityBean()
    {
        setIsVerEqlOrAbove12_1_1_1_8(AmBrUtil.isVerEqlOrAbove12_1_1_1_8());
        this.m_isVerEqlOrAbove12_2_1_1_2 = AmBrUtil.isVerEqlOrAbove12_2_1_1_2();
    }

    public boolean isVerEqlOrAbove12_2_1_1_2()
    {
        return this.m_isVerEqlOrAbove12_2_1_1_2;
    }

    /**
     * Handles a click on a completed tape row. The Key taken from the link's "rowKey" attribute is
     * resolved in getLast24HourTapeActivityIter. Example: a row whose dbName is DB1 sets the tape
     * name to DB1, the completed name to DB1 and the status to COMPLETED_C2T.
     */
    public void listTapeCompletedTaskListener(ActionEvent actionEvent)
    {
        RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
        Key rowKey = (Key) comp.getAttributes().get("rowKey");

        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding empIter = (DCIteratorBinding) bindings.findIteratorBinding("getLast24HourTapeActivityIter");
        RowSetIterator empRSIter = empIter.getRowSetIterator();

        // A key with no matching row yields null here, and createTapeBeanWithRow then keeps the
        // previous tape name.
        Row currentRow = empRSIter.getRow(rowKey);
        createTapeBeanWithRow(currentRow);

        // The table fallback runs only while the tape name has never been set; after any
        // successful click it is skipped.
        if (m_tapeTable != null && m_tapeCompletedJobName == null)
        {
            updateTapeTable(m_tapeTable);
        }
        setCompletedJobName(m_tapeCompletedJobName);
        setTaskStatus("COMPLETED_C2T");
        setTaskTitle(mResourceBundle.getString("LAST_24_HOUR_TAPE_COMPLETED_TASK_DETAIL"));
    }

    /**
     * Same steps as the tape listener, against getLast24HourCloudActivityIter, and it sets the
     * status COMPLETED_C2C.
     */
    public void listCloudCompletedTaskListener(ActionEvent actionEvent)
    {
        RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
        Key rowKey = (Key) comp.getAttributes().get("rowKey");

        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding empIter = (DCIteratorBinding) bindings.findIteratorBinding("getLast24HourCloudActivityIter");
        RowSetIterator empRSIter = empIter.getRowSetIterator();

        Row currentRow = empRSIter.getRow(rowKey);
        createCloudBeanWithRow(currentRow);

        if (m_cloudTable != null && m_cloudCompletedJobName == null)
        {
            updateCloudTable(m_cloudTable);
        }
        setCompletedJobName(m_cloudCompletedJobName);
        setTaskStatus("COMPLETED_C2C");
        setTaskTitle(mResourceBundle.getString("LAST_24_HOUR_CLOUD_COMPLETED_TASK_DETAIL"));
    }

    /**
     * Same steps against getLast24HourReplicationActivityIter with status COMPLETED_REPLICATION.
     * It sets the status before the name, but the two setters are independent, so the order does
     * not change the outcome.
     */
    public void listRepCompletedTaskListener(ActionEvent actionEvent)
    {
        RichCommandLink comp = (RichCommandLink) actionEvent.getComponent();
        Key rowKey = (Key) comp.getAttributes().get("rowKey");

        DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
        DCIteratorBinding empIter = (DCIteratorBinding) bindings.findIteratorBinding("getLast24HourReplicationActivityIter");
        RowSetIterator empRSIter = empIter.getRowSetIterator();

        Row currentRow = empRSIter.getRow(rowKey);
        createRepBeanWithRow(currentRow);

        if (m_repTable != null && m_repCompletedJobName == null)
        {
            updateRepTable(m_repTable);
        }
        setTaskStatus("COMPLETED_REPLICATION");
        setCompletedJobName(m_repCompletedJobName);
        setTaskTitle(mResourceBundle.getString("LAST_24_HOUR_REPLICATION_COMPLETED_TASK_DETAIL"));
    }

    /**
     * Fallback source for the tape name: the table's selected row, or row 0 when there is no
     * selected row data. Here rows are cast to JUCtrlValueBindingRef to reach the Row. If the
     * table returns a null key set, nothing changes.
     */
    private void updateTapeTable(RichTable tableObject)
    {
        RowKeySet selectionKeySet = tableObject.getSelectedRowKeys();
        if (selectionKeySet != null)
        {
            JUCtrlValueBindingRef rowData = (JUCtrlValueBindingRef) tableObject.getSelectedRowData();
            if (rowData == null)
            {
                rowData = (JUCtrlValueBindingRef) m_tapeTable.getRowData(0);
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
            JUCtrlValueBindingRef rowData = (JUCtrlValueBindingRef) tableObject.getSelectedRowData();
            if (rowData == null)
            {
                rowData = (JUCtrlValueBindingRef) m_cloudTable.getRowData(0);
            }
            Row row = rowData.getRow();
            createCloudBeanWithRow(row);
        }
    }

    /**
     * Stores the row's dbName attribute as the tape name; a null row changes nothing.
     */
    private void createTapeBeanWithRow(Row row)
    {
        if (row != null)
        {
            // Intializing bean propeties with row values
            setTapeCompletedJobName((String) row.getAttribute("dbName"));
        }
    }

    /**
     * Stores the row's dbName attribute as the cloud name; a null row changes nothing.
     */
    private void createCloudBeanWithRow(Row row)
    {
        if (row != null)
        {
            // Intializing bean propeties with row values
            setCloudCompletedJobName((String) row.getAttribute("dbName"));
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
            JUCtrlValueBindingRef rowData = (JUCtrlValueBindingRef) tableObject.getSelectedRowData();
            if (rowData == null)
            {
                rowData = (JUCtrlValueBindingRef) m_repTable.getRowData(0);
            }
            Row row = rowData.getRow();
            createRepBeanWithRow(row);
        }
    }

    /**
     * Stores the row's dbName attribute as the replication name; a null row changes nothing.
     */
    private void createRepBeanWithRow(Row row)
    {
        if (row != null)
        {
            // Intializing bean propeties with row values
            setRepCompletedJobName((String) row.getAttribute("dbName"));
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

    public void setCloudTable(RichTable m_cloudTable)
    {
        this.m_cloudTable = m_cloudTable;
    }

    public RichTable getCloudTable()
    {
        return m_cloudTable;
    }

    public void setRepTable(RichTable m_repTable)
    {
        this.m_repTable = m_repTable;
    }

    public RichTable getRepTable()
    {
        return m_repTable;
    }

    public void setTapeCompletedJobName(String m_tapeCompletedJobName)
    {
        this.m_tapeCompletedJobName = m_tapeCompletedJobName;
    }

    public String getTapeCompletedJobName()
    {
        return m_tapeCompletedJobName;
    }

    public void setCloudCompletedJobName(String m_cloudCompletedJobName)
    {
        this.m_cloudCompletedJobName = m_cloudCompletedJobName;
    }

    public String getCloudCompletedJobName()
    {
        return m_cloudCompletedJobName;
    }

    public void setRepCompletedJobName(String m_repCompletedJobName)
    {
        this.m_repCompletedJobName = m_repCompletedJobName;
    }

    public String getRepCompletedJobName()
    {
        return m_repCompletedJobName;
    }

    /**
     * Written by every listener after its per-kind lookup, so it holds the name for the last kind
     * clicked.
     */
    public void setCompletedJobName(String m_completedJobName)
    {
        this.m_completedJobName = m_completedJobName;
    }

    public String getCompletedJobName()
    {
        return m_completedJobName;
    }

    public void setTaskTitle(String m_taskTitle)
    {
        this.m_taskTitle = m_taskTitle;
    }

    public String getTaskTitle()
    {
        return m_taskTitle;
    }

    public void setTaskStatus(String m_taskStatus)
    {
        this.m_taskStatus = m_taskStatus;
    }

    public String getTaskStatus()
    {
        return m_taskStatus;
    }

    /**
     * Delegates to AmBrUtil on every call instead of caching the pattern.
     */
    public String getTwoDecimalFormat()
    {
        return AmBrUtil.getTwoDecimalFormat();
    }

    /**
     * Divisor for byte counts: 1024^3 = 1,073,741,824, so 2,147,483,648 bytes show as 2 GB.
     * Math.pow returns a double, which keeps the page's division in floating point.
     */
    public double getGbInBytes()
    {
        return Math.pow(1024, 3);
    }

    /**
     * 1024^2 = 1,048,576, so 5,242,880 bytes show as 5 MB.
     */
    public double getMbInBytes()
    {
        return Math.pow(1024, 2);
    }

    public void setIsVerEqlOrAbove12_1_1_1_8(boolean m_isVerEqlOrAbove12_1_1_1_8)
    {
        this.m_isVerEqlOrAbove12_1_1_1_8 = m_isVerEqlOrAbove12_1_1_1_8;
    }

    public boolean isIsVerEqlOrAbove12_1_1_1_8()
    {
        return m_isVerEqlOrAbove12_1_1_1_8;
    }
}
