/*
 * Callback invoked with the key of an item once it has been exposed.
 */
package renveno.cube.open;

public interface ExposureListener {
    void onExposed(String key);
}
