/*
 * Holds whether search runs in simple or advanced mode, starting simple, and reports it as a facet
 * name.
 */
package oracle.sysman.db.list.model;

public class DBListColumnManager 
{
    private boolean m_simpleSearchMode = true;

    public String getCurrent_facet() {
	return (m_simpleSearchMode) ? "simple" : "advanced";
    }


    public void setSimpleSearchMode(boolean simpleSearchMode) {
	m_simpleSearchMode = simpleSearchMode;
    }

    public boolean isSimpleSearchMode() {
	return m_simpleSearchMode;
    }
}
