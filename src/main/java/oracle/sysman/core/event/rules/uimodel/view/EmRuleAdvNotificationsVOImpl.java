package oracle.sysman.core.event.rules.uimodel.view;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object over advanced notification rows, keyed in memory by device id together with
 * applied-to id.
 */
public class EmRuleAdvNotificationsVOImpl extends EMViewObjectImpl {
    
    /**
     * This is the default constructor (do not remove)
     */
    public EmRuleAdvNotificationsVOImpl() {
    }
    
    /**
     * addRow adds a row to the view if it doesn't exists based on the params
     * @param deviceId
     * @param appliedTo
     * @return the newly added row, or the existing one if already present
     */
    public EmRuleAdvNotificationsVORowImpl addRow(int deviceId, int appliedTo) {
        // Looking up first keeps at most one row per (deviceId, appliedTo) pair, so repeated calls
        // return the same row.
        EmRuleAdvNotificationsVORowImpl row = findRow(deviceId, appliedTo);
        if (row == null) {
            row = (EmRuleAdvNotificationsVORowImpl)createRow();
            row.setDeviceId(new Number(deviceId));
            row.setAppliedTo(new Number(appliedTo));
            insertRow(row);
        }
        return row;
    }
    
    /**
     * removeRowIfExits removes a row form the view if it exists based on the params
     * @param deviceId
     * @param appliedTo
     */
    public void removeRowIfExits(int deviceId, int appliedTo) {
        EmRuleAdvNotificationsVORowImpl row = findRow(deviceId, appliedTo);
        if (row != null) {
            row.remove();
        }
    }
    
    /**
     * findRow finds a row based on the params
     * @param deviceId
     * @param appliedTo
     * @return the matching row, or null if none matches
     */
    public EmRuleAdvNotificationsVORowImpl findRow(int deviceId, int appliedTo) {
        // Walks the row set from first(), which moves the current row; a row with a null DeviceId
        // or AppliedTo throws a NullPointerException here.
        for (EmRuleAdvNotificationsVORowImpl row = (EmRuleAdvNotificationsVORowImpl)first(); 
             row != null; 
             row = (EmRuleAdvNotificationsVORowImpl)next()) {
            if (row.getDeviceId().intValue() == deviceId && row.getAppliedTo().intValue() == appliedTo) {
                return row;
            }
        }
        return null;    
    }
    
    /**
     * Returns every device id as a string in row order; reset() first so iteration starts before
     * the first row. A pair repeated under several appliedTo values is listed once per row.
     */
    public List<String> getAllDevices() {
        List<String> l = new ArrayList<String>();
        this.reset();
        while(this.hasNext()) {
            EmRuleAdvNotificationsVORowImpl row = (EmRuleAdvNotificationsVORowImpl)this.next();
            l.add(row.getDeviceId().stringValue());
        }
        return l;
    }
}
