/*
 * Plain holder of six package-private int fields with no behavior; each field is zero until a
 * caller assigns it.
 */
package unnamed;

class NameRecord {

    int platformId;

    int encodingId;

    int languageId;

    int nameId;

    int length;

    int offset;

}
