/*
 * Mutable value holder pairing a trace option's name with its display label and a disabled flag.
 * It can be built empty and filled by setters, or built with name and label at once.
 */
package oracle.sysman.emas.model.seltrc;

//Value Object class to hold the available Trace Options/Components
public class AvailableTraceOption {

    private String m_name;

    private String m_label;

    /**
     * False by default, including after the two-argument constructor, which does not touch it.
     */
    private boolean m_disabled = false;

    public AvailableTraceOption() {

    }

    public AvailableTraceOption(String name, String label) {
        m_name = name;
        m_label = label;
    }

    public void setName(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public void setLabel(String label) {
        m_label = label;
    }

    public String getLabel() {
        return m_label;
    }

    public void setDisabled(boolean disabled) {
        m_disabled = disabled;
    }

    public boolean isDisabled() {
        return m_disabled;
    }

}
