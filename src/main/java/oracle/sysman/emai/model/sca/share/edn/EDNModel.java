/*
 * Has only a no-argument constructor and an addAgent method with an empty body.
 */
package oracle.sysman.emai.model.sca.share.edn;

public class EDNModel {

	public EDNModel() {
		super();
	}

	public void addAgent() {
	}

}
