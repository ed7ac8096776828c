/*
 * Declares what a web-service tab reports: its name, record count and whether it is rendered.
 */
package oracle.sysman.emas.sdk.wsm.intg;

public interface IWSTab {
    public String getTabName();
    
    public int getRecordCount();
    
    public boolean isTabRendered();

}
