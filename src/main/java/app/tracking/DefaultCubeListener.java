/*
 * An empty CubeStateMarker that adds no members of its own.
 */
package app.tracking;

import renveno.cube.open.CubeStateMarker;

public class DefaultCubeListener implements CubeStateMarker {
}
