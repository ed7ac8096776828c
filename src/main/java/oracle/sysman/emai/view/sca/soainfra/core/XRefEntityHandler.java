/*
 * Backs a page form that removes values through XRefEntityModel. Option lists for tables and
 * columns are read from the model, and radio and list events change which parts of the form are
 * visible. confirmDeleteXRef opens a confirmation dialog, and a YES answer reaches deleteXRef
 * through handleConfirmation. deleteXRef copies every user choice into the model, calls purge,
 * reports any locator error, and resets the form through setDefaults and partial page refreshes.
 * The model is looked up again on each use instead of being held, and each model call is followed
 * by checkLocatorException so that an error becomes a FacesMessage.
 */
package oracle.sysman.emai.view.sca.soainfra.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.component.rich.input.RichSelectManyListbox;
import oracle.adf.view.rich.component.rich.input.RichSelectOneListbox;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.soainfra.core.XRefEntityModel;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.ConfirmationDlgFactory;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.IConfirmationDlgUtil;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationData;
import oracle.sysman.emai.view.sca.share.util.cnfdlg.SOAConfirmationDlgListener;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Handler class for XRefEntity.
 */
public class XRefEntityHandler implements SOAConfirmationDlgListener
{
    /**
     * Passed to showConfirmationDlg in confirmDeleteXRef, so the dialog utility can find this bean
     * when the user responds.
     */
    public static String BEAN_NAME = "viewScope.xref_entity_handler";

    /**
     * Overwritten on every getModel call, and several methods shadow it with a local variable of
     * the same name, so this field is never read as a cache.
     */
    private XRefEntityModel _model = null;

    // Delete Xref Panel variables
    private boolean _allTablesFlag = true;
    private boolean _selectedTablesFlag = false;
    private boolean _allValuesFlag = true;

    private boolean _markedForDeleteFlag = false;
    private boolean _updatedBtwnFlag = false;

    /**
     * A single table name, set from the table listbox through tableListListener or
     * setSelectedTable, and used as the key for getColumnNames.
     */
    private String _selectedTable;
    private List<String> _selectedTables;

    private List<String> _selectedColumns;
    /**
     * Bounds of the update-time filter; they are only sent to the model, so how they are used when
     * _updatedBtwnFlag is false is decided there.
     */
    private Date _updatedFrom;
    private Date _updatedTo;

    /**
     * Holds the list from the most recent getTableNames call, sorted in place; setDefaults clears
     * it.
     */
    List<String> _tableNames = null;
    /**
     * Component bindings from the page; any of them can be null when not bound, so every use is
     * guarded.
     */
    RichSelectOneListbox _tableNamesListBox;
    RichSelectManyListbox _columnNamesListBox;
    RichPanelHeader _tableColumnPanel;
    RichPanelHeader _valuesPanel;
    RichSelectBooleanRadio _allTablesRadio;
    RichSelectBooleanRadio _tableColumnsRadio;

    // Logger..
    private static final Logger _log = Logger.getLogger(XRefEntityHandler.class);

    public XRefEntityHandler()
    {
        // help topic..
        EMHelpUtil.setHelpTopic("soa_xref_delexrefvalue_proc");  
    }

    public XRefEntityModel getModel()
    {
        // Resolved through EMObjectUtil on each call, so every caller gets whatever instance is
        // registered under that key at the time.
        _model = (XRefEntityModel) EMObjectUtil.getEMObject("xref_entity_model");
        return _model;
    }

    /**
     * Set the default values
     */
    private void setDefaults()
    {
        // Called only after a purge, so the next entry starts from the same state as a newly built
        // bean.
        _allTablesFlag = true;
        _selectedTablesFlag = false;
        _allValuesFlag = true;
        _markedForDeleteFlag = false;
        _updatedBtwnFlag = false;
        _selectedTable = null;
        _selectedTables = null;
        _selectedColumns = null;
        _updatedFrom = null;
        _updatedTo = null;
        _tableNames = null;
    }

    /**
     * Method to return the table names
     * @return  List<SelectItem>
     */
    public List<SelectItem> getTableNames()
    {
        List<SelectItem> result = new ArrayList<SelectItem>();
        XRefEntityModel _model = getModel();
        if(_model != null)
        {
            // The error check runs right after the model call because a failed lookup is reported
            // through the model's locator flag, not through an exception.
            _tableNames = _model.getTableNames();
            
            if(checkLocatorException())
            {
                // The same string serves as summary and detail, and displayError clears the
                // locator objects so the same error is not reported a second time.
                displayError(getLocatorExceptionString(),getLocatorExceptionString());
            }
                
            if(_tableNames != null)
            {
                // Sorts the returned list in place, so the options appear alphabetically; for
                // example, a model result of B, A gives the options A, B, with each name used as
                // both value and label.
                Collections.sort(_tableNames);
                for(String name : _tableNames)
                {    
                    SelectItem item = new SelectItem(name,name);
                    result.add(item);
                }
            }
        }
        return result; 
    } 

    /**
     * Method to return the column names
     * @return  List<SelectItem>
     */
    public List<SelectItem> getColumnNames()
    {
        List<SelectItem> result = new ArrayList<SelectItem>();
        XRefEntityModel _model = getModel();
        if(_model != null)
        {
            // Before any table is chosen, the selected table is null and null is passed to the
            // model as is.
            List<String> columns = _model.getColumnNames(getSelectedTable());
            if(checkLocatorException())
            {
                displayError(getLocatorExceptionString(),getLocatorExceptionString());
            }
            
            // When the model returns null, an empty option list is produced, so the listbox shows
            // no choices and no exception is thrown.
            if(columns != null)
            {
                for(String name : columns)
                {    
                    SelectItem item = new SelectItem(name,name);
                    result.add(item);
                }
            }
        }
        return result; 
    }

    public void setSelectedTable(String tableName)
    {
        _selectedTable = tableName;
    }

    public String getSelectedTable()
    {
        return _selectedTable;
    }

    public void setSelectedColumns(List<String> selectedColumns)
    {
        _selectedColumns = selectedColumns;
    }

    public List<String> getSelectedColumns()
    {
        // Never returns null; when nothing is selected the caller gets a new empty list each time,
        // so changes made to it are not kept.
        return _selectedColumns == null ? new ArrayList<String>() : _selectedColumns;
    }

    public void setAllTablesFlag(boolean flag)
    {
        _allTablesFlag = flag;
    }

    public boolean getAllTablesFlag()
    {
        return _allTablesFlag;
    }
    
    public void setSelectedTablesFlag(boolean flag)
    {
        _selectedTablesFlag = flag;
    }
    
    public boolean getSelectedTablesFlag()
    {
        // Logs on every read, which happens each time the page evaluates this binding.
        _debug("---->>>>> getSelectedTablesFlag() ..........flag : " + _selectedTablesFlag);
        return _selectedTablesFlag;
    }

    public void setAllValuesFlag(boolean flag)
    {
        _allValuesFlag = flag;
    }

    public boolean getAllValuesFlag()
    {
        return _allValuesFlag;
    }

    public void setMarkedForDeleteFlag(boolean flag)
    {
         _markedForDeleteFlag = flag;
    }

    public boolean getMarkedForDeleteFlag()
    {
        return _markedForDeleteFlag;
    }

    public void setUpdatedBetweenFlag(boolean flag)
    {
        _updatedBtwnFlag = flag;
    }

    public boolean getUpdatedBetweenFlag()
    {
        return _updatedBtwnFlag;
    }

    public void setUpdatedFrom(Date date)
    {
        _updatedFrom = date;
    }
    public Date getUpdatedFrom()
    {
        return _updatedFrom;
    }

    public void setUpdatedTo(Date date)
    {
        _updatedTo = date;
    }

    public Date getUpdatedTo()
    {
        return _updatedTo;
    }
    
    /**
     * Method to display confirmation dialog and wait for user input.
     * @param ActionEvent event
     */ 
    public void confirmDeleteXRef(ActionEvent event)
    {
        IConfirmationDlgUtil dlgUtil = ConfirmationDlgFactory.getConfirmationDlgUtil();
        // With no dialog utility, nothing is shown and no purge can be started from this action.
        if (dlgUtil != null)
        {
            SOAConfirmationData cnfData = new SOAConfirmationData(ResourceUtils.APP_RSC_BUNDLE_NAME,
                                                                  "SOA_XREF_PURGE_CONFIRM",
                                                                  "SOA_XREF_PURGE_CONFIRM_DETAIL",
                                                                  NLSUtil
                                                                          .getClientLocale());

            // Complete id is needed for confirmation dialog handling.
            // Get the dialog and show it.
            cnfData.setCompleteId("emTemplate:topsubview:confirmPopup");
            // The complete id must match the popup's full path on the page, or the dialog cannot
            // be located.
            dlgUtil.showConfirmationDlg(cnfData, BEAN_NAME);
        }
    }

    /**
     * handles the response of the confirmation dialog.
     * If YES, proceeds with delete xref process.
     * If No, do nothing.
     * @param ActionEvent event
     */ 
    @Override
    public void handleConfirmation(ActionEvent event)
    {
        // If YES clicked on the confirmation dialog, delete the record
        if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
        {
            // Only the button with the YES id starts the purge; any other button closes without
            // changes.
            deleteXRef();
        }
    }

    /**
     * Delete the xref
     */
    public void deleteXRef()
    {
        _debug(">>>>>>>>>>>>>>>>> ... DELETE XREF EVENT.....");
        _debug("----> Selected Table Name : " + getSelectedTable());
        _debug("----> Selected Column Names : " + getSelectedColumns());

        // Get the XRef Model and set the respective values..
        XRefEntityModel _model = getModel();

        // initBeforePurge runs before the values are set and purge runs only after all of them are
        // set, so the model purges with the current form values and none left over from a previous
        // run.
        _model.initBeforePurge();
        _model.setAllTablesFlag(_allTablesFlag);
        _model.setSelectedTablesFlag(_selectedTablesFlag);
        _model.setAllvaluesFlag(_allValuesFlag);
        _model.setMarkedForDeleteFlag(_markedForDeleteFlag);
        _model.setUpdatedBtwnFlag(_updatedBtwnFlag);
        _model.setSelectedTable(_selectedTable);
        // Passes the raw field, which may be null, unlike getSelectedColumns, which turns null
        // into an empty list.
        _model.setSelectedColumns(_selectedColumns);
        _model.setUpdatedFrom(_updatedFrom);
        _model.setUpdatedTo(_updatedTo);
        // Failures are not thrown here; they are checked through the locator flag just below.
        _model.purge();
        
        // check if exceptions..
        if(checkLocatorException())
        {
            // The form is reset below even when the purge reported an error.
            displayError(getLocatorExceptionString(),getLocatorExceptionString());
        }
                
        // Clear the screen elements for fresh entry..
        setDefaults();
        // After setDefaults the listboxes are hidden again and added as partial targets, so the
        // browser redraws only these components. The table list's value is also reset; the column
        // list is only hidden.
        if(_tableNamesListBox != null)
        {
            _tableNamesListBox.resetValue();
            _tableNamesListBox.setVisible(false);
            RequestContext.getCurrentInstance().addPartialTarget(_tableNamesListBox);
        }

        if(_columnNamesListBox != null)
        {
            _columnNamesListBox.setVisible(false);
            RequestContext.getCurrentInstance().addPartialTarget(_columnNamesListBox);
        }
        
        // The panels are re-rendered so their radios and date fields show the default values
        // restored by setDefaults.
        if(_tableColumnPanel != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(_tableColumnPanel);
        }
        
        if(_valuesPanel != null)
        {
            RequestContext.getCurrentInstance().addPartialTarget(_valuesPanel);
        }
    }
    
    public void setTableNamesListBox(RichSelectOneListbox listBox)
    {
        _tableNamesListBox = listBox;
    }

    public RichSelectOneListbox getTableNamesListBox()
    {
        return _tableNamesListBox;
    }

    public void setColumnNamesListBox(RichSelectManyListbox listBox)
    {
        _columnNamesListBox = listBox;
    }

    public RichSelectManyListbox getColumnNamesListBox()
    {
        return _columnNamesListBox;
    }
    
    public void setTableColumnPanel(RichPanelHeader panelHeader)
    {
        _tableColumnPanel = panelHeader;
    }

    public RichPanelHeader getTableColumnPanel()
    {
        return _tableColumnPanel;
    }
    
    public void setValuesPanel(RichPanelHeader panelHeader)
    {
        _valuesPanel = panelHeader;
    }

    public RichPanelHeader getValuesPanel()
    {
        return _valuesPanel;
    }

    public void setAllTablesRadio(RichSelectBooleanRadio allTablesRadio)
    {
        _allTablesRadio = allTablesRadio;
    }
    
    public RichSelectBooleanRadio getAllTablesRadio()
    {
        return _allTablesRadio;
    }
    
    public void setTableColumnsRadio(RichSelectBooleanRadio tableColumnsRadio)
    {
        _tableColumnsRadio = tableColumnsRadio;
    }
    
    public RichSelectBooleanRadio getTableColumnsRadio()
    {
        return _tableColumnsRadio;
    }

    /**
     * Method listener for table list box.
     * When the value is selected, refresh the columns list
     * with the values to make the column list visible.
     * @param ValueChangeEvent event
     */
    public void tableListListener(ValueChangeEvent event)
    {
        // A cleared selection stores null, which hides the column list below.
        setSelectedTable((String) event.getNewValue());        
        RequestContext adfContext = RequestContext.getCurrentInstance();
        
        // The column list is visible exactly when a table is selected.
        boolean visible = getSelectedTable() != null ? true : false;        
        RichSelectManyListbox listBox = getColumnNamesListBox();
        if(listBox != null)
        {
            // Resetting drops columns picked for the previous table, since they may not exist in
            // the new one.
            listBox.resetValue();
            listBox.setVisible(visible);
            adfContext.addPartialTarget(listBox);
        }        
    }


    /**
     * Method listener for all tables radio select.
     * When the value is TRUE, clear/reset the values of the dependent elements.
     * @param ValueChangeEvent event
     */
    public void allTablesRadioListener(ValueChangeEvent event)
    {
        // The new value is unboxed directly into a primitive boolean.
        boolean flag  = (Boolean)event.getNewValue();
        
        // If the value is TRUE, make the table list and column list invisible
        // and also reset the values to default.
        if(flag)
        {
            // Only the change to true is handled; when this radio turns false, showing the lists
            // is left to tableColumnsRadioListener.
            _debug("---->>>>> allTablesRadioListener() .......... value: " + flag);        
            if(_tableNamesListBox != null)
            {
                _tableNamesListBox.resetValue();
                _tableNamesListBox.setVisible(false);
                RequestContext.getCurrentInstance().addPartialTarget(_tableNamesListBox);
            }

            if(_columnNamesListBox != null)
            {
                _columnNamesListBox.setVisible(false);
                RequestContext.getCurrentInstance().addPartialTarget(_columnNamesListBox);
            }
        }      
    }


    /**
     * Method listener for table columns radio select.
     * When the value is FALSE, clear/reset the values from tables and columns
     * and make the fields in-visible.
     * @param ValueChangeEvent event
    */
    public void tableColumnsRadioListener(ValueChangeEvent event)
    {
        boolean flag  = (Boolean)event.getNewValue();
        _debug("---->>>>> tableColumnsRadioListener() .......... value: " + flag);        
        
        // The table list's visibility follows the radio, and its value is reset either way, so
        // returning to this option always starts with no table chosen.
        if(_tableNamesListBox != null)
        {
            _tableNamesListBox.resetValue();
            _tableNamesListBox.setVisible(flag);
            RequestContext.getCurrentInstance().addPartialTarget(_tableNamesListBox);
        }

        if(_columnNamesListBox != null)
        {
            // The column list is always hidden here and appears again only once tableListListener
            // receives a table.
            _columnNamesListBox.resetValue();
            _columnNamesListBox.setVisible(false);
            RequestContext.getCurrentInstance().addPartialTarget(_columnNamesListBox);
        }
    }
    /**
     * Method listener for column list select. Does nothing.
     * @param ValueChangeEvent event
     */
    public void columnListListener(ValueChangeEvent event)
    {
    }
    
    public boolean checkLocatorException()
    {
       // True only when the model's locator flag equals EXCEPTION; the flag stays set until
       // clearLocatorAccessObjects is called.
       return getModel().getLocatorAccessFlag().equals(XRefEntityModel.LocatorAccess.EXCEPTION);
    }
    
    public String getLocatorExceptionString()
    {
        return getModel().getLocatorAccessExceptionString();
    }
    
    public void clearLocatorAccessObjects()
    {
        getModel().clearLocatorAccessObjects();
    }
    
    /**
     * A null client id makes this a page-level message not tied to any component; the locator
     * state is cleared afterward so later checks start clean.
     */
    private void displayError(String displayHeader, String displayString)
    {
        FacesContext context = FacesContext.getCurrentInstance();
        context.addMessage(null,new FacesMessage(FacesMessage.SEVERITY_ERROR, displayHeader, displayString));
        clearLocatorAccessObjects();
    }

    
    /**
     * Method to debug the messages
     * @param String msg
     */
    public void _debug(String msg)
    {
        // Every debug message from this bean goes through this logger, so they appear only when
        // debug logging is enabled.
        _log.debug(msg);
    }

    /**
     * Method to debug a throwable
     * @param Throwable t
     */
    public void _debug(Throwable t)
    {
        // Logs the message together with the stack trace at debug level.
        _log.debug(t.getMessage(), t);
    }
}
