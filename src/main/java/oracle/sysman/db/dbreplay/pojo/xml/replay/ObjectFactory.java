/*
 * JAXB registry for the replay package. JAXBContext uses it to find and create every bound type
 * with a no-arg constructor, including the nested wrapper classes of Replay.
 */
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	public Replay createReplay() {
		return new Replay();
	}

	public CredentialReference createCredentialReference() {
		return new CredentialReference();
	}

	/**
	 * Nested classes get factory methods whose names start with the outer Replay name. A new
	 * nested type needs a matching method here.
	 */
	public Replay.CaptureNames createReplayCaptureNames() {
		return new Replay.CaptureNames();
	}

	public Replay.ConnectionMappings createReplayConnectionMappings() {
		return new Replay.ConnectionMappings();
	}

	public Replay.ClientHostConfigurations createReplayClientHostConfigurations() {
		return new Replay.ClientHostConfigurations();
	}

	public ClientHostConfiguration createClientHostConfiguration() {
		return new ClientHostConfiguration();
	}

	public SeparateDescriptor createSeparateDescriptor() {
		return new SeparateDescriptor();
	}

	public SeparateDescriptors createSeparateDescriptors() {
		return new SeparateDescriptors();
	}

	public Mapping createMapping() {
		return new Mapping();
	}

	public Schedule createSchedule() {
		return new Schedule();
	}

	public ScheduleInstance createScheduleInstance() {
		return new ScheduleInstance();
	}

	public ScheduleIds createScheduleIds() {
		return new ScheduleIds();
	}

	public ScheduleCapture createScheduleCapture() {
		return new ScheduleCapture();
	}

	public ScheduleCaptures createScheduleCaptures() {
		return new ScheduleCaptures();
	}

	public ReplayStart createReplayStart() {
		return new ReplayStart();
	}

	public ScheduleInstances createScheduleInstances() {
		return new ScheduleInstances();
	}

	public Dependency createDependency() {
		return new Dependency();
	}

	public Dependencies createDependencies() {
		return new Dependencies();
	}

}
