/*
 * Row contract adding one operation, updateMsgAndClrMsg, which takes two Integer ids.
 */
package oracle.sysman.core.mext.uimodel.view.common;

import oracle.jbo.Row;

public interface EmMextColumnsVORow extends Row {

    public void updateMsgAndClrMsg(Integer id, Integer mtpId);
}
