package oracle.sysman.emgc.provision.xml.jaxb.par;

/**
 * A file of an xml module: its name in the module's directory, its display name and description.
 */
public interface FileType
{
    String getFilename();

    void setFilename(String value);

    String getDisplayName();

    void setDisplayName(String value);

    String getDescription();

    void setDescription(String value);
}
