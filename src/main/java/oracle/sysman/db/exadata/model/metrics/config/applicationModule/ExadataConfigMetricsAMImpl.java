/*
 * Looks up a physical disk's slot number in two queries: the target GUID yields a cell name, and
 * that name with the disk name binds the disk query. Each view object is found by name and rebound
 * before executeQuery on every call.
 */
package oracle.sysman.db.exadata.model.metrics.config.applicationModule;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.sysman.db.exadata.model.metrics.config.applicationModule.common.ExadataConfigMetricsAM;
import oracle.sysman.db.exadata.model.metrics.config.view.CellNameFromTargetInfoVORowImpl;
import oracle.sysman.db.exadata.model.metrics.config.view.ExadataPhysicalDiskByNameVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ExadataConfigMetricsAMImpl extends EMApplicationModuleImpl implements ExadataConfigMetricsAM {
    public EMViewObjectImpl getExadataPhysicalDiskByName()
    {
        return (EMViewObjectImpl)findViewObject("ExadataPhysicalDiskByName");
    }

    public String getCurrentPhysicalDiskSlotNumber(String diskName, String targetGuid)
    {
        // get cell name from targetGuid
        String cellName = null;
        final ViewObject cellVO = findViewObject("CellNameFromTargetInfo");
        cellVO.setNamedWhereClauseParam("TargetGuid", targetGuid);
        cellVO.executeQuery();
        // Only the first row is read; any further rows are ignored.
        if (cellVO.hasNext()) {
            Row cellnameRow = cellVO.next();
            CellNameFromTargetInfoVORowImpl viewRow = (CellNameFromTargetInfoVORowImpl)cellnameRow;
            cellName = viewRow.getPropertyValue();
        }
        // Null therefore means no cell was found for the GUID, and the disk query is skipped.
        if (cellName == null)
            return null;

        final ViewObject vo = findViewObject("ExadataPhysicalDiskByName");
        vo.setNamedWhereClauseParam("diskname", diskName);
        vo.setNamedWhereClauseParam("cellname", cellName);
        vo.executeQuery();
        // An empty string means the cell was found but no disk matched, which callers can tell
        // apart from null. A matched row with no slot value still returns null.
        String slotNumberStr = "";
        if (vo.hasNext()) {
            ExadataPhysicalDiskByNameVORowImpl curPhysicalDisk = (ExadataPhysicalDiskByNameVORowImpl)vo.next();
            slotNumberStr = curPhysicalDisk.getSlotNumber();
        }

        return slotNumberStr;
        

    }

    public EMViewObjectImpl getCellNameFromTargetInfo() {
        return (EMViewObjectImpl)findViewObject("CellNameFromTargetInfo");
    }

}
