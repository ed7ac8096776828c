/*
 * Binds the page-flow input lookup to InputView, so getInput_bean returns an InputView.
 */
package oracle.sysman.db.backupreport;

public class DataFileDataControl extends DataFileDataControlBase<InputView> { 

}
