/*
 * Event that carries either several state GUIDs, each with its own note, or a single step GUID
 * with one note, plus an optional username. The base state GUID is always passed as null.
 */
package oracle.sysman.emdrep.jobs.procedure.engine.impl;

import java.io.Serializable;

public class MultiStateEvent extends StateEvent implements Serializable {

    private String m_stateGUIDs[];
    private String m_notes[];
	private String m_stepGUID;
	private String m_note;
    private String m_sUsername;

    /**
     * The arrays are kept by reference, so any later change the caller makes to them shows through
     * getStateGUIDs and getNotes. Step GUID and single note stay null, and so does the username in
     * this four-argument form.
     */
    public MultiStateEvent(String executionGUID, String stateGUID[], ReasonCode rCode, String[] notes) {
        super(executionGUID, null, rCode);
        m_stateGUIDs = stateGUID;
        m_notes   = notes;
    }

    public MultiStateEvent(String executionGUID, String stateGUID[], ReasonCode rCode, String[] notes, String username) {
        super(executionGUID, null, rCode);
        m_stateGUIDs = stateGUID;
        m_notes   = notes;
        m_sUsername = username;
    }

    /**
     * The single-step forms leave both arrays null, so getStateGUIDs and getNotes return null for
     * these events.
     */
    public MultiStateEvent(String executionGUID, String stepGUID, ReasonCode rCode, String note) {
        super(executionGUID, null, rCode);
        m_stepGUID = stepGUID;
        m_note   = note;
    }

    public MultiStateEvent(String executionGUID, String stepGUID, ReasonCode rCode, String note, String username) {
        super(executionGUID, null, rCode);
        m_stepGUID = stepGUID;
        m_note   = note;
        m_sUsername = username;
    }


    public String[] getStateGUIDs() {
        return m_stateGUIDs;
    }
    public  String[] getNotes() {
        return m_notes;
    }
	public String getStepGUID() {
		return m_stepGUID;
	}
	public String getNote() {
		return m_note;
	}
    public String getUsername() {
        return m_sUsername;
    }
}
