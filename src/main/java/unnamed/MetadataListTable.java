/*
 * Finds the root table from the offset stored at the buffer's current position, then its vtable
 * and the vtable's size.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The root table of an emoji metadata flatbuffer.
 */
public final class MetadataListTable extends MetadataTable {
    public MetadataListTable(ByteBuffer buffer) {
        // Flatbuffers are little-endian, and the order change also applies to the caller's buffer.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        value = buffer;
        position = buffer.getInt(buffer.position()) + buffer.position();
        vtableStart = position - buffer.getInt(position);
        vtableSize = buffer.getShort(vtableStart);
    }
}
