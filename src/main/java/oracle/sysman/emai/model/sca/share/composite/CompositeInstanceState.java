/*
 * Defines a fixed set of composite instance states, each with a display string, a resource key and
 * an icon key. buildFromLocator and getLocatorValues translate between the locator's numbering and
 * this class's internal numbering, which differ. Locator 1 is Recovery Required, while internal 1
 * is Completed. buildFromStateString parses the display strings back. Equality compares only the
 * internal number.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.ArrayList;
import java.util.List;

public final class CompositeInstanceState {
	/**
	 * These are internal codes, used by isActive, equals and getValue; they are not the locator's
	 * values.
	 */
	private static final int _RUNNING = 0;
	private static final int _COMPLETED = 1;
	private static final int _FAULTED = 2;
	private static final int _STALE = 3;
	private static final int _RECOVERY_REQUIRED = 4;
	private static final int _TERMINATED_BY_USER = 5;
	private static final int _SUSPENDED = 6;
	private static final int _UNKNOWN = 7;
	private static final int _ANY = -1;
	/**
	 * RUNNING has no icon key, and ANY has neither a resource key nor an icon key.
	 */
	public static final CompositeInstanceState RUNNING = new CompositeInstanceState(_RUNNING, "Running", "INSTANCE_STATE_RUNNING", null);
	public static final CompositeInstanceState COMPLETED = new CompositeInstanceState(_COMPLETED, "Completed", "INSTANCE_STATE_COMPLETED_SUCCESSFULLY", "INSTANCE_STATE_COMPLETED");
	public static final CompositeInstanceState FAULTED = new CompositeInstanceState(_FAULTED, "Faulted", "INSTANCE_STATE_FAULTED", "INSTANCE_STATE_FAULTED");
	public static final CompositeInstanceState STALE = new CompositeInstanceState(_STALE, "Stale", "INSTANCE_STATE_STALE", "INSTANCE_STATE_STALE");
	public static final CompositeInstanceState RECOVERY_REQUIRED = new CompositeInstanceState(_RECOVERY_REQUIRED, "Recovery Required", "INSTANCE_STATE_RECOVERY_REQUIRED", "INSTANCE_STATE_RECOVERY_REQUIRED");
	public static final CompositeInstanceState TERMINATED_BY_USER = new CompositeInstanceState(_TERMINATED_BY_USER, "Terminated by user", "INSTANCE_STATE_TERMINATED", "INSTANCE_STATE_TERMINATED");
	public static final CompositeInstanceState SUSPENDED = new CompositeInstanceState(_SUSPENDED, "Suspended", "INSTANCE_STATE_SUSPENDED", "INSTANCE_STATE_SUSPENDED");
	public static final CompositeInstanceState UNKNOWN = new CompositeInstanceState(_UNKNOWN, "Unknown", "INSTANCE_STATE_UNKNOWN", "INSTANCE_STATE_UNKNOWN");
	public static final CompositeInstanceState ANY = new CompositeInstanceState(_ANY, "Any", null , null);


	/**
	 * A mutable ArrayList that getNonActiveStates returns directly. UNKNOWN and ANY are in neither
	 * this list nor the active set.
	 */
	static final List<CompositeInstanceState> NON_ACTIVE_STATES;
	static {
		NON_ACTIVE_STATES=new ArrayList<CompositeInstanceState>();
		NON_ACTIVE_STATES.add(COMPLETED);
		NON_ACTIVE_STATES.add(STALE);
		NON_ACTIVE_STATES.add(TERMINATED_BY_USER);
	}

	// maps the locator's instance state value to a state of this class
	public static CompositeInstanceState buildFromLocator(int locatorState) {
		CompositeInstanceState state=null;
		// For example, locator 3 gives FAULTED, whose internal value is 2; any value outside 0 to
		// 6 gives UNKNOWN.
		switch (locatorState) {
		case 0:
			state = RUNNING;
			break;
		case 1:
			state = RECOVERY_REQUIRED;
			break;
		case 2:
			state = COMPLETED;
			break;
		case 3:
			state = FAULTED;
			break;
		case 4:
			state = TERMINATED_BY_USER;
			break;
		case 5:
			state = SUSPENDED;
			break;
		case 6:
			state = STALE;
			break;
		default:
			state = UNKNOWN;
			break;
		}
		return state;
	}

	public static List<CompositeInstanceState> getNonActiveStates() {
		return NON_ACTIVE_STATES;
	}

	//active states includes running, recovery_required, faulted and suspended states
	public boolean isActive() {
		// UNKNOWN and ANY fall to the default and are not active.
		switch(_state) {
		case _RUNNING:
		case _RECOVERY_REQUIRED:
		case _FAULTED:
		case _SUSPENDED:
			return true;
		default:
			return false;
		}
	}


	public static CompositeInstanceState buildFromStateString(String stateStr) {
		// Matching is exact and case-sensitive against the display strings; a null argument throws
		// NullPointerException, and an unmatched string returns null.
		if (stateStr.equals("Running")) {
			return RUNNING;
		}
		else if (stateStr.equals("Completed")) {
			return COMPLETED;
		}
		else if (stateStr.equals("Faulted")) {
			return FAULTED;
		}
		else if (stateStr.equals("Stale")) {
			return STALE;
		}
		else if (stateStr.equals("Recovery Required")) {
			return RECOVERY_REQUIRED;
		}
		else if (stateStr.equals("Terminated by user")) {
			return TERMINATED_BY_USER;
		}
		else if (stateStr.equals("Suspended")) {
			return SUSPENDED;
		}
		else if (stateStr.equals("Unknown")) {
			return UNKNOWN;
		}
		else if (stateStr.equals("Any")) {
			return ANY;
		}
		return null;
	}

	/**
	 * Because the constructor is private, the only instances are the constants, so this compares
	 * which constant was used.
	 */
	public boolean equals(Object source)
	{
		if (source instanceof CompositeInstanceState)
		{
			return _state == ((CompositeInstanceState)source)._state;
		}

		return false;
	}

	public int getValue() {
		return _state;
	}

	// maps this state back to the locator's instance state values
	public int[] getLocatorValues() {
		// For example, FAULTED (internal 2) gives {3}. UNKNOWN and ANY both give {-1}, which
		// buildFromLocator maps back to UNKNOWN.
		switch(_state) {
		case _RUNNING:
			return new int[]{0};
		case _COMPLETED:
			return new int[]{2};
		case _FAULTED:
			return new int[]{3};
		case _STALE:
			return new int[]{6};
		case _RECOVERY_REQUIRED:
			return new int[]{1};
		case _TERMINATED_BY_USER:
			return new int[]{4};
		case _SUSPENDED:
			return new int[]{5};
		case _UNKNOWN:
			return new int[]{-1};
		default:
			return new int[]{-1};
		}
	}

	/**
	 * Returns the display string, the same text buildFromStateString accepts.
	 */
	public String toString() {
		return _stateString;
	}

	public String getStringKey() {
		return _rscKey;
	}

	public String getIconKey() {
		return _iconKey;
	}

	private CompositeInstanceState(int state, String stateString, String rscKey, String iconKey) {
		_state = state;
		_stateString = stateString;
		_rscKey = rscKey;
		_iconKey = iconKey;
	}

	private final String _stateString;
	private final String _rscKey;
	private final String _iconKey;
	private final int _state;
}  // End Of class: CompositeInstanceState
