/*
 * A read-only description of an event's origin: object id, name, owner, type and subtype with
 * locale-specific labels, and the related target's details.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import java.sql.Connection;
import java.util.Locale;

public interface EventSource {
	public String getObjID();

	public String getObjName();

	public String getObjOwner();

	public String getSourceObjType();

	public String getSourceObjTypeLabel(Locale loc);

	public String getSourceObjSubType();

	public String getSourceObjSubTypeLabel(Connection con, Locale loc);

	public TargetInfo getRelatedTargetInfo();

}
