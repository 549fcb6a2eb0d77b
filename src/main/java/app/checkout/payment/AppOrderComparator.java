/*
 * Orders objects for sorting by a rule chosen with mode. Modes 0, 1 and 2 give the same ordering
 * of CFUPIApp items by where each app id appears in a list of strings. Any other mode ranks by an
 * int score function.
 */
package app.checkout.payment;

import com.cashfree.pg.core.api.utils.CFUPIApp;

import java.util.Comparator;
import java.util.List;
import java.util.function.ToIntFunction;

public final class AppOrderComparator implements Comparator {
  /**
   * For modes 0 to 2 this is a List of app ids; otherwise it is a ToIntFunction that scores each
   * element.
   */
  public final Object sortKey;
  public final int mode;

  public AppOrderComparator(Object sortKey, int mode) {
    this.mode = mode;
    this.sortKey = sortKey;
  }

  @Override
  public final int compare(Object o1, Object o2) {
    switch (this.mode) {
      case 0:
        List<String> ups = (List<String>) sortKey;
        String firstId = ((CFUPIApp) o1).getAppId();
        String secondId = ((CFUPIApp) o2).getAppId();
        int firstIndex = ups.indexOf(firstId);
        // The operands are swapped, so a later position in the list sorts first. Example: ids a
        // and b at positions 0 and 1 give compare(0, 1) = -1 for o1 = b, so b precedes a; an id
        // absent from the list gets -1 and sorts last.
        return Integer.compare(ups.indexOf(secondId), firstIndex);
      case 1:
        List<String> ups2 = (List<String>) sortKey;
        String firstId2 = ((CFUPIApp) o1).getAppId();
        String secondId2 = ((CFUPIApp) o2).getAppId();
        int firstIndex2 = ups2.indexOf(firstId2);
        return Integer.compare(ups2.indexOf(secondId2), firstIndex2);
      case 2:
        List<String> ups3 = (List<String>) sortKey;
        String firstId3 = ((CFUPIApp) o1).getAppId();
        String secondId3 = ((CFUPIApp) o2).getAppId();
        int firstIndex3 = ups3.indexOf(firstId3);
        return Integer.compare(ups3.indexOf(secondId3), firstIndex3);
      // Orders by the value of a(), higher value first.
      // R8 merged ExoPlayer's own score sort in here; its MediaCodecUtil.ScoreProvider is
      // package-private, so the score function is taken as a plain ToIntFunction.
      default:
        // Example: scores 5 for o1 and 9 for o2 give 9 - 5 = 4, which is positive, so o1 is placed
        // after o2.
        return ((ToIntFunction<Object>) sortKey).applyAsInt(o2) - ((ToIntFunction<Object>) sortKey)
                .applyAsInt(o1);
    }
  }
}
