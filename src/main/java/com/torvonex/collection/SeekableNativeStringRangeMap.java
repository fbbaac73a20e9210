package com.torvonex.collection;

import com.torvonex.text.NativeString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The timed entries parsed from a subtitle file's text, each a String or a String[] of lines over
 * [begin, end) in milliseconds, and a cursor over the timeline cut at every begin and end. The
 * player seeks the cursor to the playback position and reads what the range it stands in shows.
 */
public final class SeekableNativeStringRangeMap {

    /** The text the entries are parsed from. */
    public final NativeString content;

    private final List<int[]> times = new ArrayList<int[]>();
    private final List<Object> values = new ArrayList<Object>();
    /** Every begin and end, sorted and distinct; null until the first move after a put. */
    private int[] bounds;
    /** Every begin, sorted. */
    private int[] begins;
    /** Index in bounds of the current range's begin; -1 before the first. */
    private int cursor = -1;

    public SeekableNativeStringRangeMap(NativeString content) {
        this.content = content;
    }

    /**
     * Adds an entry; an entry that would show for no time is dropped.
     */
    public void put(int begin, int end, Object value) {
        if (end > begin) {
            times.add(new int[] { begin, end });
            values.add(value);
            bounds = null;
        }
    }

    public int size() {
        return values.size();
    }

    private void index() {
        if (bounds == null) {
            int n = times.size();
            int[] all = new int[n * 2];
            begins = new int[n];
            for (int i = 0; i < n; ++i) {
                all[i * 2] = begins[i] = times.get(i)[0];
                all[i * 2 + 1] = times.get(i)[1];
            }
            Arrays.sort(all);
            Arrays.sort(begins);
            int count = 0;
            for (int i = 0; i < all.length; ++i) {
                if (count == 0 || all[count - 1] != all[i])
                    all[count++] = all[i];
            }
            bounds = Arrays.copyOf(all, count);
            cursor = -1;
        }
    }

    /**
     * Moves the cursor to the range holding position.
     *
     * @return whether the cursor moved to another range.
     */
    public boolean seek(int position) {
        index();
        int i = Arrays.binarySearch(bounds, position);
        if (i < 0)
            i = -i - 2;
        boolean moved = i != cursor;
        cursor = i;
        return moved;
    }

    /**
     * Moves the cursor to the latest entry begin before the current range.
     *
     * @return that begin, or -1 when there is none (the cursor stays).
     */
    public int previous() {
        index();
        int current = begin();
        for (int i = begins.length - 1; i >= 0; --i) {
            if (begins[i] < current)
                return moveTo(begins[i]);
        }
        return -1;
    }

    /**
     * Moves the cursor to the earliest entry begin after the current range's begin.
     *
     * @return that begin, or -1 when there is none (the cursor stays).
     */
    public int next() {
        index();
        int current = begin();
        for (int begin : begins) {
            if (begin > current)
                return moveTo(begin);
        }
        return -1;
    }

    private int moveTo(int begin) {
        cursor = Arrays.binarySearch(bounds, begin);
        return begin;
    }

    /**
     * The begin of the range the cursor stands in; -1 before the first.
     */
    public int begin() {
        index();
        return cursor < 0 ? -1 : bounds[cursor];
    }

    /**
     * What shows at position: null when no entry covers it, the entry when one does, and the
     * lines of all of them, in the order they were put, when several overlap.
     */
    public Object get(int position, int flags) {
        List<String> lines = null;
        Object found = null;
        for (int i = 0; i < times.size(); ++i) {
            int[] t = times.get(i);
            if (t[0] <= position && position < t[1]) {
                Object value = values.get(i);
                if (found == null) {
                    found = value;
                    continue;
                }
                if (lines == null) {
                    lines = new ArrayList<String>();
                    addLines(lines, found);
                }
                addLines(lines, value);
            }
        }
        return lines != null ? lines.toArray(new String[lines.size()]) : found;
    }

    private static void addLines(List<String> lines, Object value) {
        if (value instanceof String)
            lines.add((String) value);
        else
            lines.addAll(Arrays.asList((String[]) value));
    }
}
