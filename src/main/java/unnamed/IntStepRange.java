/*
 * Integer progression from first toward last by a non-zero step, iterated through Kotlin's
 * IntProgressionIterator. The constructor rejects invalid steps and moves last onto the final
 * value actually reached. Equality, hashing and toString therefore all work on the normalized
 * bound, and empty ranges compare equal to one another and share one hash.
 */
package unnamed;

import kotlin.ranges.IntProgressionIterator;

import java.util.Iterator;

public final class IntStepRange implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    static {
        new IntStepRange(1, 0, 1);
    }

    public IntStepRange(int first, int last, int step) {
        if (step == 0) {
            InsetsHelper.throwIllegalArgument("Step must be non-zero.");
            throw null;
        }
        // MIN_VALUE is rejected because its negation, needed for absStep below, would overflow
        // back to itself.
        if (step == Integer.MIN_VALUE) {
            InsetsHelper.throwIllegalArgument("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
            throw null;
        }
        this.first = first;
        // Move the last bound onto the nearest value reachable from first by whole steps
        if (step > 0) {
            // Example: first 0, last 10, step 3 gives remNorm 1, firstRem 0 and diff 1, so last
            // becomes 9 and the values are 0, 3, 6, 9.
            if (first < last) {
                int rem = last % step;
                int remNorm = rem < 0 ? rem + step : rem;
                int firstRem = first % step;
                int diff = (remNorm - (firstRem < 0 ? firstRem + step : firstRem)) % step;
                last -= diff < 0 ? diff + step : diff;
            }
        } else {
            if (step >= 0) {
                InsetsHelper.throwIllegalArgument("Step is zero.");
                throw null;
            }
            // Example: first 10, last 0, step -3 gives firstNorm 1, lastRem 0 and diff 1, so last
            // becomes 1 and the values are 10, 7, 4, 1.
            if (first > last) {
                int absStep = -step;
                int firstRem = first % absStep;
                int firstNorm = firstRem < 0 ? firstRem + absStep : firstRem;
                int lastRem = last % absStep;
                int diff = (firstNorm - (lastRem < 0 ? lastRem + absStep : lastRem)) % absStep;
                last += diff < 0 ? diff + absStep : diff;
            }
        }
        this.last = last;
        this.step = step;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof IntStepRange) {
            // Any two empty ranges are equal whatever their bounds and steps.
            if (!isEmpty() || !((IntStepRange) o).isEmpty()) {
                IntStepRange other = (IntStepRange) o;
                if (this.first != other.first || this.last != other.last || this.step != other.step) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        if (isEmpty()) {
            // Returning -1 for every empty range keeps hashCode consistent with equals, which
            // treats all empty ranges as equal.
            return -1;
        }
        return (this.first * 31 + this.last) * 31 + this.step;
    }

    public final boolean isEmpty() {
        // Example: (1, 0, 1) is empty, and so is (0, 1, -1).
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    @Override
    public final Iterator<Integer> iterator() {
        return new IntProgressionIterator(first, last, step);
    }

    @Override
    public final String toString() {
        // The step is not printed, so 0..9 by 3 and 0..9 by 1 look alike.
        return first + ".." + last;
    }
}
