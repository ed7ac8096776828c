package oracle.sysman.emSDK.core.paf;

import java.util.Iterator;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents a special Phase object that represents a Group containing other Phases.
 * <p>@deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface Group extends Phase {
	/**
	 * @return the {@link TargetListDef TargetListDefs} that have been defined
	 * within this object.
	 */
	public Iterator getTargetListDefs();

	/**
	 * @return the {@link VariableDef VariableDefs} that have been defined
	 * within this object.
	 */
	public Iterator getVariableDefs();

	/**
	 * @return The list of 'unbound' VariableDefs defined within this group. That is,
	 * variable definitions that only specify {@link VariableType VariableTypes} but do not
	 * explicitly bind to any {@link Function Function}.
	 */
	public Iterator getUnboundVariableDefs();
}
