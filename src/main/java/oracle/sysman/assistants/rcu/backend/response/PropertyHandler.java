/*
 * Reads a bundled XML description of response-file properties and operations once, when the object
 * is built, and answers queries about it afterwards. JAXB unmarshals the classpath resource into
 * an object tree. The top-level properties are indexed by name, and the operation list is kept in
 * order. getPropertyList finds one operation by name, with null standing for ALL, and copies
 * default values and help text from the same-named top-level properties onto that operation's
 * properties. A missing resource, a parse failure or an unknown operation is reported as a
 * ResponseFileException.
 */
package oracle.sysman.assistants.rcu.backend.response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import oracle.sysman.assistants.common.util.LoggingManager;
import oracle.sysman.assistants.rcu.backend.response.exception.ResponseFileException;
import oracle.sysman.assistants.rcu.backend.response.jaxb.gen.Operation;
import oracle.sysman.assistants.rcu.backend.response.jaxb.gen.Property;
import oracle.sysman.assistants.rcu.backend.response.jaxb.gen.RCUResponse;
import oracle.sysman.assistants.rcu.util.RCUResource;

public class PropertyHandler {

	/**
	 * The leading slash makes getResourceAsStream resolve this path from the classpath root rather
	 * than relative to this class's package.
	 */
	private static final String REL_PATH_RESPONSE_FILE = "/oracle/sysman/assistants/rcu/backend/response/jaxb/schema/RCUResponse.xml";

	private RCUResponse rcuResponseObj ;

	/**
	 * Filled once in initializeProperties. If two top-level properties share a name, the later one
	 * replaces the earlier one.
	 */
	private HashMap<String,Property> rcuResponseProperties = new HashMap<String,Property>() ;

	private List<Operation> rcuOperations = new ArrayList<Operation>() ;

	public  PropertyHandler() throws ResponseFileException  {
		super();
		initializeProperties() ;
	}

	/**
	 * Both collections are filled before the constructor returns, so every public query sees a
	 * fully loaded state or the object is never created.
	 */
	private void initializeProperties() throws ResponseFileException  {
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Initialize properties from RCUResponse xml ");
		JAXBContext context;
		try {
			context = JAXBContext.newInstance(RCUResponse.class);
			InputStream stream = getClass().getResourceAsStream(REL_PATH_RESPONSE_FILE) ;

			// getResourceAsStream returns null rather than throwing when the resource is absent
			// from the classpath.
			if ( stream == null ) {

				throw new ResponseFileException(RCUResource.getMessage("RCU-6171"));
			}

			try {
				Unmarshaller un = context.createUnmarshaller();
				rcuResponseObj = (RCUResponse) un.unmarshal(stream);
			}
			finally {
				try {
					stream.close();
				}
				catch (IOException e) {
					LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Could not close RCUResponse xml stream: " + e.getMessage());
				}
			}

			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Initialized RCUResponse Object ");

			List<Property> rcuProperties = rcuResponseObj.getRCUProperties().getProperty() ;

			for (Property prop : rcuProperties ) {
				rcuResponseProperties.put(prop.getName(), prop) ;
			}
			LoggingManager.getLogger().log(LoggingManager.LEVEL_NOTIFICATION,RCUResource.getMessage("RSP_FILE_INIT_SUCCESS"));

			// This replaces the empty list from the field initializer with the operation list
			// taken from the parsed tree.
			rcuOperations = rcuResponseObj.getRCUOperations().getOperation() ;
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Initialized RCU Operations ");


		}
		catch (JAXBException ex) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,RCUResource.getMessage("RCU-6172"));
			throw new ResponseFileException(RCUResource.getMessage("RCU-6172")+": "+ex.getMessage());
		}
	}


	public List<Property> getPropertyList(String operation) throws ResponseFileException {
		List<Property> validProperties ;

		// Null and "ALL" in any letter case both select the ALL operation. Any other name is
		// passed through and matched without regard to case by getRCUOperation.
		if (operation == null || operation.equalsIgnoreCase("ALL")) {
			validProperties = getProperties("ALL") ;
		}
		else {
			validProperties = getProperties(operation) ;
		}

		if ( validProperties != null ) {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Valid properties list  " + validProperties.size() );
			for (int i =0 ;i <validProperties.size() ; i++ ) {
				String name = validProperties.get(i).getName();
				// The values are set on the Property objects of the matched operation, so the
				// parsed tree itself changes. Names missing from the top-level index keep the
				// values the operation declared.
				Property propFromInitList = rcuResponseProperties.get(name)  ;
				if ( propFromInitList != null ) {
					validProperties.get(i).setDefaultValue(propFromInitList.getDefaultValue()) ;
					validProperties.get(i).setHelp(propFromInitList.getHelp()) ;
				}
			}
		}
		return validProperties ;
	}

	/**
	 * Never returns null for an unknown operation; it logs and throws instead.
	 */
	private List<Property> getProperties(String operation) throws ResponseFileException  {
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Get Properties for the RCU operation  " + operation );
		Operation m_Operation = getRCUOperation(operation) ;
		if ( m_Operation != null ) {
			return m_Operation.getRCUProperties().getProperty() ;
		}
		else {
			LoggingManager.getLogger().log(LoggingManager.LEVEL_ERROR,RCUResource.getMessage("RSP_FILE_NO_MATCHING_OPERATION", new String[] {operation}));
			throw new ResponseFileException(RCUResource.getMessage("RSP_FILE_NO_MATCHING_OPERATION", new String[] {operation}));
		}
	}

	/**
	 * Linear scan where the first case-insensitive match wins. Returns null when nothing matches.
	 */
	private Operation getRCUOperation(String name){
		Operation rcuOprObj = null ;
		LoggingManager.getLogger().log(LoggingManager.LEVEL_TRACE,"Get RCU operation object for " + name );
		for (Operation rcuOpr : rcuOperations ) {
			if (rcuOpr.getName().equalsIgnoreCase(name)) {
				rcuOprObj = rcuOpr ;
				break ;
			}	
		}

		return rcuOprObj ;

	}

	/**
	 * Keeps the document's order and original spelling, and leaves out the ALL entry in any case.
	 */
	public List<String> getRCUOperations() {
		List<String> rcuOprNames = new ArrayList<String>() ;
		for (Operation opr : rcuOperations) {
			String name = opr.getName() ;
			if (!name.equalsIgnoreCase("ALL")) {
				rcuOprNames.add(name);
			}
		}
		return rcuOprNames ;
	}

	public static void printProperty(Property p) {
		System.out.println(p.getName()+" : "+  p.getHelp() + " : "+p.getDefaultValue() + " : "+p.isMandatory()) ;
	}


}
