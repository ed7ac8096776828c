/*
 * Holds one dependency condition and the optional entity and schedule ids it refers to. The empty
 * propOrder lets the three elements appear in any order.
 */
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dependency", propOrder = {

})
public class Dependency {
	// Written as xs:string holding the enum constant name.
	@XmlElement(required = true)
	@XmlSchemaType(name = "string")
	protected DependencyCondition condition;
	// Long wrappers, so absent ids stay null rather than 0.
	protected Long conditionEntityId;
	protected Long conditionEntityScheduleId;

	public DependencyCondition getCondition() {
		return condition;
	}

	public void setCondition(DependencyCondition value) {
		this.condition = value;
	}

	public Long getConditionEntityId() {
		return conditionEntityId;
	}

	public void setConditionEntityId(Long value) {
		this.conditionEntityId = value;
	}

	public Long getConditionEntityScheduleId() {
		return conditionEntityScheduleId;
	}

	public void setConditionEntityScheduleId(Long value) {
		this.conditionEntityScheduleId = value;
	}

}
