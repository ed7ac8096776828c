/*
 * Holds five boolean flags for the encryption choice and turns them into a single cipher value
 * string for a radio selection.
 */
package oracle.sysman.emai.model.irm.pojo;

public class CryptoSchemaRef {
    
    private  boolean standard;
    private  boolean strongest;
    private  boolean standardFips;
    private  boolean strongestFips;
    private  boolean tripleDesFips;

    public void setStandard(boolean standard) {
        this.standard = standard;
    }

    public boolean isStandard() {
        return standard;
    }

    public void setStrongest(boolean strongest) {
        this.strongest = strongest;
    }

    public boolean isStrongest() {
        return strongest;
    }

    public void setStandardFips(boolean standardFips) {
        this.standardFips = standardFips;
    }

    public boolean isStandardFips() {
        return standardFips;
    }

    public void setStrongestFips(boolean strongestFips) {
        this.strongestFips = strongestFips;
    }

    public boolean isStrongestFips() {
        return strongestFips;
    }

    public void setTripleDesFips(boolean tripleDesFips) {
        this.tripleDesFips = tripleDesFips;
    }

    public boolean isTripleDesFips() {
        return tripleDesFips;
    }
    
    /**
     * Flags are tested in the order standard, strongest, standardFips, strongestFips, and the
     * first true one wins. When none of these four is set, the result is "DES3-FIPS" whatever
     * tripleDesFips holds. Example: standard and strongestFips both true gives "AES128".
     */
    public String getSelectedCryptoValue(){
        String radioValue =  "";        
        if(standard){
            radioValue =  "AES128";
        }else if(strongest){
            radioValue = "AES256";
        }else if(standardFips){
            radioValue = "AES128-FIPS";
        }else if(strongestFips){
            radioValue = "AES256-FIPS";
        }else{
            radioValue = "DES3-FIPS";
        }
        return radioValue;
    }
}
