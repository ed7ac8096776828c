package oracle.sysman.core.event.rules.uimodel.rulesfwk.rulesreports;

import java.util.List;

/*
    DESCRIPTION
    This class stores details about the errors that occurred in each event(i.e. each row in the CSV file).
 */
public class EventCSVRowErrorDetails {
    /**
     * Holds the caller's list itself, not a copy, so changes made through either reference show up
     * in both.
     */
    List<String> attributeErrors;

    /**
     * A null list is stored as given; callers reading the errors must allow for null.
     */
    public EventCSVRowErrorDetails(List<String> errors) {
        this.attributeErrors = errors;
    }

    public void setAttributeErrors(List<String> attributeErrors) {
        this.attributeErrors = attributeErrors;
    }

    public List<String> getAttributeErrors() {
        return attributeErrors;
    }
}
