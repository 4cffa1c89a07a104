package unnamed;

/**
 * One entry of a TrueType font's table directory: the table's tag, checksum, and its offset and
 * length in the file.
 */
class TableDirectoryEntry {
    String tag;
    int checksum;
    int offset;
    int length;
}
