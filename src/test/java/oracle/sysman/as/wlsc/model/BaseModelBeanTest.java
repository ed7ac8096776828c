/*
 * Checks that BaseModelBean.updateProperties copies a form's edited values onto a plain JavaBean
 * that is not an MBean wrapper. The properties are matched by name between the two classes, and
 * the form itself is left unchanged.
 */
package oracle.sysman.as.wlsc.model;

import static org.testng.Assert.assertEquals;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

import org.testng.annotations.Test;

public class BaseModelBeanTest
{
  /**
   * A plain bean with one notes property, which the form's property of the same name is copied to.
   */
  public static class Notes
  {
    private String notes;

    public String getNotes()
    {
      return notes;
    }

    public void setNotes(String notes)
    {
      this.notes = notes;
    }
  }

  public static class NotesForm extends ConsoleValueObject
  {
    private String notes;

    public String getNotes()
    {
      return notes;
    }

    public void setNotes(String notes)
    {
      this.notes = notes;
    }
  }

  /** Saving a form onto an object that is no MBean wrapper writes the edited values to it. */
  @Test
  public void testUpdatePropertiesWritesFormToPlainObject()
  {
    final Notes target = new Notes();
    target.setNotes("old notes");
    final NotesForm form = new NotesForm();
    form.setNotes("edited notes");

    // The instance initializer of the anonymous subclass calls updateProperties from inside
    // BaseModelBean.
    new BaseModelBean()
    {
      {
        updateProperties(target, form);
      }
    };

    assertEquals(target.getNotes(), "edited notes");
    // Copying only reads the form, so its value stays as edited.
    assertEquals(form.getNotes(), "edited notes");
  }
}
