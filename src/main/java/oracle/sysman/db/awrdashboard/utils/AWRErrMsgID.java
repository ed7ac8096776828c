/*
 * Defines a block of shared ErrorID constants, each an EMDBErrorID built from one integer, so
 * callers can name an identifier by field instead of passing a raw number around. The fields are
 * static and final, so each object is created once when the class is initialized and every caller
 * sees the same instance. No method reads, changes or combines them; the class only holds them.
 * The numbers run without a gap from 701 through 807, and every field name ends in the same number
 * it passes to its constructor.
 */
package oracle.sysman.db.awrdashboard.utils;

import oracle.sysman.emInternalSDK.db.error.EMDBErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * The class holds no instance state, so an instance carries nothing; all of its useful content is
 * reached through the static fields.
 */
public class AWRErrMsgID
{

  /**
   * The field is declared as the wider ErrorID type although it holds an EMDBErrorID, so callers
   * only see ErrorID. The name suffix matches the constructor argument, here 701. The rest of the
   * block keeps that pairing, and code that picks a field by name relies on it to get the expected
   * number.
   */
  public static final ErrorID EMDB701 = new EMDBErrorID(701);
  public static final ErrorID EMDB702 = new EMDBErrorID(702);
  public static final ErrorID EMDB703 = new EMDBErrorID(703);
  public static final ErrorID EMDB704 = new EMDBErrorID(704);
  public static final ErrorID EMDB705 = new EMDBErrorID(705);
  public static final ErrorID EMDB706 = new EMDBErrorID(706);
  public static final ErrorID EMDB707 = new EMDBErrorID(707);
  public static final ErrorID EMDB708 = new EMDBErrorID(708);
  public static final ErrorID EMDB709 = new EMDBErrorID(709);
  public static final ErrorID EMDB710 = new EMDBErrorID(710);
  public static final ErrorID EMDB711 = new EMDBErrorID(711);
  public static final ErrorID EMDB712 = new EMDBErrorID(712);
  public static final ErrorID EMDB713 = new EMDBErrorID(713);
  public static final ErrorID EMDB714 = new EMDBErrorID(714);
  public static final ErrorID EMDB715 = new EMDBErrorID(715);
  public static final ErrorID EMDB716 = new EMDBErrorID(716);
  public static final ErrorID EMDB717 = new EMDBErrorID(717);
  public static final ErrorID EMDB718 = new EMDBErrorID(718);
  public static final ErrorID EMDB719 = new EMDBErrorID(719);
  public static final ErrorID EMDB720 = new EMDBErrorID(720);
  /**
   * The position in the block follows from the number: the field passing n is the (n - 700)th one,
   * so 721 is the 21st field.
   */
  public static final ErrorID EMDB721 = new EMDBErrorID(721);
  public static final ErrorID EMDB722 = new EMDBErrorID(722);
  public static final ErrorID EMDB723 = new EMDBErrorID(723);
  public static final ErrorID EMDB724 = new EMDBErrorID(724);
  public static final ErrorID EMDB725 = new EMDBErrorID(725);
  public static final ErrorID EMDB726 = new EMDBErrorID(726);
  public static final ErrorID EMDB727 = new EMDBErrorID(727);
  public static final ErrorID EMDB728 = new EMDBErrorID(728);
  public static final ErrorID EMDB729 = new EMDBErrorID(729);
  public static final ErrorID EMDB730 = new EMDBErrorID(730);
  public static final ErrorID EMDB731 = new EMDBErrorID(731);
  public static final ErrorID EMDB732 = new EMDBErrorID(732);
  public static final ErrorID EMDB733 = new EMDBErrorID(733);
  public static final ErrorID EMDB734 = new EMDBErrorID(734);
  public static final ErrorID EMDB735 = new EMDBErrorID(735);
  public static final ErrorID EMDB736 = new EMDBErrorID(736);
  public static final ErrorID EMDB737 = new EMDBErrorID(737);
  public static final ErrorID EMDB738 = new EMDBErrorID(738);
  public static final ErrorID EMDB739 = new EMDBErrorID(739);
  public static final ErrorID EMDB740 = new EMDBErrorID(740);
  public static final ErrorID EMDB741 = new EMDBErrorID(741);
  public static final ErrorID EMDB742 = new EMDBErrorID(742);
  public static final ErrorID EMDB743 = new EMDBErrorID(743);
  public static final ErrorID EMDB744 = new EMDBErrorID(744);
  public static final ErrorID EMDB745 = new EMDBErrorID(745);
  public static final ErrorID EMDB746 = new EMDBErrorID(746);
  public static final ErrorID EMDB747 = new EMDBErrorID(747);
  public static final ErrorID EMDB748 = new EMDBErrorID(748);
  public static final ErrorID EMDB749 = new EMDBErrorID(749);
  /**
   * This field is the 50th of the block, since 701 + 49 = 750, and it sits at the midpoint between
   * the first and last numbers.
   */
  public static final ErrorID EMDB750 = new EMDBErrorID(750);
  public static final ErrorID EMDB751 = new EMDBErrorID(751);
  public static final ErrorID EMDB752 = new EMDBErrorID(752);
  public static final ErrorID EMDB753 = new EMDBErrorID(753);
  public static final ErrorID EMDB754 = new EMDBErrorID(754);
  public static final ErrorID EMDB755 = new EMDBErrorID(755);
  public static final ErrorID EMDB756 = new EMDBErrorID(756);
  public static final ErrorID EMDB757 = new EMDBErrorID(757);
  public static final ErrorID EMDB758 = new EMDBErrorID(758);
  public static final ErrorID EMDB759 = new EMDBErrorID(759);
  public static final ErrorID EMDB760 = new EMDBErrorID(760);
  public static final ErrorID EMDB761 = new EMDBErrorID(761);
  public static final ErrorID EMDB762 = new EMDBErrorID(762);
  public static final ErrorID EMDB763 = new EMDBErrorID(763);
  public static final ErrorID EMDB764 = new EMDBErrorID(764);
  public static final ErrorID EMDB765 = new EMDBErrorID(765);
  public static final ErrorID EMDB766 = new EMDBErrorID(766);
  public static final ErrorID EMDB767 = new EMDBErrorID(767);
  public static final ErrorID EMDB768 = new EMDBErrorID(768);
  public static final ErrorID EMDB769 = new EMDBErrorID(769);
  public static final ErrorID EMDB770 = new EMDBErrorID(770);
  public static final ErrorID EMDB771 = new EMDBErrorID(771);
  public static final ErrorID EMDB772 = new EMDBErrorID(772);
  public static final ErrorID EMDB773 = new EMDBErrorID(773);
  public static final ErrorID EMDB774 = new EMDBErrorID(774);
  public static final ErrorID EMDB775 = new EMDBErrorID(775);
  public static final ErrorID EMDB776 = new EMDBErrorID(776);
  public static final ErrorID EMDB777 = new EMDBErrorID(777);
  public static final ErrorID EMDB778 = new EMDBErrorID(778);
  public static final ErrorID EMDB779 = new EMDBErrorID(779);
  public static final ErrorID EMDB780 = new EMDBErrorID(780);
  public static final ErrorID EMDB781 = new EMDBErrorID(781);
  public static final ErrorID EMDB782 = new EMDBErrorID(782);
  public static final ErrorID EMDB783 = new EMDBErrorID(783);
  public static final ErrorID EMDB784 = new EMDBErrorID(784);
  public static final ErrorID EMDB785 = new EMDBErrorID(785);
  public static final ErrorID EMDB786 = new EMDBErrorID(786);
  public static final ErrorID EMDB787 = new EMDBErrorID(787);
  public static final ErrorID EMDB788 = new EMDBErrorID(788);
  public static final ErrorID EMDB789 = new EMDBErrorID(789);
  public static final ErrorID EMDB790 = new EMDBErrorID(790);
  public static final ErrorID EMDB791 = new EMDBErrorID(791);
  public static final ErrorID EMDB792 = new EMDBErrorID(792);
  public static final ErrorID EMDB793 = new EMDBErrorID(793);
  public static final ErrorID EMDB794 = new EMDBErrorID(794);
  public static final ErrorID EMDB795 = new EMDBErrorID(795);
  public static final ErrorID EMDB796 = new EMDBErrorID(796);
  public static final ErrorID EMDB797 = new EMDBErrorID(797);
  public static final ErrorID EMDB798 = new EMDBErrorID(798);
  public static final ErrorID EMDB799 = new EMDBErrorID(799);
  /**
   * The range crosses from the 700s into the 800s here without any change in naming or
   * construction. 800 is the 100th field, since 701 + 99 = 800.
   */
  public static final ErrorID EMDB800 = new EMDBErrorID(800);
  public static final ErrorID EMDB801 = new EMDBErrorID(801);
  public static final ErrorID EMDB802 = new EMDBErrorID(802);
  public static final ErrorID EMDB803 = new EMDBErrorID(803);
  public static final ErrorID EMDB804 = new EMDBErrorID(804);
  public static final ErrorID EMDB805 = new EMDBErrorID(805);
  public static final ErrorID EMDB806 = new EMDBErrorID(806);
  /**
   * This is the last and highest number in the block: 807 = 701 + 106, which makes 107 fields in
   * all. A new constant that keeps the sequence would take 808 and a matching EMDB808 name, so
   * that the name-to-number pairing still holds.
   */
  public static final ErrorID EMDB807 = new EMDBErrorID(807);

  /**
   * The constructor takes no arguments and does no work. The constants do not depend on it,
   * because static fields are initialized when the class itself is initialized, whether or not any
   * instance is ever created. Building an instance therefore neither creates nor changes any
   * ErrorID object.
   */
  public AWRErrMsgID()
  {
  }

}
