/*
 * Holds one event from the admin mbean's event log as a java.util.logging level plus four strings,
 * fixed once constructed. Instances are built either directly or by from, which reads fixed item
 * names out of a CompositeData. The record can then be rendered two ways: toString gives a
 * labelled debug line and getLogMessage a compact semicolon-separated line. getEMLogLevel folds
 * the level onto three levels of the SDK logging Level type.
 */
package oracle.sysman.emai.model.bi.impl;

import java.util.logging.Level;

import javax.management.openmbean.CompositeData;

/**
 * Represents an event reported by the admin server during a start or stop
 * operation.
 */
public class Event {

    /**
     * Item names looked up in each event's CompositeData; they must match the keys of its
     * composite type, because CompositeData.get throws InvalidKeyException for an unknown key.
     */
    private static final String ATTRIBUTE_EVENT_LEVEL = "level";
    private static final String ATTRIBUTE_EVENT_ELEMENT_TYPE = "elementType";
    private static final String ATTRIBUTE_EVENT_ELEMENT_ID = "elementId";
    private static final String ATTRIBUTE_EVENT_OPERATION_RESULT = "operationResult";
    private static final String ATTRIBUTE_EVENT_DETAIL_MESSAGE = "detailMessage";
    
    private Level _level;
    private String _elementType;
    private String _elementId;
    private String _operationResult;
    private String _detailMessage;
    
    
    /**
     * Constructor that initializes the private members.
     * 
     * @param level
     *            Level of the Log Entry
     * @param elementType
     * @param elementId
     * @param operationResult
     * @param detailMessage
     */
    public Event(Level level, String elementType, String elementId,
            String operationResult, String detailMessage) {
        this._level = level;
        this._elementType = elementType;
        this._elementId = elementId;
        this._operationResult = operationResult;
        this._detailMessage = detailMessage;
    }

    public Level getLevel() {
        return _level;
    }

    public String getElementType() {
        return _elementType;
    }

    public String getElementId() {
        return _elementId;
    }

    public String getOperationResult() {
        return _operationResult;
    }

    public String getDetailMessage() {
        return _detailMessage;
    }
    
    @Override
    public String toString() {
        //Example of output: 
        // FINEST: Element Type: BIServer, Element Id: 0, Operation Result: start successfull, Detail Message: started successfully
        StringBuffer sb = new StringBuffer();
        // Every string field is appended as is, so a null prints as "null"; the level must be
        // non-null because its name is read.
        sb.append(_level.getName()).append(": ").
                append("Element Type: ").
                append(_elementType).append(", ").
                append("Element Id: ").
                append(_elementId).append(", ").
                append("Operation Result: ").
                append(_operationResult).append(", ").
                append("Detail Message: ").
                append(_detailMessage);
        return sb.toString();
    }
    
    /**
     * Create an Event instance from CompositeData
     * @param cd
     * @return Event instance
     */
    public static Event from(CompositeData cd) {
        
        // Level.parse accepts a level name such as "WARNING" or a numeric string and throws
        // IllegalArgumentException for anything else; each item must hold a String or the cast
        // fails.
        Level level = Level.parse((String)cd.get(ATTRIBUTE_EVENT_LEVEL));
        String elementType = (String)cd.get(ATTRIBUTE_EVENT_ELEMENT_TYPE);
        String elementId = (String)cd.get(ATTRIBUTE_EVENT_ELEMENT_ID);        
        String operationResult = (String)cd.get(ATTRIBUTE_EVENT_OPERATION_RESULT);
        String detailMessage = (String)cd.get(ATTRIBUTE_EVENT_DETAIL_MESSAGE);
        
        Event e = new Event(level, elementType, elementId, 
                operationResult, detailMessage);
        return e;
        
    }

    public String getLogMessage() {
        
        StringBuilder sb = new StringBuilder();

        //Format of output: 
        // elementType[:elementId];operationResult[;detailMessage]
        sb.append(_elementType);

        // Element id and detail are left out when null or the text "null" in any case; for example
        // type "BIServer", id "0", result "started" and detail "null" give "BIServer:0;started".
        if (_elementId != null && !"null".equalsIgnoreCase(_elementId)) {
            sb.append(':').append(_elementId);
        }

        sb.append(';').append(_operationResult);

        if (_detailMessage != null && !"null".equalsIgnoreCase(_detailMessage)) {
            sb.append(';').append(_detailMessage);
        }

        return sb.toString();
        
    }

    public oracle.sysman.emSDK.util.logging.Level getEMLogLevel() {

        // Only SEVERE and WARNING keep their meaning; every other level, such as INFO, FINE or
        // FINEST, is reported at the SDK's INFO level.
        if (_level.equals(Level.SEVERE)) {
            return oracle.sysman.emSDK.util.logging.Level.SEVERE;
        } else if (_level.equals(Level.WARNING)) {
            return oracle.sysman.emSDK.util.logging.Level.WARNING;
        } else {
            return oracle.sysman.emSDK.util.logging.Level.INFO;
        }
        
    }
}
