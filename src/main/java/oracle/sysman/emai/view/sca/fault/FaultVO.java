/*
 * Holds one fault for display: the constructor copies the id, recoverable flag, both error
 * messages, type and time from an IFault and keeps the IFault itself. The type description, icon
 * and icon tip start null and are filled in later through setters. The formatted time is built on
 * first request.
 */
package oracle.sysman.emai.view.sca.fault;

import java.util.Date;

import oracle.sysman.emai.model.sca.fault.FaultType;
import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.util.DateUtil;

public class FaultVO {
    private String _id;

    private boolean _recoverable;

    private String _longErrorMessage;

    private String _shortErrorMessage;

    private String _faultIcon;
    
    private String _faultIconTip;

    private Date _time;

    private FaultType _type;
    
    private String _typeDesc;

    private IFault _fault = null;
    
    private String _formattedTime;

    /**
     * The fault must not be null. Its values are read once here, so later results from the
     * IFault's getters are not reflected in the copied fields.
     */
    public FaultVO(final IFault fault) {
        _fault = fault;
        _id = fault.getId();
        _recoverable = fault.isRecoverable();
        _longErrorMessage = fault.getLongErrorMessage();
        _shortErrorMessage = fault.getShortErrorMessage();
        _type = fault.getType();
        _time = fault.getTime();
    }
 
    public IFault getFault() {
        return _fault;
    }

    public String getId() {
        return _id;
    }

    public boolean isRecoverable() {
        return _recoverable;
    }

    public String getLongErrorMessage() {
        return _longErrorMessage;
    }
    
    public String getShortErrorMessage() {
        return _shortErrorMessage;
    }
    
    public FaultType getType() {
        return _type;
    }
    
    public String getTypeDesc() {
        return _typeDesc;
    }

    public void setTypeDesc(String _typeDesc) {
        this._typeDesc = _typeDesc;
    }

    public String getFaultIcon() {
        return _faultIcon;
    }

    public void setFaultIcon(String _faultIcon) {
        this._faultIcon = _faultIcon;
    }

    public String getFaultIconTip() {
        return _faultIconTip;
    }
    
    public void setFaultIconTip(String _faultIconTip) {
        this._faultIconTip = _faultIconTip;
    }

    public Date getTime() {
        return _time;
    }
    
    public String getFormattedTime() {        
        // Formats the copied time once and caches it. Since _time has no setter the cache cannot
        // go stale, though a null result from DateUtil.format is recomputed on every call.
        if(_formattedTime == null) {
            _formattedTime = DateUtil.format(getTime());
        }        
        return _formattedTime;
    }
}
