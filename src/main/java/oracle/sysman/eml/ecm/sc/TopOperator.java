package oracle.sysman.eml.ecm.sc;

/**
   This package-level class holds an operator name
   and its selected index.
**/

class TopOperator {

    private String m_name = null;
    private int m_selectedIndex = 0;

    /**
     * Stores an operator name together with the position selected for it.
     */
    TopOperator(String name, int index) {
        m_name = name;
        m_selectedIndex = index;
    }

    String getOpName() { return m_name; }
    int getOpIndex() { return m_selectedIndex; }
}
