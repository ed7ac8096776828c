package oracle.sysman.core.swlib.ui.pagemodel;

import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.sdkImpl.core.swlib.ui.common.SWLibUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.TableNode;

/**
 * The purpose of this class is to wrap a ComponentSummary object, and provide a series of methods for easily
 * querying its properties.
 * 
 */
public class DeletedEntitiesTableNode extends TableNode {

    String m_storageType = null;
    String m_storageLocation = null;
    long m_spaceUsed = 0;

    /**
     * The spaceUsed argument is not stored; the total size from the summary is used instead.
     */
    public DeletedEntitiesTableNode(ComponentSummary cs, String storageType, String storageLocation, long spaceUsed){
        super(cs);
        m_storageType = storageType;
        m_storageLocation = storageLocation;
        m_spaceUsed = cs.getTotalSize();
    }

    public String getStorageType(){
        return m_storageType;
    }

    public String getStorageLocation(){
        return m_storageLocation;
    }

    public long getSpaceUsed(){
        return m_spaceUsed;
    }
    
    /**
     * Formats the stored byte count for display.
     */
    public String getSpaceUsedStr(){
        return SWLibUtil.getSpaceDetailStr(m_spaceUsed);
    }
}
