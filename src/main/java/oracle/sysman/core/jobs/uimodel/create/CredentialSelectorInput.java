/*
 * Carries four related values for credential selection: a credential reference bean, credential
 * data, the job interview context and the interview metadata. There is no constructor logic or
 * validation. Each field starts as null and is filled only through its setter.
 */
package oracle.sysman.core.jobs.uimodel.create;

import oracle.sysman.emSDK.core.job.uimodel.create.JobInterviewContext;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.eml.jobs.create.CredentialReferenceBean;

public class CredentialSelectorInput {

    /**
     * Stays null until setCredentialReferenceBean is called; no getter here substitutes a default.
     */
    private CredentialReferenceBean m_credentialReferenceBean;

    private CredentialData          m_credentialData;

    private JobInterviewContext     m_jobInterviewContext;

    private JobInterviewMetadata    m_jobInterviewMetaData;

    /**
     * @return the m_credentialReferenceBean
     */
    public CredentialReferenceBean getCredentialReferenceBean() {
        return m_credentialReferenceBean;
    }

    /**
     * @param credentialReferenceBean the m_credentialReferenceBean to set
     */
    public void setCredentialReferenceBean(CredentialReferenceBean credentialReferenceBean) {
        // Stores the given reference as is without copying it, so later changes made through the
        // caller's object show here too; passing null clears the field.
        this.m_credentialReferenceBean = credentialReferenceBean;
    }

    /**
     * @return the m_credentialData
     */
    public CredentialData getCredentialData() {
        return m_credentialData;
    }

    /**
     * @param credentialData the m_credentialData to set
     */
    public void setCredentialData(CredentialData credentialData) {
        this.m_credentialData = credentialData;
    }

    /**
     * @return the m_jobInterviewContext
     */
    public JobInterviewContext getJobInterviewContext() {
        return m_jobInterviewContext;
    }

    /**
     * @param jobInterviewContext the m_jobInterviewContext to set
     */
    public void setJobInterviewContext(JobInterviewContext jobInterviewContext) {
        this.m_jobInterviewContext = jobInterviewContext;
    }

    /**
     * @return the m_jobInterviewMetaData
     */
    public JobInterviewMetadata getJobInterviewMetaData() {
        return m_jobInterviewMetaData;
    }

    /**
     * @param jobInterviewMetaData the m_jobInterviewMetaData to set
     */
    public void setJobInterviewMetaData(JobInterviewMetadata jobInterviewMetaData) {
        // The getter and setter names spell "MetaData" while the type is JobInterviewMetadata;
        // callers using bean property names must use the method spelling.
        this.m_jobInterviewMetaData = jobInterviewMetaData;
    }

}
