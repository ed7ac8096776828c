/*
 * Read-only accessors shared by account entries, including whether an entry is a group.
 */
package oracle.sysman.emfed.emcon;

public interface EMBaseAccInfo
{
        
    public int getId();

    public String getName();

    public String getDesc();

    public boolean isGroup();

    public java.net.URI getBaseWSUri();

}
