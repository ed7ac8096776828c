package oracle.sysman.emSDK.core.paf;

import java.io.InputStream;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the information that is related to an Enterprise Manager Extension
 * that supports the framework. Currently, the PAF framework supports extensions that
 * support the following:
 * <p>a) Multi-tier procedures
 * <p>b) Oracle servers
 * @deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public interface ProcedureType {
	/**
	 * @return the name of the type. For example, MultiTier.
	 */
	public String getName ();

	/**
	 * @return the description of the type. For example, Multi-tier procedure.
	 */
	public String getDescription ();

	/**
	 * @return the input stream for the "application data" file of the type. This
	 * stream will be used to export it to the database.
	 */
	 public InputStream getAppData () ;

	
	/**
	 * @return the application URL that was specified at the time of starting a procedure.
	 */
	 public String getAppURL () ;


	/**
	 * <p> Returns the name of the resource bundle class in the string format that is 
	 * stored as part of the Application Data.
	 *
	 * @return the name of the resource bundle class.
	 */
	 public String getResourceBundleClass();

	/**
	 * @return the resource bundle that was retrieved by loading the class returned by getResourceBundleClass().
	 */
	 public ResourceBundle getResourceBundle();


	/**
	 * @return the name of the type that is localized. For example, Multi-tier procedure.
	 */
	 public String getLocalizedName ();


	/**
	 * @return whether or not re-interview is needed for procedures of this type.
	 */
	 public boolean isReinterviewable ();

	/**
	 * @return whether or not PAF can run this procedure type.
	 */
	 public boolean isRunnableFromPAF ();

}
