/*
 * Holds one raw parameter Map, null until setParamMap is called.
 */
package oracle.sysman.cat.cba.model;

import java.util.Map;

public class CBABean {
    private Map m_paramMap;

    public CBABean() {
        
    }
    
    public void setParamMap(Map m_paramMap) {
        this.m_paramMap = m_paramMap;
    }

    public Map getParamMap() {
        return m_paramMap;
    }
}
