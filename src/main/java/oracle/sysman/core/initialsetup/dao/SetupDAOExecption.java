package oracle.sysman.core.initialsetup.dao;

/**
 * DAO Exception
 * 
 */
public class SetupDAOExecption extends Exception {

	/**
	 * Serial version ID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public SetupDAOExecption() {
		super();
	}

	/**
	 * 
	 * @param msg
	 */
	public SetupDAOExecption(Object msg) {
		// Uses msg.toString(), so a null msg throws NullPointerException.
		super(msg.toString());
	}

	/**
	 * 
	 * @param t
	 */
	public SetupDAOExecption(Throwable t) {
		super(t);
	}

	/**
	 * Constructor with parameters
	 */
	public SetupDAOExecption(Object msg, Throwable t) {
		super(msg.toString(), t);
	}

}
