package oracle.sysman.emai.model.sca.share.blocks;

/*
 * ***********************************************
 * EM Composite tab Model: (Composite) Service
 * 
 * Represents the structural aspect  
 * ***********************************************
 */
public interface Service extends AssemblyInterface{

}
