/*
 * Checks whether a value typed into an include or exclude pattern input is already among the rows
 * of the matching pattern view object. When it is, the input is marked invalid, an error message
 * is queued and further listener processing is aborted. processValueChange picks the view object
 * by the event source's component id and opens a new row set iterator on it. It passes that
 * iterator to patternExists, which scans it for a trimmed match and closes it before returning.
 */
package oracle.sysman.core.gccompliance.view.facetLibrary;

import java.text.MessageFormat;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.FacetLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetPatternExcVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetPatternIncVOImpl;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;

public class ValidateChangePattern implements ValueChangeListener {
    private static final String DATA_CONTROLLER = "FacetLibraryAMDataControl";
    /**
     * Component ids matched against the event source's id; an input whose id is neither of these
     * gets no duplicate check, so isdup stays false.
     */
    private static final String incPattInput = "it7";
    private static final String excPattInput = "it8";
    public ValidateChangePattern() {
        super();
    }

    /**
     * Finds the data control registered under DATA_CONTROLLER in the current binding container and
     * casts its application module, so that data control must be backed by FacetLibraryAMImpl.
     */
    private FacetLibraryAMImpl getFacetLibraryAM(){
        DCBindingContainer bc =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry(); 
        ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        return (FacetLibraryAMImpl)am;
    }
    
    /**
     * Walks from the first row and compares the trimmed FpattPattern attribute with the trimmed
     * pattern, so " abc" matches "abc ". A null pattern or null attribute never matches. The scan
     * stops at the first match. The iterator is closed before returning, so callers must hand in
     * an iterator they don't use afterwards.
     */
    private boolean patternExists(String pattern, RowSetIterator ri){
        boolean exists = false;
        if (ri != null){
            boolean moreRows = true;
            Row row = ri.first();
            while (row != null && moreRows){
                String patt = (String) row.getAttribute("FpattPattern");
                if (pattern != null && patt != null){
                    if (pattern.trim().equals(patt.trim())){
                        exists = true;
                        break;
                    }
                }
                // hasNext is checked before next, so the loop ends after the last row instead of
                // stepping past it.
                moreRows = ri.hasNext();
                if (moreRows)
                    row = ri.next();
            }
        }
        ri.closeRowSetIterator();
        return exists;
    } 
        
    public void processValueChange(ValueChangeEvent event) throws AbortProcessingException {
        getFacetLibraryAM();

        Object newValue = event.getNewValue();
        event.getOldValue();
        FacesContext context = FacesContext.getCurrentInstance();
        RichInputText input = (RichInputText)event.getComponent();
        String inputlbl = input.getId();
        String msg = null;
        String hdr = null;
        boolean isdup = false;
        
        if (inputlbl.equals(incPattInput)){
            FacetPatternIncVOImpl pattIncVO = getFacetLibraryAM().getFacetPatternInc1();
            // A new secondary iterator is used for the scan, so the view object's default iterator
            // and its current row are left where they were.
            RowSetIterator rpattIncRI = pattIncVO.createRowSetIterator(null);
            isdup = patternExists((String)newValue, rpattIncRI);        
        }
        else if (inputlbl.equals(excPattInput)){
            FacetPatternExcVOImpl pattExcVO = getFacetLibraryAM().getFacetPatternExc1();
            RowSetIterator rpattExcRI = pattExcVO.createRowSetIterator(null);
            isdup = patternExists((String)newValue, rpattExcRI);
        }
        
        // On a duplicate, the message is attached to the input's client id so it appears beside
        // that field, and newValue fills the message's first placeholder. The thrown
        // AbortProcessingException stops the remaining listeners for this event.
        if (isdup) {
          input.setValid(false);
          hdr = CCCUIUtil.getResourceBundle().getString("ERRHDR_DUPPATTERN");
          msg = MessageFormat.format(CCCUIUtil.getResourceBundle().getString("ERRMSG_DUPPATTERN"), newValue);
          FacesMessage fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, hdr, msg);
          context.addMessage(input.getClientId(context), fm);
          throw new AbortProcessingException();
        }       
    }
}
