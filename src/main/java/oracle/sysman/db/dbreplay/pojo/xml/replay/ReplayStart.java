/*
 * Holds how a replay starts: a required StartMode, written by its constant name, and an optional
 * epochTime that stays null when absent. The empty propOrder lets the two elements come in either
 * order.
 */
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replayStart", propOrder = {

})
public class ReplayStart {
	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected StartMode mode;
	protected Long epochTime;

	public StartMode getMode() {
		return mode;
	}

	public void setMode(StartMode value) {
		this.mode = value;
	}

	public Long getEpochTime() {
		return epochTime;
	}

	public void setEpochTime(Long value) {
		this.epochTime = value;
	}

}
