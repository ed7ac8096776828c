/*
 * Makes a unit group usable as a standalone XML binding Element with UnitGroupType's accessors.
 */
package oracle.sysman.core.sec.quota.quotaJaxb;

import javax.xml.bind.Element;

public interface UnitGroup extends UnitGroupType, Element {

}
