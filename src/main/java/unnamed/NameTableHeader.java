/*
 * Plain holder of three package-private int fields with no behavior; each field stays zero until
 * assigned.
 */
package unnamed;

class NameTableHeader {

    int format;

    int count;

    int stringOffset;

}
