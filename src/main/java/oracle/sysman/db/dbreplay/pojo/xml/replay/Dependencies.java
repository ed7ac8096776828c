/*
 * Wraps a list of Dependency entries. getDependency creates the list on first call and returns it
 * live, so entries are added by changing the returned list.
 */
package oracle.sysman.db.dbreplay.pojo.xml.replay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dependencies", propOrder = { "dependency" })
public class Dependencies {
	protected List<Dependency> dependency;

	public List<Dependency> getDependency() {
		if (dependency == null) {
			dependency = new ArrayList<Dependency>();
		}
		return this.dependency;
	}

}
