/*
 * A list of From entries, newest first, capped at 50 and printed as JSON.
 */
package com.torvonex.videoplayer.ad.online.fromstack;

import java.util.Collection;
import java.util.LinkedList;

import unnamed.GsonFactory;
import android.support.annotation.Keep;

@Keep
public class FromStack extends LinkedList<From> {

  public static final int MAX_SIZE = 50;

  public FromStack() {}

  public FromStack(Collection<? extends From> c) {
    super(c);
  }

  public FromStack newAndPush(From from) {
    // Works on a copy so this stack is unchanged; with 50 entries, pushing gives 51 with the new
    // one at the head, and the oldest, at the tail, is dropped to return 50.
    FromStack fromStack = new FromStack(this);
    fromStack.push(from);

    if (fromStack.size() > MAX_SIZE) {
      fromStack.removeLast();
    }

    return fromStack;
  }

  @Override
  public String toString() {
    return GsonFactory.getGson().toJson(this);
  }
}
