package oracle.sysman.emas.model.diagagent;

// Error states of an operation on a target
	enum ERROR_STATUS {
	    /**
	     * Outcome of checking a target and its admin server before an operation; NO_ERROR means
	     * both were reachable.
	     */
	    ADMIN_NOT_EXIST,
	    ADMIN_DOWN,
	    TARGET_DOWN,
	    ADMIN_TARGET_DOWN,
	    NO_ERROR
	};
