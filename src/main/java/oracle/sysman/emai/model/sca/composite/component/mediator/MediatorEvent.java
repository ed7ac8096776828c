/*
 * Holds an event's name, namespace and consistency level as three text fields. The three-argument
 * constructor sets them through the setters, while the no-argument one leaves all three null.
 */
package oracle.sysman.emai.model.sca.composite.component.mediator;

public class MediatorEvent{

    private String name;
    private String namespace;
    private String consistencyLevel;

    public MediatorEvent(){

    }

    /**
     * Values are stored as given, and null is accepted for any of them.
     */
    public MediatorEvent(String name, String namespace, String consistencyLevel){
        setName(name);
        setNamespace(namespace);
        setConsistencyLevel(consistencyLevel);
    }

    public void setName(String name){
      this.name = name;
    }

    public void setNamespace(String namespace){
      this.namespace = namespace;
    }

    public void setConsistencyLevel(String consistencyLevel){
      this.consistencyLevel = consistencyLevel;
    }

    public String getName(){
      return name;
    }

    public String getNamespace(){
      return namespace;
    }

    public String getConsistencyLevel(){
      return consistencyLevel;
    }
}
