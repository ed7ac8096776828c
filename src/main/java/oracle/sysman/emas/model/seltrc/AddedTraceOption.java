/*
 * Mutable value holder for one added trace option or component: a name, label and value, plus a
 * position and a render flag. It has no behavior beyond its getters and setters.
 */
package oracle.sysman.emas.model.seltrc;

//Value Object class to hold the added Trace Options/Components
public class AddedTraceOption {

    private String m_name = null;

    private String m_label = null;

    private String m_value = null;

    /**
     * Holds -1 until setIndex is called, so a caller reading it earlier gets -1, not 0.
     */
    private int m_index = -1;

    /**
     * Defaults to true, so isRender() reports true unless setRender(false) is called.
     */
    private boolean m_render = true;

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

    public void setValue(String value) {
        m_value = value;
    }

    public String getValue() {
        return m_value;
    }

    public void setIndex(int index) {
        m_index = index;
    }

    public int getIndex() {
        return m_index;
    }

    public void setRender(boolean render) {
        m_render = render;
    }

    public boolean isRender() {
        return m_render;
    }

}
