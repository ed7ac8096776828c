package oracle.sysman.emSDK.emCLI.verb.tableprinter;

public class NumberComparator extends BaseComparator {

    /**
     * Construct a new NumberComparator.
     * @param columnIndex is the index of the column with which the sorting should happen.
     */
    public NumberComparator(int columnIndex) {
        super(columnIndex);
    }

    public int compare(Object c1, Object c2) {
        RowViewI o1 = (RowViewI) c1;
        RowViewI o2 = (RowViewI) c2;
        CellViewI cell1 = (CellViewI) o1.get(columnIndex);
        CellViewI cell2 = (CellViewI) o2.get(columnIndex);
        try {
            // Both cells are compared as floats; if either cannot be parsed, both are compared as
            // text.
            Float i1 = Float.valueOf(cell1.getDisplayText());
            Float i2 = Float.valueOf(cell2.getDisplayText());
            return i1.compareTo(i2);
        }
        catch (Exception e) {
            String s1 = cell1.getDisplayText();
            String s2 = cell2.getDisplayText();
            // Throws NullPointerException when a display text is null.
            return s1.compareTo(s2);
        }
    }
}
