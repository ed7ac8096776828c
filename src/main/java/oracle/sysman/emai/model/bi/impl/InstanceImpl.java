/*
 * Named BI instance model whose status and start, stop and restart actions are all delegated to
 * its component collection, alongside a separately held set of data sources. Status cannot be set
 * directly; it is derived from the components.
 */
package oracle.sysman.emai.model.bi.impl;

import oracle.sysman.emai.model.bi.Components;
import oracle.sysman.emai.model.bi.Instance;
import oracle.sysman.emai.model.bi.Status;
import oracle.sysman.emai.model.bi.valueobject.DataSources;

public class InstanceImpl implements Instance {

    /**
     * Stays null until addComponents is called, and status, start, stop, restart and toString all
     * read it.
     */
    private Components components;
    private String name;
    private DataSources dataSources = new DataSources();

    public InstanceImpl(String name) {
        this.name = name;
    }

    /**
     * Only the existing instance's DataSources object is taken over, shared rather than
     * duplicated; name and components start out null.
     */
    public InstanceImpl(Instance existingInstance) {
        copyInstance(existingInstance);
    }

    public void addComponents(Components components) {
        this.components = components;
    }

    public Components getComponents() {
        return components;
    }

    public void copyInstance(Instance newInstance) {
        this.dataSources = newInstance.getDataSources();

    }

    public String getName() {
        return this.name;
    }

    public void setName(String newName) {
        this.name = newName;
    }

    public Status getStatus() {

        return components.getStatus();
    }

    /**
     * Accepts only the status the components already report; any other value throws a
     * RuntimeException.
     */
    public void setStatus(Status status) {
        if (status != getStatus()) {
            throw new RuntimeException("Cannot set status on an Instance: "
                    + "status: " + status);
        }
        //else we are setting the status to what it already is so just return
    }

    public void start() {
        components.start();
    }

    public void stop() {
        components.stop();
    }

    public void restart() {
        components.restart();
    }

    public DataSources getDataSources() {
        return dataSources;
    }

    public void setDataSources(DataSources dataSources) {
        this.dataSources = dataSources;
    }

    @Override
    public String toString() {
        // Produces a header such as "Instance: name=bi1,status=UP", then a newline and the
        // components' own text.
        StringBuffer displayString = new StringBuffer();
        displayString.append("Instance: name=" + getName());
        displayString.append(",");
        displayString.append("status=" + getStatus());
        displayString.append("\n");
        Components components = getComponents();
        displayString.append(components.toString());

        return displayString.toString();

    }
}
