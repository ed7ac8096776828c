/*
 * Backing bean for the mediator XPath functions configuration page, working against the
 * XpathFunctionsModel bean named "xpathfunctions_model". The model does the data work: listing,
 * selecting, adding, saving and reverting functions. This class handles the view side: it clears
 * the table's row selection, marks the table for partial refresh and queues client scripts that
 * hide dialogs. The selected function is stored in the model, not here; the selection listener
 * writes it, and each detail getter reads it back on every call and returns its property as text.
 * The function list is cached in this bean after its first read.
 */
package oracle.sysman.emai.view.sca.soainfra.mediator;

import java.util.List;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.soainfra.mediator.MediatorEngineConfig;
import oracle.sysman.emai.model.sca.soainfra.mediator.XpathFunction;
import oracle.sysman.emai.model.sca.soainfra.mediator.XpathFunctionsModel;

import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class XpathFunctionsView 
{
    public static String BEAN_NAME = "xpathfunctions_view";

    MediatorEngineConfig _configModel = null;

    XpathFunctionsModel _xpathFunctionsModel = null;
    /**
     * Fetches the model on first use and caches it; only getXpathFunctions goes through this
     * cache, while the other methods call EMObjectUtil.getEMObject directly each time.
     */
    private XpathFunctionsModel getModel()
    {
        if (_xpathFunctionsModel == null)
        {
            _xpathFunctionsModel = (XpathFunctionsModel) EMObjectUtil.getEMObject("xpathfunctions_model");
            _debug("DEBUG: ---> XpathFunctionsView() - getModel(). : xpathFunctionsModel : " + _xpathFunctionsModel);
        }
        return _xpathFunctionsModel;       
    }

    // ============================
    // Model POJOs 
    // ============================
    private List<XpathFunction> _xpathFunctions = null;

    private RowKeySet selectedXpathFunctionRow = null;

    /**
     * Component ids handed out by getXpathFunctionsTableTriggers; the array itself is returned,
     * not a copy.
     */
    private String[] _xpathFunctionsTableTriggers ={ 
                      "ConfigRevertButton", "ConfigApplyButton" };

    public XpathFunctionsView()
    {}



    // =============================
    // getXpathFunctions()
    // =============================

    public List<XpathFunction> getXpathFunctions()
    {
        // Once the field is non-null it is kept for the life of this bean; no method here sets it
        // back to null, so later calls return the same list object even after a save, revert or
        // add.
        _xpathFunctions = (_xpathFunctions != null) ? _xpathFunctions : 
           getModel().getXpathFunctions();        
        return _xpathFunctions;       
    }


    // =============================
    // save modified functions
    // =============================
    public void saveXpathFunctions()
    {       
        XpathFunctionsModel model = 
           (XpathFunctionsModel)EMObjectUtil.getEMObject("xpathfunctions_model");
        model.saveXpathFunctions();
    }


    // =============================
    // revert to last saved configuration
    // =============================
    public void revertXpathFunctions()
    {       
        XpathFunctionsModel model = 
           (XpathFunctionsModel)EMObjectUtil.getEMObject("xpathfunctions_model");
        model.revertXpathFunctions();
    }

        
    // =============================
    // save modified configuration values
    // =============================
    public void saveConfigurations()
    {       
        // Order matters for the page: the model saves first, then the table's row selection is
        // cleared, and only then is the script that closes the confirm dialog queued.
        saveXpathFunctions();
        setNoXpathFunctionsSelected();
        hideConfirmApplyDialog();
    }


    // =============================
    // hideConfirmApplyDialog()
    // =============================
    public void hideConfirmApplyDialog() 
    {		
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = 
            (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        // addScript queues JavaScript that runs in the browser after this response is rendered;
        // the named function must be defined on the page or the call fails on the client.
        service.addScript(fc, "hideConfirmApplyDialog();");
    }



    // =============================
    // revert to last saved configuration
    // =============================
    public void revertConfigurations()
    {       
        // Unlike saveConfigurations, no dialog script is queued after a revert.
        revertXpathFunctions();
        setNoXpathFunctionsSelected();
    }

  
    // ============================  
    // setNoXpathFunctionsSelected()
    // ============================  
    private void  setNoXpathFunctionsSelected() 
    {
        FacesContext fc = FacesContext.getCurrentInstance();
        UIViewRoot uivr = fc.getViewRoot();
        // The id is a full naming-container path; if the template or table ids change,
        // findComponent returns null and the next line throws a NullPointerException.
        UIXTable table = (UIXTable)uivr.findComponent("emTemplate:mediatorConfigContentTemplate:xpathFunctionsTable");
        RowKeySet selectionState = table.getSelectedRowKeys();
        // The table's selected-row set is emptied and then set back so the table records no
        // selection; the model's selected function is not reset here, so the detail getters still
        // show it.
        selectionState.removeAll();
        table.setSelectedRowKeys(selectionState);
    }

  
    // ============================  
    // Selected Function members
    // ============================  

    public void functionSelectionListener(SelectionEvent se)
    {
        // The event source is the table whose selection changed.
        UIXTable table = (UIXTable)se.getSource();

        // retrieve selected row
        table.getSelectedRowKeys();     
        // getSelectedRowData returns the data of the current selected row, which is cast to
        // XpathFunction; with more than one row selected, only the one the table reports is
        // stored.
        XpathFunction selectedFunction = (XpathFunction)table.getSelectedRowData();       

        XpathFunctionsModel model = 
           (XpathFunctionsModel)EMObjectUtil.getEMObject("xpathfunctions_model");
        model.setSelectedXpathFunction(selectedFunction);
    }

    public XpathFunction getSelectedFunction()
    {
        XpathFunction selectedFunction ;
        XpathFunctionsModel model = 
           (XpathFunctionsModel)EMObjectUtil.getEMObject("xpathfunctions_model");
        selectedFunction = model.getSelectedXpathFunction();
        return selectedFunction;
    }
    
    public String getSelectedFunctionId()
    {
        XpathFunction function = getSelectedFunction();      
        // Concatenating with "" turns the value into text; with no selection the result is "", but
        // a selected function whose id is null yields the four-character string "null".
        return (function != null) ? ""+function.getId() : "";
    }

    
    public String getSelectedFunctionClassName()
    {
        XpathFunction function = getSelectedFunction();      
        return (function != null) ? ""+function.getClassName() : "";
    }

    public String getSelectedFunctionArity()
    {
        XpathFunction function = getSelectedFunction();      
        // Works for whatever type getArity returns; for example an arity of 2 comes back as "2".
        return (function != null) ? ""+function.getArity() : "";
    }

    public String getSelectedFunctionDeprecated()
    {
        XpathFunction function = getSelectedFunction();      
        return (function != null) ? ""+function.getDeprecated() : "";
    }

    public String getSelectedFunctionNamespaceURI()
    {
        XpathFunction function = getSelectedFunction();      
        return (function != null) ? ""+function.getNamespaceURI() : "";
    }

    public String getSelectedFunctionComment()
    {
        XpathFunction function = getSelectedFunction();      
        return (function != null) ? ""+function.getComment() : "";
    }


    public XpathFunction getNewXpathFunction()
    {
        XpathFunction newFunction;
        XpathFunctionsModel model = 
           (XpathFunctionsModel)EMObjectUtil.getEMObject("xpathfunctions_model");
        // Returns the model's pending new-function object, which addNewXpathFunction later asks
        // the model to add.
        newFunction = model.getNewXpathFunction();        
        return newFunction;
    }

    // ============================  
    // addNewXpathFunction()
    // ============================  
    public void addNewXpathFunction() 
    {	 
        XpathFunctionsModel model = 
           (XpathFunctionsModel)EMObjectUtil.getEMObject("xpathfunctions_model");
        // The model adds its pending function first; the table is then marked as a partial target,
        // so only the table is re-rendered and shows the new row.
        model.addNewXpathFunction();        

        // display added function in table
        FacesContext fc = FacesContext.getCurrentInstance();
        UIViewRoot uivr = fc.getViewRoot();
        UIXTable table = (UIXTable)uivr.findComponent("emTemplate:mediatorConfigContentTemplate:xpathFunctionsTable");

        // addPartialTarget needs a non-null component, so the same fixed id path used in
        // setNoXpathFunctionsSelected must resolve here too.
        AdfFacesContext.getCurrentInstance().addPartialTarget(table);            

        // hide the add Xpath function dialog on return to page
        hideXpathFunctionDialog();
    }


    // =============================
    // hideXpathFunctionDialog()
    // =============================
    public void hideXpathFunctionDialog() 
    {		
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = 
            (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, "hideAddXpathFunctionDialog();");
    }

  
   
    public String[] getXpathFunctionsTableTriggers() 
    {
        return _xpathFunctionsTableTriggers;
    }
    
   // =====================================
   // Standard Framework methods
   // ===================================== 
    private static final 
    LoggerWrapper _log = 
            LoggerWrapper.getLogger(MediatorEngineViewModel.class);        

    /**
     * Writes at debug level through a logger created for MediatorEngineViewModel, so messages from
     * this class are logged under that class's category.
     */
    public void  _debug(String msg)
    {
        _log.debug(msg);
    }

}
