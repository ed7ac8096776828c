/*
 * State store component created with an empty name and a fixed target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAImpalaStateStore extends BDASoftwareComponent {

	public BDAImpalaStateStore() {
		super("", "oracle_hadoop_impala_statestore");
	}
	

}
