/*
 * Handles the popup's events and keeps its state in the TCTemplateEntityAddPopUpBean held in
 * page-flow scope. Filter changes and searches are forwarded to that model. Adding the selection
 * appends the selected rows to the model's included list, then checks that no two entities of a
 * type requiring validation share a target type. On failure it removes the additions again, clears
 * the selection, shows an error dialog built from the duplicates and sets the action to
 * "not_done".
 */
package oracle.sysman.core.tc.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.tc.uimodel.sync.TCIntgManager;
import oracle.sysman.core.tc.uimodel.sync.TemplateEntity;
import oracle.sysman.core.tc.uimodel.sync.TemplateType;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class TCTemplateEntityAddPopUpViewBean
{
  /**
   * Bound table; addTemplateEntitiesInTC dereferences it, so the binding must be in place before
   * that action runs.
   */
  private RichTable addTemplateEntitiesTable;
  
  Locale locale = EMExecutionContext.getExecutionContext().getLocale();
  ResourceBundle tcMsg = ProxyUtil.getBundle(CoreTcUiMsg.class.getName(), locale);
  
  private TCTemplateEntityAddPopUpBean getModel()
  {
    // Resolved on every call, so each action works on the current page-flow instance.
    final String modelId = "pageFlowScope.core_tc_tcAddTE_bean";
    TCTemplateEntityAddPopUpBean model =
      (TCTemplateEntityAddPopUpBean)AdfUtil.resolveVariable(modelId);
    return model;

  }
    public void filterByTargetType(ValueChangeEvent valueChangeEvent)
    {
      if (valueChangeEvent == null)
        return;
      String changedVal = (String)valueChangeEvent.getNewValue();
      // A cleared choice becomes "All", the same default initialize sets.
      String changedValue = (changedVal == null ? "All" : changedVal);
      // Only stores the filter; the table changes on the next search.
      getModel().setTargetTypeFilter(changedValue);
    }
  
    public void search(ActionEvent e)
    {
      TCTemplateEntityAddPopUpBean model = getModel();
      model.search();
    }
    public void addTemplateEntitiesInTC(ActionEvent e)
    {
      // With a null event or an empty table nothing happens, and the model's action stays as it
      // was.
      if (e == null || addTemplateEntitiesTable.getRowCount() <= 0)
        return;
      TCTemplateEntityAddPopUpBean model = getModel();
      int templateType = model.getTemplateType();

      RowKeySet rks = addTemplateEntitiesTable.getSelectedRowKeys();
      // Stays "done" unless validation reports duplicates.
      String action = "done";
      if (rks.size() > 0)
      {
        List<TemplateEntity> addedTemplateEntities = new ArrayList<TemplateEntity>();
        TemplateEntity templateEntity = null;

        for (Iterator iter = rks.iterator(); iter.hasNext();)
        {
          // Moving the table's current row to each selected key makes getRowData return that row's
          // entity.
          addTemplateEntitiesTable.setRowKey(iter.next());
          templateEntity = (TemplateEntity)addTemplateEntitiesTable.getRowData();
          addedTemplateEntities.add(templateEntity);
        }
        List<TemplateEntity> currentTypeIncludedTemplateEntities = model.getCurrentTypeIncludedTemplateEntities();
        // Appends to the model's own list in place, so validation sees old and new entities
        // together; the additions are removed again below if it fails.
        currentTypeIncludedTemplateEntities.addAll(addedTemplateEntities);
        Map<Integer, List<TemplateEntity>> validateMap = new HashMap<Integer, List<TemplateEntity>>();
        // Only the current template type is validated.
        validateMap.put(templateType, currentTypeIncludedTemplateEntities);
        Map<Integer, Set<String>> errorMap = validateEntities(validateMap);
        if(errorMap != null && !errorMap.isEmpty())
        {
          Collection<Set<String>> c = errorMap.values();
          for(Set<String> s : c)
          {
            // Any non-empty duplicate set rejects the whole selection.
            if(!s.isEmpty())
            {
              action = "not_done";
              currentTypeIncludedTemplateEntities.removeAll(addedTemplateEntities);
              clearSelection(addTemplateEntitiesTable);
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, tcMsg.getString("ERROR_OCCURED"),
                  errorMessage(errorMap));
            }
          }
        }
        model.setAction(action);
        // The model's included list, now grown or restored, is handed back to the model.
        model.setCurrentTypeIncludedTemplateEntities(currentTypeIncludedTemplateEntities);
        
      }
      else
        model.setAction(action);
    }
      /**
       * For each list, the type id comes from the first entity's getType, and that type's
       * validateEntityInTC decides whether duplicates are checked; empty lists are skipped. Every
       * target type seen more than once is recorded under the type id. For example, target types
       * host, db, host give {typeId: {host}}. It returns an empty map, not null, when nothing is
       * duplicated.
       */
      private Map<Integer,Set<String>> validateEntities(Map updatedEntities)
      {
        List<TemplateType> types = TCIntgManager.getAllTemplateTypes();
        Map<Integer, Set<String>> result = new HashMap<Integer, Set<String>>();
        boolean needsValidation;
        for (Object i : updatedEntities.keySet())
        {
          needsValidation = false;
          List<TemplateEntity> entities = (List<TemplateEntity>)updatedEntities.get((Integer)i);
          needsValidation = false;
          int typeId = -1;
          if (entities.size() > 0)
          {
            typeId = entities.get(0).getType();
            for (TemplateType eachType : types)
            {
              if (eachType.getTypeId() == typeId)
                needsValidation = eachType.validateEntityInTC();                
            }
          }
          if (needsValidation)
          {
            Set<String> testSet = new HashSet<String>();
            for (TemplateEntity entity : entities)
            {
              String targetType = entity.getTargetType();
              // Set.add returns false on the second and later occurrences, which marks the target
              // type as a duplicate.
              if (!testSet.add(targetType))
              {            
                // Sets are created lazily, so only types with duplicates get an entry.
                Set<String> nonUniqueTargetTypes = result.get(typeId);
                if (nonUniqueTargetTypes == null)
                {
                  nonUniqueTargetTypes = new HashSet<String>();
                  result.put(typeId, nonUniqueTargetTypes);
                }
                nonUniqueTargetTypes.add(targetType);
              }
            }
          }
        }
        return result;
    }
    /**
     * Builds one DUPLICATE_TARGET_TYPE message per template type, filled with the type's localized
     * display name and a comma-separated list of duplicate target-type labels.
     */
    private String errorMessage(Map<Integer, Set<String>> errorMessageMap)
    {
      String finalMessage = new String();
      List<String> messageList = new LinkedList<String>();
      for (int i : errorMessageMap.keySet())
      {
        TemplateType type = TCIntgManager.getTemplateType(i);
        StringBuffer duplicateTargetsDisplayNames = new StringBuffer();
        // The counter starts at 1 and a separator goes before every name after the first, so {a,
        // b} yields "a, b"; the order follows HashSet iteration.
        int duplicateTargetsCount = 1;
        for (String s : errorMessageMap.get(i))
        {
          if (duplicateTargetsCount > 1)
            duplicateTargetsDisplayNames.append(", ");
          duplicateTargetsCount++;
          String label =TargetMetricUtil.getLocalizedTargetTypeLabel(s);
          // Falls back to the raw target type when no localized label exists.
          String targetType = label != null ? label : s;
          duplicateTargetsDisplayNames.append(targetType);
        }
        messageList.add(MessageFormat.format(
            tcMsg.getString("DUPLICATE_TARGET_TYPE"),
            type.getDisplayName(locale) , duplicateTargetsDisplayNames.toString()));
      }

      Object[] messageArray = messageList.toArray();
      for (int i = 0; i < messageArray.length; i++)
      {
        finalMessage = finalMessage.concat((String)messageArray[i]);
      }
      // Each message was already formatted above, so the joined text is returned as it is.
      return finalMessage;
    }
    
    private void clearSelection(RichTable table)
    {
      if (table != null)
      {
        RowKeySet keySet = table.getSelectedRowKeys();
        if (keySet != null)
        {
          // The cleared set is assigned back so the table registers an empty selection; a null
          // table or key set is ignored.
          keySet.clear();
          table.setSelectedRowKeys(keySet);
        }

      }
    }
    
 public void setAddTemplateEntitiesTable(RichTable addTemplateEntitiesTable)
  {
    this.addTemplateEntitiesTable = addTemplateEntitiesTable;
  }
  public RichTable getAddTemplateEntitiesTable()
  {
    return addTemplateEntitiesTable;
  }

}
