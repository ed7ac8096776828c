package oracle.sysman.emai.model.adf;

/**
 * Holds four counts for one entry named by tfName: instantiated, completed, passivated and bad
 * outcomes. The counts are independent ints, and nothing keeps completed or passivated at or below
 * instantiated, so any such check is left to the caller.
 */
public class TfOutcomeInfo {
    private String tfName;
    private int instantiatedCount;
    private int completedCount;
    private int passivatedCount;
    private int numOfBadOutcomes;

    /**
     * Leaves tfName null and every count at zero.
     */
    public TfOutcomeInfo() {
    }
    
    /**
     * Sets every field at once; for example (name, 10, 8, 1, 2) stores ten instantiated, eight
     * completed, one passivated and two bad outcomes.
     */
    public TfOutcomeInfo(String newTfName, int newInstantiatedCount, int newCompletedCount, int newPassivatedCount, int newNumOfBadOutcomes) {
        tfName = newTfName;
        instantiatedCount = newInstantiatedCount;
        completedCount = newCompletedCount;
        passivatedCount = newPassivatedCount;
        numOfBadOutcomes = newNumOfBadOutcomes;        
    }
    
    public void setInstantiatedCount(int param){
        this.instantiatedCount = param;
    }
    
    public int getInstantiatedCount() {
        return this.instantiatedCount;
    }
  
    public void setCompletedCount(int param) {
        this.completedCount = param;
    }
    
    public int getCompletedCount(){
        return this.completedCount;
    }    
  
    public void setPassivatedCount(int param) {
        this.passivatedCount = param;
    }
    
    public int getPassivatedCount(){
        return this.passivatedCount;
    }    
    
    public void setNumOfBadOutcomes(int param) {
        this.numOfBadOutcomes = param;
    }
    
    public int getNumOfBadOutcomes(){
        return this.numOfBadOutcomes;
    }    
    
    public void setTfName(String param) {
        this.tfName = param;
    }
    
    public String getTfName() {
        return this.tfName;
    }
}
