/*
 * Holds one remote location mode string, which is set to "0" when the object is built.
 */
package oracle.sysman.db.dbreplay.ui;

public class SubsetStorageModel
{
    private String remoteLocMode;

    public SubsetStorageModel()
    {
        setRemoteLocMode("0");
    }

    public void setRemoteLocMode(String locMode)
    {
        this.remoteLocMode = locMode;
    }

    public String getRemoteLocMode()
    {
        return remoteLocMode;
    }
}
