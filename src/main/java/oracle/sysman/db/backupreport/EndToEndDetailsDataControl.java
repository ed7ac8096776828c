/*
 * Fixes the data control's bean type to EndToEndDetailsView.
 */
package oracle.sysman.db.backupreport;

public class EndToEndDetailsDataControl
        extends EndToEndDetailsDataControlBase<EndToEndDetailsView> {
}
