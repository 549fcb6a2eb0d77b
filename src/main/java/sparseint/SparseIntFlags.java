/*
 * Stores up to ten int values by index, with presentBits marking which indexes hold a value; put
 * also clears that index in the other two bit sets.
 */
package sparseint;

public final class SparseIntFlags {

    public final Object values;
    public int presentBits = 0;
    public int absentBits = 0;
    public int fixedBits = 0;

    {
        this.values = new int[10];
    }

    // stores the value and marks the index as present, clearing it from the other two bit sets
    public final SparseIntFlags put(int index, int value) {
        int[] values = (int[]) this.values;
        // Indexes of 10 or more are ignored; a negative index passes this check and throws at the
        // array write.
        if (index >= values.length) {
            return this;
        }
        int bitValue = 1 << index;
        int present = this.presentBits;
        this.presentBits = bitValue | present;
        // XOR with all ones is bitwise NOT, so for index 3 the mask is ~8 and only bit 3 is
        // cleared.
        this.absentBits &= bitValue ^ 0xFFFFFFFF;
        this.fixedBits &= bitValue ^ 0xFFFFFFFF;
        values[index] = value;
        return this;
    }

    public final int valueAt(int n) {
        return ((int[]) this.values)[n];
    }

    public final boolean hasValue(int n) {
        int bit = 1 << n;
        boolean result = false;
        if ((this.presentBits & bit) != 0) {
            result = true;
        }

        return result;
    }

}
