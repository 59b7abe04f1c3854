/*
 * Reads one entry of a binary metadata list in which stored integers are offsets relative to their
 * own position. getTable resolves the entry's table through the list's vector field and loads it
 * into a per-thread cursor. getCodepoint and toString then read fields of that table through the
 * cursor's fieldOffset lookup. Every getTable call on a thread overwrites that thread's one
 * cursor, so a caller must finish reading before the same thread resolves another entry.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiMetadata {

    /**
     * One cursor per thread avoids an allocation on each lookup and keeps threads from moving each
     * other's position.
     */
    public static final ThreadLocal<ByteBufferCursor> threadLocalBuffer = new ThreadLocal<>();
    public volatile int cacheIndex = 0;
    public final MetadataListTable metadata;
    /**
     * Position of this entry within the list's vector of table offsets.
     */
    public final int index;

    public EmojiMetadata(MetadataListTable metadataList, int index) {
        this.metadata = metadataList;
        this.index = index;
    }

    public final int getCodepoint(int index) {
        MetadataTable metadataTable = getTable();
        // fieldOffset returns 0 when the table lacks the field.
        int fieldOffset = metadataTable.fieldOffset(16);
        if (fieldOffset != 0) {
            // Follows the stored relative offset to the vector, skips its 4-byte length, then
            // indexes 4-byte entries. For example, index 2 reads 12 bytes past the vector start.
            return ((ByteBuffer) metadataTable.value).getInt((index * 4) + ((ByteBuffer) metadataTable.value).getInt(metadataTable.position + fieldOffset) + metadataTable.position + fieldOffset + 4);
        }
        // An absent codepoint field yields 0 for every index.
        return 0;
    }

    // Points the thread's shared cursor at this entry in the metadata buffer.
    public final ByteBufferCursor getTable() {
        ByteBufferCursor byteBufferCursor = threadLocalBuffer.get();
        if (byteBufferCursor == null) {
            byteBufferCursor = new ByteBufferCursor();
            threadLocalBuffer.set(byteBufferCursor);
        }
        MetadataTable metadataTable = this.metadata;
        // Field 6 of the list table holds the vector of entry offsets. When it is absent, the
        // cursor is returned without being repositioned.
        int fieldOffset = metadataTable.fieldOffset(6);
        if (fieldOffset != 0) {
            int position = metadataTable.position + fieldOffset;
            // The vector starts at position plus the int stored there. Its 4-byte length is
            // skipped, and each entry takes 4 bytes, so index 3 reads its slot 16 bytes past the
            // vector start.
            int slot = (this.index * 4) + ((ByteBuffer) metadataTable.value).getInt(position) + position + 4;
            // The slot stores an offset relative to itself, so adding slot gives the table's
            // absolute position.
            int tablePosition = ((ByteBuffer) metadataTable.value).getInt(slot) + slot;
            ByteBuffer byteBuffer = (ByteBuffer) metadataTable.value;
            byteBufferCursor.value = byteBuffer;
            if (byteBuffer != null) {
                byteBufferCursor.position = tablePosition;
                // vtableStart is the table position minus the signed int stored there, and vtableSize
                // is the short read at vtableStart.
                byteBufferCursor.vtableStart = tablePosition - byteBuffer.getInt(tablePosition);
                byteBufferCursor.vtableSize = ((ByteBuffer) byteBufferCursor.value).getShort(byteBufferCursor.vtableStart);
            } else {
                // A null buffer leaves the cursor zeroed, with no table.
                byteBufferCursor.position = 0;
                byteBufferCursor.vtableStart = 0;
                byteBufferCursor.vtableSize = 0;
            }
        }
        return byteBufferCursor;
    }

    @Override // java.lang.Object
    public final String toString() {
        int codepointCount;
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        MetadataTable metadataTable = getTable();
        // Field 4 is printed in hex as the id, or 0 when absent.
        int fieldOffset = metadataTable.fieldOffset(4);
        sb.append(Integer.toHexString(fieldOffset != 0 ? ((ByteBuffer) metadataTable.value).getInt(fieldOffset + metadataTable.position) : 0));
        sb.append(", codepoints:");
        MetadataTable metadataTable2 = getTable();
        int fieldOffset2 = metadataTable2.fieldOffset(16);
        if (fieldOffset2 != 0) {
            int position = metadataTable2.position + fieldOffset2;
            // The int at the vector start is its element count, which bounds the getCodepoint
            // loop. Each of those calls repositions the shared cursor on this entry again.
            codepointCount = ((ByteBuffer) metadataTable2.value).getInt(((ByteBuffer) metadataTable2.value).getInt(position) + position);
        } else {
            codepointCount = 0;
        }
        for (int i = 0; i < codepointCount; i++) {
            sb.append(Integer.toHexString(getCodepoint(i)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
