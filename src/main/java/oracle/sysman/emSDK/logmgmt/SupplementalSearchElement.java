/*
 * Holds one search condition: an attribute name, one or more values and a SearchOperation. Every
 * non-default constructor funnels into _SupplementalSearchElement, which also builds a
 * comma-joined values string with commas inside values escaped; that string is built only there,
 * from the list given at construction. equals and hashCode cover name, values and operation.
 */
package oracle.sysman.emSDK.logmgmt;

import java.util.ArrayList;
import java.util.List;

public class SupplementalSearchElement {
    public final static String COMMA = ","; 
    /**
     * As a replaceAll replacement this produces a backslash followed by a comma, so commas inside
     * a value stay distinguishable from the ", " separator.
     */
    public final static String ESCAPED_COMMA = "\\\\,"; 
    
    private String m_name;
    private List<String> m_values;
    private SearchOperation m_op;
    private String m_valuesString;
    
    /**
     * Leaves every field null, including the values string.
     */
    public SupplementalSearchElement(){}
    
    public SupplementalSearchElement(String name, String value, SearchOperation op) {
        List<String> values = new ArrayList<String>();
        values.add(value);
        _SupplementalSearchElement(name, values, op);
    }
    
    public SupplementalSearchElement(String name, List<String> values, SearchOperation op) {
        _SupplementalSearchElement(name, values, op);
    }
    
    public SupplementalSearchElement(String name, String value, String op) {
        List<String> values = new ArrayList<String>();
        values.add(value);
        // valueOf needs the constant name such as "OP_IS_IGNORE_CASE", not the phrase "is"; an
        // unknown name throws IllegalArgumentException.
        _SupplementalSearchElement(name, values, SearchOperation.valueOf(op));
    }
    
    public SupplementalSearchElement(String name, List<String> values, String op) {        
        _SupplementalSearchElement(name, values, SearchOperation.valueOf(op));
    }
    
    private void _SupplementalSearchElement(String name, List<String> values, SearchOperation op) {
        m_name = name;
        // The caller's list is stored as given, not copied; a null list or a null element throws
        // NullPointerException in the loop below.
        m_values = values;
        m_op = op;
        
        m_valuesString = "";
        // Example: values ["a,b", "c"] give "a\,b, c"; an empty list gives an empty string.
        for (int i = 0; i < m_values.size(); i++) {
            m_valuesString += m_values.get(i).replaceAll(COMMA,ESCAPED_COMMA);
            if (i + 1 < m_values.size()) {
                m_valuesString += ", ";
            }
        }
    }
    
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        else if (!(object instanceof SupplementalSearchElement))
            return false;
        SupplementalSearchElement sse = (SupplementalSearchElement) object;    
        // List equality is element by element in order; the derived values string is not compared.
        if ((m_name != sse.getName() && (m_name == null || !m_name.equals(sse.getName()))) 
        || (m_values != sse.getValues() && (m_values == null || !m_values.equals(sse.getValues())))
        || (m_op != sse.getOperation() && (m_op == null || !m_op.equals(sse.getOperation())))) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        int result = 7;
        result = 17 * result + (m_name != null ? m_name.hashCode() : 0);
        result = 17 * result + (m_values != null ? m_values.hashCode() : 0);
        result = 17 * result + (m_op != null ? m_op.hashCode() : 0);
        return result;
    }
    
    public String getName() {
        return m_name;
    }
    
    public List<String> getValues() {
        return m_values;
    }

    public String getValuesString() {
        return m_valuesString;
    }

    public SearchOperation getOperation() {
        return m_op;
    }
    
    public void setName(String name) {
        m_name = name;
    }
    
    public void setValues(List<String> values) {
        m_values = values;
    }
    
    public void setOp(SearchOperation op) {
        m_op = op;
    }

    @Override
    public String toString() { 
        StringBuffer result = new StringBuffer();
        // Prints the enum constant name rather than printOp's phrase and needs a non-null
        // operation; values appear unescaped, e.g. "level OP_IS_IGNORE_CASE x, y".
        result.append(m_name + " " + m_op.toString() + " ");
        if (m_values !=null && m_values.size() > 0){
            result.append(m_values.get(0));
            if (m_values.size() > 1){
                for (int i = 1; i < m_values.size(); i++){
                    result.append(", " + m_values.get(i));
                }
            }
        }
        return result.toString();
    }
}
