/*
 * Client-side proxy for the custom entity type module. Every method forwards its method name, its
 * parameter type names and its arguments to the remote module through riInvokeExportedMethod, then
 * casts or unboxes the Object result to the declared return type.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import java.util.Map;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.cba.model.applicationModule.common.CustomEntityTypeAM;

public class CustomEntityTypeAMClient extends ApplicationModuleImpl implements
		CustomEntityTypeAM {

	public CustomEntityTypeAMClient ( ) {
	}

	public java.util.List<Map> getMigratableTargets ( java.lang.String oldEntityType ) {

		Object ret =  riInvokeExportedMethod ( this, "getMigratableTargets",new String[]{ "java.lang.String" }, 

		new Object[]{ oldEntityType}
		);
		// The generic cast is unchecked because of erasure. Only the List type is verified, so an
		// element that is not a Map fails only when it is read.
		return (java.util.List<Map>)ret;
	}
	
	public boolean migrateEntityType ( java.lang.String oldEntityType, java.lang.String newEntityType ) {

		Object ret =  riInvokeExportedMethod ( this, "migrateEntityType",new String[]{ "java.lang.String", "java.lang.String" }, 

		new Object[]{ oldEntityType, newEntityType }
		);
		// Casting an Object to boolean unboxes a Boolean, so a null result throws
		// NullPointerException.
		return (boolean)ret;
	}
	
	public int getMigrationCount () {

		Object ret =  riInvokeExportedMethod ( this, "getMigrationCount",null,null);
		// The (int) cast unboxes an Integer, and a null result throws NullPointerException.
		return (int)ret;
	}
	
	public boolean generateMigrationSteps ( java.lang.String oldEntityType, java.lang.String newEntityType ) {

		Object ret =  riInvokeExportedMethod ( this, "generateMigrationSteps",new String[]{ "java.lang.String", "java.lang.String" }, 

		new Object[]{ oldEntityType, newEntityType }
		);
		return (boolean)ret;

	}
	
	public boolean markEntityTypeForMigration ( String oldEntityType ) {
		Object ret =  riInvokeExportedMethod ( this, "markEntityTypeForMigration",new String[]{ "java.lang.String" }, 

		new Object[]{ oldEntityType}
		);
		return (boolean)ret;
	}

}
