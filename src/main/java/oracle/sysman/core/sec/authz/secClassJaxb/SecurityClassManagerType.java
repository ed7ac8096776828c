/*
 * Declares the root element's two child accessors, securityClass and functionalPrivs, each as a
 * set/get pair.
 */
package oracle.sysman.core.sec.authz.secClassJaxb;

public interface SecurityClassManagerType
{
    void setSecurityClass(SecurityClassType securityClass);
    SecurityClassType getSecurityClass();

    void setFunctionalPrivs(FunctionalPrivsType functionalPrivs);
    FunctionalPrivsType getFunctionalPrivs();

}
