/*
 * Client-side proxy for the consumer application module. Each method packs its arguments into an
 * Object array and names their types in a parallel String array. It hands both, with the method
 * name, to the inherited riInvokeExportedMethod, which runs the method of that name on the remote
 * module and returns its result as an Object. Methods that return a value cast that Object back to
 * the declared type, and void methods ignore it.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import java.math.BigDecimal;
import java.util.Map;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.domain.Date;
import oracle.sysman.cat.cba.model.applicationModule.common.ConsumerAM;

public class ConsumerAMClient extends ApplicationModuleImpl implements
		ConsumerAM {

	public ConsumerAMClient ( ) {
	}

	public void updateAssociation ( BigDecimal consumerId, Date startDate, BigDecimal parentId ) {
		// The type names follow the order of the values in the Object array below.
		// updateAssociation takes the start date second, while setParent takes it third, so each
		// pair of arrays must follow its own method's signature.
		riInvokeExportedMethod ( this, "updateAssociation", new String[]{ "java.math.BigDecimal", "oracle.jbo.domain.Date","java.math.BigDecimal" },

				new Object[]{ consumerId,startDate,parentId }
		);
	}

	public void setParent ( BigDecimal consumerId, BigDecimal parentId,Date startDate) {
		riInvokeExportedMethod ( this, "setParent", new String[]{ "java.math.BigDecimal","java.math.BigDecimal","oracle.jbo.domain.Date" },

				new Object[]{ consumerId,parentId,startDate }
		);
	}

	public void renameConsumer ( BigDecimal consumerId, String consumerName,String displayName,String email) {
		riInvokeExportedMethod ( this, "renameConsumer", new String[]{ "java.math.BigDecimal", "java.lang.String","java.lang.String","java.lang.String" },

				new Object[]{ consumerId,consumerName,displayName,email }
		);
	}

	
	public boolean removeUser ( BigDecimal consumerId) {
		Object ret=(Object)  riInvokeExportedMethod ( this, "removeUser", new String[]{ "java.math.BigDecimal" },

				new Object[]{ consumerId}
		);
		// This cast unboxes a Boolean. A null result throws NullPointerException, and a result of
		// any other type throws ClassCastException.
		return (boolean)ret;
	}
	
	public Map getReportCycle ( int index) {
		// The int is boxed into an Integer for the argument array, while its type is still named
		// as the primitive "int" so the signature matches an int parameter.
		Object ret=(Object)  riInvokeExportedMethod ( this, "getReportCycle", new String[]{ "int" },

				new Object[]{ new Integer(index)}
		);
		return (Map)ret;
	}
	
	public void getChargePeriods ( ) {
		// Null type and argument arrays mark a call with no parameters, and whatever the remote
		// side returns is discarded.
		riInvokeExportedMethod ( this, "getChargePeriods",null,null);
	}

	public void endAssociation ( BigDecimal consumerId,Date startDate,Date endDate ) {
		riInvokeExportedMethod ( this, "endAssociation", new String[]{ "java.math.BigDecimal", "oracle.jbo.domain.Date","oracle.jbo.domain.Date" },

				new Object[]{ consumerId,startDate,endDate }
		);
	}

	
	public void addConsumer ( String consumerName, String displayName,String email,BigDecimal parentId,Date startDate) {
		riInvokeExportedMethod ( this, "addConsumer", new String[]{ "java.lang.String", "java.lang.String","java.lang.String","java.math.BigDecimal","oracle.jbo.domain.Date" },

				new Object[]{ consumerName,displayName,email,parentId,startDate }
		);
	}

	public Exception Commit ( ) {
		// The remote Commit hands back an Exception as its result instead of throwing it, so the
		// caller receives it as an ordinary return value. A null result passes through the cast
		// unchanged.
		Object ret=(Object)  riInvokeExportedMethod ( this, "Commit", null,null);
		return (Exception)ret;
	}
	
	public java.sql.Date getCurrentTime ( ) {
		Object ret=(Object)  riInvokeExportedMethod ( this, "getCurrentTime", null,null);
		return (java.sql.Date)ret;
	}
	
	public oracle.sysman.cat.cba.model.tree.ConsumerTreeModel loadConsumerData ( java.sql.Date startDate, java.sql.Date endDate ) {

		// These dates are java.sql.Date, unlike the oracle.jbo.domain.Date used by the association
		// methods above, and the type strings name them to match.
		Object ret=(Object)  riInvokeExportedMethod ( this, "loadConsumerData", new String[]{ "java.sql.Date", "java.sql.Date" },

				new Object[]{ startDate, endDate }
		);
		return (oracle.sysman.cat.cba.model.tree.ConsumerTreeModel)ret;

	}

	public Map loadChargeDataForConsumer ( BigDecimal consumerId, java.sql.Date startDate, java.sql.Date endDate ) {

		Object ret=(Object)  riInvokeExportedMethod ( this, "loadChargeDataForConsumer", new String[]{ "java.math.BigDecimal","java.sql.Date", "java.sql.Date" },

				new Object[]{ consumerId, startDate, endDate }
		);
		return (Map)ret;
	}

}
