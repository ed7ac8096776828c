/*
 * Holds one disk-group row as three strings, name, free space and SL space, set together by the
 * constructor and replaceable one at a time through setters; values are stored as given, with no
 * parsing of the space figures.
 */
package oracle.sysman.am.br.facade;

/**
 *  Bean for disk group table.
 */

public class DiskGroupRowBean {
    private String                                  mName;
    private String                                  mFreeSpace;
    private String                                  mSLSpace;
    
    public DiskGroupRowBean(String name, String freesapce, String slspace) {
        mName = name;
        mFreeSpace = freesapce;
        mSLSpace = slspace;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
     
    public void setFreeSpace(String freesapce) {
        mFreeSpace = freesapce;
    }

    public String getFreeSpace() {
        return mFreeSpace;
    }
    
    public void setSLSpace(String slspace) {
        mSLSpace = slspace;
    }

    public String getSLSpace() {
        return mSLSpace;
    }
}
