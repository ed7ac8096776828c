/*
 * Turns compare error levels and error codes into display strings through CmpError, and keeps each
 * result in a per-instance map keyed by the input. Repeat lookups for the same level or code then
 * skip the CmpError call. It also reads and writes the "cmp_def_id" named where-clause parameter
 * of this view object.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import java.util.HashMap;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpError;

public class CmpErrorVOImpl extends EMViewObjectImpl
{
    /**
     * Cache from error level to display string. It is filled only by getDisplayErrLevelTip.
     */
    private HashMap<String, String> m_errLevel = new HashMap<String, String>();
    /**
     * Cache from error code to display string. It is filled only by getDisplayCmpErrCode.
     */
    private HashMap<Number, String> m_cmpErrCode = new HashMap<Number, String>();

    /**
     * Returns the display string for an error level, cached per level.
     */
    String getDisplayErrLevelTip(String errLevel){
        String displayString = m_errLevel.get(errLevel);
        if(displayString == null){
            displayString = CmpError.getDisplayErrorLevel(errLevel);
            // A null result is stored too, but get then returns null again, so that level is
            // looked up on every call.
            m_errLevel.put(errLevel, displayString);
        }
        return displayString;
    }

    /**
     * Returns the display string for a compare error code, cached per code.
     */
    String getDisplayCmpErrCode(Number errCode){
        String displayString = m_cmpErrCode.get(errCode);
        if(displayString == null){
            displayString = CmpError.getDisplayCmpErrorCode(errCode);
            m_cmpErrCode.put(errCode, displayString);
        }
        return displayString;
    }

    public CmpErrorVOImpl()
    {
    }

    public Number getcmp_def_id()
    {
        // Reads the bind value used by the view object's query, or null if it has not been set.
        return (Number)getNamedWhereClauseParam("cmp_def_id");
    }

    public void setcmp_def_id(Number value)
    {
        setNamedWhereClauseParam("cmp_def_id",value);
    }
}
