package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * in the oracle.sysman.db.dbreplay.pojo.xml.replayschedule package: the replay schedule of a
 * consolidated replay, its start, its captures and their schedule instances.
 */
@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public ReplaySchedule createReplaySchedule() {
        return new ReplaySchedule();
    }

    public ReplayStart createReplayStart() {
        return new ReplayStart();
    }

    public Captures createCaptures() {
        return new Captures();
    }

    public Capture createCapture() {
        return new Capture();
    }

    public ScheduleInstances createScheduleInstances() {
        return new ScheduleInstances();
    }

    public ScheduleInstance createScheduleInstance() {
        return new ScheduleInstance();
    }

    public ScheduleIds createScheduleIds() {
        return new ScheduleIds();
    }
}
