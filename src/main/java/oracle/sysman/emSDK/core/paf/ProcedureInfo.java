package oracle.sysman.emSDK.core.paf;

import java.util.Date;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the summary information that is related to a procedure.
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface ProcedureInfo {
	/**
	 * @return the name of the procedure.
	 */
	public String getName ();

	/**
	 * @return the procedure's description.
	 */
	public String getDescription ();

	/**
	 * @return the unique id of this procedure.
	 */
	public String getGUID ();

	/**
	 * @return The Base GUID of this procedure.
	 */
	 public String getBaseGUID ();


	/**
	 * @return The Source GUID of this procedure.
	 */
	 public String getSourceGUID ();


	/**
	 * @return the procedure type.
	 */
	public ProcedureType getProcedureType ();

	/**
	 * @return the procedure version
	 */
	public String getVersion ();

	/**
	 * @return the username of the creator.
	 */
	public String getCreatedBy ();


	/**
	 * @return the date when procedure was last updated.
	 */
	 public Date getLastUpdated ();


	/**
	 * @return the URL of procedure's helpset
	 */
	 public String getProcedureHelpset();

	/**
	 * @return whether it is an Oracle master copy or a user-created one
	 */
	public boolean isOracle();

  /**
   * <p>Gets the procedure subtype associated with this instance
   *
   * @return this procedure's subtype
   */
  public String getProcedureSubType();
}
