package oracle.sysman.emas.model.swb.fmw;

/**
 * A parameter of an on-demand diagnostic dump: its name, its description and the value that the
 * user gives it on the dump page.
 */
public class DumpParameterInfo {
    private String name;
    private String description;
    private String value;

    public DumpParameterInfo(String name, String description, String value) {
        this.name = name;
        this.description = description;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
