/*
 * Subclasses fill the four fields, and fieldOffset reads a field's offset through them.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * A flatbuffer table: value is the buffer, position the table start, vtableStart the start of its
 * vtable and vtableSize the vtable length in bytes.
 */
public class MetadataTable {
    public Object value;
    public int position;
    public int vtableStart;
    public int vtableSize;

    /** The offset of a field from the table start, or 0 when the table lacks the field. */
    public final int fieldOffset(int vtableOffset) {
        // Example: asking for offset 8 in a 6-byte vtable returns 0 without reading, while offsets
        // inside the vtable return the stored short.
        return vtableOffset < vtableSize ? ((ByteBuffer) value).getShort(vtableStart + vtableOffset) : 0;
    }
}
