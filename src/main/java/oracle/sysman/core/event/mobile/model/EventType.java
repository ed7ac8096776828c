/*
 * Holds a snapshot of one event class's display metadata as a plain bean. The no-argument
 * constructor leaves every field null for later setters. The EventClass constructor copies the
 * label, name, version, source object type, severities and target awareness in one step. The label
 * is localized with the locale of the current execution context, so the same event class can yield
 * different labels on different requests.
 */
package oracle.sysman.core.event.mobile.model;

import java.util.List;

import oracle.sysman.core.common.events.metadata.EventClass;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * Bean implementation of Event type class
 */

public class EventType
{
    private String                label;
    private String                className;
    private String                version;
    private String                sourceObjectType;
    private EventClass.TargetAware targetAware;
    private List<SeverityCode>    severities;

    public EventType() {}

    public EventType(EventClass eventClass) {
        // The label is fixed at construction time; a later change of the execution context's
        // locale does not update it.
        this.label = eventClass.getLocalizedLabel(EMExecutionContext.getExecutionContext().getLocale());
        this.className = eventClass.getName();
        this.version = eventClass.getVersion();
        this.sourceObjectType = eventClass.getSourceObjectType();
        // The list reference returned by the event class is stored as is, with no copy made here.
        this.severities = eventClass.getSeverities();
        this.targetAware = eventClass.getTargetAware();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return this.className;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public void setSourceObjectType(String sourceObjectType) {
        this.sourceObjectType = sourceObjectType;
    }

    public String getSourceObjectType() {
        return this.sourceObjectType;
    }

    public void setTargetAware(EventClass.TargetAware targetAware) {
        this.targetAware = targetAware;
    }

    public EventClass.TargetAware getTargetAware() {
        return this.targetAware;
    }

    public void setSeverities(List<SeverityCode> severities) {
        this.severities = severities;
    }

    public List<SeverityCode> getSeverities() {
        return this.severities;
    }
}
