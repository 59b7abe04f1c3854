/*
 * Growable bit vector that appends bits one at a time or in groups. Bit i sits in words[i / 32] at
 * position i mod 32. size counts the bits written, while words may hold spare capacity, so equals
 * and hashCode look only at the words that hold bits.
 */
package unnamed;

import java.util.Arrays;

public final class BitArray implements Cloneable {

  public static final int[] EMPTY_BITS = new int[0];

  public int[] words;
  public int size;

  public BitArray() {
    this.size = 0;
    this.words = EMPTY_BITS;
  }

  /** Leaves the fields unset; used by {@link #clone()}. */
  public BitArray(int unused) {}

  public void ensureCapacity(int size) {
    if (size > words.length * 32) {
      // Grows to about size / 0.75 bits, rounded up to whole words; for size 33, ceil(44) = 44,
      // and (44 + 31) / 32 = 2 words.
      int newSize = ((int) Math.ceil(size / 0.75f) + 31) / 32;
      int[] newBits = new int[newSize];
      System.arraycopy(words, 0, newBits, 0, words.length);
      words = newBits;
    }
  }

  public boolean getBit(int i) {
    return (words[i / 32] & (1 << (i & 0x1F))) != 0;
  }

  public int getSizeInBytes() {
    // Rounds up to whole bytes, so 9 bits report 2.
    return (size + 7) / 8;
  }

  public void addBit(boolean bit) {
    ensureCapacity(size + 1);
    if (bit) {
      words[size / 32] |= 1 << (size & 0x1F);
    }
    size++;
  }

  public void addBits(int value, int numBits) {
    if (numBits < 0 || numBits > 32) {
      InsetsHelper.throwIllegalArgument("Num bits must be between 0 and 32");
      return;
    }

    int newSize = size;
    ensureCapacity(newSize + numBits);
    // The highest of the numBits low bits of value is appended first; value 5 with numBits 3
    // appends true, false, true.
    for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
      if (((value >> (numBitsLeft - 1)) & 0x01) == 1) {
        words[newSize / 32] |= 1 << (newSize & 0x1F);
      }
      newSize++;
    }
    size = newSize;
  }

  @Override
  public Object clone() {
    int[] copiedWords = words.clone();
    BitArray copy = new BitArray(0);
    copy.words = copiedWords;
    copy.size = size;
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof BitArray)) {
      return false;
    }
    BitArray other = (BitArray) o;
    if (size != other.size) {
      return false;
    }
    // Only the words that hold bits are compared: the arrays may have grown to other lengths.
    for (int i = 0; i < (size + 31) / 32; i++) {
      if (words[i] != other.words[i]) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same words that equals compares, so arrays of different lengths with equal bits
    // hash alike.
    return 31 * size + Arrays.hashCode(Arrays.copyOf(words, (size + 31) / 32));
  }

  @Override
  public String toString() {
    // Prints X or . for each bit, with a space before every group of 8; the capacity covers one
    // char per bit plus these spaces.
    StringBuilder result = new StringBuilder(size / 8 + size + 1);
    for (int i = 0; i < size; i++) {
      if ((i & 0x07) == 0) {
        result.append(' ');
      }
      result.append(getBit(i) ? 'X' : '.');
    }
    return result.toString();
  }
}
