package oracle.sysman.db.dv.model.report.common;

/**
 * A column of a Database Vault report: its name in the report's query, its label, and its data
 * type (STRING, INTEGER, DATE or LIST), which sets the search field that filters it.
 */
public class ColumnDescriptorModel {

    private final String name;
    private final String label;
    private final String dataType;

    public ColumnDescriptorModel(String name, String label, String dataType) {
        this.name = name;
        this.label = label;
        this.dataType = dataType;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getDataType() {
        return dataType;
    }
}
