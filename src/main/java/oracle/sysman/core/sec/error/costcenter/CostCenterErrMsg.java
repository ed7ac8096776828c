/*
 * Resource bundle giving English texts for the cost center error IDs 701 to 703, keyed by each
 * ID's errorId().
 */
package oracle.sysman.core.sec.error.costcenter;

import java.util.ListResourceBundle;

public class CostCenterErrMsg extends ListResourceBundle implements CostCenterErrMsgID{
    protected Object[][] getContents(){
        return contents;
    }

	/**
	 * Each text has a single {0} slot for the entity or cost center name.
	 */
	static final String[][] contents = new String[][] {
		{EMSEC_701.errorId(), "Organizational Entity already Exists : {0}"},
		{EMSEC_702.errorId(), "Cost Center already Exists : {0}"},
		{EMSEC_703.errorId(), "Organizational Entity does not exists : {0}"},
	};
}
