package oracle.sysman.core.mext.view;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Date;
import oracle.sysman.core.mext.uimodel.adapter.MextAdapterCredRefImpl;
import oracle.sysman.core.mext.uimodel.applicationModule.MextUiAMImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextAdapterCredRefVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextColumnsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryGroupsVORowImpl;
import oracle.sysman.core.mext.uimodel.view.EmMextLibraryVORowImpl;
import oracle.sysman.core.mext.util.MextMetricResult;
import oracle.sysman.core.mext.util.MextUiUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.mext.model.util.MextID;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.mext.adapter.model.MextAdapterCredRef;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class CreateWizardTrainBean extends AbstractTrainViewBean
{
    private String deleteColMsg;
    private Vector<Row> dependentCols;
    private String operationType;
    private String mextDisplayName;
    private String mextName;
    private oracle.jbo.domain.Number mextVersion;
    private int numColumns = -1;
    private int newColumnIndex0 = -1;
    private int numKeyColumns = 0;
    private Map<String, MextAdapterCredRef> credRefsMap = null;
    private static Logger m_log = Logger.getLogger(CreateWizardTrainBean.class);
    private MextMetricResult result;

    /* Handler for Next on this step: updates the credentials, commits the metric extension and continues the train */
    public String stepMethod6() {

        MextUiAMImpl am = (MextUiAMImpl) AdfUtil.resolveVariable("data.MextUiAMDataControl.dataProvider");

        try {
            DCBindingContainer bindings        = (DCBindingContainer) getBindings();
            DCIteratorBinding dcLibraryIter    = (DCIteratorBinding) bindings.get("EmMextLibraryVOIterator");
            RowSetIterator mextIter            = dcLibraryIter.getRowSetIterator();
            EmMextLibraryVORowImpl curRow      = (EmMextLibraryVORowImpl) mextIter.getCurrentRow();

            /* update the creds */
            if (!operationType.equals("VIEW")) {
                RowIterator credsIter = curRow.getEmMextAdapterCredRef();
                credsIter.reset();
                while (credsIter.hasNext()) {
                    EmMextAdapterCredRefVORowImpl credsVo = (EmMextAdapterCredRefVORowImpl) credsIter.next();

                    String credName = (String) credsVo.getCredrefName();

                    // Credential rows without an entry in credRefsMap are left unchanged.
                    MextAdapterCredRef cred = (MextAdapterCredRef)credRefsMap.get(credName);
                    if (cred != null) {
                        ((MextAdapterCredRefImpl) cred).getValues(credsVo);
                    }
                }
            }

            if (operationType.equals("CREATE_NEW") || operationType.equals("CREATE_LIKE")) {

                // setNamePrefix returns the MextID whose target type and name are used to create
                // the group row before the commit.
                Object result = executeOperation("setNamePrefix");
                MextID mextID = (MextID) result;
                String mextDisplayName = (String) this.evalEL("#{bindings.DisplayName.inputValue}", java.lang.String.class);

                HashMap <String, Object> params = new HashMap<String,Object>();
                params.put("targetType", mextID.getTargetType());
                params.put("mextName", mextID.getName());
                executeOperation("createMextGroup", params);

                /* copy the child target type from the mext row to its group row */
                if (curRow != null) {
                    EmMextLibraryGroupsVORowImpl groupVO = (EmMextLibraryGroupsVORowImpl) curRow.getEmMextLibraryGroupsVO();
                    groupVO.setChildTargetType(curRow.getChildTargetType());
                }

                // Everything is written in one commit after the group row is filled, so a failure
                // before this point rolls back both the metric extension and its group.
                am.getDBTransaction().commit();

                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                        "Confirmation",
                        MextUiUtil.resolveString(true, "MEXT_CREATE_SUCCESS",
                                new Object[] {mextDisplayName, "1", mextID.getName()}), true);

                // VO caches are cleared after a successful create so later pages requery the
                // stored data.
                am.clearVOCaches(null, true);

            }
            else if (operationType.equals("EDIT")) {
                if(curRow != null){
                    // The edit timestamp and editing user are set before the commit so they are
                    // saved along with the edit.
                    Date currTime = new Date(new java.sql.Timestamp(System.currentTimeMillis()));
                    curRow.setEditDate(currTime);
                    curRow.setLastEditedBy(EMExecutionContext.getExecutionContext().getEMUser());
                }

                String targetType = (String) evalEL("#{bindings.TargetType.inputValue}", java.lang.String.class);
                String mextName = (String) evalEL("#{bindings.Name.inputValue}", java.lang.String.class);
                oracle.jbo.domain.Number mextVersion = (oracle.jbo.domain.Number) evalEL("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
                String mextDisplayName = (String) evalEL("#{bindings.DisplayName.inputValue}", java.lang.String.class);

                am.getDBTransaction().commit();

                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                        "Confirmation",
                        MextUiUtil.resolveString(true, "MEXT_EDIT_SUCCESS",
                                new Object[] {mextDisplayName, mextVersion, mextName}), true);
            }
            else if (operationType.equals("CREATE_NEXT_VERSION")) {
                String mextName = (String) evalEL("#{bindings.Name.inputValue}", java.lang.String.class);
                String mextDisplayName = (String) evalEL("#{bindings.DisplayName.inputValue}", java.lang.String.class);

                am.getDBTransaction().commit();

                // The version is read after the commit, so the message shows the value the
                // bindings hold once the commit is done.
                oracle.jbo.domain.Number mextVersion = (oracle.jbo.domain.Number) evalEL("#{bindings.Version.inputValue}", oracle.jbo.domain.Number.class);
                AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                        "Confirmation",
                        MextUiUtil.resolveString(true, "MEXT_CREATE_SUCCESS",
                                new Object[] {mextDisplayName, mextVersion, mextName}), true);
            }

            return "continue";
        } catch (Exception e) {
            m_log.warning("Exception in stepMethod6.", e);

            FacesContext fc = FacesContext.getCurrentInstance();
            FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
            fc.addMessage(null, message);

            // Any failure rolls back the whole transaction and returns null, so the train stays on
            // this step and shows the error.
            am.getDBTransaction().rollback();

            return null;
        }
    }

    public BindingContainer getBindings()
    {
        return BindingContext.getCurrent().getCurrentBindingsEntry();
    }

    public static final oracle.jbo.domain.Number NUMBER_FALSE = new oracle.jbo.domain.Number(0);
    public static final oracle.jbo.domain.Number NUMBER_TRUE = new oracle.jbo.domain.Number(1);

    /* create a columns row */
    public String createColumn() {
        DCIteratorBinding dcColumnsIter    = getColumnsIteratorBinding();
        RowSetIterator    colIter          = dcColumnsIter.getRowSetIterator();

        EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.createRow();

        // numColumns starts at -1, meaning not yet counted, and is read from the iterator on first
        // use; after each insert it is reset to the real row count.
        if (numColumns == -1)
            numColumns = (int) colIter.getRowCount();

        colRow.setIsKey(NUMBER_FALSE);
        colRow.setValueType(NUMBER_FALSE);
        // ColumnIndex is 1-based, so with 4 existing rows the new column gets index 5 and goes
        // into range index 4, the end of the list.
        colRow.setColumnIndex(new oracle.jbo.domain.Number(numColumns + 1));

        colRow.initializeRow();

        /* now insert the row at the end of list */
        colIter.insertRowAtRangeIndex((int)numColumns, colRow);
        colIter.setCurrentRow(colRow);
        numColumns = colIter.getRowCount();

        return null;
    }

    public String createDeltaMetricColumn() {
        DCIteratorBinding dcColumnsIter    = getColumnsIteratorBinding();
        Row curCol                         = dcColumnsIter.getRowSetIterator().getCurrentRow();
        String deltaExpr                   = null;
        String deltaColName                = null;

        RowSetIterator    colIter          = dcColumnsIter.getRowSetIterator();

        EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.createRow();

        String existColName               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
        String existColUnit               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNUNIT);

        // The leading "_" in "_name" refers to the same column's previous value, so for column
        // Reads the expression is "Reads - _Reads" and the new column is named Delta_Reads.
        deltaExpr = existColName + " - " + "_" + existColName;
        deltaColName = "Delta" + "_" + existColName;

        if (numColumns == -1)
            numColumns = (int) colIter.getRowCount();

        colRow.setColumnName(deltaColName);
        colRow.setColumnUnit(existColUnit);

        String columnNlsID = getColumnUnitNldId(existColUnit);

        if (columnNlsID != null && columnNlsID.trim().length() > 0) {
            colRow.setColumnUnitNlsid(columnNlsID);
        }

        colRow.setIsKey(NUMBER_FALSE);
        colRow.setValueType(NUMBER_FALSE);
        colRow.setColumnIndex(new oracle.jbo.domain.Number(numColumns + 1));
        colRow.setComputeExpr(deltaExpr);

        colRow.initializeRow();

        /* now insert the row at the end of list */
        colIter.insertRowAtRangeIndex((int)numColumns, colRow);
        colIter.setCurrentRow(colRow);
        numColumns = colIter.getRowCount();
        setComputeExpDisclosed();

        return null;
    }

    public String createRatePerMinMetricColumn() {
        DCIteratorBinding dcColumnsIter    = getColumnsIteratorBinding();
        Row curCol                         = dcColumnsIter.getRowSetIterator().getCurrentRow();
        String deltaExpr                   = null;
        String deltaColName                = null;

        RowSetIterator    colIter          = dcColumnsIter.getRowSetIterator();

        EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.createRow();

        String existColName               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
        String existColUnit               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNUNIT);

        // The difference is divided by __interval and multiplied by 60; for Reads this gives
        // "(Reads - _Reads)/__interval * 60" under the name Rate_Per_Min_Reads.
        deltaExpr = "(" + existColName + " - " + "_" + existColName + ")/__interval * " + "60";
        deltaColName = "Rate_Per_Min" + "_" + existColName;

        if (numColumns == -1)
            numColumns = (int) colIter.getRowCount();

        colRow.setColumnName(deltaColName);

        // The unit is set to MINUTE only when the source column has a unit; a source without a
        // unit leaves the new column without one.
        if (existColUnit != null && existColUnit.trim().length() != 0) {
            colRow.setColumnUnit("MINUTE");

               String columnNlsID = getColumnUnitNldId("MINUTE");

               if (columnNlsID != null && columnNlsID.trim().length() > 0) {
                   colRow.setColumnUnitNlsid(columnNlsID);
               }
        }
        colRow.setIsKey(NUMBER_FALSE);
        colRow.setValueType(NUMBER_FALSE);
        colRow.setColumnIndex(new oracle.jbo.domain.Number(numColumns + 1));
        colRow.setComputeExpr(deltaExpr);

        colRow.initializeRow();

        /* now insert the row at the end of list */
        colIter.insertRowAtRangeIndex((int)numColumns, colRow);
        colIter.setCurrentRow(colRow);
        numColumns = colIter.getRowCount();
        setComputeExpDisclosed();

        return null;
    }

    public String createRatePerFiveMinMetricColumn() {
        DCIteratorBinding dcColumnsIter    = getColumnsIteratorBinding();
        Row curCol                         = dcColumnsIter.getRowSetIterator().getCurrentRow();
        String deltaExpr                   = null;
        String deltaColName                = null;

        RowSetIterator    colIter          = dcColumnsIter.getRowSetIterator();

        EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.createRow();

        String existColName               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNNAME);
        String existColUnit               = (String)curCol.getAttribute(EmMextColumnsVORowImpl.COLUMNUNIT);

        // Same as the per-minute rate but multiplied by 300, giving the name Rate_Per_5Min_Reads
        // for Reads.
        deltaExpr = "(" + existColName + " - " + "_" + existColName + ")/__interval * " + "300";
        deltaColName = "Rate_Per_5Min" + "_" + existColName;

        if (numColumns == -1)
            numColumns = (int) colIter.getRowCount();

        colRow.setColumnName(deltaColName);

        if (existColUnit != null && existColUnit.trim().length() != 0) {
            colRow.setColumnUnit("MINUTE");

            String columnNlsID = getColumnUnitNldId("MINUTE");

            if (columnNlsID != null && columnNlsID.trim().length() > 0) {
                colRow.setColumnUnitNlsid(columnNlsID);
            }
        }
        colRow.setIsKey(NUMBER_FALSE);
        colRow.setValueType(NUMBER_FALSE);
        colRow.setColumnIndex(new oracle.jbo.domain.Number(numColumns + 1));
        colRow.setComputeExpr(deltaExpr);

        colRow.initializeRow();

        /* now insert the row at the end of list */
        colIter.insertRowAtRangeIndex((int)numColumns, colRow);
        colIter.setCurrentRow(colRow);
        numColumns = colIter.getRowCount();
        setComputeExpDisclosed();

        return null;
    }

    /* delete a columns row */
    public String removeColumn() {
        DCBindingContainer bindings        = (DCBindingContainer) getBindings();
        DCIteratorBinding dcColumnsIter    = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");
        EmMextColumnsVORowImpl curRow      = (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();

        if (curRow == null)
            return null;

        String cname = curRow.getColumnName();
        String cDisplayName = curRow.getColumnDisplayName();

        if (m_log.isLoggable(Level.INFO))
        {
            m_log.info("removeColumn: Removing column " + curRow.getColumnName());
        }

        /* now set the columnIndex of the other columns that come after the deleted column */
        RowSetIterator colIter = dcColumnsIter.getRowSetIterator();

        if (cname != null && cname.trim().length() != 0) {
            Row[] allRows = colIter.getAllRowsInRange();
            boolean dependentColsExist = false;
            dependentCols = new Vector<Row>();
            dependentCols.add((Row)curRow);

            for (Row row : allRows)
            {
                EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)row;

                String colName = colRow.getColumnName();

                // The column being deleted is skipped so it is not listed as its own dependent.
                if (colName.equals(cname))
                    continue;

                String computeEx = colRow.getComputeExpr();

                if (computeEx == null || computeEx.trim().length() == 0)
                    continue;

                // Derived columns are recognised only by the name prefixes the create methods give
                // them together with a non-empty compute expression; a renamed derived column is
                // no longer found here.
                if (colName.startsWith("Delta_")) {
                    String baseColName = colName.substring("Delta_".length());

                    if (baseColName.equals(cname)) {
                        dependentColsExist = true;
                        dependentCols.add((Row)colRow);
                    }
                } else if (colName.startsWith("Rate_Per_Min_")) {
                    String baseColName = colName.substring("Rate_Per_Min_".length());

                    if (baseColName.equals(cname)) {
                        dependentColsExist = true;
                        dependentCols.add((Row)colRow);
                    }
                } else if (colName.startsWith("Rate_Per_5Min_")){
                	String baseColName = colName.substring("Rate_Per_5Min_".length());

                    if (baseColName.equals(cname)) {
                        dependentColsExist = true;
                        dependentCols.add((Row)colRow);
                    }
                }
            }

            if (dependentColsExist) {
                StringBuffer dependentColNames = new StringBuffer();

                for (Row row : dependentCols) {
                    String colDisplayName = ((EmMextColumnsVORowImpl)row).getColumnDisplayName();

                    // The deleted column itself is first in dependentCols and is left out of the
                    // warning by its display name.
                    if (colDisplayName.equals(cDisplayName))
                        continue;

                    dependentColNames.append(colDisplayName);
                    dependentColNames.append(";");
                }
                // Drops the trailing ";" from the list. This is reached only when at least one
                // dependent was appended, so the buffer is never empty here.
                dependentColNames.deleteCharAt(dependentColNames.length()-1);

                String msg = MextUiUtil.resolveString(true, "DELETE_COLUMN_WARNING",
                        new Object[] {dependentColNames});
                setDeleteColMsg(msg);

                FacesContext context = FacesContext.getCurrentInstance();
                ExtendedRenderKitService extRenderKitSrvc =
                    Service.getRenderKitService(context, ExtendedRenderKitService.class);
                // The removal stops here; the popup's dialog handler, onDeleteCol, performs the
                // actual deletes once the user confirms.
                extRenderKitSrvc.addScript(context, "showPopup();");

                return null;
            }
        }

        // Only rows flagged NewColumn have their index lowered by one, and only rows the iterator
        // visits after its current position; other rows keep their stored index.
        int newColIter = 0;
        while (colIter.hasNext()) {
            EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.next();

            oracle.jbo.domain.Number oldcolIndex = colRow.getColumnIndex();

            if (colRow.getNewColumn().equals(NUMBER_TRUE)) {
                oracle.jbo.domain.Number colIndex = new oracle.jbo.domain.Number(oldcolIndex.intValue() - 1);
                colRow.setColumnIndex(colIndex);
            }
        }
        // The row is removed after the loop so the iterator is not walking past a deleted row
        // while renumbering.
        curRow.remove();
        // The key count and column count are recomputed after every removal because both can
        // change when a key column goes.
        numKeyColumns = getNumKeyColumns();
        numColumns = (int)colIter.getRowCount();

        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionColumns());

        return null;
    }

    public void onDeleteCol(DialogEvent dialogEvent)
    {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
            // dependentCols holds the selected column first and then its derived columns, so a yes
            // removes the base column and every derived column found for it.
            for (Row row : dependentCols) {
                removeColumn(row);
            }
        }

        // The popup is hidden for both outcomes; on any answer other than yes nothing is removed.
        RichPopup popup = (RichPopup)dialogEvent.getComponent().getParent();
        popup.hide();
    }

    public void removeColumn(Row row) {
        DCBindingContainer bindings        = (DCBindingContainer) getBindings();
        DCIteratorBinding dcColumnsIter    = (DCIteratorBinding) bindings.get("EmMextColumnsVOIterator");

        if (m_log.isLoggable(Level.INFO))
        {
            m_log.info("removeColumn: Removing column " + ((EmMextColumnsVORowImpl)row).getColumnName());
        }

        /* now set the columnIndex of the other columns that come after the deleted column */
        RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
        // Making the deleted row current starts the following renumbering loop right after it, so
        // only the columns below it are shifted.
        colIter.setCurrentRow(row);

        while (colIter.hasNext()) {
            EmMextColumnsVORowImpl colRow = (EmMextColumnsVORowImpl)colIter.next();

            oracle.jbo.domain.Number oldcolIndex = colRow.getColumnIndex();

            if (colRow.getNewColumn().equals(NUMBER_TRUE)) {
                oracle.jbo.domain.Number colIndex = new oracle.jbo.domain.Number(oldcolIndex.intValue() - 1);
                colRow.setColumnIndex(colIndex);
            }
        }
        row.remove();
        numKeyColumns = getNumKeyColumns();
        numColumns = (int)colIter.getRowCount();

        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionColumns());

    }

    public void setDeleteColMsg(String deleteColMsg)
    {
        this.deleteColMsg = deleteColMsg;
    }

    public String getDeleteColMsg()
    {
        return deleteColMsg;
    }

    /* move a column up */
    public String upColumn() {
        DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
        EmMextColumnsVORowImpl colRow =
            (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();

        if (colRow == null)
            return null;

        oracle.jbo.domain.Number colIndex = colRow.getColumnIndex();

        // Up is allowed only while the index is above newColumnIndex0, so columns at or below that
        // index keep their order.
        if (colIndex.compareTo(newColumnIndex0) > 0) {

            RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
            // previous() steps the iterator onto the row above; the two rows swap ColumnIndex
            // values before the moved row is reinserted at the new iterator position.
            EmMextColumnsVORowImpl prevColRow = (EmMextColumnsVORowImpl)colIter.previous();

            oracle.jbo.domain.Number prevColIndex = prevColRow.getColumnIndex();
            prevColRow.setColumnIndex(colIndex);
            colRow.setColumnIndex(prevColIndex);


            // removeAndRetain keeps the row alive so it can be reinserted at the new position
            // instead of being deleted.
            colRow.removeAndRetain();
            colIter.insertRow(colRow);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionColumns());
        return null;
    }

    /* move a column down */
    public String downColumn() {
        DCIteratorBinding dcColumnsIter = getColumnsIteratorBinding();
        EmMextColumnsVORowImpl colRow =
            (EmMextColumnsVORowImpl)dcColumnsIter.getCurrentRow();

        if (colRow == null)
            return null;

        RowSetIterator colIter = dcColumnsIter.getRowSetIterator();
        numColumns = colIter.getRowCount();

        oracle.jbo.domain.Number colIndex = colRow.getColumnIndex();

        // Moves down only while the 1-based index is below the row count; with 5 rows, a column at
        // index 5 is already last and stays put.
        if (colIndex.compareTo(newColumnIndex0) >= 0 &&
            colIndex.compareTo(numColumns) < 0 ) {

            EmMextColumnsVORowImpl nextColRow = (EmMextColumnsVORowImpl)colIter.next();

            oracle.jbo.domain.Number nextColIndex = nextColRow.getColumnIndex();
            nextColRow.setColumnIndex(colIndex);
            colRow.setColumnIndex(nextColIndex);

            colRow.removeAndRetain();
            // The row was removed, so its new range index is one less than nextColIndex.

            colIter.insertRowAtRangeIndex(nextColIndex.intValue()-1, colRow);
            colIter.setCurrentRow(colRow);
        }
        AdfFacesContext.getCurrentInstance().addPartialTarget(getPanelCollectionColumns());
        return null;
    }

}
