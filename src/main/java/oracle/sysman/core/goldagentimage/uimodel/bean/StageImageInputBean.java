/*
 * Holds the host name, location and image version name for staging an image. Each field starts as
 * an empty string, so the getters return non-null until a setter is given null.
 */
package oracle.sysman.core.goldagentimage.uimodel.bean;

public class StageImageInputBean
{
    private String  hostName = "";
    private String  location = "";
    private String  imageVersionName = "";
    
    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }
    
    public String getHostName()
    {
        return this.hostName;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }
    
    public String getLocation()
    {
        return this.location;
    }

    public void setImageVersionName(String imageVersionName)
    {
        this.imageVersionName = imageVersionName;
    }
    
    public String getImageVersionName()
    {
        return this.imageVersionName;
    }
}
