/*
 * Backs the fault page's popups: it holds component bindings for the fault message, payload,
 * delete and recovery popups, along with the selected fault and the client id of the table it was
 * chosen from. Each show or hide method first registers the popup as a partial target so it is
 * re-rendered in the current partial response. It then queues a client-side script call that
 * receives the table id and the popup's client id. Callers must bind the popup and set
 * _selectedFaultTableId beforehand, because both are read when the script text is built.
 */
package oracle.sysman.emai.view.sca.fault;

import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.context.RequestContext;

public class FaultPopupView {

    private static final Logger _sLog = Logger.getLogger(FaultPopupView.class);

    private RichPopup _faultPopup = null;

    private RichPopup _payloadPopup = null;

    private RichPopup _deletePopup = null;

    private RichPopup _recoveryPopup = null;

    private UIComponent _delIdComp;

    private UIComponent _delStartTimeBeginComp;

    private UIComponent _delStartTimeEndComp;

    /**
     * Fault the popups currently describe; callers set it and this class only stores it.
     */
    private FaultVO _selectedFault = null;

    /**
     * Client id of the table holding the selected fault. Every show and hide method passes it as
     * the first script argument, and it is printed as the text null if it was never set.
     */
    private String _selectedFaultTableId = null;

    private Map<String,Object> _faultDetailWindowProps = null;


    public RichPopup getFaultPopup() {
        return _faultPopup;
    }

    public void setFaultPopup(RichPopup faultPopup) {
        _faultPopup = faultPopup;
    }
    
    public RichPopup getPayloadPopup() {
        return _payloadPopup;
    }

    public void setPayloadPopup(RichPopup payloadPopup) {
        _payloadPopup = payloadPopup;
    }

    public RichPopup getDeletePopup() {
        return _deletePopup;
    }

    public void setDeletePopup(RichPopup deletePopup) {
        _deletePopup = deletePopup;
    }

    public RichPopup getRecoveryPopup() {
        return _recoveryPopup;
    }

    public void setRecoveryPopup(RichPopup recoveryPopup) {
        _recoveryPopup = recoveryPopup;
    }
    public UIComponent getDelStartTimeEndComp() {
        return _delStartTimeEndComp;
    }

    public void setDelStartTimeEndComp(UIComponent delStartTimeEndComp) {
        _delStartTimeEndComp = delStartTimeEndComp;
    }

    public UIComponent getDelStartTimeBeginComp() {
        return _delStartTimeBeginComp;
    }

    public void setDelStartTimeBeginComp(UIComponent delStartTimeBeginComp) {
        _delStartTimeBeginComp = delStartTimeBeginComp;
    }

    public UIComponent getDelIdComp() {
        return _delIdComp;
    }

    public void setDelIdComp(UIComponent delIdComp) {
        _delIdComp = delIdComp;
    }
    public FaultVO getSelectedFault() {
        return _selectedFault;
    }

    public void setSelectedFault(FaultVO selectedFault) {
        _selectedFault = selectedFault;
    }

    public String getSelectedFaultTableId() {
        return _selectedFaultTableId;
    }

    public void setSelectedFaultTableId(String selectedFaultTableId) {
        _selectedFaultTableId = selectedFaultTableId;
    }

    public Map<String, Object> getFaultDetailWindowProps() {
        return _faultDetailWindowProps;
    }

    public void setFaultDetailWindowProps(Map<String, Object> faultDetailWindowProps) {
        _faultDetailWindowProps = faultDetailWindowProps;
    }


    /**
     * Re-renders the delete popup and asks the page script to open it for the selected fault's
     * table. The payload and recovery variants below follow the same two steps with a different
     * popup.
     */
    public void showDeletePopup() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RequestContext adfContext = RequestContext.getCurrentInstance();
        // Registering the popup as a partial target puts it in the same partial response that
        // carries the script, so its content matches current bean state when it opens.
        adfContext.addPartialTarget(getDeletePopup());
        // The client id is taken from the live FacesContext, so the script receives the id the
        // component has in the rendered page, including any naming-container prefixes.
        AdfUtil.addScript("showFaultMessagePopup('" + _selectedFaultTableId + "','" + getDeletePopup().getClientId(facesContext) +   "')");
    }

    /**
     * Shows the fault payload popup.
     */                             
    public void showFaultPayloadPopup() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(getPayloadPopup());
        AdfUtil.addScript("showFaultMessagePopup('" + _selectedFaultTableId + "','" + getPayloadPopup().getClientId(facesContext) +   "')");
    }
    
    public void showRecoveryPopup() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(getRecoveryPopup());
        AdfUtil.addScript("showFaultMessagePopup('" + _selectedFaultTableId + "','" + getRecoveryPopup().getClientId(facesContext) +   "')");
    }
    
    public void hideRecoveryPopup() {
        FacesContext facesContext = FacesContext.getCurrentInstance();
        RequestContext adfContext = RequestContext.getCurrentInstance();
        adfContext.addPartialTarget(getRecoveryPopup());
        // Uses the same targeting as showRecoveryPopup but calls the hide script, so the recovery
        // popup closes against the same table and client id.
        AdfUtil.addScript("hideFaultMessagePopup('" + _selectedFaultTableId + "','" + getRecoveryPopup().getClientId(facesContext) +   "')");
    }
    /**
     * Shows the Fault Message popup.
     * 
     * @param event
     */
    public void showFaultMessagePopup(ActionEvent event) {
        try {
            // The null check only protects the partial-target step. With no bound popup,
            // getFaultPopup().getClientId below throws, and the catch logs the error instead of
            // passing it back through the action event.
            if (_faultPopup != null) {
                RequestContext adfContext = RequestContext.getCurrentInstance();
                adfContext.addPartialTarget(_faultPopup);
            }

            FacesContext facesContext = FacesContext.getCurrentInstance();
            AdfUtil.addScript("showFaultMessagePopup('" + _selectedFaultTableId + "','" + getFaultPopup().getClientId(facesContext) +  "')");
        } catch (Exception e) {
            _sLog.error("Error showing fault popup " , e);
        }
    }    

}
