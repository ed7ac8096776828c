/*
 * Value holder for one business event's name, namespace and consistency level, built by
 * MediatorComponentModel from each locator BusinessEventInfo for its published and subscribed
 * event lists.
 */
package oracle.sysman.emai.model.sca.share.mediator;

public class MediatorEventInfo {
    /**
     * The no-argument form leaves all three fields null until they are set.
     */
    public MediatorEventInfo(){
    }
    /**
     * Values are routed through the setters; null arguments are stored as null.
     */
    public MediatorEventInfo(String name, String namespace, String consistencyLevel){
        setName(name);
        setNamespace(namespace);
        setConsistencyLevel(consistencyLevel);
    }
        private String name;
        private String namespace;
        private String consistencyLevel;

        public void setName(String name) {
            this.name = name;
        }

        public void setNamespace(String namespace) {
            this.namespace = namespace;
        }

        public void setConsistencyLevel(String consistencyLevel) {
            this.consistencyLevel = consistencyLevel;
        }

        public String getName() {
            return name;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getConsistencyLevel() {
            return consistencyLevel;
        }
}
