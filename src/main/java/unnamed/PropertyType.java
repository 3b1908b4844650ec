/*
 * The two characteristic roles that BleManager uses in its channel keys.
 */
package unnamed;

public enum PropertyType {
    PROPERTY_WRITE, PROPERTY_NOTIFY
}
