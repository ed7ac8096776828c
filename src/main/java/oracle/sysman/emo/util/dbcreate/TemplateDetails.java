package oracle.sysman.emo.util.dbcreate;

/**
 * One database creation template of an Oracle home, as the database creation wizard lists it:
 * the template's name, its file (.dbc for a seed database, .dbt for a custom one), the name shown,
 * and whether it ships datafiles.
 */
public class TemplateDetails {
    private String templateName;
    private String fileName;
    private String displayName;
    private boolean includesDatafiles;

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setIncludesDatafiles(boolean includesDatafiles) {
        this.includesDatafiles = includesDatafiles;
    }

    public boolean getIncludesDatafiles() {
        return includesDatafiles;
    }
}
