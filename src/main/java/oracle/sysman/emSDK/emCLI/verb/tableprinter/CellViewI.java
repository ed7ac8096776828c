/*
 * Contract for a table cell: display text, a justification code from the JUST_ constants, and a
 * hidden flag.
 */
package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public interface CellViewI {
	int JUST_LEFT = 0;
	int JUST_RIGHT = 1;
	int JUST_CENTER = 2;
	
	int JUST_NOT_SET = -1;
	String getDisplayText();
	void setDisplayText(String t);
	void setJustification(int j);
	int getJustification();
	boolean isHidden();
	void setHidden(boolean b);
}
