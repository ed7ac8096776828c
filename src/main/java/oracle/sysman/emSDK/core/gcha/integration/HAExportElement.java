/*
 * Read-only view of one exported file with its module, callback, key and delete flag.
 */
package oracle.sysman.emSDK.core.gcha.integration;

public interface HAExportElement 
{
    public String getModule();
    public String getCallback();
    public String getKey();
    public String getFile();
    public boolean isDelete();
}
