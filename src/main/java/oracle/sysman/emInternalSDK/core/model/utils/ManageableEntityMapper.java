package oracle.sysman.emInternalSDK.core.model.utils;

import java.util.Map;

import oracle.sysman.emInternalSDK.core.model.target.ManageableEntity;
import oracle.sysman.emInternalSDK.core.model.target.Target;

import org.eclipse.persistence.descriptors.ClassExtractor;
import org.eclipse.persistence.sessions.DataRecord;
import org.eclipse.persistence.sessions.Session;

/**
 * Determines which ManageableEntity class to build for a row, based on the
 * entity type and the configured target type to class mappings.
 * Falls back to the generic Target representation.
 */
public class ManageableEntityMapper extends ClassExtractor
{
  /**
   * Reading the map here loads it from the database if it has not been loaded yet.
   */
  public static Map<String, Class<? extends ManageableEntity>> initAndGetMap()
  {
    return ExtensionHelper.getTypeMap();
  }

  @Override
  public Class<? extends ManageableEntity> extractClassFromRow(final DataRecord row, final Session session)
  {
    // Rows without ENTITY_TYPE, or with a type absent from the extension map, are built as Target.
    String entityType = (String) row.get("ENTITY_TYPE");

    if (entityType != null) {
      Class<? extends ManageableEntity> clazz = ExtensionHelper.getClassForType(entityType);
      if (clazz != null) {
        return clazz;
      }
    }
    return Target.class; // fallback
  }
}
