package unnamed;

/**
 * A table cursor that is moved from entry to entry of a metadata buffer.
 */
public final class ByteBufferCursor extends MetadataTable {
}
