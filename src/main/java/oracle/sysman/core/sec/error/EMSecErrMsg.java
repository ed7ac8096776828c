/*
 * Resource bundle mapping the generic EMSEC error IDs (898, 999, 1000) to their English message
 * texts, keyed by errorId().
 */
package oracle.sysman.core.sec.error;

import java.util.ListResourceBundle;

public class EMSecErrMsg extends ListResourceBundle implements EMSecErrMsgID{

    protected Object[][] getContents(){
		   return contents;
	   }

	/**
	 * The {0} in the 898 text takes one argument, which the 20221 pattern in SqlErrorCodes
	 * supplies as its single captured group.
	 */
	static final String[][] contents = new String[][] {
		{EMSEC_898.errorId(), "Insufficient Privilege : {0}."},
		{EMSEC_OPSS_ERROR.errorId(), "An OPSS error occurred"},
		{EMSEC_UNKNOWN.errorId(), "An unexpected error has occurred"},
	};
}
