package unnamed;

import java.nio.ByteBuffer;

/**
 * A flatbuffer table: value is the buffer, position the table start, mapping the start of its
 * vtable and bufferSize the vtable length in bytes.
 */
public class MetadataTable {
    public Object value;
    public int position;
    public int mapping;
    public int bufferSize;

    /** The offset of a field from the table start, or 0 when the table lacks the field. */
    public final int fieldOffset(int vtableOffset) {
        return vtableOffset < bufferSize ? ((ByteBuffer) value).getShort(mapping + vtableOffset) : 0;
    }
}
