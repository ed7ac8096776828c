/*
 * Pairs a localized description key with a literal command-line syntax string for one verb usage
 * example. The static factory is the only way to build one, and both fields stay fixed afterwards.
 */
package oracle.sysman.emSDK.emCLI.verb;

import oracle.sysman.emSDK.emCLI.NLSKey;

public class VerbExample {
	private NLSKey exampleDescription;
	private String exampleSyntax;
	public static VerbExample addExample(NLSKey exampleDescription,String exampleSyntax) {
		VerbExample example = new VerbExample(exampleDescription, exampleSyntax);
		return example;
	}
	private VerbExample(NLSKey exampleDescription,String exampleSyntax) {
		this.exampleDescription = exampleDescription;
		this.exampleSyntax = exampleSyntax;
	}
	public NLSKey getExampleDescription() {
		return exampleDescription;
	}
	public String getExampleSyntax() {
		return exampleSyntax;
	}
}
