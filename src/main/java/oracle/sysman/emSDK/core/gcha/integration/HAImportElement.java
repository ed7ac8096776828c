/*
 * Read-only view of one imported file with its module, callback and key.
 */
package oracle.sysman.emSDK.core.gcha.integration;

public interface HAImportElement 
{
    public String getModule();
    public String getCallback();
    public String getKey();
    public String getFile();
}
