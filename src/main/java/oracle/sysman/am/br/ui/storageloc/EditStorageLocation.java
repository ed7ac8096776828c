/*
 * Backs the edit storage location page. It tracks which disk group row is selected and that
 * group's current space, and it collects a requested size per disk group from the size field. The
 * selection handler and the size listener fill mStorageLocationSizeMap and a validation flag.
 * handleEditStorageLoc then checks them against the target database and, if they pass, launches an
 * indeterminate progress dialog whose background method runs the updateStorageLocation binding.
 * Sizes are kept as GB strings and converted to whole MB for both the size check and the update
 * call, and closing the dialog fires the bound cancel button.
 */
package oracle.sysman.am.br.ui.storageloc;

import java.sql.Connection;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.am.br.pojo.dao.StorageLocationTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.am.br.pojo.util.EmGenericUtils;
import oracle.sysman.am.br.ui.AdfUiUtils;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Edit Storage Location Bean 
 */

public class EditStorageLocation
{

    /**
     * Defaults to true and is only read and written through isASMInstalled and setASMInstalled.
     */
    private boolean mASMInstalled                  = true;             //  Flag to determine if ASM is installed.
    private String mStorageLocationName;                               //  Name of the Storage Location.
    /**
     * Current space of the selected disk group, read from the row's SLSpace attribute;
     * slSpaceValueChangeListener accepts only a new size larger than this.
     */
    private Double mStorageLocationSpace;                              //  Space of the selected disk group.
    /**
     * Maps a disk group name to its requested size as a string. It stays empty until a size is
     * accepted, and both validateInputs and executeEditStorageLocation iterate it to build their
     * disk group lists.
     */
    private Map mStorageLocationSizeMap            = new HashMap<>();  //  Map of disk group and the space they have.
    /**
     * Only exposed through getSizeUnit and setSizeUnit; the MB conversion below treats the map
     * values as GB.
     */
    private String mSizeUnit                       = "G";              //  Default size unit will be GB.
    private String mAmTargetName;                                      //  AM target name.
    /**
     * Disk group under which slSpaceValueChangeListener stores an accepted size.
     */
    private String mCurrentSelectedDiskGroup;
    /**
     * Last group picked by selection; comparing against it keeps a reselection of the same group
     * from resetting the tracked space.
     */
    private String mOrigSelectedDiskGroup;
    private RichCommandButton mCancelButton;
    /**
     * Set when the size listener rejects a value and cleared when a later value is accepted; while
     * it is set, validateInputs throws mErrorMessage.
     */
    private boolean isValidationFailed             = false;
    /** 
     * String to store error/info message which should be display to the user
     */
    private String mErrorMessage;
    private RichPopup mErrorPopup;
    private RichOutputFormatted mErrorMsg;
    /**
     * Messages come from the AmBrUiMsg bundle in the client locale, resolved once when the bean is
     * built.
     */
    private ResourceBundle mResourceBundle         = ResourceBundle.getBundle(
                                                        "oracle.sysman.am.br.ui.rsc.AmBrUiMsg", NLSUtil.getClientLocale());
    private Logger     mLogger                     = Logger.getLogger(EditStorageLocation.class);
    private RichTable mDiskGroupTable;

    /**
     * Class constructor
     */
    public EditStorageLocation() 
    {
    }

    /**
     * Called on page load of Create Storage Location.
     */
    public void initCreateStorageLocation() 
    {
    }
    
    /**
     * This method will be called on table row selection.
     * So we dont check anything we just save the current row.
     */
    public void onTableSelection(SelectionEvent selectionEvent) 
    {
        // Making the clicked row current in the diskGroups binding first means later binding
        // operations see the same row the user picked.
        AdfUtil.invokeEL(
                "#{bindings.diskGroups.collectionModel.makeCurrent}", 
                new Class[] { SelectionEvent.class },
                new Object[] { selectionEvent });

        RichTable tableObject = (RichTable) selectionEvent.getSource(); 
        Object data = tableObject.getSelectedRowData();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) data;
        Row row = rowData.getRow();
        String dgName = (String) row.getAttribute("name");
        // SLSpace arrives as a string here and is parsed to a Double.
        Double space = AmBrUtil.getDoubleFromString((String) row.getAttribute("SLSpace"));
        // Only a change of group updates the state; clicking the group that is already chosen
        // leaves mStorageLocationSpace and mCurrentSelectedDiskGroup untouched.
        if(mOrigSelectedDiskGroup == null || !dgName.equals(mOrigSelectedDiskGroup)) 
        {
            mOrigSelectedDiskGroup = dgName;
            mCurrentSelectedDiskGroup = dgName;
            mStorageLocationSpace = space;
        }
        
    }
    
    /**
     * Select First row in the disk group table.
     * This is needed when the table dont have selected row.
     */
    private void selectFirstRowInSLTable() 
    {
        try
        {
            
            // Does nothing when no table is bound; failures from reading row 0 are caught below
            // and only logged at fine level.
            if(this.mDiskGroupTable != null && this.mDiskGroupTable.getRowData(0) != null) 
            {
                JUCtrlHierNodeBinding data = (JUCtrlHierNodeBinding) this.mDiskGroupTable.getRowData(0);
                Row row = data.getRow();
                String dgName = (String) row.getAttribute("name");
                Double space = (Double) row.getAttribute("SLSpace");
                // Applies the same change rule as onTableSelection, using the first row.
                if (mOrigSelectedDiskGroup == null || !dgName.equals(mOrigSelectedDiskGroup))
                {
                    mOrigSelectedDiskGroup = dgName;
                    mCurrentSelectedDiskGroup = dgName;
                    mStorageLocationSpace = space;
                }
            }
        } 
        catch (Exception e)
        {
            //Do nothing. Just Log it.
            mLogger.fine("Got Error while selecting the first row - selectFirstRowInSLTable()", e);
        }
    }
    
    /**
     * Do validations.
     * @throws Exception
     */
    private void validateInputs() throws Exception
    {
        // A failure recorded by slSpaceValueChangeListener blocks submission until a valid size
        // is entered, which resets this flag.
        if(isValidationFailed == true) 
        {
           throw new Exception(mErrorMessage);
        }
        else if(mStorageLocationSizeMap.size() == 0) 
        {
            // With no accepted size there is nothing to submit, so an empty map is rejected before
            // any database work.
            throw new Exception(mResourceBundle.getString("EDIT_SL_VAL_ERROR"));
        }
        
        // Keeps the requested GB string per group so that the error message can show what was
        // asked for.
        Map sizeMap = new HashMap();
        Connection targetConn = SessionConnectionInfoUtils.getTargetDbConnection();
        StorageLocationTargetDbDAO dao = new StorageLocationTargetDbDAO();
        
        if(mStorageLocationSizeMap.size() != 0) 
        {
            Set<Map.Entry<String, String>> entries = mStorageLocationSizeMap.entrySet();
            Iterator iter = entries.iterator();
            String diskGroupNames = null, storageLocationSpace, convStorageLocationSpace, diskGroupName;
            
            //Verify the requested size of each disk group.
            Map.Entry<String, String> entry;
            while(iter.hasNext())
            {
                entry = (Map.Entry<String, String>) iter.next();
                diskGroupName = entry.getKey();
                storageLocationSpace = entry.getValue();
                convStorageLocationSpace = convertStorageLocationSpace(storageLocationSpace);
                // Builds the verifySLSize argument as "name,MB;" pairs in HashMap iteration order.
                // For example, DATA at "2.5" gives 2.5*1024 = 2560 and the pair "DATA,2560;".
                if(diskGroupNames == null) 
                {
                    diskGroupNames = diskGroupName+","+convStorageLocationSpace+";";
                }
                else 
                {
                    diskGroupNames = diskGroupNames+diskGroupName+","+convStorageLocationSpace+";";
                }
                
                sizeMap.put(diskGroupName, storageLocationSpace.toString());
            }
            String returnStr = dao.verifySLSize(targetConn, mStorageLocationName, diskGroupNames);
            // Any reply other than "true" is split on ";" into name:value entries. Each entry
            // becomes a STORAGE_SIZE_NOT_ENOUGH message holding the group name, the returned value
            // and the requested GB size, and all the messages are concatenated into one exception.
            if(!returnStr.equals("true")) 
            {
                String[] retStr = returnStr.split(";");
                String[] diskG = null;
                String outMsg = null;
                for(int i=0 ; i<retStr.length; i++) 
                {
                    diskG = retStr[i].split(":");
                    String key = mResourceBundle.getString("STORAGE_SIZE_NOT_ENOUGH"); 
                    String msg = MessageFormat.format(key, diskG[0], diskG[1], sizeMap.get(diskG[0])); 
                    if(outMsg == null) 
                    {
                        outMsg = msg;
                    }
                    else 
                    {
                        outMsg = outMsg + msg;
                    }
                    
                }
                throw new Exception(outMsg);
            }
        }
     }
    
    
    /**
     * Has an empty body, so cancelling through this listener changes no state in the bean.
     */
    public void onAddDGCancelListener(ActionEvent event) 
    {
    }

    
    /**
     * Entry point for editing Storage Location: Validates the inputs and
     *  displays progress popup.
     */
    public void handleEditStorageLoc(ActionEvent ev)
    {
        // A failed validation shows its message in the error popup and returns, so the progress
        // dialog is never launched.
        try
        {
         
            //Validate the specified inputs
            validateInputs();
        } 
        catch (Exception e)
        {
            mLogger.severe("Edit Storage Location failed ", e);
            String msg = e.getLocalizedMessage();
            AdfUiUtils.showErrorPopup(mErrorPopup, mErrorMsg, msg);
            return;
        }
        
        // The dialog runs handleEditSLWithProgressBar through the pageFlowScope bean expression
        // below, and it calls createCloseDlgMethod when it closes.
        ProgressHandler ph = new ProgressHandler();
        //This is the method that will be asynchronously run
        ph.setMethod("#{pageFlowScope.editStorageLocationBean.handleEditSLWithProgressBar}");
        //For indeterminate progress :: the progress (value) and total (hitCount) should both should be set to -1.
        ph.setValue(-1);
        ph.setMaximum(-1);
        String msg = mResourceBundle.getString("EDIT_STORAGE_LOCATION") ;
        ph.setTaskName(msg); 
        ph.setOnDlgCloseMethod("#{pageFlowScope.editStorageLocationBean.createCloseDlgMethod}");  
        ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
        ph.launchProgress();
    
    }
    
    /**
     * Handle Cancel button by delegating to the parent storage location bean.
     */
    public void handleEditCancel(ActionEvent event) 
    {
        // Cancel is handled by the StorageLocationBean found in pageFlowScope.
        StorageLocationBean  myBean = (StorageLocationBean) AdfUtil.resolveVariable("pageFlowScope.storageLocationBean");
        myBean.handleEditCancel(event);
    }
    
    
    /** 
     * Edit Storage Location method that does the job. 
     */
    public void handleEditSLWithProgressBar() 
    {
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        
        // The -1 set at launch marks the work as not yet done. Both outcomes set the value to 0,
        // so a repeated call with the same stored handler does not run the update again.
        if (ph.getValue() == -1)
        {
            //Execute the update operation.
            try
            {
                executeEditStorageLocation();
                String msg = mResourceBundle.getString("EDT_SL_SUCC"); 
                msg = MessageFormat.format(msg, mStorageLocationName); 
                ph.setCurrentMessage(msg);
                ph.setSuccessMessage(msg);
                ph.setValue(0);
                ph.setStatus(ProgressHandler.Status.COMPLETED);
            } 
            catch (Exception e)
            {
                String msg = mResourceBundle.getString("EDT_SL_FAIL");  
                // The failure message carries the storage location name and the text of the
                // exception thrown by executeEditStorageLocation.
                msg = MessageFormat.format(msg, mStorageLocationName, e.getMessage());  
                ph.setFailureMessage(msg);
                ph.setValue(0);
                ph.setStatus(ProgressHandler.Status.FAILED);
            }
         }     
    }
    

    /** 
     * This method executes the update storage location operation.
     * Thorws exception so that error message can be displayed.
     * @throws Exception
     */
    private void executeEditStorageLocation() throws Exception 
    {
        try
        {
            BindingContainer bc = BindingContext.getCurrent().getCurrentBindingsEntry();
            OperationBinding createOperation = bc.getOperationBinding("updateStorageLocation"); 
            
            // updateStorageLocation takes slName and, when sizes exist, dests.
            createOperation.getParamsMap().put("slName", mStorageLocationName);
            
            // With no sizes the method returns before execute, so no update runs and no exception
            // reaches the caller.
            if(mStorageLocationSizeMap.size() == 0) 
            {
                return;
            }
            else 
            {
                Set<Map.Entry<String, String>> entries = mStorageLocationSizeMap.entrySet();
                Iterator iter = entries.iterator();
                String diskGroupNames = null, storageLocationSpace, convStorageLocationSpace;
                String sizeUnit, diskGroupName;
                Map.Entry<String, String> entry;
                while(iter.hasNext())
                {
                    entry = (Map.Entry<String, String>) iter.next();
                    diskGroupName = entry.getKey();
                    storageLocationSpace = entry.getValue();
                    
                    // Each size is sent in whole MB rather than as the stored GB value.
                    convStorageLocationSpace = convertStorageLocationSpace(storageLocationSpace);
                    
                    if(convStorageLocationSpace == storageLocationSpace) 
                    {
                        sizeUnit = "G";
                    }
                    else 
                    {
                        sizeUnit = "M";
                    }
                    
                    // dests joins entries with commas. For example, DATA "2.5" and RECO "1" give
                    // "+DATA(2560u),+RECO(1024u)", where u is the unit letter chosen above.
                    if(diskGroupNames == null) 
                    {
                        diskGroupNames = "+"+diskGroupName+"("+convStorageLocationSpace+sizeUnit+")"; 
                    }
                    else 
                    {
                        diskGroupNames = diskGroupNames+","+"+"+diskGroupName+"("+convStorageLocationSpace+sizeUnit+")"; 
                    }
                 
                }
                
                createOperation.getParamsMap().put("dests", diskGroupNames);
            }
            createOperation.execute();

            List errors = createOperation.getErrors();
            // A null or empty error list counts as success, and the
            // dblra_storage_location_collection metric is then re-evaluated for the AM target.
            if(errors == null || (errors != null && errors.size() == 0)) 
            {
                mLogger.fine("Edit storage location success for :"+mStorageLocationName);
                // post a metric change event if the job succeeds.
                EmGenericUtils.reevaluateMetric("dblra_storage_location_collection", mAmTargetName, "oracle_dblra"); 
            }
            else 
            {
                mLogger.fine("Edit storage location failed for :"+mStorageLocationName);
                List<String> errorMsgs = new ArrayList<>();
                for(Object error : errors)
                {
                   mLogger.fine("Edit storage location failed for reason :"+error);
                    errorMsgs.add(error.toString());
                }
                // The errors are joined into one message. The catch below logs it and rethrows, so
                // handleEditSLWithProgressBar records the failure.
                throw new Exception(AmBrUtil.convertListToCommaSepString(errorMsgs));
            }
        }
        catch (Exception e)
        {
            mLogger.severe("Got Exception during Edit Storage Location: ", e); 
            throw e;
        }
    }

    
    /**
     * On Success, Close the Progress handler dialog
     */
    public void createCloseDlgMethod() 
    {
        //Send the Cancel Listener back to the parent. 
        ActionEvent ac = new ActionEvent(mCancelButton);
        // Queuing an ActionEvent whose source is the bound cancel button fires that button's
        // action listeners on the next request phase.
        ac.queue();
    }
    
    /*****************************
     * Getter/Setter methods
     ****************************/

    /** 
     * Sets the StorageLocation name
     */
    public void setStorageLocationName(String name) 
    {
        mStorageLocationName = name;
    }
    
    /*** 
     * Gets the StorageLocation name
     */
    public String getStorageLocationName() 
    {
        return mStorageLocationName;
    }
    
    /*** 
     * Sets the specified Storage Location size
     */
    public void setStorageLocationSize(String name, Double size) 
    {
        // Stores the size in its Double string form; for example, 12.5 becomes "12.5".
        mStorageLocationSizeMap.put(name, size.toString());
    }
    
    /*** 
     * Gets the Storage Location size 
     */
    public Double getStorageLocationSize(String name) 
    {
        // Sizes are stored as strings in the map.
        Object size = mStorageLocationSizeMap.get(name);
        // Returns null when no size was set for the group.
        return size == null ? null : Double.valueOf(size.toString());
    }
    
    /*** 
     * Sets the specified Storage Location size unit
     */
    public void setSizeUnit(String unit) 
    {
        mSizeUnit = unit;
    }
    
    /*** 
     * Gets the Storage Location size unit 
     */
    public String getSizeUnit()
    {
        return mSizeUnit;
    }
    
    /*** 
     * Sets if asm is installed or not
     */
    public void setASMInstalled(boolean flag)
    {
        mASMInstalled = flag;
    }
    
    /*** 
     * Gets if ASM is installed 
     */
    public boolean isASMInstalled()
    {
        return mASMInstalled;
    }
    
    /*** 
     * Sets the specified AM target name
     */
    public void setAmTargetName(String name)
    {
        mAmTargetName = name;
    }
    
    /*** 
     * Gets the AM Target Name 
     */
    public String getAmTargetName()
    {
        return mAmTargetName;
    }
    
    /**
     * Sets the cancel button instance.
     */
    public void setCancelButton(RichCommandButton button) 
    {
        mCancelButton = button;
    }
    
    /**
     * gets the cancel button instance
     */
    public RichCommandButton getCancelButton() 
    {
        return mCancelButton;
    }
    
    /**
     * sets the error popup instance
     */
    public void setErrorPopup(RichPopup popup) 
    {
        mErrorPopup = popup;
    }
    
    /**
     * gets the error popup instance
     */
    public RichPopup getErrorPopup() 
    {
        return mErrorPopup;
    }
    
    /**
     * sets the output message instance
     */
    public void setErrorMsg(RichOutputFormatted msg) 
    {
        mErrorMsg = msg;
    }
    
    /**
     * gets the error message instance
     */
    public RichOutputFormatted getErrorMsg() 
    {
        return mErrorMsg;
    }
    
    /**
     * Checks a newly typed size against the selected disk group's current space and either records
     * it in the size map or shows an error and blocks submission.
     */
    public void slSpaceValueChangeListener(ValueChangeEvent event) 
    {
        String sVal = (String) event.getNewValue();
        mLogger.severe(":sVal:\t"+sVal);
        // Nothing happens until a group has been selected and a non-empty value arrives; a value
        // that does not parse is dropped silently.
        if(this.mStorageLocationSpace != null && sVal != null && !sVal.isEmpty()) 
        {
            Double newVal = AmBrUtil.getDoubleFromString(sVal);
            if(newVal == null) 
            {
                return;
            }
            try 
            {
                // The new size must exceed the current space. With a space of 10, entering 8 or 10
                // shows EDIT_SL_CHK with "10" and sets the failure flag, while entering 12 stores
                // "12.0" under the selected group and clears the flag.
                if(newVal <= this.mStorageLocationSpace)
                {
                    DecimalFormat percentageFomratter = AmBrUtil.getLocalizedDecimalFormat();
                    // This pattern gives up to eight decimals without grouping, so 10.5 formats as
                    // "10.5" and 10 as "10".
                    percentageFomratter.applyPattern( "########0.########" );
                    String sSpace = percentageFomratter.format(mStorageLocationSpace.doubleValue());
                    mLogger.severe(":mStorageLocationSpace:1:\t"+mStorageLocationSpace);
                    mLogger.severe(":sSpace:1:\t"+mStorageLocationSpace);
                    String message = mResourceBundle.getString("EDIT_SL_CHK");
                    message = MessageFormat.format(message, sSpace);
                    AdfUiUtils.showErrorPopup(mErrorPopup, mErrorMsg, message);
                    isValidationFailed = true;
                    mErrorMessage = message;
                }
                else 
                {
                    this.mStorageLocationSizeMap.put(this.mCurrentSelectedDiskGroup, newVal.toString());
                    isValidationFailed = false;
                }
            }
            catch (NumberFormatException e) 
            {
                String message = mResourceBundle.getString("NUMBER_VALUE_MUST_BE_GIVEN");
                AdfUiUtils.showErrorPopup(mErrorPopup, mErrorMsg, message);
                isValidationFailed = true;
                mErrorMessage = message;
            }
            
        }
    }
    
    
    /**
     * Binding the table clears its selection, so no row starts out selected and the first click
     * goes through onTableSelection.
     */
    public void setDiskGroupTable(RichTable table) 
    {
        mDiskGroupTable = table;
        if(this.mDiskGroupTable != null && this.mDiskGroupTable.getSelectedRowKeys() != null) 
        {
            this.mDiskGroupTable.getSelectedRowKeys().clear();
        }
    }
    
    public RichTable getDiskGroupTable() 
    {
        return mDiskGroupTable;
    }
    
    
    /**
     * Lets the page set the group that accepted sizes are stored under, apart from the table
     * selection.
     */
    public void setCurrentSelectedDiskGroup(String dg) 
    {
        mCurrentSelectedDiskGroup = dg;
    }
    
    public String getCurrentSelectedDiskGroup() 
    {
        return mCurrentSelectedDiskGroup;
    }
    
    
    /**
     * Converts the space from GB to whole MB.
     */
    private static String convertStorageLocationSpace(String slSpace) 
    {
        // Multiplies GB by 1024 and truncates toward zero. For example, "2.5" gives 2560, and
        // "0.0004" gives 0 because 0.4096 loses its fraction.
        double d = AmBrUtil.getDoubleFromString(slSpace);
        d = d * 1024;
        int spaceMB = (int)d;
        return String.valueOf(spaceMB);
    }
}
