package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the oracle.sysman.db.dbreplay.pojo.xml.replayschedule package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Default no-arg constructor
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create a new Dependency object.
     * 
     * @return
     *     the new Dependency object.
     */
    public Dependency createDependency() {
        // JAXB finds element classes through this registry, so a new root element class needs a
        // matching factory method here.
        return new Dependency();
    }

    /**
     * Create a new ScheduleInstance object.
     * 
     * @return
     *     the new ScheduleInstance object.
     */
    public ScheduleInstance createScheduleInstance() {
        return new ScheduleInstance();
    }

    /**
     * Create a new ScheduleIds object.
     * 
     * @return
     *     the new ScheduleIds object.
     */
    public ScheduleIds createScheduleIds() {
        return new ScheduleIds();
    }

    /**
     * Create a new Dependencies object.
     * 
     * @return
     *     the new Dependencies object.
     */
    public Dependencies createDependencies() {
        return new Dependencies();
    }

    /**
     * Create a new Capture object.
     * 
     * @return
     *     the new Capture object.
     */
    public Capture createCapture() {
        return new Capture();
    }

    /**
     * Create a new ScheduleInstances object.
     * 
     * @return
     *     the new ScheduleInstances object.
     */
    public ScheduleInstances createScheduleInstances() {
        return new ScheduleInstances();
    }

    /**
     * Create a new Captures object.
     * 
     * @return
     *     the new Captures object.
     */
    public Captures createCaptures() {
        return new Captures();
    }

    /**
     * Create a new ReplaySchedule object.
     * 
     * @return
     *     the new ReplaySchedule object.
     */
    public ReplaySchedule createReplaySchedule() {
        // The replaySchedule root element; unmarshalling a schedule document produces this type.
        return new ReplaySchedule();
    }

    /**
     * Create a new ReplayStart object.
     * 
     * @return
     *     the new ReplayStart object.
     */
    public ReplayStart createReplayStart() {
        return new ReplayStart();
    }

}
