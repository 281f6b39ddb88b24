/*
 * Presents the first byteCount bytes of a Buffer's segment chain as one ByteString without copying
 * them. It keeps each segment's array plus a directory recording where each segment ends and where
 * it starts inside its array. Lookups binary-search the directory for the segment that holds a
 * position, and range comparisons walk forward one segment at a time. base64, utf8, substring,
 * toString and internalArray first flatten the bytes into a fresh array through toByteArray.
 */
package app.bytes;

import java.util.Arrays;

final class SegmentedByteString extends ByteString {
    /**
     * One entry per segment, in buffer order, referring to the Buffer's own arrays.
     */
    final transient byte[][] segments;
    // First half: cumulative end position of each segment; second half: start offset inside each segment's array.
    final transient int[] directory;

    /**
     * Works in two passes over the chain: the first counts the segments needed to cover byteCount
     * so the arrays can be sized, and the second fills them. An empty segment met before byteCount
     * bytes are covered raises AssertionError.
     */
    SegmentedByteString(Buffer buffer, int byteCount) {
        super(null);
        // Throws before any segment is read if byteCount is negative or larger than the buffer
        // size.
        ByteUtils.checkOffsetAndCount(buffer.size, 0L, byteCount);
        Segment s = buffer.head;
        int pos = 0;
        int segmentCount = 0;
        while (pos < byteCount) {
            if (s.limit == s.pos) {
                throw new AssertionError("s.limit == s.pos");
            }
            int pos2 = pos + (s.limit - s.pos);
            segmentCount++;
            s = s.next;
            pos = pos2;
        }
        this.segments = new byte[segmentCount][];
        this.directory = new int[segmentCount * 2];
        Segment s2 = buffer.head;
        int i = 0;
        int pos3 = 0;
        while (pos3 < byteCount) {
            this.segments[i] = s2.data;
            pos3 += s2.limit - s2.pos;
            // Clamping trims the last segment so the final cumulative end, which size() reads,
            // equals byteCount even when that segment holds more bytes.
            if (pos3 > byteCount) {
                pos3 = byteCount;
            }
            this.directory[i] = pos3;
            this.directory[this.segments.length + i] = s2.pos;
            // Flags each referenced segment as shared in the buffer.
            s2.shared = true;
            i++;
            s2 = s2.next;
        }
    }

    private int segmentIndex(int pos) {
        // Searches the first half for pos + 1, the first end past pos, and a miss is turned into
        // its insertion point by XOR -1. Example: with ends [4, 10], pos 3 finds 4 at index 0,
        // while pos 4 misses with insertion point 1.
        int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return i >= 0 ? i : i ^ (-1);
    }

    private ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        return (o instanceof ByteString) && ((ByteString) o).size() == size() && rangeEquals(0, (ByteString) o, 0, size());
    }

    @Override
    public byte getByte(int pos) {
        // Checks pos against the total size, then turns it into an index inside the segment's
        // array. Example: with ends [4, 10], starts [2, 0] and pos 6, the byte is in segment 1,
        // which begins at 4, so it is segments[1][(6 - 4) + 0] = segments[1][2].
        ByteUtils.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1L);
        int segment = segmentIndex(pos);
        int segmentPos = segment == 0 ? 0 : this.directory[segment - 1];
        int segmentOffset = this.directory[this.segments.length + segment];
        return this.segments[segment][(pos - segmentPos) + segmentOffset];
    }

    @Override
    public int hashCode() {
        // A nonzero hash is the value cached by an earlier call.
        int result = this.hash;
        if (result != 0) {
            return result;
        }
        int result2 = 1;
        int segmentPos = 0;
        int s = 0;
        int segmentCount = this.segments.length;
        while (s < segmentCount) {
            byte[] segment = this.segments[s];
            int segmentOffset = this.directory[segmentCount + s];
            int segmentLimit = this.directory[s];
            // Despite its name, segmentSize is the exclusive end index in the array: the start
            // offset plus the segment's length.
            int segmentSize = segmentOffset + (segmentLimit - segmentPos);
            for (int j = segmentOffset; j < segmentSize; j++) {
                // Same fold as Arrays.hashCode over the flattened bytes: start at 1, then apply 31
                // * result + byte for each byte.
                result2 = (result2 * 31) + segment[j];
            }
            s++;
            segmentPos = segmentLimit;
        }
        this.hash = result2;
        return result2;
    }

    @Override
    public String base64() {
        return toByteString().base64();
    }

    @Override
    byte[] internalArray() {
        return toByteArray();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        // Only this side's range is checked here; the other side's bounds are left to
        // other.rangeEqualsArray, which receives each chunk.
        if (offset < 0 || offset > size() - byteCount) {
            return false;
        }
        int s = segmentIndex(offset);
        int offset3 = offset;
        int otherOffset2 = otherOffset;
        int byteCount2 = byteCount;
        while (byteCount2 > 0) {
            int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
            int arrayOffset = this.directory[this.segments.length + s];
            int segmentPos = arrayOffset + (offset3 - segmentOffset);
            // The expression reduces to directory[s] - offset3, so each chunk is the smaller of
            // what is left and what remains in the segment. Example: with ends [4, 10], offset 3
            // and count 5, it compares 1 byte from segment 0, then 4 bytes from segment 1.
            int byteCount3 = Math.min(byteCount2, (this.directory[s] - segmentOffset) + segmentOffset - offset3);
            if (!other.rangeEqualsArray(otherOffset2, this.segments[s], segmentPos, byteCount3)) {
                return false;
            }
            int offset4 = offset3 + byteCount3;
            int otherOffset3 = otherOffset2 + byteCount3;
            byteCount2 -= byteCount3;
            offset3 = offset4;
            otherOffset2 = otherOffset3;
            s = s + 1;
        }
        return true;
    }

    @Override
    public boolean rangeEqualsArray(int offset, byte[] other, int otherOffset, int byteCount) {
        // Both ranges are validated up front, so a bad offset or count returns false instead of
        // throwing.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.length - byteCount) {
            return false;
        }
        int s = segmentIndex(offset);
        int offset2 = offset;
        int otherOffset2 = otherOffset;
        int byteCount2 = byteCount;
        while (byteCount2 > 0) {
            int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
            int arrayOffset = this.directory[this.segments.length + s];
            int segmentPos = arrayOffset + (offset2 - segmentOffset);
            int byteCount3 = Math.min(byteCount2, (this.directory[s] - segmentOffset) + segmentOffset - offset2);
            if (!ByteUtils.arrayRangeEquals(this.segments[s], segmentPos, other, otherOffset2, byteCount3)) {
                return false;
            }
            int offset3 = offset2 + byteCount3;
            int otherOffset3 = otherOffset2 + byteCount3;
            byteCount2 -= byteCount3;
            offset2 = offset3;
            otherOffset2 = otherOffset3;
            s = s + 1;
        }
        return true;
    }

    @Override
    public int size() {
        // The last cumulative end equals the total byte count.
        return this.directory[this.segments.length - 1];
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }

    @Override
    public String utf8() {
        return toByteString().utf8();
    }

    @Override
    public String toString() {
        return toByteString().toString();
    }

    public byte[] toByteArray() {
        // Copies each segment's slice, starting at its recorded offset and running for its length,
        // into consecutive positions of the result.
        byte[] result = new byte[this.directory[this.segments.length - 1]];
        int segmentOffset = 0;
        int i = 0;
        int segmentCount = this.segments.length;
        while (i < segmentCount) {
            int arrayOffset = this.directory[segmentCount + i];
            int segmentSize = this.directory[i] - segmentOffset;
            System.arraycopy(this.segments[i], arrayOffset, result, segmentOffset, segmentSize);
            i++;
            segmentOffset += segmentSize;
        }
        return result;
    }
}
