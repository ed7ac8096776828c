/*
 * Serializable holder for a single string. The constructor sets it, and it is read and written as
 * destName.
 */
package oracle.sysman.emas.model.testClients.jms.regions;

import java.io.Serializable;

public class StringValueBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String destName;

    public StringValueBean(String aValue) {
      destName = aValue;
    }

	public void setDestName(String destName) {
		this.destName = destName;
	}

	public String getDestName() {
		return destName;
	}
}
