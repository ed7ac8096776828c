package oracle.sysman.emdrep.jobs.procedure.impl.metadata.rules;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import oracle.sysman.emdrep.jobs.framework.validation.ValidationException;
import oracle.sysman.emdrep.jobs.framework.validation.ValidationRule;
import oracle.sysman.emdrep.jobs.procedure.changeTracking.ChangeTrackingLog;
import oracle.sysman.emdrep.jobs.procedure.impl.ProcedureImpl;
import oracle.sysman.emdrep.jobs.procedure.xml.JaxbAdapter;

/**
 * Marshals the procedure to XML and reads it back to confirm the object model survives the round
 * trip.
 */
public class XMLComplianceRule extends ValidationRule 
{
	private static final String NAME = "XMLComplianceRule";
	
	/**
	 * Default Constructor.
	 */
	public XMLComplianceRule()
	{
		super();
	}
	
	/**
	 * Returns the name of the XMLComplianceRule.
	 * 
	 * @return The name of this rule as a String.
	 */
	@Override
	public String getName()
	{
		return NAME;
	}
	
	/**
	 * Marshal and Unmarshal the Procedure object to ensure that it is XML compliant
	 * 
	 * @param o A ProcedureImpl object
	 * @throws ValidationException
	 */
	@Override
	public void execute(Object o) throws ValidationException 
	{
		ProcedureImpl impl = (ProcedureImpl)o;		
		
		try 
		{
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ByteArrayOutputStream deltaBout = new ByteArrayOutputStream();
			JaxbAdapter.instance().marshall(impl, bout);
			
			bout.flush();			
			InputStream baseIn = new ByteArrayInputStream(bout.toByteArray());
			// Any marshalling or parsing failure, including a runtime exception, is reported
			// through the catch below as a ValidationException.
			ProcedureImpl baseImpl = JaxbAdapter.instance().unmarshall(baseIn);
			// deltaBout is never written to, so its length is always 0 and this branch never runs.
			if (deltaBout.toByteArray().length > 0) 
			{
				InputStream deltaIn = new ByteArrayInputStream(deltaBout.toByteArray());
				ChangeTrackingLog deltaImpl = new ChangeTrackingLog(baseImpl);
				deltaImpl.unmarshal(deltaIn);
			}
		}
		catch (Exception e) 
		{
			throw new ValidationException(e.getMessage(), e);
		}
	}
}
