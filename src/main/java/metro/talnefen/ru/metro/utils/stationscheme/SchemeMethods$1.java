package metro.talnefen.ru.metro.utils.stationscheme;

import android.util.Log;

import java.util.Comparator;

/**
 * Plain natural string ordering. A null argument throws, is logged, and compares as equal (0).
 */
class SchemeMethods$1 implements Comparator<String> {
  @Override
  public int compare(String rawStr1, String rawStr2) {
    try {
      return rawStr1.compareTo(rawStr2);
    } catch(Exception ex) {
      Log.w("SchemeMethods", "sort: "+ex.toString());
    }
    return 0;
  }
}
