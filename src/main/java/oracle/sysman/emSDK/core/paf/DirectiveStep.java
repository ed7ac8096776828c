package oracle.sysman.emSDK.core.paf;

import java.util.Iterator;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents all the information specific to a step that is defined by using a
 * procedure. 
 * <p>@deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface DirectiveStep extends Step {


	/**
	 * @return The list of {@link VariableDef VariableDefs} found in the step that are
	 * not bound to {@link Function Functions}.
	 */
	public Iterator getUnboundVariableDefs () ;


}
