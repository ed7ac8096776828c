package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents any object that can contain one or more procedure steps such as a Phase,
 * a Group, or a Procedure.
 * <p>@deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface Phase extends Step, ContainerElement {
	/**
	 * <p>Gets the TargetListDef specified for the Phase.
     *
	 * @return the TargetListDef specified
	 */
	public TargetListDef getTargetListDef();

	/**
	 * <p>Indicates whether the current Phase is editable by the User.
	 *
	 * @return true if the Phase is editable, false otherwise
	 */
	public boolean isEditable();
}
