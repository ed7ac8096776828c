/*
 * Component with the fixed name JournalNode and its own target type.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

public class BDAJournalNode extends BDASoftwareComponent {

	public BDAJournalNode() {
		super("JournalNode", "oracle_hadoop_journalnode");
	}
	

}
