/*
 * Supplies fixed English texts for ECM collection messages through the standard ListResourceBundle
 * key lookup, with each row pairing a key and its display text.
 */
package oracle.sysman.comm.ecm.trk;

import java.util.ListResourceBundle;

/**
 * Resource bundle for ECM collection messages
 *
 */
public
class
BaseTrackResourceBundle
extends
    ListResourceBundle
{
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public
    Object[][]
    getContents()
    {
        // Returns the static contents table directly, so a key such as HC_SNAPSHOT_EXTERNAL_NAME
        // resolves to the text in its second column.
        return(contents);
    }

    ////////////////////////////////////////////////////////////////////////////
    static public final String ERROR = "ERROR";


    ////////////////////////////////////////////////////////////////////////////
    static final
    Object[][]
    contents =
    {
        { "ORACLE_INSTALLED_SOFTWARE"      ,       "Oracle Software" },
        { "HC_SNAPSHOT_EXTERNAL_NAME"      ,       "Host Configuration" },
        { "HC_SNAPSHOT_DESCRIPTION"        ,       "Host Configuration" },
        { "INT_ERR_WHILE_CREATING_BUG"     ,       "Internal Error: tried to create a bug without id or corresponding patch." },
    };
}
