/*
 * Exposes EntitiesType content as a standalone XML binding element and adds no members.
 */
package oracle.sysman.swlib.generic.xml.schema;

public interface Entities
		extends EntitiesType, javax.xml.bind.Element {

}
