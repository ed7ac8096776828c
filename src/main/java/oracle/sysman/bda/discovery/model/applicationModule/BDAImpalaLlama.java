/*
 * Llama component created with an empty name and a fixed target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAImpalaLlama extends BDASoftwareComponent {

	public BDAImpalaLlama() {
		super("", "oracle_hadoop_impala_llama");
	}
	

}
