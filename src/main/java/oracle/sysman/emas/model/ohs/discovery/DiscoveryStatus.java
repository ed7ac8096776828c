/*
 * Records the outcome of a discovery: a status code from the constants below plus three lists of
 * distinct error, warning and info messages. The package-private mutators log each change at the
 * matching level. The public getters return the live lists, not copies.
 */
package oracle.sysman.emas.model.ohs.discovery;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;

public class DiscoveryStatus {
	private static Logger s_log = Logger.getLogger(DiscoveryStatus.class);

	public static final int	NOT_STARTED			= -1;

	public static final int	IN_PROGRESS				= 0;

	public static final int	COMPLETED_SUCCESSFULLY		= 1;

	public static final int	COMPLETED_WITH_WARNINGS	= 2;

	public static final int	FAILED				= 3;

	private List<String>	errors				= null;

	private List<String>	warnings			= null;

	private List<String>	informations		= null;

	/**
	 * Starts as NOT_STARTED (-1). setStatus accepts any int without checking it against the
	 * constants.
	 */
	private int			status				= NOT_STARTED;

	public DiscoveryStatus ( ) {
		errors = new ArrayList<String>();
		warnings = new ArrayList<String>();
		informations = new ArrayList<String>();
	}

	void setStatus ( int status ) {
		s_log.info("Status :" + status);
		this.status = status;
	}

	void addError ( String message ) {
		// A message that equals one already stored is neither added nor logged again.
		if ( !errors.contains(message) ) {
			errors.add(message);
			s_log.severe("ERROR: " + message);
		}
	}

	void addWarning ( String message ) {
		if ( !warnings.contains(message) ) {
			warnings.add(message);
			s_log.warning("WARNING: " + message);
		}
	}

	void addInfoMessage ( String message ) {
		if ( !informations.contains(message) ) {
			informations.add(message);
			s_log.info("INFO: " + message);
		}
	}

	public int getStatus ( ) {
		return status;
	}

	public List<String> getErrors ( ) {
		return errors;
	}

	public List<String> getWarnings ( ) {
		return warnings;
	}

	public List<String> getInformations ( ) {
		return informations;
	}

}
