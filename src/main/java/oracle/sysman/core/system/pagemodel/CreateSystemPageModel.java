/*
 * Holds the create-system page's selections: one association type row and two target selector
 * targets. The association type defaults lazily: the first read while it is unset takes the first
 * row from the CreateSystemModel bean in the page flow scope. The source and associated targets
 * are plain fields with no default, and they stay null until their setters are called.
 */
package oracle.sysman.core.system.pagemodel;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.system.model.AssocTypeRow;
import oracle.sysman.core.system.model.CreateSystemModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * ***********************************************************************
 * Description : This page model provides the implementation of
 *               methods to get or set values from the UI.
 **************************************************************************/
public class CreateSystemPageModel extends EMObject
{
    private AssocTypeRow     m_selectedAssocType;
    private TargetSelectorTarget m_sourceTarget;
    private TargetSelectorTarget m_associatedTarget;    
        
    public static final String BEAN_NAME= "pagemodel_system_createsystem";

    public CreateSystemPageModel()
    {
    }

    public void setSelectedAssocType(AssocTypeRow selectedAssocType)
    {
        m_selectedAssocType = selectedAssocType;
    }

    public AssocTypeRow getSelectedAssocType()
    {
        // If the model offers no rows, the field stays null, so each later read tries the default
        // again.
        if (m_selectedAssocType == null)
        {           
            m_selectedAssocType = getDefaultAssocType();
        }
        return m_selectedAssocType;
    }
    
    private AssocTypeRow getDefaultAssocType()
    {
        // This assumes the CreateSystemModel bean is already in the page flow scope, because its
        // rows are read without a null check.
        CreateSystemModel model = getCreateSystemModel();
        List<AssocTypeRow> rows = model.getAssocTypeRows();
        AssocTypeRow defSelected = null;
        if ((rows != null) && !rows.isEmpty())
        {
            // The first row is the default, so the model's row order decides which association
            // type is preselected.
            defSelected = rows.get(0);
        }
        
        return defSelected;
    }
    
    private CreateSystemModel getCreateSystemModel()
    {
        CreateSystemModel model = null;
        Map pageFlowScope = RequestContext.getCurrentInstance()
                                          .getPageFlowScope();

        // The lookup is by CreateSystemModel.BEAN_NAME, and it returns null when the page flow
        // scope has no entry under that key.
        model = (CreateSystemModel)pageFlowScope.get(CreateSystemModel.BEAN_NAME);
        
        return model;
    }

    public void setSourceTarget(TargetSelectorTarget sourceTarget)
    {
        m_sourceTarget = sourceTarget;
    }

    public TargetSelectorTarget getSourceTarget()
    {
        return m_sourceTarget;
    }

    public void setAssociatedTarget(TargetSelectorTarget associatedTarget)
    {
        m_associatedTarget = associatedTarget;
    }

    public TargetSelectorTarget getAssociatedTarget()
    {
        return m_associatedTarget;
    }
    
}
