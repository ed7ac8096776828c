/*
 * Value holder for one listener entry: target name, listener name, machine name and target group,
 * each with a plain getter and setter. It extends CollectionModel, but its row-model methods
 * return null, false or 0 and ignore their input, so it exposes no rows.
 */
package oracle.sysman.db.opcm.ui;

import org.apache.myfaces.trinidad.model.CollectionModel;

public class DbcsListenerDetails extends  CollectionModel
{
    private String targetName;
    private String listenerName;
    private String machineName;
    private String targetGroup;

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setListenerName(String listenerName) {
        this.listenerName = listenerName;
    }

    public String getListenerName() {
        return listenerName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setTargetGroup(String targetGroup) {
        this.targetGroup = targetGroup;
    }

    public String getTargetGroup() {
        return targetGroup;
    }

    /**
     * A table bound to this object would see zero rows, no key and no data.
     */
    public Object getRowKey() {
        return null;
    }

    public void setRowKey(Object object){
    }

    public boolean isRowAvailable(){
        return false;
    }

    public int getRowCount()
    {
        return 0;
    }

    public Object getRowData() {
       return null; 
    }

    public int getRowIndex(){
        return 0;
    }

    public void setRowIndex(int i){
    }

    public Object getWrappedData() {
        return null;
    }

    public void setWrappedData(Object object) {
    }
}
