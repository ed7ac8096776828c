/*
 * Makes a unit usable as a standalone XML binding Element while keeping UnitType's accessors.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import javax.xml.bind.Element;

public interface Unit extends UnitType, Element {

}
