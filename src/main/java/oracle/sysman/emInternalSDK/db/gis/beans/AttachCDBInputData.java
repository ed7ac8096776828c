/*
 * Bean for the attachCDBData XML root, holding an image id and a list of CDBHost entries. JSON
 * output writes imageId before hostList, as the property order annotation sets.
 */
package oracle.sysman.emInternalSDK.db.gis.beans;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonPropertyOrder;

@JsonPropertyOrder({
        "imageId",
        "hostList"
})

@XmlRootElement(name = "attachCDBData")
public class AttachCDBInputData {

    String imageId;
    // Holds the caller's list as given; the bean neither copies it nor checks it for null.
    List<CDBHost> hostList;


    public void setImageId(String imageId){
        this.imageId = imageId;
    }

    public String getImageId(){
        return this.imageId;
    }

    public void setHostList(List<CDBHost> hostList){
        this.hostList = hostList;
    }

    public List<CDBHost> getHostList(){
        return this.hostList;
    }
}
