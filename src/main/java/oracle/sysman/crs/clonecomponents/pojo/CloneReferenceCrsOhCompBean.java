package oracle.sysman.crs.clonecomponents.pojo;

import java.util.List;

import oracle.sysman.crs.clonecomponents.utils.CloneCrsOhCompConstants;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneReferenceOhCompBean;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

/**
 * Class corresponding to <code> CloneReferenceCrsOhCompBean </code> protocol bean
 */
public class CloneReferenceCrsOhCompBean extends CloneReferenceOhCompBean
{

    private String _clusterNodes;
    /**
     * This list is neither read from nor written to the property set by the two copy methods, so
     * it does not survive that round trip.
     */
    private List<String> _nodePropertyList;
    private String _clusterName;
    private String _votingDiskLoc;
    private String _ocrLoc;
    private String _votingDiskMirrorLoc;
    private String _ocrMirrorLoc;

    /**
     * Set the value for <code> _clusterNodes </code> variable
     * 
     * @param _clusterNodes the _clusterNodes to set
     */
    public void setClusterNodes(String _clusterNodes)
    {
        this._clusterNodes = _clusterNodes;
    }

    /**
     * Returns the value for <code> _clusterNodes </code> variable
     * 
     * @return String
     */
    public String getClusterNodes()
    {
        return _clusterNodes;
    }

    /**
     * Set the value for <code> _nodePropertyList </code> variable
     * 
     * @param _nodePropertyList the _nodePropertyList to set
     */
    public void setNodePropertyList(List<String> _nodePropertyList)
    {
        this._nodePropertyList = _nodePropertyList;
    }

    /**
     * Returns the value for <code> _nodePropertyList </code> variable
     * 
     * @return List<String>
     */
    public List<String> getNodePropertyList()
    {
        return _nodePropertyList;
    }

    /**
     * Set the value for <code> _clusterName </code> variable
     * 
     * @param _clusterName the _clusterName to set
     */
    public void setClusterName(String _clusterName)
    {
        this._clusterName = _clusterName;
    }

    /**
     * Returns the value for <code> _clusterName </code> variable
     * 
     * @return String
     */
    public String getClusterName()
    {
        return _clusterName;
    }

    /**
     * Set the value for <code> _votingDiskLoc </code> variable
     * 
     * @param _votingDiskLoc the _votingDiskLoc to set
     */
    public void setVotingDiskLoc(String _votingDiskLoc)
    {
        this._votingDiskLoc = _votingDiskLoc;
    }

    /**
     * Returns the value for <code> _votingDiskLoc </code> variable
     * 
     * @return String
     */
    public String getVotingDiskLoc()
    {
        return _votingDiskLoc;
    }

    /**
     * Set the value for <code> _ocrLoc </code> variable
     * 
     * @param _ocrLoc the _ocrLoc to set
     */
    public void setOcrLoc(String _ocrLoc)
    {
        this._ocrLoc = _ocrLoc;
    }

    /**
     * Returns the value for <code> _ocrLoc </code> variable
     * 
     * @return String
     */
    public String getOcrLoc()
    {
        return _ocrLoc;
    }

    /**
     * Set the value for <code> _votingDiskMirrorLoc </code> variable
     * 
     * @param _votingDiskMirrorLoc the _votingDiskMirrorLoc to set
     */
    public void setVotingDiskMirrorLoc(String _votingDiskMirrorLoc)
    {
        this._votingDiskMirrorLoc = _votingDiskMirrorLoc;
    }

    /**
     * Returns the value for <code> _votingDiskMirrorLoc </code> variable
     * 
     * @return String
     */
    public String getVotingDiskMirrorLoc()
    {
        return _votingDiskMirrorLoc;
    }

    /**
     * Set the value for <code> _ocrMirrorLoc </code> variable
     * 
     * @param _ocrMirrorLoc the _ocrMirrorLoc to set
     */
    public void setOcrMirrorLoc(String _ocrMirrorLoc)
    {
        this._ocrMirrorLoc = _ocrMirrorLoc;
    }

    /**
     * Returns the value for <code> _ocrMirrorLoc </code> variable
     * 
     * @return _ocrMirrorLoc Returns the value for <code> _ocrMirrorLoc </code> variable
     */
    public String getOcrMirrorLoc()
    {
        return _ocrMirrorLoc;
    }

    @Override
    public void copyDataFromCpf(PropertySetter props) throws PropertyException
    {
        // A null property set is ignored, so every field keeps its current value and no exception
        // is raised.
        if (props != null) {
            // Inherited fields are read first, then the cluster fields.
            super.copyDataFromCpf(props);
            _clusterNodes = props.getAsString(CloneCrsOhCompConstants.CP_CLUSTER_NODES);
            _clusterName = props.getAsString(CloneCrsOhCompConstants.CP_CLUSTER_NAME);
            _ocrLoc = props.getAsString(CloneCrsOhCompConstants.CP_OCR_LOC);
            _votingDiskLoc = props.getAsString(CloneCrsOhCompConstants.CP_VOTING_DISK_LOC);
            _ocrMirrorLoc = props.getAsString(CloneCrsOhCompConstants.CP_OCR_MIRROR_LOC);
            _votingDiskMirrorLoc = props.getAsString(CloneCrsOhCompConstants.CP_VDISK_MIRROR_LOC);
        }
    }

    /**
     * The keys written here must be the same keys copyDataFromCpf reads, or a value written out
     * will not come back in.
     */
    @Override
    public void copyBeanDataToCpf(PropertySetter props) throws PropertyException
    {
        // A null property set is ignored silently and nothing is written.
        if (props != null) {
            super.copyBeanDataToCpf(props);
            // Each field is written under the same key that copyDataFromCpf reads it from.
            props.setFromString(CloneCrsOhCompConstants.CP_CLUSTER_NODES, _clusterNodes);
            props.setFromString(CloneCrsOhCompConstants.CP_CLUSTER_NAME, _clusterName);
            props.setFromString(CloneCrsOhCompConstants.CP_OCR_LOC, _ocrLoc);
            props.setFromString(CloneCrsOhCompConstants.CP_VOTING_DISK_LOC, _votingDiskLoc);
            props.setFromString(CloneCrsOhCompConstants.CP_OCR_MIRROR_LOC, _ocrMirrorLoc);
            props.setFromString(CloneCrsOhCompConstants.CP_VDISK_MIRROR_LOC, _votingDiskMirrorLoc);
        }
    }
}
