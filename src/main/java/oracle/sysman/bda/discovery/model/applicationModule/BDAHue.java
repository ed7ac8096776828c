/*
 * Service component whose name is passed in, with a fixed Hue target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAHue extends BDASoftwareComponent{
	public BDAHue(final String name) {
		super(name, "oracle_hadoop_hue");
	}
}
