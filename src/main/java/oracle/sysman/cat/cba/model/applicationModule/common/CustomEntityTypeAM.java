/*
 * Declares an ADF application module interface that moves entities from a source type to a target
 * type, with boolean results and a count.
 */
package oracle.sysman.cat.cba.model.applicationModule.common;

import oracle.jbo.ApplicationModule;

public interface CustomEntityTypeAM extends ApplicationModule {
    public boolean generateMigrationSteps(String sourceType, String targetType);

    public int getMigrationCount();

    public boolean markEntityTypeForMigration(String entityTypeName);

    public boolean migrateEntityType(String sourceType, String targetType);
}
