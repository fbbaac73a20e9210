/*
 * Orders zzhy entries by field c ascending and, when c ties, by field a ascending; c of 2 against
 * 5 gives -3, so the first entry sorts earlier.
 */
package unnamed;

import com.google.android.gms.internal.zzhy;

import java.util.Comparator;

public final class QueueEntryComparator implements Comparator {
  public QueueEntryComparator() {
     super();
  }

  public final int compare(Object first, Object second) {
     zzhy left = (zzhy)first;
     zzhy right = (zzhy)second;
     int difference = left.c - right.c;
     return difference != 0?difference:(int)(left.a - right.a);
  }
}
