/*
 * Exception for data that cannot be provided; it passes its localizable message unchanged to its
 * parent.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.exception;

import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableException;
import oracle.sysman.emdrep.jobs.procedure.ui.util.LocalizableString;

public class PAFDataNotAvailableException extends LocalizableException {

	public PAFDataNotAvailableException( LocalizableString ls) {
		super( ls );
	}

}
