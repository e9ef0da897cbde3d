/*
 * Empty interface with no methods, used as a type tag by the classes that implement it.
 */
package renveno.cube.open;

public interface CubeMarker {
}
