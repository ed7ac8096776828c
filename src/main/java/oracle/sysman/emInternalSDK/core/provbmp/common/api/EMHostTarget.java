package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.util.List;

import javax.faces.model.SelectItem;

/**
 * Interface representation of an EM host target object
 */
public interface EMHostTarget extends BMPTarget {
    
    public String getTargetName();

    /**
     * @return the bootableNIC
     */
    public String getBootableNIC();

    /**
     * @param bootableNIC the bootableNIC to set
     */
    public void setBootableNIC(String bootableNIC);
    
    /**
     * @return the allMACs
     */
    public List<SelectItem> getAllMACs();

    public void setTargetName(String targetName);

    /**
     * @param allMACs the allMACs to set
     */
    public void setAllMACs(List<SelectItem> allMACs);



}
