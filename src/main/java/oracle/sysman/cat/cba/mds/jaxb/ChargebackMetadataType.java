/*
 * Property contract for chargeback metadata: name, description and version strings, a list of
 * entity types, and one entity callbacks section.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

public interface ChargebackMetadataType {
	void setName(String name);
	String getName();

	void setDescription(String description);
	String getDescription();

	void setVersion(String version);
	String getVersion();

	List getChargebackEntityType();

	void setEntityCallbacks(EntityCallbacksType entityCallbacks);
	EntityCallbacksType getEntityCallbacks();
}
