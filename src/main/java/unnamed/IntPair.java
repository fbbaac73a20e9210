/*
 * Immutable pair of ints; FetchContentTask treats a pair with both values zero as nothing to
 * queue.
 */
package unnamed;

import com.google.android.gms.internal.zzzv;

@zzzv
public final class IntPair {
  public final int first;
  public final int second;

  public IntPair(int first, int second) {
     super();
     this.first = first;
     this.second = second;
  }
}
