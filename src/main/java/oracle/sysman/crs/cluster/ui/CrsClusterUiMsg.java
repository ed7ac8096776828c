package oracle.sysman.crs.cluster.ui;

import java.util.ListResourceBundle;

/**
 * Default locale bundle of the cluster pages' labels, found by ResourceBundle under this fully
 * qualified class name: the general region's SCAN rows.
 */
public class CrsClusterUiMsg extends ListResourceBundle
{
    public Object[][] getContents()
    {
        return contents;
    }

    static final Object contents[][] = {
        { "GENREG_SCANNAME_LABEL", "SCAN Name" },
        { "GENREG_SCANPORT_LABEL", "SCAN Port" },
    };
}
