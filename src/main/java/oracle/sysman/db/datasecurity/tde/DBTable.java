/*
 * Holds one table's encryption details (owner, container, algorithm and encrypted column names) as
 * a mutable bean filled through setters. Equality and hashing use only the name and ignore case,
 * so such tables can serve as hash keys.
 */
package oracle.sysman.db.datasecurity.tde;

import java.util.ArrayList;
import java.util.List;

public class DBTable
{
    private String         name;
    /**
     * Starts empty rather than null; the setter replaces this reference, and the getter returns
     * the same list without copying.
     */
    private List<String>   encryptedColumnNames = new ArrayList<String>();
    private String         owner;
    private String         encryptionAlgo;
    /**
     * Set separately and not derived from the list above.
     */
    private int            encryptedColumnCount;
    private String         containerName                     = "";

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setEncryptedColumnNames(List<String> encryptedColumnNames) {
        this.encryptedColumnNames = encryptedColumnNames;
    }

    public List<String> getEncryptedColumnNames() {
        return encryptedColumnNames;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwner() {
        return owner;
    }

    public void setEncryptionAlgo(String encryptionAlgo) {
        this.encryptionAlgo = encryptionAlgo;
    }

    public String getEncryptionAlgo() {
        return encryptionAlgo;
    }

    public void setEncryptedColumnCount(int encryptedColumnCount) {
        this.encryptedColumnCount = encryptedColumnCount;
    }

    public int getEncryptedColumnCount() {
        return encryptedColumnCount;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public String getContainerName() {
        return containerName;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        
        // A null name is never equal to anything, not even to another table with a null name.
        if (name != null && obj != null)  {
            if (name.equalsIgnoreCase(((DBTable)obj).getName())) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                // Folding each character keeps the hash consistent with equalsIgnoreCase: "emp"
                // and "EMP" both give 101*961 + 109*31 + 112 = 100552.
                hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
            }
        }
        return hash;
    }
}
