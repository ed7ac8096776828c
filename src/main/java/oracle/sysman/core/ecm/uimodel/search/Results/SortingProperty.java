/*
 * Keeps the sort column label and direction in static fields, so one setting, starting as an empty
 * label and ascending, applies to every TableRow comparison.
 */
package oracle.sysman.core.ecm.uimodel.search.Results;

/**
 * Holds the current sort settings in static fields.
 */

public class SortingProperty {
	private static String sortLabel = "";
	private static boolean ascending = true;
	
	public SortingProperty() {		
	}
	public static void setSortLabel(String sortLabel) {
		SortingProperty.sortLabel = sortLabel;
	}
	public static String getSortLabel() {
		return sortLabel;
	}
	public static void setAscending(boolean ascending) {
		SortingProperty.ascending = ascending;
	}
	public static boolean isAscending() {
		return ascending;
	}
}
